/*
 * Abstract JAXB base that holds the shared fields of XLptsDBUpInsDelSetType and
 * XLptsDBUpInsDelWhereType. The subclasses inherit these fields and their bindings, and the
 * marshaller writes the base fields first, in propOrder. Setters store values without checks. The
 * two int fields are primitives, so they always appear in the output and read as 0 when absent.
 * Column and table are each identified by both a name and an id, and nothing here keeps those
 * pairs consistent.
 */
package com.melrano._2009.xml.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Common base of the Set and Where items of an UPDATE, INSERT or DELETE statement: the
 * column the item belongs to and where its value comes from. It is abstract, so every item is
 * written and read with its xsi:type (XLptsDBUpInsDelSetType or XLptsDBUpInsDelWhereType).
 * <p>
 * Fields are bound directly and element names are the field names; propOrder sets the order
 * they are written in. id is an attribute and is not listed there.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XLptsDBUpInsDelType", propOrder = {
    "sourceType",
    "sourceString",
    "columnName",
    "columnId",
    "columnIndex",
    "sqlType",
    "charset",
    "tableName",
    "tableId"
})
@XmlSeeAlso({
    // Listing the subclasses here makes a JAXBContext built from this base also know both concrete
    // types, which it needs to resolve xsi:type on read.
    XLptsDBUpInsDelSetType.class,
    XLptsDBUpInsDelWhereType.class
})
public abstract class XLptsDBUpInsDelType {

    // Typed by XLptsDBUpInsDelSourceType, so its allowed values are set by that type; sourceString
    // is a separate free string that nothing here validates against it.
    @XmlElement(required = true)
    protected XLptsDBUpInsDelSourceType sourceType;
    @XmlElement(required = true)
    protected String sourceString;
    @XmlElement(required = true)
    protected String columnName;
    // columnName and columnId are independent strings; updating one leaves the other unchanged, so
    // a caller renaming a column must set both.
    @XmlElement(required = true)
    protected String columnId;
    // Primitive int, so 0 is both the default and a value that can be stored; a missing element
    // and an explicit 0 cannot be told apart after reading.
    protected int columnIndex;
    // Same as columnIndex: always written, 0 when unset, and no range is checked on set.
    protected int sqlType;
    // Stored as a plain string; no check is made that it names a known character set.
    @XmlElement(required = true)
    protected String charset;
    @XmlElement(required = true)
    protected String tableName;
    // tableId and tableName, like the column pair, are kept only as strings with no link between
    // them.
    @XmlElement(required = true)
    protected String tableId;
    // The attribute is inherited, so it is written on the element of whichever subclass is
    // marshalled.
    @XmlAttribute(required = true)
    protected String id;

    /**
     * Gets the value of the sourceType property.
     * 
     * @return
     *     possible object is
     *     {@link XLptsDBUpInsDelSourceType }
     *     
     */
    public XLptsDBUpInsDelSourceType getSourceType() {
        return sourceType;
    }

    /**
     * Sets the value of the sourceType property.
     * 
     * @param value
     *     allowed object is
     *     {@link XLptsDBUpInsDelSourceType }
     *     
     */
    public void setSourceType(XLptsDBUpInsDelSourceType value) {
        this.sourceType = value;
    }

    /**
     * Gets the value of the sourceString property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSourceString() {
        return sourceString;
    }

    /**
     * Sets the value of the sourceString property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSourceString(String value) {
        this.sourceString = value;
    }

    /**
     * Gets the value of the columnName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getColumnName() {
        return columnName;
    }

    /**
     * Sets the value of the columnName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setColumnName(String value) {
        this.columnName = value;
    }

    /**
     * Gets the value of the columnId property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getColumnId() {
        return columnId;
    }

    /**
     * Sets the value of the columnId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setColumnId(String value) {
        this.columnId = value;
    }

    /**
     * Gets the value of the columnIndex property.
     * 
     */
    public int getColumnIndex() {
        return columnIndex;
    }

    /**
     * Sets the value of the columnIndex property.
     * 
     */
    public void setColumnIndex(int value) {
        // Any int is accepted, negatives included; no bounds are checked against any column list.
        this.columnIndex = value;
    }

    /**
     * Gets the value of the sqlType property.
     * 
     */
    public int getSqlType() {
        return sqlType;
    }

    /**
     * Sets the value of the sqlType property.
     * 
     */
    public void setSqlType(int value) {
        // Stores the number unchanged; nothing in this class interprets it.
        this.sqlType = value;
    }

    /**
     * Gets the value of the charset property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCharset() {
        return charset;
    }

    /**
     * Sets the value of the charset property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCharset(String value) {
        this.charset = value;
    }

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
     * Gets the value of the tableId property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTableId() {
        return tableId;
    }

    /**
     * Sets the value of the tableId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTableId(String value) {
        this.tableId = value;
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
