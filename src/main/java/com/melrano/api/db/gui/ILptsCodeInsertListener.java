/*
 * Callback pair for code generation: one method supplies the request for a component, the other
 * receives the generated title and code.
 */
package com.melrano.api.db.gui;

import java.awt.Component;

public interface ILptsCodeInsertListener {

    public TLptsCodeInsertRequest getCodeToBeGenerated(Component gui);

    public void newCodeGenerated(String title, String codeText, TLptsCodeInsertRequest codeInsertRequest);
}
