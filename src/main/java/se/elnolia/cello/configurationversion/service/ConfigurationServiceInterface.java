package se.elnolia.cello.configurationversion.service;

/**
 * Abstraction over the name-server lookup, so a caller can wait for the configuration service
 * without depending on CORBA.
 */
public interface ConfigurationServiceInterface 
{


    /**
     * Waits until the Cello Configuration Service interface is found in the Naming Service.
     *
     * @throws CS_Exception, If the Cello Configuration Service interface could not be looked up in the
     *                         Naming Service
	 * 
     */
    public void waitForCS() throws CS_Exception;
}
