package com.melrano._2009.xml.types;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Fields are bound directly, and element names are the field names. Each list field is written as
 * one repeated element per entry, in list order, with no wrapper element. propOrder fixes the
 * write order and must list every element field, so new fields go there too.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XLptsDBStatementCriteriaItemType", propOrder = {
    "andConnector",
    "sqlIndex",
    "primaryIndexListItem",
    "primaryColumnListItem",
    "columnItem",
    "operation",
    "staticStringListItem",
    "joinType",
    "joinOnUsingType",
    "joinLeftTable",
    "joinRightTable",
    "joinUsingColumnListItem",
    "joinOnListItem"
})
public class XLptsDBStatementCriteriaItemType {

    // Primitives: when absent, andConnector reads as false and sqlIndex as 0. Both are always
    // written, so 0 is indistinguishable from unset.
    protected boolean andConnector;
    protected int sqlIndex;
    // type = Integer.class binds each list entry as its own element holding an integer.
    @XmlElement(type = Integer.class)
    protected List<Integer> primaryIndexListItem;
    // The list fields carry no required flag, so zero entries is valid. They start null and are
    // only created by unmarshalling or by their getters.
    protected List<XLptsDBStatementColumnType> primaryColumnListItem;
    @XmlElement(required = true)
    protected XLptsDBStatementColumnType columnItem;
    @XmlElement(required = true)
    protected String operation;
    // Entries keep document order. The text is stored as is, with no trimming or checking here.
    protected List<String> staticStringListItem;
    // The join fields are marked required, but without schema validation an absent element leaves
    // them null. Code reading them on any item should check for null.
    @XmlElement(required = true)
    protected XLptsDBJoinType joinType;
    @XmlElement(required = true)
    protected XLptsDBJoinOnUsingType joinOnUsingType;
    @XmlElement(required = true)
    protected XLptsDBStatementTableType joinLeftTable;
    @XmlElement(required = true)
    protected XLptsDBStatementTableType joinRightTable;
    protected List<XLptsDBStatementColumnType> joinUsingColumnListItem;
    protected List<XLptsDBStatementJoinType> joinOnListItem;
    @XmlAttribute(required = true)
    protected String id;

    /**
     * Gets the value of the andConnector property.
     * 
     */
    public boolean isAndConnector() {
        return andConnector;
    }

    /**
     * Sets the value of the andConnector property.
     * 
     */
    public void setAndConnector(boolean value) {
        this.andConnector = value;
    }

    /**
     * Gets the value of the sqlIndex property.
     * 
     */
    public int getSqlIndex() {
        return sqlIndex;
    }

    /**
     * Sets the value of the sqlIndex property.
     * 
     */
    public void setSqlIndex(int value) {
        this.sqlIndex = value;
    }

    /**
     * Gets the value of the primaryIndexListItem property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the primaryIndexListItem property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getPrimaryIndexListItem().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Integer }
     * 
     * 
     */
    public List<Integer> getPrimaryIndexListItem() {
        // Creates the list on first access, so this getter never returns null. An empty list and a
        // null field both marshal to no elements. With no setter, replace contents through clear()
        // and addAll() on the returned list.
        if (primaryIndexListItem == null) {
            primaryIndexListItem = new ArrayList<Integer>();
        }
        return this.primaryIndexListItem;
    }

    /**
     * Gets the value of the primaryColumnListItem property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the primaryColumnListItem property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getPrimaryColumnListItem().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link XLptsDBStatementColumnType }
     * 
     * 
     */
    public List<XLptsDBStatementColumnType> getPrimaryColumnListItem() {
        // Never returns null after this check. Calling it on a fresh object allocates an empty
        // list, which writes nothing.
        if (primaryColumnListItem == null) {
            primaryColumnListItem = new ArrayList<XLptsDBStatementColumnType>();
        }
        return this.primaryColumnListItem;
    }

    /**
     * Gets the value of the columnItem property.
     * 
     * @return
     *     possible object is
     *     {@link XLptsDBStatementColumnType }
     *     
     */
    public XLptsDBStatementColumnType getColumnItem() {
        return columnItem;
    }

