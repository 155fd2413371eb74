/*
 * Compares the backup restore revision and index stored in a CV's restore files with the ones the
 * node supports. Both public methods load a NodeInformationProxy from BackupRestoreDomProxyFactory
 * for the given path. getBackupRestoreVersionInformation returns the CV's own revision and index,
 * while getBackupRestore_DifferenceInfo passes the proxy to compareData, which files the revision
 * as matching or not matching and the index as matching or partly matching. Both map failures the
 * same way: UnexpectedXML_FileContentException is rethrown as is, ConfigurationVersionException
 * becomes a VerifyException with its text, and any other Throwable is traced and wrapped in a
 * VerifyException.
 */
package se.elnolia.cello.configurationversion.verify.backuprestoreinfo;

import se.elnolia.cello.configurationversion.file.nodeinformation.proxy.NodeInformationProxy;
import se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException;
import se.elnolia.cello.configurationversion.main.exception.UnexpectedXML_FileContentException;
import se.elnolia.cello.configurationversion.util.file.factory.BackupRestoreDomProxyFactory;
import se.elnolia.cello.configurationversion.verify.base.VerifyException;
import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreRevisionAndIndex;
import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreRevisionAndIndexException;
import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 * Has no fields, so every call works only from the path it is given and calls share no results.
 */
public class BackupRestore_Verifier
{
    
    public BackupRestore_Verifier()
    {
        if( Trace.valid( getClass(), 20 ) )Trace.debug( getClass(), 20, "IP_Verifier(String aPathToRestoreFiles)" );
    }
	
	/**
	 * Reads only the CV side; nothing here is compared with the node's supported revision or
	 * index.
	 */
	public BackupRestore_VersionInformation getBackupRestoreVersionInformation( String aPathToRestoreFiles ) throws UnexpectedXML_FileContentException, VerifyException
	{
        if( Trace.valid( getClass(), 20 ) )Trace.debug( getClass(), 20, "getBackupRestoreVersionInformation( String aPathToRestoreFiles )", "aPathToRestoreFiles: " + aPathToRestoreFiles );
        
        BackupRestore_VersionInformation theBackupRestore_VersionInformation = null;
        
        try
        {
            // The factory parses the restore files under the path; a problem with their XML
            // content comes back as UnexpectedXML_FileContentException.
            NodeInformationProxy theCV_NodeInformationProxy = BackupRestoreDomProxyFactory.getInstance().getNodeInformationProxy( aPathToRestoreFiles );
            
            String  theCV_Revision  = theCV_NodeInformationProxy.getRevision();
            // getIndex returns text, so Integer.valueOf parses it. Text that is not a decimal int,
            // such as "" or "3a", throws NumberFormatException, which the Throwable branch turns
            // into a VerifyException.
            Integer theCV_Index     = Integer.valueOf( theCV_NodeInformationProxy.getIndex() );
            
            theBackupRestore_VersionInformation = new BackupRestore_VersionInformation( theCV_Revision, theCV_Index );
            
            if( Trace.valid( getClass(), 21 ) )Trace.debug( getClass(), 21, "getBackupRestoreVersionInformation( String aPathToRestoreFiles )", "Returning - theBackupRestore_VersionInformation: " + theBackupRestore_VersionInformation );
            return theBackupRestore_VersionInformation;
        }
        catch( UnexpectedXML_FileContentException theE )
        {
            throw theE;
        }
        catch( ConfigurationVersionException theFe )
        {
            // Only the exception's toString survives; its stack trace and cause are not passed on.
            throw new VerifyException( theFe.toString() );
        }
        catch( Throwable theE )
        {
            Trace.error( getClass(),
                         "getBackupRestoreVersionInformation( String aPathToRestoreFiles )",
                         "Throwable caught.",
                         theE );
            
            // The message names the class, the method and the throwable twice, once through append
            // and once through toString, which give the same text.
            StringBuffer theFailureReason = new StringBuffer();
            theFailureReason.append( "Class name: " ).append( getClass().getName() )
                            .append( "\n\tgetBackupRestoreVersionInformation( String aPathToRestoreFiles )" )
                            .append( "\n\tThrowable caught." )
                            .append( "\n\tThrowable: " ).append( theE )
                            .append( "\n\tThrowable data: " ).append( theE.toString() );
            
            throw new VerifyException( theFailureReason.toString());
        }
	}
		
	
	/**
	 * Builds a fresh diff for the CV at the given path. On a normal return it holds exactly two
	 * entries: one for the revision, in matching or not matching, and one for the index, in
	 * matching or partly matching.
	 */
	public BackupRestore_DiffInformation getBackupRestore_DifferenceInfo( String aPathToRestoreFiles ) throws VerifyException, UnexpectedXML_FileContentException
	{
        if( Trace.valid( getClass(), 20 ) )Trace.debug( getClass(), 20, "getBackupRestore_DifferenceInfo(String aPathToRestoreFiles, RestoreVariantActionsAllowed aRestoreVariantActionsAllowed)", "aPathToRestoreFiles: " + aPathToRestoreFiles );
        
        try
        {
            // Get the input data from the DOM tree.
            NodeInformationProxy theCV_NodeInformationProxy = BackupRestoreDomProxyFactory.getInstance().getNodeInformationProxy( aPathToRestoreFiles );
            
            // Create the space for the difference info.
            BackupRestore_DiffInformation theBackupRestore_DiffInformation = new BackupRestore_DiffInformation();
            
            // Find the difference.
            theBackupRestore_DiffInformation = compareData( theBackupRestore_DiffInformation, theCV_NodeInformationProxy );
            
            // Return the result.
            return theBackupRestore_DiffInformation;
        }
        catch( UnexpectedXML_FileContentException theE )
        {
            throw theE;
        }
        catch( ConfigurationVersionException theFe )
        {
            throw new VerifyException( theFe.toString() );
        }
        catch( Throwable theE )
        {
            Trace.error( getClass(),
                         "getBackupRestore_DifferenceInfo()",
                         "Throwable caught.",
                         theE );
            
            StringBuffer theFailureReason = new StringBuffer();
            theFailureReason.append( "Class name: " ).append( getClass().getName() )
                            .append( "\n\tgetBackupRestore_DifferenceInfo()" )
                            .append( "\n\tThrowable caught." )
                            .append( "\n\tThrowable: " ).append( theE )
                            .append( "\n\tThrowable data: " ).append( theE.toString() );
            
            throw new VerifyException( theFailureReason.toString());
        }
	}
    
