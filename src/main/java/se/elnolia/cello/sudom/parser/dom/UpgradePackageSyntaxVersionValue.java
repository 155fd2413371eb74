package se.elnolia.cello.sudom.parser.dom;

import org.xml.sax.Locator;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.parser.RootElementName;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * <code>
 * UpgradePackageSyntaxVersionValue<br>
 * </code>
 */

public class UpgradePackageSyntaxVersionValue extends AttributeValue {
    
    /** Default Syntax Version L */
    public static final String Default   = "L"; 
   
    /** Syntax Version PM1 */
    public static final String PM1 = "PM1";

    /** Syntax Version PN1 */
    public static final String PN1 = "PN1";

    /** Syntax Version PS1 */
    public static final String PS1 = "PS1";

    /** Syntax Version PT1 */
    public static final String PT1 = "PT1";

    /** Syntax Version PU1 */
    public static final String PU1 = "PU1";    
    
    /** Syntax Version PV1 */
    public static final String PV1 = "PV1";

    /** Syntax Version PX1 */
    public static final String PX1 = "PX1";     
    
    /** Syntax Version PY1 */
    public static final String PY1 = "PY1";

    /** Syntax Version PZ1 */
    public static final String PZ1 = "PZ1";

    /** Syntax Version PAA1 */
    public static final String PAA1 = "PAA1";
    
    /** Syntax Version PAB1 */
    public static final String PAB1 = "PAB1";

    /** Syntax Version PAC1 */
    public static final String PAC1 = "PAC1";
    
    /** Syntax Version PAD1 */
    public static final String PAD1 = "PAD1";
    
    /** Syntax Version PAE1 */
    public static final String PAE1 = "PAE1";
    
    /** Syntax Version PAF1 */
    public static final String PAF1 = "PAF1";
    
    /** Syntax Version PAG1 */
    public static final String PAG1 = "PAG1";
    
    /** Syntax Version PAH1 */
    public static final String PAH1 = "PAH1";
    
    /** Syntax Version PAJ1 */
    public static final String PAJ1 = "PAJ1";
    
    /** Current supported Syntax Version */
    public static final String Supported = PAJ1;
    
    /**
     * @param aCurrentSyntaxVersion
     * @param aUpgradePackageSyntaxVersionConstraints
     * @return Whether aCurrentSyntaxVersion is allowed or not.<br>
     */
    static public boolean isAllowed(String aCurrentSyntaxVersion,
            UpgradePackageSyntaxVersionConstraints aUpgradePackageSyntaxVersionConstraints) {

        String theMinimumSyntaxVersion = aUpgradePackageSyntaxVersionConstraints.getMinimumSyntaxVersion();
        // A version passes when there is no minimum, when it equals the minimum, or when it ranks
        // above it. For example, with minimum PM1, PAJ1 passes and L fails.
        return theMinimumSyntaxVersion == null
                || theMinimumSyntaxVersion.equals(aCurrentSyntaxVersion)
                || isFirstValueHigher(aCurrentSyntaxVersion, theMinimumSyntaxVersion);
    }
    
