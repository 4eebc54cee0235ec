package com.melrano._2009.xml.types;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for XLptsDBWorkspaceType complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="XLptsDBWorkspaceType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="mainScreenDimensions" type="XLptsDimensionType"/>
 *         &lt;element name="split1Location" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="split2Location" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="split3Location" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="split4Location" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="lastOpenedFolder" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="recentProjectListItem" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="recentProjectTempListItem" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="lookAndFeel" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="language" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="buttons" type="XLptsButtonDisplayType"/>
 *         &lt;element name="visibleError" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *         &lt;element name="visibleMessage" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *         &lt;element name="visibleDebug" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *         &lt;element name="visibleWarning" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *         &lt;element name="popupError" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *         &lt;element name="popupMessage" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *         &lt;element name="popupDebug" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *         &lt;element name="popupWarning" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *         &lt;element name="dateFormat" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *         &lt;element name="hourFormat" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *       &lt;attribute name="id" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="version" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XLptsDBWorkspaceType", propOrder = {
    "mainScreenDimensions",
    "split1Location",
    "split2Location",
    "split3Location",
    "split4Location",
    "lastOpenedFolder",
    "recentProjectListItem",
    "recentProjectTempListItem",
    "lookAndFeel",
    "language",
    "buttons",
    "visibleError",
    "visibleMessage",
    "visibleDebug",
    "visibleWarning",
    "popupError",
    "popupMessage",
    "popupDebug",
    "popupWarning",
    "dateFormat",
    "hourFormat"
})
public class XLptsDBWorkspaceType {

    // With field access, the element names come from these field names and their order from
    // propOrder, so renaming a field means updating both. Required elements can still be null
    // after unmarshalling if no schema validation is applied, and a null field is omitted when
    // written.
    @XmlElement(required = true)
    protected XLptsDimensionType mainScreenDimensions;
    // Each split location reads as 0 when its element is missing. Any int is stored as given, with
    // no check against mainScreenDimensions or against the other splits.
    protected int split1Location;
    protected int split2Location;
    protected int split3Location;
    protected int split4Location;
    @XmlElement(required = true)
    protected String lastOpenedFolder;
    // Each string becomes its own repeated element, written in list order. Both lists stay null
    // until their getter or the unmarshaller creates them.
    protected List<String> recentProjectListItem;
    protected List<String> recentProjectTempListItem;
    @XmlElement(required = true)
    protected String lookAndFeel;
    @XmlElement(required = true)
    protected String language;
    @XmlElement(required = true)
    protected XLptsButtonDisplayType buttons;
    // These eight flags each read as false when their element is missing. They are independent,
    // and no setter changes any flag but its own.
    protected boolean visibleError;
    protected boolean visibleMessage;
    protected boolean visibleDebug;
    protected boolean visibleWarning;
    protected boolean popupError;
    protected boolean popupMessage;
    protected boolean popupDebug;
    protected boolean popupWarning;
    // dateFormat is mapped as a boolean, so only boolean text is read back. hourFormat, next in
    // order, is a free string. Changing either Java type changes the XML that is accepted.
    protected boolean dateFormat;
    @XmlElement(required = true)
    protected String hourFormat;
    // These are attributes, not elements, so they are left out of propOrder. A null attribute is
    // not written at all.
    @XmlAttribute(required = true)
    protected String id;
    @XmlAttribute(required = true)
    protected String version;

    /**
     * Gets the value of the mainScreenDimensions property.
     *
     * @return
     *     possible object is
     *     {@link XLptsDimensionType }
     *
     */
    public XLptsDimensionType getMainScreenDimensions() {
        return mainScreenDimensions;
    }

    /**
     * Sets the value of the mainScreenDimensions property.
     *
     * @param value allowed object is {@link XLptsDimensionType }
     *
     */
    public void setMainScreenDimensions(XLptsDimensionType value) {
        // The setter keeps the caller's object itself, not a copy, so later changes to that object
        // show up in this workspace.
        this.mainScreenDimensions = value;
    }

    /**
     * Gets the value of the split1Location property.
     *
     */
    public int getSplit1Location() {
        return split1Location;
    }

    /**
     * Sets the value of the split1Location property.
     *
     */
    public void setSplit1Location(int value) {
        this.split1Location = value;
    }

    /**
     * Gets the value of the split2Location property.
     *
     */
    public int getSplit2Location() {
        return split2Location;
    }

    /**
     * Sets the value of the split2Location property.
     *
     */
    public void setSplit2Location(int value) {
        this.split2Location = value;
    }

    /**
     * Gets the value of the split3Location property.
     *
     */
    public int getSplit3Location() {
        return split3Location;
    }

    /**
     * Sets the value of the split3Location property.
     *
     */
    public void setSplit3Location(int value) {
        this.split3Location = value;
    }

    /**
     * Gets the value of the split4Location property.
     *
     */
    public int getSplit4Location() {
        return split4Location;
    }

    /**
     * Sets the value of the split4Location property.
     *
     */
    public void setSplit4Location(int value) {
        this.split4Location = value;
    }

