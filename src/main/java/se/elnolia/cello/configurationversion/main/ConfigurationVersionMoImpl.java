/*
 * Abstract base for the single ConfigurationVersion MO, tracking the one
 * ConfigurationVersionMoExtension in a static field. instance() creates it on first use under the
 * SwManagement MO found through the factory manager. setInstance guards against a second
 * registration. The MO cannot be deleted, and the data revision is delegated to the extension.
 */
package se.elnolia.cello.configurationversion.main;

import se.elnolia.cello.mao.CelloMao;
import se.elnolia.cello.mao.SingletonMoFactory;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoFactoryMgr;
import se.elnolia.cello.moframework.MoNameAlreadyTakenException;
import se.elnolia.cello.moframework.UndeletableMoException;
import se.elnolia.cello.swmanagement.ConfigurationVersionMo;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.library.SuLib;

public abstract class ConfigurationVersionMoImpl extends CelloMao implements ConfigurationVersionMo {

    /**
     * Assigned only in setInstance, and at most once.
     */
    private static ConfigurationVersionMoExtension myInstance = null;

    protected  ConfigurationVersionMoImpl( ManagedObject aParentMo, String anMoTypeName, String anIdentity, Coordinator aCoordinator ) throws MoNameAlreadyTakenException {
      super( aParentMo, anMoTypeName, anIdentity, aCoordinator );
	  if(Trace.valid(getClass(), 20)) {
		  Trace.debug(getClass(), 20, "ConfigurationVersionMoImpl(ManagedObject aParentMO, String anMoTypeName, String anIdentity, Coordinator aCoordinator)", 
				  "aParentMO: " + aParentMo +
				  "\n\tanMoTypeName: " + anMoTypeName +
				  "\n\tanIdentity: " + anIdentity	+
				  "\n\taCoordinator: "  + SuLib.toString(aCoordinator));
	  }
    }

  public static  ConfigurationVersionMoExtension instance() {

	  if(Trace.valid(ConfigurationVersionMoImpl.class, 20)) {
		  Trace.debug(ConfigurationVersionMoImpl.class, 20, "instance( )");
	  }
	  // The parent is whatever MO the "SwManagement" factory returns. myInstance stays null unless
	  // this construction leads to setInstance being called.
	  if (myInstance == null) {
		  // use "backdoor" to create if not created from before
		  try {
			  SingletonMoFactory moFactory = (SingletonMoFactory)MoFactoryMgr.instance().lookup("SwManagement");
              new ConfigurationVersionMoExtension(moFactory.getMo());
		  } catch (MoNameAlreadyTakenException anErr) {
		  }  			
      }
      
    // If construction threw MoNameAlreadyTakenException, the exception is dropped and whatever is
    // stored now is returned, which may be null.
    return myInstance;
  }

  public static Integer getMoDataRevision( ) {
    return ConfigurationVersionMoExtension.getMoDataRevision();
  }

  public void delete( Coordinator aCoordinator ) throws MoAccessException {
      if(Trace.valid(getClass(), 20)) {
    	  Trace.debug(getClass(), 20, "delete(Coordinator aCoordinator)",
    			  "aCoordinator: " + SuLib.toString(aCoordinator));
      }
	  // Delete is refused on every call; the trace still runs first.
	  throw new UndeletableMoException(this);
  }

  protected synchronized void setInstance( ConfigurationVersionMoExtension anInstance ) throws MoNameAlreadyTakenException {
	  if(Trace.valid(getClass(), 20)) {
    	  Trace.debug(getClass(), 20, "setInstance( )");
	  }
      // A second call throws instead of replacing the stored instance, so there is never more than
      // one ConfigurationVersion MO.
      if (myInstance == null) {
          ConfigurationVersionMoImpl.myInstance = anInstance;
      } else {
          throw new MoNameAlreadyTakenException("The ConfigurationVersion MO already exists (not allowed to create it twice).");
      }
  }
}
