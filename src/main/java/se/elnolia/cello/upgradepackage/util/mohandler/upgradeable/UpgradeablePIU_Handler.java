/*
 * Finds the upgradeable plug-in unit MOs of every type name the UpgradeRegistry service reports,
 * sorts them by operational state, by support in an upgrade control file (UCF), by signature
 * validation setting and by connected SwAllocation, and locks or unlocks them. Most queries share
 * one pattern: fetch the type names, call MoRepository.lookupType for each name, and pair each
 * unit with its PiuType product data in a PiuTypeMoData. Locking and unlocking set the
 * administrative state through setAdministrativeState, one committed transaction per unit, then
 * poll until every touched unit reports the wanted state. Only myAllPIUEnabled persists between
 * calls.
 */
package se.elnolia.cello.upgradepackage.util.mohandler.upgradeable;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

import se.elnolia.cello.equipment.GenericProgramBase;
import se.elnolia.cello.equipment.GenericUpgradeablePlugInUnit;
import se.elnolia.cello.equipment.SSW_UpgradeablePlugInUnit;
import se.elnolia.cello.equipment.UpgradeablePlugInUnit3;
import se.elnolia.cello.equipment.suaccess.FanMoSU_Access;
import se.elnolia.cello.equipment.suaccess.PlugInUnitMoSU_Access;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoIterator;
import se.elnolia.cello.moframework.MoRepository;
import se.elnolia.cello.su.extsuif.upgradepackage.util.helpers.StringUtils;
import se.elnolia.cello.su.util.versionhandler.SU_AccessVersionHandler;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumberAndRevision;
import se.elnolia.cello.sudom.parser.ParserFactoryException;
import se.elnolia.cello.sudom.parser.UpgradeControlFileNotFoundException;
import se.elnolia.cello.sudom.proxy.UCF_ParserFacade;
import se.elnolia.cello.sudom.proxy.piutype.PiuTypeProxyInterface;
import se.elnolia.cello.sudom.proxy.piutype.PiuTypesProxyInterface;
import se.elnolia.cello.support.servloc.ServiceLocatorFacade;
import se.elnolia.cello.swmanagement.suaccess.PiuTypeMoSU_Access;
import se.elnolia.cello.swmanagement.suaccess.SwAllocationMoSU_Access;
import se.elnolia.cello.transaction.Control;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.transaction.Status;
import se.elnolia.cello.transaction.TransactionServiceImpl;
import se.elnolia.cello.upgradepackage.control.UpgradeRegistry;
import se.elnolia.cello.upgradepackage.control.UpgradeRegistryHandlerInterface;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.datacontainer.LockPIUsInformation;
import se.elnolia.cello.upgradepackage.util.library.SuLib;
import se.elnolia.cello.upgradepackage.util.mohandler.factory.MO_HandlerFactoryInterface;
import se.elnolia.cello.upgradepackage.util.mohandler.fan.FanMO_HandlerException;
import se.elnolia.cello.upgradepackage.util.mohandler.fan.FanMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.mohandler.piu.PIU_MO_HandlerException;
import se.elnolia.cello.upgradepackage.util.mohandler.piu.PIU_MO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.mohandler.piutype.PiuTypeMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.mohandler.piutype.PiuTypeMoData;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;
import se.elnolia.cello.upgradepackage.util.time.TimeHandler;
import se.elnolia.cello.upgradepackage.util.transaction.Transaction;

/**
 * Class doc:  It shall implement the 'UpgradeablePIU_HandlerInterface'.<br>
 */
public class UpgradeablePIU_Handler implements UpgradeablePIU_HandlerInterface {

