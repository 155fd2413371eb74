package se.elnolia.cello.sudom.parser.dom.installsequence;

import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.AttributeValue;

/**
 * This class handles the <i>PreUpgradeSu</i> attribute <i>phase</i> value.  <p>
 * The <i>phase</i> attribute value is defined as follows:
 * <f_table border="1" cellpadding="3">
 *  <tr> <td valign"top"><b>Value</b></td>  <td valign"top"><b>Meaning</b></td> </tr>
 *  <tr> <td valign"top">install</td>           <td valign"top">The pre upgrade is performed during install phase.</td> </tr>
 *  <tr> <td valign"top">verify</td>           <td valign"top">The pre upgrade is performed during verify phase.</td> </tr>
 *  <tr> <td valign"top">upgrade</td>           <td valign"top">The pre upgrade is performed during upgrade phase.</td> </tr>
 *       </table> 
 *
 * <p>
 */
public class PreUpgradeSuPhaseValue extends AttributeValue {

	/**
	 * These strings are the accepted phase values. PreUpgradeSu.getPhase maps them in this order
	 * to 1, 2 and 3.
	 */
	public final static String Install = "install";
	public final static String Verify= "verify";
	public final static String Upgrade= "upgrade";

	/**
	 * @return list of allowed values of the Phase attribute value in the form of String array.
	 */
	public static String[] getValues() {
	  // This list must stay in step with getPhase. A value added here but not mapped there would
	  // validate, yet getPhase would still return 1.
	  String[] validValues = { Install, Verify, Upgrade };
	  return validValues;
	}

	/**
	 * The Locator is ignored. The method only reports membership in getValues().
	 */
	public static boolean validate( String aValue,  Locator aLocator) {
	  return validate(aValue, getValues());
	}
}
