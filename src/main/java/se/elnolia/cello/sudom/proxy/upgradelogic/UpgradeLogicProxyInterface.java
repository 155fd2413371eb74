/*
 * Operations on one upgrade-logic element, implemented by UpgradeLogicProxy: queries, replacing
 * the element, and rewriting its load-module references.
 */
package se.elnolia.cello.sudom.proxy.upgradelogic;

import java.util.Collection;
import java.util.Vector;

import se.elnolia.cello.sudom.parser.dom.DocumentObjectUpgradePackage;
import se.elnolia.cello.sudom.proxy.loadmodule.LoadModulesProxyInterface;

public interface UpgradeLogicProxyInterface {
  
  /**
   * Same -1 that UpgradeLogicProxy returns as compatibility index when it holds no upgrade logic.
   */
  public static final int NOT_DEFINED = -1;
  
  public int getCompatibilityIndex();
  
  public DocumentObjectUpgradePackage getDocumentObjectUpgradePackage();
  
  public Collection getLoadModules();
  
  public LoadModulesProxyInterface getLoadModulesProxyInterface();

  public UpgradeLogicInterface getUpgradeLogic();

  public String getName();
  
  public void setUpgradeLogic(UpgradeLogicInterface anUpgradeLogic);
  
  public void replaceSuLoadModuleRefs(Vector aLoadModuleReplacementContainers);
}
