package se.elnolia.cello.upgradepackage.main;

import se.elnolia.cello.configurationversion.service.CelloConfigurationServiceListenerInterface;
import se.elnolia.cello.managedelement.meaccess.UpgradePackageAccess;
import se.elnolia.cello.moframework.BooleanAttribute;
import se.elnolia.cello.moframework.ManagedObjectBase;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoData;
import se.elnolia.cello.moframework.MoIterator;
import se.elnolia.cello.moframework.MoRepository;
import se.elnolia.cello.moframework.StringAttribute;
import se.elnolia.cello.productinventory.UpgradePackageProductData;
import se.elnolia.cello.property.PropertyChangeListener;
import se.elnolia.cello.property.PropertyChangeSupport;
import se.elnolia.cello.su.extsuif.configurationversion.service.ServiceSubType;
import se.elnolia.cello.su.extsuif.upgradepackage.main.exception.UpgradePackageException;
import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.NotifyingUpgradePackagePropertyName;
import se.elnolia.cello.sudom.proxy.UCF_ParserFacade;
import se.elnolia.cello.sudom.proxy.exceptions.UCF_ValidationException;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.upgradepackage.control.UpgradeCoordinator;
import se.elnolia.cello.upgradepackage.initiate.InitiateException;
import se.elnolia.cello.upgradepackage.install.InstallClientInterface;
import se.elnolia.cello.upgradepackage.install.InstallException;
import se.elnolia.cello.upgradepackage.install.InstallHandler;
import se.elnolia.cello.upgradepackage.install.event.CancelInstallRequestEvent;
import se.elnolia.cello.upgradepackage.install.event.ForcedInstallRequestEvent;
import se.elnolia.cello.upgradepackage.install.event.UP_InstallRequestEvent;
import se.elnolia.cello.upgradepackage.main.event.UpgradePackageProperty;
import se.elnolia.cello.upgradepackage.main.exception.ActionNotAllowedException;
import se.elnolia.cello.upgradepackage.main.exception.BusyMarkException;
import se.elnolia.cello.upgradepackage.main.exception.StateNotAllowedException;
import se.elnolia.cello.upgradepackage.main.handler.actionhandler.ControllerClientInterface;
import se.elnolia.cello.upgradepackage.main.handler.attributehandler.AttributeActivatedTypeOfUP_Handler;
import se.elnolia.cello.upgradepackage.main.handler.attributehandler.AttributeInstalledTypeOfUP_Handler;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradePackageMoExtended;
import se.elnolia.cello.upgradepackage.main.moaccess.UpdateClientInterface;
import se.elnolia.cello.upgradepackage.shrink.ShrinkClientInterface;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.upgrade.ConfigurationServiceClientInterface;
import se.elnolia.cello.upgradepackage.upgrade.UpgradeClientInterface;
import se.elnolia.cello.upgradepackage.util.enumer.ActionResultDataTypeOfInvokedActionValue;
import se.elnolia.cello.upgradepackage.util.enumer.RequestedTypeOfUP;
import se.elnolia.cello.upgradepackage.util.eventhandler.EventClientInterface;
import se.elnolia.cello.upgradepackage.util.library.SuLib;
import se.elnolia.cello.upgradepackage.verify.VerifyClientInterface;

/**
 * Managed object for one upgrade package. It serves install, cancel-install and forced install
 * actions, and checks which state values allow installation.
 */
public class UpgradePackageMoImpl extends ManagedObjectBase implements UpgradePackageMoExtended, VerifyClientInterface, UpgradeClientInterface, InstallClientInterface, ConfigurationServiceClientInterface, PropertyChangeListener, UpgradePackageProductData, UpdateClientInterface, UpgradePackageAccess, CelloConfigurationServiceListenerInterface, ControllerClientInterface, ShrinkClientInterface,EventClientInterface{

  /** A Boolean variable inidicating whether the install-action is beeing executed or not. */
  private boolean installExecuting = false;
  private PropertyChangeSupport myPropertyChangeSupport = null;
  private AttributeInstalledTypeOfUP_Handler myAttributeInstalledTypeOfUP_Handler = null;
  private AttributeActivatedTypeOfUP_Handler myAttributeActivatedTypeOfUP_Handler = null;

  private MoData data;
  private StringAttribute installPasswordAttr;

