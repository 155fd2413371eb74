/*
 * Records where a RebootJvmUpgrade element sits in the UCF and why it will restart the JVM. The
 * constructor sets all four fields, and the class has no setters, so they keep those values.
 * getDescription turns them into a readable report for the user, and toString lists the raw fields
 * for tracing.
 */
package se.elnolia.cello.upgradepackage.verify;

public class JvmRestartWillBeExecutedInfo {

    /**
     * The type of upgrade.
     */
    private String myTypeOfUpgrade = null;

    /**
     * Upgrade sequence label.
     */
    private String myUpgradeSequenceLabel = null;

    /**
     * Step label containing the JVM restart.
     */
    private String myStepLabel = null;

    /**
     * Information why such JVM restart will be executed.
     */
    private String myReasonForJvmRestart = null;

    /**
     * Constructs a <CODE>JvmRestartWillBeExecutedInfo</CODE>.
     *
     * @param aTypeOfUpgrade
     *            type of upgrade.
     * @param aMakeSequenceLabel
     *            upgrade sequence label.
     * @param aStepLabel
     *            step with the JVM restart.
     * @param aJvmRestartReason
     *            additional information - the reason to the JVM restart.
     */
    public JvmRestartWillBeExecutedInfo(final String aTypeOfUpgrade, final String aMakeSequenceLabel, final String aStepLabel,
            final String aJvmRestartReason) {

        // Arguments are stored unchecked. A null string is printed as the text "null" by
        // StringBuffer.append, except for the type of upgrade, which getDescription leaves out
        // when it is null.
        myTypeOfUpgrade = aTypeOfUpgrade;
        myUpgradeSequenceLabel = aMakeSequenceLabel;
        myStepLabel = aStepLabel;
        myReasonForJvmRestart = aJvmRestartReason;
    }

    public String getTypeOfUpgrade() {
        return myTypeOfUpgrade;
    }

    public String getUpgradeSequenceLabel() {
        return myUpgradeSequenceLabel;
    }

    public String getStepLabel() {
        return myStepLabel;
    }

    public String getReasonForJvmRestart() {
        return myReasonForJvmRestart;
    }

    public String getDescription() {

        // For label "A", type "X", step "S" and reason "R", the result is: the heading line, then
        // tab + UpgradeSequence label="A" (will be selected for action X), then tab + Step
        // label="S", then the reason heading, then tab + R.
        StringBuffer theDescription = new StringBuffer("Location of RebootJvmUpgrade element in UCF:");
        theDescription.append("\n\tUpgradeSequence label=\"");
        theDescription.append(myUpgradeSequenceLabel);
        theDescription.append("\"");

        // With a null type the parenthesised clause is dropped, so the line ends right after the
        // closing quote of the label.
        if (myTypeOfUpgrade != null) {
            theDescription.append(" (will be selected for action ");
            theDescription.append(myTypeOfUpgrade);
            theDescription.append(")");
        }

        theDescription.append("\n\tStep label=\"");
        theDescription.append(myStepLabel);
        theDescription.append("\"");
        theDescription.append("\n\tReason why JVM restart will be executed:");
        theDescription.append("\n\t");
        theDescription.append(myReasonForJvmRestart);

        return theDescription.toString();
    }

    public String toString() {

        StringBuffer theValue = new StringBuffer();

        // Unlike getDescription, every field is printed, a null type included.
        theValue.append("\n\tmyTypeOfUpgrade: ");
        theValue.append(myTypeOfUpgrade);

        theValue.append("\n\tmyUpgradeSequenceLabel: ");
        theValue.append(myUpgradeSequenceLabel);

        theValue.append("\n\tmyStepLabel: ");
        theValue.append(myStepLabel);

        theValue.append("\n\tmyReasonForJvmRestart: ");
        theValue.append(myReasonForJvmRestart);

        return theValue.toString();
    }
}
