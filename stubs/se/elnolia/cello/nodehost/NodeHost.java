// Stand-in for the node's host of the software-management program (the node's MO framework, which
// loads the program as a plug-in): it runs the node in a JVM of its own (startNode and serve) and hands
// it the commands typed on standard input, one a line (type "help"): list [type], get <ldn> <attr>,
// set <ldn> <attr> <value>, create <parentLdn> <type> <id> [attr=value ...], delete <ldn>, action <ldn>
// <name> [args ...] (the MO's public method <name> or action<Name>), quit. Each change runs in a
// transaction, committed at its end and rolled back if refused; a refused command prints its exception.
// The node starts the peers of the node's other processes, registers the platform's services, builds
// the node's own MO tree (ManagedElement, Equipment with a subrack, slots, plug-in units and programs,
// SwManagement with load module, PIU type, repertoire, SW allocation, an IP interface ...), loads
// se.elnolia.cello.su.SuMgr by its class name, calls init(), recovers each MO kept in the node's
// database through its factory's recoverMo, calls start() and finish() and brings the configuration
// service up in the node's name service. A restart of the node (RestartNodeProxy.restart) ends the
// node's JVM, and the host starts the node again.
package se.elnolia.cello.nodehost;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.lang.management.ManagementFactory;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.List;

import org.omg.CORBA.LocalObject;

import se.elnolia.cello.commandlog.logcontentcontrol.InspectorMgr;
import se.elnolia.cello.commandlog.logcontentcontrol.InspectorRepository;
import se.elnolia.cello.equipment.nodemo.EquipmentMo;
import se.elnolia.cello.equipment.nodemo.JvmMo;
import se.elnolia.cello.equipment.nodemo.PlugInUnitMo;
import se.elnolia.cello.equipment.nodemo.ProgramMo;
import se.elnolia.cello.equipment.nodemo.ProgramMoFactory;
import se.elnolia.cello.equipment.nodemo.SlotMo;
import se.elnolia.cello.equipment.nodemo.SubrackMo;
import se.elnolia.cello.equipment.nodemo.SubrackProdTypeMo;
import se.elnolia.cello.equipment.nodemo.SubrackProdTypeMoFactory;
import se.elnolia.cello.ipoam.suaccess.nodemo.EthernetLinkMo;
import se.elnolia.cello.ipoam.suaccess.nodemo.IpMo;
import se.elnolia.cello.ipoam.suaccess.nodemo.IpRoutingTableMo;
import se.elnolia.cello.managedelement.nodemo.ManagedElementDataMo;
import se.elnolia.cello.managedelement.nodemo.ManagedElementMo;
import se.elnolia.cello.managedelement.suaccess.ManagedElementDataMoSU_Access;
import se.elnolia.cello.managedelement.suaccess.ManagedElementMoSU_Access;
import se.elnolia.cello.managedelement.nodemo.NodeMo;
import se.elnolia.cello.managedelement.nodemo.NodeMoFactory;
import se.elnolia.cello.managedelement.nodemo.SingletonNodeMoFactory;
import se.elnolia.cello.managedelement.nodemo.WebServerMo;
import se.elnolia.cello.mao.AttrListImpl;
import se.elnolia.cello.moframework.Attribute;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoData;
import se.elnolia.cello.moframework.MoFactory;
import se.elnolia.cello.moframework.MoFactoryMgr;
import se.elnolia.cello.moframework.MoIterator;
import se.elnolia.cello.moframework.MoRepository;
import se.elnolia.cello.moframework.MoppletExtended;
import se.elnolia.cello.moframework.NoSuchAttributeException;
import se.elnolia.cello.moframework.Struct;
import se.elnolia.cello.persistence.DbStringWrapper;
import se.elnolia.cello.support.corba.CelloOrb;
import se.elnolia.cello.support.servloc.ServiceLocatorFacade;
import se.elnolia.cello.swmanagement.suaccess.nodemo.ActiveOtherLMsMo;
import se.elnolia.cello.swmanagement.suaccess.nodemo.LoadModuleMo;
import se.elnolia.cello.swmanagement.suaccess.nodemo.PiuTypeMo;
import se.elnolia.cello.swmanagement.suaccess.nodemo.PiuTypeMoFactory;
import se.elnolia.cello.swmanagement.suaccess.nodemo.ReliableProgramUniterMo;
import se.elnolia.cello.swmanagement.suaccess.nodemo.RepertoireMo;
import se.elnolia.cello.swmanagement.suaccess.nodemo.RepertoireMoFactory;
import se.elnolia.cello.swmanagement.suaccess.nodemo.SwAllocationMo;
import se.elnolia.cello.swmanagement.suaccess.nodemo.SwManagementMo;
import se.elnolia.cello.transaction.Control;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.transaction.TransactionServiceImpl;

