package se.elnolia.cello.upgradepackage.util.library;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.StringTokenizer;
import java.util.Vector;

import se.elnolia.cello.equipment.GenericProgramBase;
import se.elnolia.cello.faultmanagement.AdditionalInfo;
import se.elnolia.cello.managedelement.suaccess.SU_ConditionalException;
import se.elnolia.cello.mao.AttrListImpl;
import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.moframework.AttrList;
import se.elnolia.cello.moframework.Attribute;
import se.elnolia.cello.moframework.BooleanAttribute;
import se.elnolia.cello.moframework.FloatAttribute;
import se.elnolia.cello.moframework.IntegerAttribute;
import se.elnolia.cello.moframework.LongAttribute;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoData;
import se.elnolia.cello.moframework.MoIterator;
import se.elnolia.cello.moframework.MoRepository;
import se.elnolia.cello.moframework.ReferenceAttribute;
import se.elnolia.cello.moframework.SequenceAttribute;
import se.elnolia.cello.moframework.StringAttribute;
import se.elnolia.cello.moframework.Struct;
import se.elnolia.cello.moframework.StructAttribute;
import se.elnolia.cello.productinventory.UpSwData;
import se.elnolia.cello.productinventory.UpgradePackageProductData;
import se.elnolia.cello.su.extsuif.upgradepackage.util.constants.SystemUpgradeConstantsInterface;
import se.elnolia.cello.su.extsuif.upgradepackage.util.helpers.StringUtils;
import se.elnolia.cello.su.extsuif.upgradepackage.util.helpers.StructUtils;
import se.elnolia.cello.su.util.versionhandler.SU_AccessVersionHandler;
import se.elnolia.cello.sudom.util.helpers.LoadModulesUtil;
import se.elnolia.cello.support.servloc.ServiceLocatorFacade;
import se.elnolia.cello.swmanagement.suaccess.LoadModuleMoSU_Access;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.transaction.Status;
import se.elnolia.cello.upgradepackage.main.UpgradePackageMoImpl;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradePackageMoExtended;
import se.elnolia.cello.upgradepackage.main.util.ActionResultData;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.upgrade.parser.UpgradePackageSAXdh;
import se.elnolia.cello.upgradepackage.util.datacontainer.VerificationFailedInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.VerificationFinishedInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.VerificationInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.VerificationInitiatedInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.VerifyingChecksumForLMsInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.VerifyingFTC_Information;
import se.elnolia.cello.upgradepackage.util.datacontainer.VerifyingInitConfPIUsInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.VerifyingJVM_PIUsInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.VerifyingLM_FilesInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.VerifyingLM_TypesInSWA_ConnectionsInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.VerifyingPIUsNotFaultyInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.VerifyingPIUsSupportedInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.VerifyingPiuTypeConfigOverlappInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.VerifyingPiuTypeLoadListsInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.VerifyingPossibleToCreateRequiredNumberOfCVsInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.VerifyingProgramConsistenciesInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.VerifyingSlotsOfPIUsConnectedToSWA_Information;
import se.elnolia.cello.upgradepackage.util.datacontainer.VerifyingSubracksSupportedInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.VerifyingUpgradeFromVersionInformation;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;

/**
 * This class is the library for the SU logical component It contains different kind of static
 * methods for it is used from all over the component.
 *
 */
public class SuLib {

    /**
     * Resolved once when the class loads and used by getReplicatedFilePath. If the service locator
     * has no such service yet at that point, this field stays as returned and is never looked up
     * again.
     */
    private static SystemUpgradeConstantsInterface mySystemUpgradeConstantsInterface;
    static
    {
        mySystemUpgradeConstantsInterface = (SystemUpgradeConstantsInterface) ServiceLocatorFacade
                .getRepository().getService(SystemUpgradeConstantsInterface.class);        
    }

    /**
     * <p>
     * Clones the given <code>AttrList</code> and returns a new <code>AttrList</code> containing the
     * same attributes and the corresponding values as the given one.
     * </p>
     *
     * @param anAttrList
     *            The given <code>AttrList</code>.
     *
     * @return The new copy, or the given <code>AttrList</code> itself if the copying failed.
     */
    public static AttrList clone(AttrList anAttrList) {
        // A null list gives null, not an empty copy.
        if (anAttrList == null) {
            return null;
        }

        AttrListImpl theAttrListCopy = null;
        String theName = null;
        Object theValue = null;

        theAttrListCopy = new AttrListImpl();

        try {
            for (int i = 0; i < anAttrList.size(); i++) {
                theName = anAttrList.getName(i);
                theValue = anAttrList.getValue(i);
                // Names and values are added in index order, so the copy keeps the original order.
                theAttrListCopy.addElement(theName, theValue);

            }
        } catch (Throwable aT) {
            UpgradeTrace.error(SuLib.class,
                    "clone(AttrList anAttrList)",
                    "Throwable caught when trying to clone the AttrList data to an other AttrList.\n\t"
                            + "anAttrList: " + anAttrList + "\n\t" + "theName:" + theName + "\n\t"
                            + "theValue:" + theValue + "\n\t" + "Throwable data: " + aT.toString(),
                    aT);
            // On failure the caller gets the same instance back, not a partial copy, so it cannot
            // tell from the result whether copying succeeded.
            return anAttrList;
        }
        return theAttrListCopy;
    }

    /**
     * Converts a byte array to a <code>String</code> object.
     *
     * <p>
     * Each byte in the byte array corresponds to a character in the <code>String</code> object. If
     * a byte value in the byte array is <code>0</code> this is interpreted as a string termination
     * character and all bytes after that one, up to the last one, are disregarded
     * </p>
     *
     * @param aByteArray
     *            A byte array. Each byte will be represented as a character in the returned string.
     *
     * @return The <code>String</code> object build from the byte array.
     *
     */
    public static String convertByteArrayToString(byte aByteArray[]) {
        UpgradeTrace.debug(SuLib.class, 70,
                "convertByteArrayToString(byte[ ] aByteArray)", "aByteArray: " + aByteArray);

        // The terminating byte itself is counted (i + 1), and the trailing trim() then strips it
        // together with surrounding spaces and control characters. For example, {'A','B',0,'C'}
        // gives "AB". A null array fails here with a NullPointerException.
        int theNumberOfValidBytes = aByteArray.length;

        // Find the number of bytes that will be taken into account.
        // Ensure we only transfer the number of bytes that precedes
        // any terminating byte.

        for (int i = 0; i < aByteArray.length; i++) {
            if ((char) aByteArray[i] == 0) {
                theNumberOfValidBytes = i + 1;
                break;
            } // if ( aByteArray[ i ] == 0 )
        } // for( int i= 0; i < aByteArray.length; i++ )

        char[] theCharArray = new char[theNumberOfValidBytes];

        for (int i = 0; i < theNumberOfValidBytes; i++) {
            // The byte is sign-extended before the char cast, so bytes above 127 become chars in
            // the U+FF80 to U+FFFF range, not Latin-1.
            theCharArray[i] = (char) aByteArray[i];
        } // for( int i= 0; i < theNumberOfValidBytes; i++ )

        return (new String(theCharArray).trim());
    } // public static String convertByteArrayToString( byte aByteArray[] )

    /**
     * Converts an int to a boolean. 0 = false and any other value is true.
     *
     * @param anInt
     *            the <code>int</code> to be converted.
     *
     * @return <code>true</code> if the given <code>int</code> is different from zero, otherwise
     *         <code>false</code>.
     *
     */
    public static boolean convertIntToBoolean(int anInt) {
        UpgradeTrace.debug(SuLib.class, 70,
                "convertIntToBoolean(int anInt)", "anInt: " + anInt);

        if (anInt == 0) {
            return false;
        }
        return true;
    } // public static boolean convertIntToBoolean( int anInt )

    /**
     * Converts a long into an inverted boolean: value == 0 gives true, any other value gives false.
     * 
     * @param aLong
     *            the <code>long</code> to be converted.
     * 
     * @return <code>true</code> if the value is zero, otherwise <code>false</code>.
     * 
     */
    public static boolean convertLongToInvertedBoolean(long aLong) {
        UpgradeTrace.debug(SuLib.class, 70,
                "convertLongToInvertedBoolean(long aLong)", "aLong: " + aLong);

        return (aLong == 0);
    }

    /**
     * Converts a<code>String</code> object to a byte array.
     *
     * <p>
     * Each character in the byte array corresponds to a character in the <code>String</code>
     * object.
     * Characters beyond the length of the byte array are dropped.
     * </p>
     *
     * @param aString
     *            The <code>String</code> from which a byte array will be built.
     * @param aByteArrayLength
     *            The total length of the byte array.
     *
     * @return The byte array of the given length, filled with the chars of aString.
     *
     */
    public static byte[] convertStringToByteArray(String aString, int aByteArrayLength) {
        UpgradeTrace.debug(SuLib.class, 70,
                "convertStringToByteArray(String aString, int aByteArrayLength)",
                "aString: " + aString + "\n\t" + "aByteArrayLength: " + aByteArrayLength);

        int theSizeOfByteArray = 0;
        // The result always has exactly aByteArrayLength bytes. A shorter string leaves the rest
        // as 0, so "AB" with length 4 gives {65,66,0,0}. A negative length throws
        // NegativeArraySizeException, and a null string throws NullPointerException.
        byte[] theByteArray = new byte[aByteArrayLength];
        char[] theCharArray = new char[aByteArrayLength];

        theSizeOfByteArray =
                (aString.length() <= aByteArrayLength ? aString.length() : aByteArrayLength);

        aString.getChars(0, theSizeOfByteArray, theCharArray, 0);

        for (int i = 0; i < theSizeOfByteArray; i++) {
            // Only the low 8 bits of each char are kept.
            theByteArray[i] = (byte) theCharArray[i];
        } // for( int i= 0; i < theSizeOfByteArray; i++ )
        return theByteArray;
    } // public static byte[ ] convertStringToByteArray( String aString, int aByteArrayLength )

    /**
     * Converts a collection of File objects to a collection of strings.
     *
     * @param aCollection
     *            The File objects to be converted.
     *
     * @return A collection of strings.
     */
    public static Collection toString(Collection aCollection) {
        Collection theString = null;
        theString = new HashSet();

        // The result is a HashSet, so equal strings collapse into one entry and no order is kept.
        // Elements that are not File fail the cast with ClassCastException.
        for (File file : (Collection<File>) aCollection) {
            File aFile = (File) file;
            theString.add(toString(aFile));
        }

        return theString;
    } // public static String toString( Collection aCollection )

