/*
 * Holds one criterion of a statement: an and/or connector, an operation, a column, join settings
 * and five lists (join-on entries, primary columns, join-using columns, static strings and primary
 * indexes). Each list is a synchronized linked list that only this class's add, remove, clear and
 * size methods touch. The list getters hand back a fresh copy, so editing a returned list has no
 * effect on the item. Mutators lock the item and then the list, in that order. The copy
 * constructor deep-copies columns and joins through their own copy constructors, and equality is
 * by identifier.
 */
package com.melrano.api.db.xml.types;

import com.melrano._2009.xml.types.XLptsDBJoinOnUsingType;
import com.melrano._2009.xml.types.XLptsDBJoinType;
import com.melrano._2009.xml.types.XLptsDBStatementColumnType;
import com.melrano._2009.xml.types.XLptsDBStatementCriteriaItemType;
import com.melrano._2009.xml.types.XLptsDBStatementJoinType;
import com.melrano.api.common.TLptsXmlUtil;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class TLptsDBStatementCriteriaItemType extends XLptsDBStatementCriteriaItemType {
    public TLptsDBStatementCriteriaItemType() {
        setId(TLptsXmlUtil.getIdentifier());
        setAndConnector(true);
        setOperation("");
        setColumnItem(new TLptsDBStatementColumnType());
        setJoinType(XLptsDBJoinType.INNER);
        setJoinOnUsingType(XLptsDBJoinOnUsingType.NONE);
        setJoinLeftTable(null);
        setJoinRightTable(null);
        // All five lists must exist before any add method runs, because each add locks on its list
        // and would fail on a null one.
        joinOnListItem = Collections.synchronizedList(new LinkedList<XLptsDBStatementJoinType>());
        primaryColumnListItem = Collections.synchronizedList(new LinkedList<XLptsDBStatementColumnType>());
        joinUsingColumnListItem = Collections.synchronizedList(new LinkedList<XLptsDBStatementColumnType>());
        staticStringListItem = Collections.synchronizedList(new LinkedList<String>());
        primaryIndexListItem = Collections.synchronizedList(new LinkedList<Integer>());
    }

    public TLptsDBStatementCriteriaItemType(XLptsDBStatementCriteriaItemType newItem) {
        if (newItem != null) {
            if (newItem.getId() == null) {
                setId(TLptsXmlUtil.getIdentifier());
            } else {
                if (newItem.getId().isEmpty()) {
                    setId(TLptsXmlUtil.getIdentifier());
                } else setId(newItem.getId());
            }
            setAndConnector(newItem.isAndConnector());
            // The column is rebuilt through the column copy constructor, which keeps its
            // identifier. The copied criterion therefore points at an equal but separate column
            // object.
            setColumnItem(new TLptsDBStatementColumnType(newItem.getColumnItem()));
            setOperation(newItem.getOperation());
            setJoinType(newItem.getJoinType());
            setJoinOnUsingType(newItem.getJoinOnUsingType());
            setJoinLeftTable(newItem.getJoinLeftTable());
            setJoinRightTable(newItem.getJoinRightTable());
            joinOnListItem = Collections.synchronizedList(new LinkedList<XLptsDBStatementJoinType>());
            primaryColumnListItem = Collections.synchronizedList(new LinkedList<XLptsDBStatementColumnType>());
            joinUsingColumnListItem = Collections.synchronizedList(new LinkedList<XLptsDBStatementColumnType>());
            staticStringListItem = Collections.synchronizedList(new LinkedList<String>());
            primaryIndexListItem = Collections.synchronizedList(new LinkedList<Integer>());
            // Columns and joins are copied into new objects, while strings and indexes are added
            // as the same immutable values. When the source is of this class, its getters return
            // snapshots, so changes to the source cannot disturb these loops.
            for (XLptsDBStatementColumnType column : newItem.getPrimaryColumnListItem()) {
                this.addPrimaryColumnListItem(new TLptsDBStatementColumnType(column));
            }
            for (XLptsDBStatementColumnType column : newItem.getJoinUsingColumnListItem()) {
                this.addJoinUsingColumnListItem(new TLptsDBStatementColumnType(column));
            }
            for (String string : newItem.getStaticStringListItem()) {
                this.addStaticStringListItem(string);
            }
            for (XLptsDBStatementJoinType join : newItem.getJoinOnListItem()) {
                this.addJoinOnListItem(new TLptsDBStatementJoinType(join));
            }
            for (Integer i : newItem.getPrimaryIndexListItem()) {
                this.addPrimaryIndexListItem(i);
            }
        } else {
            // A null source gets a fresh identifier, an and connector, an inner join with no
            // on/using mode, and empty lists.
            setId(TLptsXmlUtil.getIdentifier());
            setAndConnector(true);
            setJoinType(XLptsDBJoinType.INNER);
            setJoinOnUsingType(XLptsDBJoinOnUsingType.NONE);
            setJoinLeftTable(null);
            setJoinRightTable(null);
            joinOnListItem = Collections.synchronizedList(new LinkedList<XLptsDBStatementJoinType>());
            primaryColumnListItem = Collections.synchronizedList(new LinkedList<XLptsDBStatementColumnType>());
            joinUsingColumnListItem = Collections.synchronizedList(new LinkedList<XLptsDBStatementColumnType>());
            staticStringListItem = Collections.synchronizedList(new LinkedList<String>());
            primaryIndexListItem = Collections.synchronizedList(new LinkedList<Integer>());
        }
    }

    @Override
    public synchronized List<XLptsDBStatementColumnType> getPrimaryColumnListItem() {
        // The snapshot is taken while holding the list's lock, so no add or remove can interleave
        // with the copy. Later changes to the item do not show in the returned list.
        synchronized (this.primaryColumnListItem) {
            return Collections.synchronizedList(new LinkedList<XLptsDBStatementColumnType>(this.primaryColumnListItem));
        }
    }

    /**
     * Copies the whole list, then reads one entry. An index outside 0 to size minus one throws
     * IndexOutOfBoundsException from the copy's get.
     */
    public synchronized XLptsDBStatementColumnType getPrimaryColumnListItem(int index) {
        synchronized (this.primaryColumnListItem) {
            return Collections.synchronizedList(new LinkedList<XLptsDBStatementColumnType>(this.primaryColumnListItem)).get(index);
        }
    }

    public synchronized void addPrimaryColumnListItem(XLptsDBStatementColumnType column) {
        synchronized (this.primaryColumnListItem) {
            this.primaryColumnListItem.add(column);
        }
    }

    /*
   Removes first column with specified ID if found.
    */
    public synchronized void removePrimaryColumnListItem(XLptsDBStatementColumnType item) {
        synchronized (this.primaryColumnListItem) {

            // Matching is by identifier, not by object, so a copy of a stored column removes the
            // original. The loop returns right after the removal, so the for-each iterator is
            // never advanced over a changed list and never raises ConcurrentModificationException.
            for (XLptsDBStatementColumnType column : this.primaryColumnListItem) {
                if (column.getId().equals(item.getId())) {
                    this.primaryColumnListItem.remove(column);
                    return;
                }
            }
        }
    }

    /*
    Removes column by index.
     */
    public synchronized void removePrimaryColumnListItem(int index) {
        synchronized (this.primaryColumnListItem) {
            // Removes by position. An out-of-range index throws IndexOutOfBoundsException from the
            // list.
            this.primaryColumnListItem.remove(index);
        }
    }

    /**
     * Clearing empties the stored list in place. Snapshots taken earlier keep their entries.
     */
    public synchronized void clearPrimaryColumnListItem() {
        synchronized (this.primaryColumnListItem) {
            this.primaryColumnListItem.clear();
        }
    }

    public synchronized int getPrimaryColumnListItemSize() {
        synchronized (this.primaryColumnListItem) {
            return this.primaryColumnListItem.size();
        }
    }


    @Override
    public synchronized List<XLptsDBStatementColumnType> getJoinUsingColumnListItem() {
        // The same snapshot rule applies as for the primary columns: the caller gets a copy taken
        // under the list's lock.
        synchronized (this.joinUsingColumnListItem) {
            return Collections.synchronizedList(new LinkedList<XLptsDBStatementColumnType>(this.joinUsingColumnListItem));
        }
    }

    public synchronized XLptsDBStatementColumnType getJoinUsingColumnListItem(int index) {
        synchronized (this.joinUsingColumnListItem) {
            return Collections.synchronizedList(new LinkedList<XLptsDBStatementColumnType>(this.joinUsingColumnListItem)).get(index);
        }
    }

    public synchronized void addJoinUsingColumnListItem(XLptsDBStatementColumnType column) {
        synchronized (this.joinUsingColumnListItem) {
            this.joinUsingColumnListItem.add(column);
        }
    }

    /*
   Removes first column with specified ID if found.
    */
    public synchronized void removeJoinUsingColumnListItem(XLptsDBStatementColumnType item) {
        synchronized (this.joinUsingColumnListItem) {

            // This also matches by identifier and stops at the first hit, so a later entry with
            // the same identifier stays in the list.
            for (XLptsDBStatementColumnType column : this.joinUsingColumnListItem) {
                if (column.getId().equals(item.getId())) {
                    this.joinUsingColumnListItem.remove(column);
                    return;
                }
            }
        }
    }

    /*
    Removes column by index.
     */
    public synchronized void removeJoinUsingColumnListItem(int index) {
        synchronized (this.joinUsingColumnListItem) {
            this.joinUsingColumnListItem.remove(index);
        }
    }

    public synchronized void clearJoinUsingColumnListItem() {
        synchronized (this.joinUsingColumnListItem) {
            this.joinUsingColumnListItem.clear();
        }
    }

    public synchronized int getJoinUsingColumnListItemSize() {
        synchronized (this.joinUsingColumnListItem) {
            return this.joinUsingColumnListItem.size();
        }
    }

    @Override
    public synchronized List<XLptsDBStatementJoinType> getJoinOnListItem() {
        synchronized (this.joinOnListItem) {
            return Collections.synchronizedList(new LinkedList<XLptsDBStatementJoinType>(this.joinOnListItem));
        }
    }

    public synchronized void addJoinOnListItem(XLptsDBStatementJoinType item) {
        synchronized (this.joinOnListItem) {
            this.joinOnListItem.add(item);
        }
    }

    public synchronized void removeJoinOnListItem(XLptsDBStatementJoinType item) {
        synchronized (this.joinOnListItem) {
            // Join entries are matched with their equals method, unlike columns, which compare
            // identifiers directly. Only the first match is removed before the loop ends.
            for (XLptsDBStatementJoinType join : joinOnListItem) {
                if (join.equals(item)) {
                    this.joinOnListItem.remove(join);
                    return;
                }
            }
        }
    }

    public synchronized void removeJoinOnListItem(int i) {
        synchronized (this.joinOnListItem) {
            // An index outside the list throws IndexOutOfBoundsException.
            this.joinOnListItem.remove(i);
        }
    }

    public synchronized int getJoinOnListItemSize() {
        synchronized (this.joinOnListItem) {
            return this.joinOnListItem.size();
        }
    }

    public synchronized void clearJoinOnListItem() {
        synchronized (this.joinOnListItem) {
            this.joinOnListItem.clear();
        }
    }

    @Override
    public List<String> getStaticStringListItem() {
        synchronized (staticStringListItem) {
            return Collections.synchronizedList(new LinkedList<String>(this.staticStringListItem));
        }
    }


    public synchronized void addStaticStringListItem(String item) {
        synchronized (this.staticStringListItem) {
            this.staticStringListItem.add(item);
        }
    }

    public synchronized void clearStaticStringListItem() {
        synchronized (this.staticStringListItem) {
            this.staticStringListItem.clear();
        }
    }

    public synchronized void removeStaticStringListItem(String item) {
        synchronized (this.staticStringListItem) {
            // Removes the first string equal in content to the given one. With duplicates, such as
            // two "x" entries, one call leaves one "x" behind.
            for (String string : staticStringListItem) {
                if (string.equals(item)) {
                    staticStringListItem.remove(string);
                    return;
                }
            }
        }
    }

    public synchronized void removeStaticStringListItem(int i) {
        synchronized (this.staticStringListItem) {
            staticStringListItem.remove(i);
        }
    }

    public synchronized int getStaticStringListItemSize() {
        synchronized (this.staticStringListItem) {
            return staticStringListItem.size();
        }
    }

    @Override
    public List<Integer> getPrimaryIndexListItem() {
        // Like the string getter, this copy holds only the list's lock.
        synchronized (primaryIndexListItem) {
            return Collections.synchronizedList(new LinkedList<Integer>(this.primaryIndexListItem));
        }
    }


    /**
     * Null and duplicate values are added as given, and nothing checks them.
     */
    public synchronized void addPrimaryIndexListItem(Integer item) {
        synchronized (this.primaryIndexListItem) {
            this.primaryIndexListItem.add(item);
        }
    }

    public synchronized void removePrimaryIndexListItem(Integer item) {
        synchronized (this.primaryIndexListItem) {
            // Removal is by value: the Integer is compared with equals, so passing 3 removes the
            // first stored 3, not the entry at position 3.
            for (Integer integer : primaryIndexListItem) {
                if (integer.equals(item)) {
                    primaryIndexListItem.remove(integer);
                    return;
                }
            }
        }
    }

    /**
     * This method has a different name from the value removal because both take a number. Here i
     * is a position, and an out-of-range position throws IndexOutOfBoundsException.
     */
    public synchronized void removePrimaryIndexListItemByIndex(int i) {
        synchronized (this.primaryIndexListItem) {
            primaryIndexListItem.remove(i);
        }
    }

    public synchronized int getPrimaryIndexListItemSize() {
        synchronized (this.primaryIndexListItem) {
            return primaryIndexListItem.size();
        }
    }


    @Override
    public boolean equals(Object source) {
        // Only instances of this class can be equal. A parent-typed criterion with the same
        // identifier compares unequal.
        if (source instanceof TLptsDBStatementCriteriaItemType) {
            if (((TLptsDBStatementCriteriaItemType) source).getId().equals(this.id)) return true;
            else return false;
        } else return false;
    }
}
