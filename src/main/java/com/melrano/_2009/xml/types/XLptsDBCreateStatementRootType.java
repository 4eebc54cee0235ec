/*
 * Binds the root of a CREATE statement: a title string, a nested XLptsDBCreateStatementTableType,
 * and an id attribute. The marshaller writes title before table, following propOrder. The nested
 * table is held by reference, so edits made through getTable change what this root marshals. No
 * method checks or copies anything.
 */
package com.melrano._2009.xml.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The root of a CREATE statement: its title and the table it creates.
 * <p>
 * Fields are bound directly and element names are the field names; propOrder sets the order
 * they are written in. id is an attribute and is not listed there.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XLptsDBCreateStatementRootType", propOrder = {
    "title",
    "table"
})
public class XLptsDBCreateStatementRootType {

    @XmlElement(required = true)
    protected String title;
    // The nested table is marshalled as a child element built from
    // XLptsDBCreateStatementTableType's own bindings. A null value drops the whole table element.
    @XmlElement(required = true)
    protected XLptsDBCreateStatementTableType table;
    // As an attribute, id is written on the root element itself and is independent of the title
    // and table child elements.
    @XmlAttribute(required = true)
    protected String id;

    /**
     * Gets the value of the title property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTitle() {
        return title;
    }

    /**
     * Sets the value of the title property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTitle(String value) {
        this.title = value;
    }

    /**
     * Gets the value of the table property.
     * 
     * @return
     *     possible object is
     *     {@link XLptsDBCreateStatementTableType }
     *     
     */
    public XLptsDBCreateStatementTableType getTable() {
        // Returns the live nested object, not a copy, so changes made through it are seen on the
        // next marshal.
        return table;
    }

    /**
     * Sets the value of the table property.
     * 
     * @param value
     *     allowed object is
     *     {@link XLptsDBCreateStatementTableType }
     *     
     */
    public void setTable(XLptsDBCreateStatementTableType value) {
        // Stores the reference as given; the same table object may end up shared by more than one
        // root.
        this.table = value;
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
