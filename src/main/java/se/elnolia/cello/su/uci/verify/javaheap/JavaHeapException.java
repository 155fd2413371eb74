package se.elnolia.cello.su.uci.verify.javaheap;

import se.elnolia.cello.su.extsuif.upgradepackage.main.exception.UpgradePackageException;

/**
 * Exception for the java heap verification.
 */
public class JavaHeapException extends UpgradePackageException {

  /**
   * Checked exception for java heap verification, reported through the UpgradePackageException
   * hierarchy.
   */
  public JavaHeapException(String aMessage) {
    super(aMessage);
  }
}
