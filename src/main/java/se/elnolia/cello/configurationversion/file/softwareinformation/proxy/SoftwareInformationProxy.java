/*
 * Wraps the root SoftwareInformationElement and converts between it and plain data containers. One
 * constructor parses softwareinformation.xml from a directory. The other builds a root from a
 * version value, so that createSoftwareInformation can fill it from allocation and slot
 * containers. The getters go the other way: each takes a Slots element from one section and passes
 * it to createSlotDataContainers. That method turns each slot into a SlotDataContainer and can
 * leave out slots whose containsTrustedPIU() is false. print and validate delegate to the root,
 * and print validates first.
 */
package se.elnolia.cello.configurationversion.file.softwareinformation.proxy;

import java.io.PrintStream;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import se.elnolia.cello.configurationversion.file.parser.XML_ParserFactory;
import se.elnolia.cello.configurationversion.file.softwareinformation.parser.Repertoire;
import se.elnolia.cello.configurationversion.file.softwareinformation.parser.Slot;
import se.elnolia.cello.configurationversion.file.softwareinformation.parser.Slots;
import se.elnolia.cello.configurationversion.file.softwareinformation.parser.SoftwareInformationElement;
import se.elnolia.cello.configurationversion.file.softwareinformation.parser.SwAllocation;
import se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException;
import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreDataHandler;
import se.elnolia.cello.su.xmlparser.base.DomProxy;
import se.elnolia.cello.su.xmlparser.base.ValidateException;
import se.elnolia.cello.su.xmlparser.base.XML_RootElement;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.datacontainer.SlotDataContainer;
import se.elnolia.cello.upgradepackage.util.datacontainer.SwAllocationDataContainer;

/**
 *
 * A proxy class that represents an instance of the software information DOM.
 *
 */
public class SoftwareInformationProxy extends DomProxy {
    public static final String APPLICATION_SLOT = "APPLICATION_SLOT";
    /**
     * Both constructors set this root, and nothing replaces it afterwards. Every other method
     * dereferences it.
     */
    private SoftwareInformationElement mySoftwareInformationElement = null;

    /**
     * Creates a new instance of SoftwareInformationProxy from a file.
     *
     */
    public SoftwareInformationProxy(String aFilePathToSoftwareInformationDir) throws ConfigurationVersionException {

        if (Trace.valid(getClass(), 20)) {

            Trace.debug(getClass(), 20,
                    "SoftwareInformationProxy(String aFilePathToSoftwareInformationDir)",
                    "aFilePathToSoftwareInformationDir: " + aFilePathToSoftwareInformationDir);
        }

        // The file name is fixed and only the directory varies, e.g. a directory of "data" gives
        // "data/softwareinformation.xml".
        String theSoftwareInformationFileName = aFilePathToSoftwareInformationDir + "/"
                + "softwareinformation.xml";

        // The bare file name is stored in the shared handler before parsing. Element classes such
        // as WebServerInformation read it from there when they report unknown attributes, unknown
        // or extra elements and validation problems.
        BackupRestoreDataHandler
                .instance()
                .setCurrentFileName("softwareinformation.xml");

        try {

            XML_RootElement aRootElement = XML_ParserFactory.instance().parseFile(
                    theSoftwareInformationFileName, true);

            // instanceof is also false for a null result, which is then reported with "undefined"
            // as the root type.
            if (aRootElement instanceof SoftwareInformationElement) {

                mySoftwareInformationElement = (SoftwareInformationElement) aRootElement;

            } else {

                String theClassName = "undefined";

                if (aRootElement != null) {

                    theClassName = aRootElement.getClass().getName();
                }

                throw new ConfigurationVersionException(
                        "Illegal type of XML file given as input parameter,"
                                + "\n\tSoftwareInformationProxy(String aFilePathToSoftwareInformationDir)"
                                + "\n\tGiven XML file: " + theSoftwareInformationFileName
                                + "\n\tRoot element type in this file: " + theClassName);
            }

        } catch (ConfigurationVersionException anException) {

            // Rethrown unchanged, so that the wrong-root-type exception above is not wrapped again
            // by the generic handler below.
            throw anException;

        } catch (Throwable aThrowable) {

            // Any other failure, including runtime errors from parsing, is logged with the
            // throwable. It is then turned into a ConfigurationVersionException that carries only
            // the throwable's toString text.
            Trace
                    .error(
                            getClass(),
                            "SoftwareInformationProxy(String aFilePathToSoftwareInformationDir)",
                            "Throwable caught."
                                    + "\n\taFilePathToSoftwareInformationDir: "
                                    + aFilePathToSoftwareInformationDir,
                            aThrowable);

            throw new ConfigurationVersionException("Class name: " + getClass().getName()
                    + "\n\tSoftwareInformationProxy(String aFilePathToSoftwareInformationDir)"
                    + "\n\tThrowable caught." + "\n\taFilePathToSoftwareInformationDir: "
                    + aFilePathToSoftwareInformationDir + "\n\tThrowable data: "
                    + aThrowable.toString());
        }
    }

