/*
 * Holds one assignment of an update, insert or delete statement: a source kind with its source
 * string, plus the target column's name, id, index, SQL type, charset and table. The constructors
 * fill these fields from fixed defaults, from another object or from a statement column, and
 * equality is by id.
 */
package com.melrano.api.db.xml.types;

import com.melrano._2009.xml.types.XLptsDBStatementColumnType;
import com.melrano._2009.xml.types.XLptsDBUpInsDelSetType;
import com.melrano._2009.xml.types.XLptsDBUpInsDelSourceType;
import com.melrano._2009.xml.types.XLptsDBUpInsDelType;
import com.melrano.api.common.TLptsXmlUtil;

public class TLptsDBUpInsDelSetType extends XLptsDBUpInsDelSetType {

    /**
     * A new object gets a fresh id, source NONE, empty strings, column index 0, SQL type -11 and a
     * null charset.
     */
    public TLptsDBUpInsDelSetType() {
        super();
        this.id = TLptsXmlUtil.getIdentifier();
        this.sourceType = XLptsDBUpInsDelSourceType.NONE;
        this.sourceString = "";

        this.columnName = "";
        this.columnId = "";
        this.columnIndex = 0;
        this.sqlType = -11;
        this.charset = null;
        this.tableName = "";
        this.tableId = "";
    }

    public TLptsDBUpInsDelSetType(XLptsDBUpInsDelSourceType sourceType, String sourceString) {
        super();
        this.id = TLptsXmlUtil.getIdentifier();
        this.sourceType = sourceType;
        this.sourceString = sourceString;
        this.columnName = "";
        this.columnId = "";
        this.columnIndex = 0;
        this.sqlType = -11;
        this.charset = null;
        this.tableName = "";
        this.tableId = "";
    }

    /**
     * Keeps the source's id rather than making a new one, so the copy equals the original; a null
     * source gives the same defaults as the no-argument constructor.
     */
    public TLptsDBUpInsDelSetType(XLptsDBUpInsDelSetType callObj) {
        super();
        if (callObj == null) {
            this.setId(TLptsXmlUtil.getIdentifier());
            this.setSourceType(XLptsDBUpInsDelSourceType.NONE);
            this.setSourceString("");
            this.setColumnName("");
            this.setColumnId("");
            this.setColumnIndex(0);
            this.setSqlType(-11);
            this.setCharset(null);
            this.setTableName("");
            this.setTableId("");
        } else {
            this.setId(callObj.getId());
            this.setSourceType(callObj.getSourceType());
            this.setSourceString(callObj.getSourceString());
            this.setColumnName(callObj.getColumnName());
            this.setColumnId(callObj.getColumnId());
            this.setColumnIndex(callObj.getColumnIndex());
            this.setSqlType(callObj.getSqlType());
            this.setCharset(callObj.getCharset());
            this.setTableName(callObj.getTableName());
            this.setTableId(callObj.getTableId());
        }
    }

    /**
     * The column's own id goes into columnId while this object still gets a fresh id of its own;
     * columnIndex is not set by this constructor.
     */
    public TLptsDBUpInsDelSetType(XLptsDBStatementColumnType c) {
        super();
        this.id = TLptsXmlUtil.getIdentifier();
        this.sourceType = XLptsDBUpInsDelSourceType.NONE;
        this.sourceString = "";
        this.charset = null;
        if (c != null) {
            this.setColumnName(c.getColumnName());
            this.setColumnId(c.getId());
            this.setSqlType(c.getSqlType());
            this.setTableName(c.getTableName());
            this.setTableId(c.getTableId());
        } else {
            this.columnName = "";
            this.columnId = "";
            this.sqlType = -11;
            this.tableName = "";
            this.tableId = "";
        }
    }

	@Override
	public boolean equals(Object obj) {
		// The other object only has to be an XLptsDBUpInsDelType with the same id; source, column
		// and table fields are not compared.
		if (obj instanceof XLptsDBUpInsDelType) 
			if (((XLptsDBUpInsDelType) obj).getId().equals(this.id)) 
				return true;
		return false;
	}

}
