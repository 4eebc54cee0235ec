package com.melrano._2009.xml.types;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**	 <p>Factory for the Java objects of this package.
*	 <p/>
*	 <pre>
*	 To create new instances of Java object contained within this package.
*	 <p/>
*	 </pre>
* 
*/
@SuppressWarnings({ "javadoc" })
@XmlRegistry
public class ObjectFactory {

    // One QName per global element of this package, all in the same namespace. Each must match the
    // name and namespace in the @XmlElementDecl of its factory method below. Only these ten types
    // can appear as a standalone element; the other types have just a no-argument creator.
    private final static QName _XLptsDriverExtensionType_QNAME = new QName("http://www.lapetus-ltd.com/2009/xml/types", "XLptsDriverExtensionType");
    private final static QName _XLptsCipherKeyType_QNAME = new QName("http://www.lapetus-ltd.com/2009/xml/types", "XLptsCipherKeyType");
    private final static QName _XLptsDBWorkspaceType_QNAME = new QName("http://www.lapetus-ltd.com/2009/xml/types", "XLptsDBWorkspaceType");
    private final static QName _XLptsDriverLoaderType_QNAME = new QName("http://www.lapetus-ltd.com/2009/xml/types", "XLptsDriverLoaderType");
    private final static QName _XLptsDBProjectType_QNAME = new QName("http://www.lapetus-ltd.com/2009/xml/types", "XLptsDBProjectType");
    private final static QName _XLptsDBConnectionType_QNAME = new QName("http://www.lapetus-ltd.com/2009/xml/types", "XLptsDBConnectionType");
    private final static QName _XLptsCodeEntryType_QNAME = new QName("http://www.lapetus-ltd.com/2009/xml/types", "XLptsCodeEntryType");
    private final static QName _XLptsDriverType_QNAME = new QName("http://www.lapetus-ltd.com/2009/xml/types", "XLptsDriverType");
    private final static QName _XLptsXmlRowSetType_QNAME = new QName("http://www.lapetus-ltd.com/2009/xml/types", "XLptsXmlRowSetType");
    private final static QName _XLptsCodeTemplateType_QNAME = new QName("http://www.lapetus-ltd.com/2009/xml/types", "XLptsCodeTemplateType");

    /** ObjectFactory constructor */
    public ObjectFactory() { }