    /**
     * Converts a File object to a String object.
     *
     * @param aFile
     *            The object to be converted.
     */
    public static String toString(File aFile) {
        return StringUtils.toString(aFile);
    } // toString ( aFile )

    /**
     * Converts a <code>MoData</code> object to a <code>String</code> object.
     *
     * @param aMoData
     *            The object to be converted.
     */
    public static String toString(MoData aMoData) {
        return "\n\t" + "MoData ldn: "
                + aMoData.getLocalDistinguishedName() + "\n\t"
                + "Revision: " + aMoData.getRevision() + "\n\t" + "Attributes: "
                + getMoDataAttrsAsString(aMoData);
    } // toString( MoData aMoData )

    /**
     * Returns the MoData attribute values as a string.
     * 
     * @param aMoData
     *            The MoData object from which the attributes should be extracted.
     * 
     * @return The attributes of the given object.
     */
    private static String getMoDataAttrsAsString(MoData aMoData) {
        String theAttrs = "";
        Attribute theAttribute = null;
        for (Enumeration k = aMoData.getAllPersistentAttributes(); k.hasMoreElements();) {
            theAttribute = (Attribute) k.nextElement();
            // This compares references, not contents. The first pass sees the literal itself;
            // after the first += the variable holds a new object. As a result, ";" is added only
            // between entries.
            if (theAttrs != "") {
                theAttrs += ";";
            }
            theAttrs = theAttrs + "[" + theAttribute.getName()
                    + ":" + getAttrValueAsString(theAttribute) + "]" + "";
        } // for( Enumeration k = aMoData.getAllPersistentAttributes(); .. )
        return theAttrs;
    } // private static String getMoDataAttrsAsString( MoData aMoData )

    /**
     * Returns a printable representation of the upgrade package currently behind the active
     * Configuration File in the SwManagement MO Model. This is not the same as the current interim
     * UpgradePackage MO since the latter may not have been saved yet
     *
     * <p>
     * Though this method is written based on the way the SU is implemented at the moment it should
     * be usable for the start and finish upgrade indication MOs.
     * </p>
     * 
     * @return A printable representation of the upgrade package currently behind the active
     *         Configuration File in the SwManagement MO Model, or a text telling that there is no
     *         active UP or why the information could not be collected.
     */
    public static String getActiveUP_Information() {
        String theActiveUP_Info = null;
        UpgradePackageMoExtended theUP = null;

        try {
            theUP =
                    ServiceFinder.getConfigurationVersionMO_HandlerInterface()
                            .getCurrentUpgradePackage(null);

            if (theUP == null) {
                theActiveUP_Info = "\n\tThere is no active UP on the node";
            } else {
                theActiveUP_Info =
                        "\n\t- Document number: "
                                + theUP.getDocumentNumber(null) + "\n\t"
                                + "- Document revision: "
                                + theUP.getDocumentRevision(null) + "\n\t"
                                + "- Compatibility index: "
                                + theUP.getUpCompatibilityIndex(null);
            }
        } catch (Throwable aT) {
            Trace.info(SuLib.class,
                    "getActiveUP_Information()",
                    "Failed to collect active UP information due to: " + aT);

            theActiveUP_Info =
                    "\n\tFailed to collect active UP information due to: " + aT;
        }
        return theActiveUP_Info;
    } // public static String getActiveUP_Information()

    /**
     * Returns the MoData attribute value as a string.
     * 
     * @param aAttr
     *            The attribute from which the value should be returned.
     * 
     * @return The value of the attribute as a <code>String</code>.
     */
    private static String getAttrValueAsString(Attribute aAttr) {
        if (aAttr instanceof BooleanAttribute) {
            return String.valueOf(((BooleanAttribute) aAttr).getValue(null));
        } else if (aAttr instanceof FloatAttribute) {
            return String.valueOf(((FloatAttribute) aAttr).getValue(null));
        } else if (aAttr instanceof IntegerAttribute) {
            return String.valueOf(((IntegerAttribute) aAttr).getValue(null));
        } else if (aAttr instanceof LongAttribute) {
            return String.valueOf(((LongAttribute) aAttr).getValue(null));
        } else if (aAttr instanceof ReferenceAttribute) {
            return ((ReferenceAttribute) aAttr).getReferenceAsLDN();
        } else if (aAttr instanceof SequenceAttribute) {
            String theValues = "[";
            for (Attribute theAttr : ((SequenceAttribute) aAttr).getValue(null)) {
                // The same reference test as in getMoDataAttrsAsString puts ";" between elements
                // only, so two elements give "[a;b]".
                if (theValues != "[") {
                    theValues += ";";
                }
                theValues += getAttrValueAsString(theAttr);
            }
            return theValues + "]";
        } else if (aAttr instanceof StringAttribute) {
            return ((StringAttribute) aAttr).getValue(null);
        } else if (aAttr instanceof StructAttribute) {
            String theValues = "[";
            for (Attribute theAttr : ((StructAttribute) aAttr).getElements(null)) {
                if (theValues != "[") {
                    theValues += ";";
                }
                // Struct elements are written as name,value, for example "[x,1;y,2]". Nested
                // sequences and structs recurse through this method.
                theValues += theAttr.getName() + "," + getAttrValueAsString(theAttr);
            }
            return theValues + "]";
        } else {
            // Attribute kinds not listed above fall back to their own toString().
            return aAttr.toString();
        }
    }

    /**
     * Translates a <code>ManagedObject</code> array object to a <code>String</code> object.
     *
     * @param aManagedObjects
     *            The <code>ManagedObject</code> array object to be converted.
     *
     * @return The array of <code>ManagedObject</code> as a string object.
     */
    public static String toString( ManagedObject[] aManagedObjects )
    {
        // Non-empty arrays are closed by the last element as " ]", and empty arrays by the check
        // after the loop. For example, {a,b} gives "[ a, b ]" and {} gives "[ ]".
        String theManagedObjectsString = "[ ";

        try
        {
            if ( aManagedObjects == null )
            {
                return ( "null" );
            }

            for ( int i = 0; i < aManagedObjects.length; i++ )
            {
                if ( i < aManagedObjects.length - 1 )
                {
                    theManagedObjectsString += aManagedObjects[ i ] + ", ";
                }
                else
                {
                    theManagedObjectsString += aManagedObjects[ i ] + " ]";
                }
            }
            if ( aManagedObjects.length == 0 )
            {
                theManagedObjectsString += "]";
            }
        } catch ( Exception e )
        {
            UpgradeTrace.error( SuLib.class,
                "toString(ManagedObject[] aManagedObjects)",
                "Exception caught when trying to translate the array of managed objects to a string.\n\t" + "theManagedObjectsString: "
                    + theManagedObjectsString + "\n\t" + "Exception data: " + e.toString(), e );
        } catch ( Error err )
        {
            UpgradeTrace.error( SuLib.class,
                "toString(ManagedObject[] aManagedObjects)",
                "Error caught when trying to translate the array of managed objects to a string.\n\t" + "theManagedObjectsString: "
                    + theManagedObjectsString + "\n\t" + "Error data: " + err.toString(), err );
        }
        // After a caught failure the string is returned unclosed, showing how far it got.
        return ( theManagedObjectsString );
    }

    /**
     * Translates a <code>AdditionalInfo</code> array object to a <code>String</code> object.
     * 
     * @param anAdditionalInfo
     *            The <code>AdditionalInfo</code> array object to be converted.
     * 
     * @return The array of <code>AdditionalInfo</code> as a string object.
     */
    public static String toString( AdditionalInfo[] anAdditionalInfo )
    {
        String theManagedObjectsString = "[";

        try
        {
            // Null and empty arrays both give "[]", unlike the ManagedObject and int versions,
            // which give "null" for a null array.
            if ( anAdditionalInfo == null )
            {
                return ( "[]" );
            }

            if ( anAdditionalInfo.length == 0 )
            {
                return ( "[]" );
            }

            for ( int i = 0; i < anAdditionalInfo.length; i++ )
            {
                if ( i < anAdditionalInfo.length - 1 )
                {
                    // Elements are separated by ",\n", and the last element closes the bracket.
                    theManagedObjectsString += toString( anAdditionalInfo[ i ] ) + ",\n";
                }
                else
                {
                    theManagedObjectsString += toString( anAdditionalInfo[ i ] ) + "]";
                }
            }
        } catch ( Exception e )
        {
            UpgradeTrace.error( SuLib.class,
                "toString(ManagedObject[] aManagedObjects)",
                "Exception caught when trying to translate the array of managed objects to a string.\n\t" + "theManagedObjectsString: "
                    + theManagedObjectsString + "\n\t" + "Exception data: " + e.toString(), e );
        } catch ( Error err )
        {
            UpgradeTrace.error( SuLib.class,
                "toString(ManagedObject[] aManagedObjects)",
                "Error caught when trying to translate the array of managed objects to a string.\n\t" + "theManagedObjectsString: "
                    + theManagedObjectsString + "\n\t" + "Error data: " + err.toString(), err );
        }
        return ( theManagedObjectsString );
    }

    /**
     * Translates a <code>ActionResultData</code> array object to a <code>String</code> object.
     *
     * @param anActionResultDatas
     *            The <code>ActionResultData</code> array object to be converted.
     *
     * @return The array of <code>ActionResultData</code> as a string object.
     */
    public static String toString( ActionResultData[] anActionResultDatas )
    {
        String theActionIdString = "[";

        try
        {
            if ( anActionResultDatas == null )
            {
                return ( "[]" );
            }

            if ( anActionResultDatas.length == 0 )
            {
                return ( "[]" );
            }

            for ( int i = 0; i < anActionResultDatas.length; i++ )
            {
                if ( i < anActionResultDatas.length - 1 )
                {
                    // A null element or a null getInformation() ends up in the catch below. That
                    // closes the bracket after the part already built.
                    theActionIdString += "\n\t" + anActionResultDatas[ i ].getInformation().getDescription()
                        + "\n\t" + anActionResultDatas[ i ].getAdditionalInformation() + "\n";
                }
                else
                {
                    theActionIdString += "\n\t" + anActionResultDatas[ i ].getInformation().getDescription()
                        + "\n\t" + anActionResultDatas[ i ].getAdditionalInformation() + "\n\t" + "]";
                }
            }
        } catch ( Throwable aT )
        {
            UpgradeTrace.error( SuLib.class,
                "toString(ManagedObject[] aManagedObjects)",
                "Throwable caught when trying to translate the array of managed objects to a string.\n\t" + "anActionResultDatas: "
                    + anActionResultDatas + "\n\t" + "Throwable data: " + aT.toString(), aT );
            theActionIdString += "]";
        }
        return ( theActionIdString );
    }

