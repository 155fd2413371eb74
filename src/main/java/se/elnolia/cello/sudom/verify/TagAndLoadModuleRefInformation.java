/*
 * Checks the load module references collected per tag for one piu type and reports or rejects
 * inconsistent data. Every check follows the same path: the tag map, then each
 * LoadModuleRefInformationsContainer of that tag, then each LoadModuleRefInformation, sometimes
 * looking up the referenced LM through the document proxy. The check methods return HashSets of
 * finding objects and do not throw for bad data. validateProgramInstances instead throws
 * ProgramInstanceValidateException on the first bad programInstances value. Each finding and
 * exception copies the context fields as they are at that moment, so the setters and set() should
 * run before any check.
 */
package se.elnolia.cello.sudom.verify;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;

import se.elnolia.cello.equipment.GenericUpgradeablePlugInUnit;
import se.elnolia.cello.equipment.suaccess.PlugInUnitMoSU_Access;
import se.elnolia.cello.equipment.suaccess.SlotMoSU_Access;
import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.LoaderName;
import se.elnolia.cello.su.extsuif.upgradepackage.util.helpers.StringHandler;
import se.elnolia.cello.su.extsuif.upgradepackage.util.programhandler.ProgramInstanceException;
import se.elnolia.cello.sudom.parser.dom.repertoire.LoadModuleRefAttributeName;
import se.elnolia.cello.sudom.parser.dom.repertoire.PiuTypeLoadListSubElementName;
import se.elnolia.cello.sudom.parser.dom.repertoire.ProgramInstanceRecord;
import se.elnolia.cello.sudom.parser.dom.repertoire.ProgramInstanceRecordException;
import se.elnolia.cello.sudom.parser.dom.repertoire.ProgramInstancesValue;
import se.elnolia.cello.sudom.proxy.OptimizedDocumentObjectProxyInterface;
import se.elnolia.cello.sudom.proxy.exceptions.ProgramInstanceValidateException;
import se.elnolia.cello.sudom.proxy.loadmodule.LoadModuleProxyInterface;
import se.elnolia.cello.sudom.proxy.loadmodule.LoadModulesProxyInterface;
import se.elnolia.cello.sudom.proxy.piutype.ProgramConfigurationData;
import se.elnolia.cello.sudom.proxy.piutype.ProgramConfigurationsData;
import se.elnolia.cello.sudom.proxy.repertoire.ExtendedLoadModuleRefInformation;
import se.elnolia.cello.sudom.proxy.repertoire.LoadModuleRefInformation;
import se.elnolia.cello.sudom.proxy.repertoire.LoadModuleRefInformationsContainer;

public class TagAndLoadModuleRefInformation {
	/**
	 * COMMA separates the records of a programInstances value and COLON separates the parts of one
	 * record; convertToListOfSubStrings and expandBasicFormatSubString both split and fill records
	 * with them.
	 */
	public static final String COMMA = ",";
	/**
	 * A record containing DOTS is a range, which expandAnyIntervallProgramInstances validates and
	 * expands through ProgramInstanceRecord; records without it are kept as written.
	 */
	public static final String DOTS = "..";
	public static final String COLON = ":";
	/**
	 * DEFAULT_RECORD is what an empty record or a lone colon expands to, and ZERO fills each
	 * missing part, giving the three-part form instanceID:distribution:restartGroup.
	 */
	public static final String DEFAULT_RECORD = "0:0:0";
	public static final String ZERO = "0";

	/**
	 * Keyed by the Integer tag, the same tag that checkLoaderNameAllowedForProgramParent uses to
	 * fetch ProgramConfigurationData. HashMap gives no defined iteration order, so the order in
	 * which findings are collected follows the hash order of the tags, and so does which bad
	 * programInstances value validateProgramInstances throws for first.
	 */
	private HashMap myTagAndLoadModuleRefInformation = new HashMap();
	/**
	 * Stays null unless setGenericUpgradeablePlugInUnit is called;
	 * checkLoaderNameAllowedForProgramParent runs only while it is null or a
	 * PlugInUnitMoSU_Access, and every finding receives it as context.
	 */
	private GenericUpgradeablePlugInUnit myGenericUpgradeablePlugInUnit = null;
	/**
	 * Like the connected repertoires and LmRefs below, the slot is never read by any check; it is
	 * only handed to each finding and exception as context.
	 */
	private SlotMoSU_Access mySlotMo = null;
	/**
	 * Besides being copied into findings, the piu type product number and revision are the keys
	 * that checkLoaderNameAllowedForProgramParent passes to getPiuTypeProxyInterface, so they must
	 * be set before that check runs.
	 */
	private String myPiuTypeProductNumber = "";
	private String myPiuTypeProductRevision = "";
	/**
	 * Connected repertoires and LmRefs are only carried into findings and exceptions; the setters
	 * replace these HashSets with the caller's collection object itself rather than copying its
	 * contents.
	 */
	private Collection myConnectedRepertoires = new HashSet();
	private Collection myConnectedLM_Refs = new HashSet();
	
	
    /**
     * @return Returns the connectedLM_Refs.
     */
    public Collection getConnectedLM_Refs() {
        return myConnectedLM_Refs;
    }
    /**
     * @param aConnectedLM_Refs The connectedLM_Refs to set.
     */
    public void setConnectedLM_Refs(Collection aConnectedLM_Refs) {
        myConnectedLM_Refs = aConnectedLM_Refs;
    }
	/**
	 * Returns null for a tag that was never set. Every loop here dereferences the result straight
	 * away, so set should not be given a null value.
	 */
	public LoadModuleRefInformationData getLoadModuleRefInformationData(Integer aTag){
		return (LoadModuleRefInformationData) myTagAndLoadModuleRefInformation.get(aTag);
	}
	
	/**
	 * The iterator runs over the map's live key set, so calling set with a new tag while a check
	 * loop is iterating would typically make HashMap throw ConcurrentModificationException on the
	 * next step.
	 */
	public Iterator getTags(){
		return myTagAndLoadModuleRefInformation.keySet().iterator();
	}
	
	/**
	 * A second call with an equal tag replaces the earlier data instead of merging with it.
	 */
	public void set(Integer aTag, LoadModuleRefInformationData aLoadModuleRefInformationData){
		 if (UpgradeTrace.valid(this.getClass(),25))
			 UpgradeTrace.debug(this.getClass(), 25,
					 "set (Integer aTag, LoadModuleRefInformationData aLoadModuleRefInformationData)"
					 ,"aLoadModuleRefInformationData: " + aLoadModuleRefInformationData);
		myTagAndLoadModuleRefInformation.put(aTag, aLoadModuleRefInformationData);
	}
	
    /**
     * Convenience form for the ordinary case: it passes false, so every message names connected
     * repertoires as the scope.
     */
    public Collection checkLoaderDataInformation(OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface){
         if (UpgradeTrace.valid(this.getClass(),25))
             UpgradeTrace.debug(this.getClass(), 25,
             "checkLoaderDataInformation(OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface)"
             ,"aDocumentObjectProxyInterface: " + anOptimizedDocumentObjectProxyInterface);
           return checkLoaderDataInformation(anOptimizedDocumentObjectProxyInterface, false);
    }
     
	/**
	 * Runs the loader data check for every container of every tag and unions the results.
	 * Collecting into a HashSet means findings that are equal under their own equals appear once.
	 * An empty map, or containers without mismatches, give an empty set, never null.
	 */
	public Collection checkLoaderDataInformation(OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface, boolean anIsForC_AUE_Consistency){
		 if (UpgradeTrace.valid(this.getClass(),25))
			 UpgradeTrace.debug(this.getClass(), 25,
			 "checkLoaderDataInformation(OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface, boolean anIsForC_AUE_Consistency)"
			 ,"aDocumentObjectProxyInterface: " + anOptimizedDocumentObjectProxyInterface + "\n\tanIsForC_AUE_Consistency: " + anIsForC_AUE_Consistency);
		
		Iterator it1 = null;
		Iterator it2 = null;
		LoadModuleRefInformationData loadModuleRefInformationData = null;
		LoadModuleRefInformationsContainer loadModuleRefInformationsContainer = null;
		Collection theLoaderDataInconsistencyInformations = new HashSet();	
		
		for(it1 = getTags(); it1.hasNext();){
            loadModuleRefInformationData = getLoadModuleRefInformationData((Integer) it1.next()); 
            // A tag's data may hold several containers, and each is checked independently, so one
            // tag can contribute several findings.
            for(it2 = loadModuleRefInformationData.getLoadModuleRefInformationIterator(); it2.hasNext();){
            	loadModuleRefInformationsContainer = (LoadModuleRefInformationsContainer) it2.next();
            	// addAll receives the per-container set; duplicates across containers and tags
            	// collapse in this outer HashSet.
            	theLoaderDataInconsistencyInformations.addAll(checkLoaderDataInformation(loadModuleRefInformationsContainer, anOptimizedDocumentObjectProxyInterface, anIsForC_AUE_Consistency));
            }
		}
		 if (UpgradeTrace.valid(this.getClass(),26))
			 UpgradeTrace.debug(this.getClass(), 26,
			 "checkLoaderDataInformation(OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface, boolean anIsForC_AUE_Consistency)"
			 ,"RETURNS - theLoaderDataInconsistencyInformations: " + theLoaderDataInconsistencyInformations);
		return theLoaderDataInconsistencyInformations;
	}
	
	/**
	 * Dispatches one container. A container that reports only one LoadModuleRefInformation is
	 * checked through getFirstLoadModuleRefInformation; otherwise every entry from
	 * getAllLoadModuleRefInformationsIter is checked. Both paths add only non-null results, so the
	 * returned set holds at most one finding per entry.
	 */
	private Collection checkLoaderDataInformation(LoadModuleRefInformationsContainer aLoadModuleRefInformationsContainer, OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface, boolean anIsForC_AUE_Consistency){
		 if (UpgradeTrace.valid(this.getClass(),25))
			 UpgradeTrace.debug(this.getClass(), 25,
			 "checkLoaderDataInformation(LoadModuleRefInformationsContainer aLoadModuleRefInformationsContainer, OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface, boolean anIsForC_AUE_Consistency)"
			 ,"LoadModuleRefInformationsContainer: " + aLoadModuleRefInformationsContainer + "\n\taDocumentObjectProxyInterface: " + anOptimizedDocumentObjectProxyInterface + "\n\tanIsForC_AUE_Consistency: " + anIsForC_AUE_Consistency);
		Iterator it = null;
		LoadModuleRefInformationsContainer aLMRefInformationsContainerAAA = null;
        LoadModuleRefInformation firstLoadModuleRefInformation = null;
		LoadModuleRefInformation loadModuleRefInformation = null;
		LoaderDataInconsistencyInformation loaderDataInconsistencyInformation = null;
		Collection theLoaderDataInconsistencyInformation = new HashSet();	
		
//    	Going through all loadModuleRefInformations for this Tag and loadModuleRefInformationsContainer.
		if(aLoadModuleRefInformationsContainer.containsOnlyOneLoadModuleRefInformation()){
	        // A container with one entry is checked exactly like one entry of a larger container;
	        // the branch only changes how the entry is fetched.
	        loaderDataInconsistencyInformation = checkLoaderDataInformation(aLoadModuleRefInformationsContainer.getFirstLoadModuleRefInformation(), anOptimizedDocumentObjectProxyInterface, anIsForC_AUE_Consistency);
	        if(loaderDataInconsistencyInformation != null){
	        	theLoaderDataInconsistencyInformation.add(loaderDataInconsistencyInformation);
	        }
		}else{
			for(it = aLoadModuleRefInformationsContainer.getAllLoadModuleRefInformationsIter(); it.hasNext();){  
				loaderDataInconsistencyInformation = checkLoaderDataInformation((LoadModuleRefInformation) it.next(), anOptimizedDocumentObjectProxyInterface, anIsForC_AUE_Consistency);
		        if(loaderDataInconsistencyInformation != null){
		        	theLoaderDataInconsistencyInformation.add(loaderDataInconsistencyInformation);
		        }
			}
		}
		return theLoaderDataInconsistencyInformation;
	}

