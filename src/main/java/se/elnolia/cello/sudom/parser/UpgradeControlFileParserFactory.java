package se.elnolia.cello.sudom.parser;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Set;
import java.util.Vector;

import org.xml.sax.InputSource;
import org.xml.sax.Parser;
import org.xml.sax.helpers.ParserFactory;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.su.extsuif.upgradepackage.util.helpers.StringUtils;
import se.elnolia.cello.sudom.extsuif.proxy.interfaces.SU_DOM_ListenerInterface;
import se.elnolia.cello.sudom.parser.dom.DocumentObjectUpgradePackage;
import se.elnolia.cello.sudom.parser.dom.OptimizeInterface;
import se.elnolia.cello.sudom.parser.dom.productdata.ProductData;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;
import se.elnolia.cello.sudom.proxy.DocumentObjectProxy;
import se.elnolia.cello.sudom.proxy.DocumentObjectProxyInterface;
import se.elnolia.cello.sudom.proxy.OptimizedDocumentObjectProxy;
import se.elnolia.cello.sudom.proxy.OptimizedDocumentObjectProxyInterface;
import se.elnolia.cello.sudom.proxy.exceptions.UpgradeControlFileParserException;

/**
 * Factory class for SAX parser instances that can parse the Upgrade Control
 * File i.e. provide Document instances for that purpose. Only one instance of
 * the factory is needed within a JVM. Calling clients should use method
 * instance() to get a handle to the single instance.
 * <p>
 * Note also that the factory provides the single interface to SU DOM proxy for
 * the calling classes.
 */
public class UpgradeControlFileParserFactory {

	/** A handle to the single instance of UpgradeControlFileParserFactory */
	private static UpgradeControlFileParserFactory myInstance = null;

	/** A set of SU_DOM_ListenerInterface */
	private Collection mySU_DOM_ListenerInterfaces = new HashSet();

	/**
	 * A Hashtable of several pairs of ParserInformation where the key for each
	 * pair is the product number, revision of the UCF that has been parsed with
	 * the information.
	 * 
	 */
	private Hashtable myParsers = new Hashtable();

	/** Parser to use internally */
	private static String ParserClass = "com.microstar.xml.SAXDriver";

	/**
	 * Constructor
	 */
	private UpgradeControlFileParserFactory() {
		if (UpgradeTrace.valid(getClass(), 25)) {
			UpgradeTrace.debug(getClass(), 25, "UpgradeControlFileParserFactory()");
		}
		// The constructor registers itself as the single instance, so instance() only needs to
		// call new; any other way of constructing would overwrite the stored instance.
		myInstance = this;
	}

	/**
	 * This method is used by proxies when they need to get informed about create
	 * and merge document object.
	 * 
	 * @param aSU_DOM_ListenerInterface
	 *          A pointer to the instance of the SU DOM Proxy
	 */
	public void addAsListener(SU_DOM_ListenerInterface aSU_DOM_ListenerInterface) {
		if (UpgradeTrace.valid(getClass(), 25)) {
			UpgradeTrace.debug(getClass(), 25, "addAsListener(SU_DOM_ListenerInterface aSU_DOM_ListenerInterface)", "aSU_DOM_ListenerInterface: " + aSU_DOM_ListenerInterface);
		}
		mySU_DOM_ListenerInterfaces.add(aSU_DOM_ListenerInterface);
	}

	/**
	 * Method to get a Handle to the current internally stored parsers for different
	 * product numbers, revisions
	 */
	public void print() {
		Enumeration theEnum = myParsers.keys();
		String theParserKey = null;
		ParserInformation theParserInformation = null;

		while (theEnum.hasMoreElements()) {
			theParserKey = (String) theEnum.nextElement();
			theParserInformation = (ParserInformation) myParsers.get(theParserKey);

			UpgradeTrace.log1(getClass(), "toString()", "theParserKey: " + theParserKey + "theParserInformation: " + theParserInformation);
		}
	}

	/**
	 * This method is used by proxies when they no longer want to become informed
	 * about create and merge document object.
	 * 
	 * @param aSU_DOM_ListenerInterface
	 *          A pointer to the instance of the SU DOM Proxy
	 */
	public void removeAsListener(SU_DOM_ListenerInterface aSU_DOM_ListenerInterface) {
		if (UpgradeTrace.valid(getClass(), 25)) {
			UpgradeTrace.debug(getClass(), 25, "removeAsListener(SU_DOM_ListenerInterface aSU_DOM_ListenerInterface)", "aSU_DOM_ListenerInterface: " + aSU_DOM_ListenerInterface);
		}
		mySU_DOM_ListenerInterfaces.remove(aSU_DOM_ListenerInterface);
	}

	/**
	 * This method searches and gets a stored document object that represents a
	 * previously parsed UCF (aProductNumber.aRevision).
	 * 
	 * @param aProductNumber
	 *          The product number of the upgrade package, ex: CXP102/1
	 * @param aRevision
	 *          The revision of the upgrade package, ex: R1A01
	 * 
	 * @return If no UP with aProductNumber and aRevision then null will be
	 *         returned, else the document object based on the UCF with aProductNumber
	 *         and aRevision.
	 * 
	 */
	private DocumentObjectUpgradePackage getDocumentObjectForUpgradePackage(String aProductNumber, String aRevision) throws ParserFactoryException {
		String methodSignature = "getDocumentObjectForUpgradePackage(String aProductNumber, String aRevision)";

		if (UpgradeTrace.valid(getClass(), 25)) {
			UpgradeTrace.debug(getClass(), 25, methodSignature, "aProductNumber: " + aProductNumber + "\n\taRevision: " + aRevision + "\n\tmyParsers: " + myParsers);
		}

		try {
			if (UpgradeTrace.valid(getClass(), 27)) {
				UpgradeTrace.debug(getClass(), 27, methodSignature, "The stored document objects for Upgrade Package are:: " + "\n\tmyParsers: " + myParsers);
			}

			// Look up if the Hashtable for product numbers, revisions and
			// ParserInformation contains parser information for the
			// aProductNumber and aRevision.
			ParserInformation theParserInformation = (ParserInformation) myParsers.get(aProductNumber + "_" + aRevision);

			// A missing entry is not an error: null is returned. Only unexpected exceptions during
			// the lookup are wrapped in ParserFactoryException.
			if (theParserInformation == null) {
				// No parser existed for the given productnumber and revision
				return null;
			} else {
				// A parser with given product number and revision does already
				// exist
				ControlFileDocumentHandler theControlFileDocumentHandler = theParserInformation.getControlFileDocumentHandler();
				if (theControlFileDocumentHandler == null) {
					// An existing ParserInformation did not contain a
					// ControlFileDocumentHandler object. Return null.
					return null;
				} else {
					return theControlFileDocumentHandler.getDocumentObjectForUpgradePackage();
				}
			}
		} catch (Exception e) {
			UpgradeTrace.error(getClass(), methodSignature, "Exception caught when searching for a document object for the specific upgrade package, \n\tProduct number: " + aProductNumber + "\n\tProduct revision: " + aRevision + ".\n\tException message: " + e.getMessage(), e);
			throw new ParserFactoryException("Exception caught when searching for a document object for the specific upgrade package, \n\tProduct number: " + aProductNumber + "\n\tProduct revision: " + aRevision + ".\n\tException message: " + e.getMessage());
		}
	}

	/**
	 * This method gets a stored document object that represents a previously
	 * parsed UCF (aProductNumber.aRevision).
	 * 
	 * @param aParserKeyInformation
	 *          The information key contains both product number and product
	 *          revision for the upgrade package.
	 * 
	 * @return If a previous parser for the key not could be found null will be
	 *         returned, else a document object based on the key information will
	 *         be returned.
	 */
	public DocumentObjectUpgradePackage getDocumentObjectForUpgradePackage(ParserKeyInformation aParserKeyInformation) throws ParserFactoryException {
		if (UpgradeTrace.valid(getClass(), 25)) {
			UpgradeTrace.debug(getClass(), 25, "getDocumentObjectForUpgradePackage(ParserKeyInformation aParserKeyInformation)", "aParserKeyInformation: " + aParserKeyInformation + "\n\tmyParsers: " + myParsers);
		}

		return this.getDocumentObjectForUpgradePackage(aParserKeyInformation.getProductNumber(), aParserKeyInformation.getProductRevision());
	}

	/**
	 * This method parses the UCF and returns a new instance of
	 * DocumentObjectProxy for the parsed UCF.
	 * 
	 * @param anAbsolutePathToControlFile
	 *          The absolute path to the UCF.
	 * @param aProductNumber
	 *          Product number of UCF to be parsed
	 * @param aProductRevision
	 *          Product revision of UCF to be parsed
	 * @param anIsValidationRequired
	 *          true=all parsed files will be validated
	 * @return the new DocumentObject instance for the parsed UCF
	 * @throws UpgradeControlFileParserException
	 * @throws UpgradeControlFileNotFoundException
	 * @throws ParserFactoryException
	 */
	public DocumentObjectProxyInterface getDocumentObjectProxyInterface(String anAbsolutePathToControlFile, String aProductNumber, String aProductRevision, boolean anIsValidationRequired) throws UpgradeControlFileParserException, UpgradeControlFileNotFoundException, ParserFactoryException {
		String methodSignature = "getDocumentObjectProxyInterface(String anAbsolutePathToControlFile, String aProductNumber, String aProductRevision, boolean anIsValidationRequired)";

		if (UpgradeTrace.valid(getClass(), 25)) {
			UpgradeTrace.debug(getClass(), 25, methodSignature, "anAbsolutePathToControlFile: " + anAbsolutePathToControlFile + "\n\taProductNumber: " + aProductNumber + "\n\taProductRevision: " + aProductRevision + "\n\tanIsValidationRequired: " + anIsValidationRequired + "\n\tmyParsers: " + myParsers);
		}

		try {
			// Parse the whole UCF for all main elements
			ParserKeyInformation theParserKeyInformation = this.parseControlFile(anAbsolutePathToControlFile, anIsValidationRequired);
			// The key returned from parsing carries the product number and revision read from the
			// UCF itself, not values from the caller. The aProductNumber and aProductRevision
			// arguments only appear in the trace output.
			DocumentObjectUpgradePackage theDocumentObjectUpgradePackage = instance().getDocumentObjectForUpgradePackage(theParserKeyInformation);

			// Set up a DocumentObjectProxy for the parsed UCF.
			return new DocumentObjectProxy(theDocumentObjectUpgradePackage);
		} catch (UpgradeControlFileNotFoundException e) {
			throw e;
		} catch (ParserFactoryException e) {
			throw e;
		} catch (UpgradeControlFileParserException e) {
			throw e;
		} catch (Throwable e) {
			UpgradeTrace.error(getClass(), methodSignature, "Throwable caught when searching for a document object for the specific upgrade package, anAbsolutePathToControlFile: " + anAbsolutePathToControlFile + "\n\taProductNumber: " + aProductNumber + "\n\taProductRevision: " + aProductRevision + "\n\tanIsValidationRequired: " + anIsValidationRequired + "\n\tmyParsers: " + myParsers + "\n\tThrowable message: " + e, e);
			throw new ParserFactoryException("Class name: " + this.getClass().getName() + "Throwable caught when searching for a document object for the specific upgrade package, " + "\n\tThrowable message: " + e);
		}
	}

