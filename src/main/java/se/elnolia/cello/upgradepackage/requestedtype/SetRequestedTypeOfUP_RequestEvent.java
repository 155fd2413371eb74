/*
 * Bundles what is needed to change an upgrade package's requested type: the package's document
 * number and revision, the new requested value, the current requested, installed, activated and
 * actual types, the state, two control file paths and FTP server data. The event source doubles as
 * the upgrade package MO, cast once in the constructor and returned by
 * getUpgradePackageMoExtended. Three attribute handler activation interfaces are stored beside the
 * requested, installed and activated types. The constructor sets every field, and only the four
 * type fields have setters, so the rest stay fixed once the event exists.
 */
package se.elnolia.cello.upgradepackage.requestedtype;

import java.util.EventObject;

import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.ActualTypeOfUP;
import se.elnolia.cello.upgradepackage.install.event.FTP_ServerInformation;
import se.elnolia.cello.upgradepackage.main.handler.attributehandler.AttributeHandlerActivationInterface;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradePackageMoExtended;
import se.elnolia.cello.upgradepackage.util.enumer.ActivatedTypeOfUP;
import se.elnolia.cello.upgradepackage.util.enumer.InstalledTypeOfUP;
import se.elnolia.cello.upgradepackage.util.enumer.RequestedTypeOfUP;
import se.elnolia.cello.upgradepackage.util.library.SuLib;

public class SetRequestedTypeOfUP_RequestEvent extends EventObject
{
	/**
	 * EventObject is Serializable, so the class fixes its own version id.
	 */
	private static final long                          serialVersionUID = 1L;
	
	
	/**
	 * Document number and revision identify the package whose requested type is being set.
	 */
	private String                                    myUpgradePackageDocumentNumber = null;

	private String                                    myUpgradePackageDocumentRevision = null;
	
	/**
	 * Raw int form of the new requested type; the -1 initializer is always replaced, because the
	 * constructor assigns every field.
	 */
	private int                                       myNewRequestedTypeOfUP_Value = -1;
	
	/**
	 * Handler interface stored next to the requested type; this class only holds it and hands it
	 * back.
	 */
	private AttributeHandlerActivationInterface       myAttributeHandlerActivationInterface1 = null; 
	
	/**
	 * Current requested type object, which setRequestedTypeOfUP can replace, unlike the raw int
	 * value above.
	 */
	private RequestedTypeOfUP                         myRequestedTypeOfUP = null; 

	/**
	 * Handler interface stored next to the installed type, held and returned unchanged.
	 */
	private AttributeHandlerActivationInterface       myAttributeHandlerActivationInterface2 = null;

	private InstalledTypeOfUP                         myInstalledTypeOfUP = null; 
	
	/**
	 * Handler interface stored next to the activated type, held and returned unchanged.
	 */
	private AttributeHandlerActivationInterface       myAttributeHandlerActivationInterface3 = null;
	
	private ActivatedTypeOfUP                         myActivatedTypeOfUP = null; 
	
	/**
	 * Actual type uses the ActualTypeOfUP class from the SU upgradepackage enumer package; like
	 * the other type fields it can be replaced through its setter.
	 */
	private ActualTypeOfUP                            myActualTypeOfUP = null; 
	
	/**
	 * State kept as an int; toString turns it into text through SuLib.translateStateValueToString.
	 */
	private int                                       myStateOfUP = -1;
	
	/**
	 * Current control file path; the original path is kept in its own field beside it.
	 */
	private String                                    myUpgradePackageUCF_Path = null;
	
	private String                                    myUpgradePackageOriginalUCF_Path = null;
	
	/**
	 * Holds the same object as the event source, already typed as the MO.
	 */
	private UpgradePackageMoExtended                  myUpgradePackageMO = null; 
	
