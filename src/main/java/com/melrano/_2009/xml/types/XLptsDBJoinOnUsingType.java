/*
 * Binds a three-value XML enum whose XML text matches each constant name exactly.
 */
package com.melrano._2009.xml.types;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "XLptsDBJoinOnUsingType")
@XmlEnum
public enum XLptsDBJoinOnUsingType {

    ON,
    USING,
    NONE;

    public String value() {
        return name();
    }

    /**
     * Lookup is case-sensitive through valueOf, and unmatched text throws
     * IllegalArgumentException.
     */
    public static XLptsDBJoinOnUsingType fromValue(String v) {
        return valueOf(v);
    }

}
