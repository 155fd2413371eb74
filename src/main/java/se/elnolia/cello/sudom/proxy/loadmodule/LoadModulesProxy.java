/*
 * Keeps the load modules of an upgrade control file, each wrapped in a LoadModuleProxy around its
 * LoadModule element and indexed in a map by a key of product number, UNDERSCORE and revision. On
 * top of that index it answers queries: filtering by program load class or loader name, lookups by
 * number and revision, total file counts, destination paths of install blocks with default
 * checksums, and data for removing modules. A Vector of raw LoadModule elements is kept beside the
 * map. The Vector constructor builds the map from that vector, and addOrReplaceLoadModules
 * rebuilds the vector from the map. removeNotReferencedLoadModules, replaceLoadModules and
 * addLoadModule with a LoadModuleInfo change only the map. Every query walks the map's values, so
 * its result order follows HashMap iteration order, which is unspecified.
 */
package se.elnolia.cello.sudom.proxy.loadmodule;

import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Set;
import java.util.Vector;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.LoaderName;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumberAndRevision;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumbersAndRevisions;
import se.elnolia.cello.sudom.extsuif.util.enumer.OseProgramLoadClassName;
import se.elnolia.cello.sudom.parser.dom.DocumentObjectUpgradePackage;
import se.elnolia.cello.sudom.parser.dom.loadmodule.InstallLM;
import se.elnolia.cello.sudom.parser.dom.loadmodule.InstallLM_ChecksumValue;
import se.elnolia.cello.sudom.parser.dom.loadmodule.InstallLM_DirectoryValue;
import se.elnolia.cello.sudom.parser.dom.loadmodule.InstallSM;
import se.elnolia.cello.sudom.parser.dom.loadmodule.InstallSM_ChecksumValue;
import se.elnolia.cello.sudom.parser.dom.loadmodule.LoadModule;
import se.elnolia.cello.sudom.parser.dom.loadmodule.MoDataLM_LoaderNameValue;
import se.elnolia.cello.sudom.parser.dom.productdata.ProductData;
import se.elnolia.cello.sudom.proxy.exceptions.DocumentObjectProxyException;
import se.elnolia.cello.sudom.proxy.exceptions.FindAndReplaceException;
import se.elnolia.cello.sudom.proxy.exceptions.LoadModulesProxyException;
import se.elnolia.cello.sudom.proxy.exceptions.UpgradeControlFileDataException;
import se.elnolia.cello.sudom.util.datacontainer.LoadModuleInfo;
import se.elnolia.cello.sudom.util.datacontainer.LoadModuleReplacementContainer;

/**
 * This class contains all information for all LoadModules.
 * 
 */
public class LoadModulesProxy implements LoadModulesProxyInterface
{
   // Collection of LoadModule elements.
   private Vector myLoadModulesVector= null;
   
   /**
    * The working index: one entry per distinct number and revision pair, holding a LoadModuleProxy
    * (later code casts values to that concrete class). A put with an existing pair replaces the
    * earlier proxy instead of adding a second one. Every public query reads this map, not the
    * vector, so what the map holds is what callers see.
    */
   private HashMap myLoadModulesMap= new HashMap( );
   
   /**
    * The string used as separator in the keys in the myLoadModulesMap.
    */
   protected static final String UNDERSCORE= "_";
   
   /**
    * Constructor.
    */
   public LoadModulesProxy( )
   {
      // The vector is left null and the map empty. addLoadModule with extended information and
      // synchronizeLoadModulesVectorWithMap create the vector on first use. Calling
      // buildSetOfprodNoAndRevs before either of them fails on the null vector.
      super( );
      if ( UpgradeTrace.valid( getClass( ) , 25 ) ) 
      {
         UpgradeTrace.debug(getClass( ), 25,
            "LoadModulesProxy()" );
      }
   }

   /**
    * Constructor. 
    * 
    * @param aLoadModules the LoadModule elements.
    */
   public LoadModulesProxy( Vector aLoadModules )
   {
      super();
      if ( UpgradeTrace.valid( getClass( ) , 25 ) ) 
      {
         UpgradeTrace.debug(getClass( ), 25,
            "LoadModulesProxy(Vector aLoadModules)", 
            "aLoadModules: " + aLoadModules );
      }
      
      // A null argument gives an empty vector with initial capacity 10 and growth step 2, so the
      // map built below is empty. A non-null vector is kept by reference, not copied, so later
      // changes the caller makes to it show in the vector but reach the map only when it is
      // rebuilt.
      if ( aLoadModules == null )
      {
         myLoadModulesVector= new Vector( 10, 2 );
      }
      else
      {
         myLoadModulesVector= aLoadModules;
      }
      
      // Fills the map from the vector just assigned. Elements without ProductData stay in the
      // vector but get no map entry.
      this.buildSetOfprodNoAndRevs( );
   }
   
   
   /**
    * Adds a LoadModule data element.
    * 
    * @param aLoadModuleInfo the LoadModule data element.
    */
   public void addLoadModule( LoadModuleInfo aLoadModuleInfo )
   {
      if ( UpgradeTrace.valid( getClass( ) , 25 ) ) 
      {
         UpgradeTrace.debug(getClass( ), 25,
            "addLoadModule(LoadModuleInfo aLoadModuleInfo)",
            "aLoadModuleInfo: " + aLoadModuleInfo.getProductNumber( ) + " " +
            aLoadModuleInfo.getRevision( ) );
      }

      // The key comes from the new element's own ProductData rather than from the info object, so
      // it matches what buildSetOfprodNoAndRevs would produce. An existing entry with the same
      // pair is replaced. Only the map receives the entry; the vector holds it only after
      // synchronizeLoadModulesVectorWithMap runs, and a later buildSetOfprodNoAndRevs clears it
      // from the map.
      LoadModule theLoadModule= new LoadModule( aLoadModuleInfo );
      
      LoadModuleProxy theLoadModuleProxy= new LoadModuleProxy( theLoadModule );
      myLoadModulesMap.put( theLoadModule.getProductData( ).getNumber( ) + 
         UNDERSCORE + theLoadModule.getProductData( ).getRevision( ) , 
         theLoadModuleProxy );
   }
   
   
   /**
    * Adds new LoadModule data.
    * 
    * @param aLoadModuleInformationExtended the LoadModule data
    * extended element.
    *
    */
   public void addLoadModule( 
      LoadModuleInformationExtended aLoadModuleInformationExtended )
   {
      if ( UpgradeTrace.valid( getClass( ) , 25 ) ) 
      {
         UpgradeTrace.debug(getClass( ), 25,
            "addLoadModule(LoadModuleInformationExtended " +
            "aLoadModuleInformationExtended)",
            "aLoadModuleInformationExtended: " + 
            aLoadModuleInformationExtended.getProductNumber( ) + " " +
            aLoadModuleInformationExtended.getProductRevision( ) );
      }
      
      // Creates the vector when the no-argument constructor left it null, so the add below always
      // has a target.
      if ( myLoadModulesVector == null )
      {
         myLoadModulesVector= new Vector( 10, 2 );
      }

      LoadModule theLoadModule= new LoadModule( 
         aLoadModuleInformationExtended );
      
      // This overload records the element in both the vector and the map. Adding a pair that is
      // already present appends a second element to the vector while the map keeps one entry, the
      // newer proxy.
      myLoadModulesVector.add( theLoadModule );
      
      LoadModuleProxy theLoadModuleProxy= new LoadModuleProxy( theLoadModule );
      myLoadModulesMap.put( theLoadModule.getProductData( ).getNumber( ) + 
         UNDERSCORE + theLoadModule.getProductData( ).getRevision( ) , 
         theLoadModuleProxy );
   }

