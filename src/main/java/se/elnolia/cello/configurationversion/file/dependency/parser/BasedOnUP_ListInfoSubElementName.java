/*
 * Defines BasedOnUP, the only named child of BasedOnUP_ListInfo, as a single constant: required,
 * with since value "2". Its validate fills in the current file name from BackupRestoreDataHandler
 * and the BasedOnUP_ListInfo parent name, then hands the collection of parsed children to the
 * inherited check.
 */
package se.elnolia.cello.configurationversion.file.dependency.parser;

import java.util.Collection;

import org.xml.sax.Locator;

import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreDataHandler;
import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreXmlProperty;
import se.elnolia.cello.su.xmlparser.base.ValidateException;

public class BasedOnUP_ListInfoSubElementName extends BackupRestoreXmlProperty {

	public final static BasedOnUP_ListInfoSubElementName BasedOnUP = new BasedOnUP_ListInfoSubElementName("BasedOnUP", true, "2");

	/**
	 * Private, so the constant above is the only instance.
	 */
	private BasedOnUP_ListInfoSubElementName(final String aName, final boolean aRequiredFlag, final String aSinceValue) {
		super(aName, aRequiredFlag, aSinceValue);
	}

	public void validate(final Collection aCollection, final Locator aLocator) throws ValidateException {
		super.validate(BackupRestoreDataHandler.instance().getCurrentFileName(),
				UP_ListSubElementName.BasedOnUP_ListInfo.getValue(), aCollection, aLocator);
	}
}
