package se.elnolia.cello.sudom.proxy;

import java.util.List;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.su.extsuif.upgradepackage.util.helpers.StringUtils;
import se.elnolia.cello.sudom.parser.InvalidMainElementNameException;
import se.elnolia.cello.sudom.parser.MainElementHolder;
import se.elnolia.cello.sudom.parser.MainElementNames;
import se.elnolia.cello.sudom.parser.ParserFactoryException;
import se.elnolia.cello.sudom.parser.ParserKeyInformation;
import se.elnolia.cello.sudom.parser.UpgradeControlFileNotFoundException;
import se.elnolia.cello.sudom.parser.UpgradeControlFileParserFactory;
import se.elnolia.cello.sudom.parser.dom.DocumentObjectUpgradePackage;
import se.elnolia.cello.sudom.proxy.exceptions.UpgradeControlFileParserException;

/**
 * <table style='text-align:left;'>
 * <th style='background-color:lightgray;'>Class Overview</th>
 * <tr>
 * <td>
 * Facade to the Parser classes used to parse Upgrade Control File. Either
 * selected main elements or all main elements of the file can be parsed.<br>
 * The objects built during parsing are saved by the parser factory unless a
 * "NoSave" method is used. One that is not needed anymore shall be removed by
 * calling {@code removeDocumentObjectForUpgradePackage}().
 * </td>
 * </tr>
 * </table>
 */
public class UCF_ParserFacade {

	/**
	 * Parses and saves just that main element of the UPCF that is defined by
	 * {@code theMainElementName}.
	 * 
	 * @param anAbsolutePathToControlFile
	 *            The absolute path and filename of file that shall be parsed.
	 * @param theMainElementName
	 *            Name of the main element that shall be parsed.
	 * @return A proxy interface object, which offers methods to access product
	 *         data and parsed Up Control file element.
	 * @throws UpgradeControlFileNotFoundException
	 * @throws UpgradeControlFileParserException
	 * @throws ParserFactoryException
	 * @throws InvalidMainElementNameException
	 */
	public static DocumentObjectProxyInterface parseMainElement(
			String anAbsolutePathToControlFile, String theMainElementName)
			throws UpgradeControlFileNotFoundException,
			UpgradeControlFileParserException, ParserFactoryException,
			InvalidMainElementNameException {
		// Tracing is checked before any message is built, so string concatenation costs nothing
		// when level 25 is off. The same guard pattern is used in every method below.
		if (UpgradeTrace.valid(FACADE_CLASS, 25)) {
			UpgradeTrace.debug(
					FACADE_CLASS,
					25,
					"parseMainElement( String anAbsolutePathToControlFile, String theMainElementName)\n\t"
							+ "anAbsolutePathToControlFile: "
							+ anAbsolutePathToControlFile + "\n\t"
							+ "theMainElementName: " + theMainElementName);
		}

		// A single name yields a holder with one entry. The name is mapped to a main element
		// before parsing starts, so an unknown name fails without touching the file.
		MainElementHolder theMainElementHolder = new MainElementHolder();
		theMainElementHolder.add(MainElementNames.get(theMainElementName));

		// Validation is always off for single-element parsing, and no product key is given, so the
		// saved key comes from the factory.
		return parseMainElementsWithoutParserKey(anAbsolutePathToControlFile,
				theMainElementHolder, false);
	}

