/*
 * Describes one column constraint of a CREATE statement as a JAXB bean. Every element is marked
 * required, but that affects only the schema; nothing here checks values, and setters store
 * whatever they get, null included. A null field is simply left out on marshal. Two properties
 * share XLptsDBCreateColumnConstraintOnDeleteUpdateType, and the rest are plain strings, so any
 * link between them must be kept by the caller.
 */
package com.melrano._2009.xml.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A constraint on a column of a CREATE statement.
 * <p>
 * Fields are bound directly and element names are the field names; propOrder sets the order
 * they are written in. id is an attribute and is not listed there.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XLptsDBCreateColumnConstraintType", propOrder = {
    "name",
    "columnId",
    "constraintType",
    "constraint",
    "table",
    "column",
    "onDelete",
    "onUpdate"
})
public class XLptsDBCreateColumnConstraintType {

    // Plain string with no format check; when it is null the name element is left out of the
    // output.
    @XmlElement(required = true)
    protected String name;
    // Kept as a string separate from table and column; no code here ties columnId to those two
    // values, so a caller changing one must update the others itself.
    @XmlElement(required = true)
    protected String columnId;
    // Typed by XLptsDBCreateColumnConstraintParameterType rather than a string, so unmarshalling
    // enforces whatever values that type accepts. The constraint string below is held
    // independently of it.
    @XmlElement(required = true)
    protected XLptsDBCreateColumnConstraintParameterType constraintType;
    // Free text, stored and written exactly as set; nothing here relates it to constraintType.
    @XmlElement(required = true)
    protected String constraint;
    // table and column are independent strings; nothing in this class checks that they name an
    // existing table or column.
    @XmlElement(required = true)
    protected String table;
    @XmlElement(required = true)
    protected String column;
    // onDelete and onUpdate use the same type but are separate references; setting one never
    // changes the other.
    @XmlElement(required = true)
    protected XLptsDBCreateColumnConstraintOnDeleteUpdateType onDelete;
    @XmlElement(required = true)
    protected XLptsDBCreateColumnConstraintOnDeleteUpdateType onUpdate;
    // Attribute rather than element, so it is not part of propOrder and its position in the output
    // is not ordered against the elements.
    @XmlAttribute(required = true)
    protected String id;

    /**
     * Gets the value of the name property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setName(String value) {
        this.name = value;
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
     * Gets the value of the constraintType property.
     * 
     * @return
     *     possible object is
     *     {@link XLptsDBCreateColumnConstraintParameterType }
     *     
     */
    public XLptsDBCreateColumnConstraintParameterType getConstraintType() {
        return constraintType;
    }

    /**
     * Sets the value of the constraintType property.
     * 
     * @param value
     *     allowed object is
     *     {@link XLptsDBCreateColumnConstraintParameterType }
     *     
     */
    public void setConstraintType(XLptsDBCreateColumnConstraintParameterType value) {
        // Replaces the reference without copying it, so later changes to the passed object show up
        // in this constraint.
        this.constraintType = value;
    }

    /**
     * Gets the value of the constraint property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getConstraint() {
        return constraint;
    }

    /**
     * Sets the value of the constraint property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setConstraint(String value) {
        this.constraint = value;
    }

    /**
     * Gets the value of the table property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTable() {
        return table;
    }

    /**
     * Sets the value of the table property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTable(String value) {
        this.table = value;
    }

    /**
     * Gets the value of the column property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getColumn() {
        return column;
    }

    /**
     * Sets the value of the column property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setColumn(String value) {
        this.column = value;
    }

    /**
     * Gets the value of the onDelete property.
     * 
     * @return
     *     possible object is
     *     {@link XLptsDBCreateColumnConstraintOnDeleteUpdateType }
     *     
     */
    public XLptsDBCreateColumnConstraintOnDeleteUpdateType getOnDelete() {
        return onDelete;
    }

    /**
     * Sets the value of the onDelete property.
     * 
     * @param value
     *     allowed object is
     *     {@link XLptsDBCreateColumnConstraintOnDeleteUpdateType }
     *     
     */
    public void setOnDelete(XLptsDBCreateColumnConstraintOnDeleteUpdateType value) {
        // Stores the reference as given; passing the same object to setOnUpdate makes both
        // properties share one instance.
        this.onDelete = value;
    }

    /**
     * Gets the value of the onUpdate property.
     * 
     * @return
     *     possible object is
     *     {@link XLptsDBCreateColumnConstraintOnDeleteUpdateType }
     *     
     */
    public XLptsDBCreateColumnConstraintOnDeleteUpdateType getOnUpdate() {
        return onUpdate;
    }

    /**
     * Sets the value of the onUpdate property.
     * 
     * @param value
     *     allowed object is
     *     {@link XLptsDBCreateColumnConstraintOnDeleteUpdateType }
     *     
     */
    public void setOnUpdate(XLptsDBCreateColumnConstraintOnDeleteUpdateType value) {
        this.onUpdate = value;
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
