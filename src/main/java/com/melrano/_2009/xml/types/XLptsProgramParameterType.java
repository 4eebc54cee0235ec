package com.melrano._2009.xml.types;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for XLptsProgramParameterType.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <pre>
 * &lt;simpleType name="XLptsProgramParameterType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="CHAR"/>
 *     &lt;enumeration value="CHARS"/>
 *     &lt;enumeration value="BOOLEAN"/>
 *     &lt;enumeration value="INTEGER"/>
 *     &lt;enumeration value="STRING"/>
 *     &lt;enumeration value="DOUBLE"/>
 *     &lt;enumeration value="BYTE"/>
 *     &lt;enumeration value="BYTES"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 *
 */
@XmlType(name = "XLptsProgramParameterType")
@XmlEnum
public enum XLptsProgramParameterType {

    /**
     * The XML text of each value is its constant's exact name. CHAR and CHARS, and BYTE and BYTES,
     * are separate values.
     */
    CHAR,
    CHARS,
    BOOLEAN,
    INTEGER,
    STRING,
    DOUBLE,
    BYTE,
    BYTES;

    public String value() {
        return name();
    }

    /**
     * Throws IllegalArgumentException for any text that is not an exact constant name, and
     * NullPointerException for null.
     */
    public static XLptsProgramParameterType fromValue(String v) {
        return valueOf(v);
    }

}
