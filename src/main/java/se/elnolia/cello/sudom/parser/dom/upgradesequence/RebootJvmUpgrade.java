/*
 * Holds a RebootJvmUpgrade step element: four optional string attributes read once in the
 * constructor, and two ordered lists of AddJavaLM and RemoveJavaLM children that are appended as
 * the parser passes those nested elements to create. Getters return the raw values, while
 * getJavaHeapSize and isForcedMoppletUsage interpret two of them, and the list getters can also
 * wrap their contents in a ProductNumbersAndRevisions. print writes the element and its children
 * back as indented tags. validate checks the attributes, then the child lists, then each child, so
 * it belongs after parsing has finished.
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

public class RebootJvmUpgrade extends ParsedData implements DocumentObjectInterface
{
  /**
   * Attribute values are kept as the raw strings from the document, null when absent; the heap
   * size becomes a number only when it is read.
   */
  private String myBaseClassPath = null; 
  private String myJavaHeapSize = null; 
  private String myUseRepertoiresValue = null; 
  /**
   * Children are kept per kind in document order. Each vector starts with room for one and grows
   * as create appends, and the setters may replace it outright.
   */
  private Vector myAddJavaLM = new Vector( 1 );
  private Vector myRemoveJavaLM = new Vector( 1 );
  private String myForcedMoppletUsage=null;
  
  public RebootJvmUpgrade( AttributeList anAttributeList, Locator aLocator ) throws UnexpectedAttributeException
  {
   super( aLocator );
   
   if ( UpgradeTrace.valid( this.getClass( ), 25 ) )
     UpgradeTrace.debug( this.getClass( ), 25, "RebootJvmUpgrade(AttributeList anAttributeList, Locator aLocator)", "anAttributeList: " + anAttributeList + "\n\taLocator: " + aLocator);

   // A null or non-empty result from the name check goes to the superclass handler under this
   // step's element name. When that handler returns, the four known attributes are read regardless
   // of any extra names.
   String unexpectedAttributes[] = RebootJvmUpgradeAttributeName.verifyNames( anAttributeList );
   if ( unexpectedAttributes == null || unexpectedAttributes.length > 0 )
     super.handleUnexpectedAttribute( "RebootJvmUpgrade(AttributeList anAttributeList, Locator aLocator)", (StepSubElementName.RebootJvmUpgrade).getValue( ), unexpectedAttributes, aLocator );
    
   myBaseClassPath = anAttributeList.getValue( (RebootJvmUpgradeAttributeName.BaseClassPath).getValue() );

   myJavaHeapSize = anAttributeList.getValue( (RebootJvmUpgradeAttributeName.JavaHeapSize).getValue() );

   myUseRepertoiresValue = anAttributeList.getValue( (RebootJvmUpgradeAttributeName.UseRepertoiresValue).getValue() );

   myForcedMoppletUsage = anAttributeList.getValue( (RebootJvmUpgradeAttributeName.ForcedMoppletUsage).getValue() );
  }

  public DocumentObjectInterface create( String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator ) throws ParseException
  {
    if ( UpgradeTrace.valid( this.getClass( ), 25 ) )
      UpgradeTrace.debug( this.getClass( ), 25, "create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)", "aDocumentObjectName: " + aDocumentObjectName + "\n\tanAttributeList: " + anAttributeList + "\n\taLocator: " + aLocator);

    // Dispatch is by exact, case-sensitive element name. Each matching name appends a new child,
    // and any other name is refused with the reason that the sub-element is not allowed.
    if ( aDocumentObjectName.equals( (RebootJvmUpgradeSubElementName.AddJavaLM).getValue() ) )
      return createAddJavaLM( aDocumentObjectName, anAttributeList, aLocator );
    if ( aDocumentObjectName.equals( (RebootJvmUpgradeSubElementName.RemoveJavaLM).getValue() ) )
      return createRemoveJavaLM( aDocumentObjectName, anAttributeList, aLocator );

    return super.handleUnexpectedElement( UnexpectedElementReason.SubElementNotAllowed, "create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)", (StepSubElementName.RebootJvmUpgrade).getValue( ), aDocumentObjectName, aLocator );
  }

  public Vector getAddJavaLM( )
  {
    if ( UpgradeTrace.valid( this.getClass( ), 25 ) )
      UpgradeTrace.debug( this.getClass( ), 25, "getAddJavaLM( )");

    return myAddJavaLM;
  }

  public ProductNumbersAndRevisions getAddJavaLMsProductNumbersAndRevisions( )
  {
    if ( UpgradeTrace.valid( this.getClass( ), 25 ) )
      UpgradeTrace.debug( this.getClass( ), 25, "getAddJavaLMsProductNumbersAndRevisions( )");

    // A new container is built on every call and filled from the AddJavaLM vector as it stands at
    // that moment.
    ProductNumbersAndRevisions productNumbersRevisions = new ProductNumbersAndRevisions();
    productNumbersRevisions.addInterfacesAsElements(getAddJavaLM());
    return productNumbersRevisions;

  }

  public String getBaseClassPath( )
  {
    if ( UpgradeTrace.valid( this.getClass( ), 25 ) )
      UpgradeTrace.debug( this.getClass( ), 25, "getBaseClassPath( )");

    return myBaseClassPath;
  }

  public String getForcedMoppletUsage( )
  {
    if ( UpgradeTrace.valid( this.getClass( ), 25 ) )
      UpgradeTrace.debug( this.getClass( ), 25, "getForcedMoppletUsage()");

    return myForcedMoppletUsage;
  }

  public boolean isForcedMoppletUsage( )
  {
  	
    // Only the exact lowercase string yes counts; null, Yes or YES all give false.
    if (myForcedMoppletUsage != null && myForcedMoppletUsage.equals("yes"))
    	return true;
    else	
    	return false;	
  }

  public Integer getJavaHeapSize( )
  {
    if ( UpgradeTrace.valid( this.getClass( ), 25 ) )
      UpgradeTrace.debug( this.getClass( ), 25, "getJavaHeapSize( )");

    // The value is parsed again on every call with the Integer string constructor. For example,
    // "512" gives 512, while a non-numeric value such as "512M" throws NumberFormatException here
    // rather than at parse time.
    if (myJavaHeapSize!=null) {
      return new Integer( myJavaHeapSize );
    } else return null;
  }

  public Vector getRemoveJavaLM( )
  {
    if ( UpgradeTrace.valid( this.getClass( ), 25 ) )
      UpgradeTrace.debug( this.getClass( ), 25, "getRemoveJavaLM( )");

    return myRemoveJavaLM;
  }

  public String getUseRepertoiresValue( )
  {
    if ( UpgradeTrace.valid( this.getClass( ), 25 ) )
      UpgradeTrace.debug( this.getClass( ), 25, "getUseRepertoiresValue( )");

    return myUseRepertoiresValue;
  }

  public ProductNumbersAndRevisions getRemoveJavaLMsProductNumbersAndRevisions( )
  {
    if ( UpgradeTrace.valid( this.getClass( ), 25 ) )
      UpgradeTrace.debug( this.getClass( ), 25, "getAddJavaLMsProductNumbersAndRevisions( )");

    ProductNumbersAndRevisions productNumbersRevisions = new ProductNumbersAndRevisions();
    // Works like the AddJavaLM variant but is filled from the RemoveJavaLM vector.
    productNumbersRevisions.addInterfacesAsElements(getRemoveJavaLM());
    return productNumbersRevisions;
  }

  public void print( PrintStream aPrintStream, String anIndentation )
  {
    if ( UpgradeTrace.valid( this.getClass( ), 25 ) )
      UpgradeTrace.debug( this.getClass( ), 25, "print(PrintStream aPrintStream, String anIndentation)", "aPrintStream: " + aPrintStream + "\n\tanIndentation: " + anIndentation);

    aPrintStream.println( anIndentation + "<" + (StepSubElementName.RebootJvmUpgrade).getValue( ) );
    if ( myBaseClassPath != null )
      aPrintStream.println( "  " + anIndentation + (RebootJvmUpgradeAttributeName.BaseClassPath).getValue( ) + " = \"" + myBaseClassPath + "\"" );
    if ( myJavaHeapSize != null )
      aPrintStream.println( "  " + anIndentation + (RebootJvmUpgradeAttributeName.JavaHeapSize).getValue( ) + " = \"" + myJavaHeapSize + "\"" );
    if ( myUseRepertoiresValue != null )
      aPrintStream.println( "  " + anIndentation + (RebootJvmUpgradeAttributeName.UseRepertoiresValue).getValue( ) + " = \"" + myUseRepertoiresValue + "\"" );
    if ( myForcedMoppletUsage != null )
      aPrintStream.println( "  " + anIndentation + (RebootJvmUpgradeAttributeName.ForcedMoppletUsage).getValue( ) + " = \"" + myForcedMoppletUsage + "\"" );

    // Closes the start tag so the children can follow. All AddJavaLM children print before all
    // RemoveJavaLM children, two spaces deeper, however they were interleaved in the source.
    aPrintStream.println( "  " + anIndentation + ">" );

    // The cast requires the vector to hold only AddJavaLM objects, including a vector supplied
    // through setAddJavaLM.
    for ( Enumeration theElements = myAddJavaLM.elements( ); theElements.hasMoreElements( ); )
      ( (AddJavaLM)theElements.nextElement( ) ).print( aPrintStream, "  " + anIndentation );

    for ( Enumeration theElements = myRemoveJavaLM.elements( ); theElements.hasMoreElements( ); )
      ( (RemoveJavaLM)theElements.nextElement( ) ).print( aPrintStream, "  " + anIndentation );
    aPrintStream.println( anIndentation + "</" + (StepSubElementName.RebootJvmUpgrade).getValue( ) + ">" );
  }

  public void setAddJavaLM( Vector aAddJavaLM )
  {
    if ( UpgradeTrace.valid( this.getClass( ), 25 ) )
      UpgradeTrace.debug( this.getClass( ), 25, "setAddJavaLM(Vector aAddJavaLM)", "aAddJavaLM: " + aAddJavaLM);

    // The given vector itself is held, so later createAddJavaLM calls append into the caller's
    // vector.
    myAddJavaLM = aAddJavaLM;
  }

  public void setBaseClassPath( String aBaseClassPath )
  {
    if ( UpgradeTrace.valid( this.getClass( ), 25 ) )
      UpgradeTrace.debug( this.getClass( ), 25, "setBaseClassPath(String aBaseClassPath)", "aBaseClassPath: " + aBaseClassPath);

    myBaseClassPath = aBaseClassPath;
  }

  public void setForcedMoppletUsage( String aForcedJvmRestarth )
  {
    if ( UpgradeTrace.valid( this.getClass( ), 25 ) )
      UpgradeTrace.debug( this.getClass( ), 25, "setForcedMoppletUsage(String aForcedJvmRestarth)", "aForcedJvmRestarth: " + aForcedJvmRestarth);

    myForcedMoppletUsage = aForcedJvmRestarth;
  }

  public void setJavaHeapSize( Integer aJavaHeapSize )
  {
    if ( UpgradeTrace.valid( this.getClass( ), 25 ) )
      UpgradeTrace.debug( this.getClass( ), 25, "setJavaHeapSize(int aJavaHeapSize)", "aJavaHeapSize: " + aJavaHeapSize);

    // The number is stored as its decimal string so print and validate see the same form as a
    // parsed value; a null argument throws NullPointerException at toString.
    myJavaHeapSize = aJavaHeapSize.toString();
  }

  public void setRemoveJavaLM( Vector aRemoveJavaLM )
  {
    if ( UpgradeTrace.valid( this.getClass( ), 25 ) )
      UpgradeTrace.debug( this.getClass( ), 25, "setRemoveJavaLM(Vector aRemoveJavaLM)", "aRemoveJavaLM: " + aRemoveJavaLM);

    myRemoveJavaLM = aRemoveJavaLM;
  }

  public void setUseRepertoiresValue( String aUseRepertoiresValue )
  {
    if ( UpgradeTrace.valid( this.getClass( ), 25 ) )
      UpgradeTrace.debug( this.getClass( ), 25, "setUseRepertoiresValue(String aUseRepertoiresValue)", "aUseRepertoiresValue: " + aUseRepertoiresValue);

    myUseRepertoiresValue = aUseRepertoiresValue;
  }

  public void validate( ) throws ValidateException
  {
    if ( UpgradeTrace.valid( this.getClass( ), 25 ) )
      UpgradeTrace.debug( this.getClass( ), 25, "validate( )");

    (RebootJvmUpgradeAttributeName.BaseClassPath).validate( myBaseClassPath, super.getLocatorData(), false );      
    (RebootJvmUpgradeAttributeName.JavaHeapSize).validate( myJavaHeapSize, super.getLocatorData(), false );      
    (RebootJvmUpgradeAttributeName.UseRepertoiresValue).validate( myUseRepertoiresValue, super.getLocatorData(), false );      
    (RebootJvmUpgradeAttributeName.ForcedMoppletUsage).validate( myForcedMoppletUsage, super.getLocatorData(), false );      
    (RebootJvmUpgradeSubElementName.AddJavaLM).validate( myAddJavaLM, super.getLocatorData() );      
    (RebootJvmUpgradeSubElementName.RemoveJavaLM).validate( myRemoveJavaLM, super.getLocatorData() );   

    // Children are validated only after the list-level checks on both vectors, AddJavaLM ones
    // before RemoveJavaLM ones, each kind in document order.
    for ( Enumeration theElements = myAddJavaLM.elements( ); theElements.hasMoreElements( ); )
    ( (AddJavaLM)theElements.nextElement( ) ).validate( );

    for ( Enumeration theElements = myRemoveJavaLM.elements( ); theElements.hasMoreElements( ); )
    ( (RemoveJavaLM)theElements.nextElement() ).validate( ); 
  }

  private DocumentObjectInterface createRemoveJavaLM( String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator ) throws ParseException
  {
    if ( UpgradeTrace.valid( this.getClass( ), 25 ) )
      UpgradeTrace.debug( this.getClass( ), 25, "createRemoveJavaLM(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)", "aDocumentObjectName: " + aDocumentObjectName + "\n\tanAttributeList: " + anAttributeList + "\n\taLocator: " + aLocator);

    myRemoveJavaLM.addElement( new RemoveJavaLM( anAttributeList, aLocator ) );
    // Returns the object just appended, so whatever the caller does with it affects the same
    // instance the vector holds.
    return (DocumentObjectInterface)(RemoveJavaLM)myRemoveJavaLM.lastElement( );
  }

  private DocumentObjectInterface createAddJavaLM( String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator ) throws ParseException
  {
    if ( UpgradeTrace.valid( this.getClass( ), 25 ) )
      UpgradeTrace.debug( this.getClass( ), 25, "createAddJavaLM(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)", "aDocumentObjectName: " + aDocumentObjectName + "\n\tanAttributeList: " + anAttributeList + "\n\taLocator: " + aLocator);

    myAddJavaLM.addElement( new AddJavaLM( anAttributeList, aLocator ) );
    // Same pattern as createRemoveJavaLM: append first, then return that same stored instance.
    return (DocumentObjectInterface)(AddJavaLM)myAddJavaLM.lastElement( );
  }

} // RebootJvmUpgrade
