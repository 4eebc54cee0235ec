package com.melrano.api.db.xml.types;

import com.melrano._2009.xml.types.XLptsDimensionType;

/**
 * The TLptsDimensionType is the user implementation for the class holding
 * information about the position, size of a specific frame
 *
 */
public class TLptsDimensionType extends XLptsDimensionType {

	/**
	 * Null position or size values are left unset
	 */
	public TLptsDimensionType(
			Integer x,
			Integer y,
			Integer width,
			Integer height,
			boolean maximized,
			boolean minimized
	) {
		super();
		this.maximized = maximized;
		this.minimized = minimized;
		// A null argument leaves that field at its parent default.
		if (x!= null) this.x = x;
		if (y!= null) this.y = y;
		if (width!= null) this.width = width;
		if (height!= null) this.height = height;
	}
	
	public TLptsDimensionType(XLptsDimensionType callObj) {
		// Starts from zeros, so a null callObj gives a zero-size dimension that is neither
		// maximized nor minimized.
		this(0,0,0,0,false,false);
		if (callObj!=null) {
			this.maximized = callObj.isMaximized();
			this.minimized = callObj.isMinimized();
			this.x = callObj.getX();
			this.y = callObj.getY();
			this.width = callObj.getWidth();
			this.height = callObj.getHeight();
		}
	}
	
	/**
	 * Override the method to compare position and size
	 * 
	 */
	@Override
	public boolean equals(Object obj) {
		// Only position and size are compared. The maximized and minimized flags are ignored.
		if (obj instanceof XLptsDimensionType) 
			if (((XLptsDimensionType) obj).getX() == this.x)  
				if (((XLptsDimensionType) obj).getY() == this.y)  
					if (((XLptsDimensionType) obj).getWidth() == this.width)  
						if (((XLptsDimensionType) obj).getHeight() == this.height)  
							return true;
		return false;
	}

}
