/*
 * Parses an upgrade control file through SAX 1 callbacks to build the operations of one upgrade
 * step and hand them to the UpgradeCoordinator. The inherited integer parseState drives the walk:
 * 0 looks for the UpgradeSequence whose label matches, 110 and 120 skip Steps up to and including
 * the previously executed one, 130 waits for the next Step, 140 is inside that Step, and 141 and
 * 145 to 149 are inside particular upgrade elements. Child elements fill shared lists and fields
 * in startElement; the matching end tag turns them into op objects added to currentIteration and
 * then replaces the lists with new ones. Reboot-PIU and soft-PIU upgrades first sort the selected
 * PIUs into iterations, then emit a fixed op sequence per iteration, and the Step end tag passes
 * the collected group to parseSequenceCallback.
 */
package se.elnolia.cello.upgradepackage.upgrade.parser.opgroupcreator;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

import org.xml.sax.AttributeList;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributeListImpl;

import se.elnolia.cello.equipment.GenericUpgradeablePlugInUnit;
import se.elnolia.cello.equipment.suaccess.FanMoSU_Access;
import se.elnolia.cello.equipment.suaccess.JvmMoSU_Access;
import se.elnolia.cello.equipment.suaccess.PlugInUnitMoSU_Access;
import se.elnolia.cello.equipment.suaccess.ProgramMoSU_Access;
import se.elnolia.cello.equipment.suaccess.SlotMoSU_Access;
import se.elnolia.cello.equipment.suaccess.SubrackMoSU_Access;
import se.elnolia.cello.managedelement.suaccess.ManagedElementMoSU_Access;
import se.elnolia.cello.mao.RestartReasonEnum;
import se.elnolia.cello.mao.SingletonMoFactory;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoFactoryMgr;
import se.elnolia.cello.moframework.MoIterator;
import se.elnolia.cello.moframework.MoRepository;
import se.elnolia.cello.su.extsuif.upgradepackage.util.programhandler.ProgramInformationForConfiguredUpgradeablePIU;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.NotifyingSystemUpgradePropertyName;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ProgressInformationHandler;
import se.elnolia.cello.su.upgradedbstorage.UpgradeDB_StorageUtil;
import se.elnolia.cello.su.util.javaheap.JavaHeapHelper;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumberAndRevision;
import se.elnolia.cello.support.servloc.ServiceLocatorFacade;
import se.elnolia.cello.swmanagement.suaccess.ReliableProgramUniterMoSU_Access;
import se.elnolia.cello.swmanagement.suaccess.RepertoireMoSU_Access;
import se.elnolia.cello.swmanagement.suaccess.SwAllocationMoSU_Access;
import se.elnolia.cello.transaction.Control;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.transaction.TransactionServiceImpl;
import se.elnolia.cello.upgradepackage.control.UpgradeCoordinator;
import se.elnolia.cello.upgradepackage.control.UpgradeRegistry;
import se.elnolia.cello.upgradepackage.control.UpgradeRegistryHandlerInterface;
import se.elnolia.cello.upgradepackage.main.UpgradePackageMoImpl;
import se.elnolia.cello.upgradepackage.main.handler.attributehandler.AttributePiusUpgradeInformationHandlerInterface;
import se.elnolia.cello.upgradepackage.main.handler.attributehandler.PiuUpgradeInformation;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.upgrade.UpgradePackageUpgrader;
import se.elnolia.cello.upgradepackage.upgrade.parser.UpgradePackageSAXdh;
import se.elnolia.cello.upgradepackage.upgrade.step.OpGroup;
import se.elnolia.cello.upgradepackage.upgrade.step.rebootjvmupgrade.JvmUpdateHandler;
import se.elnolia.cello.upgradepackage.upgrade.step.rebootjvmupgrade.RebootJvmUpgradeOp;
import se.elnolia.cello.upgradepackage.upgrade.step.rebootnodeupgrade.RebootNodeUpgradeOp;
import se.elnolia.cello.upgradepackage.upgrade.step.rebootnodeupgrade.TriggerData;
import se.elnolia.cello.upgradepackage.upgrade.step.rebootpiuupgrade.LockRestartOp;
import se.elnolia.cello.upgradepackage.upgrade.step.rebootpiuupgrade.NoFtcRestartNodeOp;
import se.elnolia.cello.upgradepackage.upgrade.step.rebootpiuupgrade.RebootPiuUpgradeOp;
import se.elnolia.cello.upgradepackage.upgrade.step.rebootpiuupgrade.UnlockAndWaitOp;
import se.elnolia.cello.upgradepackage.upgrade.step.rebootpiuupgrade.WaitForActionOp;
import se.elnolia.cello.upgradepackage.upgrade.step.rebootpiuupgrade.WaitForLockedOp;
import se.elnolia.cello.upgradepackage.upgrade.step.rebootpiuupgrade.WaitOp;
import se.elnolia.cello.upgradepackage.upgrade.step.rebootprogramupgrade.RebootProgramUpgradeOp;
import se.elnolia.cello.upgradepackage.upgrade.step.rebootprogramupgrade.RemoveProgramsInformation;
import se.elnolia.cello.upgradepackage.upgrade.step.rebootprogramupgrade.RunProgramsInformation;
import se.elnolia.cello.upgradepackage.upgrade.step.replaceconfigsupportmos.ReplaceConfigSupportMosOp2;
import se.elnolia.cello.upgradepackage.upgrade.step.softjvmupgrade.SoftJvmUpgradeUS_ExecOp;
import se.elnolia.cello.upgradepackage.upgrade.step.softpiuupgrade.SoftActionSwitchOp;
import se.elnolia.cello.upgradepackage.upgrade.step.softpiuupgrade.SoftIteratListHandler;
import se.elnolia.cello.upgradepackage.upgrade.step.softpiuupgrade.SoftSendAllUnswitchedProgramOp;
import se.elnolia.cello.upgradepackage.upgrade.step.softpiuupgrade.SoftStartImmediateOP;
import se.elnolia.cello.upgradepackage.upgrade.step.softpiuupgrade.SoftStopImmediateOP;
import se.elnolia.cello.upgradepackage.upgrade.step.softpiuupgrade.SoftUnreliableStartImmediateOP;
import se.elnolia.cello.upgradepackage.upgrade.step.softpiuupgrade.SoftUnreliableStopImmediateOP;
import se.elnolia.cello.upgradepackage.upgrade.step.softpiuupgrade.UpgradeCreateRealOperationSoft;
import se.elnolia.cello.upgradepackage.upgrade.step.softpiuupgrade.WaitForSoftOperationModeSwitchedOverListOp;
import se.elnolia.cello.upgradepackage.upgrade.step.softpiuupgrade.WaitForSoftOperationModeSwitchedOverOp;
import se.elnolia.cello.upgradepackage.upgrade.step.softpiuupgrade.WaitForSoftOperationStateOP;
import se.elnolia.cello.upgradepackage.upgrade.step.trigger.TriggerOp;
import se.elnolia.cello.upgradepackage.util.enumer.InstalledTypeOfUP;
import se.elnolia.cello.upgradepackage.util.library.SuLib;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;

/**
 * parseState and upControlFileException come from UpgradePackageSAXdh and are only read and
 * written here. The entry points are startElement and endElement, and the private methods below
 * are reached from them while the parser is still inside the step being built.
 */
public class OpGroupCreatorSAXdh extends UpgradePackageSAXdh {

	/**
	 * Fixed inputs from the constructor. When myPrevStepLabel is non-empty, parsing skips Steps up
	 * to and including that label; when it is null or empty, the first Step of the sequence whose
	 * label equals mySequenceLabel (ignoring case) is built.
	 */
	private String myProductNumber = null;
	private String myProductRevision = null;
	private String myPrevStepLabel = null;
    private String mySequenceLabel = null;
    private String myCaseIdentifier = null;

	/**
	 * Values read from the attributes of the current Step and its upgrade element. They stay set
	 * until the next element of the same kind overwrites them, and endElement and the sort and
	 * op-building methods read them after the children were seen; for example baseClassPath from a
	 * RebootPiuUpgrade start tag is still what isChangeOfClassPathOrJavaHeapSizeNeeded sees at its
	 * end tag.
	 */
	private String parsedStepLabel;
	private String parsedSeqLabel;
	private String opType;
	private String opSubSpec;
	private String baseClassPath;
    /**
     * Set by the mere presence of the forcedMoppletUsage attribute on a reboot element; its value
     * is not read. endElement clears it after building a RebootJvmUpgradeOp or
     * RebootNodeUpgradeOp.
     */
    private boolean myIsForcedMoppletUsage = false;
    private boolean myIsSoftJvmUpgrade = false;
	private String piuStartupDelay;
	private String optional;
	private String useRepertoiresValue;
    /**
     * Becomes true once a FindPiu inside RebootPiuUpgrade is handled without MoAccessException,
     * even if it added no PIU. At the RebootPiuUpgrade end tag it decides whether piuList is
     * replaced by all registered PIUs, so a FindPiu that matched nothing leaves the list empty
     * instead of falling back to all PIUs.
     */
    private boolean myFindPiuElementDefinedInUCF = false;

	/**
	 * PIUs chosen by FindPiu children of RebootProgramUpgrade, RebootPiuUpgrade or SoftPiuUpgrade.
	 * The matching end tag consumes it and then assigns a new Vector, so ops built from it keep
	 * the old object.
	 */
	private Vector piuList = new Vector(8);
	/**
	 * Written by doSortInGroupOrder and doSortInSoftOrder from a Sequence's shutdown attribute
	 * ("noRpMove" sets noRpMove, a number sets shutdown) and read right afterwards by
	 * createRealOperationIter for LockRestartOp, WaitOp and the JVM callbacks.
	 */
	private boolean noRpMove = false;
	private int shutdown = 0;
	/**
	 * Copied attribute lists of Sequence or SoftSequence children, split by their type attribute
	 * ("soft" or "group"); each entry later yields its own set of iterations.
	 */
	private Vector softSeqList = new Vector(2);
	private Vector groupSeqList = new Vector(2);

	/**
	 * repAddList and repRemoveList hold copied attribute lists of RunPrograms and RemovePrograms;
	 * lmAddList and lmRemoveList hold product number and revision pairs from AddJavaLM and
	 * RemoveJavaLM.
	 */
	private Vector repAddList = new Vector(8);
	private Vector repRemoveList = new Vector(8);
	private Vector lmAddList = new Vector(8);
	private Vector lmRemoveList = new Vector(8);
	/**
	 * ReliableProgramSelectList holds reliableProgramLabel values for soft upgrades; triggerList
	 * gathers TriggerData from Trigger children of reboot elements and is handed to
	 * RebootNodeUpgradeOp and RebootPiuUpgradeOp.
	 */
	private Vector ReliableProgramSelectList = new Vector();
	private Vector triggerList = new Vector();

	// JVM variables.
    private Collection myLoadJavaLMs = new LinkedList();
    /**
     * Together with myLoadJavaLMs, collects the LoadJavaLM and UnloadJavaLM children of
     * SoftJvmUpgrade; its end tag hands both to SoftJvmUpgradeUS_ExecOp and replaces them with new
     * lists.
     */
    private Collection myUnloadJavaLMs = new LinkedList();

	/**
	 * Compared with "yes" case-sensitively in createRealOperationIterSoft, so "Yes" does not
	 * enable the unreliable remove and start scans. A SoftPiuUpgrade without the attribute resets
	 * it to "no".
	 */
	private String unreliableProgramSelect = "no"; // default value
	/**
	 * Set when a SoftPiuUpgrade starts; while true, both sort methods skip the shutdown attribute,
	 * leaving shutdown 0 and noRpMove false.
	 */
	private boolean soft_up_action = false;

	/**
	 * Singleton fetched at construction; it receives the finished step through
	 * parseSequenceCallback and the JVM PIU event callbacks.
	 */
	private UpgradeCoordinator myUpgradeCoordinator = UpgradeCoordinator.instance();
	/**
	 * stepOpGroup gets currentIteration added as one element when the Step ends. currentIteration
	 * is created lazily by the first element seen in state 140 and collects the ops of the step in
	 * the order they are built; iterationOpGroup is replaced for each PIU iteration in
	 * createRealOperationIter.
	 */
	OpGroup stepOpGroup = new OpGroup();
	OpGroup currentIteration;
	OpGroup iterationOpGroup = new OpGroup();
	/**
	 * Rebuilt on each createRealOperationIterSoft call from the current reliable-program labels
	 * and unreliable flag.
	 */
	private UpgradeCreateRealOperationSoft upgradeCreateRealOperationSoft = null;

	// Handler objects
	private UpgradePackageMoImpl myUpgradePackageMoImpl = null;
	private UpgradePackageUpgrader myUpgradePackageUpgrader = null;

	// Information about the step content that is passed to the coordinator
	private boolean myStepContainsRebootProgramUpgrade = false;
	/**
	 * Set once a RebootProgramUpgrade or SoftPiuUpgrade end tag has been handled in this step;
	 * doEndOfUpgradeStep passes both flags to the coordinator.
	 */
	private boolean myStepContainsSoftPiuUpgrade = false;
	
    /**
     * Supplies the stored PiuUpgradeInformation (restart required, restart executed) that
     * modifyList uses to keep or drop PIUs, and is passed to each WaitForLockedOp.
     */
    private AttributePiusUpgradeInformationHandlerInterface myAttributePiusUpgradeInformationHandlerInterface = null;
    
	private static final String FORCED_MOPPLET_RESTART_ATTRIBUTE = "forcedMoppletUsage";
	/**
	 * Installed type of the package, passed through to RebootPiuUpgradeOp and RebootNodeUpgradeOp.
	 */
	private InstalledTypeOfUP myInstalledTypeOfUP = null;

	/**
	 * Set by modifyList when an optional JVM PIU is dropped because it needs no restart;
	 * createRealOperationIter passes it on to RebootPiuUpgradeOp only when no JVM PIU is left in
	 * the iteration lists.
	 */
	private boolean myIsJvmPiuRemovedFromPiuList = false;

	/**
	 * Only stores its arguments; nothing is parsed until the SAX parser calls the callbacks.
	 */
	public OpGroupCreatorSAXdh(String anUpgradePackageProductNumber, 
							   String anUpgradePackageProductRevision, 
							   String aStepLabel, 
							   String aSequenceLabel, 
							   UpgradePackageMoImpl anUpgradePackageMo,
							   UpgradePackageUpgrader anUpgradePackageUpgrader,
							   AttributePiusUpgradeInformationHandlerInterface anAttributePiusUpgradeInformationHandlerInterface,
							   InstalledTypeOfUP anInstalledTypeOfUP,
							   String aCaseIdentifier) { 

        if (Trace.valid(this.getClass(), 22)) {
            Trace.debug(this.getClass(), 22, 
                                         "OpGroupCreatorSAXdh(String anUpgradePackageProductNumber, " +
                                                             "String anUpgradePackageProductRevision, " +
                                                             "String aStepLabel, " +
                                                             "String aSequenceLabel, " +
                                                             "UpgradePackageMoImpl anUpgradePackageMo, " +
                                                             "UpgradePackageUpgrader anUpgradePackageUpgrader, " +
                                                             "AttributePiusUpgradeInformationHandlerInterface anAttributePiusUpgradeInformationHandlerInterface, " +
                                                             "InstalledTypeOfUP anInstalledTypeOfUP, " +
                                                             "String aCaseIdentifier)", 
                         "anUpgradePackageProductNumber: " + anUpgradePackageProductNumber + "\n\t" +
                         "anUpgradePackageProductRevision: " + anUpgradePackageProductRevision + "\n\t" +
                         "aStepLabel: " + aStepLabel + "\n\t" +
                         "aSequenceLabel: " + aSequenceLabel + "\n\t" +
                         "anUpgradePackageMo: " + anUpgradePackageMo + "\n\t" +
                         "anUpgradePackageUpgrader: " + anUpgradePackageUpgrader + "\n\t" +
                         "anAttributePiusUpgradeInformationHandlerInterface: " + anAttributePiusUpgradeInformationHandlerInterface + "\n\t" +
                         "anInstalledTypeOfUP: " + anInstalledTypeOfUP + "\n\t" +
                         "aCaseIdentifier: " + aCaseIdentifier);
        }
        
		myProductNumber = anUpgradePackageProductNumber;
		myProductRevision = anUpgradePackageProductRevision;
		myPrevStepLabel = aStepLabel;
		mySequenceLabel = aSequenceLabel;
		myUpgradePackageMoImpl = anUpgradePackageMo;
		myUpgradePackageUpgrader = anUpgradePackageUpgrader;
		
		myAttributePiusUpgradeInformationHandlerInterface = anAttributePiusUpgradeInformationHandlerInterface;
		myInstalledTypeOfUP = anInstalledTypeOfUP;
		myCaseIdentifier = aCaseIdentifier;
	}

