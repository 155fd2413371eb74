package se.elnolia.security.launcher.testmode;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Properties;
import java.util.TreeMap;

import se.elnolia.security.launcher.eprops.EKEY;
import se.elnolia.security.launcher.eprops.EProps;
import se.elnolia.security.launcher.util.PropertyConstants;
import se.elnolia.security.utils.CliArguments;
import se.elnolia.security.utils.EmLogger;

public class TmPropertiesLoader {
	private static final EmLogger LOG = EmLogger.STARTER;

	/**
	 * Same key is read from the environment and from the command line properties.
	 */
	private static final String CONFIG_FILES = "TESTMODE_CFG_FILES";
	private static final String ROOT_DIR_TOKEN = "%ROOT_DIR%";
	
	/**
	 * Keyed by property, so a later source for the same property replaces the recorded origin.
	 */
	private static TreeMap<TmProperty, String> usedProperties = new TreeMap<TmProperty, String>(); 

	/* =====[ Public static methods ]============================================================ */
	/**
	 * Loads the test mode properties from config files and command line arguments.
	 * 
	 * @throws TmException
	 */
	public static void loadProperties() throws TmException {
		Properties cliProperties = CliArguments.CLI_ARGUMENTS.getProperties();
		EProps rev = EProps.getRevisionProperties();
		EProps ep = new EProps();	
		try {
			// Load properties from config files defined by environment variable
			ep.put(EKEY.ACTION, "Loading testmode properties from files defined by environment variable");
			String configFilesStr;
			// Environment files are loaded first; setValue without force keeps the first value, so
			// these win over later sources.
			if ((configFilesStr = System.getenv(CONFIG_FILES)) != null) {
				rev.set(EKEY.ENV_TESTMODE_CFG_FILES, "From ENV : " + CONFIG_FILES + "=" + configFilesStr);
				ep.set(EKEY.ENV_TESTMODE_CFG_FILES, "From ENV : " + CONFIG_FILES + "=" + configFilesStr);
				loadPropertiesFromFile( "FILE (environment)", configFilesStr);
			}

			// Parse config files defined by property
			ep.put(EKEY.ACTION, "Loading testmode properties from files defined on command line");
			if ((configFilesStr = cliProperties.getProperty(CONFIG_FILES)) != null) {
				// Removed from the forwarded arguments because it is consumed by the launcher
				// itself.
				CliArguments.CLI_ARGUMENTS.removeProperty(CONFIG_FILES);
				rev.append(EKEY.ENV_TESTMODE_CFG_FILES, "\n   ", "From cmdline : " + configFilesStr);
				loadPropertiesFromFile( "FILE (property)", configFilesStr);
			}

			// Parse and store all valid properties from command line into the internal
			// properties map (used for storing all properties that have been properly
			// parsed and validated)
			ep.put(EKEY.ACTION, "Removing parsed testmode arguments from command line arguments");
			// Command line values come last and, since storeValue sets without force, cannot
			// override values already read from files.
			ArrayList<String> validProperties = storeAllValidProperties( cliProperties, "CLI", null); 

			// After all processing of property file and command line properties, remove
			// any properties recognized by runner from command line (only
			// non-recognized properties should be forwarded to application)
			CliArguments.CLI_ARGUMENTS.removeProperties(validProperties);

			// Set/reset properties values according to test mode
			setPropertiesAccordingToTestMode();
			String resultingConfig = TmProperty.toStringAll();
			LOG.finest( TmUtilities.getLogMessage("Loaded properties from config files and CLI arguments:\n   " +resultingConfig ) );
			rev.put(EKEY.ENV_TESTMODE_CFG, "LauncherTestMode configuration: " +resultingConfig);
		}
		catch (Exception e) {
			ep.put(EKEY.PROBLEM_USER_LEVEL, "Failed loading configuration data at startup" );
			ep.put(EKEY.PROBLEM_DESIGNER_LEVEL, "Failed parsing LauncherTestMode configuration data" );
			// Reports the properties stored before the failure to help locate the failing source.
			ep.put(EKEY.JAVA_INFO, "Loaded so far : " +TmProperty.toStringAll() );
			throw new TmException( null, ep, e);
		}
	}

	/* =====[ Private static methods ]=========================================================== */

	/**
	 * @param _theOrigin description of where the file list came from
	 * @param configFilesStr comma separated list of config files
	 * @throws TmException
	 */
	private static void loadPropertiesFromFile( final String _theOrigin, final String configFilesStr) throws TmException {
		EProps ep = new EProps();
		ep.put(EKEY.ACTION, "Load test mode config from file");

		try {
			// Entries are split on commas only, with no trimming, so spaces around names become
			// part of the file path.
			String[] configFiles = configFilesStr.split(",");
			for (String configFile : configFiles) {
				ep.put(EKEY.INPUT_FILE, configFile);
				// The stream is not closed here.
				FileInputStream fis = new FileInputStream(configFile);

				// Separate parsing/reading properties from verification/storing
				// operation used to be able to report unassigned properties
				Properties properties = new Properties();
				properties.load(fis);
				// Parse and store all valid properties from the file into the internal
				// properties map (used for storing all properties that have been properly
				// parsed and validated)
				ep.put(EKEY.ACTION, "Validate and store all test mode config from file");
				storeAllValidProperties( properties, _theOrigin, configFile); 
			}
		}
		catch (IOException e) {
			LOG.finest( TmUtilities.getLogMessage("Failed loading test mode properties from file: '" + ep.get(EKEY.INPUT_FILE ) +"'" ), e );
			throw new TmException("Failed loading test mode properties from file'", ep, e);
		}
	}

