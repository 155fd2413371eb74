package se.elnolia.cello.configurationversion.file.base;

/*******************************************************************************
 * This class handles input information to a create ConfigurationVersionFile. 
 ******************************************************************************/public class 
CreateFileInformation {
	
	private String myFilePath = null;
	private String myFileName = null;
	private String myContents = null;
	/**
	 * Offset into myContents of the next chunk extractData hands out; it only grows and never
	 * passes myContents.length().
	 */
	private int myStartIndex = 0;
	
	/***************************************************************************
	 * This constructor is used to construct a CreateFileInformation object 
	 * holding a file 'path' to be copied to a specific directory path in a CV.
	 * 
	 * @param aFilePath the file path.
	 **************************************************************************/	
	public CreateFileInformation(String aFilePath) {
		// Only the path is set here, so getContents() is null and existsMoreData() or
		// extractData() would throw a NullPointerException for objects built this way.
		myFilePath = aFilePath;
	}	
	
	/***************************************************************************
	 * This constructor is used to construct a CreateFileInformation object 
	 * holding file name and content to be copied to a directory contained in a CV.
	 * 
	 * @param aFileName the file name.
	 * @param aContents the a file contents.
	 **************************************************************************/	
	public CreateFileInformation(String aFileName, String aContents) {
		myFileName = aFileName;
		myContents = aContents;
	}
	
	/***************************************************************************
	 * This method get the file name.
	 * 
	 * @return a String containing a file name.
	 **************************************************************************/	
	public String getFileName() {
		return myFileName;
	}
	
	/***************************************************************************
	 * This method get the file path.
	 * 
	 * @return a String containing a file path name.
	 **************************************************************************/	
	public String getFilePath() {
		return myFilePath;
	}
	
	/***************************************************************************
	 * This method get the file contents. 
	 * 
	 * @return a String containing the file content.
	 **************************************************************************/	
	public String getContents() {
		return myContents;
	}
	
	/***************************************************************************
	 * This method get contents contained in the file.
	 * 
	 * @param aMaxLength the extracted file content maximum length.
	 * @return a String containing the extracted file content.
	 **************************************************************************/	
	public String extractData(int aMaxLength) {
		// Returns the contents in pieces of at most aMaxLength characters, moving myStartIndex on
		// each call; for example 10 characters with aMaxLength 4 give pieces of 4, 4 and 2, then
		// null.
		if (existsMoreData()) {
			String data = myContents.substring(myStartIndex);
			// A piece exactly aMaxLength long takes the else branch and moves the index to the
			// end, so no empty piece follows it.
			if(data.length() > aMaxLength) {
				myStartIndex += aMaxLength;
				data = data.substring(0, aMaxLength);
			} else {
				myStartIndex = myContents.length();
			}
			return data;
		} else {
			return null;
		}
	}
	
	/***************************************************************************
	 * This method check if addional file content exist.
	 * 
	 * @return true if addional file content exist, otherwise false.
	 **************************************************************************/	
	public boolean existsMoreData() {
		// True while characters remain after myStartIndex, so an empty contents string gives no
		// data at all.
		if(myStartIndex < myContents.length()) {
			return true;
		} else {
			return false;
		}
	}
	
	/***************************************************************************
	 * This method convierts the object state to a String.
	 * 
	 * @return the object's state as a String
	 **************************************************************************/		
	public String toString() {
		StringBuffer temp = new StringBuffer();
		temp.append("\n\tmyFilePath: ").append(myFilePath);
		temp.append("\n\tmyFileName: ").append(myFileName);
		temp.append("\n\tmyStartIndex: ").append(myStartIndex);
		// The full contents are appended, so the result grows with the file size.
		temp.append("\n\tmyContents: ").append(myContents);
		return temp.toString();
	}
}
