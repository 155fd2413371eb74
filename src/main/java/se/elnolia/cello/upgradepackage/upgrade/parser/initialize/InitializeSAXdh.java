package se.elnolia.cello.upgradepackage.upgrade.parser.initialize;

import java.util.Vector;

import org.xml.sax.AttributeList;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributeListImpl;

import se.elnolia.cello.su.extsuif.upgradepackage.util.helpers.StringHandler;
import se.elnolia.cello.sudom.parser.dom.UpgradePackageAttributeName;
import se.elnolia.cello.sudom.parser.dom.UpgradePackageAttributeValue;
import se.elnolia.cello.sudom.parser.dom.upcompatibilityindex.UP_CompatibilityIndexAttributeName;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.upgrade.parser.UpgradePackageSAXdh;
import se.elnolia.cello.upgradepackage.util.datacontainer.UpgradeVerifyData;

/**   
 * The SAX-handler used for parsing an UPcontrol.xml file.
 *
 * This SAXdh collects the UpgradeWindow and UpgradeSequence information
 * and reports it to a VerifyParserListenerInterface.
 */
public class InitializeSAXdh extends UpgradePackageSAXdh {

    /**
     * Placeholder source path used only to resolve the InstallUP paths against ProductData; the
     * resolved paths are never reported to the listener.
     */
    private final static String FAKE_LEGAL_UP_SRC_PATH = "/home/user/sax/upCtrl.xml";


    /**
     * Parallel to softReboot: index i in both lists describes the same UpgradeCase, so they must
     * always be appended together.
     */
    private Vector caseList = new Vector(2);// Case labels of the matching old upgrade package
    private Vector seqCaseList = new Vector(2);// Case list of the current upgrade sequence
    /**
     * One entry per stored sequence, kept in the same order as seqLabelList so doBeforeExit can
     * index both with the same i.
     */
    private Vector allSeqCases = new Vector(1);  // List of the case label lists of all sequences
    private Vector softReboot = new Vector(2);// Contains the value soft or rebootNode
    /**
     * One entry per stored sequence; an empty string means not soft, which doBeforeExit maps to
     * isSoftSequence false.
     */
    private Vector softHard = new Vector(4);  // soft / hard   (reboot) upgrade sequences
    private String seqLabel;
    private String seqInfo;
    private String confDline;
    private String errorEsc;
    /**
     * seqLabelList, confirmTimer, seqInfoList and instantRollbackErrorEsc grow together, one
     * element per selected sequence, and must stay equal in size.
     */
    private Vector seqLabelList = new Vector(4);
    private Vector confirmTimer = new Vector(4);
    private Vector seqInfoList = new Vector(4);
    private Vector instantRollbackErrorEsc = new Vector(4);
    private String currentUpProdNo;
    private String currentUpProdRev;
    private String oldUpProdNo;
    private String oldUpProdRev;
    private String currentUpCompatibilityIndex;
    private String oldUpCompatibilityIndex;
    private boolean finishMarkerFound = false;
    /**
     * Reset at each UpgradeSequence start so that only the first matching UpgradeCaseRef selects
     * the sequence.
     */
    private boolean seqStored = false; // indicate if a matching case has been found when looking inside an UpgradeWindow for matching case label
    private UpgradePackageAttributeValue myUP_Type = null;
    private VerifyParserListenerInterface myVerifyParserListenerInterface;

    private AttributeListImpl prodDataUp = new AttributeListImpl();
    private AttributeListImpl installUp = new AttributeListImpl();


    /**
     * Construct new handler for the SAX parser. 
     * PreConditions:
     * currentUpProdNo and currentUpProdRev == to update Product data product
     * currentUpCompatibilityIndex == to update Compatibility index product
     * 
     * @param aCurrentUpProdNo Current UP product number.
     * @param aCurrentUpProdRev Current UP product revision.
     * @param aVerifyParserListenerInterface The listener for call back.
     */
    public InitializeSAXdh( String aCurrentUpProdNo,
                            String aCurrentUpProdRev,
                            VerifyParserListenerInterface aVerifyParserListenerInterface )
    {
        super();
    	if( Trace.valid(this.getClass(), 20) ) {
            Trace.debug( this.getClass(), 20,
                         "InitializeSAXdh( String aCurrentUpProdNo, String aCurrentUpProdRev, VerifyParserListenerInterface aVerifyParserListenerInterface )",
                         "aCurrentUpProdNo: " + aCurrentUpProdNo +
                         "\n\taCurrentUpProdRev: " + aCurrentUpProdRev +
                         "\n\taVerifyParserListenerInterface: " + aVerifyParserListenerInterface);
        }   
        currentUpProdNo = aCurrentUpProdNo;
        currentUpProdRev = aCurrentUpProdRev;
        currentUpCompatibilityIndex = null;
        myVerifyParserListenerInterface = aVerifyParserListenerInterface;
    }
    
