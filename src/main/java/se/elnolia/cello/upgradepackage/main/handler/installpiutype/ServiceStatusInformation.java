/*
 * Event carrying an int service identifier and its int status from a given source; toString prints
 * both on tab-indented lines.
 */
package se.elnolia.cello.upgradepackage.main.handler.installpiutype;

import java.util.EventObject;

public class ServiceStatusInformation extends EventObject
{
	public int serviceName = -1;
	public int serviceStatus = -1;

	public ServiceStatusInformation(final Object aSource, final int aServiceName,
			final int aServiceStatus) {
		super(aSource);
		this.serviceName = aServiceName;
		this.serviceStatus = aServiceStatus;
	}

	@Override
	public String toString() {
		return (new StringBuffer("\n\tserviceName: ").append(serviceName).append("\n\tserviceType: ")
				.append(serviceStatus).toString());
	}

}
