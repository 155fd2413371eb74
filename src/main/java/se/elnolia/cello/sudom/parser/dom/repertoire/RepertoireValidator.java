/*
 * Checks a parsed Repertoire by walking its PiuTypeLoadList entries and reporting each entry that
 * holds neither a LoadModuleRef nor a PiuTypeRef. The public validate traces its arguments and
 * then hands off to the private cardinality check. Each report goes through errorElementIsMissing,
 * inherited from Validator, which receives the locator so the message can point at the XML
 * position.
 */
package se.elnolia.cello.sudom.parser.dom.repertoire;

import java.util.Iterator;
import java.util.Vector;

import org.xml.sax.Locator;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.parser.dom.validators.Validator;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * Validates a Repertoire.
 */
public class RepertoireValidator extends Validator {

  /**
   * Validates a Repertoire.
   * 
   * @param aRepertoire
   *          The Repertoire to validate.
   * @param aLocator
   *          The SAX Locator to use for error or warning messages.
   * @throws ValidateException
   *           Raised if a PiuTypeLoadList has neither a LoadModuleRef nor a
   *           PiuTypeRef.
   */
  public static void validate(final Repertoire aRepertoire, final Locator aLocator) throws ValidateException {

    // The trace string is built only when level 25 tracing is enabled for this class, so the
    // concatenation costs nothing otherwise.
    if (UpgradeTrace.valid(RepertoireValidator.class, 25)) {
      UpgradeTrace.debug(RepertoireValidator.class, 25, "validate(Repertoire aRepertoire, Locator aLocator)", ((new StringBuffer()).append("aRepertoire: ").append(aRepertoire).append("\n\taLocator: ").append(aLocator)).toString());
    }
    validateCardinalityLoadModuleRef(aRepertoire, aLocator);
  }

  private static void validateCardinalityLoadModuleRef(final Repertoire aRepertoire, final Locator aLocator) throws ValidateException {

    if (UpgradeTrace.valid(RepertoireValidator.class, 25)) {
      UpgradeTrace.debug(RepertoireValidator.class, 25, "validateCardinalityLoadModuleRef(Repertoire aRepertoire, Locator aLocator)", ((new StringBuffer()).append("aRepertoire: ").append(aRepertoire).append("\n\taLocator: ").append(aLocator)).toString());
    }
    // An empty list of load lists passes without any report; a null vector from these getters
    // would throw NullPointerException instead.
    final Vector<PiuTypeLoadList> aPiuTypeLoadLists = aRepertoire.getPiuTypeLoadLists();
    final Iterator<PiuTypeLoadList> itr = aPiuTypeLoadLists.iterator();
    final PiuTypeLoadList piuTypeLoadList = null;
    final LoadModuleRef loadModuleRef = null;
    final PiuTypeRef piuTypeRef = null;
    while (itr.hasNext()) {
      final PiuTypeLoadList piuTypeLoad = (PiuTypeLoadList) itr.next();
      final Vector<LoadModuleRef> loadModuleRefs = piuTypeLoad.getLoadModuleRefs();
      final Vector<PiuTypeRef> piuTypeRefs = piuTypeLoad.getPiuTypeRefs();
      // An entry passes when either vector holds at least one element, e.g. one LoadModuleRef and
      // zero PiuTypeRefs is accepted, while zero of both is reported.
      if (loadModuleRefs.isEmpty() && piuTypeRefs.isEmpty()) {
        final String anErrorMessage = ((new StringBuffer()).append("\n\tAt least one ").append(PiuTypeLoadListSubElementName.LoadModuleRef.getValue()).append(" element or one ").append(PiuTypeLoadListSubElementName.PiuTypeRef.getValue()).append(" element must be defined within a ").append(RepertoireSubElementName.PiuTypeLoadList.getValue()).append(" in a ").append("Repertoire").append(".")).toString();
        // The message built above names both sub-element kinds, while the element-name argument
        // given here is LoadModuleRef; every failing entry is passed on in turn.
        errorElementIsMissing(RepertoireValidator.class, "validateCardinalityLoadModuleRef(Repertoire aRepertoire, Locator aLocator)", "Repertoire", RepertoireSubElementName.PiuTypeLoadList.getValue(), PiuTypeLoadListSubElementName.LoadModuleRef.getValue(), anErrorMessage, aLocator);
      }
    }
  }

}
