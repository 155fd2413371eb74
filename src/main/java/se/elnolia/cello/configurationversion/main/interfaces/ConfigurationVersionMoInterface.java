/*
 * Declares the configuration version managed object: getters and setters for rollback,
 * auto-created CV, loaded, startable and executing versions, and the current upgrade package, plus
 * upgrade-package-to-CV queries. Most accessors take a Coordinator so they run inside a caller's
 * transaction, and failures surface as MoAccessException.
 */
package se.elnolia.cello.configurationversion.main.interfaces;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.Struct;
import se.elnolia.cello.su.froproxy.cv.interfaces.VerifyCVsInformation;
import se.elnolia.cello.transaction.Coordinator;

/*
 * @see ConfigurationVersionMoInterfaceTypes .
 * @see CPP Software Documentation - MO Descriptions: Descriptions of Classes .
 * @see CPP Software Documentation - MIB Reference .
 */
public interface ConfigurationVersionMoInterface extends ManagedObject {

	
    /**
     * Unlike most members, this takes no Coordinator.
     */
    public void createForVerSpec( final String suDestAddress,
    final int suStyle, final String suCppID,
    final String suServerID, final boolean theLoadFirst )
    throws MoAccessException;
    
   	
	public boolean getAutoCreatedCVIsTurnedOn( final Coordinator coordinator )throws MoAccessException;
	
    
	public String getCurrentLoadedConfigurationVersion(
		final Coordinator coordinator )
		throws MoAccessException;
	
		
	/**
	 * Distinct from the counter read by getRollbackCounter and written by setRollbackCounterForSU.
	 */
	public int getRollbackInitCounterValue(
		final Coordinator coordinator )
		throws MoAccessException;
	
	
	/**
	 * 
	 * @param theCoordinator
	 * @return the Upgrade Package which was selected for upgrading
	 * @throws MoAccessException
	 */
	public ManagedObject getCurrentUpgradePackage(
		final Coordinator theCoordinator ) 
		throws MoAccessException;
	
    
    public String getExecutingCv( final Coordinator coordinator ) throws MoAccessException;
    
		
	public String[] getRollbackList(
		final Coordinator coordinator )
		throws MoAccessException;
	
	
	public boolean getRollbackOn( final Coordinator coordinator )
		throws MoAccessException;
	
	
	public Struct[] getStoredConfigurationVersions(
		final Coordinator coordinator )
		throws MoAccessException;
	
			
	public String getStartableConfigurationVersion(
		final Coordinator coordinator )
		throws MoAccessException;
	
	
	/**
	 * The parameter has the element type of the array returned by getStoredConfigurationVersions.
	 */
	public String getStoredConfigurationVersionName(
		final Struct theStructStoredConfigurationVersion )
		throws MoAccessException;
	
	
	/**
	 * Reads the type from the same kind of Struct as getStoredConfigurationVersionName.
	 */
	public String getStoredConfigurationVersionType(
		final Struct theStructStoredConfigurationVersion )
		throws MoAccessException;
	
    
	/**
	 * The result bundles relation data, a delete status and a CV count; UP_CV_Information defines
	 * DELETE_CV_NOT_ALLOWED as 7.
	 */
	public UP_CV_Information getUP_CV_Information( final String upName ) 
	throws MoAccessException;
	
	
	public void deleteCVsRelatedToUP( final String upName ) 
	throws MoAccessException;
	
	
	/**
	 * Answers with a VerifyCVsInformation object rather than a boolean.
	 */
	public VerifyCVsInformation checkIfNumberOfCVsMayBeCreated( final int numberOfNewCVs )  
	throws MoAccessException;
	
    
	/**
	 * Write counterpart of getAutoCreatedCVIsTurnedOn.
	 */
	public void setAutoCreatedCVIsTurnedOn(
		final boolean theAutoCreatedCVIsTurnedOn,
		final Coordinator coordinator )
		throws MoAccessException;
	
	
	/**
	 * Pairs with getRollbackCounter.
	 */
	public void setRollbackCounterForSU(
	    final int theRollbackCounterForSU,
	    final Coordinator theCoordinator )
	    throws MoAccessException;
	
	
	public int getRollbackCounter(
	    final Coordinator theCoordinator )
	    throws MoAccessException;
   
    
	/**
	 * Write counterpart of getRollbackOn.
	 */
	public void setRollbackOn(
		final boolean theRolbackOn, 
		final Coordinator coordinator )
		throws MoAccessException;
	/**
	 * Write counterpart of getCurrentUpgradePackage.
	 */
	public void upgradeSetCurrentUpgradePackage(
		final ManagedObject theCurrentUpgradePackage,
		final Coordinator theCoordinator)
		throws MoAccessException;


}
