package se.elnolia.cello.pmapp;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import se.elnolia.cello.mao.TransactionHelperImpl;
import se.elnolia.cello.moframework.ManagedObjectBase;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoIterator;
import se.elnolia.cello.moframework.MoRepository;
import se.elnolia.cello.pmapp.fropxy.GenericPmFroProxy;
import se.elnolia.cello.pmapp.fropxy.Mo2FroIdTranslator;
import se.elnolia.cello.pms.generic.CounterCalculator;
import se.elnolia.cello.pms.generic.ObservationClass;
import se.elnolia.cello.pms.generic.ObservationObject;
import se.elnolia.cello.support.debug.MessageLog;
import se.elnolia.cello.transaction.Control;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.transaction.InactiveTransactionException;
import se.elnolia.cello.transaction.TransactionRolledBackException;

/**
 * This is a GenericPmAppProxy CounterCalculator.
 * 
 * It is responsible for calculating the active counters from the active scanners.
 * 
 */
public class PmAppCounterCalculator implements CounterCalculator {

  /**
   * Static, so every new instance replaces the portal used by all instances; the last constructed
   * calculator wins.
   */
  private static PmAppPortal myPmAppPortal;
  /**
   * Plain MO type names registered through addMoType; only observation classes and objects whose
   * type reduces to one of these are counted.
   */
  private List moTypeList = new LinkedList(); 

  //Tx related definitions
  private static final int TX_TIMEOUT = 60; //seconds
  /**
   * Wait between attempts to create a transaction, so twenty retries span about ten seconds before
   * createTx gives up.
   */
  private static final int RETRY_INTERVAL_TRANSACTION_CREATE = 500;  //milli-secnods
  private static final int MAX_NO_OF_RETRIES_TRANSACTION_CREATE = 20;
  
 
  /**
   * Package-private: instances are made by the portal, which passes itself in so scanners and
   * proxy factories can be reached.
   */
  PmAppCounterCalculator(PmAppPortal pmAppPortal) {
    myPmAppPortal = pmAppPortal;
  }
  
  /**
   * Duplicates are not filtered; contains() checks only membership, so a repeated type is harmless
   * for counting.
   */
  void addMoType(String moType) {
   moTypeList.add(moType);
  }
    
  /**
   * Calculation is done from the active cello-scanners.
   * 
   * @return the number of active counters
   */
  public int calculate() {
    MessageLog.trace(2, getClass(), 
                     "Enter method calculate().");
    int numberOfActiveCounters = 0;
    // Sums over every active scanner, so a counter activated by two scanners is counted twice.
    Iterator scannerIter = myPmAppPortal.getCelloScannerFactory().getActiveScanners();
    while(scannerIter.hasNext()){
      CelloScanner scanner = (CelloScanner) scannerIter.next();
      numberOfActiveCounters += calculateActiveCounters(scanner.getObservationClassList(), 
                                                        scanner.getObservationObjectList());
    }
    MessageLog.trace(2, getClass(), 
                     "Calculate(), Number of active counters: "+numberOfActiveCounters);
    return numberOfActiveCounters;
  }
  
