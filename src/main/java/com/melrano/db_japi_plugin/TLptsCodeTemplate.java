package com.melrano.db_japi_plugin;

import com.intellij.util.PathUtil;
import com.melrano._2009.xml.types.XLptsCodeTemplateType;
import com.melrano.api.common.logger.TLptsLogger;
import com.melrano.api.xml.types.TLptsCodeTemplateType;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.UnmarshalException;
import javax.xml.bind.Unmarshaller;

/**
 * A single instance that holds the code template, loaded once from the directory above the plugin's jar.
 */
public class TLptsCodeTemplate
{
    /** The definitive XML template for generated code. */
    private XLptsCodeTemplateType codeTemplate = new TLptsCodeTemplateType("db-JAPI Code Template");

    /** The handle for this class. */
    private static TLptsCodeTemplate codeTemplateClass = null;

    /**
     * Creates the single instance if it doesn't exist yet.
     */
    public static void init()
    {
        // Later calls do nothing, so the template file is read at most once.
        if (codeTemplateClass == null)
        {
            codeTemplateClass = new TLptsCodeTemplate();
        }
    }

    /**
     * Default constructor.
     */
    private TLptsCodeTemplate()
    {
        // The template is found from the jar that holds TLptsLogger. Without a jar path the
        // built-in empty template stays.
        final String jarPathForClass = PathUtil.getJarPathForClass(TLptsLogger.class);
        if (jarPathForClass == null)
        {
            return;
        }

        /** The path for the templates; this is the path we are loading our plugin from with the last directory (our filename). */
        String templatesPath = jarPathForClass.replaceAll("\\\\", "/");

        // Chop off the filename.
        if (templatesPath.endsWith(".jar"))
        {
            // Example: "C:/plugins/dbjapi/lib/api.jar" becomes "C:/plugins/dbjapi/lib", then
            // "C:/plugins/dbjapi/", so the file read is "C:/plugins/dbjapi/CodeTemplate.xml". A
            // path not ending in ".jar", such as a classes folder, keeps the default.
            final int lastIndexOfSlash = templatesPath.lastIndexOf("/");
            if (lastIndexOfSlash != -1)
            {
                // Chop off the current directory.
                templatesPath = templatesPath.substring(0, lastIndexOfSlash);
                final int nextLastIndexOfSlash = templatesPath.lastIndexOf("/");
                if (nextLastIndexOfSlash != -1)
                {
                    // Use the parent folder and add the template name.
                    templatesPath = templatesPath.substring(0, nextLastIndexOfSlash + 1);

                    // Load the global template.
                    final XLptsCodeTemplateType tmpTemplate = (XLptsCodeTemplateType) loadXml(templatesPath + "CodeTemplate.xml", XLptsCodeTemplateType.class);
                    // A missing or unreadable file gives null here and leaves the default template
                    // in place.
                    if (tmpTemplate != null)
                    {
                        codeTemplate = tmpTemplate;
                    }
                }
            }
        }
    }

    /**
     * Simple get method.
     * @return The code template, or null before init().
     */
    public static XLptsCodeTemplateType getCodeTemplate()
    {
        // Returns null until init() has been called.
        if (codeTemplateClass != null)
        {
            return codeTemplateClass.codeTemplate;
        }
        return null;
    }
    
