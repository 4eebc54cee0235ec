/*
 * Remembers which nodes the user has expanded and expands them again when the tree's model reports
 * inserted nodes or a changed structure. Expansion and collapse events add and remove the last
 * node of the path, and removal events forget the removed children. The two model events call
 * expandIfExpanded on the affected paths.
 */
package com.melrano.internal;

import java.util.HashSet;
import java.util.Set;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;

/**
 * Keeps track of expanded nodes and expands them again after the tree model changes.
 *
 */
public class TreeExpansionKeeper implements TreeExpansionListener, TreeModelListener
{
    /**
     * The tree with listeners.
     */
    protected JTree tree;

    /**
     * The set of expanded nodes.
     */
    protected Set expandedPaths;


    /**
     * Registers for events from the tree.
     *
     * @param tree the tree to work with
     */
    public TreeExpansionKeeper(JTree tree)
    {
        this.tree = tree;
        this.expandedPaths = new HashSet();

        tree.addTreeExpansionListener(this);
        // Only the model present at construction is watched; a model set on the tree later sends
        // no events here.
        tree.getModel().addTreeModelListener(this);
    }

    /**
     * Processes a node expansion event.
     *
     * @param event the event
     */
    public void treeExpanded(TreeExpansionEvent event)
    {
        // The node object is stored rather than the TreePath, so a node that reappears under
        // another path is still re-expanded. HashSet matches it by equals and hashCode.
        expandedPaths.add(event.getPath().getLastPathComponent());
    }

    /**
     * Processes a node collapse event.
     *
     * @param event the event
     */
    public void treeCollapsed(TreeExpansionEvent event)
    {
        expandedPaths.remove(event.getPath().getLastPathComponent());
    }

    /**
     * Processes a node update event. Does nothing.
     *
     * @param event the event
     */
    public void treeNodesChanged(TreeModelEvent event)
    {
    }

    /**
     * Processes a node insertion event. Expands the parent path if it was expanded before.
     *
     * @param event the event
     */
    public void treeNodesInserted(TreeModelEvent event)
    {
        expandIfExpanded(event.getTreePath());
    }

    /**
     * Processes a node removed event. Forgets the expansion state of the removed nodes.
     *
     * @param event the event
     */
    public void treeNodesRemoved(TreeModelEvent event)
    {
        Object[] children = event.getChildren();

        // Only the removed children are forgotten; their descendants stay in the set and are
        // re-expanded if they come back.
        for (int i=0; i<children.length; i++)
            expandedPaths.remove(children[i]);
    }

    /**
     * Processes a structural change event. Expands any descendant node which was expanded before the event fired.
     *
     * @param event the event
     */
    public void treeStructureChanged(TreeModelEvent event)
    {
        // Deferred with invokeLater so that the walk runs after this event has been fully handled,
        // including by the tree, whose rows then reflect the new structure.
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                final TreePath treePath = event.getTreePath();

                // The walk starts at the event path's row, or at row 0 when that path is not
                // visible and its row is -1. It stops at the first row outside the path, and
                // isDescendant is true for the path itself. Expanding a row adds its children's
                // rows, which the loop then visits: if the event path at row 3 is expanded to show
                // rows 4 and 5, both are checked next.
                for (int row = Math.max(tree.getRowForPath(treePath), 0); row < tree.getRowCount(); row++)
                {
                    final TreePath path = tree.getPathForRow(row);

                    if (!treePath.isDescendant(path))
                        // The current path is no longer beneath the source of the event, so stop
                        break;
                    else
                        // The current path is a descendant of the source of the event, so expand it if necessary
                        expandIfExpanded(path);
                }
            }
        });
    }

    /**
     * Expands the supplied path if it is marked as having been expanded before.
     *
     * @param path the path to check and expand as needed
     */
    protected void expandIfExpanded(TreePath path)
    {
        if (expandedPaths.contains(path.getLastPathComponent()))
            tree.expandPath(path);
    }
}
