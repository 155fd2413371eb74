package se.elnolia.cello.upgradepackage.verify;

/**
 * To inform about that the MAO attribute layer do not support the specified UCF attribute value.
 *
 *  
 */
public class MAO_LayerNotSupporting {

    /**
     * MAO name that have attribute that value the MAO do not support.
     */
    private String myMAO_Name = null;

    /**
     * The specific MAO attribute that not support specified value in the UCF.
     */
    private String myAttributeName = null;

    /**
     * The UCF attribute value unsupported by MAO.
     */
    private String myAttributeValue = null;

    /**
     * Constructs a <CODE>MAO_LayerNotSupporting</CODE>.
     * 
     * @param aMAO_Name
     *            MAO name that have attribute that value the MAO do not support.
     * @param anAttributeName
     *            the specific MAO attribute that not support specified value in the UCF.
     * @param anAttributeValue
     *            the UCF attribute value unsupported by MAO.
     */
    public MAO_LayerNotSupporting(final String aMAO_Name, final String anAttributeName, final String anAttributeValue) {

        // Any of these may be null; getSlogan and toString then print "null" in their place.
        myMAO_Name = aMAO_Name;
        myAttributeName = anAttributeName;
        myAttributeValue = anAttributeValue;
    }

    /**
     * Returns a slogan of what the specific MAO layer consistency rule implies.
     * 
     * @return a slogan of what the specific MAO layer consistency rule implies.
     */
    public String getSlogan() {

        // For example "MAO PiuType do not support the attribute value 3 (GP) specified in the UCF
        // for the attribute X." Spacing depends on the trailing space in the value built by the
        // verifier.
        StringBuffer theSlogan = new StringBuffer("MAO ");
        theSlogan.append(myMAO_Name);
        theSlogan.append(" do not support the attribute value ");
        theSlogan.append(myAttributeValue);
        theSlogan.append("specified in the UCF for the attribute ");
        theSlogan.append(myAttributeName);
        theSlogan.append(".");

        // Suggests a transform rule because the verifier does not report an attribute value that
        // has a transform.
        theSlogan.append(" To solve this problem the UCF must be updated with a transform rule for this attribute");
        theSlogan.append(" (see further document Design Rule for Upgrade Package (17/10260-CSX10109)");

        return theSlogan.toString();
    }

    /**
     * Returns the MAO name that have attribute that value the MAO do not support.
     * 
     * @return the MAO name that have attribute that value the MAO do not support.
     */
    public String getMAO_Name() {
        return myMAO_Name;
    }

    /**
     * Returns the the specific MAO attribute that not support specified value in the UCF.
     * 
     * @return the the specific MAO attribute that not support specified value in the UCF.
     */
    public String getAttributeName() {
        return myAttributeName;
    }

    /**
     * Returns the UCF attribute value unsupported by MAO.
     * 
     * @return the UCF attribute value unsupported by MAO.
     */
    public String getAttributeValue() {
        return myAttributeValue;
    }

    public String toString() {

        StringBuffer theValue = new StringBuffer();

        theValue.append("\n\tMAO Name: ");
        theValue.append(myMAO_Name);

        theValue.append("\n\tAttribute name: ");
        theValue.append(myAttributeName);

        theValue.append("\n\tAttribute value: ");
        theValue.append(myAttributeValue);

        return theValue.toString();
    }
}
