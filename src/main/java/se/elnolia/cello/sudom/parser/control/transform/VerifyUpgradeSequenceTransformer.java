package se.elnolia.cello.sudom.parser.control.transform;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.parser.dom.DocumentObjectUpgradePackage;
import se.elnolia.cello.sudom.parser.dom.installsequence.PreUpgradeSu;
import se.elnolia.cello.sudom.parser.dom.installsequence.PreUpgradeSuAttributeName;
import se.elnolia.cello.sudom.parser.dom.transform.Value;
import se.elnolia.cello.sudom.parser.dom.verifysequence.VerifyStep;
import se.elnolia.cello.sudom.parser.dom.verifyupgradesequence.VerifyUpgradeSequence;

/**
 * Applies UCF transform operations to the PreUpgradeSu elements of all VerifyUpgradeSequences;
 * holds no state, so one instance can run any number of transforms.
 */
public class VerifyUpgradeSequenceTransformer {

  /**
   * Compared with equals against the transform's element path, so the match is exact and
   * case-sensitive; a trailing slash or other spacing makes the transform fall into the ignored
   * branch.
   */
  public static final String PreUpgradeSuPath = "UpgradePackage/VerifyUpgradeSequence/VerifyStep/PreUpgradeSu";
  
  
  /**
   * 
   *  /////////////////////////////////////////////////////
   *  Description: 
   *    This method executes a transform operation which has been specified in the Upgrade Control File.
   *    Only transforms with the following paths are executed:
   *      "UpgradePackage/VerifyUpgradeSequence/VerifyStep/PreUpgradeSu",
   *  
   *    The attribute named in the transform operation is checked on every PreUpgradeSu.
   *    If the specified "from" value is found, that PreUpgradeSu is updated
   *    so that the attribute value is set to the specified "to" value.
   *    Other element paths are logged and ignored.
   *
   *  /////////////////////////////////////////////////////
   * */
  public void execute(Value aTransformValueElement, DocumentObjectUpgradePackage aDOUP)
    throws TransformException {

    if (UpgradeTrace.valid(this.getClass(), 25)) {
        StringBuffer arguments = new StringBuffer();
        arguments.append("execute(Value aTransformValueElement, DocumentObjectUpgradePackage aDOUP)");
        arguments.append("aTransformValueElement: " + aTransformValueElement);
        arguments.append("\n\taDOUP: " + aDOUP);
        UpgradeTrace.debug( this.getClass(), 25, arguments.toString() );
    }

    // A null element path throws NullPointerException here; the constant is not used as the
    // receiver.
    if (aTransformValueElement.getElementPath().equals(PreUpgradeSuPath)) {
      transformPreUpgradeSuPathAttribute(aTransformValueElement, aDOUP);
    } else {
      String infoText;
      infoText="Unexpected element path has been specified which is ignored"
        +"\n\tUCF Element path: " + aTransformValueElement.getElementPath()
        +"\n\tUCF Attribute name: " + aTransformValueElement.getAttributeName()
        +"\n\tUCF From value: " + aTransformValueElement.getFrom()
        +"\n\tUCF To value: " + aTransformValueElement.getTo();
      
      // An unknown path is only traced at info level and never raises TransformException, so the
      // rest of the UCF transforms still run.
      UpgradeTrace.info(this.getClass(), "execute(Value aTransformValueElement, DocumentObjectUpgradePackage aDOUP)",
                        infoText);
    }
  }

  /**
   *  //////////////////////////////////////////////////
   *  Description:
   *    For each PreUpgradeSu, the attribute named by the current transform operation
   *    is compared with the transform's "from" value. On a match, the
   *    attribute value is updated with the "to" value.
   *
   *  /////////////////////////////////////////////////
   */

