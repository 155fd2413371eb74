package se.elnolia.cello.upgradepackage.util.datacontainer;

import se.elnolia.cello.su.extsuif.upgradepackage.util.helpers.StringHandler;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumberAndRevision;

/**
 * This class is used to hold ProductNumberAndRevision but also to hold them in an optimized way so they more easy could
 * be compared, i.e. white spaces are removed and string values are upper case.
 * 
 * This class is immutable.
 * 
 */
public class ProductNumberAndRevisionOpt {

    // optimized
    private ProductNumberAndRevision myOptProductNumberAndRevision = null;
    private String myProductNumberOpt = null;
    private String myRevisionOpt = null;

    /**
     * Optimize the ProductNumberAndRevision.
     * 
     * @param aProductNumberAndRevision
     *            the ProductNumberAndRevision to optimize.
     */
    public ProductNumberAndRevisionOpt(ProductNumberAndRevision aProductNumberAndRevision) {
        // Both getters must return non-null, or this throws NullPointerException. For example "
        // cxc 123 " becomes "CXC123".
        myProductNumberOpt = StringHandler.removeWhiteSpaces(aProductNumberAndRevision.getProductNumber()).toUpperCase();
        myRevisionOpt = StringHandler.removeWhiteSpaces(aProductNumberAndRevision.getRevision()).toUpperCase();
    }

    /**
     * Get the optimized ProductNumberAndRevision, created at first use.
     * 
     * @return the optimized ProductNumberAndRevision.
     */
    public ProductNumberAndRevision getProductNumberAndRevisionOpt() {
        // Created lazily on first call and then reused; the unsynchronized check means concurrent
        // first calls may each build their own instance.
        if (myOptProductNumberAndRevision == null) {
            myOptProductNumberAndRevision = new ProductNumberAndRevision(myProductNumberOpt, myRevisionOpt);
        }
        return myOptProductNumberAndRevision;
    }

    public String getProductNumberOpt() {
        return myProductNumberOpt;
    }

    public String getRevisionOpt() {
        return myRevisionOpt;
    }

    public String toString() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("\n\tmyProductNumberOpt: ").append(myProductNumberOpt);
        stringBuffer.append("\n\tmyRevisionOpt: ").append(myRevisionOpt);
        // Prints null until getProductNumberAndRevisionOpt has been called once.
        stringBuffer.append("\n\tmyOptProductNumberAndRevision: ").append(myOptProductNumberAndRevision);
        return stringBuffer.toString();
    }
}
