/*
 * Builds, finds, updates and deletes PiuType managed objects in the MO repository while a software
 * upgrade runs. Input comes either from parsed attribute lists or from proxy interfaces.
 * Collective operations first gather MOs by iterating the repository's "PiuType" type, then apply
 * deletions or isInstalled changes inside one transaction created here, committed at the end and
 * rolled back when a step throws; the failure is rethrown as PiuTypeMO_HandlerException. Methods
 * that take a Coordinator do not commit and leave that to the caller. Many readers branch on
 * whether the PiuType MO factory supports the "SU_3" access version: with it they use the optional
 * product number and revision getters, without it they read the product data and pass the values
 * through StringHandler.optimize. Creation reuses the naming value of a previous MO with the same
 * number and revision, taken from PiuTypeMoData gathered earlier by getAllCurrentPiuTypeMoDatas.
 */
package se.elnolia.cello.upgradepackage.util.mohandler.piutype;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

import org.xml.sax.AttributeList;

import se.elnolia.cello.configurationversion.main.exception.ProductNumberAndRevisionNotAllowedException;
import se.elnolia.cello.mao.AttrListImpl;
import se.elnolia.cello.mao.SingletonMoFactory;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoFactoryMgr;
import se.elnolia.cello.moframework.MoIterator;
import se.elnolia.cello.moframework.MoRepository;
import se.elnolia.cello.moframework.Struct;
import se.elnolia.cello.moframework.StructImpl;
import se.elnolia.cello.su.extsuif.upgradepackage.util.helpers.StringHandler;
import se.elnolia.cello.su.util.versionhandler.SU_AccessVersionHandler;
import se.elnolia.cello.sudom.extif.eq.suaccess.sudom.ProductNumberAndRevisionInterface;
import se.elnolia.cello.sudom.extif.sudom.proxy.piutype.MoConfigurationInterface;
import se.elnolia.cello.sudom.extif.sudom.proxy.piutype.PiuTypeDataInterface;
import se.elnolia.cello.sudom.extif.sudom.proxy.piutype.ProgramConfigurationInterface;
import se.elnolia.cello.sudom.extsuif.proxy.exceptions.InvalidProductRevisionFormatException;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumberAndRevision;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumbersAndRevisions;
import se.elnolia.cello.sudom.parser.dom.piutype.PiuTypeDataAttributeName;
import se.elnolia.cello.sudom.proxy.piutype.DefaultPiuRoleValue;
import se.elnolia.cello.sudom.proxy.piutype.PiuTypeProxyInterface;
import se.elnolia.cello.sudom.proxy.transform.TransformProxyInterface;
import se.elnolia.cello.swmanagement.suaccess.PiuTypeMoFactorySU_Access;
import se.elnolia.cello.swmanagement.suaccess.PiuTypeMoSU_Access;
import se.elnolia.cello.swmanagement.suaccess.PiuTypeMoSU_Access1;
import se.elnolia.cello.swmanagement.suaccess.ProgramConfigurationInformations;
import se.elnolia.cello.transaction.Control;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.transaction.InactiveTransactionException;
import se.elnolia.cello.transaction.TransactionRolledBackException;
import se.elnolia.cello.transaction.TransactionServiceImpl;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.enumer.LoadModuleInstalledState;
import se.elnolia.cello.upgradepackage.util.library.SuLib;
import se.elnolia.cello.upgradepackage.util.mohandler.base.MO_HandlerBase;
import se.elnolia.cello.upgradepackage.util.mohandler.factory.MO_HandlerFactoryInterface;
import se.elnolia.cello.upgradepackage.util.mohandler.upgradeable.UpgradeablePIU_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;
import se.elnolia.cello.upgradepackage.util.transaction.Transaction;

/**
 * Utility functions to handle PiuType MO's.
 *
 */
public class PiuTypeMO_Handler extends MO_HandlerBase implements PiuTypeMO_HandlerInterface
{
    //--------------------------------------------------------------------------
    // Constructor
    //--------------------------------------------------------------------------
    public PiuTypeMO_Handler( MO_HandlerFactoryInterface aMO_HandlerFactoryInterface )
    {
        if ( Trace.valid( getClass(), 20 ) ) {
            Trace.debug( getClass(), 20,
                         "PiuTypeMO_Handler (MO_HandlerFactoryInterface aMO_HandlerFactoryInterface)" );
        }
    }

    /**
     * Creates one PiuType MO plus its program and MO configurations from parser attribute lists,
     * inside a transaction this method creates and commits itself. aProgramConfig and aMoConfig
     * must hold AttributeList elements, because each element is cast before it is read.
     * aPiuTypeMosData holds PiuTypeMoData from before the upgrade; when one entry has the same
     * number and revision, its naming value is reused. Any exception rolls the transaction back if
     * it exists and is rethrown as PiuTypeMO_HandlerException, so the MO is created whole or not
     * at all.
     */
    public void createPiuTypeMO( AttributeList aProductIdentity,
                                 AttributeList aPiuTypeData,
                                 Vector        aProgramConfig,
                                 Vector        aMoConfig,
                                 Vector        aPiuTypeMosData ) throws PiuTypeMO_HandlerException
    {
        // Level 20 traces carry entry arguments and level 22 traces carry intermediate values.
        // Trace.valid is checked first so that the string concatenation costs nothing while
        // tracing is off.
        if ( Trace.valid( getClass(), 20 ) ) {
            Trace.debug( getClass(), 20,
                         "createPiuTypeMO (AttributeList prodDataPiuType" +
                         ", AttributeList piuTypeData" +
                         ", Vector programConfig" +
                         ", Vector maoConfig, Vector aPiuTypeMosData)",
                         "prodDataPiuType: " + aProductIdentity + "\n\t" +
                         "piuTypeData: " + aPiuTypeData + "\n\t" +
                         "programConfig: " + aProgramConfig + "\n\t" +
                         "maoConfig: " + aMoConfig + "\n\t" +
                         "aPiuTypeMosData: " + aPiuTypeMosData );
        }

        // These four are declared outside the try block so the catch blocks can see
        // theTransaction. It stays null until the transaction is created further down, so any
        // failure before that point has nothing to roll back.
        Control theTransaction = null;
        Coordinator theCoordinator = null;
        SingletonMoFactory theSwManagementRoot = null;
        PiuTypeMoSU_Access thePiuTypeMo = null;

        try {

            //
            // Get Product data.
            //
            String theName = aProductIdentity.getValue( "name" );
            String theNumber = aProductIdentity.getValue( "number" );
            String theRevision = aProductIdentity.getValue( "revision" );
            String theType = aProductIdentity.getValue( "type" );

            // Date and information are optional in the product identity. A null becomes "" so that
            // the product data struct gets a string in these slots. Name, number and revision are
            // passed on exactly as read, including a null value.
            String theDate = aProductIdentity.getValue( "date" );
            if ( theDate == null ) {
                theDate = "";
            }

            String theInformation = aProductIdentity.getValue( "information" );
            if ( theInformation == null ) {
                theInformation = "";
            }

            if ( Trace.valid( getClass(), 22 ) ) {
                Trace.debug( getClass(), 22,
                             "createPiuTypeMO (AttributeList prodDataPiuType" +
                             ", AttributeList piuTypeData" +
                             ", Vector programConfig" +
                             ", Vector maoConfig, Vector aPiuTypeMosData)",
                             "PiuType Product data: \n\t" +
                             "ProductNumber: " + theNumber + "\n\t" +
                             "ProductRevision: " + theRevision + "\n\t" +
                             "Name: " + theName + "\n\t" +
                             "Type: " + theType + "\n\t" +
                             "Date: " + theDate + "\n\t" +
                             "pInfo: " + theInformation );
            }

            //
            // Get PiuType data.
            //
            int theBoardWidth = Integer.parseInt ( aPiuTypeData.getValue( "boardWidth" ) );

            // The board width parsed just above has to be a decimal integer string. A missing or
            // non-numeric value makes Integer.parseInt throw NumberFormatException. The generic
            // catch below then wraps it, and because no transaction exists yet there is nothing to
            // roll back.
            String theDefaultPiuRoleAsString = aPiuTypeData.getValue( "defaultPiuRole" );
            // The role starts at 3. "bp" gives 2 and "mp" gives 1, both compared ignoring case.
            // Any other text, "cmxb" included, keeps 3 in the creation attributes. A cmxb role is
            // written separately after creation by setPiuRole, which sets 4. For example, "MP"
            // gives 1 and "gp" gives 3.
            int theDefaultPiuRole = 3;

            if ( theDefaultPiuRoleAsString != null ) {
                if ( theDefaultPiuRoleAsString.equalsIgnoreCase( "bp" ) ) {
                    theDefaultPiuRole = 2;

                } else if ( theDefaultPiuRoleAsString.equalsIgnoreCase( "mp" ) ) {
                    theDefaultPiuRole = 1;
                }
            }

            // Both low-temperature flows default to 250 and both high-temperature flows to 400. A
            // value that is present but not numeric makes Float.valueOf throw
            // NumberFormatException, which aborts the creation before any transaction is opened.
            Float theNormalLowTempAirFlow = new Float( 250 );
            Float theNormalHighTempAirFlow = new Float( 400 );
            Float theNoiseReducedLowTempAirFlow = new Float( 250 );
            Float theNoiseReducedHighTempAirFlow = new Float( 400 );

            // Air flow attributes that are not defined keep their default values.
            String temp = aPiuTypeData.getValue( "normalLowTempAirFlow" );
            if ( temp != null ) {
                theNormalLowTempAirFlow = Float.valueOf ( temp );
            }

            temp = aPiuTypeData.getValue( "normalHighTempAirFlow" );
            if ( temp != null ) {
                theNormalHighTempAirFlow = Float.valueOf ( temp );
            }

            temp = aPiuTypeData.getValue( "noiseReducedLowTempAirFlow" );
            if ( temp != null ) {
                theNoiseReducedLowTempAirFlow = Float.valueOf ( temp );
            }

            temp = aPiuTypeData.getValue( "noiseReducedHighTempAirFlow" );
            if ( temp != null ) {
                theNoiseReducedHighTempAirFlow = Float.valueOf ( temp );
            }
			
            if ( Trace.valid( getClass(), 22 ) ) {
                Trace.debug( getClass(), 22,
                             "createPiuTypeMO (AttributeList prodDataPiuType" +
                             ", AttributeList piuTypeData" +
                             ", Vector programConfig" +
                             ", Vector maoConfig, Vector aPiuTypeMosData)",
                             "PiuType PiuTypeData: " + "\n\t" +
                             "Board width: " + theBoardWidth + "\n\t" +
                             "default Piu Role: " + theDefaultPiuRole + "\n\t" +
                             "normalLowTempAirFlow: " + theNormalLowTempAirFlow + "\n\t" +
                             "normalHighTempAirFlow: " + theNormalHighTempAirFlow + "\n\t" +
                             "noiseReducedLowTempAirFlow: " + theNoiseReducedLowTempAirFlow + "\n\t" +
                             "noiseReducedHighTempAirFlow: " + theNoiseReducedHighTempAirFlow );
            }

            //
            // Create Product Data Struct.
            //
            String[] theProductDataKeys = {
                              "productName",
                              "productNumber",
                              "productRevision",
                              "productionDate",
                              "productInfo" };

            // The keys and values are matched by index: productName takes theName, productNumber
            // takes theNumber, and so on down to productInfo with theInformation. Reordering one
            // array without the other would store the values under the wrong keys.
            Object[] theProductdataValues = {
                              theName,
                              theNumber,
                              theRevision,
                              theDate,
                              theInformation };

            // The struct is built from the two parallel arrays and becomes the productData
            // attribute of the new MO. Readers without SU_3 later fetch productNumber and
            // productRevision from it by these same key names.
            StructImpl theProductData = new StructImpl( theProductDataKeys, theProductdataValues );

            //
            // Create Air flow Struct.
            //
            String[] theAirFlowKeys = {
                              "normalLowTempAirFlow",
                              "normalHighTempAirFlow",
                              "noiseReducedLowTempAirFlow",
                              "noiseReducedHighTempAirFlow" };

            // The order matches theAirFlowKeys index by index, so the first key gets
            // normalLowTempAirFlow and the last gets noiseReducedHighTempAirFlow.
            Object[] theAirFlowValues = {
                              theNormalLowTempAirFlow,
                              theNormalHighTempAirFlow,
                              theNoiseReducedLowTempAirFlow,
                              theNoiseReducedHighTempAirFlow };

            StructImpl theAirFlowStruct = new StructImpl ( theAirFlowKeys, theAirFlowValues );

            // The text is looked up under the attribute name held by
            // PiuTypeDataAttributeName.DefAllowedSeqRestarts. A missing or unrecognised value does
            // not fail: getDefAllowedSeqRestartsAsInt logs a warning and returns 3, the
            // enterAtWarm value.
            int theDefAllowedSeqRestartsAsInt = getDefAllowedSeqRestartsAsInt( aPiuTypeData.getValue( PiuTypeDataAttributeName.DefAllowedSeqRestarts.getValue() ) );
            //
            // Create MO attributes.
            //
            AttrListImpl theMoCreationAttributes = new AttrListImpl( 5 );

            // The attribute names given here are those the PiuType factory receives at creation.
            // isInstalled starts false, and the MO is only marked installed later through the
            // setIsInstalled methods of this class.
            theMoCreationAttributes.addElement( "productData", theProductData );
            theMoCreationAttributes.addElement( "role", new Integer( theDefaultPiuRole ) );
            theMoCreationAttributes.addElement( "boardWidth", new Integer( theBoardWidth ) );
            theMoCreationAttributes.addElement( "isInstalled", new Boolean( false ) );
            theMoCreationAttributes.addElement( "airFlowData",  theAirFlowStruct );
            theMoCreationAttributes.addElement("defAllowedSeqRestarts", new Integer ( theDefAllowedSeqRestartsAsInt ) );

            // Gives the naming value of the new MO. If aPiuTypeMosData holds an entry with the
            // same number and revision (whitespace removed, case ignored), that entry's ldnValue
            // is reused. Otherwise the value is number_revision with whitespace removed; for
            // example, number "ABC 12" and revision "R1A" give "ABC12_R1A".
            String theLDN_Value = calculateLDN_Value( theNumber, theRevision, theName, aPiuTypeMosData );

            if ( Trace.valid( getClass(), 22 ) ) {
                Trace.debug( getClass(), 22,
                             "createPiuTypeMO (AttributeList prodDataPiuType" +
                             ", AttributeList piuTypeData" + 
                             ", Vector programConfig" +
                             ", Vector maoConfig, Vector aPiuTypeMosData)",
                             "Creating a PIU Type MO with LDN value '" + theLDN_Value + "'." );
            }

            //
            // Create the PiuType MO.
            theSwManagementRoot = (SingletonMoFactory)MoFactoryMgr.instance().lookup( "SwManagement" );

            // The transaction is opened only after all attribute parsing has succeeded. Every MO
            // change from here to the commit uses theCoordinator, so they all commit or roll back
            // together. The value 3600 is handed to the factory unchanged.
            theTransaction    = TransactionServiceImpl.instance().getTransactionFactory().create( 3600 );
            theCoordinator    = theTransaction.getCoordinator();

            // The PiuType factory creates the MO under the SwManagement root MO looked up just
            // above. A lookup that returns something other than the expected type fails with
            // ClassCastException at the cast, which the generic catch wraps.
            PiuTypeMoFactorySU_Access thePiuTypeMoFactory = (PiuTypeMoFactorySU_Access)MoFactoryMgr.instance().lookup( "PiuType" );

            // createMoAtUpgrade receives the parent MO, the attribute list, the computed naming
            // value and the coordinator. The returned MO is then extended with configurations in
            // the same transaction.
            thePiuTypeMo =
                (PiuTypeMoSU_Access)thePiuTypeMoFactory.createMoAtUpgrade( theSwManagementRoot.getMo()
                                                                         , theMoCreationAttributes
                                                                         , theLDN_Value
                                                                         , theCoordinator );

            // This call only has an effect for a cmxb role string, for which it writes role 4 in
            // the same transaction. For every other value, the role given among the creation
            // attributes stands.
            setPiuRole( thePiuTypeMo, theDefaultPiuRoleAsString, theCoordinator );

            //
            // Prepare attributes for ProgramConfiguration's
            //
            String[] theConfigKeys = {
                            "tag",
                            "loadableProcessorName",
                            "subParentLDN",
                            "programMoTypeName" };

            // One value array is reused across iterations. All four slots are assigned on every
            // pass, with slot 2 reset to "" before the optional value is read, so no value carries
            // over from the previous entry.
            Object[] theConfigValues = new Object[4];
            StructImpl theConfigStruct;

            //
            // Create ProgramConfiguration's
            //
            for ( int i = 0; i < aProgramConfig.size(); i++ ) {
                // Each entry is cast to AttributeList. An element of another type throws
                // ClassCastException, which rolls back the whole creation.
                theConfigValues[0] = ( (AttributeList)aProgramConfig.elementAt( i ) ).getValue( "tag" );
                // The execUnitNameInfo attribute feeds the loadableProcessorName key; the
                // attribute names in the input differ from the struct key names.
                theConfigValues[1] = ( (AttributeList)aProgramConfig.elementAt( i ) ).getValue( "execUnitNameInfo" );
                theConfigValues[2] = "";

                // subParentLdn is optional. Without it the struct carries "" under subParentLDN
                // rather than null.
                if ( ( (AttributeList)aProgramConfig.elementAt( i ) ).getValue( "subParentLdn" ) != null ) {
                    theConfigValues[2] = ( (AttributeList)aProgramConfig.elementAt( i ) ).getValue( "subParentLdn" );
                }

                theConfigValues[3] = ( (AttributeList)aProgramConfig.elementAt( i ) ).getValue( "moTypeName" );

                if ( Trace.valid( getClass(), 22 ) ) {
                    Trace.debug( getClass(), 22,
                                 "createPiuTypeMO (AttributeList prodDataPiuType" +
                                 ", AttributeList piuTypeData" +
                                 ", Vector programConfig" +
                                 ", Vector maoConfig" +
                                 ", Vector aPiuTypeMosData)",
                                 "\n\tPiuType adding program configuration.\n\t" +
                                 "Tag: " + theConfigValues[0] + "\n\t" +
                                 "ExecUnitName: " + theConfigValues[1] + "\n\t" +
                                 "Parent LDN: " + theConfigValues[2] + "\n\t" +
                                 "MO Type name: " + theConfigValues[3] );
                }

                // The four keys pair with the slots filled above: tag, execUnitNameInfo,
                // subParentLdn (or "") and moTypeName.
                theConfigStruct = new StructImpl( theConfigKeys, theConfigValues );

                // Each program configuration is added under theCoordinator. If one of them fails,
                // the earlier additions and the MO itself are rolled back.
                thePiuTypeMo.addProgramConfiguration( theConfigStruct, theCoordinator );
            }

            //
            // Prepare attributes for MoConfiguration's.
            //
            String[] theMoConfigKeys = {
                            "spSubParentLDN",
                            "moTypeNamea",
                            "identity" } ;

            // As with the program configurations, this array is reused and all three slots are
            // rewritten for each element before the struct is built.
            Object[] theMoConfigValues = new Object[3];
            StructImpl theMoConfigStruct;

            //
            // Create MoConfiguration's
            //
            if ( Trace.valid( getClass(), 22 ) ) {
                Trace.debug( getClass(), 22,
                             "createPiuTypeMO (AttributeList prodDataPiuType" +
                             ", AttributeList piuTypeData" +
                             ", Vector programConfig" +
                             ", Vector maoConfig" +
                             ", Vector aPiuTypeMosData)",
                             "PIU type set MO config." );
            }

            for ( int i = 0; i < aMoConfig.size(); i++ ) {

                // A missing subParentLdn is stored as "" under spSubParentLDN, just as for program
                // configurations.
                if ( ( (AttributeList)aMoConfig.elementAt( i ) ).getValue( "subParentLdn" ) == null ) {
                    theMoConfigValues[0] = "";

                } else {
                    theMoConfigValues[0] = ( (AttributeList)aMoConfig.elementAt( i ) ).getValue( "subParentLdn" );
                }

                // The moTypeName and identity attributes are copied as read, so a missing one goes
                // into the struct as null.
                theMoConfigValues[1] = ( (AttributeList)aMoConfig.elementAt( i ) ).getValue( "moTypeName" );
                theMoConfigValues[2] = ( (AttributeList)aMoConfig.elementAt( i ) ).getValue( "identity" );

                if ( Trace.valid( getClass(), 22 ) ) {
                    Trace.debug( getClass(), 22,
                                 "createPiuTypeMO (AttributeList prodDataPiuType" +
                                 ", AttributeList piuTypeData" +
                                 ", Vector programConfig" +
                                 ", Vector maoConfig" +
                                 ", Vector aPiuTypeMosData)",
                                 "PIU Type adding Mo Configuration.\n\t" +
                                 "Sub parent LDN: " + theMoConfigValues[0] + "\n\t" +
                                 "MO type name: " + theMoConfigValues[1] + "\n\t" +
                                 "Identity: " + theMoConfigValues[2] );
                }

                theMoConfigStruct = new StructImpl( theMoConfigKeys, theMoConfigValues );

                // The MO configurations join the same transaction as the MO and its program
                // configurations.
                thePiuTypeMo.addMoConfiguration( theMoConfigStruct, theCoordinator );
            }

            // The commit is the single point at which the MO and all its configurations become
            // visible together. If the commit itself throws, the catch blocks still try a
            // rollback.
            theTransaction.getTerminator().commit();

        } catch ( MoAccessException e ) {
            // This catch handles failures signalled by the MO framework. The trace includes the
            // input lists, and the exception object is passed so its stack trace is logged.
            Trace.error( this.getClass(),
                         "createPiuTypeMO (AttributeList prodDataPiuType" +
                         ", AttributeList piuTypeData" +
                         ", Vector programConfig" +
                         ", Vector maoConfig, Vector aPiuTypeMosData)",
                         "MoAccessException caught at creation of a PiuType MO's.\n\t" +
                         "prodDataPiuType: " + aProductIdentity + "\n\t" +
                         "piuTypeData: " + aPiuTypeData + "\n\t" +
                         "programConfig: " + aProgramConfig + "\n\t" +
                         "maoConfig: " + aMoConfig +
                         "\n\tt" +
                         "MoAccessException: " + e.toString(), e );

            // A rollback failure is swallowed so that the exception thrown afterwards reports the
            // original cause rather than the rollback problem.
            try {

                if ( theTransaction != null ) {
                    theTransaction.getTerminator().rollback();
                }

            } catch ( Exception eRollBack ) {
                ; // A failing rollback is ignored
            }

            // Only the cause's toString text goes into the new exception's message; the exception
            // object is not passed along.
            throw new PiuTypeMO_HandlerException( "MoAccessException caught at creation of a PiuType MO's.\n\t" +
                                                  "prodDataPiuType: " + aProductIdentity + "\n\t" +
                                                  "piuTypeData: " + aPiuTypeData + "\n\t" +
                                                  "programConfig: " + aProgramConfig + "\n\t" +
                                                  "maoConfig: " + aMoConfig + "\n\t" +
                                                  "MoAccessException: " + e.toString() );

        } catch ( Exception e ) {
            // This catches every other exception, for example NumberFormatException from the board
            // width or air flow parsing, or ClassCastException from configuration vector elements
            // of the wrong type.
            Trace.error( this.getClass(),
                         "createPiuTypeMO (AttributeList prodDataPiuType" +
                         ", AttributeList piuTypeData" +
                         ", Vector programConfig" +
                         ", Vector maoConfig, Vector aPiuTypeMosData)",
                         "Exception caught at creation of a PiuType MO's.\n\t" +
                         "prodDataPiuType: " + aProductIdentity + "\n\t" +
                         "piuTypeData: " + aPiuTypeData + "\n\t" +
                         "programConfig: " + aProgramConfig + "\n\t" +
                         "maoConfig: " + aMoConfig +
                         "\n\t" +
                         "Exeption: "  + e.toString(), e );

            // Same rollback handling as in the MoAccessException branch: it runs only if a
            // transaction was created, and its own failure is ignored.
            try {

                if ( theTransaction != null ) {
                    theTransaction.getTerminator().rollback();
                }

            } catch ( Exception eRollBack ) {
                ; // A failing rollback is ignored
            }

            throw new PiuTypeMO_HandlerException( "createPiuTypeMO (AttributeList prodDataPiuType" +
                                                  ", AttributeList piuTypeData" +
                                                  ", Vector programConfig" +
                                                  ", Vector maoConfig, Vector aPiuTypeMosData)" +
                                                  "Exception caught at creation of a PiuType MO's.\n\t" +
                                                  "prodDataPiuType: " + aProductIdentity + "\n\t" +
                                                  "piuTypeData: " + aPiuTypeData + "\n\t" +
                                                  "programConfig: " + aProgramConfig + "\n\t" +
                                                  "maoConfig: " + aMoConfig +
                                                  "\n\t" +
                                                  "Exeption: "  + e.toString() );
        }
    }
    
