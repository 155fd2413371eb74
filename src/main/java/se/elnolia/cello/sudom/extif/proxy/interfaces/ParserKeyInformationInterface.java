package se.elnolia.cello.sudom.extif.proxy.interfaces;

/**
 * Interface that has the methods necessary for SU-DOM objects to be stored in the ProxyToCppParser.
 */
public interface ParserKeyInformationInterface {

  /**
   * Number, revision and key together identify the object when it is stored in the
   * ProxyToCppParser.
   */
  String getProductNumber();

  String getProductRevision();

  String getKey();
}
