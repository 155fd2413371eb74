package se.elnolia.cello.sudom.parser.dom.installsequence;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.AttributeProperty;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * This class handles the attribute <i>LoadJavaLM</i> names. <p>
 * Detailed description of the attribute names:
 *
 * <filedtable border="1" cellpadding="3">
 *        <tr><td valign="top"><b>Name</b></td>                <td valign="top"><b>Mandatory/Optional</b></td><td valign="top"><b>Affected/Triggered Action</b></td> </tr>
 *        <tr><td valign="top">ProductNumber</td>             <td valign="top">Mandatory</td><td valign="top">Syntax and semantical checks are performed </td> </tr>
 *        <tr><td valign="top">Revision</td>                  <td valign="top">Mandatory</td><td valign="top">Syntax and semantical checks are performed </td> </tr>
 *       </table> 
 *
 * <p>
 */
public class LoadJavaLM_AttributeName extends AttributeProperty {

	/**
	 * Each constant is the single shared instance for its attribute name. Both are mandatory, so
	 * validate reports an error when either is missing.
	 */
	public final static LoadJavaLM_AttributeName ProductNumber = new LoadJavaLM_AttributeName("productNumber", true);
	public final static LoadJavaLM_AttributeName Revision = new LoadJavaLM_AttributeName("revision", true);

	/**
	 * The constructor is private and the instances are public static fields. <br>
	 */
	private LoadJavaLM_AttributeName( String aName, boolean aIsMandatory ) {
		super(aName, aIsMandatory);
	}

	/**
	 * Validates the value of this attribute. A missing mandatory attribute is reported as an error. <br>
	 */
	public void validate( String aValue, Locator aLocator) throws ValidateException {
		// A null value means the attribute was absent. That is an error only for mandatory names;
		// optional absent names pass silently.
		if (aValue == null) {
			if (isMandatory) {
				errorAttributeMissing(LoadJavaLM_AttributeName.class, "validate(String aValue, Locator aLocator)", SoftJvmUpgradeSubElementName.LoadJavaLM.getValue(), super.getValue(), aLocator);
			}
		}
		else {
			// The value checker is chosen by comparing this instance's name string with the
			// constants. A new constant needs its own branch here, or its values go unchecked.
			if (getValue().equals(ProductNumber.getValue())) {
				LoadJavaLM_ProductNumberValue.validate(aValue, aLocator);
			}
			else if (getValue().equals(Revision.getValue())) {
				LoadJavaLM_RevisionValue.validate(aValue, aLocator);
			}
		}
	}

	/**
	 * This method verifies that the attribute names in anAttributeList are valid.<br>
	 * The method is tolerant to errors and all errors will be reported.<br>
	 */
	public static String[] verifyNames( AttributeList anAttributeList) {
		// This list must stay in step with the constants above. Any name left out is reported as
		// unexpected.
		String[] validNames = { ProductNumber.getValue(), Revision.getValue() };
		return AttributeProperty.verifyNames(anAttributeList, validNames);
	}

}
