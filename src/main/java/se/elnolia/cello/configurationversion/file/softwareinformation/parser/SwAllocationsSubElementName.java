/*
 * Names the single required SwAllocation child of a SwAllocations element. The collection of
 * parsed children is checked through the inherited property validation, reporting against the
 * current file with SwAllocations as the parent.
 */
package se.elnolia.cello.configurationversion.file.softwareinformation.parser;

import java.util.Collection;

import org.xml.sax.Locator;

import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreDataHandler;
import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreXmlProperty;
import se.elnolia.cello.su.xmlparser.base.ValidateException;

public class SwAllocationsSubElementName extends BackupRestoreXmlProperty {
	public static final SwAllocationsSubElementName SwAllocation = new SwAllocationsSubElementName("SwAllocation", true);

	private SwAllocationsSubElementName(final String aValue, final boolean aRequired) {
		super(aValue, aRequired);
	}

	/**
	 * This three-argument form passes an extra requirement text to the base class; the
	 * SwAllocation constant is built with the two-argument form.
	 */
	private SwAllocationsSubElementName(final String aValue, final boolean aRequired, final String aRequirement) {
		super(aValue, aRequired, aRequirement);
	}

	public void validate(final Collection aSwVersionList, final Locator aLocator) throws ValidateException {
		super.validate(BackupRestoreDataHandler.instance().getCurrentFileName(),
				SoftwareInformationSubElementName.SwAllocations.getValue(), aSwVersionList, aLocator);
	}
}
