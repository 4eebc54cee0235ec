package com.melrano.api.db.xml.types;

import com.melrano._2009.xml.types.XLptsDBStatementTableType;
import com.melrano.api.common.TLptsXmlUtil;

public class TLptsDBStatementTableType extends XLptsDBStatementTableType {

	/**
	 * Constructor. Create a new table type relation object
	 * @param tName	(String) The name of the table
	 */
	public TLptsDBStatementTableType(String tName) {
		super();
		this.tableName = tName;
		this.selected = false;
		this.id = TLptsXmlUtil.getIdentifier();
		type = "";
	}
	/**
	 * Keeps t's id, so the new object equals t. t must not be null.
	 */
	public TLptsDBStatementTableType(XLptsDBStatementTableType t) {
		super();
		this.id = t.getId();
		this.tableName = t.getTableName();
		this.selected = t.isSelected();
		this.type = t.getType();
	}
	/**
	 * Create a copy of this object
	 * @return (TLptsDBStatementTableType) The new object
	 */
	public TLptsDBStatementTableType getCopy() {
		// The copy has the same id, so it equals this object while being a separate instance.
		return new TLptsDBStatementTableType(this);
	}
	/**
	 * Override the object representation as a string; return the name of 
	 * the table
	 */
    @Override
    public String toString() {
    	return tableName;
    }

	@Override
	public boolean equals(Object obj) {
		// Tables are equal when their ids match, whatever their names.
		if (obj instanceof XLptsDBStatementTableType) 
			if (((XLptsDBStatementTableType) obj).getId().equals(this.id))  
				return true;
		return false;
	}
}