    /**
     * The state blocks below are separate ifs, not an else-if chain, so one element can change
     * parseState and then be handled by a later block in the same call: a Step seen in state 130
     * becomes 140 and its label is read at once, and a reboot element that enters 145, 146 or 147
     * passes through those blocks without effect because its name matches none of their children.
     */
    public void startElement(final String elementName, AttributeList attributeList) throws SAXException {
        
        if (Trace.valid(this.getClass(), 22)) {
            Trace.debug(this.getClass(), 22, "startElement ( String elementname, AttributeList atts )",
                                                           "elementname: " + elementName + "\n\t" +
                                                           "atts: " + attributeList);
        }
        
        String value = null;
        
        if (Trace.valid(this.getClass(), 22)) {
            Trace.debug(this.getClass(), 22, "startElement ( String elementname, AttributeList atts )",
                                                               "Start element.\n\t" +
                                                               "Element name: " + elementName + "\n\t" +
                                                               "Parse state: " + this.parseState);
        }
        // State 0 waits for the UpgradeSequence whose label equals mySequenceLabel ignoring case;
        // other sequences leave the state at 0, so all their elements are ignored.
        if (parseState == 0) {
            if (elementName.equalsIgnoreCase("UpgradeSequence")) {
                parsedSeqLabel = attributeList.getValue("label");
                
                if (Trace.valid(this.getClass(), 22)) {
                    Trace.debug(this.getClass(), 22, "startElement ( String elementname, AttributeList atts )",
                                                                       "Parsed sequence label: " + parsedSeqLabel + "\n\t" +
                                                                       "Previous executed step label: " + myPrevStepLabel);
                }
                
                // With a previous step label the parser must first skip to that Step (110);
                // without one, the next Step met is the one to build (130).
                if (parsedSeqLabel.equalsIgnoreCase(mySequenceLabel)) {
                    if ((myPrevStepLabel != null) && (!"".equalsIgnoreCase(myPrevStepLabel))) {
                        parseState = 110;
                    } else {
                        parseState = 130;
                    }
                }
            }
        }

        // State 110 only compares Step labels; children of skipped Steps match no block. Once the
        // previous step's label is found, state 120 lasts until that Step's end tag.
        if ((parseState == 110) && (elementName.equalsIgnoreCase("Step"))) {
            parsedStepLabel = attributeList.getValue("label");
            if (parsedStepLabel.equalsIgnoreCase(myPrevStepLabel)) {
                parseState = 120;
            }
        }

        // State 130 turns the first following Step into 140 and falls straight into the block
        // below, which reads that Step's label.
        if ((parseState == 130) && (elementName.equalsIgnoreCase("Step"))) {
            parseState = 140;
        }

        if (parseState == 140) {
            if (elementName.equalsIgnoreCase("Step")) {
                parsedStepLabel = attributeList.getValue("label");
            }
            // Created here rather than at construction, so the first element of the step, normally
            // the Step tag itself, provides the group that the step's ops are added to.
            if (currentIteration == null) {
                currentIteration = new OpGroup();
            }
            // A WaitForConfirm directly inside the step becomes a WaitForActionOp tagged with the
            // step label.
            if (elementName.equalsIgnoreCase("WaitForConfirm")) {
                WaitForActionOp opWait = new WaitForActionOp(parsedStepLabel);
                currentIteration.addElement(opWait);
            } else if (elementName.equalsIgnoreCase("Trigger")) {
                opSubSpec = attributeList.getValue("subSpec");
                    // The 3600 default is kept when supervisionTime is missing, empty or not an
                    // integer; the last case is only logged. For example "600" gives 600.
                    int supervisionTime = 3600; // default upgrade supervision time
                    try {
                        value = attributeList.getValue("supervisionTime");
                        if (value != null && !value.equals("")) {
                            supervisionTime = Integer.parseInt(value);
                        }
                    } catch (NumberFormatException nfe) {
                        Trace.info(this.getClass(), "startElement ( String elementname, AttributeList atts )", "Failed to find out the value of attribute supervisionTime in element Trigger, if any (default supervisionTime 3600 s will be used)." + "NumberFormatException data: " + nfe.toString());
                    }
                    
                    // A Trigger directly in the step becomes its own TriggerOp; a Trigger inside a
                    // reboot element is instead stored as TriggerData in the blocks further down.
                    TriggerOp opTR = new TriggerOp(opSubSpec, supervisionTime, myUpgradePackageMoImpl, parsedStepLabel);
                currentIteration.addElement(opTR);
            } else if (elementName.equalsIgnoreCase("RebootNodeUpgrade")) {
                // State 145 collects AddJavaLM, RemoveJavaLM and Trigger children until the
                // RebootNodeUpgrade end tag builds the op.
                parseState = 145;
                // Get java jvm command
                baseClassPath = attributeList
                        .getValue("baseClassPath");

                // Used if classpath needs to be generated
                useRepertoiresValue = attributeList.getValue("useRepertoiresValue");
                
            	// Get if the mopplet should be forcibly restarted at the node restart   
                if (attributeList.getValue(FORCED_MOPPLET_RESTART_ATTRIBUTE) != null) {                	
                	myIsForcedMoppletUsage = true;
                }

                if (Trace.valid(this.getClass(), 22)) {
                    Trace.debug(this.getClass(), 22, 
                                                 "startElement ( String elementname, AttributeList atts )",
                                                 "Base class path: " + baseClassPath + "\n\t" +
                                                 "useRepertoiresValue: " + useRepertoiresValue + "\n\t" +
                                                 "myIsForcedMoppletUsage: " + myIsForcedMoppletUsage);
                }

            } else if (elementName.equalsIgnoreCase("ReplaceConfigSupportMOs")) {

            	Object anOpReplaceMos;
                try {

                    // Any Throwable from reading the control file path or building the op is
                    // logged and rethrown as SAXException, which ends the parse.
                    anOpReplaceMos = new ReplaceConfigSupportMosOp2(myProductNumber, 
                                                                    myProductRevision, 
                                                                    myUpgradePackageMoImpl.
                                                                    getUpgradeControlFilePath(null),
                                                                    UpgradeCoordinator.instance().
                                                                    getUpgradeCaseLabel(), 
                                                                    myUpgradePackageMoImpl, 
                                                                    parsedStepLabel);
                    
                    currentIteration.addElement(anOpReplaceMos);

                } catch (Throwable e) {
                    Trace.error(this.getClass(), "startElement ( String elementname, AttributeList atts )", "Throwable caught", e);
                    throw new SAXException(e.toString());
                }

            } else if (elementName.equalsIgnoreCase("RebootPiuUpgrade")) {

            	// Upgrade with stop, before the SU CV for the PIU upgrade has been created
            	if (isUpgradeWithStopBeforeCreationOfSU_CV()) {
            	    
            		// Upgrade with stop before the SU CV exists: a RebootPiuUpgradeOp without PIU
            		// lists is added, and state 148 makes every child of the element ignored until
            		// its end tag.
            		RebootPiuUpgradeOp rebootPiuOpGroup = new RebootPiuUpgradeOp(
                                                                         myUpgradePackageMoImpl, 
                                                                         myInstalledTypeOfUP, 
                                                                         parsedStepLabel, 
                                                                         myUpgradePackageUpgrader);

            		currentIteration.addElement(rebootPiuOpGroup);
                    parseState = 148;
            	} else {
            		// Defaults are filled here: startup delay "0", optional "no". piuStartupDelay
            		// is later fed to Integer.parseInt in createRealOperationIter, so a
            		// non-numeric value fails the end tag with an exception that endElement turns
            		// into SAXException.
            		piuStartupDelay = attributeList.getValue("piuStartupDelay");
            		if (piuStartupDelay == null) {
            			piuStartupDelay = "0";
            		}
            		baseClassPath = attributeList.getValue("baseClassPath");

            		optional = attributeList.getValue("optional");
            		if (optional == null) {
            			optional = "no";
            		}

            		useRepertoiresValue = attributeList.getValue("useRepertoiresValue");
            		
                    // Get if the mopplet should be forcibly restarted at the node restart   
                    if (attributeList.getValue(FORCED_MOPPLET_RESTART_ATTRIBUTE) != null) {                
                        myIsForcedMoppletUsage = true;
                    }
                    
                    // State 146 collects FindPiu, Sequence, AddJavaLM, RemoveJavaLM and Trigger
                    // children for the sort done at the end tag.
                    parseState = 146;

                    if (Trace.valid(this.getClass(), 22)) {
                        Trace.debug(this.getClass(), 22, 
                                                     "startElement ( String elementname, AttributeList atts )",
                                                     "PIU startup delay : " + piuStartupDelay + "\n\t" +
                                                     "Base class path: " + baseClassPath + " optional: " + optional + " useRepertoiresValue: " + useRepertoiresValue + "\n\t" +
                                                     "myIsForcedMoppletUsage: " + myIsForcedMoppletUsage);
                    }
            	}

            } else if (elementName.equalsIgnoreCase("SoftPiuUpgrade")) {
            	// Soft upgrades reuse piuStartupDelay for softStartupDelay;
            	// createRealOperationIterSoft parses it for the WaitOp after each iteration.
            	piuStartupDelay = attributeList.getValue("softStartupDelay");
            	if (piuStartupDelay == null) {
            		piuStartupDelay = "0";
                }

            	// State 141 collects FindPiu, SoftSequence and ReliableProgramSelect children;
            	// soft_up_action makes the later sorts skip shutdown.
            	parseState = 141;
            	soft_up_action = true;

            	if (Trace.valid(this.getClass(), 22)) {
                    Trace.debug(this.getClass(), 22, 
                                                 "startElement ( String elementname, AttributeList atts )",
                                                 "Soft PIU startup delay : " + piuStartupDelay);
                }
            	// A missing attribute keeps the default value "no".
            	unreliableProgramSelect = attributeList.getValue("unreliableProgramSelect");
            	if (unreliableProgramSelect == null) {
            		unreliableProgramSelect = "no";
            	}
            	if (Trace.valid(this.getClass(), 22)) {
                    Trace.debug(this.getClass(), 22, 
                                                 "startElement ( String elementname, AttributeList atts )",
                                                 "Unreliable program select : " + unreliableProgramSelect);
                }
            } else if (elementName.equalsIgnoreCase("RebootJvmUpgrade")) {
                // RebootJvmUpgrade shares state 145 and its child handling with RebootNodeUpgrade;
                // the end tag name decides which op is built.
                parseState = 145;
            	// Get java jvm command
            	baseClassPath = attributeList
            	.getValue("baseClassPath");
            	
            	// Used if classpath needs to be generated
            	useRepertoiresValue = attributeList.getValue("useRepertoiresValue");
            	
                // Get if the mopplet should be forcibly restarted at the node restart   
                if (attributeList.getValue(FORCED_MOPPLET_RESTART_ATTRIBUTE) != null) {                
                    myIsForcedMoppletUsage = true;
                }
                
                if (Trace.valid(this.getClass(), 22)) {
                    Trace.debug(this.getClass(), 22, 
                                                 "startElement ( String elementname, AttributeList atts )",
                                                 "Base class path: " + baseClassPath + "\n\t" +
                                                 "useRepertoiresValue: " + useRepertoiresValue + "\n\t" +
                                                 "Forced Mopplet restart: " + myIsForcedMoppletUsage);
                }
            } else if (elementName.equalsIgnoreCase("SoftJvmUpgrade")) {
            	// Special handling for JVM LM upgrade using Upgrade Server.
                parseState = 149;
            } else if (elementName.equalsIgnoreCase("RebootProgramUpgrade")) {
                // State 147 collects FindPiu, RunPrograms and RemovePrograms children.
                parseState = 147;
            }

            // An Operation element within the Step element.
            if (elementName.equalsIgnoreCase("Operation")) {
                // An Operation element, checked apart from the chain above, adds one op chosen by
                // its type attribute ignoring case; a missing type leaves opType null and the
                // comparison below throws NullPointerException.
                if (currentIteration == null) {
                    currentIteration = new OpGroup();
                }
                Object anOp = null;
                opType = attributeList.getValue("type");
                opSubSpec = attributeList.getValue("subSpec");
                if (opType.equalsIgnoreCase("WaitForAction")) {
                    anOp = new WaitForActionOp(opSubSpec, parsedStepLabel);
                } else if (opType.equalsIgnoreCase("Trigger")) {
                    int supervisionTime = 3600; // default upgrade supervision time
                    try {
                        value = attributeList.getValue("supervisionTime");
                        if (value != null && !value.equals("")) {
                        supervisionTime = Integer.parseInt(value);
                        }
                    } catch (NumberFormatException nfe) {
                        Trace.info(this.getClass(), "startElement ( String elementname, AttributeList atts )", "Failed to find out the value of attribute supervisionTime in element Trigger, if any (default supervisionTime 3600 s will be used)." + "NumberFormatException data: " + nfe.toString());
                    }
                    anOp = new TriggerOp(opSubSpec, supervisionTime, myUpgradePackageMoImpl, parsedSeqLabel);
                } else if (opType.equalsIgnoreCase("RebootNodeUpgrade")) {
                    // This form of RebootNodeUpgradeOp gets no LM lists, triggers or classpath
                    // data, unlike the one built from a RebootNodeUpgrade element.
                    anOp = new RebootNodeUpgradeOp(myUpgradePackageMoImpl, parsedStepLabel, myUpgradePackageUpgrader);
                } else if (opType.equalsIgnoreCase("ReplaceConfigSupportMOs")) {
                    String anUCFName =  null;
                    try{
                        anUCFName = myUpgradePackageMoImpl.getUpgradeControlFilePath(null);
                    } catch (Throwable e) {
                        Trace.error(this.getClass(), "startElement ( String elementname, AttributeList atts )", "Throwable caught", e);
                        throw new SAXException(e.toString());
                    }

                    try {

                        anOp = new ReplaceConfigSupportMosOp2(myUpgradePackageMoImpl.getDocumentNumber(null), myUpgradePackageMoImpl.getDocumentNumber(null), anUCFName,
                                                                       UpgradeCoordinator.instance().getUpgradeCaseLabel(), 
                                                                       myUpgradePackageMoImpl, parsedStepLabel);

                    } catch (Throwable e) {
                        Trace.error(this.getClass(), "startElement ( String elementname, AttributeList atts )", "Throwable caught", e);
                        throw new SAXException(e.toString());
                    }

                } else {
                    Trace.error(this.getClass(), "startElement ( String elementname, AttributeList atts )",
                                                 "Unrecognized operation type.\n\t" +
                                                 "OP type: " + opType + "\n\t" +
                                                 "elementname: " + elementName);
                    // An unknown type adds nothing and ends the parse through the inherited
                    // upControlFileException wrapper.
                    throw upControlFileException(new SAXException("Unreconized Operation Element"));
                }
                currentIteration.addElement(anOp);
            }
        }

        // LM Information for RebootNodeUpgrade / RebootJvmUpgrade
        if (parseState == 145) {
            // LM's
            if (elementName.equalsIgnoreCase("AddJavaLM")) {

                // SAX 1 only guarantees an AttributeList during the startElement call, so the
                // attributes are copied with AttributeListImpl; here the copy is read at once.
                AttributeListImpl atts1 = new AttributeListImpl(attributeList);
                if (Trace.valid(this.getClass(), 22)) {
                    Trace.debug(this.getClass(), 22, 
                                                 "startElement ( String elementname, AttributeList atts )",
                                                 "Adding Java Load module: " +
                                                 atts1.getValue("productNumber") + " " + atts1.getValue("revision"));
                }
                // Each AddJavaLM becomes a ProductNumberAndRevision after SuLib.optimize on both
                // attributes; repeated entries are kept.
                lmAddList.addElement(
                                    new ProductNumberAndRevision(SuLib.optimize(atts1.getValue("productNumber")), 
                                                                 SuLib.optimize(atts1.getValue("revision"))));
                
            } else if (elementName.equalsIgnoreCase("RemoveJavaLM")) {

                AttributeListImpl atts1 = new AttributeListImpl(attributeList);
                if (Trace.valid(this.getClass(), 22)) {
                    Trace.debug(this.getClass(), 22, 
                                                 "startElement ( String elementname, AttributeList atts )",
                                                 "Removing Java Load module: " + 
                                                 atts1.getValue("productNumber") + " " + atts1.getValue("revision"));
                }
                lmRemoveList.addElement(
                                    new ProductNumberAndRevision(SuLib.optimize(atts1.getValue("productNumber")), 
                                                                 SuLib.optimize(atts1.getValue("revision"))));

            } else if (elementName.equalsIgnoreCase("Trigger")) {

                // A Trigger inside a reboot element becomes TriggerData for the reboot op instead
                // of a TriggerOp of its own; supervisionTime follows the same default rules as
                // above.
                opSubSpec = attributeList.getValue("subSpec");

                int supervisionTime = 3600; //default upgrade supervision time
                try {
                    value = attributeList.getValue("supervisionTime");
                    if (value != null && (!value.equals(""))) {
                        supervisionTime =  Integer.parseInt(value);
                    }
                } catch (NumberFormatException nfe) {
                    Trace.info(this.getClass(), "startElement ( String elementname, AttributeList atts )", "Failed to find out the value of attribute supervisionTime in element Trigger, if any (default supervisionTime 3600 s will be used)." +
                                                 "NumberFormatException data: " + nfe.toString());
                }
                
                TriggerData data = new TriggerData(opSubSpec, supervisionTime);
                triggerList.add(data);
            }

        }

        if (parseState == 149) {
            // LM's
            if (elementName.equalsIgnoreCase("LoadJavaLM")) {
                // The LinkedList appends, so LoadJavaLM entries keep their file order.
                AttributeListImpl atts = new AttributeListImpl(attributeList);

                this.myLoadJavaLMs.add(new ProductNumberAndRevision(SuLib.optimize(atts.getValue("productNumber")), 
                                                                    SuLib.optimize(atts.getValue("revision"))));
                
            } else if (elementName.equalsIgnoreCase("UnloadJavaLM")) {
            	
                AttributeListImpl atts = new AttributeListImpl(attributeList);

                this.myUnloadJavaLMs.add(new ProductNumberAndRevision(SuLib.optimize(atts.getValue("productNumber")), 
                                                                      SuLib.optimize(atts.getValue("revision"))));
            }
        }

        if (parseState == 147) {
        	
        	// Without upgradeGroupTypeName the PIUs come from the repertoire named by
        	// matchRepertoireName. The false argument turns off the early returns taken when the
        	// repertoire or its SwAllocations are missing; MoAccessException ends the parse as
        	// SAXException.
        	if (elementName.equalsIgnoreCase("FindPiu")) {

                AttributeListImpl atts = new AttributeListImpl(attributeList);
                if (Trace.valid(this.getClass(), 22)) {
                    Trace.debug(this.getClass(), 22, 
                                                 "startElement ( String elementname, AttributeList atts )",
                                                 "Find piu: " + atts.getValue("matchRepertoireName") + "/" + atts.getValue("upgradeGroupTypeName"));
                }
                try {
                    if (atts.getValue("upgradeGroupTypeName") == null ) {
                        createPiuListFromMatchRepertoire(atts, false);
                    } else {
                        createPiuListFromGroupName(atts, false);
                    }
                } catch (MoAccessException e) {
                    Trace.error(this.getClass(), "startElement ( String elementname, AttributeList atts )", "Create PIU list from matched repertoire failed." + "Find piu: " + atts.getValue("matchRepertoireName") + "/" + atts.getValue("upgradeGroupTypeName") + "\n\tparseState: " + parseState);
                    throw new SAXException(e.toString());
                }
            } else if (elementName.equalsIgnoreCase("RunPrograms")) {
                AttributeListImpl atts1 = new AttributeListImpl(attributeList);
                if (Trace.valid(this.getClass(), 22)) {
                    Trace.debug(this.getClass(), 22, 
                                                 "startElement ( String elementname, AttributeList atts )",
                                                 "Adding repertoire: " + atts1.getValue("repertoireName") + ", " + atts1.getValue("oneInstance"));
                }
                // The stored copy is read at the end tag; the copy is needed because the parser's
                // AttributeList is not valid after this call returns.
                repAddList.addElement(atts1);

            } else if (elementName.equalsIgnoreCase("RemovePrograms")) {
                AttributeListImpl atts1 = new AttributeListImpl(attributeList);
                if (Trace.valid(this.getClass(), 22)) {
                    Trace.debug(this.getClass(), 22, 
                                    "startElement ( String elementname, AttributeList atts )",
                                    "Remove rep: " + atts1.getValue("repertoireName"));
                }
                repRemoveList.addElement(atts1);
            } 
        }

        if (parseState == 146) {
        	
            // Here the lookup flag is true, so an unknown repertoire, a repertoire without
            // SwAllocation, or an unused group name only logs a warning and adds nothing.
            if (elementName.equalsIgnoreCase("FindPiu")) {

                AttributeListImpl atts = new AttributeListImpl(attributeList);
                if (Trace.valid(this.getClass(), 22)) {
                    Trace.debug(this.getClass(), 22, 
                                                 "startElement ( String elementname, AttributeList atts )",
                                                 "Find PIU: " + atts.getValue("matchRepertoireName") + "/" + atts.getValue("upgradeGroupTypeName"));
                }
                try {
                    if (atts.getValue("upgradeGroupTypeName") != null) {
                        createPiuListFromGroupName(atts, true);
                    } else {
                        createPiuListFromMatchRepertoire(atts, true);
                    }
                    // Set even when the lookup added no PIU; see the RebootPiuUpgrade end tag.
                    myFindPiuElementDefinedInUCF = true;
                } catch (MoAccessException e) {
                    Trace.error(this.getClass(), "startElement ( String elementname, AttributeList atts )", "Unrecognized operation type.\n\t" + "Find PIU: " + atts.getValue("matchRepertoireName") + "/" + atts.getValue("upgradeGroupTypeName") + "\n\t" + "parseState: " + parseState);
                    throw new SAXException(e.toString());
                }
            } else if (elementName.equalsIgnoreCase("Sequence")) {
                AttributeListImpl atts = new AttributeListImpl(attributeList);
                if (Trace.valid(this.getClass(), 22)) {
                    Trace.debug(this.getClass(), 22, 
                                                 "startElement ( String elementname, AttributeList atts )",
                                                 "Sequence: " + atts.getValue("type") + " "
                                                 + atts.getValue("iterations") + " "
                                                 + atts.getValue("shutdown"));
                }
                // The type "soft" or "group", ignoring case, picks the list; any other type is
                // dropped, and a missing type throws NullPointerException.
                value = atts.getValue("type");
                if (value.equalsIgnoreCase("soft")) {
                    softSeqList.addElement(atts);
                } else if (value.equalsIgnoreCase("group")) {
                    groupSeqList.addElement(atts);
                }
            } else if (elementName.equalsIgnoreCase("AddJavaLM")) {
                AttributeListImpl atts1 = new AttributeListImpl(attributeList);
                if (Trace.valid(this.getClass(), 22)) {
                    Trace.debug(this.getClass(), 22, 
                                                 "startElement ( String elementname, AttributeList atts )",
                                                 "Adding Java Load module: " + 
                                                 atts1.getValue("productNumber") + " " + atts1.getValue("revision"));
                }
                lmAddList.addElement(new ProductNumberAndRevision(SuLib.optimize(atts1.getValue("productNumber")), 
                                                                  SuLib.optimize(atts1.getValue("revision"))));
                
            } else if (elementName.equalsIgnoreCase("RemoveJavaLM")) {

                AttributeListImpl atts1 = new AttributeListImpl(attributeList);
                if (Trace.valid(this.getClass(), 22)) {
                    Trace.debug(this.getClass(), 22, 
                                    "startElement ( String elementname, AttributeList atts )",
                                    "Removing Java Load module: " + 
                                    atts1.getValue("productNumber") + " " + atts1.getValue("revision"));
                }
                lmRemoveList.addElement(new ProductNumberAndRevision(SuLib.optimize(atts1.getValue("productNumber")), 
                                                                     SuLib.optimize(atts1.getValue("revision"))));
                
            } else if (elementName.equalsIgnoreCase("Trigger")) {
                opSubSpec = attributeList.getValue("subSpec");
                int supervisionTime = 3600;
                //default upgrade supervision time
                value = attributeList.getValue("supervisionTime");
                // This branch has no NumberFormatException handler, so a non-integer
                // supervisionTime here ends startElement with that exception.
                if (value != null && (!value.equals(""))) {
                    supervisionTime =  Integer.parseInt(value);
                }
                TriggerData data = new TriggerData(opSubSpec,supervisionTime);
                triggerList.add(data);
            }
        }

        // ReliableProgramSelect.
        if (parseState == 141) {

            // Same lookup as in state 146 but with the flag false, so missing repertoires or
            // groups are not warned about.
            if (elementName.equalsIgnoreCase("FindPiu")) {
                AttributeListImpl atts = new AttributeListImpl(attributeList);
                if (Trace.valid(this.getClass(), 22)) {
                    Trace.debug(this.getClass(), 22, 
                                "startElement ( String elementname, AttributeList atts )",
                                "Find PIU: " + atts.getValue("matchRepertoireName") + "/" + atts.getValue("upgradeGroupTypeName"));
                }
                try {
                    if (atts.getValue("upgradeGroupTypeName") != null) {
                        createPiuListFromGroupName(atts, false);
                    } else {
                        createPiuListFromMatchRepertoire(atts, false);
                    }
                } catch (MoAccessException e) {

                    Trace.error(this.getClass(), "startElement ( String elementname, AttributeList atts )", "Unrecognized operation type.\n\t" +
                                                 "Find PIU: " + atts.getValue("matchRepertoireName") + "/" + atts.getValue("upgradeGroupTypeName") +
                                                 "\n\t" +
                                                 "parseState: " + parseState);
                    throw new SAXException(e.toString());
                }
            } else if (elementName.equalsIgnoreCase("SoftSequence")) {
                AttributeListImpl atts = new AttributeListImpl(attributeList);
                if (Trace.valid(this.getClass(), 22)) {
                    Trace.debug(this.getClass(), 22, 
                                "startElement ( String elementname, AttributeList atts )", "Sequence: " + atts.getValue("type") + " "
                                            + atts.getValue("iterations") + " ");
                }
                // SoftSequence is filed like Sequence in state 146; both lists are read at the
                // SoftPiuUpgrade end tag.
                value = atts.getValue("type");
                if (value.equalsIgnoreCase("soft")) {
                    softSeqList.addElement(atts);
                } else if (value.equalsIgnoreCase("group")) {
                    groupSeqList.addElement(atts);
                }
            } else if (elementName.equalsIgnoreCase("ReliableProgramSelect")) {
                AttributeListImpl atts = new AttributeListImpl(attributeList);
                if (Trace.valid(this.getClass(), 22)) {
                    Trace.debug(this.getClass(), 22, 
                                                 "startElement ( String elementname, AttributeList atts )",
                                                 "Reliable program select: " + atts.getValue("reliableProgramLabel"));
                }
                // Only the label is kept; the labels reach UpgradeCreateRealOperationSoft in
                // createRealOperationIterSoft.
                ReliableProgramSelectList.addElement(atts.getValue("reliableProgramLabel"));
            }
        }
    }

