package com.melrano._2009.xml.types;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for XLptsDBStatementType complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="XLptsDBStatementType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="title" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="connectionId" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="sqlStatementUnformatted" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="sqlStatementExtension" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="sqlStatementUser" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="sqlStatementModified" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *         &lt;element name="charset" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="tableTypesView" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="xResultSetType" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="xResultSetConcurrency" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="sqlStringFormat" type="XLptsDBSqlStringFormatType"/>
 *         &lt;element name="sqlDatabaseFormat" type="XLptsDBSqlDatabaseFormat"/>
 *         &lt;element name="criteriaType" type="XLptsDBStatementCriteriaType"/>
 *         &lt;element name="tableListItem" type="XLptsDBStatementTableType" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="columnListItem" type="XLptsDBStatementColumnType" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="createRootItem" type="XLptsDBCreateStatementRootType"/>
 *         &lt;element name="upInsDelListItem" type="XLptsDBUpInsDelType" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="typeOfStatement" type="XLptsDBTypeOfStatementType"/>
 *         &lt;element name="executable" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *       &lt;/sequence>
 *       &lt;attribute name="id" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="version" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="visible" use="required" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XLptsDBStatementType", propOrder = {
    "title",
    "connectionId",
    "sqlStatementUnformatted",
    "sqlStatementExtension",
    "sqlStatementUser",
    "sqlStatementModified",
    "charset",
    "tableTypesView",
    "xResultSetType",
    "xResultSetConcurrency",
    "sqlStringFormat",
    "sqlDatabaseFormat",
    "criteriaType",
    "tableListItem",
    "columnListItem",
    "createRootItem",
    "upInsDelListItem",
    "typeOfStatement",
    "executable"
})
public class XLptsDBStatementType {

