/*
 * Builds the Swing tree-table views for editing a database statement: a plain column list, an
 * open-as view, and SET, WHERE or combined SET/WHERE parameter editors. Each public create method
 * locks the one shared instance and hands off to a private builder, so only one build runs at a
 * time. Every builder takes the same path: load localized headers from one resource bundle, make a
 * root node titled with the statement's title whose value map is keyed by those headers, then wrap
 * it in a model. All but the plain column list also wrap that model in a table component.
 */
package com.melrano.internal;

import com.melrano.api.db.control.TLptsConnection;
import com.melrano.api.db.control.TLptsStatement;

import java.awt.Font;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.Icon;

public class TableEditorFactory {

	// Modes passed to UpdateInsertDeleteTableTreeModel
	public static int MODE_SET_AND_WHERE = -1;
	public static int MODE_WHERE = 1;
	public static int MODE_SET = 0;
	
	/**
	 * Created at class initialization and holding no fields, it is the lock that all five create
	 * methods share.
	 */
	private static final TableEditorFactory INSTANCE = new TableEditorFactory();
	
	public static SelectedColumnTreeTableModel createTable(TLptsStatement ts) {
		
		// Locking on INSTANCE makes the create methods mutually exclusive across threads, though
		// the builders keep no state of their own.
		synchronized(INSTANCE) {
			return INSTANCE.buildTable(ts);
		}
	}
	
	public static StatementColumnTable createOpenTable(TLptsStatement statement,  List<String> sources, boolean tl) {
		
		synchronized(INSTANCE) {
			return INSTANCE.buildOpenTable(statement,  sources, tl);
		}
	}
	
	public static StatementParamTable createSetWhereTable(TLptsConnection conn, TLptsStatement statement,  List<String> sources, Font font, boolean tl) {
		
		synchronized(INSTANCE) {
			return INSTANCE.buildSetWhereTable(conn, statement,  sources, font, tl);
		}
	}

	public static DbStatementTreeTable createSetTable(TLptsConnection conn, TLptsStatement statement,  List<String> sources, Font font, boolean tl) {
		
		synchronized(INSTANCE) {
			return INSTANCE.buildSetTable(conn, statement,  sources, font, tl);
		}
	}
	
	public static ParameterTable createWhereTable(TLptsConnection conn, TLptsStatement statement,  List<String> sources, Font font, boolean tl) {
		
		synchronized(INSTANCE) {
			return INSTANCE.buildWhereTable(conn, statement,  sources, font, tl);
		}
	}
	
	
	/**
	 * Unsynchronized, unlike the create methods; it writes a single dot to standard output with no
	 * newline.
	 */
	public static void tick() {
		
		if(INSTANCE!=null) {
			INSTANCE.printTick(true);
		}
	}
	
	
	
	/**
	 * Private, so outside code cannot create instances; INSTANCE is the only one made here.
	 */
	private  TableEditorFactory() {
		
	}
	
	private void printTick(boolean active) {
		
		if(active) System.out.print(".");
	}
	
