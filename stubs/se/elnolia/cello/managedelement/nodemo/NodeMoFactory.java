// Stand-in for the node platform's factories of its own MOs (not served anywhere).
package se.elnolia.cello.managedelement.nodemo;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Enumeration;

import se.elnolia.cello.managedelement.suaccess.SU_Access;
import se.elnolia.cello.moframework.AttrList;
import se.elnolia.cello.moframework.Attribute;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoData;
import se.elnolia.cello.moframework.MoFactoryBase;
import se.elnolia.cello.moframework.MoNotFoundException;
import se.elnolia.cello.moframework.MoRepository;
import se.elnolia.cello.transaction.Coordinator;

/**
 * Stand-in for the node platform's factories of its own MOs (not served anywhere): makes the MOs of
 * one type, a NodeMo subclass with a constructor (ManagedObject parent, String id, Coordinator),
 * named by the identity given and with the attributes of the list (the naming attribute, TYPEId, is
 * left out). Register it with registerFactory().
 */
public class NodeMoFactory extends MoFactoryBase implements SU_Access {

    private final String myMoTypeName;

    private final Class myMoClass;

    public NodeMoFactory(String aMoTypeName, Class aMoClass) {
        myMoTypeName = aMoTypeName;
        myMoClass = aMoClass;
    }

    public String getMoTypeName() {
        return myMoTypeName;
    }

    public String[] getSupportedVersions() {
        return NodeMo.SU_ACCESS_VERSIONS.clone();
    }

    /** Makes the MO named by the identity (its naming attribute value) under the parent, with the attributes. */
    public ManagedObject createMo(ManagedObject aParent, AttrList anAttrList, String anIdentity,
            ManagedObject aSourceMo, Coordinator aCoordinator) throws MoAccessException {
        return create(aParent, anIdentity, anAttrList, aCoordinator);
    }

    /** Makes the MO with the id under the parent and sets the attributes of the list but the naming one. */
    public NodeMo create(ManagedObject aParent, String anId, AttrList anAttrList, Coordinator aCoordinator)
            throws MoAccessException {
        NodeMo theMo = newMo(aParent, anId, aCoordinator);
        for (int i = 0; anAttrList != null && i < anAttrList.size(); i++) {
            if (!anAttrList.getName(i).equalsIgnoreCase(myMoTypeName + "Id")) {
                theMo.setAttribute(anAttrList.getName(i), anAttrList.getValue(i), aCoordinator);
            }
        }
        return theMo;
    }

    /** Rebuilds a kept MO under its parent (which must be there) with its persistent attributes. */
    public ManagedObject recoverMo(MoData aMoData) throws MoAccessException {
        String theLdn = aMoData.getLocalDistinguishedName();
        int theComma = theLdn.lastIndexOf(',');
        ManagedObject theParent = theComma < 0 ? null : MoRepository.instance().lookup(theLdn.substring(0, theComma));
        if (theComma >= 0 && theParent == null) {
            throw new MoNotFoundException(theLdn.substring(0, theComma));
        }
        NodeMo theMo = newMo(theParent, theLdn.substring(theLdn.lastIndexOf('=') + 1), null);
        for (Enumeration e = aMoData.getAllPersistentAttributes(); e.hasMoreElements();) {
            Attribute theAttribute = (Attribute) e.nextElement();
            theMo.setAttribute(theAttribute.getName(), theAttribute.getValueObject(), null);
        }
        return theMo;
    }

    private NodeMo newMo(ManagedObject aParent, String anId, Coordinator aCoordinator) throws MoAccessException {
        try {
            Constructor theConstructor = myMoClass.getConstructor(
                    new Class[] {ManagedObject.class, String.class, Coordinator.class});
            return (NodeMo) theConstructor.newInstance(new Object[] {aParent, anId, aCoordinator});
        } catch (InvocationTargetException e) {
            if (e.getTargetException() instanceof MoAccessException) {
                throw (MoAccessException) e.getTargetException();
            }
            throw new MoAccessException("Cannot make " + myMoTypeName + "=" + anId, e.getTargetException());
        } catch (Exception e) {
            throw new MoAccessException("Cannot make " + myMoTypeName + "=" + anId, e);
        }
    }
}
