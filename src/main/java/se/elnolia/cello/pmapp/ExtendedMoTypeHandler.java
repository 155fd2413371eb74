package se.elnolia.cello.pmapp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import se.elnolia.cello.pmapp.fropxy.Mo2FroIdTranslator;
import se.elnolia.cello.pms.generic.ObservationClass;
import se.elnolia.cello.pms.generic.ObservationObject;

/**
 * Class handling Extended mo type.
 */

public class ExtendedMoTypeHandler  {
   /**
    * this contains the mo types that are extended to present dummy objects for parameters that fetch value
    * from multiple nodes.
    */
    private static Map moToMoExtended = new HashMap();
    private static Map moToAttributes = new HashMap();

    /**
     * converts the ObservationClass array containg the attributes from the parameters
     * and returns it with the extended mo types as classes.
     * @param ocs ObservationClass[]. containing the ObservationClass from the parameters
     * @return ObservationClass[]. for the extended mo types
     */

    public static ObservationClass[] convertToExtendedClasses(ObservationClass [] ocs){
        // Types absent from the map are dropped, so the result may be shorter than ocs or empty.
        Map moTypeMap = getMoTypeMap();
        List oc = new ArrayList();
        Map attributeMap = getAttributeMap();
        for(int i = 0;i<ocs.length;i++){
        	 //getting the extended mo types.
        	if(!moTypeMap.containsKey(ocs[i].object_class_name))
        		continue;
            // The two maps hold parallel lists per MO type: index j of the extended types pairs
            // with index j of the attribute arrays.
            List extendedMoTypes = (List)moTypeMap.get(ocs[i].object_class_name);
            List attributes = (List)attributeMap.get(ocs[i].object_class_name);
            //check with the attributes.
            for(int j = 0;j<extendedMoTypes.size();j++){
            	// Keeps only requested attributes that belong to this extended type.
            	String [] extendedAttr = getIntersection(ocs[i].class_attribute_list,(String [])attributes.get(j));
            	// Creating the extended mo or the dummy mo if only there are attributes for the mo.
            	if(extendedAttr.length!=0)
            		oc.add(new ObservationClass((String)extendedMoTypes.get(j), extendedAttr));
            }
        }
        ObservationClass [] extendedClasses = new ObservationClass[oc.size()];
        oc.toArray(extendedClasses);
        return extendedClasses;   	
    }

    /**
     * converts the ObservationObject array containg the objects from the parameters
     * and returns it with the extended mo types in the objects.
     * @param oo ObservationObject[]. containing the ObservationObject from the parameters
     * @return ObservationObject[]. for the extended mo types
     */
    
    public static ObservationObject[] convertToExtendedObjects(ObservationObject [] oo){
        Map moTypeMap = getMoTypeMap();
        Map attributeMap = getAttributeMap();
        List observationObject = new ArrayList();
        for(int i=0;i<oo.length;i++){                    

            // The MO type is taken from the first instance only; all instances in one object are
            // assumed to share it.
            String moType = Mo2FroIdTranslator.extractMoTypeFromDistinguishedName(oo[i].instance_list[0]);

            if(!moTypeMap.containsKey(moType))
            	continue;

            //copy the mo types and the attributes.
            List extendedMoTypes = (List)moTypeMap.get(moType);
            List attributes = (List)attributeMap.get(moType);

            //get all the rdns of the original objects.
            String [] rdns = oo[i].instance_list;

            // One output object per extended type, each with every RDN rewritten to that type.
            for(int j =0;j<extendedMoTypes.size();j++){
                List valuesRdn = new ArrayList();
                String [] extAttr = getIntersection(oo[i].instance_attribute_list,(String [])attributes.get(j));
                //substitute the MO types with extended versions in each RDN.
            	for(int k =0; k<rdns.length;k++){
                    String rdn = rdns[k];
                    valuesRdn.add(replaceMoTypeinDistinguishedName((String)extendedMoTypes.get(j),rdn));
                }
            	//added the possibly extended list of attributes should be done for each extended mo type.
                String[] rdnList = new String[valuesRdn.size()];
                valuesRdn.toArray(rdnList);
                // Types with no matching attributes are skipped, so no object is added for them.
                if(extAttr.length!=0)
                	observationObject.add(new ObservationObject(rdnList, extAttr));
            }

        }
        ObservationObject[] extendedObjects = new ObservationObject[observationObject.size()];
        observationObject.toArray(extendedObjects);
        
        return extendedObjects;
    }
    
    /**
     * takes the mo type and generates the corresponding mo type extended and replaces in the distinguished name.      
     * @param initialMoType Initial MO type.
     * @param rdn RDN for the particular MO type.
     * @return replaces the mo type and returns the rdn.
     */