	/**
	 * This method parses the requested main elements of the UCF and returns a new
	 * instance of DocumentObjectProxy for the parsed UCF.
	 * 
	 * @param anAbsolutePathToControlFile
	 *          The absolute path to the UCF
	 * @param aMainElementHolder
	 *          The main elements that has to be parsed
	 * @param anValidationIsNeeded
	 *          true=all parsed files will be validated
	 * 
	 * @return the new DocumentObject instance for the parsed UCF
	 * @throws UpgradeControlFileParserException
	 * @throws UpgradeControlFileNotFoundException
	 * @throws ParserFactoryException
	 */
	public DocumentObjectProxyInterface getDocumentObjectProxyInterface(String anAbsolutePathToControlFile, MainElementHolder aMainElementHolder, boolean anValidationIsNeeded) throws UpgradeControlFileParserException, UpgradeControlFileNotFoundException, ParserFactoryException {
		String methodSignature = "getDocumentObjectProxyInterface(String anAbsolutePathToControlFile, MainElementHolder aMainElementHolder, boolean anValidationIsNeeded)";

		if (UpgradeTrace.valid(getClass(), 25)) {
			UpgradeTrace.debug(getClass(), 25, methodSignature, "anAbsolutePathToControlFile: " + anAbsolutePathToControlFile + "\n\taMainElementHolder: " + aMainElementHolder + "\n\tanValidationIsNeeded: " + anValidationIsNeeded + "\n\tmyParsers: " + myParsers);
		}

		try {
			/** Information key to store and get the parser information with. */
			ParserKeyInformation theParserKeyInformation = instance().parseMainElements(anAbsolutePathToControlFile, aMainElementHolder, anValidationIsNeeded);
			DocumentObjectUpgradePackage theDocumentObjectUpgradePackage = instance().getDocumentObjectForUpgradePackage(theParserKeyInformation);

			// Set up a DocumentObjectProxy for the parsed UCF.
			return new DocumentObjectProxy(theDocumentObjectUpgradePackage);
		} catch (UpgradeControlFileNotFoundException e) {
			throw e;
		} catch (ParserFactoryException e) {
			throw e;
		} catch (UpgradeControlFileParserException e) {
			throw e;
		} catch (Throwable e) {
			UpgradeTrace.error(getClass(), methodSignature, "Throwable caught when searching for a document object for the specific upgrade package, \n\taMainElementHolder: " + aMainElementHolder + "\n\tanAbsolutePathToControlFile: " + anAbsolutePathToControlFile + "\n\tmyParsers: " + myParsers + "\n\tThrowable message: " + e, e);
			throw new ParserFactoryException("Class name: " + this.getClass().getName() + "Throwable caught when searching for a document object for the specific upgrade package, " + "\n\tThrowable message: " + e);
		}
	}

	/**
	 * This method returns a new instance of DocumentObjectProxy for a parsed UCF.
	 * If no previous parsing of the UCF has ben performed then the UCF will be
	 * parsed (by this method) and a DocumentObjectProxy instance will be returned.
	 * If a previous parsing of the UCF already exists then a pre-stored
	 * DocumentObjectProxy instance for the parsed UCF will be returned.
	 * 
	 * @param anAbsolutePathToControlFile
	 *          The absolute path to the UCF
	 * @param aProductNumber
	 *          Product number of UCF to be parsed
	 * @param aProductRevision
	 *          Product revision of UCF to be parsed
	 * @param aMainElementHolder
	 *          The main elements that has to be parsed
	 * @param anIsValidationNeeded
	 *          true=all parsed files will be validated
	 * @return the new DocumentObject instance for the parsed UCF
	 * @throws UpgradeControlFileParserException
	 * @throws UpgradeControlFileNotFoundException
	 * @throws ParserFactoryException
	 */
	public DocumentObjectProxyInterface getDocumentObjectProxyInterface(String anAbsolutePathToControlFile, String aProductNumber, String aProductRevision, MainElementHolder aMainElementHolder, boolean anIsValidationNeeded) throws UpgradeControlFileParserException, UpgradeControlFileNotFoundException, ParserFactoryException {
		String methodSignature = "getDocumentObjectProxyInterface(String anAbsolutePathToControlFile, String aProductNumber, String aProductRevision, MainElementHolder aMainElementHolder, boolean anIsValidationNeeded)";

		if (UpgradeTrace.valid(getClass(), 25)) {
			UpgradeTrace.debug(getClass(), 25, methodSignature, "anAbsolutePathToControlFile: " + anAbsolutePathToControlFile + "\n\taProductNumber: " + aProductNumber + "\n\taProductRevision: " + aProductRevision + "\n\taMainElementHolder: " + aMainElementHolder + "\n\tanIsValidationNeeded: " + anIsValidationNeeded + "\n\tmyParsers: " + myParsers);
		}

		/** Information key to store and get the parser information with. */
		ParserKeyInformation theParserKeyInformation = null;

		try {
			/**
			 * Handle to the one existing instance of the
			 * UpgradeControlFileParserFactory.
			 */
			UpgradeControlFileParserFactory theUpgradeControlFileParserFactory = instance();

			/** Parse the UCF for the main elements of interest */
			theParserKeyInformation = theUpgradeControlFileParserFactory.parseMainElements(new ParserKeyInformation(aProductNumber, aProductRevision), anAbsolutePathToControlFile, aMainElementHolder, anIsValidationNeeded);

			/** Information for this parsed UCF */
			ParserInformation theParserInformation = (ParserInformation) myParsers.get(theParserKeyInformation.getKey());

			// Only one optimized proxy is created for each stored entry, and later calls reuse it.
			// This is why repeated calls for the same UCF return the same proxy instance.
			if (theParserInformation.getOptimizedDocumentObjectProxyInterface() == null) {
				/** The document object for the parsed UCF (different parts) */
				DocumentObjectUpgradePackage theDocumentObjectUpgradePackage = theUpgradeControlFileParserFactory.getDocumentObjectForUpgradePackage(theParserKeyInformation);

				theParserInformation.setOptimizedDocumentObjectProxyInterface(new OptimizedDocumentObjectProxy(theDocumentObjectUpgradePackage));
			}

			// Optimization is run again only when this call actually parsed something new and the
			// proxy reports that it is already optimized. This lets newly parsed main elements
			// pass through optimize() as well.
			if (theParserKeyInformation.isParsed() && theParserInformation.getOptimizedDocumentObjectProxyInterface().isOptimized()) {
				theParserInformation.getOptimizedDocumentObjectProxyInterface().optimize();
			}

			return theParserInformation.getOptimizedDocumentObjectProxyInterface();
		} catch (UpgradeControlFileNotFoundException e) {
			throw e;
		} catch (ParserFactoryException e) {
			throw e;
		} catch (UpgradeControlFileParserException e) {
			throw e;
		} catch (Throwable e) {
			UpgradeTrace.error(getClass(), methodSignature, "Throwable caught when searching for a document object for the specific upgrade package, \n\tProduct number: " + aProductNumber + "\n\tProduct revision: " + aProductRevision + ".\n\taMainElementHolder: " + aMainElementHolder + "\n\tanIsValidationNeeded: " + anIsValidationNeeded + "\n\tanAbsolutePathToControlFile: " + anAbsolutePathToControlFile + "\n\ttheParserKeyInformation: " + theParserKeyInformation + "\n\tmyParsers: " + myParsers + "\n\tThrowable message: " + e, e);
			throw new ParserFactoryException("Class name: " + this.getClass().getName() + "Throwable caught when searching for a document object for the specific upgrade package, " + "\n\tProduct number: " + aProductNumber + "\n\tProduct revision: " + aProductRevision + "." + "\n\tThrowable message: " + e);
		}
	}

	/**
	 * This method returns a new instance of
	 * OptimizedDocumentObjectProxyInterface for a parsed UCF. If no previous
	 * parsing of the UCF has ben performed then the UCF will be parsed (by this
	 * method) and a OptimizedDocumentObjectProxyInterface instance will be
	 * returned. If a previous parsing of the UCF already exists then a pre-stored
	 * OptimizedDocumentObjectProxyInterface instance for the parsed UCF will be
	 * returned.
	 * 
	 * @param anAbsolutePathToControlFile
	 *          The absolute path to the UCF
	 * @param aProductNumber
	 *          Product number of UCF to be parsed
	 * @param aProductRevision
	 *          Product revision of UCF to be parsed
	 * @param aMainElementHolder
	 *          The main elements that has to be parsed
	 * @param anIsValidationNeeded
	 *          true=all parsed files will be validated
	 * 
	 * @return the new DocumentObject instance for the parsed UCF
	 * @throws UpgradeControlFileParserException
	 * @throws UpgradeControlFileNotFoundException
	 * @throws ParserFactoryException
	 */
	public OptimizedDocumentObjectProxyInterface getOptimizedDocumentObjectProxyInterface(String anAbsolutePathToControlFile, String aProductNumber, String aProductRevision, MainElementHolder aMainElementHolder, boolean anIsValidationNeeded) throws UpgradeControlFileParserException, UpgradeControlFileNotFoundException, ParserFactoryException {
		String methodSignature = "getOptimizedDocumentObjectProxyInterface(String anAbsolutePathToControlFile, String aProductNumber, String aProductRevision, MainElementHolder aMainElementHolder, boolean anIsValidationNeeded)";

		if (UpgradeTrace.valid(getClass(), 25)) {
			UpgradeTrace.debug(getClass(), 25, methodSignature, "anAbsolutePathToControlFile: " + anAbsolutePathToControlFile + "\n\taProductNumber: " + aProductNumber + "\n\taProductRevision: " + aProductRevision + "\n\taMainElementHolder: " + aMainElementHolder + "\n\tanIsValidationNeeded: " + anIsValidationNeeded + "\n\tmyParsers: " + myParsers);
		}

		try {
			/** Get handle to the optimized proxy instance for the parsed UCF */
			OptimizedDocumentObjectProxyInterface theOptimizedDocumentObjectProxyInterface = (OptimizedDocumentObjectProxyInterface) this.getDocumentObjectProxyInterface(anAbsolutePathToControlFile, aProductNumber, aProductRevision, aMainElementHolder, anIsValidationNeeded);

			/** Optimize the proxy */
			((OptimizeInterface) theOptimizedDocumentObjectProxyInterface).optimize();

			return theOptimizedDocumentObjectProxyInterface;
		} catch (UpgradeControlFileNotFoundException e) {
			throw e;
		} catch (ParserFactoryException e) {
			throw e;
		} catch (UpgradeControlFileParserException e) {
			throw e;
		} catch (Throwable e) {
			UpgradeTrace.error(getClass(), methodSignature, "Throwable caught when searching for a document object for the specific upgrade package, \n\tProduct number: " + aProductNumber + "\n\tProduct revision: " + aProductRevision + "." + "\n\tThrowable message: " + e, e);
			throw new ParserFactoryException("Class name: " + this.getClass().getName() + "Throwable caught when searching for a document object for the specific upgrade package, " + "\n\tProduct number: " + aProductNumber + "\n\tProduct revision: " + aProductRevision + "." + "\n\tThrowable message: " + e);
		}
	}

