package se.elnolia.cello.upgradepackage.shrink;

/**
* An exception for the UP not being HSI change package
*/
public class UP_NotHwSensitiveException extends ShrinkException {

	private UP_TypeInformation myUP_TypeInformation = null;

	/**
	* <code>UP_NotHwSensitiveException</code> creates a new <code>UP_NotHwSensitiveException<code> instance.
	* 
	* @param aUP_TypeInformation an <code>UP_TypeInformation</code> value
	*/
	public UP_NotHwSensitiveException(final UP_TypeInformation aUP_TypeInformation) {
		// The message is fixed; the reason this UP does not qualify is carried in the
		// UP_TypeInformation, which may be null.
		super("HSI shrink only allowed when UP is of type HwSensitive");
		myUP_TypeInformation = aUP_TypeInformation;
	}

	/**
	* <code>getUP_TypeInformation</code> returns information about the reason why the UP does not qualify
	* 
	* @return an <code>UP_TypeInformation</code> value
	*/
	public UP_TypeInformation getUP_TypeInformation() {
		return myUP_TypeInformation;
	}
}