	/**
	 * Produces at most one finding for one LoadModuleRefInformation, in two phases. The first
	 * phase compares the mandatory loader data (loader name and device loader name) of the LmRefs.
	 * The second compares device loader information and runs only when the first produced nothing,
	 * so a loader name mismatch hides a device loader information mismatch. When some LmRef has no
	 * loader name, the referenced LM's values join the comparison; when all have names, a reported
	 * difference becomes a finding directly. Returns null when nothing differs.
	 */
	private LoaderDataInconsistencyInformation checkLoaderDataInformation(LoadModuleRefInformation aLoadModuleRefInformation, OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface, boolean anIsForC_AUE_Consistency){
		 if (UpgradeTrace.valid(this.getClass(),25))
			 UpgradeTrace.debug(this.getClass(), 25,
			 "checkLoaderDataInformation(LoadModuleRefInformation aLoadModuleRefInformation, OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface, boolean anIsForC_AUE_Consistency)"
			 ,"aLoadModuleRefInformation: " + aLoadModuleRefInformation + "\n\taDocumentObjectProxyInterface: " + anOptimizedDocumentObjectProxyInterface + "\n\tanIsForC_AUE_Consistency: " + anIsForC_AUE_Consistency);
		
		// The scope text is only spliced into the messages; anIsForC_AUE_Consistency does not
		// change which checks run.
		String scope = " connected repertoires ";
		if (anIsForC_AUE_Consistency == true){
			scope = " repertoires containing C_AUEs ";
		}

		LoadModuleProxyInterface loadModuleProxyInterface = null;
		LoaderDataInconsistencyInformation loaderDataInconsistencyInformation = null;
		String loaderNameLM = null;
		String deviceLoaderNameLM = null;
		String deviceLoaderInformationLM = null;
		
        /**
         * Loader name (and device loader name) consistency check
         *  
         * Diff on Mandatory Loader data -> the Loader name (and device loader name) must have the same data 
         * when they have been configured several times for same LmRef within a piu type, C_AUE or LDN load list.
         * 
         * Two cases must be handled:
         * <ul>
         * <li>One or more of the LmRefs does not have any loader name.
         *     -> Then the loader name and device loader name data of the referenced LM must also be used in the check.
         * <li>All LmRefs have specified loader name.
         *     -> Then only the loader name and device loader name data specified for the LmRefs shall be used in the check
         * </ul>
         */
        if(!aLoadModuleRefInformation.isMandatoryLoaderDataEqual()){ // The first time found that Loader Data is not equal
            // Only reached after isMandatoryLoaderDataEqual reported a difference. An LmRef
            // without a loader name falls back to the LM's data, so the difference may be harmless
            // and is rechecked against the LM.
            if(aLoadModuleRefInformation.isExistLmRefWithoutLoaderName()){ // At least one of the LmRefs does not have any loader name.
                // The LM is looked up by the product number and revision carried by this LmRef
                // information. The second phase repeats the same lookup because this phase may not
                // have run.
                loadModuleProxyInterface = anOptimizedDocumentObjectProxyInterface.getLoadModulesProxyInterface().getLoadModuleProxyInterface(aLoadModuleRefInformation.getProductNumber(), aLoadModuleRefInformation.getRevision());
                loaderNameLM = loadModuleProxyInterface.getLoaderName();
                deviceLoaderNameLM = loadModuleProxyInterface.getDeviceLoaderName();
                // A missing device loader name is treated as empty so it can be compared with
                // equals against LmRef values, which the helper also normalizes to empty.
                deviceLoaderNameLM = (deviceLoaderNameLM==null? "" : deviceLoaderNameLM);
                deviceLoaderInformationLM = loadModuleProxyInterface.getDeviceLoaderInformation();
                
//              All Loader Data shall equal Loader Data in LM -> check all data.
                if(aLoadModuleRefInformation.getLoaderName().equals("")){
	                if(!isLoaderDataEqualWithRespectToLM(loaderNameLM, deviceLoaderNameLM, aLoadModuleRefInformation.getMandatoryLoaderInformationsDiff(), loaderNameLM, deviceLoaderNameLM)){
	                	deviceLoaderNameLM = (deviceLoaderNameLM==null? "" : deviceLoaderNameLM);
	                	deviceLoaderInformationLM = (deviceLoaderInformationLM==null? "" : deviceLoaderInformationLM);
	                	// The message suffix LmRef 1 marks this branch, and LmRef 2 and LmRef 3
	                	// mark the other two, which tells a reader of the output which path raised
	                	// it.
	                	loaderDataInconsistencyInformation = new MandatoryLoaderDataInconsistencyInformation(myGenericUpgradeablePlugInUnit
	                            , mySlotMo, myConnectedRepertoires, myPiuTypeProductNumber, myPiuTypeProductRevision, myConnectedLM_Refs
	                            , PiuTypeLoadListSubElementName.LoadModuleRef.getValue()
	                            , LoadModuleRefAttributeName.LoaderName.getValue()
	                                + ", " + LoadModuleRefAttributeName.DeviceLoaderName.getValue()
	                                + " and " + LoadModuleRefAttributeName.DeviceLoaderInformation.getValue()
	                            
	                            , "See details additional information"
	                             , "\n\t\tMore than one load module reference with same product data have been specified in any of" + scope + "where the loader data differs."
	                             + "\n\t\tThe loader name or device loader name data have been specified with different values for same LmRef 1."
	                             + "\n\t\tNot allowed combinations."
	                             + "\n\t\tThe first found LmRef loader name: " + aLoadModuleRefInformation.getLoaderName()
	                             + "\n\t\tThe first found LmRef device loader name: " + aLoadModuleRefInformation.getDeviceLoaderName()
	                             + "\n\t\tThe first found LmRef device loader information: " + aLoadModuleRefInformation.getDeviceLoaderInformation()
	                             + "\n\t\tThe other found LmRefs loader data: " + aLoadModuleRefInformation.getMandatoryLoaderInformationsDiff()
	                             + "\n\t\tThe LM loader name: " + loaderNameLM
	                             + "\n\t\tThe LM device loader name: " + deviceLoaderNameLM
	                             + "\n\t\tThe LM device loader information: " + deviceLoaderInformationLM
	                             , aLoadModuleRefInformation);
	                }
                }else{
//	                   The loader data specified for the first LmRef shall only equal to itself loader data in LM -> check only loader data of first LmRef.
	                if(!isLoaderDataEqualWithRespectToLM(aLoadModuleRefInformation.getLoaderName(), aLoadModuleRefInformation.getDeviceLoaderName(), aLoadModuleRefInformation.getMandatoryLoaderInformationsDiff(), loaderNameLM, deviceLoaderNameLM)){
		            	// Reached when the first LmRef has its own loader name. Its name and
		            	// device loader name are the values under test: entries without a name are
		            	// compared against them using the LM's data, and named entries using their
		            	// own. Example: first LmRef X, LM Y and an unnamed diff entry compare X
		            	// with Y and so give a finding.
		            	deviceLoaderNameLM = (deviceLoaderNameLM==null? "" : deviceLoaderNameLM);
		            	deviceLoaderInformationLM = (deviceLoaderInformationLM==null? "" : deviceLoaderInformationLM);
		                // Same finding shape as the branch above; only the message suffix differs.
		                loaderDataInconsistencyInformation = new MandatoryLoaderDataInconsistencyInformation(myGenericUpgradeablePlugInUnit
                                , mySlotMo, myConnectedRepertoires, myPiuTypeProductNumber, myPiuTypeProductRevision, myConnectedLM_Refs
                                , PiuTypeLoadListSubElementName.LoadModuleRef.getValue()
                                , LoadModuleRefAttributeName.LoaderName.getValue()
                                    + ", " + LoadModuleRefAttributeName.DeviceLoaderName.getValue()
                                    + " and " + LoadModuleRefAttributeName.DeviceLoaderInformation.getValue()
		                        , "See details additional information"
                                 , "\n\t\tMore than one load module reference with same product data have been specified in any of" + scope + "where the loader data differs."
      	                         + "\n\t\tThe loader name or device loader name data have been specified with different values for same LmRef 2."
                                 + "\n\t\tNot allowed combinations."
	    	                     + "\n\t\tThe first found LmRef loader name: " + aLoadModuleRefInformation.getLoaderName()
	        	                 + "\n\t\tThe first found LmRef device loader name: " + aLoadModuleRefInformation.getDeviceLoaderName()
	            	             + "\n\t\tThe first found LmRef device loader information: " + aLoadModuleRefInformation.getDeviceLoaderInformation()
	           	                 + "\n\t\tThe other found LmRefs loader data: " + aLoadModuleRefInformation.getMandatoryLoaderInformationsDiff()
	                             + "\n\t\tThe LM loader name: " + loaderNameLM
	                             + "\n\t\tThe LM device loader name: " + deviceLoaderNameLM
	                             + "\n\t\tThe LM device loader information: " + deviceLoaderInformationLM
                                 , aLoadModuleRefInformation);
		            }
                 }
                
            }else{ // All loader data are specified for all LmRefs 

                // Every LmRef has a loader name, so the LM plays no part and the difference
                // reported by isMandatoryLoaderDataEqual becomes a finding directly; the message
                // therefore lists no LM values.
                loaderDataInconsistencyInformation = new MandatoryLoaderDataInconsistencyInformation(myGenericUpgradeablePlugInUnit
                        , mySlotMo, myConnectedRepertoires, myPiuTypeProductNumber, myPiuTypeProductRevision, myConnectedLM_Refs
                        , PiuTypeLoadListSubElementName.LoadModuleRef.getValue()
                        , LoadModuleRefAttributeName.LoaderName.getValue()
                            + ", " + LoadModuleRefAttributeName.DeviceLoaderName.getValue()
                            + " and " + LoadModuleRefAttributeName.DeviceLoaderInformation.getValue()
       
                        , "See details additional information"
                        , "\n\t\tMore than one load module reference with same product data have been specified in any of" + scope + "where the loader data differs."
                        + "\n\t\tThe loader name or device loader name data have been specified with different values for same LmRef 3."
                        + "\n\t\tNot allowed combinations."
                        + "\n\t\tThe first found LmRef loader name: " + aLoadModuleRefInformation.getLoaderName()
                        + "\n\t\tThe first found LmRef device loader name: " + aLoadModuleRefInformation.getDeviceLoaderName()
                        + "\n\t\tThe first found LmRef device loader information: " + aLoadModuleRefInformation.getDeviceLoaderInformation()
                        + "\n\t\tThe other found LmRefs loader data: " + aLoadModuleRefInformation.getMandatoryLoaderInformationsDiff()
                        , aLoadModuleRefInformation);
            }
        }

//      Device loader information consistency check, only done when the loader data check found no inconsistency.
        if(loaderDataInconsistencyInformation == null && !aLoadModuleRefInformation.isDeviceLoaderInformationEqual()){ // The first time found that Device Loader Information is not equal
            // Second phase, entered only when the first phase left the result null and
            // isDeviceLoaderInformationEqual reported a difference. Its branches mirror the first
            // phase but compare device loader information alone.
            if(aLoadModuleRefInformation.isExistLmRefWithoutLoaderName()){ // At least one of the LmRefs does not have any loader name.
                // Looked up again because the first phase only did so when it found its own
                // difference.
                loadModuleProxyInterface = anOptimizedDocumentObjectProxyInterface.getLoadModulesProxyInterface().getLoadModuleProxyInterface(aLoadModuleRefInformation.getProductNumber(), aLoadModuleRefInformation.getRevision());
                loaderNameLM = loadModuleProxyInterface.getLoaderName();
                deviceLoaderNameLM = loadModuleProxyInterface.getDeviceLoaderName();
                deviceLoaderNameLM = (deviceLoaderNameLM==null? "" : deviceLoaderNameLM);
                deviceLoaderInformationLM = loadModuleProxyInterface.getDeviceLoaderInformation();
                // Unlike the first phase, the LM's device loader information is normalized to
                // empty before use, because here it is the value the helper compares.
                deviceLoaderInformationLM = (deviceLoaderInformationLM==null? "" : deviceLoaderInformationLM);
                
                // First LmRef without a loader name: the LM's device loader information is both
                // the value under test and the fallback, so only diff entries with their own
                // loader name can mismatch.
                if(aLoadModuleRefInformation.getLoaderName().equals("")){
//                	All Loader Data shall equal Loader Data in LM -> check all data.
	               if(!isLoaderDataEqualWithRespectToLM(deviceLoaderInformationLM, aLoadModuleRefInformation.getDeviceLoaderInformationsDiff(), deviceLoaderInformationLM)){
		           	   deviceLoaderInformationLM = (deviceLoaderInformationLM==null? "" : deviceLoaderInformationLM);
		               // A device loader information finding names only that one attribute,
		               // whereas the loader data findings name three.
		               loaderDataInconsistencyInformation = new DeviceLoaderInformationInconsistencyInformation(myGenericUpgradeablePlugInUnit
                               , mySlotMo, myConnectedRepertoires, myPiuTypeProductNumber, myPiuTypeProductRevision, myConnectedLM_Refs
                               , PiuTypeLoadListSubElementName.LoadModuleRef.getValue()
                               , LoadModuleRefAttributeName.DeviceLoaderInformation.getValue()
                               
                               , "See details additional information"
                             , "\n\t\tMore than one load module reference with same product data have been specified in any of" + scope + "where the device loader information differs."
                             + "\n\t\tThe device loader information have been specified with different values for same LmRef (ignored)."
                             + "\n\t\tThe first found LmRef loader name: " + aLoadModuleRefInformation.getLoaderName()
                             + "\n\t\tThe first found LmRef device loader name: " + aLoadModuleRefInformation.getDeviceLoaderName()
                             + "\n\t\tThe first found LmRef device loader information: " + aLoadModuleRefInformation.getDeviceLoaderInformation()
                             + "\n\t\tThe other found LmRefs loader data: " + aLoadModuleRefInformation.getDeviceLoaderInformationsDiff() 
	                         + "\n\t\tThe LM loader name: " + loaderNameLM
		                     + "\n\t\tThe LM device loader name: " + deviceLoaderNameLM
		                     + "\n\t\tThe LM device loader information: " + deviceLoaderInformationLM
                             , aLoadModuleRefInformation);
		           }
                }else{
//                   The loader data specified for the first LmRef shall only equal to itself loader data in LM -> check only loader data of first LmRef.
                  if(!isLoaderDataEqualWithRespectToLM(aLoadModuleRefInformation.getDeviceLoaderInformation(), aLoadModuleRefInformation.getDeviceLoaderInformationsDiff(), deviceLoaderInformationLM)){
                   	   // First LmRef with a loader name: its own device loader information is
                   	   // tested against each diff entry, and the LM value stands in for entries
                   	   // that have no loader name.
                   	   deviceLoaderInformationLM = (deviceLoaderInformationLM==null? "" : deviceLoaderInformationLM);
                       loaderDataInconsistencyInformation = new DeviceLoaderInformationInconsistencyInformation(myGenericUpgradeablePlugInUnit
                               , mySlotMo, myConnectedRepertoires, myPiuTypeProductNumber, myPiuTypeProductRevision, myConnectedLM_Refs
                               , PiuTypeLoadListSubElementName.LoadModuleRef.getValue()
                               , LoadModuleRefAttributeName.DeviceLoaderInformation.getValue()
                               
                               , "See details additional information"
                             , "\n\t\tMore than one load module reference with same product data have been specified in any of" + scope + "where the device loader information differs."
                             + "\n\t\tThe device loader information have been specified with different values for same LmRef (ignored)."
                             + "\n\t\tThe first found LmRef loader name: " + aLoadModuleRefInformation.getLoaderName()
                             + "\n\t\tThe first found LmRef device loader name: " + aLoadModuleRefInformation.getDeviceLoaderName()
                             + "\n\t\tThe first found LmRef device loader information: " + aLoadModuleRefInformation.getDeviceLoaderInformation()
                             + "\n\t\tThe other found LmRefs loader data: " + aLoadModuleRefInformation.getDeviceLoaderInformationsDiff() 
                             + "\n\t\tThe LM loader name: " + loaderNameLM
                             + "\n\t\tThe LM device loader name: " + deviceLoaderNameLM
                             + "\n\t\tThe LM device loader information: " + deviceLoaderInformationLM
                             , aLoadModuleRefInformation);
                  }
                }
            
            }else{ // All device loader information are specified for all LmRefs 	
            	// All LmRefs name a loader, so the reported device loader information difference
            	// becomes a finding without consulting the LM.
            	loaderDataInconsistencyInformation = new DeviceLoaderInformationInconsistencyInformation(myGenericUpgradeablePlugInUnit
            			, mySlotMo, myConnectedRepertoires, myPiuTypeProductNumber, myPiuTypeProductRevision, myConnectedLM_Refs
                        , PiuTypeLoadListSubElementName.LoadModuleRef.getValue()
                        , LoadModuleRefAttributeName.DeviceLoaderInformation.getValue()
                        
                        , "See details additional information"
                        , "\n\t\tMore than one load module reference with same product data have been specified in any of" + scope + "where the device loader information differs."
                        + "\n\t\tThe device loader information have been specified with different values for same LmRef (ignored)."
                        + "\n\t\tThe first found LmRef loader name: " + aLoadModuleRefInformation.getLoaderName()
                        + "\n\t\tThe first found LmRef device loader name: " + aLoadModuleRefInformation.getDeviceLoaderName()
                        + "\n\t\tThe first found LmRef device loader information: " + aLoadModuleRefInformation.getDeviceLoaderInformation()
                        + "\n\t\tThe other found LmRefs loader data: " + aLoadModuleRefInformation.getDeviceLoaderInformationsDiff() 
                        , aLoadModuleRefInformation);
            }
        }

		if (UpgradeTrace.valid(this.getClass(),26))
			UpgradeTrace.debug(this.getClass(), 26,
		    "checkLoaderDataInformation(LoadModuleRefInformation aLoadModuleRefInformation, OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface)"
		    ,"RETURNS - theLoaderDataInconsistencyInformation: " + loaderDataInconsistencyInformation);
		
	    // Null when neither phase found a difference, or when comparison with the LM showed that
	    // the LM's data accounts for the difference.
	    return loaderDataInconsistencyInformation;
	}
	
	/**
	 * Returns true when every diff entry agrees with the given loader name and device loader name.
	 * An entry with an empty loader name stands for an LmRef that takes its data from the LM, so
	 * the given values are compared with the LM values; a named entry is compared with its own
	 * values. The loop stops at the first mismatch, and an empty collection gives true. Example:
	 * given X and null, LM X with an empty device name, and entries {empty} and {X, D}: the first
	 * passes, the second fails on empty against D.
	 */
	private boolean isLoaderDataEqualWithRespectToLM(String aLoaderName, String aDeviceLoaderName, Collection aLoaderInformations, String aLoaderNameInLM, String aDeviceLoaderNameInLM){
		 if (UpgradeTrace.valid(this.getClass(),25))
			 UpgradeTrace.debug(this.getClass(), 25,
			 "isLoaderDataEqualWithRespectToLM (String aLoaderName, String aDeviceLoaderName, Collection aLoaderInformations, String aLoaderNameInLM, String aDeviceLoaderNameInLM)"
			 ,"aLoaderName: " + aLoaderName+ "\n\taDeviceLoaderName: " + aDeviceLoaderName+ "\n\taLoaderInformations: " + aLoaderInformations+ "\n\taLoaderNameInLM: " + aLoaderNameInLM+ "\n\taDeviceLoaderNameInLM: " + aDeviceLoaderNameInLM);
		
		// Normalizing to empty lets a missing device loader name match an LM device loader name
		// that the caller has already normalized to empty.
		aDeviceLoaderName= (aDeviceLoaderName==null? "" : aDeviceLoaderName);
		LoaderInformation theLoaderInformation = null;
		boolean isVerified = true;
		
		for(Iterator it = aLoaderInformations.iterator(); it.hasNext();){
			theLoaderInformation  = (LoaderInformation) it.next();
			
			// An entry with an empty loader name is judged against the LM, and its own device
			// loader name is ignored.
			if(theLoaderInformation.getLoaderName().equals("")){
				if(!(aLoaderName.equals(aLoaderNameInLM))){
					isVerified = false;     	
					break;
				}else if(!(aDeviceLoaderName.equals(aDeviceLoaderNameInLM))){
					isVerified = false;     	
					break;
				}
			}else if(!(aLoaderName.equals(theLoaderInformation.getLoaderName()))){
				isVerified = false;     	
				break;
			}else if(!(aDeviceLoaderName.equals(theLoaderInformation.getDeviceLoaderName()))){
				isVerified = false;     	
				break;
			}
		}
		
		if (UpgradeTrace.valid(this.getClass(),26))
			 UpgradeTrace.debug(this.getClass(), 26,
			 "isLoaderDataEqualWithRespectToLM (String aLoaderNameInLM, String aDeviceLoaderNameInLM, String aDeviceLoaderIformationInLM, Collection aLoaderInformations)"
			 ,"RETURNS: " + isVerified);
		
		return isVerified;
	}
	
	
	/**
	 * Device loader information counterpart of the method above: an entry with an empty loader
	 * name is compared with the LM's device loader information, and a named entry with its own. A
	 * null given value is treated as empty. A named entry whose own device loader information is
	 * null never matches, since equals(null) is false. Returns true for an empty collection and
	 * false at the first mismatch.
	 */
	private boolean isLoaderDataEqualWithRespectToLM(String aDeviceLoaderInformation, Collection aLoaderInformations, String aDeviceLoaderInformationInLM){
		 if (UpgradeTrace.valid(this.getClass(),25))
			 UpgradeTrace.debug(this.getClass(), 25,
			 "isLoaderDataEqualWithRespectToLM (String aDeviceLoaderInformation, Collection aLoaderInformations, String aDeviceLoaderInformationInLM)"
			 ,"aDeviceLoaderInformation: " + aDeviceLoaderInformation + "\n\taLoaderInformations: " + aLoaderInformations + "\n\taDeviceLoaderInformationInLM: " + aDeviceLoaderInformationInLM);
	
		aDeviceLoaderInformation= (aDeviceLoaderInformation==null? "" : aDeviceLoaderInformation);
        LoaderInformation theLoaderInformation = null;
        boolean isVerified = true;
        
        for(Iterator it = aLoaderInformations.iterator(); it.hasNext();){
            theLoaderInformation  = (LoaderInformation) it.next();
    	
    		if(theLoaderInformation.getLoaderName().equals("")){
    			if(!aDeviceLoaderInformation.equals(aDeviceLoaderInformationInLM)){
        			isVerified = false;     	
        			break;
    			}
    		}else if(!aDeviceLoaderInformation.equals(theLoaderInformation.getDeviceLoaderInformation())){
    			isVerified = false;     	
    			break;
    		}
        }
		
		if (UpgradeTrace.valid(this.getClass(),26))
			 UpgradeTrace.debug(this.getClass(), 26,
			 "isLoaderDataEqualWithRespectToLM (String aLoaderNameInLM, String aDeviceLoaderNameInLM, String aDeviceLoaderIformationInLM, Collection aLoaderInformations)"
			 ,"RETURNS: " + isVerified);
		
		return isVerified;
	}
	