    /**
     * Returns true if the MANDATORY_ flag is set for aCurrentSyntaxVersion in aMandatoryInformationHandler.
     * @param aCurrentSyntaxVersion
     *            The value to validate.<br>
     * @param anUpgradePackageMandatoryInformation
     *            The MandatoryInformationHandler to use.<br>  
     *            
     * @return whether aCurrentSyntaxVersion is mandatory data or not according to anUpgradePackageMandatoryInformation.
     * 
     */
    static public boolean isMandatory(String aCurrentSyntaxVersion, MandatoryInformationHandler anUpgradePackageMandatoryInformation) {
        // The debug text is built only when tracing is enabled, so the StringBuffer work is
        // skipped otherwise.
        if (UpgradeTrace.valid(UpgradePackageSyntaxVersionValue.class, 25)) {
            UpgradeTrace.debug(UpgradePackageSyntaxVersionValue.class, 25,
                    "isMandatory(String aCurrentSyntaxVersion, MandatoryInformationHandler anUpgradePackageMandatoryInformation)",
                    new StringBuffer().append("aCurrentSyntaxVersion: ").append(aCurrentSyntaxVersion).append(
                            "\n\tanUpgradePackageMandatoryInformation: ").append(anUpgradePackageMandatoryInformation)
                            .toString());

        }

        String theSyntaxVersion = null;
        // If no entry ranks above the current version, the last entry applies.
        int theIndex = anUpgradePackageMandatoryInformation.getNumberOfIndex() - 1;// Use last index in array as default
        boolean theMandatory = false;

        // This picks the last entry whose version is not higher than the current one, which
        // assumes the entries are stored in ascending version order. For example, with entries PM1
        // and PT1 and current PS1, PT1 is the first higher entry, so PM1 applies.
        for (int i = 0; i < anUpgradePackageMandatoryInformation.getNumberOfIndex(); ++i) {
            theSyntaxVersion = anUpgradePackageMandatoryInformation.getSyntaxVersionAt(i);
            if (isFirstValueHigher(theSyntaxVersion, aCurrentSyntaxVersion)) {
                // When even the first entry ranks above the current version, the first entry is
                // still used.
                if (i == 0){
                    // The value must be valid for aCurrentSyntaxVersion.
                    theIndex = 0;
                }else{
                    //Take the SyntaxVersion before the first higher value
                    theIndex = i-1; 
                }
                break;
            }
        }
        
        // With no entries, theIndex is -1 and is passed on unchanged.
        theMandatory = anUpgradePackageMandatoryInformation.getMandatoryAt(theIndex);
        
        if (UpgradeTrace.valid(UpgradePackageSyntaxVersionValue.class, 25)) {
            UpgradeTrace.debug(UpgradePackageSyntaxVersionValue.class, 25,
                    "isMandatory(String aCurrentSyntaxVersion, MandatoryInformationHandler anUpgradePackageMandatoryInformation)",
                    new StringBuffer().append("Returning - theMandatory: ").append(theMandatory).toString());
        }
        return theMandatory;
    }


