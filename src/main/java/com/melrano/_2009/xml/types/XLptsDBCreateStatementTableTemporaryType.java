package com.melrano._2009.xml.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Carries the temporary flag together with its global or local scope. The two values are not
 * checked against each other.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XLptsDBCreateStatementTableTemporaryType", propOrder = {
    "temporary",
    "globalLocal"
})
public class XLptsDBCreateStatementTableTemporaryType {

    // A primitive boolean, so a missing temporary element leaves it false.
    protected boolean temporary;
    @XmlElement(required = true)
    protected XLptsDBCreateStatementTableGlobalLocal globalLocal;

    /**
     * 
     * If set to true the temporary flag is set. Table may have any name but
     *             will only
     *             be valid for this connection
     * 
     * 
     */
    public boolean isTemporary() {
        return temporary;
    }

    public void setTemporary(boolean value) {
        this.temporary = value;
    }

    /**
     * 
     * Sets the table valid for this connection only (local) or for all
     *             connections using it (global).
     * 
     */
    public XLptsDBCreateStatementTableGlobalLocal getGlobalLocal() {
        return globalLocal;
    }

    public void setGlobalLocal(XLptsDBCreateStatementTableGlobalLocal value) {
        this.globalLocal = value;
    }

}
