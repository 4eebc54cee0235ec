/*
 * Holds a column's SQL type code from java.sql.Types, which defaults to INTEGER, and a reference
 * back to the owning column.
 */
package com.melrano.api.db.xml.types;

import com.melrano._2009.xml.types.XLptsDBCreateStatementColumnSqlType;

import java.sql.Types;

public class TLptsDBCreateStatementColumnSqlType extends XLptsDBCreateStatementColumnSqlType {
  private TLptsDBCreateStatementColumnType column;
  
  public TLptsDBCreateStatementColumnSqlType(TLptsDBCreateStatementColumnType column) {
    super();

    setSqlType(Types.INTEGER);
    this.column = column;
  }
  
  public TLptsDBCreateStatementColumnSqlType(XLptsDBCreateStatementColumnSqlType sqlType) {
    super();
    
    // This constructor never sets the column, so getColumn returns null on a copy.
    if (sqlType != null) {
      setSqlType(sqlType.getSqlType());
    } else {
      setSqlType(Types.INTEGER);
    }
  }
  
  public TLptsDBCreateStatementColumnType getColumn() {
    return column;
  }  
}
