/*
 * Holds the user's workspace settings: main screen position, four splitter positions, visibility
 * and popup flags for each message kind, formats, language, look and feel, the last opened folder
 * and two lists of recent project paths. Paths that enter the lists, or that pass through
 * setLastOpenedFolder, go through setPath, which turns backslashes into forward slashes, so a
 * lookup or removal matches however the path was written. Each list is a synchronized LinkedList
 * that callers read as a copy and change through the add, remove and clear methods.
 */
package com.melrano.api.db.xml.types;

import com.melrano._2009.xml.types.XLptsDBWorkspaceType;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class TLptsDBWorkspaceType extends XLptsDBWorkspaceType {

    /**
     * Class type to hold workspace parameters
     */
    public TLptsDBWorkspaceType() {
        // By default errors, messages and warnings are shown and debug output is not, and only
        // errors pop up; the dimensions start at zero, neither maximised nor minimised.
        super();
        this.setMainScreenDimensions(new TLptsDimensionType(0, 0, 0, 0, false, false));
        this.setSplit1Location(0);
        this.setSplit2Location(0);
        this.setSplit3Location(0);
        this.setSplit4Location(0);
        this.lastOpenedFolder = "";
        this.setVisibleDebug(false);
        this.setVisibleError(true);
        this.setVisibleMessage(true);
        this.setVisibleWarning(true);
        this.setPopupError(true);
        this.setPopupDebug(false);
        this.setPopupMessage(false);
        this.setPopupWarning(false);
        recentProjectListItem = Collections.synchronizedList(new LinkedList<String>());
        recentProjectTempListItem = Collections.synchronizedList(new LinkedList<String>());
    }

    public TLptsDBWorkspaceType(XLptsDBWorkspaceType callObj) {
        // Runs the default constructor first, so the lists exist before items are added and any
        // value skipped below as null keeps its default.
        this();
        if (callObj != null) {
            this.setMainScreenDimensions(new TLptsDimensionType(callObj.getMainScreenDimensions()));
            this.setSplit1Location(callObj.getSplit1Location());
            this.setSplit2Location(callObj.getSplit2Location());
            this.setSplit3Location(callObj.getSplit3Location());
            this.setSplit4Location(callObj.getSplit4Location());
            this.setButtons(callObj.getButtons());            
            this.setVisibleDebug(callObj.isVisibleDebug());
            this.setVisibleError(callObj.isVisibleError());
            this.setVisibleMessage(callObj.isVisibleMessage());
            this.setVisibleWarning(callObj.isVisibleWarning());
            this.setPopupError(callObj.isPopupError());
            this.setPopupDebug(callObj.isPopupDebug());
            this.setPopupMessage(callObj.isPopupMessage());
            this.setPopupWarning(callObj.isPopupWarning());            
            this.setDateFormat(callObj.isDateFormat());
            this.setHourFormat(callObj.getHourFormat());
            // Language and look and feel are copied only when set; otherwise the value from the
            // superclass stays.
            if (callObj.getLanguage()!=null)
            	this.setLanguage(callObj.getLanguage());
            if (callObj.getLookAndFeel()!=null)
            	this.setLookAndFeel(callObj.getLookAndFeel());
            // The folder is assigned to the field directly, so unlike setLastOpenedFolder no
            // backslash replacement happens here.
            if (callObj.getLastOpenedFolder()!=null)
            	this.lastOpenedFolder = callObj.getLastOpenedFolder();
            // Each add puts the item at the front, so items are added from the end of a copy and
            // the source order is kept. Entries that match after normalising are dropped.
            List<String> recent = new LinkedList<String>(callObj.getRecentProjectListItem());
            // For a source list a, b, c the loop adds c, then b, then a, each at index 0, which
            // gives a, b, c.
            Collections.reverse(recent);
            for (String item : recent) {
            	addRecentProjectListItem(item);
            }
            List<String> recentTemp = new LinkedList<String>(callObj.getRecentProjectTempListItem());
            Collections.reverse(recentTemp);
            for (String item : recentTemp) {
            	addRecentProjectTempListItem(item);
            }

        }
    }
    @Override
    public List<String> getRecentProjectListItem() {
		// Copying iterates the list, so the list's lock is held while the snapshot is built;
		// changes to the returned list do not reach this object.
		synchronized (recentProjectListItem) {
			return Collections.synchronizedList(new LinkedList<String>(recentProjectListItem));
		}
	}
    /**
     * The newest path goes to the front. A path that is already present after normalising stays
     * where it is and is not moved forward. A null path throws from setPath.
     */
    public synchronized void addRecentProjectListItem(String filePath) {
		synchronized (recentProjectListItem) {
			String path = setPath(filePath);
			if (recentProjectListItem.indexOf(path)==-1)
				recentProjectListItem.add(0, path);
		}
	}	
	/**
	 * The path is normalised first, so a path written with backslashes removes the entry stored
	 * with forward slashes.
	 */
	public synchronized void removeRecentProjectListItem(String filePath) {
		synchronized (recentProjectListItem) {
			recentProjectListItem.remove(setPath(filePath));
		}
	}
	public synchronized int getRecentProjectListItemSize() {
		synchronized (recentProjectListItem) {
			return recentProjectListItem.size();
		}
	}
	public synchronized void clearRecentProjectListItem() {
		synchronized (recentProjectListItem) {
			recentProjectListItem.clear();
		}
	}
	
	
	@Override
    public List<String> getRecentProjectTempListItem() {
		synchronized (recentProjectTempListItem) {
			return Collections.synchronizedList(new LinkedList<String>(recentProjectTempListItem));
		}
	}
    /**
     * Follows the same rules as the recent-project list: normalise the path, skip it if it is
     * present, otherwise insert it at the front.
     */
    public synchronized void addRecentProjectTempListItem(String filePath) {
		synchronized (recentProjectTempListItem) {
			String path = setPath(filePath);
			if (recentProjectTempListItem.indexOf(path)==-1)
				recentProjectTempListItem.add(0, path);
		}
	}	
	public synchronized void removeRecentProjectTempListItem(String filePath) {
		synchronized (recentProjectTempListItem) {
			recentProjectTempListItem.remove(setPath(filePath));
		}
	}
	public synchronized int getRecentProjectTempListItemSize() {
		synchronized (recentProjectTempListItem) {
			return recentProjectTempListItem.size();
		}
	}
	public synchronized void clearRecentProjectTempListItem() {
		synchronized (recentProjectTempListItem) {
			recentProjectTempListItem.clear();
		}
	}
	
	
	@Override
	public boolean equals(Object obj) {
		// Only the id is compared; settings and recent lists are ignored.
		if (obj instanceof XLptsDBWorkspaceType) 
			if (((XLptsDBWorkspaceType) obj).getId().equals(this.id))
				return true;
		return false;
	}
	
	@Override
	public void setLastOpenedFolder(String value) {
		// Normalised the same way as the recent lists, so a null value throws here.
		super.setLastOpenedFolder(setPath(value));
	}
    /**
     * The regex matches a single backslash and replaceAll swaps every match, so a\b\c becomes
     * a/b/c; a null path throws NullPointerException.
     */
    private String setPath(String filePath) {
    	// standardize the path to resolve MS Windows backslash
    	return filePath.replaceAll("\\\\", "/");
    }
}
