/*
 * Groups a statement's criteria under a criteria type and a flag for substituting dynamic values
 * into the SQL string. The criterion list is a synchronized linked list changed only through this
 * class's add, remove and clear methods. Each of these locks the object and then the list, and the
 * getter returns a snapshot copy. The copy constructor keeps a non-empty identifier and
 * deep-copies each criterion, and equality is by identifier.
 */
package com.melrano.api.db.xml.types;

import com.melrano._2009.xml.types.XLptsDBCriteriaType;
import com.melrano._2009.xml.types.XLptsDBStatementCriteriaItemType;
import com.melrano._2009.xml.types.XLptsDBStatementCriteriaType;
import com.melrano.api.common.TLptsXmlUtil;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class TLptsDBStatementCriteriaType extends XLptsDBStatementCriteriaType {
    public TLptsDBStatementCriteriaType() {
        setId(TLptsXmlUtil.getIdentifier());
        setType(XLptsDBCriteriaType.NONE);
        setSubstituteDynamicIntoSQLString(false);
        criteriaListItem = Collections.synchronizedList(new LinkedList<XLptsDBStatementCriteriaItemType>());

    }

    public TLptsDBStatementCriteriaType(XLptsDBStatementCriteriaType newItem) {
        if (newItem != null) {
            if (newItem.getId() != null) {
                if (newItem.getId().isEmpty()) {
                    setId(TLptsXmlUtil.getIdentifier());
                } else setId(newItem.getId());
            } else setId(TLptsXmlUtil.getIdentifier());
            setSubstituteDynamicIntoSQLString(newItem.isSubstituteDynamicIntoSQLString());
            setStatementId(newItem.getStatementId());
            setType(newItem.getType());
            criteriaListItem = Collections.synchronizedList(new LinkedList<XLptsDBStatementCriteriaItemType>());
            // Each criterion is rebuilt through its copy constructor, which in turn copies its
            // columns and joins. The new group therefore shares no criterion objects with the
            // source.
            for (XLptsDBStatementCriteriaItemType item : newItem.getCriteriaListItem()) {
                addCriteriaListItem(new TLptsDBStatementCriteriaItemType(item));
            }


        } else {
            // A null source gets a fresh identifier, the NONE criteria type and an empty list.
            setId(TLptsXmlUtil.getIdentifier());
            setType(XLptsDBCriteriaType.NONE);
            criteriaListItem = Collections.synchronizedList(new LinkedList<XLptsDBStatementCriteriaItemType>());

        }
    }


    @Override
    public synchronized List<XLptsDBStatementCriteriaItemType> getCriteriaListItem() {
        synchronized (criteriaListItem) {
            return Collections.synchronizedList(new LinkedList<XLptsDBStatementCriteriaItemType>(criteriaListItem));
        }
    }

    public synchronized void addCriteriaListItem(XLptsDBStatementCriteriaItemType item) {
        synchronized (this.criteriaListItem) {
            criteriaListItem.add(item);
        }
    }

    public synchronized void removeCriteriaListItem(XLptsDBStatementCriteriaItemType item) {
        if (item != null) {
            synchronized (criteriaListItem) {
                // The item is copied only to read its identifier under the copy constructor's
                // rule, which turns a null or empty identifier into a fresh one. Such an item
                // matches nothing, and nothing is removed.
                TLptsDBStatementCriteriaItemType temp = new TLptsDBStatementCriteriaItemType(item);
                for (XLptsDBStatementCriteriaItemType current : criteriaListItem) {
                    if (current.getId().equals(temp.getId())) {
                        criteriaListItem.remove(current);
                        return;
                    }
                }
            }
        }
    }

    public synchronized void removeCriteriaListItem(int index) {
        synchronized (criteriaListItem) {
            // Walks the list counting positions instead of calling remove by index. An index
            // outside the list, negative or too large, removes nothing and throws nothing.
            // Example: with three criteria, index 2 removes the third and index 5 leaves the list
            // unchanged.
            int i = 0;
            for (XLptsDBStatementCriteriaItemType current : criteriaListItem) {
                if (i == index) {
                    criteriaListItem.remove(current);
                    return;
                }
                i++;
            }
        }
    }

    public synchronized int getCriteriaListItemSize() {
        synchronized (criteriaListItem) {
            return criteriaListItem.size();
        }
    }

    public synchronized void clearCriteriaListItem() {
        synchronized (criteriaListItem) {
            criteriaListItem.clear();
        }
    }


    public boolean equals(Object source) {
        if (source instanceof XLptsDBStatementCriteriaType) {
            if (((XLptsDBStatementCriteriaType) source).getId().equals(this.id)) return true;
            else return false;
        } else return false;
    }


}
