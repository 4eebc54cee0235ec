/*
 * Editor action that shows the registered classes group as a popup menu at the caret, after
 * attaching the API library and its docs to every module of the project.
 */
package com.melrano.db_japi_plugin;

import com.intellij.openapi.actionSystem.ActionGroup;
import com.intellij.openapi.actionSystem.ActionManager;
import com.intellij.openapi.actionSystem.ActionPopupMenu;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.DataKeys;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.editor.LogicalPosition;
import com.intellij.openapi.project.Project;

import java.awt.Point;

public class TLptsDbPopupActionKey extends AnAction {

    public TLptsDbPopupActionKey(){}

    public void actionPerformed(AnActionEvent e) {
        ActionManager actionManager = ActionManager.getInstance();
        // Relies on TLptsDbPopupAction having registered the group under this id.
        ActionGroup menuGroup = (ActionGroup)actionManager.getAction("db_japi_plugin.TLptsDbPopupActionGroup");
        ActionPopupMenu popupMenu = ActionManager.getInstance().createActionPopupMenu("db-JAPI",menuGroup);


        Editor editor = (Editor)e.getData(DataKeys.EDITOR);

        // Without an editor, nothing is shown and the JavaDoc setup is skipped.
        if(editor == null){
            return;
        }

        Project prj = (Project) e.getData(DataKeys.PROJECT);
        // Runs before the menu opens so the inserted calls resolve against the attached library.
        TLptsInitJavaDoc.setJavaDocForAllModules(prj);
        
        LogicalPosition currentPosition = editor.getCaretModel().getLogicalPosition();
        // Converts the caret's line and column into pixel coordinates inside the editor component,
        // so the menu opens at the caret.
        Point currentPoint = editor.logicalPositionToXY(currentPosition);
        popupMenu.getComponent().show(editor.getComponent(),currentPoint.x,currentPoint.y);
    }
}
