/*
 * Holds the parsed content of one load module: product data, InstallLM and InstallSM entries, an
 * optional MoDataLM, a list of Mopplets and an optional DynamicClass. It can be filled in three
 * ways: from a LoadModuleInfo container, from a LoadModuleInformationExtended record, or by a
 * SAX-style parser. The parser calls the attribute-list constructor and then calls create once per
 * child element. create hands each name to a private factory that stores the new child and returns
 * it, so the parser can go on to fill that child. print writes the tree back as nested tags, and
 * validate checks child counts through LoadModuleSubElementName before validating each child and
 * then the whole module.
 */
package se.elnolia.cello.sudom.parser.dom.loadmodule;

import java.io.PrintStream;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.parser.ParseException;
import se.elnolia.cello.sudom.parser.UnexpectedAttributeException;
import se.elnolia.cello.sudom.parser.dom.AttributeProperty;
import se.elnolia.cello.sudom.parser.dom.DocumentObjectInterface;
import se.elnolia.cello.sudom.parser.dom.ParsedData;
import se.elnolia.cello.sudom.parser.dom.UnexpectedElementReason;
import se.elnolia.cello.sudom.parser.dom.productdata.ProductData;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;
import se.elnolia.cello.sudom.proxy.loadmodule.LoadModuleInformationExtended;
import se.elnolia.cello.sudom.util.datacontainer.LoadModuleInfo;

