package se.elnolia.cello.upgradepackage.main.handler.attributehandler;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.productinventory.UpSwData;
import se.elnolia.cello.su.extsuif.upgradepackage.main.exception.UpgradePackageException;
import se.elnolia.cello.su.extsuif.upgradepackage.util.helpers.StringHandler;
import se.elnolia.cello.swmanagement.suaccess.LoadModuleMoSU_Access;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradePackageMoExtended;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.library.SuLib;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;

/**
 * <p> Title: AttributeUP_SW_ListHandler.java</p>
 * <p> Description: This class handles the conversion of the load module MOs
 * into their product number and product revision.
 * The information will be returned as an array of UpSwData.
 * </p>
 */

public class AttributeUP_SW_ListHandler extends UP_AttributeHandler {

  public AttributeUP_SW_ListHandler(final UpgradePackageMoExtended anUpgradePackageMo){
    super(anUpgradePackageMo);
  }


  /**
   * Converts the input ManagedObject array (i.e. reference to LoadModuleMO_SU objects) to an array of UpSwData and returns it.
   * UpSwData is a ProductInventory class data type.
   * @param aLoadModuleMOs
   * @param aCoordinator
   * @return  An array (of UpSwData objects) whose elements contains product information about the LoadModuleMOs passed in as input to this method.
   * A zero length array is returned if the load module input parameter has null value or is zero length.
   * @throws MoAccessException if some problem occurs when trying to access some MO(s).
   */
  public UpSwData[] getUP_SW_List(final ManagedObject[] aLoadModuleMOs, Coordinator aCoordinator) throws MoAccessException {
    if (Trace.valid(this.getClass(), 20)) {
      Trace.debug(this.getClass(), 20, 
          "getUP_SW_List ( ManagedObject[] aLoadModuleMOs, Coordinator aCoordinator  )",
          "aLoadModuleMOs: "+SuLib.toString(aLoadModuleMOs)+
          "\n\taCoordinator: "+SuLib.toString(aCoordinator)
      );
    }

    try {
      UpSwData[] theUpSwList = new UpSwData[0];

      // A null or empty input returns a new zero-length array, never null.
      if(aLoadModuleMOs != null && aLoadModuleMOs.length > 0){
  
        LoadModuleMoSU_Access aLoadModuleSU_AccessMO = null;
        theUpSwList = new UpSwData[aLoadModuleMOs.length];
        
        // SU_5 support decides which getters are used: the optional product getters without string
        // handling, or the mandatory getters passed through StringHandler.optimize.
        if (ServiceFinder.getLoadModuleMO_HandlerInterface().isSU_VersionSupported("SU_5")) {
          for (int i=0;i<aLoadModuleMOs.length;i++){
  
            // Each element must be a LoadModuleMoSU_Access, or a ClassCastException follows; that
            // is rewrapped below.
            aLoadModuleSU_AccessMO = (LoadModuleMoSU_Access) aLoadModuleMOs[i];
  
            theUpSwList[i] = new UpSwData(
                aLoadModuleSU_AccessMO.getProductNumberOpt( aCoordinator )
                , aLoadModuleSU_AccessMO.getProductRevisionOpt( aCoordinator )
            );
          }
        } else {
          for (int i=0;i<aLoadModuleMOs.length;i++){
  
            aLoadModuleSU_AccessMO = (LoadModuleMoSU_Access) aLoadModuleMOs[i];
  
            theUpSwList[i] = new UpSwData(
                /*
                 * String handling is only performed on mandatory MO attributes!
                 */
                StringHandler.optimize(
                    aLoadModuleSU_AccessMO.getProductNumber( aCoordinator )
                )
                , StringHandler.optimize(
                    aLoadModuleSU_AccessMO.getProductRevision( aCoordinator )
                )
            );
          }
        }

        
        if (Trace.valid(this.getClass(), 21)){
          Trace.debug(this.getClass(), 21, 
              "getUP_SW_List ( ManagedObject[] aLoadModuleMOs, Coordinator aCoordinator  )",
              "RETURNS - theUpSwList: " + SuLib.toString(theUpSwList)
          );
        }
        
        return theUpSwList;  
      }
      
      if (Trace.valid(this.getClass(), 21)){
        Trace.debug(this.getClass(), 21, 
            "getUP_SW_List ( ManagedObject[] aLoadModuleMOs, Coordinator aCoordinator  )",
            "RETURNS theUpSwList: " + SuLib.toString(theUpSwList)
        );
      }

      return theUpSwList;
      
    } catch (MoAccessException e){
      // MoAccessException is passed on unchanged; any other Throwable is logged and rethrown as an
      // UpgradePackageException that carries only its text.
      throw e;
    } catch (Throwable t) {
      Trace.error(this.getClass(), 
          "getUpSwList(ManagedObject[] aLoadModuleMOs)",
          "Throwable caught when trying to collect the load module MOs that are connected to this UP MO."+
          "\n\taCoordinator: "+SuLib.toString(aCoordinator)+
          "\n\tmyUpgradePackageMo: "+myUpgradePackageMo,
          t
      );
      throw new UpgradePackageException(t.toString());
    }
  }

}
