package com.melrano._2009.xml.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Fields are bound directly and element names are the field names. propOrder must list every
 * element field and fixes their write order. id is an attribute and stays outside that list.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XLptsDBStatementColumnType", propOrder = {
    "columnName",
    "tableName",
    "tableId",
    "selected",
    "allSelected",
    "sqlType",
    "sqlSubstitutedType",
    "upInsDelParameterItem"
})
public class XLptsDBStatementColumnType {

    // required = true is a schema marker only. Missing elements unmarshal to null when no
    // validation runs.
    @XmlElement(required = true)
    protected String columnName;
    @XmlElement(required = true)
    protected String tableName;
    @XmlElement(required = true)
    protected String tableId;
    // Primitives: absent elements read as false or 0, and these fields are always written. A
    // stored 0 therefore cannot be told apart from a value that was never set.
    protected boolean selected;
    protected boolean allSelected;
    // Plain ints with no range check here. Any value is stored and written unchanged.
    protected int sqlType;
    protected int sqlSubstitutedType;
    // This can still be null after unmarshalling despite required = true.
    @XmlElement(required = true)
    protected XLptsDBUpInsDelType upInsDelParameterItem;
    @XmlAttribute(required = true)
    protected String id;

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
        this.selected = value;
    }

    /**
     * Gets the value of the allSelected property.
     * 
     */
    public boolean isAllSelected() {
        return allSelected;
    }

    /**
     * Sets the value of the allSelected property.
     * 
     */
    public void setAllSelected(boolean value) {
        this.allSelected = value;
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
        this.sqlType = value;
    }

    /**
     * Gets the value of the sqlSubstitutedType property.
     * 
     */
    public int getSqlSubstitutedType() {
        return sqlSubstitutedType;
    }

    /**
     * Sets the value of the sqlSubstitutedType property.
     * 
     */
    public void setSqlSubstitutedType(int value) {
        this.sqlSubstitutedType = value;
    }

    /**
     * Gets the value of the upInsDelParameterItem property.
     * 
     * @return
     *     possible object is
     *     {@link XLptsDBUpInsDelType }
     *     
     */
    public XLptsDBUpInsDelType getUpInsDelParameterItem() {
        return upInsDelParameterItem;
    }

    /**
     * Sets the value of the upInsDelParameterItem property.
     * 
     * @param value
     *     allowed object is
     *     {@link XLptsDBUpInsDelType }
     *     
     */
    public void setUpInsDelParameterItem(XLptsDBUpInsDelType value) {
        this.upInsDelParameterItem = value;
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
