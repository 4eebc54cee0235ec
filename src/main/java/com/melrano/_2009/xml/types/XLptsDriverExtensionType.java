/*
 * Binds one element that lists ODBC drivers per operating system, identified by its id and version
 * attributes. The list of XLptsODBCDriverType entries is reached only through its getter, which
 * creates it on demand. The id and version values use plain getters and setters.
 */
package com.melrano._2009.xml.types;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * The ODBC drivers of each operating system, by file extension.
 * <p>
 * Fields are bound directly and element names are the field names; propOrder sets the order
 * they are written in. id is an attribute and is not listed there.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XLptsDriverExtensionType", propOrder = {
    "operatingSystemListItem"
})
public class XLptsDriverExtensionType {

    // Stays null until the getter is first called or the object is read from XML; JAXB writes no
    // child elements for a null or empty list.
    protected List<XLptsODBCDriverType> operatingSystemListItem;
    @XmlAttribute(required = true)
    protected String id;
    // version is a required attribute just like id, though the class comment names only id.
    // required marks the schema, and the setter stores null as readily as any other string.
    @XmlAttribute(required = true)
    protected String version;

    /**
     * Gets the value of the operatingSystemListItem property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the operatingSystemListItem property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getOperatingSystemListItem().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link XLptsODBCDriverType }
     * 
     * 
     */
    public List<XLptsODBCDriverType> getOperatingSystemListItem() {
        // Creates the list lazily on first access, so this getter never returns null and repeated
        // calls hand back the same list object.
        if (operatingSystemListItem == null) {
            operatingSystemListItem = new ArrayList<XLptsODBCDriverType>();
        }
        return this.operatingSystemListItem;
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
