package se.elnolia.cello.configurationversion.verify.hwsw;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

import se.elnolia.cello.configurationversion.util.file.factory.BackupRestoreDomProxyFactory;
import se.elnolia.cello.configurationversion.verify.base.VerifyException;
import se.elnolia.cello.equipment.suaccess.SlotMoSU_Access;
import se.elnolia.cello.equipment.suaccess.SubrackMoSU_Access;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumberAndRevision;
import se.elnolia.cello.sudom.proxy.UCF_ParserFacade;
import se.elnolia.cello.sudom.util.datacontainer.ProductDataContainer;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.library.SuLib;
import se.elnolia.cello.upgradepackage.util.mohandler.piutype.PiuTypeMoData;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;

/**
 * Will verify HW and SW capability for the to-be-upgraded node.
 */
public class HW_SW_Verifier{
  
  /**
   * Will identify which PIUs in the node are not supported by the Executing UP, <br>
   * i.e. which types of PIUs can not be upgraded from the Executing UP.  <br>
   * @param aPathToRestoreFiles 
   * <br>
   * @return a Collection of se.elnolia.cello.configurationversion.verify.hwsw.PIU_PositionAndProductData objects
   * <br>
   * @throws VerifyException
   */
  public Collection getNotSupportedPIUs (String aPathToRestoreFiles) 
  throws VerifyException {  
  	// The trace message is built only when level 20 tracing is on, so the string concatenation
  	// costs nothing otherwise.
  	if (Trace.valid(getClass(), 20)) {
  		Trace.debug(getClass(), 20,
                "getNotSupportedPIUs(String aPathToRestoreFiles)", 
                 "aPathToRestoreFiles: " + aPathToRestoreFiles);
  	}
    // Declared outside the try so the finally block can still release the cached document when a
    // later step fails.
    ProductDataContainer productData = null;
    try {     
      // The node data for the executing UP is read from the restore files, not from the running
      // node, so the result reflects the backup being restored.
      productData = 
        BackupRestoreDomProxyFactory.getInstance().getUP_ListProxy(aPathToRestoreFiles).getExecutingUP().getProductDataContainer();
      String upgradeControlFileName = SuLib.getUpgradeControlFileName(productData.getNumber(), productData.getRevision());
      // The control file is expected directly under the restore directory, joined with a forward
      // slash.
      String ucfPath = aPathToRestoreFiles + "/" + upgradeControlFileName;        
      Collection piusNotSupported = collectNonSupportedPIUs( ucfPath, productData.getNumber(), productData.getRevision() );
      /*
       * Find SMN, APN, LDN for each PIU and put this data and PIU product data in a PIU_PositionAndProductData object
       */
      return collectSMN_APN_ForPIUs(piusNotSupported);              
    } catch (Throwable e) {
    	// Every failure, including runtime errors, is logged and rethrown as a VerifyException, so
    	// callers handle only that one type.
    	Trace.error(getClass(), "getNotSupportedPIUs(String aPathToRestoreFiles)",
                "\n\taPathToRestoreFiles: " + aPathToRestoreFiles +
                "Throwable caught." , e);
      VerifyException verifyException = 
        new VerifyException("Class name: " + getClass().getName() +
            "\n\tgetNotSupportedPIUs(String aPathToRestoreFiles)" +
            "\n\taPathToRestoreFiles: " + aPathToRestoreFiles +
            "\n\tThrowable caught." +
            "\n\tThrowable: " + e +
            "\n\tThrowable data: " + e.toString());
      throw verifyException;
    }      finally {
       // remove document cached for product data container
	      if (productData != null) {
	      	// Removing the cached document must not hide the real result or exception, so any
	      	// failure here is swallowed.
	      	try {
	          UCF_ParserFacade.removeDocumentObjectForUpgradePackage(
	               productData.getNumber(), productData.getRevision());
	      	} catch (Throwable aThrowable) {
	      		// forget it
	      	}
	      }
    }    
  }
  
