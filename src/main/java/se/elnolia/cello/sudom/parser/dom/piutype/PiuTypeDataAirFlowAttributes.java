/*
 * Holds the four air flow values of a piuTypeData element as unparsed text, with a getter and a
 * setter for each one. PiuTypeData creates it when at least one value is known, reads it for
 * validate and print, and parses the text into Float itself.
 */
package se.elnolia.cello.sudom.parser.dom.piutype;

import se.elnolia.cello.mao.UpgradeTrace;

public class PiuTypeDataAirFlowAttributes {
	/**
	 * Any field may be null, meaning the attribute was never given; the class stores whatever text
	 * it receives, without any check.
	 */
	private String myNormalLowTempAirFlow = null;
	private String myNormalHighTempAirFlow = null;
	private String myNoiseReducedLowTempAirFlow = null;
	private String myNoiseReducedHighTempAirFlow = null;
	/**
	 * Arguments are stored in the order normal low, normal high, noise reduced low, noise reduced
	 * high, matching how PiuTypeData passes them.
	 */
	public PiuTypeDataAirFlowAttributes(
			String aNormalLowTempAirFlow,
			String aNormalHighTempAirFlow,
			String aNoiseReducedLowTempAirFlow,
			String aNoiseReducedHighTempAirFlow
	            )
	{

		// Tracing is guarded by UpgradeTrace.valid, so the long message is only built when it is
		// needed.
		if (UpgradeTrace.valid(this.getClass(), 25))
			UpgradeTrace.debug(this.getClass(),
						 25,
						 "PiuTypeDataAirFlowAttributes(String aNormalLowTempAirFlow, String aNormalHighTempAirFlow, String aNoiseReducedLowTempAirFlow, String aNoiseReducedHighTempAirFlow)",
						 "aNormalLowTempAirFlow: " + aNormalLowTempAirFlow + "\n\taNormalHighTempAirFlow: "+ aNormalHighTempAirFlow + "\n\taNoiseReducedLowTempAirFlow: "+ aNoiseReducedLowTempAirFlow + "\n\taNoiseReducedHighTempAirFlow: "+ aNoiseReducedHighTempAirFlow);
		myNormalLowTempAirFlow = aNormalLowTempAirFlow;
		myNormalHighTempAirFlow = aNormalHighTempAirFlow;
		myNoiseReducedLowTempAirFlow = aNoiseReducedLowTempAirFlow;
		myNoiseReducedHighTempAirFlow = aNoiseReducedHighTempAirFlow;
	}
	//
	// attribute methods
	//
	public String getNormalLowTempAirFlow() {

		if (UpgradeTrace.valid(this.getClass(), 25))
			UpgradeTrace.debug(this.getClass(),
					25,
					 "getNormalLowTempAirFlow( )");

		// Returns the stored text, which may be null.
		return myNormalLowTempAirFlow;
	}
	public String getNormalHighTempAirFlow() {

		if (UpgradeTrace.valid(this.getClass(), 25))
			UpgradeTrace.debug(this.getClass(),
					25,
					 "getNormalHighTempAirFlow( )");
		return myNormalHighTempAirFlow;
	}
	public String getNoiseReducedLowTempAirFlow() {

		if (UpgradeTrace.valid(this.getClass(), 25))
			UpgradeTrace.debug(this.getClass(),
					25,
					 "getNoiseReducedLowTempAirFlow( )");

		return myNoiseReducedLowTempAirFlow;
	}
	public String getNoiseReducedHighTempAirFlow() {

		if (UpgradeTrace.valid(this.getClass(), 25))
			UpgradeTrace.debug(this.getClass(),
					25,
					 "getNoiseReducedHighTempAirFlow( )");
		return myNoiseReducedHighTempAirFlow;
	}
	/**
	 * Overwrites the value without a check; PiuTypeData passes a Float converted to text, but a
	 * null argument would clear the slot.
	 */
	public void setNormalLowTempAirFlow(String aNormalLowTempAirFlow) {
		if (UpgradeTrace.valid(this.getClass(), 25))
			UpgradeTrace.debug(this.getClass(),
						 25,
						 "setNormalLowTempAirFlow(String aNormalLowTempAirFlow)",
						 "aNormalLowTempAirFlow: " + aNormalLowTempAirFlow);
		myNormalLowTempAirFlow = aNormalLowTempAirFlow;
	}
	/**
	 * Overwrites the value without a check; a null argument clears the slot.
	 */
	public void setNormalHighTempAirFlow(String aNormalHighTempAirFlow) {
		if (UpgradeTrace.valid(this.getClass(), 25))
			UpgradeTrace.debug(this.getClass(),
						 25,
						 "setNormalHighTempAirFlow(String aNormalHighTempAirFlow)",
						 "aNormalHighTempAirFlow: " + aNormalHighTempAirFlow);
		myNormalHighTempAirFlow = aNormalHighTempAirFlow;
	}
	/**
	 * Overwrites the value without a check; a null argument clears the slot.
	 */
	public void setNoiseReducedLowTempAirFlow(String aNoiseReducedLowTempAirFlow) {
		if (UpgradeTrace.valid(this.getClass(), 25))
			UpgradeTrace.debug(this.getClass(),
						 25,
						 "setNoiseReducedLowTempAirFlow(String aNoiseReducedLowTempAirFlow)",
						 "aNoiseReducedLowTempAirFlow: " + aNoiseReducedLowTempAirFlow);
		myNoiseReducedLowTempAirFlow = aNoiseReducedLowTempAirFlow;
	}
	/**
	 * Overwrites the value without a check; a null argument clears the slot.
	 */
	public void setNoiseReducedHighTempAirFlow(String aNoiseReducedHighTempAirFlow) {
		if (UpgradeTrace.valid(this.getClass(), 25))
			UpgradeTrace.debug(this.getClass(),
						 25,
						 "setNoiseReducedHighTempAirFlow(String aNoiseReducedHighTempAirFlow)",
						 "aNoiseReducedHighTempAirFlow: " + aNoiseReducedHighTempAirFlow);
		myNoiseReducedHighTempAirFlow = aNoiseReducedHighTempAirFlow;
	}


}