   /**
    * Obtains all LoadModules with the indicated OseProgramLoadClass value.
    * <p>
    * 
    * @param aOseProgramLoadClassName the LoadModules with the OseProgramLoadClass 
    * values.
    * @return the set of all LoadModules with OseProgramLoadClass values 
    * equals aOseProgramLoadClassName.
    * 
    */
   public Collection getLoadModulesWithOseProgramLoadClassName( 
      OseProgramLoadClassName aOseProgramLoadClassName )
   {
      if ( UpgradeTrace.valid( getClass( ) , 25 ) ) 
      {
         UpgradeTrace.debug(getClass( ), 
            25,
            "getLoadModulesWithOseProgramLoadClassName(" +
            "OseProgramLoadClassName aOseProgramLoadClassName)",
            "aOseProgramLoadClassName: " + aOseProgramLoadClassName );
      }

      // Scans every proxy and keeps a new ProductNumberAndRevision for each one whose program load
      // class equals the enum's value exactly, with case counting, unlike the loader name checks
      // below. The result is a fresh LinkedList, which is empty rather than null when nothing
      // matches.
      Iterator theLoadModulesIterator= myLoadModulesMap.values( ).iterator( );
      LoadModuleProxyInterface theLoadModuleProxy= null;
      ProductNumberAndRevision theLoadModuleRef= null;
      LinkedList theRequestedLoadModules= new LinkedList( );
      
      while ( theLoadModulesIterator.hasNext( ) )
      {
         theLoadModuleProxy=  ( LoadModuleProxyInterface ) 
            theLoadModulesIterator.next( );
            
         if ( theLoadModuleProxy.getOseProgramLoadClass( ).equals( 
            aOseProgramLoadClassName.getValue( ) ) )
         {
            theLoadModuleRef= new ProductNumberAndRevision(
               theLoadModuleProxy.getProductNumber( ),
               theLoadModuleProxy.getProductRevision( ) );
            theRequestedLoadModules.add( theLoadModuleRef );
         }
      }
      
      if ( UpgradeTrace.valid( getClass( ) , 26 ) ) 
      {
         UpgradeTrace.debug(getClass( ), 
            26,
            "getLoadModulesWithOseProgramLoadClassName(" +
            "OseProgramLoadClassName aOseProgramLoadClassName)",
            "RETURNS - theRequestedLoadModules: " + theRequestedLoadModules );
      }

      return theRequestedLoadModules;
   }

   
   /**
    * Adds LoadModules or replaces in case of already existing
    * LoadModule (with same ProductNumber and ProductRevision).
    * 
    * @param aLoadModules the set of newly added or replacing exisiting LoadModules.
    * @exception DocumentObjectProxyException
    */
   public void addOrReplaceLoadModules( Vector aLoadModules )
      throws DocumentObjectProxyException
   {
      if ( UpgradeTrace.valid( getClass( ) , 25 ) )
      {
         UpgradeTrace.debug(getClass( ), 25,
            "addOrReplaceLoadModules(Vector aLoadModules)",
            "aLoadModules: " + aLoadModules );
      }

      // Each element must be a LoadModuleProxyInterface, or the cast fails. It is keyed by its own
      // number and revision, so a pair already in the map replaces the old proxy and a new pair is
      // added. Within aLoadModules, a later element with the same pair wins over an earlier one.
      Enumeration theLoadModulesIterator= aLoadModules.elements( );
      LoadModuleProxyInterface theLoadModule= null;

      while ( theLoadModulesIterator.hasMoreElements( ) )
      {
         theLoadModule=  ( LoadModuleProxyInterface )
            theLoadModulesIterator.nextElement( );

         myLoadModulesMap.put( 
            theLoadModule.getProductNumber( ) + UNDERSCORE + 
            theLoadModule.getProductRevision( ), 
            theLoadModule );
      }
      
      // Rebuilds the vector from the merged map. Without this step the vector would still list the
      // replaced elements and lack the added ones.
      synchronizeLoadModulesVectorWithMap( );
   }
   
   
   /**
    * Obtains the reliableProgramLabel values from all LoadModules.
    * 
    * @return the Vector of reliableProgramLabel values from all LoadModules.
    */
   public Vector getAllReliableProgramLabelValues( )
   {
      if ( UpgradeTrace.valid( getClass( ) , 25 ) ) 
      {
         UpgradeTrace.debug(getClass( ), 25,
            "getAllReliableProgramLabelValues( )" );
      }

      // Modules whose reliable program label is null are skipped, so the result can be shorter
      // than the module count and is an empty Vector, not null, when no module has a label. The
      // cast below requires every map value to be the concrete LoadModuleProxy.
      Vector theUpLmDataSetAllReliableProgramLabelVector=  new Vector( 1 );
      LoadModuleProxy theLoadModuleProxy= null;
      String theReliableProgramLabel= null;
      
      Iterator theLoadModulesIterator= myLoadModulesMap.values( ).iterator( );
      
      while ( theLoadModulesIterator.hasNext( ) )
      {
         theLoadModuleProxy=  ( LoadModuleProxy )
            theLoadModulesIterator.next( );
         theReliableProgramLabel= theLoadModuleProxy.getReliableProgramLabel( );
         if ( theReliableProgramLabel != null )
         {
            theUpLmDataSetAllReliableProgramLabelVector.addElement( 
               theReliableProgramLabel );
         }
      }
              
      return theUpLmDataSetAllReliableProgramLabelVector;
   }
   
   
   /**
    * This method creates a UpLmDataRemove object for every Loadmodule.
    * 
    * @return a collection of UpLmDataRemove objects.
    */
   public Collection getAllUpLmDataRemoveData( )
   {
      if ( UpgradeTrace.valid( getClass( ) , 25 ) ) 
      {
         UpgradeTrace.debug(getClass( ), 25,
            "getAllReliableProgramLabelValues( )" );
      }

      // Collects at most one UpLmDataRemove per module. Modules for which createUpLmDataRemove
      // returns null (no identity data or no InstallLM blocks) are left out, so an empty list
      // means nothing to remove.
      LinkedList theUpLmDataSetAllReliableProgramLabelVector= new LinkedList( );
      LoadModuleProxyInterface theLoadModuleProxy= null;
      UpLmDataRemove theOneUpLmDataRemove= null;
      
      Iterator theLoadModulesIterator= myLoadModulesMap.values( ).iterator( );
      
      while ( theLoadModulesIterator.hasNext( ) )
      {
         theLoadModuleProxy=  ( LoadModuleProxyInterface ) 
            theLoadModulesIterator.next( );
         // The raw LoadModule element is passed, not the proxy, because removal data is read
         // straight from its ProductData and install blocks.
         theOneUpLmDataRemove= 
            createUpLmDataRemove( theLoadModuleProxy.getLoadModule( ) );
         
         if ( theOneUpLmDataRemove != null )
         {
            theUpLmDataSetAllReliableProgramLabelVector.add( 
               theOneUpLmDataRemove );
         }
      }
              
      return theUpLmDataSetAllReliableProgramLabelVector;
   }
   
   
   /**
    * This method creates and returns the in-data for the OSP part in
    * the UpLmDataSet when removing a LoadModule.
    * 
    * @param aLoadModule the reference to the LoadModule that should be removed.
    * 
    * @return the in-data for the OSP part in the UpLmDataSet when removing a
    * LoadModule, 
    * if no data to delete (MoDataLM.RemoveData.ReliableProgramData is optional
    * in UpLmDataSet) null is returned.
    */
   private UpLmDataRemove createUpLmDataRemove( LoadModule aLoadModule )
   {
      if ( UpgradeTrace.valid( getClass( ) , 25 ) ) 
      {
         UpgradeTrace.debug(getClass( ), 25,
            "createUpLmDataRemove(LoadModule aLoadModule)",
            "aLoadModule: " + aLoadModule );
      }

      // Without ProductData, a number or a revision the module cannot be named in removal data.
      // Each of these cases returns null, and the caller drops the module.
      ProductData productData= aLoadModule.getProductData( );

      if ( productData == null )
      {
         return  null;
      }

      if ( productData.getNumber( ) == null )
      {
         return  null;
      }
      
      if ( productData.getRevision( ) == null )
      {
         return  null;
      }
      
      // If there are not install minor blocks specified, no data shall be removed.
      Collection theInstallLMs= aLoadModule.getInstallLM( );
      if ( theInstallLMs.isEmpty( ) )
      {
         return null;
      }
      
      Iterator theInstallLMsIterator= theInstallLMs.iterator( );
      InstallLM theInstallLM= null;
      String theInstallLMDestFilePathName= null;
      // Gathers each InstallLM destination path and skips null paths. The list can therefore end
      // up empty even though InstallLM blocks exist, and the result is still built from it.
      Vector theInstallLMsDestFilePathNameVector= new Vector( 1 );
      while ( theInstallLMsIterator.hasNext( ) )
      {
         theInstallLM= ( InstallLM ) theInstallLMsIterator.next( );
         theInstallLMDestFilePathName= theInstallLM.getDestFilePathName( );
         if ( theInstallLMDestFilePathName != null )
         {
            theInstallLMsDestFilePathNameVector.add( 
               theInstallLMDestFilePathName );
         }
         
      } // while ( installLMsIterator.hasNext( ) )
      
      Collection theInstallSMs= aLoadModule.getInstallSM( );
      // With no signed install blocks the shorter constructor is used, carrying identity and LM
      // paths only.
      if ( theInstallSMs.isEmpty( ) )
      {
         return  new UpLmDataRemove( productData.getNumber( ), 
            productData.getRevision( ),
            productData.getNumberRaw( ) ,
            productData.getRevisionRaw( ),
            theInstallLMsDestFilePathNameVector );
      }
      
      // Signed install minor blocks.
      Iterator theInstallSMsIterator= theInstallSMs.iterator( );
      // For each InstallSM that has a reference, the path to delete is the reference, a dot and
      // that block's extension; for example reference dir/file with extension sig gives
      // dir/file.sig. theSMExtension is overwritten on every pass, including passes where the
      // reference is null, so it ends up holding the last block's extension.
      InstallSM theInstallSM= null;
      String theSMExtension= null;
      String theInstallSMDestFilePathNameRef= null;
      Vector theInstallSMForDeletionDestFilePathNameRefVector= new Vector( 1 );
      while ( theInstallSMsIterator.hasNext( ) )
      {
         theInstallSM= ( InstallSM ) theInstallSMsIterator.next( );
         theSMExtension= theInstallSM.getExtension( );
         theInstallSMDestFilePathNameRef= 
            theInstallSM.getDestFilePathNameRef( );
         if ( theInstallSMDestFilePathNameRef != null )
         {
            theInstallSMForDeletionDestFilePathNameRefVector.add( 
               theInstallSMDestFilePathNameRef 
               + "." 
               + theSMExtension );
         }
         
      } // while ( installSMsIterator.hasNext( ) )
      
      // The true flag and the list of signed block paths are added to the LM paths. The single
      // extension passed is the one from the last InstallSM iterated, even if earlier blocks had
      // different ones.
      return  new UpLmDataRemove( productData.getNumber( ), 
         productData.getRevision( ),
         productData.getNumberRaw( ) ,
         productData.getRevisionRaw( ),
         theInstallLMsDestFilePathNameVector, 
         true,
         theInstallSMForDeletionDestFilePathNameRefVector,
         theSMExtension );
   }

   
   /**
    * Checks if all LoadModules are having a specified loader name.
    * 
    * @param aLoadModulesProductNumbersAndRevisions the product numbers and
    * revisions of the LoadModules to check.
    * @param aLoaderName the name of the specified loader.
    * @return true if all LoadModules are having a specified loader name,
    * otherwise false.
    */
   public boolean allLoadModulesContainsIndicatedLoaderName( 
      ProductNumbersAndRevisions aLoadModulesProductNumbersAndRevisions, 
      LoaderName aLoaderName )
   {
      if ( UpgradeTrace.valid( getClass( ) , 25 ) ) 
      {
         UpgradeTrace.debug(getClass( ),  25,
            "allLoadModulesContainsIndicatedLoaderName(" +
            "ProductNumbersAndRevisions aLoadModulesProductNumbersAndRevisions, " +
            "LoaderName aLoaderName)",
            "aLoadModulesProductNumbersAndRevisions: " + 
            aLoadModulesProductNumbersAndRevisions + "\n\t" +
            "aLoaderName: " + aLoaderName );
      }
      
      // Every referenced pair must resolve to a module whose MoDataLM loader name equals
      // aLoaderName's value, with case ignored. The loop returns false at the first miss, and an
      // empty set of references returns true.
      Vector theLoadModuleProductNumbersAndRevisionsVector= 
         aLoadModulesProductNumbersAndRevisions.getElements( );
      Iterator theLoadModuleProductNumbersAndRevisionsIterator= 
         theLoadModuleProductNumbersAndRevisionsVector.iterator( );
      ProductNumberAndRevision theProductNumberAndRevision= null;
      LoadModuleProxyInterface theLoadModuleProxyInterface= null;
      
      while ( theLoadModuleProductNumbersAndRevisionsIterator.hasNext( ) )
      {
         theProductNumberAndRevision= 
            ( ProductNumberAndRevision ) 
            theLoadModuleProductNumbersAndRevisionsIterator.next( );
            
         theLoadModuleProxyInterface= 
            ( LoadModuleProxyInterface ) getLoadModuleProxyInterface( 
            theProductNumberAndRevision );
            
         // A reference with no module counts as failure. It is logged at info level and the method
         // returns false without throwing.
         if ( theLoadModuleProxyInterface == null )
         {
            UpgradeTrace.info(getClass( ), 
               "allLoadModulesContainsIndicatedLoaderName(" +
               "ProductNumbersAndRevisions " +
               "aLoadModulesProductNumbersAndRevisions, " +
               "LoaderName aLoaderName)",
               "Illegal reference in the Upgrade Control File,\n\t" +
               "a LoadModuleRef element (in a Repertoire element) contains a " +
               "reference to a non-existing LoadModule element.\n\t" +
               "productNumber: " + theProductNumberAndRevision.productNumber +
               "\n\trevision: " + theProductNumberAndRevision.revision );
            return false;
         }
         
         if ( !theLoadModuleProxyInterface.getMoDataLM_LoaderName( ).
            equalsIgnoreCase( aLoaderName.getValue( ) ) )
         {
            if ( UpgradeTrace.valid( getClass( ) , 27 ) ) 
            {
               UpgradeTrace.debug(getClass( ), 
                  27,
                  "allLoadModulesContainsIndicatedLoaderType(" +
                  "ProductNumbersAndRevisions aLoadModulesProductNumbersAndRevisions, " +
                  "String aLoaderName)",
                  "The ModataLM element (in a LoadModule element) does not contain " +
                  "the requested loaderName value,\n\t" +
                  "LoadModule ProductData number: " +
                  theProductNumberAndRevision.productNumber + "\n\t" +
                  "LoadModule ProductData revision: " +
                  theProductNumberAndRevision.revision + "\n\t" +
                  "ModataLM loaderName: " + 
                  theLoadModuleProxyInterface.getMoDataLM_LoaderName( ) + 
                  "\n\t" +
                  "the requested loaderName: " + aLoaderName );
            }
            
            return false;
         }
      }
      
      // Reached only when every reference resolved and matched, or when there were no references.
      return true;
   }
   
   
   /**
    * Obtains all LoadModuleProxyInterfaces for all LoadModules matching
    * all the indicated ProductNumbersAndRevisions.
    * 
    * @param aProductNumbersAndRevisions all LoadModuleProxyInterfaces for 
    * all LoadModules matching all the ProductNumberAndRevisions.
    * 
    * @return a Collection of LoadModuleProxyInterfaces matching all the 
    * indicated ProductNumberAndRevisions.
    * 
    */
   public Collection 
      getLoadModuleProxyInterfaces( 
         ProductNumbersAndRevisions aProductNumbersAndRevisions )
   {
      if ( UpgradeTrace.valid( getClass( ) , 25 ) ) 
      {
         UpgradeTrace.debug(getClass( ), 25,
            "getLoadModuleProxyInterfaces(" +
            "Collection aProductNumbersAndRevisions)",
            "aProductNumbersAndRevisions: " + aProductNumbersAndRevisions );
      }

      // Resolves each pair through the single-pair lookup and skips pairs with no module, so the
      // result can be smaller than the input without any warning. Order follows the input, and a
      // duplicate pair yields the same proxy twice.
      Collection theLoadModuleProxyInterfaces=  new Vector( 1 );
      ProductNumberAndRevision theProductNumberAndRevision= null;
      LoadModuleProxyInterface theLoadModuleProxyInterface= null;
      Vector theProductNumbersAndRevisionsVector= 
         aProductNumbersAndRevisions.getElements( );
      Iterator theProductNumbersAndRevisionsIterator= 
         theProductNumbersAndRevisionsVector.iterator( );
      while ( theProductNumbersAndRevisionsIterator.hasNext( ) )
      {
         theProductNumberAndRevision= 
            ( ProductNumberAndRevision ) 
            theProductNumbersAndRevisionsIterator.next( );

         theLoadModuleProxyInterface= 
            getLoadModuleProxyInterface( theProductNumberAndRevision );
         if ( theLoadModuleProxyInterface != null )
         {
            theLoadModuleProxyInterfaces.add( theLoadModuleProxyInterface );
         }
      }
      
      if ( UpgradeTrace.valid( getClass( ) , 26 ) ) 
      {
         UpgradeTrace.debug(getClass( ), 
            26,
            "getLoadModuleProxyInterfaces(" +
            "Collection aProductNumberAndRevisions)",
            "Returns - theLoadModuleProxyInterfaces: " + 
            theLoadModuleProxyInterfaces );
      }

      return theLoadModuleProxyInterfaces;
   }

   
   /**
    * Obtains the LoadModuleProxyInterface for the LoadModule matching the 
    * indicated ProductNumberAndRevision.
    * 
    * @param aProductNumberAndRevision the ProductNumberAndRevision of
    * the LoadModule to obtain from the set of LoadModules.
    * 
    * @return the LoadModuleProxyInterface for the LoadModule matching 
    * the indicated ProductNumberAndRevision or null if no matching found.
    * 
    */
   public LoadModuleProxyInterface 
      getLoadModuleProxyInterface( 
         ProductNumberAndRevision aProductNumberAndRevision )
   {
      if ( UpgradeTrace.valid( getClass( ) , 25 ) ) 
      {
         UpgradeTrace.debug(getClass( ), 25,
            "getLoadModuleProxyInterface(" +
            "ProductNumberAndRevision aProductNumberAndRevision)",
            "aProductNumberAndRevision: " + 
            aProductNumberAndRevision.getProductNumberAndRevision( ) );
      }
      
      // An entry is found only when the argument's getProductNumberAndRevision string equals a key
      // built here as number, UNDERSCORE and revision. When nothing matches the result is null,
      // and the callers above handle that null in different ways.
      return ( LoadModuleProxyInterface ) 
         myLoadModulesMap.get( 
            aProductNumberAndRevision.getProductNumberAndRevision( ) );
   }

   
   /**
    * Obtains the LoadModuleProxyInterface for the LoadModule matching the 
    * indicated ProductNumberAndRevision.
    * 
    * @param aProductNumber the prodoct number of the LoadModule to obtain 
    * from the set of LoadModules.
    * @param aProductRevision the product revision of the LoadModule to obtain 
    * from the set of LoadModules.
    * 
    * @return the LoadModuleProxyInterface for the LoadModule matching 
    * the indicated ProductNumberAndRevision or null if no matching found.
    * 
    */
   public LoadModuleProxyInterface getLoadModuleProxyInterface( 
      String aProductNumber, String aProductRevision )
   {
      // Builds the same key as the add methods; for example number X1 and revision R2 give X1_R2.
      // A null part becomes the text null inside the key, so such a lookup finds nothing unless a
      // key was built the same way.
      return (LoadModuleProxyInterface) myLoadModulesMap.get( aProductNumber + 
         UNDERSCORE + aProductRevision );
   }

   
   /**
    * Obtains the set of all LoadModuleProxyInterfaces.
    * 
    * @return the set of all LoadModuleProxyInterface.
    */
   public Collection getLoadModuleProxyInterfaces( )
   {
      if ( UpgradeTrace.valid( getClass( ) , 25 ) ) 
      {
         UpgradeTrace.debug(getClass( ), 25,
            "getLoadModuleProxyInterfaces()" );
      }
      UpgradeTrace.debug(getClass( ), 25,
         "getLoadModuleProxyInterfaces() " + myLoadModulesMap );
      // Returns the map's live values view, not a copy. Removals through the view remove map
      // entries, later adds and removals show up in it, and it is the collection handed to the
      // document object in removeNotReferencedLoadModules.
      return myLoadModulesMap.values( );
   }
   
   
   /**
    * Insures that the Vector with LoadModule elements contain the same set
    * of LoadModule elements as the Map with LoadModule elements.
    */
   private void synchronizeLoadModulesVectorWithMap( )
   {
      if ( UpgradeTrace.valid( getClass( ) , 25 ) ) 
      {
         UpgradeTrace.debug(getClass( ), 25,
            "synchronizeLoadModulesVectorWithMap( )" );
      }
      
      // Creates the vector if the no-argument constructor left it null, then clears it. Clearing
      // before refilling makes the vector hold exactly one element per map entry, with no
      // duplicates left over from earlier adds.
      if ( myLoadModulesVector == null )
      {
         myLoadModulesVector= new Vector( 10, 2 );
      }
      myLoadModulesVector.clear( );
      
      LoadModuleProxyInterface theLoadModuleProxy= null;

      Iterator theLoadModulesIterator= 
         myLoadModulesMap.values( ).iterator( );
      
      while ( theLoadModulesIterator.hasNext( ) )
      {
         // The cast requires each map value to be the concrete LoadModuleProxy. The element added
         // is the proxy's underlying LoadModule, not the proxy itself.
         theLoadModuleProxy=  ( LoadModuleProxy )
            theLoadModulesIterator.next( );
         myLoadModulesVector.add( theLoadModuleProxy.getLoadModule( ) );
      }
   }
   
   
   /**
    * Get the references to all LoadModules with a specified set of
    * LoaderName values.
    
    * @param aLoaderNames The names of the loaders the referenced LoadModules
    * has.
    * @return Collection of ProductNumbersAndRevisions for the LoadModules with 
    * the specified set of loaders.
    */
   public Collection getLoadModulesWithLoaderNames( Collection aLoaderNames )
   {
      if ( UpgradeTrace.valid( getClass( ) , 25 ) ) 
      {
         UpgradeTrace.debug(getClass( ), 25,
            "getLoadModulesWithLoaderNames(" +
            "Collection aLoaderNames)",
            "aLoaderNames: " + aLoaderNames );
      }

      // Compares each module's loader name with every requested name, ignoring case. A module is
      // added once for each requested name it matches, so a name listed twice in aLoaderNames adds
      // the module twice.
      Iterator theLoadModulesIterator= 
         myLoadModulesMap.values( ).iterator( );
      LoadModuleProxyInterface theLoadModuleProxy= null;
      String theLoaderName= null;
      ProductNumberAndRevision theLoadModuleRef= null;
      LinkedList theRequestedLoadModules= new LinkedList( );
      Iterator theLoaderNamesIterator= aLoaderNames.iterator( );
      
      while ( theLoadModulesIterator.hasNext( ) )
      {
         theLoadModuleProxy=  ( LoadModuleProxy )
            theLoadModulesIterator.next( );
         
         theLoaderName= theLoadModuleProxy.getLoaderName( );
         // A fresh iterator is needed for each module, because the previous module's inner pass
         // used up the last one.
         theLoaderNamesIterator= aLoaderNames.iterator( );
         while ( theLoaderNamesIterator.hasNext( ) )
         {
            if ( ( ( LoaderName ) theLoaderNamesIterator.next( ) ).getValue( ).
               equalsIgnoreCase( theLoaderName ) )
            {
               theLoadModuleRef= new ProductNumberAndRevision(
                  theLoadModuleProxy.getProductNumber( ),
                  theLoadModuleProxy.getProductRevision( ) );
               theRequestedLoadModules.add( theLoadModuleRef );
            } // if ( ( ( LoaderName ) theLoaderNamesIterator.
         } // while ( theLoaderNamesIterator.hasNext( ) )
      } // while ( theLoadModulesIterator.hasNext( ) )
      
      return theRequestedLoadModules;
   }
   
   
   /**
    * Get the references to all LoadModules with a specified set of
    * loaderNames values.
    * 
    * @param aLoaderNames The names of the loaders the referenced LoadModules
    * has.
    * @param anIsViewFilesOfInterest If true, differentiate view files from 
    * the returnoed set of LoadModules otherwise not.
    * @return LoadModulesWithLoaderNamesInformation the references to 
    * LoadModules with a given set of loader names.
    */
   public LoadModulesWithLoaderNamesInformation 
      getLoadModulesWithLoaderNamesInformation( 
         Collection aLoaderNames, boolean anIsViewFilesOfInterest )
   {
      if ( UpgradeTrace.valid( getClass( ) , 25 ) ) 
      {
         UpgradeTrace.debug(getClass( ), 25,
            "getLoadModulesWithLoaderNamesInformation(" +
            "Collection aLoaderNames, boolean anIsViewFilesOfInterest)",
            "aLoaderNames: " + aLoaderNames + "\n\t" +
            "anIsViewFilesOfInterest: " + anIsViewFilesOfInterest );
      }

      // Follows the same matching as getLoadModulesWithLoaderNames, but files each hit into a
      // LoadModulesWithLoaderNamesInformation grouped by the requested LoaderName, with view files
      // kept apart when asked for.
      Iterator theLoadModulesIterator= 
         myLoadModulesMap.values( ).iterator( );
      LoadModuleProxyInterface theLoadModuleProxy= null;
      String theLoaderName= null;
      ProductNumberAndRevision theLoadModuleRef= null;
      String theOtherLoaderName= null;
      LoadModulesWithLoaderNamesInformation theLoadModulesWithLoaderNamesInformation=
         new LoadModulesWithLoaderNamesInformation( );
      Iterator theLoaderNamesIterator= aLoaderNames.iterator( );
      LoaderName theLoaderName1= null;
      
      while ( theLoadModulesIterator.hasNext( ) )
      {
         theLoadModuleProxy=  ( LoadModuleProxy )
            theLoadModulesIterator.next( );
         
         theLoaderName= theLoadModuleProxy.getLoaderName( );
         theLoaderNamesIterator= aLoaderNames.iterator( );
         while ( theLoaderNamesIterator.hasNext( ) )
         {
            theLoaderName1= ( LoaderName ) theLoaderNamesIterator.next( );

            if ( theLoaderName1.getValue( ).equalsIgnoreCase( theLoaderName ) )
            {
               theLoadModuleRef= new ProductNumberAndRevision(
                  theLoadModuleProxy.getProductNumber( ),
                  theLoadModuleProxy.getProductRevision( ) );
               
               // Special handling for "LoaderName == Other" and ViewFiles:
               if ( theLoaderName1.equals( LoaderName.Other ) && 
                  anIsViewFilesOfInterest )
               {
                  // In this branch the matched name is Other and view files are of interest. A
                  // module whose other loader name is exactly ViewFile, with case counting, is
                  // filed as a view file. A null or any other value files it under Other like any
                  // ordinary match.
                  theOtherLoaderName= 
                     theLoadModuleProxy.getOtherLoaderName( );
                  if ( theOtherLoaderName != null &&
                     theOtherLoaderName.equals( "ViewFile" ) )
                  {
                     theLoadModulesWithLoaderNamesInformation.addViewFileLoadModule( 
                        theLoadModuleRef );
                  }
                  else
                  {
                     theLoadModulesWithLoaderNamesInformation.addLoadModule( 
                        theLoaderName1, theLoadModuleRef );
                  }
               }
               else
               {
                  // Matches are filed under the requested LoaderName constant rather than the
                  // module's own spelling, so a module writing other in lower case still lands
                  // under Other.
                  theLoadModulesWithLoaderNamesInformation.addLoadModule( 
                     theLoaderName1, theLoadModuleRef );
               }
            } // if ( theLoaderName1.
         } // while ( theLoaderNamesIterator.hasNext( ) )
      } // while ( theLoadModulesIterator.hasNext( ) )
      
      return theLoadModulesWithLoaderNamesInformation;
   }
   

