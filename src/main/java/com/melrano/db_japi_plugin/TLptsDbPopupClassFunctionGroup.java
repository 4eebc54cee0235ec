/*
 * Builds one class's submenu from the static methods stored in TLptsDbListOfClasses. Each item is
 * labelled with a signature such as "byte[] read(String,byte[]);". Choosing an item runs a write
 * command that inserts a call such as "Foo.read(String,byte[]);" at the caret, saves the document,
 * commits it and reformats the inserted range. The signature text and the call text use the same
 * parameter formatting.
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

import java.lang.reflect.Type;
import java.util.List;

public class TLptsDbPopupClassFunctionGroup extends DefaultActionGroup {
    public TLptsDbPopupClassFunctionGroup(String label, String className, boolean popup) {
        super(label, popup);

        // The key must be the fully qualified name; a missing key gives an empty submenu.
        List<TLptsDbMethodInfo> methodInfoList = TLptsDbListOfClasses.getClassMap().get(className);

        if (methodInfoList != null) {
            for (TLptsDbMethodInfo methodInfo : methodInfoList) {
                // The label, which is the simple class name, is passed as the class name, so
                // inserted calls are qualified by the simple name only.
                add(new InsertFunctionAction(label, methodInfo, getSignature(methodInfo)));
            }
        }
    }

    /**
     * Builds "returnType name(params);". A comma goes before every parameter except the first. For
     * byte[] read(String, byte[]), the result is "byte[] read(String,byte[]);".
     */
    private String getSignature(TLptsDbMethodInfo methodInfo) {
        String signature = getReturnType(methodInfo.returnType) + " " + methodInfo.name + "(";

        int n = 1;

        for (Class parameter : methodInfo.parameterTypes) {

            if (n != 1) {
                signature += ",";
            }

            String paramName = getCleanName(parameter.getName());

            // Class.getName gives "[B" for byte arrays; this is the only array form translated.
            if (paramName.equals("[B")) {
                paramName = "byte[]";
            }

            signature += paramName;

            // The "p" placeholder from getCleanName gets its 1-based position, so a third unnamed
            // parameter reads "p3".
            if (paramName.equals("p")) {
                signature += "" + n;
            }

            n++;
        }

        signature+=");";

        return signature;
    }

    /**
     * Derives a short type name from the type's toString. "class java.lang.String" loses "class",
     * is cut to ".String" at the last dot, then loses dots, giving "String". "class [B" has no dot
     * and becomes "byte[]". Primitives such as "int" pass through unchanged.
     */
    private String getReturnType(Type param) {
        String paramIn = ("" + param);
        paramIn = paramIn.trim();
        String paramOut;

        if (paramIn.startsWith("Class") || paramIn.startsWith("class")) {
            paramOut = paramIn.substring("class".length());
        } else {
            paramOut = paramIn;
        }

        int idx;
        if ((idx = paramOut.lastIndexOf(".")) != -1) {
            paramOut = paramOut.substring(idx);
        }

        paramOut = paramOut.replaceAll("\\[B", "byte[]").replaceAll("\\.","").trim();

        return paramOut;
    }

    /**
     * Same parameter formatting as getSignature, but prefixed with "className." instead of the
     * return type, giving the call text that is inserted.
     */
    private String getTextToInsert(String className, TLptsDbMethodInfo methodInfo) {
        String textToInsert = className + "." + methodInfo.name + "(";

        int n = 1;

        for (Class parameter : methodInfo.parameterTypes) {

            if (n != 1) {
                textToInsert += ",";
            }

            String paramName = getCleanName(parameter.getName());

            if (paramName.equals("[B")) {
                paramName = "byte[]";
            }

            textToInsert += paramName;

            if (paramName.equals("p")) {
                textToInsert += "" + n;
            }

            n++;
        }

        textToInsert+=");";

        return textToInsert;
    }

    /**
     * Keeps the part after the last dot, e.g. "java.lang.String" becomes "String". Null yields the
     * placeholder "p".
     */
    private String getCleanName(String param) {
        if (param == null) {
            return "p";
        }
        if (param.indexOf(".") != -1) {
            param = param.substring(param.lastIndexOf(".") + 1);
        }
        return param;
    }


    /**
     * Menu item for one method. The editor, project and file are read again from each event before
     * inserting.
     */
    private class InsertFunctionAction extends AnAction {
        private TLptsDbMethodInfo methodInfo;
        private String className;

        private Editor editor = null;
        private Project project = null;
        private PsiFile psiFile = null;

        public InsertFunctionAction(String className, TLptsDbMethodInfo methodInfo, String methodSignature) {
            super(methodSignature);
            this.methodInfo = methodInfo;
            this.className = className;
        }

        public void actionPerformed(AnActionEvent event) {
            editor = (Editor) event.getData(DataKeys.EDITOR);
            project = (Project) event.getData(DataKeys.PROJECT);
            psiFile = (PsiFile) event.getData(DataKeys.PSI_FILE); 

            // Without an editor, project or file there is nowhere to insert.
            if ((editor == null) || (project == null) || (psiFile == null)) {
                return;
            }
            // Makes sure the API library and docs are attached before the code that uses them is
            // inserted.
            TLptsInitJavaDoc.setJavaDocForAllModules(project);

            new InsertTextCommand(project, "db-JAPI Function Insert", editor, getTextToInsert(className, methodInfo), psiFile).execute();
        }
    }


    private class InsertTextCommand extends WriteCommandAction {
        private Editor editor;
        private String text;
        private Project project;
        private PsiFile psiFile;


        public InsertTextCommand(Project project, String commandName, Editor editor, String text, PsiFile... files) {
            super(project, commandName, files);
            this.editor = editor;
            this.text = text;
            this.project = project;
            // Needs at least one file; the caller always passes the current PsiFile.
            this.psiFile = files[0];
        }

        @SuppressWarnings("MethodOverridesPrivateMethodOfSuperclass")
        protected void run(Result result) throws Throwable {
            int offset = editor.getCaretModel().getOffset();

            editor.getDocument().insertString(offset, text);                                                                 

            FileDocumentManager.getInstance().saveDocument(editor.getDocument());

            PsiDocumentManager.getInstance(project).commitDocument(editor.getDocument());
            CodeStyleManager.getInstance(project).reformatText(psiFile, offset, offset + text.length());
        }

    }
}
