package com.melrano._2009.xml.licencetype;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.HexBinaryAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**	 <p>Java class for XLptsLicenceType complex type.
*	 <p/>
*	 The following schema fragment specifies the expected content contained within this class.
*	 <pre>
*	 <complexType name="XLptsLicenceType">
*	 <complexContent>
*	 <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
*	 <sequence>
*	 <element name="id" type="{http://www.w3.org/2001/XMLSchema}string"/>
*	 <element name="no-of-licences" type="{http://www.w3.org/2001/XMLSchema}int"/>
*	 <element name="title" type="{http://www.w3.org/2001/XMLSchema}string"/>
*	 <element name="software-owner" type="{http://www.w3.org/2001/XMLSchema}string"/>
*	 <element name="licence-type" type="{http://www.w3.org/2001/XMLSchema}string"/>
*	 <element name="licenced-to" type="{http://www.w3.org/2001/XMLSchema}string"/>
*	 <element name="description" type="{http://www.w3.org/2001/XMLSchema}string"/>
*	 <element name="only-on-os" type="{http://www.w3.org/2001/XMLSchema}string"/>
*	 <element name="only-on-ip" type="{http://www.w3.org/2001/XMLSchema}string"/>
*	 <element name="only-on-mac" type="{http://www.w3.org/2001/XMLSchema}string"/>
*	 <element name="rights" type="{http://www.w3.org/2001/XMLSchema}string"/>
*	 <element name="violations" type="{http://www.w3.org/2001/XMLSchema}string"/>
*	 <element name="expiry-date" type="{http://www.w3.org/2001/XMLSchema}string"/>
*	 <element name="byteData1" type="{http://www.w3.org/2001/XMLSchema}hexBinary"/>
*	 <element name="byteData2" type="{http://www.w3.org/2001/XMLSchema}hexBinary"/>
*	 <element name="byteData3" type="{http://www.w3.org/2001/XMLSchema}hexBinary"/>
*	 <element name="byteData4" type="{http://www.w3.org/2001/XMLSchema}hexBinary"/>
*	 </sequence>
*	 </restriction>
*	 </complexContent>
*	 </complexType>
*	 <p/>
*	 </pre>
* 
*/
@SuppressWarnings({ "javadoc" })
@XmlAccessorType( XmlAccessType.FIELD )
@XmlType( name = "XLptsLicenceType", propOrder = { "id", "noOfLicences", "title", "softwareOwner", "licenceType", "licencedTo", "description", "onlyOnOs", "onlyOnIp", "onlyOnMac", "rights", "violations", "expiryDate", "byteData1", "byteData2", "byteData3", "byteData4" })
public class XLptsLicenceType {

    // Elements are written in the order given by propOrder on the class, not in declaration order;
    // renaming a field means updating that list too. required marks the element as mandatory in
    // the schema.
    @XmlElement( required = true )
    protected String id;
    // The only element not marked required. As a primitive int it holds 0 when the element is
    // absent, so a missing count and an explicit 0 cannot be told apart.
    @XmlElement( name = "no-of-licences" )
    protected int noOfLicences;
    @XmlElement( required = true )
    protected String title;
    @XmlElement( name = "software-owner", required = true )
    protected String softwareOwner;
    @XmlElement( name = "licence-type", required = true )
    protected String licenceType;
    @XmlElement( name = "licenced-to", required = true )
    protected String licencedTo;
    @XmlElement( required = true )
    protected String description;
    // The only-on values are kept as plain strings; nothing in this class compares or checks them.
    @XmlElement( name = "only-on-os", required = true )
    protected String onlyOnOs;
    @XmlElement( name = "only-on-ip", required = true )
    protected String onlyOnIp;
    @XmlElement( name = "only-on-mac", required = true )
    protected String onlyOnMac;
    @XmlElement( required = true )
    protected String rights;
    @XmlElement( required = true )
    protected String violations;
    // Kept as plain text; no date parsing or format check happens in this class.
    @XmlElement( name = "expiry-date", required = true )
    protected String expiryDate;
    // HexBinaryAdapter turns the bytes into hexBinary text and back, which is why the element type
    // is given as String. The same mapping applies to byteData2, byteData3 and byteData4.
    @XmlElement( required = true, type = String.class )
    @XmlJavaTypeAdapter( HexBinaryAdapter.class )
    @XmlSchemaType( name = "hexBinary" )
    protected byte[] byteData1;
    @XmlElement( required = true, type = String.class )
    @XmlJavaTypeAdapter( HexBinaryAdapter.class )
    @XmlSchemaType( name = "hexBinary" )
    protected byte[] byteData2;
    @XmlElement( required = true, type = String.class )
    @XmlJavaTypeAdapter( HexBinaryAdapter.class )
    @XmlSchemaType( name = "hexBinary" )
    protected byte[] byteData3;
    @XmlElement( required = true, type = String.class )
    @XmlJavaTypeAdapter( HexBinaryAdapter.class )
    @XmlSchemaType( name = "hexBinary" )
    protected byte[] byteData4;




    /**
     * gets the value of the ID
     * 
     * @return
     */
    public String getId() {
        // Null until setId is called or an id element is unmarshalled.
        return this.id;
    }


    /**
     * sets the value of the ID
     * 
     * @param id the ID
     */
    public void setId( String id ) {
        this.id = id;
    }


    /**
     * Gets the value of the noOfLicences property.
     * 
     * @return possible object is {@link int }
     */
    public int getNoOfLicences() {
        // Returns 0 when the count was never set or was absent from the XML.
        return this.noOfLicences;
    }


    /**
     * Sets the value of the noOfLicences property.
     * 
     * @param value allowed object is {@link int }
     */
    public void setNoOfLicences( int value ) {
        // No range check is made; negative values are stored as given.
        this.noOfLicences = value;
    }


