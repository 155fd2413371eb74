package se.elnolia.cello.sudom.parser.dom;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.parser.ControlFileDocumentHandler;
import se.elnolia.cello.sudom.parser.MainElementHolder;
import se.elnolia.cello.sudom.parser.RootElementName;
import se.elnolia.cello.sudom.parser.control.transform.TransformController;
import se.elnolia.cello.sudom.parser.control.transform.TransformException;
import se.elnolia.cello.sudom.parser.dom.exceptions.UnexpectedElementException;
import se.elnolia.cello.sudom.parser.dom.util.locator.LocatorProxy;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/** The DocumentObjectController controls the creation of the DocumentObjects.
 *
 *  When an upgrade control file is parsed this class receives the parse events
 *  and builds the document objects from them.
 *
 */

public class DocumentObjectController implements DocumentObjectControllerInterface {
	/** Index of the current document object in myCurrentDocumentObjects. */
	private int myCurrentDocumentObect = -1;

	/** List of the main elements for UCF. */
	private MainElementHolder myMainElementHolder = null;

	/** Shall the UCF be validated? */
	private boolean myValidationNeeded = false;

	/** The current level of the parsing tree.
	    -1 corresponds to no elements parsed,
	     0 corresponds to the root element,
		 1 corresponds to the main elements,
		 2-> sub elements to main elements, etc.
	 */
	private int myReceivedDocumentObjectLevel = -1;

	/** The document object representing the upgrade control file. */
	private DocumentObjectUpgradePackage myDocumentObjectUpgradePackage = null;

	/** List of the document objects for every sub element/attribute in the tree that
	 * shall be parsed */
	private DocumentObjectHolder myCurrentDocumentObjects = new DocumentObjectHolder();

	/** Reference to the object that handles the parsing. */
	private ControlFileDocumentHandler myControlFileDocumentHandler;

