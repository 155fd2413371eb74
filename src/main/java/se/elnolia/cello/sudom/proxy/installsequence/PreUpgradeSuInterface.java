/*
 * Read access to a PreUpgradeSu operation: its upgrade logic name, forced flag, phase, heap size
 * and the Java LM lists to add and remove. InstallSequenceProxy takes the first such operation
 * among a sequence's steps and feeds its addJavaLMs into a ProductNumbersAndRevisions container.
 */
package se.elnolia.cello.sudom.proxy.installsequence;

import java.util.Collection;

/**
 * By the grammar, the heap settings may only follow addJavaLMs, and both the addJavaLMs and
 * removeJavaLMs parts are optional.
 */
public interface PreUpgradeSuInterface              // "<upgradeLogicName>"
                                                    // "<suType>"
                                                    // "<suRevision>" (
                                                    //                  "<suInfo>" | ("<suRelease> <suIssue>")
                                                    //                 ")?
                                                    // "<forcedPreUpgrade>"
                                                    // ("<addJavaLMs>" ("[<javaHeapSize>]" | "(<javaHeapMaxBytes> <javaHeapMinBytes>)")? )?
                                                    // ("<removeJavaLMs>")?

{
    /**
     * Three distinct int codes. As interface fields they are implicitly public static final
     * compile-time constants, so their values are inlined into code that reads them, and changing
     * one needs that code recompiled.
     */
    public final static int INSTALL = 1;
    public final static int VERIFY  = 2;
    public final static int UPGRADE = 3;

    /**
     * InstallSequenceProxy passes the returned elements to
     * ProductNumbersAndRevisions.addRawInterfacesAsElements; the grammar allows either of the two
     * list forms described for InstallLMsInterface, or nothing.
     */
    public abstract Collection getAddJavaLMs();             // "<addJavaLMs>" (
                                                            // (
                                                            //  <mainJavaLM> <peripheralJavaLM>*
                                                            // )+
                                                            // | <javaLM>+
                                                            // )
                                                            // | (
                                                            //   <mainJavaLM>
                                                            //  ("/" <maintenanceVersion>)?
                                                            //  ("," <mainJavaLM>
                                                            //  ("/" <maintenanceVersion>)?)*
                                                            //  "."
                                                            //  ("," <mainJavaLM>
                                                            //   ("/" <maintenanceVersion>)?
                                                            //  ("," <mainJavaLM>
                                                            //   ("/" <maintenanceVersion>)?)*
                                                            //   ".")+ 
                                                            // )
                                                            // ";"
                                                            // )?
    public abstract Integer getJavaHeapSize();                 // ("<addJavaLMs>" ("<javaHeapSize>"
                                                               // |
                                                               // "<javaHeapMaxBytes><javaHeapMinBytes>"
                                                               // )?
                                                               // )?
    public abstract boolean isForcedPreUpgrade();              // "<forcedPreUpgrade>"
    /**
     * Returns an int, like the three constants above; this declaration itself places no limit on
     * its range.
     */
    public abstract int getPhase();                            // "<phase>"
    /**
     * Optional by the grammar: main LMs each with following peripherals, or bare Java LMs, without
     * the comma and period form allowed for additions.
     */
    public abstract Collection getRemoveJavaLMs();             // ("<removeJavaLMs>" (<mainJavaLM> <peripheralJavaLM>*)+
                                                               //   | <javaLM>+
                                                               //  )?

    public abstract String getUpgradeLogicName();         // "<upgradeLogicName>"
}
