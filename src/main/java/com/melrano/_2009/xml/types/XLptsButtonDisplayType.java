package com.melrano._2009.xml.types;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**	 <p>Java class for XLptsButtonDisplayType.
*	 <p/>
*	 The following schema fragment specifies the expected content contained within this class.
*	 <pre>
*	 <simpleType name="XLptsButtonDisplayType">
*	 <restriction base="{http://www.w3.org/2001/XMLSchema}string">
*	 <enumeration value="ONLY_ICON"/>
*	 <enumeration value="ONLY_TEXT"/>
*	 <enumeration value="TEXT_AND_ICON"/>
*	 </restriction>
*	 </simpleType>
*	 <p/>
*	 </pre>
* 
*/
@SuppressWarnings({ "javadoc" })
@XmlType( name = "XLptsButtonDisplayType" )
@XmlEnum
public enum XLptsButtonDisplayType {
    // The XML text is the constant name itself, so renaming a constant changes which XML values
    // are accepted.
    ONLY_ICON, ONLY_TEXT, TEXT_AND_ICON;

    public String value() {
        return name();
    }


    public static XLptsButtonDisplayType fromValue(String v) {
        // valueOf is case-sensitive. Unknown text throws IllegalArgumentException and null throws
        // NullPointerException.
        return valueOf( v );
    }
}
