/*
 * Holds one shared set of parse settings and findings for an Upgrade Control File: three boolean
 * switches, a syntax version, and two maps that collect which unknown attributes and sub elements
 * were ignored for each element type. Parsing code records ignored names through the add methods.
 * The print methods later turn each recorded element type into one warning through UpgradeTrace.
 * The reset methods empty the collections. All state lives in the single instance returned by
 * getInstance, so settings and collected names carry over between callers until they are changed
 * or reset.
 */
package se.elnolia.cello.sudom.parser.dom;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.su.extsuif.upgradepackage.util.helpers.StringUtils;

/**
 * Every method first writes a debug trace, but only when UpgradeTrace.valid returns true for this
 * class and the value 25; otherwise the trace string is never built.
 */
public class CommonDocumentObjectInformation {
    
    /**
     * Created eagerly when the class loads; the private constructor keeps this the only instance.
     */
    private static CommonDocumentObjectInformation myCommonDocumentObjectInformation = new CommonDocumentObjectInformation();
    private boolean myIgnoreUnknownAttributes = false;
    private boolean myIgnoreUnknownElements = false;
    private boolean myValidationNeeded = false;
    /**
     * Stays null until setSyntaxVersion is called, so callers of getSyntaxVersion must expect
     * null.
     */
    private String mySyntaxVersion = null;
    /**
     * Raw map from an element type name (String) to a HashSet of the ignored attribute names for
     * that type; the casts in the readers depend on addIgnoredUnknownAttributes being the only
     * writer.
     */
    private HashMap myIgnoredUnknownAttributes = new HashMap();
    /**
     * Same shape as the attribute map, keyed by element type, with each value a HashSet of ignored
     * sub element names.
     */
    private HashMap myIgnoredUnknownSubElements = new HashMap();
    
    private CommonDocumentObjectInformation() {
        if (UpgradeTrace.valid(CommonDocumentObjectInformation.class, 25)) {
            UpgradeTrace.debug(CommonDocumentObjectInformation.class, 25, "CommonDocumentObjectInformation( )");
        }
    }
    
    public static CommonDocumentObjectInformation getInstance() {
        if (UpgradeTrace.valid(CommonDocumentObjectInformation.class, 25)) {
            UpgradeTrace.debug(CommonDocumentObjectInformation.class, 25, "getInstance( )");
        }
        // Always returns the same object, so a setter called by one caller is seen by every other
        // caller.
        return myCommonDocumentObjectInformation;
    }
    
    public boolean getIgnoreUnknownAttributes() {
        if (UpgradeTrace.valid(CommonDocumentObjectInformation.class, 25)) {
            UpgradeTrace.debug(CommonDocumentObjectInformation.class, 25, "getIgnoreUnknownAttributes( )");
        }
        return myIgnoreUnknownAttributes;
    }
    
    public boolean getIgnoreUnknownElements() {
        if (UpgradeTrace.valid(CommonDocumentObjectInformation.class, 25)) {
            UpgradeTrace.debug(CommonDocumentObjectInformation.class, 25, "getIgnoreUnknownElements( )");
        }
        return myIgnoreUnknownElements;
    }
    
    public boolean getValidationNeeded() {
        if (UpgradeTrace.valid(CommonDocumentObjectInformation.class, 25)) {
            UpgradeTrace.debug(CommonDocumentObjectInformation.class, 25, "getValidationNeeded( )");
        }
        return myValidationNeeded;
    }
    
    /**
     * Returns the syntax version.
     * 
     * @return  The syntax version
     */
    public String getSyntaxVersion() {
        if (UpgradeTrace.valid(CommonDocumentObjectInformation.class, 25)) {
            UpgradeTrace.debug(CommonDocumentObjectInformation.class, 25, "getSyntaxVersion( )");
        }
        return mySyntaxVersion;
    }
    
