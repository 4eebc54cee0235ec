/*
 * Keeps a JTree's expansion state across model reloads by recording the user objects of expanded
 * nodes in a synchronized list, or the nodes themselves when they are not DefaultMutableTreeNode.
 * An expansion listener marks every item on an expanded path and unmarks only the last item on
 * collapse. The expand and collapse methods reset or fill that list, then call
 * reloadModelAndRepaint. That method sets the model again and walks the tree, re-expanding each
 * path whose items are all marked. Items match when a public String getId() returns equal values,
 * otherwise only by identity.
 */
package com.melrano.api.common.view;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

@SuppressWarnings("serial")
public class TLptsExpandTree extends JTree {
	//By default store them in a thread safe LinkedList<Object> 
	private final List<Object> expandedItems = Collections.synchronizedList(new LinkedList<Object>());
	
	public TLptsExpandTree() {
		super();
		// With asksAllowsChildren true the model decides leaves by getAllowsChildren, so an empty
		// node that allows children still shows as expandable.
		setModel(new DefaultTreeModel(new DefaultMutableTreeNode("Root"), true));
		addTreeExpansionListener(new ExpansionListener());
		setBackground(UIManager.getColor("Tree.background"));
	}

	public TLptsExpandTree(Object[] value) {
		super(value);
		// The root that JTree built from the argument is rewrapped in a model that asks
		// allowsChildren; the cast throws if that root is not a TreeNode.
		setModel(new DefaultTreeModel((TreeNode)super.getModel().getRoot(), true));
		addTreeExpansionListener(new ExpansionListener());
		setBackground(UIManager.getColor("Tree.background"));
	}

	public TLptsExpandTree(Vector<?> value) {
		super(value);
		setModel(new DefaultTreeModel((TreeNode)super.getModel().getRoot(), true));
		addTreeExpansionListener(new ExpansionListener());
		setBackground(UIManager.getColor("Tree.background"));
	}

	public TLptsExpandTree(Hashtable<?, ?> value) {
		super(value);
		setModel(new DefaultTreeModel((TreeNode)super.getModel().getRoot(), true));
		addTreeExpansionListener(new ExpansionListener());
		setBackground(UIManager.getColor("Tree.background"));
	}

	public TLptsExpandTree(TreeNode root) {
		super(root);
		setModel(new DefaultTreeModel(root, true));
		addTreeExpansionListener(new ExpansionListener());
		setBackground(UIManager.getColor("Tree.background"));
	}

	public TLptsExpandTree(TreeNode root, boolean asksAllowsChildren) {
		super(root, asksAllowsChildren);
		setModel(new DefaultTreeModel(root, asksAllowsChildren));
		addTreeExpansionListener(new ExpansionListener());
		setBackground(UIManager.getColor("Tree.background"));
	}

	/**
	 * The given model is kept as is, so its own leaf rule applies.
	 */
	public TLptsExpandTree(TreeModel newModel) {
		super(newModel);
		addTreeExpansionListener(new ExpansionListener());
		setBackground(UIManager.getColor("Tree.background"));
	}

	
	public synchronized void reloadModelAndRepaint() {
		if(SwingUtilities.isEventDispatchThread()) {
			try {
				TreePath[] treePaths = getSelectionPaths();
				TreeModel model = getModel();
				// Clearing and re-setting the model drops the tree's current expansion and
				// rebuilds its view, so afterwards only the marked items decide what opens.
				setModel(null);
				setModel(model);				
				// A hidden tree is left collapsed, but its marks stay in the list for the next
				// reload.
				if(this.isVisible()) {
					expandMatchingSubtree(new TreePath(getModel().getRoot()));				
					setSelectionPaths(treePaths);
					repaint();
				}
			}
			catch(Exception ex) {
				//If anything goes wrong we will just skip a cycle...
			}
		}
		else {
			// Off the event thread the same steps are queued with invokeLater, so this call
			// returns before the reload runs.
			SwingUtilities.invokeLater(new Runnable() {				
				@Override
				public synchronized void run() {
					try {
						TreePath[] treePaths = getSelectionPaths();
						TreeModel model = getModel();
						setModel(null);
						setModel(model);				
						if(TLptsExpandTree.this.isVisible()) {
							expandMatchingSubtree(new TreePath(getModel().getRoot()));				
							setSelectionPaths(treePaths);
							repaint();
						}
					}
					catch(Exception ex) {
						//If anything goes wrong we will just skip a cycle...
					}
				}
			});
		}
	}
	
