/*
 * Holds the parsed contents of an OldUpgradePackage element and writes it back out as indented
 * tags. The attribute-list constructor starts an empty object. create then takes each child
 * element's name and attributes and hands it to a private factory, which stores the new child and
 * returns it so the caller can fill it in. ProductData, UpCompatibilityIndex and
 * OtherUpgradePackages are kept as single references, while UpgradeCase and PreUpgradeCase
 * children build up in two Vectors. validate checks how often each child name occurs, then
 * validates each present child, then applies OldUpgradePackageValidator to the whole object.
 */
package se.elnolia.cello.sudom.parser.dom.upgradewindow;

import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Vector;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.parser.ParseException;
import se.elnolia.cello.sudom.parser.UnexpectedAttributeException;
import se.elnolia.cello.sudom.parser.dom.AttributeProperty;
import se.elnolia.cello.sudom.parser.dom.DocumentObjectInterface;
import se.elnolia.cello.sudom.parser.dom.ParsedData;
import se.elnolia.cello.sudom.parser.dom.productdata.ProductData;
import se.elnolia.cello.sudom.parser.dom.upcompatibilityindex.UP_CompatibilityIndex;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

public class OldUpgradePackage extends ParsedData implements DocumentObjectInterface {
	/**
	 * Each of these three fields stays null until its child element is created or set, and null is
	 * read everywhere as "element absent".
	 */
	private ProductData myProductData = null;
	private UP_CompatibilityIndex myUP_CompatibilityIndex = null;
	private OtherUpgradePackages myOtherUpgradePackages = null;
	/**
	 * Both Vectors start empty rather than null, so the print and validate loops simply do nothing
	 * when no cases were parsed.
	 */
	private Vector myUpgradeCases = new Vector(1);
	private Vector myPreUpgradeCases = new Vector(1);

	/**
	 * Builds the object for an opening tag; children are added later through create.
	 */
	public OldUpgradePackage(AttributeList anAttributeList, Locator aLocator) throws UnexpectedAttributeException {
		super(aLocator);

		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(getClass(), 25, "OldUpgradePackage(AttributeList anAttributeList, Locator aLocator)", "anAttributeList: "
					+ anAttributeList + "\n\taLocator: " + aLocator);
		}