	private  SelectedColumnTreeTableModel buildTable(TLptsStatement ts) {
		
		
		// getBundle and getString throw MissingResourceException when the bundle or a key is
		// absent, so one missing header text fails the whole build.
		ResourceBundle bundle = ResourceBundle.getBundle("bundles.database.resources");
		
		String[] columns = new String[2];
		columns[0] = bundle.getString("tlptstreetablefactory.columnnames.tablecolumns");
		columns[1] = bundle.getString("tlptstreetablefactory.columnnames.sqltype");
		
		// LinkedHashMap keeps the header order, and the keys are the header texts themselves, so
		// two headers that translate to the same text would share one entry.
		Map<String, Object> map = new LinkedHashMap<>();
		map.put(columns[0], ts.getTitle());
		// The type cell starts as an empty string here, while the other builders store null.
		map.put(columns[1], "");
		
		// The header array is passed for both array arguments, and the icon array is empty.
		ItemDescriptor id = new ItemDescriptor(ts.getTitle(), new Icon[] {}, columns, columns);
		DataTreeNode root = new DataTreeNode(id, ts.getTitle(),  map);
		
		return new SelectedColumnTreeTableModel(root, ts, columns);
		
	}
	
/**
 * Three headers; the root map gets all three, with only the title filled in, and the model also
 * receives the sources and the tl flag.
 */
private  StatementColumnTable buildOpenTable(TLptsStatement statement,  List<String> sources, boolean tl) {
		
		ResourceBundle bundle = ResourceBundle.getBundle("bundles.database.resources");
		
		String[] columns = new String[3];
		columns[0] = bundle.getString("tlptstreetablefactory.columnnames.tablecolumns");
		columns[1] = bundle.getString("tlptstreetablefactory.columnnames.sqltype");
		columns[2] = bundle.getString("tlptstreetablefactory.columnnames.openastype");
		
		Map<String, Object> map = new LinkedHashMap<>();
		map.put(columns[0], statement.getTitle());
		map.put(columns[1],  null);
		
		map.put(columns[2],  null);
		
		ItemDescriptor id = new ItemDescriptor(statement.getTitle(), new Icon[] {}, columns, columns);
		DataTreeNode root = new DataTreeNode(id, statement.getTitle(),  map);
		
		StatementTreeTableModel model = new StatementTreeTableModel(root, statement, columns, sources, tl);
		return  new StatementColumnTable(model, statement);
		
	}


/**
 * Six headers, but the root map gets entries only for the first three, so the where-operation,
 * where-expression and and/or headers have no entry on the root.
 */
private  StatementParamTable buildSetWhereTable(TLptsConnection con, TLptsStatement statement,  List<String> sources, Font font, boolean tl) {
	
	ResourceBundle bundle = ResourceBundle.getBundle("bundles.database.resources");
	
	String[] columns = new String[6];
	columns[0] = bundle.getString("tlptstreetablefactory.columnnames.tablecolumns");
	columns[1] = bundle.getString("tlptstreetablefactory.columnnames.sqltype");
	columns[2] = bundle.getString("tlptstreetablefactory.columnnames.setexpression");
	columns[3] = bundle.getString("tlptstreetablefactory.columnnames.whereoperation");
	columns[4] = bundle.getString("tlptstreetablefactory.columnnames.whereexpression");
	columns[5] = bundle.getString("tlptstreetablefactory.columnnames.andor");
	
	Map<String, Object> map = new LinkedHashMap<>();
	map.put(columns[0], statement.getTitle());
	map.put(columns[1],  null);
	
	map.put(columns[2],  null);
	
	
	ItemDescriptor id = new ItemDescriptor(statement.getTitle(), new Icon[] {}, columns, columns);
	DataTreeNode root = new DataTreeNode(id, statement.getTitle(),  map);
	
	// MODE_SET_AND_WHERE (-1) asks the model for the combined mode, and the table gets false plus
	// the connection.
	UpdateInsertDeleteTableTreeModel model = new UpdateInsertDeleteTableTreeModel(root, statement, columns, sources, MODE_SET_AND_WHERE, tl);
	return  new StatementParamTable(model, statement, false, columns, font, con);
	
}

/**
 * Same shape as the combined builder, cut to three headers ending in the set expression.
 */
private  DbStatementTreeTable buildSetTable(TLptsConnection con, TLptsStatement statement,  List<String> sources, Font font, boolean tl) {
	
	ResourceBundle bundle = ResourceBundle.getBundle("bundles.database.resources");
	
	String[] columns = new String[3];
	columns[0] = bundle.getString("tlptstreetablefactory.columnnames.tablecolumns");
	columns[1] = bundle.getString("tlptstreetablefactory.columnnames.sqltype");
	columns[2] = bundle.getString("tlptstreetablefactory.columnnames.setexpression");
	
	Map<String, Object> map = new LinkedHashMap<>();
	map.put(columns[0], statement.getTitle());
	map.put(columns[1],  null);
	
	map.put(columns[2],  null);
	
	
	ItemDescriptor id = new ItemDescriptor(statement.getTitle(), new Icon[] {}, columns, columns);
	DataTreeNode root = new DataTreeNode(id, statement.getTitle(),  map);
	
	// MODE_SET (0) selects the set-only mode.
	UpdateInsertDeleteTableTreeModel model = new UpdateInsertDeleteTableTreeModel(root, statement, columns, sources, MODE_SET, tl);
	return  new DbStatementTreeTable(model, statement, false, columns, font, con);
	
}

/**
 * Five headers; here the third header is the where operation, so the root map's three entries
 * cover title, type and where operation.
 */
private  ParameterTable buildWhereTable(TLptsConnection con, TLptsStatement statement,  List<String> sources, Font font, boolean tl) {
	
	ResourceBundle bundle = ResourceBundle.getBundle("bundles.database.resources");
	
	String[] columns = new String[5];
	columns[0] = bundle.getString("tlptstreetablefactory.columnnames.tablecolumns");
	columns[1] = bundle.getString("tlptstreetablefactory.columnnames.sqltype");
	columns[2] = bundle.getString("tlptstreetablefactory.columnnames.whereoperation");
	columns[3] = bundle.getString("tlptstreetablefactory.columnnames.whereexpression");
	columns[4] = bundle.getString("tlptstreetablefactory.columnnames.andor");
	
	
	Map<String, Object> map = new LinkedHashMap<>();
	map.put(columns[0], statement.getTitle());
	map.put(columns[1],  null);
	
	map.put(columns[2],  null);
	
	
	ItemDescriptor id = new ItemDescriptor(statement.getTitle(), new Icon[] {}, columns, columns);
	DataTreeNode root = new DataTreeNode(id, statement.getTitle(),  map);
	
	// MODE_WHERE (1) selects the where-only mode.
	UpdateInsertDeleteTableTreeModel model = new UpdateInsertDeleteTableTreeModel(root, statement, columns, sources, MODE_WHERE, tl);
	return  new ParameterTable(model, statement, false, columns, font, con);
	
}


}
