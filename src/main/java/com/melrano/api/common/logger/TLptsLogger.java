/*
 * Keeps an in-memory history of log entries behind one private singleton and pushes each new entry
 * to the registered listeners. Most public static calls lock the singleton and hand off to a
 * private add, snapshot or reset method, and those methods also lock the log list. Adding to the
 * list makes the list itself call each listener synchronously, on the caller's thread, before the
 * add returns. Key-based calls look up the key in the errors resource bundle and keep the extra
 * text or the exception message as supporting text. After each add the oldest entry may be
 * trimmed, and clearing or an explicit reset sends a RESET entry to each listener.
 */
package com.melrano.api.common.logger;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JFrame;

/**
* Application wide logger class.  All error messages, warnings and internal messages are sent via this class
* to be stored and distributed out to registered ILptsLogListeners  
* All calls to the methods are forwarded to the private instance and synchronized on it.
*
*/
public class TLptsLogger
{

   /**
    * RESET entries carry empty texts and are created only by notifyListenersReset.
    */
   public enum LOG_TYPE
   {
      ERROR, WARNING, DEBUG, MESSAGE, RESET
   }

   /**
    * maximum number of logs kept before the oldest are culled 
    */
   private int                         maxLogListSize = 1000;
   /**
    * Kept so that removeConsoleListener can find the default listener installed by the
    * constructor.
    */
   private ILptsLogListener            consoleListener;
   private static final TLptsLogger    instance       = new TLptsLogger();
   /**
    * The synchronizedList wrapper's monitor is the one that synchronized(logList) blocks take, so
    * steps such as checking the size and then removing stay atomic. The wrapped list's add is what
    * notifies the listeners.
    */
   private final List<TLptsLog>        logList        = Collections.synchronizedList(new NotifyingLogList<TLptsLog>());
   private final List<ILptsLogListener> listeners      = Collections.synchronizedList(new LinkedList<ILptsLogListener>());
   /**
    * Loaded here once, then replaced by a fresh lookup in each key-based add. The fallback
    * branches use whichever bundle was loaded last.
    */
   private ResourceBundle                resourceBundle = ResourceBundle.getBundle("bundles.xml.errors", Locale.getDefault());
   /**
    * Stamped as the id of every entry created from now on, including RESET entries. It is zero
    * until setRecipientId is called.
    */
   private int                           recipientId;

   /**
    * parent frame for popups
    *  
    */
   private JFrame                      popupParentFrame = null;


   public static void setPopupParentFrame(JFrame frame)
   {
      synchronized (instance)
      {
         instance.popupParentFrame = frame;
      }
   }


   /**
    * sets the number of logs to be retained in memory
    */
   public static void setMaxLogListSize(final int newMaxLimit)
   {
      synchronized (instance)
      {
         // Nothing is removed here; the new limit is checked by trimLogList after the next add.
         instance.maxLogListSize = newMaxLimit;
      }
   }


   /**
    * sets the recipient id attached to all new logs 
    */
   public static void setRecipientId(final int newRecipientId)
   {
      synchronized (instance)
      {
         instance.recipientId = newRecipientId;
      }
   }


   /**
    * Sends a reset message to the listeners.
    */
   public static void sendResetToListeners()
   {
      synchronized (instance)
      {
         instance.notifyListenersReset();
      }
   }


   /**
    * logs an error message
    */
   public static TLptsLog logError(String message, final Exception jve)
   {
      TLptsLog log;
      synchronized (instance)
      {
         // Holding the singleton's monitor orders entry creation against the setters, so
         // recipientId cannot change while an entry is built. All listeners have run by the time
         // this returns.
         log = instance.addError(message, jve);
      }
      return log;
   }


   /**
    * In the key variant, the key is looked up in the errors bundle, and the text becomes the
    * supporting text. When the text is null or empty, the exception's localized message is used
    * instead.
    */
   public static TLptsLog logError(String key, String text, final Exception jve)
   {
      TLptsLog log;
      synchronized (instance)
      {
         log = instance.addError(key, text, jve);

      }
      return log;
   }


