// Stand-in for the IDE: a copy of com.intellij.openapi.fileEditor.FileEditorManagerListener of
// openapi 7.0.3 (same three methods) with the FILE_EDITOR_MANAGER message-bus topic, which 7.0.3
// lacks. The topic is built with Topic(String, Class) of 7.0.3. A 7.0.3 IDE publishes nothing on it.
package com.intellij.openapi.fileEditor;

import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.util.messages.Topic;

import java.util.EventListener;

/**
 * Listener for file editor events, and the topic they are published on.
 */
public interface FileEditorManagerListener extends EventListener
{
    Topic<FileEditorManagerListener> FILE_EDITOR_MANAGER = new Topic<FileEditorManagerListener>("file editor events", FileEditorManagerListener.class);

    void fileOpened(FileEditorManager source, VirtualFile file);

    void fileClosed(FileEditorManager source, VirtualFile file);

    void selectionChanged(FileEditorManagerEvent event);
}
