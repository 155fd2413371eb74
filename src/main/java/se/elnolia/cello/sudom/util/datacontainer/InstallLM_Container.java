package se.elnolia.cello.sudom.util.datacontainer;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.parser.dom.loadmodule.InstallLM_ChecksumValue;
import se.elnolia.cello.sudom.parser.dom.loadmodule.InstallLM_FileSizeValue;

/**
 * Describes one load module file or directory to install: where it comes from, where it goes, its
 * checksum and its size.
 */
public class InstallLM_Container  {

  // Instance member data
  public static final String CHECKSUM_DEFAULT_VALUE = InstallLM_ChecksumValue.getDefaultValue();
  /**
   * The checksum and size start at the parser defaults, so the three- and four-argument
   * constructors keep them; only the seven-argument constructor replaces them.
   */
  private String             myChecksum = InstallLM_ChecksumValue.getDefaultValue();
  private String             myDestFilePathName = null;
  private String             myDirectory = null;
  private int                myFileSize = InstallLM_FileSizeValue.getDefaultValue();
  private String             myLocatorString = null;
  private String             mySrcFilePathName = null;
  /**
   * Set only by the seven-argument constructor; the shorter constructors leave it false and there
   * is no setter.
   */
  private boolean            myIsDirctory = false;

  /**
   * Constructor
   * @param aChecksum
   * @param aDirectory    directory where the load module files will be stored.
   * @param aDestFilePathName String - file that will be stored under directory.
   * @param aFileSize int
   * @param aLocatorString String 
   * @param aSrcFilePathName String
   * @param anIsDirectory    boolean
   */
  public InstallLM_Container(String   aChecksum,
                             String   aDirectory,
                             String   aDestFilePathName,
                             int      aFileSize,
                             String   aLocatorString,
                             String   aSrcFilePathName,
                             boolean  anIsDirectory)
  {
    // The argument dump is built only when level 25 tracing is on for this class, so the string
    // concatenation costs nothing otherwise.
    if (UpgradeTrace.valid(getClass(), 25)) {
      UpgradeTrace.debug(getClass(), 25, 
                          "InstallLM_Container(String aChecksum, " +
                          "String aDirectory, String aDestFilePathName, " +
                          "int aFileSize, String aLocatorString, " +
                          "String aSrcFilePathName, boolean anIsDirectory)", 
                          "aChecksum:"  + aChecksum + 
                          "aDirectory: " + aDirectory +
                          "\n	aDestFilePathName: " + aDestFilePathName +
                          "\n	aFileSize: " + aFileSize +
                          "\n	aLocatorString: " + aLocatorString + 
                          "\n	aSrcFilePathName: " + aSrcFilePathName + 
                          "\n	anIsDirectory: " + anIsDirectory);
    }
    myChecksum = aChecksum;
    myDirectory = aDirectory;
    myDestFilePathName = aDestFilePathName;
    myFileSize = aFileSize;
    mySrcFilePathName = aSrcFilePathName;
    myIsDirctory = anIsDirectory;
    myLocatorString = aLocatorString;
  } // InstallLM_Container()
  
  /**
   * Leaves the checksum and file size at their defaults and the directory flag false, so a caller
   * must set the checksum and size afterwards if they matter.
   */
  public InstallLM_Container(String aDirectory,
                             String aSrcFilePathName,
                             String aDestFilePathName,
                             String aLocatorString) {
    if (UpgradeTrace.valid(getClass(), 25)) {
      UpgradeTrace.debug(getClass(), 25, 
                          "InstallLM_Container(String aDirectory, " +
                          "String aSrcFilePathName, String aDestFilePathName, " +
                          "String aLocatorString)", 
                          "aDirectory: " + aDirectory +
                          "\n	aSrcFilePathName: " + aSrcFilePathName +
                          "\n	aDestFilePathName: " + aDestFilePathName +
                          "\n	aLocatorString: " + aLocatorString);
    }
    myDirectory = aDirectory;
    myDestFilePathName = aDestFilePathName;
    mySrcFilePathName = aSrcFilePathName;
    myLocatorString = aLocatorString;    
  }
  
  /**
   * Like the four-argument form, but the locator string also stays null, and there is no setter to
   * fill it in later.
   */
  public InstallLM_Container(String aDirectory,
                             String aSrcFilePathName,
                             String aDestFilePathName) {
    if (UpgradeTrace.valid(getClass(), 25)) {
      UpgradeTrace.debug(getClass(), 25, 
                          "InstallLM_Container(String aDirectory, " +
                          "String aSrcFilePathName, String aDestFilePathName)", 
                          "aDirectory: " + aDirectory +
                          "\n	aSrcFilePathName: " + aSrcFilePathName +
                          "\n	aDestFilePathName: " + aDestFilePathName);
    }
    myDirectory = aDirectory;
    myDestFilePathName = aDestFilePathName;
    mySrcFilePathName = aSrcFilePathName; 
  }
  
  /**
   * Gets the Checksum attribute of the InstallLM_Container object
   *
   * @return   The Checksum value
   */
  public String getChecksum( ) {

    // Every accessor that traces is gated the same way, so a call adds no output unless level 25
    // is enabled.
    if (UpgradeTrace.valid(getClass(), 25)) {
      UpgradeTrace.debug(getClass(), 25, 
                          "getChecksum ()");
    }
    return myChecksum;
  }

