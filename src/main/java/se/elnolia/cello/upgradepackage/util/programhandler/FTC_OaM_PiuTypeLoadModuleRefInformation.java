package se.elnolia.cello.upgradepackage.util.programhandler;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import se.elnolia.cello.swmanagement.suaccess.PiuTypeMoSU_Access;
import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 * FTC_OaM_PiuTypeLoadModuleRefInformation: <br>
 * <br>
 * An instance of this class holds the PIU types and their load module ref informations for a FTC PIU or an OaM PIU,
 * together with its role, SMN, APN and repertoire mos.<br>
 * <br>
 */
public class FTC_OaM_PiuTypeLoadModuleRefInformation {

    public static final int FTC_ROLE = 0;
    public static final int OaM_ROLE = 1;
    public static final String FTC_ROLE_DESCR = "FTC";
    public static final String OaM_ROLE_DESCR = "OaM";

    // Instance variables:
    // Constant for what type of role this object's FTC / OaM PIU has:
    private int myRole = 0;
    private int mySmn = -1;
    private int myApn = -1;

    // One or several PIU type informations as keys and for each of the keys a
    // collection with one or several LoadModuleRefInformation objects as value.
    private HashMap myPiuTypesAndLmRefs = new HashMap();

    /**
     * A defensive copy is taken in the constructor, but the getter returns this live set.
     */
    Collection myRepertoireMos = new HashSet();

    public FTC_OaM_PiuTypeLoadModuleRefInformation(int aRole, int aSmn, int anApn, Collection aRepertoireMos) {

	myRole = aRole;
	mySmn = aSmn;
	myApn = anApn;
	// Throws NullPointerException if aRepertoireMos is null.
	myRepertoireMos.addAll(aRepertoireMos);
    }

    public int getRole() {

	return myRole;
    }

    public int getSmn() {

	return mySmn;
    }

    public int getApn() {

	return myApn;
    }

    public Collection getRepertoireMos() {

	return myRepertoireMos;
    }

    /**
     * The collection contained in the method parameter must contain exactly the same repertoire mos as in the set
     * contained in the object, no less, no more.<br>
     * 
     * @param aRepertoireMos
     *            Collection
     * @return boolean
     */
    public boolean equalsRepertoireMos(Collection aRepertoireMos) {

	if (Trace.valid(getClass(),20)){
	    Trace.debug(getClass(),20 ,
		    "equalsRepertoireMos(Collection aRepertoireMos)",
		    "aRepertoireMos: "+aRepertoireMos);
	}

	// Checking that the sizes match and then checking containment one way gives set equality, as
	// long as the argument has no duplicates. For example, [A, A] against {A, B} has size 2 and 2,
	// and passes containment.
	boolean theSetsAreEqual = true;

	// Different number of elements in the sets:
	if (myRepertoireMos.size() != aRepertoireMos.size()) {
	    theSetsAreEqual = false;

	} else {
	    Iterator it = aRepertoireMos.iterator();

	    while (it.hasNext()) {
		if (!myRepertoireMos.contains(it.next())) {
		    theSetsAreEqual = false;

		    break;
		}
	    }
	}

	return theSetsAreEqual;
    }

    public void addPiuTypeAndItsLmRefs(PiuTypeInformation aPiuTypeInformation, Collection aLmRefsForPiuType) {
	// A key that equals an existing one replaces that key's load module refs.
	myPiuTypesAndLmRefs.put(aPiuTypeInformation, aLmRefsForPiuType);
    }
    
    public HashMap getPiuTypesAndLmRefs() { 
	return myPiuTypesAndLmRefs;
    }

    /**
     * The parameter type is PiuTypeInformations, while the keys are PiuTypeInformation, so this
     * lookup finds a value only if the two types' equals method says they match.
     */
    public Collection getLoadModuleRefInformations(PiuTypeInformations aPiuTypeInformations) {
	return (Collection) myPiuTypesAndLmRefs.get(aPiuTypeInformations);
    }
    
    public Collection getPiuTypeInformations() {
	return myPiuTypesAndLmRefs.keySet(); 
    }   

    public Collection getLoadModuleRefs() {
	return myPiuTypesAndLmRefs.values(); 
    }

    /**
     * Puts the entered PIU types and their load module refs into myPiuTypesAndLmRefs. Each PiuTypeInformation key is
     * copied; the copy whose PIU type mo is anUsedPiuTypeMo gets the last constructor argument set to true, all other
     * copies get it set to false.<br>
     * 
     * @param aPiuTypesAndLmRefs HashMap
     * @param anUsedPiuTypeMo PiuTypeMoSU_Access
     */
    public void setPiuTypesAndLmrefs(HashMap aPiuTypesAndLmRefs, PiuTypeMoSU_Access anUsedPiuTypeMo) {
	if (Trace.valid(getClass(),20)){
	    Trace.debug(getClass(),20 ,
		    "setPiuTypesAndLmrefs(HashMap aPiuTypesAndLmRefs, PiuTypeMoSU_Access anUsedPiuTypeMo)",
		    "aPiuTypesAndLmRefs: "+aPiuTypesAndLmRefs+
		    "\n\tanUsedPiuTypeMo: "+anUsedPiuTypeMo);
	}

	HashMap tempPiuTypesAndLmRefsMap = new HashMap();
	PiuTypeInformation piuTypeInformation = null;

	// Each key is rebuilt with its flag set; the match against anUsedPiuTypeMo is by identity.
	for (Iterator it = aPiuTypesAndLmRefs.keySet().iterator(); it.hasNext();) {
	    piuTypeInformation = (PiuTypeInformation) it.next();

	    if (piuTypeInformation.getPiuTypeMo() == anUsedPiuTypeMo) {
		tempPiuTypesAndLmRefsMap.put(new PiuTypeInformation(piuTypeInformation.getPiuTypeMo(), piuTypeInformation
			.getProductNumber(), piuTypeInformation.getProductRevision(), piuTypeInformation.getRole(), true),
			aPiuTypesAndLmRefs.get(piuTypeInformation));
	    } else {
		tempPiuTypesAndLmRefsMap.put(new PiuTypeInformation(piuTypeInformation.getPiuTypeMo(), piuTypeInformation
			.getProductNumber(), piuTypeInformation.getProductRevision(), piuTypeInformation.getRole(), false),
			aPiuTypesAndLmRefs.get(piuTypeInformation));
	    }
	}

	// Adding the new PiuTypeInformation instances to the map:
	myPiuTypesAndLmRefs.putAll(tempPiuTypesAndLmRefsMap);
    }

    public void setPiuTypesAndLmrefs(HashMap aPiuTypesAndLmRefs) {
	// Replaces the map by reference; later changes to the caller's map show up here.
	myPiuTypesAndLmRefs = aPiuTypesAndLmRefs;
    }

    public String toString() {
	String aLineBreak = "\n\t";
	String aRole = FTC_ROLE_DESCR;

	// Any role value other than OaM_ROLE is shown as FTC.
	if (myRole == OaM_ROLE) {
	    aRole = OaM_ROLE_DESCR;
	}

	return "" + "\n\n\tLoad module ref informations for a FTC or OaM PIU:"
		+ aLineBreak
		+ "--------------------------------------------------"
		+ aLineBreak + "myRole: " + aRole + aLineBreak + "myRole (as int): " + myRole + aLineBreak
		+ "mySmn: " + mySmn + aLineBreak + "myApn: " + myApn + aLineBreak + "myRepertoireMos: "
		+ myRepertoireMos + aLineBreak + "myPiuTypesAndLmRefs: " + myPiuTypesAndLmRefs;
    }

}
