package se.elnolia.cello.su.convert.actions;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

import se.elnolia.cello.moframework.Attribute;
import se.elnolia.cello.moframework.BooleanAttribute;
import se.elnolia.cello.moframework.FloatAttribute;
import se.elnolia.cello.moframework.IntegerAttribute;
import se.elnolia.cello.moframework.LongAttribute;
import se.elnolia.cello.moframework.MoData;
import se.elnolia.cello.moframework.ReferenceAttribute;
import se.elnolia.cello.moframework.SequenceAttribute;
import se.elnolia.cello.moframework.StringAttribute;
import se.elnolia.cello.moframework.StructAttribute;
import se.elnolia.cello.su.convert.attribute.BooleanConverterAttribute;
import se.elnolia.cello.su.convert.attribute.FloatConverterAttribute;
import se.elnolia.cello.su.convert.attribute.IntegerConverterAttribute;
import se.elnolia.cello.su.convert.attribute.LongConverterAttribute;
import se.elnolia.cello.su.convert.attribute.ReferenceConverterAttribute;
import se.elnolia.cello.su.convert.attribute.SequenceConverterAttribute;
import se.elnolia.cello.su.convert.attribute.StringConverterAttribute;
import se.elnolia.cello.su.convert.attribute.StructConverterAttribute;
import se.elnolia.cello.su.convert.base.ConverterActionBase;
import se.elnolia.cello.su.convert.base.ConverterActionType;
import se.elnolia.cello.su.convert.base.ConverterAttributeBase;
import se.elnolia.cello.su.convert.exception.ConverterAttributeException;
import se.elnolia.cello.su.convert.exception.SuConvertActionException;
import se.elnolia.cello.transaction.Control;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.transaction.TransactionServiceImpl;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.library.SuLib;

/**
 * Class to delete a MO during conversion from one MO type to another MO type.
 */
public class DeleteMoConverterAction extends ConverterActionBase
{
   // +-----------+
   // | VARIABLES |
   // +-----------+
   /**
    * The parent ldn of the MO to delete.
    */
   private String myParentLdn = null;

   /**
    * The id of the MO to delete.
    */
   private String myId = null; 

   
   // +--------------+
   // | CONSTRUCTORS |
   // +--------------+

   /**
    * Constructor with parameters.
    * @param aParentLdn The LDN of the parent MO of the MO to delete.
    * @param aMoID The Id of the MO to delete.
    */
   public DeleteMoConverterAction(String aParentLdn, String aMoID)
   {
      // The MO type is not stored here; execute receives it and uses it to build the LDN.
      super(ConverterActionType.DELETE_MO);
      myParentLdn = aParentLdn;
      myId = aMoID;
   }   

   // +------------------+
   // | PROTECTED METHODS |
   // +------------------+
   
   /**
    * Executes the task to be executed during the conversion process, in this case
    * to delete an MO from the MoDatas.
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
      Control theTransactionControl = null;
      try
      {
         //MoData to be removed from the set of MoDatas.
         Collection theMoDatasToRemove = new Vector(1);
         String theMoLdn = createMoLdn(aMoTypeName);
         // The transaction is opened before the scan, even when no MoData matches; in that case an
         // empty transaction is committed.
         theTransactionControl = TransactionServiceImpl.instance().
         getTransactionFactory().create(3600); 
         Coordinator theCoordinator = theTransactionControl.getCoordinator();
         //Delete the correct MoData
         for (Iterator it = aMoDatas.iterator(); it.hasNext(); )
         {
            MoData theMoData = (MoData) it.next();
            // The comparison is made from theMoLdn, so a MoData whose LDN is null does not match
            // and does not throw.
            if (theMoLdn.equals(theMoData.getLocalDistinguishedName()))
            {
               if (Trace.valid(getClass(), 22))
               {
                  Trace.debug(getClass(), 22,
                              "execute(MoData aMoData, Coordinator aContext)",
                              new StringBuffer().append("Deleting MO from MoDatas. ")
                              .append("MO LDN :").append(theMoData.getLocalDistinguishedName())
                              .toString());
               }
               //Store the MoData attributes in the attribute converters
               storeConverterAttributes(theMoData);
               theMoData.handleTransaction(theCoordinator, MoData.WRITE_ACCESS);
               // delete is called only after write access has been taken under the same
               // coordinator.
               theMoData.delete(theCoordinator);
               theMoDatasToRemove.add(theMoData);
            }            
         }
         // MoData are removed from the collection only after a successful commit. If commit fails,
         // the collection is left unchanged.
         theTransactionControl.getTerminator().commit();
         theTransactionControl = null;
         
         //Remove the MoData entry
         if (Trace.valid(getClass(), 22))
         {
            Trace.debug(getClass(), 22,
                        "execute(MoData aMoData, Coordinator aContext)",
                        "Removing all MoData that has been deleted from the MoData collection.");
         }
         for (Iterator it = theMoDatasToRemove.iterator(); it.hasNext(); )
         {
            // Each remove call drops one matching element from the collection.
            aMoDatas.remove(it.next());
         }
      }
      catch (SuConvertActionException e)
      {
         // SuConvertActionException, which can come from storeConverterAttributes, is rethrown
         // unchanged so its message is kept and it is not logged twice.
         rollbackTransaction(theTransactionControl);
         throw e;
      }
      catch (Throwable e)
      {
         rollbackTransaction(theTransactionControl);
         Trace.error(getClass(), "execute(MoData aMoData)",
                  new StringBuffer().append("Failed to delete MoData from MoDatas, throwable caught.")
                  .append("\n\tParent ldn: ").append(myParentLdn)
                  .append("\n\tMotypeName: ").append(aMoTypeName)
                  .append("\n\tMoID: ").append(myId)
                  .toString(),
                  e);
         throw new SuConvertActionException(
               new StringBuffer().append("Failed to delete MoData from MoDatas, throwable caught. Throwable info: ")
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
    * Creates the LDN of the MO that should be deleted.
    * @param aMoTypeName The MO type of the MO to delete.
    * @return The LDN of the MO which should be deleted.
    */
   private String createMoLdn(String aMoTypeName)
   {
      // The LDN has the form parentLdn,type=id. For example, "A=1", "B" and "2" give "A=1,B=2".
      // This must match the form used by AddMoConverterAction.
      return new StringBuffer().append(myParentLdn)
      .append(",")
      .append(aMoTypeName)
      .append("=").append(myId)
      .toString();
   }

