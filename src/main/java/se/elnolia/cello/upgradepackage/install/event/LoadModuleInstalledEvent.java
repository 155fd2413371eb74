/*
 * Notifier event with one public flag telling whether the complete load module was installed.
 */
package se.elnolia.cello.upgradepackage.install.event;

public class LoadModuleInstalledEvent extends InstallerNotifierEvent {

	public boolean completeLoadModuleInstalled;
	
	public LoadModuleInstalledEvent(
					Object source, 
					boolean completeLoadModuleInstalled) {
		super(source);
		this.completeLoadModuleInstalled = completeLoadModuleInstalled;
	}
	
	
	/**
	 * Unlike the sibling events, the text holds only the flag, not the class name or source.
	 */
	public String toString() {
		StringBuffer tempString = new StringBuffer();
		
		tempString.append("\n\tcompleteLoadModuleInstalled: ");
		tempString.append(completeLoadModuleInstalled);
		
		return tempString.toString();
		
	}
	
}
