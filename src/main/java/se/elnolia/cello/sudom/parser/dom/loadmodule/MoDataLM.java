package se.elnolia.cello.sudom.parser.dom.loadmodule;

import java.io.PrintStream;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.parser.ParseException;
import se.elnolia.cello.sudom.parser.UnexpectedAttributeException;
import se.elnolia.cello.sudom.parser.dom.DocumentObjectInterface;
import se.elnolia.cello.sudom.parser.dom.ParsedData;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * Holds one MoDataLM element of a load module: its attributes as raw strings, the restart values
 * also parsed to Integers, and its DistributedFunctionality children in document order.
 */
public class MoDataLM extends ParsedData implements DocumentObjectInterface
{
	// Attributes
	private String myDeviceLoaderName = null;
	private String myDeviceLoaderInformation = null;
	private String myLoaderName = null;
	private String myOtherLoaderName = null;
	private String myFileFormat = null;
	private String myOtherFileFormat = null;
	private String myTargetProcessor = null;
	private String myPreload = null;
	private String myFileSize = null;
	private String myOseProgramLoadClass = null;
	private String myProgramCodeSize = null;
	private String myProgramDataSize = null;
	private String myProgramMemoryPoolSize = null;
	private String myProgramMemoryHeapSize = null;
	private String myChecksum = null;
	private String myReliableProgramLabel = null;
	private String myMaxExecInstancesNode = null;
	private String myRestartCounterLimit = null;
	private String myRestartTimer = null;
	private Integer myRestartCounterLimitInteger = null;
	private Integer myRestartTimerInteger = null;
	private String myUseMoppletAtSwap = null;

	// Sub elements
	private java.util.Vector myDistributedFunctionalities = null;

	public MoDataLM(AttributeList anAttributeList,
                     Locator aLocator) throws  UnexpectedAttributeException
	{
		super(aLocator);
		
    	if (UpgradeTrace.valid(this.getClass(), 25))
    	{
    		UpgradeTrace.debug(this.getClass(), 25, "MoDataLM(AttributeList anAttributeList, Locator aLocator)", 
						"anAttributeList: " + anAttributeList + 
						"\n\taLocator: " + aLocator);				
    	} // End of if
    	

    	
    	// Handle attributes 
    	String[] myUnsupportedAttributes = MoDataLM_AttributeName.verifyNames(anAttributeList);
    	// A null result from verifyNames is treated like a list of unsupported names and goes to
    	// the same handler; attribute values are read below only if that handler returns normally.
    	if ((myUnsupportedAttributes == null) || (myUnsupportedAttributes.length > 0))
    	{
    		super.handleUnexpectedAttribute("MoDataLM(AttributeList anAttributeList, Locator aLocator)",
									LoadModuleSubElementName.MoDataLM.getValue(),
									myUnsupportedAttributes,
									aLocator);
    	} // End of if
    		
   		myLoaderName = anAttributeList.getValue(MoDataLM_AttributeName.LoaderName.getValue());			
   		myDeviceLoaderName = anAttributeList.getValue(MoDataLM_AttributeName.DeviceLoaderName.getValue());
		myDeviceLoaderInformation = anAttributeList.getValue(MoDataLM_AttributeName.DeviceLoaderInformation.getValue());
		myOtherLoaderName = anAttributeList.getValue(MoDataLM_AttributeName.OtherLoaderName.getValue());			
   		myFileFormat = anAttributeList.getValue(MoDataLM_AttributeName.FileFormat.getValue());
   		myOtherFileFormat = anAttributeList.getValue(MoDataLM_AttributeName.OtherFileFormat.getValue());			
   		myTargetProcessor = anAttributeList.getValue(MoDataLM_AttributeName.TargetProcessor.getValue());
   		myPreload = anAttributeList.getValue(MoDataLM_AttributeName.Preload.getValue());			
   		myFileSize = anAttributeList.getValue(MoDataLM_AttributeName.FileSize.getValue());
   		myOseProgramLoadClass = anAttributeList.getValue(MoDataLM_AttributeName.OseProgramLoadClass.getValue());
		myProgramCodeSize = anAttributeList.getValue(MoDataLM_AttributeName.ProgramCodeSize.getValue());
   		myProgramDataSize = anAttributeList.getValue(MoDataLM_AttributeName.ProgramDataSize.getValue());
   		myProgramMemoryPoolSize = anAttributeList.getValue(MoDataLM_AttributeName.ProgramMemoryPoolSize.getValue());
		myProgramMemoryHeapSize = anAttributeList.getValue(MoDataLM_AttributeName.ProgramMemoryHeapSize.getValue());
 		myChecksum = anAttributeList.getValue(MoDataLM_AttributeName.Checksum.getValue());			
		myReliableProgramLabel = anAttributeList.getValue(MoDataLM_AttributeName.ReliableProgramLabel.getValue());
		myMaxExecInstancesNode = anAttributeList.getValue(MoDataLM_AttributeName.MaxExecInstancesNode.getValue());
		myRestartCounterLimit = anAttributeList.getValue(MoDataLM_AttributeName.RestartCounterLimit.getValue());
		myRestartTimer = anAttributeList.getValue(MoDataLM_AttributeName.RestartTimer.getValue());
		// The integer forms are derived once, here and in the setters, so that
		// getRestartCounterLimit and getRestartTimer never parse; the string is kept as given so
		// that print writes it back unchanged.
		myRestartCounterLimitInteger = this.defineRestartCounterLimitIntValue(myRestartCounterLimit);
		myRestartTimerInteger =  this.defineRestartTimerIntValue(myRestartTimer);
		myUseMoppletAtSwap = anAttributeList.getValue(MoDataLM_AttributeName.UseMoppletAtSwap.getValue());			
	} // End of MoDataLM(AttributeList anAttributeList, Locator aLocator)


