/*
 * Describes a database connection for XML binding: title, connection string, driver type,
 * properties, data file URL, charset, a holdability in both text and numeric form, a timestamp and
 * credential bytes. JAXB binds the fields directly and writes the elements in propOrder order. The
 * class only holds values, and no setter checks a value or keeps one field in step with another.
 */
package com.melrano._2009.xml.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.HexBinaryAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XLptsDBConnectionType", propOrder = {
    "title",
    "connectionString",
    "driverType",
    "properties",
    "dataFileUrl",
    "charset",
    "holdabilityString",
    "holdabilityCode",
    "timestamp",
    "credentials"
})
public class XLptsDBConnectionType {

    @XmlElement(required = true)
    protected String title;
    @XmlElement(required = true)
    protected String connectionString;
    @XmlElement(required = true)
    protected XLptsDriverType driverType;
    @XmlElement(required = true)
    protected String properties;
    @XmlElement(required = true)
    protected String dataFileUrl;
    @XmlElement(required = true)
    protected String charset;
    // holdabilityString and holdabilityCode are stored independently, so setting one leaves the
    // other as it was.
    @XmlElement(required = true)
    protected String holdabilityString;
    protected int holdabilityCode;
    // No unit is fixed here; as a primitive long it reads 0 when never set or read.
    protected long timestamp;
    // Written as hexBinary through HexBinaryAdapter, two hex digits per byte, so 8 credential
    // bytes become 16 characters in the element.
    @XmlElement(required = true, type = String.class)
    @XmlJavaTypeAdapter(HexBinaryAdapter.class)
    @XmlSchemaType(name = "hexBinary")
    protected byte[] credentials;
    // id and version are attributes on the connection element rather than child elements, which is
    // why propOrder leaves them out.
    @XmlAttribute(required = true)
    protected String id;
    @XmlAttribute(required = true)
    protected String version;

    public String getTitle() {
        return title;
    }

    public void setTitle(String value) {
        this.title = value;
    }

    public String getConnectionString() {
        return connectionString;
    }

    public void setConnectionString(String value) {
        this.connectionString = value;
    }

    public XLptsDriverType getDriverType() {
        return driverType;
    }

    public void setDriverType(XLptsDriverType value) {
        this.driverType = value;
    }

    public String getProperties() {
        return properties;
    }

    public void setProperties(String value) {
        this.properties = value;
    }

    public String getDataFileUrl() {
        return dataFileUrl;
    }

    public void setDataFileUrl(String value) {
        this.dataFileUrl = value;
    }

    public String getCharset() {
        return charset;
    }

    public void setCharset(String value) {
        this.charset = value;
    }

    public String getHoldabilityString() {
        return holdabilityString;
    }

    public void setHoldabilityString(String value) {
        this.holdabilityString = value;
    }

    public int getHoldabilityCode() {
        return holdabilityCode;
    }

    public void setHoldabilityCode(int value) {
        this.holdabilityCode = value;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long value) {
        this.timestamp = value;
    }

    public byte[] getCredentials() {
        return credentials;
    }

    // Stores the caller's array reference as given, so changes to that array later are seen
    // through getCredentials.
    public void setCredentials(byte[] value) {
        this.credentials = ((byte[]) value);
    }

    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String value) {
        this.version = value;
    }

}
