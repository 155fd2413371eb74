/*
 * Reads one section of an upgrade control file as SAX callbacks, steered by a command fixed at
 * construction. With one command it collects each PIU type and passes it to a PIU type MO handler.
 * With the repertoire commands it collects each repertoire and its load lists for a repertoire MO
 * handler to create or set. With the replacement command it gathers the repertoire replacements
 * and RPU additions of one upgrade case. startElement and endElement share the inherited
 * parseState: 0 is top level, and 150, 160, 180, 170, 190 and 175 mark nested sections. Start tags
 * fill buffers, and the matching end tag hands the buffers on and replaces them. When the
 * UpgradePackage element closes, doBeforeExit passes the replacement data to the listener.
 */
package se.elnolia.cello.upgradepackage.upgrade.parser.configsupport;

import java.util.Hashtable;
import java.util.Vector;

import org.xml.sax.AttributeList;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributeListImpl;

import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.upgrade.parser.UpgradePackageSAXdh;
import se.elnolia.cello.upgradepackage.util.datacontainer.UpgradeReplacement;
import se.elnolia.cello.upgradepackage.util.mohandler.piutype.PiuTypeMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.mohandler.repertoire.RepertoireMO_HandlerInterface;

/**
 * A SAX document handler implementation which is meant to be used to parse
 * the description of the upgrade step called Configuration support.
 *
 * Depending on the command it creates PIU type MOs, creates or sets
 * repertoire MOs, or collects the replacement list for an upgrade case.
 */
public class ConfigSupportMoSAXdh extends UpgradePackageSAXdh{

    /**
     * the command to distinguish create/set of Repertoire
     */
    public static final String SET_REPERTOIRE_CMD = "setPiuTypeLoadListsInRepertoires";

    /**
     * handle to the "caller" in case we want to check upgrade case
     */
    private ConfigSupportMosListener caller;


////////////////////////////////////////////////////////////////////////////////
//// Declaration of fields - BEGIN
///////////////////////////////////////////////////////////////////////////////

    private String command;

    /**
     * Only the upgrade-case constructor sets this; it is compared with each UpgradeCaseRef "case"
     * attribute.
     */
    private String upgradeCase;

    /**
     * Passed unchanged to every createPiuTypeMO call. Only the PIU type constructor sets it.
     */
    private Vector myPiuTypeMosData;
    /**
     * Passed unchanged to every createRepertoireMO or setRepertoireMO call. Only the repertoire
     * constructor sets it.
     */
    private Vector myOldRepertoireNames;

    /**
     * Must be non-null when a Repertoire element closes, or endElement aborts the parse.
     */
    private RepertoireMO_HandlerInterface myRepertoireMO_Handler;
    /**
     * Only the PIU type constructor sets this handler; endElement calls it when a PIUtype element
     * closes.
     */
    private PiuTypeMO_HandlerInterface myPiuTypeMO_Handler;

    /**
     * Hold the attributes of the latest ProductData and PIUtypeData elements. They are replaced on
     * each such element and are not cleared after a PIU type is created.
     */
    private AttributeListImpl prodDataPiuType   = new AttributeListImpl();  // one per piu
    private AttributeListImpl piuTypeData       = new AttributeListImpl();  // one per piu
    /**
     * One attribute copy per ProgramConfiguration or MoConfiguration element of the current PIU
     * type. Both vectors are replaced after each createPiuTypeMO call.
     */
    private Vector programConfig                = new Vector(4);            // "many" per piu
    private Vector moConfig                     = new Vector(4);            // "many" per piu

    /**
     * Attributes of the current Repertoire element. Set to null once the repertoire has been
     * handed to the handler.
     */
    private AttributeListImpl repAtts           = new AttributeListImpl();  // one per rep
    /**
     * One entry per PiuTypeLoadList of the current repertoire. Each entry is a two-element Vector:
     * the PiuTypeRef list, then the LoadModuleRef list.
     */
    private Vector repertoireData               = new Vector(8);            // "many" per rep
    /**
     * Passed to every repertoire handler call; this class never replaces or clears it.
     */
    private Hashtable myLoadListsForOneRepertoire = new Hashtable();        // collectd vector

