/*
 * Answers the same queries as the single-sequence proxy across a Vector of parsed verification
 * sequences. It wraps each element in a new VerifySequenceProxy on every call and merges the
 * per-sequence answers. Case values are concatenated in Vector order, logic names are unioned in a
 * set, and Java LM product numbers are merged into one new container.
 * getVerifySequenceProxyInterface picks the first sequence whose case values overlap a given set.
 * The Vector is held by reference, returned as is, and emptied and refilled in place, so whoever
 * supplied it sees every change.
 */
package se.elnolia.cello.sudom.proxy.verifysequence;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumbersAndRevisions;
import se.elnolia.cello.sudom.parser.dom.verifysequence.VerifySequence;

/**
 * Proxy of a Vector of VerifySequences
 *
 *
 */
public class VerifySequencesProxy implements VerifySequencesProxyInterface {

	/**
	 * Elements must be VerifySequence DOM objects, not proxies, since every query casts them to
	 * VerifySequence. The reference given to the constructor is kept, not copied.
	 */
	private Vector myVerifySequences;


	public VerifySequencesProxy(Vector aVerifySequences) {
		myVerifySequences = aVerifySequences;

	}

	/**
	 * Returns all AddJavaLMs productnumbers and corresponding revisions.
	 *
	 * @return ProductNumbersAndRevisions
	 */
	public ProductNumbersAndRevisions getAddJavaLMsProductNumbersAndRevisions(){
		if (UpgradeTrace.valid(this.getClass(),25)) {
			UpgradeTrace.debug(this.getClass(),25, "getAddJavaLMsProductNumbersAndRevisions()");
		}

		// The helper is handed the held Vector itself, so it sees the current contents, including
		// any set through setVerifySequenceInterfaces.
		return getProductNumberAndRevisionFromAddJavaLMs(myVerifySequences);
	}

	  /**
	   * Returns an Collection with all CaseValues from the verification sequences.
	   *
	   * @return Collection with Strings.
	   */
	  public Collection getAllCaseValues() {
		  if (UpgradeTrace.valid(this.getClass(),25)) {
		     UpgradeTrace.debug(this.getClass(),25,"getAllCaseValues( )");
		  }

		  Iterator theVerifySequences = null;

		  VerifySequence  theVerifySequence = null;
		  VerifySequenceProxyInterface theVerifySequenceProxy = null;

		  // A Vector keeps duplicates, so a case value used in two sequences appears twice, with
		  // the first sequence's values first.
		  Collection theCaseValues = new Vector();

		  theVerifySequences = myVerifySequences.iterator();

		  while (theVerifySequences.hasNext()) {
			  theVerifySequence = (VerifySequence) theVerifySequences.next();
			  // A new proxy is built for each sequence on every call, so state a
			  // VerifySequenceProxy builds, such as its Java AUE set, is not kept between calls.
			  theVerifySequenceProxy = new VerifySequenceProxy(theVerifySequence);
			  theCaseValues.addAll(theVerifySequenceProxy.getAllCaseValues());
		  }

		  return theCaseValues;
	  }

	/**
	 * Returns all SoftJvmUpgrade / LoadJavaLMs
	 * productnumbers and corresponding revisions.
	 *
	 * @return ProductNumbersAndRevisions
	 */
	public ProductNumbersAndRevisions getLoadJavaLMsProductNumbersAndRevisions() {
		if (UpgradeTrace.valid(this.getClass(),25)) {
			UpgradeTrace.debug(this.getClass(),25,"getLoadJavaLMsProductNumbersAndRevisions( )");
		}

		return getProductNumberAndRevisionFromLoadJavaLMs(myVerifySequences);
	}