  /**
   * Will identify which PIUs in the node are supported by the Executing UP, <br>
   * i.e. which types of PIUs can be upgraded from the Executing UP.  <br>
   * @param aPathToRestoreFiles 
   * <br>
   * @return a Collection of se.elnolia.cello.configurationversion.verify.hwsw.PIU_PositionAndProductData objects
   * <br>
   * @throws VerifyException
   */
  public Collection getSupportedPIUs(String aPathToRestoreFiles) 
  throws VerifyException {  
  	if (Trace.valid(getClass(), 20)) {
  		Trace.debug(getClass(), 20,
                "getSupportedPIUs(String aPathToRestoreFiles)", 
                 "aPathToRestoreFiles: " + aPathToRestoreFiles);
  	}
    ProductDataContainer productData = null;
    try {        
      // Same lookup as getNotSupportedPIUs; only the handler call below differs, so keep the two
      // methods in step when changing either.
      productData = 
        BackupRestoreDomProxyFactory.getInstance().getUP_ListProxy(aPathToRestoreFiles).getExecutingUP().getProductDataContainer();
      String upgradeControlFileName = SuLib.getUpgradeControlFileName(productData.getNumber(), productData.getRevision());
      String ucfPath = aPathToRestoreFiles + "/" + upgradeControlFileName;      
      Collection piusPiuTypeMoDatas = ServiceFinder.getUpgradeablePIU_HandlerInterface().collectSupportedPIUs(ucfPath, productData.getNumber(), productData.getRevision() );
      /*
      * Find SMN, APN, LDN for each PIU and put this data and PIU product data in a PIU_PositionAndProductData object
      */
      return collectSMN_APN_ForPIUs( piusPiuTypeMoDatas );
    } catch (Throwable e) {
    	// The trace and exception text name getNotSupportedPIUs although this is getSupportedPIUs,
    	// so search logs for both names.
    	Trace.error(getClass(), "getNotSupportedPIUs(String aPathToRestoreFiles)",
                "\n\taPathToRestoreFiles: " + aPathToRestoreFiles +
                "Throwable caught." , e);
      VerifyException verifyException = 
        new VerifyException("Class name: " + getClass().getName() +
            "\n\tgetNotSupportedPIUs(String aPathToRestoreFiles)" +
            "\n\taPathToRestoreFiles: " + aPathToRestoreFiles +
            "\n\tThrowable caught." +
            "\n\tThrowable: " + e +
            "\n\tThrowable data: " + e.toString());
      throw verifyException;
    }      finally {
       // remove document cached for product data container
	      if (productData != null) {
	      	// Swallowed for the same reason as in getNotSupportedPIUs: cleanup must not replace
	      	// the outcome of the try block.
	      	try {
	          UCF_ParserFacade.removeDocumentObjectForUpgradePackage(
	               productData.getNumber(), productData.getRevision());
	      	} catch (Throwable aThrowable) {
	      		// forget it
	      	}
	      }
    }    
  }
  
  /**
   * Will return Collection consisting of PiuTypeMoData objects for the PIUs not supported by the UP.<br>
   */
  private Collection collectNonSupportedPIUs(           
                              String anUCF_Path,
                              String aProductNumberOfUP, 
                              String aProductRevisionOfUP                              
                            )    throws VerifyException {
  	if (Trace.valid(getClass(), 20)) {
  		Trace.debug(getClass(), 20,
                "collectNonSupportedPIUs(String anUCF_Path, String aProductNumberOfUP, String aProductRevisionOfUP)", 
                 "anUCF_Path: " + anUCF_Path +
                 "\n\taProductNumberOfUP: " + aProductNumberOfUP +
                 "\n\taProductRevisionOfUP: " + aProductRevisionOfUP);
  	}
    // Any failure from the handler lookup or call is wrapped, so getNotSupportedPIUs sees a
    // VerifyException that its own catch wraps a second time.
    try {                         
      return ServiceFinder.getUpgradeablePIU_HandlerInterface().collectNonSupportedPIUs(anUCF_Path, aProductNumberOfUP, aProductRevisionOfUP ); 
    } catch (Throwable e) {
    	Trace.error(getClass(), "collectNonSupportedPIUs(String anUCF_Path, String aProductNumberOfUP, String aProductRevisionOfUP)",
                "anUCF_Path: " + anUCF_Path +
                "\n\taProductNumberOfUP: " + aProductNumberOfUP +
                "\n\taProductRevisionOfUP: " + aProductRevisionOfUP +
                 "Throwable caught." , e);
      VerifyException verifyException = 
        new VerifyException("Class name: " + getClass().getName() +
            "\n\tcollectNonSupportedPIUs(String anUCF_Path, String aProductNumberOfUP, String aProductRevisionOfUP)" +
            "anUCF_Path: " + anUCF_Path +
            "\n\taProductNumberOfUP: " + aProductNumberOfUP +
            "\n\taProductRevisionOfUP: " + aProductRevisionOfUP +
            "\n\tThrowable caught." +
            "\n\tThrowable: " + e +
            "\n\tThrowable data: " + e.toString());
      throw verifyException;
    }            
  }
  
