package com.melrano._2009.xml.types;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Fields are bound directly, and element names are the field names. propOrder lists every element
 * field and sets their order. id is an attribute and is not part of it.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XLptsDBStatementCriteriaType", propOrder = {
    "statementId",
    "type",
    "criteriaListItem",
    "substituteDynamicIntoSQLString"
})
public class XLptsDBStatementCriteriaType {

    @XmlElement(required = true)
    protected String statementId;
    // NONE is an explicit constant and differs from null. A missing type element unmarshals to
    // null when no schema is checked.
    @XmlElement(required = true)
    protected XLptsDBCriteriaType type;
    // No required flag, so a criteria with zero items is valid. Use the getter, which replaces a
    // null field with an empty list.
    protected List<XLptsDBStatementCriteriaItemType> criteriaListItem;
    // Primitive: reads as false when the element is absent, and is always written out.
    protected boolean substituteDynamicIntoSQLString;
    @XmlAttribute(required = true)
    protected String id;

    /**
     * Gets the value of the statementId property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getStatementId() {
        return statementId;
    }

    /**
     * Sets the value of the statementId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setStatementId(String value) {
        this.statementId = value;
    }

    /**
     * Gets the value of the type property.
     * 
     * @return
     *     possible object is
     *     {@link XLptsDBCriteriaType }
     *     
     */
    public XLptsDBCriteriaType getType() {
        return type;
    }

    /**
     * Sets the value of the type property.
     * 
     * @param value
     *     allowed object is
     *     {@link XLptsDBCriteriaType }
     *     
     */
    public void setType(XLptsDBCriteriaType value) {
        this.type = value;
    }

    /**
     * Gets the value of the criteriaListItem property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the criteriaListItem property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getCriteriaListItem().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link XLptsDBStatementCriteriaItemType }
     * 
     * 
     */
    public List<XLptsDBStatementCriteriaItemType> getCriteriaListItem() {
        // Lazily created on first access, so callers never see null. There is no setter, so
        // changes go through the returned list.
        if (criteriaListItem == null) {
            criteriaListItem = new ArrayList<XLptsDBStatementCriteriaItemType>();
        }
        return this.criteriaListItem;
    }

    /**
     * Gets the value of the substituteDynamicIntoSQLString property.
     * 
     */
    public boolean isSubstituteDynamicIntoSQLString() {
        return substituteDynamicIntoSQLString;
    }

    /**
     * Sets the value of the substituteDynamicIntoSQLString property.
     * 
     */
    public void setSubstituteDynamicIntoSQLString(boolean value) {
        this.substituteDynamicIntoSQLString = value;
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
