/*
 * Holds the connections of one group as a JAXB bean whose only content is a repeated
 * connectionListItem element and an id attribute. Callers reach the list only through its getter,
 * which creates it on demand. The unmarshaller writes the field directly and the marshaller reads
 * it directly, so what callers add is what gets written.
 */
package com.melrano._2009.xml.types;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * The group of connections of a project.
 * <p>
 * Fields are bound directly and element names are the field names; propOrder sets the order
 * they are written in. id is an attribute and is not listed there.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XLptsDBConnectionGroupType", propOrder = {
    "connectionListItem"
})
public class XLptsDBConnectionGroupType {

    // Item order in this list is the order the elements are written and read. It may start out
    // null before the first getter call or after reading a document with no items.
    protected List<XLptsDBConnectionType> connectionListItem;
    @XmlAttribute(required = true)
    protected String id;

    /**
     * Gets the value of the connectionListItem property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the connectionListItem property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getConnectionListItem().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link XLptsDBConnectionType }
     * 
     * 
     */
    public List<XLptsDBConnectionType> getConnectionListItem() {
        // Creating and storing the list here means callers can add to it straight away. Two calls
        // return the same list, so changes made through either one are visible to both.
        if (connectionListItem == null) {
            connectionListItem = new ArrayList<XLptsDBConnectionType>();
        }
        return this.connectionListItem;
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
