/*
 * Describes one column of a table being created: its identifier, name, SQL type, default, collate,
 * sizes and a synchronized list of its constraints. The no-argument constructor creates new child
 * objects and passes itself to the SQL type and sizes as their owner. The copy constructor keeps
 * the source identifier and copies each child into a new object, including each constraint.
 * Constraints are changed only through addConstraint and removeConstraint, because the getter
 * returns a copy. Two columns are equal when their identifiers match.
 */
package com.melrano.api.db.xml.types;

import com.melrano._2009.xml.types.XLptsDBCreateColumnConstraintType;
import com.melrano._2009.xml.types.XLptsDBCreateStatementColumnType;
import com.melrano.api.common.TLptsXmlUtil;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class TLptsDBCreateStatementColumnType extends XLptsDBCreateStatementColumnType {
  public TLptsDBCreateStatementColumnType() {
    super();

    setId(TLptsXmlUtil.getIdentifier());
    // Passing this makes the new SQL type object's getColumn return this column.
    setSqlType(new TLptsDBCreateStatementColumnSqlType(this));
    setColumn("");
    setDefault(new TLptsDBCreateStatementColumnDefaultType());
    setCollate(new TLptsDBCreateStatementColumnCollateType());
    setSizes(new TLptsDBCreateStatementColumnSizeType(this));
    constraintTypeList = Collections.synchronizedList(new LinkedList<XLptsDBCreateColumnConstraintType>());
  }
  
  public TLptsDBCreateStatementColumnType(XLptsDBCreateStatementColumnType column) {
    super();
    // The list must exist before the loop below, because addConstraint writes into it.
    constraintTypeList = Collections.synchronizedList(new LinkedList<XLptsDBCreateColumnConstraintType>());
    
    if (column != null) {
      // The identifier is kept, so the copy equals its source.
      setId(column.getId());
      setSqlType(new TLptsDBCreateStatementColumnSqlType(column.getSqlType()));
      setColumn(column.getColumn());
      setDefault(new TLptsDBCreateStatementColumnDefaultType(column.getDefault()));
      setCollate(new TLptsDBCreateStatementColumnCollateType(column.getCollate()));
      // When the source is of this class, the new sizes object's back-reference points at the
      // source column and the two size strings are copied over. Any other source uses the sizes
      // copy constructor, which links to a new blank column.
      if (column instanceof TLptsDBCreateStatementColumnType) {
        setSizes(new TLptsDBCreateStatementColumnSizeType((TLptsDBCreateStatementColumnType)column));
        getSizes().setSize1(column.getSizes().getSize1());
        getSizes().setSize2(column.getSizes().getSize2());
      } else {
        setSizes(new TLptsDBCreateStatementColumnSizeType(column.getSizes()));
      }
      
      for (XLptsDBCreateColumnConstraintType constraintType: column.getConstraintTypeList()) {
        // Each constraint is copied into a new object that keeps its identifier; addConstraint has
        // no duplicate check, so the copy keeps the source's order and entries.
        addConstraint(new TLptsDBCreateColumnConstraintType(constraintType));
      }      
    } else {
      // A null source gives an empty identifier rather than a fresh one, so every such column
      // equals every other.
      setId("");
      setSqlType(new TLptsDBCreateStatementColumnSqlType(this));
      setColumn("");
      setCollate(new TLptsDBCreateStatementColumnCollateType());
      setDefault(new TLptsDBCreateStatementColumnDefaultType());
      setSizes(new TLptsDBCreateStatementColumnSizeType(this));
    }
  }
  
  @Override
  public synchronized List<XLptsDBCreateColumnConstraintType> getConstraintTypeList() {
    synchronized (constraintTypeList) {
      // Returns a copy; adding to it does not add a constraint to the column.
      return Collections.synchronizedList(new LinkedList<XLptsDBCreateColumnConstraintType>(constraintTypeList));
    }        
  }
  
  public synchronized void removeConstraint(XLptsDBCreateColumnConstraintType constraint) {
    synchronized (constraintTypeList) {
      for (XLptsDBCreateColumnConstraintType constraintType: constraintTypeList) {
        // Matches by identifier and removes only the first match, returning before the loop would
        // go on over the changed list.
        if (constraintType.getId().equals(constraint.getId())) {
          constraintTypeList.remove(constraintType);
          
          return;
        }
      }         
    }    
  }
  
  public synchronized void addConstraint(XLptsDBCreateColumnConstraintType constraint) {
    synchronized (constraintTypeList) {
      // No duplicate check here, unlike the connection group; adding the same constraint twice
      // stores it twice.
      constraintTypeList.add(constraint);
    }    
  }
  
  public synchronized int getConstraintTypeListSize() {
    synchronized (constraintTypeList) {
      return constraintTypeList.size();
    }    
  }
  
  @Override
  public boolean equals(Object object) {
    if (object instanceof XLptsDBCreateStatementColumnType) {
      XLptsDBCreateStatementColumnType column = (XLptsDBCreateStatementColumnType)object;

      // Only identifiers are compared.
      if (column.getId().equals(id)) {
        return true;
      }
    }
    
    return false;
  }    
}
