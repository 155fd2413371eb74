/*
 * Answers which upgrade case IDs an UpgradeWindow offers by scanning its old upgrade packages. A
 * lookup first selects packages in one of three ways: by product number and revision, by
 * compatibility index, or by the presence of OtherUpgradePackages. It then merges each selected
 * package's upgrade and pre-upgrade cases into one UpgradeCasesInformation, and getCaseID picks
 * the list for one TypeOfUpgrade. A second family of methods gathers raw case values per type
 * across all packages. setUpgradeWindow rewrites the window's package list, and product-number
 * lookups made afterwards see the parent and self product data it installs.
 */
package se.elnolia.cello.sudom.proxy.upgradewindow;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.TypeOfUpgrade;
import se.elnolia.cello.su.extsuif.upgradepackage.util.helpers.StringHandler;
import se.elnolia.cello.sudom.parser.dom.productdata.ProductData;
import se.elnolia.cello.sudom.parser.dom.upcompatibilityindex.UP_CompatibilityIndex;
import se.elnolia.cello.sudom.parser.dom.upgradewindow.OldUpgradePackage;
import se.elnolia.cello.sudom.parser.dom.upgradewindow.OtherUpgradePackages;
import se.elnolia.cello.sudom.parser.dom.upgradewindow.PreUpgradeCase;
import se.elnolia.cello.sudom.parser.dom.upgradewindow.UpgradeCase;
import se.elnolia.cello.sudom.parser.dom.upgradewindow.UpgradeWindow;

