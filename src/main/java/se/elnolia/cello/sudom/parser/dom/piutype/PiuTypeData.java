/*
 * Models one piuTypeData XML element, built from its SAX attribute list, validated, printed back
 * as XML and read or changed through typed accessors. The constructor first checks the attribute
 * names and then stores each value as raw text. The four air flow values go into a separate
 * PiuTypeDataAirFlowAttributes holder, which is created only when at least one of them is present.
 * validate passes each stored text to the matching PiuTypeDataAttributeName rule, and print writes
 * the same texts out again. Getters parse the text into Integer or Float on each call, and setters
 * turn their argument back into text, creating the air flow holder on first use.
 */
package se.elnolia.cello.sudom.parser.dom.piutype;

import java.io.PrintStream;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.extif.sudom.proxy.piutype.PiuTypeDataInterface;
import se.elnolia.cello.sudom.parser.ParseException;
import se.elnolia.cello.sudom.parser.UnexpectedAttributeException;
import se.elnolia.cello.sudom.parser.dom.DocumentObjectInterface;
import se.elnolia.cello.sudom.parser.dom.ParsedData;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * <p>Implements the object recognized as sub element with name  	<i>piuTypeData.</i> Under <i>piuTypeData</i> following elements are listed,
 * 
 * <p>PiuTypeData is a composite of
 * <ul>
 * <i><b>piuTypeData </b></i>		<b>CollectionM 1-1</b>
 * {@link PiuTypeDataAttributeName#BoardWidth}				<b>Attribute M</b>
 * {@link PiuTypeDataAttributeName#DefaultPiuRole}			<b>Attribute OM</b>
 * {@link PiuTypeDataAttributeName#NormalLowTempAirFlow}		<b>Attribute OM</b>
 * {@link PiuTypeDataAttributeName#NormalHighTempAirFlow}	<b>Attribute OM</b>
 * {@link PiuTypeDataAttributeName#NoiseReducedLowTempAirFlow} <b>Attribute OM</b>
 * {@link PiuTypeDataAttributeName#NoiseReducedHighTempAirFlow} <b>Attribute OM</b>
 * {@link PiuTypeDataAttributeName#DefAllowedSeqRestarts}    <b>Attribute M</b>
 * </ul>
 * 
 * <p>For each attribute validation right for allowed values  valid for all possible values are checked. 
 * 
 * @see {@link PiuTypeDataAttributeName}
 *
 */
public class PiuTypeData extends ParsedData implements DocumentObjectInterface, PiuTypeDataInterface {

	/**
	 * Raw text of boardWidth; getBoardWidth parses it and setBoardWidth writes it, so print and
	 * validate always see text.
	 */
	private String myBoardWidth = null;
	private String myDefaultPiuRole = null;
	/**
	 * Null until at least one air flow value exists, from the attribute list or from a setter;
	 * every reader below checks for null first.
	 */
	private PiuTypeDataAirFlowAttributes myPiuTypeDataAirFlowAttributes 
										= null; 
	private String myDefAllowedSeqRestarts = null;
	
	
	/**
	 * The locator goes to the superclass, where validate later reads it through getLocatorData to
	 * report positions.
	 */
	public PiuTypeData(AttributeList anAttributeList, Locator aLocator) throws UnexpectedAttributeException {
		super(aLocator);
		
		// The trace message is only built when UpgradeTrace.valid returns true, so the string
		// concatenation costs nothing otherwise.
		if (UpgradeTrace.valid(this.getClass(), 25))
			UpgradeTrace.debug(this.getClass(),
						 25,
						 "PiuTypeData(AttributeList anAttributeList, Locator aLocator)",
						 "anAttributeList: " + anAttributeList + "\n\taLocator: " + aLocator);
	
		// Verify attribute names, i.e. the ones which the UCF Installer will use
		String[] lUnexpectedAttributeNames = PiuTypeDataAttributeName.verifyNames(anAttributeList);

		// A null result is handled like a non-empty one, so both go to handleUnexpectedAttribute;
		// if that call returns, the attributes are still read below.
		if (lUnexpectedAttributeNames == null || lUnexpectedAttributeNames.length > 0) {
			super.handleUnexpectedAttribute("PiuTypeData(AttributeList anAttributeList, Locator aLocator)",
											PiuTypeSubElementName.PiuTypeData.getValue(),
										    lUnexpectedAttributeNames,
										    aLocator);
		}
		
		// The SAX AttributeList returns null for an attribute that is absent, so a missing
		// attribute stays null here and is reported later by validate, not by the constructor.
		myBoardWidth 	  = anAttributeList.getValue(PiuTypeDataAttributeName.BoardWidth.getValue());
		myDefaultPiuRole  = anAttributeList.getValue(PiuTypeDataAttributeName.DefaultPiuRole.getValue());
		
		String aNormalLowTempAirFlow = anAttributeList.getValue(PiuTypeDataAttributeName.NormalLowTempAirFlow.getValue());
		String aNormalHighTempAirFlow = anAttributeList.getValue(PiuTypeDataAttributeName.NormalHighTempAirFlow.getValue());
		String aNoiseReducedLowTempAirFlow = anAttributeList.getValue(PiuTypeDataAttributeName.NoiseReducedLowTempAirFlow.getValue());
		String aNoiseReducedHighTempAirFlow = anAttributeList.getValue(PiuTypeDataAttributeName.NoiseReducedHighTempAirFlow.getValue());
		// The holder is created if any single value is present, e.g. only
		// normalHighTempAirFlow="2.5" gives a holder with 2.5 in that slot and null in the other
		// three.
		if(
				(aNormalLowTempAirFlow != null)
				|| (aNormalHighTempAirFlow != null)
				|| (aNoiseReducedLowTempAirFlow != null)
				|| (aNoiseReducedHighTempAirFlow != null)
				
		)
		{
			
			myPiuTypeDataAirFlowAttributes = new PiuTypeDataAirFlowAttributes(aNormalLowTempAirFlow, aNormalHighTempAirFlow, aNoiseReducedLowTempAirFlow, aNoiseReducedHighTempAirFlow);
		}
		myDefAllowedSeqRestarts = anAttributeList.getValue(PiuTypeDataAttributeName.DefAllowedSeqRestarts.getValue());
		
	}
	
	/**
	 * <p>Always raise exception. PiuTypeData is handled only as last node there should be no sub child elements.
	 */
	public DocumentObjectInterface create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator) throws ParseException {

		// Logs the call before rejecting it, so the trace shows which child name was offered.
		if (UpgradeTrace.valid(this.getClass(), 25))
			UpgradeTrace.debug(this.getClass(),
						 25,
						 "create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
						 "aDocumentObjectName: " + aDocumentObjectName + "\n\tanAttributeList: " + anAttributeList + "\n\taLocator: " + aLocator);

		// Every child name is passed on as unexpected, because piuTypeData is a leaf with
		// attributes only; the caller gets whatever handleUnexpectedElement returns.
		return super.handleUnexpectedElement("create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
											 PiuTypeSubElementName.PiuTypeData.getValue(),
										     aDocumentObjectName,
										     aLocator);
	}
	
	/**
	 * 
	 * @links DocumentObjectInterface#print(PrintStream, String)
	 */
	public void print(PrintStream aPrintStream, String anIndentation) {

		// Output is one attribute per line, each indented two spaces beyond anIndentation, between
		// an opening "<piuTypeData" line and a closing "/>" line.
		if (UpgradeTrace.valid(this.getClass(), 25))
			UpgradeTrace.debug(this.getClass(),
						 25,
						 "print(PrintStream aPrintStream, String anIndentation)",
						 "aPrintStream: " + aPrintStream + "\n\tanIndentation: " + anIndentation);


		// <piuTypeData ...
		aPrintStream.println(anIndentation + "<" + PiuTypeSubElementName.PiuTypeData.getValue());
		
		// <  ... name="..."/>	
		if (myBoardWidth != null)
			aPrintStream.println(anIndentation + "  " + PiuTypeDataAttributeName.BoardWidth.getValue() + " = \"" + myBoardWidth + "\"");
		// <  ... name="..."/>	
		if (myDefaultPiuRole != null)
			aPrintStream.println(anIndentation + "  " + PiuTypeDataAttributeName.DefaultPiuRole.getValue() + " = \"" + myDefaultPiuRole + "\"");
		// Null values are skipped, so an attribute that was never given is not printed; e.g. with
		// indentation "" and boardWidth "8" the line is `  boardWidth = "8"`.
		if (myPiuTypeDataAirFlowAttributes != null)
		{
			if (myPiuTypeDataAirFlowAttributes.getNormalLowTempAirFlow() != null)
				aPrintStream.println(anIndentation + "  " + PiuTypeDataAttributeName.NormalLowTempAirFlow.getValue() + " = \"" + myPiuTypeDataAirFlowAttributes.getNormalLowTempAirFlow() + "\"");
			if (myPiuTypeDataAirFlowAttributes.getNormalHighTempAirFlow() != null)
				aPrintStream.println(anIndentation + "  " + PiuTypeDataAttributeName.NormalHighTempAirFlow.getValue() + " = \"" + myPiuTypeDataAirFlowAttributes.getNormalHighTempAirFlow() + "\"");
			if (myPiuTypeDataAirFlowAttributes.getNoiseReducedLowTempAirFlow() != null)
				aPrintStream.println(anIndentation + "  " + PiuTypeDataAttributeName.NoiseReducedLowTempAirFlow.getValue() + " = \"" + myPiuTypeDataAirFlowAttributes.getNoiseReducedLowTempAirFlow() + "\"");
			if (myPiuTypeDataAirFlowAttributes.getNoiseReducedHighTempAirFlow() != null)
				aPrintStream.println(anIndentation + "  " + PiuTypeDataAttributeName.NoiseReducedHighTempAirFlow.getValue() + " = \"" + myPiuTypeDataAirFlowAttributes.getNoiseReducedHighTempAirFlow() + "\"");
		}
		if (myDefAllowedSeqRestarts != null)
			aPrintStream.println(anIndentation + "  " + PiuTypeDataAttributeName.DefAllowedSeqRestarts.getValue() + " = \"" + myDefAllowedSeqRestarts + "\"");
		
		// />
		aPrintStream.println(anIndentation + "/>");
	}
	
	/**
	 * <p>Check mandatory attributes and attribute values.
	 * 
	 * @links ParsedData#validate() 
	 */
	public void validate() throws ValidateException {
		
		// Every check passes aIgnorable as false, so an illegal value is never marked as ignorable
		// here.
		if (UpgradeTrace.valid(this.getClass(), 25))
			UpgradeTrace.debug(this.getClass(),
						 25,
						 "validate( )");

		
		// Check attribute values
		PiuTypeDataAttributeName.BoardWidth.validate(myBoardWidth, super.getLocatorData(), false);
		// Checks run in the same order as the attributes are printed, and the first failure that
		// throws stops the remaining checks.
		PiuTypeDataAttributeName.DefaultPiuRole.validate(myDefaultPiuRole, super.getLocatorData(), false);
		
		// Without a holder each air flow value is validated as null, so that attribute's mandatory
		// flag decides the outcome; all four are declared non-mandatory.
		String aNormalLowTempAirFlow = null;
		if (myPiuTypeDataAirFlowAttributes != null)
			aNormalLowTempAirFlow = myPiuTypeDataAirFlowAttributes.getNormalLowTempAirFlow();
		PiuTypeDataAttributeName.NormalLowTempAirFlow.validate(aNormalLowTempAirFlow, super.getLocatorData(), false);
		String aNormalHighTempAirFlow = null;
		if (myPiuTypeDataAirFlowAttributes != null)
			aNormalHighTempAirFlow = myPiuTypeDataAirFlowAttributes.getNormalHighTempAirFlow();
		PiuTypeDataAttributeName.NormalHighTempAirFlow.validate(aNormalHighTempAirFlow, super.getLocatorData(), false);
		String aNoiseReducedLowTempAirFlow = null;
		if (myPiuTypeDataAirFlowAttributes != null)
			aNoiseReducedLowTempAirFlow = myPiuTypeDataAirFlowAttributes.getNoiseReducedLowTempAirFlow();
		PiuTypeDataAttributeName.NoiseReducedLowTempAirFlow.validate(aNoiseReducedLowTempAirFlow, super.getLocatorData(), false);
		String aNoiseReducedHighTempAirFlow = null;
		if (myPiuTypeDataAirFlowAttributes != null)
			aNoiseReducedHighTempAirFlow = myPiuTypeDataAirFlowAttributes.getNoiseReducedHighTempAirFlow();
		PiuTypeDataAttributeName.NoiseReducedHighTempAirFlow.validate(aNoiseReducedHighTempAirFlow, super.getLocatorData(), false);
		PiuTypeDataAttributeName.DefAllowedSeqRestarts.validate(myDefAllowedSeqRestarts, super.getLocatorData(), false);

	}
	
	/**
	 * The text is parsed on every call, e.g. "12" gives 12; text that is not an integer makes the
	 * Integer constructor throw NumberFormatException.
	 */
	public Integer getBoardWidth() {
		
		if (UpgradeTrace.valid(this.getClass(), 25))
			UpgradeTrace.debug(this.getClass(),
					25,
					 "getBoardWidth( )");

		
		Integer lBoardWidth = null;
		if (myBoardWidth != null)
			lBoardWidth = new Integer(myBoardWidth);

		return lBoardWidth;
	}
	
	/**
	 * Returned unconverted, as text, unlike the numeric getters.
	 */
	public String getDefaultPiuRole() {
		if (UpgradeTrace.valid(this.getClass(), 25))
			UpgradeTrace.debug(this.getClass(),
					25,
					 "getDefaultPiuRole( )");

		return myDefaultPiuRole;
	}
	
	/**
	 * Returns null when there is no holder or the slot is empty; otherwise it parses the text,
	 * e.g. "1.5" gives 1.5, and non-numeric text throws NumberFormatException.
	 */
	public Float getNormalLowTempAirFlow() {
		if (UpgradeTrace.valid(this.getClass(), 25))
			UpgradeTrace.debug(this.getClass(),
					25,
					 "getNormalLowTempAirFlow( )");

		
		Float normalLowTempAirFlow = null;
		if (
				(myPiuTypeDataAirFlowAttributes != null)
				&& (myPiuTypeDataAirFlowAttributes.getNormalLowTempAirFlow() != null)
		)
			normalLowTempAirFlow = new Float(myPiuTypeDataAirFlowAttributes.getNormalLowTempAirFlow());

		return normalLowTempAirFlow;
	}
	
	/**
	 * Same null and parsing rules as getNormalLowTempAirFlow, applied to the normal high
	 * temperature slot.
	 */
	public Float getNormalHighTempAirFlow() {
		if (UpgradeTrace.valid(this.getClass(), 25))
			UpgradeTrace.debug(this.getClass(),
					25,
					 "getNormalHighTempAirFlow( )");

		Float normalHighTempAirFlow = null;
		if (
				(myPiuTypeDataAirFlowAttributes != null)
				&& (myPiuTypeDataAirFlowAttributes.getNormalHighTempAirFlow() != null)
		)
			normalHighTempAirFlow = new Float(myPiuTypeDataAirFlowAttributes.getNormalHighTempAirFlow());

		return normalHighTempAirFlow;
		
	}
	
	/**
	 * Same null and parsing rules as getNormalLowTempAirFlow, applied to the noise reduced low
	 * temperature slot.
	 */
	public Float getNoiseReducedLowTempAirFlow() {
		if (UpgradeTrace.valid(this.getClass(), 25))
			UpgradeTrace.debug(this.getClass(),
					25,
					 "getNoiseReducedLowTempAirFlow( )");

		Float noiseReducedLowTempAirFlow = null;
		if (
				(myPiuTypeDataAirFlowAttributes != null)
				&& (myPiuTypeDataAirFlowAttributes.getNoiseReducedLowTempAirFlow() != null)
		)
			noiseReducedLowTempAirFlow = new Float(myPiuTypeDataAirFlowAttributes.getNoiseReducedLowTempAirFlow());

		return noiseReducedLowTempAirFlow;
	}
	
	/**
	 * Same null and parsing rules as getNormalLowTempAirFlow, applied to the noise reduced high
	 * temperature slot.
	 */
	public Float getNoiseReducedHighTempAirFlow() {
		if (UpgradeTrace.valid(this.getClass(), 25))
			UpgradeTrace.debug(this.getClass(),
					25,
					 "getNoiseReducedHighTempAirFlow( )");

		Float noiseReducedHighTempAirFlow = null;
		if (
				(myPiuTypeDataAirFlowAttributes != null)
				&& (myPiuTypeDataAirFlowAttributes.getNoiseReducedHighTempAirFlow() != null)
		)
			noiseReducedHighTempAirFlow = new Float(myPiuTypeDataAirFlowAttributes.getNoiseReducedHighTempAirFlow());

		return noiseReducedHighTempAirFlow;
	}
	
	/**
	 * 
	 * @param aBoardWidth
	 * @links PiuTypeDataInterface#getBoardWidth()
	 */
	public void setBoardWidth(Integer aBoardWidth)
	{

		if (UpgradeTrace.valid(this.getClass(), 25))
			UpgradeTrace.debug(this.getClass(),
						 25,
						 "setBoardWidth(Integer aBoardWidth)",
						 "aBoardWidth: " + aBoardWidth);


		// Stored as text so that print and validate treat set values the same way as parsed ones,
		// e.g. 12 becomes "12"; the argument must be non-null because toString is called on it.
		myBoardWidth = aBoardWidth.toString();
	}
	
	/**
	 * 
	 * @param aDefaultPiuRole
	 * @links PiuTypeDataInterface#getDefaultPiuRole()
	 */
	public void setDefaultPiuRole(String aDefaultPiuRole)
	{
		if (UpgradeTrace.valid(this.getClass(), 25))
			UpgradeTrace.debug(this.getClass(),
						 25,
						 "setDefaultPiuRole(String aDefaultPiuRole)",
						 "aDefaultPiuRole: " + aDefaultPiuRole);

		// Stored as given, with no check; the value is only checked when validate runs.
		this.myDefaultPiuRole = aDefaultPiuRole;
	}
	
	/**
	 * 
	 * @param aDefAllowedSeqRestarts
	 * @links PiuTypeDataInterface#getDefAllowedSeqRestarts()
	 */
	public void setDefAllowedSeqRestarts(String aDefAllowedSeqRestarts)
	{
		if (UpgradeTrace.valid(this.getClass(), 25))
			UpgradeTrace.debug(this.getClass(),
						 25,
						 "setDefAllowedSeqRestarts(String aDefAllowedSeqRestarts)");
		// Stored as given, with no check; this setter's trace does not log the new value.
		this.myDefAllowedSeqRestarts = aDefAllowedSeqRestarts;
	}
	
	/**
	 * 
	 * @param aNormalLowTempAirFlow
	 * @links PiuTypeDataInterface#getNormalLowTempAirFlow()
	 */
	public void setNormalLowTempAirFlow(Float aNormalLowTempAirFlow)
	{

		if (UpgradeTrace.valid(this.getClass(), 25))
			UpgradeTrace.debug(this.getClass(),
						 25,
						 "setNormalLowTempAirFlow(Float aNormalLowTempAirFlow)",
						 "aNormalLowTempAirFlow: " + aNormalLowTempAirFlow);

		// Reuses an existing holder so the other three air flow values are kept; otherwise a new
		// holder is made with only this slot filled.
		if (myPiuTypeDataAirFlowAttributes != null)
		{
			// The Float becomes text through toString, e.g. 1.5f becomes "1.5"; the argument must
			// be non-null.
			myPiuTypeDataAirFlowAttributes.setNormalLowTempAirFlow(aNormalLowTempAirFlow.toString());
		}
		else
			myPiuTypeDataAirFlowAttributes = new PiuTypeDataAirFlowAttributes(aNormalLowTempAirFlow.toString(),null, null, null);
	}
	
	/**
	 * 
	 * @param aNormalHighTempAirFlow
	 * @links PiuTypeDataInterface#getNormalHighTempAirFlow()
	 */
	public void setNormalHighTempAirFlow(Float aNormalHighTempAirFlow)
	{
		if (UpgradeTrace.valid(this.getClass(), 25))
			UpgradeTrace.debug(this.getClass(),
						 25,
						 "setNormalHighTempAirFlow(Float aNormalHighTempAirFlow)",
						 "aNormalHighTempAirFlow: " + aNormalHighTempAirFlow);

		// Same reuse-or-create rule as setNormalLowTempAirFlow, filling the second slot of a new
		// holder.
		if (myPiuTypeDataAirFlowAttributes != null)
		{
			myPiuTypeDataAirFlowAttributes.setNormalHighTempAirFlow(aNormalHighTempAirFlow.toString());
		}
		else
			myPiuTypeDataAirFlowAttributes = new PiuTypeDataAirFlowAttributes(null,aNormalHighTempAirFlow.toString(), null, null);
	}
	
	/**
	 * 
	 * @param aNoiseReducedLowTempAirFlow
	 * @links PiuTypeDataInterface#getNoiseReducedLowTempAirFlow()
	 */
	public void setNoiseReducedLowTempAirFlow(Float aNoiseReducedLowTempAirFlow)
	{
		if (UpgradeTrace.valid(this.getClass(), 25))
			UpgradeTrace.debug(this.getClass(),
						 25,
						 "setNoiseReducedLowTempAirFlow(Float aNoiseReducedLowTempAirFlow)",
						 "aNoiseReducedLowTempAirFlow: " + aNoiseReducedLowTempAirFlow);

		// Same reuse-or-create rule, filling the third slot of a new holder.
		if (myPiuTypeDataAirFlowAttributes != null)
		{
			myPiuTypeDataAirFlowAttributes.setNoiseReducedLowTempAirFlow(aNoiseReducedLowTempAirFlow.toString());
		}
		else
			myPiuTypeDataAirFlowAttributes = new PiuTypeDataAirFlowAttributes(null, null, aNoiseReducedLowTempAirFlow.toString(), null);
	}
	
	/**
	 * 
	 * @param aNoiseReducedHighTempAirFlow
	 * @links PiuTypeDataInterface#getNoiseReducedHighTempAirFlow()
	 */
	public void setNoiseReducedHighTempAirFlow(Float aNoiseReducedHighTempAirFlow)
	{

		if (UpgradeTrace.valid(this.getClass(), 25))
			UpgradeTrace.debug(this.getClass(),
						 25,
						 "setNoiseReducedHighTempAirFlow(Float aNoiseReducedHighTempAirFlow)",
						 "aNoiseReducedHighTempAirFlow: " + aNoiseReducedHighTempAirFlow);

		// Same reuse-or-create rule, filling the fourth slot of a new holder.
		if (myPiuTypeDataAirFlowAttributes != null)
		{
			myPiuTypeDataAirFlowAttributes.setNoiseReducedHighTempAirFlow(aNoiseReducedHighTempAirFlow.toString());
		}
		else
			myPiuTypeDataAirFlowAttributes = new PiuTypeDataAirFlowAttributes(null, null, null, aNoiseReducedHighTempAirFlow.toString());
	}
	
	/**
	 * Returned as stored; it is only checked against its rule when validate runs.
	 */
	public String getDefAllowedSeqRestarts()
	{
		if (UpgradeTrace.valid(this.getClass(), 25))
			UpgradeTrace.debug(this.getClass(),
						 25,
						 "getDefAllowedSeqRestarts( )");
		return myDefAllowedSeqRestarts;
	}
	
}
