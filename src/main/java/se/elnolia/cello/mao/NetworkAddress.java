package se.elnolia.cello.mao;

/**
 * This class contains an ip network address data
 */
public class NetworkAddress
{
	/**
	 * Plain holder of a subnet string and its prefix length; no validation is done here.
	 */
	private String subnet;
	private int networkPrefix;


	public NetworkAddress(String subnet, int networkPrefix)
	{
		this.subnet = subnet;
		this.networkPrefix = networkPrefix;
	}


	public String getSubnet()
	{
		return subnet;
	}


	public int getNetworkPrefix()
	{
		return networkPrefix;
	}
}