    /**
     * DistributedFunctionality is the only sub element accepted; any other name goes to
     * handleUnexpectedElement, whose result is returned to the parser.
     */
    public DocumentObjectInterface create(String aDocumentObjectName,
							               AttributeList anAttributeList,
							               Locator aLocator) throws ParseException 
     {
    	if (UpgradeTrace.valid(this.getClass(), 25))
    	{
    		UpgradeTrace.debug(this.getClass(), 25, "create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)", 
					"aDocumentObjectName: " + aDocumentObjectName +
					"\n\tanAttributeList: " + anAttributeList + 
					"\n\taLocator: " + aLocator);				
    	} // End of if
    	
    	if (aDocumentObjectName.equals(MoDataLM_SubElementName.DistributedFunctionality.getValue()))
    	{
    		return createDistributedFunctionality(aDocumentObjectName, anAttributeList, aLocator);
    	}
    	else
    	{
        	return super.handleUnexpectedElement("create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
				    LoadModuleSubElementName.MoDataLM.getValue(),
				    aDocumentObjectName,
					aLocator);
       	} // End of if
    } // End of create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)
    

	/**
	 * Turns the RestartCounterLimit text into an Integer. Null, "-1" or text that does not parse
	 * (for example "abc" or "") all give MoDataLM_RestartCounterLimitValue.getDefaultValue(); any
	 * other value is used as given, so "0" gives 0 and "-2" gives -2.
	 */
	public Integer defineRestartCounterLimitIntValue(String aRestartCounterLimit)
	{		
    	if (UpgradeTrace.valid(this.getClass(), 25))
    	{
    		UpgradeTrace.debug(this.getClass(), 25, "defineRestartCounterLimitIntValue(String aRestartCounterLimit)", 
						"aRestartCounterLimit: " + aRestartCounterLimit);
		} // End of if
		
		Integer myRestartCounterLimitInt;
		try
		{
			if (aRestartCounterLimit != null)
			{
				// Integer(String) throws NumberFormatException on text that is not a decimal int,
				// such as "12a" or a value outside the int range; the catch below maps that to the
				// default rather than failing the parse.
				Integer i = new Integer(aRestartCounterLimit);
				// Check if the value is set to -1, i.e. use default
				if (i.intValue() == -1)
				{
					myRestartCounterLimitInt = MoDataLM_RestartCounterLimitValue.getDefaultValue();
				}
				else 
				{
					myRestartCounterLimitInt = i;
				}
			}
			else // Not set, i.e. use the default value
			{
				myRestartCounterLimitInt = MoDataLM_RestartCounterLimitValue.getDefaultValue();
			}
		}	
		catch (NumberFormatException e)
		{
			//  Bad value, use default
			myRestartCounterLimitInt = MoDataLM_RestartCounterLimitValue.getDefaultValue();
		}
		
		return myRestartCounterLimitInt;
	} // End of defineRestartCounterLimitIntValue()
	

	/**
	 * Same rules as defineRestartCounterLimitIntValue, but with
	 * MoDataLM_RestartTimerValue.getDefaultValue(): null, "-1" or text that does not parse gives
	 * the default, and any other int is kept as it is.
	 */
	public Integer defineRestartTimerIntValue(String aRestartTimer)
	{		
    	if (UpgradeTrace.valid(this.getClass(), 25))
    	{
    		UpgradeTrace.debug(this.getClass(), 25, "defineRestartTimerIntValue(String aRestartTimer)", 
						"aRestartTimer: " + aRestartTimer);
		} // End of if
		
		Integer myRestartTimerInt;
		try
		{
			if (aRestartTimer != null)
			{
				Integer i = new Integer(aRestartTimer);
				// Check if the value is set to -1, i.e. use default
				if (i.intValue() == -1)
				{
					myRestartTimerInt = MoDataLM_RestartTimerValue.getDefaultValue();
				}
				else 
				{
					myRestartTimerInt = i;
				}
			}
			else // Not set, i.e. use the default value
			{
				myRestartTimerInt = MoDataLM_RestartTimerValue.getDefaultValue();
			}
		}	
		catch (NumberFormatException e)
		{
			//  Bad value, use default
			myRestartTimerInt = MoDataLM_RestartTimerValue.getDefaultValue();
		}
		
		return myRestartTimerInt;
	} // End of defineRestartTimerIntValue()
	

	public Integer getRestartCounterLimit()
	{
    	if (UpgradeTrace.valid(this.getClass(), 25))
    	{
    		UpgradeTrace.debug(this.getClass(), 25, "getRestartCounterLimit()");
		} // End of if

		return myRestartCounterLimitInteger;    		
	} // End of getRestartCounterLimit()
		

	public Integer getRestartTimer()
	{
    	if (UpgradeTrace.valid(this.getClass(), 25))
    	{
    		UpgradeTrace.debug(this.getClass(), 25, "getRestartTimer()");
		} // End of if

		return myRestartTimerInteger;    		
	} // End of getRestartTimer()
	

	public String getDeviceLoaderName()
	{
    	if (UpgradeTrace.valid(this.getClass(), 25))
    	{
    		UpgradeTrace.debug(this.getClass(), 25, "getDeviceLoaderName( )");
		} // End of if

		return myDeviceLoaderName;    		
	} // End of getDeviceLoaderName()


	public String getDeviceLoaderInformation()
	{
    	if (UpgradeTrace.valid(this.getClass(), 25))
    	{
    		UpgradeTrace.debug(this.getClass(), 25, "getDeviceLoaderInformation( )");
		} // End of if

		return myDeviceLoaderInformation;    		
	} // End of getDeviceLoaderInformation()
	