   /**
    * logs a warning
    */
   public static TLptsLog logWarning(String message, final Exception jve)
   {
      TLptsLog log;
      synchronized (instance)
      {
         log = instance.addWarning(message, jve);
      }
      return log;
   }


   public static TLptsLog logWarning(String key, String text, final Exception jve)
   {
      TLptsLog log;
      synchronized (instance)
      {
         log = instance.addWarning(key, text, jve);
      }
      return log;
   }


   /**
    * logs a debug comment
    */
   public static TLptsLog logDebug(String message, final Exception jve)
   {
      TLptsLog log;
      synchronized (instance)
      {
         log = instance.addDebug(message, jve);
      }
      return log;
   }


   public static TLptsLog logDebug(String key, String text, final Exception jve)
   {
      TLptsLog log;
      synchronized (instance)
      {
         log = instance.addDebug(key, text, jve);
      }
      return log;
   }


   /**
    * logs a message
    */
   public static TLptsLog logMessage(String message, final Exception jve)
   {
      TLptsLog log;
      synchronized (instance)
      {
         log = instance.addMessage(message, jve);
      }
      return log;
   }

   
   public static TLptsLog logMessage(String key, String text, final Exception jve )
   {
     TLptsLog log;
     synchronized (instance)
     {
        log = instance.addMessage(key, text, jve);
     }
     return log;
   }


   /**
    * returns a copy of the current log
    */
   public static List<TLptsLog> getLogList(final boolean newestFirst)
   {
      synchronized (instance)
      {
         // The returned list is newly built, so callers may change it, but it holds the same
         // TLptsLog objects as the history.
         return instance.snapshotLogs(newestFirst);
      }
   }


   public static int getLogListSize()
   {
      synchronized (instance)
      {
         return instance.getLogCount();
      }
   }


   /**
    * removes all logs from the log list.<br>
    * returns true if logs were removed, false if already empty
    */
   public static boolean clearLogList()
   {
      boolean removed = false;

      synchronized (instance)
      {
         // The nested lock on the list makes the size check and the clear one step against
         // concurrent adds.
         synchronized (instance.logList)
         {
            if (instance.logList.size() > 0)
            {
               instance.logList.clear();
               removed = true;
            }
         }
         // Listeners get a RESET entry even when nothing was removed.
         instance.notifyListenersReset();
      } // synchronized(instance)

      return removed;
   }


   public static void removeConsoleListener()
   {
      // Locks only the listener list, not the singleton.
      synchronized (instance.listeners)
      {
         instance.detachConsoleListener();
      }
   }


   public static void addListener(ILptsLogListener listener)
   {
      synchronized (instance.listeners)
      {
         // Removing first means a listener already present (by equals) is moved to the end of the
         // notification order rather than being called twice.
         instance.listeners.remove(listener); // remove if already in list
         instance.listeners.add(listener);
      }
   }


   public static void removeListener(final ILptsLogListener listener)
   {
      synchronized (instance)
      {
         synchronized (instance.listeners)
         {
            instance.listeners.remove(listener);
         }
      }
   }


   public static void showProgress()
   {
      // Prints a single dot with no newline and takes no lock.
      if (instance != null)
         instance.printDot(true);
   }


   /***********************************************************************************************
    *
    * INSTANCE
    *
    * private methods ( can only be called on instance under synch block )
    *
    ***********************************************************************************************/

   private class NotifyingLogList<E> extends LinkedList<E>
   {
      /**
       * Each listener is notified only after the element is stored, while this list's monitor and
       * then the listeners lock are held. Each listener therefore runs on the logging thread and
       * holds up further logging until it returns. The cast expects only TLptsLog elements.
       */
      @Override
      public synchronized boolean add(E element)
      {
         final boolean r = super.add(element);
         synchronized (listeners)
         {
            // for each listener report arrival of new log
            for (final ILptsLogListener l : listeners)
               l.newLogGenerated((TLptsLog) element);
         }
         return r;
      };
   }


