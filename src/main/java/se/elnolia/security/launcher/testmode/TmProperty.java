/*
 * Defines the launcher's test-mode settings, where each constant holds a default, a set flag and a
 * current value. setValue passes every incoming value through validateValue. That method swaps in
 * the default for an empty string, then applies the property's own rule: a path check, a trailing
 * separator, a test mode name or a derived default. Until a property is set, its getters return
 * null (getBoolean returns false), and reset makes it unset again. The static helpers look at or
 * clear every constant at once, and toStringAll produces the summary that the loader logs.
 */
package se.elnolia.security.launcher.testmode;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import se.elnolia.security.launcher.eprops.EKEY;
import se.elnolia.security.launcher.eprops.EProps;
import se.elnolia.security.utils.EmLogger;

public enum TmProperty {
	/**
	 * The constructor argument is the value used when an empty string is set, so constants with an
	 * empty default keep an empty value.
	 */
	TEST_MODE(""),
	DISABLE_JARS(""),
	DISABLE_SECONDARY_LAUNCHER( "false" ),
	DISABLE_SPLASH_WINDOW( "false" ),
	OVERRIDE_LIB(""),
	SEMLA(""),
	HTTP_ROOT(TmPropertyDefaults.DEFAULT_HTTP_ROOT),
	MIB(TmPropertyDefaults.DEFAULT_MIB_FILE),
	MOM(TmPropertyDefaults.DEFAULT_MOM_FILE),
	LOGGING_CONFIG_FILE("");

	private static final EmLogger LOG = EmLogger.STARTER;
	private static final String EMPTY_STRING = "";
	private static final String MIB_PARSER_JAR = "mibparser.jar";
	private static final String PROBLEM_USER_LEVEL = "Error in test mode configuration data detected at startup";

	private final String defaultValue;
	/**
	 * Enum constants are singletons, so this state is shared by every caller in the JVM until
	 * reset is called.
	 */
	private boolean isSet = false;
	private String value = null;

	/**
	 * @param _defaultValue
	 */
	private TmProperty(String _defaultValue) {
		defaultValue = _defaultValue;
	}

	/**
	 * @return the value, or null if not set
	 */
	public String getValue() {
		return getStringValue();
	}

	/**
	 * @return the value interpreted as a boolean
	 */
	public boolean getBoolean() {
		String string = getStringValue();
		// Boolean.valueOf gives false for null and for any text other than "true" (case ignored),
		// so an unset property reads as false.
		boolean bool = Boolean.valueOf(string);
		return bool;
	}

	/**
	 * @return the comma separated value as a list
	 */
	public ArrayList<String> getArray() {
		// The split does not trim, so "a, b" gives "a" and " b".
		return new ArrayList<String>(Arrays.asList(getStringValue().split(",")));
	}

	/**
	 * @return true if a value has been set
	 */
	public boolean isSet() {
		return isSet;
	}

	/**
	 * @param force set the value even if already set
	 * @param value
	 * @throws TmException
	 */
	public void setValue(final boolean force, final String value) throws TmException {
		// TmPropertiesLoader stores file and command-line values with force true, so the last
		// source wins. Its test-mode presets pass false, so they only fill properties that are
		// still unset. If validateValue throws, isSet is left unchanged.
		if (force || !isSet) {
			this.value = validateValue(value);
			isSet = true;
		}
	}

	/**
	 * reset.
	 * 
	 * @throws TmException
	 */
	public void reset() throws TmException {
		value = null;
		isSet = false;
	}

	/**
	 * @return the name padded to a fixed width followed by the value
	 */
	public String toShortString() {
		StringBuilder sb = new StringBuilder(this.name());

		// Pads names to 14 characters so values line up, e.g. "MIB" gets 11 spaces before " = ".
		// Longer names such as DISABLE_SECONDARY_LAUNCHER get no padding.
		while (sb.length() < 14) {
			sb.append(' ');
		}

		if (isSet)
			sb.append(" = ").append(getValue());
		else
			sb.append(" : (not set)");

		return sb.toString();
	}
	
	@Override
	public String toString() {
		return "TmProperty." + toShortString();
	}

	private String getStringValue() {
		if (isSet)
			return value;
		else
			return null;
	}