	/**
	 * @param properties
	 * @param _theOrigin
	 * @param configFile
	 * @return the keys of all properties recognized as test mode properties
	 * @throws TmException
	 */
	private static ArrayList<String> storeAllValidProperties(Properties properties, final String _theOrigin, final String configFile) throws TmException {
		ArrayList<String> validPropertyKeys = new ArrayList<String>();

		// Iterate over the given properties
		for (Object tmpKey : properties.keySet()) {
			String key = (String)tmpKey;
			String value = properties.getProperty(key);
			
			// For example a value "%ROOT_DIR%/lib" gets the token replaced by
			// PropertyConstants.PROPERTY_ROOT.
			if (value.contains(ROOT_DIR_TOKEN)) {
				value = value.replace(ROOT_DIR_TOKEN, PropertyConstants.PROPERTY_ROOT);
			}

			// Handle valid internal TESTMODE properties
			TmProperty tmProperty;
			if ((tmProperty = storeValue(key,  value)) != null) {
				validPropertyKeys.add(key);
				storeLogInfo(tmProperty, _theOrigin, configFile);
			}
		}
		return validPropertyKeys;
	}

	/**
	 * @param key
	 * @param value
	 * @return the stored property, or null if the key is not a test mode property
	 * @throws TmException
	 */
	private static TmProperty storeValue(final String key,  final String value) throws TmException {
		try {
			// Handle valid internal TESTMODE properties
			TmProperty tmProperty = Enum.valueOf(TmProperty.class, key);
			// Forced, so within one call a key overwrites a value already stored from an earlier
			// file or the environment.
			tmProperty.setValue(true, value);

			return tmProperty;
		}
		catch (IllegalArgumentException e) {

		}

		LOG.finest( TmUtilities.getLogMessage("Property '" + key + "' is not recognized as a TESTMODE property" ) );
		return null;
	}

	/**
	 * storeLogInfo.
	 * 
	 * @param semlaProperty the stored property
	 * @param _theOrigin where the property came from
	 */
	private static void storeLogInfo( final TmProperty semlaProperty, final String _theOrigin, final String configFile) {
		StringBuffer sb = new StringBuffer();
		sb.append("\n      ");
		sb.append( _theOrigin);
		
		// If a file origin has been supplied add that as well
		if ( configFile != null) { 
			sb.append("\n      ");
			sb.append( configFile);
		}
		
		usedProperties.put( semlaProperty, sb.toString());
	}

	/**
	 * setPropertiesAccordingToTestMode.
	 */
	private static void setPropertiesAccordingToTestMode() {
		// Without TEST_MODE no mode-dependent values are applied.
		if (!TmProperty.TEST_MODE.isSet())
			return;

		TmTestMode testMode = TmTestMode.getEnum( TmProperty.TEST_MODE.getValue() );

		switch (testMode) {
			case BLACK:
				// BLACK clears these properties so they report not set rather than using their
				// defaults.
				TmProperty.HTTP_ROOT.reset();
				TmProperty.MIB.reset();
				TmProperty.MOM.reset();
				TmProperty.DISABLE_JARS.setValue(false, "false");
				TmProperty.DISABLE_SECONDARY_LAUNCHER.setValue(false, "false");
				TmProperty.DISABLE_SPLASH_WINDOW.setValue(false, "false");
				TmProperty.OVERRIDE_LIB.setValue(false, "");
				break;
			case COMMIT:
				// An empty string makes validateValue use the default value, so these paths are
				// validated again.
				TmProperty.HTTP_ROOT.setValue(false, "");
				TmProperty.MIB.setValue(false, "");
				TmProperty.MOM.setValue(false, "");
				TmProperty.DISABLE_JARS.setValue(false, "true");
				TmProperty.DISABLE_SECONDARY_LAUNCHER.setValue(false, "true");
				TmProperty.DISABLE_SPLASH_WINDOW.setValue(false, "true");
				TmProperty.OVERRIDE_LIB.setValue(false, "");
				break;
			case ECLIPSE:
				TmProperty.HTTP_ROOT.setValue(false, "");
				TmProperty.MIB.setValue(false, "");
				TmProperty.MOM.setValue(false, "");
				// ECLIPSE leaves OVERRIDE_LIB untouched, unlike the other modes.
				TmProperty.SEMLA.setValue(false, "");
				TmProperty.DISABLE_JARS.setValue(false, "true");
				TmProperty.DISABLE_SECONDARY_LAUNCHER.setValue(false, "true");
				TmProperty.DISABLE_SPLASH_WINDOW.setValue(false, "false");
				break;
			default:
				break;
		}
	}
}
