/*
 * A Runnable that blocks until the Configuration Service is available and then calls the proceed
 * method on the client that matches the service code given at construction. The constructor only
 * stores the client and the code, and run does all the work. It maps the code to a label and a
 * service subtype for tracing and error handling, waits, and then dispatches. If waiting or the
 * client call throws, the upgrade coordinator is unlocked for that subtype.
 */
package se.elnolia.cello.upgradepackage.upgrade;

import se.elnolia.cello.configurationversion.service.ConfigurationServiceFacade;
import se.elnolia.cello.su.extsuif.configurationversion.service.ServiceSubType;
import se.elnolia.cello.upgradepackage.control.UpgradeCoordinator;
import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 * This class is responsible for waiting for the 'Configuration Service' to be started (registered) and then <br>
 * proceeding with the requested service on the client. If waiting fails, the coordinator is unlocked.
 */
public class ConfigurationServiceHandler implements Runnable
{
/**
 * Saved reference to the implemented interface.
 */
private ConfigurationServiceClientInterface myConfigurationServiceClientInterface = null;

/**
 * These service codes are compared in run; any other value keeps the upgrade label and subtype,
 * and at dispatch it is only traced as an error.
 */
public static final int INSTALL = 1;
public static final int UPGRADE = 2;
public static final int RESTORESU = 3;
public static final int DELETE_RESTORESU = 4;
public static final int VERIFY = 5;

/**
 * -1 matches no service code, and the constructor always overwrites it.
 */
private int myService = -1;

	/**
	 * Creates a handler for the given client and service.
	 */
	public ConfigurationServiceHandler(ConfigurationServiceClientInterface aConfigurationServiceClientInterface, int aService)
	{

		if (Trace.valid(this.getClass(),20))
		{
			Trace.debug(this.getClass(),20,"ConfigurationServiceHandler(ConfigurationServiceClientInterface aConfigurationServiceClientInterface, int aService)","aConfigurationServiceClientInterface: " + aConfigurationServiceClientInterface + "\n\taService: " + aService);
		}

		myConfigurationServiceClientInterface = aConfigurationServiceClientInterface;
        myService = aService;
	}

	public void run()
	{
    	if (Trace.valid(this.getClass(),20))
		{
			Trace.debug(this.getClass(),20,"run ( )");
		}

        // UPGRADE and any unknown code keep these defaults; for example, code 3 becomes
        // "RestoreSU" with the restoreSU subtype.
        String operation = "Upgrade";
	ServiceSubType serviceSubType =ServiceSubType.upgrade;
        if ( myService == INSTALL ) {
            operation = "Install";
            serviceSubType=ServiceSubType.install;
        } else if (myService == RESTORESU) {
        	operation = "RestoreSU";
        	serviceSubType=ServiceSubType.restoreSU;
        } else if (myService == DELETE_RESTORESU) {
            operation = "Delete UP with RestoreSU";
            serviceSubType=ServiceSubType.deleteUP;
        } else if (myService == VERIFY) {
        	operation = "Verify UP";
        	serviceSubType=ServiceSubType.verifyUpgrade;
        }
        if (Trace.valid(this.getClass(),22))
        {
            Trace.debug(this.getClass(),22,"run()","The execution of the ongoing " + operation + " proceeds when the Configuration Service has been started (registered).");
        }
        
		try {
	    /*
	     * Wait for the Configuration Service to be available
	     */

            ConfigurationServiceFacade.getConfigurationServiceInterface().waitForCS();

            // Dispatch happens only after waitForCS returns normally; an unknown code reaches the
            // final else, which traces an error but does not unlock the coordinator.
            if ( myService == UPGRADE )
              myConfigurationServiceClientInterface.proceedWithUpgrade();
            else if ( myService == INSTALL )
              myConfigurationServiceClientInterface.proceedWithInstall();
            else if (myService == RESTORESU)
              myConfigurationServiceClientInterface.proceedWithRestoreSU();
            else if (myService == DELETE_RESTORESU)  
                myConfigurationServiceClientInterface.proceedWithDeleteRestoreSU();
            else if (myService == VERIFY)              
                myConfigurationServiceClientInterface.proceedWithVerify();
            else
              Trace.error(this.getClass(),"run()", "Unexpected service: " + myService);            
        } catch (Throwable e){
			// Failures while waiting and failures in the client's proceed call are handled alike;
			// the unlock uses the subtype chosen above so that it matches the requested service.
			Trace.error(this.getClass(),"start ( )",
          "Throwable caught when trying to lock up the Configuration Service from the name server.\n\t" +
          "The upgrade execution will be rollbacked to the created rollback CV.", e);
            UpgradeCoordinator.instance().unlock(serviceSubType);
		}

        // Flushing both before and after the final debug message means the stopping message also
        // reaches the trace file.
        Trace.flushToTraceFile();

		if (Trace.valid(this.getClass(),22))
		{
			Trace.debug(this.getClass(),22,"run ( )","New THREAD handling the configuration service is going to be STOPPED.");
		}

        Trace.flushToTraceFile();
	}

}
