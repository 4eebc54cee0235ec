package com.melrano._2009.xml.types;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for XLptsDriverEnumType.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <pre>
 * &lt;simpleType name="XLptsDriverEnumType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="DRIVER"/>
 *     &lt;enumeration value="DATASOURCE"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 *
 */
@XmlType(name = "XLptsDriverEnumType")
@XmlEnum
public enum XLptsDriverEnumType {

    /**
     * The XML text is the constant's name, so renaming either constant breaks stored documents.
     */
    DRIVER,
    DATASOURCE;

    public String value() {
        return name();
    }

    /**
     * Throws for unknown or wrongly cased text, and for null.
     */
    public static XLptsDriverEnumType fromValue(String v) {
        return valueOf(v);
    }

}