   /**
    * Obtains the LoadModules that are not among the indicated set of
    * referenced LoadModules.
    * 
    * @param aProductNumberAndRevisionOfReferencedLoadModules the product
    * numbers and revisions of the referenced LoadModules.
    * 
    * @return a Vector of LoadModuleProxyInterface objects for the
    * LoadModules not matching the indicated set of referenced LoadModules.
    * @exception DocumentObjectProxyException 
    * 
    */
   public Vector 
      getNotReferencedLoadModules( 
         ProductNumbersAndRevisions aProductNumberAndRevisionOfReferencedLoadModules )
         throws DocumentObjectProxyException
   {
      if ( UpgradeTrace.valid( getClass( ) , 25 ) ) 
      {
         UpgradeTrace.debug(getClass( ), 25,
            "getNotReferencedLoadModules(" +
            "ProductNumbersAndRevisions aProductNumberAndRevisionOfReferencedLoadModules)",
            "aProductNumberAndRevisionOfReferencedLoadModules: " + 
            aProductNumberAndRevisionOfReferencedLoadModules );
      }

      // Returns the proxies themselves for every module whose pair is missing from the referenced
      // set. The result is an empty Vector when every module is referenced, and order follows the
      // map.
      Iterator theLoadModulesIterator= 
         myLoadModulesMap.values( ).iterator( );
      LoadModuleProxyInterface theLoadModuleProxy= null;
      Vector theRequestedLoadModules= new Vector( 1 );
      
      while ( theLoadModulesIterator.hasNext( ) )
      {
         theLoadModuleProxy=  ( LoadModuleProxyInterface )
            theLoadModulesIterator.next( );

         if ( !aProductNumberAndRevisionOfReferencedLoadModules.contains( 
               theLoadModuleProxy.getProductNumber( ), 
               theLoadModuleProxy.getProductRevision( ) ) )
         {
            if ( UpgradeTrace.valid( getClass( ) , 
               27 ) ) 
            {
               UpgradeTrace.debug(getClass( ), 
                  27,
                  "getNotReferencedLoadModules(" +
                  "ProductNumbersAndRevisions " +
                  "aProductNumberAndRevisionOfReferencedLoadModules)",
                  "Add of not referenced load module: " + 
                  theLoadModuleProxy.getProductNumber( ) + " " +
                  theLoadModuleProxy.getProductRevision( ) );
            }
            theRequestedLoadModules.addElement( theLoadModuleProxy );
         }
      }
      
      return theRequestedLoadModules;
   }
   
   
   /**
    * Obtains the product numbers and revisions of the LoadModules that are
    * not among the indicated set of referenced LoadModules.
    * 
    * @param aProductNumberAndRevisionOfReferencedLoadModules the product
    * numbers and revisions of the referenced LoadModules.
    * 
    * @return a Collection of ProductNumberAndRevision objects for the
    * LoadModules not matching the indicated set of referenced LoadModules.
    * @exception DocumentObjectProxyException 
    * 
    */
   public Collection 
      getNotReferencedLoadModulesAsNumberAndRevision( 
         ProductNumbersAndRevisions aProductNumberAndRevisionOfReferencedLoadModules )
         throws DocumentObjectProxyException
   {
      if ( UpgradeTrace.valid( getClass( ) , 25 ) ) 
      {
         UpgradeTrace.debug(getClass( ), 25,
            "getNotReferencedLoadModules(" +
            "ProductNumbersAndRevisions aProductNumberAndRevisionOfReferencedLoadModules)",
            "aProductNumberAndRevisionOfReferencedLoadModules: " + 
            aProductNumberAndRevisionOfReferencedLoadModules );
      }

      // Uses the same test as getNotReferencedLoadModules, but each unreferenced module becomes a
      // new ProductNumberAndRevision instead of its proxy. Here the map value is cast to the
      // concrete LoadModuleProxy.
      Iterator theLoadModulesIterator= 
         myLoadModulesMap.values( ).iterator( );
      LoadModuleProxy theLoadModuleProxy= null;
      Vector theRequestedLoadModules= new Vector( 1 );
      
      while ( theLoadModulesIterator.hasNext( ) )
      {
         theLoadModuleProxy=  ( LoadModuleProxy )
            theLoadModulesIterator.next( );
         if ( !aProductNumberAndRevisionOfReferencedLoadModules.
               contains( theLoadModuleProxy.getProductNumber( ), 
               theLoadModuleProxy.getProductRevision( ) ) )
         {
            if ( UpgradeTrace.valid( getClass( ) , 
               27 ) ) 
            {
               UpgradeTrace.debug(getClass( ), 
                  27,
                  "getNotReferencedLoadModules(" +
                  "ProductNumbersAndRevisions " +
                  "aProductNumberAndRevisionOfReferencedLoadModules)",
                  "Add of not referenced load module: " + 
                  theLoadModuleProxy.getProductNumber( ) + " " +
                  theLoadModuleProxy.getProductRevision( ) );
            }
            theRequestedLoadModules.addElement( new ProductNumberAndRevision(
                  theLoadModuleProxy.getProductNumber( ),
                  theLoadModuleProxy.getProductRevision( ) ) );
         }
      }
      
      return theRequestedLoadModules;
   }

   
   /**
    * Obtains the ProductNumberAndRevision for all LoadModules.
    * 
    * @return ProductNumberAndRevision for all LoadModules.
    */
   public ProductNumbersAndRevisions getProductNumberAndRevisionOfLoadModules( )
   {
      if ( UpgradeTrace.valid( getClass( ) , 25 ) ) 
      {
         UpgradeTrace.debug(getClass( ), 25,
            "getProductNumberAndRevisionOfLoadModules( )" );
      }
      
      // Builds a fresh container with one raw element per map entry, carrying the number,
      // revision, their raw forms and the locator string, so callers get both normalised and raw
      // identity.
      ProductNumbersAndRevisions theProductNumberAndRevisions= 
         new ProductNumbersAndRevisions( );

      Iterator theLoadModulesIterator= myLoadModulesMap.values( ).iterator( );
      LoadModuleProxyInterface theLoadModuleProxy= null;
      
      while ( theLoadModulesIterator.hasNext( ) )
      {
         theLoadModuleProxy=  ( LoadModuleProxyInterface )
            theLoadModulesIterator.next( );
         
         theProductNumberAndRevisions.addRawElement( 
            theLoadModuleProxy.getProductNumber( ), 
            theLoadModuleProxy.getProductRevision( ), 
            theLoadModuleProxy.getProductNumberRaw( ),
            theLoadModuleProxy.getProductRevisionRaw( ),
            theLoadModuleProxy.getProductLocatorString( ) );
      }
      
      return theProductNumberAndRevisions;
   }
   
