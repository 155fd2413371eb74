/*
 * Represents an UpCompatibilityIndex element that carries one attribute, index, and no children.
 * It is built either from parsed SAX attributes with a locator or directly from a string, and
 * setIndex can replace the value afterwards. validate requires the index to be non-null, print
 * writes the element back in a multi-line form, and create reports any child element as
 * unexpected.
 */
package se.elnolia.cello.sudom.parser.dom.upcompatibilityindex;

import java.io.PrintStream;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.parser.ParseException;
import se.elnolia.cello.sudom.parser.UnexpectedAttributeException;
import se.elnolia.cello.sudom.parser.dom.DocumentObjectInterface;
import se.elnolia.cello.sudom.parser.dom.ParsedData;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

public class UP_CompatibilityIndex extends ParsedData implements DocumentObjectInterface {

	/**
	 * Null means the attribute was absent or never set; print then omits it and validate reports
	 * it.
	 */
	private String myIndex = null;

	
	/**
	 * Takes the index directly and receives no Locator, unlike the parsing constructor.
	 */
	public UP_CompatibilityIndex(String anIndex){
		if (UpgradeTrace.valid(this.getClass(), 25)){																
			UpgradeTrace.debug(this.getClass(), 25, "UP_CompatibilityIndex(String anIndex)", "anIndex: " + anIndex);
		}
																																																															
		myIndex = anIndex;
	}
	
	public UP_CompatibilityIndex(AttributeList anAttributeList, Locator aLocator) throws UnexpectedAttributeException {
		super(aLocator);

		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25, "UP_CompatibilityIndex(AttributeList anAttributeList, Locator aLocator)", "anAttributeList: " + anAttributeList + "\n\t" + "aLocator: " + aLocator);
		}

		// Only index is an allowed name; a null result or any other attribute is reported before
		// the value is read.
		String[] nonVerifiedAttributeNameArray = UP_CompatibilityIndexAttributeName.verifyNames(anAttributeList);
		if (nonVerifiedAttributeNameArray == null  ||  nonVerifiedAttributeNameArray.length > 0) {
			super.handleUnexpectedAttribute("InstallLM(AttributeList anAttributeList, Locator aLocator)", "UpCompatibilityIndex",
			nonVerifiedAttributeNameArray, aLocator);
		}

		myIndex = anAttributeList.getValue((UP_CompatibilityIndexAttributeName.Index).getValue());
	}


	public DocumentObjectInterface create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)throws ParseException {
		if (UpgradeTrace.valid(this.getClass(), 25)) {																
			UpgradeTrace.debug(this.getClass(),25,
			"create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
			"aDocumentObjectName: " + aDocumentObjectName + "\n\t" + "anAttributeList: " + anAttributeList + "\n\t" + "aLocator: " + aLocator);}

		// Any child element is reported, whatever its name; this overload passes no
		// UnexpectedElementReason.
		return super.handleUnexpectedElement(
				"create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
				"UpCompatibilityIndex",
				aDocumentObjectName,
				aLocator);
	}

	public void print(java.io.PrintStream aPrintStream, String anIndentation){
		if (UpgradeTrace.valid(this.getClass(), 25)) {							
			UpgradeTrace.debug(this.getClass(),25, "print(PrintStream aPrintStream, String anIndentation)", "aPrintStream: " + aPrintStream + "\n\t" + "anIndentation: " + anIndentation);}

		// With indentation "  " and index "7" the output is three lines: "
		// <UpCompatibilityIndex", "    index = "7"" and "  />". A null index drops the middle
		// line.
		aPrintStream.println(anIndentation + "<" + "UpCompatibilityIndex");

		if (myIndex != null)
		aPrintStream.println(anIndentation + "  " + (UP_CompatibilityIndexAttributeName.Index).getValue() + " = " + "\"" + myIndex + "\"");

		aPrintStream.println(anIndentation + "/>");
	}

	/**
	 * Fails only when myIndex is null, because Index is mandatory; an empty string passes.
	 */
	public void validate() throws ValidateException {
		if (UpgradeTrace.valid(this.getClass(), 25)) {							
			UpgradeTrace.debug(this.getClass(),25, "validate( )");}

		(UP_CompatibilityIndexAttributeName.Index).validate(myIndex, super.getLocatorData());

	}
	
	public String getIndex(){
		if (UpgradeTrace.valid(this.getClass(), 25)) {																
			UpgradeTrace.debug(this.getClass(),25, "getIndex( )");
				}
		return myIndex;
	}		

	/**
	 * Replaces the value without any check, so a null set here is caught only by a later validate.
	 */
	public void setIndex(String anIndex){
		if (UpgradeTrace.valid(this.getClass(), 25)) {																
			UpgradeTrace.debug(this.getClass(),25, "setIndex(String anIndex)", "anIndex: " + anIndex);
																																																															}
			myIndex = anIndex;
	}

	/**
	 * Index "7" gives "\n\tmyIndex: 7", starting with a newline and a tab.
	 */
	public String toString(){
		String stringReturn = new String ("\n\tmyIndex: " + myIndex);
		return stringReturn;
	}

}
