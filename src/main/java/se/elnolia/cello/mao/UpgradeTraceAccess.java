package se.elnolia.cello.mao;

/** 
*
* Interface for trace and fail facade.
*/
public interface UpgradeTraceAccess {

 /**
 * The level to trace when upgrade method is entered.
 */
 static final public int SUDOM_METHOD_ENTER  = 25;
 /**
 * The level to trace when upgrade method is returned.
 */
 static final public int SUDOM_METHOD_RETURN = 26;
 /**
 * The level to trace when upgrade data shall be traced in methods
 * that are executed frequently.
 */
 static final public int SUDOM_METHOD_LOW   =  27;
 /**
 * The level to trace when upgrade data shall be traced in methods
 * that are executed scarcely.
 */
 static final public int SUDOM_METHOD_HIGH  =  28;
 /**
 * The level to trace when upgrade data shall be traced in
 * auto test case methods.
 */
 static final public int SUDOM_AUTO_TEST_PRIO  =  29;


  /**
  * The level to trace when method is entered.
  */
  static final public int MAO_METHOD_ENTER  = 70;
  /**
  * The level to trace when method is returned.
  */
  static final public int MAO_METHOD_RETURN = 71;
  /**
  * The level to trace when data shall be traced in methods
  * that are executed frequently.
  */
  static final public int MAO_METHOD_LOW   =  72;
  /**
  * The level to trace when data shall be traced in methods
  * that are executed scarcely.
  */
  static final public int MAO_METHOD_HIGH  =  73;

 /***********************************************************************\
 Slogan title
 ***********************************************************************/
 static final public String SLOGAN_TITLE_SUTESTLOG         = "SuTestLog";
 /**
  * The slogan titles go in front of the text in TE-log fallback lines, for example "W A R N I N G
  * - Method: ...".
  */
 static final public String SLOGAN_TITLE_INFO              = "I N F O";
 static final public String SLOGAN_TITLE_LOG               = "Log";
 static final public String SLOGAN_TITLE_WARNING           = "W A R N I N G";
 static final public String SLOGAN_TITLE_DEBUG             = "Debug";
 static final public String SLOGAN_TITLE_ERROR             = "E R R O R";


 /**
  * Constant defined here and not used within these files.
  */
 static final public boolean DEFAULT_PROP_CHANGE_IND_ALLOWED = true;

 /** checking valid
 */
 public boolean valid( Class p_class, int p_traceLevel );

 /** logging the data
 */
 public void  log1( Class p_class, String p_method, String p_cause );

 /** logging the data
 */
 public void  log1( Class p_class, String p_method, String p_cause, boolean p_console  );

 /** logging the data
 */
 public void  log2( Class p_class, String p_method, String p_cause );

 /** logging the data
 */
 public void  log2( Class p_class, String p_method, String p_cause, boolean p_console  );

 /** debugging the data, if valid
 */
 public void  debug( Class p_class, int p_traceLevel, String p_method );

 /**
  * The boolean overloads take the console flag that UpgradeTrace passes through, true in its short
  * forms.
  */
 public void  debug( Class p_class, int p_traceLevel, String p_method, boolean p_console );

 /** debugging the data, if valid
 */
 public void  debug( Class p_class, int p_traceLevel, String p_method, String p_description );

 /** debugging the data, if valid
 */
 public void  debug( Class p_class, int p_traceLevel, String p_method, String p_description, boolean p_console );

 /** information about what is performed at special occations
 */
 public void info( Class p_class, String p_method, String p_description );

 /**
  * Same as the three-argument info, plus the console flag.
  */
 public void info( Class p_class, String p_method, String p_description, boolean p_console );

 /** warining of serious errors and wrong output
 */
 public void warning( Class p_class, String p_method, String p_description );

 /**
  * Same as the three-argument warning, plus the console flag.
  */
 public void warning( Class p_class, String p_method, String p_description, boolean p_console );

 /** fail tracing, unrecoverable errors
 */
 public void error( Class p_class, String p_method, String p_description );

 /**
  * Same as the three-argument error, plus the console flag.
  */
 public void error( Class p_class, String p_method, String p_description, boolean p_console );

 /**
  * Also records the failure that caused the error.
  */
 public void error( Class p_class, String p_method, String p_description , Throwable p_cause );

 /**
  * The full form that UpgradeTrace.error calls, with a cause that may be null.
  */
 public void error( Class p_class, String p_method, String p_description, Throwable p_cause, boolean p_console );

  /** flush trace file
  */
 public void flushToTraceFile();

}
