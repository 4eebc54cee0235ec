/*
 * Lists the referential actions for a column constraint's delete or update clause, each with its
 * SQL text. The two-word actions use @XmlEnumValue, so their XML form has a space, as in NO
 * ACTION.
 */
package com.melrano._2009.xml.types;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "XLptsDBCreateColumnConstraintOnDeleteUpdateType")
@XmlEnum
public enum XLptsDBCreateColumnConstraintOnDeleteUpdateType {

    @XmlEnumValue("NO ACTION")
    NO_ACTION("NO ACTION"),

    CASCADE("CASCADE"),

    RESTRICT("RESTRICT"),

    @XmlEnumValue("SET NULL")
    SET_NULL("SET NULL");
    private final String value;

    XLptsDBCreateColumnConstraintOnDeleteUpdateType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Searches values() for an exact, case-sensitive text match. For example, "SET NULL" gives
     * SET_NULL, while "SET_NULL" or "set null" throws IllegalArgumentException carrying the input.
     * A null argument makes equals return false for every constant, so it also ends in the
     * exception.
     */
    public static XLptsDBCreateColumnConstraintOnDeleteUpdateType fromValue(String v) {
        for (XLptsDBCreateColumnConstraintOnDeleteUpdateType c: XLptsDBCreateColumnConstraintOnDeleteUpdateType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