public class NodeHost {

    /** The class that the MO framework loads as the node program. */
    public static final String MOPPLET_CLASS = "se.elnolia.cello.su.SuMgr";

    private static final String NODE = "node";

    /** The exit status of a node's JVM that the node restarts. */
    private static final int RESTART = 3;

    private static final String RESTARTING = "node restarting: ";

    /** The answers of the node in its own JVM, else null. */
    private static PrintWriter theNodeOut;

    private MoppletExtended myMopplet;

    private Process myNode;

    public static void main(String[] args) throws Exception {
        try {
            NodeHost theHost = new NodeHost();
            BufferedReader theIn = new BufferedReader(new InputStreamReader(System.in));
            if (args.length > 0 && args[0].equals(NODE)) {
                theNodeOut = new PrintWriter(System.out, true);
                theHost.startNode();
                theHost.serve(theIn, theNodeOut);
            } else {
                theHost.start();
                theHost.run(theIn, new PrintWriter(System.out, true));
            }
        } catch (Throwable e) {
            e.printStackTrace();
            System.exit(1);
        }
        System.exit(0);
    }

    /** Starts the node in a JVM of its own. */
    public void start() throws IOException {
        myNode = startJvm(null);
    }

    /** The node's JVM, with this JVM's class path and settings (and the reason of the restart). */
    private static Process startJvm(String aRestartReason) throws IOException {
        List<String> theCommand = new ArrayList<String>(List.of(System.getProperty("java.home") + "/bin/java", "-cp",
                System.getProperty("java.class.path")));
        for (String theKey : System.getProperties().stringPropertyNames()) {
            if (theKey.matches("(nodehost|cello|node)\\..*") && !theKey.equals(CvStorePeer.RESTART_REASON_PROPERTY)) {
                theCommand.add("-D" + theKey + "=" + System.getProperty(theKey));
            }
        }
        if (aRestartReason != null) {
            theCommand.add("-D" + CvStorePeer.RESTART_REASON_PROPERTY + "=" + aRestartReason);
        }
        theCommand.add(NodeHost.class.getName());
        theCommand.add(NODE);
        return new ProcessBuilder(theCommand).redirectError(ProcessBuilder.Redirect.INHERIT).start();
    }

