package com.melrano.api.db.xml.types;

import com.melrano._2009.xml.types.XLptsDBStatementGroupType;
import com.melrano._2009.xml.types.XLptsDBStatementType;
import com.melrano.api.common.TLptsXmlUtil;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Class type with an id and a list of statements
 */
public class TLptsDBStatementGroupType extends XLptsDBStatementGroupType {

    /**
     * Creates an empty statement group with a new id
     */
    public TLptsDBStatementGroupType() {
        // A new id and an empty synchronized list are set first, so a null callObj in the copy
        // constructor yields a fresh empty group.
        super();
        id = TLptsXmlUtil.getIdentifier();
        statementListItem = Collections.synchronizedList(new LinkedList<XLptsDBStatementType>());
    }
    
    /**
     * Copies the id and the statements of an object of the parent class.
     * A missing or empty id is replaced with a new one.
     * @param callObj The object of the parent class
     */    
    public TLptsDBStatementGroupType(XLptsDBStatementGroupType callObj) {
        this();
        if (callObj != null) {
            // copy the id to the derived object
            if (callObj.getId() == null)
                this.id = TLptsXmlUtil.getIdentifier();
            else if (callObj.getId().isEmpty())
                this.id = TLptsXmlUtil.getIdentifier();
            else
                this.id = callObj.getId();
            // add each statement
            for (XLptsDBStatementType t : callObj.getStatementListItem()) {
                this.addStatementListItem(t);
            }
        }
    }
    /**
     * Retrieve list of statements that belong to this group
     * @return list built on top of LinkedList 	
     */
    @Override
	public synchronized List<XLptsDBStatementType> getStatementListItem() {
		// Returns a snapshot, so changes to the returned list do not reach the group. Use the add
		// and remove methods instead.
		synchronized (statementListItem) {
			return Collections.synchronizedList(new LinkedList<XLptsDBStatementType>(statementListItem));
		}
	}
	public synchronized int getStatementListItemSize() {
		synchronized (statementListItem) {
			return statementListItem.size();
		}
	}
	public synchronized void addStatementListItem(XLptsDBStatementType l) {
		synchronized (statementListItem) {
			// Duplicates are found with the statement type's equals. If one is already present,
			// nothing is added.
			if (statementListItem.indexOf(l)==-1)
				statementListItem.add(l);
		}
	}	
	public synchronized void removeStatementListItem(XLptsDBStatementType l) {
		// Matches by id and removes only the first match. A null argument does nothing.
		if (l!=null) synchronized (statementListItem) {
			for (XLptsDBStatementType t : statementListItem) {
				if (t.getId().equals(l.getId())) {
					statementListItem.remove(t);
					// The loop stops right after the removal, so the iterator never steps over the
					// changed list.
					break;
				}
			}
		}
	}	
	public synchronized void clearStatementListItem() {
		synchronized (statementListItem) {
			statementListItem.clear();
		}
	}

	@Override
	public boolean equals(Object obj) {
		// Groups are equal when their ids are equal. The statements are not compared.
		if (obj instanceof XLptsDBStatementGroupType) 
			if (((XLptsDBStatementGroupType) obj).getId().equals(id))
				return true;
		return false;
	}	
}
