/*
 * Wraps one required commitType element holding an XLptsDBCreateTableCommitType value, DELETE or
 * PRESERVE, so a table definition can carry its commit behaviour as a nested element.
 */
package com.melrano._2009.xml.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XLptsDBCreateStatementTableCommitType", propOrder = {
    "commitType"
})
public class XLptsDBCreateStatementTableCommitType {

    @XmlElement(required = true)
    protected XLptsDBCreateTableCommitType commitType;

    public XLptsDBCreateTableCommitType getCommitType() {
        return commitType;
    }

    public void setCommitType(XLptsDBCreateTableCommitType value) {
        this.commitType = value;
    }

}
