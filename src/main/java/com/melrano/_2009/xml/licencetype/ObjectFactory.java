package com.melrano._2009.xml.licencetype;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**	 <p>Factory for the Java objects of this package.
*	 <p/>
*	 <pre>
*	 To create new instances of Java object contained within this package.
*	 <p/>
*	 </pre>
* 
*/
@SuppressWarnings({ "javadoc" })
@XmlRegistry
public class ObjectFactory {

    // Element name and namespace for the global XLptsLicenceType element; they must match the
    // @XmlElementDecl on createXLptsLicenceType(Object).
    private final static QName _XLptsLicenceType_QNAME = new QName("http://www.lapetus-ltd.com/2009/xml/licencetype", "XLptsLicenceType");
    /** ObjectFactory constructor */
    public ObjectFactory() { }
    /** Create an instance of XLptsLicenceType */
    public XLptsLicenceType createXLptsLicenceType() {
        return new XLptsLicenceType();
    }
    /**
     * Create an instance of XLptsLicenceType
     * 
     * @param value
     * @return
     */
    @XmlElementDecl( namespace = "http://www.lapetus-ltd.com/2009/xml/licencetype", name = "XLptsLicenceType" )
    public JAXBElement<Object> createXLptsLicenceType(Object value) {
        // Wraps any value under the XLptsLicenceType name. The declared type is Object and the
        // scope null, so the value's own class is not checked here.
        return new JAXBElement<Object>(_XLptsLicenceType_QNAME, Object.class, null, value);
    }
}
