/*
 * Builds a lookup of the public static API methods offered by the jar that holds TLptsLogger,
 * keyed by fully qualified class name, for the plugin's popup menus. init() runs the private
 * constructor, which finds the jar and records its directory in pluginPath. It then lists class
 * entries under two package prefixes, loads each through a URLClassLoader, and stores every public
 * static method whose name is longer than two characters as a TLptsDbMethodInfo. getClassMap()
 * reads the instance that init() created, so init() must run first, or it throws a
 * NullPointerException.
 */
package com.melrano.db_japi_plugin;

import com.intellij.util.PathUtil;
import com.melrano.api.common.logger.TLptsLogger;

import java.io.FileInputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;

public class TLptsDbListOfClasses{
    /**
     * Insertion-ordered, so menus list classes in the order their entries appear in the jar. Only
     * classes with at least one qualifying method get a key.
     */
    private final Map<String, List<TLptsDbMethodInfo>> classMap = new LinkedHashMap<String, List<TLptsDbMethodInfo>>();

    private static TLptsDbListOfClasses DbClassList;

    /**
     * Set as a side effect of the constructor and returned by init(); stays empty when the jar
     * path cannot be found.
     */
    private static String pluginPath = "";

    public static String init() {
        DbClassList = new TLptsDbListOfClasses();
        return pluginPath;
    }

    public static Map<String, List<TLptsDbMethodInfo>> getClassMap() {
        return DbClassList.classMap;
    }

    @SuppressWarnings({"UnusedAssignment", "CanBeFinal", "VariableNotUsedInsideIf"})
    private TLptsDbListOfClasses() {
        URLClassLoader tLoaderUrl;
        String cPath = PathUtil.getJarPathForClass(TLptsLogger.class);

        if (cPath == null) {
            return;
        }

        // Backslashes become forward slashes so the path can be split on "/" and placed inside a
        // URL.
        cPath = cPath.replaceAll("\\\\", "/");

        // For a jar, pluginPath keeps the directory with its trailing slash, e.g.
        // "C:/x/lib/api.jar" gives "C:/x/lib/".
        if (cPath.endsWith(".jar")) {
            int idx = cPath.lastIndexOf("/");
            if (idx != -1) {
                pluginPath = cPath.substring(0, idx + 1);
            }
        } else {
            pluginPath = cPath;
        }

        final URL url;
        try {
            if (cPath.endsWith(".jar")) {
                // For "C:/x/lib/api.jar" this builds "jar:file:/C:/x/lib/api.jar!/", the root of
                // the jar's contents.
                url = new URL("jar:file:/" + cPath + "!/");
            } else {
                // A bare directory path with no protocol makes this throw MalformedURLException,
                // which ends construction with an empty map.
                url = new URL(cPath);
            }
            // The plugin's own loader is the parent, so classes it already knows resolve through
            // it first.
            tLoaderUrl = URLClassLoader.newInstance(new URL[]{url}, getClass().getClassLoader());

            try {
                Class tClass = null;
                List<String> tClassEntries;
                try {
                    // Both package lists are read from the file at cPath. If either read fails,
                    // the constructor returns and the map stays empty.
                    tClassEntries = listClassEntries(cPath, "com.melrano.api.common");
                    tClassEntries.addAll(listClassEntries(cPath, "com.melrano.api.db.control"));
                } catch (Exception ignored) {
                    return;
                }

                for (String msClassName : tClassEntries) {

                    // Entry names arrive dotted with the suffix, e.g.
                    // "com.melrano.api.common.Foo.class", which becomes
                    // "com.melrano.api.common.Foo".
                    String className = msClassName.substring(0, msClassName.length() - ".class".length());
                    // Skips classes whose simple name is shorter than three characters. For
                    // "a.b.xy" (length 6), the last dot is at 3, which is greater than 6 - 4 = 2,
                    // so the class is skipped.
                    if (className.lastIndexOf(".") > className.length() - 4) {
                        continue;
                    }
                    // Nested and anonymous classes, whose binary names contain "$", are left out.
                    if (className.indexOf("$") != -1) {
                        continue;
                    }

                    // Passing true runs each class's static initializers as it loads.
                    if ((tClass = Class.forName(className, true, tLoaderUrl)) != null) {
                        // getMethods returns only public methods, including inherited ones.
                        Method[] methods = tClass.getMethods();
                        List<TLptsDbMethodInfo> MethodInfoList = null;

                        for (Method method : methods) {
                            if ((method.getModifiers() & Modifier.STATIC) > 0) {
                                if (method.getName().length() > 2) {
                                    // The list is created the first time a class has a qualifying
                                    // method, so classes without one never appear in the map.
                                    if ((MethodInfoList = classMap.get(className)) == null) {
                                        MethodInfoList = new LinkedList<TLptsDbMethodInfo>();
                                        classMap.put(className, MethodInfoList);
                                    }

                                    TLptsDbMethodInfo methodInfo = new TLptsDbMethodInfo();
                                    methodInfo.name = method.getName();
                                    methodInfo.returnType = method.getReturnType();
                                    methodInfo.parameterTypes = new LinkedList<Class>();
                                    for (Class parameter : method.getParameterTypes()) {
                                        methodInfo.parameterTypes.add(parameter);
                                    }

                                    MethodInfoList.add(methodInfo);
                                }
                            }
                        }
                    }
                }
            } catch (Exception ignored) {
                // Any failure while loading a class stops the scan. Classes recorded before the
                // failure stay in the map.
                return;
            }
        } catch (MalformedURLException ignored) {
            return;
        }
    }

    /**
     * Reads the jar entries in order and returns those whose path starts with the slash form of
     * oPath and ends in ".class", converted back to dotted names. The prefix test also takes in
     * subpackages.
     */
    private List<String> listClassEntries(String jar, String oPath) throws Exception {
        List<String> classEntries = new ArrayList<String>();
        // e.g. "com.melrano.api.common" becomes "com/melrano/api/common" to match entry
        // names.
        final String sPath = oPath.replaceAll("\\.", "/");

        JarInputStream jarFile = new JarInputStream(new FileInputStream(jar));
        JarEntry jarEntry;

        while (true) {
            jarEntry = jarFile.getNextJarEntry();
            if (jarEntry == null) {
                break;
            }
            if ((jarEntry.getName().startsWith(sPath)) && (jarEntry.getName().endsWith(".class"))) {
                classEntries.add(jarEntry.getName().replaceAll("/", "\\."));
            }
        }
        return classEntries;
    }

}
