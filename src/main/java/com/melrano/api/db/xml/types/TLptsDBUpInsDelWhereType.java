/*
 * Holds one condition in the where part of an update, insert or delete statement: a source kind
 * and string, a comparison operation that defaults to "=", an AND connector flag, the target
 * column and table, and a betweenOther companion condition. The no-argument, source and column
 * constructors each build the companion from the object itself once the other fields are set, then
 * set the companion's operation to "=". The copy constructor passes the source's companion along
 * instead of building a new one. Equality is by id.
 */
package com.melrano.api.db.xml.types;

import com.melrano._2009.xml.types.XLptsDBStatementColumnType;
import com.melrano._2009.xml.types.XLptsDBUpInsDelSourceType;
import com.melrano._2009.xml.types.XLptsDBUpInsDelType;
import com.melrano._2009.xml.types.XLptsDBUpInsDelWhereType;
import com.melrano.api.common.TLptsXmlUtil;

public class TLptsDBUpInsDelWhereType extends XLptsDBUpInsDelWhereType {

    public TLptsDBUpInsDelWhereType() {
        super();
        this.id = TLptsXmlUtil.getIdentifier();
        this.sourceType = XLptsDBUpInsDelSourceType.NONE;
        this.operation = "=";
        this.sourceString = "";
        this.andConnector = false;
        this.columnName = "";
        this.columnId = "";
        this.sqlType = -11;
        this.charset = null;
        this.tableName = "";
        this.tableId = "";
        // At this point betweenOther is still null, so the copy made here takes this object's id
        // and fields but gets no companion of its own; the chain stops after one level.
        this.betweenOther = new TLptsDBUpInsDelWhereType(this);
        this.betweenOther.setOperation("=");
    }

    public TLptsDBUpInsDelWhereType(XLptsDBUpInsDelSourceType sourceType, String sourceString) {
        super();
        this.id = TLptsXmlUtil.getIdentifier();
        this.sourceType = sourceType;
        this.operation = "=";
        this.sourceString = sourceString;
        this.andConnector = false;
        this.columnName = "";
        this.columnId = "";
        this.sqlType = -11;
        this.charset = null;
        this.tableName = "";
        this.tableId = "";
        this.betweenOther = new TLptsDBUpInsDelWhereType(this);
        this.betweenOther.setOperation("=");
    }

    public TLptsDBUpInsDelWhereType(XLptsDBUpInsDelWhereType callObj) {
        super();
        // A null source gives the defaults with no companion at all, unlike the other
        // constructors.
        if (callObj == null) {
            this.setId(TLptsXmlUtil.getIdentifier());
            this.setSourceType(XLptsDBUpInsDelSourceType.NONE);
            this.setOperation("=");
            this.setSourceString("");
            this.setBetweenOther(null);
            this.setAndConnector(false);
            this.setColumnName("");
            this.setColumnId("");
            this.setSqlType(-11);
            this.setCharset(null);
            this.setTableName("");
            this.setTableId("");
        } else {
            this.setId(callObj.getId());
            this.setSourceType(callObj.getSourceType());
            this.setSourceString(callObj.getSourceString());
            this.setOperation(callObj.getOperation());
            this.setSourceString(callObj.getSourceString());
            // The source's companion is handed to the setter as it is returned, not rebuilt
            // through this constructor.
            this.setBetweenOther(callObj.getBetweenOther());
            this.setAndConnector(callObj.isAndConnector());
            this.setColumnName(callObj.getColumnName());
            this.setColumnId(callObj.getColumnId());
            this.setSqlType(callObj.getSqlType());
            this.setCharset(callObj.getCharset());
            this.setTableName(callObj.getTableName());
            this.setTableId(callObj.getTableId());
        }
    }

    public TLptsDBUpInsDelWhereType(XLptsDBStatementColumnType c) {
        super();
        // As in the set type, the column id goes into columnId while the condition gets its own
        // fresh id.
        this.id = TLptsXmlUtil.getIdentifier();
        this.sourceType = XLptsDBUpInsDelSourceType.NONE;
        this.operation = "=";
        this.sourceString = "";
        this.andConnector = false;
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
        // Built after the column fields, so the companion is on the same column.
        this.betweenOther = new TLptsDBUpInsDelWhereType(this);
        this.betweenOther.setOperation("=");
    }

    @Override
    public boolean equals(Object obj) {
        // Only the id is compared; operation, source, connector and column are not.
        if (obj instanceof XLptsDBUpInsDelType) 
            if (((XLptsDBUpInsDelType) obj).getId().equals(this.id)) 
                return true;
        return false;
    }

}
