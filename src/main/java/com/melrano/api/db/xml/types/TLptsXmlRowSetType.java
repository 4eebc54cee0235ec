/*
 * Subclass of the generated row set type that adds no behaviour.
 */
package com.melrano.api.db.xml.types;

import com.melrano._2009.xml.types.XLptsXmlRowSetType;

public class TLptsXmlRowSetType extends XLptsXmlRowSetType
{
}
