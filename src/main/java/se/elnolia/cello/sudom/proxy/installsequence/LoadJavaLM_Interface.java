/*
 * Marks a loadJavaLM entry and adds no methods to ProductNumberAndRevisionInterface.
 */
package se.elnolia.cello.sudom.proxy.installsequence;

import se.elnolia.cello.sudom.extif.eq.suaccess.sudom.ProductNumberAndRevisionInterface;

public interface LoadJavaLM_Interface
    extends ProductNumberAndRevisionInterface
{
}
