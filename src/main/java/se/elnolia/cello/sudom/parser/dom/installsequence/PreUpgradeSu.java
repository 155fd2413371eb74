package se.elnolia.cello.sudom.parser.dom.installsequence;

import java.io.PrintStream;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Vector;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.parser.ParseException;
import se.elnolia.cello.sudom.parser.UnexpectedAttributeException;
import se.elnolia.cello.sudom.parser.dom.DocumentObjectInterface;
import se.elnolia.cello.sudom.parser.dom.ParsedData;
import se.elnolia.cello.sudom.parser.dom.UnexpectedElementReason;
import se.elnolia.cello.sudom.parser.dom.upgradesequence.AddJavaLM;
import se.elnolia.cello.sudom.parser.dom.upgradesequence.RemoveJavaLM;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;
import se.elnolia.cello.sudom.proxy.installsequence.PreUpgradeSuInterface;

/**
 * This class implements the Up <i>InstallSequence</i> <i>Step</i> <i>PreUpgradeSu</i> data object.<p>
 * Up <i>InstallSequence</i> <i>Step</i> <i>PreUpgradeSu</i>  detailed description of the sub elements and XML attributes:
 * <f_table border="1" cellpadding="3">
 *    <tr><td valign"top"><b>Name</b></td>   <td valign"top"><b>Required/Optional</b></td>  <td valign"top"><b>Data Type</b></td> <td valign"top"><b>Currently Defined Values</b></td> <td valign"top"><b>Affected Action</b></td> </tr>
 *    <tr><td valign"top">upgradeLogicName</td>   <td valign"top">Mandatory</td>  <td valign"top">String</td> <td valign"top">In-service Upgrade Supervisor, Upgrade Leader, ...</td> <td valign"top">Syntax and semantical checks are performed </td> </tr>
 *    <tr><td valign"top">forcedPreUpgrade</td>   <td valign"top">Optional</td>  <td valign"top">String</td> <td valign"top">yes</td> <td valign"top">Syntax and semantical checks are performed </td> </tr>
 *    <tr><td valign"top">phase</td>   <td valign"top">Mandatory</td>  <td valign"top">String</td> <td valign"top">install, verify, upgrade</td> <td valign"top">Syntax and semantical checks are performed </td> </tr>
 *    <tr><td valign"top">javaHeapSize</td>   <td valign"top">Optional</td>  <td valign"top">Integer</td> <td valign"top">0 or greater</td> <td valign"top">Semantic of conditional value is checked. </td> </tr>
 *    <tr><td valign"top">AddJavaLM</td>   <td valign"top">Optional 0..n</td>  <td valign"top">Sub object AddJavaLM</td> <td valign"top">AddJavaLM definitions</td> <td valign"top">Pre-Upgrades definitions in the SU are accepted. </td> </tr>
 *    <tr><td valign"top">RemoveJavaLM</td>   <td valign"top">Optional 0..n</td>  <td valign"top">Sub object RemoveJavaLM</td> <td valign"top">RemoveJavaLM definitions</td> <td valign"top">Pre-Upgrades definitions in the SU are accepted. </td> </tr>
 *       </table> 
 *
 * <p>
 */
/*
A PreUpgradeSu example:
<PreUpgradeSu upgradeLogicName="In-service Upgrade Supervisor" forcedPreUpgrade="yes" phase="install" javaHeapSize="64">
.....
</PreUpgradeSu>

*/
public class PreUpgradeSu extends ParsedData implements DocumentObjectInterface, PreUpgradeSuInterface {
	/**
	 * Attributes are kept as raw strings exactly as parsed. They are checked only when validate()
	 * is called, not on construction.
	 */
	private String myUpgradeLogicName = null;
	private String myForcedPreUpgrade = null;
	private String myPhase = null;
	private String myJavaHeapSize = null;
	/**
	 * Sub-elements are appended in document order by the create methods. print and validate walk
	 * them in that same order.
	 */
	private Vector myAddJavaLM = new Vector(1);
	private Vector myRemoveJavaLM = new Vector(1);

