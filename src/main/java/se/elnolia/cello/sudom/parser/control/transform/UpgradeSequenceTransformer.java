/*
 * Applies one find-and-replace rule for an attribute value to the upgrade sequence elements of a
 * parsed upgrade package. execute compares the rule's element path with fixed path strings and
 * hands the rule to one handler per element kind. Each handler asks a collector for every matching
 * element across all upgrade sequences and steps. For each element, it replaces the named
 * attribute's value with the rule's To value, but only when the current value equals the rule's
 * From value. Nested kinds are collected by first collecting their parent elements, and an unknown
 * path or attribute is only traced.
 */
package se.elnolia.cello.sudom.parser.control.transform;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.parser.dom.DocumentObjectUpgradePackage;
import se.elnolia.cello.sudom.parser.dom.transform.Value;
import se.elnolia.cello.sudom.parser.dom.upgradesequence.RebootJvmUpgrade;
import se.elnolia.cello.sudom.parser.dom.upgradesequence.RebootJvmUpgradeAttributeName;
import se.elnolia.cello.sudom.parser.dom.upgradesequence.RebootNodeUpgrade;
import se.elnolia.cello.sudom.parser.dom.upgradesequence.RebootNodeUpgradeAttributeName;
import se.elnolia.cello.sudom.parser.dom.upgradesequence.RebootPiuUpgrade;
import se.elnolia.cello.sudom.parser.dom.upgradesequence.RebootPiuUpgradeAttributeName;
import se.elnolia.cello.sudom.parser.dom.upgradesequence.RebootProgramUpgrade;
import se.elnolia.cello.sudom.parser.dom.upgradesequence.RunPrograms;
import se.elnolia.cello.sudom.parser.dom.upgradesequence.RunProgramsAttributeName;
import se.elnolia.cello.sudom.parser.dom.upgradesequence.Sequence;
import se.elnolia.cello.sudom.parser.dom.upgradesequence.SequenceAttributeName;
import se.elnolia.cello.sudom.parser.dom.upgradesequence.SoftPiuUpgrade;
import se.elnolia.cello.sudom.parser.dom.upgradesequence.SoftPiuUpgradeAttributeName;
import se.elnolia.cello.sudom.parser.dom.upgradesequence.SoftSequence;
import se.elnolia.cello.sudom.parser.dom.upgradesequence.SoftSequenceAttributeName;
import se.elnolia.cello.sudom.parser.dom.upgradesequence.Step;
import se.elnolia.cello.sudom.parser.dom.upgradesequence.UpgradeSequence;

/**
 * Holds only constants and no instance fields, so one instance can be reused for any number of
 * execute calls, across different packages, with nothing carried over from one rule to the next.
 */
public class UpgradeSequenceTransformer {
    /**
     * Element paths are matched with exact, case-sensitive String equality in execute, so a rule
     * path with a trailing slash, different letter case or extra whitespace matches none of these
     * constants and the rule is only traced.
     */
    public final static String RebootNodeUpgradePath = "UpgradePackage/UpgradeSequence/Step/RebootNodeUpgrade";

    /**
     * Rules with this path act on the single RebootJvmUpgrade that a step may carry, so there is
     * at most one target per step.
     */
    public final static String RebootJvmUpgradePath = "UpgradePackage/UpgradeSequence/Step/RebootJvmUpgrade";

    /**
     * Rules with this path act on every RebootPiuUpgrade in the collections that steps return, not
     * only on the first one of each step.
     */
    public final static String RebootPiuUpgradePath = "UpgradePackage/UpgradeSequence/Step/RebootPiuUpgrade";

    /**
     * A rule with this path reaches Sequence elements through their RebootPiuUpgrade parents, one
     * Sequence per parent at most, as gathered by getSequences.
     */
    public final static String SequencePath = "UpgradePackage/UpgradeSequence/Step/RebootPiuUpgrade/Sequence";

    /**
     * Rules with this path act on every SoftPiuUpgrade in the collections that steps return,
     * flattened by getSoftPiuUpgrades.
     */
    public final static String SoftPiuUpgradePath = "UpgradePackage/UpgradeSequence/Step/SoftPiuUpgrade";

    /**
     * Rules carrying this path are applied to the SoftSequence of each SoftPiuUpgrade, as gathered
     * by getSoftSequences, whatever parent name the string itself contains.
     */
    public final static String SoftSequencePath = "UpgradePackage/UpgradeSequence/Step/RebootPiuUpgrade/SoftSequence";

    public final static String RebootProgramUpgradePath = "UpgradePackage/UpgradeSequence/Step/RebootProgramUpgrade";

    /**
     * Rules with this path are applied to the RunPrograms entries reached through
     * RebootProgramUpgrade elements, gathered by getRunPrograms.
     */
    public final static String RunProgramsPath = "UpgradePackage/UpgradeSequence/Step/RebootProgramUpgrade/RunPrograms";

    /**
     * No setup is needed because the class keeps no state of its own.
     */
    public UpgradeSequenceTransformer() {

    }

