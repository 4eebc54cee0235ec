package com.melrano.api.db.xml.types;

import com.melrano._2009.xml.types.XLptsDriverExtensionSubType;
import com.melrano._2009.xml.types.XLptsODBCDriverType;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class TLptsODBCDriverType extends XLptsODBCDriverType {

	/**
	 * The default constructor.
	 */
	public TLptsODBCDriverType() {
		super();
		this.setOsName(new String());
		this.driverListItem = Collections.synchronizedList(new LinkedList<XLptsDriverExtensionSubType>());
	}
	
	/**
	 * Creating the object based on another one.
	 * 
	 * @param object The object is of this type.
	 */
	public TLptsODBCDriverType(final XLptsODBCDriverType object) {
		// Runs the default constructor first, so the list exists and a null source leaves an empty
		// OS name.
		this();
		if(object != null) {
			this.setOsName(object.getOsName());
			for(XLptsDriverExtensionSubType it: object.getDriverListItem()) {
				// Each item is stored as a new TLptsDriverExtensionSubType built from the source
				// item.
				this.addDriverListItem(new TLptsDriverExtensionSubType(it));
			}
		}
	}
	
	/**
	 * Overriding to retrieve a synchronized list.
	 */
	@Override
	public List<XLptsDriverExtensionSubType> getDriverListItem() {
		synchronized(this.driverListItem) {
			// Returns a snapshot. Changing the result leaves this object unchanged.
			return Collections.synchronizedList(new LinkedList<XLptsDriverExtensionSubType>(this.driverListItem));
		}
	}
	
	/**
	 * Adding a driver list item.
	 * 
	 * @param item The item.
	 */
	public synchronized void addDriverListItem(XLptsDriverExtensionSubType item) {
		synchronized(this.driverListItem) {
			// Stored as given, without copying.
			this.driverListItem.add(item);
		}
	}
	
	/**
	 * Removing a driver list item.
	 * 
	 * @param item The item.
	 */
	public synchronized void removeDriverListItem(XLptsDriverExtensionSubType item) {
		synchronized(this.driverListItem) {
			this.driverListItem.remove(item);
		}
	}
	
	/**
	 * Returning the size of the list.
	 * 
	 * @return The size of the driver list.
	 */
	public synchronized int getDriverListItemSize() {
		synchronized(this.driverListItem) {
			return this.driverListItem.size();
		}
	}

	/**
	 * Only considering the os name.
	 */
	@Override 
	public boolean equals(Object object) {
		// Only the OS name counts, compared case-sensitively. The driver lists are ignored.
		if(object instanceof XLptsODBCDriverType) {
			if(((XLptsODBCDriverType)object).getOsName().equals(this.osName)) {
				return true;
			}
		}
		return false;
	}
}
