/*
 * Holds a parsed UpgradeWindow element and its OldUpgradePackage children. When built from parser
 * attributes, it reports any attribute as unexpected. The parser then calls create once per child
 * element, and each OldUpgradePackage child is built from its attributes and appended to one
 * shared Vector in document order. validate first checks that list as a whole through
 * UpgradeWindowSubElementName and then each package in turn. print writes the element as nested
 * tags, indenting each level two more spaces.
 */
package se.elnolia.cello.sudom.parser.dom.upgradewindow;

import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Vector;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.parser.ParseException;
import se.elnolia.cello.sudom.parser.UnexpectedAttributeException;
import se.elnolia.cello.sudom.parser.dom.AttributeProperty;
import se.elnolia.cello.sudom.parser.dom.DocumentObjectInterface;
import se.elnolia.cello.sudom.parser.dom.ParsedData;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

public
class UpgradeWindow extends ParsedData implements DocumentObjectInterface
{

  /**
   * Every entry is cast to OldUpgradePackage in print and validate, so only such objects may be
   * stored, including through setOldUpgradePackages.
   */
  private Vector    myOldUpgradePackages;

    // Constructors

  public UpgradeWindow( AttributeList anAttributeList
                      , Locator       aLocator ) throws UnexpectedAttributeException
  {

    super( aLocator );

    myOldUpgradePackages    = new Vector( 1 );


    if( UpgradeTrace.valid( getClass( ), 25 ) )
    {
      UpgradeTrace.debug
      (
        getClass( )
      , 25
      , "UpgradeWindow(AttributeList anAttributeList, Locator aLocator)"
      , "anAttributeList: " + anAttributeList + "\n\t" +
        "aLocator: " + aLocator
      );
    }

    // Only a non-null, empty result passes; both null and a non-empty array go to
    // handleUnexpectedAttribute with the returned names.
    String[] changes = AttributeProperty.verifyNoNames( anAttributeList );

    if( changes == null || changes.length > 0 )
    {
        super.handleUnexpectedAttribute
        (
          "UpgradeWindow(AttributeList anAttributeList, Locator aLocator)"
        , "UpgradeWindow"
        , changes
        , aLocator
        );
    }
  }

  /**
   * Builds a window around one given package, with no parser attributes and no locator; the
   * package becomes the first list entry.
   */
  public UpgradeWindow( OldUpgradePackage anOldUpgradePackage )
  {
    super( );

    myOldUpgradePackages      = new Vector( 1 );


    if( UpgradeTrace.valid( getClass( ), 25 ) )
    {
      UpgradeTrace.debug
      (
        getClass( )
      , 25
      , "UpgradeWindow(OldUpgradePackage anOldUpgradePackage)"
      , "anOldUpgradePackage: " + anOldUpgradePackage
      );
    }
    
    myOldUpgradePackages.addElement( anOldUpgradePackage );
    
  }

    // Methods from DocumentObjectInterface

  public
  DocumentObjectInterface create
  (
    String          aDocumentObjectName
  , AttributeList   anAttributeList
  , Locator         aLocator
  ) throws ParseException
  {
    if( UpgradeTrace.valid( getClass( ), 25 ) )
    {
      UpgradeTrace.debug
      (
        getClass( )
      , 25
      , "create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)"
      , "aDocumentObjectName: " + aDocumentObjectName + "\n\t" +
        "anAttributeList: " + anAttributeList + "\n\t" +
        "aLocator: " + aLocator
      );
    }

    // The comparison is an exact, case-sensitive match, and aDocumentObjectName must not be null.
    if( aDocumentObjectName.equals( UpgradeWindowSubElementName.OldUpgradePackage.getValue( ) ) )
    {
      return createOldUpgradePackage(
                                      anAttributeList
                                    , aLocator
                                    );
    }

    // Any other child name is handed to the inherited handler, and its result is returned in place
    // of a new child.
    return super.handleUnexpectedElement( "create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)", "UpgradeWindow", aDocumentObjectName, aLocator );
  }