	/**
	 * This method enables the user to get the keys for the currently parsed
	 * Upgrade Control Files.
	 * 
	 * @return Array of product number_revisions that have been used to store parser
	 *         information
	 */
	public String[] getParserKeys() {
		if (UpgradeTrace.valid(UpgradeControlFileParserFactory.class, 25)) {
			UpgradeTrace.debug(UpgradeControlFileParserFactory.class, 25, "getParserKeys()");
		}

		/**
		 * Handle to the key set of myParsers, each element represents a key i.e.
		 * product key, revision
		 */
		Set theParserKeys = myParsers.keySet();
		/** Iterator for traversing myParsers */
		Iterator theIter = theParserKeys.iterator();
		/** Array of parser keys */
		String[] myParserKeys = new String[theParserKeys.size()];
		int idx = 0;

		while (theIter.hasNext()) {
			// The array is sized from the same key set before the loop, so idx cannot go past its
			// length as long as myParsers is not changed during the copy.
			myParserKeys[idx++] = (String) theIter.next();
		}

		UpgradeTrace.log1(UpgradeControlFileParserFactory.class, "getParserKeys()", "myParserKeys: " + myParserKeys + "\n\n\tmyParsers: " + myParsers);

		return myParserKeys;
	}

	/**
	 * This method creates (and returns to the caller) the single instance of the
	 * UpgradeControlFileParserFactory class. Only one instance of this factory is
	 * allowed to exist within a JVM.
	 * 
	 * @return the instance of UpgradeControlFileParserFactory
	 */
	public static UpgradeControlFileParserFactory instance() {
		if (UpgradeTrace.valid(UpgradeControlFileParserFactory.class, 25)) {
			UpgradeTrace.debug(UpgradeControlFileParserFactory.class, 25, "instance()");
		}

		// The null check and the creation are not synchronized, so two threads calling this method
		// at the same time can each create an instance, and the one that registers last wins.
		if (myInstance == null) {
			new UpgradeControlFileParserFactory();
		}

		if (UpgradeTrace.valid(UpgradeControlFileParserFactory.class, 27)) {
			UpgradeTrace.debug(UpgradeControlFileParserFactory.class, 27, "instance()", "myInstance: " + myInstance);
		}
		return myInstance;
	}

	/**
	 * Method to get a parser to parse all main elements of the Upgrade Control
	 * File.
	 * 
	 * @param anAbsolutePathToControlFile
	 *          A handle to the UCF (absolute path)
	 * @param aValidationNeeded
	 *          true = parsed files will be validated
	 * 
	 * @return Key information for the parsed or existing parser to be used by the
	 *         user later on in order to retrieve the Document Object for the UCF
	 */
	public ParserKeyInformation parseControlFile(String anAbsolutePathToControlFile, boolean aValidationNeeded) throws UpgradeControlFileNotFoundException, UpgradeControlFileParserException {
		if (UpgradeTrace.valid(getClass(), 25)) {
			UpgradeTrace.debug(getClass(), 25, "parseControlFile(String anAbsolutePathToControlFile, boolean aValidationNeeded)", "\tanAbsolutePathToControlFile: " + anAbsolutePathToControlFile + "\n\taValidationNeeded: " + aValidationNeeded + "\n\tmyParsers: " + myParsers);
		}
		return this.parseMainElements(anAbsolutePathToControlFile, MainElementNames.getAll(), aValidationNeeded);
	}

	/**
	 * Method to get a parser to parse the Upgrade Control File. If the same file
	 * already is parsed, only the main elements not yet parsed will be parsed;
	 * i.e. the already parsed main elements will not be parsed again.
	 * 
	 * @param aParserKeyInformation
	 *          information used as a parser key when storing the parser
	 *          information for the UCF being parsed
	 * @param anAbsolutePathToControlFile
	 *          Absolute path to UCF
	 * @param aValidationNeeded
	 *          true = parsed files will be validated
	 * 
	 * 
	 * @return Key information for the parsed or existing parser to be used by the
	 *         user later on in order to retrieve the Document Object for the UCF
	 */
	public ParserKeyInformation parseControlFile(ParserKeyInformation aParserKeyInformation, String anAbsolutePathToControlFile, boolean aValidationNeeded) throws UpgradeControlFileNotFoundException, UpgradeControlFileParserException {
		String methodSignature = "parseControlFile(ParserKeyInformation aParserKeyInformation, String anAbsolutePathToControlFile, boolean aValidationNeeded)";
		if (UpgradeTrace.valid(getClass(), 25)) {
			UpgradeTrace.debug(getClass(), 25, methodSignature, "aParserKeyInformation: " + aParserKeyInformation + "\t\nanAbsolutePathToControlFile: " + anAbsolutePathToControlFile + "\t\naValidationNeeded: " + aValidationNeeded + "\n\tmyParsers: " + myParsers);
		}
		return this.parseMainElements(aParserKeyInformation, anAbsolutePathToControlFile, MainElementNames.getAll(), aValidationNeeded);
	}

	/**
	 * This method parses the control file to create a document object for it. Note
	 * the document object is NOT stored with other stored document objects and is
	 * not stored in attribute myParsers, i.e. the ParserKeyInformation is not
	 * generated.
	 * 
	 * @param anAbsolutePathToControlFile
	 *          Absolute path to UCF
	 * @param aValidationNeeded
	 *          true = parsed files will be validated
	 * 
	 * @return the document object for the parsed UCF
	 * @throws UpgradeControlFileNotFoundException
	 * @throws UpgradeControlFileParserException
	 */
	public DocumentObjectUpgradePackage parseMainElementsNoSave(String anAbsolutePathToControlFile, boolean aValidationNeeded) throws UpgradeControlFileNotFoundException, UpgradeControlFileParserException {
		String methodSignature = "parseMainElementsNoSave(String anAbsolutePathToControlFile, MainElementHolder aNameOfMainElementsToBeParsed, boolean aValidationNeeded)";
		if (UpgradeTrace.valid(getClass(), 25)) {
			UpgradeTrace.debug(getClass(), 25, methodSignature, "\n\tanAbsolutePathToControlFile: " + anAbsolutePathToControlFile + "\n\taValidationNeeded: " + aValidationNeeded + "\n\tmyParsers: " + myParsers);
		}
		return parseMainElementsNoSave(anAbsolutePathToControlFile, MainElementNames.getAll(), aValidationNeeded);
	}

