/*
 * Rewrites attribute values in an upgrade package's document object from a collection of transform
 * Value entries, and acts only when the package is flagged to transform unknown values. The
 * constructor fills a map from an "elementPath/attributeName" key to the validator for that
 * attribute. execute checks every entry's element path first, then handles each entry in turn. For
 * each entry the validator decides: if the From value already passes, nothing happens; if From
 * fails and To passes, the entry goes by path prefix to a section transformer; if both fail, a
 * TransformException ends the run.
 */
package se.elnolia.cello.sudom.parser.control.transform;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import org.xml.sax.helpers.LocatorImpl;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.parser.dom.AttributeValidationInterface;
import se.elnolia.cello.sudom.parser.dom.DocumentObjectUpgradePackage;
import se.elnolia.cello.sudom.parser.dom.explicitaddition.PiuTypeLoadListDataAdditionAttributeName;
import se.elnolia.cello.sudom.parser.dom.explicitreplacement.NewRpuAttributeName;
import se.elnolia.cello.sudom.parser.dom.explicitreplacement.RpuAdditionAttributeName;
import se.elnolia.cello.sudom.parser.dom.installsequence.PreUpgradeSuAttributeName;
import se.elnolia.cello.sudom.parser.dom.loadmodule.InstallLM_AttributeName;
import se.elnolia.cello.sudom.parser.dom.loadmodule.MoDataLM_AttributeName;
import se.elnolia.cello.sudom.parser.dom.piutype.PiuTypeDataAttributeName;
import se.elnolia.cello.sudom.parser.dom.productdata.ProductDataAttributeName;
import se.elnolia.cello.sudom.parser.dom.repertoire.LoadModuleRefAttributeName;
import se.elnolia.cello.sudom.parser.dom.subrackprodtype.SubrackProdTypeDataAttributeName;
import se.elnolia.cello.sudom.parser.dom.transform.TransformSubElementName;
import se.elnolia.cello.sudom.parser.dom.transform.Value;
import se.elnolia.cello.sudom.parser.dom.transform.ValueAttributeName;
import se.elnolia.cello.sudom.parser.dom.upgradesequence.RebootJvmUpgradeAttributeName;
import se.elnolia.cello.sudom.parser.dom.upgradesequence.RebootNodeUpgradeAttributeName;
import se.elnolia.cello.sudom.parser.dom.upgradesequence.RebootPiuUpgradeAttributeName;
import se.elnolia.cello.sudom.parser.dom.upgradesequence.RunProgramsAttributeName;
import se.elnolia.cello.sudom.parser.dom.upgradesequence.SequenceAttributeName;
import se.elnolia.cello.sudom.parser.dom.upgradesequence.SoftPiuUpgradeAttributeName;
import se.elnolia.cello.sudom.parser.dom.upgradesequence.SoftSequenceAttributeName;
import se.elnolia.cello.sudom.parser.dom.upgradewindow.PreUpgradeCaseAttributeName;
import se.elnolia.cello.sudom.parser.dom.upgradewindow.UpgradeCaseAttributeName;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * The transform controller executes all the transforms needed for the Upgrade
 * Control File which has transform information embedded.
 */
public class TransformController {

	/**
	 * The section paths below are matched with startsWith in transformValue, so each one is a
	 * prefix, not an exact path. Every key built in buildMaps starts with one of them. A path such
	 * as "UpgradePackage/LoadModule/MoDataLM" is routed by its first section alone.
	 */
	public static final String ProductDataPath = "UpgradePackage/ProductData";
	public static final String CppUpVersionPath = "UpgradePackage/CppUpVersion";
	public static final String ManagedElementPath = "UpgradePackage/ManagedElement";
	public static final String UpgradeWindowPath = "UpgradePackage/UpgradeWindow";
	public static final String PiuTypePath = "UpgradePackage/PiuType";
	public static final String SubrackProdTypePath = "UpgradePackage/SubrackProdType";
	public static final String RepertoirePath = "UpgradePackage/Repertoire";
	public static final String ExplicitAdditionPath = "UpgradePackage/ExplicitAddition";
	public static final String ExplicitReplacementPath = "UpgradePackage/ExplicitReplacement";
	public static final String InstallSequencePath = "UpgradePackage/InstallSequence";
	public static final String VerifySequencePath = "UpgradePackage/VerifySequence";
	public static final String VerifyUpgradeSequencePath = "UpgradePackage/VerifyUpgradeSequence";
	public static final String UpgradeSequencePath = "UpgradePackage/UpgradeSequence";
	public static final String LoadModulePath = "UpgradePackage/LoadModule";
	/**
	 * Joins element path and attribute name into a lookup key. validateTransformValue also rejects
	 * element paths that end with it, since those would give a doubled separator in the key.
	 */
	public static final String FRONT_SLASH = "/";

