package se.elnolia.cello.pmapp.fropxy;

import java.util.Iterator;
import java.util.ResourceBundle;

import se.elnolia.cello.maofro.proxy.KeyNotFoundException;
import se.elnolia.cello.maofro.proxy.TagNameDictionary;

/**
 * The PM dictionaries of the PM FRO proxies: one per PM property file. A PM dictionary looks up
 * values by name as any tag name dictionary does, but a name by its tag only among the PM
 * attributes (the names that PmFroProxy.getPmAttributeNames takes), so that a setting with the
 * same value, e.g. pvFirstWanted=1, never names the counter tagged 1.
 */
final class PmDictionaries {

    private PmDictionaries() {
    }

    static TagNameDictionary get(ResourceBundle bundle) {
        return new PmDictionary(bundle);
    }

    private static class PmDictionary extends TagNameDictionary {

        PmDictionary(ResourceBundle bundle) {
            super(bundle);
        }

        /**
         * The PM attribute whose tag is the given one: a name starting with "pm" with a PDF tag
         * or a plain tag below 10000.
         */
        public synchronized String lookupKey(String tag) throws KeyNotFoundException {
            // The first matching name in keys() order is returned, so when two PM names share a
            // tag, the iteration order decides which one wins.
            for (Iterator i = keys(); i.hasNext();) {
                String name = (String) i.next();
                // The tag is parsed only after a PM name has matched it. A colon marks a PDF tag,
                // which is taken as it is. A plain tag of 10000 or more never matches and ends in
                // KeyNotFoundException.
                if (name.startsWith("pm") && lookupValue(name).equals(tag)
                        && (tag.indexOf(":") != -1 || Integer.parseInt(tag) < 10000)) {
                    return name;
                }
            }
            throw new KeyNotFoundException("No PM attribute with tag " + tag + " in the PM dictionary");
        }
    }
}
