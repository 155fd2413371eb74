package se.elnolia.cello.upgradepackage.main;
import java.util.Collection;
import java.util.Enumeration;
import java.util.LinkedList;

import se.elnolia.cello.configurationversion.service.CelloConfigurationServiceListenerInterface;
import se.elnolia.cello.equipment.suaccess.JvmMoSU_Access;
import se.elnolia.cello.managedelement.meaccess.UpgradePackageAccess;
import se.elnolia.cello.mao.SingletonMoFactory;
import se.elnolia.cello.moframework.ManagedObjectBase;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoData;
import se.elnolia.cello.moframework.MoFactoryMgr;
import se.elnolia.cello.moframework.SequenceAttribute;
import se.elnolia.cello.moframework.StringAttribute;
import se.elnolia.cello.moframework.Struct;
import se.elnolia.cello.moframework.StructAttribute;
import se.elnolia.cello.productinventory.UpSwData;
import se.elnolia.cello.productinventory.UpgradePackageProductData;
import se.elnolia.cello.property.PropertyChangeListener;
import se.elnolia.cello.su.extsuif.configurationversion.service.ServiceSubType;
import se.elnolia.cello.su.extsuif.upgradepackage.main.exception.UpgradePackageException;
import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.ActualTypeOfUP;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumberAndRevision;
import se.elnolia.cello.sudom.proxy.UCF_ParserFacade;
import se.elnolia.cello.swmanagement.suaccess.PiuTypeMoSU_Access;
import se.elnolia.cello.swmanagement.suaccess.ReliableProgramUniterMoSU_Access;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.upgradepackage.control.UpgradeCoordinator;
import se.elnolia.cello.upgradepackage.install.InstallClientInterface;
import se.elnolia.cello.upgradepackage.install.InstallException;
import se.elnolia.cello.upgradepackage.install.PiuTypeInstallLMs;
import se.elnolia.cello.upgradepackage.install.event.ForcedInstallLoadModulesForPiuTypeAtUpgradeRequestEvent;
import se.elnolia.cello.upgradepackage.install.event.InstallConfirmedEvent;
import se.elnolia.cello.upgradepackage.install.event.InstallLoadModulesForPiuTypeAtUpgradeRequestEvent;
import se.elnolia.cello.upgradepackage.install.event.InstallRejectedEvent;
import se.elnolia.cello.upgradepackage.main.exception.ActionNotAllowedException;
import se.elnolia.cello.upgradepackage.main.handler.actionhandler.ControllerClientInterface;
import se.elnolia.cello.upgradepackage.main.handler.attributehandler.AttributeUP_SW_ListHandler;
import se.elnolia.cello.upgradepackage.main.handler.attributehandler.AttributeUP_StatusHandler;
import se.elnolia.cello.upgradepackage.main.handler.installpiutype.PiuTypeInstallSupportException;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradePackageMoExtended;
import se.elnolia.cello.upgradepackage.main.moaccess.UpdateClientInterface;
import se.elnolia.cello.upgradepackage.shrink.ShrinkClientInterface;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.upgrade.ConfigurationServiceClientInterface;
import se.elnolia.cello.upgradepackage.upgrade.UpgradeClientInterface;
import se.elnolia.cello.upgradepackage.upgrade.UpgradeSupervisionTimerHandler;
import se.elnolia.cello.upgradepackage.util.enumer.RequestedTypeOfUP;
import se.elnolia.cello.upgradepackage.util.eventhandler.EventClientInterface;
import se.elnolia.cello.upgradepackage.util.library.SuLib;
import se.elnolia.cello.upgradepackage.verify.VerifyClientInterface;