	public PreUpgradeSu( AttributeList anAttributeList, Locator aLocator) throws UnexpectedAttributeException {
		super(aLocator);
		if (UpgradeTrace.valid(getClass(), 25))
			UpgradeTrace.debug(getClass(), 25, "PreUpgradeSu(AttributeList anAttributeList, Locator aLocator)", "anAttributeList: " + anAttributeList + "\n\taLocator: " + aLocator);
		String[] unexpectedNames = PreUpgradeSuAttributeName.verifyNames(anAttributeList);
		// A null result is treated like a non-empty one. Either way it is routed to the
		// unexpected-attribute handler before the values are read.
		if ( (unexpectedNames == null) || (unexpectedNames.length > 0) )
			super.handleUnexpectedAttribute("PreUpgradeSu(AttributeList anAttributeList, Locator aLocator)", InstallStepSubElementName.PreUpgradeSu.getValue(), unexpectedNames, aLocator);

		// An absent attribute yields null here. The getters, print and validate all treat null as
		// "not specified".
		myUpgradeLogicName = anAttributeList.getValue(PreUpgradeSuAttributeName.UpgradeLogicName.getValue());
		myForcedPreUpgrade = anAttributeList.getValue(PreUpgradeSuAttributeName.ForcedPreUpgrade.getValue());
		myPhase = anAttributeList.getValue(PreUpgradeSuAttributeName.Phase.getValue());
		myJavaHeapSize = anAttributeList.getValue(PreUpgradeSuAttributeName.JavaHeapSize.getValue());
	}

	/**
	 * This method is used during parsing to create all sub elements of the <i>PreUpgradeSu</i>.
	 */
	public DocumentObjectInterface create( String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator ) throws ParseException {
		if (UpgradeTrace.valid(getClass(), 25))
			UpgradeTrace.debug(getClass(), 25, "create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)", "aDocumentObjectName: " + aDocumentObjectName + "\n\tanAttributeList: " + anAttributeList + "\n\taLocator: " + aLocator);
		// Only AddJavaLM and RemoveJavaLM children are accepted. Any other element name goes to
		// the unexpected-element handler.
		if (aDocumentObjectName.equals(PreUpgradeSuSubElementName.AddJavaLM.getValue())) {
			return createAddJavaLM(aDocumentObjectName, anAttributeList, aLocator);
		}
		if (aDocumentObjectName.equals(PreUpgradeSuSubElementName.RemoveJavaLM.getValue())) {
			return createRemoveJavaLM(aDocumentObjectName, anAttributeList, aLocator);
		}
		return super.handleUnexpectedElement(UnexpectedElementReason.SubElementNotAllowed, "create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)", InstallStepSubElementName.PreUpgradeSu.getValue(), aDocumentObjectName, aLocator);
	}

	/**
	 * This method is used to get the AddJavaLMs.
	 * @return  a Vector of the AddJavaLMs.
	 * @see AddJavaLM
	 */
	public Collection getAddJavaLMs() {
		if (UpgradeTrace.valid(getClass(), 25))
			UpgradeTrace.debug(getClass(), 25, "getAddJavaLMs()");
		// The live internal Vector is returned, not a copy, so changes by the caller alter this
		// object.
		return myAddJavaLM;
	}

	/**
	 * This method is used to get the java heap size.
	 * @return  java heap size, or null if not set.
	 */
	public Integer getJavaHeapSize() {
		if (UpgradeTrace.valid(getClass(), 25))
			UpgradeTrace.debug(getClass(), 25, "getJavaHeapSize()");
		// The heap size is converted on each call. A non-numeric string throws
		// NumberFormatException, so call validate() first to report bad input properly.
		if ( myJavaHeapSize != null){
		  return new Integer(myJavaHeapSize);	
		}
		else {
		  return null;	
		}
	}

