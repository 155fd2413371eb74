/*
 * Checks a loaderName value for LoadModuleRef against two names taken from the shared LoaderName
 * enumeration, OSE_Loader and DeviceLoader. validate combines the inherited list check with
 * LoaderNameValidator.
 */
package se.elnolia.cello.sudom.parser.dom.repertoire;

import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.LoaderName;
import se.elnolia.cello.sudom.parser.dom.AttributeValue;
import se.elnolia.cello.sudom.parser.dom.validators.LoaderNameValidator;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * 
 * Loader names allowed for the loaderName attribute of the LoadModuleRef element:
 * OSE_Loader
 * or
 * DeviceLoader
 *
 */

public class LoadModuleRefLoaderNameValue extends AttributeValue {

	public static final String OSE_Loader   						       			= LoaderName.OSE_Loader.getValue();
	public static final String DeviceLoader    					   					= LoaderName.DeviceLoader.getValue();

	public static String[]
	               getValues() {
		return new String[] {OSE_Loader,
				DeviceLoader};
	}

	public static boolean validate(String aValue) throws ValidateException {
		boolean returnValue = false;
		// LoaderNameValidator.isAllowed is consulted only when the inherited check accepts the
		// value against getValues; otherwise the result stays false.
		if (validate(aValue, LoadModuleRefLoaderNameValue.getValues())) {
			returnValue = LoaderNameValidator.isAllowed(aValue);
		}
		return returnValue;
	}

} // class LoadModuleRefLoaderNameValue
