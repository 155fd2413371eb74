package se.elnolia.cello.mao;

import se.elnolia.cello.support.debug.MessageLog;
import se.elnolia.cello.support.servloc.ServiceLocatorFacade;

/**
 *
 * The UpgradeTrace is a static class.
 * The class gets a UpgradeTraceAccess implementation from the service repository.
 * The reference is stored in mySU_TraceFacade and it is used in
 * all trace method calls. If the facade cannot be found, the
 * trace is written to the TE log through MessageLog instead.
 */
public class UpgradeTrace {

      /**
       * Cached facade from the service repository. It stays null until a lookup succeeds, so every
       * call retries the lookup until the service is registered.
       */
      private static UpgradeTraceAccess mySU_TraceFacade = null;

      /************************************************************* \
      * find System Upgrade Trace Facade
      \*************************************************************/
      private static void findSystemUpgradeTraceFacade() throws Exception {

          // Lookup is unsynchronized. Concurrent first calls may each fetch the service, and the
          // last assignment wins.
          if (mySU_TraceFacade == null) {

            // The Class objects are loaded once by name through loadClass and kept in static
            // fields. A missing class raises NoClassDefFoundError, which the callers' catch
            // (Exception) does not catch.
            mySU_TraceFacade = (UpgradeTraceAccess)
            ServiceLocatorFacade.getRepository().getService(upgradeTraceAccessClass == null ? (upgradeTraceAccessClass = loadClass("se.elnolia.cello.mao.UpgradeTraceAccess")) : upgradeTraceAccessClass);
                 // A missing service is turned into an Exception so that every caller falls into
                 // its TE-log fallback.
                 if (mySU_TraceFacade == null) {
                     throw new Exception();
                 }
                 mySU_TraceFacade.debug( upgradeTraceClass == null ? (upgradeTraceClass = loadClass("se.elnolia.cello.mao.UpgradeTrace")) : upgradeTraceClass ,3,"findSystemUpgradeTraceFacade()", "Service System Upgrade Trace found." );
          }
      }


      /******************************************************\
      * valid( Class p_class, int p_level )
      *
      * Purpose:  Validate trace
      *
      * Description:
      * Checks trace validation through
      * the upgrade trace facade.
      *
      * Input:    p_class  The class that may write the trace
      *           p_level  The trace level
      * Output:   True/False, false if the facade cannot be found
      *
      \******************************************************/
      public static boolean valid(Class p_class, int p_level)  {

         // Returns false when the facade cannot be found, so callers skip their trace work.
         try {
             findSystemUpgradeTraceFacade();
             return mySU_TraceFacade.valid(p_class,p_level);

         } catch (Exception ex) {
             return false;
         }
      }

      /******************************************************\
                                 debug

        Purpose: Pass a debug trace to the upgrade trace facade

        Input:  class that writes the trace, the trace level,
                the method, an optional message and
                the console flag

        Output: No output from this method

        Error handling: Written to the TE log if the facade
                        cannot be found

      \******************************************************/
      public static void debug(Class p_class, int p_level,
                               String p_method){
          // The short forms default the message to "" and the console flag to true.
          debug(p_class,p_level,p_method,"",true);
      }

      public static void debug(Class p_class, int p_level,
                               String p_method, boolean p_console){
          debug(p_class,p_level,p_method,"",p_console);
      }

      public static void debug(Class p_class, int p_level,
                               String p_method, String p_message){
          debug(p_class,p_level,p_method,p_message,true);
      }

      public static void debug(Class p_class, int p_level,
                               String p_method, String p_message, boolean p_console){
          // Any exception, including one thrown by the facade itself, sends the trace to the TE
          // log instead.
          try {
              findSystemUpgradeTraceFacade();
              mySU_TraceFacade.debug(p_class,p_level,p_method,p_message,p_console);

          } catch (Exception ex) {
              writeDebugToTE_Log( p_class, p_level, p_method, p_message );
          }
      }


      /******************************************************\
                                info

        Purpose: Pass an info trace to the upgrade trace facade

        Input:  class that writes the trace, the method,
                the message and the console flag

        Output: No output from this method

        Error handling: Written to the TE log if the facade
                        cannot be found

      \******************************************************/
      public static void info(Class p_class, String p_method,
                              String p_message){
          info(p_class,p_method,p_message,true);
      }

      public static void info(Class p_class, String p_method,
                              String p_message, boolean p_console){
          try {
              findSystemUpgradeTraceFacade();
              mySU_TraceFacade.info(p_class,p_method,p_message,p_console);

          } catch (Exception ex) {
              // On the fallback path the console flag is dropped, and the slogan title is put in
              // front of the text.
              writeInfoToTE_Log(p_class,p_method,p_message,UpgradeTraceAccess.SLOGAN_TITLE_INFO);
          }
      }

      /******************************************************\
                                log

        Purpose: Pass a log trace to the upgrade trace facade

        Input:  class that writes the trace, the method,
                the message and the console flag

        Output: No output from this method

        Error handling: Written to the TE log if the facade
                        cannot be found

      \******************************************************/
      public static void log1(Class p_class, String p_method,
                              String p_message){
          log1(p_class,p_method,p_message,true);
      }

      public static void log1(Class p_class, String p_method,
                              String p_message, boolean p_console){
          try {
              findSystemUpgradeTraceFacade();
              mySU_TraceFacade.log1(p_class,p_method,p_message,p_console);

          } catch (Exception ex) {
              // log1 and log2 share the same "Log" title on the fallback path.
              writeInfoToTE_Log(p_class,p_method,p_message,UpgradeTraceAccess.SLOGAN_TITLE_LOG);
          }
      }

