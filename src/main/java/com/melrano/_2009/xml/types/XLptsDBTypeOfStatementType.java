package com.melrano._2009.xml.types;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for XLptsDBTypeOfStatementType.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <pre>
 * &lt;simpleType name="XLptsDBTypeOfStatementType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="SELECT"/>
 *     &lt;enumeration value="CREATE"/>
 *     &lt;enumeration value="UPDATE"/>
 *     &lt;enumeration value="INSERT"/>
 *     &lt;enumeration value="DELETE"/>
 *     &lt;enumeration value="OTHER"/>
 *     &lt;enumeration value="UPDATE_SOURCE"/>
 *     &lt;enumeration value="DELETE_SOURCE"/>
 *     &lt;enumeration value="INSERT_SOURCE"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 *
 */
@XmlType(name = "XLptsDBTypeOfStatementType")
@XmlEnum
public enum XLptsDBTypeOfStatementType {

    /**
     * There is no XmlEnumValue, so the XML text of each constant is its name. Renaming a constant
     * breaks documents already written with the old name.
     */
    SELECT,
    CREATE,
    UPDATE,
    INSERT,
    DELETE,
    OTHER,
    UPDATE_SOURCE,
    DELETE_SOURCE,
    INSERT_SOURCE;

    public String value() {
        return name();
    }

    /**
     * valueOf is case sensitive. It throws IllegalArgumentException for unknown text and
     * NullPointerException for null.
     */
    public static XLptsDBTypeOfStatementType fromValue(String v) {
        return valueOf(v);
    }

}
