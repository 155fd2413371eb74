// Stand-in for se.elnolia.cello.maofro.proxy.TagNameDictionary (the node's MAO-FRO tag dictionary, not served anywhere).
package se.elnolia.cello.maofro.proxy;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

/**
 * Stand-in for se.elnolia.cello.maofro.proxy.TagNameDictionary (the node's MAO-FRO tag dictionary,
 * not served anywhere): the names (keys) of an MO type's attributes and settings, each with its
 * value, which for an attribute is the tag by which the FRO process knows it. Read from a
 * ResourceBundle (see TagNameDictionaries) or filled by put.
 */
public class TagNameDictionary {

    private final Map myValues = new LinkedHashMap();

    public TagNameDictionary() {
    }

    public TagNameDictionary(ResourceBundle aBundle) {
        for (Enumeration e = aBundle.getKeys(); e.hasMoreElements();) {
            String theKey = (String) e.nextElement();
            myValues.put(theKey, aBundle.getString(theKey).trim());
        }
    }

    /** The value (tag) of the name. */
    public synchronized String lookupValue(String aKey) throws KeyNotFoundException {
        String theValue = (String) myValues.get(aKey);
        if (theValue == null) {
            throw new KeyNotFoundException("No key " + aKey + " in the tag name dictionary");
        }
        return theValue;
    }

    /** The name whose value is the tag. */
    public synchronized String lookupKey(String aTag) throws KeyNotFoundException {
        for (Iterator i = myValues.entrySet().iterator(); i.hasNext();) {
            Map.Entry theEntry = (Map.Entry) i.next();
            if (theEntry.getValue().equals(aTag)) {
                return (String) theEntry.getKey();
            }
        }
        throw new KeyNotFoundException("No tag " + aTag + " in the tag name dictionary");
    }

    /** The tag of the name as a number. */
    public int lookupTag(String aKey) throws TagNameDictionaryException {
        String theValue = lookupValue(aKey);
        try {
            return Integer.parseInt(theValue);
        } catch (NumberFormatException e) {
            throw new TagNameDictionaryException("The tag " + theValue + " of " + aKey + " is no number");
        }
    }

    /** Iterates the names (String), in the order read. */
    public synchronized Iterator keys() {
        List theKeys = new ArrayList(myValues.keySet());
        return theKeys.iterator();
    }

    public synchronized String toString() {
        return "TagNameDictionary" + myValues;
    }
}
