/*
 * Maps the country codes used by the XML types to enum constants for JAXB, which writes and reads
 * each constant as its lowercase two-letter code.
 */
package com.melrano._2009.xml.types;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "XLptsSupportedCountriesType")
@XmlEnum
public enum XLptsSupportedCountriesType {

    @XmlEnumValue("us")
    US("us"),
    @XmlEnumValue("uk")
    UK("uk"),
    @XmlEnumValue("gr")
    GR("gr");

    private final String value;

    XLptsSupportedCountriesType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Linear, case-sensitive scan: "uk" gives UK, but "UK" or null throws IllegalArgumentException
     * carrying the input.
     */
    public static XLptsSupportedCountriesType fromValue(String v) {
        for (XLptsSupportedCountriesType c: XLptsSupportedCountriesType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
