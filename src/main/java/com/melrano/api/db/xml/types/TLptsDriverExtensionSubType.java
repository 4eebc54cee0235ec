/*
 * Pairs a driver name with a file extension; two pairs are equal when both strings match, ignoring
 * case.
 */
package com.melrano.api.db.xml.types;

import com.melrano._2009.xml.types.XLptsDriverExtensionSubType;

public class TLptsDriverExtensionSubType extends XLptsDriverExtensionSubType {
	public TLptsDriverExtensionSubType() {
		super();
		driverName = "";
		extension = "";
	}

	/**
	 * The source must not be null, since its getters are called directly.
	 */
	public TLptsDriverExtensionSubType(XLptsDriverExtensionSubType callObj) {
		super();
		driverName = callObj.getDriverName();
		extension = callObj.getExtension();
	}
	
	@Override
	public boolean equals(Object obj) {
		if (obj instanceof XLptsDriverExtensionSubType) 
			if (((XLptsDriverExtensionSubType) obj).getDriverName().equalsIgnoreCase(this.driverName)) 
				if (((XLptsDriverExtensionSubType) obj).getExtension().equalsIgnoreCase(this.extension)) 
					return true;
		return false;
	}

}
