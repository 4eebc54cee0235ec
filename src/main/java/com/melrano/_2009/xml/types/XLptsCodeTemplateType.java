/*
 * Holds one code template as a JAXB-bound bean with no logic of its own. The marshaller reads the
 * fields directly and writes name, then one entry element per list item, plus the id attribute.
 * The unmarshaller fills the same fields back in. The required flags shape only the generated
 * schema, so a document read without schema validation can leave name or id null.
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
 * A named set of code entries used by the code generator.
 * <p>
 * Fields are bound directly and element names are the field names; propOrder sets the order
 * they are written in. id is an attribute and is not listed there.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XLptsCodeTemplateType", propOrder = {
    "name",
    "entry"
})
public class XLptsCodeTemplateType {

    @XmlElement(required = true)
    protected String name;
    // Not annotated, so each item maps to its own repeated entry element with no wrapper element
    // around the group; a null list and an empty list both marshal to no entry elements.
    protected List<XLptsCodeEntryType> entry;
    // Written as an attribute of the template element; when it is null, the marshaller omits the
    // attribute rather than failing.
    @XmlAttribute(required = true)
    protected String id;

    /**
     * Gets the value of the name property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setName(String value) {
        // Stores the value as given without any check, so null is accepted and simply drops the
        // name element on the next marshal.
        this.name = value;
    }

    /**
     * Gets the value of the entry property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the entry property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getEntry().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link XLptsCodeEntryType }
     * 
     * 
     */
    public List<XLptsCodeEntryType> getEntry() {
        // The list is created on first access and kept, so this method never returns null. Items
        // added to the returned list are exactly what the next marshal writes; no copy is made in
        // between.
        if (entry == null) {
            entry = new ArrayList<XLptsCodeEntryType>();
        }
        return this.entry;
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