    /**
     * Hands the commands read until "quit" or the end of the input to the node and prints its answers;
     * when the node restarts, it starts it again, and the commands go on to it.
     */
    public void run(BufferedReader anIn, PrintWriter anOut) throws IOException {
        Thread theAnswers = new Thread(() -> answer(anOut), "node answers");
        theAnswers.start();
        String theLine;
        do {
            theLine = anIn.readLine();
            synchronized (this) {
                PrintWriter theNodeIn = new PrintWriter(myNode.getOutputStream(), true);
                theNodeIn.println(theLine == null ? "quit" : theLine);
            }
        } while (theLine != null && !theLine.trim().equals("quit"));
        try {
            theAnswers.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Prints the answers of the node, and of the node started again after each restart. */
    private void answer(PrintWriter anOut) {
        try {
            for (;;) {
                Process theNode;
                synchronized (this) {
                    theNode = myNode;
                }
                BufferedReader theAnswers = new BufferedReader(new InputStreamReader(theNode.getInputStream()));
                String theReason = null;
                for (String theLine; (theLine = theAnswers.readLine()) != null;) {
                    theReason = theLine.startsWith(RESTARTING) ? theLine.substring(RESTARTING.length()) : theReason;
                    anOut.println(theLine);
                    anOut.flush();
                }
                if (theNode.waitFor() != RESTART) {
                    return;
                }
                synchronized (this) {
                    myNode = startJvm(theReason);
                }
            }
        } catch (IOException | InterruptedException e) {
            anOut.println("node failed: " + e);
            anOut.flush();
        }
    }

    /**
     * Restarts the node that runs in this JVM: keeps its data, tells the host the reason and ends the
     * JVM. Nothing in a JVM that is not a node's own.
     */
    public static void restart(String aReason) {
        if (theNodeOut == null) {
            return;
        }
        MoData.store();
        DbStringWrapper.store();
        theNodeOut.println(RESTARTING + aReason.replaceAll("\\s+", " "));
        theNodeOut.flush();
        System.exit(RESTART);
    }

    /**
     * Starts the node: the peers, the node's database as the CV store has loaded it, the MO tree, and the
     * program (init(), recovery of the kept MOs, start(), finish()); then its configuration service.
     */
    public void startNode() throws Exception {
        // the node's log service keeps its logs under /c/logfiles, where the program says they are
        System.setProperty("cello.genericlog.root", System.getProperty("cello.genericlog.root", "/c/logfiles"));
        CvStorePeer theCvStore = new CvStorePeer();
        theCvStore.start();
        new SwInstallPeer().start();
        new UpgradeControlPeer().start();
        List<MoData> theKept = MoData.load(new File(theCvStore.database(), "modata"));
        DbStringWrapper.load(new File(theCvStore.database(), "tables"));
        // the platform's services that the program looks up
        ServiceLocatorFacade.getRepository().addService(InspectorMgr.getInspectorRepository(),
                InspectorRepository.class, null);
        buildTree();
        myMopplet = (MoppletExtended) Class.forName(MOPPLET_CLASS).getDeclaredConstructor().newInstance();
        myMopplet.init();
        recover(theKept);
        myMopplet.start();
        myMopplet.finish();
        CelloOrb.instance().bind("CelloConfigurationService", new LocalObject() {
        });
    }

    /**
     * Rebuilds the kept MOs that are not in the MO tree, or not the node's own, through their factories
     * (load modules first, then upgrade packages, then parents before children); then the node's own MOs
     * take their kept attributes.
     */
    private static void recover(List<MoData> someData) {
        someData.sort(Comparator.comparingInt(d -> d.getMoTypeName().equals("LoadModule") ? 0
                : d.getMoTypeName().equals("UpgradePackage") ? 1 : 2 + d.getLocalDistinguishedName().split(",").length));
        for (MoData theData : someData) {
            ManagedObject theMo = MoRepository.instance().lookup(theData.getLocalDistinguishedName());
            MoFactory theFactory = MoFactoryMgr.instance().lookup(theData.getMoTypeName());
            if (!(theMo instanceof NodeMo) && theFactory != null) {
                try {
                    theFactory.recoverMo(theData);
                } catch (Exception e) {
                    System.err.println("cannot recover " + theData.getLocalDistinguishedName() + ": " + e);
                }
            }
        }
        // the node's own MOs after the others, so that their references find the MOs recovered
        for (MoData theData : someData) {
            ManagedObject theMo = MoRepository.instance().lookup(theData.getLocalDistinguishedName());
            if (theMo instanceof NodeMo) {
                try {
                    for (Enumeration e = theData.getAllPersistentAttributes(); e.hasMoreElements();) {
                        Attribute theAttribute = (Attribute) e.nextElement();
                        theMo.setAttribute(theAttribute.getName(), theAttribute.getValueObject(), null);
                    }
                } catch (Exception e) {
                    System.err.println("cannot recover " + theData.getLocalDistinguishedName() + ": " + e);
                }
            }
        }
    }

    /** The node's own MOs, as the platform has them before the program starts. */
    private void buildTree() throws Exception {
        ManagedElementMo me = new ManagedElementMo(null, "1", null);
        EquipmentMo eq = new EquipmentMo(me, "1", null);
        SwManagementMo swm = new SwManagementMo(me, "1", null);
        JvmMo jvm = new JvmMo(eq, "1", null);
        new SingletonNodeMoFactory(me, ManagedElementMo.class).registerFactory();
        new SingletonNodeMoFactory(eq, EquipmentMo.class).registerFactory();
        new SingletonNodeMoFactory(swm, SwManagementMo.class).registerFactory();
        new SingletonNodeMoFactory(jvm, JvmMo.class).registerFactory();
        WebServerMo webServer = new WebServerMo(me, "1", null);
        new SingletonNodeMoFactory(webServer, WebServerMo.class).registerFactory();
        ActiveOtherLMsMo activeOtherLMs = new ActiveOtherLMsMo(swm, "1", null);
        new SingletonNodeMoFactory(activeOtherLMs, ActiveOtherLMsMo.class).registerFactory();
        // no SW allocation reserved for the load modules of other loaders
        activeOtherLMs.setAttribute("reservedSwAllocationMo", null, null);
        new PiuTypeMoFactory().registerFactory();
        new RepertoireMoFactory().registerFactory();
        new SubrackProdTypeMoFactory().registerFactory();
        new ProgramMoFactory().registerFactory();
        new NodeMoFactory("LoadModule", LoadModuleMo.class).registerFactory();
        new NodeMoFactory("SwAllocation", SwAllocationMo.class).registerFactory();
        new NodeMoFactory("ReliableProgramUniter", ReliableProgramUniterMo.class).registerFactory();
        new NodeMoFactory("Subrack", SubrackMo.class).registerFactory();

        me.setAttribute("site", "host", null);
        me.setAttribute("applicationConfiguration", new Struct[0], null);
        ManagedElementDataMo meData = new ManagedElementDataMo(me, "1", null);
        meData.setAttribute("autoConfigurationAllowed", Boolean.FALSE, null);
        meData.setAttribute("autoConfigurationStatus", Integer.valueOf(0), null);
        // free space of the node's disk C in MB
        meData.setAttribute("hdVolumeCFreespaceExt", Long.valueOf(new File("/").getUsableSpace() / 1024 / 1024), null);
        // the MOs that the platform hands out as services
        ServiceLocatorFacade.getRepository().addService(me, ManagedElementMoSU_Access.class, null);
        ServiceLocatorFacade.getRepository().addService(meData, ManagedElementDataMoSU_Access.class, null);
        // the node's IP interface: this machine's loopback, no IPv6
        IpMo ip = new IpMo(me, "1", null);
        ip.setAttribute("nodeInterfaceName", "le0", null);
        ip.setAttribute("nodeIpv6InterfaceName", "", null);
        ip.setAttribute("nodeIpv6Address", "", null);
        EthernetLinkMo link = new EthernetLinkMo(ip, "1", null);
        link.setAttribute("interfaceName", "le0", null);
        link.setAttribute("ipAddress", "127.0.0.1", null);
        link.setAttribute("subnetMask", "255.0.0.0", null);
        link.setAttribute("broadcastAddress", "127.255.255.255", null);
        new IpRoutingTableMo(ip, "1", null);
        // the load module of this program, on the JVM's class path
        LoadModuleMo lm = new LoadModuleMo(swm, "CXC1104950_R88N02", null);
        lm.setAttribute("productData", NodeMo.productData("CXC1104950", "R88N02", "su", "", "20151019"), null);
        lm.setAttribute("loadModuleFilePath", "/c/java/CXC1104950_R88N02.jar", null);
        lm.setAttribute("isSignedSw", Boolean.FALSE, null);
        lm.setAttribute("loaderType", Integer.valueOf(2), null);
        lm.setAttribute("fileState", Integer.valueOf(1), null);
        jvm.setAttribute("admClasspath", new ManagedObject[] {lm}, null);
        jvm.setAttribute("classpath", "/c/java/CXC1104950_R88N02.jar", null);
        // the options that this JVM runs with, set by the administrator and in effect
        String[] jvmOptions = ManagementFactory.getRuntimeMXBean().getInputArguments().toArray(new String[0]);
        jvm.setAttribute("admOptions", jvmOptions, null);
        jvm.setAttribute("options", String.join(" ", jvmOptions), null);
        // one subrack with two slots, each with a plug-in unit running a program
        SubrackProdTypeMo prodType = new SubrackProdTypeMo(eq, "1", null);
        prodType.activateSubrackrackProdTypeMo("BFD5190101", "R1A", null);
        prodType.setAttribute("fanConfiguration", Integer.valueOf(0), null);
        prodType.setAttribute("maxPowerDissipation", Integer.valueOf(100), null);
        prodType.setAttribute("sU_DOM_Required", Boolean.FALSE, null);
        SubrackMo subrack = new SubrackMo(eq, "1", null);
        subrack.setAttribute("subrackProdTypeRef", prodType, null);
        subrack.setAttribute("administrativeProductNumber", "BFD5190101", null);
        subrack.setAttribute("administrativeProductRevision", "R1A", null);
        subrack.setAttribute("operationalProductNumber", "BFD5190101", null);
        subrack.setAttribute("operationalProductRevision", "R1A", null);
        subrack.setAttribute("fanConfiguration", Integer.valueOf(0), null);
        subrack.setAttribute("switchModuleNumber", Integer.valueOf(0), null);
        PiuTypeMo piuType = new PiuTypeMo(swm, "ROJ1192101_R1A", null);
        piuType.activatePiuTypeMo("ROJ1192101", "R1A", null);
        piuType.setLmFilesInstallState(2, null);
        piuType.setAttribute("sU_DOM_Required", Boolean.FALSE, null);
        SlotMo[] slots = new SlotMo[2];
        PlugInUnitMo[] pius = new PlugInUnitMo[2];
        for (int i = 1; i <= 2; i++) {
            SlotMo slot = slots[i - 1] = new SlotMo(subrack, String.valueOf(i), null);
            slot.setAttribute("slotNumber", Integer.valueOf(i), null);
            slot.setAttribute("integratedHardware", Integer.valueOf(0), null);
            slot.setAttribute("asciPortNumber", Integer.valueOf(i), null);
            slot.setAttribute("productNumber", "ROJ1192101", null);
            slot.setAttribute("rState", "R1A", null);
            slot.setAttribute("upgradeGroupTypeName", "", null);
            PlugInUnitMo piu = pius[i - 1] = new PlugInUnitMo(slot, "1", null);
            piu.setAttribute("signatureValidationService", Integer.valueOf(0), null);
            piu.setAttribute("piuType", piuType, null);
            piu.setAttribute("administrativeState", Integer.valueOf(PlugInUnitMo.UNLOCKED), null);
            ProgramMo program = new ProgramMo(piu, "1", null);
            program.setAttribute("operationalState", Integer.valueOf(1), null);
            program.setAttribute("loadModule", lm, null);
        }
        // the plug-in units are the node's fault tolerant core
        me.setAttribute("ftcsMos", pius, null);
        me.setAttribute("ftcStates", new int[] {3, 6}, null);
        // the JVM runs on slot 1, slot 2 is its standby
        ReliableProgramUniterMo rpu = new ReliableProgramUniterMo(swm, "Jvm", null);
        rpu.setAttribute("admActiveSlot", slots[0], null);
        rpu.setAttribute("admPassiveSlot", slots[1], null);
        rpu.setAttribute("admActivePgmId", Integer.valueOf(1), null);
        rpu.setAttribute("admPassivePgmId", Integer.valueOf(1), null);
        rpu.setAttribute("reliableProgramLabel", "Jvm", null);
        rpu.setAttribute("normalisation", Integer.valueOf(0), null);
        rpu.setAttribute("replication", Integer.valueOf(0), null);
        rpu.setAttribute("switchOver", Integer.valueOf(0), null);
        rpu.setAttribute("operationalMode", Integer.valueOf(0), null);
        jvm.setAttribute("reliableProgramUniter", rpu, null);
        // the software of the core plug-in units
        RepertoireMo repertoire = new RepertoireMo(swm, "CoreRepertoire", null);
        repertoire.activateRepertoireMo("CoreRepertoire", null);
        SwAllocationMo swAllocation = new SwAllocationMo(swm, "Core", null);
        swAllocation.setAttribute("role", "Core", null);
        swAllocation.setAttribute("slotList", slots, null);
        swAllocation.setAttribute("repertoireList", new ManagedObject[] {repertoire}, null);
        for (int i = 0; i < slots.length; i++) {
            slots[i].setAttribute("swAllocations", new ManagedObject[] {swAllocation}, null);
            slots[i].setAttribute("swAllocation", swAllocation, null);
            pius[i].setAttribute("swAllocations", new ManagedObject[] {swAllocation}, null);
        }
        jvm.setAttribute("reservedSwAllocationMo", swAllocation, null);
        repertoire.setAttribute("reservedBy", new ManagedObject[] {swAllocation}, null);
        repertoire.setAttribute("sU_DOM_Required", Boolean.FALSE, null);
        webServer.setAttribute("reservedSwAllocationMo", null, null);
    }

    /** Answers the commands read until "quit" or the end of the input, then keeps the node's data. */
    public void serve(BufferedReader anIn, PrintWriter anOut) throws IOException {
        String theReason = System.getProperty(CvStorePeer.RESTART_REASON_PROPERTY);
        anOut.println(theReason == null ? "node started; type help" : "node restarted (" + theReason + ")");
        for (String theLine; (theLine = anIn.readLine()) != null;) {
            String[] theWords = theLine.trim().split("\\s+");
            if (theWords[0].equals("quit")) {
                break;
            }
            try {
                command(theWords, anOut);
            } catch (InvocationTargetException e) {
                anOut.println("refused: " + e.getTargetException());
            } catch (Exception e) {
                anOut.println("refused: " + e);
            }
            anOut.flush();
        }
        MoData.store();
        DbStringWrapper.store();
        anOut.println("finished");
        anOut.flush();
    }

    private void command(String[] aCommand, PrintWriter anOut) throws Exception {
        String theName = aCommand[0];
        if (theName.equals("list")) {
            MoIterator theMos = aCommand.length > 1 ? MoRepository.instance().lookupType(aCommand[1])
                    : MoRepository.instance().lookupAll();
            while (theMos.hasNext()) {
                anOut.println(theMos.nextMo().getLocalDistinguishedName());
            }
        } else if (theName.equals("get") && aCommand.length == 3) {
            anOut.println(format(mo(aCommand[1]).getAttribute(aCommand[2], null)));
        } else if (theName.equals("set") && aCommand.length == 4) {
            ManagedObject theMo = mo(aCommand[1]);
            Control theTx = begin();
            try {
                theMo.setAttribute(aCommand[2], value(aCommand[3], attributeType(theMo, aCommand[2])),
                        theTx.getCoordinator());
            } catch (Exception e) {
                theTx.getTerminator().rollback();
                throw e;
            }
            theTx.getTerminator().commit();
            anOut.println("ok");
        } else if (theName.equals("create") && aCommand.length >= 4) {
            MoFactory theFactory = MoFactoryMgr.instance().lookup(aCommand[2]);
            if (theFactory == null) {
                throw new IllegalArgumentException("no factory for " + aCommand[2]);
            }
            AttrListImpl theAttrs = new AttrListImpl();
            for (int i = 4; i < aCommand.length; i++) {
                int theEq = aCommand[i].indexOf('=');
                theAttrs.addElement(aCommand[i].substring(0, theEq), value(aCommand[i].substring(theEq + 1), null));
            }
            Control theTx = begin();
            ManagedObject theMo;
            try {
                theMo = theFactory.createMo(mo(aCommand[1]), theAttrs, aCommand[3], null, theTx.getCoordinator());
            } catch (Exception e) {
                theTx.getTerminator().rollback();
                throw e;
            }
            theTx.getTerminator().commit();
            anOut.println("created " + theMo.getLocalDistinguishedName());
        } else if (theName.equals("delete") && aCommand.length == 2) {
            ManagedObject theMo = mo(aCommand[1]);
            Control theTx = begin();
            try {
                theMo.delete(theTx.getCoordinator());
            } catch (Exception e) {
                theTx.getTerminator().rollback();
                throw e;
            }
            theTx.getTerminator().commit();
            anOut.println("deleted " + aCommand[1]);
        } else if (theName.equals("action") && aCommand.length >= 3) {
            anOut.println(format(action(mo(aCommand[1]), aCommand[2], aCommand)));
        } else {
            anOut.println("commands: list [type] | get <ldn> <attr> | set <ldn> <attr> <value>"
                    + " | create <parentLdn> <type> <id> [attr=value ...] | delete <ldn>"
                    + " | action <ldn> <name> [args ...] | quit");
        }
    }

    /** Calls the MO's public method of that name taking the given arguments (and a transaction's coordinator). */
    private Object action(ManagedObject aMo, String aName, String[] aCommand) throws Exception {
        int theArgs = aCommand.length - 3;
        Method[] theMethods = aMo.getClass().getMethods();
        for (int m = 0; m < theMethods.length; m++) {
            Class[] theTypes = theMethods[m].getParameterTypes();
            int theCoordinators = 0;
            for (int i = 0; i < theTypes.length; i++) {
                theCoordinators += theTypes[i] == Coordinator.class ? 1 : 0;
            }
            String theMethod = theMethods[m].getName();
            if (!theMethod.equals(aName) && !theMethod.equalsIgnoreCase("action" + aName)
                    || theTypes.length - theCoordinators != theArgs) {
                continue;
            }
            Object[] theValues = new Object[theTypes.length];
            for (int i = 0, a = 3; i < theTypes.length; i++) {
                theValues[i] = theTypes[i] == Coordinator.class ? null : value(aCommand[a++], theTypes[i]);
            }
            Control theTx = theCoordinators > 0 ? begin() : null;
            for (int i = 0; i < theTypes.length; i++) {
                theValues[i] = theTypes[i] == Coordinator.class ? theTx.getCoordinator() : theValues[i];
            }
            Object theResult;
            try {
                theResult = theMethods[m].invoke(aMo, theValues);
            } catch (Exception e) {
                if (theTx != null) {
                    theTx.getTerminator().rollback();
                }
                throw e;
            }
            if (theTx != null) {
                theTx.getTerminator().commit();
            }
            return theMethods[m].getReturnType() == void.class ? "ok" : theResult;
        }
        throw new NoSuchMethodException(aMo.getClass().getName() + "." + aName + " with " + theArgs + " arguments");
    }

    /** The type of the attribute: that of its setter, else of its value, else null (not known). */
    private static Class attributeType(ManagedObject aMo, String anAttribute) throws Exception {
        String theSetter = "set" + Character.toUpperCase(anAttribute.charAt(0)) + anAttribute.substring(1);
        Method[] theMethods = aMo.getClass().getMethods();
        for (int i = 0; i < theMethods.length; i++) {
            Class[] theTypes = theMethods[i].getParameterTypes();
            if (theMethods[i].getName().equals(theSetter) && theTypes.length == 2 && theTypes[1] == Coordinator.class) {
                return theTypes[0];
            }
        }
        try {
            Object theValue = aMo.getAttribute(anAttribute, null);
            return theValue == null ? null : theValue.getClass();
        } catch (NoSuchAttributeException e) {
            return null;
        }
    }

    private static Control begin() throws Exception {
        return TransactionServiceImpl.instance().getTransactionFactory().create(3600);
    }

    private static ManagedObject mo(String anLdn) {
        ManagedObject theMo = MoRepository.instance().lookup(anLdn);
        if (theMo == null) {
            throw new IllegalArgumentException("no MO " + anLdn);
        }
        return theMo;
    }

    /**
     * The typed value of a word: of the type given (an array as [item;item ...]), else a number, a
     * boolean, an MO's name or a string.
     */
    private static Object value(String aWord, Class aType) {
        if (aType != null && aType.isArray()) {
            String theItems = aWord.replaceAll("^\\[|\\]$", "");
            String[] theWords = theItems.isEmpty() ? new String[0] : theItems.split(";");
            Object theArray = Array.newInstance(aType.getComponentType(), theWords.length);
            for (int i = 0; i < theWords.length; i++) {
                Array.set(theArray, i, value(theWords[i], aType.getComponentType()));
            }
            return theArray;
        } else if (aType == int.class || aType == Integer.class) {
            return Integer.valueOf(aWord);
        } else if (aType == long.class || aType == Long.class) {
            return Long.valueOf(aWord);
        } else if (aType == boolean.class || aType == Boolean.class) {
            return Boolean.valueOf(aWord);
        } else if (aType != null && ManagedObject.class.isAssignableFrom(aType) || aType == null && aWord.contains("=")) {
            return aWord.equals("null") ? null : mo(aWord);
        } else if (aType == null && aWord.matches("-?\\d+")) {
            return Integer.valueOf(aWord);
        } else if (aType == null && (aWord.equals("true") || aWord.equals("false"))) {
            return Boolean.valueOf(aWord);
        }
        return aWord;
    }

    /** A value as text: arrays and structs member by member, MOs by name. */
    private static String format(Object aValue) {
        if (aValue != null && aValue.getClass().isArray()) {
            List theItems = new ArrayList();
            for (int i = 0; i < Array.getLength(aValue); i++) {
                theItems.add(format(Array.get(aValue, i)));
            }
            return theItems.toString();
        } else if (aValue instanceof Struct) {
            Struct theStruct = (Struct) aValue;
            StringBuilder theText = new StringBuilder("{");
            String[] theNames = theStruct.getNames();
            for (int i = 0; i < theNames.length; i++) {
                theText.append(i > 0 ? ", " : "").append(theNames[i]).append('=')
                        .append(format(theStruct.getValue(theNames[i])));
            }
            return theText.append('}').toString();
        } else if (aValue instanceof ManagedObject) {
            return ((ManagedObject) aValue).getLocalDistinguishedName();
        }
        return String.valueOf(aValue);
    }
}