	/**
	 * This method is used to get the RemoveJavaLMs.
	 * @return  a Vector of the RemoveJavaLMs.
	 * @see RemoveJavaLM
	 */
	public Collection getRemoveJavaLMs() {
		if (UpgradeTrace.valid(getClass(), 25))
			UpgradeTrace.debug(getClass(), 25, "getRemoveJavaLMs()");
		return myRemoveJavaLM;
	}

	/**
	 * This method is used to get the upgrade logic name attribute.
	 * @return  the upgrade logic name as String.
	 */
	public String getUpgradeLogicName() {
		if (UpgradeTrace.valid(getClass(), 25))
			UpgradeTrace.debug(getClass(), 25, "getUpgradeLogicName()");
		return myUpgradeLogicName;
	}

	/**
	 * This method is used to get the phase attribute.
	 * @return  the phase as int: 1 = install, 2 = verify, 3 = upgrade (unknown values give 1).
	 */
	public int getPhase() {
		if (UpgradeTrace.valid(getClass(), 25))
			UpgradeTrace.debug(getClass(), 25, "getPhase( )");
		
		
		   // The constant is the receiver of equals, so a null phase falls through to the warning
		   // and returns 1 instead of throwing.
		   if (PreUpgradeSuPhaseValue.Install.equals(myPhase))
		   {
			  return 1;  
		   }
		   
		   if (PreUpgradeSuPhaseValue.Verify.equals(myPhase))
		   {
			  return 2;  
		   }
		   
		   if (PreUpgradeSuPhaseValue.Upgrade.equals(myPhase))
		   {
			  return 3;  
		   }

		   // Unknown or missing phases fall back to install (1) after a warning, rather than
		   // failing.
		   UpgradeTrace.warning(getClass(), "getPhase()", "Unexpected value (assuming value Install shall be used), value: " + myPhase);
		   return 1;
	}

	/**
	 * This method is used to get the phase attribute.
	 * @return  the phase as String.
	 */
	public String getPhaseAsString() {
		if (UpgradeTrace.valid(getClass(), 25))
			UpgradeTrace.debug(getClass(), 25, "getPhaseAsString()");
		
		return myPhase;

	}

	/**
	 * This method is used to get the forced pre upgrade attribute, which is a filing attribute.
	 * @return  the forced pre upgrade attribute as String.
	 */
	public String getForcedPreUpgrade() {
		if (UpgradeTrace.valid(getClass(), 25))
			UpgradeTrace.debug(getClass(), 25, "getForcedPreUpgrade()");
		return myForcedPreUpgrade;
	}
	
	public boolean isForcedPreUpgrade() {
	
		// Only presence is tested; the text itself is not examined. Validation limits the accepted
		// value to "yes".
		if (myForcedPreUpgrade != null)
		{
		  return true;  // Will only exist if active  	
		}
		else
		{
		  return false;  	
		}
	}
	
	
	/**
	 * Always returns false whatever the arguments are.
	 */
	public boolean isPreUpgradeOfSU_Required(int aTarget_ApzVersion, int aSourceELSU_ApzVersion)
	{
		return false;
	}
	

