package com.melrano._2009.xml.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for XLptsDBUpInsDelWhereType complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="XLptsDBUpInsDelWhereType">
 *   &lt;complexContent>
 *     &lt;extension base="XLptsDBUpInsDelType">
 *       &lt;sequence>
 *         &lt;element name="betweenOther" type="XLptsDBUpInsDelWhereType"/>
 *         &lt;element name="andConnector" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *         &lt;element name="operation" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XLptsDBUpInsDelWhereType", propOrder = {
    "betweenOther",
    "andConnector",
    "operation"
})
public class XLptsDBUpInsDelWhereType extends XLptsDBUpInsDelType {

    // This field has the same type as its class, so conditions can nest inside one another. A null
    // ends the chain and is left out when marshalled. The chain must not loop back to an object
    // already in it, because marshalling follows every link.
    @XmlElement(required = true)
    protected XLptsDBUpInsDelWhereType betweenOther;
    // Primitive, so a missing element reads as false.
    protected boolean andConnector;
    // This is free text. Nothing here restricts or checks its content.
    @XmlElement(required = true)
    protected String operation;

    /**
     * Gets the value of the betweenOther property.
     *
     * @return
     *     possible object is
     *     {@link XLptsDBUpInsDelWhereType }
     *
     */
    public XLptsDBUpInsDelWhereType getBetweenOther() {
        return betweenOther;
    }

    /**
     * Sets the value of the betweenOther property.
     *
     * @param value allowed object is {@link XLptsDBUpInsDelWhereType }
     *
     */
    public void setBetweenOther(XLptsDBUpInsDelWhereType value) {
        this.betweenOther = value;
    }

    /**
     * Gets the value of the andConnector property.
     *
     */
    public boolean isAndConnector() {
        return andConnector;
    }

    /**
     * Sets the value of the andConnector property.
     *
     */
    public void setAndConnector(boolean value) {
        this.andConnector = value;
    }

    /**
     * Gets the value of the operation property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getOperation() {
        return operation;
    }

    /**
     * Sets the value of the operation property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setOperation(String value) {
        this.operation = value;
    }
}
