/*
 * Holds one log entry in final fields: type, main message, supporting text, optional exception and
 * id, with the time it was created. getExceptionMessage gives callers a non-null text for the
 * exception, whatever the exception carries.
 */
package com.melrano.api.common.logger;

import com.melrano.api.common.TLptsTimeUtil;

import java.sql.Timestamp;

public class TLptsLog
{

   private final Timestamp            timestamp;
   private final String               message;
   private final String               supportingText;
   private final Exception            exception;
   private final TLptsLogger.LOG_TYPE type;
   private final int                  id;


   public TLptsLog(TLptsLogger.LOG_TYPE type, final String message, final String supportingText, final Exception exception, final int id)
   {
      this.type = type;
      this.exception = exception;
      this.message = message;
      this.supportingText = supportingText;
      this.id = id;
      // The timestamp is taken at construction, so it records when the entry was created, not when
      // a listener receives it.
      this.timestamp = TLptsTimeUtil.getCurrentTime();
   }


   public Exception getException()
   {
      return exception;
   }


   /**
    * Tries the localized message first, then the plain message, skipping null or empty ones. If
    * both are unusable it returns the exception's class name, and it returns an empty string when
    * there is no exception.
    */
   public String getExceptionMessage()
   {
      if (exception == null)
         return "";
      if (exception.getLocalizedMessage() != null && !exception.getLocalizedMessage().isEmpty())
         return exception.getLocalizedMessage();
      if (exception.getMessage() != null && !exception.getMessage().isEmpty())
         return exception.getMessage();

      return "No message, but exception class is " + exception.getClass().getCanonicalName();
   }


   public String getMessage()
   {
      return message;
   }


   public String getSupportingText()
   {
      return supportingText;
   }


   public TLptsLogger.LOG_TYPE getType()
   {
      return type;
   }


   public int getId()
   {
      return id;
   }


   public Timestamp getTimestamp()
   {
      return timestamp;
   }

}