	/**
	 * Parses and saves just that main element of the UPCF that is defined by
	 * {@code theMainElementName}.
	 * 
	 * @param anUpgradePackageProductNumber
	 *            Product number of upgrade package. For multi part products,
	 *            product number shall be product number of main part.
	 * @param anUpgradePackageProductRevision
	 *            Product revision of upgrade package. For multi part products,
	 *            product revision shall be product revision of main part.
	 * @param anAbsolutePathToControlFile
	 *            The absolute path and filename of file that shall be parsed.
	 * @param theMainElementName
	 *            A string calculated from model class that is used in taking
	 *            just that element that give value of this parameter.
	 * 
	 * @return A proxy interface object, which offers methods to access product
	 *         data and parsed Up Control file element.
	 * 
	 * 
	 * @exception UpgradeControlFileNotFoundException
	 *                Thrown, if the upgrade control file does not exist in the
	 *                location defined by the parameter.
	 * 
	 * @exception UpgradeControlFileParserException
	 *                Thrown, if the upgrade control file parsing has heavy
	 *                errors.
	 * 
	 * @exception ParserFactoryException
	 *                Thrown, if the Factory class has internal customer
	 *                configuration error.
	 * @throws InvalidMainElementNameException
	 *             Thrown if input parameter theMainElementName contains unknown
	 *             string value.
	 */
	public static DocumentObjectProxyInterface parseMainElement(
			String anUpgradePackageProductNumber,
			String anUpgradePackageProductRevision,
			String anAbsolutePathToControlFile, String theMainElementName)
			throws UpgradeControlFileNotFoundException,
			UpgradeControlFileParserException, ParserFactoryException,
			InvalidMainElementNameException {
		// The message is built only when level 25 tracing is active.
		if (UpgradeTrace.valid(FACADE_CLASS, 25)) {
			StringBuffer sb = new StringBuffer();
			sb.append("anUpgradePackageProductNumber: "
					+ anUpgradePackageProductNumber + "\n\t");
			sb.append("anUpgradePackageProductRevision: "
					+ anUpgradePackageProductRevision + "\n\t");
			sb.append("anAbsolutePathToControlFile: "
					+ anAbsolutePathToControlFile + "\n\t");
			sb.append("theMainElementName: " + theMainElementName);
			UpgradeTrace
					.debug(FACADE_CLASS,
							25,
							"parseMainElement(String anUpgradePackageProductNumber, String anUpgradePackageProductRevision, String anAbsolutePathToControlFile, String theMainElementName)",
							sb.toString());
		}

		// The pair becomes the key the parsed object is saved under. The same pair must be used
		// later to remove it.
		ParserKeyInformation aParserKeyInformation = new ParserKeyInformation(
				anUpgradePackageProductNumber,
				anUpgradePackageProductRevision);

		MainElementHolder theMainElementHolder = new MainElementHolder();
		// Only the named element is parsed. Other main elements of the file are not in the
		// returned object.
		theMainElementHolder.add(MainElementNames.get(theMainElementName));

		// Validation is always off on this path.
		return parseMainElementsWithParserKey(aParserKeyInformation,
				anAbsolutePathToControlFile, theMainElementHolder, false);

	}

	/**
	 * Parses and saves just those main elements of the UPCF that are defined by
	 * {@code theMainElementNames}.
	 * 
	 * @param anAbsolutePathToControlFile
	 *            The absolute path and filename of file that shall be parsed.
	 * @param theMainElementNames
	 *            A list of string calculated from model class that is used in
	 *            taking just that elements that give values of this parameter.
	 * 
	 * @return A proxy interface object, which offers methods to access product
	 *         data and parsed Up Control file element.
	 * 
	 * 
	 * @exception UpgradeControlFileNotFoundException
	 *                Thrown, if the upgrade control file does not exist in the
	 *                location defined by the parameter.
	 * 
	 * @exception UpgradeControlFileParserException
	 *                Thrown, if the upgrade control file parsing has heavy
	 *                errors.
	 * 
	 * @exception ParserFactoryException
	 *                Thrown, if the Factory class has internal customer
	 *                configuration error.
	 * @throws InvalidMainElementNameException
	 *             Thrown if input parameter theMainElementNames contains unknown
	 *             string value.
	 */
	public static DocumentObjectProxyInterface parseMainElements(
			String anAbsolutePathToControlFile, String[] theMainElementNames)
			throws UpgradeControlFileNotFoundException,
			UpgradeControlFileParserException, ParserFactoryException,
			InvalidMainElementNameException {
		if (UpgradeTrace.valid(FACADE_CLASS, 25)) {
			StringBuffer sb = new StringBuffer();
			sb.append("\n\t" + "anAbsolutePathToControlFile: "
					+ anAbsolutePathToControlFile + "\n\t");
			sb.append("theMainElementNames: "
					+ StringUtils.toString(theMainElementNames));
			UpgradeTrace
					.debug(FACADE_CLASS,
							25,
							"DocumentObjectProxyInterface parseMainElements(String anAbsolutePathToControlFile, String[] theMainElementNames)",
							sb.toString());
		}

		// All names are converted before parsing, so one unknown name rejects the whole call with
		// InvalidMainElementNameException.
		MainElementHolder theMainElementHolder = MainElementNames
				.getMainElementNames(theMainElementNames);

		// Validation is off and no caller key is used.
		return parseMainElementsWithoutParserKey(anAbsolutePathToControlFile,
				theMainElementHolder, false);
	}

