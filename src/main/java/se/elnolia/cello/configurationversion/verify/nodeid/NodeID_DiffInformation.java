package se.elnolia.cello.configurationversion.verify.nodeid;

import java.util.Collection;
import java.util.LinkedList;

import se.elnolia.cello.configurationversion.verify.base.ComparedInformationInterface;
import se.elnolia.cello.configurationversion.verify.base.DiffInformationInterface;
import se.elnolia.cello.configurationversion.verify.base.MasterInformationInterface;

/**
 * This class holds all information retrieved from the different passes an
 * element can go through when compared to an other element.
 */
public class NodeID_DiffInformation implements DiffInformationInterface {

	/**
	 * This collection contains the information that matches in the node and in
	 * the V_F file
	 */
	private Collection matching = new LinkedList<>();

	/**
	 * This collection contains the information that doesn't match in the node
	 * and in the V_F File
	 */
	private Collection notMatching = new LinkedList<>();

	/**
	 * This collection contains the information that is found in the V_F file
	 * and is not present in the node.
	 */
	private Collection notPresentInNode = new LinkedList<>();

	/**
	 * This collection contains the information that is found in the node but is
	 * not present in the V_F file.
	 */
	private Collection notPresentInCV = new LinkedList<>();

	/**
	 * Constructor
	 */
	public NodeID_DiffInformation() {

	}

	/**
	 * Adds the information to the matching collection
	 * 
	 * @param aMasterInfo
	 *            matching information.
	 */
	public void addMatching(final MasterInformationInterface aMasterInfo) {
		// Appends without a duplicate check.
		matching.add(aMasterInfo);
	}

	/**
	 * Adds the information to the notMatching collection
	 * 
	 * @param aCompInfo
	 *            not matching information.
	 */
	public void addNotMatching(final ComparedInformationInterface aCompInfo) {
		// Entries here keep both the V_F value and the node value.
		notMatching.add(aCompInfo);
	}

	/**
	 * Adds the information to the notPresentInCV collection
	 * 
	 * @param aMasterInfo
	 *            information not present in the V_F file
	 */
	public void addNotPresentInCV(final MasterInformationInterface aMasterInfo) {
		// The stored master value is the node's value.
		notPresentInCV.add(aMasterInfo);
	}

	/**
	 * Adds the information to the notPresentInNode collection
	 * 
	 * @param aMasterInfo
	 *            information not present in the node
	 */
	public void addNotPresentInNode(final MasterInformationInterface aMasterInfo) {
		notPresentInNode.add(aMasterInfo);
	}

	/**
	 * Get the matching collection
	 * 
	 * @return the matching collection
	 */
	public Collection getMatching() {
		// Returns the live list, not a copy.
		return matching;
	}

	/**
	 * get the not matching collection
	 * 
	 * @return the not matching collection
	 */
	public Collection getNotMatching() {
		// Returns the live list, not a copy.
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
		// Prints all four lists in the same order as the application configuration result.
		return new StringBuffer().append("\n\n\tmatching: ").append(matching).append("\n\n\tnotMatching: ").append(notMatching).append("\n\n\tnotPresentInCV: ").append(
				notPresentInCV).append("\n\n\tnotPresentInNode: ").append(notPresentInNode).toString();
	}
}
