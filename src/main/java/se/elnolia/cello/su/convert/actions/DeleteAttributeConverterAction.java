package se.elnolia.cello.su.convert.actions;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import se.elnolia.cello.moframework.MoData;
import se.elnolia.cello.su.convert.base.ConverterActionBase;
import se.elnolia.cello.su.convert.base.ConverterActionType;
import se.elnolia.cello.su.convert.base.ConverterAttributeBase;
import se.elnolia.cello.su.convert.exception.SuConvertActionException;
import se.elnolia.cello.transaction.Control;
import se.elnolia.cello.transaction.TransactionServiceImpl;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.library.SuLib;

/**
 * Class to delete an attribute during conversion from one MO type to another MO type.
 */
public class DeleteAttributeConverterAction extends ConverterActionBase
{
   // +--------------+
   // | CONSTRUCTORS |
   // +--------------+

   /**
    * Constructor with no parameters.
    */
   public DeleteAttributeConverterAction()
   {      
      super(ConverterActionType.DELETE_ATTRIBUTE);      
   }

   /**
    * Constructor with parameters.
    * @param aMoTypeName The name of the MO type to which the action defined in the converter package must be executed.
    */
   public DeleteAttributeConverterAction(String aMoTypeName)
   {
      // The MO type passed in is given to the base class, which uses it when matching MoData types
      // in execute.
      super(ConverterActionType.DELETE_ATTRIBUTE, aMoTypeName);
   }

   // +------------------+
   // | PROTECTED METHODS |
   // +------------------+
   
   /**
    * Executes the task to be executed during the conversion process, in this case
    * to delete an attribute from one or more MoData.
    * It executes the task only for MoData of the matching type. If the attribute to remove doesn't already
    * exists in the MoData, then the MoData is not changed.
    * @param aMoDatas A collection containing all MoData in the MO tree.
    * @param aMoTypeName The name of the MO type to which the action defined in the converter package must be executed.
    * @param aNewMoDataRevision The revision to set on the MoData to update.
    * @throws SuConvertActionException If something fails regarding task execution.
    */
   protected void execute(Collection aMoDatas,
                          String aMoTypeName,
                          Integer aNewMoDataRevision)
      throws SuConvertActionException
   {
      if (Trace.valid(getClass(), 20))
      {
         Trace.debug(getClass(), 20,
                     "execute(Collection aMoDatas, String aMoTypeName, Integer aNewMoDataRevision)",
                     new StringBuffer().append("Number of MoDatas: ").append(aMoDatas.size())
                     .append("\n\taMoTypeName: ").append(aMoTypeName)
                     .append("\n\taNewMoDataRevision: ").append(aNewMoDataRevision)
                     .toString());
      }

      //Loop through all MoData and update the matching ones
      for (Iterator it = aMoDatas.iterator(); it.hasNext(); )
      {
         MoData theMoData = (MoData) it.next();
         // Only MoData of the matching type are updated. A failure throws and stops the loop, so
         // earlier MoData stay changed.
         if (isMatchingMoType(theMoData, aMoTypeName))
         {
            updateMoData(theMoData, aNewMoDataRevision);
         }
      }
   }

   // +----------------+
   // | PRIVATE METHODS |
   // +----------------+
   
