/*
 * Signals that NSI_Selector matched no node-type-specific PIU type list. The selection result is
 * kept in a public field and appended by toString, so a caller can catch this exception and report
 * the unmatched PIUs.
 */
package se.elnolia.cello.upgradepackage.util.nsi;

/**
 * Exception used by the NodeSpecificInformation-adapter classes when no matching NodeTypeSpecificPiuTypeList was found.
 */
public class NSI_AdapterNoNodeTypeListFoundException extends NSI_AdapterException {

    public SelectedNodeTypeListInformation selectedNodeTypeListInformation = null;
    
    public NSI_AdapterNoNodeTypeListFoundException(
        String aDetailString, SelectedNodeTypeListInformation aSelectedNodeTypeListInformation) {
        super(aDetailString);
        selectedNodeTypeListInformation = aSelectedNodeTypeListInformation;
    }


    public String toString() {
        return super.toString() + "\n\tselectedNodeTypeListInformation: " + selectedNodeTypeListInformation;
    }

}
