/*
 * Mutable bag of code-generation options: whether to include imports, a complete class and a main
 * method, plus a class name and a target directory. The no-argument constructor leaves the flags
 * false and the strings null, and no value is checked.
 */
package com.melrano.api.db.gui;

public class TLptsCodeInsertRequest {
    private boolean requireImports;
    private boolean requireCompleteClass;
    private boolean requireMainFunction;
    private String newClassName;
    private String directory;

    public TLptsCodeInsertRequest() {
    }

    /**
     * The main-function flag is the third argument, even though it is assigned last.
     */
    public TLptsCodeInsertRequest(boolean requireImports, boolean requireCompleteClass, boolean requireMainFunction, String newClassName, String directory) {
        this.requireImports = requireImports;
        this.requireCompleteClass = requireCompleteClass;
        this.newClassName = newClassName;
        this.directory = directory;
        this.requireMainFunction = requireMainFunction;
    }

    public boolean isRequireImports() {
        return requireImports;
    }

    public boolean isRequireCompleteClass() {
        return requireCompleteClass;
    }

    public String getNewClassName() {
        return newClassName;
    }

    public String getDirectory() {
        return directory;
    }

    public boolean isRequireMainFunction() {
        return requireMainFunction;
    }

    public void setRequireImports(boolean requireImports) {
        this.requireImports = requireImports;
    }

    public void setRequireCompleteClass(boolean requireCompleteClass) {
        this.requireCompleteClass = requireCompleteClass;
    }

    public void setNewClassName(String newClassName) {
        this.newClassName = newClassName;
    }

    public void setDirectory(String directory) {
        this.directory = directory;
    }

    public void setRequireMainFunction(boolean requireMainFunction) {
        this.requireMainFunction = requireMainFunction;
    }
}
