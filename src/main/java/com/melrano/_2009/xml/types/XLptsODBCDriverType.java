package com.melrano._2009.xml.types;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for XLptsODBCDriverType complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="XLptsODBCDriverType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="osName" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="driverListItem" type="XLptsDriverExtensionSubType" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XLptsODBCDriverType", propOrder = {
    "osName",
    "driverListItem"
})
public class XLptsODBCDriverType {

    // osName is free text, not an XLptsOperatingSystemType, so any string is accepted and stored
    // unchanged.
    @XmlElement(required = true)
    protected String osName;
    // Null until the getter or the unmarshaller creates it.
    protected List<XLptsDriverExtensionSubType> driverListItem;

    /**
     * Gets the value of the osName property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getOsName() {
        return osName;
    }

    /**
     * Sets the value of the osName property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setOsName(String value) {
        this.osName = value;
    }

    /**
     * Gets the value of the driverListItem property.
     *
     * <p>This accessor method returns a reference to the live list, not a snapshot. Therefore any
     * modification you make to the returned list will be present inside the JAXB object. This is why
     * there is not a <CODE>set</CODE> method for the driverListItem property.
     *
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getDriverListItem().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list
     * {@link XLptsDriverExtensionSubType }
     *
     */
    public List<XLptsDriverExtensionSubType> getDriverListItem() {
        // Lazy creation means this never returns null. The live list is the only way to change the
        // items, since there is no setter.
        if (driverListItem == null) {
            driverListItem = new ArrayList<>();
        }
        return this.driverListItem;
    }
}