    /**
     * @param aValue
     *            UpgradePackageSyntaxVersionValue to validate.<br>
     * @param aLocator
     *            The locator to use.<br>
     * @exception ValidateException
     */
    static public void validate(String aValue, Locator aLocator)
            throws ValidateException {

        ///////////////////////////////////////////////////
        // Length: Min 1 (Preliminary 3) - max 4 (5)
        ///////////////////////////////////////////////////
        boolean thePreliminary = false;
        // A non-preliminary value is 1 to 4 characters long, for example L or LC12. A value
        // starting with P is 3 to 5 characters long, for example PM1 or PAB12.
        int theMinimumLength = 1;
        int theMaximumLength = 4;
        if (UpgradePackageSyntaxVersionValue.isPreliminary(aValue)) {
            thePreliminary = true;
            theMinimumLength = 3;
            theMaximumLength = 5;
        }

        // Length is checked before the character loop below, which relies on at least one
        // character being present.
        AttributeValueValidator.validateLength(UpgradePackageSyntaxVersionValue.class,
                "validate(String aValue, Locator aLocator)",
                RootElementName.UpgradePackage.getValue(),
                UpgradePackageAttributeName.SyntaxVersion.getValue(),
                aValue,
                aLocator,
                theMinimumLength,
                theMaximumLength);

        ///////////////////////////////////////////////////
        // Check if the value contains white spaces.
        ///////////////////////////////////////////////////
        AttributeValueValidator.validateNoWhiteSpaceCharacter(UpgradePackageSyntaxVersionValue.class,
                "validate(String aValue, Locator aLocator)",
                RootElementName.UpgradePackage.getValue(),
                UpgradePackageAttributeName.SyntaxVersion.getValue(),
                aValue,
                aLocator);

        ///////////////////////////////////////////////////
        // Upper case
        ///////////////////////////////////////////////////       
        if (!(aValue.equals(aValue.toUpperCase()))){
            // A lower-case letter would otherwise fall into the "not allowed" branch with a less
            // specific message.
            errorIllegalAttributeValue(UpgradePackageSyntaxVersionValue.class, "validate(String aValue, Locator aLocator)",
                    RootElementName.UpgradePackage.getValue(),
                    UpgradePackageAttributeName.SyntaxVersion.getValue(),
                    aValue,
                    "Only upper case characters are allowed.",
                    aLocator);
        }

        ///////////////////////////////////////////////////
        // Letter: A-Z (not I, O-R or W)
        // Digit: 0-9 (zero only as part of a two digit value)
        ///////////////////////////////////////////////////
        int theFirstPossibleInspectedCharIndex = 0;
        // The leading P of a preliminary value is skipped, because it is the only place P may
        // appear.
        if (thePreliminary){
            theFirstPossibleInspectedCharIndex = 1;
        }
        for (int i = theFirstPossibleInspectedCharIndex; i < aValue.length(); ++i) {
            
            char theCharacter = aValue.charAt(i);
            // P never matches here, because isOrdinaryRevisionLetter excludes O to R, so a P
            // reaches the branch below.
            if (isOrdinaryRevisionLetter(theCharacter)){// Is character ordinary revision letter?
             // Ordinary revision letters are only allowed at the start of the syntax version.
                validateOrdinaryRevisionLetterAtIndex(theCharacter, i , thePreliminary, aValue, aLocator);
             }else if (Character.isDigit(theCharacter)){ // Is character a digit?
                 // Syntax version may end with one or two digits...
                 //...and in range 10-99 in the case of two digits.                   
                 validateRevisionDigitAtIndex(theCharacter, i, thePreliminary, aValue, aLocator);                    
             }else if (isPrelimaryRevisionLetter(theCharacter)){ //Is character P?
                 // A P anywhere but first is rejected, for example LP1.
                 errorIllegalAttributeValue(UpgradePackageSyntaxVersionValue.class, "validate(String aValue, Locator aLocator)",
                         RootElementName.UpgradePackage.getValue(),
                         UpgradePackageAttributeName.SyntaxVersion.getValue(),
                         aValue,
                         new StringBuffer().append("Character: '").append(theCharacter).append(
                                 "' is not allowed at this position (").append((i+1)).append(").").toString(),
                         aLocator);
            }else{ // Other not allowed
                // Any other character, such as I, O, Q, R, W or punctuation, is rejected.
                errorIllegalAttributeValue(UpgradePackageSyntaxVersionValue.class, "validate(String aValue, Locator aLocator)",
                        RootElementName.UpgradePackage.getValue(),
                        UpgradePackageAttributeName.SyntaxVersion.getValue(),
                        aValue,
                        new StringBuffer().append("Character: '").append(theCharacter).append(
                                "' is not allowed.").toString(),
                        aLocator);
            }               
        }

        ///////////////////////////////////////////////////
        // Value must not be lower than PM1
        ///////////////////////////////////////////////////
        if (!aValue.equals(PM1) && isFirstValueHigher(PM1, aValue)) {
            // This rejects everything ranked below PM1, such as L and PL1, while PM1 itself
            // passes. LC1 passes because two revision letters outrank one.
            errorIllegalAttributeValue(UpgradePackageSyntaxVersionValue.class, "validate(String aValue, Locator aLocator)",
                    RootElementName.UpgradePackage.getValue(),
                    UpgradePackageAttributeName.SyntaxVersion.getValue(),
                    aValue,
                    "Value must be higher than 'L'.",
                    aLocator);
        }
    } // validate(aValue, aLocator)
        
    /////////////////////////////////////////////////////////////////////////////////////////////
    // Internal methods
    /////////////////////////////////////////////////////////////////////////////////////////////
    
