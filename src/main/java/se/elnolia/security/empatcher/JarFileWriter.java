/*
 * Copies the jar that this class was loaded from into one or more target directories, replacing
 * any launcher.jar already there. The source path and its MD5 hex digest are worked out once per
 * instance, at construction. writeLaunchers walks the target directories and calls writeLauncher
 * for each one. writeLauncher copies through Java14FileCopy to a temporary .EmPatcher.new file,
 * checks the digest, backs up or deletes the old file and renames the temporary file into place.
 * Problems are gathered in MsgBuffer objects and returned as text, while failures inside
 * writeLauncher surface as exceptions that writeLaunchers turns into log lines.
 */
package se.elnolia.security.empatcher;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Iterator;
import java.util.SortedSet;

import se.elnolia.security.launcher.cache.CacheAccessException;
import se.elnolia.security.launcher.cache.CacheException;
import se.elnolia.security.launcher.cache.VerifyException;
import se.elnolia.security.launcher.util.EmasUtilities;

/**
 * Helper class for copying the launcher.jar file into another directory
 */
public class JarFileWriter
{
   /**
    * Used by the static lookups, which run during field initialisation, to find this class's own
    * class loader and resource name.
    */
   private static final Class THIS_CLASS = JarFileWriter.class;
   /**
    * Resolved when each instance is constructed; it is null when the jar cannot be located, which
    * writeLaunchers reports instead of copying.
    */
   private final String LAUNCHER_JAR_SOURCE = findLauncherJarFile();
   /**
    * Declared after the source path so that instance initialisation order gives it a path to hash.
    * It holds the lowercase hex digest, null when there is no source, or the exception text if
    * hashing failed.
    */
   private final String LAUNCHER_JAR_MD5SUM = (LAUNCHER_JAR_SOURCE == null) ? null : getMd5sum( new File(LAUNCHER_JAR_SOURCE) );

   /**
    * Gives callers the digest of the source jar that every copy written by writeLauncher is
    * compared against.
    */
   String getNewMd5sum()
   {
      return( LAUNCHER_JAR_MD5SUM );
   }
   
   /**
    * Each element of the set is cast to String, so each must be a directory path. A failure in one
    * directory is logged and the loop moves on to the next, and the accumulated log text is
    * returned.
    */
   public String writeLaunchers(SortedSet dirsToWriteLauncherTo)
   {
      MsgBuffer problemLog = new MsgBuffer();
      problemLog.setIndent("      ");

      if (LAUNCHER_JAR_SOURCE == null) {
    	  problemLog.nl().print("INTERNAL ERROR! Could not find launcher.jar to copy into cache!");
      }
      else
      {
	      Iterator iter = dirsToWriteLauncherTo.iterator();
	      while (iter.hasNext())
	      {
	          String directory = null;
	          try
	          {
	             directory = (String) iter.next();
	             
	             // Only on Windows, square brackets and double quotes are stripped and forward
	             // slashes become backslashes, so "[C:/cache/dir]" ends up as C:\cache\dir.
	             if (File.separatorChar == '\\') {
		             directory = directory.replaceAll("\\]", "");
		             directory = directory.replaceAll("\\[", "");
		             // The replacement holds two backslashes because replaceAll treats a single
		             // backslash in a replacement as an escape, so each slash becomes exactly one
		             // backslash.
		             directory = directory.replaceAll("/", "\\\\");
		             directory = directory.replaceAll("\"", "");
	             }                
	
	             File toFile = new File(directory, "launcher.jar");
	             // Any exception thrown here carries the failing step in its message and is turned
	             // into log lines by the catch below.
	             MsgBuffer buf = writeLauncher(toFile);
	             problemLog.append(buf);
	          }
	          catch (Exception e) {
	             problemLog.nl().print("Failed to copy launcher.jar to cache dir '"+directory + File.separator + "launcher.jar" + "'!");
	             problemLog.nl().print("   " + e.toString());
	             e.printStackTrace();
	          }
	      }
      }
      
      return( problemLog.toString() );
   }

