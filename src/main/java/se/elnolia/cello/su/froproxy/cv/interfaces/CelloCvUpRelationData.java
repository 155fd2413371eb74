/*
 * Holds a single public string, cvNameAndUsage; the no-argument constructor leaves it null.
 */
package se.elnolia.cello.su.froproxy.cv.interfaces;

public class CelloCvUpRelationData {

    public String cvNameAndUsage;
    
    public CelloCvUpRelationData( ) {}
    
    public CelloCvUpRelationData(String aCvNameAndUsage) {
	
	// Stored as one value; the name and usage parts are not split here.
	cvNameAndUsage = aCvNameAndUsage;
    }
    
    public String toString(){
	return "\n\tcvNameAndUsage: " + cvNameAndUsage;
    }
}
