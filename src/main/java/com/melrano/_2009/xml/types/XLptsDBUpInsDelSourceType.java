package com.melrano._2009.xml.types;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for XLptsDBUpInsDelSourceType.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <pre>
 * &lt;simpleType name="XLptsDBUpInsDelSourceType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="PROGRAMMATIC"/>
 *     &lt;enumeration value="LPTS_STATEMENT"/>
 *     &lt;enumeration value="STORED_PROCEDURE"/>
 *     &lt;enumeration value="NONE"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 *
 */
@XmlType(name = "XLptsDBUpInsDelSourceType")
@XmlEnum
public enum XLptsDBUpInsDelSourceType {

    /**
     * Each constant is written as its exact name, so renaming one invalidates stored documents.
     */
    PROGRAMMATIC,
    LPTS_STATEMENT,
    STORED_PROCEDURE,
    NONE;

    public String value() {
        return name();
    }

    /**
     * Throws IllegalArgumentException for unknown or wrongly cased text, and NullPointerException
     * for null.
     */
    public static XLptsDBUpInsDelSourceType fromValue(String v) {
        return valueOf(v);
    }

}
