/*
 * Holds a column's two size strings, both empty by default, and a reference back to a column.
 */
package com.melrano.api.db.xml.types;

import com.melrano._2009.xml.types.XLptsDBCreateStatementColumnSizeType;

public class TLptsDBCreateStatementColumnSizeType extends XLptsDBCreateStatementColumnSizeType {
  private TLptsDBCreateStatementColumnType column;
  
  public TLptsDBCreateStatementColumnSizeType(TLptsDBCreateStatementColumnType column) {
    super();

    this.setSize1("");
    this.setSize2("");
    // The column passed in is the owner, so getColumn returns the column that created these sizes.
    this.column = column;
  }
  
  public TLptsDBCreateStatementColumnSizeType(XLptsDBCreateStatementColumnSizeType sizes) {
    super();
    
    if (sizes != null) {
      setSize1(sizes.getSize1());
      setSize2(sizes.getSize2());
    } else {
      setSize1("");
      setSize2("");
    }
    
    // A copy is not tied to any owner; it gets a new blank column instead. That column's own sizes
    // come from the first constructor, so this does not loop.
    column = new TLptsDBCreateStatementColumnType();
  }
  
  public TLptsDBCreateStatementColumnType getColumn() {
    return column;
  }  
}