    public static String replaceMoTypeinDistinguishedName(String initialMoType, String rdn) {
        // Replaces the type of the last RDN: "A=1,B=2" with "X" gives "A=1,X=2". Without a comma
        // indx is 0, so the whole string is rewritten. With no '=', substring(-1) throws.
        int indx = rdn.lastIndexOf(',')+1;
        int fst = rdn.lastIndexOf('=');
        return rdn.substring(0,indx).concat(initialMoType+rdn.substring(fst));
    }

    /**
     * extracts the mo type from the mo type extended.
     * @param moTypeExtended MO type extended.
     * @return returns the mo type
     */

    public static String extractMoTypefromMoTypeExtended(String moTypeExtended){
   
        // "Foo:2" gives "Foo"; a value without a colon is returned unchanged.
        int pos = moTypeExtended.lastIndexOf(":");
        if (pos == -1)
            return moTypeExtended;
        return moTypeExtended.substring(0,pos);
    }
    
    /**
     * Matches moType exactly or as the part before the first colon of an available type; with
     * several matches the last one wins. Throws if none match.
     */
    public static String lookupExtendedMoType(String moType,String[] availableTypes) throws PmAppException{
    	String extendedMoType = "";
    	boolean wrongMoType = true;
    	for(int i=0;i<availableTypes.length;i++){
 		 if(availableTypes[i].equals(moType) ){
 			extendedMoType = moType;
 			wrongMoType = false;
 		  	}
 		  else {

 			 // Delimiters are returned as tokens, so "Foo:2" counts 3 tokens while "Foo" counts 1
 			 // and is skipped.
 			 StringTokenizer st = new StringTokenizer(availableTypes[i],":",true);
 			 if(st.countTokens()>1){
 				 //compare with tokens.
 				 if(st.nextToken().equals(moType)){
 					extendedMoType = availableTypes[i];
 					wrongMoType = false;
 				 	}

 		  	}
 		}
    	}
    	if(wrongMoType)
          throw new PmAppException("Wrong mo type specified in property file or in method startProxy.");
    	return extendedMoType;
        }

    /**
    *merges the list of the arrays of strings into one array.      
    * @param list containing each array of attributes as elements.
    * @return array of string containing all the attributes from all the arrays
    */

    public static String[] mergeAttributes(List list){
        // Concatenates in list order; duplicates are kept.
        List merged = new ArrayList();
        String[] arr;
        for(int i = 0;i<list.size();i++){
            arr = (String [])list.get(i);
            for(int j = 0;j<arr.length;j++)
                merged.add(arr[j]);
        }
                
        String merge [] = new String [merged.size()];
        merged.toArray(merge);
        return merge;
    }

    /**
     *merges the list of list containing the ints as elements to returns an array.      
     * @param list of list with each list containing the int values as elements for each extended mo
     * @return array of int containing all the int values from all the lists
     */
        
    public static int[] mergeNoOfValues(List list){
        // Elements must be Integer lists; the order matches mergeAttributes when both are built
        // per extended type.
        List merged = new ArrayList();
        List arr;
        for(int i = 0;i<list.size();i++){
            arr = (List)list.get(i);
            for(int j = 0;j<arr.size();j++)
                merged.add(((Integer)arr.get(j)));
        }
                
        int merge [] = new int[merged.size()];
        for(int i =0;i<merged.size();i++)
            merge[i]= (((Integer)merged.get(i)).intValue());
        return merge;
    }

    /**
     * finds out the common elements from the two arrays. 
     * @param attributes1 
     * @param attributes2
     * @return String array containing the common elements.
     */
    
    public static String[] getIntersection(String [] attributes1, String [] attributes2){
    	// Keeps the order of attributes1; duplicates in attributes1 appear once per occurrence.
    	// Null elements in attributes1 throw.
    	List intersection = new ArrayList();
        for(int i=0;i<attributes1.length;i++){
        	for (int j=0;j<attributes2.length;j++){
        		if(attributes1[i].equals(attributes2[j])){
        			intersection.add(attributes1[i]);
        			break;
        		}
        	}
        } 
    	
        String [] common = new String[intersection.size()];
    	intersection.toArray(common);
        return common;
    	
    }
    
    // getter and setter methods.
      
    public static Map getMoTypeMap(){
    	// Returns the shared static map itself, not a copy; the maps are unsynchronized.
    	return moToMoExtended;
    }  
    
    public static Map getAttributeMap(){
    	return moToAttributes;
    }
    
    /**
     * Callers must keep the list index-aligned with the one given to putToAttributeMap for the
     * same key.
     */
    public static void putToMoTypeMap(String s, List l){
    	moToMoExtended.put(s, l);
    }
    
    public static void putToAttributeMap(String s, List l){
    	moToAttributes.put(s, l);
    }
}
