package se.elnolia.cello.sudom.proxy.explicitreplacement;

import java.util.Iterator;
import java.util.Vector;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumberAndRevision;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumbersAndRevisions;
import se.elnolia.cello.sudom.parser.dom.explicitreplacement.NewPiuType;
import se.elnolia.cello.sudom.parser.dom.explicitreplacement.OldPiuType;
import se.elnolia.cello.sudom.parser.dom.explicitreplacement.PiuTypeReplacement;
import se.elnolia.cello.sudom.util.datacontainer.PiuTypeReplacementContainer;

/**
 * Wraps the parsed list of PIU type replacements and converts it on each call into proxy
 * containers; nothing is cached, so every call walks the whole list again and builds fresh
 * containers.
 */
public class PiuTypeReplacementsProxy implements PiuTypeReplacementsProxyInterface
{
    /**
     * Held by reference as passed in, so later changes to the caller's Vector show up in the next
     * call; a null here makes every getter throw NullPointerException.
     */
    private Vector myPiuTypeReplacements = null;

    public PiuTypeReplacementsProxy( Vector myPiuTypeReplacements )
    {
        if ( UpgradeTrace.valid( getClass(), 25 ) )
            UpgradeTrace.debug( getClass(),
                                25,
                                "PiuTypeReplacementProxy(Vector anExplicitReplacements)",
                                "aPiuTypeReplacements: " + myPiuTypeReplacements );

        this.myPiuTypeReplacements = myPiuTypeReplacements;
    }

    /**
     * Returns one PiuTypeReplacementContainer per replacement, in list order; an empty replacement
     * list gives an empty Vector, never null.
     */
    public Vector getPiuTypeReplacements()
    {
        // Trace...
        if ( UpgradeTrace.valid( getClass(), 25 ) )
        {
            UpgradeTrace.debug( getClass(),
                                25,
                                "getPiuTypeReplacements( )" );
        }

        // V A R I O U S   P R E P A R A T I O N S ................................................

        // This method goes through the parser information object and converts the information
        // into the appropriate information container and puts the container in a collection
        // which is returned.
        Iterator        iterator = myPiuTypeReplacements.iterator();
        // Every element must be a PiuTypeReplacement, or the cast below throws ClassCastException.
        PiuTypeReplacement piuTypeReplacement = null;
        // A new Vector is made per replacement, so each container gets its own old and new lists
        // rather than a shared one.
        Vector          old_PT_ProdNoAndR     = null;
        Vector          new_PT_ProdNoAndR     = null;

        // Create a collection for holding the information containers.
        Vector         containerCollection = new Vector( 1 );

        // Go through parser information object and create containers and container collection.

        while ( iterator.hasNext( ) )
        {
            // Get a PIU_Type replacement object.
            piuTypeReplacement = ( PiuTypeReplacement )iterator.next( );

            // Get the Vector containing the "old" PIU_Type product number and revision.
            Vector oldPiuTypesAsVector = piuTypeReplacement.getOldPiuTypes( );

            // Create the information collection holding one or more "old" product numbers and revisions.
            old_PT_ProdNoAndR = new Vector( 1 );

            // Extract product number and revision from each each "old" PIU_Type object.
            Iterator iter_PT = oldPiuTypesAsVector.iterator( );
            // Old entries keep only the cooked product number and revision plus the locator; the
            // raw forms are not carried into containers.
            OldPiuType oldPT = null;
            while ( iter_PT.hasNext( ) )
            {
                // Get PIU_Type in replaceType object.
                oldPT = ( OldPiuType )iter_PT.next( );

                // Save product number and revision for this PIU_Type
                old_PT_ProdNoAndR.addElement( new ProductNumberAndRevision( oldPT.getProductNumber( ),
                                                                            oldPT.getRevision( ),
                                                                            oldPT.getLocatorString( ) ) );
            }

            // Get the Vector containing the "new" PIU_Type product number and revision.
            Vector newPiuTypesAsVector = piuTypeReplacement.getNewPiuTypes( );

            // Create the information collection holding one or more "new" product numbers and revisions.
            new_PT_ProdNoAndR = new Vector( 1 );

            // Extract product number and revision from each each "new" PIU_Type object.
            iter_PT = newPiuTypesAsVector.iterator( );
            // A replacement with no new PIU types still yields a container, with an empty new
            // list.
            NewPiuType newPT = null;
            while ( iter_PT.hasNext( ) )
            {
                // Get PIU_Type in replaceType object.
                newPT = (NewPiuType)iter_PT.next( );

                // Save product number and revision for this PIU_Type
                new_PT_ProdNoAndR.addElement( new ProductNumberAndRevision( newPT.getProductNumber( ),
                                                                            newPT.getRevision( ),
                                                                            newPT.getLocatorString( ) ) );
            }

            // Add a new information container into the information container collection.
            containerCollection.addElement( new PiuTypeReplacementContainer( old_PT_ProdNoAndR, new_PT_ProdNoAndR ) );
        }

        return containerCollection;
    }
    
