package se.elnolia.cello.upgradepackage.delete;

import java.util.Collection;
import java.util.EventObject;
import java.util.LinkedList;

import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumberAndRevision;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradePackageMoExtended;
import se.elnolia.cello.upgradepackage.upgrade.UpgradeClientInterface;

/**
 * This class extends EventObject thereby becomes an EventObject and contains data/information necessary for
 * an Upgrade Package MO deletion (or delete request) to take place.
 */
public class DeleteRequestEvent extends EventObject {
	private static final long serialVersionUID = 1L;
	private String									myUP_MoLdn = null;
	private String									myUpDocumentID = null;
	private String									myUpgradePackageDocumentNumber = null;
	private String									myUpgradePackageDocumentRevision = null;
	private String									myUpgradePackageUCF_Path = null;
	private String									myUpgradePackageOriginalUCF_Path = null;
	private UpgradePackageMoExtended												myUpgradePackageMO = null;
	/**
	 * The int and long fields start at -1, which means "not set". The constructor overwrites them
	 * all except myActionId, which stays -1 until setActionId is called.
	 */
	private int												myPreUpgradeState = -1;
	private int												myActionId = -1;
	private int												myPreviousState = -1;
	private int												myCurrentState = -1;
	private long												myPreviousJavaHeapSize = -1;
	private int												myPreUpgradeExecutingPhase = -1;
	/**
	 * Each entry is expected to have the form "productNumber__revision";
	 * getRemovedJavaLMsAtPreUpgrade splits on the first "__".
	 */
	private String[]											myRemovedJavaLMsAtPreUpgrade = null;


	/**
	 * Constructor.
	 *
	 * @param source							Generic object which is the source of the event.
	 * @param aUP_MoLdn							Local Distinguished Name of Upgrade Package MO.
	 * @param aUpDocumentID						Document ID of Upgrade Package.
	 * @param aUpgradePackageDocumentNumber		Document Number of Upgrade Package
	 * @param aUpgradePackageDocumentRevision	Document Revision of Upgrade Package
	 * @param anUpgradePackageUCF_Path			Path to where the UCF is located.
	 * @param anUpgradePackageOriginalUCF_Path	Path to where the original UCF is located.
	 * @param anUpgradePackageMO				Upgrade Package MO.
	 * @param aPreUpgradeState					State of UP at time of PreUpgrade.
	 * @param aPreviousState					Previous UP state (what state the UP was in before the request occurred).
	 * @param aCurrentState						Current UP state because of delete request.
	 * @param aPreviousJavaHeapSize				The previous size of allocated heap for the CP Java process. 
	 * @param	aRemovedJavaLMs					Array of Java LMs removed during pre-Upgrade, each as "productNumber__revision".
	 * @param aPreUpgradeExecutingPhase			CP phase that PreUpgrade was finished at.
	 */
	public DeleteRequestEvent(	Object			source,
								String			aUP_MoLdn,
								String			aUpDocumentID,
    							String			aUpgradePackageDocumentNumber,
 								String			aUpgradePackageDocumentRevision,
 								String			anUpgradePackageUCF_Path,
 								String			anUpgradePackageOriginalUCF_Path,
  								UpgradePackageMoExtended		anUpgradePackageMO,
 								int 			aPreUpgradeState,
 								int				aPreviousState,
 								int				aCurrentState,
 								long			aPreviousJavaHeapSize,
 								String[]		aRemovedJavaLMs,
 								int				aPreUpgradeExecutingPhase) {
		super(source);

		myUP_MoLdn = aUP_MoLdn;
		myUpDocumentID = aUpDocumentID;
		myUpgradePackageDocumentNumber = aUpgradePackageDocumentNumber;
		myUpgradePackageDocumentRevision = aUpgradePackageDocumentRevision;
		myUpgradePackageUCF_Path = anUpgradePackageUCF_Path;
		myUpgradePackageOriginalUCF_Path = anUpgradePackageOriginalUCF_Path;
		myUpgradePackageMO = anUpgradePackageMO;
		myPreUpgradeState = aPreUpgradeState;
		myPreviousState = aPreviousState;
		myCurrentState = aCurrentState;
		myPreviousJavaHeapSize = aPreviousJavaHeapSize;
		myRemovedJavaLMsAtPreUpgrade = aRemovedJavaLMs;
		myPreUpgradeExecutingPhase = aPreUpgradeExecutingPhase;
	}