		// The element takes no attributes, so both a null result and a non-empty array of names
		// are passed to the unexpected-attribute handler.
		String[] aStringArray = AttributeProperty.verifyNoNames(anAttributeList);
		if (aStringArray == null || aStringArray.length > 0) {
			super.handleUnexpectedAttribute("OldUpgradePackage(AttributeList anAttributeList, Locator aLocator)",
					UpgradeWindowSubElementName.OldUpgradePackage.getValue(), aStringArray, aLocator);
		}
	}

	/**
	 * Assembles an object from parts that were already built. No locator is passed,
	 * OtherUpgradePackages stays null, and the caller's Vectors are stored as given, so later
	 * changes to them show up here.
	 */
	public OldUpgradePackage(ProductData aProductData, UP_CompatibilityIndex anUP_CompatibilityIndex, Vector anUpgradeCases,
			Vector aPreUpgradeCases) {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(getClass(), 25, "OldUpgradePackage(ProductData aProductData, UP_CompatibilityIndex anUP_CompatibilityIndex, Vector anUpgradeCases, Vector aPreUpgradeCases )",
					"aProductData: " + aProductData + "\n\tanUP_CompatibilityIndex: " + anUP_CompatibilityIndex + "\n\tanUpgradeCases: " + anUpgradeCases
					+ "\n\taPreUpgradeCases: " + aPreUpgradeCases);
		}
		myProductData = aProductData;
		myUP_CompatibilityIndex = anUP_CompatibilityIndex;
		myUpgradeCases = anUpgradeCases;
		myPreUpgradeCases = aPreUpgradeCases;
	}

	/**
	 * Returns the new child object so the caller can keep filling it in; an unknown name returns
	 * whatever handleUnexpectedElement gives back.
	 */
	public DocumentObjectInterface create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator) throws ParseException {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(getClass(), 25, "create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
					"aDocumentObjectName: " + aDocumentObjectName + "\n\tanAttributeList: " + anAttributeList + "\n\taLocator: " + aLocator);
		}
		// The names are distinct, so the order of these tests does not change the result. The
		// compatibility child matches the tag text "UpCompatibilityIndex", not the field name.
		if (aDocumentObjectName.equals(OldUpgradePackageSubElementName.ProductData.getValue())) {
			return createProductData(anAttributeList, aLocator);
		}
		if (aDocumentObjectName.equals(OldUpgradePackageSubElementName.UP_CompatibilityIndex.getValue())) {
			return createUP_CompatibilityIndex(anAttributeList, aLocator);
		}
		if (aDocumentObjectName.equals(OldUpgradePackageSubElementName.OtherUpgradePackages.getValue())) {
			return createOtherUpgradePackages(anAttributeList, aLocator);
		}
		if (aDocumentObjectName.equals(OldUpgradePackageSubElementName.UpgradeCase.getValue())) {
			return createUpgradeCase(anAttributeList, aLocator);
		}
		if (aDocumentObjectName.equals(OldUpgradePackageSubElementName.PreUpgradeCase.getValue())) {
			return createPreUpgradeCase(anAttributeList, aLocator);
		}
		// Any name not matched above, including a tag nested too deep, ends up here.
		return super.handleUnexpectedElement("create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
				UpgradeWindowSubElementName.OldUpgradePackage.getValue(), aDocumentObjectName, aLocator);
	}

	/**
	 * Writes the element and its children, with each child indented two more spaces than this
	 * element. For example, an indentation of "  " puts this tag at two spaces and ProductData at
	 * four.
	 */
	public void print(PrintStream aPrintStream, String anIndentation) {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(getClass(), 25, "print(PrintStream aPrintStream, String anIndentation)",
					"aPrintStream: " + aPrintStream + "\n\tanIndentation: " + anIndentation);
		}
		// Children are written in a fixed order (ProductData, UpCompatibilityIndex,
		// OtherUpgradePackages, every UpgradeCase, then every PreUpgradeCase), whatever order they
		// were parsed in.
		aPrintStream.println(anIndentation + "<" + UpgradeWindowSubElementName.OldUpgradePackage.getValue() + ">");
		if (myProductData != null) {
			myProductData.print(aPrintStream, anIndentation + "  "); // print ProductData
		}
		if (myUP_CompatibilityIndex != null) {
			myUP_CompatibilityIndex.print(aPrintStream, anIndentation + "  "); // print UP_CompatibilityIndex
		}
		if (myOtherUpgradePackages != null) {
			myOtherUpgradePackages.print(aPrintStream, anIndentation + "  "); // print OtherUpgradePackages
		}
		// The cast assumes the Vector holds only UpgradeCase objects. The setters accept any
		// Vector, so a wrong element type fails here with ClassCastException.
		for (Enumeration theUpgradeCases = myUpgradeCases.elements();theUpgradeCases.hasMoreElements();) { // print UpgradeCases
			((UpgradeCase) theUpgradeCases.nextElement()).print(aPrintStream, anIndentation + "  ");
		}
		for (Enumeration thePreUpgradeCases = myPreUpgradeCases.elements();thePreUpgradeCases.hasMoreElements();) { // print PreUpgradeCases
			((PreUpgradeCase) thePreUpgradeCases.nextElement()).print(aPrintStream, anIndentation + "  ");
		}
		aPrintStream.println(anIndentation + "</" + UpgradeWindowSubElementName.OldUpgradePackage.getValue() + ">");
	}

	/**
	 * The order matters. First the occurrence rules for each child name are checked, with null
	 * fields and empty Vectors standing for absent elements. Then each present child validates
	 * itself. The cross-element checks run last, so they see children that have already passed
	 * their own checks.
	 */
	public void validate() throws ValidateException {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(getClass(), 25, "validate( )");
		}
		// validate OldUpgradePackage sub elements
		OldUpgradePackageSubElementName.OtherUpgradePackages.validate(myOtherUpgradePackages, super.getLocatorData());
		// Each call passes the parent name "OldUpgradePackage" and this object's locator, so an
		// error can point back to where the element was read.
		OldUpgradePackageSubElementName.ProductData.validate(myProductData, super.getLocatorData());
		OldUpgradePackageSubElementName.UP_CompatibilityIndex.validate(myUP_CompatibilityIndex, super.getLocatorData());
		OldUpgradePackageSubElementName.UpgradeCase.validate(myUpgradeCases, super.getLocatorData());
		OldUpgradePackageSubElementName.PreUpgradeCase.validate(myPreUpgradeCases, super.getLocatorData());

		// Only present children are validated further. A required-but-missing child should already
		// have failed the occurrence check above.
		if (myProductData != null) {
			myProductData.validate();
		}
		if (myOtherUpgradePackages != null) {
			myOtherUpgradePackages.validate();
		}
		if (myUP_CompatibilityIndex != null) {
			myUP_CompatibilityIndex.validate();
		}
		// Every case is validated in Vector order, so the first failing case stops the rest.
		for (Enumeration theUpgradeCases = myUpgradeCases.elements();theUpgradeCases.hasMoreElements();) {
			((UpgradeCase) theUpgradeCases.nextElement()).validate();
		}
		for (Enumeration thePreUpgradeCases = myPreUpgradeCases.elements();thePreUpgradeCases.hasMoreElements();) {
			((PreUpgradeCase) thePreUpgradeCases.nextElement()).validate();
		}
		// Receives the whole object and reads its children through the getters below.
		OldUpgradePackageValidator.validate(this, getLocatorData());
	}

	/**
	 * Returns null when no ProductData element was read or set.
	 */
	public ProductData getProductData() {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(getClass(), 25, "getProductData( )");
		}
		return myProductData;
	}

	public UP_CompatibilityIndex getUP_CompatibilityIndex() {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(getClass(), 25, "getUP_CompatibilityIndex( )");
		}
		return myUP_CompatibilityIndex;
	}

	public OtherUpgradePackages getOtherUpgradePackages() {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(getClass(), 25, "getOtherUpgradePackages( )");
		}
		return myOtherUpgradePackages;
	}

	/**
	 * Returns the live Vector, not a copy, so adding to or removing from it changes this object's
	 * cases.
	 */
	public Vector getUpgradeCases() {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(getClass(), 25, "getUpgradeCases( )");
		}
		return myUpgradeCases;
	}

	/**
	 * Returns the live Vector, with the same sharing as getUpgradeCases.
	 */
	public Vector getPreUpgradeCases() {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(getClass(), 25, "getPreUpgradeCases( )");
		}
		return myPreUpgradeCases;
	}


	/**
	 * Unlike createProductData, this replaces any existing value without a duplicate check.
	 */
	public void setProductData(ProductData aProductData) {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(getClass(), 25, "setProductData(ProductData aProductData)", "aProductData: " + aProductData);
		}
		myProductData = aProductData;
	}

	public void setUP_CompatibilityIndex(UP_CompatibilityIndex anUP_CompatibilityIndex) {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(getClass(), 25, "setUP_CompatibilityIndex(UP_CompatibilityIndex anUP_CompatibilityIndex)", "anUP_CompatibilityIndex: "
					+ anUP_CompatibilityIndex);
		}
		myUP_CompatibilityIndex = anUP_CompatibilityIndex;
	}

	public void setOtherUpgradePackages(OtherUpgradePackages anOtherUpgradePackages) {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(getClass(), 25, "setOtherUpgradePackages(OtherUpgradePackages anOtherUpgradePackages)", "anOtherUpgradePackages: "
					+ anOtherUpgradePackages);
		}
		myOtherUpgradePackages = anOtherUpgradePackages;
	}

	/**
	 * Replaces the whole list. Items must be UpgradeCase objects for print and validate to work.
	 */
	public void setUpgradeCases(Vector anUpgradeCases) {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(getClass(), 25, "setUpgradeCases(Vector anUpgradeCases)", "anUpgradeCases: " + anUpgradeCases);
		}
		myUpgradeCases = anUpgradeCases;
	}

	/**
	 * Replaces the whole list. Items must be PreUpgradeCase objects for print and validate to
	 * work.
	 */
	public void setPreUpgradeCases(Vector aPreUpgradeCases) {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(getClass(), 25, "setPreUpgradeCases(Vector aPreUpgradeCases)", "aPreUpgradeCases: " + aPreUpgradeCases);
		}
		myPreUpgradeCases = aPreUpgradeCases;
	}

	// **** Private methods ****

	private ProductData createProductData(AttributeList anAttributeList, Locator aLocator) throws ParseException {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(getClass(), 25, "createProductData(AttributeList anAttributeList, Locator aLocator)",
					"anAttributeList: " + anAttributeList + "\n\taLocator: " + aLocator);
		}
		// Only the first ProductData is kept. A second one goes to errorMoreElementsThanExpected,
		// and the stored value is left unchanged.
		if (myProductData == null) {
			myProductData = new ProductData(anAttributeList, aLocator);
			return myProductData;
		} else {
			// The error handler's result is cast to ProductData so it can be returned from create.
			return (ProductData) super.errorMoreElementsThanExpected("createProductData(AttributeList anAttributeList, Locator aLocator)",
					UpgradeWindowSubElementName.OldUpgradePackage.getValue(), OldUpgradePackageSubElementName.ProductData.getValue(), aLocator);
		}
	}

	private UP_CompatibilityIndex createUP_CompatibilityIndex(AttributeList anAttributeList, Locator aLocator) throws ParseException {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(getClass(), 25, "createUP_CompatibilityIndex(AttributeList anAttributeList, Locator aLocator)",
					"anAttributeList: " + anAttributeList + "\n\taLocator: " + aLocator);
		}
		// As with ProductData, at most one UpCompatibilityIndex is accepted; a repeat goes to the
		// error handler.
		if (myUP_CompatibilityIndex == null) {
			myUP_CompatibilityIndex = new UP_CompatibilityIndex(anAttributeList, aLocator);
			return myUP_CompatibilityIndex;
		} else {
			return (UP_CompatibilityIndex) super.errorMoreElementsThanExpected("createUP_CompatibilityIndex(AttributeList anAttributeList, Locator aLocator)",
					UpgradeWindowSubElementName.OldUpgradePackage.getValue(), OldUpgradePackageSubElementName.UP_CompatibilityIndex.getValue(), aLocator);
		}
	}

	private OtherUpgradePackages createOtherUpgradePackages(AttributeList anAttributeList, Locator aLocator) throws ParseException {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(getClass(), 25, "createOtherUpgradePackages(AttributeList anAttributeList, Locator aLocator)",
					"anAttributeList: " + anAttributeList + "\n\taLocator: " + aLocator);
		}
		// At most one OtherUpgradePackages child is accepted; a repeat goes to the error handler.
		if (myOtherUpgradePackages == null) {
			myOtherUpgradePackages = new OtherUpgradePackages(anAttributeList, aLocator);
			return myOtherUpgradePackages;
		} else {
			return (OtherUpgradePackages) super.errorMoreElementsThanExpected("createOtherUpgradePackages(AttributeList anAttributeList, Locator aLocator)",
					UpgradeWindowSubElementName.OldUpgradePackage.getValue(), OldUpgradePackageSubElementName.OtherUpgradePackages.getValue(), aLocator);
		}
	}

	private UpgradeCase createUpgradeCase(AttributeList anAttributeList, Locator aLocator) throws ParseException {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(getClass(), 25, "createUpgradeCase(AttributeList anAttributeList, Locator aLocator)",
					"anAttributeList: " + anAttributeList + "\n\taLocator: " + aLocator);
		}
		// There is no limit here: each UpgradeCase is appended in document order, so three tags
		// give a Vector of size 3. Any count rule is left to validate.
		myUpgradeCases.addElement(new UpgradeCase(anAttributeList, aLocator));
		// lastElement is the case appended on the line above, returned so the caller can fill it
		// in.
		return (UpgradeCase) myUpgradeCases.lastElement();
	}

	private PreUpgradeCase createPreUpgradeCase(AttributeList anAttributeList, Locator aLocator) throws ParseException {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(getClass(), 25, "createPreUpgradeCase(AttributeList anAttributeList, Locator aLocator)",
					"anAttributeList: " + anAttributeList + "\n\taLocator: " + aLocator);
		}
		// PreUpgradeCases are collected the same way as UpgradeCases. Their syntax-version
		// constraint is checked only during validate, not here.
		myPreUpgradeCases.addElement(new PreUpgradeCase(anAttributeList, aLocator));
		return (PreUpgradeCase) myPreUpgradeCases.lastElement();
	}
}
