package com.melrano.api.db.xml.types;

import com.melrano._2009.xml.types.XLptsDriverInterfaceType;
import com.melrano._2009.xml.types.XLptsFunctionParameterType;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Wraps the generated type so its parameter list sits behind its own lock and is copied on the way
 * in and out.
 */
public class TLptsDriverInterfaceType extends XLptsDriverInterfaceType {

	/**
	 * The default constructor.
	 */
	public TLptsDriverInterfaceType() {
		super();
		this.title = new String();
		this.functionName = new String();
		
		// Created here so the add and remove methods, which lock on this list, never see null.
		this.parameterListItem = Collections.synchronizedList(new LinkedList<XLptsFunctionParameterType>());
	}
	
	/**
	 * Creating the object based on another one.
	 */
	public TLptsDriverInterfaceType(XLptsDriverInterfaceType object) {
		super();
		
		this.title = object.getTitle();
		this.functionName = object.getFunctionName();
		
		// Must exist before the loop below, because addParameterListItem locks on this list and
		// appends to it.
		this.parameterListItem = Collections.synchronizedList(new LinkedList<XLptsFunctionParameterType>());
		for(XLptsFunctionParameterType f: object.getParameterListItem()) {
			this.addParameterListItem(new TLptsFunctionParameterType(f));
		}
	}
	
	/**
	 * Overriding to create thread safe list.
	 */
	@Override
	public List<XLptsFunctionParameterType> getParameterListItem() {
		synchronized(this.parameterListItem) {
			// Returns a snapshot. Adding to or removing from the result leaves this object
			// unchanged, but the elements are the same objects.
			return Collections.synchronizedList(new LinkedList<XLptsFunctionParameterType>(this.parameterListItem));
		}
	}

	/**
	 * Adding a parameter.
	 *
	 * @param item The item. A copy of it will be stored.
	 */
	public synchronized void addParameterListItem(XLptsFunctionParameterType item) {
		synchronized(this.parameterListItem) {
			this.parameterListItem.add(new TLptsFunctionParameterType(item));
		}
	}
	
	/**
	 * Removing the argument.
	 *
	 * @param item The item.
	 */
	public synchronized void removeParameterListItem(XLptsFunctionParameterType item) {
		synchronized(this.parameterListItem) {
			for(XLptsFunctionParameterType it: this.parameterListItem) {
				// Only the name is matched, ignoring case; type and value play no part. The break
				// is needed because removing inside a for-each would fail on the next step.
				if(it.getName().equalsIgnoreCase(item.getName())) {
					this.parameterListItem.remove(it);
					break;
				}
			}
		}
	}

	/**
	 * Returning the size of the given list.
	 * 
	 * @return Size of list.
	 */
	public synchronized int getParameterListItemSize() {
		synchronized(this.parameterListItem) {
			return this.parameterListItem.size();
		}
	}

	/**
	 * Overriding the equals(...) function.
	 * 
	 * 	Will only compare the function name and the title.
	 */
	@Override
	public boolean equals(Object object) {
		// Title and function name are compared case-sensitively. The parameters are not compared.
		if(object instanceof XLptsDriverInterfaceType) {
			if(((XLptsDriverInterfaceType)object).getTitle().equals(title)) {
				if(((XLptsDriverInterfaceType)object).getFunctionName().equals(functionName)) {
					return true;
				}
			}	
		}
		return false;
	}

}
