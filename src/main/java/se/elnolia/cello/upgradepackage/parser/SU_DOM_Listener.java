package se.elnolia.cello.upgradepackage.parser;

/**
 * When a parsed SU DOM object has been replaced/removed this listener notifies
 * the interested parties.
 */
public interface SU_DOM_Listener {
  /**
   * Called with the file name and version of the SU DOM object that was replaced or removed.
   */
  void suDomRemoved(String filename, String version);
}