    /**
     * Translates a <code>AdditionalInfo</code> object to a <code>String</code> object.
     *
     * @param anAdditionalInfo
     *            The <code>AdditionalInfo</code> object to be converted.
     *
     * @return The <code>AdditionalInfo</code> object as a string object.
     */
    public static String toString(AdditionalInfo anAdditionalInfo) {
        String toString = "{ ";

        try {

            // The string is built in one step, so a failure leaves "{ " and the catch appends the
            // raw object and " }".
            toString = "{ " + anAdditionalInfo.getName() + ", " + anAdditionalInfo.getValue() + " }";

        } catch (Exception e) {
            UpgradeTrace.error(SuLib.class,
                    "toString(ManagedObject[] aManagedObjects)",
                    "Exception caught when trying to translate the AdditionalInfo data to a string.\n\t"
                            + "anAdditionalInfo: " + anAdditionalInfo + "\n\t" + "Exception data: "
                            + e.toString(), e);

            toString += anAdditionalInfo + " }";
        } catch (Error err) {
            UpgradeTrace.error(SuLib.class,
                    "toString(ManagedObject[] aManagedObjects)",
                    "Exception caught when trying to translate the AdditionalInfo data to a string.\n\t"
                            + "anAdditionalInfo: " + anAdditionalInfo + "\n\t" + "Exception data: "
                            + err.toString(), err);
            toString += anAdditionalInfo + " }";
        }

        return (toString);
    }

    /**
     * Converts an <code>StringTokenizer</code> object to a <code>String</code> object.
     *
     * @param aStringTokenizer
     *            The <code>StringTokenizer</code> object to be converted.
     *
     * @return The <code>String</code> object.
     *
     */
    public static String toString( StringTokenizer aStringTokenizer )
    {
        String theStringTokenizerString = "";

        try
        {
            // Tokens are joined with no separator, so "a b" tokenized on spaces gives "ab".
            while ( aStringTokenizer.hasMoreElements() )
            {
                theStringTokenizerString += aStringTokenizer.nextToken();
            }

        } catch ( Throwable aT )
        {
            UpgradeTrace.error( SuLib.class,
                "toString(StringTokenizer aStringTokenizer)",
                "Throwable caught when trying to translate the StringTokenizer to a string.\n\t" + "aStringTokenizer: "
                    + aStringTokenizer + "\n\t" + "theStringTokenizerString:" + theStringTokenizerString + "\n\t" + "Exception data: "
                    + aT.toString(), aT );
            theStringTokenizerString += " (Note: The string is not complete due to Throwable caught.)";
        }

        return ( theStringTokenizerString );
    } // public static String toString( StringTokenizer aStringTokenizer )

    /**
     * Translates an <code>int</code> array object to a <code>String</code> object.
     *
     * @param anIntArray
     *            The <code>int</code> array object to be converted.
     *
     * @return The array of <code>int</code> as a string object.
     */
    public static String toString( int[] anIntArray )
    {
        String theIntsString = "[ ";

        try
        {
            if ( anIntArray == null )
            {
                return ( "null" );
            }

            for ( int i = 0; i < anIntArray.length; i++ )
            {
                if ( i < anIntArray.length - 1 )
                {
                    // For example, {1,2} gives "[ 1, 2 ]" and {} gives "[ ]". A null array gives
                    // "null".
                    theIntsString += anIntArray[ i ] + ", ";
                }
                else
                {
                    theIntsString += anIntArray[ i ] + " ]";
                }
            }
            if ( anIntArray.length == 0 )
            {
                theIntsString += "]";
            }

        } catch ( Throwable aT )
        {
            UpgradeTrace.error( SuLib.class,
                "toString(int[] anIntArray)",
                "Throwable caught when trying to translate an int Array to a String.\n\t" + "anIntArray: " + anIntArray + "\n\t"
                    + "theInts:" + theIntsString + "\n\t" + "Exception data: " + aT.toString(), aT );
            theIntsString += " (Note: The string is not complete due to Throwable caught.)";
        }

        return ( theIntsString );
    } // public static String toString( int[] anIntArray )

    /**
     * Translates an <code>Struct</code> object to a <code>String</code> object.
     * 
     * @param aStruct
     *            The <code>Struct</code> object to be converted.
     * 
     * @return The <code>Struct</code> as a string object.
     */
    public static String toString(Struct aStruct) {
        return (StructUtils.toString(aStruct));
    } // public static String toString( Struct aStruct )

    /**
     * Translates an array of <code>Struct</code> objects to a <code>String</code> object.
     * 
     * @param aStructArray
     *            The<code>Struct</code> array to be converted.
     * 
     * @return The <code>Struct</code> array as a string object.
     */
    public static String toString(Struct[] aStructArray) {
        return StructUtils.toString(aStructArray);
    }

    /**
     * Translates an <code>Coordinator</code> object to a <code>String</code> object.
     *
     * @param aCoordinator
     *            The <code>Coordinator</code> object to be converted.
     *
     * @return The <code>Coordinator</code> as a string object.
     */
    public static String toString( Coordinator aCoordinator )
    {
        String theString = "";

        if ( aCoordinator != null )
        {
            try
            {
                int theTransactionID = aCoordinator.getTransactionID();

                theString += "\n\t\t" + "Transaction ID: " + theTransactionID;

                String theStatus = "UNKNOWN";

                // Any status other than these three is shown as UNKNOWN.
                if ( aCoordinator.getStatus() == Status.ACTIVE )
                {
                    theStatus = "ACTIVE";
                } else if ( aCoordinator.getStatus() == Status.MARKED_ROLLBACK )
                {
                    theStatus = "MARKED_ROLLBACK";
                } else if ( aCoordinator.getStatus() == Status.NO_TRANSACTION )
                {
                    theStatus = "NO_TRANSACTION";
                }
                theString += "\n\t\t" + "Transaction status: " + theStatus;
            } catch ( Exception e )
            {
                UpgradeTrace.debug( SuLib.class,
                    72,
                    "toString(Coordinator aCoordinator)",
                    "Exception caught: " + e.toString() );

                // The exception text is appended to whatever was already built, for example after
                // the transaction ID.
                theString += e.toString();
            }
        } else
        {
            theString = "null";
        }
        return ( theString );
    } // public static String toString( Coordinator aCoordinator )

    /**
     * Translates an <code>AttrList</code> object to a <code>String</code> object.
     *
     * @param anAtrList
     *            The <code>AttrList</code> object to be converted.
     *
     * @return The <code>AttrList</code> as a string object.
     */
    public static String toString( AttrList anAtrList )
    {
        String theString = "[ ";

        try
        {
            if ( anAtrList == null )
            {
                return ( "null" );
            }

            for ( int i = 0; i < anAtrList.size(); i++ )
            {
                // Each entry goes on its own line, and "," goes between entries but not after the
                // last one.
                theString += "\n\t" + anAtrList.getName( i ) + ": ";

                theString += anAtrList.getValue( i );
                if ( i < anAtrList.size() - 1 )
                {
                    theString += ",";
                }
            }
            theString += "\n]";

        } catch ( Throwable aT )
        {
            UpgradeTrace.error( SuLib.class,
                "toString(AttrList anAttrList)",
                "Throwable caught when trying to translate the AttrList data to a string.\n\t" + "anAttrList: " + anAtrList + "\n\t"
                    + "theString:" + theString + "\n\t" + "Exception data: " + aT.toString(), aT );
            theString += " (Note: The string is not complete due to Throwable caught.)";
        }

        return ( theString );
    } // public static String toString( AttrList anAtrList )

    /**
     * Translates an <code>SequenceAttribute</code> object to a <code>String</code> object.
     *
     * @param aSeq
     *            The <code>SequenceAttribute</code> object to be converted.
     *
     * @return The <code>SequenceAttribute</code> as a string object.
     */
    public static String toString(SequenceAttribute aSeq) {
        String theString = "";

        try {
            Object anElement = null;
            StringAttribute aStringAttribute = null;

            for (Enumeration aLdnEnum = aSeq.elements(); aLdnEnum.hasMoreElements();) {
                anElement = aLdnEnum.nextElement();
                // Every element must be a StringAttribute. Any other kind throws
                // ClassCastException, and that is reported as an incomplete string.
                aStringAttribute = (StringAttribute) anElement;
                // Values are joined with no separator.
                theString += aStringAttribute.getValue(null);
            }
        } catch (Throwable aT) {
            UpgradeTrace.error(SuLib.class,
                    "toString(SequenceAttribute aSeq)",
                    "Throwable caught when trying to translate the SequenceAttribute to a string.\n\t"
                            + "aSeq: " + aSeq + "\n\t" + "theSeqAttrString:" + theString + "\n\t"
                            + "Exception data: " + aT.toString(),
                    aT);
            theString += " (Note: The string is not complete due to Throwable caught.)";
        }
        return theString;
    } // public static String toString( SequenceAttribute aSeq )

    /**
     * Joins a <code>String[]</code> into one String, e.g. for use as trace details.
     * 
     * @param anArrayOfStrings
     *            The array of Strings containing details.
     * @return The <code>Strings</code> as one String containing all input <code>String</code>
     *         objects.
     */
    public static String toString( String[] anArrayOfStrings )
    {
        return StringUtils.toString( anArrayOfStrings );
    }

    /**
     * Translates an <code>URL Array</code> objects to a <code>String</code> object.
     *
     * @param anURL_Array
     *            The <code>URL Array</code> objects to be converted.
     *
     * @return The <code>URL Array</code> as a string object.
     */
    public static String toString( URL[] anURL_Array )
    {
        String theString = "[ ";

        try
        {
            if ( anURL_Array == null )
            {
                return ( "null" );
            }

            for ( int i = 0; i < anURL_Array.length; i++ )
            {
                if ( i < anURL_Array.length - 1 )
                {
                    theString += anURL_Array[ i ] + ", ";
                }
                else
                {
                    theString += anURL_Array[ i ] + " ]";
                }
            }
            if ( anURL_Array.length == 0 )
            {
                theString += "]";
            }

        } catch ( Throwable aT )
        {
            UpgradeTrace.error( SuLib.class,
                "toString(URL[] anURL_Array)",
                "Throwable caught when trying to translate an URL Array to a String.\n\t" + "anURL_Array: " + anURL_Array + "\n\t"
                    + "theStrings:" + theString + "\n\t" + "Exception data: " + aT.toString(), aT );
            theString += " (Note: The string is not complete due to Throwable caught.)";
        }

        return ( theString );
    } // public static String toString( URL[] anURL_Array )

