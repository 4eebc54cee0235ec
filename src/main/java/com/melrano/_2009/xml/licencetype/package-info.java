/**
 * Gives this package's JAXB types their XML namespace and makes their child elements
 * namespace-qualified.
 */
@XmlSchema(namespace = "http://www.lapetus-ltd.com/2009/xml/licencetype", elementFormDefault = XmlNsForm.QUALIFIED)
package com.melrano._2009.xml.licencetype;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
