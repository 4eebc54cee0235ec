package com.melrano.api.db.xml.types;

import com.melrano._2009.xml.types.XLptsDriverLoaderType;
import com.melrano._2009.xml.types.XLptsDriverType;
import com.melrano.api.common.TLptsXmlUtil;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Holds the driver list behind its own lock. Every instance gets a generated id unless initialise
 * takes one over from a source.
 */
public class TLptsDriverLoaderType extends XLptsDriverLoaderType {

	/**
	 * The default constructor.
	 */
	public TLptsDriverLoaderType() {
		super();
		super.setId(TLptsXmlUtil.getIdentifier());
		super.setTitle("Driver Loader Info");
		super.setVersion("1.0");
		this.driverListItem = Collections.synchronizedList(new LinkedList<XLptsDriverType>());
	}
	
	/**
	 * Creates the object based on another one.
	 * 
	 * @param object The object.
	 */
	public TLptsDriverLoaderType(XLptsDriverLoaderType object) {
		// Runs the defaults first, so a null source still yields an object with an id, title,
		// version and empty list.
		this();
		this.initialise(object);
	}
	
	/**
	 * Initialising the object with data from another one.
	 * 
	 * @param object The object.
	 */
	public synchronized void initialise(XLptsDriverLoaderType object) {
		if(object != null) {
			// A null or empty source id is replaced by a new identifier, so a copy never ends up
			// without an id.
			if(object.getId() == null) {
				super.id = TLptsXmlUtil.getIdentifier();	
			} else if(object.getId().isEmpty()) {
				super.id = TLptsXmlUtil.getIdentifier();	
			} else {
				super.id = object.getId();	
			}
			super.setTitle(object.getTitle());
			super.setVersion(object.getVersion());
			super.setDefaultCharSet(object.getDefaultCharSet());
			// Cleared first, so calling initialise again replaces the drivers instead of appending
			// to them.
			this.driverListItem.clear();
			for(XLptsDriverType it: object.getDriverListItem()) {
				this.addDriverListItem(new TLptsDriverType(it));
			}
		}
	}
	
	/**
	 * Should be used in order to add a new driver list item.
	 * 
	 * @param item The item to add.
	 */
	public synchronized void addDriverListItem(XLptsDriverType item) {
		synchronized (this.driverListItem) {
			// Stored as given; only initialise makes copies.
			this.driverListItem.add(item);
		}
	}
	
	/**
	 * Should be used in order to remove a driver list item.
	 * 
	 * @param item The item to remove.
	 */
	public synchronized void removeDriverListItem(XLptsDriverType item) {
		synchronized (this.driverListItem) {
			this.driverListItem.remove(item);
		}
	}
	
   /**
    * Returns a synchronized list of the Driver list item.
    *
    * @return List of DriverType objects
    */
	@Override
	public synchronized List<XLptsDriverType> getDriverListItem() {
		synchronized (this.driverListItem) {
			return Collections.synchronizedList(new LinkedList<>(this.driverListItem));
		}
	}
	
	/**
	 * Returning the driver list size.
	 * 
	 * @return Driver list size.
	 */
	public synchronized int getDriverListItemSize() {
		synchronized (this.driverListItem) {
			return this.driverListItem.size();
		}
	}
	
	/**
	 * Only the id is compared.
	 */
	@Override
	public boolean equals(Object object) {
		// Only ids count, so two loaders with the same id but different drivers are equal.
		if(object instanceof XLptsDriverLoaderType) {
			if(((XLptsDriverLoaderType)object).getId().equals(id)) {
				return true;
			}
		}
		return false;
	}

}