  private void transformPreUpgradeSuPathAttribute(Value aTransformValueElement, DocumentObjectUpgradePackage aDOUP)
    throws TransformException {

    if (UpgradeTrace.valid(this.getClass(), 25)) {
      
      UpgradeTrace.debug(this.getClass(), 25,
                         "transformPreUpgradeSuPathAttribute(Value aTransformValueElement, DocumentObjectUpgradePackage aDOUP)",
                         "aTransformValueElement: " + aTransformValueElement
                         + "\n\taDOUP: " + aDOUP);

    }

    // Collected once up front, so every PreUpgradeSu of every sequence is checked against the same
    // from value.
    Collection allPreUpgradeSus = getPreUpgradeSus(aDOUP);

    Iterator iter = allPreUpgradeSus.iterator();
    while (iter.hasNext()) {
      PreUpgradeSu su = (PreUpgradeSu)iter.next();
      
      // The attribute name is checked inside the loop, so an unknown name traces one info message
      // per PreUpgradeSu, and none at all when there are no PreUpgradeSus.
      if (aTransformValueElement.getAttributeName().equals(PreUpgradeSuAttributeName.ForcedPreUpgrade.getValue())) {
        // The null check keeps elements without the attribute unchanged; a null from value never
        // matches, since equals on a non-null string returns false for null.
        if (su.getForcedPreUpgrade() != null && su.getForcedPreUpgrade().equals(aTransformValueElement.getFrom())) {
          su.setForcedPreUpgrade(aTransformValueElement.getTo());
        }
      } else if (aTransformValueElement.getAttributeName().equals(PreUpgradeSuAttributeName.Phase.getValue())) {
        // Matching is on the string form of the phase, so the from value must be spelled exactly
        // as getPhaseAsString returns it.
        if (su.getPhaseAsString() != null && su.getPhaseAsString().equals(aTransformValueElement.getFrom())) {
          // The to value is passed as a string; any conversion or checking of it is left to
          // setPhase.
          su.setPhase(aTransformValueElement.getTo());
        }
      } else {
        String infoText;
        infoText="Unexpected attribute (ignored)"
        +"\n\tElement path: " + aTransformValueElement.getElementPath()
        +"\n\tAttribute name: " + aTransformValueElement.getAttributeName()
        +"\n\tFrom value: " + aTransformValueElement.getFrom()
        +"\n\tTo value: " + aTransformValueElement.getTo();
          
        UpgradeTrace.info( this.getClass(), "transformPreUpgradeSuPathAttribute(Value aTransformValueElement, DocumentObjectUpgradePackage aDOUP)",
                           infoText );
      }
    }

  }

  /**
   * ///////////////////////////////////
   * Description: A collection of all PreUpgradeSus is created. For each
   * <VerifyStep> declared in each <VerifyUpgradeSequence> , the <PreUpgradeSu> sub element is
   * checked and if it is non-null, it is added to a collection.
   * 
   * @param aDOUP the DocumentObjectUpgradePackage to scan.
   * @return a Collection of all PreUpgradeSus declared in all VerifyUpgradeSequences.
   * 
   */

  private Collection getPreUpgradeSus(DocumentObjectUpgradePackage aDOUP)
      throws TransformException {

    if (UpgradeTrace.valid(this.getClass(), 25)) {

      StringBuffer arguments = new StringBuffer();
      arguments.append("getPreUpgradeSus(DocumentObjectUpgradePackage aDOUP)");
      arguments.append("aDOUP: " + aDOUP);
      UpgradeTrace.debug(this.getClass(), 25, arguments.toString());

    }

    // A null Vector here, or a null entry in it, ends the scan with an exception instead of
    // skipping that sequence.
    Vector verifyUpgradeSequences = aDOUP.getVerifyUpgradeSequences();
    Iterator iter = verifyUpgradeSequences.iterator();

    VerifyUpgradeSequence vus = null;
    Vector verifySteps = null;
    VerifyStep step = null;
    // LinkedList keeps document order: sequences first, then steps within each sequence.
    Collection allPreUpgradeSus = new LinkedList();

    while (iter.hasNext()) {
      vus = (VerifyUpgradeSequence) iter.next();
      verifySteps = vus.getVerifySteps();
      Iterator iter2 = verifySteps.iterator();
      while (iter2.hasNext()) {
        
        step = (VerifyStep) iter2.next();

        // Steps without a PreUpgradeSu are skipped, so the result holds no null entries and may be
        // empty.
        if (step.getPreUpgradeSu() != null) {
          allPreUpgradeSus.add(step.getPreUpgradeSu());
        }
      }
    }

    return allPreUpgradeSus;

  }

}
