/*
 * Presents a TreeNode hierarchy as a tree table. Calls about tree structure pass straight to the
 * nodes, while each column's value is read and written by calling a public method, named per
 * column, on the node object itself through reflection. The four arrays are parallel and indexed
 * by column, and columnNames fixes the column count. getValueAt calls the named no-argument
 * getter. setValueAt finds a one-argument method with the setter name, converts the value to its
 * parameter type, invokes it and then fires a change event for the edited node. Reflection
 * failures never propagate: reads give null, and writes print the exception and fire no event.
 */
package com.melrano.internal;

import java.lang.invoke.MethodType;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import javax.swing.tree.TreeNode;

/**
 * Class for model backing a tree table whose column values are read and written through bean methods.
 *
 */
public class BeanTreeTableModel extends AbstractNodeModel
{
    /**
     * The column headers.
     */
    private String[] columnNames;

    /**
     * The getter methods to call on bean objects to obtain column values.
     */
    private String[] getterNames;

    /**
     * The setter methods to call on bean objects to set column values.
     */
    private String[] setterNames;

    /**
     * The types of the columns.
     */
    private Class[] columnTypes;

    /**
     * Constructs a model for the supplied node hierarchy, for which the results of getter methods are displayed in the tree table.
     *
     * @param root the root node from which the tree is generated
     * @param columnNames the explicit column names to show for the tree
     * @param columnGetters the getter methods to call on objects at the supplied node hierarchy
     * @param columnSetters the setter methods to call on objects at the supplied node hierarchy
     * @param columnTypes the types of the supplied columns
     */
    public BeanTreeTableModel(TreeNode root, String[] columnNames, String[] columnGetters, String[] columnSetters, Class[] columnTypes)
    {
        super(root);

        // The arrays are kept as passed, not copied. Every column index below getColumnCount()
        // must be valid in getterNames, while setterNames may be null or hold null entries for
        // read-only columns.
        this.columnNames = columnNames;
        this.getterNames = columnGetters;
        this.setterNames = columnSetters;
        this.columnTypes = columnTypes;
    }

    /**
     * Returns the number of children available for a node.
     */
    @Override
    public int getChildCount(Object object)
    {
        // Every node must be a TreeNode; any other object makes these casts throw
        // ClassCastException.
        return((TreeNode)object).getChildCount();
    }

    /**
     * Returns a node's child.
     */
    @Override
    public Object getChild(Object object, int index)
    {
        return((TreeNode)object).getChildAt(index);
    }

    /**
     * Determines whether a node is a leaf.
     */
    @Override
    public boolean isLeaf(Object object)
    {
        return ((TreeNode)object).isLeaf();
    }

    /**
     * Returns the number of columns for the tree table.
     */
    @Override
    public int getColumnCount()
    {
        return columnNames.length;
    }

    /**
     * Returns the name of the column at the supplied index, or <code>null</code> if no such name can be produced.
     */
    @Override
    public String getColumnName(int col)
    {
        return (columnTypes == null || (col < 0) || (col >= columnTypes.length)) ? null : columnNames[col];
    }

    /**
     * Returns the class of the values in a column, or <code>null</code> if there is none.
     */
    @Override
    public Class getColumnClass(int col)
    {
        return (columnTypes == null || (col < 0) || (col >= columnTypes.length)) ? null : columnTypes[col];
    }

    /**
     * Returns a node's column value at a column index.
     */
    @Override
    public Object getValueAt(Object object, int col)
    {
        try
        {
            // Looks up a public no-argument method by name, inherited ones included, so a getter
            // name of getName calls object.getName(). A missing method, an out-of-range column or
            // an exception inside the getter all end in the catch below, so the cell shows null.
            final Method m = object.getClass().getMethod(getterNames[col], (Class[])null);

            if (m == null)
                return null;
            else
                return m.invoke(object, (Object[])null);
        }
        catch (Throwable e)
        {
            // Swallow this
            return null;
        }
    }

    /**
     * Determines whether a cell in a node column is editable.
     */
    @Override
    public boolean isCellEditable(Object object, int col)
    {
        // Editability depends only on the column, not on the node, and a column past the end of
        // setterNames throws.
        return setterNames != null && setterNames[col] != null;
    }

    /**
     * Updates an object's member in the supplied column with the supplied value.
     */
    @Override
    public void setValueAt(Object value, Object object, int col)
    {
        boolean change = false;

        try
        {
            // Scans the public methods from last to first and uses the first one with the setter
            // name and exactly one parameter. With overloads, which one wins depends on the order
            // of getMethods(), which the platform leaves unspecified.
            for (int i=object.getClass().getMethods().length - 1; i>=0; i--)
                if (object.getClass().getMethods()[i].getName().equals(setterNames[col]))
                    if (object.getClass().getMethods()[i].getParameterTypes() != null)
                        if (object.getClass().getMethods()[i].getParameterTypes().length == 1)
                        {
                            Class paramType = object.getClass().getMethods()[i].getParameterTypes()[0];

                            // A primitive parameter is mapped to its wrapper so that isInstance
                            // can test boxed values; for int the check uses Integer, and invoke
                            // unboxes the argument.
                            if (paramType.isPrimitive())
                                paramType = MethodType.methodType(paramType).wrap().returnType();

                            if (!paramType.isInstance(value))
                            {
                                if (value instanceof String && ((String)value).length() == 0)
                                    value = null;
                                else
                                {
                                    // Other values go through the parameter type's String
                                    // constructor, so the text 42 for an Integer parameter becomes
                                    // new Integer("42"). A type without such a constructor throws
                                    // NoSuchMethodException, which is caught below, and nothing is
                                    // set.
                                    Constructor constructor = paramType.getConstructor(String.class);

                                    if (constructor == null)
                                        value = null;
                                    else
                                        value = constructor.newInstance(value);
                                }
                            }

                            object.getClass().getMethods()[i].invoke(object, value);

                            change = true;
                            break;
                        }
        }
        catch (Throwable e)
        {
            System.out.println("exception: " + e);
        }

        if (change)
        {
            // tell everyone about an update
            final TreeNode parent = ((TreeNode)object).getParent();

            // The event names the parent's path and the node's index within it, so the node must
            // have a parent when it is edited.
            fireNodesChanged(this, getPathTo(parent), new int[]{getIndexOfChild(parent, object)}, new Object[]{object});
        }
    }
}
