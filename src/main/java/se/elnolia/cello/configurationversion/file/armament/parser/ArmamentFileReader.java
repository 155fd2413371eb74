package se.elnolia.cello.configurationversion.file.armament.parser;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.util.Collection;
import java.util.HashSet;
import java.util.StringTokenizer;

import se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException;
import se.elnolia.cello.su.froproxy.cv.interfaces.CelloCvArmaInfo;
import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 * This class retrieves a Collection of CelloCvArmaInfo.
 */

public class ArmamentFileReader
{

  /**
   * A Collection of type CelloCvArmaInfo.
   * 
   */
  private Collection myCelloCvArmaInfos = new HashSet();

  /**
   * A storage to make sure that no duplicate data is stored.
   */
  private HashSet myStoredArmaInfo = null;

  /**
   * Creates a reader for the ARMAMENT file.
   */
  public ArmamentFileReader()
  {

    if ( Trace.valid( this.getClass(), Trace.ConfigurationVersionMethodCall_20 ) )
    {
      Trace.debug( this.getClass(), Trace.ConfigurationVersionMethodCall_20,
          "ArmamentFileReader()" );
    }// End of if ( Trace.valid( this.getClass(), 20 ) ) for debug information
  }// End of ArmamentFileReader()

  /**
   * Gets myCelloCvArmaInfos.
   * 
   * @return A Collection.
   */
  public Collection getCelloCvArmaInfo()
  {
    // Returns the same collection that readFile fills, so callers see later reads too, since the
    // collection is never cleared between calls.
    return myCelloCvArmaInfos;
  }

  /**
   * Retrieve the Collection of CelloCvArmaInfo.
   * 
   * @param aDirPath
   * @return
   * @throws ConfigurationVersionException
   */
  public Collection readFile( String aDirPath )
      throws ConfigurationVersionException
  {
    if ( Trace.valid( this.getClass(), Trace.ConfigurationVersionMethodCall_20 ) )
    {
      Trace.debug( this.getClass(), Trace.ConfigurationVersionMethodCall_20,
          "readFile(String aDirPath)", "aDirPath: " + aDirPath );
    }
    // End of if ( Trace.valid( this.getClass(), 20 ) ) for debug information

    myStoredArmaInfo = new HashSet();

    /*
     * To make it possible to acquire the file path.
     */
    String theFilePath = aDirPath + '/' + "ARMAMENT";

    // Kept outside the try so the finally block can close it; it stays null when opening the file
    // fails.
    DataInputStream theInputStream = null;
    try
    {

      /*
       * Create the stream readers, create a FileInputStream to make it
       * possible to read data from file.
       */
      FileInputStream theFileInputStream = new FileInputStream( theFilePath );

      /*
       * Create a DataInputStream to read data from the InputStream.
       */
      theInputStream = new DataInputStream( theFileInputStream );

      // The loop ends when available() reports zero, so an empty file yields no lines and an empty
      // collection.
      String theLine = null;

      /*
       * To check if the file is empty or not.
       */
      while ( theInputStream.available() != 0 )
      {

        /*
         * Read through the whole ARMAMENT file, line by line.
         */
        theLine = theInputStream.readLine();

        /*
         * Stores and verifies data now.
         */
        storeLineData( theLine );

      }// End of while ...

      /*
       * Only try to print data to trace if we know that trace have been turned
       * on.
       */
      if ( Trace.valid( this.getClass(), Trace.ConfigurationVersionMethodCall_20 ) )
      {
        Trace.debug( this.getClass(),
            Trace.ConfigurationVersionMethodCall_20,
            "readFile(String aDirPath)",
            "Returning myCelloCvArmaInfos: " + myCelloCvArmaInfos );
      }

    }
    catch ( ConfigurationVersionException e )
    {

      /*
       * Just forwards the exception, since we already have information about
       * it.
       */
      throw e;

    }
    catch ( Throwable t )
    {

      // Every failure other than a line error, including a missing file, is wrapped with the file
      // path so the caller gets one exception type.
      throw new ConfigurationVersionException( this.getClass().getName()
          + "\n\treadFile(String aDirPath)" + "\n\t" + "Throwable caugth," 
          + "\n\ttheFilePath: " + theFilePath
          + "\n\ttThrowable data: "
          + t );

    }
    finally
    {
      // Null here means the file was never opened, so there is nothing to close.
      if ( theInputStream != null )
      {
        try
        {
          theInputStream.close(); // Closes this input stream from parser
        }
        catch ( Throwable t )
        {
          // A failed close is only traced, so data already read is still returned.
          Trace.warning( this.getClass(), "readFile(String aDirPath)", "Throwable caugth when trying to close the stream," 
              + "\n\ttheFilePath: " + theFilePath 
              + "\n\tException: " + t );

        }
      }
      // End of finally for the closing of the theInputStream
    }// End of finally

    // The same instance field is returned, so entries from earlier calls stay in it; only the
    // duplicate check set is reset per call.
    return myCelloCvArmaInfos;

  }// End of readFile( String aDirPath )

