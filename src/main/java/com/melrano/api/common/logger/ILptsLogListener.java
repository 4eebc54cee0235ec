/*
 * Callback interface through which each new log entry is delivered to a listener.
 */
package com.melrano.api.common.logger;

public interface ILptsLogListener
{

   public void newLogGenerated(TLptsLog log);

}