public class LoadModule extends ParsedData implements
		DocumentObjectInterface {
	/**
	 * Mopplet children in the order the parser met them; any number is accepted.
	 */
	private Vector myMopplet = new Vector(1);
	/**
	 * Set once by createMoDataLM or directly through setMoDataLM.
	 */
	private MoDataLM myMoDataLM = null;
	private DynamicClass myDynamicClass = null;
	/**
	 * InstallLM entries; in both data-container constructors a directory entry, if any, is added
	 * before the file entries.
	 */
	private Vector myInstallLM = new Vector(1);
	private Vector myInstallSM = new Vector(1);
	private ProductData myProductData = null;
	/**
	 * Size string given to the directory InstallLM built from LoadModuleInfo.
	 */
	private static final String NO_FILESIZE = "0";
	/**
	 * Fixed size string given to every InstallSM built from LoadModuleInfo.
	 */
	private static final String SM_FILESIZE = "375";
	/**
	 * Used both to detect an empty file path and as the toString fallback when there is no
	 * ProductData.
	 */
	private static final String EMPTY_STRING = "";

	/**
	 * Builds the module from a LoadModuleInfo container instead of from XML, so no attributes are
	 * checked here.
	 */
	public LoadModule(final LoadModuleInfo aLoadModuleInfo) {
		

		// ProductData exists only when a product number is present, so every getProduct* method
		// returns null otherwise; date, type and information are left null.
		if (aLoadModuleInfo.getProductNumber() != null) {
			myProductData = new ProductData(aLoadModuleInfo.getProductNumber(),
					aLoadModuleInfo.getRevision(), aLoadModuleInfo.getName(),
					null, null, null);
		}
		final String aDirectoryPath = aLoadModuleInfo.getLmDirectoryPath();
		// A non-null directory path gives one InstallLM flagged directory "yes" with size "0",
		// placed ahead of the file entries.
		if (aDirectoryPath != null) {
			InstallLM aInstallLM = new InstallLM(null, aLoadModuleInfo
					.getLmDirectoryPath(), NO_FILESIZE);
			aInstallLM.setDirectory("yes");
			myInstallLM.addElement(aInstallLM);
		}
		Collection lmFilePaths = null;
		Collection lmFileSizes = null;
		Iterator iterator = null;
		Iterator iterator1 = null;
		// File entries are added only when both paths and sizes are non-empty, since each path
		// needs a matching size.
		if ((!aLoadModuleInfo.getLmFilePaths().isEmpty())
				&& (!aLoadModuleInfo.getLmFileSizes().isEmpty())) {
			lmFilePaths = aLoadModuleInfo.getLmFilePaths();
			lmFileSizes = aLoadModuleInfo.getLmFileSizes();
			iterator = lmFilePaths.iterator();
			iterator1 = lmFileSizes.iterator();
			// Paths and sizes are paired by position and the loop stops at the shorter collection;
			// for example, three paths and two sizes give two entries and the third path is
			// dropped.
			while (iterator.hasNext() && iterator1.hasNext()) {
				final String aPath = (String) iterator.next();
				final String aSize = (String) iterator1.next();
				InstallLM aInstallLM = null;
				// An empty path string becomes a null path, while its size is still kept.
				if (!aPath.equals(EMPTY_STRING)) {
					aInstallLM = new InstallLM(null, aPath, aSize);					
				} else {
					aInstallLM = new InstallLM(null, null, aSize);
				}
				aInstallLM.setDirectory("no");
				myInstallLM.addElement(aInstallLM);
			}
		}
		// Each SM path yields one InstallSM sized "375", so the InstallSM count always equals the
		// SM path count.
		if ( !aLoadModuleInfo.getSmFilePaths().isEmpty() ) {
			final Collection aSMFilePaths = aLoadModuleInfo.getSmFilePaths();
			for (Iterator iter = aSMFilePaths.iterator(); 
					iter.hasNext();) {
				final String aPath = (String) iter.next();
				// The SM path is kept only when an LM directory path exists; otherwise the entry
				// gets a null path.
				if (aDirectoryPath != null) {
					myInstallSM.addElement(new InstallSM(aPath, SM_FILESIZE));
				} else {
					myInstallSM.addElement(new InstallSM(null, SM_FILESIZE));
				}
			}
		}
	}
	
	/**
	 * Builds the module from an extended proxy record; these InstallLM entries use the constructor
	 * that takes no size.
	 */
	public LoadModule(LoadModuleInformationExtended em) {

		if (em.getProductNumber() != null) {
			myProductData = new ProductData(em.getProductNumber(), em
					.getProductRevision(), em.getProductName(), null, null,
					null);
		}

		final String lDirDestFilePath = em.getDirectoryDestFilePath();
		// The directory entry, if any, comes first and is flagged directory "yes".
		if (lDirDestFilePath != null) {
			InstallLM aInstallLM = new InstallLM(null, lDirDestFilePath);
			aInstallLM.setDirectory("yes");
			myInstallLM.add(aInstallLM);
		}

		java.util.Collection lDestPaths = null;
		java.util.Collection lDestPathsRefs = null;
		
		// Each destination path becomes a plain InstallLM, with no directory or obsolete flag set.
		if (!em.getDestinationPaths().isEmpty()) {
			 lDestPaths = em.getDestinationPaths();

			for (Iterator iterator = lDestPaths.iterator(); iterator.hasNext();) {
				final String temp = (String) iterator.next();
				myInstallLM.addElement(new InstallLM(null, temp));
			}
		}

		// Each destination path reference becomes an InstallSM holding only that value.
		if (!em.getDestinationPathsRefs().isEmpty()) {
			 lDestPathsRefs = em.getDestinationPathsRefs();

			for (Iterator iterator = lDestPathsRefs.iterator(); iterator.hasNext();) {
				final String temp = (String) iterator.next();
				myInstallSM.addElement(new InstallSM(temp));
			}

		}
		// Empty-directory paths are added last and flagged obsolete empty dir "yes", so
		// myInstallLM ends up ordered as directory, then destinations, then obsolete empty dirs.
		if (!em.getEmptyDirDestFilePaths().isEmpty()) {

			Collection emptyDirDest = em.getEmptyDirDestFilePaths();

			for (Iterator iterator = emptyDirDest.iterator(); iterator
					.hasNext();) {
				final String temp = (String) iterator.next();
				InstallLM aInstallLM = new InstallLM(null, temp);
				aInstallLM.setObsoleteEmptyDir("yes");
				myInstallLM.addElement(aInstallLM);
			}
		}
	}


	/**
	 * Parser entry point for the LoadModule element itself, which takes no attributes.
	 */
	public LoadModule(final AttributeList anAttributeList, Locator aLocator)
			throws UnexpectedAttributeException {
		super(aLocator);
		// The guard keeps the debug string from being built when this trace is off.
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25,
							"LoadModule(AttributeList anAttributeList, Locator aLocator)",
							"anAttributeList: " + anAttributeList
									+ "\n\taLocator: " + aLocator);
		}
		// verifyNoNames returns the attribute names it finds; a null result or any name at all is
		// reported through handleUnexpectedAttribute, which may throw
		// UnexpectedAttributeException.
		String[] aUnexpectedName = AttributeProperty
				.verifyNoNames(anAttributeList);
		if ((aUnexpectedName == null) || (aUnexpectedName.length > 0)) {
			super.handleUnexpectedAttribute(
					"LoadModule(AttributeList anAttributeList, Locator aLocator)",
					"LoadModule", aUnexpectedName, aLocator);
		}
	}
	/**
	 * Called by the parser once for each child element; the name is compared exactly against the
	 * value strings of the LoadModuleSubElementName constants.
	 */
	public DocumentObjectInterface create(final String aDocumentObjectName,
			final AttributeList anAttributeList, final Locator aLocator)
			throws ParseException {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace
					.debug(this.getClass(),
							25,
							"create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
							"aDocumentObjectName: " + aDocumentObjectName
									+ "\n\tanAttributeList: "
									+ anAttributeList + "\n\taLocator: "
									+ aLocator);
		}
		if (aDocumentObjectName
				.equals(LoadModuleSubElementName.MoDataLM.getValue())) {
			return createMoDataLM(aDocumentObjectName, anAttributeList,
					aLocator);
		} else if (aDocumentObjectName.equals(LoadModuleSubElementName.Mopplet
				.getValue())) {
			return createMopplet(aDocumentObjectName, anAttributeList, aLocator);
		} else if (aDocumentObjectName
				.equals(LoadModuleSubElementName.ProductData.getValue())) {
			return createProductData(aDocumentObjectName, anAttributeList,
					aLocator);
		} else if (aDocumentObjectName
				.equals(LoadModuleSubElementName.InstallLM.getValue())) {
			return createInstallLM(aDocumentObjectName, anAttributeList,
					aLocator);
		} else if (aDocumentObjectName
				.equals(LoadModuleSubElementName.InstallSM.getValue())) {
			return createInstallSM(aDocumentObjectName, anAttributeList,
					aLocator);
		} else if (aDocumentObjectName
				.equals(LoadModuleSubElementName.DynamicClass.getValue())) {
			return createDynamicClass(aDocumentObjectName, anAttributeList,
					aLocator);
		} else {
			// Any other name goes to handleUnexpectedElement, and whatever it returns is passed
			// back to the parser.
			return super
					.handleUnexpectedElement(
							"create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
							"LoadModule", aDocumentObjectName, aLocator);
		}
	}
	/**
	 * Children are printed in a fixed order: ProductData, InstallLM, InstallSM, MoDataLM,
	 * Mopplets, then DynamicClass.
	 */
	public void print(final PrintStream aPrintStream,
			final String anIndentation) {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace
					.debug(this.getClass(),
							25,
							"print(PrintStream aPrintStream, String anIndentation)",
							"aPrintStream: " + aPrintStream
									+ "\n\tanIndentation: " + anIndentation);
		}
		aPrintStream.println(anIndentation + "<" + "LoadModule" + ">");
		if (myProductData != null) {
			// Two spaces are prepended for each nesting level; for example, an indentation of "  "
			// puts children at four spaces.
			myProductData.print(aPrintStream, "  " + anIndentation);
		}
		if (myInstallLM != null) {
			for (Enumeration anEnumeration = myInstallLM.elements(); anEnumeration
					.hasMoreElements();)
				((InstallLM) anEnumeration.nextElement()).print(aPrintStream,
						"  " + anIndentation);
		}
		if (myInstallSM != null) {
			for (Enumeration anEnumeration = myInstallSM.elements(); anEnumeration
					.hasMoreElements();)
				((InstallSM) anEnumeration.nextElement()).print(aPrintStream,
						"  " + anIndentation);
		}
		if (myMoDataLM != null) {
			myMoDataLM.print(aPrintStream, "  " + anIndentation);
		}
		for (Enumeration anEnumeration = myMopplet.elements(); anEnumeration
				.hasMoreElements();)
			((Mopplet) anEnumeration.nextElement()).print(aPrintStream,
					"  " + anIndentation);
		if (myDynamicClass != null) {
			myDynamicClass.print(aPrintStream, "  " + anIndentation);
		}
		aPrintStream.println(anIndentation + "</" + "LoadModule" + ">");
	}
	/**
	 * Runs three stages in order: count and presence rules per sub-element, then each child's own
	 * validate, then module-wide checks.
	 */
	public void validate() throws ValidateException {
		if (UpgradeTrace.valid(this.getClass(), 25))
			UpgradeTrace.debug(this.getClass(), 25,
					"validate( )");
		// The count rules run before any child is validated, each one given this module's locator
		// for error positions.
		LoadModuleSubElementName.ProductData.validate(myProductData,
				super.getLocatorData());
		LoadModuleSubElementName.InstallLM.validate(myInstallLM,
				super.getLocatorData());
		LoadModuleSubElementName.InstallSM.validate(myInstallSM,
				super.getLocatorData());
		LoadModuleSubElementName.MoDataLM.validate(myMoDataLM,
				super.getLocatorData());
		LoadModuleSubElementName.Mopplet.validate(myMopplet,
				super.getLocatorData());
		LoadModuleSubElementName.DynamicClass.validate(myDynamicClass,
				super.getLocatorData());
		Enumeration anEnumeration = myMopplet.elements();
		while (anEnumeration.hasMoreElements())
			((Mopplet) anEnumeration.nextElement()).validate();
		myMoDataLM.validate();
		anEnumeration = myInstallLM.elements();
		while (anEnumeration.hasMoreElements())
			((InstallLM) anEnumeration.nextElement()).validate();

		anEnumeration = myInstallSM.elements();
		while (anEnumeration.hasMoreElements())
			((InstallSM) anEnumeration.nextElement()).validate();

		// DynamicClass is optional, so it is validated only when present.
		if (myDynamicClass != null)
			myDynamicClass.validate();
		myProductData.validate();
		// Module-level checks run last, after every child has passed.
		LoadModuleValidator.validate(this, getLocatorData());
	}

	public ProductData getProductData() {
		if (UpgradeTrace.valid(this.getClass(), 25))
			UpgradeTrace.debug(this.getClass(), 25,
					"getProductData( )");
		return myProductData;
	}

	/**
	 * Returns the live Vector, not a copy, so changes made by a caller change this module.
	 */
	public Vector getInstallLM() {
		if (UpgradeTrace.valid(this.getClass(), 25))
			UpgradeTrace.debug(this.getClass(), 25,
					"getInstallLM( )");
		return myInstallLM;
	}

	/**
	 * Returns the same live Vector, typed as a Collection.
	 */
	public Collection getInstallSM() {
		if (UpgradeTrace.valid(this.getClass(), 25))
			UpgradeTrace.debug(this.getClass(), 25,
					"getInstallSM( )");
		return myInstallSM;
	}


	public MoDataLM getMoDataLM() {
		if (UpgradeTrace.valid(this.getClass(), 25))
			UpgradeTrace.debug(this.getClass(), 25,
					"getMoDataLM( )");
		return myMoDataLM;
	}

	public Vector getMopplet() {
		if (UpgradeTrace.valid(this.getClass(), 25))
			UpgradeTrace.debug(this.getClass(), 25,
					"getMopplet( )");
		return myMopplet;
	}

	public DynamicClass getDynamicClass() {
		if (UpgradeTrace.valid(this.getClass(), 25))
			UpgradeTrace.debug(this.getClass(), 25,
					"getDynamicClass( )");
		return myDynamicClass;
	}
	/**
	 * This and the other product getters return null when no ProductData was set.
	 */
	public String getProductNumber() {
		if (UpgradeTrace.valid(this.getClass(), 25))
			UpgradeTrace.debug(this.getClass(), 25,
					"getProductNumber( )");
		if (myProductData != null)
			return myProductData.getNumber();
		else
			return null;
	}
	public String getProductRevision() {
		if (UpgradeTrace.valid(this.getClass(), 25))
			UpgradeTrace.debug(this.getClass(), 25,
					"getProductRevision( )");
		if (myProductData != null)
			return myProductData.getRevision();
		else
			return null;
	}
	public String getProductLocatorString() {
		if (UpgradeTrace.valid(this.getClass(), 25))
			UpgradeTrace.debug(this.getClass(), 25,
					"getProductLocatorString( )");
		if (myProductData != null)
			return myProductData.getLocatorString();
		else
			return null;
	}
	public String getProductName() {
		if (UpgradeTrace.valid(this.getClass(), 25))
			UpgradeTrace.debug(this.getClass(), 25,
					"getProductName( )");
		if (myProductData != null)
			return myProductData.getName();
		else
			return null;
	}
	public String getProductDate() {
		if (UpgradeTrace.valid(this.getClass(), 25))
			UpgradeTrace.debug(this.getClass(), 25,
					"getProductDate( )");
		if (myProductData != null)
			return myProductData.getDate();
		else
			return null;
	}
	
	public String getProductType() {
		if (UpgradeTrace.valid(this.getClass(), 25))
			UpgradeTrace.debug(this.getClass(), 25,
					"getProductType( )");
		if (myProductData != null)
			return myProductData.getType();
		else
			return null;
	}
	
	public String getProductInformation() {
		if (UpgradeTrace.valid(this.getClass(), 25))
			UpgradeTrace.debug(this.getClass(), 25,
					"getProductInformation( )");
		if (myProductData != null)
			return myProductData.getInformation();
		else
			return null;
	}
	
	/**
	 * Builds a new Vector of names in Mopplet order, which is empty when there are no Mopplets.
	 */
	public Vector getMoppletNames() {
		if (UpgradeTrace.valid(this.getClass(), 25))
			UpgradeTrace.debug(this.getClass(), 25,
					"getMoppletNames( )");
		Vector aMoppletNames = new Vector(1);
		for (Enumeration anEnumeration = myMopplet.elements(); anEnumeration
				.hasMoreElements();)
			aMoppletNames.addElement(((Mopplet) anEnumeration.nextElement())
					.getName());
		return aMoppletNames;
	}

	/**
	 * Replaces any existing MoDataLM, without the once-only check that createMoDataLM applies.
	 */
	public void setMoDataLM(MoDataLM aMoDataLM) {
		this.myMoDataLM = aMoDataLM;
	}
	
	/**
	 * For example, number "ABC" and revision "R1" give "\n\tclass LoadModule: ABC_R1 ..."; with no
	 * ProductData the name part is just "_".
	 */
	public String toString() {
		String aName = null;
		String aRevision = null;
		if (myProductData != null) {
			aName = myProductData.getNumber();
			aRevision = myProductData.getRevision();
		} else {
			aName = EMPTY_STRING;
			aRevision = EMPTY_STRING;
		}
		return "\n\tclass LoadModule: " + aName + "_" + aRevision + " ...";
	}
	/**
	 * The first ProductData element is created, stored and returned; a second one is reported as
	 * MoreElementsThanExpected.
	 */
	private DocumentObjectInterface createProductData(
			final String aDocumentObjectName,
			final AttributeList anAttributeList, final Locator aLocator)
			throws ParseException {
		if (UpgradeTrace.valid(this.getClass(), 25))
			UpgradeTrace
					.debug(this.getClass(),
							25,
							"createProductData(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
							"aDocumentObjectName: " + aDocumentObjectName
									+ "\n\tanAttributeList: "
									+ anAttributeList + "\n\taLocator: "
									+ aLocator);
		if (myProductData == null) {
			myProductData = new ProductData(anAttributeList, aLocator);
			return myProductData;
		} else {
			return super
					.errorUnexpectedElement(
							UnexpectedElementReason.MoreElementsThanExpected,
							"createProductData(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
							"LoadModule", aDocumentObjectName, aLocator);
		}
	}
	/**
	 * InstallLM may repeat, so each element is appended and the new entry is returned through
	 * lastElement.
	 */
	private DocumentObjectInterface createInstallLM(
			final String aDocumentObjectName,
			final AttributeList anAttributeList, final Locator aLocator)
			throws ParseException {
		if (UpgradeTrace.valid(this.getClass(), 25))
			UpgradeTrace
					.debug(this.getClass(),
							25,
							"createInstallLM(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
							"aDocumentObjectName: " + aDocumentObjectName
									+ "\n\tanAttributeList: "
									+ anAttributeList + "\n\taLocator: "
									+ aLocator);
		myInstallLM.addElement(new InstallLM(anAttributeList, aLocator));
		return (InstallLM) myInstallLM.lastElement();
	}

	/**
	 * InstallSM may repeat, so each element is appended and the new entry is returned.
	 */
	private DocumentObjectInterface createInstallSM(
			final String aDocumentObjectName,
			final AttributeList anAttributeList, final Locator aLocator)
			throws ParseException {
		if (UpgradeTrace.valid(this.getClass(), 25))
			UpgradeTrace
					.debug(this.getClass(),
							25,
							"createInstallSM(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
							"aDocumentObjectName: " + aDocumentObjectName
									+ "\n\tanAttributeList: "
									+ anAttributeList + "\n\taLocator: "
									+ aLocator);
		myInstallSM.addElement(new InstallSM(anAttributeList, aLocator));
		return (InstallSM) myInstallSM.lastElement();
	}

	/**
	 * Only one MoDataLM is accepted; a second one, or one after setMoDataLM, is reported as
	 * MoreElementsThanExpected.
	 */
	private DocumentObjectInterface createMoDataLM(
			final String aDocumentObjectName,
			final AttributeList anAttributeList, final Locator aLocator)
			throws ParseException {
		if (UpgradeTrace.valid(this.getClass(), 25))
			UpgradeTrace
					.debug(this.getClass(),
							25,
							"createMoDataLM(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
							"aDocumentObjectName: " + aDocumentObjectName
									+ "\n\tanAttributeList: "
									+ anAttributeList + "\n\taLocator: "
									+ aLocator);
		if (myMoDataLM == null) {
			myMoDataLM = new MoDataLM(anAttributeList, aLocator);
			return myMoDataLM;
		} else {
			return super
					.errorUnexpectedElement(
							UnexpectedElementReason.MoreElementsThanExpected,
							"createMoDataLM(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
							"LoadModule", aDocumentObjectName, aLocator);
		}
	}

	/**
	 * Only one DynamicClass is accepted; a repeat is reported as MoreElementsThanExpected.
	 */
	private DocumentObjectInterface createDynamicClass(
			final String aDocumentObjectName,
			final AttributeList anAttributeList, final Locator aLocator)
			throws ParseException {
		if (UpgradeTrace.valid(this.getClass(), 25))
			UpgradeTrace
					.debug(this.getClass(),
							25,
							"createDynamicClass(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
							"aDocumentObjectName: " + aDocumentObjectName
									+ "\n\tanAttributeList: "
									+ anAttributeList + "\n\taLocator: "
									+ aLocator);
		if (myDynamicClass == null) {
			myDynamicClass = new DynamicClass(anAttributeList, aLocator);
			return myDynamicClass;
		} else {
			return super
					.errorUnexpectedElement(
							UnexpectedElementReason.MoreElementsThanExpected,
							"createDynamicClass(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
							"LoadModule", aDocumentObjectName, aLocator);
		}
	}
	/**
	 * Mopplets may repeat, so each element is appended and the new one is returned for the parser
	 * to fill.
	 */
	private DocumentObjectInterface createMopplet(
			final String aDocumentObjectName,
			final AttributeList anAttributeList, final Locator aLocator)
			throws ParseException {
		if (UpgradeTrace.valid(this.getClass(), 25))
			UpgradeTrace
					.debug(this.getClass(),
							25,
							"createMopplet(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
							"aDocumentObjectName: " + aDocumentObjectName
									+ "\n\tanAttributeList: "
									+ anAttributeList + "\n\taLocator: "
									+ aLocator);
		myMopplet.addElement(new Mopplet(anAttributeList, aLocator));
		return (Mopplet) myMopplet.lastElement();
	}
}
