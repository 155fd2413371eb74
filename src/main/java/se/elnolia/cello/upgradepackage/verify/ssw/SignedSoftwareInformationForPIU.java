/*
 * Holds the signed load-module information for one unit identified by an SMN and APN pair. The
 * first constructor stores the repertoire tag data and then builds the program collection. It does
 * so by walking every tag's load-module references and wrapping each plain reference in an
 * ExtendedLoadModuleRefInformation backed by a load-module proxy from the document proxy. The
 * second constructor takes an already built collection and leaves the tag data null. Getters
 * expose the numbers and the collection, and equality and hashing depend on the SMN and APN alone.
 */
package se.elnolia.cello.upgradepackage.verify.ssw;

import java.util.Collection;
import java.util.Iterator;

import se.elnolia.cello.sudom.proxy.OptimizedDocumentObjectProxyInterface;
import se.elnolia.cello.sudom.proxy.loadmodule.LoadModuleProxyInterface;
import se.elnolia.cello.sudom.proxy.loadmodule.LoadModulesProxyInterface;
import se.elnolia.cello.sudom.proxy.repertoire.ExtendedLoadModuleRefInformation;
import se.elnolia.cello.sudom.proxy.repertoire.LoadModuleRefInformation;
import se.elnolia.cello.sudom.proxy.repertoire.LoadModuleRefInformationsContainer;
import se.elnolia.cello.sudom.verify.TagAndLoadModuleRefInformation;
import se.elnolia.cello.upgradepackage.trace.Trace;

