package com.melrano._2009.xml.types;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Fields are bound directly, so the boolean's element name is isAndConnector, taken from the
 * field. Its accessors are isIsAndConnector and setIsAndConnector. Renaming the field changes the
 * XML, and propOrder must be updated to match.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XLptsDBStatementJoinType", propOrder = {
    "fromColumn",
    "operation",
    "toColumnListItem",
    "isAndConnector"
})
public class XLptsDBStatementJoinType {

    // Marked required, yet fromColumn and operation stay null when missing unless a schema
    // validates the input.
    @XmlElement(required = true)
    protected XLptsDBStatementColumnType fromColumn;
    @XmlElement(required = true)
    protected String operation;
    protected List<XLptsDBStatementColumnType> toColumnListItem;
    // Primitive: reads as false when absent, and is always written.
    protected boolean isAndConnector;

    /**
     * Gets the value of the fromColumn property.
     * 
     * @return
     *     possible object is
     *     {@link XLptsDBStatementColumnType }
     *     
     */
    public XLptsDBStatementColumnType getFromColumn() {
        return fromColumn;
    }

    /**
     * Sets the value of the fromColumn property.
     * 
     * @param value
     *     allowed object is
     *     {@link XLptsDBStatementColumnType }
     *     
     */
    public void setFromColumn(XLptsDBStatementColumnType value) {
        this.fromColumn = value;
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
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setOperation(String value) {
        this.operation = value;
    }

    /**
     * Gets the value of the toColumnListItem property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the toColumnListItem property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getToColumnListItem().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link XLptsDBStatementColumnType }
     * 
     * 
     */
    public List<XLptsDBStatementColumnType> getToColumnListItem() {
        // Creates the list on first use, so this never returns null. Entries keep list order when
        // written.
        if (toColumnListItem == null) {
            toColumnListItem = new ArrayList<XLptsDBStatementColumnType>();
        }
        return this.toColumnListItem;
    }

    /**
     * Gets the value of the isAndConnector property.
     * 
     */
    public boolean isIsAndConnector() {
        return isAndConnector;
    }

    /**
     * Sets the value of the isAndConnector property.
     * 
     */
    public void setIsAndConnector(boolean value) {
        this.isAndConnector = value;
    }

}
