/*
 * Keeps reservation bookkeeping for managed objects as static helpers: a reserver is recorded
 * either as one of many ReferenceAttribute elements in a SequenceAttribute, or as the single value
 * of a ReferenceAttribute. Each reserve and release requests access through
 * MoData.handleTransaction under the caller's Coordinator, read access before inspecting the
 * attribute and write access before changing it. The overloads taking String[] or Class[] first
 * check the reserver's class and then delegate to the plain form, and the traffic and sync
 * variants forward unchanged. Repeated reserves or releases are logged at trace level 5, while a
 * conflict with another holder throws.
 */
package se.elnolia.cello.mao;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Vector;

import se.elnolia.cello.moframework.Attribute;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoData;
import se.elnolia.cello.moframework.MoIterator;
import se.elnolia.cello.moframework.MoRemovedException;
import se.elnolia.cello.moframework.MoRepository;
import se.elnolia.cello.moframework.ReferenceAttribute;
import se.elnolia.cello.moframework.SequenceAttribute;
import se.elnolia.cello.moframework.WrongAttributeTypeException;
import se.elnolia.cello.support.debug.MessageLog;
import se.elnolia.cello.transaction.Coordinator;

public class ReservableImpl {

	// Lazily loaded class objects
	static Class reservableImplClass;
	/**
	 * Resolved by name through loadClass on first use and cached; compared with getClass().equals,
	 * so a subclass of SequenceAttribute does not select the sequence branch.
	 */
	static Class sequenceAttributeClass;
	/**
	 * Cached the same way; only an attribute whose runtime class is exactly ReferenceAttribute
	 * selects the single-holder branch.
	 */
	static Class referenceAttributeClass;

	// True if obj is an instance of any of the accepted classes
	private static boolean isAcceptedClass(Object obj, Class[] acceptedClasses) throws MoAccessException {

		boolean classValid = false;
		// isInstance also accepts subclasses of a listed class, and a null obj matches nothing, so
		// the Class[] overloads reject a null reserver with InvalidReferenceException.
		for (int i = 0; i < acceptedClasses.length; i++) {
			if (acceptedClasses[i].isInstance(obj)) {
				classValid = true;
			}
		}

		return classValid;

	}

	// True if the class name of obj equals any of the accepted class names
	private static boolean isAcceptedClass(Object obj, String[] acceptedClasses) throws MoAccessException {
		boolean classValid = false;
		for (int i = 0; i < acceptedClasses.length; i++) {
			// Compares the exact runtime class name, so a subclass is rejected; e.g. an obj of
			// class x.Sub checked against {"x.Base"} gives false.
			if (obj.getClass().getName().equals(acceptedClasses[i])) {
				classValid = true;
			}
		}

		return classValid;
	}

	/**
	 * Searches the sequence attribute for the element referencing the given managed object.
	 * Elements referencing removed objects are dropped from the sequence.
	 *
	 * @param    mao                 a  ManagedObject
	 * @param    coord               a  Coordinator
	 * @param    mo                  a  MoData
	 * @param    seq                 a  SequenceAttribute
	 *
	 * @return   the matching ReferenceAttribute, or null if none
	 *
	 * @throws   MoAccessException
	 *
	 */
	public static ReferenceAttribute findReserver(ManagedObject mao, 
												  Coordinator coord,
												  MoData mo,
												  SequenceAttribute seq)
		throws MoAccessException {
		// Read access on the owning MoData is requested before any element is read.
		mo.handleTransaction(coord, MoData.READ_ACCESS);
		Enumeration enumSeq = (Enumeration) seq.elements();

		while (enumSeq.hasMoreElements()) {
			ReferenceAttribute tempRef = (ReferenceAttribute) enumSeq.nextElement();

			try {
				// Matching uses equals, and the first matching element is returned even if later
				// elements also match.
				if (mao.equals(tempRef.getValue(coord))) {
					return tempRef;
				}
			} catch (MoRemovedException mre) {
				// A reference whose target was removed is dropped from the sequence and cleared,
				// so each search also prunes stale reservers.
				seq.removeElement(tempRef);
				tempRef.setValue(null);
			}
		}

		// null means mao is not among the reservers; callers use it to choose between adding and
		// only logging.
		return null;
	}

