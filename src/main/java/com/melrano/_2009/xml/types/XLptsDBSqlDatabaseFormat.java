/*
 * Binds a five-value XML enum of SQL database format choices, and the XML text is each constant's
 * exact name.
 */
package com.melrano._2009.xml.types;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "XLptsDBSqlDatabaseFormat")
@XmlEnum
public enum XLptsDBSqlDatabaseFormat {

    ORACLE_NO_QUOTATION,
    DEFAULT_ODBC,
    DEFAULT_MS_SQL,
    DEFAULT_POSTGRES,
    DEFAULT_MYSQL;

    public String value() {
        return name();
    }

    /**
     * A name that matches no constant throws IllegalArgumentException.
     */
    public static XLptsDBSqlDatabaseFormat fromValue(String v) {
        return valueOf(v);
    }

}