    /**
     * Construct new handler for the SAX parser. 
     * PreConditions:
     * currentUpProdNo and currentUpProdRev == to update Product data product
     * currentUpCompatibilityIndex == to update Compatibility index product
     * 
     * @param aCurrentUpCompatibilityIndex Current UP compatibility index.
     * @param aVerifyParserListenerInterface The listener for call back.
     */
    public InitializeSAXdh( String aCurrentUpCompatibilityIndex,
                            VerifyParserListenerInterface aVerifyParserListenerInterface )
    {
        super();
    	if( Trace.valid(this.getClass(), 20) ) {
            Trace.debug( this.getClass(), 20,
                         "InitializeSAXdh( String aCurrentUpCompatibilityIndex, VerifyParserListenerInterface aVerifyParserListenerInterface )",
                         "aCurrentUpCompatibilityIndex: " + aCurrentUpCompatibilityIndex +
                         "\n\taVerifyParserListenerInterface: " + aVerifyParserListenerInterface);
        }   
        currentUpProdNo = null;
        currentUpProdRev = null;
        currentUpCompatibilityIndex = aCurrentUpCompatibilityIndex;
        myVerifyParserListenerInterface = aVerifyParserListenerInterface;
    }

   /** 
     * Receives notification of the start of the sub-element tags.
     *
     * @param aElementName the local or the raw XML tag name
     * @param aAttributes the list of matching attributes
     * @throws SAXException on an invalid upgrade case type or a non-unique sequence label.
     */
    public void startElement( String aElementName, AttributeList aAttributes )
        throws SAXException    
    
