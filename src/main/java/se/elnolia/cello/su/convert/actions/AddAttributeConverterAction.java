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
 * Class to add an attribute during conversion from one MO type to another MO type.
 */
public class AddAttributeConverterAction extends ConverterActionBase
{
   // +--------------+
   // | CONSTRUCTORS |
   // +--------------+

   /**
    * Constructor with no parameters.
    */
   public AddAttributeConverterAction()
   {      
      // Any MoData whose type passes isMatchingMoType is updated; this constructor sets no MO type
      // name.
      super(ConverterActionType.ADD_ATTRIBUTE);      
   }

   /**
    * Constructor with parameters.
    * @param aMoTypeName The name of the MO type to which the action defined in the converter package must be executed.
    */
   public AddAttributeConverterAction(String aMoTypeName)
   {
      super(ConverterActionType.ADD_ATTRIBUTE, aMoTypeName);      
   }

   // +------------------+
   // | PROTECTED METHODS |
   // +------------------+
   
   /**
    * Executes the task to be executed during the conversion process, in this case
    * add an attribute to one or more MoData.
    * It executes the task only for MoData of the matching type. If the new attribute already
    * exists in the MoData, then the attribute is not added.
    * @param aMoDatas A collection with all MoData in the MO tree, where the task shall be executed on the correct ones.
    * @param aMoTypeName The name of the MO type to which the action defined in the converter package must be executed.
    * @param aNewMoDataRevision The revision to set on the MoData.
    * @throws SuConvertActionException If something fails regarding task execution.
    */
   protected void execute(Collection aMoDatas,
                          String aMoTypeName,
                          Integer aNewMoDataRevision)
      throws SuConvertActionException
   {
      // The trace text is built only when level 20 is enabled, so the loop below costs no string
      // work when tracing is off.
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
         // MoData of other types are left untouched and keep their revision.
         if (isMatchingMoType(theMoData, aMoTypeName))
         {
            // A failure on one MoData throws and stops the loop, so MoData earlier in the
            // collection stay updated and later ones are not processed.
            updateMoData(theMoData, aNewMoDataRevision);
         }
      }
   }

   // +----------------+
   // | PRIVATE METHODS |
   // +----------------+
   
   /**
    * Updates the MoData as a part of the conversion process, in this case by adding persistent attributes.
    * If all possible attributes have already been added to the MoData, then the MoData is not updated.
    * @param aMoData The MoData to update.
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
      //Select the attributes not already added to the MoData
      Collection theNotAlreadyAddedAttributes = getNotAlreadyAddedAttributes(aMoData);
      // An empty list means the MoData already holds every configured attribute; returning here
      // leaves its revision unchanged, so running the action twice has no extra effect.
      if (theNotAlreadyAddedAttributes.isEmpty())
      {
         //All attributes have already been added, i.e. nothing to do
         if (Trace.valid(getClass(), 20))
         {
            Trace.debug(getClass(), 20,
                        "execute(MoData aMoData, Integer aNewMoDataRevision)",
                        "All attributes has already been added to MoData");
         }
         return;
      }      
      Control theTransactionControl = null;
      try
      {
         // The transaction is created with a timeout argument of 3600; all registrations and the
         // revision change below belong to it.
         theTransactionControl = TransactionServiceImpl.instance().
               getTransactionFactory().create(3600); 
         // Write access must be taken under the coordinator before any attribute is registered or
         // the revision is set.
         aMoData.handleTransaction(theTransactionControl.getCoordinator(), MoData.WRITE_ACCESS);
         
         //Register the new attribute into the MoData
         for (Iterator it = theNotAlreadyAddedAttributes.iterator(); it.hasNext(); )
         {
            //All attributes must be added during this execution to ensure that the MoData is in a stable 
            //state after this execution and before it is stored.
            ConverterAttributeBase theAttribute = (ConverterAttributeBase) it.next();
            if (Trace.valid(getClass(), 22))
            {
               Trace.debug(getClass(), 22,
                           "execute(MoData aMoData, Integer aNewMoDataRevision)",
                           new StringBuffer().append("Adding attribute to MoData: ")
                           .append(theAttribute)
                           .toString());
            }
            // Only attributes the MoData lacks reach this point, so no attribute name is
            // registered twice.
            aMoData.registerPersistentAttr(theAttribute.getPersistentAttribute());
         }
         //Set the new revision
         if (Trace.valid(getClass(), 22))
         {
            Trace.debug(getClass(), 22,
                        "execute(MoData aMoData, Integer aNewMoDataRevision)",
                        new StringBuffer().append("Setting new MoData revision: ")
                        .append(aNewMoDataRevision.intValue())
                        .toString());
         }
         // The revision is set only after every missing attribute is registered, so a MoData never
         // carries the new revision with only part of its attributes.
         aMoData.setRevision(aNewMoDataRevision);

         // Commit is reached only if every step above succeeded; any earlier Throwable skips it.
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
               Trace.error(getClass(), "updateMoData(MoData aMoData, Integer aNewMoDataRevision)", "Failed to roll back transaction.", t);
            }
         }
         // Every Throwable, including Errors, is logged here and rethrown as
         // SuConvertActionException, so callers see a single exception type.
         Trace.error(getClass(), "updateMoData(MoData aMoData, Integer aNewMoDataRevision)",
                  new StringBuffer().append("Failed to add persistent attribute to MoDatas, throwable caught.\n\taMoData: ")
                  .append(SuLib.toString(aMoData))
                  .toString(),
                  e);

         throw new SuConvertActionException(
               new StringBuffer().append("Failed to add persistent attribute to MoDatas, throwable caught. Throwable info: ")
               .append(e).toString());
         
      }    
   }

   /**
    * Selects the attributes that hasn't already been added to the MoData
    * @param aMoData The MoData that the converter attribute may applied to.
    * @return A collection of converter attributes that hasn't already been added to the MoData.
    */
   private Collection getNotAlreadyAddedAttributes(MoData aMoData)
   {      
      if (Trace.valid(getClass(), 20))
      {
         Trace.debug(getClass(), 20,
                     "getNotAlreadyAddedAttributes(MoData aMoData)",
                     new StringBuffer().append("aMoData: ")
                     .append(SuLib.toString(aMoData))
                     .toString());
      }
      Collection theNotAlreadyAddedAttributes = new Vector();
      for (Iterator it = myConverterAttributes.iterator(); it.hasNext(); )
      {
         ConverterAttributeBase theAttribute = (ConverterAttributeBase) it.next();
         // An attribute counts as present when getAttribute returns non-null for its name; the
         // check is by name only, and an existing value is never compared or replaced.
         if (aMoData.getAttribute(theAttribute.getName()) == null)
         {
            // The result keeps the order of myConverterAttributes, so attributes are registered in
            // configuration order.
            theNotAlreadyAddedAttributes.add(theAttribute);
         }
      }
      if (Trace.valid(getClass(), 20))
      {
         Trace.debug(getClass(), 20,
                     "getNotAlreadyAddedAttributes(MoData aMoData)",
                     new StringBuffer().append("Returning - theNotAlreadyAddedAttributes: ")
                     .append(theNotAlreadyAddedAttributes)         
                     .toString());
      }
      return theNotAlreadyAddedAttributes;
   }
}