	public String getLoaderName()
	{
    	if (UpgradeTrace.valid(this.getClass(), 25))
    	{
    		UpgradeTrace.debug(this.getClass(), 25, "getLoaderName( )");
		} // End of if

		return myLoaderName;    		
	} // End of getLoaderName()


	public String getOtherLoaderName()
	{
    	if (UpgradeTrace.valid(this.getClass(), 25))
    	{
    		UpgradeTrace.debug(this.getClass(), 25, "getOtherLoaderName( )");
		} // End of if

		return myOtherLoaderName;    		
	} // End of getOtherLoaderName()


	public String getFileFormat()
	{
    	if (UpgradeTrace.valid(this.getClass(), 25))
    	{
    		UpgradeTrace.debug(this.getClass(), 25, "getFileFormat( )");
		} // End of if

		return myFileFormat;    		
	} // End of getFileFormat()


	public String getOtherFileFormat()
	{
    	if (UpgradeTrace.valid(this.getClass(), 25))
    	{
    		UpgradeTrace.debug(this.getClass(), 25, "getOtherFileFormat( )");
		} // End of if

		return myOtherFileFormat;    		
	} // End of getOtherFileFormat()


	public String getTargetProcessor()
	{
    	if (UpgradeTrace.valid(this.getClass(), 25))
    	{
    		UpgradeTrace.debug(this.getClass(), 25, "getTargetProcessor( )");
		} // End of if

		return myTargetProcessor;    		
	} // End of getTargetProcessor()


	/**
	 * The default applies only in this getter; the field stays null, so print leaves out Preload
	 * when it was not given.
	 */
	public String getPreload()
	{
    	if (UpgradeTrace.valid(this.getClass(), 25))
    	{
    		UpgradeTrace.debug(this.getClass(), 25, "getPreload( )");
		} // End of if

		// if value not set return default
		if (myPreload != null)
		{
			return myPreload;    		
		}
		else
		{
			return MoDataLM_PreloadValue.getDefaultValue();
		} // End of if
	} // End of getPreload()


	public String getFileSize()
	{
    	if (UpgradeTrace.valid(this.getClass(), 25))
    	{
    		UpgradeTrace.debug(this.getClass(), 25, "getFileSize( )");
		} // End of if

		return myFileSize;    		
	} // End of getFileSize()


	/**
	 * Returns the internal Vector itself once an element has been parsed, so a caller that changes
	 * it changes this object. When nothing has been parsed, a new empty Vector is returned each
	 * time and changes to it are lost.
	 */
	public Collection getDistributedFunctionalities()
	{
    	if (UpgradeTrace.valid(this.getClass(), 25))
    	{
    		UpgradeTrace.debug(this.getClass(), 25, "getDistributedFunctionalities( )");
		} // End of if

		if (myDistributedFunctionalities == null)
		{
			return new java.util.Vector(0);
		}
		else
		{
			return myDistributedFunctionalities;
		} // End of if
	} // End of getDistributedFunctionalities()


	/**
	 * Identities are collected in parse order; duplicates and null identities are kept as they
	 * are.
	 */
	public Collection getDistributedFunctionalityIdentities()
	{
    	if (UpgradeTrace.valid(this.getClass(), 25))
    	{
    		UpgradeTrace.debug(this.getClass(), 25, "getDistributedFunctionalityIdentities ()");
		} // End of if

		// Local variables
		DistributedFunctionality df = null;
		String myDFName = null;
		Collection myDFIdentities = new LinkedList();
		
		for (Iterator i = getDistributedFunctionalities().iterator(); i.hasNext();)
		{
			df = (DistributedFunctionality) i.next();
			myDFName = df.getIdentity();
		    myDFIdentities.add (myDFName);
		} // End of for

    	if (UpgradeTrace.valid(this.getClass(), 25))
    	{
    		UpgradeTrace.debug(this.getClass(), 25, "getDistributedFunctionalityIdentities ()",
				"Returns: " + myDFIdentities);
		} // End of if
			
		return myDFIdentities;
	} // end of getDistributedFunctionalityIdentities()


	/**
	 * Joins the identities with "," and adds no spaces and no trailing comma: identities "A" and
	 * "B" give "A,B", a single "A" gives "A", and none gives "".
	 */
	public String getDistributedFunctionalityIdentitiesWithSeparators()
	{
    	if (UpgradeTrace.valid(this.getClass(), 25))
    	{
    		UpgradeTrace.debug(this.getClass(), 25, "getDistributedFunctionalityIdentitiesWithSeparators ()");
		} // End of if

		// Local variable
		Collection myDFNames = getDistributedFunctionalityIdentities();
		String myDFName = null;
		
		// Build comma separated string of distributed functionality identities
		StringBuffer myString = new StringBuffer();	
			
		for (java.util.Iterator i = myDFNames.iterator(); i.hasNext();)
		{
			myDFName = (String) i.next();
			myString.append(myDFName);
 			if (i.hasNext())
 			{
				myString.append(",");
			} // End of if
		} // End of for

    	if (UpgradeTrace.valid(this.getClass(), 25))
    	{
    		UpgradeTrace.debug(this.getClass(), 25, "getDistributedFunctionalityIdentitiesWithSeparators ()",
				"Returns: " + myString);
    	} // End of if

		return myString.toString();
	} // end of getDistributedFunctionalityIdentitiesWithSeparators()
	
	
	/**
	* Returns the value of the attribute OseProgramLoadClass, if the value is 
	* not set the default value will be returned.
	* @see getOseProgramLoadClass(boolean aReturnDefaultIfNull)
	*/ 
	public String getOseProgramLoadClass()
	{
    	if (UpgradeTrace.valid(this.getClass(), 25))
    	{
    		UpgradeTrace.debug(this.getClass(), 25, "getOseProgramLoadClass( )");
		} // End of if

		return getOseProgramLoadClass(true);    		
	} // End of getOseProgramLoadClass()


