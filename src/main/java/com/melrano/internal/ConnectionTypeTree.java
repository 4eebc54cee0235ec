/*
 * Shows the available JDBC connection types as an editable Swing tree and opens a connection from
 * the values typed into it. The nested tree model builds connection nodes for ODBC data sources
 * read from the Windows registry (when the bridge driver class loads) and for each configured
 * driver or DataSource, each with parameter rows such as charset, holdability, credentials and a
 * final create-button row. A custom renderer and editor both draw rows through createRowPanel, and
 * the editor writes edited values back into the parameter objects. editedFields and focusedIndex
 * are shared by the editor, the focus listener and key navigation to move between fields. Pressing
 * the create button goes through actionPerformed to connectSelected, which copies each input row
 * onto its connection object via applyParam, encrypts the credentials and hands the connection to
 * the connection factory.
 */
package com.melrano.internal;

import com.melrano._2009.xml.types.XLptsClassPathType;
import com.melrano._2009.xml.types.XLptsDBConnectionType;
import com.melrano._2009.xml.types.XLptsDriverEnumType;
import com.melrano._2009.xml.types.XLptsDriverExtensionSubType;
import com.melrano._2009.xml.types.XLptsDriverInterfaceType;
import com.melrano._2009.xml.types.XLptsDriverType;
import com.melrano._2009.xml.types.XLptsFunctionParameterType;
import com.melrano.api.common.TLptsCharSetLocaleUtil;
import com.melrano.api.common.TLptsCryptoUtil;
import com.melrano.api.common.TLptsFileUtil;
import com.melrano.api.common.TLptsGuiUtil;
import com.melrano.api.common.TLptsSysInfoUtil;
import com.melrano.api.common.TLptsXmlUtil;
import com.melrano.api.common.logger.TLptsLogger;
import com.melrano.api.common.view.TLptsExpandTree;
import com.melrano.api.db.control.TLptsFactoryConnection;
import com.melrano.api.db.utils.TLptsDriverLoader;
import com.melrano.api.db.xml.types.TLptsDriverType;
import com.melrano.api.db.xml.types.TLptsODBCDriverType;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverPropertyInfo;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.EventObject;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.logging.Logger;

