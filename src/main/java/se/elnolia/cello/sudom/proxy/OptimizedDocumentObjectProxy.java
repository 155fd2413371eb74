package se.elnolia.cello.sudom.proxy;

import se.elnolia.cello.sudom.parser.dom.DocumentObjectUpgradePackage;

/**
 * Use this implementation if you generate a new document object proxy from an
 * already optimized document object!
 *
 */
public class OptimizedDocumentObjectProxy extends DocumentObjectProxy implements OptimizedDocumentObjectProxyInterface {

    /**
     * Adds no behaviour; the subtype only marks that the wrapped document is already optimized.
     */
    public OptimizedDocumentObjectProxy(DocumentObjectUpgradePackage doup) {
        super(doup);
    }
}
