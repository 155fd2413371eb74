/*
 * Static helpers for copying, deleting and checking files, and for checking that there is enough
 * free disk space before a copy. The disk-space check asks a managed-element service for the free
 * space on volume C and compares it with the source file's size. copyFile and
 * enoughWithDiskSpaceForCopy report failures as FileNotExistException or FileCopyException, while
 * removeFile logs failures and never throws. Every method is stateless, and each one builds its
 * debug text only when Trace.valid allows that level, so nothing is formatted when tracing is off.
 */
package se.elnolia.cello.upgradepackage.util.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.library.SuLib;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;

/**
 * This class contains methods that should be used when handling files, such as ucf's.
 * 
 */
public class FileHandler {

    /**
     * Check if file system C: has enough disk space.
     * 
     * @param aSourceFile
     *            - File
     * @return - boolean
     */
    public static boolean enoughWithDiskSpaceForCopy(File aSourceFile) throws FileCopyException {
        if (Trace.valid(FileHandler.class, 20)) {
            Trace.debug(FileHandler.class, 20, "enoughWithDiskSpaceForCopy (File aSourceFile)", new StringBuffer().append("aSourceFile: ").append(aSourceFile).toString());
        }
        try {
            // The free-space figure comes from the managed-element handler that ServiceFinder
            // returns, and it is later compared directly with a size in megabytes.
            long theAvailableDiskspace = ServiceFinder.getManagedElementDataMO_HandlerInterface().getHdVolumeCFreespace(null);
            long theRequiredFileSize = 0;
            long theSubtractedBlockSize = 0; 
            /*
    		 * Use the length of the file in bytes, converted to megabytes
    		 */
            theRequiredFileSize = aSourceFile.length();
            // Integer division truncates. For example, 1,572,864 bytes becomes 1536 and then 1,
            // and any file under 1 MB counts as 0. File.length() also returns 0 for a missing
            // file.
            if(theRequiredFileSize != 0)
            	theRequiredFileSize = theRequiredFileSize/1024/1024; 
            theRequiredFileSize = theRequiredFileSize + theSubtractedBlockSize;
            if (Trace.valid(FileHandler.class, 20)) {
                Trace.debug(
                        FileHandler.class,
                        20,
                        "enoughWithDiskSpaceForCopy (File aSourceFile)",
                        new StringBuffer().append("theRequiredFileSize: ").append(theRequiredFileSize).append("\n\ttheAvailableDiskspace: ").append(
                                theAvailableDiskspace).toString());
            }

            boolean theResult = false;
            // A free-space value of -1 is accepted as enough space without comparing sizes.
            if (theAvailableDiskspace == -1) {
                theResult = true;
            } else {
                // The comparison is strict. With 100 MB free and a 100 MB requirement the result
                // stays false.
                if (theAvailableDiskspace > theRequiredFileSize) {
                    theResult = true;
                }
            }

            if (Trace.valid(FileHandler.class, 21)) {
                Trace.debug(FileHandler.class, 21, "enoughWithDiskSpaceForCopy (File aSourceFile)", new StringBuffer().append("RETURNS: ").append(theResult).toString());
            }
            return theResult;
        } catch (Throwable t) {
            // Any Throwable, including a failure inside the service lookup, is logged and rethrown
            // as FileCopyException. Its message embeds the caught Throwable's text, but the
            // Throwable is not attached as a cause.
            String notifyMessage = new StringBuffer().append("Class name: FileHandler\n\t").append("enoughWithDiskSpaceForCopy (File aSourceFile)").append("\n\t").append("aSourceFile: ").append(
                    aSourceFile).append("\n\t").append("Throwable caught.").append("\n\t").append("Throwable data: ").append(t).toString();

            Trace.error(FileHandler.class, "enoughWithDiskSpaceForCopy (File aSourceFile)", new StringBuffer().append("aSourceFile: ").append(aSourceFile).append("\n\t").append("Throwable caught.").append(
                    "\n\t").append("Throwable data: ").append(t).toString());

            throw new FileCopyException(notifyMessage);
        }
    }

