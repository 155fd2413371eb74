/*
 * Gives the WebServer and the JVM each their own SwAllocation and Repertoire MO when that target
 * is not yet among the slots connected to a SwAllocation. configure asks the SwAllocation handler
 * once for the connected slots and checks each target with an instanceof scan over that list. For
 * each missing target it creates a Repertoire and a SwAllocation, then adds the target's singleton
 * MO as a slot and the Repertoire to the allocation, all on the caller's Coordinator. The two
 * targets run in separate try blocks, so an MoAccessException for one is only traced and the other
 * is still tried.
 */
package se.elnolia.cello.upgradepackage.install;

import java.util.Enumeration;
import java.util.Vector;

import se.elnolia.cello.equipment.suaccess.JvmMoSU_Access;
import se.elnolia.cello.managedelement.suaccess.WebServerMoSU_Access;
import se.elnolia.cello.mao.SingletonMoFactory;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoFactoryMgr;
import se.elnolia.cello.swmanagement.suaccess.SwAllocationMoSU_Access;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.mohandler.repertoire.RepertoireMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.mohandler.swallocation.SwAllocationMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;

/**
 * Creates the SwAllocation and Repertoire MOs for the WebServer and the JVM
 * when they are not yet connected to any SwAllocation.
 */
public class AutoconfigureSelectiveInstall {

