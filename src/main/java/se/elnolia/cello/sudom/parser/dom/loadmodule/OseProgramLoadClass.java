/*
 * Enumerates the OSE program load class names a load module may use and decides whether a given
 * name is allowed under the document's syntax version. Constants built with syntax-version
 * constraints record them in a static map keyed by name during class initialization. isAllowed
 * looks a name up in that map and, when constraints exist, checks them against the syntax version
 * held by the CommonDocumentObjectInformation singleton. Each constant takes its string from the
 * matching OseProgramLoadClassName entry.
 */
package se.elnolia.cello.sudom.parser.dom.loadmodule;

import java.util.HashMap;

import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.Enumer;
import se.elnolia.cello.sudom.extsuif.util.enumer.OseProgramLoadClassName;
import se.elnolia.cello.sudom.parser.dom.CommonDocumentObjectInformation;
import se.elnolia.cello.sudom.parser.dom.UpgradePackageSyntaxVersionConstraints;
import se.elnolia.cello.sudom.parser.dom.UpgradePackageSyntaxVersionValue;

public class OseProgramLoadClass extends Enumer {
    /**
     * Filled only by the constraint-taking constructor while the constants below are initialized.
     * It must stay declared above them, because static initializers run in textual order, and a
     * later declaration would leave the map null when the first constrained constant is
     * constructed.
     */
    private static HashMap myAttributeValueSyntaxVersionConstraints = new HashMap();
    /**
     * Unconstrained constants get no map entry, which isAllowed reads as allowed in every syntax
     * version.
     */
    private OseProgramLoadClass(String aTemplateName) { 
        super(aTemplateName);
    }

    private OseProgramLoadClass(String aTemplateName, UpgradePackageSyntaxVersionConstraints aSyntaxVersionConstraints) {
        super(aTemplateName);
        // A second constrained constant with the same name would replace the earlier entry,
        // because the map holds one constraints object per name.
        myAttributeValueSyntaxVersionConstraints.put(aTemplateName, aSyntaxVersionConstraints);
    }

    public static boolean isAllowed (String aTemplateName) {

        // do they fulfill the Upgrade Syntax Version constraints?
        UpgradePackageSyntaxVersionConstraints someSyntaxVersionConstraints = (UpgradePackageSyntaxVersionConstraints) myAttributeValueSyntaxVersionConstraints.get(aTemplateName);
        // Any name without an entry passes, including a name that matches no constant at all, so
        // this method does not check membership in the enumeration.
        if (someSyntaxVersionConstraints == null) {
            // found no constraints listed <--> always allowed
            return true;
        }

        // For example, isAllowed with CoreOS's name returns true without consulting the syntax
        // version, while CoreBoot's name is allowed only when the current syntax version satisfies
        // its PZ1 constraints.
        return UpgradePackageSyntaxVersionValue.isAllowed(CommonDocumentObjectInformation.getInstance().getSyntaxVersion(),
                                                          someSyntaxVersionConstraints);
    }

    /**
     * Given constraints, so its name goes into the map; every constant from CoreOS through
     * ApplicationLate uses the plain constructor and gets no entry.
     */
    public static final OseProgramLoadClass CrlCertificate = new OseProgramLoadClass(OseProgramLoadClassName.CrlCertificate.getValue(),
                                                                                     new UpgradePackageSyntaxVersionConstraints("PAC1"));
    public static final OseProgramLoadClass CoreOS = new OseProgramLoadClass(OseProgramLoadClassName.CoreOS.getValue());
    public static final OseProgramLoadClass CoreDevice = new OseProgramLoadClass(OseProgramLoadClassName.CoreDevice.getValue());
    public static final OseProgramLoadClass CoreLLP = new OseProgramLoadClass(OseProgramLoadClassName.CoreLLP.getValue());
    public static final OseProgramLoadClass CoreEarly = new OseProgramLoadClass(OseProgramLoadClassName.CoreEarly.getValue());
    public static final OseProgramLoadClass CoreLate = new OseProgramLoadClass(OseProgramLoadClassName.CoreLate.getValue());
    public static final OseProgramLoadClass NCH = new OseProgramLoadClass(OseProgramLoadClassName.NCH.getValue());
    public static final OseProgramLoadClass Application = new OseProgramLoadClass(OseProgramLoadClassName.Application.getValue());
    public static final OseProgramLoadClass Upgrade = new OseProgramLoadClass(OseProgramLoadClassName.Upgrade.getValue());
    public static final OseProgramLoadClass CoreDeviceTest0 = new OseProgramLoadClass(OseProgramLoadClassName.CoreDeviceTest0.getValue());
    public static final OseProgramLoadClass CoreDeviceTest1 = new OseProgramLoadClass(OseProgramLoadClassName.CoreDeviceTest1.getValue());
    public static final OseProgramLoadClass CoreDeviceTest2 = new OseProgramLoadClass(OseProgramLoadClassName.CoreDeviceTest2.getValue());
    public static final OseProgramLoadClass CoreDeviceTest3 = new OseProgramLoadClass(OseProgramLoadClassName.CoreDeviceTest3.getValue());
    public static final OseProgramLoadClass CoreDeviceTest4 = new OseProgramLoadClass(OseProgramLoadClassName.CoreDeviceTest4.getValue());
    public static final OseProgramLoadClass CoreDeviceTest5 = new OseProgramLoadClass(OseProgramLoadClassName.CoreDeviceTest5.getValue());
    public static final OseProgramLoadClass CoreDeviceTest6 = new OseProgramLoadClass(OseProgramLoadClassName.CoreDeviceTest6.getValue());
    public static final OseProgramLoadClass CoreDeviceTest7 = new OseProgramLoadClass(OseProgramLoadClassName.CoreDeviceTest7.getValue());
    public static final OseProgramLoadClass CoreDeviceTest8 = new OseProgramLoadClass(OseProgramLoadClassName.CoreDeviceTest8.getValue());
    public static final OseProgramLoadClass CoreDeviceTest9 = new OseProgramLoadClass(OseProgramLoadClassName.CoreDeviceTest9.getValue());
    public static final OseProgramLoadClass NchHwInit = new OseProgramLoadClass(OseProgramLoadClassName.NchHwInit.getValue());
    public static final OseProgramLoadClass ApplicationHwInit = new OseProgramLoadClass(OseProgramLoadClassName.ApplicationHwInit.getValue());
    public static final OseProgramLoadClass UpgradeEarly = new OseProgramLoadClass(OseProgramLoadClassName.UpgradeEarly.getValue());
    public static final OseProgramLoadClass NchLate = new OseProgramLoadClass(OseProgramLoadClassName.NchLate.getValue());
    public static final OseProgramLoadClass ApplicationLate = new OseProgramLoadClass(OseProgramLoadClassName.ApplicationLate.getValue());

    // PZ1 specific program load classes
    public static final OseProgramLoadClass CoreBoot = new OseProgramLoadClass(OseProgramLoadClassName.CoreBoot.getValue(),
            new UpgradePackageSyntaxVersionConstraints("PZ1"));
    /**
     * Built with the same constraint string as CoreBoot, but with its own constraints object
     * stored under its own name.
     */
    public static final OseProgramLoadClass CoreMedium = new OseProgramLoadClass(OseProgramLoadClassName.CoreMedium.getValue(),
            new UpgradePackageSyntaxVersionConstraints("PZ1"));


}