  //-- CM ATTRIBUTES
  private BooleanAttribute myNodeRestartRequested = null;
  private BooleanAttribute myPlugAndPlayAutoConfigurationIsAllowed = null;

  /**
   * Clears individual trace on the first UpgradePackage MO found with it set, then stops, so at
   * most one MO is reset per call. Each MO is cast to this class, so every object of type
   * "UpgradePackage" in the repository must be an UpgradePackageMoImpl.
   */
  private void findUpgradePackageMoAndResetIndividualTraceActive( Coordinator aCoordinator ) throws MoAccessException
  {
    if (Trace.valid( this.getClass(), 20)) {
      Trace.debug( this.getClass(), 20, "findUpgradePackageMoAndResetIndividualTraceActive( Coordinator aCoordinator )", "aCoordinator: " + aCoordinator );
    }

    MoIterator moIterator = MoRepository.instance().lookupType("UpgradePackage");
    if (moIterator != null) {
      UpgradePackageMoImpl upgradePackageMo = null;
      while (moIterator.hasMoreElements()) {
        upgradePackageMo = (UpgradePackageMoImpl) moIterator.nextMo();
        if (upgradePackageMo.getIndividualTraceActive(aCoordinator)) {
          upgradePackageMo.setIndividualTraceActive(false, aCoordinator);
          break;
        }
      }
      // The variable is still null only if the iterator held no elements, so the warning is logged
      // only when no UpgradePackage MO exists. If MOs exist but none has trace active, the
      // variable holds the last MO visited and nothing is logged.
      if (upgradePackageMo == null) {
        Trace.warning( this.getClass(), "findUpgradePackageMoAndResetIndividualTraceActive(Coordinator aCoordinator)", "Unexpected result, \n\tno UP MO with attribute 'myTraceActive' = 'true' was found,\n\ttraceActive is set to 'false'." );
      }
    }
  }

  /**
   * Notifies listeners with an empty string as the old value and the property object as the new
   * value. Any Throwable from a listener is logged at info level and swallowed, so a failing
   * listener never aborts the caller's action.
   */
  private void firePropertyChange( NotifyingUpgradePackagePropertyName aNotifyingUpgradePackagePropertyName, UpgradePackageProperty anUpgradePackageProperty )
  {
    if (Trace.valid( this.getClass(), 20)) {
      Trace.debug( this.getClass(), 20, "firePropertyChange(NotifyingUpgradePackagePropertyName aNotifyingUpgradePackagePropertyName, UpgradePackageProperty anUpgradePackageProperty)", "aNotifyingUpgradePackagePropertyName: " + aNotifyingUpgradePackagePropertyName + "\n\tanUpgradePackageProperty: " + anUpgradePackageProperty );
    }

    try {
      if (Trace.valid( this.getClass(), 20)) {
        Trace.debug( this.getClass(), 20, "firePropertyChange(NotifyingUpgradePackagePropertyName aNotifyingUpgradePackagePropertyName, UpgradePackageProperty anUpgradePackageProperty)", "BEFORE FIRE..." );
      }
      myPropertyChangeSupport.firePropertyChange( aNotifyingUpgradePackagePropertyName.getValue(), "", anUpgradePackageProperty );
      if (Trace.valid( this.getClass(), 20)) {
        Trace.debug( this.getClass(), 20, "firePropertyChange(NotifyingUpgradePackagePropertyName aNotifyingUpgradePackagePropertyName, UpgradePackageProperty anUpgradePackageProperty)", "AFTER FIRE..." );
      }
    } catch (Throwable t) {
      Trace.info( this.getClass(), "firePropertyChange(NotifyingUpgradePackagePropertyName aNotifyingUpgradePackagePropertyName, UpgradePackageProperty anUpgradePackageProperty))", "Throwable caught when trying to fire a property change to interesting listeners (ignoring)." + "\n\tmyPropertyChangeSupport: " + myPropertyChangeSupport + "\n\taNotifyingUpgradePackagePropertyName: " + aNotifyingUpgradePackagePropertyName + "\n\tanUpgradePackageProperty: " + anUpgradePackageProperty + "\n\tThrowable data: " + t.toString() );
    }
  }