    /**
     * Translates an <code>UpSwList</code> object to a <code>String</code> object.
     *
     * @param anUpSwList
     *            The <code>UpSwList</code> object to be converted.
     *
     * @return The <code>UpSwList</code> as a string object.
     */
    public static String toString( UpSwData[] anUpSwList )
    {
        String theString = "[ ";

        try
        {
            if ( anUpSwList == null )
            {
                return ( "null" );
            }

            for ( int i = 0; i < anUpSwList.length; i++ )
            {
                if ( i < anUpSwList.length - 1 )
                {
                    // Each entry is the product number and revision separated by a tab.
                    theString += anUpSwList[ i ].productNumber + "\t" + anUpSwList[ i ].revision + ", ";
                }
                else
                {
                    theString += anUpSwList[ i ].productNumber + "\t" + anUpSwList[ i ].revision + " ]";
                }
            }
            if ( anUpSwList.length == 0 )
            {
                theString += "]";
            }

        } catch ( Throwable aT )
        {
            UpgradeTrace.error( SuLib.class,
                "toString(UpSwData[] anUpSwList)",
                "Throwable caught when trying to translate an UpSwData Array to a String.\n\t" + "anUpSwList: " + anUpSwList + "\n\t"
                    + "theUpSwLists:" + theString + "\n\t" + "Exception data: " + aT.toString(), aT );
            theString += " (Note: The string is not complete due to Throwable caught.)";
        }

        return ( theString );
    } // public static String toString( UpSwData[] anUpSwList )

    /**
     * Translates an <code>UpStatus</code> object to a <code>String</code> object.
     *
     * @param anUP_Status
     *            The <code>UpStatus</code> object to be converted.
     *
     * @return The <code>UpStatus</code> as a string object.
     */
    public static String toString(UpgradePackageProductData.UpStatus anUP_Status) {
        String theUP_StateString = "UnknownStatus";

        try {
            if (anUP_Status != null) {
                // Statuses not listed here, and null, stay "UnknownStatus".
                if (anUP_Status.equals(UpgradePackageProductData.PARTIALLY_INSTALLED)) {
                    theUP_StateString = "PARTIALLY_INSTALLED";
                } else if (anUP_Status.equals(UpgradePackageProductData.INSTALLED)) {
                    theUP_StateString = "INSTALLED";
                } else if (anUP_Status.equals(UpgradePackageProductData.SYSTEMUSED)) {
                    theUP_StateString = "SYSTEMUSED";
                } else if (anUP_Status.equals(UpgradePackageProductData.EXECUTING)) {
                    theUP_StateString = "EXECUTING";
                } else if (anUP_Status.equals(UpgradePackageProductData.ONLYDELETABLE)) {
                    theUP_StateString = "ONLYDELETABLE";
                }
            }
        } catch (Throwable aT) {
            UpgradeTrace.error(SuLib.class,
                    "toString(UpStatus anUP_Status)",
                    "Throwable caught when trying to translate an UpState to a String.\n\t"
                            + "anUP_Status: " + anUP_Status + "\n\t" + "Exception data: "
                            + aT.toString(),
                    aT);
            theUP_StateString += " (Note: The string is not complete due to Throwable caught.)";
        }

        return (theUP_StateString);
    } // public static String toString( UpStatus anUP_Status )

    /**
     * Translates an <code>Object</code> array object to a <code>Vector</code> object.
     *
     * @param anObjects
     *            The <code>Object[ ]</code> array object to be converted.
     *
     * @return The <code>Vector</code> object.
     */
    public static Vector translateToVector(Object[] anObjects) {
        UpgradeTrace.debug(SuLib.class,
                70,
                "translateToVector(Object[] anObjects)",
                "anObjects: " + anObjects);

        Vector theVector = null;

        // A null array throws NullPointerException here. The order of the elements is kept.
        theVector = new Vector(anObjects.length);
        for (int i = 0; i < anObjects.length; i++) {
            theVector.addElement(anObjects[i]);
        }

        return theVector;
    } // public static Vector translateToVector( Object[] anObjects )

    /**
     * Splits a string into substrings. Returns collection with the substrings.
     * <P>
     * Example: getSubStrings( "aa#bb#cc", "#" ) will result in a list containing three substrings:
     * "aa", "bb" and "cc".
     * </P>
     * <P>
     * The search for the next separator continues one character after the start of the previous
     * one.
     * </P>
     *
     * @param aString
     *            CommandString to be analysed
     * @param SeparationString
     *            Specifies division criteria
     * @return The substrings in the order they were found.
     */
    public static synchronized LinkedList getSubStrings( String aString, String SeparationString )
    {

        LinkedList theList = new LinkedList();
        String theResultString = null;
        int theSubStringIndex = 0;
        int theSubStartIndex = 0;

        // The loop runs once more after the last separator, so the tail is always added. An empty
        // input gives one empty string, and a trailing separator gives a trailing empty string.
        while ( theSubStringIndex != -1 )
        {
            theSubStringIndex = aString.indexOf( SeparationString, theSubStartIndex );

            theResultString = getSubString( aString, theSubStartIndex, theSubStringIndex );
            theList.addLast( theResultString );

            // The next search starts one character after the separator's start, not after its end.
            // With a separator longer than one character, the rest of it stays in the next
            // substring. For example, "a##b" split on "##" gives "a" and "#b".
            theSubStartIndex = theSubStringIndex + 1;
        }

        return theList;
    }

    private static String getSubString( String aString, int aStart, int anEnd )
    {
        String theString = null;
        if ( anEnd != -1 )
        {
            theString = aString.substring( aStart, anEnd );
        } else
        {
            // An end of -1 means no more separators, so the rest of the string is taken.
            theString = aString.substring( aStart );
        }
        return theString;
    }

    /**
     * Translates an <code>Object</code> array object to a <code>String</code> object.
     * <P>
     * Arrays of <code>Struct</code> are delegated to {@link #toString(Struct[])}; other elements are
     * formatted with <code>String.valueOf</code>.
     * </P>
     * 
     * @param anObjects
     *            The <code>Object[ ]</code> array object to be converted.
     * 
     * @return The <code>String</code> object.
     */
    public static String toString( Object[] anObjects )
    {
        // The array type is checked before null because instanceof is false for null, so a null
        // array still reaches the "null" case below.
        if ( anObjects instanceof Struct[] )
        {
            return SuLib.toString( ( Struct[] ) anObjects );
        }

        if ( anObjects == null )
        {
            return "null";
        } else if ( anObjects.length == 0 )
        {
            return "[]";
        }

        StringBuffer buffer = new StringBuffer();
        for ( int i = 0; i < anObjects.length; i++ )
        {
            if ( i == 0 )
            {
                buffer.append( '[' );
            } else
            {
                buffer.append( ", " );
            }

            // String.valueOf writes null elements as "null". For example, {1, null} gives "[1,
            // null]".
            buffer.append( String.valueOf( anObjects[ i ] ) );
        }
        buffer.append( "]" );
        return buffer.toString();
    }

    /**
     * Copies an upgrade control file.
     * 
     * @param anFromUCF
     *            The UC file that should be copied.
     * @param anToUCF
     *            The copied UC File
     * @throws IOException
     *             if it fails to copy the file
     */
    static public void copyUCF( File anFromUCF, File anToUCF )
            throws IOException
    {

        String theFromUCF = "null";
        if ( anFromUCF != null )
        {
            theFromUCF = anFromUCF.getAbsolutePath();
        }

        String theToUCF = "null";
        if ( anToUCF != null )
        {
            theToUCF = anToUCF.getAbsolutePath();
        }

        if ( Trace.valid( SuLib.class, 20 ) )
            Trace.debug( SuLib.class, 20, "copyUCF(File anFromUCF, File anToUCF)",
                "anFromUCF: " + theFromUCF + "\n\t" + "anToUCF: " + theToUCF );

        // The target file is created or overwritten.
        FileInputStream in = new FileInputStream( anFromUCF );
        FileOutputStream out = new FileOutputStream( anToUCF );
        int aByte;
        byte[] aByteBuffer = new byte[1024];

        // The file is copied in 1024-byte chunks, and only the count actually read is written each
        // time.
        while ( ( aByte = in.read( aByteBuffer ) ) != -1 )
        {
            out.write( aByteBuffer, 0, aByte );
        }

        in.close();
        out.close();

    }

    /**
     * Create upgrade package document ID from product number and product revision, in the format
     * Product number + "_" + Product revision.
     * 
     * <p>
     * <b>NOTE!!!</b> the document ID shall not exceed 40 characters and shall not use whitespace
     * characters; whitespace is not checked by this method.
     * </p>
     * 
     * <p>
     * Characters beyond the first 40 are cut.
     * </p>
     * 
     * @param aProductNumber
     *            The product number of the upgrade package.
     * @param aProductRevision
     *            The product revision of the upgrade package.
     * 
     * @return The upgrade package ID.
     */
    static public String createUpgradePackageDocumentId(String aProductNumber,
            String aProductRevision)
    {
        if ( Trace.valid( SuLib.class, 20 ) )
            Trace.debug( SuLib.class, 20,
                "createUpgradePackageDocumentId(String aProductNumber, String aProductRevision)",
                "aProductNumber: " + aProductNumber + "\n\t" + "aProductRevision: "
                    + aProductRevision );

        // Null arguments become the text "null" through concatenation. For example, "ABC" and "R1"
        // give "ABC_R1", and a 45-character result keeps only its first 40 characters.
        String theDocumentID = aProductNumber + "_" + aProductRevision;
        if ( theDocumentID.length() > 40 )
        {
            theDocumentID = theDocumentID.substring( 0, 40 );
        }

        if ( Trace.valid( SuLib.class, 20 ) )
            Trace.debug( SuLib.class, 20,
                "createUpgradePackageDocumentId(String aProductNumber, String aProductRevision)",
                "Returns theDocumentID: " + theDocumentID );

        return ( theDocumentID );
    }

