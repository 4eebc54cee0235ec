/*
 * Holds the global-or-local setting for a temporary table; it defaults to NONE, and the copy
 * constructor takes the source's value, or NONE when the source is null.
 */
package com.melrano.api.db.xml.types;

import com.melrano._2009.xml.types.XLptsDBCreateStatementTableGlobalLocal;
import com.melrano._2009.xml.types.XLptsDBCreateStatementTableGlobalLocalType;

public class TLptsDBCreateStatementTableGlobalLocal extends XLptsDBCreateStatementTableGlobalLocal {
  public TLptsDBCreateStatementTableGlobalLocal() {
    super();

    setGlobalLocal(XLptsDBCreateStatementTableGlobalLocalType.NONE);
  }
  
  public TLptsDBCreateStatementTableGlobalLocal(XLptsDBCreateStatementTableGlobalLocal globalLocal) {
    super();
    
    if (globalLocal != null) {
      setGlobalLocal(globalLocal.getGlobalLocal());
    } else {
      setGlobalLocal(XLptsDBCreateStatementTableGlobalLocalType.NONE);
    }
  }
}
