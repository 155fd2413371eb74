/*
 * Holds the two optional attributes of a FindPiuToTolerate element read by the SAX-based parser,
 * and lets them be read, changed, printed back as tag text and validated. The constructor captures
 * both values once, after checking the attribute names. create refuses every nested element, so
 * this element has no children. Setters may overwrite either value later, and validate checks
 * whatever values are held when it runs, so it belongs after parsing and any such changes.
 */
package se.elnolia.cello.sudom.parser.dom.upgradesequence;

import java.io.PrintStream;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.parser.ParseException;
import se.elnolia.cello.sudom.parser.UnexpectedAttributeException;
import se.elnolia.cello.sudom.parser.dom.DocumentObjectInterface;
import se.elnolia.cello.sudom.parser.dom.ParsedData;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

public class FindPiuToTolerate extends ParsedData implements DocumentObjectInterface
{
  /**
   * Null means the attribute was absent, because SAX AttributeList.getValue returns null for a
   * name not in the list; print and validate both rely on that null.
   */
  private String myMatchRepertoireName = null; 
  private String myUpgradeGroupTypeName = null; 
  
  public FindPiuToTolerate( AttributeList anAttributeList, Locator aLocator ) throws UnexpectedAttributeException
  {
   super( aLocator );
   
   if ( UpgradeTrace.valid( this.getClass( ), 25 ) )
     UpgradeTrace.debug( this.getClass( ), 25, "FindPiuToTolerate(AttributeList anAttributeList, Locator aLocator)", "anAttributeList: " + anAttributeList + "\n\taLocator: " + aLocator);

   // The names are checked against FindPiuAttributeName's list. A null result is treated the same
   // as a non-empty one, and either is passed to the superclass handler with this element's name
   // for the report.
   String unexpectedAttributes[] = FindPiuAttributeName.verifyNames( anAttributeList );
   if ( unexpectedAttributes == null || unexpectedAttributes.length > 0 )
     super.handleUnexpectedAttribute( "FindPiuToTolerate(AttributeList anAttributeList, Locator aLocator)", (UpgradeSequenceSubElementName.FindPiuToTolerate).getValue( ), unexpectedAttributes, aLocator );
    
   // When the handler returns normally, any extra attribute names are ignored here and only these
   // two values are kept.
   myMatchRepertoireName = anAttributeList.getValue( (FindPiuAttributeName.MatchRepertoireName).getValue() );

   myUpgradeGroupTypeName = anAttributeList.getValue( (FindPiuAttributeName.UpgradeGroupTypeName).getValue() );
  }

  public DocumentObjectInterface create( String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator ) throws ParseException
  {
    if ( UpgradeTrace.valid( this.getClass( ), 25 ) )
      UpgradeTrace.debug( this.getClass( ), 25, "create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)", "aDocumentObjectName: " + aDocumentObjectName + "\n\tanAttributeList: " + anAttributeList + "\n\taLocator: " + aLocator);

    // Every nested element, whatever its name, goes to the unexpected-element handler, and that
    // handler's result is returned as is.
    return super.handleUnexpectedElement( "create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)", (UpgradeSequenceSubElementName.FindPiuToTolerate).getValue( ), aDocumentObjectName, aLocator );
  }

  public String getMatchRepertoireName( )
  {
    if ( UpgradeTrace.valid( this.getClass( ), 25 ) )
      UpgradeTrace.debug( this.getClass( ), 25, "getMatchRepertoireName( )");

    return myMatchRepertoireName;
  }

  public String getUpgradeGroupTypeName( )
  {
    if ( UpgradeTrace.valid( this.getClass( ), 25 ) )
      UpgradeTrace.debug( this.getClass( ), 25, "getUpgradeGroupTypeName( )");

    return myUpgradeGroupTypeName;
  }

  public void print( PrintStream aPrintStream, String anIndentation )
  {
    if ( UpgradeTrace.valid( this.getClass( ), 25 ) )
      UpgradeTrace.debug( this.getClass( ), 25, "print(PrintStream aPrintStream, String anIndentation)", "aPrintStream: " + aPrintStream + "\n\tanIndentation: " + anIndentation);

    // The start tag is left open and each present attribute goes on its own line, two spaces
    // deeper. For example, with only matchRepertoireName set to X and an empty indentation, the
    // middle line is matchRepertoireName = "X" indented two spaces, and the last line is />.
    aPrintStream.println( anIndentation + "<" + (UpgradeSequenceSubElementName.FindPiuToTolerate).getValue( ) );
    if ( myMatchRepertoireName != null )
      aPrintStream.println( "  " + anIndentation + (FindPiuToTolerateAttributeName.MatchRepertoireName).getValue( ) + " = \"" + myMatchRepertoireName + "\"" );
    if ( myUpgradeGroupTypeName != null )
      aPrintStream.println( "  " + anIndentation + (FindPiuToTolerateAttributeName.UpgradeGroupTypeName).getValue( ) + " = \"" + myUpgradeGroupTypeName + "\"" );
    aPrintStream.println( anIndentation + "/>" );
  }

  public void setMatchRepertoireName( String aMatchRepertoireName )
  {
    if ( UpgradeTrace.valid( this.getClass( ), 25 ) )
      UpgradeTrace.debug( this.getClass( ), 25, "setMatchRepertoireName(String aMatchRepertoireName)", "aMatchRepertoireName: " + aMatchRepertoireName);

    myMatchRepertoireName = aMatchRepertoireName;
  }

  public void setUpgradeGroupTypeName( String aUpgradeGroupTypeName )
  {
    if ( UpgradeTrace.valid( this.getClass( ), 25 ) )
      UpgradeTrace.debug( this.getClass( ), 25, "setUpgradeGroupTypeName(String aUpgradeGroupTypeName)", "aUpgradeGroupTypeName: " + aUpgradeGroupTypeName);

    myUpgradeGroupTypeName = aUpgradeGroupTypeName;
  }

  public void validate( ) throws ValidateException
  {
    if ( UpgradeTrace.valid( this.getClass( ), 25 ) )
      UpgradeTrace.debug( this.getClass( ), 25, "validate( )");
     
    // The two attributes exclude each other: neither or exactly one passes, and both set is
    // reported as an unexpected attribute listing both names and values. Each attribute is then
    // checked on its own for being missing.
    if( myMatchRepertoireName != null && myUpgradeGroupTypeName != null )
    {
      String text = "None or one and only one of these two attributes may be present.\n\tmatchRepertoireName: " + myMatchRepertoireName +
	            "\n\tupgradeGroupTypeName: " + myUpgradeGroupTypeName;
      String[] attributeNames = { (FindPiuToTolerateAttributeName.MatchRepertoireName).getValue(), (FindPiuToTolerateAttributeName.UpgradeGroupTypeName).getValue() };
      errorUnexpectedAttribute( this.getClass(), "validate( )", "UpgradeSequence", (UpgradeSequenceSubElementName.FindPiuToTolerate).getValue(), attributeNames, text, getLocatorData() );      
    }
    
    (FindPiuToTolerateAttributeName.MatchRepertoireName).validate( myMatchRepertoireName, super.getLocatorData() );      
    (FindPiuToTolerateAttributeName.UpgradeGroupTypeName).validate( myUpgradeGroupTypeName, super.getLocatorData() );   
  }

} // FindPiuToTolerate
