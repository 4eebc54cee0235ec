/*
 * Holds whether a table is temporary, which defaults to false, and its global-or-local setting.
 * The copy constructor copies that nested setting into a new object, so the copy and its source do
 * not share it.
 */
package com.melrano.api.db.xml.types;

import com.melrano._2009.xml.types.XLptsDBCreateStatementTableTemporaryType;

public class TLptsDBCreateStatementTableTemporaryType extends XLptsDBCreateStatementTableTemporaryType {
  public TLptsDBCreateStatementTableTemporaryType() {
    super();

    setTemporary(false);
    setGlobalLocal(new TLptsDBCreateStatementTableGlobalLocal());
  }
  
  public TLptsDBCreateStatementTableTemporaryType(XLptsDBCreateStatementTableTemporaryType temporary) {
    super();
    
    if (temporary != null) {
      setTemporary(temporary.isTemporary());
      setGlobalLocal(new TLptsDBCreateStatementTableGlobalLocal(temporary.getGlobalLocal()));
    } else {
      setTemporary(false);
      setGlobalLocal(new TLptsDBCreateStatementTableGlobalLocal());
    }
  }
}
