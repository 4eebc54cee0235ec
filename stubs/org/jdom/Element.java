// Stand-in for the IDE: org.jdom.Element, named by openapi 7.0.3's JDOMExternalizable (which
// Library extends) but not in its jars. It is needed only to load Library; no member is called.
package org.jdom;

/**
 * An XML element of the IDE's settings files.
 */
public class Element
{
}
