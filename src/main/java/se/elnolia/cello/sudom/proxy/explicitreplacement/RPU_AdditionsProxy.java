package se.elnolia.cello.sudom.proxy.explicitreplacement;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.parser.dom.explicitreplacement.NewRpu;
import se.elnolia.cello.sudom.parser.dom.explicitreplacement.OldRpu;
import se.elnolia.cello.sudom.parser.dom.explicitreplacement.OldRpu2;
import se.elnolia.cello.sudom.parser.dom.explicitreplacement.RpuAddition;
import se.elnolia.cello.sudom.proxy.exceptions.DocumentObjectProxyException;

/**
 * Splits the parsed RPU additions into three disjoint groups: modify when modifyExisting is
 * exactly "yes", otherwise copy from one RPU when oldRpu2 is null, or copy from two RPUs when it
 * is not.
 */
public class RPU_AdditionsProxy implements RPU_AdditionsProxyInterface
{
    // A collection containing added or modified RPUs.
    private Collection myRPU_Additions = null;

    /**
     * The collection is kept by reference and read again on every getter call; elements must be
     * RpuAddition.
     */
    public RPU_AdditionsProxy( Collection myRPU_Additions )
    {
        if ( UpgradeTrace.valid( getClass(), 25 ) )
            UpgradeTrace.debug( getClass(),
                                25,
                                "RPU_AdditionsProxy(Collection aRpuAdditions)",
                                "aRpuAdditions: " + myRPU_Additions);

        this.myRPU_Additions = myRPU_Additions;
    }

    /**
     * Collection containing info about modification to existing RPUs.
     */
    public Collection getRPUsToBeModified() throws DocumentObjectProxyException
    {
        // Trace...
        if ( UpgradeTrace.valid( getClass(), 25 ) )
            UpgradeTrace.debug( getClass(),
                                25,
                                "getRPUsToBeModified()");

        // V A R I O U S   P R E P A R A T I O N S ................................................

        Iterator          iterator                = myRPU_Additions.iterator();
        // Several locals in these methods are declared but never assigned; the conversion work is
        // done in the helper methods.
        RpuAddition       RPU_Addition            = null;
        OldRpu            oldRPU                  = null;
        OldRpu2           oldRPU_2                = null;
        NewRpu            newRPU                  = null;
        Collection        theRPUsToBeModified     = new LinkedList();
        RPU_ModificationInformation RPU_ModInfo   = null;

        // Go through parser information object and create containers and container collection.
        while ( iterator.hasNext() )
        {
            // Get RPU addition info from document.
            RPU_Addition = (RpuAddition)iterator.next();

            // Only RPUs to be modified are handled here.
            if ( "yes".equals( RPU_Addition.getModifyExisting() ) )
            {
                // Get the RPU modification parameters; only the first new RPU is used.
                theRPUsToBeModified.add( getRPU_ModificationInformation( RPU_Addition.getOldRpu(),
                                                                         RPU_Addition.getOldRpu2(),
                                                                         (NewRpu) RPU_Addition.getNewRpus().elementAt(0) ) );
            }
        }

        // Trace...
        if ( UpgradeTrace.valid( getClass(), 26 ) )
            UpgradeTrace.debug( getClass(), 26, "getRPUsToBeModified()", "RETURNS - theRPUsToBeModified: " + theRPUsToBeModified );

        // Modifications keep their document order in a LinkedList; with no matches the list is
        // empty, not null.
        return theRPUsToBeModified;
    }

    /**
     * Collection containing info about RPUs of copied from other RPUs.
     */

