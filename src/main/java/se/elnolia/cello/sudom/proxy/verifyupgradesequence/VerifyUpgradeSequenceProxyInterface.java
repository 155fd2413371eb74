package se.elnolia.cello.sudom.proxy.verifyupgradesequence;

import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumbersAndRevisions;
import se.elnolia.cello.sudom.proxy.verifysequence.VerifySequenceProxyInterface;

/**
 * Interface for the VerifyUpgradeSequenceProxy class.
 */
public interface VerifyUpgradeSequenceProxyInterface extends VerifySequenceProxyInterface {
    /**
     * This method is used to get all the Java LMs, Product Numbers and revisions 
     * from all the verification steps.
     * @param aCaseName aCaseName
     * @return ProductNumbersAndRevisions.
     */
    ProductNumbersAndRevisions getJavaAUEsFromState( final String aCaseName );
}
