package se.elnolia.cello.sudom.proxy.deltaaddition;

import java.util.Collection;

/**
 * Interface for a PIU type Addition
 *
 */
public interface PiuTypeNodeTypeAdditionInterface {
	
	/**
	 * Elements of the returned Collection are not typed here.
	 */
	Collection getNodeTypeSpecificPiuTypeListInterfaces();

}