    public Collection getRPUsToBeCopiedFromOneRPU() throws DocumentObjectProxyException
    {
        // Trace...
        if ( UpgradeTrace.valid( getClass(), 25 ) )
            UpgradeTrace.debug( getClass(),
                                25,
                                "getRPUsToBeCopiedFromOneRPU( )");

        // V A R I O U S   P R E P A R A T I O N S ................................................

        Iterator                iterator                 = myRPU_Additions.iterator();
        RpuAddition             RPU_Addition             = null;
        Collection              theRPUsToBeCopiedFromOneRPU = new LinkedList();
        RPU_CopyFromOneRPU_Information RPU_CopyInfo      = null;

        // Go through parser information object and create containers and container collection.
        while ( iterator.hasNext() )
        {
            // Get RPU copy info from document.
            RPU_Addition = (RpuAddition)iterator.next();

            // Getting RPU copy info (from one RPU) means that info on the RPU from which the new
            // RPUs are copied has to be acquired together with the info on the new "copy" RPUs.

            // Ignore RPUs to be modified.
            if ( !"yes".equals( RPU_Addition.getModifyExisting() ) )
            {
                // A null second old RPU is what sends an addition to the one-RPU group; the
                // two-RPU getter uses the opposite test, so each non-modify addition lands in
                // exactly one group.
                if ( RPU_Addition.getOldRpu2() == null )
                    theRPUsToBeCopiedFromOneRPU.add( getRPU_CopyFromOneRPU_Information( RPU_Addition.getOldRpu(),
                                                                                        RPU_Addition.getNewRpus() ) );
            }
        }

        // Trace...
        if ( UpgradeTrace.valid( getClass(), 26 ) )
            UpgradeTrace.debug( getClass(), 26, "getRPUsToBeCopiedFromOneRPU( )", "RETURNS - theRPUsToBeCopiedFromOneRPU: " + theRPUsToBeCopiedFromOneRPU );

        return theRPUsToBeCopiedFromOneRPU;
    }

    /**
     * Collection containing info about RPUs of copied from other RPUs.
     */

    public Collection getRPUsToBeCopiedFromTwoRPUs() throws DocumentObjectProxyException
    {
        // Trace...
        if ( UpgradeTrace.valid( getClass(), 25 ) )
            UpgradeTrace.debug( getClass(),
                                25,
                                "getRPUsToBeCopiedFromTwoRPUs( )");

        // V A R I O U S   P R E P A R A T I O N S ................................................

        Iterator                iterator                 = myRPU_Additions.iterator();
        RpuAddition       RPU_Addition                   = null;
        NewRpu                  newRPU                   = null;
        Collection              theRPUsToBeCopiedFromTwoRPUs = new LinkedList();

        // Go through parser information object and create containers and container collection.
        while ( iterator.hasNext( ) )
        {
            // Get RPU copy info from document.
            RPU_Addition = (RpuAddition)iterator.next( );

            // Getting RPU copy info (from two RPUs) means that info on the RPUs from which the new
            // RPUs are copied has to be acquired together with the info on the new "copy" RPUs.

            // Ignore RPUs to be modified.
            if ( !"yes".equals( RPU_Addition.getModifyExisting() ) )
            {
                // Non-null oldRpu2 selects the two-RPU form; the trace below still names the
                // one-RPU method.
                if ( RPU_Addition.getOldRpu2() != null )
                    theRPUsToBeCopiedFromTwoRPUs.add( getRPU_CopyFromTwoRPUsInformation( RPU_Addition.getOldRpu(), RPU_Addition.getOldRpu2(), RPU_Addition.getNewRpus() ) );
            }
        }

        // Trace...
        if ( UpgradeTrace.valid( getClass(), 26 ) )
            UpgradeTrace.debug( getClass(), 26, "getRPUsToBeCopiedFromOneRPU( )", "RETURNS - theRPUsToBeCopiedFromTwoRPUs: " + theRPUsToBeCopiedFromTwoRPUs );

        return theRPUsToBeCopiedFromTwoRPUs;
    }

    /*
     * Get Information for RPU to be copied from another RPU.
     */
    private RPU_CopyFromOneRPU_Information getRPU_CopyFromOneRPU_Information( OldRpu anOldRPU, Vector aNewRPUs )
    {
        // Trace...
        if ( UpgradeTrace.valid( getClass(), 25 ) )
            UpgradeTrace.debug( getClass(),
                                25,
                                "getRPU_CopyFromOneRPU_Information(OldRpu anOldRPU, Vector aNewRPUs)",
                                "anOldRPU: " + anOldRPU + "\n\taNewRPUs: " + aNewRPUs);

        // V A R I O U S   P R E P A R A T I O N S ................................................

        Iterator                       iterator              = null;
        NewRpu                  newRPU                = null;
        Collection                     newRPU_Informations   = null;
        RPU_BaseInformation            oldRPU_Information    = null;
        RPU_PropertyInformation        newRPU_Information    = null;
        RPU_CopyFromOneRPU_Information old_new_Objects      = null;

        // Get the base information of the old RPU.
        oldRPU_Information = new RPU_BaseInformation( anOldRPU.getRpLabel( ) );

        // Create a collection for the new RPU property objects.
        iterator             = aNewRPUs.iterator();
        newRPU_Informations  = new LinkedList();

        // Go through new RPUs and convert them to a Proxy data object
        // (RPU_PropertyInformation) and put these in a new collection.
        while ( iterator.hasNext() )
        {
            // Each element must be a NewRpu; copy entries use the second RPU_PropertyInformation
            // constructor, so oldRP_Label2 and newRP_Label stay null.
            newRPU_Informations.add ( getRPU_PropertyInformationForCopyRPU( (NewRpu) iterator.next() ) );
        }

        // Combine the old RPU information with the new RPU information.
        old_new_Objects = new RPU_CopyFromOneRPU_Information( oldRPU_Information, newRPU_Informations );

        return old_new_Objects;
    }