    /**
     * Loads an arbitrary XML file from a local filesystem, a class resource or a URL.
     * @param xmlUrl A file path, resource path or URL of the XML file.
     * @param classType The class object of the XML type as passed back from ObjectFactory of the XML type.
     * @return The handle to the XML object, or null.
     */
    private Object loadXml(final String xmlUrl, final Class classType)
    {
        if (xmlUrl != null)
        {
            Object obj = null;

            // Use forward slashes only.
            final String fileUrl = xmlUrl.replaceAll("\\\\", "/");

            /** The unmarshaller created */
            Unmarshaller um;
            // Create the unmarshaller.
            if ((um = (Unmarshaller) createUnmarshaller2(classType)) != null)
            {
                try
                {
                    // Unmarshal and return the graph.
                    Object obj2;
                    // The prefix test is case-sensitive, and only these schemes are opened as
                    // URLs. A drive path like "C:/x.xml" matches none, so it goes to the file
                    // branch.
                    if (fileUrl.startsWith("http:") || fileUrl.startsWith("https:") || fileUrl.startsWith("shttp:") || fileUrl.startsWith("ldap:") ||
                        fileUrl.startsWith("ldaps:") || fileUrl.startsWith("telnet:") || fileUrl.startsWith("xmpp:") ||
                        fileUrl.startsWith("jar:") || fileUrl.startsWith("urn:") ||
                        fileUrl.startsWith("chrome:") || fileUrl.startsWith("cvs:") || fileUrl.startsWith("svn:") || fileUrl.startsWith("file:") ||
                        fileUrl.startsWith("ssh:") || fileUrl.startsWith("ftps:") || fileUrl.startsWith("ftp:"))
                    {
                        try
                        {
                            obj2 = um.unmarshal(new URL(fileUrl));
                        }
                        catch (MalformedURLException e)
                        {
                            TLptsLogger.logError("xml.url.malformed.error", fileUrl, e);
                            return null;
                        }
                    }
                    else
                    {
                        // Could be a resource path or a normal file path. Try several variants to see which one works.
                        try
                        {
                            // The path is tried as given first. The fallbacks that follow depend
                            // on whether it starts with '/'.
                            obj2 = um.unmarshal(new java.io.File(fileUrl));
                        }
                        catch (Exception e)
                        {
                            // With a leading slash, the order is: without the slash relative to
                            // the working directory, then under getCurrentDirectory(), then as a
                            // classpath resource from the root, then as a URL.
                            if (fileUrl.startsWith("/"))
                            {
                                try
                                {
                                    // Without the leading slash.
                                    obj2 = um.unmarshal(new java.io.File(fileUrl.substring(1)));
                                }
                                catch (Exception e1)
                                {
                                    try
                                    {
                                        obj2 = um.unmarshal(new java.io.File(getCurrentDirectory() + fileUrl.substring(1)));
                                    }
                                    catch (Exception e2)
                                    {
                                        // We deal with a Java package resource.
                                        try
                                        {
                                            // getResource resolves a leading '/' from the
                                            // classpath root, not from this class's package.
                                            obj2 = um.unmarshal(getClass().getResource(fileUrl));
                                        }
                                        catch (JAXBException e3)
                                        {
                                            // Try it as a URL.
                                            obj2 = um.unmarshal(new URL(fileUrl));
                                        }
                                    }
                                }
                            }
                            else
                            {
                                // As is; relative to the current directory.
                                try
                                {
                                    // Without a leading slash, the order is: the path as given,
                                    // then under getCurrentDirectory(), then as a resource
                                    // relative to this class's package.
                                    obj2 = um.unmarshal(new java.io.File(fileUrl));
                                }
                                catch (Exception e1)
                                {
                                    // With current directory.
                                    try
                                    {
                                        obj2 = um.unmarshal(new java.io.File(getCurrentDirectory() + fileUrl));
                                    }
                                    catch (Exception e2)
                                    {
                                        // We deal with a Java package resource.
                                        try
                                        {
                                            if (fileUrl.charAt(0) != ':')
                                            {
                                                obj2 = um.unmarshal(getClass().getResource(fileUrl));
                                            }
                                            else
                                            {
                                                // Try it as a URL.
                                                obj2 = um.unmarshal(new URL(fileUrl));
                                            }
                                        }
                                        catch (JAXBException e3)
                                        {
                                            // Try it as a URL.
                                            obj2 = um.unmarshal(new URL(fileUrl));
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Make sure we have a valid deserialized object.
                    if (!(obj2 instanceof JAXBElement))
                    {
                        // JAXB wraps a root element that has no @XmlRootElement class in a
                        // JAXBElement. Any other result is rejected, not returned.
                        return null;
                    }

                    // Cast the object to an JAXBElement instance.
                    JAXBElement element = (JAXBElement) obj2;

                    // Make sure we've got a valid element.
                    if (element.getValue() == null)
                    {
                        return null;
                    }

                    // If it's not null
                    obj = element.getValue();
                }
                catch (UnmarshalException e)
                {
                    // Parse and read errors are logged and obj stays null, so the caller keeps its
                    // default.
                    TLptsLogger.logError("xml.unmarshall.error", fileUrl, e);
                }
                catch (Exception e)
                {
                    TLptsLogger.logError("xml.read.error", fileUrl, e);
                }

                return obj;
            }
        }
        else
        {
            // A null path is logged, and null is returned without attempting a read.
            TLptsLogger.logError("xml.read.error", "null path", null);
        }

        return null;
    }

    /**
     * Creates a suitable JAXB context for this library.
     * @param clazz The class whose namespace we wish to mimic.
     * @return The context or null.
     */
    private Object createJaxbContext(final Class clazz)
    {
        // First try the context from the package name.
        try
        {
            // A context built from the package name needs an ObjectFactory or jaxb.index in that
            // package. Otherwise the class alone is used.
            return JAXBContext.newInstance(clazz.getPackage().getName());
        }
        catch (Exception e)
        {
        }

        // Now try it with the class object.
        try
        {
            return JAXBContext.newInstance(clazz);
        }
        catch (Exception e1)
        {
            // Only the second failure is logged, since the first is dropped silently.
            TLptsLogger.logError("xml.jaxb.error", clazz.getPackage().getName(), e1);
        }

        return null;
    }

    /**
     * Creates a suitable JAXB unmarshaller.
     * @param clazz The class to create the context from.
     * @return The unmarshaller or null.
     */
    private Object createUnmarshaller2(final Class clazz)
    {
        Object jaxbContext;

        // Create the context
        if ((jaxbContext = createJaxbContext(clazz)) != null)
        {
            try
            {
                if (!(jaxbContext instanceof JAXBContext))
                {
                    return null;
                }

                // Create the unmarshaller.
                return ((JAXBContext) jaxbContext).createUnmarshaller();
            }
            catch (Exception e)
            {
                TLptsLogger.logError("xml.unmarshall.error", clazz.getPackage().getName(), e);
            }
        }

        return null;
    }

    /**
     * Return the current directory of the application with forward slashes.
     * @return The current working dir of the app with a trailing '/', or an empty string on error.
     */
    private String getCurrentDirectory()
    {
        // "." resolves against the JVM's working directory, not the plugin's folder.
        File theDirectory = new File(".");
        String currentDirectory = null;

        try
        {
            currentDirectory = theDirectory.getCanonicalPath().replaceAll("\\\\", "/");
            // Example: "/opt/ide" becomes "/opt/ide/". A root path such as "/" already ends in '/'
            // and is left alone.
            if (!currentDirectory.endsWith("/"))
            {
                currentDirectory += "/";
            }
            return currentDirectory;
        }
        catch (Exception e)
        {
            TLptsLogger.logError("tlptstoolbox.getdirectory.error", "", e);
        }

        // With an empty string, the caller's combined path is relative to the working directory
        // again.
        return "";
    }
}
