package se.elnolia.cello.upgradepackage.upgrade.step.rebootprogramupgrade;

import se.elnolia.cello.sudom.proxy.loadmodule.LoadModuleProxyInterface;
import se.elnolia.cello.sudom.util.datacontainer.LoadModuleHeapAndPoolSizeContainer;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.mohandler.repertoire.LoadModuleInformation;
import se.elnolia.cello.upgradepackage.util.mohandler.repertoire.LoaderTypeConverter;
import se.elnolia.cello.upgradepackage.util.mohandler.repertoire.UnexpectedLoaderTypeValueException;
import se.elnolia.cello.upgradepackage.util.programhandler.LoaderTypeInformation;

/**
 * This class will extract the information for createProgram from a given
 * instance of the data container LoadModuleInformation as well as from the
 * corresponding SU object of class LoadModuleProxyInterface.
 */
public class LoadModuleInformationForCreateProgram {

    /* The LoadModuleInformation from the passed in repertoire. */
    LoadModuleInformation myLoadModuleInformation = null;

    /* The LoadModuleProxyInterface representing the load module. */
    LoadModuleProxyInterface myLoadModuleProxy = null;

    /**
     * @param aLoadModuleInformation
     * @param aLoadModuleProxy
     */
    public LoadModuleInformationForCreateProgram(LoadModuleInformation aLoadModuleInformation,
            LoadModuleProxyInterface aLoadModuleProxy) {
        myLoadModuleInformation = aLoadModuleInformation;
        myLoadModuleProxy = aLoadModuleProxy;
    }