	/**
	 * Reports LmRefs whose loader name does not suit the parent MO type of their program, as
	 * deduced from the piu type's program configuration data. Runs only when no plug-in unit is
	 * set or it is a PlugInUnitMoSU_Access; otherwise the result is an empty set. For each tag it
	 * looks up the ProgramConfigurationData with the same tag and checks only configurations whose
	 * MO type name is Program.
	 */
	public Collection checkLoaderNameAllowedForProgramParent(OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface){
		 if (UpgradeTrace.valid(this.getClass(),25))
			 UpgradeTrace.debug(this.getClass(), 25,
			 "checkLoaderNameAllowedForProgramParent(OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface)"
			 ,"anOptimizedDocumentObjectProxyInterface: " + anOptimizedDocumentObjectProxyInterface);
	
		Iterator it$PCs = null;
		Iterator it1 = null;
		Iterator it2 = null;
		ProgramConfigurationsData aProgramConfigurationsData = null;
		ProgramConfigurationData aProgramConfigurationData = null;
		LoadModuleRefInformationData loadModuleRefInformationData = null;
		LoadModuleRefInformationsContainer loadModuleRefInformationsContainer = null;
		boolean isSubParentMoOfTypeSpuOrSpm = false;
		
		Collection theLoaderNameNotAllowedForProgramParentInformations = new HashSet();	
		LoaderNameNotAllowedForProgramParentInformation theLoaderNameNotAllowedForProgramParentInformation = null;
				
		if(myGenericUpgradeablePlugInUnit == null || myGenericUpgradeablePlugInUnit instanceof PlugInUnitMoSU_Access){ // Only for PiuTypes
			// Looked up by this object's piu type product number and revision; an empty
			// configuration set leaves nothing to match the tags against.
			aProgramConfigurationsData = anOptimizedDocumentObjectProxyInterface.getPiuTypesProxyInterface().getPiuTypeProxyInterface(myPiuTypeProductNumber, myPiuTypeProductRevision).getProgramConfigurationsDataOpt();
			// No configurations gives an empty result without visiting any tag.
			if(!aProgramConfigurationsData.isEmpty()){
				for(it1 = getTags(); it1.hasNext();){
					Integer tag = (Integer) it1.next();
					aProgramConfigurationData = aProgramConfigurationsData.getProgramConfigurationData(tag);
					// Only configurations whose MO type name is exactly Program are checked; a tag
					// without a configuration of its own is skipped rather than reported.
					if ((aProgramConfigurationData != null) && aProgramConfigurationData.getMoTypeName().equals("Program")){
						isSubParentMoOfTypeSpuOrSpm = aProgramConfigurationData.isSubParentMoOfTypeSpuOrSpm();	
						
						// Only two parent cases have a rule: no sub-parent LDN, or a sub-parent
						// for which isSubParentMoOfTypeSpuOrSpm is true. For any other sub-parent
						// the per-entry check could never report, so those tags are skipped.
						if(!aProgramConfigurationData.isSubParentLdnPresent() || isSubParentMoOfTypeSpuOrSpm){
							loadModuleRefInformationData = getLoadModuleRefInformationData(tag);
							for(it2 = loadModuleRefInformationData.getLoadModuleRefInformationIterator(); it2.hasNext();){
								loadModuleRefInformationsContainer = (LoadModuleRefInformationsContainer) it2.next();
								
								// The flag is read once per tag and passed down, so every entry of
								// the tag applies the same rule.
								theLoaderNameNotAllowedForProgramParentInformations.addAll(checkLoaderNameAllowedForProgramParent(isSubParentMoOfTypeSpuOrSpm, aProgramConfigurationData, loadModuleRefInformationsContainer, anOptimizedDocumentObjectProxyInterface));
								
								if(theLoaderNameNotAllowedForProgramParentInformation != null){
									theLoaderNameNotAllowedForProgramParentInformations.add(theLoaderNameNotAllowedForProgramParentInformation);
								}
							}
						}
					}
				}
			}
		}
		 if (UpgradeTrace.valid(this.getClass(),26))
			 UpgradeTrace.debug(this.getClass(), 26,
			 "checkLoaderNameAllowedForProgramParent(OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface)"
			 ,"RETURNS - theLoaderNameNotAllowedForProgramParentInformations: " + theLoaderNameNotAllowedForProgramParentInformations);
		return theLoaderNameNotAllowedForProgramParentInformations;
	}

	/**
	 * Same single-versus-all dispatch as the loader data check. Each entry yields at most one
	 * finding, and nulls are left out of the returned set.
	 */
	private Collection checkLoaderNameAllowedForProgramParent(boolean anIsSubParentMoOfTypeSpuOrSpm, ProgramConfigurationData aProgramConfigurationData, LoadModuleRefInformationsContainer aLoadModuleRefInformationsContainer, OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface){
		 if (UpgradeTrace.valid(this.getClass(),25))
			 UpgradeTrace.debug(this.getClass(), 25,
			 "checkLoaderNameAllowedForProgramParent(boolean anIsSubParentMoOfTypeSpuOrSpm, ProgramConfigurationData aProgramConfigurationData, LoadModuleRefInformationsContainer aLoadModuleRefInformationContainer, OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface)"
			 ,"anIsSubParentMoOfTypeSpuOrSpm: " + anIsSubParentMoOfTypeSpuOrSpm+ "\n\taProgramConfigurationData: " + aProgramConfigurationData+ "\n\taLoadModuleRefInformationsContainer: " + aLoadModuleRefInformationsContainer+ "\n\tanOptimizedDocumentObjectProxyInterface: " + anOptimizedDocumentObjectProxyInterface);
	
		Collection theLoaderNameNotAllowedForProgramParentInformations = new HashSet();	
		LoaderNameNotAllowedForProgramParentInformation theLoaderNameNotAllowedForProgramParentInformation = null;		
		Iterator it = null;
		LoadModuleRefInformation firstLoadModuleRefInformation = null;
		LoadModuleRefInformation loadModuleRefInformation = null;
		
		if(aLoadModuleRefInformationsContainer.containsOnlyOneLoadModuleRefInformation()){
	        theLoaderNameNotAllowedForProgramParentInformation = checkLoaderNameAllowedForProgramParent(anIsSubParentMoOfTypeSpuOrSpm, aProgramConfigurationData, aLoadModuleRefInformationsContainer.getFirstLoadModuleRefInformation(), anOptimizedDocumentObjectProxyInterface);
	        if(theLoaderNameNotAllowedForProgramParentInformation != null){
	        	theLoaderNameNotAllowedForProgramParentInformations.add(theLoaderNameNotAllowedForProgramParentInformation);
	        }
		}else{
			for(it = aLoadModuleRefInformationsContainer.getAllLoadModuleRefInformationsIter(); it.hasNext();){  
				loadModuleRefInformation = (LoadModuleRefInformation) it.next();
				theLoaderNameNotAllowedForProgramParentInformation = checkLoaderNameAllowedForProgramParent(anIsSubParentMoOfTypeSpuOrSpm, aProgramConfigurationData, loadModuleRefInformation, anOptimizedDocumentObjectProxyInterface);
		        if(theLoaderNameNotAllowedForProgramParentInformation != null){
		        	theLoaderNameNotAllowedForProgramParentInformations.add(theLoaderNameNotAllowedForProgramParentInformation);
		        }
			}
		}
		 if (UpgradeTrace.valid(this.getClass(),26))
			 UpgradeTrace.debug(this.getClass(), 25,
			 "checkLoaderNameAllowedForProgramParent(boolean anIsSubParentMoOfTypeSpuOrSpm, ProgramConfigurationData aProgramConfigurationData, LoadModuleRefInformationsContainer aLoadModuleRefInformationContainer, OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface)"
			 ,"Returning - theLoaderNameNotAllowedForProgramParentInformations: " + theLoaderNameNotAllowedForProgramParentInformations);	
		return theLoaderNameNotAllowedForProgramParentInformations;
	}

	
	/**
	 * Returns a finding when the effective loader name of this entry is not allowed for its
	 * program parent, else null. The check runs only when isMandatoryLoaderDataEqual is true. With
	 * no sub-parent LDN the parent is taken as PlugInUnit and the name must match OSE_Loader or
	 * DeviceLoader. With a sub-parent for which the flag is true it must match SPM_Loader or
	 * SPM_FPGA_Loader. Both comparisons ignore case.
	 */
	private LoaderNameNotAllowedForProgramParentInformation checkLoaderNameAllowedForProgramParent(boolean anIsSubParentMoOfTypeSpuOrSpm, ProgramConfigurationData aProgramConfigurationData, LoadModuleRefInformation aLoadModuleRefInformation, OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface){
		 if (UpgradeTrace.valid(this.getClass(),25))
			 UpgradeTrace.debug(this.getClass(), 25,
			 "checkLoaderNameAllowedForProgramParent(boolean anIsSubParentMoOfTypeSpuOrSpm, ProgramConfigurationData aProgramConfigurationData, LoadModuleRefInformation aLoadModuleRefInformation, OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface)"
			 ,"anIsSubParentMoOfTypeSpuOrSpm: " + anIsSubParentMoOfTypeSpuOrSpm+ "\n\taProgramConfigurationData: " + aProgramConfigurationData + "\n\taLoadModuleRefInformation: " + aLoadModuleRefInformation + "\n\tanOptimizedDocumentObjectProxyInterface: " + anOptimizedDocumentObjectProxyInterface);
		
		LoaderNameNotAllowedForProgramParentInformation theLoaderNameNotAllowedForProgramParentInformation = null;		
		boolean isLoaderNameOK = true;	
		String loaderName = null;
		
		String description = "";
		// When the LmRefs disagree on loader data there is no single effective name, so this check
		// returns null and leaves the report to checkLoaderDataInformation.
		if(aLoadModuleRefInformation.isMandatoryLoaderDataEqual()){
			loaderName = aLoadModuleRefInformation.getLoaderName();
			boolean loaderNameIsOnLMRefLevel = false;
			// An empty LmRef loader name means the LM's loader name applies, so the LM is looked
			// up; the flag set here makes the message say the name came from the LM.
			if(loaderName.equals("")){
				loaderNameIsOnLMRefLevel = true;
				// The lookup uses the product number and revision of the LmRef information, as the
				// other checks do.
				LoadModuleProxyInterface loadModuleProxyInterface = anOptimizedDocumentObjectProxyInterface.getLoadModulesProxyInterface().getLoadModuleProxyInterface(aLoadModuleRefInformation.getProductNumber(), aLoadModuleRefInformation.getRevision());			
				loaderName = loadModuleProxyInterface.getLoaderName();
			}
			// Example: no sub-parent LDN and an LM loader name equal to the value of
			// LoaderName.SPM_Loader fails both PlugInUnit comparisons, so isLoaderNameOK becomes
			// false.
			if(!aProgramConfigurationData.isSubParentLdnPresent()){ // Program parent MO type is PlugInUnit
				if(!(loaderName.equalsIgnoreCase(LoaderName.OSE_Loader.getValue())) && !(loaderName.equalsIgnoreCase(LoaderName.DeviceLoader.getValue()))){
					isLoaderNameOK = false;
				}
			}else{ // Program parent MO type is deduced from the sub parent LDN
				
				// With a sub-parent LDN but the flag false, nothing is compared and isLoaderNameOK
				// stays true, which matches the caller skipping such tags.
				if(anIsSubParentMoOfTypeSpuOrSpm){
					if(!(loaderName.equalsIgnoreCase(LoaderName.SPM_Loader.getValue())) && !(loaderName.equalsIgnoreCase(LoaderName.SPM_FPGA_Loader.getValue()))){
							isLoaderNameOK = false;
					}
				}
			}
			
			if(!isLoaderNameOK){
				description = "\n\t\tLoader name is not allowed for program parent MO type (deduced from program configuration data of piu type).";
				if(loaderNameIsOnLMRefLevel){
					description = description + "\n\t\tThe LM loader name: " + loaderName;
				}else{
					description = description + "\n\t\tThe LmRef loader name: " + loaderName;
				}
				// The message lists the configuration data and the allowed names for whichever
				// parent case applied, so both description branches must change together with the
				// rules above.
				if(!aProgramConfigurationData.isSubParentLdnPresent()){
					description = description + "\n\t\tThe program configuration data of piu type:"
	                + "\n\t\t\ttag: " + aProgramConfigurationData.getTag()
	                + "\n\t\t\tsubParentLDN: "
	                + "\n\t\t\tmoTypeName: " + aProgramConfigurationData.getMoTypeName()
	                + "\n\t\tThe deduced program parent MO type: PlugInUnit"
	                + "\n\t\tAllowed values of loader name for this program parent MO type: " + LoaderName.OSE_Loader.getValue() + " and " + LoaderName.DeviceLoader.getValue();
				}else{
					description = description + "\n\t\tThe program configuration data of piu type:"
	                + "\n\t\t\ttag: " + aProgramConfigurationData.getTag()
	                + "\n\t\t\tsubParentLDN: " + aProgramConfigurationData.getSubparentLDN()
	                + "\n\t\t\tmoTypeName: " + aProgramConfigurationData.getMoTypeName()
	                + "\n\t\tThe deduced program parent MO type: " + aProgramConfigurationData.getLastMoTypeInSubparentLDN()
	                + "\n\t\tAllowed values of loader name for this program parent MO type: " + LoaderName.SPM_Loader.getValue() + " and " + LoaderName.SPM_FPGA_Loader.getValue();
				}
				// The value argument is fixed text pointing to the description; the description
				// and the LmRef information carry the details.
				theLoaderNameNotAllowedForProgramParentInformation = new LoaderNameNotAllowedForProgramParentInformation(myGenericUpgradeablePlugInUnit, mySlotMo, myConnectedRepertoires, myPiuTypeProductNumber, myPiuTypeProductRevision, myConnectedLM_Refs, PiuTypeLoadListSubElementName.LoadModuleRef.getValue(), LoadModuleRefAttributeName.LoaderName.getValue(), "See details additional information", description, aLoadModuleRefInformation);
			}
		}
		
		 if (UpgradeTrace.valid(this.getClass(),26))
			 UpgradeTrace.debug(this.getClass(), 26,
			 "checkLoaderNameAllowedForProgramParent(boolean anIsSubParentMoOfTypeSpuOrSpm, ProgramConfigurationData aProgramConfigurationData, LoadModuleRefInformation aLoadModuleRefInformation, OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface)"
			 ,"RETURNS - theLoaderNameNotAllowedForProgramParentInformation: " + theLoaderNameNotAllowedForProgramParentInformation);	
		return theLoaderNameNotAllowedForProgramParentInformation;
	}

