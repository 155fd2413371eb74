/*
 * Holds a list of CreateFileInformation entries copied at construction and hands them out by
 * position, as a list of file names, or as the whole list. Each accessor writes trace output at
 * level 20 on entry and at level 21 with its result, but only when those levels are enabled.
 */
package se.elnolia.cello.configurationversion.create;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

import se.elnolia.cello.configurationversion.file.base.CreateFileInformation;
import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 *
 * CV_CreateInformations holds information about ConfigurationVersion files.<br>
 * <br>
 *
 */
public class CV_CreateInformations {

  private LinkedList myCreateFileInformations = null;

  /**
   * Copies the given collection into a new LinkedList, so later adds or removals on the caller's
   * collection do not reach this one; a null argument fails here.
   */
  public CV_CreateInformations(Collection theCreateFileInformations) {
    myCreateFileInformations = new LinkedList(theCreateFileInformations);
  }



  /**
   * Returns a Collection of names for the files included in the ConfigurationVersion to be created.
   */
  public Collection getFileNames() {
    if (Trace.valid(this.getClass(), 20)) {
      Trace.debug(this.getClass(), 20, "getFileNames()");
    }

    CreateFileInformation theCreatedFile = null;
    // Names come back in list order, one per entry, with duplicates kept; an empty list gives an
    // empty collection.
    Collection theFileNames = new LinkedList();
    Iterator iter = myCreateFileInformations.iterator();
    while (iter.hasNext()) {
      theCreatedFile = (CreateFileInformation) iter.next();
      theFileNames.add(theCreatedFile.getFileName());
    }


    if (Trace.valid(this.getClass(), 21)) {
      Trace.debug(this.getClass(),
          21,
          "getFileNames()",
          new StringBuffer().append("RETURNS - theFileNames: ").append(theFileNames).toString());
    }
    return theFileNames;
  }



  /**
   * Returns the file information at the given index, or null if the index is beyond the last element.
   */
  public CreateFileInformation getCreateFileInformation(int anIndex) {
    if (Trace.valid(this.getClass(), 20)) {
      Trace.debug(this.getClass(), 20, "getCreateFileInformation(int anIndex)",
          new StringBuffer().append("anIndex: ").append(anIndex).toString());
    }

    // Only the upper bound is checked here: with three entries, index 3 gives 3 > 2, so an error
    // is traced and null is returned instead of calling get.
    if (anIndex > (myCreateFileInformations.size() - 1)) {
      Trace
          .error(this.getClass(),
              "getCreateFileInformation(int anIndex)",
              new StringBuffer()
                  .append(
                      "Requests for a file information that do not exist i.e. index out of array bounds.")
                  .append("anIndex: ").append(anIndex).append("\n\tmyCreateFileInformations.size(): ")
                  .append(myCreateFileInformations.size()).toString());

      return null;
    }


    CreateFileInformation theCreateFileInformation = (CreateFileInformation) myCreateFileInformations
        .get(anIndex);


    if (Trace.valid(this.getClass(), 21)) {
      Trace.debug(this.getClass(), 21, "getCreateFileInformation(int anIndex)",
          new StringBuffer().append("anIndex: ").append(anIndex)
          .append("\n\tRETURNS - theCreateFileInformation: ").append(theCreateFileInformation)
              .toString());
    }

    return theCreateFileInformation;

  }



  /**
   * @return Returns the myCreateFileInformations.
   */
  public Collection getCreateFileInformations() {
    // Returns the internal list itself rather than a copy, so changes made by the caller alter
    // what the other accessors see.
    return myCreateFileInformations;
  }


}
