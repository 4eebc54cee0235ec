/*
 * Describes a kind of tree item: a name, icons, key and value arrays, per-key hidden and read-only
 * flags, per-key editors, and actions. The key, value, flag and editor getters fall back to the
 * parent when nothing is set locally, and getActions merges local actions with the parent's. The
 * setters find a key's index through getKeys(), so keys must already be present here or on a
 * parent.
 */
package com.melrano.internal;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import javax.swing.Action;
import javax.swing.Icon;

public class ItemDescriptor
{
	protected ItemDescriptor parent;
	protected String name;
	protected Icon[] icons;
	protected String keys[], values[];
	protected boolean hidden[];
	protected boolean readOnly[];
	protected ValueEditor[] editors;
	protected List actions;
	//..........................................................................................
	//..	Constructor
	public ItemDescriptor(String name, Icon[] icons, ItemDescriptor parent)
	{
		// The parent is assigned after the other constructor runs, so keys and values stay null
		// and getKeys and getValues read them from the parent.
		this(name, icons, null, null);
		this.parent = parent;
	}
	
	public ItemDescriptor(String name, Icon[] icons, String keys[], String values[])
	{
		this.name = name;
		this.icons = icons;
		this.keys = keys;
		this.values = values;
		actions = new ArrayList();
	}
	//..........................................................................................
	public ItemDescriptor getParent(){ return parent; }
	public String getName(){ return name; }
	public void addIcon(Icon icon)
	{
		// Copies into an array one longer and appends, e.g. two icons become three with the new
		// one at index 2; with no icons it starts a one-element array.
		Icon[] buf = new Icon[icons != null ? icons.length + 1 : 1];

		for(int i = 0; icons != null && i < icons.length; i++)
			buf[i] = icons[i];

		buf[buf.length - 1] = icon;
		icons = buf;
	}

	public Icon resolveIcon(Object node)
	{
		// Uses the parent's first icon when this item has none; throws NullPointerException if the
		// parent is also null. The node argument is ignored by getIcon.
		return getIcon(node) == null ? parent.getIcon(node) : getIcon(node);
	}

	public Icon getIcon(Object node)
	{
		return icons != null ? icons[0] : null;
	}

	public String[] getKeys()
	{
		return keys == null && parent != null ? parent.getKeys() : keys;
	}

	public String[] getValues()
	{
		return values == null && parent != null ? parent.getValues() : values;
	}

	public boolean isHidden(int j)
	{
		// Once a local array exists it fully replaces the parent's flags, and any index past its
		// length reads false.
		return hidden == null && parent != null ? parent.isHidden(j) : hidden != null && hidden.length > j && hidden[j];
	}

	public boolean isReadOnly(int i)
	{
		return readOnly == null && parent != null ? parent.isReadOnly(i) : readOnly != null && readOnly.length > i && readOnly[i];
	}

	public void setReadOnly(String key)
	{
		String[] k = getKeys();
		// The array is sized from the key count at this moment and is created even when the key is
		// not found, which stops the parent's flags from applying.
		if(readOnly == null)
			readOnly = new boolean[k.length];
		
		for(int i = 0; i < k.length; i++)
			if(k[i].equals(key))
			{
				readOnly[i] = true;
				break;
			}
	}

	public void setHidden(String key)
	{
		String[] k = getKeys();
		if(hidden == null)
			hidden = new boolean[k.length];

		for(int i = 0; i < k.length; i++)
			if(k[i].equals(key))
			{
				hidden[i] = true;
				break;
			}
	}

	public void addAction(Action a)
	{
		actions.add(a);
	}

	/**
	 * Local actions come first, then the parent's enabled actions, and disabled ones are dropped;
	 * each call builds a new array.
	 */
	public Action[] getActions()
	{
		Action[] buf = (Action[]) actions.toArray(new Action[actions.size()]);
		List temp = new LinkedList(actions);

		if(parent != null)
			temp.addAll(Arrays.asList(parent.getActions()));
		buf = (Action[]) temp.toArray(new Action[temp.size()]);

		List enabled = new ArrayList();
		for(int i = 0; i < buf.length; i++)
			if(buf[i].isEnabled())
				enabled.add(buf[i]);
		return (Action[]) enabled.toArray(new Action[enabled.size()]);
	}

	public ValueEditor getEditor(int i)
	{
		// Unlike the flags, editors fall back to the parent per index, so a local array with gaps
		// still uses the parent's editors for those gaps.
		return editors != null && editors.length > i && editors[i] != null ? editors[i] : parent != null ? parent.getEditor(i)
				: null;
	}

	public void setEditor(String key, ValueEditor editor)
	{
		String[] k = getKeys();
		if(editors == null)
			editors = new ValueEditor[k.length];
		for(int i = 0; i < k.length; i++)
			if(k[i].equals(key))
			{
				editors[i] = editor;
				break;
			}
	}
}
