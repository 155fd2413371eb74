/*
 * Holds an optional minimum syntax version that UpgradePackageSyntaxVersionValue.isAllowed
 * compares against. It is set once by the constructor and only read afterwards.
 */
package se.elnolia.cello.sudom.parser.dom;

/**
 * UpgradePackageSyntaxVersionConstraints<br>
 */
public class UpgradePackageSyntaxVersionConstraints {

    /**
     * Null means no minimum, so isAllowed accepts any version. With "PN1" as the minimum, "PS1" is
     * allowed because its letter S ranks above N.
     */
    private String myMinimumSyntaxVersion = null; // UpgradePackageSyntaxVersionValue - see minimumSyntaxVersion
    
    public UpgradePackageSyntaxVersionConstraints(String aMinimumSyntaxVersion){
        myMinimumSyntaxVersion = aMinimumSyntaxVersion;
    }
    
    /**
     * @return String attribute value<br>
     */
    public String getMinimumSyntaxVersion() {                        
        return myMinimumSyntaxVersion;
    }

    /**
     * Returns a printable description.<br>
     * 
     * @return A String.<br>
     */
    public String toString() {
        return new StringBuffer().append("myMinimumSyntaxVersion: ").append(myMinimumSyntaxVersion).toString();
    }

}