	  /**
	   * Returns an Collection with all UpgradeLogicName values from the verification sequences.
	   *
	   * @return Collection with Strings.
	   */
	  public Collection getUpgradeLogicNameValues() {
		  if (UpgradeTrace.valid(this.getClass(),25)) {
		      UpgradeTrace.debug(this.getClass(),25,"getUpgradeLogicNameValues( )");
		  }

		  Iterator theVerifySequences = null;

		  VerifySequence  theVerifySequence = null;
		  VerifySequenceProxyInterface theVerifySequenceProxyInterface = null;

		  // The HashSet merges the names so that each appears once across all sequences, in no
		  // particular order.
		  Collection theValues = new HashSet();

		  theVerifySequences = myVerifySequences.iterator();

		  while (theVerifySequences.hasNext()) {
			  theVerifySequence = (VerifySequence) theVerifySequences.next();
			  theVerifySequenceProxyInterface = new VerifySequenceProxy(theVerifySequence);
			  theValues.addAll(theVerifySequenceProxyInterface.getUpgradeLogicNameValues());
		  }

		  return theValues;
	  }

	/**
	 * Returns the Collection of Verification Sequences.
	 *
	 * @return Collection.
	 */
	public Collection getVerifySequenceInterfaces() {
		if (UpgradeTrace.valid(this.getClass(),25)) {
			UpgradeTrace.debug(this.getClass(),25,
				               "getVerifySequenceInterfaces( )");
		}

		// Returns the held Vector itself, holding VerifySequence DOM objects rather than proxies;
		// edits made through it change this proxy.
		return myVerifySequences;
	}


	/**
	 * Returns the first Verification Sequences Proxy that has any of
	 * the CaseValues in anVerifyCases.
	 *
	 * @param anVerifyCases Collection with Strings.
	 *
	 * @return VerifySequenceProxyInterface or null if none matches.
	 */
	public VerifySequenceProxyInterface getVerifySequenceProxyInterface(Collection anVerifyCases) {
		if (UpgradeTrace.valid(this.getClass(),25)) {
			UpgradeTrace.debug(this.getClass(),25,
				               "getVerifySequenceProxyInterface(Collection anVerifyCases)",
				                "anVerifyCases: "+anVerifyCases);
		}

		Iterator  theProductProxies        = null;

		VerifySequence                   theVerifySequence = null;
		VerifySequenceProxyInterface     theVerifySequenceProxy             = null;

		Collection theVerifySequenceCaseValues       = null;

		theVerifySequenceProxy = null;
		theVerifySequenceCaseValues = null;

		// Sequences are tried in Vector order and the first overlap wins. With S1 holding cases A
		// and B, S2 holding C, and anVerifyCases holding C and A, S1 is returned because it is
		// checked first and contains A. An empty anVerifyCases, or no overlap, gives null.
		theProductProxies   = myVerifySequences.iterator();

			while((theProductProxies.hasNext())) {
				theVerifySequence = (VerifySequence)theProductProxies.next();
				theVerifySequenceProxy = new VerifySequenceProxy(theVerifySequence);
				// The case values come back as a Vector, so each contains check in the helper is a
				// linear scan.
				theVerifySequenceCaseValues = theVerifySequenceProxy.getAllCaseValues();

				if (existsAnyCaseValueInVerifySequence(theVerifySequenceCaseValues, anVerifyCases)) {
				    return theVerifySequenceProxy;
				}
			}

		return null;
	}

