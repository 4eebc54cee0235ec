/*
 * Top-level popup group. It creates the classes submenu, registers it with the ActionManager under
 * a fixed id, and adds it as its only child.
 */
package com.melrano.db_japi_plugin;

import com.intellij.openapi.actionSystem.ActionManager;
import com.intellij.openapi.actionSystem.DefaultActionGroup;

public class TLptsDbPopupAction extends DefaultActionGroup {
    public TLptsDbPopupAction(){
        super("TLptsDbPopupAction", true);

        ActionManager manager = ActionManager.getInstance();
        TLptsDbPopupClassesGroup menuGroup = new TLptsDbPopupClassesGroup();

        // TLptsDbPopupActionKey looks the group up by this same id, so the two strings must match.
        manager.registerAction("db_japi_plugin.TLptsDbPopupActionGroup", menuGroup);
        add(menuGroup);
    }
}
