/*
 * Provides the single factory that creates and recovers UpgradePackage managed objects, and masks
 * password values before they are logged. Creation is handed straight to
 * UpgradePackageMoImpl.create. Recovery reads the control file path from the stored data and
 * checks for both that file and a sibling with an Original suffix. If one is missing and the
 * stored checksums or activated type say the two should match, the surviving file is copied over
 * the missing one before the object is rebuilt. Building the instance also registers it as the log
 * content inspector for UpgradePackage.
 */
package se.elnolia.cello.upgradepackage.main;

import java.io.File;

import se.elnolia.cello.commandlog.logcontentcontrol.InspectorMgr;
import se.elnolia.cello.commandlog.logcontentcontrol.LogContentInspector;
import se.elnolia.cello.moframework.AttrList;
import se.elnolia.cello.moframework.IntegerAttribute;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoData;
import se.elnolia.cello.moframework.MoFactory;
import se.elnolia.cello.moframework.MoFactoryMgr;
import se.elnolia.cello.moframework.MoNameAlreadyTakenException;
import se.elnolia.cello.moframework.MoNotFoundException;
import se.elnolia.cello.moframework.NotHandledAttributeTypeException;
import se.elnolia.cello.moframework.StringAttribute;
import se.elnolia.cello.support.debug.MessageLog;
import se.elnolia.cello.transaction.Control;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.enumer.ActivatedTypeOfUP;
import se.elnolia.cello.upgradepackage.util.library.SuLib;
import se.elnolia.cello.upgradepackage.util.transaction.Transaction;

public class UpgradePackageMoFactory implements MoFactory, LogContentInspector
{
	/**
	 * Lazily created singleton, read and written only inside the synchronized instance method.
	 */
	private static UpgradePackageMoFactory instance = null;
	
	/**
	 * Synchronized so concurrent first calls build a single factory; because construction
	 * registers the log inspector, that registration happens exactly once through this path.
	 */
	public static synchronized UpgradePackageMoFactory instance()
	{
		if ( Trace.valid( UpgradePackageMoFactory.class, 20 ) )
		{
			Trace.debug( UpgradePackageMoFactory.class, 20, "instance()" ); //$NON-NLS-1$
		}
		
		if ( instance == null )
		{
			instance = new UpgradePackageMoFactory();
		}
		
		return instance;
	}
	
	/**
	 * Adds only a debug trace; all validation and creation, including any MoAccessException, come
	 * from UpgradePackageMoImpl.create.
	 */
	public ManagedObject createMo(
			ManagedObject aParent,
			AttrList anAttributes,
			String aName,
			ManagedObject aRootMo,
			Coordinator aContext ) throws MoAccessException
	{
		if ( Trace.valid( this.getClass(), 20 ) )
		{
			Trace.debug(
					this.getClass(),
					20,
					"createMo( ManagedObject parent, AttrList attributes, String identity, ManagedObject source, Coordinator context )", //$NON-NLS-1$
					new StringBuffer().append( "parent: " ) //$NON-NLS-1$
							.append( aParent )
							.append( "\n\tattributes: " ) //$NON-NLS-1$
							.append( anAttributes )
							.append( "\n\tidentity: " ) //$NON-NLS-1$
							.append( aName )
							.append( "\n\tsource: " ) //$NON-NLS-1$
							.append( aRootMo )
							.append( "\n\tcontext: " ) //$NON-NLS-1$
							.append( aContext )
							.toString() );
		}
		
		return UpgradePackageMoImpl.create(
				aParent,
				anAttributes,
				aName,
				aRootMo,
				aContext );
	}
	
	/**
	 * Rebuilds the object from persisted data, first trying to restore a missing control file when
	 * one of the pair is gone.
	 */
	public ManagedObject recoverMo( MoData aMoData ) throws MoNameAlreadyTakenException
	{
		if ( Trace.valid( this.getClass(), 20 ) )
		{
			Trace.debug( this.getClass(), 20, "recoverMo( MoData moData )", //$NON-NLS-1$
					new StringBuffer().append( "moData: " ).append( aMoData ).toString() ); //$NON-NLS-1$
		}
		
		// Assumes the upgradeControlFilePath attribute is present and is a StringAttribute;
		// otherwise a runtime exception propagates out of recoverMo.
		String theControlFilePathName = (String)( (StringAttribute)aMoData
				.getAttribute( "upgradeControlFilePath" ) ) //$NON-NLS-1$
				.getValue( null );
		
		// The backup path is the same string with Original appended, so /up/ucf.xml pairs with
		// /up/ucf.xmlOriginal in the same directory.
		String theOriginalControlFilePathName = new StringBuffer()
				.append( theControlFilePathName )
				.append( "Original" ).toString(); //$NON-NLS-1$
		
		File theControlFile = new File( theControlFilePathName );
		File theOriginalControlFile = new File( theOriginalControlFilePathName );
		
		/**
		 * <p>
		 * Both UCFs exist, else decide if the UCFs should be identical and, if that is the case,
		 * restore by copying one UCF from the other.
		 * </p>
		 */
		
		if ( theControlFile.exists() && theOriginalControlFile.exists() )
		{
			// Both files are present, so there is nothing to repair and the object is built
			// directly from the stored data.
			return new UpgradePackageMoImpl( aMoData );
		}
		else
		{
			// Reached when either or both files are missing; the helper still returns a built
			// object in every case.
			return recoverMoWhenUCF_IsMissing( theOriginalControlFile, theControlFile, aMoData );
		}
	}
	
