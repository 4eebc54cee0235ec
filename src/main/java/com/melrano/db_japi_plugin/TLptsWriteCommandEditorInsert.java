/*
 * Inserts a block of Java code text, plus optional import text, into a source file as one IntelliJ
 * write command. run either places the code in the open editor at a spot chosen by the placement,
 * or first creates a new class (making any missing package directories) and inserts into that.
 * Both paths end in insertCodeAtOffset, which edits the editor's document, saves and commits it,
 * reformats the inserted range, then puts the imports before the top-level class. createClass
 * swaps the editor and file fields for the newly opened class, so the insertion that follows
 * targets the new file.
 */
package com.melrano.db_japi_plugin;

import com.intellij.openapi.application.Result;
import com.intellij.openapi.command.WriteCommandAction;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.fileEditor.FileDocumentManager;
import com.intellij.openapi.fileEditor.FileEditorManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiDocumentManager;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementFactory;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.codeStyle.CodeStyleManager;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.util.IncorrectOperationException;
import com.intellij.util.text.StringTokenizer;

import javax.swing.JOptionPane;

public class TLptsWriteCommandEditorInsert extends WriteCommandAction {
    /**
     * Picks where the code goes: the caret, just after the enclosing method, the end of the
     * enclosing class, or the body of a freshly created class.
     */
    enum PLACEMENT { INSERT_AT_CURSOR, INSERT_AFTER_CURRENT_FUNCTION, INSERT_AT_END_OF_CLASS, INSERT_IN_NEW_CLASS }

    /**
     * Replaced by createClass with the editor of the new class, and set to null there first.
     */
    private Editor editor;
    private String codeText;
    /**
     * When null, insertCodeAtOffset stops after inserting the code and adds no imports.
     */
    private String imports;
    private Project project;
    private PsiFile file;
    private PLACEMENT placement;
    private VirtualFile sourceDir;
    private String fullClassPath;

    public TLptsWriteCommandEditorInsert(final Project project, final String whereToPut, final Editor editor, PsiFile file,
                                         final String codeText, final String imports, final PLACEMENT placement,
                                         VirtualFile sourceDir, String fullClassPath) {
        super(project, whereToPut);
        this.editor = editor;
        this.codeText = codeText;
        this.imports = imports;
        this.project = project;
        this.placement = placement;
        this.file = file;
        this.sourceDir = sourceDir;
        this.fullClassPath = fullClassPath;
    }

    @Override
    protected void run(Result result) throws Throwable {
        try {
            if (placement.equals(PLACEMENT.INSERT_IN_NEW_CLASS)) {
                // NEW CLASS
                insertIntoNewClass();
            } else {
                // INSERT AT / IN EDITOR
                insertIntoEditor(placement);
            }
        } catch (Exception e) {
            // Any exception during insertion is shown in a dialog instead of being passed on.
            JOptionPane.showMessageDialog(null, "Could not insert code due to exception : " + e.getMessage());
        }
    }

    private void insertIntoNewClass() throws IncorrectOperationException {
        PsiClass newClass = createClass();
        if (newClass != null) {
            // The class was just added through PSI, so the document must be unblocked before it is
            // edited directly as text.
            PsiDocumentManager.getInstance(project).doPostponedOperationsAndUnblockDocument(editor.getDocument());
            // For a top-level class at offset 20 whose text is "public class Foo {\n}", the last
            // "}" is at index 19, so the offset is 20+19-1=38, just before the newline that
            // precedes the closing brace.
            insertCodeAtOffset(newClass, newClass.getStartOffsetInParent() + newClass.getText().lastIndexOf("}") - 1, PLACEMENT.INSERT_IN_NEW_CLASS);
        }
    }

    private void insertIntoEditor(PLACEMENT placement) throws IncorrectOperationException {
        if (editor != null && file != null) {
            // Null when no PSI element sits at the caret, for example past the end of the file.
            PsiElement cursorElement = file.getViewProvider().findElementAt(editor.getCaretModel().getOffset());
            int offset = 0;
            if (cursorElement == null) {
                JOptionPane.showMessageDialog(null, "Could not insert code. Please place cursor inside class or method.");
                return;
            }
            PsiClass currentClass = PsiTreeUtil.getParentOfType(cursorElement, PsiClass.class);
            // Null when the caret is not inside a method; later steps branch on that.
            PsiMethod currentMethod = PsiTreeUtil.getParentOfType(cursorElement, PsiMethod.class);

            if (currentClass == null) {
                JOptionPane.showMessageDialog(null, "Could not insert code. Please place cursor inside class or method.");
                return;
            }

            // Any pending PSI changes are flushed so the document can be edited as text.
            PsiDocumentManager.getInstance(project).doPostponedOperationsAndUnblockDocument(editor.getDocument());
            if (placement.equals(PLACEMENT.INSERT_AT_CURSOR)) {
                offset = editor.getCaretModel().getOffset();
                if (currentClass.getText().indexOf("{") == -1 || currentClass.getText().lastIndexOf("}") == -1) {
                    JOptionPane.showMessageDialog(null, "Could not insert code. Class seems to be malformed. No beginning or end of current class.");
                    return;
                }

                // Body bounds come from the first "{" and last "}" in the class text, shifted by
                // the class's start offset in the file.
                int cBeginOffset = currentClass.getTextRange().getStartOffset() + currentClass.getText().indexOf("{");
                int cEndOffset = currentClass.getTextRange().getStartOffset() + currentClass.getText().lastIndexOf("}");
                // A caret before the body, on or after the closing brace, or inside a method would
                // split code wrongly, so the code goes to the end of the class instead.
                if (offset < cBeginOffset || offset >= cEndOffset || currentMethod != null) {
                    // Insert at end of class
                    offset = currentClass.getTextRange().getStartOffset() + currentClass.getText().lastIndexOf("}") - 1;
                }
            } else if (placement.equals(PLACEMENT.INSERT_AFTER_CURRENT_FUNCTION)) {
                if (currentMethod != null) {
                    // Adding 1 past the last "}" lands just after the brace; the extra 1 also
                    // skips the next character, usually the line break.
                    offset = currentMethod.getTextRange().getStartOffset() + currentMethod.getText().lastIndexOf("}") + 2;
                } else {
                    // With no enclosing method, the caret position is used as is.
                    offset = editor.getCaretModel().getOffset();
                }
            } else if (placement.equals(PLACEMENT.INSERT_AT_END_OF_CLASS)) {
                // Same end-of-class position as above: one character before the class's last "}".
                offset = currentClass.getTextRange().getStartOffset() + currentClass.getText().lastIndexOf("}") - 1;
            }

            insertCodeAtOffset(currentClass, offset, placement);
        } else {
            JOptionPane.showMessageDialog(null, "Could not insert code. Please open a Java Source file editor.");
        }
    }