    /**
     * Creates a PiuType MO and its program and MO configurations from a proxy interface, in a
     * transaction made with the Transaction helper and committed here, and returns the new MO.
     * Every Throwable, not just Exception, is logged, triggers a rollback and is rethrown as
     * PiuTypeMO_HandlerException. aPiuTypeMosData works as in the attribute-list variant: a
     * matching entry supplies the naming value.
     */
    public PiuTypeMoSU_Access createPiuTypeMO( PiuTypeProxyInterface aPiuTypeProxyInterface,
                                               TransformProxyInterface aTransformProxyInterface,
                                               Vector aPiuTypeMosData ) throws PiuTypeMO_HandlerException
    {
        if ( Trace.valid( getClass(), 20 ) ) {
            Trace.debug( getClass(), 20,
                         "createPiuTypeMO(PiuTypeProxyInterface aPiuTypeProxyInterface" +
                         ", TransformProxyInterface aTransformProxyInterface" +
                         ", Vector aPiuTypeMosData)",
                         "aPiuTypeProxyInterface: " + aPiuTypeProxyInterface + "\n\t" +
                         "aTransformProxyInterface: " + aTransformProxyInterface + "\n\t" +
                         "aPiuTypeMosData: " + aPiuTypeMosData );
        }

        // The transaction and MO references are declared outside the try so the catch block can
        // roll back and the return statement can hand back the MO.
        Control theTransaction = null;
        Coordinator theCoordinator = null;
        SingletonMoFactory theSwManagementRoot = null;
        PiuTypeMoSU_Access thePiuTypeMo = null;

        try {

            //
            // Get Product data.
            //
            String theNumber = aPiuTypeProxyInterface.getProductNumberRaw();
            String theRevision = aPiuTypeProxyInterface.getProductRevisionRaw();
            String theName = aPiuTypeProxyInterface.getProductName();

            // Null date or information becomes "", as in the attribute-list variant.
            String theDate = aPiuTypeProxyInterface.getProductDate();

            if ( theDate == null ) {
                theDate = "";
            }

            String theInformation = aPiuTypeProxyInterface.getProductInformation();

            if ( theInformation == null ) {
                theInformation = "";
            }

            //
            // Create Product Data Struct.
            //
            String[] theProductDataKeys = {
                              "productName",
                              "productNumber",
                              "productRevision",
                              "productionDate",
                              "productInfo" };

            Object[] theProductdataValues = {
                              theName,
                              theNumber,
                              theRevision,
                              theDate,
                              theInformation };

            // The keys and values pair by index, in the same order as in the attribute-list
            // variant.
            StructImpl theProductData = new StructImpl( theProductDataKeys, theProductdataValues );

            //
            // Get PiuType data.
            //
            PiuTypeDataInterface thePiuTypeDataInterface = aPiuTypeProxyInterface.getPiuTypeDataInterface();

            // The board width comes as an Integer from the proxy data interface and goes into the
            // creation attributes as is, without parsing.
            Integer theBoardWidth = thePiuTypeDataInterface.getBoardWidth();

            //
            // Get Default Piu Role.
            //            
            DefaultPiuRoleValue theDefaultPiuRole = aPiuTypeProxyInterface.getDefaultPiuRoleValue();
            
            // A GP default role is replaced when the PiuType factory does not support "SU_2". The
            // proxy then works out the replacement role from aTransformProxyInterface. Any other
            // role, or GP on a factory that supports SU_2, is kept unchanged.
            if ( theDefaultPiuRole.getValue() == DefaultPiuRoleValue.GP.getValue() && !isSU_VersionSupported( "SU_2" ) ) {
                // The gp role is transformed when SU_2 is not supported.
                theDefaultPiuRole = aPiuTypeProxyInterface.getTransformedDefaultPiuRole( aTransformProxyInterface );
            }
           
            // Get Air Flow data and defaults
            Float theNormalLowTempAirFlow = new Float( 250 );            
            // The data-interface getter is called once for the null test and again for the value.
            // When it returns null, the default given on the previous line (250 or 400) stays.
            if ( thePiuTypeDataInterface.getNormalLowTempAirFlow() != null ) {
                theNormalLowTempAirFlow = thePiuTypeDataInterface.getNormalLowTempAirFlow();
            }
            Float theNormalHighTempAirFlow = new Float( 400 );
            if ( thePiuTypeDataInterface.getNormalHighTempAirFlow() != null ) {
                theNormalHighTempAirFlow = thePiuTypeDataInterface.getNormalHighTempAirFlow();
            }
            Float theNoiseReducedLowTempAirFlow = new Float( 250 );
            if ( thePiuTypeDataInterface.getNoiseReducedLowTempAirFlow() != null ) {
                theNoiseReducedLowTempAirFlow = thePiuTypeDataInterface.getNoiseReducedLowTempAirFlow();
            }
            Float theNoiseReducedHighTempAirFlow = new Float( 400 );
            if ( thePiuTypeDataInterface.getNoiseReducedHighTempAirFlow() != null ) {
                theNoiseReducedHighTempAirFlow = thePiuTypeDataInterface.getNoiseReducedHighTempAirFlow();
            }
            
            // A missing or unknown restart setting becomes 3 (enterAtWarm), with a warning trace,
            // and does not fail the creation.
            int defAllowedSeqRestartsAsInt = getDefAllowedSeqRestartsAsInt( thePiuTypeDataInterface.getDefAllowedSeqRestarts() );
            
            //
            // Create Air flow Struct.
            //
            String[] theAirFlowKeys = {
                              "normalLowTempAirFlow",
                              "normalHighTempAirFlow",
                              "noiseReducedLowTempAirFlow",
                              "noiseReducedHighTempAirFlow" };

            Object[] theAirFlowValues = {
            		theNormalLowTempAirFlow,
            		theNormalHighTempAirFlow,
            		theNoiseReducedLowTempAirFlow,
            		theNoiseReducedHighTempAirFlow };
            
            // The air flow struct uses the same four keys and order as the attribute-list variant,
            // so both creation paths produce the same airFlowData layout.
            StructImpl theAirFlowStruct = new StructImpl ( theAirFlowKeys, theAirFlowValues );
            
            //
            // Create MO attributes.
            //
            AttrListImpl theMoCreationAttributes = new AttrListImpl( 5 );

            theMoCreationAttributes.addElement( "productData", theProductData );
            // The role stored is the integer value of the DefaultPiuRoleValue, after any GP
            // transformation. No setPiuRole call follows in this variant, so this attribute is the
            // only role written at creation.
            theMoCreationAttributes.addElement( "role", new Integer( theDefaultPiuRole.getValue() ) );
            theMoCreationAttributes.addElement( "boardWidth", theBoardWidth );
            theMoCreationAttributes.addElement( "isInstalled", new Boolean( false ) );
            theMoCreationAttributes.addElement( "airFlowData", theAirFlowStruct );
            theMoCreationAttributes.addElement( "defAllowedSeqRestarts", new Integer ( defAllowedSeqRestartsAsInt ) );
            
            // Here the naming value is computed from the raw number and revision, with the same
            // reuse rule and number_revision fallback as in the other variant.
            String theLDN_Value = calculateLDN_Value( theNumber, theRevision, theName, aPiuTypeMosData );

            //
            // Create the PiuType MO.
            //
            theSwManagementRoot = (SingletonMoFactory)MoFactoryMgr.instance().lookup( "SwManagement" );

            // The Transaction helper supplies both the control and its coordinator. Everything
            // from here to the commit shares that coordinator.
            theTransaction    = Transaction.create();
            theCoordinator    = Transaction.getCoordinator( theTransaction );

            PiuTypeMoFactorySU_Access thePiuTypeMoFactory = (PiuTypeMoFactorySU_Access)MoFactoryMgr.instance().lookup( "PiuType" );

            // The MO is created under the SwManagement root MO inside the transaction. The
            // reference is kept so it can be returned once the commit succeeds.
            thePiuTypeMo =
                (PiuTypeMoSU_Access)thePiuTypeMoFactory.createMoAtUpgrade( theSwManagementRoot.getMo()
                                                                         , theMoCreationAttributes
                                                                         , theLDN_Value
                                                                         , theCoordinator );

            //
            // Prepare attributes for ProgramConfiguration's
            //
            String[] theConfigKeys = {
                            "tag",
                            "loadableProcessorName",
                            "subParentLDN",
                            "programMoTypeName" };

            StructImpl theConfigStruct;

            //
            // Create ProgramConfiguration's
            //
            Iterator theIterator = aPiuTypeProxyInterface.getProgramConfigurationInterfaces().iterator();

            ProgramConfigurationInterface theInterface = null;

            // One value array is shared by all program configuration entries. Each pass assigns
            // all four slots before building the struct.
            Object[] theConfigValues = new Object[4];

            while ( theIterator.hasNext() ) {

                theInterface = (ProgramConfigurationInterface)theIterator.next();

                // getTag().toString() throws NullPointerException for a null tag. The outer catch
                // turns that into a rollback and a PiuTypeMO_HandlerException.
                theConfigValues[0] = theInterface.getTag().toString();
                theConfigValues[1] = theInterface.getExecUnitNameInfo();

                // A null sub-parent LDN is stored as "", matching the attribute-list variant.
                if ( theInterface.getSubParentLdn() != null ) {
                    theConfigValues[2] = theInterface.getSubParentLdn();

                } else {
                    theConfigValues[2] = "";
                }

                theConfigValues[3] = theInterface.getMoTypeName();

                theConfigStruct = new StructImpl( theConfigKeys, theConfigValues );

                // Each program configuration is added to the new MO in the same transaction.
                thePiuTypeMo.addProgramConfiguration( theConfigStruct, theCoordinator );
            }

            //
            // Prepare attributes for MoConfiguration's.
            //
            String[] theMoConfigKeys = {
                            "spSubParentLDN",
                            "moTypeNamea",
                            "identity" } ;

            // The MO configuration values are reused across iterations; all three slots are
            // rewritten each time.
            Object[] theMoConfigValues = new Object[3];
            StructImpl theMoConfigStruct;

            //
            // Create MoConfiguration's
            //
            theIterator = aPiuTypeProxyInterface.getMoConfigurationInterfaces().iterator();

            MoConfigurationInterface theMoConfigInterface = null;

            while ( theIterator.hasNext() ) {

                theMoConfigInterface = (MoConfigurationInterface)theIterator.next();

                // As for program configurations, a missing sub-parent LDN becomes "".
                if ( theMoConfigInterface.getSubParentLdn() != null ) {
                    theMoConfigValues[0] = theMoConfigInterface.getSubParentLdn();

                } else {
                    theMoConfigValues[0] = "";
                }

                theMoConfigValues[1] = theMoConfigInterface.getMoTypeName();
                theMoConfigValues[2] = theMoConfigInterface.getIdentity();

                theMoConfigStruct = new StructImpl( theMoConfigKeys, theMoConfigValues );

                // Adding MO configurations completes the set of changes before the single commit.
                thePiuTypeMo.addMoConfiguration( theMoConfigStruct, theCoordinator );
            }

            // The commit runs only after the MO and all its configurations were added. Failing
            // before this point leaves nothing committed.
            Transaction.commit( theTransaction );

        } catch ( Throwable t ) {
            // Catching Throwable also covers errors and runtime exceptions thrown by the proxies,
            // so every failure path gets the rollback below.
            Trace.error( this.getClass(),
                         "createPiuTypeMO(PiuTypeProxyInterface aPiuTypeProxyInterface" +
                         ", Vector aPiuTypeMosData)",
                         "aPiuTypeProxyInterface: " + aPiuTypeProxyInterface + "\n\t" +
                         "aPiuTypeMosData: " + aPiuTypeMosData, t );

            // theTransaction is still null here when the failure happened before
            // Transaction.create; the helper receives it unchanged.
            Transaction.rollback( theTransaction );

            // Only the Throwable's toString text is carried into the new exception's message.
            throw new PiuTypeMO_HandlerException( t.toString() );
        }

        // Reached only after a successful commit, so the returned MO exists in the repository.
        return thePiuTypeMo;
    }

    /**
     * Creates just the bare PiuType MO, with no configurations, inside the caller's transaction;
     * nothing is committed here. The naming value comes from calculateRDN_Value, using the raw
     * number and revision, the fixed type name "PiuType" and the LDN of the SwManagement MO. The
     * MO is created through createMoAtUpgrade2, which this method reaches only when the factory
     * supports "SU_3".
     */
    public PiuTypeMoSU_Access createPiuTypeMo( PiuTypeProxyInterface aPiuTypeProxyInterface,
                                               Coordinator           aCoordinator ) throws PiuTypeMO_HandlerException
    {
        if ( Trace.valid( getClass(), 20 ) ) {
            Trace.debug( getClass(), 20,
                         "createPiuTypeMo(PiuTypeProxyInterface aPiuTypeProxyInterface" +
                         ", Coordinator aCoordinator)",
                         "aPiuTypeProxyInterface: " + aPiuTypeProxyInterface );
        }

        // A PiuTypeMO_HandlerException, including the version failure below, is rethrown
        // unchanged. Any other Throwable is logged and wrapped.
        try {
            //----------------------------------------------------------------------
            // Get parent (sw management)
            //----------------------------------------------------------------------
            ManagedObject theSwManagementMo =
                ((SingletonMoFactory)MoFactoryMgr.instance().lookup( "SwManagement" )).getMo();

            //
            // Create the MO.
            //
            String theLDN_Value = calculateRDN_Value( aPiuTypeProxyInterface.getProductNumberRaw(),
                                                      aPiuTypeProxyInterface.getProductRevisionRaw(),
                                                      "PiuType",
                                                      theSwManagementMo.getLocalDistinguishedName() );

            // The factory is fetched before the version check, because SU_AccessVersionHandler
            // checks support against this specific factory instance.
            PiuTypeMoFactorySU_Access thePiuTypeMoFactory =
                (PiuTypeMoFactorySU_Access)MoFactoryMgr.instance().lookup( "PiuType" );

            String theSU_3AccessVersion = "SU_3";
            
            // Without SU_3 support the method stops here and creates nothing. The exception text
            // lists the versions the factory does support, as formatted by SuLib.toString.
            if ( !SU_AccessVersionHandler.getInstance().isSupported( theSU_3AccessVersion, thePiuTypeMoFactory ) ) {
                throw new PiuTypeMO_HandlerException( "The PiuTypeMoFactory is not supporting required version 2 i.e. the current supported versions are: " +
                                                      SuLib.toString( thePiuTypeMoFactory.getSupportedVersions()));
            }

            // Unlike the naming value, the number and revision passed to the factory come from
            // getProductNumber and getProductRevision, not from the raw getters. The production
            // information is the fixed text given here.
            return thePiuTypeMoFactory.createMoAtUpgrade2
                                                          ( theSwManagementMo,
                                                            theLDN_Value,
                                                            aPiuTypeProxyInterface.getProductNumber(),
                                                            aPiuTypeProxyInterface.getProductRevision(),
                                                            "Created by System Upgrade function",
                                                            aCoordinator );

        } catch ( PiuTypeMO_HandlerException e ) {
            // Rethrowing unchanged keeps the version message without an extra wrapping layer or a
            // second error trace.
            throw e;

        } catch ( Throwable theThrowable ) {
            Trace.error( getClass(),
                         "createSubrackProdTypeMo(SubrackProdTypeProxyInterface aSubrackProdTypeProxyInterface" +
                         ", Coordinator aCoordinator)",
                         "aPiuTypeProxyInterface: " + aPiuTypeProxyInterface + "\n\t" +
                         "Throwable caught.", theThrowable );
            // Any other failure, such as a failed lookup cast or a framework error, reaches the
            // caller as a PiuTypeMO_HandlerException holding the Throwable's text.
            throw new PiuTypeMO_HandlerException( theThrowable.toString() );
        }
    }

