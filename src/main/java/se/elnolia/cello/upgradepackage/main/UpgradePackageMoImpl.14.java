package se.elnolia.cello.upgradepackage.main;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import se.elnolia.cello.configurationversion.service.CelloConfigurationServiceListenerInterface;
import se.elnolia.cello.managedelement.meaccess.UpgradePackageAccess;
import se.elnolia.cello.mao.RestartReasonEnum;
import se.elnolia.cello.moframework.BooleanAttribute;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.ManagedObjectBase;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoData;
import se.elnolia.cello.moframework.ReferenceAttribute;
import se.elnolia.cello.moframework.SequenceAttribute;
import se.elnolia.cello.moframework.StringAttribute;
import se.elnolia.cello.moframework.Struct;
import se.elnolia.cello.moframework.StructAttribute;
import se.elnolia.cello.productinventory.UpgradePackageProductData;
import se.elnolia.cello.property.PropertyChangeEvent;
import se.elnolia.cello.property.PropertyChangeListener;
import se.elnolia.cello.property.PropertyChangeSupport;
import se.elnolia.cello.su.extsuif.upgradepackage.util.datacontainer.UpgradeProgressInformation;
import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.NotifyingUpgradePackagePropertyName;
import se.elnolia.cello.sudom.extif.eq.suaccess.sudom.ProductNumberAndRevisionRawInterface;
import se.elnolia.cello.sudom.util.datacontainer.BasedOnContainer;
import se.elnolia.cello.sudom.util.datacontainer.ProductDataContainer;
import se.elnolia.cello.transaction.Control;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.transaction.TransactionServiceImpl;
import se.elnolia.cello.upgradepackage.install.InstallClientInterface;
import se.elnolia.cello.upgradepackage.main.event.autocreatecv.AutoCreateCV_Event;
import se.elnolia.cello.upgradepackage.main.event.sequence.SequenceEvent;
import se.elnolia.cello.upgradepackage.main.handler.actionhandler.ControllerClientInterface;
import se.elnolia.cello.upgradepackage.main.handler.attributehandler.AttributeActivatedTypeOfUP_Handler;
import se.elnolia.cello.upgradepackage.main.handler.attributehandler.AttributeActualTypeOfUP_Handler;
import se.elnolia.cello.upgradepackage.main.handler.attributehandler.AttributeRequestedTypeOfUP_Handler;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradePackageMoExtended;
import se.elnolia.cello.upgradepackage.main.moaccess.UpdateClientInterface;
import se.elnolia.cello.upgradepackage.shrink.ShrinkClientInterface;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.trace.datacontainer.TraceData;
import se.elnolia.cello.upgradepackage.upgrade.ConfigurationServiceClientInterface;
import se.elnolia.cello.upgradepackage.upgrade.UpgradeClientInterface;
import se.elnolia.cello.upgradepackage.util.datacontainer.BasedOnUpgradePackagesContainer;
import se.elnolia.cello.upgradepackage.util.datacontainer.NodeRestartFailureReqInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.UpgradeExecutionFailedInformation;
import se.elnolia.cello.upgradepackage.util.enumer.RequestedTypeOfUP;
import se.elnolia.cello.upgradepackage.util.eventhandler.EventClientInterface;
import se.elnolia.cello.upgradepackage.util.library.SuLib;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;
import se.elnolia.cello.upgradepackage.util.transaction.Transaction;
import se.elnolia.cello.upgradepackage.verify.VerifyClientInterface;