	/**
	 * This method is used to print the pre upgrade SU.
	 * @param aPrintStream - the stream to print on.
	 * @param anIndentation - indent level.
	 */
	public void print(PrintStream aPrintStream, String anIndentation) {
		if (UpgradeTrace.valid(getClass(), 25))
			UpgradeTrace.debug(getClass(), 25, "print(PrintStream aPrintStream, String anIndentation)", "aPrintStream: " + aPrintStream + "\n\tanIndentation: " + anIndentation);
		// The attributes are printed one per line, indented two spaces further than the element,
		// with the closing ">" on its own line. Children are indented one level deeper.
		aPrintStream.println(anIndentation + "<" + InstallStepSubElementName.PreUpgradeSu.getValue());
		if (myUpgradeLogicName != null) {
			aPrintStream.println("  " + anIndentation + PreUpgradeSuAttributeName.UpgradeLogicName.getValue() + " = \"" + myUpgradeLogicName + "\"");
		}
		if (myPhase != null) {
			aPrintStream.println("  " + anIndentation + PreUpgradeSuAttributeName.Phase.getValue() + " = \"" + myPhase + "\"");
		}
		if (myJavaHeapSize != null) {
			aPrintStream.println("  " + anIndentation + PreUpgradeSuAttributeName.JavaHeapSize.getValue() + " = \"" + myJavaHeapSize + "\"");
		}
		if (myForcedPreUpgrade != null) {
			aPrintStream.println("  " + anIndentation + PreUpgradeSuAttributeName.ForcedPreUpgrade.getValue() + " = \"" + myForcedPreUpgrade + "\"");
		}
		aPrintStream.println("  " + anIndentation + ">");
		Enumeration e = myAddJavaLM.elements();
		while (e.hasMoreElements()) {
			AddJavaLM p = (AddJavaLM) e.nextElement();
			p.print(aPrintStream, "  " + anIndentation);
		}
		e = myRemoveJavaLM.elements();
		while (e.hasMoreElements()) {
			RemoveJavaLM p = (RemoveJavaLM) e.nextElement();
			p.print(aPrintStream, "  " + anIndentation);
		}
		aPrintStream.println(anIndentation + "</" + InstallStepSubElementName.PreUpgradeSu.getValue() + ">");
	}

	/**
	 * This method is used to set / create the AddJavaLMs.
	 * @param aAddJavaLM - the  AddJavaLMs.
	 * @see AddJavaLM
	 */
	public void setAddJavaLM( Vector aAddJavaLM) {
		if (UpgradeTrace.valid(getClass(), 25))
			UpgradeTrace.debug(getClass(), 25, "setAddJavaLM(Vector aAddJavaLM)", "aAddJavaLM: " + aAddJavaLM);
		// The given Vector is stored by reference and replaces the parsed list. Passing null makes
		// print and validate throw NullPointerException.
		myAddJavaLM = aAddJavaLM;
	}

	/**
	 * This method is used to set / create the java heap size.
	 * @param aJavaHeapSize - the java heap size.
	 */
	public void setJavaHeapSize( Integer aJavaHeapSize) {
		if (UpgradeTrace.valid(getClass(), 25))
			UpgradeTrace.debug(getClass(), 25, "setJavaHeapSize(int aJavaHeapSize)", "aJavaHeapSize: " + aJavaHeapSize);
		// A null argument throws NullPointerException, so this setter cannot clear the value.
		myJavaHeapSize = aJavaHeapSize.toString();
	}

	/**
	 * This method is used to set / create the RemoveJavaLMs.
	 * @param aRemoveJavaLM - the RemoveJavaLMs.
	 * @see RemoveJavaLM
	 */
	public void setRemoveJavaLM( Vector aRemoveJavaLM) {
		if (UpgradeTrace.valid(getClass(), 25))
			UpgradeTrace.debug(getClass(), 25, "setRemoveJavaLM(Vector aRemoveJavaLM)", "aRemoveJavaLM: " + aRemoveJavaLM);
		myRemoveJavaLM = aRemoveJavaLM;
	}

	/**
	 * This method is used to set / create the upgrade logic name attribute.
	 * @param anUpgradeLogicName - the upgrade logic name as String.
	 */
	public void setUpgradeLogicName( String anUpgradeLogicName) {
		if (UpgradeTrace.valid(getClass(), 25))
			UpgradeTrace.debug(getClass(), 25, "setUpgradeLogicName(String anUpgradeLogicName)", "anUpgradeLogicName: " + anUpgradeLogicName);
		// toString() on a String returns the same text. It also makes a null argument throw here,
		// as in setPhase.
		myUpgradeLogicName = anUpgradeLogicName.toString();
	}