	/**
	 * Adds a reference to the reserving managed object to the sequence attribute.
	 *
	 * @param    mao                 a  ManagedObject
	 * @param    coord               a  Coordinator
	 * @param    traMoType           a  String
	 * @param    mo                  a  MoData
	 * @param    seq                 a  SequenceAttribute
	 *
	 * @return   a  SequenceAttribute
	 *
	 * @throws   MoAccessException
	 *
	 */
	public static SequenceAttribute reserve(ManagedObject mao, Coordinator coord, String traMoType, MoData mo,
		SequenceAttribute seq) throws MoAccessException {
		// A null reserver is rejected before any transaction access is requested.
		if (mao == null) {
			throw new InvalidReferenceException(traMoType, mao);
		}

		// Reserving twice is idempotent: if mao is already in the sequence nothing is added, so
		// this method never adds a duplicate.
		if (findReserver(mao, coord, mo, seq) == null) {

			// Write access is requested only when the sequence will change.
			mo.handleTransaction(coord, MoData.WRITE_ACCESS);

			// The new element has an empty name, holds mao as its value and is appended at the end
			// of seq.
			ReferenceAttribute newRef = new ReferenceAttribute("", false);
			newRef.setValue(mao);
			seq.addElement(newRef);
		} else {
			// A repeat is only logged at level 5; the class object used as the log source is
			// loaded on first use.
			MessageLog.trace(5, reservableImplClass == null ?
				(reservableImplClass = loadClass("se.elnolia.cello.mao.ReservableImpl")) : reservableImplClass,
				"reserve(): userId (" + mao + ") already reserving " + traMoType + "/another MO.");
		}

		// The seq passed in is returned, changed in place.
		return seq;
	}

	public static SequenceAttribute reserve(ManagedObject mao, Coordinator coord, String traMoType, MoData mo,
		SequenceAttribute seq, String[] acceptedClasses) throws MoAccessException {
		// Rejects a reserver whose exact class name is not listed, then delegates to the unchecked
		// overload.
		if (!isAcceptedClass(mao, acceptedClasses)) {
			throw new InvalidReferenceException(traMoType, mao);
		}

		return ReservableImpl.reserve(mao, coord, traMoType, mo, seq);
	}

	public static SequenceAttribute reserve(ManagedObject mao, Coordinator coord, String traMoType, MoData mo,
		SequenceAttribute seq, Class[] acceptedClass) throws MoAccessException {
		// Like the String[] form, but instances of subclasses of a listed class are also accepted.
		if (!isAcceptedClass(mao, acceptedClass)) {
			throw new InvalidReferenceException(traMoType, mao);
		}

		return ReservableImpl.reserve(mao, coord, traMoType, mo, seq);
	}

	public static SequenceAttribute release(ManagedObject mao, Coordinator coord, String traMoType, MoData mo,
		SequenceAttribute seq) throws MoAccessException {
		// Write access is requested up front, before the null check and before knowing whether
		// anything will be removed.
		mo.handleTransaction(coord, MoData.WRITE_ACCESS);
		if (mao == null) {
			throw new InvalidReferenceException(traMoType, mao);
		}

		// Only the first matching element is removed here; the attribute-name release further down
		// loops until every match is gone.
		ReferenceAttribute ref = findReserver(mao, coord, mo, seq);

		if (ref == null) {
			// A release by a non-reserver, or a second release, is logged rather than thrown.
			MessageLog.trace(5, reservableImplClass == null ?
				(reservableImplClass = loadClass("se.elnolia.cello.mao.ReservableImpl")) : reservableImplClass,
				"release(): userId (" + mao + ") is not reserver/has already released " + traMoType);
		} else {
			// The element is removed and its value cleared so the dropped reference no longer
			// points at mao.
			seq.removeElement(ref);
			ref.setValue(null);

		}

		return seq;
	}

	public static SequenceAttribute release(ManagedObject mao, Coordinator coord, String traMoType, MoData mo,
		SequenceAttribute seq, String[] acceptedClasses) throws MoAccessException {
		if (!isAcceptedClass(mao, acceptedClasses)) {
			throw new InvalidReferenceException(traMoType, mao);
		}

		return ReservableImpl.release(mao, coord, traMoType, mo, seq);
	}