   /**
    * Rolls back the given transaction if it is still open.
    * @param aTransactionControl The transaction control, or null if there is nothing to roll back.
    */
   private void rollbackTransaction(Control aTransactionControl)
   {
      if (aTransactionControl != null)
      {
         try
         {
            aTransactionControl.getTerminator().rollback();
         }
         catch (Throwable e)
         {
            Trace.error(getClass(), "rollbackTransaction(Control aTransactionControl)",
                        "Failed to roll back transaction.", e);
         }
      }
   }

   /**
    * Stores the MO attributes in the corresponding converter attributes.
    * @param aMoData The MoData that shall be deleted.
    * @throws SuConvertActionException If something fails when creating the an attribute converter.
    */
   private void storeConverterAttributes(MoData aMoData)
      throws SuConvertActionException
   {
      if (Trace.valid(getClass(), 20))
      {
         Trace.debug(getClass(), 20,
                     "setConverterAttributes(MoData aMoData)",
                     new StringBuffer().append("aMoData: ").append(SuLib.toString(aMoData))
                     .toString());
      }
      // Only persistent attributes are copied. Each matching MoData adds its attributes to
      // myConverterAttributes, so these add to any attributes already held there.
      for (Enumeration en = aMoData.getAllPersistentAttributes(); en.hasMoreElements(); )
      {
         Attribute theAttribute = (Attribute) en.nextElement();
         // For an attribute type not listed in getConverterAttribute, null is added to
         // myConverterAttributes.
         myConverterAttributes.add(getConverterAttribute(theAttribute));
      }
   }

   /**
    * Creates a converter attribute containing the proper type specific information
    * from the parameter value. 
    * @param anAttribute The attribute to create the converter attribute from.
    * @return The converter attribute, or null if the attribute type is not supported.
    * @throws SuConvertActionException If something fails regarding the creation.
    */
   private ConverterAttributeBase getConverterAttribute(Attribute anAttribute)
   throws SuConvertActionException 
   {
      if (Trace.valid(getClass(), 20))
      {
         Trace.debug(getClass(), 20,
                     "getConverterAttribute(Attribute anAttribute)",
                     new StringBuffer().append("anAttribute: ").append(anAttribute)
                     .toString());
      }
      ConverterAttributeBase theConverterAttribute = null;
      try
      {
         // The instanceof order decides which converter type a value gets. If two attribute types
         // are related by inheritance, the subclass test must come first.
         if (anAttribute instanceof BooleanAttribute)
         {
            theConverterAttribute = new BooleanConverterAttribute((BooleanAttribute) anAttribute);
         }
         else if (anAttribute instanceof FloatAttribute)
         {
            theConverterAttribute = new FloatConverterAttribute((FloatAttribute) anAttribute);
         }
         else if (anAttribute instanceof IntegerAttribute)
         {
            theConverterAttribute = new IntegerConverterAttribute((IntegerAttribute) anAttribute);
         }
         else if (anAttribute instanceof LongAttribute)
         {
            theConverterAttribute = new LongConverterAttribute((LongAttribute) anAttribute);
         }
         else if (anAttribute instanceof ReferenceAttribute)
         {
            theConverterAttribute = new ReferenceConverterAttribute((ReferenceAttribute) anAttribute);
         }
         else if (anAttribute instanceof SequenceAttribute)
         {
            theConverterAttribute = new SequenceConverterAttribute((SequenceAttribute) anAttribute);
         }
         else if (anAttribute instanceof StringAttribute)
         {
            theConverterAttribute = new StringConverterAttribute((StringAttribute) anAttribute);
         }
         else if (anAttribute instanceof StructAttribute)
         {
            theConverterAttribute = new StructConverterAttribute((StructAttribute) anAttribute);
         }
      }
      catch (ConverterAttributeException e)
      {
         Trace.error(getClass(), " getConverterAttribute(Attribute anAttribute)",
                     "Exception caught when trying to create converter attribute from MoData attribute.",
                     e);
         // Only ConverterAttributeException is converted. The original exception appears in the
         // trace, but not in the message that is thrown.
         throw new SuConvertActionException("ConverterAttributeException caught when trying to create converter" +
                " attribute from MoData attribute.");
      }
      
      if (Trace.valid(getClass(), 20))
      {
         Trace.debug(getClass(), 20,
                     "getConverterAttribute(Attribute anAttribute)",
                     new StringBuffer().append("Returning - theConverterAttribute: ")
                     .append(theConverterAttribute)         
                     .toString());
      }
      // The result is null if the attribute matched none of the types tested above.
      return theConverterAttribute;
   }

   public String toString()
   {
      return new StringBuffer().append(super.toString())
      .append("\n\tmyId: ").append(myId)
      .append("\n\tmyParentLdn: ").append(myParentLdn)
      .toString();
   }

}
