package se.elnolia.cello.su.xmlparser.base;

import java.util.Collection;
import java.util.Vector;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.Enumer;
import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreDataHandler;
import se.elnolia.cello.sudom.parser.dom.util.locator.LocatorProxy;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.library.SuLib;

/**
 * Instances of this class represents an XML property e.g. element or
 * attribute.
 */
public class XmlProperty extends Enumer
{
    /**
     * Set once in the constructor; it controls whether every validate overload reports a missing
     * value.
     */
    protected boolean isMandatory         = false;

    /**
     * Creates a new <code>XmlProperty</code> instance.
     * @param aName The name of the XML property.
     * @param mandatory true if the property is mandatory.
     */
    protected XmlProperty( String aName, boolean mandatory)
    {
        super( aName );
        // The name goes to Enumer and is read back with getValue() as the attribute or element
        // name in error messages.
        isMandatory = mandatory; 
    }

    /**
     * Returns the isMandatory flag.
     * @return boolean The isMandatory flag.
     */
    public boolean isMandatory( )
    {
        return isMandatory;
    }

    /** 
     * The method throws a MandatoryAttributeMissingException when the method is called.
     * @param aCallerClass
     * @param aCallingMethod
     * @param aFileName
     * @param anElementName
     * @param anAttributeName
     * @param aLocator
     * @throws ValidateException
     */
    public static void errorAttributeMissing   ( Class    aCallerClass,
                                                 String   aCallingMethod,
                                                 String   aFileName,
                                                 String   anElementName,
                                                 String   anAttributeName,
                                                 Locator  aLocator
                                               ) throws ValidateException
    {
        // The trace joins the locator info straight after the final period; the exception gets the
        // message without it.
        String aMessage = "XML file " + aFileName + "," +
                          "\n\t" + "mandatory attribute missing: " +
                          "attribute " + anAttributeName + " not found in element of type " +
                          anElementName + ".";
        Trace.error     ( aCallerClass,
                          aCallingMethod,
                          aMessage +
                          LocatorProxy.getLocatorInfo( aLocator )
                        );
        // Always throws; the declared type is ValidateException, but what is thrown is the more
        // specific subclass.
        throw new MandatoryAttributeMissingException( aMessage, aLocator );
    }

    /** 
     * The method throws an UnsupportedAttributeException when the method is called.
     * @param aCallerClass
     * @param aCallingMethod
     * @param aFileName
     * @param anElementName
     * @param anAttributeName
     * @param aLocator
     * @throws ValidateException
     */
    public static void errorUnexpectedAttribute   ( Class    aCallerClass,
                                                    String   aCallingMethod,
                                                    String   aFileName,
                                                    String   anElementName,
                                                    String   anAttributeName,
                                                    Locator  aLocator
                                                  ) throws ValidateException
    {
        // The current version is read from the BackupRestoreDataHandler singleton each time this
        // is called, so the message shows the version active when the error happens.
        String aMessage = "XML file " + aFileName + "," +
                          "\n\t" + "unexpected attribute: " +
                          "attribute " + anAttributeName + " is not expected in element of type " +
                          anElementName + " when version = " + BackupRestoreDataHandler.instance().getCurrentVersion();
        Trace.error     ( aCallerClass,
                          aCallingMethod,
                          aMessage +
                          LocatorProxy.getLocatorInfo( aLocator )
                        );
        // Always throws UnsupportedAttributeException, declared through its ValidateException
        // supertype.
        throw new UnsupportedAttributeException( aMessage, aLocator );
    }

    
    
