/*
 * One row of a serialized row set holds its cell values in order, any nested tables tied to this
 * row, and its row number as an attribute. Per propOrder, cells are written first and then
 * sub-tables. Sub-tables are XLptsXmlRowSetTableType, whose rows are this type again, so tables
 * and rows can nest to any depth.
 */
package com.melrano._2009.xml.types;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XLptsXmlRowSetSingleRowType", propOrder = {
    "rowObjectListItem",
    "subTableListItem"
})
public class XLptsXmlRowSetSingleRowType {

    protected List<XLptsXmlRowSetRowObjectType> rowObjectListItem;
    protected List<XLptsXmlRowSetTableType> subTableListItem;
    // Stays 0 unless it is set or read from XML.
    @XmlAttribute(required = true)
    protected int rowNumber;

    // There is no setter: the list is created on first access and returned live, so callers add
    // cells to it directly, and an empty row gives an empty list, not null.
    public List<XLptsXmlRowSetRowObjectType> getRowObjectListItem() {
        if (rowObjectListItem == null) {
            rowObjectListItem = new ArrayList<>();
        }
        return this.rowObjectListItem;
    }

    public List<XLptsXmlRowSetTableType> getSubTableListItem() {
        if (subTableListItem == null) {
            subTableListItem = new ArrayList<>();
        }
        return this.subTableListItem;
    }

    public int getRowNumber() {
        return rowNumber;
    }

    public void setRowNumber(int value) {
        this.rowNumber = value;
    }

}