	/**
	 * Parses and saves just those main elements of the UPCF that are defined by
	 * {@code theMainElementNames}.
	 * 
	 * @param anAbsolutePathToControlFile
	 *            The absolute path and filename of file that shall be parsed.
	 * @param theMainElementNames
	 *            A list of string calculated from model class that is used in
	 *            taking just that elements that give values of this parameter.
	 * 
	 * @return A proxy interface object, which offers methods to access product
	 *         data and parsed Up Control file element.
	 * 
	 * 
	 * @exception UpgradeControlFileNotFoundException
	 *                Thrown, if the upgrade control file does not exist in the
	 *                location defined by the parameter.
	 * 
	 * @exception UpgradeControlFileParserException
	 *                Thrown, if the upgrade control file parsing has heavy
	 *                errors.
	 * 
	 * @exception ParserFactoryException
	 *                Thrown, if the Factory class has internal customer
	 *                configuration error.
	 * @throws InvalidMainElementNameException
	 *             Thrown if input parameter theMainElementNames contains unknown
	 *             string value.
	 */
	public static DocumentObjectProxyInterface parseMainElements(
			String anAbsolutePathToControlFile, List theMainElementNames)
			throws UpgradeControlFileNotFoundException,
			UpgradeControlFileParserException, ParserFactoryException,
			InvalidMainElementNameException {
		// Use method that takes array of string
		String[] values = mainElementNamesAsArray(theMainElementNames);
		// Delegates to the array overload, so tracing and name checks happen there. A conversion
		// failure surfaces as UpgradeControlFileParserException before any tracing.
		return parseMainElements(anAbsolutePathToControlFile, values);
	}

	/**
	 * Parses and saves just those main elements of the UPCF that are defined by
	 * {@code theMainElementNames}.
	 * 
	 * @param anUpgradePackageProductNumber
	 *            Product number of upgrade package. For multi part products,
	 *            product number shall be product number of main part.
	 * @param anUpgradePackageProductRevision
	 *            Product revision of upgrade package. For multi part products,
	 *            product revision shall be product revision of main part.
	 * @param anAbsolutePathToControlFile
	 *            The absolute path and filename of file that shall be parsed.
	 * @param theMainElementNames
	 *            A list of string calculated from model class that is used in
	 *            taking just that elements that give values of this parameter.
	 * 
	 * @return A proxy interface object, which offers methods to access product
	 *         data and parsed Up Control file element.
	 * 
	 * 
	 * @exception UpgradeControlFileNotFoundException
	 *                Thrown, if the upgrade control file does not exist in the
	 *                location defined by the parameter.
	 * 
	 * @exception UpgradeControlFileParserException
	 *                Thrown, if the upgrade control file parsing has heavy
	 *                errors.
	 * 
	 * @exception ParserFactoryException
	 *                Thrown, if the Factory class has internal customer
	 *                configuration error.
	 * @throws InvalidMainElementNameException
	 *             Thrown if input parameter theMainElementNames contains unknown
	 *             string value.
	 */
	public static DocumentObjectProxyInterface parseMainElements(
			String anUpgradePackageProductNumber,
			String anUpgradePackageProductRevision,
			String anAbsolutePathToControlFile, List theMainElementNames)
			throws UpgradeControlFileNotFoundException,
			UpgradeControlFileParserException, ParserFactoryException,
			InvalidMainElementNameException {
		// Use method that takes array of string
		String[] values = mainElementNamesAsArray(theMainElementNames);
		// Delegates to the keyed array overload. Number and revision are passed through unchanged.
		return parseMainElements(anUpgradePackageProductNumber,
				anUpgradePackageProductRevision, anAbsolutePathToControlFile,
				values);
	}

