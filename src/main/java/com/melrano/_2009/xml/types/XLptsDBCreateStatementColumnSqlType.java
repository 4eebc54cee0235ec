/*
 * Wraps a single int sqlType element for a column definition. As a primitive it reads 0 when never
 * set, and nothing here limits which codes are accepted.
 */
package com.melrano._2009.xml.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XLptsDBCreateStatementColumnSqlType", propOrder = {
    "sqlType",
})
public class XLptsDBCreateStatementColumnSqlType {

    protected int sqlType;

    public int getSqlType() {
        return sqlType;
    }

    public void setSqlType(int value) {
        this.sqlType = value;
    }
}