	/**
	 * Raw map from String key (element path + "/" + attribute name) to the
	 * AttributeValidationInterface for that attribute. Several keys share one validator:
	 * ProductDataAttributeName.Type is stored under six different ProductData paths, and the
	 * PreUpgradeSu validators under three sequence sections. It is filled once in the constructor;
	 * later code only reads it with get or prints it in trace text.
	 */
	private HashMap myAttributeNameValidators;

	/**
	 * Construct the attribute name validator map
	 */
	public TransformController() {
		// Must be created before buildMaps runs, because buildMaps only calls put on this field.
		myAttributeNameValidators = new HashMap();
		// Registers every attribute that can be transformed. The lookup in isTransformNeeded is an
		// exact, case-sensitive string match, so MoDataLM entries are also stored under the
		// "ModataLM" spelling. A new transformable attribute needs an entry here. Its path must
		// start with one of the section constants, or the entry reaches the ignore branch of
		// transformValue.
		buildMaps();
	}

	/**
	 * Perform the whole transform function on the old Upgrade control file
	 * stored in the DOM.
	 * 
	 * @param aDOUP
	 *            The old document object
	 * @param aTransformElements
	 *            A collection of Transform children that describes the needed
	 *            transforms
	 * @exception TransformException
	 *                If problems with the upgrade control file are encountered
	 */
	public void execute(DocumentObjectUpgradePackage aDOUP, Collection aTransformElements)
	                throws TransformException {
		// The debug text is only built when tracing at level 25 is enabled for this class.
		if (UpgradeTrace.valid(getClass(),
		                       25)) {
			UpgradeTrace.debug(getClass(),
			                   25,
			                   "execute(DocumentObjectUpgradePackage aDOUP)" +
			                                   "aDOUP: " +
			                                   aDOUP);
		}

		// When the flag is false the method returns at once; the collection is not iterated or
		// validated.
		if (aDOUP.isTransformUnknownValues()) {

			// Validate all transforms first, then transform; iterate twice.

			Value transformValue = null;
			// Validate
			for (Iterator transformIterator = aTransformElements.iterator(); transformIterator.hasNext();) {
				// Every element of the collection must be a Value; any other type fails this cast
				// with a ClassCastException.
				transformValue = (Value) transformIterator.next();
				// Every entry is checked before any is applied. A bad element path anywhere in the
				// collection therefore aborts before the second loop changes the document.
				validateTransformValue(transformValue, aDOUP);
			}

			// Transform
			for (Iterator transformIterator = aTransformElements.iterator(); transformIterator.hasNext();) {
				// A fresh iterator walks the same collection again, so the collection must not
				// change between the two loops.
				transformValue = (Value) transformIterator.next();
				// Entries are applied in iteration order. If isTransformNeeded or a transformer
				// throws, the loop stops, and changes already made to aDOUP by earlier entries
				// stay in place.
				transformValue(transformValue, aDOUP);
			}
		}
	}

	/**
	 * Checks an individual transform value.
	 * 
	 * @param aDOUP
	 *            The old document object
	 * @param aTransformValueElement
	 *            A transform child that describes a single needed transform
	 * @exception TransformException
	 *                If problems with the upgrade control file are encountered
	 */
	private void validateTransformValue(Value aTransformValueElement, DocumentObjectUpgradePackage aDOUP)
	                throws TransformException {
		// Same level-25 guard, so the message string is only concatenated when it will be used.
		if (UpgradeTrace.valid(getClass(),
		                       25)) {
			UpgradeTrace.debug(getClass(),
			                   25,
			                   "validateTransformValue(Transform aTransformElement)" +
			                                   "aTransformValueElement: " +
			                                   aTransformValueElement);
		}

		// Validate element path
		if (aTransformValueElement.getElementPath().endsWith(FRONT_SLASH)) {
			// Only a trailing "/" is rejected here. For example "UpgradePackage/PiuType/" fails,
			// while "UpgradePackage/PiuType" passes. An empty path passes, because "" does not end
			// with "/". A null path throws NullPointerException at the endsWith call above. The
			// text names the ElementPath attribute and the Value element so the faulty entry can
			// be found in the control file.
			String myErrorMessage = "Upgrade control file error," + "\n\t" + "illegal attribute value: "
			                + ValueAttributeName.ElementPath.getValue() + " = " + "\""
			                + aTransformValueElement.getElementPath() + "\"" + " found in element of type "
			                + TransformSubElementName.Value + "." + "\n\t" + "Must not end with front slash (/)";

			// The message is written to the info trace as well as being carried by the exception.
			UpgradeTrace.info(getClass(),
			                  "validate(String aValue, Locator aLocator )",
			                  myErrorMessage);
			// Propagates out of execute during the first loop, so no entry has been transformed
			// yet.
			throw new TransformException(myErrorMessage);
		}
	}

