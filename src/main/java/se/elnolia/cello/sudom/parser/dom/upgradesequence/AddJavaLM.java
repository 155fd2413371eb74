/*
 * Models an AddJavaLM element of the upgrade sequence document as a parse-tree node carrying a
 * product number and a revision. The constructor checks the SAX attribute names and copies the two
 * values into inherited fields. validate later checks presence and length through
 * AddJavaLM_AttributeName, so it must run after construction. create hands any child element to
 * handleUnexpectedElement, and print delegates to the inherited print.
 */
package se.elnolia.cello.sudom.parser.dom.upgradesequence;

import java.io.PrintStream;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.parser.ParseException;
import se.elnolia.cello.sudom.parser.UnexpectedAttributeException;
import se.elnolia.cello.sudom.parser.dom.DocumentObjectInterface;
import se.elnolia.cello.sudom.parser.dom.OptimizedProductNumberAndRevisionData;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

public class AddJavaLM extends OptimizedProductNumberAndRevisionData implements DocumentObjectInterface
{

  /**
   *  
   * 
   * @param anAttributeList  
   * @param aLocator  
   * @throws UnexpectedAttributeException  
   */
  public AddJavaLM( final AttributeList anAttributeList , 
    final Locator aLocator )
    throws UnexpectedAttributeException
  {
    super( aLocator );

    // The trace message is built only when UpgradeTrace.valid accepts this class with 25, so no
    // StringBuffer work is done while tracing is off.
    if ( UpgradeTrace.valid( getClass() , 25 ) )
    {
      UpgradeTrace.debug(
        getClass() ,
        25 ,
        "AddJavaLM(AttributeList anAttributeList, Locator aLocator)" ,
        new StringBuffer( "anAttributeList: " )
          .append( anAttributeList ).append( "\n\taLocator: " )
          .append( aLocator ).toString() );
    }

    final String [] unexpectedAttributeArray =
      AddJavaLM_AttributeName.verifyNames( anAttributeList );

    // A null result, or any entry in the array returned by verifyNames, goes to
    // handleUnexpectedAttribute with this element's name and the locator; an empty array lets
    // construction go on.
    if ( ( unexpectedAttributeArray==null ) || 
      ( unexpectedAttributeArray.length > 0 ) )
    {
      super.handleUnexpectedAttribute(
        "AddJavaLM(AttributeList anAttributeList, Locator aLocator)" ,
        RebootJvmUpgradeSubElementName.AddJavaLM.getValue() , 
        unexpectedAttributeArray , aLocator );
    }

    // Set the values of my data members

    myProductNumber =
      anAttributeList.getValue(
        AddJavaLM_AttributeName.ProductNumber.getValue() );

    // getValue yields null for an absent attribute, so either field may be null here; a missing
    // value is reported by validate, not by the constructor.
    myRevision =
      anAttributeList.getValue(
        AddJavaLM_AttributeName.Revision.getValue() );

    // Placed after both assignments, so the inherited optimizeProductNumberAndRevision step runs
    // with myProductNumber and myRevision already set from the attributes.
    super.optimizeProductNumberAndRevision();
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
        "create(String aDocumentObjectName, "
        + "AttributeList anAttributeList, "
        + "Locator aLocator)" ,
      new StringBuffer( "aDocumentObjectName: " )
          .append( aRawData )
          .append( "\n\tanAttributeList: " )
          .append( anAttributeList )
          .append( "\n\taLocator: " )
          .append( aLocator )
          .toString() );
    }
    // No child element is built here: every call is passed to handleUnexpectedElement with the raw
    // data and locator, and its result is returned.
    return super.handleUnexpectedElement(
      "create(String aDocumentObjectName, AttributeList anAttributeList, Locator "
      +"aLocator)" ,
      RebootJvmUpgradeSubElementName.AddJavaLM.getValue() , aRawData , aLocator );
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
        "print(PrintStream aPrintStream, "
        + "String anIndentation)" ,
      new StringBuffer( "aPrintStream: " )
          .append( aPrintStream )
          .append( "\n\tanIndentation: " )
          .append( anIndentation )
          .toString() );
    }
    // The inherited print receives this element's name and both attribute names.
    super.print( aPrintStream , anIndentation , 
      RebootJvmUpgradeSubElementName.AddJavaLM.getValue() , 
      AddJavaLM_AttributeName.ProductNumber.getValue() , 
      AddJavaLM_AttributeName.Revision.getValue() );
  }

  /**
   *  
   * 
   * @exception ValidateException  
   */
  public void validate( )
    throws ValidateException
  {
    // Trace
    if ( UpgradeTrace.valid( getClass() , 25 ) )
    {
      UpgradeTrace.debug( getClass() , 25 , "validate( )" );
    }

    // Perform this elements attributes validate() method
    AddJavaLM_AttributeName.ProductNumber.validate( super.getProductNumberRaw() ,
      super.getLocatorData() );
    // Product number is checked before revision, using the values from getProductNumberRaw and
    // getRevisionRaw and the stored locator for error positions.
    AddJavaLM_AttributeName.Revision.validate( super.getRevisionRaw() ,
      super.getLocatorData() );
  }

}
