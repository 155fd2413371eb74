// Stand-in for se.elnolia.cello.swmanagement.suaccess.ProgramConfigurationInformation (node platform service, not served anywhere).
package se.elnolia.cello.swmanagement.suaccess;

/**
 * Stand-in for se.elnolia.cello.swmanagement.suaccess.ProgramConfigurationInformation (node platform
 * service, not served anywhere): one program configuration of a PIU type (tag, the LDN below the
 * plug-in unit where the program goes, and the program's MO type).
 */
public class ProgramConfigurationInformation {

    private final int myTag;

    private final String mySubparentLDN;

    private final String myProgramMoTypeName;

    public ProgramConfigurationInformation(int aTag, String aSubparentLDN, String aProgramMoTypeName) {
        myTag = aTag;
        mySubparentLDN = aSubparentLDN;
        myProgramMoTypeName = aProgramMoTypeName;
    }

    public int getTag() {
        return myTag;
    }

    public String getSubparentLDN() {
        return mySubparentLDN;
    }

    public String getProgramMoTypeName() {
        return myProgramMoTypeName;
    }

    public String toString() {
        return "ProgramConfiguration(tag " + myTag + ", subparentLDN " + mySubparentLDN + ", moType "
                + myProgramMoTypeName + ")";
    }
}
