/*
 * Reads and changes the managed objects for plug-in units and fans in the node during a software
 * upgrade, using the MO repository, the upgrade registry and the handlers that ServiceFinder
 * returns. The bulk methods walk every registered upgradeable plug-in unit type and clear, collect
 * or relink each unit's PiuType relation, each in its own transaction. The attribute methods pass
 * through private overloads that retry once on FroNotAccessibleException. The resource methods
 * copy PiuType product data onto a unit, with "*" wildcards for some JVM units below SU_2. The
 * class has no fields; all state lives in the MOs and services.
 */
package se.elnolia.cello.upgradepackage.util.mohandler.piu;

import java.util.Collection;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

import se.elnolia.cello.equipment.GenericUpgradeablePlugInUnit;
import se.elnolia.cello.equipment.UpgradeablePlugInUnit;
import se.elnolia.cello.equipment.UpgradeablePlugInUnit2;
import se.elnolia.cello.equipment.intma.PiuTypeAccess;
import se.elnolia.cello.equipment.suaccess.FanMoSU_Access;
import se.elnolia.cello.equipment.suaccess.PiuMoAttributesInformation;
import se.elnolia.cello.equipment.suaccess.PlugInUnitMoSU_Access;
import se.elnolia.cello.equipment.suaccess.SlotMoSU_Access;
import se.elnolia.cello.managedelement.meaccess.MO_HandlerException;
import se.elnolia.cello.managedelement.suaccess.FroRequestFailedInformationException;
import se.elnolia.cello.managedelement.suaccess.ManagedElementMoSU_Access;
import se.elnolia.cello.mao.RestartRejectedException;
import se.elnolia.cello.mao.SingletonMoFactory;
import se.elnolia.cello.moframework.FroNotAccessibleException;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoFactoryMgr;
import se.elnolia.cello.moframework.MoIterator;
import se.elnolia.cello.moframework.MoRepository;
import se.elnolia.cello.su.util.versionhandler.SU_AccessVersionHandler;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumberAndRevision;
import se.elnolia.cello.support.servloc.ServiceLocatorFacade;
import se.elnolia.cello.swmanagement.suaccess.PiuTypeMoSU_Access;
import se.elnolia.cello.transaction.Control;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.transaction.TransactionServiceImpl;
import se.elnolia.cello.upgradepackage.control.UpgradeRegistry;
import se.elnolia.cello.upgradepackage.control.UpgradeRegistryHandlerInterface;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.upgrade.step.rebootpiuupgrade.PIU_AdmStateHandler;
import se.elnolia.cello.upgradepackage.util.library.SuLib;
import se.elnolia.cello.upgradepackage.util.mohandler.factory.MO_HandlerFactoryInterface;
import se.elnolia.cello.upgradepackage.util.mohandler.fan.FanMO_HandlerException;
import se.elnolia.cello.upgradepackage.util.mohandler.jvm.JvmMO_HandlerException;
import se.elnolia.cello.upgradepackage.util.mohandler.jvm.NotAbleToReadJVM_RPU_DataException;
import se.elnolia.cello.upgradepackage.util.mohandler.piutype.PiuTypeDefinitionMissingInUpgradeControlFileException;
import se.elnolia.cello.upgradepackage.util.mohandler.piutype.PiuTypeMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.mohandler.piutype.PiuTypeMoData;
import se.elnolia.cello.upgradepackage.util.mohandler.upgradeable.UpgradeablePIU_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;
import se.elnolia.cello.upgradepackage.util.transaction.Transaction;

/**
  * This MO handler provides access to the MO's that define the PlugInUnits that could have an upgradeable programmable resource i.e.
  * it provides access to PlugInUnit and Fan MO's.
  */
public class PIU_MO_Handler implements PIU_MO_HandlerInterface {

	/**
	 * The constructor.
	 * @param aMO_HandlerFactoryInterface the MO handler factory interface
	 */
	public PIU_MO_Handler( final MO_HandlerFactoryInterface aMO_HandlerFactoryInterface ) {
		// The trace message is only built when Trace.valid accepts the level, so a disabled trace
		// costs a single check. Every public entry point in this class opens with the same guarded
		// debug call at level 20.
		if(Trace.valid(getClass(), 20)){
			Trace.debug (
					getClass(),
					20,
					"PIU_MO_Handler(MO_HandlerFactoryInterface aMO_HandlerFactoryInterface)" );
		}
	}

	/**
	 * @see se.elnolia.cello.upgradepackage.util.mohandler.piu.PIU_MO_HandlerInterface#clearAllPiuTypesReferencedByPlugInUnit()
	 */
	public void clearAllPiuTypesReferencedByPlugInUnit()
	throws MO_HandlerException, ClearAllPiuTypesReferencedByPlugInUnitException {

		if(Trace.valid(getClass(), 20)){
			Trace.debug (
					getClass(),
					20,
					"clearAllPiuTypesReferencedByPlugInUnit ()" );
		}

		// These are declared outside the try so the per-unit catch can still reach the transaction
		// opened for the unit that failed and roll it back. They are reassigned for each unit that
		// has a PiuType relation to clear.
		GenericUpgradeablePlugInUnit   currentUpgradeablePiu = null;
		Control                        transaction           = null;
		Coordinator                    coordinator           = null;

		try {
			// Get all Upgradeable PlugInUnit MOs.
			UpgradeRegistryHandlerInterface upgradeRegHanlder = (UpgradeRegistryHandlerInterface) ServiceLocatorFacade.getRepository().getService( UpgradeRegistry.class );
			// The registry gives the MO type names under which upgradeable plug-in units were
			// registered. Each name is later passed to MoRepository.lookupType, so the outer loop
			// makes one repository lookup per type and the inner loop visits every instance of
			// that type. For example, two registered names give two lookups.
			String [] types = upgradeRegHanlder.getPlugInUnitMoTypeNames();

			// A null or empty list of type names means there is nothing to clear. The method
			// traces that and returns before any transaction is created, and the caller gets a
			// normal return, not an exception.
			if (types== null || types.length == 0) {
				if( Trace.valid( getClass(), 22 ) ) {
					Trace.debug (
							getClass(),
							22,
							"clearAllPiuTypesReferencedByPlugInUnit ()",
							"No Upgradeable PlugInUnits exist in the node " +
							"i.e. no UpgradeablePlugInUnits have been registered in the Upgrade Package function." );
				}
				return;
			} else {
				if( Trace.valid( getClass(), 22 ) ) {
					Trace.debug (
							getClass(),
							22,
							"clearAllPiuTypesReferencedByPlugInUnit ()",
							"Registered Plug In Units are: " + SuLib.toString( types) );
				}
			}

			// The same iterator variable is reused for each type name. It is replaced on every
			// pass of the outer loop.
			MoIterator allPlugInUnits = null;

			for (int i=0; i < types.length; i++) {
				if( Trace.valid( getClass(), 22 ) ) {
					Trace.debug (
							getClass(),
							22,
							"clearAllPiuTypesReferencedByPlugInUnit ()",
					"Collecting referenced PiuType MOs for plugInUnits of type: " + types[i]);
				}
				// lookupType may return null for a type that has no instances. The null check
				// skips that type, and the next registered name is tried.
				allPlugInUnits = MoRepository.instance().lookupType(types[i]);
				if (allPlugInUnits != null) {
					while ( allPlugInUnits.hasMoreElements() ) {
						// Any failure on one unit ends the whole method. The catch rolls back that
						// unit's open transaction and throws, but units whose transactions were
						// already committed earlier in the loop stay cleared. The method is not
						// all-or-nothing across units.
						try {
							// Get the upgradeable PlugInUnit MO
							currentUpgradeablePiu = (GenericUpgradeablePlugInUnit)allPlugInUnits.nextMo();

							// Get the PiuType MO the upgradeable PlugInUnit MO references
							if (currentUpgradeablePiu.getPiuType(null) != null) {

								// Each unit gets its own transaction from the transaction factory,
								// created with the value 3600. It is committed right after the
								// relation is set to null, so a later failure in the loop cannot
								// undo this unit.
								transaction = (Control)TransactionServiceImpl.instance().getTransactionFactory().create(3600);
								coordinator = transaction.getCoordinator();

								if( Trace.valid( getClass(), 22 ) ) {
									Trace.debug (
											getClass(),
											22,
											"clearAllPiuTypesReferencedByPlugInUnit ()",
											"The plugInUnit MO '" + currentUpgradeablePiu + "' relation to PiuType '" + currentUpgradeablePiu.getPiuType(null) + "' is set to 'null'");
								}

								// Clear the reference to the PiuType MO
								currentUpgradeablePiu.setPiuTypeForSwUpgrade(null, coordinator);
								// The clear becomes final only at this commit. If
								// setPiuTypeForSwUpgrade throws, control goes to the catch and
								// this transaction is rolled back instead.
								transaction.getTerminator().commit();

							} else {
								// A unit with no PiuType is left untouched. Its SwAllocation
								// relation is read only so the trace can tell apart a unit with
								// neither relation from one that has a SwAllocation.
								ManagedObject theSwAllocation = currentUpgradeablePiu.getSwAllocation(null);
								if (theSwAllocation==null) {
									if( Trace.valid( getClass(), 22 ) ) {
										Trace.debug (
												getClass(),
												22,
												"clearAllPiuTypesReferencedByPlugInUnit ()",
												"The upgradeable PlugInUnit '" + currentUpgradeablePiu + "' is not connected to a PiuTypeMO and" +
												"\n\tno SwAllocation Mo is connected to the PlugInUnit.");
									}
								} else {
									if( Trace.valid( getClass(), 22 ) ) {
										Trace.debug (
												getClass(),
												22,
												"clearAllPiuTypesReferencedByPlugInUnit ()",
												"The upgradeable PlugInUnit '" + currentUpgradeablePiu + "' is not connected to a PiuTypeMO." +
												"\n\tThe SwAllocation Mo '" + theSwAllocation + "' is connected to this PlugInUnit.");
									}
								}
							}
						} catch (Exception e) {
							// The trace call and the rollback are each wrapped in their own try. A
							// failure in either is swallowed, so the exception that is finally
							// thrown always carries the original cause e.
							try {

								Trace.error (
										getClass(),
										"clearAllPiuTypesReferencedByPlugInUnit ()",
										"Exception caught: \n" +
										"\tThe types of UpgradeablePlugInUnits: " + SuLib.toString( types) + "\n" +
										"\tException: " + e.toString(),
										e);

								try {
									if (transaction != null) {
										transaction.getTerminator().rollback();
									}
								} catch (Exception e2) {
									// Do nothing
								}
							} catch (Exception any) {
								// Do nothing
							}
							// The checked ClearAllPiuTypesReferencedByPlugInUnitException is
							// thrown with the cause's text only. The outer catch passes it through
							// unchanged.
							throw new ClearAllPiuTypesReferencedByPlugInUnitException( e.toString() );
						}
					}
				}
			}
			if( Trace.valid( getClass(), 22 ) ) {
				Trace.debug (
						getClass(),
						22,
						"clearAllPiuTypesReferencedByPlugInUnit ()",
						"All PIU MO's references to PiuType MO's has been set to 'null'");
			}
		} catch (ClearAllPiuTypesReferencedByPlugInUnitException captType) {
			// This rethrow stops the generic Exception catch below from wrapping the per-unit
			// failure a second time as a PIU_MO_HandlerException. Callers can therefore tell a
			// per-unit failure from a setup failure by its type.
			throw captType;
		} catch (Exception e) {
			// This catch gets failures outside the per-unit try, such as the registry lookup or a
			// repository lookup. They are traced with the stack and reported as
			// PIU_MO_HandlerException, whose message holds only e.toString().
			Trace.error (
					getClass(),
					"clearAllPiuTypesReferencedByPlugInUnit ()",
					"Exception caught: \n" +
					"\tException: " + e.toString(),
					e);

			throw new PIU_MO_HandlerException (
					"clearAllPiuTypesReferencedByPlugInUnit ()\n" +
					"\tException caught: \n" +
			"\tException: " + e.toString() );
		}
	}

	/**
	 * @see se.elnolia.cello.upgradepackage.util.mohandler.piu.PIU_MO_HandlerInterface#clearPlugInUnitsReferencesToPiuTypes(boolean)
	 */
	public void clearPlugInUnitsReferencesToPiuTypes(boolean anIsInstalled) throws MO_HandlerException {

		// The walk is the same as in clearAllPiuTypesReferencedByPlugInUnit, but a unit is cleared
		// only when its PiuType's isInstalled flag equals anIsInstalled. For example, false clears
		// only units that point at PiuTypes not marked installed.
		if(Trace.valid(getClass(), 20)){
			Trace.debug (
					getClass(),
					20,
					"clearPlugInUnitsReferencesToPiuTypes (boolean anIsInstalled)",
					"anIsInstalled: " + anIsInstalled );
		}

		GenericUpgradeablePlugInUnit   currentUpgradeablePiu = null;
		Control                        transaction           = null;
		Coordinator                    coordinator           = null;

		try {
			// Get all Upgradeable PlugInUnit MOs.
			UpgradeRegistryHandlerInterface upgradeRegHanlder = (UpgradeRegistryHandlerInterface) ServiceLocatorFacade.getRepository().getService( UpgradeRegistry.class );
			String [] types = upgradeRegHanlder.getPlugInUnitMoTypeNames();

			// Unlike the clear-all method, an empty type list does not return here. It is only
			// traced, and an empty array makes the loop below run zero times, so the method ends
			// with its final trace.
			if (types== null || types.length == 0) {
				if( Trace.valid( getClass(), 22 ) ) {
					Trace.debug (
							getClass(),
							22,
							"clearPlugInUnitsReferencesToPiuTypes (boolean anIsInstalled)",
							"No Upgradeable PlugInUnits exist in the node " +
							"i.e. no UpgradeablePlugInUnits have been registered in the Upgrade Package function." );
				}
			} else {
				if( Trace.valid( getClass(), 22 ) ) {
					Trace.debug (
							getClass(),
							22,
							"clearPlugInUnitsReferencesToPiuTypes (boolean anIsInstalled)",
							"Registered Plug In Units are: " + SuLib.toString( types) );
				}
			}

			MoIterator allPlugInUnits = null;

			for (int i=0; i < types.length; i++) {
				if( Trace.valid( getClass(), 22 ) ) {
					Trace.debug (
							getClass(),
							22,
							"clearPlugInUnitsReferencesToPiuTypes (boolean anIsInstalled)",
					"Collecting referenced PiuType MOs for plugInUnits of type: " + types[i]);
				}
				// As in the other registry walks, a type with no instances gives a null iterator
				// and is skipped.
				allPlugInUnits = MoRepository.instance().lookupType(types[i]);
				if (allPlugInUnits != null) {
					while ( allPlugInUnits.hasMoreElements() ) {
						try {
							// Get the upgradeable PlugInUnit MO
							currentUpgradeablePiu = (GenericUpgradeablePlugInUnit)allPlugInUnits.nextMo();

							// Get the PiuType MO the upgradeable PlugInUnit MO references
							PiuTypeMoSU_Access piuTypeMo = (PiuTypeMoSU_Access) currentUpgradeablePiu.getPiuType(null);
							if (piuTypeMo != null) {
								// Only a matching flag leads to a transaction. A unit whose
								// PiuType has the other flag value, or that has no PiuType, is
								// skipped without opening a transaction and without any trace.
								if (piuTypeMo.getIsInstalled(null) == anIsInstalled) {
									// There is one transaction per matching unit, committed at
									// once. Units cleared before a later failure stay cleared.
									transaction = (Control)TransactionServiceImpl.instance().getTransactionFactory().create(3600);
									coordinator = transaction.getCoordinator();

									if( Trace.valid( getClass(), 22 ) ) {
										Trace.debug (
												getClass(),
												22,
												"clearPlugInUnitsReferencesToPiuTypes (boolean anIsInstalled)",
												"The plugInUnit MO '" + currentUpgradeablePiu + "' relation to PiuType '" + currentUpgradeablePiu.getPiuType(null) + "' is set to 'null'" +
												"\n\tanIsInstalled: " + anIsInstalled );
									}

									// Clear the reference to the PiuType MO
									currentUpgradeablePiu.setPiuTypeForSwUpgrade(null, coordinator);
									transaction.getTerminator().commit();
								}
							}
						} catch (Exception e) {
							// As in the clear-all method, trace and rollback failures are
							// swallowed so that the thrown exception still carries the original
							// cause.
							try {
								Trace.error (
										getClass(),
										"clearPlugInUnitsReferencesToPiuTypes (boolean anIsInstalled)",
										"Exception caught: \n" +
										"\tThe types of UpgradeablePlugInUnits: " + SuLib.toString( types) + "\n" +
										"\tException: " + e.toString(),
										e);

								try {
									if (transaction != null) {
										transaction.getTerminator().rollback();
									}
								} catch (Exception e2) {
									// Do nothing
								}
							} catch (Exception e1) {
								// Do nothing
							}
							// Per-unit failures leave as PIU_MO_HandlerException built from the
							// cause's text. The dedicated catch at the end rethrows it as is, so
							// it is not wrapped twice.
							throw new PIU_MO_HandlerException( e.toString() );
						}
					}
				}
			}
			if( Trace.valid( getClass(), 22 ) ) {
				Trace.debug (
						getClass(),
						22,
						"clearPlugInUnitsReferencesToPiuTypes (boolean anIsInstalled)",
						"PIU MO's references to PiuType MO's with state isIstalled set to '" + anIsInstalled + "' has been set to 'null'");
			}
		} catch (PIU_MO_HandlerException e0) {
			// This rethrow keeps the per-unit exception from reaching the generic Exception catch
			// below.
			throw e0;
		} catch (Exception e) {
			// Failures outside the unit loop, such as the registry lookup, are traced with their
			// stack and wrapped here.
			Trace.error (
					getClass(),
					"clearAllPiuTypesReferencedByPlugInUnit ()",
					"Exception caught: \n" +
					"\tException: " + e.toString(),
					e);

			throw new PIU_MO_HandlerException (
					"clearAllPiuTypesReferencedByPlugInUnit ()\n" +
					"\tException caught: \n" +
			"\tException: " + e.toString() );
		}
	}

