/*
 * Initialises the library, registers a listener that prints each piece of code the connection
 * dialog generates, then builds a frame on the Swing event thread with the dialog above the log
 * panel in a vertical split. The library is initialised and the listener registered on the main
 * thread before the frame is scheduled, so both are in place before the dialog is constructed.
 */
package com.melrano.examples;

import com.melrano.api.TLptsMainDatabase;
import com.melrano.api.db.gui.ILptsCodeInsertListener;
import com.melrano.api.db.gui.TLptsCodeInsertRequest;
import com.melrano.api.db.gui.dialogs.TLptsConnectionDialog;
import com.melrano.api.db.gui.dialogs.TLptsViewLogPanel;

import java.awt.Component;

import javax.swing.JFrame;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

/**
 * Hosts the connection workspace and the log viewer in one frame, as a program that embeds them
 * does, and prints the Java code that the workspace generates.
 */
public class TLptsConnectionWorkspaceExample {

    public static void main(String[] args) {
        // - Initialise the library
        //---------------------------------------------------------------------
        TLptsMainDatabase.init();

        // - Print the generated code; a plain request asks for the code alone
        //---------------------------------------------------------------------
        TLptsConnectionDialog.registerCodeListener(new ILptsCodeInsertListener() {
            public TLptsCodeInsertRequest getCodeToBeGenerated(Component gui) {
                // Every caller gets a new default request; the gui argument is ignored.
                return new TLptsCodeInsertRequest();
            }

            public void newCodeGenerated(String imports, String code, TLptsCodeInsertRequest request) {
                // Only the code is printed; the imports string and the request are dropped.
                System.out.println(code);
            }
        });

        // - Show the workspace above the log viewer
        //---------------------------------------------------------------------
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                JFrame frame = new JFrame("Connection workspace");
                // Closing the frame ends the whole program.
                frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                frame.getContentPane().add(new JSplitPane(JSplitPane.VERTICAL_SPLIT,
                        new TLptsConnectionDialog(), new TLptsViewLogPanel(frame)));
                // pack sizes the frame from the preferred sizes of the split pane's two halves.
                frame.pack();
                frame.setVisible(true);
            }
        });
    }
}
