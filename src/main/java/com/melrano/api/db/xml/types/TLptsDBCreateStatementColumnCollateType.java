/*
 * Holds a column's collate text, which defaults to empty; the copy constructor takes the source's
 * value, or empty when the source is null.
 */
package com.melrano.api.db.xml.types;

import com.melrano._2009.xml.types.XLptsDBCreateStatementColumnCollateType;

public class TLptsDBCreateStatementColumnCollateType extends XLptsDBCreateStatementColumnCollateType {
  public TLptsDBCreateStatementColumnCollateType() {
    super();

    setCollate("");
  }
  
  public TLptsDBCreateStatementColumnCollateType(XLptsDBCreateStatementColumnCollateType collate) {
    super();
    
    if (collate != null) {
      setCollate(collate.getCollate());
    } else {
      setCollate("");
    }
  }
}
