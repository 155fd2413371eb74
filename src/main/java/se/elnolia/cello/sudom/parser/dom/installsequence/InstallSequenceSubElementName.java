/*
 * Names the two child elements an InstallSequence may hold, UpgradeCaseRef and InstallStep, and
 * builds both as mandatory. It forwards validation of a child collection or of a single parsed
 * child to ElementProperty, with "InstallSequence" fixed as the parent element name.
 */
package se.elnolia.cello.sudom.parser.dom.installsequence;

import java.util.Collection;

import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.ElementProperty;
import se.elnolia.cello.sudom.parser.dom.ParsedData;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * An enumeration class to represent valid element names for the InstallSequence in the Software Upgrade DOM.
 */
public class InstallSequenceSubElementName extends ElementProperty {

	public static final InstallSequenceSubElementName UpgradeCaseRef = new InstallSequenceSubElementName("UpgradeCaseRef", true);
	public static final InstallSequenceSubElementName InstallStep = new InstallSequenceSubElementName("InstallStep", true);

	private InstallSequenceSubElementName(String aString, boolean isMandatory) {
		super(aString, isMandatory);
	}

	/**
	 * This overloads rather than overrides Object.equals. It is only chosen when the argument's
	 * static type is InstallSequenceSubElementName, and a null argument throws
	 * NullPointerException.
	 */
	public boolean equals(InstallSequenceSubElementName anName) {
		return super.equals(anName.getValue());
	}

	/**
	 * Fixing the parent name here lets InstallSequence pass only its vector and locator.
	 */
	public void validate(Collection aCollection, Locator anInstallSequenceLocator) throws ValidateException {
		super.validate("InstallSequence", aCollection, anInstallSequenceLocator);
	}

	public void validate(ParsedData aData, Locator anInstallSequenceLocator) throws ValidateException {
		super.validate("InstallSequence", aData, anInstallSequenceLocator);
	}
}
