/*
 * Gives callers a plain getter-and-setter view of an IP network configuration document, so they
 * never handle XML element objects. It owns one IP_NetworkConfigElement created in the
 * constructor. Setters create the IP address or default gateway child on first use and then write
 * into it, while getters return null as long as that child is absent. Subnet mask, broadcast
 * address and comments all share the one IP address child, and the next hop lives in the default
 * gateway child. print validates first, so data that fails validation throws before anything is
 * written.
 */
package se.elnolia.cello.configurationversion.file.nodeipdata.proxy;

import java.io.PrintStream;

import se.elnolia.cello.configurationversion.file.nodeipdata.parser.DefaultGatewayElement;
import se.elnolia.cello.configurationversion.file.nodeipdata.parser.IP_AddressElement;
import se.elnolia.cello.configurationversion.file.nodeipdata.parser.IP_NetworkConfigElement;
import se.elnolia.cello.su.xmlparser.base.DomProxy;
import se.elnolia.cello.su.xmlparser.base.ValidateException;
import se.elnolia.cello.upgradepackage.trace.Trace;

public class NodeIP_Proxy extends DomProxy {
	private IP_NetworkConfigElement myIP_NetworkConfigElement = null;

	public NodeIP_Proxy(Integer aVersionValue) {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(getClass(),
					20,
					"NodeIP_Proxy(Integer aVersionValue)",
					new StringBuffer().append("aVersionValue: ").append(aVersionValue).toString());
		}
		// aVersionValue must not be null, since toString is called on it. The element constructor
		// may replace a version above the highest known one, and it passes the version to the
		// shared BackupRestoreDataHandler rather than keeping it per proxy.
		this.myIP_NetworkConfigElement = new IP_NetworkConfigElement(aVersionValue.toString());
	}

	public void addCommentToIP_AddressElement(String aComment) {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(getClass(),
					20,
					"addCommentToIP_AddressElement(String aComment)",
					new StringBuffer().append("aComment: ").append(aComment).toString());
		}
		// An empty IP address child is created if needed so the comment has somewhere to go. A
		// comment alone therefore makes that child exist, while its address, mask and broadcast
		// stay unset.
		if (this.myIP_NetworkConfigElement.getIP_AddressElement() == null) {
			this.myIP_NetworkConfigElement.setIP_AddressElement(new IP_AddressElement());
		}
		this.myIP_NetworkConfigElement.getIP_AddressElement().addGeneralComment(aComment);
	}

	public String getIP_Address() {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(getClass(), 20, "getIP_Address()");
		}
		// Returns null when no IP address child exists; otherwise it returns the child's own
		// value, which may itself be unset.
		if (this.myIP_NetworkConfigElement.getIP_AddressElement() != null) {
			return this.myIP_NetworkConfigElement.getIP_AddressElement().getIP_Address();
		} else {
			return null;
		}
	}

	public String getNextHopIP_Address() {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(getClass(), 20, "getNextHopIP_Address()");
		}
		// Reads through the default gateway child and returns null as long as no such child
		// exists, for example before setNextHopIP_Address has been called.
		if (this.myIP_NetworkConfigElement.getDefaultGatewayElement() != null) {
			return this.myIP_NetworkConfigElement.getDefaultGatewayElement().getNextHopIP_Address();
		} else {
			return null;
		}
	}

	public String getSubnetMask() {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(getClass(), 20, "getSubnetMask()");
		}
		// Shares the IP address child with getIP_Address, so both return null together when that
		// child is absent.
		if (this.myIP_NetworkConfigElement.getIP_AddressElement() != null) {
			return this.myIP_NetworkConfigElement.getIP_AddressElement().getSubnetMask();
		} else {
			return null;
		}
	}

	public String getVersion() {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(getClass(), 20, "getVersion()");
		}
		// The value comes from the shared handler via the element, not from this proxy.
		return this.myIP_NetworkConfigElement.getVersion();
	}

	public void print(PrintStream aPrintStream) throws ValidateException {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(getClass(),
					20,
					"print(PrintStream aPrintStream)",
					new StringBuffer().append("aPrintStream: ").append(aPrintStream).toString());
		}
		// Validation runs before any output, so a ValidateException leaves aPrintStream untouched
		// by this element.
		this.myIP_NetworkConfigElement.validate();
		this.myIP_NetworkConfigElement.print(aPrintStream);
	}

	public void setIP_Address(String anIP_Address) {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(getClass(),
					20,
					"setIP_Address(String anIP_Address)",
					new StringBuffer().append("anIP_Address: ").append(anIP_Address).toString());
		}
		// Lazy creation here and in the other IP address setters means whichever setter runs first
		// creates the child, and the later ones fill the same object.
		if (this.myIP_NetworkConfigElement.getIP_AddressElement() == null) {
			this.myIP_NetworkConfigElement.setIP_AddressElement(new IP_AddressElement());
		}
		this.myIP_NetworkConfigElement.getIP_AddressElement().setIP_Address(anIP_Address);
	}

	public void setNextHopIP_Address(String aNextHopIP_Address) {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(getClass(),
					20,
					"setNextHopIP_Address(String aNextHopIP_Address)",
					new StringBuffer().append("aNextHopIP_Address: ").append(aNextHopIP_Address)
							.toString());
		}
		// The gateway child is created separately from the IP address child, so setting only the
		// next hop leaves the IP address child absent.
		if (this.myIP_NetworkConfigElement.getDefaultGatewayElement() == null) {
			this.myIP_NetworkConfigElement.setDefaultGatewayElement(new DefaultGatewayElement());
		}
		this.myIP_NetworkConfigElement.getDefaultGatewayElement().setNextHopIP_Address(
				aNextHopIP_Address);
	}

	public void setBroadcastAddress(String aBroadcastAddress) {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(getClass(),
					20,
					"setBroadcastAddress(String aBroadcastAddress)",
					new StringBuffer().append("aBroadcastAddress: ").append(aBroadcastAddress)
							.toString());
		}
		// Writes into the same IP address child as setIP_Address and setSubnetMask, creating it
		// when absent.
		if (this.myIP_NetworkConfigElement.getIP_AddressElement() == null) {
			this.myIP_NetworkConfigElement.setIP_AddressElement(new IP_AddressElement());
		}
		this.myIP_NetworkConfigElement.getIP_AddressElement()
				.setBroadcastAddress(aBroadcastAddress);
	}

	public void setSubnetMask(String aSubnetMask) {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(getClass(),
					20,
					"setSubnetMask(String aSubnetMask)",
					new StringBuffer().append("aSubnetMask: ").append(aSubnetMask).toString());
		}
		if (this.myIP_NetworkConfigElement.getIP_AddressElement() == null) {
			this.myIP_NetworkConfigElement.setIP_AddressElement(new IP_AddressElement());
		}
		this.myIP_NetworkConfigElement.getIP_AddressElement().setSubnetMask(aSubnetMask);
	}

	public void validate() throws ValidateException {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(getClass(), 20, "validate()");
		}
		// Runs the same checks as print without writing anything, so a caller can learn of a
		// ValidateException before printing.
		this.myIP_NetworkConfigElement.validate();
	}
}