	/**
	* Returns the value of the attribute OseProgramLoadClass, if the value is 
	* not set the default value will be returned if aReturnDefaultIfNull 
	* is set to true, otherwise null.
	* @param aReturnDefaultIfNull the parameter to indicate if default value
	* shall be returned if OseProgramLoadClass not set.
	*/ 
	public String getOseProgramLoadClass(boolean aReturnDefaultIfNull)
	{
    	if (UpgradeTrace.valid(this.getClass(), 25))
    	{
    		UpgradeTrace.debug(this.getClass(), 25, "getOseProgramLoadClass(boolean aReturnDefaultIfNull)", 
				"aReturnDefaultIfNull: " + aReturnDefaultIfNull);
		} // End of if

		if (myOseProgramLoadClass != null)
		{
			return myOseProgramLoadClass; // Attribute value set    		
		}
		else if (aReturnDefaultIfNull)
		{
			return MoDataLM_OseProgramLoadClassValue.getDefaultValue(); // Returns default value   		
		}
		else
		{
			return null;
		}
	} // End of getOseProgramLoadClass(boolean aReturnDefaultIfNull)


	/**
	 * Returns the program size of the code segment i.e. text
	 * segment
	 *
	 * @returns Integer stating the program size for the 
	 * segment, null is returned if the value not has been set.
	 */
	public Integer getProgramCodeSize()
	{
    	if (UpgradeTrace.valid(this.getClass(), 25))
    	{
    		UpgradeTrace.debug(this.getClass(), 25, "getProgramCodeSize( )");
		} // End of if
		
		if (myProgramCodeSize != null)
		{
			return new Integer(myProgramCodeSize);
		}
		else // Program code size not set
		{
			return null;
		} // End of if
	} // End of getProgramCodeSize()


	/**
	 * Returns the program size of the data segment i.e. the
	 * read-write segment
	 *
	 * @returns Integer stating the program size for the 
	 * segment, null is returned if the value not has been set.
	 */
	public Integer getProgramDataSize()
	{
    	if (UpgradeTrace.valid(this.getClass(), 25))
    	{
    		UpgradeTrace.debug(this.getClass(), 25, "getProgramDataSize( )");
		} // End of if
		
		if (myProgramDataSize != null)
		{
			return new Integer(myProgramDataSize);
		}
		else // Program data size not set
		{
			return null;
		} // End of if
	} // End of getProgramDataSize()


	/**
	 * Returns the program size needed by the pool
	 *
	 * @returns Integer giving the program size needed by 
	 * the pool, null is returned if the value not has been set.
	 */
	public Integer getProgramMemoryPoolSize()
	{
    	if (UpgradeTrace.valid(this.getClass(), 25))
    	{
    		UpgradeTrace.debug(this.getClass(), 25, "getProgramMemoryPoolSize( )");
		} // End of if
		
		if (myProgramMemoryPoolSize != null)
		{
			return new Integer(myProgramMemoryPoolSize);
		}
		else // Pool size not set
		{
			return null;
		} // End of if
	} // End of getProgramMemoryPoolSize()


	/**
	 * Returns the program size needed by the heap
	 *
	 * @returns Integer stating the program size needed by the heap.
	 * null is returned if the value not has been set.
	 */
	public Integer getProgramMemoryHeapSize()
	{
    	if (UpgradeTrace.valid(this.getClass(), 25))
    	{
    		UpgradeTrace.debug(this.getClass(), 25, "getProgramMemoryHeapSize( )");
		} // End of if
		
		if (myProgramMemoryHeapSize != null)
		{
			return new Integer(myProgramMemoryHeapSize);
		}
		else // Heap size not set
		{
			return null;
		} // End of if
	} // End of getProgramMemoryHeapSize()


	public String getChecksum()
	{
    	if (UpgradeTrace.valid(this.getClass(), 25))
    	{
    		UpgradeTrace.debug(this.getClass(), 25, "getChecksum( )");
		} // End of if

		return myChecksum;    		
	} // End of getChecksum()


	public String getReliableProgramLabel()
	{
    	if (UpgradeTrace.valid(this.getClass(), 25))
    	{
    		UpgradeTrace.debug(this.getClass(), 25, "getReliableProgramLabel( )");
		} // End of if

		return myReliableProgramLabel;    		
	} // End of getReliableProgramLabel()


	/**
	 * As with Preload, the default is returned here but not stored, and print writes only a value
	 * that was actually set.
	 */
	public String getMaxExecInstancesNode()
	{
    	if (UpgradeTrace.valid(this.getClass(), 25))
    	{
    		UpgradeTrace.debug(this.getClass(), 25, "getMaxExecInstancesNode( )");
		} // End of if

		// if value not set return default
		if (myMaxExecInstancesNode != null)
		{
			return myMaxExecInstancesNode;    		
		}
		else
		{
			return MoDataLM_MaxExecInstancesNodeValue.getDefaultValue();
		} // End of if
	} // End of getMaxExecInstancesNode()


	public String getUseMoppletAtSwap()
	{
    	if (UpgradeTrace.valid(this.getClass(), 25))
    	{
    		UpgradeTrace.debug(this.getClass(), 25, "getUseMoppletAtSwap()");
		} // End of if

		// Returns attribute value as set
		return myUseMoppletAtSwap;    		
	} // End of getUseMoppletAtSwap()
	

