/*
 * Compiles a one-line class at run time, packs it into a jar, and writes a driver.loader.xml with
 * two drivers. One driver loads that class from the jar's absolute path, and the other loads the
 * H2 driver from the class path with no jar path given. After init on the temporary folder, both
 * driver titles must appear in the loader's list. The loader is reset after each test so this
 * configuration does not carry over to other tests.
 */
package com.melrano.api.db.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.tools.ToolProvider;
import javax.xml.bind.annotation.XmlSchema;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.melrano._2009.xml.types.XLptsDriverLoaderType;
import com.melrano._2009.xml.types.XLptsDriverType;

/**
 * driver.loader.xml entries whose driver class comes from an absolute jar path, or from the class
 * path when no jar path is given, are loaded and listed.
 */
public class TLptsDriverLoaderJarPathTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void defaultLoader() {
        // The loader holds its drivers statically, so it is reset after each test.
        TLptsDriverLoader.reset();
    }

    @Test(timeout = 30000)
    public void absoluteAndMissingJarPathsLoadTheDriverClass() throws Exception {
        // A class that exists only in the jar, so only the jar URL can load it.
        File source = tmp.newFile("JarOnlyDriver.java");
        Files.write(source.toPath(), "public class JarOnlyDriver {}".getBytes(StandardCharsets.UTF_8));
        File classes = tmp.newFolder("classes");
        // run returns 0 on success, and null streams mean the standard input, output and error;
        // getSystemJavaCompiler returns null without a JDK.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", classes.getPath(), source.getPath()));
        File jar = new File(tmp.newFolder("lib"), "jaronly.jar");
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
            // The class has no package, so its entry sits at the root of the jar.
            out.putNextEntry(new JarEntry("JarOnlyDriver.class"));
            out.write(Files.readAllBytes(new File(classes, "JarOnlyDriver.class").toPath()));
            out.closeEntry();
        }
        // Backslashes become forward slashes so that the path written into the XML has the same
        // form on every platform.
        String jarPath = jar.getAbsolutePath().replace('\\', '/');

        // The namespace is read from the package-level XmlSchema annotation, so the XML matches
        // the JAXB bindings of the types.
        String ns = XLptsDriverLoaderType.class.getPackage().getAnnotation(XmlSchema.class).namespace();
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<XLptsDriverLoaderType xmlns=\"" + ns + "\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\""
                + " xsi:type=\"XLptsDriverLoaderType\" id=\"dl-1\" version=\"1.0\">"
                + "<title>drivers</title><defaultCharSet>UTF-8</defaultCharSet>"
                + driver("from jar", "<JarFilePath>" + jarPath + "</JarFilePath><fullClassName>JarOnlyDriver</fullClassName>")
                + driver("from class path", "<fullClassName>org.h2.Driver</fullClassName>")
                + "</XLptsDriverLoaderType>";
        Files.write(new File(tmp.getRoot(), "driver.loader.xml").toPath(), xml.getBytes(StandardCharsets.UTF_8));

        // init is given the folder that holds the driver.loader.xml just written.
        TLptsDriverLoader.init(tmp.getRoot().getAbsolutePath());

        List<String> titles = new ArrayList<String>();
        for (XLptsDriverType driverType : TLptsDriverLoader.getDriverTypeList())
            titles.add(driverType.getTitle());
        assertTrue(titles.toString(), titles.contains("from jar"));
        assertTrue(titles.toString(), titles.contains("from class path"));
    }

    /**
     * Builds one driverListItem whose id is the title with spaces turned into hyphens, so "from
     * jar" becomes "from-jar"; the rowSetClass elements are left empty, and the item lists the
     * four operating systems.
     */
    private static String driver(String title, String classInfo) {
        return "<driverListItem id=\"" + title.replace(' ', '-') + "\"><title>" + title + "</title>"
                + "<driverClass>" + classInfo + "<pathType>FILE</pathType></driverClass>"
                + "<rowSetClass><contextLookupName/><JarFilePath/><fullClassName/><pathType>FILE</pathType></rowSetClass>"
                + "<type>DRIVER</type><jdbcType>4</jdbcType><connectionStringFormat>jdbc:none</connectionStringFormat>"
                + "<operatingSystemListItem>WINDOWS</operatingSystemListItem><operatingSystemListItem>LINUX</operatingSystemListItem>"
                + "<operatingSystemListItem>SUNOS</operatingSystemListItem><operatingSystemListItem>MACINTOSH</operatingSystemListItem>"
                + "</driverListItem>";
    }
}
