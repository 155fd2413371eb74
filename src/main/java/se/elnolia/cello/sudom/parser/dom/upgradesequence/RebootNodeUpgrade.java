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
 * The {@link RebootNodeUpgrade} definition is to specify attributes and
 * sub elements that are used by a reboot element.
 * <p>
 * The {@link RebootNodeUpgrade} element has the following sub elements:
 * <ul>
 *   <li> {@link AddJavaLM}
 *   <li> {@link RemoveJavaLM}
 *   <li> {@link Trigger}
 * </ul>
 * <p>
 * The {@link RebootNodeUpgrade} element has the following attributes:
 * <ul>
 *   <li>{@link RebootNodeUpgradeAttributeName#BaseClassPath baseClassPath}
 *   <li>{@link RebootNodeUpgradeAttributeName#JavaHeapSize javaHeapSize}
 *   <li>{@link RebootNodeUpgradeAttributeName#UseRepertoiresValue useRepertoiresValue}
 *   <li>{@link RebootNodeUpgradeAttributeName#ForcedMoppletUsage forcedMoppletUsage}
 * </ul>
 */
public class RebootNodeUpgrade extends ParsedData implements DocumentObjectInterface
{
  // ============================================================
  //
  // Attributes
  //
  // ============================================================

  /**
   * Point out where the old or new instances of the base class is located.
   */
  private String myBaseClassPath = null;

  /**
   * Java heap size.
   */
  private String myJavaHeapSize = null;

  /**
   * The optional useRepertoiresValue attribute.
   */
  private String myUseRepertoiresValue = null;

  /**
   * Add Component
   */
  private Vector myAddJavaLM = new Vector(1);

  /**
   * Remove Component
   */
  private Vector myRemoveJavaLM = new Vector(1);

  /**
   * Holds the Trigger sub elements. Like the other Vectors, it starts empty, so validate() and
   * print() can loop over it without a null check.
   */
  private Vector myTrigger = new Vector(1);

  /**
   * Forced mopplet usage
   */
  private String myForcedMoppletUsage = null;

  // ============================================================
  //
  // Constructor
  //
  // ============================================================

  /**
   * Creates a RebootNodeUpgrade parsed data element.
   *
   * @param anAttributeList The list of the detected attributes.
   * @param aLocator The location of the element.
   * @exception UnexpectedAttributeException One or more attributes are unexpected.
   */
  public RebootNodeUpgrade(AttributeList anAttributeList, Locator aLocator) throws UnexpectedAttributeException
  {
    super(aLocator);

    // The trace at level 25 is only built when that level is enabled, so the string concatenation
    // costs nothing otherwise.
    if (UpgradeTrace.valid(this.getClass(), 25))
    {
      UpgradeTrace.debug
        (
         this.getClass(),
         25,
         "RebootNodeUpgrade(AttributeList anAttributeList, Locator aLocator)",
         "anAttributeList: " + anAttributeList + 
         "\n\taLocator: " + aLocator
         );
    }

    // Verify the attributes by its name.
    String[] theUnexpected = RebootNodeUpgradeAttributeName.verifyNames(anAttributeList);
    // A null result is treated the same as a non-empty list of unexpected names.
    if (theUnexpected == null || theUnexpected.length > 0)
    {
      super.handleUnexpectedAttribute
        (
         "RebootNodeUpgrade(AttributeList anAttributeList, Locator aLocator)",
         StepSubElementName.RebootNodeUpgrade.getValue(),
         theUnexpected,
         aLocator
         );
    }

    // Handle optional attributes.
    myBaseClassPath = anAttributeList.getValue(RebootNodeUpgradeAttributeName.BaseClassPath.getValue());

    // Stored as the raw string. Its Int format and range are only checked in validate(), not at
    // parse time.
    myJavaHeapSize = anAttributeList.getValue(RebootNodeUpgradeAttributeName.JavaHeapSize.getValue());

    myUseRepertoiresValue = anAttributeList.getValue(RebootNodeUpgradeAttributeName.UseRepertoiresValue.getValue());

    // Every attribute is read even when unexpected names were found above. An attribute that is
    // absent stays null.
    myForcedMoppletUsage = anAttributeList.getValue(RebootNodeUpgradeAttributeName.ForcedMoppletUsage.getValue());
  }


  // ============================================================
  //
  // Public members
  //
  // ============================================================

  /**
   * Appends a Document Object Model data element to the RebootNodeUpgrade.
   *
   * @param aDocumentObjectName The name of the Document Object Model parsed data element.
   * @param anAttributeList The attributes that shall be known by the parsed data element.
   * @param aLocator The location of the attributes.
   * @return Returns the created Document Object Model parsed data element.
   */
  public DocumentObjectInterface create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator) throws ParseException
  {
    if (UpgradeTrace.valid(this.getClass(), 25))
    {
      UpgradeTrace.debug
        (
         this.getClass(),
         25,
         "create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
         "aDocumentObjectName: " + aDocumentObjectName + 
         "\n\tanAttributeList: " + anAttributeList + 
         "\n\taLocator: " + aLocator
         );
    }

    // The element name is matched exactly, case included. Any other name goes to
    // handleUnexpectedElement below. aDocumentObjectName must not be null.
    if (aDocumentObjectName.equals(RebootNodeUpgradeSubElementName.AddJavaLM.getValue()))
    {
      return createAddJavaLM(aDocumentObjectName, anAttributeList, aLocator);
    }

    else if (aDocumentObjectName.equals(RebootNodeUpgradeSubElementName.RemoveJavaLM.getValue()))
    {
      return createRemoveJavaLM(aDocumentObjectName, anAttributeList, aLocator);
    }

    else if (aDocumentObjectName.equals(RebootNodeUpgradeSubElementName.Trigger.getValue()))
    {
      return createTrigger(aDocumentObjectName, anAttributeList, aLocator);
    }

    // Not an expected Document Object Name.
    return super.handleUnexpectedElement
      (
       UnexpectedElementReason.SubElementNotAllowed,
       "create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
       StepSubElementName.RebootNodeUpgrade.getValue(),
       aDocumentObjectName,
       aLocator
       );
  }

  /**
   * Gets the AddJavaLM objects.
   *
   * @return The value of AddJavaLM object.
   */
  public Vector getAddJavaLM()
  {
    if (UpgradeTrace.valid(this.getClass(), 25))
    {
      UpgradeTrace.debug(this.getClass(), 25, "getAddJavaLM( )");
    }

    return myAddJavaLM;
  }

  public ProductNumbersAndRevisions getAddJavaLMsProductNumbersAndRevisions()
  {
    if (UpgradeTrace.valid(this.getClass(), 25))
    {
      UpgradeTrace.debug(this.getClass(), 25, "getAddJavaLMsProductNumbersAndRevisions( )");
    }

    ProductNumbersAndRevisions theResult = new ProductNumbersAndRevisions();

    // Builds a new result on each call from the current AddJavaLM elements.
    theResult.addInterfacesAsElements(getAddJavaLM());

    return theResult;
  }

  /**
   * Gets the the location of the old or new instances of
   * the base class.
   *
   * @return The the location of the old or new instances
   *         of the base class.
   */
  public String getBaseClassPath()
  {
    if (UpgradeTrace.valid(this.getClass(), 25))
    {
      UpgradeTrace.debug(this.getClass(), 25, "getBaseClassPath( )");
    }

    return myBaseClassPath;
  }

  /**
   * Gets the forcedMoppletUsage property.
   *
   * @return The Java forcedMoppletUsage property.
   */
  public String getForcedMoppletUsage()
  {
    if (UpgradeTrace.valid(this.getClass(), 25))
    {
      UpgradeTrace.debug(this.getClass(), 25, "getForcedMoppletUsage()");
    }

    return myForcedMoppletUsage;
  }

  /**
   * Tells whether the forcedMoppletUsage property is set to "yes".
   *
   * @return <code>true</code> if forcedMoppletUsage is "yes",
   *         otherwise <code>false</code>.
   */
  public boolean isForcedMoppletUsage()
  {
  	String theForcedMoppletUsage = myForcedMoppletUsage;
    // The comparison is exact, so "YES" or "Yes" counts as false, as does an absent attribute.
    if(theForcedMoppletUsage != null && theForcedMoppletUsage.equals("yes")){
    	return true;
    }
    return false;
  }

  /**
   * Gets the the Java Heap Size property.
   *
   * @return The Java Heap Size property or <code>null</code> if not set.
   */
  public Integer getJavaHeapSize()
  {
    if (UpgradeTrace.valid(this.getClass(), 25))
    {
      UpgradeTrace.debug(this.getClass(), 25, "getJavaHeapSize( )");
    }

    // Check that the myJavaHeapSize is set
    if (myJavaHeapSize != null)
    {
      // Throws NumberFormatException if the stored value is not an integer, for example when it
      // was read at parse time and validate() has not yet run.
      Integer theIntJavaHeapSize = new Integer(myJavaHeapSize);
      return theIntJavaHeapSize;
    }

    return null;
  }

  /**
   * Gets the RemoveJavaLM objects.
   *
   * @return The value of Java LM.
   */
  public Vector getRemoveJavaLM()
  {
    if (UpgradeTrace.valid(this.getClass(), 25))
    {
      UpgradeTrace.debug(this.getClass(), 25, "getRemoveJavaLM( )");
    }

    return myRemoveJavaLM;
  }

  public ProductNumbersAndRevisions getRemoveJavaLMsProductNumbersAndRevisions()
  {
    if (UpgradeTrace.valid(this.getClass(), 25))
    {
      // The trace text names the AddJavaLM method even though this is the RemoveJavaLM getter.
      UpgradeTrace.debug(this.getClass(), 25, "getAddJavaLMsProductNumbersAndRevisions( )");
    }

    ProductNumbersAndRevisions theResult = new ProductNumbersAndRevisions();

    theResult.addInterfacesAsElements(getRemoveJavaLM());

    return theResult;
  }

  /**
   * Returns the Vector containing all Trigger objects.
   *
   * @return A Vector containing all Trigger objects.
   */
  public Vector getTrigger()
  {
    if (UpgradeTrace.valid(this.getClass(), 25))
    {
      UpgradeTrace.debug(this.getClass(), 25, "getTrigger( )");
    }

    return myTrigger;
  }

public String getUseRepertoiresValue()
  {
    if (UpgradeTrace.valid(this.getClass(), 25))
    {
      UpgradeTrace.debug(this.getClass(), 25, "getUseRepertoiresValue( )");
    }
    return myUseRepertoiresValue;
  }

  /**
   * Prints the parsed data element to the provided output stream.
   *
   * @param aPrintStream Output stream for the print.
   * @param anIndentation String used to indent the different levels of printed information.
   */
  public void print(PrintStream aPrintStream, String anIndentation)
  {
    if (UpgradeTrace.valid(this.getClass(), 25))
    {
      UpgradeTrace.debug
        (
          this.getClass(),
          25,
          "print(PrintStream aPrintStream, String anIndentation)",
          "aPrintStream: " + aPrintStream +
          "\n\tanIndentation: " + anIndentation
        );
      }
    // Prints the attributes that are set, one per line, followed by the sub elements indented one
    // level deeper. Attributes that are null are left out.
    aPrintStream.println(anIndentation + "<" + StepSubElementName.RebootNodeUpgrade.getValue());
    if (myBaseClassPath != null)
    {
      aPrintStream.println
        (
         "  " + anIndentation +
         RebootNodeUpgradeAttributeName.BaseClassPath.getValue() +
         " = \"" + myBaseClassPath + "\""
        );
    }

    if (myJavaHeapSize != null)
    {
      aPrintStream.println
        (
         "  " + anIndentation +
         RebootNodeUpgradeAttributeName.JavaHeapSize.getValue() +
         " = \"" + myJavaHeapSize + "\""
        );
    }

	 if (myUseRepertoiresValue != null)
    {
      aPrintStream.println
        (
         "  " + anIndentation +
         RebootNodeUpgradeAttributeName.UseRepertoiresValue.getValue() +
         " = \"" + myUseRepertoiresValue + "\""
        );
    }

    if (myForcedMoppletUsage != null)
    {
      aPrintStream.println
        (
         "  " + anIndentation +
         RebootNodeUpgradeAttributeName.ForcedMoppletUsage.getValue() +
         " = \"" + myForcedMoppletUsage + "\""
        );
    }

    aPrintStream.println("  " + anIndentation + ">");

    // The casts expect the Vectors to hold only AddJavaLM, RemoveJavaLM and Trigger objects. A
    // Vector passed to a setter with other types causes ClassCastException here.
    for (Enumeration e = myAddJavaLM.elements(); e.hasMoreElements(); )
    {
      ((AddJavaLM) e.nextElement()).print(aPrintStream, "  " + anIndentation);
    }

    for (Enumeration e = myRemoveJavaLM.elements(); e.hasMoreElements(); )
    {
      ((RemoveJavaLM) e.nextElement()).print(aPrintStream, "  " + anIndentation);
    }

    for (Enumeration e = myTrigger.elements(); e.hasMoreElements(); )
    {
      ((Trigger) e.nextElement()).print(aPrintStream, "  " + anIndentation);
    }

    aPrintStream.println(anIndentation + "</" + StepSubElementName.RebootNodeUpgrade.getValue() + ">");
  }

  /**
   * Sets the AddJavaLM objects.
   *
   * @param anAddJavaLM The AddJavaLM objects.
   */
  public void setAddJavaLM(Vector anAddJavaLM)
  {
    if (UpgradeTrace.valid(this.getClass(), 25))
    {
      UpgradeTrace.debug(this.getClass(), 25, "setAddJavaLM(Vector aAddJavaLM)", "aAddJavaLM: " + anAddJavaLM);
    }

    // Stores the caller's Vector itself, not a copy. Passing null makes print() and validate()
    // throw.
    myAddJavaLM = anAddJavaLM;
  }

  /**
   * Sets the the location of the old or new instances of
   * the base class.
   *
   * @param aBaseClassPath The the location of the old or new
   *                       instances of the base class.
   */
  public void setBaseClassPath(String aBaseClassPath)
  {
    if (UpgradeTrace.valid(this.getClass(), 25))
    {
      UpgradeTrace.debug(this.getClass(), 25, "setBaseClassPath(String aBaseClassPath)", "aBaseClassPath: " + aBaseClassPath);
    }

    myBaseClassPath = aBaseClassPath;
  }

  /**
   * Sets the forcedMoppletUsage property.
   *
   * @param aForcedMoppletUsage The Java forcedMoppletUsage property.
   */
  public void setForcedMoppletUsage(String aForcedMoppletUsage)
  {
    if (UpgradeTrace.valid(this.getClass(), 25))
    {
      UpgradeTrace.debug
        (
         this.getClass(),
         25,
         "setForcedJvmRestart(String aForcedMoppletUsage)",
         "aForcedMoppletUsage: " + aForcedMoppletUsage
         );
    }

    myForcedMoppletUsage = aForcedMoppletUsage;
  }

  /**
   * Sets the the Java Heap Size property.
   *
   * @param aJavaHeapSize The Java Heap Size property.
   */
  public void setJavaHeapSize(Integer aJavaHeapSize)
  {
    if (UpgradeTrace.valid(this.getClass(), 25))
    {
      UpgradeTrace.debug(this.getClass(), 25, "setJavaHeapSize(Integer aJavaHeapSize)", "aJavaHeapSize: " + aJavaHeapSize);
    }

    // A null argument throws NullPointerException. The stored value is the decimal string, for
    // example 256 becomes "256".
    myJavaHeapSize = aJavaHeapSize.toString();
  }

  /**
   * Sets the RemoveJavaLM objects.
   *
   * @param aRemoveJavaLM The RemoveJavaLM objects.
   */
  public void setRemoveJavaLM(Vector aRemoveJavaLM)
  {
    if (UpgradeTrace.valid(this.getClass(), 25))
    {
      UpgradeTrace.debug(this.getClass(), 25, "setRemoveJavaLM(Vector aRemoveJavaLM)", "aRemoveJavaLM: "+ aRemoveJavaLM);
    }

    myRemoveJavaLM = aRemoveJavaLM;
  }

  /**
   * Sets the Trigger objects.
   *
   * @param aTrigger The Trigger objects.
   */
  public void setTrigger(Vector aTrigger)
  {
    if (UpgradeTrace.valid(this.getClass(), 25))
    {
      UpgradeTrace.debug(this.getClass(), 25, "setTrigger(Vector aTrigger)", "aTrigger: " + aTrigger);
    }

    myTrigger = aTrigger;
  }

  /*
   * Specify the useRepertoiresValue that is used by a reboot element.
    */

  public void setUseRepertoiresValue(String aUseRepertoiresValue)
  {
    if (UpgradeTrace.valid(this.getClass(), 25))
    {
      UpgradeTrace.debug(this.getClass(), 25, "setUseRepertoiresValue(String aUseRepertoiresValue)", "aUseRepertoiresValue: " + aUseRepertoiresValue);
    }
    myUseRepertoiresValue = aUseRepertoiresValue;
  }

  /**
   * Validate the Document Object Model parsed data element.
   *
   * @exception ValidateException Validate error.
   */
  public void validate() throws ValidateException
  {
    if (UpgradeTrace.valid(this.getClass(), 25))
    {
      UpgradeTrace.debug(this.getClass(), 25, "validate( )");
    }

    // Validate Attributes.
    RebootNodeUpgradeAttributeName.BaseClassPath.validate(myBaseClassPath, super.getLocatorData(), false);

    RebootNodeUpgradeAttributeName.JavaHeapSize.validate(myJavaHeapSize, super.getLocatorData(), false);
    RebootNodeUpgradeAttributeName.UseRepertoiresValue.validate(myUseRepertoiresValue, super.getLocatorData(), false);
    RebootNodeUpgradeAttributeName.ForcedMoppletUsage.validate(myForcedMoppletUsage, super.getLocatorData(), false);

    // Validate Sub Elements on this level.
    RebootNodeUpgradeSubElementName.AddJavaLM.validate(myAddJavaLM, super.getLocatorData());
    // These checks look only at the collections. Each sub element's own content is checked in the
    // loops below.
    RebootNodeUpgradeSubElementName.RemoveJavaLM.validate(myRemoveJavaLM, super.getLocatorData());
    RebootNodeUpgradeSubElementName.Trigger.validate(myTrigger, super.getLocatorData());

    // Validate Sub Elements.
    for (Enumeration e = myAddJavaLM.elements(); e.hasMoreElements(); )
    {
      ((AddJavaLM) e.nextElement()).validate();
    }

    for (Enumeration e = myRemoveJavaLM.elements(); e.hasMoreElements(); )
    {
      ((RemoveJavaLM) e.nextElement()).validate();
    }

    for (Enumeration e = myTrigger.elements(); e.hasMoreElements(); )
    {
      ((Trigger) e.nextElement()).validate();
    }
  }

  // ============================================================
  //
  // Private members
  //
  // ============================================================

  /**
   * Appends a AddJavaLM parsed data element to the RebootNodeUpgrade.
   *
   * @param aDocumentObjectName The name of the Document Object Model parsed data element.
   * @param anAttributeList The attributes that shall be known by the parsed data element.
   * @param aLocator The location of the attributes.
   * @return Returns the created AddJavaLM parsed data element.
   */
  private DocumentObjectInterface createAddJavaLM(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator) throws ParseException
  {
    if (UpgradeTrace.valid(this.getClass(), 25))
    {
      UpgradeTrace.debug
        (
         this.getClass(),
         25,
         "createAddJavaLM(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
         "aDocumentObjectName: " + aDocumentObjectName +
         "\n\tanAttributeList: " + anAttributeList +
         "\n\taLocator: " + aLocator
         );
    }

    // Appends the new element and returns it, so the parser fills in this same instance. The order
    // in which elements arrive is kept for print().
    myAddJavaLM.addElement(new AddJavaLM(anAttributeList, aLocator));
    return (AddJavaLM) myAddJavaLM.lastElement();
  }

  /**
   * Appends a RemoveJavaLM parsed data element to the RebootNodeUpgrade.
   *
   * @param aDocumentObjectName The name of the Document Object Model parsed data element.
   * @param anAttributeList The attributes that shall be known by the parsed data element.
   * @param aLocator The location of the attributes.
   * @return Returns the created RemoveJavaLM parsed data element.
   */
  private DocumentObjectInterface createRemoveJavaLM(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator) throws ParseException
  {
    if (UpgradeTrace.valid(this.getClass(), 25))
    {
      UpgradeTrace.debug
        (
         this.getClass(),
         25,
         "createRemoveJavaLM(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
         "aDocumentObjectName: " + aDocumentObjectName +
         "\n\tanAttributeList: " + anAttributeList +
         "\n\taLocator: " + aLocator
         );
    }

    myRemoveJavaLM.addElement(new RemoveJavaLM(anAttributeList, aLocator));
    return (RemoveJavaLM) myRemoveJavaLM.lastElement();
  }

  /**
   * Appends a Trigger parsed data element to the RebootNodeUpgrade.
   *
   * @param aDocumentObjectName The name of the Document Object Model parsed data element.
   * @param anAttributeList The attributes that shall be known by the parsed data element.
   * @param aLocator The location of the attributes.
   * @return Returns the created Trigger parsed data element.
   */
  private DocumentObjectInterface createTrigger(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator) throws ParseException
  {
    if (UpgradeTrace.valid(this.getClass(), 25))
    {
      UpgradeTrace.debug
        (
         this.getClass(),
         25,
         "createTrigger(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
         "aDocumentObjectName: " + aDocumentObjectName +
         "\n\tanAttributeList: " + anAttributeList +
         "\n\taLocator: " + aLocator
         );
    }

    // The Trigger constructor may throw before anything is added, in which case the Vector is left
    // unchanged.
    myTrigger.addElement(new Trigger(anAttributeList, aLocator));

    return (Trigger) myTrigger.lastElement();
  }

}
