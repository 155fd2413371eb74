/*
 * Holds one load module reference read from a PIU load list element: a tag, a product number and a
 * revision, plus eight optional attributes kept together in a single
 * LoadModuleRefOptionalAttributes holder. An object is built either from SAX attributes, which
 * first have their names checked, or directly from a tag and a ProductNumberAndRevision. The
 * holder stays null until some optional value arrives, and every optional getter and setter
 * branches on that. Getters return optional values in three forms: parsed Integers (null when
 * absent), raw strings, or "" for toString. validate() checks each attribute through its
 * LoadModuleRefAttributeName entry and then cross-checks LoaderName against the two device loader
 * attributes. print() dumps the values as an element with one attribute per line.
 */
package se.elnolia.cello.sudom.parser.dom.repertoire;

import java.io.PrintStream;
import java.util.Iterator;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.su.extsuif.upgradepackage.util.helpers.StringHandler;
import se.elnolia.cello.sudom.extif.eq.suaccess.sudom.ProductNumberAndRevisionInterface;
import se.elnolia.cello.sudom.extif.swm.suaccess.sudom.ExtendedLoadModuleInformationInterface;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumberAndRevision;
import se.elnolia.cello.sudom.parser.ParseException;
import se.elnolia.cello.sudom.parser.UnexpectedAttributeException;
import se.elnolia.cello.sudom.parser.dom.DocumentObjectInterface;
import se.elnolia.cello.sudom.parser.dom.ParsedData;
import se.elnolia.cello.sudom.parser.dom.loadmodule.MoDataLM_AttributeName;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 *  Class containing data model parts from within the PIU load list object spec.
 */
