/*
 * Maps the language codes used by the XML types to enum constants for JAXB, which writes and reads
 * each constant as its lowercase code.
 */
package com.melrano._2009.xml.types;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "XLptsSupportedLanguesType")
@XmlEnum
public enum XLptsSupportedLanguesType {

    @XmlEnumValue("en")
    EN("en"),
    @XmlEnumValue("el")
    EL("el");

    private final String value;

    XLptsSupportedLanguesType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Exact, case-sensitive match over all constants: "el" gives EL, while "EL" or null throws
     * IllegalArgumentException.
     */
    public static XLptsSupportedLanguesType fromValue(String v) {
        for (XLptsSupportedLanguesType c: XLptsSupportedLanguesType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
