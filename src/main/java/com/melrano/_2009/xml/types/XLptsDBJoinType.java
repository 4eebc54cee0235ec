/*
 * Binds SQL join kinds to XML text that each constant stores itself, so the two-word kinds keep
 * their space.
 */
package com.melrano._2009.xml.types;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "XLptsDBJoinType")
@XmlEnum
public enum XLptsDBJoinType {

    INNER("INNER"),
    NATURAL("NATURAL"),
    CROSS("CROSS"),
    /**
     * The XmlEnumValue text and the constructor argument must be the same for fromValue to agree
     * with JAXB.
     */
    @XmlEnumValue("LEFT OUTER")
    LEFT_OUTER("LEFT OUTER"),
    @XmlEnumValue("RIGHT OUTER")
    RIGHT_OUTER("RIGHT OUTER"),
    @XmlEnumValue("FULL OUTER")
    FULL_OUTER("FULL OUTER");
    private final String value;

    XLptsDBJoinType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Scans the constants by their stored text: "LEFT OUTER" returns LEFT_OUTER, while
     * "LEFT_OUTER" or null throws IllegalArgumentException.
     */
    public static XLptsDBJoinType fromValue(String v) {
        for (XLptsDBJoinType c: XLptsDBJoinType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