    // With field access JAXB reads and writes these fields directly, not through the accessors,
    // and each element takes its field's name. Renaming a field therefore renames the XML element,
    // and the new name must also be put in propOrder, or building the JAXB context fails. Elements
    // are written in propOrder order.
    @XmlElement(required = true)
    protected String title;
    // The required flag only marks the element as mandatory in a schema. Without schema
    // validation, a missing element just leaves the field null, so readers must not assume these
    // strings are set.
    @XmlElement(required = true)
    protected String connectionId;
    @XmlElement(required = true)
    protected String sqlStatementUnformatted;
    @XmlElement(required = true)
    protected String sqlStatementExtension;
    @XmlElement(required = true)
    protected String sqlStatementUser;
    // Primitive fields have no annotation but are still mapped as elements. If the element is
    // missing, the field keeps its Java default, false here, so a missing element looks the same
    // as an explicit false.
    protected boolean sqlStatementModified;
    @XmlElement(required = true)
    protected String charset;
    // These ints read as 0 when their element is missing. Nothing here limits their range: any int
    // is stored and written back unchanged.
    protected int tableTypesView;
    protected int xResultSetType;
    protected int xResultSetConcurrency;
    @XmlElement(required = true)
    protected XLptsDBSqlStringFormatType sqlStringFormat;
    @XmlElement(required = true)
    protected XLptsDBSqlDatabaseFormat sqlDatabaseFormat;
    @XmlElement(required = true)
    protected XLptsDBStatementCriteriaType criteriaType;
    // Repeated elements map to lists. These fields stay null until the getter or the unmarshaller
    // fills them, so code in this class should use the getter rather than the field.
    protected List<XLptsDBStatementTableType> tableListItem;
    protected List<XLptsDBStatementColumnType> columnListItem;
    @XmlElement(required = true)
    protected XLptsDBCreateStatementRootType createRootItem;
    protected List<XLptsDBUpInsDelType> upInsDelListItem;
    // The enum is written as its constant's name. A null here leaves the element out on the next
    // marshal.
    @XmlElement(required = true)
    protected XLptsDBTypeOfStatementType typeOfStatement;
    protected boolean executable;
    // These three are attributes on the element itself, not child elements, so they do not appear
    // in propOrder. visible is primitive and reads as false when the attribute is missing.
    @XmlAttribute(required = true)
    protected String id;
    @XmlAttribute(required = true)
    protected String version;
    @XmlAttribute(required = true)
    protected boolean visible;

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
        // Setters store the value as given, with no null check. Passing null makes the element
        // disappear from the next marshal.
        this.title = value;
    }

    /**
     * Gets the value of the connectionId property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getConnectionId() {
        return connectionId;
    }

    /**
     * Sets the value of the connectionId property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setConnectionId(String value) {
        this.connectionId = value;
    }

    /**
     * Gets the value of the sqlStatementUnformatted property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getSqlStatementUnformatted() {
        return sqlStatementUnformatted;
    }

    /**
     * Sets the value of the sqlStatementUnformatted property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setSqlStatementUnformatted(String value) {
        this.sqlStatementUnformatted = value;
    }

    /**
     * Gets the value of the sqlStatementExtension property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getSqlStatementExtension() {
        return sqlStatementExtension;
    }

    /**
     * Sets the value of the sqlStatementExtension property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setSqlStatementExtension(String value) {
        this.sqlStatementExtension = value;
    }

    /**
     * Gets the value of the sqlStatementUser property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getSqlStatementUser() {
        return sqlStatementUser;
    }

    /**
     * Sets the value of the sqlStatementUser property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setSqlStatementUser(String value) {
        this.sqlStatementUser = value;
    }

    /**
     * Gets the value of the sqlStatementModified property.
     *
     */
    public boolean isSqlStatementModified() {
        return sqlStatementModified;
    }

    /**
     * Sets the value of the sqlStatementModified property.
     *
     */
    public void setSqlStatementModified(boolean value) {
        // This flag is stored on its own. No statement text setter changes it, so callers must
        // keep it in step with the text themselves.
        this.sqlStatementModified = value;
    }

    /**
     * Gets the value of the charset property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getCharset() {
        return charset;
    }

    /**
     * Sets the value of the charset property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setCharset(String value) {
        this.charset = value;
    }

    /**
     * Gets the value of the tableTypesView property.
     *
     */
    public int getTableTypesView() {
        return tableTypesView;
    }

    /**
     * Sets the value of the tableTypesView property.
     *
     */
    public void setTableTypesView(int value) {
        this.tableTypesView = value;
    }

    /**
     * Gets the value of the xResultSetType property.
     *
     */
    public int getXResultSetType() {
        return xResultSetType;
    }

    /**
     * Sets the value of the xResultSetType property.
     *
     */
    public void setXResultSetType(int value) {
        this.xResultSetType = value;
    }

    /**
     * Gets the value of the xResultSetConcurrency property.
     *
     */
    public int getXResultSetConcurrency() {
        return xResultSetConcurrency;
    }

    /**
     * Sets the value of the xResultSetConcurrency property.
     *
     */
    public void setXResultSetConcurrency(int value) {
        this.xResultSetConcurrency = value;
    }

    /**
     * Gets the value of the sqlStringFormat property.
     *
     * @return
     *     possible object is
     *     {@link XLptsDBSqlStringFormatType }
     *
     */
    public XLptsDBSqlStringFormatType getSqlStringFormat() {
        return sqlStringFormat;
    }

    /**
     * Sets the value of the sqlStringFormat property.
     *
     * @param value allowed object is {@link XLptsDBSqlStringFormatType }
     *
     */
    public void setSqlStringFormat(XLptsDBSqlStringFormatType value) {
        this.sqlStringFormat = value;
    }

    /**
     * Gets the value of the sqlDatabaseFormat property.
     *
     * @return
     *     possible object is
     *     {@link XLptsDBSqlDatabaseFormat }
     *
     */
    public XLptsDBSqlDatabaseFormat getSqlDatabaseFormat() {
        return sqlDatabaseFormat;
    }

    /**
     * Sets the value of the sqlDatabaseFormat property.
     *
     * @param value allowed object is {@link XLptsDBSqlDatabaseFormat }
     *
     */
    public void setSqlDatabaseFormat(XLptsDBSqlDatabaseFormat value) {
        this.sqlDatabaseFormat = value;
    }

    /**
     * Gets the value of the criteriaType property.
     *
     * @return
     *     possible object is
     *     {@link XLptsDBStatementCriteriaType }
     *
     */
    public XLptsDBStatementCriteriaType getCriteriaType() {
        return criteriaType;
    }

    /**
     * Sets the value of the criteriaType property.
     *
     * @param value allowed object is {@link XLptsDBStatementCriteriaType }
     *
     */
    public void setCriteriaType(XLptsDBStatementCriteriaType value) {
        this.criteriaType = value;
    }

    /**
     * Gets the value of the tableListItem property.
     *
     * <p>This accessor method returns a reference to the live list, not a snapshot. Therefore any
     * modification you make to the returned list will be present inside the JAXB object. This is why
     * there is not a <CODE>set</CODE> method for the tableListItem property.
     *
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getTableListItem().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list
     * {@link XLptsDBStatementTableType }
     *
     */
    public List<XLptsDBStatementTableType> getTableListItem() {
        // Because the list is created lazily, this getter never returns null. It returns the field
        // itself, so additions and removals show up when the object is marshalled. An empty list
        // writes no tableListItem elements, the same as a list that was never touched.
        if (tableListItem == null) {
            tableListItem = new ArrayList<>();
        }
        return this.tableListItem;
    }

    /**
     * Gets the value of the columnListItem property.
     *
     * <p>This accessor method returns a reference to the live list, not a snapshot. Therefore any
     * modification you make to the returned list will be present inside the JAXB object. This is why
     * there is not a <CODE>set</CODE> method for the columnListItem property.
     *
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getColumnListItem().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list
     * {@link XLptsDBStatementColumnType }
     *
     */
    public List<XLptsDBStatementColumnType> getColumnListItem() {
        // Same lazy rule as tableListItem. Items are written in list order, and duplicates are
        // kept, since the list does not filter them.
        if (columnListItem == null) {
            columnListItem = new ArrayList<>();
        }
        return this.columnListItem;
    }

    /**
     * Gets the value of the createRootItem property.
     *
     * @return
     *     possible object is
     *     {@link XLptsDBCreateStatementRootType }
     *
     */
    public XLptsDBCreateStatementRootType getCreateRootItem() {
        return createRootItem;
    }

    /**
     * Sets the value of the createRootItem property.
     *
     * @param value allowed object is {@link XLptsDBCreateStatementRootType }
     *
     */
    public void setCreateRootItem(XLptsDBCreateStatementRootType value) {
        this.createRootItem = value;
    }

    /**
     * Gets the value of the upInsDelListItem property.
     *
     * <p>This accessor method returns a reference to the live list, not a snapshot. Therefore any
     * modification you make to the returned list will be present inside the JAXB object. This is why
     * there is not a <CODE>set</CODE> method for the upInsDelListItem property.
     *
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getUpInsDelListItem().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list
     * {@link XLptsDBUpInsDelType }
     *
     */
    public List<XLptsDBUpInsDelType> getUpInsDelListItem() {
        // Same lazy rule. There is no setter, so to replace the contents, clear this list and then
        // add to it.
        if (upInsDelListItem == null) {
            upInsDelListItem = new ArrayList<>();
        }
        return this.upInsDelListItem;
    }

    /**
     * Gets the value of the typeOfStatement property.
     *
     * @return
     *     possible object is
     *     {@link XLptsDBTypeOfStatementType }
     *
     */
    public XLptsDBTypeOfStatementType getTypeOfStatement() {
        return typeOfStatement;
    }

    /**
     * Sets the value of the typeOfStatement property.
     *
     * @param value allowed object is {@link XLptsDBTypeOfStatementType }
     *
     */
    public void setTypeOfStatement(XLptsDBTypeOfStatementType value) {
        this.typeOfStatement = value;
    }

    /**
     * Gets the value of the executable property.
     *
     */
    public boolean isExecutable() {
        // Like sqlStatementModified, this flag is independent of every other field, and no other
        // setter updates it.
        return executable;
    }

    /**
     * Sets the value of the executable property.
     *
     */
    public void setExecutable(boolean value) {
        this.executable = value;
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

    /**
     * Gets the value of the visible property.
     *
     */
    public boolean isVisible() {
        return visible;
    }

    /**
     * Sets the value of the visible property.
     *
     */
    public void setVisible(boolean value) {
        this.visible = value;
    }
}