    /**
     * Dispatches one Value rule: the element path picks at most one handler, and that handler uses
     * the attribute name to pick which property to rewrite. A null element path throws
     * NullPointerException at the first equals call, before any element is touched. execute itself
     * changes nothing in the package; all changes happen inside the handlers, and an unknown path
     * still returns normally.
     */
    public void execute(Value aTransformValueElement, DocumentObjectUpgradePackage aDOUP)
            throws TransformException {

        // The level check guards the StringBuffer work, so the message, including the string form
        // of both arguments, is only built when level 25 debug tracing is enabled.
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(
                    getClass(),
                    25,
                    new StringBuffer(
                            "execute(Value aTransformValueElement, DocumentObjectUpgradePackage aDOUP)")
                            .append("aTransformValueElement: ").append(aTransformValueElement)
                            .append("\n\taDOUP: ").append(aDOUP).toString());
        }

        // The branches are exclusive because all the constants are different strings. For example,
        // a path equal to RebootPiuUpgradePath runs only the RebootPiuUpgrade handler, even though
        // SequencePath and SoftSequencePath begin with that same text, since equals never does
        // prefix matching.
        if (aTransformValueElement.getElementPath().equals(
                UpgradeSequenceTransformer.RebootNodeUpgradePath)) {
            transformRebootNodeUpgradePathAttribute(aTransformValueElement, aDOUP);
        } else if (aTransformValueElement.getElementPath().equals(
                UpgradeSequenceTransformer.RebootJvmUpgradePath)) {
            transformRebootJvmUpgradePathAttribute(aTransformValueElement, aDOUP);
        } else if (aTransformValueElement.getElementPath().equals(
                UpgradeSequenceTransformer.RebootPiuUpgradePath)) {
            transformRebootPiuUpgradePathAttribute(aTransformValueElement, aDOUP);
        } else if (aTransformValueElement.getElementPath()
                .equals(UpgradeSequenceTransformer.SequencePath)) {
            transformSequencePathAttribute(aTransformValueElement, aDOUP);
        } else if (aTransformValueElement.getElementPath().equals(
                UpgradeSequenceTransformer.SoftPiuUpgradePath)) {
            transformSoftPiuUpgradePathAttribute(aTransformValueElement, aDOUP);
        } else if (aTransformValueElement.getElementPath().equals(
                UpgradeSequenceTransformer.SoftSequencePath)) {
            transformSoftSequencePathAttribute(aTransformValueElement, aDOUP);
        } else if (aTransformValueElement.getElementPath().equals(
                UpgradeSequenceTransformer.RunProgramsPath)) {
            transformRunProgramsPathAttribute(aTransformValueElement, aDOUP);
        } else {
            // An unrecognised path is logged at info level with all four rule fields and otherwise
            // ignored. No exception is raised and the package is left as it was, so a misspelled
            // path has no effect beyond this trace line.
            UpgradeTrace
                    .info(
                            getClass(),
                            "execute(Value aTransformValueElement, DocumentObjectUpgradePackage aDOUP)",
                            new StringBuffer(
                                    "Unexpected element path has been specified which is ignored")
                                    .append("\n\tUCF Element path: ")
                                    .append(aTransformValueElement.getElementPath())
                                    .append("\n\tUCF Attribute name: ")
                                    .append(aTransformValueElement.getAttributeName())
                                    .append("\n\tUCF From value: ")
                                    .append(aTransformValueElement.getFrom())
                                    .append("\n\tUCF To value: ")
                                    .append(aTransformValueElement.getTo()).toString());
        }
    }

    /**
     * Rewrites BaseClassPath, UseRepertoiresValue or ForcedMoppletUsage on every RebootNodeUpgrade
     * in the package. The property is chosen by comparing the rule's attribute name with the
     * getValue string of the matching RebootNodeUpgradeAttributeName constant.
     */
    private void transformRebootNodeUpgradePathAttribute(Value aTransformValueElement,
            DocumentObjectUpgradePackage aDOUP) throws TransformException {

        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(
                    getClass(),
                    25,
                    "transformRebootNodeUpgradePathAttribute(Value aTransformValueElement, DocumentObjectUpgradePackage aDOUP)",
                    new StringBuffer().append("aTransformValueElement: ")
                            .append(aTransformValueElement).append("\n\taDOUP: ")
                            .append(aDOUP).toString());
        }

        RebootNodeUpgrade theRebootNodeUpgrade = null;
        // The collection is built afresh by getRebootNodeUpgrades on every call, so it reflects
        // the steps as they are now. When it is empty the loop body never runs, and not even an
        // unknown attribute name is traced.
        Collection theRebootNodeUpgrades = getRebootNodeUpgrades(aDOUP);

        // The attribute name is tested inside the loop, once per element. An unknown attribute is
        // therefore logged once for each RebootNodeUpgrade found, for example three times when
        // three steps carry one, and a null attribute name throws NullPointerException on the
        // first pass.
        for (Iterator i = theRebootNodeUpgrades.iterator(); i.hasNext();) {
            theRebootNodeUpgrade = (RebootNodeUpgrade) i.next();

            if (aTransformValueElement.getAttributeName().equals(
                    RebootNodeUpgradeAttributeName.BaseClassPath.getValue())) {
                // A property is replaced only when its current value is non-null and equal to
                // From. With From "a" and To "b", an element holding "a" becomes "b", one holding
                // "c" keeps "c", and one holding null stays null, so a rule cannot fill in a value
                // that is missing.
                if ((theRebootNodeUpgrade.getBaseClassPath() != null)
                        && (theRebootNodeUpgrade.getBaseClassPath().equals(
                                aTransformValueElement.getFrom()))) {
                    // Because each rule matches From exactly, rules applied in sequence can chain.
                    // Applying a to b and then b to c leaves c, while applying them in the reverse
                    // order leaves b, so the order in which callers pass rules matters.
                    theRebootNodeUpgrade.setBaseClassPath(aTransformValueElement.getTo());
                }
            } else if (aTransformValueElement.getAttributeName().equals(
                    RebootNodeUpgradeAttributeName.UseRepertoiresValue.getValue())) {
                if ((theRebootNodeUpgrade.getUseRepertoiresValue() != null)
                        && (theRebootNodeUpgrade.getUseRepertoiresValue().equals(
                                aTransformValueElement.getFrom()))) {
                    theRebootNodeUpgrade.setUseRepertoiresValue(aTransformValueElement.getTo());
                }
            } else if (aTransformValueElement.getAttributeName().equals(
                    RebootNodeUpgradeAttributeName.ForcedMoppletUsage.getValue())) {
                if ((theRebootNodeUpgrade.getForcedMoppletUsage() != null)
                        && (theRebootNodeUpgrade.getForcedMoppletUsage().equals(
                                aTransformValueElement.getFrom()))) {
                    theRebootNodeUpgrade.setForcedMoppletUsage(aTransformValueElement.getTo());
                }
            } else {
                // An unknown attribute name is logged with the path and both values, then the loop
                // goes on to the next element; no element is changed by such a rule.
                UpgradeTrace
                        .info(getClass(),
                                "transformRebootNodeUpgradePathAttribute(Value aTransformValueElement, DocumentObjectUpgradePackage aDOUP)",
                                new StringBuffer("Unexpected attribute (ignored)")
                                        .append("\n\tElement path: ")
                                        .append(aTransformValueElement.getElementPath())
                                        .append("\n\tAttribute name: ")
                                        .append(aTransformValueElement.getAttributeName())
                                        .append("\n\tFrom value: ")
                                        .append(aTransformValueElement.getFrom())
                                        .append("\n\tTo value: ")
                                        .append(aTransformValueElement.getTo()).toString());
            }
        }
    }

    /**
     * Applies the same rewrite rule as the reboot-node handler to each RebootJvmUpgrade, keyed by
     * RebootJvmUpgradeAttributeName, which offers the same three properties: BaseClassPath,
     * UseRepertoiresValue and ForcedMoppletUsage.
     */
    private void transformRebootJvmUpgradePathAttribute(Value aTransformValueElement,
            DocumentObjectUpgradePackage aDOUP) throws TransformException {

        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(
                    getClass(),
                    25,
                    "transformRebootJvmUpgradePathAttribute(Value aTransformValueElement, DocumentObjectUpgradePackage aDOUP)",
                    new StringBuffer().append("aTransformValueElement: ")
                            .append(aTransformValueElement).append("\n\taDOUP: ")
                            .append(aDOUP).toString());
        }

        RebootJvmUpgrade theRebootJvmUpgrade = null;
        // getRebootJvmUpgrades gives one element for each step that carries one, in
        // sequence-then-step order; when the list is empty nothing is changed or traced.
        Collection theRebootJvmUpgrades = getRebootJvmUpgrades(aDOUP);

        for (Iterator i = theRebootJvmUpgrades.iterator(); i.hasNext();) {
            theRebootJvmUpgrade = (RebootJvmUpgrade) i.next();

            if (aTransformValueElement.getAttributeName().equals(
                    RebootJvmUpgradeAttributeName.BaseClassPath.getValue())) {
                // Same test as elsewhere: a null current value is never replaced, and only an
                // exact match with From lets To in.
                if ((theRebootJvmUpgrade.getBaseClassPath() != null)
                        && (theRebootJvmUpgrade.getBaseClassPath().equals(
                                aTransformValueElement.getFrom()))) {
                    theRebootJvmUpgrade.setBaseClassPath(aTransformValueElement.getTo());
                }
            } else if (aTransformValueElement.getAttributeName().equals(
                    RebootJvmUpgradeAttributeName.UseRepertoiresValue.getValue())) {
                if ((theRebootJvmUpgrade.getUseRepertoiresValue() != null)
                        && (theRebootJvmUpgrade.getUseRepertoiresValue().equals(
                                aTransformValueElement.getFrom()))) {
                    theRebootJvmUpgrade.setUseRepertoiresValue(aTransformValueElement.getTo());
                }
            } else if (aTransformValueElement.getAttributeName().equals(
                    RebootJvmUpgradeAttributeName.ForcedMoppletUsage.getValue())) {
                if ((theRebootJvmUpgrade.getForcedMoppletUsage() != null)
                        && (theRebootJvmUpgrade.getForcedMoppletUsage().equals(
                                aTransformValueElement.getFrom()))) {
                    theRebootJvmUpgrade.setForcedMoppletUsage(aTransformValueElement.getTo());
                }
            } else {
                // Traced once per RebootJvmUpgrade for a name outside the three handled
                // properties.
                UpgradeTrace
                        .info(getClass(),
                                "transformRebootJvmUpgradePathAttribute(Value aTransformValueElement, DocumentObjectUpgradePackage aDOUP)",
                                new StringBuffer("Unexpected attribute (ignored)")
                                        .append("\n\tElement path: ")
                                        .append(aTransformValueElement.getElementPath())
                                        .append("\n\tAttribute name: ")
                                        .append(aTransformValueElement.getAttributeName())
                                        .append("\n\tFrom value: ")
                                        .append(aTransformValueElement.getFrom())
                                        .append("\n\tTo value: ")
                                        .append(aTransformValueElement.getTo()).toString());
            }
        }
    }

    /**
     * Supports four properties, adding Optional to the three of the other reboot kinds. Optional
     * is compared and replaced as a plain value, with the same non-null and equals-From test as
     * the rest.
     */
    private void transformRebootPiuUpgradePathAttribute(Value aTransformValueElement,
            DocumentObjectUpgradePackage aDOUP) throws TransformException {

        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(
                    getClass(),
                    25,
                    "transformRebootPiuUpgradePathAttribute(Value aTransformValueElement, DocumentObjectUpgradePackage aDOUP)",
                    new StringBuffer().append("aTransformValueElement: ")
                            .append(aTransformValueElement).append("\n\taDOUP: ")
                            .append(aDOUP).toString());
        }

        RebootPiuUpgrade theRebootPiuUpgrade = null;
        // getRebootPiuUpgrades flattens every step's collection. If one element appeared in two
        // collections it would be visited twice, and the second visit would find To instead of
        // From and change nothing unless the two are equal.
        Collection theRebootPiuUpgrades = getRebootPiuUpgrades(aDOUP);

        for (Iterator i = theRebootPiuUpgrades.iterator(); i.hasNext();) {
            theRebootPiuUpgrade = (RebootPiuUpgrade) i.next();

            if (aTransformValueElement.getAttributeName().equals(
                    RebootPiuUpgradeAttributeName.BaseClassPath.getValue())) {
                if ((theRebootPiuUpgrade.getBaseClassPath() != null)
                        && (theRebootPiuUpgrade.getBaseClassPath().equals(
                                aTransformValueElement.getFrom()))) {
                    theRebootPiuUpgrade.setBaseClassPath(aTransformValueElement.getTo());
                }
            } else if (aTransformValueElement.getAttributeName().equals(
                    RebootPiuUpgradeAttributeName.Optional.getValue())) {
                // With Optional, From "false" and To "true", only elements whose Optional equals
                // "false" are switched; an element with no Optional value keeps none.
                if ((theRebootPiuUpgrade.getOptional() != null)
                        && (theRebootPiuUpgrade.getOptional().equals(
                                aTransformValueElement.getFrom()))) {
                    theRebootPiuUpgrade.setOptional(aTransformValueElement.getTo());
                }
            } else if (aTransformValueElement.getAttributeName().equals(
                    RebootPiuUpgradeAttributeName.UseRepertoiresValue.getValue())) {
                if ((theRebootPiuUpgrade.getUseRepertoiresValue() != null)
                        && (theRebootPiuUpgrade.getUseRepertoiresValue().equals(
                                aTransformValueElement.getFrom()))) {
                    theRebootPiuUpgrade.setUseRepertoiresValue(aTransformValueElement.getTo());
                }
            } else if (aTransformValueElement.getAttributeName().equals(
                    RebootPiuUpgradeAttributeName.ForcedMoppletUsage.getValue())) {
                if ((theRebootPiuUpgrade.getForcedMoppletUsage() != null)
                        && (theRebootPiuUpgrade.getForcedMoppletUsage().equals(
                                aTransformValueElement.getFrom()))) {
                    theRebootPiuUpgrade.setForcedMoppletUsage(aTransformValueElement.getTo());
                }
            } else {
                // Traced once per RebootPiuUpgrade when the name matches none of the four handled
                // properties.
                UpgradeTrace
                        .info(getClass(),
                                "transformRebootPiuUpgradePathAttribute(Value aTransformValueElement, DocumentObjectUpgradePackage aDOUP)",
                                new StringBuffer("Unexpected attribute (ignored)")
                                        .append("\n\tElement path: ")
                                        .append(aTransformValueElement.getElementPath())
                                        .append("\n\tAttribute name: ")
                                        .append(aTransformValueElement.getAttributeName())
                                        .append("\n\tFrom value: ")
                                        .append(aTransformValueElement.getFrom())
                                        .append("\n\tTo value: ")
                                        .append(aTransformValueElement.getTo()).toString());
            }
        }
    }

    /**
     * Only OneInstance can be rewritten on RunPrograms entries; any other attribute name is traced
     * once per entry and changes nothing.
     */
    private void transformRunProgramsPathAttribute(Value aTransformValueElement,
            DocumentObjectUpgradePackage aDOUP) throws TransformException {

        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(
                    getClass(),
                    25,
                    "transformRunProgramsPathAttribute(Value aTransformValueElement, DocumentObjectUpgradePackage aDOUP)",
                    new StringBuffer().append("aTransformValueElement: ")
                            .append(aTransformValueElement).append("\n\taDOUP: ")
                            .append(aDOUP).toString());
        }

        RunPrograms theRunPrograms = null;
        // getRunPrograms calls getRebootProgramUpgrades, so one rule walks every upgrade sequence
        // and step once before this loop starts.
        Collection theRunProgramss = getRunPrograms(aDOUP);

        for (Iterator i = theRunProgramss.iterator(); i.hasNext();) {
            theRunPrograms = (RunPrograms) i.next();

            if (aTransformValueElement.getAttributeName().equals(
                    RunProgramsAttributeName.OneInstance.getValue())) {
                // Replaces OneInstance only when it is present and equals From, as in the other
                // handlers.
                if ((theRunPrograms.getOneInstance() != null)
                        && (theRunPrograms.getOneInstance().equals(
                                aTransformValueElement.getFrom()))) {
                    theRunPrograms.setOneInstance(aTransformValueElement.getTo());
                }
            } else {
                UpgradeTrace
                        .info(getClass(),
                                "transformRunProgramsPathAttribute(Value aTransformValueElement, DocumentObjectUpgradePackage aDOUP)",
                                new StringBuffer("Unexpected attribute (ignored)")
                                        .append("\n\tElement path: ")
                                        .append(aTransformValueElement.getElementPath())
                                        .append("\n\tAttribute name: ")
                                        .append(aTransformValueElement.getAttributeName())
                                        .append("\n\tFrom value: ")
                                        .append(aTransformValueElement.getFrom())
                                        .append("\n\tTo value: ")
                                        .append(aTransformValueElement.getTo()).toString());
            }
        }
    }

    /**
     * Only UnreliableProgramSelect can be rewritten on SoftPiuUpgrade elements; every other
     * attribute name is traced once per element.
     */
    private void transformSoftPiuUpgradePathAttribute(Value aTransformValueElement,
            DocumentObjectUpgradePackage aDOUP) throws TransformException {

        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(
                    getClass(),
                    25,
                    "transformSoftPiuUpgradePathAttribute(Value aTransformValueElement, DocumentObjectUpgradePackage aDOUP)",
                    new StringBuffer().append("aTransformValueElement: ")
                            .append(aTransformValueElement).append("\n\taDOUP: ")
                            .append(aDOUP).toString());
        }

        SoftPiuUpgrade theSoftPiuUpgrade = null;
        // getSoftPiuUpgrades flattens each step's SoftPiuUpgrade collection, so all of them across
        // all sequences are visited in order.
        Collection theSoftPiuUpgrades = getSoftPiuUpgrades(aDOUP);

        for (Iterator i = theSoftPiuUpgrades.iterator(); i.hasNext();) {
            theSoftPiuUpgrade = (SoftPiuUpgrade) i.next();

            if (aTransformValueElement.getAttributeName().equals(
                    SoftPiuUpgradeAttributeName.UnreliableProgramSelect.getValue())) {
                // As in the other handlers, a missing value is left missing, and a value other
                // than From is left untouched.
                if ((theSoftPiuUpgrade.getUnreliableProgramSelect() != null)
                        && (theSoftPiuUpgrade.getUnreliableProgramSelect().equals(
                                aTransformValueElement.getFrom()))) {
                    theSoftPiuUpgrade.setUnreliableProgramSelect(aTransformValueElement.getTo());
                }
            } else {
                UpgradeTrace
                        .info(getClass(),
                                "transformSoftPiuUpgradePathAttribute(Value aTransformValueElement, DocumentObjectUpgradePackage aDOUP)",
                                new StringBuffer("Unexpected attribute (ignored)")
                                        .append("\n\tElement path: ")
                                        .append(aTransformValueElement.getElementPath())
                                        .append("\n\tAttribute name: ")
                                        .append(aTransformValueElement.getAttributeName())
                                        .append("\n\tFrom value: ")
                                        .append(aTransformValueElement.getFrom())
                                        .append("\n\tTo value: ")
                                        .append(aTransformValueElement.getTo()).toString());
            }
        }
    }

    /**
     * Rewrites Type or Shutdown on the Sequence of each RebootPiuUpgrade, with the same
     * present-and-equal-From test used for every other property.
     */
    private void transformSequencePathAttribute(Value aTransformValueElement,
            DocumentObjectUpgradePackage aDOUP) throws TransformException {

        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(
                    getClass(),
                    25,
                    "transformSequencePathAttribute(Value aTransformValueElement, DocumentObjectUpgradePackage aDOUP)",
                    new StringBuffer().append("aTransformValueElement: ")
                            .append(aTransformValueElement).append("\n\taDOUP: ")
                            .append(aDOUP).toString());
        }

        Sequence theSequence = null;
        // getSequences first gathers all RebootPiuUpgrade elements, so each rule on this path
        // repeats the full scan of sequences and steps.
        Collection theSequences = getSequences(aDOUP);

        for (Iterator i = theSequences.iterator(); i.hasNext();) {
            theSequence = (Sequence) i.next();

            if (aTransformValueElement.getAttributeName().equals(
                    SequenceAttributeName.Type.getValue())) {
                if ((theSequence.getType() != null)
                        && (theSequence.getType().equals(aTransformValueElement.getFrom()))) {
                    theSequence.setType(aTransformValueElement.getTo());
                }
            } else if (aTransformValueElement.getAttributeName().equals(
                    SequenceAttributeName.Shutdown.getValue())) {
                // Shutdown is handled independently of Type; one rule changes only the property
                // its attribute name selects.
                if ((theSequence.getShutdown() != null)
                        && (theSequence.getShutdown().equals(aTransformValueElement.getFrom()))) {
                    theSequence.setShutdown(aTransformValueElement.getTo());
                }
            } else {
                UpgradeTrace
                        .info(getClass(),
                                "transformSequencePathAttribute(Value aTransformValueElement, DocumentObjectUpgradePackage aDOUP)",
                                new StringBuffer("Unexpected attribute (ignored)")
                                        .append("\n\tElement path: ")
                                        .append(aTransformValueElement.getElementPath())
                                        .append("\n\tAttribute name: ")
                                        .append(aTransformValueElement.getAttributeName())
                                        .append("\n\tFrom value: ")
                                        .append(aTransformValueElement.getFrom())
                                        .append("\n\tTo value: ")
                                        .append(aTransformValueElement.getTo()).toString());
            }
        }
    }

    /**
     * Only Type can be rewritten on SoftSequence elements; any other attribute name is traced once
     * per SoftSequence found.
     */
    private void transformSoftSequencePathAttribute(Value aTransformValueElement,
            DocumentObjectUpgradePackage aDOUP) throws TransformException {

        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(
                    getClass(),
                    25,
                    "transformSoftSequencePathAttribute(Value aTransformValueElement, DocumentObjectUpgradePackage aDOUP)",
                    new StringBuffer().append("aTransformValueElement: ")
                            .append(aTransformValueElement).append("\n\taDOUP: ")
                            .append(aDOUP).toString());
        }

        SoftSequence theSoftSequence = null;
        // The SoftSequences come from SoftPiuUpgrade parents through getSoftSequences, which skips
        // parents without one.
        Collection theSoftSequences = getSoftSequences(aDOUP);

        for (Iterator i = theSoftSequences.iterator(); i.hasNext();) {
            theSoftSequence = (SoftSequence) i.next();

            if (aTransformValueElement.getAttributeName().equals(
                    SoftSequenceAttributeName.Type.getValue())) {
                // Replaces Type only when it is present and equals From, so a rule with From "x"
                // leaves a SoftSequence of type "y" unchanged.
                if ((theSoftSequence.getType() != null)
                        && (theSoftSequence.getType().equals(aTransformValueElement.getFrom()))) {
                    theSoftSequence.setType(aTransformValueElement.getTo());
                }
            } else {
                UpgradeTrace
                        .info(getClass(),
                                "transformSoftSequencePathAttribute(Value aTransformValueElement, DocumentObjectUpgradePackage aDOUP)",
                                new StringBuffer("Unexpected attribute (ignored)")
                                        .append("\n\tElement path: ")
                                        .append(aTransformValueElement.getElementPath())
                                        .append("\n\tAttribute name: ")
                                        .append(aTransformValueElement.getAttributeName())
                                        .append("\n\tFrom value: ")
                                        .append(aTransformValueElement.getFrom())
                                        .append("\n\tTo value: ")
                                        .append(aTransformValueElement.getTo()).toString());
            }
        }
    }

    /**
     * Collects the RebootNodeUpgrade of each step of each upgrade sequence, in iteration order:
     * sequences first, then steps within each one. Steps without one are skipped, so two sequences
     * with steps [node, none] and [node] give two elements. The result is a new LinkedList, so the
     * handler can run setters on its elements without affecting the list itself.
     */
    private Collection getRebootNodeUpgrades(DocumentObjectUpgradePackage aDOUP)
            throws TransformException {

        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace
                    .debug(
                            getClass(),
                            25,
                            new StringBuffer("getRebootNodeUpgrades(DocumentObjectUpgradePackage aDOUP)")
                                    .append("aDOUP: ").append(aDOUP).toString());
        }

        UpgradeSequence theUpgradeSequence = null;
        // iterator() is called directly on getUpgradeSequences and on each getSteps, so neither
        // may return null here.
        Iterator theUpgradeSequences = aDOUP.getUpgradeSequences().iterator();
        Collection theRebootNodeUpgrades = new LinkedList();
        Step theStep = null;
        Iterator theSteps = null;

        while (theUpgradeSequences.hasNext()) {
            theUpgradeSequence = (UpgradeSequence) theUpgradeSequences.next();

            for (Iterator i = theUpgradeSequence.getSteps().iterator(); i.hasNext();) {
                theStep = (Step) i.next();

                // The step getter returns a single object here, so add is used and a step
                // contributes zero or one element.
                if (theStep.getRebootNodeUpgrade() != null) {
                    theRebootNodeUpgrades.add(theStep.getRebootNodeUpgrade());
                }
            }
        }

        return theRebootNodeUpgrades;
    }

    /**
     * Collects the RebootJvmUpgrade of each step in the same sequence-then-step order as
     * getRebootNodeUpgrades, skipping steps without one.
     */
    private Collection getRebootJvmUpgrades(DocumentObjectUpgradePackage aDOUP)
            throws TransformException {

        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace
                    .debug(
                            getClass(),
                            25,
                            new StringBuffer("getRebootJvmUpgrades(DocumentObjectUpgradePackage aDOUP)")
                                    .append("aDOUP: ").append(aDOUP).toString());
        }

        UpgradeSequence theUpgradeSequence = null;
        Iterator theUpgradeSequences = aDOUP.getUpgradeSequences().iterator();
        Collection theRebootJvmUpgrades = new LinkedList();
        Step theStep = null;
        Iterator theSteps = null;

        while (theUpgradeSequences.hasNext()) {
            theUpgradeSequence = (UpgradeSequence) theUpgradeSequences.next();

            for (Iterator i = theUpgradeSequence.getSteps().iterator(); i.hasNext();) {
                theStep = (Step) i.next();

                // A single object per step, added with add; a null means the step has no JVM
                // reboot and is skipped.
                if (theStep.getRebootJvmUpgrade() != null) {
                    theRebootJvmUpgrades.add(theStep.getRebootJvmUpgrade());
                }
            }
        }

        return theRebootJvmUpgrades;
    }

    /**
     * Unlike the node and JVM collectors, each step yields a collection of RebootPiuUpgrade, and
     * addAll flattens these collections into one list. A step holding two and another holding one
     * give a list of three. The resulting list is traced as well when debug tracing is on.
     */
    private Collection getRebootPiuUpgrades(DocumentObjectUpgradePackage aDOUP)
            throws TransformException {

        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace
                    .debug(
                            getClass(),
                            25,
                            new StringBuffer("getRebootPiuUpgrades(DocumentObjectUpgradePackage aDOUP)")
                                    .append("aDOUP: ").append(aDOUP).toString());
        }

        UpgradeSequence theUpgradeSequence = null;
        Iterator theUpgradeSequences = aDOUP.getUpgradeSequences().iterator();
        Collection theRebootPiuUpgrades = new LinkedList();
        Step theStep = null;
        Iterator theSteps = null;

        while (theUpgradeSequences.hasNext()) {
            theUpgradeSequence = (UpgradeSequence) theUpgradeSequences.next();

            for (Iterator i = theUpgradeSequence.getSteps().iterator(); i.hasNext();) {
                theStep = (Step) i.next();

                if (theStep.getRebootPiuUpgrade() != null) {
                    // LinkedList.addAll copies the references in the collection's iteration order,
                    // so later changes to the step's own collection do not alter this list.
                    theRebootPiuUpgrades.addAll(theStep.getRebootPiuUpgrade());
                }
            }
        }

        // Printing the list calls toString on each element, so this is guarded by the same level
        // check to avoid that cost when tracing is off.
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace
                    .debug(
                            getClass(),
                            25,
                            new StringBuffer("getRebootPiuUpgrades(DocumentObjectUpgradePackage aDOUP)")
                                    .append("RETURNS - theRebootPiuUpgrades: ").append(
                                            theRebootPiuUpgrades).toString());
        }

        return theRebootPiuUpgrades;
    }

    /**
     * Flattens each step's RebootProgramUpgrade collection in the same way as the RebootPiuUpgrade
     * collector. Within this class it is called only by getRunPrograms, because execute has no
     * handler that works on these elements themselves.
     */
    private Collection getRebootProgramUpgrades(DocumentObjectUpgradePackage aDOUP)
            throws TransformException {

        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace
                    .debug(
                            getClass(),
                            25,
                            new StringBuffer(
                                    "getRebootProgramUpgrades(DocumentObjectUpgradePackage aDOUP)")
                                    .append("aDOUP: ").append(aDOUP).toString());
        }

        UpgradeSequence theUpgradeSequence = null;
        Iterator theUpgradeSequences = aDOUP.getUpgradeSequences().iterator();
        Collection theRebootProgramUpgrades = new LinkedList();
        Step theStep = null;
        Iterator theSteps = null;

        while (theUpgradeSequences.hasNext()) {
            theUpgradeSequence = (UpgradeSequence) theUpgradeSequences.next();

            for (Iterator i = theUpgradeSequence.getSteps().iterator(); i.hasNext();) {
                theStep = (Step) i.next();

                // A null collection is skipped, and an empty one adds nothing; both leave the step
                // out of the result.
                if (theStep.getRebootProgramUpgrade() != null) {
                    theRebootProgramUpgrades.addAll(theStep.getRebootProgramUpgrade());
                }
            }
        }

        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace
                    .debug(
                            getClass(),
                            25,
                            new StringBuffer(
                                    "getRebootProgramUpgrades(DocumentObjectUpgradePackage aDOUP)")
                                    .append("RETURNS - theRebootProgramUpgrade: ").append(
                                            theRebootProgramUpgrades).toString());
        }

        return theRebootProgramUpgrades;
    }

    /**
     * Flattens each step's SoftPiuUpgrade collection into a new list, in sequence-then-step order,
     * and traces the result. It is used by the SoftPiuUpgrade handler and by getSoftSequences.
     */
    private Collection getSoftPiuUpgrades(DocumentObjectUpgradePackage aDOUP)
            throws TransformException {

        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace
                    .debug(
                            getClass(),
                            25,
                            new StringBuffer("getSoftPiuUpgrades(DocumentObjectUpgradePackage aDOUP)")
                                    .append("aDOUP: ").append(aDOUP).toString());
        }

        UpgradeSequence theUpgradeSequence = null;
        Iterator theUpgradeSequences = aDOUP.getUpgradeSequences().iterator();
        Collection theSoftPiuUpgrades = new LinkedList();
        Step theStep = null;
        Iterator theSteps = null;

        while (theUpgradeSequences.hasNext()) {
            theUpgradeSequence = (UpgradeSequence) theUpgradeSequences.next();

            for (Iterator i = theUpgradeSequence.getSteps().iterator(); i.hasNext();) {
                theStep = (Step) i.next();

                // Steps whose SoftPiuUpgrade collection is null are skipped, so addAll is never
                // given null.
                if (theStep.getSoftPiuUpgrade() != null) {
                    theSoftPiuUpgrades.addAll(theStep.getSoftPiuUpgrade());
                }
            }
        }

        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace
                    .debug(
                            getClass(),
                            25,
                            new StringBuffer("getSoftPiuUpgrades(DocumentObjectUpgradePackage aDOUP)")
                                    .append("RETURNS - theRebootPiuUpgrades: ").append(
                                            theSoftPiuUpgrades).toString());
        }

        return theSoftPiuUpgrades;
    }

    /**
     * Derives the Sequence list from getRebootPiuUpgrades, taking the single Sequence of each
     * RebootPiuUpgrade and skipping those without one. Three RebootPiuUpgrades of which one lacks
     * a Sequence give two entries. The nested call emits its own trace lines before this method's
     * closing trace.
     */
    private Collection getSequences(DocumentObjectUpgradePackage aDOUP) throws TransformException {

        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25, new StringBuffer(
                    "getSequences(DocumentObjectUpgradePackage aDOUP)").append("aDOUP: ").append(
                    aDOUP).toString());
        }

        Collection theRebootPiuUpgrades = getRebootPiuUpgrades(aDOUP);

        RebootPiuUpgrade theRebootPiuUpgrade = null;

        Iterator theRebootPiuUpgradesIter = theRebootPiuUpgrades.iterator();

        Sequence theSequence = null;
        Collection theSequences = new LinkedList();

        while (theRebootPiuUpgradesIter.hasNext()) {
            theRebootPiuUpgrade = (RebootPiuUpgrade) theRebootPiuUpgradesIter.next();

            // Skipping nulls here means the Sequence handler can call getType and getShutdown on
            // every entry without a null check of its own.
            if (theRebootPiuUpgrade.getSequence() != null) {
                theSequences.add(theRebootPiuUpgrade.getSequence());
            }
        }

        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25, new StringBuffer(
                    "getSequences(DocumentObjectUpgradePackage aDOUP)").append(
                    "RETURNS - theSequences: ").append(theSequences).toString());
        }

        return theSequences;
    }

    /**
     * Each RebootProgramUpgrade returns a collection of RunPrograms, flattened with addAll. Two
     * upgrades holding two entries and none give two entries, and an upgrade whose collection is
     * null is skipped.
     */
    private Collection getRunPrograms(DocumentObjectUpgradePackage aDOUP) throws TransformException {

        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25, new StringBuffer(
                    "getRunPrograms(DocumentObjectUpgradePackage aDOUP)").append("aDOUP: ").append(
                    aDOUP).toString());
        }

        Collection theRebootProgramUpgrades = getRebootProgramUpgrades(aDOUP);

        RebootProgramUpgrade theRebootProgramUpgrade = null;

        Iterator theRebootProgramUpgradesIter = theRebootProgramUpgrades.iterator();

        RunPrograms theRunPrograms = null;
        Collection theRunProgramss = new LinkedList();

        while (theRebootProgramUpgradesIter.hasNext()) {
            theRebootProgramUpgrade = (RebootProgramUpgrade) theRebootProgramUpgradesIter.next();

            if (theRebootProgramUpgrade.getRunPrograms() != null) {
                // addAll keeps each upgrade's RunPrograms in their own iteration order, after
                // those of earlier upgrades.
                theRunProgramss.addAll(theRebootProgramUpgrade.getRunPrograms());
            }
        }

        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25, new StringBuffer(
                    "getRunPrograms(DocumentObjectUpgradePackage aDOUP)").append(
                    "RETURNS - theRunPrograms: ").append(theRunProgramss).toString());
        }

        return theRunProgramss;
    }

    /**
     * Derives the SoftSequence list from getSoftPiuUpgrades, taking the single SoftSequence of
     * each SoftPiuUpgrade. Those without one are skipped, so the list is never longer than the
     * number of SoftPiuUpgrade elements.
     */
    private Collection getSoftSequences(DocumentObjectUpgradePackage aDOUP)
            throws TransformException {

        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25, new StringBuffer(
                    "getSoftSequences(DocumentObjectUpgradePackage aDOUP)").append("aDOUP: ")
                    .append(aDOUP).toString());
        }

        Collection theSoftPiuUpgrades = getSoftPiuUpgrades(aDOUP);

        SoftPiuUpgrade theSoftPiuUpgrade = null;

        Iterator theSoftPiuUpgradesIter = theSoftPiuUpgrades.iterator();

        SoftSequence theSoftSequence = null;
        Collection theSoftSequences = new LinkedList();

        while (theSoftPiuUpgradesIter.hasNext()) {
            theSoftPiuUpgrade = (SoftPiuUpgrade) theSoftPiuUpgradesIter.next();

            // Only non-null SoftSequences are added, so the SoftSequence handler never calls
            // getType on null.
            if (theSoftPiuUpgrade.getSoftSequence() != null) {
                theSoftSequences.add(theSoftPiuUpgrade.getSoftSequence());
            }
        }

        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25, new StringBuffer(
                    "getSoftSequences(DocumentObjectUpgradePackage aDOUP)").append(
                    "RETURNS - theSoftSequences: ").append(theSoftSequences).toString());
        }

        return theSoftSequences;
    }
}
