/*
 * Groups a repertoire MO access object with its name and LDN in public fields that callers read
 * and write directly; the constructor traces its arguments at level 20 before storing them.
 */
package se.elnolia.cello.upgradepackage.util.mohandler.repertoire;

import se.elnolia.cello.swmanagement.suaccess.RepertoireMoSU_Access;
import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 * Class that holds the data of a Repertoire Managed Object.
 */
public class RepertoireMoData
{

	/**
	 * These fields are public and not final, so any holder can replace them after construction;
	 * toString shows whatever they hold at that moment.
	 */
	public String repertoireName = null;

	public String ldnValue = null;

	public RepertoireMoSU_Access repertoireMo = null;

	public RepertoireMoData(RepertoireMoSU_Access aRepertoireMo,
	        String aRepertoireName, String aLDN_Value)
	{
		if (Trace.valid(getClass(), 20))
			Trace
			        .debug(
			                getClass(),
			                20,
			                        "RepertoireMoData (RepertoireMoSU_Access aRepertoireMo, String aRepertoireName, String aLDN_Value)",
			                        "aRepertoireMo: " + aRepertoireMo
			                        + "\n\taRepertoireName: "+aRepertoireName
			                        + "\n\taLDN_Value: " + aLDN_Value);
		repertoireMo = aRepertoireMo;
		repertoireName = aRepertoireName;
		ldnValue = aLDN_Value;
	}

	public String toString()
	{
		return ("\n\trepertoireMo: " + this.repertoireMo + "\n\tRepertoire name: "
		        + this.repertoireName + "\n\tLDN value: " + this.ldnValue);
	}
}