	/**
	 * This method parses the control file to create a document object for it. Note
	 * the document object is NOT stored with other stored document objects and is
	 * not stored in attribute myParsers, i.e. the ParserKeyInformation is not
	 * generated.
	 * 
	 * @param anAbsolutePathToControlFile
	 *          Absolute path to UCF
	 * @param aNameOfMainElementsToBeParsed
	 *          The name of the main elements to be parsed
	 * @param aValidationNeeded
	 *          true = parsed files will be validated
	 * 
	 * @return the document object for the parsed UCF
	 * @throws UpgradeControlFileNotFoundException
	 * @throws UpgradeControlFileParserException
	 */
	public DocumentObjectUpgradePackage parseMainElementsNoSave(String anAbsolutePathToControlFile, MainElementHolder aNameOfMainElementsToBeParsed, boolean aValidationNeeded) throws UpgradeControlFileNotFoundException, UpgradeControlFileParserException {
		String methodSignature = "parseMainElementsNoSave(String anAbsolutePathToControlFile, MainElementHolder aNameOfMainElementsToBeParsed, boolean aValidationNeeded)";

		if (UpgradeTrace.valid(getClass(), 25)) {
			UpgradeTrace.debug(getClass(), 25, methodSignature, "\n\tanAbsolutePathToControlFile: " + anAbsolutePathToControlFile + "\n\taNameOfMainElementsToBeParsed: " + aNameOfMainElementsToBeParsed + "\n\taValidationNeeded: " + aValidationNeeded + "\n\tmyParsers: " + myParsers);
		}

		/** Handle to the control file */
		File theControlFileHandle = new File(anAbsolutePathToControlFile);

		/** The document object based on the UCF */
		DocumentObjectUpgradePackage theDocumentObjectForUpgradePackage = null;

		if (!theControlFileHandle.exists()) {
			UpgradeTrace.error(getClass(), methodSignature, "The upgrade control file at absolute path '" + anAbsolutePathToControlFile + "' is not found." + "\n\taValidationNeeded: " + aValidationNeeded);
			throw new UpgradeControlFileNotFoundException("The upgrade control file at absolute path '" + anAbsolutePathToControlFile + "' is not found.");
		}

		try {
			/**
			 * Ensure that at least the main elements of Product Data and Transform
			 * has been added to the parsing. They are always needed.
			 */
			if (!aNameOfMainElementsToBeParsed.contains("ProductData")) {
				aNameOfMainElementsToBeParsed.add(MainElementNames.get("ProductData"));
			}
			if (!aNameOfMainElementsToBeParsed.contains("Transform")) {
				aNameOfMainElementsToBeParsed.add(MainElementNames.get("Transform"));
			}

			/**
			 * The parser for the Upgrade Control File (UCF) to be used for the specific
			 * Upgrade Package (Product number, Revision) and for the specific
			 * UpgradeControlFile (UCF) itself.
			 */
			Parser theParser = this.createParser();

			/**
			 * The document handler to use when parsing the UCF. Updates the document
			 * object with the parsed information.
			 */
			ControlFileDocumentHandler theControlFileDocumentHandler = new ControlFileDocumentHandler(theControlFileHandle, aNameOfMainElementsToBeParsed, aValidationNeeded);

			/** Pointer to the error handler instance to be used by the parser */
			ControlFileErrorHandler theErrorHandler = new ControlFileErrorHandler(theControlFileHandle);

			theParser.setDocumentHandler(theControlFileDocumentHandler);
			theParser.setErrorHandler(theErrorHandler);

			if (UpgradeTrace.valid(getClass(), 25)) {
				UpgradeTrace.debug(getClass(), 25, methodSignature, "START (NO SAVE OF PARSER KEY) PARSING THE UCF" + "\n\tanAbsolutePathToControlFile: " + anAbsolutePathToControlFile + "\n\taNameOfMainElementsToBeParsed: " + aNameOfMainElementsToBeParsed + "\n\n\tmyParsers: " + myParsers);
			}
			this.startParsing(theParser, theControlFileHandle);
			if (UpgradeTrace.valid(getClass(), 25)) {
				UpgradeTrace.debug(getClass(), 25, methodSignature, "STOP (NO SAVE OF PARSER KEY) PARSING THE UCF");
			}

			// Nothing is stored in myParsers, so the parser and its handlers are not kept after
			// this method returns.
			theDocumentObjectForUpgradePackage = theControlFileDocumentHandler.getDocumentObjectForUpgradePackage();

			if (theDocumentObjectForUpgradePackage == null) {
				UpgradeTrace.error(getClass(), methodSignature, "No document object did exist for UpgradePackage." + "\n\tThe upgrade control file is " + anAbsolutePathToControlFile);
				throw new UpgradeControlFileParserException("No document object did exist for UpgradePackage." + "\n\tThe upgrade control file is " + anAbsolutePathToControlFile);
			}

			return theDocumentObjectForUpgradePackage;
		} catch (UpgradeControlFileParserException e) {
			if (UpgradeTrace.valid(getClass(), 25)) {
				UpgradeTrace.debug(getClass(), 25, methodSignature, "\n\taNameOfMainElementsToBeParsed: " + aNameOfMainElementsToBeParsed + "\n\tanAbsolutePathToControlFile: " + anAbsolutePathToControlFile + "\n\taValidationNeeded: " + aValidationNeeded + "\n\tUpgradeControlFileParserException info: " + e);
			}
			throw e;
		} catch (Throwable e) {
			UpgradeTrace.error(getClass(), methodSignature, "Throwable caught when parsing requested main elements of the upgrade control file. " + "\n\taNameOfMainElementsToBeParsed: " + aNameOfMainElementsToBeParsed + "\n\tanAbsolutePathToControlFile: " + anAbsolutePathToControlFile + "\n\taValidationNeeded: " + aValidationNeeded, e);
			throw new UpgradeControlFileParserException("Throwable caught when parsing requested main elements of the upgrade control file. " + "\n\taNameOfMainElementsToBeParsed: " + aNameOfMainElementsToBeParsed + "\n\tanAbsolutePathToControlFile: " + anAbsolutePathToControlFile + "\n\taValidationNeeded: " + aValidationNeeded + "\n\tThrowable message: " + e.getMessage());
		}
	}

	/**
	 * Method to get a parser to parse the Upgrade Control File. In some cases it
	 * is enough to parse only MainElements in the UpgradeControlFile. The UCF is
	 * parsed for the requested main elements and the parser information is
	 * stored in myParsers unless a registered SU DOM Listener prevents that.
	 * 
	 * @param anAbsolutePathToControlFile
	 *          The absolute path to the UCF
	 * @param aNameOfMainElementsToBeParsed
	 *          The name of the main elements to be parsed
	 * @param aValidationNeeded
	 *          true = parsed files will be validated
	 * 
	 * @return Key information for the parsed or existing parser to be used by the
	 *         user later on in order to retrieve the Document Object for the UCF
	 */
	public ParserKeyInformation parseMainElements(String anAbsolutePathToControlFile, MainElementHolder aNameOfMainElementsToBeParsed, boolean aValidationNeeded) throws UpgradeControlFileNotFoundException, UpgradeControlFileParserException {
		String methodSignature = "parseMainElements(String anAbsolutePathToControlFile, MainElementHolder aNameOfMainElementsToBeParsed, boolean aValidationNeeded)";

		if (UpgradeTrace.valid(getClass(), 25)) {
			UpgradeTrace.debug(getClass(), 25, methodSignature, "anAbsolutePathToControlFile: " + anAbsolutePathToControlFile + "\n\taNameOfMainElementsToBeParsed: " + aNameOfMainElementsToBeParsed + "\n\taValidationNeeded: " + aValidationNeeded + "\n\tmyParsers: " + myParsers);
		}

		/** Handle to the control file */
		File theControlFileHandle = new File(anAbsolutePathToControlFile);

		/** The document object based on the UCF */
		DocumentObjectUpgradePackage theDocumentObjectForUpgradePackage = null;

		if (!theControlFileHandle.exists()) {
			UpgradeTrace.error(getClass(), methodSignature, "The upgrade control file at absolute path '" + anAbsolutePathToControlFile + "' is not found." + "\n\taValidationNeeded: " + aValidationNeeded);
			throw new UpgradeControlFileNotFoundException("The upgrade control file at absolute path '" + anAbsolutePathToControlFile + "' is not found.");
		}

		try {
			/**
			 * Ensure that at least the main elements of Product Data and Transform
			 * has been added to the parsing. They are always needed.
			 */
			if (!aNameOfMainElementsToBeParsed.contains("ProductData")) {
				aNameOfMainElementsToBeParsed.add(MainElementNames.get("ProductData"));
			}
			if (!aNameOfMainElementsToBeParsed.contains("Transform")) {
				aNameOfMainElementsToBeParsed.add(MainElementNames.get("Transform"));
			}

			/**
			 * The parser for the Upgrade Control File (UCF) to be used for the specific
			 * Upgrade Package (Product number, Revision) and for the specific
			 * UpgradeControlFile (UCF) itself.
			 */
			Parser theParser = this.createParser();

			/**
			 * The document handler to use when parsing the UCF. Updates the document
			 * object with the parsed information.
			 */
			ControlFileDocumentHandler theControlFileDocumentHandler = new ControlFileDocumentHandler(theControlFileHandle, aNameOfMainElementsToBeParsed, aValidationNeeded);

			/** Pointer to the error handler instance to be used by the parser */
			ControlFileErrorHandler theErrorHandler = new ControlFileErrorHandler(theControlFileHandle);

			theParser.setDocumentHandler(theControlFileDocumentHandler);
			theParser.setErrorHandler(theErrorHandler);

			if (UpgradeTrace.valid(getClass(), 25)) {
				UpgradeTrace.debug(getClass(), 25, methodSignature, "START PARSING THE UCF (NO KEY GIVEN)" + "\n\tanAbsolutePathToControlFile: " + anAbsolutePathToControlFile + "\n\taNameOfMainElementsToBeParsed: " + aNameOfMainElementsToBeParsed + "\n\n\tmyParsers: " + myParsers);
			}

			this.startParsing(theParser, theControlFileHandle);

			if (UpgradeTrace.valid(getClass(), 25)) {
				UpgradeTrace.debug(getClass(), 25, methodSignature, "STOP PARSING THE UCF");
			}

			theDocumentObjectForUpgradePackage = theControlFileDocumentHandler.getDocumentObjectForUpgradePackage();

			if (theDocumentObjectForUpgradePackage == null) {
				UpgradeTrace.error(getClass(), methodSignature, "No document object did exist for UpgradePackage. Can't store the parser data in attribute myParsers." + "\n\tThe upgrade control file is " + anAbsolutePathToControlFile);
				throw new UpgradeControlFileParserException("No document object did exist for UpgradePackage. Can't store the parser data in attribute myParsers." + "\n\tThe upgrade control file is " + anAbsolutePathToControlFile);

			}

			/** ProductData of the Upgrade Package (CXP....)*/
			ProductData theProductData = theDocumentObjectForUpgradePackage.getProductData();
			if (theProductData == null) {
				UpgradeTrace.error(getClass(), methodSignature, "No Product Data was stored for the upgrade package document object. Can't store the parser data in attribute myParsers." + "\n\tThe upgrade control file is " + anAbsolutePathToControlFile);
				throw new UpgradeControlFileParserException("No Product Data was stored for the upgrade package document object. Can't store the parser data in attribute myParsers." + "\n\tThe upgrade control file is " + anAbsolutePathToControlFile);
			}

			/**
			 * Get the product number and product revision of this UCF being parsed. Note
			 * that they are not allowed to be null ("" is OK).
			 */
			String theProductNumber = theProductData.getNumberRaw();
			String theProductRevision = theProductData.getRevisionRaw();

			// An empty string is accepted as a number or revision, but null is not, because both
			// parts are used to build the storage key.
			if (theProductNumber == null || theProductRevision == null) {
				UpgradeTrace.info(getClass(), methodSignature, "Either the product number or product revision of parsed UP was not specified. Can't store the parser data in attribute myParsers." + "\n\ttheProductNumber: " + theProductNumber + "\n\ttheProductRevision: " + theProductRevision + "\n\tThe upgrade control file is " + anAbsolutePathToControlFile);
				throw new UpgradeControlFileParserException("Either the product number or product revision of parsed UP was not specified. Can't store the parser data in attribute myParsers." + "\n\ttheProductNumber: " + theProductNumber + "\n\ttheProductRevision: " + theProductRevision + "\n\tThe upgrade control file is " + anAbsolutePathToControlFile);
			}

			/** Initialize the set of parsers if needed */
			if (myParsers == null) {
				myParsers = new Hashtable(1);
			}

			/**
			 * Get the information for the parser used to parse the UCF with the product
			 * number and revision
			 */
			String theParserKey = theProductNumber + "_" + theProductRevision;

			ParserInformation theParserInformation = (ParserInformation) myParsers.get(theParserKey);

			if (theParserInformation != null) {

				/** Has this UCF been parsed / is this UCF the same as previous */
				boolean theIsUCF_PathSame = false;
				/**
				 * Is the parsed UCF allowed to modify since it is used by SU DOM Listener i.e.
				 * no update of theParserKey since it handle has been fetched from SU DOM
				 * factory
				 */
				boolean theIsParsedUCF_AllowedToModify = true;

				// When the same file path is parsed again, the stored entry is always replaced,
				// whatever the listeners say.
				if (theParserInformation.getHandleToUCF().getAbsolutePath().equals(theControlFileHandle.getAbsolutePath())) {
					/**
					 * The parser is used to parse the same UCF (UCF has already been parsed). Will
					 * replace the existing information anyhow.
					 */
					theIsUCF_PathSame = true;
				}

				/**
				 * Note a new document object will be created every time a UCF is parsed
				 * without specifying any ParserKeyInformation. Clients of the parser must
				 * then release its own created document object (when previous returned) if
				 * already created and create/provide a new one object to be populated when
				 * parsing.
				 */

				/** A handle to the SU_DOM_ListenerInterface that is currently active */
				SU_DOM_ListenerInterface theSU_DOM_ListenerInterface = null;

				/** An iterator to find the active and not interested listeners */
				Iterator theIter = mySU_DOM_ListenerInterfaces.iterator();

				while (theIter.hasNext()) {
					theSU_DOM_ListenerInterface = (SU_DOM_ListenerInterface) theIter.next();
					// A different file that claims the same number and revision replaces the
					// stored entry only if every listener allows release. The first listener that
					// refuses stops the loop and keeps the existing entry.
					if (theIsUCF_PathSame || theSU_DOM_ListenerInterface.isAllowedToRelease(theProductNumber, theProductRevision)) {
						/**
						 * The path to the UCF is the same or no active and interested SU DOM
						 * Listener exists.
						 * 
						 * So far the allowed to release attribute has been true otherwise.
						 */
						theIsParsedUCF_AllowedToModify = theIsParsedUCF_AllowedToModify && true;
					} else {
						UpgradeTrace.log1(getClass(), methodSignature, "The parsed UCF is not allowed to modify since it is used by SU DOM Listener i.e. no update of the existing parser keys:" + "\n\taProductNumber: " + theProductNumber + "\n\taRevision: " + theProductRevision + "\n\ttheIsUCF_PathSame: " + theIsUCF_PathSame + "\n\ttheSU_DOM_ListenerInterface.isAllowedToRelease(theProductNumber, theProductRevision): " + theSU_DOM_ListenerInterface.isAllowedToRelease(theProductNumber, theProductRevision) + "\n\tDecided by class: " + theSU_DOM_ListenerInterface);
						theIsParsedUCF_AllowedToModify = false;
						break;
					}
				}

				if (theIsParsedUCF_AllowedToModify) {
					/**
					 * Yes, the parsed UCF is allowed to modify since it is used by SU DOM Listener
					 * i.e. not used by any SU DOM instance, e.g. no document object is given to
					 * SU_DOM to be populated by parser etc
					 */

					if (UpgradeTrace.valid(getClass(), 25)) {
						UpgradeTrace.debug(getClass(), 25, methodSignature, "An UCF has been parsed without input keys. The parsed UCF is already known and adding it anyhow to myParsers" + "\n\ttheUP_ProductNumber: " + theProductNumber + "\n\ttheUP_ProductRevision: " + theProductRevision + "\n\tanAbsolutePathToControlFile: " + anAbsolutePathToControlFile + "\n\taNameOfMainElementsToBeParsed: " + aNameOfMainElementsToBeParsed + "\n\taValidationNeeded: " + aValidationNeeded + "\n\ttheIsUCF_PathSame: " + theIsUCF_PathSame + "\n\tThe stored (already existing) theParserInformation: " + theParserInformation);
					}
					myParsers.put(theParserKey, new ParserInformation(theProductNumber, theProductRevision, theParser, theControlFileDocumentHandler, theErrorHandler, theControlFileHandle, aNameOfMainElementsToBeParsed));
				}
			} else {
				if (UpgradeTrace.valid(getClass(), 25)) {
					UpgradeTrace.debug(getClass(), 25, methodSignature, "An UCF has been parsed without input keys. The parsed UCF is NOT known and adding it to myParsers" + "\n\ttheUP_ProductNumber: " + theProductNumber + "\n\ttheUP_ProductRevision: " + theProductRevision + "\n\tanAbsolutePathToControlFile: " + anAbsolutePathToControlFile + "\n\taNameOfMainElementsToBeParsed: " + aNameOfMainElementsToBeParsed + "\n\taValidationNeeded: " + aValidationNeeded + "\n\tThe stored (already existing) theParserInformation: " + theParserInformation);
				}
				myParsers.put(theParserKey, new ParserInformation(theProductNumber, theProductRevision, theParser, theControlFileDocumentHandler, theErrorHandler, theControlFileHandle, aNameOfMainElementsToBeParsed));
			}

			// A ParserKeyInformation marked as parsed is returned even when the listeners blocked
			// storage. In that case a later lookup by this key finds the older stored entry, not
			// the document that was just parsed.
			return new ParserKeyInformation(theProductNumber, theProductRevision, true);
		} catch (UpgradeControlFileParserException e) {
			if (UpgradeTrace.valid(getClass(), 25)) {
				UpgradeTrace.debug(getClass(), 25, methodSignature, "\n\taNameOfMainElementsToBeParsed: " + aNameOfMainElementsToBeParsed + "\n\tanAbsolutePathToControlFile: " + anAbsolutePathToControlFile + "\n\taValidationNeeded: " + aValidationNeeded + "\n\tUpgradeControlFileParserException info: " + e);
			}
			throw e;
		} catch (Throwable e) {
			UpgradeTrace.error(getClass(), methodSignature, "Throwable caught when parsing requested main elements of the upgrade control file. " + "\n\taNameOfMainElementsToBeParsed: " + aNameOfMainElementsToBeParsed + "\n\tanAbsolutePathToControlFile: " + anAbsolutePathToControlFile + "\n\taValidationNeeded: " + aValidationNeeded, e);
			throw new UpgradeControlFileParserException("Throwable caught when parsing requested main elements of the upgrade control file. " + "\n\taNameOfMainElementsToBeParsed: " + aNameOfMainElementsToBeParsed + "\n\tanAbsolutePathToControlFile: " + anAbsolutePathToControlFile + "\n\taValidationNeeded: " + aValidationNeeded + "\n\tThrowable message: " + e.getMessage());
		}
	}