  public
  void print( PrintStream aPrintStream
            , String      anIndentation )
  {
    if( UpgradeTrace.valid( getClass( ), 25 ) )
    {
      UpgradeTrace.debug
      (
        getClass( )
      , 25
      , "print(PrintStream aPrintStream, String anIndentation)"
      , "aPrintStream: " + aPrintStream + "\n\t" +
        "anIndentation: " + anIndentation
      );
    }

    // With indentation "  " this prints "  <UpgradeWindow>", then each package at "    ", then "
    // </UpgradeWindow>".
    aPrintStream.println( anIndentation + "<" + "UpgradeWindow" + ">" );


    // Print the data for all 'OldUpgradePackages'.

    for
    (
      Enumeration enumeration = myOldUpgradePackages.elements( ); enumeration.hasMoreElements( );
    )
    {
      final OldUpgradePackage anValue = (OldUpgradePackage)enumeration.nextElement( );

      anValue.print( aPrintStream, anIndentation + "  " );
    }

    aPrintStream.println( anIndentation + "</" + "UpgradeWindow" + ">" );
  }

  /**
   * The list is checked as a whole before any single package; if that check throws, no package is
   * validated, and the first failing package also stops the loop.
   */
  public
  void validate( ) throws ValidateException
  {

    if( UpgradeTrace.valid( getClass( ), 25 ) )
    {
      UpgradeTrace.debug
      (
        getClass( )
      , 25
      , "validate( )"
      );
    }

    // Validate that all 'OldUpgradePackage' is present.

    UpgradeWindowSubElementName.OldUpgradePackage.validate( myOldUpgradePackages, super.getLocatorData( ) );


    // Validate all 'OldUpgradePackage'

    for
    (
      Enumeration enumeration = myOldUpgradePackages.elements( ); enumeration.hasMoreElements( );
    )
    {
      final OldUpgradePackage anValue = (OldUpgradePackage)enumeration.nextElement( );

      anValue.validate( );
    }
  }

  // Methods from UpgradeWindow

  public
  Vector getOldUpgradePackages( )
  {
    if( UpgradeTrace.valid( getClass( ), 25 ) )
    {
      UpgradeTrace.debug
      (
        getClass( )
      , 25
      , "getOldUpgradePackages( )"
      );
    }

    // Returns the live Vector rather than a copy, so changes made by the caller show up in print,
    // validate and later create calls.
    return myOldUpgradePackages;
  }

  public
  void setOldUpgradePackages( Vector anOldUpgradePackages )
  {
    if( UpgradeTrace.valid( getClass( ), 25 ) )
    {
      UpgradeTrace.debug
      (
        getClass( )
      , 25
      , "setOldUpgradePackages(Vector anOldUpgradePackages)"
      , "anOldUpgradePackages: " + anOldUpgradePackages
      );
    }

    // The given Vector is kept by reference, so later createOldUpgradePackage calls append to the
    // caller's own collection.
    myOldUpgradePackages = anOldUpgradePackages;
  }

    // Private methods

  private
  OldUpgradePackage createOldUpgradePackage(
                                             AttributeList anAttributeList
                                           , Locator       aLocator
                                           ) throws ParseException
  {
    if( UpgradeTrace.valid( getClass( ), 25 ) )
    {
      UpgradeTrace.debug
      (
        getClass( )
      , 25
      , "createOldUpgradePackage(AttributeList anAttributeList, Locator aLocator)"
      , "anAttributeList: " + anAttributeList + "\n\t" +
        "aLocator: " + aLocator
      );
    }

    // If the OldUpgradePackage constructor throws ParseException, nothing is appended, and the
    // list keeps its earlier contents.
    myOldUpgradePackages.addElement( new OldUpgradePackage( anAttributeList, aLocator ) );
 
 
    // lastElement is the package added just above, which is also handed back to the parser as the
    // new child object.
    return (OldUpgradePackage)myOldUpgradePackages.lastElement( );
  }
}