    /**
     * Always throws MandatoryElementMissingException after logging; the validate overloads for
     * elements use this.
     */
    public static void errorElementMissing   ( Class    aCallerClass,
                                               String   aCallingMethod,
                                               String   aFileName,
                                               String   aParentElementName,
                                               String   aChildElementName,
                                               Locator  aLocator
                                             ) throws ValidateException
    {
        String aMessage = "XML file " + aFileName + "," +
                          "\n\telement '" + aParentElementName + "' " +
                          " does not contain mandatory child element '" + aChildElementName + "'.";
        Trace.error     ( aCallerClass,
                          aCallingMethod,
                          aMessage +
                          LocatorProxy.getLocatorInfo( aLocator )
                        );
        throw new MandatoryElementMissingException( aMessage, aLocator );
    }

    
    /**
     * Always throws after logging; the message names the version read from
     * BackupRestoreDataHandler at that moment.
     */
    public static void errorUnexpectedElement   ( Class    aCallerClass,
                                                  String   aCallingMethod,
                                                  String   aFileName,
                                                  String   anParentElementType,
                                                  String   anElementType,
                                                  Locator  aLocator
                                                ) throws UnsupportedElementException
    {
        // Element names are quoted, so an empty type name shows as ''.
        String aMessage = "XML file " + aFileName + "," +
                          "\n\t" + "the child element '" + anElementType + "' " +
                          "\n\t" + "with parentElementName '" + anParentElementType + "'" +
                          "\n\t" + "is not expected in version '" + BackupRestoreDataHandler.instance().getCurrentVersion() + "'.";
        Trace.error     ( aCallerClass,
                          aCallingMethod,
                          aMessage +
                          LocatorProxy.getLocatorInfo( aLocator )
                        );
        throw new UnsupportedElementException( aMessage, aLocator );
    }
    
    
    /**
     * Verifies if all the names of an attributeList is allowed to be used.
     *
     * @param anAttributeList          {@link org.xml.sax.AttributeList  AttributeList }
     * @param anAttributeNameList      A list (String[]) with all valid names
     * @return                         A list with all unknown names, otherwise empty.
     */
    public static String[] verifyNames(AttributeList anAttributeList, String[] anAttributeNameList)
    {
        // The list is only formatted when tracing at level 20 is on, which avoids building the
        // string otherwise.
        if (Trace.valid (XmlProperty.class, 20)) {
      	      	Trace.debug(XmlProperty.class,
                    20,
                    "verifyNames ( AttributeList anAttributeList, String[] anAttributeNameList )",
                    "anAttributeList: " + anAttributeList + "\n\tanAttributeNameList: " + SuLib.toString( anAttributeNameList )
                                );
            }
        
        // A null input gives null and not an empty array, so callers must tell "bad input" (null)
        // from "all names known" (length 0).
        if ((anAttributeNameList == null) || (anAttributeList == null) )
        {
         	Trace.error(XmlProperty.class,
                           "verifyNames(AttributeList anAttributeList, String[] anAttributeNameList)",
                           "Invalid input data, anAttributeNameList or/ and anAttributeList is set to null\n\tanAttributeList: " + anAttributeList + "\n\tanAttributeNameList: " + SuLib.toString(anAttributeNameList));
            return null;
       }

        // Collects unknown names in attribute order; an attribute repeated in the list would be
        // collected more than once.
        Vector vector = new Vector(0);

        for (int i = 0; i<anAttributeList.getLength(); i++)
    {
            // Matching is exact and case-sensitive, through String.equals.
            if( isAttributeNameKnown( anAttributeList.getName( i ), anAttributeNameList ) == false )
        {
                vector.addElement(anAttributeList.getName(i));
            }
        }
        
        // The result is sized exactly, e.g. 2 unknown names out of 5 attributes gives an array of
        // length 2.
        String[] aReturnList = new String[vector.size()];
        
        for (int i = 0; i < vector.size(); i++)
        {
            aReturnList[i] = (String)vector.elementAt(i);
        }

        return aReturnList;
    }
    