   /**
    * This variant expects File elements rather than strings and does not compare digests. It stops
    * at the first directory it cannot create, the first temp file it fails to create or the first
    * old file it cannot remove, leaving any remaining directories untouched.
    */
   public String old_writeLaunchers(SortedSet dirsToWriteLauncherTo) {
      MsgBuffer problemLog = new MsgBuffer();
      problemLog.setIndent("      ");

      if (LAUNCHER_JAR_SOURCE == null) {
    	  problemLog.nl().print("INTERNAL ERROR! Could not find launcher.jar to copy into cache!");
    	  return problemLog.toString();
      }

      File fromFile = new File(LAUNCHER_JAR_SOURCE);
      Iterator iter = dirsToWriteLauncherTo.iterator();
      while (iter.hasNext())
      {
    	  Object objDir = null;
          try
          {
        	 objDir = iter.next();
        	 File toDir = (File)objDir;
             File toFile = new File(toDir,"launcher.jar");
             File newFile = new File(toFile.toString() + ".EmPatcher.new");
             File bakFile = new File(toFile.toString() + ".EmPatcher.bak");

             // create a new copy
             if (!toDir.isDirectory() && !toDir.mkdirs()) {
            	problemLog.nl().print("ERROR! Failed to create dir '"+toDir+"'!");
            	return( problemLog.toString() );
             }
             MsgBuffer copyProblems = Java14FileCopy.copy(fromFile, newFile);
             problemLog.append( copyProblems );
             
             if (!newFile.exists()) { // verify we created the file
            	problemLog.nl().print("ERROR! Failed to create file '"+newFile+"'!");
            	return( problemLog.toString() );
             }

             // change name of old launcher.jar file, only if .bak doesn't exist 
             if (!bakFile.exists()) { 
            	// An existing .bak is left as it is, so repeated runs keep the first backup made
            	// rather than overwriting it, and the current file is deleted instead.
            	toFile.renameTo(bakFile);
             }
             else {
            	toFile.delete();
             }

             // Add new launcher.jar file, but only if old removed
             if (!toFile.exists()) {  // verify old file is gone but otherwise, print warning
            	newFile.renameTo(toFile);
             }
             else {
            	 problemLog.nl().print("Failed to remove old file "+toFile);
            	 // deleteOnExit registers a second attempt at JVM exit in case the immediate
            	 // delete does not succeed.
            	 newFile.deleteOnExit();
            	 newFile.delete();
	             return( problemLog.toString() );            	 
             }
          }
          catch (Exception e) {
             problemLog.nl().print("Failed to copy launcher.jar to cache dir '"+objDir+"'!");
             problemLog.nl().print("   " + e.toString());
          }
      }
      return( problemLog.toString() );
   }


   
   /**
    * The steps run in a fixed order: make the parent directory, copy to the .EmPatcher.new temp
    * file beside the target, verify its MD5 against the source, move the old target aside, then
    * rename the temp file into place and make it world-readable. Checks that fail before the
    * rename return the log without replacing the target; failures from the rename step on are
    * thrown.
    */
   public MsgBuffer writeLauncher(File toFile) throws VerifyException, CacheException, IOException {
      MsgBuffer problemLog = new MsgBuffer();
      problemLog.setIndent("      ");
      
      File fromFile = new File(LAUNCHER_JAR_SOURCE);
      File newFile = new File(toFile.toString() + ".EmPatcher.new");
      File bakFile = new File(toFile.toString() + ".EmPatcher.bak");

      // Names the step in progress so that exception messages can report it. It stays empty for
      // failures before the rename, giving a message of just " failed.".
      String action = ""; // helper to generate better error messages.
      
      try {
         // Make sure dir exists for the file.
         boolean created = toFile.getParentFile().mkdirs();  // keep for next check
         // mkdirs returns false both on failure and when the directory already existed, so success
         // is judged by isDirectory instead.
         if (!toFile.getParentFile().isDirectory()) {
        	problemLog.nl().print("Failed creating directory "+toFile.getParentFile());
	        return( problemLog );
         }

         MsgBuffer copyProblems = Java14FileCopy.copy(fromFile, newFile);
         problemLog.append( copyProblems );
         
         if (!newFile.isFile()) {
        	problemLog.nl().print("Failed temp file "+newFile);
	        return( problemLog );
         }
         
         // Compares the copied bytes with the source digest. A partial or altered copy gives a
         // different hex string, and the temp file is then discarded.
         String newMd5sum = getMd5sum( newFile );
         if (!LAUNCHER_JAR_MD5SUM.equals(newMd5sum)) {
        	 problemLog.nl().print("ERROR! md5sums differ between source file and target file!");
        	 problemLog.nl().print("   Source : "+LAUNCHER_JAR_MD5SUM + " - "+LAUNCHER_JAR_SOURCE);
        	 problemLog.nl().print("   Target : "+newMd5sum + " - " + newFile);

       		 newFile.deleteOnExit();
       		 newFile.delete();

	         return( problemLog );
         }
         
         // created is true only when mkdirs made a new directory in this call, so the modes of
         // directories that already existed are left as they are.
         if (created) {
            chmodCreated(newFile); // Only needed when directory and file was created now.
         }
         
         // rename the old file
         if (!bakFile.exists()) { 
        	// The first time a target is replaced, the old file becomes the .bak. Later runs find
        	// a .bak present and just delete the old file, so the backup keeps the earliest
        	// replaced copy.
        	renameFile( toFile, bakFile );
         }
         else {
        	toFile.delete();
         }

         // delete the old existing file. If this doesn't work, stop!
         if (toFile.exists()) {
        	// Reached when neither the rename nor the delete removed the old file. The temp file
        	// is then removed and the existing target is left in place.
        	problemLog.nl().print("Failed to remove old file "+toFile);
   			newFile.deleteOnExit();
   			newFile.delete();
	        return( problemLog );
         }
         
         
         action = "Renaming the tempfile " + newFile.getName() + " to " + toFile.getName();
         // Uses the retrying rename, because a single renameTo call can return false without a
         // lasting cause.
         boolean fileRenamed = renameFile(newFile, toFile);
         if (!fileRenamed) {

        	 // This CacheException is caught by the generic handler below, which wraps it again
        	 // and deletes the temp file.
        	 throw new CacheException(action + " failed.");
         }

         action = "Setting read permission on " + toFile.getAbsolutePath();
         chmodFileForReading(toFile);
      }
      catch (VerifyException ve) {
         // Deleting the temp file before rethrowing means a failed run leaves no .EmPatcher.new
         // behind. VerifyException keeps its own type, with the failing step prefixed to the
         // message.
         deleteFileIfPossible(newFile);
         final String message = action + " failed.\n";
         throw new VerifyException(message, ve);
      }
      catch (Exception e) {
         deleteFileIfPossible(newFile);
         final String message = action + " failed.\n";  
         throw new CacheException(message, e);
      }
      
      return( problemLog );
   }

