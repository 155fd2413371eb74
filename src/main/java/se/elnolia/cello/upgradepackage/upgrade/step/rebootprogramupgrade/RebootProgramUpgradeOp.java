/*
 * Drives one upgrade step that either creates and starts programs on a given list of upgradeable
 * plug-in units, or stops and deletes their old programs; creation is chosen whenever run-program
 * entries exist. Both paths first match each plug-in unit against the repertoires named by the
 * entries, recording for each repertoire whether it is one-instance. They then walk each unit's
 * program configurations by tag, resolve load modules through a ProgramHandler and make the MO
 * changes inside transactions. The create path registers this object for C-AUE subscription events
 * before creating anything, starts all created programs in one later transaction, polls until none
 * reports operational state 0, and then waits until each started program's product number and
 * revision has been seen in a subscription. Instance fields carry state between these calls, so
 * the private helpers depend on running inside executeOp in that order.
 */
package se.elnolia.cello.upgradepackage.upgrade.step.rebootprogramupgrade;

import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Vector;

import org.xml.sax.SAXException;

import se.elnolia.cello.equipment.GenericProgramBase;
import se.elnolia.cello.equipment.GenericUpgradeablePlugInUnit;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoIterator;
import se.elnolia.cello.moframework.MoRepository;
import se.elnolia.cello.moframework.MoTypeFilter;
import se.elnolia.cello.property.PropertyChangeEvent;
import se.elnolia.cello.property.PropertyChangeListener;
import se.elnolia.cello.su.extsuif.upgradepackage.main.exception.UpgradeException;
import se.elnolia.cello.su.extsuif.upgradepackage.util.constants.UpgradePackageConst;
import se.elnolia.cello.su.extsuif.upgradepackage.util.helpers.StringHandler;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.NotifyingSystemUpgradePropertyName;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ProgressInformationHandler;
import se.elnolia.cello.su.froproxy.upi.interfaces.AUE_SubscribedInformation;
import se.elnolia.cello.su.froproxy.upi.interfaces.OsaUpiProxyAccess;
import se.elnolia.cello.su.froproxy.upi.interfaces.UPI_ProxyPropertyName;
import se.elnolia.cello.su.upgradedbstorage.UpgradeDB_StorageUtil;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumberAndRevision;
import se.elnolia.cello.sudom.proxy.OptimizedDocumentObjectProxyInterface;
import se.elnolia.cello.sudom.proxy.UCF_ParserFacade;
import se.elnolia.cello.sudom.proxy.installsequence.RemoveProgramsInterface;
import se.elnolia.cello.sudom.proxy.installsequence.RunProgramsInterface;
import se.elnolia.cello.sudom.proxy.loadmodule.LoadModulesProxyInterface;
import se.elnolia.cello.support.servloc.ServiceLocatorFacade;
import se.elnolia.cello.support.thread.ActionListener;
import se.elnolia.cello.swmanagement.suaccess.LoadModuleMoSU_Access;
import se.elnolia.cello.swmanagement.suaccess.PiuTypeMoSU_Access;
import se.elnolia.cello.swmanagement.suaccess.ProgramConfigurationInformation;
import se.elnolia.cello.swmanagement.suaccess.ProgramConfigurationInformations;
import se.elnolia.cello.swmanagement.suaccess.RepertoireMoSU_Access;
import se.elnolia.cello.transaction.Control;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.transaction.TransactionServiceImpl;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.upgrade.step.ExecutableOp;
import se.elnolia.cello.upgradepackage.util.datacontainer.NewStepLabelInformation;
import se.elnolia.cello.upgradepackage.util.library.SuLib;
import se.elnolia.cello.upgradepackage.util.mohandler.loadmodule.LoadModuleMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.mohandler.repertoire.LoadModuleInformation;
import se.elnolia.cello.upgradepackage.util.mohandler.repertoire.LoadModuleInformationData;
import se.elnolia.cello.upgradepackage.util.mohandler.repertoire.LoadModuleInformationsContainer;
import se.elnolia.cello.upgradepackage.util.mohandler.repertoire.RepertoireMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.mohandler.repertoire.TagAndLoadModuleInformation;
import se.elnolia.cello.upgradepackage.util.programhandler.ProgramHandler;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;
import se.elnolia.cello.upgradepackage.util.time.TimeHandler;
import se.elnolia.cello.upgradepackage.verify.ssw.CrlAndCertificateToStateHandler;

/**
 * It is used to create and start programs on the upgradeable plug-in units,
 * or to stop and remove old programs on them.
 */

