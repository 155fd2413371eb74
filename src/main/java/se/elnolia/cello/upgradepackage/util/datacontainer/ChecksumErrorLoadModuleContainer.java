/*
 * Holds a load module reported with a checksum error: its identifier, file path, link handler
 * name, error text, and a product number and revision derived from the identifier or path. The
 * constructor stores the four strings and then parses them once into a ProductNumberAndRevision.
 * The string setters change the strings later without reparsing. Each string accessor and setter
 * emits a level 20 trace first.
 */
package se.elnolia.cello.upgradepackage.util.datacontainer;

import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumberAndRevision;
import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 * The container class for storing a load module identifier and file path that is reported to have a checksum error
 */
public class ChecksumErrorLoadModuleContainer {

	private String				myLoadModuleIdentifier 		= "";
	
	private String				myLoadModuleFilePath		= "";
	
	private String				myLinkHandlerName			= "";

	private String				myErrorInformation			= "";
	
	/**
	 * Set by the constructor from the identifier and path; setProductNumberAndRevision is the only
	 * other place it changes.
	 */
	private ProductNumberAndRevision myProductNumberAndRevision = null;

	public ChecksumErrorLoadModuleContainer(String aLoadModuleIdentifier, String aLoadModuleFilePath, String aLinkHandlerName, String anErrorInformation) {
		// Trace.debug runs, and its argument strings are built, only when Trace.valid is true for
		// this class at level 20; the same guard is used throughout the class.
		if (Trace.valid(this.getClass(), 20)) Trace.debug(this.getClass(), 20, "ChecksumErrorLoadModuleContainer(String aLoadModuleIdentifier, String aLoadModuleFilePath, String aLinkHandlerName, String anErrorInformation)", 
			  "aLoadModuleIdentifier: " + aLoadModuleIdentifier + 
			"\n\taLoadModuleFilePath: " + aLoadModuleFilePath +
			"\n\taLinkHandlerName: " + aLinkHandlerName +
			"\n\tanErrorInformation: " + anErrorInformation);
		
		myLoadModuleIdentifier 	= aLoadModuleIdentifier;
		myLoadModuleFilePath	= aLoadModuleFilePath;
		myLinkHandlerName		= aLinkHandlerName;
		myErrorInformation		= anErrorInformation;
		
		// Parsed from the constructor arguments, so aLoadModuleIdentifier must not be null,
		// because the parser calls lastIndexOf on it.
		myProductNumberAndRevision = getProductNumberAndRevision(aLoadModuleIdentifier, aLoadModuleFilePath);
	}

	public String getErrorInformation() {
		if (Trace.valid(this.getClass(), 20)) Trace.debug(this.getClass(), 20, "getErrorInformation()");

		return myErrorInformation;
	}

	public String getLinkHandlerName() {
		if (Trace.valid(this.getClass(), 20)) Trace.debug(this.getClass(), 20, "getLinkHandlerName()");

		return myLinkHandlerName;
	}

	public String getLoadModuleFilePath() {
		if (Trace.valid(this.getClass(), 20)) Trace.debug(this.getClass(), 20, "getLoadModuleFilePath()");

		return myLoadModuleFilePath;
	}

	public String getLoadModuleIdentifier() {
		if (Trace.valid(this.getClass(), 20)) Trace.debug(this.getClass(), 20, "getLoadModuleIdentifier()");

		return myLoadModuleIdentifier;
	}

	public void setErrorInformation(String anErrorInformation) {
		if (Trace.valid(this.getClass(), 20)) Trace.debug(this.getClass(), 20, "setErrorInformation(String anErrorInformation)",
			"anErrorInformation: " + anErrorInformation);

		myErrorInformation = anErrorInformation;
	}

	public void setLinkHandlerName(String aLinkHandlerName) {
		if (Trace.valid(this.getClass(), 20)) Trace.debug(this.getClass(), 20, "setLinkHandlerName(String aLinkHandlerName)",
			"aLinkHandlerName: " + aLinkHandlerName);

		myLinkHandlerName = aLinkHandlerName;
	}

	public void setLoadModuleFilePath(String aLoadModuleFilePath) {
		if (Trace.valid(this.getClass(), 20)) Trace.debug(this.getClass(), 20, "setLoadModuleFilePath(String aLoadModuleFilePath)",
			"aLoadModuleFilePath: " + aLoadModuleFilePath);

		myLoadModuleFilePath = aLoadModuleFilePath;
	}

