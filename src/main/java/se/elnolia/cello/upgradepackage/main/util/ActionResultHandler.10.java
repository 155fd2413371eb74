package se.elnolia.cello.upgradepackage.main.util;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;
import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.TypeOfUpgrade;
import se.elnolia.cello.sudom.verify.DeviceLoaderInformationInconsistencyInformation;
import se.elnolia.cello.sudom.verify.HeapSizeConsistencyInformation;
import se.elnolia.cello.sudom.verify.LoaderNameNotAllowedForProgramParentInformation;
import se.elnolia.cello.sudom.verify.MandatoryLoaderDataInconsistencyInformation;
import se.elnolia.cello.sudom.verify.PoolSizeConsistencyInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.ActionResultDataContainer;
import se.elnolia.cello.upgradepackage.util.enumer.ActionResultDataTypeOfInvokedActionValue;
import se.elnolia.cello.upgradepackage.util.enumer.VerifyInfoValue;
import se.elnolia.cello.upgradepackage.verify.C_AUE_InconsistencyInformations;
import se.elnolia.cello.upgradepackage.verify.ProgramInstancesInconsistencyInformation;

public class ActionResultHandler {

	// Collects one action result data container per inconsistency found during verification.
	private static Collection getActionResultDataContainers(int resultID, ActionResultDataTypeOfInvokedActionValue invokedservice, C_AUE_InconsistencyInformations verifyInformations) {

		// Starts at capacity 1 and grows as needed, so the common case of no inconsistencies costs
		// little; callers always get a non-null collection, empty when there is nothing to report.
		Collection returnCollection = new Vector(1);

		// A null verification result is treated as "nothing found" and yields the empty collection
		// rather than failing.
		if (verifyInformations != null) {
			
			// Read once and passed to every description call, so all entries in one result are
			// worded for the same upgrade type.
			TypeOfUpgrade upgradeType = verifyInformations.getTypeOfUpgrade();
			
			//Program instances
			Collection inconsistencyInformations = verifyInformations.getProgramInstancesInconsistencyInformations();
			// Each getter's collection is dereferenced directly, so the verification object must
			// return empty collections, not null, for categories with no findings.
			if(!inconsistencyInformations.isEmpty()) {
				
				Iterator iteratorPrograms = null;          
				iteratorPrograms = inconsistencyInformations.iterator();
				ProgramInstancesInconsistencyInformation inconsistency = null;
				while (iteratorPrograms.hasNext()) {
					// The cast assumes this collection holds only program instance entries; any
					// other element type throws ClassCastException and aborts the whole result.
					inconsistency = (ProgramInstancesInconsistencyInformation)iteratorPrograms.next();
					// Every container shares the caller's resultID and invoked service; only the
					// VerifyInfoValue and description differ between entries.
					returnCollection.add(new ActionResultDataContainer(resultID, invokedservice, VerifyInfoValue.ProgramInstancesInconsistent, inconsistency.getC_AUE_DescriptionForActionResult(upgradeType)));
				}
			}
			
			
			// Categories are appended in a fixed order, programs first and loader name checks
			// last, so output order follows this sequence and, within a category, the source
			// collection's iteration order.
			inconsistencyInformations = verifyInformations.getHeapSizeInconsistencyInformations();
			if(!inconsistencyInformations.isEmpty()) {				
                Iterator iterator = null;          
                iterator = inconsistencyInformations.iterator();
                HeapSizeConsistencyInformation inconsistency = null;
                while (iterator.hasNext()) {
                inconsistency = (HeapSizeConsistencyInformation)iterator.next();
                returnCollection.add(new ActionResultDataContainer(resultID, invokedservice,
                                                                   VerifyInfoValue.HeapSizeInconsistent,
                                                                   inconsistency.getC_AUE_DescriptionForActionResult(upgradeType)));
                }
			}
			
			inconsistencyInformations = verifyInformations.getPoolSizeInconsistencyInformations();
			if(!inconsistencyInformations.isEmpty()) {				
                Iterator iterator = null;          
                iterator = inconsistencyInformations.iterator();
                PoolSizeConsistencyInformation inconsistency = null;
                while (iterator.hasNext()) {
                inconsistency = (PoolSizeConsistencyInformation)iterator.next();
                returnCollection.add(new ActionResultDataContainer(resultID, invokedservice,
                                                                   VerifyInfoValue.PoolSizeInconsistent,
                                                                   inconsistency.getC_AUE_DescriptionForActionResult(upgradeType)));
                }				
			}
			
			// Mandatory loader data findings are reported under LoaderDataInconsistent, not a name
			// matching the getter.
			inconsistencyInformations = verifyInformations.getMandatoryLoaderDataInconsistencyInformations();
			if(!inconsistencyInformations.isEmpty()) {
                Iterator iterator = null;          
                iterator = inconsistencyInformations.iterator();
                MandatoryLoaderDataInconsistencyInformation inconsistency = null;
                while (iterator.hasNext()) {
                    inconsistency = (MandatoryLoaderDataInconsistencyInformation)iterator.next();
                    returnCollection.add(new ActionResultDataContainer(resultID, invokedservice,
                                                                       VerifyInfoValue.LoaderDataInconsistent,
                                                                       inconsistency.getC_AUE_DescriptionForActionResult(upgradeType)));
                    }
			}
			
			inconsistencyInformations = verifyInformations.getDeviceLoaderInformationDataInconsistencyInformations();
			if(!inconsistencyInformations.isEmpty()) {
                Iterator iterator = null;          
                iterator = inconsistencyInformations.iterator();
                DeviceLoaderInformationInconsistencyInformation inconsistency = null;
                while (iterator.hasNext()) {
                    inconsistency = (DeviceLoaderInformationInconsistencyInformation)iterator.next();
                    returnCollection.add(new ActionResultDataContainer(resultID, invokedservice,
                                                                       VerifyInfoValue.DeviceLoaderInformationInconsistent,
                                                                       inconsistency.getC_AUE_DescriptionForActionResult(upgradeType)));
                }
			}
			
			// Loader name findings are reported as LoaderTypeNotAllowedForParentMO, so consumers
			// matching on the enum value see a different name than the getter.
			inconsistencyInformations = verifyInformations.getLoaderNameNotAllowedForProgramParentInformations();
			if(!inconsistencyInformations.isEmpty()) {
                Iterator iterator = null;          
                iterator = inconsistencyInformations.iterator();
                LoaderNameNotAllowedForProgramParentInformation inconsistency = null;
                while (iterator.hasNext()) {
                    inconsistency = (LoaderNameNotAllowedForProgramParentInformation)iterator.next();
                    returnCollection.add(new ActionResultDataContainer(resultID, invokedservice,
                                                                       VerifyInfoValue.LoaderTypeNotAllowedForParentMO,
                                                                       inconsistency.getC_AUE_DescriptionForActionResult(upgradeType)));
                }
			}
			
		}
		
        
        return returnCollection;
    }
}
