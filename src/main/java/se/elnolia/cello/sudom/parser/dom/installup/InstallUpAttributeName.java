/*
 * Defines the two mandatory attributes of the InstallUp element as constants, together with the
 * checks on their values. InstallUp calls verifyNames while parsing to find any attribute names
 * other than srcRootPath and srcDefaultLmPath. It calls validate on each constant with the stored
 * value and its locator.
 */
package se.elnolia.cello.sudom.parser.dom.installup;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.AttributeProperty;
import se.elnolia.cello.sudom.parser.dom.upgradewindow.UpgradeCaseAttributeName;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

public class InstallUpAttributeName extends AttributeProperty{
	
	// ----MANDATORY----
	public static final InstallUpAttributeName SrcRootPath = new InstallUpAttributeName("srcRootPath", true);
	
	public static final InstallUpAttributeName SrcDefaultLmPath = new InstallUpAttributeName("srcDefaultLmPath", true);

	
	private InstallUpAttributeName(String aName, boolean isMandatory) {
		super(aName, isMandatory);
	}

	public boolean equals(UpgradeCaseAttributeName anAttributeName) {
		return super.equals(anAttributeName.getValue());
	}
	
	public static String[] verifyNames(AttributeList anAttributeList){
		// Only these two names are accepted, and any other attribute on the element comes back as
		// unexpected.
		String[] expectedAttributes = {SrcRootPath.getValue(), SrcDefaultLmPath.getValue()};
		return verifyNames(anAttributeList, expectedAttributes);
	}
	
	public void validate(String aValue, Locator aLocator) throws ValidateException{
		// A null mandatory value is reported as missing, and the checks below skip null, so a
		// missing value gets only this report.
		if(aValue == null && isMandatory){
			errorAttributeMissing(getClass(),"validate(String aValue, Locator aLocator)","InstallUp", super.getValue(), aLocator);
		}
		
		// For example, /opt/up fails here because it lacks the trailing slash, while /opt/up/
		// passes.
		if(aValue != null && !aValue.endsWith("/")){
			errorIllegalAttributeValue(getClass(),"validate(String aValue, Locator aLocator)","InstallUp", super.getValue(), aValue, " Has to end with forward slash, (/) ", aLocator);
		}
		
		// Rejects any value that contains a backslash or a space. For example, /my dir/ is
		// reported here even though it ends with a slash.
		if(aValue != null && (aValue.indexOf("\\") != -1 || aValue.indexOf(" ") != -1)){
			errorIllegalAttributeValue(getClass(),"validate(String aValue, Locator aLocator)","InstallUp", super.getValue(), aValue, " Back slash, (\\) is not supported. ", aLocator);
		}
	}

}
