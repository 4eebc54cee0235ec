/*
 * Three scope choices bound to XML by constant name. fromValue uses valueOf, so the text must
 * match exactly: "LOCAL" works, but "local" throws IllegalArgumentException.
 */
package com.melrano._2009.xml.types;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "XLptsDBCreateStatementTableGlobalLocalType")
@XmlEnum
public enum XLptsDBCreateStatementTableGlobalLocalType {

    LOCAL,
    GLOBAL,
    NONE;

    public String value() {
        return name();
    }

    public static XLptsDBCreateStatementTableGlobalLocalType fromValue(String v) {
        return valueOf(v);
    }

}