    /**
     * Gets the original UCF name for the upgradepackage.
     * 
     * @param aProductNumber
     *            The product number to be used as part of UCF name.
     * @param aProductRevision
     *            The product revision to be used as part of UCF name.
     * @return The original UCF name
     */
    static public String getOriginalUpgradeControlFileName( String aProductNumber,
        String aProductRevision )
    {
        if ( Trace.valid( SuLib.class, 20 ) )
            Trace
                .debug( SuLib.class,
                    20,
                    "getOriginalUpgradeControlFileName(String aProductNumber, String aProductRevision)",
                    "aProductNumber: " + aProductNumber + "\n\t" + "aProductRevision: "
                        + aProductRevision );

        // Whitespace is removed before slashes, and the "Original" suffix comes after ".xml". For
        // example, "A B" and "R/1" give "AB_R1.xmlOriginal".
        String theUpgradeControlFileName =
                UpgradePackageSAXdh.removeSlash( UpgradePackageSAXdh
                    .removeWhiteSpace( aProductNumber + "_" + aProductRevision ) )
                    + ".xml"
                    + "Original";

        return ( theUpgradeControlFileName );
    }

    /**
     * Gets the UCF name for the upgradepackage.
     * 
     * @param aProductNumber
     *            The product number to be used as part of UCF name.
     * @param aProductRevision
     *            The product revision to be used as part of UCF name.
     * @return The UCF name
     */
    static public String getUpgradeControlFileName( String aProductNumber, String aProductRevision )
    {
        if ( Trace.valid( SuLib.class, 20 ) )
            Trace
                .debug( SuLib.class,
                    20,
                    "getUpgradeControlFileName(String aProductNumber, String aProductRevision)",
                    "aProductNumber: " + aProductNumber + "\n\t" + "aProductRevision: "
                        + aProductRevision );

        // This is the same name as getOriginalUpgradeControlFileName without the "Original"
        // suffix.
        String theUpgradeControlFileName =
                UpgradePackageSAXdh.removeSlash( UpgradePackageSAXdh.removeWhiteSpace( aProductNumber
                    + "_" + aProductRevision ) )
                    + ".xml";

        return ( theUpgradeControlFileName );
    }

    /**
     * Converts an int array to a meaningful String. InstalledInUpPrNum attribute holds ints - every
     * int is a char - semicolon separates the elements.
     * 
     * @param aIntArray
     *            The int array which shall be converted.
     * @return The meaningful string.
     */
    static public String intArray2String( int[] aIntArray )
    {
        if ( Trace.valid( SuLib.class, 20 ) )
            Trace.debug( SuLib.class, 20, "intArray2String(int[] aIntArray)",
                "aIntArray: " + toString( aIntArray ) );

        char[] theArray = new char[aIntArray.length];
        StringBuffer theBuff = new StringBuffer();

        // New char arrays already hold '\0'; this fill changes no value.
        for ( int i = 0; i < aIntArray.length; i++ )
            theArray[ i ] = '\0';

        // First transfer the installing int array to the readable array
        try
        {
            // Each non-zero run becomes one element and each 0 ends it with ";". For example,
            // {65,66,0,67,0} gives "AB;C". The loop expects a 0 after the last run. Without one,
            // the index runs past the end, the exception is traced, and what was built so far is
            // still returned, so {65} gives "A".
            for ( int i = 0; i < aIntArray.length; )
            {
                while ( aIntArray[ i ] != 0 )
                {
                    theArray[ i ] = ( char ) aIntArray[ i ];
                    theBuff.append( theArray[ i ] ); // Create the readable string
                    i++;
                }
                if ( aIntArray[ i ] == 0 )
                {
                    i++;
                    theBuff.append( ";" ); // Add semicolon as separator between UP product
                    // numbers
                }
            }
        } catch ( Exception e )
        {
            Trace.error( SuLib.class, "intArray2String(int[] intArray)",
                "Exception caught when trying to convert an intArray to a readable string,\n\t"
                    + "aIntArray: " + toString( aIntArray ), e );
        }

        String theInstallingUP_Str = theBuff.toString();
        // Remove the last semicolon
        if ( theInstallingUP_Str != null && theInstallingUP_Str.endsWith( ";" ) )
            theInstallingUP_Str = theInstallingUP_Str.substring( 0, theInstallingUP_Str.length() - 1 );

        return ( theInstallingUP_Str );
    } // intArray2String( int[] aIntArray )

    /**
     * Checks if the implementation is configured for running as SU_SIMULATOR or not.
     * 
     * @return true if simulator otherwise false
     */
    public static boolean isSU_SIM()
    {
        String theSU_SimStr = System.getProperty( "SU_SIM" );
        if ( theSU_SimStr == null )
        {
            // Any value of the property, even "false" or an empty one, counts as simulator.
            return ( false );
        } else
        {
            return ( true );
        }
    } // public static boolean isSU_SIM()

    /**
     * Checks if an UpgradePackage MO exists whose document number + document revision constitute
     * the given upgrade package DocumentID.
     * 
     * @param anUpgradePackageDocumentID
     *            The Document ID of the Upgrade Package being uploaded.
     * 
     * @return true if no existing UpgradePackage MO has the given Document ID (i.e. document
     *         number + '_' + document revision, cut to 40 characters) <br>
     *         false if an existing UpgradePackage MO already has it.
     * 
     * @throws MoAccessException
     *             if the UpgradePackage MOs could not be read
     */
    public static boolean isUpgradePackageDocumentID_Unique( String anUpgradePackageDocumentID )
        throws MoAccessException
    {
        if ( Trace.valid( SuLib.class, 20 ) )
            Trace.debug( SuLib.class, 20,
                "isUpgradePackageDocumentID_Unique(String anUpgradePackageDocumentID)",
                "anUpgradePackageDocumentID: " + anUpgradePackageDocumentID );

        boolean theValidID = true;

        try
        {
            Object theMO_Instance = null;
            UpgradePackageMoImpl theUP = null;
            String theExistingID = null;
            // Get the iterator for the UP MOs that exists.
            MoIterator theUP_Iterator =
                    MoRepository.instance().lookupType( "UpgradePackage" );

            // With no iterator, or no UpgradePackage MOs, the ID counts as unique.
            if ( theUP_Iterator != null )
            {
                // Go through the existing UP MOs
                while ( theUP_Iterator.hasMoreElements() )
                {
                    // Get the next UP MO
                    theMO_Instance = theUP_Iterator.nextMo();

                    if ( theMO_Instance != null )
                    {
                        theUP = ( UpgradePackageMoImpl ) theMO_Instance;
                        // Existing IDs are rebuilt with createUpgradePackageDocumentId, so they
                        // are cut to 40 characters. The given ID only matches if it was built the
                        // same way.
                        theExistingID =
                                createUpgradePackageDocumentId( theUP.getDocumentNumber( null ),
                                    theUP.getDocumentRevision( null ) );

                        // Compare the next existing UP MO ID to the one that is being uploaded. If
                        // identical, then the uploaded UP is not allowed.
                        if ( anUpgradePackageDocumentID.equals( theExistingID ) )
                        {
                            // This text assumes the match comes from the 40-character cut. The
                            // same branch is also taken when two IDs are equal without any cut.
                            Trace.error( SuLib.class,
                                "isUpgradePackageDocumentID_Unique(String anUpgradePackageDocumentID)",
                                "The Upgrade Package ID (i.e. its product number + '_' + product revision) is more than "
                                    + "40"
                                    + " characters long and \n\t"
                                    + "there exists at least an other upgrade package where the first "
                                    + "40"
                                    + " characters are identical to this one.\n\t"
                                    + "This is not allowed due to it will cause problem at deletion of upgrade packages later on\n\t"
                                    + "This Upgrade Package document ID: "
                                    + anUpgradePackageDocumentID
                                    + "\n\t"
                                    + "Conflicting Upgrade Package document ID: "
                                    + theUP.getUpgradePackageDocumentId( null ) );
                            theValidID = false;
                            // The search stops at the first conflict, so only one conflicting
                            // package is traced.
                            break;
                        }
                    }
                }
            }
        } catch ( MoAccessException e )
        {
            Trace.error( SuLib.class,
                "isUpgradePackageDocumentID_Unique(String anUpgradePackageDocumentID)",
                "MoAccessException caught when trying to find out if the Upgrade Package Document ID is unique among all other existing Upgrade Package MOs.\n\t"
                    + "This Upgrade Package document ID: " + anUpgradePackageDocumentID, e );
            // The exception is traced here and then rethrown unchanged, so callers still have to
            // handle it.
            throw ( e );
        }

        return theValidID;
    }

    /**
     * Select where to store an LM, given LM meta data from the MO tree and the type of package the
     * LM is part of.
     * 
     * @param aDestinationPath
     *            If A LM is associated with this type of destination path if given in the CBA data
     *            set attributes for this LM. If the destination path is unknown, given as an empty
     *            string shall result in CAI defined behavior.
     * @param aProductNumberRaw
     *            the product number
     * @param aRevisionRaw
     *            the revision
     * @return The full root path for the specified destinationPath parameter
     */
    static public String selectLoadModuleDestinationPath( String aDestinationPath,
        String aProductNumberRaw, String aRevisionRaw )
    {
        if ( Trace.valid( SuLib.class, 20 ) )
            Trace.debug( SuLib.class, 20,
                "selectLoadModuleDestinationPath(String aDestinationPath, String aProductNumberRaw, String aRevisionRaw)",
                "aDestinationPath: " + aDestinationPath + "\n\t" + "aProductNumberRaw: "
                    + aProductNumberRaw + "\n\t" + "aRevisionRaw: " + aRevisionRaw );

        // An empty disk root is passed, so the result is relative to no root.
        return ( selectLoadModuleDestinationAbsolutePath( "", aDestinationPath,
            aProductNumberRaw, aRevisionRaw ) );
    }

    /**
     * Optimizes the string with whitespace removed and capital writing used.
     * 
     * @param aString
     *            The input to be filtered against whitespace and lower case
     * @return The converted string
     */
    static public String optimize( String aString )
    {
        // Null is returned as null.
        String theResult = aString;

        if ( aString != null )
        {
            if ( containsWhiteSpace( aString ) )
            {
                theResult = removeWhiteSpaces( theResult );
            }

            if ( containsLowerCase( aString ) )
            {
                theResult = theResult.toUpperCase();
            }
        }
        return theResult;
    }

    /**
     * Checks if a string contains whitespace.
     * 
     * @param aString
     *            The string input
     * @return True if whitespace is found
     */
    public static boolean containsWhiteSpace( String aString )
    {
        boolean theResult = false;
        if ( aString != null )
        {
            for ( int i = 0; i < aString.length(); i++ )
            {
                // Only the space character counts. Tabs and newlines are not treated as whitespace
                // here or in removeWhiteSpaces.
                if ( aString.charAt( i ) == ' ' )
                {
                    theResult = true;
                    break;
                }
            }
        }
        return theResult;
    }

