package se.elnolia.cello.upgradepackage.shrink;

/**
* A container class for information related to what variant of the HSI shrinking that will be used
*/
public class ShrinkVariantInfo {

	/**
	* Variant code for HSI shrinking
	*/
	public static final int HSI = 1;

	/**
	* Variant code for shrinking of a pre-upgraded UP
	*/
	public static final int PRE_UPGRADED = 2;

	/**
	 * The constructor accepts any int and does not check it against HSI or PRE_UPGRADED; -1 only
	 * shows before construction.
	 */
	private int myHSI_Variant = -1;

	/**
	* <code>ShrinkVariantInfo</code> creates a new <code>ShrinkVariantInfo<code> instance.
	* 
	* @param aHSI_Variant an <code>int</code> value
	*/
	public ShrinkVariantInfo(final int aHSI_Variant) {
		myHSI_Variant = aHSI_Variant;
	}

	/**
	* <code>getHSI_Variant</code> returns information about the HSI variant.
	* 
	* @return an <code>int</code> value
	*/
	public int getHSI_Variant() {
		// Callers should compare this value with HSI (1) and PRE_UPGRADED (2); other values pass
		// through unchanged.
		return myHSI_Variant;
	}

	/**
	* <code>toString</code> returns information as a <code>String</code> value.
	* 
	* @return a <code>String</code> value.
	*/
	@Override
	public String toString() {
		final StringBuffer temp = new StringBuffer();
		temp.append("\n\tmyHSI_Variant: ").append(myHSI_Variant);
		return temp.toString();
	}

}