    /**
     * PiuTypeRef and LoadModuleRef attribute copies for the load list currently being read.
     */
    private Vector repPiuTypes                  = new Vector(4);            // "many" per prl
    private Vector repLoadModules               = new Vector(4);            // "many" per prl

    /**
     * OldRep and NewRep attribute copies of the current RepertoireReplacement. Only their "name"
     * values end up in the UpgradeReplacement.
     */
    private Vector oldRepAtts                   = new Vector(4);
    private Vector newRepAtts                   = new Vector(4);

    /**
     * UpgradeReplacement objects in document order, one per RepertoireReplacement closed in state
     * 190.
     */
    private Vector replacementList              = new Vector(8);

    /**
     * Holds one Vector of NewRpu attribute copies per closed RpuAddition.
     */
    private Vector rpuReplacementList           = new Vector(4);
    private Vector newRpuAtts                   = new Vector(4);
    /**
     * rpLabel values of every OldRpu read for the matched case. Unlike newRpuAtts, it is never
     * grouped or reset, so it spans all RpuAddition elements.
     */
    private Vector oldRpuAtt                    = new Vector(2);


////////////////////////////////////////////////////////////////////////////////
//// Declaration of fields - END
///////////////////////////////////////////////////////////////////////////////

    /**
     * Constructor used with a parse command only.
     * @param command the create mo command
     */
    public ConfigSupportMoSAXdh(String command) throws SAXException{
        // Tracing runs before validation, so a rejected command is still logged.
        if (Trace.valid(getClass(), 20)) {
            StringBuffer sb = new StringBuffer();
            sb.append("command: ").append(command);
            sb.append("\n\tparseState: ").append( parseState );
            String message = sb.toString();
            Trace.debug(getClass(), 20, "ConfigSupportMoSAXdh( String command )", message );
        }
        this.command = command;

        // The check ignores case. This constructor rejects CreateReplacemListCmd, so only the
        // upgrade-case constructor can reach the replacement branch. Throwing here means no
        // handler instance is returned.
        if ( (!"CreatePiuTypeMos".equalsIgnoreCase(command )) &&
             (!"CreateRepertoiresCmd".equalsIgnoreCase(command )) &&
             (!SET_REPERTOIRE_CMD.equalsIgnoreCase(command )) ) throw new SAXException("Unreconized parse command");
    } // ConfigSupportMoSAXdh

    /**
     * Constructor used with upgrade cases.
     * @param command the create mo command
     * @param aCaller a part of the upgrade connection
     * @param anUpgradeCase the ongoing upgrade case
     */
    public ConfigSupportMoSAXdh(String command, ConfigSupportMosListener aCaller, String anUpgradeCase) throws SAXException{
        if (Trace.valid(getClass(), 20)) {
            StringBuffer sb = new StringBuffer();
            sb.append("command: ").append(command);
            sb.append("\n\tcaller: ").append(aCaller);
            sb.append("\n\tupgradeCase: ").append(anUpgradeCase);
            sb.append("\n\tparseState: ").append( parseState );
            String message = sb.toString();
            Trace.debug(getClass(), 20, "ConfigSupportMoSAXdh( String command, ConfigSupportMosListener caller, String upgradeCase )", message );
        }
        // caller and upgradeCase are used only by the replacement branch: the case match in state
        // 170 and the callback in doBeforeExit.
        this.caller = aCaller;
        this.command = command;
        this.upgradeCase = anUpgradeCase;

        // Accepts all four commands, including CreateReplacemListCmd.
        if ( (!"CreatePiuTypeMos".equalsIgnoreCase(command )) &&
             (!"CreateRepertoiresCmd".equalsIgnoreCase(command )) &&
             (!"CreateReplacemListCmd".equalsIgnoreCase(command )) &&
             (!SET_REPERTOIRE_CMD.equalsIgnoreCase(command )) ) throw new SAXException("Unreconized parse command");
    } // ConfigSupportMoSAXdh

