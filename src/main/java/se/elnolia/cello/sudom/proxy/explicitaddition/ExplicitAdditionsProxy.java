package se.elnolia.cello.sudom.proxy.explicitaddition;

import java.util.Vector;

import se.elnolia.cello.mao.UpgradeTrace;

/**
 * This is a proxy class that makes Explictit Addition related Value Object instances
 * available for export. The purpose of using a proxy is to lessen the dependency 
 * between the parser and the SU Document Object layers.
 *
 */

public class ExplicitAdditionsProxy extends PiuTypeLoadListDataAdditionsProxy
        implements ExplicitAdditionsProxyInterface {

    private Vector myExplicitAdditions = null;

    /**
     * Constructor of ExplicitAdditionsProxy.
     * 
     * @param theExplicitAdditions explicitAdditions
     */          
    public ExplicitAdditionsProxy(Vector theExplicitAdditions) {
        // The superclass flattens the load list data additions first, so the same Vector is both
        // flattened there and kept raw here.
        super(theExplicitAdditions);
            
        // The trace check comes first so the message string is only built when level 25 tracing is
        // on.
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25,
                            "ExplicitAdditionProxy(Vector anExplicitAdditions)",
                            "anExplicitAdditions: " + theExplicitAdditions);
        }                                    
                
        // Kept by reference; changes to the caller's Vector after construction show up in
        // getExplicitAdditions.
        myExplicitAdditions = theExplicitAdditions;
    }
        
    /**
     * Method getExplicitAdditions.
     * 
     * @return the explicitAdditions
     */          
    public Vector getExplicitAdditions() {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25, "getExplicitAdditions( )");
        }   
        return myExplicitAdditions;
    }
        
    /**
     * Method getPiuTypeLoadListDataAdditionsProxyInterface.
     * 
     * @return the LoadListDataAdditionsProxy
     */          
    public PiuTypeLoadListDataAdditionsProxyInterface getPiuTypeLoadListDataAdditionsProxyInterface()
    {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25, "getPiuTypeLoadListDataAdditionsProxyInterface( )");
        }   
        // The object is itself the load list additions proxy, so this only narrows the view of the
        // same instance.
        return this;
    }        
}
