/*
 * Holds a table's commit type, which defaults to PRESERVE, and a reference back to the table. The
 * table link can be set afterwards, because the copy constructor leaves it unset.
 */
package com.melrano.api.db.xml.types;

import com.melrano._2009.xml.types.XLptsDBCreateStatementTableCommitType;
import com.melrano._2009.xml.types.XLptsDBCreateTableCommitType;

public class TLptsDBCreateStatementTableCommitType extends XLptsDBCreateStatementTableCommitType {
  private TLptsDBCreateStatementTableType table;
  
  
  public TLptsDBCreateStatementTableCommitType(TLptsDBCreateStatementTableType table) {
    super();

    setCommitType(XLptsDBCreateTableCommitType.PRESERVE);
    this.table = table;
  }
  
  /**
   * This constructor never sets the table, so getTable returns null until setTable is called.
   */
  public TLptsDBCreateStatementTableCommitType(XLptsDBCreateStatementTableCommitType commitType) {
    super();
    
    if (commitType != null) {
      setCommitType(commitType.getCommitType());
    } else {
      setCommitType(XLptsDBCreateTableCommitType.PRESERVE);
    }
  }
  
  public void setTable(TLptsDBCreateStatementTableType table) {
    this.table = table;
  }
  
  public TLptsDBCreateStatementTableType getTable() {
    return table;
  }
}