	/**
	 * Writes the element as XML-like text: one attribute per line, indented two spaces more than
	 * the element, and only attributes that were set. Child elements get a further two spaces.
	 * Values are written inside quotes without escaping.
	 */
	public void print(PrintStream aPrintStream, String anIndentation)
	{
    	if (UpgradeTrace.valid(this.getClass(), 25))
    	{
    		UpgradeTrace.debug(this.getClass(), 25, "print(PrintStream aPrintStream, String anIndentation)", 
				"aPrintStream: " + aPrintStream +
				"\n\tanIndentation: " + anIndentation);
		} // End of if

		// Print element
		aPrintStream.println(anIndentation + "<" + LoadModuleSubElementName.MoDataLM.getValue());
    	
    	// Print attributes 
    	if (myLoaderName != null)
    	{			
    		aPrintStream.println("  " + anIndentation + MoDataLM_AttributeName.LoaderName.getValue() + " = \"" + myLoaderName + "\"");
    	} // End of if
    	// Supported if loader name is set to DeviceLoader
     	if (myDeviceLoaderName != null)
    	{			
    		aPrintStream.println("  " + anIndentation + MoDataLM_AttributeName.DeviceLoaderName.getValue() + " = \"" + myDeviceLoaderName + "\"");
    	} // End of if
    	// Supported if loader name is set to DeviceLoader
    	if (myDeviceLoaderInformation != null)
    	{			
    		aPrintStream.println("  " + anIndentation + MoDataLM_AttributeName.DeviceLoaderInformation.getValue() + " = \"" + myDeviceLoaderInformation + "\"");
    	} // End of if

    	if (myOtherLoaderName != null)
    	{			
    		aPrintStream.println("  " + anIndentation + MoDataLM_AttributeName.OtherLoaderName.getValue() + " = \"" + myOtherLoaderName + "\"");
    	} // End of if
    	
    	if (myFileFormat != null)
    	{			
    		aPrintStream.println("  " + anIndentation + MoDataLM_AttributeName.FileFormat.getValue() + " = \"" + myFileFormat + "\"");
    	} // End of if
    	
    	if (myOtherFileFormat != null)
    	{			
    		aPrintStream.println("  " + anIndentation + MoDataLM_AttributeName.OtherFileFormat.getValue() + " = \"" + myOtherFileFormat + "\"");
    	} // End of if
    	
   		if (myTargetProcessor != null)
    	{			
    		aPrintStream.println("  " + anIndentation + MoDataLM_AttributeName.TargetProcessor.getValue() + " = \"" + myTargetProcessor + "\"");
    	} // End of if
    	
    	if (myPreload != null)
    	{			
    		aPrintStream.println("  " + anIndentation + MoDataLM_AttributeName.Preload.getValue() + " = \"" + myPreload + "\"");
    	} // End of if
    	
    	if (myFileSize != null)
    	{			
    		aPrintStream.println("  " + anIndentation + MoDataLM_AttributeName.FileSize.getValue() + " = \"" + myFileSize + "\"");
    	} // End of if

    	if (myOseProgramLoadClass != null)
    	{			
    		aPrintStream.println("  " + anIndentation + MoDataLM_AttributeName.OseProgramLoadClass.getValue() + " = \"" + myOseProgramLoadClass + "\"");
    	} // End of if

    	if (myProgramCodeSize != null)
    	{			
    		aPrintStream.println("  " + anIndentation + MoDataLM_AttributeName.ProgramCodeSize.getValue() + " = \"" + myProgramCodeSize + "\"");
    	} // End of if
    	
    	if (myProgramDataSize != null)
    	{			
    		aPrintStream.println("  " + anIndentation + MoDataLM_AttributeName.ProgramDataSize.getValue() + " = \"" + myProgramDataSize + "\"");
    	} // End of if

		if (myProgramMemoryPoolSize != null)
    	{			
    		aPrintStream.println("  " + anIndentation + MoDataLM_AttributeName.ProgramMemoryPoolSize.getValue() + " = \"" + myProgramMemoryPoolSize + "\"");
    	} // End of if
		
		if (myProgramMemoryHeapSize != null)
    	{			
    		aPrintStream.println("  " + anIndentation + MoDataLM_AttributeName.ProgramMemoryHeapSize.getValue() + " = \"" + myProgramMemoryHeapSize + "\"");
    	} // End of if
				
		if (myChecksum != null)
    	{			
    		aPrintStream.println("  " + anIndentation + MoDataLM_AttributeName.Checksum.getValue() + " = \"" + myChecksum + "\"");
    	} // End of if
    	
    	if (myReliableProgramLabel != null)
    	{			
    		aPrintStream.println("  " + anIndentation + MoDataLM_AttributeName.ReliableProgramLabel.getValue() + " = \"" + myReliableProgramLabel + "\"");
    	} // End of if
    	
    	// The raw text is written, not the integer form, so "-1" or a value that does not parse is
    	// printed as it was given.
    	if (myRestartCounterLimit != null)
    	{			
    		aPrintStream.println("  " + anIndentation + MoDataLM_AttributeName.RestartCounterLimit.getValue() + " = \"" + myRestartCounterLimit + "\"");
    	} // End of if
    	
    	if (myRestartTimer != null)
    	{			
    		aPrintStream.println("  " + anIndentation + MoDataLM_AttributeName.RestartTimer.getValue() + " = \"" + myRestartTimer + "\"");
    	} // End of if
    	
    	if (myMaxExecInstancesNode != null)
    	{			
    		aPrintStream.println("  " + anIndentation + MoDataLM_AttributeName.MaxExecInstancesNode.getValue() + " = \"" + myMaxExecInstancesNode + "\"");
    	} // End of if

		if (myUseMoppletAtSwap != null)
		{			
			aPrintStream.println("  " + anIndentation + MoDataLM_AttributeName.UseMoppletAtSwap.getValue() + " = \"" + myUseMoppletAtSwap + "\"");
		} // End of if


		// End of attributes handling
		aPrintStream.println(anIndentation + ">");
    	
		// Recurse over sub elements
		if (myDistributedFunctionalities != null) 
		{
			for (java.util.Iterator i = ((java.util.Vector) myDistributedFunctionalities).iterator(); i.hasNext();) 
			{
			    ((DistributedFunctionality) i.next() ).print(aPrintStream, "  " + anIndentation);
			} // end of for
		} // End of if

		// Print end of element
		aPrintStream.println(anIndentation + "</" + LoadModuleSubElementName.MoDataLM.getValue() + ">");
	} // End of print(PrintStream aPrintStream, String anIndentation)


