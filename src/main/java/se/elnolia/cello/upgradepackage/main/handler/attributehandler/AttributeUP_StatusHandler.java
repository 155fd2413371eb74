/*
 * Translates an integer UP state into the ProductInventory UpStatus of the upgrade package MO
 * given at construction. getUP_Status fetches the configuration version handler from ServiceFinder
 * on each call and, depending on the state, compares this MO with the current upgrade package,
 * asks the MO whether it is deletable, or both, all within the caller's coordinator.
 * MoAccessException passes straight through, while any other Throwable is logged and rethrown as
 * an UpgradePackageException.
 */
package se.elnolia.cello.upgradepackage.main.handler.attributehandler;

import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.productinventory.UpgradePackageProductData;
import se.elnolia.cello.su.extsuif.upgradepackage.main.exception.UpgradePackageException;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradePackageMoExtended;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.library.SuLib;
import se.elnolia.cello.upgradepackage.util.mohandler.configurationversion.ConfigurationVersionMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;

/**
 * <p> Title: AttributeUP_StatusHandler.java</p>
 * <p> Description: This class translates the state of this UP
 * into an enumerated UpStatus value that is used by ProductInventoryData.
 * </p>
 */


public class AttributeUP_StatusHandler extends UP_AttributeHandler{
  
  
    /**
     * The MO passed here is the one later compared with the current upgrade package and asked for
     * getIsDeletable, referenced below as myUpgradePackageMo.
     */
    public AttributeUP_StatusHandler(final UpgradePackageMoExtended anUpgradePackageMo){
        super(anUpgradePackageMo);
    }
    
