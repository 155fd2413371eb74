package se.elnolia.cello.upgradepackage.util.datacontainer;

import se.elnolia.cello.su.froproxy.swinstall.interfaces.ChecksumFileResultInterface;
import se.elnolia.cello.upgradepackage.verify.FailedUCFChecksumErrorInformation;

/**
 *
 * This class is storage for which it is used in verify including calculations after checksum
 *
 */
public class UCF_ControlResultContainer {

	//-----------------------------------------------------
	//constructor with parameters
	//-----------------------------------------------------
	/**
	 * The constructor for create a instance of UCF_ControlResultContainer using the parameters.
	 *
	 * @param aUP_ProductNumber The specification of product number information of UP.
	 * @param aUP_ProductRevision The specification of product revision information of UP.
	 * @param aChecksumFileResultInterface The specification of object that stored information about calculated UCF information.
	 * @param aCalculatedOrigChecksumUCF_ResultInformation The specification of object that stored information about calculated orig UCF information.
	 * @param aUCF_StoredChecksum The specification of stored checksum of UCF that stored in execution environment.
	 * @param aUCF_StoredOrigChecksum The specification of stored checksum of orig UCF that stored in execution environment.
	 * @param aUpgradeControlFilePath The path of the UCF.
	 * @param aOriginalUpgradeControlFilePath The path of the original UCF.
	 *
	 */
	public UCF_ControlResultContainer(String aUP_ProductNumber, String aUP_ProductRevision,
			ChecksumFileResultInterface aChecksumFileResultInterface,
			ChecksumFileResultInterface aCalculatedOrigChecksumUCF_ResultInformation,
			String aUCF_StoredChecksum, String aUCF_StoredOrigChecksum,
			String aUpgradeControlFilePath,
			String aOriginalUpgradeControlFilePath) {

		// Fields are stored as given without copies or null checks; the stored checksums must be
		// non-null because the comparison methods call length() and equals() on them.
		myUP_ProductNumber = aUP_ProductNumber;

		myUP_ProductRevision = aUP_ProductRevision;

	    myChecksumFileResultInterface = aChecksumFileResultInterface;

	    myChecksumFileOrigResultInterface =
	    	aCalculatedOrigChecksumUCF_ResultInformation;

	    myUCF_StoredChecksum = aUCF_StoredChecksum;

	    myUCF_StoredOrigChecksum = aUCF_StoredOrigChecksum;

	    myUpgradeControlFilePath = aUpgradeControlFilePath;
	    myOriginalUpgradeControlFilePath = aOriginalUpgradeControlFilePath;

	} // End of constructor


	//	------------------------------------------
	//	Method isChecksumOK
	//	------------------------------------------
	/**
	 * If a stored checksum and a calculated checksum are matched, true is returned, otherwise false is returned.
	 *
	 * @return Boolean A stored checksum and a calculated checksum information, true or false.
	**/

	public boolean isChecksumOK(){



			// Both files must pass; because each check treats missing checksums as a pass, this
			// also returns true when nothing was stored at all.
			if (isUcfFileChecksumOK() && isUcfOrigFileChecksumOK())

				return true;

			else

				return false;

	} // End of method isChecksumOK
	//	------------------------------------------
	//	Method isUcfFileChecksumOK
	//	------------------------------------------
	/**
	 * If a stored checksum and a checksum of current UCF are matched,
	 * true is returned, otherwise false is returned.
	 *
	 * @return Boolean A stored checksum and a calculated checksum information, true or false.
	**/

	public boolean isUcfFileChecksumOK(){

		boolean result = true;


		// The stored checksum is compared only when both sides are non-empty, so an empty stored
		// value or a null or empty calculated value leaves the result true and counts as a pass.
		// Stored "" with calculated "A1" passes; stored "A1" with calculated "B2" fails.
		if (myUCF_StoredChecksum.length() != 0 &&

				myChecksumFileResultInterface.getChecksum() != null &&

				myChecksumFileResultInterface.getChecksum().length() != 0 &&

					!myUCF_StoredChecksum.equals(
							myChecksumFileResultInterface.getChecksum()))

			result = false;


		return(result);

	} // End of method isUcfFileChecksumOK

