// Stand-in for the base of the node platform's own MOs (ManagedElement, Equipment, SwManagement and the MOs below them; not served anywhere).
package se.elnolia.cello.managedelement.nodemo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import se.elnolia.cello.managedelement.suaccess.SU_Access;
import se.elnolia.cello.managedelement.suaccess.SU_ConditionalAccess;
import se.elnolia.cello.moframework.Attribute;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.ManagedObjectBase;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoData;
import se.elnolia.cello.moframework.MoNameAlreadyTakenException;
import se.elnolia.cello.moframework.NoSuchAttributeException;
import se.elnolia.cello.moframework.Struct;
import se.elnolia.cello.moframework.StructImpl;
import se.elnolia.cello.transaction.Coordinator;

/**
 * Stand-in for the base of the node platform's own MOs (ManagedElement, Equipment, SwManagement and
 * the MOs below them; not served anywhere): an MO of the MO framework stand-in that keeps its
 * attributes there (the typed getters and setters of the subclasses read and write them by name, so
 * that what one job sets another reads) and that tells the SU access versions it supports ("SU_1" to
 * "SU_4", as SU_AccessVersionHandler checks). The node keeps its attributes in its MoData, from which
 * the host rebuilds it at a restart (its factory's recoverMo).
 */
public abstract class NodeMo extends ManagedObjectBase implements SU_Access, SU_ConditionalAccess {

    /** The SU access versions that the node's MOs support. */
    public static final String[] SU_ACCESS_VERSIONS = {"SU_1", "SU_2", "SU_3", "SU_4"};

    private final MoData myData;

    protected NodeMo(ManagedObject aParent, String aMoType, String anId, Coordinator aCoordinator)
            throws MoNameAlreadyTakenException {
        super(aParent, aMoType, anId, aCoordinator);
        myData = new MoData(getLocalDistinguishedName(), aMoType, true, aCoordinator);
    }

    /** An attribute of a node MO as its MoData keeps it. */
    private static final class NodeAttribute extends Attribute {
        NodeAttribute(String aName, Object aValue) {
            super(aName, false, aValue);
        }

        void set(Object aValue, Coordinator aCoordinator) {
            setValueObject(aValue, aCoordinator);
        }
    }

    /** Sets the attribute and keeps its value in the MO's data. */
    public void setAttribute(String aName, Object aValue, Coordinator aCoordinator) throws MoAccessException {
        super.setAttribute(aName, aValue, aCoordinator);
        myData.handleTransaction(aCoordinator, MoData.WRITE_ACCESS);
        NodeAttribute theAttribute = (NodeAttribute) myData.getAttribute(aName);
        if (theAttribute == null) {
            myData.registerPersistentAttr(new NodeAttribute(aName, aValue));
        } else {
            theAttribute.set(aValue, aCoordinator);
        }
    }

    public void delete(Coordinator aCoordinator) throws MoAccessException {
        super.delete(aCoordinator);
        myData.delete(aCoordinator);
    }

    public String[] getSupportedVersions() {
        return SU_ACCESS_VERSIONS.clone();
    }

    public String[] getCurrentlySupportedVersions() {
        return getSupportedVersions();
    }

    /** The members of the product data struct of an MO, in order. */
    public static final String[] PRODUCT_DATA_MEMBERS = {"productNumber", "productRevision", "productName",
            "productInfo", "productionDate"};

    /** A product data struct. */
    public static Struct productData(String aProductNumber, String aProductRevision, String aProductName,
            String aProductInfo, String aProductionDate) {
        return new StructImpl(PRODUCT_DATA_MEMBERS,
                new Object[] {aProductNumber, aProductRevision, aProductName, aProductInfo, aProductionDate});
    }

    /** A member of the MO's product data (attribute productData), or null if it has none. */
    protected String productDataMember(String aMember, Coordinator aCoordinator) throws MoAccessException {
        Struct theProductData = (Struct) optAttr("productData", aCoordinator);
        return theProductData == null ? null : (String) theProductData.getValue(aMember);
    }

    /** The attribute's value (an error if it was never set). */
    protected Object attr(String aName, Coordinator aCoordinator) throws MoAccessException {
        return getAttribute(aName, aCoordinator);
    }

    /** The attribute's value, or null if it was never set. */
    protected Object optAttr(String aName, Coordinator aCoordinator) throws MoAccessException {
        try {
            return getAttribute(aName, aCoordinator);
        } catch (NoSuchAttributeException e) {
            return null;
        }
    }

    protected int intAttr(String aName, Coordinator aCoordinator) throws MoAccessException {
        return ((Number) attr(aName, aCoordinator)).intValue();
    }

    protected long longAttr(String aName, Coordinator aCoordinator) throws MoAccessException {
        return ((Number) attr(aName, aCoordinator)).longValue();
    }

    protected boolean booleanAttr(String aName, Coordinator aCoordinator) throws MoAccessException {
        return ((Boolean) attr(aName, aCoordinator)).booleanValue();
    }

    /** Sets the attribute (undone if the transaction rolls back). */
    protected void put(String aName, Object aValue, Coordinator aCoordinator) throws MoAccessException {
        setAttribute(aName, aValue, aCoordinator);
    }

    /** The MOs of a reference sequence attribute (empty if never set). */
    protected List refs(String aName, Coordinator aCoordinator) throws MoAccessException {
        ManagedObject[] theRefs = (ManagedObject[]) optAttr(aName, aCoordinator);
        return theRefs == null ? new ArrayList() : new ArrayList(Arrays.asList(theRefs));
    }

    /** The MOs of a reference sequence attribute (empty if never set), as a list to change. */
    public List referencesOf(String aName, Coordinator aCoordinator) throws MoAccessException {
        return refs(aName, aCoordinator);
    }

    protected void putRefs(String aName, List someMos, Coordinator aCoordinator) throws MoAccessException {
        put(aName, someMos.toArray(new ManagedObject[0]), aCoordinator);
    }
}
