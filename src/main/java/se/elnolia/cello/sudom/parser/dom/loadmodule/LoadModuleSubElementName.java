/*
 * Defines the fixed set of child element names a LoadModule can contain, each built as an
 * ElementProperty with an expected-mode flag. DynamicClass and InstallSM also carry a syntax
 * version constraint. LoadModule.create matches incoming names against these values, and
 * LoadModule.validate applies each constant's rule to the matching child.
 */
package se.elnolia.cello.sudom.parser.dom.loadmodule;

import java.util.Collection;

import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.ElementProperty;
import se.elnolia.cello.sudom.parser.dom.ParsedData;
import se.elnolia.cello.sudom.parser.dom.UpgradePackageSyntaxVersionConstraints;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

public class LoadModuleSubElementName extends ElementProperty {
	public final static LoadModuleSubElementName MoDataLM = new LoadModuleSubElementName(
			"ModataLM", true);
	public final static LoadModuleSubElementName Mopplet = new LoadModuleSubElementName(
			"Mopplet");
	public final static LoadModuleSubElementName DynamicClass = new LoadModuleSubElementName(
			"DynamicClass", new UpgradePackageSyntaxVersionConstraints("PAA1"), false);

	public final static LoadModuleSubElementName ProductData = new LoadModuleSubElementName(
			"ProductData", true);

	public final static LoadModuleSubElementName InstallLM = new LoadModuleSubElementName(
			"InstallLM", true);
	
	public final static LoadModuleSubElementName InstallSM = new LoadModuleSubElementName(
			"InstallSM", new UpgradePackageSyntaxVersionConstraints("PAC1"), false);
	/**
	 * The private constructors keep the set closed to the constants declared above.
	 */
	private LoadModuleSubElementName(final String aValue,
			final UpgradePackageSyntaxVersionConstraints aUpSvConstraints,
			final boolean anExpectedMode) {
		super(aValue, aUpSvConstraints, anExpectedMode);
	}
	private LoadModuleSubElementName(final String aValue,
			final boolean anExpectedMode) {
		super(aValue, anExpectedMode);
	}

	private LoadModuleSubElementName(final String aValue) {
		super(aValue);
	}
	/**
	 * Compares by value string; this overloads equals and does not override equals(Object).
	 */
	public boolean equals(final LoadModuleSubElementName anObject) {
		return super.equals(anObject.getValue());
	}
	/**
	 * Checks a repeatable child list under the parent name "LoadModule".
	 */
	public void validate(final Collection aDocumentObjectElement,
			final Locator aLocatorData) throws ValidateException {
		super.validate("LoadModule", aDocumentObjectElement, aLocatorData);
	}
	/**
	 * Checks a single child that may be null, under the same parent name.
	 */
	public void validate(final ParsedData aDocumentObjectElement,
			final Locator aLocatorData) throws ValidateException {
		super.validate("LoadModule", aDocumentObjectElement, aLocatorData);
	}
}