	/**
	 * The returned name is the key under which registerFactory registers this factory with the
	 * factory manager.
	 */
	public String getMoTypeName()
	{
		if ( Trace.valid( this.getClass(), 20 ) )
		{
			Trace.debug( this.getClass(), 20, "getMoTypeName()" ); //$NON-NLS-1$
		}
		
		return "UpgradePackage"; //$NON-NLS-1$
	}
	
	public void registerFactory()
	{
		if ( Trace.valid( this.getClass(), 20 ) )
		{
			Trace.debug( this.getClass(), 20, "registerFactory()" ); //$NON-NLS-1$
		}
		
		// Must be called for the factory manager to route UpgradePackage create and recover
		// requests here; instance() alone does not do this.
		MoFactoryMgr.instance().register( this, getMoTypeName() );
	}
	
	/**
	 * <p>
	 * Public implementation of LogContentInspector
	 * </p>
	 */
	public Object[] hideHazardousAttributeValues( AttrList anAttributeList )
	{
		/**
		 * <p>
		 * check if there are any hazardous parameters
		 * </p>
		 */
		if ( anAttributeList.indexOf( "password" ) != -1 ) //$NON-NLS-1$
		{
			// let's return a new array where hazardous parameter are hidden
			Object[] indexedList = new Object[ anAttributeList.size() ];
			// The result array is index-aligned with the attribute list, so slot i always
			// describes attribute i.
			for ( int i = 0; i < indexedList.length; i++ )
			{
				try
				{
					// only hazardous parameter values are hidden
					if ( anAttributeList.getName( i ).equalsIgnoreCase(
							"password" ) ) //$NON-NLS-1$
					{
						// Names are compared ignoring case here, so every attribute called
						// password in any casing is masked, while entry into this branch depends
						// on the indexOf lookup above.
						indexedList[i] = "*****"; //$NON-NLS-1$
					}
					else
					{
						indexedList[i] = anAttributeList.getValue( i );
					}
				}
				catch ( NotHandledAttributeTypeException e )
				{
					// A value of an unsupported type is replaced by a placeholder text instead of
					// failing the whole list.
					indexedList[i] = "Unknown type"; //$NON-NLS-1$
				}
				catch ( MoNotFoundException e )
				{
					// A value that cannot be resolved is left as null in its slot.
					indexedList[i] = null;
				}
				catch ( RuntimeException th )
				{
					MessageLog
							.info(
									this.getClass(),
									"In hideHazardousAttributeValues, not able to hide hazardous parameters due to " + th ); //$NON-NLS-1$
					
					// Any other runtime failure abandons masking for the whole list and returns
					// null rather than a partly masked array.
					return null;
				}
			}
			return indexedList;
		}
		
		// Null is also returned when no attribute named password is listed.
		return null;
	}
	
	/**
	 * <p>
	 * Public implementation of LogContentInspector
	 * </p>
	 */
	public Object[] hideHazardousActionParameters( String anActionName, Object[] aParameterList )
	{
		try
		{
			// Only the updateFTPServerData action is inspected; every other action name yields
			// null.
			if ( anActionName.equalsIgnoreCase( "updateFTPServerData" ) == false ) //$NON-NLS-1$
			{
				return null;
			}
			
			// the fourth parameter is hazardous
			try
			{
				// Overwrites the caller's array in place and returns that same array: with four or
				// more parameters, index 3 is masked, while a shorter or null array throws and the
				// catch below returns null.
				aParameterList[3] = "*****"; //$NON-NLS-1$
				
				return aParameterList;
			}
			catch ( Exception e )
			{
				MessageLog
						.info(
								this.getClass(),
								"In hideHazardousActionParameters, not able to hide hazardous parameters" + e ); //$NON-NLS-1$
				
				return null;
			}
			
		}
		catch ( RuntimeException e )
		{
			// A null action name makes the equalsIgnoreCase call throw and lands here.
			MessageLog.info(
					this.getClass(),
					"In hideHazardousActionParameters, not able to hide hazardous parameters" + e  ); //$NON-NLS-1$
			return null;
		}
	}
	
