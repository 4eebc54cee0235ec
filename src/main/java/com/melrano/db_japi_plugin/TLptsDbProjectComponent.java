/*
 * Per-project component that sets the plugin up when a project opens. It asks the application
 * component, if registered, for the plugin path. On the event thread it then initialises
 * TLptsMainDatabase with or without that path, initialises the code templates, and registers a
 * right-anchored "dbJAPI" tool window holding the connection panel. A code listener bound to the
 * project is registered immediately.
 */
package com.melrano.db_japi_plugin;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.components.BaseComponent;
import com.intellij.openapi.components.ProjectComponent;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.IconLoader;
import com.intellij.openapi.wm.ToolWindow;
import com.intellij.openapi.wm.ToolWindowAnchor;
import com.intellij.openapi.wm.ToolWindowManager;
import com.intellij.peer.PeerFactory;
import com.intellij.ui.content.Content;
import com.melrano.api.TLptsMainDatabase;
import com.melrano.api.db.gui.dialogs.TLptsConnectionDialog;
import com.melrano.db_japi_plugin.gui.TLptsConnectionPluginPanel;

import org.jetbrains.annotations.NotNull;

public class TLptsDbProjectComponent implements ProjectComponent {
    private Project project;

    public TLptsDbProjectComponent(Project project) {
        this.project = project;
    }

    public void initComponent() {
    }

    public void disposeComponent() {
    }

    @NotNull
    public String getComponentName() {
        return "TLptsDbProjectComponent";
    }

    public void projectOpened() {
        final Project project = this.project;
        String pluginPath = null;

        // The lookup is by component name; when the component is not registered, pluginPath stays
        // null and the database is initialised without a path.
        BaseComponent appComponent = ApplicationManager.getApplication().getComponent("TLptsDbApplicationComponent");

        if (appComponent != null) {
            pluginPath =  ((TLptsDbApplicationComponent) appComponent).getPluginPath();
        }

        // A final copy is needed so the anonymous Runnable can capture it.
        final String finalPluginPath = pluginPath;

        // Runs later on the event dispatch thread, so the code listener below is registered before
        // this block runs.
        ApplicationManager.getApplication().invokeLater(new Runnable() {
            public void run() {
                if (finalPluginPath != null) {
                    TLptsMainDatabase.init(finalPluginPath);
                } else {
                    TLptsMainDatabase.init();
                }
                TLptsCodeTemplate.init();

                ToolWindow toolWindow = ToolWindowManager.getInstance(project).registerToolWindow(
                        "dbJAPI",
                        true,
                        ToolWindowAnchor.RIGHT);

                // Empty display name, and false makes the content not lockable.
                Content content = PeerFactory.getInstance().getContentFactory().createContent(
                        new TLptsConnectionPluginPanel(project),
                        "",
                        false);

                toolWindow.getContentManager().addContent(content);

                toolWindow.setIcon(IconLoader.getIcon("/toolbar-icon.png"));

            }
        });

        // Lets inserted code from the connection dialog reach this project.
        TLptsConnectionDialog.registerCodeListener(new TLptsCodeInserted(project));
    }

    public void projectClosed() {
    }
}
