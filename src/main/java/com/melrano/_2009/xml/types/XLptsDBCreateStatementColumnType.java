/*
 * Describes one column of a table creation statement: its name, a wrapped SQL type code, sizes,
 * column constraints, a default and a collate element, plus an id attribute. The wrapper objects
 * are held by reference, so callers build them and attach them through the setters. Constraints
 * have no setter and are added through the list from getConstraintTypeList.
 */
package com.melrano._2009.xml.types;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XLptsDBCreateStatementColumnType", propOrder = {
    "column",
    "sqlType",
    "sizes",
    "constraintTypeList",
    "_default",
    "collate"
})
public class XLptsDBCreateStatementColumnType {

    @XmlElement(required = true)
    protected String column;
    @XmlElement(required = true)
    protected XLptsDBCreateStatementColumnSqlType sqlType;
    @XmlElement(required = true)
    protected XLptsDBCreateStatementColumnSizeType sizes;
    // Without @XmlElement the element name is the field name, so each entry appears as a repeated
    // constraintTypeList element. An empty or never-created list writes no elements.
    protected List<XLptsDBCreateColumnConstraintType> constraintTypeList;
    // The XML element is named default; propOrder lists the field name _default, because default
    // is a Java keyword.
    @XmlElement(name = "default", required = true)
    protected XLptsDBCreateStatementColumnDefaultType _default;
    @XmlElement(required = true)
    protected XLptsDBCreateStatementColumnCollateType collate;
    // id is an attribute on the column element, which is why propOrder leaves it out.
    @XmlAttribute(required = true)
    protected String id;

    public String getColumn() {
        return column;
    }

    public void setColumn(String value) {
        this.column = value;
    }

    /**
     * 
     * Holds the column's java.sql.Types type.
     * 
     */
    public XLptsDBCreateStatementColumnSqlType getSqlType() {
        return sqlType;
    }

    public void setSqlType(XLptsDBCreateStatementColumnSqlType value) {
        this.sqlType = value;
    }

    public XLptsDBCreateStatementColumnSizeType getSizes() {
        return sizes;
    }

    public void setSizes(XLptsDBCreateStatementColumnSizeType value) {
        this.sizes = value;
    }

    // Creates the list on the first call and returns that same instance afterwards. Adding to the
    // returned list changes this object, and with no setter this is the only way to fill it.
    public List<XLptsDBCreateColumnConstraintType> getConstraintTypeList() {
        if (constraintTypeList == null) {
            constraintTypeList = new ArrayList<XLptsDBCreateColumnConstraintType>();
        }
        return this.constraintTypeList;
    }

    public XLptsDBCreateStatementColumnDefaultType getDefault() {
        return _default;
    }

    public void setDefault(XLptsDBCreateStatementColumnDefaultType value) {
        this._default = value;
    }

    public XLptsDBCreateStatementColumnCollateType getCollate() {
        return collate;
    }

    public void setCollate(XLptsDBCreateStatementColumnCollateType value) {
        this.collate = value;
    }

    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }

}
