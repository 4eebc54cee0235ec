/*
 * Binds a four-value XML enum whose XML text is each constant's name, so renaming a constant
 * changes the XML.
 */
package com.melrano._2009.xml.types;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "XLptsDBSqlStringFormatCharacter")
@XmlEnum
public enum XLptsDBSqlStringFormatCharacter {

    NONE,
    SINGLE_BACK_QUOTE,
    SQUARE_BRACKET,
    DOUBLE_QUOTE;

    public String value() {
        return name();
    }

    /**
     * Lookup is case-sensitive, and unmatched text throws.
     */
    public static XLptsDBSqlStringFormatCharacter fromValue(String v) {
        return valueOf(v);
    }

}
