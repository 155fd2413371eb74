package se.elnolia.cello.su.util.javaheap;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import se.elnolia.cello.su.uci.verify.VerificationResult;
import se.elnolia.cello.sudom.proxy.repertoire.PiuTypeRefInformationInterface;
import se.elnolia.cello.upgradepackage.main.util.ActionResultData;
import se.elnolia.cello.upgradepackage.main.util.ActionResultInformationEnum;

/**
 * The JavaHeapSizeConsistencyInformations is a class which stores information
 * and checks the inconsistency of information regarding the java heap size
 * specification.
 *
 */
public class JavaHeapSizeConsistencyInformations {

    /**
     * The myJavaHeapSizeConsistencyInformationsWithinOneRepertoire variable
     * stores the java heap size consistency information within one repertoire.
     * The key is the name of the repertoire and the value is a HashMap which
     * stores the information about java heap size for PiuTypeRef elements with
     * same product number and revision within the repertoire. Key for this
     * HashMap is constructed of the PiuTypeRef product number and revision.
     */
    private HashMap myJavaHeapSizeConsistencyInformationsWithinOneRepertoire = new HashMap();

    /**
     * The myJavaHeapSizeConsistencyInformationsBetweenRepertoires variable
     * stores the java heap size consistency information between repertoires.
     * The key is constructed of the PiuTypeRef product number and revision and
     * the value is a JavaHeapSizeConsistencyInformation object which stores
     * information about java heap size for PiuTypeRef elements with the same
     * product number and revision, regardless in which repertoire in the UCF
     * they are specified in.
     */
    private HashMap myJavaHeapSizeConsistencyInformationsBetweenRepertoires = new HashMap();

    /**
     * The JAVA_HEAP_INCONSISTENT constant holds the message text for java heap
     * size being defined in an inconsistent manner in the repertoires in the
     * UCF.
     */
    private static final String JAVA_HEAP_INCONSISTENT = "Attribute javaHeapSize specified in repertoires are"
            + " specified in an inconsistent manner in the UCF. ";

    /**
     * The JAVA_HEAP_SAME_VALUE constant is used for building the content of the
     * ActionResultData when the verification of the UCF is not successful and
     * distinct java heap size is defined for a single PIU type reference
     * occurrence in a single repertoire(different values for more instances of
     * a single PIU type reference in a repertoire).
     */
    private static final String JAVA_HEAP_SAME_VALUE = "A java heap size defined for a specific PiuTypeRef must have"
            + " the same value for all occurences of same PiuTyperef within the repertoire"
            + " that are connected to the JVM PIU.\n";

    /**
     * The myRepertoires variable stores the collection of the repertoires that
     * are connected to the JVM PIUs.
     */
    private Collection myRepertoires = null;

    /**
     * Constructor for the JavaHeapSizeConsistencyInformations class.
     * 
     * @param aRepertoires
     *            Collection of the repertoires that are connected to the JVM
     *            PIUs
     */
    public JavaHeapSizeConsistencyInformations(final Collection aRepertoires) {
        myRepertoires = aRepertoires;
    }