    /**
     * Creates a new instance of SoftwareInformationProxy from primitive data.
     */
    public SoftwareInformationProxy(Integer aVersionValue) {

        if (Trace.valid(getClass(), 20)) {

            Trace.debug(getClass(), 20,
                    "SwAllocationInformationProxy(Integer aVersionValue)", "aVersionValue: "
                            + aVersionValue);
        }

        // A null aVersionValue throws NullPointerException here. Otherwise its decimal text, e.g.
        // 3 becomes "3", is what the root is given.
        mySoftwareInformationElement = new SoftwareInformationElement(aVersionValue.toString());
    }

    /**
     * Creates the software information children from DataContainers.
     */
    public void createSoftwareInformation(Collection aSwAllocationInformationDataContainers,
            Collection aJvmSlotDataContainers, Collection aWebServerSlotDataContainers,
            Collection anActiveOtherLMsSlotDataContainers) {

        if (Trace.valid(getClass(), 20)) {

            Trace.debug(getClass(), 20,
                    "createSoftwareInformation(Collection aSwAllocationInformationDataContainers, Collection aJvmSlotDataContainers, Collection aWebServerSlotDataContainers, Collection anActiveOtherLMsSlotDataContainers)",
                    "aSwAllocationInformationDataContainers: "
                            + aSwAllocationInformationDataContainers
                            + "\n\taJvmSlotDataContainers: " + aJvmSlotDataContainers
                            + "\n\taWebServerSlotDataContainers: " + aWebServerSlotDataContainers
                            + "\n\tanActiveOtherLMsSlotDataContainers: "
                            + anActiveOtherLMsSlotDataContainers);
        }

        // All four collections go to the root in one call. The proxy itself keeps no reference to
        // them.
        mySoftwareInformationElement.createChildren(aSwAllocationInformationDataContainers,
                aJvmSlotDataContainers, aWebServerSlotDataContainers,
                anActiveOtherLMsSlotDataContainers);
    }

    /**
     * Produces one SwAllocationDataContainer per SwAllocation, in iteration order, and passes
     * anIgnoreSlotsNotTrusted down to each allocation's slot conversion. If there are no
     * allocations, an empty Vector is returned.
     */
    public Collection getSwAllocationDataContainers(boolean anIgnoreSlotsNotTrusted) {

        if (Trace.valid(getClass(), 20)) {

            Trace.debug(getClass(), 20,
                    "getSwAllocationDataContainers(boolean anIgnoreSlotsNotTrusted)",
                    "anIgnoreSlotsNotTrusted: " + anIgnoreSlotsNotTrusted);
        }

        Collection theSwAllocationDataContainers = new Vector();

        Iterator anIterator = mySoftwareInformationElement.getSwAllocationsElement()
                .getSwAllocations().iterator();

        SwAllocation aSwAllocationElement = null;

        while (anIterator.hasNext()) {

            aSwAllocationElement = (SwAllocation) anIterator.next();

            theSwAllocationDataContainers.add(createSwAllocationDataContainer(
                    aSwAllocationElement, anIgnoreSlotsNotTrusted));
        }

        if (Trace.valid(getClass(), 20)) {

            Trace.debug(getClass(), 20,
                    "getSwAllocationDataContainers(boolean anIgnoreSlotsNotTrusted)",
                    "Returning - theSwAllocationDataContainers: "
                            + theSwAllocationDataContainers);
        }

        return theSwAllocationDataContainers;
    }