    //--------------------------------------------------------------------------
    //  Name:    deleteAllMatchingPiuTypeMos
    //
    //  Purpose: Deletes all the existing PiuType MO's that match the given query.
    //
    //
    //  Input:   anIsInstalled
    //
    //  Output:  none
    //
    //  Leave:   -
    //
    //  Details: Gets all the current existing PiuType MO's that match the given
    //           query and deletes them.
    //
    //           The matching is done with the given parameter.
    //--------------------------------------------------------------------------
    public void deleteAllMatchingPiuTypeMos( boolean anIsInstalled ) throws PiuTypeMO_HandlerException
    {
        if ( Trace.valid( getClass(), 20 ) ) {
            Trace.debug( getClass(), 20,
                         "deleteAllMatchingPiuTypeMos(boolean anIsInstalled)",
                         "anIsInstalled: " + anIsInstalled );
        }

        try {
            // The installed-flag filter is applied to each PiuType MO in the repository. The
            // resulting list is then deleted in one transaction by deletePiuTypeMos; an empty list
            // deletes nothing and opens no transaction.
            Vector theMatchingPiuTypeMos = getMatchingPiuTypeMos( anIsInstalled );

            deletePiuTypeMos ( theMatchingPiuTypeMos );

        } catch ( PiuTypeMO_HandlerException e ) {
            Trace.error( this.getClass(),
                         "deleteAllMatchingPiuTypeMos(boolean anIsInstalled)",
                         "PiuTypeMO_HandlerException caught at deletion of all matching PiuType MO's" +
                         ", anIsInstalled: " + anIsInstalled, e );
            // The exception raised by the helper is rethrown as is after this extra trace, so the
            // caller sees the helper's message.
            throw e;

        } catch ( Exception e ) {
            Trace.error( this.getClass(),
                         "deleteAllMatchingPiuTypeMos(boolean anIsInstalled)",
                         "Exception caught at deletion of all matching PiuType MO's" +
                         ", anIsInstalled: " + anIsInstalled, e );

            // Other exceptions are wrapped with the flag value, which identifies the request in
            // the message.
            throw new PiuTypeMO_HandlerException( "deleteAllMatchingPiuTypeMos(boolean anIsInstalled)" +
                                                  "\n\tanIsInstalled: " + anIsInstalled +
                                                  "\n\t" +
                                                  "Exception caught at deletion of all matching PiuType MO's: " + e.toString() );
        }
    }

    //--------------------------------------------------------------------------
    //  Name:    deleteAllNotMatchingPiuTypeMos
    //
    //  Purpose: Deletes all the existing PiuType MO's that do not match the given query.
    //
    //
    //  Input:   aProductNumbersAndRevisions
    //
    //  Output:  none
    //
    //  Leave:   -
    //
    //  Details: Gets all the current existing PiuType MO's that do not match the
    //           given query and deletes them.
    //
    //           The matching is done with the given parameter.
    //--------------------------------------------------------------------------
    public void deleteAllNotMatchingPiuTypeMos( ProductNumbersAndRevisions aProductNumbersAndRevisions )
                                              throws PiuTypeMO_HandlerException
    {
        if ( Trace.valid( getClass(), 20 ) ) {
            Trace.debug( getClass(), 20,
                         "deleteAllNotMatchingPiuTypeMos(ProductNumbersAndRevisions aProductNumbersAndRevisions)",
                         "aProductNumbersAndRevisions: " + aProductNumbersAndRevisions );
        }

        try {
            // The PiuType MOs whose number and revision pair aProductNumbersAndRevisions does not
            // contain, using its exact contains check, are deleted together in one transaction.
            Vector theNotMatchingPiuTypeMos = getNotMatchingPiuTypeMos( aProductNumbersAndRevisions );

            deletePiuTypeMos ( theNotMatchingPiuTypeMos );

        } catch ( PiuTypeMO_HandlerException e ) {
            Trace.error( this.getClass(),
                         "deleteAllNotMatchingPiuTypeMos(ProductNumbersAndRevisions aProductNumbersAndRevisions)",
                         "PiuTypeMO_HandlerException caught at deletion of all NOT matching PiuType MO's" +
                         ", \n\taProductNumbersAndRevisions: " + aProductNumbersAndRevisions, e );
            // As in deleteAllMatchingPiuTypeMos, handler exceptions are traced here and rethrown
            // unchanged.
            throw e;

        } catch ( Exception e ) {
            Trace.error( this.getClass(),
                         "deleteAllNotMatchingPiuTypeMos(ProductNumbersAndRevisions aProductNumbersAndRevisions)",
                         "Exception caught at deletion of all NOT matching PiuType MO's" +
                         ", \n\taProductNumbersAndRevisions: " + aProductNumbersAndRevisions, e );

            throw new PiuTypeMO_HandlerException( "deleteAllNotMatchingPiuTypeMos(ProductNumbersAndRevisions aProductNumbersAndRevisions)" +
                                                  "\n\taProductNumbersAndRevisions: " + aProductNumbersAndRevisions +
                                                  "\n\t" +
                                                  "Exception caught at deletion of all NOT matching PiuType MO's: " + e.toString() );
        }
    }

    //--------------------------------------------------------------------------
    //  Name:    deletePiuTypeMo
    //
    //  Purpose: Deletes indicated PiuTypeMoSU_Access.
    //
    //  Input:   aPiuTypeMo
    //           aCoordinator
    //
    //  Output:  none
    //
    //  Require: -
    //
    //  Leave:   -
    //--------------------------------------------------------------------------
    public void deletePiuTypeMo( PiuTypeMoSU_Access aPiuTypeMo,
                                 Coordinator aCoordinator ) throws PiuTypeMO_HandlerException
    {
        if ( Trace.valid( getClass(), 20 ) ) {
            Trace.debug( getClass(), 20,
                         "deletePiuTypeMo(PiuTypeMoSU_Access aPiuTypeMo, Coordinator aCoordinator)",
                         "aPiuTypeMo: " + aPiuTypeMo );
        }

        try {
            // The deletion joins the caller's transaction and is not committed here; the caller's
            // commit or rollback decides the outcome.
            aPiuTypeMo.delete( aCoordinator );

        } catch ( Throwable t ) {
            Trace.error( getClass(), "deletePiuTypeMo(PiuTypeMoSU_Access aPiuTypeMo, Coordinator aCoordinator)",
                         "Throwable caught.\n\t" +
                         "aPiuTypeMo: " + aPiuTypeMo, t );

            // Any Throwable from the delete, including runtime errors, is reported as
            // PiuTypeMO_HandlerException carrying its text.
            throw new PiuTypeMO_HandlerException( t.toString() );
        }
    }

    //--------------------------------------------------------------------------
    //  Name:    deleteAllPiuTypeMos
    //
    //  Purpose: Deletes all the existing PiuType MO's.
    //
    //
    //  Input:   none
    //
    //  Output:  none
    //
    //  Leave:   -
    //
    //  Details: Gets all the current existing PiuType MO's and deletes them.
    //--------------------------------------------------------------------------
    public void deleteAllPiuTypeMos() throws PiuTypeMO_HandlerException
    {
        if ( Trace.valid( getClass(), 20 ) ) {
            Trace.debug( getClass(), 20,
                         "deleteAllPiuTypeMos ()" );
        }

        // theControl is declared outside the try so the catch blocks can roll back a transaction
        // that has already been created.
        Control theControl = null;
        Coordinator theCoordinator = null;
        PiuTypeMoSU_Access aPiuTypeMo = null;

        try {
            //Transaction
            theControl = TransactionServiceImpl.instance().getTransactionFactory().create( 3600 );
            // All deletions below use this one coordinator, so they commit together or not at all.
            theCoordinator = theControl.getCoordinator();

            // lookupType can return null. That case is handled like an empty repository: the
            // transaction is committed with no changes.
            MoIterator theMoIterator = MoRepository.instance().lookupType( "PiuType" );

            if ( theMoIterator != null ) {

                while ( theMoIterator.hasMoreElements() ) {
                    // Each element is cast to PiuTypeMoSU_Access; an MO of another type throws
                    // ClassCastException, which rolls back every deletion made so far in this
                    // call.
                    aPiuTypeMo = (PiuTypeMoSU_Access)theMoIterator.nextMo();

                    if ( Trace.valid( getClass(), 22 ) ) {
                        Trace.debug( getClass(), 22,
                                     "deleteAllPiuTypeMos ()",
                                     "PiuType MO '" + aPiuTypeMo + "' to be deleted." );
                    }

                    aPiuTypeMo.delete( theCoordinator );
                }
            }

            // A single commit covers all deletions. A failure on any one MO means none of them are
            // deleted.
            theControl.getTerminator().commit();

        } catch ( TransactionRolledBackException trbe ) {
            // This branch catches a transaction that the service reports as rolled back, typically
            // at commit. A rollback is still attempted, and its failure is ignored.
            Trace.error( this.getClass(),
                         "deleteAllPiuTypeMos ()",
                         "TransactionRolledBackException caught at deletion of all existing PiuType MO's.", trbe );

            try {

                if ( theControl != null ) {
                    theControl.getTerminator().rollback();
                }

            } catch ( Exception e ) {
                ; // A failing rollback is ignored
            }

            // The rolled-back case gets its own message text so it can be told apart from other
            // failures.
            throw new PiuTypeMO_HandlerException( "deleteAllPiuTypeMos ()" +
                                                  "\n\t" +
                                                  "TransactionRolledBackException caught at deletion of all existing PiuType MO's: " + trbe.toString() );

        } catch ( Exception e ) {
            // Any other exception, for example a failed delete or cast, also rolls back the whole
            // batch.
            Trace.error( this.getClass(),
                         "deleteAllPiuTypeMos ()",
                         "Exception caught at deletion of all existing PiuType MO's.", e );

            try {

                if ( theControl != null ) {
                    theControl.getTerminator().rollback();
                }

            } catch ( Exception re ) {
                ; // A failing rollback is ignored
            }

            throw new PiuTypeMO_HandlerException( "deleteAllPiuTypeMos ()" +
                                                  "\n\t" +
                                                  "Exception caught at deletion of all existing PiuType MO's: " + e.toString() );
        }
    }

    //--------------------------------------------------------------------------
    // Name      : extractNotReplacedPiuTypes
    //
    // Purpose   : Extract all the PiuTypes that will not be replaced or created
    //             during the SW Upgrade.
    //
    // Input     : aPiuTypeMoDatas
    //             aProductNumbersAndRevisions
    //
    // Output    : ProductNumbersAndRevisions containing the data for every
    //             not replaced PiuType.
    //
    // Required  : N/A
    //
    // Leave     : N/A
    //
    // Details   : Returns the current PiuTypes that are neither included in the
    //             Upgrade package nor replaced there by another revision of the
    //             same PiuType.
    //--------------------------------------------------------------------------
    // Find all installed PiuTypes in the Upgrade Package.
    //   |- LOOP All PiuTypeMo's
    //         |- IF installed PiuType is not included in the supplied
    //         |  Upgrade package:
    //         |     |- IF installed PiuType in supplied Upgrade package is
    //         |        replaced by the same PiuType but in another revision:
    //         |           |- Do Nothing
    //         |        ELSE
    //         |            |- Extract the installed PiuType data
    //         |- ELSE
    //            |- Do Nothing
    //--------------------------------------------------------------------------
    public ProductNumbersAndRevisions extractNotReplacedPiuTypes( Vector aPiuTypeMoDatas,
                                                                  ProductNumbersAndRevisions aProductNumbersAndRevisions )
                                                                throws PiuTypeMO_HandlerException
    {
        if ( Trace.valid( getClass(), 20 ) ) {
            Trace.debug( getClass(), 20,
                         "extractNotReplacedPiuTypes(Vector aPiuTypeMoDatas" +
                         ", ProductNumbersAndRevisions aProductNumbersAndRevisions)",
                         "aPiuTypeMoDatas: " + aPiuTypeMoDatas + "\n\t" +
                         "aProductNumbersAndRevisions: " + aProductNumbersAndRevisions );
        }

        // The result starts empty and gains one entry, with a null third argument, for each
        // current PiuType that is neither in the package under any revision rule nor replaced
        // through its origin revision.
        ProductNumbersAndRevisions theNotReplacedPiuTypes = new ProductNumbersAndRevisions();

        PiuTypeMoData theCurrentPiuTypeMoData = null;
        ProductNumberAndRevision theCurrentProductNumberAndRevision = null;
        // The upgradeable PIU handler is fetched before the try, so a failure in ServiceFinder
        // here reaches the caller unwrapped.
        UpgradeablePIU_HandlerInterface theUpgradeablePIU_Handler = ServiceFinder.getUpgradeablePIU_HandlerInterface();

        try {
            //
            // Loop all current PiuTypeMo's.
            //
            Enumeration<PiuTypeMoData> theEnumeration = aPiuTypeMoDatas.elements();

            // aPiuTypeMoDatas must hold PiuTypeMoData elements. The raw Vector gives an unchecked
            // enumeration, so an element of another type fails with ClassCastException at
            // assignment, which is then wrapped below.
            while ( theEnumeration.hasMoreElements() ) {
                // Each PiuTypeMoData supplies productNumber, productRevision and plugInUnit; the
                // last is only used to ask for the origin revision.
                theCurrentPiuTypeMoData = theEnumeration.nextElement();

                //
                // If the PiuType is not included in the supplied Upgrade package, add to resulting
                // Vector.
                //
                if ( !aProductNumbersAndRevisions.containsWithAnyRevisionRuleForIn( theCurrentPiuTypeMoData.productNumber,
                                                                                    theCurrentPiuTypeMoData.productRevision ) ) {

                    //
                    // If the PiuType in the supplied Upgrade package is replaced by the same PiuType but in 
                    // another revision, do nothing.
                    //
                    String theNewRevisionOfInstalledPiuType = theUpgradeablePIU_Handler.getOriginRevision( theCurrentPiuTypeMoData.plugInUnit );

                    // An empty origin revision is normalised to null, so "" and null both mean
                    // that no replacing revision is known.
                    if ( ( theNewRevisionOfInstalledPiuType == null ) || theNewRevisionOfInstalledPiuType.equals( "" ) ) {
                        theNewRevisionOfInstalledPiuType = null;
                    }

                    // Example: an installed PiuType N with revision R1A is not in the package. If
                    // its origin revision is R2A and the package holds N with R2A, it counts as
                    // replaced and is skipped. If the origin revision is null or "", or the
                    // package lacks N with R2A, N/R1A is added to the result.
                    if ( ( theNewRevisionOfInstalledPiuType != null ) &&
                         aProductNumbersAndRevisions.containsWithAnyRevisionRuleForIn( theCurrentPiuTypeMoData.productNumber,
                                                                                       theNewRevisionOfInstalledPiuType ) ) {

                    // Do Nothing, the PiuType is replaced by the same PiuType in another revision.
                    } else {
                        // The installed revision, not the origin revision, is what gets recorded
                        // for the not-replaced PiuType.
                        theNotReplacedPiuTypes.addElement( theCurrentPiuTypeMoData.productNumber,
                                                           theCurrentPiuTypeMoData.productRevision, null );

                        if ( Trace.valid( getClass(), 22 ) ) {
                            Trace.debug( getClass(), 22,
                                         "extractNotReplacedPiuTypes(Vector aPiuTypeMoDatas," +
                                         " ProductNumbersAndRevisions aProductNumbersAndRevisions)",
                                         "Not replaced PiuType found and added to result Vector," +
                                         "\n\t" +
                                         "productNumber: " + theCurrentPiuTypeMoData.productNumber + ", " +
                                         "productRevision: " + theCurrentPiuTypeMoData.productRevision );
                        }
                    }

                } else {
                    // Do Nothing, which means that the PiuType is going to be created/re-used.
                }
            }

        } catch ( Exception e ) {
            // The failure is logged with both inputs and rethrown as PiuTypeMO_HandlerException
            // with the same details.
            Trace.error( getClass(),
                         "extractNotReplacedPiuTypes(Vector aPiuTypeMoDatas" +
                         ", ProductNumbersAndRevisions aProductNumbersAndRevisions)",
                         "Exception caught when trying to extract not replaced PiuTypes," +
                         "\n\t" +
                         "aPiuTypeMoDatas: " + aPiuTypeMoDatas + "\n\t" +
                         "aProductNumbersAndRevisions: " + aProductNumbersAndRevisions + "\n\t" +
                         "current ProductNumberAndRevision: " + theCurrentProductNumberAndRevision, e );

            throw new PiuTypeMO_HandlerException( "extractNotReplacedPiuTypes(Vector aPiuTypeMoDatas" +
                                                  ", ProductNumbersAndRevisions aProductNumbersAndRevisions)" +
                                                  "\n\t" +
                                                  "Exception caught when trying to extract not replaced PiuTypes," +
                                                  "\n\t" +
                                                  "aPiuTypeMoDatas: " + aPiuTypeMoDatas + "\n\t" +
                                                  "aProductNumbersAndRevisions: " + aProductNumbersAndRevisions + "\n\t" +
                                                  "current ProductNumberAndRevision: " + theCurrentProductNumberAndRevision + "\n\t" +
                                                  "Exception: " + e.toString() );
        }

        // An empty result means every current PiuType is either in the package or replaced by
        // another revision of it.
        return theNotReplacedPiuTypes;
    }

    //--------------------------------------------------------------------------
    //  Name:    getAllCurrentPiuTypeMoDatas
    //
    //  Purpose: Get all current PiuType MO Datas.
    //
    //
    //  Input:   none
    //
    //  Output:  none
    //
    //  Leave:   -
    //
    //  Details: Returns a Vector containing all the PiuTypes, each with it's
    //           product number, revison and LDN value.
    //--------------------------------------------------------------------------
    public Vector getAllCurrentPiuTypeMoDatas() throws PiuTypeMO_HandlerException
    {
        if ( Trace.valid( getClass(), 20 ) ) {
            Trace.debug( getClass(), 20,
                         "getAllCurrentPiuTypeMoDatas ()" );
        }

        // The result pairs each MO's number and revision with its naming attribute value. This is
        // the shape calculateLDN_Value expects in aPiuTypeMosData, so a recreated PiuType keeps
        // its old naming value.
        Vector<PiuTypeMoData> theCurrentPiuTypeMoDatas = new Vector<PiuTypeMoData>();
        PiuTypeMoSU_Access thePiuTypeMo = null;

        try {
            // A null iterator from the repository gives an empty result rather than an error.
            MoIterator theMoIterator = MoRepository.instance().lookupType( "PiuType" );

            if ( theMoIterator != null ) {

		// The SU_3 check goes through the handler that ServiceFinder returns, not through this
		// instance, and runs once for the whole loop.
		if ( ServiceFinder.getPiuTypeMO_HandlerInterface().isSU_VersionSupported( "SU_3" ) ) {
                    while ( theMoIterator.hasMoreElements() ) {
                        thePiuTypeMo = (PiuTypeMoSU_Access)theMoIterator.nextMo();

                        // With SU_3 the optional getters are read with a null coordinator, that
                        // is, outside any transaction.
                        theCurrentPiuTypeMoDatas.add( new PiuTypeMoData( thePiuTypeMo.getProductNumberOpt( null ),
                                                                         thePiuTypeMo.getProductRevisionOpt( null ),
                                                                         thePiuTypeMo.getNamingAttributeValue()) );
                    }
		} else {
                    Struct theProductData;
                    String theProductNumber;
                    String theProductRevision;

                    while ( theMoIterator.hasMoreElements() ) {
                        thePiuTypeMo = (PiuTypeMoSU_Access)theMoIterator.nextMo();
                        // Without SU_3 the values come from the productData struct, under the same
                        // keys createPiuTypeMO writes, and are normalised by
                        // StringHandler.optimize.
                        theProductData = thePiuTypeMo.getProductData( null );
                        theProductNumber = StringHandler.optimize( (String)theProductData.getValue( "productNumber" ) );
                        theProductRevision = StringHandler.optimize( (String)theProductData.getValue( "productRevision" ) );

                        theCurrentPiuTypeMoDatas.add( new PiuTypeMoData( theProductNumber,
                                                                         theProductRevision,
                                                                         thePiuTypeMo.getNamingAttributeValue()) );
                    }
                }
            }

            if ( Trace.valid( getClass(), 20 ) ) {
                Trace.debug( getClass(), 20,
                             "getAllCurrentPiuTypeMoDatas()",
                             "RETURNS - theCurrentPiuTypeMoDatas: " + theCurrentPiuTypeMoDatas );
            }

        } catch ( MoAccessException mae ) {
            // MoAccessException gets its own message text; every other exception is handled by the
            // next catch.
            Trace.error( this.getClass(),
                         "getAllCurrentPiuTypeMoDatas ()",
                         "Mo access exception caught when collection PiuType MO's data.", mae );

            throw new PiuTypeMO_HandlerException( "getAllCurrentPiuTypeMoDatas ()" + "\n\t" +
                                                  "Mo access exception caught when collection PiuType MO's data." + mae.toString() );

        } catch ( Exception e ) {
            Trace.error( this.getClass(),
                         "getAllCurrentPiuTypeMoDatas ()",
                         "Exception caught when collection PiuType MO's data.", e );

            throw new PiuTypeMO_HandlerException( "getAllCurrentPiuTypeMoDatas ()" + "\n\t" +
                                                  "Exception caught when collection PiuType MO's data." + e.toString() );
        }

        // The vector is returned in repository iteration order. It is empty when no PiuType MOs
        // exist.
        return theCurrentPiuTypeMoDatas;
    }