	/**
	 * Parses and saves just those main elements of the UPCF that are defined by
	 * {@code theMainElementNames}.
	 * 
	 * @param anUpgradePackageProductNumber
	 *            Product number of upgrade package. For multi part products,
	 *            product number shall be product number of main part.
	 * @param anUpgradePackageProductRevision
	 *            Product revision of upgrade package. For multi part products,
	 *            product revision shall be product revision of main part.
	 * @param anAbsolutePathToControlFile
	 *            The absolute path and filename of file that shall be parsed.
	 * @param theMainElementNames
	 *            A list of string calculated from model class that is used in
	 *            taking just that elements that give values of this parameter.
	 * 
	 * @return A proxy interface object, which offers methods to access product
	 *         data and parsed Up Control file element.
	 * 
	 * 
	 * @exception UpgradeControlFileNotFoundException
	 *                Thrown, if the upgrade control file does not exist in the
	 *                location defined by the parameter.
	 * 
	 * @exception UpgradeControlFileParserException
	 *                Thrown, if the upgrade control file parsing has heavy
	 *                errors.
	 * 
	 * @exception ParserFactoryException
	 *                Thrown, if the Factory class has internal customer
	 *                configuration error.
	 * @throws InvalidMainElementNameException
	 *             Thrown if input parameter theMainElementNames contains unknown
	 *             string value.
	 */
	public static DocumentObjectProxyInterface parseMainElements(
			String anUpgradePackageProductNumber,
			String anUpgradePackageProductRevision,
			String anAbsolutePathToControlFile, String[] theMainElementNames)
			throws UpgradeControlFileNotFoundException,
			UpgradeControlFileParserException, ParserFactoryException,
			InvalidMainElementNameException {
		if (UpgradeTrace.valid(FACADE_CLASS, 25)) {
			StringBuffer sb = new StringBuffer();
			sb.append("anUpgradePackageProductNumber: "
					+ anUpgradePackageProductNumber + "\n\t");
			sb.append("anUpgradePackageProductRevision: "
					+ anUpgradePackageProductRevision + "\n\t");
			sb.append("anAbsolutePathToControlFile: "
					+ anAbsolutePathToControlFile + "\n\t");
			sb.append("theMainElementNames: "
					+ StringUtils.toString(theMainElementNames));
			UpgradeTrace
					.debug(FACADE_CLASS,
							25,
							"DocumentObjectProxyInterface parseMainElements(String anUpgradePackageProductNumber, String anUpgradePackageProductRevision, String anAbsolutePathToControlFile, String[] theMainElementNames)",
							sb.toString());
		}

		// This key is what a later removeDocumentObjectForUpgradePackage call with the same number
		// and revision must match.
		ParserKeyInformation aParserKeyInformation = new ParserKeyInformation(
				anUpgradePackageProductNumber,
				anUpgradePackageProductRevision);

		// Unknown names abort here, before the factory is asked to parse.
		MainElementHolder theMainElementHolder = MainElementNames
				.getMainElementNames(theMainElementNames);

		// Validation is always off for selected-element parsing with a key.
		return parseMainElementsWithParserKey(aParserKeyInformation,
				anAbsolutePathToControlFile, theMainElementHolder, false);
	}