    /**
     * End tags turn the collected data into ops and reset the collections. The outer catch turns
     * any Exception into SAXException, but the sort steps of RebootPiuUpgrade and SoftPiuUpgrade
     * catch their own failures, request a node restart and let the parse continue.
     */
    public void endElement(final String elementName) throws SAXException {

        // Every exception raised while ops are built is logged and thrown on as a SAXException,
        // which ends the parse.
        try {

            if (Trace.valid(this.getClass(), 22)) {
                Trace.debug(this.getClass(), 22, 
                                             "endElement ( String elementname )",
                                             "elementname: " + elementName);
            }

            // The previous step has ended, so the next Step start becomes the one built.
            if ((parseState == 120) && (elementName.equalsIgnoreCase("Step"))) {
                parseState = 130;
            }

            // The sequence ended right after the previous step, so no step remains; the
            // coordinator receives the end-of-sequence marker instead of ops.
            if ((parseState == 130) && (elementName.equalsIgnoreCase("UpgradeSequence"))) {
                parseState = 0;
                doEndOfUpgradeSeq();
            }

            // End of the step being built: the state returns to 0 before the callback, so later
            // elements only matter if they open a matching UpgradeSequence again.
            if ((parseState == 140) && (elementName.equalsIgnoreCase("Step"))) {
                parseState = 0;
                doEndOfUpgradeStep();
            }

            if (parseState == 145) {

            	if (elementName.equalsIgnoreCase("RebootJvmUpgrade")) {
                    if (Trace.valid(this.getClass(), 22)) {
                        Trace.debug(this.getClass(), 22, 
                                                     "endElement ( String elementname )",
                                                     "Adding OP 'RebootJvmUpgradeOp'.");
                    }

                    // The op is built from the current lists and flag, which are then replaced
                    // rather than cleared because the op keeps references to the old Vector
                    // objects.
                    RebootJvmUpgradeOp op = new RebootJvmUpgradeOp(baseClassPath, this.getJavaHeapSize(),
                    		useRepertoiresValue, lmAddList, lmRemoveList, myUpgradePackageMoImpl, parsedStepLabel, myCaseIdentifier, myIsForcedMoppletUsage);
                    parseState = 140;
                    lmAddList = new Vector(8);
                    lmRemoveList = new Vector(8);
                    myIsForcedMoppletUsage = false;
                    currentIteration.addElement(op);
                }

            	else if (elementName.equalsIgnoreCase("RebootNodeUpgrade")) {
                    if (Trace.valid(this.getClass(), 22)) {
                        Trace.debug(this.getClass(), 22, 
                                                     "endElement ( String elementname )",
                                                     "Adding OP 'RebootNodeUpgradeOp'.");
                    }

                    // RebootNodeUpgradeOp also gets triggerList, both step labels and the
                    // upgrader's tolerate-errors setting; the LM lists are replaced afterwards for
                    // the same reason as above.
                    RebootNodeUpgradeOp op = new RebootNodeUpgradeOp(triggerList, baseClassPath, this.getJavaHeapSize(),
                    		useRepertoiresValue, lmAddList, lmRemoveList, myProductNumber, myProductRevision, myUpgradePackageUpgrader.getTolerateErrors(), 
                    		myUpgradePackageMoImpl, myInstalledTypeOfUP, myPrevStepLabel, parsedStepLabel, myUpgradePackageUpgrader, myIsForcedMoppletUsage);
                    parseState = 140;
                    lmAddList = new Vector(8);
                    lmRemoveList = new Vector(8);
                    myIsForcedMoppletUsage = false;
                    currentIteration.addElement(op);
                }
            }

            if (parseState == 149) {
                if (elementName.equalsIgnoreCase("SoftJvmUpgrade")) {
                    if (Trace.valid(this.getClass(), 22)) {
                        Trace.debug(this.getClass(), 22, "endElement(String elementname)", 
                                "Adding OP 'SoftJvmUpgradeOp'.");
                    }

                    SoftJvmUpgradeUS_ExecOp softJvmUpgradeOp = new SoftJvmUpgradeUS_ExecOp(this.myLoadJavaLMs, this.myUnloadJavaLMs, this.myUpgradePackageMoImpl, this.myCaseIdentifier, this.parsedStepLabel);

                    this.currentIteration.addElement(softJvmUpgradeOp);

                    // To prevent data fault, reinitialize the collections.
                    this.parseState = 140;
                    this.myLoadJavaLMs = new LinkedList();
                    this.myUnloadJavaLMs = new LinkedList();
                }
            }

            if (parseState == 147) {
                if (elementName.equalsIgnoreCase("RebootProgramUpgrade")) {

                    // Unlike RebootPiuUpgrade, an empty list here, whether from no FindPiu or from
                    // one that matched nothing, falls back to all registered PIUs.
                    if (piuList.size() == 0) { piuList = collectAllPlugInUnits(); }
                    if (repAddList.size() > 0) {
                        if (Trace.valid(this.getClass(), 22)) {
                            Trace.debug(this.getClass(), 22, "endElement ( String elementname )",
                                                         "Adding OP 'RebootProgramUpgradeOp' for add");
                        }
                        AttributeList att = null;
                        Vector runPrograms = new Vector();
                        for (int i = 0; i < repAddList.size(); i++) {
                            att = (AttributeList) repAddList.elementAt(i);
                            boolean one = false;
                            // Only the presence of oneInstance counts; any value, even "no", gives
                            // true.
                            if (att.getValue("oneInstance") != null) {
                                one = true;
                            }
                            runPrograms.add(new RunProgramsInformation(att.getValue("repertoireName"), one));
                        }

                        UpgradeCoordinator.instance().getUpgradeCaseLabel();

                        // The add op gets an empty remove list and the remove op below an empty
                        // run list; both share the same piuList object, which is replaced only
                        // after both are built.
                        RebootProgramUpgradeOp op = new RebootProgramUpgradeOp(piuList, 
                                                                               runPrograms, 
                                                                               new Vector(), 
                                                                               parsedStepLabel, 
                                                                               myUpgradePackageMoImpl.
                                                                               getUpgradeControlFilePath(null), 
                                                                               myProductNumber, 
                                                                               myProductRevision,
                                                                               myCaseIdentifier);

                        currentIteration.addElement(op);
                    }
                    // With RunPrograms and RemovePrograms both present two ops are added, add
                    // before remove; with neither present none is added but the step is still
                    // flagged as containing a RebootProgramUpgrade.
                    if (repRemoveList.size() > 0) {
                        if (Trace.valid(this.getClass(), 22)) {
                            Trace.debug(this.getClass(), 22, 
                                "endElement ( String elementname )", "Adding OP 'RebootProgramUpgradeOp' for remove");
                        }
                        AttributeList att = null;
                        Vector removePrograms = new Vector();
                        for (int i = 0; i < repRemoveList.size(); i++) {
                            att = (AttributeList) repRemoveList.elementAt(i);

                            removePrograms.add(new RemoveProgramsInformation(att.getValue("repertoireName")));
                        }

                        RebootProgramUpgradeOp op = new RebootProgramUpgradeOp(piuList, new Vector(), removePrograms, 
                                                                               parsedStepLabel, 
                                                                               myUpgradePackageMoImpl.
                                                                               getUpgradeControlFilePath(null), 
                                                                               myProductNumber, myProductRevision,
                                                                               myCaseIdentifier);
                        currentIteration.addElement(op);
                    }
                    piuList = new Vector(8);
                    repAddList = new Vector(8);
                    repRemoveList = new Vector(8);

                    // Set myStepContainsRebootProgramUpgrade that is an information to the Coordinator.
                    myStepContainsRebootProgramUpgrade = true;
                    parseState = 140;

                } else if (elementName.equalsIgnoreCase("FindPiu")) {
                    // Nothing to do.
                } else if (elementName.equalsIgnoreCase("RunPrograms")) {
                    // Nothing to do.
                } else if (elementName.equalsIgnoreCase("RemovePrograms")) {
                    // Nothing to do.
                }
            }

            if (parseState == 146) {
            	if (elementName.equalsIgnoreCase("RebootPiuUpgrade")) {
            		if (Trace.valid(this.getClass(), 22)) {
            			Trace.debug(this.getClass(), 22, "endElement ( String elementname )",
            					"End  - RebootPiuUpgrade. Start sorting into iterations");
            		}

            		// Only when no FindPiu was handled does the list become all registered PIUs; a
            		// FindPiu that matched nothing leaves it empty.
            		if (myFindPiuElementDefinedInUCF == false) {
            			piuList = collectAllPlugInUnits();
            		}
            		
            		try {
            			// Without Sequence children all PIUs form one iteration that bypasses
            			// modifyList, so the optional attribute has no effect and no
            			// restart-executed information is sent; shutdown and noRpMove keep
            			// whatever the last sort left.
            			if (softSeqList.size() == 0 && groupSeqList.size() == 0) {
            				Vector iteration = new Vector(1);
            				iteration.addElement(piuList);
            				createRealOperationIter(iteration);
            			} else if (optional.equalsIgnoreCase("yes") == true) {
            				sortInOrder(softSeqList, groupSeqList, piuList, true);
            			} else {
            				sortInOrder(softSeqList, groupSeqList, piuList, false);
            			}
            		} catch (MoAccessException e) {
            			// A failure to read MOs while sorting requests a node restart, and parsing
            			// continues with the resets below.
            			Trace.error(this.getClass(), "endElement ( String elementname )", "Error when XML end element '" + elementName + "' has been parsed and starting to sort into iterations.", e);
            			UpgradeCoordinator.instance().doPerformNodeRestart(new RestartReasonEnum(21, this.getClass()));
            		}
            		// The resets come only after sorting, because
            		// isChangeOfClassPathOrJavaHeapSizeNeeded and createRealOperationIter read
            		// lmAddList, lmRemoveList and baseClassPath during it.
            		parseState = 140;
            		softSeqList = new Vector(2);
            		groupSeqList = new Vector(2);
            		piuList = new Vector(8);
            		lmAddList = new Vector(8);
            		lmRemoveList = new Vector(8);
            		
            		// "Reset"
                    myFindPiuElementDefinedInUCF = false;
            	}
            }

            // RebootPiuUpgrade reached at upgrade with stop, before the SU CV has been created.
            if (parseState == 148) {
                if (elementName.equalsIgnoreCase("RebootPiuUpgrade")) {

                    if (Trace.valid(this.getClass(), 22)) {
                        Trace.debug(this.getClass(), 22, "endElement(String elementname)", "End  - RebootPiuUpgrade. At stop before RebootPiuUpgrade.");
                    }

                    // Nothing was collected in state 148, so the end tag only returns to the step
                    // state.
                    parseState = 140;
                }
            }

            if (parseState == 141) {

                // Ends of these children need no work; only the SoftPiuUpgrade end tag acts.
                if (elementName.equalsIgnoreCase("FindPiu")) {  // Nothing to do.
                } else if (elementName.equalsIgnoreCase("SoftSequence")) { // Nothing to do.
                } else if (elementName.equalsIgnoreCase("ReliableProgramSelect")) {  // Nothing to do.
                }

                if (elementName.equalsIgnoreCase("SoftPiuUpgrade")) {
                    
                    if (Trace.valid(this.getClass(), 22)) {
                        Trace.debug(this.getClass(), 22, "endElement ( String elementname )",
                                "End  - SoftPiuUpgrade. Start sorting into iterations");
                    }
                    
                    // An empty list falls back to all registered PIUs, as for
                    // RebootProgramUpgrade.
                    if (piuList.size() == 0) {
                        piuList = collectAllPlugInUnits();
                    }

                    try {
                        AttributeList att;
                        Vector piuListList;

                        // Soft sequences become iterations before group sequences regardless of
                        // their order in the file; each sorted list gets its own
                        // createRealOperationIterSoft call and therefore its own handler objects.
                        if (softSeqList.size() == 0 && groupSeqList.size() == 0) {
                            Vector iteration = new Vector(1);
                            iteration.addElement(piuList);
                            createRealOperationIterSoft(iteration);
                        } else {
                            for (int i = 0; i < softSeqList.size(); i++) {
                                att = (AttributeList) softSeqList.elementAt(i);
                                piuListList = doSortInSoftOrder(att, piuList);
                                createRealOperationIterSoft(piuListList);
                            }
                            for (int i = 0; i < groupSeqList.size(); i++) {
                                att = (AttributeList) groupSeqList.elementAt(i);
                                piuListList = doSortInGroupOrder(att, piuList);
                                createRealOperationIterSoft(piuListList);
                            }
                        }
                    } catch (Throwable e) {
                        // Any Throwable, runtime errors included, requests a node restart; the
                        // resets below still run.
                        Trace.error(this.getClass(), "endElement ( String elementname )", "Error when XML end element '" + elementName + "' has been parsed and starting to sort into iterations.", e);
                        UpgradeCoordinator.instance().doPerformNodeRestart(
                                                  new RestartReasonEnum(21, this.getClass()));
                    }

                    parseState = 140;
                    softSeqList = new Vector(2);
                    groupSeqList = new Vector(2);
                    piuList = new Vector(8);

                    // Set that step contains SoftPiuUpgrade that is an information to the Coordinator.
                    myStepContainsSoftPiuUpgrade = true;
                }
            }

        } catch (Exception e) {
            Trace.error(this.getClass(), "endElement ( String elementname )", "Error when XML end element '" + elementName + "' has been parsed and starting to sort into iterations." 
                                         + "Exception data: " + e.toString(), e);
            throw new SAXException(e.toString());
        }
    }