	/**
	 * Performs an individual transform value in the DOUP.
	 * 
	 * @param aDOUP
	 *            The old document object
	 * @param aTransformValueElement
	 *            A transform child that describes a single needed transform
	 * @exception TransformException
	 *                If problems with the upgrade control file are encountered
	 */
	private void transformValue(Value aTransformValueElement, DocumentObjectUpgradePackage aDOUP)
	                throws TransformException {
		// Debug trace guarded at level 25 as in the other methods.
		if (UpgradeTrace.valid(getClass(),
		                       25)) {
			UpgradeTrace.debug(getClass(),
			                   25,
			                   "transformValue(Transform aTransformElement)" +
			                                   "aTransformValueElement: " +
			                                   aTransformValueElement);
		}

		// False covers two cases: the key has no registered validator, or the From value already
		// validates. Either way the entry is skipped silently apart from trace output. A failing
		// To value throws from inside this call instead.
		if (isTransformNeeded(aTransformValueElement)) {
			// Prefixes are tested top to bottom and the first match wins. Each match creates a new
			// transformer instance, so this class keeps no transformer state between entries.
			// Because routing uses the section prefix only, a nested ProductData path goes to its
			// section's transformer. For example "UpgradePackage/LoadModule/ProductData" lands
			// here, not in ProductDataTransformer.
			if (aTransformValueElement.getElementPath().startsWith(LoadModulePath)) {
				// Handles the LoadModule keys: ProductData type, the MoDataLM and ModataLM
				// attributes, and InstallLM directory.
				new LoadModuleTransformer().execute(aTransformValueElement, aDOUP);
			} else if (aTransformValueElement.getElementPath().startsWith(ProductDataPath)) {
				// Reached only by paths that start with the top-level ProductData section.
				// ProductData nested in LoadModule, ManagedElement, CppUpVersion, PiuType or
				// SubrackProdType matches an earlier or later branch instead.
				new ProductDataTransformer().execute(aTransformValueElement, aDOUP);
			} else if (aTransformValueElement.getElementPath().startsWith(CppUpVersionPath)) {
				// Receives "UpgradePackage/CppUpVersion/ProductData", the only CppUpVersion key
				// registered in buildMaps.
				new CppUpVersionTransformer().execute(aTransformValueElement, aDOUP);
			} else if (aTransformValueElement.getElementPath().startsWith(ManagedElementPath)) {
				// Receives "UpgradePackage/ManagedElement/ProductData", the only ManagedElement
				// key registered.
				new ManagedElementTransformer().execute(aTransformValueElement, aDOUP);
			} else if (aTransformValueElement.getElementPath().startsWith(UpgradeWindowPath)) {
				// Handles both the UpgradeCase and PreUpgradeCase type attributes under
				// OldUpgradePackage.
				new UpgradeWindowTransformer().execute(aTransformValueElement, aDOUP);
			} else if (aTransformValueElement.getElementPath().startsWith(PiuTypePath)) {
				// Handles PiuType ProductData type and the PiuTypeData role and restart-count
				// attributes.
				new PiuTypeTransformer().execute(aTransformValueElement, aDOUP);
			} else if (aTransformValueElement.getElementPath().startsWith(SubrackProdTypePath)) {
				// Handles SubrackProdType ProductData type and the SubrackProdTypeData fan and
				// transmission attributes.
				new SubrackProdTypeTransformer().execute(aTransformValueElement, aDOUP);
			} else if (aTransformValueElement.getElementPath().startsWith(RepertoirePath)) {
				// Handles the loaderName of LoadModuleRef under PiuTypeLoadList.
				new RepertoireTransformer().execute(aTransformValueElement, aDOUP);
			} else if (aTransformValueElement.getElementPath().startsWith(ExplicitAdditionPath)) {
				// Handles the PiuTypeLoadListDataAddition attribute registered for
				// ExplicitAddition.
				new ExplicitAdditionTransformer().execute(aTransformValueElement, aDOUP);
			} else if (aTransformValueElement.getElementPath().startsWith(ExplicitReplacementPath)) {
				// Handles RpuAddition modifyExisting and every NewRpu attribute nested under
				// RpuAddition.
				new ExplicitReplacementTransformer().execute(aTransformValueElement, aDOUP);
			} else if (aTransformValueElement.getElementPath().startsWith(InstallSequencePath)) {
				// Handles the PreUpgradeSu forcedPreUpgrade and phase attributes under
				// InstallStep.
				new InstallSequenceTransformer().execute(aTransformValueElement, aDOUP);
			} else if (aTransformValueElement.getElementPath().startsWith(VerifySequencePath)) {
				// "UpgradePackage/VerifySequence" is not a prefix of
				// "UpgradePackage/VerifyUpgradeSequence", because they differ right after
				// "Verify". The order of this branch and the next therefore does not affect
				// routing.
				new VerifySequenceTransformer().execute(aTransformValueElement, aDOUP);
			} else if (aTransformValueElement.getElementPath().startsWith(VerifyUpgradeSequencePath)) {
				// Handles the same PreUpgradeSu attributes as the branch above, but under
				// VerifyUpgradeSequence/VerifyStep.
				new VerifyUpgradeSequenceTransformer().execute(aTransformValueElement, aDOUP);
			} else if (aTransformValueElement.getElementPath().startsWith(UpgradeSequencePath)) {
				// Catches every Step variant under UpgradeSequence, including RebootPiuUpgrade
				// Sequence and SoftSequence, SoftPiuUpgrade, and RebootProgramUpgrade/RunPrograms.
				new UpgradeSequenceTransformer().execute(aTransformValueElement, aDOUP);
			} else {
				// An element path that passed isTransformNeeded but matches no prefix is only
				// traced and ignored, not treated as an error. This would happen only when a map
				// key starts with a section that has no branch above.
				UpgradeTrace.info(getClass(),
				                  "transformValue(Value aTransformValueElement, DocumentObjectUpgradePackage aDOUP)",
				                  "Unexpected element path has been specified which is ignored" + "\n\t"
				                                  + "UCF Element path: "
				                                  + aTransformValueElement.getElementPath() + "\n\t"
				                                  + "UCF Attribute name: "
				                                  + aTransformValueElement.getAttributeName() + "\n\t"
				                                  + "UCF From value: "
				                                  + aTransformValueElement.getFrom() + "\n\t"
				                                  + "UCF To value: "
				                                  + aTransformValueElement.getTo() + "\n\t"
				                                  + "myAttributeNameValidators: "
				                                  + myAttributeNameValidators + "\n\t"
				                                  + "aTransformValueElement.getElementPath() + FRONT_SLASH "
				                                  + "+ aTransformValueElement.getAttributeName(): "
				                                  + aTransformValueElement.getElementPath()
				                                  + FRONT_SLASH + aTransformValueElement.getAttributeName());
			}
		}
	}