  /**
   * Calculates the active counters for the given observation classes and objects.
   * 
   * @param observationClasses the observation classes
   * @param observationObjects the observation objects
   * @return the number of active counters
     */
  public int calculate(ObservationClass[] observationClasses,
      ObservationObject[] observationObjects) {
    // Entry point for PMS load control: the plain PMS arrays are first converted to their extended
    // form, then counted the same way as scanner lists.
    int numberOfActiveCounters = calculateActiveCounters(ExtendedMoTypeHandler.convertToExtendedClasses(observationClasses), 
                                                         ExtendedMoTypeHandler.convertToExtendedObjects(observationObjects));
        
    MessageLog.trace(2, getClass(), 
                     "Calculate(oc[], oo[]), Number of active counters: "+numberOfActiveCounters);
    return numberOfActiveCounters;
  }
 
  
    //traverse the ObservationClass list and the ObservationObject list 
    //and extract the information for the specified MO type.
    //looks up the Mo instances and calculate the active counters.
  private int calculateActiveCounters(ObservationClass[] observationClasses,
                                    ObservationObject[] observationObjects) {
    
    int numberOfActiveCounters = 0;
    MoIterator moIter = null;
    
    //first traverse by means of ObservationClasses.
    //This is for those MOs that uses the PDF activation.
    for (int classIndex = 0; classIndex < observationClasses.length; classIndex++) {
      // The class name may be an extended MO type; it is kept for the proxy lookup while the plain
      // type is used for the repository.
      String moType = observationClasses[classIndex].object_class_name;
      String pmAppMoType = ExtendedMoTypeHandler.extractMoTypefromMoTypeExtended(moType);
      if(moTypeList.contains(pmAppMoType)) {
        //calculate the number of active counters for this MO instance
        GenericPmFroProxy proxy = myPmAppPortal.getGenericPmFroProxyFactory().lookupByMoType(moType);
        // Only attributes both requested and known to the proxy are counted.
        String[] upiAttributeNames = ExtendedMoTypeHandler.getIntersection(observationClasses[classIndex].class_attribute_list, 
                                                                           proxy.getAttributeNames()); 
        moIter = MoRepository.instance().lookupType(pmAppMoType);
        if(moIter != null) {
          while(moIter.hasMoreElements()){
            GenPmMao mo = (GenPmMao)moIter.nextMo();
            // MOs still in an uncommitted create are skipped so half-built instances add no
            // counters.
            if(((ManagedObjectBase)mo).isCreated()){
              numberOfActiveCounters += calculateActiveCountersForMoInstance(mo, proxy, 
                                                                             pmAppMoType, upiAttributeNames, false);
            } else {
              MessageLog.trace(2, getClass(), 
                               "MO found in repository but not committed yet: "+mo);
            }
          }
        }
      }
    }
    
    //second traverse by means of ObservationObjects.
    //This is for those MOs that uses enrollment of counters on MO instance.
    for (int objectIndex = 0; objectIndex < observationObjects.length; objectIndex++) {
      // The MO type is taken from the first instance only, so all instances in one observation
      // object are assumed to share a type; an empty instance_list throws here.
      String genPmMoType = observationObjects[objectIndex].instance_list[0];
      String moType = Mo2FroIdTranslator.extractMoTypeFromDistinguishedName(genPmMoType);
      String pmAppMoType = ExtendedMoTypeHandler.extractMoTypefromMoTypeExtended(moType);
      if(moTypeList.contains(pmAppMoType)) {
        GenericPmFroProxy proxy = myPmAppPortal.getGenericPmFroProxyFactory().lookupByMoType(moType);
        String[] insAttributeNames =  ExtendedMoTypeHandler.getIntersection(observationObjects[objectIndex].instance_attribute_list, 
                                                                            proxy.getAttributeNames());
        for (int instList = 0; instList < observationObjects[objectIndex].instance_list.length; instList++) {
          String dn = observationObjects[objectIndex].instance_list[instList];
          // Repository entries are keyed by the plain MO type, so the extended type in the DN is
          // swapped out before lookup.
          dn = ExtendedMoTypeHandler.replaceMoTypeinDistinguishedName(pmAppMoType, dn);
          //the MO is looked up with the plain MO type name instead of
          //the extended MO type name
          GenPmMao pmAppMo = (GenPmMao)MoRepository.instance().lookup(dn);
          if (pmAppMo != null) {
            if (((ManagedObjectBase)pmAppMo).isCreated()) {
              numberOfActiveCounters += calculateActiveCountersForMoInstance(pmAppMo, proxy, 
                                                                             pmAppMoType, insAttributeNames, true);
            } else {     
              MessageLog.trace(2, getClass(), 
                               "MO found in repository but not committed yet: "+dn);
            }
          } else {
            // A missing instance contributes zero and counting continues with the next DN.
            MessageLog.info(getClass(), "MO not found in repository for dn "+ dn);          
          }
        }
      }
    }
    return numberOfActiveCounters;
  }
  
