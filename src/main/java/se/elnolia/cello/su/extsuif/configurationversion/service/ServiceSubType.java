/*
 * A fixed set of service sub type constants, each a single instance built from a label passed to
 * Enumer. The private constructor means code outside this class cannot create any instance beyond
 * these public static constants. The constants cover upgrade package operations, configuration
 * version operations, several restore variants, a health check and a none value.
 */
package se.elnolia.cello.su.extsuif.configurationversion.service;

import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.Enumer;

/**
 * This enumeration contains the service sub types.
 *
 */
public class ServiceSubType extends Enumer {

	/**
	 * Each label is the constant's name with a capital first letter, except restoreSU, whose label
	 * keeps a lowercase first letter.
	 */
	public static final ServiceSubType install = new ServiceSubType( "Install" );
	public static final ServiceSubType verifyUpgrade = new ServiceSubType( "VerifyUpgrade" );
	public static final ServiceSubType update = new ServiceSubType( "Update" );
	public static final ServiceSubType upgrade = new ServiceSubType( "Upgrade" );
	public static final ServiceSubType autoConfiguration = new ServiceSubType( "AutoConfiguration" );
	public static final ServiceSubType createUP = new ServiceSubType( "CreateUP" );
	public static final ServiceSubType deleteUP = new ServiceSubType( "DeleteUP" );
	public static final ServiceSubType shrinkUP = new ServiceSubType( "ShrinkUP" );
	public static final ServiceSubType readReferringCV = new ServiceSubType( "ReadReferringCV" );
	public static final ServiceSubType readSupportedUpgradeTypes = new ServiceSubType( "ReadSupportedUpgradeTypes" );
	public static final ServiceSubType restoreSU = new ServiceSubType( "restoreSU" );
	public static final ServiceSubType setRequestedTypeOfUP = new ServiceSubType( "SetRequestedTypeOfUP" );
	public static final ServiceSubType handlingObsoleteUP = new ServiceSubType( "HandlingObsoleteUP" );
	
	public static final ServiceSubType createCV	= new ServiceSubType( "CreateCV" );
	
	public static final ServiceSubType deleteCV			= new ServiceSubType( "DeleteCV" );
	
	/**
	 * Restore, EmergencyRestore, VerifyRestore and restoreSU are four separate instances, each
	 * with its own label.
	 */
	public static final ServiceSubType restore	= new ServiceSubType( "Restore" );

	public static final ServiceSubType emergencyRestore = new ServiceSubType("EmergencyRestore");

	public static final ServiceSubType verifyRestore = new ServiceSubType("VerifyRestore");
	
/**
* The service sub type to change the restore confirmation timeout
*/	
	public static final ServiceSubType changeRestoreConfirmationTimeout = new ServiceSubType("ChangeRestoreConfirmationTimeout");
	
	public static final ServiceSubType exportCV	= new ServiceSubType( "ExportCV" );
	public static final ServiceSubType importCV	= new ServiceSubType( "ImportCV" );
	
	public static final ServiceSubType removeCV_FromRollbackList = new ServiceSubType( "RemoveCV_FromRollbackList" );
	public static final ServiceSubType setCV_FirstInRollbackList = new ServiceSubType( "SetCV_FirstInRollbackList" );
	
	public static final ServiceSubType setCV_Startable = new ServiceSubType( "SetCV_Startable" );
	public static final ServiceSubType robustReconfiguration = new ServiceSubType( "RobustReconfiguration" );
	
	public static final ServiceSubType healthCheck		 = new ServiceSubType( "HealthCheck" );
	
	/**
	 * None is also the label of ServiceType.None, but the two constants belong to different
	 * classes.
	 */
	public static final ServiceSubType none = new ServiceSubType( "None" );
	
	/**
	 * Private, so the constants above are the only instances; the label is passed to Enumer
	 * unchanged.
	 */
	private ServiceSubType( String aEnumLabel ) {
		super( aEnumLabel );
	
	}

}
