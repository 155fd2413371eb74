package se.elnolia.cello.upgradepackage.verify.ssw;

import java.util.Collection;
import java.util.Iterator;

/**
 * This class contains SMN and APN (= address), PN and R inforamtion from a LoadModuleProgramInterface
 * and all destination file paths from that LM.  
 * 
 *
 */
public class CrlAndCertificateLM_InfoContainer {

	/**
	 * Production number of the selected LM.
	 */
	private String myProductNumber = null;
	
	/**
	 * Production revision of the selected LM.
	 */
	private String myProductRevision = null;
	
	/**
	 * The switch module number (SMN) for the address (SMN and APN) that the LM is for.
	 */
	private int mySMN = -1;
	
	/**
	 * The ASCi port number (APN) for the address (SMN and APN) that the LM is for.
	 */
	private int myAPN = -1;
	
	/**
	 * Destination file path names that the LM. will be copied to during Installation of a UP on the selected node.
	 */
	private Collection myDestinationFilePaths = null;
	
	/**
	 * Constructor
	 * 
	 * @param aSMN
	 * @param anAPN
	 * @param aProductNumber
	 * @param aProductRevision
	 * @param aDestFilePathName
	 */
	public CrlAndCertificateLM_InfoContainer(final int aSMN, 
			final int anAPN, 
			final String aProductNumber, 
			final String aProductRevision,
			final Collection aDestFilePathName){
		
		// The destination path collection is stored as given, not copied, so changes the caller
		// makes to it show up here.
		mySMN = aSMN;
		myAPN = anAPN;
		myProductNumber = aProductNumber;
		myProductRevision = aProductRevision;
		myDestinationFilePaths = aDestFilePathName;		
	}
	
	/**
	 * Constructor that shall only be used when only SMN and APN is known.
	 * 
	 * @param aSMN
	 * @param anAPN
	 * @param aDestFilePathName
	 */
	public CrlAndCertificateLM_InfoContainer(final int aSMN, 
			final int anAPN, 
			final Collection aDestFilePathName){
		
		// The product number and revision stay null with this constructor. isEqual treats two
		// null values as equal.
		mySMN = aSMN;
		myAPN = anAPN;
		myDestinationFilePaths = aDestFilePathName;		
	}
	
	/**
	 * Return the SMN for the address (SMN and APN) that the LM is for.
	 * 
	 * @return The SMN for the address (SMN and APN) that the LM is for.
	 */
	public int getSMN(){
		return mySMN;
	}
	
	/**
	 * Return the APN for the address (SMN and APN) that the LM is for.
	 * 
	 * @return The APN for the address (SMN and APN) that the LM is for.
	 */
	public int getAPN(){
		return myAPN;
	}
	
	/**
	 * Return the Produdction number of the selected LM.
	 * 
	 * @return The Produdction number of the selected LM.
	 */
	public String getProductNumber(){
		return myProductNumber;
	}
	
	/**
	 * Return the Produdction revision of the selected LM.
	 * 
	 * @return The Produdction revision of the selected LM.
	 */
	public String getProductRevision(){
		return myProductRevision;
	}
	
	/**
	 * Return the Destination file path names that the LM. will be copied to during Installation 
	 * of a UP on the selected node.
	 * 
	 * @return The Destination file path names that the LM. will be copied to during Installation 
	 * of a UP on the selected node.
	 */
	public Collection getFilePaths(){
		return myDestinationFilePaths;
	}
	
	/**
	 * Check if this CrlAndCertificateLM_InfoContainer have same contect as aCrlAndCertificateLM_InfoContainer
	 * 
	 * @return true if this CrlAndCertificateLM_InfoContainer have same contect as aCrlAndCertificateLM_InfoContainer
	 */
	public boolean isEqual(CrlAndCertificateLM_InfoContainer aCrlAndCertificateLM_InfoContainer){
		boolean theIsEqual = false;
		// The product number and revision are compared null-safely; two null values are equal.
		if (aCrlAndCertificateLM_InfoContainer.getSMN() == mySMN &&
				aCrlAndCertificateLM_InfoContainer.getAPN() == myAPN &&
				isSameString(aCrlAndCertificateLM_InfoContainer.getProductNumber(), myProductNumber) &&
				isSameString(aCrlAndCertificateLM_InfoContainer.getProductRevision(), myProductRevision) &&
				isFilePathsEqual(aCrlAndCertificateLM_InfoContainer.getFilePaths())){
			
			theIsEqual = true;
		}
		return theIsEqual;
	}
	
	/**
	 * Check if two strings are equal, where two null values count as equal.
	 */
	private static boolean isSameString(final String aFirst, final String aSecond){
		return aFirst == null ? aSecond == null : aFirst.equals(aSecond);
	}
	
	/**
	 * Check if all File paths are equal
	 * 
	 * @param aFilePaths
	 * @return true if all File paths are equal
	 */
	private boolean isFilePathsEqual(final Collection aFilePaths){
		
		boolean theIsAllEqual = true;
		
		// Every path in aFilePaths must be in this container's paths and every path here in
		// aFilePaths, so [a,b] does not match an argument of [a]. Duplicates and order are ignored.
		for (Iterator iterator = aFilePaths.iterator(); iterator.hasNext();) {
			if (myDestinationFilePaths.contains(iterator.next()) == false){
				theIsAllEqual = false;
			}
		}
		return theIsAllEqual && aFilePaths.containsAll(myDestinationFilePaths);
	}
	
	/**
	 * Override method for test and log implemantion.
	 * 
	 * @see java.lang.Object#toString()
	 */
	public String toString() {	
		return new StringBuffer(90).append("\n\tmySMN: ").append(mySMN).
				append("\n\tmyAPN: ").append(myAPN).
				append("\n\tmyProductNumber: ").append(myProductNumber).
				append("\n\tmyProductRevision: ").append(myProductRevision).
				append("\n\tmyDestinationFilePaths. ").append(myDestinationFilePaths).toString();
	}
}
