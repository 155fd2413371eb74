package se.elnolia.cello.sudom.proxy.verifyupdatesequence;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumbersAndRevisions;
import se.elnolia.cello.sudom.parser.dom.verifyupdatesequence.VerifyUpdateSequence;

/**
 * The proxy for the verifyUpdateSequences tag.
 * <p>
 * Separates the Model from the Controller. All access to the model should go
 * through the Proxy.
 * Access the proxy through the VerifyUpdateSequencesProxyInterface.
 */
public class VerifyUpdateSequencesProxy implements
    VerifyUpdateSequencesProxyInterface {

  /**
   * The caller's Vector is kept, not copied; setVerifyUpdateSequenceInterfaces clears and refills
   * this same object, so the caller sees those changes too.
   */
  private Vector myVerifyUpdateSequences = null;

  /**
   * Constructor.
   *
   * @param aVerifyUpdateSequences
   *            Vector containing VerifyUpdateSequences to proxy for
   */
  public VerifyUpdateSequencesProxy( final Vector aVerifyUpdateSequences ) {
    myVerifyUpdateSequences = aVerifyUpdateSequences;
  }

  /**
   * Retrieves all upgradeCase values in the parsed verifyUpdateSequences.
   *
   * @return Collection containing all upgradeCase values in the parsed
   *         verifyUpdateSequences
   */
  @Override
  public Collection getAllCaseValues() {

    if ( UpgradeTrace.valid( getClass(), 25 ) )
      UpgradeTrace.debug( getClass(), 25, "getAllCaseValues()" );

    Iterator upgradeSequenceIterator = myVerifyUpdateSequences.iterator();
    VerifyUpdateSequence verSeq = null;
    VerifyUpdateSequenceProxyInterface verSqProx = null;
    Collection theAllCaseValues = new Vector();

    while ( upgradeSequenceIterator.hasNext() ) {
      verSeq = (VerifyUpdateSequence) upgradeSequenceIterator.next();
      // A new proxy is built per sequence on every call, so any per-proxy cache is discarded and
      // results are recomputed each time.
      verSqProx = new VerifyUpdateSequenceProxy( verSeq );
      // Values from all sequences are concatenated; a case shared by two sequences appears twice.
      theAllCaseValues.addAll( verSqProx.getAllCaseValues() );
    }

    return theAllCaseValues;

  }

  /**
   * Retrieves a Collection of ProductNumberAndRevision objects for each
   * LoadJavaLM and LogicModuleToLoad in all VerifyUpdateSequences.
   *
   * @return Collection containing the ProductNumberAndRevision objects for
   *         LoadJavaLMs and LogicModulesToLoad in all verifyUpdateSequence
   */
  @Override
  public ProductNumbersAndRevisions getLoadJavaLMsProductNumbersAndRevisions() {

    if ( UpgradeTrace.valid( getClass(), 25 ) )
      UpgradeTrace.debug( getClass(), 25, "getLoadJavaLMsProductNumbersAndRevisions( )" );

    return getProductNumberAndRevisionFromLoadJavaLMs( myVerifyUpdateSequences );
  }

  /**
   * Retrieves the VerifyUpdateSequenceInterfaces for the VerifyUpdateSequences
   * contained in the verifyUpdateSequences.
   *
   * @return Collection of VerifyUpdateSequenceInterfaces
   */
  @Override
  public Collection getVerifyUpdateSequenceInterfaces() {

    if ( UpgradeTrace.valid( getClass(), 25 ) )
      UpgradeTrace.debug( getClass(), 25, "getVerifyUpdateSequenceInterfaces()" );

    // Returns the live internal Vector of parser VerifyUpdateSequence objects, not proxies;
    // changes made through it affect this proxy.
    return myVerifyUpdateSequences;
  }

  /**
   * Retrieves the VerifyUpdateSequenceProxyInterface where any of its case
   * values matches a case value in the given Collection.
   * <p>
   * Goes through all the VerifyUpdateSequences looking for a
   * VerifyUpdateSequence with an upgradeCase that matches any of the case
   * values in the given Collection. The case value is retrieved from the
   * upgradeCaseRef associated with each verifyUpdateSequence. The first
   * VerifyUpdateSequenceProxyInterface with a matching VerifyUpdateCase is
   * returned.
   * 
   * @param anVerifyUpdateCases
   *            Collection containing case values
   * @return VerifyUpdateSequenceProxyInterface having a
   *         VerifyUpdateSequenceCase that matches one of the values in the given
   *         Collection. If no matching VerifyUpdateSequenceInterface exists,
   *         null is retrieved.
   */
  @Override
  public VerifyUpdateSequenceProxyInterface getVerifyUpdateSequenceProxyInterface(
      final Collection anVerifyUpdateCases ) {

    if ( UpgradeTrace.valid( getClass(), 25 ) )
      UpgradeTrace.debug( getClass(), 25, "getVerifyUpdateSequenceProxyInterface(Collection anVerifyCases)", "anVerifyUpdateCases: " + anVerifyUpdateCases );

    Iterator upgradeSequenceIterator = myVerifyUpdateSequences.iterator();
    VerifyUpdateSequence verSeq = null;
    VerifyUpdateSequenceProxyInterface verseqprox = null;
    VerifyUpdateSequenceProxyInterface theVerifyUpdateSequenceProxyInterface = null;

    while ( upgradeSequenceIterator.hasNext() ) {
      verSeq = (VerifyUpdateSequence) upgradeSequenceIterator.next();
      verseqprox = new VerifyUpdateSequenceProxy( verSeq );

      // Sequences are tried in stored order and the loop stops at the first with any shared case
      // value, so later sequences that also match are never returned.
      if ( existsAnyCaseValueInVerifyUpdateSequence( verseqprox.getAllCaseValues(), anVerifyUpdateCases ) ) {
        theVerifyUpdateSequenceProxyInterface = verseqprox;
        break;
      }
    }

    if ( UpgradeTrace.valid( getClass(), 25 ) )
      UpgradeTrace.debug(
          getClass(),
          25,
          "getVerifyUpdateSequenceProxyInterface(Collection anVerifyCases)",
          "RETURNS - theVerifyUpdateSequenceProxyInterface: "
              + theVerifyUpdateSequenceProxyInterface );

    return theVerifyUpdateSequenceProxyInterface;
  }

  /**
   * Sets the VerifyUpdateSequenceInterfaces in this VerifyUpdateSequences.
   * <p>
   * The given Collection of VerifyUpdateSequenceInterfaces replaces any
   * currently stored VerifyUpdateSequenceInterfaces.
   *
   * @param anVerifyUpdateSequenceInterfaces
   *            Collection containing VerifyUpdateSequenceInterfaces
   */
  @Override
  public void setVerifyUpdateSequenceInterfaces(
      final Collection anVerifyUpdateSequenceInterfaces ) {

    if ( UpgradeTrace.valid( getClass(), 25 ) )
      UpgradeTrace.debug(
          getClass(),
          25,
          "setVerifyUpdateSequenceInterfaces(Collection anVerifyUpdateSequenceInterfaces)",
          "anVerifyUpdateSequenceInterfaces: "
              + anVerifyUpdateSequenceInterfaces );

    // The clear comes first, so if the argument is this proxy's own Vector (as returned by
    // getVerifyUpdateSequenceInterfaces), the copy loop finds nothing and the list ends up empty.
    this.myVerifyUpdateSequences.removeAllElements();

    Iterator vusiIter = anVerifyUpdateSequenceInterfaces.iterator();

    while ( vusiIter.hasNext() ) {
      // Elements are stored unchecked, but the other methods cast them to VerifyUpdateSequence, so
      // anything else causes a ClassCastException later.
      this.myVerifyUpdateSequences.addElement( vusiIter.next() );
    }
  }

  /**
   * Checks if any value in aVerifyCases also is found in
   * aCaseValuesInVerifyUpateSequence.
   * 
   * @param aCaseValuesInVerifyUpdateSequence
   *            Collection of case values from a verifyUpdateSequence
   * @param aVerifyCases
   *            Collection of case values from String.
   * @return boolean indicating if any of the aVerifyCases values are found in
   *         aCaseValuesInVerifyUpdateSequence. True if any value is same false
   *         otherwise.
   */
  private boolean existsAnyCaseValueInVerifyUpdateSequence(
      final Collection aCaseValuesInVerifyUpdateSequence,
      final Collection aVerifyCases ) {

    if ( UpgradeTrace.valid( getClass(), 25 ) )
      UpgradeTrace.debug( getClass(), 25, "existsAnyCaseValueInVerifyUpdateSequence(Collection aCaseValuesInSequence, Collection aCaseValues)", "aCaseValuesInSequence: " + aCaseValuesInVerifyUpdateSequence + "\n\taCaseValues: " + aVerifyCases );

    Iterator verCaseIterator = aVerifyCases.iterator();
    String currentVerifyCase = null;

    while ( verCaseIterator.hasNext() ) {
      // Every entry of aVerifyCases must be a String or the cast fails; matching uses equals via
      // contains, and an empty collection always gives false.
      currentVerifyCase = (String) verCaseIterator.next();
      if ( aCaseValuesInVerifyUpdateSequence.contains( currentVerifyCase ) ) {
        return true;
      }
    }

    return false;
  }

  /**
   * Retrieves a collection of LoadJavaLMs from all verifyUpdateSequences.
   *
   * @param aVerifyUpdateSequences
   *            a Collection containing all VerifyUpdateSequences to traverse
   * @return Collection of LoadJavaLMs and any LogicModulesToLoad
   */
  private ProductNumbersAndRevisions getProductNumberAndRevisionFromLoadJavaLMs(
      final Collection aVerifyUpdateSequences ) {

    if ( UpgradeTrace.valid( getClass(), 25 ) )
      UpgradeTrace.debug(
          getClass(),
          25,
          "getProductNumberAndRevisionFromLoadJavaLMs(Collection aVerifyUpdateSequences)",
          "aVerifyUpdateSequences: " + aVerifyUpdateSequences );

    Iterator verifyUpdateSequencesIterator =
        aVerifyUpdateSequences.iterator();
    VerifyUpdateSequence verify = null;
    VerifyUpdateSequenceProxyInterface verifyProxy = null;
    ProductNumbersAndRevisions theProductNumbersAndRevisions = new ProductNumbersAndRevisions();

    while ( verifyUpdateSequencesIterator.hasNext() ) {
      verify = (VerifyUpdateSequence) verifyUpdateSequencesIterator.next();
      verifyProxy = new VerifyUpdateSequenceProxy( verify );
      // Sequences are merged in stored order; with no sequences an empty container is returned,
      // not null.
      theProductNumbersAndRevisions.addElements( verifyProxy.getLoadJavaLMsProductNumbersAndRevisions() );
    }
    return theProductNumbersAndRevisions;
  }

  /**
   * Collects the Java AUEs for the given case from all verifyUpdateSequences.
   * 
   * @param aCase
   *            the upgrade case value
   * @return the combined ProductNumbersAndRevisions of all sequences
   */
  @Override
  public ProductNumbersAndRevisions getJavaAUEsFromState( final String aCase ) {
    if ( UpgradeTrace.valid( getClass(), 25 ) )
      UpgradeTrace.debug(
          getClass(),
          25,
          "ProductNumbersAndRevisions getJavaAUEsFromState(String aCase)",
          "aCase: " + aCase );

    Iterator upgradeSequenceIterator =
        this.myVerifyUpdateSequences.iterator();
    VerifyUpdateSequence verSeq = null;
    VerifyUpdateSequenceProxyInterface verSqProx = null;
    ProductNumbersAndRevisions theJavaAUEsFromState = new ProductNumbersAndRevisions();

    while ( upgradeSequenceIterator.hasNext() ) {
      verSeq = (VerifyUpdateSequence) upgradeSequenceIterator.next();
      verSqProx = new VerifyUpdateSequenceProxy( verSeq );
      // Each sequence contributes only if its own case refs include aCase; because each proxy is
      // fresh, its cache starts empty and is computed here. For three sequences where two list the
      // case, the result is those two sequences' entries combined.
      theJavaAUEsFromState.addElements( verSqProx.getJavaAUEsFromState( aCase ) );
    }

    return theJavaAUEsFromState;
  }

}
