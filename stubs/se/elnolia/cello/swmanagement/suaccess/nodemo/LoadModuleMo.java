// Stand-in for the node platform's LoadModule MO (not served anywhere).
package se.elnolia.cello.swmanagement.suaccess.nodemo;

import se.elnolia.cello.managedelement.nodemo.NodeMo;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoNameAlreadyTakenException;
import se.elnolia.cello.moframework.NoSuchAttributeException;
import se.elnolia.cello.moframework.Struct;
import se.elnolia.cello.swmanagement.suaccess.LoadModuleMoSU_Access;
import se.elnolia.cello.transaction.Coordinator;

/**
 * Stand-in for the node platform's LoadModule MO (not served anywhere): a load module: its product
 * data (a struct of PRODUCT_DATA_MEMBERS), file path and state, and its loading settings.
 */
public class LoadModuleMo extends NodeMo implements LoadModuleMoSU_Access {

    public LoadModuleMo(ManagedObject aParent, String anId, Coordinator aCoordinator) throws MoNameAlreadyTakenException {
        super(aParent, "LoadModule", anId, aCoordinator);
    }

    public void deleteMO(Coordinator aCoordinator) throws MoAccessException {
        delete(aCoordinator);
    }

    public String getDeviceLoaderInformation(Coordinator aCoordinator) throws MoAccessException {
        return (String) attr("deviceLoaderInformation", aCoordinator);
    }

    public String getDeviceLoaderName(Coordinator aCoordinator) throws MoAccessException {
        return (String) attr("deviceLoaderName", aCoordinator);
    }

    public String getDynamicClassName(Coordinator aCoordinator) throws MoAccessException {
        return (String) attr("dynamicClassName", aCoordinator);
    }

    public int getFileState(Coordinator aCoordinator) throws MoAccessException {
        return intAttr("fileState", aCoordinator);
    }

    public boolean getIsSignedSw(Coordinator aCoordinator) throws MoAccessException {
        return booleanAttr("isSignedSw", aCoordinator);
    }

    public String getLoadModuleFilePath(Coordinator aCoordinator) throws MoAccessException {
        return (String) attr("loadModuleFilePath", aCoordinator);
    }

    public String getLoadModuleFilePathSU(Coordinator aCoordinator) throws MoAccessException {
        return (String) attr("loadModuleFilePath", aCoordinator);
    }

    public int getLoaderType(Coordinator aCoordinator) throws MoAccessException {
        return intAttr("loaderType", aCoordinator);
    }

    public int getOseProgramHeapSize(Coordinator aCoordinator) throws MoAccessException {
        return intAttr("oseProgramHeapSize", aCoordinator);
    }

    public int getOseProgramLoadClass(Coordinator aCoordinator) throws MoAccessException {
        return intAttr("oseProgramLoadClass", aCoordinator);
    }

    public int getOseProgramPoolSize(Coordinator aCoordinator) throws MoAccessException {
        return intAttr("oseProgramPoolSize", aCoordinator);
    }

    public String getOtherLoaderName(Coordinator aCoordinator) throws MoAccessException {
        return (String) attr("otherLoaderName", aCoordinator);
    }

    public int getPreLoad(Coordinator aCoordinator) throws MoAccessException {
        return intAttr("preLoad", aCoordinator);
    }

    public Struct getProductData(Coordinator aCoordinator) throws MoAccessException {
        return (Struct) attr("productData", aCoordinator);
    }

    public String getProductName(Coordinator aCoordinator) throws MoAccessException {
        return productDataMember("productName", aCoordinator);
    }

    public String getProductNumber(Coordinator aCoordinator) throws MoAccessException {
        String theValue = productDataMember("productNumber", aCoordinator);
        if (theValue == null) {
            throw new NoSuchAttributeException("productData", getType());
        }
        return theValue;
    }

    public String getProductNumberOpt(Coordinator aCoordinator) throws MoAccessException {
        return productDataMember("productNumber", aCoordinator);
    }

    public String getProductRevision(Coordinator aCoordinator) throws MoAccessException {
        String theValue = productDataMember("productRevision", aCoordinator);
        if (theValue == null) {
            throw new NoSuchAttributeException("productData", getType());
        }
        return theValue;
    }

    public String getProductRevisionOpt(Coordinator aCoordinator) throws MoAccessException {
        return productDataMember("productRevision", aCoordinator);
    }

    public String getProductionDate(Coordinator aCoordinator) throws MoAccessException {
        return productDataMember("productionDate", aCoordinator);
    }

    public boolean getProgramMustBeSingleton(Coordinator aCoordinator) throws MoAccessException {
        return booleanAttr("programMustBeSingleton", aCoordinator);
    }

    public String getRealLoadModuleFilePath(Coordinator aCoordinator) throws MoAccessException {
        return (String) attr("loadModuleFilePath", aCoordinator);
    }

    public String getReliableProgramLabel(Coordinator aCoordinator) throws MoAccessException {
        return (String) attr("reliableProgramLabel", aCoordinator);
    }

    public int getRestartCounterLimit(Coordinator aCoordinator) throws MoAccessException {
        return intAttr("restartCounterLimit", aCoordinator);
    }

    public int getRestartTimer(Coordinator aCoordinator) throws MoAccessException {
        return intAttr("restartTimer", aCoordinator);
    }

    public String getSignatureFileNameExtension(Coordinator aCoordinator) throws MoAccessException {
        return (String) attr("signatureFileNameExtension", aCoordinator);
    }

    /** Whether the load module's file is in the file state. */
    public boolean isFileStateCorrect(int aFileState, Coordinator aCoordinator) throws MoAccessException {
        return getFileState(aCoordinator) == aFileState;
    }
}