    /**
     * Checks if a string contains lowercase.
     * 
     * @param aString
     *            The string input
     * @return True if lowercase found
     */
    public static boolean containsLowerCase( String aString )
    {
        boolean theResult = false;
        // A null string throws NullPointerException here, unlike containsWhiteSpace. optimize
        // guards against null before calling it.
        for ( int i = 0; i < aString.length(); i++ )
        {
            if ( Character.isLowerCase( aString.charAt( i ) ) )
            {
                theResult = true;
                break;
            }
        }
        return theResult;
    }

    /**
     * Removes blank spaces from a string in the same order as the tokens are found.
     * 
     * @param aString
     *            The string containing the tokens, words, separated by whitespaces.
     * @return The string with blank spaces removed.
     */
    public static String removeWhiteSpaces( String aString )
    {
        String theResult = "";
        if ( aString != null && aString.length() != 0 )
        {
            StringTokenizer theTokenizer = new StringTokenizer( aString, " " );
            while ( theTokenizer.hasMoreTokens() )
            {
                theResult += theTokenizer.nextToken();
            }
        } else
        {
            // Null and empty input are returned as given.
            theResult = aString;
        }
        return theResult;
    }

    /**
     * Select where to store an LM below the node default root path, given LM meta data from the
     * MO tree.
     * 
     * @param aDestinationPath
     *            If A LM is associated with this type of destination path if given in the CBA data
     *            set attributes for this LM. If the destination path is unknown, given as an empty
     *            string shall result in CAI defined behavior.
     * @param aProductNumberRaw
     *            the product number
     * @param aRevisionRaw
     *            the revision
     * @return The full root path for the specified destinationPath parameter
     */
    static public String selectLoadModuleDestinationAbsolutePath( String aDestinationPath,
        String aProductNumberRaw, String aRevisionRaw )
    {
        if ( Trace.valid( SuLib.class, 20 ) )
            Trace.debug( SuLib.class, 20,
                "selectLoadModuleDestinationAbsolutePath(String aDestinationPath, String aProductNumberRaw, String aRevisionRaw)",
                "aDestinationPath: " + aDestinationPath + "\n\t" + "aProductNumberRaw: "
                    + aProductNumberRaw + "\n\t" + "aRevisionRaw: " + aRevisionRaw );

        // This lookup happens on every call, unlike the field set in the static block.
        SystemUpgradeConstantsInterface theConstants =
                ( SystemUpgradeConstantsInterface ) ServiceLocatorFacade.getRepository()
                    .getService( SystemUpgradeConstantsInterface.class );

        return ( selectLoadModuleDestinationAbsolutePath( theConstants.getNodeDefaultRootPath(),
            aDestinationPath, aProductNumberRaw, aRevisionRaw ) );
    }

    /**
     * Select where to store an LM, given LM meta data from the MO tree and the type of package the
     * LM is part of.
     * 
     * @param aDiskRootPath
     *            The full root path where the PU is located.
     * @param aDestinationPath
     *            If A LM is associated with this type of destination path if given in the CBA data
     *            set attributes for this LM. If the destination path is unknown, given as an empty
     *            string shall result in CAI defined behavior.
     * @param aProductNumberRaw
     *            the product number
     * @param aRevisionRaw
     *            the revision
     * @return The full root path for the specified destinationPath parameter
     */
    static public String selectLoadModuleDestinationAbsolutePath( String aDiskRootPath,
        String aDestinationPath, String aProductNumberRaw, String aRevisionRaw )
    {
        if ( Trace.valid( SuLib.class, 20 ) )
            Trace.debug( SuLib.class, 20,
                "selectLoadModuleDestinationAbsolutePath(String aDiskRootPath, String aDestinationPath, String aProductNumberRaw, String aRevisionRaw)",
                "aDiskRootPath: " + aDiskRootPath + "\n\t" + "aDestinationPath: "
                    + aDestinationPath + "\n\t" + "aProductNumberRaw: " + aProductNumberRaw + "\n\t"
                    + "aRevisionRaw: " + aRevisionRaw );

        return ( LoadModulesUtil.selectLoadModuleDestinationAbsolutePath( aDiskRootPath,
            aDestinationPath, aProductNumberRaw, aRevisionRaw ) );
    }

    /**
     * Select where to fetch an LM, given LM meta data from the MO tree and the type of source
     * package the LM is part of.
     * 
     * @param anUpgradeControlFileSourceAbsolutePath
     *            If UCF was found and UC-files are used as source for upgrade, then this variable
     *            holds the path to the newest one found
     * @param anInstallUpRootSourcePath
     *            The passed root source path where to search for LMs, given at install up request
     * @param aSourcePath
     *            In some package types, this is coming from the MO tree of the LM meta data in the
     *            package
     * @param anInstallUpDefaultSourceLmPath
     *            In some installUp situations the other variables have no value. Only in this case
     *            shall the installUp predefined sourcePath shall be used
     * @param aProductNumberRaw
     *            In some situations the LMfile is present in the SW manifest the SU_SourcePath is
     *            copied to the SwManagement SW Inventory dir as e.g. \SUCD\PRODUCTNUMBER_REVISION
     * @param aRevisionRaw
     *            In some situations the LMfile is present in the SW manifest the SU_SourcePath is
     *            copied to the SwManagement SW Inventory dir as e.g. \SUCD\PRODUCTNUMBER_REVISION
     * @return The full root path for the specified aSourcePath parameter
     */
    static public String selectLoadModuleSourceAbsolutePath( String anUpgradeControlFileSourceAbsolutePath,
        String anInstallUpRootSourcePath, String aSourcePath, String anInstallUpDefaultSourceLmPath,
        String aProductNumberRaw, String aRevisionRaw )
    {
        if ( Trace.valid( SuLib.class, 20 ) )
            Trace
                .debug( SuLib.class,
                    20,
                    "selectLoadModuleSourceAbsolutePath(String anUpgradeControlFileSourceAbsolutePath, String anInstallUpRootSourcePath, String aSourcePath, String anInstallUpDefaultSourceLmPath, String aProductNumberRaw, String aRevisionRaw)",
                    "anUpgradeControlFileSourceAbsolutePath: "
                        + anUpgradeControlFileSourceAbsolutePath + "\n\t"
                        + "anInstallUpRootSourcePath: " + anInstallUpRootSourcePath + "\n\t"
                        + "aSourcePath: " + aSourcePath + "\n\t" + "anInstallUpDefaultSourceLmPath: "
                        + anInstallUpDefaultSourceLmPath + "\n\t" + "aProductNumberRaw: "
                        + aProductNumberRaw + "\n\t" + "aRevisionRaw: " + aRevisionRaw );

        return ( LoadModulesUtil.selectLoadModuleSourceAbsolutePath(
            anUpgradeControlFileSourceAbsolutePath, anInstallUpRootSourcePath, aSourcePath,
            anInstallUpDefaultSourceLmPath, aProductNumberRaw, aRevisionRaw ) );
    }

    /**
     * In memory and persistent locations on-disk is to be kept in sync. Given memory data file
     * path, transform to the path string which is valid in replicated part of the disk.
     * 
     * @param aLoadModuleFilePath
     *            Full memory data file path, which need to be transformed to an image valid in
     *            peristent memory
     * @return The transformed path, or the given path if it starts with none of the known install
     *         root paths
     * @throws SU_ConditionalException
     */
    public static String getReplicatedFilePath( String aLoadModuleFilePath )
        throws SU_ConditionalException
    {

        if ( Trace.valid( SuLib.class, 20 ) )
            Trace.debug( SuLib.class, 20,
                "getReplicatedFilePath(String aLoadModuleFilePath)",
                "aLoadModuleFilePath: " + aLoadModuleFilePath );

        // Map the path onto the replicated root depending on which install root it starts with.

        if ( aLoadModuleFilePath.startsWith( mySystemUpgradeConstantsInterface.getNodeDefaultInstallLmRootPath() ) )
        {
            aLoadModuleFilePath = mySystemUpgradeConstantsInterface.getNodeReplicatedRootPath()
                + aLoadModuleFilePath.substring( mySystemUpgradeConstantsInterface
                    .getNodeDefaultRootPath().length() );

        } else if ( aLoadModuleFilePath.startsWith( mySystemUpgradeConstantsInterface.getXbInstallLmRootPath() ) )
        {

            // Here the whole Xb install LM root is replaced by the replicated root followed by the
            // Xb replicated file path. Only the remainder after the Xb root is kept.
            aLoadModuleFilePath = mySystemUpgradeConstantsInterface.getNodeReplicatedRootPath()
                + mySystemUpgradeConstantsInterface.getXbReplicatedFilePath()
                + aLoadModuleFilePath.substring( mySystemUpgradeConstantsInterface
                    .getXbInstallLmRootPath().length() );

        } else if ( SU_AccessVersionHandler.getInstance().isCurrentlySupported(
            "SU_2", mySystemUpgradeConstantsInterface )
            && aLoadModuleFilePath.startsWith( mySystemUpgradeConstantsInterface
                .getCertCrlInstallLmRootPath() ) )
        {
            // This conversion is done only if the installation of CERT or CRL LMs is supported.
            aLoadModuleFilePath = mySystemUpgradeConstantsInterface.getNodeReplicatedRootPath()
                + aLoadModuleFilePath.substring( mySystemUpgradeConstantsInterface
                    .getNodeDefaultRootPath().length() );
        }

        if ( Trace.valid( SuLib.class, 20 ) )
            Trace.debug( SuLib.class, 20,
                "getReplicatedFilePath(String aLoadModuleFilePath)",
                "RETURNS - aLoadModuleFilePath: " + aLoadModuleFilePath );
        return aLoadModuleFilePath;
    }

    /**
     * Convenience toString() method library static method for debug tracing.
     * 
     * @param aGenericProgramBase
     *            The generic program to be formatted to string
     * @return The program formatted into string
     */
    public static String toString( GenericProgramBase aGenericProgramBase )
    {
        String theResult = "";
        // Null input gives an empty string, not "null".
        if ( aGenericProgramBase != null )
        {
            try
            {
                // The load module must be a LoadModuleMoSU_Access. Otherwise the
                // ClassCastException is caught and its text appended.
                Struct theProductData =
                        ( ( LoadModuleMoSU_Access ) aGenericProgramBase.getLoadModule( null ) )
                            .getProductData( null );

                theResult = theResult + "\n\t" + "The generic program: " + aGenericProgramBase + "\n\t"
                    + "The programs Load Module: " + toString( theProductData );
            } catch ( Exception e )
            {
                if ( Trace.valid( SuLib.class, 20 ) )
                    Trace.debug( SuLib.class, 20,
                        "toString(GenericProgramBase aGenericProgram)",
                        "Exception caught: " + e.toString() );
                theResult += e.toString();
            }
        }
        return theResult;
    }

