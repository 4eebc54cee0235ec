package com.melrano._2009.xml.types;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "XLptsDBCreateTableCommitType")
@XmlEnum
public enum XLptsDBCreateTableCommitType {


    /**
     * 
     * Deletes all data in temporary table on COMMIT.
     * 
     */
    DELETE,

    /**
     * 
     * Preserves table on COMMIT.
     * 
     */
    PRESERVE;

    /**
     * Uses constant names, so the XML text must be exactly DELETE or PRESERVE.
     */
    public String value() {
        return name();
    }

    public static XLptsDBCreateTableCommitType fromValue(String v) {
        return valueOf(v);
    }

}
