/*
 * Holds whether a service is executing, plus its type and subtype as strings. It can be built from
 * plain strings or from ServiceType and ServiceSubType values converted through getValue. Two
 * containers are compared by type and subtype only, and the flag can be read as a boolean or as
 * text.
 */
package se.elnolia.cello.su.swproductinventory.control;

import se.elnolia.cello.su.extsuif.configurationversion.service.ServiceSubType;
import se.elnolia.cello.su.extsuif.configurationversion.service.ServiceType;

/*  ####################################################
 *  Note: An external actor must instantiate this class
 *        with all the internal attributes filled in
 *        since the constructor does not perform any
 *        validation in any of the attributes.
 *  ####################################################
 */
public class ServiceStatusInformationContainer {
	private boolean myIsExecuting = false;
	private String myServiceType = null;
	private String myServiceSubType = null;

	public ServiceStatusInformationContainer(boolean aIsExecuting, String aServiceType, String aServiceSubType) {
		myIsExecuting = aIsExecuting;
		myServiceType = aServiceType;
		myServiceSubType = aServiceSubType;
	}

	public ServiceStatusInformationContainer(boolean aIsExecuting,
			ServiceType aServiceType, ServiceSubType aServiceSubType) {
		myIsExecuting = aIsExecuting;
		// Both arguments must be non-null, since getValue is called on each.
		myServiceType = aServiceType.getValue();
		myServiceSubType = aServiceSubType.getValue();
	}

	public boolean getIsExecuting() {
		return myIsExecuting;
	}

	public String getIsExecutingAsString() {
		return Boolean.toString(myIsExecuting);
	}

	public String getServiceType() {
		return myServiceType;
	}

	public String getServiceSubType() {
		return myServiceSubType;
	}

    public boolean isServiceTypeInfoEqual(
            ServiceStatusInformationContainer aCompareWithObject) {
		boolean returnValue = false;

		// This object's fields must be non-null, since equals is called on them. The executing
		// flag is not compared, so a running and a stopped service of the same type and subtype
		// count as equal.
		if (myServiceType.equals(aCompareWithObject.getServiceType()) &&
		    myServiceSubType.equals(aCompareWithObject.getServiceSubType())) {
			returnValue = true;
        }

		return returnValue;
    }

	public String toString() {
		return ("\n" + "\tisExecuting: " + myIsExecuting + "\n" + "\tserviceType: "
									   + myServiceType + "\n" + "\tserviceSubType: "
									   + myServiceSubType);
	}
}
