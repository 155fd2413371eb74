package se.elnolia.cello.configurationversion.verify.ip;

import java.util.Collection;
import java.util.LinkedList;

import se.elnolia.cello.configurationversion.verify.base.ComparedInformationInterface;
import se.elnolia.cello.configurationversion.verify.base.DiffInformationInterface;
import se.elnolia.cello.configurationversion.verify.base.MasterInformationInterface;

/**
 *  Contains Collections with data about the differences between master data and compared data. <br>
 */
public class IP_InfoDiffInformation implements DiffInformationInterface {
	
	/**
	 * Holds details of master data that matches the compared value.<br>
	 */
  public Collection matching = new LinkedList();
  
	/**
	 * Holds details of master data that does NOT match the compared value.<br>
	 */
  public Collection notMatching = new LinkedList();
  
	/**
	 * Holds details of data that is NOT present in the CV.<br>
		 */
  public Collection notPresentInCV = new LinkedList();
  
 /**
  * Holds details of data NOT present in node.<br>
	*/
  public LinkedList notPresentInNode = new LinkedList();
  
  
 /**
  * Default constructor.<br>
  */
  public IP_InfoDiffInformation()
  {
  	
  }
  
  /* Docs from interface*/
  public void addMatching( MasterInformationInterface aComparedInformation) {
    // The parameter is stored as given; no copy is made and duplicates are kept.
    matching.add(aComparedInformation);
  }     

  /* Docs from interface*/
  public void addNotMatching( ComparedInformationInterface aComparedInformation) {
    notMatching.add(aComparedInformation);
  }

  /* Docs from interface*/
  public void addNotPresentInCV( MasterInformationInterface aComparedInformation) {
    notPresentInCV.add(aComparedInformation);
  }

  /* Docs from interface*/
  public void addNotPresentInNode( MasterInformationInterface aComparedInformation) {
    // Declared as LinkedList rather than Collection, unlike the three other lists, but used the
    // same way.
    notPresentInNode.add(aComparedInformation);
  }
            
  /* Docs from interface*/
  public Collection getMatching() {
    // The live list is returned, so changes made by the caller show up in this object.
    return matching;
  }
  
  /* Docs from interface*/
  public Collection getNotMatching() {
    return notMatching;
  }
  
  /* Docs from interface*/
  public Collection getNotPresentInCV() {
    return notPresentInCV;
  }

  /* Docs from interface*/
  public Collection getNotPresentInNode() {
    return notPresentInNode;
  }
  
  /***
   * <--- Override java.lang.Object-->
   */ 
  public String toString() {
  	return "\n\n\tmatching: " + matching +
  	       "\n\n\tnotMatching: " + notMatching +
  	       "\n\n\tnotPresentInCV: " + notPresentInCV +
  	       "\n\n\tnotPresentInNode: " + notPresentInNode;
  }
    
}