	/**
	 * This parses and saves all main elements of the UPCF.
	 * 
	 * @param anUpgradePackageProductNumber
	 *            Product number of upgrade package. For multi part products,
	 *            product number shall be product number of main part.
	 * @param anUpgradePackageProductRevision
	 *            Product revision of upgrade package. For multi part products,
	 *            product revision shall be product revision of main part.
	 * @param anAbsolutePathToControlFile
	 *            The absolute path and filename of file that shall be parsed.
	 * @param aValidationNeeded
	 *            Tells whether control file validation is needed or not.
	 * 
	 * @return A proxy interface object, which offers methods to access product
	 *         data and parsed Up Control file element.
	 * 
	 * 
	 * @exception UpgradeControlFileNotFoundException
	 *                Thrown, if the upgrade control file does not exist in the
	 *                location defined by the parameter.
	 * 
	 * @exception UpgradeControlFileParserException
	 *                Thrown, if the upgrade control file parsing has heavy
	 *                errors.
	 */
	public static DocumentObjectProxyInterface parseAllMainElements(
			String anUpgradePackageProductNumber,
			String anUpgradePackageProductRevision,
			String anAbsolutePathToControlFile, final boolean aValidationNeeded)
			throws UpgradeControlFileNotFoundException,
			UpgradeControlFileParserException, ParserFactoryException,
			InvalidMainElementNameException {
		if (UpgradeTrace.valid(FACADE_CLASS, 25)) {
			StringBuffer sb = new StringBuffer();
			sb.append("anUpgradePackageProductNumber: "
					+ anUpgradePackageProductNumber + "\n\t");
			sb.append("anUpgradePackageProductRevision: "
					+ anUpgradePackageProductRevision + "\n\t");
			sb.append("anAbsolutePathToControlFile: "
					+ anAbsolutePathToControlFile + "\n\t");
			sb.append("aValidationNeeded: " + aValidationNeeded);
			UpgradeTrace
					.debug(FACADE_CLASS,
							25,
							"parseAllMainElements(String anUpgradePackageProductNumber, String anUpgradePackageProductRevision, String anAbsolutePathToControlFile, boolean aValidationNeeded)",
							sb.toString());
		}

		// With validation on, the caller's product number and revision are not used. The key under
		// which the result is saved comes from the parser factory, which parses without a
		// caller-supplied key.
		if (aValidationNeeded) {
			return parseMainElementsWithoutParserKey(
					anAbsolutePathToControlFile, MainElementNames.getAll(),
					true);
		} else {
			// Without validation, the key is built from the caller's number and revision. These
			// should name the main part for multi part products, so a later remove call with the
			// same pair finds the saved object.
			ParserKeyInformation aParserKeyInformation = new ParserKeyInformation(
					anUpgradePackageProductNumber,
					anUpgradePackageProductRevision);

			return parseMainElementsWithParserKey(aParserKeyInformation,
					anAbsolutePathToControlFile, MainElementNames.getAll(),
					aValidationNeeded);
		}
	}

	/**
	 * Parses the main elements of the UPCF named by
	 * {@code theMainElementNames} and returns an optimized proxy interface.
	 * 
	 * @param anUpgradePackageProductNumber
	 *            Product number of upgrade package. For multi part products,
	 *            product number shall be product number of main part.
	 * @param anUpgradePackageProductRevision
	 *            Product revision of upgrade package. For multi part products,
	 *            product revision shall be product revision of main part.
	 * @param anAbsolutePathToControlFile
	 *            The absolute path and filename of file that shall be parsed.
	 * @param theMainElementNames
	 *            The main element names that will be parsed.
	 * @param aValidationNeeded
	 *            Tells whether control file validation is needed or not.
	 * 
	 * @return A proxy interface object, which offers methods to access product
	 *         data and parsed Up Control file element.
	 * 
	 * 
	 * @exception UpgradeControlFileNotFoundException
	 *                Thrown, if the upgrade control file does not exist in the
	 *                location defined by the parameter.
	 * 
	 * @exception UpgradeControlFileParserException
	 *                Thrown, if the upgrade control file parsing has heavy
	 *                errors.
	 * @throws InvalidMainElementNameException
	 *             Thrown if input parameter theMainElementNames contains unknown
	 *             string value.
	 */
	public static OptimizedDocumentObjectProxyInterface parseMainElementsOptimizedInterface(
			String anUpgradePackageProductNumber,
			String anUpgradePackageProductRevision,
			String anAbsolutePathToControlFile, String[] theMainElementNames,
			boolean aValidationNeeded) throws UpgradeControlFileParserException,
			UpgradeControlFileNotFoundException, ParserFactoryException,
			InvalidMainElementNameException {
		if (UpgradeTrace.valid(FACADE_CLASS, 25)) {
			StringBuffer sb = new StringBuffer();
			sb.append("anUpgradePackageProductNumber: "
					+ anUpgradePackageProductNumber + "\n\t");
			sb.append("anUpgradePackageProductRevision: "
					+ anUpgradePackageProductRevision + "\n\t");
			sb.append("anAbsolutePathToControlFile: "
					+ anAbsolutePathToControlFile + "\n\t");
			sb.append("theMainElementNames: "
					+ StringUtils.toString(theMainElementNames) + "\n\t");
			sb.append("aValidationNeeded: " + aValidationNeeded);
			UpgradeTrace
					.debug(FACADE_CLASS,
							25,
							"parseMainElementsOptimizedInterface(String anUpgradePackageProductNumber, String anUpgradePackageProductRevision, String anAbsolutePathToControlFile, String[] theMainElementNames, boolean aValidationNeeded)",
							sb.toString());
		}

		// The factory is a shared instance, so objects saved by any facade method are visible to
		// all callers.
		UpgradeControlFileParserFactory aUpgradeControlFileParserFactory = UpgradeControlFileParserFactory
				.instance();

		// Name conversion happens before the factory call. Invalid names never reach the parser.
		MainElementHolder theMainElementHolder = MainElementNames
				.getMainElementNames(theMainElementNames);

		// Unlike the other parse methods, number and revision go straight to the factory instead
		// of being wrapped in a key first. The factory's own result is returned without a
		// DocumentObjectProxy wrapper.
		return aUpgradeControlFileParserFactory
				.getOptimizedDocumentObjectProxyInterface(
						anAbsolutePathToControlFile,
						anUpgradePackageProductNumber,
						anUpgradePackageProductRevision, theMainElementHolder,
						aValidationNeeded);
	}

