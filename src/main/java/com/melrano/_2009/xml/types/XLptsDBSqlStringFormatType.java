package com.melrano._2009.xml.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Holds one value from each of two enums. Both are bound by constant name, so the XML text must
 * spell the name exactly, e.g. SQUARE_BRACKET or QUOTES_FULL. Fields bind directly, and propOrder
 * fixes character before format.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XLptsDBSqlStringFormatType", propOrder = {
    "character",
    "format"
})
public class XLptsDBSqlStringFormatType {

    // Neither field has a default value. A document missing either element leaves that field null
    // unless a schema is checked.
    @XmlElement(required = true)
    protected XLptsDBSqlStringFormatCharacter character;
    @XmlElement(required = true)
    protected XLptsDBSqlStringFormat format;

    /**
     * Gets the value of the character property.
     * 
     * @return
     *     possible object is
     *     {@link XLptsDBSqlStringFormatCharacter }
     *     
     */
    public XLptsDBSqlStringFormatCharacter getCharacter() {
        return character;
    }

    /**
     * Sets the value of the character property.
     * 
     * @param value
     *     allowed object is
     *     {@link XLptsDBSqlStringFormatCharacter }
     *     
     */
    public void setCharacter(XLptsDBSqlStringFormatCharacter value) {
        this.character = value;
    }

    /**
     * Gets the value of the format property.
     * 
     * @return
     *     possible object is
     *     {@link XLptsDBSqlStringFormat }
     *     
     */
    public XLptsDBSqlStringFormat getFormat() {
        return format;
    }

    /**
     * Sets the value of the format property.
     * 
     * @param value
     *     allowed object is
     *     {@link XLptsDBSqlStringFormat }
     *     
     */
    public void setFormat(XLptsDBSqlStringFormat value) {
        this.format = value;
    }

}