	/**
	 * Get the serial version UID of this class.
	 *
	 * @return		Serial version UID
	 */
	public static long getSerialversionuid() {
		// This exposes the serialization version constant; changing serialVersionUID makes earlier
		// serialized forms of this event incompatible.
		return serialVersionUID;
	}


	/**
	 * Get previous state before event occurred.
	 *
	 * @return		State of UPGP prior to event.
	 */
	public int getPreviousState() {
		return myPreviousState;
	}


	/**
	 * Get CP phase that PreUpgrade was finished at.
	 *
	 * @return				 the CP phase that PreUpgrade was finished at.
	 */
	public int getPreUpgradeExecutingPhase() {
		return myPreUpgradeExecutingPhase;
	}


	/**
	 * Get current state after event occurred.
	 *
	 * @return		State of UPGP as result of event.
	 */
	public int getCurrentState() {
		return myCurrentState;
	}


	/**
	 * Get Local Distinguished Name of Upgrade Package MO.
	 *
	 * @return		LDN of UP MO
	 */
	public String getUP_MoLdn() {
		return myUP_MoLdn;
	}


	/**
	 * Get identity of Upgrade Package being processed.
	 *
	 * @return		Document ID of UP.
	 */
	public String getUpDocumentID() {
		return myUpDocumentID;
	}


	/**
	 * Get the ActionId of the Action executed to delete the UP!
	 *
	 * @return		Action Id if set, otherwise -1.
	 */
	public int getActionId() {
		return myActionId;
	}

	/**
	 * Get Java load modules removed at preUpgrade.
	 *
	 * @return	All removed Java LMs in array format.
	 */
	public String[] getRemovedJavaLMsAtPreUpgradeAsArray() {
		return myRemovedJavaLMsAtPreUpgrade;
	}

	/**
	 * Get Java LMs removed at preUpgrade as a Collection where
	 * each entry is a ProductNumberAndRevision object.
	 *
	 * @return		All removedJavaLMs, where each entry is a ProductNumberAndRevision object, in a Collection.
	 */
	public Collection getRemovedJavaLMsAtPreUpgrade() {
		ProductNumberAndRevision	aProductNumberAndRevisionObject = null;
		Collection					aProductNumberAndRevisionObjectCollection = new LinkedList();
		int							aDelimiterIndex = -1;

		// This loop throws NullPointerException if the array was passed as null. An empty array
		// gives an empty collection.
		for (int i = 0; i < myRemovedJavaLMsAtPreUpgrade.length; i++) {
			// indexOf returns the first "__". If an entry has no "__", the index is -1 and
			// substring(0, -1) throws StringIndexOutOfBoundsException.
			aDelimiterIndex = myRemovedJavaLMsAtPreUpgrade[i].indexOf("__");
			// The revision starts two characters after the delimiter. For example, "ABC123__R2A"
			// gives product number "ABC123" and revision "R2A". Any later "__" stays inside the
			// revision.
			aProductNumberAndRevisionObject = new ProductNumberAndRevision(myRemovedJavaLMsAtPreUpgrade[i].substring(0, aDelimiterIndex), myRemovedJavaLMsAtPreUpgrade[i].substring(aDelimiterIndex + 2, myRemovedJavaLMsAtPreUpgrade[i].length()));
		
			aProductNumberAndRevisionObjectCollection.add(aProductNumberAndRevisionObject);
		}

		return aProductNumberAndRevisionObjectCollection;	
	}

	/**
	 * Set the ActionId of the Action executed to delete the UP!
	 *
	 * @param	anActionId	Assigned Action Id.
	 */
	public void setActionId(int anActionId) {
		myActionId = anActionId;
	}