	private boolean existsAnyCaseValueInVerifySequence(Collection aCaseValuesInSequence, Collection aCaseValues) {
		if (UpgradeTrace.valid(this.getClass(),25)) {
			UpgradeTrace.debug(this.getClass(),25,
				    "existsAnyCaseValueInVerifySequence(Collection aCaseValuesInSequence, Collection aCaseValues)",
				    "aCaseValuesInSequence: "+aCaseValuesInSequence+
				    "\n\taCaseValues: "+aCaseValues);
		}

		Iterator theCaseValues = null;

		String   theName = null;

		theCaseValues = aCaseValues.iterator();

		while(theCaseValues.hasNext()) {
			// Each requested value is cast to String, so a non-String element throws
			// ClassCastException. Matching uses contains, which compares by equals.
			theName = (String) theCaseValues.next();
			if (aCaseValuesInSequence.contains(theName)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Returns all AddJavaLMs productnumbers and corresponding revisions.
	 *
	 * @return ProductNumbersAndRevisions
	 */
	private ProductNumbersAndRevisions getProductNumberAndRevisionFromAddJavaLMs(Collection anVerifySequences) {
		if (UpgradeTrace.valid(this.getClass(),25)) {
			UpgradeTrace.debug(this.getClass(),25,
				               "getProductNumberAndRevisionFromAddJavaLMs(Collection anVerifySequences)",
				                "anVerifySequences: "+anVerifySequences);
		}

		Iterator theCaseValues = null;

		VerifySequence                   theVerifySequence = null;
		VerifySequenceProxyInterface                   theVerifySequenceProxy   = null;

		ProductNumbersAndRevisions theProductNumbersAndRevisions = new ProductNumbersAndRevisions();

		theVerifySequence = null;
		theCaseValues = anVerifySequences.iterator();

		while(theCaseValues.hasNext()) {
			theVerifySequence = (VerifySequence) theCaseValues.next();
			theVerifySequenceProxy = new VerifySequenceProxy(theVerifySequence);
			// Each sequence adds only the AddJavaLMs of its first PreUpgradeSu step, as the
			// single-sequence proxy decides. A sequence without one adds an empty container.
			theProductNumbersAndRevisions.addElements(theVerifySequenceProxy.getAddJavaLMsProductNumbersAndRevisions());
		}

		return theProductNumbersAndRevisions;
	}

	/**
	 * Returns all SoftJvmUpgrade / LoadJavaLMs
	 * productnumbers and corresponding revisions.
	 *
	 * @return ProductNumbersAndRevisions
	 */
	private ProductNumbersAndRevisions getProductNumberAndRevisionFromLoadJavaLMs(Collection aVerifySequences) {
		if (UpgradeTrace.valid(this.getClass(),25)) {
			UpgradeTrace.debug(this.getClass(),25,
				               "getProductNumberAndRevisionFromLoadJavaLMs(Collection aVerifySequences)",
				                "aVerifySequences: "+aVerifySequences);
		}

		Iterator theCaseValues = null;

		VerifySequence                   theVerifySequence = null;
		VerifySequenceProxyInterface                     theVerifySequenceProxy   = null;

		ProductNumbersAndRevisions theProductNumbersAndRevisions = new ProductNumbersAndRevisions();

		theVerifySequence = null;
		theCaseValues = aVerifySequences.iterator();

		while(theCaseValues.hasNext()) {
			theVerifySequence = (VerifySequence) theCaseValues.next();
			theVerifySequenceProxy = new VerifySequenceProxy(theVerifySequence);
			// Each sequence adds the LoadJavaLMs of all of its SoftJvmUpgrade steps, so entries
			// from several sequences end up in one container in Vector order.
			theProductNumbersAndRevisions.addElements(
					theVerifySequenceProxy.getLoadJavaLMsProductNumbersAndRevisions() );
		}

		return theProductNumbersAndRevisions;
	}

		/**
		 * Sets all the VerifySequence interfaces with those given as input,
		 * effectively replacing the previous ones.
		 *
		 * @param anVerifySequenceInterfaces Collection with
		 * VerifySequences.
		 *
		 */
		public void setVerifySequenceInterfaces(Collection anVerifySequenceInterfaces) {
			if (UpgradeTrace.valid(this.getClass(),25)) {
				UpgradeTrace.debug(this.getClass(),25,
					               "setVerifySequenceInterfaces(Collection anVerifySequenceInterfaces)",
					                "anVerifySequenceInterfaces: "+anVerifySequenceInterfaces);
			}

			Iterator theVerifySequenceInterfaces = null;

			// Clearing happens before copying, so anVerifySequenceInterfaces must not be the
			// Vector returned by getVerifySequenceInterfaces; that same object would be emptied
			// first and nothing copied. The Vector keeps its identity, so holders of the earlier
			// reference see the new contents.
			myVerifySequences.removeAllElements();
			theVerifySequenceInterfaces = anVerifySequenceInterfaces.iterator();

			while (theVerifySequenceInterfaces.hasNext()) {
				// Elements are copied without a type check. A non-VerifySequence element only
				// fails later, when a query casts it.
				myVerifySequences.addElement(theVerifySequenceInterfaces.next());
			}

		}

}