    /**
     * Delegates with the ordinary scope, as the loader data check does.
     */
    public Collection checkHeapSize(OptimizedDocumentObjectProxyInterface aDocumentObjectProxyInterface){
         if (UpgradeTrace.valid(this.getClass(),25))
             UpgradeTrace.debug(this.getClass(), 25,
             "checkHeapSize(OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface"
             ,"aDocumentObjectProxyInterface: " + aDocumentObjectProxyInterface);
         return checkHeapSize(aDocumentObjectProxyInterface, false);
    }
   	/**
   	 * Applies the heap size check to every container of every tag and unions the non-null
   	 * findings. Heap size findings state which value will be used, and the method returns an empty
   	 * set when there are none.
   	 */
   	public Collection checkHeapSize(OptimizedDocumentObjectProxyInterface aDocumentObjectProxyInterface, boolean anIsForC_AUE_Consistency){
		 if (UpgradeTrace.valid(this.getClass(),25))
			 UpgradeTrace.debug(this.getClass(), 25,
			 "checkHeapSize(OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface, boolean anIsForC_AUE_Consistency)"
			 ,"aDocumentObjectProxyInterface: " + aDocumentObjectProxyInterface+ "\n\tanIsForC_AUE_Consistency: " + anIsForC_AUE_Consistency);
		Iterator it1 = null;
		Iterator it2 = null;
		LoadModuleRefInformationData loadModuleRefInformationData = null;
		LoadModuleRefInformationsContainer loadModuleRefInformationsContainer = null;
		Collection theHeapSizeConsistencyInformations = new HashSet();	
		
		for(it1 = getTags(); it1.hasNext();){
            loadModuleRefInformationData = getLoadModuleRefInformationData((Integer) it1.next()); 
            for(it2 = loadModuleRefInformationData.getLoadModuleRefInformationIterator(); it2.hasNext();){
            	loadModuleRefInformationsContainer = (LoadModuleRefInformationsContainer) it2.next();
            	theHeapSizeConsistencyInformations.addAll(checkHeapSize(loadModuleRefInformationsContainer, aDocumentObjectProxyInterface, anIsForC_AUE_Consistency));
            }	
		}
		
		 if (UpgradeTrace.valid(this.getClass(),26))
			 UpgradeTrace.debug(this.getClass(), 26,
			 "checkHeapSize(OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface, boolean anIsForC_AUE_Consistency)"
			 ,"RETURNS - theHeapSizeConsistencyInformations: " + theHeapSizeConsistencyInformations);
		return theHeapSizeConsistencyInformations;
	}
	
	/**
	 * Same single-versus-all dispatch as the other checks; the result can hold one finding per
	 * entry.
	 */
	private Collection checkHeapSize(LoadModuleRefInformationsContainer aLoadModuleRefInformationsContainer, OptimizedDocumentObjectProxyInterface aDocumentObjectProxyInterface, boolean anIsForC_AUE_Consistency){
		 if (UpgradeTrace.valid(this.getClass(),25))
			 UpgradeTrace.debug(this.getClass(), 25,
			 "checkHeapSize(LoadModuleRefInformationsContainer aLoadModuleRefInformationsContainer, OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface, boolean anIsForC_AUE_Consistency)"
			 ,"aLoadModuleRefInformationsContainer: " + aLoadModuleRefInformationsContainer+ "\n\taDocumentObjectProxyInterface: " + aDocumentObjectProxyInterface+ "\n\tanIsForC_AUE_Consistency: " + anIsForC_AUE_Consistency);
		Collection theHeapSizeConsistencyInformations = new HashSet();			
		Iterator it = null;
		LoadModuleRefInformation loadModuleRefInformation = null;
		HeapSizeConsistencyInformation theHeapSizeConsistencyInformation = null;
	
		if(aLoadModuleRefInformationsContainer.containsOnlyOneLoadModuleRefInformation()){
			theHeapSizeConsistencyInformation = checkHeapSize(aLoadModuleRefInformationsContainer.getFirstLoadModuleRefInformation(), aDocumentObjectProxyInterface, anIsForC_AUE_Consistency);
        	if(theHeapSizeConsistencyInformation != null){
        		theHeapSizeConsistencyInformations.add(theHeapSizeConsistencyInformation);
        	}
		}else{	
	        for(it = aLoadModuleRefInformationsContainer.getAllLoadModuleRefInformationsIter(); it.hasNext();){
	        	loadModuleRefInformation = (LoadModuleRefInformation) it.next();  
	        	theHeapSizeConsistencyInformation = checkHeapSize(loadModuleRefInformation, aDocumentObjectProxyInterface, anIsForC_AUE_Consistency);
	        	if(theHeapSizeConsistencyInformation != null){
	        		theHeapSizeConsistencyInformations.add(theHeapSizeConsistencyInformation);
	        	}
	        }
		}
		
		 if (UpgradeTrace.valid(this.getClass(),26))
			 UpgradeTrace.debug(this.getClass(), 25,
			 "checkHeapSize(LoadModuleRefInformationsContainer aLoadModuleRefInformationsContainer, OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface, boolean anIsForC_AUE_Consistency)"
			 ,"Returning - theHeapSizeConsistencyInformations: " + aLoadModuleRefInformationsContainer);
		return theHeapSizeConsistencyInformations;
	}
	
	/**
	 * Returns at most one HeapSizeConsistencyInformation for an entry whose LmRefs disagree on
	 * program memory heap size, else null. getProgramMemoryHeapSize is printed as the max and
	 * getMinHeapSize as the min, and 0 is treated as the default heap size. The cases are tried in
	 * order: a max of 0 with some LmRef lacking a value; max differing from min; a non-zero max
	 * alongside a default; and last, some LmRef lacking a value where the LM disagrees. The first
	 * case that applies decides, and no value at all gives null.
	 */
	private HeapSizeConsistencyInformation checkHeapSize(LoadModuleRefInformation aLoadModuleRefInformation, OptimizedDocumentObjectProxyInterface aDocumentObjectProxyInterface, boolean anIsForC_AUE_Consistency){
		 if (UpgradeTrace.valid(this.getClass(),25))
			 UpgradeTrace.debug(this.getClass(), 25,
			 "checkHeapSize(LoadModuleRefInformation aLoadModuleRefInformation, OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface, boolean anIsForC_AUE_Consistency)"
			 ,"aLoadModuleRefInformation: " + aLoadModuleRefInformation+ "\n\taDocumentObjectProxyInterface: " + aDocumentObjectProxyInterface+ "\n\tanIsForC_AUE_Consistency: " + anIsForC_AUE_Consistency);
		
		// As in the loader data check, the flag only changes the scope wording.
		String scope = " connected repertoires ";
		if (anIsForC_AUE_Consistency == true){
			scope = " repertoires containing C_AUEs ";
		}

		HeapSizeConsistencyInformation theHeapSizeConsistencyInformation = null;
		LoadModuleProxyInterface loadModuleProxyInterface = null;
	    Integer programMemoryHeapSizeLM = null; 
	    String description = null;
		
		/**
		 * Diff on Heap Size -> the max value shall be used when the Heap Size for different LM_Refs has been specified with different values
    	 */
	    if(aLoadModuleRefInformation.getProgramMemoryHeapSize() != null){
	    	// Example: one LmRef with 0 and one without a heap size give a max of 0. If the LM
	    	// specifies 512, the LmRef without a value would take a non-default size, so a finding
	    	// says the default will be used. An LM value of null or 0 agrees and gives no finding.
	    	if(aLoadModuleRefInformation.getProgramMemoryHeapSize().intValue() == 0 && aLoadModuleRefInformation.isExistLmRefWithoutHeapSize()){
		    		
	    		// Handle LmRefs heap size default
	    		 loadModuleProxyInterface = aDocumentObjectProxyInterface.getLoadModulesProxyInterface().getLoadModuleProxyInterface((aLoadModuleRefInformation.getProductNumber()), aLoadModuleRefInformation.getRevision());
	    		programMemoryHeapSizeLM = loadModuleProxyInterface.getProgramMemoryHeapSize();
	    		if(programMemoryHeapSizeLM != null && programMemoryHeapSizeLM.intValue() != 0){
	    	        description = "\n\t\tMore than one load module reference with same product data have been specified in any of" + scope + "where the program memory heap size differs."
	                + "\n\t\tAt least one LmRef exist with default heap size and at least one LmRef exist without any specified heap size where the referenced LM not has default heap size specified."
	                + "\n\t\tThe default heap size will be used."
	                + "\n\t\tThe max specified heap size: " + aLoadModuleRefInformation.getProgramMemoryHeapSizeForToString()
	                + "\n\t\tThe min specified heap size: " + aLoadModuleRefInformation.getMinHeapSize()
	                + "\n\t\tAny LmRef without heap size: " + aLoadModuleRefInformation.isExistLmRefWithoutHeapSize();
	    			// The reported value is the max as text from
	    			// getProgramMemoryHeapSizeForToString, even in this case where the message
	    			// says the default will be used.
	    			theHeapSizeConsistencyInformation = new HeapSizeConsistencyInformation(myGenericUpgradeablePlugInUnit, mySlotMo, myConnectedRepertoires, myPiuTypeProductNumber, myPiuTypeProductRevision, myConnectedLM_Refs, PiuTypeLoadListSubElementName.LoadModuleRef.getValue(), LoadModuleRefAttributeName.ProgramMemoryHeapSize.getValue(), aLoadModuleRefInformation.getProgramMemoryHeapSizeForToString(), description, aLoadModuleRefInformation);
	    		}
	    	}else{
	    		// Example: LmRefs with 256 and 512 give a max of 512 and a min of 256, so a
	    		// finding says 512 will be used.
	    		if(aLoadModuleRefInformation.getProgramMemoryHeapSize().intValue() != aLoadModuleRefInformation.getMinHeapSize().intValue()){
    				description = "\n\t\tMore than one load module reference with same product data has been specified in any of" + scope + "where the program memory heap size differs."
                    + "\n\t\tThe max specified heap size will be used."
                    + "\n\t\tThe max specified heap size: " + aLoadModuleRefInformation.getProgramMemoryHeapSizeForToString()
                    + "\n\t\tThe min specified heap size: " + aLoadModuleRefInformation.getMinHeapSize()
                    + "\n\t\tAny LmRef without heap size: " + aLoadModuleRefInformation.isExistLmRefWithoutHeapSize();
    				// Same reported value and context as the other heap size findings; only the
    				// description differs between the four cases.
    				theHeapSizeConsistencyInformation = new HeapSizeConsistencyInformation(myGenericUpgradeablePlugInUnit, mySlotMo, myConnectedRepertoires, myPiuTypeProductNumber, myPiuTypeProductRevision, myConnectedLM_Refs, PiuTypeLoadListSubElementName.LoadModuleRef.getValue(), LoadModuleRefAttributeName.ProgramMemoryHeapSize.getValue(), aLoadModuleRefInformation.getProgramMemoryHeapSizeForToString(), description, aLoadModuleRefInformation);
	    		}else{
	    			// Max equals min here, so a default can only show through
	    			// existHeapSizeDefault; a non-zero max next to a default LmRef is reported
	    			// with the max winning.
	    			if(aLoadModuleRefInformation.getProgramMemoryHeapSize().intValue() != 0 && aLoadModuleRefInformation.existHeapSizeDefault()){
	                    description = "\n\t\tMore than one load module reference with same product data have been specified in any of" + scope + "where the program memory heap size differs."
	                    + "\n\t\tAt least one LmRef exist with default heap size and at least one LmRef exist with heap size."
	                    + "\n\t\tThe max heap size will be used."
	                    + "\n\t\tThe max specified heap size: " + aLoadModuleRefInformation.getProgramMemoryHeapSizeForToString()
	                    + "\n\t\tThe min specified heap size: " + aLoadModuleRefInformation.getMinHeapSize()
	                    + "\n\t\tAny LmRef with default heap size: " + aLoadModuleRefInformation.existHeapSizeDefault();
	    			    theHeapSizeConsistencyInformation = new HeapSizeConsistencyInformation(myGenericUpgradeablePlugInUnit, mySlotMo, myConnectedRepertoires, myPiuTypeProductNumber, myPiuTypeProductRevision, myConnectedLM_Refs, PiuTypeLoadListSubElementName.LoadModuleRef.getValue(), LoadModuleRefAttributeName.ProgramMemoryHeapSize.getValue(), aLoadModuleRefInformation.getProgramMemoryHeapSizeForToString(), description, aLoadModuleRefInformation);
	    			}else{
	    				// All specified values agree, but an LmRef without a value takes the LM's
	    				// heap size, so a finding is raised when the LM has none or a different
	    				// one. Example: LmRefs 256 and none with LM 256 give null; with LM 128
	    				// they give a finding.
	    				if(aLoadModuleRefInformation.isExistLmRefWithoutHeapSize()){
	    			    	loadModuleProxyInterface = aDocumentObjectProxyInterface.getLoadModulesProxyInterface().getLoadModuleProxyInterface((aLoadModuleRefInformation.getProductNumber()), aLoadModuleRefInformation.getRevision());
	    			    	programMemoryHeapSizeLM = loadModuleProxyInterface.getProgramMemoryHeapSize();
	    			    	// Here a null LM heap size also counts as a difference, unlike the
	    			    	// first case, where null agreed with the default.
	    			    	if(programMemoryHeapSizeLM == null || (programMemoryHeapSizeLM.intValue() != aLoadModuleRefInformation.getProgramMemoryHeapSize().intValue())){
	    		                description = "\n\t\tMore than one load module reference with same product data has been specified in any of" + scope +"where the program memory heap size has been specified to same value but at the same time at least one LmRef has been specified without any heap size."
	    		                + "\n\t\tThe max specified heap size will be used."
	    		                + "\n\t\tThe max specified heap size: " + aLoadModuleRefInformation.getProgramMemoryHeapSizeForToString()
	    		                + "\n\t\tThe min specified heap size: " + aLoadModuleRefInformation.getMinHeapSize()
	    		                + "\n\t\tAny LmRef without heap size: " + aLoadModuleRefInformation.isExistLmRefWithoutHeapSize();
	    	    			    theHeapSizeConsistencyInformation = new HeapSizeConsistencyInformation(myGenericUpgradeablePlugInUnit, mySlotMo, myConnectedRepertoires, myPiuTypeProductNumber, myPiuTypeProductRevision, myConnectedLM_Refs, PiuTypeLoadListSubElementName.LoadModuleRef.getValue(), LoadModuleRefAttributeName.ProgramMemoryHeapSize.getValue(), aLoadModuleRefInformation.getProgramMemoryHeapSizeForToString(), description, aLoadModuleRefInformation);	    				
	    			    	}
	    				}
	    			}
	    		}
	    	}
	    	
	    }
	    
		 if (UpgradeTrace.valid(this.getClass(),26))
			 UpgradeTrace.debug(this.getClass(), 26,
			 "checkHeapSize(LoadModuleRefInformation aLoadModuleRefInformation, OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface, boolean anIsForC_AUE_Consistency)"
			 ,"RETURNS - theHeapSizeConsistencyInformation: " + theHeapSizeConsistencyInformation);
	    return theHeapSizeConsistencyInformation;
	}
	
    /**
     * Runs the restart counter limit check over every container of every tag. There is no C_AUE
     * variant, so the messages always name connected repertoires. The per-entry check may change
     * the min and max stored in the entry.
     */
    public Collection checkRestartCounterLimit(OptimizedDocumentObjectProxyInterface aOptimizedDocumentObjectProxyInterface){
         if (UpgradeTrace.valid(this.getClass(),25))
             UpgradeTrace.debug(this.getClass(), 25,
             "checkRestartCounterLimit(OptimizedDocumentObjectProxyInterface aOptimizedDocumentObjectProxyInterface)"
             ,"aOptimizedDocumentObjectProxyInterface: " + aOptimizedDocumentObjectProxyInterface);
        Iterator it1 = null;
        Iterator it2 = null;
        LoadModuleRefInformationData loadModuleRefInformationData = null;
        LoadModuleRefInformationsContainer loadModuleRefInformationsContainer = null;
        Collection theRestartCounterLimitConsistencyInformations = new HashSet();    
        
        for(it1 = getTags(); it1.hasNext();){
            loadModuleRefInformationData = getLoadModuleRefInformationData((Integer) it1.next()); 
            for(it2 = loadModuleRefInformationData.getLoadModuleRefInformationIterator(); it2.hasNext();){
                loadModuleRefInformationsContainer = (LoadModuleRefInformationsContainer) it2.next();
                theRestartCounterLimitConsistencyInformations.addAll(checkRestartCounterLimit(loadModuleRefInformationsContainer, aOptimizedDocumentObjectProxyInterface));
            }    
        }
        
         if (UpgradeTrace.valid(this.getClass(),26))
             UpgradeTrace.debug(this.getClass(), 26,
             "checkRestartCounterLimit(OptimizedDocumentObjectProxyInterface aOptimizedDocumentObjectProxyInterface)"
             ,"RETURNS - theRestartCounterLimitConsistencyInformations: " + theRestartCounterLimitConsistencyInformations);
        return theRestartCounterLimitConsistencyInformations;
    }
    
