/*
 * Holds one database driver description with synchronized interface and operating-system lists,
 * and builds its connection string from a template. The default constructor fills every string and
 * class-info field with non-null defaults, and the copy constructor builds the lists fresh,
 * storing copies of the interfaces but the operating-system objects themselves. Each list getter
 * returns a new list holding the same elements, while add, remove and size lock both this object
 * and the list. equals compares the driver and row-set classes, connection format, charset and
 * interface parameters, and buildConnectionString swaps $$key$$ markers for arguments or for
 * parameter values found by getParameterValue.
 */
package com.melrano.api.db.xml.types;

import com.melrano._2009.xml.types.XLptsClassInfoType;
import com.melrano._2009.xml.types.XLptsClassPathType;
import com.melrano._2009.xml.types.XLptsDriverEnumType;
import com.melrano._2009.xml.types.XLptsDriverInterfaceType;
import com.melrano._2009.xml.types.XLptsDriverType;
import com.melrano._2009.xml.types.XLptsFunctionParameterType;
import com.melrano._2009.xml.types.XLptsOperatingSystemType;
import com.melrano.api.common.TLptsXmlUtil;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class TLptsDriverType extends XLptsDriverType {
	
	/**
	 * The keys to use as patterns.
	 */
	public static final String GET_DATA_FILE = "!GET_DATA_FILE!";
	/**
	 * Each key is matched against the text between a pair of $$ markers in the connection string
	 * format, so a template refers to the data file as $$!GET_DATA_FILE!$$.
	 */
	public static final String GET_DRIVER_TITLE = "!GET_DRIVER_TITLE!";
	public static final String GET_CHARSET = "!GET_CHARSET!";
	
	/**
	 * The default constructor.
	 */
	public TLptsDriverType() {
		super();
		super.id = TLptsXmlUtil.getIdentifier();	
		super.driverClass = new XLptsClassInfoType();
		super.connectionStringFormat = new String();
		super.rowSetClass = new XLptsClassInfoType();
		super.jdbcType = 4; // int.
		super.title = new String("New Driver");
		super.type = XLptsDriverEnumType.DRIVER;
		super.guestUser = new String();
		super.guestPassword = new String();
		super.defaultCharSet = new String();
		super.properties = new String();
		
		// Both class infos start with empty names and paths and the FILE path type, so a new
		// driver carries no null strings in them.
		this.getDriverClass().setContextLookupName(new String());
		this.getDriverClass().setFullClassName(new String());
		this.getDriverClass().setJarFilePath(new String());
		this.getDriverClass().setPathType(XLptsClassPathType.FILE);
		this.getRowSetClass().setContextLookupName(new String());
		this.getRowSetClass().setFullClassName(new String());
		this.getRowSetClass().setJarFilePath(new String());
		this.getRowSetClass().setPathType(XLptsClassPathType.FILE);
		
		// The add, remove and size methods lock on these list objects, so the lists must exist
		// before any of them is called.
		this.interfaceListItem = Collections.synchronizedList(new LinkedList<XLptsDriverInterfaceType>());
		this.operatingSystemListItem = Collections.synchronizedList(new LinkedList<XLptsOperatingSystemType>());
	}
	
	/**
	 * Creating the object based on another one.
	 */
	public TLptsDriverType(XLptsDriverType object) {
		// A null or empty source id is replaced by a fresh identifier from TLptsXmlUtil; any other
		// id is kept.
		if(object.getId() == null) {
			super.id = TLptsXmlUtil.getIdentifier();	
		} else if(object.getId().isEmpty()) {
			super.id = TLptsXmlUtil.getIdentifier();
		} else {
			super.id = object.getId();	
		}
		this.setDriverClass(object.getDriverClass());
		this.setRowSetClass(object.getRowSetClass());
		this.setConnectionStringFormat(object.getConnectionStringFormat());
		this.setTitle(object.getTitle());
		this.setType(object.getType());
		this.setJdbcType(object.getJdbcType());
		this.setGuestUser(object.getGuestUser());
		this.setGuestPassword(object.getGuestPassword());
		this.setDefaultCharSet(object.getDefaultCharSet());
		this.setProperties(object.getProperties());
		// The lists are created before the loops below because addInterfaceListItem and
		// addOperatingSystemListItem lock on them, and locking on a null list throws a
		// NullPointerException.
		this.interfaceListItem = Collections.synchronizedList(new LinkedList<XLptsDriverInterfaceType>());
		this.operatingSystemListItem = Collections.synchronizedList(new LinkedList<XLptsOperatingSystemType>());
		
		for(XLptsDriverInterfaceType it: object.getInterfaceListItem()) {
			// addInterfaceListItem wraps its argument in another TLptsDriverInterfaceType, so the
			// stored interface is a copy of this copy.
			this.addInterfaceListItem(new TLptsDriverInterfaceType(it));
		}
		for(XLptsOperatingSystemType os: object.getOperatingSystemListItem()) {
			// Operating-system entries are stored as the same objects the source holds.
			this.addOperatingSystemListItem(os);
		}
	}

	/**
	 * Overriding to create thread safe list.
	 */
	@Override
	public List<XLptsDriverInterfaceType> getInterfaceListItem() {
		synchronized(this.interfaceListItem) {
			return Collections.synchronizedList(new LinkedList<XLptsDriverInterfaceType>(this.interfaceListItem));
		}
	}

	/**
	 * Adding a parameter.
	 *
	 * @param item The item.
	 */
	public synchronized void addInterfaceListItem(final XLptsDriverInterfaceType item) {
		synchronized(this.interfaceListItem) {
			// A copy is stored, so later changes to the caller's item do not reach this driver.
			this.interfaceListItem.add(new TLptsDriverInterfaceType(item));
		}
	}
	
	/**
	 * Removing the argument.
	 *
	 * @param item The item.
	 */
	public synchronized void removeInterfaceListItem(XLptsDriverInterfaceType item) {
		synchronized(this.interfaceListItem) {
			for(XLptsDriverInterfaceType it: this.interfaceListItem) {
				// Function names match ignoring case, and only the first match is removed; the
				// break leaves the loop right after the removal, before the iterator is advanced
				// again.
				if(it.getFunctionName().equalsIgnoreCase(item.getFunctionName())) {
					this.interfaceListItem.remove(it);
					break;
				}
			}
		}
	}

	/**
	 * Returning the size of the given list.
	 * 
	 * @return Size of list.
	 */
	public synchronized int getInterfaceListItemSize() {
		synchronized(this.interfaceListItem) {
			return this.interfaceListItem.size();
		}
	}
	
	/**
	 * Overriding to create thread safe list.
	 */
	@Override
	public List<XLptsOperatingSystemType> getOperatingSystemListItem() {
		synchronized(this.operatingSystemListItem) {
			return Collections.synchronizedList(new LinkedList<XLptsOperatingSystemType>(this.operatingSystemListItem));
		}
	}
	
	/**
	 * Adding a operating system.
	 *
	 * @param item The item.
	 */
	public synchronized void addOperatingSystemListItem(XLptsOperatingSystemType item) {
		synchronized (this.operatingSystemListItem) {
			this.operatingSystemListItem.add(item);
		}
	}
	
	/**
	 * Removing the argument.
	 *
	 * @param item The item.
	 */
	public synchronized void removeOperatingSystemListItem(XLptsOperatingSystemType item) {
		synchronized(this.operatingSystemListItem) {
			for(XLptsOperatingSystemType it: this.operatingSystemListItem) {
				// Whether an entry matches is decided by the equals of the operating-system type.
				if(it.equals(item)) {
					this.operatingSystemListItem.remove(it);
					break;
				}
			}
		}
	}

	/**
	 * Returning the size of the given list.
	 * 
	 * @return Size of list.
	 */
	public synchronized int getOperatingSystemListItemSize() {
		synchronized(this.operatingSystemListItem) {
			return this.operatingSystemListItem.size();
		}
	}
	
	/**
	 * Sets the value of the named parameter in every interface with the given function name.
	 *
	 * @param functionName  The function name.
	 * @param parameterName The parameter name.
	 * @param value         The new value.
	 */
	public synchronized void setValueForInterfaceFunctionParameter(String functionName, String parameterName, String value) {
		// Function names match case-sensitively here while parameter names match ignoring case;
		// every interface with that function name is updated, but only its first matching
		// parameter.
		synchronized(this.interfaceListItem) {
			for(XLptsDriverInterfaceType interFace: this.interfaceListItem) {
				if(interFace.getFunctionName().equals(functionName)) {
					// The parameter list returned is a new list, yet its elements are the stored
					// parameter objects, so setValue changes the stored parameter.
					for(XLptsFunctionParameterType it: interFace.getParameterListItem()) {
						if(it.getName().equalsIgnoreCase(parameterName)) {
							it.setValue(value);
							break;
						}
					}
				}
			}
		}
	}
	
	/**
	 * Preferred to identify the driver with.
	 */
	@Override
	public boolean equals(Object object) {
		// Checks run in this order and any failure yields false: driver class name and jar path,
		// row-set class name and jar path, connection format, charset, then interface parameters.
		if(object instanceof XLptsDriverType) {
			XLptsDriverType obj = (XLptsDriverType)object;
			
			// checking the driver / data-source class.
			if(obj.getDriverClass() != null && this.getDriverClass() != null) {
				String fullClassName1 = this.getDriverClass().getFullClassName();
				String fullClassName2 = obj.getDriverClass().getFullClassName();
				String jarPath1 = this.getDriverClass().getJarFilePath();
				String jarPath2 = obj.getDriverClass().getJarFilePath();
				
				// Null names and paths count as empty, so a null path equals an empty one.
				if(fullClassName1 == null) {
					fullClassName1 = "";
				}
				if(fullClassName2 == null) {
					fullClassName2 = "";
				}
				if(jarPath1 == null) {
					jarPath1 = "";
				}
				if(jarPath2 == null) {
					jarPath2 = "";
				}
				
				if(fullClassName1.equalsIgnoreCase(fullClassName2)) {
					if(jarPath1.equalsIgnoreCase(jarPath2)) {
						// If either side has no row-set class the drivers are not equal.
						if(obj.getRowSetClass() != null && this.getRowSetClass() != null) {
							fullClassName1 = this.getRowSetClass().getFullClassName();
							fullClassName2 = obj.getRowSetClass().getFullClassName();
							jarPath1 = this.getRowSetClass().getJarFilePath();
							jarPath2 = obj.getRowSetClass().getJarFilePath();
							
							if(fullClassName1 == null) {
								fullClassName1 = "";
							}
							if(fullClassName2 == null) {
								fullClassName2 = "";
							}
							if(jarPath1 == null) {
								jarPath1 = "";
							}
							if(jarPath2 == null) {
								jarPath2 = "";
							}
							
							if(fullClassName1.equalsIgnoreCase(fullClassName2)) {
								if(jarPath1.equalsIgnoreCase(jarPath2)) {
									if(obj.getConnectionStringFormat().equals(this.getConnectionStringFormat())) {
										// A null charset on the other driver accepts any charset
										// here; otherwise charsets match ignoring case.
										if(obj.getDefaultCharSet() == null || obj.getDefaultCharSet().equalsIgnoreCase(this.getDefaultCharSet())) {
											if(obj.getInterfaceListItem() != null && this.getInterfaceListItem() != null) {
												// Each interface of the other driver must find an
												// interface here with the same function name and
												// share at least one parameter with equal name, type
												// and value; for example parameters a=1,b=2 against
												// a=1,b=3 match through a. Extra interfaces on this
												// side are not checked.
												for(XLptsDriverInterfaceType interFace2: obj.getInterfaceListItem()) {
													boolean matchedFunction = false;
													boolean matchedParameter = false;
													
													for(XLptsDriverInterfaceType interFace: this.getInterfaceListItem()) {
														
														if(interFace2.getFunctionName().equalsIgnoreCase(interFace.getFunctionName())) {
															matchedFunction = true;
															matchedParameter = false;
															
															for(XLptsFunctionParameterType it2: interFace2.getParameterListItem()) {
																for(XLptsFunctionParameterType it: interFace.getParameterListItem()) {
																	if(it2.getName().equals(it.getName())) {
																		if(it2.getType().equals(it.getType())) {
																			if(it2.getValue().equals(it.getValue())) {
																				matchedParameter = true;
																				break;
																			}
																		}
																	}
																}
															}
															
															// Only the first interface here with a matching
															// function name is compared.
															break;
														}
													}
													
													/*
													 * Stopping on first mis-match.
													 */
													if(matchedFunction == false || matchedParameter == false) {
														return false;
													}
												}
												// Reached when every interface of the other driver
												// matched, including when it has none.
												return true;
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * Will fill the template with data.
	 * 
	 * @param charSet    The chosen char set.
	 * @param dataFile   The data file to use.
	 * @param driverName The name of the driver.
	 * 
	 * @return The filled pattern.
	 */
	public synchronized String buildConnectionString(final String charSet, final String dataFile, final String driverName) {
		// Scans the template for $$key$$ markers and appends the literal text between them plus
		// each replacement. For "jdbc:x:$$!GET_DATA_FILE!$$;cs=$$!GET_CHARSET!$$" with data file
		// "a.db" and charset "UTF-8" the result is "jdbc:x:a.db;cs=UTF-8"; a null argument is
		// appended as the text null.
		String pattern = this.getConnectionStringFormat();
		String result = "";
		int position = 0;
		int lastPosition = 0;
		
		while(position < pattern.length()) {
			String substring, key;
			int position2;
			
			/*
			 * Searching for the keys to replace with.
			 */
			if(position + "$$".length() < pattern.length() && pattern.substring(position).startsWith("$$")) {
				substring = pattern.substring(position + "$$".length());
				position2 = substring.indexOf("$$");
				
				if(position2 != -1) {
					/* 
					 * key found. Replacing that now. 
					 */
					key = pattern.substring(position + "$$".length(), position + "$$".length() + position2);
				
					result += pattern.substring(lastPosition, position);
					if(key.equals(GET_DATA_FILE)) {
						result += dataFile;
					} else if(key.equals(GET_DRIVER_TITLE)) {
						result += driverName;
					} else if(key.equals(GET_CHARSET)) {
						result += charSet;
					} else {
						// Any other key is looked up as a parameter name across all interfaces.
						result += this.getParameterValue(key);
					}
				
					/* 
					 * Resetting.
					 */
					lastPosition = position + "$$".length() + position2 + "$$".length();
					// In the example the first marker starts at 7 and its key is 15 characters, so
					// lastPosition becomes 7+2+15+2 = 26, just past the closing $$.
					position = lastPosition - 1; // position will be incremented below.
				}
			}
			position++;
		}
		
		// Appends the literal text after the last marker, or the whole template if it had none.
		if(lastPosition < pattern.length()) {
			result += pattern.substring(lastPosition, pattern.length());
		}
		return result;
	}
	
	/**
	 * Searching and returns the value of the given parameter for the connection string.
	 * 
	 * @param parameterName The parameter name.
	 * 
	 * @return A valid value or an empty string if not found.
	 */
	private synchronized String getParameterValue(final String parameterName) {
		// Returns the value of the first parameter whose name matches ignoring case, searching
		// interfaces and their parameters in list order, or an empty string if none matches.
		synchronized(this.interfaceListItem) {
			for(XLptsDriverInterfaceType interFace: this.interfaceListItem) {
				for(XLptsFunctionParameterType it: interFace.getParameterListItem()) {
					if(it.getName().equalsIgnoreCase(parameterName)) {
						return it.getValue();
					}
				}
			}
		}
		return "";
	}
}