  /**
   * Reads the CM attribute within the given transaction context.
   */
  private boolean getNodeRestartRequested( Coordinator aContext ) throws MoAccessException
  {
    if (Trace.valid( this.getClass(), 20)) {
      Trace.debug( this.getClass(), 20, "getNodeRestartRequested ( Coordinator aContext )", "aContext: " + aContext );
    }
    return myNodeRestartRequested.getValue(aContext);
  }

  /**
   * Marks the MO data for read access in the transaction before the password attribute is read.
   * The install actions call this with a null coordinator.
   */
  private String getPasswordToFTP_Server( Coordinator c ) throws MoAccessException
  {
    if (Trace.valid( this.getClass(), 20)) {
      Trace.debug( this.getClass(), 20, "getPasswordToFTP_Server ( Coordinator c )", "c: " + c );
    }
    data.handleTransaction(c, MoData.READ_ACCESS);
    return installPasswordAttr.getValue(c);
  }

  /**
   * Reads the CM attribute within the given transaction context.
   */
  private boolean getPlugAndPlayAutoConfigurationIsAllowed( Coordinator aContext ) throws MoAccessException
  {
    if (Trace.valid( this.getClass(), 20)) {
      Trace.debug( this.getClass(), 20, "getPlugAndPlayAutoConfigurationIsAllowed ( Coordinator aContext )", "aContext: " + aContext );
    }
    return myPlugAndPlayAutoConfigurationIsAllowed.getValue(aContext);
  }

