package se.elnolia.cello.sudom.util.datacontainer;

import java.util.Vector;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumberAndRevision;

/**
 * Job-Manager SW
 * 
 * Container for LoadModule Replacement description. Used to create
 * the correspond sudom DomSpec.
 */
public class LoadModuleReplacementContainer {

  // Instance member data
  private Vector myOldLMs = null;
  /**
   * A replacement has any number of old load modules but only one new one.
   */
  private ProductNumberAndRevision myNewLM = null;

  /**
   * Constructor
   * 
   * @param anOldLMs Vector with ProductNumberAndRevision
   * @param aNewLM   ProductNumberAndRevision
   */
  public LoadModuleReplacementContainer(Vector anOldLMs,
                                        ProductNumberAndRevision aNewLM) {

    if (UpgradeTrace.valid(getClass(), 25)) {
      UpgradeTrace.debug(getClass(), 25, 
                          "LoadModuleReplacementContainer(Vector anOldLMs, " +
                          "ProductNumberAndRevision aNewLM)",
                          "anOldLMs: " + anOldLMs + "\n	aNewLM: " + aNewLM);
    }

    // The vector is kept by reference, not copied; if null is passed, addOldLM fails with a
    // NullPointerException.
    myOldLMs = anOldLMs;
    myNewLM = aNewLM;
  }

  /**
   * Only adds to OldLMs since the new can only be one.
   * 
   * @param aProductNumberAndRevision ProductNumberAndRevision
   */
  public void addOldLM(ProductNumberAndRevision aProductNumberAndRevision) {

    if (UpgradeTrace.valid(getClass(), 25)) {
      UpgradeTrace.debug(getClass(), 25, 
                          "addOldLM(ProductNumberAndRevision aProductNumberAndRevision)",
                          "aProductNumberAndRevision: " + aProductNumberAndRevision);
    }
    
    // Adds to the vector shared with the constructor's caller; duplicates are not checked.
    myOldLMs.addElement(aProductNumberAndRevision);
  }

  public Vector getOldLMs() {

    if (UpgradeTrace.valid(getClass(), 25)) {
      UpgradeTrace.debug(getClass(), 25, 
                          "getOldLMs ()");
    }

    // Returns the stored vector itself, so the caller sees and shares any later additions.
    return myOldLMs;
  }

  public ProductNumberAndRevision getNewLM() {

    if (UpgradeTrace.valid(getClass(), 25)) {
      UpgradeTrace.debug(getClass(), 25, 
                          "getNewLM ()");
    }
    return myNewLM;
  }

  public void setNewLM(ProductNumberAndRevision aProductNumberAndRevision) {

    if (UpgradeTrace.valid(getClass(), 25)) {
      UpgradeTrace.debug(getClass(), 25, 
                          "setNewLM(ProductNumberAndRevision " +
                          "aProductNumberAndRevision)", 
                          "aProductNumberAndRevision: " + 
                          aProductNumberAndRevision);
    }

    myNewLM = aProductNumberAndRevision;
  }

  /**
   * Get a readable String representation of a LoadModuleReplacementContainer.
   * 
   * @return a readable String representation of the LoadModuleReplacementContainer
   */
  public String toString() {
    return   "\n	myOldLMs: " + myOldLMs + 
             "\n	myNewLM: " + myNewLM;
  }
} // LoadModuleReplacementContainer
