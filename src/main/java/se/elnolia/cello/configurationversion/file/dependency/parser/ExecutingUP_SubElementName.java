/*
 * Names the two children that ExecutingUP accepts as fixed constants: ProductData, which is
 * required and has no since value, and UP_Properties, which is required and has since value "2".
 * The private constructors keep these the only instances. validate checks a single element, which
 * may be null, under the current file name and the ExecutingUP parent name.
 */
package se.elnolia.cello.configurationversion.file.dependency.parser;

import org.xml.sax.Locator;

import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreDataHandler;
import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreXmlElement;
import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreXmlProperty;
import se.elnolia.cello.su.xmlparser.base.ValidateException;

public class ExecutingUP_SubElementName extends BackupRestoreXmlProperty {

	public final static ExecutingUP_SubElementName ProductData = new ExecutingUP_SubElementName("ProductData", true);
	public final static ExecutingUP_SubElementName UP_Properties = new ExecutingUP_SubElementName("UP_Properties", true, "2");
	
	private ExecutingUP_SubElementName(final String aName, final boolean aRequiredFlag) {
		super(aName, aRequiredFlag);
	}

	private ExecutingUP_SubElementName(final String aName, final boolean aRequiredFlag, final String aSinceValue) {
		super(aName, aRequiredFlag, aSinceValue);
	}

	/**
	 * Takes one element rather than a collection because ExecutingUP keeps at most one of each
	 * child and passes its field, which is null if the child never appeared.
	 */
	public void validate(final BackupRestoreXmlElement anElement, final Locator aLocator) throws ValidateException {
		super.validate(BackupRestoreDataHandler.instance().getCurrentFileName(),
			UP_ListSubElementName.ExecutingUP.getValue(), anElement, aLocator);
	}
}