    /**
     * Prints ignored unknown attributes as warnings.
     * 
     * @param anOriginClass     Origin class that calls this
     * @param anOriginMethod    Origin method that calls this
     */
    public void printIgnoredUnknownAttributesWarnings(Class anOriginClass, String anOriginMethod) {
        if (UpgradeTrace.valid(CommonDocumentObjectInformation.class, 25)) {
            UpgradeTrace.debug(CommonDocumentObjectInformation.class, 25, "printIgnoredUnknownAttributesWarnings(Class anOriginClass, String anOriginMethod)",
                    new StringBuffer().append("anOriginClass: ").append(anOriginClass).append("\n\tanOriginMethod: ").append(anOriginMethod).toString());
        }
        
        // An empty map produces no warning at all; otherwise one warning is written per element
        // type, in HashMap key order, which is not defined.
        if (!myIgnoredUnknownAttributes.isEmpty()) {
            String elementType = null;
            HashSet unknownAttributes = null;        
            String warningString1 = "Attribute(s) in Upgrade Control File are ignored,\n\telement of type ";
            String warningString2 = " contains unexpected attribute(s).\n\tUnexpected and ignored attribute(s): ";
            
            Iterator elements = myIgnoredUnknownAttributes.keySet().iterator();
            while (elements.hasNext()) {
                elementType = (String) elements.next();
                unknownAttributes = (HashSet) myIgnoredUnknownAttributes.get(elementType);
                
                // The set is appended through its toString, so an element type "X" whose set holds
                // a and b ends with "...ignored attribute(s): [a, b]" (set order also undefined).
                UpgradeTrace.warning(anOriginClass, anOriginMethod, new StringBuffer().append(warningString1).append(elementType).append(warningString2).append(unknownAttributes).toString());
            }
        }
    }
    
    /**
     * Prints ignored unknown subelements as warnings.
     * 
     * @param anOriginClass     Origin class that calls this
     * @param anOriginMethod    Origin method that calls this
     */
    public void printIgnoredUnknownSubElementsWarnings(Class anOriginClass, String anOriginMethod) {
        if (UpgradeTrace.valid(CommonDocumentObjectInformation.class, 25)) {
            UpgradeTrace.debug(CommonDocumentObjectInformation.class, 25, "printIgnoredUnknownSubElementsWarnings(Class anOriginClass, String anOriginMethod)",
                    new StringBuffer().append("anOriginClass: ").append(anOriginClass).append("\n\tanOriginMethod: ").append(anOriginMethod).toString());
        }
        
        if (!myIgnoredUnknownSubElements.isEmpty()) {
            String elementType = null;
            HashSet unknownSubElements = null;        
            String warningString1 = "Element(s) in Upgrade Control File are ignored,\n\telement of type ";
            String warningString2 = " contains unexpected sub element(s).\n\tUnexpected and ignored sub element(s): ";
            
            Iterator elements = myIgnoredUnknownSubElements.keySet().iterator();
            while (elements.hasNext()) {
                elementType = (String) elements.next();
                unknownSubElements = (HashSet) myIgnoredUnknownSubElements.get(elementType);
                
                // Written under the caller's class and method names rather than this class's, so
                // the warning appears to come from the parser code that asked for it.
                UpgradeTrace.warning(anOriginClass, anOriginMethod, new StringBuffer().append(warningString1).append(elementType).append(warningString2).append(unknownSubElements).toString());
            }
        }
    }
    
    public void addIgnoredUnknownAttributes(String anElementName, String[] anIgnoredUnknownAttributes) {
        if (UpgradeTrace.valid(CommonDocumentObjectInformation.class, 25)) {
            UpgradeTrace.debug(CommonDocumentObjectInformation.class, 25, "addIgnoredUnknownAttributes(String anElementName, String[] anIgnoredUnknownAttributes)",
                    new StringBuffer().append("anElementName: ").append(anElementName).append("\n\tanIgnoredUnknownAttributes: ").append(StringUtils.toString(anIgnoredUnknownAttributes)).toString());
        }
        
        // Looks up any set already recorded for this element type; a missing entry starts a new,
        // still unstored set.
        HashSet hashSet = (HashSet) myIgnoredUnknownAttributes.get(anElementName);
        int numberOfAttributes = 0;
        if (hashSet == null) {
            hashSet = new HashSet();
        } else {
            // The size before adding decides below whether the map needs an explicit put.
            numberOfAttributes = hashSet.size();
        }
        
        // A null array throws NullPointerException here; names repeated in the array or already in
        // the set collapse into one entry.
        for (int i = 0; i < anIgnoredUnknownAttributes.length; i++) {
            hashSet.add(anIgnoredUnknownAttributes[i]);
        }
        
        // An existing set was changed in place and is already in the map, so the put matters only
        // for a new set. A new set is stored only if it gained at least one name, which keeps
        // empty sets out of the map. Example: new element "E" with {"a","a"} gives size 1 > 0 and
        // stores {a}. A later call with {"a"} leaves size 1, skips the put, and loses nothing.
        if (hashSet.size() > numberOfAttributes)
            myIgnoredUnknownAttributes.put(anElementName, hashSet);
    }
    
