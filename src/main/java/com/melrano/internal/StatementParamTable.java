/*
 * Keeps the inherited where-column behaviour but starts it at index 3, so columns 0 to 2, the
 * set-expression column among them, follow the base table's renderers and editability.
 */
package com.melrano.internal;

import com.melrano.api.db.control.TLptsConnection;
import com.melrano.api.db.control.TLptsStatement;

import java.awt.Font;

/**
 * Parameter table of an UPDATE statement: the set-expression column of the selected columns
 * comes before the where columns of the others.
 */
@SuppressWarnings("serial")
public class StatementParamTable extends ParameterTable
{
	public StatementParamTable(ColumnTreeModel treeModel, TLptsStatement stmt, boolean showTypes, String[] colNames, Font font, TLptsConnection con)
	{
		super(treeModel, stmt, showTypes, colNames, font, con, 3);
	}
}