	/**
	 * This method is used to set / create the phase attribute.
	 * @param aPhase - the phase as String.
	 */
	public void setPhase( String aPhase) {
		if (UpgradeTrace.valid(getClass(), 25))
			UpgradeTrace.debug(getClass(), 25, "setPhase(String aPhase)", "aPhase: " + aPhase);
		myPhase = aPhase.toString();
	}

	/**
	 * This method is used to set / create the forced pre upgrade attribute, which is a filing attribute.
	 * @param aForcedPreUpgrade - the forced pre upgrade attribute as String.
	 */
	public void setForcedPreUpgrade( String aForcedPreUpgrade) {
		if (UpgradeTrace.valid(getClass(), 25))
			UpgradeTrace.debug(getClass(), 25, "setForcedPreUpgrade(String aForcedPreUpgrade)", "aForcedPreUpgrade: " + aForcedPreUpgrade);
		// Unlike the other setters, null is accepted and clears the flag, so isForcedPreUpgrade
		// then returns false.
		myForcedPreUpgrade = aForcedPreUpgrade;
	}

	/**
	 * This method is called to validate the object and all its sub objects.
	 */
	public void validate() throws ValidateException {
		if (UpgradeTrace.valid(getClass(), 25))
			UpgradeTrace.debug(getClass(), 25, "validate( )");
		// The attributes are checked with aStrict false, so an illegal phase or forcedPreUpgrade
		// value is reported as a warning. A missing mandatory attribute still goes through
		// errorAttributeMissing.
		PreUpgradeSuAttributeName.UpgradeLogicName.validate(myUpgradeLogicName, super.getLocatorData(), false);
		PreUpgradeSuAttributeName.Phase.validate(myPhase, super.getLocatorData(), false);
		PreUpgradeSuAttributeName.ForcedPreUpgrade.validate(myForcedPreUpgrade, super.getLocatorData(), false);
		PreUpgradeSuAttributeName.JavaHeapSize.validate(myJavaHeapSize, super.getLocatorData(), false);
		// Element-level checks on each child list run before the children validate themselves.
		PreUpgradeSuSubElementName.AddJavaLM.validate(myAddJavaLM, super.getLocatorData());
		PreUpgradeSuSubElementName.RemoveJavaLM.validate(myRemoveJavaLM, super.getLocatorData());
		Enumeration e = myAddJavaLM.elements();
		while (e.hasMoreElements()) {
			AddJavaLM p = (AddJavaLM) e.nextElement();
			p.validate();
		}
		e = myRemoveJavaLM.elements();
		while (e.hasMoreElements()) {
			RemoveJavaLM p = (RemoveJavaLM) e.nextElement();
			p.validate();
		}
	}
	
	
    // ***********************************************************************************
    // Private methods
    // ***********************************************************************************
    private DocumentObjectInterface createRemoveJavaLM(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator) throws ParseException {
        if (UpgradeTrace.valid(getClass(), 25))
            UpgradeTrace.debug(getClass(), 25, "createRemoveJavaLM(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)", "aDocumentObjectName: " + aDocumentObjectName + "\n\tanAttributeList: " + anAttributeList + "\n\taLocator: " + aLocator);
        // The new child is appended and then returned, so the parser can pass its nested elements
        // and attributes to it.
        myRemoveJavaLM.addElement(new RemoveJavaLM(anAttributeList, aLocator));
        return (RemoveJavaLM) myRemoveJavaLM.lastElement();
    }

    private DocumentObjectInterface createAddJavaLM(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator) throws ParseException {
    	if (UpgradeTrace.valid(getClass(), 25))
    		UpgradeTrace.debug(getClass(), 25, "createAddJavaLM(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)", "aDocumentObjectName: " + aDocumentObjectName + "\n\tanAttributeList: " + anAttributeList + "\n\taLocator: " + aLocator);
    	myAddJavaLM.addElement(new AddJavaLM(anAttributeList, aLocator));
    	return (AddJavaLM) myAddJavaLM.lastElement();
    }

}
