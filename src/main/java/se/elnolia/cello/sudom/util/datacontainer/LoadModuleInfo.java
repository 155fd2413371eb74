/*
 * Holds one load module's product number, revision, name, directory path and three collections of
 * SM file paths, LM file paths and LM file sizes, filled by setters and read by getters. The
 * setters check nothing and touch only their own field.
 */
package se.elnolia.cello.sudom.util.datacontainer;

import java.util.Collection;
import java.util.Vector;

/**
 * Job-Manager SW
 * 
 * This is a class to encapsulate data for the Load Module domSpec part.
 */
public class LoadModuleInfo {

  // Instance member data
  private String     myProductNumber   = null;
  private String     myRevision        = null;
  private String     myLmDirectoryPath = null;
  /**
   * The three collections start as empty Vectors, so a getter called before its setter returns an
   * empty collection, not null.
   */
  private Collection mySmFilePaths     = new Vector();
  private Collection myLmFilePaths     = new Vector();
  private Collection myLmFileSizes     = new Vector();
  private String     myName            = null;

  //---------------------------------------------------------------------
  // Setters
  //---------------------------------------------------------------------
  public void setProductNumber(String aProductNumber) {
    myProductNumber = aProductNumber;
  }
  
  public void setRevision(String aRevision) {
    myRevision = aRevision;
  }
  
  public void setName(String aName) {
    myName = aName;
  }
  
  public void setLmDirectoryPath(String aLmDirectoryPath) {
    myLmDirectoryPath = aLmDirectoryPath;
  }
  
  /**
   * The given collection itself is stored, not copied; passing null makes getSmFilePaths return
   * null. The other two collection setters behave the same way.
   */
  public void setSmFilePaths(Collection aSmFilePaths) {
    mySmFilePaths = aSmFilePaths;
  }
  
  public void setLmFilePaths(Collection aLmFilePaths) {
    myLmFilePaths = aLmFilePaths;
  }
  
  public void setLmFileSizes(Collection aLmFileSizes) {
    myLmFileSizes = aLmFileSizes;
  }
  
  //---------------------------------------------------------------------
  // Getters
  //---------------------------------------------------------------------
  public String getProductNumber() {
    return myProductNumber;
  }
  
  public String getRevision() {
    return myRevision;
  }
  
  public String getName() {
    return myName;
  }

  public String getLmDirectoryPath() {
    return myLmDirectoryPath;
  }

  /**
   * Returns the stored collection itself, so adding to it changes this object's contents.
   */
  public Collection getSmFilePaths() {
    return mySmFilePaths;
  }

  public Collection getLmFilePaths() {
    return myLmFilePaths;
  }

  public Collection getLmFileSizes() {
    return myLmFileSizes;
  }



} // LoadModuleInfo
