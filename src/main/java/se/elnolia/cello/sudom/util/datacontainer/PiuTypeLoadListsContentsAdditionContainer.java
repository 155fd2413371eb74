/*
 * Bundles a repertoire name, a key PiuTypeRef, a Vector of PiuTypeRefs and a Vector of
 * LoadModuleRefs, given to the constructor and replaceable through setters. The repertoire name is
 * never null: a null argument leaves the constructor's empty-string default in place and makes
 * setRepertoireName store the empty string. The key and both Vectors are stored as given, null
 * included.
 */
package se.elnolia.cello.sudom.util.datacontainer;

import java.util.Vector;

import se.elnolia.cello.sudom.parser.dom.repertoire.PiuTypeRef;

public class PiuTypeLoadListsContentsAdditionContainer {
  // Instance member data
  private String myRepertoireName = "";
  private PiuTypeRef myKeyPiuTypeRef = null;
  private Vector myPiuTypeRefs = null;
  private Vector myLoadModuleRefs = null;
  
  /**
   * Constructor
   * 
   * @param aRepertoireName String
   * @param aKeyPiuTypeRef PiuTypeRef
   * @param aPiuTypeRefs Vector
   * @param aLoadModuleRefs Vector
   */
  public PiuTypeLoadListsContentsAdditionContainer (String aRepertoireName,
                                                    PiuTypeRef aKeyPiuTypeRef, 
                                                    Vector aPiuTypeRefs,
                                                    Vector aLoadModuleRefs) {
    super();
    // Only a non-null name overwrites the empty-string default, so getRepertoireName returns ""
    // for a null argument.
    if (aRepertoireName != null) {
      myRepertoireName = aRepertoireName;
    }
    myKeyPiuTypeRef = aKeyPiuTypeRef;
    // Both Vectors are kept by reference; additions made through the caller's Vectors afterwards
    // appear in the getters' results and in toString.
    myPiuTypeRefs = aPiuTypeRefs;
    myLoadModuleRefs = aLoadModuleRefs;
  } // PiuTypeLoadListsContentsAdditionContainer

  public String getRepertoireName () {
    return myRepertoireName;
  }
  
  public PiuTypeRef getKeyPiuTypeRef () {
    return myKeyPiuTypeRef;
  }
  
  public Vector getPiuTypeRefs () {
    return myPiuTypeRefs;
  }
  
  public Vector getLoadModuleRefs () {
    return myLoadModuleRefs;
  }
  
  /**
   * Null maps to "" here too, replacing any earlier name, so the non-null rule holds after every
   * call.
   */
  public void setRepertoireName (String aRepertoireName) {
    if (aRepertoireName != null) {
      myRepertoireName = aRepertoireName;
    }
    else {
      myRepertoireName = "";
    }
    
  }
  
  public void setKeyPiuTypeRef (PiuTypeRef aKeyPiuTypeRef) {
    myKeyPiuTypeRef = aKeyPiuTypeRef;
  }
  
  public void setPiuTypeRefs (Vector aPiuTypeRefs) {
    myPiuTypeRefs = aPiuTypeRefs;
  }
  
  public void setLoadModuleRefs (Vector aLoadModuleRefs) {
    myLoadModuleRefs = aLoadModuleRefs;
  }
  
  /**
   * Get a readable String representation of a PiuTypeLoadListsContentsAdditionContainer.
   * 
   * @return a readable String representation of the PiuTypeLoadListsContentsAdditionContainer
   */
  public String toString() {
    return    "\n	myRepertoireName = " + myRepertoireName + 
              "\n	myKeyPiuTypeRef = " + myKeyPiuTypeRef +
              "\n	myPiuTypeRefs = " + myPiuTypeRefs +
              "\n	myLoadModuleRefs = " + myLoadModuleRefs;
         
  }

} // PiuTypeLoadListsContentsAdditionContainer
