/*
 * The "* Code Templates" submenu, with one item per template entry from TLptsCodeTemplate, each
 * titled by the entry's unique title. Choosing an item runs a write command that inserts the
 * entry's code at the caret, saves the document, commits it and reformats the inserted range.
 * Entries are read once, when the group is constructed.
 */
package com.melrano.db_japi_plugin;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.DataKeys;
import com.intellij.openapi.actionSystem.DefaultActionGroup;
import com.intellij.openapi.application.Result;
import com.intellij.openapi.command.WriteCommandAction;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.fileEditor.FileDocumentManager;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiDocumentManager;
import com.intellij.psi.PsiFile;
import com.intellij.psi.codeStyle.CodeStyleManager;
import com.melrano._2009.xml.types.XLptsCodeEntryType;

public class TLptsDbTemplateActionGroup extends DefaultActionGroup {

    public TLptsDbTemplateActionGroup (){
        super("* Code Templates", true);
        // Template entries must already be loaded through TLptsCodeTemplate.
        for (XLptsCodeEntryType entry : TLptsCodeTemplate.getCodeTemplate().getEntry()) {
            add(new TemplateAction(entry));
        }
    }

    private class InsertTemplateCommand extends WriteCommandAction {
        private Editor editor;
        private String text;
        private Project project;
        private PsiFile psiFile;


        public InsertTemplateCommand(Project project, String commandName, Editor editor, String text, PsiFile... files) {
            super(project, commandName, files);
            this.editor = editor;
            this.text = text;
            this.project = project;
            // Needs at least one file; the only caller passes the current PsiFile.
            this.psiFile = files[0];
        }

        /**
         * Same order as the function insert: insert at the caret, save, commit so the PSI sees the
         * text, then reformat only the inserted span.
         */
        protected void run(Result result) throws Throwable {
            int offset = editor.getCaretModel().getOffset();

            editor.getDocument().insertString(offset, text);

            FileDocumentManager.getInstance().saveDocument(editor.getDocument());

            PsiDocumentManager.getInstance(project).commitDocument(editor.getDocument());
            CodeStyleManager.getInstance(project).reformatText(psiFile, offset, offset + text.length());
        }
    }

    private class TemplateAction extends AnAction{
        XLptsCodeEntryType entry;
        Editor editor;
        Project project;
        PsiFile psiFile;

        private TemplateAction(XLptsCodeEntryType entry) {
            super(entry.getUniqueTitle());
            this.entry = entry;
        }

        public void actionPerformed(AnActionEvent event) {
            editor = (Editor) event.getData(DataKeys.EDITOR);
            project = (Project) event.getData(DataKeys.PROJECT);
            psiFile = (PsiFile) event.getData(DataKeys.PSI_FILE);

            // Without an editor, project or file there is nowhere to insert, so nothing happens.
            if ((editor == null) || (project == null) || (psiFile == null)) {
                return;
            }
            // Attaches the API library and docs before the template code is inserted.
            TLptsInitJavaDoc.setJavaDocForAllModules(project);

            new InsertTemplateCommand(project, "db-JAPI Template Insert", editor, entry.getCode(), psiFile).execute();
        }


    }
}
