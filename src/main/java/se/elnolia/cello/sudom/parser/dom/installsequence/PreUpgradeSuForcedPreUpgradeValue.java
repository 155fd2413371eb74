package se.elnolia.cello.sudom.parser.dom.installsequence;

import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.AttributeValue;

/**
 * This class handles the <i>PreUpgradeSu</i> attribute <i>forcedPreUpgrade</i> value.  <p>
 * The <i>forcedPreUpgrade</i> attribute value is defined as follows:
 * <filed_table border="1" cellpadding="3">
 *  <tr> <td valign"top"><b>Value</b></td>  <td valign"top"><b>Meaning</b></td> </tr>
 *  <tr> <td valign"top">yes</td>           <td valign"top">Indicates whether the <i>forcedPreUpgrade</i> shall be enabled.</td> </tr>
 *  </table> 
 * <p>
 */
public class PreUpgradeSuForcedPreUpgradeValue extends AttributeValue {

	/**
	 * This is the only accepted value. The match is an exact string comparison, so, for example,
	 * "no" or "true" is rejected.
	 */
	public final static String Yes = "yes";

	/**
	 * @return list of allowed values of the forcedPreUpgrade value attribute in the form of String array.
	 */
	public static String[] getValues() {
	  // A new array is built on each call, so callers may modify it without affecting validation.
	  String[] validValues = { Yes };
	  return validValues;
	}

	/**
	 * The Locator is not used. The result only says whether aValue is in the allowed set, and the
	 * caller decides how to report it.
	 */
	public static boolean validate( String aValue,  Locator aLocator) {
	  return validate(aValue, getValues());
	}
}
