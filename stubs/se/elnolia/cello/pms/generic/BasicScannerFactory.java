// Stand-in for se.elnolia.cello.pms.generic.BasicScannerFactory (the node's performance management service, not served anywhere).
package se.elnolia.cello.pms.generic;

import se.elnolia.cello.transaction.Coordinator;

/**
 * Stand-in for se.elnolia.cello.pms.generic.BasicScannerFactory (the node's performance management service, not served
 * anywhere): makes the scanners of the MO types it was registered for (PmsPortalImpl.registerCounterTypes).
 */
public interface BasicScannerFactory {

    BasicScanner create(ObservationClass[] someObservationClasses, ObservationObject[] someObservationObjects,
            GranularityPeriod aGranularityPeriod, PerformanceMonitoringState anInitialState, DataConsumer aDataConsumer,
            String aScannerId, Coordinator aCoordinator) throws GranularityPeriodNotSupportedException,
            NumberOfCountersExceededException, GranularityAndAttributeActivationException, OverloadException,
            ParameterNotAcceptedException;
}