	/**
	 * Returns the raw parsed package rather than a proxy. The factory does not keep it, so no
	 * remove call is needed or possible for it.
	 */
	public static DocumentObjectUpgradePackage parseAllMainElementsNoSave(
			String anAbsolutePathToControlFile,
			final boolean aValidationNeeded)
			throws UpgradeControlFileNotFoundException,
			UpgradeControlFileParserException, ParserFactoryException,
			InvalidMainElementNameException {
		if (UpgradeTrace.valid(FACADE_CLASS, 25)) {
			StringBuffer sb = new StringBuffer();
			sb.append("\n\t" + "anAbsolutePathToControlFile: "
					+ anAbsolutePathToControlFile + "\n\t");
			sb.append("aValidationNeeded: " + aValidationNeeded);
			UpgradeTrace.debug(FACADE_CLASS, 25,
					"parseAllMainElementsNoSave(String anAbsolutePathToControlFile, boolean aValidationNeeded)", sb.toString());
		}

		UpgradeControlFileParserFactory aUpgradeControlFileParserFactory = UpgradeControlFileParserFactory
				.instance();

		// All main elements are requested. The validation flag is forwarded as given.
		return aUpgradeControlFileParserFactory.parseMainElementsNoSave(
				anAbsolutePathToControlFile, MainElementNames.getAll(),
				aValidationNeeded);
	}

	/**
	 * Only the throws clause lists InvalidMainElementNameException for unknown names;
	 * ParserFactoryException is not declared on this path.
	 */
	public static DocumentObjectProxyInterface parseMainElementsNoSave(
			String anAbsolutePathToControlFile,
			final String[] aMainElementNames, final boolean aValidationNeeded)
			throws UpgradeControlFileNotFoundException,
			UpgradeControlFileParserException,
			InvalidMainElementNameException {

		UpgradeControlFileParserFactory aUpgradeControlFileParserFactory = UpgradeControlFileParserFactory
				.instance();

		// The parsed object is not saved in the factory, so dropping the returned proxy is enough
		// to release it.
		DocumentObjectUpgradePackage aDocumentObjectUpgradePackage = aUpgradeControlFileParserFactory
				.parseMainElementsNoSave(
						anAbsolutePathToControlFile,
						MainElementNames.getMainElementNames(aMainElementNames),
						aValidationNeeded);

		// The proxy is built over an unsaved object. Passing it to
		// removeDocumentObjectForUpgradePackage only asks the factory to remove whatever is saved
		// under the same number and revision.
		return new DocumentObjectProxy(aDocumentObjectUpgradePackage);
	}

	public static void removeDocumentObjectForUpgradePackage(
			DocumentObjectProxyInterface theDocumentObjectProxyInterface) {
		if (UpgradeTrace.valid(FACADE_CLASS, 25)) {
			UpgradeTrace
					.debug(FACADE_CLASS,
							25,
							"removeDocumentObjectForUpgradePackage (DocumentObjectProxyInterface theDocumentObjectProxyInterface)",
							"theDocumentObjectProxyInterface: "
									+ theDocumentObjectProxyInterface);
		}

		// A null proxy is a no-op. Otherwise the key is rebuilt from the raw product number and
		// revision, so removal targets whatever the proxy's product data reports.
		if (theDocumentObjectProxyInterface != null) {
			// Delegates to the string overload, which always calls the non-forced factory remove.
			removeDocumentObjectForUpgradePackage(
					theDocumentObjectProxyInterface
							.getProductDataProxyInterface().getNumberRaw(),
					theDocumentObjectProxyInterface
							.getProductDataProxyInterface().getRevisionRaw());
		}
	}

