package com.melrano._2009.xml.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for XLptsLocaleType complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="XLptsLocaleType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="country" type="XLptsSupportedCountriesType"/>
 *         &lt;element name="language" type="XLptsSupportedLanguesType"/>
 *       &lt;/sequence>
 *       &lt;attribute name="id" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XLptsLocaleType", propOrder = {
    "country",
    "language"
})
public class XLptsLocaleType {

    // Both elements are enum typed and written as their constant's name. A null leaves the element
    // out, even though the schema marks it required.
    @XmlElement(required = true)
    protected XLptsSupportedCountriesType country;
    @XmlElement(required = true)
    protected XLptsSupportedLanguesType language;
    // Unlike the other classes here, this attribute is not required. It is expected to be null at
    // times, and a null id is simply not written.
    @XmlAttribute
    protected String id;

    /**
     * Gets the value of the country property.
     *
     * @return
     *     possible object is
     *     {@link XLptsSupportedCountriesType }
     *
     */
    public XLptsSupportedCountriesType getCountry() {
        return country;
    }

    /**
     * Sets the value of the country property.
     *
     * @param value allowed object is {@link XLptsSupportedCountriesType }
     *
     */
    public void setCountry(XLptsSupportedCountriesType value) {
        this.country = value;
    }

    /**
     * Gets the value of the language property.
     *
     * @return
     *     possible object is
     *     {@link XLptsSupportedLanguesType }
     *
     */
    public XLptsSupportedLanguesType getLanguage() {
        return language;
    }

    /**
     * Sets the value of the language property.
     *
     * @param value allowed object is {@link XLptsSupportedLanguesType }
     *
     */
    public void setLanguage(XLptsSupportedLanguesType value) {
        this.language = value;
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
