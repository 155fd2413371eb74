/*
 * Holds one parsed reboot-PIU-upgrade element of an upgrade sequence document, together with its
 * attributes and child elements. The constructor checks the attribute names and stores the six
 * attribute values as raw strings. create then takes each child element name and routes it either
 * into one of four lists (FindPiu, AddJavaLM, RemoveJavaLM, Trigger) or into a single Sequence
 * slot, and returns the new child object. Getters hand out the stored lists themselves and turn
 * two numeric attributes into Integer on each read. validate checks attributes, then child counts,
 * then every child. print writes the element back out as indented tag text, with attributes and
 * children in a fixed order.
 */
package se.elnolia.cello.sudom.parser.dom.upgradesequence;

import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Vector;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumbersAndRevisions;
import se.elnolia.cello.sudom.parser.ParseException;
import se.elnolia.cello.sudom.parser.UnexpectedAttributeException;
import se.elnolia.cello.sudom.parser.dom.DocumentObjectInterface;
import se.elnolia.cello.sudom.parser.dom.ParsedData;
import se.elnolia.cello.sudom.parser.dom.UnexpectedElementReason;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * ParsedData supplies the locator data and the handlers for unexpected attributes and elements
 * that are used throughout this class.
 */
public class RebootPiuUpgrade extends ParsedData implements DocumentObjectInterface
{ 
	/**
	 * Each attribute field holds the raw string read from the document, or null when the attribute
	 * was absent. Numeric ones are parsed only when read through their getters, and are checked
	 * only in validate.
	 */
	private String myPiuStartupDelay = null;
	private String myJavaHeapSize = null;
	private String myOptional = null;
	private String myBaseClassPath = null;
	private String myUseRepertoiresValue = null;
	/**
	 * FindPiu children in document order; createFindPiu appends to this list, and print and
	 * validate walk it in that same order.
	 */
	private Vector myFindPiu = new Vector(1);
	/**
	 * At most one Sequence is kept; it stays null until createSequence first runs, and a second
	 * Sequence element is rejected there.
	 */
	private Sequence mySequence;
	/**
	 * AddJavaLM children in document order, filled by createAddJavaLM and also read to build
	 * product numbers and revisions.
	 */
	private Vector myAddJavaLM = new Vector(1);
	private Vector myRemoveJavaLM = new Vector(1);
	private Vector myTrigger = new Vector(1);
	/**
	 * Raw attribute string; only the exact value "yes" makes isForcedMoppletUsage return true.
	 */
	private String myForcedMoppletUsage = null;
	
	/**
	 * Can throw UnexpectedAttributeException, which comes out of handleUnexpectedAttribute when
	 * the element carries attribute names it does not know.
	 */
	public RebootPiuUpgrade(AttributeList anAttributeList, Locator aLocator) throws UnexpectedAttributeException
	{
		super(aLocator);
		if (UpgradeTrace.valid(this.getClass(), 25)) 
			UpgradeTrace.debug(	this.getClass(),
								25,
								"RebootPiuUpgrade(AttributeList anAttributeList, Locator aLocator)",
								"anAttributeList: " + anAttributeList +
								"\n\taLocator: " + aLocator   );
        
		// verifyNames returns the attribute names that are not recognised for this element.
		String[] anUnExpectedAttributeNames = RebootPiuUpgradeAttributeName.verifyNames(anAttributeList);
		
		// Both a null result and a non-empty array go to handleUnexpectedAttribute; only an empty
		// array means every name was known.
		if(anUnExpectedAttributeNames == null || anUnExpectedAttributeNames.length > 0){
			super.handleUnexpectedAttribute("RebootPiuUpgrade(AttributeList anAttributeList, Locator aLocator)", 
                    StepSubElementName.RebootPiuUpgrade.getValue(), 
                    anUnExpectedAttributeNames, 
                    aLocator);
		}
		
		// AttributeList.getValue returns null for a missing attribute, so an absent attribute
		// leaves its field null. The values are stored without any format check at this point.
		myPiuStartupDelay = anAttributeList.getValue(RebootPiuUpgradeAttributeName.PiuStartupDelay.getValue());
		myJavaHeapSize = anAttributeList.getValue(RebootPiuUpgradeAttributeName.JavaHeapSize.getValue());
		myOptional = anAttributeList.getValue(RebootPiuUpgradeAttributeName.Optional.getValue());
		myBaseClassPath = anAttributeList.getValue(RebootPiuUpgradeAttributeName.BaseClassPath.getValue());
		myUseRepertoiresValue = anAttributeList.getValue(RebootPiuUpgradeAttributeName.UseRepertoiresValue.getValue());
		myForcedMoppletUsage = anAttributeList.getValue(RebootPiuUpgradeAttributeName.ForcedMoppletUsage.getValue());


	}
	