	//	------------------------------------------
	//	Method isUcfOrigFileChecksumOK
	//	------------------------------------------
	/**
	 * If a stored checksum and a checksum of original UCF are matched,
	 * true is returned, otherwise false is returned.
	 *
	 * @return Boolean A stored checksum and a calculated checksum information, true or false.
	**/
	public boolean isUcfOrigFileChecksumOK(){

		boolean result = true;


		// Same rule as for the current file: the original file fails only when both checksums are
		// present and differ, so a missing value on either side is a pass.
		if (myUCF_StoredOrigChecksum.length() != 0 &&

				myChecksumFileOrigResultInterface.getChecksum() != null &&

				myChecksumFileOrigResultInterface.getChecksum().length() != 0 &&

				!myUCF_StoredOrigChecksum.equals(
					myChecksumFileOrigResultInterface.getChecksum()))

			result = false;


		return(result);

	} // End of method isUcfOrigFileChecksumOK
	//	------------------------------------------
	//	Method getUP_ProductNumber
	//	------------------------------------------
	/**
	 * Gets product number attribute of UP.
	 *
	 * @return String Product number information of UP.
	**/
	public String getUP_ProductNumber() {

		return (myUP_ProductNumber);

	} // End of method getUP_ProductNumber
	//	------------------------------------------
	//	Method getUP_ProductRevision
	//	------------------------------------------
	/**
	 * Gets product revision attribute of UP.
	 *
	 * @return String Product revision information of UP.
	**/
	public String getUP_ProductRevision() {

		return (myUP_ProductRevision);

	} // End of method getUP_ProductRevision

	//	------------------------------------------
	//	Method getCalculatedChecksumUCFResultInformation
	//	------------------------------------------
	/**
	 * Gets calculated checksum of UCF in object format.
	 *
	 * @return ChecksumFileResultInterface The object that has the UCF checksum information.
	**/
	public ChecksumFileResultInterface getCalculatedChecksumUCFResultInformation() {

		return (myChecksumFileResultInterface);

	} // End of method getCalculatedChecksumUCFResultInformation
	//	------------------------------------------
	//	Method getCalculatedChecksumUCF_OrigResultInformation
	//	------------------------------------------
	/**
	 * Gets calculated checksum of orig UCF in object format.
	 *
	 * @return ChecksumFileResultInterface The object that holds the UCF orig checksum information.
	**/
	public ChecksumFileResultInterface getCalculatedChecksumUCF_OrigResultInformation() {

		return (myChecksumFileOrigResultInterface);

	} // End of method getCalculatedChecksumUCF_OrigResultInformation
	//	------------------------------------------
	//	Method getUCF_CalculatedChecksum
	//	------------------------------------------
	/**
	 * Gets calculated checksum of UCF.
	 *
	 * @return String Checksum of UCF.
	**/
	public String getUCF_CalculatedChecksum() {

		// Throws if no calculated result object was passed to the constructor.
		return (myChecksumFileResultInterface.getChecksum());

	} // End of method getUCF_CalculatedChecksum

	//	------------------------------------------
	//	Method getUCF_CalculatedOrigChecksum
	//	------------------------------------------
	/**
	 * Gets calculated checksum of orig UCF.
	 *
	 * @return String The value of orig UCF checksum.
	**/
	public String getUCF_CalculatedOrigChecksum() {

		return (myChecksumFileOrigResultInterface.getChecksum());

	} // End of method getUCF_CalculatedOrigChecksum
	//	------------------------------------------
	//	Method getUCF_StoredChecksum
	//	------------------------------------------
	/**
	 * Gets stored UCF checksum.
	 *
	 * @return String Stored checksum of UCF.
	**/
	public String getUCF_StoredChecksum() {

		return (myUCF_StoredChecksum);

	} // End of method getUCF_StoredChecksum
	//	------------------------------------------
	//	Method getUCF_StoredOrigChecksum
	//	------------------------------------------
	/**
	 * Gets stored checksum of orig UCF.
	 *
	 * @return String Stored checksum of orig UCF.
	**/
	public String getUCF_StoredOrigChecksum() {

		return (myUCF_StoredOrigChecksum);

	} // End of method getUCF_StoredOrigChecksum
	//	------------------------------------------
	//	Method isCalculated_StoredChecksumMatched
	//	------------------------------------------
	/**
	 * Check if stored current UCF checksum is matched with calculated current UCF checksum.
	 *
	 * @return FailedUCFChecksumErrorInformation The object that has the UCF file information including checking result.
	**/
	public FailedUCFChecksumErrorInformation isCalculated_StoredChecksumMatched() {

		// Unlike isUcfFileChecksumOK, this is a strict equality test, so an empty stored checksum
		// against a calculated one, or any null calculated checksum, reports a mismatch. The
		// stored checksum must not be null or this throws.
		if (myUCF_StoredChecksum.equals(myChecksumFileResultInterface.getChecksum()))

			return (new FailedUCFChecksumErrorInformation(true));
		else

			return (new FailedUCFChecksumErrorInformation(false, myUP_ProductNumber, myUP_ProductRevision,
									   myUCF_StoredChecksum, myChecksumFileResultInterface.getChecksum(),
									   myUpgradeControlFilePath,
									   "The stored current ucf checksum is not matched with the calculated checksum of UCF"));

	} // End of method isCalculated_StoredChecksumMatched