    {
    	if( Trace.valid(this.getClass(), 20) ) {
            Trace.debug( this.getClass(), 20,
                         "startElement ( String elementname, AttributeList atts )",
                         "elementname: " + aElementName +  "\n\tatts: " + aAttributes);
        }   
    	if( Trace.valid(this.getClass(), 22) ) {
            Trace.debug( this.getClass(), 22,
                         "startElement ( String elementname, AttributeList atts )", 
                         "Start element.\n\tParse state: " + parseState );
        }
    	// Parse states: 0 idle, 20 in UpgradePackage, 30 after ProductData, 70 in UpgradeWindow,
    	// 80 in OldUpgradePackage, 90 inside a matching old UP, 100 in UpgradeSequence, 200
    	// document ended without the closing UpgradePackage tag.
    	if( parseState == 0){
            if (aElementName.equalsIgnoreCase("UpgradePackage") == true) {
                AttributeListImpl upgradePackageAttributes = new AttributeListImpl(aAttributes);
                String delta = upgradePackageAttributes.getValue(UpgradePackageAttributeName.Type.getValue());
                if (delta != null && delta.equals(UpgradePackageAttributeValue.Delta.getValue())) {                	
                    myUP_Type = UpgradePackageAttributeValue.Delta;
                }
                // States are tested in ascending order with no else, so a change made here is seen
                // by the later checks during the same element. For example, UpgradeSequence sets
                // state 100 and is then handled as a sequence start below.
                parseState = 20;
            }
            if (aElementName.equalsIgnoreCase("UpgradeWindow") == true) {
                parseState = 70;
            }
            if (aElementName.equalsIgnoreCase("UpgradeSequence") == true) {
                parseState = 100;
            }
        }
    	if( parseState == 20){
            if (aElementName.equalsIgnoreCase("ProductData")){
            	prodDataUp = new AttributeListImpl(aAttributes);
            	parseState = 30;
            }
        }
        if( parseState == 30){
            if (aElementName.equalsIgnoreCase("InstallUP")){
                installUp = new AttributeListImpl(aAttributes);
                // InstallUP is taken only after ProductData, because the absolute paths are
                // derived from the product data attributes.
                installUp = calcAbsoluteUpPaths(installUp, prodDataUp, FAKE_LEGAL_UP_SRC_PATH);
                parseState = 0;
            }
        }        
    	if( parseState == 70){
            if (aElementName.equalsIgnoreCase("OldUpgradePackage") == true) {
                parseState = 80;
            }
        }
    	if( parseState == 80){
            // Only the field set by the chosen constructor is non-null, so each handler matches
            // old packages either by product number and revision or by compatibility index, never
            // both.
            if ( aElementName.equalsIgnoreCase("ProductData")&& currentUpProdNo != null) {  // != null mean that it is a current UP update                
                oldUpProdNo = aAttributes.getValue("number");
                oldUpProdRev = aAttributes.getValue("revision");
                if( Trace.valid(this.getClass(), 22) ) {
                    Trace.debug( this.getClass(), 22,
                                 "startElement ( String elementname, AttributeList atts )", 
                                 "Product No (old parsed): " + oldUpProdNo + "\n\tProduct Rev (old parsed): " + oldUpProdRev + "\nProduct No (current UP): " + currentUpProdNo + "\n\tProduct Rev (current UP): " + currentUpProdRev );
                }                
                // Number and revision are concatenated before comparing, so "CXP1"+"R2A" also
                // matches "CXP1R"+"2A".
                if (StringHandler.stringsAreEqualIgnoringWhiteSpaceAndCase(oldUpProdNo + oldUpProdRev, currentUpProdNo + currentUpProdRev) == true) {
                    parseState = 90;
                } else {
                    // A mismatch returns to the window state so the next OldUpgradePackage in the
                    // same window can still be tested.
                    parseState = 70;
                }
            }  else if ( aElementName.equalsIgnoreCase("UpCompatibilityIndex")&& currentUpCompatibilityIndex != null) {  // != null mean that it is a Compatibility index update   
                oldUpCompatibilityIndex = aAttributes.getValue(UP_CompatibilityIndexAttributeName.Index.getValue());
                if( Trace.valid(this.getClass(), 22) ) {
                    Trace.debug( this.getClass(), 22,
                            "startElement ( String elementname, AttributeList atts )", 
                            "Compatibility Level (old parsed): " + oldUpCompatibilityIndex + "\nCompatibility Level (current UP): " + currentUpCompatibilityIndex );
                }
                // An old UpCompatibilityIndex without the index attribute gives null here and
                // counts as a mismatch.
                if (currentUpCompatibilityIndex.equals(oldUpCompatibilityIndex)) {
                    parseState = 90;
                } else {
                    parseState = 70;
                }
            }
        }
    	if( parseState == 90){
            if ( aElementName.equalsIgnoreCase("UpgradeCase") == true) {
                // A missing case attribute still adds a null entry, so caseList and softReboot
                // stay index-aligned.
                caseList.addElement(aAttributes.getValue("case"));
                String type = aAttributes.getValue("type");
                if( type != null){
                    if (type.equalsIgnoreCase("soft") ||
                        type.equalsIgnoreCase("rebootNode")){
                        softReboot.addElement(type);
                    } else {
                        Trace.error( this.getClass(),
                                     "startElement ( String elementname, AttributeList atts )",
                                     "Error in parsing type inside 'UpgradeCase'. Wrong value: " + type );
                        throw new SAXException("Error in parsing type inside UpgradeCase. Wrong value: " + type);
                    }
                } else {
                    // upgrade types are optional, default is reboot
                    softReboot.addElement("");
                }
            }
        }
    	// Sequences are handled only after an UpgradeWindow has been closed. Cases from all
    	// matching windows stay collected in caseList across every sequence.
    	if( parseState == 100){
            if ( aElementName.equalsIgnoreCase("UpgradeSequence") == true) {
                seqLabel = aAttributes.getValue("label");
                seqInfo = aAttributes.getValue("information");
                confDline = aAttributes.getValue("confirmWatchdogTimeOut");
                errorEsc = aAttributes.getValue("errorEscalation");
                seqStored = false;
            }
            if ( aElementName.equalsIgnoreCase("UpgradeCaseRef") == true) {
                // Trigger on UpgradeCase reference, look/compare reference string
                // with all UpgradeCase labels
                String caseRef = aAttributes.getValue("case");  // case label to be compared
                // Returns -1 when the reference names no case from a matching old UP, and the
                // sequence then gains nothing from this reference.
                int caseListIndex = findElementInVector( caseRef, caseList );
                if( caseListIndex != -1 ){
                    // Case label match is found
                    if( seqStored == true ){
                        // Ignore this matching case label which is the second (or more)
                        // matching case label in an upgrade sequence
                        softHard.setElementAt("", (softHard.size()-1) ); // reset last entered soft/hard attribute
                        if( Trace.valid(this.getClass(), 22) ) {
                            Trace.debug( this.getClass(), 22,
                                         "startElement ( String elementname, AttributeList atts )", 
                                         "elementname: " + aElementName +
                                         "\nIgnoring this matching case since this sequence already has been selected," +
                                         "\nUpgradeSequence label: " + seqLabel +
                                         "\nmatching case when selected: " + (String)seqCaseList.lastElement() +
                                         "\nthis matching case: " + aAttributes.getValue("case") );
                        }
                    } else {
                        // Uniqueness is checked only among sequences already selected. Two
                        // non-matching sequences, or one non-matching and one selected, may share
                        // a label.
                        if( findInList( seqLabel, seqLabelList ) ){
                            Trace.error( this.getClass(),
                                         "startElement ( String elementname, AttributeList atts )",
                                         "Error due to label is not unique: "+seqLabel);
                            throw new SAXException("Label is not unique"+seqLabel);
                        } else {
                            // Store matching case label and add it to all case label
                            seqLabelList.addElement(seqLabel);
                            seqInfoList.addElement(seqInfo);
                            confirmTimer.addElement(confDline);
                            instantRollbackErrorEsc.addElement(errorEsc);
                            // Uses the type of the first matching case in the sequence. A
                            // null-typed case stored "", which counts as not soft.
                            softHard.addElement( softReboot.elementAt(caseListIndex) );
                            seqCaseList.addElement( caseList.elementAt( caseListIndex ) );
                            seqStored = true;
                        }
                    }
                }
            }
        } 
    }
    
    
    /**
     * Receives notification of the end of an element.
     *
     * @param aElementName the local or the raw XML tag name
	 */
    public void endElement( String aElementName )
    {
    	if( Trace.valid(this.getClass(), 20) ) {
            Trace.debug( this.getClass(), 20,
                         "endElement ( String elementname )", 
                         "elementname: " + aElementName );
        }
        if( Trace.valid(this.getClass(), 22) ) {
            Trace.debug( this.getClass(), 22,
                         "endElement ( String elementname )", 
                         "End element." +"\n\tParse state: " + parseState );
        }
        
        // Search for new OldUpgradePackage parent element
    	if( ( parseState == 90 ) |
    		( parseState == 80 ) ){
        	if( aElementName.equalsIgnoreCase("OldUpgradePackage") == true ){
                parseState = 70;
            }
        }
        // Trace the collected case labels at the end of the upgrade window
    	if( parseState == 70 ){
        	if( aElementName.equalsIgnoreCase("UpgradeWindow") == true ){
                if( caseList.size() == 0){
                    if( Trace.valid(this.getClass(), 22) ) {
                        Trace.debug( this.getClass(), 22,
                                     "endElement ( String elementname )", 
                                     "CaseList Empty" );
                    }
                }else{
                    if( Trace.valid(this.getClass(), 22) ) {
                        Trace.debug( this.getClass(), 22,
                                     "endElement ( String elementname )", 
                                     "Upgrade Cases caseList:" );
                    }
                    for( int i=0; i<caseList.size(); i++){
                        if( Trace.valid(this.getClass(), 22) ) {
                            Trace.debug( this.getClass(), 22,
                                         "endElement ( String elementname )", 
                                         "\n\t" + (String)caseList.elementAt(i) );
                        }
                    }
                }
                parseState = 0;
            }
        }
        // Search for the very end of this sequence if it is found it is time to clone case list
        if( parseState == 100){
            if( aElementName.equalsIgnoreCase("UpgradeSequence") == true ){
                // Clone Case list into a VectorList
                if( seqCaseList.isEmpty() == false ){
                    allSeqCases.addElement( seqCaseList.clone() );
                }
                // reset seqCaseList
                seqCaseList = new Vector(2);
                parseState = 0;
            }
        }
        
        // The end of the UpgradePackage element marks a complete document
        if (aElementName.equalsIgnoreCase("UpgradePackage") == true) {
            // This is checked in every state, so a missing closing tag is the only way to reach
            // the incomplete-document state 200.
            finishMarkerFound = true;
        }
    }
    
