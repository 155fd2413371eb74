/*
 * Builds and caches one PmFroProxy per resource bundle name. No two cached proxies may share a fro
 * type or any mo type. create returns the cached proxy, or builds a new one from the bundle
 * through PmDictionaries, checks it against the cached ones, then stores it. The lookup methods
 * scan that same map linearly and return the first match, or null.
 */
package se.elnolia.cello.pmapp.fropxy;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.ResourceBundle;

import se.elnolia.cello.maofro.proxy.TagNameDictionaryException;

/**
 * <code>OsePmFroProxyFactory</code> class.
 * 
 *  
 */
public class OsePmFroProxyFactory implements GenericPmFroProxyFactory {
    public OsePmFroProxyFactory() {
    }

    private Map proxyMap = new HashMap();

    /**
     * Shared instance created on first getInstance call. The public constructor still allows
     * separate factories, each with its own map.
     */
    private static GenericPmFroProxyFactory instance;

    public static GenericPmFroProxyFactory getInstance() {
        if (instance == null) {
            instance = new OsePmFroProxyFactory();
        }
        return instance;
    }

    public synchronized GenericPmFroProxy create(String dictionaryName)
            throws TagNameDictionaryException {
        GenericPmFroProxy proxy = null;

        // A repeated name returns the same proxy object without rereading the bundle or repeating
        // the overlap check.
        if (proxyMap.containsKey(dictionaryName)) {
            proxy = (GenericPmFroProxy) proxyMap.get(dictionaryName);
        } else {
            // ResourceBundle.getBundle throws MissingResourceException for an unknown name, and in
            // that case nothing is cached.
            proxy = new PmFroProxy(PmDictionaries.get(ResourceBundle
                    .getBundle(dictionaryName)));

            // The check runs before put, so the new proxy is never compared with itself. If the
            // check throws, the map is left unchanged.
            checkProxy(proxy);         
            
            proxyMap.put(dictionaryName, proxy);
			
        }
        return proxy;
    }

	private void checkProxy(GenericPmFroProxy newPmFroProxy) {
		if (lookupByFroType(newPmFroProxy.getFroType()) != null) {
			throw new RuntimeException("The new pm fro proxy: " +
					newPmFroProxy + " overlaps with respect to fro type" +
					" with another already created pm fro proxy!");				
		}
		
		String[] newMoTypes = newPmFroProxy.getMoTypes();
				
		// A single shared mo type is enough to reject the new proxy.
		for (int i = 0; i < newMoTypes.length; i++) {
			if (lookupByMoType(newMoTypes[i]) != null) {
				throw new RuntimeException("The new pm fro proxy: " +
						newPmFroProxy + " overlaps with respect to mo type" +
								" with another already created pm fro proxy!");					
			}
		}		
	}

    /* (non-Javadoc)
     * @see se.elnolia.cello.pmapp.fropxy.GenericPmFroProxyFactory#lookupByMoType(java.lang.String)
     */
    public GenericPmFroProxy lookupByMoType(String moType) {
        GenericPmFroProxy foundProxy = null;
        for (Iterator i = proxyMap.entrySet().iterator(); i.hasNext();) {
            Map.Entry nextMapEntry = (Map.Entry) i.next();
            // The cast relies on create storing only PmFroProxy values, since supportsMoType is
            // called on that type.
            PmFroProxy currentProxy = (PmFroProxy) nextMapEntry.getValue();
            if (currentProxy.supportsMoType(moType)) {
                foundProxy = currentProxy;
                break;
            }
        }
        return foundProxy;
    }

    public String toString() {
        return getClass().getName() + " No of created pm fro proxies: "
                + proxyMap.size();
    }

    public GenericPmFroProxy lookupByDistinguishedName(String distinguishedName) {
        // For "A=1,B=2" the last ',' is at index 3 and the last '=' is at index 5, so
        // substring(4,5) gives "B". With no comma the start index is 0, so "B=2" also gives "B".
        return lookupByMoType(Mo2FroIdTranslator.extractMoTypeFromDistinguishedName(distinguishedName));
    }

    public GenericPmFroProxy lookupByFroType(int froType) {
        GenericPmFroProxy foundProxy = null;

        for (Iterator i = proxyMap.entrySet().iterator(); i.hasNext();) {
            Map.Entry nextMapEntry = (Map.Entry) i.next();
            GenericPmFroProxy currentProxy = (GenericPmFroProxy) nextMapEntry
                    .getValue();

            // Stops at the first proxy with this fro type. checkProxy keeps fro types unique, so
            // at most one can match.
            if (currentProxy.getFroType() == froType) {
                foundProxy = currentProxy;
                break;
            }
        }
        return foundProxy;
    }

}