    /**
     * Builds one PiuTypeMoData for the given MO. The third field comes from
     * getLocalDistinguishedName, whereas getAllCurrentPiuTypeMoDatas fills it from
     * getNamingAttributeValue. Only MoAccessException is caught and wrapped; any other exception
     * reaches the caller unchanged.
     */
    public PiuTypeMoData getPiuTypeData( PiuTypeMoSU_Access aPiuTypeMo ) throws PiuTypeMO_HandlerException
    {
        if ( Trace.valid( getClass(), 20 ) ) {
            Trace.debug( getClass(), 20,
                         "getPiuTypeData ()" );
        }

        try {
            // The version check is made through the ServiceFinder handler on every call.
            if ( ServiceFinder.getPiuTypeMO_HandlerInterface().isSU_VersionSupported( "SU_3" ) ) {
                return new PiuTypeMoData( aPiuTypeMo.getProductNumberOpt( null ),
                                          aPiuTypeMo.getProductRevisionOpt( null ),
                                          aPiuTypeMo.getLocalDistinguishedName() );
            } else {
                // getProductData is called once for the number and again for the revision, each
                // read with a null coordinator.
                String theProductNumber = StringHandler.optimize( (String)aPiuTypeMo.getProductData( null ).getValue( "productNumber" ) );
                String theProductRevision = StringHandler.optimize( (String)aPiuTypeMo.getProductData( null ).getValue( "productRevision" ) );
                String theLDN_Value = aPiuTypeMo.getLocalDistinguishedName();

                return new PiuTypeMoData( theProductNumber, theProductRevision, theLDN_Value );
            }

        } catch ( MoAccessException mae ) {
            // The MO is named in both the trace and the exception message, to identify which
            // PiuType failed.
            Trace.error( this.getClass(), "getPiuTypeData ()", "MoAccessException caught at retreival of PiuType data for PiuTypeMo " + aPiuTypeMo, mae );

            throw new PiuTypeMO_HandlerException( "getPiuTypeData ()" + "\n\t" +
                                                  "MoAccessException caught at retreival of PiuType data for PiuTypeMo " + aPiuTypeMo + "\n\t" +
                                                  "MoAccessException: " + mae.toString() );
        }
    }

    //--------------------------------------------------------------------------
    //  Name:    getPiuTypeMo
    //
    //  Purpose: Returns the installed PiuTypeMo with given data.
    //
    //  Input:   aProductNumber
    //           aProductRevision
    //
    //  Output:  The matching Mo, or null if there is none.
    //--------------------------------------------------------------------------
    public PiuTypeMoSU_Access getPiuTypeMo( String aProductNumber, String aProductRevision ) throws PiuTypeMO_HandlerException
    {
        if ( Trace.valid( getClass(), 20 ) ) {
            Trace.debug( getClass(), 20,
                         "getPiuTypeMo ( String aProductNumber" +
                         ", String aProductRevision )",
                         "aProductNumber: " + aProductNumber + "\n\t" +
                         "aProductRevision: " + aProductRevision );
        }

        // Delegates with installed MOs only and a null coordinator, so the lookup runs outside any
        // transaction.
        return getPiuTypeMo( aProductNumber, aProductRevision, true, null );
    }

    //--------------------------------------------------------------------------
    //  Name:    getPiuTypeMo
    //
    //  Purpose: Returns PiuTypeMo with given data.
    //
    //  Input:   aProductNumber
    //           aProductRevision
    //           anIsInstalled
    //           aCoordinator
    //
    //  Output:  The first Mo matching the full revision, else the short
    //           revision, else the wildcard revision; null if there is none.
    //--------------------------------------------------------------------------
    public PiuTypeMoSU_Access getPiuTypeMo( String aProductNumber, String aProductRevision,
                                      boolean anIsInstalled, Coordinator aCoordinator ) throws PiuTypeMO_HandlerException
    {
        if ( Trace.valid( getClass(), 20 ) ) {
            Trace.debug( getClass(), 20,
                         "getPiuTypeMo(String aProductNumber" +
                         ", String aProductRevision" +
                         ", boolean anIsInstalled" +
                         ", Coordinator aCoordinator)",
                         "aProductNumber: " + aProductNumber + "\n\t" +
                         "aProductRevision: " + aProductRevision + "\n\t" +
                         "anIsInstalled: " + anIsInstalled + "\n\t" +
                         "aCoordinator: " + SuLib.toString( aCoordinator ) );
        }

        // Both MoAccessException and other exceptions are traced with all four arguments and
        // rethrown as PiuTypeMO_HandlerException.
        try {
            // The short revision is null when the full revision is null, empty or ends with '/'.
            // In that case none of the passes below run, and the method returns null.
            String theShortProductRevision = getShortProductRevision( aProductRevision );

            if ( Trace.valid( getClass(), 22 ) ) {
                Trace.debug( getClass(), 22,
                             "getPiuTypeMo(String aProductNumber" +
                             ", String aProductRevision" +
                             ", boolean anIsInstalled" +
                             ", Coordinator aCoordinator)",
                             "theShortProductRevision: " + theShortProductRevision );
            }

            if ( theShortProductRevision != null ) {
                PiuTypeMoSU_Access aPiuTypeMo = null;
                // A null iterator skips every pass and leads to the null return.
                MoIterator theMoIterator = MoRepository.instance().lookupType( "PiuType" );

                if ( theMoIterator != null ) {
                    while ( theMoIterator.hasMoreElements() ) {
                        aPiuTypeMo = (PiuTypeMoSU_Access)theMoIterator.nextMo();

                        if ( Trace.valid( getClass(), 22 ) ) {
                            Trace.debug( getClass(), 22,
                                         "---getPiuTypeMo(String aProductNumber" +
                                         ", String aProductRevision" +
                                         ", boolean anIsInstalled" +
                                         ", Coordinator aCoordinator)",
                                         "thePiuTypeMo: " + aPiuTypeMo + "\n\t" +
                                         "aProductNumber: " + aProductNumber + "\n\t" +
                                         "aProductRevision: " + aProductRevision + "\n\t" +
                                         "isInstalled: " + aPiuTypeMo.getIsInstalled( aCoordinator ) );
                        }

                        // Pass one looks for an MO whose installed flag equals anIsInstalled and
                        // which matches the full revision. The first such MO in iteration order is
                        // returned.
                        if ( ( aPiuTypeMo.getIsInstalled( aCoordinator ) == anIsInstalled ) &&
                             aPiuTypeMo.matchPiuTypeMo( aProductNumber, aProductRevision, aCoordinator ) ) {
                            
                            if ( Trace.valid( getClass(), 22 ) ) {
                                Trace.debug( getClass(), 22,
                                             "getPiuTypeMo(String aProductNumber" +
                                             ", String aProductRevision" +
                                             ", boolean anIsInstalled" +
                                             ", Coordinator aCoordinator)",
                                             "RETURNS - thePiuTypeMo: " + aPiuTypeMo );
                            }
                            return aPiuTypeMo;
                        }
                    }

                    // Pass two runs only when the short revision differs from the full one, since
                    // otherwise it would repeat pass one. The iterator is reset because pass one
                    // used it up.
                    if ( !theShortProductRevision.equals( aProductRevision ) ) {
                        theMoIterator.reset();

                        while ( theMoIterator.hasMoreElements() ) {
                            aPiuTypeMo = (PiuTypeMoSU_Access)theMoIterator.nextMo();

                            // Same installed-flag test as pass one, but matchPiuTypeMo is given
                            // the short revision.
                            if ( ( aPiuTypeMo.getIsInstalled( aCoordinator ) == anIsInstalled ) &&
                                 aPiuTypeMo.matchPiuTypeMo( aProductNumber, theShortProductRevision, aCoordinator ) ) {

                                return aPiuTypeMo;
                            }
                        }
                    }

                    // Pass three resets the iterator again and passes "*" as the revision.
                    // Together the passes give the order of preference: exact revision, then short
                    // revision, then wildcard.
                    theMoIterator.reset();

                    while ( theMoIterator.hasMoreElements() ) {
                        aPiuTypeMo = (PiuTypeMoSU_Access)theMoIterator.nextMo();

                        if ( ( aPiuTypeMo.getIsInstalled( aCoordinator ) == anIsInstalled ) &&
                             aPiuTypeMo.matchPiuTypeMo( aProductNumber, "*", aCoordinator ) ) {

                            return aPiuTypeMo;
                        }
                    }
                }
            }

            if ( Trace.valid( getClass(), 22 ) ) {
                Trace.debug( getClass(), 22,
                             "getPiuTypeMo(String aProductNumber" +
                             ", String aProductRevision" +
                             ", boolean anIsInstalled" +
                             ", Coordinator aCoordinator)",
                             "RETURNS - null" );
            }

            // null means no PiuType MO with the requested installed flag matched any of the three
            // revision forms.
            return null;

        } catch ( MoAccessException mae ) {
            // MoAccessException raised while iterating or matching is logged with the inputs and
            // rethrown as PiuTypeMO_HandlerException.
            Trace.error( getClass(),
                         "getPiuTypeMo(String aProductNumber" +
                         ", String aProductRevision" +
                         ", boolean anIsInstalled" +
                         ", Coordinator aCoordinator)",
                         "aProductNumber: " + aProductNumber + "\n\t" +
                         "aProductRevision: " + aProductRevision + "\n\t" +
                         "anIsInstalled: " + anIsInstalled + "\n\t" +
                         "aCoordinator: " + SuLib.toString( aCoordinator ) + "\n\t" +
                         "MoAccessException caught." + "\n\t" +
                         "MoAccessException data: " + mae.toString(), mae );

            throw new PiuTypeMO_HandlerException( "getPiuTypeMo(String aProductNumber" +
                                                      ", String aProductRevision" +
                                                      ", boolean anIsInstalled" +
                                                      ", Coordinator aCoordinator)" +
                                                      "\n\t" +
                                                      "aProductNumber: " + aProductNumber + "\n\t" +
                                                      "aProductRevision: " + aProductRevision + "\n\t" +
                                                      "anIsInstalled: " + anIsInstalled + "\n\t" +
                                                      "aCoordinator: " + SuLib.toString( aCoordinator ) + "\n\t" +
                                                      "MoAccessException caught." + "\n\t" +
                                                      "MoAccessException data: " + mae.toString() );

        } catch ( Exception e ) {
            Trace.error( getClass(),
                         "getPiuTypeMo(String aProductNumber" +
                         ", String aProductRevision" +
                         ", boolean anIsInstalled" +
                         ", Coordinator aCoordinator)",
                         "aProductNumber: " + aProductNumber + "\n\t" +
                         "aProductRevision: " + aProductRevision + "\n\t" +
                         "anIsInstalled: " + anIsInstalled + "\n\t" +
                         "aCoordinator: " + SuLib.toString( aCoordinator ) + "\n\t" +
                         "Exception caught." + "\n\t" +
                         "Exception data: " + e.toString(), e );

            throw new PiuTypeMO_HandlerException( "getPiuTypeMo(String aProductNumber" +
                                                      ", String aProductRevision" +
                                                      ", boolean anIsInstalled" +
                                                      ", Coordinator aCoordinator)" +
                                                      "\n\t" +
                                                      "aProductNumber: " + aProductNumber + "\n\t" +
                                                      "aProductRevision: " + aProductRevision + "\n\t" +
                                                      "anIsInstalled: " + anIsInstalled + "\n\t" +
                                                      "aCoordinator: " + SuLib.toString( aCoordinator ) + "\n\t" +
                                                      "Exception caught." + "\n\t" +
                                                      "Exception data: " + e.toString() );
        }
    }

    public PiuTypeInformations getPiuTypeInformations()  throws PiuTypeMO_HandlerException
    {
        if ( Trace.valid( getClass(), 20 ) ) {
            Trace.debug( getClass(), 20,
                         "getPiuTypeInformations()" );
        }

        try {
            // The MOs are gathered into a separate list first, and the loops below read from that
            // list.
            Collection thePiuTypeMos = getAllPiuTypeMOs();
            Iterator theIterator = thePiuTypeMos.iterator();

            PiuTypeMoSU_Access aPiuTypeMo = null;
            PiuTypeInformations thePiuTypeInformations = new PiuTypeInformations();

            // The choice between optional getters and optimized product getters is made once, then
            // used for every MO.
            if ( ServiceFinder.getPiuTypeMO_HandlerInterface().isSU_VersionSupported( "SU_3" ) ) {
                while ( theIterator.hasNext() ) {
                    aPiuTypeMo = (PiuTypeMoSU_Access)theIterator.next();
                    // Each entry maps the MO to its product number and revision, read with a null
                    // coordinator.
                    thePiuTypeInformations.put( aPiuTypeMo, aPiuTypeMo.getProductNumberOpt( null ), aPiuTypeMo.getProductRevisionOpt( null ) );
                }
            } else {
                while ( theIterator.hasNext() ) {
                    aPiuTypeMo = (PiuTypeMoSU_Access)theIterator.next();
                    // Without SU_3 the number and revision come from getProductNumber and
                    // getProductRevision and are normalised with StringHandler.optimize.
                    thePiuTypeInformations.put( aPiuTypeMo, StringHandler.optimize( aPiuTypeMo.getProductNumber( null ) ), StringHandler.optimize( aPiuTypeMo.getProductRevision( null ) ) );
                }
            }

            if ( Trace.valid( getClass(), 20 ) ) {
                Trace.debug( getClass(), 20,
                             "getPiuTypeInformations()",
                             "RETURNS - thePiuTypeInformations: " + thePiuTypeInformations );
            }

            return thePiuTypeInformations;

        } catch ( Throwable t ) {
            // Any Throwable, whether from the lookup, the version check or the getters, is
            // reported as a PiuTypeMO_HandlerException.
            Trace.error( getClass(), "getProductNumberAndRevisions()", "Throwable caught" , t );
            throw new PiuTypeMO_HandlerException( t.toString() );
        }
    }

    //--------------------------------------------------------------------------
    //  Name:    setIsInstalledInAllNotMatchingPiuTypeMOs
    //
    //  Purpose: Sets the attribute 'isInstalled' for all not matching PiuType MO's.
    //
    //
    //  Input:   aProductNumbersAndRevisions
    //           anIsInstalled
    //
    //  Output:  none
    //
    //  Leave:   -
    //
    //  Details: Sets the attribute 'isInstalled' for all not matching PiuType MO's.
    //           The matching is done with the given parameter.
    //
    //--------------------------------------------------------------------------
    public void setIsInstalledInAllNotMatchingPiuTypeMOs( ProductNumbersAndRevisions aProductNumbersAndRevisions,
                                                          boolean                    anIsInstalled )
                                                        throws PiuTypeMO_HandlerException
    {
        if ( Trace.valid( getClass(), 20 ) ) {
            Trace.debug( getClass(), 20,
                         "setIsInstalledInAllNotMatchingPiuTypeMOs(ProductNumbersAndRevisions aProductNumbersAndRevisions" +
                         ", boolean anIsInstalled)",
                         "aProductNumbersAndRevisions: " + aProductNumbersAndRevisions + "\n\t" +
                         "anIsInstalled: " + anIsInstalled );
        }

        try {
            // The MOs are selected by exact number and revision absence from the set. The flag is
            // then written to all of them in one transaction, or in none when the list is empty.
            Vector theNotMatchingPiuTypeMos = getNotMatchingPiuTypeMos( aProductNumbersAndRevisions );

            setIsInstalledInPiuTypeMos ( theNotMatchingPiuTypeMos, anIsInstalled );

        } catch ( PiuTypeMO_HandlerException e ) {
            Trace.error( this.getClass(),
                         "setIsInstalledInAllNotMatchingPiuTypeMOs(ProductNumbersAndRevisions aProductNumbersAndRevisions" +
                         ", boolean anIsInstalled)",
                         "PiuTypeMO_HandlerException caught at setting of isInstalled in all NOT matching PiuType MO's" +
                         ", \n\taProductNumbersAndRevisions: " + aProductNumbersAndRevisions +
                         "\n\t" +
                         "anIsInstalled: " + anIsInstalled, e );
            // A handler exception from either step is traced and rethrown unchanged.
            throw e;

        } catch ( Exception e ) {
            Trace.error( this.getClass(),
                         "setIsInstalledInAllNotMatchingPiuTypeMOs(ProductNumbersAndRevisions aProductNumbersAndRevisions" +
                         ", boolean anIsInstalled)",
                         "Exception caught at setting of isInstalled in all NOT matching PiuType MO's" +
                         ", \n\taProductNumbersAndRevisions: " + aProductNumbersAndRevisions +
                         "\n\t" +
                         "anIsInstalled: " + anIsInstalled, e );

            throw new PiuTypeMO_HandlerException( "setIsInstalledInAllNotMatchingPiuTypeMOs(ProductNumbersAndRevisions aProductNumbersAndRevisions" +
                                                  ", boolean anIsInstalled)" +
                                                  "\n\taProductNumbersAndRevisions: " + aProductNumbersAndRevisions + "\n\t" + "anIsInstalled: " + anIsInstalled +
                                                  "\n\t" +
                                                  "Exception caught at setting of isInstalled in all NOT matching PiuType MO's: " + e.toString() );
        }
    }