    /**
     * Gets the value of the lastOpenedFolder property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getLastOpenedFolder() {
        return lastOpenedFolder;
    }

    /**
     * Sets the value of the lastOpenedFolder property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setLastOpenedFolder(String value) {
        this.lastOpenedFolder = value;
    }

    /**
     * Gets the value of the recentProjectListItem property.
     *
     * <p>This accessor method returns a reference to the live list, not a snapshot. Therefore any
     * modification you make to the returned list will be present inside the JAXB object. This is why
     * there is not a <CODE>set</CODE> method for the recentProjectListItem property.
     *
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getRecentProjectListItem().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list
     * {@link String }
     *
     */
    public List<String> getRecentProjectListItem() {
        // Lazy creation means this never returns null. The list is the field itself, and with no
        // setter all changes go through it. Duplicates are kept, and an empty list writes no
        // elements.
        if (recentProjectListItem == null) {
            recentProjectListItem = new ArrayList<>();
        }
        return this.recentProjectListItem;
    }

    /**
     * Gets the value of the recentProjectTempListItem property.
     *
     * <p>This accessor method returns a reference to the live list, not a snapshot. Therefore any
     * modification you make to the returned list will be present inside the JAXB object. This is why
     * there is not a <CODE>set</CODE> method for the recentProjectTempListItem property.
     *
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getRecentProjectTempListItem().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list
     * {@link String }
     *
     */
    public List<String> getRecentProjectTempListItem() {
        // Same lazy rule. This list is separate from recentProjectListItem, so adding to one never
        // touches the other.
        if (recentProjectTempListItem == null) {
            recentProjectTempListItem = new ArrayList<>();
        }
        return this.recentProjectTempListItem;
    }

    /**
     * Gets the value of the lookAndFeel property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getLookAndFeel() {
        return lookAndFeel;
    }

    /**
     * Sets the value of the lookAndFeel property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setLookAndFeel(String value) {
        this.lookAndFeel = value;
    }

    /**
     * Gets the value of the language property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getLanguage() {
        return language;
    }

    /**
     * Sets the value of the language property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setLanguage(String value) {
        this.language = value;
    }

    /**
     * Gets the value of the buttons property.
     *
     * @return
     *     possible object is
     *     {@link XLptsButtonDisplayType }
     *
     */
    public XLptsButtonDisplayType getButtons() {
        return buttons;
    }

    /**
     * Sets the value of the buttons property.
     *
     * @param value allowed object is {@link XLptsButtonDisplayType }
     *
     */
    public void setButtons(XLptsButtonDisplayType value) {
        this.buttons = value;
    }

    /**
     * Gets the value of the visibleError property.
     *
     */
    public boolean isVisibleError() {
        return visibleError;
    }

    /**
     * Sets the value of the visibleError property.
     *
     */
    public void setVisibleError(boolean value) {
        this.visibleError = value;
    }

    /**
     * Gets the value of the visibleMessage property.
     *
     */
    public boolean isVisibleMessage() {
        return visibleMessage;
    }

    /**
     * Sets the value of the visibleMessage property.
     *
     */
    public void setVisibleMessage(boolean value) {
        this.visibleMessage = value;
    }

    /**
     * Gets the value of the visibleDebug property.
     *
     */
    public boolean isVisibleDebug() {
        return visibleDebug;
    }

    /**
     * Sets the value of the visibleDebug property.
     *
     */
    public void setVisibleDebug(boolean value) {
        this.visibleDebug = value;
    }

    /**
     * Gets the value of the visibleWarning property.
     *
     */
    public boolean isVisibleWarning() {
        return visibleWarning;
    }

    /**
     * Sets the value of the visibleWarning property.
     *
     */
    public void setVisibleWarning(boolean value) {
        this.visibleWarning = value;
    }

    /**
     * Gets the value of the popupError property.
     *
     */
    public boolean isPopupError() {
        return popupError;
    }

    /**
     * Sets the value of the popupError property.
     *
     */
    public void setPopupError(boolean value) {
        this.popupError = value;
    }

    /**
     * Gets the value of the popupMessage property.
     *
     */
    public boolean isPopupMessage() {
        return popupMessage;
    }

    /**
     * Sets the value of the popupMessage property.
     *
     */
    public void setPopupMessage(boolean value) {
        this.popupMessage = value;
    }

    /**
     * Gets the value of the popupDebug property.
     *
     */
    public boolean isPopupDebug() {
        return popupDebug;
    }

    /**
     * Sets the value of the popupDebug property.
     *
     */
    public void setPopupDebug(boolean value) {
        this.popupDebug = value;
    }

    /**
     * Gets the value of the popupWarning property.
     *
     */
    public boolean isPopupWarning() {
        return popupWarning;
    }

    /**
     * Sets the value of the popupWarning property.
     *
     */
    public void setPopupWarning(boolean value) {
        this.popupWarning = value;
    }

    /**
     * Gets the value of the dateFormat property.
     *
     */
    public boolean isDateFormat() {
        return dateFormat;
    }

    /**
     * Sets the value of the dateFormat property.
     *
     */
    public void setDateFormat(boolean value) {
        this.dateFormat = value;
    }

    /**
     * Gets the value of the hourFormat property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getHourFormat() {
        return hourFormat;
    }

    /**
     * Sets the value of the hourFormat property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setHourFormat(String value) {
        this.hourFormat = value;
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
     * @param value allowed object is {@link String }
     *
     */
    public void setVersion(String value) {
        this.version = value;
    }
}
