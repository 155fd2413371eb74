/*
 * Declares no methods and serves only as a type, while the grammar beside it describes the load
 * module list that the type stands for.
 */
package se.elnolia.cello.sudom.proxy.installsequence;

/**
 * The grammar allows either a plain list (main LMs each followed by peripherals, or bare Java LMs)
 * or comma-separated main LMs, each with an optional slash-separated maintenance version, grouped
 * into period-ended sets; a semicolon closes it.
 */
public interface InstallLMsInterface    // " (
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
                                        //  )"
{
}