    /*
     * Get Information for RPU to be copied from across two other RPUs.
     */
    private RPU_CopyFromTwoRPUsInformation getRPU_CopyFromTwoRPUsInformation( OldRpu anOldRPU, OldRpu2 anOldRPU_2 ,Vector aNewRPUs )
    {
        // Trace...
        if ( UpgradeTrace.valid( getClass(), 25 ) )
            UpgradeTrace.debug( getClass(),
                                25,
                                "getRPU_CopyFromTwoRPUsInformation(OldRpu anOldRPU, OldRpu2 anOldRPU_2, Vector aNewRPUs)",
                                "anOldRPU: " + anOldRPU + "\n\tanOldRPU_2: " + anOldRPU_2+ "\n\taNewRPUs: " + aNewRPUs);

        // V A R I O U S   P R E P A R A T I O N S ................................................

        Iterator                       iterator              = null;
        NewRpu                  newRPU                = null;
        Collection                     newRPU_Informations   = null;
        RPU_BaseInformation            oldRPU_Information1   = null;
        RPU_BaseInformation            oldRPU_Information2   = null;
        RPU_PropertyInformation        newRPU_Information    = null;
        RPU_CopyFromTwoRPUsInformation old_new_Objects       = null;

        // Get the base information of the two old RPUs.
        oldRPU_Information1 = new RPU_BaseInformation( anOldRPU.getRpLabel( ) );
        oldRPU_Information2 = new RPU_BaseInformation( anOldRPU_2.getRpLabel( ) );

        // Create a collection for the new RPU property objects.
        iterator             = aNewRPUs.iterator();
        newRPU_Informations  = new LinkedList();

        // Go through new RPUs and convert them to a Proxy data object
        // (RPU_PropertyInformation) and put these in a new collection.
        while ( iterator.hasNext() )
        {
            newRPU_Informations.add ( getRPU_PropertyInformationForCopyRPU( (NewRpu) iterator.next() ) );
        }

        // Combine the old RPU information with the new RPU information.
        old_new_Objects = new RPU_CopyFromTwoRPUsInformation( oldRPU_Information1, oldRPU_Information2, newRPU_Informations );

        return old_new_Objects;
    }

