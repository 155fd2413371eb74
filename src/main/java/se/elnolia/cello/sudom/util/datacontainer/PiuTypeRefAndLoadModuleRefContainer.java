package se.elnolia.cello.sudom.util.datacontainer;

import java.util.Vector;

import se.elnolia.cello.mao.UpgradeTrace;

/**
 * Job-Manager SW
 * 
 * Container for Vectors with PiuTypeRef and LoadModuleRef
 * respectively.
 */
public class PiuTypeRefAndLoadModuleRefContainer {

  // Instance member data
  private Vector myLoadModuleRefs = new Vector(1);
  /**
   * These small default vectors are always replaced in the constructor, so null arguments leave
   * the fields null.
   */
  private Vector myPiuTypeRefs = new Vector(1);
  
  /**
   * Constructor
   * 
   * @param aPiuTypeRefs Vector with PiuTypeRef:s
   * @param aLoadModuleRefs Vector with LoadModuleRef:s
   */
  public PiuTypeRefAndLoadModuleRefContainer(Vector aPiuTypeRefs, 
                                             Vector aLoadModuleRefs) {

    if (UpgradeTrace.valid(getClass(), 25)) {
      UpgradeTrace.debug(getClass(), 25, 
                          "PiuTypeRefAndLoadModuleRefContainer(Vector aPiuTypeRefs, " +
                          "Vector aLoadModuleRefs)",
                          "aPiuTypeRefs: " + aPiuTypeRefs + 
                          "\n	aLoadModuleRefs: " + aLoadModuleRefs);
    }

    // The arguments are stored in the opposite order from the parameter list; this makes no
    // difference, but the constructor's parameter order is piu types first.
    myLoadModuleRefs = aLoadModuleRefs;
    myPiuTypeRefs = aPiuTypeRefs;
  }

  public Vector getLoadModuleRefs() {

    if (UpgradeTrace.valid(getClass(), 25)) {
      UpgradeTrace.debug(getClass(), 25, 
                          "getLoadModuleRefs ()");
    }
    // Returns the caller's own vector, not a copy.
    return myLoadModuleRefs;
  }

  public Vector getPiuTypeRefs() {

    if (UpgradeTrace.valid(getClass(), 25)) {
      UpgradeTrace.debug(getClass(), 25, 
                          "getPiuTypeRefs ()");
    }
    return myPiuTypeRefs;
  }

  /**
   * Get a readable String representation of a PiuTypeRefAndLoadModuleRefContainer.
   * 
   * @return a readable String representation of the PiuTypeRefAndLoadModuleRefContainer
   */
  public String toString() {
    return   "\n	myLoadModuleRefs:" + myLoadModuleRefs + 
             "\n	myPiuTypeRefs:" + myPiuTypeRefs;
  }
} // PiuTypeRefAndLoadModuleRefContainer
