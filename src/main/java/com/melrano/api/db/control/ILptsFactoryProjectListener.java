/*
 * Callbacks for an observer of project loading and saving; the save callbacks carry the target
 * file, and completion reports success.
 */
package com.melrano.api.db.control;

import com.melrano._2009.xml.types.XLptsDBProjectType;

public interface ILptsFactoryProjectListener {
	
	public void projectLoadStarting();
	
	public void projectLoadComplete(XLptsDBProjectType loadedProject);

	public void projectSaveStart(String targetFile, XLptsDBProjectType loadedProject);

	public void projectSaveComplete(String targetFile, XLptsDBProjectType loadedProject, boolean success); 
	

}
