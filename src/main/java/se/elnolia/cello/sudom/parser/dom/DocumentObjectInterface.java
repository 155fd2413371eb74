package se.elnolia.cello.sudom.parser.dom;

import java.io.PrintStream;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.ParseException;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;
import se.elnolia.cello.sudom.proxy.installsequence.OperationInterface;

/** Specifies the method signatures for a DocumentObject which is a node in the DOM-tree structure.
 *  The DocumentObjectController calls these methods on the DocumentObjects.
 *
 *
 */

public interface DocumentObjectInterface  extends OperationInterface {
    /** Factory Method for creating a element of a DocumentObjectInterface object.
     *
     * @param anElementName Name of the element of interest that shall be constructed.
	 *
     * @param aListOfAttributes An AttributeList object containing all the attributes for an element.
     *
     * @param aLocator The current locator object for finding the current element in a document.
	 *							Be aware this can be null if validation is not used.
     *
     * @return The constructed DocumentObject derived object
     *
     * @exception ParseException A problem during parsing occurred.
     *
     **/
     public DocumentObjectInterface create(
                                 String anElementName,
                                 AttributeList aListOfAttributes,
                                 Locator aLocator)
                                 throws ParseException;
    /** Prints current document object to the printstream.
	 *
	 * @param aPrintstream Stream to print on.
	 * @param aStepName Step name for the upgrade step (or upgrade package) to print.
	 * */
	public void print(PrintStream aPrintstream, String aStepName );
	/** Validate the object
	 *
	 * @exception ValidateException An invalid value exists in object when validating
	 */
	public void validate() throws ValidateException;
}
