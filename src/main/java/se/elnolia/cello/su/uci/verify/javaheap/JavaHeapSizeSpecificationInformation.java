/*
 * Carries the outcome of the first java heap check to execute. The flag later decides whether
 * repertoire-level consistency is checked at all. The result is returned directly when it is
 * stopping.
 */
package se.elnolia.cello.su.uci.verify.javaheap;

import se.elnolia.cello.su.uci.verify.VerificationResult;

/**
 * Contains information about whether java heap size is specified in any repertoire,
 * together with a verification result.
 */
public class JavaHeapSizeSpecificationInformation {

  /**
   * When false, the repertoire consistency step returns a pass without inspecting any repertoire.
   */
  private boolean myIsJavaHeapSpecifiedInAnyRepertoire = false;

  /**
   * Either a plain pass or the stopping inconsistency result for heap sizes given in both
   * repertoires and upgrade sequences.
   */
  private VerificationResult myVerificationResult = null;

  public JavaHeapSizeSpecificationInformation(boolean anIsJavaHeapSpecifiedInAnyRepertoire, VerificationResult aVerificationResult) {
    myIsJavaHeapSpecifiedInAnyRepertoire = anIsJavaHeapSpecifiedInAnyRepertoire;
    myVerificationResult = aVerificationResult;
  }

  public boolean isJavaHeapSpecifiedInAnyRepertoire() {
    return myIsJavaHeapSpecifiedInAnyRepertoire;
  }

  public VerificationResult getVerificationResult() {
    return myVerificationResult;
  }

  public String toString() {
    return new StringBuffer().append("\n\tmyIsJavaHeapSpecifiedInAnyRepertoire: ").append(myIsJavaHeapSpecifiedInAnyRepertoire).append("\n\tmyVerificationResult: ").append(myVerificationResult).toString();
  }
}