    /**
     * Converts the slots of the JVM section. The flag has the same meaning as in
     * getSwAllocationDataContainers.
     */
    public Collection getJvmSlotDataContainers(boolean anIgnoreSlotsNotTrusted) {

        if (Trace.valid(getClass(), 20)) {

            Trace.debug(getClass(), 20,
                    "getJvmSlotDataContainers(boolean anIgnoreSlotsNotTrusted)"
                            + "anIgnoreSlotsNotTrusted: " + anIgnoreSlotsNotTrusted);
        }

        Collection theJvmSlotDataContainers = createSlotDataContainers(mySoftwareInformationElement
                .getJvmInformationElement().getSlotsElement(), anIgnoreSlotsNotTrusted);

        if (Trace.valid(getClass(), 21)) {

            Trace.debug(getClass(), 21,
                    "getJvmSlotDataContainers(boolean anIgnoreSlotsNotTrusted)",
                    "Returning - theJvmSlotDataContainers: " + theJvmSlotDataContainers);
        }

        return theJvmSlotDataContainers;
    }

    /**
     * Converts the slots held by the WebServerInformation section, using the same filter flag.
     */
    public Collection getWebServerSlotDataContainers(boolean anIgnoreSlotsNotTrusted) {

        if (Trace.valid(getClass(), 20)) {

            Trace.debug(getClass(), 20,
                    "getWebServerSlotDataContainers(boolean anIgnoreSlotsNotTrusted)"
                            + "anIgnoreSlotsNotTrusted: " + anIgnoreSlotsNotTrusted);
        }

        Collection theWebServerSlotDataContainers = createSlotDataContainers(
                mySoftwareInformationElement.getWebServerInformationElement().getSlotsElement(),
                anIgnoreSlotsNotTrusted);

        if (Trace.valid(getClass(), 21)) {

            Trace.debug(getClass(), 21,
                    "getWebServerSlotDataContainers(boolean anIgnoreSlotsNotTrusted)",
                    "Returning - theWebServerSlotDataContainers: "
                            + theWebServerSlotDataContainers);
        }

        return theWebServerSlotDataContainers;
    }

    /**
     * Converts the slots of the ActiveOtherLMs section, using the same filter flag.
     */
    public Collection getActiveOtherLMsSlotDataContainers(boolean anIgnoreSlotsNotTrusted) {

        if (Trace.valid(getClass(), 20)) {

            Trace.debug(getClass(), 20,
                    "getActiveOtherLMsSlotDataContainers(boolean anIgnoreSlotsNotTrusted)"
                            + "anIgnoreSlotsNotTrusted: " + anIgnoreSlotsNotTrusted);
        }

        Collection theActiveOtherLMsSlotDataContainers = createSlotDataContainers(
                mySoftwareInformationElement.getActiveOtherLMsInformationElement()
                        .getSlotsElement(), anIgnoreSlotsNotTrusted);

        if (Trace.valid(getClass(), 21)) {

            Trace.debug(getClass(), 21,
                    "getActiveOtherLMsSlotDataContainers(boolean anIgnoreSlotsNotTrusted)",
                    "Returning - theActiveOtherLMsSlotDataContainers: "
                            + theActiveOtherLMsSlotDataContainers);
        }

        return theActiveOtherLMsSlotDataContainers;
    }

    /**
     * Combines the allocation's LDN, its repertoire names and its filtered slots into one
     * container. The flag filters only the slots; repertoire names are always copied.
     */
    private SwAllocationDataContainer createSwAllocationDataContainer(
            SwAllocation aSwAllocationElement, boolean anIgnoreSlotsNotTrusted) {

        if (Trace.valid(getClass(), 20)) {

            Trace.debug(getClass(), 20,
                    "createSwAllocationDataContainer(SwAllocation aSwAllocationElement, boolean anIgnoreSlotsNotTrusted)",
                    "aSwAllocationElement: " + aSwAllocationElement
                            + "\n\tanIgnoreSlotsNotTrusted: " + anIgnoreSlotsNotTrusted);
        }

        SwAllocationDataContainer theSwAllocationDataContainer = new SwAllocationDataContainer(
                aSwAllocationElement.getLdn());

        theSwAllocationDataContainer.setRepertoireNames(getRepertoireNames(aSwAllocationElement));

        theSwAllocationDataContainer.setSlotDataContainers(createSlotDataContainers(
                aSwAllocationElement.getSlotsElement(), anIgnoreSlotsNotTrusted));

        return theSwAllocationDataContainer;
    }