    /**
     * This method will return the Progress header constant value for the Verification Phase, that
     * corresponds to the given action identifier.
     * 
     * <p>
     * If there is no matching Progress header value given the AID value, then the same value as the
     * AID value will be returned. This means that the same (Progress header) constants are used for
     * Verification Phase as for InstallUp, UpgradeUp etc. This works as long as the values defined
     * for Progress headers in the AID constants are the same as for the Progress headers.
     * </p>
     * 
     * @param anActionIdValue
     *            The action identifier.
     * 
     * @return The Progress header value that corresponds to the given AID value if it is one of
     *         them that has a dedicated Progress header value for the Verification Phase.
     */
    public static int translateActionIdForVerifyToProgressHeader( int anActionIdValue )
    {
        if ( Trace.valid( SuLib.class, 20 ) )
            Trace.debug( SuLib.class, 20,
                "translateActionIdForVerifyToProgressHeader(int anActionIdValue)",
                "anActionIdValue: " + anActionIdValue );

        // Action ID values and progress header values are those listed in
        // translateActionIdValueToString and translateProgressHeaderValueToString.
        if ( anActionIdValue == 884 )
        {
            return ( 15 );
        } else if ( anActionIdValue == 880 )
        {
            return ( 19 );

        } else if ( anActionIdValue == 882 )
        {
            return ( 17 );

        } else if ( anActionIdValue == 879 )
        {
            return ( 20 );

        } else if ( anActionIdValue == 881 )
        {
            return ( 18 );

        } else if ( anActionIdValue == 883 )
        {
            return ( 16 );

        } else if ( anActionIdValue == 867 )
        {
            return ( 40 );
        } else if ( anActionIdValue == 869 )
        {
            return ( 38 );
        } else if ( anActionIdValue == 868 )
        {
            return ( 39 );

        } else if ( anActionIdValue == 870 )
        {
            return ( 41 );
        } else if ( anActionIdValue == 865 )
        {
            return ( 42 );
        } else if ( anActionIdValue == 864 )
        {
            return ( 44 );
        } else if ( anActionIdValue == 863 )
        {
            return ( 45 );
        } else if ( anActionIdValue == 993 )
        {
            return ( 22 );
        } else if ( anActionIdValue == 878 )
        {
            return ( 21 );
        } else
        {
            if ( Trace.valid( SuLib.class, 20 ) )
                Trace.debug( SuLib.class, 20,
                    "translateActionIdForVerifyToProgressHeader()",
                    "Assuming AID value is equal to ProgressHeader value." );
            // Action IDs 46, 43 and 47 have no entry and fall through here. They are returned as
            // progress header values 46, 43 and 47.
            return ( anActionIdValue );
        }
    } // translateActionIdForVerifyToProgressHeader( int anActionIdValue )

    /**
     * This method will translate the given action identifier to a <code>VerificationInformation
     * </code>. If there is a matching <code>VerificationInformation</code> to the given action
     * identifier then the <code>VerificationInformation</code> will be returned,
     * otherwise<code>null</code> will be returned, i.e. the given action identifier is not a
     * Verification step.
     * 
     * @param anActionIdValue
     *            The action identifier that identifies the <code>VerificationInformation</code>
     *            that shall be returned.
     * @param aSource
     *            The Information source
     * 
     * @return The VerificationInformation identified by the given action identifier if the given
     *         value is a valid one. (Otherwise <code>null</code> is returned.)
     */
    public static VerificationInformation translateActionIdToVerificationInformation(int anActionIdValue, Object aSource)
    {
        if (Trace.valid(SuLib.class, 20))
        {
            Trace.debug(SuLib.class,
                    20,
                    "translateActionIdToVerificationInformation(int anActionIdValue, Object aSource)",
                    "anActionIdValue: " + anActionIdValue + "\n\t" + "aSource: " + aSource);
        }

        if (anActionIdValue == 884)
        {
            return (new VerificationInitiatedInformation(aSource));
        } else if (anActionIdValue == 880)
        {
            return (new VerifyingChecksumForLMsInformation(aSource));

        } else if (anActionIdValue == 882)
        {
            return (new VerifyingPossibleToCreateRequiredNumberOfCVsInformation(aSource));

        } else if (anActionIdValue == 879)
        {
            return (new VerifyingPIUsNotFaultyInformation(aSource));

        } else if (anActionIdValue == 881)
        {
            return (new VerifyingPIUsSupportedInformation(aSource));

        } else if (anActionIdValue == 883)
        {
            return (new VerifyingUpgradeFromVersionInformation(aSource));

        } else if (anActionIdValue == 867)
        {
            return (new VerifyingFTC_Information(aSource));
        } else if (anActionIdValue == 869)
        {
            return (new VerifyingInitConfPIUsInformation(aSource));
        } else if (anActionIdValue == 868)
        {
            return (new VerifyingJVM_PIUsInformation(aSource));

        } else if (anActionIdValue == 870)
        {
            return (new VerifyingLM_FilesInformation(aSource));
        } else if (anActionIdValue == 865)
        {
            return (new VerifyingSubracksSupportedInformation(aSource));
        } else if (anActionIdValue == 864)
        {
            return (new VerifyingSlotsOfPIUsConnectedToSWA_Information(aSource));
        } else if (anActionIdValue == 863)
        {
            return (new VerifyingLM_TypesInSWA_ConnectionsInformation(aSource));
        } else if (anActionIdValue == 993)
        {
            return (new VerificationFailedInformation(aSource));
        } else if (anActionIdValue == 878)
        {
            return (new VerificationFinishedInformation(aSource));
        }  else if (anActionIdValue == 46)
        {
            return (new VerifyingPiuTypeLoadListsInformation(aSource));
        } else if (anActionIdValue == 43)
        {
            return (new VerifyingPiuTypeConfigOverlappInformation(aSource));
        } else if (anActionIdValue == 47)
        {
            return (new VerifyingProgramConsistenciesInformation(aSource));
        } else
        {
            // Null means the value is not a verification step, so callers must check for it.
            return (null);
        }
    } // translateActionIdToVerificationInformation( int anActionIdValue, Object aSource )

    /**
     * Translates the given Action Identifier value to an understandable string. This method is to
     * be used for debug purpose.
     * 
     * <p>
     * More cases (GUI prompts etc) could easily be added.
     * </p>
     * 
     * @param anActionIdValue
     *            The state value.
     * 
     * @return The translated string.
     */
    public static String translateActionIdValueToString( int anActionIdValue )
    {
        String theStateString = "";

        if ( Trace.valid( SuLib.class, 20 ) )
            Trace.debug( SuLib.class, 20,
                "translateActionIdValueToString(int anActionIdValue)",
                "anActionIdValue: " + anActionIdValue );

        try
        {
            if ( anActionIdValue == 891 )
            {
                theStateString = "Store JVM PIU";
            } else if ( anActionIdValue == 892 )
            {
                theStateString = "Insufficient disk space";
            } else if ( anActionIdValue == 893 )
            {
                theStateString = "Update progress header";
            } else if ( anActionIdValue == 894 )
            {
                theStateString = "AUE returned failure";
            } else if ( anActionIdValue == 895 )
            {
                theStateString = "IP address error";
            } else if ( anActionIdValue == 896 )
            {
                theStateString = "FTP server error";
            } else if ( anActionIdValue == 897 )
            {
                theStateString = "Get file error";
            } else if ( anActionIdValue == 898 )
            {
                theStateString = "Upgrade package file error";
            } else if ( anActionIdValue == 990 )
            {
                theStateString = "Upgrade finished";
            } else if ( anActionIdValue == 991 )
            {
                theStateString = "Confirm timer set";
            } else if ( anActionIdValue == 992 )
            {
                theStateString = "Install finished";
            } else if ( anActionIdValue == 993 )
            {
                theStateString = "Exception";
            } else if ( anActionIdValue == 995 )
            {
                theStateString = "Node restart requested";
            } else if ( anActionIdValue == 996 )
            {
                theStateString = "Wait for confirmation during upgrade";
            } else if ( anActionIdValue == 997 )
            {
                theStateString = "Increment progress counter";
            } else if ( anActionIdValue == 998 )
            {
                theStateString = "Set total progress counter";
            } else if ( anActionIdValue == 999 )
            {
                theStateString = "New step label";
            } else if ( anActionIdValue == 874 )
            {
                theStateString = "Creation of Configuration Version failed";
            } else if ( anActionIdValue == 875 )
            {
                theStateString = "Unspecified";
            } else if ( anActionIdValue == 877 )
            {
                theStateString = "Saving Configuration Version, wait....";
            } else if ( anActionIdValue == 878 )
            {
                theStateString = "Verification of upgrade package finished";
            } else if ( anActionIdValue == 879 )
            {
                theStateString = "Verifying PIUs not faulty";
            } else if ( anActionIdValue == 880 )
            {
                theStateString = "Verifying checksum of load modules";
            } else if ( anActionIdValue == 881 )
            {
                theStateString = "Verifying PIUs supported";
            } else if ( anActionIdValue == 882 )
            {
                theStateString = "Verifying possible to create required number of CVs";
            } else if ( anActionIdValue == 883 )
            {
                theStateString = "Verifying upgrade from version allowed";
            } else if ( anActionIdValue == 884 )
            {
                theStateString = "Verification of upgrade package initiated";
            } else if ( anActionIdValue == 863 )
            {
                theStateString = "Verifying LM types in SWA connections";
            } else if ( anActionIdValue == 864 )
            {
                theStateString = "Verifying Slots of PIUs connected to SWA";
            } else if ( anActionIdValue == 865 )
            {
                theStateString = "Verifying subracks supported";
            } else if ( anActionIdValue == 867 )
            {
                theStateString = "Verifying Fault Tolerant Core (FTC) states";
            } else if ( anActionIdValue == 868 )
            {
                theStateString = "Verifying JVM MP(s) operational";
            } else if ( anActionIdValue == 869 )
            {
                theStateString = "Verifying initial configured PIUs supported";
            } else if ( anActionIdValue == 870 )
            {
                theStateString = "Verifying load module files installed";
            } else if ( anActionIdValue == 885 )
            {
                theStateString = "Node restart warning";
            } else if ( anActionIdValue == 886 )
            {
                theStateString = "Trigger FINISH is in execution";
            } else if ( anActionIdValue == 856 )
            {
                theStateString = "Installation of LM files finished when merge of delta UCF failed";
            } else if ( anActionIdValue == 887 )
            {
                theStateString = "An ongoing installation has been cancelled";
            } else if ( anActionIdValue == 888 )
            {
                theStateString = "Cancel of an ongoing installation is executing";
            } else if ( anActionIdValue == 889 )
            {
                theStateString = "Cancel of an ongoing installation failed";
            } else if ( anActionIdValue == 890 )
            {
                theStateString = "Load list error";
            } else if ( anActionIdValue == 861 )
            {
                theStateString = "Calculation of load modules to be installed";
            } else if ( anActionIdValue == 860 )
            {
                theStateString = "Validation of UCF failed";
            } else if ( anActionIdValue == 859 )
            {
                theStateString = "Initialization of attributes in the UP MO failed";
            } else if ( anActionIdValue == 852 )
            {
                theStateString = "UCF checksum problems detected";
            } else
            {
                // Unknown values still produce text, so this method never returns an empty string.
                theStateString = "Unexpected Value = " + anActionIdValue;
            }
        } catch ( Exception e )
        {
            Trace.error( SuLib.class, "translateActionIdValueToString(int anActionIdValue)",
                "Exception caught when trying to translate the action ID to a readable string,\n\t"
                    + "Action ID value: " + anActionIdValue, e );
            theStateString = "Unexpected Value = " + anActionIdValue;
        }
        return ( theStateString );
    } // translateActionIdValueToString( int anActionIdValue )

