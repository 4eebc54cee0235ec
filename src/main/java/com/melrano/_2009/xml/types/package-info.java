/**
 * Places every type in this package in one XML namespace; child elements are namespace-qualified,
 * while attributes stay unqualified.
 */
@XmlSchema(namespace = "http://www.lapetus-ltd.com/2009/xml/types", elementFormDefault = XmlNsForm.QUALIFIED)
package com.melrano._2009.xml.types;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
