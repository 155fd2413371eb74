/*
 * Defines ProductData, the named child of BasedOnUP_List, as a single constant: required, with no
 * since value. validate supplies the current file name and the BasedOnUP_List parent name, then
 * passes the collection of parsed children to the inherited check.
 */
package se.elnolia.cello.configurationversion.file.dependency.parser;

import java.util.Collection;

import org.xml.sax.Locator;

import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreDataHandler;
import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreXmlProperty;
import se.elnolia.cello.su.xmlparser.base.ValidateException;

public class BasedOnUP_ListSubElementName extends BackupRestoreXmlProperty {

	public final static BasedOnUP_ListSubElementName ProductData = new BasedOnUP_ListSubElementName("ProductData", true);

	/**
	 * Private, so ProductData stays the only instance.
	 */
	private BasedOnUP_ListSubElementName(final String aName, final boolean aRequiredFlag) {
		super(aName, aRequiredFlag);
	}

	public void validate(final Collection aCollection, final Locator aLocator) throws ValidateException {
		super.validate(BackupRestoreDataHandler.instance().getCurrentFileName(),
				UP_ListSubElementName.BasedOnUP_List.getValue(), aCollection, aLocator);
	}
}