public class UpgradeWindowProxy
      implements UpgradeWindowProxyInterface
{

   /**
    * Every lookup reads packages through getOldUpgradePackages, so a null window makes those
    * lookups return empty results instead of failing.
    */
   private UpgradeWindow myUpgradeWindow = null;

   //-------------------------------------------------------------------------
   //   methods
   //-------------------------------------------------------------------------

   public UpgradeWindowProxy( UpgradeWindow myUpgradeWindow )
   {
      if( UpgradeTrace.valid( getClass(), 25 ) )
         UpgradeTrace.debug( getClass(), 25,
                             "UpgradeWindowProxy(UpgradeWindow anUpgradeWindow)",
                             new StringBuffer().append( "anUpgradeWindow: " ).append( myUpgradeWindow )
                                               .toString( ) );
      // Only the reference is kept; later changes to the window's package list show up in every
      // lookup.
      this.myUpgradeWindow = myUpgradeWindow;
   }


   public Collection getCaseID( TypeOfUpgrade aTypeOfUpgrade, String aDocumentNumber, String aDocumentRevision )
   {
      if( UpgradeTrace.valid( getClass(), 25 ) )
         UpgradeTrace.debug( getClass(), 25,
                             "getCaseID(TypeOfUpgrade aTypeOfUpgrade, String aDocumentNumber, String aDocumentRevision)",
                             new StringBuffer().append( "aTypeOfUpgrade: " ).append( aTypeOfUpgrade ).append( "\n\t" )
                                               .append( "aDocumentNumber: " ).append( aDocumentNumber ).append( "\n\t" )
                                               .append( "aDocumentRevision: " ).append( aDocumentRevision ).toString( ) );

      // The two steps are package selection by product identity, then picking the list for the
      // requested kind.
      UpgradeCasesInformation upgradeCasesInfo = getUpgradeCases( aDocumentNumber, aDocumentRevision );
      Collection theCaseIDs = getCaseID( aTypeOfUpgrade, upgradeCasesInfo );

      if( UpgradeTrace.valid( getClass(), 25 ) )
         UpgradeTrace.debug( getClass(), 25,
                             "getCaseID(TypeOfUpgrade aTypeOfUpgrade, String aDocumentNumber, String aDocumentRevision)",
                             new StringBuffer().append( "RETURNS - theCaseIDs: " ).append( theCaseIDs ).toString( ) );

      return theCaseIDs;
   }


   public Collection getCaseID( TypeOfUpgrade aTypeOfUpgrade, String anUP_CompatibilityIndex )
   {
      if( UpgradeTrace.valid( getClass(), 25 ) )
         UpgradeTrace.debug( getClass(), 25,
                             "getCaseID(TypeOfUpgrade aTypeOfUpgrade, String anUP_CompatibilityIndex)",
                             new StringBuffer().append( "aTypeOfUpgrade: " ).append( aTypeOfUpgrade ).append( "\n\t" )
                                               .append( "anUP_CompatibilityIndex: " ).append( anUP_CompatibilityIndex )
                                               .toString( ) );

      // Same as the product-based variant, except that packages are selected by compatibility
      // index; a null index yields empty lists.
      UpgradeCasesInformation upgradeCasesInfo = getUpgradeCases( anUP_CompatibilityIndex );
      Collection theCaseIDs = getCaseID( aTypeOfUpgrade, upgradeCasesInfo );

      if( UpgradeTrace.valid( getClass(), 25 ) )
         UpgradeTrace.debug( getClass(), 25,
                             "getCaseID(TypeOfUpgrade aTypeOfUpgrade, String anUP_CompatibilityIndex)",
                             new StringBuffer().append( "RETURNS - theCaseIDs: " ).append( theCaseIDs ).toString( ) );
      return theCaseIDs;
   }

   public Collection getCaseID( TypeOfUpgrade aTypeOfUpgrade, boolean anOtherUpgradePackages )
   {

      if( UpgradeTrace.valid( getClass(), 25 ) )
         UpgradeTrace.debug( getClass(), 25, "getCaseID(TypeOfUpgrade aTypeOfUpgrade, boolean anOtherUpgradePackages)",
                             new StringBuffer().append( "aTypeOfUpgrade: " ).append( aTypeOfUpgrade ).append( "\n\t" )
                                               .append( "anOtherUpgradePackages: " ).append( anOtherUpgradePackages )
                                               .toString( ) );

      // The boolean argument is only traced. Selection depends solely on whether each package has
      // OtherUpgradePackages, whatever the flag.
      UpgradeCasesInformation upgradeCasesInfo = getUpgradeCases( );

      Collection theCaseIDs = getCaseID( aTypeOfUpgrade, upgradeCasesInfo );

      if( UpgradeTrace.valid( getClass(), 25 ) )
         UpgradeTrace.debug( getClass(), 25, "getCaseID(TypeOfUpgrade aTypeOfUpgrade, boolean anOtherUpgradePackages)",
                             new StringBuffer().append( "RETURNS - theCaseIDs: " ).append( theCaseIDs ).toString( ) );

      return theCaseIDs;
   }


   public Collection getCaseID( TypeOfUpgrade aTypeOfUpgrade, UpgradeCasesInformation anUpgradeCasesInformation )
   {

      if( UpgradeTrace.valid( getClass(), 25 ) )
         UpgradeTrace.debug( getClass(), 25,
                             "getCaseID ( TypeOfUpgrade aTypeOfUpgrade, UpgradeCasesInformation anUpgradeCasesInformation )",
                             new StringBuffer().append( "aTypeOfUpgrade: " ).append( aTypeOfUpgrade ).append( "\n\t" )
                                    .append( "anUpgradeCasesInformation: " ).append( anUpgradeCasesInformation ).toString( ) );

      Collection theCaseIDs = null;


      // Kinds are matched by comparing getValue results, not references, so any TypeOfUpgrade
      // carrying an equal value selects the same list. Both arguments must be non-null, because
      // both are dereferenced here.
      if( TypeOfUpgrade.RebootNodeUpgrade.getValue( ).equals( aTypeOfUpgrade.getValue( ) ) )
      {
         // The returned collection is the live Vector inside anUpgradeCasesInformation, so
         // changing it changes that object.
         theCaseIDs = anUpgradeCasesInformation.getCaseIDs_ForRebootNodeUpgrade( );
      }
      else if( TypeOfUpgrade.Upgrade.getValue( ).equals( aTypeOfUpgrade.getValue( ) ) )
      {
         theCaseIDs = anUpgradeCasesInformation.getCaseIDs_ForUpgrade( );
      }
      else if( TypeOfUpgrade.Update.getValue( ).equals( aTypeOfUpgrade.getValue( ) ) )
      {
         theCaseIDs = anUpgradeCasesInformation.getCaseIDs_ForUpdate( );
      }
      else if( TypeOfUpgrade.Install.getValue( ).equals( aTypeOfUpgrade.getValue( ) ) )
      {
         theCaseIDs = anUpgradeCasesInformation.getCaseIDs_ForInstall( );
      }
      else if( TypeOfUpgrade.Verify.getValue( ).equals( aTypeOfUpgrade.getValue( ) ) )
      {
         theCaseIDs = anUpgradeCasesInformation.getCaseIDs_ForVerify( );
      }
      else
      {
         UpgradeTrace.warning( getClass(),
                               "getCaseID ( TypeOfUpgrade aTypeOfUpgrade, UpgradeCasesInformation anUpgradeCasesInformation )",
                               new StringBuffer().append( "Unexpected variant of upgrade type received (returning no CaseID)" )
                                                 .append( "\n\t" ).append( "anUpgradeCasesInformation: " ).append( anUpgradeCasesInformation )
                                                 .append( "\n\t" ).append( "aTypeOfUpgrade: " ).append( aTypeOfUpgrade ).toString( ) );

         // An unrecognised kind is logged, and the caller gets an empty list rather than null, so
         // it can still iterate the result.
         theCaseIDs = new LinkedList( );
      }

      return theCaseIDs;
   }


   public Collection getCaseValuesOfUpgradeCasesMatchingIndicatedType( TypeOfUpgrade aTypeOfUpgrade )
   {

      if( UpgradeTrace.valid( getClass(), 25 ) )
         UpgradeTrace.debug( getClass(), 25, "getCaseValuesOfUpgradeCasesMatchingIndicatedType(TypeOfUpgrade aTypeOfUpgrade)",
                             new StringBuffer().append( "aTypeOfUpgrade: " ).append( aTypeOfUpgrade ).toString( ) );


      // Values are gathered from every package, with no selection by product or index, and in
      // package order.
      Vector oldUpgradePackages = getOldUpgradePackages( );
      Iterator iter = oldUpgradePackages.iterator( );
      OldUpgradePackage oldUpgradePackage = null;

      Collection theCaseValues = new Vector( );
      while( iter.hasNext( ) )
      {
         oldUpgradePackage = (OldUpgradePackage) iter.next( );
         // addAll keeps duplicates, so a case value present in two packages appears twice.
         theCaseValues.addAll( getCaseValuesOfUpgradeCasesMatchingIndicatedType( oldUpgradePackage, aTypeOfUpgrade ) );
      }

      return theCaseValues;
   }

   public Collection getCaseValuesOfUpgradeCasesMatchingIndicatedType( OldUpgradePackage anOldUpgradePackage, TypeOfUpgrade aTypeOfUpgrade )
   {

      if( UpgradeTrace.valid( getClass(), 25 ) )
         UpgradeTrace.debug( getClass(), 25,
                             "getCaseValuesOfUpgradeCasesMatchingIndicatedType(OldUpgradePackage anOldUpgradePackage, TypeOfUpgrade aTypeOfUpgrade)",
                             new StringBuffer().append( "anOldUpgradePackage: " ).append( anOldUpgradePackage ).append( "\n\t" )
                                               .append( "aTypeOfUpgrade: " ).append( aTypeOfUpgrade ).toString( ) );

      Collection theCaseValues = null;
      theCaseValues = new Vector( );

      // The three upgrade kinds are searched among a package's upgrade cases. Any other kind is
      // searched among its pre-upgrade cases, where only Install and Verify can match, so any
      // further kind returns an empty Vector.
      if( aTypeOfUpgrade.getValue( ).equals( TypeOfUpgrade.RebootNodeUpgrade.getValue( ) ) ||
          aTypeOfUpgrade.getValue( ).equals( TypeOfUpgrade.Upgrade.getValue( ) ) ||
          aTypeOfUpgrade.getValue( ).equals( TypeOfUpgrade.Update.getValue( ) ) )
      {
         UpgradeCase u = null;
         Vector theOldUpgradeCases = anOldUpgradePackage.getUpgradeCases( );
         Iterator iterUpgradeCases = theOldUpgradeCases.iterator( );
         while( iterUpgradeCases.hasNext( ) )
         {
            u = ( (UpgradeCase) iterUpgradeCases.next( ) );
            String theUpgradeType = u.getType( );
            // The type strings map as rebootNode to RebootNodeUpgrade, soft to Upgrade and update
            // to Update. This is the same mapping the private merger uses, and it is
            // case-sensitive.
            if( theUpgradeType.equals( "rebootNode" ) && aTypeOfUpgrade.getValue( ).equals( TypeOfUpgrade.RebootNodeUpgrade.getValue( ) ) )
            {
               theCaseValues.add( u.getCase( ) );
            }
            else if( theUpgradeType.equals( "soft" ) && aTypeOfUpgrade.getValue( ).equals( TypeOfUpgrade.Upgrade.getValue( ) ) )
            {
               theCaseValues.add( u.getCase( ) );
            }
            else if( theUpgradeType.equals( "update" ) && aTypeOfUpgrade.getValue( ).equals( TypeOfUpgrade.Update.getValue( ) ) )
            {
               theCaseValues.add( u.getCase( ) );
            }
         }
      }
      else
      {
         // Pre upgrade case - install/verify
         PreUpgradeCase p = null;
         Vector theOldPreUpgradeCases = anOldUpgradePackage.getPreUpgradeCases( );
         Iterator iterPreUpgradeCases = theOldPreUpgradeCases.iterator( );
         while( iterPreUpgradeCases.hasNext( ) )
         {
            p = ( (PreUpgradeCase) iterPreUpgradeCases.next( ) );
            String theUpgradeType = p.getType( );
            // Pre-upgrade type strings map install to Install and verify to Verify; other strings
            // are skipped silently here, unlike in the merger, which logs them.
            if( theUpgradeType.equals( "install" ) && aTypeOfUpgrade.getValue( ).equals( TypeOfUpgrade.Install.getValue( ) ) )
            {
               theCaseValues.add( p.getCase( ) );
            }
            else if( theUpgradeType.equals( "verify" ) && aTypeOfUpgrade.getValue( ).equals( TypeOfUpgrade.Verify.getValue( ) ) )
            {
               theCaseValues.add( p.getCase( ) );
            }
         }
      }

      return theCaseValues;
   }

   public Collection getCaseValuesOfUpgradeCasesMatchingIndicatedTypes( Collection aTypeOfUpgrades )
   {

      if( UpgradeTrace.valid( getClass(), 25 ) )
         UpgradeTrace.debug( getClass(), 25,
                             "getCaseValuesOfUpgradeCasesMatchingIndicatedTypes(Collection aTypeOfUpgrades)",
                             new StringBuffer().append( "aTypeOfUpgrades: " ).append( aTypeOfUpgrades ).toString( ) );

      // Unlike the single-type version, several kinds are collected in one pass over the packages.
      Vector oldUpgradePackages = getOldUpgradePackages( );
      Iterator iter = oldUpgradePackages.iterator( );
      OldUpgradePackage oldUpgradePackage = null;

      Collection theCaseValues = new Vector( );
      while( iter.hasNext( ) )
      {
         oldUpgradePackage = (OldUpgradePackage) iter.next( );
         // The order is package-major. With packages P1 and P2 and types Install and Verify, the
         // result is P1 install values, P1 verify values, P2 install values, P2 verify values.
         theCaseValues.addAll( getCaseValuesOfUpgradeCasesMatchingIndicatedTypes( oldUpgradePackage, aTypeOfUpgrades ) );
      }

      return theCaseValues;
   }


   public Collection getCaseValuesOfUpgradeCasesMatchingIndicatedTypes( OldUpgradePackage anOldUpgradePackage, Collection aTypeOfUpgrades )
   {

      if( UpgradeTrace.valid( getClass(), 25 ) )
         UpgradeTrace.debug( getClass(), 25,
                             "getCaseValuesOfUpgradeCasesMatchingIndicatedTypes(OldUpgradePackage anOldUpgradePackage, Collection aTypeOfUpgrades)",
                             new StringBuffer().append( "anOldUpgradePackage: " ).append( anOldUpgradePackage ).append( "\n\t" )
                                               .append( "aTypeOfUpgrades: " ).append( aTypeOfUpgrades ).toString( ) );

      TypeOfUpgrade aTypeOfUpgrade = null;
      Iterator iter = aTypeOfUpgrades.iterator( );
      Collection theCaseValues = new Vector( );

      while( iter.hasNext( ) )
      {
         aTypeOfUpgrade = (TypeOfUpgrade) iter.next( );
         // Each element of aTypeOfUpgrades must be a TypeOfUpgrade, or the cast fails; an empty
         // collection yields an empty result.
         theCaseValues.addAll( getCaseValuesOfUpgradeCasesMatchingIndicatedType( anOldUpgradePackage, aTypeOfUpgrade ) );
      }

      return theCaseValues;
   }


   public Vector getOldUpgradePackages()
   {

      if( UpgradeTrace.valid( getClass(), 25 ) )
         UpgradeTrace.debug( getClass(), 25, "getOldUpgradePackages( )" );

      // Returns the window's own Vector, so callers iterate the live list that setUpgradeWindow
      // replaces.
      if( myUpgradeWindow != null )
         return myUpgradeWindow.getOldUpgradePackages( );

      // A fresh empty Vector lets every caller iterate without a null check when no window was
      // supplied.
      return new Vector( 1 );
   }


   public UpgradeCasesInformation getUpgradeCases( String aDocumentNumber, String aDocumentRevision )
   {

      if( UpgradeTrace.valid( getClass(), 25 ) )
         UpgradeTrace.debug( getClass(), 25, "getUpgradeCases(String aDocumentNumber, String aDocumentRevision)",
                             new StringBuffer().append( "aDocumentNumber: " ).append( aDocumentNumber ).append( "\n\t" )
                                               .append( "aDocumentRevision: " ).append( aDocumentRevision ).toString( ) );

      // When no package matches, the caller gets this empty object, which reports isEmpty, never
      // null.
      UpgradeCasesInformation theUpgradeCasesInformation = new UpgradeCasesInformation( );

      Iterator iter = getOldUpgradePackages( ).iterator( );
      OldUpgradePackage oldUpgradePackage = null;
      ProductData productData = null;
      String theProductNumber = null;
      String theProductRevision = null;
      while( iter.hasNext( ) )
      {
         // The productData in the UpgradePackage is overwritten in the UpgradeWindow
         oldUpgradePackage = (OldUpgradePackage) iter.next( );
         productData = oldUpgradePackage.getProductData( );

         //-----------------------------------------------------------
         // Add the UpgradeCases only if the product data is present,   
         // and the requested product number and revision equal the ones in the package
         //-----------------------------------------------------------
         if( productData != null )
         {
            // The raw number and revision are the values compared against the requested document
            // identity.
            theProductNumber = productData.getNumberRaw( );
            theProductRevision = productData.getRevisionRaw( );

            if( UpgradeTrace.valid( getClass(), 25 ) )
               UpgradeTrace.debug( getClass(), 25, "getUpgradeCases(String aDocumentNumber, String aDocumentRevision)",
                                   new StringBuffer().append( "theProductNumber: " ).append( theProductNumber ).append( "\n\t" )
                                                     .append( "theProductRevision: " ).append( theProductRevision ).toString( ) );

            // Both number and revision must match; the comparison itself is delegated to
            // StringHandler. A package that lacks product data is never selected.
            if( StringHandler.stringsAreEqualIgnoringWhiteSpaceAndCase( aDocumentNumber, theProductNumber ) &&
                StringHandler.stringsAreEqualIgnoringWhiteSpaceAndCase( aDocumentRevision, theProductRevision ) )
            {
               // Every matching package merges into the same object, so two matching packages give
               // the union of their cases, with repeats kept.
               theUpgradeCasesInformation = getUpgradeCases( theUpgradeCasesInformation, oldUpgradePackage );
            }
         }
      }

      return theUpgradeCasesInformation;
   }


   public UpgradeCasesInformation getUpgradeCases( String aDocumentNumber, String aDocumentRevision, String anUP_CompatibilityIndex )
   {
      if( UpgradeTrace.valid( getClass(), 25 ) )
         UpgradeTrace.debug( getClass(), 25, "getUpgradeCases(String anUP_CompatibilityIndex)",
                             new StringBuffer().append( "anUP_CompatibilityIndex: " ).append( anUP_CompatibilityIndex )
                                               .toString( ) );

      UpgradeCasesInformation theUpgradeCasesInformation = new UpgradeCasesInformation( );

      // The empty object created just above is replaced at once; the product-data lookup is always
      // tried first.
      theUpgradeCasesInformation = getUpgradeCases( aDocumentNumber, aDocumentRevision );
      // The index is only a fallback. If the product lookup finds even a single install case, the
      // index is never consulted; if it finds nothing at all, the index result is returned as is.
      if( theUpgradeCasesInformation.isEmpty( ) )
      {
         theUpgradeCasesInformation = getUpgradeCases( anUP_CompatibilityIndex );
      }

      return theUpgradeCasesInformation;
   }


   public UpgradeCasesInformation getUpgradeCases( String anUP_CompatibilityIndex )
   {

      if( UpgradeTrace.valid( getClass(), 25 ) )
         UpgradeTrace.debug( getClass(), 25, "getUpgradeCases(String anUP_CompatibilityIndex)",
                             new StringBuffer().append( "anUP_CompatibilityIndex: " ).append( anUP_CompatibilityIndex )
                                               .toString( ) );

      UpgradeCasesInformation theUpgradeCasesInformation = new UpgradeCasesInformation( );

      // Empty list of Upgrade CaseIDs should be returned
      if( anUP_CompatibilityIndex == null )
         return theUpgradeCasesInformation;

      // Packages are scanned in window order, and each match merges into
      // theUpgradeCasesInformation.
      Vector theOldUpgradePackages = getOldUpgradePackages( );

      Iterator iter = theOldUpgradePackages.iterator( );
      OldUpgradePackage oldUpgradePackage = null;
      UP_CompatibilityIndex theUP_CompatibilityIndex = null;
      while( iter.hasNext( ) )
      {
         // The UPCompatibilityIndex in the UpgradePackage is NOT overwritten in the UpgradeWindow
         oldUpgradePackage = (OldUpgradePackage) iter.next( );
         theUP_CompatibilityIndex = oldUpgradePackage.getUP_CompatibilityIndex( );

         //-----------------------------------------------------------
         // Only add this case if the UP_CompatibilityIndex equals the anUP_CompatibilityIndex parameter  
         //-----------------------------------------------------------
         if( theUP_CompatibilityIndex != null )
         {
            // This is exact, case-sensitive String.equals, unlike the product comparison. It is
            // called on the non-null parameter, so a package whose index value is null simply
            // fails to match.
            if( anUP_CompatibilityIndex.equals( theUP_CompatibilityIndex.getIndex( ) ) )
            {
               // A package selected here contributes all of its upgrade and pre-upgrade cases, not
               // only those of one kind.
               theUpgradeCasesInformation = getUpgradeCases( theUpgradeCasesInformation, oldUpgradePackage );
            }
         }
      }

      return theUpgradeCasesInformation;
   }

   public UpgradeCasesInformation getUpgradeCases()
   {
      if( UpgradeTrace.valid( getClass(), 25 ) )
         UpgradeTrace.debug( getClass(), 25, "getUpgradeCases()" );

      UpgradeCasesInformation theUpgradeCasesInformation = new UpgradeCasesInformation( );

      Vector theOldUpgradePackages = getOldUpgradePackages( );

      Iterator iter = theOldUpgradePackages.iterator( );
      OldUpgradePackage oldUpgradePackage = null;
      OtherUpgradePackages theOtherUpgradePackages = null;
      while( iter.hasNext( ) )
      {
         oldUpgradePackage = (OldUpgradePackage) iter.next( );
         // Only the presence of OtherUpgradePackages matters; its content is never read.
         theOtherUpgradePackages = oldUpgradePackage.getOtherUpgradePackages( );

         //-----------------------------------------------------------
         // Only add this case if this UpgradePackage contains a non-null OtherUpgradePackages  
         //-----------------------------------------------------------
         if ( theOtherUpgradePackages!= null ) 
         {
            theUpgradeCasesInformation = getUpgradeCases( theUpgradeCasesInformation, oldUpgradePackage );
         }
      }
      
      if( UpgradeTrace.valid( getClass(), 25 ) )
         UpgradeTrace.debug( getClass(), 25, "getUpgradeCases()",
                             new StringBuffer().append( "RETURNS - theUpgradeCasesInformation: " ).append( theUpgradeCasesInformation )
                                               .toString( ) );

      
      return theUpgradeCasesInformation;
   }


   /**
    * Sorts one package's cases into anUpgradeCasesInformation by type string, mutating the object
    * passed in and returning that same object. Callers assign the result back, but the reference
    * never changes.
    */
   private UpgradeCasesInformation getUpgradeCases( UpgradeCasesInformation anUpgradeCasesInformation, OldUpgradePackage anOldUpgradePackage )
   {

      if( UpgradeTrace.valid( getClass(), 25 ) )
         UpgradeTrace.debug( getClass(), 25,
                             "getUpgradeCases (UpgradeCasesInformation anUpgradeCasesInformation, OldUpgradePackage anOldUpgradePackage)",
                             new StringBuffer().append( "anUpgradeCasesInformation: " ).append( anUpgradeCasesInformation ).append( "\n\t" )
                                               .append( "anOldUpgradePackage - UpgradeCases: " ).append( anOldUpgradePackage.getUpgradeCases( ) )
                                               .toString( ) );

      // Upgrade cases are processed before pre-upgrade cases, which fixes the order of IDs in
      // upgradeVariant within one package.
      Iterator iter = anOldUpgradePackage.getUpgradeCases( ).iterator( );
      UpgradeCase theUpgradeCase = null;
      while( iter.hasNext( ) )
      {
         theUpgradeCase = (UpgradeCase) iter.next( );
         if( UpgradeTrace.valid( getClass(), 25 ) )
            UpgradeTrace.debug( getClass(), 25,
                                "getUpgradeCases (UpgradeCasesInformation anUpgradeCasesInformation, OldUpgradePackage anOldUpgradePackage)",
                                new StringBuffer().append( "theUpgradeCase Type: " ).append( theUpgradeCase.getType( ) ).append( "\n\t" )
                                                  .append( "theUpgradeCase Case: " ).append( theUpgradeCase.getCase( ) ).toString( ) );

         // Writing the literal first means a case with a null type falls through to the warning
         // instead of throwing.
         if( "rebootNode".equals( theUpgradeCase.getType( ) ) )
         {
            anUpgradeCasesInformation.addRebootNodeCaseSupported( theUpgradeCase.getCase( ) );
         }
         else if( "soft".equals( theUpgradeCase.getType( ) ) )
         {
            anUpgradeCasesInformation.addUpgradeCaseSupported( theUpgradeCase.getCase( ) );
         }
         else if( "update".equals( theUpgradeCase.getType( ) ) )
         {
            anUpgradeCasesInformation.addUpdateCaseSupported( theUpgradeCase.getCase( ) );
         }
         else
         {
            // An unknown type is logged and skipped; the remaining cases of the package are still
            // processed.
            UpgradeTrace.warning( getClass(),
                                  "getUpgradeCases(UpgradeCasesInformation anUpgradeCasesInformation, OldUpgradePackage anOldUpgradePackage)",
                                  new StringBuffer()
                                         .append( "Unexpected type of upgrade detected (ignoring this type)," ).append( "the unexpected type: " )
                                         .append( theUpgradeCase.getType( ) ).toString( ) );
         }
      }

      // Install and verify come only from pre-upgrade cases, so they never enter upgradeVariant.
      iter = anOldUpgradePackage.getPreUpgradeCases( ).iterator( );
      PreUpgradeCase thePreUpgradeCase = null;
      while( iter.hasNext( ) )
      {
         thePreUpgradeCase = (PreUpgradeCase) iter.next( );
         if( UpgradeTrace.valid( getClass(), 25 ) )
            UpgradeTrace.debug( getClass(), 25,
                                "getUpgradeCases (UpgradeCasesInformation anUpgradeCasesInformation, OldUpgradePackage anOldUpgradePackage)",
                                new StringBuffer().append( "thePreUpgradeCase Type: " ).append( thePreUpgradeCase.getType( ) ).append( "\n\t" )
                                                  .append( "thePreUpgradeCase Case: " ).append( thePreUpgradeCase.getCase( ) ).toString( ) );

         if( "install".equals( thePreUpgradeCase.getType( ) ) )
         {
            anUpgradeCasesInformation.addInstallCaseSupported( thePreUpgradeCase.getCase( ) );
         }
         else if( "verify".equals( thePreUpgradeCase.getType( ) ) )
         {
            anUpgradeCasesInformation.addVerifyCaseSupported( thePreUpgradeCase.getCase( ) );
         }
         else
         {
            UpgradeTrace.warning( getClass(),
                                  "getUpgradeCases(UpgradeCasesInformation anUpgradeCasesInformation, OldUpgradePackage anOldUpgradePackage)",
                                  new StringBuffer()
                                         .append( "Unexpected type of pre upgrade detected (ignoring this type)," ).append( "the unexpected type: " )
                                         .append( thePreUpgradeCase.getType( ) ).toString( ) );
         }
      }

      if( UpgradeTrace.valid( getClass(), 25 ) )
         UpgradeTrace.debug( getClass(), 25,
                             "getUpgradeCases (UpgradeCasesInformation anUpgradeCasesInformation, OldUpgradePackage anOldUpgradePackage)",
                             new StringBuffer().append( "RETURNS - anUpgradeCasesInformation: " ).append( anUpgradeCasesInformation ).toString( ) );

      return anUpgradeCasesInformation;
   }


   public void setUpgradeWindow( String aParentProductNumber, String aParentProductRevision, String aSelfProductNumber,
                                 String aSelfProductRevision, Vector anOldUpgradePackages )
   {

      if( UpgradeTrace.valid( getClass(), 25 ) )
         UpgradeTrace.debug( getClass(), 25,
                             "setUpgradeWindow(String aParentProductNumber, String aParentProductRevision, String aSelfProductNumber, String aSelfProductRevision, Vector anOldUpgradePackages)",
                             new StringBuffer().append( "aParentProductNumber: " ).append( aParentProductNumber ).append( "\n\t" )
                                               .append( "aParentProductRevision: " ).append( aParentProductRevision ).append( "\n\t" )
                                               .append( "aSelfProductNumber: " ).append( aSelfProductNumber ).append( "\n\t" )
                                               .append( "aSelfProductRevision: " ).append( aSelfProductRevision ).append( "\n\t" )
                                               .append( "anOldUpgradePackages: " ).append( anOldUpgradePackages ).toString( ) );

      // A new list is built: the caller's Vector is only iterated, but packages without
      // OtherUpgradePackages are reused as they are.
      Vector theNewOldUpgradePackages = new Vector( 1 );
      Iterator iter = anOldUpgradePackages.iterator( );
      OldUpgradePackage theNewOldUpgradePackage = null;
      OldUpgradePackage theOldUpgradePackage = null;
      OtherUpgradePackages otherUpgradePackages = null;
      ProductData theNewProductData = null;
      while( iter.hasNext( ) )
      {
         theOldUpgradePackage = (OldUpgradePackage) iter.next( );

         otherUpgradePackages = theOldUpgradePackage.getOtherUpgradePackages( );
         // Each package that has OtherUpgradePackages is replaced by two copies. For input A (with
         // OtherUpgradePackages) and B (without), the new list is A as parent, A as self, B.
         // Either product identity can then match the product-number lookup.
         if( otherUpgradePackages != null )
         {

            // The theNewOldUpgradePackage will hold the parent product data
            theNewProductData = new ProductData( aParentProductNumber, aParentProductRevision );
            // The first copy keeps the original index and case lists but carries the parent number
            // and revision as its product data.
            theNewOldUpgradePackage = new OldUpgradePackage( theNewProductData, theOldUpgradePackage.getUP_CompatibilityIndex( ),
                                                             theOldUpgradePackage.getUpgradeCases( ), theOldUpgradePackage
                                                                                                                          .getPreUpgradeCases( ) );
            theNewOldUpgradePackages.addElement( theNewOldUpgradePackage ); // Add theNewOldUpgradePackage to theNewOldUpgradePackages

            // The theNewOldUpgradePackage will hold the self product data
            theNewProductData = new ProductData( aSelfProductNumber, aSelfProductRevision );
            // The second copy takes its index and case lists from the copy just built, so both
            // copies offer the same cases, differing only in product data.
            theNewOldUpgradePackage = new OldUpgradePackage(
                                                            theNewProductData, theNewOldUpgradePackage.getUP_CompatibilityIndex( ),
                                                            theNewOldUpgradePackage.getUpgradeCases( ), theNewOldUpgradePackage
                                                                                                                              .getPreUpgradeCases( ) );
            theNewOldUpgradePackages.addElement( theNewOldUpgradePackage ); // Add theNewOldUpgradePackage to theNewOldUpgradePackages
         }
         else
         {
            // Add theOldUpgradePackage as the other UpgradePackages element was null
            theNewOldUpgradePackages.addElement( theOldUpgradePackage ); // Add theOldUpgradePackage to theNewOldUpgradePackages
         }
      }
      // Replacing the window's list changes what every later lookup sees; it dereferences
      // myUpgradeWindow, so a window must have been supplied at construction.
      myUpgradeWindow.setOldUpgradePackages( theNewOldUpgradePackages );
   }

}
