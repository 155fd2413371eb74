package se.elnolia.cello.upgradepackage.util.transaction;

import se.elnolia.cello.moframework.MoData;
import se.elnolia.cello.moframework.NoPermissionException;
import se.elnolia.cello.moframework.TransactionRequiredException;
import se.elnolia.cello.transaction.Control;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.transaction.InactiveTransactionException;
import se.elnolia.cello.transaction.Status;
import se.elnolia.cello.transaction.TransactionRolledBackException;
import se.elnolia.cello.transaction.TransactionServiceImpl;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.library.SuLib;

/**
 * Utility functionality to handle transactions.
 */
public class Transaction
{
    /**
     * Checks for the needed permission, only intended for use when the handler doesn't have the responsibility for the security checks.
     * 
     * @param aData  the MO data object to check access for. 
     * 
     * @throws TransactionException  when transaction management is not possible in the current execution scope.
     */
    public static void checkSecurity(MoData aData) throws TransactionException
    {
        Control control = null;
        Coordinator coordinator = null;
        
        try
        {
            // A short 20 second transaction is used only to probe write access and is always
            // rolled back, never committed.
            control = create(20);
            coordinator = getCoordinator(control);
            
            try
            {
                // Permission is checked by handling the data inside the probe transaction with
                // write access.
                aData.handleTransaction(coordinator, MoData.WRITE_ACCESS);
            }
            catch( NoPermissionException nopermissionException )
            {
                // The probe is rolled back before the exception leaves so no transaction is left
                // open on denial.
                rollback(control);
                
                throw new TransactionException("Not allowed to continue due to security reasons, see further origin exception.", nopermissionException);
            }
            catch( TransactionRequiredException transactionRequiredException )
            {
            	// A missing transaction is logged and the probe is rolled back before access is
            	// refused.
            	Trace.warning(Transaction.class, "checkSecurity()", "A transaction is required to be able to handle the transaction for write access." +
            				  "Exception data: " + transactionRequiredException +
            				  "Transaction: " + SuLib.toString(coordinator));
            	
            	rollback(control);
            	
            	throw new TransactionException("Not allowed to continue, a transaction is required to check write access, see further origin exception.", transactionRequiredException);
            }            
            
            // Reached on success only; rollback skips transactions that are no longer active.
            rollback(control);
        }
        catch( TransactionException transactionException )
        {
            if( Trace.valid(Transaction.class, 22) )
            {
                Trace.debug(Transaction.class, 22, "checkSecurity()", "The internal transaction used for security check prevents the execution to continue.\n\tTransactionException data: " + transactionException.toString());
            }
            
            throw transactionException;
        }
    }
    
    /**
     * Creates a new transaction control with a timeout of 3600 seconds.
     * 
     * @return  the new transaction control object.
     *
     * @throws TransactionException  when transaction management is not possible in the current execution scope.
     */
    public static Control create() throws TransactionException
    {
        Control control;
        
        try
        {
            // Same as create(int) with a fixed timeout of 3600 seconds.
            control = TransactionServiceImpl.instance().getTransactionFactory().create(3600);
        }
        catch( TransactionRolledBackException transactionRolledBackException )
        {
            Trace.error(Transaction.class, "create( )", "TransactionRolledBackedException caught when trying to create a transaction.\n\tdefault timout value used in create request: 3600 seconds", transactionRolledBackException);
            
            throw new TransactionException("TransactionRolledBackedException caught when trying to create a transaction.\n\tDefault timout value used in create request: 3600 seconds.", transactionRolledBackException);
        }
        
        return control;
    }
    
    /**
     * Creates a new transaction control.
     * 
     * @param aTimeoutValueInSeconds  the timeout value for the transaction.
     * 
     * @return  the new transaction control object.
     *
     * @throws TransactionException  when transaction management is not possible in the current execution scope.
     */
    public static Control create(int aTimeoutValueInSeconds) throws TransactionException
    {
        Control control;
        
        try
        {
            control = TransactionServiceImpl.instance().getTransactionFactory().create(aTimeoutValueInSeconds);
        }
        catch( TransactionRolledBackException transactionRolledBackException )
        {
            Trace.error(Transaction.class, "create(int aTimeoutValueInSeconds)", "TransactionRolledBackedException caught when trying to create a transaction.\n\taTimeoutValueInSeconds: " + aTimeoutValueInSeconds, transactionRolledBackException);
            
            throw new TransactionException("TransactionRolledBackedException caught when trying to create a transaction.\n\taTimeoutValueInSeconds: " + aTimeoutValueInSeconds, transactionRolledBackException);
        }
        
        return control;
    }
    