    /**
     * Gets the value of the title property.
     * 
     * @return possible object is {@link String }
     */
    public String getTitle() {
        return this.title;
    }


    /**
     * Sets the value of the title property.
     * 
     * @param title allowed object is {@link String }
     */
    public void setTitle( String title ) {
        this.title = title;
    }


    /**
     * Gets the value of the softwareOwner property.
     * 
     * @return possible object is {@link String }
     */
    public String getSoftwareOwner() {
        return this.softwareOwner;
    }


    /**
     * Sets the value of the softwareOwner property.
     * 
     * @param value allowed object is {@link String }
     */
    public void setSoftwareOwner( String value ) {
        this.softwareOwner = value;
    }


    /**
     * Gets the value of the licenceType property.
     * 
     * @return possible object is {@link String }
     */
    public String getLicenceType() {
        return this.licenceType;
    }


    /**
     * Sets the value of the licenceType property.
     * 
     * @param value allowed object is {@link String }
     */
    public void setLicenceType( String value ) {
        this.licenceType = value;
    }


    /**
     * Gets the value of the licencedTo property.
     * 
     * @return possible object is {@link String }
     */
    public String getLicencedTo() {
        return this.licencedTo;
    }


    /**
     * Sets the value of the licencedTo property.
     * 
     * @param value allowed object is {@link String }
     */
    public void setLicencedTo( String value ) {
        this.licencedTo = value;
    }


    /**
     * Gets the value of the description property.
     * 
     * @return possible object is {@link String }
     */
    public String getDescription() {
        return this.description;
    }


    /**
     * Sets the value of the description property.
     * 
     * @param value allowed object is {@link String }
     */
    public void setDescription( String value ) {
        this.description = value;
    }


    /**
     * Gets the value of the onlyOnOs property.
     * 
     * @return possible object is {@link String }
     */
    public String getOnlyOnOs() {
        return this.onlyOnOs;
    }


    /**
     * Sets the value of the onlyOnOs property.
     * 
     * @param value allowed object is {@link String }
     */
    public void setOnlyOnOs( String value ) {
        this.onlyOnOs = value;
    }


    /**
     * Gets the value of the onlyOnIp property.
     * 
     * @return possible object is {@link String }
     */
    public String getOnlyOnIp() {
        return this.onlyOnIp;
    }


    /**
     * Sets the value of the onlyOnIp property.
     * 
     * @param value allowed object is {@link String }
     */
    public void setOnlyOnIp( String value ) {
        this.onlyOnIp = value;
    }


    /**
     * Gets the value of the onlyOnMac property.
     * 
     * @return possible object is {@link String }
     */
    public String getOnlyOnMac() {
        return this.onlyOnMac;
    }


    /**
     * Sets the value of the onlyOnMac property.
     * 
     * @param value allowed object is {@link String }
     */
    public void setOnlyOnMac( String value ) {
        this.onlyOnMac = value;
    }


    /**
     * Gets the value of the rights property.
     * 
     * @return possible object is {@link String }
     */
    public String getRights() {
        return this.rights;
    }


    /**
     * Sets the value of the rights property.
     * 
     * @param value allowed object is {@link String }
     */
    public void setRights( String value ) {
        this.rights = value;
    }


    /**
     * Gets the value of the violations property.
     * 
     * @return possible object is {@link String }
     */
    public String getViolations() {
        return this.violations;
    }


    /**
     * Sets the value of the violations property.
     * 
     * @param value allowed object is {@link String }
     */
    public void setViolations( String value ) {
        this.violations = value;
    }


    /**
     * Gets the value of the expiryDate property.
     * 
     * @return possible object is {@link String }
     */
    public String getExpiryDate() {
        return this.expiryDate;
    }


    /**
     * Sets the value of the expiryDate property.
     * 
     * @param value allowed object is {@link String }
     */
    public void setExpiryDate( String value ) {
        this.expiryDate = value;
    }


    /**
     * Gets the value of the byteData1 property.
     * 
     * @return possible object is byte[]
     */
    public byte[] getByteData1() {
        // Returns the stored array itself, not a copy, so changes made by the caller alter this
        // object. The same holds for the other byteData getters.
        return this.byteData1;
    }


    /**
     * Sets the value of the byteData1 property.
     * 
     * @param value allowed object is byte[]
     */
    public void setByteData1( byte[] value ) {
        // Stores the caller's array reference. Later changes to that array show up here and in
        // anything marshalled afterwards; the other byteData setters behave the same way.
        this.byteData1 = value;
    }


    /**
     * Gets the value of the byteData2 property.
     * 
     * @return possible object is byte[]
     */
    public byte[] getByteData2() {
        return this.byteData2;
    }


    /**
     * Sets the value of the byteData2 property.
     * 
     * @param value allowed object is byte[]
     */
    public void setByteData2( byte[] value ) {
        this.byteData2 = value;
    }


    /**
     * Gets the value of the byteData3 property.
     * 
     * @return possible object is byte[]
     */
    public byte[] getByteData3() {
        return this.byteData3;
    }


    /**
     * Sets the value of the byteData3 property.
     * 
     * @param value allowed object is byte[]
     */
    public void setByteData3( byte[] value ) {
        this.byteData3 = value;
    }


    /**
     * Gets the value of the byteData4 property.
     * 
     * @return possible object is byte[]
     */
    public byte[] getByteData4() {
        return this.byteData4;
    }


    /**
     * Sets the value of the byteData4 property.
     * 
     * @param value allowed object is byte[]
     */
    public void setByteData4( byte[] value ) {
        this.byteData4 = value;
    }
}
