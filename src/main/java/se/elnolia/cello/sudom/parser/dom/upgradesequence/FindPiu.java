/*
 * Models a FindPiu element as a parse-tree node holding two alternative attributes,
 * matchRepertoireName and upgradeGroupTypeName, exactly one of which must be given. The
 * constructor only checks attribute names and stores both values. Setters can replace the values
 * afterwards, and the getters serve them through FindPiuInterface. validate must run once the
 * values are final, since it is where the one-of-two rule and the per-attribute checks happen.
 * print writes the element back out with one attribute per line.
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
import se.elnolia.cello.sudom.proxy.installsequence.FindPiuInterface;

public class FindPiu extends ParsedData implements DocumentObjectInterface, 
  FindPiuInterface
{

  /**
   * Value of the matchRepertoireName attribute; it stays null when the attribute is absent, and
   * null is how validate and print tell that it is unset.
   */
  private String myMatchRepertoireName = null;

  /**
   * Value of upgradeGroupTypeName, with the same rule that null means absent; validate requires
   * exactly one of the two fields to be non-null.
   */
  private String myUpgradeGroupTypeName = null;

  /**
   *  
   * 
   * @param anAttributeList  
   * @param aLocator  
   * @throws UnexpectedAttributeException  
   */
  public FindPiu( final AttributeList anAttributeList , 
    final Locator aLocator )
    throws UnexpectedAttributeException
  {

    super( aLocator );

    if ( UpgradeTrace.valid( getClass() , 25 ) )
    {
      UpgradeTrace.debug(
        getClass() ,
        25 ,
        "FindPiu(AttributeList anAttributeList, Locator aLocator)" ,
        new StringBuffer( "anAttributeList: " )
          .append( anAttributeList ).append( "\n\taLocator: " )
          .append( aLocator ).toString() );
    }

    // Only matchRepertoireName and upgradeGroupTypeName are listed as expected names; a null
    // result or any returned entry goes to handleUnexpectedAttribute.
    final String [] arrayOfUnexpectedAttributes =
      FindPiuAttributeName.verifyNames( anAttributeList );

    if ( ( arrayOfUnexpectedAttributes==null ) || 
      ( arrayOfUnexpectedAttributes.length > 0 ) )
    {
      super.handleUnexpectedAttribute(
        "FindPiu(AttributeList anAttributeList, Locator aLocator)" ,
        RebootPiuUpgradeSubElementName.FindPiu.getValue() , 
        arrayOfUnexpectedAttributes , aLocator );
    }
    // Both values are stored even though only one is allowed; construction does not check the
    // one-of-two rule, which is left to validate so that setters can still adjust the values
    // first.
    myMatchRepertoireName =
      anAttributeList.getValue(
        FindPiuAttributeName.MatchRepertoireName.getValue() );

    myUpgradeGroupTypeName =
      anAttributeList.getValue(
        FindPiuAttributeName.UpgradeGroupTypeName.getValue() );

  }

  /**
   *  
   * 
   * @param aRawData  
   * @param anAttributeList  
   * @param aLocator  
   * @return se.elnolia.cello.sudom.parser.dom.DocumentObjectInterface 
   * @throws ParseException  
   */
  public DocumentObjectInterface create( final String aRawData , 
    final AttributeList anAttributeList , 
    final Locator aLocator )
    throws ParseException
  {
    if ( UpgradeTrace.valid( getClass() , 25 ) )
    {
      UpgradeTrace.debug(
        getClass() ,
        25 ,
        "create(String aDocumentObjectName, AttributeList anAttributeList"
        + ", Locator aLocator)" ,
        new StringBuffer( "aDocumentObjectName: " )
          .append( aRawData )
          .append( "\n\tanAttributeList: " )
          .append( anAttributeList )
          .append( "\n\taLocator: " )
          .append( aLocator )
          .toString() );
    }
    // No child element is built: every call goes to handleUnexpectedElement with the raw data and
    // locator, and its result is returned.
    return super.handleUnexpectedElement(
      "create(String aDocumentObjectName, AttributeList anAttributeList, "
      +"Locator aLocator)" ,
      RebootProgramUpgradeSubElementName.FindPiu.getValue() , 
      aRawData , aLocator );
  }

  /**
   *  
   * 
   * @return java.lang.String 
   */
  public String getMatchRepertoireName( )
  {
    if ( UpgradeTrace.valid( getClass() , 25 ) )
    {
      UpgradeTrace.debug(
        getClass() , 25 , "getMatchRepertoireName( )" );
    }
    // Returns null when the attribute was absent and no setter supplied a value.
    return myMatchRepertoireName;
  }

  /**
   *  
   * 
   * @return java.lang.String 
   */
  public String getUpgradeGroupTypeName( )
  {
    if ( UpgradeTrace.valid( getClass() , 25 ) )
    {
      UpgradeTrace.debug(
        getClass() , 25 , "getUpgradeGroupTypeName( )" );
    }
    return myUpgradeGroupTypeName;
  }

  /**
   *  
   * 
   * @param aPrintStream  
   * @param anIndentation  
   */
  public void print( final PrintStream aPrintStream , 
    final String anIndentation )
  {
    if ( UpgradeTrace.valid( getClass() , 25 ) )
    {
      UpgradeTrace.debug(
        getClass() ,
        25 ,
        "print(PrintStream aPrintStream, String anIndentation)" ,
        new StringBuffer( "aPrintStream: " )
          .append( aPrintStream )
          .append( "\n\tanIndentation: " )
          .append( anIndentation )
          .toString() );
    }

    // Writes the opening tag without closing it, so the attribute lines below belong to it; for
    // indentation "  " the line is "  <" followed by the element name.
    aPrintStream.println(
      new StringBuffer()
        .append( anIndentation )
        .append( "<" )
        .append( RebootProgramUpgradeSubElementName.FindPiu.getValue() )
        .toString() );

    if ( myMatchRepertoireName != null )
    {
      // Each attribute line puts two spaces before the indentation. For example, with indentation
      // "  " and value X the line is four spaces then matchRepertoireName = "X". A null field
      // prints no line at all.
      aPrintStream.println(
        new StringBuffer( "  " )
          .append( anIndentation )
          .append( FindPiuAttributeName.MatchRepertoireName.getValue() )
          .append( " = \"" )
          .append( myMatchRepertoireName )
          .append( "\"" )
          .toString() );
    }

    if ( myUpgradeGroupTypeName != null )
    {
      aPrintStream.println(
        new StringBuffer( "  " )
          .append( anIndentation )
          .append( FindPiuAttributeName.UpgradeGroupTypeName.getValue() )
          .append( " = \"" )
          .append( myUpgradeGroupTypeName )
          .append( "\"" )
          .toString() );
    }

    // Closes the element as an empty tag at the original indentation, and nothing is printed for
    // children.
    aPrintStream.println(
      new StringBuffer()
        .append( anIndentation )
        .append( "/>" )
        .toString() );
  }

  /**
   *  
   * 
   * @param aMatchRepertoireName  
   */
  public void setMatchRepertoireName( final String aMatchRepertoireName )
  {
    if ( UpgradeTrace.valid( getClass() , 25 ) )
    {
      UpgradeTrace.debug(
        getClass() ,
        25 ,
        "setMatchRepertoireName(String aMatchRepertoireName)" ,
        new StringBuffer( "aMatchRepertoireName: " )
          .append( aMatchRepertoireName )
          .toString() );
    }
    // No check is made here; a non-null value set alongside the other field is only caught by
    // validate.
    myMatchRepertoireName = aMatchRepertoireName;
  }

  /**
   *  
   * 
   * @param aUpgradeGroupTypeName  
   */
  public void setUpgradeGroupTypeName( final String aUpgradeGroupTypeName )
  {
    if ( UpgradeTrace.valid( getClass() , 25 ) )
    {
      UpgradeTrace.debug(
        getClass() ,
        25 ,
        "setUpgradeGroupTypeName(String aUpgradeGroupTypeName)" ,
        new StringBuffer( "aUpgradeGroupTypeName: " )
          .append( aUpgradeGroupTypeName )
          .toString() );
    }
    myUpgradeGroupTypeName = aUpgradeGroupTypeName;
  }

  /**
   *  
   * 
   * @exception ValidateException  
   */
  public void validate( )
    throws ValidateException
  {
    if ( UpgradeTrace.valid( getClass() , 25 ) )
    {
      UpgradeTrace.debug( getClass() , 25 , "validate ()" );
    }

    // Scrutinise this element's attributes.
    // Ensure either myMatchRepertoireName or myUpgradeGroupTypeName is set
    if ( ( myMatchRepertoireName != null ) && ( myUpgradeGroupTypeName != null ) )
    {
      // Both attributes are given: both names are reported together through
      // errorUnexpectedAttribute with the stored locator.
      final String anExplanation =
        "One and only one of these two attributes must be present.";

      final String [] anArray =
        new String []
        {
          FindPiuAttributeName.MatchRepertoireName.getValue() ,
          FindPiuAttributeName.UpgradeGroupTypeName.getValue()
        };

      errorUnexpectedAttribute(
        getClass() , "validate( )" , 
        "... (may exist in a number of different parent elements) ...",
        RebootPiuUpgradeSubElementName.FindPiu.getValue() ,
        anArray , anExplanation , super.getLocatorData() );
    }
    else 
    if ( ( myMatchRepertoireName == null ) && ( myUpgradeGroupTypeName == null ) )
    {
      // Neither attribute is given: this is reported the same way, naming both attributes as the
      // candidates.
      final String anExplanation =
        "One of these two attributes must be present (only one).";

      final String [] anArray =
        new String []
        {
          FindPiuAttributeName.MatchRepertoireName.getValue() ,
          FindPiuAttributeName.UpgradeGroupTypeName.getValue()
        };

      errorUnexpectedAttribute(
        getClass() , "validate( )" , 
        "... (may exist in a number of different parent elements) ...",
        RebootPiuUpgradeSubElementName.FindPiu.getValue() ,
        anArray , anExplanation , super.getLocatorData() );
    }

    // Perform this elements attributes validate() method
    FindPiuAttributeName.MatchRepertoireName.validate( myMatchRepertoireName ,
      super.getLocatorData() );
    // Each attribute is still passed to its own validate even when null; FindPiuAttributeName
    // reports a null value only if that instance is mandatory.
    FindPiuAttributeName.UpgradeGroupTypeName.validate(
      myUpgradeGroupTypeName , super.getLocatorData() );
  }

}
