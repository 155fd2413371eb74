/*
 * Holds an information number and an additional text. Only the constructor sets them, and no
 * method changes them afterwards; toString puts each on its own indented line.
 */
package se.elnolia.cello.upgradepackage.main.util;

/**
 * <p>
 * Class that holds additional result data.
 * </p>
 * 
 */
public class AdditionalResultData {
	private int myInfoID = -1;
	private String myAddInfo = null;
	
	public AdditionalResultData(int anInfoID, String anAddInfo){
		myInfoID = anInfoID;
		myAddInfo = anAddInfo;
	}

	public int getInfoID() {
		return myInfoID;
	}

	public String getAddInfo() {
		return myAddInfo;
	}
	
	public String toString(){
		return new StringBuffer().append("\n\tmyInfoID: ").append(myInfoID).append("\n\tmyAddInfo: ").append(myAddInfo).toString();
	}
}