    /**
     * Collects the name of each Repertoire in iteration order. Duplicate names stay, since a
     * Vector is used.
     */
    private Collection getRepertoireNames(SwAllocation aSwAllocationElement) {

        if (Trace.valid(getClass(), 20)) {

            Trace.debug(getClass(), 20,
                    "getRepertoireNames(SwAllocation aSwAllocationElement)",
                    "aSwAllocationElement: " + aSwAllocationElement);
        }

        Collection aRepertoireNames = new Vector();

        Repertoire aRepertoireElement = null;

        Iterator anIterator = aSwAllocationElement.getRepertoiresElement().getRepertoireElements()
                .iterator();

        while (anIterator.hasNext()) {

            aRepertoireElement = (Repertoire) anIterator.next();

            aRepertoireNames.add(aRepertoireElement.getName());
        }

        return aRepertoireNames;
    }

    /**
     * anOnlyContainsTrustedPIU receives the callers' anIgnoreSlotsNotTrusted value. When true,
     * slots whose containsTrustedPIU() is false are left out; when false, every slot is converted.
     * A Slots element with no slots gives an empty Vector.
     */
    private Collection createSlotDataContainers(Slots aSlotsElement,
            boolean anOnlyContainsTrustedPIU) {

        if (Trace.valid(getClass(), 20)) {

            Trace.debug(getClass(), 20,
                    "createSlotDataContainers( Slots aSlotsElement, boolean anOnlyContainsTrustedPIU )",
                    "aSlotsElement: " + aSlotsElement + "\n\tanOnlyContainsTrustedPIU: "
                            + anOnlyContainsTrustedPIU);
        }

        Collection theSlotDataContainers = new Vector();

        Slot aSlotElement = null;

        Iterator anIterator = aSlotsElement.getSlots().iterator();

        while (anIterator.hasNext()) {

            aSlotElement = (Slot) anIterator.next();

            boolean anAddedFlag = true;

            // Example: with the flag true, a slot returning false from containsTrustedPIU() is
            // skipped. With the flag false, the same slot is added, and its false value is
            // recorded in its container.
            if (anOnlyContainsTrustedPIU && !aSlotElement.containsTrustedPIU()) {

                anAddedFlag = false;
            }

            if (anAddedFlag) {

                // Smn and apn may be absent. A null value stays null in the container instead of
                // being passed to new Integer.
                Integer anSmn = null;

                if (aSlotElement.getSmn() != null) {

                    anSmn = new Integer(aSlotElement.getSmn());
                }

                Integer anApn = null;

                if (aSlotElement.getApn() != null) {

                    anApn = new Integer(aSlotElement.getApn());
                }

                // The container also receives the slot's containsTrustedPIU() value, so callers
                // that passed false can still tell the slots apart.
                theSlotDataContainers
                        .add(new SlotDataContainer(aSlotElement.getType(), aSlotElement.getLdn(),
                                anSmn, anApn, aSlotElement.getOperationalProductData(),
                                aSlotElement.getPiuType(), aSlotElement.containsTrustedPIU()));
            }
        }

        if (Trace.valid(getClass(), 21)) {

            Trace.debug(getClass(), 21,
                    "createSlotDataContainers( Slots aSlotsElement )",
                    "Returning - theSlotDataContainers: " + theSlotDataContainers);
        }

        return theSlotDataContainers;
    }

    /**
     * Prints the contents of the proxy to a PrintStream.
     */
    public void print(PrintStream aPrintStream) throws ValidateException {

        if (Trace.valid(getClass(), 20)) {

            Trace.debug(getClass(), 20, "print(PrintStream aPrintStream)",
                    "aPrintStream: " + aPrintStream);
        }

        mySoftwareInformationElement.validate();

        mySoftwareInformationElement.print(aPrintStream);
    }

    /**
     * Validates the contents of this proxy
     */
    public void validate() throws ValidateException {

        if (Trace.valid(getClass(), 20)) {

            Trace.debug(getClass(), 20, "validate()");
        }

        mySoftwareInformationElement.validate();
    }
    
    /**
     * Shows only the root element, on a new tab-indented line, in the same layout as
     * WebServerInformation.toString.
     */
    public String toString(){
    	StringBuffer toString = new StringBuffer( );
    	toString.append( "\n\tmySoftwareInformationElement: " ).append( mySoftwareInformationElement );
    	
    	return toString.toString();
    }
}