	/**
	 * Returns the PIUs of the list that are to be restarted. Optional PIUs that
	 * need no restart are removed.
	 */
	private Vector modifyList(Vector aPiuList, boolean anIsOptional) throws Exception {

		// For each PIU with stored upgrade information: if a restart is required and not yet
		// executed, it stays and is reported as restarted; otherwise only a JVM PIU whose
		// classpath or heap size would change still counts as needing a restart. PIUs not needing
		// one are removed only when anIsOptional is true. PIUs without stored information stay
		// untouched.
		String METHOD_SIGNATURE = "modifyList(Vector aPiuList, boolean anIsOptional) ";

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, METHOD_SIGNATURE,
                        "aPiuList: " + aPiuList +
                        "\n\t" + "anIsOptional: " + anIsOptional);
        }

		PiuUpgradeInformation aPiuUpgradeInformation = null;
		Iterator iter = aPiuList.iterator();
		GenericUpgradeablePlugInUnit pius = null;
		PlugInUnitMoSU_Access[] aJVM_PIUs = null;

		boolean isJvm = false;
		boolean isRestart = false;
		// Removals go to a clone so the iterator over aPiuList is not disturbed.
		Vector modifiedList = (Vector) aPiuList.clone();

		try {

			// The JVM PIUs are fetched once per call and compared by local distinguished name in
			// isJvmPiu.
			aJVM_PIUs = ServiceFinder.getJvmMO_HandlerInterface().getJVM_PIUs();

			// iterate the pius
			while (iter.hasNext()) {
				pius = (GenericUpgradeablePlugInUnit) iter.next();
				isRestart = true;
				aPiuUpgradeInformation = myAttributePiusUpgradeInformationHandlerInterface
						.getPiuUpgradeInformation(pius);

				if (aPiuUpgradeInformation != null) {

					// No restart required or restart already executed:
					// only a JVM PIU may still need a restart, due to classpath or java heap size change.
					if (!aPiuUpgradeInformation.isRestartRequired
							|| aPiuUpgradeInformation.isRestartExecuted) {
						isJvm = isJvmPiu(pius, aJVM_PIUs);
						if (isJvm) {
							// Example: a JVM PIU whose restart was already executed is restarted
							// again only when a newly generated classpath differs from the current
							// one or the heap size changes.
							isRestart = isChangeOfClassPathOrJavaHeapSizeNeeded();
						} else {
							isRestart = false;
						}
					}

					// A PIU not to be restarted in a non-optional upgrade stays in the list but
					// gets no restart-executed update.
					if (!isRestart) {
						if (anIsOptional) {
							modifiedList.removeElement(pius);
						    if (isJvm) {
						        this.myIsJvmPiuRemovedFromPiuList = true;
						    }
						}
					} else {
						// For pius that are to be restarted, update the pius attribute for restart.
						updatePiuUpgradeInformationWithRestartExecuted(pius, aPiuUpgradeInformation);
					}
				}
			}

			Trace.log1(this.getClass(), METHOD_SIGNATURE, "Checking whether restart is required: " + aPiuList 
					+ " \n\tList of PIUs that are going to be restarted: " + modifiedList);
			return modifiedList;

		} catch (Exception e1) {
		    throw e1;
		}
	}

	/**
	 * Runs modifyList on each iteration and keeps only the iterations that are still non-empty.
	 */
	private Vector updatePIU_UpgradeInformationThatRestartIsToBeExecuted(
			Vector aPIU_List, boolean anIsOptional) {

		String METHOD_SIGNATURE = "updatePIU_UpgradeInformationThatRestartIsToBeExecuted (Vector aPIU_List, boolean anIsOptional)";

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, 
                                         METHOD_SIGNATURE, 
                                         "aPIU_List: " + aPIU_List);
        }
        
		Iterator aPIU_Iter = aPIU_List.iterator();
		Vector pius = new Vector();

		try {

			Object anObject = null;

			while (aPIU_Iter.hasNext()) {
				
			    anObject = aPIU_Iter.next();

				Vector newPius = modifyList((Vector) anObject, anIsOptional);

				// Example: iterations [[A,B],[C]] where C needs no restart and anIsOptional is
				// true give [[A,B]], so the caller sees one iteration fewer.
				if (!newPius.isEmpty()) {
					pius.add(newPius);
				}
			}
			return pius;
		} catch (Throwable e) {
            Trace.warning(this.getClass(), METHOD_SIGNATURE, "Throwable caught when trying to set that the PIU is to be restarted (to avoid several restarts on the PIU), ignored." +
                                         "\n\t" + "Throwable data: " + e);
            // On any failure the unfiltered input is returned, while updates already sent for
            // earlier PIUs stay in effect.
            return aPIU_List;
		}
	}

	/**
	 * For each soft sequence, then each group sequence, sorts aPiuList into iterations, filters
	 * them through updatePIU_UpgradeInformationThatRestartIsToBeExecuted and appends ops with
	 * createRealOperationIter. Each sequence therefore adds its own RebootPiuUpgradeOp, and a PIU
	 * matched by two sequences gets ops in both.
	 */
	private void sortInOrder(Vector aSoftSeqList, Vector aGroupSeqList, Vector aPiuList,
			boolean anIsOptional) throws MoAccessException {

		Vector pius = null;
		String METHOD_SIGNATURE = "sortInOrder(Vector aSoftSeqList, Vector aGroupSeqList, Vector aPiuList, boolean anIsOptional)";

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, 
                             METHOD_SIGNATURE, 
                             "aSoftSeqList: " + aSoftSeqList + "\n\t" + 
                             "aGroupSeqList: " + aGroupSeqList + "\n\t" + 
                             "aPiuList: " + aPiuList + "\n\t" +
                             "anIsOptional: " + anIsOptional);
        }
        
		try {

			for (int i = 0; i < aSoftSeqList.size(); i++) {
				AttributeList att = (AttributeList) aSoftSeqList.elementAt(i);
				Vector piuListList = doSortInSoftOrder(att, aPiuList);

				pius = updatePIU_UpgradeInformationThatRestartIsToBeExecuted(
						piuListList, anIsOptional);
				createRealOperationIter(pius);
			}
			for (int i = 0; i < aGroupSeqList.size(); i++) {
				AttributeList att = (AttributeList) aGroupSeqList.elementAt(i);
				Vector piuListList = doSortInGroupOrder(att, aPiuList);
				pius = updatePIU_UpgradeInformationThatRestartIsToBeExecuted(
						piuListList, anIsOptional);
				createRealOperationIter(pius);
			}

		} catch (MoAccessException e) {
			throw e;
		}
	}

	/**
	 * Checks whether the PIU is one of the JVM PIUs.
	 */
	private boolean isJvmPiu(GenericUpgradeablePlugInUnit aPiu,
			PlugInUnitMoSU_Access[] aJVM_PIUs) throws Exception {
		String METHOD_SIGNATURE = "isJvmPiu(GenericUpgradeablePlugInUnit aPiu, PlugInUnitMoSU_Access[] aJVM_PIUs)";

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, 
                        METHOD_SIGNATURE, 
                        "aPiu: " + aPiu +
                        "n\t" + "aJVM_PIUs: " + aJVM_PIUs);
        }
        
		// Comparison is by local distinguished name, so distinct MO objects for the same PIU still
		// match.
		for (int i = 0; i < aJVM_PIUs.length; i++) {
			if (aPiu.getLocalDistinguishedName().equals(
					aJVM_PIUs[i].getLocalDistinguishedName())) {

	            if (Trace.valid(this.getClass(), 20)) {
	    			Trace.debug(this.getClass(), 20, 
	    					METHOD_SIGNATURE,
	    						"aPIU is a JVM PIU. " + "\n\t" +
	    						"PiuLDN: " + aPiu.getLocalDistinguishedName() + "\n\t" +
	    						"Jvm_Piu_LDN: " +  aJVM_PIUs[i].getLocalDistinguishedName());
                }
				return true;
			}
		}
		return false;
	}

	/**
	 * Check if JVM has to be changed in classpath (LM-changes) or java heap size.
	 */
	private boolean isChangeOfClassPathOrJavaHeapSizeNeeded() throws Exception {
		// Reads the lists and baseClassPath of the RebootPiuUpgrade element being ended, so it
		// only answers for that element before endElement resets them. Returns true when a
		// generated classpath differs from the current one or when the heap size is to change.
		String METHOD_SIGNATURE = "isChangeOfClassPathOrJavaHeapSizeNeeded( )";
	
        if (Trace.valid(this.getClass(), 20)) {
	        Trace.debug(this.getClass(), 20, 
	        			METHOD_SIGNATURE, 
	        			"baseClassPath:  " + baseClassPath + 
	        			"\n\t" + "lmAddList: " + lmAddList + 
	        			"\n\t" + "lmRemoveList: " + lmRemoveList +
	        			"\n\t" + "myIsForcedMoppletUsage: "  + myIsForcedMoppletUsage +
	        			"\n\t" + "JavaHeapSize: " + getJavaHeapSize());
        }

		JvmUpdateHandler jvmUpdateHander = null;

		// Test if LM:s are added to the node and are also defined for the java classpath.
		if ((baseClassPath != null && baseClassPath.equalsIgnoreCase("New"))
				|| !lmAddList.isEmpty() || !lmRemoveList.isEmpty()) {
			
			// The classpath is generated and compared only when baseClassPath is "New" (ignoring
			// case) or LMs are added or removed; otherwise it counts as unchanged.
			jvmUpdateHander = new JvmUpdateHandler();
			
			ManagedObject[] commandStringMos = jvmUpdateHander
					.generateJvmClasspath(baseClassPath, lmAddList, lmRemoveList, myIsForcedMoppletUsage, 
							myUpgradePackageMoImpl);

			if (!ServiceFinder.getJvmMO_HandlerInterface().isNewClassPathEqualToCurrent(commandStringMos)) {
                if (Trace.valid(this.getClass(), 20)) {
                    Trace.debug(this.getClass(), 20, 
                                METHOD_SIGNATURE, "New classpath is not equal to current classpath.");
                }
				return true;
			}
		}
		
		// Check if there is a need for JVM change due to modified java heap size.
		Integer newHeapSize = selectJavaHeapSize();
		// The heap check runs even when the classpath is unchanged; the handler is created here if
		// the classpath branch did not need one.
		if (jvmUpdateHander == null) {
			jvmUpdateHander = new JvmUpdateHandler();
		}
		if (jvmUpdateHander.isJavaHeapToBeChanged(newHeapSize)) {
	        if (Trace.valid(this.getClass(), 20)) {
	            Trace.debug(this.getClass(), 20, 
	                        METHOD_SIGNATURE, "New java heap size is not equal to currrent java heap size.");
	        }
			return true;
		}
		
		return false;
	}
	
	private void doEndOfUpgradeSeq() {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "doEndOfUpgradeSeq()");
        }
		// End of sequence is signalled with an empty OpGroup, a fixed marker label and both
		// content flags false.
		myUpgradeCoordinator.parseSequenceCallback(new OpGroup(), "e_ndo_fseq_uence", false, false);
	}

	private void doEndOfUpgradeStep() {

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "doEndOfUpgradeStep()");
        }

        if (Trace.valid(this.getClass(), 22)) {
            Trace.debug(this.getClass(), 22,
                                         "doEndOfUpgradeStep()", 
                                         "stepOpGroup: " + stepOpGroup + 
                                         "\n\t" + "currentIteration: " + currentIteration);
        }
		// The whole step is passed as one OpGroup holding currentIteration, with flags telling the
		// coordinator whether it contains a RebootProgramUpgrade or SoftPiuUpgrade.
		stepOpGroup.addElement(currentIteration);
		myUpgradeCoordinator.parseSequenceCallback(stepOpGroup, parsedStepLabel, myStepContainsRebootProgramUpgrade, myStepContainsSoftPiuUpgrade);
	}

	/**
	 * Walks from the repertoire to its SwAllocations, their slots and the PIUs in those slots,
	 * appending to piuList without duplicates; fan slots are added themselves. With
	 * aRepertoireNameToBeFound true, a missing repertoire or one without SwAllocation logs a
	 * warning and adds nothing.
	 */
	private void createPiuListFromMatchRepertoire(AttributeList findPiu, boolean aRepertoireNameToBeFound) throws MoAccessException {

		SwAllocationMoSU_Access[] swAllocation;

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, 
                         "createPiuListFromMatchRepertoire(AttributeList findPiu, boolean aRepertoireNameToBeFound)", 
            			 "findPiu: " + findPiu + "\n\t" +
            			 "aRepertoireNameToBeFound: " + aRepertoireNameToBeFound);
        }
        
		// Get the repertoire pointed out in the control file.
		String repertoireName = findPiu.getValue("matchRepertoireName");
		
        RepertoireMoSU_Access repertoireMo = ServiceFinder.getRepertoireMO_HandlerInterface()
                                      .getRepertoireMo(repertoireName, null);

		if (repertoireMo == null && aRepertoireNameToBeFound) { 

		    Trace.warning(this.getClass(), "createPiuListFromMatchRepertoire(AttributeList findPiu, boolean aRepertoireNameToBeFound)", 
                              "Repertoire name '" + repertoireName + "' specified in XML element '" + "FindPiu" + "' was not found on target," + "\n\t" 
                              + "i.e. no Plug In Units for this repertoire will be restarted.");
			return;
		}

		// A single repertoire can have several swAllocations, therefore all
		// swAllocations containing the retrieved repertoire are fetched.
		swAllocation = ServiceFinder.getSwAllocationMO_HandlerInterface()
				.getSwAllocationMos(repertoireMo, null);

        if (Trace.valid(this.getClass(), 22)) {
            Trace.debug(this.getClass(), 22, 
                         "createPiuListFromMatchRepertoire(AttributeList findPiu, boolean aRepertoireNameToBeFound)", 
                         "SwAllocations: " + SuLib.toString(swAllocation));
        }
        
		if (swAllocation.length == 0 && aRepertoireNameToBeFound) {

            Trace.warning(this.getClass(), "createPiuListFromMatchRepertoire(AttributeList findPiu, boolean aRepertoireNameToBeFound)", "No SwAllocations were connected to the repertoire with name '" + repertoireName + "' as specified in XML element '" + "FindPiu"
                                           + "'," + "\n\t" + "i.e. no Plug In Units in this repertoire will be restarted.");
            return;
		}

		// Retrieve the slots where the swAllocations are allocated
		for (int i = 0; i < swAllocation.length; i++) {
			
			ManagedObject[] slot = swAllocation[i].getSlotList(null);
            if (Trace.valid(this.getClass(), 22)) {
                Trace.debug(this.getClass(), 22, 
                            "createPiuListFromMatchRepertoire(AttributeList findPiu)", 
                            "SwAllocation ["+i+"]: " + swAllocation[i] + "\n\t" + 
                            "Connected to slots: " + SuLib.toString(slot));
            }
            for (int j = 0; j < slot.length; j++) {
                if (Trace.valid(this.getClass(), 22)) {
                    Trace.debug(this.getClass(), 22, 
                                 "createPiuListFromMatchRepertoire(AttributeList findPiu)", 
                                 "Slot ["+j+"]: " + slot[j]);
                }
				// A fan slot is itself put in the list instead of its children.
				if (!isFan(slot[j])) {
					MoIterator piuIterator = slot[j].getChildren();
					while (piuIterator != null && piuIterator.hasMoreElements()) {
						ManagedObject pius = (ManagedObject) piuIterator.nextMo();
                        if (Trace.valid(this.getClass(), 22)) {
                            Trace.debug(this.getClass(), 22, 
                                            "createPiuListFromMatchRepertoire(AttributeList findPiu)", 
                                            "Adding PIU: " + pius);
                        }
                        // The contains check keeps a PIU reached through several SwAllocations or
                        // FindPiu elements from being added twice.
                        if (!piuList.contains(pius)) {
							piuList.addElement(pius);
						}
					}
				} else {
					// This slot MO is a fan, which is added itself
					if (!piuList.contains(slot[j])) {
						piuList.addElement(slot[j]);
					}
				}
			}
		}
	}

	/**
	 * Since a fan is equipped directly in a Slot MO and not in a PIU, they has to
	 * be handled in another way.
	 */
	private boolean isFan(ManagedObject aMO) {
	    
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, 
                                         "isFan(ManagedObject aMO)", 
                                         "aMO: " + aMO);
        }
        
		// True only when the MO implements FanMoSU_Access; callers then treat the MO as its own
		// slot.
		boolean theIsFan = false;
		if (aMO instanceof FanMoSU_Access) {
			theIsFan = true;
		}
        if (Trace.valid(this.getClass(), 21)) {
            Trace.debug(this.getClass(), 21, 
                                         "isFan(ManagedObject aMO)", 
                                         "RETURNS - theIsFan: " + theIsFan);
        }
        
		return theIsFan;
	}

	/**
	 * Scans all Slot MOs and adds every child of slots whose upgrade group type name equals the
	 * requested one, case-sensitively. No duplicate check is made, so a group named twice adds its
	 * PIUs twice. A group found in no slot only warns when aGroupNameToBeFound is true.
	 */
	private void createPiuListFromGroupName(AttributeList findPiu, boolean aGroupNameToBeFound) throws MoAccessException {

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, 
                         "createPiuListFromGroupName(AttributeList findPiu, boolean aGroupNameToBeFound)", 
                         "findPiu: " + findPiu + "\n\t" + 
                         "aGroupNameToBeFound: " + aGroupNameToBeFound);
        }

        boolean result = false;
        String upgradeGroupName = findPiu.getValue("upgradeGroupTypeName");
        MoIterator slotIterator = MoRepository.instance().lookupType("Slot");

		while (slotIterator != null && slotIterator.hasMoreElements()) {
			SlotMoSU_Access slot = (SlotMoSU_Access) slotIterator.nextMo();
			if ((slot.getUpgradeGroupTypeName(null)).equals(upgradeGroupName)) {
	            if (Trace.valid(this.getClass(), 22)) {
	                Trace.debug(this.getClass(), 22, 
	                                             "createPiuListFromGroupName(AttributeList findPiu)", 
	                                             "The slot '" + slot + "' has been configured with the upgrade group type name '" + upgradeGroupName + "'.");
	            }
                MoIterator pius = ((ManagedObject) slot).getChildren();
				while (pius != null && pius.hasMoreElements()) {
					ManagedObject piu = (ManagedObject) pius.nextMo();
					if (Trace.valid(this.getClass(), 22)) {
						Trace.debug(this.getClass(), 22, 
									"createPiuListFromGroupName(AttributeList findPiu, boolean aGroupNameToBeFound)", 
									"Adding PIU: " + piu);
					}
					piuList.addElement(piu);
				}
				result = true;
			}
		}
		if (!result && aGroupNameToBeFound) {
			Trace.warning(this.getClass(), "createPiuListFromGroupName(AttributeList findPiu)", 
						"Group name '" + upgradeGroupName +"' specified in XML element '" + "FindPiu" + "' was not defined in any SlotMo," + "\n\t" 
						+ "i.e. no plug in units in this group will be restarted.");
		}
	}

	/**
	 * Returns all MOs of each PIU type registered for upgrade; no registered types gives an empty
	 * Vector, and a type for which the repository returns no iterator is skipped.
	 */
	private Vector collectAllPlugInUnits() {
		Vector pluginunits = new Vector();

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "collectAllPlugInUnits()");
        }
        
		// The PIU's registered for upgrade.
		String[] plugInUnitMoTypeNames = ((UpgradeRegistryHandlerInterface) ServiceLocatorFacade
				.getRepository().getService(UpgradeRegistry.class))
				.getPlugInUnitMoTypeNames();

		if (plugInUnitMoTypeNames == null) {
            if (Trace.valid(this.getClass(), 20)) {
                Trace.debug(this.getClass(), 20, "collectAllPlugInUnits()", "No upgradeable PIU's have been registered.");
            }
			return pluginunits;
		}

		// collect all
		for (int i = 0; i < plugInUnitMoTypeNames.length; i++) {

            MoIterator piuIterator = MoRepository.instance().lookupType(
                    plugInUnitMoTypeNames[i]);
            if (piuIterator != null) {
				while (piuIterator.hasMoreElements()) {
					ManagedObject pius = (ManagedObject) piuIterator.nextMo();
	                if (Trace.valid(this.getClass(), 20)) {
	                    Trace.debug(this.getClass(), 20, 
	                                                 "collectAllPlugInUnits()", 
	                                                 "Adding PIU: " + pius);
	                }
					pluginunits.addElement(pius);
				}

			}
		}

		return pluginunits;
	}

	/**
	 * Groups PIUs by their slot's upgrade group name and id, one iteration per group, merging
	 * neighbouring groups when there are more groups than the iterations attribute allows. Also
	 * sets shutdown and noRpMove for the op building that follows. A non-numeric shutdown or
	 * iterations value throws NumberFormatException out of the method, since only
	 * MoAccessException is caught.
	 */
	private Vector doSortInGroupOrder(AttributeList attList, Vector aPiuList) {

		String METHOD_SIGNATURE = "doSortInGroupOrder(AttributeList attList, Vector aPiuList)";
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, 
                                         METHOD_SIGNATURE, 
                                         "attList: " + attList + "\n\t" +
                                         "aPiuList: " + aPiuList);
        }

		Vector aPiusInspecifiedIterationGroups = new Vector();
		String shutdownStr = null;
		Hashtable groupTable = new Hashtable();
		// Clear some variables used in this sort. The variables are also read in other sorts but there
		// are new ones in new sort.
		shutdown = 0;
		noRpMove = false;

		// For a soft upgrade the shutdown attribute is not read.
		if (!soft_up_action) {
			shutdownStr = attList.getValue("shutdown");
		}
		
		// A missing shutdown gives 0; "noRpMove", ignoring case, sets the flag and keeps shutdown
		// 0; anything else must parse as an integer.
		if (shutdownStr == null) {
			shutdown = 0;
		} else if (shutdownStr.equalsIgnoreCase("noRpMove")) {
			noRpMove = true;
		} else {
			shutdown = Integer.parseInt(shutdownStr);
		}

		String rebootPiuIter = attList.getValue("iterations");
		
        if (Trace.valid(this.getClass(), 22)) {
            Trace.debug(this.getClass(), 22, 
            			METHOD_SIGNATURE,
            			"Iteration: " + rebootPiuIter); 
        }
		
		// Examples: iterations "3" gives 3 in total and no selection; "2/3" keeps only the second
		// built iteration; no attribute gives a total of 1.
		int totalIterations = 1;
		int oneIteration = 0;

		// "iterations" is either "<total>" or "<selected>/<total>"
		if (rebootPiuIter != null) {
			int index = rebootPiuIter.indexOf("/");
			if (index == -1)
				totalIterations = Integer.parseInt(rebootPiuIter);
			else {
				oneIteration = Integer.parseInt(rebootPiuIter.substring(0,
						index));
				totalIterations = Integer.parseInt(rebootPiuIter
						.substring(index + 1));
			}
		}
        if (Trace.valid(this.getClass(), 22)) {
            Trace.debug(this.getClass(), 22, 
                        METHOD_SIGNATURE,
                        "Total iterations: " + totalIterations + "\n\t" +
                        "oneIteration (to be selected): " + oneIteration);
        }
		int numberOfPiuIterations = 0;
		Vector vectorPiuIterations = new Vector(4);
		String idGroup = null;
		try {

			for (int i = 0; i < aPiuList.size(); i++) {
				ManagedObject piu = (ManagedObject) aPiuList
						.elementAt(i);

				// Fans have no group name, so they share the key "=", which is handled apart
				// below.
				boolean theIsFan = isFan(piu);

				if (theIsFan) {
					idGroup = "=";
				} else {
					// Retrieve the group name and id for the PIU's slot location
					String upgradeGroupName = ((SlotMoSU_Access) piu.getParent())
							.getUpgradeGroupTypeName(null);
					int id = ((SlotMoSU_Access) piu.getParent())
							.getUpgradeGroupId(null);

					// Key example: a PIU in a slot with group name "G" and id 2 gets key "G=2";
					// PIUs with the same key land in one iteration.
					idGroup = upgradeGroupName + "=" + id;
				}
                if (Trace.valid(this.getClass(), 22)) {
                    Trace.debug(this.getClass(), 22, 
                                                 METHOD_SIGNATURE, 
                                                 "groupNameId: " + idGroup);
                }
				if (idGroup.equals("=")) {
					aPiusInspecifiedIterationGroups.addElement(piu); // a fan

				} else {
					Vector piuIterationGroup = (Vector) groupTable
							.get(idGroup);
					if (piuIterationGroup == null) {

						Vector newVector = new Vector();
						newVector.addElement(piu);
						groupTable.put(idGroup, newVector); 

                        if (Trace.valid(this.getClass(), 22)) {
                            Trace.debug(this.getClass(), 22, 
                                                         METHOD_SIGNATURE, 
                                                         "Create new iterationgroup: " + idGroup);
                        }

						// numberOfPiuIterations counts distinct keys; fans add one more below if
						// any exist.
						numberOfPiuIterations++;
					} else {

                        if (Trace.valid(this.getClass(), 22)) {
                            Trace.debug(this.getClass(), 22, 
                                                         METHOD_SIGNATURE, 
                                                         "Adding PIU to existing iteration group." + "\n\t" 
                                                         	+  "PIU: " + piu + "\n\t"
                                                         	+  "groupNameId: " + idGroup);
                        }

						piuIterationGroup.addElement(piu);
					}
				}
			}

			if (aPiusInspecifiedIterationGroups.size() > 0) {
				numberOfPiuIterations++;
			}

			// With total 1, or with at least as many iterations allowed as groups, each group
			// becomes its own iteration, fans first; a total of "1" therefore does not merge
			// everything into one.
			if (totalIterations == 1 || numberOfPiuIterations == totalIterations
					|| numberOfPiuIterations < totalIterations) {
                if (Trace.valid(this.getClass(), 22)) {
                    Trace.debug(this.getClass(), 22, 
                                                 METHOD_SIGNATURE, 
                                                 "Make one iteration per group");
                }

				if (aPiusInspecifiedIterationGroups.size() > 0) {
					vectorPiuIterations.addElement(aPiusInspecifiedIterationGroups);
				}
				// Hashtable key order is not defined, so group iterations do not follow file or
				// slot order.
				Enumeration enumer = groupTable.keys();
				while (enumer.hasMoreElements()) {
					idGroup = (String) enumer.nextElement();
					vectorPiuIterations.addElement(groupTable.get(idGroup));
                    if (Trace.valid(this.getClass(), 22)) {
                        Trace.debug(this.getClass(), 22, 
                                                     METHOD_SIGNATURE, 
                                                     "idGroup in iteration in case one group: " + idGroup);
                    }
				}
				
			} else if (numberOfPiuIterations > totalIterations) {

                if (Trace.valid(this.getClass(), 22)) {
    				Trace.debug(this.getClass(), 22, 
    							METHOD_SIGNATURE, 
    							"Divide into fewer iterations");
                }

				// Each group is merged with the next while too many remain. Example: five groups
				// and total 3: counter 5, first pair merged (4), second pair merged (3), fifth
				// group alone, giving three iterations. Merged PIUs are appended into the first
				// group's Vector.
				int groupCounter = numberOfPiuIterations;
				Enumeration enumer = groupTable.keys();
				Vector piuIterGroup = null;
				Vector piuIterNextGroup = null;
				while (enumer.hasMoreElements()) {
					String id1 = (String) enumer.nextElement();
					piuIterGroup = (Vector) groupTable.get(id1);

					if (Trace.valid(this.getClass(), 22)) {
	    				Trace.debug(this.getClass(), 22, 
	    					METHOD_SIGNATURE, 
	    					"Divide into fewer iterations, id1 = " + id1);
	                }

					// Merge the next group into this one while there are too many iterations.
					if (enumer.hasMoreElements() && groupCounter > totalIterations) {
						String id2 = (String) enumer.nextElement();
						piuIterNextGroup = (Vector) groupTable.get(id2);
                        if (Trace.valid(this.getClass(), 22)) {
                            Trace.debug(this.getClass(), 22, 
                                        METHOD_SIGNATURE, 
                                        "Divide into fewer iterations, id2 = " + id2);
                        }

						for (int i = 0; i < piuIterNextGroup.size(); i++) {
							piuIterGroup.addElement(piuIterNextGroup
									.elementAt(i));
						}
						groupCounter--;
						vectorPiuIterations.addElement(piuIterGroup);
					} else {
						vectorPiuIterations.addElement(piuIterGroup);
					}
				}
			} else {
	            Trace.error(this.getClass(), METHOD_SIGNATURE, "Shall not come to this statement: " + 
	            		   "\n\t" + "totalIteration: " + totalIterations + 
	            		   "\n\t" + "oneIteration: " + oneIteration + 
	            		   "\n\t" + "groupCounter: " + numberOfPiuIterations);
			}
		} catch (MoAccessException e2) {
            // A MoAccessException while reading slots is only logged; the iterations built so far
            // are still returned.
            Trace.error(this.getClass(), METHOD_SIGNATURE, "Exception caught. Reason: " + e2.getMessage(), e2);
		}

		if (oneIteration != 0) {
            if (Trace.valid(this.getClass(), 22)) {
                Trace.debug(this.getClass(), 22, 
                                             METHOD_SIGNATURE, 
                                             "oneIteration: " + oneIteration + "Iteration size: " 
                                              + vectorPiuIterations.size());
            }
			Vector vectorPiuIterationsTmp = new Vector(1);
			// A selection beyond the built iterations returns an empty list instead of failing.
			if (vectorPiuIterations.size() >= oneIteration) {
				vectorPiuIterationsTmp.addElement(
							vectorPiuIterations.elementAt(oneIteration-1)); 
			}
			if (Trace.valid(this.getClass(), 22)) {
				Trace.debug(this.getClass(), 22, 
							METHOD_SIGNATURE, 
								"Adding PIU to existing iteration group." + 
								"\n\t" + "RETURN - PIU iterations group: " + vectorPiuIterationsTmp);
			}
			return vectorPiuIterationsTmp;
		} else {
		    return vectorPiuIterations;
		}
	}

	/**
	 * Spreads PIUs over iterations so an iteration holds at most maxPiuPerIteration PIUs, at most
	 * a per-SwAllocation share of each SwAllocation's PIUs, and no two PIUs whose slots are
	 * reserved by the same ReliableProgramUniter. A PIU that fits no iteration opens a new one at
	 * the end. Also sets shutdown and noRpMove like the group sort.
	 */
	private Vector doSortInSoftOrder(AttributeList attList, Vector aPiuList) throws MoAccessException {

        String METHOD_SIGNATURE = "doSortInSoftOrder(AttributeList attList, Vector aPiuList)";
        
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, 
                        METHOD_SIGNATURE, 
                        "attList: " + attList + " aPiuList: " + aPiuList);
        }        		

		shutdown = 0;
		noRpMove = false;
		String shutdown_val = null;
		if (!soft_up_action) {
			shutdown_val = attList.getValue("shutdown");
		}

		if (shutdown_val == null) {
			shutdown = 0;
		} else if (shutdown_val.equalsIgnoreCase("noRpMove")) {
			noRpMove = true;
		} else {
			shutdown = Integer.parseInt(shutdown_val);
		}

		String rebootPiuIter = attList.getValue("iterations");

		int totalIteration = 1;
		int oneIteration = 0;
		if (rebootPiuIter != null) {
			int index = rebootPiuIter.indexOf("/");
			if (index == -1) {
				totalIteration = Integer.parseInt(rebootPiuIter);
			} else {
				int l = rebootPiuIter.length();
				if (l < index + 1) {
					Trace.error(this.getClass(), METHOD_SIGNATURE, 
								"Fault in iteration tag: "
									+ "\n\t" + "shutdown: " + shutdown 
									+ "\n\t" + "noRpMove: " + noRpMove
									+ "\n\t" + "rebootPiuIter: " + rebootPiuIter 
									+ "\n\t" + "index: " + index 
									+ "\n\t" + "l: " + l);
				}
				oneIteration = Integer.parseInt(rebootPiuIter.substring(0, index));
				totalIteration = Integer.parseInt(rebootPiuIter.substring(index + 1));
			}
		}

		// With a single iteration, start with two iterations and no limit on PIUs per iteration.
		int noOfIterations;
		int maxPiuPerIteration;
		if (totalIteration != 1) {
			// Integer division happens before the 0.5 is added. Example: 7 PIUs and total 3: 7/3
			// is 2, plus 0.5 is 2.5, cast to 2 per iteration. A total of 0 divides by zero here.
			maxPiuPerIteration = (int) ((0.5) + (aPiuList.size() / totalIteration));
			noOfIterations = totalIteration;
		} else {
			// With total 1 there is no per-iteration size limit and two iterations to start with;
			// the per-SwAllocation limit of 1 set below then spreads PIUs of one SwAllocation over
			// separate iterations.
			maxPiuPerIteration = 10000;
			noOfIterations = 2;
		}

		if (Trace.valid(this.getClass(), 22)) {
			Trace.debug(this.getClass(), 22, METHOD_SIGNATURE,
					"iterations: " + "total: " + noOfIterations
							+ "maxPiuPerIteration: " + maxPiuPerIteration
							+ "oneIteration: " + oneIteration);
		}

		Vector swListIterator = new Vector();
		// Fetch number of SwAllocationMOs to be used.
		for (int i = 0; i < aPiuList.size(); i++) {
			// Distinct SwAllocations of the listed PIUs; PIUs without one add a single null entry,
			// which indexOf finds later.
			ManagedObject aSwaMo = fetchSwAllocation((ManagedObject) aPiuList
					.elementAt(i));
			if (!swListIterator.contains(aSwaMo)) {
				swListIterator.addElement(aSwaMo);
				if (Trace.valid(this.getClass(), 22)) {
					Trace.debug(this.getClass(), 22,
							METHOD_SIGNATURE, "Add SwA: "
									+ aSwaMo.getLocalDistinguishedName());
				}
			}
		}

		int[] maxPiuPerSwa = new int[swListIterator.size()];
		if (Trace.valid(this.getClass(), 22)) {
			Trace.debug(this.getClass(), 22, METHOD_SIGNATURE,
					"Number of Swa: " + swListIterator.size());
		}
		for (int i = 0; i < swListIterator.size(); i++) {
			if (totalIteration != 1 && swListIterator.elementAt(i) == null) {
				// PIUs without a SwAllocation are limited only by the per-iteration cap.
				maxPiuPerSwa[i] = maxPiuPerIteration;
			} else if (totalIteration != 1) {
				// Same rounding: a SwAllocation with 4 slots and total 3 gives 4/3 = 1, so one of
				// its PIUs per iteration. A share of 0 lets its PIUs into empty iterations only.
				maxPiuPerSwa[i] = (int) ((0.5) + ((SwAllocationMoSU_Access) swListIterator
						.elementAt(i)).getSlotList(null).length / totalIteration);
				if (Trace.valid(this.getClass(), 22)) {
					Trace.debug(this.getClass(), 22,
							METHOD_SIGNATURE, "MaxPiuPerSwaPerIteration: "
									+ maxPiuPerSwa[i]);
				}
			} else {
				// With total 1, each SwAllocation, and the group of PIUs without one, may place
				// one PIU per iteration.
				maxPiuPerSwa[i] = 1;
				if (Trace.valid(this.getClass(), 22)) {
					Trace.debug(this.getClass(), 22,
							METHOD_SIGNATURE, "MaxPiuPerSwaPerIteration=1");
				}
			}
		}

		/******************************************
		 * Iteration handling
		 ******************************************/

		Vector totalIter = new Vector(noOfIterations + 1);
		if (Trace.valid(this.getClass(), 22)) {
			Trace.debug(this.getClass(), 22, METHOD_SIGNATURE,
					"Prepare totalIteration");
		}

		// Pre-creates the planned iterations; more can be appended while placing.
		for (int i = 0; i < noOfIterations; i++) {
			totalIter.addElement(new Vector(8));
		}

		if (Trace.valid(this.getClass(), 22)) {
			Trace.debug(this.getClass(), 22, METHOD_SIGNATURE,
					"swAllocList: " + swListIterator + "\n\t" + "piuList: "
							+ aPiuList + "\n\t" + "shutdown: " + shutdown
							+ "\n\t" + "noRpMove: " + noRpMove + "\n\t"
							+ "oneIteration: " + oneIteration + "\n\t"
							+ "totalMaxPiuPerIteration: " + maxPiuPerIteration
							+ "\n\t" + "noOfIterations: " + noOfIterations
							+ "\n\t" + "maxPiuPerSwaPerIteration: "
							+ SuLib.toString(maxPiuPerSwa));
		}

		// Example with total 1: PIUs A and B on SwAllocation X and C on Y. A goes to iteration 1,
		// B exceeds X's share there and goes to iteration 2, C fits iteration 1.
		for (int j = 0; j < aPiuList.size(); j++) {
			ManagedObject piu = (ManagedObject) aPiuList.elementAt(j);
			ManagedObject swa = fetchSwAllocation(piu);
			if (swa == null) {
				if (Trace.valid(this.getClass(), 22)) {
					Trace.debug(this.getClass(), 22,
							METHOD_SIGNATURE, "No SwAllocation exists for piu: "
									+ piu);
				}
			} else {
				if (Trace.valid(this.getClass(), 22)) {
					Trace.debug(this.getClass(), 22,
							METHOD_SIGNATURE, "totalIteration:" + totalIter
									+ "\n\t" + "noOfIterations: "
									+ noOfIterations + "\n\t" + "piu:" + piu
									+ "\n\t" + "swAlloc: " + swa);
				}
			}

			int swaIndex = swListIterator.indexOf(swa);
			// First fit: the PIU goes into the first iteration that has room, stays within its
			// SwAllocation share and shares no ReliableProgramUniter; if none fits, the pass over
			// the last iteration appends a new one holding just this PIU.
			for (int iter = 0; iter < noOfIterations; iter++) {
				Vector oneIter = (Vector) totalIter.elementAt(iter);

				if (oneIter.size() < maxPiuPerIteration) {
					boolean result1 = checkMaxPiuPerSwaPerIterationCondition(
							oneIter, swa, piu, maxPiuPerSwa[swaIndex]);
					if (Trace.valid(this.getClass(), 22)) {
						Trace.debug(this.getClass(), 22,
								METHOD_SIGNATURE, "result1: " + result1);
					}

					boolean result2 = checkRpuCondition(oneIter, piu);
					if (Trace.valid(this.getClass(), 22)) {
						Trace.debug(this.getClass(), 22,
								METHOD_SIGNATURE, "result2: " + result2);
					}

					if (result1 && result2) {
						oneIter.addElement(piu);
						// Setting iter to the end stops the loop after the PIU is placed.
						iter = noOfIterations; // Breaking for loop.
					} else if (iter == noOfIterations - 1) {

						if (Trace.valid(this.getClass(), 22)) {
							Trace.debug(this.getClass(), 22,
									METHOD_SIGNATURE, "Create new iteration1");
						}

						// Create a new iteration and put the piu in that iteration.
						Vector newIter = new Vector(8);
						newIter.addElement(piu);
						totalIter.addElement(newIter);
					}
				} else if (iter == noOfIterations - 1) {

					if (Trace.valid(this.getClass(), 22)) {
						Trace.debug(this.getClass(), 22,
								METHOD_SIGNATURE, "Create new iteration2");
					}

					// Create a new iteration and put the piu in that iteration.
					Vector newIter = new Vector(8);
					newIter.addElement(piu);
					totalIter.addElement(newIter);
				}
			}
			// Later PIUs also try the iterations appended so far.
			noOfIterations = totalIter.size();
		}

		// Take one of the soft iterations if present
		if (oneIteration != 0) {
			if (Trace.valid(this.getClass(), 22)) {
				Trace.debug(this.getClass(), 22,
						METHOD_SIGNATURE, "Will execute ONE iteration: "
								+ oneIteration);
			}
			Vector oneIter = new Vector(1);
			// A selection beyond the built iterations makes elementAt throw
			// ArrayIndexOutOfBoundsException, unlike the group sort.
			oneIter.addElement(totalIter.elementAt(oneIteration - 1));
			return oneIter;
		}

		return totalIter;
	}

	/**
	 * Builds reboot ops for a list of PIU iterations and appends them to currentIteration: one
	 * RebootPiuUpgradeOp, then either a single NoFtcRestartNodeOp, or for each non-empty iteration
	 * lock-restart ops, a wait for lock, a startup delay and unlock. The iteration holding the PIU
	 * with the active JVM is kept back and added last, after which normaliseJVM_RPU may switch the
	 * JVM ReliableProgramUniter at once.
	 */
	private void createRealOperationIter(Vector aPiuListList) throws MoAccessException {

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, 
                                         "createRealOperationIter(Vector iterationList)", 
                                          "iterationList: " + aPiuListList);
        }

		ManagedObject lastPiu = null;
		JvmMoSU_Access jvmMo;

		int JVM_OperationalMode;
		OpGroup lastIterGroup = null;

        if (Trace.valid(this.getClass(), 22)) {
            Trace.debug(this.getClass(), 22, 
                        "createRealOperationIter(Vector iterationList)", 
                        "iterationList size " + aPiuListList.size());
        }
        
        SingletonMoFactory jvmFactory = (SingletonMoFactory) MoFactoryMgr.instance().lookup("Jvm");
        jvmMo = (JvmMoSU_Access) jvmFactory.getMo();
		ReliableProgramUniterMoSU_Access aJVM_ReliableProgramUniter = (ReliableProgramUniterMoSU_Access) jvmMo.getReliableProgramUniter(null);

		// The operational mode of the JVM ReliableProgramUniter decides which slot counts as
		// holding the active JVM below, and mode 2 enables the extra callbacks and the final
		// switch.
		JVM_OperationalMode = aJVM_ReliableProgramUniter.getOperationalMode(null);

		// Operational mode 1: the administrative active slot holds the active JVM.
		ManagedObject activeJVM_Piu = null;
		if (JVM_OperationalMode == 1) {
			activeJVM_Piu = aJVM_ReliableProgramUniter.getAdmActiveSlot(null);
		} else {
			// In any mode other than 1 the passive slot is treated as holding the active JVM.
			activeJVM_Piu = aJVM_ReliableProgramUniter.getAdmPassiveSlot(null);
		}

		boolean isJvmPiusContainedInPiusList = isPiuListsContainingJvmPiu(aJVM_ReliableProgramUniter, aPiuListList);
		
        // Set when a JVM PIU was removed from the lists and no JVM PIU is left in them.
		boolean isJvmPiuRemovedFromPiuList = false;
		// Example: an optional JVM PIU dropped by modifyList with no other JVM PIU left sets the
		// flag for RebootPiuUpgradeOp; if a JVM PIU is still present, the flag stays false.
		if (this.myIsJvmPiuRemovedFromPiuList && !isJvmPiusContainedInPiusList) {
		    isJvmPiuRemovedFromPiuList = true;
		}
		
		OpGroup aOpGroup = new OpGroup();

		// One RebootPiuUpgradeOp per call, in its own OpGroup ahead of the other ops, given the
		// number of iterations including empty ones and the JVM classpath, heap and LM data of the
		// element.
		RebootPiuUpgradeOp rebootPiuUpgradeOp = new RebootPiuUpgradeOp(aPiuListList.size(),
				baseClassPath, this.getJavaHeapSize(), useRepertoiresValue, lmAddList, lmRemoveList,	
				myUpgradePackageMoImpl, triggerList, myInstalledTypeOfUP, parsedStepLabel, myIsForcedMoppletUsage, isJvmPiuRemovedFromPiuList);
		aOpGroup.addElement(rebootPiuUpgradeOp);
		currentIteration.add(aOpGroup);
		
	    ManagedElementMoSU_Access managedElementMoSU_Access = (ManagedElementMoSU_Access) ServiceLocatorFacade
        .getRepository().getService(ManagedElementMoSU_Access.class);
		
	    ManagedObject[] ftc = managedElementMoSU_Access.getFtcsMos(null);
	    
	    GenericUpgradeablePlugInUnit anFtcPiu = null;
	    
	    // With one entry from getFtcsMos, that PIU is looked up in the iterations; with two, the
	    // entry in state 3 is used only when the other is in state 4. Other counts or state pairs
	    // give no match.
	    if (ftc.length == 1) {
	        String anFtcLdn = ((GenericUpgradeablePlugInUnit)ftc[0]).getLocalDistinguishedName();
			anFtcPiu = getMatchingPiuFromIterationLists(anFtcLdn, aPiuListList);
	    } else if (ftc.length == 2)  {
	        // Look up the FTC in state 3 when the other one is in state 4.
	        int[] anFtcStates = managedElementMoSU_Access.getFtcStates(null);
	        if (anFtcStates[0] == 3 && anFtcStates[1] == 4) {
	            anFtcPiu = getMatchingPiuFromIterationLists(((GenericUpgradeablePlugInUnit)ftc[0]).getLocalDistinguishedName(), aPiuListList);
	        } else if (anFtcStates[0] == 4  && anFtcStates[1] == 3 ){
	            anFtcPiu = getMatchingPiuFromIterationLists(((GenericUpgradeablePlugInUnit)ftc[1]).getLocalDistinguishedName(), aPiuListList);
	        } else {
	            // Do nothing
	        }
	    }

        // When that PIU takes part, the per-PIU ops are replaced by one NoFtcRestartNodeOp and the
        // method returns, skipping JVM callbacks and normaliseJVM_RPU.
        if (anFtcPiu != null) {

            iterationOpGroup = new OpGroup();

            Object aRebootPiuUpgradeOp;
            aRebootPiuUpgradeOp = new NoFtcRestartNodeOp(anFtcPiu, myUpgradePackageMoImpl, parsedStepLabel,
                                                                               parsedSeqLabel);
            iterationOpGroup.addElement(aRebootPiuUpgradeOp);
            
            // Add the iterationOpGroup collected to the current iteration.
            currentIteration.addElement(iterationOpGroup);

            return;
        }

		// Checking for Active JVM in system.
		for (int i = 0; i < aPiuListList.size(); i++) {
			Vector aPiuList1 = (Vector) aPiuListList.elementAt(i);
			// Empty iterations, for example left by selection, add no ops.
			if (aPiuList1.size() == 0) {
				continue;
			}

			iterationOpGroup = new OpGroup();

            // Print how many piu's that adding to the iteration (for debug).
            if (Trace.valid(this.getClass(), 22)) {
                Trace.debug(this.getClass(), 22, 
                                             "createRealOperationIter(Vector iterationList)", 
                                             "piuIterator size " + aPiuList1.size());
            }

			for (int j = 0; j < aPiuList1.size(); j++) {
				GenericUpgradeablePlugInUnit piu = (GenericUpgradeablePlugInUnit) aPiuList1.elementAt(j);
				// If current piu is the one with an active Jvm.
				if (activeJVM_Piu.equals(piu.getParent())) {

                    if (Trace.valid(this.getClass(), 22)) {
                        Trace.debug(this.getClass(), 22, 
                                                     "createRealOperationIter(Vector iterationList)", 
                                                     "Found a PIU with an active JVM." + "\n\t" +
                                                     "Iteration group no.: " + i + "\n\t" +
                                                     "PIU number within the iteration group: " + j + "\n\t" +
                                                     "PIU with the active JVM: " + piu);
                    }
                    
                    // The PIU in the active JVM slot gets no op yet; its LockRestartOp is appended
                    // after the other PIUs of its iteration.
                    lastPiu = (ManagedObject) piu;
				} else {
					LockRestartOp lockRestart = new LockRestartOp(
							piu, noRpMove, shutdown, parsedStepLabel);
					iterationOpGroup.addElement(lockRestart);
				}
			}

			// The iteration with the active JVM ends with lock-restart of that PIU and a wait for
			// lock, but gets no WaitOp or UnlockAndWaitOp; it is kept in lastIterGroup, and the
			// coordinator is told which PIUs to watch and the startup delay.
			if (lastPiu != null) { // Active JVM existed, last iteration
                
                if (Trace.valid(this.getClass(), 22)) {
                    Trace.debug(this.getClass(), 22, 
                                                 "createRealOperationIter(Vector iterationList)", 
                                                 "Adding the JVM PIU to the last iteration." + "\n\t" +
                                                 "shutdown: " + shutdown + "\n\t" + 
                                                 "noRpMove: " + noRpMove);
                }
                
                // Lock and restart the JVM piu. 
				LockRestartOp lockRestart = new LockRestartOp(
						(GenericUpgradeablePlugInUnit) lastPiu, noRpMove, shutdown, parsedStepLabel);
				iterationOpGroup.addElement(lockRestart);

				WaitForLockedOp waitForLocked = new WaitForLockedOp(
						(Vector) aPiuList1.clone(), myAttributePiusUpgradeInformationHandlerInterface);
				iterationOpGroup.addElement(waitForLocked);

				lastIterGroup = iterationOpGroup;
				
				myUpgradeCoordinator.setJvmPiuEventCallback((Vector) aPiuList1.clone(), noRpMove, Integer.parseInt(piuStartupDelay));

				// Cleared so the next iteration is judged on its own PIUs.
				lastPiu = null;
				
			} else {

    			// These operations are added to ensure that all PIUs are locked 
    			// before the PIUs may be restarted simultaneously.
    			currentIteration.addElement(iterationOpGroup);
	
    			// Wait for locked
	            WaitForLockedOp waitForLocked = new WaitForLockedOp(
	                    (Vector) aPiuList1.clone(), myAttributePiusUpgradeInformationHandlerInterface);
	            // The lock group and its WaitForLockedOp are separate elements of
	            // currentIteration, so all PIUs of the iteration are locked before the delay and
	            // unlock follow.
	            currentIteration.addElement(waitForLocked);
	
    			if (Trace.valid(this.getClass(), 22)) {
    				Trace.debug(this.getClass(), 22,
					"createRealOperationIter(Vector iterationList)",
					"noRpMove " + noRpMove + "piuStartupDelay "
							+ piuStartupDelay);
			}

	            // With noRpMove in mode 2 the coordinator is also told about this iteration's PIUs
	            // and delay.
	            if (noRpMove && JVM_OperationalMode == 2) {
	            	myUpgradeCoordinator.setJvmPiuEventCallback((Vector) aPiuList1.clone(), noRpMove, Integer.parseInt(piuStartupDelay));
	            }

    			// Sleep
    			WaitOp waitOp = new WaitOp(Integer.parseInt(piuStartupDelay), noRpMove, false);
    			// The delay comes from the element's startup delay; the unlock op then also gets
    			// the upgrader's lists of faulty and non-supported PIUs that were locked before
    			// the upgrade.
    			currentIteration.addElement(waitOp);
	
    			// Unlock the PIUs
    			UnlockAndWaitOp unlockAndWaitOp = new UnlockAndWaitOp(
    					(Vector) aPiuList1.clone(), myUpgradePackageUpgrader.getFaultyPIUsLockedBeforeUpgrade(), myUpgradePackageUpgrader.getNonSupportedPIUsLockedBeforeUpgrade(), noRpMove);
    			currentIteration.addElement(unlockAndWaitOp);
			}
		}
		
		// The iteration group with the JVM PIU is added after all other iterations.
		if (lastIterGroup != null) {
            
            if (Trace.valid(this.getClass(), 22)) {
                Trace.debug(this.getClass(), 22, 
                                             "createRealOperationIter(Vector iterationList)", 
                                             "The iteration group with the JVM PIU is now added to last of all");
            }
			
            // Set the operation group with JVM Piu as the last one.
			currentIteration.addElement(lastIterGroup);

			// Runs only when an iteration with the JVM PIU exists; normaliseJVM_RPU decides
			// whether to switch.
			normaliseJVM_RPU(JVM_OperationalMode, aJVM_ReliableProgramUniter, noRpMove);
		}
		
        if (Trace.valid(this.getClass(), 22)) {
            Trace.debug(this.getClass(), 22, 
                                         "createRealOperationIter(Vector iterationList)", 
                                         "All operations have been created and added to currentIteration." + 
                                         "\n\t" + "currentIteration: " + currentIteration);
        }
	}

	/**
	 * Acts on the node while the step is being parsed, not through a queued op: in mode 2 without
	 * noRpMove it clears the coordinator's JVM callback and orders actionSwitch on the JVM
	 * ReliableProgramUniter inside a transaction. Any exception requests a node restart.
	 */
	private void normaliseJVM_RPU(int aJVM_OperationalMode, ReliableProgramUniterMoSU_Access aJVM_ReliableProgramUniter, boolean aNoRP_Move) {

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, 
                    "normaliseJVM_RPU ( int aJVM_OperationalMode, ReliableProgramUniterMoSU_Access aJVM_ReliableProgramUniter, boolean aNoRP_Move  )", 
                    "aJVM_OperationalMode: " + aJVM_OperationalMode + "\n\t" +
                    "aJVM_ReliableProgramUniter: " + aJVM_ReliableProgramUniter + "\n\t" + 
                    "aNoRP_Move: " + aNoRP_Move);
        }

		try {
			// Switch the JVM RPU back when it is switched over (operational mode 2).
			if ( (aNoRP_Move != true) && (aJVM_OperationalMode == 2)) {

                if (Trace.valid(this.getClass(), 22)) {
                    Trace.debug(this.getClass(), 22, 
                                                 "normaliseJVM_RPU ( int aJVM_OperationalMode, ReliableProgramUniterMoSU_Access aJVM_ReliableProgramUniter )", 
                                                 "The JVM RPU operational mode is 'SwitchedOver'. requests for switch...");
                }

				// Ensure that trace is written before changing RPU.
				Trace.flushToTraceFile();

				// Request switch
				Control control = TransactionServiceImpl.instance()
						.getTransactionFactory().create(3600);
				// The transaction is created with a timeout argument of 3600 and committed right
				// after the switch request.
				Coordinator innerCoordinator = control.getCoordinator();
			    // Clear any existing restart request.
				myUpgradeCoordinator.setJvmPiuEventCallback(new Vector(), aNoRP_Move, 0);
				
				Trace.flushToTraceFile();
				// If the switch or the commit throws, the catch below requests a node restart.
				aJVM_ReliableProgramUniter.actionSwitch(innerCoordinator);
				(control.getTerminator()).commit();
			}

		} catch (Exception e) {
			Trace.error(this.getClass(), "normaliseJVM_RPU ( int aJVM_OperationalMode, ReliableProgramUniterMoSU_Access aJVM_ReliableProgramUniter )",
                                         "Exception caught when trying to switch the JVM to operational mode as configured." + "\n\t" +
                                         "Exception data: " + e.toString());

            // force restart here.
			UpgradeCoordinator myUpgradeCoordinator = UpgradeCoordinator.instance();
			myUpgradeCoordinator.doPerformNodeRestart(new RestartReasonEnum(21, this.getClass()));
		}
	}

	/**
	 * Builds soft-upgrade ops per iteration. A new SoftIteratListHandler and
	 * UpgradeCreateRealOperationSoft are made for the call; for each iteration the program
	 * children of its PIUs are checked into the handler's lists, then ten ops are appended in
	 * fixed order from those lists, ending with a wait for the as-configured operational mode.
	 */
	private void createRealOperationIterSoft(Vector aPiuListList) throws MoAccessException {

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, 
                                         "createRealOperationIterSoft(Vector iterationList)", 
                                         "iterationList: " + aPiuListList);
        }

        SoftIteratListHandler softIteratListHandler = new SoftIteratListHandler();
		upgradeCreateRealOperationSoft = new UpgradeCreateRealOperationSoft(
				ReliableProgramSelectList, unreliableProgramSelect,
				softIteratListHandler);

		if (Trace.valid(this.getClass(), 22)) {
			Trace.debug(this.getClass(), 22,
							"createRealOperationIterSoft(Vector iterationList)",
							"iterationList size " + aPiuListList.size());
		}
		
		for (int i = 0; i < aPiuListList.size(); i++) {
			Vector aPiuList1 = (Vector) aPiuListList.elementAt(i);

			if (Trace.valid(this.getClass(), 22)) {
				Trace.debug(this.getClass(), 22,
						"createRealOperationIterSoft(Vector iterationList)",
						"piuIterator size " + aPiuList1.size());
			}

			for (int j = 0; j < aPiuList1.size(); j++) {
				GenericUpgradeablePlugInUnit obj = (GenericUpgradeablePlugInUnit) aPiuList1
						.elementAt(j);
				if (Trace.valid(this.getClass(), 22)) {
					Trace
							.debug(this.getClass(), 22,
									"createRealOperationIterSoft(Vector iterationList)",
									"SoftUpgradeReliable, GenericUpgradeablePlugInUnit LocalDistinguishedName : "
											+ obj.getLocalDistinguishedName());
				}
				// Each check pass walks its own iterator from getChildren to the end, so three are
				// taken; the unreliable passes run only when unreliableProgramSelect is exactly
				// "yes".
				MoIterator piuIter1 = obj.getChildren();
				MoIterator piuIter2 = obj.getChildren();
				MoIterator piuIter3 = obj.getChildren();
				// Reliable add
				SoftUpgradeReliable(piuIter1, upgradeCreateRealOperationSoft);
				if (unreliableProgramSelect.equals("yes")) {
					SoftUpgradeUnReliableRemove(piuIter2,
							upgradeCreateRealOperationSoft);
					SoftUpgradeUnReliableStart(piuIter3,
							upgradeCreateRealOperationSoft);
				}
			}

			// The append order is the execution order: switch actions and unswitched programs
			// first, then immediate stops and starts, then the unreliable ones, then the waits.
			SoftActionSwitchOp anActionSwitch = new SoftActionSwitchOp(
					softIteratListHandler.getActionSwitchList(), parsedStepLabel);
			currentIteration.addElement(anActionSwitch);

			SoftSendAllUnswitchedProgramOp anSendAllUnswitchedProgramOp = new SoftSendAllUnswitchedProgramOp(
					softIteratListHandler.getUnSwitchList(), parsedStepLabel);
			currentIteration.addElement(anSendAllUnswitchedProgramOp);

			SoftStopImmediateOP anStopImmediate = new SoftStopImmediateOP(
					softIteratListHandler.getStopImmediateList(), parsedStepLabel);
			currentIteration.addElement(anStopImmediate);

			SoftStartImmediateOP anStartImmediate = new SoftStartImmediateOP(
					softIteratListHandler.getStartImmediateList(), parsedStepLabel);
			currentIteration.addElement(anStartImmediate);

			SoftUnreliableStopImmediateOP anUnreliableStopImmediate = new SoftUnreliableStopImmediateOP(
					softIteratListHandler.getStopUnrelImmediateList(), parsedStepLabel);
			currentIteration.addElement(anUnreliableStopImmediate);

			SoftUnreliableStartImmediateOP anUnreliableStartImmediate = new SoftUnreliableStartImmediateOP(
					softIteratListHandler.getStartUnrelImmediateList(), parsedStepLabel);
			currentIteration.addElement(anUnreliableStartImmediate);

            // get all Operational Mode and check it.
			WaitForSoftOperationModeSwitchedOverOp aSwitchOver = new WaitForSoftOperationModeSwitchedOverOp(
					softIteratListHandler.getSoftRpuListSwitchOver(), parsedStepLabel);
			currentIteration.addElement(aSwitchOver);

			WaitForSoftOperationStateOP anOperationState = new WaitForSoftOperationStateOP(
					softIteratListHandler.getSoftprogramList(), parsedStepLabel);
			currentIteration.addElement(anOperationState);

			// A non-numeric softStartupDelay throws NumberFormatException here, which the
			// SoftPiuUpgrade end tag catches before requesting a node restart.
			WaitOp anWaitOp = new WaitOp(Integer.parseInt(piuStartupDelay), false);
			currentIteration.addElement(anWaitOp);

			// Check the as configured operational mode
			WaitForSoftOperationModeSwitchedOverListOp anConfiguredOperationmode = new WaitForSoftOperationModeSwitchedOverListOp(
					softIteratListHandler.getSoftAsConfiuredList(), parsedStepLabel);
			currentIteration.addElement(anConfiguredOperationmode);

			// Called once per iteration after that iteration's ops have taken their lists from the
			// handler.
			softIteratListHandler.softcreatelist();

		}

	}

	// Reliable is by default used
	private void SoftUpgradeReliable(MoIterator piuIter,
			UpgradeCreateRealOperationSoft upgradeCreateRealOperationSoft)
			throws MoAccessException {

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, 
            			"SoftUpgradeReliable(MoIterator piuIter, UpgradeCreateRealOperationSoft upgradeCreateRealOperationSoft)", 
            			"piuIter: "  + piuIter + 
            			"\n\t"        + "upgradeCreateRealOperationSoft: " + upgradeCreateRealOperationSoft);
        }

		// Only program MO children are checked; other child MOs are skipped.
		while (piuIter != null && piuIter.hasMoreElements()) {
			ManagedObject aMo = (ManagedObject) piuIter.nextMo();
			if (aMo instanceof ProgramMoSU_Access) {
				upgradeCreateRealOperationSoft.checkProgramStatus((ProgramMoSU_Access) aMo);
			}
		}
	}

    // Only applied in case the unreliable flag is set to yes.
    private void SoftUpgradeUnReliableRemove(MoIterator piuIter, UpgradeCreateRealOperationSoft upgradeCreateRealOperationSoft) throws MoAccessException {
       
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, 
            			"SoftUpgradeUnReliableRemove(MoIterator piuIter, UpgradeCreateRealOperationSoft upgradeCreateRealOperationSoft)", 
            			"piuIter: "  + piuIter + 
            			"\n\t"        + "upgradeCreateRealOperationSoft: " + upgradeCreateRealOperationSoft);
        }

        // Same filter as the reliable pass, for the unreliable remove check.
        while (piuIter != null && piuIter.hasMoreElements()) {
            ManagedObject aMo = (ManagedObject) piuIter.nextMo();
            if (aMo instanceof ProgramMoSU_Access) {
                upgradeCreateRealOperationSoft.checkProgramStatusUnReliableRemove((ProgramMoSU_Access) aMo);
            }
        }
    }

    // Only applied in case the unreliable flag is set to yes.
    private void SoftUpgradeUnReliableStart(MoIterator piuIter, UpgradeCreateRealOperationSoft upgradeCreateRealOperationSoft) throws MoAccessException {

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, 
            			"SoftUpgradeUnReliableStart(MoIterator piuIter, UpgradeCreateRealOperationSoft upgradeCreateRealOperationSoft)", 
            			"piuIter: "  + piuIter + 
            			"\n\t"        + "upgradeCreateRealOperationSoft: " + upgradeCreateRealOperationSoft);
        }
        
        // Same filter again, for the unreliable start check.
        while (piuIter != null && piuIter.hasMoreElements()) {
            ManagedObject aMo = (ManagedObject) piuIter.nextMo();
            if (aMo instanceof ProgramMoSU_Access) {
                upgradeCreateRealOperationSoft.checkProgramStatusUnReliableStart((ProgramMoSU_Access) aMo);
            }
        }
    }

	/**
	 * Returns the SwAllocation MO connected to the slot of the PIU, or null if there is none.
	 */
	private ManagedObject fetchSwAllocation(ManagedObject aPiu) throws MoAccessException {
	
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, 
                        "fetchSwAllocation(ManagedObject plugInUnit)", 
                        "plugInUnit: " + aPiu);
        }
        
        ManagedObject theSwAllocationMO = null;

		ManagedObject aSlotMo = null;

		// For a fan the MO itself is the slot; the first SwAllocation whose slot list holds that
		// slot is returned, or null when none does.
		if (isFan(aPiu) == false) {
			aSlotMo = aPiu.getParent();
		} else {
			aSlotMo = aPiu;
		}
		
		// All SwAllocations are scanned on each call, and callers call this once per PIU inside
		// loops.
		SwAllocationMoSU_Access[] allSwas = ServiceFinder.getSwAllocationMO_HandlerInterface().getAllSwAllocationMos();

        if (Trace.valid(this.getClass(), 22)) {
            Trace.debug(this.getClass(), 22, 
                        "fetchSwAllocation(ManagedObject plugInUnit)", 
                        "The number of SwAllocations: " + allSwas.length);
        }
        
        // For all the swas, find the one which this piu belongs to
		for (int i = 0; i < allSwas.length; i++) {

            if (Trace.valid(this.getClass(), 22)) {
                Trace.debug(this.getClass(), 22, 
                            "fetchSwAllocation(ManagedObject plugInUnit)", 
                            "SwAllocation MO[" + i + "]: " + allSwas[i]);
            }

            ManagedObject[] swaSlotName = allSwas[i].getSlotList(null);

			for (int j = 0; j < swaSlotName.length; j++) {

                if (Trace.valid(this.getClass(), 22)) {
                    Trace.debug(this.getClass(), 22, 
                                "fetchSwAllocation(ManagedObject plugInUnit)", 
                                "Slot MO (connected to the SWA): " + swaSlotName[j]);
                }
                
                if (swaSlotName[j].equals(aSlotMo)) {

                    if (Trace.valid(this.getClass(), 22)) {
                        Trace.debug(this.getClass(), 22, 
                                    "fetchSwAllocation(ManagedObject plugInUnit)", 
                                    "The SwAllocation '" + allSwas[i] + "'" + "\n\t" + 
                                    "is related to the PIU '" + aPiu + "'.");
                    }

                    theSwAllocationMO = allSwas[i];
					return theSwAllocationMO;
				}
			}
		}

        if (Trace.valid(this.getClass(), 22)) {
            Trace.debug(this.getClass(), 22, 
                    "fetchSwAllocation(ManagedObject plugInUnit)", 
                    "No SwAllocation MO was related to the PIU '" + aPiu + "'.");
        }

        return null;
	}

	/**
	 * Counts PIUs in oneIter that share swa, with null matching PIUs that have no SwAllocation,
	 * and refuses once the count reaches the limit. Example: limit 1 and an iteration already
	 * holding one PIU of X refuses a second PIU of X but accepts one of Y.
	 */
	private boolean checkMaxPiuPerSwaPerIterationCondition(Vector oneIter, ManagedObject swa, 
	                                                       ManagedObject piu, int maxPiuPerSwaPerIteration) throws MoAccessException {

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, 
                    "checkMaxPiuPerSwaPerIterationCondition(Vector iteration, ManagedObject swAlloc, ManagedObject piuMo, int maxPiuPerSwaPerIteration)", 
                    "iteration: " + oneIter + "\n\t" +
                    "swAlloc: " + swa + "\n\t" +
                    "piuMo: " + piu + "\n\t" +
                    "maxPiuPerSwaPerIteration: " + maxPiuPerSwaPerIteration);
        }

		// An empty iteration accepts any PIU, even with a limit of 0.
		if (oneIter.size() < 1) {
			return true;
		}

		int nrPiuInThisSwa = 0;

		for (int i = 0; i < oneIter.size(); i++) {
		    ManagedObject aPiu = (ManagedObject) oneIter.elementAt(i);
		    if (swa == null) {

                if (fetchSwAllocation(aPiu) == null) {
                    nrPiuInThisSwa++;
                }
            } else {
              if (swa.equals(fetchSwAllocation(aPiu))) {
                nrPiuInThisSwa++;
              }
            }
		}

		if (nrPiuInThisSwa >= maxPiuPerSwaPerIteration) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Refuses the PIU when a ReliableProgramUniter reserving its slot or subrack also reserves the
	 * parent of a PIU already in the iteration, so PIUs sharing a ReliableProgramUniter end up in
	 * different iterations.
	 */
	private boolean checkRpuCondition(Vector aOneIter, ManagedObject piu) throws MoAccessException {
	    
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, 
                    "checkRpuCondition(Vector iteration, ManagedObject piu)", 
                    "iteration: " + aOneIter + "\n\t" +
                    "piu: " + piu);
        }

        // Init.
		ManagedObject[] plugInUnitReservers = null;

		if (aOneIter.size() == 0) {
			return true;
		}

        // Get the RPU (if any) reserved/connected to the PIU slot location.
		if (piu.getParent() instanceof SlotMoSU_Access) {
		    plugInUnitReservers = 
                ((SlotMoSU_Access)piu.getParent()).getReservedBy(null);
		} else if (piu.getParent() instanceof SubrackMoSU_Access) {
            plugInUnitReservers = 
                ((SubrackMoSU_Access)piu.getParent()).getReservedBy(null);
        } else { 
            // A parent that is neither Slot nor Subrack is accepted with a warning.
            Trace.warning(this.getClass(), "checkRpuCondition(Vector iteration, ManagedObject piu)", 
                          "Unexpected parent for given PlugInUnit." + "\n\t" +
                          "PIU: " + piu.getLocalDistinguishedName() + "\n\t" +
                          "Parent: " + piu.getParent());
            return true;
		}

		int pius = plugInUnitReservers.length;

        for (int i = 0; i < pius; i++) {
            // Only reservers that are ReliableProgramUniter MOs count; other reservers are
            // ignored.
            if (plugInUnitReservers[i] instanceof ReliableProgramUniterMoSU_Access) {
                for (int j = 0; j < aOneIter.size(); j++) {
                    // Get slot for PIU [j] that is in the iteration.
                    ManagedObject aParent1 = ((ManagedObject)aOneIter.elementAt(j)).getParent();
                    // The parent of an iteration member is treated as a Slot unless it is a
                    // Subrack; another type makes this cast throw ClassCastException.
                    ManagedObject[] plugInUnitReservers1 = (aParent1 instanceof SubrackMoSU_Access)
                        ? ((SubrackMoSU_Access) aParent1).getReservedBy(null)
                        : ((SlotMoSU_Access) aParent1).getReservedBy(null);
                    for (int k = 0; k < plugInUnitReservers1.length; k++) {
                        if (plugInUnitReservers[i].equals(plugInUnitReservers1[k])) {
                            if (Trace.valid(this.getClass(), 22)) {
                                Trace.debug(this.getClass(), 22, 
                                              "checkRpuCondition(Vector iteration, ManagedObject piu)", 
                                              "Found RPU=" + plugInUnitReservers[i].getNamingAttributeValue() + " already in iteration");
                            }
                            return false;
                        }
                    }
                }
            }
        }

		return true;
	}

	/* 
	 * Returns the Java Heap size specified by the upgrade package for the parsed step.
	 */
	private Integer getJavaHeapSize() {
	    
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "getJavaHeapSize( )");
        }

		// Heap size configured for the step being parsed; it can be null, which callers treat as
		// not given.
		return myUpgradePackageUpgrader.getUpgradeSequenceProxyInterface().getJavaHeapSize(parsedStepLabel);
	}

    /**
     * True when any PIU in the iterations sits in the JVM ReliableProgramUniter's administrative
     * active or passive slot. When none does, it only traces that baseClassPath "New" or a step
     * heap size was given although no JVM PIU is present.
     */
    private boolean isPiuListsContainingJvmPiu(ReliableProgramUniterMoSU_Access anJVM_RPU, Vector aPiuListVector) throws MoAccessException {

		boolean isContained =false;
		ManagedObject activeSlot = null;
		ManagedObject passiveSlot = null;

		// Get active and passive slot for JAVA RPU.
		activeSlot = anJVM_RPU.getAdmActiveSlot(null);
		passiveSlot = anJVM_RPU.getAdmPassiveSlot(null);

		for (int i = 0; i < aPiuListVector.size(); i++) {
			Vector aPiuList = (Vector) aPiuListVector.elementAt(i);

			// Iterate over all piu's in the iteration list.
			for (int j = 0; j < aPiuList.size(); j++) {

				// Test with active and passive slot to see if JVM piu is contained or not.
				if (activeSlot.equals(((ManagedObject) aPiuList.elementAt(j)).getParent()) 
						|| passiveSlot.equals(((ManagedObject) aPiuList.elementAt(j)).getParent())) {
					isContained = true;
					break;
				}
			}
			if (isContained) {
				break;
			}
		}
		
		if (isContained == false) {
			if (baseClassPath != null && baseClassPath.equalsIgnoreCase("New")) {
		        if (Trace.valid(this.getClass(), 22)) {
		            Trace.debug(this.getClass(), 22, 
		            		"isPiuListsContaningJvmPiu(ReliableProgramUniterMoSU_Access anJVM_RPU, Vector aPiuListVector)", 
		            		"Attribute baseClassPath=new included in RebootPiuUpgrade but there is no JVM boards in the PIU list (probably due to no restart of the PIU was required).");
		        }
		    }
			
			if (getJavaHeapSize() != null) {
		        if (Trace.valid(this.getClass(), 22)) {
		            Trace.debug(this.getClass(), 22, 
		            		"isPiuListsContaningJvmPiu(ReliableProgramUniterMoSU_Access anJVM_RPU, Vector aPiuListVector)", 
		            		"Attribute javaHeapSize included in RebootPiuUpgrade but there is no JVM boards in the PIU list (probably due to no restart of the PIU was required).");
		        }
		    }

		}

		return isContained;
    }


    /**
     * Reports the PiuUpgradeInformation for the Piu with the restart marked as executed.
     * 
     * @param aGenericUpgradeablePlugInUnit
     * @param aPiuUpgradeInformation
     */
	private void updatePiuUpgradeInformationWithRestartExecuted(GenericUpgradeablePlugInUnit aGenericUpgradeablePlugInUnit, PiuUpgradeInformation aPiuUpgradeInformation) {
	
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, 
                        "updatePiuUpgradeInformationWithRestartExecuted(GenericUpgradeablePlugInUnit aGenericUpgradeablePlugInUnit, PiuUpgradeInformation aPiuUpgradeInformation)", 
                        "aGenericUpgradeablePlugInUnit: " + aGenericUpgradeablePlugInUnit + "\n\t" + 
                        "aPiuUpgradeInformation: " + aPiuUpgradeInformation);
        }
		
		// The fourth argument marks the restart as executed; the restart-required and
		// program-presence flags are copied from the stored information, and the result is
		// broadcast through ProgressInformationHandler.
		ProgramInformationForConfiguredUpgradeablePIU programInformationForConfiguredUpgradeablePIU = 
			new ProgramInformationForConfiguredUpgradeablePIU(this, (ManagedObject) aGenericUpgradeablePlugInUnit, aPiuUpgradeInformation.isRestartRequired, 
				true, aPiuUpgradeInformation.isAnyProgramPresentInToVersion);

		ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.PiuUpgradeInformation, 
							programInformationForConfiguredUpgradeablePIU);		
	}


	/**
	 * Get the PIU that matches the given LDN and the PIU exist in an iteration list.
	 * 
	 * @param aPiuLdnToMatch
	 * @param anIerationList
	 * @return the matching PIU, or null
	 */
	private GenericUpgradeablePlugInUnit getMatchingPiuFromIterationLists(String aPiuLdnToMatch, Vector anIerationList) {
	    
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, 
                        "getMatchingPiuFromIterationLists(String aPiuLdn, Vector anIerationList)", 
                        "aPiuLdnToMatch: " + aPiuLdnToMatch + "\n\t" + 
                        "anIerationList: " + anIerationList);
        }
        
		GenericUpgradeablePlugInUnit genericUpgradeablePlugInUnit = null;
		Vector piuList = null;

		// The labelled break leaves both loops at the first PIU whose local distinguished name
		// equals the given one.
		search:for (int i = 0; i < anIerationList.size(); i++) {
			piuList = (Vector) anIerationList.elementAt(i);
			for (int j = 0; j < piuList.size(); j++) {
				genericUpgradeablePlugInUnit = (GenericUpgradeablePlugInUnit) piuList.elementAt(j);
				if (genericUpgradeablePlugInUnit.getLocalDistinguishedName().equals(aPiuLdnToMatch)) {
					break search;
				}
				// Reset after each mismatch so that null, not the last PIU inspected, is returned
				// when nothing matches.
				genericUpgradeablePlugInUnit = null;
			}
		}

        if (Trace.valid(this.getClass(), 21)) {
            Trace.debug(this.getClass(), 21, 
                                         "getMatchingPiuFromIterationLists(String aPiuLdn, Vector anIerationList)", 
                                         "Returning - theMatchingPiu: " + genericUpgradeablePlugInUnit);
        }

		return genericUpgradeablePlugInUnit;
	}
	
	/**
	 * Return whether it is an upgrade with stop and the SU CV for the PIU upgrade has not been created.
	 * 
	 * @return - boolean
	 * @throws SAXException
	 */
	private boolean isUpgradeWithStopBeforeCreationOfSU_CV() throws SAXException {
	    
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "isUpgradeWithStopBeforeCreationOfSU_CV( )");
        }

        boolean theIsUpgradeWithStopBeforeCreationOfSU_CV = false;

		try {

			// Both must hold: the stored state says upgrade with stop, and the package MO reports
			// that the SU CV for the PIU upgrade is not yet created. Any Throwable from either
			// check becomes SAXException, ending the parse.
			if (UpgradeDB_StorageUtil.isUpgradeWithStop() && !myUpgradePackageMoImpl.getIsSU_CV_ForPiuUpgradeCreated()) {
				theIsUpgradeWithStopBeforeCreationOfSU_CV = true;
			}

            if (Trace.valid(this.getClass(), 21)) {
                Trace.debug(this.getClass(), 21, 
                                             "isUpgradeWithStopBeforeCreationOfSU_CV( )", 
                                             "Returning - theIsUpgradeWithStopBeforeCreationOfSU_CV: " + theIsUpgradeWithStopBeforeCreationOfSU_CV);
            }
            
			return theIsUpgradeWithStopBeforeCreationOfSU_CV;

		} catch (Throwable e) {
			Trace.error(this.getClass(), "isUpgradeWithStopBeforeCreationOfSU_CV( )", "Throwable caught", e);
			throw new SAXException(e.toString());
		}
	}
	
	private Integer selectJavaHeapSize() throws MoAccessException {
		if (Trace.valid(this.getClass(), 20)) {	
			Trace.debug(this.getClass(), 20,
					"selectJavaHeapSize( )");
		}
		Integer javaHeapSize = getJavaHeapSize();
		
		// The step heap size comes first; only when none is given and baseClassPath is "New" or
		// useRepertoiresValue is "yes", both ignoring case, does JavaHeapHelper choose a size from
		// the repertoires. Otherwise null may be returned.
		if (javaHeapSize == null && ((baseClassPath != null && baseClassPath.equalsIgnoreCase("New")) 
				|| (useRepertoiresValue != null && useRepertoiresValue.equalsIgnoreCase("yes")))) {

			JavaHeapHelper javaHeapHelper = new JavaHeapHelper();
			javaHeapSize = javaHeapHelper.selectJavaHeap(myUpgradePackageUpgrader.getRepertoiresProxyInterface());
		}
		return javaHeapSize;
	}	
}