	/** Constructor.
	 *
	 * @param aControlFileDocumentHandler The current object that controls the parsing of an UCF file.
	 * @param aValidationNeeded True if the UCF shall be validated during parsing, false if it shall not
	 */
	public DocumentObjectController(
						ControlFileDocumentHandler aControlFileDocumentHandler,
						boolean aValidationNeeded) {

		// Tracing is guarded by UpgradeTrace.valid so the message strings are only built when
		// level 25 tracing is on for this class.
		if ( UpgradeTrace.valid(getClass(),25) ) {
			UpgradeTrace.debug(getClass(), 25,"DocumentObjectController ( ControlFileDocumentHandler aControlFileDocumentHandler, boolean aValidationNeeded )",new StringBuffer("aControlFileDocumentHandler: ").append(aControlFileDocumentHandler).append("\t\naValidationNeeded: ").append(aValidationNeeded).toString());
		}

		// The handler is asked for the main element list in startDocument, so it must not be null
		// before parsing starts.
		myControlFileDocumentHandler = aControlFileDocumentHandler;
		myValidationNeeded = aValidationNeeded;
	}
	/** Returns the document object for the upgrade package of the parsed UCF.
	 *
	 * @return the upgrade package document object, or null if none has been parsed.
	 */
	public DocumentObjectUpgradePackage getDocumentObjectForUpgradePackage() {

		if ( UpgradeTrace.valid(getClass(),25) ) {
			UpgradeTrace.debug(getClass(), 25,"getDocumentObjectForUpgradePackage ( )");
		}

		return myDocumentObjectUpgradePackage;
	}
	/*
	 * (non-Javadoc)
	 * @see se.elnolia.cello.sudom.parser.dom.DocumentObjectControllerInterface#startDocument(org.xml.sax.Locator)
	 */
	public void startDocument(Locator aLocator)  throws SAXException {

		if ( UpgradeTrace.valid(getClass(),25) ) {
			UpgradeTrace.debug(getClass(), 25,"startDocument ( Locator aLocator )", new StringBuffer("aLocator: ").append(aLocator).toString());
		}

		// Any failure here is logged and rethrown as a SAXException together with the controller
		// state, which stops the parse.
		try {
			// Get the list of all main elements from the Handler.
			myMainElementHolder = myControlFileDocumentHandler.getMainElements();

			if ( UpgradeTrace.valid(getClass(),27) ) {
				UpgradeTrace.debug(getClass(),27,"startDocument ( Locator aLocator )", new StringBuffer("myMainElementHolder: ").append(myMainElementHolder).toString());
			}

			// A null holder from the handler becomes an empty one, so that no main element matches
			// at level 1 and the contains calls never meet null.
			if ( myMainElementHolder == null ) {
				myMainElementHolder = new MainElementHolder(); // Empty if no main elements are specified at all.
			}

			// Sets the shared validation flag before any element arrives, so every document object
			// created during this parse sees the same setting.
			CommonDocumentObjectInformation.getInstance().setValidationNeeded(myValidationNeeded);

		}
		catch (Exception e) {
			// General problem when start of UCF is detected.
			UpgradeTrace.error(getClass(), "startDocument(Locator aLocator)",new StringBuffer("Exception caught when start of UCF detected.").append("\taLocator: ").append(LocatorProxy.getLocatorInfo(aLocator)).append("\n\tmyDocumentObjectUpgradePackage: ").append( myDocumentObjectUpgradePackage ).append("\n\tmyCurrentDocumentObect: ").append(myCurrentDocumentObect).append("\n\tmyReceivedDocumentObjectLevel: ").append(myReceivedDocumentObjectLevel).append("\n\tmyCurrentDocumentObjects: ").append(myCurrentDocumentObjects).toString(), e );
			throw (new SAXException(new StringBuffer("Exception caught when start of UCF detected.").append("\taLocator: ").append(LocatorProxy.getLocatorInfo(aLocator)).append("\n\tmyDocumentObjectUpgradePackage: ").append( myDocumentObjectUpgradePackage ).append("\n\tmyCurrentDocumentObect: ").append(myCurrentDocumentObect).append("\n\tmyReceivedDocumentObjectLevel: ").append(myReceivedDocumentObjectLevel).append("\n\tmyCurrentDocumentObjects: ").append(myCurrentDocumentObjects).toString(), e ) );
		}

	}
	/*
	 * (non-Javadoc)
	 * @see se.elnolia.cello.sudom.parser.dom.DocumentObjectControllerInterface#startElement(java.lang.String, org.xml.sax.AttributeList, org.xml.sax.Locator)
	 */
	public void startElement(String anElementName, AttributeList aListOfAttributes, Locator aLocator) throws SAXException {
		DocumentObjectInterface lDocumentObject; // Reference to the DocumentObjectInterface of interest

		if ( UpgradeTrace.valid(getClass(),25) ) {
			UpgradeTrace.debug(getClass(), 25,"startElement ( String anElementName, AttributeList aListOfAttributes, Locator aLocator )", new StringBuffer("anElementName: ").append(anElementName).append("\n\taListOfAttributes: ").append(aListOfAttributes).append("\n\taLocator: ").append(aLocator).toString());
		}

		try {

			// The level goes up for every start tag, parsed or skipped, so it stays paired with
			// the decrement in endElement.
			myReceivedDocumentObjectLevel++;

			if ( UpgradeTrace.valid(getClass(),27) ) {
				UpgradeTrace.debug(getClass(), 27,"startElement ( String anElementName, AttributeList aListOfAttributes, Locator aLocator )", new StringBuffer("myDocumentObjectUpgradePackage: ").append( myDocumentObjectUpgradePackage).append("\n\tmyCurrentDocumentObect: ").append(myCurrentDocumentObect).append("\n\tmyReceivedDocumentObjectLevel: ").append(myReceivedDocumentObjectLevel).append("\n\tmyCurrentDocumentObjects: ").append(myCurrentDocumentObjects).toString() );
			}

			// Level 0 is the root. Only the UpgradePackage root is accepted, and any other name
			// throws UnexpectedElementException.
			if ( myReceivedDocumentObjectLevel == 0 ) {
				// Start of UCF is detected.
				if ( anElementName.equals(RootElementName.UpgradePackage.getValue() )) {
					// A package object is kept if one already exists, so a second document parsed
					// by the same controller reuses it instead of creating a new one.
					if ( myDocumentObjectUpgradePackage == null ) {
						myDocumentObjectUpgradePackage = new DocumentObjectUpgradePackage(aListOfAttributes, selectLocatorOrNull(aLocator));
						// The stack is rebuilt with the package at index 0. The index then moves
						// from -1 to 0 below.
						myCurrentDocumentObjects = new DocumentObjectHolder();
						myCurrentDocumentObjects.add(myDocumentObjectUpgradePackage);
					}


					myDocumentObjectUpgradePackage.setCommonDocumentInformation();

					// The index now points at the package. If the root is rejected, the index
					// stays at -1.
					myCurrentDocumentObect++;
				}
				else {
					// Wrong element
					errorUnexpectedRootElement("startElement(String anElementName, AttributeList aListOfAttributes, Locator aLocator)", anElementName, aLocator );
				}
			}
			else if ( myReceivedDocumentObjectLevel == 1 ) {
				// These trace arguments call isMainElement and contains a second time, so any side
				// effects of those calls also happen when tracing is on.
				if      (UpgradeTrace.valid(getClass(),27) )  {
					UpgradeTrace.debug(getClass(), 27,"startElement ( String anElementName, AttributeList aListOfAttributes, Locator aLocator )", new StringBuffer("myDocumentObjectUpgradePackage.isMainElement ( anElementName, aLocator)").append( myDocumentObjectUpgradePackage.isMainElement ( anElementName, aLocator) ).append("\n\tmyMainElementHolder.contains ( anElementName ): ").append( myMainElementHolder.contains ( anElementName ) ).toString());
				}

				// Only main elements that are also requested by the handler are parsed.
				if ( myDocumentObjectUpgradePackage.isMainElement ( anElementName, aLocator) &&
					 myMainElementHolder.contains ( anElementName ) ) {

					if (UpgradeTrace.valid(getClass(),27) )  {
						UpgradeTrace.debug(getClass(), 27,"startElement ( String anElementName, AttributeList aListOfAttributes, Locator aLocator )", new StringBuffer("\n---------------------------------------------------------------------------------------------------\n").append("\t-- Received M A I N element  (").append(anElementName).append(") shall be parsed, invoking create on element\n\t ").append(myCurrentDocumentObjects.get(myCurrentDocumentObect).getClass().getName()).append(".").append("\n---------------------------------------------------------------------------------------------------").toString());
					}

					// Index 0 here is the package, so the package creates the main element object.
					// The new object is pushed and becomes the current object.
					lDocumentObject = myCurrentDocumentObjects.get(myCurrentDocumentObect).create(anElementName, aListOfAttributes , selectLocatorOrNull(aLocator) );

					myCurrentDocumentObjects.add(lDocumentObject);

					myCurrentDocumentObect++;
				}
			}
			else if ( myReceivedDocumentObjectLevel > 1 && myCurrentDocumentObect > 0 ) {
				// Sub element inside a parsed main element.
				if ( UpgradeTrace.valid(getClass(),27 )) {
					UpgradeTrace.debug(getClass(), 27,"startElement ( String anElementName, AttributeList aListOfAttributes, Locator aLocator )", new StringBuffer("--- Received S U B element  (").append(anElementName).append(") shall be parsed, invoking create on element  ").append(myCurrentDocumentObjects.get(myCurrentDocumentObect).getClass().getName()).append(".").toString());
				}

				lDocumentObject = myCurrentDocumentObjects.get(myCurrentDocumentObect).create(anElementName, aListOfAttributes, selectLocatorOrNull(aLocator) );

				myCurrentDocumentObjects.add(lDocumentObject);

				myCurrentDocumentObect++;
			}
		}
		catch ( ValidateException e ) {
			// ValidateException is passed on unchanged so the caller still sees a validation
			// failure. Only other exceptions are wrapped below.
			if ( UpgradeTrace.valid(DocumentObjectController.class,25 ) ) {
				UpgradeTrace.debug(DocumentObjectController.class,25, "startElement(String anElementName, AttributeList aListOfAttributes, Locator aLocator)", new StringBuffer("Validate exception caught.").append("\n\tValidateException info: ").append(e).toString());
			}

			throw e;
		}

		catch (Exception e) {
			// General problem during parsing of the UCF
			UpgradeTrace.error(getClass(), "startElement(String anElementName, AttributeList aListOfAttributes, Locator aLocator)", new StringBuffer("Exception caught during parsing of UCF.").append("\n\tanElementName: ").append(anElementName).append("\n\taListOfAttributes: ").append(aListOfAttributes).append("\n\taLocator: ").append(aLocator).append("\n\tmyDocumentObjectUpgradePackage: ").append( myDocumentObjectUpgradePackage ).append("\n\tmyCurrentDocumentObect: ").append(myCurrentDocumentObect).append("\n\tmyReceivedDocumentObjectLevel: ").append(myReceivedDocumentObjectLevel).append("\n\tmyCurrentDocumentObjects: ").append(myCurrentDocumentObjects).toString(), e );

			throw (new SAXException(new StringBuffer("Exception caught during parsing of UCF.").append("\n\tanElementName: ").append(anElementName).append("\n\taListOfAttributes: ").append(aListOfAttributes).append("\n\taLocator: ").append(aLocator).append("\n\tmyDocumentObjectUpgradePackage: ").append( myDocumentObjectUpgradePackage ).append("\n\tmyCurrentDocumentObect: ").append(myCurrentDocumentObect).append("\n\tmyReceivedDocumentObjectLevel: ").append(myReceivedDocumentObjectLevel).append("\n\tmyCurrentDocumentObjects: ").append(myCurrentDocumentObjects).toString(), e ) );
		}
	}
	/*
	 * (non-Javadoc)
	 * @see se.elnolia.cello.sudom.parser.dom.DocumentObjectControllerInterface#endElement(java.lang.String, org.xml.sax.Locator)
	 */
	public void endElement(String anElementName, Locator aLocator) throws SAXException {

		if ( UpgradeTrace.valid(getClass(),25) ) {
			UpgradeTrace.debug(getClass(), 25,"endElement( String anElementName, Locator aLocator )", new StringBuffer("anElementName: ").append(anElementName).append("\n\taLocator: ").append(aLocator).toString());
		}

		if ( UpgradeTrace.valid(getClass(),27) ) {
			UpgradeTrace.debug(getClass(), 27,"endElement( String anElementName, Locator aLocator )", new StringBuffer("myDocumentObjectUpgradePackage: ").append( myDocumentObjectUpgradePackage ).append("\n\tmyCurrentDocumentObect: ").append(myCurrentDocumentObect).toString());
		}

		try {
			// The level drops for every end tag, so it returns to -1 after the root closes.
			myReceivedDocumentObjectLevel--;

			// With no package, nothing was ever pushed, so there is nothing to pop.
			if ( myDocumentObjectUpgradePackage == null) {
				// Not parsing an UCF
				return;
			}

			// Pops the current object but never index 0, so the package stays at the bottom of the
			// stack. For example, with objects [package, main, sub] at index 2, two end tags bring
			// the index back to 0. An end tag for a skipped element at index 0 changes nothing.
			if ( myCurrentDocumentObect > 0 ) {
				myCurrentDocumentObjects.remove(myCurrentDocumentObect);
				myCurrentDocumentObect--;
			}

		}

		catch (Exception e) {
			// General parsing problem when an end element was detected.
			UpgradeTrace.error(getClass(), "endElement(String anElementName, Locator aLocator)", new StringBuffer("Exception caught when an end element in UCF detected.").append("\taLocator: ").append(LocatorProxy.getLocatorInfo(aLocator)).append("\n\tanElementName: ").append(anElementName).append("\n\tmyDocumentObjectUpgradePackage: ").append( myDocumentObjectUpgradePackage ).append("\n\tmyCurrentDocumentObect: ").append(myCurrentDocumentObect).append("\n\tmyReceivedDocumentObjectLevel: ").append(myReceivedDocumentObjectLevel).append("\n\tmyCurrentDocumentObjects: ").append(myCurrentDocumentObjects).toString(), e );
			throw (new SAXException(new StringBuffer("Exception caught when an end element in UCF detected.").append("\taLocator: ").append(LocatorProxy.getLocatorInfo(aLocator)).append("\n\tanElementName: ").append(anElementName).append("\n\tmyDocumentObjectUpgradePackage: ").append( myDocumentObjectUpgradePackage ).append("\n\tmyCurrentDocumentObect: ").append(myCurrentDocumentObect).append("\n\tmyReceivedDocumentObjectLevel: ").append(myReceivedDocumentObjectLevel).append("\n\tmyCurrentDocumentObjects: ").append(myCurrentDocumentObjects).toString(), e ) );
		}
	}
	/*
	 * (non-Javadoc)
	 * @see se.elnolia.cello.sudom.parser.dom.DocumentObjectControllerInterface#endDocument(org.xml.sax.Locator)
	 */
	public void endDocument(Locator aLocator) throws SAXException {

		if ( UpgradeTrace.valid(getClass(),25) ) {
			UpgradeTrace.debug(getClass(), 25,"endDocument(  Locator aLocator )", new StringBuffer("aLocator: ").append(aLocator).toString());
		}

		try {
			// The index is reset so a further parse starts from -1, like a new controller.
			myCurrentDocumentObect = -1;

			// Unbalanced start and end events leave the level away from -1. The level is forced
			// back rather than failing the parse.
			if ( myReceivedDocumentObjectLevel != -1) {
				UpgradeTrace.error(getClass(), "endDocument(Locator aLocator)", new StringBuffer("The attribute myReceivedDocumentObjectLevel should have value -1 but is has not. The value is ").append(myReceivedDocumentObjectLevel).append("Setting it to -1.").toString());
				myReceivedDocumentObjectLevel = -1;
			}


			// Transform and validation only run when a root package was created.
			if ( myDocumentObjectUpgradePackage != null )
			{
				// The transform runs before validation, so validation checks the transformed
				// objects.
				transform();

				// Validation of the whole package only happens when the controller was created
				// with validation on.
				if (myValidationNeeded) {
					myDocumentObjectUpgradePackage.validate();
				}
			}
		}

		catch (ValidateException e) {
			// Validate exception caught.
			UpgradeTrace.log1(getClass(), "endDocument(Locator aLocator)", new StringBuffer("Validate exception caught when end of UCF is detected.").append("\taLocator: ").append(LocatorProxy.getLocatorInfo(aLocator)).append("\n\tmyDocumentObjectUpgradePackage: ").append( myDocumentObjectUpgradePackage ).append("\n\tmyCurrentDocumentObect: ").append(myCurrentDocumentObect).append("\n\tmyReceivedDocumentObjectLevel: ").append(myReceivedDocumentObjectLevel).append("\n\tmyCurrentDocumentObjects: ").append(myCurrentDocumentObjects).append( e.toString() ).toString() );
			throw e;
		}

		catch (TransformException e) {
			// Transform exception caught.
			UpgradeTrace.log1(getClass(), "endDocument(Locator aLocator)", new StringBuffer("TransformE xception caught when end of UCF is detected.").append("\taLocator: ").append(LocatorProxy.getLocatorInfo(aLocator)).append("\n\tmyDocumentObjectUpgradePackage: ").append( myDocumentObjectUpgradePackage ).append("\n\tmyCurrentDocumentObect: ").append(myCurrentDocumentObect).append("\n\tmyReceivedDocumentObjectLevel: ").append(myReceivedDocumentObjectLevel).append("\n\tmyCurrentDocumentObjects: ").append(myCurrentDocumentObjects).append( e.toString() ).toString() );
			// A transform failure is reported to the caller as a ValidateException, not as a
			// general parse error.
			throw new ValidateException( e.toString() );
		}

		catch (Exception e) {
			// General parsing problem
			UpgradeTrace.error(getClass(), "endDocument(Locator aLocator)", new StringBuffer("Exception caught when end of UCF is detected.").append("\taLocator: ").append(LocatorProxy.getLocatorInfo(aLocator)).append("\n\tmyDocumentObjectUpgradePackage: ").append( myDocumentObjectUpgradePackage ).append("\n\tmyCurrentDocumentObect: ").append(myCurrentDocumentObect).append("\n\tmyReceivedDocumentObjectLevel: ").append(myReceivedDocumentObjectLevel).append("\n\tmyCurrentDocumentObjects: ").append(myCurrentDocumentObjects).toString(), e );
			throw (new SAXException(new StringBuffer("Exception caught when end of UCF is detected.").append("\taLocator: ").append(LocatorProxy.getLocatorInfo(aLocator)).append("\n\tmyDocumentObjectUpgradePackage: ").append( myDocumentObjectUpgradePackage ).append("\n\tmyCurrentDocumentObect: ").append(myCurrentDocumentObect).append("\n\tmyReceivedDocumentObjectLevel: ").append(myReceivedDocumentObjectLevel).append("\n\tmyCurrentDocumentObjects: ").append(myCurrentDocumentObjects).toString(), e ) );
		}
	}
	/** Applies the transform of the upgrade package, if it has one.
	 *
	 * @exception TransformException The transform could not be executed.
	 */
	private void transform() throws TransformException {

		if ( UpgradeTrace.valid(getClass(),25) ) {
			UpgradeTrace.debug(getClass(), 25,"transform()");
		}

		if (myDocumentObjectUpgradePackage.getTransform() != null) {
			TransformController lTransformController = new TransformController();

			lTransformController.execute(myDocumentObjectUpgradePackage, myDocumentObjectUpgradePackage.getTransform().getValues());
		}
	}
	/** Releases the references held by this instance. */
	public void cleanup() {

		// Afterwards the controller cannot parse again: startDocument would fail on the null
		// handler and startElement on the null holder.
		myMainElementHolder = null;
		myDocumentObjectUpgradePackage = null;
		myCurrentDocumentObjects = null;
		myControlFileDocumentHandler = null;
	}
	/** Issues an error about unexpected root element and throws an exception
	 *
	 * @param aMethodName Name of the method when error occurs
	 * @param anElementName Name of the unexpected element.
	 * @param aLocator The current locator object for finding the element in the document.
	 */
	private void errorUnexpectedRootElement(String aMethodName, String anElementName, Locator aLocator ) throws UnexpectedElementException {
		final String lMessage = new StringBuffer("Upgrade control file error,").append( "\n\troot element of not allowed type ").append(anElementName).append(" detected,").append( "\n\tthe root element must be of type ").append( RootElementName.UpgradePackage.getValue() ).append(".").toString();

		UpgradeTrace.error(getClass(), aMethodName, new StringBuffer(lMessage).append("\n\tLocation: ").append(LocatorProxy.getLocatorInfo(aLocator)).toString() );

		// aLocator is dereferenced here, so this path needs a non-null locator.
		throw new UnexpectedElementException(lMessage, aLocator.getLineNumber(), aLocator.getColumnNumber() );
	}
	/** If validation is used, selects given Locator for returning it. Otherwise the Document Objects of the Upgrade Control
	 *	file do not need the validation Locator.
	 *
	 *  @param aLocator Locator object to check.
	 *	@return Locator itself if validation is used, otherwise null pointer.
	 */
	private Locator selectLocatorOrNull ( Locator aLocator ) {
		// Without validation, document objects get a null locator. create implementations must
		// accept a null locator.
		if ( myValidationNeeded ) {
			return aLocator;
		}

		return null;
	}

}
