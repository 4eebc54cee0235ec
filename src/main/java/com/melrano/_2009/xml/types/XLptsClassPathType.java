/*
 * Lists three location kinds bound by constant name; value() returns name() and fromValue() calls
 * valueOf, so any other text throws IllegalArgumentException.
 */
package com.melrano._2009.xml.types;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "XLptsClassPathType")
@XmlEnum
public enum XLptsClassPathType {

    URL,
    FILE,
    JNDI;

    public String value() {
        return name();
    }

    public static XLptsClassPathType fromValue(String v) {
        return valueOf(v);
    }

}
