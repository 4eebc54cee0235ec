/*
 * Binds one function parameter as three required elements, written in the order name, value, type.
 * value is kept as plain text whatever the type element says, and this class neither converts it
 * nor checks it against type.
 */
package com.melrano._2009.xml.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A parameter of a driver interface function: its name, value and type.
 * <p>
 * Fields are bound directly and element names are the field names; propOrder sets the order
 * they are written in. The type has no attributes.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XLptsFunctionParameterType", propOrder = {
    "name",
    "value",
    "type"
})
public class XLptsFunctionParameterType {

    // None of the three setters rejects null, so the required flags describe the schema rather
    // than a check made here.
    @XmlElement(required = true)
    protected String name;
    @XmlElement(required = true)
    protected String value;
    // Typed as XLptsProgramParameterType, so JAXB reads and writes it through that class's own
    // binding.
    @XmlElement(required = true)
    protected XLptsProgramParameterType type;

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
     * Gets the value of the value property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setValue(String value) {
        // The parameter is itself named value, so this.value is the field and value is the
        // argument.
        this.value = value;
    }

    /**
     * Gets the value of the type property.
     * 
     * @return
     *     possible object is
     *     {@link XLptsProgramParameterType }
     *     
     */
    public XLptsProgramParameterType getType() {
        return type;
    }

    /**
     * Sets the value of the type property.
     * 
     * @param value
     *     allowed object is
     *     {@link XLptsProgramParameterType }
     *     
     */
    public void setType(XLptsProgramParameterType value) {
        this.type = value;
    }

}
