/*
 * Defines the two fixed child names, PiuTypeRef and LoadModuleRef, that PiuTypeLoadList uses to
 * dispatch create calls and to run its collection and instance checks. Every check always names
 * PiuTypeLoadList as the parent element.
 */
package se.elnolia.cello.sudom.parser.dom.repertoire;

import java.util.Collection;

import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.ElementProperty;
import se.elnolia.cello.sudom.parser.dom.ParsedData;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * PiuTypeLoadListSubElementName ElementProperty object class.
 * <p>
 */
public class PiuTypeLoadListSubElementName extends ElementProperty {

	public final static PiuTypeLoadListSubElementName PiuTypeRef = new PiuTypeLoadListSubElementName("PiuTypeRef");
	public final static PiuTypeLoadListSubElementName LoadModuleRef = new PiuTypeLoadListSubElementName("LoadModuleRef");

	/**
	 * The private constructor keeps these two static instances the only ones, so a flag set
	 * through setIsElementOfInterest is shared by every user of that name.
	 */
	private PiuTypeLoadListSubElementName(String aName) {

		super(aName);
	}

	/**
	 * Compares by passing the other name's value to ElementProperty.equals; a null argument throws
	 * NullPointerException.
	 */
	public boolean equals(PiuTypeLoadListSubElementName anElementName) {

		return (super.equals(anElementName.getValue()));
	}

	public boolean getIsElementOfInterest() {

		return isElementOfInterest;
	}

	public boolean isElementOfInterest() {

		return isElementOfInterest;
	}

	public void setIsElementOfInterest(boolean aBoolean) {

		isElementOfInterest = aBoolean;
	}

	public void validate(Collection aCollection, Locator aLocatorData) throws ValidateException {

		super.validate(RepertoireSubElementName.PiuTypeLoadList.getValue(), aCollection, aLocatorData);
	}
	
	public void validate(ParsedData anInstance, Locator aLocatorData) throws ValidateException {
		
		super.validate(RepertoireSubElementName.PiuTypeLoadList.getValue(), anInstance, aLocatorData);
	}
}