    /**
     * Restart timer counterpart of checkRestartCounterLimit, with the same loop and the same
     * possible changes to the entries.
     */
    public Collection checkRestartTimer(OptimizedDocumentObjectProxyInterface aOptimizedDocumentObjectProxyInterface){
         if (UpgradeTrace.valid(this.getClass(),25))
             UpgradeTrace.debug(this.getClass(), 25,
             "checkRestartTimer(OptimizedDocumentObjectProxyInterface aOptimizedDocumentObjectProxyInterface)"
             ,"aOptimizedDocumentObjectProxyInterface: " + aOptimizedDocumentObjectProxyInterface);
        Iterator it1 = null;
        Iterator it2 = null;
        LoadModuleRefInformationData loadModuleRefInformationData = null;
        LoadModuleRefInformationsContainer loadModuleRefInformationsContainer = null;
        Collection theRestartTimerConsistencyInformations = new HashSet();    
        
        for(it1 = getTags(); it1.hasNext();){
            loadModuleRefInformationData = getLoadModuleRefInformationData((Integer) it1.next()); 
            for(it2 = loadModuleRefInformationData.getLoadModuleRefInformationIterator(); it2.hasNext();){
                loadModuleRefInformationsContainer = (LoadModuleRefInformationsContainer) it2.next();
                theRestartTimerConsistencyInformations.addAll(checkRestartTimer(loadModuleRefInformationsContainer, aOptimizedDocumentObjectProxyInterface));
            }    
        }
        
         if (UpgradeTrace.valid(this.getClass(),26))
             UpgradeTrace.debug(this.getClass(), 26,
             "checkRestartCounterLimit(OptimizedDocumentObjectProxyInterface aOptimizedDocumentObjectProxyInterface)"
             ,"RETURNS - theRestartTimerConsistencyInformations: " + theRestartTimerConsistencyInformations);
        return theRestartTimerConsistencyInformations;
    }
	    
	 /**
	  * Same single-versus-all dispatch as the other checks, collecting at most one restart counter
	  * limit finding per entry.
	  */
	 private Collection checkRestartCounterLimit(LoadModuleRefInformationsContainer aLoadModuleRefInformationsContainer, OptimizedDocumentObjectProxyInterface aDocumentObjectProxyInterface){
         if (UpgradeTrace.valid(this.getClass(),25))
             UpgradeTrace.debug(this.getClass(), 25,
             "checkRestartCounterLimit(LoadModuleRefInformationsContainer aLoadModuleRefInformationsContainer, OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface)"
             ,"aLoadModuleRefInformationsContainer: " + aLoadModuleRefInformationsContainer+ "\n\taDocumentObjectProxyInterface: " + aDocumentObjectProxyInterface);
        Collection theRestartCounterLimitConsistencyInformations = new HashSet();            
        Iterator it = null;
        LoadModuleRefInformation loadModuleRefInformation = null;
        RestartCounterLimitConsistencyInformation theRestartCounterLimitConsistencyInformation = null;
    
        if(aLoadModuleRefInformationsContainer.containsOnlyOneLoadModuleRefInformation()){
            theRestartCounterLimitConsistencyInformation = checkRestartCounterLimit(aLoadModuleRefInformationsContainer.getFirstLoadModuleRefInformation(), aDocumentObjectProxyInterface);
            if(theRestartCounterLimitConsistencyInformation != null){
                theRestartCounterLimitConsistencyInformations.add(theRestartCounterLimitConsistencyInformation);
            }
        }else{    
            for(it = aLoadModuleRefInformationsContainer.getAllLoadModuleRefInformationsIter(); it.hasNext();){
                loadModuleRefInformation = (LoadModuleRefInformation) it.next();  
                theRestartCounterLimitConsistencyInformation = checkRestartCounterLimit(loadModuleRefInformation, aDocumentObjectProxyInterface);
                if(theRestartCounterLimitConsistencyInformation != null){
                    theRestartCounterLimitConsistencyInformations.add(theRestartCounterLimitConsistencyInformation);
                }
            }
        }
        
         if (UpgradeTrace.valid(this.getClass(),26))
             UpgradeTrace.debug(this.getClass(), 25,
             "checkRestartCounterLimit(LoadModuleRefInformationsContainer aLoadModuleRefInformationsContainer, OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface)"
             ,"Returning - theRestartCounterLimitConsistencyInformations: " + theRestartCounterLimitConsistencyInformations);
        return theRestartCounterLimitConsistencyInformations;
    }

	 
	 /**
	  * Same dispatch for the restart timer, collecting at most one finding per entry.
	  */
	 private Collection checkRestartTimer(LoadModuleRefInformationsContainer aLoadModuleRefInformationsContainer, OptimizedDocumentObjectProxyInterface aDocumentObjectProxyInterface){
         if (UpgradeTrace.valid(this.getClass(),25))
             UpgradeTrace.debug(this.getClass(), 25,
             "checkRestartTimer(LoadModuleRefInformationsContainer aLoadModuleRefInformationsContainer, OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface)"
             ,"aLoadModuleRefInformationsContainer: " + aLoadModuleRefInformationsContainer+ "\n\taDocumentObjectProxyInterface: " + aDocumentObjectProxyInterface);
        Collection theRestartTimerConsistencyInformations = new HashSet();            
        Iterator it = null;
        LoadModuleRefInformation loadModuleRefInformation = null;
        RestartTimerConsistencyInformation theRestartTimerConsistencyInformation = null;
    
        if(aLoadModuleRefInformationsContainer.containsOnlyOneLoadModuleRefInformation()){
            theRestartTimerConsistencyInformation = checkRestartTimer(aLoadModuleRefInformationsContainer.getFirstLoadModuleRefInformation(), aDocumentObjectProxyInterface);
            if(theRestartTimerConsistencyInformation != null){
                theRestartTimerConsistencyInformations.add(theRestartTimerConsistencyInformation);
            }
        }else{    
            for(it = aLoadModuleRefInformationsContainer.getAllLoadModuleRefInformationsIter(); it.hasNext();){
                loadModuleRefInformation = (LoadModuleRefInformation) it.next();  
                theRestartTimerConsistencyInformation = checkRestartTimer(loadModuleRefInformation, aDocumentObjectProxyInterface);
                if(theRestartTimerConsistencyInformation != null){
                    theRestartTimerConsistencyInformations.add(theRestartTimerConsistencyInformation);
                }
            }
        }
        
         if (UpgradeTrace.valid(this.getClass(),26))
             UpgradeTrace.debug(this.getClass(), 25,
             "checkRestartTimer(LoadModuleRefInformationsContainer aLoadModuleRefInformationsContainer, OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface)"
             ,"Returning - theRestartTimerConsistencyInformations: " + theRestartTimerConsistencyInformations);
        return theRestartTimerConsistencyInformations;
	 }

    
    /**
     * Returns a finding when the LmRefs of one entry disagree on restart counter limit, else null;
     * the min value is the one used. getRestartCounterLimit is printed as the min and
     * getMaxRestartCounterLimit as the max. When min and max agree but some LmRef has no limit,
     * that LmRef takes the LM's limit, or 3 when the LM has none, and the entry's min or max is
     * widened to include it. This writes to the entry through its setters, so the change outlives
     * this call.
     */
    private RestartCounterLimitConsistencyInformation checkRestartCounterLimit(LoadModuleRefInformation aLoadModuleRefInformation, OptimizedDocumentObjectProxyInterface aDocumentObjectProxyInterface){
         if (UpgradeTrace.valid(this.getClass(),25))
             UpgradeTrace.debug(this.getClass(), 25,
             "checkRestartCounterLimit(LoadModuleRefInformation aLoadModuleRefInformation, OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface)"
             ,"aLoadModuleRefInformation: " + aLoadModuleRefInformation+ "\n\taDocumentObjectProxyInterface: " + aDocumentObjectProxyInterface);
        
        RestartCounterLimitConsistencyInformation theRestartCounterLimitConsistencyInformation = null;
        LoadModuleProxyInterface loadModuleProxyInterface = null;
        Integer restartCounterLimitLM = null; 
        String description = null;
        
        /**
         * Diff on Restart Counter Limit -> the min value shall be used when the Restart Counter Limit for different LM_Refs has been specified with different values.
         * If the referenced LM has no restart counter limit the default value 3 is assumed.
         */
        
        if(aLoadModuleRefInformation.getRestartCounterLimit() != null){
            // Min and max differ, so the LmRefs already disagree; only the message wording depends
            // on whether some LmRef lacks a limit.
            if(aLoadModuleRefInformation.getRestartCounterLimit().intValue() != aLoadModuleRefInformation.getMaxRestartCounterLimit().intValue()){
                if(aLoadModuleRefInformation.isExistLmRefWithoutRestartCounterLimit()){    
                    description = "\n\t\tMore than one load module reference with same product data has been specified in any of connected repertoires where the restart counter limit has been specified to same value but at the same time at least one LmRef has been specified without any restart counter limit."
                    + "\n\t\tThe min specified restart counter limit will be used."
                    + "\n\t\tThe max specified restart counter limit: " + aLoadModuleRefInformation.getMaxRestartCounterLimit()
                    + "\n\t\tThe min specified restart counter limit: " + aLoadModuleRefInformation.getRestartCounterLimitForToString();
                    // The reported value is the min from getRestartCounterLimitForToString, which
                    // the messages name as the value that will be used.
                    theRestartCounterLimitConsistencyInformation = new RestartCounterLimitConsistencyInformation(myGenericUpgradeablePlugInUnit, mySlotMo, myConnectedRepertoires, myPiuTypeProductNumber, myPiuTypeProductRevision, myConnectedLM_Refs, PiuTypeLoadListSubElementName.LoadModuleRef.getValue(), LoadModuleRefAttributeName.RestartCounterLimit.getValue(), aLoadModuleRefInformation.getRestartCounterLimitForToString(), description, aLoadModuleRefInformation);
                }else{    
                    description = "\n\t\tMore than one load module reference with same product data has been specified in any of connected repertoires where the restart counter limit differs."
                    + "\n\t\tThe min specified restart counter limit will be used."
                    + "\n\t\tThe max specified restart counter limit: " + aLoadModuleRefInformation.getMaxRestartCounterLimit()
                    + "\n\t\tThe min specified restart counter limit: " + aLoadModuleRefInformation.getRestartCounterLimitForToString();
                    theRestartCounterLimitConsistencyInformation = new RestartCounterLimitConsistencyInformation(myGenericUpgradeablePlugInUnit, mySlotMo, myConnectedRepertoires, myPiuTypeProductNumber, myPiuTypeProductRevision, myConnectedLM_Refs, PiuTypeLoadListSubElementName.LoadModuleRef.getValue(), LoadModuleRefAttributeName.RestartCounterLimit.getValue(), aLoadModuleRefInformation.getRestartCounterLimitForToString(), description, aLoadModuleRefInformation);
                }
            }else{
                if(aLoadModuleRefInformation.isExistLmRefWithoutRestartCounterLimit()){
                        // The LM is consulted only here, since an LmRef without a limit must be
                        // given the LM's limit before it can be compared.
                        loadModuleProxyInterface = aDocumentObjectProxyInterface.getLoadModulesProxyInterface().getLoadModuleProxyInterface((aLoadModuleRefInformation.getProductNumber()), aLoadModuleRefInformation.getRevision());
                        restartCounterLimitLM = loadModuleProxyInterface.getRestartCounterLimit();
                    if(restartCounterLimitLM == null){
                        restartCounterLimitLM = new Integer(3); // 3 is default value
                    }
                    // No finding arises when the LM limit equals the agreed value, because the
                    // LmRef without a limit then gets that same value.
                    if(restartCounterLimitLM.intValue() != aLoadModuleRefInformation.getRestartCounterLimit().intValue()){
                        // Example: LmRefs with 5 and 5 plus one without, and an LM without a
                        // limit: 3 is below 5, so the min becomes 3 before the finding is built,
                        // while the max stays 5. An LM value of 7 would instead raise the max to
                        // 7.
                        if(restartCounterLimitLM.intValue() < aLoadModuleRefInformation.getRestartCounterLimit().intValue()){
                                aLoadModuleRefInformation.setRestartCounterLimit(restartCounterLimitLM);
                        }else if(restartCounterLimitLM.intValue() > aLoadModuleRefInformation.getMaxRestartCounterLimit().intValue()){
                                aLoadModuleRefInformation.setMaxRestartCounterLimit(restartCounterLimitLM);
                        }
                           description = "\n\t\tMore than one load module reference with same product data has been specified in any of connected repertoires where the restart counter limit has been specified to same value but at the same time at least one LmRef has been specified without any restart counter limit."
                           + "\n\t\tThe min specified restart counter limit will be used."
                           + "\n\t\tThe max specified restart counter limit: " + aLoadModuleRefInformation.getMaxRestartCounterLimit()
                           + "\n\t\tThe min specified restart counter limit: " + aLoadModuleRefInformation.getRestartCounterLimitForToString();
                           theRestartCounterLimitConsistencyInformation = new RestartCounterLimitConsistencyInformation(myGenericUpgradeablePlugInUnit, mySlotMo, myConnectedRepertoires, myPiuTypeProductNumber, myPiuTypeProductRevision, myConnectedLM_Refs, PiuTypeLoadListSubElementName.LoadModuleRef.getValue(), LoadModuleRefAttributeName.RestartCounterLimit.getValue(), aLoadModuleRefInformation.getRestartCounterLimitForToString(), description, aLoadModuleRefInformation);
                    }
                }
            }            
         }
        
        
         if (UpgradeTrace.valid(this.getClass(),26))
             UpgradeTrace.debug(this.getClass(), 26,
             "checkRestartCounterLimit(LoadModuleRefInformation aLoadModuleRefInformation, OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface)"
             ,"RETURNS - theRestartCounterLimitConsistencyInformation: " + theRestartCounterLimitConsistencyInformation);
        return theRestartCounterLimitConsistencyInformation;
    }
    
