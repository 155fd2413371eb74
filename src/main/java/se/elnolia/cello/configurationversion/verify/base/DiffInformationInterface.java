package se.elnolia.cello.configurationversion.verify.base;

import java.util.Collection;

/**
 * Collects the outcome of comparing a master against a compared source into four groups: not in
 * node, not in CV, not matching and matching.
 */
public interface DiffInformationInterface {

	/**
	 * Add a MasterInformationInterface to the list of information of
	 * NotPresentInNode.
	 * 
	 * @param aMasterInfo
	 *            A MasterInformationInterface
	 */
	public void addNotPresentInNode(MasterInformationInterface aMasterInfo);

	/**
	 * Get NotPresentInNode.
	 * 
	 * @return Collection
	 *            of MasterInformationInterface.
	 */
	public Collection getNotPresentInNode();

	/**
	 * Add a MasterInformationInterface to the list of information of
	 * NotPresentInCV.
	 * 
	 * @param aMasterInfo
	 *            A MasterInformationInterface
	 */
	public void addNotPresentInCV(MasterInformationInterface aMasterInfo);

	/**
	 * Get NotPresentInCV.
	 * 
	 * @return Collection
	 *            of MasterInformationInterface.
	 */
	public Collection getNotPresentInCV();

	/**
	 * Add a ComparedInformationInterface to the list of information of
	 * NotMatching.
	 * 
	 * @param aComparedInfo
	 *            A ComparedInformationInterface
	 */
	public void addNotMatching(ComparedInformationInterface aComparedInfo);

	/**
	 * Get NotMatching.
	 * 
	 * @return Collection
	 *            of ComparedInformationInterface.
	 */
	public Collection getNotMatching();

	/**
	 * Add a MasterInformationInterface to the list of information of Matching.
	 * 
	 * @param aMasterInfo
	 *            A MasterInformationInterface
	 */
	public void addMatching(MasterInformationInterface aMasterInfo);

	/**
	 * Get Matching.
	 * 
	 * @return Collection
	 *            of MasterInformationInterface.
	 */
	public Collection getMatching();

}