    /**
     * Copies the content of the source file to the destination file.
     * @param aSourceFile the file to copy from
     * @param aDestinationFile the file to copy to
     * @throws FileNotExistException if the source file is null or does not exist
     * @throws FileCopyException if the copying fails
     */
    public static void copyFile(File aSourceFile, File aDestinationFile) throws FileNotExistException, FileCopyException {

        if (Trace.valid(FileHandler.class, 20)) {
            Trace.debug(FileHandler.class, 20, "copyFile(File aSourceFile, File aDestinationFile)", new StringBuffer().append("aSourceFile: ")
                    .append(aSourceFile).append("\n\taDestinationFile: ").append(aDestinationFile).toString());
        }

        // The source is checked before any stream is opened, so a missing or null source leaves
        // the destination untouched.
        if (aSourceFile == null || !aSourceFile.exists()) {
            Trace.info(FileHandler.class, "copyUCF(File anFromUCF, File anToUCF)", new StringBuffer()
                    .append("The source (from) file do not exist. Not possible to copy...\n\ttheFromUCF: ")
                    .append(SuLib.toString(aSourceFile))
                    .append("\n\ttheToUCF: ")
                    .append(SuLib.toString(aDestinationFile)).toString());
            throw new FileNotExistException(new StringBuffer()
                    .append("The source (from) file do not exist. Not possible to copy...\n\ttheFromUCF: ")
                    .append(SuLib.toString(aSourceFile))
                    .append("\n\ttheToUCF: ")
                    .append(SuLib.toString(aDestinationFile))
                    .toString());
        }
        if (Trace.valid(FileHandler.class, 20)) {
            Trace.debug(FileHandler.class, 20, "copyUCF(File anFromUCF, File anToUCF)", new StringBuffer().append("aSourceFile: ").append(
                    SuLib.toString(aSourceFile)).append("\n\taDestinationFile: ").append(SuLib.toString(aDestinationFile)).toString());
        }

        try {
            FileInputStream fromFileStream = new FileInputStream(aSourceFile);
            // FileOutputStream creates the destination or truncates an existing one, so a later
            // failure can leave it shorter than the source.
            FileOutputStream toFileStream = new FileOutputStream(aDestinationFile);
            byte[] buffer = new byte[1024];
            int i = 0;

            // Only the i bytes returned by each read are written, so a final chunk smaller than
            // 1024 bytes is copied exactly. The value -1 marks the end of the source.
            while ((i = fromFileStream.read(buffer)) != -1) {
                toFileStream.write(buffer, 0, i);
            }
            fromFileStream.close();
            toFileStream.close();
        } catch (Exception ex) {
            // The original exception reaches only the trace log. The FileCopyException that
            // callers receive carries just the two file names.
            Trace.error(FileHandler.class, "copyUCF(File anFromUCF, File anToUCF)", new StringBuffer().append("Failed to copy the source file ").append(SuLib.toString(aSourceFile)).append(
                    " to the destination file ").append(SuLib.toString(aDestinationFile)).append(".").toString(), ex);

            throw new FileCopyException(new StringBuffer().append("Failed to copy the source file ").append(SuLib.toString(aSourceFile)).append(" to the destination file ").append(
                    SuLib.toString(aDestinationFile)).append(".").toString());
        }
    }

    /**
     * Removes the specified file.
     * @param aFile the file to remove
     *
     */
    public static void removeFile( File aFile ){
        if( Trace.valid(FileHandler.class, 20 ) ){
            Trace.debug(FileHandler.class, 20, "removeFile ( File aFile )" );
        }
        try{
            // A null or non-existent file is skipped silently, so calling this twice on the same
            // file is harmless.
            if( aFile != null && aFile.exists() ){
                if( Trace.valid(FileHandler.class, 6) ){
                    Trace.debug( "removeFile ( File aFile )", new StringBuffer().append("Deleting file: ").append(aFile.getAbsoluteFile()).toString() );
                }
                // The boolean result of delete() is not examined, so the method returns normally
                // whether or not the file is gone.
                aFile.delete();
            }
        }catch( Exception e ){
            // Exceptions such as a SecurityException from exists() or delete() are logged at info
            // level and swallowed rather than passed to the caller.
            Trace.info(FileHandler.class, "removeTempUCF ( String anUCF_ToBeRemoved )", new StringBuffer().append("Failed to remove the file ")
                    .append(SuLib.toString(aFile)).toString());
        }
    }
    
    /**
     * Checks if all the specified file paths exists.
     * @param aFilePaths collection of file paths
     * @return true if every path exists
     */
    public static boolean doesFilesExist(Collection aFilePaths){
        if( Trace.valid(FileHandler.class, 20 ) ){
            Trace.debug( FileHandler.class, 20, "doesFilesExist(Collection aFilePaths)", new StringBuffer().append("aFilePaths: ").append((aFilePaths)).toString() );
        }
        
        // Starts at true, so an empty collection yields true. A null collection fails at
        // iterator().
        boolean theResult = true;
        
        for( Iterator theIterator = aFilePaths.iterator(); theIterator.hasNext(); ){
            // Each element must be a String path. A File element causes a ClassCastException, and
            // the loop stops at the first missing path.
            String thePath = (String) theIterator.next();
            if( !doesFileExist( thePath ) ){
                theResult = false;
                break;
            }
        }
        
        return theResult;
    }
    
    /**
     * Checks is the specified file exits or not.
     * @param aFilePath the file path
     * @return true if the file exists
     */
    public static boolean doesFileExist( String aFilePath ){
        if( Trace.valid(FileHandler.class, 20 ) ){
            Trace.debug(FileHandler.class, 20, "doesFileExist(String aFilePath)", new StringBuffer().append("aFilePath: ").append(aFilePath).toString() );
        }
        
        // A null path makes the File constructor throw NullPointerException, which propagates to
        // the caller.
        File theFile = new File( aFilePath );
        return theFile.exists();
    }
    
    /**
     * Translate the values in the specified collection to strings.
     * @param aCollection the collection to translate
     * @return a new collection where files are replaced by their absolute paths
     */
    public static Collection toString(Collection aCollection) {
        Iterator theIterator = aCollection.iterator();
        Object theObject = null;
        // A new LinkedList is built in the same iteration order, and the input collection is not
        // modified.
        Collection theResult = new LinkedList(); 

        while (theIterator.hasNext()) {
            theObject = theIterator.next();
            // Only File elements are replaced, by their absolute paths. Every other element, null
            // included, is copied as it is, so for example [File("a"), "b"] becomes [<absolute
            // path of a>, "b"].
            if (theObject instanceof File) {
                theResult.add(((File) theObject).getAbsolutePath());
            } else
                theResult.add(theObject);
        }
        return theResult;
    }
}