   /**
    * Tries TOTAL_TIME_TO_RETRY / SLEEP_TIME_BEETWEEN_RETRIES = 1000 / 50 = 20 renames, sleeping 50
    * ms after each failure, so it gives up after about one second of waiting. An interrupt only
    * cuts one sleep short.
    */
   private boolean renameFile(File fileToRename, File newFile) {
      final int TOTAL_TIME_TO_RETRY = 1000;
      final int SLEEP_TIME_BEETWEEN_RETRIES = 50;
      boolean fileRenamed = false;
      
     
      for (int i = 0; i < (TOTAL_TIME_TO_RETRY / SLEEP_TIME_BEETWEEN_RETRIES); i++) {
         fileRenamed = fileToRename.renameTo(newFile);
         if (fileRenamed) {  // Everything is ok
        	 return true;
         }
         
         // Release unreferenced file handles before retrying.
         System.gc();
         try {
            Thread.sleep(SLEEP_TIME_BEETWEEN_RETRIES);
         } catch (InterruptedException e) {
         }
      } 
      return false;
   }

   /**
    * On systems other than Windows, sets mode 775 on the file's parent and grandparent
    * directories, the ones mkdirs may just have created. The chmod processes are started but not
    * waited for, so only a failure to launch them raises CacheAccessException.
    */
   private void chmodCreated(File file) throws CacheAccessException {
      if (!EmasUtilities.runningOnWindows()) {
    	 Runtime rt = Runtime.getRuntime();
    	 String parent = file.getParentFile().toString();
    	 String grandParent = file.getParentFile().getParentFile().toString();
    	 try {
    		rt.exec(new String[] { "chmod", "775", grandParent });
    		rt.exec(new String[] { "chmod", "775", parent });
    	 } catch (Exception e) {
    		String message = "Could not do 'chmod 775' on " + parent+ " or on " + grandParent + ". ";
    		throw new CacheAccessException(message, e);
    	 }    
      }
   }

   /**
    * Grants read permission to all users on systems other than Windows, again without waiting for
    * chmod to finish.
    */
   private void chmodFileForReading(File file) throws Exception {
      if (! EmasUtilities.runningOnWindows()) {
         Runtime rt = Runtime.getRuntime();
         rt.exec(new String[] { "chmod", "a+r", file.toString() });
      }
   }

