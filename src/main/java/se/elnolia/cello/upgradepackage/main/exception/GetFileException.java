package se.elnolia.cello.upgradepackage.main.exception;

import se.elnolia.cello.su.extsuif.upgradepackage.main.exception.UpgradePackageException;
import se.elnolia.cello.su.extsuif.upgradepackage.trace.exceptions.IsNotWrappableException;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumberAndRevision;

/**
 * This exception class is used to add MO "GetFile" to the list possible error codes in the standard moframework
 * exceptions.
 * 
 */
public class GetFileException extends UpgradePackageException implements IsNotWrappableException {

    public ProductNumberAndRevision productNumberAndRevisionOfLoadModule = null;

    /**
     * Constructor of GetFileException.
     * 
     * @param result error response code
     */
    public GetFileException(String result, ProductNumberAndRevision theProductNumberAndRevisionOfLoadModule) {
        // Both constructors use fault code "GetFile"; this one also records the load module as
        // "productData" and keeps it in a public field.
        super("GetFile");
        addVariableValue("msg", result);
        addVariableValue("productData", theProductNumberAndRevisionOfLoadModule);
        this.productNumberAndRevisionOfLoadModule = theProductNumberAndRevisionOfLoadModule;
    }

    /**
     * Constructor of GetFileException.
     * 
     * @param result error response code
     */
    public GetFileException(String result) {
        // Leaves productNumberAndRevisionOfLoadModule null, so readers of that field must handle
        // null.
        super("GetFile");
        addVariableValue("msg", result);
    }

}