    public void addIgnoredUnknownSubElement(String anElementName, String anIgnoredUnknownSubElement) {
        if (UpgradeTrace.valid(CommonDocumentObjectInformation.class, 25)) {
            UpgradeTrace.debug(CommonDocumentObjectInformation.class, 25, "addIgnoredUnknownSubElement(String anElementName, String anIgnoredUnknownSubElement)",
                    new StringBuffer().append("anElementName: ").append(anElementName).append("\n\tanIgnoredUnknownSubElement: ").append(anIgnoredUnknownSubElement).toString());
        }
        
        HashSet hashSet = (HashSet) myIgnoredUnknownSubElements.get(anElementName);
        // Despite its name, this counts sub elements already recorded for the element type.
        int numberOfAttributes = 0;
        if (hashSet == null) {
            hashSet = new HashSet();
        } else {
            numberOfAttributes = hashSet.size();
        }
        
        // A null name is stored as a null member, since HashSet accepts null.
        hashSet.add(anIgnoredUnknownSubElement);
        
        // Adding one name to a new empty set always takes its size from 0 to 1, so a first sub
        // element for a type is always stored; a repeated name leaves the size unchanged and the
        // put is skipped.
        if (hashSet.size() > numberOfAttributes)
            myIgnoredUnknownSubElements.put(anElementName, hashSet);
    }

    /**
     * Resets ignored unknown attributes. 
     */
    public void resetIgnoredUnknownAttributes() {
        if (UpgradeTrace.valid(CommonDocumentObjectInformation.class, 25)) {
            UpgradeTrace.debug(CommonDocumentObjectInformation.class, 25, "resetIgnoredUnknownAttributes( )");
        }
        
        // Clearing applies only to the collected names; the ignore switches and syntax version are
        // left as they are.
        if (!myIgnoredUnknownAttributes.isEmpty()) {
            myIgnoredUnknownAttributes.clear();
        }
    }
    
    /**
     * Resets ignored unknown subelements. 
     */
    public void resetIgnoredUnknownSubElements() {
        if (UpgradeTrace.valid(CommonDocumentObjectInformation.class, 25)) {
            UpgradeTrace.debug(CommonDocumentObjectInformation.class, 25, "resetIgnoredUnknownSubElements( )");
        }
        
        // Only the sub element map is emptied; the attribute map needs its own reset call.
        if (!myIgnoredUnknownSubElements.isEmpty()) {
            myIgnoredUnknownSubElements.clear();
        }
    }
    
    public void setIgnoreUnknownAttributes(boolean anIgnoreUnknownAttributes) {
        if (UpgradeTrace.valid(CommonDocumentObjectInformation.class, 25)) {
            UpgradeTrace.debug(CommonDocumentObjectInformation.class, 25, "setIgnoreUnknownAttributes(boolean anIgnoreUnknownAttributes)",
                    new StringBuffer().append("anIgnoreUnknownAttributes: ").append(anIgnoreUnknownAttributes).toString());
        }
        // Only stores the switch; this class never reads it itself, so any effect on parsing comes
        // from code that calls getIgnoreUnknownAttributes.
        myIgnoreUnknownAttributes = anIgnoreUnknownAttributes;
    }
    
    public void setIgnoreUnknownElements(boolean anIgnoreUnknownElements) {
        if (UpgradeTrace.valid(CommonDocumentObjectInformation.class, 25)) {
            UpgradeTrace.debug(CommonDocumentObjectInformation.class, 25, "setIgnoreUnknownElements(boolean anIgnoreUnknownElements)",
                    new StringBuffer().append("anIgnoreUnknownElements: ").append(anIgnoreUnknownElements).toString());
        }
        // Only stored for later reads through getIgnoreUnknownElements; recording names with
        // addIgnoredUnknownSubElement does not check this switch.
        myIgnoreUnknownElements = anIgnoreUnknownElements;
    }
    
    public void setValidationNeeded(boolean aValidationNeeded) {
        if (UpgradeTrace.valid(CommonDocumentObjectInformation.class, 25)) {
            UpgradeTrace.debug(CommonDocumentObjectInformation.class, 25, "setValidationNeeded(boolean aValidationNeeded)",
                    new StringBuffer().append("aValidationNeeded: ").append(aValidationNeeded).toString());
        }
        // Only stored for later reads through getValidationNeeded; this class runs no validation
        // itself.
        myValidationNeeded = aValidationNeeded;
    }
    
    /**
     * Sets the syntax version.
     * 
     * @param aSyntaxVersion   The syntax version
     */
    public void setSyntaxVersion(String aSyntaxVersion) {
        if (UpgradeTrace.valid(CommonDocumentObjectInformation.class, 25)) {
            UpgradeTrace.debug(CommonDocumentObjectInformation.class, 25, "setSyntaxVersion(String aSyntaxVersion)",
                    new StringBuffer().append("aSyntaxVersion: ").append(aSyntaxVersion).toString());
        }
        // Stored as given, including null, which puts the field back to its initial state.
        mySyntaxVersion = aSyntaxVersion;
    }
}