  /**
   * Gets the Directory attribute of the InstallLM_Container object
   * 
   * @return       The Directory value
   */
  public String getDirectory( ) {

    if (UpgradeTrace.valid(getClass(), 25)) {
      UpgradeTrace.debug(getClass(), 25, 
                          "getDirectory ()");
    }
    return myDirectory;
  }

  /**
   * Tells whether the InstallLM_Container object describes a directory
   * 
   * @return       true if it is a directory
   */
  public boolean isDirectory( ) {
    return myIsDirctory;
  }

  /**
   * Gets the DestFilePathName attribute of the InstallLM_Container object
   * 
   * @return       The DestFilePathName value
   */
  public String getDestFilePathName() {
    if (UpgradeTrace.valid(getClass(), 25)) {
      UpgradeTrace.debug(getClass(), 25, 
                          "getDestFilePathName ()",
                          "myDestFilePathName: " + myDestFilePathName);
    }
    return myDestFilePathName;
  } // getDestFilePathName 

  /**
   * Gets the FileSize attribute of the InstallLM_Container object
   * 
   * @return   The FileSize value
   */
  public int getFileSize( ) {

    if (UpgradeTrace.valid(getClass(), 25)) {
      UpgradeTrace.debug(getClass(), 25, 
                          "getFileSize ()");
    }
    return myFileSize;
  }
 
  /**
   * Gets the locator String
   * 
   * @return   The locator string
   */
  public String getLocatorString() {
    // May return null for objects built with the three-argument constructor, since the locator
    // string is never set there.
    if (UpgradeTrace.valid(getClass(), 25)) {
      UpgradeTrace.debug(getClass(), 25, 
                          "getLocatorString()");
    }
    return myLocatorString;
  }
  
  /**
   * Gets the SrcFilePathName attribute of the InstallLM_Container object
   * 
   * @return   The SrcFilePathName value
   */
  public String getSrcFilePathName( ) {

    if (UpgradeTrace.valid(getClass(), 25)) {
      UpgradeTrace.debug(getClass(), 25, 
                          "getSrcFilePathName ()");
    }
    return mySrcFilePathName;
  }

  /**
   * Sets the Checksum attribute of the InstallLM_Container object
   * 
   * @param aChecksum  The new Checksum value
   */
  public void setChecksum( String aChecksum ) {

    // The trace label names an int parameter, but the value stored is the String passed in.
    if (UpgradeTrace.valid(getClass(), 25)) {
      UpgradeTrace.debug(getClass(), 25, 
                          "setChecksum(int aChecksum)", 
                          "aChecksum: " + aChecksum);
    }
    myChecksum = aChecksum;
  }

  /**
   * Sets the Directory attribute of the InstallLM_Container object
   * 
   * @param aDirectory  The new Directory value
   */
  public void setDirectory( String aDirectory ) {

    if (UpgradeTrace.valid(getClass(), 25)) {
      UpgradeTrace.debug(getClass(), 25, 
                          "setDirectory(String aDirectory)", 
                          "aDirectory: " + aDirectory);
    }
    myDirectory = aDirectory;
  }

  /**
   * Sets the DestFilePathName attribute of the InstallLM_Container object
   * 
   * @param aDestFilePathName  The new DestFilePathName value
   */
  public void setDestFilePathName(String  aDestFilePathName) {

    if (UpgradeTrace.valid(getClass(), 25)) {
      UpgradeTrace.debug(getClass(), 25, 
                          "setDestFilePathName(String aDestFilePathName)", 
                          "aDestFilePathName: " + aDestFilePathName);
    }
    myDestFilePathName = aDestFilePathName;
  }

  /**
   * Sets the FileSize attribute of the InstallLM_Container object
   * 
   * @param aFileSize  The new FileSize value
   */
  public void setFileSize( int aFileSize ) {

    if (UpgradeTrace.valid(getClass(), 25)) {
      UpgradeTrace.debug(getClass(), 25, 
                          "setFileSize(int aFileSize)", 
                          "aFileSize: " + aFileSize);
    }
    myFileSize = aFileSize;
  }

  /**
   * Sets the SrcFilePathName attribute of the InstallLM_Container object
   * 
   * @param aSrcFilePathName  The new SrcFilePathName value
   */
  public void setSrcFilePathName( String aSrcFilePathName ) {

    if (UpgradeTrace.valid(getClass(), 25)) {
      UpgradeTrace.debug(getClass(), 25, 
                          "setSrcFilePathName(String aSrcFilePathName)", 
                          "aSrcFilePathName: " + aSrcFilePathName);
    }
    mySrcFilePathName = aSrcFilePathName;
  }

  /**
   * Get a readable String representation of a InstallLM_Container.
   * 
   * @return a readable String representation of the InstallLM_Container
   */
  public String toString() {
    // Leaves out the locator string and the directory flag, so two objects that print the same may
    // still differ in those fields.
    return   "\n	myChecksum: " + myChecksum + 
             "\n	myDirectory: " + myDirectory +
             "\n	myDestFilePathName: " + myDestFilePathName +
             "\n	myFileSize: " + myFileSize +
             "\n	mySrcFilePathName: " + mySrcFilePathName;
  }
} // InstallLM_Container