   private void printDot(final boolean showProgress)
   {
      if (showProgress)
         System.out.print(".");
   }


   private TLptsLogger()
   {
      recipientId = 0;

      /**
       * add default listener (console output)
       */
      listeners.add(consoleListener = new ILptsLogListener()
      {
         @Override
         public void newLogGenerated(final TLptsLog log)
         {
            // Only ERROR entries reach the console; warnings, debug entries, messages and RESET
            // entries are ignored.
            if (!log.getType().equals(LOG_TYPE.ERROR))
               return; // only output errors

            String text;
            // Joins the message and the supporting text. 'Save failed.' with 'disk full' prints
            // 'Save failed. disk full', 'Save failed' prints 'Save failed : disk full', and an
            // empty message prints just 'disk full'.
            if (log.getMessage().trim().endsWith("."))
               text = log.getMessage().trim() + " " + log.getSupportingText().trim();
            else if (!log.getMessage().trim().isEmpty())
               text = log.getMessage().trim() + " : " + log.getSupportingText().trim();
            else
               text = log.getSupportingText().trim();

            // write to console
            System.out.println(text);

         }

      });
   }


   private void detachConsoleListener()
   {
      listeners.remove(consoleListener);
   }


   private TLptsLog passLog(final TLptsLog log)
   {

      // Returns its argument unchanged, so wrapping a new entry in it does not change what is
      // stored.
      return log;
   }


   private List<TLptsLog> snapshotLogs(final boolean newestFirst)
   {
      synchronized (logList)
      {
         if (newestFirst)
         {
            // Inserting each entry at index 0 reverses the order, so a history of [A, B, C] gives
            // [C, B, A].
            final List<TLptsLog> revList = Collections.synchronizedList(new LinkedList<TLptsLog>());
            for (final TLptsLog log : logList)
               revList.add(0, log);
            return revList;
         }
         else
            return Collections.synchronizedList(new LinkedList<TLptsLog>(logList));
      }
   }


   private int getLogCount()
   {
      synchronized (logList)
      {
         return logList.size();
      }
   }


   private void notifyListenersReset()
   {
      synchronized (listeners)
      {
         // send a reset log to each listener
         for (final ILptsLogListener l : listeners)
            l.newLogGenerated(new TLptsLog(LOG_TYPE.RESET, "", "", null, recipientId));
      }
   }


   private void trimLogList()
   {
      synchronized (logList)
      {
         // Removes at most one oldest entry per call. With the default limit of 1000, the 1001st
         // add drops the first entry and the size returns to 1000.
         if (logList.size() > maxLogListSize)
            logList.remove(0);
      }
   }


   private TLptsLog addError(String message, Exception jve)
   {
      TLptsLog log;

      synchronized (logList)
      {
         logList.add(passLog(log = new TLptsLog(LOG_TYPE.ERROR, message, "", jve, recipientId)));

      }
      // Trimming takes the list lock again after the add has released it.
      trimLogList();
      return log;
   }


   private TLptsLog addError(final String key, String text, Exception jve)
   {
      // With neither text nor exception, the supporting text is empty.
      final String extraTxt = (text == null || text.isEmpty()) ? (jve == null ? "" : jve.getLocalizedMessage()) : text;
      TLptsLog log;
      synchronized (logList)
      {
         try
         {
            // The bundle is looked up again on each call, so a changed default locale applies to
            // the next entry.
            resourceBundle = ResourceBundle.getBundle("bundles.xml.errors", Locale.getDefault());
            logList.add(passLog(log = new TLptsLog(LOG_TYPE.ERROR, resourceBundle.getString(key), extraTxt, jve, recipientId)));
         }
         catch (Exception e)
         {
            // A missing key or bundle leads here. The entry uses the generic 'tlptslogger.message'
            // text followed by the raw key. If that key is also missing, the exception propagates
            // to the caller.
            logList.add(passLog(log = new TLptsLog(LOG_TYPE.ERROR, resourceBundle.getString("tlptslogger.message") + " "
                  + key, extraTxt, jve, recipientId)));
         }
      }
      trimLogList();
      return log;
   }


