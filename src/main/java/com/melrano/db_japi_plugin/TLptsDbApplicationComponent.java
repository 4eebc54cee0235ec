package com.melrano.db_japi_plugin;

import com.intellij.openapi.components.ApplicationComponent;

import org.jetbrains.annotations.NotNull;

public class TLptsDbApplicationComponent implements ApplicationComponent
{
    /** The path of this plugin. */
    private String path = null;

    public void initComponent()
    {
        // getPluginPath() returns null until initComponent() has run.
        path = TLptsDbListOfClasses.init();
    }

    public void disposeComponent()
    {
    }

    @NotNull
    public String getComponentName()
    {
        return "TLptsDbApplicationComponent";
    }

    /**
     * Return the path for this plugin.
     * @return The full path.
     */
    public String getPluginPath()
    {
        return path;
    }
}