  /**
   * The instances flag is true only for the ObservationObject path; it decides whether the
   * activation flag is read at all.
   */
  private int calculateActiveCountersForMoInstance(GenPmMao pmAppMo, GenericPmFroProxy proxy, 
                                                   String moType, String[] attributeNames,
                                                   boolean instances) {
    int numberOfActiveCountersForMoInstance = 0;
    try {
      // PDF activation takes precedence when an MO has both activation attributes.
      if(pmAppMo.hasPdfActivationAttribute()) {
        numberOfActiveCountersForMoInstance = calculatePdfActivatedMo(pmAppMo, proxy, attributeNames);
      } else if(pmAppMo.hasCounterActivationAttribute()){
        numberOfActiveCountersForMoInstance = calculateInstanceActivatedMo(pmAppMo, proxy, 
                                                                           attributeNames, instances);
      } else {
        //unexpected: the MO has neither a PDF activation nor a counter activation attribute
        MessageLog.traceError(getClass(),
          "Calculate should not have been called for MO type: " +moType);
      }
    } catch (MoAccessException ex) {
      //ignored; no active counters are reported for this MO instance
    }
    return numberOfActiveCountersForMoInstance;
  }

  //this implementation is done based on Keeping-it-simple model.  The issue with 
  //the current implementation is that the counter activation flag might be read
  //a number of times!  We should improve by minimizing the SE interactions since 
  //it is expensive.
  private int calculatePdfActivatedMo(GenPmMao pmAppMo,
                                      GenericPmFroProxy proxy, 
                                      String[] upiAttributeNames) {
    int noOfActiveCounters = 0;
    List numberOfValues;
    Control tx = null; 
    Coordinator coord = null;
    try {
      // Each entry gives how many values one attribute holds; entries above one are matrix
      // counters. Example: values [1, 1, 4, 6] give 2 scalar and 10 matrix counters.
      numberOfValues = proxy.getNoOfValuesPerAttribute(upiAttributeNames);
      int matrixAttributes = 0;
      int scalarAttributes = 0;
      for (int index = 0; index < numberOfValues.size(); index++) {
        //matrix attributes (counters with multi values)
        if(((Integer)numberOfValues.get(index)).intValue() > 1) {
          matrixAttributes += ((Integer)numberOfValues.get(index)).intValue();
        } else { 
          scalarAttributes += ((Integer)numberOfValues.get(index)).intValue();
        }
      }
      //all the scalar counters assumed to be always active.
      noOfActiveCounters = scalarAttributes; 
      
      
      //TODO: Lock instance and read the matrix counter activation status unless a number
      //of counter activation status unless a number of counters that have a status that
      //make up 1/3 of the upiAttributeNames are read, then it should be possible to 
      //read the individual counter activation status separately. Since reading an 
      //individual counter activation status is expensive in terms of SE interactions.
      
      //create transaction
      tx = PmAppCounterCalculator.createTx();
      // If no transaction could be created the flag is still read with a null coordinator.
      if (tx != null){
        coord = tx.getCoordinator();            
      }
      //read the pdf counter activation status
      if (pmAppMo.getCounterActivation(coord)) {
        // One flag turns on all matrix counters together; with the example above the result is 12
        // when set and 2 when not.
        noOfActiveCounters += matrixAttributes;
      }
      //commit the instance lock
      if(tx != null) {
        // Commit ends the transaction opened only to read the flag; a failed commit is logged but
        // the count already computed is still returned.
        tx.getTerminator().commit();//commit
      }
    } catch (MoAccessException ex) {
      // On read failure the result keeps the scalar count already set, and the transaction is
      // rolled back.
      MessageLog.traceError(getClass(),"calculatePdfActivatedMo() Calculation of active PDF counters failed.", ex);
      try {
        if(tx != null) {
          tx.getTerminator().rollback();
        }
      } catch (InactiveTransactionException ex1) {
        MessageLog.info(getClass(), "calculatePdfActivatedMo() rollback failed - inactive "+ex1);
      }
    } catch (TransactionRolledBackException ex) {
      MessageLog.traceError(getClass(), "calculatePdfActivatedMo() commit failed - rollback", ex);    
    } catch (InactiveTransactionException ex) {
      MessageLog.traceError(getClass(), "calculatePdfActivatedMo() commit failed - inactive", ex);    
    }
    return noOfActiveCounters;
  }
  