	/**
	 * Stores the text and recomputes the integer form together, so that getRestartCounterLimit
	 * stays in step with the text that print writes.
	 */
	public void setRestartCounterLimit(String aRestartCounterLimit)
	{
    	if (UpgradeTrace.valid(this.getClass(), 25))
    	{
    		UpgradeTrace.debug(this.getClass(), 25, "setRestartCounterLimit(String aRestartCounterLimit)",
				"aRestartCounterLimit: " + aRestartCounterLimit);
		} // End of if

		myRestartCounterLimit = aRestartCounterLimit;
		myRestartCounterLimitInteger = defineRestartCounterLimitIntValue(myRestartCounterLimit);
	} // End of setRestartCounterLimit(String aRestartCounterLimit)


	/**
	 * The text and the integer form are updated together, as in setRestartCounterLimit.
	 */
	public void setRestartTimer(String aRestartTimer)
	{
    	if (UpgradeTrace.valid(this.getClass(), 25))
    	{
    		UpgradeTrace.debug(this.getClass(), 25, "setRestartTimer(String aRestartTimer)",
				"aRestartTimer: " + aRestartTimer);
		} // End of if

		myRestartTimer = aRestartTimer;
		myRestartTimerInteger = defineRestartTimerIntValue(myRestartTimer);
	} // End of setRestartTimer(String aRestartTimer)

	
	public void setDeviceLoaderName(String aDeviceLoaderName)
	{
    	if (UpgradeTrace.valid(this.getClass(), 25))
    	{
    		UpgradeTrace.debug(this.getClass(), 25, "setDeviceLoaderName(String aDeviceLoaderName)",
				"aDeviceLoaderName: " + aDeviceLoaderName);
		} // End of if

		myDeviceLoaderName = aDeviceLoaderName;
	} // End of setDeviceLoaderName(String aDeviceLoaderName)


	public void setDeviceLoaderInformation(String aDeviceLoaderInformation)
	{
    	if (UpgradeTrace.valid(this.getClass(), 25))
    	{
    		UpgradeTrace.debug(this.getClass(), 25, "setDeviceLoaderInformation(String aDeviceLoaderInformation)",
				"aDeviceLoaderInformation: " + aDeviceLoaderInformation);
		} // End of if

		myDeviceLoaderInformation = aDeviceLoaderInformation;
	} // End of setDeviceLoaderInformation(String aDeviceLoaderInformation)


	public void setLoaderName(String aLoaderName)
	{
    	if (UpgradeTrace.valid(this.getClass(), 25))
    	{
    		UpgradeTrace.debug(this.getClass(), 25, "setLoaderName(String aLoaderName)",
				"aLoaderName: " + aLoaderName);
		} // End of if

		myLoaderName = aLoaderName;
	} // End of setLoaderName(String aLoaderName)


	public void setOtherLoaderName(String anOtherLoaderName)
	{
    	if (UpgradeTrace.valid(this.getClass(), 25))
    	{
    		UpgradeTrace.debug(this.getClass(), 25, "setOtherLoaderName(String anOtherLoaderName)",
				"anOtherLoaderName: " + anOtherLoaderName);
		} // End of if

		myOtherLoaderName = anOtherLoaderName;
	} // End of setOtherLoaderName(String anOtherLoaderName)


	public void setFileFormat(String aFileFormat)
	{
    	if (UpgradeTrace.valid(this.getClass(), 25))
    	{
    		UpgradeTrace.debug(this.getClass(), 25, "setFileFormat(String aFileFormat)",
				"aFileFormat: " + aFileFormat);
		} // End of if

		myFileFormat = aFileFormat;
	} // End of setFileFormat(String aFileFormat)


	public void setOtherFileFormat(String anOtherFileFormat)
	{
    	if (UpgradeTrace.valid(this.getClass(), 25))
    	{
    		UpgradeTrace.debug(this.getClass(), 25, "setOtherFileFormat(String anOtherFileFormat)",
				"anOtherFileFormat: " + anOtherFileFormat);
		} // End of if

		myOtherFileFormat = anOtherFileFormat;
	} // End of setOtherFileFormat(String anOtherFileFormat)


	public void setTargetProcessor(String aTargetProcessor)
	{
    	if (UpgradeTrace.valid(this.getClass(), 25))
    	{
    		UpgradeTrace.debug(this.getClass(), 25, "setTargetProcessor(String aTargetProcessor)",
				"aTargetProcessor: " + aTargetProcessor);
		} // End of if

		myTargetProcessor = aTargetProcessor;
	} // End of setTargetProcessor(String aTargetProcessor)


	public void setPreload(String aPreload)
	{
    	if (UpgradeTrace.valid(this.getClass(), 25))
    	{
    		UpgradeTrace.debug(this.getClass(), 25, "setPreload(String aPreload)",
				"aPreload: " + aPreload);
		} // End of if

		myPreload = aPreload;
	} // End of setPreload(String aPreload)


	public void setOseProgramLoadClass(String anOseProgramLoadClass)
	{
    	if (UpgradeTrace.valid(this.getClass(), 25))
    	{
    		UpgradeTrace.debug(this.getClass(), 25, "setOseProgramLoadClass(String anOseProgramLoadClass)",
				"anOseProgramLoadClass: " + anOseProgramLoadClass);
		} // End of if

		myOseProgramLoadClass = anOseProgramLoadClass;
	} // End of setOseProgramLoadClass(String anOseProgramLoadClass)