	/**
	 * Method to get a parser to parse the Upgrade Control File. In some cases it
	 * is enough to parse only MainElements in the UpgradeControlFile. If client
	 * (user of the this Proxy) requests to parse only part of the UpgradeControl
	 * File first time, but later on also requests requires another part within the
	 * same file, for the same UP, then it will be parsed for the second request
	 * from client (user of Proxy).
	 * 
	 * @param aParserKeyInformation
	 *          information used as a parser key when storing the parser
	 *          information for the UCF being parsed
	 * @param anAbsolutePathToControlFile
	 *          Absolute path to UCF
	 * @param aNameOfMainElementsToBeParsed
	 *          The name of the main elements to be parsed
	 * @param aValidationNeeded
	 *          true = parsed files will be validated
	 * 
	 * @return Key information for the parsed or existing parser to be used by the
	 *         user later on in order to retrieve the Document Object for the UCF
	 */
	public ParserKeyInformation parseMainElements(ParserKeyInformation aParserKeyInformation, String anAbsolutePathToControlFile, MainElementHolder aNameOfMainElementsToBeParsed, boolean aValidationNeeded) throws UpgradeControlFileNotFoundException, UpgradeControlFileParserException {
		String methodSignature = "parseMainElements(ParserKeyInformation aParserKeyInformation, String anAbsolutePathToControlFile, MainElementHolder aNameOfMainElementsToBeParsed, boolean aValidationNeeded)";

		if (UpgradeTrace.valid(getClass(), 25)) {
			UpgradeTrace.debug(getClass(), 25, methodSignature, "aParserKeyInformation: " + aParserKeyInformation + "\n\tanAbsolutePathToControlFile: " + anAbsolutePathToControlFile + "\n\taNameOfMainElementsToBeParsed: " + aNameOfMainElementsToBeParsed + "\n\taValidationNeeded: " + aValidationNeeded + "\n\tmyParsers: " + myParsers);
		}

		/** Handle to the control file */
		File theControlFileHandle = new File(anAbsolutePathToControlFile);
		/** The document object based on the UCF */
		DocumentObjectUpgradePackage theDocumentObjectForUpgradePackage = null;

		if (!theControlFileHandle.exists()) {
			UpgradeTrace.error(getClass(), methodSignature, "The upgrade control file at absolute path '" + anAbsolutePathToControlFile + "' is not found." + "\n\taValidationNeeded: " + aValidationNeeded);
			throw new UpgradeControlFileNotFoundException("The upgrade control file at absolute path '" + anAbsolutePathToControlFile + "' is not found.");
		}

		try {
			/**
			 * Get id from parserkeyinformation for the previously parsed UCF
			 */
			String theParserKeyInformationKey = aParserKeyInformation.getKey();

			/**
			 * Find out if a a parser already <u>exist</u> for the used key or not.
			 */
			ParserInformation theParserInformation = (ParserInformation) myParsers.get(theParserKeyInformationKey);
			if (theParserInformation != null) {
				/** This parser already exists */

				/**
				 * Find out which main elements of the already parsed UCF has to be parsed, as
				 * an optimization.
				 */
				MainElementHolder theNameOfMainElementsToBeParsed = theParserInformation.filterNewMainElementsToBeParsed(aNameOfMainElementsToBeParsed);

				// Nothing new is requested, so the stored document is left as it is. The parsed
				// flag is set to false so callers skip re-optimizing.
				if (theNameOfMainElementsToBeParsed.size() == 0) {
					if (UpgradeTrace.valid(getClass(), 29)) {
						UpgradeTrace.debug(getClass(), 29, methodSignature, "No main elements need to be parsed in the Upgrade Control File '" + anAbsolutePathToControlFile + "'" + "\n\ti.e. the requested main elements already have been parsed.");
					}
					aParserKeyInformation.setParsed(false);
					return aParserKeyInformation;
				}

				if (UpgradeTrace.valid(getClass(), 29)) {
					UpgradeTrace.debug(getClass(), 29, methodSignature, "The following main elements in Upgrade Control File '" + anAbsolutePathToControlFile + "' will be parsed:" + "\n\ttheNameOfMainElementsToBeParsed: " + theNameOfMainElementsToBeParsed);
				}

				/** Re-using the existing parser */
				if (UpgradeTrace.valid(getClass(), 25)) {
					UpgradeTrace.debug(getClass(), 25, methodSignature, "START RE-PARSING THE UCF\n\taParserKeyInformation: " + aParserKeyInformation + "\n\tanAbsolutePathToControlFile: " + anAbsolutePathToControlFile + "\n\taNameOfMainElementsToBeParsed (requested): " + aNameOfMainElementsToBeParsed + "\n\ttheNameOfMainElementsToBeParsed (to be...): " + theNameOfMainElementsToBeParsed + "\n\n\tmyParsers: " + myParsers);
				}

				/** Pre-set the parser to parse other main element(s) */
				theParserInformation.getControlFileDocumentHandler().setMainElements(theNameOfMainElementsToBeParsed);
				/**
				 * Re-use the parser for the previously parsed UpgradeProductControlFile
				 * (UCF)
				 */
				this.startParsing(theParserInformation.getParser(), new File(anAbsolutePathToControlFile));

				aParserKeyInformation.setParsed(true);

				/** Add the main element names to the list of parsed main elements */
				theParserInformation.addNewParsedMainElements(theNameOfMainElementsToBeParsed);

				if (UpgradeTrace.valid(getClass(), 25)) {
					UpgradeTrace.debug(getClass(), 25, methodSignature, "STOP PARSING THE UCF");
				}
				return aParserKeyInformation;
			} else {
				if (UpgradeTrace.valid(getClass(), 29)) {
					UpgradeTrace.debug(getClass(), 29, methodSignature, "No parser exist for productnumber: " + aParserKeyInformation.getProductNumber() + " and revision: " + aParserKeyInformation.getProductRevision() + ", creating one.\n\taNameOfMainElementsToBeParsed: " + aNameOfMainElementsToBeParsed);
				}
				/**
				 * Ensure that at least the main elements of Product Data and Transform has
				 * been added to the parsing. They are always needed.
				 */
				if (!aNameOfMainElementsToBeParsed.contains("ProductData")) {
					aNameOfMainElementsToBeParsed.add(MainElementNames.get("ProductData"));
				}
				if (!aNameOfMainElementsToBeParsed.contains("Transform")) {
					aNameOfMainElementsToBeParsed.add(MainElementNames.get("Transform"));
				}

				if (UpgradeTrace.valid(getClass(), 25)) {
					UpgradeTrace.debug(getClass(), 25, methodSignature, "START NEW PARSING THE UCF\n\taParserKeyInformation: " + aParserKeyInformation + "\n\tanAbsolutePathToControlFile: " + anAbsolutePathToControlFile + "\n\n\tmyParsers: " + myParsers);
				}
				/**
				 * The parser for the Upgrade Control File (UCF) to be used for the specific
				 * Upgrade Package (Product number, Revision) and for the specific
				 * UpgradeControlFile (UCF) itself.
				 */
				Parser theParser = this.createParser();

				/**
				 * The document handler to use when parsing the UCF. Updates the document
				 * object with the parsed information.
				 */
				ControlFileDocumentHandler theControlFileDocumentHandler = new ControlFileDocumentHandler(theControlFileHandle, aNameOfMainElementsToBeParsed, aValidationNeeded);

				/** Pointer to the error handler instance to be used by the parser */
				ControlFileErrorHandler theErrorHandler = new ControlFileErrorHandler(theControlFileHandle);

				theParser.setDocumentHandler(theControlFileDocumentHandler);
				theParser.setErrorHandler(theErrorHandler);

				this.startParsing(theParser, theControlFileHandle);

				if (UpgradeTrace.valid(getClass(), 25)) {
					UpgradeTrace.debug(getClass(), 25, methodSignature, "STOP PARSING THE UCF");
				}

				theDocumentObjectForUpgradePackage = theControlFileDocumentHandler.getDocumentObjectForUpgradePackage();

				String theProductNumber = null;
				String theProductRevision = null;

				if (theDocumentObjectForUpgradePackage == null) {
					UpgradeTrace.warning(getClass(), methodSignature, "No document object did exist for UpgradePackage. Can't store the parser data in attribute myParsers." + "\n\tThe upgrade control file is " + anAbsolutePathToControlFile);
					throw new UpgradeControlFileParserException("No document object did exist for UpgradePackage. Can't store the parser data in attribute myParsers." + "\n\tThe upgrade control file is " + anAbsolutePathToControlFile);
				}

				/** ProductData of the Upgrade Package (CXP....) */
				ProductData theProductData = theDocumentObjectForUpgradePackage.getProductData();
				if (theProductData == null) {
					UpgradeTrace.warning(getClass(), methodSignature, "No Product Data was stored for the upgrade package document object. Can't store the parser data in attribute myParsers." + "\n\tThe upgrade control file is " + anAbsolutePathToControlFile);
					throw new UpgradeControlFileParserException("No Product Data was stored for the upgrade package document object. Can't store the parser data in attribute myParsers." + "\n\tThe upgrade control file is " + anAbsolutePathToControlFile);
				}

				/** Get the product number and product revision of the UCF being parsed */
				theProductNumber = theProductData.getNumberRaw();
				theProductRevision = theProductData.getRevisionRaw();

				/**
				 * Check that both product number and revision is specified, since it is used
				 * in the storage of the parser.
				 */
				if (theProductNumber == null || theProductRevision == null) {
					UpgradeTrace.info(getClass(), methodSignature, "Either the product number or product revision of parsed UP was not specified. Can't store the parser data in attribute myParsers." + "\n\ttheProductNumber: " + theProductNumber + "\n\ttheProductRevision: " + theProductRevision + "\n\tThe upgrade control file is " + anAbsolutePathToControlFile);
					throw new UpgradeControlFileParserException("Either the product number or product revision of parsed UP was not specified. Can't store the parser data in attribute myParsers." + "\n\ttheProductNumber: " + theProductNumber + "\n\ttheProductRevision: " + theProductRevision + "\n\tThe upgrade control file is " + anAbsolutePathToControlFile);
				}

				/** Initialize the set of parsers if needed */
				if (myParsers == null) {
					myParsers = new Hashtable(1);
				}

				/** Store the new parser */
				myParsers.put(theProductNumber + "_" + theProductRevision, new ParserInformation(theProductNumber, theProductRevision, theParser, theControlFileDocumentHandler, theErrorHandler, theControlFileHandle, aNameOfMainElementsToBeParsed));

				return new ParserKeyInformation(theProductNumber, theProductRevision, true);
			}
		} catch (UpgradeControlFileParserException e) {
			UpgradeTrace.log1(getClass(), methodSignature, "Exception caught (UpgradeControlFileParserException) when parsing requested main elements of the upgrade control file. " + "\n\taNameOfMainElementsToBeParsed: " + aNameOfMainElementsToBeParsed + "\n\tanAbsolutePathToControlFile: " + anAbsolutePathToControlFile + "\n\taValidationNeeded: " + aValidationNeeded + e.toString());
			throw e;
		} catch (Throwable e) {
			UpgradeTrace.error(getClass(), methodSignature, "Throwable caught when parsing requested main elements of the upgrade control file. " + "\n\taNameOfMainElementsToBeParsed: " + aNameOfMainElementsToBeParsed + "\n\tanAbsolutePathToControlFile: " + anAbsolutePathToControlFile + "\n\taValidationNeeded: " + aValidationNeeded, e);
			throw new UpgradeControlFileParserException("Exception caught when parsing requested main elements of the upgrade control file. " + "\n\taNameOfMainElementsToBeParsed: " + aNameOfMainElementsToBeParsed + "\n\tanAbsolutePathToControlFile: " + anAbsolutePathToControlFile + "\n\taValidationNeeded: " + aValidationNeeded + "\n\tException message: " + e.getMessage());
		}
	}