    /**
     * Stores the consistency information about the java heap size for all of the
     * PiuTypeRefs specified in a repertoire.
     * 
     * @param aPiuTypeRefs
     *            a Collection of PiuTypeRefs for which the consistency
     *            information have to be stored
     * @param aRepertoireReference
     *            repertoire reference
     */
    public void addPiuTypeRefs(final Collection aPiuTypeRefs, final String aRepertoireReference) {
        JavaHeapSizeConsistencyInformation myJavaHeapSizeConsistencyInformation = null;
        HashMap myPiuTypeRefJavaHeapSizeInformations = null;
        JavaHeapSizeConsistencyInformation myJavaHeapSizeConsistencyInformationBetweenRepertoires = null;
        String myJavaHeapSizeConsistencyInformationKey = null;
        String myRepertoireReference = null;

        // Each PiuTypeRef is recorded twice: once under its repertoire, to find conflicts within
        // that repertoire, and once in a map shared by all repertoires, to find conflicts across
        // them. Calling this again with the same repertoire reference adds to the entries already
        // stored for it.
        for (final Iterator i = aPiuTypeRefs.iterator(); i.hasNext();) {
            final PiuTypeRefInformationInterface myPiuTypeRef = (PiuTypeRefInformationInterface) i.next();
            // Construct the key in order to manage the
            // myJavaHeapSizeConsistencyInformationsWithinOneRepertoire
            // HashMap properly
            myRepertoireReference = aRepertoireReference;

            // The key joins product number and revision with "__". For example, product "A1"
            // revision "R2" gives "A1__R2". Refs with equal product number and revision share one
            // entry, whatever their heap size.
            myJavaHeapSizeConsistencyInformationKey = new StringBuffer().append(myPiuTypeRef.getProductNumber())
                    .append("__").append(myPiuTypeRef.getRevision()).toString();

            // Search for the information about java heap size for this product
            // within the same repertoire
            myPiuTypeRefJavaHeapSizeInformations = (HashMap) myJavaHeapSizeConsistencyInformationsWithinOneRepertoire
                    .get(myRepertoireReference);

            if (myPiuTypeRefJavaHeapSizeInformations == null) { // the first
                // java heap
                // size
                // consistency information
                // for the repertoire
                myPiuTypeRefJavaHeapSizeInformations = new HashMap();
                // The first ref seen for a key fixes the repertoire name the entry reports. Later
                // refs with the same key only add their heap size to it.
                myJavaHeapSizeConsistencyInformation = new JavaHeapSizeConsistencyInformation(myPiuTypeRef
                        .getProductNumber(), myPiuTypeRef.getRevision(), myPiuTypeRef.getJavaHeapSize(), aRepertoireReference);

                myPiuTypeRefJavaHeapSizeInformations.put(myJavaHeapSizeConsistencyInformationKey,
                        myJavaHeapSizeConsistencyInformation);
                myJavaHeapSizeConsistencyInformationsWithinOneRepertoire.put(myRepertoireReference,
                        myPiuTypeRefJavaHeapSizeInformations);
            } else { // java heap size consistency informations for the
                // repertoire are already stored in the
                // myPiuTypeRefJavaHeapSizeInformations HashMap
                myJavaHeapSizeConsistencyInformation = (JavaHeapSizeConsistencyInformation) myPiuTypeRefJavaHeapSizeInformations
                        .get(myJavaHeapSizeConsistencyInformationKey);

                if (myJavaHeapSizeConsistencyInformation == null) { // for this
                    // specific PiuTypeRef product number and revision within
                    // the same repertoire we don't have java heap size
                    // consistency information, put it into the HashMap
                    myJavaHeapSizeConsistencyInformation = new JavaHeapSizeConsistencyInformation(myPiuTypeRef
                            .getProductNumber(), myPiuTypeRef.getRevision(), myPiuTypeRef.getJavaHeapSize(),
                            aRepertoireReference);
                    myPiuTypeRefJavaHeapSizeInformations.put(myJavaHeapSizeConsistencyInformationKey,
                            myJavaHeapSizeConsistencyInformation);
                } else {
                    // Accumulate the java heap size information, set it inside
                    // the myJavaHeapSizeConsistencyInformation
                    myJavaHeapSizeConsistencyInformation.setSpecifiedJavaHeapSize(myPiuTypeRef.getJavaHeapSize());
                }
            }
            // Search for the information about java heap size for this product
            // between different repertoires
            myJavaHeapSizeConsistencyInformationKey = new StringBuffer().append(myPiuTypeRef.getProductNumber())
                    .append("__").append(myPiuTypeRef.getRevision()).toString();

            myJavaHeapSizeConsistencyInformationBetweenRepertoires = (JavaHeapSizeConsistencyInformation) myJavaHeapSizeConsistencyInformationsBetweenRepertoires
                    .get(myJavaHeapSizeConsistencyInformationKey);

            if (myJavaHeapSizeConsistencyInformationBetweenRepertoires == null) { // since
                // we
                // don't have java heap size information for this product
                // (product number and revision)
                myJavaHeapSizeConsistencyInformationsBetweenRepertoires.put(myJavaHeapSizeConsistencyInformationKey,
                        new JavaHeapSizeConsistencyInformation(myPiuTypeRef.getProductNumber(), myPiuTypeRef
                                .getRevision(), myPiuTypeRef.getJavaHeapSize(), false));
            } else {// Since we already have java heap size consitency
                // information for this product (product number and
                // revision), need to accumulate the information for the new
                // occurrence
                myJavaHeapSizeConsistencyInformationBetweenRepertoires.setSpecifiedJavaHeapSize(myPiuTypeRef
                        .getJavaHeapSize());
            }
        }
    }