    /*
     * Get information for modification of a single RPU.
     *
     * @param anOldRPU The existing RPU.
     * @param anOldRPU_2 The second existing RPU, or null.
     * @param aNewRPU The new RPU properties.
     * @return Modification information for the single RPU.
     */
    private RPU_ModificationInformation getRPU_ModificationInformation( OldRpu anOldRPU, OldRpu2 anOldRPU_2, NewRpu aNewRPU )
    {
        // Trace...
        if ( UpgradeTrace.valid( getClass(), 25 ) )
            UpgradeTrace.debug( getClass(),
                                25,
                                "getRPU_ModificationInformation ( OldRpu anOldRPU, OldRpu2 anOldRPU2, NewRPU aNewRPU )",
                                "anOldRPU: " + anOldRPU + "\n\tanOldRpu2: " + anOldRPU_2 + "\n\taNewRPU: " + aNewRPU );

        // V A R I O U S   P R E P A R A T I O N S ................................................

        RPU_PropertyInformation rpuPropertyInfo               = null;
        // Null when there is no second old RPU; this is carried into oldRP_Label2.
        String ovl_second_rpLabel = null;
        boolean isOneLegged = false;

        // Get RP Label in case of second RP specified.
        if ( anOldRPU_2 != null )
            ovl_second_rpLabel = anOldRPU_2.getRpLabel();
        else
            ovl_second_rpLabel = null;

        // Convert NormalisationMode from string to enum value.
        RPU_NormalisationModeEnum normalisationMode = getNormalisationMode( aNewRPU.getNormalisation() );

        // Convert ReplicationMode from string to enum value.
        RPU_ReplicationModeEnum replicationMode = getReplicationMode( aNewRPU.getReplication() );

        // Convert SwitchOverMode from string to enum value.
        RPU_SwitchOverModeEnum switchOverMode = getSwitchOverMode( aNewRPU.getSwitchOver() );

        // Convert One-Leg as string to boolean based on some string string fiddling.
        if ( "yes".equals( aNewRPU.getOneLegged( ) ) )
            isOneLegged = true;

        // The first constructor takes the old label first and the new label last, so swapping them
        // would rename the wrong RPU.
        rpuPropertyInfo = new RPU_PropertyInformation( anOldRPU.getRpLabel(),
                                                       ovl_second_rpLabel,
                                                       normalisationMode,
                                                       replicationMode,
                                                       switchOverMode,
                                                       isOneLegged,
                                                       aNewRPU.getRpLabel() );

        return new RPU_ModificationInformation( rpuPropertyInfo );
    }

    /*
     * Get information for RPU to be copied (either RPU copy from one RPU or from two RPUs).
     *
     * @param aNewRPU The current new RPU.
     * @return RPU property information.
     */
    private RPU_PropertyInformation getRPU_PropertyInformationForCopyRPU( NewRpu aNewRPU )
    {
        // Trace...
        if ( UpgradeTrace.valid( getClass(), 25 ) )
            UpgradeTrace.debug( getClass(),
                                25,
                                "getRPU_PropertyInformationForCopyRPU(NewRpu aNewRPU)",
                                "aNewRPU: " + aNewRPU );

        // V A R I O U S   P R E P A R A T I O N S ................................................

        RPU_PropertyInformation rpuPropertyInfo               = null;
        // Only the exact string "yes" turns these flags on; "Yes" or "true" leave them false.
        boolean isReverseRelations = false;
        boolean isRPU_ToBeCreatedIfAlreadyExisting = true;
        boolean isOneLegged = false;

        // Convert Reverse Relations as string to boolean based on some string string fiddling.
        if ( "yes".equals( aNewRPU.getReverseRelations( ) ) )
            isReverseRelations = true;

        // Convert NormalisationMode from string to enum value.
        RPU_NormalisationModeEnum normalisationMode = getNormalisationMode( aNewRPU.getNormalisation() );

        // Convert ReplicationMode from string to enum value.
        RPU_ReplicationModeEnum replicationMode = getReplicationMode( aNewRPU.getReplication() );

        // Convert SwitchOverMode from string to enum value.
        RPU_SwitchOverModeEnum switchOverMode = getSwitchOverMode( aNewRPU.getSwitchOver() );

        // Convert CreateOnlyIfNotExisting as string to boolean based on some
        // string string fiddling.
        if ( "yes".equals( aNewRPU.getCreateOnlyIfNotExisting() ) )
            isRPU_ToBeCreatedIfAlreadyExisting = false;

        // Convert One-Leg as string to boolean based on some string string fiddling.
        if ( "yes".equals( aNewRPU.getOneLegged() ) )
            isOneLegged = true;

        // Create the proxy data object and return.
        rpuPropertyInfo = new RPU_PropertyInformation( aNewRPU.getRpLabel(),
                                                       isReverseRelations,
                                                       normalisationMode,
                                                       replicationMode,
                                                       switchOverMode,
                                                       isRPU_ToBeCreatedIfAlreadyExisting,
                                                       isOneLegged );

        return rpuPropertyInfo;
    }