    /**
     * Translates the given progress header value to an understandable string. This method is to be
     * used for debug purpose.
     * 
     * <p>
     * More cases (GUI prompts etc) could easily be added.
     * </p>
     * 
     * @param aProgressHeaderValue
     *            The progress header value.
     * 
     * @return The translated string.
     */
    public static String translateProgressHeaderValueToString( int aProgressHeaderValue )
    {
        String theStateString = "";

        if ( Trace.valid( SuLib.class, 20 ) )
            Trace.debug( SuLib.class, 20,
                "translateProgressHeaderValueToString(int aProgressHeaderValue)",
                "aProgressHeaderValue: " + aProgressHeaderValue );

        try
        {
            if ( aProgressHeaderValue == 0 )
            {
                theStateString = "Idle";
            } else if ( aProgressHeaderValue == 1 )
            {
                theStateString = "Downloading files";
            } else if ( aProgressHeaderValue == 2 )
            {
                theStateString = "Saving configuration version";
            } else if ( aProgressHeaderValue == 3 )
            {
                theStateString = "Reconfiguring MOs according to the Upgrade Control File (UCF)";
            } else if ( aProgressHeaderValue == 4 )
            {
                theStateString = "Executing trigger Initiate";
            } else if ( aProgressHeaderValue == 5 )
            {
                theStateString = "Executing trigger Preload";
            } else if ( aProgressHeaderValue == 6 )
            {
                theStateString = "Executing trigger Convert";
            } else if ( aProgressHeaderValue == 7 )
            {
                theStateString = "Executing an application unique trigger";
            } else if ( aProgressHeaderValue == 8 )
            {
                theStateString = "The node is to be restarted";
            } else if ( aProgressHeaderValue == 9 )
            {
                theStateString = "Executing trigger Execute";
            } else if ( aProgressHeaderValue == 10 )
            {
                theStateString = "Executing trigger Finish";
            } else if ( aProgressHeaderValue == 11 )
            {
                theStateString = "The execution mode is switched back to normal mode";
            } else if ( aProgressHeaderValue == 12 )
            {
                theStateString = "Execution failed";
            } else if ( aProgressHeaderValue == 13 )
            {
                theStateString = "Cancellation of an ongoing installation is ongoing";
            } else if ( aProgressHeaderValue == 14 )
            {
                theStateString = "Execution of a cancel install action failed";
            } else if ( aProgressHeaderValue == 15 )
            {
                theStateString = "The verification phase has been initiated";
            } else if ( aProgressHeaderValue == 16 )
            {
                theStateString = "Verifying that the upgrade window defined in the Upgrade Control File allows an upgrade";
            } else if ( aProgressHeaderValue == 17 )
            {
                theStateString = "Verifying that it is possible to create the required number of CV's during the upgrade phase";
            } else if ( aProgressHeaderValue == 18 )
            {
                theStateString = "Verifying that the used PIUs in the node are supported according to the Upgrade Control File";
            } else if ( aProgressHeaderValue == 19 )
            {
                theStateString = "Verifying the checksum for all load modules that has checksum value defined in the Upgrade Control File";
            } else if ( aProgressHeaderValue == 20 )
            {
                theStateString = "Verifying that Plug In Units (PIUs) on the node are not faulty before the upgrade is initiated";
            } else if ( aProgressHeaderValue == 21 )
            {
                theStateString = "The verification phase is finished";
            } else if ( aProgressHeaderValue == 22 )
            {
                theStateString = "The verification phase has failed";
            } else if ( aProgressHeaderValue == 23 )
            {
                theStateString = "Java Virtual Machine (JVM) restart requested";
            } else if ( aProgressHeaderValue == 24 )
            {
                theStateString = "The upgrade phase is initiated and the system state is set to upgrade mode";
            } else if ( aProgressHeaderValue == 25 )
            {
                theStateString = "Reboot PIU upgrade requested (one or several PIUs are to be upgraded)";
            } else if ( aProgressHeaderValue == 26 )
            {
                theStateString = "Soft PIU upgrade requested (a number of load mdoules are started, stopped or upgraded)";
            } else if ( aProgressHeaderValue == 27 )
            {
                theStateString = "One or several program are added and/ or removed";
            } else if ( aProgressHeaderValue == 28 )
            {
                theStateString = "Node upgrade requested";
            } else if ( aProgressHeaderValue == 38 )
            {
                theStateString = "Verifying that initial configured PIUs (with programs) are supported by the Upgrade Package (in UCF) and that all load modules referenced in programs are valid";
            } else if ( aProgressHeaderValue == 39 )
            {
                theStateString = "Verifying that the JVM MP(s) is operational";
            } else if ( aProgressHeaderValue == 40 )
            {
                theStateString = "Verifying the Fault Tolerant Core (FTC) states";
            } else if ( aProgressHeaderValue == 41 )
            {
                theStateString = "Verifying that all required load module files are installed for supported PIUs according to the Upgrade Control File";
            } else if ( aProgressHeaderValue == 42 )
            {
                theStateString = "Verifying that the subracks in the node are supported according to the Upgrade Control File";
            } else if ( aProgressHeaderValue == 43 )
            {
                theStateString = "Verifying that SwAllocations connected to the same slot do not define the same PiuType.";
            } else if ( aProgressHeaderValue == 44 )
            {
                theStateString = "Verifying that Slots of PIUs are connected to an SwAllocation";
            } else if ( aProgressHeaderValue == 45 )
            {
                theStateString = "Verifying that certain types of Managed Objects will be connected (via SwAllocations) to Repertoires referencing allowed types of Load Modules";
            } else if ( aProgressHeaderValue == 46 )
            {
                theStateString = "Verifying that all Repertoires in a SwAllocation support the same set of PiuTypes.";
            } else if ( aProgressHeaderValue == 47 )
            {
                theStateString = "Verifying that programs that will exist in TO state are specified in a consistent manner (by combining UCF data and node configuration data).";
            } else if ( aProgressHeaderValue == 53 )
            {
                theStateString = "Validating the Upgrade Control File (UCF)";
            } else if ( aProgressHeaderValue == 54 )
            {
                theStateString = "Updating attributes in UpgradePackage MO with definitions from Upgrade Control File (UCF)";

            } else if ( aProgressHeaderValue == 55 )
            {
                theStateString = "Calculation of the LM files to be installed is in progress.";

            } else
            {
                theStateString = "Unexpected value = " + aProgressHeaderValue;
            }
        } catch ( Exception e )
        {
            Trace.error( SuLib.class, "translateProgressHeaderValueToString(int aProgressHeaderValue)",
                "Exception caught when trying to translate a progress header to a readable string,\n\t"
                    + "Progress header value: " + aProgressHeaderValue, e );
            theStateString = "Unexpected Value = " + aProgressHeaderValue;
        }
        return ( theStateString );
    } // translateProgressHeaderValueToString( int aProgressHeaderValue )

    /**
     * Translates the given state value to an understandable string. This method is to be used for
     * debug purpose.
     * 
     * <p>
     * More cases (GUI prompts etc) could easily be added.
     * </p>
     * 
     * @param aStateValue
     *            The state value.
     * 
     * @return The translated string.
     */
    public static String translateStateValueToString( int aStateValue )
    {
        String theStateString = "";

        if ( Trace.valid( SuLib.class, 20 ) )
            Trace.debug( SuLib.class, 20,
                "translateStateValueToString(int aStateValue)", "aStateValue: " + aStateValue );

        try
        {
            if ( aStateValue == 0 )
            {
                theStateString = "Not installed";
            } else if ( aStateValue == 1 )
            {
                theStateString = "Install completed";
            } else if ( aStateValue == 2 )
            {
                theStateString = "Upgrade executing";
            } else if ( aStateValue == 3 )
            {
                theStateString = "Awaiting confirm";
            } else if ( aStateValue == 4 )
            {
                theStateString = "Only deletable";
            } else if ( aStateValue == 5 )
            {
                theStateString = "Install executing";
            } else if ( aStateValue == 6 )
            {
                theStateString = "Install not completed";
            } else if ( aStateValue == 7 )
            {
                theStateString = "Upgrade completed";
            } else if ( aStateValue == 8 )
            {
                theStateString = "SU Downgrade executing";
            } else if ( aStateValue == 9 )
            {
                theStateString = "Verify executing";
            } else if ( aStateValue == 10 )
            {
                theStateString = "Waiting for resume";
            } else
            {
                theStateString = "Unexpected value = " + aStateValue;
            }
        } catch ( Exception e )
        {
            Trace.error( SuLib.class, "translateStateValueToString(int aStateValue)",
                "Exception caught when trying to translate a state to a readable string,\n\t"
                    + "State value: " + aStateValue, e );
            theStateString = "Unexpected Value = " + aStateValue;
        }
        return ( theStateString );
    } // translateStateValueToString( int aStateValue )
}