	/**
	 * This method removes all parsed elements except for those elements that has
	 * been specified in the input.
	 * 
	 * @param aProductNumber
	 *          The product number of the UCF with parsed main elements
	 * @param aRevision
	 *          The revision of UCF with parsed main elements
	 * @param aMainElementHolder
	 *          The main elements that should NOT be removed from the document
	 *          object
	 * @throws InvalidMainElementNameException
	 */
	public synchronized void removeMainElementsForUpgradePackageExceptFor(String aProductNumber, String aRevision, MainElementHolder aMainElementHolder) throws InvalidMainElementNameException {
		if (UpgradeTrace.valid(getClass(), 25)) {
			UpgradeTrace.debug(getClass(), 25, "removeMainElementsForUpgradePackageExceptFor(String aProductNumber, String aRevision, MainElementHolder aMainElementHolder)", "aProductNumber: " + aProductNumber + "\n\taRevision: " + aRevision + "\n\taMainElementHolder: " + aMainElementHolder);
		}
		/** Initialize */
		MainElementHolder theMainElementNamesToBeRemoved = MainElementNames.getAll();
		/** Remove the main elements from remove list */
		theMainElementNamesToBeRemoved.remove(aMainElementHolder);

		/** Remove the main elements currently parsed */
		this.removeMainElementsForUpgradePackage(aProductNumber, aRevision, theMainElementNamesToBeRemoved);
	}