    /*
     * Converting normalization mode to enum constant.
     *
     * @param aNewRPU_NormalisationMode Value as defined in the document.
     *
     * @return The mode.
     */
    private RPU_NormalisationModeEnum getNormalisationMode( String aNewRPU_NormalisationMode )
    {
        // Trace...
        if ( UpgradeTrace.valid( getClass(), 25 ) )
            UpgradeTrace.debug( getClass(),
                                25,
                                "getNormalisationMode ( String aNewRPU_NormalisationMode )");

            // Matching is exact and case sensitive, for example "Automatic" is unknown and gives
            // null.
            RPU_NormalisationModeEnum normalisationMode = null;

        if ( aNewRPU_NormalisationMode == null )
        {
            normalisationMode = null;

        }
        else if ( "automatic".equals( aNewRPU_NormalisationMode ) )
        {
            normalisationMode = RPU_NormalisationModeEnum.Automatic;

        }
        else if ( "manual".equals( aNewRPU_NormalisationMode ) )
        {
            normalisationMode = RPU_NormalisationModeEnum.Manual;

        }
        else
        {
            UpgradeTrace.info( getClass(),
                               "getNormalisationMode ( String aNewRPU_NormalisationMode )",
                               "Unexpected value in aNewRPU_NormalisationMode (ignored)." +
                                  "\n\taNewRPU_NormalisationMode: " + aNewRPU_NormalisationMode );

            normalisationMode = null;
        }

        return normalisationMode;
    }

    /*
     * Getting RPU replication mode enum constant.
     *
     * @param aNewRPU_ReplicationMode Value as defined in the document.
     *
     * @return The mode.
     */
    private RPU_ReplicationModeEnum getReplicationMode( String aNewRPU_ReplicationMode )
    {
        // Trace...
        if ( UpgradeTrace.valid( getClass(), 25 ) )
            UpgradeTrace.debug( getClass(),
                                25,
                                "getReplicationMode ( String aNewRPU_ReplicationMode )");

        RPU_ReplicationModeEnum replicationMode = null;

        if ( aNewRPU_ReplicationMode == null )
        {
            replicationMode = null;

        }
        else if ( "always".equals( aNewRPU_ReplicationMode ) )
        {
            replicationMode = RPU_ReplicationModeEnum.Always;

        }
        else if ( "applControlled".equals( aNewRPU_ReplicationMode ) )
        {
            replicationMode = RPU_ReplicationModeEnum.ApplControlled;

        }
        else if ( "atShutDown".equals( aNewRPU_ReplicationMode ) )
        {
            // The document spells it "atShutDown" while the constant is AtShutdown.
            replicationMode = RPU_ReplicationModeEnum.AtShutdown;

        }
        else if ( "never".equals( aNewRPU_ReplicationMode ) )
        {
            replicationMode = RPU_ReplicationModeEnum.Never;

        }
        else
        {
            UpgradeTrace.info( getClass(),
                               "getReplicationMode ( String aNewRPU_ReplicationMode )",
                               "Unexpected value in aNewRPU_ReplicationMode (ignored)." +
                               "\n\taNewRPU_ReplicationMode: " + aNewRPU_ReplicationMode );

            replicationMode = null;
        }

        return replicationMode;
    }
    /*
     * Converting Switch-over Mode as string to enum constant.
     *
     * @param aNewRPU_SwitchOverMode Value as defined in the document.
     *
     * @return The mode.
     */
    private RPU_SwitchOverModeEnum getSwitchOverMode( String aNewRPU_SwitchOverMode )
    {
        if ( UpgradeTrace.valid( getClass(), 25 ) )
            UpgradeTrace.debug( getClass(),
                                25,
                                "getSwitchOverMode ( String aNewRPU_SwitchOverMode )");

        RPU_SwitchOverModeEnum switchOverMode = null;

        if ( aNewRPU_SwitchOverMode == null )
        {
            switchOverMode = null;

        }
        else if ( "atPiuFault".equals( aNewRPU_SwitchOverMode ) )
        {
            switchOverMode = RPU_SwitchOverModeEnum.AtPIU_Fault;

        }
        else if ( "atPiuRestart".equals( aNewRPU_SwitchOverMode ) )
        {
            switchOverMode = RPU_SwitchOverModeEnum.AtPIU_Restart;

        }
        else
        {
            UpgradeTrace.info( getClass(),
                               "getSwitchOverMode ( String aNewRPU_SwitchOverMode )",
                               "Unexpected value in aNewRPU_SwitchOverMode (ignored)." +
                               "\n\taNewRPU_SwitchOverMode: " + aNewRPU_SwitchOverMode );

            switchOverMode = null;
        }

        return switchOverMode;
    }
}