	/**
	 * The value is kept as text so that print and validate treat it like the attributes read from
	 * the document. A null argument throws NullPointerException, so these size setters cannot
	 * clear a value.
	 */
	public void setProgramCodeSize(Integer aProgramCodeSize)
	{
    	if (UpgradeTrace.valid(this.getClass(), 25))
    	{
    		UpgradeTrace.debug(this.getClass(), 25, "setProgramCodeSize(int aProgramCodeSize)",
				"aProgramCodeSize: " + aProgramCodeSize);
		} // End of if

		myProgramCodeSize = aProgramCodeSize.toString();
	} // End of setProgramCodeSize(Integer aProgramCodeSize)


	public void setProgramDataSize(Integer aProgramDataSize)
	{
    	if (UpgradeTrace.valid(this.getClass(), 25))
    	{
    		UpgradeTrace.debug(this.getClass(), 25, "setProgramDataSize(int aProgramDataSize)",
				"aProgramDataSize: " + aProgramDataSize);
		} // End of if

		myProgramDataSize = aProgramDataSize.toString();
	} // End of setProgramDataSize(Integer aProgramDataSize)


	public void setProgramMemoryPoolSize(Integer aProgramMemoryPoolSize)
	{
    	if (UpgradeTrace.valid(this.getClass(), 25))
    	{
    		UpgradeTrace.debug(this.getClass(), 25, "setProgramMemoryPoolSize(int aProgramMemoryPoolSize)",
				"aProgramMemoryPoolSize: " + aProgramMemoryPoolSize);
		} // End of if

		myProgramMemoryPoolSize = aProgramMemoryPoolSize.toString();
	} // End of setProgramMemoryPoolSize(Integer aProgramMemoryPoolSize)


	public void setProgramMemoryHeapSize(Integer aProgramMemoryHeapSize)
	{
    	if (UpgradeTrace.valid(this.getClass(), 25))
    	{
    		UpgradeTrace.debug(this.getClass(), 25, "setProgramMemoryHeapSize(int aProgramMemoryHeapSize)",
				"aProgramMemoryHeapSize: " + aProgramMemoryHeapSize);
		} // End of if

		myProgramMemoryHeapSize = aProgramMemoryHeapSize.toString();
	} // End of setProgramMemoryHeapSize(Integer aProgramMemoryHeapSize)


	public void setReliableProgramLabel(String aReliableProgramLabel)
	{
    	if (UpgradeTrace.valid(this.getClass(), 25))
    	{
    		UpgradeTrace.debug(this.getClass(), 25, "setReliableProgramLabel(String aReliableProgramLabel)",
				"aReliableProgramLabel: " + aReliableProgramLabel);
		} // End of if

		myReliableProgramLabel = aReliableProgramLabel;
	} // End of setReliableProgramLabel(String aReliableProgramLabel)


	public void setMaxExecInstancesNode(String aMaxExecInstancesNode)
	{
    	if (UpgradeTrace.valid(this.getClass(), 25))
    	{
    		UpgradeTrace.debug(this.getClass(), 25, "setMaxExecInstancesNode(String aMaxExecInstancesNode)",
				"aMaxExecInstancesNode: " + aMaxExecInstancesNode);
		} // End of if

		myMaxExecInstancesNode = aMaxExecInstancesNode;
	} // End of setMaxExecInstancesNode(String aMaxExecInstancesNode)


	public void setUseMoppletAtSwap(String anUseMoppletAtSwap)
	{
    	if (UpgradeTrace.valid(this.getClass(), 25))
    	{
    		UpgradeTrace.debug(this.getClass(), 25, "setUseMoppletAtSwap(String anUseMoppletAtSwap)",
				"anUseMoppletAtSwap: " + anUseMoppletAtSwap);
		} // End of if

		myUseMoppletAtSwap = anUseMoppletAtSwap;
	} // End of setUseMoppletAtSwap(String anUseMoppletAtSwap)
	

