package se.elnolia.cello.configurationversion.verify.swintegrity;

import java.util.Collection;

import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 * Contains the relation between UP and LM.
 */
public class CorruptedUP_LM_RelationInformation {

	/**
	 * Both fields are public and mutable. The collection is stored as a reference, and the
	 * constructor does not copy it.
	 */
	public Collection theUP_LM_Relations = null;
	public boolean isFromStateSupported = false;



	/**
	 * Constructor.<BR>
	 * 
	 * @param anUP_LM_Relations The UP to LM relations.
	 * 
	 * @param anIsFromStateSupported Indication if the from state is supported.
	 */
	public CorruptedUP_LM_RelationInformation(Collection anUP_LM_Relations,
								  boolean anIsFromStateSupported){

		// The trace text uses the name CorruptedLoadModulesContainer, not the name of this class.
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
							"CorruptedLoadModulesContainer(Collection anUP_LM_Relations, "+
												          "boolean anIsFromStateSupported)",
							"anUP_LM_Relations: " + anUP_LM_Relations +
							"\n\tanIsFromStateSupported: " + anIsFromStateSupported);
		}

		theUP_LM_Relations = anUP_LM_Relations;
		isFromStateSupported = anIsFromStateSupported;
	}
}
