package com.melrano._2009.xml.types;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * These are table-level constraints. Unlike the column-level set, this one has FOREIGN KEY and
 * lacks NOT NULL and REFERENCES. value() gives the SQL keyword text.
 */
@XmlType(name = "XLptsDBCreateTableConstraintParameterType")
@XmlEnum
public enum XLptsDBCreateTableConstraintParameterType {


    /**
     *  Constraint "unique" for UNIQUE clause
     *            Constraints specifies a combination of columns which is unique
     * 
     */
    UNIQUE("UNIQUE"),

    /**
     *  Constraint "primaryKey" for PRIMARY KEY clause
     *            Constraint specifes the primary key or a combination of keys
     *            which uniquely identifies each row of a table.
     * 
     */
    @XmlEnumValue("PRIMARY KEY")
    PRIMARY_KEY("PRIMARY KEY"),

    /**
     *  Constraint "foreignKey" for FOREIGN KEY clause
     *            A foreign key identifies a column or a set of columns in one
     *            table whose values must match the values appearing in some row
     *            of another table.
     * 
     */
    @XmlEnumValue("FOREIGN KEY")
    FOREIGN_KEY("FOREIGN KEY"),

    /**
     *  Contraint "check" provides a mean for restricting the domain of valid values
     *            in a column or a context. A common constraint is to test that
     *            a value lies within one or several ranges of values.
     * 
     * 
     * 
     */
    CHECK("CHECK");
    private final String value;

    XLptsDBCreateTableConstraintParameterType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Looks up by SQL text and is case-sensitive. "FOREIGN KEY" matches, but "FOREIGN_KEY" and
     * "foreign key" do not. Unknown text or null throws IllegalArgumentException carrying the
     * input.
     */
    public static XLptsDBCreateTableConstraintParameterType fromValue(String v) {
        for (XLptsDBCreateTableConstraintParameterType c: XLptsDBCreateTableConstraintParameterType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