	public void expandAllFromRoot() {
		try {
			expandedItems.clear();		
			// Collapsing comes before marking because collapse events remove marks and would
			// otherwise erase the ones just added.
			collapseSubtree(new TreePath(getModel().getRoot()));
			markExpandedSubtree(new TreePath(getModel().getRoot()));
			reloadModelAndRepaint();
		}
		catch(Exception ex) {
			//If anything goes wrong we will just skip a cycle...
		}
	}

	public void clearAllExpandedPaths() {
		try {
			expandedItems.clear();		
			// Collapsing only the root hides the whole tree; its collapse event finds nothing left
			// to remove.
			collapsePath(new TreePath(getModel().getRoot()));
		}
		catch(Exception ex) {
			//If anything goes wrong we will just skip a cycle...
		}
	}
	
	public void expandAllFromPath(TreePath path) {
		try {
			// The list is not cleared, so these marks add to any already present.
			markExpandedSubtree(path);
			reloadModelAndRepaint();
		}
		catch(Exception ex) {
			//If anything goes wrong we will just skip a cycle...
		}
	}

	public void expandToLevel(int levels) {
		try {
			expandedItems.clear();		
			collapsePath(new TreePath(getModel().getRoot()));
			// Depth counts from the root at zero and only nodes shallower than levels are marked;
			// for levels 2 the root and its children are marked, so the reload shows the
			// grandchildren, while levels 0 marks nothing.
			expandSubtreeToLevel(new TreePath(getModel().getRoot()), levels, 0);
			reloadModelAndRepaint();
		}
		catch(Exception ex) {
			//If anything goes wrong we will just skip a cycle...
		}
	}

	public void expandToLevel(TreePath path, int levels) {
		try {
			expandedItems.clear();		
			collapsePath(new TreePath(getModel().getRoot()));
			// Every item on path, ancestors included, is marked and depth counts from path, so
			// levels 1 opens just that path.
			expandSubtreeToLevel(path, levels, 0);
			reloadModelAndRepaint();
		}
		catch(Exception ex) {
			//If anything goes wrong we will just skip a cycle...
		}
	}