    private void insertCodeAtOffset(PsiClass currentClass, int offset, PLACEMENT placement) throws IncorrectOperationException {
        // Guards against a negative offset, such as when a class text has no "}" and lastIndexOf
        // returns -1.
        if (offset < 0) offset = 0;
        final Document doc = editor.getDocument();
        doc.insertString(offset, codeText);
        FileDocumentManager.getInstance().saveDocument(doc);
        // Committing makes the PSI match the edited text, which the reformat and the later class
        // lookup depend on.
        PsiDocumentManager.getInstance(project).commitDocument(doc);
        // Only the inserted range is reformatted, so the rest of the file is left alone.
        CodeStyleManager.getInstance(project).reformatText(file, offset, offset + codeText.length());

        if (imports == null) return;

        // Put imports before the file's class that holds currentClass

        PsiElement outerClass = currentClass;
        while (outerClass.getParent() != null && !(outerClass.getParent() instanceof PsiFile)) outerClass = outerClass.getParent();
        // One character before the top-level class, usually the line break after the package or
        // existing imports; clamped to 0 at the start of the file.
        int off = outerClass.getStartOffsetInParent() - 1;
        if (off < 0) off = 0;
        doc.insertString(off, imports);
        FileDocumentManager.getInstance().saveDocument(doc);
        PsiDocumentManager.getInstance(project).commitDocument(doc);
        CodeStyleManager.getInstance(project).reformatText(file, off, off + imports.length());
    }

    private PsiClass createClass() {
        // Create class
        PsiManager psiManager = PsiManager.getInstance(project);
        PsiDirectory psiDir = psiManager.findDirectory(sourceDir);
        // Clearing these means that on any failure no later step uses the old editor;
        // insertIntoNewClass only reads editor when a class was returned.
        editor = null;
        file = null;
        if (psiDir == null) {
            return null;
        }

        try {
            String className = fullClassPath;
            String packageName = fullClassPath;
            // "com.acme.Foo" gives class name "Foo" and package "com.acme"; with no dot the
            // package is "" and createPackage returns the source directory itself.
            if (className.indexOf(".") != -1) {
                className = fullClassPath.substring(fullClassPath.lastIndexOf(".") + 1);
            }
            if (packageName.indexOf(".") != -1) {
                packageName = fullClassPath.substring(0, fullClassPath.lastIndexOf("."));
            } else {
                packageName = "";
            }
            PsiDirectory pack = createPackage(psiDir, packageName);
            PsiElementFactory
            elementFactory = JavaPsiFacade.getElementFactory(project);
            PsiClass newClass = elementFactory.createClass(className);
            // add returns the class as placed in the directory, which is what navigate and the
            // insertion must use.
            PsiClass psiClass = (PsiClass) pack.add(newClass);
            psiClass.navigate(true);
            // Navigating opened the new file, so the selected editor is taken as the new insertion
            // target.
            editor = FileEditorManager.getInstance(project).getSelectedTextEditor();
            file = PsiDocumentManager.getInstance(project).getPsiFile(editor.getDocument());
            return psiClass;
        } catch (IncorrectOperationException ignored) {
        }
        return null;
    }

    private PsiDirectory createPackage(PsiDirectory parent, String packageName) throws IncorrectOperationException
    {
        PsiDirectory child = parent;
        StringTokenizer token = new StringTokenizer(packageName, ".");
        while(token.hasMoreTokens())
            child = createDirectory(child, token.nextToken());
        return child;
    }

    private PsiDirectory createDirectory(PsiDirectory parent, String name) throws IncorrectOperationException
    {
        PsiDirectory child = null;
        // Existing subdirectories are scanned in order; the first name matching case-insensitively
        // is reused.
        PsiDirectory aparent[] = parent.getSubdirectories();
        int i = 0;
        do
        {
            if(i >= aparent.length)
                break;
            PsiDirectory parent1 = aparent[i];
            if(parent1.getName().equalsIgnoreCase(name))
            {
                child = parent1;
                break;
            }
            i++;
        } while(true);
        if(null == child)
            child = parent.createSubdirectory(name);
        return child;
    }
}