	/**
	 * @see se.elnolia.cello.upgradepackage.util.mohandler.piu.PIU_MO_HandlerInterface#configureJVM_PIUsWithWildcards()
	 */
	public void configureJVM_PIUsWithWildcards() throws MO_HandlerException {

		if(Trace.valid(getClass(), 20)){
			Trace.debug (
					getClass(),
					20,
					"configureJVM_PIUsWithWildcards ()" );
		}

		// These are declared before the try so each catch can roll back the transaction of the
		// unit that was being processed when the failure came.
		PlugInUnitMoSU_Access[]  thePIU_MOs = null;
		Control              theTransaction = null;
		Coordinator          theCoordinator = null;

		try {
			// The JVM MO handler supplies the JVM plug-in units. If it raises
			// NotAbleToReadJVM_RPU_DataException, the whole wildcard configuration is skipped
			// without a trace, and the caller sees a normal return.
			thePIU_MOs = ServiceFinder.getJvmMO_HandlerInterface().getJVM_PIUs();

			for( int i=0; i< thePIU_MOs.length; i++ ) {
				// Each JVM unit is updated in a transaction of its own. Units before a failing one
				// remain committed, and the catch blocks roll back only theTransaction, the one
				// most recently created.
				theTransaction = Transaction.create();
				theCoordinator = Transaction.getCoordinator( theTransaction );

				// The wildcard method decides for itself whether to write anything. It writes only
				// when the unit is below SU_2, has a PiuType, is not already "*" and is not a core
				// MP, so calling it for every JVM unit leaves the others unchanged.
				updateJVM_PIU_ResourceWithWildcard( thePIU_MOs[i], theCoordinator );

				Transaction.commit( theTransaction );
			}
		} catch ( NotAbleToReadJVM_RPU_DataException e0 ) {
			// Do nothing - ignore the configuration of wildcards

		} catch ( JvmMO_HandlerException e1 ) {
			// JvmMO_HandlerException is turned into PIU_MO_HandlerException with its text.
			// theTransaction is still null when the failure came before the first unit's
			// transaction was created.
			Transaction.rollback( theTransaction );
			throw new PIU_MO_HandlerException( e1.toString() );

		} catch ( PIU_MO_HandlerException e2 ) {
			Transaction.rollback( theTransaction );
			// A PIU_MO_HandlerException from the wildcard update is rethrown unchanged after the
			// rollback.
			throw e2;
		} catch (Throwable theProblem) {
			// Any other Throwable, including runtime errors, is traced with its stack, rolled back
			// and wrapped.
			Trace.error (
					getClass(),
					"configureJVM_PIUsWithWildcards ()",
					"Throwable caught at configuration of JVM MPs with wildcards.",
					theProblem );

			Transaction.rollback( theTransaction );

			throw  new PIU_MO_HandlerException(
					"Class name: " + getClass().getName() +
					"\n\tconfigureJVM_PIUsWithWildcards()" +
					"\n\tThrowable caught at configuration of JVM MPs with wildcards." +
					"\n\tThrowable info: " + theProblem.toString() );
		}
	}

	/**
	 * @see se.elnolia.cello.upgradepackage.util.mohandler.piu.PIU_MO_HandlerInterface#getAdministrativeState(se.elnolia.cello.equipment.GenericUpgradeablePlugInUnit, se.elnolia.cello.transaction.Coordinator)
	 */
	public int getAdministrativeState( GenericUpgradeablePlugInUnit anUpgradeablePlugInUnit,
			Coordinator aCoordinator  ) throws MO_HandlerException {
		if(Trace.valid(getClass(), 20)){
			Trace.debug (
					getClass(),
					20,
					"getAdministrativeState(GenericUpgradeablePlugInUnit anUpgradeablePlugInUnit, Coordinator aCoordinator)",
					"anUpgradeablePlugInUnit: " + anUpgradeablePlugInUnit + "\n" +
					"\taCoordinator: " + Transaction.toString(aCoordinator) );
		}
		// The private overload is given 2 attempts. That allows exactly one retry when the FRO is
		// not accessible, as traced through in that overload.
		return getAdministrativeState( anUpgradeablePlugInUnit, aCoordinator, 2 );
	}

	/**
	 * @see se.elnolia.cello.upgradepackage.util.mohandler.piu.PIU_MO_HandlerInterface#getAllPIU_MOs()
	 */
	public Collection getAllPIU_MOs()
	throws MO_HandlerException {

		if(Trace.valid(getClass(), 20)){
			Trace.debug (
					getClass(),
					20,
			"getAllPIU_MOs( )" );
		}
		try {
			// A HashSet gives no defined order, and a MO returned twice by the iterator appears
			// once. This matters to isSU_VersionSupported(String, Collection), which checks only
			// whichever element the iterator returns first.
			HashSet thePIU_MOs = new HashSet();

			// Get all PlugInUnit MOs in the node
			MoIterator mIt = MoRepository.instance().lookupType("PlugInUnit");
			// Unlike the registry-driven methods, this one looks up only the type name
			// "PlugInUnit". A null iterator gives an empty set, never null.
			if (mIt != null) {
				while (mIt.hasMoreElements()) {
					// The cast makes any element that is not a PlugInUnitMoSU_Access fail with
					// ClassCastException. The Throwable catch below wraps that failure.
					thePIU_MOs.add((PlugInUnitMoSU_Access)mIt.nextMo());
				}
			}
			return  thePIU_MOs;
		} catch ( Throwable exception ) {
			Trace.error(
					getClass(),
					"getAllPIU_MOs( )",
					"Throwable caught.\n" +
					"\tThrowable: " + exception.toString(),
					exception );

			throw new PIU_MO_HandlerException( "getAllPIU_MOs( )\n" +
					"\tThrowable caught.\n" +
					"\tThrowable: " + exception.toString() );
		}
	}

	/**
	 * @see se.elnolia.cello.upgradepackage.util.mohandler.piu.PIU_MO_HandlerInterface#getAllPiuTypesReferencedByPlugInUnit()
	 */
	public Vector getAllPiuTypesReferencedByPlugInUnit()
	throws MO_HandlerException {

		if(Trace.valid(getClass(), 20)){
			Trace.debug (
					getClass(),
					20,
			"getAllPiuTypesReferencedByPlugInUnit ()" );
		}

		// This variable is declared before the try so both catch blocks can print the registered
		// type names. It is still null if the registry call itself failed.
		String[]                       types                 = null;

		try {
			// Get all Upgradeable PlugInUnit MOs.
			UpgradeRegistryHandlerInterface upgradeRegHanlder = (UpgradeRegistryHandlerInterface) ServiceLocatorFacade.getRepository().getService( UpgradeRegistry.class );
			types = upgradeRegHanlder.getPlugInUnitMoTypeNames();

			// An empty registry is only traced. The loop below then runs zero times and an empty
			// Vector is returned, not null.
			if (types== null || types.length == 0) {
				if( Trace.valid( getClass(), 22 ) ) {
					Trace.debug (
							getClass(),
							22,
							"getAllPiuTypesReferencedByPlugInUnit ()",
							"No Upgradeable PlugInUnits exist in the node " +
							"i.e. no UpgradeablePlugInUnits have been registered in the Upgrade Package function." );
				}
			} else {
				if( Trace.valid( getClass(), 22 ) ) {
					Trace.debug (
							getClass(),
							22,
							"getAllPiuTypesReferencedByPlugInUnit ()",
							"Registered Plug In Units are: " + SuLib.toString( types) );
				}
			}

			MoIterator allPlugInUnits = null;
			// One add is made per unit that has a PiuType, in the order the repository yields the
			// units. Units without a PiuType add nothing.
			Vector     theReferedPiuTypes = new Vector();
			GenericUpgradeablePlugInUnit   currentUpgradeablePiu = null;

			// The PiuType handler is fetched once, before the loop, and reused for every unit.
			PiuTypeMO_HandlerInterface piuTypeMO_Handler = ServiceFinder.getPiuTypeMO_HandlerInterface();
			PiuTypeMoData                     piuTypeData = null;

			for (int i=0; i < types.length; i++) {
				if( Trace.valid( getClass(), 22 ) ) {
					Trace.debug (getClass(), 22,
					"getAllPiuTypesReferencedByPlugInUnit ()",
					"Collecting referenced PiuType MOs for plugInUnits of type: " + types[i]);
				}
				allPlugInUnits = MoRepository.instance().lookupType(types[i]);
				if (allPlugInUnits != null) {
					while ( allPlugInUnits.hasMoreElements() ) {
						try {
							// Get the upgradeable PlugInUnit MO
							currentUpgradeablePiu = (GenericUpgradeablePlugInUnit)allPlugInUnits.nextMo();

							// Get the PiuType MO the upgradeable PlugInUnit MO referred
							PiuTypeMoSU_Access referedPiuTypeAccess = (PiuTypeMoSU_Access) currentUpgradeablePiu.getPiuType(null);
							if (referedPiuTypeAccess != null) {

								// Get PiuTypeMoData from the PiuType MO for the PlugInUnit MO
								piuTypeData = piuTypeMO_Handler.getPiuTypeData(referedPiuTypeAccess);
								// The unit is stored in the data object, so
								// updatePIU_MOsWithNewPiuTypeMOs can later read
								// piuTypeData.plugInUnit and relink exactly this unit. The Vector
								// returned here is meant as that method's input.
								piuTypeData.setPlugInUnit(currentUpgradeablePiu);
								theReferedPiuTypes.add( piuTypeData );

								if( Trace.valid( getClass(), 22 ) ) {
									Trace.debug (getClass(), 22,
											"getAllPiuTypesReferencedByPlugInUnit ()",
											"The PlugInUnit '" + currentUpgradeablePiu + "' and its referenced PiuType data '" + piuTypeData + "'" +
											"\n\thas been added to the list.");
								}

							} else {
								// Units without a PiuType are not collected. SwAllocation is read
								// only to choose the trace text.
								ManagedObject theSwAllocation = currentUpgradeablePiu.getSwAllocation(null);
								if (theSwAllocation==null) {
									if( Trace.valid( getClass(), 22 ) ) {
										Trace.debug (getClass(), 22,
												"getAllPiuTypesReferencedByPlugInUnit ()",
												"The upgradeable PlugInUnit '" + currentUpgradeablePiu + "' is not connected to a PiuTypeMO and" +
												"\n\tno SwAllocation Mo is connected to the PlugInUnit.");
									}
								} else {
									if( Trace.valid( getClass(), 22 ) ) {
										Trace.debug ( getClass(), 22,
												"getAllPiuTypesReferencedByPlugInUnit ()",
												"The upgradeable PlugInUnit '" + currentUpgradeablePiu + "' is not connected to a PiuTypeMO." +
												"\n\tThe SwAllocation Mo '" + theSwAllocation + "' is connected to this PlugInUnit.");
									}
								}
							}
						} catch (Exception e) {
							// This method only reads, so no transaction exists and the catch
							// traces and throws without a rollback. The first failing unit ends
							// the whole collection, and no partial Vector is returned.
							try {

								Trace.error (
										getClass(),
										"getAllPiuTypesReferencedByPlugInUnit ()",
										"Exception caught: \n" +
										"\tThe types of UpgradeablePlugInUnits: " + SuLib.toString( types) + "\n" +
										"\tException: " + e.toString(),
										e);

							} catch (Exception any) {
								// Do nothing
							}
							// The per-unit failure is thrown as PIU_MO_HandlerException and passes
							// through the dedicated catch below without being wrapped again.
							throw new PIU_MO_HandlerException (
									"getAllPiuTypesReferencedByPlugInUnit ()\n" +
									"\tException caught: \n" +
									"\tThe types of UpgradeablePlugInUnits: " + SuLib.toString( types) + "\n" +
									"\tException: " + e.toString() );
						}
					}
				}
			}

			if( Trace.valid( getClass(), 22 ) ) {
				Trace.debug ( getClass(), 22,
						"getAllPiuTypesReferencedByPlugInUnit ()",
						"The PiuType MOs referenced by PlugInUnits are: " + theReferedPiuTypes);
			}

			// The list is returned only after every registered type has been walked without an
			// error.
			return  theReferedPiuTypes;
		} catch (PIU_MO_HandlerException piuEx) {
			throw piuEx;
		} catch (Exception e) {
			// Setup failures, such as the registry lookup or the handler lookup, are traced with
			// the type names and wrapped.
			Trace.error ( getClass(),
					"getAllPiuTypesReferencedByPlugInUnit ()",
					"Exception caught: \n" +
					"\tThe types of UpgradeablePlugInUnits: " + SuLib.toString( types) + "\n" +
					"\tException: " + e.toString(),
					e);
			throw new PIU_MO_HandlerException (
					"getAllPiuTypesReferencedByPlugInUnit ()\n" +
					"\tException caught: \n" +
					"\tThe types of UpgradeablePlugInUnits: " + SuLib.toString( types) + "\n" +
					"\tException: " + e.toString() );
		}
	}

	/**
	 * @see se.elnolia.cello.upgradepackage.util.mohandler.piu.PIU_MO_HandlerInterface#getOriginRevision(se.elnolia.cello.equipment.suaccess.PlugInUnitMoSU_Access)
	 */
	public String getOriginRevision( final PlugInUnitMoSU_Access aPlugInUnitMo )
	throws PIU_MO_HandlerException {

		if(Trace.valid(getClass(), 20)){
			Trace.debug (
					getClass(),
					20,
					"getOriginRevision ( PlugInUnitMoSU_Access aPlugInUnitMo )",
					"aPlugInUnitMo: " + aPlugInUnitMo );
		}

		// These are declared outside the try so the catch can report how far the lookup got.
		// theSlotMo stays null if getParent or the cast failed.
		SlotMoSU_Access               theSlotMo          = null;
		String                        theOriginRevision  = null;

		try {
			// The origin revision is taken from the parent slot, not from the plug-in unit. The
			// unit's parent must be a SlotMoSU_Access; any other parent fails the cast, and the
			// Throwable catch wraps that failure.
			theSlotMo = (SlotMoSU_Access)aPlugInUnitMo.getParent();
			// The R-state is read with a null coordinator and returned as is, so a null R-state
			// becomes a null result without an error.
			theOriginRevision = theSlotMo.getRState(null);

			if( Trace.valid( getClass(), 21 ) ) {
				Trace.debug(
						getClass(),
						21,
						"getOriginRevision ( PlugInUnitMoSU_Access aPlugInUnitMo )",
				"RETURNS theOriginRevision: " + theOriginRevision );
			}
			return theOriginRevision;

		} catch (Throwable theProblem) {
			Trace.error (
					getClass(),
					"getOriginRevision ( PlugInUnitMoSU_Access aPlugInUnitMo )",
					"Throwable caught: \n" +
					"\taPlugInUnitMo: " + aPlugInUnitMo + "\n" +
					"\ttheSlotMo: " + theSlotMo + "\n" +
					"\tThrowable: " + theProblem.toString(),
					theProblem );

			throw new PIU_MO_HandlerException ( "getOriginRevision ( PlugInUnitMoSU_Access aPlugInUnitMo )\n" +
					"\tThrowable caught: \n" +
					"\taPlugInUnitMo: " + aPlugInUnitMo + "\n" +
					"\ttheSlotMo: " + theSlotMo + "\n" +
					"\tThrowable: " + theProblem.toString() );
		}
	}

