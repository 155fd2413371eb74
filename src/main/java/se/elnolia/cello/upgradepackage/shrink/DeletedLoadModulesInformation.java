/*
 * Holds the result data of a shrink: a map of load module file paths, a map of the deleted load
 * module file paths and the path of the shrink log. The two maps are fixed by the constructor and
 * kept by reference, so later changes made by whoever built them show through the getters. The log
 * path is set separately after construction.
 */
package se.elnolia.cello.upgradepackage.shrink;

import java.util.HashMap;

public class DeletedLoadModulesInformation {
    
    private HashMap myLoadModuleFilePathsMap = null;
    private HashMap myDeletedLoadModuleFilePathsMap = null;
    /**
     * Null until setShrinkLogFilePath is called, so readers must allow for null before that call.
     */
    private String  myShrinkLogFilePath = null;

    public DeletedLoadModulesInformation(HashMap loadModuleFilePathsMap, 
					 HashMap deletedloadModuleFilePathsMap){

	// Both maps are stored without copying and without a null check.
	myLoadModuleFilePathsMap = loadModuleFilePathsMap;
	myDeletedLoadModuleFilePathsMap = deletedloadModuleFilePathsMap;

    } // end of constructor




    public HashMap getLoadModuleFilePathsMap(){

	return myLoadModuleFilePathsMap;
    
    } // end of getLoadModuleFilePathsMap




    public HashMap getDeletedLoadModuleFilePathsMap(){

	return myDeletedLoadModuleFilePathsMap;
    
    } // end of getDeletedLoadModuleFilePathsMap



    public String getShrinkLogFilePath() {

	return myShrinkLogFilePath;

    } // end of getShrinkLogFilePath()




    public void setShrinkLogFilePath(String shrinkLogFilePath) {

	myShrinkLogFilePath = shrinkLogFilePath;

    } // end of setShrinkLogFilePath()




    public String toString(){

	// The first map is labelled myDeletedLM_Files in this text rather than by its field name, so
	// the labels in a log do not match the field names.
	return new StringBuffer()
	    .append("\n\tmyDeletedLM_Files: ").append(myLoadModuleFilePathsMap)
	    .append("\n\tmyDeletedLoadModuleFilePathsMap: ").append(myDeletedLoadModuleFilePathsMap)
	    .append("\n\tmyShrinkLogFilePath: ").append(myShrinkLogFilePath)
	    .toString();
	
    } // end of toString()

}