    /**
     * Commits a transaction.
     * 
     * @param aControl  the transaction control to commit.
     *
     * @throws TransactionException  when transaction management is not possible in the current execution scope.
     */
    public static void commit(Control aControl) throws TransactionException
    {
        // A null control is silently ignored, so commit(null) is a no-op.
        if( aControl != null )
        {
            try
            {
                // A failed commit is wrapped in TransactionException; any other runtime failure
                // passes through unwrapped.
                aControl.getTerminator().commit();            
            }
            catch( TransactionRolledBackException transactionRolledBackException )
            {
                Trace.error(Transaction.class, "commit(Control aControl)", "TransactionRolledBackedException caught when trying to commit a transaction.", transactionRolledBackException);
                
                throw new TransactionException("TransactionRolledBackedException caught when trying to commit a transaction.", transactionRolledBackException);
            }
            catch( InactiveTransactionException inactiveTransactionException )
            {
                Trace.error(Transaction.class, "commit(Control aControl)", "InactiveTransactionException caught when trying to commit a transaction.", inactiveTransactionException);
                
                throw new TransactionException("InactiveTransactionException caught when trying to commit a transaction.", inactiveTransactionException);
            }
        }
    }
    
    /**
     * Gets the coordinator of the input control.
     * 
     * @param aControl  the control to return the coordinator from.
     * 
     * @return  control coordinator
     */
    public static Coordinator getCoordinator(Control aControl)
    {
        // Unlike the other helpers this one does not accept null and fails on a null control.
        return aControl.getCoordinator();
    }
    
    /**
     * A rollback operation for a transaction control.
     * 
     * @param aControl  the transaction control to rollback.
     */
    public static void rollback(Control aControl)
    {
        if( aControl != null )
        {
            try
            {                
                Status status = aControl.getCoordinator().getStatus();
                
                // Rollback is attempted only for ACTIVE or MARKED_ROLLBACK, so rolling back twice
                // or after commit is harmless.
                if( status == Status.ACTIVE || status == Status.MARKED_ROLLBACK)
                {
                    aControl.getTerminator().rollback();
                }
            }
            catch( Exception e )
            {
                Trace.error(Transaction.class, "rollback(Control aControl)", "Exception caught when trying to rollback a transaction." + toString(aControl), e);
            }
            catch( Error error )
            {
                Trace.error(Transaction.class, "rollback(Control aControl)", "Error caught when trying to rollback a transaction." + toString(aControl), error);
            }
        }
    }
    
    /**
     * Gets a string representation of the object Transaction Control.
     * A newline character will be inserted between the data fields.
     * 
     * @param aControl  the object to get the string representation from.
     * 
     * @return  the string representation of the object.
     */
    public static String toString(Control aControl)
    {
        // A null control yields an empty string; the text is meant to be appended to log messages.
        String tmpTransactionData = "";
        
        if( aControl != null )
        {
            try
            {
                Coordinator coordinator = aControl.getCoordinator();
                int transactionId = coordinator.getTransactionID();
                
                tmpTransactionData += "\n" + "\t" + "Transaction ID: " + transactionId;

                // Any status other than the three listed is shown as UNKNOWN.
                String status = "UNKNOWN";
                
                if( coordinator.getStatus() == Status.ACTIVE )
                {
                    status = "ACTIVE";
                }
                else if( coordinator.getStatus() == Status.MARKED_ROLLBACK )
                {
                    status = "MARKED_ROLLBACK";
                }
                else if( coordinator.getStatus() == Status.NO_TRANSACTION )
                {
                    status = "NO_TRANSACTION";
                }
                
                tmpTransactionData += "\n" + "\t" + "Transaction status: " + status;
            }
            catch( Exception e )
            {
                if( Trace.valid(Transaction.class, 20) )
                {
                    Trace.debug(Transaction.class, 20, "toString(Control aControl)", "Exception caught: " + e.toString());
                }
            
                // On failure the exception text is appended after any data already gathered, so
                // the result may be partial.
                tmpTransactionData += e.toString();
            }            
        }
        
        return tmpTransactionData;
    }
    
    /**
     * Gets a string representation of the object Transaction Coordinator.
     * A newline character will be inserted between the data fields.
     * 
     * @param aCoordinator  the object to get the string representation from.
     * 
     * @return  the string representation of the object.
     */
    public static String toString(Coordinator aCoordinator)
    {
        // Same layout as toString(Control), but working directly on a coordinator; null gives an
        // empty string.
        String tmpTransactionData = "";
        
        if( aCoordinator != null )
        {
            try
            {                
                int transactionId = aCoordinator.getTransactionID();
                
                tmpTransactionData += "\n" + "\t" + "Transaction ID: " + transactionId;

                String status = "UNKNOWN";
                
                if( aCoordinator.getStatus() == Status.ACTIVE )
                {
                    status = "ACTIVE";
                }
                else if( aCoordinator.getStatus() == Status.MARKED_ROLLBACK )
                {
                    status = "MARKED_ROLLBACK";
                }
                else if( aCoordinator.getStatus() == Status.NO_TRANSACTION )
                {
                    status = "NO_TRANSACTION";
                }
                
                tmpTransactionData += "\n" + "\t" + "Transaction status: " + status;
            }
            catch( Exception e )
            {
                if( Trace.valid(Transaction.class, 20) )
                {
                    Trace.debug(Transaction.class, 20, "toString(Coordinator aCoordinator)", "Exception caught: " + e.toString());
                }
                
                tmpTransactionData += e.toString();
            }            
        }
        
        return tmpTransactionData;
    }
}
