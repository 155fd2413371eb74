/*
 * Collects the case IDs an upgrade window supports, in one list per kind: reboot-node, soft
 * upgrade, update, install and verify. Each add method appends to its own list. The reboot-node,
 * soft and update adders also append to upgradeVariant, which keeps those three kinds mixed in
 * call order. The isXxx methods and isEmpty report only whether lists are non-empty. The getters
 * hand out the lists themselves, so the object works as a live accumulator that UpgradeWindowProxy
 * fills package by package.
 */
package se.elnolia.cello.sudom.proxy.upgradewindow;

import java.util.Collection;
import java.util.Vector;

/**
 * Lists are raw Vectors of String case IDs and start empty, so a new instance reports isEmpty true
 * and every getter returns an empty collection rather than null.
 */
public class UpgradeCasesInformation
{

   /**
    * List of caseIDs for rebootNode upgrade cases supported.
    * @supplierCardinality 0..*
    */
   private Vector rebootNodeUpgradeCasesSupported = new Vector( );
   /**
    * List of caseIDs for soft upgrade cases supported.
    * @supplierCardinality 0..*
    */
   private Vector upgradeCasesSupported = new Vector( );
   /**
    * List of caseIDs for update cases supported.
    * @supplierCardinality 0..*
    */
   private Vector updateCasesSupported = new Vector( );
   /**
    * List of caseIDs for install cases supported.
    * @supplierCardinality 0..*
    */
   private Vector installCasesSupported = new Vector( );
   /**
    * List of caseIDs for verify cases supported.
    * @supplierCardinality 0..*
    */
   private Vector verifyCasesSupported = new Vector( );

   /**
    * List of upgade CaseIDs for different type of upgrades (rebootNode, soft/update).
    * @supplierCardinality 0..*
    */
   private Vector upgradeVariant = new Vector( );


   //-------------------------------------------------------------------------
   //   Add methods
   //-------------------------------------------------------------------------

   /**
    * Add a rebootNodeUpgradeCase
    *
    */
   public void addRebootNodeCaseSupported ( String aCaseID )
   {
      // Nothing checks for duplicates: adding the same ID twice stores it twice, here and in
      // upgradeVariant.
      rebootNodeUpgradeCasesSupported.add ( aCaseID );
      // The ID goes into two lists. Calling addUpgradeCaseSupported with A and then this method
      // with B leaves upgradeVariant as A, B.
      upgradeVariant.add ( aCaseID );
   }

   /**
    * Add an upgradeCase
    *
    */
   public void addUpgradeCaseSupported ( String aCaseID )
   {
      upgradeCasesSupported.add ( aCaseID );
      upgradeVariant.add ( aCaseID );
   }

   /**
    * Add an updateCase
    *
    */
   public void addUpdateCaseSupported ( String aCaseID )
   {
      updateCasesSupported.add ( aCaseID );
      upgradeVariant.add ( aCaseID );
   }

   /**
    * Add an installCase
    *
    */
   public void  addInstallCaseSupported ( String aCaseID )
   {
      // Install and verify IDs never reach upgradeVariant, so that list covers only the three
      // upgrade kinds.
      installCasesSupported.add ( aCaseID );
   }

   /**
    * Add an verifyCase
    *
    */
   public void  addVerifyCaseSupported ( String aCaseID )
   {
      verifyCasesSupported.add ( aCaseID );
   }

   //-------------------------------------------------------------------------
   //   Get methods
   //-------------------------------------------------------------------------

   public Collection getCaseIDs_ForRebootNodeUpgrade ()
   {
      // Returns the field itself, not a copy; a caller that adds to or clears it changes this
      // object and the matching isXxx result.
      return rebootNodeUpgradeCasesSupported;
   }

   public Collection getCaseIDs_ForUpgrade ()
   {
      return upgradeCasesSupported;
   }

   public Collection getCaseIDs_ForUpdate ()
   {
      return updateCasesSupported;
   }

   public Collection getCaseIDs_ForInstall ()
   {
      return installCasesSupported;
   }

   public Collection getCaseIDs_ForVerify ()
   {
      return verifyCasesSupported;
   }

   /**
    * Holds every reboot-node, soft and update ID in the order added, with duplicates kept.
    */
   public Collection getCaseIDs_ForUpgaradeVariant ()
   {
      return upgradeVariant;
   }

   //-------------------------------------------------------------------------
   //   isXxx methods
   //-------------------------------------------------------------------------

   public boolean isRebootNodeUpgradeSupported ()
   {
      // Support means at least one case ID was recorded for the kind; the IDs' content is not
      // inspected.
      if ( !rebootNodeUpgradeCasesSupported.isEmpty ( ) )
         return true;
      return false;
   }

   public boolean isUpdateSupported ()
   {
      if ( !updateCasesSupported.isEmpty ( ) )
         return true;
      return false;
   }

   public boolean isUpgradeSupported ()
   {
      if ( !upgradeCasesSupported.isEmpty ( ) )
         return true;
      return false;
   }

   public boolean isInstallSupported ()
   {
      if ( !installCasesSupported.isEmpty ( ) )
         return true;
      return false;
   }

   public boolean isVerifySupported ()
   {
      if ( !verifyCasesSupported.isEmpty ( ) )
         return true;
      return false;
   }
   
   public boolean isEmpty()
   {
     // True only when all five kind lists are empty. upgradeVariant is not tested, because the add
     // methods only fill it together with one of the tested lists.
     if( !isInstallSupported() && !isRebootNodeUpgradeSupported()
         && !isUpdateSupported() && !isUpgradeSupported()
         && !isVerifySupported() )
     {
       return true;
     }
     return false;
   }
   
   
   public String toString()
   {
      // Prints the five kind lists on tab-indented lines. upgradeVariant is left out because it
      // repeats IDs already shown.
      return new StringBuffer().append( "\n\trebootNodeUpgradeCasesSupported: " )
                               .append( rebootNodeUpgradeCasesSupported )
                               .append( "\n\tupgradeCasesSupported: " )
                               .append( upgradeCasesSupported )
                               .append( "\n\tupdateCasesSupported: " )
                               .append( updateCasesSupported )
                               .append( "\n\tinstallCasesSupported: " )
                               .append( installCasesSupported
                               )
                               .append( "\n\tverifyCasesSupported: "
                               ).append( verifyCasesSupported )
                               .toString();
   }

}