  private int calculateInstanceActivatedMo(GenPmMao pmAppMo,
                                           GenericPmFroProxy proxy, 
                                           String[] insAttributeNames, 
                                           boolean instances) {
    int noOfActiveCounters = 0;
    Control tx = null;
    Coordinator coord = null;

    // Enrolled instances count every intersected attribute as active without reading the MO.
    if(instances) {
      //instance_list use case: all counters of the instance attribute
      //list are counted as active.
      noOfActiveCounters = insAttributeNames.length;
    } else {
      //implementation for counters with counter activation 
      //based on reading the counter activation 
      //flag from MO instances.     
      try {
        //create transaction
        tx = PmAppCounterCalculator.createTx();
        if(tx != null){
          coord = tx.getCoordinator();
        }

        //read the counter activation counter status
        if (pmAppMo.getCounterActivation(coord)) {
          //all counters assumed to be active if flag in a row
          //is set to true.
          noOfActiveCounters = insAttributeNames.length;
          
          //TODO: Lock the instance and implement the logic to check
          //each individual counter if the id is set to true
          //reading the table per row instead of per counter id
          //might be more efficient.
        }
        
        if(tx != null) {
          tx.getTerminator().commit();//commit
        }

      } catch (MoAccessException ex) {
        // A failed read leaves the count at zero for this instance.
        MessageLog.traceError(getClass(), "Calculation of active PDF counters failed.", ex);
        try {
          if(tx != null) {
            tx.getTerminator().rollback();
          }
        } catch (InactiveTransactionException ex1) {
          MessageLog.info(getClass(), "rollback failed - inactive "+ex1);
        }
      } catch (TransactionRolledBackException ex) {
        MessageLog.traceError(getClass(), "calculateInstanceActivatedMo() commit failed - rollback", ex);    
      } catch (InactiveTransactionException ex) {
        MessageLog.traceError(getClass(), "calculateInstanceActivatedMo() commit failed - inactive", ex);    
      }
    }
    return noOfActiveCounters;
  }
  
  /**
   * Create a new transaction with timeout TX_TIMEOUT. Return the transaction if OK
   * otherwise return null.
   * @return the transaction control, or null on failure
   */
  private static Control createTx() {
    // Returns null rather than throwing, so callers must handle a missing transaction.
    Control tx = null;
    try {
      // Arguments: retry interval in milliseconds, retry count, then timeout in seconds.
      tx = TransactionHelperImpl.instance().createTransactionWithTimeOut(RETRY_INTERVAL_TRANSACTION_CREATE, MAX_NO_OF_RETRIES_TRANSACTION_CREATE, TX_TIMEOUT);
    } catch (Exception ex) {
      // The Class object for logging is resolved once by name and cached in the static field.
      MessageLog.traceError(pmAppCounterCalculatorClass == null
          ? (pmAppCounterCalculatorClass = classForName("se.elnolia.cello.pmapp.PmAppCounterCalculator"))
          : pmAppCounterCalculatorClass, "Transaction", ex);
    }
    return tx;
  }
  static Class pmAppCounterCalculatorClass;
  /**
   * A missing class is reported as an Error carrying the original exception as cause.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException ex) {
      NoClassDefFoundError error = new NoClassDefFoundError();
      error.initCause(ex);
      throw error;
    }
  }
}
