package com.melrano._2009.xml.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Fields are bound directly, so JAXB reads and writes them without calling the setters below.
 * Element names are the field names, so renaming a field changes the XML this class accepts. Every
 * element field must stay listed in propOrder, which also fixes the order elements are written in.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XLptsDBCreateTableConstraintType", propOrder = {
    "name",
    "constraintType",
    "constraint",
    "references"
})
public class XLptsDBCreateTableConstraintType {

    // required = true only marks the element as mandatory in the schema. Unmarshalling without
    // schema validation leaves a missing element's field null, so these getters can return null.
    @XmlElement(required = true)
    protected String name;
    @XmlElement(required = true)
    protected XLptsDBCreateTableConstraintParameterType constraintType;
    @XmlElement(required = true)
    protected String constraint;
    @XmlElement(required = true)
    protected String references;
    // id is an attribute, so it is left out of propOrder. It is likewise null when the attribute
    // is missing, unless a schema is checked.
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
     * Gets the value of the constraintType property.
     * 
     * @return
     *     possible object is
     *     {@link XLptsDBCreateTableConstraintParameterType }
     *     
     */
    public XLptsDBCreateTableConstraintParameterType getConstraintType() {
        return constraintType;
    }

    /**
     * Sets the value of the constraintType property.
     * 
     * @param value
     *     allowed object is
     *     {@link XLptsDBCreateTableConstraintParameterType }
     *     
     */
    public void setConstraintType(XLptsDBCreateTableConstraintParameterType value) {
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
     * Gets the value of the references property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getReferences() {
        return references;
    }

    /**
     * Sets the value of the references property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setReferences(String value) {
        this.references = value;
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
