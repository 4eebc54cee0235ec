/*
 * Holds a column's default-value text, which defaults to empty; the copy constructor takes the
 * source's value, or empty when the source is null.
 */
package com.melrano.api.db.xml.types;

import com.melrano._2009.xml.types.XLptsDBCreateStatementColumnDefaultType;

public class TLptsDBCreateStatementColumnDefaultType extends XLptsDBCreateStatementColumnDefaultType {
  public TLptsDBCreateStatementColumnDefaultType() {
    super();

    setDefault("");
  }
  
  public TLptsDBCreateStatementColumnDefaultType(XLptsDBCreateStatementColumnDefaultType _default) {
    super();
    
    if (_default != null) {
      setDefault(_default.getDefault());
    } else {
      setDefault("");
    }
  }
}