    /**
     * Restart timer counterpart of the restart counter limit check. getRestartTimer is the min,
     * getMaxRestartTimer the max, and the min is the value used; an LmRef without a timer takes
     * the LM's timer, or 60. When min and max agree but the LM value differs, the entry's min or
     * max is widened in place before the finding is built.
     */
    private RestartTimerConsistencyInformation checkRestartTimer(LoadModuleRefInformation aLoadModuleRefInformation, OptimizedDocumentObjectProxyInterface aDocumentObjectProxyInterface){
         if (UpgradeTrace.valid(this.getClass(),25))
             UpgradeTrace.debug(this.getClass(), 25,
             "checkRestartTimer(LoadModuleRefInformation aLoadModuleRefInformation, OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface)"
             ,"aLoadModuleRefInformation: " + aLoadModuleRefInformation+ "\n\taDocumentObjectProxyInterface: " + aDocumentObjectProxyInterface);
        
        RestartTimerConsistencyInformation theRestartTimerConsistencyInformation = null;
        LoadModuleProxyInterface loadModuleProxyInterface = null;
        Integer restartTimerLM = null; 
        String description = null;
        
        /**
         * Diff on Restart Timer -> the min value shall be used when the Restart Timer for different LM_Refs has been specified with different values.
         * If the referenced LM has no restart timer the default value 60 is assumed.
         */
        
        if(aLoadModuleRefInformation.getRestartTimer() != null){
            // Min and max differ, so a finding is raised whatever the LM holds; only the wording
            // depends on whether some LmRef lacks a timer.
            if(aLoadModuleRefInformation.getRestartTimer().intValue() != aLoadModuleRefInformation.getMaxRestartTimer().intValue()){
                if(aLoadModuleRefInformation.isExistLmRefWithoutRestartTimer()){    
                    description = "\n\t\tMore than one load module reference with same product data has been specified in any of connected repertoires where the restart timer has been specified to same value but at the same time at least one LmRef has been specified without any restart timer."
                    + "\n\t\tThe min specified restart timer will be used."
                    + "\n\t\tThe max specified restart timer: " + aLoadModuleRefInformation.getMaxRestartTimer()
                    + "\n\t\tThe min specified restart timer: " + aLoadModuleRefInformation.getRestartTimerForToString();
                    // Both wordings report the min, the value that the restart timer rule keeps.
                    theRestartTimerConsistencyInformation = new RestartTimerConsistencyInformation(myGenericUpgradeablePlugInUnit, mySlotMo, myConnectedRepertoires, myPiuTypeProductNumber, myPiuTypeProductRevision, myConnectedLM_Refs, PiuTypeLoadListSubElementName.LoadModuleRef.getValue(), LoadModuleRefAttributeName.RestartTimer.getValue(), aLoadModuleRefInformation.getRestartTimerForToString(), description, aLoadModuleRefInformation);
                }else{    
                    description = "\n\t\tMore than one load module reference with same product data has been specified in any of connected repertoires where the restart timer differs."
                    + "\n\t\tThe min specified restart timer will be used."
                    + "\n\t\tThe max specified restart timer: " + aLoadModuleRefInformation.getMaxRestartTimer()
                    + "\n\t\tThe min specified restart timer: " + aLoadModuleRefInformation.getRestartTimerForToString();
                    theRestartTimerConsistencyInformation = new RestartTimerConsistencyInformation(myGenericUpgradeablePlugInUnit, mySlotMo, myConnectedRepertoires, myPiuTypeProductNumber, myPiuTypeProductRevision, myConnectedLM_Refs, PiuTypeLoadListSubElementName.LoadModuleRef.getValue(), LoadModuleRefAttributeName.RestartTimer.getValue(), aLoadModuleRefInformation.getRestartTimerForToString(), description, aLoadModuleRefInformation);
                }
            }else{
                if(aLoadModuleRefInformation.isExistLmRefWithoutRestartTimer()){
                        loadModuleProxyInterface = aDocumentObjectProxyInterface.getLoadModulesProxyInterface().getLoadModuleProxyInterface((aLoadModuleRefInformation.getProductNumber()), aLoadModuleRefInformation.getRevision());
                        restartTimerLM = loadModuleProxyInterface.getRestartTimer();
                    if(restartTimerLM == null){
                        restartTimerLM = new Integer(60); // 60 is default value
                    }
                    // An LM timer equal to the agreed value leaves the entry unchanged and gives
                    // null.
                    if(restartTimerLM.intValue() != aLoadModuleRefInformation.getRestartTimer().intValue()){
                        // Example: LmRefs with 30 and 30 plus one without, and an LM timer of 90:
                        // 90 is not below 30 but is above the max of 30, so the max becomes 90 and
                        // the finding reports max 90, min 30.
                        if(restartTimerLM.intValue() < aLoadModuleRefInformation.getRestartTimer().intValue()){
                                aLoadModuleRefInformation.setRestartTimer(restartTimerLM);
                        }else if(restartTimerLM.intValue() > aLoadModuleRefInformation.getMaxRestartTimer().intValue()){
                                aLoadModuleRefInformation.setMaxRestartTimer(restartTimerLM);
                        }
                           description = "\n\t\tMore than one load module reference with same product data has been specified in any of connected repertoires where the restart timer has been specified to same value but at the same time at least one LmRef has been specified without any restart timer."
                           + "\n\t\tThe min specified restart timer will be used."
                           + "\n\t\tThe max specified restart timer: " + aLoadModuleRefInformation.getMaxRestartTimer()
                           + "\n\t\tThe min specified restart timer: " + aLoadModuleRefInformation.getRestartTimerForToString();
                           // The reported value is the min as text from
                           // getRestartTimerForToString, read after any widening above.
                           theRestartTimerConsistencyInformation = new RestartTimerConsistencyInformation(myGenericUpgradeablePlugInUnit, mySlotMo, myConnectedRepertoires, myPiuTypeProductNumber, myPiuTypeProductRevision, myConnectedLM_Refs, PiuTypeLoadListSubElementName.LoadModuleRef.getValue(), LoadModuleRefAttributeName.RestartTimer.getValue(), aLoadModuleRefInformation.getRestartTimerForToString(), description, aLoadModuleRefInformation);
                    }
                }
            }            
         }
        
        
         if (UpgradeTrace.valid(this.getClass(),26))
             UpgradeTrace.debug(this.getClass(), 26,
             "checkRestartTimer(LoadModuleRefInformation aLoadModuleRefInformation, OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface)"
             ,"RETURNS - theRestartTimerConsistencyInformation: " + theRestartTimerConsistencyInformation);
        return theRestartTimerConsistencyInformation;
    }
    
    /**
     * Same default scope as checkHeapSize; pool size follows the heap size rules, using the pool
     * getters.
     */
    public Collection checkPoolSize(OptimizedDocumentObjectProxyInterface aOptimizedDocumentObjectProxyInterface){
    	 if (UpgradeTrace.valid(this.getClass(),25))
             UpgradeTrace.debug(this.getClass(), 25,
             "checkPoolSize(OptimizedDocumentObjectProxyInterface aOptimizedDocumentObjectProxyInterface)"
             ,"aOptimizedDocumentObjectProxyInterface: " + aOptimizedDocumentObjectProxyInterface);
    	 return checkPoolSize(aOptimizedDocumentObjectProxyInterface, false);
    }
    
    /**
     * Applies the pool size check to every container of every tag and unions the non-null findings
     * into one set.
     */
    public Collection checkPoolSize(OptimizedDocumentObjectProxyInterface aOptimizedDocumentObjectProxyInterface, boolean anIsForC_AUE_Consistency){
         if (UpgradeTrace.valid(this.getClass(),25))
             UpgradeTrace.debug(this.getClass(), 25,
             "checkPoolSize(OptimizedDocumentObjectProxyInterface aOptimizedDocumentObjectProxyInterface, boolean anIsForC_AUE_Consistency)"
             ,"aOptimizedDocumentObjectProxyInterface: " + aOptimizedDocumentObjectProxyInterface+ "\n\tanIsForC_AUE_Consistency: " + anIsForC_AUE_Consistency);
        
        Iterator it1 = null;
        Iterator it2 = null;
        LoadModuleRefInformationData loadModuleRefInformationData = null;
        LoadModuleRefInformationsContainer loadModuleRefInformationsContainer = null;
        Collection thePoolSizeConsistencyInformations = new HashSet();    
        
        for(it1 = getTags(); it1.hasNext();){
            loadModuleRefInformationData = getLoadModuleRefInformationData((Integer) it1.next()); 
            for(it2 = loadModuleRefInformationData.getLoadModuleRefInformationIterator(); it2.hasNext();){
                loadModuleRefInformationsContainer = (LoadModuleRefInformationsContainer) it2.next();
                thePoolSizeConsistencyInformations.addAll(checkPoolSize(loadModuleRefInformationsContainer, aOptimizedDocumentObjectProxyInterface, anIsForC_AUE_Consistency));
            }    
        }
        
         if (UpgradeTrace.valid(this.getClass(),26))
             UpgradeTrace.debug(this.getClass(), 26,
             "checkPoolSize(OptimizedDocumentObjectProxyInterface aOptimizedDocumentObjectProxyInterface, boolean anIsForC_AUE_Consistency)"
             ,"RETURNS - thePoolSizeConsistencyInformations: " + thePoolSizeConsistencyInformations);
        return thePoolSizeConsistencyInformations;
    }
    
    /**
     * Same single-versus-all dispatch, collecting at most one pool size finding per entry.
     */
    private Collection checkPoolSize(LoadModuleRefInformationsContainer aLoadModuleRefInformationsContainer, OptimizedDocumentObjectProxyInterface aDocumentObjectProxyInterface, boolean anIsForC_AUE_Consistency){
         if (UpgradeTrace.valid(this.getClass(),25))
             UpgradeTrace.debug(this.getClass(), 25,
             "checkPoolSize(LoadModuleRefInformationsContainer aLoadModuleRefInformationsContainer, OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface, boolean anIsForC_AUE_Consistency)"
             ,"aLoadModuleRefInformationsContainer: " + aLoadModuleRefInformationsContainer+ "\n\taDocumentObjectProxyInterface: " + aDocumentObjectProxyInterface+ "\n\tanIsForC_AUE_Consistency: " + anIsForC_AUE_Consistency);
        Collection thePoolSizeConsistencyInformations = new HashSet();            
        Iterator it = null;
        LoadModuleRefInformation loadModuleRefInformation = null;
        PoolSizeConsistencyInformation thePoolSizeConsistencyInformation = null;
    
        if(aLoadModuleRefInformationsContainer.containsOnlyOneLoadModuleRefInformation()){
            thePoolSizeConsistencyInformation = checkPoolSize(aLoadModuleRefInformationsContainer.getFirstLoadModuleRefInformation(), aDocumentObjectProxyInterface, anIsForC_AUE_Consistency);
            if(thePoolSizeConsistencyInformation != null){
                thePoolSizeConsistencyInformations.add(thePoolSizeConsistencyInformation);
            }
        }else{    
            for(it = aLoadModuleRefInformationsContainer.getAllLoadModuleRefInformationsIter(); it.hasNext();){
                loadModuleRefInformation = (LoadModuleRefInformation) it.next();  
                thePoolSizeConsistencyInformation = checkPoolSize(loadModuleRefInformation, aDocumentObjectProxyInterface, anIsForC_AUE_Consistency);
                if(thePoolSizeConsistencyInformation != null){
                    thePoolSizeConsistencyInformations.add(thePoolSizeConsistencyInformation);
                }
            }
        }
        
         if (UpgradeTrace.valid(this.getClass(),26))
             UpgradeTrace.debug(this.getClass(), 25,
             "checkPoolSize(LoadModuleRefInformationsContainer aLoadModuleRefInformationsContainer, OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface, boolean anIsForC_AUE_Consistency)"
             ,"Returning - thePoolSizeConsistencyInformations: " + thePoolSizeConsistencyInformations);
        return thePoolSizeConsistencyInformations;
    }

    
    /**
     * Pool size counterpart of the heap size check, case for case: 0 is the default,
     * getProgramMemoryPoolSize is printed as the max and getMinPoolSize as the min, and the first
     * matching case decides. A null pool size gives null. Any change to the heap size rules
     * normally has to be mirrored here.
     */
    private PoolSizeConsistencyInformation checkPoolSize(LoadModuleRefInformation aLoadModuleRefInformation, OptimizedDocumentObjectProxyInterface aDocumentObjectProxyInterface, boolean anIsForC_AUE_Consistency){
         if (UpgradeTrace.valid(this.getClass(),25))
             UpgradeTrace.debug(this.getClass(), 25,
             "checkPoolSize(LoadModuleRefInformation aLoadModuleRefInformation, OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface, boolean anIsForC_AUE_Consistency)"
             ,"aLoadModuleRefInformation: " + aLoadModuleRefInformation+ "\n\taDocumentObjectProxyInterface: " + aDocumentObjectProxyInterface+ "\n\tanIsForC_AUE_Consistency: " + anIsForC_AUE_Consistency);
        
        String scope = " connected repertoires ";
        if (anIsForC_AUE_Consistency == true){
            scope = " repertoires containing C_AUEs ";
        }

        PoolSizeConsistencyInformation thePoolSizeConsistencyInformation = null;
        LoadModuleProxyInterface loadModuleProxyInterface = null;
        Integer programMemoryPoolSizeLM = null; 
        String description = null;
        
        /*
        Diff on Pool Size -> the max value shall be used when the Pool size for different LM_Refs has been specified with different values
          */
        if(aLoadModuleRefInformation.getProgramMemoryPoolSize() != null){
            // Example: LmRefs with 0 and none give a max of 0. An LM pool size of 0 or null agrees
            // with the default and gives null; an LM value of 64 gives a finding saying the
            // default will be used.
            if(aLoadModuleRefInformation.getProgramMemoryPoolSize().intValue() == 0 && aLoadModuleRefInformation.isExistLmRefWithoutPoolSize()){
                
                // Handle LmRefs pool size default
                 loadModuleProxyInterface = aDocumentObjectProxyInterface.getLoadModulesProxyInterface().getLoadModuleProxyInterface((aLoadModuleRefInformation.getProductNumber()), aLoadModuleRefInformation.getRevision());
                // The LM is looked up only in the cases where an LmRef without a value makes the
                // LM's pool size matter.
                programMemoryPoolSizeLM = loadModuleProxyInterface.getProgramMemoryPoolSize();
                if(programMemoryPoolSizeLM != null && programMemoryPoolSizeLM.intValue() != 0){
                    description = "\n\t\tMore than one load module reference with same product data have been specified in any of" + scope + "where the program memory pool size differs."
                    + "\n\t\tAt least one LmRef exist with default pool size and at least one LmRef exist without any specified pool size where the referenced LM not has default pool size specified."
                    + "\n\t\tThe default pool size will be used."
                    + "\n\t\tThe max specified pool size: " + aLoadModuleRefInformation.getProgramMemoryPoolSizeForToString()
                    + "\n\t\tThe min specified pool size: " + aLoadModuleRefInformation.getMinPoolSize()
                    + "\n\t\tAny LmRef without pool size: " + aLoadModuleRefInformation.isExistLmRefWithoutPoolSize();
                    // The reported value is the max as text, even though this message says the
                    // default will be used.
                    thePoolSizeConsistencyInformation = new PoolSizeConsistencyInformation(myGenericUpgradeablePlugInUnit, mySlotMo, myConnectedRepertoires, myPiuTypeProductNumber, myPiuTypeProductRevision, myConnectedLM_Refs, PiuTypeLoadListSubElementName.LoadModuleRef.getValue(), LoadModuleRefAttributeName.ProgramMemoryPoolSize.getValue(), aLoadModuleRefInformation.getProgramMemoryPoolSizeForToString(), description, aLoadModuleRefInformation);
                }
            }else{
                // Max and min differ, so the max is used and reported whatever the LM holds.
                if(aLoadModuleRefInformation.getProgramMemoryPoolSize().intValue() != aLoadModuleRefInformation.getMinPoolSize().intValue()){
                    description = "\n\t\tMore than one load module reference with same product data has been specified in any of" + scope + "where the program memory pool size differs."
                    + "\n\t\tThe max specified pool size will be used."
                    + "\n\t\tThe max specified pool size: " + aLoadModuleRefInformation.getProgramMemoryPoolSizeForToString()
                    + "\n\t\tThe min specified pool size: " + aLoadModuleRefInformation.getMinPoolSize()
                    + "\n\t\tAny LmRef without pool size: " + aLoadModuleRefInformation.isExistLmRefWithoutPoolSize();
                    thePoolSizeConsistencyInformation = new PoolSizeConsistencyInformation(myGenericUpgradeablePlugInUnit, mySlotMo, myConnectedRepertoires, myPiuTypeProductNumber, myPiuTypeProductRevision, myConnectedLM_Refs, PiuTypeLoadListSubElementName.LoadModuleRef.getValue(), LoadModuleRefAttributeName.ProgramMemoryPoolSize.getValue(), aLoadModuleRefInformation.getProgramMemoryPoolSizeForToString(), description, aLoadModuleRefInformation);
                }else{
                    if(aLoadModuleRefInformation.getProgramMemoryPoolSize().intValue() != 0 && aLoadModuleRefInformation.existPoolSizeDefault()){
                        description = "\n\t\tMore than one load module reference with same product data have been specified in any of" + scope + "where the program memory pool size differs."
                        + "\n\t\tAt least one LmRef exist with default pool size and at least one LmRef exist with pool size."
                        + "\n\t\tThe max pool size will be used."
                        + "\n\t\tThe max specified pool size: " + aLoadModuleRefInformation.getProgramMemoryPoolSizeForToString()
                        + "\n\t\tThe min specified pool size: " + aLoadModuleRefInformation.getMinPoolSize()
                        + "\n\t\tAny LmRef with default pool size: " + aLoadModuleRefInformation.existPoolSizeDefault();
                        thePoolSizeConsistencyInformation = new PoolSizeConsistencyInformation(myGenericUpgradeablePlugInUnit, mySlotMo, myConnectedRepertoires, myPiuTypeProductNumber, myPiuTypeProductRevision, myConnectedLM_Refs, PiuTypeLoadListSubElementName.LoadModuleRef.getValue(), LoadModuleRefAttributeName.ProgramMemoryPoolSize.getValue(), aLoadModuleRefInformation.getProgramMemoryPoolSizeForToString(), description, aLoadModuleRefInformation);
                    }else{
                        // The specified values agree, but an LmRef without a value takes the LM's
                        // pool size, so an LM with no value or a different one yields a finding.
                        if(aLoadModuleRefInformation.isExistLmRefWithoutPoolSize()){
                            loadModuleProxyInterface = aDocumentObjectProxyInterface.getLoadModulesProxyInterface().getLoadModuleProxyInterface((aLoadModuleRefInformation.getProductNumber()), aLoadModuleRefInformation.getRevision());
                            programMemoryPoolSizeLM = loadModuleProxyInterface.getProgramMemoryPoolSize();
                            if(programMemoryPoolSizeLM == null || (programMemoryPoolSizeLM.intValue() != aLoadModuleRefInformation.getProgramMemoryPoolSize().intValue())){
                                description = "\n\t\tMore than one load module reference with same product data has been specified in any of" + scope +"where the program memory pool size has been specified to same value but at the same time at least one LmRef has been specified without any pool size."
                                + "\n\t\tThe max specified pool size will be used."
                                + "\n\t\tThe max specified pool size: " + aLoadModuleRefInformation.getProgramMemoryPoolSizeForToString()
                                + "\n\t\tThe min specified pool size: " + aLoadModuleRefInformation.getMinPoolSize()
                                + "\n\t\tAny LmRef without pool size: " + aLoadModuleRefInformation.isExistLmRefWithoutPoolSize();
                                thePoolSizeConsistencyInformation = new PoolSizeConsistencyInformation(myGenericUpgradeablePlugInUnit, mySlotMo, myConnectedRepertoires, myPiuTypeProductNumber, myPiuTypeProductRevision, myConnectedLM_Refs, PiuTypeLoadListSubElementName.LoadModuleRef.getValue(), LoadModuleRefAttributeName.ProgramMemoryPoolSize.getValue(), aLoadModuleRefInformation.getProgramMemoryPoolSizeForToString(), description, aLoadModuleRefInformation);                                
                            }
                        }
                    }
                }
            }
            
        }
        
         if (UpgradeTrace.valid(this.getClass(),26))
             UpgradeTrace.debug(this.getClass(), 26,
             "checkPoolSize(LoadModuleRefInformation aLoadModuleRefInformation, OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface, boolean anIsForC_AUE_Consistency)"
             ,"RETURNS - thePoolSizeConsistencyInformation: " + thePoolSizeConsistencyInformation);
        return thePoolSizeConsistencyInformation;
    }

