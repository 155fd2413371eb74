package se.elnolia.cello.sudom.proxy.loadmodule;

import java.util.Vector;

/**
 * <pre>
 * Data container for removal of load modules in UpLmDataRemove elements in the
 * UpLmData element.
 * </pre>
 */

public class UpLmDataRemove {

  /** Product number for the load module. */
  public String productNumber = "";

  /** Product revision for the load module. */
  public String productRevision = "";

  /** Raw product number for the load module. */
  public String rawProductNumber = "";

  /** Raw product revision for the load module. */
  public String rawProductRevision = "";

  /** Destination paths of the load module files. */
  public Vector destinationPaths = new Vector();

  /** install SM flag */
  public boolean hasInstallSM = false;

  /** DestFilePathNameRef */
  public Vector destinationPathsRef = new Vector();

  /** Extension of the SM files. */
  public String SMExtension = "";

  /**
   * Constructor for unsigned.
   * 
   * @param productNumber Product number for the load module.
   * @param productRevision Product revision for the load module.
   * @param rawProductNumber Raw product number for the load module.
   * @param rawProductRevision Raw product Revision for the load module.
   * @param destinationPaths Destination paths of the load module files.
   */
  public UpLmDataRemove(final String productNumber, final String productRevision,
      final String rawProductNumber, final String rawProductRevision, final Vector destinationPaths) {
    this.productNumber = productNumber;
    this.productRevision = productRevision;
    this.rawProductNumber = rawProductNumber;
    this.rawProductRevision = rawProductRevision;
    // The Vector is stored as given, not copied, so later changes by the caller show here; SM
    // fields keep their defaults.
    this.destinationPaths = destinationPaths;
  }

  /**
   * Constructor for signed.
   * 
   * @param productNumber Product number for the load module.
   * @param productRevision Product revision for the load module.
   * @param rawProductNumber Raw product number for the load module.
   * @param rawProductRevision Raw product Revision for the load module.
   * @param destinationPaths Destination paths of the load module files.
   * @param hasInstallSM hasInstallSM attribute.
   * @param destinationPathsRef Destination paths refs for the SM files.
   * @param SMExtension extension for signed files.
   */
  public UpLmDataRemove(String productNumber, String productRevision, String rawProductNumber,
      String rawProductRevision, Vector destinationPaths, boolean hasInstallSM,
      Vector destinationPathsRef, String SMExtension) {
    this.productNumber = productNumber;
    this.productRevision = productRevision;
    this.rawProductNumber = rawProductNumber;
    this.rawProductRevision = rawProductRevision;
    this.destinationPaths = destinationPaths;
    this.hasInstallSM = hasInstallSM;
    // Stored as given, like destinationPaths; SMExtension may be null if the caller passes one.
    this.destinationPathsRef = destinationPathsRef;
    this.SMExtension = SMExtension;
  }

  /** {@inheritDoc} */
  public String toString() {
    return "\n\tProduct number: " + productNumber
        + "\n\tProduct revision: " + productRevision
        + "\n\tRaw product number: " + rawProductNumber
        + "\n\tRaw product revision: " + rawProductRevision
        + "\n\tDestination paths: " + destinationPaths
        + "\n\tHas InstallSM: " + hasInstallSM
        + "\n\tDestination paths Ref SMs: " + destinationPathsRef
        + "\n\tSMExtension: " + SMExtension;
  }
}