public class SignedSoftwareInformationForPIU implements
		SignedSoftwareInformationForPIU_Interface {

	/**
	 * Both constructors assign SMN and APN, so the -1 initial values never survive construction.
	 */
	private int										mySMN										=	-1;
	private int										myAPN										=	-1;
	/**
	 * Set only by the first constructor; objects built from a ready collection keep null here.
	 */
	private TagAndLoadModuleRefInformation			myTagAndLoadModuleRefInformationForConnectedRepertoires	=	null;
	/**
	 * Holds the collection returned by SignedProgramInformationsForPIU, and the getter hands out
	 * this same reference.
	 */
	private Collection								mySignedProgramInformations					=	null;

	public SignedSoftwareInformationForPIU(int aSMN, int anAPN, TagAndLoadModuleRefInformation aTagAndLoadModuleRefInformationForConnectedRepertoires, OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface) {
		mySMN = aSMN;
		myAPN = anAPN;
		myTagAndLoadModuleRefInformationForConnectedRepertoires = aTagAndLoadModuleRefInformationForConnectedRepertoires;	
		// The tag data must be assigned before this call, because the method iterates that field
		// to find the references.
		mySignedProgramInformations = defineSignedProgramInformationsForPIU(anOptimizedDocumentObjectProxyInterface);
	}

	
	public SignedSoftwareInformationForPIU(int aSMN, int anAPN, SignedProgramInformationsForPIU aSignedProgramInformationsForPIU) {
		mySMN = aSMN;
		myAPN = anAPN;
		// Only the collection reference is taken from the holder, so the tag data field stays
		// null.
		mySignedProgramInformations = aSignedProgramInformationsForPIU.getSignedProgramInformationsForPIU();
	}

	public int getSMN() {
		return mySMN;
	}

	public int getAPN() {
		return myAPN;
	}


	public TagAndLoadModuleRefInformation getTagAndLoadModuleRefInformationForConnectedRepertoires() {
		return myTagAndLoadModuleRefInformationForConnectedRepertoires;
	}

	public Collection getSignedProgramInformationsForPIU() {
		return mySignedProgramInformations;
	}


	/**
	 * Precondition: the tag data field is set, as the first constructor ensures before calling
	 * this. Each tag is cast to Integer and used as a repertoire number to fetch its reference
	 * data. That data's iterator yields containers, and each container yields
	 * LoadModuleRefInformation entries.
	 */
	public Collection defineSignedProgramInformationsForPIU(OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface) {
		// The valid check at level 20 keeps the debug string from being built when tracing is off.
		if (Trace.valid(getClass(), 20))
			Trace.debug( getClass(), 20, "defineSignedProgramInformationsForPIU(OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface)", "anOptimizedDocumentObjectProxyInterface: " + anOptimizedDocumentObjectProxyInterface );
		LoadModulesProxyInterface myLoadModulesProxyInterface = anOptimizedDocumentObjectProxyInterface.getLoadModulesProxyInterface();
		Iterator myIter = null;
		Iterator myIter2 = null;
		SignedProgramInformationsForPIU theSignedProgramInformations = new SignedProgramInformationsForPIU();
		LoadModuleRefInformationsContainer myLoadModuleRefInformationsContainer = null;
		LoadModuleRefInformation myLoadModuleRefInformation = null;
		LoadModuleProxyInterface myLoadModuleProxyInterface = null;
		Integer myRepertoireNumber = null;
		for (Iterator iter = myTagAndLoadModuleRefInformationForConnectedRepertoires.getTags(); iter.hasNext();) {
			myRepertoireNumber = (Integer)iter.next();
			for (myIter = myTagAndLoadModuleRefInformationForConnectedRepertoires.getLoadModuleRefInformationData(myRepertoireNumber).getLoadModuleRefInformationIterator(); myIter.hasNext();) {
				myLoadModuleRefInformationsContainer = (LoadModuleRefInformationsContainer)myIter.next();
				for (myIter2 = myLoadModuleRefInformationsContainer.getAllLoadModuleRefInformationsIter(); myIter2.hasNext();) {
					myLoadModuleRefInformation = (LoadModuleRefInformation)myIter2.next();
					/*
					 *	Check if this LoadModuleRefInformation is not an ExtendedLoadModuleRefInformation
					 */
					if (!(myLoadModuleRefInformation instanceof ExtendedLoadModuleRefInformation)) {
						// A plain reference is looked up by product number and revision and
						// wrapped with that proxy and the document proxy. References that are
						// already extended skip this, so every entry added below is an
						// ExtendedLoadModuleRefInformation.
						myLoadModuleProxyInterface = myLoadModulesProxyInterface.getLoadModuleProxyInterface(myLoadModuleRefInformation.getProductNumber(), myLoadModuleRefInformation.getRevision());
						
						myLoadModuleRefInformation = (new ExtendedLoadModuleRefInformation(myLoadModuleRefInformation, 
																						myLoadModuleProxyInterface, 
																						anOptimizedDocumentObjectProxyInterface));
						
					}
					theSignedProgramInformations.addProgram(myLoadModuleRefInformation);
				}
			}
		}
		if (Trace.valid(getClass(), 20))
			Trace.debug( getClass(), 20, "defineSignedProgramInformationsForPIU(OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface)", "RETURNS - theSignedProgramInformations.getSignedProgramInformationsForPIU(); " + theSignedProgramInformations.getSignedProgramInformationsForPIU() );
		// With no tags or no references, the holder's collection is returned with nothing added to
		// it.
		return theSignedProgramInformations.getSignedProgramInformationsForPIU();
	}


	/**
	 * Only SMN and APN are compared, so two objects with different program lists are equal. The
	 * cast throws ClassCastException for an object of another type and NullPointerException for
	 * null. hashCode uses the same two numbers, so equal objects land in the same hash bucket.
	 */
	public boolean equals(Object anObject) {
		if (	(((SignedSoftwareInformationForPIU_Interface)anObject).getAPN() == myAPN ) &&
				(((SignedSoftwareInformationForPIU_Interface)anObject).getSMN() == mySMN ) ) {
			return true;
		}
		return false;
	}

	public int hashCode() {
		// For SMN 2 and APN 5 this gives 31*2+5 = 67; overflow on large values only wraps, so
		// equal objects still get equal hashes.
		return 31 * mySMN + myAPN;
	}

	public String toString() {
		// Each field is written on its own newline-and-tab line, and tag data from the second
		// constructor prints as null.
		return new StringBuffer()
					.append("\n\tmySMN: ").append(mySMN)
					.append("\n\tmyAPN: ").append(myAPN).append("\n\tmyTagAndLoadModuleRefInformationForConnectedRepertoires: ")
					.append(myTagAndLoadModuleRefInformationForConnectedRepertoires)
					.append("\n\tmySignedProgramInformations: ")
					.append(getSignedProgramInformationsForPIU()).toString();
	}

}