    /**
     * Collects the new PIU types of all replacements into one flat result, so the grouping per
     * replacement is lost; duplicates across replacements are passed on to addRawElement as they
     * come.
     */
    public ProductNumbersAndRevisions getProductNumberAndRevisionOfNewPiuTypes( )
    {
        // Trace...
        if ( UpgradeTrace.valid( getClass(), 25 ) )
            UpgradeTrace.debug( getClass(),
                                25,
                                "getProductNumberAndRevisionOfNewPiuTypes( )" );

        // V A R I O U S   P R E P A R A T I O N S ................................................

        ProductNumbersAndRevisions productsAndRevisions = new ProductNumbersAndRevisions( );

        // Elements must be PiuTypeReplacement, as in getPiuTypeReplacements.
        Iterator        iterator = myPiuTypeReplacements.iterator();
        PiuTypeReplacement piuTypeReplacement = null;

        // Go through parser information object and add product number and revision into product and
        // revision object.
        NewPiuType            newPT          = null;
        
        while ( iterator.hasNext( ) )
        {
            // Get a PIU_Type replacement object.
            piuTypeReplacement = ( PiuTypeReplacement )iterator.next( );

            // Get the Vector containing the "new" PIU_Type product number and revision.
            Vector newPiuTypesAsVector = piuTypeReplacement.getNewPiuTypes( );

            // Extract product number and revision from each each "new" PIU_Type object.
            Iterator iter_PT = newPiuTypesAsVector.iterator( );
            
            // Unlike the old-type getter, this one also passes the raw product number and
            // revision, so the two results are built through different adders.
            while ( iter_PT.hasNext( ) )
            {
                // Get PIU_Type in replaceType object.
                newPT = (NewPiuType)iter_PT.next( );

                // Save product number and revision for this PIU_Type
                productsAndRevisions.addRawElement( newPT.getProductNumber( ),
                                                    newPT.getRevision(),
                                                    newPT.getProductNumberRaw(),
                                                    newPT.getRevisionRaw( ),
                                                    newPT.getLocatorString() );

            }

         }

         return productsAndRevisions;
    }
    
    /**
     * Flattens the old PIU types of all replacements; only the cooked number, revision and locator
     * are stored, with no raw values.
     */
    public ProductNumbersAndRevisions getProductNumberAndRevisionOfOldPiuTypes( )
    {
        // Trace...
        if ( UpgradeTrace.valid( getClass(), 25 ) )
            UpgradeTrace.debug( getClass(),
                                25,
                                "getProductNumberAndRevisionOfOldPiuTypes( )" );

        // V A R I O U S   P R E P A R A T I O N S ................................................

        ProductNumbersAndRevisions productsAndRevisions = new ProductNumbersAndRevisions( );

        Iterator        iterator = myPiuTypeReplacements.iterator();
        PiuTypeReplacement piuTypeReplacement = null;

        // Go through parser information object and add product number and revision into product and
        // revision object.
        OldPiuType oldPT  = null;
        // Elements must be PiuTypeReplacement, or the cast throws ClassCastException.
        while ( iterator.hasNext( ) )
        {
            // Get a PIU_Type replacement object.
            piuTypeReplacement = ( PiuTypeReplacement )iterator.next( );

            // Get the Vector containing the "old" PIU_Type product number and revision.
            Vector oldPiuTypesAsVector = piuTypeReplacement.getOldPiuTypes( );

            // Extract product number and revision from each each "old" PIU_Type object.
            Iterator iter_PT = oldPiuTypesAsVector.iterator( );
            while ( iter_PT.hasNext( ) )
            {
                // Get PIU_Type in replaceType object.
                oldPT = (OldPiuType)iter_PT.next( );

                // Save product number and revision for this PIU_Type
                productsAndRevisions.addElement( oldPT.getProductNumber( ), oldPT.getRevision(),oldPT.getLocatorString());

            }

         }

         return productsAndRevisions;
    }

	
}