	//	------------------------------------------
	//	Method isCalculated_StoredOrigChecksumMatched
	//	------------------------------------------
	/**
	 * Check if stored orig UCF checksum is matched with calculated orig UCF checksum.
	 *
	 * @return FailedUCFChecksumErrorInformation The object that has the orig UCF file information including checking result.
	**/
	public FailedUCFChecksumErrorInformation isCalculated_StoredOrigChecksumMatched() {

		// Strict equality like the current-file check above, so missing values count as a mismatch
		// here while isUcfOrigFileChecksumOK would pass them.
		if (myUCF_StoredOrigChecksum.equals(myChecksumFileOrigResultInterface.getChecksum()))

			return (new FailedUCFChecksumErrorInformation(true));
		else

			return (new FailedUCFChecksumErrorInformation(false, myUP_ProductNumber,
																												   myUP_ProductRevision,
									   myUCF_StoredOrigChecksum,
													myChecksumFileOrigResultInterface.getChecksum(),
									   myOriginalUpgradeControlFilePath,
									   "The stored Orig UCF checksum is not matched with the calculated checksum of Original UCF "));

	} // End of method isCalculated_StoredOrigChecksumMatched

	//	------------------------------------------
	//	Method getCorruptFileInformation
	//	------------------------------------------
	/**
	 * Gets all the information that is checksum differ file information in both UCF and orig UCF
	 *
	 * @return String All the information of UCF files that has differ in checksum result.
	**/
	public String getCorruptFileInformation() {

		String result = "";

		// Uses the lenient checks, so a file with a missing checksum never appears in this text;
		// an empty string means no lenient mismatch was found.
		if (!isUcfFileChecksumOK())

			result += "\n\t" + "File path: " + myChecksumFileResultInterface.getFilePath() +

							  "\n\t" + "Stored checksum: " + myUCF_StoredChecksum +

							  "\n\t" + "Calculated checksum: " +
							  myChecksumFileResultInterface.getChecksum();

		// Appended after the current-file block, so when both fail the current file's lines come
		// first.
		if (!isUcfOrigFileChecksumOK())

				result += "\n\t" + "File path: " +
								myChecksumFileOrigResultInterface.getFilePath() +

							  "\n\t" + "Stored checksum: " + myUCF_StoredOrigChecksum +

							  "\n\t" + "Calculated checksum: " +
							  myChecksumFileOrigResultInterface.getChecksum();


		return(result);

	} // End of method getCorruptFileInformation
	//	------------------------------------------
	//	Part6: Handling output to traces
	//	------------------------------------------
	/**
	 * Gets UCF_ControlResultContainer attributes information.
	 *
	 * @return String UCF_ControlResultContainer attributes information string.
	**/
	public String toString() {

		// The file paths are left out of this trace text; they appear only in the mismatch
		// information objects.
		return ( "\n\t" + "myUP_ProductNumber: " + myUP_ProductNumber +

				 "\n\t" + "myUP_ProductRevision: " + myUP_ProductRevision +

				 "\n\t" + "myChecksumUCFResultInformation: " +

				 myChecksumFileResultInterface +

				 "\n\t" + "myChecksumUCF_OrigResultInformation: " +

				 myChecksumFileOrigResultInterface +

				 "\n\t" + "myUCF_StoredChecksum: " + myUCF_StoredChecksum +

				 "\n\t" + "myUCF_StoredOrigChecksum: " + myUCF_StoredOrigChecksum);

	} // End of method toString
	/**
	 * This attribute holds the value of UP product number.
	**/
	String myUP_ProductNumber = null;
	/**
	 * This attribute holds the value of UP product revision.
	**/
	String myUP_ProductRevision = null;
	/**
	 * This attribute holds the value of calculated checksum information for UCF.
	**/
	ChecksumFileResultInterface myChecksumFileResultInterface =
												    null;
	/**
	 * This attribute holds the value of calculated checksum information for original UCF.
	**/
	ChecksumFileResultInterface myChecksumFileOrigResultInterface =
												    null;
	/**
	 * This attribute holds the value of stored checksum information for UCF.
	**/
	String myUCF_StoredChecksum = null;
	/**
	 * This attribute holds the value of stored checksum information for original UCF.
	**/
	String myUCF_StoredOrigChecksum = null;
	/**
	 *  This attribute holds the value of UpgradeControleFile path.
	 *  */
	String myUpgradeControlFilePath = null;
	/**
	 *  This attribute holds the value of Original UpgradeControleFile path.
	 *  */
	String myOriginalUpgradeControlFilePath = null;
} // End of class UCF_ControlResultContainer