	/**
	 * FTP server data passed through from the creator; this class only stores and returns it.
	 */
	private FTP_ServerInformation                     myFTP_ServerInformation = null;
		                          	
	
	/**
	 * Creates the request event; the source must be the upgrade package MO.
	 * 
	 * @param aSource
	 * 
	 * @param aUpgradePackageDocumentNumber
	 * 
	 * @param aUpgradePackageDocumentRevision
	 * 
	 * @param aNewRequestedTypeOfUP_Value
	 * 
	 * @param anAttributeHandlerActivationInterface1
	 * 
	 * @param aRequestedTypeOfUP
	 * 
	 * @param anAttributeHandlerActivationInterface2
	 * 
	 * @param anInstalledTypeOfUP
	 * 
	 * @param anAttributeHandlerActivationInterface3
	 * 
	 * @param anActivatedTypeOfUP
	 * 
	 * @param anActualTypeOfUP
	 * 
	 * @param aStateOfUP
	 * 
	 * @param anUpgradePackageUCF_Path
	 * 
	 * @param anUpgradePackageOriginalUCF_Path
	 * 
	 * @param anFTP_ServerInformation
	 */
	public SetRequestedTypeOfUP_RequestEvent( final Object                            aSource,
			                                  final String                            aUpgradePackageDocumentNumber,
			                                  final String                            aUpgradePackageDocumentRevision,
			                                  final int                               aNewRequestedTypeOfUP_Value,
			                                  final AttributeHandlerActivationInterface anAttributeHandlerActivationInterface1,
			                                  final RequestedTypeOfUP                 aRequestedTypeOfUP,
			                                  final AttributeHandlerActivationInterface anAttributeHandlerActivationInterface2,
			                                  final InstalledTypeOfUP                 anInstalledTypeOfUP,	                              
			                                  final AttributeHandlerActivationInterface anAttributeHandlerActivationInterface3,
			                                  final ActivatedTypeOfUP                 anActivatedTypeOfUP,
			                                  final ActualTypeOfUP                    anActualTypeOfUP,
			                                  final int                               aStateOfUP,
			                                  final String                            anUpgradePackageUCF_Path,
			                                  final String                            anUpgradePackageOriginalUCF_Path,
			                                  final FTP_ServerInformation             anFTP_ServerInformation
			                                )
	{
		// EventObject rejects a null source with IllegalArgumentException, so a null source fails
		// here before any field is set.
		super(aSource);
		
		myUpgradePackageDocumentNumber = aUpgradePackageDocumentNumber;
		myUpgradePackageDocumentRevision = aUpgradePackageDocumentRevision;
		myNewRequestedTypeOfUP_Value   = aNewRequestedTypeOfUP_Value;
		myAttributeHandlerActivationInterface1 = anAttributeHandlerActivationInterface1;
		myRequestedTypeOfUP = aRequestedTypeOfUP;
		myAttributeHandlerActivationInterface2 = anAttributeHandlerActivationInterface2;
		myInstalledTypeOfUP = anInstalledTypeOfUP;
		myAttributeHandlerActivationInterface3 = anAttributeHandlerActivationInterface3;
		myActivatedTypeOfUP = anActivatedTypeOfUP;
		myActualTypeOfUP = anActualTypeOfUP;
		myStateOfUP = aStateOfUP;
		myUpgradePackageUCF_Path = anUpgradePackageUCF_Path;
		myUpgradePackageOriginalUCF_Path = anUpgradePackageOriginalUCF_Path;				
		// A source that is not an UpgradePackageMoExtended makes this cast throw
		// ClassCastException, and the event is then never created.
		myUpgradePackageMO = (UpgradePackageMoExtended)aSource;	
		myFTP_ServerInformation = anFTP_ServerInformation; 
	}//SetRequestedTypeOfUP_RequestEvent
		
	

	/**
	 * @return the aUpgradePackageDocumentNumber
	 */
	public String getUpgradePackageDocumentNumber() {
		return myUpgradePackageDocumentNumber;
	}//getUpgradePackageDocumentNumber


	
	/**
	 * @return the aUpgradePackageDocumentRevision
	 */
	public String getUpgradePackageDocumentRevision() {
		return myUpgradePackageDocumentRevision;
	}//getUpgradePackageDocumentRevision
	
	
	
	/**
	 * @return the aNewRequestedTypeOfUP_Value
	 */
	public int getNewRequestedTypeOfUP_Value() {
		// Returns the raw int value, which is kept apart from the RequestedTypeOfUP object
		// returned by getRequestedTypeOfUP.
		return myNewRequestedTypeOfUP_Value;
	}//getNewRequestedTypeOfUP_Value
	
	

	/**
	 * @return the aUpgradePackageMoExtended
	 */
	public UpgradePackageMoExtended getUpgradePackageMoExtended() {
		// Returns the source as cast in the constructor, so it is the same object that getSource
		// returns.
		return myUpgradePackageMO;
	}//getUpgradePackageMoExtended
	
	

	/**
	 * @return the anAttributeHandlerActivationInterface1
	 */
	public AttributeHandlerActivationInterface getAttributeHandlerActivationInterface1() {
		// Returns the handler interface passed next to the requested type; there is no setter, so
		// it stays the constructor's value.
		return myAttributeHandlerActivationInterface1;
	}//getAttributeHandlerActivationInterface1
	
	

	/**
	 * @return the aRequestedTypeOfUP
	 */
	public RequestedTypeOfUP getRequestedTypeOfUP() {
		return myRequestedTypeOfUP;
	}//getRequestedTypeOfUP


	
	/**
	 * @return the anAttributeHandlerActivationInterface2
	 */
	public AttributeHandlerActivationInterface getAttributeHandlerActivationInterface2() {
		return myAttributeHandlerActivationInterface2;
	}//getAttributeHandlerActivationInterface2


	
	/**
	 * @return the anInstalledTypeOfUP
	 */
	public InstalledTypeOfUP getInstalledTypeOfUP() {
		return myInstalledTypeOfUP;
	}//getInstalledTypeOfUP
	
	