   /**
    * Updates the MoData as a part of the conversion process, in this case by deleting persistent attributes
    * if they exist in the MoData.
    * If all attributes in myConverterAttributes doesn't exist, then the MoData is not updated.
    * @param aMoData The MoData to operate on.
    * @param aNewMoDataRevision The revision to set on the MoData.
    * @throws SuConvertActionException If something fails regarding the execution.
    */
   private void updateMoData(MoData aMoData, Integer aNewMoDataRevision)
      throws SuConvertActionException
   {
      if (Trace.valid(getClass(), 20))
      {
         Trace.debug(getClass(), 20,
                     "execute(MoData aMoData, Integer aNewMoDataRevision)",
                     new StringBuffer().append("aMoData: ").append(SuLib.toString(aMoData))
                     .append("\n\taNewMoDataRevision: ").append(aNewMoDataRevision)
                     .toString());
      }
       
      //Select the attributes not already deleted from the MoData
      Collection theNotAlreadyDeletedAttributes = getNotAlreadyDeletedAttributes(aMoData);
      // An empty list means none of the configured attributes are still present. The method
      // returns here, so the revision is not set and a second run changes nothing.
      if (theNotAlreadyDeletedAttributes.isEmpty())
      {
         //All attributes have already been deleted, i.e. nothing to do
         if (Trace.valid(getClass(), 22))
         {
            Trace.debug(getClass(), 22,
                        "execute(MoData aMoData, Integer aNewMoDataRevision)",
                        "All attributes has already been deleted from MoData");
         }
         return;
      }      
      Control theTransactionControl = null;
      try
      {
         // The transaction is created with a timeout argument of 3600 and covers every
         // deregistration and the revision change.
         theTransactionControl = TransactionServiceImpl.instance().
               getTransactionFactory().create(3600); 
         // Write access must be taken before attributes are deregistered.
         aMoData.handleTransaction(theTransactionControl.getCoordinator(), MoData.WRITE_ACCESS);
         
         //Delete the attribute from the MoData
         for (Iterator it = theNotAlreadyDeletedAttributes.iterator(); it.hasNext(); )
         {
            //All attributes must be deleted during this execution to ensure that the MoData is in a stable 
            //state after this execution and before it is stored.
            ConverterAttributeBase theAttribute = (ConverterAttributeBase) it.next();
            if (Trace.valid(getClass(), 22))
            {
               Trace.debug(getClass(), 22,
                           "execute(MoData aMoData, Coordinator aContext)",
                           new StringBuffer().append("Deleting attribute from MoData: ")
                           .append(theAttribute)
                           .toString());
            }
            //Store the previous value of the deleted attribute
            theAttribute.addPreviousValue(aMoData.getLocalDistinguishedName(),
                                          aMoData.getAttribute(theAttribute.getName()));
            aMoData.deregisterAttribute(theAttribute.getName());
         }
         //Set the revision
         if (Trace.valid(getClass(), 22))
         {
            Trace.debug(getClass(), 22,
                        "execute(MoData aMoData, Coordinator aContext)",
                        new StringBuffer().append("Setting new MoData revision: ")
                        .append(aNewMoDataRevision.intValue())
                        .toString());
         }
         // The revision is set only after every present attribute has been removed.
         aMoData.setRevision(aNewMoDataRevision);

         theTransactionControl.getTerminator().commit();
         theTransactionControl = null;
      }
      catch (Throwable e)
      {
         if (theTransactionControl != null)
         {
            try
            {
               theTransactionControl.getTerminator().rollback();
            }
            catch (Throwable t)
            {
               Trace.error(getClass(), "execute(MoData aMoData)", "Failed to roll back transaction.", t);
            }
         }
         // Any Throwable is logged and rethrown as SuConvertActionException. Commit is skipped,
         // but previous values already stored on the converter attributes remain there.
         Trace.error(getClass(), "execute(MoData aMoData)",
                  new StringBuffer().append("Failed to delete persistent attribute to MoDatas, throwable caught.")
                  .append("\n\taMoData: ").append(SuLib.toString(aMoData))
                  .toString(),
                  e);

         throw new SuConvertActionException(
               new StringBuffer().append("Failed to delete persistent attribute from MoDatas, throwable caught. Throwable info: ")
               .append(e).toString());
         
      }    
   }

   /**
    * Selects the attributes that haven't already been deleted from the MoData
    * @param aMoData The MoData that the converter attribute may applied to.
    * @return A collection of converter attributes that still exist in the MoData.
    */
   private Collection getNotAlreadyDeletedAttributes(MoData aMoData)
   {      
      if (Trace.valid(getClass(), 20))
      {
         Trace.debug(getClass(), 20,
                     "getNotAlreadyDeletedAttributes(MoData aMoData)",
                     new StringBuffer().append("aMoData: ")
                     .append(SuLib.toString(aMoData))
                     .toString());
      }
      Collection theNotAlreadyDeletedAttributes = new Vector();
      for (Iterator it = myConverterAttributes.iterator(); it.hasNext(); )
      {
         ConverterAttributeBase theAttribute = (ConverterAttributeBase) it.next();
         // Only attributes whose name still resolves to a non-null value are selected, so a
         // missing attribute is never deregistered.
         if (aMoData.getAttribute(theAttribute.getName()) != null)
         {
            theNotAlreadyDeletedAttributes.add(theAttribute);
         }
      }
      return theNotAlreadyDeletedAttributes;
   }
}
