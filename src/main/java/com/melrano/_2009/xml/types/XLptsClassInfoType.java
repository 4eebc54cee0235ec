/*
 * Describes where a class can be found: a lookup name, a jar file path, the fully qualified class
 * name and an XLptsClassPathType giving the location kind (URL, FILE or JNDI). JAXB fills the
 * fields directly and writes them as elements in the propOrder order.
 */
package com.melrano._2009.xml.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XLptsClassInfoType", propOrder = {
    "contextLookupName",
    "jarFilePath",
    "fullClassName",
    "pathType"
})
public class XLptsClassInfoType {

    @XmlElement(required = true)
    protected String contextLookupName;
    // The explicit name makes the XML element JarFilePath with a capital J, unlike the field name,
    // so an element spelled jarFilePath would not bind to this field.
    @XmlElement(name = "JarFilePath", required = true)
    protected String jarFilePath;
    @XmlElement(required = true)
    protected String fullClassName;
    // Stored as the enum constant, and its XML text is the constant name, for example FILE.
    @XmlElement(required = true)
    protected XLptsClassPathType pathType;

    public String getContextLookupName() {
        return contextLookupName;
    }

    public void setContextLookupName(String value) {
        this.contextLookupName = value;
    }

    public String getJarFilePath() {
        return jarFilePath;
    }

    public void setJarFilePath(String value) {
        this.jarFilePath = value;
    }

    public String getFullClassName() {
        return fullClassName;
    }

    public void setFullClassName(String value) {
        this.fullClassName = value;
    }

    public XLptsClassPathType getPathType() {
        return pathType;
    }

    public void setPathType(XLptsClassPathType value) {
        this.pathType = value;
    }

}
