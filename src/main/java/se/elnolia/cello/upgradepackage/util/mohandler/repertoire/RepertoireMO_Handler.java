package se.elnolia.cello.upgradepackage.util.mohandler.repertoire;

import java.io.File;
import java.io.FileReader;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Vector;

import org.xml.sax.AttributeList;
import org.xml.sax.InputSource;
import org.xml.sax.Parser;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.ParserFactory;

import se.elnolia.cello.mao.AttrListImpl;
import se.elnolia.cello.mao.SingletonMoFactory;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoFactory;
import se.elnolia.cello.moframework.MoFactoryMgr;
import se.elnolia.cello.moframework.MoIterator;
import se.elnolia.cello.moframework.MoRepository;
import se.elnolia.cello.moframework.Struct;
import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.ActualTypeOfUP;
import se.elnolia.cello.su.extsuif.upgradepackage.util.helpers.StringHandler;
import se.elnolia.cello.su.util.versionhandler.SU_AccessVersionHandler;
import se.elnolia.cello.sudom.parser.dom.repertoire.LoadModuleRefAttributeName;
import se.elnolia.cello.sudom.parser.dom.repertoire.ProgramInstanceRecordException;
import se.elnolia.cello.sudom.parser.dom.repertoire.ProgramInstancesValue;
import se.elnolia.cello.swmanagement.suaccess.ExtendedLoadModuleRefInfo;
import se.elnolia.cello.swmanagement.suaccess.ExtendedLoadModuleRefInfo2;
import se.elnolia.cello.swmanagement.suaccess.LoadModuleMoSU_Access;
import se.elnolia.cello.swmanagement.suaccess.LoadModuleRefInfo;
import se.elnolia.cello.swmanagement.suaccess.PiuTypeLoadListInfo;
import se.elnolia.cello.swmanagement.suaccess.PiuTypeMoSU_Access;
import se.elnolia.cello.swmanagement.suaccess.PiuTypeRefInfo;
import se.elnolia.cello.swmanagement.suaccess.RepertoireMoFactorySU_Access;
import se.elnolia.cello.swmanagement.suaccess.RepertoireMoSU_Access;
import se.elnolia.cello.transaction.Control;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.transaction.TransactionServiceImpl;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.upgrade.parser.configsupport.ConfigSupportMoSAXdh;
import se.elnolia.cello.upgradepackage.upgrade.parser.configsupport.ConfigSupportMosListener;
import se.elnolia.cello.upgradepackage.util.datacontainer.UpgradeReplacement;
import se.elnolia.cello.upgradepackage.util.library.SuLib;
import se.elnolia.cello.upgradepackage.util.mohandler.base.MO_HandlerBase;
import se.elnolia.cello.upgradepackage.util.mohandler.factory.MO_HandlerFactoryInterface;
import se.elnolia.cello.upgradepackage.util.mohandler.loadmodule.LoadModuleMO_HandlerException;
import se.elnolia.cello.upgradepackage.util.mohandler.loadmodule.LoadModuleMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.mohandler.piutype.PiuTypeMO_HandlerException;
import se.elnolia.cello.upgradepackage.util.mohandler.piutype.PiuTypeMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;
import se.elnolia.cello.upgradepackage.util.transaction.Transaction;

/**
 * This class is responsible for handling of the Repertoire MOs, e.g. creating them from the UCF, deleting them and retrieving information about the
 * PiuType MOs and Load Module MOs they reference.
 */
public class RepertoireMO_Handler extends MO_HandlerBase implements ConfigSupportMosListener, RepertoireMO_HandlerInterface {
    /**
     * Path and name of the UCF File.
     */
    private String myUCF_Path = null;

    /**
     * Upgrade Case (Label).
     */
    private String myUpgradeCaseLabel = null;

    /**
     * The explicit replacement data received through configSupportMoCallback.
     */
    private UpgradeReplacement[] myRepertoireExplicitReplacementInformation = null;

