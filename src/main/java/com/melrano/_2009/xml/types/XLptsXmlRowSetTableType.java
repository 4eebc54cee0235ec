/*
 * A named table in a row set holds column names as string elements, followed by row elements, with
 * the name as an attribute. Rows may hold further tables of this type, which makes this the
 * recursive link of the tree.
 */
package com.melrano._2009.xml.types;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XLptsXmlRowSetTableType", propOrder = {
    "columnNamesListItem",
    "rowListItem"
})
public class XLptsXmlRowSetTableType {

    protected List<String> columnNamesListItem;
    protected List<XLptsXmlRowSetSingleRowType> rowListItem;
    @XmlAttribute(required = true)
    protected String name;

    // Creates the list lazily and returns it live; callers add column names to it, and the list
    // order is the order written to XML.
    public List<String> getColumnNamesListItem() {
        if (columnNamesListItem == null) {
            columnNamesListItem = new ArrayList<>();
        }
        return this.columnNamesListItem;
    }

    // Same lazy, live-list pattern; each row added here may carry its own sub-tables.
    public List<XLptsXmlRowSetSingleRowType> getRowListItem() {
        if (rowListItem == null) {
            rowListItem = new ArrayList<>();
        }
        return this.rowListItem;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

}
