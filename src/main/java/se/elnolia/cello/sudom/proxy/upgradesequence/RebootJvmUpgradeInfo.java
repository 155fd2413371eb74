/*
 * Plain holder for the settings of one JVM reboot step: label, base class path, heap size, Java
 * load modules to add and to remove, and forced mopplet usage. Values are fixed by the constructor
 * and only read through getters, with no setters. The two collections are kept and returned as the
 * very references passed in, so later changes by their owner show through here.
 */
package se.elnolia.cello.sudom.proxy.upgradesequence;

import java.util.Collection;

public class RebootJvmUpgradeInfo {
  private String myStepLabel = null;
  private String myBaseClassPath = null;
  private Integer myJavaHeapSize = null;
  
  private Collection myAddJavaLMs = null;
  private Collection myRemoveJavaLMs = null;
  
  private String myForcedMoppletUsage = null;

  /**
   * Every argument may be null and is then returned as null. The default base class path and heap
   * size are stored as the plain values.
   */
  public RebootJvmUpgradeInfo(String aStepLabel, 
                              String aDefaultBaseClassPath, 
                              Integer aDefaultJavaHeapSize,
                              Collection anAddJavaLMs,
                              Collection aRemoveJavaLMs,
                              String aForcedMoppletUsage) {
    myStepLabel = aStepLabel;
    myBaseClassPath = aDefaultBaseClassPath;
    myJavaHeapSize = aDefaultJavaHeapSize;
    myAddJavaLMs = anAddJavaLMs;
    myRemoveJavaLMs = aRemoveJavaLMs;
    myForcedMoppletUsage = aForcedMoppletUsage;
  }

  
  public String getStepLabel() {
    return myStepLabel;
  }
  
  public String getBaseClassPath() {
    return myBaseClassPath;
  }

  public Integer getJavaHeapSize() {
    return myJavaHeapSize;
  }

  public Collection getAddJavaLMs() {
    return myAddJavaLMs;
  }

  public Collection getRemoveJavaLMs() {
    return myRemoveJavaLMs;
  }

  public String getForcedMoppletUsage(){
    return myForcedMoppletUsage;
  }
  
  /**
   * Each field goes on its own newline-and-tab line, so the text reads as an indented block after
   * whatever precedes it.
   */
  public String toString(){
    return "\n\tmyStepLabel: " + myStepLabel + 
           "\n\tmyBaseClassPath: " + myBaseClassPath +
           "\n\tmyJavaHeapSize: " + myJavaHeapSize + 
           "\n\tmyAddJavaLMs: " + myAddJavaLMs + 
           "\n\tmyRemoveJavaLMs: " + myRemoveJavaLMs + 
           "\n\tmyForcedMoppletUsage: " + myForcedMoppletUsage;
  }
}
