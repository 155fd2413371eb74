/*
 * Holds one log entry: slogan title, timestamp, version, originating class and class name, method,
 * message, throwable, priority and a flag saying whether a property change shall be fired.
 * Constructors chain from the widest down to the eight-argument one. Fields that are not given
 * stay null, priority stays -1 and the flag stays false. The is...Log checks classify an entry by
 * an exact match on its slogan title. After construction only the version and the message can
 * change.
 */
package se.elnolia.cello.upgradepackage.trace.datacontainer;

public class LogContainer {

	private String mySloganTitle = null;

	private String myTimeStamp = null;

	private String mySU_Version = null;

	private Class myClass = null;

	private String myClassName = null;

	private String myMethod = null;

	private String myMessage = null;

	private Throwable myThrowable = null;

	/**
	 * <p>
	 * Priority of the log entry.
	 * 
	 * <p>
	 * If no priority is specified then the value -1 will be kept.
	 */
	private int myPriority = -1;

	private boolean myPropertyChangeShallBeFired = false;

	/**
	 * Short form: timestamp, version and class name stay null, priority stays -1 and the flag
	 * stays false.
	 */
	public LogContainer(String aSloganTitle, Class aClass,
			String aMethod, String aMessage, Throwable aThrowable) {

		mySloganTitle = aSloganTitle;
		myClass = aClass;
		myMethod = aMethod;
		myMessage = aMessage;
		myThrowable = aThrowable;

	}

	public LogContainer(String aSloganTitle, String aTimeStamp, String aSU_Version,
			Class aClass, String aClassName, String aMethod, String aMessage,
			Throwable aThrowable) {

		mySloganTitle = aSloganTitle;
		myTimeStamp = aTimeStamp;
		mySU_Version = aSU_Version;
		myClass = aClass;
		myClassName = aClassName;
		myMethod = aMethod;
		myMessage = aMessage;
		myThrowable = aThrowable;

	}

	public LogContainer(String aSloganTitle, String aTimeStamp, String aSU_Version,
			Class aClass, String aClassName, String aMethod, String aMessage,
			Throwable aThrowable, boolean aPropertyChangeShallBeFired) {
			
			// Sets all shared fields through the eight-argument constructor before setting the
			// flag, so priority stays -1.
			this(aSloganTitle, aTimeStamp, aSU_Version, aClass, aClassName, aMethod, aMessage, aThrowable);

			myPropertyChangeShallBeFired = aPropertyChangeShallBeFired;

	}

	/**
	 * <p>
	 * 
	 * @param aPriority
	 *            Priority of the log entry.
	 */
	public LogContainer(String aSloganTitle, String aTimeStamp, String aSU_Version,
			Class aClass, String aClassName, String aMethod, String aMessage,
			Throwable aThrowable, int aPriority, boolean aPropertyChangeShallBeFired) {
			
			// Chains through the flag constructor, which reaches the eight-argument one; priority
			// is set last and is the only field this form adds.
			this(aSloganTitle, aTimeStamp, aSU_Version, aClass, aClassName, aMethod, aMessage, aThrowable, aPropertyChangeShallBeFired);

			myPriority = aPriority;

	}
	
	public boolean getPropertyChangeShallBeFired() {
		 return myPropertyChangeShallBeFired;
	}
	
	public String getSloganTitle() {
			return mySloganTitle;
		}

	public String getTimeStamp() {
			return myTimeStamp;
		}

	public String getSU_Version() {
			return mySU_Version;
		}

	public void setSU_Version(String aSU_Version) {
		 mySU_Version = aSU_Version;
		}

	public String getMethod() {
		return myMethod;
	}

	public Throwable getThrowable() {
		return myThrowable;
	}

	public Class getTheClass() {
		return myClass;
	}

	public String getClassName() {
		return myClassName;
	}

	public String getMessage() {
		return myMessage;
	}

	public int getPriority() {
		return myPriority;
	}

	public boolean isDebugLog() {
		return isMySloganTitleEqualTo( "Debug");
	}

		
	public boolean isErrorLog() {
		return isMySloganTitleEqualTo( "E R R O R");
	}

	public boolean isInfoLog() {
		return isMySloganTitleEqualTo( "I N F O");
	}

	/**
	 * Either of two titles counts as a plain log, so an entry titled SuTestLog is also a log.
	 */
	public boolean isLogLog() {	
		return (isMySloganTitleEqualTo( "Log") || (isMySloganTitleEqualTo( "SuTestLog")));	
	}

	public boolean isWarningLog() {
		return isMySloganTitleEqualTo( "W A R N I N G");
	}

	/**
	 * Exact, case-sensitive comparison; the slogan title must not be null, because equals is
	 * called on it rather than on aValue.
	 */
	private boolean isMySloganTitleEqualTo(String aValue) {
		boolean retVal = false;
		
		if ((mySloganTitle.equals(aValue)) == true)  {
			retVal = true;
		}
		
		return retVal;
	}

	public void appendBeforeMessage(String aValue) {
		// Prefixes the message, e.g. aValue "A: " on message "x" gives "A: x"; a null message
		// becomes the text "null" after the prefix.
		myMessage = new StringBuffer().append(aValue).append(myMessage).toString();
	}
	
	public String toString() {
		
		// Puts every field on its own tab-indented line, with null values shown as null.
		StringBuffer retVal = new StringBuffer();
		
		retVal.append("\n\t").append("myClass: ").append(myClass);
		retVal.append("\n\t").append("myClassName: ").append(myClassName);
		retVal.append("\n\t").append("myMessage: ").append(myMessage);
		retVal.append("\n\t").append("myMethod: ").append(myMethod);
		retVal.append("\n\t").append("mySloganTitle: ").append(mySloganTitle);
		retVal.append("\n\t").append("mySU_Version: ").append(mySU_Version);
		retVal.append("\n\t").append("myThrowable: ").append(myThrowable);
		retVal.append("\n\t").append("myTimeStamp: ").append(myTimeStamp);
		retVal.append("\n\t").append("myPriority: ").append(myPriority);
		retVal.append("\n\t").append("myPropertyChangeShallBeFired: ").append(myPropertyChangeShallBeFired);
		
		return retVal.toString();
	}

	
}
