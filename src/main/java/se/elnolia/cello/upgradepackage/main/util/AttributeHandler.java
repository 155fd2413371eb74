/*
 * Static helpers that turn a SequenceAttribute whose elements are ReferenceAttributes into the
 * managed objects those references point to. The first helper walks the sequence's elements and
 * resolves each reference with a null coordinator into a Vector. The second helper first registers
 * read access on the given MoData for the coordinator's transaction, then reads the sequence and
 * each reference through that coordinator. It returns an array with the same length and order as
 * the sequence.
 */
package se.elnolia.cello.upgradepackage.main.util;

import java.util.Enumeration;
import java.util.Vector;

import se.elnolia.cello.moframework.Attribute;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoData;
import se.elnolia.cello.moframework.ReferenceAttribute;
import se.elnolia.cello.moframework.SequenceAttribute;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.upgradepackage.trace.Trace;

public class AttributeHandler {

    public static Vector getManagedObjects(SequenceAttribute aSequenceAttribute)throws MoAccessException{   
    	if (Trace.valid(AttributeHandler.class, 20)) {
            Trace.debug(AttributeHandler.class, 20, "getManagedObjects(SequenceAttribute aSequenceAttribute)", 
            		  new StringBuffer().append("aSequenceAttribute: ").append(aSequenceAttribute).toString());
    	}
        // Every element is cast to ReferenceAttribute, so any other element type raises
        // ClassCastException; an empty sequence yields an empty Vector.
        Enumeration anEnumeration = aSequenceAttribute.elements();
        ManagedObject aMO = null;
        Vector aSeq = new Vector();
        while(anEnumeration.hasMoreElements()){
            ReferenceAttribute rA = (ReferenceAttribute)anEnumeration.nextElement();
            aSeq.addElement(rA.getValue(null));
        }
        
        return aSeq;
    }
    
    /**
     * Resolves the referenced managed objects of a sequence attribute within the given transaction.
     */
    public static ManagedObject[] getManagedObjects(SequenceAttribute aSequenceAttribute, MoData aMoData, Coordinator aCoordinator)throws MoAccessException{
        if (Trace.valid(AttributeHandler.class, 20)) {
            Trace.debug(AttributeHandler.class, 20, "getManagedObjectsArray(SequenceAttribute aSequenceAttribute, MoData aMoData, Coordinator aCoordinator)", 
            	new StringBuffer().append("aSequenceAttribute: ").append(aSequenceAttribute).append("\n\taMoData: ").append(aMoData).append("\n\taCoordinator: ").append(aCoordinator).toString());
        }
            
        // Runs before the sequence and reference reads, so those reads take place after read
        // access on aMoData has been registered with the coordinator.
        aMoData.handleTransaction(aCoordinator, MoData.READ_ACCESS);
        Attribute[] attrAry = aSequenceAttribute.getValue(aCoordinator);
        ManagedObject[] mOs = new ManagedObject[attrAry.length];
        
        for(int i=0; i<attrAry.length; i++){
            ReferenceAttribute newRA = (ReferenceAttribute)attrAry[i];
            // Index i in the result matches index i in the sequence; for example, a three-element
            // sequence gives a three-slot array in the same order.
            mOs[i] = newRA.getValue(aCoordinator);
        }
        
        return mOs;
    }
}