	/*
	 * flag to indicate all PIU have signature enabled
	 */
	private boolean myAllPIUEnabled = false;
	/**
	 * Class constructor.
	 * 
	 * @param aMO_HandlerFactoryInterface
	 *            It shall contain the 'MO_HandlerFactoryInterface'.
	 */
	public UpgradeablePIU_Handler(MO_HandlerFactoryInterface aMO_HandlerFactoryInterface) {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20,
                    "UpgradeablePIU_Handler(MO_HandlerFactoryInterface aMO_HandlerFactoryInterface)");
        }
	}
	
	/* (non-Javadoc)
	 * @see se.elnolia.cello.upgradepackage.util.mohandler.upgradeable.UpgradeablePIU_HandlerInterface#collectNonOperationalPIUs()
	 */
	public Vector collectNonOperationalPIUs( ) throws UpgradeablePIU_HandlerException {
        // Level 20 traces method entry and level 22 the per-unit detail below. Each message string
        // is built only when its level is enabled, so a disabled trace costs one valid() call.
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20,
                    "collectNonOperationalPIUs()");
        }
        // These are declared outside the try so the catch blocks can put the type names and the
        // partial result into their messages. theOngoingTransaction starts null so the rollback
        // guard can tell whether a transaction was ever created.
        String[]	theTypesOfUpgradeablePlugInUnits = null;
        Vector	theNonOperationalPIUs = new Vector(1);
        Control	theOngoingTransaction = null;
		try {
	        // The registry answers with the plug-in unit MO type names registered for upgrade.
	        // Each name is later handed to MoRepository.lookupType to enumerate the configured
	        // units of that type.
	        theTypesOfUpgradeablePlugInUnits = ( (UpgradeRegistryHandlerInterface ) ServiceLocatorFacade.getRepository().getService( UpgradeRegistry.class ) ).getPlugInUnitMoTypeNames( );
	        // This branch only traces and does not return early, so the transaction and loop below
	        // still run. With an empty array the loop runs zero times and an empty Vector is
	        // returned after an empty commit.
	        if ( ( theTypesOfUpgradeablePlugInUnits != null ) && ( theTypesOfUpgradeablePlugInUnits.length != 0 ) ) {
		        if (Trace.valid(getClass(), 22)) {
                    Trace.debug(getClass(), 22,
                            "collectNonOperationalPIUs(",
                            	"Registered plug in unit MO type names: " + SuLib.toString( theTypesOfUpgradeablePlugInUnits ) );
		        }
	        } else if ( Trace.valid( getClass( ), 22 ) ) {
	        	Trace.debug( getClass( ), 22, "collectNonOperationalPIUs()",
	        		"No Upgradeable PlugInUnits exist in the node i.e. no UpgradeablePlugInUnits have been registered in the Upgrade Package function." );
	        }
	        // The transaction exists here only to supply a Coordinator for the operational state
	        // reads. It is committed after the whole scan and rolled back on failure. The argument
	        // 3600 is passed to the factory unchanged.
	        theOngoingTransaction = TransactionServiceImpl.instance( ).getTransactionFactory( ).create( 3600 );
	        Coordinator theCoordinator = theOngoingTransaction.getCoordinator( );
			GenericUpgradeablePlugInUnit	theUpgradeablePlugInUnit = null;
			PiuTypeMoSU_Access	thePiuTypeMO = null;
			PiuTypeMoData		theUpgradeablePlugInUnitPiuTypeMoData = null;
	    	// The handler is fetched once, before any unit is read, and reused for every unit that
	    	// has a PiuType.
	    	PiuTypeMO_HandlerInterface	thePiuTypeMO_Handler = ServiceFinder.getPiuTypeMO_HandlerInterface( );
			for ( int index = 0; index < theTypesOfUpgradeablePlugInUnits.length; index++ ) {
				// A null iterator means the repository holds no MOs of this type, and the type is
				// skipped without error.
				MoIterator theUpgradeablePlugInUnits = MoRepository.instance( ).lookupType( theTypesOfUpgradeablePlugInUnits[ index ] );
				if ( theUpgradeablePlugInUnits != null ) {
					while ( theUpgradeablePlugInUnits.hasMoreElements( ) ) {
						// The cast assumes every MO of a registered type is a
						// GenericUpgradeablePlugInUnit. A ClassCastException is handled by the
						// generic Exception clause, which rolls back and wraps it.
						theUpgradeablePlugInUnit = (GenericUpgradeablePlugInUnit)theUpgradeablePlugInUnits.nextMo( );
						if ( Trace.valid( getClass( ), 22 ) ) {
	      					Trace.debug( getClass( ), 22, "collectNonOperationalPIUs()",
	      						"Retreiving the operational state of PlugInUnit '" + theUpgradeablePlugInUnit + ".");
						}
						// Operational state 0 is 'disabled'.
						if ( theUpgradeablePlugInUnit.getOperationalState( theCoordinator ) == 0 ) {
							// The PiuType is read with a null coordinator rather than
							// theCoordinator, unlike the operational state read just above.
							thePiuTypeMO = (PiuTypeMoSU_Access) theUpgradeablePlugInUnit.getPiuType( null );
							// This is reset for each unit so that product data from a previous
							// unit can never be attached to this one.
							theUpgradeablePlugInUnitPiuTypeMoData = null;
							if ( thePiuTypeMO != null ) {
								theUpgradeablePlugInUnitPiuTypeMoData = thePiuTypeMO_Handler.getPiuTypeData( thePiuTypeMO );
							} else {
								// A unit with no PiuType is still reported, with null product
								// number and revision, so callers can reach the unit through the
								// entry's plugInUnit field even though nothing about its product
								// is known.
								theUpgradeablePlugInUnitPiuTypeMoData = new PiuTypeMoData( null, null, null );
							}
							// Linking the unit into its product data entry matters because
							// lockPIUs and getPIUsLockInformation later read the unit back from
							// the plugInUnit field of these entries.
							theUpgradeablePlugInUnitPiuTypeMoData.setPlugInUnit( theUpgradeablePlugInUnit );
							theNonOperationalPIUs.addElement( theUpgradeablePlugInUnitPiuTypeMoData );
							if ( Trace.valid( getClass( ), 22 ) ) {
		      					Trace.debug( getClass( ), 22, "collectNonOperationalPIUs()",
			      					"The PlugInUnit '" + theUpgradeablePlugInUnit + "' is faulty i.e. the operational state is 'disabled'." +
			      					"\n\tPiuType data for this plugInUnit: " + theUpgradeablePlugInUnitPiuTypeMoData );
							}
						}
					}
				}
			}
            // The commit is reached only after every type and unit has been read. An exception
            // from any single unit skips it and goes to the rollback in the catch blocks.
            theOngoingTransaction.getTerminator().commit();
	        if (Trace.valid(getClass(), 22)) {
				Trace.debug( getClass( ), 22, "collectNonOperationalPIUs()",
					"The non operational PIUs are: " + theNonOperationalPIUs );
	        }
		} catch (MoAccessException e) {
            // Both catch clauses follow the same steps: trace the type names and the units found
            // so far, roll back if possible, then throw a wrapped exception. They differ only in
            // message text.
            Trace.error(getClass(),
                    "collectNonOperationalPIUs()",
                    "Mo access exception caught: \n\tThe types of " +
                        "GenericUpgradeablePlugInUnit: " + SuLib.toString( theTypesOfUpgradeablePlugInUnits ) + "\n\ttheNonOperationalPIUs: " + theNonOperationalPIUs +
                        "\n\tException: " + e.toString( ), e );
            try {
                // Rollback is attempted only while the coordinator still reports ACTIVE. A failing
                // rollback is traced and swallowed, so the caller still receives the wrapped
                // original exception rather than the rollback error.
                if ( ( theOngoingTransaction != null ) && ( theOngoingTransaction.getCoordinator( ).getStatus( ) == Status.ACTIVE ) ) {
                	theOngoingTransaction.getTerminator( ).rollback( );
                }
            } catch ( Exception e2 ) {
        		Trace.error( getClass( ), "collectNonOperationalPIUs()", "Rollback failed even though the transaction was active.", e2 );
            }
            // Only the string form of e goes into the thrown exception. The exception object
            // itself is attached to the error trace above, not chained to the new one.
            throw new UpgradeablePIU_HandlerException(
                "collectNonOperationalPIUs()\n\tMo access exception caught: \n\tThe types of " +
                    "UpgradeablePlugInUnits: " + SuLib.toString( theTypesOfUpgradeablePlugInUnits ) + "\n\ttheNonOperationalPIUs: " +
                    theNonOperationalPIUs + "\n\tException: " + e.toString( ) );
		} catch ( Exception e ) {
            Trace.error(getClass(),
                    "collectNonOperationalPIUs()",
                    "Exception caught: \n\tThe types of " +
                        "UpgradeablePlugInUnits: " + SuLib.toString( theTypesOfUpgradeablePlugInUnits ) + "\n\ttheNonOperationalPIUs: " + theNonOperationalPIUs +
                        "\n\tException: " + e.toString( ), e );
            try {
                // Same guarded rollback as in the MoAccessException clause, here for runtime
                // exceptions such as a failed cast or a null returned where an object was
                // expected.
                if ( ( theOngoingTransaction != null ) && ( theOngoingTransaction.getCoordinator( ).getStatus( ) == Status.ACTIVE ) ) {
                	theOngoingTransaction.getTerminator( ).rollback( );
                }
            } catch ( Exception e2 ) {
        		Trace.error( getClass( ), "collectNonOperationalPIUs()", "Rollback failed even though the transaction was active.", e2 );
            }
            throw new UpgradeablePIU_HandlerException(
                "collectNonOperationalPIUs()\n\tException caught: \n\tThe types of " +
                    "UpgradeablePlugInUnits: " + SuLib.toString( theTypesOfUpgradeablePlugInUnits ) + "\n\ttheNonOperationalPIUs: " +
                    theNonOperationalPIUs + "\n\tException: " + e.toString( ) );
		}
		
		// The order is registry type order, then iteration order within each type. The Vector is
		// created before the try and never reassigned, so a successful call never returns null.
		return theNonOperationalPIUs;
	}	
	/* (non-Javadoc)
	 * @see se.elnolia.cello.upgradepackage.util.mohandler.upgradeable.UpgradeablePIU_HandlerInterface#collectNonSupportedPIUs(java.lang.String, java.lang.String, java.lang.String)
	 */
	public Vector collectNonSupportedPIUs(	String anUCF_Path,
													String aDocumentNumberOfUP,
													String aDocumentRevisionOfUP ) throws UpgradeablePIU_HandlerException {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20,
                    "collectNonSupportedPIUs(" + 
                    "String anUCF_Path, String aDocumentNumberOfUP, String aDocumentRevisionOfUP)",
                    "anUCF_Path: " + anUCF_Path + 
                    	"\n\taDocumentNumberOfUP: " + aDocumentNumberOfUP + 
                    	"\n\taDocumentRevisionOfUP: " + aDocumentRevisionOfUP );
        }
        // As in collectNonOperationalPIUs, these live outside the try so every catch clause can
        // report the registry names and the units gathered so far.
        String[]	theTypesOfUpgradeablePlugInUnits = null;
        Vector	theNonSupportedPIUs = new Vector( 1 );
		try {
			// The UCF at anUCF_Path, identified by the package's document number and revision, is
			// parsed for its PiuType element. The proxy it yields lists the PiuTypes the package
			// supports. Parsing comes first, so a missing file or a parser failure is thrown
			// before any unit is read.
			PiuTypesProxyInterface	theSupportedPiuTypes =
				(PiuTypesProxyInterface)
					UCF_ParserFacade.parseMainElement(
						aDocumentNumberOfUP,
						aDocumentRevisionOfUP,
						anUCF_Path,
						"PiuType" ).getPiuTypesProxyInterface();
	        // The registry is read only after a successful parse. A parse failure therefore shows
	        // a null type list in the exception message.
	        theTypesOfUpgradeablePlugInUnits = ( (UpgradeRegistryHandlerInterface ) ServiceLocatorFacade.getRepository().getService( UpgradeRegistry.class ) ).getPlugInUnitMoTypeNames( );
	        if ( ( theTypesOfUpgradeablePlugInUnits != null ) && ( theTypesOfUpgradeablePlugInUnits.length != 0 ) ) {
		        if (Trace.valid(getClass(), 22)) {
                    Trace.debug(getClass(), 22,
                            "collectNonSupportedPIUs(String anUCF_Path, String aDocumentNumberOfUP, String aDocumentRevisionOfUP)",
                            	"Registered plug in unit MO type names: " + SuLib.toString( theTypesOfUpgradeablePlugInUnits ) );
		        }
	        } else if ( Trace.valid( getClass( ), 22 ) ) {
	        	Trace.debug( getClass( ), 22, "collectNonSupportedPIUs(String anUCF_Path, String aDocumentNumberOfUP, String aDocumentRevisionOfUP)",
	        		"No Upgradeable PlugInUnits exist in the node i.e. no UpgradeablePlugInUnits have been registered in the Upgrade Package function." );
	        }
			// No transaction is created in this method. Every MO read in the loop passes a null
			// coordinator.
			GenericUpgradeablePlugInUnit	theUpgradeablePlugInUnit = null;
			PiuTypeMoSU_Access	thePiuTypeMO = null;
			PiuTypeMoData		theReferencedPiuTypeMoData = null;
	    	// The PiuType handler is fetched once and reused for every unit below.
	    	PiuTypeMO_HandlerInterface	thePiuTypeMO_Handler = ServiceFinder.getPiuTypeMO_HandlerInterface( );
	    	PiuTypeProxyInterface theReferencedSupportedPiuType = null;
			for ( int index = 0; index < theTypesOfUpgradeablePlugInUnits.length; index++ ) {
				MoIterator theUpgradeablePlugInUnits = MoRepository.instance( ).lookupType( theTypesOfUpgradeablePlugInUnits[ index ] );
				if ( theUpgradeablePlugInUnits != null ) {
					while ( theUpgradeablePlugInUnits.hasMoreElements( ) ) {
						theUpgradeablePlugInUnit = (GenericUpgradeablePlugInUnit)theUpgradeablePlugInUnits.nextMo( );
						thePiuTypeMO = (PiuTypeMoSU_Access) theUpgradeablePlugInUnit.getPiuType( null );
						if ( thePiuTypeMO != null ) {
							// getPiuTypeData supplies the product number and revision that serve
							// as the lookup key against the UCF list.
							theReferencedPiuTypeMoData = thePiuTypeMO_Handler.getPiuTypeData( thePiuTypeMO );
							if ( Trace.valid( getClass( ), 22 ) ) {
		      					Trace.debug( getClass( ), 22, "collectNonSupportedPIUs(String anUCF_Path, String aDocumentNumberOfUP, String aDocumentRevisionOfUP)",
			      					"Product data of referenced PiuType." + 
			      						"\n\ttheReferencedPiuTypeMoData: " + theReferencedPiuTypeMoData );
							}
							// This is an exact lookup on product number and revision. A non-null
							// answer means the UCF names this PiuType, and nothing is added for
							// the unit.
							theReferencedSupportedPiuType = theSupportedPiuTypes.getPiuTypeProxyInterface( 
								new ProductNumberAndRevision(
									theReferencedPiuTypeMoData.productNumber,
									theReferencedPiuTypeMoData.productRevision,
									null ), true );					
							// Example: a unit whose PiuType is number N with revision '*' and no
							// exact match. If the unit's origin revision is R2 and the UCF lists
							// N/R2, nothing is added. Otherwise it is reported. A unit with
							// revision R1 and no N/R1 entry is reported at once through the else
							// branch.
							if ( theReferencedSupportedPiuType == null ) {
								// Maybe the PiuType is configured with wildcard revision.
								//
								if ( theReferencedPiuTypeMoData.productRevision.equals( "*" ) ) {
									// getOriginRevision returns null for units that are not
									// PlugInUnitMoSU_Access. The retry is then skipped and the
									// unit is reported. An exception from it ends the whole scan
									// through the generic Exception clause.
									String	theOriginRevision = getOriginRevision( theUpgradeablePlugInUnit	 );
									if ( theOriginRevision != null ) {
										theReferencedSupportedPiuType = theSupportedPiuTypes.getPiuTypeProxyInterface( 
											new ProductNumberAndRevision(
												theReferencedPiuTypeMoData.productNumber,
												theOriginRevision,
												null ), true );					
									}
									if ( theReferencedSupportedPiuType == null ) {
										// The entry reported is the same PiuTypeMoData returned by
										// getPiuTypeData, so it still holds the PiuType's '*'
										// revision, not the origin revision that was tried.
										theReferencedPiuTypeMoData.setPlugInUnit( theUpgradeablePlugInUnit );
										theNonSupportedPIUs.addElement( theReferencedPiuTypeMoData );
										if ( Trace.valid( getClass( ), 22 ) ) {
					      					Trace.debug( getClass( ), 22, "collectNonSupportedPIUs(String anUCF_Path, String aDocumentNumberOfUP, String aDocumentRevisionOfUP)",
					      						"The PlugInUnit '" + theUpgradeablePlugInUnit + "' is not supported by this upgrade package." +
					      						"\n\tPiuType data for this plugInUnit: " + theReferencedPiuTypeMoData +
					      						"\n\tanUCF_Path: " + anUCF_Path +
					      						"\n\taDocumentNumberOfUP: " + aDocumentNumberOfUP +
					      						"\n\taDocumentRevisionOfUP: " + aDocumentRevisionOfUP + 
					      						"\nttheOriginRevision: " + theOriginRevision );
										}
									}
								} else {
									// A concrete revision with no exact UCF match is reported
									// without any retry.
									theReferencedPiuTypeMoData.setPlugInUnit( theUpgradeablePlugInUnit );
									theNonSupportedPIUs.addElement( theReferencedPiuTypeMoData );
									if ( Trace.valid( getClass( ), 22 ) ) {
				      					Trace.debug( getClass( ), 22, "collectNonSupportedPIUs(String anUCF_Path, String aDocumentNumberOfUP, String aDocumentRevisionOfUP)",
				      						"The PlugInUnit '" + theUpgradeablePlugInUnit + "' is not supported by this upgrade package." +
				      						"\n\tPiuType data for this plugInUnit: " + theReferencedPiuTypeMoData +
				      						"\n\tanUCF_Path: " + anUCF_Path +
				      						"\n\taDocumentNumberOfUP: " + aDocumentNumberOfUP +
				      						"\n\taDocumentRevisionOfUP: " + aDocumentRevisionOfUP );
									}
								}
							}
						} else if ( ( theTypesOfUpgradeablePlugInUnits[ index ].equals( "PlugInUnit" ) ) ||
									( theTypesOfUpgradeablePlugInUnits[ index ].equals( "Fan" ) ) ) {
							// Only units of the type names PlugInUnit and Fan are reported when
							// they have no PiuType. A unit of any other registered type without a
							// PiuType is skipped, with no entry and no trace.
							Trace.info( getClass(), "collectNonSupportedPIUs(String anUCF_Path, String aDocumentNumberOfUP, String aDocumentRevisionOfUP)",
								"The upgradeable PlugInUnit '" + theUpgradeablePlugInUnit + "' is not connected to a PiuTypeMO." +
								"\n\tNot possible to verify this PlugInUnit due to no product data available." );							
							// Null product data marks that no check was possible. The entry still
							// carries the unit so callers can lock it.
							PiuTypeMoData theUpgradeablePlugInUnitPiuTypeMoData = new PiuTypeMoData( null, null, null );
							theUpgradeablePlugInUnitPiuTypeMoData.setPlugInUnit( theUpgradeablePlugInUnit );
							theNonSupportedPIUs.addElement( theUpgradeablePlugInUnitPiuTypeMoData );
							if ( Trace.valid( getClass( ), 22 ) ) {
		      					Trace.debug( getClass( ), 22, "collectNonSupportedPIUs(String anUCF_Path, String aDocumentNumberOfUP, String aDocumentRevisionOfUP)",
			      					"The PlugInUnit '" + theUpgradeablePlugInUnit + "' is not connected to any PiuType MO." +
			      						"\n\tanUCF_Path: " + anUCF_Path +
			      						"\n\taDocumentNumberOfUP: " + aDocumentNumberOfUP +
			      						"\n\taDocumentRevisionOfUP: " + aDocumentRevisionOfUP );
							}
						} 
					}
				}
			}
	        // Units with a PiuType matched in the UCF never appear in this Vector, so an empty
	        // result means every checked unit matched.
	        if (Trace.valid(getClass(), 22)) {
				Trace.debug( getClass( ), 22, "collectNonSupportedPIUs(String anUCF_Path, String aDocumentNumberOfUP, String aDocumentRevisionOfUP)",
					"The Non supported PIUs are: " + theNonSupportedPIUs );
	        }
		} catch ( UpgradeControlFileNotFoundException e ) {
			// A missing UCF is traced only at debug level 22, not as an error. It is still wrapped
			// and thrown, so callers see the same exception type as for any other failure.
			if ( Trace.valid( getClass( ), 22 ) ) {
				Trace.debug( getClass(), 22, "collectNonSupportedPIUs(String anUCF_Path, String aDocumentNumberOfUP, String aDocumentRevisionOfUP)",
					"The UCF was not found while attempting to parse the parse the Piu Types." +
						"\n\tanUCF_Path: " + anUCF_Path +
						"\n\taDocumentNumberOfUP: " + aDocumentNumberOfUP +
						"\n\taDocumentRevisionOfUP: " + aDocumentRevisionOfUP +
						"\n\ttheTypesOfUpgradeablePlugInUnits: " + SuLib.toString( theTypesOfUpgradeablePlugInUnits ) +
						"\n\ttheNonSupportedPIUs: " + theNonSupportedPIUs +
						"\n\tUpgradeControlFileNotFoundException reason: " + e.toString( ) );
			}
			throw new UpgradeablePIU_HandlerException(
				"The UCF was not found while attempting to parse the parse the Piu Types." +
					"\n\tanUCF_Path: " + anUCF_Path +
					"\n\taDocumentNumberOfUP: " + aDocumentNumberOfUP +
					"\n\taDocumentRevisionOfUP: " + aDocumentRevisionOfUP +
					"\n\ttheTypesOfUpgradeablePlugInUnits: " + SuLib.toString( theTypesOfUpgradeablePlugInUnits ) +
					"\n\ttheNonSupportedPIUs: " + theNonSupportedPIUs +
					"\n\tUpgradeControlFileNotFoundException reason: " + e.toString( ) );
		} catch ( ParserFactoryException e ) {
			// A parser failure follows the same debug-only trace and wrapping as the missing UCF
			// case.
			if ( Trace.valid( getClass( ), 22 ) ) {
				Trace.debug( getClass(), 22, "collectNonSupportedPIUs(String anUCF_Path, String aDocumentNumberOfUP, String aDocumentRevisionOfUP)",
					"A ParserFactoryException was caught while parsing the Piu Types in the UCF." +
						"\n\tanUCF_Path: " + anUCF_Path +
						"\n\taDocumentNumberOfUP: " + aDocumentNumberOfUP +
						"\n\taDocumentRevisionOfUP: " + aDocumentRevisionOfUP +
						"\n\ttheTypesOfUpgradeablePlugInUnits: " + SuLib.toString( theTypesOfUpgradeablePlugInUnits ) +
						"\n\ttheNonSupportedPIUs: " + theNonSupportedPIUs +
						"\n\tParserFactoryException reason: " + e.toString( ) );
			}
			throw new UpgradeablePIU_HandlerException(
				"A ParserFactoryException was caught while parsing the Piu Types in the UCF." +
					"\n\tanUCF_Path: " + anUCF_Path +
					"\n\taDocumentNumberOfUP: " + aDocumentNumberOfUP +
					"\n\taDocumentRevisionOfUP: " + aDocumentRevisionOfUP +
					"\n\ttheTypesOfUpgradeablePlugInUnits: " + SuLib.toString( theTypesOfUpgradeablePlugInUnits ) +
					"\n\ttheNonSupportedPIUs: " + theNonSupportedPIUs +
					"\n\tParserFactoryException reason: " + e.toString( ) );
		} catch (MoAccessException e) {
            // MoAccessException comes from the MO reads in the loop. It is traced as an error and
            // wrapped together with the UCF identity.
            Trace.error(getClass(),
                    "collectNonSupportedPIUs(String anUCF_Path, String aDocumentNumberOfUP, String aDocumentRevisionOfUP)",
                    "Mo access exception caught: \n\tThe types of " +
                        "UpgradeablePlugInUnits: " + SuLib.toString( theTypesOfUpgradeablePlugInUnits ) + "\n\ttheNonSupportedPIUs: " + theNonSupportedPIUs +
                        "\n\tException: " + e.toString( ), e );
            throw new UpgradeablePIU_HandlerException(
            	"collectNonSupportedPIUs ()\n\tMo access exception caught: " +
		        	"\n\tanUCF_Path: " + anUCF_Path +
		        	"\n\taDocumentNumberOfUP: " + aDocumentNumberOfUP +
		        	"\n\taDocumentRevisionOfUP: " + aDocumentRevisionOfUP +
                    "\n\tThe types of UpgradeablePlugInUnits: " + SuLib.toString( theTypesOfUpgradeablePlugInUnits ) + "\n\ttheNonSupportedPIUs: " + theNonSupportedPIUs +
                    "\n\tException: " + e.toString( ) );
		} catch ( Exception e1 ) {
  			// Any other exception ends here, including an UpgradeablePIU_HandlerException from
  			// getOriginRevision. Its text is nested inside the new exception's message.
  			Trace.error( getClass(), "collectNonSupportedPIUs(String anUCF_Path, String aDocumentNumberOfUP, String aDocumentRevisionOfUP)",
			          "Exception caught: \n\tThe types of UpgradeablePlugInUnits: " + SuLib.toString( theTypesOfUpgradeablePlugInUnits ) +
			          	"\n\ttheNonSupportedPIUs: " + theNonSupportedPIUs +
  						"\n\tanUCF_Path: " + anUCF_Path +
  						"\n\taDocumentNumberOfUP: " + aDocumentNumberOfUP +
  						"\n\taDocumentRevisionOfUP: " + aDocumentRevisionOfUP +
			          	"\n\tException: " + e1.toString( ), e1 );
			throw new UpgradeablePIU_HandlerException(
	        	"collectNonSupportedPIUs ()\n\tException caught: " +
	        	"\n\tThe types of UpgradeablePlugInUnits: " + SuLib.toString( theTypesOfUpgradeablePlugInUnits ) + "\n\ttheNonSupportedPIUs: " + theNonSupportedPIUs +
      			"\n\tanUCF_Path: " + anUCF_Path +
      			"\n\taDocumentNumberOfUP: " + aDocumentNumberOfUP +
      			"\n\taDocumentRevisionOfUP: " + aDocumentRevisionOfUP +
	        	"\n\tException: " + e1.toString( ) );
		}
		
		// Entries appear in registry type order, then iteration order. The Vector is never null on
		// return.
		return theNonSupportedPIUs;
	}
	/* (non-Javadoc)
	 * @see se.elnolia.cello.upgradepackage.util.mohandler.upgradeable.UpgradeablePIU_HandlerInterface#getOriginRevision(se.elnolia.cello.equipment.GenericUpgradeablePlugInUnit)
	 */
	public String getOriginRevision(	GenericUpgradeablePlugInUnit aPlugInUnit ) 
														throws UpgradeablePIU_HandlerException {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20,
                    "getOriginRevision ( GenericUpgradeablePlugInUnit aPlugInUnit )",
                    "aPlugInUnit: " + aPlugInUnit );
        }
		try {
			
			// Only PlugInUnitMoSU_Access units can carry an origin revision here. Any other kind,
			// and null (instanceof is false for null), gives null, which callers treat as no
			// origin revision.
			if ( !( aPlugInUnit instanceof PlugInUnitMoSU_Access ) ) {
				return null;
			}
			
			// The PIU MO handler is looked up on every call. Any Throwable from the lookup or the
			// call, Errors included, is traced and wrapped.
			return ServiceFinder.getPIU_MO_HandlerInterface().getOriginRevision( (PlugInUnitMoSU_Access) aPlugInUnit );			
		} catch ( Throwable e ) {
            Trace.error(getClass(),
                    "getOriginRevision ( GenericUpgradeablePlugInUnit aPlugInUnit )",
                    "Throwable caught: \n\taPlugInUnit: " + aPlugInUnit + 
                        "\n\tException: " + e.toString( ), e );
            throw new UpgradeablePIU_HandlerException(
                "getOriginRevision ( GenericUpgradeablePlugInUnit aPlugInUnit )" +
                    "\n\tThrowable caught: " +
                    "\n\taPlugInUnit: " + aPlugInUnit + 
                    "\n\tThrowable: " + e.toString( ) );
		}		
	}
	/* (non-Javadoc)
	 * @see se.elnolia.cello.upgradepackage.util.mohandler.upgradeable.UpgradeablePIU_HandlerInterface#collectOperationalPIUs( )
	 */
	public Vector collectOperationalPIUs( ) throws UpgradeablePIU_HandlerException {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20,
                    "collectOperationalPIUs()");
        }
        // The structure mirrors collectNonOperationalPIUs: one transaction whose coordinator is
        // used only for the operational state reads, committed after the scan and rolled back on
        // failure while still ACTIVE.
        String[]	theTypesOfUpgradeablePlugInUnits = null;
        Vector	theOperationalPIUs = new Vector(1);
        Control	theOngoingTransaction = null;
		try {
			// The same registry lookup as in the other collect methods. An empty answer gives an
			// empty Vector.
			theTypesOfUpgradeablePlugInUnits = ( (UpgradeRegistryHandlerInterface ) ServiceLocatorFacade.getRepository().getService( UpgradeRegistry.class ) ).getPlugInUnitMoTypeNames( );
	        if ( ( theTypesOfUpgradeablePlugInUnits != null ) && ( theTypesOfUpgradeablePlugInUnits.length != 0 ) ) {
		        if (Trace.valid(getClass(), 22)) {
                    Trace.debug(getClass(), 22,
                            "collectOperationalPIUs(",
                            	"Registered plug in unit MO type names: " + SuLib.toString( theTypesOfUpgradeablePlugInUnits ) );
		        }
	        } else if ( Trace.valid( getClass( ), 22 ) ) {
	        	Trace.debug( getClass( ), 22, "collectOperationalPIUs()",
	        		"No Upgradeable PlugInUnits exist in the node i.e. no UpgradeablePlugInUnits have been registered in the Upgrade Package function." );
	        }
	        // The argument 3600 is passed to the transaction factory exactly as in
	        // collectNonOperationalPIUs.
	        theOngoingTransaction = TransactionServiceImpl.instance( ).getTransactionFactory( ).create( 3600 );
	        Coordinator theCoordinator = theOngoingTransaction.getCoordinator( );
			GenericUpgradeablePlugInUnit	theUpgradeablePlugInUnit = null;
			PiuTypeMoSU_Access						thePiuTypeMO = null;
			PiuTypeMoData	theUpgradeablePlugInUnitPiuTypeMoData = null;
	    	// The handler is fetched once and reused for every operational unit that has a
	    	// PiuType.
	    	PiuTypeMO_HandlerInterface	thePiuTypeMO_Handler = ServiceFinder.getPiuTypeMO_HandlerInterface( );
			for ( int index = 0; index < theTypesOfUpgradeablePlugInUnits.length; index++ ) {
				// A null iterator means no MOs of this type exist, and the type is skipped.
				MoIterator theUpgradeablePlugInUnits = MoRepository.instance( ).lookupType( theTypesOfUpgradeablePlugInUnits[ index ] );
				if ( theUpgradeablePlugInUnits != null ) {
					while ( theUpgradeablePlugInUnits.hasMoreElements( ) ) {
						theUpgradeablePlugInUnit = (GenericUpgradeablePlugInUnit)theUpgradeablePlugInUnits.nextMo( );
						if ( Trace.valid( getClass( ), 22 ) ) {
	      					Trace.debug( getClass( ), 22, "collectOperationalPIUs()",
	      						"Retreiving the operational state of PlugInUnit '" + theUpgradeablePlugInUnit + ".");
						}
						// Operational state 1 is 'enabled'.
						if ( theUpgradeablePlugInUnit.getOperationalState( theCoordinator ) == 1 ) {
							// This is reached only for state 1. A unit reporting any value other
							// than 0 or 1 appears in neither this list nor the one from
							// collectNonOperationalPIUs.
							thePiuTypeMO = (PiuTypeMoSU_Access) theUpgradeablePlugInUnit.getPiuType( null );
							theUpgradeablePlugInUnitPiuTypeMoData = null;
							if ( thePiuTypeMO != null ) {
								theUpgradeablePlugInUnitPiuTypeMoData = thePiuTypeMO_Handler.getPiuTypeData( thePiuTypeMO );
							} else {
								// As in the non-operational case, a unit without a PiuType gets an
								// entry with null product data so it is still listed.
								theUpgradeablePlugInUnitPiuTypeMoData = new PiuTypeMoData( null, null, null );
							}
							theUpgradeablePlugInUnitPiuTypeMoData.setPlugInUnit( theUpgradeablePlugInUnit );
						    // The entry holds both the product data and the unit, as the other
						    // collect methods build it.
						    theOperationalPIUs.addElement( theUpgradeablePlugInUnitPiuTypeMoData );
							if ( Trace.valid( getClass( ), 22 ) ) {
		      					Trace.debug( getClass( ), 22, "collectOperationalPIUs()",
			      					"The PlugInUnit '" + theUpgradeablePlugInUnit + "' is operational i.e. the operational state is 'enabled'." +
			      					"\n\tPiuType data for this plugInUnit: " + theUpgradeablePlugInUnitPiuTypeMoData );
							}
						}
					}
				}
			}
            // The commit covers only the state reads. It is skipped when any unit throws, and
            // rollback follows in the catch clauses.
            theOngoingTransaction.getTerminator().commit();
	        if (Trace.valid(getClass(), 22)) {
				Trace.debug( getClass( ), 22, "collectOperationalPIUs()",
					"The operational PIUs are: " + theOperationalPIUs );
	        }
		} catch (MoAccessException e) {
            Trace.error(getClass(),
                    "collectOperationalPIUs()",
                    "Mo access exception caught: \n\tThe types of " +
                        "UpgradeablePlugInUnits: " + SuLib.toString( theTypesOfUpgradeablePlugInUnits ) + "\n\ttheOperationalPIUs: " + theOperationalPIUs + 
                        "\n\tException: " + e.toString( ), e );
            try {
                // Rollback only while ACTIVE. A rollback failure is traced and the original
                // exception is still wrapped and thrown.
                if ( ( theOngoingTransaction != null ) && ( theOngoingTransaction.getCoordinator( ).getStatus( ) == Status.ACTIVE ) ) {
                	theOngoingTransaction.getTerminator( ).rollback( );
                }
            } catch ( Exception e2 ) {
        		Trace.error( getClass( ), "collectOperationalPIUs()", "Rollback failed even though the transaction was active.", e2 );
            }
            throw new UpgradeablePIU_HandlerException(
                "collectOperationalPIUs()\n\tMo access exception caught: \n\tThe types of " +
                    "UpgradeablePlugInUnits: " + SuLib.toString( theTypesOfUpgradeablePlugInUnits ) + "\n\ttheOperationalPIUs: " + theOperationalPIUs + 
                    "\n\tException: " + e.toString( ) );
		} catch ( Exception e ) {
            Trace.error(getClass(),
                    "collectOperationalPIUs()",
                    "Exception caught: \n\tThe types of " +
                        "UpgradeablePlugInUnits: " + SuLib.toString( theTypesOfUpgradeablePlugInUnits ) + "\n\ttheOperationalPIUs: " + theOperationalPIUs + 
                        "\n\tException: " + e.toString( ), e );
            try {
                // Same guarded rollback for runtime failures such as a failed cast of a repository
                // MO.
                if ( ( theOngoingTransaction != null ) && ( theOngoingTransaction.getCoordinator( ).getStatus( ) == Status.ACTIVE ) ) {
                	theOngoingTransaction.getTerminator( ).rollback( );
                }
            } catch ( Exception e2 ) {
        		Trace.error( getClass( ), "collectOperationalPIUs()", "Rollback failed even though the transaction was active.", e2 );
            }
            throw new UpgradeablePIU_HandlerException(
                "collectOperationalPIUs()\n\tException caught: \n\tThe types of " +
                    "UpgradeablePlugInUnits: " + SuLib.toString( theTypesOfUpgradeablePlugInUnits ) + "\n\ttheOperationalPIUs: " + theOperationalPIUs + 
                    "\n\tException: " + e.toString( ) );
		}
		
		// The Vector is created before the try and never reassigned, so it is never null on
		// return.
		return theOperationalPIUs;		
	}
	/* (non-Javadoc)
	 * @see se.elnolia.cello.upgradepackage.util.mohandler.upgradeable.UpgradeablePIU_HandlerInterface#collectSupportedPIUs(java.lang.String, java.lang.String, java.lang.String)
	 */
	public Vector collectSupportedPIUs( 
									String anUcfPath,
									String aDocumentNumberOfUP,
									String aDocumentRevisionOfUP ) throws UpgradeablePIU_HandlerException {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20,
                    "collectSupportedPIUs(String aDocumentNumberOfUP, String aDocumentRevisionOfUP)",
                    	"\n\taDocumentNumberOfUP: " + aDocumentNumberOfUP + 
                    	"\n\taDocumentRevisionOfUP: " + aDocumentRevisionOfUP );
        }
        // Kept outside the try so all four catch clauses can include them in their messages.
        String[]	theTypesOfUpgradeablePlugInUnits = null;
        Vector	theSupportedPIUs = new Vector( 1 );
		try {
			// The same UCF parse as in collectNonSupportedPIUs, run before the registry is read. A
			// missing UCF or a parser failure is thrown before any unit is examined.
			PiuTypesProxyInterface	theSupportedPiuTypes =
				(PiuTypesProxyInterface)
					UCF_ParserFacade.parseMainElement(
						aDocumentNumberOfUP,
						aDocumentRevisionOfUP,
						anUcfPath,
						"PiuType" ).getPiuTypesProxyInterface();
	        // Registry lookup for the upgradeable type names. An empty answer leaves the loop with
	        // nothing to do.
	        theTypesOfUpgradeablePlugInUnits = ( (UpgradeRegistryHandlerInterface ) ServiceLocatorFacade.getRepository().getService( UpgradeRegistry.class ) ).getPlugInUnitMoTypeNames( );
	        if ( ( theTypesOfUpgradeablePlugInUnits != null ) && ( theTypesOfUpgradeablePlugInUnits.length != 0 ) ) {
		        if (Trace.valid(getClass(), 22)) {
                    Trace.debug(getClass(), 22,
                            "collectSupportedPIUs(String anUCF_Path, String aDocumentNumberOfUP, String aDocumentRevisionOfUP)",
                            	"Registered plug in unit MO type names: " + SuLib.toString( theTypesOfUpgradeablePlugInUnits ) );
		        }
	        } else if ( Trace.valid( getClass( ), 22 ) ) {
	        	Trace.debug( getClass( ), 22, "collectSupportedPIUs(String anUCF_Path, String aDocumentNumberOfUP, String aDocumentRevisionOfUP)",
	        		"No Upgradeable PlugInUnits exist in the node i.e. no UpgradeablePlugInUnits have been registered in the Upgrade Package function." );
	        }
			// No transaction is used here. All reads pass a null coordinator.
			GenericUpgradeablePlugInUnit	theUpgradeablePlugInUnit = null;
			PiuTypeMoSU_Access	thePiuTypeMO = null;
			PiuTypeMoData theReferencedPiuTypeMoData = null;
	    	PiuTypeMO_HandlerInterface	thePiuTypeMO_Handler = ServiceFinder.getPiuTypeMO_HandlerInterface( );
			for ( int index = 0; index < theTypesOfUpgradeablePlugInUnits.length; index++ ) {
				MoIterator theUpgradeablePlugInUnits = MoRepository.instance( ).lookupType( theTypesOfUpgradeablePlugInUnits[ index ] );
				if ( theUpgradeablePlugInUnits != null ) {
					while ( theUpgradeablePlugInUnits.hasMoreElements( ) ) {
						theUpgradeablePlugInUnit = (GenericUpgradeablePlugInUnit)theUpgradeablePlugInUnits.nextMo( );
						thePiuTypeMO = (PiuTypeMoSU_Access) theUpgradeablePlugInUnit.getPiuType( null );
						// Units with no PiuType are skipped silently. They appear neither in this
						// list nor, unless their type name is PlugInUnit or Fan, in the list from
						// collectNonSupportedPIUs.
						if ( thePiuTypeMO != null ) {
							theReferencedPiuTypeMoData = thePiuTypeMO_Handler.getPiuTypeData( thePiuTypeMO );
							if ( Trace.valid( getClass( ), 22 ) ) {
		      					Trace.debug( getClass( ), 22, "collectSupportedPIUs(String anUCF_Path, String aDocumentNumberOfUP, String aDocumentRevisionOfUP)",
			      					"Product data of referenced PiuType." + 
			      						"\n\ttheReferencedPiuTypeMoData: " + theReferencedPiuTypeMoData );
							}
							// Exact match only. Unlike collectNonSupportedPIUs, there is no retry
							// with the origin revision, so a unit with a '*' revision counts as
							// supported only when the lookup with '*' itself succeeds.
							if ( theSupportedPiuTypes.getPiuTypeProxyInterface( 
									new ProductNumberAndRevision(
										theReferencedPiuTypeMoData.productNumber,
										theReferencedPiuTypeMoData.productRevision,
										null ), true ) != null ) {
								// The matched entry is linked to its unit before being added, so
								// callers can reach the unit from it.
								theReferencedPiuTypeMoData.setPlugInUnit( theUpgradeablePlugInUnit );
								theSupportedPIUs.addElement( theReferencedPiuTypeMoData );
								if ( Trace.valid( getClass( ), 22 ) ) {
			      					Trace.debug( getClass( ), 22, "collectSupportedPIUs(String anUCF_Path, String aDocumentNumberOfUP, String aDocumentRevisionOfUP)",
			      						"The PlugInUnit '" + theUpgradeablePlugInUnit + "' is supported by this upgrade package." +
			      						"\n\tPiuType data for this plugInUnit: " + theReferencedPiuTypeMoData  +
			      						"\n\taDocumentNumberOfUP: " + aDocumentNumberOfUP +
			      						"\n\taDocumentRevisionOfUP: " + aDocumentRevisionOfUP );
								}
							}
						} 
					}
				}
			}
	        if (Trace.valid(getClass(), 22)) {
				Trace.debug( getClass( ), 22, "collectSupportedPIUs(String anUCF_Path, String aDocumentNumberOfUP, String aDocumentRevisionOfUP)",
					"The supported PIUs are: " + theSupportedPIUs );
	        }
		} catch ( UpgradeControlFileNotFoundException e ) {
			// A missing UCF is traced at debug level only, then wrapped and thrown.
			if ( Trace.valid( getClass( ), 22 ) ) {
				Trace.debug( getClass(), 22, "collectSupportedPIUs(String anUCF_Path, String aDocumentNumberOfUP, String aDocumentRevisionOfUP)",
					"The UCF was not found while attempting to parse the parse the Piu Types." +
						"\n\taDocumentNumberOfUP: " + aDocumentNumberOfUP +
						"\n\taDocumentRevisionOfUP: " + aDocumentRevisionOfUP +
						"\n\ttheTypesOfUpgradeablePlugInUnits: " + SuLib.toString( theTypesOfUpgradeablePlugInUnits ) +
						"\n\ttheSupportedPIUs: " + theSupportedPIUs +
						"\n\tUpgradeControlFileNotFoundException reason: " + e.toString( ) );
			}
			throw new UpgradeablePIU_HandlerException(
				"The UCF was not found while attempting to parse the parse the Piu Types." +
					"\n\taDocumentNumberOfUP: " + aDocumentNumberOfUP +
					"\n\taDocumentRevisionOfUP: " + aDocumentRevisionOfUP +
					"\n\ttheTypesOfUpgradeablePlugInUnits: " + SuLib.toString( theTypesOfUpgradeablePlugInUnits ) +
					"\n\ttheSupportedPIUs: " + theSupportedPIUs +
					"\n\tUpgradeControlFileNotFoundException reason: " + e.toString( ) );
		} catch ( ParserFactoryException e ) {
			// Parser failures take the same path as a missing UCF.
			if ( Trace.valid( getClass( ), 22 ) ) {
				Trace.debug( getClass(), 22, "collectSupportedPIUs(String anUCF_Path, String aDocumentNumberOfUP, String aDocumentRevisionOfUP)",
					"A ParserFactoryException was caught while parsing the Piu Types in the UCF." +
						"\n\taDocumentNumberOfUP: " + aDocumentNumberOfUP +
						"\n\taDocumentRevisionOfUP: " + aDocumentRevisionOfUP +
						"\n\ttheTypesOfUpgradeablePlugInUnits: " + SuLib.toString( theTypesOfUpgradeablePlugInUnits ) +
						"\n\ttheSupportedPIUs: " + theSupportedPIUs +
						"\n\tParserFactoryException reason: " + e.toString( ) );
			}
			throw new UpgradeablePIU_HandlerException(
				"A ParserFactoryException was caught while parsing the Piu Types in the UCF." +
					"\n\taDocumentNumberOfUP: " + aDocumentNumberOfUP +
					"\n\taDocumentRevisionOfUP: " + aDocumentRevisionOfUP +
					"\n\ttheTypesOfUpgradeablePlugInUnits: " + SuLib.toString( theTypesOfUpgradeablePlugInUnits ) +
					"\n\ttheSupportedPIUs: " + theSupportedPIUs +
					"\n\tParserFactoryException reason: " + e.toString( ) );
		} catch ( MoAccessException e ) {
            // MoAccessException from the unit or PiuType reads is traced as an error and wrapped.
            Trace.error(getClass(),
                    "collectSupportedPIUs(String anUCF_Path, String aDocumentNumberOfUP, String aDocumentRevisionOfUP)",
                    "Mo access exception caught: \n\tThe types of " +
                        "UpgradeablePlugInUnits: " + SuLib.toString( theTypesOfUpgradeablePlugInUnits ) + "\n\ttheSupportedPIUs: " + theSupportedPIUs +
                        "\n\tException: " + e.toString( ), e );
            throw new UpgradeablePIU_HandlerException(
            	"collectSupportedPIUs ()\n\tMo access exception caught: " +
		        	"\n\taDocumentNumberOfUP: " + aDocumentNumberOfUP +
		        	"\n\taDocumentRevisionOfUP: " + aDocumentRevisionOfUP +
                    "\n\tThe types of UpgradeablePlugInUnits: " + SuLib.toString( theTypesOfUpgradeablePlugInUnits ) + "\n\ttheSupportedPIUs: " + theSupportedPIUs +
                    "\n\tException: " + e.toString( ) );
		} catch ( Throwable e2 ) {
  			// Throwable, not just Exception, is caught here, so Errors such as
  			// NoClassDefFoundError are wrapped as well.
  			Trace.error( getClass(), "collectSupportedPIUs(String anUCF_Path, String aDocumentNumberOfUP, String aDocumentRevisionOfUP)",
			          "Throwable caught: \n\tThe types of UpgradeablePlugInUnits: " + SuLib.toString( theTypesOfUpgradeablePlugInUnits ) +
			          	"\n\ttheSupportedPIUs: " + theSupportedPIUs + 
			          	"\n\taDocumentNumberOfUP: " + aDocumentNumberOfUP +
			          	"\n\taDocumentRevisionOfUP: " + aDocumentRevisionOfUP +
			          	"\n\tException: " + e2.toString( ), e2 );
			throw new UpgradeablePIU_HandlerException(
	        	"collectSupportedPIUs ()\n\tThrowable caught: " +
	        	"\n\tThe types of UpgradeablePlugInUnits: " + SuLib.toString( theTypesOfUpgradeablePlugInUnits ) + "\n\ttheSupportedPIUs: " + theSupportedPIUs +
	        	"\n\taDocumentNumberOfUP: " + aDocumentNumberOfUP +
	        	"\n\taDocumentRevisionOfUP: " + aDocumentRevisionOfUP +
	        	"\n\tException: " + e2.toString( ) );
		}
		
		// Never null on return. It may be empty when no registered unit matches the UCF.
		return theSupportedPIUs;		
	}
	/* (non-Javadoc)
	 * @see se.elnolia.cello.upgradepackage.util.mohandler.upgradeable.UpgradeablePIU_HandlerInterface#getPIUsLockInformation(java.util.Vector)
	 */
	public LockPIUsInformation getPIUsLockInformation( Vector aPIUsLockInformation ) throws UpgradeablePIU_HandlerException {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20,
                    "getPIUsLockInformation(Vector aPIUsLockInformation)",
                    "aPIUsLockInformation: " + aPIUsLockInformation );
        }
        // Nothing on the units is changed here. The given entries are only sorted by their current
        // administrative state, using the same grouping and argument order as lockPIUs.
        Vector	theCurrentlyLockedPIUs = new Vector( 1 );
        Vector	thePIUsLockedBeforeUpgrade = new Vector( 1 );
		GenericUpgradeablePlugInUnit	theUpgradeablePlugInUnit = null;
    	PiuTypeMoData	theUpgradeablePlugInUnitPiuTypeMoData = null;
		try {
			// Each element must be a PiuTypeMoData with plugInUnit set, as the collect methods
			// build them. The unit itself, not the entry, goes into the result vectors.
			for ( Iterator	thePIUsIterator = aPIUsLockInformation.iterator( ); thePIUsIterator.hasNext( ); ) {
				theUpgradeablePlugInUnitPiuTypeMoData = (PiuTypeMoData) thePIUsIterator.next( );
				theUpgradeablePlugInUnit = theUpgradeablePlugInUnitPiuTypeMoData.plugInUnit;
				// Administrative state 0 is 'locked'.
				if ( theUpgradeablePlugInUnit.getAdministrativeState( null ) != 0 ) {
					// A unit whose state is not 0 goes into theCurrentlyLockedPIUs, which becomes
					// the second constructor argument. A unit at 0 goes into
					// thePIUsLockedBeforeUpgrade, the first argument.
					theCurrentlyLockedPIUs.addElement( theUpgradeablePlugInUnit );
				} else {
					thePIUsLockedBeforeUpgrade.addElement( theUpgradeablePlugInUnit );
				}
			}
	        // Example: entries for unit A at state 0 and unit B at state 1 give the result built
	        // from ([A], [B]), the same shape lockPIUs returns for those units.
	        return new LockPIUsInformation( thePIUsLockedBeforeUpgrade, theCurrentlyLockedPIUs );
		} catch ( UpgradeablePIU_HandlerException e1 ) {
	        if ( Trace.valid( getClass( ), 22 ) ) {
	  			Trace.debug( getClass( ), 22, "getPIUsLockInformation(Vector aPIUsLockInformation)",
				          "UpgradeablePIU_HandlerException caught when attempting to lock faulty and/ or non supported PIUs: " +
				          	"\n\ttheUpgradeablePlugInUnit: " + theUpgradeablePlugInUnit +
				          	"\n\tthePIUsNotLocked: " + theCurrentlyLockedPIUs +
				          	"\n\tthePIUsLockedBeforeUpgrade: " + thePIUsLockedBeforeUpgrade +
				          	"\n\taPIUsLockInformation: " + aPIUsLockInformation +
				          "\n\tUpgradeablePIU_HandlerException: " + e1.toString( ) );
	        }
	        throw e1;
		} catch ( MoAccessException e2 ) {
  			// A MoAccessException from reading a state is traced as an error. The vectors in the
  			// message show how far the loop got.
  			Trace.error( getClass( ), "getPIUsLockInformation(Vector aPIUsLockInformation)",
				          "Mo access exception caught when attempting to lock faulty and/ or non supported PIUs: " +
				          	"\n\ttheUpgradeablePlugInUnit: " + theUpgradeablePlugInUnit +
						          "\n\tthePIUsNotLocked: " + theCurrentlyLockedPIUs +
						          "\n\tthePIUsLockedBeforeUpgrade: " + thePIUsLockedBeforeUpgrade +
						          "\n\taPIUsLockInformation: " + aPIUsLockInformation +
				          	"\n\tMoAccessException: " + e2.toString( ), e2 );
			throw new UpgradeablePIU_HandlerException(
		          	"Mo access exception caught when attempting to lock faulty and/ or non supported PIUs: " +
		          	"\n\ttheUpgradeablePlugInUnit: " + theUpgradeablePlugInUnit +
			          "\n\tthePIUsNotLocked: " + theCurrentlyLockedPIUs +
			          "\n\tthePIUsLockedBeforeUpgrade: " + thePIUsLockedBeforeUpgrade +
			          "\n\taPIUsLockInformation: " + aPIUsLockInformation +
		          	"\n\ttMoAccessException: " + e2.toString( ) );
		} catch ( Exception e3 ) {
  			// Any other exception, such as a ClassCastException for an element that is not a
  			// PiuTypeMoData, is traced and wrapped.
  			Trace.error( getClass( ), "getPIUsLockInformation(Vector aPIUsLockInformation)",
			          "Exception caught when attempting to lock faulty and/ or non supported PIUs: " +
			          	"\n\ttheUpgradeablePlugInUnit: " + theUpgradeablePlugInUnit +
				          "\n\tthePIUsNotLocked: " + theCurrentlyLockedPIUs +
				          "\n\tthePIUsLockedBeforeUpgrade: " + thePIUsLockedBeforeUpgrade +
				          "\n\taPIUsLockInformation: " + aPIUsLockInformation +
			          	"\n\tException: " + e3.toString( ), e3 );
			throw new UpgradeablePIU_HandlerException(
		          	"Exception caught when attempting to lock faulty and/ or non supported PIUs: " +
		          	"\n\ttheUpgradeablePlugInUnit: " + theUpgradeablePlugInUnit +
			          "\n\tthePIUsNotLocked: " + theCurrentlyLockedPIUs +
			          "\n\tthePIUsLockedBeforeUpgrade: " + thePIUsLockedBeforeUpgrade +
			          "\n\taPIUsLockInformation: " + aPIUsLockInformation +
		          	"\n\tException: " + e3.toString( ) );
		}
	}

	/* (non-Javadoc)
	 * @see se.elnolia.cello.upgradepackage.util.mohandler.upgradeable.UpgradeablePIU_HandlerInterface#getSWA_MOsConnectedToUpgradeablePIUsMap()
	 */
	public HashMap getSWA_MOsConnectedToUpgradeablePIUsMap( ) throws UpgradeablePIU_HandlerException {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20,
                    "getSWA_MOsConnectedToUpgradeablePIUsMap( )");
        }
		// Builds a map from each SwAllocation MO to the set of upgradeable units connected to it.
		// This inverts the per-unit arrays from getSwAllocationsConnectedToPIU.
		try {
			ManagedObject theSwAllocation = null;
			HashSet theUpgradeablePIUsConnectedToTheSWA = null;
			// The keys are the SwAllocation MOs themselves, so grouping relies on their equals and
			// hashCode. The values are HashSets of units.
			HashMap theSWA_MOsConnectedToUpgradeablePIUs = new HashMap( );
			String[]	theTypesOfUpgradeablePlugInUnits = null;
	        theTypesOfUpgradeablePlugInUnits = ( (UpgradeRegistryHandlerInterface ) ServiceLocatorFacade.getRepository().getService( UpgradeRegistry.class ) ).getPlugInUnitMoTypeNames( );
	        // Unlike the collect methods, the scan runs only inside this branch. A null or empty
	        // registry answer returns an empty map.
	        if ( ( theTypesOfUpgradeablePlugInUnits != null ) && ( theTypesOfUpgradeablePlugInUnits.length != 0 ) ) {
		        if (Trace.valid(getClass(), 22)) {
                    Trace.debug(getClass(), 22,
                            "getSWA_MOsConnectedToUpgradeablePIUsMap( )",
                            	"Registered plug in unit MO type names: " + StringUtils.toString( theTypesOfUpgradeablePlugInUnits ) );
		        }
		        ManagedObject[]	theSwAllocations = null;
				GenericUpgradeablePlugInUnit	theUpgradeablePlugInUnit = null;
				for ( int index = 0; index < theTypesOfUpgradeablePlugInUnits.length; index++ ) {
					MoIterator theUpgradeablePlugInUnits = MoRepository.instance( ).lookupType( theTypesOfUpgradeablePlugInUnits[ index ] );
					if ( theUpgradeablePlugInUnits != null ) {
						while ( theUpgradeablePlugInUnits.hasMoreElements( ) ) {
							// The try surrounds each unit so the message can name the type being
							// scanned. The wrapped exception ends the whole scan and passes
							// unchanged through the outer clause for its type.
							try {
								theUpgradeablePlugInUnit = (GenericUpgradeablePlugInUnit)theUpgradeablePlugInUnits.nextMo( );
								// Gives an empty array when a unit has no allocation, so such
								// units add nothing to the map.
								theSwAllocations = getSwAllocationsConnectedToPIU( theUpgradeablePlugInUnit );
								for ( int k = 0; k < theSwAllocations.length; k++ ) {
									// A failed cast to SwAllocationMoSU_Access is caught by the
									// per-unit Throwable clause below.
									theSwAllocation = (SwAllocationMoSU_Access)theSwAllocations[ k ];
									if ( theSwAllocation != null ) {
										// Example: units P1 and P2 both report allocation S. The
										// first pass finds no set, creates {P1} and stores it
										// under S. The second pass gets that set, adds P2, and
										// stores it again, giving S -> {P1, P2}.
										theUpgradeablePIUsConnectedToTheSWA = (HashSet) theSWA_MOsConnectedToUpgradeablePIUs.get( theSwAllocation );
										if ( theUpgradeablePIUsConnectedToTheSWA == null ) {
											theUpgradeablePIUsConnectedToTheSWA = new HashSet( );
										}
										theUpgradeablePIUsConnectedToTheSWA.add( theUpgradeablePlugInUnit );
										theSWA_MOsConnectedToUpgradeablePIUs.put( theSwAllocation,
											theUpgradeablePIUsConnectedToTheSWA );
										if ( Trace.valid( getClass( ), 22 ) ) {
											Trace.debug( getClass(), 22, "getSWA_MOsConnectedToUpgradeablePIUsMap( )",
												"SwAllocation: " + theSwAllocation +
												" theUpgradeablePIUsConnectedToTheSWA: " + theUpgradeablePIUsConnectedToTheSWA.toString( ) );
										}
									}
								}
							} catch ( Throwable e ) {
					  			// The message names the type name of the current index, not the
					  			// unit, since the unit may not have been read yet when the failure
					  			// happened.
					  			Trace.error( getClass( ), "getSWA_MOsConnectedToUpgradeablePIUsMap( )",
							          "Throwable caught when calling method 'getSwAllocation(..)' in upgradeable PlugInUnit," +
					          		"\n\tupgradeable PlugInUnit type name: " + theTypesOfUpgradeablePlugInUnits[ index ], e );
						        throw new UpgradeablePIU_HandlerException(
						        	"getSWA_MOsConnectedToUpgradeablePIUsMap( )" +
						        	"\n\tThrowable caught when calling method 'getSwAllocation(..)' in upgradeable PlugInUnit," +
					          		"\n\tupgradeable PlugInUnit type name: " + theTypesOfUpgradeablePlugInUnits[ index ] +
						        	"\n\tThrowable data: " + e.toString( ) );
							}
						} 
					}
				}
	        } else if ( Trace.valid( getClass( ), 22 ) ) {
	        	Trace.debug( getClass( ), 22, "getSWA_MOsConnectedToUpgradeablePIUsMap( )",
	        		"No Upgradeable PlugInUnits exist in the node i.e. no UpgradeablePlugInUnits have been registered in the System Upgrade function." );
	        }
			// The map is never null. It may be empty when no types are registered or no unit has
			// an allocation.
			return theSWA_MOsConnectedToUpgradeablePIUs;
		} catch ( UpgradeablePIU_HandlerException e1 ) {
			// Already carries the per-unit context, so it is rethrown rather than being wrapped by
			// the Throwable clause below.
			throw e1;
		} catch ( Throwable e2 ) {
  			// Failures outside the per-unit try, such as the registry lookup, are wrapped here
  			// with only their string form.
  			Trace.error( getClass( ), "getSWA_MOsConnectedToUpgradeablePIUsMap( )",
			          "Throwable caught.", e2 );
	        throw new UpgradeablePIU_HandlerException(
	        	"getSWA_MOsConnectedToUpgradeablePIUsMap( )" +
	        	"\n\tThrowable caught." +
	        	"\n\tThrowable data: " + e2.toString( ) );
		}
	}
	/**
	 * <br>
	 * <b>Description:</b>
	 * <br>Method to retrieve the SwAllocations connected to the upgradeable PIU.
	 * If the PIU is an UpgradeablePlugInUnit3 all its SwAllocations are returned, otherwise
	 * the single SwAllocation of the PIU (or none) is returned.
	 *
	 * @param aGenericUpgradeablePlugInUnit It shall contain the GenericUpgradeablePlugInUnit
	 * @return ManagedObject[]
	 * @throws MoAccessException 
	 */
	private ManagedObject[] getSwAllocationsConnectedToPIU( GenericUpgradeablePlugInUnit aGenericUpgradeablePlugInUnit ) 
															throws MoAccessException {
        // The instanceof test sits inside the try because evaluating it needs the
        // UpgradeablePlugInUnit3 class. If that class can't be loaded, the NoClassDefFoundError is
        // traced as a warning and the single-allocation path below is used instead.
        try {
			if ( aGenericUpgradeablePlugInUnit instanceof UpgradeablePlugInUnit3) {
				return ((UpgradeablePlugInUnit3)aGenericUpgradeablePlugInUnit).getSwAllocations( null );
			}
		} catch ( NoClassDefFoundError anNoClassDefFoundError ) {
            Trace.warning(getClass(),
                    "getSwAllocationsConnectedToPIU(GenericUpgradeablePlugInUnit aGenericUpgradeablePlugInUnit)",
                    	"Throwable caught.\n\tAssuming that only one SwAllocation are defined " +
                    	"\n\tThrowable data: " + anNoClassDefFoundError);
        }
		// For other units, or after that error, the unit's single SwAllocation is read with a null
		// coordinator.
		ManagedObject swAllocation = aGenericUpgradeablePlugInUnit.getSwAllocation( null );
		
		// Null becomes an empty array so callers can loop over the result without a null check.
		if ( swAllocation == null ) {
			return new ManagedObject[0];
		}
		
		// A one-element array puts the single allocation in the same shape as the multi-allocation
		// case.
		ManagedObject[] objects = new ManagedObject[1];
		
		objects[0] = swAllocation;
		
		return objects;
	}
	/* (non-Javadoc)
	 * @see se.elnolia.cello.upgradepackage.util.mohandler.upgradeable.UpgradeablePIU_HandlerInterface#getUpgradeablePlugInUnits()
	 */
	public Collection getUpgradeablePlugInUnits( ) throws UpgradeablePIU_HandlerException {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20,
                    "getUpgradeablePlugInUnits()");
        }
		try {
			// A HashSet holds the entries, so the result has no order. Whether two entries merge
			// depends on PiuTypeMoData's equals and hashCode.
			Collection theUpgradeablePlugInUnits = new HashSet( );
			String[]	theTypesOfUpgradeablePlugInUnits = null;
	        theTypesOfUpgradeablePlugInUnits = ( (UpgradeRegistryHandlerInterface ) ServiceLocatorFacade.getRepository().getService( UpgradeRegistry.class ) ).getPlugInUnitMoTypeNames( );
	        // The scan runs only for a non-empty answer. Otherwise an empty set is returned after
	        // the trace below.
	        if ( ( theTypesOfUpgradeablePlugInUnits != null ) && ( theTypesOfUpgradeablePlugInUnits.length != 0 ) ) {
		        if (Trace.valid(getClass(), 22)) {
                    Trace.debug(getClass(), 22,
                            "getUpgradeablePlugInUnits()",
                            	"Registered plug in unit MO type names: " + StringUtils.toString( theTypesOfUpgradeablePlugInUnits ) );
		        }
				GenericUpgradeablePlugInUnit	theUpgradeablePlugInUnit = null;
				PiuTypeMO_HandlerInterface	thePiuTypeMO_Handler	= null;
				PiuTypeMoData theUpgradeablePlugInUnitPiuTypeMoData = null;
				PiuTypeMoSU_Access	thePiuTypeMO = null;
				for ( int index = 0; index < theTypesOfUpgradeablePlugInUnits.length; index++ ) {
					MoIterator theUpgradeablePlugInUnitsIteration = MoRepository.instance( ).lookupType( theTypesOfUpgradeablePlugInUnits[ index ] );
					if ( theUpgradeablePlugInUnitsIteration != null ) {
				    	// The handler is looked up once per type that has an iterator, not once
				    	// per unit.
				    	thePiuTypeMO_Handler = ServiceFinder.getPiuTypeMO_HandlerInterface( );
						while ( theUpgradeablePlugInUnitsIteration.hasMoreElements( ) ) {
							theUpgradeablePlugInUnit = (GenericUpgradeablePlugInUnit)theUpgradeablePlugInUnitsIteration.nextMo( );
							// Both are cleared per unit so data from the previous unit can't be
							// reused when getPiuType returns null.
							thePiuTypeMO = null;
							theUpgradeablePlugInUnitPiuTypeMoData = null;
							thePiuTypeMO = (PiuTypeMoSU_Access) theUpgradeablePlugInUnit.getPiuType( null );
							if ( thePiuTypeMO != null ) {
								theUpgradeablePlugInUnitPiuTypeMoData = thePiuTypeMO_Handler.getPiuTypeData( thePiuTypeMO );
							} else {
								// A unit without a PiuType is still included, with null product
								// data. updateUpgradeablePIUSWithProductData relies on the null
								// revision to skip such units.
								theUpgradeablePlugInUnitPiuTypeMoData = new PiuTypeMoData( null, null, null );
							}
							// Each entry carries its unit, which is how the two update methods
							// reach the MO to change.
							theUpgradeablePlugInUnitPiuTypeMoData.setPlugInUnit( theUpgradeablePlugInUnit );
							theUpgradeablePlugInUnits.add( theUpgradeablePlugInUnitPiuTypeMoData );
						}
					}
				}
	        } else if ( Trace.valid( getClass( ), 22 ) ) {
	        	Trace.debug( getClass( ), 22, "getUpgradeablePlugInUnits()",
	        		"No Upgradeable PlugInUnits exist in the node i.e. no UpgradeablePlugInUnits have been registered in the System Upgrade function." );
	        }

			// Every configured unit of every registered type is included, whatever its operational
			// or administrative state.
			return theUpgradeablePlugInUnits;
		} catch ( Throwable e2 ) {
  			// Any Throwable from the registry, the repository, a cast or the PiuType handler is
  			// traced and wrapped with only its string form.
  			Trace.error( getClass( ), "getUpgradeablePlugInUnits()",
			          "Throwable caught when collecting registered upgradeable plug in units." +
			          	"\n\tThrowable data: " + e2, e2 );
	        throw new UpgradeablePIU_HandlerException(
	        	"getUpgradeablePlugInUnits()" +
	        	"\n\tThrowable caught when ." +
	        	"\n\tThrowable data: " + e2 );
		}		
	}
	
	/**
	 * <br>
	 * <b>Description:</b>
	 * <br>this method will check if a plug in unit is an instance of
	 * SSW_UpgradeablePlugInUnit

	 * @param aPlugInUnit
	 */
	public boolean isInstanceOfSSW_UpgradeablePlugInUnit( GenericUpgradeablePlugInUnit aPlugInUnit ) {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20,
                    "isInstanceOfSSW_UpgradeablePlugInUnit(GenericUpgradeablePlugInUnit aPlugInUnit)",
                    	"aPlugInUnit : " + aPlugInUnit );
        }
		try {
			// The instanceof test needs the SSW_UpgradeablePlugInUnit class. If it can't be
			// loaded, a NoClassDefFoundError is thrown here and the method answers false instead
			// of failing. Null input also gives false.
			if ( aPlugInUnit instanceof SSW_UpgradeablePlugInUnit ) {
				return true;
			}
			return false;
		} catch ( NoClassDefFoundError ncdf ) {
			// A missing class is expected on some nodes, so it is traced only at debug level and
			// false is returned.
			if ( Trace.valid( getClass( ), 20 ) ) {
				Trace.debug( getClass(), 20,
					"isInstanceOfSSW_UpgradeablePlugInUnit(GenericUpgradeablePlugInUnit aPlugInUnit)",
					"it is not supported SSW_UpgradeablePlugInUnit" );
			}
			return false;
		} catch ( Throwable e2 ) {
			// Any other Throwable also yields false, traced at info level without a level check.
			Trace.info( 
				getClass(),
				"isInstanceOfSSW_UpgradeablePlugInUnit(GenericUpgradeablePlugInUnit aPlugInUnit)",
				"it is not supported SSW_UpgradeablePlugInUnit" );
			return false;
		}
	}
	/**
	 * Returns all upgradeable plug in units in the system that have signature validation enabled,
	 * and records whether all checked upgradeable plug in units have it enabled.
	 *
	 *
	 * @return	Collection	A collection where the upgradeable plug in units that have signature check enabled are put
	 * @throws UpgradeablePIU_HandlerException
	 */
	public Collection getSignedUpgradeablePlugInUnits( )
													throws UpgradeablePIU_HandlerException {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "getSignedUpgradeablePlugInUnits()" );
        }
		try {
			// A HashSet of the units themselves, not of PiuTypeMoData entries as in
			// getUpgradeablePlugInUnits.
			Collection theUpgradeablePlugInUnits = new HashSet( );
			String[]	theTypesOfUpgradeablePlugInUnits = null;
	        theTypesOfUpgradeablePlugInUnits = ( (UpgradeRegistryHandlerInterface ) ServiceLocatorFacade.getRepository().getService( UpgradeRegistry.class ) ).getPlugInUnitMoTypeNames( );
	        if ( ( theTypesOfUpgradeablePlugInUnits != null ) && ( theTypesOfUpgradeablePlugInUnits.length != 0 ) ) {
		        if (Trace.valid(getClass(), 22)) {
                    Trace.debug(getClass(), 22,
                            "getSignedUpgradeablePlugInUnits()",
                            "Registered plug in unit MO type names: " + SuLib.toString( theTypesOfUpgradeablePlugInUnits ) );
		        }
				GenericUpgradeablePlugInUnit	theUpgradeablePlugInUnit = null;			
				// The flag is set to true only when at least one type name is registered, then
				// cleared by any checked unit whose service value isn't 1. With no registered
				// names it keeps what the previous call left, initially false.
				myAllPIUEnabled = true;
				for ( int index = 0; index < theTypesOfUpgradeablePlugInUnits.length; index++ ) {
					MoIterator theUpgradeablePlugInUnitsIteration = MoRepository.instance( ).lookupType( theTypesOfUpgradeablePlugInUnits[ index ] );
					if ( theUpgradeablePlugInUnitsIteration != null ) {
						
						while ( theUpgradeablePlugInUnitsIteration.hasMoreElements( ) ) {
							// Example: a PlugInUnit with service 1, another with service 0, and a
							// unit of neither handled kind. The result holds the first unit, the
							// flag ends false, and the third unit affects neither.
							theUpgradeablePlugInUnit = (GenericUpgradeablePlugInUnit)theUpgradeablePlugInUnitsIteration.nextMo( );
							// Signature validation service 1 is 'enabled'.
							if ( theUpgradeablePlugInUnit instanceof PlugInUnitMoSU_Access ) {
								// A PlugInUnitMoSU_Access unit is checked only when the version
								// handler reports SU_3 support for it. Otherwise it is neither
								// added nor allowed to clear the flag.
								if ( SU_AccessVersionHandler.getInstance().isSupported( "SU_3",
										theUpgradeablePlugInUnit ) ) {
									// The value 1 is taken as enabled, as the comment above the
									// branch states. Any other value clears the flag.
									if ( ( (PlugInUnitMoSU_Access) theUpgradeablePlugInUnit ).getSignatureValidationService( null )  == 1 ) {
										theUpgradeablePlugInUnits.add( theUpgradeablePlugInUnit );
									} else {
										myAllPIUEnabled = false;
									}								
								}
							} else if( isInstanceOfSSW_UpgradeablePlugInUnit( theUpgradeablePlugInUnit ) ) {
								// Reached for units that are not PlugInUnitMoSU_Access but are
								// SSW_UpgradeablePlugInUnit. Units of neither kind, including when
								// the SSW class can't be loaded, are skipped without touching the
								// flag.
								if ( ((SSW_UpgradeablePlugInUnit) theUpgradeablePlugInUnit).getSignatureValidationService( null ) == 
									1 ) {
									theUpgradeablePlugInUnits.add( theUpgradeablePlugInUnit );
								} else {
									myAllPIUEnabled = false;
								}
							}
						}
					}
				}
	        } else if ( Trace.valid( getClass( ), 22 ) ) {
	        	Trace.debug( getClass( ), 22, "getSignedUpgradeablePlugInUnits()",
	        		"No Upgradeable PlugInUnits exist in the node i.e. no UpgradeablePlugInUnits have been registered in the System Upgrade function." );
	        }

			// The units returned are exactly those that cleared the checks with value 1. The flag
			// records whether any checked unit failed.
			return theUpgradeablePlugInUnits;
		} catch ( Throwable e2 ) {
  			// If an exception stops the scan, the flag keeps whatever value the units seen so far
  			// gave it. It is not reset before the exception is wrapped.
  			Trace.error( getClass( ), "getSignedUpgradeablePlugInUnits()",
			          "Throwable caught when collecting registered upgradeable plug in units." +
			          	"\n\tThrowable data: " + e2, e2 );
	        throw new UpgradeablePIU_HandlerException(
	        	"getUpgradeablePlugInUnits()" +
	        	"\n\tThrowable caught when ." +
	        	"\n\tThrowable data: " + e2 );
		}
	}
	
	/**
	 * <b>Description:</b>
	 * <br>Method to check the res of the getSignedUpgradeablePlugInUnits need to call after read.
	 * <br>
	 * 
	 * @return boolean true if all upg piu have signature
	 * @throws UpgradeablePIU_HandlerException
	 */
	public boolean isAllPIUEnabled( ) throws UpgradeablePIU_HandlerException {
		// Refreshes myAllPIUEnabled.
		getSignedUpgradeablePlugInUnits();
		
		// The value comes from the scan just run. If that scan throws, the exception propagates
		// and no flag is returned.
		return myAllPIUEnabled;
	}
	
    /**
     * Gets all the configured plugInUnit mo:s.
     * 
     * @return All the configured plugInUnit mo:s.
     * @throws UpgradeablePIU_HandlerException
     *             If an error occur.
     */

    public GenericUpgradeablePlugInUnit[] getAllExistingConfiguredPius( )
                            throws UpgradeablePIU_HandlerException {
        // Unlike most methods here, there is no try block, so failures from the registry or the
        // repository propagate unwrapped.
        final String theMethodName = "getAllExistingConfiguredPius()";

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, theMethodName, " " );
        }

        String[] theTypesOfUpgradeablePlugInUnits = ((UpgradeRegistryHandlerInterface) ServiceLocatorFacade
                .getRepository().getService(UpgradeRegistry.class))
                .getPlugInUnitMoTypeNames();

        // A null answer becomes an empty array, so the loop runs zero times and an empty array is
        // returned.
        if (theTypesOfUpgradeablePlugInUnits == null) {
            theTypesOfUpgradeablePlugInUnits = new String[0];
        }

        Vector thePiuVector = new Vector();
        
        for (int index = 0; index < theTypesOfUpgradeablePlugInUnits.length; index++) {
            if (Trace.valid(getClass(), 22)) {
                Trace.debug(getClass(), 22, theMethodName, "PlugInUnit type name: "
                        + theTypesOfUpgradeablePlugInUnits[index] );
            }

            // A null iterator means no MOs of this type exist, and the type is skipped.
            MoIterator theUpgradeablePlugInUnitsIteration = MoRepository
                    .instance().lookupType(theTypesOfUpgradeablePlugInUnits[index]);

            if (theUpgradeablePlugInUnitsIteration != null) {
                while (theUpgradeablePlugInUnitsIteration.hasMoreElements()) {
                    ManagedObject mo = theUpgradeablePlugInUnitsIteration.nextMo();
                    
                    // MOs that aren't GenericUpgradeablePlugInUnit are traced as errors with their
                    // class name and left out, rather than failing a cast.
                    if (mo instanceof GenericUpgradeablePlugInUnit) {
                    	thePiuVector.addElement((GenericUpgradeablePlugInUnit)mo);	
                    	
                    } else {
                    	Trace.error(getClass(), theMethodName, "a piu is configure as " + mo.getClass().getName());
                    }
                }
            }
        }

        // The units are copied into a typed array in the order collected: registry type order,
        // then iteration order.
        GenericUpgradeablePlugInUnit[] returnArray = new GenericUpgradeablePlugInUnit[thePiuVector.size()];
        for (int i = 0; i < thePiuVector.size(); i++) {
        	returnArray[i] = (GenericUpgradeablePlugInUnit)(thePiuVector.elementAt(i));
        }
        return returnArray;
    }


    /**
     * Gets the active SwAllocation Mo for a piu.
     * 
     * @param aPlugInUnit
     *            PIU as input.
     * @param aCoordinator
     *            the coordinator
     * @return The activ SwAllocation mo that is connect to the piu.
     * @throws UpgradeablePIU_HandlerException
     *             If an error occur.
     */
    public SwAllocationMoSU_Access getActiveSwAllocationMo(
                            GenericUpgradeablePlugInUnit aPlugInUnit, Coordinator aCoordinator)
                            throws UpgradeablePIU_HandlerException {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20,
                    "getActiveSwAllocationMo(GenericUpgradeablePlugInUnit aGenericUpgradeablePlugInUnit, Coordinator aCoordinator)",
                    "aGenericUpgradeablePlugInUnit: " + aPlugInUnit + 
                    "\n\taCoordinator: " + SuLib.toString(aCoordinator));
        }

        try {
            // Unlike getSwAllocationsConnectedToPIU, this passes the caller's coordinator and
            // reads only the single allocation. A null allocation is returned as null, since
            // casting null succeeds.
            return (SwAllocationMoSU_Access) aPlugInUnit.getSwAllocation(aCoordinator);
        } catch (Throwable e) {
            Trace.error(getClass(), 
            "getActiveSwAllocationMo(GenericUpgradeablePlugInUnit aGenericUpgradeablePlugInUnit, Coordinator aCoordinator)",
                    "Throwable caught." +
                    "\n\taGenericUpgradeablePlugInUnit: " + aPlugInUnit + 
                    "\n\taCoordinator: " + SuLib.toString(aCoordinator), e);
            // Only the string form of the cause is kept. A failed cast to SwAllocationMoSU_Access
            // also ends here.
            throw new UpgradeablePIU_HandlerException(e.toString());
        }
    }
    
    /**
     * Gets all the configured PlugInUnit and Fan mo:s.
     * 
     * @return All the configured PlugInUnit and Fan mo:s.
     * @throws UpgradeablePIU_HandlerException
     *             If an error occur.
     */
    public GenericUpgradeablePlugInUnit[] getAllConfiguredCelloPius()
                            throws UpgradeablePIU_HandlerException {
        final String theMethodName = "getAllConfiguredCelloPius()";

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, theMethodName, " " );
        }

        // This builds on getAllExistingConfiguredPius, so registry or repository failures
        // propagate from there unwrapped.
        GenericUpgradeablePlugInUnit[] plugInUnitArray = getAllExistingConfiguredPius();

        Vector thePiuVector = new Vector();

        for (int i = 0; i < plugInUnitArray.length; i++) {
            GenericUpgradeablePlugInUnit plugInUnit = plugInUnitArray[i];

            // Only units implementing PlugInUnitMoSU_Access or FanMoSU_Access are kept. Their
            // relative order from the full list is preserved.
            if (plugInUnit instanceof PlugInUnitMoSU_Access
                                    || plugInUnit instanceof FanMoSU_Access) {

                thePiuVector.addElement(plugInUnit);
            }
        }

        GenericUpgradeablePlugInUnit[] returnArray = new GenericUpgradeablePlugInUnit[thePiuVector
                                .size()];

        for (int i = 0; i < thePiuVector.size(); i++) {
            returnArray[i] = (GenericUpgradeablePlugInUnit) (thePiuVector.elementAt(i));
        }

        return returnArray;
    }
	/* (non-Javadoc)
	 * @see se.elnolia.cello.upgradepackage.util.mohandler.upgradeable.UpgradeablePIU_HandlerInterface#lockPIUs(java.util.Vector)
	 */
	public LockPIUsInformation lockPIUs( Vector aPIUsToBeLocked ) throws UpgradeablePIU_HandlerException {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20,
                    "lockPIUs(Vector aPIUsToBeLocked)",
                    "aPIUsToBeLocked: " + aPIUsToBeLocked );
        }
        // The units this call changes from unlocked to locked. This vector is polled below and
        // returned as the second group.
        Vector	thePIUsLockedByUpgrade = new Vector( 1 );
        Vector	thePIUsLockedBeforeUpgrade = new Vector( 1 );
		GenericUpgradeablePlugInUnit	theUpgradeablePlugInUnit = null;
    	PiuTypeMoData	theUpgradeablePlugInUnitPiuTypeMoData = null;
		try {
			// Each element must be a PiuTypeMoData whose plugInUnit is set, as the collect methods
			// build them.
			for ( Iterator	thePIUsIterator = aPIUsToBeLocked.iterator( ); thePIUsIterator.hasNext( ); ) {
				theUpgradeablePlugInUnitPiuTypeMoData = (PiuTypeMoData) thePIUsIterator.next( );
				theUpgradeablePlugInUnit = theUpgradeablePlugInUnitPiuTypeMoData.plugInUnit;
				// Administrative state 0 is 'locked'.
				if ( theUpgradeablePlugInUnit.getAdministrativeState( null ) != 0 ) {
					// Each lock is committed in its own transaction inside setAdministrativeState.
					// If a later unit fails, the units already locked in this loop stay locked and
					// are not returned to the caller.
					setAdministrativeState( theUpgradeablePlugInUnit, 0 );
					thePIUsLockedByUpgrade.addElement( theUpgradeablePlugInUnit );
				} else {
					// Units already at state 0 are not touched. They are returned as the first
					// group.
					thePIUsLockedBeforeUpgrade.addElement( theUpgradeablePlugInUnit );
				}
			}
			// Blocks until every unit this call locked reads 0. Units locked beforehand are not
			// polled.
			waitForPIUsToBeLocked( thePIUsLockedByUpgrade );
			// Example: entries for unit A at state 0 and unit B at state 1. B is set to 0 and
			// polled, and the result is built from ([A], [B]).
			return new LockPIUsInformation( thePIUsLockedBeforeUpgrade, thePIUsLockedByUpgrade );
		} catch ( UpgradeablePIU_HandlerException e1 ) {
	        if ( Trace.valid( getClass( ), 22 ) ) {
	  			Trace.debug( getClass( ), 22, "lockPIUs(Vector aPIUsToBeLocked)",
				          "UpgradeablePIU_HandlerException caught when attempting to lock faulty and/ or non supported PIUs: " +
				          	"\n\ttheUpgradeablePlugInUnit: " + theUpgradeablePlugInUnit +
				          	"\n\tthePIUsLockedByUpgrade: " + thePIUsLockedByUpgrade +
				          	"\n\tthePIUsLockedBeforeUpgrade: " + thePIUsLockedBeforeUpgrade +
				          	"\n\taPIUsToBeLocked: " + aPIUsToBeLocked +
				          "\n\tUpgradeablePIU_HandlerException: " + e1.toString( ) );
	        }
	        // Exceptions from setAdministrativeState or the wait are rethrown unchanged. Without
	        // this clause the Exception clause below would catch and wrap them again.
	        throw e1;
		} catch ( MoAccessException e2 ) {
  			// A MoAccessException from reading a state is traced with the groups built so far,
  			// then wrapped.
  			Trace.error( getClass( ), "lockPIUs(Vector aPIUsToBeLocked)",
				          "Mo access exception caught when attempting to lock faulty and/ or non supported PIUs: " +
				          	"\n\ttheUpgradeablePlugInUnit: " + theUpgradeablePlugInUnit +
						          "\n\tthePIUsLockedByUpgrade: " + thePIUsLockedByUpgrade +
						          "\n\tthePIUsLockedBeforeUpgrade: " + thePIUsLockedBeforeUpgrade +
						          "\n\taPIUsToBeLocked: " + aPIUsToBeLocked +
				          	"\n\tMoAccessException: " + e2.toString( ), e2 );
			throw new UpgradeablePIU_HandlerException(
		          	"Mo access exception caught when attempting to lock faulty and/ or non supported PIUs: " +
		          	"\n\ttheUpgradeablePlugInUnit: " + theUpgradeablePlugInUnit +
			          "\n\tthePIUsLockedByUpgrade: " + thePIUsLockedByUpgrade +
			          "\n\tthePIUsLockedBeforeUpgrade: " + thePIUsLockedBeforeUpgrade +
			          "\n\taPIUsToBeLocked: " + aPIUsToBeLocked +
		          	"\n\ttMoAccessException: " + e2.toString( ) );
		} catch ( Exception e3 ) {
  			// Other exceptions, such as a ClassCastException for an element that isn't a
  			// PiuTypeMoData, are traced and wrapped.
  			Trace.error( getClass( ), "lockPIUs(Vector aPIUsToBeLocked)",
			          "Exception caught when attempting to lock faulty and/ or non supported PIUs: " +
			          	"\n\ttheUpgradeablePlugInUnit: " + theUpgradeablePlugInUnit +
				          "\n\tthePIUsLockedByUpgrade: " + thePIUsLockedByUpgrade +
				          "\n\tthePIUsLockedBeforeUpgrade: " + thePIUsLockedBeforeUpgrade +
				          "\n\taPIUsToBeLocked: " + aPIUsToBeLocked +
			          	"\n\tException: " + e3.toString( ), e3 );
			throw new UpgradeablePIU_HandlerException(
		          	"Exception caught when attempting to lock faulty and/ or non supported PIUs: " +
		          	"\n\ttheUpgradeablePlugInUnit: " + theUpgradeablePlugInUnit +
			          "\n\tthePIUsLockedByUpgrade: " + thePIUsLockedByUpgrade +
			          "\n\tthePIUsLockedBeforeUpgrade: " + thePIUsLockedBeforeUpgrade +
			          "\n\taPIUsToBeLocked: " + aPIUsToBeLocked +
		          	"\n\tException: " + e3.toString( ) );
		}
	}

	/* (non-Javadoc)
	 * @see se.elnolia.cello.upgradepackage.util.mohandler.upgradeable.UpgradeablePIU_HandlerInterface#unlockPIUs(java.util.Vector)
	 */
	public void unlockPIUs( Vector aPIUsToBeUnlocked ) throws UpgradeablePIU_HandlerException {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20,
                    "unlockPIUs(Vector aPIUsToBeUnlocked)",
                    "aPIUsToBeUnlocked: " + aPIUsToBeUnlocked );
        }
		GenericUpgradeablePlugInUnit	theUpgradeablePlugInUnit = null;
		try {
			// Unlike lockPIUs, the elements here are the units themselves, not PiuTypeMoData
			// entries. That is the form of the unit vectors given to LockPIUsInformation by
			// lockPIUs.
			for ( Iterator	thePIUsIterator = aPIUsToBeUnlocked.iterator( ); thePIUsIterator.hasNext( ); ) {
				// Every unit is set to state 1 whatever its current state, each in its own
				// committed transaction. A failure leaves the earlier units unlocked.
				theUpgradeablePlugInUnit = (GenericUpgradeablePlugInUnit) thePIUsIterator.next( );
				// Administrative state 1 is 'unlocked'.
				setAdministrativeState( theUpgradeablePlugInUnit, 1 );				
			}
			// The same Vector is handed to the wait, which may clear it. See the note in
			// waitForPIUsToBeUnlocked.
			waitForPIUsToBeUnlocked( aPIUsToBeUnlocked );
		} catch ( UpgradeablePIU_HandlerException e1 ) {
	        if ( Trace.valid( getClass( ), 22 ) ) {
	  			Trace.debug( getClass( ), 22, "unlockPIUs(Vector aPIUsToBeUnlocked)",
				          "UpgradeablePIU_HandlerException caught when attempting to unlock earlier locked faulty and/ or non supported PIUs: " +
				          	"\n\ttheUpgradeablePlugInUnit: " + theUpgradeablePlugInUnit +
				          	"\n\taPIUsToBeUnlocked: " + aPIUsToBeUnlocked +
				          "\n\tUpgradeablePIU_HandlerException: " + e1.toString( ) );
	        }
	        // Already wrapped by setAdministrativeState or the wait, so it is rethrown rather than
	        // wrapped a second time by the clause below.
	        throw e1;
		} catch ( Exception e3 ) {
  			// Other failures, such as a failed cast of an element, are traced and wrapped.
  			Trace.error( getClass( ), "unlockPIUs(Vector aPIUsToBeUnlocked)",
			          "Exception caught when attempting to unlock earlier locked faulty and/ or non supported PIUs: " +
			          	"\n\ttheUpgradeablePlugInUnit: " + theUpgradeablePlugInUnit +
				          "\n\taPIUsToBeUnlocked: " + aPIUsToBeUnlocked +
			          	"\n\tException: " + e3.toString( ), e3 );
			throw new UpgradeablePIU_HandlerException(
		          	"Exception caught when attempting to unlock earlier locked faulty and/ or non supported PIUs: " +
		          	"\n\ttheUpgradeablePlugInUnit: " + theUpgradeablePlugInUnit +
			          "\n\taPIUsToBeUnlocked: " + aPIUsToBeUnlocked +
		          	"\n\tException: " + e3.toString( ) );
		}
	}

	/* (non-Javadoc)
	 * @see se.elnolia.cello.upgradepackage.util.mohandler.upgradeable.UpgradeablePIU_HandlerInterface#updateUpgradeablePIUSWithProductData()
	 * 
	 * 
	 * This function goes through all the configured Fan and PlugInUnit MOs and, when the connected
	 * PiuType has a product revision, updates the resource attribute of the MO with the product data
	 * of the PiuType connected to it. Other upgradeable PIUs are ignored.
	 * 
	 * 	No check if product number and revision are in UCF table.
	 */
	public boolean updateUpgradeablePIUSWithProductData( ) {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "updateUpgradeablePIUSWithProductData ()" );
        }
		Control	theTransaction = null;
		Coordinator	theCoordinator = null;
		try {
			// All updates receive the coordinator of this one transaction. It is committed after
			// the loop, or rolled back on the first failure.
			theTransaction = Transaction.create( );
			theCoordinator = Transaction.getCoordinator( theTransaction );
			// The units come from getUpgradeablePlugInUnits, so each entry already carries the
			// PiuType product data and the unit. A failure there ends this method with false.
			Iterator theUpgradeablePIUsIterator = getUpgradeablePlugInUnits( ).iterator( );
			PiuTypeMoData theUpgradeablePlugInUnitPiuTypeMoData = null;
			// Both handlers are fetched once before the loop, even when no unit of their kind
			// exists.
			PIU_MO_HandlerInterface thePIU_MO_Handler = ServiceFinder.getPIU_MO_HandlerInterface( );
			FanMO_HandlerInterface theFAN_MO_Handler = ServiceFinder.getFanMO_HandlerInterface( );
			while ( theUpgradeablePIUsIterator.hasNext( ) ) {
				theUpgradeablePlugInUnitPiuTypeMoData = (PiuTypeMoData) theUpgradeablePIUsIterator.next( );
				// A null productRevision, as in the empty entry built for a unit without a
				// PiuType, skips the update for both Fans and PlugInUnits.
				if ( theUpgradeablePlugInUnitPiuTypeMoData.plugInUnit instanceof FanMoSU_Access ) {
					// Update the Fan MO.
					//
					if ( theUpgradeablePlugInUnitPiuTypeMoData.productRevision != null ) {
						if ( Trace.valid( getClass( ), 20 ) ) {
			                Trace.debug(getClass(), 20, "updateUpgradeablePIUSWithProductData()" ,
			                	"Updating the FAN resource" +
			                	"theUpgradeablePlugInUnitPiuTypeMoData: " + theUpgradeablePlugInUnitPiuTypeMoData + ""  );
						}
						// The PiuType is read again from the unit with a null coordinator rather
						// than taken from the entry, then passed with this transaction's
						// coordinator.
						theFAN_MO_Handler.updateFanMO_Resource2( (PiuTypeMoSU_Access) theUpgradeablePlugInUnitPiuTypeMoData.plugInUnit.getPiuType( null ),
							(FanMoSU_Access) theUpgradeablePlugInUnitPiuTypeMoData.plugInUnit, theCoordinator );
					}
				} else if ( theUpgradeablePlugInUnitPiuTypeMoData.plugInUnit instanceof PlugInUnitMoSU_Access ) {
					//Update the PlugInUnit MO.
					//
					if ( theUpgradeablePlugInUnitPiuTypeMoData.productRevision != null ) {
						if ( Trace.valid( getClass( ), 20 ) ) {
			                Trace.debug(getClass(), 20, "updateUpgradeablePIUSWithProductData()",
			                	"Updating the PlugInUnit resource" +
			                	"theUpgradeablePlugInUnitPiuTypeMoData: " + theUpgradeablePlugInUnitPiuTypeMoData  );
						}
						// Passes true as the third argument, where
						// updateUpgradeablePIUsWhereProductNumberIsWildcard passes false for the
						// same handler call.
						thePIU_MO_Handler.updatePIU_MO_Resource(
							(PiuTypeMoSU_Access) theUpgradeablePlugInUnitPiuTypeMoData.plugInUnit.getPiuType( null ),
							(PlugInUnitMoSU_Access) theUpgradeablePlugInUnitPiuTypeMoData.plugInUnit,
							true, theCoordinator );
					}
				} else {
					// Units that are neither Fan nor PlugInUnit MOs are left unchanged and only
					// traced.
					if ( Trace.valid( getClass( ), 20 ) ) {
		                Trace.debug(getClass(), 20, "updateUpgradeablePIUSWithProductData()",
		                	"Ignoring the update of the upgradeable PIU resource due to the wildcard revision is not handled by this U-PIU." +
		                	"\n\ttheCoordinator: " + SuLib.toString( theCoordinator ) +
		                	"\n\ttheUpgradeablePlugInUnitPiuTypeMoData: " + theUpgradeablePlugInUnitPiuTypeMoData  );
					} 
				}
			}
			// The commit runs only when every unit was handled without exception. Only then does
			// the method reach its true return.
			Transaction.commit( theTransaction );
		} catch ( FanMO_HandlerException e1 ) {
			// The three handler exceptions roll back and return false without an error trace. Only
			// the Throwable clause below traces.
			Transaction.rollback( theTransaction );
			return false;
		} catch( PIU_MO_HandlerException e2 ) {
			Transaction.rollback( theTransaction );
			return false;
		} catch ( UpgradeablePIU_HandlerException e3 ) {
			Transaction.rollback( theTransaction );
			return false;
		} 
		catch ( Throwable e5 ) {
			// Anything else, including a failed cast of a PiuType, is traced as an error before
			// the rollback and the false return.
			Trace.error( getClass( ), "updateUpgradeablePIUSWithProductData()", 
				"Throwable caught when trying to update upgradeable resource with PiuType product data." +
				"\n\tThrowable data: " + e5, e5 );
			Transaction.rollback( theTransaction );
			return false;
		}
		// true means the loop finished and the commit returned without throwing.
		return true;
	}
	
	/* (non-Javadoc)
	 * @see se.elnolia.cello.upgradepackage.util.mohandler.upgradeable.UpgradeablePIU_HandlerInterface#updateUpgradeablePIUsWhereProductNumberIsWildcard()
	 */
	public void updateUpgradeablePIUsWhereProductNumberIsWildcard( ) throws UpgradeablePIU_HandlerException {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "updateUpgradeablePIUsWhereProductNumberIsWildcard ()" );
        }
		Control	theTransaction = null;
		Coordinator	theCoordinator = null;
		try {
			// One transaction covers all the resource updates of this method, as in
			// updateUpgradeablePIUSWithProductData.
			theTransaction = Transaction.create( );
			theCoordinator = Transaction.getCoordinator( theTransaction );
			// The unit list comes from getUpgradeablePlugInUnits. An exception from it is rolled
			// back and rethrown unchanged.
			Iterator theUpgradeablePIUsIterator = getUpgradeablePlugInUnits( ).iterator( );
			PiuTypeMoData theUpgradeablePlugInUnitPiuTypeMoData = null;
			PIU_MO_HandlerInterface thePIU_MO_Handler = ServiceFinder.getPIU_MO_HandlerInterface( );
			ProductNumberAndRevision	theUpgradeablePIUProductNumberAndRevision = null;
			while ( theUpgradeablePIUsIterator.hasNext( ) ) {
				theUpgradeablePlugInUnitPiuTypeMoData = (PiuTypeMoData) theUpgradeablePIUsIterator.next( );
				if ( theUpgradeablePlugInUnitPiuTypeMoData.plugInUnit instanceof PlugInUnitMoSU_Access ) {
					//Update the PlugInUnit MO.
					//
					theUpgradeablePIUProductNumberAndRevision =
						thePIU_MO_Handler.getPIU_ProductNumberAndRevision( 
							(PlugInUnitMoSU_Access) theUpgradeablePlugInUnitPiuTypeMoData.plugInUnit );
					// The product number is read from the unit MO itself through the PIU handler,
					// not from its PiuType data. Only an exact '*' leads to the check below.
					if ( ( theUpgradeablePIUProductNumberAndRevision.productNumber != null ) &&
						 ( theUpgradeablePIUProductNumberAndRevision.productNumber.equals( "*" ) ) ) {
						/* 
						 *  A JVM PIU on a non Core MP keeps the wildcard product number;
						 *  the resource of all other PIUs is updated.
						 */
						if ( ( thePIU_MO_Handler.isJVM_PIU( (PlugInUnitMoSU_Access) theUpgradeablePlugInUnitPiuTypeMoData.plugInUnit ) ) &&
							 ( !thePIU_MO_Handler.isCoreMP( (PlugInUnitMoSU_Access) theUpgradeablePlugInUnitPiuTypeMoData.plugInUnit ) ) ){
							// Example: a '*' unit that is a JVM PIU and not on a Core MP keeps '*'
							// and is only traced. A '*' unit that is not a JVM PIU, or is on a
							// Core MP, has its resource rewritten.
							if ( Trace.valid( getClass( ), 20 ) ) {
				                Trace.debug(getClass(), 20, "updateUpgradeablePIUsWhereProductNumberIsWildcard ()" ,
				                	"The PIU is a JVM PIU on a non Core MP i.e. the product number shall be a wildcard." );
							}
						} else {
							if ( Trace.valid( getClass( ), 20 ) ) {
				                Trace.debug(getClass(), 20, "updateUpgradeablePIUsWhereProductNumberIsWildcard()" ,
				                	"Updating the PlugInUnit resource" +
				                	"theUpgradeablePlugInUnitPiuTypeMoData: " + theUpgradeablePlugInUnitPiuTypeMoData  );
							}
							// Passes false as the third argument, where
							// updateUpgradeablePIUSWithProductData passes true, together with this
							// transaction's coordinator.
							thePIU_MO_Handler.updatePIU_MO_Resource(
								(PiuTypeMoSU_Access) theUpgradeablePlugInUnitPiuTypeMoData.plugInUnit.getPiuType( null ),
								(PlugInUnitMoSU_Access) theUpgradeablePlugInUnitPiuTypeMoData.plugInUnit,
								false, theCoordinator );							
						}
					}
				} else {
					// Fans and every other non-PlugInUnitMoSU_Access unit are skipped here.
					if ( Trace.valid( getClass( ), 20 ) ) {
		                Trace.debug(getClass(), 20, "updateUpgradeablePIUsWhereProductNumberIsWildcard()" ,
		                	"Ignoring the update of the upgradeable PIU resource due to the wildcard number is not handled by this U-PIU." +
		                	"\n\ttheCoordinator: " + SuLib.toString( theCoordinator ) +
		                	"\n\ttheUpgradeablePlugInUnitPiuTypeMoData: " + theUpgradeablePlugInUnitPiuTypeMoData  );
					}
				}
			}
			// The commit is reached only when every unit was handled without exception.
			Transaction.commit( theTransaction );
		} catch( PIU_MO_HandlerException e2 ) {
			// Unlike updateUpgradeablePIUSWithProductData, failures here are thrown, not turned
			// into false. The handler exception keeps only its string form.
			Transaction.rollback( theTransaction );
			throw new UpgradeablePIU_HandlerException( e2.toString( ) );
		} catch ( UpgradeablePIU_HandlerException e3 ) {
			Transaction.rollback( theTransaction );
			// An exception from getUpgradeablePlugInUnits is already of this type and passes
			// through after the rollback.
			throw e3;
		} catch ( Throwable e5 ) {
			// Any other Throwable is traced as an error, rolled back and wrapped with only its
			// string form.
			Trace.error( getClass( ), "updateUpgradeablePIUsWhereProductNumberIsWildcard ()", 
				"Throwable caught when trying to update upgradeable resource where product number" +
				"is a wildcard and it should not have been that." +
				"\n\tThrowable data: " + e5, e5 );
			Transaction.rollback( theTransaction );
			throw new UpgradeablePIU_HandlerException( e5.toString( ) );
		}
	}

	/**
	 * Set the administrative state.
	 * 
	 * @param anUpgradeablePlugInUnit The GenericUpgradeablePlugInUnit whose administrative state is set.
	 * @param aAdministrativeState The administrative state to set.
	 * 
	 * @throws UpgradeablePIU_HandlerException
	 */
	private void setAdministrativeState( 
									GenericUpgradeablePlugInUnit anUpgradeablePlugInUnit,
									int aAdministrativeState ) throws UpgradeablePIU_HandlerException {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20,
                    "setAdministrativeState(GenericUpgradeablePlugInUnit anUpgradeablePlugInUnit, int anAdministrativeState)",
                    "anUpgradeablePlugInUnit: " + anUpgradeablePlugInUnit +
                    	"\n\tanAdministrativeState: " + aAdministrativeState );
        }
        Control	theOngoingTransaction = null;
		try {
	        // Each call opens, uses and commits its own transaction, so the new state is committed
	        // before the method returns and is independent of any caller transaction.
	        theOngoingTransaction = TransactionServiceImpl.instance( ).getTransactionFactory( ).create( 3600 );
	        Coordinator theCoordinator = theOngoingTransaction.getCoordinator( );
	        // Buffered trace output is written out to the trace file before the state change is
	        // requested.
	        Trace.flushToTraceFile( );
			anUpgradeablePlugInUnit.setAdministrativeState( aAdministrativeState, theCoordinator );
            theOngoingTransaction.getTerminator().commit();
		} catch ( MoAccessException e1 ) {
            Trace.error(getClass(),
                    "setAdministrativeState(GenericUpgradeablePlugInUnit anUpgradeablePlugInUnit, int anAdministrativeState)",
                    "MoAccessException caught when trying to set the adminsitrative state for an UpgradeablePlugInUnit." +
                    	"\n\tanUpgradeablePlugInUnit: " + anUpgradeablePlugInUnit +
                    	"\n\tanAdministrativeState: " + aAdministrativeState +
                    	"\n\tMoAccessException data: " + e1.toString( ), e1);
            // Rolled back through the Transaction helper, then wrapped so callers see only
            // UpgradeablePIU_HandlerException.
            Transaction.rollback( theOngoingTransaction );
            throw new UpgradeablePIU_HandlerException(
	            "MoAccessException caught when trying to set the adminsitrative state for an UpgradeablePlugInUnit." +
                	"\n\tanUpgradeablePlugInUnit: " + anUpgradeablePlugInUnit +
                	"\n\tanAdministrativeState: " + aAdministrativeState +
                	"\n\tMoAccessException data: " + e1.toString( ) );
		} catch ( Exception e2 ) {
            Trace.error(getClass(),
                    "setAdministrativeState(GenericUpgradeablePlugInUnit anUpgradeablePlugInUnit, int anAdministrativeState)",
                    "Exception caught when trying to set the adminsitrative state for an UpgradeablePlugInUnit." +
                    	"\n\tanUpgradeablePlugInUnit: " + anUpgradeablePlugInUnit +
                    	"\n\tanAdministrativeState: " + aAdministrativeState +
                    	"\n\tException data: " + e2.toString( ), e2 );
            // Same rollback and wrapping for any other exception from the transaction service or
            // the MO.
            Transaction.rollback( theOngoingTransaction );
            throw new UpgradeablePIU_HandlerException(
	            "Exception caught when trying to set the adminsitrative state for an UpgradeablePlugInUnit." +
                	"\n\tanUpgradeablePlugInUnit: " + anUpgradeablePlugInUnit +
                	"\n\tanAdministrativeState: " + aAdministrativeState +
                	"\n\tException data: " + e2.toString( ) );
		}
	}

	/**
	 * Waits until all the given PIUs have administrative state 'locked'.
	 * Polls once a second and logs the PIUs still waited for every tenth poll.

	 * @param aWaitingForPIUsToBeLocked
	 * @throws UpgradeablePIU_HandlerException
	 */
	private void waitForPIUsToBeLocked( Vector aWaitingForPIUsToBeLocked ) throws UpgradeablePIU_HandlerException {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20,
                    "waitForPIUsToBeLocked(Vector aWaitingForPIUsToBeLocked)",
                    "aWaitingForPIUsToBeLocked: " + aWaitingForPIUsToBeLocked );
        }
		try {
			boolean theVectorHasNoElements = false;
			GenericUpgradeablePlugInUnit	theUpgradeablePlugInUnit = null;
            // SFS is the argument to TimeHandler.sleep before each poll. SFD is the number of
            // pending polls between progress messages.
            final int SFS = 1000;
            final int SFD = 10;
            // Counts pending polls since the last progress message. Example: the message is
            // written on pending polls 10, 20, 30, because after each message the counter restarts
            // at 1.
            int sfcount = 1;
            // Collects the units still not at 0 during one poll. It is cleared after copying so
            // the next poll starts empty.
            Vector	theWaitingForPIUsToBeLockedVector = new Vector( aWaitingForPIUsToBeLocked.size( ) );
            while ( theVectorHasNoElements == false ) {
                // The sleep comes before the first check, so even an empty list returns only after
                // one sleep.
                TimeHandler.sleep(SFS);
    			for ( Iterator thePIUsIterator = aWaitingForPIUsToBeLocked.iterator( ); thePIUsIterator.hasNext( ); ) {
    				theUpgradeablePlugInUnit = (GenericUpgradeablePlugInUnit) thePIUsIterator.next( );
    				// A unit counts as pending while its administrative state is anything other
    				// than 0.
    				if ( theUpgradeablePlugInUnit.getAdministrativeState( null ) != 0 ) {
						theWaitingForPIUsToBeLockedVector.addElement( theUpgradeablePlugInUnit );
    				}
    			}
    			if ( !theWaitingForPIUsToBeLockedVector.isEmpty( ) ) {
        			// Keep waiting for the PIUs that are not locked yet.
        			//
                    aWaitingForPIUsToBeLocked = (Vector) theWaitingForPIUsToBeLockedVector.clone();
                    // Only the local parameter was replaced by a clone. The caller's vector,
                    // thePIUsLockedByUpgrade in lockPIUs, is untouched, so the returned result
                    // still lists every unit the call locked.
                    theWaitingForPIUsToBeLockedVector.clear();

                    // The progress message lists only the units still pending at that poll.
                    if(sfcount >= SFD) {
                        Trace.info(getClass(), 
                        	"waitForPIUsToBeLocked(Vector aWaitingForPIUsToBeLocked)",
                        	"The upgrade logic waits for all faulty-/ non supported- PIUs to be locked" +
                        	" before it can proceed with the execution of the upgrade." +
                        	"\n\tThe PIUs to be locked are: " + aWaitingForPIUsToBeLocked );
                        sfcount=1;
                    } else {
                        sfcount++;
                    }
    			} else {
    				// There is no limit on the number of polls. The loop ends only here, when a
    				// poll finds every unit at 0, or through an exception.
    				theVectorHasNoElements = true;
    			}
            }
		} catch ( MoAccessException e1 ) {
            // A MoAccessException from reading a state ends the wait. The message lists the units
            // still pending.
            Trace.error(getClass(),
                    "waitForPIUsToBeLocked(Vector aWaitingForPIUsToBeLocked)",
                    "MoAccessException caught when the upgrade logic waits for all faulty-/ non supported- PIUs to be locked" +
                    	"\n\tbefore it can proceed with the execution of the upgrade." +
                    	"\n\tThe PIUs to be locked are: " + aWaitingForPIUsToBeLocked +
                    	"\n\tMoAccessException data: " + e1.toString( ), e1);
            throw new UpgradeablePIU_HandlerException(
	            "MoAccessException caught when the upgrade logic waits for all faulty-/ non supported- PIUs to be locked" +
                	"\n\tbefore it can proceed with the execution of the upgrade." +
	            	"\n\tThe PIUs to be locked are: " + aWaitingForPIUsToBeLocked +
                	"\n\tMoAccessException data: " + e1.toString( ) );
		} catch ( Exception e2 ) {
            Trace.error(getClass(),
                    "waitForPIUsToBeLocked(Vector aWaitingForPIUsToBeLocked)",
                    "Exception caught when the upgrade logic waits for all faulty-/ non supported- PIUs to be locked" +
                    	"\n\tbefore it can proceed with the execution of the upgrade." +
                    	"\n\tThe PIUs to be locked are: " + aWaitingForPIUsToBeLocked +
                    	"\n\tException data: " + e2.toString( ), e2 );
            throw new UpgradeablePIU_HandlerException(
	            "Exception caught when the upgrade logic waits for all faulty-/ non supported- PIUs to be locked" +
                	"\n\tbefore it can proceed with the execution of the upgrade." +
                	"\n\tThe PIUs to be locked are: " + aWaitingForPIUsToBeLocked +
                	"\n\tException data: " + e2.toString( ) );
		}
	}

	/**
	 * Waits for any locked PIUs to be unlocked again.

	 * @param aWaitingForPIUsToBeUnlocked
	 * @throws UpgradeablePIU_HandlerException
	 */
	private void waitForPIUsToBeUnlocked( Vector aWaitingForPIUsToBeUnlocked ) throws UpgradeablePIU_HandlerException {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20,
                    "waitForPIUsToBeUnlocked(Vector aWaitingForPIUsToBeUnlocked)",
                    "aWaitingForPIUsToBeUnlocked: " + aWaitingForPIUsToBeUnlocked );
        }
		try {
			boolean theVectorHasNoElements = false;
			GenericUpgradeablePlugInUnit	theUpgradeablePlugInUnit = null;
            final int SFS = 1000;
            final int SFD = 10;
            int sfcount = 1;
            // Collects the units still not at 1 during one poll. It is cleared after copying so
            // the next poll starts empty.
            Vector	theWaitingForPIUsToBeUnlockedVector = new Vector( aWaitingForPIUsToBeUnlocked.size( ) );
            while ( theVectorHasNoElements == false ) {
                // As in the lock wait, the sleep precedes each check, so at least one sleep always
                // happens.
                TimeHandler.sleep(SFS);
    			for ( Iterator thePIUsIterator = aWaitingForPIUsToBeUnlocked.iterator( ); thePIUsIterator.hasNext( ); ) {
    				theUpgradeablePlugInUnit = (GenericUpgradeablePlugInUnit) thePIUsIterator.next( );
    				// A unit counts as pending while its administrative state is anything other
    				// than 1.
    				if ( theUpgradeablePlugInUnit.getAdministrativeState( null ) != 1 ) {
						theWaitingForPIUsToBeUnlockedVector.addElement( theUpgradeablePlugInUnit );
    				}
    			}
    			// When units are still pending, the current vector is cleared and replaced by a
    			// clone of the pending ones. On the first such poll, the cleared vector is the one
    			// passed to unlockPIUs, so that argument is empty afterwards. Later clears act
    			// only on clones.
    			if ( !theWaitingForPIUsToBeUnlockedVector.isEmpty( ) ) {
        			// Keep waiting for the PIUs that are not unlocked yet.
        			//
                    aWaitingForPIUsToBeUnlocked.clear();
                    aWaitingForPIUsToBeUnlocked = (Vector) theWaitingForPIUsToBeUnlockedVector.clone();
                    theWaitingForPIUsToBeUnlockedVector.clear();

                    // Progress is traced on every tenth pending poll, with the counter then reset
                    // to 1, as in the lock wait.
                    if(sfcount >= SFD) {
                        Trace.info(getClass(), 
                        	"waitForPIUsToBeUnlocked(Vector aWaitingForPIUsToBeUnlocked)",
                        	"The upgrade logic waits for PIUs to be unlocked (the PIUs that were locked by the upgrade" +
                        	"\n\tlogic due to they where faulty or not supported by the upgrade package." +
                        	"\n\tThe PIUs to be unlocked are: " + aWaitingForPIUsToBeUnlocked );
                        sfcount=1;
                    } else {
                        sfcount++;
                    }
    			} else {
    				// There is no poll limit. This is the only normal exit, reached when every
    				// unit reads 1.
    				theVectorHasNoElements = true;
    			}
            }
		} catch ( MoAccessException e1 ) {
            // A MoAccessException from a state read ends the wait. The message lists the units
            // still pending.
            Trace.error(getClass(),
                    "waitForPIUsToBeUnlocked(Vector aWaitingForPIUsToBeUnlocked)",
                    "MoAccessException caught when the upgrade logic waits for all faulty-/ non supported- PIUs to be locked" +
                    	"\n\tbefore it can proceed with the execution of the upgrade." +
                    	"\n\tThe PIUs to be locked are: " + aWaitingForPIUsToBeUnlocked +
                    	"\n\tMoAccessException data: " + e1.toString( ), e1);
            throw new UpgradeablePIU_HandlerException(
	            "MoAccessException caught when the upgrade logic waits for all faulty-/ non supported- PIUs to be locked" +
                	"\n\tbefore it can proceed with the execution of the upgrade." +
	            	"\n\tThe PIUs to be locked are: " + aWaitingForPIUsToBeUnlocked +
                	"\n\tMoAccessException data: " + e1.toString( ) );
		} catch ( Exception e2 ) {
            Trace.error(getClass(),
                    "waitForPIUsToBeUnlocked(Vector aWaitingForPIUsToBeUnlocked)",
                    "Exception caught when the upgrade logic waits for all faulty-/ non supported- PIUs to be locked" +
                    	"\n\tbefore it can proceed with the execution of the upgrade." +
                    	"\n\tThe PIUs to be locked are: " + aWaitingForPIUsToBeUnlocked +
                    	"\n\tException data: " + e2.toString( ), e2 );
            throw new UpgradeablePIU_HandlerException(
	            "Exception caught when the upgrade logic waits for all faulty-/ non supported- PIUs to be locked" +
                	"\n\tbefore it can proceed with the execution of the upgrade." +
                	"\n\tThe PIUs to be locked are: " + aWaitingForPIUsToBeUnlocked +
                	"\n\tException data: " + e2.toString( ) );
		}
	}
	
	/**
	 * <b>Description:</b>
	 * <br>check if ManagedObject is type Pgm..

	 * @param aChild
	 * @return true if is Pgm
	 */
	public boolean checkIfPgm(ManagedObject aChild) {
		// True for any GenericProgramBase, subclasses included. Null gives false because
		// instanceof is false for null.
		if (aChild instanceof GenericProgramBase) {
			
            if (Trace.valid(getClass(), 20)) {
                Trace.debug(getClass(), 20,
                        "checkIfPgm(ManagedObject aChild)  ",
                           "Returning true." );
            }
			return true;
		} else {
			
            if (Trace.valid(getClass(), 20)) {
                Trace.debug(getClass(), 20,
                        "checkIfPgm(ManagedObject aChild)  ",
                           "Returning false." );
            }
			return false;
		}		
	}
	
	/**
	 * <b>Description:</b>
	 * <br>check if the Upgradeable plugin unit has a program as a 
	 * descendant(maximum as a great-grandchild of the Piu). If any program
	 * exist under Piu, return true. If not or Piu doesn't have children, return false.

	 * @param anUpgradeablePlugInUnit
	 * @return true if a program exists.
	 */
	public boolean checkForPgmUnderUpgradeablePIU(GenericUpgradeablePlugInUnit anUpgradeablePlugInUnit) {
		
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20,
                    "checkForPgmUnderUpgradeablePIU(GenericUpgradeablePlugInUnit anUpgradeablePlugInUnit) " );
        }

		// Searches depth-first over at most three levels below the unit: children, grandchildren
		// and great-grandchildren. Deeper MOs are never examined.
		MoIterator childrenOfPIU = anUpgradeablePlugInUnit.getChildren();
		MoIterator childrenOfChild;
		MoIterator childrenOfGrandChild;
		
		// A null iterator at any level means that branch has no children and is skipped.
		if (childrenOfPIU != null){
			while (childrenOfPIU.hasMoreElements()){
				ManagedObject aPiuChild= childrenOfPIU.nextMo();
				
				// Returns at the first program found, so later siblings are not visited.
				if (checkIfPgm(aPiuChild) == true){
					
                    if (Trace.valid(getClass(), 20)) {
                        Trace.debug(getClass(), 20,
                                "checkForPgmUnderUpgradeablePIU(GenericUpgradeablePlugInUnit anUpgradeablePlugInUnit) ",
                                "Program under PIU found.");
                    }
					
					return true;
				} else {

					// The search descends only into children that are not programs.
					childrenOfChild = aPiuChild.getChildren();
					
					if (childrenOfChild != null){
						while (childrenOfChild.hasMoreElements()){
							ManagedObject aChild = childrenOfChild.nextMo();
							
							if (checkIfPgm(aChild) == true){
								
                                if (Trace.valid(getClass(), 20)) {
                                    Trace.debug(getClass(), 20,
                                            "checkForPgmUnderUpgradeablePIU(GenericUpgradeablePlugInUnit anUpgradeablePlugInUnit) ",
                                            "PIU's grandchild is a program.");
                                }
								
								return true;
							} else {
	
								childrenOfGrandChild = aChild.getChildren();
								
								// Example: PIU > C > G > P, where only P is a program. C and G
								// fail checkIfPgm, P is found in the innermost loop, and true is
								// returned. A program one level below P's level would give false.
								if (childrenOfGrandChild != null){
									while(childrenOfGrandChild.hasMoreElements()) {
										ManagedObject aGrandChild = childrenOfGrandChild.nextMo();
										if (checkIfPgm(aGrandChild) == true){
											
                                            if (Trace.valid(getClass(), 20)) {
                                                Trace.debug(getClass(), 20,
                                                        "checkForPgmUnderUpgradeablePIU(GenericUpgradeablePlugInUnit anUpgradeablePlugInUnit) ",
                                                        "PIU's great grandchild is a program.");
                                            }
											
											return true;
										} 
										else{
											continue;
										}							
	
									}
								}
							}
						}
					}
				}
			}
		}
		// Reached when all three levels were searched without finding a program, or when the unit
		// has no children.
		return false;

	}
		
	/* (non-Javadoc)
	 * @see se.elnolia.cello.upgradepackage.util.mohandler.upgradeable.UpgradeablePIU_HandlerInterface#getPiuTypesForAllExistingConfiguredUpgradeablePIUs()
	 */
	public Collection getPiuTypesForAllExistingConfiguredUpgradeablePIUs( )
										throws UpgradeablePIU_HandlerException {
    	final String theMethodName = "getPiuTypesForAllExistingConfiguredUpgradeablePIUs()";
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20,
            	theMethodName );
        }
        GenericUpgradeablePlugInUnit theGenericUpgradeablePlugInUnit = null;
        PiuTypeMoSU_Access thePiuTypeMoSU_Access = null;
        try {
	        // A LinkedList keeps duplicates, so a PiuType shared by several units is added once
	        // per unit, in the order of getAllConfiguredUpgradeablePIUs.
	        Collection thePiuTypesForAllExistingConfiguredUpgradeablePIUs = new LinkedList( );
        	for ( Iterator theAllConfiguredUpgradeablePIUsIterator = getAllConfiguredUpgradeablePIUs( ).iterator( ); 
        		theAllConfiguredUpgradeablePIUsIterator.hasNext( ); ) {
        		theGenericUpgradeablePlugInUnit = (GenericUpgradeablePlugInUnit)theAllConfiguredUpgradeablePIUsIterator.next( );
        		// getPiuType is called once here to test for null and again for the add below. The
        		// value added comes from the second call.
        		thePiuTypeMoSU_Access = (PiuTypeMoSU_Access)theGenericUpgradeablePlugInUnit.getPiuType( null );
                if ( thePiuTypeMoSU_Access != null ) {
                	thePiuTypesForAllExistingConfiguredUpgradeablePIUs.add( theGenericUpgradeablePlugInUnit.getPiuType( null ) );
                } else {
    	            // Units without a PiuType are left out and traced at info level, so the result
    	            // can be shorter than the unit list.
    	            Trace.info( getClass(), theMethodName,
    	                new StringBuffer( ).append( "The Upgradeable PIU didn't have any connected PiuType " ).
                			append( "and is therefor ignored." ).
                			append( "\n\ttheGenericUpgradeablePlugInUnit: " ).
                				append( theGenericUpgradeablePlugInUnit ).
                				toString( ) );
                }
        	}
            if (Trace.valid(getClass(), 21)) {
                Trace.debug(getClass(), 21,
                		theMethodName,
            	    new StringBuffer( ).append( "RETURNS - thePiuTypesForAllExistingConfiguredUpgradeablePIUs: " ).
        	    		append( thePiuTypesForAllExistingConfiguredUpgradeablePIUs ).toString( ) );
            }
            // The result holds PiuType MOs, not PiuTypeMoData entries.
            return thePiuTypesForAllExistingConfiguredUpgradeablePIUs;
        } catch ( Throwable theThrowable ) {
            // Any Throwable, including one wrapped already by getAllConfiguredUpgradeablePIUs, is
            // traced and wrapped again with the class and method name.
            Trace.error( getClass(), theMethodName, "Throwable caught.", theThrowable );
            throw new UpgradeablePIU_HandlerException(
                    new StringBuffer( ).append( "Class name: " ).append( this.getClass( ).getName( ) ).append( "\n\t" ).
                    	append( theMethodName ).append( "\n\tThrowable caught." ).
                    	append( "\n\tOriginal Throwable: " ).append( theThrowable ).toString( ) );
        }
	}
	/* (non-Javadoc)
	 * @see se.elnolia.cello.upgradepackage.util.mohandler.upgradeable.UpgradeablePIU_HandlerInterface#getAllConfiguredUpgradeablePIUs( )
	 */
	public Collection getAllConfiguredUpgradeablePIUs( ) throws UpgradeablePIU_HandlerException {
    	final String theMethodName = "getAllConfiguredUpgradeablePIUs()";
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20,
            	theMethodName );
        }
		
		try {
	        String[] theTypesOfUpgradeablePlugInUnits = ( (UpgradeRegistryHandlerInterface ) ServiceLocatorFacade.getRepository().getService( UpgradeRegistry.class ) ).getPlugInUnitMoTypeNames( );
	        // A null answer becomes an empty array, so an empty list is returned rather than an
	        // exception.
	        if ( ( theTypesOfUpgradeablePlugInUnits == null ) ) {
	        	theTypesOfUpgradeablePlugInUnits = new String[0];
	        }			  
	        // A LinkedList preserves registry type order, then iteration order within each type.
	        Collection theUpgradeablePIUs = new LinkedList( );
        	GenericUpgradeablePlugInUnit theGenericUpgradeablePlugInUnit = null;
	        for ( int index = 0; index < theTypesOfUpgradeablePlugInUnits.length; index++ ) {
	            if ( Trace.valid( getClass( ), 22 ) ) {
	      			Trace.debug( getClass( ),	22, theMethodName,
	      				new StringBuffer( ).append( "The upgradeable PIU type name: " ).
	      					append( theTypesOfUpgradeablePlugInUnits[ index ] ).toString( ) );
	            }
	        	MoIterator theMoIterator = MoRepository.instance( ).lookupType( theTypesOfUpgradeablePlugInUnits[ index ] );
	            if ( theMoIterator != null ) {
            		while ( theMoIterator.hasMoreElements( ) ) {
            			ManagedObject mo = theMoIterator.nextMo();
            			// MOs that aren't GenericUpgradeablePlugInUnit are skipped with an info
            			// trace. getAllExistingConfiguredPius does the same filtering but traces
            			// at error level.
            			if(mo instanceof GenericUpgradeablePlugInUnit) {
            				theGenericUpgradeablePlugInUnit = (GenericUpgradeablePlugInUnit)mo;
                			theUpgradeablePIUs.add( theGenericUpgradeablePlugInUnit );
            			} else {
                            Trace.info( getClass(), theMethodName,
                                new StringBuffer( ).append( "The supposed upgradeable PIU was not of type GenericUpgradeablePlugInUnit " ).
                                		append( "and is therefor ignored." ).
                                		append( "\n\ttheSupposedUpgradeablePIU: " ).append( mo ).
                                		toString( ) );
            			}
            		}
				}
	        }
            if (Trace.valid(getClass(), 21)) {
                Trace.debug(getClass(), 21,
                		theMethodName,
            	    new StringBuffer( ).append( "RETURNS - theUpgradeablePIUs: " ).
        	    		append( theUpgradeablePIUs ).toString( ) );
            }
        	// The units themselves are returned, without PiuType data, whatever their state.
        	return theUpgradeablePIUs;
        } catch ( Throwable theThrowable ) {
            // Unlike getAllExistingConfiguredPius, every Throwable here is caught and wrapped with
            // the class and method name.
            Trace.error( getClass(), theMethodName, "Throwable caught.", theThrowable );
            throw new UpgradeablePIU_HandlerException(
                    new StringBuffer( ).append( "Class name: " ).append( this.getClass( ).getName( ) ).append( "\n\t" ).
                    	append( theMethodName ).append( "\n\tThrowable caught." ).
                    	append( "\n\tOriginal Throwable: " ).append( theThrowable ).toString( ) );
		}
	}
	
}
