package se.elnolia.cello.configurationversion.file.armament.parser;

import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 * This class is an immutable holder of one program's armament values. The -1 field defaults are
 * overwritten by the only constructor.
 */
public class ProgramInfoContainer
{
  private int myHeapSize = -1;

  private int myInstanceID = -1;

  private int myPoolSize = -1;

  private String myProductNumberAndRevision = null;

  private int myProgramLoadClass = -1;

  
  /**
   * Sets up a container class for Armament information needed for a program.
   */
  public ProgramInfoContainer( int anInstanceID, String aProductNumberAndRevision,
      int aProgramLoadClass, int aHeapSize, int aPoolSize )
  {
    if ( Trace.valid( this.getClass(), Trace.ConfigurationVersionMethodCall_20 ) )
    {
      Trace.debug( this.getClass(), Trace.ConfigurationVersionMethodCall_20,
          "ProgramInfoContainer(int anInstanceID, String aProductNumberAndRevision, int aProgramLoadClass, int aHeapSize, int aPoolSize)",
          "anInstanceID: " + anInstanceID + "\n\taProductNumberAndRevision: " + aProductNumberAndRevision
              + "\n\taHeapSize: " + aHeapSize + "\n\taPoolSize: " + aPoolSize
              + "\n\taProgramLoadClass: " + aProgramLoadClass );
    }

    // Values are stored as given, with no range or null checks, so a null product number or
    // negative sizes pass through.
    this.myInstanceID = anInstanceID;

    this.myProductNumberAndRevision = aProductNumberAndRevision;

    this.myHeapSize = aHeapSize;

    this.myPoolSize = aPoolSize;
    
    this.myProgramLoadClass = aProgramLoadClass;    

  }// End of ProgramInfoContainer(int anInstanceID, String
  // aProductNumberAndRevision,
  // int aProgramLoadClass, int aHeapSize,
  // int aPoolSize)

  /**
   * Returns the program heap size.
   */
  public int getHeapSize()
  {
    return this.myHeapSize;
  } // End of public int getHeapSize()

  /**
   * Returns the program instance id.
   */
  public int getInstanceID()
  {
    return this.myInstanceID;
  } // End of public int getInstanceID()

  /**
   * Returns the program pool size.
   */
  public int getPoolSize()
  {
    return this.myPoolSize;
  } // End of public int getPoolSize()

  /**
   * Returns the program product number and revision.
   */
  public String getProductNumberAndRevision()
  {
    return this.myProductNumberAndRevision;
  } // End of public String getProductNumberAndRevision()

  /**
   * Returns the ProgramLoadClass.
   */
  public int getProgramLoadClass()
  {
    return this.myProgramLoadClass;
  } // End of public int getProgramLoadClass()

  /**
   * Return data stored in this class in a descriptive format for traces.
   */
  public String toString()
  {
    // This output starts with blank lines so it stands apart when concatenated into trace
    // messages.
    return "\n\n\n\t" + "myInstanceID: " + myInstanceID
        + "\n\t"
        + "myProductNumberAndRevision: " + myProductNumberAndRevision
        + "\n\t" + "myHeapSize: "
        + myHeapSize + "\n\t"
        + "myPoolSize: " + myPoolSize + "\n\t" 
        + "myProgramLoadClass: " + myProgramLoadClass;
  }// End of public String toString()

}// End of public class ProgramInfoContainer