	public void setLoadModuleIdentifier(String aLoadModuleIdentifier) {
		if (Trace.valid(this.getClass(), 20)) Trace.debug(this.getClass(), 20, "setLoadModuleIdentifier(String aLoadModuleIdentifier)",
			"aLoadModuleIdentifier: " + aLoadModuleIdentifier);
		
		myLoadModuleIdentifier = aLoadModuleIdentifier;
	}

	/**
	 * Returns the value parsed at construction, or the one last given to
	 * setProductNumberAndRevision; changing the identifier or path through their setters does not
	 * refresh it.
	 */
	public ProductNumberAndRevision getProductNumberAndRevision() {
		return myProductNumberAndRevision;
	}

	/**
	 * @param aProductNumberAndRevision the product number and revision to set
	 */
	public void setProductNumberAndRevision(
			ProductNumberAndRevision aProductNumberAndRevision) {
		myProductNumberAndRevision = aProductNumberAndRevision;
	}

	/**
	 * Splits the identifier at its last "__", so "ABC12__R2B" gives "ABC12" and "R2B", and
	 * "A__B__C" gives "A__B" and "C". Without "__" it falls back to the file name after the last
	 * "/" in the path, and the path must then be non-null.
	 */
	private ProductNumberAndRevision getProductNumberAndRevision(String aLM_ID,
			String aLM_FilePath) {
		if (Trace.valid(this.getClass(), 20)) Trace.debug(this.getClass(), 20, "getProductNumberAndRevision(String aLM_ID, String aLM_FilePath)", 
			"aLM_ID: " + aLM_ID + "\n\taLM_FilePath: " + aLM_FilePath);
		
		String theProdRev = null, theProdNo = null;

		/* Expected format is
		 * <ProdNo>__<Revision>
		 */
		if (aLM_ID.lastIndexOf("__")!=-1)
		{
			theProdNo = aLM_ID.substring(0,aLM_ID.lastIndexOf("__"));
			theProdRev = aLM_ID.substring(aLM_ID.lastIndexOf("__")+2,aLM_ID.length());
		}
		else
		{	// The LM_ID doesn't follow the expected form <theProdNo>__<theProdRev>
			// With no "/" in the path, lastIndexOf returns -1, so the +1 makes the whole path the
			// file name.
			String theFileName = aLM_FilePath.substring(aLM_FilePath.lastIndexOf("/")+1,aLM_FilePath.length());
			// Underscore is tested before dot, so "/d/lm/AB_1.2" yields "AB" and "1.2". The name
			// holds the separator, so the last one in the full path lies inside the name and
			// indexing the path splits the same way: "/d/lm/ABC12_R2" gives "ABC12" and "R2".
			if (theFileName.indexOf("_")!=-1)
			{ // theProdNo_theProdRev
				theProdNo = aLM_FilePath.substring(aLM_FilePath.lastIndexOf("/")+1,aLM_FilePath.lastIndexOf("_"));
				theProdRev = aLM_FilePath.substring(aLM_FilePath.lastIndexOf("_")+1,aLM_FilePath.length());
			}
			else if (theFileName.indexOf(".")!=-1)
			{ // theProdNo.theProdRev
				theProdNo = aLM_FilePath.substring(aLM_FilePath.lastIndexOf("/")+1,aLM_FilePath.lastIndexOf("."));
				theProdRev = aLM_FilePath.substring(aLM_FilePath.lastIndexOf(".")+1,aLM_FilePath.length());
			}
			else
			{
				// With neither separator, the whole file name serves as both the product number
				// and the revision.
				theProdNo = theProdRev = theFileName;
			}
		}
		if (Trace.valid(this.getClass(), 20)) Trace.debug(this.getClass(), 20, "getProductNumberAndRevision(String aLM_ID, String aLM_FilePath)", 
			"RETURNS: theProdNo: " + theProdNo + " theProdRev: " + theProdRev);

		return new ProductNumberAndRevision(theProdNo,theProdRev);
	}
	
	/**
	 * Lists only the four strings; the derived product number and revision are left out.
	 */
	public String toString() {
		return 
			  "\n\tLoad Module Identifier: "	+ myLoadModuleIdentifier +
			"\n\tLoad Module File Path: "	+ myLoadModuleFilePath + 
			"\n\tLink Handler Name: "			+ myLinkHandlerName +
			"\n\tError Information: "			+ myErrorInformation;
	} 
}