	/**
	 * @param _value
	 * @return the validated and completed value
	 * @throws TmException
	 */
	private String validateValue(final String _value) throws TmException {
		final String EMethod = "TmProperty.validateValue";

		EProps ep = new EProps();
		ep.put(EKEY.ACTION, "Validating LauncherTestmode configuration data for " + name());
		ep.put(EKEY.JAVA_METHOD, EMethod );
		ep.put(EKEY.JAVA_PARAMS, ""+name()+" = '"+_value+"'" );
		ep.put(EKEY.JAVA_INFO, "Old value : " +toString() );
		ep.append(EKEY.ENV_OTHER_ENV, "\n   ",  "TESTMODE_CFG_FILES=" + System.getenv("TESTMODE_CFG_FILES") );

		String correctValue;

		// A null value is refused, so reset is the only way to make a property unset again.
		if (_value == null)
			throw new TmException("Cannot set value to 'null', use method reset instead");

		// For example, setting MIB to "" makes it DEFAULT_MIB_FILE, which is then checked as an
		// xml path below.
		if (_value.equals(EMPTY_STRING)) {
			value = defaultValue;
		}
		else
			value = _value;

		switch (this) {
			case HTTP_ROOT:
				ArrayList<String> completeHttpRoots = new ArrayList<String>();
				ArrayList<String> httpRoots = new ArrayList<String>(Arrays.asList(value.split(",")));

				// Each comma-separated root is checked as a readable directory and given a
				// trailing separator. On a '/' system, "DEFAULT,/srv/www" becomes the default root
				// and "/srv/www/", each ending in '/'.
				for (String httpRoot : httpRoots) {
					if (httpRoot.equals("DEFAULT"))
						httpRoot = TmPropertyDefaults.DEFAULT_HTTP_ROOT;
					validatePath(httpRoot, true, null);
					httpRoot = addSlash(httpRoot);

					completeHttpRoots.add(httpRoot);
				}

				correctValue = completeHttpRoots.get(0);
				for (int i = 1; i < completeHttpRoots.size(); i++) {
					correctValue += "," + completeHttpRoots.get(i);
				}
				break;
			case LOGGING_CONFIG_FILE:
				// Validate the whole path to the file without requiring an extension
				validatePath(value, false, EMPTY_STRING );
				correctValue = value;
				break;
			case MIB:
			case MOM:	
				validatePath(value, false, "xml");
				correctValue = value;
				break;
			case SEMLA:
				// An empty or "DEFAULT" value becomes the default override directory plus
				// mibparser.jar, which must then exist with a "jar" suffix.
				if (value.equals(EMPTY_STRING) || value.equals("DEFAULT")) {
					StringBuilder sb = new StringBuilder();
					sb.append(getDefaultOverrideLib());
					sb.append(MIB_PARSER_JAR);
					value = sb.toString();
				}
				validatePath(value, false, "jar");
				correctValue = value;
				break;
			case OVERRIDE_LIB:
				if (value.equals(EMPTY_STRING))
					value = getDefaultOverrideLib();

				validatePath(value, true, null);
				correctValue = addSlash(value);
				break;
			case TEST_MODE: 
				validateTestMode( value );
				correctValue = value;
				break;
			case DISABLE_JARS:
				if (value.equals(EMPTY_STRING))
					value = Boolean.toString(TmUtilities.runningFromEclipse());
				correctValue = value;
				break;
			case DISABLE_SECONDARY_LAUNCHER:
			case DISABLE_SPLASH_WINDOW:	
				correctValue = value;
				break;
			default:
				// Every current constant has its own case, so only a constant added without one
				// reaches here, and it fails the first time it is set.
				ep.put(EKEY.PROBLEM_USER_LEVEL, "Internal programming error in EMAS" );
				ep.put(EKEY.PROBLEM_DESIGNER_LEVEL, "No validation implemented for " +name() );
				throw new TmException( ep );
		}

		return correctValue;
	}

	/**
	 * @param path
	 * @return the path ending with a file separator
	 */
	private String addSlash(String path) {
		if (!path.endsWith(File.separator)) {
			path = path + File.separator;
		}
		return path;
	}

