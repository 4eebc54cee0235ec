/*
 * Wraps a connection group so that its connection list is a synchronized linked list that outside
 * code reads only as a copy and changes only through the add, remove and clear methods. A new
 * instance gets a fresh identifier. The copy constructor keeps the source's identifier when it is
 * non-empty, and re-adds each source connection through addConnectionListItem, so duplicates are
 * dropped there as well. Two groups are equal when their identifiers match.
 */
package com.melrano.api.db.xml.types;

import com.melrano._2009.xml.types.XLptsDBConnectionGroupType;
import com.melrano._2009.xml.types.XLptsDBConnectionType;
import com.melrano.api.common.TLptsXmlUtil;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class TLptsDBConnectionGroupType extends XLptsDBConnectionGroupType {
  public TLptsDBConnectionGroupType() {
    super();
    setId(TLptsXmlUtil.getIdentifier());
    // Replaces the inherited list, so every later read and write goes through one synchronized
    // list.
    connectionListItem = Collections.synchronizedList(new LinkedList<XLptsDBConnectionType>());
  }
  
  public TLptsDBConnectionGroupType(XLptsDBConnectionGroupType connectionGroup) {
    // this() has already set a fresh identifier and an empty list, so a null source gives a valid
    // empty group.
    this();
    if (connectionGroup != null) {
      if (connectionGroup.getId() == null) {
        setId(TLptsXmlUtil.getIdentifier());
      } else if (connectionGroup.getId().isEmpty()) {
        setId(TLptsXmlUtil.getIdentifier());
      } else {
        setId(connectionGroup.getId());
      }
      
      List<XLptsDBConnectionType> list = connectionGroup.getConnectionListItem();
      for (XLptsDBConnectionType item : list) {
        addConnectionListItem(item);
      }
    }
  }
  
  @Override
  public synchronized List<XLptsDBConnectionType> getConnectionListItem() {
    synchronized (connectionListItem) {
      // Returns a new list, so changes made to the result never reach the group.
      return Collections.synchronizedList(new LinkedList<XLptsDBConnectionType>(connectionListItem));
    }    
  }
  
  public synchronized int getConnectionListItemSize() {
    synchronized (connectionListItem) {
      return connectionListItem.size();
    }    
  }
  
  public synchronized void addConnectionListItem(XLptsDBConnectionType item) {
    synchronized (connectionListItem) {
      // Duplicates are found with indexOf, which uses the item's own equals, so an item already
      // present is skipped.
      if (connectionListItem.indexOf(item) == -1) {
        connectionListItem.add(item);        
      }
    }    
  }
  
  public synchronized void removeConnectionListItem(XLptsDBConnectionType item) {
    if (item == null) {
      return; 
    }
    
    synchronized (connectionListItem) {
      for (XLptsDBConnectionType connection: connectionListItem) {
        // Matches by identifier, not by equals, and removes only the first match; returning at
        // once stops the loop from going on over the changed list.
        if (connection.getId().equals(item.getId())) {
          connectionListItem.remove(connection);

          return;         
        } 
      }      
    }    
  }
  
  public synchronized void clearConnectionListItem() {
    synchronized (connectionListItem) {
      connectionListItem.clear();
    }    
  }
  
  @Override
  public boolean equals(Object object) {
    if (object instanceof XLptsDBConnectionGroupType) {
      XLptsDBConnectionGroupType parameterGroup = (XLptsDBConnectionGroupType)object;

      // Only the identifier counts, so two groups with different connections but the same
      // identifier are equal.
      if (parameterGroup.getId().equals(id)) {
        return true;
      }
    }
    
    return false;
  }
}
