/*
 * Holds old and new object arrays in public fields that stay null until a caller assigns them.
 */
package se.elnolia.cello.upgradepackage.util.datacontainer;

public class UpgradeReplacement {


	public UpgradeReplacement() {
	}


	public String toString() {

		return (	"\n\toldRepertoires: " + oldOnes +
					"\n\tnewRepertoires: "+newOnes);

	}


	public Object[] oldOnes;

	public Object[] newOnes;

}