	/**
	 * Validates the programInstances value of every entry of every tag and returns normally only
	 * when all of them pass. Unlike the check methods it collects nothing: the first failure
	 * throws ProgramInstanceValidateException, so later entries are not examined, and which entry
	 * fails first depends on the map's iteration order.
	 */
	public void validateProgramInstances() throws ProgramInstanceValidateException{
		 if (UpgradeTrace.valid(this.getClass(),25))
			 UpgradeTrace.debug(this.getClass(), 25,
			 "validateProgramInstances()");
		Iterator it1 = null;
		Iterator it2 = null;
		LoadModuleRefInformationData loadModuleRefInformationData = null;
		LoadModuleRefInformationsContainer loadModuleRefInformationsContainer = null;
		
		for(it1 = getTags(); it1.hasNext();){
            loadModuleRefInformationData = getLoadModuleRefInformationData((Integer) it1.next()); 
            for(it2 = loadModuleRefInformationData.getLoadModuleRefInformationIterator(); it2.hasNext();){
                loadModuleRefInformationsContainer = (LoadModuleRefInformationsContainer) it2.next();
                // Unlike the check loops there is no result to merge; the call either returns or
                // throws.
                validateProgramInstance(loadModuleRefInformationsContainer);
            }	
        }
	}
		
	/**
	 * For each entry of the container, the entry's value is validated first, and only then is
	 * isLoadModulesBothNonProgramInstanceAndProgramInstance consulted, so a malformed value is
	 * reported before a mix. Both steps throw, and the single-entry and multi-entry paths apply
	 * the same two steps.
	 */
	private void validateProgramInstance(LoadModuleRefInformationsContainer aLoadModuleRefInformationsContainer) throws ProgramInstanceValidateException{
		 if (UpgradeTrace.valid(this.getClass(),25))
			 UpgradeTrace.debug(this.getClass(), 25,
			 "validateProgramInstance(LoadModuleRefInformationsContainer aLoadModuleRefInformationsContainer)"
			 ,"aLoadModuleRefInformationsContainer: " + aLoadModuleRefInformationsContainer);
	
		Iterator it = null;
	    LoadModuleRefInformation firstLoadModuleRefInformation = null;
		LoadModuleRefInformation loadModuleRefInformation = null;
		
		if(aLoadModuleRefInformationsContainer.containsOnlyOneLoadModuleRefInformation()){
			firstLoadModuleRefInformation = aLoadModuleRefInformationsContainer.getFirstLoadModuleRefInformation();
			validateProgramInstance(firstLoadModuleRefInformation, firstLoadModuleRefInformation.getProgramInstances());
			// The flag is read from the entry itself; its message speaks of load module
			// references, whereas validateNotMixOfNonProgramInstanceAndProgramInstances sees only
			// one value.
			if(firstLoadModuleRefInformation.isLoadModulesBothNonProgramInstanceAndProgramInstance()){
				//$JL-EXC$
				throw new ProgramInstanceValidateException(myGenericUpgradeablePlugInUnit, mySlotMo, myConnectedRepertoires, myPiuTypeProductNumber, myPiuTypeProductRevision, myConnectedLM_Refs, firstLoadModuleRefInformation, "\n\t\tThere exists a combination of non program instances and program instances for load module references.", PiuTypeLoadListSubElementName.LoadModuleRef.getValue(), LoadModuleRefAttributeName.ProgramInstances.getValue(), firstLoadModuleRefInformation.getProgramInstances());
			}
		}else{
			for(it = aLoadModuleRefInformationsContainer.getAllLoadModuleRefInformationsIter(); it.hasNext();){
				loadModuleRefInformation = (LoadModuleRefInformation) it.next();
				validateProgramInstance(loadModuleRefInformation, loadModuleRefInformation.getProgramInstances());
				if(loadModuleRefInformation.isLoadModulesBothNonProgramInstanceAndProgramInstance()){
					//$JL-EXC$
					throw new ProgramInstanceValidateException(myGenericUpgradeablePlugInUnit, mySlotMo, myConnectedRepertoires, myPiuTypeProductNumber, myPiuTypeProductRevision, myConnectedLM_Refs, loadModuleRefInformation, "\n\t\tThere exists a combination of non program instances and program instances for load module references.", PiuTypeLoadListSubElementName.LoadModuleRef.getValue(), LoadModuleRefAttributeName.ProgramInstances.getValue(), loadModuleRefInformation.getProgramInstances());
				}
			}
		}
	}

	/**
	 * Validates one programInstances value in stages, each of which throws on failure: a character
	 * scan, expansion of range records, uniqueness of instance and distribution, no mix of
	 * instance 0 with other instances in a distribution, and equal non-zero instance ID and
	 * restart group. The scan tracks prevChar, a per-record colon count that each comma resets,
	 * and dotState. dotState is 1 after a digit and a dot, 2 after the second dot, and returns to
	 * 0 when a digit follows.
	 */
	private void validateProgramInstance(LoadModuleRefInformation aLoadModuleRefInformation, String aProgramInstances) throws ProgramInstanceValidateException{
		 if (UpgradeTrace.valid(this.getClass(),25))
			 UpgradeTrace.debug(this.getClass(), 25,
			 "validateProgramInstance(LoadModuleRefInformation aLoadModuleRefInformation, String aProgramInstances)"
			 ,"aLoadModuleRefInformation: " + aLoadModuleRefInformation + "\n\taProgramInstances: " + aProgramInstances);
		// Any non-null value, even an empty one, goes through every stage; an empty one becomes
		// the single record 0:0:0 and passes.
		if(!(aProgramInstances == null || aProgramInstances.length() < 0)){
			// len is kept apart for the trailing whitespace test inside the loop.
			char[] chars = aProgramInstances.toCharArray();
			final int len = aProgramInstances.length();
			char prevChar = ' ';
			int colonCounter = 0;
			int dotState = 0;
			String description = null;
			for(int i = 0; i < len; i++){
				char c = chars[i];
				// Example: 1..3 passes, since the first dot follows a digit, the second raises
				// dotState to 2 and the 3 resets it. 1.3 fails because the 3 arrives while
				// dotState is 1, and 1..x fails at the x.
				if(0 < dotState) {
					if(1 == dotState) {
						if(c == '.') {
							dotState++;
						} else {
							description = "When dots are used the value of this attribute is only allowed to have a digit follow by two dots followed by a digit.";
							break;
						}
					} else if(2 == dotState) {
						if(Character.isDigit(c)) {
							dotState = 0;
						} else {
							description = "The value of this attribute is only allowed to have a digit follow by two dots followed by a digit.";
							break;
						}
					}
				}

				// Digits are always accepted. Whitespace is allowed only directly after a comma
				// and not as the last character, so 1, 2 passes while 1 ,2 and 1, fail, and at
				// most one whitespace character may follow each comma.
				if(!Character.isDigit(c)) {
					if(Character.isWhitespace(c)) {
						if(!(prevChar == ',') || i == len - 1) {
							description = "The value of this attribute is only allowed to contain white space characters if they are preceded by a comma character and not are the last character.";
							break;
						}
					} else if(c == ':') {
						// Example: 1:2:3 uses two colons and passes; a third colon before the next
						// comma fails, while 1:2:3,4:5:6 passes because the comma resets the
						// count.
						if(colonCounter < 2) {
							colonCounter++;
						} else {
							description = "The value of this attribute is only allowed to contain maximum two colon characters within one record.";
							break;
						}
					} else if(c == ',') {
						colonCounter = 0;
					} else if(c =='.') {
						// A dot while dotState is already set is the second dot, which the block
						// above has handled; only a first dot needs a digit before it.
						if(0 == dotState) {
							if(Character.isDigit(prevChar)) {
								dotState++;
							} else {
								description = "The value of this attribute is only allowed to contain a digit before the first dot within one record.";
								break;
							}
						}
					} else {
						// Letters and any other symbols are rejected, and the message quotes the
						// offending character.
						description = "The value of this attribute is not allowed to contain character '" + c + "'.";
					}
				}

				// prevChar is updated after all checks so that the whitespace and dot rules see
				// the character before the current one.
				prevChar = c;
			}

			// Syntax errors are reported with the raw value before any expansion, so later stages
			// only see values made of digits, commas, colons, dots and whitespace.
			if(null != description) {
				//$JL-EXC$
				throw new ProgramInstanceValidateException(myGenericUpgradeablePlugInUnit, mySlotMo, myConnectedRepertoires, myPiuTypeProductNumber, myPiuTypeProductRevision, myConnectedLM_Refs, aLoadModuleRefInformation, description, PiuTypeLoadListSubElementName.LoadModuleRef.getValue(), LoadModuleRefAttributeName.ProgramInstances.getValue(), aProgramInstances);
			}
							

			// Range records are expanded here, so the uniqueness test below compares single
			// instances, and an instance produced by a range and also written elsewhere is caught
			// as a duplicate.
			Collection theProgramInstances = expandAnyIntervallProgramInstances(aLoadModuleRefInformation, aProgramInstances);
			
			if (UpgradeTrace.valid(ProgramInstancesValue.class,25))
				UpgradeTrace.debug(ProgramInstancesValue.class, 25,
				"convertToListOfSubStrings(String aProgramInstancesValueString)"
				,"theProgramInstances (expanded, used in SU AutoTest): " + theProgramInstances);	
	  		//Verify that every instance is used only once with the same distibution and instance ID.
	  		String tmpString = null;
	  		String programInstanceString = null;
	  		// Example: 1,1 expands to 1:0:0 twice; equal strings give equal keys from
	  		// getInstanceAndDistributionIds, so the second add returns false and the method
	  		// throws, naming that key.
	  		HashSet theProgramInstances4Test = new HashSet();
	  		for(Iterator theProgramInstancesIter = theProgramInstances.iterator(); theProgramInstancesIter.hasNext();){
	  			programInstanceString = (String) theProgramInstancesIter.next();
				ProgramInstanceRecord anInstance = new ProgramInstanceRecord(programInstanceString);
				tmpString = anInstance.getInstanceAndDistributionIds();
	      		 // add returning false is the duplicate signal; the description lists the expanded
	      		 // records while the exception also carries the raw value.
	      		 if(!(theProgramInstances4Test.add(tmpString))){
	      			description = "The specified program instances must be unique with respect to instance ID and distribution."
	                    + "\n\tThe program instances: " + theProgramInstances
	                    + "\n\tThe duplicate program instance (instanceID and distribution): " + tmpString;
	      			//$JL-EXC$
	      			throw new ProgramInstanceValidateException(myGenericUpgradeablePlugInUnit, mySlotMo, myConnectedRepertoires, myPiuTypeProductNumber, myPiuTypeProductRevision, myConnectedLM_Refs, aLoadModuleRefInformation, description, PiuTypeLoadListSubElementName.LoadModuleRef.getValue(), LoadModuleRefAttributeName.ProgramInstances.getValue(), aProgramInstances);
	      		 }
			}
	  		// Both checks run on the expanded list, so instances produced by ranges are covered
	  		// too.
	  		validateNotMixOfNonProgramInstanceAndProgramInstances(aLoadModuleRefInformation, aProgramInstances, theProgramInstances);
	  		validateInstanceIdAndRestartGroupIsIdenticalWhenNotEqualToZero(aLoadModuleRefInformation, aProgramInstances, theProgramInstances);
		}
	}
	
	/**
	 * Turns a programInstances value into a list of single basic-format records.
	 * convertToListOfSubStrings first splits the value and fills missing parts. Records containing
	 * DOTS are then checked by ProgramInstanceRecord.validate and replaced by the records from
	 * expandRecord, while the rest are kept as they are. A ProgramInstanceRecordException from
	 * either call is rethrown as ProgramInstanceValidateException carrying its message and this
	 * entry's context.
	 */
	private Collection expandAnyIntervallProgramInstances(LoadModuleRefInformation aLoadModuleRefInformation, String aProgramInstances) throws ProgramInstanceValidateException{
		 if (UpgradeTrace.valid(this.getClass(),25))
			 UpgradeTrace.debug(this.getClass(), 25,
			 "expandAnyIntervallProgramInstances (LoadModuleRefInformation aLoadModuleRefInformation, String aProgramInstances)"
			 ,"aLoadModuleRefInformation: " + aLoadModuleRefInformation + "\n\taProgramInstances: " + aProgramInstances);
	
		Collection aList = convertToListOfSubStrings(aProgramInstances);
		try{  
			Iterator it = aList.iterator();
			Object anObject = null;
			// A LinkedList keeps the records in written order, with each range's records in the
			// place of the range.
			Collection newList = new LinkedList();
			ProgramInstanceRecord programInstanceRecord = null;
			
			while(it.hasNext()){
				anObject = it.next();
				/*
				 *  programInstanceRecord.validate() checks whether the program instance string is in 
				 *  correct format. This method is only called when the program instance string  
				 *  has .. means when not basic format is used.*/
				if(((String) anObject).indexOf(DOTS) != -1){ 
					programInstanceRecord = new ProgramInstanceRecord((String) anObject, null);
					// Plain records are not validated here; they are parsed only later, in the
					// uniqueness loop and the two validators.
					programInstanceRecord.validate();
					newList.addAll(programInstanceRecord.expandRecord());
				}else{
					newList.add((String) anObject);
				}
			}

			if (UpgradeTrace.valid(this.getClass(),26))
				 UpgradeTrace.debug(this.getClass(), 26,
				 "expandAnyIntervallProgramInstances (String aValue, Locator aLocator)"
				 ,"RETURNS - " + newList);
			return newList;
		} catch (ProgramInstanceRecordException e) {        
			// The description is the record exception's own message, and the raw value, not the
			// expanded list, is reported.
			throw new ProgramInstanceValidateException(myGenericUpgradeablePlugInUnit, mySlotMo, myConnectedRepertoires, myPiuTypeProductNumber, myPiuTypeProductRevision, myConnectedLM_Refs, aLoadModuleRefInformation, e.getMessage(), PiuTypeLoadListSubElementName.LoadModuleRef.getValue(), LoadModuleRefAttributeName.ProgramInstances.getValue(), aProgramInstances);
		}
	}
	
