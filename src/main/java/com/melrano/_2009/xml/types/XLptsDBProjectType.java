package com.melrano._2009.xml.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Fields are bound directly and element names come from the field names. JAXB never calls these
 * setters, and renaming a field changes the XML read and written. Any new element field must also
 * be added to propOrder, which sets the write order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XLptsDBProjectType", propOrder = {
    "requiresSave",
    "remoteProject",
    "connectionGroup",
    "statementGroup",
    "driverLoader",
    "osDriver"
})
public class XLptsDBProjectType {

    // These primitive flags have no absent state. A missing element reads as false, and both flags
    // are always written out.
    protected boolean requiresSave;
    protected boolean remoteProject;
    // required = true affects the schema only. Without validation, a missing element leaves its
    // group null after unmarshalling, so callers of these getters should check for null.
    @XmlElement(required = true)
    protected XLptsDBConnectionGroupType connectionGroup;
    @XmlElement(required = true)
    protected XLptsDBStatementGroupType statementGroup;
    @XmlElement(required = true)
    protected XLptsDriverLoaderType driverLoader;
    @XmlElement(required = true)
    protected XLptsODBCDriverType osDriver;
    // id and version are attributes, so they are not in propOrder. version is held as plain text
    // with no format check here.
    @XmlAttribute(required = true)
    protected String id;
    @XmlAttribute(required = true)
    protected String version;

    /**
     * Gets the value of the requiresSave property.
     * 
     */
    public boolean isRequiresSave() {
        return requiresSave;
    }

    /**
     * Sets the value of the requiresSave property.
     * 
     */
    public void setRequiresSave(boolean value) {
        this.requiresSave = value;
    }

    /**
     * Gets the value of the remoteProject property.
     * 
     */
    public boolean isRemoteProject() {
        return remoteProject;
    }

    /**
     * Sets the value of the remoteProject property.
     * 
     */
    public void setRemoteProject(boolean value) {
        this.remoteProject = value;
    }

    /**
     * Gets the value of the connectionGroup property.
     * 
     * @return
     *     possible object is
     *     {@link XLptsDBConnectionGroupType }
     *     
     */
    public XLptsDBConnectionGroupType getConnectionGroup() {
        return connectionGroup;
    }

    /**
     * Sets the value of the connectionGroup property.
     * 
     * @param value
     *     allowed object is
     *     {@link XLptsDBConnectionGroupType }
     *     
     */
    public void setConnectionGroup(XLptsDBConnectionGroupType value) {
        this.connectionGroup = value;
    }

    /**
     * Gets the value of the statementGroup property.
     * 
     * @return
     *     possible object is
     *     {@link XLptsDBStatementGroupType }
     *     
     */
    public XLptsDBStatementGroupType getStatementGroup() {
        return statementGroup;
    }

    /**
     * Sets the value of the statementGroup property.
     * 
     * @param value
     *     allowed object is
     *     {@link XLptsDBStatementGroupType }
     *     
     */
    public void setStatementGroup(XLptsDBStatementGroupType value) {
        this.statementGroup = value;
    }

    /**
     * Gets the value of the driverLoader property.
     * 
     * @return
     *     possible object is
     *     {@link XLptsDriverLoaderType }
     *     
     */
    public XLptsDriverLoaderType getDriverLoader() {
        return driverLoader;
    }

    /**
     * Sets the value of the driverLoader property.
     * 
     * @param value
     *     allowed object is
     *     {@link XLptsDriverLoaderType }
     *     
     */
    public void setDriverLoader(XLptsDriverLoaderType value) {
        this.driverLoader = value;
    }

    /**
     * Gets the value of the osDriver property.
     * 
     * @return
     *     possible object is
     *     {@link XLptsODBCDriverType }
     *     
     */
    public XLptsODBCDriverType getOsDriver() {
        return osDriver;
    }

    /**
     * Sets the value of the osDriver property.
     * 
     * @param value
     *     allowed object is
     *     {@link XLptsODBCDriverType }
     *     
     */
    public void setOsDriver(XLptsODBCDriverType value) {
        this.osDriver = value;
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
