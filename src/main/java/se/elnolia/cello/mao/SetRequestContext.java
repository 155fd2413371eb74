package se.elnolia.cello.mao;

import se.elnolia.cello.maofro.framework.FroProxy;
import se.elnolia.cello.maofro.framework.Parameter;
import se.elnolia.cello.transaction.Coordinator;

/**
 * Class for storing parsed 'set' request and related AVC notifications.
 */
public interface SetRequestContext {

	/** Check if given attribute is included in AttrList */
	boolean isIncludedInRequest(String attrName);

	/** Get attribute that wants to be set */
	Object getAttributeFromRequest(String attrName);

	/** Add a parameter to be set on proxy */
	void addParameter(FroProxy proxy, Parameter param);

	/** Replace a parameter to be set on proxy */
	void replaceParameter(FroProxy proxy, Parameter param);

	/** Add AVC notification attribute */
	void addAvcNotification(String attrName, Object value);

	/** Get current transaction */
	Coordinator getCoordinator();

	/** Store temporary variable */
	void setVariable(Object key, Object value);

	/** Get stored temporary variable */
	Object getVariable(Object key);

}
