/*
 * Receives SAX 1 parse events for an upgrade control file and forwards the structural ones
 * (document start and end, element start and end) to a DocumentObjectController together with the
 * current Locator, and that controller builds the document object for the upgrade package. The
 * controller is created on the first startDocument and reused if the same handler parses again.
 * Character data, ignorable whitespace and processing instructions are only traced, not forwarded.
 * The parser must call setDocumentLocator and startDocument before any element event, and cleanup
 * releases the controller and every held reference.
 */
package se.elnolia.cello.sudom.parser;

import java.io.File;

import org.xml.sax.AttributeList;
import org.xml.sax.DocumentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.parser.dom.DocumentObjectController;
import se.elnolia.cello.sudom.parser.dom.DocumentObjectUpgradePackage;
import se.elnolia.cello.sudom.parser.dom.util.locator.LocatorProxy;

public class ControlFileDocumentHandler implements DocumentHandler {

    /**
     * Kept only for trace messages that show the file's absolute path.
     */
    private File myControlFileHandle = null;
    private MainElementHolder myMainElementHolder = null;
    /**
     * Handed to the controller once, when the controller is created in startDocument.
     */
    private boolean myValidationNeeded = false;

    // Set by setDocumentLocator( ) and passed on to the document object controller;
    // cleared by cleanup( )
    private Locator myLocator = null;

    /**
     * Null until the first startDocument and again after cleanup; the element and end-document
     * events use it without a check, so they depend on startDocument having run first.
     */
    private DocumentObjectController myDocumentObjectController = null;

    public ControlFileDocumentHandler(File anHandleToControlFile, MainElementHolder aNameOfMainElementsToBeParsed, boolean aValidationNeeded) {
        // The path is resolved only for the trace line, so a null file is accepted here.
        String pathControlFile = null;
        if (anHandleToControlFile != null) {
            pathControlFile = anHandleToControlFile.getAbsolutePath();
        }
        if (UpgradeTrace.valid(getClass(), 27)) {
            UpgradeTrace.debug(getClass(), 27, "ControlFileDocumentHandler(File anHandleToControlFile, MainElementHolder aNameOfMainElementsToBeParsed, boolean aValidationNeeded)", 
                               new StringBuffer().append("anHandleToControlFile (path): ").append(pathControlFile).toString());
        }

        myControlFileHandle = anHandleToControlFile;
        myMainElementHolder = aNameOfMainElementsToBeParsed;
        myValidationNeeded = aValidationNeeded;
    }


    public DocumentObjectUpgradePackage getDocumentObjectForUpgradePackage() {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25, "getDocumentObjectForUpgradePackage()");
        }
        DocumentObjectUpgradePackage document = null;

        // Returns null when no document has been started yet, or after cleanup.
        if (myDocumentObjectController != null) {
            document = myDocumentObjectController.getDocumentObjectForUpgradePackage();
        }

        return document;
    }


    public MainElementHolder getMainElements() {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25, "getMainElements()");
        }
        return myMainElementHolder;
    }

    public void setDocumentLocator(Locator aLocator) {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25, "setDocumentLocator(Locator aLocator)",
                    "aLocator: " + LocatorProxy.getLocatorInfo(aLocator));
        }
        myLocator = aLocator;
    }

    public void startDocument() throws SAXException {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25, "startDocument()");
        }

        // Initialise document object structure if not done already
        if (myDocumentObjectController == null) {
            // The controller receives this handler itself along with the validation flag; on a
            // re-parse this branch is skipped and the existing controller is reused with the flag
            // it got at creation.
            myDocumentObjectController = new DocumentObjectController(this, myValidationNeeded);
            if (UpgradeTrace.valid(getClass(), 27)) {
                UpgradeTrace.debug(getClass(), 27, "startDocument()",
                                   new StringBuffer().append("First time the upgrade control file '").append(myControlFileHandle.getAbsolutePath()).append("' is parsed.").toString());
            }
        } else if (UpgradeTrace.valid(getClass(), 27)) {
            UpgradeTrace.debug(getClass(), 27, "startDocument()",
                               new StringBuffer().append("The upgrade control file '").append(myControlFileHandle.getAbsolutePath()).append("' is re-parsed.").toString());
        }

        // Called on both a first parse and a re-parse, passing the locator saved by
        // setDocumentLocator.
        myDocumentObjectController.startDocument(myLocator);
    }

    public void startElement(String anElementName, AttributeList aListOfAttributes) throws SAXException {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25, "startElement(String anElementName, AttributeList aListOfAttributes)",
                    new StringBuffer().append("anElementName: ").append(anElementName).append("\n\taListOfAttributes: ").append(aListOfAttributes).toString());
        }
        myDocumentObjectController.startElement(anElementName, aListOfAttributes, myLocator);
    }

    public void endElement(String anElementName) throws SAXException {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25, "endElement(String anElementName)",
                    new StringBuffer().append("anElementName: ").append(anElementName).toString());
        }
        myDocumentObjectController.endElement(anElementName, myLocator);
    }

    public void endDocument() throws SAXException {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25, "endDocument()");
        }
        myDocumentObjectController.endDocument(myLocator);
    }

    /**
     * Element text is not forwarded to the controller, so content between tags never reaches the
     * document object; only the trace sees it.
     */
    public void characters(char ch[], int start, int length) throws SAXException {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25, "characters(char ch[], int start, int length)",
                               new StringBuffer().append("ch: ").append(new String(ch)).append("\n\tstart: ").append(start).append("\n\tlength: ").append(length).toString());
        }
    }


    public void ignorableWhitespace(char ch[], int start, int length) throws SAXException {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25, "ignorableWhitespace(char ch[], int start, int length)",
                               new StringBuffer().append("ch: ").append(new String(ch)).append("\n\tstart: ").append(start).append("\n\tlength: ").append(length).toString());
        }
        // Used only for the trace below; like the trace above, it converts the whole buffer rather
        // than just the start and length range.
        String stringFromChar = new String(ch);

        if (UpgradeTrace.valid(getClass(), 27)) {
            UpgradeTrace.debug(getClass(), 27, "ignorableWhitespace(char ch[], int start, int length)",
                    new StringBuffer().append("ch as string: ").append(stringFromChar).toString());
        }
    }



    public void processingInstruction(String target, String data) throws SAXException {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25, "processingInstruction(String target, String data)",
                               new StringBuffer().append("target: ").append(target).append("\n\tdata: ").append(data).toString());
        }
    }

    /**
     * Replaces the set of main elements that getMainElements returns; unlike the other methods, it
     * makes no trace call.
     */
    public void setMainElements(MainElementHolder aMainElementHolder) {
        myMainElementHolder = aMainElementHolder;
    }

    /**
     * Nulls the file, main elements and locator, then cleans up and drops the controller, so
     * getDocumentObjectForUpgradePackage returns null afterwards and the next startDocument builds
     * a new controller.
     */
    public void cleanup() {
        myControlFileHandle = null;
        myMainElementHolder = null;
        myLocator = null;

        if (myDocumentObjectController != null) {
            myDocumentObjectController.cleanup();
            myDocumentObjectController = null;
        }
    }
}
