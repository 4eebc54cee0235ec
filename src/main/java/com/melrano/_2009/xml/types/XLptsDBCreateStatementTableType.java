/*
 * Describes a table creation statement as an XML tree: the table name, a temporary-table block,
 * lists of column and table-level constraint definitions, a commit behaviour element and an id
 * attribute. The two lists have no setters. getColumnList and getConstraintTypeList create each
 * list on first use and then return the same live list, so callers add entries in place and list
 * order becomes XML order.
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
@XmlType(name = "XLptsDBCreateStatementTableType", propOrder = {
    "table",
    "temporary",
    "columnList",
    "constraintTypeList",
    "commitType"
})
public class XLptsDBCreateStatementTableType {

    @XmlElement(required = true)
    protected String table;
    @XmlElement(required = true)
    protected XLptsDBCreateStatementTableTemporaryType temporary;
    // These fields have no @XmlElement, so they map to repeated elements named columnList and
    // constraintTypeList. An empty or never-created list writes no elements.
    protected List<XLptsDBCreateStatementColumnType> columnList;
    protected List<XLptsDBCreateTableConstraintType> constraintTypeList;
    @XmlElement(required = true)
    protected XLptsDBCreateStatementTableCommitType commitType;
    // id is an attribute on the table element, which is why propOrder leaves it out.
    @XmlAttribute(required = true)
    protected String id;

    public String getTable() {
        return table;
    }

    public void setTable(String value) {
        this.table = value;
    }

    public XLptsDBCreateStatementTableTemporaryType getTemporary() {
        return temporary;
    }

    public void setTemporary(XLptsDBCreateStatementTableTemporaryType value) {
        this.temporary = value;
    }

    public List<XLptsDBCreateStatementColumnType> getColumnList() {
        if (columnList == null) {
            columnList = new ArrayList<XLptsDBCreateStatementColumnType>();
        }
        return this.columnList;
    }

    public List<XLptsDBCreateTableConstraintType> getConstraintTypeList() {
        if (constraintTypeList == null) {
            constraintTypeList = new ArrayList<XLptsDBCreateTableConstraintType>();
        }
        return this.constraintTypeList;
    }

    public XLptsDBCreateStatementTableCommitType getCommitType() {
        return commitType;
    }

    public void setCommitType(XLptsDBCreateStatementTableCommitType value) {
        this.commitType = value;
    }

    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }

}
