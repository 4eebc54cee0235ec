package com.melrano._2009.xml.types;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**	 <p>Java class for XLptsBooleanType.
*	 <p/>
*	 The following schema fragment specifies the expected content contained within this class.
*	 <pre>
*	 <simpleType name="XLptsBooleanType">
*	 <restriction base="{http://www.w3.org/2001/XMLSchema}string">
*	 <enumeration value="true"/>
*	 <enumeration value="false"/>
*	 </restriction>
*	 </simpleType>
*	 <p/>
*	 </pre>
* 
*/
@SuppressWarnings({ "javadoc" })
@XmlType( name = "XLptsBooleanType" )
@XmlEnum
public enum XLptsBooleanType {
    // The XML text is lowercase while the constants are uppercase, so name() and value() differ;
    // use value() for the XML form.
    @XmlEnumValue( "true" )
    TRUE( "true" ), @XmlEnumValue( "false" )
    FALSE( "false" );

    private final String value;

    XLptsBooleanType(String v) {
        this.value = v;
    }

    public String value() {
        return this.value;
    }

    // Matching is exact and case-sensitive. "TRUE", " true" or null all end in
    // IllegalArgumentException.
    public static XLptsBooleanType fromValue(String v) {
        for ( XLptsBooleanType c : XLptsBooleanType.values() ) {
            if ( c.value.equals( v ) ) {
                return c;
            }
        }
        throw new IllegalArgumentException( v );
    }
}