   /**
    * Used on the error paths so that a problem while deleting the temp file cannot replace the
    * exception being reported.
    */
   private void deleteFileIfPossible(File file) {
      try {
         if (file != null)
         {
        	 file.delete();
         }
      }
      catch (Exception e) {
         // ignore problems deleting the file
      }
   }
   
   /**
    * Returns a resource name that the class loader resolves inside the running jar, normally this
    * class's own entry se/elnolia/security/empatcher/JarFileWriter.class. Boolean.getBoolean is
    * true only when the system property equals "true", ignoring case.
    */
   private static String selectIdentifytingResource() {
	   if (Boolean.getBoolean("se.elnolia.security.empatcher.executed.from.debugger")) {
          // When running from a debugger, identify the location by a properties resource instead.
          return "se/elnolia/security/empatcher/empatcher.properties";
       }
	   
       // Resource name of this class file.
       String fullClassName = THIS_CLASS.getName();
       fullClassName = fullClassName.replace('.', '/');
       fullClassName = fullClassName + ".class";
       return fullClassName;
   }
   
   /**
    * Turns a resource URL into the jar's file path. For
    * jar:file:/opt/app/launcher.jar!/se/elnolia/security/empatcher/JarFileWriter.class, getPath
    * yields file:/opt/app/launcher.jar!/..., and parsing that as a URI and taking its path gives
    * /opt/app/launcher.jar!/... with percent escapes such as %20 decoded. Cutting at "!/" then
    * leaves /opt/app/launcher.jar. Lookup failures print to stdout and return null.
    */
   private static String findLauncherJarFile() {
       try {
          ClassLoader cl = THIS_CLASS.getClassLoader();
          if (cl == null) // for bootstrap classes 
          { 
        	  cl = ClassLoader.getSystemClassLoader();
          }
          String identifyingResource = selectIdentifytingResource();
          URL classFileUrl = cl.getResource(identifyingResource); // get the URL to the started jar file 
          if (classFileUrl == null) {
             throw new FileNotFoundException("Unable to find jar file from which em_patcher was executed");
          }
          URI uriWithoutJarScheme = null;
          try {
             uriWithoutJarScheme = new URI(classFileUrl.getPath()); // remove protocol
          } catch (URISyntaxException ex) {
             throw new FileNotFoundException("Unable to find jar file from which demobem was executed");
          }
          String urlWithoutScheme = uriWithoutJarScheme.getPath();
          int endIndex = urlWithoutScheme.indexOf("!/");
          return urlWithoutScheme.substring(0,endIndex); // remove part after "!/"
       } catch (IOException e) {
    	  System.out.print("\n      ERROR! Can't find source launcher.jar!");
    	  System.out.print("\n         "+e.toString());
    	  return( null );
       }
    }
   
   /**
    * Streams the file through MD5 in 1024-byte chunks and returns the 16-byte digest as 32
    * lowercase hex characters. On any exception it returns the exception's text, which cannot
    * equal a real hex digest.
    */
   private static String getMd5sum(File file) {
	   try {
		   MessageDigest md = MessageDigest.getInstance("MD5");
		   FileInputStream fis = new FileInputStream( file ); 
		   byte[] dataBytes = new byte[1024]; 
		   
		   int nread = 0; 
		   
		   while ((nread = fis.read(dataBytes)) != -1) { 
		   md.update(dataBytes, 0, nread); 
		   }; 
		   
		   fis.close();
		   
		   byte[] mdbytes = md.digest();
		   
		   //convert the byte to hex format
		   StringBuffer sb = new StringBuffer("");
		   
		   for (int i = 0; i < mdbytes.length; i++) {
			   // Adding 0x100 forces three hex digits, and substring(1) drops the leading 1 while
			   // keeping any leading zero: byte 0x0a gives 10 + 256 = 266, then "10a", then "0a".
			   sb.append(Integer.toString((mdbytes[i] & 0xff) + 0x100, 16).substring(1));
		   }

		   return( sb.toString() );
	   }
	   catch (Exception e) {
		   System.out.print("\n      ERROR! Can't caluculate MD5SUM for source launcher.jar!");
		   System.out.print("\n         "+e.toString());
		   return( e.toString() );
	   }
   }
}