	public static SequenceAttribute release(ManagedObject mao, Coordinator coord, String traMoType, MoData mo,
		SequenceAttribute seq, Class[] acceptedClass) throws MoAccessException {
		if (!isAcceptedClass(mao, acceptedClass)) {
			throw new InvalidReferenceException(traMoType, mao);
		}

		return ReservableImpl.release(mao, coord, traMoType, mo, seq);
	}

	public static ReferenceAttribute reserve(ManagedObject mao, Coordinator coord, String traMoType, MoData mo,
		ReferenceAttribute ref) throws MoAccessException {
		ManagedObject obj;

		if (mao == null) {
			throw new InvalidReferenceException(traMoType, mao);
		}

		// Read access first, so the current holder can be inspected before deciding whether write
		// access is needed.
		mo.handleTransaction(coord, MoData.READ_ACCESS);
		obj = (ManagedObject) ref.getValue(coord);

		// An empty reference gets write access and mao becomes its holder.
		if (obj == null) {
			mo.handleTransaction(coord, MoData.WRITE_ACCESS);
			ref.setValue(mao);
		} else if (obj != mao) {
			throw new MoReservedByOtherUserException(mao.getLocalDistinguishedName(), mo.getLocalDistinguishedName(),
				obj.getLocalDistinguishedName());
		} else {
			// mao already holds the reference, so reserving again changes nothing.
			MessageLog.trace(5, reservableImplClass == null ?
				(reservableImplClass = loadClass("se.elnolia.cello.mao.ReservableImpl")) : reservableImplClass,
				"reserve(): userId (" + mao + ") already reserving " + traMoType);
		}

		return ref;
	}

	public static ReferenceAttribute reserve(ManagedObject mao, Coordinator coord, String traMoType, MoData mo,
		ReferenceAttribute ref, String[] acceptedClasses) throws MoAccessException {
		if (!isAcceptedClass(mao, acceptedClasses)) {
			throw new InvalidReferenceException(traMoType, mao);
		}

		return ReservableImpl.reserve(mao, coord, traMoType, mo, ref);
	}

	public static ReferenceAttribute reserve(ManagedObject mao, Coordinator coord, String traMoType, MoData mo,
		ReferenceAttribute ref, Class[] acceptedClasses) throws MoAccessException {
		if (!isAcceptedClass(mao, acceptedClasses)) {
			throw new InvalidReferenceException(traMoType, mao);
		}

		return ReservableImpl.reserve(mao, coord, traMoType, mo, ref);
	}
	
	/**
	 * The traffic variants add no behaviour; each forwards to the matching reserve overload.
	 */
	public static ReferenceAttribute trafficReserve(ManagedObject mao, Coordinator coord, String traMoType, MoData mo,
		ReferenceAttribute ref) throws MoAccessException {
		return reserve(mao, coord, traMoType, mo, ref);
	}
	public static ReferenceAttribute trafficReserve(ManagedObject mao, Coordinator coord, String traMoType, MoData mo,
		ReferenceAttribute ref, String[] acceptedClasses) throws MoAccessException {
		return reserve(mao, coord, traMoType, mo, ref, acceptedClasses);
	}
	public static ReferenceAttribute trafficReserve(ManagedObject mao, Coordinator coord, String traMoType, MoData mo,
		ReferenceAttribute ref, Class[] acceptedClasses) throws MoAccessException {
		return reserve(mao, coord, traMoType, mo, ref, acceptedClasses);
	}
	
	/**
	 * The sync variants also forward unchanged; syncReserve has only the plain and String[] forms.
	 */
	public static ReferenceAttribute syncReserve(ManagedObject mao, Coordinator coord, String traMoType, MoData mo,
		ReferenceAttribute ref) throws MoAccessException {
		return reserve(mao, coord, traMoType, mo, ref);
	}
	
	public static ReferenceAttribute syncReserve(ManagedObject mao, Coordinator coord, String traMoType, MoData mo,
		ReferenceAttribute ref, String[] acceptedClasses) throws MoAccessException {
		return reserve(mao, coord, traMoType, mo, ref, acceptedClasses);
	}
	
