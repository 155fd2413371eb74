// Stand-in for se.elnolia.cello.managedelement.suaccess.MoDataRecoveryHelperProxy (the node's recovery check of persistent MO data, not served anywhere).
package se.elnolia.cello.managedelement.suaccess;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoData;

/**
 * Stand-in for se.elnolia.cello.managedelement.suaccess.MoDataRecoveryHelperProxy (the node's
 * recovery check of persistent MO data, not served anywhere): an MO's recovered data that has
 * another revision than the MO expects, or lacks an attribute, asks for a node restart
 * (RestartNodeProxy).
 */
public class MoDataRecoveryHelperProxy {

    private final MoData myMoData;

    private final ManagedObject myMo;

    public MoDataRecoveryHelperProxy(MoData aMoData, ManagedObject aMo) {
        myMoData = aMoData;
        myMo = aMo;
    }

    public void assertMoDataRevision(int anExpectedRevision) {
        if (myMoData.getRevision() != anExpectedRevision) {
            RestartNodeProxy.restart("Wrong MO data revision for " + describe() + ": revision "
                    + myMoData.getRevision() + ", expected " + anExpectedRevision);
        }
    }

    public void assertAttribute(String anAttributeName) {
        RestartNodeProxy.restartIfNull(myMoData.getAttribute(anAttributeName),
                "Attribute " + anAttributeName + " missing in the recovered data of " + describe() + ", corrupt database");
    }

    private String describe() {
        return myMo != null ? myMo.getType() + " " + myMoData.getLocalDistinguishedName()
                : myMoData.getLocalDistinguishedName();
    }
}