	/**
	 * Each attribute is checked on its own first, then the rules that tie DeviceLoaderName and
	 * DeviceLoaderInformation to LoaderName, then the children, and last MoDataLM_Validator across
	 * fields.
	 */
	public void validate() throws ValidateException 
	{
    	if (UpgradeTrace.valid(this.getClass(), 25))
    	{
    		UpgradeTrace.debug(this.getClass(), 25, "validate( )");
		} // End of if

		// Validate attributes
		MoDataLM_AttributeName.LoaderName.validate(myLoaderName, super.getLocatorData(), false);
		MoDataLM_AttributeName.DeviceLoaderName.validate(myDeviceLoaderName, super.getLocatorData(), false);
		MoDataLM_AttributeName.DeviceLoaderInformation.validate(myDeviceLoaderInformation, super.getLocatorData(), false);
		MoDataLM_AttributeName.OtherLoaderName.validate(myOtherLoaderName, super.getLocatorData(), false);
		MoDataLM_AttributeName.FileFormat.validate(myFileFormat, super.getLocatorData(), false);
		MoDataLM_AttributeName.OtherFileFormat.validate(myOtherFileFormat, super.getLocatorData(), false);
		MoDataLM_AttributeName.TargetProcessor.validate(myTargetProcessor, super.getLocatorData(), false);
		MoDataLM_AttributeName.Preload.validate(myPreload, super.getLocatorData(), false);
		MoDataLM_AttributeName.OseProgramLoadClass.validate(myOseProgramLoadClass, super.getLocatorData(), false);
		MoDataLM_AttributeName.ProgramCodeSize.validate(myProgramCodeSize, super.getLocatorData(), false);
 		MoDataLM_AttributeName.ProgramDataSize.validate(myProgramDataSize, super.getLocatorData(), false);
 		MoDataLM_AttributeName.ProgramMemoryPoolSize.validate(myProgramMemoryPoolSize, super.getLocatorData(), false);
		MoDataLM_AttributeName.ProgramMemoryHeapSize.validate(myProgramMemoryHeapSize, super.getLocatorData(), false);
		MoDataLM_AttributeName.ReliableProgramLabel.validate(myReliableProgramLabel, super.getLocatorData(), false);
		MoDataLM_AttributeName.MaxExecInstancesNode.validate(myMaxExecInstancesNode, super.getLocatorData(), false); 
		MoDataLM_AttributeName.RestartCounterLimit.validate(myRestartCounterLimit, super.getLocatorData(), false);
		MoDataLM_AttributeName.RestartTimer.validate(myRestartTimer, super.getLocatorData(), false);
		MoDataLM_AttributeName.UseMoppletAtSwap.validate(myUseMoppletAtSwap, super.getLocatorData(), false);
		
		// myLoaderName is dereferenced here with no null check, so validate() relies on LoaderName
		// having a value; the DeviceLoader comparison runs after every attribute has been
		// validated on its own.
		if (myLoaderName.equals(MoDataLM_LoaderNameValue.DeviceLoader) && (myDeviceLoaderName == null))
		{
			// The field DeviceLoaderName shall be set when the loader name is set 
			// to DeviceLoader
			super.errorAdditionalInfoAttributeMissing(this.getClass(), "validate(String aValue, Locator aLocator)", 
				LoadModuleSubElementName.MoDataLM.getValue(), 
				MoDataLM_AttributeName.DeviceLoaderName.getValue(),
				"\n\tThe attribute " + 
				MoDataLM_AttributeName.DeviceLoaderName.getValue() + " is mandatory" +
				" when attribute " + MoDataLM_AttributeName.LoaderName.getValue() + 
				" has been assigned value " + MoDataLM_LoaderNameValue.DeviceLoader + ".",
				getLocatorData());
		} // End of if

		// The reverse rule to the one above: DeviceLoaderName may appear only when LoaderName
		// equals DeviceLoader, so between them the two checks make DeviceLoaderName present
		// exactly when LoaderName is DeviceLoader.
		if ((myDeviceLoaderName != null) && !myLoaderName.equals(MoDataLM_LoaderNameValue.DeviceLoader))
		{
			// The field DeviceLoaderName shall not be set when the loader name is 
			// not set to DeviceLoader
			String[] myIllegal = {MoDataLM_AttributeName.DeviceLoaderName.getValue()};
			super.errorUnexpectedAttribute(this.getClass(), "validate(String aValue, Locator aLocator)",
				"LoadModule", LoadModuleSubElementName.MoDataLM.getValue(), myIllegal,
				"Attribute " + MoDataLM_AttributeName.DeviceLoaderName.getValue() + 
				" is not allowed if attribute " + MoDataLM_AttributeName.LoaderName.getValue() + 
				" not has been assigned the value " + MoDataLM_LoaderNameValue.DeviceLoader + ".",
				getLocatorData());
		} // End of if

		// The field DeviceLoaderInformation shall not be set when the loader name is 
		// not set to DeviceLoader
		if ((myDeviceLoaderInformation != null) && !myLoaderName.equals(MoDataLM_LoaderNameValue.DeviceLoader))
		{
			String[] myIllegal = {MoDataLM_AttributeName.DeviceLoaderInformation.getValue()};
			super.errorUnexpectedAttribute(this.getClass(), "validate(String aValue, Locator aLocator)",
				"LoadModule", LoadModuleSubElementName.MoDataLM.getValue(), myIllegal,
				"Attribute " + MoDataLM_AttributeName.DeviceLoaderInformation.getValue() + 
				" is not allowed if attribute " + MoDataLM_AttributeName.LoaderName.getValue() + 
				" not has been assigned the value " + MoDataLM_LoaderNameValue.DeviceLoader + ".",
				getLocatorData());
		} // End of if


		// Validate sub elements
		MoDataLM_SubElementName.DistributedFunctionality.validate(myDistributedFunctionalities, super.getLocatorData());
		if (myDistributedFunctionalities != null)
		{
			for (java.util.Iterator i = ((java.util.Vector) myDistributedFunctionalities).iterator(); i.hasNext();) 
			{
				((DistributedFunctionality) i.next() ).validate();
			} // End of for
		} // End of if
		
		// Validate fields
		MoDataLM_Validator.validate(this, getLocatorData());
	} // End of validate()

	
	/**
	 * The Vector is created on the first child, so myDistributedFunctionalities stays null for an
	 * element with no children, and print and validate check for that. The new child is returned
	 * so the parser can pass its own sub elements to it.
	 */
	private DocumentObjectInterface createDistributedFunctionality(String aDocumentObjectName,
                            										AttributeList anAttributeList,
                            										Locator aLocator) throws ParseException
	{
    	if (UpgradeTrace.valid(this.getClass(), 25))
    	{
    		UpgradeTrace.debug(this.getClass(), 25, "createDistributedFunctionality(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)", 
				"aDocumentObjectName: " + aDocumentObjectName +
				"\n\tanAttributeList: " + anAttributeList + 
				"\n\taLocator: " + aLocator);				
    	} // End of if

    	if (myDistributedFunctionalities == null)
    	{
			myDistributedFunctionalities = new java.util.Vector(1);
		} // End of if

		myDistributedFunctionalities.addElement(new DistributedFunctionality (anAttributeList, aLocator));

        return (DistributedFunctionality) myDistributedFunctionalities.lastElement();
    } // End of createDistributedFunctionality(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)


} // End of MoDataLM