   /**
    * Obtains the ProductNumberAndRevision for all LoadModules with signed information.
    * 
    * @return ProductNumberAndRevision for all LoadModules.
    */
   public ProductNumbersAndRevisions getProductNumberAndRevisionWithSignedInfoOfLoadModules( )
   {
      if ( UpgradeTrace.valid( getClass( ) , 25 ) ) 
      {
         UpgradeTrace.debug(getClass( ), 25,
            "getProductNumberAndRevisionOfLoadModules( )" );
      }
      
      ProductNumbersAndRevisions theProductNumberAndRevisions= 
         new ProductNumbersAndRevisions( );

      Iterator theLoadModulesIterator= myLoadModulesMap.values( ).iterator( );
      LoadModuleProxyInterface theLoadModuleProxy= null;
      
      Collection theInstallSMs= null;
      boolean signed=  false;
      
      while ( theLoadModulesIterator.hasNext( ) )
      {
         theLoadModuleProxy=  ( LoadModuleProxyInterface )
            theLoadModulesIterator.next( );
         
         // A module counts as signed when it has at least one InstallSM block. The flag is set on
         // both branches for every module, so one module's value never carries over to the next.
         theInstallSMs= theLoadModuleProxy.getInstallSMs( );
         if ( theInstallSMs.size( ) > 0 )
         {
            signed=   true;
         }
         else
         {
            signed=   false;
         }
         
         theProductNumberAndRevisions.addRawElement( 
            theLoadModuleProxy.getProductNumber( ), 
            theLoadModuleProxy.getProductRevision( ), 
            theLoadModuleProxy.getProductNumberRaw( ),
            theLoadModuleProxy.getProductRevisionRaw( ),
            theLoadModuleProxy.getProductLocatorString( ),
            signed );
      }
      
      return theProductNumberAndRevisions;
   }
   
   
   /**
    * Obtains the total number of files for the specified set of loadmodules.
    * 
    * @param aProductNumberAndRevisionOfLoadModules the product number and 
    * revision for a set of loadmodules.
    * @return total number of files.
    * 
    * @exception DocumentObjectProxyException 
    */
   public int 
      getTotalNumberOfFiles( Collection aProductNumberAndRevisionOfLoadModules ) 
      throws DocumentObjectProxyException
   {
      if ( UpgradeTrace.valid( getClass( ) , 
            25 ) ) 
      {
         UpgradeTrace.debug(getClass( ), 25,
            "getTotalNumberOfFiles(" +
            "Collection aProductNumberAndRevisionOfLoadModules)",
            "aProductNumberAndRevisionOfLoadModules: " + 
            aProductNumberAndRevisionOfLoadModules );
      }
      
      try
      {
         // Sums getNumberOfFiles over the referenced modules, and an empty collection gives 0.
         // Every reference must resolve: a single miss ends the whole sum with an exception
         // instead of skipping that entry.
         Iterator theProductNumberAndRevisionOfLoadModulesIterator= 
            aProductNumberAndRevisionOfLoadModules.iterator( );
         int theTotalNumberOfFiles= 0;
         ProductNumberAndRevision theProductNumberAndRevisionOfLoadModule= 
            null;
         LoadModuleProxyInterface theLoadModuleProxy= null;
         
         while ( theProductNumberAndRevisionOfLoadModulesIterator.hasNext( ) )
         {
            if ( UpgradeTrace.valid( getClass( ) ,  25 ) ) 
            {
               UpgradeTrace.debug(getClass( ), 25,
                  "getTotalNumberOfFiles(" +
                  "Collection aProductNumberAndRevisionOfLoadModules)", "1 " 
               );
            }
            
            theProductNumberAndRevisionOfLoadModule= 
               ( ProductNumberAndRevision ) 
               theProductNumberAndRevisionOfLoadModulesIterator.next( );
            theLoadModuleProxy= 
               ( LoadModuleProxyInterface ) 
               getLoadModuleProxyInterface( 
                  theProductNumberAndRevisionOfLoadModule );
            
            // A reference with no matching module is logged and thrown as a control-file error.
            // The surrounding catch then passes it on as a control-file error.
            if ( theLoadModuleProxy != null )
            {
               theTotalNumberOfFiles+= 
                  theLoadModuleProxy.getNumberOfFiles( );
            }
            else
            {
               UpgradeTrace.error(getClass( ), "getTotalNumberOfFiles(" +
                  "Collection aProductNumberAndRevisionOfLoadModules)",
                  "aProductNumberAndRevisionOfLoadModules: " + 
                  aProductNumberAndRevisionOfLoadModules + "\n\t" +
                  "Upgrade control file error,\n\t" +
                  "arequested product number and revision is not matching a " +
                  "LoadModule element in the used UCF,\n\t" +
                  "ProductNumberAndRevisionOfLoadModule: " +
                  theProductNumberAndRevisionOfLoadModule );
               throw new UpgradeControlFileDataException( "getTotalNumberOfFiles(" +
                  "Collection aProductNumberAndRevisionOfLoadModules)\n\t" +
                  "aProductNumberAndRevisionOfLoadModules: " + 
                  aProductNumberAndRevisionOfLoadModules + "\n\t" +
                  "Upgrade control file error,\n\t" +
                  "arequested product number and revision is not matching a " +
                  "LoadModule element in the used UCF,\n\t" +
                  "ProductNumberAndRevisionOfLoadModule: " +
                  theProductNumberAndRevisionOfLoadModule );
            }
         }
         
         // For example, two references whose modules report 3 and 5 files return 8.
         return theTotalNumberOfFiles;
      }
      catch ( Throwable theThrowable )
      {
         UpgradeTrace.error(getClass( ), "getTotalNumberOfFiles(" +
            "Collection aProductNumberAndRevisionOfLoadModules)",
            "Throwable caught.",
            theThrowable );
         // Any other failure is rethrown the same way, for instance a ClassCastException from an
         // element that is not a ProductNumberAndRevision, so callers only see
         // UpgradeControlFileDataException.
         throw new UpgradeControlFileDataException( "getTotalNumberOfFiles(" +
            "Collection aProductNumberAndRevisionOfLoadModules)\n\t" +
            "Throwable caught.\n\t" +
            "Throwable: " + theThrowable );
      }
   }
   
   
   /**
    * Removes LoadModules not matching a specified set of LoadModules.
    * 
    * @param aProductNumberAndRevisionOfReferencedLoadModules the set 
    * of LoadModules to keep.
    * @param anIsActiveOtherLMsConnectedInToState if true then remove also
    * those not referenced LoadModules whose loader name is Other,
    * if false keep them.
    * @param aDocumentObjectUpgradePackage the document object that is
    * adapted to the remaining LoadModules.
    * 
    * @exception LoadModulesProxyException 
    */
   public void 
      removeNotReferencedLoadModules( 
         ProductNumbersAndRevisions aProductNumberAndRevisionOfReferencedLoadModules,
         boolean anIsActiveOtherLMsConnectedInToState,
         DocumentObjectUpgradePackage aDocumentObjectUpgradePackage )
         throws LoadModulesProxyException
   {
      if ( UpgradeTrace.valid( getClass( ) , 25 ) ) 
      {
         UpgradeTrace.debug(getClass( ), 25,
            "removeNotReferencedLoadModules(" +
            "ProductNumbersAndRevisions " +
            "aProductNumberAndRevisionOfReferencedLoadModules, " +
            "anIsActiveOtherLMsConnectedInToState," +
            "DocumentObjectUpgradePackage aDocumentObjectUpgradePackage)",
            "aProductNumberAndRevisionOfReferencedLoadModules: " + 
            aProductNumberAndRevisionOfReferencedLoadModules + "\n\t" +
            "anIsActiveOtherLMsConnectedInToState: " + 
            anIsActiveOtherLMsConnectedInToState + "\n\t" +
            "aDocumentObjectUpgradePackage: " + 
            aDocumentObjectUpgradePackage );
      }
      
      try
      {
         // Removal goes through the values iterator, which deletes the entry from the map itself
         // while iteration continues. Calling myLoadModulesMap.remove inside this loop would
         // instead make the next step throw ConcurrentModificationException.
         Iterator theLoadModulesIterator= 
            myLoadModulesMap.values( ).iterator( );
         LoadModuleProxyInterface theLoadModuleProxy= null;
         
         while ( theLoadModulesIterator.hasNext( ) )
         {
            theLoadModuleProxy= ( LoadModuleProxy ) theLoadModulesIterator.next( );
            if ( !aProductNumberAndRevisionOfReferencedLoadModules.contains( 
                  theLoadModuleProxy.getProductNumber( ) , 
                  theLoadModuleProxy.getProductRevision( ) ) )
            {
               // An unreferenced module is removed unless its loader name is Other, in any case.
               // Other modules go only when anIsActiveOtherLMsConnectedInToState is true. For
               // example, an unreferenced module with loader Other and the flag false stays in the
               // map.
               if ( !theLoadModuleProxy.getLoaderName( ).equalsIgnoreCase( 
                           MoDataLM_LoaderNameValue.Other ) )
               {
                  theLoadModulesIterator.remove( );
               }
               else
               {
                  if ( anIsActiveOtherLMsConnectedInToState )
                  {
                     theLoadModulesIterator.remove( );
                  }
               }
            } // if ( !aProductNumberAndRevisionOfReferencedLoadModules.
         } // while ( theLoadModulesIterator.hasNext( ) )
      }
      catch ( Exception theException )
      {
         // Any exception thrown during the scan is rewrapped. Entries removed before the failure
         // stay removed, because the map is changed in place.
         throw new LoadModulesProxyException( "removeNotReferencedLoadModules(" +
            "ProductNumbersAndRevisions " +
            "aProductNumberAndRevisionOfReferencedLoadModules)\n\t" +
            "Upgrade control file creation error,\n\t" +
            "Exception caught when removing not referenced LoadModules.\n\t" +
            "Exception info : " + theException );
      }
      
      // A map emptied by the removal is treated as a creation error. The throw happens before the
      // document object is adapted, so the document keeps its previous modules while this map is
      // already empty.
      if ( myLoadModulesMap.isEmpty( ) )
      {
         UpgradeTrace.error(getClass( ), "removeNotReferencedLoadModules(" +
            "ProductNumbersAndRevisions " +
            "aProductNumberAndRevisionOfReferencedLoadModules)",
            "Upgrade control file creation error,\n\t" +
            "all LoadModule elements have been removed from original " +
            "control file.\n\t" +
            "aProductNumberAndRevisionOfReferencedLoadModules: " + 
            aProductNumberAndRevisionOfReferencedLoadModules );
         throw new LoadModulesProxyException( "removeNotReferencedLoadModules(" +
            "ProductNumbersAndRevisions " +
            "aProductNumberAndRevisionOfReferencedLoadModules)\n\t" +
            "Upgrade control file creation error,\n\t" +
            "all LoadModule elements have been removed from original " +
            "control file.\n\t" +
            "aProductNumberAndRevisionOfReferencedLoadModules: " + 
            aProductNumberAndRevisionOfReferencedLoadModules );
      }
      
      // Passes the live values view of the surviving proxies, so the document is adapted to
      // exactly the modules that remain in the map.
      aDocumentObjectUpgradePackage.adaptLoadModules( 
         this.getLoadModuleProxyInterfaces( ) );
         
      if ( UpgradeTrace.valid( getClass( ) , 25 ) ) 
      {
         UpgradeTrace.debug(getClass( ), 25,
            "removeNotReferencedLoadModules(" +
            "ProductNumbersAndRevisions " +
            "aProductNumberAndRevisionOfReferencedLoadModules, " +
            "anIsActiveOtherLMsConnectedInToState)",
            "RETURN - myLoadModules : " + myLoadModulesMap + "\n\t"  +
            " myLoadModulesVector: " + myLoadModulesVector );
      }
   }
   
   
   /**
    * Intended to add the LoadModules referenced from within AddJavaLM;
    * currently it only traces the call.
    * 
    * @param aProductNumberAndRevisionOfReferencedLoadModules the set 
    * of LoadModules to add.
    * 
    * @exception LoadModulesProxyException 
    */
   public void addLoadModulesReferencedInAddJavaLM( 
      ProductNumbersAndRevisions aProductNumberAndRevisionOfReferencedLoadModules )
      throws LoadModulesProxyException
   {
      if ( UpgradeTrace.valid( getClass( ) , 25 ) ) 
      {
         UpgradeTrace.debug(getClass( ), 25,
            "addReferencedLoadModules(" +
            "ProductNumbersAndRevisions " +
            "aProductNumberAndRevisionOfReferencedLoadModules)",
            "aProductNumberAndRevisionOfReferencedLoadModules: " + 
            aProductNumberAndRevisionOfReferencedLoadModules );
      }
   }
   
   
   /**
    * The method replaces (entirely replaces=remove and add) the LoadModule elements 
    * indicated in the aLoadModuleReplacementsContainer with the LoadModule elements
    * in aNewLoadModules.
    * 
    * @param aLoadModuleReplacementsContainer the container holding information 
    * what existing LoadModule(s) should be removed and what LoadModule should be added.
    * @param aNewLoadModules the Vector holding the set of new LoadModule elements.
    * 
    * @exception DocumentObjectProxyException
    */
   public void replaceLoadModules( 
      Vector aLoadModuleReplacementsContainer, 
      Vector aNewLoadModules )
      throws DocumentObjectProxyException
   {
      if ( UpgradeTrace.valid( getClass( ) , 25 ) ) 
      {
         UpgradeTrace.debug(getClass( ), 25,
            "replaceLoadModules(Vector aLoadModuleReplacementsContainer, " +
            "Vector aNewLoadModules)",
            "aLoadModuleReplacementsContainer: " + 
            aLoadModuleReplacementsContainer + "\n\t" +
            "aNewLoadModules: " + 
            aNewLoadModules );
      }
      
      // Each element must be a LoadModuleReplacementContainer. Containers are handled one at a
      // time and the map is changed in place, so an exception in a later container leaves the
      // earlier replacements already applied.
      Iterator theLoadModuleReplacementsContainerIterator= 
         aLoadModuleReplacementsContainer.iterator( );
      
      LoadModuleReplacementContainer theLoadModuleReplacementsContainer= 
         null;
      ProductNumberAndRevision theNewLM= null;
      LoadModuleProxyInterface theNewLoadModuleProxy= null;
      Vector theOldLMs= null;
      Iterator theOldLMsIterator= null;
      ProductNumberAndRevision theOldLM= null;
      
      while ( theLoadModuleReplacementsContainerIterator.hasNext( ) )
      {
         theLoadModuleReplacementsContainer= ( LoadModuleReplacementContainer )
            theLoadModuleReplacementsContainerIterator.next( );
         
         // The replacement proxy is looked up in aNewLoadModules by exact number and revision, so
         // a NewLM whose revision is * finds only a new module whose revision is literally *.
         theNewLM= theLoadModuleReplacementsContainer.getNewLM( );

         // Get LoadModule data to add.
         theNewLoadModuleProxy= this.getLoadModule( 
            theNewLM.productNumber, 
            theNewLM.revision,
            aNewLoadModules );
         
         // A NewLM with no matching new module stops the whole call. The throw comes before any
         // OldLM of this container is removed, so the map is untouched for this container.
         if ( theNewLoadModuleProxy == null )
         {
            UpgradeTrace.error(getClass( ), 
               "replaceLoadModules(Vector aLoadModuleReplacementsContainer, " +
               "Vector aNewLoadModules)",
               "aLoadModuleReplacementsContainer: " + 
               aLoadModuleReplacementsContainer + "\n\t" +
               "aNewLoadModules: " + 
               aNewLoadModules + "\n\t" +
               "Upgrade control file error,\n\t" +
               "a NewLM element in a delta control file must contain the same product number " +
               "and revision as one of the LoadModule elements,\n\t" +
               "at least one doesn't." );
            throw new UpgradeControlFileDataException( 
               "replaceLoadModules(Vector aLoadModuleReplacementsContainer, " +
               "Vector aNewLoadModules)\n\t" +
               "aLoadModuleReplacementsContainer: " + 
               aLoadModuleReplacementsContainer + "\n\t" +
               "aNewLoadModules: " + 
               aNewLoadModules + "\n\t" +
               "Upgrade control file error,\n\t" +
               "a NewLM element in a delta control file must contain the same product number " +
               "and revision as one of the LoadModule elements,\n\t" +
               "at least one doesn't." );
         }
         
         // removedAnyOldLM records whether at least one OldLM really had an entry. Missing OldLMs
         // are skipped without error; only the combined check below can fail.
         theOldLMs= theLoadModuleReplacementsContainer.getOldLMs( );
         
         theOldLMsIterator= theOldLMs.iterator( );
         theOldLM= null;
         boolean removedAnyOldLM=  false;
         
         // Remove LoadModule data to remove.
         while ( theOldLMsIterator.hasNext( ) )
         {
            theOldLM= ( ProductNumberAndRevision ) theOldLMsIterator.next( );
            
            // Check if "*" used for revision.
            if ( theOldLM.revision.equals( "*" ) )
            {
               // With a * revision, the keys are scanned for the first one that contains the
               // product number as a substring anywhere, and only that entry is removed. The break
               // ends the scan right after the removal, so the key set is not iterated after the
               // map has changed. Which key comes first follows HashMap order.
               String theProductNumberAndRevisionkey= null;
               Iterator theKeysIterator= this.getLoadModuleKeys( ).iterator( );
               
               while ( theKeysIterator.hasNext() )
               {
                  theProductNumberAndRevisionkey= ( String )
                     theKeysIterator.next( );
                     
                  if ( theProductNumberAndRevisionkey.indexOf( 
                     theOldLM.productNumber ) >= 0 ) 
                  {
                     // There is only one LoadModule per product number.
                     if ( this.myLoadModulesMap.remove( 
                        theProductNumberAndRevisionkey ) != null )
                     {
                        removedAnyOldLM=  true;
                     }
                     break;
                  }
               } // while ( theKeysIterator.hasNext() )
            }
            
            else
            {
               // An exact revision removes only the number, UNDERSCORE, revision key, and nothing
               // happens when that key is absent.
               if ( this.myLoadModulesMap.remove( theOldLM.productNumber + UNDERSCORE +
                  theOldLM.revision ) != null )
               {
                  removedAnyOldLM= true;
               }
            }
         } // while ( theOldLMsIterator.hasNext( ) )

         // The NewLM's current entry is removed as well. This lets a module be replaced by a newer
         // proxy with the same pair, and it counts as a match for the check below.
         boolean anyNewLMRemoved= false;

         // Handles a * revision in the NewLM the same way as for OldLMs: the first key containing
         // the product number is removed.
         if ( theNewLM.revision.equals( "*" ) ) 
         {
            String productNumberAndRevisionkey= null;
            Iterator theKeysIterator= this.getLoadModuleKeys ().iterator ();
            
            while ( theKeysIterator.hasNext() )
            {
               productNumberAndRevisionkey= ( String )
                  theKeysIterator.next( );
               if ( productNumberAndRevisionkey.indexOf( 
                  theNewLM.productNumber ) >= 0 ) 
               {
                  // There is only one LoadModule per product number.
                  if ( this.myLoadModulesMap.remove( productNumberAndRevisionkey ) != null )
                  {
                     anyNewLMRemoved= true;
                  }
                  break;
               }
            } // while ( theKeysIterator.hasNext() )
         }
         else
         {
            if ( this.myLoadModulesMap.remove( 
               theNewLM.productNumber + UNDERSCORE + theNewLM.revision ) != null )
            {
               anyNewLMRemoved= true;
            }
         }

         // If neither an OldLM nor the NewLM's previous entry was present, nothing in this map
         // corresponds to the replacement. FindAndReplaceException is then thrown and the new
         // module is not added. For example, OldLM X1 R1 and NewLM X1 R2 both absent throws, while
         // OldLM X1 R1 present is enough to go on.
         if ( !removedAnyOldLM && !anyNewLMRemoved )
         {
            UpgradeTrace.log1(getClass( ), 
               "replaceLoadModules(Vector aLoadModuleReplacementsContainer, " +
               "Vector aNewLoadModules)",
               "the control file where LoadModule elements shall be replaced " +
               "does not contain a LoadModule\n\telement matching the LoadModuleReplacement element " +
               "containing any of the OldLM's or the NewLM element where \n\tNewLM has productNumber = " 
               + theNewLM.productNumber + " and revision = " + theNewLM.revision + "." );
            throw new FindAndReplaceException( "replaceLoadModules(" +
               "Vector aLoadModuleReplacementsContainer, " +
               "Vector aNewLoadModules)\n\t" +
               "the control file where LoadModule elements shall be replaced " +
               "does not contain a LoadModule\n\telement matching the LoadModuleReplacement element " +
               "containing any of theOldLM's or the NewLM element where \n\tNewLM has productNumber = " 
               + theNewLM.productNumber + " and revision = " + theNewLM.revision + "." );
         }
         
         // Add LoadModule data to add.
         this.myLoadModulesMap.put( 
            theNewLoadModuleProxy.getProductNumber( ) + UNDERSCORE + 
            theNewLoadModuleProxy.getProductRevision( ), theNewLoadModuleProxy );
      } // while ( theLoadModuleReplacementsContainerIterator.hasNext( ) )
   }

   
   /**
    * The method returns a Set containing all keys in the map used for 
    * LoadModule data entries in the internal map.
    * 
    * @return the Set of keys in the map used for 
    * LoadModule data entries in the internal map.
    */
   public Set getLoadModuleKeys( )
   {
      // Returns the map's live key set, not a copy, so removing a key through it removes the map
      // entry. replaceLoadModules iterates this set directly and removes from the map only just
      // before it breaks out of the loop.
      return this.myLoadModulesMap.keySet( );
   }
   
   
   /**
    * Finds the LoadModule with the indicated product number and revision
    * in a set of LoadModules.
    * 
    * @param aProductNumber the product number to look for.
    * @param aRevision the revision to look for.
    * @param aLoadModules the LoadModuleProxyInterfaces to search.
    * @return the matching LoadModuleProxyInterface or null if none matches.
    */
   private LoadModuleProxyInterface 
      getLoadModule( String aProductNumber, String aRevision, Vector aLoadModules )
   {
      if ( UpgradeTrace.valid( getClass( ) , 25 ) ) 
      {
         UpgradeTrace.debug(getClass( ), 25,
            "getLoadModule(String aProductNumber, String aRevision, Vector aLoadModules) ",
            "aProductNumber: " + aProductNumber + "\n\t" +
            "aRevision: " + aRevision + "\n\t" +
            "aLoadModules: " + aLoadModules );
      }

      // A linear search that returns the first proxy whose number and revision both equal the
      // arguments, with case counting. It returns null when nothing matches, including when the
      // vector is empty.
      LoadModuleProxyInterface theLoadModuleProxy= null;
      Iterator theLoadModulesIterator= aLoadModules.iterator( );
      
      while ( theLoadModulesIterator.hasNext( ) )
      {
            theLoadModuleProxy= ( LoadModuleProxyInterface ) 
               theLoadModulesIterator.next( );
            if ( theLoadModuleProxy.getProductNumber( ).equals( aProductNumber ) &&
               theLoadModuleProxy.getProductRevision( ).equals( aRevision ) )
            {
               return theLoadModuleProxy;
            }
      }
      
      return null;
   }
   
   
   /**
    * Builds a set of prod no and prod revs.
    */
   public void buildSetOfprodNoAndRevs( )
   {
      if ( UpgradeTrace.valid( getClass( ) , 25 ) ) 
      {
         UpgradeTrace.debug(getClass( ), 25,
            "buildSetOfprodNoAndRevs( )" );
      }

      // Clearing first makes the map mirror only the vector. Entries that exist only in the map,
      // such as those from addLoadModule with a LoadModuleInfo, are dropped.
      if ( !this.myLoadModulesMap.isEmpty( ) )
      {
         this.myLoadModulesMap.clear( );
      }
      
      LoadModuleProxy theLoadModuleProxy= null;
      // Requires a non-null vector. After the no-argument constructor, with no add or
      // synchronisation since, this line throws.
      Iterator theLoadModulesIterator= this.myLoadModulesVector.iterator( );
      LoadModule theLoadModule= null;
      ProductData theLoadProductData= null;
      
      while ( theLoadModulesIterator.hasNext( ) )
      {
            theLoadModule= ( LoadModule ) theLoadModulesIterator.next( );
            
            theLoadProductData= theLoadModule.getProductData( );
            // Elements without ProductData are skipped, so the map can hold fewer entries than the
            // vector. When two elements share a pair, only the proxy of the later one stays in the
            // map.
            if ( theLoadProductData != null )
            {
              theLoadModuleProxy= new LoadModuleProxy( theLoadModule );
              this.myLoadModulesMap.put( 
                  theLoadProductData.getNumber( ) + UNDERSCORE +
                  theLoadProductData.getRevision( ), theLoadModuleProxy );
            }
      } // while ( theLoadModulesIterator.hasNext( ) )
   }
   
   
   /**
    * Collects all dest paths for all LM and SM Install elements where 
    * checksum not specified.
    * 
    * @param aProductNumbersAndRevisions the product numbers and revisions to collect
    * dst path information for.
    * @return the all dest paths for all LM and SM Install elements where 
    * checksum not specified.
    * 
    * @exception LoadModulesProxyException 
    */
   public Collection getDestPathsOfLM_AndSM_FilesWithNoChecksumSpecified( 
      Collection aProductNumbersAndRevisions )
      throws LoadModulesProxyException
   {
      if ( UpgradeTrace.valid( getClass( ) , 25 ) ) 
      {
         UpgradeTrace.debug(getClass( ), 25,
            "getDestPathsOfLM_AndSM_FilesWithNoChecksumSpecified(" +
            "Collection aProductNumbersAndRevisions) ",
            "aProductNumbersAndRevisions: " + 
            aProductNumbersAndRevisions );
      }

      try
      {
         // Gathers the per-module result for each pair. Modules with no default-checksum install
         // block return null from the single-pair method and are left out, so the collection can
         // be empty.
         Collection theLM_AndSM_DestFilePathInformationCollection= 
            new LinkedList( );
         Iterator theCollectionIterator= 
            aProductNumbersAndRevisions.iterator( );
         LM_AndSM_DestFilePathInformation theLM_AndSM_DestFilePathInformation=
            null;
         ProductNumberAndRevision theProductNumberAndRevision= null;
         
         while ( theCollectionIterator.hasNext( ) )
         {
            theProductNumberAndRevision= 
               ( ProductNumberAndRevision ) theCollectionIterator.next( );
            theLM_AndSM_DestFilePathInformation= 
               getDestPathsOfLM_AndSM_FilesWithNoChecksumSpecified( 
                  theProductNumberAndRevision );
            if ( theLM_AndSM_DestFilePathInformation != null )
            {
               theLM_AndSM_DestFilePathInformationCollection.add( 
                  theLM_AndSM_DestFilePathInformation );
            }
         }
         
         return theLM_AndSM_DestFilePathInformationCollection;
      }
      catch ( LoadModulesProxyException theLoadModulesProxyException )
      {
         // The single-pair method's own exception passes through unchanged, so it is not wrapped
         // twice. Any other failure, such as an element that is not a ProductNumberAndRevision, is
         // logged and wrapped below.
         throw theLoadModulesProxyException;
      }
      catch ( Throwable theThrowable )
      {
         UpgradeTrace.error(getClass( ), 
            "getDestPathsOfLM_AndSM_FilesWithNoChecksumSpecified(" +
            "Collection aProductNumbersAndRevisions)",
            "aProductNumbersAndRevisions: " + 
            aProductNumbersAndRevisions + "\n\t" +
            "Throwable caught.",
            theThrowable );
         throw new LoadModulesProxyException( 
            "Class name: " + getClass( ).getName( ) + "\n\t" +
            "getDestPathsOfLM_AndSM_FilesWithNoChecksumSpecified(" +
            "Collection aProductNumbersAndRevisions)\n\t" +
            "aProductNumbersAndRevisions: " + 
            aProductNumbersAndRevisions + "\n\t" +
            "Throwable caught.\n\t" +
            "Throwable: " + theThrowable );
      }
   }
   
   
   /**
    * Collects all dest paths for all LM and SM Install elements where 
    * checksum not specified.
    * 
    * @param aProductNumberAndRevision the product numbers and revisions to collect
    * dst path information for.
    * @return the all dest paths for LM and SM Install elements where 
    * checksum not specified.
    * 
    * @exception LoadModulesProxyException 
    */
   public LM_AndSM_DestFilePathInformation 
      getDestPathsOfLM_AndSM_FilesWithNoChecksumSpecified( 
         ProductNumberAndRevision aProductNumberAndRevision )
      throws LoadModulesProxyException
   {
      if ( UpgradeTrace.valid( getClass( ) , 25 ) ) 
      {
         UpgradeTrace.debug(getClass( ), 25,
            "getDestPathsOfLM_AndSM_FilesWithNoChecksumSpecified(" +
            "ProductNumberAndRevision aProductNumberAndRevision) ",
            "aProductNumberAndRevision: " + 
            aProductNumberAndRevision );
      }

      try
      {
         LM_AndSM_DestFilePathInformation theLM_AndSM_DestFilePathInformation= 
            null;
         // The lookup result is not checked for null. A pair with no module makes the next call
         // throw, and the catch below reports that as LoadModulesProxyException.
         LoadModuleProxyInterface theLoadModuleProxyInterface= 
            getLoadModuleProxyInterface( aProductNumberAndRevision );
         Iterator theInstallLMsIterator= 
            theLoadModuleProxyInterface.getInstallLMs( ).iterator( );
         InstallLM theInstallLM= null;
         
         while ( theInstallLMsIterator.hasNext( ) )
         {
            theInstallLM= ( InstallLM ) theInstallLMsIterator.next( );
            // An InstallLM qualifies only when its checksum equals the default checksum value and
            // its directory equals the default directory value, ignoring case. The information
            // object is created on the first qualifying block, so null is returned when no block
            // of either kind qualifies.
            if ( theInstallLM.getChecksum( ).equals( 
                  InstallLM_ChecksumValue.getDefaultValue( ) ) )
            {
               if ( theInstallLM.getDirectory( ).equalsIgnoreCase( 
                  InstallLM_DirectoryValue.getDefaultValue( ) ) )
               {
                  if ( theLM_AndSM_DestFilePathInformation == null )
                  {
                     theLM_AndSM_DestFilePathInformation= 
                        new LM_AndSM_DestFilePathInformation( 
                           aProductNumberAndRevision, 
                           theLoadModuleProxyInterface );                  
                  }
                  theLM_AndSM_DestFilePathInformation.addLM_DestFilePath( 
                     theInstallLM.getDestFilePathName( ) );
               }
            } // if ( theInstallLM.getChecksum( ).equals( 
         }
         
         Iterator theInstallSMsIterator= 
            theLoadModuleProxyInterface.getInstallSMs( ).iterator( );
         InstallSM theInstallSM= null;
         String theDestFilePathNameRef= null;
         String theExtension= null;
         String theInstallSM_FileNameInSLA_LM_AndSM_DestFilePathInformation= null;
         
         while ( theInstallSMsIterator.hasNext( ) )
         {
            theInstallSM= ( InstallSM ) theInstallSMsIterator.next( );
            // InstallSM blocks are tested on checksum only; there is no directory check. Each
            // qualifying block overwrites the stored SM extension, so the extension of the last
            // one is kept.
            if ( theInstallSM.getChecksum( ).equals( 
                  InstallSM_ChecksumValue.getDefaultValue( ) ) )
            {
               if ( theLM_AndSM_DestFilePathInformation == null )
               {
                  theLM_AndSM_DestFilePathInformation= 
                     new LM_AndSM_DestFilePathInformation( 
                        aProductNumberAndRevision, 
                        theLoadModuleProxyInterface );                  
               }
               theDestFilePathNameRef= theInstallSM.getDestFilePathNameRef( );
               theExtension= theInstallSM.getExtension( );
               theLM_AndSM_DestFilePathInformation.setSM_Extension( 
                  theExtension );
               // A non-null reference gets a dot and the extension appended; for example dir/file
               // with extension sig gives dir/file.sig. A null reference is added as null.
               if ( theDestFilePathNameRef != null )
               {
                  theInstallSM_FileNameInSLA_LM_AndSM_DestFilePathInformation= 
                     theDestFilePathNameRef + "." + theExtension;
                  theLM_AndSM_DestFilePathInformation.addSM_DestFilePath( 
                     theInstallSM_FileNameInSLA_LM_AndSM_DestFilePathInformation );
               }
               else
               {
                  theLM_AndSM_DestFilePathInformation.addSM_DestFilePath( 
                     theDestFilePathNameRef );
               }
             } // if ( theInstallSM.getChecksum( ).
         }
         
         // Null here means that no InstallLM or InstallSM of this module had a default checksum.
         return theLM_AndSM_DestFilePathInformation;
      }
      catch ( Throwable theThrowable )
      {
         UpgradeTrace.error(getClass( ), 
            "getDestPathsOfLM_AndSM_FilesWithNoChecksumSpecified(" +
            "ProductNumberAndRevision aProductNumberAndRevision)",
            "aProductNumberAndRevision: " + 
            aProductNumberAndRevision + "\n\t" +
            "Throwable caught.",
            theThrowable );
         throw new LoadModulesProxyException( 
            "Class name: " + getClass( ).getName( ) + "\n\t" +
            "getDestPathsOfLM_AndSM_FilesWithNoChecksumSpecified(" +
            "ProductNumberAndRevision aProductNumberAndRevision)\n\t" +
            "aProductNumberAndRevision: " + 
            aProductNumberAndRevision + "\n\t" +
            "Throwable caught.\n\t" +
            "Throwable: " + theThrowable );
      }
   }
}
