/*
 * Wraps one required globalLocal element holding an XLptsDBCreateStatementTableGlobalLocalType
 * value (LOCAL, GLOBAL or NONE), giving the temporary-table settings a nested scope element. When
 * never set, the field stays null and getGlobalLocal returns null.
 */
package com.melrano._2009.xml.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XLptsDBCreateStatementTableGlobalLocal", propOrder = {
    "globalLocal"
})
public class XLptsDBCreateStatementTableGlobalLocal {

    @XmlElement(required = true)
    protected XLptsDBCreateStatementTableGlobalLocalType globalLocal;

    public XLptsDBCreateStatementTableGlobalLocalType getGlobalLocal() {
        return globalLocal;
    }

    public void setGlobalLocal(XLptsDBCreateStatementTableGlobalLocalType value) {
        this.globalLocal = value;
    }

}