    //--------------------------------------------------------------------------
    //  Name:    setIsInstalledInAllPiuTypeMOs
    //
    //  Purpose: Set isInstalled for all PiuTypeMOs to true.
    //
    //
    //  Input:   none
    //
    //  Output:  none
    //
    //  Leave:   -
    //
    //  Details: Sets the attribute isInstalled to true in all PiuType MO's.
    //
    //--------------------------------------------------------------------------
    public void setIsInstalledInAllPiuTypeMOs() throws PiuTypeMO_HandlerException
    {
        if ( Trace.valid( getClass(), 20 ) ) {
            Trace.debug( getClass(), 20,
                         "setIsInstalledInAllPiuTypeMOs ()" );
        }

        // theControl is kept outside the try so each catch branch can roll back what was already
        // set.
        Control theControl = null;
        Coordinator theCoordinator = null;

        try {
            // Create transaction
            theControl = TransactionServiceImpl.instance().getTransactionFactory().create( 3600 );
            // One coordinator covers the isInstalled update of every PiuType MO.
            theCoordinator = theControl.getCoordinator();

            PiuTypeMoSU_Access aPiuTypeMo = null;
            // A null iterator is handled like an empty repository: the commit runs with no
            // changes.
            MoIterator theMoIterator = MoRepository.instance().lookupType( "PiuType" );

            if ( theMoIterator != null ) {

                // Loop all PiuTypeMo's.
                while ( theMoIterator.hasMoreElements() ) {
                    aPiuTypeMo = (PiuTypeMoSU_Access)theMoIterator.nextMo();

                    if ( Trace.valid( getClass(), 22 ) ) {
                        Trace.debug( getClass(), 22,
                                     "setIsInstalledInAllPiuTypeMOs ()",
                                     "Setting attribute 'isInstalled' to true" +
                                     " in PiuType MO '" + aPiuTypeMo + "'." );
                    }

                    // The flag is set to true on every PiuType MO regardless of product data. The
                    // changes take effect only at the commit below.
                    aPiuTypeMo.setIsInstalled( true, theCoordinator );
                }
            }

            // A single commit applies all flags. Any earlier failure rolls them all back.
            theControl.getTerminator().commit();

        } catch ( TransactionRolledBackException e ) {
            // The four catch branches run the same rollback and differ only in their message text.
            // Their order matters, because the final Exception branch would otherwise catch the
            // specific types first.
            Trace.error( this.getClass(),
                         "setIsInstalledInAllPiuTypeMOs ()",
                         "TransactionRolledBackException caught at deletion of all existing PiuType MO's.", e );

            try {

                if ( theControl != null ) {
                    theControl.getTerminator().rollback();
                }

            } catch ( Exception e2 ) {
                ; // A failing rollback is ignored
            }

            throw new PiuTypeMO_HandlerException( "setIsInstalledInAllPiuTypeMOs ()" +
                                                  "\n\t" +
                                                  "TransactionRolledBackException caught at deletion of all existing PiuType MO's." + "\n\t" +
                                                  "TransactionRolledBackException: " + e.toString() );
        } catch ( InactiveTransactionException e ) {
            // A transaction that is no longer active is reported separately; a rollback is still
            // attempted and its failure ignored.
            Trace.error( this.getClass(),
                         "setIsInstalledInAllPiuTypeMOs ()",
                         "InactiveTransactionException caught at deletion of all existing PiuType MO's.", e );

            try {

                if ( theControl != null ) {
                    theControl.getTerminator().rollback();
                }

            } catch ( Exception e2 ) {
                ; // A failing rollback is ignored
            }

            throw new PiuTypeMO_HandlerException( "setIsInstalledInAllPiuTypeMOs ()" +
                                                  "\n\t" +
                                                  "InactiveTransactionException caught at deletion of all existing PiuType MO's." + "\n\t" +
                                                  "InactiveTransactionException: " + e.toString() );

        } catch ( MoAccessException e ) {
            // MoAccessException from the iterator or from setIsInstalled rolls back all flags
            // changed so far.
            Trace.error( this.getClass(),
                         "setIsInstalledInAllPiuTypeMOs ()",
                         "MoAccessException caught at deletion of all existing PiuType MO's.", e );

            try {

                if ( theControl != null ) {
                    theControl.getTerminator().rollback();
                }

            } catch ( Exception e2 ) {
                ; // A failing rollback is ignored
            }

            throw new PiuTypeMO_HandlerException( "setIsInstalledInAllPiuTypeMOs ()" +
                                                  "\n\t" +
                                                  "MoAccessException caught at deletion of all existing PiuType MO's." + "\n\t" +
                                                  "MoAccessException: " + e.toString() );

        } catch ( Exception e ) {
            // Any remaining exception, for example a ClassCastException on an MO of an unexpected
            // type, is handled the same way.
            Trace.error( this.getClass(),
                         "setIsInstalledInAllPiuTypeMOs ()",
                         "Exception caught at deletion of all existing PiuType MO's.", e );

            try {

                if ( theControl != null ) {
                    theControl.getTerminator().rollback();
                }

            } catch ( Exception e2 ) {
                ; // A failing rollback is ignored
            }

            throw new PiuTypeMO_HandlerException( "setIsInstalledInAllPiuTypeMOs ()" +
                                                  "\n\t" +
                                                  "Exception caught at deletion of all existing PiuType MO's." + "\n\t" +
                                                  "Exception: " + e.toString() );
        }
    }

    //--------------------------------------------------------------------------
    //  Name:    setIsInstalledInPiuTypes
    //
    //  Purpose: Sets the attribute 'isInstalled' for specified PiuType MO's.
    //
    //  Input:   aProductNumbersAndRevisions
    //           anIsInstalled
    //
    //  Output:  none
    //
    //  Leave:   -
    //
    //  Details: Sets the attribute 'isInstalled' for PiuType MO's defined by the
    //          supplied product number and revision values.
    //
    //--------------------------------------------------------------------------
    public void setIsInstalledInPiuTypes( ProductNumbersAndRevisions aProductNumbersAndRevisions,
                                          boolean                    anIsInstalled )
                                        throws PiuTypeMO_HandlerException
    {
        if ( Trace.valid( getClass(), 20 ) ) {
            Trace.debug( getClass(), 20,
                         "setIsInstalledInPiuTypes(ProductNumbersAndRevisions aProductNumbersAndRevisions" +
                         ", boolean anIsInstalled)",
                         "aProductNumbersAndRevisions: " + aProductNumbersAndRevisions + "\n\t" +
                         "anIsInstalled: " + anIsInstalled );
        }

        // The variable is declared outside the try so the error message can show which MOs were
        // selected before the failure.
        Vector theMatchingPiuTypeMOs = null;

        try {
            // Selection uses the exact contains check of ProductNumbersAndRevisions, not the
            // any-revision rule used in extractNotReplacedPiuTypes.
            theMatchingPiuTypeMOs = getMatchingPiuTypeMos( aProductNumbersAndRevisions );
            // The selected MOs are updated in one transaction, which is committed inside the
            // helper.
            setIsInstalledInPiuTypeMos( theMatchingPiuTypeMOs, anIsInstalled );

        } catch ( Exception e ) {
            // Every exception, including the helpers' own PiuTypeMO_HandlerException, is wrapped
            // again here with this method's inputs.
            Trace.error( getClass(),
                         "setIsInstalledInPiuTypes(ProductNumbersAndRevisions aProductNumbersAndRevisions" +
                         ", boolean anIsInstalled)",
                         "Exception caught.\n\t" +
                         "aProductNumbersAndRevisions: " + aProductNumbersAndRevisions + "\n\t" +
                         "anIsInstalled: " + anIsInstalled + "\n\t" +
                         "theMatchingPiuTypeMOs: " + theMatchingPiuTypeMOs + "Exception: " + e.toString(), e );

            throw new PiuTypeMO_HandlerException( "setIsInstalledInPiuTypes(ProductNumbersAndRevisions aProductNumbersAndRevisions" +
                                                  ", boolean anIsInstalled)" +
                                                  "\n\t" +
                                                  "Exception caught.\n\t" +
                                                  "aProductNumbersAndRevisions: " + aProductNumbersAndRevisions + "\n\t" +
                                                  "anIsInstalled: " + anIsInstalled + "\n\t" +
                                                  "theMatchingPiuTypeMOs: " + theMatchingPiuTypeMOs + "Exception: " + e.toString() );
        }
    }

    //--------------------------------------------------------------------------
    //  Name:    updateAttributesInPiuType
    //
    //  Purpose: Set attributes for PIU type.
    //
    //
    //  Input:   aProductNumberAndRevision
    //           aPiuRole
    //           aDefAllowedSeqRestarts
    //
    //  Output:  none
    //
    //  Required:
    //
    //  Leave:
    //
    //  Details: Upgrades the specified attributes (piu role and default allowed 
    //  			sequence restarts). 
    //
    //--------------------------------------------------------------------------
    public void updateAttributesInPiuType( ProductNumberAndRevision aProductNumberAndRevision, String aPiuRole, String aDefAllowedSeqRestarts )
                                        throws PiuTypeMO_HandlerException
    {
        // The signature text is kept in a local so that the trace and the exception message use
        // the same wording.
        String METHOD_SIGNATURE =
            "updateAttributesInPiuType(ProductNumberAndRevision aProductNumberAndRevision" +
            ", String aPiuRole" +
            ", String aDefAllowedSeqRestarts)";
        
        if ( Trace.valid( getClass(), 20 ) ) {
            Trace.debug( getClass(), 20,
                         METHOD_SIGNATURE,
                         "aProductNumberAndRevision: " + aProductNumberAndRevision + "\n\t" +
                         "aPiuRole: " + aPiuRole + "\n\t" +
                         "aDefAllowedSeqRestarts: " + aDefAllowedSeqRestarts );
        }

        // theControl stays null until a transaction is really needed. The rollback calls in the
        // catches then receive null if the failure happened before any transaction was created.
        Control theControl = null;
        Coordinator theCoordinator = null;
        
        try {
            // Only installed MOs are looked up. When none matches, thePiuTypeMO is null, the next
            // line throws NullPointerException, and the Throwable catch turns it into a
            // PiuTypeMO_HandlerException.
            PiuTypeMoSU_Access thePiuTypeMO = getPiuTypeMo( aProductNumberAndRevision.productNumber
                                                          , aProductNumberAndRevision.revision );
 
            // theCoordinator is still null here, so the current role is read outside any
            // transaction.
            int theCurrentRole = thePiuTypeMO.getRole( theCoordinator );
            // The new role is derived from the text by getPiuRoleAsInt: "mp" gives 1, "bp" gives
            // 2, "cmxb" gives 4, and anything else, including null, gives 3.
            int theNewRole = getPiuRoleAsInt( aPiuRole );
            
            // Only a change to role 4 is written. Example: current role 3 with "cmxb" writes 4;
            // current role 3 with "mp" computes 1 but writes nothing; current role 4 with "cmxb"
            // writes nothing.
            if (    ( theNewRole != theCurrentRole )
                 && ( theNewRole == 4 ) ) {

                // Create transaction for the role update.
                theControl = Transaction.create();
                theCoordinator = Transaction.getCoordinator( theControl );

                // The role update and the restart update below share the transaction created just
                // above.
                thePiuTypeMO.setRoleForUpgrade( theNewRole, theCoordinator );            
            }


            // When no role update was needed, the transaction for the restart setting is created
            // here, so exactly one transaction is used either way.
            if ( theControl == null ) {
                // Create transaction, only if it has not already been created above. 
                theControl = Transaction.create();
                theCoordinator = Transaction.getCoordinator( theControl );
            }

            // Get the int value of the defAllowedSeqRestarts String
            int defAllowedSeqRestartsAsInt = getDefAllowedSeqRestartsAsInt ( aDefAllowedSeqRestarts );

            // Sets the attribute
            thePiuTypeMO.setDefAllowedSeqRestartsForUpgrade( defAllowedSeqRestartsAsInt, theCoordinator ); 

            // A single commit covers the role and the restart setting together.
            Transaction.commit( theControl );

        } catch ( PiuTypeMO_HandlerException pmhe ) {
            // Handler exceptions get the same rollback as other failures but are rethrown
            // unchanged, without the extra trace.
            Transaction.rollback( theControl );
            throw pmhe;

        } catch ( Throwable t ) {
            Trace.error( getClass(),
                         METHOD_SIGNATURE,
                         "Throwable caught.\n\t" +
                         "aProductNumberAndRevision: " + aProductNumberAndRevision + "\n\t" +
                         "aPiuRole: " + aPiuRole + "\n\t" +
                         "aDefAllowedSeqRestarts: " + aDefAllowedSeqRestarts,
                         t 
                       );

            // For any other Throwable the rollback runs before the wrapping exception is built.
            Transaction.rollback( theControl );
            
            throw new PiuTypeMO_HandlerException( "Class name: " + getClass().getName() +
                                                  "\n\t" +
                                                  METHOD_SIGNATURE +
                                                  "\n\t" +
                                                  "Throwable caught." +
                                                  "\n\t" +
                                                  "aProductNumberAndRevision: " + aProductNumberAndRevision + "\n\t" +
                                                  "aPiuRole: " + aPiuRole + "\n\t" +
                                                  "aDefAllowedSeqRestarts: " + aDefAllowedSeqRestarts + "\n\t" +
                                                  "Original Throwable: " + t
                                               );
        }
    }
 

    //--------------------------------------------------------------------------
    //  Name:    updateAttributesInPiuType
    //
    //  Purpose: Set attributes for PIU type.
    //
    //
    //  Input:   aProductNumberAndRevision
    //           aPiuTypeProxyInterface
    //           aTransformProxyInterface
    //           aCoordinator
    //
    //  Output:  none
    //
    //  Required:
    //
    //  Leave:
    //
    //  Details: Upgrades the specified attributes (piu role and default allowed 
    //  			sequence restarts). 
    //
    //--------------------------------------------------------------------------
    public void updateAttributesInPiuType( ProductNumberAndRevision aProductNumberAndRevision, 
                                           PiuTypeProxyInterface aPiuTypeProxyInterface,
                                           TransformProxyInterface aTransformProxyInterface, 
                                           Coordinator aCoordinator )
                                        throws PiuTypeMO_HandlerException
    {
        if ( Trace.valid( getClass(), 20 ) ) {
            Trace.debug( getClass(), 20,
                         "updateAttributesInPiuType(ProductNumberAndRevision aProductNumberAndRevision" +
                         ", PiuTypeProxyInterface aPiuTypeProxyInterface" +
                         ", TransformProxyInterface aTransformProxyInterface" +
                         ", Coordinator aCoordinator)",
                         "aProductNumberAndRevision: " + aProductNumberAndRevision + "\n\t" +
                         "aPiuTypeProxyInterface: " + aPiuTypeProxyInterface + "\n\t" +
                         "aTransformProxyInterface: " + aTransformProxyInterface + "\n\t" +
                         "aCoordinator: " + SuLib.toString( aCoordinator ) );
        }

        try {
            // The default role is read from the proxy before the MO lookup, so a failure in the
            // proxy stops the method before any MO is read.
            DefaultPiuRoleValue theDefaultPiuRole = aPiuTypeProxyInterface.getDefaultPiuRoleValue();

            // Installed MOs only. A missing MO leads to NullPointerException on the next line,
            // which is wrapped as PiuTypeMO_HandlerException.
            PiuTypeMoSU_Access thePiuTypeMO = getPiuTypeMo( aProductNumberAndRevision.productNumber
                                                          , aProductNumberAndRevision.revision );

            // The current role is read within the caller's transaction.
            int theCurrentRole = thePiuTypeMO.getRole( aCoordinator );

            // The difference is tested on the untransformed proxy role. If the current role
            // already equals the GP value, nothing is written, even when SU_2 is not supported.
            if ( theCurrentRole != theDefaultPiuRole.getValue() ) {

                // The GP transformation is the same as in the proxy-based createPiuTypeMO: GP is
                // replaced only when the factory lacks "SU_2".
                if ( theDefaultPiuRole.getValue() == DefaultPiuRoleValue.GP.getValue() && !isSU_VersionSupported( "SU_2" ) ) {
                    // The gp role is transformed when SU_2 is not supported.
                    theDefaultPiuRole = aPiuTypeProxyInterface.getTransformedDefaultPiuRole( aTransformProxyInterface );
                }
                // The role is written within the caller's transaction and is not committed here.
                thePiuTypeMO.setRoleForUpgrade( theDefaultPiuRole.getValue(), aCoordinator );

            }

            // Get the int value of the defAllowedSeqRestarts String

            int defAllowedSeqRestartsAsInt = getDefAllowedSeqRestartsAsInt ( aPiuTypeProxyInterface.getDefAllowedSeqRestarts() );

            // Sets the attribute
            thePiuTypeMO.setDefAllowedSeqRestartsForUpgrade( defAllowedSeqRestartsAsInt, aCoordinator );
        } catch ( PiuTypeMO_HandlerException e ) {
            // Handler exceptions pass through unchanged; any other Throwable is traced and wrapped
            // below.
            throw e;

        } catch ( Throwable t ) {
            Trace.error( getClass(),
                         "updateAttributesInPiuType(ProductNumberAndRevision aProductNumberAndRevision" +
                         ", PiuTypeProxyInterface aPiuTypeProxyInterface" +
                         ", TransformProxyInterface aTransformProxyInterface" +
                         ", Coordinator aCoordinator)",
                         "Throwable caught." +
                         "aProductNumberAndRevision: " + aProductNumberAndRevision + "\n\t" +
                         "aPiuTypeProxyInterface: " + aPiuTypeProxyInterface + "\n\t" +
                         "aTransformProxyInterface: " + aTransformProxyInterface + "\n\t" +
                         "aCoordinator: " + SuLib.toString( aCoordinator ), t );
            throw new PiuTypeMO_HandlerException( t.toString() );
        }
    }