	public static ReferenceAttribute release(ManagedObject mao, Coordinator coord, String traMoType, MoData mo,
		ReferenceAttribute ref) throws MoAccessException {

		// A null reserver is rejected before any access is requested.
		if (mao == null)
			throw new InvalidReferenceException(traMoType, mao);

		ManagedObject obj;

		mo.handleTransaction(coord, MoData.READ_ACCESS);
		obj = (ManagedObject) ref.getValue(coord);

		// Identity match: only the exact holder object can release, and write access is requested
		// only when the reference is cleared.
		if (obj == mao) {
			mo.handleTransaction(coord, MoData.WRITE_ACCESS);
			ref.setValue(null);
		} else if (obj != null) {
			// Held by someone else: the exception carries the types of the releaser and the
			// holder, not their names.
			throw new MoNotReservedByUserException(mao.getType(), obj.getType());
		} else {
			// An empty reference means the release already happened, so it is only logged.
			MessageLog.trace(5, reservableImplClass == null ?
				(reservableImplClass = loadClass("se.elnolia.cello.mao.ReservableImpl")) : reservableImplClass,
				"release(): userId (" + mao + ") has already released " + traMoType);
		}

		return ref;
	}

	public static ReferenceAttribute release(ManagedObject mao, Coordinator coord, String traMoType, MoData mo,
		ReferenceAttribute ref, String[] acceptedClasses) throws MoAccessException {
		if (!isAcceptedClass(mao, acceptedClasses)) {
			throw new InvalidReferenceException(traMoType, mao);
		}

		return ReservableImpl.release(mao, coord, traMoType, mo, ref);
	}

	public static ReferenceAttribute release(ManagedObject mao, Coordinator coord, String traMoType, MoData mo,
		ReferenceAttribute ref, Class[] acceptedClasses) throws MoAccessException {
		if (!isAcceptedClass(mao, acceptedClasses)) {
			throw new InvalidReferenceException(traMoType, mao);
		}

		return ReservableImpl.release(mao, coord, traMoType, mo, ref);
	}

	/**
	 * Reserves the named attribute of the MoData for the given managed object.
	 *
	 * @param    mao                 a  ManagedObject
	 * @param    coord               a  Coordinator
	 * @param    mo                  a  MoData
	 * @param    traMoType           a  String naming the attribute
	 *
	 * @throws   MoAccessException
	 *
	 */
	public static void reserve(ManagedObject mao, Coordinator coord, MoData mo, String traMoType)
		throws MoAccessException {
		// Here traMoType names an attribute of mo, so the exception is given mo's type name
		// instead.
		if (mao == null) {
			throw new InvalidReferenceException(mo.getMoTypeName(), mao);
		}

		mo.handleTransaction(coord, MoData.READ_ACCESS);

		// The attribute's exact runtime class picks the branch: SequenceAttribute allows many
		// reservers, ReferenceAttribute one, and any other class throws
		// WrongAttributeTypeException.
		Attribute temp = mo.getAttribute(traMoType);

		//MO with One to Many Relationship
		if (temp.getClass().equals(sequenceAttributeClass == null ?
			(sequenceAttributeClass = loadClass("se.elnolia.cello.moframework.SequenceAttribute")) :
			sequenceAttributeClass)) {
			// Same add-if-absent logic as the SequenceAttribute overload of reserve, applied to
			// the named attribute.
			SequenceAttribute seq = (SequenceAttribute) mo.getAttribute(traMoType);

			if (null == findReserver(mao, coord, mo, seq)) {
				mo.handleTransaction(coord, MoData.WRITE_ACCESS);

				ReferenceAttribute newRef = new ReferenceAttribute("", false);
				newRef.setValue(mao);
				seq.addElement(newRef);
			} else {
				MessageLog.trace(5, reservableImplClass == null ?
					(reservableImplClass = loadClass("se.elnolia.cello.mao.ReservableImpl")) : reservableImplClass,
					"reserve(): userId (" + mao + ") already reserving " + mo.getMoTypeName() + "/another MO.");
			}

			//MO with One to One, One to Zero Relationship
		} else if (temp.getClass().equals(referenceAttributeClass == null ?
			(referenceAttributeClass = loadClass("se.elnolia.cello.moframework.ReferenceAttribute")) :
			referenceAttributeClass)) {

			ReferenceAttribute ref = (ReferenceAttribute) mo.getAttribute(traMoType);
			ManagedObject obj;
			// A MoRemovedException from getValue is not caught here, unlike in findReserver, so a
			// removed holder reaches the caller.
			obj = (ManagedObject) ref.getValue(coord);

			if (obj == null) {
				mo.handleTransaction(coord, MoData.WRITE_ACCESS);
				// The attribute is fetched again after write access is requested, and the value is
				// set on the object returned then.
				ref = (ReferenceAttribute) mo.getAttribute(traMoType);
				ref.setValue(mao);
			} else if (obj != mao) {
				throw new MoReservedByOtherUserException(mao.getLocalDistinguishedName(), mo.getLocalDistinguishedName(),
					obj.getLocalDistinguishedName());
			} else {
				MessageLog.trace(5, reservableImplClass == null ?
					(reservableImplClass = loadClass("se.elnolia.cello.mao.ReservableImpl")) : reservableImplClass,
					"reserve(): userId (" + mao + ") already reserving " + mo.getMoTypeName());
			}
		} else {
			// Reached for any other attribute class, including subclasses of the two above,
			// because the checks use exact class equality.
			throw new WrongAttributeTypeException(traMoType, mo.getMoTypeName());
		}
	}

