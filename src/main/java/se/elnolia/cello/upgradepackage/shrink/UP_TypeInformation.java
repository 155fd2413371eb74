package se.elnolia.cello.upgradepackage.shrink;

/**
 * A container for information about the UP type
 */
public class UP_TypeInformation {

    /**
     * Defaults to true, but the only constructor always sets it, so the default is never seen.
     */
    private boolean isUP_OfTypeHSI = true;

    /**
     * The constructor stores whatever it is given, so this can become null despite the empty
     * default.
     */
    private String detailedInformation = "";

    /**
     * <code>UP_TypeInformation</code> creates a new
     * <code>UP_TypeInformation<code> instance.
     * 
     * @param anIsUP_OfTypeHSI
     *            a <code>boolean</code> value
     * @param aDetailedInformation
     *            a <code>String</code> value
     */
    public UP_TypeInformation(final boolean anIsUP_OfTypeHSI,
            final String aDetailedInformation) {
        this.isUP_OfTypeHSI = anIsUP_OfTypeHSI;
        this.detailedInformation = aDetailedInformation;
    }

    /**
     * <code>isUP_OfTypeHSI</code> returns true if UP is of type HSI
     * 
     * @return a <code>boolean</code> value
     */
    public boolean isUP_OfTypeHSI() {
        return isUP_OfTypeHSI;
    }

    /**
     * <code>getDetailedInformation</code> returns more detailed information
     * about the UP type status
     * 
     * @return a <code>String</code> value
     */
    public String getDetailedInformation() {
        return detailedInformation;
    }

    /**
     * <code>toString</code> returns information as a <code>String</code> value.
     * 
     * @return a <code>String</code> value.
     */
    @Override
    public String toString() {
        final StringBuffer temp = new StringBuffer();
        temp.append("\n\tisUP_OfTypeHSI: ").append(isUP_OfTypeHSI);
        temp.append("\n\tdetailedInformation: ").append(detailedInformation);
        return temp.toString();
    }
}