import javax.sql.DataSource;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.event.CellEditorListener;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellEditor;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class ConnectionTypeTree extends TLptsExpandTree implements ActionListener {
	
	/**
	 * Bit flags combined with | and tested with & in ConnectionParam.applyFlags; the values are
	 * distinct powers of two, so any mix decodes unambiguously, e.g. FLAG_CHARSET | FLAG_INPUT =
	 * 66 sets both charset and input and leaves the rest false.
	 */
	public int FLAG_FILE = 1;
	public int FLAG_INPUT = 2;
	public int FLAG_SECRET = 4;
	public int FLAG_ACTION = 8;
	public int FLAG_CHARSET = 64;
	public int FLAG_HOLDABILITY = 128;

	/**
	 * Lower bound in pixels for a text field's width in applyFieldWidth; it is also passed to the
	 * width measurement as its third argument.
	 */
	public int minFieldWidth = 120;

	/**
	 * Fonts read once from the look and feel; fieldFont is used for labels and text fields,
	 * formattedFieldFont for combo boxes and the create button, buttonFont for the browse button.
	 */
	private Font fieldFont = UIManager.getFont ("TextField.font");
	private Font formattedFieldFont = UIManager.getFont ("FormattedTextField.font");
	private Font buttonFont = UIManager.getFont ("IconButton.font");
	
	/**
	 * These three labels are both the holdability combo entries and the texts applyParam compares
	 * against to pick the JDBC holdability code, so changing one text changes the mapping too.
	 */
	private String defaultHoldability="Database Default Holdability";
	private String holdCursorOnCommit="Hold Cursor over commit";
	private String closeCursorOnCommit="Close Cursor at commit";
		
	/**
	 * Localized labels for the default locale; the same strings name the parameter rows and are
	 * compared again in applyParam to recognise which row holds the URL, username, password and so
	 * on.
	 */
	private ResourceBundle resources = ResourceBundle.getBundle("bundles.database.resources", Locale.getDefault());
	
	/**
	 * Maps each editable parameter to its current Swing field in insertion order; putting a
	 * parameter again replaces the component but keeps its original position, which is the order
	 * moveFocus steps through.
	 */
	private Map<ConnectionParam, Object> editedFields = new LinkedHashMap<ConnectionParam, Object>();
	/**
	 * Position of the focused field within editedFields.values(), or -1 when none is known; set by
	 * FieldFocusListener and read by moveFocus.
	 */
	private int focusedIndex = -1;

	
	/**
	 * 
	 * This class provides a tree model for JDBC connections
	 * 
	 */

	private class ConnectionTreeModel extends DefaultTreeModel {
		
		/**
		 * Builds the whole node hierarchy under the given root in one pass; askToLoad is passed
		 * straight to DefaultTreeModel.
		 */
		private ConnectionTreeModel(DefaultMutableTreeNode node, boolean askToLoad) {
			super (node, askToLoad);
			
			String usernameMsg = resources.getString("tlptsconnectiontypetree.username");
			String passwordMsg = resources.getString("tlptsconnectiontypetree.password");
			String createMsg = resources.getString("tlptsconnectiontypetree.connect");
			String connectionStringMsg = resources.getString("tlptsconnectiontypetree.connection.url");
			String paramsMsg = resources.getString("tlptsconnectiontypetree.connection.params");
			String filenameMsg = resources.getString("tlptsconnectiontypetree.connection.filename");
			String jdbcDriverClassMsg = resources.getString("tlptsconnectiontypetree.connection.driver.class");
			String jdbcCharsetMsg = resources.getString("tlptsconnectiontypetree.connection.charset");
			String jdbcHoldabilityMsg = resources.getString("tlptsconnectiontypetree.connection.holdability");

			// Resetting the shared focus state here matters because a new model, from the
			// constructor or from reload, makes every previously recorded field stale.
			focusedIndex = -1;
			if (editedFields != null) editedFields.clear();
			
			DefaultMutableTreeNode rootChild=null;

			// ODBC data sources are listed only on Windows hosts.
			if (TLptsSysInfoUtil.isHostWindows()){
				
				OdbcRegistryReader ord = new OdbcRegistryReader();
				
				// add any ODBC data source from the registry to the Drivers list
				
				try {
					// Loading the bridge class is the availability test: if it is absent,
					// ClassNotFoundException skips the entire ODBC section and only the configured
					// drivers below are listed.
					Class.forName("sun.jdbc.odbc.JdbcOdbcDriver");

					
					// For every driver in the factory's list a "JDBC-ODBC Bridge" group node is
					// added under the root and filled with one connection node per user and per
					// system data source, each wrapping that driver.
					for (Driver driver:TLptsFactoryConnection.getDriverList()){

						rootChild = new DefaultMutableTreeNode("JDBC-ODBC Bridge");
						node.add(rootChild);

						// User data sources read from the registry path; each becomes a connection
						// node titled with the DSN name.
						for (OdbcRegistryReader.RegistryKey dsn: ord.getUserDataSources("SOFTWARE\\ODBC\\ODBC.INI")) {
	                        
							DriverConnection jdbcConnection=new DriverConnection(driver, TLptsDriverLoader.getDefaultCharSet());
							jdbcConnection.setTitle(dsn.getName());
	
							DefaultMutableTreeNode jdbcConnectionNode = new DefaultMutableTreeNode(jdbcConnection);
	                        // The URL is fixed from the DSN name, e.g. a DSN named Sales gives
	                        // jdbc:odbc:Sales; the class and URL rows below carry flag 0, so they
	                        // are shown read-only and applyParam ignores them.
	                        jdbcConnection.getDriverType().setConnectionStringFormat("jdbc:odbc:" + dsn.getName());
	                        jdbcConnectionNode.add(new DefaultMutableTreeNode(new ConnectionParam(jdbcDriverClassMsg, jdbcConnection.getDriverType().getDriverClass().getFullClassName(), 0), false));
	                        jdbcConnectionNode.add(new DefaultMutableTreeNode(new ConnectionParam(connectionStringMsg, jdbcConnection.getDriverType().getConnectionStringFormat(), 0), false));
	    					jdbcConnectionNode.add(new DefaultMutableTreeNode(new ConnectionParam(jdbcCharsetMsg, jdbcConnection.getCharset(), FLAG_CHARSET | FLAG_INPUT), false));
	    					jdbcConnectionNode.add(new DefaultMutableTreeNode(new ConnectionParam(paramsMsg, jdbcConnection.getDriverType().getProperties(), FLAG_INPUT), false));
	                        jdbcConnectionNode.add(new DefaultMutableTreeNode(new ConnectionParam(jdbcHoldabilityMsg, defaultHoldability, FLAG_HOLDABILITY | FLAG_INPUT), false));
	                        
	                        // Registry values of the DSN are appended as read-only rows; null or
	                        // empty values are left out.
	                        for (String valueName:dsn.getValues().keySet()){
	                        	if (dsn.getValues().get(valueName)!=null && !dsn.getValues().get(valueName).isEmpty()){
		                        	jdbcConnectionNode.add(new DefaultMutableTreeNode(new ConnectionParam(valueName, dsn.getValues().get(valueName), 0), false));
	                        	}
	                        }

	                        // Guest credentials from the driver type prefill the username and
	                        // password rows; the password row is masked through FLAG_SECRET.
	                        String defaultUsername = jdbcConnection.getDriverType().getGuestUser();
							String defaultPassword = jdbcConnection.getDriverType().getGuestPassword();

		                    jdbcConnectionNode.add(new DefaultMutableTreeNode(new ConnectionParam(usernameMsg, defaultUsername, FLAG_INPUT), false));
		                    jdbcConnectionNode.add(new DefaultMutableTreeNode(new ConnectionParam(passwordMsg, defaultPassword, FLAG_INPUT | FLAG_SECRET), false));
		                    
		                    // The action row has an empty value and renders as the create button;
		                    // it must stay a child of the connection node because connectSelected
		                    // reads the connection from the selected row's parent.
		                    jdbcConnectionNode.add(new DefaultMutableTreeNode(new ConnectionParam(createMsg, "", FLAG_ACTION), false));
		                    
		                    rootChild.add(jdbcConnectionNode);
						}
	
						// System data sources get the same row layout as the user data sources
						// above.
						for (OdbcRegistryReader.RegistryKey dsn: ord.getSystemDataSources("SOFTWARE\\ODBC\\ODBC.INI")) {
	                        
							DriverConnection jdbcConnection=new DriverConnection(driver, TLptsDriverLoader.getDefaultCharSet());
							jdbcConnection.setTitle(dsn.getName());
	
							DefaultMutableTreeNode jdbcConnectionNode = new DefaultMutableTreeNode(jdbcConnection);
	                        jdbcConnection.getDriverType().setConnectionStringFormat("jdbc:odbc:" + dsn.getName());
	                        jdbcConnectionNode.add(new DefaultMutableTreeNode(new ConnectionParam(jdbcDriverClassMsg, jdbcConnection.getDriverType().getDriverClass().getFullClassName(), 0), false));
	                        jdbcConnectionNode.add(new DefaultMutableTreeNode(new ConnectionParam(connectionStringMsg, jdbcConnection.getDriverType().getConnectionStringFormat(), 0), false));
	    					jdbcConnectionNode.add(new DefaultMutableTreeNode(new ConnectionParam(jdbcCharsetMsg, jdbcConnection.getCharset(), FLAG_CHARSET | FLAG_INPUT), false));
	    					jdbcConnectionNode.add(new DefaultMutableTreeNode(new ConnectionParam(paramsMsg, jdbcConnection.getDriverType().getProperties(), FLAG_INPUT), false));
	                        jdbcConnectionNode.add(new DefaultMutableTreeNode(new ConnectionParam(jdbcHoldabilityMsg, defaultHoldability, FLAG_HOLDABILITY | FLAG_INPUT), false));
	                        
	                        for (String valueName:dsn.getValues().keySet()){
	                        	if (dsn.getValues().get(valueName)!=null && !dsn.getValues().get(valueName).isEmpty()){
		                        	jdbcConnectionNode.add(new DefaultMutableTreeNode(new ConnectionParam(valueName, dsn.getValues().get(valueName), 0), false));
	                        	}
	                        }

	                        String defaultUsername = jdbcConnection.getDriverType().getGuestUser();
							String defaultPassword = jdbcConnection.getDriverType().getGuestPassword();

		                    jdbcConnectionNode.add(new DefaultMutableTreeNode(new ConnectionParam(usernameMsg, defaultUsername, FLAG_INPUT), false));
		                    jdbcConnectionNode.add(new DefaultMutableTreeNode(new ConnectionParam(passwordMsg, defaultPassword, FLAG_INPUT | FLAG_SECRET), false));
		                    jdbcConnectionNode.add(new DefaultMutableTreeNode(new ConnectionParam(createMsg, "", FLAG_ACTION), false));
		                    
		                    rootChild.add(jdbcConnectionNode);
						}
						
					}
								
				}
				catch (ClassNotFoundException e){
					// ODBC is not present
				}
			}


			// wrap existing jdbc driver
			for (XLptsDriverType jdbcDriver:TLptsDriverLoader.getDriverTypeList()) {
				
				// Each configured driver type becomes either a DataSource node or a Driver node
				// directly under the root; entries without a driver class, or whose DataSource or
				// Driver cannot be resolved by JNDI name or by class name, are skipped by
				// continue.
				if (jdbcDriver.getType().equals(XLptsDriverEnumType.DATASOURCE)) {
					
					DataSource jdbcDriverDataSource=null;
					if (jdbcDriver.getDriverClass()==null) continue;
					
					if (jdbcDriver.getDriverClass().getPathType().equals(XLptsClassPathType.JNDI)) {
						// JNDI driver
						jdbcDriverDataSource = TLptsDriverLoader.getDataSourceWithJNDIContextName(jdbcDriver.getDriverClass().getContextLookupName());
						if (jdbcDriverDataSource==null) continue;
					}
					else {
						// lookup by class name
						jdbcDriverDataSource = TLptsDriverLoader.getDataSourceForClassName(jdbcDriver.getDriverClass().getFullClassName());
						if (jdbcDriverDataSource==null) continue;
					}
					
					
					// Setting the loaded driver type replaces the placeholder type made in the
					// constructor, so the class row and interface parameters below come from the
					// configuration.
					DataSourceConnection jdbcConnection=new DataSourceConnection(jdbcDriverDataSource, jdbcDriver.getDefaultCharSet());
					jdbcConnection.setTitle(jdbcDriver.getTitle());
					jdbcConnection.setDriverType(jdbcDriver);
					jdbcConnection.setProperties("");

					DefaultMutableTreeNode datasourceNode = new DefaultMutableTreeNode(jdbcConnection);
					datasourceNode.add(new DefaultMutableTreeNode(new ConnectionParam(jdbcDriverClassMsg, jdbcDriver.getDriverClass().getFullClassName(), 0), false));
					datasourceNode.add(new DefaultMutableTreeNode(new ConnectionParam(jdbcCharsetMsg, jdbcConnection.getCharset(), FLAG_CHARSET | FLAG_INPUT), false));
					datasourceNode.add(new DefaultMutableTreeNode(new ConnectionParam(paramsMsg, jdbcConnection.getDriverType().getProperties(), FLAG_INPUT), false));
					datasourceNode.add(new DefaultMutableTreeNode(new ConnectionParam(jdbcHoldabilityMsg, defaultHoldability, FLAG_HOLDABILITY | FLAG_INPUT), false));
					
					// Every parameter of every interface of the driver type becomes an editable
					// row; applyParam later writes the edited value back into the same parameter
					// object by case-insensitive name.
					for (XLptsDriverInterfaceType interfaceType:jdbcDriver.getInterfaceListItem()) {
						for (XLptsFunctionParameterType parameterType:interfaceType.getParameterListItem()) {
							datasourceNode.add(new DefaultMutableTreeNode(new ConnectionParam(parameterType.getName(), parameterType.getValue(), FLAG_INPUT), false));
						}
					}
					
					// The !GET_DATA_FILE! marker in the connection string format adds a filename
					// row with a browse button; a DataSource node never gets a connection-string
					// row.
					if (jdbcDriver.getConnectionStringFormat().indexOf("!GET_DATA_FILE!")!=-1) {
						// driver supports file based data source
						datasourceNode.add(new DefaultMutableTreeNode(new ConnectionParam(filenameMsg, "", FLAG_FILE | FLAG_INPUT), false));
					}
					
					String defaultUsername = jdbcConnection.getDriverType().getGuestUser();
					String defaultPassword = jdbcConnection.getDriverType().getGuestPassword();

					datasourceNode.add(new DefaultMutableTreeNode(new ConnectionParam(usernameMsg, defaultUsername, FLAG_INPUT), false));
					datasourceNode.add(new DefaultMutableTreeNode(new ConnectionParam(passwordMsg, defaultPassword, FLAG_INPUT | FLAG_SECRET), false));

					datasourceNode.add(new DefaultMutableTreeNode(new ConnectionParam(createMsg, "", FLAG_ACTION), false));

					node.add(datasourceNode);
				}
				else {
					// Jdbc driver
					
					Driver d=null;
					if (jdbcDriver.getDriverClass()==null) continue;
					
					if (jdbcDriver.getDriverClass().getPathType().equals(XLptsClassPathType.JNDI)) {
						// JNDI driver
						d = TLptsDriverLoader.getDriverWithJNDIContextName(jdbcDriver.getDriverClass().getContextLookupName());
						if (d==null) continue;
					}
					else {
						// lookup by class name
						d = TLptsDriverLoader.getDriverForClassName(jdbcDriver.getDriverClass().getFullClassName());
						if (d==null) continue;
					}
					
					
					DriverConnection jdbcConnection=new DriverConnection(d, jdbcDriver.getDefaultCharSet());
					jdbcConnection.setTitle(jdbcDriver.getTitle());
					jdbcConnection.setDriverType(jdbcDriver);
					jdbcConnection.setProperties("");

					DefaultMutableTreeNode driverNode = new DefaultMutableTreeNode(jdbcConnection);
					driverNode.add(new DefaultMutableTreeNode(new ConnectionParam(jdbcDriverClassMsg, jdbcDriver.getDriverClass().getFullClassName(), 0), false));
					driverNode.add(new DefaultMutableTreeNode(new ConnectionParam(jdbcCharsetMsg, jdbcConnection.getCharset(), FLAG_CHARSET | FLAG_INPUT), false));
					// For plain drivers the editable URL row is shown only when the format has no
					// !GET_DATA_FILE! marker, so a file-based driver offers the filename row
					// instead.
					if (jdbcDriver.getConnectionStringFormat().indexOf("!GET_DATA_FILE!")==-1) {
						driverNode.add(new DefaultMutableTreeNode(new ConnectionParam(connectionStringMsg, jdbcDriver.getConnectionStringFormat(), FLAG_INPUT), false));
					}
					driverNode.add(new DefaultMutableTreeNode(new ConnectionParam(paramsMsg, jdbcConnection.getDriverType().getProperties(), FLAG_INPUT), false));
					driverNode.add(new DefaultMutableTreeNode(new ConnectionParam(jdbcHoldabilityMsg, defaultHoldability, FLAG_HOLDABILITY | FLAG_INPUT), false));
					
					for (XLptsDriverInterfaceType interfaceType:jdbcDriver.getInterfaceListItem()) {
						for (XLptsFunctionParameterType parameterType:interfaceType.getParameterListItem()) {
							driverNode.add(new DefaultMutableTreeNode(new ConnectionParam(parameterType.getName(), parameterType.getValue(), FLAG_INPUT), false));
						}
					}
					
					if (jdbcDriver.getConnectionStringFormat().indexOf("!GET_DATA_FILE!")!=-1) {
						// driver supports file based data source
						driverNode.add(new DefaultMutableTreeNode(new ConnectionParam(filenameMsg, "", FLAG_FILE | FLAG_INPUT), false));
					}
					
					String defaultUsername = jdbcConnection.getDriverType().getGuestUser();
					String defaultPassword = jdbcConnection.getDriverType().getGuestPassword();

					driverNode.add(new DefaultMutableTreeNode(new ConnectionParam(usernameMsg, defaultUsername, FLAG_INPUT), false));
					driverNode.add(new DefaultMutableTreeNode(new ConnectionParam(passwordMsg, defaultPassword, FLAG_INPUT | FLAG_SECRET), false));

					driverNode.add(new DefaultMutableTreeNode(new ConnectionParam(createMsg, "", FLAG_ACTION), false));

					node.add(driverNode);
					
				}
			}
			
		}
		
	}
	
	/**
	 * Returns the configured JDBC type of a driver class as text, or "?" when no driver type is
	 * registered for that class name; used by both connection toString methods.
	 */
	private String jdbcTypeOf(String driverClassName){
		String jdbcType="?";
		XLptsDriverType d=TLptsDriverLoader.getDriverTypeByClassName(driverClassName);
		if (d!=null) jdbcType=""+d.getJdbcType();
		return jdbcType;
	}
	
	/**
	 * 
	 * This class defines a data source connection
	 * 
	 */
	
	private class DataSourceConnection extends XLptsDBConnectionType {
		
		/**
		 * The DataSource resolved by JNDI name or class name in the tree model.
		 */
		DataSource dataSource;
		
		/**
		 * Every inherited field gets a non-null starting value and a fresh identifier; the
		 * placeholder driver type carries the DataSource's canonical class name until the tree
		 * model replaces it with the configured type. A null default charset becomes "Default".
		 */
		private DataSourceConnection(DataSource dataSource, String defaultCharSet) {
			super();
			this.dataSource = dataSource;
			this.id = TLptsXmlUtil.getIdentifier();
			this.charset = defaultCharSet;
			this.dataFileUrl = "";
			this.connectionString = "";
			this.holdabilityString = "";
			this.holdabilityCode = 0;
			this.properties = "";
			this.credentials = new byte[0];
			this.title = "";
			this.version = "";
			this.setDriverType(new TLptsDriverType());
			this.getDriverType().getDriverClass().setFullClassName(dataSource.getClass().getCanonicalName());
			if (this.charset==null) this.charset = "Default";
		}
		
		/**
		 * Produces the tree label, e.g. title Orders with JDBC type 4 gives "Orders (Datasource:
		 * Jdbc 4)"; returns an empty string when the title or any link of the class-name chain is
		 * null.
		 */
		@Override
		public String toString(){
			if (this.getTitle() != null && this.getDriverType() != null && this.getDriverType().getDriverClass() != null && this.getDriverType().getDriverClass().getFullClassName() != null) {
				return this.getTitle() + " (Datasource: Jdbc " + jdbcTypeOf(this.getDriverType().getDriverClass().getFullClassName()) +  ")";
			} else {
				return "";
			}
		}
	}

	/**
	 * 
	 * This class defines a driver connection
	 * 
	 */
	
	private class DriverConnection extends XLptsDBConnectionType implements Driver {
		
		/**
		 * Wrapped driver; the Driver methods below delegate to it, and toString reads its version
		 * numbers.
		 */
		private Driver driver;
		
		/**
		 * Same initialisation as DataSourceConnection; in the ODBC branch the placeholder driver
		 * type is kept and only its connection string format is set, so the class row shows the
		 * wrapped driver's canonical class name.
		 */
		private DriverConnection(Driver driver, String defaultCharSet) {
			super();
			this.id = TLptsXmlUtil.getIdentifier();
			this.charset = defaultCharSet;
			this.dataFileUrl = "";
			this.connectionString = "";
			this.holdabilityString = "";
			this.holdabilityCode = 0;
			this.properties = "";
			this.title = "";
			this.credentials = new byte[0];
			this.version = "";
			this.driver = driver;
			this.setDriverType(new TLptsDriverType());
			this.getDriverType().getDriverClass().setFullClassName(driver.getClass().getCanonicalName());
			if (this.charset==null) this.charset = "Default";
		}
		
		/**
		 * connect, acceptsURL, getPropertyInfo, the version getters and jdbcCompliant pass
		 * straight through to the wrapped driver, so this node can stand wherever a Driver is
		 * expected.
		 */
		@Override
		public Connection connect(String s, Properties p) throws SQLException {
			return this.driver.connect(s, p);
		}

		@Override
		public boolean acceptsURL(String s) throws SQLException {
			return this.driver.acceptsURL(s);
		}

		@Override
		public DriverPropertyInfo[] getPropertyInfo(String s, Properties p) throws SQLException {
			return this.driver.getPropertyInfo(s, p);
		}

		@Override
		public int getMajorVersion() {
			return this.driver.getMajorVersion();
		}

		@Override
		public int getMinorVersion() {
			return this.driver.getMinorVersion();
		}

		@Override
		public boolean jdbcCompliant() {
			return this.driver.jdbcCompliant();
		}

		public Logger getParentLogger() {
			return null;
		}

		/**
		 * Label example: title Orders, JDBC type 4 and driver version 3.1 give "Orders (Driver:
		 * Jdbc 4 v3.1)"; an empty string when the title or class-name chain has a null.
		 */
		@Override
		public String toString(){
			if (this.getTitle() != null && this.getDriverType() != null && this.getDriverType().getDriverClass() != null && this.getDriverType().getDriverClass().getFullClassName() != null) {
				return this.getTitle() + " (Driver: Jdbc " + jdbcTypeOf(this.getDriverType().getDriverClass().getFullClassName()) + " v"+this.driver.getMajorVersion()+"."+this.driver.getMinorVersion()+")";
			} else {
				return "";
			}
		}
	}	
	
	/**
	 * Holds a named connection parameter, its value and the flags describing how it is shown and edited.
	 */
	
	private class ConnectionParam {
		
		/**
		 * name is the row label shown and matched in applyParam; value is the text shown in, and
		 * written back from, the editing field.
		 */
		private String name, value;
		private boolean input,secret,file,action,charset,holdability;
		
		/**
		 * Flags are decoded once here into booleans, reading the flag values from the enclosing
		 * tree's instance fields.
		 */
		public ConnectionParam(String name, String value, int flags){
			this.name=name;
			applyFlags(flags);
			this.value=value;
		}
		
		/**
		 * Each flag is tested on its own, so a row can be input and secret at once, as the
		 * password rows are (FLAG_INPUT | FLAG_SECRET = 6).
		 */
		private void applyFlags(int flags) {
			input = ((flags & FLAG_INPUT)>0);
			secret = ((flags & FLAG_SECRET)>0);
			file = ((flags & FLAG_FILE)>0);
			action = ((flags & FLAG_ACTION)>0);
			charset = ((flags & FLAG_CHARSET)>0);
			holdability = ((flags & FLAG_HOLDABILITY)>0);
		}
		
		public boolean isSecret() {
			return secret;
		}
		public boolean isInput() {
			return input;
		}
		public boolean isFile() {
			return file;
		}
		public boolean isAction() {
			return action;
		}
		public String getValue() {
			return value;
		}
		public void setValue(String value) {
			this.value = value;
		}
		public String getName2() {
			return name;
		}
		public boolean isCharset() {
			return charset;
		}
		public boolean isHoldability() {
			return holdability;
		}
		/**
		 * Rows without a name render as an empty label instead of "null".
		 */
		public String toString(){
			if (name!=null) return name; else return "";
		}
	}

	private class CreateButton extends JButton{
		
		/**
		 * Re-fires clicks to the given listener with the localized create-connection label as
		 * action command, and also marks the whole tree editable; the button size is the text
		 * width plus 6 by the font height plus 2 pixels.
		 */
		public CreateButton(final ActionListener listener) {
			super();
			final String text=resources.getString("tlptsconnectiontypetree.create.connection");
	        this.setBorder(new LineBorder (Color.lightGray, 1));
	        this.setText(text);
	        this.setEnabled(true);
	        this.setFocusable(true);
	        ConnectionTypeTree.this.setEditable(true);
	        this.setForeground(Color.DARK_GRAY);
	        this.setFont(formattedFieldFont);
	        this.setSize(TLptsGuiUtil.getFontWidth(formattedFieldFont, text)+6, TLptsGuiUtil.getFontHeight(formattedFieldFont)+2);
	        this.addActionListener(
        		new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						// The command text must stay equal to the resource string checked in
						// ConnectionTypeTree.actionPerformed, which is what leads to
						// connectSelected.
						listener.actionPerformed(new ActionEvent(this, 0, text));
					}
	        	}
			);
		}
	}
	
    /**
    *  Builds the panel shown for one tree row: a label and, for connection parameters,
    *  the matching input component.
    * 
    */
	
    private JPanel createRowPanel(Object value, boolean createModel, Object model) {
		// value is the node's user object; createModel is true only when the editor builds the
		// row, and model is an editor component to reuse (a JTextField or JComboBox) or null when
		// rendering.
		String t=value.toString();
	
		JComboBox<String> comboField=null;
		JTextField rowField=null;

		// Also resets the tree's own background each time a row is built.
		this.setBackground (UIManager.getColor ("Tree.background"));
		
		JPanel rowPanel = new JPanel();
		rowPanel.setLayout( new BoxLayout(rowPanel, BoxLayout.X_AXIS));
		rowPanel.setBorder(null);
		rowPanel.setBackground(UIManager.getColor ("Tree.background"));
		rowPanel.setEnabled(true);
		
		// Action rows show only the create button, with this tree as its listener; no label is
		// drawn.
		if (value instanceof ConnectionParam && ((ConnectionParam) value).isAction()){
			rowPanel.add(new CreateButton(this));			
		}
		else{
			JLabel rowTitle = new JLabel();
			rowTitle.setBackground(UIManager.getColor ("Tree.background"));
			rowTitle.setForeground (UIManager.getColor ("Tree.foreground"));
			rowTitle.setFont(fieldFont);
			// Connection nodes are drawn orange, String nodes (the root and the ODBC group) blue,
			// and parameter rows gray.
			if (value instanceof DataSourceConnection || value instanceof DriverConnection){
				rowTitle.setForeground(new Color(255, 120, 0));
			} 
			else if (value instanceof String) {
				rowTitle.setForeground(Color.blue);
			} 
			else {
				rowTitle.setForeground(Color.gray);
			}
			
			
            if (value instanceof ConnectionParam){
            	t=((ConnectionParam) value).getName2();
            }
            
            rowTitle.setText(t);

            rowPanel.add (rowTitle);
            
            rowPanel.add (new JLabel(" "));

            
            if (value instanceof ConnectionParam){

            	// A text or password field passed in by the editor is reused as is;
            	// getTreeCellEditorComponent has already recorded it in editedFields.
            	if (model!=null && model instanceof JTextField) rowField = (JTextField) model;
            	else if (((ConnectionParam) value).isSecret()) {
            		rowField = new JPasswordField();
            		editedFields.put(((ConnectionParam) value),rowField);
            		rowField.setFocusable(true);
            		rowField.addFocusListener(new FieldFocusListener());
            	}
            	else if (((ConnectionParam) value).isCharset() || ((ConnectionParam) value).isHoldability()) {
            		DefaultComboBoxModel<String> m = new DefaultComboBoxModel<String>();
            		if (((ConnectionParam) value).isCharset()) {
            			for (String charsetName:TLptsCharSetLocaleUtil.getCharsetNameList()) {
            				m.addElement(charsetName);
            			}
            		}
            		else {
            			m.addElement(defaultHoldability);
            			m.addElement(holdCursorOnCommit);
            			m.addElement(closeCursorOnCommit);
            		}
            		
            		if (model!=null && model instanceof JComboBox) comboField= (JComboBox<String>) model;
            		else comboField = new JComboBox<String>();
            		
            		comboField.setModel(m);
            		comboField.setEditable(false);
            		if (!TLptsSysInfoUtil.isHostMac() && !TLptsSysInfoUtil.isHostLinux()) comboField.setBorder(new LineBorder (Color.lightGray, 1));
            		
            	    // Selects the first entry equal to the stored value, ignoring case; when none
            	    // matches, the selection stays as the model left it while elements were added.
            	    for(int i=0;i<comboField.getItemCount();i++) {
            	    	String ts = (String) comboField.getItemAt(i);
            	    	if (((ConnectionParam) value).getValue().equalsIgnoreCase(ts)){
                    		comboField.setSelectedIndex(i);
            	    		break;
            	    	}
            	    }            		
            		
            	}
            	else {
            		// Plain fields are always created here, but only input rows join editedFields,
            		// so read-only rows are never visited by key navigation.
            		rowField = new JTextField();
            		if (((ConnectionParam) value).isInput()) {
            			editedFields.put(((ConnectionParam) value),rowField);
            		}
            		rowField.setFocusable(true);
            		rowField.addFocusListener(new FieldFocusListener());
            	}
            	
            	// rowField is null only on the combo branch, so the else below always has a combo
            	// field to add.
            	if (rowField!=null){
            		
            		// The browse button appears only in edit mode, placed before the field, for
            		// rows carrying the file flag.
            		if (createModel && ((ConnectionParam) value).isFile()){
            			JButton editButton = new JButton("..");
            			editButton.setFont(buttonFont);
            			editButton.setPreferredSize(new Dimension(22,15));
            			editButton.addActionListener(new BrowseFileListener((ConnectionParam) value, rowField));
            			rowPanel.add(editButton);
            		}

                    rowField.setFont(fieldFont);
                    
                    // Rendered rows look borderless with a left inset of 10 pixels; edited rows
                    // get a gray line border and a yellow selection.
                    if (!createModel){
                        rowField.setBorder(new EmptyBorder(0,10,0,0));
                    }
                    else {
                        rowField.setBorder(new LineBorder (Color.lightGray, 1));
                        rowField.setSelectedTextColor(Color.black);
                        rowField.setSelectionColor(Color.yellow);
                    }
                    
                    rowField.setBackground(UIManager.getColor ("Tree.background"));
                	rowField.setForeground (UIManager.getColor ("TextField.foreground"));
                	
                	String value2=((ConnectionParam) value).getValue();
                	rowField.setText (value2);
                    
                    // Width follows the stored parameter value here, not the field's current text;
                    // see applyFieldWidth.
                    applyFieldWidth (rowField, ((ConnectionParam)value).getValue());
                    rowPanel.add (rowField);	
            	}
            	else {
            		comboField.setFont(formattedFieldFont);
                    rowPanel.add (comboField);            			
            	}
            }
		}

        return rowPanel;
    }
    
	/**
	 * Sizes the field to its text: measured width plus 10 pixels, never below minFieldWidth, and
	 * font height plus 2. A null value measures the field's current text instead, as the key and
	 * focus listeners do. For example, text measuring 80 pixels gives 90, raised to 120; minimum,
	 * maximum and preferred sizes are all set so BoxLayout keeps the field at exactly that size.
	 */
	private void applyFieldWidth(JTextField field, String value) {
        int vSize = TLptsGuiUtil.getFontHeight (field.getFont()) + 2;
        int hSize = 0;
        if (value == null) hSize = TLptsGuiUtil.getFontWidth (field.getFont(), field.getText(), minFieldWidth) + 10;
        else hSize = TLptsGuiUtil.getFontWidth (field.getFont(), value, minFieldWidth) + 10;
        if (hSize < minFieldWidth) hSize = minFieldWidth;
        field.setMinimumSize (new Dimension (hSize, vSize));
        field.setMaximumSize (new Dimension (hSize, vSize));
        field.setPreferredSize (new Dimension (hSize, vSize));
        field.invalidate();
        field.repaint();			
	}
	
	/**
	 * Draws every row with a freshly built read-only panel, unwrapping the tree node to its user
	 * object first; the selection and focus arguments are not used.
	 */
	private class TypeCellRenderer extends DefaultTreeCellRenderer {

        public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row,
                boolean hasFocus) {
            if (value instanceof DefaultMutableTreeNode) {
                final Object o  = ((DefaultMutableTreeNode) value).getUserObject();
                return createRowPanel(o, false, null);
            } else {
                return createRowPanel(value, false, null);
            }
        }
	}
	
	private class TypeCellEditor extends DefaultTreeCellEditor {
		
		/**
		 * Parameter being edited; set by isCellEditable and getTreeCellEditorComponent and written
		 * back in getCellEditorValue.
		 */
		private ConnectionParam currentParam=null;
		/**
		 * Component built for the current edit; getCellEditorValue reads its text or selection.
		 */
		private Object editorComponent;
		/**
		 * Value captured when editing starts, restored by Escape through revertValue.
		 */
		private String originalValue;

		private class KeyNavigationListener implements KeyListener {
			public void keyTyped(KeyEvent e) {
			}
			/**
			 * Enter commits, Escape restores the starting value, Tab and Down commit then focus
			 * the next field, Up commits then focuses the previous one; stopEditing here is the
			 * tree's own method. After any key the source field is resized to its current text.
			 */
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode()==KeyEvent.VK_ENTER){
					stopEditing();
				}
				if (e.getKeyCode()==KeyEvent.VK_ESCAPE){
					revertValue();
				}
				if (e.getKeyCode()==KeyEvent.VK_TAB || e.getKeyCode()==KeyEvent.VK_DOWN){
					stopEditing();
					moveFocus(true);
				}
				if (e.getKeyCode()==KeyEvent.VK_UP){
					stopEditing();
					moveFocus(false);
				}
				if (e.getSource() instanceof JTextField) applyFieldWidth((JTextField)e.getSource(), null);
				
			}
			public void keyReleased(KeyEvent e) {
			}
		}
		
		/**
		 * Steps through editedFields in insertion order from focusedIndex and clamps at both ends:
		 * with three fields and focusedIndex 2, moving down refocuses index 2; with focusedIndex
		 * 0, moving up refocuses index 0. Nothing happens while focusedIndex is -1.
		 */
		private void moveFocus(boolean down) {
			Object toFocus = null;
			if (focusedIndex==-1) return;
			List<Object> list = new LinkedList<Object>(editedFields.values());
			if (down) {
				if (list.size() > focusedIndex+1) toFocus = list.get(focusedIndex+1);
				else toFocus = list.get(focusedIndex);
			}
			else {
				if (focusedIndex>0) toFocus = list.get(focusedIndex-1);
				else toFocus = list.get(0);
			}
			if (toFocus instanceof JTextField) ((JTextField)toFocus).requestFocusInWindow();
			if (toFocus instanceof JButton) ((JButton)toFocus).requestFocusInWindow();
		}
		
		private TypeCellEditor(JTree tree, DefaultTreeCellRenderer renderer) {
			super(tree, renderer);
		}
		
		/**
		 * Copies each combo selection into the parameter at once, so the chosen charset or
		 * holdability is kept even before getCellEditorValue runs.
		 */
		private class ComboSelectionListener implements ActionListener{
			ConnectionParam param;
			private ComboSelectionListener(ConnectionParam param){
				this.param=param;
			}
            public void actionPerformed(ActionEvent e) {
            	if (e.getSource() instanceof JComboBox){
                	if (((JComboBox<?>) e.getSource()).getSelectedIndex()>=0) {
                    	param.setValue(((JComboBox<?>) e.getSource()).getSelectedItem().toString());
                	}
            	}
            }
		}
		
        /**
         * Builds a new component for each edit: a masked field for secret rows, a combo box for
         * charset and holdability rows, a text field otherwise, then lets createRowPanel lay it
         * out with createModel true. Text and password fields are recorded in editedFields; combos
         * are not, so key navigation skips them. Non-parameter nodes are drawn read-only.
         */
        public Component getTreeCellEditorComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row) {

            if (value instanceof DefaultMutableTreeNode) {
                final Object o  = ((DefaultMutableTreeNode) value).getUserObject();
                if (((DefaultMutableTreeNode) value).getUserObject() instanceof ConnectionParam) {
                    currentParam  = (ConnectionParam)((DefaultMutableTreeNode) value).getUserObject();

                    if (currentParam.isSecret()){
                    	editorComponent=new JPasswordField();
                    	((JPasswordField) editorComponent).addKeyListener(new KeyNavigationListener());
                    	editedFields.put(currentParam, editorComponent);
                    }
                    else if (currentParam.isCharset() || currentParam.isHoldability()){
                    	editorComponent=new JComboBox<String>();
                    	((JComboBox<?>) editorComponent).addActionListener(new ComboSelectionListener(currentParam));
                    }
                    else{
                    	editorComponent=new JTextField();
                    	((JTextField) editorComponent).setFocusable(true);
                    	((JTextField) editorComponent).addKeyListener(new KeyNavigationListener());
                    	((JTextField) editorComponent).addFocusListener(new FieldFocusListener());
                        editedFields.put(currentParam,editorComponent);
                    }
                    return createRowPanel(currentParam, true, editorComponent);
                }
                else {
                    return createRowPanel(o, false, new JTextField());
                }
            } else {
                currentParam=null;
                return createRowPanel(value, false, null);
            }
            
        }
        
        
        /**
         * Pushes the component's text, or the selected combo item ("" when none is selected), into
         * the parameter and returns that same object, so the node keeps a ConnectionParam as its
         * user object rather than a bare string.
         */
        public Object getCellEditorValue(){
        	if (currentParam!=null && editorComponent!=null){
        		if (editorComponent instanceof JTextField) currentParam.setValue(((JTextField) editorComponent).getText());
        		else if (editorComponent instanceof JComboBox) {
        			if (((JComboBox<?>) editorComponent).getSelectedIndex()>=0){
                		currentParam.setValue(((JComboBox<?>) editorComponent).getSelectedItem().toString());
        			}
        			else {
                		currentParam.setValue("");
        			}
        		}
        	}
        	return currentParam;
        }
        
        /**
         * Only mouse events start editing, and only on input or action rows; the starting value is
         * saved for Escape. Every other case clears currentParam and refuses.
         */
        @Override
        public boolean isCellEditable(EventObject event){
            boolean returnValue = false;
            if (event instanceof MouseEvent) {
                MouseEvent mouseEvent = (MouseEvent) event;
                TreePath path = getPathForLocation((int) mouseEvent.getPoint().getX(), (int) mouseEvent.getPoint().getY());
                if (path != null && path.getLastPathComponent() != null){
                	// Relies on every node being a DefaultMutableTreeNode, which holds for all
                	// nodes the model builds.
                	Object o = ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();
                	if (o instanceof ConnectionParam) {
                		currentParam = (ConnectionParam) ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();
                		if (currentParam != null && (currentParam.isAction() || currentParam.isInput())){
                			originalValue = currentParam.getValue();
                			returnValue = true;
                		}
                	}
                }
            }
            if (!returnValue){
            	currentParam=null;
            }
            return returnValue;
        }
        
        /**
         * Selection follows editability, so clicking a read-only row does not select it.
         */
        @Override
        public boolean shouldSelectCell(EventObject event) {
            return isCellEditable(event);
        }
        
        @Override
        public boolean stopCellEditing() {
            return super.stopCellEditing();
        }
        
        @Override
		public void addCellEditorListener(CellEditorListener l) {
        }
        @Override
		public void removeCellEditorListener(CellEditorListener l) {
        }
        
        /**
         * A null starting value reverts to empty text; only a text field has its shown text reset,
         * a combo keeps its current selection.
         */
        private void revertValue() {
    		if (originalValue==null){
            	currentParam.setValue("");
        		if (editorComponent instanceof JTextField) ((JTextField) editorComponent).setText("");
            }
            else{
            	currentParam.setValue(originalValue);
        		if (editorComponent instanceof JTextField) ((JTextField) editorComponent).setText(originalValue);
            }
        	repaint();
        }
	}

	/**
	 * This class is listening at one of the JDBC form fields to store the focus position
	 */
	
	private class FieldFocusListener implements FocusListener{

		/**
		 * Records which registered field has focus by its position in editedFields.values(); a
		 * component not found in the map leaves focusedIndex at -1.
		 */
		@Override
		public void focusGained(FocusEvent event) {
			focusedIndex = -1;
			List<Object> list = new LinkedList<Object>(editedFields.values());
			for (int i=0;i<list.size();i++){
				if (list.get(i).equals(event.getSource())){
					focusedIndex = i;
					break;
				}
			}
		}
		/**
		 * On leaving a text field it is resized to whatever was typed.
		 */
		@Override
		public void focusLost(FocusEvent event) {
			if (event.getSource() instanceof JTextField) applyFieldWidth ((JTextField) event.getSource(), null);
		}
	}
	
	/**
	 * Collects username and password while applyParam walks the rows; both start empty, so a
	 * connection without those rows gets empty credentials.
	 */
	private class Credentials {
		public String user = "";
		public String password = "";
		public Credentials() {
			super();
		}
	}
	
	/**
	 * Create a new JDBC connection
	 */
	
	private void connectSelected() throws Exception {
		// The selected node must be a parameter row, in practice the create-button row, whose
		// parent is a connection node; any other selection returns without effect.
		DefaultMutableTreeNode grandfather = null;
		Credentials credentials = new Credentials();
		DefaultMutableTreeNode connection;
		Object node = ConnectionTypeTree.this.getLastSelectedPathComponent();
		if (! (node instanceof DefaultMutableTreeNode)) return;
		connection = (DefaultMutableTreeNode) node;
		final DefaultMutableTreeNode child = connection;
		final DefaultMutableTreeNode father = (DefaultMutableTreeNode) child.getParent();
		if (father!=null) grandfather = (DefaultMutableTreeNode) father.getParent();
		if (child.getUserObject() instanceof ConnectionParam){
			if (father == null) {
				return;
			} else if (father.getUserObject() instanceof DataSourceConnection){
				final DataSourceConnection jdbcConnection=(DataSourceConnection)father.getUserObject();
				// Every parameter row of the connection is applied in tree order before the
				// credentials are set, because the username and password rows are only collected
				// into credentials during this loop.
				for (int j=0;j<father.getChildCount();j++){
					DefaultMutableTreeNode node2 = (DefaultMutableTreeNode)father.getChildAt(j);
					if (node2.getUserObject() instanceof ConnectionParam) {
						applyParam(credentials, jdbcConnection, (ConnectionParam) node2.getUserObject());
					}
				}						

				// Credentials are stored RSA-encrypted on the connection object, then the factory
				// is asked to open the connection.
				jdbcConnection.setCredentials(TLptsCryptoUtil.defaultEncryptCredentialsRSA(credentials.user, credentials.password));
				TLptsFactoryConnection.initiateConnection(jdbcConnection);
			}
			else if (father.getUserObject() instanceof DriverConnection){
				final DriverConnection driver=(DriverConnection)father.getUserObject();
				if (grandfather!=null && grandfather.getUserObject() instanceof String) {
					for (int j=0;j<father.getChildCount();j++){
						DefaultMutableTreeNode node2 = (DefaultMutableTreeNode)father.getChildAt(j);
						if (node2.getUserObject() instanceof ConnectionParam) {
							applyParam(credentials, driver, (ConnectionParam) node2.getUserObject());
						}
					}						

					driver.setCredentials(TLptsCryptoUtil.defaultEncryptCredentialsRSA(credentials.user, credentials.password));
					TLptsFactoryConnection.initiateConnection(driver);
				}
				else {
					for (int j=0;j<father.getChildCount();j++){
						DefaultMutableTreeNode node2 = (DefaultMutableTreeNode)father.getChildAt(j);
						if (node2.getUserObject() instanceof ConnectionParam) {
							applyParam(credentials, driver, (ConnectionParam) node2.getUserObject());
						}
					}						
					
					driver.setCredentials(TLptsCryptoUtil.defaultEncryptCredentialsRSA(credentials.user, credentials.password));
					TLptsFactoryConnection.initiateConnection(driver);
				}
			}
		}
	}
	
	/**
	 * Non-input rows such as the class name, ODBC registry values and the read-only ODBC URL are
	 * ignored. Interface parameters are matched first, case-insensitively, and the first match
	 * returns, so such a row never reaches the label checks below. Remaining rows are recognised
	 * by exact equality with the localized labels; unmatched names change nothing.
	 */
	private void applyParam(Credentials credentials, XLptsDBConnectionType driver, ConnectionParam param) {
		if (!param.isInput()) return;		
		
		for (XLptsDriverInterfaceType i:driver.getDriverType().getInterfaceListItem()) {
			for (XLptsFunctionParameterType f:i.getParameterListItem()) {
				if (param.getName2().equalsIgnoreCase(f.getName())) {
					f.setValue(param.getValue());
					return;
				}
			}
		}

	    final String connectionStringMsg = resources.getString("tlptsconnectiontypetree.connection.url");
	    final String usernameMsg = resources.getString("tlptsconnectiontypetree.username");
	    final String passwordMsg = resources.getString("tlptsconnectiontypetree.password");
		final String paramsMsg = resources.getString("tlptsconnectiontypetree.connection.params");
		final String filenameMsg = resources.getString("tlptsconnectiontypetree.connection.filename");
		final String jdbcCharsetMsg = resources.getString("tlptsconnectiontypetree.connection.charset");
		final String jdbcHoldabilityMsg = resources.getString("tlptsconnectiontypetree.connection.holdability");
	    
		// Every value passes through nullToEmpty, so the connection object never receives null
		// from a row.
		if (param.getName2().equals(connectionStringMsg)) {
        	driver.setConnectionString(nullToEmpty(param.getValue()));
    	} else if (param.getName2().equals(usernameMsg)) {
    		credentials.user = nullToEmpty(param.getValue());
        } else if (param.getName2().equals(passwordMsg)) {
    		credentials.password = nullToEmpty(param.getValue());
    	} else if (param.getName2().equals(jdbcCharsetMsg)) {
    		driver.setCharset(nullToEmpty(param.getValue()));
    	} else if (param.getName2().equals(jdbcHoldabilityMsg)) {
    		driver.setHoldabilityString(nullToEmpty(param.getValue()));
    		if (driver.getHoldabilityString().equals(closeCursorOnCommit)) driver.setHoldabilityCode(ResultSet.CLOSE_CURSORS_AT_COMMIT);
    		else if (driver.getHoldabilityString().equals(holdCursorOnCommit)) driver.setHoldabilityCode(ResultSet.HOLD_CURSORS_OVER_COMMIT);
    		else driver.setHoldabilityCode(0);
    	} else if (param.getName2().equals(filenameMsg)) {
    		driver.setDataFileUrl(nullToEmpty(param.getValue()));
    	} else if (param.getName2().equals(paramsMsg)) {
    		driver.setProperties(nullToEmpty(param.getValue()));
    	} 
    }

	private String nullToEmpty(String s) {
		if (s==null) return ""; else return s;
	}

	/**
	 * Opens a JFileChooser and filters only the supported file extensions
	 */
	
    private class BrowseFileListener implements ActionListener {
        
		private ConnectionParam param;
        private JTextField pathField;

        public BrowseFileListener(ConnectionParam param, JTextField pathField) {
            this.param = param;
            this.pathField = pathField;
        }

        /**
         * Runs only on Windows and when the factory has an ODBC driver; otherwise it returns,
         * logging an error in the second case.
         */
        public void actionPerformed(ActionEvent event) {
        	
        	// Check for ODBC Extension Driver on Windows
        	if (!TLptsSysInfoUtil.isHostWindows()) return;
        	if (TLptsFactoryConnection.getOdbcDriver()==null){
        		TLptsLogger.logError("tlptsconnectiontypetree.driver.extension.file.error", null);
        		return;
        	}
        	
        	// Wait cursor while the chooser and filter are set up; it is reset before the dialog
        	// opens.
        	ConnectionTypeTree.this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            JFileChooser chooser = new JFileChooser(TLptsFileUtil.getCurrentDirectory());
            String[] extensions = null;
            if (TLptsFactoryConnection.getOdbcDriver()==null){
            	TLptsLogger.logError("tlptsconnectiontypetree.driver.extension.file.error", null);
        		return;
            }
            else {
            	// Array sized from the driver-list size, then filled with one extension per
            	// driver-list item; the filter offers exactly these extensions.
            	extensions = new String[((TLptsODBCDriverType) TLptsFactoryConnection.getOdbcDriver()).getDriverListItemSize()];
            	int i = 0;
            	for (XLptsDriverExtensionSubType extension:TLptsFactoryConnection.getOdbcDriver().getDriverListItem()) {
            		extensions[i++] = extension.getExtension();
            	}
            }
            if (extensions==null) {
            	TLptsLogger.logError("tlptsconnectiontypetree.driver.extension.file.error", null);
            	return;
            }

            FileNameExtensionFilter fileNameExtensionFilter = new FileNameExtensionFilter(resources.getString("tlptsconnectiontypetree.jfilechooser.supported"), extensions);
            
            chooser.setFileFilter(fileNameExtensionFilter);
            chooser.setToolTipText(extensions.toString());
            
            ConnectionTypeTree.this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            
            int returnVal = chooser.showOpenDialog(ConnectionTypeTree.this.getParent());
            if (returnVal == JFileChooser.APPROVE_OPTION) {				
				// The chosen path is rebuilt as directory plus "/" plus file name, e.g. C:\data
				// and orders.mdb give C:/data/orders.mdb, and written to both the parameter and
				// the visible field.
				String currentDirectory=chooser.getCurrentDirectory()+"";
				String fileName=chooser.getSelectedFile().getName();
				String connectionString=currentDirectory+"/"+fileName;
				// The regex "\\\\" matches a single backslash, so every backslash becomes a
				// forward slash.
				connectionString=connectionString.replaceAll("\\\\","/");
                param.setValue(connectionString);
                pathField.setText(connectionString);
            }
        }
    }
    
    
	/**
	 * Kept hidden while model, renderer and editor are installed; the editor needs the renderer as
	 * a DefaultTreeCellRenderer, which TypeCellRenderer is.
	 */
	public ConnectionTypeTree() {
		super();
		this.setVisible(false);
		this.setModel(new ConnectionTreeModel(new DefaultMutableTreeNode(resources.getString("tlptsconnectiontypetree.header")),true));
		this.setEditable(true);
		this.setCellRenderer(new TypeCellRenderer());
		this.setCellEditor(new TypeCellEditor(this,(DefaultTreeCellRenderer)this.getCellRenderer()));
		this.setVisible(true);
		this.expandToLevel(2);
	}
	
	/**
	 * Executes the connection process and the members initialization according to the JDBC connection's parameters
	 */
	
	@Override
    public void actionPerformed(ActionEvent e) {
		// Only events whose command equals the localized create-connection label start a
		// connection; any exception from connectSelected is logged instead of reaching Swing.
		try {
			if (e.getActionCommand().equals(resources.getString("tlptsconnectiontypetree.create.connection"))) {
				connectSelected();	
			}
		}
		catch (Exception ex) {
			TLptsLogger.logError("tlptsconnection.connection.error", "", ex);
		}
    }
	
	/**
	 * Walks the child nodes recursively, skipping connection parameter leaves.
	 */
	
	private void addExpandedItem(Object o) {
		// A node without children makes getFirstChild throw, which ends that branch of the walk.
		if (o instanceof DefaultMutableTreeNode) {
			DefaultMutableTreeNode node = null;
			try { 
				node = (DefaultMutableTreeNode)((DefaultMutableTreeNode)o).getFirstChild();
			} catch (Exception e) {
				return;
			}
			if (node!=null) {
				do {
					if (!(node.getUserObject() instanceof ConnectionParam)) {
						addExpandedItem(node);
	    	        }
				} while ((node = (DefaultMutableTreeNode)((DefaultMutableTreeNode)o).getChildAfter(node))!=null);
			}
		}
	}	
	
	/**
	 * Reload component
	 */

	private void reload() {
		
		// setup tree
		
		this.setVisible(false);
		// A new model clears editedFields and focusedIndex, and a fresh renderer and editor
		// replace the old ones, so every value typed so far is discarded.
		this.setModel(new ConnectionTreeModel(new DefaultMutableTreeNode(resources.getString("tlptsconnectiontypetree.header")),true));
		this.setEditable(true);
		this.setCellRenderer(new TypeCellRenderer());
		this.setCellEditor(new TypeCellEditor(this,(DefaultTreeCellRenderer)this.getCellRenderer()));
		this.setVisible(true);
		this.expandToLevel(2);
		this.repaint();
	}	
}
