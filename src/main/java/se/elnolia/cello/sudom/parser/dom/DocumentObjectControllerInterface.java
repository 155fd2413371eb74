package se.elnolia.cello.sudom.parser.dom;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;

/** Interface for the DocumentObjectController class. The DocumentObjectController controls the
 *  creation of the different parts in the DOM tree.
 *
 *
 */

public interface DocumentObjectControllerInterface {

	/** Start parsing the document.
	 *
	 * <PRE>
	 *
     * Intializes the MainElementHolder and set if an UCF shall be validated or not.
     *
	 * </PRE>
	 *
	 * @param aLocator The current locator object for finding the current element in the document
	 * @exception SAXException A problem occured and the parsing of the document cannot continue.
	 **/

	public void startDocument(Locator aLocator)   throws SAXException;
	/** Start of an element.
	 *
	 * <PRE>
	 *
     * Creates the document object for an element when a start element tag is read,
     * by invoking the create method on the current document object.
	 *
	 * </PRE>
	 *
	 * @param anElementName The name of the element to be created.
	 * @param aListOfAttributes List containing all the attributes of the element.
	 * @param aLocator The current locator object for finding the current element in the document
	 * @exception SAXException A problem occured and the parsing of the document cannot continue.
	 **/

	public void startElement(String anElementName, AttributeList aListOfAttributes, Locator aLocator) throws SAXException;
	/** Handles the end of an element.
     *
     * @param anElementName The name of the element that ended.
     * @param aLocator The current locator object for finding the current element in the document
	 *
     * @exception SAXException A problem occured and the parsing of the document cannot continue.
	 *
	 *
	 **/

	public void endElement(String anElementName, Locator aLocator) throws SAXException;
	/** Reached the end of the document.
	 *
	 * @param aLocator The current locator object for finding the currentelement in the document
	 * @exception SAXException A problem occured and the parsing of the document cannot continue.
	 **/

	public void endDocument(Locator aLocator) throws SAXException;
}