  /**
   * Stores lineData in a CelloCvArmaInfo, then it is stored in
   * myCelloCvArmaInfos.
   * 
   * @param aLineOfData
   * @throws ConfigurationVersionException
   */
  private void storeLineData( String aLineOfData )
      throws ConfigurationVersionException
  {
    if ( Trace.valid( this.getClass(), Trace.ConfigurationVersionMethodCall_23 ) )
    {
      Trace.debug( this.getClass(), Trace.ConfigurationVersionMethodCall_23,
          "storeLineData(String aLineOfData)",
          "aLineOfData: " + aLineOfData );
    }

    // Each line must hold at least five comma-separated fields: instance id, load class, product
    // number, revision and heap size. Fields after the fifth are ignored.
    CelloCvArmaInfo theArmaInfo = null;
    // A missing field, a non-numeric number or a null line throws, and the catch below turns it
    // into a ConfigurationVersionException. Parsing of the file stops at that line.
    try
    {

      /*
       * To get access to the correct data, retrieve the different parts
       * built up thru StringTokenizer.
       */
      StringTokenizer theTokenizedLine = new StringTokenizer( aLineOfData,
          "," );

      /*
       * Retrieves first part of the line.
       */
      int theInstanceId = Integer.parseInt( theTokenizedLine.nextToken() );

      /*
       * Retrieves second part of the line.
       */
      int theProgramLoadClass = Integer
          .parseInt( theTokenizedLine.nextToken() );

      /*
       * Handles the special case that the loadclass will be 28 but for some
       * reason it is set to 0 in the file.
       */
      if ( theProgramLoadClass == 0 )
      {
        // The 0 to 28 mapping runs before the duplicate key is built, so "5,0" and "5,28" count as
        // the same entry.
        theProgramLoadClass = 28;
      }

      /*
       * Retrieves third part of the line, the Product Number.
       */
      String theProductNumberAndRevision = theTokenizedLine.nextToken();

      /*
       * Retrieves fourth part of the line.
       */
      String theRevision = theTokenizedLine.nextToken();

      /*
       * Retrieves fifth part of the line.
       */
      int theMaxHeapSize = Integer.parseInt( theTokenizedLine.nextToken() );

      /*
       * The theInstanceId, theProgramLoadClass are stored in myStoredArmaInfo
       * as a String to avoid duplicates of data.
       */
      if ( myStoredArmaInfo.add( theInstanceId + ","
          + theProgramLoadClass ) )
      {
        // Only the first line for a given instance id and load class pair is kept. For example, of
        // "3,28,A,R1,100" and "3,28,B,R2,200" only the first is stored.
        theArmaInfo = new CelloCvArmaInfo( theInstanceId, theProgramLoadClass, theMaxHeapSize,
            theProductNumberAndRevision, theRevision );

        /*
         * Add the new data for this Armament file element to the CelloCvArmaInfo collection.
         */
        myCelloCvArmaInfos.add( theArmaInfo );
      }
    }// End of try

    catch ( Throwable t )
    {

      // The failing line text is put in the message so the bad record can be found in the file.
      throw new ConfigurationVersionException( this.getClass().getName()
          + "\n\tstoreLineData(String aLineOfData)" + "\n\t" + "Throwable caugth,"      
          + "\n\taLineOfData: " + aLineOfData
          + "\n\ttThrowable data: " + t.toString() );
      
    }

  }// End of storeLineData( String aLineOfData )

}// End of public class ArmamentFileReader