    /**
     * @return a LoaderTypeInformation with the loader type etc for the load
     *         module to be program
     * 
     * @throws UnexpectedLoaderTypeValueException
     */
    public LoaderTypeInformation getLoaderTypeInformationForLoadModuleToBeProgram()
            throws UnexpectedLoaderTypeValueException {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, //
                "getLoaderTypeInformationForLoadModuleToBeProgram()",//
                "LM Product number: " + myLoadModuleProxy.getProductNumber() + //
                    "\n\tLM Product revision: " + myLoadModuleProxy.getProductRevision() + //
                    "\n\tLoadModuleInformation LoaderType: " + myLoadModuleInformation.getLoaderType() + //
                    "\n\tLoadModuleInformation DeviceLoaderName: " + //
                    myLoadModuleInformation.getDeviceLoaderName() + //
                    "\n\tLoadModuleInformation DeviceLoaderInformation: " + //
                    myLoadModuleInformation.getDeviceLoaderInformation() + //
                    "\n\tLoadModule element LoaderType: " + myLoadModuleProxy.getLoaderName() + //
                    "\n\tLoadModule element DeviceLoaderName: " + //
                    myLoadModuleProxy.getDeviceLoaderName() + //
                    "\n\tLoadModule element DeviceLoaderInformation: " + //
                    myLoadModuleProxy.getDeviceLoaderInformation());
        } // IF

        int myLoaderTypeInt = -1;
        String myDeviceLoaderNameStr = null;
        String myDeviceLoaderInformationStr = null;

        // Local variable to store the LoaderTypeInformation to be returned
        LoaderTypeInformation theLoaderTypeInformation = null;

        // Take the loader type from the repertoire if given, otherwise from the load module
        if (!"".equals(myLoadModuleInformation.getLoaderType())) {
            // Only the loader type decides the source, so the device loader name and information
            // are taken from the same side even if they are blank there.
            myLoaderTypeInt = myLoadModuleInformation.getLoaderTypeAsInt();
            myDeviceLoaderNameStr = myLoadModuleInformation.getDeviceLoaderName();
            // Null device loader fields become "" so LoaderTypeInformation never receives null.
            if (myDeviceLoaderNameStr == null) {
                myDeviceLoaderNameStr = "";
            }
            myDeviceLoaderInformationStr = myLoadModuleInformation.getDeviceLoaderInformation();
            if (myDeviceLoaderInformationStr == null) {
                myDeviceLoaderInformationStr = "";
            }
        }
        else {
            // May throw UnexpectedLoaderTypeValueException when the proxy's loader name does not
            // convert, and the exception is passed on to the caller.
            myLoaderTypeInt = LoaderTypeConverter.convertToInt(myLoadModuleProxy.getLoaderName());
            myDeviceLoaderNameStr = myLoadModuleProxy.getDeviceLoaderName();
            if (myDeviceLoaderNameStr == null) {
                myDeviceLoaderNameStr = "";
            }
            myDeviceLoaderInformationStr = myLoadModuleProxy.getDeviceLoaderInformation();
            if (myDeviceLoaderInformationStr == null) {
                myDeviceLoaderInformationStr = "";
            }
        }


        /*
         * Build and return the LoaderTypeInformation
         */
        theLoaderTypeInformation = new LoaderTypeInformation(myLoaderTypeInt, myDeviceLoaderNameStr,
            myDeviceLoaderInformationStr);

        if (Trace.valid(getClass(), 21)) {
            Trace.debug(getClass(), 21,//
                "getLoaderTypeInformationForLoadModuleToBeProgram()",//
                "RETURNING - theLoaderTypeInformation: " + theLoaderTypeInformation);
        } // IF

        return theLoaderTypeInformation;
    }

    /**
     * @return a LoadModuleHeapAndPoolSizeContainer with the heap and pool size
     *         for the load module to be program
     */
    public LoadModuleHeapAndPoolSizeContainer getHeapPoolSizeForLoadModuleToBeProgram() {
        // The heap size is computed before the pool size; each is chosen on its own, so the two
        // may come from different sources.
        LoadModuleHeapAndPoolSizeContainer theLoadModuleHeapAndPoolSizeContainer = //
        new LoadModuleHeapAndPoolSizeContainer(getHeapSizeForLoadModuleToBeProgram(),
            getPoolSizeForLoadModuleToBeProgram());

        if (Trace.valid(getClass(), 21)) {
            Trace.debug(getClass(), 21,//
                "getHeapPoolSizeForLoadModuleToBeProgram()",//
                "RETURNING - theLoadModuleHeapAndPoolSizeContainer: " + //
                    theLoadModuleHeapAndPoolSizeContainer);
        } // IF

        return theLoadModuleHeapAndPoolSizeContainer;
    }


    /**
     * @return an Integer representing the heap size for the load module to be
     *         program
     */
    private Integer getHeapSizeForLoadModuleToBeProgram() {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, //
                "getHeapSizeForLoadModuleToBeProgram()",//
                "LM Product number: " + myLoadModuleProxy.getProductNumber() + //
                    "\n\tLM Product revision: " + myLoadModuleProxy.getProductRevision() + //
                    "\n\tLoadModuleInformation HeapSize: " + myLoadModuleInformation.getHeapSize() + //
                    "\n\tLoadModule element HeapSize: " + myLoadModuleProxy.getProgramMemoryHeapSize());

        } // IF

        // Local variable to store the heap size to be passed to createProgram
        int theHeapSize = 0;

        // A non-empty repertoire heap size takes priority. Otherwise the proxy value is used, and
        // when both are absent the value stays 0.
        if (!"".equals(myLoadModuleInformation.getHeapSize())) {
            theHeapSize = myLoadModuleInformation.getHeapSizeAsInt();
        }
        else if (myLoadModuleProxy.getProgramMemoryHeapSize() != null) {
            // Auto-unboxing is safe here because the value was checked for null just above.
            theHeapSize = myLoadModuleProxy.getProgramMemoryHeapSize();
        }

        // Convert heap size to corresponding Integer
        Integer theHeapSizeInteger = new Integer(theHeapSize);

        if (Trace.valid(getClass(), 21)) {
            Trace.debug(getClass(), 21,//
                "getHeapSizeForLoadModuleToBeProgram()",//
                "RETURNING - theHeapSizeInteger: " + theHeapSizeInteger);
        } // IF

        return theHeapSizeInteger;
    }


    /**
     * @return an Integer representing the pool size for the load module to be
     *         program
     */
    private Integer getPoolSizeForLoadModuleToBeProgram() {

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, //
                "getPoolSizeForLoadModuleToBeProgram()",//
                "LM Product number: " + myLoadModuleProxy.getProductNumber() + //
                    "\n\tLM Product revision: " + myLoadModuleProxy.getProductRevision() + //
                    "\n\tLoadModuleInformation PoolSize: " + myLoadModuleInformation.getPoolSize() + //
                    "\n\tLoadModule element PoolSize: " + myLoadModuleProxy.getProgramMemoryPoolSize());
        } // IF

        // Local variable to store the pool size to be passed to createProgram
        int thePoolSize = 0;

        // Uses the same precedence as the heap size: repertoire value first, then the proxy, with
        // 0 when both are missing.
        if (!"".equals(myLoadModuleInformation.getPoolSize())) {
            thePoolSize = myLoadModuleInformation.getPoolSizeAsInt();
        }
        else if (myLoadModuleProxy.getProgramMemoryPoolSize() != null) {
            thePoolSize = myLoadModuleProxy.getProgramMemoryPoolSize();
        }

        // Convert pool size to corresponding Integer
        Integer thePoolSizeInteger = new Integer(thePoolSize);

        if (Trace.valid(getClass(), 21)) {
            Trace.debug(getClass(), 21,//
                "getPoolSizeForLoadModuleToBeProgram()",//
                "RETURNING - thePoolSizeInteger: " + thePoolSizeInteger);
        } // IF

        return thePoolSizeInteger;
    }

}
