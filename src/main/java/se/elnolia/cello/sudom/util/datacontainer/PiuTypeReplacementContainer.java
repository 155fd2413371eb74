package se.elnolia.cello.sudom.util.datacontainer;

import java.util.Vector;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumberAndRevision;

/**
 * Job-Manager SW
 * 
 * Container for PiuType Replacement description, holding the old and
 * the new PiuTypes.
 */
public class PiuTypeReplacementContainer {

  // Instance member data
  private Vector myOldPiuTypes = null;
  /**
   * Unlike the load module replacement, both sides are lists, so there can be several old and
   * several new piu types.
   */
  private Vector myNewPiuTypes = null;

  /**
   * Constructor
   * 
   * @param anOldPiuTypes Vector with ProductNumberAndRevision
   * @param aNewPiuTypes Vector with ProductNumberAndRevision
   */
  public PiuTypeReplacementContainer(Vector anOldPiuTypes,
                                     Vector aNewPiuTypes) {

    if (UpgradeTrace.valid(getClass(), 25)) {
      UpgradeTrace.debug(getClass(), 25, 
                          "PiuTypeReplacementContainer(Vector anOldPiuTypes, " +
                          "Vector aNewPiuTypes)",
                          "anOldPiuTypes: " + anOldPiuTypes + 
                          "\n	aNewPiuTypes: " + aNewPiuTypes);
    }
    
    // Both vectors are kept by reference; a null vector makes the matching add method throw a
    // NullPointerException.
    myOldPiuTypes = anOldPiuTypes;
    myNewPiuTypes = aNewPiuTypes;
  }

  /**
   * Adds to NewPiuTypes.
   * 
   * @param aProductNumberAndRevision ProductNumberAndRevision
   */
  public void addNewPiuType(ProductNumberAndRevision aProductNumberAndRevision) {

    if (UpgradeTrace.valid(getClass(), 25)) {
      UpgradeTrace.debug(getClass(), 25, 
                          "addNewPiuType(ProductNumberAndRevision " +
                          "aProductNumberAndRevision)",
                          "aProductNumberAndRevision: " + 
                          aProductNumberAndRevision);
    }
    
    // Appends to the vector passed to the constructor, so the caller's vector grows too;
    // duplicates are accepted.
    myNewPiuTypes.addElement(aProductNumberAndRevision);
  }
  
  /**
   * Adds to OldPiuTypes.
   * 
   * @param aProductNumberAndRevision ProductNumberAndRevision
   */
  public void addOldPiuType(ProductNumberAndRevision aProductNumberAndRevision) {

    if (UpgradeTrace.valid(getClass(), 25)) {
      // Unlike addNewPiuType, this trace does not include the value being added.
      UpgradeTrace.debug(getClass(), 25, 
                          "addOldPiuType ()");
    }
    
    myOldPiuTypes.addElement(aProductNumberAndRevision);
  }

  public Vector getNewPiuTypes() {

    if (UpgradeTrace.valid(getClass(), 25)) {
      UpgradeTrace.debug(getClass(), 25, 
                          "getNewPiuTypes ()");
    }

    return myNewPiuTypes;
  }

  
  public Vector getOldPiuTypes() {

    if (UpgradeTrace.valid(getClass(), 25)) {
      UpgradeTrace.debug(getClass(), 25, 
                          "getOldPiuTypes ()");
    }
    return myOldPiuTypes;
  }

  /**
   * Get a readable String representation of a PiuTypeReplacementContainer.
   * 
   * @return a readable String representation of the PiuTypeReplacementContainer
   */
  public String toString() {
    return   "\n	myOldPiuTypes: " + myOldPiuTypes + 
             "\n	myNewPiuTypes: " + myNewPiuTypes;
  }
} // PiuTypeReplacementContainer