    /**
     * @param aSyntaxVersion
     * @return The SyntaxVersions ordinary revision letter(s).
     */
    private static String getOrdinaryRevisionLetters(String aSyntaxVersion){
        
        // Example of SyntaxVersion: L, PM1, LC1                                                                  
        // Count number of Ordinary Revision Letters - not I, O-R or W i.e. L, L+L or P+L+L                      
        int theFirst = 0;
        // The returned letters are the substring from theFirst to theLast inclusive.
        int theLast = 0;
        
        if (isPreliminary(aSyntaxVersion)){                                                                                      
            // Values starting with letter 'P' always represent preliminary releases                              
            theFirst = 1;                                                 
            // For a preliminary value the P is skipped, so the letters start at index 1.
            theLast = 1;                                                                         
        }                                                                                                                                                                                                              
        
        // A second ordinary letter directly after the first extends the result. For example, PAJ1
        // gives "AJ", PM1 gives "M" and LC1 gives "LC".
        if (aSyntaxVersion.length() > 1 && isOrdinaryRevisionLetter(aSyntaxVersion.charAt(theFirst+1))) {
            ++theLast;
        }
            
        // For the single-character value L, theFirst and theLast are both 0, so the result is "L".
        return aSyntaxVersion.substring(theFirst,theLast+1); 
       
    } // getOrdinaryRevisionLetters
    
    /**
     * @param aSyntaxVersion
     * @return The SyntaxVersions revision digit(s).
     */
    private static int getRevisionDigits(String aSyntaxVersion){
        
        // -1 means the value has no trailing digits, so it ranks below any value that ends in a
        // digit.
        int theDigits = -1;
        int theDigitsStartIndex = aSyntaxVersion.length() - 1;
        
        if (Character.isDigit(aSyntaxVersion.charAt(theDigitsStartIndex))) {
            
            // At most two trailing digits are read. For example, PAB12 gives 12 and PM1 gives 1.
            if (Character.isDigit(aSyntaxVersion.charAt(theDigitsStartIndex-1))){ // Two digits revision?
                --theDigitsStartIndex;
            }
            
            // The digits are at most two, so the parsed number always fits in an int.
            theDigits = Integer.parseInt(aSyntaxVersion.substring(theDigitsStartIndex));
        }
        
        return theDigits;
    } // getRevisionDigits
    
    /**
     * @param aFirstSyntaxVersion
     * @param aSecondSyntaxVersion
     * @return Whether aFirstSyntaxVersion is higher than aSecondSyntaxVersion or not.<br>
     */
    public static boolean isFirstValueHigher(String aFirstSyntaxVersion, String aSecondSyntaxVersion){

        // This is returned only when the two values rank equal, so equal values are never reported
        // as higher.
        boolean theIsHigher = false;

        // Get number of Ordinary Revision Letters - not I, O-R or W i.e. L, L+L or P+L+L                      
        String theOrdinaryRevisionLettersA = getOrdinaryRevisionLetters(aFirstSyntaxVersion);
        String theOrdinaryRevisionLettersB = getOrdinaryRevisionLetters(aSecondSyntaxVersion);

        // More revision letters always rank higher, whatever the letters are. For example, "AJ"
        // from PAJ1 outranks "M" from PM1, so PAJ1 is higher than PM1.
        if (theOrdinaryRevisionLettersA.length() > theOrdinaryRevisionLettersB.length()) {
            return true;
        } else if (theOrdinaryRevisionLettersA.length() < theOrdinaryRevisionLettersB.length()) {
            return false;
        } else {

            // Examine first letter                                                                             
            if (theOrdinaryRevisionLettersA.charAt(0) > theOrdinaryRevisionLettersB.charAt(0)) {
                return true;
            } else if (theOrdinaryRevisionLettersA.charAt(0) < theOrdinaryRevisionLettersB.charAt(0)) {
                return false;
            } else {

                // Examine second letter (only present in some 2 letter cases)                               
                if (theOrdinaryRevisionLettersA.length() > 1) {
                    if (theOrdinaryRevisionLettersA.charAt(1) > theOrdinaryRevisionLettersB
                            .charAt(1)) {
                        return true;
                    } else if (theOrdinaryRevisionLettersA.charAt(1) < theOrdinaryRevisionLettersB
                            .charAt(1)) {
                        return false;
                    }
                }

                // First letter(s) are equal, now examine if one value is preliminary                      
                if (!isPreliminary(aFirstSyntaxVersion) && isPreliminary(aSecondSyntaxVersion)) {
                    return true;
                } else if (isPreliminary(aFirstSyntaxVersion) && !isPreliminary(aSecondSyntaxVersion)) {
                    return false;
                } else{//The preliminary letters, if any, are equal
                    
                    // First letters and preliminary flags equal, now compare digits 
                    int theDigitsA = getRevisionDigits(aFirstSyntaxVersion);                    
                    int theDigitsB = getRevisionDigits(aSecondSyntaxVersion);
                    // With equal letters and equal preliminary status, the revision number
                    // decides. For example, PM2 is higher than PM1.
                    if(theDigitsA > theDigitsB){
                        return true;
                    }else if(theDigitsA < theDigitsB){
                        return false;
                    }else {// Case: Equal digits or no digits in both values
                        return theIsHigher;
                    }
                }
            }
        }
    } // isFirstValueHigher
    