public final class RebootProgramUpgradeOp implements ExecutableOp,
		UpgradePackageConst, PropertyChangeListener {
	/**
	 * Run-program entries from the constructor. executeOp takes the create path whenever this
	 * vector is non-empty, and matchPiuWithRepertoire reads each element as a RunProgramsInterface
	 * to get the repertoire name and the one-instance flag.
	 */
	private Vector myRunPrograms = null;

	/**
	 * Remove-program entries, used only when the run list is empty. matchPiuWithRepertoire casts
	 * any element that is not a RunProgramsInterface to RemoveProgramsInterface.
	 */
	private Vector myRemovePrograms = null;

	/**
	 * Every program created for this step across all plug-in units. It holds a fresh vector only
	 * while doCreateAndStartPrograms runs and is set to null in that method's finally block, so
	 * waitForPogramsGetOpStateEnabled and getProductNumbersAndRevisionsOfStartedPrograms must only
	 * be called from inside it.
	 */
	private Vector myAllProgramsToStart;

	/**
	 * Product number and revision pairs that propertyChange records for subscribed C-AUEs.
	 * removeElementFromMyRegisteredPrograms consumes one matching entry per started program, so
	 * two started programs with the same number and revision need two reported subscriptions.
	 */
	private Vector myRegisteredPrograms = new Vector(1);

	/**
	 * Count of subscription events whose product number and revision were both empty. The
	 * verification loop treats these as covering programs it could not match, and nothing in this
	 * class decrements or resets the count.
	 */
	private int myNumberOfUnknownRegisteredPrograms = 0;

	/**
	 * Array copy of the plug-in units handed to the constructor. Each matching pass compares every
	 * element's PiuType with the repertoire PiuType lists.
	 */
	private GenericUpgradeablePlugInUnit[] myU_PIUs = null;

	/**
	 * This path, together with the document number and revision below, identifies the upgrade
	 * package for parseUCF and is also given to the CRL and certificate handler.
	 */
	private String myUpgradePackageUCF_Path = null;

	private String myUpgradePackageDocumentNumber = null;

	private String myUpgradePackageDocumentRevision = null;

	/**
	 * When non-null, executeOp publishes it as a NewStepLabelInformation progress event before
	 * doing any work.
	 */
	private String myStepLabel = null;

	/**
	 * Built in the constructor from the package identity and aCase. The create path uses it for
	 * each enabled plug-in unit, and only when UpgradeDB_StorageUtil.isExecutedFromState() is
	 * true.
	 */
	private CrlAndCertificateToStateHandler myCrlAndCertificateToStateHandler = null;

	/**
	 * Maps each repertoire MO named by the run or remove entries to a Boolean that is true only
	 * for a one-instance repertoire. matchPiuWithRepertoire fills it, and a later entry for the
	 * same repertoire overwrites the flag. The create path works on a clone, so this map itself
	 * keeps every repertoire.
	 */
	private HashMap myRunRemoveProgramsRepInfoMap = new HashMap(
			1);

	/**
	 * Stores the entries and the package identity. The plug-in unit vector is copied into
	 * myU_PIUs, so later changes to that vector are not seen here; aCase goes only to the CRL and
	 * certificate handler.
	 */
	public RebootProgramUpgradeOp(Vector aPIU_List,
			Vector aRunProgramConfigurationInfoList,
			Vector aRemoveProgramsInfoList, String aStepLabel,
			String anUpgradePackageUCF_Path,
			String anUpgradePackageDocumentNumber,
			String anUpgradePackageDocumentRevision, String aCase) {
		super();

		if (Trace.valid(this.getClass(), 20))
			Trace.debug(
					this.getClass(),
					20,
					"RebootProgramUpgradeOp(Vector anU_PIUs, Vector aRunPrograms, Vector aRemovePrograms, String aStepLabel, String anUpgradePackageUCF_Path, String anUgradePackageDocumentNumber, String anUpgradePackageDocumentRevision, String anUpgradeCompatibilityIndex, String aCase)",
					new StringBuffer().append("anU_PIUs: ")
							.append(aPIU_List).append("\n\taRunPrograms: ")
							.append(aRunProgramConfigurationInfoList).append(
									"\n\taRemovePrograms: ").append(
									aRemoveProgramsInfoList).append(
									"\n\taStepLabel: ").append(aStepLabel)
							.append("\n\tanUpgradePackageUCF_Path: ").append(
									anUpgradePackageUCF_Path).append(
									"\n\tanUpgradePackageDocumentNumber: ")
							.append(anUpgradePackageDocumentNumber).append(
									"\n\tanUpgradePackageDocumentRevision: ")
							.append(anUpgradePackageDocumentRevision).append(
									"\n\taCase: ").append(aCase).toString());

		myRunPrograms = aRunProgramConfigurationInfoList;
		myRemovePrograms = aRemoveProgramsInfoList;

		// copyInto needs the array to be at least the vector's size, which this allocation
		// guarantees; an element that is not a GenericUpgradeablePlugInUnit makes it throw
		// ArrayStoreException.
		myU_PIUs = new GenericUpgradeablePlugInUnit[aPIU_List.size()];
		aPIU_List.copyInto(myU_PIUs);

		myStepLabel = aStepLabel;

		myUpgradePackageUCF_Path = anUpgradePackageUCF_Path;
		myUpgradePackageDocumentNumber = anUpgradePackageDocumentNumber;
		myUpgradePackageDocumentRevision = anUpgradePackageDocumentRevision;

		myCrlAndCertificateToStateHandler = new CrlAndCertificateToStateHandler(
				anUpgradePackageUCF_Path, anUpgradePackageDocumentNumber,
				anUpgradePackageDocumentRevision, aCase);
	}

	/**
	 * Synchronized, so two calls on the same instance cannot interleave their use of the shared
	 * fields; propertyChange is not synchronized and keeps running while this method waits. Any
	 * exception from either path is traced with the entries and plug-in units and rethrown as a
	 * SAXException.
	 */
	public synchronized void executeOp(ActionListener observer)
			throws SAXException {
		// The label event is fired even when both lists turn out to be empty.
		if (myStepLabel != null) {
			ProgressInformationHandler
					.instance()
					.firePropertyChange(
							NotifyingSystemUpgradePropertyName.ProgressInformation,
							new NewStepLabelInformation(this, myStepLabel));
		}

		Trace.log1(
				this.getClass(),
				"executeOp( ActionListener observer )",
				"Execute operation 'RebootProgramUpgrade'.");

		try {
			// Creation takes priority: when both lists are non-empty, only the run entries are
			// processed. When both are empty, the method returns after the progress event and log
			// line without touching any MO.
			if (!myRunPrograms.isEmpty()) {
				doCreateAndStartPrograms();
			} else if (!myRemovePrograms.isEmpty()) {
				doStopAndDeletePrograms();
			}
		}

		catch (Exception e) {
			// The same priority test picks which helper name goes into the error trace, so the
			// trace names the path that actually ran.
			if (!myRunPrograms.isEmpty()) {
				Trace.error(
						this.getClass(),
						"executeOp( ActionListener observer )",
						new StringBuffer()
								.append(
										"Exception caught when trying to execute 'doCreateAndStartPrograms ( )', myRunPrograms: ")
								.append(myRunPrograms).append(
										" ,myRemovePrograms: ").append(
										myRemovePrograms).append(
										" ,piuList: ").append(myU_PIUs)
								.toString(), e);
			} else if (!myRemovePrograms.isEmpty()) {
				Trace
						.error(
								this.getClass(),
								"executeOp( ActionListener observer )",
								new StringBuffer()
										.append(
												"Exception caught when trying to execute 'doStopAndDeletePrograms ( )', myRunPrograms: ")
										.append(myRunPrograms).append(
												" ,myRemovePrograms: ").append(
												myRemovePrograms).append(
												" ,piuList: ").append(myU_PIUs)
										.toString(), e);
			}

			// The SAXException carries only the text of e.toString(); the full stack is in the
			// error trace written just above.
			throw (new SAXException(e.toString()));
		}
	}

	/**
	 * Called by the UPI proxy when a property state change occurs.
	 * 
	 * @param aPropertyChangeEvent
	 *            The PropertyChangeEvent describing the event source and the
	 *            property that has changed.
	 */

	public void propertyChange(PropertyChangeEvent aPropertyChangeEvent) {
		// Called by the UPI proxy for AUE_Subscribed events while doCreateAndStartPrograms has
		// this object registered. A value of type AUE_SubscribedInformation is recorded either as
		// an unknown subscriber, when product number and revision are both empty, or as a
		// ProductNumberAndRevision appended to myRegisteredPrograms. Any other value is logged and
		// dropped. A Throwable is traced and the trace file flushed instead of being passed back
		// into the proxy.
		if (Trace.valid(this.getClass(), 20))
			Trace.debug(
					this.getClass(),
					20,
					"propertyChange(PropertyChangeEvent aPropertyChangeEvent)",
					new StringBuffer().append("aPropertyChangeEvent: ").append(
							aPropertyChangeEvent).toString());

		try {

			if (aPropertyChangeEvent.getNewValue() instanceof AUE_SubscribedInformation) {
				AUE_SubscribedInformation subscribedInformation = (AUE_SubscribedInformation) aPropertyChangeEvent
						.getNewValue();

				if (Trace.valid(this.getClass(), 20)) {
					Trace
							.debug(
									this.getClass(),
									20,
									"propertyChange(PropertyChangeEvent aPropertyChangeEvent)",
									new StringBuffer().append(
											"Received AUE_SubscribedInformation: ")
											.append(subscribedInformation)
											.toString());
				}

				String empty = "";
				// Both fields must be empty to count as unknown. A subscriber with only one of
				// them empty is still recorded by number and revision, and must then match a
				// started program exactly.
				if (empty.equals(subscribedInformation.productNumber)
						&& empty.equals(subscribedInformation.productRevision)) {
					++myNumberOfUnknownRegisteredPrograms; // Subscriber without
															// product number and
															// revision.
				} else {
					// Built with a null third argument, like the pairs built from started programs
					// in getProductNumbersAndRevisionsOfStartedPrograms, which these are later
					// compared with through equals.
					ProductNumberAndRevision registeredC_AUE = new ProductNumberAndRevision(
							subscribedInformation.productNumber,
							subscribedInformation.productRevision, null);
					myRegisteredPrograms.addElement(registeredC_AUE);
				}
			}
			else {
				Trace
						.info(
								this.getClass(),
								"propertyChange(PropertyChangeEvent aPropertyChangeEvent)",
								new StringBuffer()
										.append(
												"Unknown type of property change value received (ignored).")
										.append(
												"aPropertyChangeEvent: ")
										.append(aPropertyChangeEvent)
										.toString());
			}
		} catch (Throwable e) {
			Trace
					.error(
							this.getClass(),
							"propertyChange(PropertyChangeEvent aPropertyChangeEvent)",
							new StringBuffer().append(
									"Throwable caught, message: ").append(
									e.toString()).toString(), e);
			// Flushing after the error keeps the trace on file even though the exception is
			// swallowed here.
			Trace.flushToTraceFile();
		}
	}

	/**
	 * Walks the plug-in units that match a repertoire in match order. For each unit whose
	 * operational state is 1, it creates the programs of every program configuration of the unit's
	 * PiuType inside one transaction per unit, and commits that transaction before the programs
	 * join myAllProgramsToStart. After the loop, all programs are started in one more transaction,
	 * and the method then waits for the enabled state and for subscriptions. An UpgradeException
	 * passes through unchanged; any other Throwable is traced and wrapped in a new
	 * UpgradeException.
	 */
	private void doCreateAndStartPrograms() throws Exception {
		if (Trace.valid(this.getClass(), 20))
			Trace.debug(this.getClass(), 20,
					"doCreateAndStartPrograms()"
							+ "Creating and starting programs.");

		try {
			// Registered before any program is created or started, so subscription events from
			// C-AUEs that come up quickly are already counted when verification begins. The
			// finally block removes the listener on every exit.
			startListeningOnC_AUE_HasSubscribed();

			Collection programsToStart;

			myAllProgramsToStart = new Vector();

			// The UCF is parsed once per call, restricted to LoadModule elements, and its
			// load-module proxy is handed to each doCreateAndEnablePrograms call.
			OptimizedDocumentObjectProxyInterface jdom = parseUCF();
			LoadModulesProxyInterface loadModulesProxyInterface = jdom
					.getLoadModulesProxyInterface();

			// matchPiuWithRepertoire also fills myRunRemoveProgramsRepInfoMap, so the clone must
			// be taken after this call. A unit appears once for each run entry whose repertoire
			// lists its PiuType.
			Collection matchPiu = matchPiuWithRepertoire(myRunPrograms);
			// The clone shrinks as repertoires are served, which lets the loop stop early while
			// the field stays complete. Example: {R1=true} loses R1 after the first enabled unit
			// whose PiuType R1 lists; the clone is then empty and the remaining units are skipped.
			// {R1=true, R2=false} never empties because R2 is always kept, so every matched unit
			// is processed.
			HashMap myRunProgramsRepInfoMapClone = (HashMap) myRunRemoveProgramsRepInfoMap
					.clone();

			Iterator piuIter = matchPiu.iterator();

			for (GenericUpgradeablePlugInUnit thePiuMo; piuIter.hasNext();) {

				thePiuMo = (GenericUpgradeablePlugInUnit) piuIter.next();

				if (Trace.valid(this.getClass(), 22)) {
					Trace
							.debug(
									this.getClass(),
									22,
									"doCreateAndStartPrograms()",
									new StringBuffer().append("thePiuMo: ")
											.append(thePiuMo).toString());
				}

				// Collects programs for this unit only. They are merged into myAllProgramsToStart
				// after the commit, so programs from a unit whose transaction did not reach its
				// commit are never started. Units not in state 1 are skipped without changing the
				// clone, so they do not use up a one-instance repertoire.
				Collection myProgramCreatedList = new Vector(1); 
				// Only plug-in units with operational state ENABLED are handled.
				if (thePiuMo.getOperationalState(null) == 1) {
					// load CRL and certificates for the to-state.
					if (
                    UpgradeDB_StorageUtil.isExecutedFromState()                     
					) {
						// Done for each enabled unit, before the creation transaction is opened
						// and before the unit's PiuType is read.
						myCrlAndCertificateToStateHandler
								.loadCrlAndCertForToState(thePiuMo);
					}
					/*Creation of program within transaction*/
					
					Control control = TransactionServiceImpl
                    .instance().getTransactionFactory().create(
                            3600);
					// Each enabled unit gets its own transaction, created with the argument 3600.
					// The PiuType read, the program configurations, the load-module lookup and
					// every program creation for the unit share this coordinator.
					Coordinator coordinator = control.getCoordinator();
					PiuTypeMoSU_Access thePiuType = (PiuTypeMoSU_Access) thePiuMo
					.getPiuType(coordinator);
					// get ProgramConfigurationInformation from the piu mo's PiuType
					ProgramConfigurationInformations theProgramConfigurationInformations = ServiceFinder
					.getPiuTypeMO_HandlerInterface()
					.getProgramConfigurations(thePiuType, coordinator);
					// There must be program definition in the piu type.
					if (theProgramConfigurationInformations.isEmpty()) {
						
						// The NoSuchFieldException thrown below is not an UpgradeException, so the
						// outer catch traces it again and wraps it. This ends the whole step, and
						// no remaining unit is handled.
						String traceTxt = "No program configurations definition "
								+ "found in the PiuType referenced by the U-PIU.";
						Trace
								.error(
										this.getClass(),
										"doCreateAndStartPrograms()",
										new StringBuffer().append(traceTxt)
												.append("\n\taPiuMo: ").append(
														thePiuMo).append(
														"\n\tthePiuType: ")
												.append(thePiuType)
												.append(
														"\n\ttheProgramConfigurationInformations: ")
												.append(
														theProgramConfigurationInformations)
												.toString());

						throw new se.elnolia.cello.moframework.NoSuchFieldException(
								new StringBuffer()
										.append(
												"No program configurations definition found in the PiuType: ")
										.append(thePiuType).toString());

					} // end if ( theProgramConfigurationInformations.isEmpty( )
					// )
					// Create the programs to be created for this PiuType based
					// on theProgramConfigurationInformations
					ProgramHandler theProgramHandler = new ProgramHandler(thePiuMo);
					// Only repertoires still present in the clone are passed, so a one-instance
					// repertoire already served by an earlier unit adds no load modules here. The
					// result is looked up per configuration tag below.
					TagAndLoadModuleInformation theTagAndLoadModuleInformation = theProgramHandler
					.getLoadModulesDefinedInRepertoires(
							myRunProgramsRepInfoMapClone.keySet(), thePiuType,
							theProgramConfigurationInformations, coordinator);
					Integer tag;
					LoadModuleInformationData loadModuleInformationData;
					ProgramConfigurationInformation programConfigurationInformation;
					for (Iterator configurationsIter = theProgramConfigurationInformations
					.iterator(); configurationsIter.hasNext();) {
						programConfigurationInformation = (ProgramConfigurationInformation) configurationsIter
						.next();
						if (Trace.valid(this.getClass(),
								22)) {
							Trace
									.debug(
											this.getClass(),
											22,
											"doCreateAndStartPrograms()",
											new StringBuffer()
													.append(
															"(PiuType) Program Config Entry ")
													.append(
															programConfigurationInformation
																	.getTag())
													.append(" ")
													.append(
															programConfigurationInformation
																	.getSubparentLDN())
													.append(" ")
													.append(" ")
													.append(
															programConfigurationInformation
																	.getProgramMoTypeName())
													.toString());
						}
						// The tag links the configuration to its load-module data. A tag with no
						// data yields null, which doCreateAndEnablePrograms turns into an empty
						// collection.
						tag = new Integer(programConfigurationInformation.getTag());
						loadModuleInformationData = theTagAndLoadModuleInformation
						.getLoadModuleInformationData(tag);
						programsToStart = doCreateAndEnablePrograms(
								theProgramHandler, tag,
								programConfigurationInformation,
								loadModuleInformationData,
								loadModulesProxyInterface, coordinator);
						myProgramCreatedList.addAll(programsToStart);
					} // 'for' - preparing creation of programs.
					// done with program creation.
					if (Trace.valid(this.getClass(), 40)) {
						Trace
								.debug(
										this.getClass(),
										40,
										"doCreateAndStartPrograms()",
										new StringBuffer()
												.append(myProgramCreatedList.size())
												.append(
														" program(s) shall be started for this PIU: ")
												.append(
														thePiuMo
																.getLocalDistinguishedName())
												.append(
														". ProdNoAndRev of PiuType: ")
												.append(
														thePiuType
																.getProductNumber(null))
												.append(
														"_")
												.append(
														thePiuType
																.getProductRevision(null))
												.append(".").toString());
					}
					// Created programs are committed per unit here; they are started later in
					// startPrograms under a transaction of their own.
					control.getTerminator().commit();

					myAllProgramsToStart.addAll(myProgramCreatedList);
					
					// The clone is replaced rather than edited, and the break below leaves the
					// unit loop once no repertoire is left to serve.
					myRunProgramsRepInfoMapClone = removeHandledRepertoires(
							myRunProgramsRepInfoMapClone, thePiuType);
					if (myRunProgramsRepInfoMapClone.isEmpty()) {
						break;
					}
				} // end: if ( thePiuMo.getOperationalState( ) == OPERATIONAL_STATE_ENABLED )
			}// 'for' - one iteration for each Plug in Unit. Created all progs
			// of this plug in unit.

			if (Trace.valid(this.getClass(), 40)) {
				Trace
						.debug(
								this.getClass(),
								40,
								"doCreateAndStartPrograms()",
								new StringBuffer().append("A total of ")
										.append(myAllProgramsToStart.size())
										.append(
												" program(s) shall be started for RebootProgramUpgrade step.")
										.toString());
			}

			/* Start the created programs, in a transaction separate from
			 * the one in which they were created.
			 */
			startPrograms(myAllProgramsToStart);
			// Must run while myAllProgramsToStart still holds the created programs. If the wait
			// times out, an UpgradeException is raised before the subscription check begins.
			waitForPogramsGetOpStateEnabled();
			// Compares the product numbers and revisions of the started programs' load modules
			// with the subscriptions gathered by propertyChange since the listener was added.
			verifyThatAllStartedProgramsAreRegisteredAsSubscribers();

		} // end try
		catch (UpgradeException e) {
			// Rethrown unchanged, so its message is not wrapped a second time by the generic
			// handler below.
			throw e;
		} catch (Throwable e) {
			String traceTxt = "Throwable caught when trying to create and start programs.";
			Trace.error(this.getClass(), "doCreateAndStartPrograms( )", traceTxt, e);

			throw new UpgradeException(new StringBuffer().append(
					"Throwable caught when trying to create and start programs,")
					.append("\n\tThrowable: ").append(e).toString());
		} finally {
			stopListeningOnC_AUE_HasSubscribed();
			// Cleared on every exit, so the helpers that read this field must not be called
			// outside this method.
			myAllProgramsToStart = null;
		}
	}

	/**
	 * Polls the created programs until none reports operational state 0, which the trace text
	 * calls DISABLED. Throws an UpgradeException if that is not reached within 360 passes.
	 */
	private void waitForPogramsGetOpStateEnabled() throws MoAccessException {
		boolean programStartSuccessful = false;
		// Each pass sleeps first and checks afterwards, so even programs that are all enabled
		// already cost one TimeHandler.sleep(5000L), and giving up takes 360 sleeps. With an empty
		// list, the first pass sets success and ends the loop.
		for (int i = 0; (programStartSuccessful == false && i < 360); ++i) {
			TimeHandler.sleep(5000L);
			// Reset before each scan, so one program still disabled on this pass is enough to
			// force another pass.
			programStartSuccessful = true; // Set to 'false' by the 'while'.
			Enumeration allProgramsEnum = myAllProgramsToStart.elements();
			GenericProgramBase programToCheck;
			while (allProgramsEnum.hasMoreElements()) {
				programToCheck = (GenericProgramBase) allProgramsEnum
						.nextElement();

				// The scan does not stop at the first disabled program; it goes on so that each
				// disabled one is traced on logging passes.
				if (programToCheck
						.getOperationalState(null) == 0) {
					programStartSuccessful = false;

					// Traces only on passes 100, 200 and 300, and only for programs still in state
					// 0, so a long wait does not flood the trace.
					if (i > 0 && i % 100 == 0) {
						if (Trace
								.valid(this.getClass(), 22))
							Trace
									.debug(
											this.getClass(),
											22,
											"waitForPogramsGetOpStateEnabled()",
											new StringBuffer()
													.append(
															"Waiting for operational state of started program(s) to be set to ENABLED,")
													.append(
															"\n\toperational state is DISABLED for program: ")
													.append(
															((ManagedObject) programToCheck)
																	.getLocalDistinguishedName())
													.toString());
					}
				}
			} // 'while' - programs to start
		}
		// Still false only when all 360 passes ended with at least one program in state 0.
		if (!programStartSuccessful) {

			if (Trace.valid(this.getClass(), 22))
				Trace
						.debug(
								this.getClass(),
								22,
								"waitForPogramsGetOpStateEnabled()",
								"Starts Program failed"

						);

			throw new UpgradeException(
					"RebootProgramUpgradeOp, start program failed");
		}
	}

	/**
	 * Turns the load-module data for one tag into the programs created for it. It calls the
	 * container overload once per load-module information container and joins the results in
	 * container order. Null data returns an empty collection, so the caller can use addAll without
	 * a check.
	 */
	private Collection doCreateAndEnablePrograms(
			ProgramHandler aProgramHandler, Integer aTag,
			ProgramConfigurationInformation aProgramConfigurationInformation,
			LoadModuleInformationData aLoadModuleInformationData,
			LoadModulesProxyInterface aLoadModulesProxyInterface,
			Coordinator aCoordinator) throws Exception {

		if (Trace.valid(this.getClass(), 20))
			Trace
					.debug(
							this.getClass(),
							20,
							"doCreateAndEnablePrograms(ProgramHandler aProgramHandler, Integer aTag, ProgramConfigurationInformation aProgramConfigurationInformation, LoadModuleInformationData aLoadModuleInformationData, LoadModulesProxyInterface aLoadModulesProxyInterface, Coordinator aCoordinator)",
							new StringBuffer().append("aProgramHandler: ")
									.append(aProgramHandler).append("\n\taTag: ")
									.append(aTag)
									.append(
											"\n\taProgramConfigurationInformation: ")
									.append(aProgramConfigurationInformation)
									.append(
											"\n\taLoadModuleInformationData: ")
									.append(aLoadModuleInformationData)
									.append(
											"\n\taLoadModulesProxyInterface: ")
									.append(aLoadModulesProxyInterface)
									.append("\n\taCoordinator: ").append(
											SuLib.toString(aCoordinator))
									.toString());

		Collection ProgramsToCreateAndStart = new Vector(1);

		if (aLoadModuleInformationData != null) {
			LoadModuleInformationsContainer loadModuleInformationsContainer;

			for (Iterator loadModuleInformationsContainersIter = aLoadModuleInformationData
					.getLoadModuleInformationsContainers().iterator(); loadModuleInformationsContainersIter
					.hasNext();) {
				loadModuleInformationsContainer = (LoadModuleInformationsContainer) loadModuleInformationsContainersIter
						.next();
				ProgramsToCreateAndStart.addAll(doCreateAndEnablePrograms(
						aProgramHandler, aTag,
						aProgramConfigurationInformation,
						loadModuleInformationsContainer,
						aLoadModulesProxyInterface, aCoordinator));
			} // End 'for' - next 'LM container'.
		} // End: if ( aLoadModuleInformationData != null ).

		return ProgramsToCreateAndStart;
	}

	/**
	 * Creates one program for each load-module information entry of the container whose LoadModule
	 * MO can be found, all under the shared coordinator, and returns them in entry order. Entries
	 * without a LoadModule MO are logged at info level and skipped, and a null result from
	 * createProgram is skipped silently. The returned collection can therefore be shorter than the
	 * container, or empty.
	 */
	private Collection doCreateAndEnablePrograms(
			ProgramHandler aProgramHandler, Integer aTag,
			ProgramConfigurationInformation aProgramConfigurationInformation,
			LoadModuleInformationsContainer aLoadModuleInformationsContainer,
			LoadModulesProxyInterface aLoadModulesProxyInterface,
			Coordinator aCoordinator) throws Exception {

		if (Trace.valid(this.getClass(), 20))
			Trace
					.debug(
							this.getClass(),
							20,
							"createProgram(ProgramHandler aProgramHandler, Integer aTag, ProgramConfigurationInformation aProgramConfigurationInformation, LoadModuleInformationsContainer aLoadModuleInformationsContainer, LoadModulesProxyInterface aLoadModulesProxyInterface, Coordinator aCoordinator)",
							new StringBuffer().append("aProgramHandler: ")
									.append(aProgramHandler).append("\n\taTag: ")
									.append(aTag)
									.append(
											"\n\taProgramConfigurationInformation: ")
									.append(aProgramConfigurationInformation)
									.append(
											"\n\taLoadModuleInformationsContainer: ")
									.append(
											aLoadModuleInformationsContainer)
									.append(
											"\n\taLoadModulesProxyInterface: ")
									.append(aLoadModulesProxyInterface)
									.append("\n\taCoordinator: ").append(
											SuLib.toString(aCoordinator))
									.toString());

		Collection createdPrograms = new Vector(1);

		Iterator loadModuleInformationsIter;
		LoadModuleInformation loadModuleInformationEntry;

		// The handler is fetched once per container and also passed into createProgram.
		LoadModuleMO_HandlerInterface theLoadModuleMO_Handler = ServiceFinder
				.getLoadModuleMO_HandlerInterface();
		LoadModuleMoSU_Access theLoadModuleMo = null;
		GenericProgramBase theProgram = null;
		for (loadModuleInformationsIter = aLoadModuleInformationsContainer
				.getAllLoadModuleInformationIter(); loadModuleInformationsIter
				.hasNext();) {
			loadModuleInformationEntry = (LoadModuleInformation) loadModuleInformationsIter
					.next();

			theLoadModuleMo = theLoadModuleMO_Handler
					.getLoadModuleMo(loadModuleInformationEntry);

			if (theLoadModuleMo != null) {

				theProgram = aProgramHandler.createProgram(aTag,
						theLoadModuleMo, aProgramConfigurationInformation,
						loadModuleInformationEntry,
						theLoadModuleMO_Handler, aCoordinator);

				if (theProgram != null) {
					// Both settings use the unit's creation coordinator, so they belong to the
					// same transaction as the program's creation.
					theProgram.setIsUpgradePersistent(true, aCoordinator);

					theProgram
							.setStartState(
									1,
									aCoordinator);	

					createdPrograms.add(theProgram);
				} // end if (theProgram != null)
			} // end:if ( theLoadModuleMo != null )
			else { // Log that there was no LoadModule MO found related to the
				// LoadModule info. No C-AUE will be started related to this LM
				// info.
				String traceTxt = "No LoadModule MO was found for following LM info (ignoring i.e. no C-AUE will be started related to this LM info): ";
				Trace
						.info(
								this.getClass(),
								"doCreateAndEnablePrograms(ProgramHandler aProgramHandler, Integer aTag, ProgramConfigurationInformation aProgramConfigurationInformation, LoadModuleInformationsContainer aLoadModuleInformationsContainer, LoadModulesProxyInterface aLoadModulesProxyInterface, Coordinator aCoordinator)",
								new StringBuffer().append(traceTxt).append(
										loadModuleInformationEntry)
										.toString());
			}
		}

		return createdPrograms;
	}

	/**
	 * @param aRunProgramsRepInfoMapClone -
	 *            The repertoires information map. A repertoire that contains
	 *            the PiuType is left out of the returned map if it is a one
	 *            instance repertoire.
	 * @return a new map with the repertoires that are still to be handled
	 * @throws MoAccessException
	 */
	private HashMap removeHandledRepertoires(
			Map aRunProgramsRepInfoMapClone, PiuTypeMoSU_Access aPiuTypeMo)
			throws MoAccessException {

		// Builds a new map rather than editing the argument; the caller then replaces its clone
		// with the result. Example: with {R1=true, R2=false, R3=true} and a PiuType listed by R1
		// and R2 but not by R3, the result is {R2=false, R3=true}.
		if (Trace.valid(this.getClass(), 20))
			Trace
					.debug(
							this.getClass(),
							20,
							"removeHandledRepertoires(Map aRunProgramsRepInfoMapClone, PiuTypeMoSU_Access aPiuTypeMo)",
							new StringBuffer().append(
									"aRunProgramsRepInfoMapClone: ").append(
									aRunProgramsRepInfoMapClone).append(
									"\n\taPiuTypeMo: ").append(aPiuTypeMo)
									.toString());

		HashMap theNewRunProgramsRepInfoMap = new HashMap(1);
		RepertoireMoSU_Access theRepertoireMo = null;
		Boolean theBooleanWhichIndicatesIfOneInstance;

		for (Iterator theKeyIter = aRunProgramsRepInfoMapClone.keySet()
				.iterator(); theKeyIter.hasNext();) {
			theRepertoireMo = (RepertoireMoSU_Access) theKeyIter.next();
			// The comparison with false unboxes this value, so every value must be a non-null
			// Boolean; matchPiuWithRepertoire always stores one.
			theBooleanWhichIndicatesIfOneInstance = (Boolean) aRunProgramsRepInfoMapClone
					.get(theRepertoireMo);

			if (isPiuTypePartOfRepertoire(theRepertoireMo, aPiuTypeMo)) {

				// the repertoire has the subject piutype as part of it.
				// Copy it to the new map only if the boolean value is false,
				// i.e. it is not a one instance repertoire.
				if (theBooleanWhichIndicatesIfOneInstance == false)
					theNewRunProgramsRepInfoMap
							.put(theRepertoireMo,
									theBooleanWhichIndicatesIfOneInstance);

			} else { // the repertoire doesn't have the subject piutype as part
						// of it, copy the repertoire info to the new map

				theNewRunProgramsRepInfoMap.put(theRepertoireMo,
						theBooleanWhichIndicatesIfOneInstance);
			}

		}
		if (Trace.valid(this.getClass(), 21))
			Trace
					.debug(
							this.getClass(),
							21,
							"removeHandledRepertoires(Map aRunProgramsRepInfoMapClone, PiuTypeMoSU_Access aPiuTypeMo)",
							new StringBuffer().append(
									"Returns - theNewRunProgramsRepInfoMap: ")
									.append(theNewRunProgramsRepInfoMap)
									.toString());

		return theNewRunProgramsRepInfoMap;
	}

	/**
	 * Linear search of the repertoire's PiuType list using equals, read without a coordinator. An
	 * empty list gives false.
	 */
	private boolean isPiuTypePartOfRepertoire(
			RepertoireMoSU_Access aRepertoireMo, PiuTypeMoSU_Access aPiuTypeMo)
			throws MoAccessException {

		boolean returnValue = false;
		// get the piuType list from the repertoire
		ManagedObject[] theMosInRepertoire = aRepertoireMo
				.getPiuTypeList(null);

		for (int i = 0; i < theMosInRepertoire.length; ++i) {
			if (theMosInRepertoire[i].equals(aPiuTypeMo)) {
				returnValue = true;
				break;
			}
		}

		return returnValue;

	}

	/**
	 * Starts every program in the collection with actionStartImmediate in a single transaction
	 * created with 3600, and commits once after the loop, so an exception from one start means the
	 * commit is never reached. An empty collection still creates and commits a transaction. The
	 * method reads no instance fields.
	 */
	public void startPrograms(Collection aProgramsToStart) throws Exception {

		if (Trace.valid(this.getClass(), 20))
			Trace.debug(this.getClass(), 20,
					"startPrograms(Collection aProgramsToStart)",
					new StringBuffer().append("Number of programs: ").append(
							aProgramsToStart.size()).toString());
		
		/*programs are started within one transaction*/
		Control control = TransactionServiceImpl
        .instance().getTransactionFactory().create(
                3600);
		Coordinator coordinator = control.getCoordinator();
		GenericProgramBase theProgram = null;
		//Start each program
		for (Iterator progIter = aProgramsToStart.iterator(); progIter
				.hasNext();) {
			theProgram = (GenericProgramBase) progIter.next();
			
			theProgram.actionStartImmediate(coordinator);
			
			if (Trace.valid(this.getClass(), 22))
				Trace.debug(this.getClass(), 22,
						"startPrograms(Collection aProgramsToStart)",
						"Starts Program."
						);
		}
		control.getTerminator().commit();
	}

	/**
	 * For each matched unit, reads the PiuType and program configurations without a coordinator,
	 * throws if there are none, collects the existing programs per tag, and resolves load modules
	 * from every repertoire in myRunRemoveProgramsRepInfoMap. Each configuration tag is then
	 * handled in its own transaction. The per-unit and total counts are only traced.
	 */
	private void doStopAndDeletePrograms() throws Exception {

		if (Trace.valid(this.getClass(), 20))
			Trace.debug(this.getClass(), 20,
					"doStopAndDeletePrograms ( )");

		Trace.suTestLog(this.getClass(), "doStopAndDeletePrograms ( )",
				"Stop and delete programs.");

		int myTotalRemovedProgCount = 0;

		Collection myRemoveMatchPiu = null;
		Hashtable oldPrograms;
		LoadModuleInformationData loadModuleInformationData;
		Integer tag;
		Iterator removePiuIter;
		int myRemovedProgCount;
		GenericUpgradeablePlugInUnit aPIU;
		PiuTypeMoSU_Access thePiuType;
		ProgramConfigurationInformations aProgramConfigurationInformations;
		ProgramHandler theProgramHandler;
		TagAndLoadModuleInformation theTagAndLoadModuleInformation;
		Coordinator coordinator;
		ProgramConfigurationInformation programConfigurationInformation;
		Iterator configurationsIter;
		
		// Fills myRunRemoveProgramsRepInfoMap as a side effect, which the load-module lookup below
		// relies on. Every remove entry is recorded as not one-instance, and a unit listed by
		// several entries is handled once per entry.
		myRemoveMatchPiu = matchPiuWithRepertoire(myRemovePrograms);
		for (removePiuIter = myRemoveMatchPiu.iterator(); removePiuIter
				.hasNext();) {
			myRemovedProgCount = 0;
			aPIU = (GenericUpgradeablePlugInUnit) removePiuIter.next();
			thePiuType = (PiuTypeMoSU_Access) aPIU.getPiuType(null);
			if (Trace.valid(this.getClass(), 22))
				Trace.debug(this.getClass(), 22,
						"doStopAndDeletePrograms ( )", new StringBuffer()
								.append("piutype = ").append(
										thePiuType.toString()).toString());

			// get ProgramConfigurationInformation from the piu mo's PiuType
			aProgramConfigurationInformations = ServiceFinder
					.getPiuTypeMO_HandlerInterface().getProgramConfigurations(
							thePiuType, null);

			// Throws out of the whole step and leaves later units untouched; transactions for
			// earlier units have already been committed.
			if (aProgramConfigurationInformations.isEmpty()) {
				// no program configurations in the PiuType, exit
				throw new se.elnolia.cello.moframework.NoSuchFieldException(new StringBuffer().append(
						"No Program Configuration for piuType ").append(
						thePiuType).toString());

			}
			// Old Programs & Parent
			oldPrograms = collectOldPrograms(
					aProgramConfigurationInformations, aPIU, null);

			// collectOldPrograms, called just above, records the existing programs per tag before
			// any deletion, so each tag's list stays fixed while this unit's transactions delete
			// from it.
			theProgramHandler = new ProgramHandler(aPIU);
			// Unlike the create path, the full map is passed, because remove entries are never
			// one-instance and no repertoire is dropped.
			theTagAndLoadModuleInformation = theProgramHandler
					.getLoadModulesDefinedInRepertoires(
							myRunRemoveProgramsRepInfoMap.keySet(),
							thePiuType, aProgramConfigurationInformations, null);
			for (configurationsIter = aProgramConfigurationInformations
					.iterator(); configurationsIter.hasNext();) {
				programConfigurationInformation = (ProgramConfigurationInformation) configurationsIter
						.next();
				if (Trace.valid(this.getClass(), 22)) {
					Trace
							.debug(
									this.getClass(),
									22,
									"doStopAndDeletePrograms ( )",
									new StringBuffer()
											.append(
													"(PiuType) Program Config Entry ")
											.append(
													programConfigurationInformation
															.getTag())
											.append(" ")
											.append(
													programConfigurationInformation
															.getSubparentLDN())
											.append(" ").append(
													programConfigurationInformation
															.getProgramMoTypeName())
											.toString());
				}

				/*stop and delete program use transactions */

				Control control = TransactionServiceImpl
                .instance().getTransactionFactory().create(
                        3600);
				// One transaction per configuration tag, so an exception in a later tag leaves the
				// stops and deletions of earlier tags committed.
				coordinator = control.getCoordinator();
				tag = new Integer(
						programConfigurationInformation.getTag());
				
				loadModuleInformationData = theTagAndLoadModuleInformation
						.getLoadModuleInformationData(tag);
								
				myRemovedProgCount += doStopAndDeletePrograms(thePiuType,
						loadModuleInformationData, oldPrograms, tag,
						coordinator);
				control.getTerminator().commit();
			}// for thePiuType

			if (Trace.valid(this.getClass(),40)) {
				Trace.debug(this.getClass(),40,
						"doStopAndDeletePrograms()"
						,new StringBuffer().append("")
						.append(myRemovedProgCount)
						.append(" program(s) has been stopped" + 
								" and deleted for this PIU: "	)
						.append(aPIU)
						.append(". ProdNoAndRev of PiuType: ")
								.append(thePiuType.getProductNumber(null))
								.append("_")
								.append(thePiuType.getProductRevision(null))
								.append(".")
								.toString());
			}

			myTotalRemovedProgCount += myRemovedProgCount;
		} // end for ( ... )

		if (Trace.valid(this.getClass(),40)) {
			Trace.debug(this.getClass(),40,
					"doStopAndDeletePrograms()"
					,new StringBuffer().append("A total of ")
					.append(myTotalRemovedProgCount)
					.append( " program(s) has been stopped and deleted"+
							" for RebootProgramUpgrade step.")
					.toString());
		}
	}

	/**
	 * Sums the deletions for one tag over all load-module information containers in the data. Null
	 * data means the tag has no load modules, and the method returns 0.
	 */
	private int doStopAndDeletePrograms(PiuTypeMoSU_Access aPiuTypeMo,
			LoadModuleInformationData aLoadModuleInformationData,
			Hashtable anOldPrograms, Integer aTag, Coordinator aCoordinator)
			throws MoAccessException {
		if (Trace.valid(this.getClass(), 20))
			Trace
					.debug(
							this.getClass(),
							20,
							"doStopAndDeletePrograms(PiuTypeMoSU_Access aPiuTypeMo, LoadModuleInformationData aLoadModuleInformationData, Hashtable anOldPrograms, Integer aTag, Coordinator aCoordinator)",
							new StringBuffer()
									.append("aPiuTypeMo: ")
									.append(aPiuTypeMo)
									.append(
											"\n\taLoadModuleInformationData: ")
									.append(aLoadModuleInformationData)
									.append("\n\tanOldPrograms: ").append(
											anOldPrograms).append("\n\taTag: ")
									.append(aTag).append(
											"\n\taCoordinator: ").append(
											SuLib.toString(aCoordinator))
									.toString());
  
		int myDeleteProgramCounter = 0;

		if (aLoadModuleInformationData != null) {
			Iterator loadModuleInformationsContainersIter;
			LoadModuleInformationsContainer loadModuleInformationsContainer;
			LoadModuleMoSU_Access aLoadModule;
			LoadModuleMO_HandlerInterface theLoadModuleMO_Handler = ServiceFinder
					.getLoadModuleMO_HandlerInterface();

			for (loadModuleInformationsContainersIter = aLoadModuleInformationData
					.getLoadModuleInformationsContainers().iterator(); loadModuleInformationsContainersIter
					.hasNext();) {
				loadModuleInformationsContainer = (LoadModuleInformationsContainer) loadModuleInformationsContainersIter
						.next();

				// Only the first load-module information of each container is used to find the
				// LoadModule MO. A null result makes the helper delete nothing for that container.
				aLoadModule = theLoadModuleMO_Handler
						.getLoadModuleMo(loadModuleInformationsContainer
								.getFirstLoadModuleInformation());

				if (Trace.valid(this.getClass(), 22))
					Trace.debug(this.getClass(), 22,
							"doStopAndDeletePrograms ( )", new StringBuffer()
									.append("Removing Program for LM ").append(
											aLoadModule).toString());

				myDeleteProgramCounter += doStopAndDeleteProgramsWithMatchingLM(
						aTag, aLoadModule, anOldPrograms, aCoordinator);
			} // End 'for' - next 'LM container'.
		} // End: if ( aLoadModuleInformationData != null ).
		return myDeleteProgramCounter;
	}

	/**
	 * Records each entry's repertoire and one-instance flag in myRunRemoveProgramsRepInfoMap, and
	 * returns the plug-in units whose PiuType appears in that repertoire's PiuType list. Entries
	 * are processed in vector order and units in array order, so the result groups units per
	 * entry, and a unit whose PiuType is listed by k entries appears k times. An empty vector
	 * returns an empty list and leaves the map unchanged.
	 */
	private Collection matchPiuWithRepertoire(Vector aRunOrRemovePrograms)
			throws MoAccessException {
		if (Trace.valid(this.getClass(), 20))
			Trace
					.debug(
							this.getClass(),
							20,
							"matchPiuWithRepertoire ( Vector aRunOrRemovePrograms )",
							new StringBuffer().append(
									"aRunOrRemovePrograms: ").append(
									aRunOrRemovePrograms).toString());
		LinkedList theMatchPiu = new LinkedList();
		RepertoireMoSU_Access theRepertoireMo = null;
		RepertoireMO_HandlerInterface theRepertoireMO_Handler = ServiceFinder
				.getRepertoireMO_HandlerInterface();
		Object theCurrentRunOrRemoveProgram;
		boolean isOneInstance;
		// match repertoire with piu
		// the vector contains either RunProgramsInterface or
		// RemoveProgramsInterface objects

		for (int i = 0; i < aRunOrRemovePrograms.size(); i++) {
			theCurrentRunOrRemoveProgram = aRunOrRemovePrograms.elementAt(i);

			// Only run entries carry a one-instance flag. Any other element is cast to
			// RemoveProgramsInterface, so an element of a third type throws ClassCastException.
			if (theCurrentRunOrRemoveProgram instanceof RunProgramsInterface) {

				// get the repertoire mo from the ldn
				theRepertoireMo = theRepertoireMO_Handler
						.getRepertoireMo(
								(
								(RunProgramsInterface) theCurrentRunOrRemoveProgram)
										.getRepertoireName(), null);

				isOneInstance = ((RunProgramsInterface) theCurrentRunOrRemoveProgram)
						.isOneInstance();

			}
			else {
				// get the repertoire mo from the ldn
				theRepertoireMo = theRepertoireMO_Handler
						.getRepertoireMo(
								(
								(RemoveProgramsInterface) theCurrentRunOrRemoveProgram)
										.getRepertoireName(), null);

				// RemoveProgramsInterface will never have ONE instance.
				isOneInstance = false;
			}

			// Keyed by the repertoire MO, so two entries naming the same repertoire leave one key,
			// whose flag comes from the later entry.
			myRunRemoveProgramsRepInfoMap.put(theRepertoireMo,
					new Boolean(isOneInstance));

			if (Trace.valid(this.getClass(), 22))
				Trace
						.debug(
								this.getClass(),
								22,
								"matchPiuWithRepertoire ( Vector aRunOrRemovePrograms )",
								new StringBuffer().append(
										"myRunRemoveProgramsRepInfoMap: ")
										.append(myRunRemoveProgramsRepInfoMap)
										.toString());

			// get the assigned piutypes from repertoire
			ManagedObject theMosInRepertoire[] = theRepertoireMo.getPiuTypeList(null);

			if (Trace.valid(this.getClass(), 22))
				Trace
						.debug(
								this.getClass(),
								22,
								"matchPiuWithRepertoire(Vector aRunOrRemovePrograms)",
								new StringBuffer().append(
										"The repertoire piuTypeList: ").append(
										SuLib.toString(theMosInRepertoire))
										.toString());

			// Each unit's PiuType is read without a coordinator and compared by equals against
			// every type in the list.
			for (int j = 0; j < myU_PIUs.length; ++j) {

				for (int k = 0; k < theMosInRepertoire.length; ++k) {

					if (myU_PIUs[j].getPiuType(null).equals(
							theMosInRepertoire[k])) {

						if (Trace
								.valid(this.getClass(), 22))
							Trace
									.debug(
											this.getClass(),
											22,
											"matchPiuWithRepertoire ( Vector aRunOrRemovePrograms )",
											new StringBuffer()
													.append(
															"Found a match: ")
													.append(myU_PIUs[j])
													.toString());

						theMatchPiu.add(myU_PIUs[j]);
						// Setting k to the list length ends the inner loop, so a PiuType listed
						// twice in the repertoire still adds the unit only once for this entry.
						k = theMosInRepertoire.length; // stop at the first match
					} // end if ( ((String) ...)
				}
			} // end for ( GenericUpgradeablePlugInUnit aPIU : myU_PIUs )
		} // end: for ( Object currentRunOrRemoveProgram :
			// aRunOrRemovePrograms )

		if (Trace.valid(this.getClass(), 21))
			Trace.debug(this.getClass(), 21,
					"matchPiuWithRepertoire ( Vector aRunOrRemovePrograms )",
					new StringBuffer().append("RETURNS - theMatchPiu: ").append(
							theMatchPiu).toString());

		return theMatchPiu;
	}

	/**
	 * Collects the existing programs under the plug in unit, or under the
	 * subparent declared in the program configuration, per program
	 * configuration tag.
	 * 
	 * @param theProgramConfigurationInformations
	 *            the pairs of program parents and program MO Types
	 * @param aPiuMo
	 *            the plug in unit that holds the programs
	 * @return the programs per tag, each as a Vector
	 * @throws MoAccessException
	 */
	private Hashtable collectOldPrograms(
			ProgramConfigurationInformations theProgramConfigurationInformations,
			GenericUpgradeablePlugInUnit aPiuMo, Coordinator c)
			throws MoAccessException {
		// Selects programs under the looked-up parent with a MoTypeFilter for the configured MO
		// type, and casts each result to GenericProgramBase. Tags whose parent cannot be found are
		// absent from the table, so doStopAndDeleteProgramsWithMatchingLM then deletes nothing for
		// them. A later configuration with the same tag replaces the earlier vector. The
		// Coordinator parameter is only traced.
		if (Trace.valid(this.getClass(), 20))
			Trace
					.debug(
							this.getClass(),
							20,
							"collectOldPrograms (ProgramConfigurationInformations theProgramConfigurationInformations, GenericUpgradeablePlugInUnit aPiuMo, Coordinator aCoordinator)",
							new StringBuffer().append(
									"theProgramConfigurationInformations: ")
									.append(
											theProgramConfigurationInformations)
									.append("\n\taPiuMo: ")
									.append(aPiuMo).append(
											"\n\taCoordinator: ").append(
											SuLib.toString(c)).toString());

		Hashtable hashtable = new Hashtable();
		Iterator configurationsIter;
		ProgramConfigurationInformation programConfigurationInformation;
		Integer tag;
		String moType;
		String subParentLDN;
		String ldnPath;
		ManagedObject moId;
		MoIterator moIterator;
		for (configurationsIter = theProgramConfigurationInformations
				.iterator(); configurationsIter.hasNext();) {
			programConfigurationInformation = (ProgramConfigurationInformation) configurationsIter
					.next();
			tag = new Integer(programConfigurationInformation.getTag());
			moType = programConfigurationInformation
					.getProgramMoTypeName();
			subParentLDN = programConfigurationInformation.getSubparentLDN();
			ldnPath = aPiuMo.getLocalDistinguishedName();

			// Example: a unit with LDN "A" and subparent "B" gives "A,B"; an empty subparent keeps
			// the unit's own LDN.
			if (!subParentLDN.equals("")) {
				ldnPath = new StringBuffer().append(ldnPath).append(",")
				.append(subParentLDN).toString();
				}
			
			// Looked up directly in MoRepository, outside any transaction.
			moId = MoRepository.instance().lookup(ldnPath);

			if (moId != null) {
				// if SubparentLDN is "", the old programs will be looked up
				// under
				// the PIU else the old programs will be looked up under the
				// declared subparent
				// container MO
				if (Trace.valid(this.getClass(), 22))
					Trace.debug(
							this.getClass(),
							22,
							"collectOldPrograms ( Struct[] progConfigList, ManagedObject plugInUnit, Coordinator c )",
							new StringBuffer().append(
									"Disabling Old Programs, Parent ").append(
									moId.toString()).append(" mo Type")
									.append(moType).toString());

				moIterator = MoRepository.instance().select(moId,
						1, new MoTypeFilter(moType));

				Vector vector = new Vector(1);

				// A null iterator leaves an empty vector, which is still stored, so the tag counts
				// as found.
				if (moIterator != null) {
					while (moIterator.hasMoreElements()) {
						vector
								.addElement((GenericProgramBase) moIterator
										.nextMo());
					}
					// hashtable's object is a vector
				}
				hashtable.put(tag, vector);
			} else {
				
				String traceTxt = "Program Parent defined in PiuType not found " + 
				"under PIU, parent ##" + ldnPath +
				"## (## = delimiter generated in this message)";
				
				Trace.warning(this.getClass(),
						"collectOldPrograms ( Struct[] progConfigList, " + 
						"ManagedObject plugInUnit, Coordinator c )",traceTxt);
			}
		}
		return hashtable;
	}

	/**
	 * Stops and deletes each old program of the tag that references the
	 * given load module.
	 * 
	 * @return the number deleted programs
	 * @throws MoAccessException
	 */
	private int doStopAndDeleteProgramsWithMatchingLM(Integer aTag,
			LoadModuleMoSU_Access aLoadModule, Hashtable oldPrograms,
			Coordinator aCoordinator) throws MoAccessException {
		// Requires a non-null load module and a vector stored for the tag; otherwise it returns 0.
		// Each old program whose getLoadModule equals the given module is stopped and deleted
		// under the caller's coordinator. Example: with three old programs under the tag, two of
		// which reference the module, the result is 2.
		if (Trace.valid(this.getClass(), 20))
			Trace
					.debug(
							this.getClass(),
							20,
							"doStopAndDeleteProgramsWithMatchingLM(Integer aTag, LoadModuleMoSU_Access aLoadModule, Hashtable oldPrograms, Coordinator aCoordinator)",
							new StringBuffer().append("aTag: ").append(aTag)
									.append("\n\taLoadModule: ").append(
											aLoadModule).append(
											"\n\toldPrograms: ").append(
											oldPrograms).append(
											"\n\taCoordinator: ").append(
											SuLib.toString(aCoordinator))
									.toString());

		GenericProgramBase oldProgram;
		Enumeration programsEnum;
		int noOfDeletedProg = 0;

		if ((aLoadModule != null) && oldPrograms.containsKey(aTag)) {
			programsEnum = ((Vector) oldPrograms.get(aTag)).elements();

			if (programsEnum != null) {
				while (programsEnum.hasMoreElements()) {
					oldProgram = (GenericProgramBase) programsEnum
							.nextElement();

					if (aLoadModule.equals(oldProgram.getLoadModule(aCoordinator))) {

						if (Trace.valid(this.getClass(),22)) {
							Trace.debug(this.getClass(),
									22,
									"doStopAndDeleteProgramsWithMatchingLM(" 
											+ "Integer aTag, " + 
											"LoadModuleMoSU_Access aLoadModule," +
											" Hashtable oldPrograms, Coordinator aCoordinator)", 
											new StringBuffer()
											.append("Found ")
											.append(oldProgram)
											.toString());
						}
						doStopAndDeleteProgram(oldProgram, aCoordinator);
						noOfDeletedProg++;
					} // end:if ( aLoadModule.equals(
					// oldProgram.getLoadModule( aCoordinator ) )
				} // end: while ( oldProgram = programsEnum.nextElement( ) )
			} // end:if ( programsEnum != null )
		} // end:if ( aLoadModule != null && oldPrograms.containsKey( aTag ) )

		if (Trace.valid(this.getClass(), 22))
				Trace.debug(this.getClass(), 22,
					"doStopAndDeleteProgramsWithMatchingLM(Integer aTag, LoadModuleMoSU_Access aLoadModule, Hashtable oldPrograms, Coordinator aCoordinator)",
						new StringBuffer().append("Returning - theDeleteProgramCounter: ").append(
											noOfDeletedProg).toString());

		return noOfDeletedProg;
	}

	/**
	 * Stops the program before deleting it, both in the caller's transaction; a null program is
	 * ignored.
	 */
	private void doStopAndDeleteProgram(GenericProgramBase aGenericProgram,
			Coordinator c) throws MoAccessException {
		if (aGenericProgram != null) {
			
			if (Trace.valid(this.getClass(), 22))
				Trace.debug(this.getClass(), 22,
						"doStopAndDeleteProgram(GenericProgramBase aGenericProgram)",
						new StringBuffer().append("Program stop & delete ").append(
								aGenericProgram).toString());
			aGenericProgram.actionStopImmediate(c);
			((ManagedObject) aGenericProgram).delete(c);
		}
	}

	/**
	 * Looks up the OsaUpiProxyAccess service and registers this object for AUE_Subscribed. Any
	 * Throwable is only logged as a warning, so the step goes on; in that case propertyChange
	 * receives no subscription events for this step.
	 */
	private void startListeningOnC_AUE_HasSubscribed() {
		if (Trace.valid(this.getClass(), 20))
			Trace.debug(this.getClass(), 20,
					"startListeningOnC_AUE_HasSubscribed( )");

		try {
			// Add upgrade logic as listener on subscription indications from
			// C-AUEs
			OsaUpiProxyAccess upiProxyAccess = (OsaUpiProxyAccess) ServiceLocatorFacade
					.getRepository().getService(OsaUpiProxyAccess.class);

			upiProxyAccess.addPropertyChangeListener(
					UPI_ProxyPropertyName.AUE_Subscribed, this);
		} catch (Throwable e) {
			// Must not abort the upgrade operation, log a warning
			String traceTxt = "Failed to add upgrade logic as listener on "
					+ "subscription indications from C-AUEs (ignored).";
			Trace.warning(this.getClass(),
					"startListeningOnC_AUE_HasSubscribed( )", new StringBuffer()
							.append(traceTxt).append("Throwable data: ").append(e).toString());
		}
	}

	/**
	 * Called from the finally block of doCreateAndStartPrograms. Failures are logged as warnings,
	 * so they cannot replace an exception that is already being thrown.
	 */
	private void stopListeningOnC_AUE_HasSubscribed() {
		if (Trace.valid(this.getClass(), 20))
			Trace.debug(this.getClass(), 20,
					"stopListeningOnC_AUE_HasSubscribed( )");

		try {
			// Remove upgrade logic as listener on subscription indications from
			// C-AUEs
			OsaUpiProxyAccess upiProxyAccess = (OsaUpiProxyAccess) ServiceLocatorFacade
					.getRepository().getService(OsaUpiProxyAccess.class);

			upiProxyAccess
					.removePropertyChangeListener(
							UPI_ProxyPropertyName.AUE_Subscribed, this);
		} catch (Throwable e) {
			// Must not abort the upgrade operation, log a warning
			String traceTxt = "Failed to remove upgrade logic as listener "
					+ "on subscription indications from C-AUEs (ignored).";
			Trace.warning(this.getClass(),
					"stopListeningOnC_AUE_HasSubscribed( )", new StringBuffer()
							.append(traceTxt).append("Throwable data: ").append(e).toString());
		}
	}

	/**
	 * Waits until every started program is matched by a recorded subscription, or until the count
	 * of unknown subscribers reaches the number still unmatched, sleeping between rounds. Matched
	 * subscriptions are consumed each round, so late arrivals are picked up in the next round. Any
	 * Throwable is traced and rethrown as an UpgradeException.
	 */
	private void verifyThatAllStartedProgramsAreRegisteredAsSubscribers()
			throws UpgradeException {
		if (Trace.valid(this.getClass(), 20))
			Trace.debug(this.getClass(), 20,
					"verifyThatAllStartedProgramsAreRegisteredAsSubscribers( )");

		try {
			Vector notYetRegistered = getProductNumbersAndRevisionsOfStartedPrograms();
			boolean done1stTry = false;
			int i = 0;
			while (done1stTry == false) {
				// Each round rechecks only the programs left over from the previous round, against
				// subscriptions that have arrived since. Example: started {P1, P2, P3} and
				// subscriptions {P1, P3} leave {P2}; a later P2 subscription empties the list.
				notYetRegistered = updateNotRegisteredPrograms(notYetRegistered);

				if (notYetRegistered.isEmpty()) {
					done1stTry = true;
				} else {
					// Example: with two unmatched programs and two unknown subscribers the wait
					// ends; with only one unknown subscriber it goes on. The counter only grows,
					// so unknown subscriptions from earlier rounds count here too.
					if (myNumberOfUnknownRegisteredPrograms >= notYetRegistered
							.size()) {
						// Since the LMs of the registered C-AUEs are unknown,
						// we cannot check if the ProNo and Rev & Dinstinguished
						// name match.
						// We sallow our selfs to assume that the number of
						// registered C-AUEs is the
						// same as number of started C-AUE that have been
						// registered.

						done1stTry = true;

						if (Trace.valid(this.getClass(),
								22))
							Trace
									.debug(
											this.getClass(),
											22,
											"verifyThatAllStartedProgramsAreRegisteredAsSubscribers( )",
											"All started program(s) (C-AUEs) have been registered as subscribers of triggers"
													+ "\n\t(assumed since the number of subscriptions matches the number of started programs).");
					} else // if ( myNumberOfUnknownRegisteredPrograms >=
							// aProgramsToCheck.size( ) )
					{
						// Logs on the 12th waiting round and then on every 100th round: 12, 100,
						// 200 and so on.
						if (++i == 12 || i % 100 == 0) {
							Trace
									.log1(
											this.getClass(),
											"verifyThatAllStartedProgramsAreRegisteredAsSubscribers( )",
											new StringBuffer()
													.append(
															"Waiting for started program(s) (C-AUEs) to be registered as subscribers of triggers,")
													.append(
															"\n\tnot yet registered program(s): ")
													.append(
															notYetRegistered)
													.toString());
						}

						try {
							// Thread.sleep takes milliseconds, so each round waits five seconds;
							// an interrupt only cuts that round short.
							Thread.sleep(5000L);
						} catch (InterruptedException e) { /* No-op */
						}
					} // end else [ if ( myNumberOfUnknownRegisteredPrograms >=
						// aProgramsToCheck.size( ) ) ]
				} // end else [ if ( aProgramsToCheck.isEmpty( ) ) ]
			} // end while [ while ( done1stTry == false ) ]
		} // end try
		catch (Throwable e) {
			String traceTxt = "Throwable caught when trying to verify that all started program(s) are registered as subscribers of triggers.";

			Trace
					.error(
							this.getClass(),
							"verifyThatAllStartedProgramsAreRegisteredAsSubscribers( )",
							traceTxt, e);
			throw new UpgradeException(new StringBuffer().append(
					"Throwable caught when trying to verify that all started program(s) are registered as subscribers of triggers,")
					.append("\n\tThrowable: ").append(e).toString());
		}
	}

	/**
	 * Builds one ProductNumberAndRevision per started program from its load module, in the order
	 * of myAllProgramsToStart, so duplicates stay duplicates. When the load-module handler
	 * supports "SU_5", the optional product getters are used; otherwise the plain getters are read
	 * and passed through StringHandler.optimize.
	 */
	private Vector getProductNumbersAndRevisionsOfStartedPrograms()
			throws MoAccessException {
		if (Trace.valid(this.getClass(), 20))
			Trace.debug(this.getClass(), 20,
					"getProductNumbersAndRevisionsOfStartedPrograms( )");

		GenericProgramBase program;
		Iterator allProgramsIter = myAllProgramsToStart.iterator();
		LoadModuleMoSU_Access loadModuleMo;
		ProductNumberAndRevision newProductNumberAndRevision;
		Vector productNumbersAndRevisions = new Vector(
				myAllProgramsToStart.size());

		LoadModuleMO_HandlerInterface theLoadModuleMO_Handler = ServiceFinder
				.getLoadModuleMO_HandlerInterface();

		if (theLoadModuleMO_Handler.isSU_VersionSupported("SU_5")) {
			while (allProgramsIter.hasNext()) {
				program = (GenericProgramBase) allProgramsIter.next();
				loadModuleMo = (LoadModuleMoSU_Access) program
						.getLoadModule(null);
				newProductNumberAndRevision = new ProductNumberAndRevision(
						loadModuleMo.getProductNumberOpt(null),
						loadModuleMo.getProductRevisionOpt(null),
						null);
				productNumbersAndRevisions.addElement(newProductNumberAndRevision);
			} // end while [ while ( allProgramsIter.hasNext( ) ) ]
		} // end if [ if (
		  // theLoadModuleMO_Handler.isSU_VersionSupported( SU_VERSION_SU_5 ) ) ]
		else {
			String productNumber;
			String productRevision;
			while (allProgramsIter.hasNext()) {
				program = (GenericProgramBase) allProgramsIter.next();
				loadModuleMo = (LoadModuleMoSU_Access) program
						.getLoadModule(null);

				productNumber = loadModuleMo.getProductNumber(null);
				productNumber = StringHandler.optimize(productNumber);
				productRevision = loadModuleMo.getProductRevision(null);
				productRevision = StringHandler.optimize(productRevision);
				newProductNumberAndRevision = new ProductNumberAndRevision(
						productNumber, productRevision, null);
				productNumbersAndRevisions.addElement(newProductNumberAndRevision);

			} // end while [ while ( allProgramsIter.hasNext( ) ) ]
		} // end else [ if (
		// !theLoadModuleMO_Handler.isSU_VersionSupported(
		// SU_VERSION_SU_5 ) ) ]

		return productNumbersAndRevisions;
	}

	/**
	 * 
	 * @param aProgramsToCheck
	 *            A vector of ProductNumberAndRevision objects that identifies
	 *            programs.
	 * @return A vector of ProductNumberAndRevision objects that identifies
	 *         programs NOT registered.
	 */

	private Vector updateNotRegisteredPrograms(Vector aProgramsToCheck) {
		// Keeps the input order. An empty input returns an empty vector and consumes nothing.
		if (Trace.valid(this.getClass(), 20))
			Trace.debug(this.getClass(), 20,
					"updateNotRegisteredPrograms(Vector aProgramsToCheck)",
					new StringBuffer().append("aProgramsToCheck: ").append(
							aProgramsToCheck).toString());

		Vector notRegisteredPrograms = new Vector(1);
		Iterator progToCheckIter = aProgramsToCheck.iterator();

		while (progToCheckIter.hasNext()) {
			ProductNumberAndRevision program = (ProductNumberAndRevision) progToCheckIter
					.next();

			// Each program that is found removes one registration from the shared vector, so a
			// single registration cannot satisfy two programs.
			if (removeElementFromMyRegisteredPrograms(program) == false) // Not
																			// found
			{
				notRegisteredPrograms.addElement(program);
			}
		}

		return notRegisteredPrograms;
	}

	/**
	 * Removes the object having a value equals to the received object from the
	 * myRegisteredPrograms.
	 * 
	 * @param aProgram
	 *            the product number and revision of a started program.
	 * @return true if the object was found and removed, false otherwise.
	 */
	private boolean removeElementFromMyRegisteredPrograms(
			ProductNumberAndRevision aProgram) {
		// Scans a clone because propertyChange may append to myRegisteredPrograms during the scan.
		// The match is then removed from the real vector with removeElement, which drops the first
		// element equal to it.
		if (Trace.valid(this.getClass(), 20))
			Trace.debug(this.getClass(), 20,
					"removeElementFromMyRegisteredPrograms(ProductNumberAndRevision aProgram)",
					new StringBuffer().append("aProgram: ").append(aProgram)
							.toString());

		boolean found = false;

		Iterator myCAUEsRegistered = ((Vector) myRegisteredPrograms.clone())
				.iterator();
		ProductNumberAndRevision currentElement = null;

		while (myCAUEsRegistered.hasNext()) {
			currentElement = (ProductNumberAndRevision) myCAUEsRegistered
					.next();

			// When there is no match, the trace prints both pairs with their lengths, so values
			// that print alike but differ can be told apart.
			if (currentElement.equals(aProgram)) {
				found = true;
				break;
			} // 'if'
			else if (Trace.valid(this.getClass(), 22))
				Trace.debug(
						this.getClass(),
						22,
						"removeElementFromMyRegisteredPrograms(ProductNumberAndRevision aProgram)",
						new StringBuffer()
								.append("No match,\n\treceived program product number  : ")
								.append(aProgram.productNumber).append(
										" revision: ").append(
										aProgram.revision).append(
										" length: ").append(
										aProgram.productNumber.length()).append(
										" + ").append(
										aProgram.revision.length()).append(
										" characters,").append(
										"\n\tregistered program product number: ").append(
										currentElement.productNumber).append(
										" revision: ").append(
										currentElement.revision).append(
										" length: ").append(
										currentElement.productNumber.length()).append(
										" + ").append(
										currentElement.revision.length()).append(
										" characters.").toString());
		} // end 'while' -

		if (found) {
			myRegisteredPrograms.removeElement(currentElement);
		}

		return found;

	} // end removeElementFromMyRegisteredPrograms( Object anElement )

	/**
	 * Parses the package UCF for its document number and revision, asking only for LoadModule
	 * elements. Any Throwable becomes an UpgradeException that names the path, number and
	 * revision.
	 */
	private OptimizedDocumentObjectProxyInterface parseUCF() throws UpgradeException {
		if (Trace.valid(this.getClass(), 20))
			Trace.debug(this.getClass(), 20, "parseUCF()");

		try {
			String[] possibleElementNames = new String[1];
			possibleElementNames[0] = "LoadModule";

			return UCF_ParserFacade
					.parseMainElementsOptimizedInterface(
							myUpgradePackageDocumentNumber,
							myUpgradePackageDocumentRevision,
							myUpgradePackageUCF_Path, possibleElementNames,
							false);
		} catch (Throwable e) {

			throw new UpgradeException(new StringBuffer().append("Class name: ")
					.append(this.getClass().getName()).append(
							"\n\tparseUCF()").append(
							"\n\tThrowable caught,").append(
							"\n\tmyUpgradePackageUCF_Path: ").append(
							myUpgradePackageUCF_Path).append(
							"\n\tmyUpgradePackageDocumentNumber: ").append(
							myUpgradePackageDocumentNumber).append(
							"\n\tmyUpgradePackageDocumentRevision: ").append(
							myUpgradePackageDocumentRevision).append(
							"\n\tOriginal Throwable: ").append(e).toString());

		}
	} // end parseUCF()

} // end class RebootProgramUpgradeOp
