/*
 * Holds the fields of an upgrade-trigger result and prints each one on its own tab-indented line.
 */
package se.elnolia.cello.su.froproxy.upi;

/**
 * UpgradePackageTrigger result information
 */
public class UpgradeTriggerResultInformation {
	public int result, noOfNotReady, sizeOfNameList;
	public String nameList;
	
	public UpgradeTriggerResultInformation(int result, int noOfNotReady, int sizeOfNameList,
			String nameList)
	{
		this.result = -1;
		this.noOfNotReady = -1;
		this.sizeOfNameList = -1;
		this.nameList = null;
		
		this.result = result;
		this.noOfNotReady = noOfNotReady;
		this.sizeOfNameList = sizeOfNameList;
		this.nameList = nameList;
	}
	
	/**
	 * With the values 0, 2, 5 and "ab", the output is four lines such as "result: 0" through
	 * "nameList: ab", each starting with a newline and a tab.
	 */
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
	
		sb.append("\n\tresult: ").append(result)
		.append("\n\tnoOfNotReady: ").append(noOfNotReady)
		.append("\n\tsizeOfNameList: ").append(sizeOfNameList)
		.append("\n\tnameList: ").append(nameList);
		
		return sb.toString();
	}
}