    /**
     * Method for obtaining the ActionResultData object which is used for
     * constructing the VerificationResult which will be the output of the
     * verification of the UCF. The ActionResultData is different regarding the
     * content of the inconsistency informations(was the inconsistency within
     * one repertoire or between repertoires).
     * 
     * @return VerificationResult object which contains ActionResultData which
     *         indicates what type of error is occurred during the verification
     *         of the UCF.
     */
    public VerificationResult getInconsistencyInformations() {
        JavaHeapSizeConsistencyInformation myJavaHeapSizeConsistencyInformation = null;
        Iterator myJavaHeapSizeConsistencyInformationBetweenRepertoiresIterator = null;
        // Two checks run over the within-repertoire map: repeated refs with differing sizes, and a
        // repertoire where some refs give a heap size and others do not. The cross-repertoire map
        // is checked after that.
        final Iterator myJavaHeapSizeConsistencyInformationsWithinOneRepertoireIterator = myJavaHeapSizeConsistencyInformationsWithinOneRepertoire
                .values().iterator();
        HashMap myJavaHeapSizeConsistencyInformationsIterator = null;
        String myErrorTextInfo = "";
        final HashSet myNotProperlyDefinedProducts = new HashSet();
        // Holds whether the first entry visited in the current repertoire has a selected heap
        // size. Every later entry in that repertoire is compared against it.
        boolean myJavaHeapSpecifiedInAllRepertoired = false;
        // Counts entries within the current repertoire only. Zero marks the entry that sets the
        // reference value above.
        int myCurrentPiuTypeRefIndexInAllRepertoires = 0;

        /*
         * Iterate over java heap size consistency informations within one
         * repertoire, for all the repertoires
         */
        while (myJavaHeapSizeConsistencyInformationsWithinOneRepertoireIterator.hasNext()) {
            myJavaHeapSizeConsistencyInformationsIterator = (HashMap) myJavaHeapSizeConsistencyInformationsWithinOneRepertoireIterator
                    .next();

            /*
             * Iterate over the java heap size consistency information objects
             * for one repertoire
             */
            for (final Iterator i = myJavaHeapSizeConsistencyInformationsIterator.values().iterator(); i.hasNext();) {
                myJavaHeapSizeConsistencyInformation = (JavaHeapSizeConsistencyInformation) i.next();

                // The entry reads its min and max sizes with intValue(), so this relies on both
                // sizes being present whenever the entry reports an inconsistency.
                if (myJavaHeapSizeConsistencyInformation.isJavaHeapSizeSpecificationInconsistent()) {
                    myErrorTextInfo = new StringBuffer().append(myErrorTextInfo).append(JAVA_HEAP_SAME_VALUE)
                            .append("PiuTypeRef product number: ").append(
                                    myJavaHeapSizeConsistencyInformation.getPiuTypeProductNumber())
                            .append(", PiuTypeRef revision: ").append(
                                    myJavaHeapSizeConsistencyInformation.getPiuTypeRevision()).append(
                                    ", Min specified Java heap size: ").append(
                                    myJavaHeapSizeConsistencyInformation.getSelectedJavaHeapSize().intValue()).append(
                                    ", Max specified Java heap size: ").append(
                                    myJavaHeapSizeConsistencyInformation.getMaxSpecifiedJavaHeapSize().intValue())
                            .append(", Are PiuTypeRef(s) always specified with java heap size: ").append(
                                    myJavaHeapSizeConsistencyInformation.isJavaHeapSizeAlwaysSpecified()).append(
                                    ", Repertoires connected to the JVM PIUs are: ").append(myRepertoires).append(
                                    ", Repertoire with inconsistency: ").append(
                                    myJavaHeapSizeConsistencyInformation.getRepertoireName()).append("\n").toString();

                    // Records product number plus revision, joined without a separator. The
                    // cross-repertoire pass checks this set so that the same product is not
                    // reported a second time.
                    myNotProperlyDefinedProducts.add(new StringBuffer().append(
                            myJavaHeapSizeConsistencyInformation.getPiuTypeProductNumber()).append(
                            myJavaHeapSizeConsistencyInformation.getPiuTypeRevision()).toString());
                }

                // Which entry comes first depends on HashMap iteration order, so the reference
                // value comes from an arbitrary ref. A mixed repertoire is still detected
                // whichever entry comes first, because some later entry will differ from it.
                if (myCurrentPiuTypeRefIndexInAllRepertoires == 0) {
                    myJavaHeapSpecifiedInAllRepertoired = myJavaHeapSizeConsistencyInformation
                            .getSelectedJavaHeapSize() != null;
                } else {

                    if (((myJavaHeapSpecifiedInAllRepertoired) && (myJavaHeapSizeConsistencyInformation
                            .getSelectedJavaHeapSize() == null))
                            || ((!myJavaHeapSpecifiedInAllRepertoired) && (myJavaHeapSizeConsistencyInformation
                                    .getSelectedJavaHeapSize() != null))) {

                        final String myIsGTinconsistentTypeRef = new StringBuffer()
                                .append(
                                        "When javaHeapSize is specified in a repertoire all PiuTypeRef elements for"
                                                + " that repertoire must have it specified too, Repertoire with inconsistency: ")
                                .append(myJavaHeapSizeConsistencyInformation.getRepertoireName()).toString();

                        // The same set is reused to hold this message, keyed by repertoire name. A
                        // repertoire with several mismatching refs is therefore reported only
                        // once.
                        if (!myNotProperlyDefinedProducts.contains(myIsGTinconsistentTypeRef)) {
                            myErrorTextInfo = new StringBuffer().append(myErrorTextInfo).append(
                                    myIsGTinconsistentTypeRef).append(", Repertoires connected to the JVM PIUs are: ")
                                    .append(myRepertoires).append("\n").toString();
                            myNotProperlyDefinedProducts.add(myIsGTinconsistentTypeRef);
                        }
                    }
                }

                myCurrentPiuTypeRefIndexInAllRepertoires++;
            }

            // The index is reset so the next repertoire takes its own first entry as the reference
            // value, and a repertoire is never compared against another one.
            myCurrentPiuTypeRefIndexInAllRepertoires = 0; // reset it for every
            // repertoire
        }

        myJavaHeapSizeConsistencyInformationsIterator = null;
        myJavaHeapSizeConsistencyInformation = null;

        /*
         * Iterate over the java heap size consistency informations between
         * repertoires
         */
        myJavaHeapSizeConsistencyInformationBetweenRepertoiresIterator = myJavaHeapSizeConsistencyInformationsBetweenRepertoires
                .values().iterator();

        while (myJavaHeapSizeConsistencyInformationBetweenRepertoiresIterator.hasNext()) {
            myJavaHeapSizeConsistencyInformation = (JavaHeapSizeConsistencyInformation) myJavaHeapSizeConsistencyInformationBetweenRepertoiresIterator
                    .next();

            if (myJavaHeapSizeConsistencyInformation.isJavaHeapSizeSpecificationInconsistent()) {
                // A product already reported for a repeat within one repertoire is skipped here.
                // An inconsistency that appears only across repertoires is still reported.
                if (!myNotProperlyDefinedProducts.contains(new StringBuffer().append(
                        myJavaHeapSizeConsistencyInformation.getPiuTypeProductNumber()).append(
                        myJavaHeapSizeConsistencyInformation.getPiuTypeRevision()).toString())) {
                    myErrorTextInfo = new StringBuffer().append(myErrorTextInfo).append(JAVA_HEAP_SAME_VALUE).append(
                            "PiuTypeRef product number: ").append(
                            myJavaHeapSizeConsistencyInformation.getPiuTypeProductNumber()).append(
                            ", PiuTypeRef revision: ").append(
                            myJavaHeapSizeConsistencyInformation.getPiuTypeRevision()).append(
                            ", Min specified Java heap size: ").append(
                            myJavaHeapSizeConsistencyInformation.getSelectedJavaHeapSize().intValue()).append(
                            ", Max specified Java heap size: ").append(
                            myJavaHeapSizeConsistencyInformation.getMaxSpecifiedJavaHeapSize().intValue()).append(
                            ", Repertoires connected to the JVM PIUs are: ").append(myRepertoires).append("\n")
                            .toString();
                }
            }
        }

        // An empty error text means neither pass found anything, and the verification succeeds
        // with no ActionResultData.
        if (myErrorTextInfo.equals("")) {
            return new VerificationResult(true);
        }

        final ActionResultData actionResultData = new ActionResultData(
                ActionResultInformationEnum.JAVA_HEAP_SIZE_INCONSISTENCY, new StringBuffer().append(
                        "Attribute javaHeapSize specified in repertoire(s) are specified in an inconsistent manner in the UCF. ")
                        .append(myErrorTextInfo).toString());

        // If any inconsistency was found, the result carries the ActionResultData with the whole
        // error text gathered from both passes.
        return new VerificationResult(true, false, actionResultData);
    }

    /**
     * Returns the string representtaion of the JavaHeapSizeConsistencyInformations
     * object.
     * 
     * @return String representation of the JavaHeapSizeConsistencyInformations
     *         object
     */
    public String toString() {
        return new StringBuffer().append("\n\tmyJavaHeapSizeConsistencyInformationsWithinOneRepertoire: ").append(
                myJavaHeapSizeConsistencyInformationsWithinOneRepertoire).append(
                "\n\n\tmyJavaHeapSizeConsistencyInformationsBetweenRepertoires: ").append(
                myJavaHeapSizeConsistencyInformationsBetweenRepertoires).toString();
    }
}
