package se.elnolia.cello.sudom.util.datacontainer;

import se.elnolia.cello.mao.UpgradeTrace;

/**
 * Holds the source root path and the default load module path for one install, both stored exactly
 * as given, null included.
 */
public class InstallUpContainer  {

  // Instance member data
  private String             mySrcRootPath = null;
  private String             mySrcDefaultLmPath = null;


  /**
   * Constructor
   * 
   */
  public InstallUpContainer(String aSourceRootPath, 
                            String aSourceDefaultLoadModulePath)
  {    
    // This class traces only in its constructor and in toString; its getters and setters are
    // plain.
    if (UpgradeTrace.valid(getClass(), 25)) {
      UpgradeTrace.debug(getClass(), 25, 
                          "InstallUpContainer(String aSourceRootPath, " +
                          "String aSourceDefaultLoadModulePath)",
                          "aSourceRootPath: " + aSourceRootPath +
                          "\n	aSourceDefaultLoadModulePath: " + 
                          aSourceDefaultLoadModulePath);
    }
    mySrcRootPath = aSourceRootPath;
    mySrcDefaultLmPath = aSourceDefaultLoadModulePath;
  }

  /**
   * Gets the SrcRootPath attribute of the InstallUpContainer object
   * 
   * @return   The SrcRootPath value
   */
  public String getSrcRootPath( ) {
    return mySrcRootPath;
  }

  /**
   * Gets the SrcDefaultLmPath attribute of the InstallUpContainer object
   * 
   * @return   The SrcDefaultLmPath value
   */
  public String getSrcDefaultLmPath( ) {
    return mySrcDefaultLmPath;
  }

  
  /**
   * Sets the SrcRootPath attribute of the InstallUpContainer object
   * 
   * @param aSourceRootPath  The new SourceRootPath value
   */
  public void setSrcRootPath( String aSourceRootPath ) {
    mySrcRootPath = aSourceRootPath;
  }

  /**
   * Sets the SrcDefaultLmPath attribute of the InstallUpContainer object
   * 
   * @param aSourceDefaultLoadModulePath  The new SrcDefaultLmPath value
   */
  public void setSrcDefaultLmPath( String aSourceDefaultLoadModulePath ) {
    mySrcDefaultLmPath = aSourceDefaultLoadModulePath;
  }

  /**
   * Get a readable String representation of a InstallUpContainer.
   * 
   * @return a readable String representation of the InstallUpContainer
   */
  public String toString() {
    // Because of this trace, printing the object in a level 25 trace message writes a second trace
    // line.
    if (UpgradeTrace.valid(getClass(), 25)) {
      UpgradeTrace.debug(getClass(), 25, 
                          "toString ()");
    }
    return   "\n	mySrcRootPath = " + mySrcRootPath + 
             "\n	mySrcDefaultLmPath = " + mySrcDefaultLmPath;
  }
}
