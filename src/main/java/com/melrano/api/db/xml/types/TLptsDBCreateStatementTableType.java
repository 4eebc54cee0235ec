/*
 * Describes a table being created: an identifier, a name, temporary settings, a commit type and
 * two synchronized lists, one of columns and one of table constraints. Both constructors link the
 * commit type back to this table. The copy constructor copies each column and each constraint into
 * a new object. The getters return copies of the lists, so the lists are changed only through the
 * add and remove methods. Two tables are equal when their identifiers match.
 */
package com.melrano.api.db.xml.types;

import com.melrano._2009.xml.types.XLptsDBCreateStatementColumnType;
import com.melrano._2009.xml.types.XLptsDBCreateStatementTableType;
import com.melrano._2009.xml.types.XLptsDBCreateTableConstraintType;
import com.melrano.api.common.TLptsXmlUtil;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class TLptsDBCreateStatementTableType extends XLptsDBCreateStatementTableType {
  public TLptsDBCreateStatementTableType() {
    super();

    setId(TLptsXmlUtil.getIdentifier());
    setTable("");
    setTemporary(new TLptsDBCreateStatementTableTemporaryType());
    // Passing this makes getCommitType().getTable() return this table.
    setCommitType(new TLptsDBCreateStatementTableCommitType(this));
    constraintTypeList = Collections.synchronizedList(new LinkedList<XLptsDBCreateTableConstraintType>());
    columnList = Collections.synchronizedList(new LinkedList<XLptsDBCreateStatementColumnType>());
  }
  
  public TLptsDBCreateStatementTableType(XLptsDBCreateStatementTableType table) {
    super();

    if (table != null) {
      setId(table.getId());
      setTable(table.getTable());
      setTemporary(new TLptsDBCreateStatementTableTemporaryType(table.getTemporary()));
      // Uses the constructor that takes the owner, not the copy constructor, so the link back to
      // this table is kept; the commit value is copied afterwards. The source must have a commit
      // type at this point.
      setCommitType(new TLptsDBCreateStatementTableCommitType(this));
      getCommitType().setCommitType(table.getCommitType().getCommitType());
      constraintTypeList = Collections.synchronizedList(new LinkedList<XLptsDBCreateTableConstraintType>());
      columnList = Collections.synchronizedList(new LinkedList<XLptsDBCreateStatementColumnType>());
      
      for (XLptsDBCreateStatementColumnType column: table.getColumnList()) {
        // Each column is copied deeply, including its constraints.
        addColumn(new TLptsDBCreateStatementColumnType(column));
      }
      
      for (XLptsDBCreateTableConstraintType constraint: table.getConstraintTypeList()) {
        // Each table constraint is wrapped in a new table-constraint object rather than shared
        // with the source.
        addConstraint(new TLptsDBCreateTableConstraintType(constraint));
      }      
    } else {
      setId(TLptsXmlUtil.getIdentifier());
      setTable("");
      setTemporary(new TLptsDBCreateStatementTableTemporaryType());
      setCommitType(new TLptsDBCreateStatementTableCommitType(this));
      constraintTypeList = Collections.synchronizedList(new LinkedList<XLptsDBCreateTableConstraintType>());
      columnList = Collections.synchronizedList(new LinkedList<XLptsDBCreateStatementColumnType>());      
    }
  }
  
  @Override
  public synchronized List<XLptsDBCreateStatementColumnType> getColumnList() {
    synchronized (columnList) {
      // Returns a copy; changing it does not change the table's columns.
      return Collections.synchronizedList(new LinkedList<XLptsDBCreateStatementColumnType>(columnList));
    }        
  }
  
  public synchronized void removeColumn(XLptsDBCreateStatementColumnType column) {
    synchronized (columnList) {
      for (XLptsDBCreateStatementColumnType column2: columnList) {
        // Removes the first column with the same identifier, returning at once so the loop does
        // not go on over the changed list.
        if (column2.getId().equals(column.getId())) {
          columnList.remove(column2);
          
          return;
        }
      }         
    }    
  }
  
  public synchronized void addColumn(XLptsDBCreateStatementColumnType column) {
    synchronized (columnList) {
      // No duplicate check; the same column can be added more than once.
      columnList.add(column);
    }    
  }
  
  public synchronized int getColumnListSize() {
    synchronized (columnList) {
      return columnList.size();
    }    
  }  
  
  @Override
  public synchronized List<XLptsDBCreateTableConstraintType> getConstraintTypeList() {
    synchronized (constraintTypeList) {
      return Collections.synchronizedList(new LinkedList<XLptsDBCreateTableConstraintType>(constraintTypeList));
    }        
  }
  
  public synchronized void removeConstraint(XLptsDBCreateTableConstraintType constraint) {
    synchronized (constraintTypeList) {
      for (XLptsDBCreateTableConstraintType constraint2: constraintTypeList) {
        // Constraints are matched by their kind, not by identifier. Example: with two constraints
        // of the same kind, only the first is removed, whichever one was passed.
        if (constraint2.getConstraintType().equals(constraint.getConstraintType())) {
          constraintTypeList.remove(constraint2);
          
          return;
        }
      }         
    }    
  }
  
  public synchronized void addConstraint(XLptsDBCreateTableConstraintType constraint) {
    synchronized (constraintTypeList) {
      // No duplicate check; repeated adds are all kept.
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
    if (object instanceof XLptsDBCreateStatementTableType) {
      XLptsDBCreateStatementTableType column = (XLptsDBCreateStatementTableType)object;

      // Only identifiers are compared; name, columns and constraints play no part.
      if (column.getId().equals(id)) {
        return true;
      }
    }
    
    return false;
  }    
}
