package se.elnolia.cello.sudom.proxy.repertoire;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

import se.elnolia.cello.mao.UpgradeTrace;

/**
 * A class representing a collection of LoadModuleRefInformations.<BR> The class
 * also keeps track of all LoadModuleRefInformation:s there is no
 * LoaderInformation present.
 */
public class LoadModuleRefInformationsContainer {
	/**
	 * A LinkedList, so getFirst is available and insertion order is kept; lookups by index cost
	 * linear time.
	 */
	private LinkedList myLoadModuleRefInformations;
	private Collection myLoadModuleRefInformationsWithoutLoaderName;
	public static final int DOES_NOT_EXIST = -1;

	/**
	 * Constructor
	 */
	public LoadModuleRefInformationsContainer() {
		myLoadModuleRefInformations = new LinkedList();
		// This collection is kept apart from the main list; a ref is added to it only through
		// addLoadModuleRefInfoWithoutLoaderName, not by addLoadModuleRefInformation.
		myLoadModuleRefInformationsWithoutLoaderName = new Vector();
	}

	/**
	 * Adds the load module information to this .
	 * 
	 * @param aLoadModuleRefInformation
	 *            not null
	 */
	public void addLoadModuleRefInformation(
			LoadModuleRefInformation aLoadModuleRefInformation) {
		if (UpgradeTrace.valid(getClass(), 25)) {
			UpgradeTrace
					.debug(getClass(),
							25,
							"addLoadModuleRefInformation(LoadModuleRefInformation aLoadModuleRefInformation)",
							new StringBuffer(
									"aLoadModuleRefInformation: ")
									.append(aLoadModuleRefInformation)
									.toString());
		}
		// Duplicates are not checked; the same ref can be added more than once.
		myLoadModuleRefInformations.add(aLoadModuleRefInformation);
	}

	/**
	 * Adds a load module information without loader name to this .
	 * 
	 * @param aLoadModuleRefInformation
	 *            not null
	 */
	public void addLoadModuleRefInfoWithoutLoaderName(
			LoadModuleRefInformation aLoadModuleRefInformation) {
		if (UpgradeTrace.valid(getClass(), 25)) {
			UpgradeTrace
					.debug(getClass(),
							25,
							"addLoadModuleRefInfoWithoutLoaderName(LoadModuleRefInformation aLoadModuleRefInformation)",
							new StringBuffer(
									"aLoadModuleRefInformation: ")
									.append(aLoadModuleRefInformation)
									.toString());
		}

		myLoadModuleRefInformationsWithoutLoaderName
				.add(aLoadModuleRefInformation);
	}

	/**
	 * Returns the LoadModuleRefInformation:s that did not have any Loader
	 * information.
	 * 
	 * @return not null
	 */
	public Collection getLoadModuleRefInfosWithoutLoaderName() {
		return myLoadModuleRefInformationsWithoutLoaderName;
	}

	public boolean existLoadModuleRefInfosWithoutLoaderName() {
		if (myLoadModuleRefInformationsWithoutLoaderName.isEmpty()) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Returns the number of LoadModuleRefInformation:s contained in this .
	 */
	public int getNumberOfLoadModuleRefInformations() {
		return myLoadModuleRefInformations.size();
	}

	public boolean containsOnlyOneLoadModuleRefInformation() {
		if (myLoadModuleRefInformations.size() == 1) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns all the LoadModuleRefInformation of this .<BR>
	 * 
	 * @return not null
	 */
	public Collection getAllLoadModuleRefInformations() {
		// Returns the live list, not a copy.
		return myLoadModuleRefInformations;
	}

	/**
	 * Returns an iterator over all the LoadModuleRefInformations that have been
	 * added to this LoadModuleRefInformationsContainer
	 * 
	 * @return not null
	 */
	public Iterator getAllLoadModuleRefInformationsIter() {
		return myLoadModuleRefInformations.iterator();
	}

	/**
	 * Returns the LoadModuleRefInformation at the given position out of all of
	 * the LoadModuleRefInformations that have been added to this
	 * LoadModuleRefInformationsContainer
	 * 
	 * @param aIndex
	 *            value for getting a LoadModuleRefInformation out from the
	 *            LoadModuleRefInformationsContainer
	 */
	public LoadModuleRefInformation getLoadModuleRefInformation(int aIndex) {
		// Throws IndexOutOfBoundsException when aIndex is outside 0..size-1.
		return (LoadModuleRefInformation) myLoadModuleRefInformations
				.get(aIndex);
	}

	/**
	 * Returns the index of the first LoadModuleRefInformation with the given
	 * loader name.
	 * 
	 * @param aLoaderName
	 *            the loader name to look for
	 * @return DOES_NOT_EXIST if no LoadModuleRefInformation has the loader name
	 */
	public int getLoadModuleRefInformationIndex(String aLoaderName) {
		int index = DOES_NOT_EXIST;
		// Each get(i) on a LinkedList walks the list, so the search grows with the square of the
		// size. On an empty list the loop is skipped and DOES_NOT_EXIST is returned.
		for (int i = 0; i < myLoadModuleRefInformations.size(); i++) {
			// A stored loader name is never null after construction, so equals is safe here; a
			// null aLoaderName never matches.
			if (((LoadModuleRefInformation) myLoadModuleRefInformations.get(i))
					.getLoaderName().equals(aLoaderName)) {
				index = i;
				break;
			}
		}

		return index;
	}

	/**
	 * Returns the first LoadModuleRefInformation that has been added to this
	 * LoadModuleRefInformationsContainer
	 */
	public LoadModuleRefInformation getFirstLoadModuleRefInformation() {
		// Throws NoSuchElementException when nothing has been added.
		return (LoadModuleRefInformation) myLoadModuleRefInformations
				.getFirst();
	}

	/**
	 * For traceing.
	 * 
	 * @return not null
	 */
	public String toString() {
		return new StringBuffer().append(
				"\n\tmyLoadModuleRefInformations: ").append(
				myLoadModuleRefInformations).append(
				"\n\tmyLoadModuleRefInformationsWithoutLoaderName: ").append(
				myLoadModuleRefInformationsWithoutLoaderName).toString();
	}

}