	//Marks every item on the path and below it (DefaultMutableTreeNode children only) as expanded
	private void markExpandedSubtree(TreePath prnt) {
		if(prnt == null)
			return;

		Object elems[] = prnt.getPath();
		for(int i = 0; i < elems.length; i++) {
			if(elems[i] instanceof DefaultMutableTreeNode)
				addExpandedItem(((DefaultMutableTreeNode)elems[i]).getUserObject());
			else
				addExpandedItem(elems[i]);
		}

		// Only DefaultMutableTreeNode children are walked; any other node gets its own path marked
		// but nothing beneath it.
		Object possANode = prnt.getLastPathComponent();
		if(possANode instanceof DefaultMutableTreeNode) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode)possANode;
			for(int i = 0; i < node.getChildCount(); i++)
				markExpandedSubtree(prnt.pathByAddingChild(node.getChildAt(i)));
		}
	}

	//Collapses the path and every DefaultMutableTreeNode path below it
	private void collapseSubtree(TreePath prnt) {
		if(prnt == null)
			return;

		collapsePath(prnt);			
		Object possANode = prnt.getLastPathComponent();
		if(possANode instanceof DefaultMutableTreeNode) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode)possANode;
			for(int i = 0; i < node.getChildCount(); i++)
				collapseSubtree(prnt.pathByAddingChild(node.getChildAt(i)));
		}
	}

	//Depth-first walk that marks items as expanded until maxDepth is reached
	private void expandSubtreeToLevel(TreePath prnt, int maxDepth, int startDepth) {
		// Depth is checked before null, so a walk past the limit returns at once.
		if(startDepth >= maxDepth)
			return;
		if(prnt == null)
			return;
		Object elems[] = prnt.getPath();
		for(int i = 0; i < elems.length; i++) {
			if(elems[i] instanceof DefaultMutableTreeNode)
				addExpandedItem(((DefaultMutableTreeNode)elems[i]).getUserObject());
			else
				addExpandedItem(elems[i]);
		}
		Object possANode = prnt.getLastPathComponent();
		if(possANode instanceof DefaultMutableTreeNode) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode)possANode;
			for(int i = 0; i < node.getChildCount(); i++)
				expandSubtreeToLevel(prnt.pathByAddingChild(node.getChildAt(i)),
														maxDepth, startDepth + 1);
		}
		else {
			//Other node types: walk the children through the tree model
			TreeModel tmodel = getModel();
			for(int i = 0; i < tmodel.getChildCount(possANode); i++) {
			 expandSubtreeToLevel(prnt.pathByAddingChild(tmodel.getChild(possANode, i)),
					                  maxDepth, startDepth + 1);
			}
		}
	}

	//Depth-first walk that re-expands every path whose items are all marked as expanded
	private void expandMatchingSubtree(TreePath prnt) {
		if(prnt == null)
			return;

		// A path opens only when every item on it is marked, which means its ancestors are marked
		// and open too.
		if(isExpandedPath(prnt))
			expandPath(prnt);						
		
		Object possANode = prnt.getLastPathComponent();
		if(possANode instanceof DefaultMutableTreeNode) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode)possANode;
			for(int i = 0; i < node.getChildCount(); i++)
				expandMatchingSubtree(prnt.pathByAddingChild(node.getChildAt(i)));
		}
		else {
			//Other node types: walk the children through the tree model
			TreeModel tmodel = getModel();
			for(int i = 0; i < tmodel.getChildCount(possANode); i++)
				expandMatchingSubtree(prnt.pathByAddingChild(tmodel.getChild(possANode, i)));
		}
	
		// Repaint is requested once per visited node.
		this.repaint();
}

	//This is the inner class reacting to expansion events

	private class ExpansionListener implements TreeExpansionListener {
		@Override
		public void treeExpanded(TreeExpansionEvent event) {
			// Marking the whole path, not just the opened node, lets isExpandedPath succeed for it
			// after a reload.
			Object elems[] = event.getPath().getPath();
			for(int i = 0; i < elems.length; i++) {
				if(elems[i] instanceof DefaultMutableTreeNode)
					addExpandedItem(((DefaultMutableTreeNode)elems[i]).getUserObject());
				else
					addExpandedItem(elems[i]);
			}
		}
	
		@Override
		public void treeCollapsed(TreeExpansionEvent event) {
			Object elems[] = event.getPath().getPath();
			// Only the collapsed node is unmarked; its descendants keep their marks but stop
			// matching because this item is missing, so re-expanding it later reopens them.
			Object single = elems[elems.length - 1];
			if(single instanceof DefaultMutableTreeNode)
				removeExpandedItem(((DefaultMutableTreeNode)single).getUserObject());
			else
				removeExpandedItem(single);
		}	
	}
	
	
	
	private void addExpandedItem(Object item) {
		if(item == null)
			return;
		// Items already matched by id or identity are skipped, so each is stored once.
		if(isExpandedItem(item))
			return;
		synchronized(expandedItems) {
			expandedItems.add(item);
		}
	}

	private void removeExpandedItem(Object item) {
		if(item == null)
			return;
		if(isExpandedItem(item) == false)
			return;
		String id = readIdString(item);
		synchronized(expandedItems) {
			Iterator<Object> theiter = expandedItems.iterator();
			while(theiter.hasNext()) {
				Object oitem = theiter.next();
				// Every entry identical to the item or with an equal id is removed.
				if(oitem == item || (id != null && id.equals(readIdString(oitem))))
					theiter.remove();
			}
		}
	}
	
	private boolean isExpandedPath(TreePath prnt) {	
		Object[] elems = prnt.getPath();
		for(Object elem : elems) {
			if(elem instanceof DefaultMutableTreeNode) {
				if(isExpandedItem(((DefaultMutableTreeNode)elem).getUserObject()) == false)
					return false;
			}
			else {
				if(isExpandedItem(elem) == false)
					return false;
			}
		}
		return true;	
	}
	
	//Matches by a String getId() value when available, then falls back to identity
	private boolean isExpandedItem(Object item) {
		if(item == null)
			return false;
		String id = readIdString(item);
		synchronized(expandedItems) {
			// The id pass runs first, so two distinct objects whose getId returns "a" count as one
			// item; items without an id fall back to identity.
			if(id != null) {
			  Iterator<Object> theiter = expandedItems.iterator();
			  while(theiter.hasNext()) {
			  	Object oitem = theiter.next();
			  	String oid = readIdString(oitem);
			  	if(oid != null && id.equals(oid))
			  		return true;
			  }
			}
			Iterator<Object> theiter = expandedItems.iterator();
			while(theiter.hasNext()) {
				Object oitem = theiter.next();
				if(oitem == item)
					return true;
			}
		}
		return false;
	}
	
	private String readIdString(Object item) {
		if(item == null)
			return null;
		// getMethods lists public methods including inherited ones; the first named getId with a
		// String return is called with no arguments, and any failure, such as an overload needing
		// parameters, yields null.
		Method meths[] = item.getClass().getMethods();
		try {
			for(Method meth : meths) {
				if(meth.getName().equals("getId") &&
						meth.getReturnType().getCanonicalName()
								                .equals("java.lang.String"))
				  return (String)meth.invoke(item, (Object[])null);
			}			
		}
		catch(Exception ex) {
			return null;
		}
		return null;
	}
	
}
