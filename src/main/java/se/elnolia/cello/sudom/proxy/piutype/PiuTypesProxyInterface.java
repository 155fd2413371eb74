package se.elnolia.cello.sudom.proxy.piutype;

import java.util.Collection;
import java.util.Set;
import java.util.Vector;

import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumberAndRevision;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumbersAndRevisions;
import se.elnolia.cello.sudom.parser.dom.DocumentObjectUpgradePackage;
import se.elnolia.cello.sudom.proxy.exceptions.DocumentObjectProxyException;

/**
 * Access to the PiuType list of an upgrade control file, keyed by product number and revision.
 */
public abstract interface PiuTypesProxyInterface
{
	
	/**
	 * Adds or replaces existing PiuTypes
	 * 
	 * @param aPiuTypes The PiuTypes batch to be added to the upgrade control
	 *            file or replace existing ProductNumberAndRevision.
	 */
	public void addOrReplacePiuTypes(Vector aPiuTypes);
	
	/**
	 * @return A vector containing all the PiuTypeProxyInterface where
	 *         ProductNumberAndRevision are not referenced to.
	 * @param aProductNumberAndRevisionOfReferencedPiuTypes , a container of the
	 *            referenced ProductNumberAndRevision.
	 * @exception DocumentObjectProxyException
	 */
	
	public Vector getNotReferencedPiuTypes(ProductNumbersAndRevisions aProductNumberAndRevisionOfReferencedPiuTypes)
			throws DocumentObjectProxyException;
	
	/**
	 * Returns the PiuTypeProxyInterface
	 * 
	 * @param aProductNumber Product Number
	 * @param aProductRevision Product Revision
	 * @return PiuTypeProxyInterface
	 */
	public PiuTypeProxyInterface getPiuTypeProxyInterface(String aProductNumber, String aProductRevision);
	
	/**
	 * Returns a PiuTypeProxyInterface matching the passed
	 * aProductNumberAndRevision
	 * 
	 * @param aProductNumberAndRevision , the ProductNumberAndRevision element
	 *            Which PiuTypeProxyInterface data is asked for.
	 * @return PiuTypeProxyInterface, The corresponding PiuTypeProxyInterface if
	 *         exists.
	 */
	public PiuTypeProxyInterface getPiuTypeProxyInterface(ProductNumberAndRevision aProductNumberAndRevision);
	
	/**
	 * @param aProductNumberAndRevision , with which PiuTypeProxyInterface
	 *            aProductNumberAndRevision matches.
	 * @param aAcceptBothShortOrFullRevision , true accept both short (
	 *            APRIXXX1234_R1A) and full revision (i.e.
	 *            APRIXXX1234_R1A/2) false only accept full revision. i.e.
	 *            (APRIXXX1234_R1A/2).
	 * @return The corresponding PiuTypeProxyInterface if exists.
	 */
	public PiuTypeProxyInterface getPiuTypeProxyInterface(ProductNumberAndRevision aProductNumberAndRevision,
			boolean aAcceptBothShortOrFullRevision);
	
	/**
	 * @return a collection of type PiuType with all the PiuType Product
	 *         revisions.
	 */
	public Collection getPiuTypes();
	
	/**
	 * @return a collection of type piuTypeProxyInterface with all the
	 *         PiuTypeProxy objects.
	 */
	public Collection getPiuTypeProxyInterfaces();
	
	/**
	 * @return Return PiuType product numbers and revisions as
	 *         String which is abstracted into the corresponding
	 *         ProductNumberAndRevision elements
	 */
	public Set getPiuTypeKeys();
	
	/**
	 * Replaces old PiuTypes with new PiuTypes. If
	 * PiuTypeReplacements/OldPiuTypes element is not found within the
	 * present PiuTypes an exception will be thrown.
	 * 
	 * @param aPiuTypeReplacementsContainer The vector of the
	 *            PiuTypeReplacementsContainer objects residing at the top level
	 *            of the updateControlFile.
	 * @param aNewPiuTypes All the piu types which are present at the toplevel
	 *            of the updateControlFile.
	 * @exception DocumentObjectProxyException
	 */
	public void replacePiuTypes(Vector aPiuTypeReplacementsContainer, Vector aNewPiuTypes)
			throws DocumentObjectProxyException;
	
	/**
	 * @return Return PiuType product numbers and revisions as
	 *         String which is abstracted into the corresponding
	 *         ProductNumberAndRevision elements
	 */
	public Set getProductNumberAndRevisionsAsString();
	
	/**
	 * @return a collection of type ProductNumbersAndRevisions with all the PiuType
	 *         Product numbers AND revisions (i.e "APRIXXX1234_R1A", "APRIXXX1234_R1A_WildCard").
	 *         Not to be used for the delta upgrade case!
	 */
	public ProductNumbersAndRevisions getProductNumberAndRevisionOfPiuTypes();
	
	/**
	 * Removes the PiuTypes which are not referenced by the passed
	 * product numbers and revisions and adapts the upgrade package accordingly.
	 * 
	 * @param aProductNumberAndRevisionOfReferencedPiuTypes , a container of the
	 *            referenced ProductNumberAndRevision.
	 * @param aDocumentObjectUpgradePackage The UpgradePackage to be
	 *            (manipulated) where PiuTypes not referenced will
	 *            be removed.
	 * @throws DocumentObjectProxyException
	 */
	public void removeNotReferencedPiuTypes(ProductNumbersAndRevisions aProductNumberAndRevisionOfReferencedPiuTypes,
			DocumentObjectUpgradePackage aDocumentObjectUpgradePackage) throws DocumentObjectProxyException;
	
	/**
	 * @return a collection of type ProductNumbersAndRevisions with all the PiuType
	 *         Product numbers and revisions (i.e "APRIXXX1234_R1A",
	 *         "APRIXXX1234_R1A_WildCard"), including duplicate product number
	 *         and revision combinations. This will be invoked for the delta
	 *         upgrade case
	 */
	public ProductNumbersAndRevisions getProductNumberAndRevisionOfAllPiuTypes();
	
}