    /** Create an instance of XLptsDBStatementTableType */
    public XLptsDBStatementTableType createXLptsDBStatementTableType() {
        // Each no-argument creator returns a new instance on every call; nothing is cached or
        // shared between calls.
        return new XLptsDBStatementTableType();
    }
    /** Create an instance of XLptsXmlRowSetType */
    public XLptsXmlRowSetType createXLptsXmlRowSetType() {
        // XLptsXmlRowSetType has both this creator and a JAXBElement wrapper further down, because
        // it is also declared as a global element.
        return new XLptsXmlRowSetType();
    }
    /** Create an instance of XLptsDBConnectionGroupType */
    public XLptsDBConnectionGroupType createXLptsDBConnectionGroupType() {
        return new XLptsDBConnectionGroupType();
    }
    /** Create an instance of XLptsXmlRowSetTableType */
    public XLptsXmlRowSetTableType createXLptsXmlRowSetTableType() {
        return new XLptsXmlRowSetTableType();
    }
    /** Create an instance of XLptsDimensionType */
    public XLptsDimensionType createXLptsDimensionType() {
        return new XLptsDimensionType();
    }
    /** Create an instance of XLptsODBCDriverType */
    public XLptsODBCDriverType createXLptsODBCDriverType() {
        return new XLptsODBCDriverType();
    }
    /** Create an instance of XLptsDBSqlStringFormatType */
    public XLptsDBSqlStringFormatType createXLptsDBSqlStringFormatType() {
        return new XLptsDBSqlStringFormatType();
    }
    /** Create an instance of XLptsDriverLoaderType */
    public XLptsDriverLoaderType createXLptsDriverLoaderType() {
        return new XLptsDriverLoaderType();
    }
    /** Create an instance of XLptsFunctionParameterType */
    public XLptsFunctionParameterType createXLptsFunctionParameterType() {
        return new XLptsFunctionParameterType();
    }
    /** Create an instance of XLptsDBCreateStatementColumnType */
    public XLptsDBCreateStatementColumnType createXLptsDBCreateStatementColumnType() {
        return new XLptsDBCreateStatementColumnType();
    }
    /** Create an instance of XLptsDBCreateStatementColumnCollateType */
    public XLptsDBCreateStatementColumnCollateType createXLptsDBCreateStatementColumnCollateType() {
        return new XLptsDBCreateStatementColumnCollateType();
    }
    /** Create an instance of XLptsDBUpInsDelSetType */
    public XLptsDBUpInsDelSetType createXLptsDBUpInsDelSetType() {
        return new XLptsDBUpInsDelSetType();
    }
    /** Create an instance of XLptsDBStatementCriteriaType */
    public XLptsDBStatementCriteriaType createXLptsDBStatementCriteriaType() {
        return new XLptsDBStatementCriteriaType();
    }
    /** Create an instance of XLptsDBCreateStatementColumnSqlType */
    public XLptsDBCreateStatementColumnSqlType createXLptsDBCreateStatementColumnSqlType() {
        return new XLptsDBCreateStatementColumnSqlType();
    }
    /** Create an instance of XLptsXmlRowSetRowObjectType */
    public XLptsXmlRowSetRowObjectType createXLptsXmlRowSetRowObjectType() {
        return new XLptsXmlRowSetRowObjectType();
    }
    /** Create an instance of XLptsDriverExtensionSubType */
    public XLptsDriverExtensionSubType createXLptsDriverExtensionSubType() {
        return new XLptsDriverExtensionSubType();
    }
    /** Create an instance of XLptsXmlRowSetSingleRowType */
    public XLptsXmlRowSetSingleRowType createXLptsXmlRowSetSingleRowType() {
        return new XLptsXmlRowSetSingleRowType();
    }
    /** Create an instance of XLptsDBCreateStatementTableCommitType */
    public XLptsDBCreateStatementTableCommitType createXLptsDBCreateStatementTableCommitType() {
        return new XLptsDBCreateStatementTableCommitType();
    }
    /** Create an instance of XLptsClassInfoType */
    public XLptsClassInfoType createXLptsClassInfoType() {
        return new XLptsClassInfoType();
    }
    /** Create an instance of XLptsDBWorkspaceType */
    public XLptsDBWorkspaceType createXLptsDBWorkspaceType() {
        return new XLptsDBWorkspaceType();
    }
    /** Create an instance of XLptsDBStatementJoinType */
    public XLptsDBStatementJoinType createXLptsDBStatementJoinType() {
        return new XLptsDBStatementJoinType();
    }
    /** Create an instance of XLptsDBCreateStatementTableGlobalLocal */
    public XLptsDBCreateStatementTableGlobalLocal createXLptsDBCreateStatementTableGlobalLocal() {
        return new XLptsDBCreateStatementTableGlobalLocal();
    }
    /** Create an instance of XLptsCodeEntryType */
    public XLptsCodeEntryType createXLptsCodeEntryType() {
        return new XLptsCodeEntryType();
    }
    /** Create an instance of XLptsDBStatementGroupType */
    public XLptsDBStatementGroupType createXLptsDBStatementGroupType() {
        return new XLptsDBStatementGroupType();
    }
    /** Create an instance of XLptsDBStatementColumnType */
    public XLptsDBStatementColumnType createXLptsDBStatementColumnType() {
        return new XLptsDBStatementColumnType();
    }
    /** Create an instance of XLptsDBCreateStatementRootType */
    public XLptsDBCreateStatementRootType createXLptsDBCreateStatementRootType() {
        return new XLptsDBCreateStatementRootType();
    }
    /** Create an instance of XLptsDBStatementType */
    public XLptsDBStatementType createXLptsDBStatementType() {
        return new XLptsDBStatementType();
    }
    /** Create an instance of XLptsCipherKeyType */
    public XLptsCipherKeyType createXLptsCipherKeyType() {
        // Like XLptsXmlRowSetType, this type is also a global element and has a wrapper method
        // below.
        return new XLptsCipherKeyType();
    }
    /** Create an instance of XLptsDriverExtensionType */
    public XLptsDriverExtensionType createXLptsDriverExtensionType() {
        return new XLptsDriverExtensionType();
    }
    /** Create an instance of XLptsDriverType */
    public XLptsDriverType createXLptsDriverType() {
        return new XLptsDriverType();
    }
    /** Create an instance of XLptsDBCreateTableConstraintType */
    public XLptsDBCreateTableConstraintType createXLptsDBCreateTableConstraintType() {
        return new XLptsDBCreateTableConstraintType();
    }
    /** Create an instance of XLptsDBUpInsDelWhereType */
    public XLptsDBUpInsDelWhereType createXLptsDBUpInsDelWhereType() {
        return new XLptsDBUpInsDelWhereType();
    }
    /** Create an instance of XLptsDBCreateStatementColumnDefaultType */
    public XLptsDBCreateStatementColumnDefaultType createXLptsDBCreateStatementColumnDefaultType() {
        return new XLptsDBCreateStatementColumnDefaultType();
    }
    /** Create an instance of XLptsDBConnectionType */
    public XLptsDBConnectionType createXLptsDBConnectionType() {
        return new XLptsDBConnectionType();
    }
    /** Create an instance of XLptsDBCreateStatementTableTemporaryType */
    public XLptsDBCreateStatementTableTemporaryType createXLptsDBCreateStatementTableTemporaryType() {
        return new XLptsDBCreateStatementTableTemporaryType();
    }
    /** Create an instance of XLptsDBCreateColumnConstraintType */
    public XLptsDBCreateColumnConstraintType createXLptsDBCreateColumnConstraintType() {
        return new XLptsDBCreateColumnConstraintType();
    }
    /** Create an instance of XLptsDBStatementCriteriaItemType */
    public XLptsDBStatementCriteriaItemType createXLptsDBStatementCriteriaItemType() {
        return new XLptsDBStatementCriteriaItemType();
    }
    /** Create an instance of XLptsDBProjectType */
    public XLptsDBProjectType createXLptsDBProjectType() {
        // XLptsDBProjectType is also declared as a global element; see
        // createXLptsDBProjectType(Object) below.
        return new XLptsDBProjectType();
    }
    /** Create an instance of XLptsDriverInterfaceType */
    public XLptsDriverInterfaceType createXLptsDriverInterfaceType() {
        return new XLptsDriverInterfaceType();
    }
    /** Create an instance of XLptsDBCreateStatementTableType */
    public XLptsDBCreateStatementTableType createXLptsDBCreateStatementTableType() {
        return new XLptsDBCreateStatementTableType();
    }
    /** Create an instance of XLptsLocaleType */
    public XLptsLocaleType createXLptsLocaleType() {
        return new XLptsLocaleType();
    }
    /** Create an instance of XLptsCodeTemplateType */
    public XLptsCodeTemplateType createXLptsCodeTemplateType() {
        return new XLptsCodeTemplateType();
    }
    /** Create an instance of XLptsDBCreateStatementColumnSizeType */
    public XLptsDBCreateStatementColumnSizeType createXLptsDBCreateStatementColumnSizeType() {
        return new XLptsDBCreateStatementColumnSizeType();
    }
    /**
     * Create an instance of XLptsDriverExtensionType
     * 
     * @param value
     * @return
     */
    @XmlElementDecl( namespace = "http://www.lapetus-ltd.com/2009/xml/types", name = "XLptsDriverExtensionType" )
    public JAXBElement<Object> createXLptsDriverExtensionType(Object value) {
        // Wraps any value as the named global element. The declared type is Object and the scope
        // null, so a value of any class is accepted here. The element name comes from the QName,
        // not from the value.
        return new JAXBElement<Object>(_XLptsDriverExtensionType_QNAME, Object.class, null, value);
    }
    /**
     * Create an instance of XLptsCipherKeyType
     * 
     * @param value
     * @return
     */
    @XmlElementDecl( namespace = "http://www.lapetus-ltd.com/2009/xml/types", name = "XLptsCipherKeyType" )
    public JAXBElement<Object> createXLptsCipherKeyType(Object value) {
        // Same pattern, using the cipher key element name.
        return new JAXBElement<Object>(_XLptsCipherKeyType_QNAME, Object.class, null, value);
    }
    /**
     * Create an instance of XLptsDBWorkspaceType
     * 
     * @param value
     * @return
     */
    @XmlElementDecl( namespace = "http://www.lapetus-ltd.com/2009/xml/types", name = "XLptsDBWorkspaceType" )
    public JAXBElement<Object> createXLptsDBWorkspaceType(Object value) {
        return new JAXBElement<Object>(_XLptsDBWorkspaceType_QNAME, Object.class, null, value);
    }
    /**
     * Create an instance of XLptsDriverLoaderType
     * 
     * @param value
     * @return
     */
    @XmlElementDecl( namespace = "http://www.lapetus-ltd.com/2009/xml/types", name = "XLptsDriverLoaderType" )
    public JAXBElement<Object> createXLptsDriverLoaderType(Object value) {
        return new JAXBElement<Object>(_XLptsDriverLoaderType_QNAME, Object.class, null, value);
    }
    /**
     * Create an instance of XLptsDBProjectType
     * 
     * @param value
     * @return
     */
    @XmlElementDecl( namespace = "http://www.lapetus-ltd.com/2009/xml/types", name = "XLptsDBProjectType" )
    public JAXBElement<Object> createXLptsDBProjectType(Object value) {
        // The project element wrapper. It accepts any value, so passing something other than an
        // XLptsDBProjectType is not rejected at this point.
        return new JAXBElement<Object>(_XLptsDBProjectType_QNAME, Object.class, null, value);
    }
    /**
     * Create an instance of XLptsDBConnectionType
     * 
     * @param value
     * @return
     */
    @XmlElementDecl( namespace = "http://www.lapetus-ltd.com/2009/xml/types", name = "XLptsDBConnectionType" )
    public JAXBElement<Object> createXLptsDBConnectionType(Object value) {
        return new JAXBElement<Object>(_XLptsDBConnectionType_QNAME, Object.class, null, value);
    }
    /**
     * Create an instance of XLptsCodeEntryType
     * 
     * @param value
     * @return
     */
    @XmlElementDecl( namespace = "http://www.lapetus-ltd.com/2009/xml/types", name = "XLptsCodeEntryType" )
    public JAXBElement<Object> createXLptsCodeEntryType(Object value) {
        return new JAXBElement<Object>(_XLptsCodeEntryType_QNAME, Object.class, null, value);
    }
    /**
     * Create an instance of XLptsDriverType
     * 
     * @param value
     * @return
     */
    @XmlElementDecl( namespace = "http://www.lapetus-ltd.com/2009/xml/types", name = "XLptsDriverType" )
    public JAXBElement<Object> createXLptsDriverType(Object value) {
        return new JAXBElement<Object>(_XLptsDriverType_QNAME, Object.class, null, value);
    }
    /**
     * Create an instance of XLptsXmlRowSetType
     * 
     * @param value
     * @return
     */
    @XmlElementDecl( namespace = "http://www.lapetus-ltd.com/2009/xml/types", name = "XLptsXmlRowSetType" )
    public JAXBElement<Object> createXLptsXmlRowSetType(Object value) {
        // Same wrapping for the row set element; its QName must stay in step with the declaration
        // directly above.
        return new JAXBElement<Object>(_XLptsXmlRowSetType_QNAME, Object.class, null, value);
    }
    /**
     * Create an instance of XLptsCodeTemplateType
     * 
     * @param value
     * @return
     */
    @XmlElementDecl( namespace = "http://www.lapetus-ltd.com/2009/xml/types", name = "XLptsCodeTemplateType" )
    public JAXBElement<Object> createXLptsCodeTemplateType(Object value) {
        // Last of the ten global element wrappers. Adding a global element needs both a QName
        // constant and a method like this one.
        return new JAXBElement<Object>(_XLptsCodeTemplateType_QNAME, Object.class, null, value);
    }
}
