/*
 * Describes one constraint on a column being created. By default it is NOT_NULL with NO_ACTION on
 * delete and on update, and all its text fields are empty. One constructor also records the owning
 * column's identifier. The copy constructor copies every field as it stands, including the
 * identifier, so a copy is equal to its source. Two constraints are equal when their identifiers
 * match.
 */
package com.melrano.api.db.xml.types;

import com.melrano._2009.xml.types.XLptsDBCreateColumnConstraintOnDeleteUpdateType;
import com.melrano._2009.xml.types.XLptsDBCreateColumnConstraintParameterType;
import com.melrano._2009.xml.types.XLptsDBCreateColumnConstraintType;
import com.melrano.api.common.TLptsXmlUtil;

public class TLptsDBCreateColumnConstraintType extends XLptsDBCreateColumnConstraintType {
  public TLptsDBCreateColumnConstraintType() {
    super();
    
    setId(TLptsXmlUtil.getIdentifier());
    setName("");
    setConstraintType(XLptsDBCreateColumnConstraintParameterType.NOT_NULL);
    setOnDelete(XLptsDBCreateColumnConstraintOnDeleteUpdateType.NO_ACTION);
    setOnUpdate(XLptsDBCreateColumnConstraintOnDeleteUpdateType.NO_ACTION);
    setTable("");
    setColumn("");
    setConstraint("");
  }

  public TLptsDBCreateColumnConstraintType(String columnId) {
    this();
    
    // The column identifier ties this constraint to the column that owns it.
    setColumnId(columnId);
  }
  
  public TLptsDBCreateColumnConstraintType(XLptsDBCreateColumnConstraintType constraintType) {
    // Calls super() rather than this(), so no defaults are set first, and any field that is null
    // in the source stays null in the copy.
    super();
    
    if (constraintType != null) {
      // The identifier is kept, not renewed, so equals treats the copy and the original as the
      // same constraint.
      setId(constraintType.getId());
      setName(constraintType.getName());
      setColumnId(constraintType.getColumnId());
      setConstraintType(constraintType.getConstraintType());
      setConstraint(constraintType.getConstraint());
      setTable(constraintType.getTable());
      setColumn(constraintType.getColumn());
      setOnDelete(constraintType.getOnDelete());
      setOnUpdate(constraintType.getOnUpdate());
    } else {
      // A null source gives a constraint that belongs to no column, with all other fields at the
      // no-argument defaults.
      setColumnId(null);
      setName("");
      setId(TLptsXmlUtil.getIdentifier());
      setConstraintType(XLptsDBCreateColumnConstraintParameterType.NOT_NULL);
      setConstraint("");
      setOnDelete(XLptsDBCreateColumnConstraintOnDeleteUpdateType.NO_ACTION);
      setOnUpdate(XLptsDBCreateColumnConstraintOnDeleteUpdateType.NO_ACTION);
      setTable("");
      setColumn("");
    }      
  }
  
  @Override
  public boolean equals(Object object) {
    if (object instanceof XLptsDBCreateColumnConstraintType) {
      XLptsDBCreateColumnConstraintType parameterGroup = (XLptsDBCreateColumnConstraintType)object;

      // Only identifiers are compared; name, kind and column play no part.
      if (parameterGroup.getId().equals(id)) {
        return true;
      }
    }
    
    return false;
  }  
}