	/**
	 * @return the anAttributeHandlerActivationInterface3
	 */
	public AttributeHandlerActivationInterface getAttributeHandlerActivationInterface3() {
		return myAttributeHandlerActivationInterface3;
	}//getAttributeHandlerActivationInterface3


	
	/**
	 * @return the anActivatedTypeOfUP
	 */
	public ActivatedTypeOfUP getActivatedTypeOfUP() {
		return myActivatedTypeOfUP;
	}//getActivatedTypeOfUP
	
	

	/**
	 * @return the anActualTypeOfUP
	 */
	public ActualTypeOfUP getActualTypeOfUP() {
		return myActualTypeOfUP;
	}//getActualTypeOfUP
	
	

	/**
	 * @return the aStateOfUP
	 */
	public int getStateOfUP() {
		// Returns the raw int state; only toString translates it to text.
		return myStateOfUP;
	}//getStateOfUP

	
	
	/**
	 * @return the myFTP_ServerInformation
	 */
	public FTP_ServerInformation getFTP_ServerInformation() {
		return myFTP_ServerInformation;
	}


	
	/**
	 * @return the myUpgradePackageUCF_Path
	 */
	public String getUpgradePackageUCF_Path() {
		return myUpgradePackageUCF_Path;
	}//getUpgradePackageUCF_Path
	
	
	
	/**
	 * @return the myUpgradePackageOriginalUCF_Path
	 */
	public String getUpgradePackageOriginalUCF_Path() {
		return myUpgradePackageOriginalUCF_Path;
	}//getUpgradePackageOriginalUCF_Path
		

	
	/**
	 * @param aRequestedTypeOfUP the aRequestedTypeOfUP to set
	 */
	public void setRequestedTypeOfUP(RequestedTypeOfUP aRequestedTypeOfUP) {
		// Replaces the requested type after construction; the handler interface stored beside it
		// stays unchanged.
		myRequestedTypeOfUP = aRequestedTypeOfUP;
	}


	
	/**
	 * @param anInstalledTypeOfUP the anInstalledTypeOfUP to set
	 */
	public void setInstalledTypeOfUP(InstalledTypeOfUP anInstalledTypeOfUP) {
		// Replaces the installed type after construction; the handler interface stored beside it
		// stays unchanged.
		myInstalledTypeOfUP = anInstalledTypeOfUP;
	}
	



	/**
	 * @param anActivatedTypeOfUP the anActivatedTypeOfUP to set
	 */
	public void setActivatedTypeOfUP(ActivatedTypeOfUP anActivatedTypeOfUP) {
		// Replaces the activated type after construction; the handler interface stored beside it
		// stays unchanged.
		myActivatedTypeOfUP = anActivatedTypeOfUP;
	}
	
	

	/**
	 * @param anActualTypeOfUP the anActualTypeOfUP to set
	 */
	public void setActualTypeOfUP(ActualTypeOfUP anActualTypeOfUP) {
		// Replaces the actual type, the only type field without a handler interface beside it.
		myActualTypeOfUP = anActualTypeOfUP;
	}


	
	public String toString() 
	{
		// Type fields are printed through toString2 and the state through SuLib, while the other
		// objects use their own string form; each value sits on its own tab-indented line.
		return new StringBuffer()
		               .append("\n\tmyUpgradePackageDocumentNumber: ").append(myUpgradePackageDocumentNumber)
		               .append("\n\tmyUpgradePackageDocumentRevision: ").append(myUpgradePackageDocumentRevision)
		               .append("\n\tmyNewRequestedTypeOfUP_Value: ").append(myNewRequestedTypeOfUP_Value)
		               .append("\n\tmyAttributeHandlerActivationInterface1: ").append(myAttributeHandlerActivationInterface1)
		               .append("\n\tmyRequestedTypeOfUP: ").append(myRequestedTypeOfUP.toString2())
		               .append("\n\tmyAttributeHandlerActivationInterface2: ").append(myAttributeHandlerActivationInterface2)
		               .append("\n\tmyInstalledTypeOfUP: ").append(myInstalledTypeOfUP.toString2())
		               .append("\n\tmyAttributeHandlerActivationInterface3: ").append(myAttributeHandlerActivationInterface3)
		               .append("\n\tmyActivatedTypeOfUP: ").append(myActivatedTypeOfUP.toString2())
		               .append("\n\tmyActualTypeOfUP: ").append(myActualTypeOfUP.toString2())
		               .append("\n\tmyStateOfUP: ").append(SuLib.translateStateValueToString(myStateOfUP))
		               
		               .append("\n\tmyUpgradePackageUCF_Path: ").append(myUpgradePackageUCF_Path)
		               .append("\n\tmyUpgradePackageOriginalUCF_Path: ").append(myUpgradePackageOriginalUCF_Path)
		               
		               .append("\n\tmyUpgradePackageMO: ").append(myUpgradePackageMO)
		               
		               .append("\n\tmyFTP_ServerInformation: ").append(myFTP_ServerInformation)
		               .toString();
	}//toString
}//SetRequestedTypeOfUP_RequestEvent
