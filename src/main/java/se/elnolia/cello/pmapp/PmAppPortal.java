package se.elnolia.cello.pmapp;

import se.elnolia.cello.pmapp.fropxy.GenericPmFroProxyFactory;
import se.elnolia.cello.support.thread.ActionListener;

/**
 * The PmApp portal interface.
 *
 * The PmApp portal is used to connect the Generic PM Proxy to
 * PMS.
 */
public interface PmAppPortal {

  /**
   * Trace group number shared by PmApp tracing.
   */
  public static final int TRACE_GROUP = 5;

  /**
   * Starts the proxy for the specified motype with the specified list of proxy file names.
   * 
   * @param moType Specify motype to be enrolled
   * @param proxyFileNames Specify the proxy file list.
   * @return true if success, false if fail.
   */
  public boolean startProxy(String moType, String[] proxyFileNames);

  /**
   * Starts the proxy and registers the CounterCalculator.
   * 
   * @param moType Specify motype to be enrolled
   * @param proxyFileNames Specify the proxy list.
   * @return true if success, false if fail.
   */
  public boolean startProxyWithCalculator(String moType, String[] proxyFileNames);

  /**
   * Returns the factory used to hook up GenericPmFroProxy objects.
   * @return The GenericPmFroProxy factory.
   */
  GenericPmFroProxyFactory getGenericPmFroProxyFactory();
  
  /**
   * Checks if there is a proxy for this mo Type.
   * @param moType the mo type
   * @return true if have, false if don't have.
   */
  public boolean hasGenericPmProxy(String moType);

  /**
   * This method will be called to hook up the proxy library as a
   * listener for MO life cycle events.
   * @return The action listener.
   */
  ActionListener getMoLifeCycleListener();

  /**
   * Returns the factory of the cello scanners.
   * 
   * @return The CelloScanner factory.
   */
  public CelloScannerFactory getCelloScannerFactory();
}