      public static void log2(Class p_class, String p_method,
                              String p_message){
          log2(p_class,p_method,p_message,true);
      }

      public static void log2(Class p_class, String p_method,
                              String p_message, boolean p_console){
          try {
              findSystemUpgradeTraceFacade();
              mySU_TraceFacade.log2(p_class,p_method,p_message,p_console);

          } catch (Exception ex) {
              writeInfoToTE_Log(p_class,p_method,p_message,UpgradeTraceAccess.SLOGAN_TITLE_LOG);
          }
      }

      /******************************************************\
                               warning

        Purpose: Pass a warning to the upgrade trace facade

        Input:  Class that writes the trace, the method,
                the warning description and the console flag

        Output: No output from this method

        Error handling: Written to the TE log if the facade
                        cannot be found

      \******************************************************/
      public static void warning(Class p_class, String p_method,
                                 String p_warning ) {
          warning(p_class,p_method,p_warning,true);
      }

      public static void warning(Class p_class, String p_method,
                                 String p_warning, boolean p_console ){

          try {
              findSystemUpgradeTraceFacade();
              mySU_TraceFacade.warning(p_class,p_method,p_warning,p_console);

          } catch (Exception ex) {
              writeInfoToTE_Log(p_class,p_method,p_warning,UpgradeTraceAccess.SLOGAN_TITLE_WARNING);
          }
      }

      /******************************************************\
                               error

        Purpose: Pass an error to the upgrade trace facade

        Input:  Class that writes the trace, the method,
                the error description, the failure caught, if any,
                and the console flag

        Output: No output from this method

        Error handling: Written to the TE log if the facade
                        cannot be found

      \******************************************************/
      public static void error(Class p_class, String p_method,
                               String p_error){
          // A null Throwable makes the fallback log without an exception cause.
          error(p_class, p_method, p_error, null, true);
      }

      public static void error(Class p_class, String p_method,
                               String p_error, boolean p_console){
          error(p_class, p_method, p_error, null, p_console);
      }

      public static void error(Class p_class, String p_method,
                               String p_error, Throwable p_exception){
          error(p_class,p_method,p_error,p_exception, true);
      }

      public static void error(Class p_class, String p_method,
                               String p_error, Throwable p_exception, boolean p_console){

          try {
              findSystemUpgradeTraceFacade();
              mySU_TraceFacade.error(p_class,p_method,p_error,p_exception, p_console);

          } catch (Exception ex) {
              writeErrorToTE_Log(p_class,p_method,p_error,p_exception);
          }
      }

      /******************************************************\
                        flush to trace file
        Purpose: Flush the upgrade trace to its trace file
      \******************************************************/
      public static void flushToTraceFile() {
          try {
              findSystemUpgradeTraceFacade();
              mySU_TraceFacade.flushToTraceFile();

          } catch (Exception ex) {
              // Reports a failed flush as a warning in the TE log.
              writeInfoToTE_Log( upgradeTraceClass == null ?
                      (upgradeTraceClass = loadClass("se.elnolia.cello.mao.UpgradeTrace")) : upgradeTraceClass,
                      "flushToTraceFile()",
                      "Failed to flush to trace file. System Upgrade trace function could not be found..",
                      UpgradeTraceAccess.SLOGAN_TITLE_WARNING );
          }
      }


      /******************************************************\
      * write debug to TE, levels above 9 are capped at 9
      \******************************************************/
      private static void writeDebugToTE_Log( Class p_class,
                                              int p_level,
                                              String p_method,
                                              String p_message ) {

          // Upgrade trace levels such as 25 to 29 or 70 to 73 are capped at 9 for MessageLog, so
          // 72 is written at level 9.
          if ( p_level > 9 ) p_level=9;
          MessageLog.trace( p_level, p_class, getMessageString( p_method, p_message ) );

      }

      /******************************************************\
      * write info to TE
      \******************************************************/
      private static void writeInfoToTE_Log( Class p_class,
                                             String p_method,
                                             String p_message,
                                             String p_title  ) {

          MessageLog.info( p_class, getMessageString( p_method, p_message, p_title ) );

      }

      /******************************************************\
      * write Error to TE
      \******************************************************/
      private static void writeErrorToTE_Log( Class p_class,
                                              String p_method,
                                              String p_message,
                                              Throwable p_exception  ) {

          if ( p_exception == null  ) {
              MessageLog.traceError( p_class, getMessageString( p_method, p_message ) );
          }
          else {
              MessageLog.traceError( p_class, getMessageString( p_method, p_message ), p_exception );
          }

      }

      private static String getMessageString( String p_method,
                                              String p_message,
                                              String p_title  ) {
          // Example: title "Log", method "m()", message "x" gives "Log - Method: m() Message: x".
          return new StringBuffer().append(p_title).append(" - ").append(getMessageString(p_method, p_message)).toString();
      }

      private static String getMessageString( String p_method, String p_message) {
          StringBuffer mess = new StringBuffer().append("Method: ").append(p_method);
          // A null message leaves out the " Message: " part. An empty message still adds it.
          if (p_message != null) {
              mess.append(" Message: ").append(p_message);
          }
          return mess.toString();

      }

        
      /**
       * Turns ClassNotFoundException into an unchecked NoClassDefFoundError with the original
       * error as its cause.
       */
      static Class loadClass(String name) {
    		try {
    			return Class.forName(name);
    	        } catch (ClassNotFoundException e) {
    	           throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
    		   
    	}
    	}

        /**
         * Caches for the Class objects, filled on first use.
         */
        static Class upgradeTraceAccessClass, upgradeTraceClass;

}
