/*
 * One step of an install sequence: a label that identifies it and one operation, as the comment
 * beside getOperation says.
 */
package se.elnolia.cello.sudom.proxy.installsequence;

public interface InstallStepInterface
{
    /**
     * InstallSequenceProxy.getNextStep compares this with equals to locate a step; with repeated
     * labels, the first matching step wins.
     */
    public abstract String getLabel ();                  // "<label>" 
    /**
     * Callers tell operation kinds apart with instanceof, for example against
     * PreUpgradeSuInterface, SoftJvmUpgradeInterface and TriggerInterface.
     */
    public abstract OperationInterface getOperation();   // ( //must appear exactly once in every installStep
                                                         //    <preUpgradeSu>
                                                         //   | <postUpgradeSu>
                                                         //   | <softJvmUpgrade>
                                                         //   | <upgradeScriptList>
                                                         //   | <softSuUpgrade >
                                                         //   | <groupUpgrade >
                                                         //   | <restartProgram>
                                                         //   | <suReinit>
                                                         //   | <cselog>
                                                         //   | <reboot>
                                                         //   | <trigger>
                                                         //   | <wait>
                                                         // )
}