	public static void reserve(ManagedObject mao, Coordinator coord, MoData mo, String traMoType, String[] acceptedClasses)
		throws MoAccessException {
		// Checks the exact class name, then delegates to the attribute-name reserve.
		if (!isAcceptedClass(mao, acceptedClasses)) {
			throw new InvalidReferenceException(mo.getMoTypeName(), mao);
		}

		ReservableImpl.reserve(mao, coord, mo, traMoType);
	}

	public static void reserve(ManagedObject mao, Coordinator coord, MoData mo, String traMoType, Class[] acceptedClasses)
		throws MoAccessException {
		// Accepts instances of listed classes or their subclasses, then delegates.
		if (!isAcceptedClass(mao, acceptedClasses)) {
			throw new InvalidReferenceException(mo.getMoTypeName(), mao);
		}

		ReservableImpl.reserve(mao, coord, mo, traMoType);
	}

	/**
	 * Releases the named attribute of the MoData held by the given managed object.
	 *
	 * @param    mao                 a  ManagedObject
	 * @param    coord               a  Coordinator
	 * @param    mo                  a  MoData
	 * @param    traMoType           a  String naming the attribute
	 *
	 * @throws   MoAccessException  
	 *
	 */
	public static void release(ManagedObject mao, Coordinator coord, MoData mo, String traMoType)
		throws MoAccessException {
		if (mao == null) {
			throw new InvalidReferenceException(mo.getMoTypeName(), mao);
		}

		mo.handleTransaction(coord, MoData.READ_ACCESS);

		// Same dispatch as reserve, except that an attribute of neither class is left unchanged
		// and no exception is thrown.
		Attribute temp = mo.getAttribute(traMoType);

		//MO with One to Many Relationship 
		if (temp.getClass().equals(sequenceAttributeClass == null ?
			(sequenceAttributeClass = loadClass("se.elnolia.cello.moframework.SequenceAttribute")) :
			sequenceAttributeClass)) {
			SequenceAttribute seq = (SequenceAttribute) mo.getAttribute(traMoType);
			ReferenceAttribute ref = findReserver(mao, coord, mo, seq);

			if (ref == null) {
				MessageLog.trace(5, reservableImplClass == null ?
					(reservableImplClass = loadClass("se.elnolia.cello.mao.ReservableImpl")) : reservableImplClass,
					"release(): userId (" + mao + ") is not reserver/has already released " + mo.getMoTypeName());
			} else {
				// Write access is requested once, before the removal loop.
				mo.handleTransaction(coord, MoData.WRITE_ACCESS);

				// Removes every element referring to mao: e.g. [A, mao, B, mao] becomes [A, B,
				// mao] after the first pass and [A, B] after the second, and then findReserver
				// returns null; each search restarts at the first element and also prunes removed
				// targets.
				do {
					seq.removeElement(ref);
					ref.setValue(null);
					ref = findReserver(mao, coord, mo, seq);
				} while (ref != null);
			}

			//MO with One to One, One to Zero Relationship
		} else if (temp.getClass().equals(referenceAttributeClass == null ?
			(referenceAttributeClass = loadClass("se.elnolia.cello.moframework.ReferenceAttribute")) :
			referenceAttributeClass)) {

			ReferenceAttribute ref = (ReferenceAttribute) mo.getAttribute(traMoType);
			ManagedObject obj = (ManagedObject) ref.getValue(coord);

			// Only the identical holder object clears the reference, and write access is requested
			// only in that case.
			if (obj == mao) {
				mo.handleTransaction(coord, MoData.WRITE_ACCESS);
				// Re-fetched after write access is requested, and the null is set on that object.
				ref = (ReferenceAttribute) mo.getAttribute(traMoType);
				ref.setValue(null);
			} else if (obj != null) {
				// Reports the types of the releaser and of the current holder.
				throw new MoNotReservedByUserException(mao.getType(), obj.getType());
			} else {
				MessageLog.trace(5, reservableImplClass == null ?
					(reservableImplClass = loadClass("se.elnolia.cello.mao.ReservableImpl")) : reservableImplClass,
					"release(): userId (" + mao + ") has already released " + mo.getMoTypeName());
			}
		}
	}

