/*
 * Checks, across every SubrackProdTypeReplacement given, that no two OldSubrackProdType entries
 * share both product number and revision. It builds a map from normalised product number to the
 * set of revisions seen so far, so a pair counts as a repeat only when both parts match an earlier
 * entry.
 */
package se.elnolia.cello.sudom.parser.dom.explicitreplacement;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.su.extsuif.upgradepackage.util.helpers.StringHandler;
import se.elnolia.cello.sudom.parser.dom.validators.Validator;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

public class SubrackProdTypeReplacementValidator extends Validator {

	/**
	 * Each element must be a SubrackProdTypeReplacement, or the cast throws ClassCastException; an
	 * empty collection reports nothing.
	 */
	public static void validate(final Collection aSubrackProdTypeReplacements)
			throws ValidateException {
		if (UpgradeTrace.valid(SubrackProdTypeReplacementValidator.class,25)) {
			final StringBuffer traceStr = new StringBuffer();
			traceStr.append("aSubrackProdTypeReplacements: ").append(
					aSubrackProdTypeReplacements);
			UpgradeTrace.debug(SubrackProdTypeReplacementValidator.class,25,
					"validate(Collection aSubrackProdTypeReplacements)", traceStr
							.toString());
		}
		// check that productNumber and revision are unique over all OldSubrackProdType entries
		final Iterator i = aSubrackProdTypeReplacements.iterator();
		SubrackProdTypeReplacement subrackProdTypeRepl;
		Iterator j;
		OldSubrackProdType oldSubrackProdTypeElement;
		String productNumber;
		String revision;
		HashSet revisionSet;

		String productNumberRaw;
		final HashMap hm = new HashMap();
		String errmsg = null;
		while (i.hasNext()) {
			subrackProdTypeRepl = (SubrackProdTypeReplacement) i.next();
			j = subrackProdTypeRepl.getOldSubrackProdTypes().iterator();
			while (j.hasNext()) {
				oldSubrackProdTypeElement = (OldSubrackProdType) j.next();
				productNumberRaw = oldSubrackProdTypeElement
						.getProductNumberRaw();
				// Both values are passed through StringHandler.removeWhiteSpaces and upper-cased
				// before comparison, so "r1a" and "R1A" count as the same revision.
				productNumber = StringHandler.removeWhiteSpaces(productNumberRaw).toUpperCase();
				revision = StringHandler.removeWhiteSpaces(oldSubrackProdTypeElement.getRevision()).toUpperCase();

				revisionSet = (HashSet) hm.get(productNumber);
				// On the first sight of a product number, a fresh set is seeded with its revision
				// and cannot clash.
				if (revisionSet == null) {
					revisionSet = new HashSet();
					revisionSet.add(revision);
				} else {
					// HashSet.add returns false for a repeat: product "X" with revision "A" seen
					// twice makes the second add fail and triggers the report.
					if (!revisionSet.add(revision)) {
						errmsg = new StringBuffer()
								.append(
										"\n\tThe productNumber and revision must be unique for all ")
								.append(
										SubrackProdTypeReplacementSubElementName.OldSubrackProdType
												.getValue()).append(" elements.")
								.toString();
						// The error cites the raw, unnormalised product number and the duplicate
						// element's own locator, not the first occurrence's.
						errorIllegalAttributeValueWithLocatorString(
										SubrackProdTypeReplacementValidator.class,
										"validate(Collection aSubrackProdTypeReplacements)",
										SubrackProdTypeReplacementSubElementName.OldSubrackProdType
												.getValue(),
										OldSubrackProdTypeAttributeName.ProductNumber
												.getValue(), productNumberRaw,
										errmsg, oldSubrackProdTypeElement.getLocatorString());
					}
				}
				// The put runs on every pass; for a known product number it stores the same set
				// again, so the map is unchanged.
				hm.put(productNumber, revisionSet);
			}
		}
	}

}
