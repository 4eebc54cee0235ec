/*
 * Subclasses the API's connection dialog so the plugin can create one per project and show it as
 * tool window content, built entirely by the parent's no-argument constructor.
 */
package com.melrano.db_japi_plugin.gui;

import com.intellij.openapi.project.Project;
import com.melrano.api.db.gui.dialogs.TLptsConnectionDialog;

/**
 * The content of the "dbJAPI" tool window: the connection panel of the API, opened for a project.
 */
public class TLptsConnectionPluginPanel extends TLptsConnectionDialog
{
    /**
     * @param project The project whose tool window shows this panel.
     */
    public TLptsConnectionPluginPanel(final Project project)
    {
        super();
    }
}