    //--------------------------------------------------------------------------
    //  Name:    verifyThatProductNumberAndRevisionIsAllowed
    //
    //  Purpose: Verifies that the PiuTypeMo does not already exist, with the
    //           supplied product number and revision data.
    //
    //
    //  Input:   aProductNumber
    //           aProductRevision
    //
    //  Output:  none
    //
    //  Leave:   -
    //
    //  Details: The purpose of this method is to verify that a new PiuTypeMo
    //           does not clash with an existing PiuTypeMo, for product number
    //           and revision.
    //
    //           A ProductNumberAndRevisionNotAllowedException is thrown in case
    //           a corresponding PiuTypeMo already exists.
    //--------------------------------------------------------------------------
    public void verifyThatProductNumberAndRevisionIsAllowed( String aProductNumber, String aProductRevision )
                                                          throws MoAccessException
    {
        if ( Trace.valid( getClass(), 20 ) ) {
            Trace.debug( getClass(), 20,
                         "verifyThatProductNumberAndRevisionIsAllowed(String aProductNumber, String aProductRevision)",
                         "aProductNumber: " + aProductNumber + "\n\t" +
                         "aProductRevision: " + aProductRevision );
        }

        try {
            // A null iterator means no PiuType MOs exist, so every number and revision is allowed
            // and the method returns normally.
            MoIterator theMoIterator = MoRepository.instance().lookupType( "PiuType" );

            if ( theMoIterator != null ) {
                //Get data to compare to.
                String theRequestedProductNumber = StringHandler.removeWhiteSpaces( aProductNumber );
                // Whitespace is removed from the requested number and revision, but not from the
                // values read from existing MOs.
                String theRequestedProductRevision = StringHandler.removeWhiteSpaces( aProductRevision );

                String theExistingProductNumber = null;
                String theExistingProductRevision = null;

                PiuTypeMoSU_Access thePiuTypeMo = null;

                // The loop stops at the first existing MO that conflicts, by throwing from inside
                // it.
                while ( theMoIterator.hasMoreElements() ) {
                    thePiuTypeMo = (PiuTypeMoSU_Access)theMoIterator.nextMo();

		    // The SU_3 check runs again for each MO through the ServiceFinder handler, choosing
		    // between the optional getters and the optimized getters.
		    if ( ServiceFinder.getPiuTypeMO_HandlerInterface().isSU_VersionSupported( "SU_3" ) ) {
                         theExistingProductNumber = thePiuTypeMo.getProductNumberOpt( null );
		         theExistingProductRevision = thePiuTypeMo.getProductRevisionOpt( null );
		    } else {
                         theExistingProductNumber =  StringHandler.optimize( thePiuTypeMo.getProductNumber( null ) );
                         theExistingProductRevision =  StringHandler.optimize( thePiuTypeMo.getProductRevision( null ) );
                    }

                    // Numbers are compared ignoring case. Only MOs with the same product number
                    // can conflict.
                    if ( theExistingProductNumber.equalsIgnoreCase( theRequestedProductNumber ) ) {

                        // First conflict rule: the same revision, ignoring case. Example: existing
                        // N/r1a and requested "N"/"R1A" are rejected.
                        if ( theExistingProductRevision.equalsIgnoreCase( theRequestedProductRevision ) ) {

                            if ( Trace.valid( getClass(), 22 ) ) {
                                Trace.debug( getClass(), 22,
                                             "verifyThatProductNumberAndRevisionIsAllowed(String aProductNumber, String aProductRevision)",
                                             "PiuType MO containing the requested product number and revision already exists," +
                                             "\n\t" +
                                             "existing product number: " + theExistingProductNumber +
                                             "\n\t" +
                                             "existing product revision: " + theExistingProductRevision );
                            }

                            // The exception names the PiuType type and carries both the requested
                            // values and the existing ones.
                            throw new ProductNumberAndRevisionNotAllowedException( "PiuType",
                                                                                   "verifyThatProductNumberAndRevisionIsAllowed(String aProductNumber, String aProductRevision)" +
                                                                                   "\n\t" +
                                                                                   "PiuType MO containing the requested product number and revision already exists," +
                                                                                   "\n\t" +
                                                                                   "requested product number: " + aProductNumber +
                                                                                   "\n\t" +
                                                                                   "requested product revision: " + aProductRevision +
                                                                                   "\n\t" +
                                                                                   "existing product number: " + theExistingProductNumber +
                                                                                   "\n\t" +
                                                                                   "existing product revision: " + theExistingProductRevision );
                        }
                        else if ( aProductRevision.equals( "*" ) ) {

                            if ( Trace.valid( getClass(), 22 ) ) {
                                Trace.debug( getClass(), 22,
                                             "verifyThatProductNumberAndRevisionIsAllowed(String aProductNumber, String aProductRevision)",
                                             "PiuType MO containing the requested product number and a specific revision already exists," +
                                             "\n\t" +
                                             "creation of PiuType MO containing wildcard revision is not allowed in this case." +
                                             "\n\t" +
                                             "existing product number: " + theExistingProductNumber +
                                             "\n\t" +
                                             "existing product revision: " + theExistingProductRevision );
                            }

                            throw new ProductNumberAndRevisionNotAllowedException( "PiuType",
                                                                                   "verifyThatProductNumberAndRevisionIsAllowed(String aProductNumber, String aProductRevision)" +
                                                                                   "\n\t" +
                                                                                   "PiuType MO containing the requested product number and a specific revision already exists." +
                                                                                   "\n\t" +
                                                                                   "creation of PiuType MO containing wildcard revision is not allowed in this case." +
                                                                                   "\n\t" +
                                                                                   "requested product number: " + aProductNumber +
                                                                                   "\n\t" +
                                                                                   "requested product revision: " + aProductRevision +
                                                                                   "\n\t" +
                                                                                   "existing product number: " + theExistingProductNumber +
                                                                                   "\n\t" +
                                                                                   "existing product revision: " + theExistingProductRevision );
                        }
                        else if ( theExistingProductRevision.equals( "*" ) ) {

                            if ( Trace.valid( getClass(), 22 ) ) {
                                Trace.debug( getClass(), 22,
                                             "verifyThatProductNumberAndRevisionIsAllowed(String aProductNumber, String aProductRevision)",
                                             "PiuType MO containing the requested product number and wildcard revision already exists," +
                                             "\n\t" +
                                             "creation of PiuType MO containing specific revision is not allowed in this case." +
                                             "\n\t" +
                                             "existing product number: " + theExistingProductNumber +
                                             "\n\t" +
                                             "existing product revision: " + theExistingProductRevision );
                            }

                            throw new ProductNumberAndRevisionNotAllowedException( "PiuType",
                                                                                   "verifyThatProductNumberAndRevisionIsAllowed(String aProductNumber, String aProductRevision)" +
                                                                                   "\n\t" +
                                                                                   "PiuType MO containing the requested product number and wildcard revision already exists." +
                                                                                   "\n\t" +
                                                                                   "creation of PiuType MO containing specific revision is not allowed in this case." +
                                                                                   "\n\t" +
                                                                                   "requested product number: " + aProductNumber +
                                                                                   "\n\t" +
                                                                                   "requested product revision: " + aProductRevision +
                                                                                   "\n\t" +
                                                                                   "existing product number: " + theExistingProductNumber +
                                                                                   "\n\t" +
                                                                                   "existing product revision: " + theExistingProductRevision );
                        }
                    }
                }
            }

        } catch ( ProductNumberAndRevisionNotAllowedException pnraea ) {
            // Rethrown unchanged so the caller receives the specific not-allowed exception rather
            // than a wrapped one.
            throw pnraea;

        } catch ( Exception e ) {
            Trace.error( this.getClass(),
                         "verifyThatProductNumberAndRevisionIsAllowed(String aProductNumber, String aProductRevision)",
                         "Exception caught." +
                         "\n\t" +
                         "aProductNumber: " + aProductNumber +
                         "\n\t" +
                         "aProductRevision: " + aProductRevision +
                         "Exception: " + e.toString(), e );

            // Any other failure while reading MOs is wrapped as PiuTypeMO_HandlerException.
            throw new PiuTypeMO_HandlerException( "verifyThatProductNumberAndRevisionIsAllowed(String aProductNumber, String aProductRevision)" +
                                                  "Exception caught." +
                                                  "\n\t" +
                                                  "aProductNumber: " + aProductNumber +
                                                  "\n\t" +
                                                  "aProductRevision: " + aProductRevision +
                                                  "Exception: " + e.toString() );
        }
    }

    //--------------------------------------------------------------------------
    // Private methods.
    //--------------------------------------------------------------------------


    //--------------------------------------------------------------------------
    // Name   : calculateLDN_Value
    // Purpose: Calculate the value that the LDN will get
    // Input  : aProductNumber   : String
    //          aProductRevision : String
    //          aProductName     : String
    //          aPiuTypeMosData  : Vector
    // Output : The String which will be used as PiuTypeMO's LDN value.
    // Details: The method removes all white spaces from the specified
    //          product number and revision.
    //          The vector parameter contains all previous MO's. The vector is
    //          searched for specified product number and revision. If this is
    //          found then it is an UPU so the old unique value should be used.
    //          If this is a new program module then the new naming attribute
    //          value of the LDN which has the value product number concatenated
    //          with '_' and product revision is returned.
    //--------------------------------------------------------------------------
    private String calculateLDN_Value ( String aProductNumber, String aProductRevision,
                                        String aProductName,
                                        Vector aPiuTypeMosData ) throws PiuTypeMO_HandlerException
    {
        if ( Trace.valid( getClass(), 20 ) ) {
            Trace.debug( getClass(), 20,
                         "calculateLDN_Value ( String aProductNumber" +
                         ", String aProductRevision" +
                         ", String aProductName" +
                         ", vector aPiuTypeMosData )",
                         "aProductNumber: " + aProductNumber + "\n\t" +
                         "aProductRevision: " + aProductRevision + "\n\t" +
                         "aProductName: " + aProductName + "\n\t" +
                         "aPiuTypeMosData: " + aPiuTypeMosData );
        }

        // Returns the ldnValue of the first matching previous MO, or otherwise number_revision
        // with whitespace removed.
        String theLDN_Value = null;

        try {

            // A null list skips the search, so the result is the generated number_revision value.
            if ( aPiuTypeMosData != null ) {
                Enumeration theEnumeration = aPiuTypeMosData.elements();

                PiuTypeMoData theCurrentPiuTypeMoData = null;

                String theCurrentUPU_NumberAndRevision = null;

                //
                // Loop all previous MO's.
                //
                while ( theEnumeration.hasMoreElements() ) {
                    // Elements must be PiuTypeMoData. Another type throws ClassCastException,
                    // which is wrapped below.
                    theCurrentPiuTypeMoData = (PiuTypeMoData)theEnumeration.nextElement();

                    //
                    // Save the UPU number and revision.
                    //
                    theCurrentUPU_NumberAndRevision = theCurrentPiuTypeMoData.productNumber + theCurrentPiuTypeMoData.productRevision;

                    //
                    // Compare with the programModuleDefinition (for the current LDN).
                    //
                    if ( StringHandler.removeWhiteSpaces( aProductNumber + aProductRevision ).equalsIgnoreCase(
                            StringHandler.removeWhiteSpaces( theCurrentUPU_NumberAndRevision ) ) ) {

                        // Example: requested number "ABC 12" and revision "R1A" become "ABC12R1A".
                        // A previous entry with number "abc12" and revision "r1a" gives
                        // "abc12r1a", which is equal when case is ignored, so that entry's stored
                        // ldnValue is returned unchanged.
                        return theCurrentPiuTypeMoData.ldnValue;
                    }
                }
            }

            // The separator "_" is placed between number and revision before whitespace removal.
            // Example: "ABC 12" with "R1A" gives "ABC12_R1A".
            theLDN_Value = StringHandler.removeWhiteSpaces( aProductNumber +
                                                            "_" +
                                                            aProductRevision );

        } catch ( Exception e ) {
            Trace.error( this.getClass(),
                         "calculateLDN_Value ( String aProductNumber" +
                         ", String aProductRevision" +
                         ", String aProductName" +
                         ", vector aPiuTypeMosData )",
                         "Exception caught.\n\t" +
                         "aProductNumber: " + aProductNumber + "\n\t" +
                         "aProductRevision: " + aProductRevision + "\n\t" +
                         "aProductName: " + aProductName + "\n\t" +
                         "aPiuTypeMosData: " + aPiuTypeMosData +
                         "Exception: " + e.toString(), e );

            throw new PiuTypeMO_HandlerException( "calculateLDN_Value ( String aProductNumber" +
                                                  ", String aProductRevision" +
                                                  ", String aProductName" +
                                                  ", vector aPiuTypeMosData )" +
                                                  "Exception caught.\n\t" +
                                                  "aProductNumber: " + aProductNumber + "\n\t" +
                                                  "aProductRevision: " + aProductRevision + "\n\t" +
                                                  "aProductName: " + aProductName + "\n\t" +
                                                  "aPiuTypeMosData: " + aPiuTypeMosData +
                                                  "Exception: " + e.toString() );
        }

        // Reached only when no previous entry matched; returns the generated value.
        return theLDN_Value;
    }


    //--------------------------------------------------------------------------
    //  Name:    deletePiuTypeMos
    //
    //  Purpose: Delete the specified PiuType MO's.
    //
    //  Input:   aPiuTypeMos
    //
    //  Output:  none
    //
    //  Require: The Parameter of this method is not null.
    //
    //  Leave:   -
    //
    //  Details: The specified PiuType MO's are deleted in one transaction.
    //--------------------------------------------------------------------------
    private void deletePiuTypeMos( Vector aPiuTypeMos ) throws PiuTypeMO_HandlerException
    {
        if ( Trace.valid( getClass(), 20 ) ) {
            Trace.debug( getClass(), 20,
                         "deletePiuTypeMos(Vector aPiuTypeMos)",
                         "\n\t" +
                         "aPiuTypeMos: " + aPiuTypeMos );
        }

        // Declared outside the try so the catch can roll back, and so the failing MO can be named
        // in the message.
        Control theControl = null;
        Coordinator theCoordinator = null;
        PiuTypeMoSU_Access aPiuTypeMo = null;

        try {
            // An empty list returns at once with no transaction. A null list throws
            // NullPointerException here, which the catch wraps; theControl is still null then, so
            // no rollback is attempted.
            if ( !aPiuTypeMos.isEmpty() ) {
                // create transaction
                theControl = TransactionServiceImpl.instance().getTransactionFactory().create( 3600 );
                theCoordinator = theControl.getCoordinator();

                // Elements must be PiuTypeMoSU_Access; each one is cast before its delete.
                Iterator theIterator = aPiuTypeMos.iterator();

                while ( theIterator.hasNext() ) {
                    aPiuTypeMo = (PiuTypeMoSU_Access)theIterator.next();

                    if ( Trace.valid( getClass(), 22 ) ) {
                        Trace.debug( getClass(), 22, "deletePiuTypeMos(Vector aPiuTypeMos)",
                                     "PiuType MO to be deleted: " + aPiuTypeMo );
                    }

                    // Every deletion shares one coordinator, so a failure on any MO undoes the
                    // others at rollback.
                    aPiuTypeMo.delete( theCoordinator );
                }

                // The single commit applies all deletions from the list together.
                theControl.getTerminator().commit();
            }

        } catch ( Exception e ) {
            Trace.error( this.getClass(),
                         "deletePiuTypeMos(Vector aPiuTypeMos)",
                         "Exception caught at deletion of PiuType MO's" +
                         ", \n\taPiuTypeMos: " + aPiuTypeMos +
                         "\n\t" +
                         "acurrent PiuTypeMO: " + aPiuTypeMo, e );

            // A rollback failure is ignored so that the exception thrown afterwards reflects the
            // original failure.
            try {

                if ( theControl != null ) {
                    theControl.getTerminator().rollback();
                }

            } catch ( Exception re ) {
                ; // A failing rollback is ignored
            }

            throw new PiuTypeMO_HandlerException( "deletePiuTypeMos(Vector aPiuTypeMos)" +
                                                  "\n\t" +
                                                  "aPiuTypeMos: " + aPiuTypeMos +
                                                  "\n\t" +
                                                  "acurrent PiuTypeMO: " + aPiuTypeMo +
                                                  "\n\t" +
                                                  "Exception caught at deletion of PiuType MO's: " + e.toString() );
        }
    }

    /**
     * Maps the defAllowedSeqRestarts name to its int value.
     * A missing or unknown value gives the default value of enterAtWarm.
     */
    private int getDefAllowedSeqRestartsAsInt( String defAllowedSeqRestarts )
    {
        // Starts at 3, the enterAtWarm value, which is returned for null and for unrecognised
        // text.
        int defAllowedSeqRestartsAsInt = 3;

        // Null gets its own warning, separate from the unexpected-value warning below, because the
        // attribute was not supplied at all.
        if  ( defAllowedSeqRestarts == null ) {
            Trace.info( getClass(), "!!!WARNING!!! getDefAllowedSeqRestartsAsInt ()" ,
                        "defaultAllowedSeqRestarts is null. Attribute defaultAllowedSeqRestarts" +
                        " may not have been defined in UCF. Default value will be used."
                      );
        } else if ( defAllowedSeqRestarts.equalsIgnoreCase( "enterAtWarm" ) ) {
            defAllowedSeqRestartsAsInt = 3;
        } else if ( defAllowedSeqRestarts.equalsIgnoreCase( "enterAtCold" ) ) {
            // Comparisons ignore case. Example: "ENTERATCOLD" gives 2, "enterAtColdWithTest" gives
            // 1, "enterAtFaultMark" gives 0 and "noLimits" gives -1.
            defAllowedSeqRestartsAsInt = 2;
        } else if ( defAllowedSeqRestarts.equalsIgnoreCase( "enterAtColdWithTest" ) ) {
            defAllowedSeqRestartsAsInt = 1;
        } else if ( defAllowedSeqRestarts.equalsIgnoreCase( "enterAtFaultMark" ) ) {
            defAllowedSeqRestartsAsInt = 0;
        } else if ( defAllowedSeqRestarts.equalsIgnoreCase( "noLimits" ) ) {
            defAllowedSeqRestartsAsInt = -1;
        } else {
            // Unknown text is logged at info level with its value and does not fail; the result
            // stays 3.
            Trace.info( getClass(), "!!!WARNING!!! getDefAllowedSeqRestartsAsInt ()" ,
                        "Unexpected value of defAllowedSeqRestarts: " +
                        " " + defAllowedSeqRestarts + 
                        " Default value will be used."
                      );
        }
        return defAllowedSeqRestartsAsInt;
    }
    
    //--------------------------------------------------------------------------
    //  Name:    getMatchingPiuTypeMos
    //
    //  Purpose: Get matching PiuType MO's.
    //
    //
    //  Input:   anIsInstalled
    //
    //  Output:  none
    //
    //  Leave:   -
    //
    //  Details: Gets all the current existing PiuType MO's that match the given
    //           query and returns them.
    //
    //           The matching is done with the given parameter.
    //--------------------------------------------------------------------------
    private Vector getMatchingPiuTypeMos( boolean anIsInstalled )
                                                   throws PiuTypeMO_HandlerException
    {
        if ( Trace.valid( getClass(), 20 ) ) {
            Trace.debug( getClass(), 20,
                         "getMatchingPiuTypeMos(boolean anIsInstalled)",
                         "\n\t" +
                         "anIsInstalled: " + anIsInstalled );
        }

        // Kept outside the try so the error message can name the MO being processed when the
        // failure happened.
        PiuTypeMoSU_Access aPiuTypeMo = null;
        Vector theMatchingPiuTypeMos = new Vector();

        try {
            // A null iterator yields an empty vector.
            MoIterator theMoIterator = MoRepository.instance().lookupType( "PiuType" );

            if ( theMoIterator != null ) {

                while ( theMoIterator.hasMoreElements() ) {
                    aPiuTypeMo = (PiuTypeMoSU_Access)theMoIterator.nextMo();

                    // The flag is read with a null coordinator, outside any transaction. The MOs
                    // returned are those whose flag equals anIsInstalled.
                    if ( aPiuTypeMo.getIsInstalled( null ) == anIsInstalled ) {
                        theMatchingPiuTypeMos.addElement( aPiuTypeMo );
                    }
                }
            }

            if ( Trace.valid( getClass(), 20 ) ) {
                Trace.debug( getClass(), 20,
                             "getMatchingPiuTypeMos(boolean anIsInstalled)",
                             "RETURNS - theMatchingPiuTypeMos: " + theMatchingPiuTypeMos );
            }

        } catch ( Throwable t ) {
            Trace.error( this.getClass(),
                         "getMatchingPiuTypeMos(boolean anIsInstalled)",
                         "Throwable caught at retrieval of all matching PiuType MO's" +
                         ", anIsInstalled: " + anIsInstalled, t );

            throw new PiuTypeMO_HandlerException( "getMatchingPiuTypeMos(boolean anIsInstalled)" +
                                                  "\n\t" +
                                                  "anIsInstalled: " + anIsInstalled +
                                                  "\n\t" +
                                                  "current PiuTypeMO: " + aPiuTypeMo +
                                                  "\n\t" +
                                                  "Throwable caught at retrieval of all matching PiuType MO's: " + t.toString() );

        }

        // The vector preserves repository iteration order; it is empty when nothing matches.
        return theMatchingPiuTypeMos;
    }