	/**
	 * Private, so only instance() constructs it; registering with the inspector repository here
	 * means password masking starts with the first instance() call.
	 */
	private UpgradePackageMoFactory()
	{
		if ( Trace.valid( this.getClass(), 20 ) )
		{
			Trace.debug( this.getClass(), 20, "UpgradePackageMoFactory()" ); //$NON-NLS-1$
		}
		
		InspectorMgr.getInspectorRepository().register(
				this,
				"UpgradePackage" ); //$NON-NLS-1$
	}
	
	/**
	 * The object is rebuilt from anMoData whether or not a copy was attempted or succeeded, since
	 * the copy result is not checked.
	 */
	private ManagedObject recoverMoWhenUCF_IsMissing(
			File anOriginalControlFile,
			File aControlFile,
			MoData anMoData ) throws MoNameAlreadyTakenException
	{
		if ( Trace.valid( this.getClass(), 20 ) )
		{
			Trace.debug(
					this.getClass(),
					20,
					"recoverMoWhenOneOftheUCFsIsMissing(File anOriginalControlFile, File aControlFile, MoData anMoData)", //$NON-NLS-1$
					new StringBuffer().append( "anOriginalControlFile. " ) //$NON-NLS-1$
							.append( anOriginalControlFile )
							.append( "\n\taControlFile: " ) //$NON-NLS-1$
							.append( aControlFile )
							.append( "\n\tanMoData: " ) //$NON-NLS-1$
							.append( anMoData )
							.toString() );
		}
		
		ManagedObject theManagedObject = null;
		
		// let's check that at least one file is there
		
		if ( ( anOriginalControlFile.exists() || aControlFile.exists() ) &&
				isUCFsExpectedToBeIdentical( anMoData ) )
		{
			// Restores only when at least one file survives and isUCFsExpectedToBeIdentical
			// agrees; with both files gone, or when the files are not expected to match, nothing
			// is copied.
			copyUCF(
					anOriginalControlFile,
					aControlFile );
		}
		
		theManagedObject = new UpgradePackageMoImpl( anMoData );
		
		return theManagedObject;
	}
	
	/**
	 * Deletes the stored data inside its own transaction, created with argument 2000. It locks the
	 * data for write before the delete and commits before logging which of the two files existed.
	 */
	private void removeMoAtRecovery( File anOriginalControlFile, File aControlFile, MoData anMoData )
	{
		if ( Trace.valid( this.getClass(), 20 ) )
		{
			Trace.debug(
					this.getClass(),
					20,
					"removeMoAtRecovery(File anOriginalControlFile, File aControlFile, MoData anMoData)", //$NON-NLS-1$
					new StringBuffer().append( "anOriginalControlFile. " ) //$NON-NLS-1$
							.append( anOriginalControlFile )
							.append( "\n\taControlFile: " ) //$NON-NLS-1$
							.append( aControlFile )
							.append( "\n\tanMoData: " ) //$NON-NLS-1$
							.append( anMoData )
							.toString() );
		}
		
		Control theControl = null;
		
		try
		{
			theControl = Transaction.create( 2000 );
			Coordinator theCoordinator = theControl.getCoordinator();
			
			anMoData.handleTransaction( theCoordinator, MoData.WRITE_ACCESS );
			anMoData.delete( theCoordinator );
			Transaction.commit( theControl );
			Trace.warning(
					this.getClass(),
					"removeMoAtRecovery(File anOriginalControlFile, File aControlFile, MoData anMoData)", //$NON-NLS-1$
					new StringBuffer().append( "Ignoring UpgradePackageMo,\n\tfile " ) //$NON-NLS-1$
							.append( anOriginalControlFile )
							.append( " found: " ) //$NON-NLS-1$
							.append( anOriginalControlFile.exists() )
							.append( "\n\tfile " ) //$NON-NLS-1$
							.append( aControlFile )
							.append( " found: " ) //$NON-NLS-1$
							.append( aControlFile.exists() )
							.toString() );
		}
		catch ( Throwable th )
		{
			// Any failure, including one during commit, is logged as an error and the transaction
			// is rolled back instead of committed.
			Trace.error(
					this.getClass(),
					"removeMoAtRecovery(File anOriginalControlFile, File aControlFile, MoData anMoData)", //$NON-NLS-1$
					"Deletion of MoData failed", th ); //$NON-NLS-1$
			
			Transaction.rollback( theControl );
		}
	}
	
