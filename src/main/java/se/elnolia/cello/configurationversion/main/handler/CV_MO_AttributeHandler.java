/*
 * Base class for handlers that read and build MO attributes through the framework's attribute
 * types. It offers two conversions. One turns a SequenceAttribute of StructAttributes into a plain
 * Struct array, reading each value through the caller's transaction Coordinator. The other builds
 * one 'administrativeData' StructAttribute per ProductDataContainer, with five string fields taken
 * from the container. A failed conversion is traced and reported as a
 * ConfigurationVersionException, while failures while building admin data reach the caller
 * unchanged. The timeout field holds a per-handler transaction length in seconds that subclasses
 * can change before creating transactions.
 */
package se.elnolia.cello.configurationversion.main.handler;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

import se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException;
import se.elnolia.cello.moframework.SequenceAttribute;
import se.elnolia.cello.moframework.StringAttribute;
import se.elnolia.cello.moframework.Struct;
import se.elnolia.cello.moframework.StructAttribute;
import se.elnolia.cello.sudom.util.datacontainer.ProductDataContainer;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.library.SuLib;

/** CV_MO_AttributeHandler is a base class for the handlers
    which handle MO attributes. */
public abstract class CV_MO_AttributeHandler extends CV_AttributeHandler {
    
    /** Represents the timeout value (in seconds) for the transactions.
	The initial value is 3 minutes but may be redefined. */
    protected int myTransactionTimeoutValue = 180;
    
    /**
     * Only traces at level 20; no state beyond the inherited fields and the default timeout is set
     * up.
     */
    public CV_MO_AttributeHandler() {
	super();
	
	if (Trace.valid(this.getClass(), 20)) {
	    Trace.debug(this.getClass(), 20,
			"CV_MO_AttributeHandler( )");
	}
    }
    
    /**
     * The output has one Struct per element, in enumeration order, and an empty sequence gives a
     * zero-length array. Each value is read with getValue(aCoordinator), so the read takes part in
     * the caller's transaction.
     */
    public Struct[] convertSequenceAttributeOfStructAttributesToStructArray(SequenceAttribute aSequenceOfStructAttributes,
									    Coordinator aCoordinator) throws ConfigurationVersionException {
	if (Trace.valid(this.getClass(),20)) {
	    Trace.debug(this.getClass(),20,
			"convertSequenceAttributeOfStructsToArray(SequenceAttribute aSequenceOfStructAttributes, Coordinator aCoordinator)",
			"aSequenceOfStructAttributes: " + aSequenceOfStructAttributes +
			"\n\taCoordinator: " + aCoordinator);
	}
	
	// Any Throwable inside the block is caught here. That includes a ClassCastException from an
	// element that is not a StructAttribute, and anything getValue throws. It is traced and
	// rethrown as a ConfigurationVersionException.
	try {
	    Enumeration myStructAttributes = aSequenceOfStructAttributes.elements();
	    
	    // The array length comes from size() and i walks it in step with the enumeration, so both
	    // must report the same elements.
	    Struct[] myArrayOfStructs = new Struct[aSequenceOfStructAttributes.size()];
	    
	    int i=0;
	    while (myStructAttributes.hasMoreElements()) {
		myArrayOfStructs[i] = ((StructAttribute)myStructAttributes.nextElement()).getValue(aCoordinator);
		i++;
	    }
	    
	    return(myArrayOfStructs);
	} catch (Throwable aThrowable) {
	    Trace.error(this.getClass(),
			"convertSequenceAttributeOfStructAttributesToStructArray(SequenceAttribute aSequenceOfStructAttributes, Coordinator aCoordinator)",
			"Throwable caught when trying to convert a SequenceAttribute containing StructAttributes to an array of Struct,"+
			"\n\taSequenceOfStructAttributes: " + aSequenceOfStructAttributes +
			"\n\taCoordinator: " + SuLib.toString(aCoordinator),
			aThrowable);
	    
	    // The new exception carries only the cause's toString text inside its message, together
	    // with the class and method; the caught Throwable itself is passed to Trace.error just
	    // above.
	    throw new ConfigurationVersionException("Throwable caught when trying to convert a SequenceAttribute containing StructAttributes to an array of Struct," +
						    "\n\tClass: " + this.getClass() +
						    "\n\tMethod: convertSequenceAttributeOfStructAttributesToStructArray(" +
						    "SequenceAttribute aSequenceOfStructAttributes, Coordinator aCoordinator)" +
						    "\n\tReason: " + aThrowable.toString());
	}
    }
   