public class LoadModuleRef
extends ParsedData
implements DocumentObjectInterface,
           ExtendedLoadModuleInformationInterface,
           ProductNumberAndRevisionInterface
{
    
    /**
     * Stored as returned by StringHandler.optimize; both constructors and setProductNumber go
     * through that call, so every path stores it the same way.
     */
    private String myProductNumber = null;
    private String myRevision = null;
    /**
     * The tag is kept as text: the XML constructor stores it unparsed, and getTag converts it to a
     * number on each call.
     */
    private String myTag = null;
    /**
     * Null until at least one optional attribute is given, either by the XML constructor or by any
     * optional setter. isContainingAnyOptionalAttribute tests only this reference, not the values
     * inside it.
     */
    private LoadModuleRefOptionalAttributes myOptionalAttributes = null;

    /**
     * Instantiates a new LoadModuleRef object
     * 
     * @param aTag
     * @param aProductNumberAndRevision
     */
    public LoadModuleRef(Integer aTag, ProductNumberAndRevision aProductNumberAndRevision)
    {
        // The debug message is only built when UpgradeTrace.valid reports level 25 active for this
        // class, so the string concatenation costs nothing otherwise.
        if (UpgradeTrace.valid(this.getClass(), 25))
        {
            UpgradeTrace.debug(this.getClass(),  25, "Integer aTag, ProductNumberAndRevision aProductNumberAndRevision)", "aTag: " + aTag + "\n\t" + "aProductNumberAndRevision: " + aProductNumberAndRevision);
        }
        // aTag must not be null, since toString is called on it directly. For example, a tag of 7
        // is stored as "7" and later parsed back by getTag.
        myTag = aTag.toString();
        // The fields of ProductNumberAndRevision are read directly. The optional holder is not
        // created here, so an object built this way reports no optional attributes until a setter
        // adds one.
        myProductNumber = StringHandler.optimize(aProductNumberAndRevision.productNumber);
        myRevision = StringHandler.optimize(aProductNumberAndRevision.revision);
    }

    /**
     * Instantiates a new LoadModuleRef object when creating a model object based on XML
     * 
     * @param anAttributeList
     * @param aLocator
     * @throws UnexpectedAttributeException 
     */
    public LoadModuleRef(AttributeList anAttributeList, Locator aLocator)
    throws UnexpectedAttributeException
    {
        // Hands the locator to ParsedData; validate() later reads it back through
        // super.getLocatorData() when reporting errors.
        super(aLocator);
        if (UpgradeTrace.valid(this.getClass(), 25))
        {
            UpgradeTrace.debug(this.getClass(),  25, "LoadModuleRef(AttributeList anAttributeList, Locator aLocator)", "anAttributeList: " + anAttributeList + "\n\t" + "aLocator: " + aLocator);
        }
        
        // verifyNames yields the attribute names that LoadModuleRefAttributeName does not accept.
        // Both a null result and a non-empty array are handled as unexpected attributes; only an
        // empty array means every name was accepted. If handleUnexpectedAttribute returns, the
        // known attributes below are still read.
        String[] theUnexpectedNames = LoadModuleRefAttributeName.verifyNames(anAttributeList);
        if ((theUnexpectedNames == null) || (theUnexpectedNames.length > 0))
        {
            super.handleUnexpectedAttribute("LoadModuleRef(AttributeList anAttributeList, Locator aLocator)", PiuTypeLoadListSubElementName.LoadModuleRef.getValue(), theUnexpectedNames, aLocator);
        }
        
        // SAX AttributeList.getValue returns null for an attribute that is not in the list, so a
        // missing Tag leaves myTag null. Non-numeric text is not caught here; it surfaces in
        // validate() or as a NumberFormatException in getTag.
        myTag = anAttributeList.getValue(LoadModuleRefAttributeName.Tag.getValue());
        myProductNumber = StringHandler.optimize(anAttributeList.getValue(LoadModuleRefAttributeName.ProductNumber.getValue()));
        myRevision = StringHandler.optimize(anAttributeList.getValue(LoadModuleRefAttributeName.Revision.getValue()));

        // All eight optional values are read first, each null when absent, so the single test
        // below can decide whether a holder is needed at all.
        String theProgramMemoryPoolSize = anAttributeList.getValue(LoadModuleRefAttributeName.ProgramMemoryPoolSize.getValue());
        String theProgramMemoryHeapSize = anAttributeList.getValue(LoadModuleRefAttributeName.ProgramMemoryHeapSize.getValue());
        String theProgramInstances = anAttributeList.getValue(LoadModuleRefAttributeName.ProgramInstances.getValue());
        String theLoaderName = anAttributeList.getValue(LoadModuleRefAttributeName.LoaderName.getValue());
        String theDeviceLoaderName = anAttributeList.getValue(LoadModuleRefAttributeName.DeviceLoaderName.getValue());
        String theDeviceLoaderInformation = anAttributeList.getValue(LoadModuleRefAttributeName.DeviceLoaderInformation.getValue());
        String theRestartCounterLimit = anAttributeList.getValue(LoadModuleRefAttributeName.RestartCounterLimit.getValue());
        String theRestartTimer = anAttributeList.getValue(LoadModuleRefAttributeName.RestartTimer.getValue());
        // The holder is created as soon as any one optional value is present. An element with only
        // Tag, ProductNumber and Revision leaves myOptionalAttributes null, and
        // isContainingAnyOptionalAttribute then returns false.
        if ((theProgramMemoryPoolSize != null) ||
            (theProgramMemoryHeapSize != null) ||
            (theProgramInstances != null) ||
            (theLoaderName != null) ||
            (theDeviceLoaderName != null) ||
            (theDeviceLoaderInformation != null) ||
            (theRestartCounterLimit != null) ||
            (theRestartTimer != null)
           )
        {
            // The positional order is pool size, heap size, instances, loader name, device loader
            // name, device loader information, restart counter limit and restart timer. Each
            // optional setter below relies on the same order when it builds a holder holding a
            // single value.
            myOptionalAttributes = new LoadModuleRefOptionalAttributes(
                                                                   theProgramMemoryPoolSize,
                                                                   theProgramMemoryHeapSize,
                                                                   theProgramInstances,
                                                                   theLoaderName,
                                                                   theDeviceLoaderName,
                                                                   theDeviceLoaderInformation,
                                                                   theRestartCounterLimit,
                                                                   theRestartTimer
                                                                  );
        }
    }

    /**
     * Checks if the object is containing any optional attribute
     * 
     * @return false if NO optional attribute are defined otherwise true
     */
    public boolean isContainingAnyOptionalAttribute()
    {
      // The result depends only on whether the holder exists. For example, setLoaderName(null) on
      // an object without a holder creates one whose fields are all null, and this method then
      // returns true.
      boolean isAnyDefined = false;
      if (myOptionalAttributes != null)
      {
          isAnyDefined = true;
      }
      return isAnyDefined;
    }
    
    /* (non-Javadoc)
     * @see se.elnolia.cello.sudom.parser.dom.DocumentObjectInterface#create(java.lang.String, org.xml.sax.AttributeList, org.xml.sax.Locator)
     */
    public DocumentObjectInterface create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)
    throws ParseException
    {
        if (UpgradeTrace.valid(this.getClass(), 25))
        {
            UpgradeTrace.debug(this.getClass(),  25, "create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)", "aDocumentObjectName: " + aDocumentObjectName + "\n\t" + "anAttributeList: " + anAttributeList + "\n\t" + "aLocator: " + aLocator);
        }
        // A LoadModuleRef accepts no child elements, so every nested element name is handed to
        // handleUnexpectedElement, and its result is what the parser receives.
        return super.handleUnexpectedElement("create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)", PiuTypeLoadListSubElementName.LoadModuleRef.getValue(), aDocumentObjectName, aLocator);
    }

    /**
     * Returns the ProductNumber attribute (the Id), used in combination with revision 
     * to uniquely identify the reference to the according product package.
     * 
     * @return the product number, possible to use as is 
     */
    public String getProductNumber()
    {
        if (UpgradeTrace.valid(this.getClass(), 25))
        {
            UpgradeTrace.debug(this.getClass(),  25, "getProductNumber( )");
        }
        // Null when the attribute was absent in the XML and no setter has run since.
        return myProductNumber;
    }

    /**
     * Returns the Revision attribute (the Id), used in combination with product number
     * to uniquely identify the reference to the according product package.
     * 
     * @return the revision, possible to use as is
     */
    public String getRevision()
    {
        if (UpgradeTrace.valid(this.getClass(), 25))
        {
            UpgradeTrace.debug(this.getClass(),  25, "getRevision( )");
        }
        return myRevision;
    }

    /**
     * Sets product number
     * 
     * @param aProductNumber
     */
    public void setProductNumber(String aProductNumber)
    {
        if (UpgradeTrace.valid(this.getClass(), 25))
        {
            UpgradeTrace.debug(this.getClass(),  25, "setProductNumber(String aProductNumber)", "aProductNumber: " + aProductNumber);
        }
        // Passes through StringHandler.optimize, the same as the two constructors, so values set
        // later are stored in the same form as parsed ones.
        myProductNumber = StringHandler.optimize(aProductNumber);
    }

    /**
     * Sets revision
     * 
     * @param aRevision
     */
    public void setRevision(String aRevision)
    {
        if (UpgradeTrace.valid(this.getClass(), 25))
        {
            UpgradeTrace.debug(this.getClass(),  25, "setRevision(String aRevision)", "aRevision: " + aRevision);
        }
        // Same treatment as setProductNumber, keeping revision values uniform however they were
        // set.
        myRevision = StringHandler.optimize(aRevision);
    }

    /**
     * Returns the tag
     * 
     * @return the tag
     */
    public Integer getTag()
    {
        // The stored text is parsed on every call. "12" gives 12, a missing tag gives null, and
        // text such as "12a" makes new Integer throw NumberFormatException.
        Integer theTag = null;
        if (myTag != null)
        {
            theTag = new Integer(myTag);
        }
        return theTag;

    }

    /**
     * Returns the tag
     * 
     * @return the tag
     */
    public String getTagAsString()
    {
        // Returns the raw stored text without parsing, so unlike getTag it cannot throw on
        // non-numeric content.
        return myTag;

    }

    /**
     * Get optional attribute ProgramMemoryPoolSize
     * 
     * @return the size of the program memory pool block in bytes (null if not defined)
     */
    public Integer getProgramMemoryPoolSize()
    {
        if (UpgradeTrace.valid(this.getClass(), 25))
        {
            UpgradeTrace.debug(this.getClass(),  25, "getProgramMemoryPoolSize( )");
        }
       // The stored value is a decimal string. It is parsed here, and null is returned when either
       // the holder or the value is absent.
       Integer theProgramMemoryPoolSize = null;
        if ((myOptionalAttributes != null) && 
            (myOptionalAttributes.getProgramMemoryPoolSize() != null))
        {
            // "4096" becomes 4096; text that Integer cannot parse throws NumberFormatException to
            // the caller.
            theProgramMemoryPoolSize = new Integer(myOptionalAttributes.getProgramMemoryPoolSize());
        }
        return theProgramMemoryPoolSize;
    }

    /**
     * Returns optional ProgramMemoryPoolSize ("" if not defined)
     */
    public String getProgramMemoryPoolSizeForToString()
    {
        // Starts from "" rather than null, so toString prints an empty value instead of the word
        // null.
        String theProgramMemoryPoolSize = "";
        if ((myOptionalAttributes != null) && 
            (myOptionalAttributes.getProgramMemoryPoolSize() != null))
        {
            theProgramMemoryPoolSize = myOptionalAttributes.getProgramMemoryPoolSize();
        }
        return theProgramMemoryPoolSize;
    }
    
    /**
     * Returns the raw heap size string without number conversion or tracing; null when the holder
     * is absent or the value was never set.
     */
    public String getHeapSize()
    {
      String theHeapSize = null;
      if (myOptionalAttributes != null)
      {
        theHeapSize = myOptionalAttributes.getProgramMemoryHeapSize();
      }
      return theHeapSize;
    }
    
    /**
     * Raw counterpart of getProgramMemoryPoolSize: the string is not parsed, so no
     * NumberFormatException can arise here.
     */
    public String getPoolSize()
    {
      String thePoolSize = null;
      if (myOptionalAttributes != null)
      {
        thePoolSize = myOptionalAttributes.getProgramMemoryPoolSize();
      }
      return thePoolSize;
    }
    

    /**
     * Get optional attribute ProgramMemoryHeapSize
     * 
     * @return the size of the program memory heap size in bytes (null if not defined)
     */
    public Integer getProgramMemoryHeapSize()
    {
        if (UpgradeTrace.valid(this.getClass(), 25))
        {
            UpgradeTrace.debug(this.getClass(),  25, "getProgramMemoryHeapSize( )");
        }
        // Same pattern as the pool size getter: null unless both the holder and the value exist,
        // and otherwise the value is parsed.
        Integer theProgramMemoryHeapSize = null;
        if ((myOptionalAttributes != null) && 
            (myOptionalAttributes.getProgramMemoryHeapSize() != null))
        {
            // Throws NumberFormatException if the stored text is not a decimal integer.
            theProgramMemoryHeapSize = new Integer(myOptionalAttributes.getProgramMemoryHeapSize());
        }
        return theProgramMemoryHeapSize;
    }
    
    /**
     * Returns optional ProgramMemoryHeapSize ("" if not defined)
     */
    public String getProgramMemoryHeapSizeForToString()
    {
        // "" stands in for an absent value so the toString output stays free of the word null.
        String theProgramMemoryHeapSize = "";
        if ((myOptionalAttributes != null) && 
            (myOptionalAttributes.getProgramMemoryHeapSize() != null))
        {
            theProgramMemoryHeapSize = myOptionalAttributes.getProgramMemoryHeapSize();
        }
        return theProgramMemoryHeapSize;
    }

    /**
     * Get the Program instances in the short format, not expanded.
     * 
     * @return the program instances or null if not present (not defined)
     */
    public String getProgramInstances()
    {
        // Returns the stored short form unchanged; getExpandedProgramInstancesForString produces
        // the expanded list.
        String theProgramInstances = null;
        if (myOptionalAttributes != null)
        {
            theProgramInstances = myOptionalAttributes.getProgramInstances();
        }
        // Unlike the other getters, this one traces at level 26 and logs the value it returns
        // rather than the call.
        if (UpgradeTrace.valid(this.getClass(), 26))
        {
            UpgradeTrace.debug(this.getClass(),  26, "getProgramInstances()", "RETURNS - theProgramInstances: " + theProgramInstances);
        }
        return theProgramInstances;
    }


    /**
     * Returns optional ProgramInstances ("" if not defined)
     */
    public String getProgramInstancesForToString()
    {
        // Both the holder and the value must exist; otherwise "" is returned for toString.
        String theProgramInstances = "";
        if ((myOptionalAttributes != null) && 
            (myOptionalAttributes.getProgramInstances() != null))
        {
            theProgramInstances = myOptionalAttributes.getProgramInstances();
        }
        return theProgramInstances;
    }

    /**
     * Returns optional ProgramInstances in expanded format with "," between each value ("" if not defined)
     */
    public String getExpandedProgramInstancesForString()
    {
        // The result is built by appending to this string, so it stays "" when the expansion
        // yields no elements.
        String theProgramInstances = "";
        String theStoredProgramInstances = null;
        if (myOptionalAttributes != null)
        {
            // Without a holder, null is passed on to ProgramInstancesValue, which decides what the
            // expansion of a missing value is.
            theStoredProgramInstances = myOptionalAttributes.getProgramInstances();
        }
        try
        {
            // Each expanded element is appended in iteration order. If the expansion yields 1, 2
            // and 3, the result is "1,2,3".
            Iterator theIterator = ProgramInstancesValue.getProgramInstancesExpandedFormat(theStoredProgramInstances).iterator();
            while (theIterator.hasNext() == true)
            {
                theProgramInstances += theIterator.next();
                // A comma is added only when another element follows, so there is no trailing
                // comma and a single element comes out without any comma.
                if (theIterator.hasNext() == true)
                {
                    theProgramInstances += ",";
                }
            }
        }
        catch (ProgramInstanceRecordException error)
        {
            // The exception is logged at error level and not rethrown. The method returns what has
            // been built so far, which is "" when the expansion call itself fails.
            UpgradeTrace.error(this.getClass(), "getExpandedProgramInstancesForString()", "Illegal value in short format of"
                    + " program instance value (should not be able to happen since a validation have been " 
                    + "done prior this translation\n\ttheStoredProgramInstances: " + theStoredProgramInstances + "\n\tIgnored in this case - assuming"
                    + " no program instances shall be used", error);
            
        }
        return theProgramInstances;
    }
    
    /**
     * Get LoaderName attribute
     * 
     * @return the name of the loader or null if not present (not defined)
     */
    public String getLoaderName()
    {
        if (UpgradeTrace.valid(this.getClass(), 25))
        {
            UpgradeTrace.debug(this.getClass(),  25, "getLoaderName( )");
        }
        // Null either when no holder exists or when the holder has no loader name.
        String theLoaderName = null;
        if (myOptionalAttributes != null)
        {
            theLoaderName = myOptionalAttributes.getLoaderName();
        }
        return theLoaderName;
    }


    /**
     * Returns optional LoaderName ("" if not defined)
     */
    public String getLoaderNameForToString()
    {
        // "" replaces an absent loader name in the toString output.
        String theLoaderName = "";
        if ((myOptionalAttributes != null) && 
            (myOptionalAttributes.getLoaderName() != null))
        {
            theLoaderName = myOptionalAttributes.getLoaderName();
        }
        return theLoaderName;
    }

    /**
     * Get DeviceLoaderName attribute
     * 
     * @return the DeviceLoaderName or null if not present (not defined)
     */
    public String getDeviceLoaderName()
    {
        if (UpgradeTrace.valid(this.getClass(), 25))
        {
            UpgradeTrace.debug(this.getClass(),  25, "getDeviceLoaderName( )");
        }
        // Null either when no holder exists or when the holder has no device loader name.
        String theDeviceLoaderName = null;
        if (myOptionalAttributes != null)
        {
            theDeviceLoaderName = myOptionalAttributes.getDeviceLoaderName();
        }
        return theDeviceLoaderName;
    }


    /**
     * Returns optional DeviceLoaderName ("" if not defined)
     */
    public String getDeviceLoaderNameForToString()
    {
        // "" replaces an absent device loader name in the toString output.
        String theDeviceLoaderName = "";
        if ((myOptionalAttributes != null) && 
            (myOptionalAttributes.getDeviceLoaderName() != null))
        {
            theDeviceLoaderName = myOptionalAttributes.getDeviceLoaderName();
        }
        return theDeviceLoaderName;
    }

    /**
     * Get DeviceLoaderInformation attribute
     * 
     * @return the DeviceLoaderInformation or null if not present (not defined)
     */
    public String getDeviceLoaderInformation()
    {
        if (UpgradeTrace.valid(this.getClass(), 25))
        {
            UpgradeTrace.debug(this.getClass(),  25, "getDeviceLoaderInformation( )");
        }
        // Null either when no holder exists or when the holder has no device loader information.
        String theDeviceLoaderInformation = null;
        if (myOptionalAttributes != null)
        {
            theDeviceLoaderInformation = myOptionalAttributes.getDeviceLoaderInformation();
        }
        return theDeviceLoaderInformation;
    }


    /**
     * Returns optional DeviceLoaderInformation ("" if not defined)
     */
    public String getDeviceLoaderInformationForToString()
    {
        // "" replaces absent device loader information in the toString output.
        String theDeviceLoaderInformation = "";
        if ((myOptionalAttributes != null) && 
            (myOptionalAttributes.getDeviceLoaderInformation() != null))
        {
            theDeviceLoaderInformation = myOptionalAttributes.getDeviceLoaderInformation();
        }
        return theDeviceLoaderInformation;
    }


    /**
     * Get RestartCounterLimit attribute
     * 
     * @return the RestartCounterLimit or null if not present (not defined)
     */
    public Integer getRestartCounterLimit()
    {
        if (UpgradeTrace.valid(this.getClass(), 25))
        {
            UpgradeTrace.debug(this.getClass(),  25, "getRestartCounterLimit()");
        }
        // Null when either the holder or the value is absent.
        Integer theRestartCounterLimit = null;
        if (myOptionalAttributes != null)
        {
            if (myOptionalAttributes.getRestartCounterLimit() != null)
            {
                // The stored text is parsed as a decimal integer, so "5" gives 5 and non-numeric
                // text throws NumberFormatException.
                theRestartCounterLimit = new Integer(myOptionalAttributes.getRestartCounterLimit());
            }
        }
        return theRestartCounterLimit;
    }


    /**
     * Returns optional RestartCounterLimit ("" if not defined)
     */
    public String getRestartCounterLimitForToString()
    {
        // "" replaces an absent restart counter limit in the toString output.
        String theRestartCounterLimit = "";
        if ((myOptionalAttributes != null) && 
            (myOptionalAttributes.getRestartCounterLimit() != null))
        {
            theRestartCounterLimit = myOptionalAttributes.getRestartCounterLimit();
        }
        return theRestartCounterLimit;
    }

    
    /**
     * Get RestartTimer attribute
     * 
     * @return the RestartTimer or null if not present (not defined)
     */
    public Integer getRestartTimer()
    {
        if (UpgradeTrace.valid(this.getClass(), 25))
        {
            UpgradeTrace.debug(this.getClass(),  25, "getRestartTimer()");
        }
        // Same nested null checks as getRestartCounterLimit, returning null when either level is
        // absent.
        Integer theRestartTimer = null;
        if (myOptionalAttributes != null)
        {
            if (myOptionalAttributes.getRestartTimer() != null)
            {
                // Parsed on each call; non-numeric text throws NumberFormatException.
                theRestartTimer = new Integer(myOptionalAttributes.getRestartTimer());
            }
        }
        return theRestartTimer;
    }


    /**
     * Returns optional RestartTimer ("" if not defined)
     */
    public String getRestartTimerForToString()
    {
        // "" replaces an absent restart timer in the toString output.
        String theRestartTimer = "";
        if ((myOptionalAttributes != null) && 
            (myOptionalAttributes.getRestartTimer() != null))
        {
            theRestartTimer = myOptionalAttributes.getRestartTimer();
        }
        return theRestartTimer;
    }
    
    /**
     * Prints the content
     * 
     * @param aPrintStream
     * @param anIndentation
     */
    public void print(PrintStream aPrintStream, String anIndentation)
    {
        if (UpgradeTrace.valid(this.getClass(), 25))
        {
            UpgradeTrace.debug(this.getClass(),  25, "print(PrintStream aPrintStream, String anIndentation)", "aPrintStream: " + aPrintStream + "\n\t" + "anIndentation: " + anIndentation);
        }
        // Writes the element name on its own line, then one quoted attribute per line indented two
        // spaces past anIndentation, then a closing "/>" line. For example, a tag "3" prints as
        // the Tag attribute name followed by = "3".
        aPrintStream.println(anIndentation + "<" + PiuTypeLoadListSubElementName.LoadModuleRef.getValue());
        // Null values are skipped, so absent attributes do not appear in the output.
        if (myTag != null)
        {
            aPrintStream.println(anIndentation + "  " + LoadModuleRefAttributeName.Tag.getValue() + " = " + "\"" + myTag + "\"");
        }
        if (myProductNumber != null)
        {
            // Goes through getProductNumber, so printing with trace level 25 active also logs that
            // getter call.
            aPrintStream.println(anIndentation + "  " + LoadModuleRefAttributeName.ProductNumber.getValue() + " = " + "\"" + getProductNumber() + "\"");
        }
        if (myRevision != null)
        {
            aPrintStream.println(anIndentation + "  " + LoadModuleRefAttributeName.Revision.getValue() + " = " + "\"" + getRevision() + "\"");
        }
        // Optional attributes print only when the holder exists, in the same order the constructor
        // passes them.
        if (myOptionalAttributes != null)
        {
            if (myOptionalAttributes.getProgramMemoryPoolSize() != null)
            {
                aPrintStream.println(anIndentation + "  " + LoadModuleRefAttributeName.ProgramMemoryPoolSize.getValue() + " = " + "\"" + myOptionalAttributes.getProgramMemoryPoolSize() + "\"");
            }
            if (myOptionalAttributes.getProgramMemoryHeapSize() != null)
            {
                aPrintStream.println(anIndentation + "  " + LoadModuleRefAttributeName.ProgramMemoryHeapSize.getValue() + " = " + "\"" + myOptionalAttributes.getProgramMemoryHeapSize() + "\"");
            }
            if (myOptionalAttributes.getProgramInstances() != null)
            {
                aPrintStream.println(anIndentation + "  " + LoadModuleRefAttributeName.ProgramInstances.getValue() + " = " + "\"" + myOptionalAttributes.getProgramInstances() + "\"");
            }
            if (myOptionalAttributes.getLoaderName() != null)
            {
                aPrintStream.println(anIndentation + "  " + LoadModuleRefAttributeName.LoaderName.getValue() + " = " + "\"" + myOptionalAttributes.getLoaderName() + "\"");
            }
            if (myOptionalAttributes.getDeviceLoaderName() != null)
            {
                aPrintStream.println(anIndentation + "  " + LoadModuleRefAttributeName.DeviceLoaderName.getValue() + " = " + "\"" + myOptionalAttributes.getDeviceLoaderName() + "\"");
            }
            if (myOptionalAttributes.getDeviceLoaderInformation() != null)
            {
                aPrintStream.println(anIndentation + "  " + LoadModuleRefAttributeName.DeviceLoaderInformation.getValue() + " = " + "\"" + myOptionalAttributes.getDeviceLoaderInformation() + "\"");
            }
            if (myOptionalAttributes.getRestartCounterLimit() != null)
            {
                aPrintStream.println(anIndentation + "  " + LoadModuleRefAttributeName.RestartCounterLimit.getValue() + " = " + "\"" + myOptionalAttributes.getRestartCounterLimit() + "\"");
            }
            if (myOptionalAttributes.getRestartTimer() != null)
            {
                aPrintStream.println(anIndentation + "  " + LoadModuleRefAttributeName.RestartTimer.getValue() + " = " + "\"" + myOptionalAttributes.getRestartTimer() + "\"");
            }
        }
        // Always closes the element, even when no attribute was printed.
        aPrintStream.println(anIndentation + "/>");
    }
    
    /**
     * Sets Primary Key/Tag value for this object
     * 
     * @param aTag
     */
    public void setTag(Integer aTag)
    {
        if (UpgradeTrace.valid(this.getClass(), 25))
        {
            UpgradeTrace.debug(this.getClass(),  25, "setTag(Integer aTag)", "aTag: " + aTag);
        }
        // aTag must not be null, since toString is called on it, so this setter cannot clear the
        // tag.
        myTag = aTag.toString();
    }

    /**
     * Sets optional ProgramMemoryPoolSize
     * 
     * @param aProgramMemoryPoolSize
     */
    public void setProgramMemoryPoolSize(Integer aProgramMemoryPoolSize)
    {
        if (UpgradeTrace.valid(this.getClass(), 25))
        {
            UpgradeTrace.debug(this.getClass(),  25, "setProgramMemoryPoolSize(Integer aProgramMemoryPoolSize)", "aProgramMemoryPoolSize: " + aProgramMemoryPoolSize);
        }
        // With a holder present only this field is replaced and the other seven keep their values.
        // Without one, a new holder is built with only the pool size set and the other seven
        // positions null.
        if (myOptionalAttributes != null)
        {
            // The Integer is stored as its decimal string, so 2048 becomes "2048" and the getters
            // parse it back. A null argument throws NullPointerException here or in the branch
            // below.
            myOptionalAttributes.setProgramMemoryPoolSize(aProgramMemoryPoolSize.toString());
        }
        else
        {
            myOptionalAttributes = new LoadModuleRefOptionalAttributes(
                                                                       aProgramMemoryPoolSize.toString(),
                                                                       null,
                                                                       null,
                                                                       null,
                                                                       null,
                                                                       null,
                                                                       null,
                                                                       null
                                                                      );
        }
    }

    /**
     * Sets optional ProgramMemoryHeapSize
     * 
     * @param aProgramMemoryHeapSize
     */
    public void setProgramMemoryHeapSize(Integer aProgramMemoryHeapSize)
    {
        if (UpgradeTrace.valid(this.getClass(), 25))
        {
            UpgradeTrace.debug(this.getClass(),  25, "setProgramMemoryHeapSize(Integer aProgramMemoryHeapSize)", "aProgramMemoryHeapSize: " + aProgramMemoryHeapSize);
        }
        // Same create-or-update pattern as setProgramMemoryPoolSize, with the heap size in the
        // second constructor position.
        if (myOptionalAttributes != null)
        {
            // Stored as a decimal string; a null argument fails on toString, so this setter cannot
            // remove a heap size.
            myOptionalAttributes.setProgramMemoryHeapSize(aProgramMemoryHeapSize.toString());
        }
        else
        {
            myOptionalAttributes = new LoadModuleRefOptionalAttributes(
                                                                       null,
                                                                       aProgramMemoryHeapSize.toString(),
                                                                       null,
                                                                       null,
                                                                       null,
                                                                       null,
                                                                       null,
                                                                       null
                                                                      );
        }
    }

    /**
     * Sets optional ProgramInstances
     * 
     * @param aProgramInstances
     */
    public void setProgramInstances(String aProgramInstances)
    {
        if (UpgradeTrace.valid(this.getClass(), 25))
        {
            UpgradeTrace.debug(this.getClass(),  25, "setProgramInstances(String aProgramInstances)", "aProgramInstances: " + aProgramInstances);
        }
        // Unlike the Integer setters, the string is passed on unchanged and null is accepted.
        if (myOptionalAttributes != null)
        {
            myOptionalAttributes.setProgramInstances(aProgramInstances);
        }
        else
        {
            // Even a null argument creates a holder here, after which
            // isContainingAnyOptionalAttribute returns true.
            myOptionalAttributes = new LoadModuleRefOptionalAttributes(
                                                                       null,
                                                                       null,
                                                                       aProgramInstances,
                                                                       null,
                                                                       null,
                                                                       null,
                                                                       null,
                                                                       null
                                                                      );
        }
    }

    /**
     * Sets optional LoaderName
     * 
     * @param aLoaderName
     */
    public void setLoaderName(String aLoaderName)
    {
        if (UpgradeTrace.valid(this.getClass(), 25))
        {
            UpgradeTrace.debug(this.getClass(),  25, "setLoaderName(String aLoaderName)", "aLoaderName: " + aLoaderName);
        }
        // The loader name is stored exactly as given, without StringHandler.optimize. validate()
        // later compares it with LoadModuleRefLoaderNameValue.DeviceLoader.
        if (myOptionalAttributes != null)
        {
            myOptionalAttributes.setLoaderName(aLoaderName);
        }
        else
        {
            // Fourth position is the loader name; the other seven optional values start as null.
            myOptionalAttributes = new LoadModuleRefOptionalAttributes(
                                                                       null,
                                                                       null,
                                                                       null,
                                                                       aLoaderName,
                                                                       null,
                                                                       null,
                                                                       null,
                                                                       null
                                                                      );
        }
    }

    /**
     * Sets optional DeviceLoaderName
     * 
     * @param aDeviceLoaderName
     */
    public void setDeviceLoaderName(String aDeviceLoaderName)
    {
        if (UpgradeTrace.valid(this.getClass(), 25))
        {
            UpgradeTrace.debug(this.getClass(),  25, "setDeviceLoaderName(String aDeviceLoaderName)", "aDeviceLoaderName: " + aDeviceLoaderName);
        }
        // The device loader name is only valid together with a LoaderName equal to DeviceLoader;
        // validate() checks that pairing, not this setter.
        if (myOptionalAttributes != null)
        {
            myOptionalAttributes.setDeviceLoaderName(aDeviceLoaderName);
        }
        else
        {
            // Fifth position is the device loader name; the other seven optional values start as
            // null.
            myOptionalAttributes = new LoadModuleRefOptionalAttributes(
                                                                       null,
                                                                       null,
                                                                       null,
                                                                       null,
                                                                       aDeviceLoaderName,
                                                                       null,
                                                                       null,
                                                                       null
                                                                      );
        }
    }

    /**
     * Sets optional DeviceLoaderInformation
     * 
     * @param aDeviceLoaderInformation
     */
    public void setDeviceLoaderInformation(String aDeviceLoaderInformation)
    {
        if (UpgradeTrace.valid(this.getClass(), 25))
        {
            UpgradeTrace.debug(this.getClass(),  25, "setDeviceLoaderInformation(String aDeviceLoaderInformation)", "aDeviceLoaderInformation: " + aDeviceLoaderInformation);
        }
        // Stored unchanged. validate() rejects it unless LoaderName equals DeviceLoader.
        if (myOptionalAttributes != null)
        {
            myOptionalAttributes.setDeviceLoaderInformation(aDeviceLoaderInformation);
        }
        else
        {
            // Sixth position is the device loader information; the other seven optional values
            // start as null.
            myOptionalAttributes = new LoadModuleRefOptionalAttributes(
                                                                       null,
                                                                       null,
                                                                       null,
                                                                       null,
                                                                       null,
                                                                       aDeviceLoaderInformation,
                                                                       null,
                                                                       null
                                                                      );
        }
    }

    /**
     * Sets optional RestartCounterLimit
     * 
     * @param aRestartCounterLimit
     */
    public void setRestartCounterLimit(Integer aRestartCounterLimit)
    {
        if (UpgradeTrace.valid(this.getClass(), 25))
        {
            UpgradeTrace.debug(this.getClass(),  25, "setRestartCounterLimit(Integer aRestartCounterLimit)", "aRestartCounterLimit: " + aRestartCounterLimit);
        }
        // Stored as a decimal string and parsed again by getRestartCounterLimit; a null argument
        // fails on toString.
        if (myOptionalAttributes != null)
        {
            myOptionalAttributes.setRestartCounterLimit(aRestartCounterLimit.toString());
        }
        else
        {
            // Seventh position is the restart counter limit; the other seven optional values start
            // as null.
            myOptionalAttributes = new LoadModuleRefOptionalAttributes(
                                                                       null,
                                                                       null,
                                                                       null,
                                                                       null,
                                                                       null,
                                                                       null,
                                                                       aRestartCounterLimit.toString(),
                                                                       null
                                                                      );
        }
    }
    
    /**
     * Sets optional RestartTimer
     * 
     * @param aRestartTimer
     */
    public void setRestartTimer(Integer aRestartTimer)
    {
        if (UpgradeTrace.valid(this.getClass(), 25))
        {
            UpgradeTrace.debug(this.getClass(),  25, "setRestartTimer(Integer aRestartTimer)", "aRestartTimer: " + aRestartTimer);
        }
        // Stored as a decimal string; a null argument fails on toString, so the timer cannot be
        // removed through this setter.
        if (myOptionalAttributes != null)
        {
            myOptionalAttributes.setRestartTimer(aRestartTimer.toString());
        }
        else
        {
            // Last position is the restart timer; the other seven optional values start as null.
            myOptionalAttributes = new LoadModuleRefOptionalAttributes(
                                                                       null,
                                                                       null,
                                                                       null,
                                                                       null,
                                                                       null,
                                                                       null,
                                                                       null,
                                                                       aRestartTimer.toString()
                                                                      );
        }
    }

    /* (non-Javadoc)
     * @see se.elnolia.cello.sudom.parser.dom.DocumentObjectInterface#validate()
     */
    public void validate()
    throws ValidateException 
    {
        if (UpgradeTrace.valid(this.getClass(), 25))
        {
            UpgradeTrace.debug(this.getClass(),  25, "validate( )");
        }
        // Each attribute is checked by its own LoadModuleRefAttributeName constant, with the
        // locator data for error reporting. Whether a null value is acceptable is decided there,
        // not in this class.
        LoadModuleRefAttributeName.Tag.validate(myTag, super.getLocatorData(), false);
        LoadModuleRefAttributeName.ProductNumber.validate(getProductNumber(), super.getLocatorData(), false);
        LoadModuleRefAttributeName.Revision.validate(getRevision(), super.getLocatorData(), false);
        
        // When no holder exists, every optional value is passed to its check as null, exactly as
        // if the XML had omitted it.
        String theProgramMemoryPoolSize = null;
        if (myOptionalAttributes != null)
        {
            theProgramMemoryPoolSize = myOptionalAttributes.getProgramMemoryPoolSize();
        }
        LoadModuleRefAttributeName.ProgramMemoryPoolSize.validate(theProgramMemoryPoolSize, super.getLocatorData(), false);
        
        String theProgramMemoryHeapSize = null;
        if (myOptionalAttributes != null)
        {
            theProgramMemoryHeapSize = myOptionalAttributes.getProgramMemoryHeapSize();
        }
        LoadModuleRefAttributeName.ProgramMemoryHeapSize.validate(theProgramMemoryHeapSize, super.getLocatorData(), false);

        String theProgramInstances = null;
        if (myOptionalAttributes != null)
        {
            theProgramInstances = myOptionalAttributes.getProgramInstances();
        }
        LoadModuleRefAttributeName.ProgramInstances.validate(theProgramInstances, super.getLocatorData(), false);

        // The loader name, device loader name and device loader information are kept in locals
        // because the cross-checks below use them again after their single-attribute checks.
        String theLoaderName = null;
        if (myOptionalAttributes != null)
        {
            theLoaderName = myOptionalAttributes.getLoaderName();
        }
        LoadModuleRefAttributeName.LoaderName.validate(theLoaderName, super.getLocatorData(), false);
        
        String theDeviceLoaderName = null;
        if (myOptionalAttributes != null)
        {
            theDeviceLoaderName = myOptionalAttributes.getDeviceLoaderName();
        }
        LoadModuleRefAttributeName.DeviceLoaderName.validate(theDeviceLoaderName, super.getLocatorData(), false);
        
        String theDeviceLoaderInformation = null;
        if (myOptionalAttributes != null)
        {
            theDeviceLoaderInformation = myOptionalAttributes.getDeviceLoaderInformation();
        }
        LoadModuleRefAttributeName.DeviceLoaderInformation.validate(theDeviceLoaderInformation, super.getLocatorData(), false);
        
        String theRestartCounterLimit = null;
        if (myOptionalAttributes != null)
        {
            theRestartCounterLimit = myOptionalAttributes.getRestartCounterLimit();
        }
        LoadModuleRefAttributeName.RestartCounterLimit.validate(theRestartCounterLimit, super.getLocatorData(), false);
        
        String theRestartTimer = null;
        if (myOptionalAttributes != null)
        {
            theRestartTimer = myOptionalAttributes.getRestartTimer();
        }
        LoadModuleRefAttributeName.RestartTimer.validate(theRestartTimer, super.getLocatorData(), false);

        // Rule one: a LoaderName equal to LoadModuleRefLoaderNameValue.DeviceLoader requires a
        // DeviceLoaderName, and a missing one is reported as a missing attribute. A missing
        // DeviceLoaderInformation is not checked here.
        if ((theLoaderName != null) && (theLoaderName.equals(LoadModuleRefLoaderNameValue.DeviceLoader)) &&
            (theDeviceLoaderName == null))
        {
            super.errorAdditionalInfoAttributeMissing(this.getClass(), "validate( )", 
              PiuTypeLoadListSubElementName.LoadModuleRef.getValue(), LoadModuleRefAttributeName.DeviceLoaderName.getValue(), 
              "\n\tThe attribute " + LoadModuleRefAttributeName.DeviceLoaderName.getValue() + " is mandatory when attribute " + LoadModuleRefAttributeName.LoaderName.getValue() + 
              " has been assigned value " + LoadModuleRefLoaderNameValue.DeviceLoader + ".", super.getLocatorData());
        }

        // Rule two: a DeviceLoaderName is reported as unexpected when LoaderName is absent or has
        // any other value. With LoaderName set to DeviceLoader and a DeviceLoaderName present,
        // neither rule one nor rule two fires.
        if ((theDeviceLoaderName != null) && 
            ((theLoaderName == null) || (theLoaderName.equals(LoadModuleRefLoaderNameValue.DeviceLoader) == false))
           )
        {
            super.errorUnexpectedAttribute(this.getClass(), "validate( )", RepertoireSubElementName.PiuTypeLoadList.getValue(),
                    PiuTypeLoadListSubElementName.LoadModuleRef.getValue(), new String[] {MoDataLM_AttributeName.DeviceLoaderName.getValue()}, 
                    "\n\tAttribute " + LoadModuleRefAttributeName.DeviceLoaderName.getValue() + 
                    " is only allowed if attribute " + LoadModuleRefAttributeName.LoaderName.getValue() + 
                    " has been assigned the value " + LoadModuleRefLoaderNameValue.DeviceLoader + ".", super.getLocatorData());
        }
        
        // Rule three applies the same condition to DeviceLoaderInformation: it is only accepted
        // together with LoaderName set to DeviceLoader.
        if ((theDeviceLoaderInformation != null) && 
            ((theLoaderName == null) || (theLoaderName.equals(LoadModuleRefLoaderNameValue.DeviceLoader) == false))
           )
        {
            super.errorUnexpectedAttribute(this.getClass(), "validate( )", RepertoireSubElementName.PiuTypeLoadList.getValue(),
                    PiuTypeLoadListSubElementName.LoadModuleRef.getValue(), new String[] {LoadModuleRefAttributeName.DeviceLoaderInformation.getValue()}, 
                    "\n\tAttribute " + LoadModuleRefAttributeName.DeviceLoaderInformation.getValue() + 
                    " is only allowed if attribute " + LoadModuleRefAttributeName.LoaderName.getValue() + 
                    " has been assigned the value " + LoadModuleRefLoaderNameValue.DeviceLoader + ".", super.getLocatorData());
        }
    }
    
    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
      // Starts from the ParsedData text and appends the tag and the eight optional values, one per
      // line with two tabs. The ForToString getters show absent values as empty text rather than
      // null. Product number and revision are not part of this text; print() shows them.
      String theReturnString = super.toString();
      theReturnString += "\n\t\tTag: " + myTag +
                         "\n\t\tProgramMemoryPoolSize: " + getProgramMemoryPoolSizeForToString() + 
                         "\n\t\tProgramMemoryHeapSize: " + getProgramMemoryHeapSizeForToString() + 
                         "\n\t\tProgramInstances: " + getProgramInstancesForToString() + 
                         "\n\t\tLoaderName: " + getLoaderNameForToString() +
                         "\n\t\tDeviceLoaderName: " + getDeviceLoaderNameForToString() +
                         "\n\t\tDeviceLoaderInformation: " + getDeviceLoaderInformationForToString() +
                         "\n\t\tRestartCounterLimit: " + getRestartCounterLimitForToString() +
                         "\n\t\tRestartTimer: " + getRestartTimerForToString() +
                         "\n\t";
      return theReturnString;
    }
}
