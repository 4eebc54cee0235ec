package com.melrano._2009.xml.types;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * These are column-level constraints. value() gives the SQL keyword text, which for NOT NULL and
 * PRIMARY KEY holds a space that the constant name cannot.
 */
@XmlType(name = "XLptsDBCreateColumnConstraintParameterType")
@XmlEnum
public enum XLptsDBCreateColumnConstraintParameterType {


    /**
     *  
     * Constraint specifying that a column must not assume the null value.
     * 
     */
    @XmlEnumValue("NOT NULL")
    NOT_NULL("NOT NULL"),

    /**
     *  
     * Constraint that is used to prevent the same value from occuring twice
     * in a table.
     * 
     */
    UNIQUE("UNIQUE"),

    /**
     *  
     * This constraint combines a check on null values and on uniqueness in
     * one statement.
     * Is primarily used to denominate a column as the primary key.
     * 
     */
    @XmlEnumValue("PRIMARY KEY")
    PRIMARY_KEY("PRIMARY KEY"),

    /**
     *  
     * Constraint specifying that a column must refer to a value stored in
     * another table (parent table).
     * 
     */
    REFERENCES("REFERENCES"),

    /**
     *  
     * Constraint restricting the domain of valid values in a column.
     * 
     */
    CHECK("CHECK");
    private final String value;

    XLptsDBCreateColumnConstraintParameterType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Compares against the SQL text, not the constant name. "NOT NULL" matches but "NOT_NULL" does
     * not. Unknown text or null throws IllegalArgumentException with the input as its message.
     */
    public static XLptsDBCreateColumnConstraintParameterType fromValue(String v) {
        for (XLptsDBCreateColumnConstraintParameterType c: XLptsDBCreateColumnConstraintParameterType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