    /**
     * Sets the value of the columnItem property.
     * 
     * @param value
     *     allowed object is
     *     {@link XLptsDBStatementColumnType }
     *     
     */
    public void setColumnItem(XLptsDBStatementColumnType value) {
        this.columnItem = value;
    }

    /**
     * Gets the value of the operation property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getOperation() {
        return operation;
    }

    /**
     * Sets the value of the operation property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setOperation(String value) {
        this.operation = value;
    }

    /**
     * Gets the value of the staticStringListItem property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the staticStringListItem property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getStaticStringListItem().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     * 
     * 
     */
    public List<String> getStaticStringListItem() {
        // Lazily created, so an item with no static strings yields an empty list rather than null.
        if (staticStringListItem == null) {
            staticStringListItem = new ArrayList<String>();
        }
        return this.staticStringListItem;
    }

    /**
     * Gets the value of the joinType property.
     * 
     * @return
     *     possible object is
     *     {@link XLptsDBJoinType }
     *     
     */
    public XLptsDBJoinType getJoinType() {
        return joinType;
    }

    /**
     * Sets the value of the joinType property.
     * 
     * @param value
     *     allowed object is
     *     {@link XLptsDBJoinType }
     *     
     */
    public void setJoinType(XLptsDBJoinType value) {
        this.joinType = value;
    }

    /**
     * Gets the value of the joinOnUsingType property.
     * 
     * @return
     *     possible object is
     *     {@link XLptsDBJoinOnUsingType }
     *     
     */
    public XLptsDBJoinOnUsingType getJoinOnUsingType() {
        return joinOnUsingType;
    }

    /**
     * Sets the value of the joinOnUsingType property.
     * 
     * @param value
     *     allowed object is
     *     {@link XLptsDBJoinOnUsingType }
     *     
     */
    public void setJoinOnUsingType(XLptsDBJoinOnUsingType value) {
        this.joinOnUsingType = value;
    }

    /**
     * Gets the value of the joinLeftTable property.
     * 
     * @return
     *     possible object is
     *     {@link XLptsDBStatementTableType }
     *     
     */
    public XLptsDBStatementTableType getJoinLeftTable() {
        return joinLeftTable;
    }

    /**
     * Sets the value of the joinLeftTable property.
     * 
     * @param value
     *     allowed object is
     *     {@link XLptsDBStatementTableType }
     *     
     */
    public void setJoinLeftTable(XLptsDBStatementTableType value) {
        this.joinLeftTable = value;
    }

    /**
     * Gets the value of the joinRightTable property.
     * 
     * @return
     *     possible object is
     *     {@link XLptsDBStatementTableType }
     *     
     */
    public XLptsDBStatementTableType getJoinRightTable() {
        return joinRightTable;
    }

    /**
     * Sets the value of the joinRightTable property.
     * 
     * @param value
     *     allowed object is
     *     {@link XLptsDBStatementTableType }
     *     
     */
    public void setJoinRightTable(XLptsDBStatementTableType value) {
        this.joinRightTable = value;
    }

    /**
     * Gets the value of the joinUsingColumnListItem property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the joinUsingColumnListItem property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getJoinUsingColumnListItem().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link XLptsDBStatementColumnType }
     * 
     * 
     */
    public List<XLptsDBStatementColumnType> getJoinUsingColumnListItem() {
        // Same lazy creation. Code that only needs to read emptiness still allocates a list here.
        if (joinUsingColumnListItem == null) {
            joinUsingColumnListItem = new ArrayList<XLptsDBStatementColumnType>();
        }
        return this.joinUsingColumnListItem;
    }

    /**
     * Gets the value of the joinOnListItem property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the joinOnListItem property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getJoinOnListItem().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link XLptsDBStatementJoinType }
     * 
     * 
     */
    public List<XLptsDBStatementJoinType> getJoinOnListItem() {
        // Never null once called. Entries are XLptsDBStatementJoinType objects, each written as
        // one joinOnListItem element in list order.
        if (joinOnListItem == null) {
            joinOnListItem = new ArrayList<XLptsDBStatementJoinType>();
        }
        return this.joinOnListItem;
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