	/**
	 * Check if transformation is needed. The old value is validated using SU
	 * function validation; if it is valid no transformation is needed,
	 * otherwise the new value is validated.
	 * 
	 * @param aTransformValueElement
	 *            A transform child that describes a single needed transform
	 * @return boolean true if transformation is needed
	 * @exception TransformException
	 *                If problems with the upgrade control file are encountered
	 */
	private boolean isTransformNeeded(Value aTransformValueElement) throws TransformException {
		// Level-25 debug guard, as in the other methods.
		if (UpgradeTrace.valid(getClass(),
		                       25)) {
			UpgradeTrace.debug(getClass(),
			                   25,
			                   "isTransformNeeded(Value aTransformValueElement)",
			                   "aTransformValueElement: " +
			                                   aTransformValueElement);
		}

		// Find attribute name validator
		AttributeValidationInterface myAttributeNameValidator = (AttributeValidationInterface) myAttributeNameValidators.get(aTransformValueElement.getElementPath()
		                + FRONT_SLASH
		                + aTransformValueElement.getAttributeName());

		// The key is built exactly as in buildMaps, so any difference in spelling, case or path
		// depth gives null. An attribute this class does not know is skipped with an info trace
		// rather than an error; the trace prints the full map so the expected keys can be
		// compared.
		if (myAttributeNameValidator == null) {
			// Transformation not possible
			UpgradeTrace.info(getClass(),
			                  "transformValue(Transform aTransformElement)",
			                  "The attribute to be transformed is not known (ignored)" + "\n\t" + "Element path: "
			                                  + aTransformValueElement.getElementPath() + "\n\t"
			                                  + "Attribute name: "
			                                  + aTransformValueElement.getAttributeName() + "\n\t"
			                                  + "From value: "
			                                  + aTransformValueElement.getFrom() + "\n\t"
			                                  + "To value: "
			                                  + aTransformValueElement.getTo() + "\n\t"
			                                  + "myAttributeNameValidators: "
			                                  + myAttributeNameValidators + "\n\t"
			                                  + "aTransformValueElement.getElementPath() + FRONT_SLASH "
			                                  + "+ aTransformValueElement.getAttributeName(): "
			                                  + aTransformValueElement.getElementPath()
			                                  + FRONT_SLASH + aTransformValueElement.getAttributeName());
			// Returning false makes transformValue do nothing for this entry.
			return false;
		} else {
			// Validate from value
			try {
				// The validator is called with an empty LocatorImpl, so any ValidateException it
				// raises carries no document position. If this call returns normally, the From
				// value is already acceptable.
				myAttributeNameValidator.validate(aTransformValueElement.getFrom(),
				                                  new LocatorImpl(),
				                                  true);
				// Decision table for one entry: From valid gives false, whatever To is; From
				// invalid and To valid gives true; both invalid throws. The document is therefore
				// only changed when its old value is rejected and the new one is accepted.
				return false; // Doesn't need to perform corresponding transform

			} catch (ValidateException e) {
				// Validate to value
				try {
					// Reached only after From failed; To is checked with the same validator and
					// arguments.
					myAttributeNameValidator.validate(aTransformValueElement.getTo(),
					                                  new LocatorImpl(),
					                                  true);
					// True makes transformValue pick a section transformer by element path prefix.
					return true;

				} catch (ValidateException e2) {
					// Only the To failure (e2) is put in the message; the From failure e is
					// discarded. The exception ends execute's second loop, and entries already
					// transformed stay applied.
					throw new TransformException(
					                "Transformation to the new TO value not possible since this value is not known by SU function"
					                                + "\n\t" + e2.toString());
				}
			}
		}

	}