    /**
     * Verifies that no attribute names is present in the anAttributeList.
     *
     * @param anAttributeList {@link AttributeList }
     * @return A list (String[]) with all names found in the anAttributeList, otherwise empty.
     */     
    public static String[] verifyNoNames(AttributeList anAttributeList)
    {
        if (Trace.valid (XmlProperty.class, 20)) {
            Trace.debug     (   XmlProperty.class,
                    20,
                    "verifyNoNames ( AttributeList anAttributeList )",
                    "anAttributeList: " + anAttributeList
                                );
            }
        
        // Null input gives null, while an element with no attributes gives an empty array.
        if (anAttributeList == null)
        {
            Trace.error     (   XmlProperty.class,
                    "verifyNoNames ( AttributeList anAttributeList )",
                    "Invalid input data, anAttributeList is set to null\n\tanAttributeList: " + anAttributeList
                                );
            return null;
         }
            
        // Sized from the attribute count, so every slot is filled below and no null entries are
        // left.
        String[] arrayString = new String[anAttributeList.getLength()];
        
        // With zero attributes the empty array is returned at once, which callers can treat as "no
        // names found".
        if( !(anAttributeList.getLength() > 0) )
        {
            return arrayString;
        }
             
        for(int i = 0; i < anAttributeList.getLength() ; i++)
        {
            arrayString[i] = anAttributeList.getName(i);
        }
            
        return arrayString;
    }

/**
 * Validates the attribute value.
 * @param anAbsoluteFilePath The absolute file path.
 * @param anElementName The name of the element that should contain the attribute.
 * @param anAttributeValue The attribute value that is to be tested.
 * @param aLocator The locator that is to be used for error reporting.
 * @throws ValidateException
 */
    protected void validate( String   anAbsoluteFilePath,
                             String   anElementName,
                             String   anAttributeValue,
                             Locator  aLocator
                           ) throws  ValidateException
    {
        // An absent optional attribute passes; a present value is not checked further here.
        if( ( anAttributeValue == null ) && ( isMandatory == true ) )
        {
            // getValue() supplies this property's own name as the missing attribute; the call
            // always throws, so validate ends with an exception.
            errorAttributeMissing( getClass(),
                                   "validate(String anAbsoluteFilePath, String anElementName, String anAttributeValue, Locator aLocator)",
                                   anAbsoluteFilePath,
                                   anElementName,
                                   getValue(),
                                   aLocator
                                 );
        }
    }

/**
 * Validates the child element.
 * @param anAbsoluteFilePath The absolute file path.
 * @param aParentElementName The name of the element that should contain the child element.
 * @param aChildElement The child element that is to be tested.
 * @param aLocator The locator that is to be used for error reporting.
 * @throws ValidateException
 */
    protected void validate( String      anAbsoluteFilePath,
                             String      aParentElementName,
                             XmlElement aChildElement,
                             Locator     aLocator
                           ) throws  ValidateException
    {
        // An absent optional child passes; a present child is not checked further here.
        if( ( aChildElement == null ) && ( isMandatory == true ) )
        {
            // Passes this property's name as the missing child; the call always throws.
            errorElementMissing( getClass(),
                                 "validate(String anAbsoluteFilePath, String aParentElementName, XML_Element aChildElement, Locator aLocator)",
                                 anAbsoluteFilePath,
                                 aParentElementName,
                                 getValue(),
                                 aLocator
                               );
        }
    }

/**
 * Validates the child elements.
 * @param anAbsoluteFilePath The absolute file path.
 * @param aParentElementName The name of the element that should contain the child elements.
 * @param aChildrenElements The child elements that are to be tested.
 * @param aLocator The locator that is to be used for error reporting.
 * @throws ValidateException
 */
    protected void validate( String      anAbsoluteFilePath,
                             String      aParentElementName,
                             Collection  aChildrenElements,
                             Locator     aLocator
                           ) throws  ValidateException
    {
        // The collection must not be null; isEmpty is called before isMandatory is tested, so null
        // fails even for optional properties.
        if( ( aChildrenElements.isEmpty()  == true ) &&
            ( isMandatory                  == true )
          )
        {
            // A mandatory property needs at least one child; one or more children always pass this
            // check.
            errorElementMissing( getClass(),
                                 "validate(String anAbsoluteFilePath, String aParentElementName, Collection aChildrenElements, Locator aLocator)",
                                 anAbsoluteFilePath,
                                 aParentElementName,
                                 getValue(),
                                 aLocator
                               );
        }
    }

/**
 * Tests if an attribute name is known (true) or not (false).
 * @param anAttributeName Then name of the attribute that is to be tested.
 * @param anAttributeNameList The list of the valid names.
 * @return boolean true: The name is known and allowed, otherwise false.
 */
    private static boolean isAttributeNameKnown( String anAttributeName,
                                                 String  [] anAttributeNameList
                                               )
    {
        if (Trace.valid (XmlProperty.class, 20)) {
                Trace.debug     (   XmlProperty.class,
                    20,
                    "isAttributeNameKnown ( String anAttributeName, String[] anAttributeNameList )",
                    "anAttributeName: " + anAttributeName + "\n\t" +
                    "anAttributeNameList: " + SuLib.toString( anAttributeNameList )
                                );
            }


        // The loop stops at the first match; an empty name list means every name counts as
        // unknown.
        for( int i = 0; i < anAttributeNameList.length; i++ )
        {
            // Level 22 is finer than 20, so tracing each entry only happens at the more detailed
            // trace level.
            if (Trace.valid (XmlProperty.class, 22)) {
                    Trace.debug     (   XmlProperty.class,
                        22,
                        "isAttributeNameKnown ( String anAttributeName, String[] anAttributeNameList )",
                        "anAttributeNameList[" + i + "]: " + anAttributeNameList[ i ]
                                    );
                }


            // anAttributeName is the receiver, so a null name would throw here; a null entry in
            // the list just fails to match.
            if( anAttributeName.equals( anAttributeNameList[ i ] ) == true )
            {
                return true;
            }
        }

        return false;
    }
}
