// Stand-in for the IDE: com.intellij.openapi.util.IconLoader of openapi 7.0.3, whose static
// initialiser needs trove4j and whose getIcon(String) finds its caller through
// sun.reflect.Reflection, which JDK 17 lacks. Only the member the plug-in calls is here; like the
// IDE's, it loads the icon from the caller's class path.
package com.intellij.openapi.util;

import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Loads icons from the class path of the class that asks for them.
 */
public final class IconLoader
{
    private IconLoader()
    {
    }

    /**
     * @param path The icon's resource path, e.g. "/toolbar-icon.png".
     * @return The icon, or null when the caller's class path has no such resource.
     */
    public static Icon getIcon(final String path)
    {
        final Class<?> caller = StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE).getCallerClass();
        final URL url = caller.getResource(path);
        // Builds a new ImageIcon on every call and keeps no cache, unlike the IDE's IconLoader,
        // which keeps the icons it has loaded.
        return (url == null) ? null : new ImageIcon(url);
    }
}
