/*
 * Names the child elements a SwAllocation may contain, all three marked not required. Either a
 * single child element or a collection of them is checked through the inherited property
 * validation, always naming SwAllocation as the parent in any report.
 */
package se.elnolia.cello.configurationversion.file.softwareinformation.parser;

import java.util.Collection;

import org.xml.sax.Locator;

import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreDataHandler;
import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreXmlElement;
import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreXmlProperty;
import se.elnolia.cello.su.xmlparser.base.ValidateException;

public class SwAllocationSubElementName extends BackupRestoreXmlProperty {
	public static final SwAllocationSubElementName Slots = new SwAllocationSubElementName("Slots", false);
	public static final SwAllocationSubElementName Repertoires = new SwAllocationSubElementName("Repertoires", false);
	public static final SwAllocationSubElementName PiuTypes = new SwAllocationSubElementName("PiuTypes", false);

	private SwAllocationSubElementName(final String aValue, final boolean aRequired) {
		super(aValue, aRequired);
	}

	public void validate(final BackupRestoreXmlElement aSwAllocation, final Locator aLocator) throws ValidateException {
		super.validate(BackupRestoreDataHandler.instance().getCurrentFileName(), SwAllocationsSubElementName.SwAllocation
				.getValue(), aSwAllocation, aLocator);
	}

	/**
	 * This overload serves children kept as a collection rather than a single element; both forms
	 * report against the current file name taken from BackupRestoreDataHandler.
	 */
	public void validate(final Collection aSwVersionList, final Locator aLocator) throws ValidateException {
		super.validate(BackupRestoreDataHandler.instance().getCurrentFileName(), SwAllocationsSubElementName.SwAllocation
				.getValue(), aSwVersionList, aLocator);
	}
}
