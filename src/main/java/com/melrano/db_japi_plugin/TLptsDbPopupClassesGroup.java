/*
 * Popup group whose children are rebuilt each time it is shown. It holds one submenu per class key
 * in TLptsDbListOfClasses, followed by three fixed items: View Test Code, How To and the Code
 * Templates group. The documentation items find files two directories above the API jar; for
 * "/opt/x/lib/api.jar" the root is "/opt/x", so How To opens "/opt/x/docs/HowTo.html".
 */
package com.melrano.db_japi_plugin;

import com.intellij.openapi.actionSystem.ActionGroup;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.util.PathUtil;
import com.melrano.api.common.logger.TLptsLogger;

import java.awt.Desktop;
import java.io.File;

import javax.swing.JOptionPane;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TLptsDbPopupClassesGroup extends ActionGroup {
    @NotNull
    public AnAction[] getChildren(@Nullable AnActionEvent event) {
        // Sized for every class key plus the three fixed entries appended after the loop.
        AnAction[] classes = new AnAction[TLptsDbListOfClasses.getClassMap().keySet().size() + 3];

        int n = 0;

        for(String key : TLptsDbListOfClasses.getClassMap().keySet()) {
            // The label is the simple name after the last dot; the full key is still passed for
            // the method lookup.
            String className = key.substring(key.lastIndexOf(".") + 1);
            classes[n++] = new TLptsDbPopupClassFunctionGroup(className, key, true);
        }

        classes[n] = new ViewTestCodeAction();
        classes[n+1] = new HowToAction();
        // Builds a fresh template group on each call, so it reflects the current templates.
        classes[n+2] = new TLptsDbTemplateActionGroup();

        return classes;
    }

    private class ViewJavaDocAction extends AnAction {
        private ViewJavaDocAction() {
            super("* View JavaDoc");
        }

        public void actionPerformed(AnActionEvent event) {
            String cPath = PathUtil.getJarPathForClass(TLptsLogger.class);

            if (cPath == null) {
                return;
            }

            cPath = cPath.replaceAll("\\\\", "/");
            int idx;
            String root = null;

            if ((idx = cPath.lastIndexOf("/")) != -1 && (root = cPath.substring(0, idx)) != null) {
                if ((idx = root.lastIndexOf("/")) != -1 && (root = root.substring(0, idx)) != null) {
                    if (Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
                        try {
                            Desktop.getDesktop().open(new File(root + "/apidocs/testcode.html"));
                        } catch(Exception error) {
                            JOptionPane.showMessageDialog(null, error.getMessage(), "Javadoc not found", JOptionPane.WARNING_MESSAGE);
                        }
                    }
                }
            }
        }
    }

    private class ViewTestCodeAction extends AnAction {
        private ViewTestCodeAction() {
            super("* View Test Code");
        }

        public void actionPerformed(AnActionEvent event) {
            String cPath = PathUtil.getJarPathForClass(TLptsLogger.class);

            if (cPath == null) {
                return;
            }

            cPath = cPath.replaceAll("\\\\", "/");
            int idx;
            String root = null;

            // Cuts the path twice at the last slash: first the jar file name, then its directory.
            if ((idx = cPath.lastIndexOf("/")) != -1 && (root = cPath.substring(0, idx)) != null) {
                if ((idx = root.lastIndexOf("/")) != -1 && (root = root.substring(0, idx)) != null) {
                    // When the desktop does not report BROWSE support, the click does nothing.
                    if (Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
                        try {
                            Desktop.getDesktop().open(new File(root + "/docs/index.html"));
                        } catch(Exception error) {
                            // A missing file or failed open shows the exception message in a
                            // warning dialog.
                            JOptionPane.showMessageDialog(null, error.getMessage(), "Docs not found", JOptionPane.WARNING_MESSAGE);
                        }
                    }
                }
            }
        }
    }

    private class HowToAction extends AnAction {
        private HowToAction() {
            super("* How To");
        }

        public void actionPerformed(AnActionEvent event) {
            String cPath = PathUtil.getJarPathForClass(TLptsLogger.class);

            if (cPath == null) {
                return;
            }

            cPath = cPath.replaceAll("\\\\", "/");
            int idx;
            String root = null;

            // Same two-level walk up from the jar as the test-code action, but opens
            // "docs/HowTo.html".
            if ((idx = cPath.lastIndexOf("/")) != -1 && (root = cPath.substring(0, idx)) != null) {
                if ((idx = root.lastIndexOf("/")) != -1 && (root = root.substring(0, idx)) != null) {
                    if (Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
                        try {
                            Desktop.getDesktop().open(new File(root + "/docs/HowTo.html"));
                        } catch(Exception error) {
                            JOptionPane.showMessageDialog(null, error.getMessage(), "How-To not found", JOptionPane.WARNING_MESSAGE);
                        }
                    }
                }
            }
        }
    }
}
