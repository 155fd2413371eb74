package se.elnolia.cello.configurationversion.verify.nodeapplconf;

import java.util.Collection;
import java.util.LinkedList;

import se.elnolia.cello.configurationversion.verify.base.ComparedInformationInterface;
import se.elnolia.cello.configurationversion.verify.base.DiffInformationInterface;
import se.elnolia.cello.configurationversion.verify.base.MasterInformationInterface;

/**
 * This class holds all information retrieved from the different passes an
 * element can go through when compared to an other element.
 */
public class NodeApplConfDiffInformation implements DiffInformationInterface {
	/**
	 * This collection contains the information that is found in the V_F file
	 * and is not present in the node.
	 */
	private Collection notPresentInNode = new LinkedList<>();

	/**
	 * This collection contains the information that matches in the node and in
	 * the V_F File
	 */
	private Collection matching = new LinkedList<>();

	/**
	 * This collection contains the information that is found in the node but is
	 * not present in the V_F file.
	 */
	private Collection notPresentInCV = new LinkedList<>();

	/**
	 * This collection contains the information that doesn't match in the node
	 * and in the V_F File
	 */
	private Collection notMatching = new LinkedList<>();

	/**
	 * Constructor
	 */
	public NodeApplConfDiffInformation() {

	}

	/**
	 * Adds the information to the matching collection
	 * 
	 * @param aMasterInfo
	 *            matching information.
	 */
	public void addMatching(final MasterInformationInterface aMasterInfo) {
		// Appends without checking for duplicates, so the same key added twice is listed twice.
		matching.add(aMasterInfo);
	}

	/**
	 * Adds the information to the notMatching collection
	 * 
	 * @param aCompInfo
	 *            not matching information.
	 */
	public void addNotMatching(final ComparedInformationInterface aCompInfo) {
		// Only compared entries land here, so both the master value and the node value are kept.
		notMatching.add(aCompInfo);
	}

	/**
	 * Adds the information to the notPresentInCV collection
	 * 
	 * @param aMasterInfo
	 *            information not present in the V_F file
	 */
	public void addNotPresentInCV(final MasterInformationInterface aMasterInfo) {
		// Entries found only in the node are stored with the node's value in the master field.
		notPresentInCV.add(aMasterInfo);
	}

	/**
	 * Adds the information to the notPresentInNode collection
	 * 
	 * @param aMasterInfo
	 *            information not present in the node
	 */
	public void addNotPresentInNode(final MasterInformationInterface aMasterInfo) {
		// A key can reach this list from the map pass in the verifier or from a diff result.
		notPresentInNode.add(aMasterInfo);
	}

	/**
	 * Get the matching collection
	 * 
	 * @return the matching collection
	 */
	public Collection getMatching() {
		// Returns the live list, not a copy, so changes made by the caller show up in this object.
		return matching;
	}

	/**
	 * get the not matching collection
	 * 
	 * @return the not matching collection
	 */
	public Collection getNotMatching() {
		// Returns the live list; later add calls are seen by anyone holding this reference.
		return notMatching;
	}

	/**
	 * Get the not present in configuration version file
	 * 
	 * @return the not present in configurations version file collection
	 */
	public Collection getNotPresentInCV() {
		// Returns the live list, not a copy.
		return notPresentInCV;
	}

	/**
	 * Get the not present in node collection
	 * 
	 * @return the not present in node collection
	 */
	public Collection getNotPresentInNode() {
		// Returns the live list, not a copy.
		return notPresentInNode;
	}

	/**
	 * @return a string describing the class
	 */
	public String toString() {
		// Lists every category in full, so the string can get long when maps are large.
		return new StringBuffer().append("\n\n\tmatching: ").append(matching).append("\n\n\tnotMatching: ").append(notMatching).append("\n\n\tnotPresentInCV: ").append(
				notPresentInCV).append("\n\n\tnotPresentInNode: ").append(notPresentInNode).toString();
	}
}
