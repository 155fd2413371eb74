/*
 * Holds the root element of a repertoire load document: the name and information attributes read
 * from a SAX attribute list, and a vector of PiuTypeLoadList children. A parser calls create for
 * each child element; create appends a new PiuTypeLoadList in call order and returns that same
 * object to the caller. Once the tree is built, validate checks the attributes, then the child
 * collection, then each child, and finally the whole object through RepertoireValidator. print
 * writes the tree back out as indented XML-like text.
 */
package se.elnolia.cello.sudom.parser.dom.repertoire;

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
 * root document object to the repertoire load
 *
 *
 */
public class Repertoire extends ParsedData
implements DocumentObjectInterface
{

  private String myName;
  private String myInformation;
  /**
   * Children in the order create added them; it starts empty with capacity 1, so a repertoire with
   * no PiuTypeLoadList element gives an empty vector rather than null.
   */
  private Vector myPiuTypeLoadLists;
  


  //Constructor ========================================
  public Repertoire( AttributeList anAttributeList, Locator aLocator )
                  throws UnexpectedAttributeException
  {
    super( aLocator );
    if (UpgradeTrace.valid(getClass(), 25))
      UpgradeTrace.debug(getClass(), 25, "Repertoire(AttributeList anAttributeList, Locator aLocator)",
             "anAttributeList: "+anAttributeList
              + "\n\taLocator: "+aLocator );

    myName = null;
    myInformation = null;
    myPiuTypeLoadLists = new Vector( 1 );
  

    //Handling attributes ------------------------
    String[] unexpectedNames = 
      RepertoireAttributeName.verifyNames( anAttributeList );
    // A null result is handled the same way as a non-empty array of unexpected names; only an
    // empty array means every attribute name was known.
    if (  (unexpectedNames == null) 
       || (unexpectedNames.length > 0) )
    {
      super.handleUnexpectedAttribute(  
       "Repertoire(AttributeList anAttributeList, Locator aLocator)", 
       "Repertoire", unexpectedNames, aLocator );
    }//if (  (unexpectedNames == null) ...

    // Attributes are read after the unexpected-name check; a missing attribute leaves the field
    // null, which RepertoireAttributeName.validate later treats as missing.
    myName = 
      anAttributeList.getValue(RepertoireAttributeName.Name.getValue());

    myInformation = 
     anAttributeList.getValue(RepertoireAttributeName.Information.getValue());

  }///Repertoire( AttributeList anAttributeList, Locator aLocator )

  
  //DocumentObjectInterface
  public DocumentObjectInterface create( 
    String aDocumentObjectName, AttributeList anAttributeList,
    Locator aLocator ) throws ParseException
  {
    if (UpgradeTrace.valid(getClass(), 25))
      UpgradeTrace.debug(getClass(), 25, "create(String aDocumentObjectName, AttributeList anAttributeList, "
               + "Locator aLocator)",
             "aDocumentObjectName: "+aDocumentObjectName
              + "\n\tanAttributeList: "+anAttributeList
              + "\n\taLocator: "+aLocator );

    // Only the PiuTypeLoadList element name is accepted, matched by exact string; any other child
    // name goes to handleUnexpectedElement and its result is returned as is.
    if( aDocumentObjectName.equals(
         RepertoireSubElementName.PiuTypeLoadList.getValue()) )
      return createPiuTypeLoadList( anAttributeList, aLocator );

    return super.handleUnexpectedElement( 
      "create(String aDocumentObjectName, AttributeList anAttributeList, "
      + "Locator aLocator)",
      "Repertoire", aDocumentObjectName , aLocator );
      
  }//create

  //DocumentObjectInterface
  public void print( PrintStream aPrintStream, String anIndentation )
  {
    if (UpgradeTrace.valid(getClass(), 25))
      UpgradeTrace.debug(getClass(), 25, "print(PrintStream aPrintStream, String anIndentation)",
             "aPrintStream: "+aPrintStream
              + "\n\tanIndentation: "+anIndentation );

    String indentation;
    // Example: with indentation "" and name R1, the output is "<Repertoire", then "  name = "R1"",
    // then "  >", then the children, then "</Repertoire>"; null attributes are left out.
    aPrintStream.println( anIndentation + "<" 
                          + "Repertoire" );
    if( myName != null )
    {
      aPrintStream.println( anIndentation + "  " 
        + RepertoireAttributeName.Name.getValue() 
        + " = \"" + myName + "\"" );
    }//if( myName != null )
    if( myInformation != null )
    {
      aPrintStream.println( anIndentation + "  " 
        + RepertoireAttributeName.Information.getValue() 
        + " = \"" + myInformation + "\"" );
    }//if( myInformation != null )
    aPrintStream.println( anIndentation + "  " + ">" );
  
    // Children get two more spaces than this element, so nesting depth shows as indentation.
    indentation = anIndentation + "  ";

    Enumeration piuLoadLists = myPiuTypeLoadLists.elements();
    while( piuLoadLists.hasMoreElements() )
      ((PiuTypeLoadList)piuLoadLists.nextElement() ).print( 
                               aPrintStream, indentation );

    
    aPrintStream.println( anIndentation + "</" 
                          + "Repertoire" + ">" );
  }//print( PrintStream aPrintStream, String anIndentation )


  //DocumentObjectInterface
  public void validate()
    throws ValidateException
  {
    if (UpgradeTrace.valid(getClass(), 25))
      UpgradeTrace.debug(getClass(), 25, "validate( )");

    // The steps run in this order, and the first ValidateException stops the rest: attributes
    // first, then the child collection as a whole, then each child, then the cross-object check.
    RepertoireAttributeName.Name.validate( 
      myName, super.getLocatorData() );

    RepertoireAttributeName.Information.validate( 
      myInformation, super.getLocatorData() );

    RepertoireSubElementName.PiuTypeLoadList.validate(
      myPiuTypeLoadLists, super.getLocatorData() );

    Enumeration piuLoadLists = myPiuTypeLoadLists.elements();
    while( piuLoadLists.hasMoreElements() )
      ((PiuTypeLoadList)piuLoadLists.nextElement() ).validate();


    // Runs only after every child has validated without throwing.
    RepertoireValidator.validate( this, super.getLocatorData() );
  }//validate()

  //Getters ==========================================
  public String getName()
  {
    if (UpgradeTrace.valid(getClass(), 25))
      UpgradeTrace.debug(getClass(), 25, "getName( )");

    return myName; 
  }//getName

  public String getInformation()
  {
    if (UpgradeTrace.valid(getClass(), 25))
      UpgradeTrace.debug(getClass(), 25, "getInformation( )");

    return myInformation; 
  }//getInformation

  public Vector getPiuTypeLoadLists()
  {
    if (UpgradeTrace.valid(getClass(), 25))
      UpgradeTrace.debug(getClass(), 25, "getPiuTypeLoadLists( )");

    // Returns the live vector, not a copy, so changes made by the caller alter this repertoire's
    // children.
    return myPiuTypeLoadLists;
  }//getPiuTypeLoadLists

   
  //Setters ==========================================
  public void setName( String aName )
  {
    if (UpgradeTrace.valid(getClass(), 25))
      UpgradeTrace.debug(getClass(), 25, "setName(String aName)",
             "aName: "+aName );

    myName = aName;
  }//setName

  public void setInformation( String anInformation )
  {
    if (UpgradeTrace.valid(getClass(), 25))
      UpgradeTrace.debug(getClass(), 25, "setInformation(String anInformation)",
             "anInformation: "+anInformation );

    myInformation = anInformation;
  }//setInformation
  

  public void setPiuTypeLoadLists( Vector aPiuTypeLoadLists )
  {
    if (UpgradeTrace.valid(getClass(), 25))
      UpgradeTrace.debug(getClass(), 25, "setPiuTypeLoadLists(Vector aPiuTypeLoadLists)",
             "aPiuTypeLoadLists: "+aPiuTypeLoadLists );

    // Stores the given reference as is; print and validate iterate it afterwards, so it replaces
    // any children added through create.
    myPiuTypeLoadLists = aPiuTypeLoadLists;
  }//setPiuTypeLoadLists


 //Private methods ==========================

   private PiuTypeLoadList createPiuTypeLoadList(
            AttributeList anAttributeList, Locator aLocator )
            throws ParseException 
   {
     if (UpgradeTrace.valid(getClass(), 25))
       UpgradeTrace.debug(getClass(), 25, "createPiuTypeLoadList(AttributeList anAttributeList, Locator aLocator)",
             "anAttributeList: "+anAttributeList
              + "\n\taLocator: "+aLocator );

     //Add new PiuTypeLoadList to myPiuTypeLoadLists
     myPiuTypeLoadLists.addElement( new PiuTypeLoadList( anAttributeList,
                                                             aLocator ) );
     // lastElement is the object that addElement just appended, so the caller gets the same
     // instance that is kept in the vector.
     return (PiuTypeLoadList)myPiuTypeLoadLists.lastElement();
     
   }//createPiuTypeLoadList


}//class Repertoire