    /**Takes a Collection as in input argument and returns an Array of StructAttribute
     *for the MO attribute 'administrativeData'.
     *
     */
    protected StructAttribute[] createAdminProductDataStructAttributeArray(Collection aCollectionOfProductDataContainers) {
	// Produces one StructAttribute per container, in iterator order; for example, three containers
	// give a three-element array. An empty collection gives a zero-length array. Elements must be
	// ProductDataContainer, or the cast throws, and nothing here catches that.
	if (Trace.valid(this.getClass(),20)) {
	    Trace.debug(this.getClass(),20,
			"createAdminProductDataStructAttributeArray(Collection aCollectionOfProductDataContainers)",
			"aCollectionOfProductDataContainers: " + aCollectionOfProductDataContainers);
	}

	/** Create an iterator for the collection */
	Iterator myProductDataIterator = aCollectionOfProductDataContainers.iterator();

	StructAttribute myAdminData = null;

	// The Vector starts with capacity 0 and grows as each struct is added. Its size later fixes
	// the array length.
	Vector myAdminDataStructAttributeVector = new Vector(0);
       
	/** Create a vector for all attributes to be managed with the corresponding data */
	while(myProductDataIterator.hasNext())
	    {
		myAdminDataStructAttributeVector.addElement(createAdminProductDataStructAttribute((ProductDataContainer)myProductDataIterator.next()));
	    }
	
	/** Create the corresponing array and copy all elements of the vector */
	StructAttribute[] myAdminDataStructAttributeArray;
	
	myAdminDataStructAttributeArray = new StructAttribute[myAdminDataStructAttributeVector.size()];
	// copyInto needs an array at least as long as the Vector; sizing it exactly keeps every
	// element in its original order with no trailing nulls.
	myAdminDataStructAttributeVector.copyInto(myAdminDataStructAttributeArray);
	
	/** Return the StructAttribute array */
	return myAdminDataStructAttributeArray;
    }

    /**
     * Creates an attribute of type record for the administrativeData attribute.
     *
     */
    private StructAttribute createAdminProductDataStructAttribute(ProductDataContainer aProductDataContainer) {
	if (Trace.valid(this.getClass(),20)) {
	    Trace.debug(this.getClass(),20,
			"createAdminProductDataStructAttribute(ProductDataContainer aProductDataContainer)",
			"aProductDataContainer: " + aProductDataContainer);
	}

	// The struct is always named "administrativeData" and gets five string members in fixed order:
	// productNumber, productRevision, productName, productInfo and productionDate. Each value is
	// read straight from the matching container getter.
	StructAttribute myResultStructAttribute = new StructAttribute("administrativeData",false);
	myResultStructAttribute.addElement(new StringAttribute("productNumber",false,aProductDataContainer.getNumber()));
	myResultStructAttribute.addElement(new StringAttribute("productRevision",false,aProductDataContainer.getRevision()));
	myResultStructAttribute.addElement(new StringAttribute("productName",false,aProductDataContainer.getName()));
	myResultStructAttribute.addElement(new StringAttribute("productInfo",false,aProductDataContainer.getInformation()));
	myResultStructAttribute.addElement(new StringAttribute("productionDate",false,aProductDataContainer.getDate()));

	return myResultStructAttribute;
    }
}
