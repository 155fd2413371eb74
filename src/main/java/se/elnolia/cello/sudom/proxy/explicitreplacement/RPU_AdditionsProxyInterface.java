package se.elnolia.cello.sudom.proxy.explicitreplacement;

import java.util.Collection;

import se.elnolia.cello.sudom.proxy.exceptions.DocumentObjectProxyException;

/**
 * Proxy for the Document Object (RPUs_Addition) for information specifying addition of
 * RPUs. This interface hides details concerning the actual document used by the domain layer.
 */
public interface RPU_AdditionsProxyInterface 
{
    /**
     * Collection containing info about modification to existing RPUs.
     *
     * @return A collection containing zero or more objects of class
     *         RPU_ModificationInformation.
     *
     */
    public Collection getRPUsToBeModified() throws DocumentObjectProxyException;
 
   /**
    * Collection containing info about RPUs of copied from another RPU.
    *
    * @return Zero or more RPUs to be processed.
    *
    * @throws DocumentObjectProxyException 
    */

    public Collection getRPUsToBeCopiedFromOneRPU() throws DocumentObjectProxyException;
   
   /**
    * Collection containing info about RPUs of copied from two other RPUs.
    *
    * @return Zero or more RPUs to be processed.
    *
    * @throws DocumentObjectProxyException 
    */

    public Collection getRPUsToBeCopiedFromTwoRPUs() throws DocumentObjectProxyException;

}