    //--------------------------------------------------------------------------
    //  Name:    getMatchingPiuTypeMos
    //
    //  Purpose: Get matching PiuType MO's according to given parameters.
    //
    //
    //  Input:   aProductNumbersAndRevisions
    //
    //  Output:  none
    //
    //  Leave:   -
    //
    //  Details: Gets all the current existing matching PiuType MO's and
    //           returns them.
    //
    //           The matching is based on ProductNumber and ProductRevision.
    //--------------------------------------------------------------------------
    private Vector getMatchingPiuTypeMos( ProductNumbersAndRevisions aProductNumbersAndRevisions )
                                        throws PiuTypeMO_HandlerException
    {
        if ( Trace.valid( getClass(), 20 ) ) {
            Trace.debug( getClass(), 20,
                         "getMatchingPiuTypeMos(ProductNumbersAndRevisions aProductNumbersAndRevisions)",
                         "aProductNumbersAndRevisions: " + aProductNumbersAndRevisions );
        }

        // As in the other overload, the current MO is kept for the error message.
        PiuTypeMoSU_Access aPiuTypeMo = null;
        Vector theMatchingPiuTypeMos = new Vector();

        try {
            MoIterator theMoIterator = MoRepository.instance().lookupType( "PiuType" );

            if ( theMoIterator != null ) {

                // The SU_3 branch is chosen once per call through the ServiceFinder handler.
                if ( ServiceFinder.getPiuTypeMO_HandlerInterface().isSU_VersionSupported( "SU_3" ) ) {
                    while ( theMoIterator.hasMoreElements() ) {
                        aPiuTypeMo = (PiuTypeMoSU_Access)theMoIterator.nextMo();

                        // Exact containment in the set decides the match; no revision rule is
                        // applied.
                        if ( aProductNumbersAndRevisions.contains( aPiuTypeMo.getProductNumberOpt( null ),
                                                                   aPiuTypeMo.getProductRevisionOpt( null ) ) ) {

                            theMatchingPiuTypeMos.addElement( aPiuTypeMo );
                        }
                    }
                } else {
                    String theProductNumber;
                    String theProductRevision;

                    Struct theProductData = null;
                    while ( theMoIterator.hasMoreElements() ) {
                        aPiuTypeMo = (PiuTypeMoSU_Access)theMoIterator.nextMo();
                        // Without SU_3, number and revision come from the productData struct and
                        // are optimized before the containment test.
                        theProductData = aPiuTypeMo.getProductData( null );

                        theProductNumber = StringHandler.optimize( (String)theProductData.getValue( "productNumber" ) );
                        theProductRevision = StringHandler.optimize( (String)theProductData.getValue( "productRevision" ) );

                        if ( aProductNumbersAndRevisions.contains( theProductNumber,
                                                                   theProductRevision ) ) {

                            theMatchingPiuTypeMos.addElement( aPiuTypeMo );
                        }
                    }
                }
            }

            if ( Trace.valid( getClass(), 20 ) ) {
                Trace.debug( getClass(), 20,
                             "getMatchingPiuTypeMos(ProductNumbersAndRevisions aProductNumbersAndRevisions)",
                             "RETURNS - theMatchingPiuTypeMos: " + theMatchingPiuTypeMos );
            }

        } catch ( Throwable t ) {
            Trace.error( this.getClass(),
                         "getMatchingPiuTypeMos(ProductNumbersAndRevisions aProductNumbersAndRevisions)",
                         "Throwable caught when trying to get matching PiuType MOs," +
                         "\n\t" +
                         "aProductNumbersAndRevisions: " + aProductNumbersAndRevisions +
                         "\n\t" +
                         "current PiuTypeMO: " + aPiuTypeMo, t );

            throw new PiuTypeMO_HandlerException( "getMatchingPiuTypeMos(ProductNumbersAndRevisions aProductNumbersAndRevisions)" +
                                                  "\n\t" +
                                                  "Throwable caught when trying to get matching PiuType MOs," +
                                                  "\n\t" +
                                                  "aProductNumbersAndRevisions: " + aProductNumbersAndRevisions +
                                                  "\n\t" +
                                                  "current PiuTypeMO: " + aPiuTypeMo +
                                                  "\n\t" +
                                                  "Throwable: " + t.toString() );
        }

        return theMatchingPiuTypeMos;
    }

    //--------------------------------------------------------------------------
    //  Name:    getNotMatchingPiuTypeMos
    //
    //  Purpose: Get not matching PiuType MO's.
    //
    //
    //  Input:   aProductNumbersAndRevisions
    //
    //  Output:  none
    //
    //  Leave:   -
    //
    //  Details: Gets all the current existing non-matching PiuType MO's and
    //           returns them.
    //
    //           The matching is based on ProductNumber and ProductRevision.
    //--------------------------------------------------------------------------
    private Vector getNotMatchingPiuTypeMos( ProductNumbersAndRevisions aProductNumbersAndRevisions )
                                           throws PiuTypeMO_HandlerException
    {
        if ( Trace.valid( getClass(), 20 ) ) {
            Trace.debug( getClass(), 20,
                         "getNotMatchingPiuTypeMos(ProductNumbersAndRevisions aProductNumbersAndRevisions)",
                         "aProductNumbersAndRevisions: " + aProductNumbersAndRevisions );
        }

        // Mirrors getMatchingPiuTypeMos with the containment test negated; the current MO is kept
        // for the error message.
        PiuTypeMoSU_Access aPiuTypeMo = null;
        Vector theNotMatchingPiuTypeMos = new Vector();

        try {
            MoIterator theMoIterator = MoRepository.instance().lookupType( "PiuType" );

            if ( theMoIterator != null ) {

                // The SU_3 decision is made once before iterating.
                if ( ServiceFinder.getPiuTypeMO_HandlerInterface().isSU_VersionSupported( "SU_3" ) ) {
                    while ( theMoIterator.hasMoreElements() ) {
                        aPiuTypeMo = (PiuTypeMoSU_Access)theMoIterator.nextMo();

                        // An MO is collected when the set does not contain its exact number and
                        // revision pair.
                        if ( !aProductNumbersAndRevisions.contains( aPiuTypeMo.getProductNumberOpt( null ),
                                                                    aPiuTypeMo.getProductRevisionOpt( null ) ) ) {

                            theNotMatchingPiuTypeMos.addElement( aPiuTypeMo );
                        }
                    }
                } else {
                    String theProductNumber;
                    String theProductRevision;

                    Struct theProductData = null;
                    while ( theMoIterator.hasMoreElements() ) {
                        aPiuTypeMo = (PiuTypeMoSU_Access)theMoIterator.nextMo();
                        theProductData = aPiuTypeMo.getProductData( null );

                        theProductNumber = StringHandler.optimize( (String)theProductData.getValue( "productNumber" ) );
                        theProductRevision = StringHandler.optimize( (String)theProductData.getValue( "productRevision" ) );

                        // Same negated test on values read from the product data struct and
                        // normalised with StringHandler.optimize.
                        if ( !aProductNumbersAndRevisions.contains( theProductNumber,
                                                                    theProductRevision ) ) {

                            theNotMatchingPiuTypeMos.addElement( aPiuTypeMo );
                        }
                    }
                }
            }

            if ( Trace.valid( getClass(), 20 ) ) {
                Trace.debug( getClass(), 20,
                             "getNotMatchingPiuTypeMos(ProductNumbersAndRevisions aProductNumbersAndRevisions)",
                             "RETURNS - theNotMatchingPiuTypeMos: " + theNotMatchingPiuTypeMos );
            }

        } catch ( Throwable t ) {
            Trace.error( this.getClass(),
                         "getNotMatchingPiuTypeMos(ProductNumbersAndRevisions aProductNumbersAndRevisions)",
                         "Throwable caught when trying to get not matching PiuType MOs," +
                         "\n\t" +
                         "aProductNumbersAndRevisions: " + aProductNumbersAndRevisions +
                         "\n\t" +
                         "current PiuTypeMO: " + aPiuTypeMo, t );

            throw new PiuTypeMO_HandlerException( "getNotMatchingPiuTypeMos(ProductNumbersAndRevisions aProductNumbersAndRevisions)" +
                                                  "\n\t" +
                                                  "Throwable caught when trying to extract not replaced PiuTypes," +
                                                  "\n\t" +
                                                  "aProductNumbersAndRevisions: " + aProductNumbersAndRevisions +
                                                  "\n\t" +
                                                  "current PiuTypeMO: " + aPiuTypeMo +
                                                  "\n\t" +
                                                  "Throwable: " + t.toString() );
        }

        return theNotMatchingPiuTypeMos;
    }

    //--------------------------------------------------------------------------
    // Name   : getPiuRoleAsInt
    //
    // Purpose: Extract the PiuRole as int by the string constant specified.
    //
    // Input  : aPiuRole
    //
    // Output : The PiuRole as int
    //--------------------------------------------------------------------------
    private int getPiuRoleAsInt( String aPiuRole )
    {
        if ( Trace.valid( getClass(), 20) ) {
            Trace.debug( getClass(), 20,
                         "getPiuRoleAsInt(String aPiuRole)",
                         "aPiuRole: " + aPiuRole );
        }

        // Null skips the comparisons and yields 3.
        if ( aPiuRole != null ) {

            // Compared ignoring case: "mp" gives 1, "bp" gives 2 and "cmxb" gives 4. For example
            // "CMXB" gives 4.
            if ( aPiuRole.equalsIgnoreCase( "mp" ) ) {
                return 1;

            } else if ( aPiuRole.equalsIgnoreCase( "bp" ) ) {
                return 2;

            } else if ( aPiuRole.equalsIgnoreCase( "cmxb" ) ) {
                return 4;
            }
        }

        // Any other value, such as "gp" or "", maps to 3, the same default createPiuTypeMO uses.
        return 3;
    }


    /**
     * Returns the program configuration information of one PiuType MO, read within the caller's
     * transaction. Any Throwable is logged with the MO and rethrown as PiuTypeMO_HandlerException.
     */
    public ProgramConfigurationInformations getProgramConfigurations(
            PiuTypeMoSU_Access aPiuTypeMoSU_Access,
            Coordinator aCoordinator ) throws PiuTypeMO_HandlerException
    {
        if ( Trace.valid( getClass(), 20) ) {
            Trace.debug( getClass(), 20,
                    "getProgramConfigurations (PiuTypeMoSU_Access aPiuTypeMoSU_Access, Coordinator aCoordinator)",
                    "aPiuTypeMoSU_Access: " + aPiuTypeMoSU_Access + "\n\t"
                            + "aCoordinator: " + SuLib.toString(  aCoordinator ) );
        }
        
        try {
            ProgramConfigurationInformations theProgramConfigurations = null;
            
            // The information is read under aCoordinator, so it reflects changes not yet committed
            // in that transaction.
            theProgramConfigurations = aPiuTypeMoSU_Access.getProgramConfigurationInformation( aCoordinator );
            
            if ( Trace.valid( getClass(), 21 ) ) {
                Trace.debug( getClass(), 21,
                        "getProgramConfigurations (PiuTypeMoSU_Access aPiuTypeMoSU_Access, Coordinator aCoordinator)",
                        "RETURNS - theProgramConfigurations: " + theProgramConfigurations );
            }
            
            return theProgramConfigurations;
        } catch ( Throwable t ) {
            Trace.error(getClass(),
                    "getProgramConfigurations (PiuTypeMoSU_Access aPiuTypeMoSU_Access)",
                    "Throwable caught when trying to get not matching PiuType MOs,"
                            + "\n\t"
                            + "aPiuTypeMoSU_Access: "
                            + aPiuTypeMoSU_Access,
                    t );

            throw new PiuTypeMO_HandlerException(
                    "getProgramConfigurations (PiuTypeMoSU_Access aPiuTypeMoSU_Access)"
                            + "\n\t"
                            + "Throwable caught when trying to extract not replaced PiuTypes,"
                            + "\n\t" + "aPiuTypeMoSU_Access: "
                            + aPiuTypeMoSU_Access + "\n\t"
                            + "Throwable: " + t );
        }
    }


    //--------------------------------------------------------------------------------------------
    // Name   : getShortProductRevision
    //
    // Purpose: Gets the short revision of the specified full revision.
    //
    // Input  : aFullRevision - String
    //
    // Output : The short revision - String, or null for an empty revision or
    //          a revision ending with '/'
    //--------------------------------------------------------------------------------------------
    private String getShortProductRevision( String aFullRevision ) throws InvalidProductRevisionFormatException
    {
        if ( Trace.valid( getClass(), 20 ) ) {
            Trace.debug( getClass(), 20,
                         "getShortProductRevision(String aFullRevision)",
                         "aFullRevision: " + aFullRevision );
        }

        // Null and "" are both rejected with a warning and give null, which makes getPiuTypeMo
        // skip its search.
        if ( ( aFullRevision != null ) && !aFullRevision.equals( "" ) ) {

            // A trailing '/' is rejected before ProductNumberAndRevision is asked, and also gives
            // null.
            if ( aFullRevision.endsWith( "/" ) ) {
                Trace.warning( getClass(), "getShortProductRevision()",
                               "Illegal product revision, the revision ends with '/'" + ", " +
                               "revision: " + aFullRevision );

                return null;
            }

            // Any other revision is shortened by ProductNumberAndRevision. A badly formatted
            // revision raises InvalidProductRevisionFormatException to the caller.
            return ProductNumberAndRevision.getShortProductRevision( aFullRevision );

        } else {
            Trace.warning( getClass(), "getShortProductRevision()",
                           "Illegal product revision, the revision is empty" );
            return null;
        }
    }
    
    /**
     * Checks if the PIU Type MO factory supports the specified version of the SU Access MO interface.
     *
     * @return true if the PIU Type MO factory supports the parameter SU Access MO interface version.
     *
     */
    public boolean isSU_VersionSupported( String aSU_AccessVersion ) throws PiuTypeMO_HandlerException
    {
        if ( Trace.valid( getClass(), 20 ) ) {
            Trace.debug( getClass(),
                         20,
                         "isSU_VersionSupported(String aSU_AccessVersion)",
                         "aSU_AccessVersion: " + aSU_AccessVersion );
        }

        // The factory is looked up on every call. The result is not cached, so repeated checks
        // within a loop repeat the lookup.
        PiuTypeMoFactorySU_Access theAccessFactory =
            (PiuTypeMoFactorySU_Access)MoFactoryMgr.instance().lookup( "PiuType" );

        boolean theIsSupported = false;

        // Support is decided by SU_AccessVersionHandler for this factory and the version text,
        // such as "SU_2", "SU_3" or "SU_4".
        if ( SU_AccessVersionHandler.getInstance().isSupported( aSU_AccessVersion, theAccessFactory ) ) {
            theIsSupported = true;
        }

        if ( Trace.valid( getClass(), 20 ) ) {
            Trace.debug( getClass(),
                         20,
                         "isSU_VersionSupported(String aSU_AccessVersion)",
                         "RETURNS - theIsSupported: " + theIsSupported );
        }

        // The result is false unless the handler reported support.
        return theIsSupported;

    }//isSU_VersionSupported()
    
    //--------------------------------------------------------------------------
    // Name      : isPiuTypeMOsDependentOnSU_DOM
    //
    // Purpose   : Check if any PiuType Mo requires SU Dom.
    //             
    // Input     : none
    //
    // Output    : true if any PiuType Mo requires SU Dom.
    //
    // Required  : N/A
    //
    // Leave     : N/A
    //
    // Details   : This method checks the SU_DOM_Required attribute in the PiuType MO's.
    //             Without SU_3 support false is returned.
    //--------------------------------------------------------------------------
    public boolean isPiuTypeMOsDependentOnSU_DOM()  throws PiuTypeMO_HandlerException
    {
        if ( Trace.valid( getClass(), 20 ) ) {
            Trace.debug( getClass(), 20,
                         "isPiuTypeMOsDependentOnSU_DOM()" );
        }

        try {
            boolean isAnySU_DOM_Required = false;
            
            // Without SU_3 support no MO is inspected and false is returned.
            if ( isSU_VersionSupported( "SU_3" ) ) {
                Collection thePiuTypeMos = getAllPiuTypeMOs();
                Iterator theIterator = thePiuTypeMos.iterator();

                PiuTypeMoSU_Access aPiuTypeMo = null;

                while ( theIterator.hasNext() ) {
                    aPiuTypeMo = (PiuTypeMoSU_Access)theIterator.next();

                    // getSU_DOM_Required is read with a null coordinator, outside any transaction.
                    if ( aPiuTypeMo.getSU_DOM_Required( null ) ) {
                    	 isAnySU_DOM_Required = true;
                    	 // The loop ends at the first MO that requires SU DOM, since one is enough
                    	 // to give true.
                    	 break;
                     }
                }
            }
            return isAnySU_DOM_Required;

        } catch ( Throwable t ) {
            Trace.error( getClass(), "isPiuTypeMOsDependentOnSU_DOM()", "Throwable caught" , t );
            throw new PiuTypeMO_HandlerException( t.toString() );
        }
    }

    //--------------------------------------------------------------------------
    //  Name:    setIsInstalledInPiuTypeMos
    //
    //  Purpose: Sets the attribute 'isInstalled' for specified PiuType MO's.
    //
    //
    //  Input:   aPiuTypeMos
    //           anIsInstalled
    //
    //  Output:  none
    //
    //  Leave:   -
    //
    //  Details: Sets the attribute 'isInstalled' for the supplied PiuType MO's.
    //
    //--------------------------------------------------------------------------
    private void setIsInstalledInPiuTypeMos( Vector aPiuTypeMos,
                                             boolean anIsInstalled )
                                                   throws PiuTypeMO_HandlerException
    {
        if ( Trace.valid( getClass(), 20 ) ) {
            Trace.debug( getClass(), 20,
                         "setIsInstalledInPiuTypeMos(Vector aPiuTypeMos" +
                         ", boolean anIsInstalled)",
                         "aPiuTypeMos: " + aPiuTypeMos + "\n\t" +
                         "anIsInstalled: " + anIsInstalled );
        }

        Control theControl = null;
        Coordinator theCoordinator = null;

        PiuTypeMoSU_Access aPiuTypeMo = null;

        try {
            // An empty list opens no transaction and changes nothing; a null list throws
            // NullPointerException, which is wrapped below without a rollback.
            if ( !aPiuTypeMos.isEmpty() ) {
                //Transaction
                theControl = TransactionServiceImpl.instance().getTransactionFactory().create( 3600 );
                theCoordinator = theControl.getCoordinator();

                Iterator theIterator = aPiuTypeMos.iterator();

                while ( theIterator.hasNext() ) {
                    aPiuTypeMo = (PiuTypeMoSU_Access)theIterator.next();

                    // Each MO's flag is set under the shared coordinator. The trace after it runs
                    // only once the set call has succeeded.
                    aPiuTypeMo.setIsInstalled( anIsInstalled, theCoordinator );

                    if ( Trace.valid( getClass(), 22 ) ) {
                        Trace.debug( getClass(), 22,
                                     "setIsInstalledInPiuTypeMos(Vector aPiuTypeMos" +
                                     ", boolean anIsInstalled)",
                                     "Attribute isInstalled has been set in the current PiuType MO," +
                                     "\n\t" +
                                     "current PiuTypeMO: " + aPiuTypeMo +
                                     "\n\t" +
                                     "isInstalled value: " + anIsInstalled );
                    }
                }

                // One commit applies the flag to every MO in the list.
                theControl.getTerminator().commit();
            }

        } catch ( Exception e ) {
            Trace.error( this.getClass(),
                         "setIsInstalledInPiuTypeMos(Vector aPiuTypeMos" +
                         ", boolean anIsInstalled)",
                         "Exception caught when trying to set attribute isInstalled in PiuType MO's" +
                         ", \n\taPiuTypeMos: " + aPiuTypeMos +
                         "\n\t" +
                         "anIsInstalled: " + anIsInstalled +
                         "\n\t" +
                         "current PiuTypeMO: " + aPiuTypeMo, e );

            try {

                if ( theControl != null ) {
                    theControl.getTerminator().rollback();
                }

            } catch ( Exception eRollBack ) {
                ; // A failing rollback is ignored
            }

            throw new PiuTypeMO_HandlerException( "setIsInstalledInPiuTypeMos(Vector aPiuTypeMos" +
                                                  ", boolean anIsInstalled)" +
                                                  "\n\t" +
                                                  "aPiuTypeMos: " + aPiuTypeMos + "\n\t" +
                                                  "anIsInstalled: " + anIsInstalled +
                                                  "\n\t" +
                                                  "current PiuTypeMO: " + aPiuTypeMo +
                                                  "\n\t" +
                                                  "Exception caught when trying to set attribute isInstalled in PiuType MO's: " + e.toString() );
        }
    }