    /**
     * Creates an instance of RepertoireMO_Handler based on the method parameters.
     * 
     * @param anUCF_Path
     *            The path and name of the UCF File.
     * 
     * @param anUpgradeCaseLabel
     *            The Upgrade case UCF_Label.
     * 
     * @param aMO_HandlerFactoryInterface
     *            The the MO_Handler converter factory which this MO_Handler will use, if needed.
     */
    public RepertoireMO_Handler(final String anUCF_Path, final String anUpgradeCaseLabel,
            final MO_HandlerFactoryInterface aMO_HandlerFactoryInterface) {
        super();

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "RepertoireMO_Handler(String anUCF_Path, String anUpgradeCaseLabel, "
                    + "MO_HandlerFactoryInterface aMO_HandlerFactoryInterface)", "anUCF_Path: " + anUCF_Path + "\n\t" + "anUpgradeCaseLabel: "
                    + anUpgradeCaseLabel);
        }

        myUCF_Path = anUCF_Path;
        myUpgradeCaseLabel = anUpgradeCaseLabel;
    }

    /**
     * Creates an instance of RepertoireMO_Handler based on the method parameters. This contructor is used in situations where the class is not needed for
     * handling with Upcase Files.
     * 
     * @param aMO_HandlerFactoryInterface
     *            The the MO_Handler converter factory which this MO_Handler will use, if needed.
     */
    public RepertoireMO_Handler(final MO_HandlerFactoryInterface aMO_HandlerFactoryInterface) {
        super();

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "RepertoireMO_Handler (MO_HandlerFactoryInterface aMO_HandlerFactoryInterface)");
        }
    }

    /**
     * The method is responsible for resetting the value of the referencedPiuTypeMos attributes in all repertoire MOs.
     * 
     * The method throws a RepertoireMO_HandlerException if SU version 2 of the Repertoire MO is not supported.
     */
    public void clearReferencedPiuTypes() throws RepertoireMO_HandlerException {
        Control theControl = null;

        try {
            RepertoireMoSU_Access theRepertoireMO = null;

            if (!isSU_VersionSupported("SU_2")) {
                Trace.info(getClass(), "clearReferencedPiuTypes()",
                        "SU Access version 2 is not supported by Repertoire MOs i.e. aborts the execution.");

                throw new RepertoireMO_HandlerException("SU Access version 2 is not supported by Repertoire MOs");
            }

            theControl = Transaction.create();
            Coordinator theCoordinator = Transaction.getCoordinator(theControl);
            Collection theAllRepertoireMOs = getAllRepertoireMos();

            // The for-update clause runs after each body, so every repertoire MO fetched by next()
            // is cleared before hasNext() is checked again; an empty collection commits a
            // transaction with no changes.
            for (Iterator theRepertoireMosIterator = theAllRepertoireMOs.iterator(); theRepertoireMosIterator.hasNext(); theRepertoireMO.clearReferencedPiuTypeMos(theCoordinator)) {
                theRepertoireMO = (RepertoireMoSU_Access) (theRepertoireMosIterator.next());
            }

            Transaction.commit(theControl);
        } catch (RepertoireMO_HandlerException theRepertoireMO_HandlerException) {
            Transaction.rollback(theControl);
            throw theRepertoireMO_HandlerException;
        } catch (Throwable theThrowableException) {
            Transaction.rollback(theControl);
            Trace.error(getClass(), "clearReferencedPiuTypes()", "Throwable caught\n\tThrowable data", theThrowableException);
            throw new RepertoireMO_HandlerException(theThrowableException.toString());
        }
    }

    /**
     * The method is responsible for checking if a specific SU version of the RepertoireMO access is supported.
     * 
     * @param aSU_Version
     *            The needed version of the RepertoireMO handler.
     * 
     * @return <code>true</code> if the specific SU version is supported
     *         <p>
     *         <code>false</code> if the specific SU version is not supported
     */
    public boolean isSU_VersionSupported(final String aSU_Version) throws RepertoireMO_HandlerException {
        MoFactory theRepertoireMO_FactoryInterface = MoFactoryMgr.instance().lookup("Repertoire");

        if (SU_AccessVersionHandler.getInstance().isSupported(aSU_Version, theRepertoireMO_FactoryInterface)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The method is responsible for checking if Repertoire MOs are dependent on SU_DOM (containing information about the upgrade cases) or not. If Repertoir
     * MOs are dependent on SU_DOM then the Repertoire MOs also need explicit replacement information retrieved from the UCF file.
     * 
     * @return <code>true</code> if at least one of the repertoire MOs is dependent on SU_DOM
     *         <p>
     *         <code>false</code> if all repertoire MOs are independent of SU_DOM
     * 
     * @throws RepertoireMO_HandlerException
     *             If RepertoireMO_Handler was not able to obtain information about the repertoire MO dependency on SU DOM information.
     */
    public boolean isRepertoireMOsDependentOnSU_DOM() throws RepertoireMO_HandlerException {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "isRepertoireMOsDependentOnSU_DOM()");
        }

        try {
            boolean theIsRepertoireMOsDependentOnSU_DOM = false;

            // Without SU_2 support the result is always false, without inspecting any MO.
            if (!isSU_VersionSupported("SU_2")) {
                theIsRepertoireMOsDependentOnSU_DOM = false;
            } else {
                RepertoireMoSU_Access theRepertoireMO = null;

                Iterator theIter = getRepertoireMOs().iterator();

                while (theIter.hasNext()) {
                    theRepertoireMO = (RepertoireMoSU_Access) (theIter.next());

                    // A null coordinator is passed for a read outside any transaction; the loop
                    // stops at the first MO that needs SU_DOM.
                    if (theRepertoireMO.getSU_DOM_Required(null) == true) {
                        theIsRepertoireMOsDependentOnSU_DOM = true;
                        break;
                    }
                }
            }

            return theIsRepertoireMOsDependentOnSU_DOM;
        } catch (Throwable aThrowableException) {
            Trace.error(getClass(), "isRepertoireMOsDependentOnSU_DOM()", "Throwable caught", aThrowableException);
            throw new RepertoireMO_HandlerException(aThrowableException.toString());
        }
    }

    /**
     * Call back method that receives the explicit replacement information for the Repertoire MOs defined in the UCF.
     * 
     * @param aRepertoireExplicitReplacementInformation
     *            The explicit replacement information.
     * 
     * @param anOldRPUs
     *            The old RPUs, only used for tracing.
     * 
     * @param aNewRPUs
     *            The new RPUs, only used for tracing.
     */
    public void configSupportMoCallback(final UpgradeReplacement[] aRepertoireExplicitReplacementInformation, final Vector anOldRPUs, final Vector aNewRPUs) {
        try {
            String theRepertoireExplicitReplacementInformationString = "[ ";

            // A null array is traced as "[  ]"; elements are concatenated without separators.
            if (aRepertoireExplicitReplacementInformation != null) {
                for (int i = 0; i < aRepertoireExplicitReplacementInformation.length; i++) {
                    theRepertoireExplicitReplacementInformationString += aRepertoireExplicitReplacementInformation[i];
                }
            }

            theRepertoireExplicitReplacementInformationString += " ]";

            if (Trace.valid(getClass(), 20)) {
                Trace.debug(getClass(), 20, "configSupportMoCallback ( UpgradeReplacement[] urList, "
                        + "Vector anOldRPUs, Vector aNewRPUs)", "\taRepertoireExplicitReplacementInformation: "
                        + theRepertoireExplicitReplacementInformationString + "\n\t" + "anOldRPUs: " + anOldRPUs + "\n\t" + "aNewRPUs: " + aNewRPUs);
            }
        } catch (Exception anException) {
            Trace.error(getClass(), "configSupportMoCallback ( UpgradeReplacement[] urList, Vector anOldRPUs, "
                    + "Vector aNewRPUs)", "Exception caught while decoding explicit replacement data for tracing. Ignoring this exception..." + "\n\t"
                    + "Exception data: " + anException.toString(), anException);
        }

        // The field is set even when tracing fails, and null is stored as given.
        myRepertoireExplicitReplacementInformation = aRepertoireExplicitReplacementInformation;
    }

    /**
     * The method is responsible for creation of a Repertoire MO according to the supplied parameters.
     * 
     * @param anIdentity
     *            The identity of the Repertoire MO to be created
     * @param anInfo
     *            The info of the Repertoire MO to be created
     * @param aName
     *            The name of the Repertoire MO to be created
     * @param aCoordinator
     *            The coordinator to be associated with this operation.
     * @return The created Repertoire MO.
     * @throws MoAccessException
     */
    public ManagedObject createRepertoire(final String anIdentity, final String anInfo, final String aName, final Coordinator aCoordinator)
            throws MoAccessException {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "createRepertoire(String anIdentity, String anInfo, String aName, Coordinator aCoordinator)",
                    "anIdentity:" + anIdentity + "\n\t" + "anInfo: " + anInfo + "\n\t" + "aName: " + aName + "\n\t" + "aCoordinator: " + aCoordinator);
        }

        AttrListImpl theRepertoireAttributesList = new AttrListImpl(4);
        theRepertoireAttributesList.addElement("name", aName);
        theRepertoireAttributesList.addElement("info", anInfo);

        SingletonMoFactory theSingletonMoFactory = (SingletonMoFactory) MoFactoryMgr.instance().lookup("SwManagement");

        return MoFactoryMgr.instance().lookup("Repertoire").createMo(theSingletonMoFactory.getMo(), theRepertoireAttributesList, anIdentity,
                theSingletonMoFactory.getMo(), aCoordinator);
    }

    /**
     * This method creates an instance of a Repertoire MO with the given attribute settings, through something else than reading an UCF. Here we have the
     * responsibility to calculate a unique LDN value.
     * 
     * @param anInfo
     *            A String containing the value for information.
     * 
     * @param aName
     *            A String containing the value for name.
     * 
     * @param aCoordinator
     *            The coordinator for this creation.
     * 
     * @return The created Repertoire MO.
     */
    public ManagedObject createRepertoire(final String anInfo, final String aName, final Coordinator aCoordinator) throws MoAccessException {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "createRepertoire(String anInfo, String aName, Coordinator aCoordinator)", "anInfo: " + anInfo
                    + "\n\t" + "aName: " + aName + "\n\t" + "aCoordinator: " + aCoordinator);
        }

        ManagedObject theSwManagementMO = ((SingletonMoFactory) MoFactoryMgr.instance().lookup("SwManagement")).getMo();
        String theIdentity = calculateRDN_Value(aName, "Repertoire", theSwManagementMO.getLocalDistinguishedName());

        MoFactory theRepertoireMO_FactoryInterface = MoFactoryMgr.instance().lookup("Repertoire");

        // The SU_2 check comes after the RDN calculation, so without SU_2 support that calculation
        // has already run when the exception is thrown.
        if (!isSU_VersionSupported("SU_2")) {
            throw new RepertoireMO_HandlerException("SU Access version 2 is not supported by Repertoire MO");
        }

        return ((RepertoireMoFactorySU_Access) theRepertoireMO_FactoryInterface).createMoAtUpgrade(theSwManagementMO, anInfo, aName, theIdentity,
                aCoordinator);
    }

    /**
     * The method is responsible for creation of a set of Repertoire MOs according to the supplied parameters.
     * 
     * @param theRepertoires
     *            The names of the Repertoire MOs to be created
     * @param aCoordinator
     *            The coordinator to be associated with this operation.
     * @return The created Repertoire MOs.
     * @throws MoAccessException
     */
    public Vector createRepertoires(final Vector theRepertoires, final Coordinator aCoordinator) throws MoAccessException {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "createRepertoires(Vector aRepertoires, Coordinator aCoordinator)", "aRepertoires:"
                    + theRepertoires + "\n\t" + "aCoordinator: " + SuLib.toString(aCoordinator));
        }

        Iterator theIterator = theRepertoires.iterator();

        Vector theReturnVector = new Vector();
        String theRepertoireName = null;

        while (theIterator.hasNext()) {
            theRepertoireName = (String) theIterator.next();

            // The repertoire name is used as LDN and name, and the info is the name prefixed with
            // "SU_AutoCreated", e.g. "R1" gives info "SU_AutoCreatedR1".
            theReturnVector.add(createRepertoire(theRepertoireName, "SU_AutoCreated" + theRepertoireName, theRepertoireName, aCoordinator));
        }

        return theReturnVector;
    }

    /**
     * This method creates a Repertoire MO with a given attribute list. The name of the Repertoire MO must be unique, thus the calculation of the LDN value.
     * 
     * @param aReperoireAttributeList
     *            The attribute list given for the Repertoire MO to be created.
     * 
     * @param aRepertoireData
     *            The data related to this Repertoire MO - Information about Load list in packages and about their containing Load modules.
     * 
     * @param aCurrentRepertoireMoDatas
     *            The vector containing the current Repertoire MO names and their identites. Can be null.
     */
    public void createRepertoireMO(final AttributeList aReperoireAttributeList, final Vector aRepertoireData, final Vector aCurrentRepertoireMoDatas,
            final Hashtable aLoadListsForOneRepertoire) throws RepertoireMO_HandlerException {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "createRepertoireMO ("
                    + " AttributeList aReperoireAttributeList, Vector aRepertoireData, Vector aCurrentRepertoireMoDatas, Hashtable aLoadListsForOneRepertoire )",
                    "aReperoireAttributeList: " + aReperoireAttributeList + "\n\t" + "aRepertoireData: " + aRepertoireData + "\n\t"
                            + "aCurrentRepertoireMoDatas: " + aCurrentRepertoireMoDatas);
        }

        Control theControl = null;
        RepertoireMoSU_Access theRet = null;

        try {
            String theName = aReperoireAttributeList.getValue("name");
            String theInformation = aReperoireAttributeList.getValue("information");

            // A missing "information" attribute is stored as an empty info string rather than
            // null.
            if (theInformation == null) {
                theInformation = "";
            }

            AttrListImpl theAttrListImpl = new AttrListImpl(4);
            theAttrListImpl.addElement("name", theName);
            theAttrListImpl.addElement("info", theInformation);

            // The old LDN is reused when the name matches a current repertoire, otherwise the name
            // itself becomes the LDN, e.g. name "RepA" with no match gives LDN "RepA".
            String theIdentity = calculateLDN_Value(theName, aCurrentRepertoireMoDatas);

            if (Trace.valid(getClass(), 22)) {
                Trace.debug(getClass(), 22, "createRepertoireMO ( AttributeList aReperoireAttributeList, Vector aRepertoireData, "
                        + "Hashtable aLoadListsForOneRepertoire )",
                        "Creating a Repertoire MO with the data: \n\tName: " + theName + "\n\tInformation: " + theInformation + "\n\tLDN value: "
                                + theIdentity);
            }

            theControl = Transaction.create();
            Coordinator theCoordinator = Transaction.getCoordinator(theControl);

            SingletonMoFactory theSingletonMoFactory = (SingletonMoFactory) MoFactoryMgr.instance().lookup("SwManagement");

            theRet = (RepertoireMoSU_Access) MoFactoryMgr.instance().lookup("Repertoire").createMo(theSingletonMoFactory.getMo(), theAttrListImpl,
                    theIdentity, theSingletonMoFactory.getMo(), theCoordinator);

            // The create is committed on its own before the load list data is written, so a
            // failure in setLoadListData leaves the Repertoire MO in place without load lists.
            theControl.getTerminator().commit();
            // Clearing the control keeps the catch block from rolling back a transaction that is
            // already committed.
            theControl = null;

            // setLoadListData opens and commits its own transaction, separate from the one that
            // created the MO.
            setLoadListData(theRet, aReperoireAttributeList, aRepertoireData, aLoadListsForOneRepertoire);
        } catch (Throwable aThrowableException) {
            Trace.error(getClass(), "createRepertoireMO ( AttributeList aReperoireAttributeList, "
                    + "Vector aRepertoireData, Vector aCurrentRepertoireMoDatas, Hashtable aLoadListsForOneRepertoire )", "Throwable caught.",
                    aThrowableException);

            try {
                if (theControl != null) {
                    theControl.getTerminator().rollback();
                }
            } catch (Throwable aThrowableException2) {
                // Silent catch.
            }

            throw new RepertoireMO_HandlerException("createRepertoireMO ( AttributeList aReperoireAttributeList, "
                    + "Vector aRepertoireData, Vector aCurrentRepertoireMoDatas, Hashtable aLoadListsForOneRepertoire )" + "\n\t"
                    + "aReperoireAttributeList: " + aReperoireAttributeList + "\n\t" + "aRepertoireData: " + aRepertoireData + "\n\t"
                    + "aCurrentRepertoireMoDatas: " + aCurrentRepertoireMoDatas + "\n\t" + "Throwable caught." + "\n\t" + "Throwable data: "
                    + aThrowableException);
        }
    }

    /**
     * This method sets the load list data of an existing Repertoire MO with a given attribute list.
     * 
     * @param aReperoireAttributeList
     *            The attribute list given for the Repertoire MO.
     * 
     * @param aRepertoireData
     *            The data related to this Repertoire MO - Information about Load list in packages and about their containing Load modules.
     * 
     * @param aCurrentRepertoireMoDatas
     *            The vector containing the current Repertoire MO names and their identites. Can be null.
     */
    public void setRepertoireMO(final AttributeList aReperoireAttributeList, final Vector aRepertoireData, final Vector aCurrentRepertoireMoDatas,
            final Hashtable aLoadListsForOneRepertoire) throws RepertoireMO_HandlerException {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "setRepertoireMO ( AttributeList aReperoireAttributeList, "
                    + "Vector aRepertoireData, Vector aCurrentRepertoireMoDatas, Hashtable aLoadListsForOneRepertoire )", "aReperoireAttributeList: "
                    + aReperoireAttributeList + "\n\t" + "aRepertoireData: " + aRepertoireData + "\n\t" + "aCurrentRepertoireMoDatas: "
                    + aCurrentRepertoireMoDatas);
        }

        try {
            String theName = aReperoireAttributeList.getValue("name");

            RepertoireMoSU_Access theRepertoireMO = getRepertoireMO(theName);

            if (theRepertoireMO == null) {
                Trace.error(getClass(), "setRepertoireMO ( AttributeList aReperoireAttributeList, "
                        + "Vector aRepertoireData, Vector aCurrentRepertoireMoDatas, Hashtable aLoadListsForOneRepertoire )",

                        "The repertoire MO was not found (inconsistent configuration)" + "\n\t" + "The repertoire MO name: " + theName);

                throw new RepertoireMO_HandlerException("Class name: " + getClass() + "Method: setRepertoireMO ( AttributeList aReperoireAttributeList, "
                        + "Vector aRepertoireData, Vector aCurrentRepertoireMoDatas, Hashtable aLoadListsForOneRepertoire )"

                        + "The repertoire MO was not found (inconsistent configuration)" + "\n\t" + "The repertoire MO name: " + theName);
            }

            setLoadListData(theRepertoireMO, aReperoireAttributeList, aRepertoireData, aLoadListsForOneRepertoire);
        } catch (RepertoireMO_HandlerException theRepertoireMO_HandlerExceptionException) {
            throw theRepertoireMO_HandlerExceptionException;
        } catch (Throwable aThrowableException) {
            Trace.error(getClass(), "setRepertoireMO ( AttributeList aReperoireAttributeList, "
                    + "Vector aRepertoireData, Vector aCurrentRepertoireMoDatas, Hashtable aLoadListsForOneRepertoire )", "Throwable caught.",
                    aThrowableException);

            throw new RepertoireMO_HandlerException("setRepertoireMO ( AttributeList aReperoireAttributeList, "
                    + "Vector aRepertoireData, Vector aCurrentRepertoireMoDatas, Hashtable aLoadListsForOneRepertoire )" + "\n\t"
                    + "aReperoireAttributeList: " + aReperoireAttributeList + "\n\t" + "aRepertoireData: " + aRepertoireData + "\n\t"
                    + "aCurrentRepertoireMoDatas: " + aCurrentRepertoireMoDatas + "\n\t" + "Throwable caught." + "\n\t" + "Throwable data: "
                    + aThrowableException);
        }
    }

    /**
     * This method sets the filled Load List data in this created Repertoire MO.
     * 
     * @param aRepertoireMoSU_Access
     *            The repertoire MO to update.
     * 
     * @param aReperoireAttributeList
     *            The attribute list given for the Repertoire MO.
     * 
     * @param aRepertoireData
     *            The data related to this Repertoire MO - Information about Load list in packages and about their containing Load modules.
     * 
     * @param aLoadListsForOneRepertoire
     *            Only used for tracing.
     */
    public void setLoadListData(final RepertoireMoSU_Access aRepertoireMoSU_Access, final AttributeList aReperoireAttributeList,
            final Vector aRepertoireData, final Hashtable aLoadListsForOneRepertoire) throws RepertoireMO_HandlerException {
        final String theMethodIdentity = "setLoadListData(RepertoireMoSU_Access aRepertoireMoSU_Access,"
                + " AttributeList aReperoireAttributeList, Vector aRepertoireData, Hashtable aLoadListsForOneRepertoire)";

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, theMethodIdentity, "aRepertoireMoSU_Access: " + aRepertoireMoSU_Access + "\n\t"
                    + "aReperoireAttributeList: " + aReperoireAttributeList + "\n\t" + "aRepertoireData: " + aRepertoireData + "\n\t"
                    + "aLoadListsForOneRepertoire: " + aLoadListsForOneRepertoire);
        }

        Control theControl = null;
        LoadModuleMO_HandlerInterface theLoadModuleMO_Handler = null;

        try {
            Collection thePiuTypeLoadListInfos = new HashSet();
            Vector theLoadListData = null;
            String theProductNumber = null;
            String theProductRevision = null;
            String theTag = null;
            String theHeapSize = null;
            String thePoolSize = null;
            String theLoaderName = null;
            String theDeviceLoaderName = null;
            String theDeviceLoaderInformation = null;

            theLoadModuleMO_Handler = ServiceFinder.getLoadModuleMO_HandlerInterface();

            // Each element of aRepertoireData is one load list: a Vector whose element 0 holds the
            // PiuType ref attribute lists and element 1 the LoadModule ref attribute lists.
            for (int i = 0; i < aRepertoireData.size(); i++) {
                theLoadListData = (Vector) ((aRepertoireData.elementAt(i)));

                Vector thePiuTypeRefsAttributeList = (Vector) (theLoadListData.elementAt(0));
                Vector theLoadModuleRefsAttributeList = (Vector) (theLoadListData.elementAt(1));

                PiuTypeLoadListInfo theSinglePiuTypeLoadListInfo = new PiuTypeLoadListInfo();

                // Values are reset per load list so nothing carries over from the previous
                // iteration.
                theProductNumber = null;
                theProductRevision = null;
                theTag = null;
                theHeapSize = null;
                thePoolSize = null;
                theLoaderName = null;
                theDeviceLoaderName = null;
                theDeviceLoaderInformation = null;

                // The LM map is rebuilt from the repository for every load list, so its cost grows
                // with load lists times LM MOs.
                Map theLoadModuleMosMap = buildSetOfLM_MOsMap();

                // Collect LM_MOs
                for (int j = 0; j < theLoadModuleRefsAttributeList.size(); j++) {
                    theProductNumber = ((AttributeList) (theLoadModuleRefsAttributeList.elementAt(j))).getValue(LoadModuleRefAttributeName.ProductNumber
                            .getValue());
                    theProductRevision = ((AttributeList) (theLoadModuleRefsAttributeList.elementAt(j))).getValue(LoadModuleRefAttributeName.Revision
                            .getValue());
                    theTag = ((AttributeList) (theLoadModuleRefsAttributeList.elementAt(j))).getValue(LoadModuleRefAttributeName.Tag.getValue());
                    theHeapSize = ((AttributeList) (theLoadModuleRefsAttributeList.elementAt(j)))
                            .getValue(LoadModuleRefAttributeName.ProgramMemoryHeapSize.getValue());
                    thePoolSize = ((AttributeList) (theLoadModuleRefsAttributeList.elementAt(j)))
                            .getValue(LoadModuleRefAttributeName.ProgramMemoryPoolSize.getValue());
                    theLoaderName = ((AttributeList) (theLoadModuleRefsAttributeList.elementAt(j)))
                            .getValue(LoadModuleRefAttributeName.LoaderName.getValue());
                    theDeviceLoaderName = ((AttributeList) (theLoadModuleRefsAttributeList.elementAt(j)))
                            .getValue(LoadModuleRefAttributeName.DeviceLoaderName.getValue());
                    theDeviceLoaderInformation = ((AttributeList) (theLoadModuleRefsAttributeList.elementAt(j)))
                            .getValue(LoadModuleRefAttributeName.DeviceLoaderInformation.getValue());

                    // Here there is a check for LM program instance information within the config data
                    String theProgramInstances = getProgramInstances(theLoadModuleRefsAttributeList, j);

                    // The product number and revision are optimized before the lookup so they
                    // match the keys built in buildSetOfLM_MOsMap.
                    String theLM_ProductNumber = SuLib.optimize(theProductNumber);
                    String theLM_ProductRevision = SuLib.optimize(theProductRevision);

                    String theLdnValue = theLoadModuleMO_Handler.getLoadModuleLDN_Value(theLM_ProductNumber, theLM_ProductRevision,
                            theLoadModuleMO_Handler, theLoadModuleMosMap);

                    // A LoadModule ref with no matching LM MO aborts the whole method; no load
                    // list data is written to the Repertoire MO in that case.
                    if (theLdnValue == null) {
                        Trace.error(getClass(), theMethodIdentity, "No LM MO was found for the LoadModule product data specified within the Repertoire:\n"
                                + "\tLM Product number: " + theLM_ProductNumber + "\n" + "\tLM Product revision: " + theLM_ProductRevision + "\n"
                                + "\tRepertoire MO: " + aRepertoireMoSU_Access);

                        throw new RepertoireMO_HandlerException("Class name: " + getClass().getName() + "\n\t" + theMethodIdentity
                                + "\n\t" + "No LM MO was found for the LoadModule product data specified within the Repertoire:" + "\n"
                                + "\tLM Product number: " + theLM_ProductNumber + "\n" + "\tLM Product revision: " + theLM_ProductRevision
                                + "\n" + "\tRepertoire MO: " + aRepertoireMoSU_Access);
                    } else {
                        theSinglePiuTypeLoadListInfo.addLoadModuleRefInfo(new ExtendedLoadModuleRefInfo(theLdnValue, theTag, theHeapSize,
                                thePoolSize, theProgramInstances, theLoaderName, theDeviceLoaderName,
                                theDeviceLoaderInformation));
                    }
                } // end for

                // Collect PiuTypeRefs MOs
                theSinglePiuTypeLoadListInfo = addPiuTypeRefsForA_LoadList(thePiuTypeRefsAttributeList, theSinglePiuTypeLoadListInfo);

                // thePiuTypeLoadListInfos is a HashSet, so load lists that compare equal are
                // stored only once.
                thePiuTypeLoadListInfos.add(theSinglePiuTypeLoadListInfo);
            }

            // The transaction is opened only after all lookups succeed, so a lookup failure never
            // leaves a half-written set of load lists.
            theControl = Transaction.create();
            Coordinator theCoordinator = Transaction.getCoordinator(theControl);

            // The whole collected set is written in one call, replacing the MO's load lists in a
            // single transaction.
            aRepertoireMoSU_Access.setPiuTypeLoadListInfos(thePiuTypeLoadListInfos, theCoordinator);

            Transaction.commit(theControl);
        } catch (RepertoireMO_HandlerException aRepertoireMO_HandlerException) {
            throw aRepertoireMO_HandlerException;
        } catch (Throwable aThrowableException) {
            Trace.error(getClass(), theMethodIdentity, "Throwable caught.", aThrowableException);

            try {
                if (theControl != null) {
                    theControl.getTerminator().rollback();
                }
            } catch (Throwable aThrowableException2) {
                // Silent catch.
            }

            throw new RepertoireMO_HandlerException(theMethodIdentity + "\n\t" + "aReperoireAttributeList: " + aReperoireAttributeList + "\n\t"
                    + "aRepertoireData: " + aRepertoireData + "\n\t" + "Throwable caught." + "\n\t" + "Throwable data: " + aThrowableException);
        }
    }

    /*
     * Adds a PiuTypeRefInfo for each PiuType MO referenced by the attribute lists to the given load list information.
     */
    private PiuTypeLoadListInfo addPiuTypeRefsForA_LoadList(final Vector aPiuTypeRefsAttributeListt, final PiuTypeLoadListInfo aPiuTypeLoadListInfo)
            throws RepertoireMO_HandlerException {
        final String theMethodIdentity = "addPiuTypeRefsForA_LoadList (Vector aPiuTypeRefsAttributeList,"
                + " PiuTypeLoadListInfo aPiuTypeLoadListInfo)";

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, theMethodIdentity, "aPiuTypeRefsAttributeList: " + aPiuTypeRefsAttributeListt + "\n\t"
                    + "aPiuTypeLoadListInfo: " + aPiuTypeLoadListInfo);
        }

        try {
            String thePiuTypeProductNumber = null;
            PiuTypeMO_HandlerInterface thePiuTypeMO_Handler = ServiceFinder.getPiuTypeMO_HandlerInterface();

            // A PiuType ref without a matching PiuType MO aborts the load list; refs added before
            // it stay on the passed-in info object.
            for (int j = 0; j < aPiuTypeRefsAttributeListt.size(); j++) {
                thePiuTypeProductNumber = ((AttributeList) (aPiuTypeRefsAttributeListt.elementAt(j))).getValue("productNumber");
                String piuTypeProductRevision = ((AttributeList) (aPiuTypeRefsAttributeListt.elementAt(j))).getValue("revision");

                PiuTypeMoSU_Access thePiuTypeMO_SU_Access = thePiuTypeMO_Handler.getPiuTypeMo(thePiuTypeProductNumber, piuTypeProductRevision);

                if (thePiuTypeMO_SU_Access == null) {
                    Trace.error(getClass(), theMethodIdentity, "No PiuType MO was found for the PiuType product data:\n" + "\tPiuType Product number: "
                            + thePiuTypeProductNumber + "\n" + "\tPiuType Product revision: " + piuTypeProductRevision);

                    throw new RepertoireMO_HandlerException("Class name: " + getClass().getName() + "\n\t" + theMethodIdentity + "\n\t"
                            + "No PiuType MO was found for the PiuType product data:" + "\n" + "\tPiuType Product number: "
                            + thePiuTypeProductNumber + "\n" + "\tPiuType Product revision: " + piuTypeProductRevision);
                } else {
                    // The reference is stored by local distinguished name, not by the MO object.
                    aPiuTypeLoadListInfo.addPiuTypeRefInfo(new PiuTypeRefInfo(thePiuTypeMO_SU_Access.getLocalDistinguishedName()));
                }
            }

            return aPiuTypeLoadListInfo;
        } catch (RepertoireMO_HandlerException aRepertoireMO_HandlerExceptionException) {
            throw aRepertoireMO_HandlerExceptionException;
        } catch (PiuTypeMO_HandlerException aPiuTypeMO_HandlerExceptionException) {
            throw new RepertoireMO_HandlerException(aPiuTypeMO_HandlerExceptionException.toString());
        } catch (Throwable aThrowableException) {
            Trace.error(getClass(), theMethodIdentity, "Throwable caught.", aThrowableException);

            throw new RepertoireMO_HandlerException("Class name: " + getClass().getName() + "\n\t" + theMethodIdentity + "\n\t"
                    + "aPiuTypeRefsAttributeList: " + aPiuTypeRefsAttributeListt + "\n\t" + "aPiuTypeLoadListInfo: " + aPiuTypeLoadListInfo + "\n\t"
                    + "Throwable caught." + "\n\t" + "Throwable data: " + aThrowableException);
        }
    }

    /*
     * This method is responsible for retrieving the list LM program instance information from an UCF XML file.
     * 
     * @param aLoadModuleRefsAttributeList A Vector of LoadModuleRefsAttributeList LoadModuleRef data to be used for getting the LM program instance data for.
     * 
     * @param aPosition An int saying which position in the array to be used within this method.
     * 
     * @return a String representing the ProgramInstances
     * 
     * @exception ProgramInstanceRecordException
     */
    private String getProgramInstances(final Vector aLoadModuleRefsAttributeList, final int aPosition) throws ProgramInstanceRecordException {

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "getProgramInstances (Vector aLoadModuleRefsAttributeList)",
                    "aLoadModuleRefsAttributeList: " + aLoadModuleRefsAttributeList);
        }

        String theProgramInstances = null;

        // Note that getValue returns null if the attribute is not present!
        theProgramInstances = ((AttributeList) (aLoadModuleRefsAttributeList.elementAt(aPosition)))
                .getValue(LoadModuleRefAttributeName.ProgramInstances.getValue());

        // A missing ProgramInstances attribute makes the method return null; a present one is
        // expanded and rejoined with commas, with no trailing comma.
        if (theProgramInstances != null) {
            Collection theProgramInstanceValues = ProgramInstancesValue.getProgramInstancesExpandedFormat(theProgramInstances);

            Iterator theProgramInstancesIterator = theProgramInstanceValues.iterator();

            theProgramInstances = "";

            while (theProgramInstancesIterator.hasNext()) {
                theProgramInstances += theProgramInstancesIterator.next();

                if (theProgramInstancesIterator.hasNext()) {
                    theProgramInstances += ",";
                }
            }
        }

        return theProgramInstances;
    }

    /**
     * This method sets the created Repertoire MOs, whose data is taken from the UCF.
     * 
     * @param aCurrentRepertoireMoDatas
     *            The existing old Repertoire MO data.
     */
    public void createRepertoireMOsAccordingToUCF(final Vector aCurrentRepertoireMoDatas) throws RepertoireMO_HandlerException {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "createRepertoireMOsAccordingToUCF ( Vector aCurrentRepertoireMoDatas )", "aCurrentRepertoireMoDatas: "
                    + aCurrentRepertoireMoDatas);
        }

        try {
            // The parser drives the callbacks of ConfigSupportMoSAXdh, which receives this handler
            // and the current repertoire data; the command string selects what the handler does.
            Parser parser = ParserFactory.makeParser("com.microstar.xml.SAXDriver");
            parser.setDocumentHandler(new ConfigSupportMoSAXdh("CreateRepertoiresCmd", aCurrentRepertoireMoDatas, this));
            // The reader opened on the UCF file is never closed here.
            parser.parse(new InputSource(new FileReader(new File(myUCF_Path))));
        } catch (SAXException theSAXException) {
            Trace.error(getClass(), "createRepertoireMOsAccordingToUCF ( Hashtable anOldRepertoiresReferencedBySwAllocationMOs )",
                    "SAXException caught at deletion of all existing PiuType MO's.", theSAXException);

            throw new RepertoireMO_HandlerException("createRepertoireMOsAccordingToUCF ( Vector aCurrentRepertoireMoDatas )" + "\n\t"
                    + "aCurrentRepertoireMoDatas: " + aCurrentRepertoireMoDatas + "\n\t" + "SAXException data: " + theSAXException.toString());
        } catch (Exception theException) {
            Trace.error(getClass(), "createRepertoireMOsAccordingToUCF ( Hashtable anOldRepertoiresReferencedBySwAllocationMOs )",
                    "Exception caught at deletion of all existing PiuType MO's.", theException);

            throw new RepertoireMO_HandlerException("createRepertoireMOsAccordingToUCF ( Vector aCurrentRepertoireMoDatas )" + "\n\t"
                    + "aCurrentRepertoireMoDatas: " + aCurrentRepertoireMoDatas + "\n\t" + "Exception data: " + theException.toString());
        }
    }

    /**
     * The method is responsible for deletion of an existing Repertoire MO.
     * 
     * @param aRepertoireMo
     *            The Repertoire MO to delete.
     * 
     * @param aCoordinator
     *            The coordinator used for the deletion.
     */
    public void deleteRepertoire(final RepertoireMoSU_Access aRepertoireMo, final Coordinator aCoordinator) throws RepertoireMO_HandlerException {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "deleteRepertoire(RepertoireMoSU_Access aRepertoireMo, Coordinator aCoordinator)");
        }

        try {
            aRepertoireMo.delete(aCoordinator);
        } catch (Throwable aThrowableException) {
            Trace.error(getClass(), "deleteRepertoire(RepertoireMoSU_Access aRepertoireMo, Coordinator aCoordinator)", "Throwable caught.",
                    aThrowableException);
            throw new RepertoireMO_HandlerException(aThrowableException.toString());
        }
    }

    /**
     * The method is responsible for removing the current repertoire MOs, each one in its own transaction.
     */
    public void deleteCurrentRepertoires() throws RepertoireMO_HandlerException {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "deleteCurrentRepertoires()");
        }

        Control theControl = null;

        try {
            MoIterator theRepertoireMoHomeMO_Iterator = MoRepository.instance().lookupType("Repertoire");

            if (theRepertoireMoHomeMO_Iterator == null) {
                if (Trace.valid(getClass(), 22)) {
                    Trace.debug(getClass(), 22, "deleteCurrentRepertoires()", "No current repertoires exist.");
                }

                return;
            }

            while (theRepertoireMoHomeMO_Iterator.hasMoreElements()) {
                RepertoireMoSU_Access theRepertoireMoToDelete = (RepertoireMoSU_Access) (theRepertoireMoHomeMO_Iterator.nextMo());

                // Each deletion gets its own transaction with a 3600 timeout, so MOs deleted
                // before a failure stay deleted and only the failing one is rolled back.
                theControl = TransactionServiceImpl.instance().getTransactionFactory().create(3600);

                Coordinator theCoordinator = theControl.getCoordinator();

                // Remove the repertoire Mo
                if (Trace.valid(getClass(), 22)) {
                    Trace.debug(getClass(), 22, "deleteCurrentRepertoires()", "The Repertoire MO '"
                            + theRepertoireMoToDelete.getName(theCoordinator) + "' with distinguised name '" + theRepertoireMoToDelete + "' is deleted."
                            + "\n\tIsInstalled: " + theRepertoireMoToDelete.getIsInstalled(theCoordinator));
                }

                theRepertoireMoToDelete.delete(theCoordinator);

                theControl.getTerminator().commit();
            }
        } catch (MoAccessException theMoAccessException) {
            Trace.error(getClass(), "deleteCurrentRepertoires()", "MoAccessException caught." + "\n\t" + "MoAccessException data: "
                    + theMoAccessException.toString(), theMoAccessException);

            try {
                if (theControl != null) {
                    theControl.getTerminator().rollback();
                }
            } catch (Exception theException) {
                // Silent exception.
            }

            throw new RepertoireMO_HandlerException("deleteCurrentRepertoires()" + "\n\t" + "MoAccessException caught." + "\n\t"
                    + "MoAccessException data: " + theMoAccessException.toString());
        } catch (Exception theException) {
            Trace.error(getClass(), "deleteCurrentRepertoires()",

            "Exception caught." + "\n\t" + "Exception data: " + theException.getMessage(),

            theException);

            try {
                if (theControl != null) {
                    theControl.getTerminator().rollback();
                }
            } catch (Exception theException2) {
                // Silent exception.
            }

            throw new RepertoireMO_HandlerException("deleteCurrentRepertoires()" + "\n\t" + "Exception caught." + "\n\t" + "Exception data: "
                    + theException.toString());
        }
    }

    /**
     * The method is responsible for retrieving the current repertoire MOs.
     * 
     * @return A Collection of repertoire MOs.
     */
    public Collection getAllRepertoireMos() throws RepertoireMO_HandlerException {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "getAllRepertoireMos ( )");
        }

        try {
            Collection theCurrentRepertoireMos = new HashSet();

            MoIterator theRepertoireMoHomeMO_Iterator = MoRepository.instance().lookupType("Repertoire");

            if (theRepertoireMoHomeMO_Iterator != null) {
                while (theRepertoireMoHomeMO_Iterator.hasMoreElements()) {
                    theCurrentRepertoireMos.add(theRepertoireMoHomeMO_Iterator.nextMo());
                }
            }

            if (Trace.valid(getClass(), 22)) {
                Trace.debug(getClass(), 22, "getAllRepertoireMos()", "RETURNS - theCurrentRepertoireMos:"
                        + theCurrentRepertoireMos);
            }

            return theCurrentRepertoireMos;
        } catch (Throwable aThrowableException) {
            Trace.error(getClass(), "getAllRepertoireMos()", "error caught.", aThrowableException);
            throw new RepertoireMO_HandlerException(aThrowableException.toString());
        }
    }

    /**
     * The method is responsible for retrieving the current repertoire MOs and repertoire MO names.
     * 
     * @return A Map where the key is the repertoire name and the value is the repertoire Mo.
     */
    public Map getAllRepertoireMosInformation() throws RepertoireMO_HandlerException {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "getAllRepertoireMosInformation( )");
        }

        try {
            Map theCurrentRepertoireMosInformation = new HashMap();
            RepertoireMoSU_Access theRepertoireMo = null;

            MoIterator theRepertoireMoHomeMO_Iterator = MoRepository.instance().lookupType("Repertoire");

            if (theRepertoireMoHomeMO_Iterator != null) {
                while (theRepertoireMoHomeMO_Iterator.hasMoreElements()) {
                    theRepertoireMo = (RepertoireMoSU_Access) (theRepertoireMoHomeMO_Iterator.nextMo());
                    // Repertoires sharing a name overwrite each other, so only the last one
                    // iterated is kept.
                    theCurrentRepertoireMosInformation.put(theRepertoireMo.getName(null), theRepertoireMo);
                }
            }

            if (Trace.valid(getClass(), 22)) {
                Trace.debug(getClass(), 22, "getAllRepertoireMosInformation()", "RETURNS - theCurrentRepertoireMosInformation:"
                        + theCurrentRepertoireMosInformation);
            }

            return theCurrentRepertoireMosInformation;
        } catch (Throwable aThrowableException) {
            Trace.error(getClass(), "getAllRepertoireMosInformation()", "Throwable caught.", aThrowableException);
            throw new RepertoireMO_HandlerException(aThrowableException.toString());
        }
    }

    /**
     * The method is responsible for retrieving the current repertoire sw allocations connected to the Repertoire MOs.
     * 
     * @param aRepertoireMOs
     *            A Map whose values are the repertoire MOs.
     * 
     * @return A Map where the key is the repertoire Mo and the value is what the repertoire MO is reserved by.
     */
    public Map getRepertoireSwAllocationsConnections(final Map aRepertoireMOs) throws RepertoireMO_HandlerException {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "getRepertoireSwAllocationsConnections( )");
        }

        try {
            Iterator theRepertoireMOsIterator = aRepertoireMOs.values().iterator();

            HashMap theRepSwA_Connections = new HashMap();
            RepertoireMoSU_Access theRepertoireMo = null;

            while (theRepertoireMOsIterator.hasNext()) {
                theRepertoireMo = (RepertoireMoSU_Access) theRepertoireMOsIterator.next();
                theRepSwA_Connections.put(theRepertoireMo, theRepertoireMo.getReservedBy(null));
            }

            if (Trace.valid(getClass(), 20)) {
                Trace.debug(getClass(), 20, "getRepertoireSwAllocationsConnections( )", "RETURNS - theRepSwA_Connections: "
                        + theRepSwA_Connections);
            }

            return theRepSwA_Connections;
        } catch (Throwable aThrowableException) {
            Trace.error(getClass(), "getRepertoireSwAllocationsConnections()", "Throwable caught.", aThrowableException);
            throw new RepertoireMO_HandlerException(aThrowableException.toString());
        }
    }

    /**
     * The method is responsible for retrieving the current repertoire MO name and LDN values.
     * 
     * @return A Vector of RepertoireMoData.
     */
    public Vector getAllCurrentRepertoireMoDatas() throws RepertoireMO_HandlerException {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "getAllCurrentRepertoireMoDatas ( )");
        }

        try {
            MoIterator theRepertoireMoHomeMO_Iterator = MoRepository.instance().lookupType("Repertoire");

            Vector theAllCurrentRepertoireMoDatas = new Vector();

            if (theRepertoireMoHomeMO_Iterator != null) {
                RepertoireMoSU_Access theSingleRepertoireMO = null;
                String theRepertoireName = null;
                String theRepertoireLdnValue = null;

                while (theRepertoireMoHomeMO_Iterator.hasMoreElements()) {
                    theSingleRepertoireMO = (RepertoireMoSU_Access) (theRepertoireMoHomeMO_Iterator.nextMo());

                    theRepertoireName = theSingleRepertoireMO.getName(null);
                    theRepertoireLdnValue = theSingleRepertoireMO.getNamingAttributeValue();

                    theAllCurrentRepertoireMoDatas.add(new RepertoireMoData(theSingleRepertoireMO, theRepertoireName, theRepertoireLdnValue));
                }

                if (Trace.valid(getClass(), 22)) {
                    Trace.debug(getClass(), 22, "deleteCurrentRepertoires()", "All current repertoires are:"
                            + theAllCurrentRepertoireMoDatas);
                }

            } else {
                if (Trace.valid(getClass(), 22)) {
                    Trace.debug(getClass(), 22, "deleteCurrentRepertoires()", "No current repertoires exist.");
                }
            }

            return theAllCurrentRepertoireMoDatas;
        } catch (MoAccessException theMoAccessException) {
            Trace.error(getClass(), "getAllCurrentRepertoireMoDatas ( )", "Mo access exception caught.", theMoAccessException);

            throw new RepertoireMO_HandlerException("getAllCurrentRepertoireMoDatas ( )" + "\n\t" + "Mo access exception caught." + "\n\t"
                    + "MoAccessException data: " + theMoAccessException.toString());
        } catch (Exception theException) {
            Trace.error(getClass(), "getAllCurrentRepertoireMoDatas ( )", "Exception caught.", theException);

            throw new RepertoireMO_HandlerException("getAllCurrentRepertoireMoDatas ( )" + "\n\t" + "Exception caught." + "\n\t" + "Exception data: "
                    + theException.toString());
        }
    }

    /**
     * The method is responsible for getting explicit replacement information for the repertoires from the UCF.
     * 
     * @return The explicit replacement information for the repertoires.
     */
    public UpgradeReplacement[] getExplicitReplacementInformationForRepertoires() throws RepertoireMO_HandlerException {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "getExplicitReplacementInformationForRepertoires ()");
        }

        Parser parser = null;

        try {
            parser = ParserFactory.makeParser("com.microstar.xml.SAXDriver");
            // The SAX handler reports the replacement list through configSupportMoCallback, which
            // sets the field returned below.
            parser.setDocumentHandler(new ConfigSupportMoSAXdh("CreateReplacemListCmd", this, myUpgradeCaseLabel));

            parser.parse(new InputSource(new FileReader(new File(myUCF_Path))));
        } catch (SAXException theSAXException) {
            Trace.error(getClass(), "getExplicitReplacementInformationForRepertoires ()", "SAXException caught: " + "\n\t" + "MoAccessException data: "
                    + theSAXException.toString(), theSAXException);

            throw new RepertoireMO_HandlerException("getExplicitReplacementInformationForRepertoires ()" + "\n\t" + "SAXException caught: " + "\n\t"
                    + "SAXException data: " + theSAXException.toString());
        } catch (Exception theException) {
            Trace.error(getClass(), "getExplicitReplacementInformationForRepertoires ()", "Exception caught: " + "\n\t" + "Exception data: "
                    + theException.toString(), theException);

            throw new RepertoireMO_HandlerException("getExplicitReplacementInformationForRepertoires ()" + "\n\t" + "Exception caught: " + "\n\t"
                    + "Exception data: " + theException.toString());
        }

        // If the parse never triggers the callback, the value from an earlier call, or null, is
        // returned.
        return myRepertoireExplicitReplacementInformation;
    }

    /**
     * The method is responsible for retrieving the current load module repertoire informations for a repertoire MO - PiuType MO combination. Here only the
     * LoadModuleRefLDN_Informations are build up, one for each unique combination of load module LDN and tag.
     * 
     * @param aRepertoireMo
     *            The repertoire MO which connected LoadModuleRefs shall be retrieved.
     * 
     * @param aPiuTypeMo
     *            The LoadModulRefs of this PiuType MO is retrieved.
     * 
     * @return A Collection of LoadModuleRefLDN_Information.
     */
    public Collection getLoadModuleBaseInformations(final RepertoireMoSU_Access aRepertoireMo, final PiuTypeMoSU_Access aPiuTypeMo)
            throws RepertoireMO_HandlerException {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20,
                    "getLoadModuleBaseInformations(RepertoireMoSU_Access aRepertoireMo, PiuTypeMoSU_Access aPiuTypeMo)", "aRepertoireMo: "
                            + aRepertoireMo + "\n\t" + "aPiuTypeMo: " + aPiuTypeMo);
        }

        try {
            Collection theLoadModuleRefInfos = aRepertoireMo.getLoadModuleRefInfos(new PiuTypeRefInfo(aPiuTypeMo.getLocalDistinguishedName()), null);

            Iterator theLoadModuleRefInfosIterator = theLoadModuleRefInfos.iterator();

            Collection theLoadModuleRefBaseLDN_Informations = new LinkedList();
            LoadModuleRefInfo theLoadModuleRefInfo = null;
            String theLdnValueOfLoadModuleMo = null;
            String theCurrentTag = null;
            HashSet theCurrentTagsOfLoadModule = null;
            HashMap theTagsPerLoadModuleRefLDNs = new HashMap();

            while (theLoadModuleRefInfosIterator.hasNext()) {
                theLoadModuleRefInfo = (LoadModuleRefInfo) (theLoadModuleRefInfosIterator.next());

                theLdnValueOfLoadModuleMo = theLoadModuleRefInfo.getLdn();
                theCurrentTag = theLoadModuleRefInfo.getTag();

                // Get possible tag info for this Load Module.
                theCurrentTagsOfLoadModule = (HashSet) theTagsPerLoadModuleRefLDNs.get(theLdnValueOfLoadModuleMo);

                // The tag set is created lazily and put into the map only when its first tag is
                // added.
                if (theCurrentTagsOfLoadModule == null) { // The tag list does not exist, create a new tag list
                    theCurrentTagsOfLoadModule = new HashSet();
                }

                // HashSet.add returns false for a tag already seen for this LDN, which filters
                // duplicate LDN and tag pairs while keeping the first one's order.
                if (theCurrentTagsOfLoadModule.add(theCurrentTag)) { // A LoadModuleRef not already existing, add it.
                    theTagsPerLoadModuleRefLDNs.put(theLdnValueOfLoadModuleMo, theCurrentTagsOfLoadModule); // Assign the new tag list

                    theLoadModuleRefBaseLDN_Informations.add(new LoadModuleRefLDN_Information(theCurrentTag, theLdnValueOfLoadModuleMo));

                    if (Trace.valid(getClass(), 40)) {
                        Trace.debug(getClass(), 40,

                        "getLoadModuleBaseInformations(RepertoireMoSU_Access aRepertoireMo, PiuTypeMoSU_Access aPiuTypeMo)",

                        "Adding unique LoadModuleRef data to list, LDN: " + theLdnValueOfLoadModuleMo + ", tag: " + theCurrentTag

                        + ", RepertoireName: " + aRepertoireMo.getName(null) + ", ProdNoAndRev of PiuType: "
                                + aPiuTypeMo.getProductNumber(null) + "_" + aPiuTypeMo.getProductRevision(null));
                    }

                } else { // The LDN and tag combination already exists i.e. it is filtered out.
                    if (Trace.valid(getClass(), 40)) {
                        Trace.debug(getClass(), 40,

                        "getLoadModuleBaseInformations(RepertoireMoSU_Access aRepertoireMo, PiuTypeMoSU_Access aPiuTypeMo)",

                        "Ignoring not unique LoadModuleRef data, LDN: " + theLdnValueOfLoadModuleMo + ", tag: " + theCurrentTag

                        + ", RepertoireName: " + aRepertoireMo.getName(null) + ", ProdNoAndRev of PiuType: "
                                + aPiuTypeMo.getProductNumber(null) + "_" + aPiuTypeMo.getProductRevision(null));
                    }
                }
            }

            if (Trace.valid(getClass(), 40)) {
                Trace.debug(getClass(), 40,

                "getLoadModuleBaseInformations(RepertoireMoSU_Access aRepertoireMo, PiuTypeMoSU_Access aPiuTypeMo)",

                "Number of elements in returned list: " + theLoadModuleRefBaseLDN_Informations.size() + ", RepertoireName: "
                        + aRepertoireMo.getName(null) + ", ProdNoAndRev of PiuType: " + aPiuTypeMo.getProductNumber(null) + "_"
                        + aPiuTypeMo.getProductRevision(null));
            }

            if (Trace.valid(getClass(), 21)) {
                Trace.debug(getClass(), 21,
                        "getLoadModuleBaseInformations(RepertoireMoSU_Access aRepertoireMo, PiuTypeMoSU_Access aPiuTypeMo)", "RETURNS - "
                                + theLoadModuleRefBaseLDN_Informations);
            }

            return theLoadModuleRefBaseLDN_Informations;
        } catch (Throwable aThrowableException) {
            Trace.error(getClass(),
                    "getLoadModuleBaseInformations(RepertoireMoSU_Access aRepertoireMo, PiuTypeMoSU_Access aPiuTypeMo)",
                    "aRepertoireMo: " + aRepertoireMo + "\n\t" + "aPiuTypeMo: " + aPiuTypeMo + "\n\t" + "Throwable caught: " + "\n\t"
                            + "Throwable data: " + aThrowableException, aThrowableException);

            throw new RepertoireMO_HandlerException("getLoadModuleBaseInformations(RepertoireMoSU_Access aRepertoireMo, PiuTypeMoSU_Access aPiuTypeMo)"
                    + "aRepertoireMo: " + aRepertoireMo + "\n\t" + "aPiuTypeMo: " + aPiuTypeMo + "\n\t" + "Throwable caught: " + "\n\t"
                    + "Throwable data: " + aThrowableException);
        }
    }

    /**
     * The method is responsible for retrieving the current load module and tag information for a repertoire MO and PiuType MO combination from the LM data
     * of the Repertoire MO.
     * 
     * @param aRepertoireMo
     *            The repertoire MO which connected LoadModuleRefs shall be retrieved.
     * 
     * @param aPiuTypeMo
     *            The LoadModulRefs of this PiuType MO is retrieved.
     * 
     * @return A Collection of LoadModuleRefLDN_Information. No tag filtering is done.
     */
    public Collection getLoadModuleInfosVersion1(final RepertoireMoSU_Access aRepertoireMo, final PiuTypeMoSU_Access aPiuTypeMo)
            throws RepertoireMO_HandlerException {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20,
                    "getLoadModuleInfosVersion1(RepertoireMoSU_Access aRepertoireMo, PiuTypeMoSU_Access aPiuTypeMo)", "aRepertoireMo: " + aRepertoireMo
                            + "\n\t" + "aPiuTypeMo: " + aPiuTypeMo);
        }

        try {
            Struct[] theLM_DatStruct = aRepertoireMo.getLMData(aPiuTypeMo, null);

            Collection theLoadModuleRefBaseLDN_Informations = new LinkedList();
            String theTag = null;
            String theLdnValueOfLoadModuleMo = null;

            // Unlike getLoadModuleBaseInformations, duplicate LDN and tag pairs are kept here.
            for (int i = 0; i < theLM_DatStruct.length; i++) {
                theTag = aRepertoireMo.getLM_DataTag(theLM_DatStruct[i]);
                theLdnValueOfLoadModuleMo = aRepertoireMo.getLM_DataLoadModuleLDN(theLM_DatStruct[i]);

                theLoadModuleRefBaseLDN_Informations.add(new LoadModuleRefLDN_Information(theTag, theLdnValueOfLoadModuleMo));
            }

            if (Trace.valid(getClass(), 21)) {
                Trace.debug(getClass(), 21,
                        "getLoadModuleInfosVersion1(RepertoireMoSU_Access aRepertoireMo, PiuTypeMoSU_Access aPiuTypeMo)",
                        "RETURNS theLoadModuleRefBaseLDN_Informations - " + theLoadModuleRefBaseLDN_Informations);
            }

            return theLoadModuleRefBaseLDN_Informations;
        } catch (Throwable aThrowableException) {
            Trace.error(getClass(), "getLoadModuleInfosVersion1(RepertoireMoSU_Access aRepertoireMo, "
                    + "String aProductNumberOfPiuType, String aProductRevisionOfPiuType, PiuTypeMoSU_Access aPiuTypeMo)",

            "aRepertoireMo: " + aRepertoireMo + "\n\t" + "aPiuTypeMo: " + aPiuTypeMo + "\n\t" + "Throwable caught: " + "\n\t" + "Throwable data: "
                    + aThrowableException, aThrowableException);

            throw new RepertoireMO_HandlerException(
                    "getLoadModuleInfosVersion1(RepertoireMoSU_Access aRepertoireMo, String aProductNumberOfPiuType, String aProductRevisionOfPiuType, PiuTypeMoSU_Access aPiuTypeMo)"
                            + "aRepertoireMo: " + aRepertoireMo + "\n\t" + "aPiuTypeMo: " + aPiuTypeMo + "\n\t" + "Throwable caught: " + "\n\t"
                            + "Throwable data: " + aThrowableException);
        }
    }

    /**
     * The method is responsible for retrieving the current load module and tag information for a set of repertoire MOs, a PiuType MO and tags
     * combination. The information from all repertoire MOs is collected in one TagAndLoadModuleInformation.
     * 
     * @param aRepertoireMos
     *            Collection with the repertoire MOs which connected LoadModuleRefs shall be retrieved i.e. the collection can include
     *            <code>RepertoireMoData</code> information containers, or <code>RepertoireMO_SU_Accesses</code>.
     * 
     * @param aPiuTypeMo
     *            The PiuType MO that shall be used when reading the load modules from allocations.
     * 
     * @param aTags
     *            A Collection of valid tags which shall be used as filter criterion.
     * 
     * @return The collected TagAndLoadModuleInformation.
     * @throws RepertoireMO_HandlerException
     */
    public TagAndLoadModuleInformation getLoadModuleInformations(final Collection aRepertoireMos, final PiuTypeMoSU_Access aPiuTypeMo,
            final Collection aTags) throws RepertoireMO_HandlerException {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20,

            "getLoadModuleInformations(Collection aRepertoireMos, PiuTypeMoSU_Access aPiuTypeMo, Collection aTags)",

            "aRepertoireMos: " + aRepertoireMos + "\n\t" + "aPiuTypeMo: " + aPiuTypeMo + "\n\t" + "aTags: " + aTags);
        }

        try {
            Iterator theRepertoireMosIterator = null;
            TagAndLoadModuleInformation theTagAndLoadModuleInformation = new TagAndLoadModuleInformation();
            RepertoireMoSU_Access theRepertoireMo = null;

            theRepertoireMosIterator = aRepertoireMos.iterator();

            while (theRepertoireMosIterator.hasNext()) {
                Object theRepertoireMosObject = theRepertoireMosIterator.next();

                // Both RepertoireMoData containers and RepertoireMoSU_Access objects are accepted;
                // any other element type aborts the whole call.
                if (theRepertoireMosObject instanceof RepertoireMoData) {
                    theRepertoireMo = ((RepertoireMoData) theRepertoireMosObject).repertoireMo;
                } else if (theRepertoireMosObject instanceof RepertoireMoSU_Access) {
                    theRepertoireMo = (RepertoireMoSU_Access) theRepertoireMosObject;
                } else {
                    Trace.error(getClass(),
                            "getLoadModuleInformations(Collection aRepertoireMos, PiuTypeMoSU_Access aPiuTypeMo, Collection aTags)",
                            "Illegal class type in input argument aRepertoireMos: " + aRepertoireMos);

                    throw new RepertoireMO_HandlerException("Illegal class type in input "
                            + "argument aRepertoireMos: " + aRepertoireMos);
                }

                // The same container is passed through every repertoire, so entries from all
                // repertoires are merged per tag.
                theTagAndLoadModuleInformation = getLoadModuleInformation(theRepertoireMo, aPiuTypeMo, aTags, theTagAndLoadModuleInformation);

            }

            if (Trace.valid(getClass(), 21)) {
                Trace.debug(getClass(), 21,
                        "getLoadModuleInformations(Collection aRepertoireMos, PiuTypeMoSU_Access aPiuTypeMo, Collection aTags)",
                        "RETURNS - theTagAndLoadModuleRefInformations: " + theTagAndLoadModuleInformation);
            }

            return theTagAndLoadModuleInformation;
        } catch (RepertoireMO_HandlerException aRepertoireMO_HandlerException) {
            throw aRepertoireMO_HandlerException;
        } catch (Throwable aThrowableException) {
            Trace.error(getClass(), "getLoadModuleInformations(Collection aRepertoireMos, PiuTypeMoSU_Access aPiuTypeMo, Collection aTags)",

            "Throwable caught: " + "\n\t" + "Throwable data: " + aThrowableException, aThrowableException);

            throw new RepertoireMO_HandlerException(
                    "getLoadModuleInformations(Collection aRepertoireMos, PiuTypeMoSU_Access aPiuTypeMo, Collection aTags)" + "\n\t"
                            + "Throwable caught: " + "\n\t" + "Throwable data: " + aThrowableException);
        }
    }

    /**
     * The method is responsible for retrieving the current load module and tag information for a repertoire MO, a PiuType MO and tags combination.
     * 
     * @param aRepertoireMo
     *            The repertoire MO which connected LoadModuleRefs shall be retrieved.
     * 
     * @param aPiuTypeMo
     *            The LoadModulRefs of this PiuType MO is retrieved.
     * 
     * @param aTags
     *            A Collection of valid tags which shall be used as filter criterion.
     * 
     * @param aTagAndLoadModuleInformation
     *            The container to which the retrieved information is added.
     * 
     * @return The updated TagAndLoadModuleInformation.
     */
    public TagAndLoadModuleInformation getLoadModuleInformation(final RepertoireMoSU_Access aRepertoireMo, final PiuTypeMoSU_Access aPiuTypeMo,
            final Collection aTags, TagAndLoadModuleInformation aTagAndLoadModuleInformation) throws RepertoireMO_HandlerException {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20,

            "getLoadModuleInformation(RepertoireMoSU_Access aRepertoireMo, PiuTypeMoSU_Access aPiuTypeMo, "
                    + "Collection aTags, TagAndLoadModuleInformation aTagAndLoadModuleInformation)",

            "aRepertoireMo: " + aRepertoireMo + "\n\t" + "aPiuTypeMo: " + aPiuTypeMo + "\n\t" + "aTags: " + aTags + "\n\t"
                    + "aTagAndLoadModuleInformation: " + aTagAndLoadModuleInformation);
        }

        try {
            TagAndLoadModuleInformation theTagAndLoadModuleRefInformations = null;

            Collection theLoadModuleRefInfos = aRepertoireMo.getLoadModuleRefInfos(new PiuTypeRefInfo(aPiuTypeMo.getLocalDistinguishedName()),
                    aTags,
                    null);

            if (Trace.valid(getClass(), 20)) {
                Trace.debug(getClass(), 20,
                        "getLoadModuleInformation(RepertoireMoSU_Access aRepertoireMo, PiuTypeMoSU_Access aPiuTypeMo, "
                                + "Collection aTags, TagAndLoadModuleInformation aTagAndLoadModuleInformation)", "theLoadModuleRefInfos: "
                                + theLoadModuleRefInfos);
            }

            Iterator theLoadModuleRefInfosIterator = theLoadModuleRefInfos.iterator();

            // SU_3 repertoires return ExtendedLoadModuleRefInfo2 entries, which also carry restart
            // counter limit and restart timer; older ones return ExtendedLoadModuleRefInfo, and
            // the casts in the helpers rely on this.
            if (SU_AccessVersionHandler.getInstance().isSupported("SU_3", aRepertoireMo)) { // SU_Access 3
                theTagAndLoadModuleRefInformations = addTagLoadModuleInformationVersion3(theLoadModuleRefInfosIterator, aTagAndLoadModuleInformation);
            } else { // SU_Access below 3
                theTagAndLoadModuleRefInformations = addTagLoadModuleInformationNotVersion3(theLoadModuleRefInfosIterator, aTagAndLoadModuleInformation);
            }

            if (Trace.valid(getClass(), 21)) {
                Trace.debug(getClass(), 21,

                "getLoadModuleInformation(RepertoireMoSU_Access aRepertoireMo, PiuTypeMoSU_Access aPiuTypeMo, "
                        + "Collection aTags, TagAndLoadModuleInformation aTagAndLoadModuleInformation)",

                        "RETURNS - " + theTagAndLoadModuleRefInformations);
            }

            return theTagAndLoadModuleRefInformations;
        } catch (Throwable aThrowableException) {
            Trace.error(getClass(), "getLoadModuleInformation(RepertoireMoSU_Access aRepertoireMo, PiuTypeMoSU_Access aPiuTypeMo, "
                    + "Collection aTags, TagAndLoadModuleInformation aTagAndLoadModuleInformation)",

            "Throwable caught: " + "\n\t" + "Throwable data: " + aThrowableException, aThrowableException);

            throw new RepertoireMO_HandlerException("getLoadModuleInformation(RepertoireMoSU_Access aRepertoireMo, PiuTypeMoSU_Access aPiuTypeMo, "
                    + "Collection aTags, TagAndLoadModuleInformation aTagAndLoadModuleInformation)" + "\n\t" + "Throwable caught: " + "\n\t"
                    + "Throwable data: " + aThrowableException);
        }
    }

    private TagAndLoadModuleInformation addTagLoadModuleInformationVersion3(final Iterator aLoadModuleRefInfosIterator,
            final TagAndLoadModuleInformation aTagAndLoadModuleRefInformations) throws RepertoireMO_HandlerException {
        if (Trace.valid(getClass(), 21)) {
            Trace.debug(getClass(), 21, "addTagLoadModuleInformationVersion3(Iterator aLoadModuleRefInfosIterator, "
                    + "TagAndLoadModuleInformation aTagAndLoadModuleRefInformations)", "aLoadModuleRefInfosIterator: " + aLoadModuleRefInfosIterator
                    + "\n\t" + "aTagAndLoadModuleRefInformations: " + aTagAndLoadModuleRefInformations);
        }

        try {
            Integer theTag = null;

            LoadModuleInformationData theLoadModuleInformationData = null;
            ExtendedLoadModuleRefInfo2 theExtendedLoadModuleRefInfo2 = null;

            while (aLoadModuleRefInfosIterator.hasNext()) {
                theExtendedLoadModuleRefInfo2 = (ExtendedLoadModuleRefInfo2) (aLoadModuleRefInfosIterator.next());

                // Entries are grouped by tag; a tag not yet present gets a new
                // LoadModuleInformationData before it is stored back.
                theTag = new Integer(theExtendedLoadModuleRefInfo2.getTag());

                theLoadModuleInformationData = aTagAndLoadModuleRefInformations.getLoadModuleInformationData(theTag);

                if (theLoadModuleInformationData == null) {
                    theLoadModuleInformationData = new LoadModuleInformationData();
                }

                theLoadModuleInformationData.addLoadModuleInformation(new LoadModuleInformation(theExtendedLoadModuleRefInfo2.getLdn(),
                        theExtendedLoadModuleRefInfo2.getTag(), theExtendedLoadModuleRefInfo2.getHeapSize(), theExtendedLoadModuleRefInfo2.getPoolSize(),
                        theExtendedLoadModuleRefInfo2.getProgramInstances(), theExtendedLoadModuleRefInfo2.getLoaderType(),
                        theExtendedLoadModuleRefInfo2.getDeviceLoaderName(), theExtendedLoadModuleRefInfo2.getDeviceLoaderInformation(),
                        theExtendedLoadModuleRefInfo2.getRestartCounterLimit(), theExtendedLoadModuleRefInfo2.getRestartTimer()));

                aTagAndLoadModuleRefInformations.set(theTag, theLoadModuleInformationData);
            }

            if (Trace.valid(getClass(), 21)) {
                Trace.debug(getClass(), 21, "addTagLoadModuleInformationVersion3(Iterator aLoadModuleRefInfosIterator, "
                        + "TagAndLoadModuleInformation aTagAndLoadModuleRefInformations)", "RETURNS - " + aTagAndLoadModuleRefInformations);
            }

            return aTagAndLoadModuleRefInformations;
        } catch (Throwable aThrowableException) {
            Trace.error(getClass(), "addTagLoadModuleInformationVersion3(Iterator aLoadModuleRefInfosIterator, "
                    + "TagAndLoadModuleInformation aTagAndLoadModuleRefInformations)", "aLoadModuleRefInfosIterator: " + aLoadModuleRefInfosIterator
                    + "\n\t" + "aTagAndLoadModuleRefInformations: " + aTagAndLoadModuleRefInformations + "\n\t" + "Throwable caught: "
                    + aThrowableException, aThrowableException);

            throw new RepertoireMO_HandlerException(aThrowableException.toString());
        }
    }

    private TagAndLoadModuleInformation addTagLoadModuleInformationNotVersion3(final Iterator aLoadModuleRefInfosIterator,
            final TagAndLoadModuleInformation aTagAndLoadModuleRefInformations) throws RepertoireMO_HandlerException {
        if (Trace.valid(getClass(), 21)) {
            Trace.debug(getClass(), 21,
                    "addTagLoadModuleInformationNotVersion3(Iterator aLoadModuleRefInfosIterator, "
                            + "TagAndLoadModuleInformation aTagAndLoadModuleRefInformations)",

                    "aLoadModuleRefInfosIterator: " + aLoadModuleRefInfosIterator + "\n\t" + "aTagAndLoadModuleRefInformations: "
                            + aTagAndLoadModuleRefInformations);
        }

        try {
            Integer theTag = null;

            LoadModuleInformationData theLoadModuleInformationData = null;
            ExtendedLoadModuleRefInfo theExtendedLoadModuleRefInfo = null;

            while (aLoadModuleRefInfosIterator.hasNext()) {
                theExtendedLoadModuleRefInfo = (ExtendedLoadModuleRefInfo) (aLoadModuleRefInfosIterator.next());

                theTag = new Integer(theExtendedLoadModuleRefInfo.getTag());

                theLoadModuleInformationData = aTagAndLoadModuleRefInformations.getLoadModuleInformationData(theTag);

                if (theLoadModuleInformationData == null) {
                    theLoadModuleInformationData = new LoadModuleInformationData();
                }

                theLoadModuleInformationData.addLoadModuleInformation(new LoadModuleInformation(theExtendedLoadModuleRefInfo.getLdn(),
                        theExtendedLoadModuleRefInfo.getTag(), theExtendedLoadModuleRefInfo.getHeapSize(), theExtendedLoadModuleRefInfo.getPoolSize(),
                        theExtendedLoadModuleRefInfo.getProgramInstances(), theExtendedLoadModuleRefInfo.getLoaderType(),
                        theExtendedLoadModuleRefInfo.getDeviceLoaderName(), theExtendedLoadModuleRefInfo.getDeviceLoaderInformation()
                ));

                aTagAndLoadModuleRefInformations.set(theTag, theLoadModuleInformationData);
            }

            if (Trace.valid(getClass(), 21)) {
                Trace.debug(getClass(), 21,
                        "addTagLoadModuleInformationNotVersion3(Iterator aLoadModuleRefInfosIterator, "
                                + "TagAndLoadModuleInformation aTagAndLoadModuleRefInformations)", "RETURNS - " + aTagAndLoadModuleRefInformations);
            }

            return aTagAndLoadModuleRefInformations;
        } catch (Throwable aThrowableException) {
            Trace.error(getClass(), "addTagLoadModuleInformationNotVersion3(Iterator aLoadModuleRefInfosIterator, "
                    + "TagAndLoadModuleInformation aTagAndLoadModuleRefInformations)", "aLoadModuleRefInfosIterator: " + aLoadModuleRefInfosIterator
                    + "\n\t" + "aTagAndLoadModuleRefInformations: " + aTagAndLoadModuleRefInformations + "\n\t" + "Throwable caught: "
                    + aThrowableException, aThrowableException);

            throw new RepertoireMO_HandlerException(aThrowableException.toString());
        }
    }

    /**
     * The method is responsible for retrieving the current information about a PiuType MO.
     * 
     * @param aPiuTypeMo
     *            The PiuType MO to inspect.
     * 
     * @return A PiuTypeInformation object representing the current PiuType MO version.
     */
    public PiuTypeInformation getPiuTypeInformation(final PiuTypeMoSU_Access aPiuTypeMo) throws RepertoireMO_HandlerException {
        if (Trace.valid(getClass(), 23)) {
            Trace.debug(getClass(), 23, "getPiuTypeInformation(PiuTypeMoSU_Access aPiuTypeMo)", "aPiuTypeMo: " + aPiuTypeMo);
        }

        Collection theRepertoireMos = getRepertoireMOs();

        return getPiuTypeInformation(theRepertoireMos, aPiuTypeMo);
    }

    /**
     * The method is responsible for retrieving the current information about a PiuType MO.
     * 
     * @param aRepertoireMos
     *            The repertoire MOs that need to be checked.
     * 
     * @param aPiuTypeMo
     *            The PiuType MO to inspect.
     * 
     * @return A PiuTypeInformation object representing the current PiuType MO version.
     */
    public PiuTypeInformation getPiuTypeInformation(final Collection aRepertoireMos, final PiuTypeMoSU_Access aPiuTypeMo)
            throws RepertoireMO_HandlerException {
        if (Trace.valid(getClass(), 23)) {
            Trace.debug(getClass(), 23, "getPiuTypeInformation(Collection aRepertoireMos, PiuTypeMoSU_Access aPiuTypeMo)", "aRepertoireMos: "
                    + aRepertoireMos + "\n\t" + "aPiuTypeMo: " + aPiuTypeMo);
        }

        RepertoireMoSU_Access theRepertoireMO = null;

        try {
            PiuTypeInformation thePiuTypeInformation = new PiuTypeInformation(false);

            // With no repertoires the returned info says the PiuType is not referenced, which
            // makes getReferencedLoadModules throw.
            if (!aRepertoireMos.isEmpty()) {
                Iterator theRepertoireMOs_Iterator = aRepertoireMos.iterator();
                PiuTypeRefInfo thePiuTypeRefInfo = new PiuTypeRefInfo(aPiuTypeMo.getLocalDistinguishedName());

                Collection theRepertoireLoadModuleRefInfos = null;
                Collection theReferencedLoadModuleNames = new HashSet();

                LoadModuleMO_HandlerInterface theLoadModuleMO_Handler = ServiceFinder.getLoadModuleMO_HandlerInterface();
                LoadModuleRefInfo theLoadModuleRefInfo = null;
                LoadModuleMoSU_Access theReferencedLoadModuleMO = null;

                while (theRepertoireMOs_Iterator.hasNext()) {
                    theRepertoireMO = (RepertoireMoSU_Access) (theRepertoireMOs_Iterator.next());

                    // A null result means this repertoire does not reference the PiuType, which
                    // differs from an empty collection; an empty one still marks the PiuType as
                    // referenced.
                    theRepertoireLoadModuleRefInfos = theRepertoireMO.getLoadModuleRefInfosOrNull(thePiuTypeRefInfo, null);

                    // If the repertoire do not reference the PiuType MO it shall be skipped.
                    if (theRepertoireLoadModuleRefInfos != null) {
                        thePiuTypeInformation.setIsPiuTypeReferencedInRepertoire(true);

                        Iterator theRepertoireLoadModuleRefInfosIterator = theRepertoireLoadModuleRefInfos.iterator();

                        while (theRepertoireLoadModuleRefInfosIterator.hasNext()) {
                            theLoadModuleRefInfo = (LoadModuleRefInfo) (theRepertoireLoadModuleRefInfosIterator.next());

                            // Each LDN is looked up only once across all repertoires; an LDN with
                            // no LM MO is skipped silently.
                            if (theReferencedLoadModuleNames.add(theLoadModuleRefInfo.getLdn())) {
                                theReferencedLoadModuleMO = theLoadModuleMO_Handler.getLoadModuleMo(theLoadModuleRefInfo.getLdn());

                                if (theReferencedLoadModuleMO != null) {
                                    thePiuTypeInformation.addReferencedLoadModuleMO(theReferencedLoadModuleMO);
                                }
                            }
                        }
                    }
                }

                if (Trace.valid(getClass(), 23)) {
                    Trace.debug(getClass(), 23, "getPiuTypeInformation(Collection aRepertoireMos, PiuTypeMoSU_Access aPiuTypeMo)",
                            "returns thePiuTypeInformation: " + thePiuTypeInformation);
                }

            } else {
                if (Trace.valid(getClass(), 22)) {
                    Trace
                            .debug(getClass(), 22,
                                    "getPiuTypeInformation(Collection aRepertoireMos, PiuTypeMoSU_Access aPiuTypeMo)",
                                    "Received Collection of Repertoire MOs is empty, returning container with empty list.");
                }
            }

            return thePiuTypeInformation;
        } catch (RepertoireMO_HandlerException aRepertoireMO_HandlerException) {
            throw aRepertoireMO_HandlerException;
        } catch (Throwable aThrowableException) {
            Trace.error(getClass(), "getPiuTypeInformation(Collection aRepertoireMos, PiuTypeMoSU_Access aPiuTypeMo)", "aRepertoireMos: "
                    + aRepertoireMos + "\n\t" + "theRepertoireMO: " + theRepertoireMO + "\n\t" + "aPiuTypeMo: " + aPiuTypeMo + "\n\t"
                    + "Throwable caught.", aThrowableException);

            throw new RepertoireMO_HandlerException("getPiuTypeInformation(Collection aRepertoireMos, PiuTypeMoSU_Access aPiuTypeMo)" + "\n\t"
                    + "aPiuTypeMo: " + aPiuTypeMo + "\n\t" + "Throwable caught." + "\n\t" + "Throwable data: " + aThrowableException.toString());
        }
    }

    /**
     * The method is responsible for retrieving a collection of all PiuType MOs for each Repertoire MO connected.
     * 
     * @param aRepertoireMos
     *            A collection of repertoires to read PiuType MOs for.
     * 
     * @return A collection of PiuType MOs.
     */
    public Collection getPiuTypeMos(final Collection aRepertoireMos) throws RepertoireMO_HandlerException {
        if (Trace.valid(getClass(), 23)) {
            Trace.debug(getClass(), 23, "getPiuTypeMos(Collection aRepertoireMos)", "aRepertoireMos: " + aRepertoireMos);
        }

        try {
            Iterator theRepertoireMOs_Iterator = aRepertoireMos.iterator();

            Collection thePiuTypes = new HashSet();

            RepertoireMoSU_Access theRepertoireMO = null;
            ManagedObject[] thePiuTypeMOs = null;

            while (theRepertoireMOs_Iterator.hasNext()) {
                theRepertoireMO = (RepertoireMoSU_Access) theRepertoireMOs_Iterator.next();
                thePiuTypeMOs = theRepertoireMO.getPiuTypeList(null);

                if (thePiuTypeMOs != null) {
                    for (int i = 0; i < thePiuTypeMOs.length; i++) {
                        thePiuTypes.add(thePiuTypeMOs[i]);
                    }
                }
            }

            if (Trace.valid(getClass(), 21)) {
                Trace.debug(getClass(), 21, "getPiuTypeMos(Collection aRepertoireMos)", "RETURNS - thePiuTypes: " + thePiuTypes);
            }

            return thePiuTypes;
        } catch (Throwable aThrowableException) {
            Trace.error(getClass(), "getPiuTypeMos(Collection aRepertoireMos)", "aRepertoireMos: " + aRepertoireMos + "\n\t" + "Throwable caught."
                    + "\n\t" + "Throwable data: " + aThrowableException, aThrowableException);

            throw new RepertoireMO_HandlerException("getPiuTypeMos(Collection aRepertoireMos)" + "\n\t" + "aRepertoireMos: " + aRepertoireMos + "\n\t"
                    + "Throwable caught." + "\n\t" + "Throwable data: " + aThrowableException);
        }
    }

    /**
     * The method is responsible for retrieving a collection of Management Proccessor PiuType MOs connected within the given repertoire MOs.
     * 
     * @param aRepertoireMos
     *            A collection of repertoires to read PiuType MOs for.
     * 
     * @return A collection of PiuType MOs mapping to a MP.
     */
    public Collection getPiuTypeMosMP(final Collection aRepertoireMos) throws RepertoireMO_HandlerException {
        if (Trace.valid(getClass(), 23)) {
            Trace.debug(getClass(), 23, "getPiuTypeMosMP(Collection aRepertoireMos)", "aRepertoireMos: " + aRepertoireMos);
        }

        try {
            Iterator theRepertoireMOs_Iterator = aRepertoireMos.iterator();

            Collection thePiuTypes = new HashSet();

            RepertoireMoSU_Access theRepertoireMO = null;
            ManagedObject[] thePiuTypeMOs = null;

            while (theRepertoireMOs_Iterator.hasNext()) {
                theRepertoireMO = (RepertoireMoSU_Access) theRepertoireMOs_Iterator.next();
                thePiuTypeMOs = theRepertoireMO.getPiuTypeList(null);

                if (thePiuTypeMOs != null) {
                    for (int i = 0; i < thePiuTypeMOs.length; i++) {
                        // Only add PiuType MOs with role 1 (MP).
                        if (((PiuTypeMoSU_Access) thePiuTypeMOs[i]).getRole(null) == 1) {
                            thePiuTypes.add(thePiuTypeMOs[i]);
                        }
                    }
                }
            }

            if (Trace.valid(getClass(), 21)) {
                Trace.debug(getClass(), 21, "getPiuTypeMosMP(Collection aRepertoireMos)", "RETURNS - thePiuTypes: " + thePiuTypes);
            }

            return thePiuTypes;
        } catch (Throwable aThrowableException) {
            Trace.error(getClass(), "getPiuTypeMosMP(Collection aRepertoireMos)", "aRepertoireMos: " + aRepertoireMos + "\n\t" + "Throwable caught."
                    + "\n\t" + "Throwable data: " + aThrowableException, aThrowableException);

            throw new RepertoireMO_HandlerException("getPiuTypeMosMP(Collection aRepertoireMos)" + "\n\t" + "aRepertoireMos: " + aRepertoireMos + "\n\t"
                    + "Throwable caught." + "\n\t" + "Throwable data: " + aThrowableException);
        }
    }

    /**
     * The method is responsible for retrieving a collection of all referenced load modue MOs for a PiuType MO, within the given repertoire MOs.
     * 
     * @param anActualTypeOfUP
     *            Information about the actual type of UP.
     * 
     * @param aRepertoireMos
     *            A collection of repertoire MOs to read PiuType MOs for.
     * 
     * @param aPiuTypeMo
     *            The PiuTypeMoSU_Access that needs to be checked for referenced load modules.
     * 
     * @return A collection of load module MOs that are referenced by the upgraded piutype MO.
     * 
     * @throws RepertoireMO_HandlerException
     *             If an error other then a PiuType not referenced occur.
     * 
     * @throws PiuTypeNotReferencedException
     *             If the piutype MO is not referenced in the connected repertoire MOs.
     */
    public Collection getReferencedLoadModules(final ActualTypeOfUP anActualTypeOfUP, final Collection aRepertoireMos,
            final PiuTypeMoSU_Access aPiuTypeMo) throws RepertoireMO_HandlerException, PiuTypeNotReferencedException {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20,

            "getReferencedLoadModules(ActualTypeOfUP anActualTypeOfUP, Collection aRepertoireMos, PiuTypeMoSU_Access aPiuTypeMo)",

            "anActualTypeOfUP: " + anActualTypeOfUP + "\n\t" + "aRepertoireMos: " + aRepertoireMos + "\n\t" + "aPiuTypeMo: " + aPiuTypeMo);
        }

        PiuTypeInformation thePiuTypeInformation = getPiuTypeInformation(aRepertoireMos, aPiuTypeMo);

        if (thePiuTypeInformation.getIsPiuTypeReferencedInRepertoire() == true) {
            Collection theReferencedLoadModuleMOs = thePiuTypeInformation.getReferencedLoadModuleMOs();

            if (Trace.valid(getClass(), 22)) {
                Trace.debug(getClass(), 22, "getReferencedLoadModules(PiuTypeMoSU_Access aPiuTypeMo)",
                        "returns theReferencedLoadModuleMOs: \n\t" + theReferencedLoadModuleMOs);
            }

            return theReferencedLoadModuleMOs;
        } else {
            // Both branches throw the same exception type; only the message differs by whether the
            // UP is HW sensitive.
            if (anActualTypeOfUP.isHW_Sensitive()) {
                throw new PiuTypeNotReferencedException(

                "The PiuType MO '" + aPiuTypeMo + "' is not referenced by any connected Repertoire MO.");
            } else {
                throw new PiuTypeNotReferencedException(

                "The PiuType MO '" + aPiuTypeMo + "' is not referenced by any existing Repertoire MO.");
            }
        }
    }

    /**
     * The method is responsible for getting a Repertoire MO from its name.
     * 
     * @param aRepertoireName
     *            The name of the Repertoire MO to retrieve.
     * 
     * @return The RepertoireMoSU_Access access object, or null if the Repertoire MO was not found.
     */
    public RepertoireMoSU_Access getRepertoireMO(final String aRepertoireName) throws RepertoireMO_HandlerException {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "getRepertoireMO ( String aRepertoireName )", "aRepertoireName: " + aRepertoireName);
        }

        try {
            MoIterator theRepertoireMoHomeMO_Iterator = MoRepository.instance().lookupType("Repertoire");

            if (theRepertoireMoHomeMO_Iterator == null) {
                if (Trace.valid(getClass(), 22)) {
                    Trace.debug(getClass(), 22, "getRepertoireMO ( String aRepertoireName )", "No current repertoire MOs exist.");
                }

                return null;
            }

            RepertoireMoSU_Access theRepertoireMoSU_Access = null;

            while (theRepertoireMoHomeMO_Iterator.hasMoreElements()) {
                theRepertoireMoSU_Access = (RepertoireMoSU_Access) theRepertoireMoHomeMO_Iterator.nextMo();

                // The null check avoids calling equals on a repertoire without a name; the first
                // match is returned.
                if (theRepertoireMoSU_Access.getName(null) != null && theRepertoireMoSU_Access.getName(null).equals(aRepertoireName)) {
                    return theRepertoireMoSU_Access;
                }
            }

            return null; // No repertoire Mo was found with the given name.
        } catch (Throwable aThrowableException) {
            Trace.error(getClass(), "getRepertoireMO ( String aRepertoireName )",

            "\n\t" + "aRepertoireName: " + aRepertoireName + "Throwable caught." + "\n\t" + "Throwable data: " + aThrowableException.toString(),

            aThrowableException);

            throw new RepertoireMO_HandlerException("getRepertoireMO ( String aRepertoireName )" + "\n\t" + "aRepertoireName: " + aRepertoireName
                    + "\n\t" + "Throwable caught." + "\n\t" + "Throwable data: " + aThrowableException.toString());
        }
    }

    /**
     * The method is responsible for getting an installed Repertoire MO from its name.
     * 
     * @param aName
     *            The name of the Repertoire MO to retrieve.
     * 
     * @param aCoordinator
     *            The coordinator to be used for reading the repertoire MO attributes.
     * 
     * @return The RepertoireMoSU_Access access object, or null if the Repertoire MO was not found.
     */
    public RepertoireMoSU_Access getRepertoireMo(final String aName, final Coordinator aCoordinator) throws RepertoireMO_HandlerException {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "getRepertoireMo(String aName, boolean anIsInstalled, Coordinator aCoordinator)",

            "aName: " + aName + "\n\t" + "aCoordinator: " + SuLib.toString(aCoordinator));
        }

        // This overload only matches repertoires with isInstalled true.
        return getRepertoireMo(aName, true, aCoordinator);
    }

    /**
     * The method is responsible for getting a Repertoire MO from its name and the value of its isInstalled attribute.
     * 
     * @param aName
     *            The name of the Repertoire MO to retrieve.
     * 
     * @param anIsInstalled
     *            The value the isInstalled attribute of the Repertoire MO shall have.
     * 
     * @param aCoordinator
     *            The coordinator to be used for reading the repertoire MO attributes.
     * 
     * @return The RepertoireMoSU_Access access object, or null if the Repertoire MO with the specified input information was not found.
     */
    public RepertoireMoSU_Access getRepertoireMo(final String aName, final boolean anIsInstalled, final Coordinator aCoordinator)
            throws RepertoireMO_HandlerException {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "getRepertoireMo(String aName, boolean anIsInstalled, Coordinator aCoordinator)", "aName: " + aName
                    + "\n\t" + "anIsInstalled: " + anIsInstalled + "\n\t" + "aCoordinator: " + SuLib.toString(aCoordinator));
        }

        try {
            String theCurrentName = null;
            boolean theCurrentValueOfIsInstalled = false;

            MoIterator theRepertoireMoHomeMO_Iterator = MoRepository.instance().lookupType("Repertoire");

            if (theRepertoireMoHomeMO_Iterator == null) {
                return null;
            }

            RepertoireMoSU_Access theRepertoireMoSU_Access = null;

            while (theRepertoireMoHomeMO_Iterator.hasMoreElements()) {
                theRepertoireMoSU_Access = (RepertoireMoSU_Access) theRepertoireMoHomeMO_Iterator.nextMo();

                theCurrentName = theRepertoireMoSU_Access.getName(aCoordinator);
                theCurrentValueOfIsInstalled = theRepertoireMoSU_Access.getIsInstalled(aCoordinator);

                // Unlike getRepertoireMO, a repertoire whose name is null throws here and is
                // reported as a RepertoireMO_HandlerException.
                if (theCurrentName.equals(aName) && (anIsInstalled == theCurrentValueOfIsInstalled)) {
                    return theRepertoireMoSU_Access;
                }
            }

            return null; // No repertoire Mo was found with the given name.
        } catch (Throwable aThrowableException) {
            Trace.error(getClass(), "getRepertoireMo(String aName, boolean anIsInstalled, Coordinator aCoordinator)",

            "aName: " + aName + "\n\t" + "anIsInstalled: " + anIsInstalled + "\n\t" + "aCoordinator: " + SuLib.toString(aCoordinator) + "\n\t"
                    + "Throwable caught.",

            aThrowableException);

            throw new RepertoireMO_HandlerException("Class name: " + getClass().getName()

            + "\n\t" + "getRepertoireMo(String aName, boolean anIsInstalled, Coordinator aCoordinator)" + "\n\t" + "aName: " + aName + "\n\t"
                    + "anIsInstalled: " + anIsInstalled + "\n\t" + "aCoordinator: " + SuLib.toString(aCoordinator) + "\n\t" + "Throwable caught." + "\n\t"
                    + "Throwable data: " + aThrowableException);
        }
    }

    /**
     * The method is responsible for getting the Repertoire MOs from the corresponding set of Repertoire names. If a repertoire name is not referenced by a
     * repertoire Mo then an exception is thrown.
     * 
     * @param aRepertoireNames
     *            The names of the Repertoire MOs to retrieve.
     * 
     * @return A Collection of the converted Repertoire MO instances from the supplied repertoire names.
     * 
     * @throws RepertoireMO_HandlerException
     *             If the method was not able to convert all of the repertoire names to MOs.
     */
    public Collection getRepertoireMOs(final Collection aRepertoireNames) throws RepertoireMO_HandlerException {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "getRepertoireMOs ( Collection aRepertoireNames )", "aRepertoireNames: " + aRepertoireNames);
        }

        try {
            Iterator theRepertoireNames_Iterator = aRepertoireNames.iterator();

            String theRepertoireName = null;

            RepertoireMoSU_Access theRepMoSU = null;
            HashSet theRepertoireMOs = new HashSet();

            while (theRepertoireNames_Iterator.hasNext()) {
                theRepertoireName = (String) (theRepertoireNames_Iterator.next());
                theRepMoSU = getRepertoireMO(theRepertoireName);

                // One unknown name aborts the whole conversion; duplicate names give one MO
                // because the result is a HashSet.
                if (theRepMoSU == null) {
                    Trace.error(getClass(), "getRepertoireMOs ( Collection aRepertoireNames )", "aRepertoireNames: " + aRepertoireNames + "\n\t"
                            + "Unexpected problem detected. A repertoire MO is missing from the node configuration. Aborting the upgrade..." + "\n\t"
                            + "theRepertoireName: " + theRepertoireName + "\n\t" + "aRepertoireNames: " + aRepertoireNames);

                    throw new RepertoireMO_HandlerException("Class name: " + getClass().getName() + "\n\t"

                    + "Method: getRepertoireMOs ( Collection aRepertoireNames )" + "\n\t"
                            + "Unexpected problem detected. A repertoire MO is missing from the node configuration. Aborting the upgrade..." + "\n\t"
                            + "theRepertoireName: " + theRepertoireName + "\n\t" + "aRepertoireNames: " + aRepertoireNames);
                }

                theRepertoireMOs.add(theRepMoSU);
            }

            return (Collection) theRepertoireMOs;
        } catch (Throwable aThrowableException) {
            Trace.error(getClass(), "getRepertoireMOs ( Collection aRepertoireNames )",

            "\n\t" + "aRepertoireNames: " + aRepertoireNames + "Throwable caught." + "\n\t" + "Throwable data: " + aThrowableException,

            aThrowableException);

            throw new RepertoireMO_HandlerException("getRepertoireMOs ( Collection aRepertoireNames )" + "\n\t" + "aRepertoireNames: "

            + aRepertoireNames + "\n\t" + "Throwable caught." + "\n\t" + "Throwable data: " + aThrowableException.toString());
        }
    }

    /**
     * The method is responsible for reserving the PiuType MOs referenced by all Repertoire MOs.
     * 
     * The method throws a RepertoireMO_HandlerException if SU version 2 of the Repertoire MO is not supported.
     */
    public void reserveReferencedPiuTypes() throws RepertoireMO_HandlerException {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "reserveReferencedPiuTypes()");
        }

        Control theControl = null;

        try {
            RepertoireMoSU_Access theRepertoireMO = null;

            if (!isSU_VersionSupported("SU_2")) {
                Trace.info(getClass(), "reserveReferencedPiuTypes()",
                        "SU Access version 2 is not supported by Repertoire MOs i.e. aborts the execution.");

                throw new RepertoireMO_HandlerException("SU Access version 2 is not supported by Repertoire MOs");
            }

            theControl = Transaction.create();
            Coordinator theCoordinator = Transaction.getCoordinator(theControl);
            Collection theAllRepertoireMOs = getAllRepertoireMos();

            // The for-update clause runs after each body, so each repertoire MO fetched by next()
            // gets its PiuType MOs reserved before hasNext() is checked again; all reservations
            // share one coordinator and commit together.
            for (Iterator theRepertoireMosIterator = theAllRepertoireMOs.iterator(); theRepertoireMosIterator.hasNext(); theRepertoireMO.reserveReferencedPiuTypeMos(theCoordinator)) {
                theRepertoireMO = (RepertoireMoSU_Access) (theRepertoireMosIterator.next());
            }

            Transaction.commit(theControl);
        } catch (RepertoireMO_HandlerException theRepertoireMO_HandlerException) {
            Transaction.rollback(theControl);
            throw theRepertoireMO_HandlerException;
        } catch (Throwable theThrowableException) {
            Transaction.rollback(theControl);
            Trace.error(getClass(), "reserveReferencedPiuTypes()", "Throwable caught\n\tThrowable data", theThrowableException);
            throw new RepertoireMO_HandlerException(theThrowableException.toString());
        }
    }

    /**
     * The method is responsible for setting the value of the "isInstalled" attribute, in all repertoire MOs, to true.
     */
    public void setIsInstalledInAllRepertoireMOs() throws RepertoireMO_HandlerException {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "setIsInstalledInAllRepertoireMOs()");
        }

        Control theControl = null;

        try {
            RepertoireMoSU_Access theRepertoireMoToBeUpdated = null;

            MoIterator theRepertoireMoHomeMO_Iterator = MoRepository.instance().lookupType("Repertoire");

            if (theRepertoireMoHomeMO_Iterator == null) {
                if (Trace.valid(getClass(), 22)) {
                    Trace.debug(getClass(), 22, "setIsInstalledInAllRepertoireMOs()", "No current repertoires exist.");
                }

                return;
            }

            while (theRepertoireMoHomeMO_Iterator.hasMoreElements()) {
                theRepertoireMoToBeUpdated = (RepertoireMoSU_Access) (theRepertoireMoHomeMO_Iterator.nextMo());

                // Each update gets its own transaction with a 3600 timeout, so MOs updated before
                // a failure keep isInstalled true and only the failing one is rolled back.
                theControl = TransactionServiceImpl.instance().getTransactionFactory().create(3600);

                Coordinator theCoordinator = theControl.getCoordinator();

                if (Trace.valid(getClass(), 22)) {
                    Trace.debug(getClass(), 22, "setIsInstalledInAllRepertoireMOs ()",

                    "Setting attribute 'isInstalled' to true in Repertoire MO '" + theRepertoireMoToBeUpdated + "'.");
                }

                theRepertoireMoToBeUpdated.setIsInstalled(true, theCoordinator);

                theControl.getTerminator().commit();
            }
        } catch (MoAccessException aMoAccessException) {
            Trace.error(getClass(), "setIsInstalledInAllRepertoireMOs()",

            "MoAccessException caught." + "\n\t" + "MoAccessException data: " + aMoAccessException.getMessage(), aMoAccessException);

            try {
                if (theControl != null) {
                    theControl.getTerminator().rollback();
                }
            } catch (Exception theException) {
                // Silent exception.
            }

            throw new RepertoireMO_HandlerException(

            "setIsInstalledInAllRepertoireMOs()" + "\n\t" + "MoAccessException caught." + "\n\t" + "MoAccessException data: "
                    + aMoAccessException.toString());
        } catch (Exception theException) {
            Trace.error(getClass(), "setIsInstalledInAllRepertoireMOs()",

            "Exception caught." + "\n\t" + "Exception data: " + theException.getMessage(),

            theException);

            try {
                if (theControl != null) {
                    theControl.getTerminator().rollback();
                }
            } catch (Exception theException2) {
                // Silent exception.
            }

            // The message says MoAccessException although this branch handles other exceptions.
            throw new RepertoireMO_HandlerException("setIsInstalledInAllRepertoireMOs()" + "\n\t" + "MoAccessException caught." + "\n\t"
                    + "MoAccessException data: " + theException.toString());
        }
    }

    /**
     * The method is responsible for retrieving the current repertoire MOs.
     * 
     * @return A Collection of Repertoire MOs.
     */
    public Collection getRepertoireMOs() throws RepertoireMO_HandlerException {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "getRepertoireMOs()");
        }

        try {
            Collection theRepertoireMosIterable = new HashSet();

            MoIterator theRepertoireMoIterator = MoRepository.instance().lookupType("Repertoire");

            if (theRepertoireMoIterator != null) {
                while (theRepertoireMoIterator.hasMoreElements()) {
                    theRepertoireMosIterable.add(theRepertoireMoIterator.nextMo());
                }
            }

            if (Trace.valid(getClass(), 21)) {
                Trace.debug(getClass(), 21, "getRepertoireMOs()", "RETURNS - " + theRepertoireMosIterable);
            }

            return theRepertoireMosIterable;
        } catch (Throwable aThrowableException) {
            Trace.error(getClass(), "getRepertoireMOs ( )", "Throwable caught.", aThrowableException);

            throw new RepertoireMO_HandlerException("getRepertoireMOs ( )" + "\n\t" + "Throwable caught." + "\n\t" + "Throwable data: "
                    + aThrowableException);
        }
    }

    /**
     * The method is responsible for retrieving the LM MOs referenced by the supplied Repertoires.
     * 
     * @param aRepertoireMoDatas
     *            A collection containing RepertoireMO data from which the connected LM MOs shall be retrieved.
     * 
     * @return A collection of LM MOs referenced by the supplied repertoire MOs, or an empty collection if no LM MOs are referenced.
     */
    public Collection getLoadModuleMosReferencedByRepertoires(final Collection aRepertoireMoDatas) throws RepertoireMO_HandlerException {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "getLoadModuleMosReferencedByRepertoires (Collection aRepertoireMoDatas)", "aRepertoireMoDatas: "
                    + aRepertoireMoDatas);
        }

        // The array is sized from the collection, and every element must be a RepertoireMoData or
        // the cast fails.
        ManagedObject[] theRepertoireMOs = new ManagedObject[aRepertoireMoDatas.size()];

        int theCount = 0;
        Iterator theIterator = aRepertoireMoDatas.iterator();
        RepertoireMoData theRepertoireMoData = null;

        while (theIterator.hasNext()) {
            theRepertoireMoData = (RepertoireMoData) (theIterator.next());

            theRepertoireMOs[theCount] = theRepertoireMoData.repertoireMo;
            theCount++;
        }

        return getLoadModuleMosReferencedByRepertoires(theRepertoireMOs);
    }

    /**
     * The method is responsible for retrieving the LM MOs referenced by the supplied Repertoires.
     * 
     * @param aRepertoireMOs
     *            An array of repertoire MOs to search LM MOs within.
     * 
     * @return A collection of LM MOs referenced by the supplied repertoire MOs, or an empty collection if no LM MOs are referenced.
     * 
     * @throws RepertoireMO_HandlerException
     *             If the method was not able to retrieve the LM MOs referenced within the repertoire MOs.
     */
    public Collection getLoadModuleMosReferencedByRepertoires(final ManagedObject[] aRepertoireMOs) throws RepertoireMO_HandlerException {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "getLoadModuleMosReferencedByRepertoires(ManagedObject[] aRepertoireMOs)", "aRepertoireMOs: "
                    + SuLib.toString(aRepertoireMOs));
        }

        try {
            return getLoadModuleMosReferencedByRepertoires(aRepertoireMOs, ServiceFinder.getLoadModuleMO_HandlerInterface());
        } catch (RepertoireMO_HandlerException aRepertoireMO_HandlerException) {
            throw aRepertoireMO_HandlerException;
        } catch (Throwable aThrowableException) {
            Trace.error(getClass(), "getLoadModuleMosReferencedByRepertoires (Collection aRepertoires)", "aRepertoireMOs: "
                    + SuLib.toString(aRepertoireMOs) + "\n\t" + "Throwable caught." + "\n\t" + "Throwable data: " + aThrowableException,
                    aThrowableException);

            throw new RepertoireMO_HandlerException("getLoadModuleMosReferencedByRepertoires (Collection aRepertoireNames)" + "\n\t" + "aRepertoireMOs: "
                    + SuLib.toString(aRepertoireMOs) + "\n\t" + "Throwable caught." + "\n\t" + "Throwable data: " + aThrowableException);
        }
    }

    /**
     * This method returns the set of LM MOs referenced by the supplied repertoires. Each LM LDN is only looked up once.
     * 
     * @param aRepertoireMOs
     *            An array of repertoire MOs to search LM MOs within.
     * 
     * @param aLoadModuleMO_Handler
     *            A reference to LoadModuleMO handler interface to be used when searching for reference LM MOs.
     * 
     * @return The Collection containing all the found Load Module MOs.
     * 
     * @exception RepertoireMO_HandlerException
     *                If the method fails.
     */
    private Collection getLoadModuleMosReferencedByRepertoires(final ManagedObject[] aRepertoireMOs,
            final LoadModuleMO_HandlerInterface aLoadModuleMO_Handler) throws RepertoireMO_HandlerException {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20,

            "getLoadModuleMosReferencedByRepertoires(ManagedObject[] aRepertoireMOs, LoadModuleMO_HandlerInterface aLoadModuleMO_Handler)",

            "aRepertoireMOs: " + SuLib.toString(aRepertoireMOs) + "\n\t" + "aLoadModuleMO_Handler: " + aLoadModuleMO_Handler);
        }

        try {
            RepertoireMoSU_Access theRepertoireMoData = null;
            Collection theAllReferencedLM_MOs = new HashSet();
            Collection theRepertoireLoadModuleRefInfos = null;
            LoadModuleRefInfo theLoadModuleRefInfo = null;
            LoadModuleMoSU_Access theReferencedLoadModuleMO = null;

            Iterator theLoadModuleRefInfoIterator = null;
            Collection theReferencedLoadModuleNames = new HashSet();

            for (int i = 0; i < aRepertoireMOs.length; i++) {
                theRepertoireMoData = (RepertoireMoSU_Access) aRepertoireMOs[i];

                theRepertoireLoadModuleRefInfos = theRepertoireMoData.getLoadModuleRefInfosConnectedToAnyPiuTypeRef(null);
                theLoadModuleRefInfoIterator = theRepertoireLoadModuleRefInfos.iterator();

                while (theLoadModuleRefInfoIterator.hasNext()) {
                    theLoadModuleRefInfo = (LoadModuleRefInfo) (theLoadModuleRefInfoIterator.next());

                    // add returns false for an LDN already seen, so every LM MO is looked up at
                    // most once; LDNs with no LM MO are skipped.
                    if (theReferencedLoadModuleNames.add(theLoadModuleRefInfo.getLdn()) == true) { // Check that the LM MO was not already added
                        theReferencedLoadModuleMO = aLoadModuleMO_Handler.getLoadModuleMo(theLoadModuleRefInfo.getLdn());

                        if (theReferencedLoadModuleMO != null) {
                            theAllReferencedLM_MOs.add(theReferencedLoadModuleMO);
                        }
                    }
                }
            }

            if (Trace.valid(getClass(), 21)) {
                Trace.debug(getClass(), 21,

                "getLoadModuleMosReferencedByRepertoires(ManagedObject[] aRepertoireMOs, LoadModuleMO_HandlerInterface aLoadModuleMO_Handler)",

                "RETURNS - theAllReferencedLM_MOs: " + theAllReferencedLM_MOs);
            }

            return theAllReferencedLM_MOs;
        } catch (Throwable aThrowableException) {
            Trace.error(getClass(),

            "getLoadModuleMosReferencedByRepertoires(ManagedObject[] aRepertoireMOs, LoadModuleMO_HandlerInterface aLoadModuleMO_Handler)",

            "aRepertoireMOs: " + SuLib.toString(aRepertoireMOs) + "\n\t" + "Throwable caught." + "\n\t" + "Throwable data: " + aThrowableException,
                    aThrowableException);

            throw new RepertoireMO_HandlerException("getLoadModuleMosReferencedByRepertoires(ManagedObject[] aRepertoireMOs, "
                    + "LoadModuleMO_HandlerInterface aLoadModuleMO_Handler)" + "\n\t" + "aRepertoireMOs: " + SuLib.toString(aRepertoireMOs) + "\n\t"
                    + "Throwable caught." + "\n\t" + "Throwable data: " + aThrowableException);
        }
    }

    /**
     * Calculates the LDN value of a Repertoire MO. <br>
     * The algorithm is as follows:
     * <ul>
     * <li>If the aRepertoireName is the same as a repertoire name contained within one of the RepertoireMoDatas in the Vector then return the LDN contained
     * in that RepertoireMoData.
     * <li>Otherwise just return the aRepertoireName as the LDN value.
     * </ul>
     * 
     * @param aRepertoireName
     *            The repertoire name for which the LDN value shall be calculated.
     * 
     * @param anOldRepertoireMoDatas
     *            A Vector of RepertoireMoData with old Reopertoire MO names and their associated old LDNs.
     * 
     * @return The LDN value as a String.
     * 
     * @exception RepertoireMO_HandlerException
     *                If an error occur within the method.
     * 
     */
    private String calculateLDN_Value(final String aRepertoireName, final Vector anOldRepertoireMoDatas) throws RepertoireMO_HandlerException {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "calculateLDN_Value ( String aRepertoireName, Vector anOldRepertoireMoDatas )", "aRepertoireName: "
                    + aRepertoireName + "\n\t" + "anOldRepertoireMoDatas: " + anOldRepertoireMoDatas);
        }

        String theLDN_Value = null;

        try {
            if (anOldRepertoireMoDatas != null) {
                RepertoireMoData theSingleRepertoireMoData = null;
                Enumeration theAllRepertoireMoDataes = anOldRepertoireMoDatas.elements();

                while (theAllRepertoireMoDataes.hasMoreElements()) {
                    theSingleRepertoireMoData = (RepertoireMoData) (theAllRepertoireMoDataes.nextElement());

                    // aRepertoireName must not be null when old data is given, or equals throws
                    // and the call fails.
                    if (aRepertoireName.equals(theSingleRepertoireMoData.repertoireName)) {
                        theLDN_Value = theSingleRepertoireMoData.ldnValue;

                        return theLDN_Value;
                    }
                }

                theLDN_Value = aRepertoireName;
            } else {
                theLDN_Value = aRepertoireName;
            }

            return theLDN_Value;
        } catch (Exception aException) {
            Trace.error(getClass(), "calculateLDN_Value ( String aRepertoireName, Vector anOldRepertoireMoDatas )",

            "aRepertoireName: " + aRepertoireName + "\n\t" + "anOldRepertoireMoDatas: " + anOldRepertoireMoDatas + "\n\t" + "Exception caught." + "\n\t"
                    + "Exception data: " + aException.toString(), aException);

            throw new RepertoireMO_HandlerException(

            "calculateLDN_Value ( String aRepertoireName, Vector anOldRepertoireMoDatas )" + "\n\t" + "aRepertoireName: " + aRepertoireName + "\n\t"
                    + "anOldRepertoireMoDatas: " + anOldRepertoireMoDatas + "\n\t" + "Exception caught." + "\n\t" + "Exception data: "
                    + aException.toString());
        }
    }

    /*
     * Builds a map from "productNumber_productRevision" to the first LM MO found with that product data.
     */
    private Map buildSetOfLM_MOsMap() throws LoadModuleMO_HandlerException {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "buildSetOfLM_MOsMap()");
        }

        try {
            String theProdNoRevKey = null;
            Map theResultMap = new HashMap();

            MoIterator theLoadModuleMoHomeMO_Iterator = MoRepository.instance().lookupType("LoadModule");

            if (theLoadModuleMoHomeMO_Iterator == null) {
                return theResultMap; // Return an empty map.
            } else {
                LoadModuleMoSU_Access theLoadModuleMO_SU_Access = null;

                while (theLoadModuleMoHomeMO_Iterator.hasMoreElements()) {
                    theLoadModuleMO_SU_Access = (LoadModuleMoSU_Access) (theLoadModuleMoHomeMO_Iterator.nextMo());

                    // With SU_5 the optimized getters are used directly; otherwise the raw values
                    // are optimized here, so both paths build the same "number_revision" key, e.g.
                    // "ABC_R1".
                    if (ServiceFinder.getLoadModuleMO_HandlerInterface().isSU_VersionSupported("SU_5")) {
                        theProdNoRevKey = theLoadModuleMO_SU_Access.getProductNumberOpt(null) + "_"
                                + theLoadModuleMO_SU_Access.getProductRevisionOpt(null);
                    } else {
                        theProdNoRevKey = StringHandler.optimize(theLoadModuleMO_SU_Access.getProductNumber(null)) + "_"
                                + StringHandler.optimize(theLoadModuleMO_SU_Access.getProductRevision(null));
                    }

                    // On a duplicate key the first LM MO found is kept and the later one is only
                    // traced.
                    if (theResultMap.get(theProdNoRevKey) == null) {
                        theResultMap.put(theProdNoRevKey, theLoadModuleMO_SU_Access);
                    } else {
                        Trace.error(getClass(), "buildSetOfLM_MOsMap()",

                        "More than one LM MO has been configured with the same product number and revision. This may result in an inconsistent configuration of the node"

                                + "\n\t" + "theProdNoRevKey: " + theProdNoRevKey

                                + "\n\t" + "Will use the LM MO instance: " + theResultMap.get(theProdNoRevKey)

                                + "\n\t" + "Ignoring the LM MO instance: " + theLoadModuleMO_SU_Access);
                    }
                }

                return theResultMap;
            }
        } catch (Throwable aThrowableException) {
            Trace.error(getClass(), "buildSetOfLM_MOsMap()", "Throwable caught", aThrowableException);
            throw new LoadModuleMO_HandlerException(aThrowableException.toString());
        }
    }
}
