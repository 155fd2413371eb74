// Stand-in for se.elnolia.cello.maofro.proxy.TagNameDictionaries (the node's MAO-FRO tag dictionaries, not served anywhere).
package se.elnolia.cello.maofro.proxy;

import java.util.HashMap;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Stand-in for se.elnolia.cello.maofro.proxy.TagNameDictionaries (the node's MAO-FRO tag
 * dictionaries, not served anywhere): one TagNameDictionary per ResourceBundle, made on first use
 * and kept; the default one is read from the bundle se.elnolia.cello.maofro.proxy.DefaultTagNames
 * where there is one, else it starts empty.
 */
public final class TagNameDictionaries {

    public static final String DEFAULT_BUNDLE_NAME = "se.elnolia.cello.maofro.proxy.DefaultTagNames";

    private static final Map theDictionaries = new HashMap();

    private static TagNameDictionary theDefault;

    private TagNameDictionaries() {
    }

    public static synchronized TagNameDictionary get(ResourceBundle aBundle) {
        TagNameDictionary theDictionary = (TagNameDictionary) theDictionaries.get(aBundle);
        if (theDictionary == null) {
            theDictionary = new TagNameDictionary(aBundle);
            theDictionaries.put(aBundle, theDictionary);
        }
        return theDictionary;
    }

    public static synchronized TagNameDictionary getDefault() {
        if (theDefault == null) {
            try {
                theDefault = get(ResourceBundle.getBundle(DEFAULT_BUNDLE_NAME));
            } catch (MissingResourceException e) {
                theDefault = new TagNameDictionary();
            }
        }
        return theDefault;
    }
}
