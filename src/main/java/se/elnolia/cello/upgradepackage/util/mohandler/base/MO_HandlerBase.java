package se.elnolia.cello.upgradepackage.util.mohandler.base;

import se.elnolia.cello.moframework.MoRepository;
import se.elnolia.cello.su.extsuif.upgradepackage.util.helpers.StringHandler;

public abstract class MO_HandlerBase implements MO_HandlerBaseInterface {
	
	
	
	/**
	 * Builds an RDN value from two parts joined by an underscore, with all white space removed,
	 * and makes it unique under aParentDn. If the name is taken, a hyphen and a counter starting
	 * at 2 are added. Example: "A B" and "C" give "AB_C", then "AB_C-2", "AB_C-3" until a lookup
	 * finds nothing.
	 */
	public String calculateRDN_Value(String aFirstValuePart, String aSecondValuePart, String aRDN_AttributeName, String aParentDn) {
		
		String rdnValue = null;
		boolean searching = true;
		int 	count = 2;
		String	valueWithOutCount = null;
		
		valueWithOutCount = aFirstValuePart + UNDERSCORE + aSecondValuePart;
		// White space is removed after joining, so spaces inside either part never reach the RDN.
		valueWithOutCount = StringHandler.removeWhiteSpaces(valueWithOutCount);
		rdnValue = valueWithOutCount;
		
		// Check whether there is any other relative object named rdnValue
		if (MoRepository.instance().lookup(aParentDn + COMMA + aRDN_AttributeName + EQUAL + rdnValue ) != null) {
			
			// There is already an RDN object with the name in rdnValue
			// Try to create another name by adding a counter to the name (-2 at first).
			while( searching == true) {
				// The counter is added to the base value each time, not to the last candidate, so
				// names never grow as "-2-3".
				rdnValue = valueWithOutCount + HYPHEN + count;
				// Check whether there is any other relative object named rdnValue 
				if (MoRepository.instance().lookup(aParentDn + COMMA + aRDN_AttributeName + EQUAL + rdnValue ) == null) {
					// No RDN object already has the name in rdnValue
					// Stop the loop by setting searching = false.
					searching = false;
				}
				else {
					// There is already an RDN object with the name in rdnValue
					// Increment the counter by 1.
					count++;
				}
			}
			
		}
		// The result is free only at lookup time. Two callers that run at once under the same
		// parent can get the same value.
		return rdnValue;
	}

	
	

	/**
	 * Same as the two-part form, but the given value is used as is, with no joining and no white
	 * space removal.
	 */
	public String calculateRDN_Value(String aRDN_Value, String aRDN_AttributeName, String aParentDn) {
		
		String rdnValue = null;
		boolean searching = true;
		int 	count = 2;
		String	valueWithOutCount = null;
		
		valueWithOutCount = aRDN_Value;
		rdnValue = valueWithOutCount;
		
		// Check whether there is any other relative object named rdnValue
		if (MoRepository.instance().lookup(aParentDn + COMMA + aRDN_AttributeName + EQUAL + rdnValue ) != null) {
			
			// There is already the RDN object with the name in rdnValue
			// Try to create another name by adding a counter to the name (-2 at first).
			while( searching == true) {
				// The loop has no upper bound and ends only when a lookup for a candidate returns
				// null.
				rdnValue = valueWithOutCount + HYPHEN + count;
				// Check whether there is any other relative object named rdnValue
				if (MoRepository.instance().lookup(aParentDn + COMMA + aRDN_AttributeName + EQUAL + rdnValue ) == null) {
					// No RDN object already has the name in rdnValue
					// Stop the loop by setting searching = false.
					searching = false;
				}
				else {
					// There is already an RDN object with the name in rdnValue
					// Increment the counter by 1.
					count++;
				}
			}
			
		}
		return rdnValue;
	}

	
}