    /**
     * Matches the child name by exact, case-sensitive equals against each allowed sub-element
     * name, and returns the child object it created. A null name throws NullPointerException at
     * the first comparison.
     */
    public DocumentObjectInterface create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator) throws ParseException
    {
		if (UpgradeTrace.valid(this.getClass(), 25)) 
			UpgradeTrace.debug(	this.getClass(),
								25,
								"create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
								"aDocumentObjectName: " + aDocumentObjectName + 
								"\n\tanAttributeList: " + anAttributeList + 
								"\n\taLocator: " + aLocator   );
		
		if (aDocumentObjectName.equals(RebootPiuUpgradeSubElementName.FindPiu.getValue()))
        {
            return createFindPiu(aDocumentObjectName, anAttributeList, aLocator);
        }
        
		else if (aDocumentObjectName.equals(RebootPiuUpgradeSubElementName.Sequence.getValue()))
        {
            return createSequence(aDocumentObjectName, anAttributeList, aLocator);
        }
       
		else if (aDocumentObjectName.equals(RebootPiuUpgradeSubElementName.AddJavaLM.getValue()))
        {
            return createAddJavaLM(aDocumentObjectName, anAttributeList, aLocator);
        } 
		
		else if (aDocumentObjectName.equals(RebootPiuUpgradeSubElementName.RemoveJavaLM.getValue()))
        {
            return createRemoveJavaLM(aDocumentObjectName, anAttributeList, aLocator);
        } 
		
		else if (aDocumentObjectName.equals(RebootPiuUpgradeSubElementName.Trigger.getValue()))
        {
            return createTrigger(aDocumentObjectName, anAttributeList, aLocator);
        } 
		
		else
        {
            // Any other child name goes to handleUnexpectedElement with SubElementNotAllowed, and
            // whatever that returns is passed back unchanged.
            return super.handleUnexpectedElement(UnexpectedElementReason.SubElementNotAllowed, 
                    					"create(String aDocumentObjectName, "+
                                           "AttributeList anAttributeList, "+
                                           "Locator aLocator)",
                    					StepSubElementName.RebootPiuUpgrade.getValue(), 
                                       aDocumentObjectName, 
                                       aLocator);
        }
    }
	
    /**
     * Returns the live Vector rather than a copy, so a caller's changes alter what print, validate
     * and the product-number builder see.
     */
    public Vector getAddJavaLM()
    {
        if (UpgradeTrace.valid(this.getClass(), 25)) 
			UpgradeTrace.debug(	this.getClass(),
								25,
								"getAddJavaLM( )");
        
        return myAddJavaLM;
    }
    
    /**
     * Builds a new ProductNumbersAndRevisions from the current AddJavaLM list on every call, so it
     * reflects any later additions.
     */
    public ProductNumbersAndRevisions getAddJavaLMsProductNumbersAndRevisions()
    {
        if (UpgradeTrace.valid(this.getClass(), 25)) 
            UpgradeTrace.debug(this.getClass(),
                               25,
                               "getAddJavaLMsProductNumbersAndRevisions( )");

        ProductNumbersAndRevisions aProdNUmsAndRevs = 
            new ProductNumbersAndRevisions();
        
        aProdNUmsAndRevs.addInterfacesAsElements(getAddJavaLM());
        
        return aProdNUmsAndRevs;
    }
    public Vector getRemoveJavaLM()
    {
        if (UpgradeTrace.valid(this.getClass(), 25)) 
			UpgradeTrace.debug(	this.getClass(),
								25,
								"getRemoveJavaLM( )");
        
        return myRemoveJavaLM;
    }
    
    /**
     * Same as the AddJavaLM variant, but fed from the RemoveJavaLM list.
     */
    public ProductNumbersAndRevisions getRemoveJavaLMsProductNumbersAndRevisions()
    {
        if (UpgradeTrace.valid(this.getClass(), 25)) 
            UpgradeTrace.debug(this.getClass(),
                               25,
                               "getAddJavaLMsProductNumbersAndRevisions( )");

        ProductNumbersAndRevisions aProdNUmsAndRevs = 
            new ProductNumbersAndRevisions();
        
        aProdNUmsAndRevs.addInterfacesAsElements(getRemoveJavaLM());
        
        return aProdNUmsAndRevs;
    }
    
    public Vector getFindPiu()
    {
        if (UpgradeTrace.valid(this.getClass(), 25)) 
			UpgradeTrace.debug(	this.getClass(),
								25,
								"getFindPiu( )");
        
        return myFindPiu;
    }
    
    /**
     * Parses the stored string on every call. For example, "512" gives 512. A non-numeric value
     * throws NumberFormatException, and an absent attribute gives null.
     */
    public Integer getJavaHeapSize()
    {
        if (UpgradeTrace.valid(this.getClass(), 25)) 
			UpgradeTrace.debug(	this.getClass(),
								25,
								"getJavaHeapSize( )");
        
        if (myJavaHeapSize != null)
            return new Integer(myJavaHeapSize);
        else
            return null;
    }
    
    public String getOptional()
    {
        if (UpgradeTrace.valid(this.getClass(), 25)) 
			UpgradeTrace.debug(	this.getClass(),
								25,
								"getOptional( )");
        
        return myOptional;
    }
    
    public String getBaseClassPath()
    {
        if (UpgradeTrace.valid(this.getClass(), 25)) 
            UpgradeTrace.debug(this.getClass(),
                               25,
                               "getBaseClassPath()");
        
        return myBaseClassPath;
    }
    
    /**
     * Parsed the same way as the heap size: null when absent, NumberFormatException when the
     * stored text is not an integer.
     */
    public Integer getPiuStartupDelay()
    {
        if (UpgradeTrace.valid(this.getClass(), 25)) 
			UpgradeTrace.debug(	this.getClass(),
								25,
								"getPiuStartupDelay( )");
        
        if (myPiuStartupDelay != null)
            return new Integer(myPiuStartupDelay);
        else
            return null;
    }
    
    public Sequence getSequence()
    {
        if (UpgradeTrace.valid(this.getClass(), 25)) 
			UpgradeTrace.debug(	this.getClass(),
								25,
								"getSequence( )");
        
        return mySequence;
    }

    public Vector getTrigger()
    {
        if (UpgradeTrace.valid(this.getClass(), 25)) 
											   UpgradeTrace.debug(	this.getClass(),
											   25,
											   "getTrigger( )");
		
		return myTrigger;
    }
    
	public String getUseRepertoiresValue(){
		if (UpgradeTrace.valid(this.getClass(), 25)) 
			UpgradeTrace.debug(	this.getClass(),
								25,
								"getUseRepertoiresValue( )");
		return myUseRepertoiresValue;
	}
	
	public String getForcedMoppletUsage(){
		if (UpgradeTrace.valid(this.getClass(), 25)) 
            UpgradeTrace.debug(	this.getClass(),
								25,
								"getForcedMoppletUsage( )");
			return myForcedMoppletUsage;
	}
	/**
	 * Case-sensitive: "Yes", "true" or a missing attribute all give false.
	 */
	public boolean isForcedMoppletUsage(){
		if(myForcedMoppletUsage != null){
			if(myForcedMoppletUsage.equals("yes")){
				return true;
			}else{
				return false;
			}
		}else{
			return false;
		}					
	}
    /**
     * Writes the opening tag name, then each non-null attribute on its own line indented two more
     * spaces, then a lone ">", then the children indented two more spaces, then the closing tag.
     * For example, with anIndentation "  ", attribute lines start with four spaces.
     */
    public void print(PrintStream aPrintStream, String anIndentation)
	{
        if (UpgradeTrace.valid(this.getClass(), 25)) 
			UpgradeTrace.debug(	this.getClass(),
								25,
								"print(PrintStream aPrintStream, String anIndentation)",
								"aPrintStream: " + aPrintStream +
								"\n\tanIndentation: " + anIndentation   );

		aPrintStream.println( anIndentation + "<" + StepSubElementName.RebootPiuUpgrade.getValue() );
		if(myPiuStartupDelay != null)
			aPrintStream.println("  " + anIndentation+RebootPiuUpgradeAttributeName.PiuStartupDelay.getValue()+" = \""+myPiuStartupDelay+"\"");
		if(myJavaHeapSize != null)
			aPrintStream.println("  " + anIndentation+RebootPiuUpgradeAttributeName.JavaHeapSize.getValue()+" = \""+myJavaHeapSize+"\"");
		if(myOptional != null)
			aPrintStream.println("  " + anIndentation+RebootPiuUpgradeAttributeName.Optional.getValue() + " = \""+myOptional+"\"");
		if(myBaseClassPath != null)
			aPrintStream.println("  " + anIndentation+RebootPiuUpgradeAttributeName.BaseClassPath.getValue() + " = \""+myBaseClassPath+"\"");
		if(myUseRepertoiresValue != null)
			aPrintStream.println("  " + anIndentation+RebootPiuUpgradeAttributeName.UseRepertoiresValue.getValue()+" = \""+myUseRepertoiresValue+"\"");
		if(myForcedMoppletUsage != null)
			aPrintStream.println("  " + anIndentation+RebootPiuUpgradeAttributeName.ForcedMoppletUsage.getValue()+" = \""+myForcedMoppletUsage+"\"");
		aPrintStream.println("  " + anIndentation + ">"  );


		// Children are printed in the order FindPiu, Sequence, AddJavaLM, RemoveJavaLM, Trigger,
		// whatever their order in the source document.
		Enumeration anElementEnum = null;
		
		// Each list must hold only objects of its own child type; the casts in these loops throw
		// ClassCastException otherwise. The setters accept any Vector, so this depends on their
		// callers.
		anElementEnum = myFindPiu.elements();
		while ( anElementEnum.hasMoreElements() )
		{
			(   (FindPiu) anElementEnum.nextElement() ).print(   aPrintStream, 
																	  "  " + anIndentation  );
		}
		if (mySequence != null)
        {
			mySequence.print(aPrintStream, "  " + anIndentation);
        }
		
		anElementEnum = myAddJavaLM.elements();
		while ( anElementEnum.hasMoreElements() )
		{
			(   (AddJavaLM) anElementEnum.nextElement() ).print(   aPrintStream, 
																	  "  " + anIndentation  );
		}
		anElementEnum = myRemoveJavaLM.elements();
		while ( anElementEnum.hasMoreElements() )
		{
			(   (RemoveJavaLM) anElementEnum.nextElement() ).print(   aPrintStream, 
																	  "  " + anIndentation  );
		}
		anElementEnum = myTrigger.elements();
		while ( anElementEnum.hasMoreElements() )
		{
			(   (Trigger) anElementEnum.nextElement() ).print(   aPrintStream, 
																	  "  " + anIndentation  );
		}

		aPrintStream.println( anIndentation + "</" + StepSubElementName.RebootPiuUpgrade.getValue() + ">" );
    }
    
    /**
     * The argument must be non-null, because toString is called on it directly. The value is
     * stored as a string, so the getter, print and validate see the same form as a parsed
     * attribute.
     */
    public void setJavaHeapSize(Integer aJavaHeapSize)
    {
		if (UpgradeTrace.valid(this.getClass(), 25)) 
			UpgradeTrace.debug(	this.getClass(),
								25,
								"setJavaHeapSize(Integer aJavaHeapSize)",
								"aJavaHeapSize: " + aJavaHeapSize   );
        
        myJavaHeapSize = aJavaHeapSize.toString();
    }
    
    
    public void setPiuStartupDelay(Integer aPiuStartupDelay)
    {
        if (UpgradeTrace.valid(this.getClass(), 25)) 
			UpgradeTrace.debug(	this.getClass(),
								25,
								"setPiuStartupDelay(Integer aPiuStartupDelay)",
								"aPiuStartupDelay: " + aPiuStartupDelay);
        // A null argument clears the attribute, so print leaves it out and getPiuStartupDelay
        // returns null.
        if(aPiuStartupDelay != null)
          myPiuStartupDelay = aPiuStartupDelay.toString();
        else 
          myPiuStartupDelay = null;
    }
    
    /**
     * No check happens here; the new value is checked only when validate runs.
     */
    public void setOptional(String anOptional)
    {
		if (UpgradeTrace.valid(this.getClass(), 25)) 
			UpgradeTrace.debug(	this.getClass(),
								25,
								"setOptional(String anOptional)",
								"anOptional: " + anOptional   );
        
        this.myOptional = anOptional;
    }
    
    public void setBaseClassPath(String aBaseClassPath)
    {
        if (UpgradeTrace.valid(this.getClass(), 25)) 
			UpgradeTrace.debug(	this.getClass(),
								25,
								"setBaseClassPath(String aBaseClassPath)",
								"aBaseClassPath: " + aBaseClassPath   );
        
        this.myBaseClassPath = aBaseClassPath;
    }
	
	/**
	 * Any string is stored, but only "yes" counts as true in isForcedMoppletUsage.
	 */
	public void setForcedMoppletUsage(String aForcedMoppletUsage)
	{
		
		  if (UpgradeTrace.valid(this.getClass(), 25)) {
			  UpgradeTrace.debug(this.getClass(),
				        25,
				        "setForcedJvmRestart(String aForcedMoppletUsage)",
				        "aForcedMoppletUsage: " + aForcedMoppletUsage);
		  }
		  this.myForcedMoppletUsage = aForcedMoppletUsage;
		
	}
    
    /**
     * Stores the caller's Vector itself. It must be non-null, because print and validate call
     * elements() on it.
     */
    public void setFindPiu(Vector aFindPiu)
    {
        if (UpgradeTrace.valid(this.getClass(), 25)) 
			UpgradeTrace.debug(	this.getClass(),
								25,
								"setFindPiu(Vector aFindPiu)",
								"aFindPiu: " + aFindPiu);
        
        this.myFindPiu = aFindPiu;
    }
    
    /**
     * Replaces any Sequence made during parsing. A null argument removes it, so print and validate
     * skip it.
     */
    public void setSequence(Sequence aSequence)
    {
        if (UpgradeTrace.valid(this.getClass(), 25)) 
			UpgradeTrace.debug(	this.getClass(),
								25,
								"setSequence(Sequence aSequence)",
								"aSequence: " + aSequence   );
        
        this.mySequence = aSequence;
    }
    
    /**
     * Stores the caller's Vector as is, under the same non-null need as setFindPiu.
     */
    public void setTrigger(Vector aTrigger)
    {
        if (UpgradeTrace.valid(this.getClass(), 25)) 
											   UpgradeTrace.debug(	this.getClass(),
											   25,
											   "setTrigger(Vector aTrigger)",
											   "aTrigger: " + aTrigger                    );
		
		this.myTrigger = aTrigger;
    }
    
	public void setUseRepertoiresValue(String aUseRepertoiresValue){
		if (UpgradeTrace.valid(this.getClass(), 25)) 
			UpgradeTrace.debug(	this.getClass(),
								25,
								"setUseRepertoiresValue(String aUseRepertoiresValue)",
								"aUseRepertoiresValue: " + aUseRepertoiresValue);
		
		this.myUseRepertoiresValue = aUseRepertoiresValue;
	}
	
    /**
     * Checks run in three stages: the six attribute values, then each child list or the Sequence
     * as a whole, then each child's own validate, with the Sequence last. The first
     * ValidateException thrown ends the check, so later checks do not run.
     */
    public void validate() throws ValidateException
    {
        if (UpgradeTrace.valid(this.getClass(), 25)) 
			UpgradeTrace.debug(	this.getClass(),
								25,
								"validate( )");
        
        // All six attribute checks pass the same false flag along with the locator data, so errors
        // can point at the element's place in the document.
        RebootPiuUpgradeAttributeName.PiuStartupDelay.validate(myPiuStartupDelay, super.getLocatorData(), false);
        RebootPiuUpgradeAttributeName.JavaHeapSize.validate(myJavaHeapSize, super.getLocatorData(), false);
        RebootPiuUpgradeAttributeName.Optional.validate(myOptional, super.getLocatorData(), false);
        RebootPiuUpgradeAttributeName.BaseClassPath.validate(myBaseClassPath, super.getLocatorData(), false);
        RebootPiuUpgradeAttributeName.UseRepertoiresValue.validate(myUseRepertoiresValue, super.getLocatorData(), false);
        RebootPiuUpgradeAttributeName.ForcedMoppletUsage.validate(myForcedMoppletUsage, super.getLocatorData(), false);
        
        // These checks look at each collection as a whole, for example how many FindPiu children
        // there are, before any single child is validated.
        RebootPiuUpgradeSubElementName.FindPiu.validate(myFindPiu, super.getLocatorData());
        RebootPiuUpgradeSubElementName.Sequence.validate(mySequence, super.getLocatorData());
        RebootPiuUpgradeSubElementName.AddJavaLM.validate(myAddJavaLM, super.getLocatorData());
        RebootPiuUpgradeSubElementName.RemoveJavaLM.validate(myRemoveJavaLM, super.getLocatorData());
        RebootPiuUpgradeSubElementName.Trigger.validate(myTrigger, super.getLocatorData());

		// Each loop casts to the list's child type, so the lists must hold only those types, as in
		// print.
		Enumeration anElementEnum = null;
		
		anElementEnum = myFindPiu.elements();
		while ( anElementEnum.hasMoreElements() )
		{
			(   (FindPiu) anElementEnum.nextElement() ).validate( );
		}
		anElementEnum = myAddJavaLM.elements();
		while ( anElementEnum.hasMoreElements() )
		{
			(   (AddJavaLM) anElementEnum.nextElement() ).validate( );
		}

		anElementEnum = myRemoveJavaLM.elements();
		while ( anElementEnum.hasMoreElements() )
		{
			(   (RemoveJavaLM) anElementEnum.nextElement() ).validate( );
		}
		anElementEnum = myTrigger.elements();
		while ( anElementEnum.hasMoreElements() )
		{
			(   (Trigger) anElementEnum.nextElement() ).validate( );
		}
        
        // The Sequence is optional at this level: when none was created or set, its own validation
        // is skipped.
        if (mySequence != null)
            mySequence.validate( );
    }
    
    /**
     * Only the first Sequence element is accepted and returned. Any later one is passed to
     * errorUnexpectedElement with MoreElementsThanExpected, and that result is returned in place
     * of a new object.
     */
    private DocumentObjectInterface createSequence(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator) throws ParseException
    {

		if (UpgradeTrace.valid(this.getClass(), 25)) 
			UpgradeTrace.debug(	this.getClass(),
								25,
								"createSequence(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
								"aDocumentObjectName: " + aDocumentObjectName + 
								"\n\tanAttributeList: " + anAttributeList + 
								"\n\taLocator: " + aLocator   );
        
        if(mySequence == null)
        {
            mySequence = new Sequence(anAttributeList, aLocator);
            return(mySequence);
        }
        else
        {
            return(super.errorUnexpectedElement(UnexpectedElementReason.MoreElementsThanExpected,
                                                "create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
                                                StepSubElementName.RebootPiuUpgrade.getValue(),
                                                aDocumentObjectName,
                                                aLocator                                  ));
        }
    }
    
    /**
     * Repeated FindPiu elements are all kept. addElement appends at the end, so lastElement is the
     * object just built, and it is returned to the caller.
     */
    private DocumentObjectInterface createFindPiu(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator) throws ParseException
    {

		if (UpgradeTrace.valid(this.getClass(), 25)) 
			UpgradeTrace.debug(	this.getClass(),
								25,
								"createFindPiu(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
								"aDocumentObjectName: " + aDocumentObjectName + 
								"\n\tanAttributeList: " + anAttributeList + 
								"\n\taLocator: " + aLocator   );
        
		myFindPiu.addElement( new FindPiu(   anAttributeList, aLocator) );
		return( (FindPiu) myFindPiu.lastElement() );
    }
	
    /**
     * Appends a new AddJavaLM and returns it in the same way as createFindPiu. There is no upper
     * limit here, since counts are checked only in validate.
     */
    private DocumentObjectInterface createAddJavaLM(String				 aDocumentObjectName,
                                                           AttributeList anAttributeList,
                                                           Locator		 aLocator             ) throws ParseException
    {
        
		if (UpgradeTrace.valid(this.getClass(), 25)) 
			UpgradeTrace.debug(	this.getClass(),
								25,
								"createAddJavaLM(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
								"aDocumentObjectName: " + aDocumentObjectName + 
								"\n\tanAttributeList: " + anAttributeList + 
								"\n\taLocator: " + aLocator   );
        
		myAddJavaLM.addElement( new AddJavaLM(   anAttributeList, aLocator) );
		return( (AddJavaLM) myAddJavaLM.lastElement() );
    }

    /**
     * Same pattern for RemoveJavaLM: append, then return the element just added.
     */
    private DocumentObjectInterface createRemoveJavaLM(String				 aDocumentObjectName,
                                                           AttributeList anAttributeList,
                                                           Locator		 aLocator             ) throws ParseException
    {
        
		if (UpgradeTrace.valid(this.getClass(), 25)) 
			UpgradeTrace.debug(	this.getClass(),
								25,
								"createRemoveJavaLM(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
								"aDocumentObjectName: " + aDocumentObjectName + 
								"\n\tanAttributeList: " + anAttributeList + 
								"\n\taLocator: " + aLocator   );
        
		myRemoveJavaLM.addElement( new RemoveJavaLM(   anAttributeList, aLocator) );
		return( (RemoveJavaLM) myRemoveJavaLM.lastElement() );
    }

    /**
     * Same pattern for Trigger. Several Trigger children may be collected, and their count is
     * checked later by validate.
     */
    private DocumentObjectInterface createTrigger(String				 aDocumentObjectName,
                                                           AttributeList anAttributeList,
                                                           Locator		 aLocator             ) throws ParseException
    {
        
		if (UpgradeTrace.valid(this.getClass(), 25)) 
											   UpgradeTrace.debug(	this.getClass(),
											   25,
											   "createTrigger(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
											   "aDocumentObjectName: " + aDocumentObjectName + 
											   "\n\tanAttributeList: " + anAttributeList + 
											   "\n\taLocator: " + aLocator                    );
        
		myTrigger.addElement( new Trigger(   anAttributeList, aLocator) );
		return( (Trigger) myTrigger.lastElement() );
    }
}
