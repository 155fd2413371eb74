package se.elnolia.cello.sudom.parser.dom.explicitreplacement;

import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Vector;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.parser.ParseException;
import se.elnolia.cello.sudom.parser.UnexpectedAttributeException;
import se.elnolia.cello.sudom.parser.dom.DocumentObjectInterface;
import se.elnolia.cello.sudom.parser.dom.ParsedData;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * Parsed form of the RpuAddition element: an optional modifyExisting attribute, at most one OldRpu
 * and one OldRpu2 child, and any number of NewRpu children kept in document order.
 */
public class RpuAddition extends ParsedData implements
                                            DocumentObjectInterface
{



    //ATTRIBUTES
  private String myModifyExisting = null;

  //ELEMENTS
  private OldRpu  myOldRpu   = null;

  private OldRpu2 myOldRpu2   = null;

  /**
   * Starts empty, never null, so print and validate can enumerate it without a check even when no
   * NewRpu was parsed.
   */
  private Vector  myNewRpus = new Vector(1);


  /**
  * Create an RpuAddition object.
  * @param anAttributeList The attributes for this object.
  * @param aLocator The Locator for this element.
  * @throws UnexpectedAttributeException This exception is thrown if an unexpected
  * attribute of this element is encountered.
  */
  public RpuAddition( AttributeList anAttributeList,
                      Locator aLocator )
    throws UnexpectedAttributeException
  {
    // The locator is handed to the superclass first so that the error handlers below can report
    // this element's position.
    super(aLocator);

    if( UpgradeTrace.valid(getClass(), 25) )
    {
      UpgradeTrace.debug(getClass(), 25, "RpuAddition(AttributeList anAttributeList, Locator aLocator)",
        "anAttributeList: " + anAttributeList + "\n\taLocator: " + aLocator);
    }

    // A null result is treated the same as a non-empty list of unexpected names, so both go to the
    // unexpected-attribute handler.
    String[] unexpectedAttributeNames = RpuAdditionAttributeName.verifyNames(anAttributeList);
    if( ( unexpectedAttributeNames == null ) ||
        ( unexpectedAttributeNames.length > 0 ) )
    {
      super.handleUnexpectedAttribute("RpuAddition(AttributeList anAttributeList, Locator aLocator)",
                                      ExplicitReplacementSubElementName.RpuAddition.getValue(),
                                      unexpectedAttributeNames,
                                      aLocator);
    }

    // Null when the attribute is absent; validate then passes null on, and print writes the short
    // opening tag.
    myModifyExisting = anAttributeList.getValue(RpuAdditionAttributeName.ModifyExisting.getValue());

  }

  /**
  * Creates a document object represented in the domain by the
  * RpuAddition object.
  * @param aDocumentObjectName The name of the DocumentObject to create.
  * @param anAttributeList The AttributeList of the DocumentObject to create.
  * @param aLocator The Locator of the DocumentObject to create.
  * @throws ParseException This exception is thrown if an error occurs when
  * creating the DocumentObject.
  * @return The created DocumentObject.
  */
  public DocumentObjectInterface create( String aDocumentObjectName, AttributeList anAttributeList, org.xml.sax.Locator aLocator )
    throws ParseException
  {
    if( UpgradeTrace.valid(getClass(), 25) )
    {
      UpgradeTrace.debug(getClass(), 25, "create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
        "aDocumentObjectName: " + aDocumentObjectName + "\n\tanAttributeList: " + anAttributeList + "\n\taLocator: " + aLocator);
    }

    // Child names are matched exactly and case-sensitively; any other name falls through to the
    // unexpected-element handler.
    if( aDocumentObjectName.equals( RpuAdditionSubElementName.OldRpu.getValue() ) )
    {

      return createOldRpu (anAttributeList, aLocator);

    }
    else if( aDocumentObjectName.equals( RpuAdditionSubElementName.OldRpu2.getValue() ) )
    {

      return createOldRpu2 (anAttributeList, aLocator);

    }
    else if( aDocumentObjectName.equals( RpuAdditionSubElementName.NewRpu.getValue() ) )
    {

      return createNewRpu (anAttributeList, aLocator);

    }

    // The cast applies to whatever the handler returns, so a non-throwing handler that returns
    // null makes create return null.
    return (DocumentObjectInterface) super.handleUnexpectedElement("create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
                                                                   ExplicitReplacementSubElementName.RpuAddition.getValue(),
                                                                   aDocumentObjectName,
                                                                   aLocator);
  }




  /**
  * Returns the content of the attribute ModifyExisting.
  * @return The Attribute ModifyExisting.
  */
  public String getModifyExisting( )
  {
    if( UpgradeTrace.valid(getClass(), 25) )
    {
      UpgradeTrace.debug(getClass(), 25, "getModifyExisting( )");
    }
    return myModifyExisting;
  }


  /**
  * Returns the contained elements named as the element NewRpu.
  * @return A Vector containing the contained NewRpu elements.
  */
  public Vector getNewRpus( )
  {
    if( UpgradeTrace.valid(getClass(), 25) )
    {
      UpgradeTrace.debug(getClass(), 25, "getNewRpus( )");
    }
    // Returns the live Vector, not a copy, so changes made by the caller show up in this object.
    return myNewRpus;
  }

  /**
  * Returns the contained element named as the element OldRpu.
  * @return The contained OldRpu element.
  */
  public OldRpu getOldRpu( )
  {
    if( UpgradeTrace.valid(getClass(), 25) )
    {
      UpgradeTrace.debug(getClass(), 25, "getOldRpu( )");
    }
    return myOldRpu;
  }

  /**
  * Returns the contained element named as the element OldRpu2.
  * @return The contained OldRpu2 element.
  */
  public OldRpu2 getOldRpu2( )
  {
    if( UpgradeTrace.valid(getClass(), 25) )
    {
      UpgradeTrace.debug(getClass(), 25, "getOldRpu2( )");
    }
    return myOldRpu2;
  }

  /**
  * Prints the content in the RpuAddition object.
  * @param aPrintStream PrintStream used when printing data.
  * @param anIndentation Indentation used when printing data.
  */
  public void print( java.io.PrintStream aPrintStream,
                   String anIndentation )
  {
    if( UpgradeTrace.valid(getClass(), 25) )
    {
      UpgradeTrace.debug(getClass(), 25, "print(PrintStream aPrintStream, String anIndentation)",
        "aPrintStream: " + aPrintStream + "\n\tanIndentation: " + anIndentation);
    }
    // With the attribute set the opening tag is spread over three lines; without it the tag is
    // written on a single line.
    if(myModifyExisting != null)
    {
    aPrintStream.println(anIndentation + "<" + ExplicitReplacementSubElementName.RpuAddition.getValue());
    aPrintStream.println(anIndentation + "  " +   RpuAdditionAttributeName.ModifyExisting.getValue( ) + " = \"" + myModifyExisting + "\"");
    aPrintStream.println("  " + anIndentation + ">");
    }
    else
    {
      aPrintStream.println(anIndentation + "<" + ExplicitReplacementSubElementName.RpuAddition.getValue() + ">");
    }
    // Children are printed two spaces deeper, OldRpu before OldRpu2 before the NewRpu list,
    // whatever their order in the source.
    if(myOldRpu != null) { myOldRpu.print(aPrintStream, anIndentation + "  "); }
    if(myOldRpu2 != null) { myOldRpu2.print(aPrintStream, anIndentation + "  "); }

    Enumeration e_NewRpu = myNewRpus.elements();
    while( e_NewRpu.hasMoreElements() )
    {
        ((NewRpu)e_NewRpu.nextElement()).print(aPrintStream, anIndentation + "  ");
    }
        aPrintStream.println(anIndentation + "</" + ExplicitReplacementSubElementName.RpuAddition.getValue() + ">");
  }



  /**
  * Sets the content of the attribute ModifyExisting.
  * @param aModifyExisting The attribute ModifyExisting.
  */
  public void setModifyExisting( String aModifyExisting )
  {
    if( UpgradeTrace.valid(getClass(), 25) )
    {
      UpgradeTrace.debug(getClass(), 25, "setModifyExisting(String aModifyExisting)",
        "aModifyExisting: " + aModifyExisting);
    }
    myModifyExisting = aModifyExisting;
  }

  /**
  * Validates the object, all contained attributues and elements and
  * all objects below it.
  * @throws ValidateException This exception is thrown if there is an
  * error when validating the object.
  */
  public void validate( )
    throws ValidateException
  {
    if( UpgradeTrace.valid(getClass(), 25) )
    {
      UpgradeTrace.debug(getClass(), 25, "validate( )");
    }
    // Passing false tells the value check that modifyExisting has no default value.
    RpuAdditionAttributeName.ModifyExisting.validate(myModifyExisting, super.getLocatorData(), false);

    // Occurrence and version rules for each child are checked first; the children's own validate
    // runs only after all of these pass.
    RpuAdditionSubElementName.OldRpu.validate(myOldRpu, super.getLocatorData() );

    RpuAdditionSubElementName.OldRpu2.validate(myOldRpu2, super.getLocatorData() );

    RpuAdditionSubElementName.NewRpu.validate(myNewRpus, super.getLocatorData() );


    // Absent optional children are skipped here; whether they were required was already checked
    // above.
    if(myOldRpu != null) { myOldRpu.validate(); }

    if(myOldRpu2 != null) { myOldRpu2.validate(); }

    Enumeration e_NewRpu = myNewRpus.elements();
    while( e_NewRpu.hasMoreElements() )
    {
        ((NewRpu)e_NewRpu.nextElement()).validate();
    }


    // Checks that span several children run last, once every part has passed its own validation.
    RpuAdditionValidator.validate(this);
  }

  /**
  * Creates a OldRpu object.
  * @param anAttributeList The attributes for the object.
  * @param aLocator The Locator for the object.
  * @return The created OldRpu object.
  * @throws ParseException This exception is thrown
  * if some parse error occurs during the creation of OldRpu.
  */
  private OldRpu createOldRpu( AttributeList anAttributeList, org.xml.sax.Locator aLocator ) throws ParseException
  {
    if (UpgradeTrace.valid(getClass(), 25) )
    {
        UpgradeTrace.debug(getClass(), 25, "createOldRpu(AttributeList anAttributeList, Locator aLocator)",
            "anAttributeList: " + anAttributeList + "\n\taLocator: " + aLocator);
    }
    // Only the first OldRpu is kept; a second one goes to the too-many-elements handler and does
    // not replace it.
    if( myOldRpu == null )
    {
      myOldRpu = new OldRpu(anAttributeList, aLocator);
    }
    else
    {
      return (OldRpu) super.errorMoreElementsThanExpected("createOldRpu(AttributeList anAttributeList, Locator aLocator)",
                                                          ExplicitReplacementSubElementName.RpuAddition.getValue(),
                                                          RpuAdditionSubElementName.OldRpu.getValue(),
                                                          aLocator);
    }

    return myOldRpu;
  }

  /**
  * Creates a OldRpu2 object.
  * @param anAttributeList The attributes for the object.
  * @param aLocator The Locator for the object.
  * @return The created OldRpu2 object.
  * @throws ParseException This exception is thrown
  * if some parse error occurs during the creation of OldRpu2.
  */
  private OldRpu2 createOldRpu2( AttributeList anAttributeList, org.xml.sax.Locator aLocator ) throws ParseException
  {
    if (UpgradeTrace.valid(getClass(), 25) )
    {
        UpgradeTrace.debug(getClass(), 25, "createOldRpu2(AttributeList anAttributeList, Locator aLocator)",
            "anAttributeList: " + anAttributeList + "\n\taLocator: " + aLocator);
    }
    // Same single-occurrence rule as OldRpu: a second OldRpu2 is reported and does not replace the
    // first.
    if( myOldRpu2 == null )
    {
      myOldRpu2 = new OldRpu2(anAttributeList, aLocator);
    }
    else
    {
      return (OldRpu2) super.errorMoreElementsThanExpected("createOldRpu2(AttributeList anAttributeList, Locator aLocator)",
                                                          ExplicitReplacementSubElementName.RpuAddition.getValue(),
                                                          RpuAdditionSubElementName.OldRpu2.getValue(),
                                                          aLocator);
    }

    return myOldRpu2;
  }

  /**
  * Creates a NewRpu object.
  * @param anAttributeList The attributes for the object.
  * @param aLocator The Locator for the object.
  * @return The created NewRpu object.
  * @throws ParseException This exception is thrown
  * if some parse error occurs during the creation of NewRpu.
  */
  private NewRpu createNewRpu( AttributeList anAttributeList, org.xml.sax.Locator aLocator ) throws ParseException
  {
    if (UpgradeTrace.valid(getClass(), 25) )
    {
        UpgradeTrace.debug(getClass(), 25, "createNewRpu(AttributeList anAttributeList, Locator aLocator)",
            "anAttributeList: " + anAttributeList + "\n\taLocator: " + aLocator);
    }
    // NewRpu may repeat, so each one is appended and the element just added is returned to the
    // parser.
    myNewRpus.addElement( new NewRpu(anAttributeList, aLocator) );

    return (NewRpu) myNewRpus.lastElement();
  }



}