  /**
   * Cancelling is accepted only while an install is executing and the progress header is 1. Every
   * other case raises ActionNotAllowedException.
   */
  private int handleActionCancelInstall() throws MoAccessException
  {
    if (Trace.valid( this.getClass(), 20)) {
      Trace.debug( this.getClass(), 20, "handleActionCancelInstall ( )" );
    }

    int actionId = -1;
    CancelInstallRequestEvent cancelInstallRequestEvent = new CancelInstallRequestEvent(this);
    try {
      if (installExecuting) {
        // progress header 1: downloading of load module files is in progress
        if(getProgressHeader(null) == 1)
        {
        // An action id is created only once the request is accepted, so a refused cancel never
        // consumes one.
        actionId = this.createActionId(ActionResultDataTypeOfInvokedActionValue.CancelInstall);
        InstallHandler installHandler = new InstallHandler(this);
        // A fresh handler is built for the cancel request. It is not the handler running the
        // blocking install.
        installHandler.cancelInstallRequest(cancelInstallRequestEvent);
        return actionId;
        }
        else
        {
          if (Trace.valid( this.getClass(), 22)) {
            Trace.debug( this.getClass(), 22, "handleActionCancelInstall ( )", "Install only possible to cancel when downloading of load module files is in progress." + "\n\tinstallExecuting: " + installExecuting + "\n\tProgressHeader: " + getProgressHeaderValue() + "\n\tState: " + getStateValue() );
          }
          throw new ActionNotAllowedException( "Install only possible to cancel when downloading of load module files is in progress." + "\n\tinstallExecuting: " + installExecuting + "\n\tProgressHeader: " + getProgressHeaderValue() + "\n\tState: " + getStateValue() );
        }
      } else {
        if( Trace.valid( this.getClass(), 22) ) {
          Trace.debug( this.getClass(), 22, "handleActionCancelInstall ( )", "Only possible to cancel install when installation is ongoing and when downloading of load module files is in progress." + "\n\tinstallExecuting: " + installExecuting + "\n\tProgressHeader: " + getProgressHeaderValue() + "\n\tState: " + getStateValue() );
        }
        throw new ActionNotAllowedException( "Install only possible to cancel when downloading of load module files is in progress." + "\n\tinstallExecuting: " + installExecuting + "\n\tProgressHeader: " + getProgressHeaderValue() + "\n\tState: " + getStateValue() );
      }
    } catch ( ActionNotAllowedException anae) {
      throw anae;
    } catch (Exception e ) {
      Trace.error( this.getClass(), "handleActionCancelInstall ( )", "Exception caught at execution of cancel of an ongoing installation." + "\n\tException data: " + e.toString(), e );
      throw new ActionNotAllowedException( "Exception caught at execution of cancel of an ongoing installation." + "\n\tException data: " + e.toString() );
    } catch (Error ee) {
      Trace.error( this.getClass(), "handleActionCancelInstall ( )", "Error caught at execution of cancel of an ongoing installation." + "\n\tError data: " + ee.toString(), ee );
      throw new ActionNotAllowedException( "Error caught at execution of cancel of an ongoing installation." + "\n\tError data: " + ee.toString() );
    }
  }
/**
 * Same flow as handleActionInstall, but sends a ForcedInstallRequestEvent. The event carries the
 * same attribute values, in the same order, as the normal install request.
 */
private int handleActionForcedInstall() throws MoAccessException
 {
   if (Trace.valid( this.getClass(), 20)) {
     Trace.debug( this.getClass(), 20, "handleActionForcedInstall()" );
   }

   int actionId = -1;
   try {
     // The state check runs before anything is marked, so a refused state needs no cleanup.
     verifyThatStateIsAllowedForInstallationOfUP();
     // A false return means the install-in-progress flag could not be taken. Nothing else has been
     // changed yet.
     if (!setInstallIsInProgress("forcedInstall")) {
      throw new ActionNotAllowedException("Action not accepted, Wrong state");
     }
    
     // The busy mark must be taken before the event handler is activated. Every later failure path
     // frees this mark.
     UpgradeCoordinator.instance().busyMark( this, ServiceSubType.install );
     activateInstallEventHandler(true);
     // The action id is set on the event, so results reported for this install can be matched to
     // the action.
     actionId = this.createActionId(ActionResultDataTypeOfInvokedActionValue.Install);
     ForcedInstallRequestEvent forcedInstallRequestEvent = new ForcedInstallRequestEvent(this,
                                                          getFtpServerIpAddress(null),
                                                          getPasswordToFTP_Server(null),
                                                          getUser(null),
                                                          getUpFilePathOnFtpServer(null),
                                                          getDocumentNumber(null),
                                                          getDocumentRevision(null),
                                                          getTypeOfUpgradePackage(null),
                                                          getOriginalUpgradeControlFilePath(null),
                                                          getUpgradeControlFilePath(null),
                                                          getProductName(null),
                                                          getProductionDate(null),
                                                          getBaseUP_UCF_Path(null),
                                                          RequestedTypeOfUP.getInstance(getRequestedTypeOfUP(null)),
                                                          getHsiVariantInternal(),
                                                          myAttributeActivatedTypeOfUP_Handler.get(),
                                                          getUpCompatibilityIndex(null),
                                                          getSU_LogicCompatibilityIndex(null),
                                                          getCurrentStepNumberInSequence(null),
                                                          getStepLabel(null),
                                                          getCurrentSequenceLabel(null),
                                                          getInstalledTypeOfUP(null),
                                                          getPreviousState(null),
                                                          getPreUpgradeState(null),
                                                          getForcedPreUpgrade(null));
     forcedInstallRequestEvent.setActionID(actionId);
     InstallHandler installHandler = new InstallHandler( this,
                                                         myAttributeInstalledTypeOfUP_Handler,
                                                         myAttributeActivatedTypeOfUP_Handler );
     // This call blocks until the install ends. All cleanup below runs only after it returns.
     installHandler.blockingInstallRequest(forcedInstallRequestEvent);
     // On success this method deactivates the handler before removing the parsed control-file
     // document. handleActionInstall removes the document first.
     deactivateInstallEventHandler(true);
     setInstallNotExecuting();
     UCF_ParserFacade.removeDocumentObjectForUpgradePackage( getDocumentNumber(null), getDocumentRevision(null) );
     UpgradeCoordinator.instance().freeMark(this, ServiceSubType.install);
     return actionId;
   }catch ( StateNotAllowedException snae) {
     throw snae;
   }catch ( BusyMarkException bme) {
     setInstallNotExecuting();
     throw bme;
   }catch ( ActionNotAllowedException anae) {
     throw anae;
   }catch ( InstallException ie) {
     UCF_ParserFacade.removeDocumentObjectForUpgradePackage( getDocumentNumber(null), getDocumentRevision(null) );
     deactivateInstallEventHandler(false);
     setInstallNotExecuting();
     UpgradeCoordinator.instance().freeMark(this, ServiceSubType.install);
     throw ie;
   }catch ( UCF_ValidationException ucfve) {
     UCF_ParserFacade.removeDocumentObjectForUpgradePackage( getDocumentNumber(null), getDocumentRevision(null) );
     deactivateInstallEventHandler(false);
     setInstallNotExecuting();
     UpgradeCoordinator.instance().freeMark(this, ServiceSubType.install);
     throw ucfve;
   }catch ( InitiateException ie) {
     UCF_ParserFacade.removeDocumentObjectForUpgradePackage( getDocumentNumber(null), getDocumentRevision(null) );
     deactivateInstallEventHandler(false);
     setInstallNotExecuting();
     UpgradeCoordinator.instance().freeMark(this, ServiceSubType.install);
     throw ie;
   }catch ( UpgradePackageException upe) {
     UCF_ParserFacade.removeDocumentObjectForUpgradePackage( getDocumentNumber(null), getDocumentRevision(null) );
     deactivateInstallEventHandler(false);
     setInstallNotExecuting();
     UpgradeCoordinator.instance().freeMark(this, ServiceSubType.install);
     throw upe;
   }catch (Throwable t) {
     Trace.error( this.getClass(), "handleActionForcedInstall()", "Throwable caught at execution of installation of an upgrade package." + "\n\tException data: " + t.toString(), t );
     UCF_ParserFacade.removeDocumentObjectForUpgradePackage( getDocumentNumber(null), getDocumentRevision(null) );
     deactivateInstallEventHandler(false);
     setInstallNotExecuting();
     UpgradeCoordinator.instance().freeMark(this, ServiceSubType.install);
     throw new InstallException( t.toString() );
   }
 }
/**
 * Runs a normal install synchronously and returns its action id. The order is: state check,
 * install flag, busy mark, event handler activation, action id, blocking request, cleanup.
 * Failures after the busy mark undo every step before rethrowing.
 */
private int handleActionInstall() throws MoAccessException
  {
    if (Trace.valid( this.getClass(), 20)) {
      Trace.debug( this.getClass(), 20, "handleActionInstall ( )" );
    }

    int actionId = -1;
    try {
      verifyThatStateIsAllowedForInstallationOfUP();
      if (!setInstallIsInProgress("install")) {
       throw new ActionNotAllowedException("Action not accepted, Wrong state");
      }
      UpgradeCoordinator.instance().busyMark( this, ServiceSubType.install );
      activateInstallEventHandler(true);
      actionId = this.createActionId(ActionResultDataTypeOfInvokedActionValue.Install);
      // The event snapshots the current attribute values with a null coordinator at request time.
      // The requested type is converted from its raw value through RequestedTypeOfUP.getInstance.
      UP_InstallRequestEvent upInstallRequestEvent = new UP_InstallRequestEvent(this,
      getFtpServerIpAddress(null),
      getPasswordToFTP_Server(null),
      getUser(null),
      getUpFilePathOnFtpServer(null),
      getDocumentNumber(null),
      getDocumentRevision(null),
      getTypeOfUpgradePackage(null),
      getOriginalUpgradeControlFilePath(null),
      getUpgradeControlFilePath(null),
      getProductName(null),
      getProductionDate(null),
      getBaseUP_UCF_Path(null),
      RequestedTypeOfUP.getInstance(getRequestedTypeOfUP(null)),
      getHsiVariantInternal(),
      myAttributeActivatedTypeOfUP_Handler.get(),
      getUpCompatibilityIndex(null),
      getSU_LogicCompatibilityIndex(null),
      getCurrentStepNumberInSequence(null),
      getStepLabel(null),
      getCurrentSequenceLabel(null),
      getInstalledTypeOfUP(null),
      getPreviousState(null),
      getPreUpgradeState(null),
      getForcedPreUpgrade(null));
      upInstallRequestEvent.setActionID(actionId);
      InstallHandler installHandler = new InstallHandler( this,
                                                          myAttributeInstalledTypeOfUP_Handler,
                                                          myAttributeActivatedTypeOfUP_Handler );
      // This call blocks until the install ends. The cached control-file document is released even
      // on success, so a later install parses it again.
      installHandler.blockingInstallRequest(upInstallRequestEvent);
      UCF_ParserFacade.removeDocumentObjectForUpgradePackage( getDocumentNumber(null), getDocumentRevision(null) );
      deactivateInstallEventHandler(true);
      setInstallNotExecuting();
      UpgradeCoordinator.instance().freeMark(this, ServiceSubType.install);
      return actionId;
    }catch ( StateNotAllowedException snae) {
      throw snae;
    }catch ( BusyMarkException bme) {
      setInstallNotExecuting();
      throw bme;
    }catch ( ActionNotAllowedException anae) {
      throw anae;
    }catch ( InstallException ie) {
      UCF_ParserFacade.removeDocumentObjectForUpgradePackage( getDocumentNumber(null), getDocumentRevision(null) );
      deactivateInstallEventHandler(false);
      setInstallNotExecuting();
      UpgradeCoordinator.instance().freeMark(this, ServiceSubType.install);
      throw ie;
    }catch ( UCF_ValidationException ucfve) {
      UCF_ParserFacade.removeDocumentObjectForUpgradePackage( getDocumentNumber(null), getDocumentRevision(null) );
      deactivateInstallEventHandler(false);
      setInstallNotExecuting();
      UpgradeCoordinator.instance().freeMark(this, ServiceSubType.install);
      throw ucfve;
    }catch ( InitiateException ie) {
      UCF_ParserFacade.removeDocumentObjectForUpgradePackage( getDocumentNumber(null), getDocumentRevision(null) );
      deactivateInstallEventHandler(false);
      setInstallNotExecuting();
      UpgradeCoordinator.instance().freeMark(this, ServiceSubType.install);
      throw ie;
    }catch ( UpgradePackageException upe) {
      UCF_ParserFacade.removeDocumentObjectForUpgradePackage( getDocumentNumber(null), getDocumentRevision(null) );
      deactivateInstallEventHandler(false);
      setInstallNotExecuting();
      UpgradeCoordinator.instance().freeMark(this, ServiceSubType.install);
      throw upe;
    }catch (Throwable t) {
      Trace.error( this.getClass(), "handleActionInstall()", "Throwable caught at execution of installation of an upgrade package." + "\n\tException data: " + t.toString(), t );
      UCF_ParserFacade.removeDocumentObjectForUpgradePackage( getDocumentNumber(null), getDocumentRevision(null) );
      deactivateInstallEventHandler(false);
      setInstallNotExecuting();
      UpgradeCoordinator.instance().freeMark(this, ServiceSubType.install);
      throw new InstallException( t.toString() );
    }
  }
/**
 * Returns silently for state values 0, 1, 6 and 7. Any other value throws StateNotAllowedException
 * with the state's text form. The debug trace before the throw is written only when trace level 22
 * is enabled.
 */
private void verifyThatStateIsAllowedForInstallationOfUP() throws StateNotAllowedException
  {
    if (Trace.valid( this.getClass(), 20)) {
      Trace.debug( this.getClass(), 20, "verifyThatStateIsAllowedForInstallationOfUP()" );
    }

    // state values in which installation of an upgrade package is allowed
    if ( ( getStateValue() == 0 )
        || ( getStateValue() == 6 )
        || ( getStateValue() == 1 )
        || ( getStateValue() == 7 ) )
    {
      return;
    }else if (Trace.valid( this.getClass(), 22)) {
      Trace.debug( this.getClass(), 22, "verifyThatStateIsAllowedForInstallationOfUP()", "Installation is not allowed in state: " + SuLib.translateStateValueToString( getStateValue() ) );
    }
    throw new StateNotAllowedException( "Action of type install is not allowed when state is " + SuLib.translateStateValueToString( getStateValue() ) );
  }
/**
 * Stricter than the package check: only state value 7 allows installing load modules for a piu
 * type. Any other value throws StateNotAllowedException.
 */
private void verifyThatStateIsAllowedForInstallationOfPiuType() throws StateNotAllowedException
  {
    if (Trace.valid( this.getClass(), 20)) {
      Trace.debug( this.getClass(), 20, "verifyThatStateIsAllowedForInstallationOfPiuType()" );
    }

    // only state value 7 allows installation of load modules for a piu type
    if ( getStateValue() == 7)
    {
      return;
    }else if (Trace.valid( this.getClass(), 22)) {
      Trace.debug( this.getClass(), 22, "verifyThatStateIsAllowedForInstallationOfPiuType()", "Installation is not allowed in state: " + SuLib.translateStateValueToString( getStateValue() ) );
    }
    throw new StateNotAllowedException( "Action of type 'install load modules for piu type' is not allowed when state is " + SuLib.translateStateValueToString( getStateValue() ) );
  }
}
