package se.elnolia.cello.sudom.proxy.explicitaddition;

import java.util.Vector;

/** 
 * 
 * This interface to the PiuTypeLoadListDataAdditionsProxy.
 */
public interface PiuTypeLoadListDataAdditionsProxyInterface {

    /**
     * Returns the Piu Type Load List Data Additions. 
     */
    Vector getPiuTypeLoadListDataAdditions();

    /**
     * Returns the Piu Type Load List Content Additions.
     */
    Vector getPiuTypeLoadListDataContentsAdditions();

}
