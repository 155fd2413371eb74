/*
 * Holds the outcome of one disk-space check as public fields that the constructor sets: whether
 * the space suffices, the free space, the sizes that make up the demand, and the requested package
 * type.
 */
package se.elnolia.cello.upgradepackage.install.verify;

import se.elnolia.cello.upgradepackage.util.enumer.RequestedTypeOfUP;

public class DiskspaceInformation
{
	/**
	 * False when the free space is below the sum of the three size fields.
	 */
	public boolean  isDiskspaceAvailable   = false;
	/**
	 * In MB.
	 */
	public long     fileSizeAvailable      = 0;
	/**
	 * In MB.
	 */
	public long     fileSizeOriginUCF      = 0;
	/**
	 * In MB.
	 */
	public long     fileSizeRootUCF        = 0;
	/**
	 * In MB.
	 */
	public long     fileSizeAdditionalSpace = 0;
	/**
	 * Package type the sizes were computed for, as passed to the constructor.
	 */
	public RequestedTypeOfUP requestedTypeOfUP = null;


	public DiskspaceInformation (boolean  aNewIsDiskspaceAvailable,
								 long     aNewFileSizeAvailable,
								 long     aNewFileSizeOriginUCF,
								 long     aNewFileSizeRootUCF,
                                 long     aNewFileSizeAdditionalSpace,
								 RequestedTypeOfUP aNewRequestedTypeOfUP
                                 )
	{
		fileSizeAvailable = aNewFileSizeAvailable;
		isDiskspaceAvailable = aNewIsDiskspaceAvailable;
		fileSizeOriginUCF = aNewFileSizeOriginUCF;
		fileSizeRootUCF   = aNewFileSizeRootUCF;
		fileSizeAdditionalSpace = aNewFileSizeAdditionalSpace;
		requestedTypeOfUP       = aNewRequestedTypeOfUP;


	}

	/**
	 * Prints the flag and the four sizes, one per tab-indented line; the package type is left out.
	 */
	public String toString ()
	{
		return "\n\tisDiskspaceAvailable: " + isDiskspaceAvailable +
			   "\n\tfileSizeAvailable: "     + fileSizeAvailable +
			   "\n\tfileSizeOriginUCF: "     + fileSizeOriginUCF +
			   "\n\tfileSizeRootUCF: "       + fileSizeRootUCF +
			   "\n\tfileSizeAdditionalSpace: " + fileSizeAdditionalSpace;
	}

}