    /**
     * Constructor used for creating mo as part of contigration support step.
     * @param command the create mo command
     * @param aPiuTypeMosData a repository where data is collected
     */
    public ConfigSupportMoSAXdh(String command, Vector aPiuTypeMosData, PiuTypeMO_HandlerInterface aPiuTypeMO_Handler) throws SAXException{
        if (Trace.valid(getClass(), 20)) {
            StringBuffer sb = new StringBuffer();
            sb.append("\n\tcommand: ").append(command);
            sb.append("\n\taPiuTypeMosData: ").append(aPiuTypeMosData);
            sb.append("\n\taPiuTypeMO_Handler: ").append(aPiuTypeMO_Handler);
            String message = sb.toString();
            Trace.debug(getClass(), 20, "ConfigSupportMoSAXdh( String aCommand )", message );
        }

        // For CreatePiuTypeMos, this supplies the handler and repository that endElement uses when
        // each PIUtype element closes.
        this.command = command;
        this.myPiuTypeMosData = aPiuTypeMosData;
        this.myPiuTypeMO_Handler = aPiuTypeMO_Handler;
        if ( (!"CreatePiuTypeMos".equalsIgnoreCase(command )) &&
             (!"CreateRepertoiresCmd".equalsIgnoreCase(command )) &&
             (!SET_REPERTOIRE_CMD.equalsIgnoreCase(command )) ) throw new SAXException("Unreconized parse command");

    } // ConfigSupportMoSAXdh

    /**
     * Constructor used for creating repertoires as part of contigration support step.
     * @param command the create mo command
     * @param aOldRepertoireNames a repository where data is collected
     * @param aRepertoireMO_Handler the repertoire mo handler
     */
    public ConfigSupportMoSAXdh(String command, Vector aOldRepertoireNames, RepertoireMO_HandlerInterface aRepertoireMO_Handler) throws SAXException{
        if (Trace.valid(getClass(), 20)) {
            StringBuffer sb = new StringBuffer();
            sb.append("\n\tcommand: ").append(command);
            sb.append("\n\taOldRepertoireNames: ").append(aOldRepertoireNames);
            sb.append("\n\taRepertoireMO_Handler: ").append(aRepertoireMO_Handler);
            String message = sb.toString();
            Trace.debug(getClass(), 20, "ConfigSupportMoSAXdh( String aCommand )", message );
        }

        // For the two repertoire commands, this supplies the handler that endElement checks for
        // null.
        this.command = command;
        this.myOldRepertoireNames = aOldRepertoireNames;
        this.myRepertoireMO_Handler = aRepertoireMO_Handler;
        if ( (!"CreatePiuTypeMos".equalsIgnoreCase(command )) &&
             (!"CreateRepertoiresCmd".equalsIgnoreCase(command )) &&
             (!SET_REPERTOIRE_CMD.equalsIgnoreCase(command )) ) throw new SAXException("Unreconized parse command");

    } // ConfigSupportMoSAXdh

    /**
     * A replacement-list parse can end in state 170 when an ExplicitReplacement has no matching
     * case and no RepertoireReplacement or RpuAddition. endElement has no branch for 170.
     */
    public void endDocument() throws SAXException{
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "endDocument()");
        }
        // The reset to 0 happens before the inherited end-of-document handling runs.
        if( parseState == 170 ) parseState = 0;
        super.endDocument();

    } // EndDocument

