/*
 * Provides the two named child-element descriptors of SubrackProdTypeReplacement, with
 * OldSubrackProdType built with the min1 flag set and NewSubrackProdType built without it. Both
 * validate overloads pass the parent element's name to ElementProperty, so count errors are
 * reported against SubrackProdTypeReplacement.
 */
package se.elnolia.cello.sudom.parser.dom.explicitreplacement;

import java.util.Collection;

import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.ElementProperty;
import se.elnolia.cello.sudom.parser.dom.ParsedData;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

public class SubrackProdTypeReplacementSubElementName extends ElementProperty {

	/**
	 * Passing true for min1 gives this descriptor a different count rule from NewSubrackProdType
	 * when ElementProperty checks the list.
	 */
	public static final SubrackProdTypeReplacementSubElementName OldSubrackProdType = new SubrackProdTypeReplacementSubElementName(
			"OldSubrackProdType", true);
	public static final SubrackProdTypeReplacementSubElementName NewSubrackProdType = new SubrackProdTypeReplacementSubElementName(
			"NewSubrackProdType");

	private SubrackProdTypeReplacementSubElementName(final String aValue) {
		super(aValue);
	}

	/**
	 * The constructors are private, so the two constants are the only instances.
	 */
	private SubrackProdTypeReplacementSubElementName(final String aValue,
			final boolean min1) {
		super(aValue, min1);
	}

	/**
	 * Compares by name string, and a null argument throws NullPointerException; this is an
	 * overload, not an override of Object.equals.
	 */
	public boolean equals(final SubrackProdTypeReplacementSubElementName anInstance) {
		return super.equals(anInstance.getValue());
	}

	public void validate(final Collection anElements, final Locator aLocator)
			throws ValidateException {
		super
				.validate(
						ExplicitReplacementSubElementName.SubrackProdTypeReplacement
								.getValue(), anElements, aLocator);
	}

	public void validate(final ParsedData anElement, final Locator aLocator)
			throws ValidateException {
		super
				.validate(
						ExplicitReplacementSubElementName.SubrackProdTypeReplacement
								.getValue(), anElement, aLocator);
	}

}
