package se.elnolia.cello.sudom.parser;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

import se.elnolia.cello.mao.UpgradeTrace;

/**
 * Ordered list of main element names to handle. Duplicates are allowed, because add never checks
 * for an existing entry.
 */
public class MainElementHolder {
  private Vector myMainElementHolder = new Vector();


  public MainElementHolder() {
  }


  public boolean add(MainElementName aMainElementName) {
    if (UpgradeTrace.valid(getClass(), 25)) {
      UpgradeTrace.debug(getClass(), 25, "add(MainElementName aMainElementName)",
              new StringBuffer().append("aMainElementName: ").append(aMainElementName).toString());
    }
    // A null argument is stored as is, and contains, remove and toString would later fail on it
    // with NullPointerException.
    return myMainElementHolder.add(aMainElementName);
  }


  public boolean add(String aMainElementNameString) throws InvalidMainElementNameException {
    if (UpgradeTrace.valid(getClass(), 25)) {
      UpgradeTrace.debug(getClass(), 25, "add(String aMainElementNameString)",
              new StringBuffer().append("aMainElementNameString: ").append(aMainElementNameString).toString());
    }
    // Check if we have a valid main element name otherwise throw an exception
    MainElementName mainElement = MainElementNames.get(aMainElementNameString);

    // MainElementNames.get is the step that throws InvalidMainElementNameException for an unknown
    // name, so an invalid string is never added.
    return myMainElementHolder.add((Object) mainElement);
  }


  /**
   * Returns the internal Vector itself, so changes the caller makes through it change this holder.
   */
  public Collection getMainElementNames() {
    return myMainElementHolder;
  }


  public boolean contains(String aMainElementNameString) {
    if (UpgradeTrace.valid(getClass(), 25)) {
      UpgradeTrace.debug(getClass(), 25, "contains(String aMainElementName)",
              new StringBuffer().append("aMainElement: ").append(aMainElementNameString).toString());
    }
    boolean isFound = false;
    if (UpgradeTrace.valid(getClass(), 27)) {
      UpgradeTrace.debug(getClass(), 27, "contains(String aMainElementName)",
              new StringBuffer().append("myMainElementHolder: ").append(myMainElementHolder).toString());
    }

    Enumeration elements = myMainElementHolder.elements();
    MainElementName currentMainElement = null;

    // Loop through the main element holder to find specific element.
    while (elements.hasMoreElements()) {
      currentMainElement = (MainElementName) elements.nextElement();

      // Check if current main element is equal then the specified element.
      if (((currentMainElement.equals(aMainElementNameString)) == true)) {
        isFound = true;
        break;
      }
    }

    // Return result of the find
    return isFound;
  }



  /**
   * Matches on getValue and removes only the first entry found, so any duplicates stay. Throws if
   * aMainElement is null.
   */
  public boolean remove(MainElementName aMainElement) {
    if (UpgradeTrace.valid(getClass(), 25)) {
      UpgradeTrace.debug(getClass(), 25, "remove(MainElementName aMainElement)",
              new StringBuffer().append("aMainElement: ").append(aMainElement).append("\n\tmyMainElementHolder: ").append(myMainElementHolder).toString());
    }
    boolean isFound = false;
    String aMainElementNameString = aMainElement.getValue();

    Enumeration elements = myMainElementHolder.elements();
    MainElementName currentMainElement = null;

    // Loop through the main element holder to find specific element.
    while (elements.hasMoreElements()) {
      currentMainElement = (MainElementName) elements.nextElement();

      // Check if current main element is equal then the element to remove.
      if (currentMainElement.getValue().equals(aMainElementNameString)) {
        // Remove the specific element.
        isFound = myMainElementHolder.remove((Object)currentMainElement);
        break;
      }
    }

    // Return result of the removal
    return isFound;
  }


  /**
   * Unlike remove(MainElementName), this removes through Vector.remove(Object), which uses
   * equals(Object) and not the name comparison. It also removes only one occurrence for each entry
   * in the given holder.
   */
  public void remove(MainElementHolder aMainElementHolder) {
    if (UpgradeTrace.valid(getClass(), 25)) {
      UpgradeTrace.debug(getClass(), 25, "remove(MainElementHolder aMainElementHolder)",
              new StringBuffer().append("aMainElementHolder: ").append(aMainElementHolder).append("\n\tmyMainElementHolder: ").append(myMainElementHolder).toString());
    }
    MainElementName currentMainElement = null;

    // Loop through 'aMainElementHolder' collection to find specific elements to remove in myMainElementHolder
    Iterator elements = aMainElementHolder.getMainElementNames().iterator();
    while (elements.hasNext() == true) {
      currentMainElement = (MainElementName) elements.next();

      // Remove the current main element from the main element holder.
      myMainElementHolder.remove((Object)currentMainElement);
    }
  }


  /**
   * Builds output such as "[ a, b ]"; an empty holder gives "[ ]".
   */
  public String toString() {
    Enumeration elements = myMainElementHolder.elements();
    MainElementName currentMainElement = null;

    String aMainElementHolderDescription = "[";

    // Loop through all elements to fetch their name.
    while (elements.hasMoreElements()) {
      currentMainElement = (MainElementName) elements.nextElement();

      // A comma is added only when another element follows, so there is no trailing comma.
      if (elements.hasMoreElements()) {
        aMainElementHolderDescription = new StringBuffer().append(aMainElementHolderDescription).append(" ").append(currentMainElement).append(",").toString();
      } else {
        aMainElementHolderDescription = new StringBuffer().append(aMainElementHolderDescription).append(" ").append(currentMainElement).toString();
      }
    }
    aMainElementHolderDescription = new StringBuffer().append(aMainElementHolderDescription).append(" ").append("]").toString();

    return aMainElementHolderDescription;
  }

  public int size() {
    if (UpgradeTrace.valid(getClass(), 25)) {
      UpgradeTrace.debug(getClass(), 25, "size( )");
    }
    
    return myMainElementHolder.size( );
  }
}
