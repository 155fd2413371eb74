// Stand-in for one load list of a Repertoire MO.
package se.elnolia.cello.swmanagement.suaccess;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Stand-in for one load list of a Repertoire MO: the PiuTypes it is for and the load modules it loads of the node platform (not served anywhere):
 * only the members the project calls.
 */
public class PiuTypeLoadListInfo {

    private final Collection myPiuTypeRefInfos = new ArrayList();

    private final Collection myLoadModuleRefInfos = new ArrayList();

    public PiuTypeLoadListInfo() {
    }

    public void addPiuTypeRefInfo(PiuTypeRefInfo aPiuTypeRefInfo) {
        myPiuTypeRefInfos.add(aPiuTypeRefInfo);
    }

    public void addLoadModuleRefInfo(LoadModuleRefInfo aLoadModuleRefInfo) {
        myLoadModuleRefInfos.add(aLoadModuleRefInfo);
    }

    public Collection getPiuTypeRefInfos() {
        return myPiuTypeRefInfos;
    }

    public Collection getLoadModuleRefInfos() {
        return myLoadModuleRefInfos;
    }
}