	/**
	 * Splits the program instances value on commas and expands each record
	 * to the basic format instanceID:distribution:restartGroup, filling missing parts with 0.
	 */
	public Collection convertToListOfSubStrings(String aProgramInstancesValueString){
		 if (UpgradeTrace.valid(this.getClass(),25))
			 UpgradeTrace.debug(this.getClass(), 25,
			 "convertToListOfSubStrings(String aProgramInstancesValueString)"
			 ,"aProgramInstancesValueString: " + aProgramInstancesValueString);
	
		// A LinkedList keeps records in written order, which the duplicate message and the later
		// checks follow.
		Collection theListOfSubstrings = new LinkedList();
		if(aProgramInstancesValueString == null){
			return theListOfSubstrings;
		}
		// Whitespace is dropped first so that 1, 2 splits into the same records as 1,2.
		aProgramInstancesValueString = StringHandler.removeWhiteSpaces(aProgramInstancesValueString);
		
		if(aProgramInstancesValueString.length() == 0){
			theListOfSubstrings.add(expandBasicFormatSubString(""));
			return theListOfSubstrings;
		}
		
		int index = aProgramInstancesValueString.indexOf(COMMA);
		int oldIndex = 0;
		String substring = null;
		
		while(index != -1){
			// Two adjacent commas, or a leading comma at oldIndex 0, leave an empty piece, which
			// becomes a default record.
			if(index == oldIndex){
                theListOfSubstrings.add(expandBasicFormatSubString(""));
			}else{
				// The piece between the previous comma and this one is filled out to three parts
				// before it is stored.
				substring = aProgramInstancesValueString.substring(oldIndex, index);
				theListOfSubstrings.add(expandBasicFormatSubString(substring));
			}
			oldIndex = index+1;
			// A comma as the last character adds a final default record and ends the loop.
			if(oldIndex == aProgramInstancesValueString.length()){
                theListOfSubstrings.add(expandBasicFormatSubString(""));
                index = -1;
			}else{				
                index = aProgramInstancesValueString.indexOf(COMMA, oldIndex);
                
                // No further comma: the rest after the last comma is the final record.
                if(index == -1){
                    substring = aProgramInstancesValueString.substring(oldIndex);
                    theListOfSubstrings.add(expandBasicFormatSubString(substring));
                }
			}          
		}
		
		// Empty only when the value had no comma, since every pass through the loop adds at least
		// one record.
		if(theListOfSubstrings.isEmpty()){
			theListOfSubstrings.add(expandBasicFormatSubString(aProgramInstancesValueString));
		}
		
		if (UpgradeTrace.valid(this.getClass(),26))
			UpgradeTrace.debug(this.getClass(), 26,
			"convertToListOfSubStrings(String aProgramInstancesValueString)"
			,"RETURNS - " + theListOfSubstrings);
		
		return theListOfSubstrings;
		
	}
	
	/**
	 * Fills a record out to three colon-separated parts, putting ZERO into each missing part; the
	 * argument must not be null. Examples: an empty piece and a lone colon give 0:0:0, 5 gives
	 * 5:0:0, :4 gives 0:4:0, 5: gives 5:0:0 and 5:4 gives 5:4:0. With two or more colons only the
	 * first and last colons are inspected: 5:: becomes 5:0:0, :: becomes 0:0:0 and :4:1 becomes
	 * 0:4:1. A range part such as 1..3 is treated like any other text.
	 */
	private String expandBasicFormatSubString(String aSubstring){
		
		String theExpandedString = null;		
		if(aSubstring.length() == 0){
			theExpandedString = DEFAULT_RECORD;
		}else{
			// No colon: the piece is an instance ID only, and distribution and restart group
			// become ZERO.
			int firstColonIndex = aSubstring.indexOf(COLON);
			if(firstColonIndex == -1){
				theExpandedString = aSubstring + COLON + ZERO + COLON + ZERO ;
			}else{
				int lastColonIndex = aSubstring.lastIndexOf(COLON);			
				// Exactly one colon means two parts were given; a missing part at either end is
				// filled, otherwise only the restart group is appended.
				if(lastColonIndex == firstColonIndex){
					// Only one colon
					if(aSubstring.length() == 1){
						theExpandedString = DEFAULT_RECORD ;
					}else if(firstColonIndex == 0){
						theExpandedString = ZERO + aSubstring + COLON + ZERO;
					}else if(firstColonIndex == aSubstring.length()-1){
						theExpandedString = aSubstring + ZERO + COLON + ZERO;
					}else{
						theExpandedString = aSubstring + COLON + ZERO;
					}
				}else{
					theExpandedString = aSubstring;
					// Adjacent first and last colons mean an empty middle part. It is filled
					// before the ends, and the index checks that follow still refer to the
					// original substring.
					if((lastColonIndex == (firstColonIndex+1))){
						theExpandedString = aSubstring.substring(0, lastColonIndex) + ZERO + aSubstring.substring(lastColonIndex) ;
					}
					// A leading colon means an empty instance ID.
					if(firstColonIndex == 0){
						theExpandedString = ZERO + theExpandedString;
					}
					// A trailing colon means an empty restart group; lastColonIndex still refers
					// to the unmodified substring.
					if(lastColonIndex == aSubstring.length()-1){
						theExpandedString = theExpandedString + ZERO;
					}
				}
			}
		}
		
		return theExpandedString;
	}
	
	/**
	 * Rejects a value where a distribution used with instance ID 0 also carries another instance
	 * ID. It collects the distributions of records whose instance ID is 0, then the instance IDs
	 * of every record in those distributions, and throws at the first non-zero one. Example:
	 * 0:1:0,2:1:2 throws naming 2, while 0:1:0,2:3:2 passes because distribution 3 has no instance
	 * 0. A list with no instance 0 passes at once.
	 */
	private void validateNotMixOfNonProgramInstanceAndProgramInstances(LoadModuleRefInformation aLoadModuleRefInformation, String aProgramInstances, Collection theProgramInstances) throws ProgramInstanceValidateException{
		 if (UpgradeTrace.valid(ProgramInstancesValue.class,25))
			 UpgradeTrace.debug(ProgramInstancesValue.class, 25,
			 "validateNotMixOfNonProgramInstanceAndProgramInstances(LoadModuleRefInformation aLoadModuleRefInformation, String aValue, Collection aProgramInstances)"
			 ,"aLoadModuleRefInformation: " + aLoadModuleRefInformation + "\n\taProgramInstances: " + theProgramInstances);
	
		// Check not mix of instance 0 and non instance 0
		Iterator it1 = null;
		// Distributions are gathered first so that only distributions actually used with instance
		// 0 are inspected.
		Collection instanceIDs = getInstanceIDs(theProgramInstances, getDistributions(theProgramInstances, 0));
		Integer instanceID = null;
		
		for(it1 = instanceIDs.iterator(); it1.hasNext();){
			instanceID = (Integer) it1.next();
			// Instance ID 0 is always present for such a distribution, so only a non-zero ID shows
			// the mix.
			if(instanceID.intValue() != 0){
				String description = "It is not allowed to mix program instances with non program instances."
					+ "\n\tThe program instances: " + theProgramInstances
					+ "\n\tThe mixed program instance (instanceID): " + instanceID;
				//$JL-EXC$
				throw new ProgramInstanceValidateException(myGenericUpgradeablePlugInUnit, mySlotMo, myConnectedRepertoires, myPiuTypeProductNumber, myPiuTypeProductRevision, myConnectedLM_Refs, aLoadModuleRefInformation, description, PiuTypeLoadListSubElementName.LoadModuleRef.getValue(), LoadModuleRefAttributeName.ProgramInstances.getValue(), aProgramInstances);
			}
		}
	}
	
	/**
	 * Returns the distribution of each record whose instance ID is 0, in list order and with
	 * duplicates kept. Each string is parsed afresh into a ProgramInstanceRecord.
	 */
	private Collection getDistributions(Collection aProgramInstances, int anInstanceID){
		if (UpgradeTrace.valid(this.getClass(),25))
			 UpgradeTrace.debug(this.getClass(), 25,
			 "getDistributions (Collection aProgramInstances, int anInstanceID)"
			 ,"aProgramInstances: " + aProgramInstances + "\n\tanInstanceID: " + anInstanceID);
		
		  Iterator it = aProgramInstances.iterator();
		  String aProgramInstance = null;
		  Collection distributions = new LinkedList();
		  ProgramInstanceRecord tmpProgramInstance = null;
		  
		  while(it.hasNext()){
			  aProgramInstance = (String) it.next();
			  tmpProgramInstance = new ProgramInstanceRecord(aProgramInstance);
		      if(tmpProgramInstance.getInstanceID().intValue() == 0){
		  	     distributions.add(tmpProgramInstance.getDistribution());
			  }		  	     
		  }
		  
		if (UpgradeTrace.valid(this.getClass(),26))
			 UpgradeTrace.debug(this.getClass(), 26,
			 "getDistributions (Collection aProgramInstances, int anInstanceID)"
			 ,"RETURNS - " + distributions);
		return distributions;
	}
	
	/**
	 * Returns the instance ID of every record whose distribution is contained in aDistributions,
	 * with duplicates kept. Membership uses contains, so it relies on the equals of the
	 * distribution values that ProgramInstanceRecord returns.
	 */
	private Collection getInstanceIDs(Collection aProgramInstances, Collection aDistributions){
		 if (UpgradeTrace.valid(this.getClass(),25))
			 UpgradeTrace.debug(this.getClass(), 25,
			 "getInstanceIDs (Collection aProgramInstances, Collection aDistributions)"
			 ,"aProgramInstances: " + aProgramInstances + "\n\taDistributions: " + aDistributions);
		
		  Iterator it = aProgramInstances.iterator();
		  String aProgramInstance = null;
		  Collection instanceIDs = new LinkedList();
		  ProgramInstanceRecord tmpProgramInstance = null;
		  
		  while(it.hasNext()){
			  aProgramInstance = (String) it.next();
			  tmpProgramInstance = new ProgramInstanceRecord(aProgramInstance);
		      // Example: distributions [1] with records 0:1:0 and 2:1:2 give the IDs [0, 2].
		      if(aDistributions.contains(tmpProgramInstance.getDistribution())){
		  	     instanceIDs.add(tmpProgramInstance.getInstanceID());
			  }		  	     
		  }
		  
		if (UpgradeTrace.valid(this.getClass(),26))
			 UpgradeTrace.debug(this.getClass(), 26,
			 "getDistributions (Collection aProgramInstances, int anInstanceID)"
			 ,"RETURNS - " + instanceIDs);
		return instanceIDs;
	}
	
	/**
	 * Throws for the first record whose instance ID and restart group are both non-zero but
	 * differ, as isRestartGroupAndInstanceIdNotZero and isRestartGroupEqualToInstanceID report.
	 * With the instanceID:distribution:restartGroup layout, 2:1:3 fails while 2:1:2 and 2:1:0
	 * pass. It runs after the mix check, so a value that fails both is reported as a mix.
	 */
	private void validateInstanceIdAndRestartGroupIsIdenticalWhenNotEqualToZero(LoadModuleRefInformation aLoadModuleRefInformation, String aProgramInstances, Collection theProgramInstances) throws ProgramInstanceValidateException{
		 if (UpgradeTrace.valid(this.getClass(),25))
			 UpgradeTrace.debug(this.getClass(), 25,
			 "validateInstanceIdAndRestartGroupIsIdenticalWhenNotEqualToZero(LoadModuleRefInformation aLoadModuleRefInformation, String aValue, Collection aProgramInstances)"
			 ,"aLoadModuleRefInformation: " + aLoadModuleRefInformation + "\n\taProgramInstances: " + theProgramInstances);
	
		// When instanceID and restartGroup not are equel to 0 then they must be identical.
		ProgramInstanceRecord tmpProgramInstance = null;
		String programInstanceString = null;
		
		for(Iterator it = theProgramInstances.iterator(); it.hasNext();){
			programInstanceString = (String) it.next();
			tmpProgramInstance = new ProgramInstanceRecord(programInstanceString);
			// Records with a zero instance ID or a zero restart group are exempt from this rule.
			if(tmpProgramInstance.isRestartGroupAndInstanceIdNotZero()){
				if(!(tmpProgramInstance.isRestartGroupEqualToInstanceID())){
					String description = "When the instanceID and restartGroup not are equal to zero (0) they must have the same values."
						+ "\n\tThe program instances: " + theProgramInstances
						+ "\n\tThe program instance: " + programInstanceString;		
					//$JL-EXC$
					throw new ProgramInstanceValidateException(myGenericUpgradeablePlugInUnit, mySlotMo, myConnectedRepertoires, myPiuTypeProductNumber, myPiuTypeProductRevision, myConnectedLM_Refs, aLoadModuleRefInformation, description, PiuTypeLoadListSubElementName.LoadModuleRef.getValue(), LoadModuleRefAttributeName.ProgramInstances.getValue(), aProgramInstances);
				}
			}
		}
	}
	
	public String getPiuTypeProductNumber() {
		return myPiuTypeProductNumber;
	}
	public void setPiuTypeProductNumber(String aPiuTypeProductNumber) {
		myPiuTypeProductNumber = aPiuTypeProductNumber;
	}
	public String getPiuTypeProductRevision() {
		return myPiuTypeProductRevision;
	}
	public void setPiuTypeProductRevision(String aPiuTypeProductRevision) {
		myPiuTypeProductRevision = aPiuTypeProductRevision;
	}
	public Collection getConnectedRepertoires() {
		return myConnectedRepertoires;
	}
	public void setConnectedRepertoires(Collection aConnectedRepertoires) {
		myConnectedRepertoires = aConnectedRepertoires;
	}

	/**
	 * Used wherever this object is concatenated into text, such as trace output; the tag map
	 * prints through its entries' own toString.
	 */
	public String toString(){
		return "\n\tClass name: " + this.getClass().getName()		
				+ "\n\tmyPiuTypeProductNumber: " + myPiuTypeProductNumber
		        + "\n\tmyPiuTypeProductRevision: " + myPiuTypeProductRevision
				+ "\n\tmyConnectedRepertoires: " + myConnectedRepertoires
				+ "\n\tmyConnectedLM_Refs: " + myConnectedLM_Refs
				+ "\n\t\tmyTagAndLoadModuleInformation: " + myTagAndLoadModuleRefInformation
				; 
	}
	
	public GenericUpgradeablePlugInUnit getGenericUpgradeablePlugInUnit() {
		return myGenericUpgradeablePlugInUnit;
	}
	
	public SlotMoSU_Access getSlotMo() {
		return mySlotMo;
	}
	
    /**
     * For every tag, wraps each LmRef information without a loader name in an
     * ExtendedLoadModuleRefInformation, built with the referenced LM and the document proxy, and
     * adds it to that tag's data through addLoadModuleRefInformation. LmRefs whose LM lookup
     * returns null are skipped without any report. Nothing here catches ProgramInstanceException,
     * so it reaches the caller, and the tags handled before it have already been extended.
     */
    public void handleLoadModuleRefInfosWithoutLoaderName( OptimizedDocumentObjectProxyInterface aDocumentObjectProxyInterface )
	        throws ProgramInstanceException
    {
        if (UpgradeTrace.valid(this.getClass(),25))
            UpgradeTrace.debug(this.getClass(), 25,
	            "handleLoadModuleRefInfosWithoutLoaderName(" +
	                    "OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface) "
	            ,"aDocumentObjectProxyInterface: " + aDocumentObjectProxyInterface);
        
        LoadModulesProxyInterface loadModulesProxyInterface = aDocumentObjectProxyInterface.getLoadModulesProxyInterface();
        LoadModuleProxyInterface loadModuleProxyInterface = null;
        ExtendedLoadModuleRefInformation extendedLoadModuleRefInformation = null;
        Collection loadModuleRefInformationsWithoutLoaderName = null;
        LoadModuleRefInformationData loadModuleRefInformationData = null;
        
        for( Iterator it = getTags(); it.hasNext(); )
        {
            loadModuleRefInformationData = getLoadModuleRefInformationData( (Integer)it.next() );
            // Only entries without a loader name are visited; their wrapped form is added to the
            // same data object they came from.
            loadModuleRefInformationsWithoutLoaderName = loadModuleRefInformationData.getLoadModuleRefInformationsWithoutLoaderName();
            for( Iterator it2 = loadModuleRefInformationsWithoutLoaderName.iterator(); it2.hasNext(); )
            {
                LoadModuleRefInformation loadModuleRefInformation = (LoadModuleRefInformation) it2.next();
                // The LM is found by the LmRef's own product number and revision, the same key the
                // check methods use.
                loadModuleProxyInterface = loadModulesProxyInterface.getLoadModuleProxyInterface( loadModuleRefInformation.getProductNumber(), loadModuleRefInformation.getRevision() );
                
                // Add an extended information combining the LmRef with the data of the referenced LM
                if( loadModuleProxyInterface != null )
                {
                    // The wrapper combines this LmRef information with the LM proxy found above.
                    extendedLoadModuleRefInformation = new ExtendedLoadModuleRefInformation( loadModuleRefInformation, loadModuleProxyInterface, aDocumentObjectProxyInterface );
                    
                    loadModuleRefInformationData.addLoadModuleRefInformation( extendedLoadModuleRefInformation );
                }
                
            }
        }
        
    }

    /**
     * The type of the unit set here decides whether checkLoaderNameAllowedForProgramParent runs;
     * the unit is also copied into every finding and exception.
     */
    public void setGenericUpgradeablePlugInUnit(GenericUpgradeablePlugInUnit aGenericUpgradeablePlugInUnit) {
        myGenericUpgradeablePlugInUnit = aGenericUpgradeablePlugInUnit;
    }
    public void setSlotMo(SlotMoSU_Access aSlotMo) {
        mySlotMo = aSlotMo;
    }	
}