    /**
     * Fills and returns the same diff object it is given; the revision is checked before the
     * index, so a revision failure leaves the diff without an index entry.
     */
    private BackupRestore_DiffInformation compareData( BackupRestore_DiffInformation aBackupRestore_DiffInformation, NodeInformationProxy aCV_NodeInformationProxy ) throws ConfigurationVersionException
    {
        if( Trace.valid( getClass(), 20 ) )Trace.debug( getClass(), 20, "compareData(BackupRestore_DiffInformation aBackupRestore_DiffInformation, NodeInformationProxy aCV_NodeInformationProxy, RestoreVariantActionsAllowed aRestoreVariantActionsAllowed)", "aBackupRestore_DiffInformation: " + aBackupRestore_DiffInformation + "\n\taCV_NodeInformationProxy: " + aCV_NodeInformationProxy );
        
        // Get the CV backup restore data from the CV.
        String theCV_Revision   = aCV_NodeInformationProxy.getRevision();
        // Kept as text; only the node's index is run through Integer.valueOf, and only when the
        // indexes differ.
        String theCV_Index      = aCV_NodeInformationProxy.getIndex();
        
        
        // Compare the revision data with the master backup restore revision.
        try
        {
            // Read before the comparison so that it can be stored as the node value if the
            // revisions differ.
            String theBackupRestoreRevision = BackupRestoreRevisionAndIndex.getBackupRestoreRevision();
            
            if( Trace.valid( getClass(), 20 ) )Trace.debug( getClass(), 20, "compareData(BackupRestore_DiffInformation aBackupRestore_DiffInformation, NodeInformationProxy aCV_NodeInformationProxy, RestoreVariantActionsAllowed aRestoreVariantActionsAllowed)", "theCV_Revision: " + theCV_Revision +
                                                                                                                                                                                                                                                                  "\n\ttheCV_Index: " + theCV_Index +
                                                                                                                                                                                                                                                                  "\n\tBackupRestoreRevision: " + theBackupRestoreRevision +
                                                                                                                                                                                                                                                                  "\n\tBackupRestoreIndex: " + BackupRestoreRevisionAndIndex.getBackupRestoreIndex() );
            
            // The match test itself is done by BackupRestoreRevisionAndIndex. The CV revision is
            // stored in both outcomes, and on a mismatch the node's revision is stored as well.
            if( BackupRestoreRevisionAndIndex.isEqualToMasterRevision( theCV_Revision ) )
            {
                aBackupRestore_DiffInformation.addMatching(
                        new BackupRestore_CompatibleInformation(
                                aCV_NodeInformationProxy.getRevisionType(),
                                aCV_NodeInformationProxy.getRevisionName(),
                                theCV_Revision ) );
            }
            else
            {
                aBackupRestore_DiffInformation.addNotMatching(
                        new BackupRestore_NotCompatibleInformation(
                                aCV_NodeInformationProxy.getRevisionType(),
                                aCV_NodeInformationProxy.getRevisionName(),
                                theCV_Revision,
                                theBackupRestoreRevision ) );
            }
        }
        catch( BackupRestoreRevisionAndIndexException theBrrmie )
        {
            Trace.error( getClass(),
                         "createBackupRestoreInfoElement()",
                         "Failed to compare the supported backup restore revision supported by the node with the one used in the backup CV, exception caught.",
                         theBrrmie );
            
            StringBuffer theFailureReason = new StringBuffer();
            theFailureReason.append( "Class name: " ).append( getClass().getName() )
                            .append( "\n\tMethod: " ).append( "compareData(BackupRestore_DiffInformation aBackupRestore_DiffInformation, NodeInformationProxy aCV_NodeInformationProxy)" )
                            .append( "\n\tFailed to compare the supported backup restore revision supported by the node with the one used in the backup CV." )
                            .append( "\n\tException caught: " ).append( theBrrmie );
            
            throw new ConfigurationVersionException( theFailureReason.toString() );
        }
        
        
        // Compare the index data with the backup restore index of the node.
        if( BackupRestoreRevisionAndIndex.isEqualToBackupRestoreIndex( theCV_Index ) )
        {
            // A matching index keeps only the CV's value, just as a matching revision does.
            aBackupRestore_DiffInformation.addMatching(
                    new BackupRestore_CompatibleInformation(
                            aCV_NodeInformationProxy.getIndexType(),
                            aCV_NodeInformationProxy.getIndexName(),
                            theCV_Index ) );
        }
        else
        {
            // The node's index goes through Integer.valueOf before it is stored as text, so the
            // stored form is Integer's decimal toString. An index mismatch is filed as partly
            // matching, whereas a revision mismatch is filed as not matching.
            Integer theBackupRestoreIndex = Integer.valueOf( BackupRestoreRevisionAndIndex.getBackupRestoreIndex() );
            
            aBackupRestore_DiffInformation.addPartlyMatching(
                    new BackupRestore_PartlyCompatibleInformation(
                            aCV_NodeInformationProxy.getIndexType(),
                            aCV_NodeInformationProxy.getIndexName(),
                            theCV_Index,
                            theBackupRestoreIndex.toString() ) );
        }
        
        
        if( Trace.valid( getClass(), 21 ) )Trace.debug( getClass(), 21, "compareData(BackupRestore_DiffInformation aBackupRestore_DiffInformation, NodeInformationProxy aCV_NodeInformationProxy, RestoreVariantActionsAllowed aRestoreVariantActionsAllowed)", "Returning - aBackupRestore_DiffInformation: " + aBackupRestore_DiffInformation );
        return aBackupRestore_DiffInformation;
    }			        
}
