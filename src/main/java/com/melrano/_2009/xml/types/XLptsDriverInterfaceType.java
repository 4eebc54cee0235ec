/*
 * Binds one driver interface function: two required text elements, title then functionName,
 * followed by any number of parameter elements kept in a list. The strings use plain getters and
 * setters. The parameter list has only a getter, which creates it on first use, so callers add to
 * it in place.
 */
package com.melrano._2009.xml.types;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A function of a driver interface: its title, function name and parameters.
 * <p>
 * Fields are bound directly and element names are the field names; propOrder sets the order
 * they are written in. The type has no attributes.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XLptsDriverInterfaceType", propOrder = {
    "title",
    "functionName",
    "parameterListItem"
})
public class XLptsDriverInterfaceType {

    // required only shapes the schema; the setters accept null, and a null title or functionName
    // is simply left out when the object is written.
    @XmlElement(required = true)
    protected String title;
    @XmlElement(required = true)
    protected String functionName;
    // The order of this list is the parameter order written to and read from XML, and nothing here
    // checks for duplicate names.
    protected List<XLptsFunctionParameterType> parameterListItem;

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
     * Gets the value of the functionName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getFunctionName() {
        return functionName;
    }

    /**
     * Sets the value of the functionName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFunctionName(String value) {
        this.functionName = value;
    }

    /**
     * Gets the value of the parameterListItem property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the parameterListItem property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getParameterListItem().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link XLptsFunctionParameterType }
     * 
     * 
     */
    public List<XLptsFunctionParameterType> getParameterListItem() {
        // Creates an empty list when none exists, so a caller can add parameters straight to the
        // returned list. An object read from XML with no parameters yields an empty list here.
        if (parameterListItem == null) {
            parameterListItem = new ArrayList<XLptsFunctionParameterType>();
        }
        return this.parameterListItem;
    }

}