	/**
	 * Validate path for logging config file MIB and MOM files.
	 * 
	 * @param _path the path to validate
	 * @param _directory true if the path must be a directory
	 * @param _extension expected file extension, empty for any
	 * 
	 * @throws TmException
	 */
	private void validatePath(final String _path, final boolean _directory, final String _extension) throws TmException, IllegalArgumentException {
		EProps ep = new EProps();
		ep.put(EKEY.ACTION, "Validating path for test mode property " +name() );
		ep.put(EKEY.JAVA_PARAMS, "path="+_path+", directory="+_directory+", extension="+_extension );

		// Handle prevalidation logging
		StringBuffer sb = new StringBuffer();
		sb.append("Validating property ");
		sb.append(name());
		sb.append(" for value: '");
		sb.append(_path);
		sb.append("'");
		LOG.finest( TmUtilities.getLogMessage(sb.toString() ) );

		// Try to validate test mode property value
		try {
			// The checks run in order: existence, read access, directory, then extension. The
			// first one that fails throws.
			File file = new File(_path);
			if (!file.exists()) {
				ep.put(EKEY.PROBLEM_USER_LEVEL, PROBLEM_USER_LEVEL );
				ep.put(EKEY.PROBLEM_DESIGNER_LEVEL, "File/directory doesn't exist, " +_path );
				throw new TmException("File/directory doesn't exist, " + _path, ep, null);
			}
			if (!file.canRead()) {
				ep.put(EKEY.PROBLEM_USER_LEVEL, PROBLEM_USER_LEVEL );
				ep.put(EKEY.PROBLEM_DESIGNER_LEVEL, "No read access, " +_path );
				throw new TmException("No read access, " + _path, ep, null);
			}
			if (_directory && !file.isDirectory()) {
				ep.put(EKEY.PROBLEM_USER_LEVEL, PROBLEM_USER_LEVEL );
				ep.put(EKEY.PROBLEM_DESIGNER_LEVEL, "Not a directory, " +_path );
				throw new TmException("Not a directory, " + _path, ep, null);
			}
			// This is a plain suffix test with no dot required. The extension "xml" accepts
			// "a.xml". The test is skipped for directories and for an empty extension.
			if ( ! _directory && ! EMPTY_STRING.equals(_extension) && ! _path.endsWith(_extension)) {
				ep.put(EKEY.PROBLEM_USER_LEVEL, PROBLEM_USER_LEVEL );
				ep.put(EKEY.PROBLEM_DESIGNER_LEVEL, "Expected extension '"+_extension+"' not found for " +_path );
				throw new TmException("Expected extension '"+_extension+"' not found", ep, null);
			}
		}
		catch (TmException e) {
			// Logs the failure as a warning, then rethrows the same exception so setValue leaves
			// the property untouched.
			LOG.warning( TmUtilities.getLogMessage( "Failed " +sb.toString()), e );
			throw e;
		}
	}

	/**
	 * @param value
	 * @throws TmException 
	 */
	private void validateTestMode(final String value) throws TmException {
		TmTestMode testMode = TmTestMode.getEnum(value);
		// TmTestMode.getEnum is expected to return UNKNOWN for names it does not recognise. The
		// error lists every TmTestMode value as a hint.
		if (testMode == TmTestMode.UNKNOWN) {
			EProps ep = new EProps();
			ep.put(EKEY.ACTION, "Validating value for test mode property " +name() );
			ep.put(EKEY.JAVA_PARAMS, "value="+value );
			ep.put(EKEY.PROBLEM_USER_LEVEL, PROBLEM_USER_LEVEL );
			ep.put(EKEY.PROBLEM_DESIGNER_LEVEL, "Expected value should be one of: " +Arrays.toString(TmTestMode.values()) );
			throw new TmException("TEST_MODE value '" + value + "' not implemented.", ep, null);
		}
	}

	/**
	 * @return the default override library directory, built from the user home and the ClearCase view
	 * @throws TmException 
	 */
	private String getDefaultOverrideLib() {
		EProps ep = new EProps();
		ep.put(EKEY.ACTION, "Constructing default value for " +name() );
		String problemUserLevel = PROBLEM_USER_LEVEL;

		StringBuilder sb = new StringBuilder();
		// Builds <user.home>/BLACK_LIB/<view>/ using the platform separator character.
		sb.append(System.getProperty("user.home"));
		sb.append(File.separatorChar);
		sb.append("BLACK_LIB");
		sb.append(File.separatorChar);

		String view;
		if ((view = System.getenv("CLEARCASE_VIEW")) != null) {
			sb.append(view);
		}
		else if ((view = System.getenv("CLEARCASE_ROOT")) != null) {
			// Keeps only the last path segment, e.g. "/view/abc" gives "abc". If there is no
			// separator, lastIndexOf is -1, so the whole value is kept.
			int pos = view.lastIndexOf( File.separatorChar);
			view = view.substring( pos + 1 );
			sb.append(view);
		}
		else {
			ep.put(EKEY.PROBLEM_USER_LEVEL, problemUserLevel );
			ep.put(EKEY.PROBLEM_DESIGNER_LEVEL, "Environment variable CLEARCASE_VIEW undefined!" );
			// Throws when neither view variable is defined, so the empty OVERRIDE_LIB and SEMLA
			// defaults only work inside a view.
			throw new TmException( null, ep, null);
		}
			
		sb.append(File.separatorChar);
		return sb.toString();
	}

	public static boolean isAnyPropSet() {
		// Returns at the first constant that is set, so the answer is true if at least one
		// property holds a value.
		for (TmProperty tmProp : values()) {
			if (tmProp.isSet()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * resetAllProps.
	 */
	public static void resetAllProps() {
		for (TmProperty tmProp : values()) {
			// Clears the value and flag of every constant, but the defaults are kept for the next
			// setValue.
			tmProp.reset();
		}
	}

	/**
	 * @return all properties, one per line
	 */
	public static String toStringAll() {
		StringBuilder sb = new StringBuilder();
		 
		sb.append("TmProperty:");
		// Writes one padded line per constant in declaration order, including unset ones shown as
		// "(not set)".
		for (TmProperty tmProp : values()) {
			sb.append("\n   ").append( tmProp.toShortString() );
		}

		return sb.toString();
	}
}
