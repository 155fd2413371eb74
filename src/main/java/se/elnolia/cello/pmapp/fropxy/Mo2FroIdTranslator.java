package se.elnolia.cello.pmapp.fropxy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoIterator;
import se.elnolia.cello.moframework.MoRepository;
import se.elnolia.cello.pmapp.ExtendedMoTypeHandler;
import se.elnolia.cello.pmapp.GenPmMao;
import se.elnolia.cello.pmapp.PmAppException;
import se.elnolia.cello.support.debug.MessageLog;

/**
 * Mo2FroIdTranslator
 * 
 *  
 */
public class Mo2FroIdTranslator {
    
    
    /**
     * Gets the fro id for a given mo type.
     * This means that all the mo's beloning to the mo type in question a looped over
     * and and all the fro id's are collected and returned in an array.
     * 
     * Please note that it always results in an array of fro ids. If you want single fro id, just look at the array.
     * Possible, return values are: 
     * - {x}		--> New create mo
     * - {x,y,z..}	--> Why not
     * - {}			--> Mo type not found
     * 
     * @param moTypeExtended
     * @return the pmfro associated to the moTypeExtended
     *  
     */
    public static int[] getFroIds(String moTypeExtended) { 
    	String moType = ExtendedMoTypeHandler.extractMoTypefromMoTypeExtended(moTypeExtended);
    	MoIterator mit = MoRepository.instance().lookupType(moType);
    	
    	// An unknown type yields an empty array rather than null, so callers can loop over the
    	// result without a check.
    	if (mit == null) {
    		//moType does not exist ==> non-existing ID returned
    		return new int[0];
    	}
    	
    	List resultList = new ArrayList();
        try {
	    	while (mit.hasMoreElements()) {
	    		ManagedObject mo = mit.nextMo();
	    		// Objects that are not yet created are logged and skipped, so they contribute no
	    		// id.
	    		if (mo.isCreated()) {
	    			GenPmMao pmMao = (GenPmMao) mo;
	    			// An object with a PDF activation attribute is always included. One with only
	    			// a counter activation attribute is included only while counter activation is
	    			// on. An object with neither is always included.
	    			if (pmMao.hasPdfActivationAttribute()) {
	    				resultList.add(new Integer(pmMao.getPmFroId(moTypeExtended, null)));
	    			} else if (pmMao.hasCounterActivationAttribute()) {
	    				try {
	    					if (pmMao.getCounterActivation(null)) {
	    						resultList.add(new Integer(pmMao.getPmFroId(moTypeExtended, null)));
	    					}
	    				} catch (PmAppException e) {}
	    			} else {
	    				resultList.add(new Integer(pmMao.getPmFroId(moTypeExtended, null)));
	    			}
	    		} else {
	    			MessageLog.info("Mo with LDN " + mo.getLocalDistinguishedName() + " is NOT yet created");
	    		}
	    	}
        }  catch (MoAccessException e) {
	         MessageLog.traceError(Mo2FroIdTranslator.class, "getFroId()", e);    
	    }
	    
	    //Transfer fro Ids to an int array
	    int fros[] = new int[resultList.size()];
	    for (int i = 0; i < resultList.size(); i++) {
	    	fros[i] = ((Integer) resultList.get(i)).intValue();
	    }
	    return fros;
    }
    
