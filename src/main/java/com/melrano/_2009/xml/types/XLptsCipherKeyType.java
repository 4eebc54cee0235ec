/*
 * Holds a cipher key description for XML binding: a bit length, two strings and the raw key bytes.
 * JAXB reads and writes the fields directly, as elements in the propOrder sequence. The key bytes
 * travel as hexBinary text in both directions.
 */
package com.melrano._2009.xml.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.HexBinaryAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XLptsCipherKeyType", propOrder = {
    "bitLength",
    "instanceString",
    "keyString",
    "key"
})
public class XLptsCipherKeyType {

    // bitLength is a primitive, so it reads 0 when it was never set or read.
    protected int bitLength;
    @XmlElement(required = true)
    protected String instanceString;
    @XmlElement(required = true)
    protected String keyString;
    // HexBinaryAdapter turns the byte array into a hex string and back, with two hex digits per
    // byte, so a 16-byte key appears as 32 characters in the element.
    @XmlElement(required = true, type = String.class)
    @XmlJavaTypeAdapter(HexBinaryAdapter.class)
    @XmlSchemaType(name = "hexBinary")
    protected byte[] key;
    
    public int getBitLength() {
        return bitLength;
    }
    public void setBitLength(int value) {
        this.bitLength = value;
    }

    public String getInstanceString() {
        return instanceString;
    }
    public void setInstanceString(String value) {
        this.instanceString = value;
    }

    public String getKeyString() {
        return keyString;
    }
    public void setKeyString(String value) {
        this.keyString = value;
    }

    public byte[] getKey() {
        return key;
    }
    // The cast changes nothing, and the caller's array reference is stored as given, so later
    // edits to that array show up through getKey.
    public void setKey(byte[] value) {
        this.key = ((byte[]) value);
    }
    
}