    /**
     * @param aChar
     * @return Whether aChar is an ordinary revision letter or not.<br>
     */
    private static boolean isOrdinaryRevisionLetter(char aChar) {
        // A to Z excluding I, O, P, Q, R and W. Lower-case letters and digits fail the range
        // checks.
        if (aChar >= 'A' && aChar != 'I' && (aChar < 'O' || aChar > 'R') && aChar != 'W' && aChar <= 'Z'){
            return true;
        }else{
            return false;   
        }
    } // isOrdinaryRevisionLetter

    /**
     * @param aValue
     * @return Whether aValue represents a preliminary release or not.<br>
     */
    private static boolean isPreliminary(String aValue) {
        boolean thePreliminary = false;
        
        // The empty string is never preliminary.
        if (aValue.length() > 0 && isPrelimaryRevisionLetter(aValue.charAt(0))){ 
            // Values starting with letter 'P' always represent preliminary releases.
            thePreliminary = true;                                                                      
        }
        return thePreliminary;
    } // isPreliminary
    
    /**
     * @param aChar
     * @return Whether aChar is a preliminary revision letter or not.<br>
     */
    private static boolean isPrelimaryRevisionLetter(char aChar) {
        if (aChar == 'P'){
            return true;
        }else{
            return false;   
        }
    } // isPrelimaryRevisionLetter
    
    /**
     * @param anOrdinaryRevisionLetter
     * @param anIndex
     * @param anIsPreliminary
     * @param aValue
     * @param aLocator
     * @throws ValidateException
     */
    private static void validateOrdinaryRevisionLetterAtIndex(char anOrdinaryRevisionLetter, 
            int anIndex, 
            boolean anIsPreliminary, 
            String aValue, 
            Locator aLocator) throws ValidateException {

        // An ordinary letter may sit at index 0 or 1, or at index 1 or 2 after a leading P. This
        // limits a value to two ordinary letters.
        int theValidIndex = 1;

        if (anIsPreliminary) {
            ++theValidIndex;
        }

        // For example, LCA1 fails at 'A', which is position 3.
        if (anIndex > theValidIndex){
            errorIllegalAttributeValue(UpgradePackageSyntaxVersionValue.class,
                    "validateOrdinaryRevisionLetterAtIndex(char anOrdinaryRevisionLetter, int anIndex, boolean anIsPreliminary, String aValue, Locator aLocator)",
                    RootElementName.UpgradePackage.getValue(),
                    UpgradePackageAttributeName.SyntaxVersion.getValue(),
                    aValue,
                    new StringBuffer().append("Character: '").append(anOrdinaryRevisionLetter).append(
                            "' is not allowed at this position (").append((anIndex+1)).append(").").toString(),
                    aLocator);
        } else if (anIsPreliminary && anIndex == (aValue.length() - 1)){
            errorIllegalAttributeValue(UpgradePackageSyntaxVersionValue.class,
                    "validateOrdinaryRevisionLetterAtIndex(char anOrdinaryRevisionLetter, int anIndex, boolean anIsPreliminary, String aValue, Locator aLocator)",
                    RootElementName.UpgradePackage.getValue(),
                    UpgradePackageAttributeName.SyntaxVersion.getValue(),
                    aValue,
                    new StringBuffer().append("A value starting with '").append(aValue.charAt(0)).append("' must end with one or two digits.").toString(),
                    aLocator);
         }            
        
    } // validateOrdinaryRevisionLetterAtIndex
    