public class UpgradePackageMoImpl
    extends ManagedObjectBase
    implements UpgradePackageMoExtended,
               VerifyClientInterface,
               UpgradeClientInterface,
               InstallClientInterface,
               ConfigurationServiceClientInterface,
               PropertyChangeListener,
               UpgradePackageProductData,
               UpdateClientInterface,
               UpgradePackageAccess,
               CelloConfigurationServiceListenerInterface,
               ControllerClientInterface,
               ShrinkClientInterface,
	       EventClientInterface  {

    private UpgradeCoordinator upCoordinator;

    private UpgradeSupervisionTimerHandler myUpgradeSupervisionTimerHandler = null;

    private MoData data;

    private StringAttribute userLabel;

    private StringAttribute upgradeControlFilePath;

    private StructAttribute admData; //Containing administrativeDataType

    // Special attributes used when installing software for PIU types at upgrade.
    private StringAttribute upgradePackageDocumentId;

    private StringAttribute upFilePathOnFtpServerAttr;

    private StringAttribute installUserAttr;

    private SequenceAttribute myPIUsAffectedByReboot;

    private SequenceAttribute mySU_LMsProductDatas = null;


    public Struct[] getSU_LMsProductDatas(Coordinator aCoordinator)
    throws MoAccessException {
        if( Trace.valid(this.getClass(), 20) ) {
            Trace.debug(this.getClass(),
                        20,
                        "getSU_LMsProductDatas(Coordinator aCoordinator)",
                        "aCoordinator: " + SuLib.toString( aCoordinator ) );
        }
        //Acquire transaction for this part.
        data.handleTransaction( aCoordinator, MoData.READ_ACCESS );
        // The array is sized from the sequence while read access is held, so it holds exactly one
        // slot per element. An empty sequence gives an empty array, not null.
        Struct[] elements =
            new Struct[mySU_LMsProductDatas.size()];
        Enumeration tmp = mySU_LMsProductDatas.elements();
        int i = 0;
        while( tmp.hasMoreElements() ) {
            StructAttribute target = (StructAttribute)tmp.nextElement();
            // Each sequence element is expected to be a StructAttribute wrapping a Struct. Any
            // other type fails on the cast.
            elements[i] = (Struct)target.getValue( aCoordinator );
            i++;
        }
        return elements;

    } //End method getSU_LMsProductDatas.


    public Collection getSU_LMsProductDatasAsProductNumberAndRevisions(Coordinator context )
    throws MoAccessException {
        if( Trace.valid(this.getClass(), 20) ) {
            Trace.debug(this.getClass(),
                        20,
                        "getSU_LMsProductDatasAsProductNumberAndRevisions(Coordinator aCoordinator)",
                        "context: " + SuLib.toString( context ) );
        }
        try{
            //Acquire transaction for this part.
            data.handleTransaction( context, MoData.READ_ACCESS );
            // Keeps the order of the sequence elements, one entry per element, including
            // duplicates.
            Collection toBeReturned = new LinkedList();
            ProductNumberAndRevision productNumberAndRevision = null;
            // getSU_LMsProductDatas requests read access on the same coordinator again, so the
            // handleTransaction call above is made twice for one request.
            Struct[] elements =  getSU_LMsProductDatas( context );

            for( int i=0; i<elements.length; i++ ) {
                // The values of productNumber and productRevision must be Strings. A value of
                // another type throws ClassCastException, which the Throwable catch below turns
                // into an UpgradePackageException.
                productNumberAndRevision =
                    new ProductNumberAndRevision( (String)elements[i].getValue( "productNumber" ),
                                                  (String)elements[i].getValue( "productRevision" ) );
                toBeReturned.add( productNumberAndRevision );
            } //End for, i, elements.

            return (Collection)toBeReturned;
        }//End try.
        catch( MoAccessException cudmE ) {
            throw cudmE;
        }//End catch MoAccessException.
        catch( Throwable t ) {
            Trace.error( this.getClass(),
                         "getSU_LMsProductDatasAsProductNumberAndRevisions(Coordinator aCoordinator)",
                         "Throwable caught.\n\tcontext: " + SuLib.toString( context ),
                         t );
            throw new UpgradePackageException( t.toString() );
        }//End catch Throwable
    } //End method getSU_LMsProductDatasAsProductNumberAndRevisions.




    public String getUpFilePathOnFtpServer( Coordinator c ) throws MoAccessException{
        if(Trace.valid(this.getClass(), 22) ) {
            Trace.debug(this.getClass(),
                        22,
                        "getUpFilePathOnFtpServer ( Coordinator c )",
                        "c: "+c );
        }
        //Acquire transaction for this part.
        data.handleTransaction( c, MoData.READ_ACCESS );
        // Read access must be acquired before the attribute is read with the same coordinator. The
        // other simple getters follow the same order.
        return upFilePathOnFtpServerAttr.getValue( c );
    }//End method getUpFilePathOnFtpServer.



    public String getUpgradeControlFilePath( Coordinator c ) throws MoAccessException{
        if(Trace.valid(this.getClass(), 22) ) {
            Trace.debug(this.getClass(),
                        22,
                        "getUpgradeControlFilePath ( Coordinator c )",
                        "c: "+c );
        }
        //Acquire transaction for this part.
        data.handleTransaction( c, MoData.READ_ACCESS );
        return upgradeControlFilePath.getValue( c );
    }//End method getUpgradeControlFilePath.


    public String getUpgradePackageDocumentId( Coordinator c) throws MoAccessException{
        if(Trace.valid(this.getClass(), 22) ) {
            Trace.debug(this.getClass(),
                        22,
                        "getUpgradePackageDocumentId ( Coordinator c )",
                        "c: "+c );
        }
        //Acquire transaction for this part.
        data.handleTransaction( c, MoData.READ_ACCESS );
        return upgradePackageDocumentId.getValue( c );
    }//End method getUpgradePackageDocumentId.

    public String getUpgradePackageDocumentIdForME(Coordinator c) throws MoAccessException {
        // Returns exactly the same value as getUpgradePackageDocumentId.
        return getUpgradePackageDocumentId(c);
    }

    public String getUpgradePackageId( Coordinator c) throws MoAccessException{
        if(Trace.valid(this.getClass(), 22) ) {
            Trace.debug(this.getClass(),
                        22,
                        "getUpgradePackageId ( Coordinator c )",
                        "c: "+c );
        }
        //Acquire transaction for this part.
        data.handleTransaction( c, MoData.READ_ACCESS );
        // The package id is the naming attribute of this MO, read after read access has been
        // taken.
        return getNamingAttributeValue();
    }//End method getUpgradePackageId.




    public String getUpgradePackageProductNumber(){
        if(Trace.valid(this.getClass(), 20) ) {
            Trace.debug(this.getClass(),
                        20,
                        "getUpgradePackageProductNumber( )" );
        }
        try {
            Struct theAdmData = null;
            // Read with a null coordinator, which means no transaction is requested here. Any
            // failure, including missing admData or a missing field, is logged and returns "", so
            // callers cannot tell a failure apart from an empty product number.
            theAdmData = (Struct)admData.getValue( null );
            return (String)theAdmData.getValue( "productNumber" );
        }
        catch(Exception e) {
            Trace.error( this.getClass(),
                         "getUpgradePackageProductNumber( )",
                         "Exception caught when trying to get 'product number' in attribute 'admData'." ,
                         e );
            return "";
        }
    } //End method getUpgradePackageProductNumber().

    public String getUpgradePackageProductRevision(){
        if(Trace.valid(this.getClass(), 20) ) {
            Trace.debug(this.getClass(),
                        20,
                        "getUpgradePackageProductRevision( )" );
        }
        try {
            Struct theAdmData = null;
            // Same rules as for the product number: null coordinator, and "" is returned on any
            // failure.
            theAdmData = (Struct)admData.getValue( null );
            return (String)theAdmData.getValue( "productRevision" );
        }
        catch(Exception e) {
            Trace.error( this.getClass(),
                         "getUpgradePackageProductRevision( )",
                         "Exception caught when trying to get 'product revision' in attribute 'admData'." ,
                         e );
            return "";
        }
    } //End method getUpgradePackageProductRevision().

    public UpSwData[] getUpSwList(Coordinator aCoordinator)
    throws MoAccessException {
        if(Trace.valid(this.getClass(), 20) ) {
            Trace.debug(this.getClass(),
                        20,
                        "getUpSwList(Coordinator aCoordinator)",
                        "aCoordinator: " + SuLib.toString( aCoordinator ) );
        }
        try {
            //Acquire transaction for this part.
            data.handleTransaction( aCoordinator, MoData.READ_ACCESS );
            AttributeUP_SW_ListHandler attributeUP_SW_ListHandler = new AttributeUP_SW_ListHandler( this );
            // A new handler is built on every call and turns the load module list into product
            // inventory entries. Nothing is cached between calls.
            return attributeUP_SW_ListHandler.getUP_SW_List( getLoadModuleList( aCoordinator ),
                                                             aCoordinator );
        } //End try.
        catch( MoAccessException cudmE ) {
            throw cudmE;
        } //End catch MoAccessException.
        catch( Throwable t ) {
            Trace.error( this.getClass(),
                         "getUpSwList(Coordinator context)",
                         "Throwable caught when trying to get product inventory data: 'UpSwData[]',\n\taCoordinator: " +SuLib.toString( aCoordinator ),
                         t);
            throw new UpgradePackageException( t.toString() );
        }// End catch Throwable.
    } //End method: getUpSwList.


    public UpgradePackageProductData.UpStatus getUpStatus(Coordinator aCoordinator)
    throws MoAccessException {
        if( Trace.valid(this.getClass(), 20) ) {
            Trace.debug(this.getClass(),
                        20,
                        "getUpStatus(Coordinator aCoordinator)",
                        "aCoordinator: " + SuLib.toString( aCoordinator ) );
        }
        try{
            //Acquire transaction for this part.
            data.handleTransaction( aCoordinator, MoData.READ_ACCESS );
            AttributeUP_StatusHandler attributeUP_StatusHandler = new AttributeUP_StatusHandler( this );
            // The status is derived from the current state on every call. Failures other than
            // MoAccessException become an UpgradePackageException.
            return attributeUP_StatusHandler.getUP_Status( getState( aCoordinator ),
                                                           aCoordinator );

        } //End try.
        catch( MoAccessException cudmE ) {
            throw cudmE;
        } //End catch MoAccessException.
        catch( Throwable t ) {
            Trace.error( this.getClass(),
                         "getUpStatus(Coordinator context)",
                         "Throwable caught when trying to get product inventory data: 'UpgradePackageProductData.UpStatus',\n\taCoordinator: " + SuLib.toString( aCoordinator ),
                         t);
            throw new UpgradePackageException( t.toString() );
        } //End catch Throwable.
    } //End method: getUpStatus.


    public void piuTypeInstallAtUpgrade(PiuTypeMoSU_Access aPiuTypeMo)
    throws MoAccessException {
        if(Trace.valid(this.getClass(), 20) ) {
            Trace.debug(this.getClass(),
                        20,
                        "piuTypeInstallAtUpgrade(PiuTypeMoSU_Access aPiuTypeMo, boolean anIsForcedInstall)",
                        "aPiuTypeMo: " + aPiuTypeMo );
        }
        try {
            // Every value is read with a null coordinator, so the event captures the attribute
            // values at the moment it is built, outside any caller transaction.
            InstallLoadModulesForPiuTypeAtUpgradeRequestEvent installLoadModulesForPiuTypeAtUpgradeRequestEvent=
                new InstallLoadModulesForPiuTypeAtUpgradeRequestEvent(this,
                                                                      getFtpServerIpAddress( null ),
                                                                      getPasswordToFTP_Server( null ),
                                                                      getUser( null ),
                                                                      getUpFilePathOnFtpServer( null ),
                                                                      getDocumentNumber( null ),
                                                                      getDocumentRevision( null ),
                                                                      getTypeOfUpgradePackage( null ),
                                                                      getOriginalUpgradeControlFilePath( null ),
                                                                      getUpgradeControlFilePath( null ),
                                                                      getProductName( null ),
                                                                      getProductionDate( null ),
                                                                      getBaseUP_UCF_Path( null ),
                                                                      aPiuTypeMo,
                                                                      ActualTypeOfUP.getInstance( getActualTypeOfUP( null ) ),
                                                                      RequestedTypeOfUP.getInstance( getRequestedTypeOfUP( null ) ),
                                                                      getHsiVariantInternal(),
                                                                      getUP_CompatibilityIndex( null ),
                                                                      getPreviousState( null ));



            //Get install execution going in a separate object.
            PiuTypeInstallLMs piuTypeInstallLMs = new PiuTypeInstallLMs();
            // false marks this as a normal install. forcedPiuTypeInstallAtUpgrade passes true
            // through the same entry point.
            piuTypeInstallLMs.installLMsForPiuTypeAtUpgradeRequest( installLoadModulesForPiuTypeAtUpgradeRequestEvent, false );
        }
        catch(InstallException iE) {
            throw iE;
        }
        catch(ActionNotAllowedException aE) {
            throw aE;
        }
        catch(UpgradePackageException cudmE) {
            throw cudmE;
        }
        catch( Throwable t ) {
            Trace.error( this.getClass(),
                         "piuTypeInstallAtUpgrade(PiuTypeMoSU_Access aPiuTypeMo)",
                         "aPiuTypeMo: " + aPiuTypeMo ,
                         t);
            throw new PiuTypeInstallSupportException( t.toString() );
        }
    } //End method: piuTypeInstallAtUpgrade.


    public void forcedPiuTypeInstallAtUpgrade(PiuTypeMoSU_Access aPiuTypeMo)
    throws MoAccessException {
        if(Trace.valid(this.getClass(), 20) ) {
            Trace.debug(this.getClass(),
                        20,
                        "forcedPiuTypeInstallAtUpgrade(PiuTypeMoSU_Access aPiuTypeMo)",
                        "aPiuTypeMo: " + aPiuTypeMo );
        }
        try {
            // Builds the same argument list as piuTypeInstallAtUpgrade but uses the forced event
            // type. The two lists must be kept in step when either one changes.
            ForcedInstallLoadModulesForPiuTypeAtUpgradeRequestEvent forcedInstallLoadModulesForPiuTypeAtUpgradeRequestEvent=
                new ForcedInstallLoadModulesForPiuTypeAtUpgradeRequestEvent(this,
                                                                            getFtpServerIpAddress( null ),
                                                                            getPasswordToFTP_Server( null ),
                                                                            getUser( null ),
                                                                            getUpFilePathOnFtpServer( null ),
                                                                            getDocumentNumber( null ),
                                                                            getDocumentRevision( null ),
                                                                            getTypeOfUpgradePackage( null ),
                                                                            getOriginalUpgradeControlFilePath( null ),
                                                                            getUpgradeControlFilePath( null ),
                                                                            getProductName( null ),
                                                                            getProductionDate( null ),
                                                                            getBaseUP_UCF_Path( null ),
                                                                            aPiuTypeMo,
                                                                            ActualTypeOfUP.getInstance( getActualTypeOfUP( null ) ),
                                                                            RequestedTypeOfUP.getInstance( getRequestedTypeOfUP( null ) ),
                                                                            getHsiVariantInternal(),
                                                                            getUP_CompatibilityIndex( null ),
                                                                            getPreviousState( null ));


            //Get install execution going in a separate object.
            PiuTypeInstallLMs piuTypeInstallLMs = new PiuTypeInstallLMs();
            // true selects the forced install path.
            piuTypeInstallLMs.installLMsForPiuTypeAtUpgradeRequest( forcedInstallLoadModulesForPiuTypeAtUpgradeRequestEvent, true );
        }
        catch(InstallException iE) {
            throw iE;
        }
        catch(ActionNotAllowedException aE) {
            throw aE;
        }
        catch(UpgradePackageException cudmE) {
            throw cudmE;
        }
        catch( Throwable t ) {
            Trace.error( this.getClass(),
                         "piuTypeInstallAtUpgrade(PiuTypeMoSU_Access aPiuTypeMo)",
                         "aPiuTypeMo: " + aPiuTypeMo ,
                         t);
            throw new PiuTypeInstallSupportException( t.toString() );
        }
    } //End method: forcedPiuTypeInstallAtUpgrade.


    public UpgradeSupervisionTimerHandler getUpgradeSupervisionTimerHandler() {
        if( Trace.valid(this.getClass(), 20) ) {
            Trace.debug(this.getClass(),
                        20,
                        "getUpgradeSupervisionTimerHandler ()" );
        }
        // The field starts as null, so callers must handle a null handler.
        return myUpgradeSupervisionTimerHandler;
    } //End method: getUpgradeSupervisionTimerHandler.


    public  String getUser( Coordinator c ) throws MoAccessException{
        if(Trace.valid(this.getClass(), 22) ) {
            Trace.debug(this.getClass(),
                        22,
                        "getUser ( Coordinator c )",
                        "c: "+c );
        }
        //Acquire transaction for this part.
        data.handleTransaction( c, MoData.READ_ACCESS );
        // Returns the install user attribute, read under the caller's coordinator.
        return installUserAttr.getValue( c );
    } //End method getUser.


    public  String getUserLabel( Coordinator c ) throws MoAccessException{
        if(Trace.valid(this.getClass(), 22) ) {
            Trace.debug(this.getClass(),
                        22,
                        "getUserLabel ( Coordinator c )",
                        "c: "+c );
        }
        //Acquire transaction for this part.
        data.handleTransaction( c, MoData.READ_ACCESS );
        return userLabel.getValue( c );
    } //End method getUserLabel.



    //Called when the install request has been confirmed.
    public void installResponse(InstallConfirmedEvent anInstallConfirmedEvent) {
        if( Trace.valid(this.getClass(), 20) ) {
            Trace.debug(this.getClass(),
                        20,
                        "installResponse(InstallConfirmedEvent anInstallConfirmedEvent)" ,
                        "anInstallConfirmedEvent: " + anInstallConfirmedEvent );
        }
        try{
            // Marks the install as no longer executing before anything is logged. The finally
            // block still deactivates the install event handler even if this call throws.
            setInstallNotExecuting();
            Trace.log1(this.getClass(),
                       "installResponse(InstallConfirmedEvent anInstallConfirmedEvent)" ,
                       "Install successfully executed.\n" );
            // Only the confirmed path flushes the trace file. The rejected path leaves the flush
            // for later.
            Trace.flushToTraceFile();
        }//End try.
        catch( Exception e ) {
            Trace.error( this.getClass(),
                         "installResponse(InstallConfirmedEvent anInstallConfirmedEvent)" ,
                         "Exception caught when calling method 'setInstallNotExecuting( )'.",
                         e );
        }//End catch Exception.
        finally {
            // true reports success to the deactivation. The rejected handler passes false.
            deactivateInstallEventHandler( true );
        }//End finally.
    }//End method installResponse.


    //Called when the install request has been rejected.
    public void installResponse(InstallRejectedEvent anInstallRejectedEvent) {
        if( Trace.valid(this.getClass(), 20) ) {
            Trace.debug(this.getClass(),
                        20,
                        "installResponse(InstallRejectedEvent anInstallRejectedEvent)" ,
                        "anInstallRejectedEvent: " + anInstallRejectedEvent );
        }
        try{
            // Same order as for a confirmed install: clear the executing flag first, then
            // deactivate the handler in the finally block whatever happens.
            setInstallNotExecuting();
            Trace.log1(this.getClass(),
            "installResponse(InstallRejectedEvent anInstallRejectedEvent)" ,
            "Install failed.\n" );
        }
        catch( Exception e ) {
            Trace.error( this.getClass(),
                         "installResponse(InstallRejectedEvent anInstallRejectedEvent)" ,
                         "Exception caught when calling method 'setInstallNotExecuting( )'.",
                         e );
        }
        finally {
            // false reports the rejection to the deactivation.
            deactivateInstallEventHandler( false );
        }
    }//End method installResponse.


    public String participatorName(){
        if(Trace.valid(this.getClass(), 20) ) {
            Trace.debug(this.getClass(),
                        20,
                        "participatorName ( )");
        }
        // A fixed name, the same for every instance of this class.
        return "Cello CMA Upgrade Package MO";
    }//End method participatorName.

    /**
     * Intentionally does nothing when the configuration service reports that it is up.
     */
    public void csUpAndRunning() {
    }//End method csUpAndRunning.





     public void proceedWithUpgrade() {
        if( Trace.valid(this.getClass(), 20) ) {
            Trace.debug(this.getClass(),
                        20,
                        "proceedWithUpgrade ( )" );
        }

        //Store the upgrade coordinator reference, needed when the upgrade fails.
        upCoordinator = UpgradeCoordinator.instance();

        // upCoordinator is assigned before the try block so that the catch block can always call
        // freeMark on it, even if getState itself throws.
        try{
            // The restart and reboot handling below runs only when getState returns 2; for any
            // other state this method does nothing, not even proceedWithUpgradeAfterRestart.
            if( getState( null ) == 2 ) {

                //Upgrade where PIUs affected by reboot are registered.
                if( !myPIUsAffectedByReboot.isEmpty() ) {
                    // Registered reboot PIUs take precedence. In this branch the node restart flag
                    // is neither checked nor reset, so it may still be set when
                    // proceedWithUpgradeAfterRestart runs.
                    proceedRebootPIU_Upgrade();
                }//End if, reboot logic.

                //If a node restart was requested we have to check that the JVM did
                //not change board during the node restart, i.e. that no switchover was executed.
                else if ( getNodeRestartRequested( null ) ) {
                    //Get MO access to JVM.
                    SingletonMoFactory singletonMoFactory=
                        (SingletonMoFactory)MoFactoryMgr.instance().lookup( "Jvm" );
                    JvmMoSU_Access mySU_Access = (JvmMoSU_Access)singletonMoFactory.getMo();
                    ReliableProgramUniterMoSU_Access theJVM_ReliableProgramUniter =
                        (ReliableProgramUniterMoSU_Access)mySU_Access.getReliableProgramUniter( null );
                    // With no RPU defined for the JVM the check cannot be made. The upgrade then
                    // continues as if no switchover had taken place.
                    if(theJVM_ReliableProgramUniter != null ) {
                        // waitForNormalisation is called only when both the normalisation value
                        // and the operational mode value equal 2. Every other combination only
                        // writes a trace and continues.
                        if( theJVM_ReliableProgramUniter.getNormalisation( null ) == 2 ) {
                            if( theJVM_ReliableProgramUniter.getOperationalMode( null ) == 2) {
                                waitForNormalisation();
                            } //End if, operational mode.
                            else {
                                if(Trace.valid(this.getClass(), 22)) {
                                    Trace.debug(this.getClass(),
                                                22,
                                                "proceedWithUpgrade ( )",
                                                "Node restart has been requested with operation RebootNodeUpgradeOp.\n\tAfter restart a check was performed to make sure that the JVM still executes on the normal active board and it does." );
                                }
                            }//End else, other operational mode.
                        } //End if, normalisation mode of the RPU for the JVM.
                        else{
                            if(Trace.valid(this.getClass(), 22)) {
                                Trace.debug(this.getClass(),
                                            22,
                                            "proceedWithUpgrade ( )",
                                            "Node restart has been requested with operation RebootNodeUpgradeOp.\n\tAfter restart a check was performed to make sure that the JVM still executes on the normal active board.\n\tA RPU was found with the normalisation mode set to MANUAL i.e. no switchover will automatically be performed.\n\ttheJVM_ReliableProgramUniter: " + theJVM_ReliableProgramUniter );
                            }
                        }//End else, manual mode.
                    } //End if, RPU != null.
                    else {
                        if(Trace.valid(this.getClass(), 22)) {
                            Trace.debug(this.getClass(),
                                        22,
                                        "proceedWithUpgrade ( )",
                                        "Node restart has been requested with operation RebootNodeUpgradeOp.\n\tAfter restart a check was performed to make sure that the JVM still executes on the normal active board.\n\tThe upgrade logic where not able to do this due to no RPU has been defined for the JVM.\n\tThe upgrade execution proceeds assuming that no switchover of the JVM has been executed." );
                        }
                    }//End else, RPU == null.
                    // Cleared on every path through the node restart branch, including the one
                    // with no RPU, so a later call does not repeat the JVM check.
                    setNodeRestartRequested( false );
                }//End else, node restart requested.
                else {
                    if( Trace.valid(this.getClass(), 22) ) {
                        Trace.debug(this.getClass(),
                                    22,
                                    "proceedWithUpgrade ( )",
                                    "Neither Node restart has been requested nor board restart upgrade is executing." );
                    }
                }//End else, neither node restart nor board restart upgrade.

                //Continue with upgrade.
                proceedWithUpgradeAfterRestart();

            }//End if, upgrade in progress.
        } //End try.
        catch( Exception e ) {
            Trace.error( this.getClass(),
                         "proceedWithUpgrade ( )",
                         "\n\tException caught: " + e.toString(),
                         e );
            // Kept in its own try so that a failure to drop the parsed control file document
            // cannot stop the freeMark call below.
            try{
                UCF_ParserFacade.removeDocumentObjectForUpgradePackage( this.getDocumentNumber( null ),
                                                                        this.getDocumentRevision( null ) );
            } catch(Throwable t)
            {
                Trace.error( this.getClass(), "proceedWithUpgrade()", "Throwable caught when trying to release the SU DOM from memory (ignored)", t);
            }
            // Releases this package's upgrade mark on the coordinator after any exception, so the
            // upgrade is not left holding it. This runs even when removing the parsed document
            // failed, because that failure is caught separately just above.
            upCoordinator.freeMark( this, ServiceSubType.upgrade );
        }
    } //End method proceedWithUpgrade.



}
