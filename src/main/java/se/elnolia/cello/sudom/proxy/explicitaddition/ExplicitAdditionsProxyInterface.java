package se.elnolia.cello.sudom.proxy.explicitaddition;

import java.util.Vector;

/**
 * This is the interface to the Explicit Additions Proxy that export ExplictAddition 
 * related Value Objects.     
 */      
public interface ExplicitAdditionsProxyInterface extends
        PiuTypeLoadListDataAdditionsProxyInterface {

    /** Returns the all Explicit Additions, in an Vector instance. */
    Vector getExplicitAdditions();

    /** Returns the all Piu Type Loadlist Data Additions.*/
    PiuTypeLoadListDataAdditionsProxyInterface getPiuTypeLoadListDataAdditionsProxyInterface();

}
