package se.elnolia.cello.sudom.parser.dom;

import java.util.LinkedList;
import java.util.ListIterator;

import se.elnolia.cello.mao.UpgradeTrace;

/** Container holding a list of DocumentObjectInterface objects
 */

public class DocumentObjectHolder {
	/** List containing the document objects */
	private LinkedList myDocumentObjectList = new LinkedList();

	/** Default constructor. */
	public DocumentObjectHolder() {

		// The list starts empty. Callers add the root object first so that index 0 is the upgrade
		// package.
		if ( UpgradeTrace.valid(getClass(),25) ) {
			UpgradeTrace.debug(getClass(), 25,"DocumentObjectHolder( )");
		}
	}
	/** Adds new element to the holder.
        *
        * @param aDocumentObjectInterface The document object to add to the holder
	*/
	public void add(DocumentObjectInterface aDocumentObjectInterface) {

		if ( UpgradeTrace.valid(getClass(),25) ) {
			UpgradeTrace.debug(getClass(), 25,"add(DocumentObjectInterface aDocumentObjectInterface)", new StringBuffer("aDocumentObjectInterface: ").append(aDocumentObjectInterface).toString());
		}

		// Appends at the end, so the last element is the most recently pushed object.
		myDocumentObjectList.add (aDocumentObjectInterface);
	}
	/** Gets the element defined by the given index.
	 *
	 *  @param anIndex The index of the document object to get.
        *
        * @return The DocumentObjectInterface at the given index.
        *
        * @exception java.lang.IndexOutOfBoundsException if the index is out of range
	*/
	public DocumentObjectInterface get(int anIndex) {

		if ( UpgradeTrace.valid(getClass(), 25) ) {
			UpgradeTrace.debug(getClass(), 25,"get(int anIndex)", new StringBuffer("anIndex: ").append(anIndex).toString());
		}
		// Indexed access on a LinkedList walks the nodes, so the cost grows with the nesting
		// depth.
		return (DocumentObjectInterface) myDocumentObjectList.get (anIndex);
	}
	/** Remove the document object at the given index.
	 *
	 *  @param anIndex The index of the document object to remove.
        *
        *
        * @exception java.lang.IndexOutOfBoundsException if the index is out of range
	*/
	public void remove(int anIndex) {

		if ( UpgradeTrace.valid(getClass(),25) ) {
			UpgradeTrace.debug(getClass(), 25,"remove(int anIndex)", new StringBuffer("anIndex: ").append(anIndex).toString() );
		}

		// Removal shifts later elements down. The controller only removes the last index, so the
		// positions of the other elements do not change.
		myDocumentObjectList.remove (anIndex);
	}

	/** Returns a string containing the name of all the classes in the list.
	 *
	 *  @return a string containing the name of the classes in the list.
	**/

	public String toString () {
		// Only class names are printed, which keeps trace output short. An empty holder prints "[
		// ]".
		String answer = "[";

		Object currentObject = null;

		if (myDocumentObjectList.size() > 0 ) {
			final ListIterator iterator        = myDocumentObjectList.listIterator (0);

			while ( iterator.hasNext() ) {
				currentObject = iterator.next();

				// A comma follows every name except the last, for example "[ A, B ]".
				if ( iterator.hasNext() ) {
					answer = new StringBuffer(answer).append(" ").append(currentObject.getClass().getName()).append(",").toString();
				}
				else {
					answer = new StringBuffer(answer).append(" ").append(currentObject.getClass().getName()).toString();
				}
			}
		}

		return new StringBuffer(answer).append(" ]").toString();
	}
}
