package com.melrano.api.db.xml.types;

import com.melrano._2009.xml.types.XLptsDriverExtensionType;
import com.melrano._2009.xml.types.XLptsODBCDriverType;
import com.melrano.api.common.TLptsXmlUtil;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class TLptsDriverExtensionType extends XLptsDriverExtensionType {

	public TLptsDriverExtensionType()
	{
		super();
		this.setId(TLptsXmlUtil.getIdentifier());
		this.setVersion("1.2.0");
		this.operatingSystemListItem = Collections.synchronizedList(new LinkedList<XLptsODBCDriverType>());
	}
	/**
	 * When importing an object from its parent, the new object gets its own id
	 * and each operating system entry is copied into a new object
	 * @param callObj	(XLptsDriverExtensionType) A call object to cast in the current type
	 */
	public TLptsDriverExtensionType(XLptsDriverExtensionType callObj)
	{
		// this() already gave a new id, and callObj's id is never taken, so the copy always has
		// its own id. callObj must not be null.
		this();
		if (callObj.getId()==null)
			super.id = TLptsXmlUtil.getIdentifier();
		else if (callObj.getId().isEmpty())
			super.id = TLptsXmlUtil.getIdentifier();
		for (XLptsODBCDriverType t : callObj.getOperatingSystemListItem()) {
			// Each entry is wrapped in a new TLptsODBCDriverType, so the two lists do not share
			// entry objects.
			this.addOperatingSystemListItem( new TLptsODBCDriverType(t));
		}
	}	
	@Override
	public List<XLptsODBCDriverType> getOperatingSystemListItem() {
		synchronized (operatingSystemListItem) {
			// Returns a snapshot, so changes to it do not reach this object.
			return Collections.synchronizedList(new LinkedList<XLptsODBCDriverType>(operatingSystemListItem));
		}
	}
	public synchronized void addOperatingSystemListItem(XLptsODBCDriverType c) {
		synchronized (operatingSystemListItem) {
			// No duplicate check, so the same entry can be added twice.
			operatingSystemListItem.add(c);
		}
	}	
	public synchronized void removeOperatingSystemListItem(XLptsODBCDriverType c) {
		synchronized (operatingSystemListItem) {
			operatingSystemListItem.remove(c);
		}
	}	
	public synchronized int getOperatingSystemListItemSize() {
		synchronized (operatingSystemListItem) {
			return operatingSystemListItem.size();
		}
	}	
	/**
	 * Override the equal method to only compare the key and not the entire record
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj instanceof XLptsDriverExtensionType) 
			if (((XLptsDriverExtensionType) obj).getId().equals(this.id)) 
				return true;
		return false;
	}
}
