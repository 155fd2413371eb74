package se.elnolia.cello.su.convert.actions;

import java.util.Collection;
import java.util.Iterator;

import se.elnolia.cello.moframework.MoData;
import se.elnolia.cello.su.convert.base.ConverterActionBase;
import se.elnolia.cello.su.convert.base.ConverterActionType;
import se.elnolia.cello.su.convert.base.ConverterAttributeBase;
import se.elnolia.cello.su.convert.exception.SuConvertActionException;
import se.elnolia.cello.transaction.Control;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.transaction.TransactionServiceImpl;
import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 * Class for adding an MO during conversion from one MO type to another MO type.
 */
public class AddMoConverterAction extends ConverterActionBase
{
   // +-----------+
   // | VARIABLES |
   // +-----------+
   /**
    * The ldn of the parent of the new MO.
    */
   private String myParentLdn = null;

   /**
    * The id of the new MO.
    */
   private String myId = null; 
   
   // +--------------+
   // | CONSTRUCTORS |
   // +--------------+

   /**
    * Constructor with parameters.
    * @param aParentLdn The ldn of the parent MO to the MO to be added.
    * @param aMoID The ID of the MO to add.
    */
   public AddMoConverterAction(String aParentLdn,
                               String aMoID)
   {
      // The MO type is not stored here; it is passed to execute and used there to build the LDN.
      super(ConverterActionType.ADD_MO);
      myParentLdn = aParentLdn;
      myId = aMoID;
   }

   // +------------------+
   // | PROTECTED METHODS |
   // +------------------+
   
   /**
    * Executes the task to be executed during the conversion process, in this case
    * to add an MO to the MoDatas.
    * @param aMoDatas A collection containing all MoData that are in the MO tree.
    * @param aMoTypeName The name of the MO type to which the action defined in the converter package must be executed.
    * @param aNewMoDataRevision The revision to set on the added MO.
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
      Control theTransactionControl = null;
      try
      {
         // The LDN is parent LDN, a comma, then type=id. For example, parent "A=1", type "B" and
         // id "2" give "A=1,B=2".
         String theMoLdn = createMoLdn(aMoTypeName);
         // If an MoData with the same LDN is already in the collection, the method returns without
         // changes, so a second run adds nothing.
         if (isAlreadyCreated(aMoDatas, theMoLdn))
         {
            //The MoData has already been created i.e. it is already added
            if (Trace.valid(getClass(), 22))
            {
               Trace.debug(getClass(), 22,
                           "execute(Collection aMoDatas, String aMoTypeName, Integer aNewMoDataRevision)",
                           new StringBuffer().append("The MO has already been created.")
                           .append("theMoLdn: ").append(theMoLdn)
                           .toString());
            }
            return;
         }
         
         
         // The transaction is opened only after the duplicate check, so the early return leaves no
         // transaction open.
         theTransactionControl = TransactionServiceImpl.instance().
         getTransactionFactory().create(3600); 
         Coordinator theCoordinator = theTransactionControl.getCoordinator();
         //Create the new MoData
         MoData theMoData = new MoData(theMoLdn, aMoTypeName,
                                       true, theCoordinator);
         //Add the new attribute into the MoData
         //All attributes must be created during this execution to ensure that the MoData is in a stable
         //state after this execution and before it is stored.
         for (Iterator it = myConverterAttributes.iterator(); it.hasNext(); )
         {
            ConverterAttributeBase theAttribute = (ConverterAttributeBase) it.next();
            if (Trace.valid(getClass(), 22))
            {
               Trace.debug(getClass(), 22,
                           "execute(MoData aMoData, Coordinator aContext)",
                           new StringBuffer().append("Adding new attribute to the new MO: ")
                           .append(theAttribute)
                           .toString());
            }
            // Every configured attribute is registered on the new MoData. Nothing is filtered
            // here, because a new MoData has no attributes yet.
            theMoData.registerPersistentAttr(theAttribute.getPersistentAttribute());
         }
         //Set the MoData revision
         if (Trace.valid(getClass(), 22))
         {
            Trace.debug(getClass(), 22,
                        "execute(MoData aMoData, Coordinator aContext)",
                        new StringBuffer().append("Setting MoData revision in the new MO: ")
                        .append(aNewMoDataRevision.intValue())
                        .toString());
         }
         // The revision is set before write access is taken and before the MoData is added to the
         // collection.
         theMoData.setRevision(aNewMoDataRevision);
         // Write access is taken on the same coordinator that was passed to the MoData
         // constructor.
         theMoData.handleTransaction(theCoordinator, MoData.WRITE_ACCESS);
         
         //Add the created MoData to the set of MoDatas
         aMoDatas.add(theMoData);

         // The MoData is added to the caller's collection before the commit. If commit throws, the
         // collection still contains the new MoData.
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
         // Any Throwable, including one from createMoLdn, is logged with the parent LDN, type and
         // id, then rethrown as SuConvertActionException.
         Trace.error(getClass(), "execute(MoData aMoData)",
                  new StringBuffer().append("Failed to add new MoData to MoDatas, throwable caught.")
                  .append("\n\tParent ldn: ").append(myParentLdn)
                  .append("\n\tMotypeName: ").append(aMoTypeName)
                  .append("\n\tMoID: ").append(myId)
                  .toString(),
                  e);

         throw new SuConvertActionException(
               new StringBuffer().append("Failed to add new MoData to MoDatas, throwable caught. Throwable info: ")
               .append(e).toString());                           
      }
   }

   /**
    * Returns the parent LDN.
    * @return The parent LDN.
    */
   public String getParentLdn()
   {
      return myParentLdn;
   }

   /**
    * Returns the Id.
    * @return The MO Id.
    */
   public String getId()
   {
      return myId;
   }

   // +----------------+
   // | PRIVATE METHODS |
   // +----------------+
   /**
    * Create the LDN of the new MO.
    * The LDN must be unique.
    * @param aMoTypeName The MO type of the new MO.
    * @return The LDN of the new MO.
    */
   private String createMoLdn(String aMoTypeName)
   {
      // A null parent LDN or id is appended as the text "null" by StringBuffer; it does not throw.
      return new StringBuffer().append(myParentLdn)
      .append(",")
      .append(aMoTypeName)
      .append("=").append(myId)
      .toString();
   }

   /**
    * If the MO has already been created (and added earlier) it has the same LDN as the to-be-added MO.
    * @param aMoDatas The collection of all MoDatas
    * @param aMoLdn The LDN the new MO.
    * @return true if the MO has already been created.
    */
   private boolean isAlreadyCreated(Collection aMoDatas, String aMoLdn)
   {
      boolean theIsAlreadyCreated = false;
      for (Iterator it = aMoDatas.iterator(); it.hasNext(); )
      {
         MoData theMoData = (MoData) it.next();
         // getLocalDistinguishedName is called on every MoData, so one that returns null makes
         // this throw NullPointerException, which execute wraps.
         if (theMoData.getLocalDistinguishedName().equals(aMoLdn))
         {
            theIsAlreadyCreated = true;
            // The scan stops at the first match because only existence matters.
            break;
         }
      }
      return theIsAlreadyCreated;
   }

   public String toString()
   {
      return new StringBuffer().append(super.toString())
      .append("\n\tmyId: ").append(myId)
      .append("\n\tmyParentLdn: ").append(myParentLdn)
      .toString();
   }
}
