/*
 * Holds one cell value of a serialized row set as three XML attributes: an integer SQL type code,
 * a string form and the raw bytes. With field access, JAXB reads and writes the fields directly,
 * so the getters and setters are not used during binding.
 */
package com.melrano._2009.xml.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.HexBinaryAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XLptsXmlRowSetRowObjectType")
public class XLptsXmlRowSetRowObjectType {

    @XmlAttribute(required = true)
    protected int sqlType;
    @XmlAttribute(required = true)
    protected String string;
    /**
     * The bytes travel as hexBinary, two hex digits per byte, so {0x0A, 0xFF} is written as "0AFF"
     * and parsed back to the same two bytes.
     */
    @XmlAttribute(required = true)
    @XmlJavaTypeAdapter(HexBinaryAdapter.class)
    @XmlSchemaType(name = "hexBinary")
    protected byte[] dataBytes;

    public int getSqlType() {
        return sqlType;
    }

    public void setSqlType(int value) {
        this.sqlType = value;
    }

    public String getString() {
        return string;
    }

    public void setString(String value) {
        this.string = value;
    }

    public byte[] getDataBytes() {
        return dataBytes;
    }

    public void setDataBytes(byte[] value) {
        this.dataBytes = ((byte[]) value);
    }

}
