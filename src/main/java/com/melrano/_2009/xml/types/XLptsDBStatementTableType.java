/*
 * Binds one table entry of a statement: its name, a selected flag, its type string and an id
 * attribute. selected is a primitive, so it is always written and falls back to false when missing
 * on read. The String fields are omitted when null. Setters store values without checks.
 */
package com.melrano._2009.xml.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A table of a statement: its name, whether it is selected and its type (table, view, ...).
 * <p>
 * Fields are bound directly and element names are the field names; propOrder sets the order
 * they are written in. id is an attribute and is not listed there.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XLptsDBStatementTableType", propOrder = {
    "tableName",
    "selected",
    "type"
})
public class XLptsDBStatementTableType {

    // Plain string with no check against a real table; a null value drops the element on marshal.
    @XmlElement(required = true)
    protected String tableName;
    // Primitive boolean, so it is never null: it is always written (false when unset), and it
    // stays false when a document lacks the element.
    protected boolean selected;
    // A free string rather than an enumeration, so any text is accepted and written back
    // unchanged.
    @XmlElement(required = true)
    protected String type;
    // Written as an attribute of the table element; when it is null the attribute is left out.
    @XmlAttribute(required = true)
    protected String id;

    /**
     * Gets the value of the tableName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTableName() {
        return tableName;
    }

    /**
     * Sets the value of the tableName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTableName(String value) {
        this.tableName = value;
    }

    /**
     * Gets the value of the selected property.
     * 
     */
    public boolean isSelected() {
        return selected;
    }

    /**
     * Sets the value of the selected property.
     * 
     */
    public void setSelected(boolean value) {
        // Sets the flag only; nothing else in the class depends on it.
        this.selected = value;
    }

    /**
     * Gets the value of the type property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getType() {
        return type;
    }

    /**
     * Sets the value of the type property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setType(String value) {
        this.type = value;
    }

    /**
     * Gets the value of the id property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getId() {
        return id;
    }

    /**
     * Sets the value of the id property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setId(String value) {
        this.id = value;
    }

}