	/**
	 * This method removes parsed elements from the document object.
	 * 
	 * @param aProductNumber
	 *          The product number of the UCF with parsed main elements
	 * @param aRevision
	 *          The revision of UCF with parsed main elements
	 * @param aMainElementHolder
	 *          The main elements that should be removed from the document object
	 * @throws InvalidMainElementNameException
	 */
	public synchronized void removeMainElementsForUpgradePackage(String aProductNumber, String aRevision, MainElementHolder aMainElementHolder) throws InvalidMainElementNameException {
		if (UpgradeTrace.valid(getClass(), 25)) {
			UpgradeTrace.debug(getClass(), 25, "removeMainElementsForUpgradePackage(String aProductNumber, String aRevision, MainElementHolder aMainElementHolder)", "aProductNumber: " + aProductNumber + "\n\taRevision: " + aRevision + "\n\taMainElementHolder: " + aMainElementHolder);
		}

		/** Information for the requested UCF */
		ParserInformation theParserInformation = (ParserInformation) myParsers.get(aProductNumber + "_" + aRevision);

		if (theParserInformation != null) {

			/** The document object for the requested Upgrade Control File */
			DocumentObjectProxyInterface theDocumentObjectProxyInterface = new DocumentObjectProxy(theParserInformation.getControlFileDocumentHandler().getDocumentObjectForUpgradePackage());

			if (aMainElementHolder.contains("BasedOn")) {
				// List-valued elements are reset to empty Vectors, while single-valued elements
				// are set to null. Each one is also removed from the parsed set, so a later
				// parseMainElements call will parse it again.
				theDocumentObjectProxyInterface.setBasedOn(new Vector(1));
				theParserInformation.removeParsedMainElement(MainElementNames.get("BasedOn"));
			}
			if (aMainElementHolder.contains("CommonPiuTypeList")) {
				theDocumentObjectProxyInterface.setCommonPiuTypeList(null);
				theParserInformation.removeParsedMainElement(MainElementNames.get("CommonPiuTypeList"));
			}
			if (aMainElementHolder.contains("CppUpVersion")) {
				theDocumentObjectProxyInterface.setCPP_UP_Version(null);
				theParserInformation.removeParsedMainElement(MainElementNames.get("CppUpVersion"));
			}
			if (aMainElementHolder.contains("DeltaAddition")) {
				theDocumentObjectProxyInterface.setDeltaAdditions(new Vector(1));
				theParserInformation.removeParsedMainElement(MainElementNames.get("DeltaAddition"));
			}
			if (aMainElementHolder.contains("ExplicitAddition")) {
				theDocumentObjectProxyInterface.setExplicitAdditions(new Vector(1));
				theParserInformation.removeParsedMainElement(MainElementNames.get("ExplicitAddition"));
			}
			if (aMainElementHolder.contains("ExplicitReplacement")) {
				theDocumentObjectProxyInterface.setExplicitReplacement(new Vector(1));
				theParserInformation.removeParsedMainElement(MainElementNames.get("ExplicitReplacement"));
			}
			if (aMainElementHolder.contains("InstallSequence")) {
				theDocumentObjectProxyInterface.setInstallSequences(new Vector(1));
				theParserInformation.removeParsedMainElement(MainElementNames.get("InstallSequence"));
			}
			if (aMainElementHolder.contains("InstallUp")) {
				theDocumentObjectProxyInterface.setInstallUp(null);
				theParserInformation.removeParsedMainElement(MainElementNames.get("InstallUp"));
			}
			if (aMainElementHolder.contains("LoadModule")) {
				theDocumentObjectProxyInterface.setLoadModules(new Vector());
				theParserInformation.removeParsedMainElement(MainElementNames.get("LoadModule"));
			}
			if (aMainElementHolder.contains("ManagedElement")) {
				theDocumentObjectProxyInterface.setManagedElement(null);
				theParserInformation.removeParsedMainElement(MainElementNames.get("ManagedElement"));
			}
			if (aMainElementHolder.contains("MandatoryPiuTypeList")) {
				theDocumentObjectProxyInterface.setMandatoryPiuTypeList(null);
				theParserInformation.removeParsedMainElement(MainElementNames.get("MandatoryPiuTypeList"));
			}
			if (aMainElementHolder.contains("NodeTypeSpecificPiuTypeList")) {
				theDocumentObjectProxyInterface.setNodeTypeSpecificPiuTypeList(new Vector(1));
				theParserInformation.removeParsedMainElement(MainElementNames.get("NodeTypeSpecificPiuTypeList"));
			}
			if (aMainElementHolder.contains("PiuType")) {
				theDocumentObjectProxyInterface.setPiuTypes(new Vector(1));
				theParserInformation.removeParsedMainElement(MainElementNames.get("PiuType"));
			}
			if (aMainElementHolder.contains("ProductData")) {
				theDocumentObjectProxyInterface.setProductData(null);
				theParserInformation.removeParsedMainElement(MainElementNames.get("ProductData"));
			}
			if (aMainElementHolder.contains("Repertoire")) {
				theDocumentObjectProxyInterface.setRepertoires(null);
				theParserInformation.removeParsedMainElement(MainElementNames.get("Repertoire"));
			}
			if (aMainElementHolder.contains("SubrackProdType")) {
				theDocumentObjectProxyInterface.setSubrackProdTypes(new Vector(1));
				theParserInformation.removeParsedMainElement(MainElementNames.get("SubrackProdType"));
			}
			if (aMainElementHolder.contains("Transform")) {
				theDocumentObjectProxyInterface.setTransform(null);
				theParserInformation.removeParsedMainElement(MainElementNames.get("Transform"));
			}
			if (aMainElementHolder.contains("UpCompatibilityIndex")) {
				theDocumentObjectProxyInterface.setUP_CompatibilityIndex(null);
				theParserInformation.removeParsedMainElement(MainElementNames.get("UpCompatibilityIndex"));
			}
			if (aMainElementHolder.contains("UpdateSequence")) {
				theDocumentObjectProxyInterface.setUpdateSequence(null);
				theParserInformation.removeParsedMainElement(MainElementNames.get("UpdateSequence"));
			}
			if (aMainElementHolder.contains("UpgradeLogic")) {
				theDocumentObjectProxyInterface.setUpgradeLogic(null);
				theParserInformation.removeParsedMainElement(MainElementNames.get("UpgradeLogic"));
			}
			if (aMainElementHolder.contains("UpgradeSequence")) {
				theDocumentObjectProxyInterface.setUpgradeSequence(new Vector(1));
				theParserInformation.removeParsedMainElement(MainElementNames.get("UpgradeSequence"));
			}
			if (aMainElementHolder.contains("UpgradeWindow")) {
				theDocumentObjectProxyInterface.setUpgradeWindow(null);
				theParserInformation.removeParsedMainElement(MainElementNames.get("UpgradeWindow"));
			}
			if (aMainElementHolder.contains("VerifySequence")) {
				theDocumentObjectProxyInterface.setVerifySequences(new Vector(1));
				theParserInformation.removeParsedMainElement(MainElementNames.get("VerifySequence"));
			}
			if (aMainElementHolder.contains("VerifyUpdateSequence")) {
				theDocumentObjectProxyInterface.setVerifyUpdateSequences(new Vector(1));
				theParserInformation.removeParsedMainElement(MainElementNames.get("VerifyUpdateSequence"));
			}
			if (aMainElementHolder.contains("VerifyUpgradeSequence")) {
				theDocumentObjectProxyInterface.setVerifyUpgradeSequences(new Vector(1));
				theParserInformation.removeParsedMainElement(MainElementNames.get("VerifyUpgradeSequence"));
			}
		}
	}

	/**
	 * This method removes the whole document object for the specified
	 * UpgradePackage if the document object is not used by SU DOM parts.
	 * 
	 * @param aProductNumber
	 *          The product number of the UCF whose document object needs to be
	 *          removed
	 * @param aRevision
	 *          The revision of the UCF whose document object needs to be removed
	 */
	public synchronized void removeDocumentObjectForUpgradePackage(String aProductNumber, String aRevision) {
		if (UpgradeTrace.valid(getClass(), 25)) {
			UpgradeTrace.debug(getClass(), 25, "removeDocumentObjectForUpgradePackage(String aProductNumber, String aRevision)", "aProductNumber: " + aProductNumber + "\n\taRevision: " + aRevision);
		}
		removeDocumentObjectForUpgradePackage(aProductNumber, aRevision, false);
	}

	/**
	 * This method removes the whole document object for the specified
	 * UpgradePackage if the document object is not used by SU DOM parts.
	 * 
	 * @param aProductNumber
	 *          The product number of the UCF whose document object needs to be
	 *          removed
	 * @param aRevision
	 *          The revision of the UCF whose document object needs to be removed
	 * @param aForcedRemove
	 *          true = The UP will always be removed false = The UP will be removed
	 *          if none of the registered SU DOM Listeners are interested in the UP
	 */
	public synchronized void removeDocumentObjectForUpgradePackage(String aProductNumber, String aRevision, boolean aForcedRemove) {
		if (UpgradeTrace.valid(getClass(), 25)) {
			UpgradeTrace.debug(getClass(), 25, "removeDocumentObjectForUpgradePackage(String aProductNumber, String aRevision, boolean aForcedRemove)", "aProductNumber: " + aProductNumber + "\n\taRevision: " + aRevision + "\n\taForcedRemove: " + aForcedRemove);
		}

		String theParserKey = aProductNumber + "_" + aRevision;

		if (myParsers.containsKey(theParserKey)) {
			if (!aForcedRemove) {
				/** The document object could not be removed since SU DOM(s) is using it */

				/** A handle to the SU_DOM_ListenerInterface that is currently active */
				SU_DOM_ListenerInterface theSU_DOM_ListenerInterface = null;

				/** An iterator to find the active and not interested listeners */
				Iterator theIter = mySU_DOM_ListenerInterfaces.iterator();

				while (theIter.hasNext()) {
					theSU_DOM_ListenerInterface = (SU_DOM_ListenerInterface) theIter.next();
					// A single listener that refuses release is enough to keep the entry. Only the
					// elements that listener does not need are stripped, and the method returns
					// without removing the entry.
					if (!theSU_DOM_ListenerInterface.isAllowedToRelease(aProductNumber, aRevision)) {
						try {
							removeMainElementsForUpgradePackageExceptFor(aProductNumber, aRevision, MainElementNames.getMainElementNames(theSU_DOM_ListenerInterface.getMainElementNamesNotAllowedToRelease(aProductNumber, aRevision)));
							if (UpgradeTrace.valid(getClass(), 25)) {
								UpgradeTrace.debug(getClass(), 25, "removeDocumentObjectForUpgradePackage(String aProductNumber, String aRevision, boolean aForcedRemove)", "NOT ALLOWED TO RELEASE the SU DOM with following product data:" + "\n\taProductNumber: " + aProductNumber + "\n\taRevision: " + aRevision + "\n\tmyParsers: " + myParsers);
							}
						} catch (Throwable e) {
							UpgradeTrace.info(getClass(), "removeDocumentObjectForUpgradePackage(String aProductNumber, String aRevision, boolean aForcedRemove)", "Failed to release unneccessary main elements from SU DOM (ignored)" + "\n\taProductNumber: " + aProductNumber + "\n\taRevision: " + aRevision + "\n\tException info: " + e);
						}
						return;
					}
				}
			}

			if (UpgradeTrace.valid(getClass(), 25)) {
				UpgradeTrace.debug(getClass(), 25, "removeDocumentObjectForUpgradePackage(String aProductNumber, String aRevision, boolean aForcedRemove)", "REMOVING DOCUMENT OBJECT FOR UCF " + "\n\taProductNumber: " + aProductNumber + "\n\taRevision: " + aRevision + "\n\tmyParsers: " + myParsers + "\n\taForcedRemove: " + aForcedRemove);
			}

			// The entry is removed from the map before cleanup, so lookups can no longer return a
			// handler that is in the middle of being cleaned up.
			ParserInformation theParserInformation = (ParserInformation) myParsers.remove(theParserKey);

			if (theParserInformation.getControlFileDocumentHandler() != null) {
				theParserInformation.getControlFileDocumentHandler().cleanup();
			}
			if (theParserInformation.getControlFileErrorHandler() != null) {
				theParserInformation.getControlFileErrorHandler().cleanup();
			}

			// The references are cleared so that a ParserInformation still held elsewhere no
			// longer keeps the parser, the handlers or the file handle.
			theParserInformation.setParser(null);
			theParserInformation.setControlFileDocumentHandler(null);
			theParserInformation.setControlFileErrorHandler(null);
			theParserInformation.setHandleToUCF(null);
		}
	}

