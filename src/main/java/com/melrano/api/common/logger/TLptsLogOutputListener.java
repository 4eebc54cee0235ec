/*
 * Writes each log entry it is told about as one text line to a UTF-8 file that is created when the
 * listener is built. The constructor builds a timestamped file name and opens the file only if the
 * licence check passes. On any failure the writer stays null, isReadyForOutput reports false and
 * later notifications are dropped. Each notification formats its line outside the lock and writes
 * it under the lock. closeOutput closes the file and, if that succeeds, stops further writes.
 */
package com.melrano.api.common.logger;

import com.melrano.api.common.TLptsFileUtil;
import com.melrano.api.common.TLptsTimeUtil;
import com.melrano.internal.ConfigLoader;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Date;

public class TLptsLogOutputListener implements ILptsLogListener
{

   private OutputStreamWriter writer   = null;
   /**
    * Guards the write call so that lines from concurrent loggers do not interleave in the file.
    */
   private final Object       lock     = new Object();
   final String               fileName;
   final boolean              dateOnly;


   public TLptsLogOutputListener(final String directoryName, final boolean dateOnly)
   {
      Date date = new Date();
      this.dateOnly = dateOnly;
      final String dateString = TLptsTimeUtil.getDateString(date, dateOnly, false);
      final String timeString = TLptsTimeUtil.getTimeString(date);

      // Colons are stripped from the whole name, so that any time part such as '12:30:45' becomes
      // '123045'.
      fileName = ("Log-" + dateString + "-" + timeString + ".txt").replaceAll(":", "");

      if (!ConfigLoader.isLicenceValid())
      {
         TLptsLogger.logError("licence.limit", "Operation not possible.", null);
         return;
      }

      try
      {
         // Backslashes become forward slashes and a trailing slash is added, so a directory
         // 'C:\logs' opens 'C:/logs/' followed by the file name.
         String dir = directoryName.replaceAll("\\\\", "/");
         if (!dir.endsWith("/"))
            dir = dir + "/";
         // A FileOutputStream opened this way truncates any existing file of the same name.
         final FileOutputStream fos = new FileOutputStream(dir + fileName);
         writer = new OutputStreamWriter(fos, "UTF-8");
      }
      catch (Exception e)
      {
         writer = null;
         TLptsLogger.logError("file.write.error", "Log File: " + TLptsFileUtil.getUserHomeLapetusDirectory() + fileName, e);
      }
   }


   public void closeOutput()
   {
      if (writer != null)
      {
         try
         {
            // A failed close is ignored and leaves the writer set.
            writer.close();
            writer = null;
         }
         catch (IOException e)
         {}
      }
     
   }


   public boolean isReadyForOutput()
   {
      return writer != null;
   }


   public String getFileName()
   {
      return fileName;
   }


   @Override
   public void newLogGenerated(final TLptsLog log)
   {
      // When the licence check fails, an error is logged and nothing is written.
      if (!ConfigLoader.isLicenceValid())
      {
         TLptsLogger.logError("licence.limit", "Operation not possible.", null);
         return;
      }
      
      if (log == null)
         return;

      if (writer == null)
         return;

      final Date d = new Date(log.getTimestamp().getTime());

      String str = "";
      // Stack trace frames are each followed by CRLF and come directly after the exception
      // message, with no separator.
      if (log.getException() != null)
      {
         for (StackTraceElement el : log.getException().getStackTrace())
            str += el.toString() + "\r\n";
      }

      synchronized (lock)
      {
         try
         {
            // Fields are colon-separated in this order: date, time, type, message, supporting
            // text, exception message, then the stack trace. Any write error is discarded.
            writer.write(TLptsTimeUtil.getDateString(d, dateOnly, false) + ":" + TLptsTimeUtil.getTimeString(d) + ":" + log.getType() + ":"
                  + log.getMessage() + ":" + log.getSupportingText() + ":" + log.getExceptionMessage() + str + "\r\n");
         }
         catch (Exception e)
         {
            // There was an error in writing to the stream. 
         }
      }
   }

}
