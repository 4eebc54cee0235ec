/*
 * Top of a create statement: an identifier, a title and one table. With no source, the title is
 * read from the database resource bundle and a new empty table is attached. The copy constructor
 * keeps the source identifier and title and copies the table deeply. Two statements are equal when
 * their identifiers match.
 */
package com.melrano.api.db.xml.types;

import com.melrano._2009.xml.types.XLptsDBCreateStatementRootType;
import com.melrano.api.common.TLptsXmlUtil;

import java.util.ResourceBundle;

public class TLptsDBCreateStatementRootType extends XLptsDBCreateStatementRootType {
  public TLptsDBCreateStatementRootType() {
    super();
    
    // Loaded on each construction; ResourceBundle.getBundle throws MissingResourceException if the
    // bundle cannot be found.
    ResourceBundle resources = ResourceBundle.getBundle("bundles.database.resources");

    setId(TLptsXmlUtil.getIdentifier());
    setTitle(resources.getString("TLptsCreateTypeTree.create"));
    setTable(new TLptsDBCreateStatementTableType());
  }
 
  public TLptsDBCreateStatementRootType(XLptsDBCreateStatementRootType statement) {
    super();

    if (statement != null) {
      setId(statement.getId());
      setTitle(statement.getTitle());
      // Copying the table also copies its columns and constraints, so changes to the copy do not
      // reach the source.
      setTable(new TLptsDBCreateStatementTableType(statement.getTable()));
    } else {
      ResourceBundle resources = ResourceBundle.getBundle("bundles.database.resources");

      setId(TLptsXmlUtil.getIdentifier());
      setTitle(resources.getString("TLptsCreateTypeTree.create"));
      setTable(new TLptsDBCreateStatementTableType());
    }
  } 
 
  @Override
  public boolean equals(Object object) {
    if (object instanceof XLptsDBCreateStatementRootType) {
      XLptsDBCreateStatementRootType parameterGroup = (XLptsDBCreateStatementRootType)object;

      // Only identifiers are compared; title and table play no part.
      if (parameterGroup.getId().equals(id)) {
        return true;
      }
    }
    
    return false;
  }    
}
