/*
 * Wraps a column default value as one string element named default. The field has a leading
 * underscore because default is a Java keyword, and the @XmlElement name maps it back.
 */
package com.melrano._2009.xml.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XLptsDBCreateStatementColumnDefaultType", propOrder = {
    "_default"
})
public class XLptsDBCreateStatementColumnDefaultType {

    @XmlElement(name = "default", required = true)
    protected String _default;

    public String getDefault() {
        return _default;
    }

    public void setDefault(String value) {
        this._default = value;
    }

}
