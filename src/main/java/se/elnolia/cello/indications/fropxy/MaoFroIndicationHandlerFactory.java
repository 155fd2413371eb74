/*
 * Declares two ways to obtain a handler: from a class, or from a service name and froType.
 */
package se.elnolia.cello.indications.fropxy;

public interface MaoFroIndicationHandlerFactory {

	public MaoFroIndicationHandlerImpl create(Class clazz);
	
	public MaoFroIndicationHandlerImpl create(String serviceName, int froType);
}