    /**
     * @param aRevisionDigit
     * @param anIndex
     * @param anIsPreliminary
     * @param aValue
     * @param aLocator
     * @throws ValidateException
     */
    private static void validateRevisionDigitAtIndex(char aRevisionDigit, 
                                                     int anIndex, 
                                                     boolean anIsPreliminary, 
                                                     String aValue, 
                                                     Locator aLocator) throws ValidateException {

        // For example, 1L is rejected.
        if (anIndex == 0){ //Is digit first?
           errorIllegalAttributeValue(UpgradePackageSyntaxVersionValue.class,
                   "validateRevisionDigitAtIndex(char aRevisionDigit, int anIndex, boolean anIsPreliminary, String aValue, Locator aLocator)",
                   RootElementName.UpgradePackage.getValue(),
                   UpgradePackageAttributeName.SyntaxVersion.getValue(),
                   aValue,
                   "A value is not allowed to start with a digit.",
                   aLocator);

        }else if(anIndex == 1 && anIsPreliminary){ //Is digit second (in preliminary)?
            // For example, P1 is rejected. A P must be followed by at least one ordinary letter.
            errorIllegalAttributeValue(UpgradePackageSyntaxVersionValue.class,
                    "validateRevisionDigitAtIndex(char aRevisionDigit, int anIndex, boolean anIsPreliminary, String aValue, Locator aLocator)",
                    RootElementName.UpgradePackage.getValue(),
                    UpgradePackageAttributeName.SyntaxVersion.getValue(),
                    aValue,
                    "A value is not allowed to start with a preliminary revision letter and a digit.",
                    aLocator);
            
        }else if (!Character.isDigit(aValue.charAt(anIndex-1))) { //Previous character not a digit, i.e. this is the first digit.
            
            // A revision number must not start with 0, so L01 is rejected. L10 is accepted because
            // its 0 follows another digit.
            if (aRevisionDigit == '0') { //If aRevisionDigit is first digit it must not be '0'. 
                    errorIllegalAttributeValue(UpgradePackageSyntaxVersionValue.class,
                        "validateRevisionDigitAtIndex(char aRevisionDigit, int anIndex, boolean anIsPreliminary, String aValue, Locator aLocator)",
                        RootElementName.UpgradePackage.getValue(),
                        UpgradePackageAttributeName.SyntaxVersion.getValue(),
                        aValue,
                        new StringBuffer().append("Digit: '").append(aRevisionDigit).append(
                                "' is only allowed if it's preceded by another digit.").toString(),
                        aLocator);
            }
        } else if(anIndex < (aValue.length() -1) && Character.isDigit(aValue.charAt(anIndex+1))){   //Is there more digits (other than the checked one)?
            // Reached on the second digit of a run. A third digit after it is rejected, so L123
            // fails.
            errorIllegalAttributeValue(UpgradePackageSyntaxVersionValue.class,
                    "validateRevisionDigitAtIndex(char aRevisionDigit, int anIndex, boolean anIsPreliminary, String aValue, Locator aLocator)",
                    RootElementName.UpgradePackage.getValue(),
                    UpgradePackageAttributeName.SyntaxVersion.getValue(),
                    aValue,
                    "A value is not allowed to contain more than two digits.",
                    aLocator);
                    
         }            
        
    } // validateRevisionDigitAtIndex

}
