/*
 * Bundles a repertoire name, a key PiuTypeRef and a Vector of PiuType load lists, given to the
 * constructor and replaceable through setters. The repertoire name is kept non-null, since a null
 * argument becomes or leaves the empty string, while the key and the Vector are stored as given,
 * null included.
 */
package se.elnolia.cello.sudom.util.datacontainer;

import java.util.Vector;

import se.elnolia.cello.sudom.parser.dom.repertoire.PiuTypeRef;

public class PiuTypeLoadListsAdditionContainer {
  // Instance member data
  private String myRepertoireName = "";
  private PiuTypeRef myKeyPiuTypeRef = null;
  private Vector myPiuTypeLoadLists = null;
  
  /**
   * Constructor
   * 
   * @param aRepertoireName String
   * @param aKeyPiuTypeRef PiuTypeRef
   * @param aPiuTypeLoadLists Vector
   */
  public PiuTypeLoadListsAdditionContainer (String aRepertoireName,
                                            PiuTypeRef aKeyPiuTypeRef, 
                                            Vector aPiuTypeLoadLists) {
    super();
    if (aRepertoireName != null) {
      myRepertoireName = aRepertoireName;
    }
    myKeyPiuTypeRef = aKeyPiuTypeRef;
    // The Vector is kept by reference, so later changes through the caller's Vector show in
    // getPiuTypeLoadLists and toString.
    myPiuTypeLoadLists = aPiuTypeLoadLists;
  } // PiuTypeLoadListsAdditionContainer

  public String getRepertoireName () {
    return myRepertoireName;
  }
  
  public PiuTypeRef getKeyPiuTypeRef () {
    return myKeyPiuTypeRef;
  }
  
  public Vector getPiuTypeLoadLists () {
    return myPiuTypeLoadLists;
  }
  
  /**
   * Unlike the constructor, which just skips a null, this resets the name to the empty string,
   * clearing any earlier name.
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
  
  public void setPiuTypeLoadLists (Vector aPiuTypeLoadLists) {
    myPiuTypeLoadLists = aPiuTypeLoadLists;
  }
  
  /**
   * Get a readable String representation of a PiuTypeLoadListsAdditionContainer.
   * 
   * @return a readable String representation of the PiuTypeLoadListsAdditionContainer
   */
  public String toString() {
    return    "\n	myRepertoireName = " + myRepertoireName + 
              "\n	myKeyPiuTypeRef = " + myKeyPiuTypeRef +
              "\n	myPiuTypeLoadLists = " + myPiuTypeLoadLists;
         
  }

} // PiuTypeLoadListsAdditionContainer
