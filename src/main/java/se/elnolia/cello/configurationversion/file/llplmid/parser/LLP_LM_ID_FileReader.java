/*
 * Reads the LLP.LMID file of a directory and turns its first line into an LLP_LMID_Container.
 * readFile opens the file, rejects it when no bytes are available, reads one line and hands it to
 * parseCoreMPs. That method splits the line on spaces, requires exactly five tokens and takes the
 * second, fourth and fifth as subrack number, slot A and slot B. Any failure on the way is
 * reported as a ConfigurationVersionException, and the stream is closed in the finally block
 * whenever it was opened.
 */
package se.elnolia.cello.configurationversion.file.llplmid.parser;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.util.StringTokenizer;

import se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException;
import se.elnolia.cello.upgradepackage.trace.Trace;

public class LLP_LM_ID_FileReader
{
    
  public LLP_LM_ID_FileReader()
  {
      if ( Trace.valid( getClass(), 20 ) )
      {
          Trace.debug( getClass(), 20,
                       "LLP_LM_ID_FileReader()" );
      }
  }
  
  
  public LLP_LMID_Container readFile( String aDirPath ) throws ConfigurationVersionException
  {
      if ( Trace.valid( getClass(), 20 ) )
      {
          Trace.debug( getClass(), 20,
                       "readFile(String aDirPath)", "aDirPath: " + aDirPath );
      }
      
      
      // The file name is fixed; only the directory varies between calls.
      String theFilePath = aDirPath + "/" + "LLP.LMID";    
      
      
      //-- Read the file
      DataInputStream theStream = null;
      try
      {
          FileInputStream theFIS = new FileInputStream( theFilePath );
          theStream = new DataInputStream( theFIS );
          
          
          //-- Nothing available means the file is empty
          int theFirstByte = theStream.available();
                        
          // A zero count from available() is taken as an empty file and rejected before any line
          // is read.
          if( theFirstByte == 0 )
          {
              throw new ConfigurationVersionException( 
                                      ( this.getClass( ) ).getName( ) +
                                      "readFile(String aDirPath)" +
                                      "\n\tNo CORE MP information is found in the given LLP.LMID file.(Empty file)" +
                                      "\n\ttheFilePath: " + theFilePath );
          } 
          
          
          
          // Only the first line is parsed; any later lines in the file are ignored.
          String lineOfText = theStream.readLine();

          return parseCoreMPs( lineOfText );
          
      }
      catch ( ConfigurationVersionException ex )
      {
          // Rethrown as is so that messages already built here or in parseCoreMPs are not wrapped
          // again by the Throwable catch below.
          throw ex;
      }
      catch ( Throwable t )
      {
          // Any other failure, such as a missing or unreadable file, is wrapped with the path and
          // the throwable's text.
          throw new ConfigurationVersionException( 
                              ( this.getClass( ) ).getName( ) +
                              "readFile(String aDirPath)" +
                              "\n\tThrowable caugth when trying to read LLP.LMID file." +
                              "\n\ttheFilePath: " + theFilePath +
                              "\n\ttThrowable data: " + t.toString() );
      }
      finally
      {
          // The stream stays null when opening the file failed, so there is nothing to close; a
          // failed close is only logged as a warning so it does not replace the returned container
          // or the exception already thrown.
          if ( theStream != null )
          {
              try
              {
                  theStream.close();
              }
              catch ( Throwable e )
              {
                  Trace.warning( getClass(), "readFile(String aFilePath)", 
                                 "Throwable caugth when trying to close the stream," + "\n\t" + 
                                 "theFilePath: " + theFilePath + 
                                 "\n\tException: " + e );
              }
          }
      }
      
  }
  
  
  
  
  private LLP_LMID_Container parseCoreMPs( String aLineOfData ) throws ConfigurationVersionException
  {
      if ( Trace.valid( getClass(), 20 ) )
      {
          Trace.debug( getClass(), 20,
                       "parseCoreMPs(String aLineOfData)", "aLineOfData: " + aLineOfData ); 
      }
      
      try
      {
          String theCoreMP_SlotAStr = null; 
          String theCoreMP_SlotBStr = null;
          String theMainSubrackNumberStr = null;
          
          
          //-- Break the given line into tokens
          StringTokenizer theTokenizer = new StringTokenizer( aLineOfData, " " );

          
          //-- Check the number of fields in a line
          if ( theTokenizer.countTokens() != 5 )
          {
              // StringTokenizer merges runs of spaces but does not split on tabs, so the line must
              // hold exactly five space-separated fields to get past this check.
              throw new ConfigurationVersionException( 
                      ( this.getClass( ) ).getName( ) +
                      "\n\tstoreLineData(String aLineOfData)" +
                      "\n\tThe LLP.LMID file contains unexpected number of data fields in a line." +
                      "\n\taLineOfData: " + aLineOfData +
                      "\n\tnoOfTokens: " + theTokenizer.countTokens() );
          }
          
          
          // The first and third fields are skipped; only the second, fourth and fifth are used.
          theTokenizer.nextToken();
          
          theMainSubrackNumberStr = theTokenizer.nextToken();
          
          theTokenizer.nextToken();
          
          theCoreMP_SlotAStr = theTokenizer.nextToken();
          theCoreMP_SlotBStr = theTokenizer.nextToken();
          
          // The arguments go in the order slot A, slot B, subrack, unlike the token order; for
          // example the line "a 2 b 3 65535" gives slot A 3, slot B -1 and subrack 2. A
          // non-numeric field makes parseInt throw, which the Throwable catch below wraps.
          return new LLP_LMID_Container( Integer.parseInt( theCoreMP_SlotAStr ), 
                                         Integer.parseInt( theCoreMP_SlotBStr ) , 
                                         Integer.parseInt( theMainSubrackNumberStr ) );
         
      }
      catch ( ConfigurationVersionException e )//Does not have to catch every data store exception and put it into another one!
      {
          // Rethrown unchanged so the field-count message reaches the caller without an extra
          // wrapping layer.
          throw e;
      }  
      catch ( Throwable t )
      {
          // Any other failure while parsing, including a null line or a non-numeric field, is
          // wrapped together with the line that caused it.
          throw new ConfigurationVersionException( 
                  ( this.getClass( ) ).getName( ) +
                  "\n\tparseCoreMPs(String aLineOfData)" +
                  "\n\tThrowable caugth," + 
                  "\n\taLineOfData: " + aLineOfData + 
                  "\n\ttThrowable data: " + t.toString() );
      }
      
  }
  
  

}// End of LLP_LM_ID_FileReader