	public static void removeDocumentObjectForUpgradePackage(
			String anUpgradePackageProductNumber,
			String anUpgradePackageProductRevision) {
		if (UpgradeTrace.valid(FACADE_CLASS, 25)) {
			StringBuffer sb = new StringBuffer();
			sb.append("anUpgradePackageProductNumber: "
					+ anUpgradePackageProductNumber + "\n\t");
			sb.append("anUpgradePackageProductRevision: "
					+ anUpgradePackageProductRevision);
			UpgradeTrace
					.debug(FACADE_CLASS,
							25,
							"removeDocumentObjectForUpgradePackage(String anUpgradePackageProductNumber, String anUpgradePackageProductRevision)",
							sb.toString());
		}

		// Plain removal, without forcing, for the given number and revision.
		UpgradeControlFileParserFactory
				.instance()
				.removeDocumentObjectForUpgradePackage(
						anUpgradePackageProductNumber,
						anUpgradePackageProductRevision);
	}

	/**
	 * anIsForced is passed through unchanged to the factory. Its effect is decided there, not in
	 * this facade.
	 */
	public static void removeDocumentObjectForUpgradePackage(
			String anUpgradePackageProductNumber,
			String anUpgradePackageProductRevision, boolean anIsForced) {
		if (UpgradeTrace.valid(FACADE_CLASS, 25)) {
			StringBuffer sb = new StringBuffer();
			sb.append("anUpgradePackageProductNumber: "
					+ anUpgradePackageProductNumber + "\n\t");
			sb.append("anUpgradePackageProductRevision: "
					+ anUpgradePackageProductRevision + "\n\t");
			sb.append("anIsForced: " + anIsForced);
			UpgradeTrace
					.debug(FACADE_CLASS,
							25,
							"removeDocumentObjectForUpgradePackage(String anUpgradePackageProductNumber, String anUpgradePackageProductRevision, boolean anIsForced)",
							sb.toString());
		}
		UpgradeControlFileParserFactory
				.instance()
				.removeDocumentObjectForUpgradePackage(
						anUpgradePackageProductNumber,
						anUpgradePackageProductRevision, anIsForced);
	}

	/**
	 * Whether an object counts as not needed is decided entirely by the parser factory.
	 */
	public static void removeNotNeededDocumentObjectForUpgradePackages() {
		UpgradeControlFileParserFactory
				.instance()
				.removeNotNeededDocumentObjectForUpgradePackages();
	}

	/**
	 * The caller supplies the key, so callers can remove the saved object by the number and
	 * revision they passed in.
	 */
	private static DocumentObjectProxyInterface parseMainElementsWithParserKey(
			final ParserKeyInformation aParserKeyInformation,
			String anAbsolutePathToControlFile,
			MainElementHolder theMainElementHolder, boolean aValidationNeeded)
			throws UpgradeControlFileNotFoundException,
			UpgradeControlFileParserException, ParserFactoryException {
		if (UpgradeTrace.valid(FACADE_CLASS, 25)) {
			StringBuffer sb = new StringBuffer();
			sb.append("aParserKeyInformation: " + aParserKeyInformation + "\n\t");
			sb.append("anAbsolutePathToControlFile: "
					+ anAbsolutePathToControlFile + "\n\t");
			sb.append("theMainElementHolder: " + theMainElementHolder + "\n\t");
			sb.append("aValidationNeeded: " + aValidationNeeded);
			UpgradeTrace
					.debug(FACADE_CLASS,
							25,
							"parseMainElements(ParserKeyInformation aParserKeyInformation, String anAbsolutePathToControlFile, MainElementHolder theMainElementHolder, boolean aValidationNeeded)",
							sb.toString());
		}

		UpgradeControlFileParserFactory theUpgradeControlFileParserFactory = UpgradeControlFileParserFactory
				.instance();

		// The factory hands back the key the object was actually saved under. That key, not the
		// one passed in, is used for the lookup below.
		ParserKeyInformation returnedKeyInformation = theUpgradeControlFileParserFactory
				.parseMainElements(aParserKeyInformation,
						anAbsolutePathToControlFile, theMainElementHolder,
						aValidationNeeded);

		// The proxy wraps the object saved in the factory. It stays there until one of the
		// removeDocumentObjectForUpgradePackage methods is called with its number and revision.
		DocumentObjectUpgradePackage aDocumentObjectUpgradePackage = theUpgradeControlFileParserFactory
				.getDocumentObjectForUpgradePackage(returnedKeyInformation);
		return new DocumentObjectProxy(aDocumentObjectUpgradePackage);
	}