	/**
	 * Build the map from element path and attribute name to the
	 * AttributeValidationInterface that validates the value of that attribute
	 * in the UCF.
	 */
	private void buildMaps() {

		// LoadModule - ProductData/type

		myAttributeNameValidators.put("UpgradePackage/LoadModule/ProductData/"
		                + ProductDataAttributeName.Type.getValue(),
		                              ProductDataAttributeName.Type);

		// LoadModule - MoDataLM/LoaderName
		myAttributeNameValidators.put("UpgradePackage/LoadModule/MoDataLM/"
		                + MoDataLM_AttributeName.LoaderName.getValue(),
		                              MoDataLM_AttributeName.LoaderName);
		// LoadModule - ModataLM/LoaderName - misspelled element name accepted as well
		myAttributeNameValidators.put("UpgradePackage/LoadModule/ModataLM/"
		                + MoDataLM_AttributeName.LoaderName.getValue(),
		                              MoDataLM_AttributeName.LoaderName);

		// LoadModule - MoDataLM/Preload
		myAttributeNameValidators.put("UpgradePackage/LoadModule/MoDataLM/"
		                + MoDataLM_AttributeName.Preload.getValue(),
		                              MoDataLM_AttributeName.Preload);
		// LoadModule - ModataLM/Preload - misspelled element name accepted as well
		myAttributeNameValidators.put("UpgradePackage/LoadModule/ModataLM/"
		                + MoDataLM_AttributeName.Preload.getValue(),
		                              MoDataLM_AttributeName.Preload);

		// LoadModule - MoDataLM/OseProgramLoadClass
		myAttributeNameValidators.put("UpgradePackage/LoadModule/MoDataLM/"
		                + MoDataLM_AttributeName.OseProgramLoadClass.getValue(),
		                              MoDataLM_AttributeName.OseProgramLoadClass);
		// LoadModule - ModataLM/OseProgramLoadClass - misspelled element name
		// accepted as well
		myAttributeNameValidators.put("UpgradePackage/LoadModule/ModataLM/"
		                + MoDataLM_AttributeName.OseProgramLoadClass.getValue(),
		                              MoDataLM_AttributeName.OseProgramLoadClass);

		// LoadModule - MoDataLM/MaxExecInstancesNode
		myAttributeNameValidators.put("UpgradePackage/LoadModule/MoDataLM/"
		                + MoDataLM_AttributeName.MaxExecInstancesNode.getValue(),
		                              MoDataLM_AttributeName.MaxExecInstancesNode);
		// LoadModule - ModataLM/MaxExecInstancesNode - misspelled element name
		// accepted as well
		myAttributeNameValidators.put("UpgradePackage/LoadModule/ModataLM/"
		                + MoDataLM_AttributeName.MaxExecInstancesNode.getValue(),
		                              MoDataLM_AttributeName.MaxExecInstancesNode);

		// LoadModule - InstallLM/Directory
		myAttributeNameValidators.put("UpgradePackage/LoadModule/InstallLM/"
		                + InstallLM_AttributeName.Directory.getValue(),
		                              InstallLM_AttributeName.Directory);

		// ProductData - ProductData/type
		myAttributeNameValidators.put("UpgradePackage/ProductData/"
		                + ProductDataAttributeName.Type.getValue(),
		                              ProductDataAttributeName.Type);

		// ProductData - ManagedElement/ProductData/type
		myAttributeNameValidators.put("UpgradePackage/ManagedElement/ProductData/"
		                + ProductDataAttributeName.Type.getValue(),
		                              ProductDataAttributeName.Type);

		// ProductData - CppUpVersion/ProductData/type
		myAttributeNameValidators.put("UpgradePackage/CppUpVersion/ProductData/"
		                + ProductDataAttributeName.Type.getValue(),
		                              ProductDataAttributeName.Type);

		// UpgradeWindow - OldUpgradePackage/UpgradeCase/type
		myAttributeNameValidators.put("UpgradePackage/UpgradeWindow/OldUpgradePackage/UpgradeCase/"
		                + UpgradeCaseAttributeName.Type.getValue(),
		                              UpgradeCaseAttributeName.Type);

		// UpgradeWindow - OldUpgradePackage/PreUpgradeCase/type
		myAttributeNameValidators.put("UpgradePackage/UpgradeWindow/OldUpgradePackage/PreUpgradeCase/"
		                + PreUpgradeCaseAttributeName.Type.getValue(),
		                              PreUpgradeCaseAttributeName.Type);

		// PiuType - ProductData/type
		myAttributeNameValidators.put("UpgradePackage/PiuType/ProductData/"
		                + ProductDataAttributeName.Type.getValue(),
		                              ProductDataAttributeName.Type);

		// PiuType - PiuTypeData/defaultPiuRole
		myAttributeNameValidators.put("UpgradePackage/PiuType/PiuTypeData/"
		                + PiuTypeDataAttributeName.DefaultPiuRole.getValue(),
		                              PiuTypeDataAttributeName.DefaultPiuRole);

		// PiuType - PiuTypeData/defaultAllowedSeqRestarts
		myAttributeNameValidators.put("UpgradePackage/PiuType/PiuTypeData/"
		                + PiuTypeDataAttributeName.DefAllowedSeqRestarts.getValue(),
		                              PiuTypeDataAttributeName.DefAllowedSeqRestarts);

		// SubrackProdType - ProductData/type
		myAttributeNameValidators.put("UpgradePackage/SubrackProdType/ProductData/"
		                + ProductDataAttributeName.Type.getValue(),
		                              ProductDataAttributeName.Type);

		// SubrackProdType - SubrackProdTypeData/fanConfiguration
		myAttributeNameValidators.put("UpgradePackage/SubrackProdType/SubrackProdTypeData/"
		                + SubrackProdTypeDataAttributeName.FanConfiguration.getValue(),
		                              SubrackProdTypeDataAttributeName.FanConfiguration);

		// SubrackProdType - SubrackProdTypeData/transmissionType
		myAttributeNameValidators.put("UpgradePackage/SubrackProdType/SubrackProdTypeData/"
		                + SubrackProdTypeDataAttributeName.TransmissionType.getValue(),
		                              SubrackProdTypeDataAttributeName.TransmissionType);

		// Repertoire - PiuTypeLoadList/LoadModuleRef/loaderName
		myAttributeNameValidators.put("UpgradePackage/Repertoire/PiuTypeLoadList/LoadModuleRef/"
		                + LoadModuleRefAttributeName.LoaderName.getValue(),
		                              LoadModuleRefAttributeName.LoaderName);

		// ExplicitAddition - PiuTypeLoadListDataAddition/
		// addDataInOldPiuTypeLoadLists
		myAttributeNameValidators.put("UpgradePackage/ExplicitAddition/PiuTypeLoadListDataAddition/"
		                + PiuTypeLoadListDataAdditionAttributeName.AddDataInOldPiuTypeLoadLists.getValue(),
		                              PiuTypeLoadListDataAdditionAttributeName.AddDataInOldPiuTypeLoadLists);

		// ExplicitReplacement - RpuAddition/modifyExisting
		myAttributeNameValidators.put("UpgradePackage/ExplicitReplacement/RpuAddition/"
		                + RpuAdditionAttributeName.ModifyExisting.getValue(),
		                              RpuAdditionAttributeName.ModifyExisting);

		// ExplicitReplacement - RpuAddition/NewRpu/reverseRelations
		myAttributeNameValidators.put("UpgradePackage/ExplicitReplacement/RpuAddition/NewRpu/"
		                + NewRpuAttributeName.ReverseRelations.getValue(),
		                              NewRpuAttributeName.ReverseRelations);

		// ExplicitReplacement - RpuAddition/NewRpu/normalisation
		myAttributeNameValidators.put("UpgradePackage/ExplicitReplacement/RpuAddition/NewRpu/"
		                + NewRpuAttributeName.Normalisation.getValue(),
		                              NewRpuAttributeName.Normalisation);

		// ExplicitReplacement - RpuAddition/NewRpu/Replication
		myAttributeNameValidators.put("UpgradePackage/ExplicitReplacement/RpuAddition/NewRpu/"
		                + NewRpuAttributeName.Replication.getValue(),
		                              NewRpuAttributeName.Replication);

		// ExplicitReplacement - RpuAddition/NewRpu/SwitchOver
		myAttributeNameValidators.put("UpgradePackage/ExplicitReplacement/RpuAddition/NewRpu/"
		                + NewRpuAttributeName.SwitchOver.getValue(),
		                              NewRpuAttributeName.SwitchOver);

		// ExplicitReplacement - RpuAddition/NewRpu/OneLegged
		myAttributeNameValidators.put("UpgradePackage/ExplicitReplacement/RpuAddition/NewRpu/"
		                + NewRpuAttributeName.OneLegged.getValue(),
		                              NewRpuAttributeName.OneLegged);

		// ExplicitReplacement - RpuAddition/NewRpu/CreateOnlyIfNotExisting
		myAttributeNameValidators.put("UpgradePackage/ExplicitReplacement/RpuAddition/NewRpu/"
		                + NewRpuAttributeName.CreateOnlyIfNotExisting.getValue(),
		                              NewRpuAttributeName.CreateOnlyIfNotExisting);

		// InstallSequence - InstallStep/PreUpgradeSu/forcedPreUpgrade
		myAttributeNameValidators.put("UpgradePackage/InstallSequence/InstallStep/PreUpgradeSu/"
		                + PreUpgradeSuAttributeName.ForcedPreUpgrade.getValue(),
		                              PreUpgradeSuAttributeName.ForcedPreUpgrade);

		// InstallSequence - InstallStep/PreUpgradeSu/phase
		myAttributeNameValidators.put("UpgradePackage/InstallSequence/InstallStep/PreUpgradeSu/"
		                + PreUpgradeSuAttributeName.Phase.getValue(),
		                              PreUpgradeSuAttributeName.Phase);

		// VerifySequence - VerifyStep/PreUpgradeSu/forcedPreUpgrade
		myAttributeNameValidators.put("UpgradePackage/VerifySequence/VerifyStep/PreUpgradeSu/"
		                + PreUpgradeSuAttributeName.ForcedPreUpgrade.getValue(),
		                              PreUpgradeSuAttributeName.ForcedPreUpgrade);

		// VerifySequence - VerifyStep/PreUpgradeSu/phase
		myAttributeNameValidators.put("UpgradePackage/VerifySequence/VerifyStep/PreUpgradeSu/"
		                + PreUpgradeSuAttributeName.Phase.getValue(),
		                              PreUpgradeSuAttributeName.Phase);

		// VerifyUpgradeSequence - VerifyStep/PreUpgradeSu/forcedPreUpgrade
		myAttributeNameValidators.put("UpgradePackage/VerifyUpgradeSequence/VerifyStep/PreUpgradeSu/"
		                + PreUpgradeSuAttributeName.ForcedPreUpgrade.getValue(),
		                              PreUpgradeSuAttributeName.ForcedPreUpgrade);

		// VerifyUpgradeSequence - VerifyStep/PreUpgradeSu/phase
		myAttributeNameValidators.put("UpgradePackage/VerifyUpgradeSequence/VerifyStep/PreUpgradeSu/"
		                + PreUpgradeSuAttributeName.Phase.getValue(),
		                              PreUpgradeSuAttributeName.Phase);

		// UpgradeSequence - Step/RebootNodeUpgrade/baseClassPath
		myAttributeNameValidators.put("UpgradePackage/UpgradeSequence/Step/RebootNodeUpgrade/"
		                + RebootNodeUpgradeAttributeName.BaseClassPath.getValue(),
		                              RebootNodeUpgradeAttributeName.BaseClassPath);

		// UpgradeSequence - Step/RebootNodeUpgrade/useRepertoiresValue
		myAttributeNameValidators.put("UpgradePackage/UpgradeSequence/Step/RebootNodeUpgrade/"
		                + RebootNodeUpgradeAttributeName.UseRepertoiresValue.getValue(),
		                              RebootNodeUpgradeAttributeName.UseRepertoiresValue);

		// UpgradeSequence - Step/RebootJvmUpgrade/baseClassPath
		myAttributeNameValidators.put("UpgradePackage/UpgradeSequence/Step/RebootJvmUpgrade/"
		                + RebootJvmUpgradeAttributeName.BaseClassPath.getValue(),
		                              RebootJvmUpgradeAttributeName.BaseClassPath);

		// UpgradeSequence - Step/RebootJvmUpgrade/useRepertoiresValue
		myAttributeNameValidators.put("UpgradePackage/UpgradeSequence/Step/RebootJvmUpgrade/"
		                + RebootJvmUpgradeAttributeName.UseRepertoiresValue.getValue(),
		                              RebootJvmUpgradeAttributeName.UseRepertoiresValue);

		// UpgradeSequence - Step/RebootPiuUpgrade/baseClassPath
		myAttributeNameValidators.put("UpgradePackage/UpgradeSequence/Step/RebootPiuUpgrade/"
		                + RebootPiuUpgradeAttributeName.BaseClassPath.getValue(),
		                              RebootPiuUpgradeAttributeName.BaseClassPath);

		// UpgradeSequence - Step/RebootPiuUpgrade/useRepertoiresValue
		myAttributeNameValidators.put("UpgradePackage/UpgradeSequence/Step/RebootPiuUpgrade/"
		                + RebootPiuUpgradeAttributeName.UseRepertoiresValue.getValue(),
		                              RebootPiuUpgradeAttributeName.UseRepertoiresValue);

		// UpgradeSequence - Step/RebootNodeUpgrade/forcedMoppletUsage
		myAttributeNameValidators.put("UpgradePackage/UpgradeSequence/Step/RebootNodeUpgrade/"
		                + RebootNodeUpgradeAttributeName.ForcedMoppletUsage.getValue(),
		                              RebootNodeUpgradeAttributeName.ForcedMoppletUsage);

		// UpgradeSequence - Step/RebootJvmUpgrade/forcedMoppletUsage
		myAttributeNameValidators.put("UpgradePackage/UpgradeSequence/Step/RebootJvmUpgrade/"
		                + RebootJvmUpgradeAttributeName.ForcedMoppletUsage.getValue(),
		                              RebootJvmUpgradeAttributeName.ForcedMoppletUsage);

		// UpgradeSequence - Step/RebootPiuUpgrade/forcedMoppletUsage
		myAttributeNameValidators.put("UpgradePackage/UpgradeSequence/Step/RebootPiuUpgrade/"
		                + RebootPiuUpgradeAttributeName.ForcedMoppletUsage.getValue(),
		                              RebootPiuUpgradeAttributeName.ForcedMoppletUsage);

		// UpgradeSequence - Step/RebootPiuUpgrade/optional
		myAttributeNameValidators.put("UpgradePackage/UpgradeSequence/Step/RebootPiuUpgrade/"
		                + RebootPiuUpgradeAttributeName.Optional.getValue(),
		                              RebootPiuUpgradeAttributeName.Optional);

		// UpgradeSequence - Step/RebootPiuUpgrade/Sequence/type
		myAttributeNameValidators.put("UpgradePackage/UpgradeSequence/Step/RebootPiuUpgrade/Sequence/"
		                + SequenceAttributeName.Type.getValue(),
		                              SequenceAttributeName.Type);

		// UpgradeSequence - Step/RebootPiuUpgrade/Sequence/shutdown
		myAttributeNameValidators.put("UpgradePackage/UpgradeSequence/Step/RebootPiuUpgrade/Sequence/"
		                + SequenceAttributeName.Shutdown.getValue(),
		                              SequenceAttributeName.Shutdown);

		// UpgradeSequence - Step/SoftPiuUpgrade/unreliableProgramSelect
		myAttributeNameValidators.put("UpgradePackage/UpgradeSequence/Step/SoftPiuUpgrade/"
		                + SoftPiuUpgradeAttributeName.UnreliableProgramSelect.getValue(),
		                              SoftPiuUpgradeAttributeName.UnreliableProgramSelect);

		// UpgradeSequence - Step/RebootPiuUpgrade/SoftSequence/type
		myAttributeNameValidators.put("UpgradePackage/UpgradeSequence/Step/RebootPiuUpgrade/SoftSequence/"
		                + SoftSequenceAttributeName.Type.getValue(),
		                              SoftSequenceAttributeName.Type);

		// UpgradeSequence - Step/RebootProgramUpgrade/RunPrograms/oneInstance
		myAttributeNameValidators.put("UpgradePackage/UpgradeSequence/Step/RebootProgramUpgrade/RunPrograms/"
		                + RunProgramsAttributeName.OneInstance.getValue(),
		                              RunProgramsAttributeName.OneInstance);
	}
}
