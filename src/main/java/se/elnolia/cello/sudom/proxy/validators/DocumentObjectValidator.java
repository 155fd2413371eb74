/*
 * Checks an already parsed upgrade control file (UCF), reached through a
 * DocumentObjectProxyInterface, against rules that span several elements. These cover unique
 * labels, names, case values and product numbers, references that must name existing elements, and
 * elements allowed only in delta or only in non-delta packages. The public validate runs a fixed
 * list of common checks, then picks the delta or the non-delta checks from the package type
 * string. The error helpers defined here log their message with UpgradeTrace.info and then throw,
 * so the first violation ends validation, and validate rewraps it as a UCF_ValidationException. A
 * few checks only write warnings. The only state is the two path length limits.
 */
package se.elnolia.cello.sudom.proxy.validators;

import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.LoaderName;
import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.TypeOfUCF;
import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.TypeOfUpgrade;
import se.elnolia.cello.sudom.extif.eq.suaccess.sudom.ProductNumberAndRevisionInterface;
import se.elnolia.cello.sudom.extif.eq.suaccess.sudom.ProductNumberAndRevisionRawInterface;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumberAndRevision;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumberAndRevisionRaw;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumbersAndRevisions;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.sequence.DuplicadedUpgradeSequencesInformation;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.sequence.MultipleUpgradeSequencesInformation;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.sequence.SupportedSequenceInformation;
import se.elnolia.cello.sudom.parser.IllegalAttributeValueException;
import se.elnolia.cello.sudom.parser.InvalidMainElementNameException;
import se.elnolia.cello.sudom.parser.MainElementNames;
import se.elnolia.cello.sudom.parser.MandatoryElementIsMissingException;
import se.elnolia.cello.sudom.parser.NotAllowedCombinationException;
import se.elnolia.cello.sudom.parser.RootElementName;
import se.elnolia.cello.sudom.parser.UnexpectedAttributeException;
import se.elnolia.cello.sudom.parser.dom.CommonDocumentObjectInformation;
import se.elnolia.cello.sudom.parser.dom.FromStateInformation;
import se.elnolia.cello.sudom.parser.dom.UpgradePackageAttributeName;
import se.elnolia.cello.sudom.parser.dom.UpgradePackageSyntaxVersionValue;
import se.elnolia.cello.sudom.parser.dom.deltaaddition.PiuTypeNodeTypeAdditionSubElementName;
import se.elnolia.cello.sudom.parser.dom.exceptions.UnexpectedElementException;
import se.elnolia.cello.sudom.parser.dom.explicitreplacement.ExplicitReplacementSubElementName;
import se.elnolia.cello.sudom.parser.dom.explicitreplacement.LoadModuleReplacementSubElementName;
import se.elnolia.cello.sudom.parser.dom.explicitreplacement.NewRepAttributeName;
import se.elnolia.cello.sudom.parser.dom.explicitreplacement.NewRpuAttributeName;
import se.elnolia.cello.sudom.parser.dom.explicitreplacement.PiuTypeReplacementSubElementName;
import se.elnolia.cello.sudom.parser.dom.explicitreplacement.RepertoireReplacementSubElementName;
import se.elnolia.cello.sudom.parser.dom.explicitreplacement.RpuAdditionSubElementName;
import se.elnolia.cello.sudom.parser.dom.explicitreplacement.SubrackProdTypeReplacementSubElementName;
import se.elnolia.cello.sudom.parser.dom.installsequence.InstallSequenceAttributeName;
import se.elnolia.cello.sudom.parser.dom.installsequence.InstallSequenceSubElementName;
import se.elnolia.cello.sudom.parser.dom.installsequence.InstallStepSubElementName;
import se.elnolia.cello.sudom.parser.dom.installsequence.LoadJavaLM_AttributeName;
import se.elnolia.cello.sudom.parser.dom.installsequence.PreUpgradeSuAttributeName;
import se.elnolia.cello.sudom.parser.dom.installsequence.PreUpgradeSuSubElementName;
import se.elnolia.cello.sudom.parser.dom.installsequence.SoftJvmUpgradeSubElementName;
import se.elnolia.cello.sudom.parser.dom.loadmodule.LoadModuleSubElementName;
import se.elnolia.cello.sudom.parser.dom.loadmodule.MoDataLM_AttributeName;
import se.elnolia.cello.sudom.parser.dom.loadmodule.MoDataLM_LoaderNameValue;
import se.elnolia.cello.sudom.parser.dom.nodetypespecificpiutypelist.NodeTypeSpecificPiuTypeListAttributeName;
import se.elnolia.cello.sudom.parser.dom.piutype.PiuTypeSubElementName;
import se.elnolia.cello.sudom.parser.dom.productdata.ProductData;
import se.elnolia.cello.sudom.parser.dom.productdata.ProductDataAttributeName;
import se.elnolia.cello.sudom.parser.dom.repertoire.LoadModuleRef;
import se.elnolia.cello.sudom.parser.dom.repertoire.LoadModuleRefAttributeName;
import se.elnolia.cello.sudom.parser.dom.repertoire.PiuTypeLoadListSubElementName;
import se.elnolia.cello.sudom.parser.dom.repertoire.RepertoireAttributeName;
import se.elnolia.cello.sudom.parser.dom.repertoire.RepertoireSubElementName;
import se.elnolia.cello.sudom.parser.dom.subrackprodtype.SubrackProdTypeSubElementName;
import se.elnolia.cello.sudom.parser.dom.upcompatibilityindex.UP_CompatibilityIndex;
import se.elnolia.cello.sudom.parser.dom.updatesequence.UpdateSequenceSubElementName;
import se.elnolia.cello.sudom.parser.dom.upgradelogic.SuLmRefAttributeName;
import se.elnolia.cello.sudom.parser.dom.upgradelogic.UpgradeLogicAttributeName;
import se.elnolia.cello.sudom.parser.dom.upgradelogic.UpgradeLogicSubElementName;
import se.elnolia.cello.sudom.parser.dom.upgradesequence.AddJavaLM_AttributeName;
import se.elnolia.cello.sudom.parser.dom.upgradesequence.FindPiuAttributeName;
import se.elnolia.cello.sudom.parser.dom.upgradesequence.FindPiuToTolerateAttributeName;
import se.elnolia.cello.sudom.parser.dom.upgradesequence.RebootNodeUpgradeSubElementName;
import se.elnolia.cello.sudom.parser.dom.upgradesequence.RebootPiuUpgradeSubElementName;
import se.elnolia.cello.sudom.parser.dom.upgradesequence.RebootProgramUpgradeSubElementName;
import se.elnolia.cello.sudom.parser.dom.upgradesequence.RemoveJavaLM_AttributeName;
import se.elnolia.cello.sudom.parser.dom.upgradesequence.RemoveProgramsAttributeName;
import se.elnolia.cello.sudom.parser.dom.upgradesequence.RunProgramsAttributeName;
import se.elnolia.cello.sudom.parser.dom.upgradesequence.StepSubElementName;
import se.elnolia.cello.sudom.parser.dom.upgradesequence.UpgradeCaseRefAttributeName;
import se.elnolia.cello.sudom.parser.dom.upgradesequence.UpgradeSequence;
import se.elnolia.cello.sudom.parser.dom.upgradesequence.UpgradeSequenceAttributeName;
import se.elnolia.cello.sudom.parser.dom.upgradesequence.UpgradeSequenceSubElementName;
import se.elnolia.cello.sudom.parser.dom.upgradewindow.OldUpgradePackage;
import se.elnolia.cello.sudom.parser.dom.upgradewindow.OldUpgradePackageSubElementName;
import se.elnolia.cello.sudom.parser.dom.upgradewindow.PreUpgradeCaseAttributeName;
import se.elnolia.cello.sudom.parser.dom.upgradewindow.UpgradeCaseAttributeName;
import se.elnolia.cello.sudom.parser.dom.upgradewindow.UpgradeWindowSubElementName;
import se.elnolia.cello.sudom.parser.dom.validators.LoadModuleFilePathLengthOutOfRangeException;
import se.elnolia.cello.sudom.parser.dom.validators.ReferencedElementMissingException;
import se.elnolia.cello.sudom.parser.dom.validators.Validator;
import se.elnolia.cello.sudom.parser.dom.verifysequence.VerifySequenceAttributeName;
import se.elnolia.cello.sudom.parser.dom.verifysequence.VerifySequenceSubElementName;
import se.elnolia.cello.sudom.parser.dom.verifysequence.VerifyStepSubElementName;
import se.elnolia.cello.sudom.parser.dom.verifyupdatesequence.VerifyUpdateSequenceSubElementName;
import se.elnolia.cello.sudom.parser.dom.verifyupdatesequence.VerifyUpdateStepSubElementName;
import se.elnolia.cello.sudom.parser.dom.verifyupgradesequence.VerifyUpgradeSequenceSubElementName;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;
import se.elnolia.cello.sudom.proxy.DocumentObjectProxyInterface;
import se.elnolia.cello.sudom.proxy.exceptions.UCF_ValidationException;
import se.elnolia.cello.sudom.proxy.installsequence.InstallSequenceInterface;
import se.elnolia.cello.sudom.proxy.installsequence.InstallSequencesProxyInterface;
import se.elnolia.cello.sudom.proxy.loadmodule.LoadModuleProxyInterface;
import se.elnolia.cello.sudom.proxy.loadmodule.LoadModulesProxyInterface;
import se.elnolia.cello.sudom.proxy.loadmodule.LoadModulesWithLoaderNamesInformation;
import se.elnolia.cello.sudom.proxy.nodetypespecificpiutypelist.NodeTypeSpecificPiuTypeListContainer;
import se.elnolia.cello.sudom.proxy.nodetypespecificpiutypelist.NodeTypeSpecificPiuTypeListsProxyInterface;
import se.elnolia.cello.sudom.proxy.repertoire.LoadModuleRefsWithLoaderNamesInformation;
import se.elnolia.cello.sudom.proxy.repertoire.RepertoiresProxyInterface;
import se.elnolia.cello.sudom.proxy.updatesequence.UpdateSequenceProxyInterface;
import se.elnolia.cello.sudom.proxy.upgradelogic.UpgradeLogicProxyInterface;
import se.elnolia.cello.sudom.proxy.upgradesequence.UpgradeSequenceProxy;
import se.elnolia.cello.sudom.proxy.upgradesequence.UpgradeSequencesProxyInterface;
import se.elnolia.cello.sudom.proxy.upgradewindow.UpgradeWindowProxyInterface;
import se.elnolia.cello.sudom.proxy.verifysequence.VerifySequenceInterface;
import se.elnolia.cello.sudom.proxy.verifysequence.VerifySequencesProxyInterface;
import se.elnolia.cello.sudom.proxy.verifyupdatesequence.VerifyUpdateSequenceInterface;
import se.elnolia.cello.sudom.proxy.verifyupgradesequence.VerifyUpgradeSequenceInterface;
import se.elnolia.cello.sudom.proxy.verifyupgradesequence.VerifyUpgradeSequencesProxyInterface;
import se.elnolia.cello.sudom.util.datacontainer.InstallLM_Container;

/**
 * This class makes different validations of a DocumentObject containing
 * an upgrade package.
 */

public class DocumentObjectValidator extends Validator {
    /**
     * Upper bound, in characters, for the absolute source path computed for each InstallLM
     * container of a LoadModule. The test uses a strict greater-than, so with this default a
     * 256-character path passes and a 257-character path fails. The value is read only in
     * validateLoadModuleFilePathLengths, and nothing shown in this class changes it after
     * construction.
     */
    private int maximumLoadModuleSourceFilePathLength = 256;
    /**
     * Limit for the absolute destination path of each InstallLM container. It is compared
     * separately from the source limit, so one container can fail on either of its two paths while
     * the other path is within range.
     */
    private int maximumLoadModuleDestinationFilePathLength = 256;

    /***************************************************************************
     * 
     * Validates the incoming parameter {@code
     * aDocumentObjectProxyInterface}.
     * 
     * 
     * @param aDocumentObjectProxyInterface
     *            DocumentObjectProxyInterface
     * @param anUpgradeControlFileSourceAbsolutePath
     *            the absolutePath of UCF
     * @exception UCF_ValidationException
     *                , if the upgrade package is not valid.
     */

    public void validate(final DocumentObjectProxyInterface aDocumentObjectProxyInterface, final String anUpgradeControlFileSourceAbsolutePath)
            throws UCF_ValidationException {

        // The trace text for this entry is built only when trace level 25 is enabled for this
        // class. When it is off, neither the StringBuffer work nor the proxy's toString call runs.
        // Nearly every validation method below opens with the same guard.
        if (UpgradeTrace.valid(getClass(), 25)) {
            StringBuffer theLogTrace;
            theLogTrace = new StringBuffer("aDocumentObjectProxyInterface: ");
            theLogTrace.append(aDocumentObjectProxyInterface);
            theLogTrace.append("anUpgradeControlFileSourceAbsolutePath: ");
            theLogTrace.append(anUpgradeControlFileSourceAbsolutePath);

            UpgradeTrace.debug(getClass(), 25, "validate(DocumentObjectUpgradePackage aDocumentObjectUpgradePackage, String anUpgradeControlFileSourceAbsolutePath)", theLogTrace.toString());
        }

        // The order of the calls below decides which rule is reported. Each check that finds an
        // error throws at once, so only the first violation reaches the caller. For example, a UCF
        // with both a repeated InstallSequence label and an over-long LoadModule path reports only
        // the label, because the label check runs earlier. All of these common checks run before
        // the delta or non-delta branch is chosen.
        try {
            // in PiuTypes
            validateThatProductNumbersWithWildCardRevisionAreUnique(aDocumentObjectProxyInterface, "PiuType");
            // Placed among the PiuType checks, but this method declares no exceptions and in the
            // shown code only writes info and warning trace entries. A from-state that several
            // UpgradeSequences can serve therefore never stops validation here.
            validateThatUpgradeSequenceReferedFromOldUpgradePackageIsUnique(aDocumentObjectProxyInterface);

            // in SubrackProdTypes
            validateThatProductNumbersWithWildCardRevisionAreUnique(aDocumentObjectProxyInterface, "SubrackProdType");
            // SubrackProdType is checked twice: first against the wildcard-revision rule above,
            // then to make sure no (number, revision) pair repeats. PiuType gets only the wildcard
            // rule, because the specific-revision helper handles no element name other than
            // SubrackProdType.
            validateThatProductNumbersWithSpecificRevisionAreUnique(aDocumentObjectProxyInterface, "SubrackProdType");

            // in Repertoires and ExplicitReplacements
            validateThatTheNameInRepertoireIsUnique(aDocumentObjectProxyInterface);
            // Case values are first required to be unique across all ExplicitReplacements, and
            // each is then required to name an UpgradeCase in the UpgradeWindow. Because of this
            // order, a value that is both repeated and missing from the window is reported as a
            // duplicate.
            validateThatAttributeCaseInUpgradeCaseRefsInExplicitReplacementsIsUnique(aDocumentObjectProxyInterface);
            // ExplicitReplacement cases may match UpgradeWindow cases of type RebootNodeUpgrade,
            // Upgrade or Update. This is a wider set of types than the one accepted for
            // UpgradeSequences further down.
            validateThatUpgradeWindowReferencedFromExplicitReplacementIsPresent(aDocumentObjectProxyInterface);

            // in InstallSequence
            validateThatLabelInAllInstallSequencesIsUnique(aDocumentObjectProxyInterface);
            // Install cases must be unique over all InstallSequences together. The check that
            // follows then requires each of them to match an UpgradeWindow case of type Install.
            validateThatAttributeCaseInUpgradeCaseRefsInInstallSequencesIsUnique(aDocumentObjectProxyInterface);
            validateThatUpgradeWindowReferencedFromInstallSequenceIsPresent(aDocumentObjectProxyInterface);

            // in VerifySequence
            validateThatLabelInAllVerifySequencesIsUnique(aDocumentObjectProxyInterface);
            // VerifySequence cases are matched against UpgradeWindow cases of type Verify. The
            // VerifyUpgradeSequence and VerifyUpdateSequence cases below are matched instead
            // against the case values of the UpgradeSequences and of the UpdateSequence.
            validateThatAttributeCaseInUpgradeCaseRefsInVerifySequencesIsUnique(aDocumentObjectProxyInterface);
            validateThatUpgradeWindowReferencedFromVerifySequenceIsPresent(aDocumentObjectProxyInterface);

            // in VerifyUpgradeSequence
            validateThatLabelInAllVerifyUpgradeSequencesIsUnique(aDocumentObjectProxyInterface);
            validateThatAttributeCaseInUpgradeCaseRefsInVerifyUpgradeSequencesIsUnique(aDocumentObjectProxyInterface);
            // VerifyUpgradeSequence cases are resolved against the UpgradeSequence cases, not
            // against the UpgradeWindow. The UpgradeSequence cases themselves are tied to the
            // window only further down, so a chain of this kind is checked in two separate steps.
            validateThatUpgradeCaseRefsInVerifyUpgradeSequencesExistsInAnUpgradeSequence(aDocumentObjectProxyInterface);

            // in VerifyUpdateSequence
            validateThatLabelInAllVerifyUpdateSequencesIsUnique(aDocumentObjectProxyInterface);
            validateThatAttributeCaseInUpgradeCaseRefsInVerifyUpdateSequencesIsUnique(aDocumentObjectProxyInterface);
            // Same kind of resolution for VerifyUpdateSequences, against the UpdateSequence. The
            // UpdateSequence case values are fetched only when at least one VerifyUpdateSequence
            // case exists.
            validateThatUpgradeCaseRefsInVerifyUpdateSequencesExistsInTheUpdateSequence(aDocumentObjectProxyInterface);

            // in UpgradeSequence/UpdateSequence
            validateThatUpgradePackageContainsUpgradeSequenceOrUpdateSequence(aDocumentObjectProxyInterface);

            // in UpdateSequence
            validateThatUpgradeWindowReferencedFromUpdateSequenceIsPresent(aDocumentObjectProxyInterface);

            // in UpgradeSequence
            validateThatLabelInAllUpgradeSequencesIsUnique(aDocumentObjectProxyInterface);
            // The UpgradeSequence checks come after the check that an UpgradeSequence or an
            // UpdateSequence exists. A package with neither therefore fails with a missing-element
            // error before any label or case rule is applied to sequences.
            validateThatAttributeCaseInUpgradeCaseRefsInUpgradeSequencesIsUnique(aDocumentObjectProxyInterface);
            // UpgradeSequence cases must match UpgradeWindow cases of type Upgrade or
            // RebootNodeUpgrade. A case of type Update is accepted only for the UpdateSequence.
            validateThatUpgradeWindowReferencedFromUpgradeSequenceIsPresent(aDocumentObjectProxyInterface);

            // in LoadModule
            validateLoadModuleFilePathLengths(aDocumentObjectProxyInterface, anUpgradeControlFileSourceAbsolutePath);

            // in UpgradePackage
            if (aDocumentObjectProxyInterface.getUpgradePackageType().equals("Delta")) {
                // The comparison is exact and case-sensitive. Only the value "Delta" selects the
                // delta checks; any other spelling, such as "delta" in lower case, falls through
                // to the non-delta checks.
                validateDeltaUpgradePackage(aDocumentObjectProxyInterface);
            } else {
                // Non-delta packages get the larger rule set. They must not carry delta-only
                // elements, and they must also satisfy the PiuType list, repertoire, UpgradeLogic
                // and sequence reference rules.
                validateNonDeltaUpgradePackage(aDocumentObjectProxyInterface);
            }

        } catch (InvalidMainElementNameException invalidMainElementNameException) {
            // Only the toString text of the caught exception is handed to the
            // UCF_ValidationException. The original exception object and its stack trace are not
            // passed on, so callers see the message but cannot inspect the original exception
            // type.
            throw new UCF_ValidationException(invalidMainElementNameException.toString());
        } catch (ValidateException validateException) {
            // Rule violations raised as ValidateException subtypes are rewrapped here in the same
            // way as above, so callers of validate deal with a single exception type.
            throw new UCF_ValidationException(validateException.toString());
        }

    }

    // Error report methods --------------------------------------------------

    /**
     * * This method report an exception due to that a LoadModule filepath
     * length is out of range.
     * 
     * @param aMethodName
     *            a method name.
     * @param aProductNumber
     *            a product number
     * @param aRevision
     *            a revision.
     * @param aFilePathIdentifier
     *            a filepath identifier string.
     * @param aFilePath
     *            a filepath.
     * @param aMaximumFilePathLength
     *            the maximum allowed length.
     * @param aLocatorString
     *            a locator string.
     * @exception LoadModuleFilePathLengthOutOfRangeException
     * 
     */
    private void errorLoadModuleFilePathLengthOutOfRange(final String aMethodName, final String aProductNumber, final String aRevision, final String aFilePathIdentifier,
            final String aFilePath, final int aMaximumFilePathLength, final String aLocatorString) throws LoadModuleFilePathLengthOutOfRangeException {
        // Create the exception information
        final StringBuffer theExceptionInformation = new StringBuffer();
        // The message is built once and used twice: in the trace entry, which appends the locator
        // after a Location label, and as the exception text, where the locator travels separately
        // as the second constructor argument.
        theExceptionInformation.append("Upgrade control file error,");
        theExceptionInformation.append("\n\tthe length of the compiled ");
        theExceptionInformation.append(aFilePathIdentifier);
        theExceptionInformation.append(" is out of range.");
        theExceptionInformation.append("\n\tProductData of indicated LoadModule element: ");
        theExceptionInformation.append("number = ");
        theExceptionInformation.append(aProductNumber);
        theExceptionInformation.append(", revision = ");
        theExceptionInformation.append(aRevision);
        theExceptionInformation.append("\n\t");
        theExceptionInformation.append(aFilePathIdentifier);
        theExceptionInformation.append("=");
        theExceptionInformation.append("\n\t");
        theExceptionInformation.append(aFilePath);
        theExceptionInformation.append("\n\tlenght of filepath: ");
        // The reported length is String.length of the absolute path, which is the same value the
        // caller compared. For a 300-character source path and the default limit, the message ends
        // by giving 300 as the path length and 256 as the maximum allowed.
        theExceptionInformation.append(aFilePath.length());
        theExceptionInformation.append(", maximum allowed length: ");
        theExceptionInformation.append(aMaximumFilePathLength);

        // Log the  exception information to the Upgrade Information Trace
        UpgradeTrace.info(getClass(), aMethodName, theExceptionInformation.toString() + "\n\tLocation: " + aLocatorString);

        // Throw the exception
        throw new LoadModuleFilePathLengthOutOfRangeException(theExceptionInformation.toString(), aLocatorString);
    }

    /**
     * This method reports that a combination of elements which is not allowed
     * has been found in the UCF.
     * 
     * @param aMethodName
     * @param aLocatorString
     * @throws NotAllowedCombinationException
     */
    private void errorNotAllowedCombination(final String aMethodName, final String aLocatorString) throws NotAllowedCombinationException {
        // Builds a fixed two-line text. The specific conflict is described only by aLocatorString,
        // which the callers in this class fill with explanation text that starts with a newline
        // and tab, not with a document location.
        final StringBuffer theExceptionInformation = new StringBuffer();
        // error message part
        theExceptionInformation.append("Upgrade control file error,");
        theExceptionInformation.append("\n\tcombination of elements not allowed.");
        // The caller's text is appended with no separator, which is why the callers begin it with
        // a newline and tab. The exception receives the fixed text and the caller's text as two
        // separate arguments.
        UpgradeTrace.info(getClass(), aMethodName, theExceptionInformation.toString() + aLocatorString);
        // Throws unconditionally, so a call to this helper ends the caller's flow. Nothing after
        // such a call in a validation method ever runs.
        throw new NotAllowedCombinationException(theExceptionInformation.toString(), aLocatorString);
    }

    /**
     * Reports that an element holds more sub elements of one type than allowed. The caller in this
     * class, the at-most-one ExplicitReplacement check, passes its explanation as aLocatorString.
     * That text is appended straight after the message in the trace and is given to
     * UnexpectedElementException as its locator.
     */
    private void errorMoreElementsThanExpected(final String aMethodName, final String anOuterElementName, final String anInnerElementName,
            final String aLocatorString)
            throws UnexpectedElementException {
        // Create the exception information
        final StringBuffer theExceptionInformation = new StringBuffer();
        theExceptionInformation.append("Upgrade control file error,");
        theExceptionInformation.append("\n\telement of type ");
        theExceptionInformation.append(anOuterElementName);
        theExceptionInformation.append(" contains more sub elements");

        theExceptionInformation.append(" of type ");
        theExceptionInformation.append(anInnerElementName);
        theExceptionInformation.append(" than allowed.");

        // Log the exception information to the Upgrade Information Trace
        UpgradeTrace.info(getClass(), aMethodName, theExceptionInformation.toString() + aLocatorString);

        // Throw the exception
        throw new UnexpectedElementException(theExceptionInformation.toString(), aLocatorString);
    }

    /**
     * Overload for references whose product number and revision are kept as written in the file.
     * It is selected when the argument's static type is ProductNumberAndRevisionRaw, as in the
     * NewLM, NewPiuType, NewSubrackProdType, PiuTypeRef and LoadModuleRef checks. The location
     * comes from the raw object itself, so the report points at the referring element.
     */
    private void errorReferencedElementMissing(final String aMethodName, final ProductNumberAndRevisionRaw anProductNumberAndRevisionRaw,
            final String aReferringElementName, final String aReferencedElementName)
            throws ReferencedElementMissingException {
        // Create the exception information
        final StringBuffer theExceptionInformation = new StringBuffer();

        theExceptionInformation.append("Upgrade control file error,");
        theExceptionInformation.append("\n\treferenced ");
        theExceptionInformation.append(aReferencedElementName);
        theExceptionInformation.append(" element does not exist.");

        theExceptionInformation.append("\n\tAn element of type ");
        theExceptionInformation.append(aReferringElementName);
        theExceptionInformation.append(" contains the reference data:");
        theExceptionInformation.append("\n\t'");
        theExceptionInformation.append("productNumber = ");
        // Uses the Raw getters, so the message repeats the product number and revision exactly as
        // the referring element wrote them. The other overload uses getProductNumber and
        // getRevision instead.
        theExceptionInformation.append(anProductNumberAndRevisionRaw.getProductNumberRaw());
        theExceptionInformation.append(", revision = ");
        theExceptionInformation.append(anProductNumberAndRevisionRaw.getRevisionRaw());
        theExceptionInformation.append("'.");
        theExceptionInformation.append("\n\tThis reference data does not indicate any existing element of type ");
        theExceptionInformation.append(aReferencedElementName);

        // Log the exception information to the Upgrade Information Trace
        UpgradeTrace.info(getClass(), aMethodName, theExceptionInformation.toString() + "\n\tLocation: " + anProductNumberAndRevisionRaw.getLocatorString());

        // Throw the exception
        throw new ReferencedElementMissingException(theExceptionInformation.toString(), anProductNumberAndRevisionRaw.getLocatorString());
    }

    /**
     * Produces the same message as the raw overload but reads getProductNumber and getRevision. It
     * is chosen by checkThatPiuTypeRefExists, whose loop variable is declared as
     * ProductNumberAndRevision, for the PiuTypeRefs of the Mandatory, Common and NodeTypeSpecific
     * PiuType lists. Calls that pass plain Strings resolve to other overloads in the superclass
     * chain.
     */
    private void errorReferencedElementMissing(final String aMethodName, final ProductNumberAndRevision anProductNumberAndRevision,
            final String aReferringElementName,
            final String aReferencedElementName) throws ReferencedElementMissingException {
        // Create the exception information
        final StringBuffer theExceptionInformation = new StringBuffer();

        theExceptionInformation.append("Upgrade control file error,");
        theExceptionInformation.append("\n\treferenced ");
        theExceptionInformation.append(aReferencedElementName);
        theExceptionInformation.append(" element does not exist.");

        theExceptionInformation.append("\n\tAn element of type ");
        theExceptionInformation.append(aReferringElementName);
        theExceptionInformation.append(" contains the reference data:");
        theExceptionInformation.append("\n\t'");
        theExceptionInformation.append("productNumber = ");
        theExceptionInformation.append(anProductNumberAndRevision.getProductNumber());
        theExceptionInformation.append(", revision = ");
        theExceptionInformation.append(anProductNumberAndRevision.getRevision());
        theExceptionInformation.append("'.");
        theExceptionInformation.append("\n\tThis reference data does not indicate any existing element of type ");
        theExceptionInformation.append(aReferencedElementName);

        // Log the exception information to the Upgrade Information Trace
        UpgradeTrace.info(getClass(), aMethodName, theExceptionInformation.toString() + "\n\tLocation: " + anProductNumberAndRevision.getLocatorString());

        // Throw the exception
        throw new ReferencedElementMissingException(theExceptionInformation.toString(), anProductNumberAndRevision.getLocatorString());
    }