public class UpgradePackageMoImpl extends ManagedObjectBase implements
		UpgradePackageMoExtended, VerifyClientInterface,
		UpgradeClientInterface, InstallClientInterface,
		ConfigurationServiceClientInterface, PropertyChangeListener,
		UpgradePackageProductData, UpdateClientInterface,
		UpgradePackageAccess, CelloConfigurationServiceListenerInterface,
		ControllerClientInterface, ShrinkClientInterface,
		EventClientInterface {
	/**
	 * -1 marks the cached true state as unset; sendNotificationForStateValue resets it to -1
	 * before every push.
	 */
	private int myTrueState = -1;
	private PropertyChangeSupport myPropertyChangeSupport = null;
	private AttributeRequestedTypeOfUP_Handler myAttributeRequestedTypeOfUP_Handler = null;
	private AttributeActivatedTypeOfUP_Handler myAttributeActivatedTypeOfUP_Handler = null;
	private AttributeActualTypeOfUP_Handler myAttributeActualTypeOfUP_Handler = null;

	private MoData data;
	
	private StringAttribute currentSequence;
	private StringAttribute currentCase;
	private BooleanAttribute autoCreatedCV;

	/**
	 * The two sequences below are cleared and refilled as a whole, each under its own transaction,
	 * by the setters for locked plug-in units.
	 */
	private SequenceAttribute faultyPIUsLockedByUpgrade = null;
	private SequenceAttribute faultyPIUsLockedBeforeUpgrade = null;
	private SequenceAttribute mySU_LMsProductDatas = null;

	/**
	 * Dispatches upgrade progress and trace data property changes. A failure
	 * while an upgrade is executing leads to a node restart request.
	 */
	public void propertyChange(final PropertyChangeEvent aPropertyChangeEvent) {

		if (Trace.valid(this.getClass(), 23)){
		    Trace.debug(this.getClass(), 23,
			    "propertyChange(PropertyChangeEvent aPropertyChangeEvent)", false);
		    }

		// Every Throwable from the handlers is caught here, including errors, so one failing
		// listener cannot break the notifier's dispatch loop.
		try {
			// Dispatch goes by the runtime type of the new value; a value of any other type,
			// including null, is only traced and dropped.
			if (aPropertyChangeEvent.getNewValue() instanceof UpgradeProgressInformation) {
				this.invokeHandlePropertyChange((UpgradeProgressInformation) aPropertyChangeEvent
						.getNewValue());
			} else if (aPropertyChangeEvent.getNewValue() instanceof TraceData) {
				this.invokeHandleTraceDataPropertyChange((TraceData) aPropertyChangeEvent
						.getNewValue());
			} else {
				Trace
						.info(
								this.getClass(),
								"propertyChange(PropertyChangeEvent aPropertyChangeEvent)",
								"Unknown type of property change value received (ignored)."
										+ "aPropertyChangeEvent: "
										+ aPropertyChangeEvent, false);
			}
		} catch (Throwable t) {
			Trace.error(this.getClass(),
					"propertyChange(PropertyChangeEvent aPropertyChangeEvent)",
					"Throwable caught, message: " + t.toString(), t);
			
			try {
				// Only state 2 triggers the recovery below; in any other state the throwable is
				// traced and otherwise ignored, so the upgrade is not rolled back.
				if (this.getState(null) == 2) {
					// First clear..
					this
							.handlePropertyChange(new NodeRestartFailureReqInformation(
									this));
					// Then rollback needed...
					this
							.handlePropertyChange(new UpgradeExecutionFailedInformation(
									this,
									"At handling of property change mechanism at execution of an upgrade a throwable was caught.\n\tRequesting for rollback i.e. node restart.",
									t));				

					// Set up automatic node-restart
					this
							.nodeRestartRequest(new RestartReasonEnum(
									21, this
											.getClass()));
				} else {
					Trace
							.info(
									this.getClass(),
									"propertyChange(PropertyChangeEvent aPropertyChangeEvent)",
									"At handling of property change mechanism at execution of an upgrade a throwable was caught."
											+ "Execution of upgrade has not yet been started i.e. verification phase is in progress (ignoring).\n\tstate: "
											+ this.getState(null)
											+ "\n\tException data: "
											+ t.toString());
				}
			} catch (Exception e) {
				Trace.error(this.getClass(),
						"propertyChange(PropertyChangeEvent aPropertyChangeEvent)",
						"Exception at Exception Handling", e);
			}
			// Flushed on every caught throwable, whether or not recovery ran, so the trace of the
			// failure reaches the file before any restart.
			Trace.flushToTraceFile();
		}
	}

	/**
	 * @see se.elnolia.cello.upgradepackage.main.interfaces.UpgradePackageMoExtended#removePropertyChangeListener(NotifyingUpgradePackagePropertyName,
	 *      PropertyChangeListener)
	 */
	public void removePropertyChangeListener(
			final NotifyingUpgradePackagePropertyName aNotifyingUpgradePackagePropertyName,
			final PropertyChangeListener aPropertyChangeListener) {

		if (Trace.valid(UpgradePackageMoImpl.class, 20)){
			Trace
					.debug(
							UpgradePackageMoImpl.class,
							20,
							"removePropertyChangeListener(NotifyingUpgradePackagePropertyName aNotifyingUpgradePackagePropertyName, PropertyChangeListener aPropertyChangeListener)",
							new StringBuffer().append(
									"\n\taNotifyingUpgradePackagePropertyName: ").append(
									aNotifyingUpgradePackagePropertyName)
									.append("\n\taPropertyChangeListener: ")
									.append(aPropertyChangeListener)
									.toString());
		}

		// The listener is removed under the string value of the property name, so it must match
		// the key it was registered with. A null property name fails here with a
		// NullPointerException.
		myPropertyChangeSupport.removePropertyChangeListener(
				aNotifyingUpgradePackagePropertyName.getValue(),
				aPropertyChangeListener);

	}

	/**
	 * Sends an AVC notification for the current value of the state attribute.
	 */
	public void sendNotificationForStateValue() {
		if (Trace.valid(this.getClass(), 20)){
			Trace
					.debug(
							this.getClass(),
							20,
							"sendNotificationForStateValue( )");
		}

		// Any exception from pushAVC is traced and swallowed; callers get no sign that the
		// notification was not sent.
		try {
			// The cached true state is reset to -1 before the push, so the value sent in the AVC
			// is read fresh rather than from the cache.
			myTrueState = -1; // Reset the cached true state.
			this.pushAVC("state", this.getStateValue());
			Trace
					.debug(
							this.getClass(),
							22,
							"sendNotificationForStateValue( )",
							"Sending AVC Event - state: "
									+ SuLib
											.translateStateValueToString(this
													.getStateValue()));
		} catch (Exception e) {
			Trace
					.error(
							this.getClass(),
							"sendNotificationForStateValue( )",
							"Exception caught when calling method 'pushAVC(UpgradePackageMo.STATE, getStateValue( ))'.",
							e);
		}
	}

	/**
	 * This method sets the specified Upgrade Package as "the active UP".
	 *
	 * @param aManagedObject
	 *            The specified UP MO.
	 * @param aCoordinator
	 *            In context within Transaction Service.
	 * @throws MoAccessException
	 *             If any problem.
	 */
	public void setActiveUP(final ManagedObject aManagedObject,
			final Coordinator aCoordinator) throws MoAccessException {

		if (Trace.valid(this.getClass(), 20)){
			Trace
					.debug(
							this.getClass(),
							20,
							"setActiveUP(ManagedObject aManagedObject, Coordinator aCoordinator)",
							"aManagedObject: " + aManagedObject
									+ "\n\taCoordinator: " + aCoordinator);
		}

		// Only UpgradePackageMoImpl instances are forwarded to the configuration version handler;
		// any other object, including null, is traced at level 20 and ignored without an
		// exception.
		if (aManagedObject instanceof UpgradePackageMoImpl) {
			ServiceFinder.getConfigurationVersionMO_HandlerInterface()
					.upgradeSetCurrentUpgradePackage(aManagedObject,
							aCoordinator);
		} else {
			if (Trace.valid(this.getClass(), 20)){
				Trace
						.debug(
								this.getClass(),
								20,
								"setActiveUP(ManagedObject aManagedObject, Coordinator aCoordinator)",
								"The Managed Object must be of type UpgradePackageMoImpl.");
			}
		}
	}

	/**
	 * Sets the state value to the given test state value.
	 *
	 * @param aTestStateValue
	 *            The "internal test state value".
	 * @param aCoordinator
	 *            In context within Transaction service.
	 * @throws MoAccessException
	 *             If any problem.
	 */
	public void setTestState(final int aTestStateValue,
			final Coordinator aCoordinator) throws MoAccessException {

		if (Trace.valid(this.getClass(), 20)){
			Trace
					.debug(
							this.getClass(),
							20,
							"setTestState ( int aTestStateValue, Coordinator aCoordinator)",
									new StringBuffer().append(
									"\n\taCoordinator: ")
									.append(aCoordinator).toString());
		}
		// The coordinator is only traced; the state is set directly and is not tied to the
		// caller's transaction.
		this.setStateValue(aTestStateValue); 
	}

	/**
	 * This method sets the Type Of Upgrade Package to install.
	 *
	 * @param aTypeOfUpToInstall
	 *            The "Type Of Upgrade Package To Install" enumeration value.
	 * @param aCoordinator
	 *            In context within Transaction service.
	 */
	public void setTypeOfUpToInstall(final int aTypeOfUpToInstall,
			final Coordinator aCoordinator) {
		if (Trace.valid(this.getClass(), 20)){
			Trace
					.debug(
							this.getClass(),
							20,
							"setTypeOfUP_ToInstall(int aTypeOfUpToInstall, Coordinator aCoordinator)",
							new StringBuffer().append("aTypeOfUpToInstall: ")
									.append(aTypeOfUpToInstall).append(
											"\n\taCoordinator: ").append(
											aCoordinator).toString());
		}
		// The coordinator is only traced here; the handler receives the value without it.
		myAttributeRequestedTypeOfUP_Handler
				.setTypeOfUpToInstall(aTypeOfUpToInstall);
	}

	/**
	 * Setter for RequestedTypeOfUp attibute
	 * @param aRequestedTypeOfUP
	 * @param aCoordinator
	 * @throws MoAccessException
	 */
	public void setRequestedTypeOfUp(RequestedTypeOfUP aRequestedTypeOfUP, Coordinator aCoordinator)
			throws MoAccessException {
		if (Trace.valid(this.getClass(), 20)){
			Trace
					.debug(
							this.getClass(),
							20,
							"setRequestedTypeOfUp(RequestedTypeOfUP aRequestedTypeOfUP, Coordinator aCoordinator)",
							new StringBuffer().append("aRequestedTypeOfUP: ")
									.append(aRequestedTypeOfUP).append(
											"\n\taCoordinator: ").append(
											aCoordinator).toString());
		}
		// Unlike the int setters, this one passes the coordinator on to the handler.
		myAttributeRequestedTypeOfUP_Handler.setValue(aRequestedTypeOfUP, aCoordinator);
	}
	
	
	/**
	 * Setter for type of upgrade package activated
	 */
	public void setTypeOfUpActivated(final int aTypeOfUpActivated,
			final Coordinator aCoordinator ){
		if (Trace.valid(this.getClass(), 20)){
			Trace
					.debug(
							this.getClass(),
							20,
							"setTypeOfUpActivated(int aTypeOfUpActivated, Coordinator aCoordinator)",
							new StringBuffer().append("aTypeOfUpActivated: ")
									.append(aTypeOfUpActivated).append(
											"\n\taCoordinator: ").append(
											aCoordinator).toString());
		}
		// The coordinator is only traced; the handler receives just the value.
		myAttributeActivatedTypeOfUP_Handler.setTypeOfUpActivated(aTypeOfUpActivated);
	}

	/**
	 * Setter for type of upgrade package actual
	 */
	public void setTypeOfUpActual(final int aTypeOfUpActual,
			final Coordinator aCoordinator) {
		if (Trace.valid(this.getClass(), 20)){
			Trace
					.debug(
							this.getClass(),
							20,
							"setTypeOfUpActual(int aTypeOfUpActual, Coordinator aCoordinator)",
							new StringBuffer().append("aTypeOfUpActual: ")
									.append(aTypeOfUpActual).append(
											"\n\taCoordinator: ").append(
											aCoordinator).toString());
		}
		// The coordinator is only traced; the handler receives just the value.
		myAttributeActualTypeOfUP_Handler.setTypeOfUpAsActual(aTypeOfUpActual);
	}

	 public void setAutoCreatedCV(AutoCreateCV_Event anAutoCreateCV_Event){

			if (Trace.valid(this.getClass(), 20)){
				Trace
						.debug(
								this.getClass(),
								20,
								"setAutoCreatedCV(AutoCreateCV_Event anAutoCreateCV_Event)",
								new StringBuffer().append("anAutoCreateCV_Event: ")
										.append(anAutoCreateCV_Event).toString());
			}

			// This method runs in its own transaction, created, committed or rolled back here, so
			// the caller needs no transaction context.
			Control control = null;
		    Coordinator coordinator = null;
		        try {
		            control = Transaction.create();
		            coordinator = Transaction.getCoordinator(control);
		            data.handleTransaction(coordinator, MoData.WRITE_ACCESS);
		            autoCreatedCV.setValue(anAutoCreateCV_Event.isAutoCreateCV_On);
		            Transaction.commit(control);
		        } catch (Throwable t) {
		            Trace.error(this.getClass(), "setAutoCreatedCV(AutoCreateCV_Event anAutoCreateCV_Event)", "Throwable caught when trying to set attribute 'autoCreatedCV' to: "
		            		+ anAutoCreateCV_Event.isAutoCreateCV_On, t);
		            // If Transaction.create itself failed, control is still null at this point.
		            Transaction.rollback(control);
		        }
	}

	 public void setBasedOnUpgradePackages(BasedOnContainer[] aBasedOnContainers,
				 Coordinator aCoordinator) throws MoAccessException {

			if (Trace.valid(this.getClass(), 20)){
				Trace
						.debug(
								this.getClass(),
								20,
								"setBasedOnUpgradePackages(BasedOnContainer[] aBasedOnContainers)",
								new StringBuffer().append("aBasedOnContainers: ")
										.append(aBasedOnContainers).toString());
			}
			
			ProductDataContainer productData = null;
            // Containers that have no product data are skipped, so the resulting array can be
            // shorter than the input array.
            Vector<Struct> vector = new Vector<Struct>();
            for( int i=0; i<aBasedOnContainers.length; i++ ){
                productData = aBasedOnContainers[i].getProductData();
                if ( productData != null ){
                    vector.addElement(productData.toStruct());
                }
            }
            // The write lock is taken only when at least one struct was collected; an empty input
            // or all-null product data leaves the MO untouched. A null array fails with a
            // NullPointerException.
            if (vector.size() > 0) {
                data.handleTransaction(aCoordinator, MoData.WRITE_ACCESS);
                Struct[] basedonUpgradePackages = new Struct[vector.size()];
                
                vector.toArray(basedonUpgradePackages);
                
                BasedOnUpgradePackagesContainer basedonContainer = new BasedOnUpgradePackagesContainer(basedonUpgradePackages);
                // The container splits the collected structs into the existing based-on packages
                // and the new one before both are stored.
                setBasedOnUpgradePackages(basedonContainer.getExistingBasedOnUpgradePackages(),basedonContainer.getNewBasedOnUpgradePackage());
            }

	 }

	 public void setSU_LMsProductDatas(Collection aSU_LMsProductDatas, Coordinator aCoordinator)
			 throws MoAccessException{

			if (Trace.valid(this.getClass(), 20)){
				Trace
						.debug(
								this.getClass(),
								20,
								"setSU_LMsProductDatas(Collection aSU_LMsProductDatas, Coordinator aCoordinator)",
								new StringBuffer().append("aSU_LMsProductDatas: ")
										.append(aSU_LMsProductDatas).append(
												"\n\taCoordinator: ").append(
												SuLib.toString(aCoordinator))
										.toString());
			}
			// The write lock is taken before the sequence is cleared, so the clear and the rebuild
			// belong to the caller's transaction.
			data.handleTransaction(aCoordinator, MoData.WRITE_ACCESS);

			// The sequence is emptied first, so the result holds exactly the given entries; an
			// empty collection leaves it empty.
			mySU_LMsProductDatas.setValue(new StructAttribute[0]);
			
			StructAttribute structAttribute = null;
			StringAttribute stringAttribute = null;
			
			Iterator productNumberAndRevisionInterfaceIterator = aSU_LMsProductDatas.iterator();
			while (productNumberAndRevisionInterfaceIterator.hasNext()) {
				// Each element must implement ProductNumberAndRevisionRawInterface; any other type
				// throws ClassCastException, leaving the sequence partly rebuilt within the
				// transaction.
				final ProductNumberAndRevisionRawInterface productNumberAndRevisionInterface =
					(ProductNumberAndRevisionRawInterface) productNumberAndRevisionInterfaceIterator.next();
				// Each entry is an administrativeData struct holding productNumber and
				// productRevision, in that order, taken from the raw values.
				structAttribute = new StructAttribute("administrativeData", false);
				stringAttribute = new StringAttribute("productNumber", false, productNumberAndRevisionInterface.getProductNumberRaw());
				structAttribute.addElement(stringAttribute);
				stringAttribute = new StringAttribute("productRevision", false, productNumberAndRevisionInterface.getRevisionRaw());
				structAttribute.addElement(stringAttribute);
				mySU_LMsProductDatas.addElement(structAttribute);
			}
	 }

	 public void setCancelUpgradeIsAllowed(boolean aCancelUpgradeIsAllowed){

			if (Trace.valid(this.getClass(), 20)){
				Trace
						.debug(
								this.getClass(),
								20,
								"setCancelUpgradeIsAllowed(boolean aCancelUpgradeIsAllowed)",
								new StringBuffer().append("aCancelUpgradeIsAllowed: ")
										.append(aCancelUpgradeIsAllowed).toString());
			}

		}

		public void setCurrentSequenceAndCase(SequenceEvent aSequenceEvent) {

			if (Trace.valid(this.getClass(), 20)){
				Trace
						.debug(
								this.getClass(),
								20,
								"setCurrentSequenceAndCase(SequenceEvent aSequenceEvent)",
								new StringBuffer().append("aSequenceEvent: ").append(
										aSequenceEvent).toString());
			}
			
			// This method runs in its own transaction. The label and the case ID are committed
			// together, or the whole transaction is rolled back.
			Control control = null;
		    Coordinator coordinator = null;
			
			 try {
			            control = Transaction.create();
			            coordinator = Transaction.getCoordinator(control);
			            data.handleTransaction(coordinator, MoData.WRITE_ACCESS);
			            currentSequence.setValue(aSequenceEvent.sequenceLabel);
			            // A failure while setting the case or while committing is handled by the
			            // inner catch. A failure while creating the transaction or setting the
			            // label is handled by the outer one.
			            try {
			                  currentCase.setValue(aSequenceEvent.sequenceCaseID);
					            Transaction.commit(control);
			            } catch (Throwable t) {
			                  Trace.error(this.getClass(), "setCurrentSequenceAndCase(SequenceEvent aSequenceEvent)", "Throwable caught when trying to set attribute 'currentSequence' to: "
			                          + aSequenceEvent.sequenceLabel, t);
	 		            Transaction.rollback(control);
			            }
			        } catch (Throwable t) {
			            Trace.error(this.getClass(), "setCurrentSequenceAndCase(SequenceEvent aSequenceEvent)", "Throwable caught when trying to set attribute 'currentCase' to: "
			            		+ aSequenceEvent.sequenceCaseID, t);
			            Transaction.rollback(control);
			        }
		}

		  /**
		     * Sets the faultyPIUsLockedBeforeUpgrade attribute to references to
		     * the given plug-in units.
		     */
		    public void setFaultyPIUsLockedBeforeUpgrade(Vector aFaultyPIUs)
		        throws Exception {

		        // log some information
		        if (Trace.valid(this.getClass(), 20)){
		    	Trace.debug(this.getClass(), 20,
		    		"setFaultyPIUsLockedBeforeUpgrade ( Vector aFaultyPIUs )",
		    		new StringBuffer().append("aFaultyPIUs: ")
		    			.append(aFaultyPIUs).toString());
		        }

		        Control control = null;
		        // A null vector is a no-op: no transaction is created and the attribute keeps its
		        // value. An empty vector clears the attribute.
		        if (aFaultyPIUs != null) {
		            // need to update the faulty PIUs actively in MIM
		            try {
		                // The transaction is created by this method and ends here, either
		                // committed or rolled back; 3600 is passed to create as it stands.
		                control =  TransactionServiceImpl.instance().getTransactionFactory().create(3600);
		                Coordinator coordinator = control.getCoordinator();

		                data.handleTransaction(coordinator, MoData.WRITE_ACCESS);

		                ManagedObject ref = null;
		                ReferenceAttribute faultyPIUsSequence = null;
		                Iterator theIterator = aFaultyPIUs.iterator();
		                // The sequence is cleared before the refill, so the attribute holds
		                // exactly the given units, in the vector's iteration order.
		                faultyPIUsLockedBeforeUpgrade.setValue(new ReferenceAttribute[0]);
		                while (theIterator.hasNext()) {
		                    // Every element must be a ManagedObject; any other type throws
		                    // ClassCastException, which rolls back the whole update.
		                    ref = (ManagedObject) theIterator.next();
		                    faultyPIUsSequence = new ReferenceAttribute("faultyPIUsLockedBeforeUpgrade", false);
		                    faultyPIUsSequence.setValue(ref);
		                    faultyPIUsLockedBeforeUpgrade.addElement(faultyPIUsSequence);
		                }

		                control.getTerminator().commit();
		            } catch (Exception e) {
		        	Trace.error(this.getClass(), "setFaultyPIUsLockedBeforeUpgrade ( Vector aFaultyPIUs )",
		            		"Exception caught when trying to set the attribute faultyPIUsLockedBeforeUpgrade.\n\t"
		                                + "Exception message: " + e.toString(), e);
		                // A failed rollback is only traced; the original exception is the one
		                // rethrown to the caller.
		                try {
		                    if (control != null)
		                        control.getTerminator().rollback();
		                } catch (Exception ex3) {
		                    Trace.error(this.getClass(), "setFaultyPIUsLockedBeforeUpgrade ( Vector aFaultyPIUs )",
		                    		"Exception caught when trying to rollback the "
		                                + "attempt to set the faultyPIUsLockedBeforeUpgrade attribute.\n\t"
		                                + "Exception message: " + e.toString(), ex3);
		                }

		                // The exception is rethrown after the rollback, so unlike the setters
		                // above this method reports the failure to the caller.
		                throw e;
		            }
		        }
		    }
		    
		    /**
		     * Sets the faultyPIUsLockedByUpgrade attribute to references to
		     * the given plug-in units.
		     */
		    public void setFaultyPIUsLockedByUpgrade(Vector aFaultyPIUs)
		        throws Exception {
		        // log some information
		        if (Trace.valid(this.getClass(), 20)){
		    	Trace.debug(this.getClass(), 20,
		    		"setFaultyPIUsLockedByUpgrade ( Vector aFaultyPIUs )", new StringBuffer().append(
		    			"aFaultyPIUs: ").append(aFaultyPIUs).toString());
		        }

		        Control control = null;
		        // A null vector is a no-op: no transaction is created and the attribute keeps its
		        // value. An empty vector clears the attribute.
		        if (aFaultyPIUs != null) {
		            // need to update the faulty PIUs actively in MIM
		            try {
		                // The transaction is created by this method and ends here, either
		                // committed or rolled back; 3600 is passed to create as it stands.
		                control = TransactionServiceImpl.instance().getTransactionFactory().create(3600);
		                Coordinator coordinator = control.getCoordinator();

		                data.handleTransaction(coordinator, MoData.WRITE_ACCESS);

		                ManagedObject ref = null;
		                ReferenceAttribute faultyPIUsSequence = null;
		                Iterator theIterator = aFaultyPIUs.iterator();
		                // The sequence is cleared before the refill, so the attribute holds
		                // exactly the given units, in the vector's iteration order.
		                faultyPIUsLockedByUpgrade.setValue(new ReferenceAttribute[0]);
		                while (theIterator.hasNext()) {
		                    // Every element must be a ManagedObject; any other type throws
		                    // ClassCastException, which rolls back the whole update.
		                    ref = (ManagedObject) theIterator.next();
		                    faultyPIUsSequence = new ReferenceAttribute("faultyPIUsLockedByUpgrade", false);
		                    faultyPIUsSequence.setValue(ref);
		                    faultyPIUsLockedByUpgrade.addElement(faultyPIUsSequence);
		                }
		                control.getTerminator().commit();
		            } catch (Exception e) {
		            Trace.error(this.getClass(), "setFaultyPIUsLockedByUpgrade ( GenericUpgradeablePlugInUnit[] aFaultyPIUs )",
		                    		"Exception caught when trying to set the attribute faultyPIUsLockedByUpgrade.\n\t"
		                                + "Exception message: " + e.toString(), e);
		                // A failed rollback is only traced; the original exception is the one
		                // rethrown to the caller.
		                try {
		                    if (control != null)
		                        control.getTerminator().rollback();
		                } catch (Exception ex3) {
		                    Trace
		                            .error(this.getClass(), "setFaultyPIUsLockedByUpgrade ( GenericUpgradeablePlugInUnit[] aFaultyPIUs )",
		                            		"Exception caught when trying to rollback the "
		                                        + "attempt to set the faultyPIUsLockedByUpgrade attribute.\n\t"
		                                        + "Exception message: " + e.toString(), ex3);
		                }
		                // The exception is rethrown after the rollback, so callers see the
		                // failure.
		                throw e;
		            }
		        }
		    }
}