    /**
     * Exceptions thrown before the first try block, such as from the handler lookups or
     * getConnectedSlots, reach the caller. MoAccessExceptions inside either block are only logged,
     * and other exceptions still propagate.
     */
    public void configure(Coordinator aCoordinator) throws MoAccessException {
        
        // The guard means the argument string is built only when level-20 debug tracing is
        // enabled.
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, 
                        "configure(Coordinator aCoordinator)", 
                        new StringBuffer().append("aCoordinator: ").append(aCoordinator).toString());
        }
        
        SwAllocationMO_HandlerInterface aSwAllocationMO_HandlerInterface = ServiceFinder.getSwAllocationMO_HandlerInterface();
        // The list is fetched once and reused for both the WebServer and the JVM checks.
        Vector aConnectedSlots = aSwAllocationMO_HandlerInterface.getConnectedSlots(aCoordinator);

        RepertoireMO_HandlerInterface aRepertoireMO_HandlerInterface = ServiceFinder.getRepertoireMO_HandlerInterface();
        
        String aSwAiId;
        String aRepertoireId;
        ManagedObject aManagedObject;
        SwAllocationMoSU_Access aSwAllocationMoSU_Access;
        
        try {
            
            // Runs only when no connected slot is a WebServerMoSU_Access; an empty slot list
            // therefore configures both targets.
            if (!isWebServerConnected(aConnectedSlots)) {
            
                aSwAiId = "WebServer";
                aRepertoireId = "Cello_WebServer";
                // The same string is passed as all three createRepertoire arguments.
                aManagedObject = aRepertoireMO_HandlerInterface.createRepertoire(aRepertoireId, aRepertoireId, aRepertoireId, aCoordinator);
                aSwAllocationMoSU_Access = aSwAllocationMO_HandlerInterface.createSwAllocation(aSwAiId, "WebServer", aCoordinator);
                // The slot MO comes from the singleton factory registered under the key
                // "WebServer", which equals aSwAiId here. The JVM branch instead looks up "Jvm",
                // which differs from its id "JVM".
                aSwAllocationMoSU_Access.actionAddSlot(((SingletonMoFactory) MoFactoryMgr.instance().lookup(aSwAiId)).getMo(), aCoordinator);
                aSwAllocationMoSU_Access.actionAddRepertoire(aManagedObject, aCoordinator);
                Trace.info(this.getClass(), "configure(Coordinator aCoordinator)", 
                                  new StringBuffer().
                                  append("Autoconfiguration due to Selective Install has been executed, i.e.\n\t").
                                  append("1) A SwAllocation Mo with role 'WebServer' and a Repertoire Mo with name 'Cello_WebServer' has been created.\n\t").
                                  append("2) The created Repertoire Mo and the WebServer Mo has been connected to the created SwAllocation Mo.").
                                  toString());
            }
            
        } catch (MoAccessException anMoAccessException) {
            // Catching here lets the JVM branch still run after a WebServer failure. Steps already
            // done on aCoordinator in this branch are not undone by this method.
            Trace.error(this.getClass(), "configure(Coordinator aCoordinator)", 
                              "MoAccessException caught at autoconfiguration due to Selective Install (WebServer autoconfiguration).", 
                              anMoAccessException);
        }
        
        try {
            
            // Same condition as for the WebServer, but testing for a JvmMoSU_Access slot.
            if (!isJVM_Connected(aConnectedSlots)) {

                aSwAiId = "JVM";
                aRepertoireId = "Cello_JVM";
                aManagedObject = aRepertoireMO_HandlerInterface.createRepertoire(aRepertoireId, aRepertoireId, aRepertoireId, aCoordinator);
                aSwAllocationMoSU_Access = aSwAllocationMO_HandlerInterface.createSwAllocation(aSwAiId, aSwAiId, aCoordinator);
                // The factory result is cast first to SingletonMoFactory and its MO to
                // JvmMoSU_Access. A ClassCastException from either cast is not an
                // MoAccessException and is not caught below.
                aSwAllocationMoSU_Access.actionAddSlot((JvmMoSU_Access) ((SingletonMoFactory) MoFactoryMgr.instance().lookup("Jvm")).getMo(), aCoordinator);
                aSwAllocationMoSU_Access.actionAddRepertoire(aManagedObject, aCoordinator);
                Trace.info(this.getClass(), "configure(Coordinator aCoordinator)", 
                                  new StringBuffer().
                                  append("Autoconfiguration due to Selective Install has been executed, i.e.\n\t").
                                  append("1) A SwAllocation Mo with role 'JVM' and a Repertoire Mo with name 'Cello_JVM' has been created.\n\t").
                                  append("2) The created Repertoire Mo and the JVM Mo has been connected to the created SwAllocation Mo.").
                                  toString());
            }
            
        } catch (MoAccessException anMoAccessException) {
            // The exception is logged and swallowed, so configure returns normally even when
            // neither target could be configured.
            Trace.error(this.getClass(), "configure(Coordinator aCoordinator)", 
                              "MoAccessException caught at autoconfiguration due to Selective Install (JVM autoconfiguration).", 
                              anMoAccessException);
        }
    }
    
    /**
     * A linear scan that returns true at the first JvmMoSU_Access element and false for an empty
     * vector. Every element must be a ManagedObject, or the cast throws. For example, slots
     * [WebServer MO, JVM MO] return true on the second element.
     */
    private boolean isJVM_Connected(Vector aConnectedSlots) {
        
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, 
                        "isJVM_Connected(Vector aConnectedSlots)", 
                        new StringBuffer().append("aConnectedSlots: ").append(aConnectedSlots).toString());
        }
        
        Enumeration anEnumeration = aConnectedSlots.elements();
        ManagedObject aMO = null;
        
        while (anEnumeration.hasMoreElements()) {
            aMO = (ManagedObject) anEnumeration.nextElement();
            if (aMO instanceof JvmMoSU_Access) {
                return true;
            }
        }
        
        return false;
    }
    
    /**
     * Same scan as isJVM_Connected, but it tests for WebServerMoSU_Access; a null vector throws
     * NullPointerException at elements().
     */
    private boolean isWebServerConnected(Vector aConnectedSlots) {
        
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, 
                        "isWebServerConnected(Vector aConnectedSlots)", 
                        new StringBuffer().append("aConnectedSlots: ").append(aConnectedSlots).toString());
        }

        Enumeration anEnumeration = aConnectedSlots.elements();
        ManagedObject aMO = null;
        
        while (anEnumeration.hasMoreElements()) {
            aMO = (ManagedObject) anEnumeration.nextElement();
            if (aMO instanceof WebServerMoSU_Access) {
                return true;
            }
        }
        
        return false;
    }
}