    /**
     * Sets the piu role of the specified PIU type MO.
     * 
     * @param aPiuTypeMO         
     *   The PIU type MO. 
     * 
     * @param aPiuRole           
     *   The new PIU role.
     *   
     * @param aCoordinator
     *   The transaction coordinator.
     *   
     * @exception PiuTypeMO_HandlerException 
     *   In case of any error.
     * 
     */
    private void setPiuRole ( PiuTypeMoSU_Access aPiuTypeMO
                            , String aPiuRole
                            , Coordinator aCoordinator ) throws PiuTypeMO_HandlerException
    {
        String METHOD_SIGNATURE =
            "setPiuRole(PiuTypeMoSU_Access aPiuTypeMO" +
            ", String aPiuRole" +
            ", Coordinator aCoordinator)";
        
        if ( Trace.valid( getClass(), 20 ) ) {
            Trace.debug( getClass(), 20,
                         METHOD_SIGNATURE,
                         "aPiuTypeMO: " + aPiuTypeMO + "\n\t" +
                         "aCoordinator: " + aCoordinator );
        }

        try {
       
            // Only "cmxb", compared ignoring case, writes anything; it writes role 4. Null or
            // other text leaves the role unchanged.
            if ( ( aPiuRole != null ) && aPiuRole.equalsIgnoreCase( "cmxb" ) ) {
                aPiuTypeMO.setRoleForUpgrade( 4, aCoordinator );            
            }

        } catch ( PiuTypeMO_HandlerException pmhe ) {
            // Handler exceptions are rethrown unchanged; other Throwables are wrapped with the MO
            // and coordinator in the message.
            throw pmhe;

        } catch ( Throwable t ) {
            Trace.error( getClass(),
                         METHOD_SIGNATURE,
                         "Throwable caught.\n\t" +
                         "aPiuTypeMO: " + aPiuTypeMO + "\n\t" +
                         "aCoordinator: " + aCoordinator,
                         t 
                       );
            
            throw new PiuTypeMO_HandlerException( "Class name: " + getClass().getName() +
                                                  "\n\t" +
                                                  METHOD_SIGNATURE +
                                                  "\n\t" +
                                                  "Throwable caught." +
                                                  "\n\t" +
                                                  "aPiuTypeMO: " + aPiuTypeMO + "\n\t" +
                                                  "aCoordinator: " + aCoordinator + "\n\t" +
                                                  "Original Throwable: " + t
                                               );
        }
    }

    /**
     * Collects every PiuType MO from the repository into a new LinkedList in iteration order; a
     * null iterator gives an empty list. Callers loop over this list rather than over the
     * repository iterator. Any Throwable is rethrown as PiuTypeMO_HandlerException.
     */
    public Collection getAllPiuTypeMOs() throws PiuTypeMO_HandlerException
    {
        String METHOD_NAME = "getAllPiuTypeMOs()";
        
        if ( Trace.valid( getClass(), 20 ) ) {
            Trace.debug( getClass(), 20, METHOD_NAME );
        }

        try {
            MoIterator theMoIterator = 
                MoRepository.instance().lookupType( "PiuType" );

            // A fresh list is built on each call, so callers can walk it more than once.
            Collection thePiuTypeMos = new LinkedList();

            if ( theMoIterator != null ) {
                while ( theMoIterator.hasMoreElements() ) {
                    // Elements are added without a cast; callers cast them to PiuTypeMoSU_Access.
                    Object o = theMoIterator.nextMo();

                    thePiuTypeMos.add( o );
                }
            }

            if ( Trace.valid( getClass(), 21 ) ) {
                Trace.debug( getClass(), 21,
                             METHOD_NAME,
                             "RETURNS - thePiuTypeMos: " + thePiuTypeMos );
            }

            return thePiuTypeMos;

        } catch ( Throwable t ) {
            Trace.error( getClass(),
                         METHOD_NAME,
                         "Throwable caught.",
                         t );

            throw new PiuTypeMO_HandlerException( t.toString() );
        }
    }
    
    /**
     * Reads the MO's load-module file install state under the caller's coordinator and converts it
     * to a LoadModuleInstalledState with getInstance. A failure in either step is logged and
     * rethrown as PiuTypeMO_HandlerException.
     */
    public LoadModuleInstalledState getLoadModuleInstalledState( PiuTypeMoSU_Access aPiuTypeMoSU_Access
                                                               , Coordinator aCoordinator ) 
                                                                 throws PiuTypeMO_HandlerException
    {
        String METHOD_SIGNATURE =
            "getLoadModuleInstalledState(PiuTypeMoSU_Access aPiuTypeMoSU_Access" +
            ", Coordinator aCoordinator)";
        
        if ( Trace.valid( getClass(), 20 ) ) {
            Trace.debug( getClass(), 20,
                         METHOD_SIGNATURE,
                         "aPiuTypeMoSU_Access: " + aPiuTypeMoSU_Access + "\n\t" +
                         "aCoordinator: " + SuLib.toString( aCoordinator ) );
        }

        try {
            // The raw state returned by the MO is converted by
            // LoadModuleInstalledState.getInstance.
            return LoadModuleInstalledState.getInstance( aPiuTypeMoSU_Access.getLmFilesInstallState( aCoordinator ) );
        }
        catch ( Throwable t ) {
            Trace.error( getClass(),
                         METHOD_SIGNATURE,
                         "Throwable caught.\n\t" +
                         "aPiuTypeMoSU_Access: " + aPiuTypeMoSU_Access + "\n\t" +
                         "aCoordinator: " + SuLib.toString( aCoordinator ),
                         t 
                       );
            
            throw new PiuTypeMO_HandlerException( "Class name: " + getClass().getName() +
                                                  "\n\t" +
                                                  METHOD_SIGNATURE +
                                                  "\n\t" +
                                                  "Throwable caught." +
                                                  "\n\t" +
                                                  "PiuTypeMoSU_Access: " + aPiuTypeMoSU_Access + "\n\t" +
                                                  "aCoordinator: " + SuLib.toString( aCoordinator ) + "\n\t" +
                                                  "Original Throwable: " + t
                                               );
        }
    }

    /**
     * Writes one MO's load-module install state under the caller's coordinator. The "SU_4" check
     * decides which setter setLmFilesInstallState uses.
     */
    public void setLoadModuleInstalledState( PiuTypeMoSU_Access     aPiuTypeMoSU_Access
                                           , LoadModuleInstalledState aLoadModuleInstalledState
                                           , Coordinator            aCoordinator )
                                             throws PiuTypeMO_HandlerException
    {
        String METHOD_SIGNATURE =
            "setLoadModuleInstalledState(PiuTypeMoSU_Access aPiuTypeMoSU_Access" +
            ", LoadModuleInstalledState aLoadModuleInstalledState" +
            ", Coordinator aCoordinator)";
        
        if ( Trace.valid( getClass(), 20 ) ) {
            Trace.debug( getClass(), 20,
                         METHOD_SIGNATURE,
                         "aPiuTypeMoSU_Access: " + aPiuTypeMoSU_Access + "\n\t" +
                         "aLoadModuleInstalledState: " + aLoadModuleInstalledState + "\n\t" +
                         "aCoordinator: " + SuLib.toString( aCoordinator ) );
        }

        try {
            // The version is checked here and passed down, so setLmFilesInstallState does not look
            // up the factory again.
            boolean isSU_4_Supported = isSU_VersionSupported( "SU_4" );

            setLmFilesInstallState( isSU_4_Supported
                                  , aPiuTypeMoSU_Access
                                  , aLoadModuleInstalledState
                                  , aCoordinator );        
        } 
        catch ( PiuTypeMO_HandlerException pmhe ) {
            // A handler exception from the version check or the setter passes through unchanged.
            throw pmhe;
        }
        catch ( Throwable t ) {
            Trace.error( getClass(),
                         METHOD_SIGNATURE,
                         "Throwable caught.\n\t" +
                         "aPiuTypeMoSU_Access: " + aPiuTypeMoSU_Access + "\n\t" +
                         "aLoadModuleInstalledState: " + aLoadModuleInstalledState + "\n\t" +
                         "aCoordinator: " + SuLib.toString( aCoordinator ),
                         t 
                       );
            
            throw new PiuTypeMO_HandlerException( "Class name: " + getClass().getName() +
                                                  "\n\t" +
                                                  METHOD_SIGNATURE +
                                                  "\n\t" +
                                                  "Throwable caught." +
                                                  "\n\t" +
                                                  "aPiuTypeMoSU_Access: " + aPiuTypeMoSU_Access + "\n\t" +
                                                  "aLoadModuleInstalledState: " + aLoadModuleInstalledState + "\n\t" +
                                                  "aCoordinator: " + SuLib.toString( aCoordinator ) + "\n\t" +
                                                  "Original Throwable: " + t
                                               );
        }
    }
    
    /**
     * Writes the same load-module install state to every non-null MO in the collection, under one
     * caller-supplied coordinator. The SU_4 check runs once for the whole collection.
     */
    public void setLoadModuleInstalledState( Collection                 aPiuTypeMoSU_Accesses
                                           , LoadModuleInstalledState aLoadModuleInstalledState
                                           , Coordinator            aCoordinator )
                                          throws PiuTypeMO_HandlerException
    {
        String METHOD_SIGNATURE =
            "setLoadModuleInstalledState(Collection aPiuTypeMoSU_Accesses" +
            ", LoadModuleInstalledState aLoadModuleInstalledState" +
            ", Coordinator aCoordinator)";
        
        if ( Trace.valid( getClass(), 20 ) ) {
            Trace.debug( getClass(), 20,
                         METHOD_SIGNATURE,
                         "aPiuTypeMoSU_Accesses: " + aPiuTypeMoSU_Accesses + "\n\t" +
                         "aLoadModuleInstalledState: " + aLoadModuleInstalledState + "\n\t" +
                         "aCoordinator: " + SuLib.toString( aCoordinator ) );
        }

        try {
            // Checked once before the loop; every element then uses the same setter choice.
            boolean isSU_4_Supported = isSU_VersionSupported( "SU_4" );

    
            PiuTypeMoSU_Access aPiuTypeMoSU_Access = null;
    
            Iterator theIterator = aPiuTypeMoSU_Accesses.iterator();
    
            while ( theIterator.hasNext() ) {
                aPiuTypeMoSU_Access = (PiuTypeMoSU_Access)theIterator.next();
            
                // Null elements are skipped. Other elements must be PiuTypeMoSU_Access or the cast
                // throws, and the Throwable catch wraps that.
                if ( aPiuTypeMoSU_Access != null ) {
                    setLmFilesInstallState( isSU_4_Supported
                                          , aPiuTypeMoSU_Access
                                          , aLoadModuleInstalledState
                                          , aCoordinator );
                }
            }
        } 
        catch ( PiuTypeMO_HandlerException pmhe ) {
            throw pmhe;
        }
        catch ( Throwable t ) {
            Trace.error( getClass(),
                         METHOD_SIGNATURE,
                         "Throwable caught.\n\t" +
                         "aPiuTypeMoSU_Accesses: " + aPiuTypeMoSU_Accesses + "\n\t" +
                         "aLoadModuleInstalledState: " + aLoadModuleInstalledState + "\n\t" +
                         "aCoordinator: " + SuLib.toString( aCoordinator ),
                         t 
                       );
            
            throw new PiuTypeMO_HandlerException( "Class name: " + getClass().getName() +
                                                  "\n\t" +
                                                  METHOD_SIGNATURE +
                                                  "\n\t" +
                                                  "Throwable caught." +
                                                  "\n\t" +
                                                  "aPiuTypeMoSU_Access: " + aPiuTypeMoSU_Accesses + "\n\t" +
                                                  "aLoadModuleInstalledState: " + aLoadModuleInstalledState + "\n\t" +
                                                  "aCoordinator: " + SuLib.toString( aCoordinator ) + "\n\t" +
                                                  "Original Throwable: " + t
                                               );
        }
    }
                                           
    /**
     * Sets the load module files install state of the PIU type.
     * The SU Access version decides whether the upgrade setter or the
     * version 1 setter is used.
     *  
     * @param anIsSU_4_Supported
     *   If the SU 4 is supported in the MO factories.
     *  
     * @param aPiuTypeMoSU_Access
     *   The PiuType MO that contains the LM install state.
     *
     * @param aLoadModuleInstalledState
     *   The load module install state that shall be used to upgrade the model.
     * 
     * @param aCoordinator
     *   The transactional coordinator that shall be used to upgrade the model.
     * 
     * @throws PiuTypeMO_HandlerException
     *   In case of any error.
     * 
     */
    private void setLmFilesInstallState( boolean      anIsSU_4_Supported
                                       , PiuTypeMoSU_Access   aPiuTypeMoSU_Access
                                       , LoadModuleInstalledState aLoadModuleInstalledState
                                       , Coordinator  aCoordinator )
                                          throws PiuTypeMO_HandlerException
    {
        String METHOD_SIGNATURE =
            "setLmFilesInstallState(boolean anIsSU_4_Supported" +
            ", PiuTypeMoSU_Access aPiuTypeMoSU_Access" +
            ", LoadModuleInstalledState aLoadModuleInstalledState" +
            ", Coordinator aCoordinator)";
        
        if ( Trace.valid( getClass(), 20 ) ) {
            Trace.debug( getClass(), 20,
                         METHOD_SIGNATURE,
                         "anIsSU_4_Supported: " + anIsSU_4_Supported + "\n\t" +
                         "aPiuTypeMoSU_Access: " + aPiuTypeMoSU_Access + "\n\t" +
                         "aLoadModuleInstalledState: " + aLoadModuleInstalledState + "\n\t" +
                         "aCoordinator: " + SuLib.toString( aCoordinator ) );
        }

        try {
            // With SU_4 the upgrade setter on the current interface is used and receives the
            // state's integer value.
            if ( anIsSU_4_Supported ) {
                aPiuTypeMoSU_Access.setLmFilesInstallStateForUpgrade( aLoadModuleInstalledState.getValue()
                                                                    , aCoordinator );                
            }
            else {
                // Without SU_4 the MO is cast to the version 1 interface. An MO not implementing
                // it throws ClassCastException, which the catch wraps.
                PiuTypeMoSU_Access1 theVersion_1_PiuTypeMoSU_Access = (PiuTypeMoSU_Access1)aPiuTypeMoSU_Access;
                
                theVersion_1_PiuTypeMoSU_Access.setLmFilesInstallState( aLoadModuleInstalledState.getValue()
                                                                      , aCoordinator );                
            }
        } 
        catch ( Throwable t ) {
            Trace.error( getClass(),
                         METHOD_SIGNATURE,
                         "Throwable caught.\n\t" +
                         "anIsSU_4_Supported: " + anIsSU_4_Supported + "\n\t" +
                         "aPiuTypeMoSU_Access: " + aPiuTypeMoSU_Access + "\n\t" +
                         "aLoadModuleInstalledState: " + aLoadModuleInstalledState + "\n\t" +
                         "aCoordinator: " + SuLib.toString( aCoordinator ),
                         t 
                       );
            
            throw new PiuTypeMO_HandlerException( "Class name: " + getClass().getName() +
                                                  "\n\t" +
                                                  METHOD_SIGNATURE +
                                                  "\n\t" +
                                                  "Throwable caught." +
                                                  "\n\t" +
                                                  "anIsSU_4_Supported: " + anIsSU_4_Supported + "\n\t" +
                                                  "aPiuTypeMoSU_Access: " + aPiuTypeMoSU_Access + "\n\t" +
                                                  "aLoadModuleInstalledState: " + aLoadModuleInstalledState + "\n\t" +
                                                  "aCoordinator: " + SuLib.toString( aCoordinator ) + "\n\t" +
                                                  "Original Throwable: " + t
                                               );
        }
    }

    /**
     * Returns the product number and revision of one MO as a ProductNumberAndRevision. The SU_3
     * branch reads the optional getters; otherwise the plain getters are normalised with
     * SuLib.optimize. Values are read with a null coordinator.
     */
    public ProductNumberAndRevisionInterface getProductNumberAndRevision( PiuTypeMoSU_Access aPiuTypeMo ) 
    																		throws PiuTypeMO_HandlerException
    {
        if ( Trace.valid( getClass(), 20 ) ) {
            Trace.debug( getClass(), 20,
                         "getProductNumberAndRevision(PiuTypeMoSU_Access aPiuTypeMo)",
                         "aPiuTypeMo: " + aPiuTypeMo );
        }

        try {
            String theProductNumber = null;
            String theProductRevision = null;
            
            // This check goes through this instance, while several readers above use the
            // ServiceFinder handler.
            if ( isSU_VersionSupported( "SU_3" ) ) {
                theProductNumber = aPiuTypeMo.getProductNumberOpt( null );
                theProductRevision = aPiuTypeMo.getProductRevisionOpt( null );
            } else {                
                // Normalisation here uses SuLib.optimize, where the other readers in this class
                // use StringHandler.optimize.
                theProductNumber = SuLib.optimize( aPiuTypeMo.getProductNumber( null ) );
                theProductRevision = SuLib.optimize( aPiuTypeMo.getProductRevision( null ) );
            }
            
            return new ProductNumberAndRevision( theProductNumber, theProductRevision );

        } catch ( PiuTypeMO_HandlerException pmhe ) {
            // A handler exception from the version check passes through unchanged.
            throw pmhe;

        } catch ( Throwable t ) {
        	 Trace.error( getClass(), "getProductNumberAndRevision(PiuTypeMoSU_Access aPiuTypeMo)",
                     "aPiuTypeMo: " + aPiuTypeMo,
                     t );
            throw new PiuTypeMO_HandlerException( t.toString() );
        }    	
    }

    /**
     * Maps each MO in the collection to a ProductNumberAndRevision, in the collection's iteration
     * order, choosing the SU_3 or the optimized-getter path once for all elements. Elements must
     * be PiuTypeMoSU_Access. Any Throwable is wrapped as PiuTypeMO_HandlerException.
     */
    public Collection getProductNumbersAndRevisonsForPiuTypes (Collection aPiuTypeMoSU_Accesses) throws PiuTypeMO_HandlerException {
    	String METHOD_NAME = "getProductNumbersAndRevisonsForPiuTypes(Collection aPiuTypeMoSU_Accesses)";
        
        if ( Trace.valid( getClass(), 20 ) ) {
            Trace.debug( getClass(), 20,
                         METHOD_NAME,
                         "aPiuTypeMoSU_Accesses: " + aPiuTypeMoSU_Accesses );
        }    	
        try {
        	
            String theProductNumber = null;
            String theProductRevision = null;
            
            // A new LinkedList is filled and returned; the input collection is only read.
            Collection thePiuTypeMOsProductNoAndRev = new LinkedList();
            Iterator theIterator = aPiuTypeMoSU_Accesses.iterator();
            PiuTypeMoSU_Access thePiuTypeMoSU_Access = null;
        	
            // The SU_3 decision uses the ServiceFinder handler and holds for every element.
            if ( ServiceFinder.getPiuTypeMO_HandlerInterface().isSU_VersionSupported( "SU_3" ) ) {
            	
                while ( theIterator.hasNext() ) {
                    thePiuTypeMoSU_Access = (PiuTypeMoSU_Access)theIterator.next();
                    theProductNumber = thePiuTypeMoSU_Access.getProductNumberOpt( null );
                    theProductRevision = thePiuTypeMoSU_Access.getProductRevisionOpt( null );
                    
                    thePiuTypeMOsProductNoAndRev.add ( new ProductNumberAndRevision ( theProductNumber, theProductRevision ) );
                }
            } else {                
                while ( theIterator.hasNext() ) {
                    thePiuTypeMoSU_Access = (PiuTypeMoSU_Access)theIterator.next();
                    theProductNumber = StringHandler.optimize( thePiuTypeMoSU_Access.getProductNumber( null ) );
                    theProductRevision = StringHandler.optimize( thePiuTypeMoSU_Access.getProductRevision( null ) );
                    
                    // Without SU_3 the values pass through StringHandler.optimize before being
                    // paired.
                    thePiuTypeMOsProductNoAndRev.add ( new ProductNumberAndRevision ( theProductNumber, theProductRevision ) );
                }        	
            }
            if ( Trace.valid( getClass(), 21 ) ) {
            	
                Trace.debug( getClass(), 21,
                             METHOD_NAME,
                             "RETURNS - thePiuTypeMOsProductNoAndRev: " + thePiuTypeMOsProductNoAndRev );
            }
            
            
            // An empty input collection gives an empty list.
            return thePiuTypeMOsProductNoAndRev;


        } catch ( Throwable t ) {
            Trace.error( getClass(),
                         METHOD_NAME,
                         "Throwable caught." +
                         "aPiuTypeMoSU_Accesses: " + aPiuTypeMoSU_Accesses,
                         t 
                       );
            
            throw new PiuTypeMO_HandlerException( "Class name: " + getClass().getName() +
                                                  "\n\t" +
                                                  METHOD_NAME +
                                                  "\n\t" +
                                                  "Throwable caught." +
                                                  "\n\t" +
                                                  "PiuTypeMoSU_Accesses: " + aPiuTypeMoSU_Accesses + "\n\t" +
                                                  "Original Throwable: " + t
                                               );
        }	
    }
}
