/*
 * Connects generic PM proxies to PMS. startProxy starts the signal distributor, creates one proxy
 * per properties file, and hands the per-file extended MO types and attribute lists to
 * ExtendedMoTypeHandler under the plain MO type. It then merges the attributes and value counts
 * and registers them with PMS. startProxyWithCalculator additionally registers the single shared
 * counter calculator and adds the MO type to it. hasGenericPmProxy consults the same
 * ExtendedMoTypeHandler MO type map that startProxy writes to.
 */
package se.elnolia.cello.pmapp;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import se.elnolia.cello.maofro.proxy.TagNameDictionaryException;
import se.elnolia.cello.pmapp.fropxy.GenericPmFroProxy;
import se.elnolia.cello.pmapp.fropxy.GenericPmFroProxyFactory;
import se.elnolia.cello.pmapp.fropxy.OsePmFroProxyFactory;
import se.elnolia.cello.pmapp.fropxy.PmSignalDistributor;
import se.elnolia.cello.pms.generic.PmsPortalImpl;
import se.elnolia.cello.support.debug.MessageLog;
import se.elnolia.cello.support.thread.ActionListener;

public final class PmAppPortalImpl implements PmAppPortal{
  public static final String PM_APP_PORTAL_CLASS_PROPERTY_NAME = "PmAppPortal.class";
  /**
   * One calculator serves every MO type started with a calculator; it gets this portal so it can
   * reach the scanner and proxy factories.
   */
  private PmAppCounterCalculator pmAppCounterCalculator = new PmAppCounterCalculator(this);
  
  public boolean startProxyWithCalculator(String moType, String[] proxyFileNames) {
    // The calculator is registered and the MO type added even when startProxy returned false; the
    // return value reports only the proxy start.
    boolean result = startProxy(moType, proxyFileNames);
    PmsPortalImpl.getPortal().getLoadControl().registerCounterCalculator(new String[]{moType}, pmAppCounterCalculator);
    pmAppCounterCalculator.addMoType(moType);
    
    return result;
  }

  public boolean startProxy(String moType, String[] proxyFileNames) {
    boolean result = true;
    try {
      PmSignalDistributor.start(getGenericPmFroProxyFactory());
      List moTypeList = new LinkedList();
      List attributeListList = new LinkedList();
      List noOfValuesListList = new LinkedList();
      // Position i in all three lists comes from proxyFileNames[i]; for example, two files give
      // two extended MO types, two attribute arrays and two value-count lists in matching order.
      for(int i = 0; i < proxyFileNames.length; i++) {
        GenericPmFroProxy proxy = getGenericPmFroProxyFactory().create(proxyFileNames[i]);
        String extendedMoType = ExtendedMoTypeHandler.lookupExtendedMoType(moType, proxy.getMoTypes());
        String[] attributeNames = proxy.getAttributeNames();
        // Value counts are requested for exactly the proxy's own attribute names, so each count
        // list lines up with its attribute array.
        List noOfValues = proxy.getNoOfValuesPerAttribute(attributeNames);
        
        moTypeList.add(i, extendedMoType);
        attributeListList.add(i, attributeNames);
        noOfValuesListList.add(i, noOfValues);
      }
      // The maps are keyed by the plain moType, while the list values hold the extended types.
      ExtendedMoTypeHandler.putToMoTypeMap(moType, moTypeList);
      ExtendedMoTypeHandler.putToAttributeMap(moType, attributeListList);
      String[] attributeNames = ExtendedMoTypeHandler.mergeAttributes(attributeListList);
      int[] noOfValues = ExtendedMoTypeHandler.mergeNoOfValues(noOfValuesListList);
      
      //enroll the MO type and its attributes towards PMS.
      //register the MO type, its counter attributes and number of values for the attributes
      //to the PMS portal for this generic pm proxy MO type.
      PmsPortalImpl.getPortal().registerCounterTypes(moType, 
          attributeNames, 
          noOfValues,
          CelloScannerFactory.getInstance());
    } catch (TagNameDictionaryException ex) {
      MessageLog.traceError(getClass(),
          "startProxy(): Problem with pm properties file:" + Arrays.toString(proxyFileNames), ex);
      result = false;
    } catch (PmAppException ex) {
      MessageLog.traceError(getClass(), "startProxy(): Wrong specified mo type name." , ex);
      result = false;
    } catch (RuntimeException ex) {
      MessageLog.traceError(getClass(), "startProxy(): Internal or configuration problem!" , ex);
      result = false;
    }
    return result;
  }
  
  /**
   * Create a new PmAppPortal instance. The implementation class created will be
   * the class specified by the system property PmAppPortal.class. If this system
   * property is not specified the default class se.elnolia.cello.pmapp.PmAppPortalImpl
   * will be created.
   * @return A new PmAppPortal.
   */
  public static PmAppPortal create() {
    // With no property set this class is used; otherwise the named class must implement
    // PmAppPortal and have an accessible no-argument constructor. Reflection failures become
    // RuntimeExceptions carrying only the message.
    String className = System.getProperty(PM_APP_PORTAL_CLASS_PROPERTY_NAME);
    if (className == null) {
      return new PmAppPortalImpl();
    }
    try {
      return (PmAppPortal)Class.forName(className).newInstance();
    } catch (ClassNotFoundException ex) {
      throw new RuntimeException("Class not found: " + ex.getMessage());
    } catch (InstantiationException ex) {
      throw new RuntimeException("Can't instantiate: " + ex.getMessage());
    } catch (IllegalAccessException ex) {
      throw new RuntimeException("No access: " + ex.getMessage());
    }
  }
  
  public boolean hasGenericPmProxy(String moType) {
    Map map = ExtendedMoTypeHandler.getMoTypeMap();
    if (map.containsKey(moType)) {
      return true;
    } else {
      return false;
    }
  }
  
  /**
   * Because the constructor is private, instances come only from create() inside this class.
   */
  private PmAppPortalImpl(){
  }


  /**
   * Nothing is cached here; each call delegates to OsePmFroProxyFactory.getInstance().
   */
  public GenericPmFroProxyFactory getGenericPmFroProxyFactory()
  {
    return OsePmFroProxyFactory.getInstance();
  }

  public ActionListener getMoLifeCycleListener()
  {
    return CelloScannerFactory.getInstance();
  }
  
  public CelloScannerFactory getCelloScannerFactory() {
    return CelloScannerFactory.getInstance();
  }
}