  /**
   * Will return a Collection of PIU_PositionAndProductData objects, one for each given PiuTypeMoData object.<br>
   */
  private Collection collectSMN_APN_ForPIUs( Collection aPIUsPiuTypeMoDatas  ) 
                                            throws VerifyException { 	
  	if (Trace.valid(getClass(), 20)) {
  		Trace.debug(getClass(), 20,
                "collectSMN_APN_ForPIUs(Collection aPIUsPiuTypeMoDatas)" , 
                 "aPIUsPiuTypeMoDatas: " + aPIUsPiuTypeMoDatas);
  	}
    try {
      // These holders are reused on every pass; only the three ints are reset per element.
      SubrackMoSU_Access subrack = null;
      SlotMoSU_Access plugInUnitPort = null;
  
      SubrackMoSU_Access subrackParentOfPlugInUnitPort = null;
  
      PIU_PositionAndProductData piuPositionAndProductData = null;
  
      // A null collection throws here and comes back as a VerifyException; an empty one gives an
      // empty list.
      Iterator iterator = aPIUsPiuTypeMoDatas.iterator();
  
      // the collection with details about the upgradable PIUs
      Collection upgradablePIUs = new LinkedList();    
      // -1 means "not found"; PIU_PositionAndProductData prints -1 as "Not Valid" for SMN and APN
      // and as an empty string for the slot.
      int apn = -1;
      int smn = -1;
      int slotNumber = -1;
      while ( iterator.hasNext() )
      {
        PiuTypeMoData piuTypeMoData = (PiuTypeMoData)iterator.next();
  
        // get data "APN / ASCI port number, SMN number" by traverse the MO struct from a plugInUnit MO       
        ManagedObject parentOfPlugInUnit = piuTypeMoData.plugInUnit.getParent();
        // Position data exists only when the plug-in unit sits directly under a Slot; any other
        // parent leaves all three values at -1 and the PIU is still listed.
        if ( parentOfPlugInUnit instanceof SlotMoSU_Access ) {
          plugInUnitPort = (SlotMoSU_Access)parentOfPlugInUnit;
          apn = plugInUnitPort.getAsciPortNumber(null);
          // The cast assumes a Slot's parent is always a Subrack; if it is not, the
          // ClassCastException ends the whole call as a VerifyException.
          subrackParentOfPlugInUnitPort = (SubrackMoSU_Access)plugInUnitPort.getParent();
          smn = subrackParentOfPlugInUnitPort.getSwitchModuleNumber(null); 
          slotNumber = plugInUnitPort.getSlotNumber(null);
        }
        else {
        	if (Trace.valid(getClass(), 22)) {
            Trace.debug(getClass(), 22,
               "collectSMN_APN_ForPIUs(Collection aPIUsPiuTypeMoDatas)", 
               "Could not collect APN/SMN data for the upgradeable PIU due to its parent is not a Slot MO." +
               "\n\tProduct number: " + piuTypeMoData.productNumber +
               "\n\tProduct revision: " + piuTypeMoData.productRevision );
        	}
        }
        	         
        // create a ProductNumberAndRevision object with PIU product data 
        ProductNumberAndRevision piuProductData = new ProductNumberAndRevision( piuTypeMoData.productNumber, piuTypeMoData.productRevision );
        
        // create a new PIU_PositionAndProductData object with PIU product data 
        piuPositionAndProductData = 
          new PIU_PositionAndProductData( smn, apn, piuProductData, slotNumber, piuTypeMoData.ldnValue );
  
        // add the PIU_PositionAndProductData object to Collection
        upgradablePIUs.add( piuPositionAndProductData );        
        
        // The reset is required so a PIU without a Slot parent does not inherit the previous PIU's
        // position.
        apn = -1;
        smn = -1;
        slotNumber = -1;
      }
      return upgradablePIUs;
    } catch (Throwable e) {
    	Trace.error(getClass(), "collectSMN_APN_ForPIUs(Collection aPIUsPiuTypeMoDatas)",
                "\n\taPIUsPiuTypeMoDatas: " + aPIUsPiuTypeMoDatas +
                "Throwable caught." , e);
      VerifyException verifyException = 
        new VerifyException("Class name: " + getClass().getName() +
            "\n\tcollectSMN_APN_ForPIUs(Collection aPIUsPiuTypeMoDatas)" +
            "\n\taPIUsPiuTypeMoDatas: " + aPIUsPiuTypeMoDatas +
            "\n\tThrowable caught." +
            "\n\tThrowable: " + e +
            "\n\tThrowable data: " + e.toString());
      throw verifyException;
    }
  }	  
}