	/**
	 * Decides from stored attributes whether the two control files should match. Example: original
	 * checksum abc with current abc gives true, and abc with abd gives false. An empty original
	 * checksum falls back to the activated type: a defined non-delta type gives true, while a
	 * delta or undefined type gives false.
	 */
	private boolean isUCFsExpectedToBeIdentical( MoData anMoData )
	{
		if ( Trace.valid( this.getClass(), 20 ) )
		{
			Trace.debug(
					this.getClass(),
					20,
					"isUCFsExpectedToBeIdentical(MoData anMoData)", //$NON-NLS-1$
					new StringBuffer().append( "anMoData: " ).append( anMoData ).toString() ); //$NON-NLS-1$
		}
		
		try
		{
			boolean theIsUCFsExpectedToBeIdentical = false;
			
			String theUCF_ChecksumInBox = ( (StringAttribute)anMoData
					.getAttribute( UpgradePackageMoDB_AttributeNames.ORIGINAL_UCF_CHECKSUM ) )
					.getValue( null );
			
			if ( theUCF_ChecksumInBox.equals( "" ) == false ) //$NON-NLS-1$
			{
				String theActualUCF_CheckSum = ( (StringAttribute)anMoData
						.getAttribute( UpgradePackageMoDB_AttributeNames.UCF_CHECKSUM ) )
						.getValue( null );
				
				theIsUCFsExpectedToBeIdentical = theActualUCF_CheckSum
						.equals( theUCF_ChecksumInBox );
			}
			else
			{
				/**
				 * No stored checksum, decide from the activated type of the UP
				 */
				
				ActivatedTypeOfUP theActivatedTypeOfUP = ActivatedTypeOfUP
						.getInstance( ( (IntegerAttribute)anMoData
								.getAttribute( "activatedTypeOfUP" ) ) //$NON-NLS-1$
								.getValue( null ) );
				
				if ( theActivatedTypeOfUP.isUndefined() == false )
				{
					theIsUCFsExpectedToBeIdentical = ( theActivatedTypeOfUP.isDelta() == false );
				}
				else
				{
					theIsUCFsExpectedToBeIdentical = false;
				}
			}
			
			if ( Trace.valid( this.getClass(), 21 ) )
			{
				Trace.debug(
						this.getClass(),
						21,
						"isUCFsExpectedToBeIdentical(MoData anMoData)", //$NON-NLS-1$
						new StringBuffer()
								.append( "RETURNS - theIsUCFsExpectedToBeIdentical: " ) //$NON-NLS-1$
								.append( theIsUCFsExpectedToBeIdentical )
								.toString() );
			}
			
			return theIsUCFsExpectedToBeIdentical;
		}
		catch ( Throwable th )
		{
			// Any failure reading or casting an attribute counts as not identical, so recovery
			// then skips copying.
			Trace.error(
					this.getClass(),
					"isUCFsExpectedToBeIdentical(MoData anMoData)", //$NON-NLS-1$
					"Throwable caught, returning false", th ); //$NON-NLS-1$
			
			return false;
		}
	}
	
	/**
	 * Copies from whichever file exists. If the original exists, the control file is recreated
	 * from it; otherwise the control file is copied onto the original path. Returns true on
	 * success and false on any Throwable.
	 */
	private boolean copyUCF( File anOriginalControlFile, File aControlFile )
	{
		if ( Trace.valid( this.getClass(), 20 ) )
		{
			Trace.debug(
					this.getClass(),
					20,
					"copyUCF(File anOriginalControlFile, File aControlFile)", //$NON-NLS-1$
					new StringBuffer().append( "anOriginalControlFile. " ) //$NON-NLS-1$
							.append( anOriginalControlFile )
							.append( "\n\taControlFile: " ) //$NON-NLS-1$
							.append( aControlFile )
							.toString() );
		}
		
		try
		{
			// When called from recovery, this branch means the control file is the missing one,
			// because having both files would have skipped recovery.
			if ( anOriginalControlFile.exists() )
			{
				SuLib.copyUCF(
						anOriginalControlFile,
						aControlFile );
			}
			else
			{
				SuLib.copyUCF(
						aControlFile,
						anOriginalControlFile );
			}
			
			return true;
		}
		catch ( Throwable th )
		{
			Trace.info(
					this.getClass(),
					"copyUCF(File anOriginalControlFile, File aControlFile)", //$NON-NLS-1$
					new StringBuffer().append( "Copy UCF failed, Throwable caught,\n\tThrowable: " ) //$NON-NLS-1$
							.append( th.toString() )
							.toString() );
		}
		
		return false;
	}
}
