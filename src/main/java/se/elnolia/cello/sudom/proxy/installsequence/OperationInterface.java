/*
 * The type returned by InstallStepInterface.getOperation; it declares no methods, so callers learn
 * what an operation can do only by testing its runtime type.
 */
package se.elnolia.cello.sudom.proxy.installsequence;

/**
 * Code holding an OperationInterface tests the object with instanceof, as InstallSequenceProxy
 * does against PreUpgradeSuInterface, SoftJvmUpgradeInterface and TriggerInterface; the comment
 * lists twelve alternatives.
 */
public interface OperationInterface                      // ( //must appear exactly once in every installStep
                                                         //  <preUpgradeSu>
                                                         // | <postUpgradeSu>
                                                         // | <softJvmUpgrade>
                                                         // | <upgradeScriptList>
                                                         // | <softSuUpgrade >
                                                         // | <groupUpgrade >
                                                         // | <restartProgram>
                                                         // | <suReinit>
                                                         // | <cselog>
                                                         // | <reboot>
                                                         // | <trigger>
                                                         // | <wait>
                                                         // )
{
}
