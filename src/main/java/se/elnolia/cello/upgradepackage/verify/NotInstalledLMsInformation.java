/*
 * Holds the outcome of checking whether an upgrade package is installed, together with the
 * collection of load modules found not installed; toString renders both for logging.
 */
package se.elnolia.cello.upgradepackage.verify;

import java.util.Collection;
import java.util.HashSet;

public class NotInstalledLMsInformation {
	private boolean myIsUpInstalled = false;
	/**
	 * Starts as an empty HashSet, so equal entries collapse. setTheNotInstalledLMs replaces it
	 * with the caller's collection as is.
	 */
	private Collection myNotInstalledLMs = new HashSet();
	
	public NotInstalledLMsInformation(){
		
	}
	
	public NotInstalledLMsInformation(boolean isUpInstalled){
		myIsUpInstalled = isUpInstalled;
	}
	
	public boolean isUpInstalled(){
		return myIsUpInstalled;
	}
	
	public void setIsUpInstalled(boolean isUpInstalled){
		myIsUpInstalled = isUpInstalled;
	}
	
	public void setTheNotInstalledLMs(Collection notInstalledLMs){
		myNotInstalledLMs = notInstalledLMs;
	}
	
	public Collection getNotInstalledLMs(){
		return myNotInstalledLMs;
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();

		sb.append("\n\tmyIsUpInstalled: ");
		sb.append(myIsUpInstalled);

		sb.append("\n\tmyNotInstalledLMs: ");
		sb.append(myNotInstalledLMs);

		return sb.toString();

	}
	

}