	/**
	 * @see se.elnolia.cello.upgradepackage.util.mohandler.piu.PIU_MO_HandlerInterface#getPIU_MO(se.elnolia.cello.equipment.suaccess.SlotMoSU_Access)
	 */
	public PlugInUnitMoSU_Access getPIU_MO( final SlotMoSU_Access aSlotMo )
	throws MO_HandlerException {

		if(Trace.valid(getClass(), 20)){
			Trace.debug (
					getClass(),
					20,
					"getPIU_MO(SlotMoSU_Access aSlotMo)",
					"aSlotMo: " + aSlotMo );
		}

		try {
			MoIterator thePiuChildsOfSlotMo  = null;
			PlugInUnitMoSU_Access          thePiu_MO_Access  = null;

			// A null slot returns null at once. It is not treated as an error and nothing is
			// traced.
			if (aSlotMo != null) {
				thePiuChildsOfSlotMo = aSlotMo.getChildren();

				if ( thePiuChildsOfSlotMo != null ) {
					Object temp = null;
					// The first child that is a PlugInUnitMoSU_Access is returned. Children of
					// other classes are traced and skipped. For example, children [X, piu1, piu2]
					// give piu1, and a slot whose children hold no plug-in unit gives null.
					while (thePiuChildsOfSlotMo.hasMoreElements()) {
					temp = thePiuChildsOfSlotMo.nextMo();
					if ( temp instanceof PlugInUnitMoSU_Access ) {
						thePiu_MO_Access = (PlugInUnitMoSU_Access)temp;
						return thePiu_MO_Access;
					}
					if(Trace.valid(getClass(), 20)){
						Trace.debug (
								getClass(),
								20,
								"getPIU_MO(SlotMoSU_Access aSlotMo)",
								"The child MO for SlotMo is not a PlugInUnitMoSU_Access." + "\n\t" +
								"theMO: " + temp );
					}
				}
			}
		} else {
			return (null);
		}

		// This is reached when the slot has no children iterator or when no child matched.
		return (null);
	} catch (Throwable theProblem) {
		// Failures while walking the children are traced and wrapped with the slot's text.
		Trace.error (
				getClass(),
				"getPIU_MO(SlotMoSU_Access aSlotMo)",
				"Throwable caught ..." + "\n\t" +
				"aSlotMo: " + aSlotMo,
				theProblem );

		throw new PIU_MO_HandlerException (
				"Class name: " + getClass().getName() + "\n\t" +
				"getPIU_MO(SlotMoSU_Access aSlotMo)" + "\n\t" +
				"aSlotMo: " + aSlotMo + "\n\t" +
				"Throwable caught ...." + "\n\t" +
				"Throwable info: " + theProblem.toString() );
	}
}

/**
 * @see se.elnolia.cello.upgradepackage.util.mohandler.piu.PIU_MO_HandlerInterface#getPIU_MOs(java.util.Collection)
 */
public Collection getPIU_MOs( final Collection aSlotMos )
throws MO_HandlerException {

	if(Trace.valid(getClass(), 20)){
		Trace.debug (
				getClass(),
				20,
				"getPIU_MOs(Collection aSlotMos)",
				"aSlotMos: " + aSlotMos );
	}

	try {
		Iterator                      theSlotMosIterator           = null;
		PlugInUnitMoSU_Access         theCurrentPlugInUnitMoAccess = null;
		SlotMoSU_Access               theCurrentSlotMoAccess       = null;
		Collection                    thePIU_MOs                   = null;

		// aSlotMos must not be null. A null collection fails at this call, and the Throwable catch
		// wraps the failure.
		theSlotMosIterator        = aSlotMos.iterator();
		// A LinkedList keeps the order of the given slots. Slots without a plug-in unit are
		// dropped, so three slots of which one is empty give two MOs.
		thePIU_MOs = new LinkedList();

		while( theSlotMosIterator.hasNext() ) {
			// Each element must be a SlotMoSU_Access. A null element passes the cast and adds
			// nothing, because getPIU_MO returns null for it.
			theCurrentSlotMoAccess = (SlotMoSU_Access)theSlotMosIterator.next();
			// If getPIU_MO fails, it throws PIU_MO_HandlerException, which the Throwable catch
			// here wraps a second time.
			theCurrentPlugInUnitMoAccess = getPIU_MO( theCurrentSlotMoAccess );
			if (theCurrentPlugInUnitMoAccess != null) {
				thePIU_MOs.add( theCurrentPlugInUnitMoAccess );
			}
		}

		if( Trace.valid( getClass(), 20 ) ) {
			Trace.debug (
					getClass(),
					20,
					"getPIU_MOs(Collection aSlotMos)",
			"RETURNS - thePIU_MOs: " + thePIU_MOs );
		}
		return thePIU_MOs;
	} catch (Throwable theProblem) {
		Trace.error (
				getClass(),
				"getPIU_MOs(Collection aSlotMos)",
				"Throwable caught ..." + "\n\t" +
				"aSlotMos: " + aSlotMos,
				theProblem );

		throw new PIU_MO_HandlerException (
				"Class name: " + getClass().getName() + "\n\t" +
				"getPIU_MOs(Collection aSlotMos)" + "\n\t" +
				"aSlotMos: " + aSlotMos + "\n\t" +
				"Throwable caught ...." + "\n\t" +
				"Throwable info: " + theProblem.toString() );
	}
}

/**
 * @see se.elnolia.cello.upgradepackage.util.mohandler.piu.PIU_MO_HandlerInterface#getPIU_ProductNumberAndRevision(se.elnolia.cello.equipment.suaccess.PlugInUnitMoSU_Access)
 */
public ProductNumberAndRevision getPIU_ProductNumberAndRevision( final PlugInUnitMoSU_Access aPlugInUnitMo )
throws PIU_MO_HandlerException {

	if(Trace.valid(getClass(), 20)){
		Trace.debug (getClass(),
				20,
				"getPIU_ProductNumberAndRevision(PlugInUnitMoSU_Access aPlugInUnitMo)",
		"aPlugInUnitMo: " + aPlugInUnitMo );
	}

	try {
		// The administrative product number and revision are read, not the product number fields.
		// They are packed into a new ProductNumberAndRevision in that order.
		PiuMoAttributesInformation piuMoAttributesInfo  = aPlugInUnitMo.getPiuAttributesInformation( null );
		ProductNumberAndRevision   prodNoAndRev         = new ProductNumberAndRevision( piuMoAttributesInfo.getAdmProductNumber(),
				piuMoAttributesInfo.getAdmProductRevision() );
		return prodNoAndRev;
	} catch (PIU_MO_HandlerException piuEx) {
		// This rethrow keeps a PIU_MO_HandlerException from being wrapped again by the Throwable
		// catch below.
		throw piuEx;
	} catch (Throwable theProblem) {
		// Any other failure, such as a null aPlugInUnitMo or null attribute information, is traced
		// and wrapped.
		Trace.error ( getClass(),
				"getPIU_ProductNumberAndRevision ( PlugInUnitMoSU_Access aPlugInUnitMo )",
				"aPlugInUnitMo: " + aPlugInUnitMo +
				"Throwable caught at ...",
				theProblem);

		throw new PIU_MO_HandlerException (
				"Class name: " + getClass().getName() +
				"\n\tgetPIU_ProductNumberAndRevision ( PlugInUnitMoSU_Access aPlugInUnitMo )" +
				"\n\taPlugInUnitMo: " + aPlugInUnitMo +
				"\n\tThrowable info: " + theProblem.toString() );
	}
}

/**
 * @see se.elnolia.cello.upgradepackage.util.mohandler.piu.PIU_MO_HandlerInterface#getPiuTypeMO(se.elnolia.cello.equipment.GenericUpgradeablePlugInUnit)
 */
public PiuTypeMoSU_Access getPiuTypeMO( final GenericUpgradeablePlugInUnit anUpgradeablePlugInUnit  )
throws MO_HandlerException {

	if(Trace.valid(getClass(), 20)){
		Trace.debug (
				getClass(),
				20,
				"getPiuTypeMO(GenericUpgradeablePlugInUnit anUpgradeablePlugInUnit)",
				"anUpgradeablePlugInUnit: " + anUpgradeablePlugInUnit );
	}
	try {
		// The result is null when the unit has no PiuType. Only MoAccessException is wrapped, so a
		// runtime failure such as a failed cast reaches the caller unchanged.
		return (PiuTypeMoSU_Access)anUpgradeablePlugInUnit.getPiuType(null);
	} catch (MoAccessException e) {
		Trace.error (
				getClass(),
				"getPiuTypeMO(GenericUpgradeablePlugInUnit anUpgradeablePlugInUnit)",
				"anUpgradeablePlugInUnit: " + anUpgradeablePlugInUnit +
				"MoAccessException caught when trying to get connected PiuType MO.",
				e );

		throw  new PIU_MO_HandlerException(
				"Class name: " + getClass().getName() + "\n\t" +
				"getPiuTypeMO(GenericUpgradeablePlugInUnit anUpgradeablePlugInUnit)" + "\n\t" +
				"anUpgradeablePlugInUnit: " + anUpgradeablePlugInUnit + "\n\t" +
				"MoAccessException info: " + e.toString() );
	}
}

/**
 * @see se.elnolia.cello.upgradepackage.util.mohandler.piu.PIU_MO_HandlerInterface#getShutdownTimer(se.elnolia.cello.equipment.GenericUpgradeablePlugInUnit, se.elnolia.cello.transaction.Coordinator)
 */
public int getShutdownTimer( final GenericUpgradeablePlugInUnit anUpgradeablePlugInUnit,
		final Coordinator aCoordinator )
throws MO_HandlerException {

	if(Trace.valid(getClass(), 20)){
		Trace.debug (
				getClass(),
				20,
				"getShutdownTimer(GenericUpgradeablePlugInUnit anUpgradeablePlugInUnit, Coordinator aCoordinator)",
				"anUpgradeablePlugInUnit: " + anUpgradeablePlugInUnit + "\n" +
				"\taCoordinator: " + Transaction.toString( aCoordinator) );
	}
	// As with the other FRO calls, 2 attempts allow one retry on FroNotAccessibleException.
	return getShutdownTimer( anUpgradeablePlugInUnit, aCoordinator, 2 );
}

/**
 * @see se.elnolia.cello.upgradepackage.util.mohandler.piu.PIU_MO_HandlerInterface#getSlotMO(se.elnolia.cello.equipment.suaccess.PlugInUnitMoSU_Access)
 */
public SlotMoSU_Access getSlotMO( final PlugInUnitMoSU_Access aPIU_Mo ) {

	if(Trace.valid(getClass(), 20)){
		Trace.debug (
				getClass(),
				20,
				"getSlotMO(PlugInUnitMoSU_Access aPIU_Mo)",
				"aPIU_Mo: " + aPIU_Mo );
	}

	// This method has no error handling. A null argument throws NullPointerException, and a parent
	// that is not a slot throws ClassCastException, both straight to the caller.
	return (SlotMoSU_Access)aPIU_Mo.getParent();
}

/**
 * @see se.elnolia.cello.upgradepackage.util.mohandler.piu.PIU_MO_HandlerInterface#isJVM_Slot(se.elnolia.cello.equipment.suaccess.SlotMoSU_Access)
 */
public boolean isJVM_Slot( final SlotMoSU_Access aSlotMo )
throws MO_HandlerException {
	try {
		// The check is delegated to the JVM MO handler. A JvmMO_HandlerException is traced at
		// debug level only and rewrapped with its text.
		return  ServiceFinder.getJvmMO_HandlerInterface().isJVM_Slot( aSlotMo );
	} catch ( JvmMO_HandlerException e ) {
		if(Trace.valid(getClass(), 22)){
			Trace.debug (
					getClass(),
					22,
					"isJVM_Slot(SlotMoSU_Access aSlotMo)",
					"JvmMO_HandlerException caught when checking if a Slot is of type JVM Slot,\n" +
			"\tJvmMO_HandlerException info: " + e.toString() );
		}
		throw new PIU_MO_HandlerException( e.toString() );
	}
}

/**
 * @see se.elnolia.cello.upgradepackage.util.mohandler.piu.PIU_MO_HandlerInterface#isSU_VersionSupported(java.lang.String)
 */
public boolean isSU_VersionSupported( final String aSU_AccessVersion) throws MO_HandlerException {

	if(Trace.valid(getClass(), 20)){
		Trace.debug (
				getClass(),
				20,
				"isSU_VersionSupported(SU_AccessVersion aSU_AccessVersion, Collection aPlugInUnitMoSU_Accesses)",
				"aSU_AccessVersion: " + aSU_AccessVersion );
	}

	// The check runs against the set from getAllPIU_MOs, so only units of type "PlugInUnit" are
	// considered. Failures there surface as PIU_MO_HandlerException before any version check.
	return isSU_VersionSupported( aSU_AccessVersion, getAllPIU_MOs() );
}

/**
 * @see se.elnolia.cello.upgradepackage.util.mohandler.piu.PIU_MO_HandlerInterface#isSU_VersionSupported(java.lang.String, java.util.Collection)
 */
public boolean isSU_VersionSupported( final String aSU_AccessVersion,
		final Collection aPlugInUnitMoSU_Accesses)
throws PIU_MO_HandlerException {

	if(Trace.valid(getClass(), 20)){
		Trace.debug (
				getClass(),
				20,
				"isSU_VersionSupported(SU_AccessVersion aSU_AccessVersion, Collection aPlugInUnitMoSU_Accesses)",
				"aSU_AccessVersion: " + aSU_AccessVersion + "\n\t" +
				"aPlugInUnitMoSU_Accesses: " + aPlugInUnitMoSU_Accesses );
	}
	try {
		// Only the first PIU MO in the collection is checked
		boolean          theIsSupported            = false;
		Iterator         thePlugInUnitMoAccessesIt = aPlugInUnitMoSU_Accesses.iterator();
		PlugInUnitMoSU_Access  pluginUnitMoAccess;

		// An empty collection gives false without asking the version handler. Otherwise the answer
		// for the first element decides alone. For example, for units [a, b] where a is
		// unsupported, the result is false whatever b supports.
		if (thePlugInUnitMoAccessesIt.hasNext()) {
			pluginUnitMoAccess  = (PlugInUnitMoSU_Access)thePlugInUnitMoAccessesIt.next();
			if (SU_AccessVersionHandler.getInstance().isSupported( aSU_AccessVersion , pluginUnitMoAccess )) {
				theIsSupported = true;
			}
		}

		if( Trace.valid( getClass(), 20) ) {
			Trace.debug( getClass(),
					20,
					"isSU_VersionSupported(SU_AccessVersion aSU_AccessVersion, Collection aPlugInUnitMoSU_Accesses)",
			"RETURNS - theIsSupported: " + theIsSupported );
		}

		return theIsSupported;
	} catch (Throwable theProblem) {
		// Any failure, including a null collection or an element that is not a
		// PlugInUnitMoSU_Access, is traced and wrapped with only its text.
		Trace.error (
				getClass(),
				"isSU_VersionSupported(SU_AccessVersion aSU_AccessVersion, Collection aPlugInUnitMoSU_Accesses)",
				"aSU_AccessVersion: " + aSU_AccessVersion + "aPlugInUnitMoSU_Accesses: " + aPlugInUnitMoSU_Accesses +
				"\n\tThrowable caught",
				theProblem );
		throw new PIU_MO_HandlerException (
				theProblem.toString() );
	}
}

/**
 * @see se.elnolia.cello.upgradepackage.util.mohandler.piu.PIU_MO_HandlerInterface#isSU_VersionSupported(java.lang.String, se.elnolia.cello.equipment.suaccess.PlugInUnitMoSU_Access)
 */
public boolean isSU_VersionSupported( final String aSU_AccessVersion,
		final PlugInUnitMoSU_Access aPlugInUnitMoSU_Access)
throws PIU_MO_HandlerException {

	if(Trace.valid(getClass(), 20)){
		Trace.debug (
				getClass(),
				20,
				"isSU_VersionSupported(SU_AccessVersion aSU_AccessVersion, PlugInUnitMoSU_Access aPlugInUnitMoSU_Access)",
				"aSU_AccessVersion: " + aSU_AccessVersion + "\n\t" +
				"aPlugInUnitMoSU_Access: " + aPlugInUnitMoSU_Access );
	}
	// The version handler's answer is returned directly. Whatever it throws reaches the caller
	// unwrapped.
	return (SU_AccessVersionHandler.getInstance().isSupported( aSU_AccessVersion, aPlugInUnitMoSU_Access ));
}

/**
 * @see se.elnolia.cello.upgradepackage.util.mohandler.piu.PIU_MO_HandlerInterface#isSignatureValidationSupported()
 */
public boolean isSignatureValidationSupported()
throws PIU_MO_HandlerException {
	if(Trace.valid(getClass(), 20)){
		Trace.debug (
				getClass(),
				20,
				"isSignatureValidationSupported()");
	}
	try {
		// The result is true exactly when getPIUsSupportingValidationService finds at least one
		// unit. That in turn requires SU_3 support, judged on one unit.
		if( getPIUsSupportingValidationService().isEmpty()) {
			return false;
		} else {
			return true;
		}
	} catch (MO_HandlerException e) {
		// A failure in the lookup is rewrapped with only its text, so the original stack trace is
		// not carried along.
		throw  new PIU_MO_HandlerException ( e.toString() );
	} catch (Throwable t) {
		Trace.error( getClass(),
				"isSignatureValidationSupported()",
				"Throwable caught",
				t);
		throw  new PIU_MO_HandlerException ( t.toString() );
	}
}

/**
 * @see se.elnolia.cello.upgradepackage.util.mohandler.piu.PIU_MO_HandlerInterface#getPIUsSupportingValidationService()
 */
public Collection getPIUsSupportingValidationService()
throws PIU_MO_HandlerException {
	if(Trace.valid(getClass(), 20)){
		Trace.debug (
				getClass(),
				20,
				"getPIUsSupportingValidationService()");
	}
	try {
		// The result is an empty list when SU_3 is not supported or when no unit qualifies. It is
		// never null.
		Collection porpPIUs = new LinkedList();

		// The SU_3 check runs before any unit is asked for its signature validation attribute.
		// Like isSU_VersionSupported(String), it is decided by the first unit of getAllPIU_MOs,
		// after which getAllPIU_MOs is walked again in full below.
		if( isSU_VersionSupported("SU_3")) {
			Iterator mIt = getAllPIU_MOs().iterator();
			PlugInUnitMoSU_Access piu = null;
			while (mIt.hasNext()) {
				piu  = (PlugInUnitMoSU_Access)mIt.next();
				// A unit is kept when its signature validation attribute equals 1. Every other
				// value leaves it out.
				if (piu.getSignatureValidationService(null) == 1) {
					porpPIUs.add(piu);
				}
			}
		} else {
			if( Trace.valid(getClass(), 20)){
				Trace.debug (
						getClass(),
						20,
						"isSignatureValidationSupported()",
				"SU_3 is not supported by PIU MOs");
			}
		}

		if( Trace.valid(getClass(), 20)){
			Trace.debug (
					getClass(),
					20,
					"isSignatureValidationSupported()",
			"RETURNS - thePIUsSupportingValidationService: " + porpPIUs);
		}

		return porpPIUs;
	} catch (Throwable t) {
		Trace.error( getClass(),
				"getPIUsSupportingValidationService()",
				"Throwable caught",
				t);
		throw  new PIU_MO_HandlerException ( t.toString() );
	}
}

/**
 * @see se.elnolia.cello.upgradepackage.util.mohandler.piu.PIU_MO_HandlerInterface#restartPIU(se.elnolia.cello.equipment.GenericUpgradeablePlugInUnit, int, int, se.elnolia.cello.transaction.Coordinator)
 */
public void restartPIU( final GenericUpgradeablePlugInUnit anUpgradeablePlugInUnit,
		final int aRestartRank,
		final int aRestartType,
		final Coordinator aCoordinator )
throws MO_HandlerException {

	if(Trace.valid(getClass(), 20)){
		Trace.debug (
				getClass(),
				20,
				"restartPIU(GenericUpgradeablePlugInUnit anUpgradeablePlugInUnit, int aRestartRank, int aRestartType, Coordinator aCoordinator)",
				"anUpgradeablePlugInUnit: " + anUpgradeablePlugInUnit + "\n" +
				"\taRestartRank: " + aRestartRank + "\n" +
				"\taRestartType: " + aRestartType + "\n" +
				"\taCoordinator: " + Transaction.toString( aCoordinator ) );
	}
	// Two attempts are allowed. The private overload chooses the restart call by the unit's class.
	restartPIU( anUpgradeablePlugInUnit, aRestartRank, aRestartType, aCoordinator, 2 );
}

/**
 * @see se.elnolia.cello.upgradepackage.util.mohandler.piu.PIU_MO_HandlerInterface#setAdministrativeState(se.elnolia.cello.equipment.GenericUpgradeablePlugInUnit, int, se.elnolia.cello.transaction.Coordinator)
 */
public void setAdministrativeState( final GenericUpgradeablePlugInUnit anUpgradeablePlugInUnit,
		final int anAdminState,
		final Coordinator aCoordinator  )
throws MO_HandlerException {

	if(Trace.valid(getClass(), 20)){
		Trace.debug ( getClass(),
				20,
				"setAdministrativeState(GenericUpgradeablePlugInUnit anUpgradeablePlugInUnit, int anAdminState, Coordinator aCoordinator)",
				"anUpgradeablePlugInUnit: " + anUpgradeablePlugInUnit + "\n" +
				"\tanAdminState: " + anAdminState + "\n" +
				"\taCoordinator: " + Transaction.toString( aCoordinator )  );
	}
	// With 2 attempts, one FroNotAccessibleException is retried. The private overload also calls
	// Trace.flushToTraceFile before each attempt.
	setAdministrativeState( anUpgradeablePlugInUnit, anAdminState, aCoordinator, 2 );
}

/**
 * @see se.elnolia.cello.upgradepackage.util.mohandler.piu.PIU_MO_HandlerInterface#setAdministrativeStateSwitch(se.elnolia.cello.equipment.GenericUpgradeablePlugInUnit, int, int, se.elnolia.cello.transaction.Coordinator)
 */
public void setAdministrativeStateSwitch(GenericUpgradeablePlugInUnit anUpgradeablePlugInUnit,
		int anAdminState,
		int aSwitchAtLockOrNot,
		Coordinator aCoordinator) throws MO_HandlerException {

	if(Trace.valid(getClass(), 20)){
		Trace.debug ( getClass(),
				20,
				"setAdministrativeStateSwitch(GenericUpgradeablePlugInUnit anUpgradeablePlugInUnit, int anAdminState, int aSwitchAtLockOrNot, Coordinator aCoordinator)",
				"anUpgradeablePlugInUnit: " + anUpgradeablePlugInUnit + "\n" +
				"\tanAdminState: " + anAdminState + "\n" +
				"\taSwitchAtLockOrNot: " + aSwitchAtLockOrNot + "\n" +
				"\taCoordinator: " + Transaction.toString( aCoordinator )  );
	}
	// This delegates with 2 attempts. aSwitchAtLockOrNot is passed through to the unit unchanged.
	setAdministrativeStateSwitch( anUpgradeablePlugInUnit, anAdminState, aSwitchAtLockOrNot, aCoordinator, 2 );
}

/**
 * @see se.elnolia.cello.upgradepackage.util.mohandler.piu.PIU_MO_HandlerInterface#setAdministrativeStateSwitchUpgrade(se.elnolia.cello.equipment.suaccess.PlugInUnitMoSU_Access, int, int, se.elnolia.cello.upgradepackage.upgrade.step.rebootpiuupgrade.PIU_AdmStateHandler, se.elnolia.cello.transaction.Coordinator)
 */
public boolean setAdministrativeStateSwitchUpgrade( PlugInUnitMoSU_Access anUpgradeablePlugInUnit,
		int anAdminState,
		int aSwitchAtLockOrNot,
		PIU_AdmStateHandler aPIU_AdmStateHandler,
		Coordinator aCoordinator) throws MO_HandlerException {
	if(Trace.valid(getClass(), 20)){
		Trace.debug (
				getClass(),
				20,
				"setAdministrativeStateSwitchUpgrade(PlugInUnitMoSU_Access anUpgradeablePlugInUnit, int anAdminState, int aSwitchAtLockOrNot, PIU_AdmStateHandler aPIU_AdmStateHandler, Coordinator aCoordinator)",
				"anUpgradeablePlugInUnit: " + anUpgradeablePlugInUnit + "\n" +
				"\tanAdminState: " + anAdminState + "\n" +
				"\taSwitchAtLockOrNot: " + aSwitchAtLockOrNot + "\n" +
				"\taPIU_AdmStateHandler: " + aPIU_AdmStateHandler + "\n" +
				"\taCoordinator: " + Transaction.toString( aCoordinator )  );
	}
	// The result is false, not an exception, when the FRO rejects the request with the unit's
	// invalid administrative state value. That case is not retried.
	return setAdministrativeStateSwitchUpgrade( anUpgradeablePlugInUnit, anAdminState, aSwitchAtLockOrNot, aPIU_AdmStateHandler, aCoordinator, 2 );
}

/**
 * @see se.elnolia.cello.upgradepackage.util.mohandler.piu.PIU_MO_HandlerInterface#setAdministrativeStateUpgrade(se.elnolia.cello.equipment.suaccess.PlugInUnitMoSU_Access, int, se.elnolia.cello.upgradepackage.upgrade.step.rebootpiuupgrade.PIU_AdmStateHandler, se.elnolia.cello.transaction.Coordinator)
 */
public boolean setAdministrativeStateUpgrade( PlugInUnitMoSU_Access anUpgradeablePlugInUnit,
		int anAdminState,
		PIU_AdmStateHandler aPIU_AdmStateHandler,
		Coordinator aCoordinator ) throws MO_HandlerException {
	if(Trace.valid(getClass(), 20)){
		Trace.debug (
				getClass(),
				20,
				"setAdministrativeStateUpgrade(PlugInUnitMoSU_Access anUpgradeablePlugInUnit, int anAdminState, PIU_AdmStateHandler aPIU_AdmStateHandler, Coordinator aCoordinator)",
				"anUpgradeablePlugInUnit: " + anUpgradeablePlugInUnit + "\n" +
				"\tanAdminState: " + anAdminState + "\n" +
				"\taPIU_AdmStateHandler: " + aPIU_AdmStateHandler + "\n" +
				"\taCoordinator: " + Transaction.toString( aCoordinator )  );
	}

	// This behaves like the switch variant without aSwitchAtLockOrNot: 2 attempts, and false when
	// the result equals the invalid value.
	return setAdministrativeStateUpgrade( anUpgradeablePlugInUnit, anAdminState, aPIU_AdmStateHandler, aCoordinator, 2 );
}

/**
 * @see se.elnolia.cello.upgradepackage.util.mohandler.piu.PIU_MO_HandlerInterface#setShutdownTimer(se.elnolia.cello.equipment.GenericUpgradeablePlugInUnit, int, se.elnolia.cello.transaction.Coordinator)
 */
public void setShutdownTimer( final GenericUpgradeablePlugInUnit anUpgradeablePlugInUnit,
		final int aShutdownTimeValue,
		final Coordinator aCoordinator ) throws MO_HandlerException {
	if(Trace.valid(getClass(), 20)){
		Trace.debug (
				getClass(),
				20,
				"setShutdownTimer(GenericUpgradeablePlugInUnit anUpgradeablePlugInUnit, int aShutdownTimeValue, Coordinator aCoordinator)",
				"anUpgradeablePlugInUnit: " + anUpgradeablePlugInUnit + "\n" +
				"\taShutdownTimeValue: " + aShutdownTimeValue + "\n" +
				"\taCoordinator: " + Transaction.toString( aCoordinator )  );
	}

	// One retry on FroNotAccessibleException. Other failures are wrapped at once.
	setShutdownTimer( anUpgradeablePlugInUnit, aShutdownTimeValue, aCoordinator, 2 );
}

/**
 * @see se.elnolia.cello.upgradepackage.util.mohandler.piu.PIU_MO_HandlerInterface#updateJVM_PIUs(se.elnolia.cello.equipment.suaccess.SlotMoSU_Access, se.elnolia.cello.equipment.suaccess.SlotMoSU_Access, se.elnolia.cello.transaction.Coordinator)
 */
public void updateJVM_PIUs( final SlotMoSU_Access anOldSlotMo,
		final SlotMoSU_Access aNewSlotMo,
		final Coordinator aCoordinator ) throws MO_HandlerException {

	if(Trace.valid(getClass(), 20)){
		Trace.debug (
				getClass(),
				20,
				"updateJVM_PIUs(SlotMoSU_Access anOldSlotMo, SlotMoSU_Access aNewSlotMo, Coordinator aCoordinator)",
				"anOldSlotMo: " + anOldSlotMo + "\n" +
				"\taNewSlotMo: " + aNewSlotMo + "\n" +
				"\taCoordinator: " + SuLib.toString( aCoordinator ) );
	}

	try {
		GenericUpgradeablePlugInUnit oldPIU_Mo               = null;
		PiuTypeMoSU_Access           oldPIU_AssignedPiuType = null;
		PlugInUnitMoSU_Access              newPIU_Mo        = null;
		// This flag stays false, so the old unit is written with the PiuType's product data as is,
		// without the JVM wildcard check in updatePIU_MO_Resource.
		boolean                      jvm_PIU_IsToBeChecked = false;

		// Either slot may be null or empty. getPIU_MO then gives null and that side of the update
		// is skipped.
		oldPIU_Mo = getPIU_MO( anOldSlotMo );
		newPIU_Mo = getPIU_MO( aNewSlotMo );

		if (oldPIU_Mo != null) {
			// The old unit's current PiuType is read inside the caller's transaction and written
			// back as its resource data. A null PiuType makes updatePIU_Resource only trace.
			oldPIU_AssignedPiuType = (PiuTypeMoSU_Access)oldPIU_Mo.getPiuType( aCoordinator );
			updatePIU_Resource( oldPIU_Mo, oldPIU_AssignedPiuType, jvm_PIU_IsToBeChecked, aCoordinator );
		}

		if (newPIU_Mo != null) {
			// The new unit goes through the wildcard rules of updateJVM_PIU_ResourceWithWildcard.
			// Both updates use aCoordinator, so the caller's transaction covers both and the
			// caller must commit or roll it back.
			updateJVM_PIU_ResourceWithWildcard( newPIU_Mo, aCoordinator );
		}
	} catch (Throwable t) {
		// No rollback happens here. The transaction belongs to the caller, and the failure is only
		// traced and wrapped.
		Trace.error (
				getClass(),
				"updateJVM_PIUs(SlotMoSU_Access anOldSlotMo, SlotMoSU_Access aNewSlotMo, Coordinator aCoordinator)",
				"anOldSlotMo: " + anOldSlotMo + "\n" +
				"\taNewSlotMo: " + aNewSlotMo + "\n" +
				"\taCoordinator: " + SuLib.toString( aCoordinator ) +
				"Throwable caught at ...",
				t );

		throw new PIU_MO_HandlerException (
				"Class name: " + getClass().getName() + "\n\t" +
				"updateJVM_PIUs(SlotMoSU_Access anOldSlotMo, SlotMoSU_Access aNewSlotMo, Coordinator aCoordinator)" + "\n\t" +
				"anOldSlotMo: " + anOldSlotMo + "\n\t" +
				"aNewSlotMo: " + aNewSlotMo + "\n\t" +
				"aCoordinator: " + SuLib.toString( aCoordinator ) + "\n\t" +
				"Throwable caught at ...." + "\n\t" +
				"Throwable info: " + t.toString() );
	}
}

/**
 * @see se.elnolia.cello.upgradepackage.util.mohandler.piu.PIU_MO_HandlerInterface#updateJVM_PIU_ResourceWithWildcard(se.elnolia.cello.equipment.suaccess.PlugInUnitMoSU_Access, se.elnolia.cello.transaction.Coordinator)
 */
public void updateJVM_PIU_ResourceWithWildcard( final PlugInUnitMoSU_Access aPIU,
		final Coordinator aCoordinator)
throws MO_HandlerException {
	if(Trace.valid(getClass(), 20)){
		Trace.debug (
				getClass(),
				20,
				"updateJVM_PIU_ResourceWithWildcard(PlugInUnitMoSU_Access aPIU, Coordinator  aCoordinator )",
				"aPIU: " + aPIU + "\n\t" +
				"aCoordinator: " + SuLib.toString( aCoordinator ) );
	}

	try {
		// A null unit means the JVM slot has no plug-in unit MO. The else branch traces this, and
		// it is not treated as an error.
		if (aPIU != null) {
			if( !isSU_VersionSupported( "SU_2", aPIU ) ) {
				// The wildcard product data is only set for PIUs not supporting SU_2

				PiuTypeMoSU_Access piuType = (PiuTypeMoSU_Access) aPIU.getPiuType( aCoordinator );
				// Without a PiuType there is no product data or role to take from, so nothing is
				// written.
				if (piuType != null) {
					// The role and the current attributes are read first so the write below can
					// keep the administrative state, group number and allowed sequential restarts
					// unchanged while setting the PiuType's role.
					int newPiuRole = piuType.getRole( aCoordinator );
					PiuMoAttributesInformation piuAttributesInformation = aPIU.getPiuAttributesInformation( aCoordinator );

					// Get product data from piuType
					Object[] prodDataAttributes = piuType.getProductData( aCoordinator ).getValues();

					// Get product data from PIU resource
					String productNumberPIU = piuAttributesInformation.getAdmProductNumber();

					// The write that follows sets the admin product number and revision to "*",
					// takes the product number and revision from indexes 2 and 4 of the PiuType's
					// product data, and writes an empty serial number.
					if( Trace.valid( getClass(), 22) ) {
						Trace.debug(getClass(), 22, "updateJVM_PIU_ResourceWithWildcard ( PlugInUnitMoSU_Access aPIU, Coordinator  aCoordinator  )",
						"theproductNumber in PIU resource: " + productNumberPIU );
					}

					// An admin product number that is already "*", or is null, is skipped, so
					// repeated calls write only once. For example, "X1" goes on to the core MP
					// check, while "*" goes to the else trace.
					if (productNumberPIU != null && !productNumberPIU.equals("*")) {

						// A core MP is not updated with the wildcard product data
						if (!isCoreMP(aPIU)) {
							// Update PIU attributes with the wildcard values
							aPIU.setPiuAttributes(
								piuAttributesInformation.getAdministrativeState(),
								"*",
								"*",
								(String) prodDataAttributes[2],
								(String) prodDataAttributes[4],
								"",
								piuAttributesInformation.getPIU_GroupNumber(),
								piuAttributesInformation.getAllowedSeqRestarts(),
								newPiuRole,
								aCoordinator
							);

							// The trace prints indexes 0 and 1 of the PiuType product data. Those
							// are not among the values written above.
							if( Trace.valid( getClass(), 22) ) {
								Trace.debug(
										getClass(),
										22,
										"updateJVM_PIU_ResourceWithWildcard(PlugInUnitMoSU_Access aPIU, Coordinator  aCoordinator )",
								"The JVM PIU has been updated with wildcard product data." + "\n\t" +
								"aPIU: " + aPIU + "\n\t" +
								"thePiuType prodNo: " + (String) prodDataAttributes[0] + "\n\t" +
								"thePiuType prodRev: " + (String) prodDataAttributes[1] );
							}
						}
					} else {
						if( Trace.valid( getClass(), 22) ) {
							Trace.debug(
									getClass(),
									22,
									"updateJVM_PIU_ResourceWithWildcard(PlugInUnitMoSU_Access aPIU, Coordinator  aCoordinator )",
							"The JVM PIU FRO already has been updated with the wildcard product data.");
						}
					}
				} else {
					// A JVM unit without a PiuType is left as it is, and only a debug trace
					// records the skip.
					if( Trace.valid( getClass(), 22) ) {
						Trace.debug(getClass(), 22, "updateJVM_PIU_ResourceWithWildcard(PlugInUnitMoSU_Access aPIU, Coordinator  aCoordinator )",
						"The JVM PIU's PiuType is not set (i.e. == null). Ignoring the set of wildcard product data.");
					}
				}
			} else {
				// This branch is for units reported as SU_2 capable. They keep their product data
				// as is.
				if( Trace.valid( getClass(), 20) ) {
					Trace.debug(
							getClass(),
							20,
							"updateJVM_PIU_ResourceWithWildcard(PlugInUnitMoSU_Access aPIU, Coordinator  aCoordinator )",
							"The PIU MO supports version 2 i.e. no update of wildcard product number and revision is needed" + "\n\t" +
							"aPIU: " + aPIU + "\n\t" +
							"aCoordinator: " + SuLib.toString( aCoordinator ) );
				}
			}
		} else {
			if( Trace.valid( getClass(), 22) ) {
				Trace.debug (
						getClass(),
						22,
						"updateJVM_PIU_ResourceWithWildcard(PlugInUnitMoSU_Access aPIU, Coordinator  aCoordinator )",
				"The JVM PIU is not configured i.e. the PIU MO does not exist for the RPU slot.\n" +
				"\tIgnoring the set of wildcard product data.");
			}
		}
	} catch (Throwable t) {
		// Any failure, including one from isCoreMP or setPiuAttributes, is traced and wrapped. No
		// rollback happens here, since aCoordinator belongs to the caller.
		Trace.error (
				getClass(),
				"",
				"Throwable caught at ...",
				t );

		throw new PIU_MO_HandlerException (
				"Class name: " + getClass().getName() + "\n\t" +
				"" + "\n\t" +
				"Throwable caught at ...." + "\n\t" +
				"Throwable info: " + t.toString() );
	}
}

/**
 * @see se.elnolia.cello.upgradepackage.util.mohandler.piu.PIU_MO_HandlerInterface#updatePIU_MOsWithNewPiuTypeMOs(java.util.Vector)
 */
public void updatePIU_MOsWithNewPiuTypeMOs( final Vector aPiuTypeMosData )
throws MO_HandlerException, PiuTypeDefinitionMissingInUpgradeControlFileException {

	if(Trace.valid(getClass(), 20)){
		Trace.debug (
				getClass(),
				20,
				"updatePIU_MOsWithNewPiuTypeMOs ( Vector aPiuTypeMosData )",
				"aPiuTypeMosData: " + aPiuTypeMosData );
	}
	// The Vector holds PiuTypeMoData elements as built by getAllPiuTypesReferencedByPlugInUnit.
	// Each carries a product number, a product revision and the plugInUnit to relink. The
	// enumeration is taken before the try, so a null Vector fails outside every catch.
	Enumeration                   piuTypeMoEnum         = aPiuTypeMosData.elements();
	String                        productNumber         = null;
	String                        productRevision       = null;
	PiuTypeMoData                 piuTypeMoData         = null;
	PiuTypeMoSU_Access            piuTypeMo             = null;
	Control                  transaction           = null;
	Coordinator                   coordinator           = null;
	// Both handlers are fetched before the try. Anything these lookups throw therefore reaches the
	// caller without the rollback and wrapping below.
	PiuTypeMO_HandlerInterface    piuTypeMoHandler      = ServiceFinder.getPiuTypeMO_HandlerInterface();
	UpgradeablePIU_HandlerInterface   upgradeablePIU_Handler    = ServiceFinder.getUpgradeablePIU_HandlerInterface();
	String                        installedProductRevision = null;

	try {
		while (piuTypeMoEnum.hasMoreElements()) {

			try {
				// Each element must be a PiuTypeMoData. Any other element fails the cast, and the
				// generic catch handles it.
				piuTypeMoData = (PiuTypeMoData)piuTypeMoEnum.nextElement();
				productNumber = piuTypeMoData.productNumber;
				productRevision = piuTypeMoData.productRevision;
				// There is one transaction per element. It is committed at the end of the
				// iteration whether or not a PiuType was found, so units processed before a later
				// failure stay relinked.
				transaction = (Control)TransactionServiceImpl.instance().getTransactionFactory().create(3600);
				coordinator = transaction.getCoordinator();

				// Try to get the PiuType MO with the product number and revision given in the UCF
				piuTypeMo = piuTypeMoHandler.getPiuTypeMo ( productNumber, productRevision, false, coordinator );

				// The fallback lookup uses the same product number with the unit's origin revision
				// from the upgradeable PIU handler. A null origin revision skips it. For example,
				// if the data asks for X/R2 and it is missing, with origin R1 the lookup X/R1 is
				// tried.
				if (piuTypeMo == null) {
					// No PiuType MO exists for the product number and revision in the UCF
					// Take the origin revision of the PIU
					installedProductRevision = upgradeablePIU_Handler.getOriginRevision( piuTypeMoData.plugInUnit );
					if (installedProductRevision != null) {
						piuTypeMo = piuTypeMoHandler.getPiuTypeMo ( productNumber, installedProductRevision, false, coordinator );
					}
				}

				// When neither lookup finds a PiuType, setPiuTypeForSwUpgrade is not called for
				// this unit and only a warning is traced. The loop then continues with the next
				// element.
				if (piuTypeMo != null) {
					// Update relation to new PiuType MO
					piuTypeMoData.plugInUnit.setPiuTypeForSwUpgrade( piuTypeMo, coordinator );
				} else {
					Trace.warning(getClass(), "updatePIU_MOsWithNewPiuTypeMOs ( Vector aPiuTypeMosData )",
							"The PlugInUnit '" + piuTypeMoData.plugInUnit + "'" + "\n\t" +
							"is not supported by the upgrade package i.e. no PiuType definition containing product number" + "\n\t" +
							"'" + productNumber + "' and product revision '" + productRevision + "' is present in the UCF." );
				}
				// The commit also runs for the warning case, so that transaction ends without any
				// change.
				transaction.getTerminator().commit();
			} catch (PiuTypeDefinitionMissingInUpgradeControlFileException piuTypeProblem) {
				// The current element's transaction is rolled back, and
				// PiuTypeDefinitionMissingInUpgradeControlFileException leaves with its own type.
				// Elements already committed are not undone.
				try {
					if (transaction != null) {
						transaction.getTerminator().rollback();
					}
				} catch (Exception e2) {
					// Do nothing
				}
				throw piuTypeProblem;
			} catch (MoAccessException mae) {
				// A MoAccessException rolls back the current element's transaction and ends the
				// loop with a PIU_MO_HandlerException.
				Trace.error ( getClass(),
						"updatePIU_MOsWithNewPiuTypeMOs ( Vector aPiuTypeMosData )",
						"MoAccessException caught at deletion of all existing PiuType MO's.",
						mae );

				try {
					if (transaction != null) {
						transaction.getTerminator().rollback();
					}
				} catch (Exception e2) {
					// Do nothing
				}
				throw new PIU_MO_HandlerException (
						"updatePIU_MOsWithNewPiuTypeMOs ( Vector aPiuTypeMosData )" + "\n\t" +
						"aPiuTypeMosData: " + aPiuTypeMosData + "\n\t" +
						"MoAccessException caught at deletion of all existing PiuType MO's." +
						mae.toString() );
			} catch (Exception e) {
				// Any other exception is handled the same way: rollback of the current element
				// only, then a PIU_MO_HandlerException carrying the whole input Vector's text.
				Trace.error ( getClass(),
						"updatePIU_MOsWithNewPiuTypeMOs ( Vector aPiuTypeMosData )",
						"Exception caught at deletion of all existing PiuType MO's.",
						e );

				try {
					if (transaction != null) {
						transaction.getTerminator().rollback();
					}
				} catch (Exception e2) {
					// Do nothing
				}
				throw new PIU_MO_HandlerException (
						"updatePIU_MOsWithNewPiuTypeMOs ( Vector aPiuTypeMosData )" + "\n\t" +
						"aPiuTypeMosData: " + aPiuTypeMosData + "\n\t" +
						"Exception caught at deletion of all existing PiuType MO's: " +
						e.toString() );
			}
		}
	} catch ( PiuTypeDefinitionMissingInUpgradeControlFileException piuTypeProblem) {
		// Only this exception type is named. Every other failure in the loop already leaves as
		// PIU_MO_HandlerException from the inner catches.
		throw piuTypeProblem;
	}
}

/**
 * @see se.elnolia.cello.upgradepackage.util.mohandler.piu.PIU_MO_HandlerInterface#updatePIU_MO_Resource(se.elnolia.cello.swmanagement.suaccess.PiuTypeMoSU_Access, se.elnolia.cello.equipment.suaccess.PlugInUnitMoSU_Access, boolean, se.elnolia.cello.transaction.Coordinator)
 */
public void updatePIU_MO_Resource( final PiuTypeMoSU_Access aPiuTypeMo,
		final PlugInUnitMoSU_Access aPIU_MO,
		final boolean anIsJVM_PIU_toBeChecked,
		final Coordinator aCoordinator) throws MO_HandlerException {

	if(Trace.valid(getClass(), 20)){
		Trace.debug (
				getClass(),
				20,
				"updatePIU_MO_Resource(PiuTypeMoSU_Access aPiuTypeMo, PlugInUnitMoSU_Access aPIU_MO, Coordinator  aCoordinator)",
				"aPiuTypeMo: " + aPiuTypeMo + "\n\t" +
				"aPIU_MO: " + aPIU_MO + "\n\t" +
				"aCoordinator: " + aCoordinator );
	}
	try {
		// Get product data from piuType which shall be used when the PIU resource is updated
		Object[] prodDataAttributes = aPiuTypeMo.getProductData( aCoordinator ).getValues();
		// Indexes 0 and 1 of the PiuType's product data fill the admin product number and
		// revision, and indexes 2 and 4 fill the product number and revision. Index 3 is not read.
		String theAdm_PN                = (String) prodDataAttributes[0];
		String theAdm_PV                = (String) prodDataAttributes[1];
		String theProductNumber         = (String) prodDataAttributes[2];
		String theProductRevision       = (String) prodDataAttributes[4];
		int    newPIU_Role              = aPiuTypeMo.getRole( aCoordinator );

		// The check runs only when the caller asks for it.
		// updatePIU_Resource(GenericUpgradeablePlugInUnit, PiuTypeAccess, Coordinator) passes
		// true, while the slot-based variant and updateJVM_PIUs pass false.
		if (anIsJVM_PIU_toBeChecked) {
			if( !isSU_VersionSupported( "SU_2", aPIU_MO ) ) {
				// The PIU Mo supports version 1 i.e. the risk that the *.*.* shall be configured exist
				if (isJVM_PIU(aPIU_MO)) {
					// The FTC plug-in units come from the ManagedElement service. A JVM unit that
					// shares its slot with one of them keeps the PiuType's admin data.
					ManagedObject[] ftcPIU_MOs = getManagedElement().getFtcsMos( null );

					if( Trace.valid( getClass(), 22) ) {
						Trace.debug ( getClass(), 22, "updatePIU_MO_Resource(PiuTypeMoSU_Access aPiuTypeMo, PlugInUnitMoSU_Access aPIU_MO, boolean anIsJVM_PIU_toBeChecked, Coordinator aCoordinator )",
								"aPIU_MO: " + aPIU_MO + "\n\t" +
						"theFTC_PIU_MOs: " + SuLib.toString( ftcPIU_MOs ) );
					}

					// isCPUslot starts true and turns false at the first FTC unit whose parent
					// equals this unit's parent. Null entries and a null array leave it true. For
					// example, with FTC units in slots A and B and this unit in slot C, the admin
					// fields become "*".
					boolean isCPUslot      = true;

					if (ftcPIU_MOs != null) {
						for (int i=0; i<ftcPIU_MOs.length; i++) {
							if (ftcPIU_MOs[i] != null) {
								if (ftcPIU_MOs[i].getParent().equals(aPIU_MO.getParent())) {
									isCPUslot = false;
									break;
								}
							}
						}
					}

					if (isCPUslot) {
						theAdm_PN = "*";
						theAdm_PV = "*";
					}
				}
			} else {
				// The PIU Mo supports version 2 i.e. the risk that the *.*.* shall be configured doesn't exist
				if( Trace.valid( getClass(), 22) ) {
					Trace.debug(getClass(), 22, "updatePIU_MO_Resource(PiuTypeMoSU_Access aPiuTypeMo, PlugInUnitMoSU_Access aPIU_MO, boolean anIsJVM_PIU_toBeChecked, Coordinator aCoordinator )",
					"The PIU Mo supports version 2 i.e. no update of wildcard for JVM PIU is required" + "\n\t" +
					"aPIU_MO: " + aPIU_MO );
				}
			}
		}

		// Update PIU attributes
		PiuMoAttributesInformation piuAttributes = aPIU_MO.getPiuAttributesInformation( aCoordinator );
		// The administrative state, group number and allowed restarts are copied from the current
		// attributes, so only the product fields and the role change, and the serial number is
		// written as empty.
		aPIU_MO.setPiuAttributes(
				piuAttributes.getAdministrativeState(),
				theAdm_PN,
				theAdm_PV,
				theProductNumber,
				theProductRevision,
				"",  // productSerialNumber
				piuAttributes.getPIU_GroupNumber(),
				piuAttributes.getAllowedSeqRestarts(),
				newPIU_Role,
				aCoordinator
		);
	} catch (PIU_MO_HandlerException piueex) {
		// This rethrow keeps a PIU_MO_HandlerException, such as one from isJVM_PIU, from being
		// wrapped a second time.
		throw piueex;
	} catch (Throwable t) {
		// Throwable caught
		Trace.error
		( getClass(), "updatePIU_MO_Resource(PiuTypeMoSU_Access  aPiuTypeMo, PlugInUnitMoSU_Access aPIU_MO, Coordinator  aCoordinator)",
				"Throwable caught when attempting to update the PIU Resource," + "\n\t" +
				"aPiuTypeMo: " + aPiuTypeMo + "\n\t" +
				"aPIU_MO: " + aPIU_MO + "\n\t" +
				"aCoordinator: " + Transaction.toString( aCoordinator ) + "\n\t" +
				"Exception data: " + t.toString(), t );
		throw new PIU_MO_HandlerException
		( "updatePIU_MO_Resource(PiuTypeMoSU_Access aPiuTypeMo, PlugInUnitMoSU_Access aPIU_MO, Coordinator  aCoordinator)" + "\n\t" +
				"Throwable caught when attempting to update the PIU Resource." + "\n\t" +
				"aPiuTypeMo: " + aPiuTypeMo + "\n\t" +
				"aPIU_MO: " + aPIU_MO + "\n\t" +
				"aCoordinator: " + Transaction.toString( aCoordinator ) + "\n\t" +
				"Throwable data: " + t.toString() );
	}
}

/**
 * @see se.elnolia.cello.upgradepackage.util.mohandler.piu.PIU_MO_HandlerInterface#updatePIU_Resource(se.elnolia.cello.equipment.suaccess.SlotMoSU_Access, se.elnolia.cello.transaction.Coordinator)
 */
public void updatePIU_Resource( final SlotMoSU_Access aSlotMo, final Coordinator aCoordinator ) throws MO_HandlerException {

	if(Trace.valid(getClass(), 20)){
		Trace.debug (
				getClass(),
				20,
				"updatePIU_Resource(SlotMoSU_Access aSlotMo, Coordinator aCoordinator)",
				"aSlotMo: " + aSlotMo + "\n\t" +
				"aCoordinator: " + SuLib.toString( aCoordinator ) );
	}
	try {
		PlugInUnitMoSU_Access        thePIU_MoAccess                 = null;
		PiuTypeMoSU_Access           thePIU_AssignedPiuType          = null;
		// The flag stays false, so slot-based updates never apply the JVM wildcard logic.
		boolean                theJVM_PIU_IsToBeChecked        = false;

		// An empty slot is not an error; nothing is written. The unit's own PiuType, read in the
		// caller's transaction, is the data source.
		thePIU_MoAccess                    = getPIU_MO( aSlotMo );
		if( thePIU_MoAccess != null ) {
			thePIU_AssignedPiuType             = (PiuTypeMoSU_Access)thePIU_MoAccess.getPiuType( aCoordinator );
			updatePIU_Resource( thePIU_MoAccess, thePIU_AssignedPiuType, theJVM_PIU_IsToBeChecked, aCoordinator );
		}
	} catch (PIU_MO_HandlerException piueex) {
		throw piueex;
	} catch (Throwable t) {
		Trace.error (
				getClass(),
				"updatePIU_Resource(SlotMoSU_Access aSlotMo, Coordinator aCoordinator)",
				"aSlotMo: " + aSlotMo + "\n\t" +
				"aCoordinator: " + SuLib.toString( aCoordinator ) +
				"Throwable caught at ..." , t );

		throw new PIU_MO_HandlerException (
				"Class name: " + getClass().getName() + "\n\t" +
				"updatePIU_Resource(SlotMoSU_Access aSlotMo, Coordinator aCoordinator)" + "\n\t" +
				"aSlotMo: " + aSlotMo + "\n\t" +
				"aCoordinator: " + SuLib.toString( aCoordinator ) + "\n\t" +
				"Throwable caught at ...." + "\n\t" +
				"Throwable info: " + t.toString() );
	}
}

/**
 * @see se.elnolia.cello.upgradepackage.util.mohandler.piu.PIU_MO_HandlerInterface#updatePIU_Resource(se.elnolia.cello.equipment.GenericUpgradeablePlugInUnit, se.elnolia.cello.equipment.intma.PiuTypeAccess, se.elnolia.cello.transaction.Coordinator)
 */
public void updatePIU_Resource( final GenericUpgradeablePlugInUnit aPIU,
		final PiuTypeAccess aPiuTypeMo,
		final Coordinator aCoordinator )
throws MO_HandlerException {

	if(Trace.valid(getClass(), 20)){
		Trace.debug (
				getClass(),
				20,
				"updatePIU_Resource(GenericUpgradeablePlugInUnitaPIU, PiuTypeAccess aPiuTypeMo, Coordinator aCoordinator)",
				"aPIU: " + aPIU + "\n\t" +
				"aPiuTypeMo: " + aPiuTypeMo + "\n\t" +
				"aCoordinator: " + SuLib.toString( aCoordinator ) );
	}

	// The flag is true, so a JVM unit below SU_2 whose slot holds no FTC unit gets "*" admin
	// product data.
	boolean                theJVM_PIU_IsToBeChecked        = true;
	// The cast requires aPiuTypeMo to be a PiuTypeMoSU_Access or null. Any other PiuTypeAccess
	// throws ClassCastException here, outside any catch.
	updatePIU_Resource( aPIU, (PiuTypeMoSU_Access)aPiuTypeMo, theJVM_PIU_IsToBeChecked, aCoordinator );
}

/**
 * This method gets the administrative state of the PIU.
 * @param anUpgradeablePlugInUnit the upgradeable PNW PlugInUnit
 * @param aCoordinator the coordinator
 * @param aNumberOfRemainingAttempts the number of remaining attempts left to perform action
 * @return the administrative state value
 * @throws MO_HandlerException
 */
private int getAdministrativeState( final GenericUpgradeablePlugInUnit anUpgradeablePlugInUnit,
		final Coordinator aCoordinator,
		int aNumberOfRemainingAttempts)
throws MO_HandlerException {

	if(Trace.valid(getClass(), 20)){
		Trace.debug (
				getClass(),
				20,
				"getAdministrativeState(GenericUpgradeablePlugInUnit anUpgradeablePlugInUnit, Coordinator aCoordinator, int aNumberOfRemainingAttempts)",
				"anUpgradeablePlugInUnit: " + anUpgradeablePlugInUnit + "\n" +
				"\taCoordinator: " + Transaction.toString( aCoordinator ) + "\n" +
				"\taNumberOfRemainingAttempts: " + aNumberOfRemainingAttempts );
	}

	// With 2 from the public method, the counter is 1 before the first read. On
	// FroNotAccessibleException, 1 > 0, so the method recurses with 1, which becomes 0. A second
	// failure then throws. That makes two reads at most, with no pause between them.
	int nbrOfAttempts = aNumberOfRemainingAttempts;
	try {
		nbrOfAttempts--;
		return anUpgradeablePlugInUnit.getAdministrativeState( aCoordinator );
	} catch (FroNotAccessibleException faE) {
		// Try one more time due to that it might have happened that the FRO has been switch but still is 'ordering' i.e. the FRO in state takeover
		if (nbrOfAttempts > 0) {
			if(Trace.valid(getClass(), 22)){
				Trace.debug (
						getClass(),
						22,
						"getAdministrativeState(GenericUpgradeablePlugInUnit anUpgradeablePlugInUnit, Coordinator aCoordinator, int aNumberOfRemainingAttempts)",
						"FroNotAccessibleException caught when trying to get the administrative state in the PIU." + "\n\t" +
						"Trying one more time due to the FRO might have been switch after request signal has been sent but before a reply was returned." + "\n\t" +
						"anUpgradeablePlugInUnit: " + anUpgradeablePlugInUnit + "\n\t" +
						"aCoordinator: " + Transaction.toString( aCoordinator ) + "\n\t" +
						"aNumberOfRemainingAttempts: " + nbrOfAttempts + "\n\t" +
						"Exception data: " + faE.toString() );
			}
			return getAdministrativeState( anUpgradeablePlugInUnit, aCoordinator, nbrOfAttempts );
		} else {
			Trace.error ( getClass(),
					"getAdministrativeState(GenericUpgradeablePlugInUnit anUpgradeablePlugInUnit, Coordinator aCoordinator, int aNumberOfRemainingAttempts)",
					"FroNotAccessibleException caught when trying to get the administrative state in the PIU." + "\n\t" +
					"anUpgradeablePlugInUnit: " + anUpgradeablePlugInUnit + "\n\t" +
					"aCoordinator: " + Transaction.toString( aCoordinator ) + "\n\t" +
					"aNumberOfRemainingAttempts: " + nbrOfAttempts + "\n\t" +
					"Exception data: " + faE.toString(),
					faE );
			throw new PIU_MO_HandlerException (
					"Exception caught when trying to retreive the administrative state in the PIU." + "\n\t" +
					"anUpgradeablePlugInUnit: " + anUpgradeablePlugInUnit + "\n\t" +
					"aCoordinator: " + Transaction.toString( aCoordinator ) + "\n\t" +
					"aNumberOfRemainingAttempts: " + nbrOfAttempts + "\n\t" +
					"Exception data: " + faE.toString() );
		}
	} catch (Exception e) {
		// Failures other than FroNotAccessibleException are not retried. They are traced with the
		// remaining count and wrapped.
		Trace.error ( getClass(),
				"getAdministrativeState(GenericUpgradeablePlugInUnit anUpgradeablePlugInUnit, Coordinator aCoordinator, int aNumberOfRemainingAttempts)",
				"Exception caught when trying to get the administrative state in the PIU." + "\n\t" +
				"anUpgradeablePlugInUnit: " + anUpgradeablePlugInUnit + "\n\t" +
				"aCoordinator: " + Transaction.toString( aCoordinator ) + "\n\t" +
				"aNumberOfRemainingAttempts: " + nbrOfAttempts + "\n\t" +
				"Exception data: " + e.toString(),
				e );
		throw new PIU_MO_HandlerException (
				"Exception caught when trying to get the administrative state in the PIU." + "\n\t" +
				"anUpgradeablePlugInUnit: " + anUpgradeablePlugInUnit + "\n\t" +
				"aCoordinator: " + Transaction.toString( aCoordinator ) + "\n\t" +
				"aNumberOfRemainingAttempts: " + nbrOfAttempts + "\n\t" +
				"Exception data: " + e.toString() );
	}
}

/**
 * This method retrieves the shutdown timer from the PIU MO.
 * @param anUpgradeablePlugInUnit GenericUpgradeablePlugInUnit
 * @param aCoordinator the coordinator
 * @param aNumberOfAttempts the number of attempts done for retreiving the shutdown timer
 * @return ShutdownTimer value
 * @throws MO_HandlerException
 */
private int getShutdownTimer( final GenericUpgradeablePlugInUnit anUpgradeablePlugInUnit,
		final Coordinator aCoordinator,
		int aNumberOfAttempts)
throws MO_HandlerException {

	if(Trace.valid(getClass(), 20)){
		Trace.debug (
				getClass(),
				20,
				"getShutdownTimer(GenericUpgradeablePlugInUnit anUpgradeablePlugInUnit, Coordinator aCoordinator, int aNumberOfAttempts)",
				"anUpgradeablePlugInUnit: " + anUpgradeablePlugInUnit + "\n" +
				"\taCoordinator: " + Transaction.toString( aCoordinator ) + "\n" +
				"\taNumberOfAttempts: " + aNumberOfAttempts );
	}

	// The counting matches getAdministrativeState: 2 gives one initial read plus one retry.
	int theNumberOfAttempts = aNumberOfAttempts;

	try {
		theNumberOfAttempts--;
		return anUpgradeablePlugInUnit.getShutDownTimer( aCoordinator );
	} catch (FroNotAccessibleException faE) {
		if (theNumberOfAttempts > 0) {
			if(Trace.valid(getClass(), 22)){
				Trace.debug (
						getClass(),
						22,
						"getShutdownTimer(UpgradeablePlugInUnit anUpgradeablePlugInUnit, Coordinator aCoordinator, int aNumberOfAttempts)",
						"FroNotAccessibleException caught when trying to retreive the ShutdownTimer for the PIU." + "\n\t" +
						"Trying one more time due to the FRO might have been switch after request signal has been sent but before a reply was returned." + "\n\t" +
						"anUpgradeablePlugInUnit: " + anUpgradeablePlugInUnit + "\n\t" +
						"aCoordinator: " + Transaction.toString( aCoordinator ) + "\n\t" +
						"aNumberOfAttempts: " + theNumberOfAttempts + "\n\t" +
						"Exception data: " + faE.toString() );
			}
			// The retry's value is returned directly. A second FroNotAccessibleException is thrown
			// from inside the recursive call.
			return getShutdownTimer( anUpgradeablePlugInUnit, aCoordinator, theNumberOfAttempts );
		} else {
			Trace.error ( getClass(),
					"getShutdownTimer(UpgradeablePlugInUnit anUpgradeablePlugInUnit, Coordinator aCoordinator, int aNumberOfAttempts)",
					"FroNotAccessibleException caught when trying to retreive the ShutdownTimer for the PIU." + "\n\t" +
					"anUpgradeablePlugInUnit: " + anUpgradeablePlugInUnit + "\n\t" +
					"aCoordinator: " + Transaction.toString( aCoordinator ) + "\n\t" +
					"Exception data: " + faE.toString(),
					faE );
			throw new PIU_MO_HandlerException (
					"Exception caught when trying to retreive the ShutdownTimer for the PIU." + "\n\t" +
					"anUpgradeablePlugInUnit: " + anUpgradeablePlugInUnit + "\n\t" +
					"aCoordinator: " + Transaction.toString( aCoordinator ) + "\n\t" +
					"Exception data: " + faE.toString() );
		}
	} catch (Exception e) {
		// Any other exception is traced and wrapped without a retry.
		Trace.error ( getClass(),
				"getShutdownTimer(GenericUpgradeablePlugInUnit anUpgradeablePlugInUnit, Coordinator aCoordinator, int aNumberOfAttempts)",
				"Exception caught when trying to retreive the ShutdownTimer for the PIU." + "\n\t" +
				"anUpgradeablePlugInUnit: " + anUpgradeablePlugInUnit + "\n\t" +
				"aCoordinator: " + Transaction.toString( aCoordinator ) + "\n\t" +
				"Exception data: " + e.toString(),
				e );
		throw new PIU_MO_HandlerException (
				"Exception caught when trying to retreive the ShutdownTimer for the PIU." + "\n\t" +
				"anUpgradeablePlugInUnit: " + anUpgradeablePlugInUnit + "\n\t" +
				"aCoordinator: " + Transaction.toString( aCoordinator ) + "\n\t" +
				"Exception data: " + e.toString() );
	}
}

/**
 * Checks if the given PlugIn unit is a CPP CORE MP slot.
 * @param aPIU The PlugInUnit MO for which it shall be determined if it is a CPP CORE MP slot.
 * @return True or false
 * @throws PIU_MO_HandlerException
 */
public boolean isCoreMP( final PlugInUnitMoSU_Access aPIU) throws PIU_MO_HandlerException
{
	if( Trace.valid( getClass(), 20) ) {
		Trace.debug(
				getClass(),
				20,
				"isCoreMP ( PlugInUnitMoSU_Access aPIU )",
		"aPIU: " + aPIU);
	}
	try
	{
		// ManagedElement is fetched here as a singleton through the MO factory manager, while
		// updatePIU_MO_Resource goes through getManagedElement and the service repository. Both
		// paths are used to read the FTC units.
		ManagedElementMoSU_Access meMo = (ManagedElementMoSU_Access)((SingletonMoFactory)MoFactoryMgr.instance().lookup("ManagedElement")).getMo();

		//Get the FTC Pius
		ManagedObject[] theFTC_PIU_MOs = meMo.getFtcsMos( null );

		if( Trace.valid( getClass(), 22) ) {
			Trace.debug(
					getClass(),
					22,
					"isCoreMP ( PlugInUnitMoSystemUpgradeAccess aPIU )",
					"aPIU: " + aPIU + "\n\t" +
			"theFTC_PIU_MOs: " + SuLib.toString( theFTC_PIU_MOs ) );
		}

		//The PIU Mo is a core MP if it exists in a CPP FTC slot
		boolean returnValue = false;

		// A unit counts as a core MP when an FTC unit has an equal parent slot, compared with
		// equals. A null array or null entries give false. A null aPIU fails at getParent and is
		// wrapped below.
		if (theFTC_PIU_MOs != null) {
			for ( int i=0; i < theFTC_PIU_MOs.length; i++ ) {
				if (theFTC_PIU_MOs[i] != null) {
					if (theFTC_PIU_MOs[i].getParent().equals(aPIU.getParent())) {
						returnValue = true;
						break;
					}
				}
			}
		}


		if( Trace.valid( getClass(), 22) ) {
			Trace.debug(
					getClass(),
					22,
					"isCoreMP ( PlugInUnitMoSU_Access aPIU )",
			"Returns: " + returnValue);
		}
		return returnValue;
	} catch (Throwable problem) {
		Trace.error (
				getClass(),
				"isCoreMP ( PlugInUnitMoSU_Access aPIU )",
				"Throwable caught when trying to ..." + "\n\t" +
				"aPIU: " + aPIU + problem );
		// Any failure, including a failed ManagedElement cast, ends as PIU_MO_HandlerException
		// with the cause's text.
		throw new PIU_MO_HandlerException (
				"Class name: " + getClass().getName() + "\n\t" +
				"isCoreMP ( PlugInUnitMoSU_Access aPIU )" + "\n\t" +
				"aPIU: "  + aPIU + "\n\t" +
				"Throwable caught." + "\n\t" +
				"Throwable info: " + problem.toString() );
	}
}

/**
 * This method check if the PlugInUnit MO is of type JVM MP.
 * @param aPlugInUnitMo PlugInUnitMoSU_Access
 * @return boolean True/false If the PIU is a JVM PIU or not
 * @throws MO_HandlerException
 */
public boolean isJVM_PIU( final PlugInUnitMoSU_Access aPlugInUnitMo )
throws MO_HandlerException {

	if(Trace.valid(getClass(), 20)){
		Trace.debug (getClass(),
				20,
				"isJVM_PIU(PlugInUnitMoSU_Access aPlugInUnitMo)",
		"aPlugInUnitMo: " + aPlugInUnitMo );
	}

	try {
		if (aPlugInUnitMo != null) {
			// The list of JVM units is fetched again on every call, and the argument is matched
			// with equals against each element.
			PlugInUnitMoSU_Access[] theJVM_Mos        = ServiceFinder.getJvmMO_HandlerInterface().getJVM_PIUs();

			for ( int i=0; i < theJVM_Mos.length; i++) {
				if (aPlugInUnitMo.equals( theJVM_Mos[i])) {
					//The PIU is a JVM PIU
					return true;
				}
			}
			//The PIU is not a JVM PIU
			return false;
		} else {
			// A null unit is not a JVM unit, so false is returned without asking the JVM handler.
			return false;
		}
	} catch (NotAbleToReadJVM_RPU_DataException jVM_RPU_DataExc ) {
		// Unreadable JVM data counts as "not a JVM unit" rather than a failure. This matches
		// configureJVM_PIUsWithWildcards, which skips its work in the same case.
		return false;
	} catch (JvmMO_HandlerException e) {
		if(Trace.valid(getClass(), 22)){
			Trace.debug (
					getClass(),
					22,
					"isJVM_PIU(PlugInUnitMoSU_Access aPlugInUnitMo)",
					"JvmMO_HandlerException caught when checking if a PIU is of type JVM MP,\n" +
			"\tJvmMO_HandlerException info: " + e.toString() );
		}
		// Other JvmMO_HandlerException cases are traced at debug level and rewrapped, so
		// updatePIU_MO_Resource passes them on unchanged.
		throw new PIU_MO_HandlerException( e.toString() );
	} catch (Throwable t) {
		Trace.error (
				getClass(),
				"isJVM_PIU(PlugInUnitMoSU_Access aPlugInUnitMo)",
				"Throwable caught when checking if a PIU is of type JVM MP.",
				t );
		throw  new PIU_MO_HandlerException(
				"Class name: " + getClass().getName() + "\n\t" +
				"isJVM_PIU(PlugInUnitMoSU_Access aPlugInUnitMo)" + "\n\t" +
				"Throwable caught when checking if a PIU is of type JVM MP," + "\n\t" +
				"Throwable info: " + t.toString() );
	}
}

/**
 * This method restarts the PIU.
 * @param anUpgradeablePlugInUnit GenericUpgradeablePlugInUnit
 * @param aRestartRank int
 * @param aRestartType int
 * @param aCoordinator Coordinator
 * @param aNumbberOfAttempts the number of attempts done for restarting the PIU
 * @throws MO_HandlerException
 */
private void restartPIU( final GenericUpgradeablePlugInUnit anUpgradeablePlugInUnit,
		final int aRestartRank,
		final int aRestartType,
		Coordinator aCoordinator,
		int aNumbberOfAttempts)
throws MO_HandlerException {

	if(Trace.valid(getClass(), 20)){
		Trace.debug ( getClass(),
				20,
				"restartPIU(UpgradeablePlugInUnit anUpgradeablePlugInUnit, int aRestartRank, int aRestartType, Coordinator aCoordinator)",
				"anUpgradeablePlugInUnit: " + anUpgradeablePlugInUnit + "\n" +
				"\taRestartRank: " + aRestartRank + "\n" +
				"\taRestartType: " + aRestartType + "\n" +
				"\taCoordinator: " + Transaction.toString( aCoordinator ) + "\n" +
				"\taNumberOfAttempts: " + aNumbberOfAttempts );
	}
	int numberOfAttempts = aNumbberOfAttempts;
	try {
		// The restart call is chosen by class. UpgradeablePlugInUnit gets actionRestart with rank
		// and type in its own transaction. UpgradeablePlugInUnit2 gets systemInitiatedRestart with
		// the rank, the value 30 and an empty string, in the caller's transaction and without the
		// restart type. Any other class gets no call.
		numberOfAttempts--;

		// An UpgradeablePlugInUnit is restarted within its own transaction
		if ( anUpgradeablePlugInUnit instanceof UpgradeablePlugInUnit ) {
			Control theTransaction = null;

			// The transaction is created before the inner try, so a failure in Transaction.create
			// leaves nothing for the finally block to roll back.
			theTransaction = Transaction.create();
			try {
				// aCoordinator is replaced by this transaction's coordinator, so actionRestart
				// runs in its own transaction, not the caller's.
				aCoordinator = Transaction.getCoordinator( theTransaction );

				((UpgradeablePlugInUnit)anUpgradeablePlugInUnit).actionRestart( aRestartRank, aRestartType, aCoordinator );

				Transaction.commit( theTransaction );
				// Setting the reference to null after the commit tells the finally block not to
				// roll back. A throw before this line leaves the reference set, and the
				// transaction is rolled back before the exception reaches the outer catches.
				theTransaction = null;
			} finally {
				if (theTransaction != null) {
					Transaction.rollback( theTransaction );
				}
			}
		} else if (anUpgradeablePlugInUnit instanceof UpgradeablePlugInUnit2) {

			((UpgradeablePlugInUnit2)anUpgradeablePlugInUnit).systemInitiatedRestart(aRestartRank, 30, "",aCoordinator);
		}
	} catch (FroNotAccessibleException faE) {
		if (numberOfAttempts > 0) {
			if(Trace.valid(getClass(), 22)){
				Trace.debug (
						getClass(),
						22,
						"restartPIU(GenericUpgradeablePlugInUnit anUpgradeablePlugInUnit, int aRestartRank, int aRestartType, Coordinator aCoordinator, int aNumberOfAttempts)",
						"FroNotAccessibleException caught when trying to restart the PIU." + "\n\t" +
						"Trying one more time due to the FRO might have been switch after request signal has been sent but before a reply was returned." + "\n\t" +
						"anUpgradeablePlugInUnit: " + anUpgradeablePlugInUnit + "\n\t" +
						"aRestartRank: " + aRestartRank + "\n\t" +
						"aRestartType: " + aRestartType + "\n\t" +
						"aCoordinator: " + Transaction.toString( aCoordinator ) + "\n\t" +
						"aNumberOfAttempts: " + numberOfAttempts + "\n\t" +
						"Exception data: " + faE.toString() );
			}

			// The method is void, so the retry only has to complete. A second
			// FroNotAccessibleException throws from inside the recursive call.
			restartPIU( anUpgradeablePlugInUnit, aRestartRank, aRestartType, aCoordinator, numberOfAttempts );
		} else {
			Trace.error (
					getClass(),
					"restartPIU(GenericUpgradeablePlugInUnit anUpgradeablePlugInUnit, int aRestartRank, int aRestartType, Coordinator aCoordinator, int aNumberOfAttempts)",
					"FroNotAccessibleException caught when trying to restart the PIU." + "\n\t" +
					"anUpgradeablePlugInUnit: " + anUpgradeablePlugInUnit + "\n\t" +
					"aRestartRank: " + aRestartRank + "\n\t" +
					"aRestartType: " + aRestartType + "\n\t" +
					"aCoordinator: " + Transaction.toString( aCoordinator ) + "\n\t" +
					"Exception data: " + faE.toString(),
					faE );
			throw new PIU_MO_HandlerException (
					"Exception caught when trying to restart the PIU." + "\n\t" +
					"anUpgradeablePlugInUnit: " + anUpgradeablePlugInUnit + "\n\t" +
					"aRestartRank: " + aRestartRank + "\n\t" +
					"aRestartType: " + aRestartType + "\n\t" +
					"aCoordinator: " + Transaction.toString( aCoordinator ) + "\n\t" +
					"Exception data: " + faE.toString() );
		}
	} catch (RestartRejectedException rrE) {
		// A rejected restart is traced at info level, not as an error, but it still ends as
		// PIU_MO_HandlerException without a retry.
		Trace.info ( getClass(),
				"restartPIU(GenericUpgradeablePlugInUnit anUpgradeablePlugInUnit, int aRestartRank, int aRestartType, Coordinator aCoordinator, int aNumberOfAttempts)",
				"RestartRejectedException caught when trying to restart the PIU." + "\n\t" +
				"anUpgradeablePlugInUnit: " + anUpgradeablePlugInUnit + "\n\t" +
				"aRestartRank: " + aRestartRank + "\n\t" +
				"aRestartType: " + aRestartType + "\n\t" +
				"aCoordinator: " + Transaction.toString( aCoordinator ) + "\n\t" +
				"Exception data: " + rrE.toString() );
		throw new PIU_MO_HandlerException (
				"Exception caught when trying to restart the PIU." + "\n\t" +
				"anUpgradeablePlugInUnit: " + anUpgradeablePlugInUnit + "\n\t" +
				"aRestartRank: " + aRestartRank + "\n\t" +
				"aRestartType: " + aRestartType + "\n\t" +
				"aCoordinator: " + Transaction.toString( aCoordinator ) + "\n\t" +
				"Exception data: " + rrE.toString() );
	} catch (Throwable e) {
		// Any other Throwable, including a failed commit, is traced and wrapped without a retry.
		Trace.error ( getClass(),
				"restartPIU(GenericUpgradeablePlugInUnit anUpgradeablePlugInUnit, int aRestartRank, int aRestartType, Coordinator aCoordinator, int aNumberOfAttempts)",
				"Throwable caught when trying to restart the PIU." + "\n\t" +
				"anUpgradeablePlugInUnit: " + anUpgradeablePlugInUnit + "\n\t" +
				"aRestartRank: " + aRestartRank + "\n\t" +
				"aRestartType: " + aRestartType + "\n\t" +
				"aCoordinator: " + Transaction.toString( aCoordinator ) + "\n\t" +
				"Exception data: " + e.toString(),
				e );
		throw new PIU_MO_HandlerException (
				"Throwable caught when trying to restart the PIU." + "\n\t" +
				"anUpgradeablePlugInUnit: " + anUpgradeablePlugInUnit + "\n\t" +
				"aRestartRank: " + aRestartRank + "\n\t" +
				"aRestartType: " + aRestartType + "\n\t" +
				"aCoordinator: " + Transaction.toString( aCoordinator ) + "\n\t" +
				"Exception data: " + e.toString() );
	}
}

/**
 * This method sets the administrative state of the PIU.
 * @param anUpgradeablePlugInUnit the upgradeable PNW PlugInUnit
 * @param anAdminState the administrative state
 * @param aCoordinator the coordinator
 * @param aNumberOfRemainingAttempts the number of remaining attempts left to perform action
 * @throws MO_HandlerException
 */
private void setAdministrativeState( final GenericUpgradeablePlugInUnit anUpgradeablePlugInUnit,
		final int anAdminState,
		final Coordinator aCoordinator,
		int aNumberOfRemainingAttempts)
throws MO_HandlerException {

	if(Trace.valid(getClass(), 20)){
		Trace.debug (
				getClass(),
				20,
				"setAdministrativeState(GenericUpgradeablePlugInUnit anUpgradeablePlugInUnit, int anAdminState, Coordinator aCoordinator, int aNumberOfRemainingAttempts)",
				"anUpgradeablePlugInUnit: " + anUpgradeablePlugInUnit + "\n" +
				"\tanAdminState: " + anAdminState + "\n" +
				"\taCoordinator: " + Transaction.toString( aCoordinator ) + "\n" +
				"\taNumberOfRemainingAttempts: " + aNumberOfRemainingAttempts );
	}

	int nbrOfAttempts = aNumberOfRemainingAttempts;
	try {
		nbrOfAttempts--;
		// Trace.flushToTraceFile is called before every attempt, the retried one included, and
		// only then is the state change sent to the unit.
		Trace.flushToTraceFile();
		anUpgradeablePlugInUnit.setAdministrativeState( anAdminState, aCoordinator );

	} catch (FroNotAccessibleException faE) {
		// Try one more time due to that it might have happened that the FRO has been switch but still is 'ordering' i.e. the FRO in state takeover
		if (nbrOfAttempts > 0) {
			if(Trace.valid(getClass(), 22)){
				Trace.debug (
						getClass(),
						22,
						"setAdministrativeState(GenericUpgradeablePlugInUnit anUpgradeablePlugInUnit, int anAdminState, Coordinator aCoordinator)",
						"FroNotAccessibleException caught when trying to set the administrative state in the PIU." + "\n\t" +
						"Trying one more time due to the FRO might have been switch after request signal has been sent but before a reply was returned." + "\n\t" +
						"anUpgradeablePlugInUnit: " + anUpgradeablePlugInUnit + "\n\t" +
						"anAdminState: " + anAdminState + "\n\t" +
						"aCoordinator: " + Transaction.toString( aCoordinator ) + "\n\t" +
						"aNumberOfRemainingAttempts: " + nbrOfAttempts + "\n\t" +
						"Exception data: " + faE.toString() );
			}
			// The retry passes the already decremented counter. From 2, this gives one retry and
			// then an exception.
			setAdministrativeState( anUpgradeablePlugInUnit, anAdminState, aCoordinator, nbrOfAttempts );

		} else {
			Trace.error ( getClass(),
					"setAdministrativeState(GenericUpgradeablePlugInUnit anUpgradeablePlugInUnit, int anAdminState, Coordinator aCoordinator)",
					"FroNotAccessibleException caught when trying to set the administrative state in the PIU." + "\n\t" +
					"anUpgradeablePlugInUnit: " + anUpgradeablePlugInUnit + "\n\t" +
					"anAdminState: " + anAdminState + "\n\t" +
					"aCoordinator: " + Transaction.toString( aCoordinator ) + "\n\t" +
					"aNumberOfRemainingAttempts: " + nbrOfAttempts + "\n\t" +
					"Exception data: " + faE.toString(),
					faE );
			throw new PIU_MO_HandlerException (
					"Exception caught when trying to retreive the administrative state in the PIU." + "\n\t" +
					"anUpgradeablePlugInUnit: " + anUpgradeablePlugInUnit + "\n\t" +
					"anAdminState: " + anAdminState + "\n\t" +
					"aCoordinator: " + Transaction.toString( aCoordinator ) + "\n\t" +
					"aNumberOfRemainingAttempts: " + nbrOfAttempts + "\n\t" +
					"Exception data: " + faE.toString() );
		}
	} catch (Exception e) {
		// Any other failure is traced and wrapped with the remaining attempt count and no retry.
		Trace.error ( getClass(),
				"setAdministrativeState(GenericUpgradeablePlugInUnit anUpgradeablePlugInUnit, int anAdminState, Coordinator aCoordinator)",
				"Exception caught when trying to set the administrative state in the PIU." + "\n\t" +
				"anUpgradeablePlugInUnit: " + anUpgradeablePlugInUnit + "\n\t" +
				"anAdminState: " + anAdminState + "\n\t" +
				"aCoordinator: " + Transaction.toString( aCoordinator ) + "\n\t" +
				"aNumberOfRemainingAttempts: " + nbrOfAttempts + "\n\t" +
				"Exception data: " + e.toString(),
				e );
		throw new PIU_MO_HandlerException (
				"Exception caught when trying to set the administrative state in the PIU." + "\n\t" +
				"anUpgradeablePlugInUnit: " + anUpgradeablePlugInUnit + "\n\t" +
				"anAdminState: " + anAdminState + "\n\t" +
				"aCoordinator: " + Transaction.toString( aCoordinator ) + "\n\t" +
				"aNumberOfRemainingAttempts: " + nbrOfAttempts + "\n\t" +
				"Exception data: " + e.toString() );
	}
}

/**
 * This method sets the administrative state of the PIU.
 * @param anUpgradeablePlugInUnit the upgradeable PNW PlugInUnit
 * @param anAdminState the administrative state
 * @param aSwitchAtLockOrNot switch directly or not when the administrative state of the PIU is locked
 * @param aCoordinator the coordinator
 * @param aNumberOfRemainingAttempts the number of remaining attempts left to perform action
 * @throws MO_HandlerException
 */
private void setAdministrativeStateSwitch( final GenericUpgradeablePlugInUnit anUpgradeablePlugInUnit,
		final int anAdminState,
		final int aSwitchAtLockOrNot,
		final Coordinator aCoordinator,
		int aNumberOfRemainingAttempts)
throws MO_HandlerException {

	if(Trace.valid(getClass(), 20)){
		Trace.debug (
				getClass(),
				20,
				"setAdministrativeStateSwitch(UpgradeablePlugInUnit anUpgradeablePlugInUnit, int anAdminState, int aSwitchAtLockOrNot, Coordinator aCoordinator, int aNumberOfRemainingAttempts)",
				"anUpgradeablePlugInUnit: " + anUpgradeablePlugInUnit + "\n\t" +
				"anAdminState: " + anAdminState + "\n\t" +
				"aSwitchAtLockOrNot: " + aSwitchAtLockOrNot + "\n\t" +
				"aCoordinator: " + Transaction.toString( aCoordinator ) + "\n\t" +
				"aNumberOfRemainingAttempts: " + aNumberOfRemainingAttempts );
	}

	// Counting as in setAdministrativeState: with 2 there is one retry, and each attempt flushes
	// the trace first.
	int nbrOfAttempts = aNumberOfRemainingAttempts;
	try {
		nbrOfAttempts--;
		Trace.flushToTraceFile();
		anUpgradeablePlugInUnit.setAdministrativeStateSwitch( anAdminState, aSwitchAtLockOrNot, aCoordinator );
	} catch (FroNotAccessibleException faE) {
		// Try one more time due to that it might have happened that the FRO has been switch but still is 'ordering' i.e. the FRO in state takeover
		if (nbrOfAttempts > 0) {
			if(Trace.valid(getClass(), 22)){
				Trace.debug (
						getClass(),
						22,
						"setAdministrativeStateSwitch(GenericUpgradeablePlugInUnit anUpgradeablePlugInUnit, int anAdminState, int aSwitchAtLockOrNot, Coordinator aCoordinator)",
						"FroNotAccessibleException caught when trying to set the administrative state in the PIU." + "\n\t" +
						"Trying one more time due to the FRO might have been switch after request signal has been sent but before a reply was returned." + "\n\t" +
						"anUpgradeablePlugInUnit: " + anUpgradeablePlugInUnit + "\n\t" +
						"anAdminState: " + anAdminState + "\n\t" +
						"aSwitchAtLockOrNot: " + aSwitchAtLockOrNot + "\n\t" +
						"aCoordinator: " + Transaction.toString( aCoordinator ) + "\n\t" +
						"aNumberOfRemainingAttempts: " + nbrOfAttempts + "\n\t" +
						"Exception data: " + faE.toString() );
			}
			// The retry repeats the call with the same aSwitchAtLockOrNot and coordinator.
			setAdministrativeStateSwitch( anUpgradeablePlugInUnit, anAdminState, aSwitchAtLockOrNot, aCoordinator, nbrOfAttempts );

		} else {
			Trace.error ( getClass(),
					"setAdministrativeStateSwitch(GenericUpgradeablePlugInUnit anUpgradeablePlugInUnit, int anAdminState, int aSwitchAtLockOrNot, Coordinator aCoordinator)",
					"FroNotAccessibleException caught when trying to set the administrative state in the PIU." + "\n\t" +
					"anUpgradeablePlugInUnit: " + anUpgradeablePlugInUnit + "\n\t" +
					"anAdminState: " + anAdminState + "\n\t" +
					"aSwitchAtLockOrNot: " + aSwitchAtLockOrNot + "\n\t" +
					"aCoordinator: " + Transaction.toString( aCoordinator ) + "\n\t" +
					"aNumberOfRemainingAttempts: " + nbrOfAttempts + "\n\t" +
					"Exception data: " + faE.toString(),
					faE );
			throw new PIU_MO_HandlerException (
					"Exception caught when trying to set the administrative state in the PIU." + "\n\t" +
					"anUpgradeablePlugInUnit: " + anUpgradeablePlugInUnit + "\n\t" +
					"anAdminState: " + anAdminState + "\n\t" +
					"aSwitchAtLockOrNot: " + aSwitchAtLockOrNot + "\n\t" +
					"aCoordinator: " + Transaction.toString( aCoordinator ) + "\n\t" +
					"aNumberOfRemainingAttempts: " + nbrOfAttempts + "\n\t" +
					"Exception data: " + faE.toString() );
		}
	} catch (Exception e) {
		// Any other failure is traced and wrapped without a retry.
		Trace.error ( getClass(),
				"setAdministrativeStateSwitch(GenericUpgradeablePlugInUnit anUpgradeablePlugInUnit, int anAdminState, int aSwitchAtLockOrNot, Coordinator aCoordinator)",
				"Exception caught when trying to set the administrative state in the PIU." + "\n\t" +
				"anUpgradeablePlugInUnit: " + anUpgradeablePlugInUnit + "\n\t" +
				"anAdminState: " + anAdminState + "\n\t" +
				"aSwitchAtLockOrNot: " + aSwitchAtLockOrNot + "\n\t" +
				"aCoordinator: " + Transaction.toString( aCoordinator ) + "\n\t" +
				"aNumberOfRemainingAttempts: " + nbrOfAttempts + "\n\t" +
				"Exception data: " + e.toString(),
				e );
		throw new PIU_MO_HandlerException (
				"Exception caught when trying to set the administrative state in the PIU." + "\n\t" +
				"anUpgradeablePlugInUnit: " + anUpgradeablePlugInUnit + "\n\t" +
				"anAdminState: " + anAdminState + "\n\t" +
				"aSwitchAtLockOrNot: " + aSwitchAtLockOrNot + "\n\t" +
				"aCoordinator: " + Transaction.toString( aCoordinator ) + "\n\t" +
				"aNumberOfRemainingAttempts: " + nbrOfAttempts + "\n\t" +
				"Exception data: " + e.toString() );
	}
}

/**
 * Method that sets the administrative state.
 * @param anUpgradeablePlugInUnit the upgradeable PNW PlugInUnit
 * @param anAdminState the administrative state
 * @param aSwitchAtLockOrNot switch directly or not when the administrative state of the PIU is locked
 * @param anAdmStateHandler the administrative state handler to be used for value change
 * @param aCoordinator the coordinator
 * @param aNumberOfRemainingAttempts the number of remaining attempts left to perform action
 * @return true if the administrative state was set, false if the request was rejected with the invalid administrative state value
 * @throws MO_HandlerException
 */
private boolean setAdministrativeStateSwitchUpgrade( final PlugInUnitMoSU_Access anUpgradeablePlugInUnit,
		final int anAdminState,
		final int aSwitchAtLockOrNot,
		final PIU_AdmStateHandler anAdmStateHandler,
		final Coordinator aCoordinator,
		int aNumberOfRemainingAttempts)
throws MO_HandlerException {

	if(Trace.valid(getClass(), 20)){
		Trace.debug (
				getClass(),
				20,
				"setAdministrativeStateSwitchUpgrade(PlugInUnitMoSU_Access anUpgradeablePlugInUnit, int anAdminState, int aSwitchAtLockOrNot, PIU_AdmStateHandler aPIU_AdmStateHandler, Coordinator aCoordinator, int aNumberOfRemainingAttempts)",
				"anUpgradeablePlugInUnit: " + anUpgradeablePlugInUnit + "\n\t" +
				"anAdminState: " + anAdminState + "\n\t" +
				"aSwitchAtLockOrNot: " + aSwitchAtLockOrNot + "\n\t" +
				"aPIU_AdmStateHandler: " + anAdmStateHandler + "\n\t" +
				"aCoordinator: " + Transaction.toString( aCoordinator ) + "\n\t" +
				"aNumberOfRemainingAttempts: " + aNumberOfRemainingAttempts );
	}
	// The unit's invalid-state value is read before any attempt, so the
	// FroRequestFailedInformationException handler can compare the reported result with it.
	int piuAdmStateInvalidValue = anUpgradeablePlugInUnit.getInvalidAdmStateValue();

	int nbrOfAttempts = aNumberOfRemainingAttempts;
	try {
		nbrOfAttempts--;
		Trace.flushToTraceFile();
		anUpgradeablePlugInUnit.setAdministrativeStateSwitchUpgrade( anAdminState, aSwitchAtLockOrNot, anAdmStateHandler, aCoordinator );
		// true is returned only when the unit accepted the request.
		return true;
	} catch ( FroNotAccessibleException faE ) {
		// Try one more time if the FRO in state takeover
		if ( nbrOfAttempts > 0 ) {
			if ( Trace.valid ( getClass(), 22 ) ) {
				Trace.debug ( getClass(), 22,
						"setAdministrativeStateSwitchUpgrade(PlugInUnitMoSU_Access anUpgradeablePlugInUnit, int anAdminState, int aSwitchAtLockOrNot, PIU_AdmStateHandler aPIU_AdmStateHandler, Coordinator aCoordinator, int aNumberOfRemainingAttempts)",
						"FroNotAccessibleException caught when trying to set the administrative state in the PIU." + "\n\t" +
						"Trying one more time due to the FRO might have been switch after request signal has been sent but before a reply was returned." + "\n\t" +
						"anUpgradeablePlugInUnit: " + anUpgradeablePlugInUnit + "\n\t" +
						"anAdminState: " + anAdminState + "\n\t" +
						"aPIU_AdmStateHandler: " + anAdmStateHandler + "\n\t" +
						"aCoordinator: " + Transaction.toString( aCoordinator ) + "\n\t" +
						"aNumberOfRemainingAttempts: " + nbrOfAttempts + "\n\t" +
						"Exception data: " + faE.toString() );
			}
			// The retry's boolean is returned, so a rejection with the invalid value on the second
			// attempt still gives false.
			return setAdministrativeStateSwitchUpgrade( anUpgradeablePlugInUnit, anAdminState, aSwitchAtLockOrNot, anAdmStateHandler, aCoordinator, nbrOfAttempts );
		} else {
			Trace.error ( getClass(),
					"setAdministrativeStateSwitchUpgrade(PlugInUnitMoSU_Access anUpgradeablePlugInUnit, int anAdminState, int aSwitchAtLockOrNot, PIU_AdmStateHandler aPIU_AdmStateHandler, Coordinator aCoordinator, int aNumberOfRemainingAttempts)",
					"FroNotAccessibleException caught when trying to set the administrative state in the PIU." + "\n\t" +
					"anUpgradeablePlugInUnit: " + anUpgradeablePlugInUnit + "\n\t" +
					"anAdminState: " + anAdminState + "\n\t" +
					"aPIU_AdmStateHandler: " + anAdmStateHandler + "\n\t" +
					"aCoordinator: " + Transaction.toString( aCoordinator ) + "\n\t" +
					"aNumberOfRemainingAttempts: " + nbrOfAttempts + "\n\t" +
					"Exception data: " + faE.toString(),
					faE );
			throw new PIU_MO_HandlerException ( "Exception caught when trying to set the administrative state in the PIU." + "\n\t" +
					"anUpgradeablePlugInUnit: " + anUpgradeablePlugInUnit + "\n\t" +
					"anAdminState: " + anAdminState + "\n\t" +
					"aPIU_AdmStateHandler: " + anAdmStateHandler + "\n\t" +
					"aCoordinator: " + Transaction.toString( aCoordinator ) + "\n\t" +
					"aNumberOfRemainingAttempts: " + nbrOfAttempts + "\n\t" +
					"Exception data: " + faE.toString() );
		}
	} catch ( FroRequestFailedInformationException frfE ) {
		// A result equal to the invalid administrative state value is acceptable
		if( frfE.result == piuAdmStateInvalidValue ) {
			// Don't throw an exception
			if ( Trace.valid ( getClass(), 22 ) ) {
				Trace.debug ( getClass(), 22,
						"setAdministrativeStateSwitchUpgrade(PlugInUnitMoSU_Access anUpgradeablePlugInUnit, int anAdminState, int aSwitchAtLockOrNot, PIU_AdmStateHandler aPIU_AdmStateHandler, Coordinator aCoordinator, int aNumberOfRemainingAttempts)",
						"The setting of the administrative state to '" + anAdminState + "' for" + "\n\t" +
						"PIU '" + anUpgradeablePlugInUnit + "' was not successfully performed." + "\n\t" +
						"This failure shall be ignored by the upgrade logic i.e. the execution of the upgrade shall continue." );
			}
			// A FroRequestFailedInformationException is not retried. For example, a result equal
			// to the unit's invalid value gives false, and any other result throws
			// PIU_MO_HandlerException.
			return false;
		} else {
			Trace.error ( getClass(),
					"setAdministrativeStateSwitchUpgrade(PlugInUnitMoSU_Access anUpgradeablePlugInUnit, int anAdminState, int aSwitchAtLockOrNot, PIU_AdmStateHandler aPIU_AdmStateHandler, Coordinator aCoordinator, int aNumberOfRemainingAttempts)",
					"When attempting to set the administrative state to '" + anAdminState + "' an exception was caught."
					+ "\n\t" + "anUpgradeablePlugInUnit: " + anUpgradeablePlugInUnit
					+ "\n\t" + "Exception data: " + frfE.toString(),
					frfE );
			throw new PIU_MO_HandlerException ( "When attempting to set the administrative state to '" + anAdminState + "' an exception was caught."
					+ "\n\t" + "anUpgradeablePlugInUnit: " + anUpgradeablePlugInUnit
					+ "\n\t" + "Exception data: " + frfE.toString() );
		}
	} catch ( Exception e ) {
		// Other failures are traced and wrapped without a retry.
		Trace.error ( getClass(),
				"setAdministrativeStateSwitchUpgrade(PlugInUnitMoSU_Access anUpgradeablePlugInUnit, int anAdminState, int aSwitchAtLockOrNot, PIU_AdmStateHandler aPIU_AdmStateHandler, Coordinator aCoordinator, int aNumberOfRemainingAttempts)",
				"Exception caught when trying to set the administrative state in the PIU." + "\n\t" +
				"anUpgradeablePlugInUnit: " + anUpgradeablePlugInUnit + "\n\t" +
				"anAdminState: " + anAdminState + "\n\t" +
				"aPIU_AdmStateHandler: " + anAdmStateHandler + "\n\t" +
				"aCoordinator: " + Transaction.toString( aCoordinator ) + "\n\t" +
				"aNumberOfRemainingAttempts: " + nbrOfAttempts + "\n\t" +
				"Exception data: " + e.toString(),
				e );
		throw new PIU_MO_HandlerException ( "Exception caught when trying to set the administrative state in the PIU." + "\n\t" +
				"anUpgradeablePlugInUnit: " + anUpgradeablePlugInUnit + "\n\t" +
				"anAdminState: " + anAdminState + "\n\t" +
				"aPIU_AdmStateHandler: " + anAdmStateHandler + "\n\t" +
				"aCoordinator: " + Transaction.toString( aCoordinator ) + "\n\t" +
				"aNumberOfRemainingAttempts: " + nbrOfAttempts + "\n\t" +
				"Exception data: " + e.toString() );
	}
}

/**
 * Method that sets the administrative state.
 * @param anUpgradeablePlugInUnit the upgradeable PNW PlugInUnit
 * @param anAdminState the administrative state
 * @param anAdmStateHandler the administrative state handler to be used for value change
 * @param aCoordinator the coordinator
 * @param aNumberOfRemainingAttempts the number of remaining attempts left to perform action
 * @return true if the administrative state was set, false if the request was rejected with the invalid administrative state value
 * @throws MO_HandlerException
 */
private boolean setAdministrativeStateUpgrade( final PlugInUnitMoSU_Access anUpgradeablePlugInUnit,
		final int anAdminState,
		final PIU_AdmStateHandler anAdmStateHandler,
		final Coordinator aCoordinator,
		int aNumberOfRemainingAttempts)
throws MO_HandlerException {

	if(Trace.valid(getClass(), 20)){
		Trace.debug (
				getClass(),
				20,
				"setAdministrativeStateUpgrade(PlugInUnitMoSU_Access anUpgradeablePlugInUnit, int anAdminState, PIU_AdmStateHandler aPIU_AdmStateHandler, Coordinator aCoordinator, int aNumberOfRemainingAttempts)",
				"anUpgradeablePlugInUnit: " + anUpgradeablePlugInUnit + "\n\t" +
				"anAdminState: " + anAdminState + "\n\t" +
				"aPIU_AdmStateHandler: " + anAdmStateHandler + "\n\t" +
				"aCoordinator: " + Transaction.toString( aCoordinator ) + "\n\t" +
				"aNumberOfRemainingAttempts: " + aNumberOfRemainingAttempts );
	}
	// This works like setAdministrativeStateSwitchUpgrade without the switch argument: the invalid
	// value is read first, there are two attempts on FroNotAccessibleException, and a matching
	// request failure gives false.
	int piuAdmStateInvalidValue = anUpgradeablePlugInUnit.getInvalidAdmStateValue();

	int nbrOfAttempts = aNumberOfRemainingAttempts;
	try {
		nbrOfAttempts--;
		Trace.flushToTraceFile();
		anUpgradeablePlugInUnit.setAdministrativeStateUpgrade( anAdminState, anAdmStateHandler, aCoordinator );
		return true;
	} catch ( FroNotAccessibleException faE ) {
		// Try one more time if the FRO in state takeover
		if ( nbrOfAttempts > 0 ) {
			if ( Trace.valid ( getClass(), 22 ) ) {
				Trace.debug ( getClass(), 22,
						"setAdministrativeStateUpgrade(PlugInUnitMoSU_Access anUpgradeablePlugInUnit, int anAdminState, PIU_AdmStateHandler aPIU_AdmStateHandler, Coordinator aCoordinator, int aNumberOfRemainingAttempts))",
						"FroNotAccessibleException caught when trying to set the administrative state in the PIU." + "\n\t" +
						"Trying one more time due to the FRO might have been switch after request signal has been sent but before a reply was returned." + "\n\t" +
						"anUpgradeablePlugInUnit: " + anUpgradeablePlugInUnit + "\n\t" +
						"anAdminState: " + anAdminState + "\n\t" +
						"aPIU_AdmStateHandler: " + anAdmStateHandler + "\n\t" +
						"aCoordinator: " + Transaction.toString( aCoordinator ) + "\n\t" +
						"aNumberOfRemainingAttempts: " + nbrOfAttempts + "\n\t" +
						"Exception data: " + faE.toString() );
			}
			// The retry's result is returned, so false from a second-attempt rejection reaches the
			// caller.
			return setAdministrativeStateUpgrade( anUpgradeablePlugInUnit, anAdminState, anAdmStateHandler, aCoordinator, nbrOfAttempts );
		} else {
			Trace.error ( getClass(),
					"setAdministrativeStateUpgrade(PlugInUnitMoSU_Access anUpgradeablePlugInUnit, int anAdminState, PIU_AdmStateHandler aPIU_AdmStateHandler, Coordinator aCoordinator, int aNumberOfRemainingAttempts))",
					"FroNotAccessibleException caught when trying to set the administrative state in the PIU." + "\n\t" +
					"anUpgradeablePlugInUnit: " + anUpgradeablePlugInUnit + "\n\t" +
					"anAdminState: " + anAdminState + "\n\t" +
					"aPIU_AdmStateHandler: " + anAdmStateHandler + "\n\t" +
					"aCoordinator: " + Transaction.toString( aCoordinator ) + "\n\t" +
					"aNumberOfRemainingAttempts: " + nbrOfAttempts + "\n\t" +
					"Exception data: " + faE.toString(),
					faE );
			throw new PIU_MO_HandlerException ( "Exception caught when trying to set the administrative state in the PIU." + "\n\t" +
					"anUpgradeablePlugInUnit: " + anUpgradeablePlugInUnit + "\n\t" +
					"anAdminState: " + anAdminState + "\n\t" +
					"aPIU_AdmStateHandler: " + anAdmStateHandler + "\n\t" +
					"aCoordinator: " + Transaction.toString( aCoordinator ) + "\n\t" +
					"aNumberOfRemainingAttempts: " + nbrOfAttempts + "\n\t" +
					"Exception data: " + faE.toString() );
		}
	} catch ( FroRequestFailedInformationException frfE ) {
		// A result equal to the invalid administrative state value is acceptable
		if( frfE.result == piuAdmStateInvalidValue ) {
			// Don't throw an exception
			if ( Trace.valid ( getClass(), 22 ) ) {
				Trace.debug ( getClass(), 22,
						"setAdministrativeStateUpgrade(PlugInUnitMoSU_Access anUpgradeablePlugInUnit, int anAdminState, PIU_AdmStateHandler aPIU_AdmStateHandler, Coordinator aCoordinator, int aNumberOfRemainingAttempts))",
						"The setting of the administrative state to '" + anAdminState + "' for" + "\n\t" +
						"PIU '" + anUpgradeablePlugInUnit + "' was not successfully performed." + "\n\t" +
						"This failure shall be ignored by the upgrade logic i.e. the execution of the upgrade shall continue." );
			}
			// Returning false lets the caller go on. Any other result value falls into the else
			// branch and throws.
			return false;
		} else {
			Trace.error ( getClass(),
					"setAdministrativeStateUpgrade(PlugInUnitMoSU_Access anUpgradeablePlugInUnit, int anAdminState, PIU_AdmStateHandler aPIU_AdmStateHandler, Coordinator aCoordinator, int aNumberOfRemainingAttempts))",
					"When attempting to set the administrative state to '" + anAdminState + "' an exception was caught."
					+ "\n\t" + "anUpgradeablePlugInUnit: " + anUpgradeablePlugInUnit
					+ "\n\t" + "Exception data: " + frfE.toString(),
					frfE );
			throw new PIU_MO_HandlerException ( "When attempting to set the administrative state to '" + anAdminState + "' an exception was caught."
					+ "\n\t" + "anUpgradeablePlugInUnit: " + anUpgradeablePlugInUnit
					+ "\n\t" + "Exception data: " + frfE.toString() );
		}
	} catch ( Exception e ) {
		Trace.error ( getClass(),
				"setAdministrativeStateUpgrade(PlugInUnitMoSU_Access anUpgradeablePlugInUnit, int anAdminState, PIU_AdmStateHandler aPIU_AdmStateHandler, Coordinator aCoordinator, int aNumberOfRemainingAttempts))",
				"Exception caught when trying to set the administrative state in the PIU." + "\n\t" +
				"anUpgradeablePlugInUnit: " + anUpgradeablePlugInUnit + "\n\t" +
				"anAdminState: " + anAdminState + "\n\t" +
				"aPIU_AdmStateHandler: " + anAdmStateHandler + "\n\t" +
				"aCoordinator: " + Transaction.toString( aCoordinator ) + "\n\t" +
				"aNumberOfRemainingAttempts: " + nbrOfAttempts + "\n\t" +
				"Exception data: " + e.toString(),
				e );
		throw new PIU_MO_HandlerException ( "Exception caught when trying to set the administrative state in the PIU." + "\n\t" +
				"anUpgradeablePlugInUnit: " + anUpgradeablePlugInUnit + "\n\t" +
				"anAdminState: " + anAdminState + "\n\t" +
				"aPIU_AdmStateHandler: " + anAdmStateHandler + "\n\t" +
				"aCoordinator: " + Transaction.toString( aCoordinator ) + "\n\t" +
				"aNumberOfRemainingAttempts: " + nbrOfAttempts + "\n\t" +
				"Exception data: " + e.toString() );
	}
}

/**
 * This method sets the shutdown timer in the PIU MO.
 * @param anUpgradeablePlugInUnit the PNW PlugInUnit
 * @param aShutdownTimeValue the ShutdownTimer value
 * @param aCoordinator the transaction coordinator
 * @param aNumberOfAttempts the number of attempts
 * @throws MO_HandlerException
 */
private void setShutdownTimer(final GenericUpgradeablePlugInUnit anUpgradeablePlugInUnit,
		final int aShutdownTimeValue,
		final Coordinator aCoordinator,
		int aNumberOfAttempts )
throws MO_HandlerException {

	if(Trace.valid(getClass(), 20)){
		Trace.debug (
				getClass(),
				20,
				"setShutdownTimer(UpgradeablePlugInUnit anUpgradeablePlugInUnit, int aShutdownTimeValue, Coordinator aCoordinator, int aNumberOfAttempts)",
				"anUpgradeablePlugInUnit: " + anUpgradeablePlugInUnit + "\n" +
				"\taShutdownTimeValue: " + aShutdownTimeValue + "\n" +
				"\taCoordinator: " + Transaction.toString( aCoordinator ) + "\n" +
				"\taNumberOfAttempts: " + aNumberOfAttempts );
	}

	// Counting as in getShutdownTimer: with 2 there is one retry on FroNotAccessibleException.
	int theNumberOfAttempts = aNumberOfAttempts;

	try {
		theNumberOfAttempts--;
		anUpgradeablePlugInUnit.setShutDownTimer( aShutdownTimeValue, aCoordinator );
	} catch (FroNotAccessibleException faE) {
		if (theNumberOfAttempts > 0) {
			if(Trace.valid(getClass(), 22)){
				Trace.debug (
						getClass(),
						22,
						"setShutdownTimer(GenericUpgradeablePlugInUnit anUpgradeablePlugInUnit, int aShutdownTimeValue, Coordinator aCoordinator, int aNumberOfAttempts)",
						"FroNotAccessibleException caught when trying to set the ShutdownTimer for the PIU." + "\n\t" +
						"Trying one more time due to the FRO might have been switch after request signal has been sent but before a reply was returned." + "\n\t" +
						"anUpgradeablePlugInUnit: " + anUpgradeablePlugInUnit + "\n\t" +
						"aShutdownTimeValue: " + aShutdownTimeValue + "\n\t" +
						"aCoordinator: " + Transaction.toString( aCoordinator ) + "\n\t" +
						"aNumberOfAttempts: " + theNumberOfAttempts + "\n\t" +
						"Exception data: " + faE.toString() );
			}
			// The retry is a void call. A second failure throws from inside it.
			setShutdownTimer( anUpgradeablePlugInUnit, aShutdownTimeValue, aCoordinator, theNumberOfAttempts );
		} else {
			Trace.error (
					getClass(),
					"setShutdownTimer(GenericUpgradeablePlugInUnit anUpgradeablePlugInUnit, int aShutdownTimeValue, Coordinator aCoordinator, int aNumberOfAttempts)",
					"FroNotAccessibleException caught when trying to set the ShutdownTimer for the PIU." + "\n\t" +
					"anUpgradeablePlugInUnit: " + anUpgradeablePlugInUnit + "\n\t" +
					"aShutdownTimeValue: " + aShutdownTimeValue + "\n\t" +
					"aCoordinator: " + Transaction.toString( aCoordinator ) + "\n\t" +
					"Exception data: " + faE.toString(),
					faE );

			throw new PIU_MO_HandlerException (
					"Exception caught when trying to set the ShutdownTimer for the PIU." + "\n\t" +
					"anUpgradeablePlugInUnit: " + anUpgradeablePlugInUnit + "\n\t" +
					"aShutdownTimeValue: " + aShutdownTimeValue + "\n\t" +
					"aCoordinator: " + Transaction.toString( aCoordinator ) + "\n\t" +
					"Exception data: " + faE.toString() );

		}
	} catch (Exception e) {
		// Any other failure is traced and wrapped without a retry.
		Trace.error ( getClass(),
				"setShutdownTimer(GenericUpgradeablePlugInUnit anUpgradeablePlugInUnit, int aShutdownTimeValue, Coordinator aCoordinator, int aNumberOfAttempts)",
				"Exception caught when trying to set the ShutdownTimer for the PIU." + "\n\t" +
				"anUpgradeablePlugInUnit: " + anUpgradeablePlugInUnit + "\n\t" +
				"aShutdownTimeValue: " + aShutdownTimeValue + "\n\t" +
				"aCoordinator: " + Transaction.toString( aCoordinator ) + "\n\t" +
				"Exception data: " + e.toString(),
				e );

		throw new PIU_MO_HandlerException (
				"Exception caught when trying to set the ShutdownTimer for the PIU." + "\n\t" +
				"anUpgradeablePlugInUnit: " + anUpgradeablePlugInUnit + "\n\t" +
				"aShutdownTimeValue: " + aShutdownTimeValue + "\n\t" +
				"aCoordinator: " + Transaction.toString( aCoordinator ) + "\n\t" +
				"Exception data: " + e.toString() );
	}
}

/**
 * This method updates the programmable resource software support in an upgradeable PIU MO.
 * @param aPIU The upgradeable PlugInUnit MO
 * @param aPiuTypeMo The PiuTypeMoSU_Access MO the PIU shall be associated with and get it resource data from.
 * @param anIsJVM_PIU_toBeChecked Set to true if it shall be checked whether the PIU is a JVM PIU, otherwise false.
 * @param aCoordinator Transaction coordinator
 * @throws MO_HandlerException
 */
private void updatePIU_Resource ( final GenericUpgradeablePlugInUnit aPIU,
		final PiuTypeMoSU_Access aPiuTypeMo,
		final boolean anIsJVM_PIU_toBeChecked,
		final Coordinator aCoordinator )
throws MO_HandlerException {
	if(Trace.valid(getClass(), 20)){
		Trace.debug (
				getClass(),
				20,
				"updatePIU_Resource ( GenericUpgradeablePlugInUnit aPIU, PiuTypeMoSU_Access aPiuTypeMo, Coordinator aCoordinator )",
				"aPIU: " + aPIU + "\n\t" +
				"aPiuTypeMo: " + aPiuTypeMo  + "\n\t" +
				"anIsJVM_PIU_toBeChecked: " + anIsJVM_PIU_toBeChecked  + "\n\t" +
				"aCoordinator: " + SuLib.toString( aCoordinator ) );
	}

	try {
		// A null unit or null PiuType is only traced, so callers may pass getPiuType's result
		// without checking it first.
		if( ( aPIU != null ) && ( aPiuTypeMo != null ) ) {
			// Fans are checked first and sent to the fan handler, which is not given the JVM flag.
			// PlugInUnitMoSU_Access units go to updatePIU_MO_Resource. Other classes are traced
			// and left unchanged.
			if( aPIU instanceof FanMoSU_Access  ) {
				ServiceFinder.getFanMO_HandlerInterface().updateFanMO_Resource2( aPiuTypeMo, (FanMoSU_Access)aPIU, aCoordinator );

			} else if ( aPIU instanceof PlugInUnitMoSU_Access ) {
				updatePIU_MO_Resource( aPiuTypeMo, (PlugInUnitMoSU_Access)aPIU, anIsJVM_PIU_toBeChecked, aCoordinator );

			} else {
				if( Trace.valid( getClass(), 22) ) {
					Trace.debug(getClass(), 22, "updatePIU_Resource ( UpgradeablePlugInUnit aPIU, PiuTypeMoSU_Access aPiuTypeMo, boolean anIsJVM_PIU_toBeChecked, Coordinator aCoordinator )",
					"The upgradeable PIU is not updated with the new product no and revision due to it is not a CPP U-PIU." + "\n\t" +
					"aPIU: " + aPIU + "\n\t" +
					"aPiuTypeMo: " + aPiuTypeMo + "\n\t" +
					"anIsJVM_PIU_toBeChecked: " + anIsJVM_PIU_toBeChecked );
				}
			}
		} else {
			if( Trace.valid( getClass(), 22) ) {
				Trace.debug(
						getClass(),
						22,
						"updatePIU_Resource ( GenericUpgradeablePlugInUnit aPIU, PiuTypeMoSU_Access aPiuTypeMo, boolean anIsJVM_PIU_toBeChecked, Coordinator aCoordinator )",
				"The given PIU and/or piuType was not defined (i.e. null) - ignoring the setting." + "\n\t" +
				"aPIU: " + aPIU + "\n\t" +
				"aPiuTypeMo: " + aPiuTypeMo + "\n\t" +
				"anIsJVM_PIU_toBeChecked: " + anIsJVM_PIU_toBeChecked );
			}
		}
	} catch (FanMO_HandlerException fanEx) {
		// Fan handler failures are rewrapped with their text.
		throw new PIU_MO_HandlerException( fanEx.toString() );

	} catch ( PIU_MO_HandlerException e ) {
		// This rethrow keeps PIU_MO_HandlerException from updatePIU_MO_Resource from being wrapped
		// again by the Throwable catch.
		throw e;

	} catch ( Throwable t ) {
		// Throwable caught
		Trace.error
		( getClass(), "updatePIU_Resource ( GenericUpgradeablePlugInUnit aPIU, PiuTypeMoSU_Access aPiuTypeMo, boolean anIsJVM_PIU_toBeChecked, Coordinator aCoordinator)",
				"Throwable caught when attempting to update the PIU Resource," + "\n\t" +
				"aPIU: " + aPIU + "\n\t" +
				"aPiuTypeMo: " + aPiuTypeMo + "\n\t" +
				"anIsJVM_PIU_toBeChecked: " + anIsJVM_PIU_toBeChecked + "\n\t" +
				"aCoordinator: " + Transaction.toString( aCoordinator ) + "\n\t" +
				"Exception data: " + t.toString(), t );
		throw new PIU_MO_HandlerException
		( "updatePIU_Resource ( GenericUpgradeablePlugInUnit aPIU, PiuTypeMoSU_Access aPiuTypeMo, boolean anIsJVM_PIU_toBeChecked, Coordinator aCoordinator )" + "\n\t" +
				"Throwable caught when attempting to update the PIU Resource." + "\n\t" +
				"aPIU: " + aPIU + "\n\t" +
				"aPiuTypeMo: " + aPiuTypeMo + "\n\t" +
				"anIsJVM_PIU_toBeChecked: " + anIsJVM_PIU_toBeChecked + "\n\t" +
				"aCoordinator: " + Transaction.toString( aCoordinator ) + "\n\t" +
				"Throwable data: " + t.toString() );
	}
}

/**
 * The ManagedElement access is looked up through the service repository on each call.
 * updatePIU_MO_Resource uses it to read the FTC units.
 */
private ManagedElementMoSU_Access getManagedElement() {
	return (ManagedElementMoSU_Access) ServiceLocatorFacade.getRepository().getService( ManagedElementMoSU_Access.class );
}
}