    /**
     * Receives notification of the end of the document.
     *
     * @throws SAXException
     *
     */
    public void endDocument() throws org.xml.sax.SAXException { 
    	if( Trace.valid(this.getClass(), 20) ) {
            Trace.debug( this.getClass(), 20,
                         "endDocument()");
        }
        // The listener is called before the completeness check, so it receives the data even from
        // a truncated document.
        doBeforeExit();
        if (finishMarkerFound == false) {
            parseState = 200;
        }
        super.endDocument();
    }
    
    /**
     * Send the collected upgrade sequence data to the listener,
     * or null if the UP is a Delta UP or no upgrade sequence was found.
     * PreConditions:
     * currentUpProdNo and currentUpProdRev == to update Product data product
     * currentUpCompatibilityIndex == to update Compatibility index product
     * Called by endDocument().
     */
    private void doBeforeExit() {
    	if( Trace.valid(this.getClass(), 20) ) {
            Trace.debug( this.getClass(), 20,
                         "doBeforeExit()");
        } 
        UpgradeVerifyData[] uvd = null;
        // A Delta UP reports null even if sequences were collected.
        if( (myUP_Type != null && myUP_Type.getValue().equals(UpgradePackageAttributeValue.Delta.getValue())) || // check for Delta UP
            (seqLabelList.isEmpty() == true) ) {  	// no UpgradeSequence found
            if( Trace.valid(this.getClass(), 22) ) {
                Trace.debug( this.getClass(), 22,
                    "doBeforeExit()", 
                    "No valid Upgrade Window found.\n\tmyUP_Type: " + myUP_Type + "\n\tseqLabelList: " + seqLabelList);
            }   
            // Return empty data
            myVerifyParserListenerInterface.verifyUpgradeWindowResponse(uvd);
        } else { 
            int nrUpgradeSeq = seqLabelList.size();
            uvd = new UpgradeVerifyData[nrUpgradeSeq];
            if( Trace.valid(this.getClass(), 22) ) {
                Trace.debug( this.getClass(), 22,
                    "doBeforeExit()", 
                    "Sequences found:");
            }              	
            for( int i=0; i<nrUpgradeSeq; i++){
                uvd[i] = new UpgradeVerifyData();
                if( Trace.valid(this.getClass(), 22) ) {
                    Trace.debug( this.getClass(), 22,
                        "doBeforeExit()", 
                        "Label: " + seqLabelList.elementAt(i) + "Info: " + seqInfoList.elementAt(i) + "Confiorm timer: " + confirmTimer.elementAt(i));
                }              	
                // Escalation is on by default. Only "tolerateErrors", ignoring case, turns it off,
                // and a missing attribute, stored as null, leaves it on.
                if( "tolerateErrors".equalsIgnoreCase((String) instantRollbackErrorEsc.elementAt(i) ) ){
                	uvd[i].instantRollbackErrorEscalation = false;
                }else{
                	uvd[i].instantRollbackErrorEscalation = true;
                }
                uvd[i].sequenceLabel = (String) seqLabelList.elementAt(i);
                uvd[i].sequenceInfo = (String) seqInfoList.elementAt(i);
                uvd[i].confirmTimer = (String) confirmTimer.elementAt(i);
                // softHard entries are never null: they come from softReboot or are "".
                if (((String) softHard.elementAt(i)).equalsIgnoreCase("soft")){
                    uvd[i].isSoftSequence = true;
                }
                else{
                    uvd[i].isSoftSequence = false;	
                }
                uvd[i].seqCaseLabel = (Vector) allSeqCases.elementAt(i);
            }
            // Send data to the listener
            myVerifyParserListenerInterface.verifyUpgradeWindowResponse(uvd);
        }
    }
}
