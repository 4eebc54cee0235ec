/*
 * Root of a serialized row set: one primaryTable element carrying columns and rows, plus id,
 * statementId and charset attributes. Data flows from here into primaryTable, then into each row's
 * cells and nested tables. No defaults are applied, so primaryTable stays null until it is set or
 * unmarshalled.
 */
package com.melrano._2009.xml.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XLptsXmlRowSetType", propOrder = {
    "primaryTable"
})
public class XLptsXmlRowSetType {

    @XmlElement(required = true)
    protected XLptsXmlRowSetTableType primaryTable;
    @XmlAttribute(required = true)
    protected String id;
    @XmlAttribute(required = true)
    protected String statementId;
    // Kept as a plain string; nothing here checks that it names a real charset.
    @XmlAttribute(required = true)
    protected String charset;

    public XLptsXmlRowSetTableType getPrimaryTable() {
        return primaryTable;
    }

    public void setPrimaryTable(XLptsXmlRowSetTableType value) {
        this.primaryTable = value;
    }

    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }

    public String getStatementId() {
        return statementId;
    }

    public void setStatementId(String value) {
        this.statementId = value;
    }

    public String getCharset() {
        return charset;
    }

    public void setCharset(String value) {
        this.charset = value;
    }

}
