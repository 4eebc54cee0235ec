package com.melrano.db_japi_plugin;

import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.fileEditor.FileEditorManager;
import com.intellij.openapi.fileEditor.FileEditorManagerAdapter;
import com.intellij.openapi.fileEditor.FileEditorManagerEvent;
import com.intellij.openapi.fileEditor.FileEditorManagerListener;
import com.intellij.openapi.fileTypes.StdFileTypes;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.util.messages.MessageBusConnection;
import com.melrano.api.db.gui.ILptsCodeInsertListener;
import com.melrano.api.db.gui.TLptsCodeInsertRequest;
import com.melrano.db_japi_plugin.gui.TLptsCodeRequestDialog;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;

/**
 * Asks the user where generated code goes and inserts it into the selected Java editor.
 */
public class TLptsCodeInserted implements ILptsCodeInsertListener
{
    /**
     * getCodeToBeGenerated sets the placement flags and sourceDir, and the next newCodeGenerated
     * reads them. A second request overwrites the first.
     */
    private final Project project;
    private Editor editor;
    private PsiFile file;
    private boolean isAfterFunction;
    private boolean isNewClass;
    private boolean isAtEndOfClass;
    private boolean isAtCurrentCursor;
    private VirtualFile sourceDir;

    /**
     * editor and file stay null until a Java file is selected after construction. A file already
     * selected at that point is not picked up.
     */
    public TLptsCodeInserted(final Project aProject)
    {
        // Keep the project.
        project = aProject;

        // No editor until a Java file is selected.
        editor = null;

        // Add a listener to the project in order to track changes in selected Java source files.
        MessageBusConnection messageBusConnection = project.getMessageBus().connect();
        messageBusConnection.subscribe(FileEditorManagerListener.FILE_EDITOR_MANAGER, new FileEditorManagerAdapter()
        {
            // Selecting a non-Java file keeps the previous editor and file.
            public void selectionChanged(final FileEditorManagerEvent event)
            {
                // Is this a Java source file?
                if ((event != null) && (event.getNewFile() != null) && (event.getNewFile().getFileType().equals(StdFileTypes.JAVA)))
                {
                    // Yes
                    editor = FileEditorManager.getInstance(project).getSelectedTextEditor();
                    file = PsiManager.getInstance(project).findFile(event.getNewFile());
                }
            }
        });
    }

    /**
     * Asks the user, through a dialog, for the code to be generated and where it should be placed.
     * @param parentComp The component whose enclosing window the dialog should be placed over.
     * @return The POJO which describes the code that need to be implemented, or null if nothing was requested.
     */
    @Override public TLptsCodeInsertRequest getCodeToBeGenerated(final Component parentComp)
    {
        // Find the nearest enclosing window.
        Component ancestor = null;
        if (parentComp != null)
        {
            Component comp = parentComp;
            // The search starts at the parent, so parentComp itself is never chosen. Frame and
            // Dialog are both Windows, so any Window ends the search.
            while ((comp = comp.getParent()) != null)
            {
                if (((comp instanceof Frame) || (comp instanceof Dialog) || (comp instanceof Window)))
                {
                    ancestor = comp;
                    break;
                }
            }
        }

        // Create the code request dialog over that window.
        TLptsCodeRequestDialog dlg;
        // Frame and Dialog are tested before Window so the matching dialog constructor is used.
        if (ancestor == null)
        {
            dlg = new TLptsCodeRequestDialog(project);
        }
        else if (ancestor instanceof Frame)
        {
            dlg = new TLptsCodeRequestDialog(project, (Frame) ancestor);
        }
        else if (ancestor instanceof Dialog)
        {
            dlg = new TLptsCodeRequestDialog(project, (Dialog) ancestor);
        }
        else
        {
            dlg = new TLptsCodeRequestDialog(project, (Window) ancestor);
        }

        // The results are read as soon as setVisible returns, so this depends on the dialog
        // blocking until it is closed.
        dlg.setVisible(true);
        // When the user made no request, the flags and sourceDir keep the values of the previous
        // request.
        if (dlg.getCodeInsertRequest() == null)
        {
            return null;
        }

        isAfterFunction = dlg.isAfterFunction();
        isNewClass = dlg.isNewClass();
        isAtEndOfClass = dlg.isAtEndOfClass();
        isAtCurrentCursor = dlg.isAtCurrentCursor();

        // A new class needs the imports.
        if (isNewClass)
        {
            dlg.getCodeInsertRequest().setRequireCompleteClass(false);
            dlg.getCodeInsertRequest().setRequireImports(true);
        }

        sourceDir = dlg.getSelectedSourceDir();

        // Return the request the user made in the dialog.
        return dlg.getCodeInsertRequest();
    }

    /**
     * Inserts the generated code at the place chosen in the dialog.
     * @param oldCode The existing code, passed on to the insert command.
     * @param newCode The generated code; nothing is inserted when null.
     * @param request The original request pojo.
     */
    @Override public void newCodeGenerated(final String oldCode, final String newCode, final TLptsCodeInsertRequest request)
    {
        TLptsWriteCommandEditorInsert.PLACEMENT where;

        // The flags are tested in this order, so after-function wins over end-of-class, which wins
        // over new class. The cursor is the fallback, and isAtCurrentCursor is not consulted here.
        if (isAfterFunction)
        {
            where = TLptsWriteCommandEditorInsert.PLACEMENT.INSERT_AFTER_CURRENT_FUNCTION;
        }
        else if (isAtEndOfClass)
        {
            where = TLptsWriteCommandEditorInsert.PLACEMENT.INSERT_AT_END_OF_CLASS;
        }
        else if (isNewClass)
        {
            where = TLptsWriteCommandEditorInsert.PLACEMENT.INSERT_IN_NEW_CLASS;
        }
        else
        {
            where = TLptsWriteCommandEditorInsert.PLACEMENT.INSERT_AT_CURSOR;
        }

        // Insert the code at the chosen place.
        try
        {
            // Has any code been generated?
            if (newCode != null)
            {
                // editor and file are null if no Java file has been selected since construction.
                // Any exception from execute() is swallowed, so nothing is shown to the user.
                new TLptsWriteCommandEditorInsert(project, "Generated db-JAPI code", editor, file, newCode, oldCode, where, sourceDir, request.getNewClassName()).execute();
            }
        }
        catch (final Exception e)
        {
            // Nothing to do.
        }
    }
}
