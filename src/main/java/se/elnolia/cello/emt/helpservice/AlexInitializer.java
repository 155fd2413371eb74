package se.elnolia.cello.emt.helpservice;

import se.elnolia.cello.neal.cm.Mo;

/**
 * An interface to initialize and handle special strings for ALEX.
 */
public interface AlexInitializer {

	/**
	 * Initializes Alex.
	 * 
	 * @param managedElMo
	 * @param managedElDataMo
	 */
	void initAlex(Mo managedElMo, Mo managedElDataMo);

	/**
	 * Converts the service-title to correct ALEX-title.
	 * 
	 * @param title
	 *            - The title to be converted.
	 * @return - the ALEX title.
	 */
	String convertTitle(final String title);
}