    /**
     * Translates the given UP state into an UpStatus, taking into account whether this UP
     * is the current one and whether it is deletable.
     * @param anUP_State
     * @param aCoordinator
     * @return the UpStatus of this UP; PARTIALLY_INSTALLED for an unexpected state.
     * @throws MoAccessException if some problem occurs when trying to access some MO(s).
     */
    public UpgradePackageProductData.UpStatus getUP_Status(final int anUP_State, Coordinator aCoordinator) throws MoAccessException {
      // The guard keeps the SuLib string conversions from running unless trace level 20 is enabled
      // for this class.
      if (Trace.valid(this.getClass(), 20)) {
        Trace.debug(this.getClass(), 20, 
            "getUP_Status ( int anUP_State, Coordinator aCoordinator )",
            "anUP_State: "+SuLib.translateStateValueToString(anUP_State)+
            "\n\taCoordinator: "+SuLib.toString(aCoordinator)
        );
      }

      try {
        
        // The handler is looked up before the state is examined, so the lookup happens even for
        // states 0, 1, 6 and unknown values that never use it.
        final ConfigurationVersionMO_HandlerInterface myConfigurationVersionMO_HandlerInterface =
            (ConfigurationVersionMO_HandlerInterface) ServiceFinder.
            getConfigurationVersionMO_HandlerInterface();
        
        // Starts as null, but every branch of the chain below assigns a value, so the method never
        // returns null.
        UpgradePackageProductData.UpStatus theUpStatus = null;
  
        if(anUP_State == 0){
          theUpStatus = UpgradePackageProductData.PARTIALLY_INSTALLED;
        }else if(anUP_State == 1){
          theUpStatus = UpgradePackageProductData.INSTALLED;
        }else if(anUP_State == 2){
          // States 2, 3, 10 and 9 share one rule: EXECUTING if this MO equals the current upgrade
          // package read through aCoordinator, otherwise SYSTEMUSED. For example, state 3 while
          // another UP is current gives SYSTEMUSED.
          if(myUpgradePackageMo.equals(
              myConfigurationVersionMO_HandlerInterface.getCurrentUpgradePackage( aCoordinator ))){
            theUpStatus = UpgradePackageProductData.EXECUTING;
          }
          else{
            theUpStatus = UpgradePackageProductData.SYSTEMUSED;
          }
        }else if(anUP_State == 3){
          if(myUpgradePackageMo.equals(
              myConfigurationVersionMO_HandlerInterface.getCurrentUpgradePackage( aCoordinator ))){
            theUpStatus = UpgradePackageProductData.EXECUTING;
          }
          else{
            theUpStatus = UpgradePackageProductData.SYSTEMUSED;
          }
        }else if(anUP_State == 10){
          if(myUpgradePackageMo.equals(
              myConfigurationVersionMO_HandlerInterface.getCurrentUpgradePackage( aCoordinator ))){
            theUpStatus = UpgradePackageProductData.EXECUTING;
          }
          else{
            theUpStatus = UpgradePackageProductData.SYSTEMUSED;
          }
        }else if(anUP_State == 4){
          // State 4 ignores which UP is current and depends only on deletability: deletable gives
          // ONLYDELETABLE, otherwise SYSTEMUSED.
          if(myUpgradePackageMo.getIsDeletable( aCoordinator )){
            theUpStatus = UpgradePackageProductData.ONLYDELETABLE; 
          }
          else{
            theUpStatus = UpgradePackageProductData.SYSTEMUSED;
          }
        }else if(anUP_State == 5){
          // For state 5 the current-UP test comes first, so a deletable UP that is current still
          // reports EXECUTING; only a non-current deletable UP becomes PARTIALLY_INSTALLED.
          if(myUpgradePackageMo.equals(
              myConfigurationVersionMO_HandlerInterface.getCurrentUpgradePackage( aCoordinator ))){
            theUpStatus = UpgradePackageProductData.EXECUTING;
          }
          else if(myUpgradePackageMo.getIsDeletable( aCoordinator )){
            theUpStatus = UpgradePackageProductData.PARTIALLY_INSTALLED;
          }
          else {
            theUpStatus = UpgradePackageProductData.SYSTEMUSED;
          }
        }else if(anUP_State == 6){
          theUpStatus = UpgradePackageProductData.PARTIALLY_INSTALLED;
        }else if(anUP_State == 7){
          // State 7 uses the same order as state 5, but a non-current deletable UP maps to
          // INSTALLED instead.
          if(myUpgradePackageMo.equals(
              myConfigurationVersionMO_HandlerInterface.getCurrentUpgradePackage( aCoordinator ))){
            theUpStatus = UpgradePackageProductData.EXECUTING;
          }
          else if(myUpgradePackageMo.getIsDeletable( aCoordinator )){
            theUpStatus = UpgradePackageProductData.INSTALLED;
          }
          else {
            theUpStatus = UpgradePackageProductData.SYSTEMUSED;
          }
        }else if(anUP_State == 9){
          if(myUpgradePackageMo.equals(
              myConfigurationVersionMO_HandlerInterface.getCurrentUpgradePackage( aCoordinator ))){
            theUpStatus = UpgradePackageProductData.EXECUTING;
          }
          else{
            theUpStatus = UpgradePackageProductData.SYSTEMUSED;
          }
        }else{
          // Values outside the handled set, such as 8 or -1, log a warning and fall back to
          // PARTIALLY_INSTALLED rather than throwing.
          Trace.warning(this.getClass(), 
              "getUP_Status ( int anUP_State, Coordinator aCoordinator )",
              "The UP state is unexpected (assuming the UpStatus to be PARTIALLY_INSTALLED."
          );
          theUpStatus = UpgradePackageProductData.PARTIALLY_INSTALLED;
        }
        
        if (Trace.valid(this.getClass(), 21)){
          Trace.debug(this.getClass(), 21, 
              "getUP_Status ( int anUP_State, Coordinator aCoordinator )",
              "RETURNS UpStatus: ."+SuLib.toString(theUpStatus)
          );
        }
  
        return theUpStatus;
      }catch (MoAccessException e){
        throw e;
      } catch (Throwable t) {
          // Any other Throwable, including a ClassCastException from the handler cast, is logged
          // with the state, coordinator and MO, then replaced by an UpgradePackageException that
          // carries the same details as text.
          Trace.error(this.getClass(), 
              "getUP_Status ( int anUP_State, Coordinator aCoordinator )",
              "Throwable caught when trying to collect the load module MOs that are connected to this UP MO." +
              "anUP_State: "+SuLib.translateStateValueToString(anUP_State)+
              "\n\taCoordinator: "+SuLib.toString(aCoordinator)+
              "\n\tmyUpgradePackageMo: "+myUpgradePackageMo,
              t
          );
          throw new UpgradePackageException(
              "getUP_Status ( int anUP_State, Coordinator aCoordinator )"+
              "\n\tThrowable caught when trying to collect the load module MOs that are connected to this UP MO." +
              "\n\tanUP_State: "+SuLib.translateStateValueToString(anUP_State)+
              "\n\taCoordinator: "+SuLib.toString(aCoordinator)+
              "\n\tmyUpgradePackageMo: "+myUpgradePackageMo.toString()
          );
      }
    }
}
