package com.melrano._2009.xml.types;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for XLptsDriverType complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="XLptsDriverType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="annotation" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="title" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="driverClass" type="XLptsClassInfoType"/>
 *         &lt;element name="rowSetClass" type="XLptsClassInfoType"/>
 *         &lt;element name="type" type="XLptsDriverEnumType"/>
 *         &lt;element name="jdbcType" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="connectionStringFormat" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="properties" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="defaultCharSet" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="operatingSystemListItem" type="XLptsOperatingSystemType" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="interfaceListItem" type="XLptsDriverInterfaceType" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="guestUser" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="guestPassword" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *       &lt;attribute name="id" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XLptsDriverType", propOrder = {
    "annotation",
    "title",
    "driverClass",
    "rowSetClass",
    "type",
    "jdbcType",
    "connectionStringFormat",
    "properties",
    "defaultCharSet",
    "operatingSystemListItem",
    "interfaceListItem",
    "guestUser",
    "guestPassword"
})
public class XLptsDriverType {

    // Field access binds these fields directly, with element names taken from the fields and order
    // from propOrder. Without schema validation, required elements may still be null after
    // reading, and null ones are omitted on write.
    @XmlElement(required = true)
    protected String annotation;
    @XmlElement(required = true)
    protected String title;
    // driverClass and rowSetClass have the same type but are separate elements. If one instance is
    // set in both, it is written twice.
    @XmlElement(required = true)
    protected XLptsClassInfoType driverClass;
    @XmlElement(required = true)
    protected XLptsClassInfoType rowSetClass;
    // Written as the constant's name, DRIVER or DATASOURCE. A null leaves the element out.
    @XmlElement(required = true)
    protected XLptsDriverEnumType type;
    // Reads as 0 when the element is missing. No range check is made here.
    protected int jdbcType;
    @XmlElement(required = true)
    protected String connectionStringFormat;
    @XmlElement(required = true)
    protected String properties;
    @XmlElement(required = true)
    protected String defaultCharSet;
    // Both lists stay null until their getter runs. Each operating system entry is written as its
    // enum constant's name.
    protected List<XLptsOperatingSystemType> operatingSystemListItem;
    protected List<XLptsDriverInterfaceType> interfaceListItem;
    // These two are ordinary string elements, marshalled as element text like every other field in
    // this class.
    @XmlElement(required = true)
    protected String guestUser;
    @XmlElement(required = true)
    protected String guestPassword;
    // The only attribute here. It is outside propOrder, and if null it is omitted.
    @XmlAttribute(required = true)
    protected String id;

    /**
     * Gets the value of the annotation property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getAnnotation() {
        return annotation;
    }

    /**
     * Sets the value of the annotation property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setAnnotation(String value) {
        this.annotation = value;
    }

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
     * @param value allowed object is {@link String }
     *
     */
    public void setTitle(String value) {
        this.title = value;
    }

    /**
     * Gets the value of the driverClass property.
     *
     * @return
     *     possible object is
     *     {@link XLptsClassInfoType }
     *
     */
    public XLptsClassInfoType getDriverClass() {
        return driverClass;
    }

    /**
     * Sets the value of the driverClass property.
     *
     * @param value allowed object is {@link XLptsClassInfoType }
     *
     */
    public void setDriverClass(XLptsClassInfoType value) {
        this.driverClass = value;
    }

    /**
     * Gets the value of the rowSetClass property.
     *
     * @return
     *     possible object is
     *     {@link XLptsClassInfoType }
     *
     */
    public XLptsClassInfoType getRowSetClass() {
        return rowSetClass;
    }

    /**
     * Sets the value of the rowSetClass property.
     *
     * @param value allowed object is {@link XLptsClassInfoType }
     *
     */
    public void setRowSetClass(XLptsClassInfoType value) {
        this.rowSetClass = value;
    }

    /**
     * Gets the value of the type property.
     *
     * @return
     *     possible object is
     *     {@link XLptsDriverEnumType }
     *
     */
    public XLptsDriverEnumType getType() {
        return type;
    }

    /**
     * Sets the value of the type property.
     *
     * @param value allowed object is {@link XLptsDriverEnumType }
     *
     */
    public void setType(XLptsDriverEnumType value) {
        this.type = value;
    }

    /**
     * Gets the value of the jdbcType property.
     *
     */
    public int getJdbcType() {
        return jdbcType;
    }

    /**
     * Sets the value of the jdbcType property.
     *
     */
    public void setJdbcType(int value) {
        this.jdbcType = value;
    }

    /**
     * Gets the value of the connectionStringFormat property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getConnectionStringFormat() {
        return connectionStringFormat;
    }

    /**
     * Sets the value of the connectionStringFormat property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setConnectionStringFormat(String value) {
        this.connectionStringFormat = value;
    }

    /**
     * Gets the value of the properties property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getProperties() {
        return properties;
    }

    /**
     * Sets the value of the properties property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setProperties(String value) {
        this.properties = value;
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
     * @param value allowed object is {@link String }
     *
     */
    public void setDefaultCharSet(String value) {
        this.defaultCharSet = value;
    }

    /**
     * Gets the value of the operatingSystemListItem property.
     *
     * <p>This accessor method returns a reference to the live list, not a snapshot. Therefore any
     * modification you make to the returned list will be present inside the JAXB object. This is why
     * there is not a <CODE>set</CODE> method for the operatingSystemListItem property.
     *
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getOperatingSystemListItem().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list
     * {@link XLptsOperatingSystemType }
     *
     */
    public List<XLptsOperatingSystemType> getOperatingSystemListItem() {
        // Lazy creation means this never returns null. Changes to the returned list are what get
        // marshalled, duplicates included.
        if (operatingSystemListItem == null) {
            operatingSystemListItem = new ArrayList<>();
        }
        return this.operatingSystemListItem;
    }

    /**
     * Gets the value of the interfaceListItem property.
     *
     * <p>This accessor method returns a reference to the live list, not a snapshot. Therefore any
     * modification you make to the returned list will be present inside the JAXB object. This is why
     * there is not a <CODE>set</CODE> method for the interfaceListItem property.
     *
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getInterfaceListItem().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list
     * {@link XLptsDriverInterfaceType }
     *
     */
    public List<XLptsDriverInterfaceType> getInterfaceListItem() {
        // Same lazy rule as operatingSystemListItem. Items are written in list order.
        if (interfaceListItem == null) {
            interfaceListItem = new ArrayList<>();
        }
        return this.interfaceListItem;
    }

    /**
     * Gets the value of the guestUser property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getGuestUser() {
        return guestUser;
    }

    /**
     * Sets the value of the guestUser property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setGuestUser(String value) {
        this.guestUser = value;
    }

    /**
     * Gets the value of the guestPassword property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getGuestPassword() {
        return guestPassword;
    }

    /**
     * Sets the value of the guestPassword property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setGuestPassword(String value) {
        this.guestPassword = value;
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
     * @param value allowed object is {@link String }
     *
     */
    public void setId(String value) {
        this.id = value;
    }
}