	public static void release(ManagedObject mao, Coordinator coord, MoData mo, String traMoType, String[] acceptedClasses)
		throws MoAccessException {
		if (!isAcceptedClass(mao, acceptedClasses)) {
			throw new InvalidReferenceException(mo.getMoTypeName(), mao);
		}

		ReservableImpl.release(mao, coord, mo, traMoType);
	}

	public static void release(ManagedObject mao, Coordinator coord, MoData mo, String traMoType, Class[] acceptedClasses)
		throws MoAccessException {
		if (!isAcceptedClass(mao, acceptedClasses)) {
			throw new InvalidReferenceException(mo.getMoTypeName(), mao);
		}

		ReservableImpl.release(mao, coord, mo, traMoType);
	}
	
	/**
	 * The traffic variants forward unchanged to the matching release overload.
	 */
	public static ReferenceAttribute trafficRelease(ManagedObject mao, Coordinator coord, String traMoType, MoData mo,
		ReferenceAttribute ref) throws MoAccessException {
		return release(mao, coord, traMoType, mo, ref);
	}

	public static ReferenceAttribute trafficRelease(ManagedObject mao, Coordinator coord, String traMoType, MoData mo,
		ReferenceAttribute ref, String[] acceptedClasses) throws MoAccessException {
		return release(mao, coord, traMoType, mo, ref, acceptedClasses);
	}

	public static ReferenceAttribute trafficRelease(ManagedObject mao, Coordinator coord, String traMoType, MoData mo,
		ReferenceAttribute ref, Class[] acceptedClasses) throws MoAccessException {
		return release(mao, coord, traMoType, mo, ref, acceptedClasses);
	}
	
	/**
	 * The sync variants forward unchanged to the matching release overload.
	 */
	public static ReferenceAttribute syncRelease(ManagedObject mao, Coordinator coord, String traMoType, MoData mo,
		ReferenceAttribute ref) throws MoAccessException {
		return release(mao, coord, traMoType, mo, ref);
	}

	public static ReferenceAttribute syncRelease(ManagedObject mao, Coordinator coord, String traMoType, MoData mo,
						     ReferenceAttribute ref, String[] acceptedClasses) throws MoAccessException {
		return release(mao, coord, traMoType, mo, ref, acceptedClasses);
	}
	
	public static ReferenceAttribute syncRelease(ManagedObject mao, Coordinator coord, String traMoType, MoData mo,
		ReferenceAttribute ref, Class[] acceptedClasses) throws MoAccessException {
		return release(mao, coord, traMoType, mo, ref, acceptedClasses);
	}
	
