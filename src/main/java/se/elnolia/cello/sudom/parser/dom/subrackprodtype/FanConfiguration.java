/*
 * Defines the fixed set of fan configuration values as Enumer constants and records, for some of
 * them, a syntax-version constraint in a static map keyed by the value string. isAllowed looks a
 * value up in that map: a value with no entry is allowed under every syntax version, otherwise the
 * syntax version in use is checked against the stored constraint.
 */
package se.elnolia.cello.sudom.parser.dom.subrackprodtype;

import java.util.HashMap;

import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.Enumer;
import se.elnolia.cello.sudom.parser.dom.CommonDocumentObjectInformation;
import se.elnolia.cello.sudom.parser.dom.UpgradePackageSyntaxVersionConstraints;
import se.elnolia.cello.sudom.parser.dom.UpgradePackageSyntaxVersionValue;

/**
 * The allowed fan configuration values. Some values are only allowed for
 * certain upgrade package syntax versions.
 */

public class FanConfiguration extends Enumer {

	/**
	 * Must stay declared before the constants, because static initializers run in text order and
	 * the constraint constructor's put would otherwise hit a null map.
	 */
	private static HashMap myAttributeValueSyntaxVersionConstraints = new HashMap();

	public static final FanConfiguration NO_CPP_FAN = new FanConfiguration("noCppFan");
	public static final FanConfiguration BFD7422019_ONE = new FanConfiguration("bfd7422019One");
	public static final FanConfiguration BFD528_ONE = new FanConfiguration("bfd528One");
	public static final FanConfiguration BFD528_TWO = new FanConfiguration("bfd528Two");
	/**
	 * Only this value and CAX_TWO register a constraint; the other four are allowed under any
	 * syntax version.
	 */
	public static final FanConfiguration EGEM2_TWO = new FanConfiguration("egem2Two",
	    new UpgradePackageSyntaxVersionConstraints("PZ1"));
	public static final FanConfiguration CAX_TWO = new FanConfiguration("caxTwo",
	    new UpgradePackageSyntaxVersionConstraints("PAD1"));

	private FanConfiguration(final String aValue) {

		super(aValue);
	}

	private FanConfiguration(final String aValue, final UpgradePackageSyntaxVersionConstraints aConstraint) {

		super(aValue);
		myAttributeValueSyntaxVersionConstraints.put(aValue, aConstraint);
	}

	/**
	 * Any string missing from the map returns true, including one that matches no FanConfiguration
	 * value, since only the constraint map is consulted.
	 */
	public static boolean isAllowed(final String aValue) {
		boolean allowed = true;
		final UpgradePackageSyntaxVersionConstraints syntaxConstraint =
		    (UpgradePackageSyntaxVersionConstraints) myAttributeValueSyntaxVersionConstraints.get(aValue);

		if (syntaxConstraint == null)
			return allowed;
		else {
			// The syntax version is read at call time, so the answer depends on what the singleton
			// holds when isAllowed runs.
			final String usedSyntaxVersion = CommonDocumentObjectInformation.getInstance().getSyntaxVersion();
			allowed = UpgradePackageSyntaxVersionValue.isAllowed(usedSyntaxVersion, syntaxConstraint);
		}

		return allowed;
	}
}
