// Stand-in for the IDE: com.intellij.openapi.roots.JavadocOrderRootType, which openapi 7.0.3 lacks.
// In 7.0.3 OrderRootType is an enum, so this answers with its JAVADOC value.
package com.intellij.openapi.roots;

/**
 * Gives the order root type of javadoc roots.
 */
public class JavadocOrderRootType
{
    /**
     * @return OrderRootType.JAVADOC.
     */
    public static OrderRootType getInstance()
    {
        return OrderRootType.JAVADOC;
    }
}