////////////////////////////////////////////////////////////////////////////////
//// DocumentHandler interface - BEGIN
///////////////////////////////////////////////////////////////////////////////
    /**
     * Called when a start element is found.
     * (From the DocumentHandler interface.)
     */
    public void startElement ( String elementname, AttributeList atts ) throws SAXException{
        // The blocks below run in sequence on the same event, so a state set in one block is
        // tested by the next. For example, a Repertoire start moves 0 to 160, and the 160 block
        // then copies that same element's attributes into repAtts. UpgradeCaseRef moving to 190
        // and RpuAddition moving to 175 fall through in the same way.
        if (Trace.valid(getClass(), 20)) {
            StringBuffer sb = new StringBuffer();
            sb.append("elementname: ").append(elementname);
            sb.append("\n\tatts: ").append(atts);
            sb.append("\n\tparseState: ").append( parseState );
            String message = sb.toString();
            Trace.debug(getClass(), 20, "startElement ( String elementname, AttributeList atts )", message );
        }
        /////////////////////////////////////////////////////////////
        // Select top level
        /////////////////////////////////////////////////////////////
        if( parseState == 0 ){
            // A top-level element opens a section only when it fits the command. Others keep state
            // 0, so PIUtype elements are ignored under a repertoire command.
            if( elementname.equalsIgnoreCase( "PIUtype" ) &&
                  "CreatePiuTypeMos".equalsIgnoreCase( command ) ){
                parseState = 150;
            }
            if( elementname.equalsIgnoreCase( "Repertoire" ) &&
                    (  "CreateRepertoiresCmd".equalsIgnoreCase( command ) ||
                       SET_REPERTOIRE_CMD.equalsIgnoreCase(command) ) ){
                // Create and set read the same structure; they differ only when the Repertoire
                // closes.
                parseState = 160;
            }
            if( elementname.equalsIgnoreCase( "ExplicitReplacement" ) &&
                  "CreateReplacemListCmd".equalsIgnoreCase( command ) )parseState = 170;

        } // if
        /////////////////////////////////////////////////////////////
        // PIU types
        /////////////////////////////////////////////////////////////
        if( parseState == 150 ){
            // Copies are made because a SAX AttributeList is valid only during the startElement
            // call.
            if( elementname.equalsIgnoreCase( "ProductData" ) ){
                prodDataPiuType = new AttributeListImpl( atts );
            }
            if( elementname.equalsIgnoreCase( "PIUtypeData" ) ){
                piuTypeData = new AttributeListImpl( atts );
            }
            if( elementname.equalsIgnoreCase( "ProgramConfiguration" ) ){
                programConfig.addElement( new AttributeListImpl( atts ) );
            }
            if( elementname.equalsIgnoreCase( "MoConfiguration" ) ){
                moConfig.addElement( new AttributeListImpl( atts ) );
            }
        } // if
        /////////////////////////////////////////////////////////////
        // Repertoires
        /////////////////////////////////////////////////////////////
        if( parseState == 160 ){
            if( elementname.equalsIgnoreCase( "Repertoire" ) ){
                repAtts = new AttributeListImpl( atts );
            }
            // After switching to 180, the 180 block sees the PiuTypeLoadList element itself, which
            // matches neither reference.
            if( elementname.equalsIgnoreCase( "PiuTypeLoadList" ) ){
                parseState = 180;
            }
        } // if
        if( parseState == 180 ){
            if( elementname.equalsIgnoreCase( "PiuTypeRef" ) ){
                if (Trace.valid(this.getClass(), 22)) {
                  Trace.debug(this.getClass(), 22, "startElement ( String elementname, AttributeList atts )", "PiuTypeRef");
                }
                repPiuTypes.addElement( new AttributeListImpl( atts ) );
            } // if
            if( elementname.equalsIgnoreCase( "LoadModuleRef" ) ){
                if (Trace.valid(this.getClass(), 22)) {
                   Trace.debug(this.getClass(), 22, "startElement ( String elementname, AttributeList atts )", "LoadModuleRef");
                }
                repLoadModules.addElement( new AttributeListImpl( atts ) );
            }
        } // if
        
        /////////////////////////////////////////////////////////////
        // Replacement structure
        /////////////////////////////////////////////////////////////
        if( parseState == 170 ){
            if( elementname.equalsIgnoreCase( "UpgradeCaseRef" ) ){
                String readUpgradeCase = atts.getValue("case");
                if (Trace.valid(this.getClass(), 22)) {
                    StringBuffer sb = new StringBuffer();
                    sb.append("Read upgrade case: ").append(readUpgradeCase);
                    sb.append("\n\tCorrect upgrade case: ").append(this.upgradeCase);
                    sb.append("\n\tParseState: ").append( parseState );
                    Trace.debug(this.getClass(),22 ,"startElement ( String elementname, AttributeList atts )", sb.toString());
                }
                // The match ignores case: a file case "UC1" matches "uc1" given to the
                // constructor. A non-matching ref keeps state 170, so a later ref in the same
                // block can still match.
                if( readUpgradeCase.equalsIgnoreCase( this.upgradeCase ) ){
                    parseState = 190;
                }
            } // if
            // Reaching one of these while still in 170 means no earlier UpgradeCaseRef named our
            // case. The block is skipped: state 0 ignores its children until the next
            // ExplicitReplacement.
            if( elementname.equalsIgnoreCase( "RepertoireReplacement" ) ||
                    elementname.equalsIgnoreCase( "RpuAddition" ) ){
                // Did not target us
                parseState = 0;

            }
        } // if
        
        //////////////////////////////////////////////////////////////////////
        // Checked for upgrade case, get the lists of replacements
        //////////////////////////////////////////////////////////////////////
        if( parseState == 190 ){
            // Further UpgradeCaseRef elements are ignored once the case has matched.
            if( elementname.equalsIgnoreCase( "OldRep" ) ){
                oldRepAtts.addElement( new AttributeListImpl( atts ) );
            }
            if( elementname.equalsIgnoreCase( "NewRep" ) ){
                newRepAtts.addElement( new AttributeListImpl( atts ) );
            }
            // The 175 block below then sees RpuAddition itself, which matches neither OldRpu nor
            // NewRpu.
            if( elementname.equalsIgnoreCase( "RpuAddition" ) ){
                    parseState = 175;
            }
        } // if
        //////////////////////////////////////////////////////////////////////
        // Checked for upgrade case, get the lists of RPUs to add
        //////////////////////////////////////////////////////////////////////
        if( parseState == 175 ){
            if( elementname.equalsIgnoreCase( "OldRpu" ) ){
                // Only the rpLabel value is kept, not a copy of all the attributes.
                String oldRepLabel = atts.getValue( "rpLabel" );
                if (Trace.valid(this.getClass(), 22)) {
                   Trace.debug(this.getClass(), 22, "startElement ( String elementname, AttributeList atts )", "Adding old RPU attributes.\n\toldRepLabel: " + oldRepLabel);
                }
                oldRpuAtt.addElement( oldRepLabel );
            } // if
            if( elementname.equalsIgnoreCase( "NewRpu" ) ){
                if (Trace.valid(this.getClass(), 22)) {
                   Trace.debug(this.getClass(), 22, "startElement ( String elementname, AttributeList atts )", "Adding new RPU attributes.\n\tAttributes: " + atts);
                }
                newRpuAtts.addElement( new AttributeListImpl( atts ) );
            } // if
        } // if

    } // startElement

    /**
     * Called when an end element is found (a closing tag found).
     * (From the DocumentHandler interface.)
     */
    public void endElement ( String elementname ) throws SAXException{
        if (Trace.valid(getClass(), 20)) {
            StringBuffer sb = new StringBuffer();
            sb.append("elementname: ").append(elementname);
            String message = sb.toString();
            Trace.debug(getClass(), 20, "endElement ( String elementname )", message );
        }
            /////////////////////////////////////////////////////////////
            // Parsing PIU types
            /////////////////////////////////////////////////////////////
        try{
            
            // All dispatch runs inside try, so any failure, including handler errors and the
            // SAXException raised below, leaves through upControlFileException.
            if( parseState == 150 ) {
                if( elementname.equalsIgnoreCase( "PIUtype" ) ){
                    parseState = 0;
                    // The handler receives the buffered PIU type data together with
                    // myPiuTypeMosData. New vectors follow, so the next PIU type starts empty and
                    // the lists just passed are not appended to.
                    myPiuTypeMO_Handler.createPiuTypeMO( prodDataPiuType, piuTypeData, programConfig, moConfig, myPiuTypeMosData );
                    programConfig = new Vector(4);
                    moConfig = new Vector(4);
                }
            }
            /////////////////////////////////////////////////////////////
            // Parsing repertoires
            /////////////////////////////////////////////////////////////
            if( parseState == 160 ) {
                if( elementname.equalsIgnoreCase( "Repertoire" ) ){
                    parseState = 0;
                    // A repertoire command given to a constructor that did not supply this handler
                    // reaches here. The error is logged, and the catch below rewraps the
                    // exception.
                    if( myRepertoireMO_Handler == null ) {
                        Trace.error( getClass(), "endElement ( String elementname )",
                                        "The handle to the myRepertoireMO_Handler is not set (inconsistent data).\n\t" +
                                        "Interrupt the ongoing execution of upgrade." );
                        throw new SAXException( "The handle to the myRepertoireMO_Handler is not set (inconsistent data).\n\t" +
                                        "Interrupt the ongoing execution of upgrade." );
                    } // if
                    // The command chooses create or set. For example,
                    // setPiuTypeLoadListsInRepertoires calls setRepertoireMO with the same four
                    // arguments.
                    if( "CreateRepertoiresCmd".equalsIgnoreCase( command ) ) 
                        myRepertoireMO_Handler.createRepertoireMO( repAtts, repertoireData, myOldRepertoireNames, myLoadListsForOneRepertoire );
                    else if( SET_REPERTOIRE_CMD.equalsIgnoreCase( command ) ) 
                        myRepertoireMO_Handler.setRepertoireMO( repAtts, repertoireData, myOldRepertoireNames, myLoadListsForOneRepertoire );
                    // repAtts becomes null, and the next Repertoire start assigns a new copy
                    // through the fall-through in startElement.
                    repertoireData = new Vector(8);
                    repAtts = null;
                }
            }
            /////////////////////////////////////////////////////////////
            // Parsing load lists
            /////////////////////////////////////////////////////////////
            if( parseState == 180 ) {
                if( elementname.equalsIgnoreCase( "PiuTypeLoadList" ) ){
                    // Move data to list
                    Vector loadLists = new Vector(2);
                    // Each load list becomes a pair: index 0 holds the PiuTypeRef lists, index 1
                    // the LoadModuleRef lists. A repertoire with two load lists therefore leaves
                    // repertoireData with size 2.
                    loadLists.addElement( repPiuTypes );
                    loadLists.addElement( repLoadModules );
                    repertoireData.addElement( loadLists );

                    // New vectors are created instead of clearing the old ones, because the old
                    // ones now live inside repertoireData.
                    repPiuTypes = new Vector(4);    // prepare for the next list
                    repLoadModules = new Vector(4);
                    // Returning to 160 lets the next PiuTypeLoadList or the closing Repertoire be
                    // handled.
                    parseState = 160;
                }
            }
            /////////////////////////////////////////////////////////////
            // Parsing replacementlist
            /////////////////////////////////////////////////////////////
            if( parseState == 190 ) {
                // Builds one UpgradeReplacement from the "name" attribute of each OldRep and
                // NewRep. OldRep names A and B with NewRep name C give oldOnes {A, B} and newOnes
                // {C}. An element without a name contributes null.
                if( elementname.equalsIgnoreCase( "RepertoireReplacement" ) ){
                    String[] oldOnes = new String[ oldRepAtts.size() ];
                    for( int i = 0; i < oldRepAtts.size(); i++ ){
                        oldOnes[i] = (( AttributeList )oldRepAtts.elementAt( i )).getValue( "name" );
                    } // for
                    String[] newOnes = new String[ newRepAtts.size() ];
                    for( int i = 0; i < newRepAtts.size(); i++ ){
                        newOnes[i] = (( AttributeList )newRepAtts.elementAt( i )).getValue( "name" );
                    } // for
                    UpgradeReplacement ur = new UpgradeReplacement();
                    ur.oldOnes = oldOnes;
                    ur.newOnes = newOnes;
                    replacementList.addElement( ur );
                    oldRepAtts = new Vector(4);
                    newRepAtts = new Vector(4);

                }
                // Closing the matched block returns to 0 and drops any OldRep or NewRep not yet
                // closed into a RepertoireReplacement.
                if( elementname.equalsIgnoreCase( "ExplicitReplacement" ) ){
                    // END-OF-STRUCTURE
                    parseState = 0;
                    oldRepAtts = new Vector(4);
                    newRepAtts = new Vector(4);

                }
            }
            /////////////////////////////////////////////////////////////
            // Parsing RPU additions
            /////////////////////////////////////////////////////////////
            if( parseState == 175 ) {
                if( elementname.equalsIgnoreCase( "RpuAddition" ) ){
                    if (Trace.valid(this.getClass(), 22)) {
                        Trace.debug(this.getClass(), 22, "endElement ( String elementname )","Add element to rpuReplacementList.\n\telementname: " + elementname + "\n\tnewRpuAtts: " + newRpuAtts);
                    }
                    // This RpuAddition's NewRpu group is stored as one entry. The state returns to
                    // 190, so later OldRep and NewRep elements are collected again.
                    rpuReplacementList.addElement( newRpuAtts );
                    newRpuAtts = new Vector(4);
                    parseState = 190;

                }
                // Ending either element while still in 175 only changes state. The 190 block has
                // already run for this event, so no UpgradeReplacement is built here.
                if( elementname.equalsIgnoreCase( "RepertoireReplacement" ) ){
                    parseState = 190;
                }
                if( elementname.equalsIgnoreCase( "ExplicitReplacement" ) ){
                    // END-OF-STRUCTURE
                    parseState = 0;
                }
            }
            
            ////////////////////////////////////////////////////////////////////
            // Catch upgrade package end
            ////////////////////////////////////////////////////////////////////
            if( elementname.equalsIgnoreCase( "UpgradePackage" ) ){
                // Closing the root element triggers the final delivery, whatever the current
                // state.
                doBeforeExit();
            } // if
        
        }
        catch( Exception e ){
            // Every exception is wrapped by the inherited upControlFileException and thrown again.
            throw upControlFileException( e );
        }

    } // endElement

    /**
     * Acts only for CreateReplacemListCmd. The other commands have already handed their data over
     * element by element.
     */
    private void doBeforeExit()
    {
        if (Trace.valid(getClass(), 20))
        {
            Trace.debug
            (getClass(), 20, "doBeforeExit()");
        }
        
        if ("CreateReplacemListCmd".equalsIgnoreCase(command))
        {
            // The array is sized exactly to the vector, so copyInto fills it in document order.
            UpgradeReplacement[] theReplacements = new UpgradeReplacement[replacementList.size()];
            replacementList.copyInto(theReplacements);
            if (Trace.valid(getClass(), 22))
            {
                Trace.debug
                (getClass(), 22, "doBeforeExit()", "ReplacementList");
            }

            // These loops only trace old and new names at level 22; they change no data.
            for( int i = 0; i < theReplacements.length; i++ )
            {
                if (Trace.valid(getClass(), 22))
                {
                    Trace.debug
                    (getClass(), 22, "doBeforeExit()", "Old entries:");
                }
                
                for( int j = 0; j < theReplacements[i].oldOnes.length; j++ )
                {
                    if (Trace.valid(getClass(), 22))
                    {
                        Trace.debug
                        (getClass(), 22, "doBeforeExit()", "\t" + theReplacements[i].oldOnes[j]);
                    }
                } // for
                if (Trace.valid(getClass(), 22))
                {
                    Trace.debug
                    (getClass(), 22, "doBeforeExit()", "New entries:");
                }

                for( int j = 0; j < theReplacements[i].newOnes.length; j++ )
                {
                    if (Trace.valid(getClass(), 22))
                    {
                        Trace.debug
                        (getClass(), 22, "doBeforeExit()", "\t" + theReplacements[i].newOnes[j]);
                    }
                }
            }
            // The listener receives the replacements, all OldRpu labels, and the per-RpuAddition
            // NewRpu groups. If nothing matched the case, the array has length 0 and the call
            // still happens.
            this.caller.configSupportMoCallback( theReplacements, this.oldRpuAtt, this.rpuReplacementList );
        }

    } // doBeforeExit
} // ConfigSupportMoSAXdh
