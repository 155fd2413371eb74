/*
 * Sorts programs by the reason string they were added with. addProgram puts each item into exactly
 * one of three category vectors and also into allPgms. getPrograms returns a category vector
 * directly, or builds a filtered list from allPgms for any other reason string.
 */
package se.elnolia.cello.upgradepackage.util.datacontainer;

import java.util.Vector;

import se.elnolia.cello.equipment.GenericProgramBase;
import se.elnolia.cello.moframework.ManagedObject;

/**
 * This is a container for program classified in different categories
 * 
 */

public class ProgramsContainer {
    public static final int TYPE_ALL = 0;
    public static final int TYPE_DISABLED_PROGRAMS = 1;

    public static final int TYPE_MO_REMOVED_PROGRAMS = 2;
    public static final int TYPE_OTHERS = 3;

    public static final String DISABLED_PROGRAMS = "disabled";
    public static final String MO_REMOVED_PROGRAMS = "MoRemovedException";
    public static final String OTHERS = "other";

    /**
     * These vectors are public and mutable. Adding to them directly skips addProgram and breaks
     * the rule that each item in allPgms sits in exactly one category.
     */
    public Vector allPgms = new Vector();
    public Vector disabledPgms = new Vector();
    public Vector moRemovePgms = new Vector();
    public Vector otherPgms = new Vector();

    /**
     * Add program with the specified reason.
     */
    public void addProgram(String aReason, GenericProgramBase aPgm) {
        // A null reason throws NullPointerException at the first equals call.
        ProgramItem aItem = new ProgramItem(aReason, aPgm);
        if (aReason.equals(DISABLED_PROGRAMS)) {
            disabledPgms.add(aItem);
        } else if (aReason.equals(MO_REMOVED_PROGRAMS)) {
            moRemovePgms.add(aItem);
        } else {
            // Any unrecognised reason lands here. For example, "timeout" goes to otherPgms, and so
            // does the literal "other".
            otherPgms.add(aItem);
        }
        allPgms.add(aItem);
    }

    /**
     * Get program of the specified type.
     */
    public Vector getPrograms(String aProgramType) {
        // The category vectors are returned live and hold ProgramItem objects, not programs.
        if (aProgramType.equals(DISABLED_PROGRAMS)) {
            return disabledPgms;
        } else if (aProgramType.equals(MO_REMOVED_PROGRAMS)) {
            return moRemovePgms;
        } else if (aProgramType.equals(OTHERS)) {
            return otherPgms;
        } else {
            // Other types get a fresh vector of GenericProgramBase values whose reason equals the
            // type exactly. So "other" returns every uncategorised item, while "timeout" returns
            // only items added with "timeout".
            Vector aVector = new Vector();
            for (int i = 0; i < allPgms.size(); i++) {
                ProgramItem aItem = (ProgramItem) allPgms.elementAt(i);
                if (aItem.characterString.equals(aProgramType)) {
                    aVector.add(aItem.pgm);
                }
            }
            return aVector;
        }
    }

    public String toString() {
        String aStr = "";
        for (int i = 0; i < allPgms.size(); i++) {
            ProgramItem aItem = (ProgramItem) allPgms.elementAt(i);
            aStr = aStr + aItem.toString();
        }
        return aStr;
    }

    /**
     * A class that represents a program with a reason for being in container.
     */
    public class ProgramItem {
        private String characterString = null;
        private GenericProgramBase pgm = null;

        public ProgramItem(String aCharacterString, GenericProgramBase aProgram) {
            characterString = aCharacterString;
            pgm = aProgram;
        }

        public String toString() {
            String aPgmStr = "program is null";
            if (pgm != null) {
                // Assumes the program is also a ManagedObject; if it is not, this cast throws
                // ClassCastException.
                aPgmStr = ((ManagedObject) pgm).getLocalDistinguishedName();
            }

            String aStr = "\n\t Reason:" + characterString + "\n\t Program:" + aPgmStr;
            return aStr;
        }

        public GenericProgramBase getGenericProgram() {
            return pgm;
        }

    }
}
