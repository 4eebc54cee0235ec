/*
 * Pairs a title string with a code string as two required XML elements, written title first and
 * code second. JAXB binds the fields directly, not through the accessors.
 */
package com.melrano._2009.xml.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XLptsCodeEntryType", propOrder = {
    "uniqueTitle",
    "code"
})
public class XLptsCodeEntryType {

    // The class itself does not check that titles differ between entries; any string is stored as
    // given.
    @XmlElement(required = true)
    protected String uniqueTitle;
    @XmlElement(required = true)
    protected String code;

    public String getUniqueTitle() {
        return uniqueTitle;
    }

    public void setUniqueTitle(String value) {
        this.uniqueTitle = value;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String value) {
        this.code = value;
    }

}
