/*
 * Copies one file to another with plain byte streams and reports every problem as a line in a
 * MsgBuffer instead of throwing. copy first runs okToCopyFiles, which checks the source and
 * destination and may create an empty destination file. Only when all those checks pass does copy
 * stream the bytes across.
 */
package se.elnolia.security.empatcher;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Copy files using FileStreams, compatible with Java 1.4.
 */
public class Java14FileCopy
{
   /** The number of bytes that are read between two writes to the destination */
   private static final int BUFFER_SIZE = 4096;

   /**
    * Runs every check even after one fails, so the log lists all problems at once; any failed
    * check makes the result false.
    */
   private static boolean okToCopyFiles(File sourceFile, File destFile, MsgBuffer problemLog) {  

      boolean result = true;
      
      if (!sourceFile.exists()) {
         result = false;
         problemLog.nl().print("no such source file: "+sourceFile.getAbsolutePath());
      }
      
      if (!sourceFile.isFile()) {
    	 problemLog.nl().print("can not copy a directory: "+sourceFile.getAbsolutePath());
         result = false;
      }
     
      if (!sourceFile.canRead()) {
    	 problemLog.nl().print("source file is not readable: "+sourceFile.getAbsolutePath());
         result = false;
      }
     
      // The absolute form is used because getParentFile returns null for a bare file name with
      // no directory part.
      if (!destFile.getAbsoluteFile().getParentFile().isDirectory()) {
    	 problemLog.nl().print("no target directory for target file: "+destFile.getAbsolutePath());
         result = false;
      }
      else if (!destFile.getAbsoluteFile().getParentFile().canWrite()) {
     	 problemLog.nl().print("the target directory isn't writable for target file: "+destFile.getAbsolutePath());
        result = false;
      }
      
      // The destination is created here as an empty file so that the canWrite check below, which
      // is false for a missing file, tests the file itself. The empty file stays behind even if
      // another check fails.
      if (!destFile.exists()) {
         try {
            destFile.createNewFile();
         }
         catch (IOException e) {
       	 problemLog.nl().print("could not create: "+destFile.getAbsolutePath());
            result = false;
         }
      }
      
      if (!destFile.canWrite()) {
    	 problemLog.nl().print("can not write to destination: "+destFile.getAbsolutePath());
         result = false;
      }

      return( result );
   }

   /**
    * Returns the log rather than a success flag, so callers judge success separately, as
    * writeLauncher does by checking that the destination is a file.
    */
   public static MsgBuffer copy(File sourceFile, File destFile) { 

      MsgBuffer problemLog = new MsgBuffer();
      problemLog.setIndent("      ");
	
      if (!okToCopyFiles(sourceFile, destFile, problemLog)) {
    	  return( problemLog );
      }

      FileInputStream from = null;
      FileOutputStream to = null;
      try {
         from = new FileInputStream(sourceFile);
         // FileOutputStream truncates an existing destination, so the copy replaces its content
         // rather than appending to it.
         to = new FileOutputStream(destFile);
         byte[] buffer = new byte[ BUFFER_SIZE ];
         int bytes_read;
         // read returns -1 only at end of file. Each write passes bytes_read because a read may
         // fill only part of the 4096-byte buffer.
         while((bytes_read = from.read(buffer)) != -1) {
            to.write(buffer, 0, bytes_read); 
         }
      } 
      catch (FileNotFoundException e) {
    	  problemLog.nl().print("Could not find the file");
    	  e.printStackTrace();
      }
      catch (IOException e) {   
    	  problemLog.nl().print("Could not copy the file "+sourceFile.getAbsolutePath());
         e.printStackTrace();
      } 
      finally{
         // Each stream is closed on its own and close errors are ignored, so a failing close of
         // the input still lets the output be closed.
         if (from != null) {
            try { from.close(); } catch (IOException e) {}
         }
         if (to != null) {
            try { to.close();   } catch (IOException e) {}
         }
      }
    
      return( problemLog );
   }
}