	/**
	 * Used for the validating path and for calls without product data. The factory determines the
	 * key.
	 */
	private static DocumentObjectProxyInterface parseMainElementsWithoutParserKey(
			String anAbsolutePathToControlFile,
			MainElementHolder theMainElementHolder, boolean aValidationNeeded)
			throws UpgradeControlFileNotFoundException,
			UpgradeControlFileParserException, ParserFactoryException {
		if (UpgradeTrace.valid(FACADE_CLASS, 25)) {
			StringBuffer sb = new StringBuffer();
			sb.append("\n\t" + "anAbsolutePathToControlFile: "
					+ anAbsolutePathToControlFile + "\n\t");
			sb.append("theMainElementHolder: " + theMainElementHolder + "\n\t");
			sb.append("aValidationNeeded: " + aValidationNeeded);
			UpgradeTrace
					.debug(FACADE_CLASS,
							25,
							"parseMainElements(ParserKeyInformation aParserKeyInformation, String anAbsolutePathToControlFile, MainElementHolder theMainElementHolder, boolean aValidationNeeded)",
							sb.toString());
		}

		UpgradeControlFileParserFactory theUpgradeControlFileParserFactory = UpgradeControlFileParserFactory
				.instance();

		// No key is supplied here, so the returned key is the only way to reach the saved object.
		// Callers that need to remove it later can read number and revision from the proxy's
		// product data.
		ParserKeyInformation returnedKeyInformation = theUpgradeControlFileParserFactory
				.parseMainElements(anAbsolutePathToControlFile,
						theMainElementHolder, aValidationNeeded);

		// The lookup must use returnedKeyInformation. The call above is the only place this key is
		// known.
		DocumentObjectUpgradePackage aDocumentObjectUpgradePackage = theUpgradeControlFileParserFactory
				.getDocumentObjectForUpgradePackage(returnedKeyInformation);
		return new DocumentObjectProxy(aDocumentObjectUpgradePackage);
	}

	private static String[] mainElementNamesAsArray(List theMainElementNames)
			throws UpgradeControlFileParserException {
		try {
			// A presized String array is passed so the result's runtime type is String[] and the
			// cast cannot fail. An empty list gives an empty array, and a null list throws
			// NullPointerException before the try has any effect.
			return (String[]) theMainElementNames
					.toArray(new String[theMainElementNames.size()]);
		} catch (ArrayStoreException ase) {
			String message = "ArrayStoreException caught when translating theMainElementNames string list to array, probably non-string value element exists. ";
			UpgradeTrace
					.error(FACADE_CLASS,
							"DocumentObjectProxyInterface parseMainElements(String anAbsolutePathToControlFile, List theMainElementNames, boolean aValidationNeeded)",
							message + "\n\tThrowable message: " + ase, ase);
			// Only the exception's message is carried over, not the exception as cause. The full
			// throwable is logged just above.
			throw new UpgradeControlFileParserException(message
					+ ase.getMessage());
		}
	}

	/**
	 * Resolved once in the static block below. It is the trace key for every call in this class,
	 * so it must be set before any method runs.
	 */
	static Class FACADE_CLASS;

	/**
	 * An unresolved name becomes an unchecked NoClassDefFoundError, with the original exception
	 * kept as cause. That lets a static initializer use it without a throws clause.
	 */
	static Class classForName(String s) {
		try {
			return Class.forName(s);
		} catch (ClassNotFoundException e) {
			// initCause returns Throwable, so the cast back to NoClassDefFoundError is needed to
			// throw it as that type.
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}

	static {
		// If this lookup fails, class initialization fails and the class cannot be used at all.
		FACADE_CLASS = classForName("se.elnolia.cello.sudom.proxy.UCF_ParserFacade");
	}
}