	/**
	 * Get document number concerning Upgrade Package being processed.
	 *
	 * @return		Document number of UP.
	 */
	public String getUpgradePackageDocumentNumber() {
		return myUpgradePackageDocumentNumber;
	}


	/**
	 * Get document revision concerning Upgrade Package being processed.
	 *
	 * @return		Document revision of UP.
	 */
	public String getUpgradePackageDocumentRevision() {
		return myUpgradePackageDocumentRevision;
	}


	/**
	 * Get path to Upgrade Package UCF.
	 *
	 * @return		File path to UP UCF.
	 */
	public String getUpgradePackageUCF_Path() {
		return myUpgradePackageUCF_Path;
	}


	/**
	 * Get alternative path to the original Upgrade Package UCF.
	 *
	 * @return		File path to the original UP UCF.
	 */
	public String getUpgradePackageOriginalUCF_Path() {
		return myUpgradePackageOriginalUCF_Path;
	}


	/**
	 * Get Upgrade Package MO.
	 *
	 * @return		UPGP MO
	 */
	public UpgradePackageMoExtended getUpgradePackageMO() {
		return myUpgradePackageMO;
	}


	/**
	 * Get interface to the Upgrade Package MO.
	 *
	 * @return		UpgradeClientInterface
	 */
	public UpgradeClientInterface getUpgradeClientInterface() {
		// This cast succeeds only if the MO passed in also implements UpgradeClientInterface;
		// otherwise it throws ClassCastException. A null MO is returned as null.
		return (UpgradeClientInterface)myUpgradePackageMO;
	}


	/**
	 * Get the initial heap size of the CP JAVA process.
	 *
	 * @return		Heap size in bytes
	 */
	public long getPreviousJavaHeapSize() {
		return myPreviousJavaHeapSize;
	}

	/**
	 * Get the initial heap size of the CP JAVA process as KiloBytes.
	 *
	 * @return		Heap size in KiloBytes.
	 */
	public int getPreviousJavaHeapSizeInKB() {
		// The cast applies before the division, so the long is first narrowed to int and then
		// divided. For example, 8388608 bytes gives 8192 KB, but values above Integer.MAX_VALUE
		// wrap before dividing. The unset value -1 yields 0.
		return (int)myPreviousJavaHeapSize / 1024;
	}


	/**
	 * Get state of UP when PreUpgrade phase occurred.
	 *
	 * @return		State constant
	 */
	public int getPreUpgradeState() {
		return myPreUpgradeState;
	}


	/**
	 * Get data string of the event object.
	 *
	 *	@return		String containing values of the objects member variables formatted for logging!
	 */
	public String toString() {
		// This output omits the LDN, the document ID and the removed Java LMs, so they do not
		// appear in log lines built from this event.
		StringBuffer	aString = new StringBuffer();

		aString.append("\n\tmyUpgradePackageDocumentNumber: " + myUpgradePackageDocumentNumber);
		aString.append("\n\tmyUpgradePackageDocumentRevision: " + myUpgradePackageDocumentRevision);
		aString.append("\n\tmyUpgradePackageUCF_Path: " + myUpgradePackageUCF_Path);
		aString.append("\n\tmyUpgradePackageOriginalUCF_Path: " + myUpgradePackageOriginalUCF_Path);
		aString.append("\n\tmyUpgradePackageMO: " + myUpgradePackageMO);		
		aString.append("\n\tmyPreUpgradeState: " + myPreUpgradeState);
		aString.append("\n\tmyActionId: " + myActionId);
		aString.append("\n\tmyPreviousState: " + myPreviousState);
		aString.append("\n\tmyCurrentState: " + myCurrentState);
		aString.append("\n\tmyPreviousJavaHeapSize: " + myPreviousJavaHeapSize);
		aString.append("\n\tmyPreUpgradeExecutingPhase: " + myPreUpgradeExecutingPhase);

		return aString.toString();
	}
}
