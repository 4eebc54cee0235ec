/*
 * Binds a four-value XML enum, and each constant is written and read by its exact name.
 */
package com.melrano._2009.xml.types;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "XLptsDBSqlStringFormat")
@XmlEnum
public enum XLptsDBSqlStringFormat {

    NONE,
    QUOTES_FULL,
    QUOTES_BOTH_HALF,
    QUOTES_SECOND_HALF;

    public String value() {
        return name();
    }

    /**
     * valueOf rejects unmatched text with IllegalArgumentException.
     */
    public static XLptsDBSqlStringFormat fromValue(String v) {
        return valueOf(v);
    }

}
