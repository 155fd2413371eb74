package se.elnolia.cello.upgradepackage.verify;

/**
 * To convey information for failed UCF checksum verification.
 *
 *
 */
public class FailedUCFChecksumErrorInformation {

    /**
     * True if calculated checksum match the stored checksum in the UCF.
     */
    private boolean myIsChecksumMatched = false;

    /**
     * More error information if myIsChecksumMatched is false.
     */
    private String myErrorInfo = "";

    /**
     * The UP product number.
     */
    private String myUP_ProductNumber;

    /**
     * The UP product revision.
     */
    private String myUP_ProductRevision;

    /**
     * The UCF_StoredChecksum value.
     */
    private String myUCF_StoredChecksum;

    /**
     * The UCF_CalculatedChecksum value.
     */
    private String myUCF_CalculatedChecksum;

    /**
     * Constructs an empty <CODE>FailedUCFChecksumErrorInformation</CODE>.
     */
    public FailedUCFChecksumErrorInformation() {

    }

    /**
     * Error info stays an empty string and the product and checksum fields stay null with this
     * constructor.
     */
    public FailedUCFChecksumErrorInformation(final boolean isChecksumMatched) {

        myIsChecksumMatched = isChecksumMatched;
    }

    /**
     * @param isChecksumMatched
     *            true if calculated checksum match the stored checksum.
     * @param errorInfo
     *            error information.
     */
    public FailedUCFChecksumErrorInformation(final boolean isChecksumMatched, final String errorInfo) {

        myIsChecksumMatched = isChecksumMatched;
        myErrorInfo = errorInfo;
    }

    /**
     * Checksums in UP UCF.
     *
     * @param isChecksumMatched
     *            true if calculated checksum match the stored checksum.
     * @param anUP_ProductNumber
     *            the UP product number.
     * @param anUP_ProductRevision
     *            the UP product revision.
     * @param aUCF_StoredChecksum
     *            the checksum stored in the UCF.
     * @param aUCF_CalculatedChecksum
     *            the calculated checksum.
     * @param anUCF_Path
     *            the UCF path.
     * @param anErrorDescription
     *            the error description preceding the detailed info.
     */
    public FailedUCFChecksumErrorInformation(final boolean isChecksumMatched, final String anUP_ProductNumber,
                                             final String anUP_ProductRevision, final String aUCF_StoredChecksum, final String aUCF_CalculatedChecksum, final String anUCF_Path,
                                             final String anErrorDescription) {

        // Unlike the other constructors, this one builds myErrorInfo from the parts instead of
        // taking it as given.
        myIsChecksumMatched = isChecksumMatched;
        myUP_ProductNumber = anUP_ProductNumber;
        myUP_ProductRevision = anUP_ProductRevision;
        myUCF_StoredChecksum = aUCF_StoredChecksum;
        myUCF_CalculatedChecksum = aUCF_CalculatedChecksum;

        StringBuffer newErrorInfo = new StringBuffer();
        newErrorInfo.append(anErrorDescription);
        newErrorInfo.append("\n\tDetailed info:");
        newErrorInfo.append("\n\t UpgradePackage: ");
        // Product number and revision are joined by "_", for example number ABC and revision R1
        // give "ABC_R1"; null parts print as "null".
        newErrorInfo.append(myUP_ProductNumber);
        newErrorInfo.append("_");
        newErrorInfo.append(myUP_ProductRevision);
        newErrorInfo.append("\n\t UpgradeControlFilePath: ");
        newErrorInfo.append(anUCF_Path);

        newErrorInfo.append("\n\t Stored checksum: ");
        newErrorInfo.append(myUCF_StoredChecksum);
        newErrorInfo.append("\n\t Calculated checksum: ");
        newErrorInfo.append(myUCF_CalculatedChecksum);

        // Replaces the default empty string; a later setErrorInfo overwrites this composed text.
        myErrorInfo = newErrorInfo.toString();
    }

    /**
     *
     * @return true if calculated checksum match the stored checksum in the UCF.
     */
    public boolean isChecksumMatched() {
        return myIsChecksumMatched;
    }

    public void setIsChecksumMatched(final boolean isChecksumMatched) {

        myIsChecksumMatched = isChecksumMatched;
    }

    public String getErrorInfo() {
        return myErrorInfo;
    }

    public void setErrorInfo(final String errorInfo) {
        myErrorInfo = errorInfo;
    }

    /**
     * Product number, revision and checksums are printed only through myErrorInfo, not as separate
     * fields.
     */
    public String toString() {

        StringBuffer newValue = new StringBuffer();
        newValue.append("\n\tmyIsChecksumMatched: ");
        newValue.append(myIsChecksumMatched);
        newValue.append("\n\tmyErrorInfo: ");
        newValue.append(myErrorInfo);
        return newValue.toString();
    }
}
