/*
 * Binds the driver loader element: title and defaultCharSet text elements, then the list of
 * drivers, with id and version as required attributes. Plain getters and setters carry the
 * strings. The driver list is created on first access by its getter and changed in place, as it
 * has no setter.
 */
package com.melrano._2009.xml.types;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The list of drivers known to the driver loader, with its title and default character set.
 * <p>
 * Fields are bound directly and element names are the field names; propOrder sets the order
 * they are written in. id is an attribute and is not listed there.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XLptsDriverLoaderType", propOrder = {
    "title",
    "defaultCharSet",
    "driverListItem"
})
public class XLptsDriverLoaderType {

    // Both strings are required by the schema but are not checked by the setters, and a null value
    // is left out when the object is written.
    @XmlElement(required = true)
    protected String title;
    // Stored as given; nothing here checks that it names a character set known to the platform.
    @XmlElement(required = true)
    protected String defaultCharSet;
    // Null until first read through the getter or filled while reading XML; the entries keep their
    // written order.
    protected List<XLptsDriverType> driverListItem;
    @XmlAttribute(required = true)
    protected String id;
    // version, like id, is an attribute rather than an element, so it is absent from propOrder
    // too.
    @XmlAttribute(required = true)
    protected String version;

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
     * Gets the value of the defaultCharSet property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDefaultCharSet() {
        return defaultCharSet;
    }

    /**
     * Sets the value of the defaultCharSet property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDefaultCharSet(String value) {
        this.defaultCharSet = value;
    }

    /**
     * Gets the value of the driverListItem property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the driverListItem property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getDriverListItem().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link XLptsDriverType }
     * 
     * 
     */
    public List<XLptsDriverType> getDriverListItem() {
        // The null check makes this getter the only place the list is created, so every caller,
        // including code that only reads it, shares one list. It is a plain ArrayList with no
        // locking of its own.
        if (driverListItem == null) {
            driverListItem = new ArrayList<XLptsDriverType>();
        }
        return this.driverListItem;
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

    /**
     * Gets the value of the version property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getVersion() {
        return version;
    }

    /**
     * Sets the value of the version property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setVersion(String value) {
        this.version = value;
    }

}
