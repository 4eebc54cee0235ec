/*
 * Holds two size strings for a CREATE statement column as a JAXB bean with no id and no logic.
 * Both are strings, so any parsing to numbers is left to the caller.
 */
package com.melrano._2009.xml.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The one or two size values of a column of a CREATE statement.
 * <p>
 * Fields are bound directly and element names are the field names; propOrder sets the order
 * they are written in. The type has no attributes.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XLptsDBCreateStatementColumnSizeType", propOrder = {
    "size1",
    "size2"
})
public class XLptsDBCreateStatementColumnSizeType {

    // Required only in the schema; an unvalidated document missing size1 leaves it null.
    @XmlElement(required = true)
    protected String size1;
    // Always marked required alongside size1, so a schema-valid document carries both elements
    // even where only one size is meaningful; a null value is omitted on marshal.
    @XmlElement(required = true)
    protected String size2;

    /**
     * Gets the value of the size1 property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSize1() {
        return size1;
    }

    /**
     * Sets the value of the size1 property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSize1(String value) {
        // No numeric check happens here, so text that is not a number is stored and written as
        // given.
        this.size1 = value;
    }

    /**
     * Gets the value of the size2 property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSize2() {
        return size2;
    }

    /**
     * Sets the value of the size2 property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSize2(String value) {
        this.size2 = value;
    }

}