	/**
	 * Counts the reservers in the sequence whose class name matches the given name.
	 * 
	 * @param seq
	 *            a SequenceAttribute
	 * @param name
	 *            a String that represents the class required to filter amongst
	 *            type of MOs.
	 * @param coord
	 *            a Coordinator
	 * 
	 * @return int representing the number of reservers for this
	 *         SequenceAttribute.
	 * 
	 * @throws MoAccessException
	 * 
	 */
	public static int noOfReservers(SequenceAttribute seq, String name, Coordinator coord)
			throws MoAccessException {
		// A null sequence counts as zero reservers.
		if (seq == null)
			return 0;

		// Elements are read as an Attribute array but iterated up to seq.size(), so both must give
		// the same length.
		Attribute eleSeq[] = (Attribute[]) seq.getValue(coord);
		int length = seq.size();
		int numberReservableMo = 0;

		for (int i = 0; i < length; i++) {
			ReferenceAttribute ref = (ReferenceAttribute) eleSeq[i];
			// Counts only exact class-name matches of each referenced object; e.g. reservers of
			// classes x.A, x.B and x.A with name "x.A" give 2. A removed target is not caught
			// here, so its exception propagates.
			if (((ManagedObject) ref.getValue(coord)).getClass().getName()
					.equals(name))  		{
				numberReservableMo++;
			}
		}

		return numberReservableMo;
	}

/**
* Returns the managed objects referenced by the elements of the SequenceAttribute.
* Elements referencing removed objects are skipped.
* 
* @param    ref                 a  SequenceAttribute
* @param    coord               a  Coordinator
* 
* @return	ManagedObject[]     the referenced managed objects
* 
* @throws   MoAccessException  
* 
*/
public static ManagedObject[] retrieveRefArrayFromSequence(SequenceAttribute ref, Coordinator coord) 
throws MoAccessException  {
   
   // The element references are read once through the coordinator.
   Attribute[] attr = (Attribute[])ref.getValue(coord);
   ManagedObject[] temp = null;
   
	Collection ms = new Vector();
	
   for (int i = 0; i< attr.length ; i++){
	   ReferenceAttribute refTemp = (ReferenceAttribute)attr[i];

	   // Removed targets are skipped, so the result can be shorter than the sequence; e.g. three
	   // elements with one removed target give an array of length 2.
	   try { 
		// The value is added as returned, so an empty reference contributes a null entry.
		ms.add(refTemp.getValue(coord));
	   }
	   catch (MoRemovedException mre) {
	   }
   }
   // The array is sized to the collected count and keeps the sequence order.
   ManagedObject[] res = (ManagedObject[]) ms.toArray(new ManagedObject[ms.size()]);

   return res;
}

	/**
	 * Collects the managed objects of the given type whose reference attribute points to referrerMO.
	 * 
	 * @param coord
	 *            a Coordinator
	 * @param traMoType
	 *            a String
	 * @param refLabel
	 *            a String
	 * @param referrerMO
	 *            a ManagedObject
	 * @return Collection of ManagedObjects
	 * @throws MoAccessException
	 * 
	 */
	public static Collection initReservedBy(Coordinator coord, String traMoType, String refLabel,
			ManagedObject referrerMO) throws MoAccessException {

		ManagedObject[] moList = null;

		// Scans every MO registered under type traMoType; if the lookup returns null, the result
		// is an empty collection.
		MoIterator reservingMO = MoRepository.instance().lookupType(traMoType);
		Collection moCollection = new Vector();

		if (reservingMO == null)
			return moCollection;

		if (reservingMO != null) {
			while (reservingMO.hasMoreElements()) {
				ManagedObject tr = reservingMO.nextMo();
				if (tr != null) {
					// The attribute refLabel is read as a ManagedObject and compared with equals;
					// an MO whose attribute is null or points elsewhere is left out.
					ManagedObject distName = (ManagedObject) tr.getAttribute(refLabel, coord);
					if (distName != null && distName.equals(referrerMO))
						moCollection.add(tr);
				}
			}
		}

		// Returns a new Vector, empty when nothing refers to referrerMO.
		return moCollection;
	}
	
	//convert string to class
	static Class loadClass(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException ex)
		{
			// The unchecked error lets the lazy class-field initialisers be used inline in
			// expressions; the ClassNotFoundException is kept as the cause.
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
		}
	}	
}