	/**
	 * This method removes old parsed UpgradePackages and all the document objects
	 * (parsed main elements that are no longer needed) for these
	 * UpgradePackage(s).
	 */
	public void removeNotNeededDocumentObjectForUpgradePackages() {

		/**
		 * Since the parsers might be removed during the step through, below; we need
		 * to create a copy of the parsers so that we dont get an exception during the
		 * step through of the values in myParsers.
		 */
		Iterator theIter = myParsers.values().iterator();
		ParserInformation theParserInformation = null;

		/** A new Collection to step through the parsers. */
		Collection theParserInfos = new LinkedList();

		while (theIter.hasNext()) {
			theParserInfos.add((ParserInformation) theIter.next());
		}

		theIter = theParserInfos.iterator();

		while (theIter.hasNext()) {
			theParserInformation = (ParserInformation) theIter.next();
			// Removal here is never forced, so entries that a listener still needs survive, with
			// only their unneeded elements stripped.
			this.removeDocumentObjectForUpgradePackage(theParserInformation.getUP_ProductNumber(), theParserInformation.getUP_ProductRevision());
		}
	}

	/**
	 * This method creates and returns a new SAX parser instance to be used for
	 * parsing the Upgrade Control File.
	 * 
	 * @return A new parser instance
	 * @throws UpgradeControlFileParserException
	 *           If an error occurs during the creating of the parser instasnce
	 */
	private Parser createParser() throws UpgradeControlFileParserException {
		String methodSignature = "createParser()";

		if (UpgradeTrace.valid(getClass(), 25)) {
			UpgradeTrace.debug(getClass(), 25, methodSignature);
		}

		try {
			// A new SAX driver is created for each call, so each stored ParserInformation owns its
			// own parser, and that parser can be reused for later re-parsing.
			return ParserFactory.makeParser(ParserClass);
		} catch (ClassNotFoundException e) {
			UpgradeTrace.error(getClass(), methodSignature, "Thrown when trying to load in a class through its string name," + "\nbut no definition for the class with the specified name could be found." + "\nProbably occured when requesting the ParserFactory to instantiate a new parser." + "\n\tParserClass: " + ParserClass + "\n\taClassNotFoundException: " + e.getMessage(), e);
			throw new UpgradeControlFileParserException("Thrown when trying to load in a class through its string name," + "\nbut no definition for the class with the specified name could be found." + "\nProbably occured when requesting the ParserFactory to instantiate a new parser." + "\n\tParserClass: " + ParserClass + "\n\taClassNotFoundException: " + e.getMessage());
		} catch (IllegalAccessException e) {
			UpgradeTrace.error(getClass(), methodSignature, "Thrown when trying to load in a class, but the currently executing method does" + "\nnot have access to the definition of the specified class, beacuse the class is not public" + "\nor in an other package." + "\nRaised when requesting the ParserFactory to instantiate a new parser." + "\n\tParserClass: " + ParserClass + "\n\tanIllegalAccessException: " + e.getMessage(), e);
			throw new UpgradeControlFileParserException("Thrown when trying to load in a class, but the currently executing method does" + "\nnot have access to the definition of the specified class, beacuse the class is not public" + "\nor in an other package." + "\nRaised when requesting the ParserFactory to instantiate a new parser." + "\n\tParserClass: " + ParserClass + "\n\tanIllegalAccessException: " + e.getMessage());
		} catch (InstantiationException e) {
			UpgradeTrace.error(getClass(), methodSignature, "Thrown when trying to create an instance of a class using the newInstance" + "\nmethod in class Class, but the specified class object cannot be instantiated beacuse" + "\nit is an interface or is an abstract class." + "\nRaised when requesting the ParserFactory to instantiate a new parser." + "\n\tParserClass: " + ParserClass + "\n\tanInstantiationException: " + e.getMessage(), e);
			throw new UpgradeControlFileParserException("Thrown when trying to create an instance of a class using the newInstance" + "\nmethod in class Class, but the specified class object cannot be instantiated beacuse" + "\nit is an interface or is an abstract class." + "\nRaised when requesting the ParserFactory to instantiate a new parser." + "\n\tParserClass: " + ParserClass + "\n\tanInstantiationException: " + e.getMessage());
		} catch (ClassCastException e) {
			UpgradeTrace.error(getClass(), methodSignature, "An attempt has been made to cast an object to a subclass of which it is not an instance." + "\nRaised when requesting the ParserFactory to instantiate a new parser." + "\n\tParserClass: " + ParserClass + "\n\taClassCastException: " + e.getMessage(), e);
			throw new UpgradeControlFileParserException("An attempt has been made to cast an object to a subclass of which it is not an instance." + "\nRaised when requesting the ParserFactory to instantiate a new parser." + "\n\tParserClass: " + ParserClass + "\n\taClassCastException: " + e.getMessage());
		} catch (Exception e) {
			UpgradeTrace.error(getClass(), methodSignature, "An error detected when trying to create a new parser." + "\n\tParserClass: " + ParserClass + "\n\tanException: " + e.getMessage(), e);
			throw new UpgradeControlFileParserException("An error detected when trying to create a new parser." + "\nRaised when requesting the ParserFactory to instantiate a new parser." + "\n\tParserClass: " + ParserClass + "\n\tanException: " + e.getMessage());
		}
	}

	/**
	 * This method starts the parsing of the input control file (UCF).
	 * 
	 * @param aParser
	 *          Parser with the SAXDocumentHandler and the SAXErrorHandler
	 *          instances set.
	 * @param aHandleToControlFile
	 *          Handle to the actual Upgrade Control File.
	 * 
	 * @throws UpgradeControlFileParserException
	 *           If an error occurs during the parsing of the UCF or if the UCF
	 *           does not exist
	 * 
	 */
	private void startParsing(Parser aParser, File aHandleToControlFile) throws UpgradeControlFileParserException {
		String methodSignature = "startParsing(Parser aParser, File aHandleToControlFile)";

		if (UpgradeTrace.valid(getClass(), 25)) {
			UpgradeTrace.debug(getClass(), 25, methodSignature, "aHandleToControlFile (absolute path): " + StringUtils.toString(aHandleToControlFile));
		}

		/** Note: A file should exist at this stage */
		if (aHandleToControlFile != null && aHandleToControlFile.exists()) {
			/** FileReader for the control file to parse. */
			FileReader theFileReader = null;

			try {
				/** Setting InputSource */
				theFileReader = new FileReader(aHandleToControlFile);

				if (UpgradeTrace.valid(getClass(), 27)) {
					UpgradeTrace.debug(getClass(), 27, methodSignature, "A File handle has been OPENED for the UCF.");
				}

				aParser.parse(new InputSource(theFileReader));
				if (UpgradeTrace.valid(getClass(), 27)) {
					UpgradeTrace.debug(getClass(), 27, methodSignature, "The requested main elements in UCF has been parsed.");
				}
			} catch (ValidateException e) {
				if (UpgradeTrace.valid(getClass(), 27)) {
					UpgradeTrace.debug(getClass(), 27, methodSignature, "ValidateException info: " + e);
				}
				throw new UpgradeControlFileParserException("An error detected during parsing of the Upgrade Package Control File." + "\n\taHandleToControlFile: " + aHandleToControlFile.getAbsolutePath() + "\n\tanException info: " + e);
			} catch (IOException e) {
				UpgradeTrace.error(getClass(), methodSignature, "An error (IOException) detected during parsing of the Upgrade Package Control File." + "\n\taHandleToControlFile: " + aHandleToControlFile.getAbsolutePath() + "\n\tanIOException message: " + e.getMessage(), e);
				throw new UpgradeControlFileParserException("An error detected during parsing of the Upgrade Package Control File." + "\n\taHandleToControlFile: " + aHandleToControlFile.getAbsolutePath() + "\n\tanIOException message: " + e);
			} catch (Throwable e) { // Any top-level Exception could occur
				/** Unexpected Runtime error occured during the parsing */
				UpgradeTrace.warning(getClass(), methodSignature, "An error (Throwable) detected during parsing of the Upgrade Package Control File." + "\n\taHandleToControlFile: " + aHandleToControlFile.getAbsolutePath() + "\n\taThrowable message: " + e);
				throw new UpgradeControlFileParserException("An error detected during parsing of the Upgrade Package Control File." + "\n\taHandleToControlFile: " + aHandleToControlFile.getAbsolutePath() + "\n\tanException message: " + e.getMessage());
			} finally {
				// The reader is closed in every case. A failure to close is only logged, so it
				// never hides the parse error that is already being thrown.
				if (theFileReader != null) {
					/** Close the stream even if an error */
					try {
						theFileReader.close();
						if (UpgradeTrace.valid(getClass(), 27)) {
							UpgradeTrace.debug(getClass(), 27, methodSignature, "A File handle has been CLOSED to the UCF.");
						}
					} catch (IOException e) {
						UpgradeTrace.error(getClass(), methodSignature, "An error occured when trying to close the handle to the UCF. This might result in new errors due to this error." + "\n\taHandleToControlFile: " + aHandleToControlFile.getAbsolutePath() + "\n\tanException message: " + e.getMessage(), e);
						/** Could not close the stream; but not as important as the first error */
					}
				}
			}
		} else {
			UpgradeTrace.error(getClass(), methodSignature, "The UCF do not exist on given absolute path." + "\n\taHandleToControlFile (absolute path): " + StringUtils.toString(aHandleToControlFile));
			throw new UpgradeControlFileParserException("The UCF do not exist on given absolute path." + "\n\taHandleToControlFile (absolute path): " + StringUtils.toString(aHandleToControlFile));
		}
	}
}
