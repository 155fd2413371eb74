package se.elnolia.cello.configurationversion.service;

import se.elnolia.cello.moframework.MoAccessException;

/**
 * Checked exception raised by ConfigurationService.waitForCS when the name server lookup fails
 * with anything other than a CORBA UserException or SystemException.
 */
public class CS_Exception extends MoAccessException {

    /**
     * Exception denoting that the Cello configuration service could not be looked up,
     * e.g. an exception has been thrown when looking up the Configuration service from the Corba name server.
     *
     * @param aDescription
     *        A description of why the exception has been throwed.
     *
    */
    public CS_Exception(String aDescription)
    {
        super(aDescription);
    }

}
