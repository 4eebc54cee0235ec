/*
 * Wraps one required collate string as its own XML element, so a column definition can carry its
 * collating sequence as a nested element. The setter stores any string as given, including an
 * empty one.
 */
package com.melrano._2009.xml.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XLptsDBCreateStatementColumnCollateType", propOrder = {
    "collate"
})
public class XLptsDBCreateStatementColumnCollateType {

    @XmlElement(required = true)
    protected String collate;

    /**
     *  
     * Optional parameter for collating sequences. 
     *             DERBY does not specify this. Oracle does. 
     * 
     */
    public String getCollate() {
        return collate;
    }

    public void setCollate(String value) {
        this.collate = value;
    }

}