    /**
     * Get the pm fro associated to the object identified with the LDN or DN
     * 
     * @param distinguishedNames
     * @return the fro ids of the created mos
     */
    public static int[] getFroIds(Set distinguishedNames) {
    	Iterator iter = distinguishedNames.iterator();
    	List list = new ArrayList();
    	int fro = -1;
    	ManagedObject mo = null;
    	GenPmMao pmMao = null;
    	String mTypeExt = null;
        try {
	        while (iter.hasNext()) {
	        	Object obj = iter.next();
	        	// A non-String element aborts the whole call with an IllegalArgumentException; no
	        	// partial result is returned.
	        	if (!(obj instanceof String)) {
	        		throw new IllegalArgumentException("Bad type in Set."); 
	        	}
	        	String ldn = (String) obj;
	        	String moType = extractMoTypeFromDistinguishedName(ldn);
	        	String moTypeExt = ExtendedMoTypeHandler.extractMoTypefromMoTypeExtended(moType);
		        String extendedLDN = ExtendedMoTypeHandler.replaceMoTypeinDistinguishedName(moTypeExt, ldn);
		        pmMao = (GenPmMao) MoRepository.instance().lookup(extendedLDN);
		        mo = MoRepository.instance().lookup(extendedLDN);
		        // Unknown DNs and not-yet-created objects are logged and skipped, so the result
		        // can be shorter than the input set.
		        if (null == pmMao) {
					MessageLog.info(translatorClass, "getFroIds(): DN='" + ldn + "' does not exist.");
		        } else if (!mo.isCreated()) {
			    		MessageLog.info("Mo with LDN " + mo.getLocalDistinguishedName() + " is NOT yet created");
			    } else {
					// getPmFroId receives the plain type taken from the DN, while the lookup uses
					// the extended LDN.
					fro = pmMao.getPmFroId(moType, null);
			    	list.add(new Integer(fro));
			    }
	        }
        }  catch (MoAccessException e) {
	       MessageLog.traceError(Mo2FroIdTranslator.class, "getFroId()", e);    
	    }
	    
	    //Transfer fro Ids to an int array
	    int fros[] = new int[list.size()];
	    for (int i = 0; i < list.size(); i++) {
	    	fros[i] = ((Integer) list.get(i)).intValue();
	    }
	    return fros;
    }
    
    /**
     * Get the pm fro associated to the object identified with the LDN or DN
     * 
     * @param distinguishedName
     * @return the fro id, or -1 if the mo does not exist or is not yet created
     */
    public static int getFroId(String distinguishedName) {
    	int fro = -1;
    	ManagedObject mo = null;
    	GenPmMao pmMao = null;
    	String mTypeExt = null;
        try {
        	String moType = extractMoTypeFromDistinguishedName(distinguishedName);
        	String moTypeExt = ExtendedMoTypeHandler.extractMoTypefromMoTypeExtended(moType);
	        String extendedLDN = ExtendedMoTypeHandler.replaceMoTypeinDistinguishedName(moTypeExt, distinguishedName);
	        mo = MoRepository.instance().lookup(extendedLDN);
	        pmMao = (GenPmMao) MoRepository.instance().lookup(extendedLDN);
	        // The result stays -1 if the object is missing or not yet created.
	        if (null != pmMao && mo.isCreated()) {
				fro = pmMao.getPmFroId(moType, null);
		    }
        }  catch (MoAccessException e) {
	       MessageLog.traceError(Mo2FroIdTranslator.class, "getFroId()", e);    
	    }
	    
	    return fro;
    }

    
    /**
     * Gets the fro id for a given instance of a managed object.
     * 
     * @param mo
     * @param moName
     * @return the pmfro associated to the mo, or -1 if it is not yet created
     *  
     */
    public static int getFroId(ManagedObject mo, String moName) {
    	int pmFroId =  -1;
        try {
	        // The cast happens before the isCreated check, so a ManagedObject that is not a
	        // GenPmMao throws ClassCastException even when it is not yet created.
	        GenPmMao pmMao = (GenPmMao) mo;
	        if (mo.isCreated()) {
				pmFroId = pmMao.getPmFroId(moName, null);
	        } 
	        
        } catch (MoAccessException e) {
	         MessageLog.traceError(Mo2FroIdTranslator.class, "getFroId()", e);    
	    }
        return pmFroId;
        
    }    
	
    /**
     * Extracts the managed object type from the distinguished name
     * @param distinguishedName
     * @return the mo type of the last part of the distinguished name
     */
    public static String extractMoTypeFromDistinguishedName(String distinguishedName) {
        // The type is the text between the last ',' and the last '='. For example, "A=1,B=2" gives
        // "B", and "B=2" gives "B" because lastIndexOf returns -1 and the substring starts at 0.
        return distinguishedName.substring(distinguishedName.lastIndexOf(',') + 1,
                distinguishedName.lastIndexOf('='));
    }
    

    static Class translatorClass = classForName("se.elnolia.cello.pmapp.fropxy.Mo2FroIdTranslator");

	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// The ClassNotFoundException is kept as the cause so the original failure stays
			// visible.
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}
    

}
