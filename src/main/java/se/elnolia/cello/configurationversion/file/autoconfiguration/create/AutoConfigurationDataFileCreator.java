/*
 * Writes an auto configuration XML file: createFile turns the version text into an Integer for an
 * AutoConfigurationProxy, optionally adds the five header comments that explain the allowed mode
 * values, sets the mode, and prints the proxy into a file in aDirPath named by
 * BackupRestoreDataHandler's current file name. Any failure along the way is traced and rethrown
 * as AutoConfigurationDataFileCreatorException. The stream is closed in finally whether or not
 * writing succeeded, and the absolute file path is returned on success.
 */
package se.elnolia.cello.configurationversion.file.autoconfiguration.create;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

import se.elnolia.cello.configurationversion.file.autoconfiguration.proxy.AutoConfigurationProxy;
import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreDataHandler;
import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 * Creates an Auto Configuration xml file.
 */
public class AutoConfigurationDataFileCreator
{
  /**
   * Holds comments about the auto configuration mode setting
   */
  private String[] HeaderComments = {
      "The mode value indicates selected auto configuration state.",
      "Allowed values are \"on\", \"off\" or \"asConfigured\".",
      "\"on\" means that auto configuration shall be turned on.",
      "\"off\" means that auto configuration shall be turned off.",
      "\"asConfigured\" means that the auto configuration state of the starting cv is used." };

  public AutoConfigurationDataFileCreator()
  {
    if ( Trace.valid( getClass(), Trace.ConfigurationVersionMethodCall_20 ) )
    {
      Trace.debug( getClass(), Trace.ConfigurationVersionMethodCall_20,
          "AutoConfigurationDataFileCreator()" );
    }

  }// End of public AutoConfigurationDataFileCreator()

  /**
   * @param aVersion
   * @param aDirPath
   * @param aMode
   * @param anIsCommentsToBeAdded
   * @return the absolute path of the created file
   * @throws AutoConfigurationDataFileCreatorException
   */
  public String createFile( String aVersion, String aDirPath, String aMode,
      boolean anIsCommentsToBeAdded )
      throws AutoConfigurationDataFileCreatorException
  {
    if ( Trace.valid( getClass(), Trace.ConfigurationVersionMethodCall_20 ) )
    {
      Trace.debug( getClass(), Trace.ConfigurationVersionMethodCall_20,
          "createFile(String aVersion, String aDirPath, String aMode, String aComment) ",
          "\n\taVersion: " + aVersion + "\n\taDirPath: " + aDirPath
              + "\n\taMode: " + aMode + "\n\tanIsCommentsToBeAdded: "
              + anIsCommentsToBeAdded );
    }

    PrintStream thePrintStream = null;
    try
    {

      // new Integer throws NumberFormatException for a null or non-numeric version, e.g. "1" works
      // but "1.0" fails; the catch below wraps it.
      AutoConfigurationProxy theAutoConfigurationProxy = new AutoConfigurationProxy( new Integer( aVersion ));

      // When false, the written file carries no explanation of the mode values.
      if ( anIsCommentsToBeAdded )
      {
        for ( int i = 0; i < HeaderComments.length; i++ )
        {
          theAutoConfigurationProxy.addCommentToSettingElement( HeaderComments[i] );
        }// End of for ( int i = 0; i < HeaderComments.length; i++ )
      }
      theAutoConfigurationProxy.setMode( aMode );

      // The path is joined with no separator, so aDirPath must end with one: "/cv" plus "name.xml"
      // gives "/cvname.xml", not "/cv/name.xml".
      File theAutoConfigFile = new File( aDirPath
          + BackupRestoreDataHandler.instance().getCurrentFileName() );

      // An existing file at this path is overwritten; a missing directory throws here, before any
      // output is produced.
      thePrintStream = new PrintStream( new FileOutputStream(
          theAutoConfigFile ) );

      theAutoConfigurationProxy.print( thePrintStream );

      // checkError flushes the stream and reports any write failure the PrintStream kept back.
      if ( thePrintStream.checkError() )
      {
        // Thrown so the catch below treats a failed write like any other failure and no path is
        // returned for a partly written file.
        throw new IOException( "Writing the auto configuration file failed: "
            + theAutoConfigFile.getAbsolutePath() );
      }

      // The finally block still closes the stream after this return value is computed.
      return theAutoConfigFile.getAbsolutePath();
    }
    catch ( Throwable t )
    {
      Trace.error( getClass(),
          "createFile(String aVersion, String aDirPath, String aMode, String aComment) ", "Throwable caught,"
              + "\n\tThrowable: " + t + "\n\tThrowable data:" + t.toString()
              + "\n\taVersion: " + aVersion + "\n\taDirPath: " + aDirPath
              + "\n\taMode: " + aMode + "\n\tanIsCommentsToBeAdded: "
              + anIsCommentsToBeAdded );

      // Because Throwable is caught, runtime errors also surface as this exception; the cause is
      // kept only as text in the message.
      throw new AutoConfigurationDataFileCreatorException( "This class: "
          + getClass().getName()
          + "\n\tcreateFile(String aVersion, String aDirPath, String aMode, String aComment) "
          + "\n\tThrowable caught," + "\n\tThrowable: " + t
          + "\n\tThrowable data:" + t.toString() + "\n\taVersion: "
          + aVersion + "\n\taDirPath: " + aDirPath + "\n\taMode: " + aMode
          + "\n\tanIsCommentsToBeAdded: " + anIsCommentsToBeAdded );
    }// End of catch( Throwable t )
    finally
    {

      // Close failures are only traced, so they never replace the returned path or the exception
      // thrown from the catch.
      try
      {
        // The stream is still null when the failure came earlier, e.g. from a bad version.
        if ( thePrintStream != null )
        {
          thePrintStream.close();
        }
      }
      catch ( Throwable t )
      {
        Trace
            .error(
                getClass(),
                "createFile(String aVersion, String aDirPath, String aMode, String aComment) ",
                "An error occured when trying to close the handle to the auto configuration file. "
                    + "\n\tThrowable data: " + t.toString(), t );

      }// End of catch ( Throwable t )

    }// End of finally

  }// End of public String createFile( String aVersion, String aDirPath, String aMode, boolean anIsCommentsToBeAdded )

}// End of public class AutoConfigurationDataFileCreator
