package com.melrano._2009.xml.types;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for XLptsOperatingSystemType.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <pre>
 * &lt;simpleType name="XLptsOperatingSystemType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="WINDOWS"/>
 *     &lt;enumeration value="LINUX"/>
 *     &lt;enumeration value="SUNOS"/>
 *     &lt;enumeration value="MACINTOSH"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 *
 */
@XmlType(name = "XLptsOperatingSystemType")
@XmlEnum
public enum XLptsOperatingSystemType {

    /**
     * Each constant is written as its exact name, so renaming one breaks existing documents.
     */
    WINDOWS,
    LINUX,
    SUNOS,
    MACINTOSH;

    public String value() {
        return name();
    }

    /**
     * Case sensitive. Throws IllegalArgumentException for unknown text and NullPointerException
     * for null.
     */
    public static XLptsOperatingSystemType fromValue(String v) {
        return valueOf(v);
    }

}