    /**
     * Four-argument form used by the ExplicitReplacement and addition checks. Unlike the inherited
     * form called with getClass() as its first argument, it takes the outer element, the
     * unexpected sub element and an explanation. The explanation is appended to the message in the
     * trace and passed to the exception as its locator.
     */
    private void errorUnexpectedElement(final String aMethodName, final String anOuterElementName, final String anInnerElementKeyword, final String aLocatorString)
            throws UnexpectedElementException {
        // Create the exception information
        final StringBuffer theExceptionInformation = new StringBuffer();
        theExceptionInformation.append("Upgrade control file error,");
        theExceptionInformation.append("\n\telement of type ");
        theExceptionInformation.append(anOuterElementName);
        theExceptionInformation.append(" contains sub element of not allowed type ");
        theExceptionInformation.append(anInnerElementKeyword);
        theExceptionInformation.append(".");

        // Log the  exception information to the Upgrade Information Trace
        UpgradeTrace.info(getClass(), aMethodName, theExceptionInformation.toString() + aLocatorString);

        // Throw the exception
        throw new UnexpectedElementException(theExceptionInformation.toString(), aLocatorString);
    }

    // Validation methods --------------------------------------------------

    /**
     * Validates this object as a delta upgrade package.
     * 
     * @param aDocumentObjectProxyInterface
     *            an aDocumentObjectProxyInterface
     */
    private void validateDeltaUpgradePackage(final DocumentObjectProxyInterface aDocumentObjectProxyInterface) throws ValidateException {

        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25, "validateDeltaUpgradePackage(DocumentObjectProxyInterface aDocumentObjectProxy)", "aDocumentObjectProxy: " + aDocumentObjectProxyInterface);
        }
        // Validate for delta upgrade package.
        validateThatUpgradePackageContainsMaxOneExplicitReplacement(aDocumentObjectProxyInterface);
        // Delta checks run in this order: at most one ExplicitReplacement; each NewLM, NewPiuType
        // and NewSubrackProdType names an element of this UCF; and finally no OldPiuType reappears
        // in a DeltaAddition list. With the count check first, a duplicate ExplicitReplacement is
        // reported before any dangling NewLM.
        validateLoadModuleReplacements(aDocumentObjectProxyInterface);
        // NewPiuType references are checked against the UCF's PiuTypes before NewSubrackProdType
        // references are checked against SubrackProdTypes, so a package broken in both ways
        // reports the PiuType problem.
        validatePiuTypeReplacements(aDocumentObjectProxyInterface);

        validateSubrackProdTypeReplacements(aDocumentObjectProxyInterface);
        // Runs last among the delta checks. It compares the OldPiuType data of replacements with
        // the DeltaAddition lists and does not depend on the NewPiuType results above.
        validateThatOldPiuTypeInPiuTypeReplacementIsNotIncludedInDeltaAddition(aDocumentObjectProxyInterface);
    }

    /**
     * Validates that the length of filepath of compiled LoadModule is inside
     * allowed range.
     * 
     * @param aDocumentObjectProxyInterface
     *            an aDocumentObjectProxyInterface.
     * @param anUpgradeControlFileSourceAbsolutePath
     *            the absolutePath of UCF
     * @exception LoadModuleFilePathLengthOutOfRangeException
     *                , if the filepath length is out of range.
     */
    private void validateLoadModuleFilePathLengths(final DocumentObjectProxyInterface aDocumentObjectProxyInterface, final String anUpgradeControlFileSourceAbsolutePath)
            throws LoadModuleFilePathLengthOutOfRangeException {

        if (UpgradeTrace.valid(getClass(), 25)) {
            StringBuffer theLogTrace;
            theLogTrace = new StringBuffer("aDocumentObjectProxy: ");
            theLogTrace.append(aDocumentObjectProxyInterface);
            theLogTrace.append("anUpgradeControlFileSourceAbsolutePath: ");
            theLogTrace.append(anUpgradeControlFileSourceAbsolutePath);

            UpgradeTrace.debug(getClass(), 25, "validateLoadModuleFilePathLengths(DocumentObjectProxyInterface aDocumentObjectProxy, ProductNumbersAndRevisions aLoadModuleIdentifiers, String anUpgradeControlFileSourceAbsolutePath)", theLogTrace.toString());
        }

        // Each identifier from getProductNumberAndRevisionOfLoadModules is used as a key back into
        // the same LoadModules proxy to obtain that LoadModule's own data, including its InstallLM
        // containers.
        final LoadModulesProxyInterface theLoadModulesProxyInterface = aDocumentObjectProxyInterface.getLoadModulesProxyInterface();
        // getElements returns a Vector, and its Enumeration walks it in stored order. The first
        // module in that order with an over-long path is the one reported, and the modules after
        // it are not examined.
        final Enumeration theEnum = theLoadModulesProxyInterface.getProductNumberAndRevisionOfLoadModules().getElements().elements();
        ProductNumberAndRevision theProductNumberAndRevision;

        LoadModuleProxyInterface theLoadModuleProxyInterface;
        String theProdNo;
        String theRev;
        Vector theInstallDatas;
        InstallLM_Container theInstallData;
        String theSrcFilePathName;
        String theSrcAbsoluteFilePathName;
        String theDestFilePathName;
        String theDestAbsoluteFilePathName;

        while (theEnum.hasMoreElements()) {
            theProductNumberAndRevision = (ProductNumberAndRevision) theEnum.nextElement();
            theLoadModuleProxyInterface = theLoadModulesProxyInterface.getLoadModuleProxyInterface(theProductNumberAndRevision);
            // The raw number and revision serve two purposes: they are passed to the proxy when
            // the absolute paths are chosen, and they appear unchanged in the error text.
            theProdNo = theLoadModuleProxyInterface.getProductNumberRaw();
            theRev = theLoadModuleProxyInterface.getProductRevisionRaw();
            // A LoadModule may have no InstallLM data. A null Vector is skipped, so such a module
            // passes without any path check.
            theInstallDatas = theLoadModuleProxyInterface.getInstallDatas();
            if (theInstallDatas != null) {
                final Enumeration theInstallDatasEnumeration = theInstallDatas.elements();
                while (theInstallDatasEnumeration.hasMoreElements()) {
                    theInstallData = (InstallLM_Container) theInstallDatasEnumeration.nextElement();
                    theSrcFilePathName = theInstallData.getSrcFilePathName();
                    // The absolute source path is not built here. The document proxy chooses it
                    // from the relative source path, the UCF's absolute path and the module's
                    // number and revision, and the limit applies to that chosen result.
                    theSrcAbsoluteFilePathName = aDocumentObjectProxyInterface.selectLoadModuleSourceAbsolutePath(theSrcFilePathName, anUpgradeControlFileSourceAbsolutePath, theProdNo, theRev);
                    // The source path is tested before the destination path of the same container,
                    // so when both exceed their limits only the source is reported.
                    if (theSrcAbsoluteFilePathName.length() > this.maximumLoadModuleSourceFilePathLength) {
                        errorLoadModuleFilePathLengthOutOfRange("validateLoadModuleFilePathLengths(DocumentObjectProxyInterface aDocumentObjectProxy, String anUpgradeControlFileSourceAbsolutePath)",
                                theProdNo,
                                theRev,
                                "AbsoluteLoadModuleSourceFilePath",
                                theSrcAbsoluteFilePathName,
                                this.maximumLoadModuleSourceFilePathLength,
                                theInstallData.getLocatorString());
                    }

                    // The destination path is chosen without the UCF path argument, from the
                    // destination file name and the module's number and revision alone, and is
                    // compared against the separate destination limit.
                    theDestFilePathName = theInstallData.getDestFilePathName();
                    theDestAbsoluteFilePathName = aDocumentObjectProxyInterface.selectLoadModuleDestinationAbsolutePath(theDestFilePathName, theProdNo, theRev);
                    if (theDestAbsoluteFilePathName.length() > this.maximumLoadModuleDestinationFilePathLength) {
                        errorLoadModuleFilePathLengthOutOfRange("validateLoadModuleFilePathLengths(DocumentObjectProxyInterface aDocumentObjectProxy, String anUpgradeControlFileSourceAbsolutePath)",
                                theProdNo,
                                theRev,
                                "AbsoluteLoadModuleDestinationFilePath",
                                theDestAbsoluteFilePathName,
                                this.maximumLoadModuleDestinationFilePathLength,
                                theInstallData.getLocatorString());
                    }
                }
            }
        }

    }

    /**
     * Validates that restartCounter and restartTimer in LoadModuleRef
     * defined elements are not used in case of Repertoires used as definitions
     * of c-AUEs.
     * 
     * @param aDocumentObjectProxyInterface
     *            an aDocumentObjectProxyInterface.
     * @exception UnexpectedAttributeException
     */
    private void validateRestartCounterAndRestartTimerC_AUEs(final DocumentObjectProxyInterface aDocumentObjectProxyInterface)
            throws UnexpectedAttributeException {

        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25, "validateRestartCounterAndRestartTimerC_AUEs(DocumentObjectProxyInterface aDocumentObjectProxy)", "aDocumentObjectProxy: " + aDocumentObjectProxyInterface);
        }
        // Get the names of all repertoires used as C-AUEs in UpgradeSequences.
        final Collection theCaseValuesIn_C_AUEs = aDocumentObjectProxyInterface.getUpgradeSequencesProxyInterface().getC_AUE_Repertoires();
        // Repertoire data is looked up by repertoire name, using the names that the
        // UpgradeSequences report as C-AUE repertoires.
        final RepertoiresProxyInterface theRepertoiresProxyInterface = aDocumentObjectProxyInterface.getRepertoiresProxyInterface();
        // The C-AUE repertoire names are visited in collection order. A name that appears twice is
        // simply checked twice, with the same result each time.
        final Iterator theIterator = theCaseValuesIn_C_AUEs.iterator();
        String theRepertoireName;
        // This initial empty LinkedList is replaced on each iteration by the repertoire's own
        // collection, and it is read only after that replacement.
        Collection theLoadModuleRefInformations = new LinkedList();
        Iterator theLoadModuleRefInformationsIterator;
        LoadModuleRef theLoadModuleRefInformation;
        String theMessage;
        // Loop through all C-AUE repertoire names.
        while (theIterator.hasNext()) {

            // Fetch next repertoire name.
            theRepertoireName = (String) theIterator.next();

            theLoadModuleRefInformations = theRepertoiresProxyInterface.getLoadModuleRefInformations(theRepertoireName);

            theLoadModuleRefInformationsIterator = theLoadModuleRefInformations.iterator();
            // Only the first LoadModuleRef that the iterator yields for a repertoire is examined,
            // because this is an if and the iterator is not advanced again. A repertoire with no
            // LoadModuleRef passes without a report.
            if (theLoadModuleRefInformationsIterator.hasNext()) {
                theLoadModuleRefInformation = ((LoadModuleRef) theLoadModuleRefInformationsIterator.next());
                // restartCounterLimit is tested before restartTimer with else-if, so a
                // LoadModuleRef that sets both attributes is reported for the counter only.
                if (theLoadModuleRefInformation.getRestartCounterLimit() != null) {
                    // ERROR, attribute restartCounterLimit is not allowed in a C-AUE repertoire.
                    theMessage = "It is not allowed to use this attribute in Repertoires where C-AUEs are specified.\n\t" + "The repertoire name: " + theRepertoireName + "\n\tThe Load Module Ref product number: "
                            + theLoadModuleRefInformation.getProductNumber() + "\n\tThe Load Module Ref revision: " + theLoadModuleRefInformation.getRevision() + "\n\tThe value specified for this attribute: "
                            + theLoadModuleRefInformation.getRestartCounterLimit();
                    // The inherited helper is given the element path PiuTypeLoadList,
                    // LoadModuleRef and the offending attribute name, together with the
                    // explanation built above and the LoadModuleRef's own locator. The report
                    // therefore points at the LoadModuleRef, not at the sequence that names the
                    // repertoire.
                    errorUnexpectedAttributeWithLocatorString(getClass(), "validateRestartCounterAndRestartTimerC_AUEs(DocumentObjectProxyInterface aDocumentObjectProxy)", RepertoireSubElementName.PiuTypeLoadList.getValue(),
                            PiuTypeLoadListSubElementName.LoadModuleRef.getValue(), LoadModuleRefAttributeName.RestartCounterLimit.getValue(), theMessage, theLoadModuleRefInformation.getLocatorString());
                } else if (theLoadModuleRefInformation.getRestartTimer() != null) {
                    // ERROR, attribute restartTimer is not allowed in a C-AUE repertoire.
                    theMessage = "It is not allowed to use this attribute in Repertoires where C-AUEs are specified.\n\t" + "The repertoire name: " + theRepertoireName + "\n\tThe Load Module Ref product number: "
                            + theLoadModuleRefInformation.getProductNumber() + "\n\tThe Load Module Ref revision: " + theLoadModuleRefInformation.getRevision() + "\n\tThe value specified for this attribute: "
                            + theLoadModuleRefInformation.getRestartTimer();
                    // Same report for restartTimer. Only the attribute name and the value shown in
                    // the message differ from the counter case.
                    errorUnexpectedAttributeWithLocatorString(getClass(), "validateRestartCounterAndRestartTimerC_AUEs(DocumentObjectProxyInterface aDocumentObjectProxy)", RepertoireSubElementName.PiuTypeLoadList.getValue(),
                            PiuTypeLoadListSubElementName.LoadModuleRef.getValue(), LoadModuleRefAttributeName.RestartTimer.getValue(), theMessage, theLoadModuleRefInformation.getLocatorString());
                }

            }
        } // while (theIterator.hasNext())
    }

    /**
     * This method validates the LoadModuleRef container.
     * 
     * @param aDocumentObjectProxyInterface
     *            an aDocumentObjectProxyInterface.
     * @exception ReferencedElementMissingException
     * @exception UnexpectedAttributeException
     */
    private void validateLoadModuleRefs(final DocumentObjectProxyInterface aDocumentObjectProxyInterface)
            throws ReferencedElementMissingException,
            UnexpectedAttributeException {

        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25, "validateLoadModuleRefs(DocumentObjectProxyInterface aDocumentObjectProxy)", "aDocumentObjectProxy: " + aDocumentObjectProxyInterface);
        }

        // Presence of every referenced LoadModule is checked first. The loader-name rule that
        // follows looks LoadModuleRefs up among the LoadModules, so with this order a missing
        // module is reported as missing and not as a loader-name mismatch.
        validateThatLoadModulesReferencedFromRepertoiresArePresent(aDocumentObjectProxyInterface);

        validateThatLoadModuleRefsContainingLoaderNamesAreAllowed(aDocumentObjectProxyInterface);

    }

    /**
     * validate that each newLM element in loadModuleReplacement refer to 
     * existing loadModule element in current UCF
     * 
     * @param aDocumentObjectProxyInterface
     * @throws ReferencedElementMissingException
     */
    private void validateLoadModuleReplacements(final DocumentObjectProxyInterface aDocumentObjectProxyInterface)
            throws ReferencedElementMissingException {

        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25, "validateLoadModuleReplacements(DocumentObjectProxyInterface aDocumentObjectProxy)", "aDocumentObjectProxy: " + aDocumentObjectProxyInterface);
        }
        // Identifiers of all LoadModules defined in this UCF. This is the lookup target for every
        // NewLM.
        final ProductNumbersAndRevisions theProductNumberAndRevisionOfLoadModules = aDocumentObjectProxyInterface.getLoadModulesProxyInterface().getProductNumberAndRevisionOfLoadModules();
        // NewLM identifiers from the LoadModuleReplacements of the ExplicitReplacements. When
        // there are none the Vector is empty and the loop below does not run.
        final ProductNumbersAndRevisions theProductNumbersAndRevisionsOfTheNewLM = aDocumentObjectProxyInterface.getExplicitReplacementsProxyInterface().getLoadModuleReplacementsProxyInterface()
                .getProductNumberAndRevisionOfNewLMs();
        Enumeration theProductNumbersAndRevisionsOfNewLMsEnumeration;
        ProductNumberAndRevisionRaw theProductNumberAndRevision;
        theProductNumbersAndRevisionsOfNewLMsEnumeration = theProductNumbersAndRevisionsOfTheNewLM.getElements().elements();
        while (theProductNumbersAndRevisionsOfNewLMsEnumeration.hasMoreElements()) {
            // Elements are cast to ProductNumberAndRevisionRaw. The cast selects the raw overload
            // of the error helper, so the message shows the NewLM data as written together with
            // its locator.
            theProductNumberAndRevision = (ProductNumberAndRevisionRaw) theProductNumbersAndRevisionsOfNewLMsEnumeration.nextElement();
            // Matching follows the contains rule of ProductNumbersAndRevisions. The first NewLM
            // without a match throws, and later NewLMs are not examined.
            if ((!theProductNumberAndRevisionOfLoadModules.contains(theProductNumberAndRevision))) {
                errorReferencedElementMissing("validateLoadModuleReplacements(DocumentObjectProxyInterface aDocumentObjectProxy)", theProductNumberAndRevision,
                        LoadModuleReplacementSubElementName.NewLM.getValue(), "LoadModule");
            }
        }
    }

    /**
     * Validates that the UCF type is not Selective or DeltaSelective when the
     * CommonPiuTypeList contains PiuTypes.
     * 
     * @param aDocumentObjectProxyInterface
     * 
     * @exception IllegalAttributeValueException
     * 
     */
    private void validateCommonPiuTypeListAndSelective(final DocumentObjectProxyInterface aDocumentObjectProxyInterface)
            throws IllegalAttributeValueException {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25, "validateNodeTypeSpecificPiuTypeListAndSelective(DocumentObjectProxyInterface aDocumentObjectProxy)", "aDocumentObjectProxy: " + aDocumentObjectProxyInterface);
        }
        // The UCF type arrives as a TypeOfUCF constant and is compared with equals against the
        // Selective and DeltaSelective constants. Every other type skips the rule entirely.
        final TypeOfUCF theTypeOfUCF = aDocumentObjectProxyInterface.getTypeOfUCF();

        // The UCF Type is not allowed to be "Selective" or "DeltaSelective" when
        // the UCF has at least one CommonPiuTypeList/PiuTypeList.
        if (theTypeOfUCF.equals(TypeOfUCF.Selective) || theTypeOfUCF.equals(TypeOfUCF.DeltaSelective)) {

            // The rule depends on the list's content. A CommonPiuTypeList with no PiuType entries
            // gives an empty collection and is accepted even for Selective types. Example: a
            // Selective package with one PiuTypeRef in the CommonPiuTypeList fails, a Selective
            // package with no entries passes, and a non-selective package passes whatever the list
            // holds.
            if (!aDocumentObjectProxyInterface.getCommonPiuTypeListProxyInterface().getProductNumberAndRevisionsForPiuTypes().isEmpty()) {
                // ERROR, value(syntax) does not match allowed value(s). Not allowed if
                // element
                // CommonPiuTypeList/PiuTypeList is included in the UCF.
                errorIllegalAttributeValue(getClass(),
                        "validateCommonPiuTypeListAndSelective(DocumentObjectProxyInterface aDocumentObjectProxy )",
                        RootElementName.UpgradePackage.getValue(),
                        UpgradePackageAttributeName.Type.getValue(),
                        theTypeOfUCF.getDescription(),
                        "This value is not allowed when element CommonPiuTypeList is included in the UCF."
                                + "Type of UCF = " + theTypeOfUCF);
            }
        }
    }

    /**
     * Validates that the UCF type is not Selective or DeltaSelective when a
     * NodeTypeSpecificPiuTypeList contains PiuTypes.
     * 
     * @param aDocumentObjectProxyInterface
     * 
     * @exception IllegalAttributeValueException
     * 
     */
    private void validateNodeTypeSpecificPiuTypeListAndSelective(final DocumentObjectProxyInterface aDocumentObjectProxyInterface)
            throws IllegalAttributeValueException {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25, "validateNodeTypeSpecificPiuTypeListAndSelective(DocumentObjectProxyInterface aDocumentObjectProxy)", "aDocumentObjectProxy: " + aDocumentObjectProxyInterface);
        }
        final TypeOfUCF theTypeOfUCF = aDocumentObjectProxyInterface.getTypeOfUCF();

        // The UCF Type is not allowed to be "Selective" or "DeltaSelective" when
        // the UCF has at least one NodeTypeSpecificPiuTypeList/PiuTypeList.
        if (theTypeOfUCF.equals(TypeOfUCF.Selective) || theTypeOfUCF.equals(TypeOfUCF.DeltaSelective)) {

            // Same rule for NodeTypeSpecificPiuTypeLists, using the identifiers returned by the
            // lists proxy. One entry in any such list is enough to reject a Selective or
            // DeltaSelective type.
            if (!aDocumentObjectProxyInterface.getNodeTypeSpecificPiuTypeListsProxyInterface().getProductNumberAndRevisionsForPiuTypes().isEmpty()) {
                // ERROR, value(syntax) does not match allowed value(s). Not
                // allowed if element
                // NodeTypeSpecificPiuTypeList/PiuTypeList is included in the
                // UCF.
                errorIllegalAttributeValue(getClass(),
                        "validateNodeTypeSpecificPiuTypeListAndSelective(DocumentObjectProxyInterface aDocumentObjectProxy )",
                        RootElementName.UpgradePackage.getValue(),
                        UpgradePackageAttributeName.Type.getValue(),
                        theTypeOfUCF.getDescription(),
                        "This value is not allowed when element NodeTypeSpecificPiuTypeList is included in the UCF."
                                + "Type of UCF = " + theTypeOfUCF);
            }
        }
    }

    /**
     * Validates that attribute Name in all NodeTypeSpecificPiuTypeLists are
     * unique.
     * 
     * @param aDocumentObjectProxyInterface
     * @exception IllegalAttributeValueException
     */
    private void validateNameUniqueInNodeTypeSpecificPiuTypeLists(final DocumentObjectProxyInterface aDocumentObjectProxyInterface)
	            throws IllegalAttributeValueException {

	        if (UpgradeTrace.valid(getClass(), 25)) {
	            StringBuffer theLogTrace;
	            theLogTrace = new StringBuffer("aDocumentObjectProxy: ");
	            theLogTrace.append(aDocumentObjectProxyInterface);

	            UpgradeTrace.debug(getClass(), 25, "validateNameUniqueInNodeTypeSpecificPiuTypeLists(DocumentObjectProxyInterface aDocumentObjectProxy)", theLogTrace.toString());
	        }
	        // Lists come from the document's NodeTypeSpecificPiuTypeLists proxy. The DeltaAddition
	        // lists, reached through a different proxy, are not part of this name check.
	        final NodeTypeSpecificPiuTypeListsProxyInterface theNodeTypeSpecificPiuTypeListProxyInterface = aDocumentObjectProxyInterface.getNodeTypeSpecificPiuTypeListsProxyInterface();

	        // A Vector is used as a set here: contains is a linear equals scan, so n lists cost
	        // about n*n/2 comparisons. Vector.contains also matches null to null, so two lists
	        // without a name count as a duplicate.
	        final Collection theAllNames = new Vector(1);
	        NodeTypeSpecificPiuTypeListContainer theNodeTypeSpecificPiuTypeListContainer;
	        final Collection theNodeTypeSpecificPiuTypeListContainers = theNodeTypeSpecificPiuTypeListProxyInterface.getNodeTypeSpecificPiuTypeListContainers();
	        Iterator theNodeTypeSpecificPiuTypeListContainersIterator = theNodeTypeSpecificPiuTypeListContainers.iterator();
	        while (theNodeTypeSpecificPiuTypeListContainersIterator.hasNext()) {

	            // Lists are visited in the order the proxy returns them. The first occurrence of a
	            // name is kept and the next occurrence is reported; for names A, B, A the third
	            // list fails with name A.
	            theNodeTypeSpecificPiuTypeListContainer = (NodeTypeSpecificPiuTypeListContainer) theNodeTypeSpecificPiuTypeListContainersIterator.next();
	            String theName = theNodeTypeSpecificPiuTypeListContainer.getName();

	            // Check if already added
	            if (!theAllNames.contains((theName))) {
	                // Add the piu type list name
	                theAllNames.add(theName);
	            } else {
	                // ERROR, attribute Name has a value(syntax) which is not a unique value.
	                errorIllegalAttributeValue(getClass(), "validateNameUniqueInNodeTypeSpecificPiuTypeLists(DocumentObjectProxyInterface aDocumentObjectProxy )",
	                        "NodeTypeSpecificPiuTypeList",
	                        NodeTypeSpecificPiuTypeListAttributeName.Name.getValue(),
	                        theNodeTypeSpecificPiuTypeListContainer.getName(),
	                        "The attribute 'name' must be unique between all NodeTypeSpecificPiuTypeList elements.");
	            }
	        }
    }

    /**
     * Validates that at least one InstallSM must be present when attribute
     * IsSignedSW has a value 'yes' and that InstallSM is not allowed when
     * attribute IsSignedSWhas a value 'no'.
     * 
     * @param aDocumentObjectProxyInterface
     * 
     * @exception IllegalAttributeValueException
     * 
     */
    private void validateAtLeastOneInstallSMAndSignedSW(final DocumentObjectProxyInterface aDocumentObjectProxyInterface)
            throws IllegalAttributeValueException {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25, "validateMandatoryInstallSMAndSignedSW(DocumentObjectProxyInterface aDocumentObjectProxy)", "aDocumentObjectProxy: " + aDocumentObjectProxyInterface);
        }
        // isSignedSW gives the IsSignedSW attribute of the UpgradePackage as a boolean. The two
        // branches below enforce that yes requires at least one InstallSM and no forbids them.
        final boolean theSignedSWAttribute = aDocumentObjectProxyInterface.isSignedSW();
        Collection theLoadModuleProxyInterfaces;
        Collection theInstallSMs;
        LoadModuleProxyInterface theLoadModuleProxyInterface;
        // Becomes true once any LoadModule has a non-empty InstallSM collection. The loop does not
        // stop at that point, so getInstallSMs is called on every module, and a null result from
        // it would raise NullPointerException on isEmpty.
        boolean theHasInstallSMs = false;
        theLoadModuleProxyInterfaces = aDocumentObjectProxyInterface.getLoadModulesProxyInterface().getLoadModuleProxyInterfaces();
        Iterator theIterator = theLoadModuleProxyInterfaces.iterator();
        while (theIterator.hasNext()) {
            theLoadModuleProxyInterface = (LoadModuleProxyInterface) theIterator.next();
            theInstallSMs = theLoadModuleProxyInterface.getInstallSMs();
            if (!theInstallSMs.isEmpty()) {
                theHasInstallSMs = true;
            }
        }

        // Outcome by case: signed yes with at least one InstallSM passes, yes with none fails, no
        // with none passes, and no with any InstallSM fails.
        if (theSignedSWAttribute) {// at least one installSM must be present
            // log1 is not behind a trace-level guard, so in the signed case the computed flag is
            // always written before the decision. The trace therefore shows why a signed package
            // passed or failed.
            UpgradeTrace.log1(getClass(), "validateMandatoryInstallSMAndSignedSW(DocumentObjectProxyInterface aDocumentObjectProxy)", "hasInstallSMs: " + theHasInstallSMs);
            if (!theHasInstallSMs) {
                // ERROR, value(syntax) does not match allowed value(s).
                errorIllegalAttributeValue(getClass(),
                        "validateMandatoryInstallSMAndSignedSW(DocumentObjectProxyInterface aDocumentObjectProxy )",
                        RootElementName.UpgradePackage.getValue(),
                        UpgradePackageAttributeName.IsSignedSW.getValue(),
                        "...",
                        "When attribute IsSignedSW is set to value yes, UCF has contained " + " at least one InstallSM ");
            }
        } else {// installSM is not allowed
            // In the unsigned case a single InstallSM anywhere in the UCF is enough to fail. The
            // error is reported against the same IsSignedSW attribute, with a placeholder in place
            // of the attribute value.
            if (theHasInstallSMs) {
                // ERROR, value(syntax) does not match allowed value(s).
                errorIllegalAttributeValue(getClass(),
                        "validateMandatoryInstallSMAndSignedSW(DocumentObjectProxyInterface aDocumentObjectProxy )",
                        RootElementName.UpgradePackage.getValue(),
                        UpgradePackageAttributeName.IsSignedSW.getValue(),
                        "...",
                        "InstallSM is allowed only when attribute IsSignedSW is set to value yes "
                                + " ");
            }
        }
    }

    /**
     * Validates that MandatoryPiuTypeList may be present when attribute
     * HW_sensitive has a value yes or when attribute type has a value delta.
     * 
     * @param aDocumentObjectProxyInterface
     * 
     * @exception IllegalAttributeValueException
     * 
     */
    private void validateMandatoryPiuTypeListAndHwSensitive(final DocumentObjectProxyInterface aDocumentObjectProxyInterface)
            throws IllegalAttributeValueException {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25, "validateMandatoryPiuTypeListAndHwSensitive(DocumentObjectProxyInterface aDocumentObjectProxy)", "aDocumentObjectProxy: " + aDocumentObjectProxyInterface);
        }
        // Holds the result of isHW_Sensitive. Together with the UCF type, it decides whether
        // MandatoryPiuTypeList entries are allowed.
        final boolean theHasMandatoryPiuTypeListAttributeOfValueYes = aDocumentObjectProxyInterface.isHW_Sensitive();

        // TypeOfUCF comes from getTypeOfUCF, which is a separate accessor from the
        // getUpgradePackageType string that selected the non-delta branch. isDelta is therefore
        // evaluated on its own here.
        TypeOfUCF theTypeOfUCF = aDocumentObjectProxyInterface.getTypeOfUCF();
        // Decision table: no entries passes; entries with hwSensitive yes pass; entries with a
        // delta type pass; entries with hwSensitive no and a non-delta type fail. An empty
        // MandatoryPiuTypeList is treated the same as having no list at all.
        Collection thePiuTypeRefIdentifiers = aDocumentObjectProxyInterface.getMandatoryPiuTypeListProxyInterface().getProductNumberAndRevisionsForPiuTypes();

        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25, "validateMandatoryPiuTypeListAndHwSensitive(DocumentObjectProxyInterface aDocumentObjectProxy)", "\n\tHwSensitive: " + theHasMandatoryPiuTypeListAttributeOfValueYes
                    + "\n\ttheTypeOfUCF: " + theTypeOfUCF
                    + "\n\tthePiuTypeRefIdentifiers: " + thePiuTypeRefIdentifiers);
        }
        // Check that there are any MandatoryPuTypeRef in MandatoryPiuTypeList
        if (!thePiuTypeRefIdentifiers.isEmpty()) {
            // Check if HW_sensitive is false and theTypeOfUCF is not delta
            if ((!theHasMandatoryPiuTypeListAttributeOfValueYes)
                    && (!theTypeOfUCF.isDelta())) {
                // ERROR, value(syntax) does not match allowed value(s).
                errorIllegalAttributeValue(getClass(),
                        "validateMandatoryPiuTypeListAndHwSensitive(DocumentObjectProxyInterface aDocumentObjectProxy )",
                        RootElementName.UpgradePackage.getValue(), UpgradePackageAttributeName.HW_sensitive
                                .getValue(), "...", "MandatoryPiuTypeList is allowed only when attribute hwSensitive "
                                + "is set to value yes or when attribute type is set to delta."
                                + "Type of UCF = " + theTypeOfUCF);
            }
        }

    }

    /**
     * Makes different validations of this document object (the UCF belong to a
     * non-delta upgrade package), among them the OldUpgradePackages, the
     * UpgradeLogic, the PiuType lists, the repertoires, the replacements and
     * additions and the references from all sequences.
     * 
     * @param aDocumentObjectProxyInterface
     * @exception ValidateException
     * @exception InvalidMainElementNameException
     */

    private void validateNonDeltaUpgradePackage(final DocumentObjectProxyInterface aDocumentObjectProxyInterface)
            throws ValidateException, InvalidMainElementNameException {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25, "validateNonDeltaUpgradePackage(DocumentObjectProxyInterface aDocumentObjectProxy)", "aDocumentObjectProxy: " + aDocumentObjectProxyInterface);
        }

        // Validate for non-delta upgrade package.
        validateThatOtherUpgradePackagesNotIsPresentInOldUpgradePackage(aDocumentObjectProxyInterface);
        // Check UpgradeLogic
        validateThatLoadModulesReferencedFromUpgradeLogicArePresent(aDocumentObjectProxyInterface);
        // check SubrackProdType which is mandatory depending on the syntax version
        validateSubrackProdTypeInUpgradePackage(aDocumentObjectProxyInterface);
        // Check PiuTypeList
        validateMandatoryPiuTypeListAndHwSensitive(aDocumentObjectProxyInterface);
        // The MandatoryPiuTypeList is checked first for whether it is allowed at all, and only
        // then for whether its PiuTypeRefs name PiuTypes of this UCF.
        validatePiuTypeRefsInMandatoryPiuTypeList(aDocumentObjectProxyInterface);

        // CommonPiuTypeList references are checked before the Selective restriction and before the
        // rule that the Common and Mandatory lists may not both have entries, so a dangling
        // reference is reported first.
        validatePiuTypeRefsInCommonPiuTypeList(aDocumentObjectProxyInterface);
        validateCommonPiuTypeListAndSelective(aDocumentObjectProxyInterface);
        // The rule that the Common and Mandatory lists may not both have entries is evaluated only
        // after each of those lists has been checked on its own.
        validateMandatoryPiuTypeListVsCommonPiuTypeList(aDocumentObjectProxyInterface);
        // NodeTypeSpecificPiuTypeList names must be unique before the Selective rule and the
        // reference check on those lists are applied.
        validateNameUniqueInNodeTypeSpecificPiuTypeLists(aDocumentObjectProxyInterface);
        validateNodeTypeSpecificPiuTypeListAndSelective(aDocumentObjectProxyInterface);
        validatePiuTypeRefsInNodeTypeSpecificPiuTypeList(aDocumentObjectProxyInterface);
        // The IsSignedSW rule reads LoadModules, not PiuType lists. Its position after the list
        // checks only affects which error is reported first.
        validateAtLeastOneInstallSMAndSignedSW(aDocumentObjectProxyInterface);

        // NewRep names must name existing repertoires. The NewRpu check that follows only writes
        // warnings, so it cannot stop validation.
        validateThatRepertoireReferencedFromNewRepIsPresent(aDocumentObjectProxyInterface);
        validateThatLoadModuleReferencedFromNewRpuIsPresent(aDocumentObjectProxyInterface);
        // Repertoire contents are checked next: PiuTypeRefs, then LoadModuleRefs and their loader
        // names.
        validateRepertoires(aDocumentObjectProxyInterface);
        // This check and the four after it reject delta-only elements: ExplicitAddition,
        // DeltaAddition and the LoadModule, PiuType and SubrackProdType replacements. The first of
        // them found ends validation.
        validateThatUpgradePackageDoesNotContainExplicitAddition(aDocumentObjectProxyInterface);
        validateThatUpgradePackageDoesNotContainDeltaAddition(aDocumentObjectProxyInterface);
        validateThatExplicitReplacementDoesNotContainLoadModuleReplacement(aDocumentObjectProxyInterface);
        validateThatExplicitReplacementDoesNotContainPiuTypeReplacement(aDocumentObjectProxyInterface);
        validateThatExplicitReplacementDoesNotContainSubrackProdTypeReplacement(aDocumentObjectProxyInterface);
        // Sequence references come next. Each sequence kind is checked for its UpgradeLogic name
        // and then for its Java LoadModule references. VerifyUpdateSequences have only the
        // LoadModule check, and UpgradeSequences also have their repertoire-name references
        // checked.
        validateThatUpgradeLogicReferencedFromInstallSequencesIsPresent(aDocumentObjectProxyInterface);
        validateThatLoadModulesReferencedFromInstallSequencesArePresent(aDocumentObjectProxyInterface);
        validateThatUpgradeLogicReferencedFromVerifySequencesIsPresent(aDocumentObjectProxyInterface);
        validateThatLoadModulesReferencedFromVerifySequencesArePresent(aDocumentObjectProxyInterface);
        validateThatUpgradeLogicReferencedFromVerifyUpgradeSequencesIsPresent(aDocumentObjectProxyInterface);
        validateThatLoadModulesReferencedFromVerifyUpgradeSequencesArePresent(aDocumentObjectProxyInterface);
        validateThatLoadModulesReferencedFromVerifyUpdateSequencesArePresent(aDocumentObjectProxyInterface);
        validateThatReferencedRepertoireNamesFromUpgradeSequenceArePresent(aDocumentObjectProxyInterface);
        validateThatLoadModulesReferencedFromUpgradeSequencesArePresent(aDocumentObjectProxyInterface);

        // The C-AUE restart attribute check runs last, so any reference error found above is
        // reported before it.
        validateRestartCounterAndRestartTimerC_AUEs(aDocumentObjectProxyInterface);

    }

    /*
     * Validates that all PiuTypeRef elements in the repertoires refer to
     * existing PiuType elements.
     */
    private void validatePiuTypeRefs(final DocumentObjectProxyInterface aDocumentObjectProxyInterface)
            throws ReferencedElementMissingException {

        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25, "validatePiuTypeRefs(DocumentObjectProxyInterface aDocumentObjectProxy)", "aDocumentObjectProxy: " + aDocumentObjectProxyInterface);
        }
        // Identifiers of every PiuTypeRef in all repertoires, kept in their raw form with their
        // locators.
        final Vector thePiuTypeRefProductNumberAndRevisionsVector = aDocumentObjectProxyInterface.getRepertoiresProxyInterface().getProductNumbersAndRevisionsOfPiuTypeRefs().getElements();

        // PiuTypes defined in this UCF. This is the lookup target for every PiuTypeRef.
        final ProductNumbersAndRevisions thePiuTypes = aDocumentObjectProxyInterface.getPiuTypesProxyInterface().getProductNumberAndRevisionOfPiuTypes();

        // The empty test only avoids building the enumeration; an empty Vector would pass the loop
        // in the same way.
        if (!thePiuTypeRefProductNumberAndRevisionsVector.isEmpty()) {
            final Enumeration theEnumeration = thePiuTypeRefProductNumberAndRevisionsVector.elements();
            ProductNumberAndRevisionRaw theProductNumberAndRevisionRaw = null;
            while (theEnumeration.hasMoreElements()) {
                theProductNumberAndRevisionRaw = (ProductNumberAndRevisionRaw) theEnumeration.nextElement();
                // The first PiuTypeRef in repertoire order without a matching PiuType throws. It
                // is reported with its raw data as a PiuTypeRef pointing at a missing PiuType.
                if (!thePiuTypes.contains(theProductNumberAndRevisionRaw)) {
                    errorReferencedElementMissing("validatePiuTypeRefs(DocumentObjectProxyInterface aDocumentObjectProxy)", theProductNumberAndRevisionRaw,
                            PiuTypeLoadListSubElementName.PiuTypeRef.getValue(), "PiuType");
                }
            }
        }
    }

    /**
     * This method validates that  element CommonPiuTypeList and
     * element MandatoryPiuTypeList cannot exist in the same UCF.
     * 
     * @param aDocumentObjectProxyInterface
     *            an aDocumentObjectProxyInterface.
     * 
     */
    private void validateMandatoryPiuTypeListVsCommonPiuTypeList(final DocumentObjectProxyInterface aDocumentObjectProxyInterface)
            throws NotAllowedCombinationException {

        if (UpgradeTrace.valid(getClass(), 25)) {
            StringBuffer theLogTrace = new StringBuffer("aDocumentObjectProxy: ");
            theLogTrace.append(aDocumentObjectProxyInterface);

            UpgradeTrace.debug(getClass(), 25, "validateMandatoryPiuTypeListVsCommonPiuTypeList(DocumentObjectProxyInterface aDocumentObjectProxy)", theLogTrace.toString());
        }
        // Only the entries count. Both lists may appear as long as at most one of them has PiuType
        // entries: a Mandatory list with two refs and a Common list with none passes, while one
        // ref in each fails.
        Collection ProductNumberRevisionForMandatoryPiu = aDocumentObjectProxyInterface.getMandatoryPiuTypeListProxyInterface().getProductNumberAndRevisionsForPiuTypes();
        if (!ProductNumberRevisionForMandatoryPiu.isEmpty()
                && !aDocumentObjectProxyInterface.getCommonPiuTypeListProxyInterface().getProductNumberAndRevisionsForPiuTypes().isEmpty()) {
            // ERROR, combination of elements not allowed.
            errorNotAllowedCombination("validateMandatoryPiuTypeListVsCommonPiuTypeList(DocumentObjectProxy aDocumentObjectProxy)",
                    "\n\tElement CommonPiuTypeList and element MandatoryPiuTypeList cannot exist in the same UCF.");
        }
    }

    /**
     * This method validates that all references to PiuType elements in the
     * CommonPiuTypeList element in the UCF refers to correct PiuType elements.
     * The Collection of referred PiuType Product/Number Revisions are compared
     * with the Collection of available PiuType Product/Number Revisions in the
     * UCF. If not all referred products exists, an ReferencedElementMissingException
     * is thrown.
     * 
     * @param aDocumentObjectProxyInterface
     *            an aDocumentObjectProxyInterface.
     */
    private void validatePiuTypeRefsInCommonPiuTypeList(final DocumentObjectProxyInterface aDocumentObjectProxyInterface)
            throws ReferencedElementMissingException {

        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25, "validatePiuTypeRefsInCommonPiuTypeList(DocumentObjectProxyInterface aDocumentObjectProxy)", "aDocumentObjectProxy: " + aDocumentObjectProxyInterface);
        }

        // Delegates to checkThatPiuTypeRefExists with the CommonPiuTypeList refs and the UCF's
        // PiuTypes. The Mandatory and NodeTypeSpecific variants differ only in the first argument.
        checkThatPiuTypeRefExists(aDocumentObjectProxyInterface.getCommonPiuTypeListProxyInterface().getProductNumberAndRevisionsForPiuTypes(),
                aDocumentObjectProxyInterface.getPiuTypesProxyInterface().getProductNumberAndRevisionOfPiuTypes());
    }

    /**
     * This method validates that all references to PiuType elements in the
     * NodeTypeSpecificPiuTypeList element in the UCF refers to correct PiuType elements.
     * The Collection of referred PiuType Product/Number Revisions are compared
     * with the Collection of available PiuType Product/Number Revisions in the
     * UCF. If not all referred products exists, an ReferencedElementMissingException
     * is thrown.
     * 
     * @param aDocumentObjectProxyInterface
     *            an aDocumentObjectProxyInterface.
     */
    private void validatePiuTypeRefsInNodeTypeSpecificPiuTypeList(final DocumentObjectProxyInterface aDocumentObjectProxyInterface)
            throws ReferencedElementMissingException {

        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25,
                    "validatePiuTypeRefsInNodeTypeSpecificPiuTypeList(DocumentObjectProxyInterface aDocumentObjectProxy)", "aDocumentObjectProxy: " + aDocumentObjectProxyInterface);
        }
        final ProductNumbersAndRevisions thePiuTypes = aDocumentObjectProxyInterface.getPiuTypesProxyInterface()
                .getProductNumberAndRevisionOfPiuTypes();

        // Same helper, given the identifiers that the NodeTypeSpecificPiuTypeLists proxy returns
        // for all of its lists.
        checkThatPiuTypeRefExists(
                aDocumentObjectProxyInterface.getNodeTypeSpecificPiuTypeListsProxyInterface().getProductNumberAndRevisionsForPiuTypes(),
                thePiuTypes);
    }

    /**
     * This method validates that all references from MandatoryPuTypeRef elements
     * in the MandatoryPiuTypeList element in the UCF refers to correct PiuType
     * elements. The Collection of referred PiuType Product/Number Revisions are
     * compared with the Collection of available PiuType Product/Number Revisions
     * in the UCF. If not all referred products exists an ReferencedElementMissingException
     * is thrown.
     * 
     * @param aDocumentObjectProxyInterface
     *            an aDocumentObjectProxyInterface.
     */
    private void validatePiuTypeRefsInMandatoryPiuTypeList(final DocumentObjectProxyInterface aDocumentObjectProxyInterface)
            throws ReferencedElementMissingException {

        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25, "validatePiuTypeRefsInMandatoryPiuTypeList(DocumentObjectProxyInterface aDocumentObjectProxy)", "aDocumentObjectProxy: " + aDocumentObjectProxyInterface);
        }
        checkThatPiuTypeRefExists(aDocumentObjectProxyInterface.getMandatoryPiuTypeListProxyInterface().getProductNumberAndRevisionsForPiuTypes(),
                aDocumentObjectProxyInterface.getPiuTypesProxyInterface().getProductNumberAndRevisionOfPiuTypes());
    }

    /**
     * Help method which checks if there are any not existing references from a
     * PiuTypeRef to a product refered by a PiuType.
     * 
     * @param aPiuTypeRefIdentifiers
     *            a Collection of PiuTypeRef identifiers (of type ProductNumberAndRevision).
     * @param aPiuTypes
     *            a ProductNumbersAndRevisions containing the Product number and
     *            revisions for all PiuTypes in the UCF.
     * @exception ReferencedElementMissingException
     *                , if one ore more PiuTypeRef identifiers don't have a
     *                correspondance in aPiuTypes
     */
    private void checkThatPiuTypeRefExists(final Collection aPiuTypeRefIdentifiers, final ProductNumbersAndRevisions aPiuTypes)
            throws ReferencedElementMissingException {

        if (UpgradeTrace.valid(getClass(), 25)) {
            StringBuffer theLogTrace;
            theLogTrace = new StringBuffer("\n\taPiuTypeRefIdentifiers: ");
            theLogTrace.append(aPiuTypeRefIdentifiers);
            theLogTrace.append("\n\taPiuTypes:");
            theLogTrace.append(aPiuTypes);

            UpgradeTrace.debug(getClass(), 25, "checkThatPiuTypeRefExists(Collection aPiuTypeRefIdentifiers, ProductNumbersAndRevisions aPiuTypes)", theLogTrace.toString());
        }

        Iterator theIterator;
        ProductNumberAndRevision theProductNumberAndRevision;
        // Check that there are any PiuTypeRef identifiers
        if (!aPiuTypeRefIdentifiers.isEmpty()) {
            theIterator = aPiuTypeRefIdentifiers.iterator();
            while (theIterator.hasNext()) {
                // Elements are cast to ProductNumberAndRevision, so the collections passed in must
                // hold that type. The cast selects the non-raw error overload, which reports
                // getProductNumber and getRevision together with the element's locator.
                theProductNumberAndRevision = (ProductNumberAndRevision) theIterator.next();
                // The first identifier in collection order that is missing from aPiuTypes throws.
                // An empty collection is accepted without any lookup.
                if (!aPiuTypes.contains(theProductNumberAndRevision)) {
                    // The error is reported as a PiuTypeRef pointing at a missing PiuType,
                    // whichever list the identifiers came from, so only the locator shows whether
                    // it was a Mandatory, Common or NodeTypeSpecific reference.
                    errorReferencedElementMissing("checkThatPiuTypeRefExists(Collection aPiuTypeRefIdentifiers, ProductNumbersAndRevisions aPiuTypes)", theProductNumberAndRevision,
                            PiuTypeLoadListSubElementName.PiuTypeRef.getValue(), "PiuType");
                }
            }
        }
    }

    /**
     * validate that each newPiuType in piuTypeReplacement refer to 
     * existing piutype element in current UCF
     * 
     * @param aDocumentObjectProxyInterface
     * @throws ReferencedElementMissingException
     */
    private void validatePiuTypeReplacements(final DocumentObjectProxyInterface aDocumentObjectProxyInterface)
            throws ReferencedElementMissingException {

        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25, "validatePiuTypeReplacements(DocumentObjectProxyInterface aDocumentObjectProxy)", "aDocumentObjectProxy: " + aDocumentObjectProxyInterface);
        }
        final ProductNumbersAndRevisions theProductNumberAndRevisionOfPiuTypes = aDocumentObjectProxyInterface.getPiuTypesProxyInterface().getProductNumberAndRevisionOfPiuTypes();
        // Each NewPiuType must match a PiuType of this UCF. The OldPiuType side of a replacement
        // is not checked here but in the DeltaAddition rule.
        final ProductNumbersAndRevisions theProductNumbersAndRevisionsOfTheNewPiuType = aDocumentObjectProxyInterface.getExplicitReplacementsProxyInterface().getPiuTypeReplacementsProxyInterface().getProductNumberAndRevisionOfNewPiuTypes();
        Enumeration theProductNumbersAndRevisionsOfNewPiuTypesEnumeration;
        ProductNumberAndRevisionRaw theProductNumberAndRevision;
        final Vector theProductNumbersAndRevisionsOfNewPiuTypesVector = theProductNumbersAndRevisionsOfTheNewPiuType.getElements();
        theProductNumbersAndRevisionsOfNewPiuTypesEnumeration = theProductNumbersAndRevisionsOfNewPiuTypesVector.elements();
        while (theProductNumbersAndRevisionsOfNewPiuTypesEnumeration.hasMoreElements()) {
            // The cast to the raw type selects the raw error overload, so the report shows the
            // NewPiuType as written.
            theProductNumberAndRevision = (ProductNumberAndRevisionRaw) theProductNumbersAndRevisionsOfNewPiuTypesEnumeration.nextElement();
            if ((!theProductNumberAndRevisionOfPiuTypes.contains(theProductNumberAndRevision))) {
                errorReferencedElementMissing("validatePiuTypeReplacements(DocumentObjectProxyInterface aDocumentObjectProxy)", theProductNumberAndRevision,
                        PiuTypeReplacementSubElementName.NewPiuType.getValue(), "PiuType");
            }
        }
    }

    /**
     * Validates PiuTypeRefs and LoadModuleRefs in the incoming
     * aDocumentObjectProxy
     * 
     * @param aDocumentObjectProxyInterface
     *            an aDocumentObjectProxyInterface.
     * @exception ReferencedElementMissingException
     * @exception UnexpectedAttributeException
     */
    private void validateRepertoires(final DocumentObjectProxyInterface aDocumentObjectProxyInterface)
            throws ReferencedElementMissingException,
            UnexpectedAttributeException {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25, "validateRepertoires(DocumentObjectProxyInterface aDocumentObjectProxy)", "aDocumentObjectProxy: " + aDocumentObjectProxyInterface);
        }
        // PiuTypeRefs are checked before LoadModuleRefs, so a UCF with both kinds of error reports
        // the PiuTypeRef.
        validatePiuTypeRefs(aDocumentObjectProxyInterface);

        validateLoadModuleRefs(aDocumentObjectProxyInterface);
    }

    /**
     * This method Validate SubrackProdTypes if SubrackProdType is mandatory.
     * 
     * @param aDocumentObjectProxyInterface
     * @throws MandatoryElementIsMissingException
     * @throws InvalidMainElementNameException
     */
    private void validateSubrackProdTypeInUpgradePackage(final DocumentObjectProxyInterface aDocumentObjectProxyInterface)
            throws MandatoryElementIsMissingException, InvalidMainElementNameException {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25, "validateSubrackProdTypeInUpgradePackage(DocumentObjectProxyInterface aDocumentObjectProxy)", "aDocumentObjectProxy: " + aDocumentObjectProxyInterface);
        }

        // The rule applies only for syntax versions in which SubrackProdType is an allowed main
        // element. The version is read from the CommonDocumentObjectInformation singleton, not
        // from the proxy passed in. MainElementNames.get may throw
        // InvalidMainElementNameException, which this method declares and validate rewraps.
        if (UpgradePackageSyntaxVersionValue.isAllowed(CommonDocumentObjectInformation.getInstance().getSyntaxVersion(), MainElementNames.get("SubrackProdType")
                .getUpgradePackageSyntaxVersionConstraints())) {
            final Collection theSubrackProdTypes = aDocumentObjectProxyInterface.getSubrackProdTypesProxyInterface().getSubrackProdTypeProxyInterfaces();
            // For such versions at least one SubrackProdType is mandatory, and zero is reported as
            // a SubrackProdType missing under UpgradePackage. For other versions an empty list
            // passes.
            if (theSubrackProdTypes.isEmpty()) {
                errorElementIsMissing(getClass(), "validateSubrackProdTypeInUpgradePackage(DocumentObjectProxyInterface aDocumentObjectProxy)",
                        RootElementName.UpgradePackage.getValue(),
                        "\n\t Sub element " + "SubrackProdType"
                                + " is missing.");

            }

        }
    }

    /**
     * validate that each newSubrackProdType in SubrackProdTypeReplacement refer
     * to existing SubrackProdType element in current UCF
     * 
     * @param aDocumentObjectProxyInterface
     * @throws UnexpectedElementException
     * @throws IllegalAttributeValueException
     * @throws ReferencedElementMissingException
     */
    private void validateSubrackProdTypeReplacements(final DocumentObjectProxyInterface aDocumentObjectProxyInterface)
            throws UnexpectedElementException, IllegalAttributeValueException, ReferencedElementMissingException {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25, "validateSubrackProdTypeReplacements(DocumentObjectProxyInterface aDocumentObjectProxy)", "aDocumentObjectProxy: " + aDocumentObjectProxyInterface);
        }

        final ProductNumbersAndRevisions theProductNumbersAndRevisionsOfSubrackProdTypes = aDocumentObjectProxyInterface.getSubrackProdTypesProxyInterface().getProductNumberAndRevisionOfSubrackProdTypes();
        // NewSubrackProdType identifiers from all SubrackProdTypeReplacements, iterated directly
        // off the Vector that getElements returns.
        final Iterator theIterator = aDocumentObjectProxyInterface.getExplicitReplacementsProxyInterface().getSubrackProdTypeReplacementsProxyInterface().getProductNumberAndRevisionOfNewSubrackProdTypes().getElements().iterator();
        ProductNumberAndRevisionRaw theProductNumberAndRevision;
        while (theIterator.hasNext()) {
            theProductNumberAndRevision = (ProductNumberAndRevisionRaw) theIterator.next();
            // The first NewSubrackProdType with no SubrackProdType of the same identity throws,
            // reported with its raw data and locator.
            if ((!theProductNumbersAndRevisionsOfSubrackProdTypes.contains(theProductNumberAndRevision))) {
                // error
                errorReferencedElementMissing("validateSubrackProdTypeReplacements(DocumentObjectProxyInterface aDocumentObjectProxy)", theProductNumberAndRevision,
                        SubrackProdTypeReplacementSubElementName.NewSubrackProdType.getValue(),
                        "SubrackProdType");
            }
        }
    }

    /**
     * This method verifies that oldPiuTypeProductNumbers and
     * oldPiuTypeProductRevisions in a PiuTypeReplacement element
     * does not exist in any PiuTypeList in DeltaAddition.
     * 
     * @param aDocumentObjectProxyInterface
     * @throws NotAllowedCombinationException
     */
    private void validateThatOldPiuTypeInPiuTypeReplacementIsNotIncludedInDeltaAddition(final DocumentObjectProxyInterface aDocumentObjectProxyInterface)
            throws NotAllowedCombinationException {

        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25, "validateThatOldPiuTypeInPiuTypeReplacementIsNotIncludedInDeltaAddition(DocumentObjectProxyInterface aDocumentObjectProxy)", "aDocumentObjectProxy: " + aDocumentObjectProxyInterface);
        }
        // These lists are the NodeTypeSpecificPiuTypeLists found under DeltaAddition through its
        // PiuTypeNodeTypeAddition proxy. They are not the lists whose names are checked in the
        // non-delta branch.
        final Collection theNodeTypeSpecificPiuTypeListContainers = aDocumentObjectProxyInterface.getDeltaAdditionsProxyInterface()
                .getPiuTypeNodeTypeAdditionsProxyInterface().getNodeTypeSpecificPiuTypeListContainers();

        NodeTypeSpecificPiuTypeListContainer theTempNodeTypeSpecificPiuTypeList;

        // OldPiuType identifiers from all PiuTypeReplacements. Every PiuTypeRef of every addition
        // list is looked up in this set.
        final ProductNumbersAndRevisions theOldPiuTypePNR = aDocumentObjectProxyInterface.getExplicitReplacementsProxyInterface().getPiuTypeReplacementsProxyInterface()
                .getProductNumberAndRevisionOfOldPiuTypes();

        // Loop on Collection of container element NodeTypeSpecificPiuTypeList.
        Vector theNTS_PNR;
        final Iterator theIteratorNodeTypeSpecificPiuTypeList = theNodeTypeSpecificPiuTypeListContainers.iterator();
        // Nested loops cover every entry of every addition list, so the number of lookups equals
        // the total number of entries over all lists.
        while (theIteratorNodeTypeSpecificPiuTypeList.hasNext()) {
            theTempNodeTypeSpecificPiuTypeList = (NodeTypeSpecificPiuTypeListContainer) theIteratorNodeTypeSpecificPiuTypeList.next();

            theNTS_PNR = theTempNodeTypeSpecificPiuTypeList.getProductNumbersAndRevisions().getElements();

            ProductNumberAndRevisionInterface theProductNumberAndRevisionInterface;
            final Iterator theNTS_PNR_Iterator = theNTS_PNR.iterator();
            while (theNTS_PNR_Iterator.hasNext()) {
                // Entries are handled through ProductNumberAndRevisionInterface, so only
                // getProductNumber and getRevision are used to build the message.
                theProductNumberAndRevisionInterface = (ProductNumberAndRevisionInterface) theNTS_PNR_Iterator.next();
                // A PiuType may not be both replaced and added. For example, an OldPiuType with
                // number N and revision R, together with a DeltaAddition list named L that holds a
                // PiuTypeRef N/R, fails with a message naming L and N/R.
                if (theOldPiuTypePNR.contains(theProductNumberAndRevisionInterface)) {
                    // Describe where the contradiction was found.
                    final StringBuffer theComment = new StringBuffer();
                    theComment.append("\n\tProductData of indicated PiuTypeRef element: number = ");
                    theComment.append(theProductNumberAndRevisionInterface.getProductNumber());
                    theComment.append(", revision = ");
                    theComment.append(theProductNumberAndRevisionInterface.getRevision());
                    theComment.append(" has been specified in a contradictive way.");
                    theComment.append("\n\tThe subelement ");
                    theComment.append(PiuTypeNodeTypeAdditionSubElementName.NodeTypeSpecificPiuTypeList.getValue());
                    theComment.append(" with attribute name=");
                    // The list's name attribute is the only pointer to the offending list, because
                    // no locator is available in this check.
                    theComment.append(theTempNodeTypeSpecificPiuTypeList.getName());
                    theComment.append(" under element ");
                    theComment.append("DeltaAddition");
                    theComment.append(" contains a PiuTypeRef with same product number and revision as in subelement ");
                    // These two enum constants are appended through their toString, unlike the
                    // getValue calls used elsewhere, so this part of the text comes from those
                    // enums' toString.
                    theComment.append(PiuTypeReplacementSubElementName.OldPiuType);
                    theComment.append(" in ").append(ExplicitReplacementSubElementName.PiuTypeReplacement);
                    // The explanation is passed in the locator slot, so it appears after the fixed
                    // combination message in both the trace and the exception.
                    errorNotAllowedCombination(
                            "validateThatOldPiuTypeInPiuTypeReplacementIsNotIncludedInDeltaAddition(DocumentObjectProxy aDocumentObjectProxy)",
                            theComment.toString());
                }
            }
        }
    }

    /**
     * Validates that the value of the attribute Case in all UpgradeCaseRef in
     * all ExplicitReplacements is unique.
     * 
     * @param aDocumentObjectProxyInterface
     * @exception IllegalAttributeValueException
     */
    private void validateThatAttributeCaseInUpgradeCaseRefsInExplicitReplacementsIsUnique(final DocumentObjectProxyInterface
            aDocumentObjectProxyInterface) throws IllegalAttributeValueException {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25, "validateThatAttributeCaseInUpgradeCaseRefsInExplicitReplacementsIsUnique(DocumentObjectProxyInterface aDocumentObjectProxy)", "aDocumentObjectProxy: " + aDocumentObjectProxyInterface);
        }
        // Get all case values from inside ExplicitReplacements.
        final Vector theAllCaseValues = aDocumentObjectProxyInterface.getExplicitReplacementsProxyInterface().getAllCaseValues();
        // Trace level 27 also writes the full list of collected case values, which helps to find
        // both occurrences of a duplicate when the error message gives only the value.
        if (UpgradeTrace.valid(getClass(), 27)) {
            UpgradeTrace.debug(getClass(), 27, "validateThatAttributeCaseInUpgradeCaseRefsInExplicitReplacementsIsUnique(DocumentObjectProxyInterface aDocumentObjectProxy)", "theAllCaseValues: " + theAllCaseValues);
        }
        // HashSet.add returns false when an equal element is already present, and that is the
        // duplicate test. Strings compare by content and case: the cases c1, c2, c1 fail on the
        // third value, reported as c1. The set holds one null, so two null case values also count
        // as a duplicate.
        final HashSet theSet = new HashSet();
        boolean theValid;
        String theCaseValue;
        final Iterator theIterator = theAllCaseValues.iterator();
        // Loop through all values of attributes Case inside ExplicitReplacements.
        while (theIterator.hasNext()) {
            // Fetch next case value.
            theCaseValue = (String) theIterator.next();

            // Add case value.
            theValid = theSet.add(theCaseValue);
            // The first repeated value ends the check. Later values, including any other
            // duplicates, are not reported.
            if (theValid == false) {
                // ERROR, value not unique!
                final String theComment = "\n\tThe value of this attribute must be unique among all "
                        + ExplicitReplacementSubElementName.UpgradeCaseRef.getValue()
                        + " elements in the " + "ExplicitReplacement"
                        + " elements.";
                // The report gives the duplicated value for the case attribute of UpgradeCaseRef,
                // not the place where its first occurrence was found.
                errorIllegalAttributeValue(getClass(), "validateThatAttributeCaseInUpgradeCaseRefsInExplicitReplacementsIsUnique(DocumentObjectProxyInterface aDocumentObjectProxy )", ExplicitReplacementSubElementName.UpgradeCaseRef.getValue(), UpgradeCaseRefAttributeName.Case.getValue(), theCaseValue,
                        theComment);
            }

        }
    }

    /**
     * Validates that the value of the attribute Case in all UpgradeCaseRef in
     * all InstallSteps and PostInstallSteps in an InstallSequences is unique.
     * 
     * @param aDocumentObjectProxyInterface
     * @exception IllegalAttributeValueException
     */
    private void validateThatAttributeCaseInUpgradeCaseRefsInInstallSequencesIsUnique(final DocumentObjectProxyInterface
            aDocumentObjectProxyInterface) throws IllegalAttributeValueException {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25, "validateThatAttributeCaseInUpgradeCaseRefsInInstallSequencesIsUnique(DocumentObjectProxyInterface aDocumentObjectProxy)", "aDocumentObjectProxy: " + aDocumentObjectProxyInterface);
        }
        // Get all case values from inside InstallSequences.
        final Collection theAllCaseValues = aDocumentObjectProxyInterface.getInstallSequencesProxyInterface().getAllCaseValues();
        if (UpgradeTrace.valid(getClass(), 27)) {
            UpgradeTrace.debug(getClass(), 27, "validateThatAttributeCaseInUpgradeCaseRefsInInstallSequencesIsUnique(DocumentObjectProxyInterface aDocumentObjectProxy)", "theAllCaseValues: " + theAllCaseValues);
        }
        // Same duplicate test, with the values taken as one collection from the InstallSequences
        // proxy. A value used in two different InstallSequences is therefore a duplicate, just as
        // one repeated inside a single sequence is.
        final HashSet theSet = new HashSet();
        boolean theValid;
        String theCaseValue;
        final Iterator theIterator = theAllCaseValues.iterator();
        // Loop through all values of attributes Case inside InstallSequences.
        while (theIterator.hasNext()) {
            // Fetch next case value.
            theCaseValue = (String) theIterator.next();

            // Add case value.
            theValid = theSet.add(theCaseValue);
            if (theValid == false) {
                // ERROR, value not unique!
                final String theComment = "\n\tThe value of this attribute must be unique among all "
                        + InstallSequenceSubElementName.UpgradeCaseRef.getValue()
                        + " elements in the " + "InstallSequence"
                        + " elements.";
                errorIllegalAttributeValue(getClass(), "validateThatAttributeCaseInUpgradeCaseRefsInInstallSequencesIsUnique(DocumentObjectProxyInterface aDocumentObjectProxy )", InstallSequenceSubElementName.UpgradeCaseRef.getValue(), UpgradeCaseRefAttributeName.Case.getValue(), theCaseValue,
                        theComment);
            }

        }
    }

    /**
     * Validates that the value of the attribute Case in all UpgradeCaseRef in
     * all UpgradeSteps and PostUpgradeSteps in all UpgradeSequences is unique.
     * 
     * @param aDocumentObjectProxyInterface
     * @exception IllegalAttributeValueException
     */
    private void validateThatAttributeCaseInUpgradeCaseRefsInUpgradeSequencesIsUnique(final DocumentObjectProxyInterface
            aDocumentObjectProxyInterface) throws IllegalAttributeValueException {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25, "validateThatAttributeCaseInUpgradeCaseRefsInUpgradeSequencesIsUnique(DocumentObjectProxyInterface aDocumentObjectProxy)", "aDocumentObjectProxy: " + aDocumentObjectProxyInterface);
        }
        // Get all case values from inside UpgradeSequences.
        final Vector theAllCaseValues = aDocumentObjectProxyInterface.getUpgradeSequencesProxyInterface().getAllCaseValues();
        if (UpgradeTrace.valid(getClass(), 27)) {
            UpgradeTrace.debug(getClass(), 27, "validateThatAttributeCaseInUpgradeCaseRefsInUpgradeSequencesIsUnique(DocumentObjectProxyInterface aDocumentObjectProxy)", "theAllCaseValues: " + theAllCaseValues);
        }
        // UpgradeSequence values arrive as a Vector, and one set spans all UpgradeSequences, so a
        // case repeated in two sequences fails in the same way as one repeated within a sequence.
        final HashSet theSet = new HashSet();
        boolean theValid;
        String theCaseValue;
        final Iterator theIterator = theAllCaseValues.iterator();
        // Loop through all values of attributes Case inside UpgradeSequences.
        while (theIterator.hasNext()) {
            // Fetch next case value.
            theCaseValue = (String) theIterator.next();

            // Add case value.
            theValid = theSet.add(theCaseValue);
            if (theValid == false) {
                // ERROR, value not unique!
                final String theComment = "\n\tThe value of this attribute must be unique among all "
                        + UpgradeSequenceSubElementName.UpgradeCaseRef.getValue()
                        + " elements in the " + "UpgradeSequence"
                        + " elements.";
                errorIllegalAttributeValue(getClass(), "validateThatAttributeCaseInUpgradeCaseRefsInUpgradeSequencesIsUnique(DocumentObjectProxyInterface aDocumentObjectProxy )", UpgradeSequenceSubElementName.UpgradeCaseRef.getValue(), UpgradeCaseRefAttributeName.Case.getValue(), theCaseValue,
                        theComment);
            }
        }
    }

    /**
     * Validates that the value of the attribute Case in all UpgradeCaseRef in
     * all VerifySteps and PostVerifySteps in all VerifySequences is unique.
     * 
     * @param aDocumentObjectProxyInterface
     * @exception IllegalAttributeValueException
     */
    private void validateThatAttributeCaseInUpgradeCaseRefsInVerifySequencesIsUnique(final DocumentObjectProxyInterface
            aDocumentObjectProxyInterface) throws IllegalAttributeValueException {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25, "validateThatAttributeCaseInUpgradeCaseRefsInVerifySequencesIsUnique(DocumentObjectProxyInterface aDocumentObjectProxy)", "aDocumentObjectProxy: " + aDocumentObjectProxyInterface);
        }
        // Get all case values from inside VerifySequences.
        final Collection theAllCaseValues = aDocumentObjectProxyInterface.getVerifySequencesProxyInterface().getAllCaseValues();
        if (UpgradeTrace.valid(getClass(), 27)) {
            UpgradeTrace.debug(getClass(), 27, "validateThatAttributeCaseInUpgradeCaseRefsInVerifySequencesIsUnique(DocumentObjectProxyInterface aDocumentObjectProxy)", "theAllCaseValues: " + theAllCaseValues);
        }
        // Each case may appear only once across all VerifySequences together. This uniqueness is
        // checked before the same values are matched against the Verify cases of the
        // UpgradeWindow.
        final HashSet theSet = new HashSet();
        boolean theValid;
        String theCaseValue;
        final Iterator theIterator = theAllCaseValues.iterator();
        // Loop through all values of attributes Case inside VerifySequences.
        while (theIterator.hasNext()) {
            // Fetch next case value.
            theCaseValue = (String) theIterator.next();

            // Add case value.
            theValid = theSet.add(theCaseValue);
            if (theValid == false) {
                // ERROR, value not unique!
                final String theComment = "\n\tThe value of this attribute must be unique among all "
                        + VerifySequenceSubElementName.UpgradeCaseRef.getValue()
                        + " elements in the " + "VerifySequence"
                        + " elements.";
                errorIllegalAttributeValue(getClass(), "validateThatAttributeCaseInUpgradeCaseRefsInVerifySequencesIsUnique(DocumentObjectProxyInterface aDocumentObjectProxy )", VerifySequenceSubElementName.UpgradeCaseRef.getValue(), UpgradeCaseRefAttributeName.Case.getValue(), theCaseValue,
                        theComment);
            }
        }
    }

    /**
     * Validates that the value of the attribute Case in all UpgradeCaseRef in
     * all VerifyUpdateSequences is unique.
     * 
     * @param aDocumentObjectProxyInterface
     * @exception IllegalAttributeValueException
     */
    private void validateThatAttributeCaseInUpgradeCaseRefsInVerifyUpdateSequencesIsUnique(final DocumentObjectProxyInterface
            aDocumentObjectProxyInterface) throws IllegalAttributeValueException {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25, "validateThatAttributeCaseInUpgradeCaseRefsInVerifyUpdateSequencesIsUnique(DocumentObjectProxyInterface aDocumentObjectProxy)", "aDocumentObjectProxy: " + aDocumentObjectProxyInterface);
        }
        // Get all case values from inside VerifyUpdateSequences.
        final Collection theAllCaseValues = aDocumentObjectProxyInterface.getVerifyUpdateSequencesProxyInterface().getAllCaseValues();
        if (UpgradeTrace.valid(getClass(), 27)) {
            UpgradeTrace.debug(getClass(), 27, "validateThatAttributeCaseInUpgradeCaseRefsInVerifyUpdateSequencesIsUnique(DocumentObjectProxyInterface aDocumentObjectProxy)", "theAllCaseValues: " + theAllCaseValues);
        }
        // VerifyUpdateSequence cases are made unique here, before each one is required to appear
        // among the UpdateSequence case values.
        final HashSet theSet = new HashSet();
        boolean theValid;
        String theCaseValue;
        final Iterator theIterator = theAllCaseValues.iterator();
        // Loop through all values of attributes Case inside VerifyUpdateSequences.
        while (theIterator.hasNext()) {
            // Fetch next case value.
            theCaseValue = (String) theIterator.next();

            // Add case value.
            theValid = theSet.add(theCaseValue);
            if (theValid == false) {
                // ERROR, value not unique!
                final String theComment = "\n\tThe value of this attribute must be unique among all "
                        + VerifyUpdateSequenceSubElementName.UpgradeCaseRef.getValue()
                        + " elements in the " + "VerifyUpdateSequence"
                        + " elements.";
                errorIllegalAttributeValue(getClass(), "validateThatAttributeCaseInUpgradeCaseRefsInVerifyUpdateSequencesIsUnique(DocumentObjectProxyInterface aDocumentObjectProxy )", VerifyUpdateSequenceSubElementName.UpgradeCaseRef.getValue(), UpgradeCaseRefAttributeName.Case.getValue(), theCaseValue,
                        theComment);
            }
        }
    }

    /**
     * Validates that the value of the attribute Case in all UpgradeCaseRef in
     * all VerifySteps in all VerifyUpgradeSequences is unique.
     * 
     * @param aDocumentObjectProxyInterface
     * @exception IllegalAttributeValueException
     */
    private void validateThatAttributeCaseInUpgradeCaseRefsInVerifyUpgradeSequencesIsUnique(final DocumentObjectProxyInterface
            aDocumentObjectProxyInterface) throws IllegalAttributeValueException {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25, "validateThatAttributeCaseInUpgradeCaseRefsInVerifyUpgradeSequencesIsUnique(DocumentObjectProxyInterface aDocumentObjectProxy)", "aDocumentObjectProxy: " + aDocumentObjectProxyInterface);
        }
        // Get all case values from inside VerifyUpgradeSequences.
        final Collection theAllCaseValues = aDocumentObjectProxyInterface.getVerifyUpgradeSequencesProxyInterface().getAllCaseValues();
        if (UpgradeTrace.valid(getClass(), 27)) {
            UpgradeTrace.debug(getClass(), 27, "validateThatAttributeCaseInUpgradeCaseRefsInVerifyUpgradeSequencesIsUnique(DocumentObjectProxyInterface aDocumentObjectProxy)", "theAllCaseValues: " + theAllCaseValues);
        }
        // VerifyUpgradeSequence cases are made unique here, before each one is required to appear
        // among the UpgradeSequence case values.
        final HashSet theSet = new HashSet();
        boolean theValid;
        String theCaseValue;
        final Iterator theIterator = theAllCaseValues.iterator();
        // Loop through all values of attributes Case inside VerifyUpgradeSequences.
        while (theIterator.hasNext()) {
            // Fetch next case value.
            theCaseValue = (String) theIterator.next();

            // Add case value.
            theValid = theSet.add(theCaseValue);
            if (theValid == false) {
                // ERROR, value not unique!
                final String theComment = "\n\tThe value of this attribute must be unique among all "
                        + VerifyUpgradeSequenceSubElementName.UpgradeCaseRef.getValue()
                        + " elements in the " + "VerifyUpgradeSequence"
                        + " elements.";
                errorIllegalAttributeValue(getClass(), "validateThatAttributeCaseInUpgradeCaseRefsInVerifyUpgradeSequencesIsUnique(DocumentObjectProxyInterface aDocumentObjectProxy )", VerifyUpgradeSequenceSubElementName.UpgradeCaseRef.getValue(), UpgradeCaseRefAttributeName.Case.getValue(), theCaseValue,
                        theComment);
            }
        }
    }

    /**
     * Validates that the ExplicitReplacement doesn't contain LoadModuleReplacements.
     * 
     * @param aDocumentObjectProxyInterface
     * @exception UnexpectedElementException
     */

    private void validateThatExplicitReplacementDoesNotContainLoadModuleReplacement(final DocumentObjectProxyInterface aDocumentObjectProxyInterface)
            throws UnexpectedElementException {
        // Only a boolean from the ExplicitReplacements proxy is consulted, so the error carries no
        // document location; the explanation text stands in its place. The PiuType and
        // SubrackProdType variants below work the same way.
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25, "validateThatExplicitReplacementDoesNotContainLoadModuleReplacement(DocumentObjectProxyInterface aDocumentObjectProxy)", "aDocumentObjectProxy: " + aDocumentObjectProxyInterface);
        }

        // Check if LoadModuleReplacement exist in ExplicitReplacement.
        if (aDocumentObjectProxyInterface.getExplicitReplacementsProxyInterface().loadModuleReplacementExists()) {
            // ERROR, sub element is not allowed...
            errorUnexpectedElement("validateThatExplicitReplacementDoesNotContainLoadModuleReplacement(DocumentObjectProxyInterface aDocumentObjectProxy)", "ExplicitReplacement",
                    ExplicitReplacementSubElementName.LoadModuleReplacement.getValue(), "\n\tThe element " + ExplicitReplacementSubElementName.LoadModuleReplacement.getValue() + " is only valid if the upgrade package is of type 'delta'.");
        }

    }

    /**
     * Verifies that the ExplicitReplacement doesn't contain PiuTypeReplacement.
     * 
     * @param aDocumentObjectProxyInterface
     * @exception UnexpectedElementException
     */
    private void validateThatExplicitReplacementDoesNotContainPiuTypeReplacement(final DocumentObjectProxyInterface aDocumentObjectProxyInterface)
            throws UnexpectedElementException {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25, "validateThatExplicitReplacementDoesNotContainPiuTypeReplacement(DocumentObjectProxyInterface aDocumentObjectProxy)", "aDocumentObjectProxy: " + aDocumentObjectProxyInterface);
        }

        // Check if PiuTypeReplacement exist in ExplicitReplacement.
        if (aDocumentObjectProxyInterface.getExplicitReplacementsProxyInterface().piuTypeReplacementExists()) {
            // ERROR, sub element is not allowed...
            errorUnexpectedElement("validateThatExplicitReplacementDoesNotContainPiuTypeReplacement(DocumentObjectProxyInterface aDocumentObjectProxy)", "ExplicitReplacement",
                    ExplicitReplacementSubElementName.PiuTypeReplacement.getValue(), "\n\tThe element " + ExplicitReplacementSubElementName.PiuTypeReplacement.getValue() + " is only valid if the upgrade package is of type 'delta'.");
        }

    }

    /**
     * Verifies that the ExplicitReplacement doesn't contain SubrackProdTypeReplacement.
     * 
     * @param aDocumentObjectProxyInterface
     * @exception UnexpectedElementException
     */
    private void validateThatExplicitReplacementDoesNotContainSubrackProdTypeReplacement(final DocumentObjectProxyInterface aDocumentObjectProxyInterface)
            throws UnexpectedElementException {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25, "validateThatExplicitReplacementDoesNotContainSubrackProdTypeReplacement(DocumentObjectProxyInterface aDocumentObjectProxy)", "aDocumentObjectProxy: " + aDocumentObjectProxyInterface);
        }

        // Check if SubrackProdTypeReplacement exist in ExplicitReplacement.
        if (aDocumentObjectProxyInterface.getExplicitReplacementsProxyInterface().subrackProdTypeReplacementExists()) {
            // ERROR, sub element is not allowed...
            errorUnexpectedElement("validateThatExplicitReplacementDoesNotContainSubrackProdTypeReplacement(DocumentObjectProxyInterface aDocumentObjectProxy)", "ExplicitReplacement",
                    ExplicitReplacementSubElementName.SubrackProdTypeReplacement.getValue(), "\n\tThe element " + ExplicitReplacementSubElementName.SubrackProdTypeReplacement.getValue() + " is only valid if the upgrade package is of type 'delta'.");
        }

    }

    /**
     * Make a check on attribute Label in InstallSequence. This method makes a
     * check that the value in the attribute is unique among all
     * InstallSequences.
     * 
     * @param aDocumentObjectProxyInterface
     * @exception IllegalAttributeValueException
     */
    private void validateThatLabelInAllInstallSequencesIsUnique(final DocumentObjectProxyInterface aDocumentObjectProxyInterface)
            throws IllegalAttributeValueException {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25, "validateThatLabelInAllInstallSequencesIsUnique(DocumentObjectProxy aDocumentObjectProxy)", "aDocumentObjectProxy: " + aDocumentObjectProxyInterface);
        }
        // Loop through all InstallSequences and check that the value in
        // attribute Label is unique among
        // all InstallSequences.
        InstallSequenceInterface theInstallSequence;
        // InstallSequence labels are read from each sequence's getLabel in proxy order, and the
        // second sequence with a label already seen is reported. If getLabel returns null for two
        // sequences, those also clash, since a HashSet holds a single null.
        final Iterator theIterator = aDocumentObjectProxyInterface.getInstallSequencesProxyInterface().getInstallSequenceInterfaces().iterator();
        String theLabel;
        final HashSet theSet = new HashSet();
        boolean theValid;
        while (theIterator.hasNext()) {
            theInstallSequence = (InstallSequenceInterface) theIterator.next();
            theLabel = theInstallSequence.getLabel();

            // Add label to Set.
            theValid = theSet.add(theLabel);
            if (!theValid) {
                // ERROR, value not be unique!
                final String theComment = "\n\tThe value of this attribute must be unique among all "
                        + "InstallSequence"
                        + " elements.";
                errorIllegalAttributeValue(getClass(), "validateThatLabelInAllInstallSequencesIsUnique(DocumentObjectProxy aDocumentObjectProxy)", "InstallSequence", InstallSequenceAttributeName.Label.getValue(),
                        theLabel,
                        theComment);
            }
        }
    }

    /**
     * Make a check on attribute Label in UpgradeSequence. This method makes a
     * check that the value in the attribute is unique among all
     * UpgradeSequences.
     * 
     * @param aDocumentObjectProxyInterface
     * @exception IllegalAttributeValueException
     */
    private void validateThatLabelInAllUpgradeSequencesIsUnique(final DocumentObjectProxyInterface aDocumentObjectProxyInterface)
            throws IllegalAttributeValueException {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25, "validateThatLabelInAllUpgradeSequencesIsUnique(DocumentObjectProxy aDocumentObjectProxy)", "aDocumentObjectProxy: " + aDocumentObjectProxyInterface);
        }
        // Loop through all UpgradeSequences and check that the value in
        // attribute Label is unique among
        // all UpgradeSequences.
        UpgradeSequence theUpgradeSequence;
        // getUpgradeSequences yields parsed UpgradeSequence objects rather than proxies, so each
        // one is wrapped in a new UpgradeSequenceProxy just to read its label. The wrapper is
        // dropped after each step.
        final Iterator theIterator = aDocumentObjectProxyInterface.getUpgradeSequencesProxyInterface().getUpgradeSequences().iterator();
        String theLabel;
        final HashSet theSet = new HashSet();
        boolean theValid;
        UpgradeSequenceProxy theSequenceProxy = null;
        while (theIterator.hasNext()) {
            theUpgradeSequence = (UpgradeSequence) theIterator.next();
            theSequenceProxy = new UpgradeSequenceProxy(theUpgradeSequence);
            theLabel = theSequenceProxy.getLabel();
            // Add label to Set.
            theValid = theSet.add(theLabel);
            if (!theValid) {
                // ERROR, value not be unique!
                final String theComment = "\n\tThe value of this attribute must be unique among all "
                        + "UpgradeSequence"
                        + " elements.";
                errorIllegalAttributeValue(getClass(), "validateThatLabelInAllUpgradeSequencesIsUnique(DocumentObjectProxy aDocumentObjectProxy)", "UpgradeSequence", UpgradeSequenceAttributeName.Label.getValue(),
                        theLabel,
                        theComment);
            }
        }
    }

    /**
     * Make a check on attribute Label in VerifySequence. This method makes a
     * check that the value in the attribute is unique among all
     * VerifySequences.
     * 
     * @param aDocumentObjectProxyInterface
     * @exception IllegalAttributeValueException
     */
    private void validateThatLabelInAllVerifySequencesIsUnique(final DocumentObjectProxyInterface aDocumentObjectProxyInterface)
            throws IllegalAttributeValueException {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25, "validateThatLabelInAllVerifySequencesIsUnique(DocumentObjectProxy aDocumentObjectProxy)", "aDocumentObjectProxy: " + aDocumentObjectProxyInterface);
        }
        // Loop through all VerifySequences and check that the value in
        // attribute Label is unique among
        // all VerifySequences.
        VerifySequenceInterface theVerifySequence;
        // VerifySequence labels follow the same rule. Each sequence kind has its own set, so a
        // VerifySequence may share a label with an InstallSequence or an UpgradeSequence.
        Iterator theIterator = aDocumentObjectProxyInterface.getVerifySequencesProxyInterface().getVerifySequenceInterfaces().iterator();
        String theLabel;
        HashSet theSet = new HashSet();
        boolean theValid;
        while (theIterator.hasNext()) {
            theVerifySequence = (VerifySequenceInterface) theIterator.next();
            theLabel = theVerifySequence.getLabel();

            // Add label to Set.
            theValid = theSet.add(theLabel);
            // If false the label was not unique.
            if (!theValid) {
                // ERROR, value not be unique!
                final String theComment = "\n\tThe value of this attribute must be unique among all "
                        + "VerifySequence"
                        + " elements.";
                errorIllegalAttributeValue(getClass(), "validateThatLabelInAllInstallSequencesIsUnique(DocumentObjectProxy aDocumentObjectProxy)", "VerifySequence", VerifySequenceAttributeName.Label
                        .getValue(),
                        theLabel,
                        theComment);
            }
        }
    }

    /**
     * Make a check on attribute Label in VerifyUpdateSequence. This method makes a
     * check that the value in the attribute is unique among all
     * VerifyUpdateSequences.
     * 
     * @param aDocumentObjectProxyInterface
     * @exception IllegalAttributeValueException
     */
    private void validateThatLabelInAllVerifyUpdateSequencesIsUnique(final DocumentObjectProxyInterface aDocumentObjectProxyInterface)
            throws IllegalAttributeValueException {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25, "validateThatLabelInAllVerifyUpdateSequencesIsUnique(DocumentObjectProxy aDocumentObjectProxy)", "aDocumentObjectProxy: " + aDocumentObjectProxyInterface);
        }
        // Loop through all VerifyUpdateSequences and check that the value in
        // attribute Label is unique among
        // all VerifyUpdateSequences.
        VerifyUpdateSequenceInterface theVerifyUpdateSequence;
        // VerifyUpdateSequence labels follow the same per-kind rule. The attribute name in the
        // report comes from VerifySequenceAttributeName.Label.
        Iterator theIterator = aDocumentObjectProxyInterface.getVerifyUpdateSequencesProxyInterface().getVerifyUpdateSequenceInterfaces().iterator();
        String theLabel;
        HashSet theSet = new HashSet();
        boolean theValid;
        while (theIterator.hasNext()) {
            theVerifyUpdateSequence = (VerifyUpdateSequenceInterface) theIterator.next();
            theLabel = theVerifyUpdateSequence.getLabel();

            // Add label to Set.
            theValid = theSet.add(theLabel);
            // If false the label was not unique.
            if (!theValid) {
                // ERROR, value not be unique!
                final String theComment = "\n\tThe value of this attribute must be unique among all "
                        + "VerifyUpdateSequence"
                        + " elements.";
                errorIllegalAttributeValue(getClass(), "validateThatLabelInAllVerifyUpdateSequencesIsUnique(DocumentObjectProxy aDocumentObjectProxy)", "VerifyUpdateSequence", VerifySequenceAttributeName.Label
                        .getValue(),
                        theLabel,
                        theComment);
            }
        }
    }

    /**
     * Make a check on attribute Label in VerifyUpgradeSequence. This method
     * makes a check that the value in the attribute is unique among all
     * VerifyUpgradeSequences.
     * 
     * @param aDocumentObjectProxyInterface
     * @exception IllegalAttributeValueException
     */
    private void validateThatLabelInAllVerifyUpgradeSequencesIsUnique(final DocumentObjectProxyInterface
            aDocumentObjectProxyInterface) throws IllegalAttributeValueException {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25, "validateThatLabelInAllVerifyUpgradeSequencesIsUnique(DocumentObjectProxy aDocumentObjectProxy)", "aDocumentObjectProxy: " + aDocumentObjectProxyInterface);
        }
        // Loop through all VerifyUpgradeSequences and check that the value in
        // attribute Label is unique among
        // all VerifyUpgradeSequences.
        VerifyUpgradeSequenceInterface theVerifyUpgradeSequence;
        // VerifyUpgradeSequence labels follow the same per-kind rule, with the attribute name also
        // taken from VerifySequenceAttributeName.Label.
        final Iterator theIterator = aDocumentObjectProxyInterface.getVerifyUpgradeSequencesProxyInterface().getVerifyUpgradeSequenceInterfaces().iterator();
        String theLabel;
        final HashSet theSet = new HashSet();
        boolean theValid;
        while (theIterator.hasNext()) {
            theVerifyUpgradeSequence = (VerifyUpgradeSequenceInterface) theIterator.next();
            theLabel = theVerifyUpgradeSequence.getLabel();

            // Add label to Set.
            theValid = theSet.add(theLabel);
            // If false the label was not unique.
            if (!theValid) {
                // ERROR, value not be unique!
                final String theComment = "\n\tThe value of this attribute must be unique among all "
                        + "VerifyUpgradeSequence"
                        + " elements.";
                errorIllegalAttributeValue(getClass(), "validateThatLabelInAllInstallSequencesIsUnique(DocumentObjectProxy aDocumentObjectProxy)", "VerifyUpgradeSequence", VerifySequenceAttributeName.Label
                        .getValue(),
                        theLabel,
                        theComment);
            }
        }
    }

    /**
     * Validates that the rpLabel of all NewRpu elements refers to an existing
     * LoadModule element. If not then a warning is logged.
     * 
     * @param aDocumentObjectProxyInterface
     *            an aDocumentObjectProxyInterface.
     * @exception ReferencedElementMissingException
     */
    private void validateThatLoadModuleReferencedFromNewRpuIsPresent(final DocumentObjectProxyInterface aDocumentObjectProxyInterface)
            throws ReferencedElementMissingException {

        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25, "validateThatLoadModuleReferencedFromNewRpuIsPresent(DocumentObjectProxyInterface aDocumentObjectProxy)", "aDocumentObjectProxy: " + aDocumentObjectProxyInterface);
        }

        // rpLabel values of all NewRpu elements found through the ExplicitReplacements proxy.
        final Vector theNewRpuRpLabelValues = aDocumentObjectProxyInterface.getExplicitReplacementsProxyInterface().getAllNewRpuRpLabelValues();

        // When there is no NewRpu element, nothing is fetched from the LoadModules proxy.
        if (!theNewRpuRpLabelValues.isEmpty()) {
            // Every reliable program label that the LoadModules define. Vector.contains compares
            // by equals, so the match is exact and case-sensitive.
            final Vector theAvailableRpLabelValues = aDocumentObjectProxyInterface.getLoadModulesProxyInterface().getAllReliableProgramLabelValues();
            Iterator theNewRepRpLabelValuesIterator;
            String theNewRpuRpLabelValue;
            theNewRepRpLabelValuesIterator = theNewRpuRpLabelValues.iterator();
            while (theNewRepRpLabelValuesIterator.hasNext()) {
                theNewRpuRpLabelValue = (String) theNewRepRpLabelValuesIterator.next();
                // An unmatched rpLabel produces only a warning in the trace. This body throws
                // nothing, so a missing LoadModule here never stops validation, although the
                // method declares ReferencedElementMissingException.
                if (!theAvailableRpLabelValues.contains(theNewRpuRpLabelValue)) {
                    // Log the exception information to the Upgrade Information Trace
                    final StringBuffer theMessage = new StringBuffer();
                    // The warning text follows the same layout as the error helpers: a header, the
                    // missing element kind, the referring element and its reference data.
                    theMessage.append("Upgrade control file error,");
                    theMessage.append("\n\treferenced ");
                    theMessage.append("LoadModule");
                    theMessage.append(" element does not exist.");
                    theMessage.append("\n\tAn element of type ");
                    theMessage.append(RpuAdditionSubElementName.NewRpu.getValue());
                    theMessage.append("\n\tcontains the reference data:");

                    theMessage.append(NewRpuAttributeName.RpLabel.getValue());
                    theMessage.append(" = ");
                    theMessage.append(theNewRpuRpLabelValue);
                    theMessage.append(".");
                    theMessage.append("\n\tThis reference data does not indicate any existing element of type ");
                    theMessage.append("LoadModule");

                    UpgradeTrace.warning(getClass(), "validateThatLoadModuleReferencedFromNewRpuIsPresent(DocumentObjectProxyInterface aDocumentObjectProxy)", theMessage.toString());
                }
            }
        }
    }

    /**
     * Validates that all LoadModule elements which are referenced from an
     * InstallSequence are present. If not present then a
     * ReferencedElementMissingException is thrown.
     * 
     * @param aDocumentObjectProxyInterface
     * @exception ReferencedElementMissingException
     */
    private void validateThatLoadModulesReferencedFromInstallSequencesArePresent(final DocumentObjectProxyInterface aDocumentObjectProxyInterface)
            throws ReferencedElementMissingException {

        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25, "validateThatLoadModulesReferencedFromInstallSequencesArePresent(DocumentObjectProxyInterface aDocumentObjectProxy)", "aDocumentObjectProxy: " + aDocumentObjectProxyInterface);
        }

        final InstallSequencesProxyInterface theInstallSequencesProxyInterface = aDocumentObjectProxyInterface.getInstallSequencesProxyInterface();
        ProductNumberAndRevisionRawInterface theProductNumberAndRevisionRaw = null;
        // AddJavaLM identifiers that the InstallSequences proxy collects from PreUpgradeSu
        // elements.
        final ProductNumbersAndRevisions theProductNumbersAndRevisionsInSequences = theInstallSequencesProxyInterface.getAddJavaLMsProductNumbersAndRevisions();
        // The UCF's LoadModule identifiers are fetched lazily, at most once, and only when at
        // least one of the two reference kinds below is non-empty.
        ProductNumbersAndRevisions theProductNumbersAndRevisionsInUCF = null;

        if (!theProductNumbersAndRevisionsInSequences.isEmpty()) {
            theProductNumbersAndRevisionsInUCF = aDocumentObjectProxyInterface.getLoadModulesProxyInterface().getProductNumberAndRevisionOfLoadModules();
            // getFirstNotIncludedRawElement returns the first referenced identifier that has no
            // LoadModule, or null when every one matches. Only that first missing one is reported.
            theProductNumberAndRevisionRaw = theProductNumbersAndRevisionsInUCF.getFirstNotIncludedRawElement(theProductNumbersAndRevisionsInSequences.getElements());
            if (theProductNumberAndRevisionRaw != null) {
                // The inherited helper receives the product data as preformatted text, the element
                // path InstallStep, PreUpgradeSu and AddJavaLM, and the attribute pair. No locator
                // object is passed in this call.
                errorReferencedElementMissing("validateThatLoadModulesReferencedFromInstallSequencesArePresent(DocumentObjectProxyInterface aDocumentObjectProxy)", "\n\t\tproductNumber: "
                        + theProductNumberAndRevisionRaw.getProductNumberRaw()
                        + "\n\t\trevision: "
                        + theProductNumberAndRevisionRaw.getRevisionRaw(), InstallStepSubElementName.PreUpgradeSu.getValue(),
                        PreUpgradeSuSubElementName.AddJavaLM.getValue(),
                        AddJavaLM_AttributeName.ProductNumber.getValue() + " and " + AddJavaLM_AttributeName.Revision.getValue(),
                        "LoadModule");
            }
        }

        // LoadJavaLM references of SoftJvmUpgrade steps are checked after the AddJavaLM
        // references, so when both are broken the AddJavaLM error is the one reported.
        final ProductNumbersAndRevisions theLoadJavaLMProductNumbersAndRevisions = theInstallSequencesProxyInterface.getLoadJavaLMsProductNumbersAndRevisions();
        if (!theLoadJavaLMProductNumbersAndRevisions.isEmpty()) {

            // Reuses the identifier set when the AddJavaLM branch has already fetched it, so the
            // LoadModules proxy is asked at most once.
            if (theProductNumbersAndRevisionsInUCF == null) {
                theProductNumbersAndRevisionsInUCF = aDocumentObjectProxyInterface.getLoadModulesProxyInterface().getProductNumberAndRevisionOfLoadModules();
            }

            theProductNumberAndRevisionRaw = theProductNumbersAndRevisionsInUCF.getFirstNotIncludedRawElement(theLoadJavaLMProductNumbersAndRevisions.getElements());
            if (theProductNumberAndRevisionRaw != null) {
                errorReferencedElementMissing("validateThatLoadModulesReferencedFromInstallSequencesArePresent(DocumentObjectProxyInterface aDocumentObjectProxy)", "\n\t\tproductNumber: "
                        + theProductNumberAndRevisionRaw.getProductNumberRaw()
                        + "\n\t\trevision: "
                        + theProductNumberAndRevisionRaw.getRevisionRaw(), InstallStepSubElementName.SoftJvmUpgrade.getValue(),
                        SoftJvmUpgradeSubElementName.LoadJavaLM.getValue(),
                        LoadJavaLM_AttributeName.ProductNumber.getValue() + " and " + LoadJavaLM_AttributeName.Revision.getValue(),
                        "LoadModule");
            }

        }
    }

    /**
     * This method validates that all LoadModule elements that are references
     * from the Repertoire elements are present in the UCF.
     * 
     * @param aDocumentObjectProxyInterface
     *            an aDocumentObjectProxyInterface.
     * @exception ReferencedElementMissingException
     */
    private void validateThatLoadModulesReferencedFromRepertoiresArePresent(final DocumentObjectProxyInterface aDocumentObjectProxyInterface)
            throws ReferencedElementMissingException {

        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25, "validateThatLoadModulesReferencedFromRepertoiresArePresent(DocumentObjectProxyInterface aDocumentObjectProxy)", "aDocumentObjectProxy: " + aDocumentObjectProxyInterface);
        }

        // Identifiers of every LoadModuleRef in every repertoire, in raw form with their locators.
        final Vector theLoadModuleProductNumberAndRevisions = aDocumentObjectProxyInterface.getRepertoiresProxyInterface().getProductNumbersAndRevisionsOfLoadModuleRefs().getElements();

        // Check that there any LoadModuleRef elements in the UCF.
        if (!theLoadModuleProductNumberAndRevisions.isEmpty()) {

            // The LoadModule identifiers are fetched only when at least one LoadModuleRef exists.
            final ProductNumbersAndRevisions theLoadModuleProductNumberAndRevisionsInUCF = aDocumentObjectProxyInterface.getLoadModulesProxyInterface().getProductNumberAndRevisionOfLoadModules();

            // Loop through all LoadModule elements referenced from
            // LoadModuleRef.
            final Enumeration theLoadModuleProductNumberAndRevisionsEnumeration = theLoadModuleProductNumberAndRevisions.elements();
            ProductNumberAndRevisionRaw theLoadModuleProductNumberAndRevisionRaw = null;
            while (theLoadModuleProductNumberAndRevisionsEnumeration.hasMoreElements()) {
                theLoadModuleProductNumberAndRevisionRaw = (ProductNumberAndRevisionRaw) theLoadModuleProductNumberAndRevisionsEnumeration.nextElement();
                // The first unmatched reference is reported as a LoadModuleRef pointing at a
                // missing LoadModule, with its raw data and its own locator.
                if (!theLoadModuleProductNumberAndRevisionsInUCF.contains(theLoadModuleProductNumberAndRevisionRaw)) {
                    errorReferencedElementMissing(
                            "validateThatLoadModulesReferencedFromRepertoiresArePresent(DocumentObjectProxyInterface aDocumentObjectProxy)",
                            theLoadModuleProductNumberAndRevisionRaw,
                            PiuTypeLoadListSubElementName.LoadModuleRef.getValue(),
                            "LoadModule");

                }
            }
        }
    }

    /**
     * This method validates that all LoadModule elements referenced from the
     * UpgradeLogic element are present.
     * 
     * @param aDocumentObjectProxyInterface
     *            an aDocumentObjectProxyInterface.
     * @exception ReferencedElementMissingException
     */
    public void validateThatLoadModulesReferencedFromUpgradeLogicArePresent(final DocumentObjectProxyInterface aDocumentObjectProxyInterface)
            throws ReferencedElementMissingException {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25, "validateThatLoadModulesReferencedFromUpgradeLogicArePresent(DocumentObjectProxyInterface aDocumentObjectProxy)", "aDocumentObjectProxy: " + aDocumentObjectProxyInterface);
        }

        // This public entry for a whole document only hands over the UpgradeLogic proxy. Callers
        // that hold just that proxy can call the overload below directly.
        validateThatLoadModulesReferencedFromUpgradeLogicArePresent(aDocumentObjectProxyInterface.getUpgradeLogicProxyInterface());

    }

    /**
     * This method validates that all LoadModule elements referenced from the
     * UpgradeLogic element are present.
     * 
     * @param anUpgradeLogicProxyInterface
     * @exception ReferencedElementMissingException
     */
    public void validateThatLoadModulesReferencedFromUpgradeLogicArePresent(final UpgradeLogicProxyInterface anUpgradeLogicProxyInterface)
            throws ReferencedElementMissingException {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25, "validateThatLoadModulesReferencedFromUpgradeLogicArePresent(UpgradeLogicProxyInterface anUpgradeLogicProxy)", "anUpgradeLogicProxyInterface: " + anUpgradeLogicProxyInterface);
        }

        // SuLmRef identifiers of the UpgradeLogic. This collection may be empty, and then nothing
        // is checked.
        final Collection theLoadModules = anUpgradeLogicProxyInterface.getLoadModules();

        if (!theLoadModules.isEmpty()) {
            ProductNumberAndRevisionRawInterface theProductNumberAndRevisionRawInterface = null;
            // The LoadModule identifiers are reached through the UpgradeLogic proxy's own
            // getLoadModulesProxyInterface, not through a document proxy, so this overload needs
            // no document object.
            final ProductNumbersAndRevisions theProductNumbersAndRevisionsInUCF =
                    anUpgradeLogicProxyInterface.getLoadModulesProxyInterface().getProductNumberAndRevisionOfLoadModules();
            // The first SuLmRef without a LoadModule is reported against UpgradeLogic and SuLmRef,
            // with its number and revision as labelled text lines.
            theProductNumberAndRevisionRawInterface = theProductNumbersAndRevisionsInUCF.getFirstNotIncludedRawElement(theLoadModules);
            if (theProductNumberAndRevisionRawInterface != null) {
                errorReferencedElementMissing("validateThatLoadModulesReferencedFromUpgradeLogicArePresent(UpgradeLogicProxyInterface anUpgradeLogicProxy)", "\n\t\tproductNumber: "
                        + theProductNumberAndRevisionRawInterface.getProductNumberRaw()
                        + "\n\t\trevision: "
                        + theProductNumberAndRevisionRawInterface.getRevisionRaw(), "UpgradeLogic",
                        UpgradeLogicSubElementName.SuLmRef.getValue(),
                        SuLmRefAttributeName.ProductNumber.getValue() + " and " + SuLmRefAttributeName.Revision.getValue(),
                        "LoadModule");
            }
        }
    }

    /**
     * This method validates that all LoadModule elements which are referenced
     * from an UpgradeSequences are present.
     * 
     * @param aDocumentObjectProxyInterface
     * @exception ReferencedElementMissingException
     */
    private void validateThatLoadModulesReferencedFromUpgradeSequencesArePresent(final
    DocumentObjectProxyInterface aDocumentObjectProxyInterface) throws ReferencedElementMissingException {

        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25, "validateThatLoadModulesReferencedFromUpgradeSequencesArePresent(DocumentObjectProxyInterface aDocumentObjectProxy)", "aDocumentObjectProxy: " + aDocumentObjectProxyInterface);
        }
        ProductNumberAndRevisionRawInterface theProductNumberAndRevisionRaw = null;
        Iterator theIterator = null;
        // Fetched unconditionally, because all three loops below look references up in it.
        final ProductNumbersAndRevisions theProductNumbersAndRevisionsInUCF = aDocumentObjectProxyInterface.getLoadModulesProxyInterface().getProductNumberAndRevisionOfLoadModules();

        final UpgradeSequencesProxyInterface theUpgradeSequencesProxyInterface = aDocumentObjectProxyInterface.getUpgradeSequencesProxyInterface();
        // AddJavaLM references in the UpgradeSequences. A reference whose LoadModule is missing is
        // an error.
        final Vector theRC_AddProductNumberAndRevisionRaws = theUpgradeSequencesProxyInterface.getAddJavaLMs();
        theIterator = theRC_AddProductNumberAndRevisionRaws.iterator();
        while (theIterator.hasNext()) {
            theProductNumberAndRevisionRaw = (ProductNumberAndRevisionRawInterface) theIterator.next();
            // The two-argument contains matches on getProductNumber and getRevision; the raw
            // values are used only in the text. In this error text the raw number and revision are
            // joined with nothing between them.
            if (!theProductNumbersAndRevisionsInUCF.contains(theProductNumberAndRevisionRaw.getProductNumber(), theProductNumberAndRevisionRaw.getRevision())) {
                // ERROR, product number/revision does not correspond to any LoadModule element.
                errorReferencedElementMissing("validateThatLoadModulesReferencedFromUpgradeSequencesArePresent(DocumentObjectProxyInterface aDocumentObjectProxy)", theProductNumberAndRevisionRaw.getProductNumberRaw() + theProductNumberAndRevisionRaw.getRevisionRaw(),
                        RebootNodeUpgradeSubElementName.AddJavaLM.getValue(), AddJavaLM_AttributeName.ProductNumber.getValue() + " and " + AddJavaLM_AttributeName.Revision.getValue(),
                        "LoadModule");
            }
        }

        // RemoveJavaLM references are looked up in the same way, but a missing LoadModule produces
        // only a warning, so validation continues to the LoadJavaLM check.
        final Vector theRC_RemoveProductNumberAndRevisionRaws = theUpgradeSequencesProxyInterface.getRemoveJavaLMs();
        theIterator = theRC_RemoveProductNumberAndRevisionRaws.iterator();
        while (theIterator.hasNext()) {
            theProductNumberAndRevisionRaw = (ProductNumberAndRevisionRawInterface) theIterator.next();
            if (!theProductNumbersAndRevisionsInUCF.contains(theProductNumberAndRevisionRaw.getProductNumber(), theProductNumberAndRevisionRaw.getRevision())) {
                // Log the exception information to the Upgrade Information Trace
                final StringBuffer theMessage = new StringBuffer();
                theMessage.append("Upgrade control file error,");
                theMessage.append("\n\treferenced ");
                theMessage.append("LoadModule");
                theMessage.append(" element does not exist.");
                theMessage.append("\n\tAn element of type ");
                theMessage.append(RebootNodeUpgradeSubElementName.RemoveJavaLM.getValue());
                theMessage.append("\n\tcontains the reference data:");

                theMessage.append(RemoveJavaLM_AttributeName.ProductNumber.getValue());
                theMessage.append(" = ");
                theMessage.append(theProductNumberAndRevisionRaw.getProductNumberRaw() + theProductNumberAndRevisionRaw.getRevisionRaw());

                theMessage.append(".");
                theMessage.append("\n\tThis reference data does not indicate any existing element of type ");
                theMessage.append("LoadModule");

                UpgradeTrace.warning(getClass(), "validateThatLoadModulesReferencedFromUpgradeSequencesArePresent(DocumentObjectProxyInterface aDocumentObjectProxy)", theMessage.toString());
            }
        }

        // LoadJavaLM references of SoftJvmUpgrade steps are errors like the AddJavaLM ones, with
        // number and revision shown on separate labelled lines. For example, a valid AddJavaLM, a
        // RemoveJavaLM with no LoadModule and a LoadJavaLM with no LoadModule give one warning and
        // then the LoadJavaLM error.
        final Vector theRC_LoadJavaProductNumberAndRevisionRaws = theUpgradeSequencesProxyInterface.getLoadJavaLMs();
        theIterator = theRC_LoadJavaProductNumberAndRevisionRaws.iterator();
        while (theIterator.hasNext()) {
            theProductNumberAndRevisionRaw = (ProductNumberAndRevisionRawInterface) theIterator.next();
            if (!theProductNumbersAndRevisionsInUCF.contains(theProductNumberAndRevisionRaw.getProductNumber(), theProductNumberAndRevisionRaw.getRevision())) {
                // ERROR, product number/revision does not correspond to any LoadModule element.
                errorReferencedElementMissing("validateThatLoadModulesReferencedFromUpgradeSequencesArePresent(DocumentObjectProxyInterface aDocumentObjectProxy)", "\n\t\tproductNumber: "
                        + theProductNumberAndRevisionRaw.getProductNumberRaw()
                        + "\n\t\trevision: "
                        + theProductNumberAndRevisionRaw.getRevisionRaw(), StepSubElementName.SoftJvmUpgrade.getValue(), SoftJvmUpgradeSubElementName.LoadJavaLM.getValue(),
                        LoadJavaLM_AttributeName.ProductNumber.getValue() + " and " + LoadJavaLM_AttributeName.Revision.getValue(),
                        "LoadModule");
            }
        }
    }

    /**
     * Validates that all LoadModule elements which are referenced from a
     * VerifySequences are present. If not present then a
     * ReferencedElementMissingException is thrown.
     * 
     * @param aDocumentObjectProxyInterface
     * @exception ReferencedElementMissingException
     */
    private void validateThatLoadModulesReferencedFromVerifySequencesArePresent(final DocumentObjectProxyInterface aDocumentObjectProxyInterface)
            throws ReferencedElementMissingException {

        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25, "validateThatLoadModulesReferencedFromVerifySequencesArePresent(DocumentObjectProxyInterface aDocumentObjectProxy)", "aDocumentObjectProxy: " + aDocumentObjectProxyInterface);
        }

        final VerifySequencesProxyInterface theVerifySequencesProxyInterface = aDocumentObjectProxyInterface.getVerifySequencesProxyInterface();
        ProductNumberAndRevisionRawInterface theProductNumberAndRevisionRaw = null;
        // Same two-stage check as for InstallSequences: first the AddJavaLM references from
        // PreUpgradeSu in VerifySteps, then the LoadJavaLM references from SoftJvmUpgrade. The
        // LoadModule set is fetched at most once, and only when one of the two is non-empty.
        final ProductNumbersAndRevisions theProductNumbersAndRevisionsInSequences = theVerifySequencesProxyInterface.getAddJavaLMsProductNumbersAndRevisions();
        ProductNumbersAndRevisions theProductNumbersAndRevisionsInUCF = null;

        if (!theProductNumbersAndRevisionsInSequences.isEmpty()) {
            theProductNumbersAndRevisionsInUCF = aDocumentObjectProxyInterface.getLoadModulesProxyInterface().getProductNumberAndRevisionOfLoadModules();
            theProductNumberAndRevisionRaw = theProductNumbersAndRevisionsInUCF.getFirstNotIncludedRawElement(theProductNumbersAndRevisionsInSequences.getElements());
            if (theProductNumberAndRevisionRaw != null) {
                // The report names the path VerifyStep, PreUpgradeSu and AddJavaLM, so
                // VerifySequence errors are told apart from InstallSequence errors by element
                // name.
                errorReferencedElementMissing("validateThatLoadModulesReferencedFromVerifySequencesArePresent(DocumentObjectProxyInterface aDocumentObjectProxy)", "\n\t\tproductNumber: "
                        + theProductNumberAndRevisionRaw.getProductNumberRaw()
                        + "\n\t\trevision: "
                        + theProductNumberAndRevisionRaw.getRevisionRaw(), VerifyStepSubElementName.PreUpgradeSu.getValue(),
                        PreUpgradeSuSubElementName.AddJavaLM.getValue(),
                        AddJavaLM_AttributeName.ProductNumber.getValue() + " and " + AddJavaLM_AttributeName.Revision.getValue(),
                        "LoadModule");
            }
        }

        final ProductNumbersAndRevisions theLoadJavaLMProductNumbersAndRevisions = theVerifySequencesProxyInterface.getLoadJavaLMsProductNumbersAndRevisions();
        if (!theLoadJavaLMProductNumbersAndRevisions.isEmpty()) {

            if (theProductNumbersAndRevisionsInUCF == null) {
                theProductNumbersAndRevisionsInUCF = aDocumentObjectProxyInterface.getLoadModulesProxyInterface().getProductNumberAndRevisionOfLoadModules();
            }

            theProductNumberAndRevisionRaw = theProductNumbersAndRevisionsInUCF.getFirstNotIncludedRawElement(theLoadJavaLMProductNumbersAndRevisions.getElements());
            if (theProductNumberAndRevisionRaw != null) {
                errorReferencedElementMissing("validateThatLoadModulesReferencedFromVerifySequencesArePresent(DocumentObjectProxyInterface aDocumentObjectProxy)", "\n\t\tproductNumber: "
                        + theProductNumberAndRevisionRaw.getProductNumberRaw()
                        + "\n\t\trevision: "
                        + theProductNumberAndRevisionRaw.getRevisionRaw(), VerifyStepSubElementName.SoftJvmUpgrade.getValue(),
                        SoftJvmUpgradeSubElementName.LoadJavaLM.getValue(),
                        LoadJavaLM_AttributeName.ProductNumber.getValue() + " and " + LoadJavaLM_AttributeName.Revision.getValue(),
                        "LoadModule");
            }
        }

    }

    /**
     * Validates that all LoadModule elements which are referenced from a
     * VerifyUpdateSequences are present. If not present then a
     * ReferencedElementMissingException is thrown.
     * 
     * @param aDocumentObjectProxyInterface
     * @exception ReferencedElementMissingException
     */
    private void validateThatLoadModulesReferencedFromVerifyUpdateSequencesArePresent(final DocumentObjectProxyInterface aDocumentObjectProxyInterface)
            throws ReferencedElementMissingException {

        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25, "validateThatLoadModulesReferencedFromVerifyUpdateSequencesArePresent(DocumentObjectProxyInterface aDocumentObjectProxy)", "aDocumentObjectProxy: " + aDocumentObjectProxyInterface);
        }

        // Check sections in VerifyUpdateSequences.
        ProductNumberAndRevisionRawInterface theProductNumberAndRevisionRaw = null;
        // For VerifyUpdateSequences only LoadJavaLM references are requested from the proxy. No
        // AddJavaLM set is checked for this sequence kind.
        final ProductNumbersAndRevisions theLoadJavaLMProductNumbersAndRevisions = aDocumentObjectProxyInterface.getVerifyUpdateSequencesProxyInterface().getLoadJavaLMsProductNumbersAndRevisions();
        if (!theLoadJavaLMProductNumbersAndRevisions.isEmpty()) {

            // The LoadModule set is fetched inline and only when at least one LoadJavaLM reference
            // exists.
            theProductNumberAndRevisionRaw = aDocumentObjectProxyInterface.getLoadModulesProxyInterface().getProductNumberAndRevisionOfLoadModules()
                    .getFirstNotIncludedRawElement(theLoadJavaLMProductNumbersAndRevisions.getElements());
            if (theProductNumberAndRevisionRaw != null) {
                errorReferencedElementMissing("validateThatLoadModulesReferencedFromVerifyUpdateSequencesArePresent(DocumentObjectProxyInterface aDocumentObjectProxy)", "\n\t\tproductNumber: "
                        + theProductNumberAndRevisionRaw.getProductNumberRaw()
                        + "\n\t\trevision: "
                        + theProductNumberAndRevisionRaw.getRevisionRaw(), VerifyUpdateStepSubElementName.SoftJvmUpgrade.getValue(),
                        SoftJvmUpgradeSubElementName.LoadJavaLM.getValue(),
                        LoadJavaLM_AttributeName.ProductNumber.getValue() + " and " + LoadJavaLM_AttributeName.Revision.getValue(),
                        "LoadModule");
            }
        }
    }

    /**
     * Validates that all LoadModule elements which are referenced from an
     * VerifyUpgradeSequences are present. If not present then a
     * ReferencedElementMissingException is thrown.
     * 
     * @param aDocumentObjectProxyInterface
     * @exception ReferencedElementMissingException
     */
    private void validateThatLoadModulesReferencedFromVerifyUpgradeSequencesArePresent(final DocumentObjectProxyInterface aDocumentObjectProxyInterface)
            throws ReferencedElementMissingException {

        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25, "validateThatLoadModulesReferencedFromVerifyUpgradeSequencesArePresent(DocumentObjectProxyInterface aDocumentObjectProxy)", "aDocumentObjectProxy: " + aDocumentObjectProxyInterface);
        }

        final VerifyUpgradeSequencesProxyInterface theVerifyUpgradeSequencesProxyInterface = aDocumentObjectProxyInterface.getVerifyUpgradeSequencesProxyInterface();
        ProductNumberAndRevisionRawInterface theProductNumberAndRevisionRaw = null;
        // VerifyUpgradeSequences get the AddJavaLM check and then the LoadJavaLM check. Their
        // reports use the same VerifyStep element names as the VerifySequence reports.
        final ProductNumbersAndRevisions theProductNumbersAndRevisionsInSequences = theVerifyUpgradeSequencesProxyInterface.getAddJavaLMsProductNumbersAndRevisions();
        ProductNumbersAndRevisions theProductNumbersAndRevisionsInUCF = null;

        if (!theProductNumbersAndRevisionsInSequences.isEmpty()) {
            theProductNumbersAndRevisionsInUCF = aDocumentObjectProxyInterface.getLoadModulesProxyInterface().getProductNumberAndRevisionOfLoadModules();
            theProductNumberAndRevisionRaw = theProductNumbersAndRevisionsInUCF.getFirstNotIncludedRawElement(theProductNumbersAndRevisionsInSequences.getElements());
            if (theProductNumberAndRevisionRaw != null) {
                // ERROR, product number/revision does not correspond to any LoadModule element.
                errorReferencedElementMissing("validateThatLoadModulesReferencedFromVerifyUpgradeSequencesArePresent(DocumentObjectProxyInterface aDocumentObjectProxy)", "\n\t\tproductNumber: "
                        + theProductNumberAndRevisionRaw.getProductNumberRaw()
                        + "\n\t\trevision: "
                        + theProductNumberAndRevisionRaw.getRevisionRaw(), VerifyStepSubElementName.PreUpgradeSu.getValue(),
                        PreUpgradeSuSubElementName.AddJavaLM.getValue(),
                        AddJavaLM_AttributeName.ProductNumber.getValue() + " and " + AddJavaLM_AttributeName.Revision.getValue(),
                        "LoadModule");
            }
        }

        final ProductNumbersAndRevisions theLoadJavaLMProductNumbersAndRevisions = theVerifyUpgradeSequencesProxyInterface.getLoadJavaLMsProductNumbersAndRevisions();
        if (!theLoadJavaLMProductNumbersAndRevisions.isEmpty()) {

            if (theProductNumbersAndRevisionsInUCF == null) {
                theProductNumbersAndRevisionsInUCF = aDocumentObjectProxyInterface.getLoadModulesProxyInterface().getProductNumberAndRevisionOfLoadModules();
            }

            theProductNumberAndRevisionRaw = theProductNumbersAndRevisionsInUCF.getFirstNotIncludedRawElement(theLoadJavaLMProductNumbersAndRevisions.getElements());
            // ERROR, productNumber and revision refers to a...
            if (theProductNumberAndRevisionRaw != null) {
                errorReferencedElementMissing("validateThatLoadModulesReferencedFromVerifyUpgradeSequencesArePresent(DocumentObjectProxyInterface aDocumentObjectProxy)", "\n\t\tproductNumber: "
                        + theProductNumberAndRevisionRaw.getProductNumberRaw()
                        + "\n\t\trevision: "
                        + theProductNumberAndRevisionRaw.getRevisionRaw(), VerifyStepSubElementName.SoftJvmUpgrade.getValue(),
                        SoftJvmUpgradeSubElementName.LoadJavaLM.getValue(),
                        LoadJavaLM_AttributeName.ProductNumber.getValue() + " and " + LoadJavaLM_AttributeName.Revision.getValue(),
                        "LoadModule");
            }
        }
    }

    /**
     * Method for validating that the attribute LoaderName in all LoadModuleRef
     * elements references a LoadModule element which contains a MoDataLM
     * element with an allowed LoaderName.
     * 
     * @param aDocumentObjectProxyInterface
     * @exception UnexpectedAttributeException
     */
    private void validateThatLoadModuleRefsContainingLoaderNamesAreAllowed(final DocumentObjectProxyInterface aDocumentObjectProxyInterface)
            throws UnexpectedAttributeException {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25, "validateThatLoadModuleRefsContainingLoaderNamesAreAllowed(DocumentObjectProxyInterface aDocumentObjectProxy)", "aDocumentObjectProxy: " + aDocumentObjectProxyInterface);
        }

        // Holds the LoadModuleRefs that carry a LoaderName attribute; the refs for one loader name
        // are fetched below with getLoadModuleRefs.
        final LoadModuleRefsWithLoaderNamesInformation theInformation = aDocumentObjectProxyInterface.getRepertoiresProxyInterface().getLoadModuleRefsWithLoaderNamesInformation();

        // When no LoadModuleRef names a loader, nothing is checked and the LoadModules proxy is
        // not queried.
        if (!theInformation.isEmpty()) {
            // Collect all other loaderNames which is allowed to exist
            final HashSet theOtherLoaderNamesSet = new HashSet();
            // The three loader names a LoadModule's MoDataLM may carry for a reference to it to be
            // acceptable. The set and the flag false are passed unchanged to the LoadModules
            // proxy, which decides which modules the returned information covers.
            theOtherLoaderNamesSet.add(LoaderName.SPM_Loader);
            theOtherLoaderNamesSet.add(LoaderName.OSE_Loader);
            theOtherLoaderNamesSet.add(LoaderName.DeviceLoader);

            final LoadModulesWithLoaderNamesInformation theLoadModulesWithLoaderNamesInformation = aDocumentObjectProxyInterface.getLoadModulesProxyInterface().getLoadModulesWithLoaderNamesInformation(
                    theOtherLoaderNamesSet, false);
            // Validate that LoadModleRef elements with the LoaderName OSE_Loader
            // are only referencing
            // LoadModule with other LoaderName than SPM_Loader.
            LoaderName theLoadModuleRefLoaderName = LoaderName.OSE_Loader;
            // OSE_Loader references are checked first. SPM_Loader is removed from the set, so the
            // target must be a LoadModule with OSE_Loader or DeviceLoader. For example, a
            // LoadModuleRef with loaderName OSE_Loader that points at a module whose MoDataLM
            // loaderName is SPM_Loader fails.
            ProductNumbersAndRevisions theLoadModuleRefIdentifiers = theInformation.getLoadModuleRefs(theLoadModuleRefLoaderName);
            if (!theLoadModuleRefIdentifiers.isEmpty()) {
                // The removal changes the same set object that was passed in when the information
                // object above was built.
                theOtherLoaderNamesSet.remove(LoaderName.SPM_Loader);
                ProductNumbersAndRevisions theLoadModuleIdentifiers = theLoadModulesWithLoaderNamesInformation.getLoadModules(theOtherLoaderNamesSet);
                validateThatLoadModuleRefsContainingLoaderNamesAreAllowed(theLoadModuleRefLoaderName, theLoadModuleRefIdentifiers.getElements(), theLoadModuleIdentifiers);
            }
            // Validate that LoadModleRef elements with the LoaderName DeviceLoader
            // are only referencing
            // LoadModule with SPM_Loader, OSE_Loader or DeviceLoader LoaderName.
            theLoadModuleRefLoaderName = LoaderName.DeviceLoader;
            // DeviceLoader references are checked next, against the no-argument getLoadModules of
            // the same information object. The error text for this case lists all three loader
            // values as acceptable.
            theLoadModuleRefIdentifiers = theInformation.getLoadModuleRefs(theLoadModuleRefLoaderName);
            if (!theLoadModuleRefIdentifiers.isEmpty()) {
                ProductNumbersAndRevisions theLoadModuleIdentifiers = theLoadModulesWithLoaderNamesInformation.getLoadModules();
                validateThatLoadModuleRefsContainingLoaderNamesAreAllowed(theLoadModuleRefLoaderName, theLoadModuleRefIdentifiers.getElements(), theLoadModuleIdentifiers);
            }
        }
    }

    /**
     * Checks the references of a single loader name. Each identifier must be in the allowed
     * LoadModule set, and the first miss throws with that LoadModuleRef's locator.
     */
    private void validateThatLoadModuleRefsContainingLoaderNamesAreAllowed(final LoaderName aLoadModuleRefLoaderName,
            final Collection aLoadModuleRefIdentifiers,
            final ProductNumbersAndRevisions aLoadModuleIdentifiers)
            throws UnexpectedAttributeException {
        if (UpgradeTrace.valid(getClass(), 25)) {
            StringBuffer theLogTrace;
            theLogTrace = new StringBuffer("aLoadModuleRefLoaderName: ");
            theLogTrace.append(aLoadModuleRefLoaderName);
            theLogTrace.append("\n\taLoadModuleRefIdentifiers: ");
            theLogTrace.append(aLoadModuleRefIdentifiers);
            theLogTrace.append("\n\taLoadModuleIdentifiers: ");
            theLogTrace.append(aLoadModuleIdentifiers);

            UpgradeTrace.debug(getClass(), 25, "validateThatLoadModuleRefsContainingLoaderNamesAreAllowed(LoaderName aLoadModuleRefLoaderName, Collection aLoadModuleRefIdentifiers, ProductNumbersAndRevisions aLoadModuleIdentifiers)", theLogTrace.toString());
        }
        Iterator theIterator;
        ProductNumberAndRevision theProductNumberAndRevision;
        theIterator = aLoadModuleRefIdentifiers.iterator();
        String theMessageStart;
        String theMessageEnd;
        String theAllowedValuesPart;
        // Report each LoadModuleRef whose referenced LoadModule is not among
        // the LoadModules with an allowed LoaderName.
        while (theIterator.hasNext()) {
            // The cast to ProductNumberAndRevision gives access to the locator string used in the
            // report.
            theProductNumberAndRevision = (ProductNumberAndRevision) theIterator.next();
            if (!aLoadModuleIdentifiers.contains(theProductNumberAndRevision)) {
                // The first part of the explanation names the LoadModuleRef attribute, its value
                // and the MoDataLM loaderName attribute; the allowed values appended to it depend
                // on which loader name is being checked.
                theMessageStart = "\n\tAttribute "
                        + LoadModuleRefAttributeName.LoaderName.getValue()
                        + " with value "
                        + aLoadModuleRefLoaderName.getValue()
                        + " is only allowed in a "
                        + PiuTypeLoadListSubElementName.LoadModuleRef.getValue()
                        + " element if the referenced "
                        + "LoadModule"
                        + " element"
                        + "\n\tcontains an "
                        + LoadModuleSubElementName.MoDataLM.getValue()
                        + " element where the value for attribute "
                        + MoDataLM_AttributeName.LoaderName.getValue()
                        + " is ";

                // The default list of allowed values, OSE_Loader or DeviceLoader, is used for
                // OSE_Loader references.
                theMessageEnd = new StringBuffer()
                        .append(MoDataLM_LoaderNameValue.OSE_Loader)
                        .append(" or ")
                        .append(MoDataLM_LoaderNameValue.DeviceLoader)
                        .append(".")
                        .toString();

                theAllowedValuesPart = theMessageEnd;
                // For DeviceLoader references the list also includes SPM_Loader, which matches the
                // wider module set that those references were checked against.
                if (aLoadModuleRefLoaderName.equals(LoaderName.DeviceLoader)) {
                    theAllowedValuesPart = new StringBuffer()
                            .append(MoDataLM_LoaderNameValue.SPM_Loader)
                            .append(", ")
                            .append(MoDataLM_LoaderNameValue.OSE_Loader)
                            .append(" or ")
                            .append(MoDataLM_LoaderNameValue.DeviceLoader)
                            .append(".")
                            .toString();
                }

                // The inherited helper is given the element path PiuTypeLoadList, LoadModuleRef
                // and LoaderName, the assembled explanation and the locator of the offending
                // reference.
                errorUnexpectedAttributeWithLocatorString(getClass(), "validateThatLoadModuleRefsContainingLoaderNamesAreAllowed(LoaderName aLoadModuleRefLoaderName, Collection aLoadModuleRefIdentifiers, ProductNumbersAndRevisions aLoadModuleIdentifiers)", RepertoireSubElementName.PiuTypeLoadList.getValue(), PiuTypeLoadListSubElementName.LoadModuleRef.getValue(),
                        LoadModuleRefAttributeName.LoaderName.getValue(),
                        theMessageStart + theAllowedValuesPart,
                        theProductNumberAndRevision.getLocatorString());
            }
        }
    }

    /**
     * This method checks that all other UpgradeWindows is not present in case of a non
     * 'Delta' upgrade package
     * 
     * @param aDocumentObjectProxyInterface
     * @exception UnexpectedElementException
     */
    private void validateThatOtherUpgradePackagesNotIsPresentInOldUpgradePackage(final DocumentObjectProxyInterface aDocumentObjectProxyInterface)
            throws UnexpectedElementException {

        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25, "validateThatOtherUpgradePackagesNotIsPresentInOldUpgradePackage(DocumentObjectProxyInterface aDocumentObjectProxy)", "aDocumentObjectProxy: " + aDocumentObjectProxyInterface);
        }

        final UpgradeWindowProxyInterface theUpgradeWindowProxy = aDocumentObjectProxyInterface.getUpgradeWindowProxyInterface();
        // OldUpgradePackage elements of the UpgradeWindow, as a Vector walked in stored order.
        final Vector theOldUpgradePackages = theUpgradeWindowProxy.getOldUpgradePackages();

        OldUpgradePackage theOutgoingOldUpgradePackage;
        // The first OldUpgradePackage whose OtherUpgradePackages is non-null throws. An empty
        // Vector passes, and this check runs only for non-delta packages.
        final Enumeration theEnumerator = theOldUpgradePackages.elements();

        // Loop through all OldUpgradePackage elements.
        while (theEnumerator.hasMoreElements()) {
            // Get next OldUpgradePackage element.
            theOutgoingOldUpgradePackage = (OldUpgradePackage) theEnumerator.nextElement();

            // Should OtherUpgradePackage exist?
            if (theOutgoingOldUpgradePackage.getOtherUpgradePackages() != null) {
                // ERROR, element is not allowed...
                errorUnexpectedElement(getClass(), "validateThatOtherUpgradePackagesNotIsPresentInOldUpgradePackage(DocumentObjectProxyInterface aDocumentObjectProxy)", "UpgradeWindow",
                        UpgradeWindowSubElementName.OldUpgradePackage.getValue(),
                        OldUpgradePackageSubElementName.OtherUpgradePackages.getValue(),
                        "\n\tThe element " + OldUpgradePackageSubElementName.OtherUpgradePackages.getValue() + " is only valid if and only if the upgrade package is of type 'delta'.");
            }
        }
    }

    /**
     * validate that UpgradeSequence is not referenced before by another old UPs in Old UpgradeWindow for
     * same product/revision and upgradeCase
     * 
     * @param aDocumentObjectProxyInterface
     */
    private void validateThatUpgradeSequenceReferedFromOldUpgradePackageIsUnique(final DocumentObjectProxyInterface aDocumentObjectProxyInterface) {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25, "validateThatUpgradeSequenceReferedFromOldUpgradePackageIsUnique(DocumentObjectProxyInterface aDocumentObjectProxy)", "aDocumentObjectProxy: " + aDocumentObjectProxyInterface);
        }
        final UpgradeWindowProxyInterface theUpgradeWindowProxy = aDocumentObjectProxyInterface.getUpgradeWindowProxyInterface();

        final Vector theOldUpgradePackages = theUpgradeWindowProxy.getOldUpgradePackages();

        Enumeration theEnumerator = theOldUpgradePackages.elements();
        OldUpgradePackage theOutgoingOldUpgradePackage;
        // From-state keys go into a HashSet, so two OldUpgradePackages with the same product data,
        // or the same index, are examined only once.
        final HashSet theFromStateInformations = new HashSet();
        ProductData aProduct;
        UP_CompatibilityIndex aUP_CompatibilityIndex;
        // get all FromState Informations.
        while (theEnumerator.hasMoreElements()) {
            theOutgoingOldUpgradePackage = (OldUpgradePackage) theEnumerator.nextElement();

            // Product data takes precedence: when it is present, its raw number and revision form
            // the key and the compatibility index is ignored. An OldUpgradePackage with neither
            // contributes no key.
            aProduct = theOutgoingOldUpgradePackage.getProductData();
            aUP_CompatibilityIndex = theOutgoingOldUpgradePackage.getUP_CompatibilityIndex();

            if (aProduct != null) {
                // The key joins number and revision with a fixed separator. The same string is
                // later handed to FromStateInformation, which supplies the number, revision and
                // index from it.
                theFromStateInformations.add(aProduct.getNumberRaw() + "\u00a3\u00a3\u00a3" + aProduct.getRevisionRaw());
                continue;
            } else if (aUP_CompatibilityIndex != null) {
                // When there is no product data, the index alone is stored as the key.
                theFromStateInformations.add(aUP_CompatibilityIndex.getIndex());
                continue;
            }

        }

        Iterator theFromStateInformationsIterator;
        String theFromStateInformationRaw;
        FromStateInformation theFromStateInformation;
        SupportedSequenceInformation theSupportedSequenceInformation;
        // HashSet iteration order is unspecified, so the order of trace entries for different
        // from-states may vary from one run to the next.
        theFromStateInformationsIterator = theFromStateInformations.iterator();
        while (theFromStateInformationsIterator.hasNext()) {

            theFromStateInformationRaw = (String) theFromStateInformationsIterator.next();
            // For each from-state, the valid sequences are fetched in turn for RebootNodeUpgrade,
            // Upgrade and Update. Each result goes to the helper below, which only writes to the
            // trace.
            theFromStateInformation = new FromStateInformation(theFromStateInformationRaw);

            if (UpgradeTrace.valid(getClass(), 25)) {
                UpgradeTrace.debug(getClass(), 25, "validateThatUpgradeSequenceReferedFromOldUpgradePackageIsUnique(DocumentObjectProxyInterface aDocumentObjectProxy)", "Fetching SupportedSequenceInformation for "
                        + TypeOfUpgrade.RebootNodeUpgrade);
            }

            // Get sequences that should exist between theFromStateInformation and current state.
            theSupportedSequenceInformation = aDocumentObjectProxyInterface.getValidSequences(TypeOfUpgrade.RebootNodeUpgrade, theFromStateInformation.getProductNumber(),
                    theFromStateInformation.getProductRevision(), theFromStateInformation.getUpCompabilityIndex());

            // Check if several OFAs refer to the same sequence or to different sequences.
            validateThatUpgradeSequenceReferedFromOldUpgradePackageIsUnique(TypeOfUpgrade.RebootNodeUpgrade, theFromStateInformation, theSupportedSequenceInformation);

            if (UpgradeTrace.valid(getClass(), 25)) {
                UpgradeTrace.debug(getClass(), 25, "validateThatUpgradeSequenceReferedFromOldUpgradePackageIsUnique(DocumentObjectProxyInterface aDocumentObjectProxy)", "Fetching SupportedSequenceInformation for "
                        + TypeOfUpgrade.Upgrade);
            }

            // Get sequences that should exist between theFromStateInformation and current state.
            theSupportedSequenceInformation = aDocumentObjectProxyInterface.getValidSequences(TypeOfUpgrade.Upgrade, theFromStateInformation.getProductNumber(), theFromStateInformation
                    .getProductRevision(), theFromStateInformation.getUpCompabilityIndex());

            // Check if several OFAs refer to the same sequence or to different sequences.
            validateThatUpgradeSequenceReferedFromOldUpgradePackageIsUnique(TypeOfUpgrade.Upgrade, theFromStateInformation, theSupportedSequenceInformation);

            if (UpgradeTrace.valid(getClass(), 25)) {
                UpgradeTrace.debug(getClass(), 25, "validateThatUpgradeSequenceReferedFromOldUpgradePackageIsUnique(DocumentObjectProxyInterface aDocumentObjectProxy)", "Fetching SupportedSequenceInformation for "
                        + TypeOfUpgrade.Update);
            }

            // Get sequences that should exist between theFromStateInformation and current state.
            theSupportedSequenceInformation =
                    aDocumentObjectProxyInterface.getValidSequences(TypeOfUpgrade.Update, theFromStateInformation.getProductNumber(), theFromStateInformation
                            .getProductRevision(), theFromStateInformation
                            .getUpCompabilityIndex());

            // Check if several OFAs refer to the same sequence or to different sequences.
            validateThatUpgradeSequenceReferedFromOldUpgradePackageIsUnique(TypeOfUpgrade.Update, theFromStateInformation, theSupportedSequenceInformation);

        }

    }

    /**
     * Check if several OFAs refer to the same sequence or to different. Note in the later case that two sequences
     * of the same type (upgrade/reboot/update) are found. Log a warning in that case; the first sequence found is
     * the one that will be used. The <b>SupportedSequenceInformation</b> are built from
     * <b>DuplicadedUpgradeSequencesInformation</b>, <b>MultipleUpgradeSequencesInformation</b> and <b>Sequences</b>.
     * The <b>DuplicadedUpgradeSequencesInformation</b> is logged as info to the upgrade information log.
     * The <b>MultipleUpgradeSequencesInformation</b> is logged as a WARNING to the upgrade information log.
     * 
     * @param aTypeOfUpgrade
     *            , the type of upgrade.
     * @param aFromStateInformation
     *            , the from state information used to get a
     *            <b>SupportedSequenceInformation</b>.
     * @param aSupportedSequenceInformation
     *            , the <b>SupportedSequenceInformation</b>.
     */
    private void validateThatUpgradeSequenceReferedFromOldUpgradePackageIsUnique(final TypeOfUpgrade aTypeOfUpgrade,
            final FromStateInformation aFromStateInformation,
            final SupportedSequenceInformation
            aSupportedSequenceInformation) {
        if (UpgradeTrace.valid(getClass(), 25)) {
            StringBuffer theLogTrace;
            theLogTrace = new StringBuffer("aTypeOfUpgrade: ");
            theLogTrace.append(aTypeOfUpgrade);
            theLogTrace.append("\n\taFromStateInformation: ");
            theLogTrace.append(aFromStateInformation);
            theLogTrace.append("\n\taSupportedSequenceInformation: ");
            theLogTrace.append(aSupportedSequenceInformation);

            UpgradeTrace.debug(
                    getClass(),
                    25,
                    "validateThatUpgradeSequenceReferedFromOldUpgradePackageIsUnique(TypeOfUpgrade aTypeOfUpgrade, FromStateInformation aFromStateInformation, SupportedSequenceInformation theSupportedSequenceInformation)",
                    theLogTrace.toString());
        }

        DuplicadedUpgradeSequencesInformation theDuplicadedUpgradeSequencesInformation;
        // Duplicated means several upgrade cases lead to one and the same sequence. This is
        // written as info together with the shared label and the from-state.
        theDuplicadedUpgradeSequencesInformation = aSupportedSequenceInformation.getDuplicatedUpgradeSequences();
        if (theDuplicadedUpgradeSequencesInformation.hasDuplicatedUpgradeSequences()) {
            // Note, several OFAs refer to the same sequence. This is ignored, any of them may be used.
            UpgradeTrace.info(getClass(), "validateThatUpgradeSequenceReferedFromOldUpgradePackageIsUnique(DocumentObjectProxyInterface aDocumentObjectProxy)", "Upgrade control file inconsistency: "
                    + "\n\tSeveral upgrades of type " + aTypeOfUpgrade
                    + " refers to the same "
                    + "UpgradeSequence"
                    + " (ignored)."
                    + "\n\tThe UpgradeSequence label: "
                    + theDuplicadedUpgradeSequencesInformation.getLabelForDuplicatedUpgradeSequence()
                    + "\n\tFrom state information: " + aFromStateInformation.getFromStateInformation()
                    );
        }

        MultipleUpgradeSequencesInformation theMultipleUpgradeSequencesInformation;
        // Multiple means two different sequences of the same type were found. The warning names
        // both labels and also the label read directly from the label field of
        // getFirstSequenceInformation.
        theMultipleUpgradeSequencesInformation = aSupportedSequenceInformation.getMultipleUpgradeSequences();
        if (theMultipleUpgradeSequencesInformation.hasMultipleUpgradeSequences()) {
            // Note, two OFAs refer to different sequences of the same type. The first sequence found
            // will be used, which may be the wrong one.
            UpgradeTrace.warning(getClass(), "validateThatUpgradeSequenceReferedFromOldUpgradePackageIsUnique(DocumentObjectProxyInterface aDocumentObjectProxy)", "Upgrade control file inconsistency: "
                    + "\n\tTwo upgrades of type " + aTypeOfUpgrade
                    + " refers to the different "
                    + "UpgradeSequence"
                    + "s: "
                    + "\n\tFirst UpgradeSequence label: "
                    + theMultipleUpgradeSequencesInformation.getFirstLabelForMultipleUpgradeSequences()
                    + "\n\tSecond UpgradeSequence label: "
                    + theMultipleUpgradeSequencesInformation.getSecondLabelForMultipleUpgradeSequences()
                    + "\n\tFrom state information: " + aFromStateInformation.getFromStateInformation()
                    + "\n\tLabel for sequence that will be used for "
                    + aTypeOfUpgrade
                    + ": "
                    + aSupportedSequenceInformation.getFirstSequenceInformation().label);
        }
    }

    /**
     * Validates that all PiuTypes with wild card as revision and where those
     * pu_ids correspond to a pu_id which already has been defined in another
     * PiuType are not specifying both a pu_id together with/and its spu_ids.
     * 
     * @param aDocumentObjectProxyInterface
     * @param anElementName
     *            the name of the element which contains a ProductData element
     *            (i.e. PiuType or SubrackProdType).
     * @exception IllegalAttributeValueException
     */
    private void validateThatProductNumbersWithWildCardRevisionAreUnique(final DocumentObjectProxyInterface aDocumentObjectProxyInterface,
            final String
            anElementName)
            throws IllegalAttributeValueException, UnexpectedElementException {

        if (UpgradeTrace.valid(getClass(), 25)) {
            StringBuffer theLogTrace;
            theLogTrace = new StringBuffer("aDocumentObjectProxy: ");
            theLogTrace.append(aDocumentObjectProxyInterface);
            theLogTrace.append("\n\tanElementName");
            theLogTrace.append(anElementName);

            UpgradeTrace.debug(getClass(), 25, "validateThatProductNumbersWithWildCardRevisionAreUnique(DocumentObjectProxyInterface aDocumentObjectProxy, String anElementName)", theLogTrace.toString());
        }

        ProductNumbersAndRevisions theProductNumbersAndRevisions = null;

        // The element name is compared ignoring case, so piutype also selects PiuTypes. Any other
        // name is written to the trace and the method returns without checking anything.
        if (anElementName.equalsIgnoreCase("PiuType")) {
            theProductNumbersAndRevisions = aDocumentObjectProxyInterface.getPiuTypesProxyInterface().getProductNumberAndRevisionOfAllPiuTypes();
        } else if (anElementName.equalsIgnoreCase("SubrackProdType")) {
            theProductNumbersAndRevisions = aDocumentObjectProxyInterface.getSubrackProdTypesProxyInterface().getProductNumberAndRevisionOfAllSubrackProdTypes();
        } else {
            // Nothing to do
            UpgradeTrace.info(getClass(), "validateThatProductNumbersWithWildCardRevisionAreUnique(DocumentObjectProxyInterface aDocumentObjectProxy, String anElementName)", "Handling of received element name is not implemented, received elementname: " + anElementName);
            return;
        }

        // thePuIds holds the product numbers declared with revision "*", and theSpuIds the numbers
        // declared with a specific revision. A number may appear with any number of specific
        // revisions, or once with "*", but never both and never with "*" twice. For example,
        // (A,R1),(A,R2) passes, while (A,*),(A,R1), (A,R1),(A,*) and (B,*),(B,*) each fail on
        // their second entry.
        final HashSet thePuIds = new HashSet();
        final HashSet theSpuIds = new HashSet();

        Vector theVector = null;
        // Reset for each entry and set to true by any of the three violation cases below.
        boolean theSwitchUsed = false;
        String theProductNumber;
        String theRevision;

        theVector = theProductNumbersAndRevisions.getElements();

        final Iterator theIterator = theVector.iterator();
        ProductNumberAndRevision theProductNumberAndRevision;
        while (theIterator.hasNext()) {
            theSwitchUsed = false;
            theProductNumberAndRevision = (ProductNumberAndRevision) theIterator.next();
            theRevision = theProductNumberAndRevision.revision;
            // Only the exact string "*" counts as the wildcard revision; anything else is a
            // specific revision.
            if (!theRevision.equals("*")) {
                // Specific revision
                // Check if the product number exists in thePuIds.
                theProductNumber = theProductNumberAndRevision.productNumber;
                // A specific revision for a number that was already declared with "*" is a
                // violation.
                if (!thePuIds.contains(theProductNumber)) {
                    // Specific numbers accumulate in a set, so adding the same number again for
                    // another revision is harmless here.
                    theSpuIds.add(theProductNumber);
                } else {
                    theSwitchUsed = true;
                }
            } else {
                // Wild card revision
                // Check if the product number exists in theSpuIds.
                theProductNumber = theProductNumberAndRevision.productNumber;
                // A wildcard for a number that was already declared with a specific revision is a
                // violation.
                if (!theSpuIds.contains(theProductNumber)) {
                    // add returns false when the number already had a wildcard entry, which
                    // catches "*" given twice.
                    if (!thePuIds.add(theProductNumber)) {
                        theSwitchUsed = true;
                    }
                } else {
                    theSwitchUsed = true;
                }
            }

            if (theSwitchUsed) {
                // ERROR, attribute Name has a value(syntax) which is not unique
                final String theComment = "\n\tThe value of this attribute must be unique among all "
                        + anElementName
                        + " elements (when the attribute '"
                        + ProductDataAttributeName.Revision.getValue()
                        + "' has value '"
                        + "*"
                        + "')";
                // The report names the number attribute of ProductData, with the offending number
                // as its value, and the message quotes the element kind given in anElementName.
                errorIllegalAttributeValue(getClass(), "validateThatProductNumbersWithWildCardRevisionAreUnique(DocumentObjectProxyInterface aDocumentObjectProxy, String anElementName)", PiuTypeSubElementName.ProductData.getValue(), ProductDataAttributeName.Number.getValue(),
                        theProductNumber,
                        theComment);

            }
        }
    }

    /**
     * Validate ProductNumber and Revision for SubrackProdTypes when revision is
     * a specific revision.
     * 
     * @param aDocumentObjectProxyInterface
     * @param anElementName
     *            the name of the element which contains a ProductData element
     *            ( SubrackProdType).
     * @throws IllegalAttributeValueException
     * @throws UnexpectedElementException
     */
    private void validateThatProductNumbersWithSpecificRevisionAreUnique(final DocumentObjectProxyInterface aDocumentObjectProxyInterface,
            final String anElementName)
            throws IllegalAttributeValueException, UnexpectedElementException {
        if (UpgradeTrace.valid(getClass(), 25)) {
            StringBuffer theLogTrace;
            theLogTrace = new StringBuffer("aDocumentObjectProxy: ");
            theLogTrace.append(aDocumentObjectProxyInterface);
            theLogTrace.append("\n\tanElementName");
            theLogTrace.append(anElementName);

            UpgradeTrace.debug(getClass(), 25, "validateThatProductNumbersWithSpecificRevisionAreUnique(DocumentObjectProxyInterface aDocumentObjectProxy, String anElementName)", theLogTrace.toString());
        }
        ProductNumbersAndRevisions theProductNumbersAndRevisions = null;

        // Only SubrackProdType is handled here. Any other name is written to the trace and the
        // method returns.
        if (anElementName.equalsIgnoreCase("SubrackProdType")) {
            theProductNumbersAndRevisions = aDocumentObjectProxyInterface.getSubrackProdTypesProxyInterface().getProductNumberAndRevisionOfAllSubrackProdTypes();
        } else {
            // Nothing to do
            UpgradeTrace.info(getClass(), "validateThatProductNumbersWithSpecificRevisionAreUnique(DocumentObjectProxyInterface aDocumentObjectProxy, String anElementName)",
                    "Handling of received element name is not implemented, received elementname: " + anElementName);
            return;
        }

        Vector theVector;
        Iterator theIterator;

        theVector = theProductNumbersAndRevisions.getElements();
        theIterator = theVector.iterator();

        ProductNumberAndRevision theProductNumberAndRevision;
        String theProductNumber;
        String theRevision;

        // this Map will be have key as productNumber and value as HashSet of
        // revisions
        // so for a given Product if multiple revisions are found, HashSet will
        // be value for that product
        final HashMap theProductRevisionset = new HashMap();
        HashSet theHashSet;

        while (theIterator.hasNext()) {
            theProductNumberAndRevision = (ProductNumberAndRevision) theIterator.next();

            theProductNumber = theProductNumberAndRevision.productNumber;
            theRevision = theProductNumberAndRevision.revision;
            // The map goes from product number to the set of revisions seen so far for it.
            theHashSet = (HashSet) theProductRevisionset.get(theProductNumber);
            // The first time a number is seen it gets a new set holding its revision, so a single
            // entry can never fail.
            if (theHashSet == null) {
                // product not exists, create HashSet to put as a value for this
                // product, and the revision
                theHashSet = new HashSet();
                theHashSet.add(theRevision);
                theProductRevisionset.put(theProductNumber, theHashSet);

            } else {
                // product exists, check for revisions for this revision
                if (!theHashSet.contains(theRevision)) { // revision not already
                    // exists
                    theHashSet.add(theRevision);
                    theProductRevisionset.put(theProductNumber, theHashSet);

                } else {
                    // ERROR, attribute Name has a value(syntax) which is not
                    // unique
                    final String theComment = "\n\tThe productNumber and revision must be unique for all "
                            + anElementName
                            + " elements.";
                    // A repeated (number, revision) pair fails: (X,R1),(X,R2),(X,R1) fails on the
                    // third entry. (X,*) twice would fail here too, but validate runs the wildcard
                    // check first, so that case is reported there.
                    errorIllegalAttributeValue(getClass(), "validateThatProductNumbersWithSpecificRevisionAreUnique(DocumentObjectProxyInterface aDocumentObjectProxy, String anElementName)",
                            SubrackProdTypeSubElementName.ProductData.getValue(),
                            ProductDataAttributeName.Number.getValue(), theProductNumber, theComment);

                }
            }

        }

    }

    /**
     * Validates that all RepertoireName's in the FindPiuToTolerate, FindPiu,
     * RemovePrograms and RunPrograms elements of the UpgradeSequences refer to
     * an existing repertoire.
     * 
     * @param aDocumentObjectProxyInterface
     * @exception ReferencedElementMissingException
     */
    private void validateThatReferencedRepertoireNamesFromUpgradeSequenceArePresent(final DocumentObjectProxyInterface aDocumentObjectProxyInterface)
            throws ReferencedElementMissingException {

        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25, "validateThatReferencedRepertoireNamesFromUpgradeSequenceArePresent(DocumentObjectProxyInterface aDocumentObjectProxy)", "aDocumentObjectProxy: " + aDocumentObjectProxyInterface);
        }

        final UpgradeSequencesProxyInterface theUpgradeSequencesProxyInterface = aDocumentObjectProxyInterface.getUpgradeSequencesProxyInterface();

        Collection theRepertoireNames;

        // Four kinds of name are checked in this order: FindPiuToTolerate, FindPiu, RemovePrograms
        // and RunPrograms. The first missing name in any group ends the check, and the later
        // groups are not examined.
        theRepertoireNames = theUpgradeSequencesProxyInterface.getRepertoireNamesInFindPiuToTolerates();
        validateThatRepertoireNamesExists(aDocumentObjectProxyInterface, theRepertoireNames, UpgradeSequenceSubElementName.FindPiuToTolerate.getValue(),
                FindPiuToTolerateAttributeName.MatchRepertoireName.getValue());

        theRepertoireNames = theUpgradeSequencesProxyInterface.getRepertoireNamesInFindPius();
        validateThatRepertoireNamesExists(aDocumentObjectProxyInterface, theRepertoireNames, RebootPiuUpgradeSubElementName.FindPiu.getValue(),
                FindPiuAttributeName.MatchRepertoireName.getValue());

        theRepertoireNames = theUpgradeSequencesProxyInterface.getRepertoireNamesInRemovePrograms();
        validateThatRepertoireNamesExists(aDocumentObjectProxyInterface, theRepertoireNames,
                RebootProgramUpgradeSubElementName.RemovePrograms.getValue(), RemoveProgramsAttributeName.RepertoireName
                .getValue());

        theRepertoireNames = theUpgradeSequencesProxyInterface.getRepertoireNamesInRunPrograms();
        validateThatRepertoireNamesExists(aDocumentObjectProxyInterface, theRepertoireNames,
                RebootProgramUpgradeSubElementName.RunPrograms.getValue(), RunProgramsAttributeName.RepertoireName
                .getValue());
    }

    /**
     * Validates that the RepertoireName's exists in Repertoire elements.
     * 
     * @param aDocumentObjectProxyInterface
     * @param anReferencedRepertoireNames
     * @param aReferenceFromElementName
     * @param aReferenceFromAttributeName
     * @exception ReferencedElementMissingException
     */
    private void validateThatRepertoireNamesExists(final DocumentObjectProxyInterface aDocumentObjectProxyInterface,
            final Collection anReferencedRepertoireNames, final String aReferenceFromElementName,
            final String aReferenceFromAttributeName)
            throws ReferencedElementMissingException {

        if (UpgradeTrace.valid(getClass(), 25)) {
            StringBuffer theLogTrace;
            theLogTrace = new StringBuffer("aDocumentObjectProxy: ");
            theLogTrace.append(aDocumentObjectProxyInterface);
            theLogTrace.append("\n\tanRepertoireNames: ");
            theLogTrace.append(anReferencedRepertoireNames);
            theLogTrace.append("\n\taReferenceFromElementName: ");
            theLogTrace.append(aReferenceFromElementName);
            theLogTrace.append("\n\taReferenceFromAttributeName: ");
            theLogTrace.append(aReferenceFromAttributeName);

            UpgradeTrace.debug(getClass(), 25, "validateThatRepertoireNamesExists ( DocumentObjectProxyInterface aDocumentObjectProxy, Vector anMatchRepertoireNames )", theLogTrace.toString());
        }

        final RepertoiresProxyInterface theRepertoiresProxyInterface = aDocumentObjectProxyInterface.getRepertoiresProxyInterface();
        // Available names arrive as a Vector, and contains compares them by equals, exact and
        // case-sensitive. When called from validate, duplicate repertoire names have already been
        // rejected by the earlier uniqueness check.
        final Vector theAvailableRepertoireNames = theRepertoiresProxyInterface.getRepertoireNames();

        final Iterator theIterator = anReferencedRepertoireNames.iterator();
        String theRepertoireName;
        while (theIterator.hasNext()) {
            theRepertoireName = (String) theIterator.next();
            // The first missing name throws. The report uses the referencing element and attribute
            // given by the caller, and Repertoire as the missing element kind.
            if (!theAvailableRepertoireNames.contains(theRepertoireName)) {
                // Element missing
                errorReferencedElementMissing(
                        "validateThatRepertoireNamesExists (DocumentObjectProxyInterface aDocumentObjectProxy, Vector anRepertoireNames, String aReferenceFromElementName, String aReferencedElementName )",
                        theRepertoireName, aReferenceFromElementName, aReferenceFromAttributeName, "Repertoire");
            }
        }
    }

    /**
     * Validates that all RepertoireName's in the NewRep elements are present in
     * other Repertoires.
     * 
     * @param aDocumentObjectProxyInterface
     * @exception ReferencedElementMissingException
     */
    private void validateThatRepertoireReferencedFromNewRepIsPresent(final DocumentObjectProxyInterface aDocumentObjectProxyInterface)
            throws ReferencedElementMissingException {

        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25, "validateThatRepertoireReferencedFromNewRepIsPresent(DocumentObjectProxyInterface aDocumentObjectProxy)", "aDocumentObjectProxy: " + aDocumentObjectProxyInterface);
        }

        // NewRep names come from the RepertoireReplacements of the ExplicitReplacements. They are
        // checked with the same helper as the UpgradeSequence references.
        final Collection theRepertoireNames = aDocumentObjectProxyInterface.getExplicitReplacementsProxyInterface().getRepertoireReplacementsProxyInterface().getRepertoireNamesInNewReps();

        validateThatRepertoireNamesExists(aDocumentObjectProxyInterface, theRepertoireNames, RepertoireReplacementSubElementName.NewRep
                .getValue(),
                NewRepAttributeName.Name.getValue());
    }

    /**
     * This method will check if all the names in repertoire are unique.
     * 
     * @param aDocumentObjectProxyInterface
     *            an aDocumentObjectProxy.
     * @exception IllegalAttributeValueException
     */
    private void validateThatTheNameInRepertoireIsUnique(final DocumentObjectProxyInterface aDocumentObjectProxyInterface)
            throws IllegalAttributeValueException {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25, "validateThatTheNameInRepertoireIsUnique ( DocumentObjectProxyInterface aDocumentObjectProxy)", "aDocumentObjectProxy: " + aDocumentObjectProxyInterface);
        }
        // Get all Repertoire name from Repertoires.
        final RepertoiresProxyInterface theRepertoiresProxyInterface = aDocumentObjectProxyInterface.getRepertoiresProxyInterface();
        // Repertoire names are taken in proxy order, which is the same source that the reference
        // checks use as the list of available names.
        final Iterator theIterator = theRepertoiresProxyInterface.getRepertoireNames().iterator();
        String theRepertoireName;
        final HashSet theSet = new HashSet();
        boolean theValid;
        // Loop for all Repertoire elements and put attribute value
        // name in a set. When inserting, if value is not unique then the add
        // method will return false and an exception must be thrown.
        while (theIterator.hasNext()) {
            theRepertoireName = (String) theIterator.next();

            // add returns false for a name already in the set, so for names R1, R2, R1 the third
            // repertoire is reported with name R1.
            theValid = theSet.add(theRepertoireName);

            if (!theValid) {
                // Exception here
                final StringBuffer theComment = new StringBuffer();
                theComment.append("\n\tThe value of this attribute must be unique among all ");
                theComment.append("Repertoire");
                theComment.append(" elements in this ");
                theComment.append(RootElementName.UpgradePackage.getValue());
                theComment.append(".");
                errorIllegalAttributeValue(getClass(),
                        "validateThatTheNameInRepertoireIsUnique(DocumentObjectProxyInterface aDocumentObjectProxy)",
                        "Repertoire", RepertoireAttributeName.Name
                        .getValue(),
                        theRepertoireName,
                        theComment
                                .toString());
            }

        }
    }

    /**
     * Validates that the value of the attribute Case in UpgradeCaseRef in all
     * VerifyUpdateSequences can be found in an UpgradeCaseRef of the
     * UpdateSequence.
     * 
     * @param aDocumentObjectProxyInterface
     * @exception IllegalAttributeValueException
     */
    private void validateThatUpgradeCaseRefsInVerifyUpdateSequencesExistsInTheUpdateSequence(final DocumentObjectProxyInterface
            aDocumentObjectProxyInterface)
            throws IllegalAttributeValueException {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25, "validateThatUpgradeCaseRefsInVerifyUpdateSequencesExistsInTheUpdateSequence(DocumentObjectProxyInterface aDocumentObjectProxy)", "aDocumentObjectProxy: " + aDocumentObjectProxyInterface);
        }
        // Case values of all VerifyUpdateSequences. The UpdateSequence is consulted only when this
        // collection is non-empty.
        final Collection theCaseValuesForVerifyUpdateSequence = aDocumentObjectProxyInterface.getVerifyUpdateSequencesProxyInterface().getAllCaseValues();
        if (!theCaseValuesForVerifyUpdateSequence.isEmpty()) {
            // Each VerifyUpdateSequence case must equal one of the UpdateSequence case values
            // exactly. With UpdateSequence cases u1 and u2, a VerifyUpdateSequence case u3 fails.
            final Collection theCaseValuesForUpdateSequence = aDocumentObjectProxyInterface.getUpdateSequenceProxyInterface().getAllCaseValues();

            String theCaseValue;
            final Iterator theIterator = theCaseValuesForVerifyUpdateSequence.iterator();
            while (theIterator.hasNext()) {
                theCaseValue = (String) theIterator.next();
                if (!theCaseValuesForUpdateSequence.contains(theCaseValue)) {
                    final StringBuffer theComment = new StringBuffer();
                    theComment.append("\n\tAn ");
                    theComment.append(VerifyUpdateSequenceSubElementName.UpgradeCaseRef.getValue());
                    theComment.append(" element in a ");
                    theComment.append("VerifyUpdateSequence");
                    theComment.append(" element must contain the same value for attribute ");
                    theComment.append(UpgradeCaseRefAttributeName.Case.getValue());
                    theComment.append(" as one of the ");
                    theComment.append(UpdateSequenceSubElementName.UpgradeCaseRef.getValue());
                    theComment.append(" elements in the ");
                    theComment.append("UpdateSequence");
                    theComment.append(" element.");
                    // This inherited overload takes the parent element, the sub element and the
                    // attribute separately, followed by the offending value and the explanation.
                    errorIllegalAttributeValue(getClass(),
                            "validateThatUpgradeCaseRefsInVerifyUpdateSequencesExistsInTheUpdateSequence(DocumentObjectProxyInterface aDocumentObjectProxy)",
                            "VerifyUpdateSequence",
                            VerifyUpdateSequenceSubElementName.UpgradeCaseRef.getValue(),
                            UpgradeCaseRefAttributeName.Case.getValue(),
                            theCaseValue,
                            theComment.toString());
                }
            }
        }
    }

    /**
     * Validates that the value of the attribute Case in UpgradeCaseRef in all
     * VerifyUpgradeSequences can be found in an UpgradeCaseRef of an
     * UpgradeSequence.
     * 
     * @param aDocumentObjectProxyInterface
     * @exception IllegalAttributeValueException
     */
    private void validateThatUpgradeCaseRefsInVerifyUpgradeSequencesExistsInAnUpgradeSequence(final DocumentObjectProxyInterface
            aDocumentObjectProxyInterface)
            throws IllegalAttributeValueException {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25, "validateThatUpgradeCaseRefsInVerifyUpgradeSequencesExistsInAnUpgradeSequence(DocumentObjectProxyInterface aDocumentObjectProxy)", "aDocumentObjectProxy: " + aDocumentObjectProxyInterface);
        }
        final Collection theCaseValuesForVerifyUpgradeSequence = aDocumentObjectProxyInterface.getVerifyUpgradeSequencesProxyInterface().getAllCaseValues();
        if (!theCaseValuesForVerifyUpgradeSequence.isEmpty()) {
            // Case values of all UpgradeSequences together. A VerifyUpgradeSequence case only
            // needs to appear in one of them.
            final Collection theCaseValuesForUpgradeSequence = aDocumentObjectProxyInterface.getUpgradeSequencesProxyInterface().getAllCaseValues();

            String theCaseValue;
            final Iterator theIterator = theCaseValuesForVerifyUpgradeSequence.iterator();
            while (theIterator.hasNext()) {
                theCaseValue = (String) theIterator.next();
                if (!theCaseValuesForUpgradeSequence.contains(theCaseValue)) {
                    final StringBuffer theComment = new StringBuffer();
                    theComment.append("\n\tAn ");
                    theComment.append(VerifyUpgradeSequenceSubElementName.UpgradeCaseRef.getValue());
                    theComment.append(" element in a ");
                    theComment.append("VerifyUpgradeSequence");
                    theComment.append(" element must contain the same value for attribute ");
                    theComment.append(UpgradeCaseRefAttributeName.Case.getValue());
                    theComment.append(" as one of the ");
                    theComment.append(UpgradeSequenceSubElementName.UpgradeCaseRef.getValue());
                    theComment.append(" elements in an ");
                    theComment.append("UpgradeSequence");
                    theComment.append(" element.");
                    errorIllegalAttributeValue(getClass(),
                            "validateThatUpgradeCaseRefsInVerifyUpgradeSequencesExistsInAnUpgradeSequence(DocumentObjectProxyInterface aDocumentObjectProxy)",
                            "VerifyUpgradeSequence",
                            VerifyUpgradeSequenceSubElementName.UpgradeCaseRef.getValue(),
                            UpgradeCaseRefAttributeName.Case.getValue(),
                            theCaseValue,
                            theComment.toString());
                }
            }
        }
    }

    /**
     * Validates that the UpgradeLogic element is present in the upgrade
     * package. If not present then an MandatoryElementIsMissingException is
     * thrown. Also validates that UpgradeLogic/Name in all referred
     * InstallSteps/UpgradeLogicName are equal to UpgradeLogic/Name in the
     * UpgradeLogic element.
     * 
     * @param aDocumentObjectProxyInterface
     * @exception MandatoryElementIsMissingException
     * @exception ReferencedElementMissingException
     */
    private void validateThatUpgradeLogicReferencedFromInstallSequencesIsPresent(final DocumentObjectProxyInterface aDocumentObjectProxyInterface)
            throws MandatoryElementIsMissingException,
            ReferencedElementMissingException {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25, "validateThatUpgradeLogicReferencedFromInstallSequencesIsPresent(DocumentObjectProxyInterface aDocumentObjectProxy)", "aDocumentObjectProxy: " + aDocumentObjectProxyInterface);
        }

        // Get information for used UpgradeLogic elements in InstallSteps.
        final Collection theReferencedInstallSequenceNameValues = aDocumentObjectProxyInterface.getInstallSequencesProxyInterface().getUpgradeLogicNameValues();

        // There is nothing to check when no PreUpgradeSu in an InstallStep names an UpgradeLogic.
        if (!theReferencedInstallSequenceNameValues.isEmpty()) {
            final UpgradeLogicProxyInterface theUpgradeLogicProxyInterface = aDocumentObjectProxyInterface.getUpgradeLogicProxyInterface();
            // The UpgradeLogic has a single name. A null name is treated as meaning the element is
            // absent, as the else branch reports.
            final String theAvailableName = theUpgradeLogicProxyInterface.getName();
            // When the UpgradeLogic is present, each referenced name must equal its name exactly.
            // With the UpgradeLogic named UL1, references UL1 and ul1 make the second one fail.
            if (theAvailableName != null) {
                // iterate the given names
                Iterator theIterator;
                theIterator = theReferencedInstallSequenceNameValues.iterator();
                String theReferencedInstallSequenceName = null;
                while (theIterator.hasNext()) {
                    theReferencedInstallSequenceName = (String) theIterator.next();
                    // check if the given names exists in the UpgradeLogic
                    if (!theReferencedInstallSequenceName.equals(theAvailableName)) {
                        final String theComment = "\n\tThis reference data does not indicate the existing element of type "
                                + "UpgradeLogic"
                                + " (since that element does not contain a matching value for attribute "
                                + UpgradeLogicAttributeName.Name.getValue()
                                + ").";
                        // The inherited helper receives the full path InstallSequence,
                        // InstallStep, PreUpgradeSu and upgradeLogicName, with UpgradeLogic as the
                        // missing kind and the explanation above.
                        errorReferencedElementMissing(
                                "validateThatUpgradeLogicReferencedFromInstallSequencesIsPresent(DocumentObjectProxyInterface aDocumentObjectProxy)",
                                theReferencedInstallSequenceName,
                                "InstallSequence", InstallSequenceSubElementName.InstallStep.getValue(),
                                InstallStepSubElementName.PreUpgradeSu.getValue(), PreUpgradeSuAttributeName.UpgradeLogicName
                                .getValue(), "UpgradeLogic", theComment);

                    }
                }

            } else { // no name found
                // References exist but there is no UpgradeLogic, so the error is a missing element
                // under UpgradePackage. InstallStepSubElementName.PreUpgradeSu is appended through
                // its toString in this text.
                final String theComment = "\n\tAn UpgradeLogic element must be present since "
                        + "there is at least one InstallSequence element"
                        + "\n\t(with an "
                        + InstallSequenceSubElementName.InstallStep.getValue()
                        + " element with a "
                        + InstallStepSubElementName.PreUpgradeSu
                        + " element)"
                        + "\n\twhich contains a reference to an element of type "
                        + "UpgradeLogic" + ".";
                errorElementIsMissing(getClass(), "validateThatUpgradeLogicReferencedFromInstallSequencesIsPresent(DocumentObjectProxyInterface aDocumentObjectProxy)",
                        RootElementName.UpgradePackage.getValue(),
                        theComment);
            }
        }
    }

    /**
     * Validates that the UpgradeLogic element is present in the upgrade
     * package. If not present then an MandatoryElementIsMissingException is
     * thrown. Also validates that UpgradeLogic/Name in all referred
     * VerifySteps/UpgradeLogicName are equal to UpgradeLogic/Name in the
     * UpgradeLogic element.
     * 
     * @param aDocumentObjectProxyInterface
     * @exception MandatoryElementIsMissingException
     * @exception ReferencedElementMissingException
     */
    private void validateThatUpgradeLogicReferencedFromVerifySequencesIsPresent(final DocumentObjectProxyInterface aDocumentObjectProxyInterface)
            throws MandatoryElementIsMissingException,
            ReferencedElementMissingException {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25, "validateThatUpgradeLogicReferencedFromVerifySequencesIsPresent(DocumentObjectProxyInterface aDocumentObjectProxy)", "aDocumentObjectProxy: " + aDocumentObjectProxyInterface);
        }

        // Get information for used UpgradeLogic elements in VerifySteps.
        final Collection theReferencedVerifySequenceNameValues = aDocumentObjectProxyInterface.getVerifySequencesProxyInterface().getUpgradeLogicNameValues();

        if (!theReferencedVerifySequenceNameValues.isEmpty()) {
            final UpgradeLogicProxyInterface theUpgradeLogicProxyInterface = aDocumentObjectProxyInterface.getUpgradeLogicProxyInterface();
            final String theAvailableName = theUpgradeLogicProxyInterface.getName();

            // Same rule for VerifySequences: each referenced name must equal the single
            // UpgradeLogic name, and references without any UpgradeLogic are reported as a missing
            // element.
            if (theAvailableName != null) {
                // iterate the given names
                Iterator theIterator;
                theIterator = theReferencedVerifySequenceNameValues.iterator();
                String theReferencedVerifySequenceName = null;

                while (theIterator.hasNext()) {
                    theReferencedVerifySequenceName = (String) theIterator.next();
                    // check if the given names exists in the UpgradeLogic
                    if (!theReferencedVerifySequenceName.equals(theAvailableName)) {
                        final String theComment = "\n\tThis reference data does not indicate the existing element of type "
                                + "UpgradeLogic"
                                + " (since that element does not contain a matching value for attribute "
                                + UpgradeLogicAttributeName.Name.getValue() + ".";
                        // The reported path is VerifySequence, VerifyStep, PreUpgradeSu and
                        // upgradeLogicName.
                        errorReferencedElementMissing(
                                "validateThatUpgradeLogicReferencedFromVerifySequencesIsPresent(DocumentObjectProxyInterface aDocumentObjectProxy)",
                                theReferencedVerifySequenceName,
                                "VerifySequence", VerifySequenceSubElementName.VerifyStep.getValue(),
                                VerifyStepSubElementName.PreUpgradeSu.getValue(), PreUpgradeSuAttributeName.UpgradeLogicName
                                .getValue(), "UpgradeLogic", theComment);

                    }
                }

            } else { // no name found
                final String theComment = "\n\tAn UpgradeLogic element must be present since"
                        + " there is at least one VerifySequence element"
                        + "\n\t(with an "
                        + VerifySequenceSubElementName.VerifyStep.getValue()
                        + " element with a "
                        + VerifyStepSubElementName.PreUpgradeSu
                        + " element)" + "\n\twhich contains a reference to an element of type "
                        + "UpgradeLogic";
                errorElementIsMissing(getClass(), "validateThatUpgradeLogicReferencedFromVerifySequencesIsPresent(DocumentObjectProxyInterface aDocumentObjectProxy)",
                        RootElementName.UpgradePackage.getValue(),
                        theComment);
            }
        }
    }

    /**
     * Validates that the UpgradeLogic element is present in the upgrade
     * package. If not present then an MandatoryElementIsMissingException is
     * thrown. Also validates that UpgradeLogic/Name in all referred
     * VerifySteps/UpgradeLogicName of the VerifyUpgradeSequences are equal to
     * UpgradeLogic/Name in the UpgradeLogic element.
     * 
     * @param aDocumentObjectProxyInterface
     * @exception MandatoryElementIsMissingException
     * @exception ReferencedElementMissingException
     */
    private void validateThatUpgradeLogicReferencedFromVerifyUpgradeSequencesIsPresent(final DocumentObjectProxyInterface aDocumentObjectProxyInterface)
            throws MandatoryElementIsMissingException,
            ReferencedElementMissingException {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25, "validateThatUpgradeLogicReferencedFromVerifyUpgradeSequencesIsPresent(DocumentObjectProxyInterface aDocumentObjectProxy)", "aDocumentObjectProxy: " + aDocumentObjectProxyInterface);
        }

        // Get information for used UpgradeLogic elements in VerifySteps.
        final Collection theReferencedVerifySequenceNameValues = aDocumentObjectProxyInterface.getVerifyUpgradeSequencesProxyInterface().getUpgradeLogicNameValues();

        // Same rule for VerifyUpgradeSequences, with VerifyUpgradeSequence as the referring
        // element in the report.
        if (!theReferencedVerifySequenceNameValues.isEmpty()) {
            final UpgradeLogicProxyInterface theUpgradeLogicProxyInterface = aDocumentObjectProxyInterface.getUpgradeLogicProxyInterface();
            final String theAvailableName = theUpgradeLogicProxyInterface.getName();

            if (theAvailableName != null) {
                // iterate the given names
                Iterator theIterator;
                theIterator = theReferencedVerifySequenceNameValues.iterator();
                String theReferencedVerifySequenceName = null;

                while (theIterator.hasNext()) {
                    theReferencedVerifySequenceName = (String) theIterator.next();
                    // check if the given names exists in the UpgradeLogic
                    if (!theReferencedVerifySequenceName.equals(theAvailableName)) {
                        final String theComment = "\n\tThis reference data does not indicate the existing element of type "
                                + "UpgradeLogic"
                                + " (since that element does not contain a matching value for attribute "
                                + UpgradeLogicAttributeName.Name.getValue() + ".";
                        errorReferencedElementMissing(
                                "validateThatUpgradeLogicReferencedFromVerifyUpgradeSequencesIsPresent(DocumentObjectProxyInterface aDocumentObjectProxy)",
                                theReferencedVerifySequenceName,
                                "VerifyUpgradeSequence", VerifyUpgradeSequenceSubElementName.VerifyStep.getValue(),
                                VerifyStepSubElementName.PreUpgradeSu.getValue(), PreUpgradeSuAttributeName.UpgradeLogicName
                                .getValue(), "UpgradeLogic", theComment);

                    }
                }

            } else { // no name found
                final String theComment = "\n\tAn UpgradeLogic element must be present since"
                        + " there is at least one VerifyUpgradeSequence element"
                        + "\n\t(with an "
                        + VerifyUpgradeSequenceSubElementName.VerifyStep.getValue()
                        + " element with a "
                        + VerifyStepSubElementName.PreUpgradeSu
                        + " element)" + "\n\twhich contains a reference to an element of type "
                        + "UpgradeLogic";
                errorElementIsMissing(getClass(), "validateThatUpgradeLogicReferencedFromVerifyUpgradeSequencesIsPresent(DocumentObjectProxyInterface aDocumentObjectProxy)",
                        RootElementName.UpgradePackage.getValue(),
                        theComment);
            }
        }
    }

    /**
     * Validates that there is a maximum one ExplicitReplacement in the upgrade
     * package. If this is not true then an UnexpectedElementException is
     * thrown.
     * 
     * @param aDocumentObjectProxyInterface
     * @exception UnexpectedElementException
     */

    private void validateThatUpgradePackageContainsMaxOneExplicitReplacement(final DocumentObjectProxyInterface
            aDocumentObjectProxyInterface) throws UnexpectedElementException {
        // Zero or one ExplicitReplacement passes, and two or more fail. The error is based on a
        // count, so it carries no locator, only the explanation text.
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25, "validateThatUpgradePackageContainsMaxOneExplicitReplacement(DocumentObjectProxyInterface aDocumentObjectProxy)", "aDocumentObjectProxy: " + aDocumentObjectProxyInterface);
        }

        // Check if no of ExplicitReplacements is more than 1.
        if (aDocumentObjectProxyInterface.getExplicitReplacementsProxyInterface().getNumberOfExplicitReplacements() > 1) {
            // ERROR, more than one ExplicitReplacement.
            errorMoreElementsThanExpected("validateThatUpgradePackageContainsMaxOneExplicitReplacement(DocumentObjectProxyInterface aDocumentObjectProxy)", RootElementName.UpgradePackage.getValue(), "ExplicitReplacement", "\n\tMax. 1 "
                            + "ExplicitReplacement"
                            + " is allowed if"
                            + " the upgrade package is of type 'delta'.");
        }
    }

    /**
     * Validates UpgradeSequence/UpdateSequence in the upgrade package.
     * 
     * @param aDocumentObjectProxyInterface
     * @throws MandatoryElementIsMissingException
     *             if both UpgradeSequences and UpdateSequence is missing in the
     *             upgradePackage.
     */
    private void validateThatUpgradePackageContainsUpgradeSequenceOrUpdateSequence(final DocumentObjectProxyInterface
            aDocumentObjectProxyInterface)
            throws MandatoryElementIsMissingException {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25, "validateThatUpgradePackageContainsUpgradeSequenceOrUpdateSequence(DocumentObjectProxyInterface aDocumentObjectProxy)", "aDocumentObjectProxy: " + aDocumentObjectProxyInterface);
        }

        // Static interface to UpgradeSequences element.
        final UpgradeSequencesProxyInterface theUpgradeSequencesProxyInterface = aDocumentObjectProxyInterface.getUpgradeSequencesProxyInterface();

        // Static interface to UpdateSequence element.
        final UpdateSequenceProxyInterface theUpdateSequenceProxyInterface = aDocumentObjectProxyInterface.getUpdateSequenceProxyInterface();

        // Both upgradeSequence and updateSequence is missing
        if (!theUpgradeSequencesProxyInterface.upgradeSequenceExists() && !theUpdateSequenceProxyInterface.updateSequenceExists()) {
            // The check fails only when both sequence kinds are absent; either one alone satisfies
            // the rule. Passing DocumentObjectValidator.class rather than getClass() names this
            // class as the log source even when the instance is of a subclass.
            final String theComment = "\n\tAt least one "
                    + "UpgradeSequence" + " element or one " + "UpdateSequence" + " element must be defined in the " +
                    RootElementName.UpgradePackage.getValue() + " element.";
            // At least one UpgradeSequence element or at least one UpdateSequence element must be defined in theUpgradePackage.
            errorElementIsMissing(DocumentObjectValidator.class, "validateThatUpgradePackageContainsUpgradeSequenceOrUpdateSequence(DocumentObjectProxyInterface aDocumentObjectProxy)", RootElementName.UpgradePackage.getValue(), theComment);
        }
    }

    /**
     * * Validates that ExplicitAddition is not present in a non delta upgrade
     * package.
     * 
     * @param aDocumentObjectProxyInterface
     * @exception UnexpectedElementException
     */
    private void validateThatUpgradePackageDoesNotContainExplicitAddition(final DocumentObjectProxyInterface
            aDocumentObjectProxyInterface)
            throws UnexpectedElementException {
        // Any ExplicitAddition fails a non-delta package. The report has no locator and names
        // UpgradePackage as the parent element.
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25, "validateThatUpgradePackageDoesNotContainExplicitAddition(DocumentObjectProxyInterface aDocumentObjectProxy)", "aDocumentObjectProxy: " + aDocumentObjectProxyInterface);
        }

        // Get Collection of defined ExplicitAddition objects.
        final Collection theExplicitAdditions = aDocumentObjectProxyInterface.getExplicitAdditionsProxyInterface().getExplicitAdditions();

        // Check if the Collection has any elements.
        if (!theExplicitAdditions.isEmpty()) {
            // ERROR, ExplicitAddition is not allowed...
            errorUnexpectedElement("validateThatUpgradePackageDoesNotContainExplicitAddition(DocumentObjectProxyInterface aDocumentObjectProxy)", RootElementName.UpgradePackage.getValue(),
                    "ExplicitAddition", "\n\tThe element " + "ExplicitAddition" + " is only valid if the upgrade package is of type 'delta'.");
        }
    }

    /**
     * * Validates that DeltaAddition is not present in a non delta upgrade
     * package.
     * 
     * @param aDocumentObjectProxyInterface
     * @exception UnexpectedElementException
     */
    private void validateThatUpgradePackageDoesNotContainDeltaAddition(final DocumentObjectProxyInterface
            aDocumentObjectProxyInterface)
            throws UnexpectedElementException {
        // Any DeltaAddition fails a non-delta package, reported in the same way as
        // ExplicitAddition.
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25, "validateThatUpgradePackageDoesNotContainDeltaAddition(DocumentObjectProxyInterface aDocumentObjectProxy)", "aDocumentObjectProxy: " + aDocumentObjectProxyInterface);
        }

        // Get DeltaAddition objects.
        final Collection theDeltaAdditions = aDocumentObjectProxyInterface.getDeltaAdditionsProxyInterface().getDeltaAdditions();

        // Check if the Collection has any elements.
        if (!theDeltaAdditions.isEmpty()) {
            // ERROR, DeltaAddition is not allowed...
            errorUnexpectedElement("validateThatUpgradePackageDoesNotContainDeltaAddition(DocumentObjectProxyInterface aDocumentObjectProxy)", RootElementName.UpgradePackage.getValue(), "DeltaAddition",
                    "\n\tThe element " + "DeltaAddition" + " is only valid if the upgrade package is of type 'delta'.");
        }
    }

    /**
     * Validate that all case UpgradeCaseRef in ExplicitReplacements exist in
     * UpgradeCases in OldUpgradePackages.
     * 
     * @param aDocumentObjectProxyInterface
     * @exception ReferencedElementMissingException
     */
    private void validateThatUpgradeWindowReferencedFromExplicitReplacementIsPresent(final DocumentObjectProxyInterface
            aDocumentObjectProxyInterface)
            throws ReferencedElementMissingException {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25, "validateThatUpgradeWindowReferencedFromExplicitReplacementIsPresent(DocumentObjectProxyInterface aDocumentObjectProxy)", "aDocumentObjectProxy: " + aDocumentObjectProxyInterface);
        }

        // Static interface to UpgradeWindow element.
        final UpgradeWindowProxyInterface theUpgradeWindowProxyInterface = aDocumentObjectProxyInterface.getUpgradeWindowProxyInterface();
        // Create Collection of types.
        final Collection theTypeOfUpgrades = new Vector();
        // Case values are collected from UpgradeCases of these three types. Only contains is used
        // on the result, so its order does not matter.
        theTypeOfUpgrades.add(TypeOfUpgrade.RebootNodeUpgrade);
        theTypeOfUpgrades.add(TypeOfUpgrade.Upgrade);
        theTypeOfUpgrades.add(TypeOfUpgrade.Update);
        // Get information on case values inside all relevant case types.
        final Collection theCaseValuesOfUpgradeCases = theUpgradeWindowProxyInterface.getCaseValuesOfUpgradeCasesMatchingIndicatedTypes(theTypeOfUpgrades);

        // Get information for ExplicitReplacement case.
        final Vector theReferencedCases = aDocumentObjectProxyInterface.getExplicitReplacementsProxyInterface().getAllCaseValues();

        // Loop through all case values inside ExplicitReplacements and compare that with the
        // case values in UpgradeCase.
        Iterator theIterator;
        // Each ExplicitReplacement case must be among those values, and the first one that is not
        // ends the check. With window cases c1 of type Upgrade and i1 of type Install, an
        // ExplicitReplacement case i1 fails, because Install is not one of the accepted types.
        theIterator = theReferencedCases.iterator();
        String theReferencedCase;
        while (theIterator.hasNext()) {
            // Get case value from ExplicitReplacements.
            theReferencedCase = (String) theIterator.next();

            // Check if theReferencedCase can be found in theCaseValuesOfUpgradeCases.
            if (theCaseValuesOfUpgradeCases.contains(theReferencedCase) == false) {
                // The Case value refers too none existing element in the element
                // OldUpgradePackage/element UpgradeCase.
                final StringBuffer theComment = new StringBuffer();
                theComment.append("\n\tThis reference data does not indicate any existing element of type ");
                theComment.append(OldUpgradePackageSubElementName.UpgradeCase.getValue());
                theComment.append(" in a parent element of type ");
                theComment.append(UpgradeWindowSubElementName.OldUpgradePackage.getValue());
                theComment.append(".");
                // The inherited helper receives the referring element, the sub element and the
                // attribute, the missing value, UpgradeWindow as the target and the explanation.
                errorReferencedElementMissing(
                        "validateThatUpgradeWindowReferencedFromExplicitReplacementIsPresent(DocumentObjectProxyInterface aDocumentObjectProxy)",
                        theReferencedCase,
                        "ExplicitReplacement", UpdateSequenceSubElementName.UpgradeCaseRef.getValue(), UpgradeCaseRefAttributeName.Case
                        .getValue(),
                        "UpgradeWindow", theComment.toString());
            }
        }
    }

    /**
     * Validate that all cases in all InstallSequences exist in
     * OldUpgradePackages/UpgradeCase for install .
     * 
     * @param aDocumentObjectProxyInterface
     * @exception ReferencedElementMissingException
     */
    private void validateThatUpgradeWindowReferencedFromInstallSequenceIsPresent(final DocumentObjectProxyInterface
            aDocumentObjectProxyInterface)
            throws ReferencedElementMissingException {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25, "validateThatUpgradeWindowReferencedFromInstallSequenceIsPresent(DocumentObjectProxyInterface aDocumentObjectProxy)", "aDocumentObjectProxy: " + aDocumentObjectProxyInterface);
        }

        // Static interface to UpgradeWindow element.
        final UpgradeWindowProxyInterface theUpgradeWindowProxyInterface = aDocumentObjectProxyInterface.getUpgradeWindowProxyInterface();
        // Get information on case values inside all relevant case types for InstallSequences.
        final Collection theCaseValuesOfUpgradeCases = theUpgradeWindowProxyInterface.getCaseValuesOfUpgradeCasesMatchingIndicatedType(TypeOfUpgrade.Install);

        // Get information for InstallSequence case.
        final Collection theReferencedCases = aDocumentObjectProxyInterface.getInstallSequencesProxyInterface().getAllCaseValues();

        // Loop through all case values inside InstallSequences and compare that with the case values in
        // UpgradeCase.
        Iterator theIterator;
        // Each InstallSequence case must match a window case of type Install. The error text names
        // PreUpgradeCase and its type attribute as the place where a matching case is expected.
        theIterator = theReferencedCases.iterator();
        String theReferencedCase;
        while (theIterator.hasNext()) {
            // Get case value from InstallSequences.
            theReferencedCase = (String) theIterator.next();

            // Check if theReferencedCase can be found in theCaseValuesOfUpgradeCases.
            if (theCaseValuesOfUpgradeCases.contains(theReferencedCase) == false) {
                // The Case value refers too none existing element...or of not correct type...
                final StringBuffer theComment = new StringBuffer();
                theComment.append("\n\tThis reference data does not indicate any existing element of type ");
                theComment.append(OldUpgradePackageSubElementName.PreUpgradeCase.getValue());
                theComment.append(" (containing a matching value for attribute ");
                theComment.append(PreUpgradeCaseAttributeName.Type.getValue());
                theComment.append(") in a parent element of type ");
                theComment.append(UpgradeWindowSubElementName.OldUpgradePackage.getValue());
                theComment.append(".");

                errorReferencedElementMissing(
                        "validateThatUpgradeWindowReferencedFromInstallSequenceIsPresent(DocumentObjectProxyInterface aDocumentObjectProxy)",
                        theReferencedCase,
                        "InstallSequence", InstallSequenceSubElementName.UpgradeCaseRef.getValue(), UpgradeCaseRefAttributeName.Case
                        .getValue(),
                        "UpgradeWindow", theComment.toString());
            }
        }
    }

    /**
     * Validate that all cases in UpdateSequences exist in
     * OldUpgradePackages/UpgradeCase for Update.
     * 
     * @param aDocumentObjectProxyInterface
     * @exception ReferencedElementMissingException
     */
    private void validateThatUpgradeWindowReferencedFromUpdateSequenceIsPresent(final DocumentObjectProxyInterface
            aDocumentObjectProxyInterface)
            throws ReferencedElementMissingException {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25, "validateThatUpgradeWindowReferencedFromUpdateSequenceIsPresent(DocumentObjectProxyInterface aDocumentObjectProxy)", "aDocumentObjectProxy: " + aDocumentObjectProxyInterface);
        }

        // Static interface to UpgradeWindow element.
        final UpgradeWindowProxyInterface theUpgradeWindowProxyInterface = aDocumentObjectProxyInterface.getUpgradeWindowProxyInterface();
        // Get information on case values inside all relevant case types for UpdateSequences.
        final Collection theCaseValuesOfUpgradeCases = theUpgradeWindowProxyInterface.getCaseValuesOfUpgradeCasesMatchingIndicatedType(TypeOfUpgrade.Update);

        // Get information for UpdateSequence case values.
        final Collection theReferencedCases = aDocumentObjectProxyInterface.getUpdateSequenceProxyInterface().getAllCaseValues();

        // Loop through all case values inside UpdateSequences and compare that with the case values in
        // UpgradeCase.
        Iterator theIterator;
        // Each UpdateSequence case must match a window case of type Update. The error text names
        // UpgradeCase and its type attribute.
        theIterator = theReferencedCases.iterator();
        String theReferencedCase;
        while (theIterator.hasNext()) {
            // Get case value from UpdateSequences.
            theReferencedCase = (String) theIterator.next();

            // Check if theReferencedCase can be found in theCaseValuesOfUpgradeCases.
            if (theCaseValuesOfUpgradeCases.contains(theReferencedCase) == false) {
                // The Case value refers too none existing element...or of not correct type...
                final StringBuffer theComment = new StringBuffer();
                theComment.append("\n\tThis reference data does not indicate any existing element of type ");
                theComment.append(OldUpgradePackageSubElementName.UpgradeCase.getValue());
                theComment.append(" (containing a matching value for attribute ");
                theComment.append(UpgradeCaseAttributeName.Type.getValue());
                theComment.append(") in a parent element of type ");
                theComment.append(UpgradeWindowSubElementName.OldUpgradePackage.getValue());
                theComment.append(".");

                errorReferencedElementMissing(
                        "validateThatUpgradeWindowReferencedFromUpdateSequenceIsPresent(DocumentObjectProxyInterface aDocumentObjectProxy)",
                        theReferencedCase,
                        "UpdateSequence",
                        UpdateSequenceSubElementName.UpgradeCaseRef.getValue(), UpgradeCaseRefAttributeName.Case
                        .getValue(),
                        "UpgradeWindow", theComment.toString());
            }
        }
    }

    /**
     * Validate that all case UpgradeCaseRef in UpgradeSequences exist in
     * UpgradeCases in OldUpgradePackages.
     * 
     * @param aDocumentObjectProxyInterface
     * @exception ReferencedElementMissingException
     */
    private void validateThatUpgradeWindowReferencedFromUpgradeSequenceIsPresent(final DocumentObjectProxyInterface
            aDocumentObjectProxyInterface)
            throws ReferencedElementMissingException {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25, "validateThatUpgradeWindowReferencedFromUpgradeSequenceIsPresent(DocumentObjectProxyInterface aDocumentObjectProxy)", "aDocumentObjectProxy: " + aDocumentObjectProxyInterface);
        }

        // Static interface to UpgradeWindow element.
        final UpgradeWindowProxyInterface theUpgradeWindowProxyInterface = aDocumentObjectProxyInterface.getUpgradeWindowProxyInterface();
        // Create Collection of types.
        final Collection theTypeOfUpgrades = new Vector(2);
        // UpgradeSequences accept cases of type Upgrade and RebootNodeUpgrade only. The Vector is
        // sized for exactly these two entries.
        theTypeOfUpgrades.add(TypeOfUpgrade.Upgrade);
        theTypeOfUpgrades.add(TypeOfUpgrade.RebootNodeUpgrade);
        // Get information on case values inside all relevant case types for UpgradeSequences.
        final Collection theCaseValuesOfUpgradeCases = theUpgradeWindowProxyInterface.getCaseValuesOfUpgradeCasesMatchingIndicatedTypes(theTypeOfUpgrades);

        // Get information for UpgradeSequence case.
        final Vector theReferencedCases = aDocumentObjectProxyInterface.getUpgradeSequencesProxyInterface().getAllCaseValues();

        // Loop through all case values inside UpgradeSequences and compare that with the case values in
        // UpgradeCase.
        Iterator theIterator;
        // With a window case u1 of type Update, an UpgradeSequence that references u1 fails here,
        // while the UpdateSequence may reference it.
        theIterator = theReferencedCases.iterator();
        String theReferencedCase;
        while (theIterator.hasNext()) {
            // Get case value from UpgradeSequences.
            theReferencedCase = (String) theIterator.next();

            // Check if theReferencedCase can be found in theCaseValuesOfUpgradeCases.
            if (theCaseValuesOfUpgradeCases.contains(theReferencedCase) == false) {
                // The Case value refers too none existing element...or of not correct type...
                final StringBuffer theComment = new StringBuffer();
                theComment.append("\n\tThis reference data does not indicate any existing element of type ");
                theComment.append(OldUpgradePackageSubElementName.UpgradeCase.getValue());
                theComment.append(" (containing a matching value for attribute ");
                theComment.append(UpgradeCaseAttributeName.Type.getValue());
                theComment.append(") in a parent element of type ");
                theComment.append(UpgradeWindowSubElementName.OldUpgradePackage.getValue());
                theComment.append(".");

                errorReferencedElementMissing(
                        "validateThatUpgradeWindowReferencedFromUpgradeSequenceIsPresent(DocumentObjectProxyInterface aDocumentObjectProxy)",
                        theReferencedCase,
                        "UpgradeSequence", UpgradeSequenceSubElementName.UpgradeCaseRef.getValue(), UpgradeCaseRefAttributeName.Case
                        .getValue(),
                        "UpgradeWindow", theComment.toString());
            }
        }
    }

    /**
     * validate that Case reference in VerifySequence match UpgradeCase/Case in
     * UpgradeWindow
     * 
     * @param aDocumentObjectProxyInterface
     * @exception ReferencedElementMissingException
     */
    private void validateThatUpgradeWindowReferencedFromVerifySequenceIsPresent(final DocumentObjectProxyInterface
            aDocumentObjectProxyInterface)
            throws ReferencedElementMissingException {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25, "validateThatUpgradeWindowReferencedFromVerifySequenceIsPresent(DocumentObjectProxyInterface aDocumentObjectProxy)", "aDocumentObjectProxy: " + aDocumentObjectProxyInterface);
        }

        // Static interface to UpgradeWindow element.
        final UpgradeWindowProxyInterface theUpgradeWindowProxyInterface = aDocumentObjectProxyInterface.getUpgradeWindowProxyInterface();

        // Get information on case values inside all relevant case types for VerifySequences.
        final Collection theCaseValuesOfUpgradeCases = theUpgradeWindowProxyInterface.getCaseValuesOfUpgradeCasesMatchingIndicatedType(TypeOfUpgrade.Verify);

        // Get information for VerifySequence case.
        final Collection theReferencedCases = aDocumentObjectProxyInterface.getVerifySequencesProxyInterface().getAllCaseValues();

        // Loop through all case values inside VerifySequences and compare that with the case values in
        // UpgradeCase.
        Iterator theIterator;
        // Each VerifySequence case must match a window case of type Verify. As for
        // InstallSequences, the error text points at PreUpgradeCase and its type attribute.
        theIterator = theReferencedCases.iterator();
        String theReferencedCase;
        while (theIterator.hasNext()) {
            // Get case value from VerifySequences.
            theReferencedCase = (String) theIterator.next();

            // Check if theReferencedCase can be found in theCaseValuesOfUpgradeCases.
            if (theCaseValuesOfUpgradeCases.contains(theReferencedCase) == false) {
                // The Case value refers too none existing element...or of not correct type...
                final StringBuffer theComment = new StringBuffer();
                theComment.append("\n\tThis reference data does not indicate any existing element of type ");
                theComment.append(OldUpgradePackageSubElementName.PreUpgradeCase.getValue());
                theComment.append(" (containing a matching value for attribute ");
                theComment.append(PreUpgradeCaseAttributeName.Type.getValue());
                theComment.append(") in a parent element of type ");
                theComment.append(UpgradeWindowSubElementName.OldUpgradePackage.getValue());
                theComment.append(".");

                errorReferencedElementMissing(
                        "validateThatUpgradeWindowReferencedFromVerifySequenceIsPresent(DocumentObjectProxyInterface aDocumentObjectProxy)",
                        theReferencedCase,
                        "VerifySequence", VerifySequenceSubElementName.UpgradeCaseRef.getValue(), UpgradeCaseRefAttributeName.Case
                        .getValue(),
                        "UpgradeWindow", theComment.toString());
            }
        }
    }

}
