/*
 * Binds a four-value XML enum whose XML text is each constant's exact name.
 */
package com.melrano._2009.xml.types;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "XLptsDBCriteriaType")
@XmlEnum
public enum XLptsDBCriteriaType {

    NONE,
    STATIC,
    JOIN,
    DYNAMIC;

    public String value() {
        return name();
    }

    /**
     * Lookup is case-sensitive, and unmatched text throws IllegalArgumentException.
     */
    public static XLptsDBCriteriaType fromValue(String v) {
        return valueOf(v);
    }

}