   private TLptsLog addWarning(String message, Exception jve)
   {
      TLptsLog log;
      synchronized (logList)
      {
         logList.add(passLog(log = new TLptsLog(LOG_TYPE.WARNING, message, "", jve, recipientId)));
      }
      trimLogList();
      return log;
   }


   private TLptsLog addWarning(final String key, String text, Exception jve)
   {
      // Same supporting-text rule and bundle lookup as the key variant of addError, but the
      // entry's type is WARNING.
      final String extraTxt = (text == null || text.isEmpty()) ? (jve == null ? "" : jve.getLocalizedMessage()) : text;

      TLptsLog log;
      synchronized (logList)
      {
         try
         {
            resourceBundle = ResourceBundle.getBundle("bundles.xml.errors", Locale.getDefault());
            logList.add(passLog(log = new TLptsLog(LOG_TYPE.WARNING, resourceBundle.getString(key), extraTxt, jve, recipientId)));
         }
         catch (Exception e)
         {
            // Same fallback as addError: the generic text plus the raw key.
            logList.add(passLog(log = new TLptsLog(LOG_TYPE.WARNING, resourceBundle.getString("tlptslogger.message") + " "
                  + key, extraTxt, jve, recipientId)));
         }
      }
      trimLogList();
      return log;
   }


   private TLptsLog addDebug(String message, Exception jve)
   {
      TLptsLog log;
      synchronized (logList)
      {
         logList.add(passLog(log = new TLptsLog(LOG_TYPE.DEBUG, message, "", jve, recipientId)));
      }
      trimLogList();
      return log;
   }


   private TLptsLog addDebug(final String key, String text, Exception jve)
   {
      // Same rule and lookup as addError, with the DEBUG type.
      final String extraTxt = (text == null || text.isEmpty()) ? (jve == null ? "" : jve.getLocalizedMessage()) : text;

      TLptsLog log;

      synchronized (logList)
      {
         try
         {
            resourceBundle = ResourceBundle.getBundle("bundles.xml.errors", Locale.getDefault());
            logList.add(passLog(log = new TLptsLog(LOG_TYPE.DEBUG, resourceBundle.getString(key), extraTxt, jve, recipientId)));
         }
         catch (Exception e)
         {
            logList.add(passLog(log = new TLptsLog(LOG_TYPE.DEBUG, resourceBundle.getString("tlptslogger.message") + " "
                  + key, extraTxt, jve, recipientId)));
         }
      }
      trimLogList();
      return log;
   }


   private TLptsLog addMessage(String message, Exception jve)
   {
      TLptsLog log;
      synchronized (logList)
      {
         logList.add(log = new TLptsLog(LOG_TYPE.MESSAGE, message, "", jve, recipientId));
         // passLog is called after the add here rather than around it; since it returns its
         // argument, the stored entry is the same.
         passLog(log);
      }
      trimLogList();
      return log;
   }


   private TLptsLog addMessage(final String key, String text, Exception jve)
   {
      // Same rule and lookup as addError, with the MESSAGE type.
      final String extraTxt = (text == null || text.isEmpty()) ? (jve == null ? "" : jve.getLocalizedMessage()) : text;

      TLptsLog log;
      
      synchronized (logList)
      {
         try
         {
            resourceBundle = ResourceBundle.getBundle("bundles.xml.errors", Locale.getDefault());
            logList.add(passLog(log = new TLptsLog(LOG_TYPE.MESSAGE, resourceBundle.getString(key), extraTxt, jve, recipientId)));
         }
         catch (Exception e)
         {
            // Falls back to the generic text plus the raw key, as the other key-based adds do.
            logList.add(passLog(log = new TLptsLog(LOG_TYPE.MESSAGE, resourceBundle.getString("tlptslogger.message") + " "
                  + key, extraTxt, jve, recipientId)));
         }
      }
      // As in every add, trimming runs after the listeners have already been notified of the new
      // entry.
      trimLogList();
      return log;
   }


}
