/*
 * Translates between in-memory converter steps and an XML undo document whose root is an
 * UnConvertStepsElement. In the writing direction, createUnConvertStepsElement turns each step
 * into a step element that holds the inverse of its actions, newest action first, with each
 * attribute's previous value captured as text; print then validates and writes that tree. In the
 * reading direction, the path constructor parses a file into the root, and getConverterSteps
 * rebuilds SystemCreated_ConvertStep objects whose actions match the stored elements kind for
 * kind, with no further inversion. The only shared state is the root field, which each constructor
 * sets and createUnConvertStepsElement replaces.
 */
package se.elnolia.cello.su.convert.file.proxy;

import java.io.File;
import java.io.PrintStream;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

import se.elnolia.cello.configurationversion.file.parser.XML_ParserFactory;
import se.elnolia.cello.su.convert.actions.AddAttributeConverterAction;
import se.elnolia.cello.su.convert.actions.AddMoConverterAction;
import se.elnolia.cello.su.convert.actions.DeleteAttributeConverterAction;
import se.elnolia.cello.su.convert.actions.DeleteMoConverterAction;
import se.elnolia.cello.su.convert.actions.ReplaceLdnConverterAction;
import se.elnolia.cello.su.convert.actions.SetAttributeConverterAction;
import se.elnolia.cello.su.convert.attribute.BooleanConverterAttribute;
import se.elnolia.cello.su.convert.attribute.ConverterAttributeType;
import se.elnolia.cello.su.convert.attribute.FloatConverterAttribute;
import se.elnolia.cello.su.convert.attribute.IntegerConverterAttribute;
import se.elnolia.cello.su.convert.attribute.LongConverterAttribute;
import se.elnolia.cello.su.convert.attribute.ReferenceConverterAttribute;
import se.elnolia.cello.su.convert.attribute.SequenceConverterAttribute;
import se.elnolia.cello.su.convert.attribute.StringConverterAttribute;
import se.elnolia.cello.su.convert.attribute.StructConverterAttribute;
import se.elnolia.cello.su.convert.base.ConverterActionBase;
import se.elnolia.cello.su.convert.base.ConverterActionType;
import se.elnolia.cello.su.convert.base.ConverterAttributeBase;
import se.elnolia.cello.su.convert.base.ConverterStepBase;
import se.elnolia.cello.su.convert.base.SystemCreated_ConvertStep;
import se.elnolia.cello.su.convert.exception.ConverterAttributeException;
import se.elnolia.cello.su.convert.exception.SuConvertFileHandlerException;
import se.elnolia.cello.su.convert.exception.SuConverterException;
import se.elnolia.cello.su.convert.file.parser.UnConvertStepElement;
import se.elnolia.cello.su.convert.file.parser.UnConvertStepsElement;
import se.elnolia.cello.su.convert.file.parser.action.AddAttributeElement;
import se.elnolia.cello.su.convert.file.parser.action.AddMoElement;
import se.elnolia.cello.su.convert.file.parser.action.DeleteAttributeElement;
import se.elnolia.cello.su.convert.file.parser.action.DeleteMoElement;
import se.elnolia.cello.su.convert.file.parser.action.ReplaceLdnElement;
import se.elnolia.cello.su.convert.file.parser.action.SetAttributeElement;
import se.elnolia.cello.su.convert.file.parser.action.UnConvertActionInterface;
import se.elnolia.cello.su.convert.file.parser.attribute.BooleanAttributeElement;
import se.elnolia.cello.su.convert.file.parser.attribute.FloatAttributeElement;
import se.elnolia.cello.su.convert.file.parser.attribute.IntegerAttributeElement;
import se.elnolia.cello.su.convert.file.parser.attribute.LongAttributeElement;
import se.elnolia.cello.su.convert.file.parser.attribute.ReferenceAttributeElement;
import se.elnolia.cello.su.convert.file.parser.attribute.SequenceAttributeElement;
import se.elnolia.cello.su.convert.file.parser.attribute.StringAttributeElement;
import se.elnolia.cello.su.convert.file.parser.attribute.StructAttributeElement;
import se.elnolia.cello.su.convert.file.parser.attribute.UnConvertAttributeInterface;
import se.elnolia.cello.su.xmlparser.base.ValidateException;
import se.elnolia.cello.su.xmlparser.base.XML_RootElement;
import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 * Each instance wraps one undo document. Any call that builds or reads steps works on whatever
 * root the last constructor or createUnConvertStepsElement call left in place.
 */
public class ConverterFileProxy {

	/**
	 * Root of the undo document. Once either constructor returns normally this is non-null: the
	 * no-arg and missing-file paths create an empty root, and the parse path rejects any result
	 * that is not an UnConvertStepsElement, including null.
	 */
	private UnConvertStepsElement myUnConvertStepsElement = null;

	/**
	 * Create an new, empty, ConverterFileProxy
	 */
	public ConverterFileProxy() {
		// Starting with an empty root lets print and getConverterSteps run on a proxy before any
		// steps are added.
		myUnConvertStepsElement = new UnConvertStepsElement();
	}

	/**
	 * Load a ConverterFileProxy from a converter file document.
	 *
	 * @param aFilePathToUnConvertFile
	 * @throws SuConvertFileHandlerException
	 */
	public ConverterFileProxy(String aFilePathToUnConvertFile) throws SuConvertFileHandlerException {
		// Trace levels follow one pattern in this class: 20 on method entry, 21 on return and 22
		// for the missing-file case. The valid check stops the message strings from being built
		// when that level is off.
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "ConverterFileProxy(String aFilePathToUnConvertFile)", "aFilePathToUnConvertFile: " + aFilePathToUnConvertFile);
		}
		File theUnConvertFile = new File(aFilePathToUnConvertFile);
		// A missing file is not an error. The proxy starts empty, as with the no-arg constructor,
		// so a later createUnConvertStepsElement and print can create the file content from
		// scratch.
		if (!theUnConvertFile.exists()) {
			if (Trace.valid(getClass(), 22)) {
				Trace.debug(getClass(), 22, "ConverterFileProxy(String aFilePathToUnConvertFile)", "The UnConvertFile does not exist, creating empty root element.\n\ttheUnConvertFile: " + theUnConvertFile);
			}
			myUnConvertStepsElement = new UnConvertStepsElement();
			return;
		}
		try {
			// The parser factory decides the root element class from the file content, so the type
			// check below is the only thing that ties the file to this proxy.
			XML_RootElement theXML_RootElement = XML_ParserFactory.instance().parseFile(aFilePathToUnConvertFile, true);
			// instanceof is false for null as well, so a parse that yields no root also ends in
			// this exception, with the message text "undefined" in place of a class name.
			if (!(theXML_RootElement instanceof UnConvertStepsElement)) {
				String theErrorMessage = "undefined";
				if (null != theXML_RootElement) {
					theErrorMessage = theXML_RootElement.getClass().getName();
				}
				throw new SuConvertFileHandlerException("Illegal type of XML file given as input parameter," + "\n\tConverterFileProxy(String aFilePathToUnConvertFile)" +
														"\n\tGiven XML file: " + theUnConvertFile + "\n\tRoot element type in this file: " + theErrorMessage);
			}
			myUnConvertStepsElement = (UnConvertStepsElement)theXML_RootElement;
		}
		catch (SuConvertFileHandlerException aSuConvertFileHandlerExceptionInstance) {
			// Rethrown unchanged so the type-mismatch exception built just above is not caught and
			// wrapped a second time by the Throwable handler below.
			throw aSuConvertFileHandlerExceptionInstance;
		}
		catch (Throwable aTrhowable) {
			// Any other failure, such as an I/O, parse or runtime error, is logged with its stack
			// and turned into a SuConvertFileHandlerException. The message carries the file and
			// the cause's toString text.
			Trace.error(getClass(), "ConverterFileProxy(String aFilePathToUnConvertFile)", "Throwable caught.\n\ttheUnConvertFile: " + theUnConvertFile, aTrhowable);
			throw new SuConvertFileHandlerException("Class name: " + getClass().getName() + "\n\tConverterFileProxy(String aFilePathToUnConvertFile)" + "\n\tThrowable caught." +
													"\n\ttheUnConvertFile: " + theUnConvertFile + "\n\tThrowable data: " + aTrhowable.toString());
		}
	}


	/**
	 * Replaces the root with a new element and adds one step element per input step, in the
	 * collection's iteration order. An empty collection gives an empty root. Every element must be
	 * a ConverterStepBase or the cast fails. The field is reassigned before the loop, so if a step
	 * fails part way the proxy is left holding a partly filled root and the previous content is
	 * gone.
	 */
	public void createUnConvertStepsElement(Collection aConverterSteps) throws SuConverterException {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "createUnConvertStepsElement(Collection aConverterSteps)", "aConverterSteps: " + aConverterSteps);
		}
		UnConvertStepElement theUnConvertStepElement = null;
		myUnConvertStepsElement = new UnConvertStepsElement();
		Iterator theIterator = aConverterSteps.iterator();
		while (theIterator.hasNext()) {
			theUnConvertStepElement = createUnConvertStepElement((ConverterStepBase)theIterator.next());
			myUnConvertStepsElement.addUnConvertStepElement(theUnConvertStepElement);
		}
	}

	/**
	 * Builds one step element from the step's versions and type name. Note the argument order:
	 * to-version comes first here, while the reading side passes from-version first to
	 * SystemCreated_ConvertStep. Keep the two in step when changing either.
	 */
	private UnConvertStepElement createUnConvertStepElement(ConverterStepBase aConverterStep) throws SuConverterException {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "createUnConvertStepElement(ConverterStepBase aConverterStep)", "aConverterStep: " + aConverterStep);
		}
		String theToVersion = aConverterStep.getToVersion().toString();
		String theFromVersion = aConverterStep.getFromVersion().toString();
		UnConvertStepElement theUnConvertStepElement = new UnConvertStepElement(theToVersion, theFromVersion, aConverterStep.getTypeName());
		// The list is cloned so that draining it with removeLast leaves the step's own action list
		// untouched. LinkedList.clone is shallow, so the action objects themselves are shared and
		// not copied.
		LinkedList theConvertActionBases = (LinkedList)aConverterStep.getConverterActions().clone();
		// The actions are undone in reverse order.
		while (!theConvertActionBases.isEmpty()) {
			// Taking actions from the end reverses them: actions [A, B, C] give undo elements for
			// C, then B, then A. Each action may yield several elements, and they are added as one
			// group.
			theUnConvertStepElement.addUnConvertActionElements(createUnConvertActionElements((ConverterActionBase)theConvertActionBases.removeLast()));
		}
		if (Trace.valid(getClass(), 21)) {
			Trace.debug(getClass(), 21, "createUnConvertStepElement(ConverterStepBase aConverterStep)", "Returning - theUnConvertStepElement: " + theUnConvertStepElement);
		}
		return theUnConvertStepElement;
	}

	/**
	 * Picks the inverse of the action by its type. Add attribute becomes delete attribute, delete
	 * attribute becomes add attribute, set attribute becomes set back to the previous value,
	 * delete MO becomes add MO, add MO becomes delete MO, and replace LDN becomes a replace LDN
	 * element. Any other type throws SuConverterException.
	 */
	private Collection createUnConvertActionElements(ConverterActionBase aConverterActionBase) throws SuConverterException {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "createUnConvertActionElements(ConverterActionBase aConverterActionBase)", "aConverterAction: " + aConverterActionBase);
		}
		Collection theUnConvertActions = new LinkedList();
		if (aConverterActionBase.getConverterActionType().isEqualTo(ConverterActionType.ADD_ATTRIBUTE)) {
			// The inverse of adding attributes deletes them from the same MO. The attribute
			// elements come out in reverse order and are built with no MO ldn.
			LinkedList theDeleteAttributes = createUnConvertAttributeElements(aConverterActionBase.getConverterAttributes());
			theUnConvertActions.add(new DeleteAttributeElement(aConverterActionBase.getMoLdn(), theDeleteAttributes));
		}
		else if (aConverterActionBase.getConverterActionType().isEqualTo(ConverterActionType.DELETE_ATTRIBUTE)) {
			// Loop First through the converter attributes
			LinkedList theConverterAttributes = aConverterActionBase.getConverterAttributes();
			ConverterAttributeBase theConverterAttribute = null;
			Iterator theConverterAttributesIterator = theConverterAttributes.iterator();
			while (theConverterAttributesIterator.hasNext()) {
				theConverterAttribute = (ConverterAttributeBase)theConverterAttributesIterator.next();
				// Loop Then through list of previous value ldns
				Collection thePreviousValueLdns = theConverterAttribute.getPreviousValueLdns();
				Iterator thePreviousValueLdnsIterator = thePreviousValueLdns.iterator();
				String thePreviousValueLdn = null;
				while (thePreviousValueLdnsIterator.hasNext()) {
					thePreviousValueLdn = (String)thePreviousValueLdnsIterator.next();
					// For each previous value ldn create an add attribute element...
					theUnConvertActions.add(new AddAttributeElement(thePreviousValueLdn, createUnConvertAttributeElement(theConverterAttribute, thePreviousValueLdn)));
				}
			}
		}
		else if (aConverterActionBase.getConverterActionType().isEqualTo(ConverterActionType.SET_ATTRIBUTE)) {
			// For each converter attribute and each of its previous value ldns,
			// an UnConvertAttributeInterface is created and wrapped in a
			// SetAttributeElement covering one MO and one converter attribute.
			SetAttributeConverterAction theSetAttributeConverterAction = (SetAttributeConverterAction)aConverterActionBase;

			// Loop first through the converter attributes ...
			LinkedList theConverterAttributes = aConverterActionBase.getConverterAttributes();
			ConverterAttributeBase theConverterAttribute = null;
			UnConvertAttributeInterface theUnConvertAttributeInterface = null;
			Iterator theConverterAttributesIterator = theConverterAttributes.iterator();
			while (theConverterAttributesIterator.hasNext()) {
				theConverterAttribute = (ConverterAttributeBase)theConverterAttributesIterator.next();

				// Loop Then through list of previous value ldns
				Collection thePreviousValueLdns = theConverterAttribute.getPreviousValueLdns();
				Iterator thePreviousValueLdnsIterator = thePreviousValueLdns.iterator();
				String thePreviousValueLdn = null;
				while (thePreviousValueLdnsIterator.hasNext()) {
					thePreviousValueLdn = (String)thePreviousValueLdnsIterator.next();
					// For each previous value ldn create a set attribute element...
					theUnConvertAttributeInterface = createUnConvertAttributeElement(theConverterAttribute, thePreviousValueLdn);
					// One SetAttributeElement is made per pair of attribute and previous-value
					// ldn, each restoring the value recorded for that ldn. Two attributes with two
					// ldns each give four elements.
					theUnConvertActions.add(new SetAttributeElement(thePreviousValueLdn, theUnConvertAttributeInterface, theSetAttributeConverterAction.getUpdateMoDataRevision()));
				}
			}
		}
		else if (aConverterActionBase.getConverterActionType().isEqualTo(ConverterActionType.DELETE_MO)) {
			DeleteMoConverterAction theDeleteMoConverterAction = ((DeleteMoConverterAction)aConverterActionBase);
			// The inverse of deleting an MO recreates it under the same parent ldn with the same
			// id, carrying the attributes it held, in reverse order.
			LinkedList theDeleteAttributes = createUnConvertAttributeElements(theDeleteMoConverterAction.getConverterAttributes());
			theUnConvertActions.add(new AddMoElement(theDeleteMoConverterAction.getParentLdn(), theDeleteMoConverterAction.getId(), theDeleteAttributes));
		}
		else if (aConverterActionBase.getConverterActionType().isEqualTo(ConverterActionType.ADD_MO)) {
			AddMoConverterAction theAddMoConverterAction = ((AddMoConverterAction)aConverterActionBase);
			// The inverse of adding an MO deletes it by parent ldn and id. No attributes are
			// needed, so none are written.
			theUnConvertActions.add(new DeleteMoElement(theAddMoConverterAction.getParentLdn(), theAddMoConverterAction.getId()));
		}
		else if (aConverterActionBase.getConverterActionType().isEqualTo(ConverterActionType.REPLACE_LDN)) {
			ReplaceLdnConverterAction theReplaceLdnConverterAction = (ReplaceLdnConverterAction)aConverterActionBase;
			// The ldns are passed in the action's own order, first getMoLdn and then getNewMoLdn.
			// The reading side rebuilds the action with getOldMoLdn and getNewMoLdn in the same
			// order.
			UnConvertActionInterface theUnConvertAction = new ReplaceLdnElement(theReplaceLdnConverterAction.getMoLdn(), theReplaceLdnConverterAction.getNewMoLdn());
			theUnConvertActions.add(theUnConvertAction);
		}
		else {
			// An action type outside the six handled kinds stops the whole build. Because
			// createUnConvertStepsElement has already replaced the root, the proxy keeps the
			// partial tree.
			Trace.error(getClass(), "createUnConvertActionElement(ConverterActionBase aConverterActionBase)", "Unknown ConverterAction received." + "\n\taConverterAction: " + aConverterActionBase);
			throw new SuConverterException("Unknown ConverterAction received when creating XML structure.");
		}
		if (Trace.valid(getClass(), 21)) {
			Trace.debug(getClass(), 21, "createUnConvertActionElement(ConverterActionBase aConverterActionBase)", "Returning - theUnConvertActions: " + theUnConvertActions);
		}
		return theUnConvertActions;
	}

	/**
	 * Converts a list of converter attributes into attribute elements in reverse order, using a
	 * clone so the caller's list is left as it was. For example, [x, y, z] gives elements for z,
	 * y, x. Each element is built with a null MO ldn.
	 */
	private LinkedList createUnConvertAttributeElements(LinkedList aConverterAttributes) throws SuConverterException {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "createUnConvertAttributeElements(LinkedList aConverterAttributes)", "aConverterAttributes: " + aConverterAttributes);
		}
		LinkedList theUnConverterElements = new LinkedList();
		LinkedList theConverterAttributes = (LinkedList)aConverterAttributes.clone();
		ConverterAttributeBase theConverterAttribute = null;
		while (!theConverterAttributes.isEmpty()) {
			theConverterAttribute = (ConverterAttributeBase)theConverterAttributes.removeLast();
			theUnConverterElements.add(createUnConvertAttributeElement(theConverterAttribute, null));
		}
		if (Trace.valid(getClass(), 21)) {
			Trace.debug(getClass(), 21, "createUnConvertAttributeElements(LinkedList aConverterAttributes)", "Returning - theUnConverterElements: " + theUnConverterElements);
		}
		return theUnConverterElements;
	}

	/**
	 * Chooses the element class by the attribute's type. Scalar types store the previous value for
	 * the given MO ldn as a string, together with the previous AVC-notifier flag as a string.
	 * Sequence and struct types recurse over their previous sub-attributes. A
	 * ConverterAttributeException from any getter is rewrapped as SuConverterException.
	 */
	private UnConvertAttributeInterface createUnConvertAttributeElement(ConverterAttributeBase aConverterAttribute, String aMoLdn) throws SuConverterException {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "createUnConvertAttributeElement(ConverterAttributeBase aConverterAttribute, String aMoLdn)", "aConverterAttribute: " + aConverterAttribute + "\n\taMoLdn " +
						aMoLdn);
		}
		UnConvertAttributeInterface theUnConvertAttribute = null;
		try {
			if (aConverterAttribute.getConvertAttributeType().isEqualTo(ConverterAttributeType.BOOLEAN)) {
				theUnConvertAttribute = new BooleanAttributeElement(aConverterAttribute.getName(), aConverterAttribute.getPreviousValueAsString(aMoLdn), aConverterAttribute.
						getPreviousIsAVC_NotifierAsString());
			}
			else if (aConverterAttribute.getConvertAttributeType().isEqualTo(ConverterAttributeType.FLOAT)) {
				theUnConvertAttribute = new FloatAttributeElement(aConverterAttribute.getName(), aConverterAttribute.getPreviousValueAsString(aMoLdn), aConverterAttribute.
						getPreviousIsAVC_NotifierAsString());
			}
			else if (aConverterAttribute.getConvertAttributeType().isEqualTo(ConverterAttributeType.INTEGER)) {
				theUnConvertAttribute = new IntegerAttributeElement(aConverterAttribute.getName(), aConverterAttribute.getPreviousValueAsString(aMoLdn), aConverterAttribute.
						getPreviousIsAVC_NotifierAsString());
			}
			else if (aConverterAttribute.getConvertAttributeType().isEqualTo(ConverterAttributeType.LONG)) {
				theUnConvertAttribute = new LongAttributeElement(aConverterAttribute.getName(), aConverterAttribute.getPreviousValueAsString(aMoLdn), aConverterAttribute.
						getPreviousIsAVC_NotifierAsString());
			}
			else if (aConverterAttribute.getConvertAttributeType().isEqualTo(ConverterAttributeType.REFERENCE)) {
				theUnConvertAttribute = new ReferenceAttributeElement(aConverterAttribute.getName(), aConverterAttribute.getPreviousValueAsString(aMoLdn), aConverterAttribute.
						getPreviousIsAVC_NotifierAsString());
			}
			else if (aConverterAttribute.getConvertAttributeType().isEqualTo(ConverterAttributeType.SEQUENCE)) {
				LinkedList theFinalListOfUnConvertAttributes = new LinkedList();
				SequenceConverterAttribute theAttribute = (SequenceConverterAttribute)aConverterAttribute;
				// The previous values must be a LinkedList for this cast to succeed.
				// Sub-attributes are converted with a null ldn and in list order, with no
				// reversal, so element positions inside the sequence are kept.
				LinkedList theAttributes = (LinkedList)theAttribute.getPreviousValues(aMoLdn);
				Iterator theIterator = theAttributes.iterator();
				ConverterAttributeBase theSubAttribute = null;
				while (theIterator.hasNext()) {
					theSubAttribute = (ConverterAttributeBase)theIterator.next();
					theFinalListOfUnConvertAttributes.add(createUnConvertAttributeElement(theSubAttribute, null));
				}
				theUnConvertAttribute = new SequenceAttributeElement(aConverterAttribute.getName(), theFinalListOfUnConvertAttributes, aConverterAttribute.getPreviousIsAVC_NotifierAsString());
			}
			else if (aConverterAttribute.getConvertAttributeType().isEqualTo(ConverterAttributeType.STRING)) {
				theUnConvertAttribute = new StringAttributeElement(aConverterAttribute.getName(), aConverterAttribute.getPreviousValueAsString(aMoLdn), aConverterAttribute.
						getPreviousIsAVC_NotifierAsString());
			}
			else if (aConverterAttribute.getConvertAttributeType().isEqualTo(ConverterAttributeType.STRUCT)) {
				LinkedList theFinalListOfUnConvertAttributes = new LinkedList();
				StructConverterAttribute theAttribute = (StructConverterAttribute)aConverterAttribute;
				// Struct members are handled like sequence items: they are converted recursively
				// in their stored order, so a struct nested inside a sequence, or the other way
				// round, works to any depth.
				LinkedList theAttributes = (LinkedList)theAttribute.getPreviousValues(aMoLdn);
				Iterator theIterator = theAttributes.iterator();
				ConverterAttributeBase theSubAttribute = null;
				while (theIterator.hasNext()) {
					theSubAttribute = (ConverterAttributeBase)theIterator.next();
					theFinalListOfUnConvertAttributes.add(createUnConvertAttributeElement(theSubAttribute, null));
				}
				theUnConvertAttribute = new StructAttributeElement(aConverterAttribute.getName(), theFinalListOfUnConvertAttributes, aConverterAttribute.getPreviousIsAVC_NotifierAsString

						());
			}
			else {
				// Code dealing unknow converter attributes are collected in one place.
				Trace.error(getClass(), "createUnConvertAttributeElement(ConverterAttributeBase aConverterAttribute)", "Unknown converter attribute received."
							+ "\n\taConverterAttribute: " + aConverterAttribute);
				// The message includes the type's value so an unhandled attribute type can be
				// identified from the exception alone.
				throw new SuConverterException("Unknown converter attribute received. ConvertAttributeType: " + aConverterAttribute.getConvertAttributeType().getValue());
			}
		}
		catch (ConverterAttributeException aConverterAttributeException) {
			// Only the caught exception's string form goes into the new message. A failure deep
			// inside a nested sequence or struct surfaces here at each level of the recursion.
			throw new SuConverterException("ConverterAttributeException caught when trying to create " +
										   "UnConvertAttribute element: " + aConverterAttributeException);
		}
		if (Trace.valid(getClass(), 21)) {
			Trace.debug(getClass(), 21, "createUnConvertAttributeElement(ConverterAttributeBase aConverterAttribute)", "Returning - theUnConvertAttribute: " + theUnConvertAttribute);
		}
		return theUnConvertAttribute;
	}

	/**
	 * Rebuilds converter steps from the current root, one per step element in the order the root
	 * returns them. Each call builds new step, action and attribute objects, so changes to the
	 * returned steps do not reach the stored document.
	 */
	public LinkedList getConverterSteps() throws SuConverterException {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "getConverterSteps()");
		}
		LinkedList theConverterSteps = new LinkedList();
		UnConvertStepElement theUnConvertStepElement = null;
		Iterator theIterator = myUnConvertStepsElement.getUnConvertStepElements().iterator();
		while (theIterator.hasNext()) {
			theUnConvertStepElement = (UnConvertStepElement)theIterator.next();
			theConverterSteps.add(createConverterStep(theUnConvertStepElement));
		}
		if (Trace.valid(getClass(), 21)) {
			Trace.debug(getClass(), 21, "getUnConvertSteps()", "Returning - theConverterSteps: " + theConverterSteps);
		}
		return theConverterSteps;
	}

	private ConverterStepBase createConverterStep(UnConvertStepElement anUnConvertStepElement) throws SuConverterException {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "createConverterStep(UnConvertStepElement anUnConvertStepElement)", "aUnConverterStepElement: " + anUnConvertStepElement);
		}
		// The step's type comes from the element's MO type, and both versions are wrapped in
		// Integer, from-version first. This is the reverse argument order of the
		// UnConvertStepElement constructor used when writing.
		SystemCreated_ConvertStep theConverterStep = new SystemCreated_ConvertStep(anUnConvertStepElement.getMoType(),
				new Integer(anUnConvertStepElement.getFromVersion()), new Integer(anUnConvertStepElement.getToVersion()));
		// The stored action elements are already the undo actions, so they are turned into actions
		// of the same kind and added to the step in stored order.
		theConverterStep.addConverterActions(createConvertActions(anUnConvertStepElement.getConverterActionElements()));
		if (Trace.valid(getClass(), 21)) {
			Trace.debug(getClass(), 21, "createConverterStep(UnConvertStepElement anUnConvertStepElement)", "Returning - theConverterStep: " + theConverterStep);
		}
		return theConverterStep;
	}

	/**
	 * Maps each action element class to the converter action of the same kind, keeping their
	 * order. The four kinds that carry attributes go through createAttributeConverterAction, while
	 * delete MO and replace LDN are built from their ldns and id alone. Any other element class
	 * throws SuConverterException.
	 */
	private Collection createConvertActions(Collection aConverterActionElements) throws SuConverterException {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "createConvertActions(Collection aConverterActionElements)", "aConverterActionElements" + aConverterActionElements);
		}
		Collection theConvertActions = new LinkedList();
		Iterator theIterator = aConverterActionElements.iterator();
		UnConvertActionInterface theUnConvertAction = null;
		while (theIterator.hasNext()) {
			theUnConvertAction = (UnConvertActionInterface)theIterator.next();
			if (theUnConvertAction instanceof AddAttributeElement) {
				theConvertActions.add(createAttributeConverterAction(new AddAttributeConverterAction(theUnConvertAction.getMoLdn()), theUnConvertAction.getAttributeElements()));
			}
			else if (theUnConvertAction instanceof DeleteAttributeElement) {
				theConvertActions.add(createAttributeConverterAction(new DeleteAttributeConverterAction(theUnConvertAction.getMoLdn()), theUnConvertAction.getAttributeElements()));
			}
			else if (theUnConvertAction instanceof SetAttributeElement) {
				SetAttributeElement theSetAttributeElement = (SetAttributeElement)theUnConvertAction;
				theConvertActions.add(createAttributeConverterAction(
										  new SetAttributeConverterAction(theUnConvertAction.getMoLdn(), theSetAttributeElement.getUpdateMoDataRevision()), theUnConvertAction.getAttributeElements()));
			}
			else if (theUnConvertAction instanceof AddMoElement) {
				AddMoElement theAddMoElement = (AddMoElement)theUnConvertAction;
				// The attribute elements stored with an add-MO element are the values the writing
				// side captured from the deleted MO, so the recreated MO gets them back here.
				theConvertActions.add(createAttributeConverterAction(new AddMoConverterAction(theAddMoElement.getParentLDN(), theAddMoElement.getId()),
									  theUnConvertAction.getAttributeElements()));
			}
			else if (theUnConvertAction instanceof DeleteMoElement) {
				DeleteMoElement theDeleteMoElement = (DeleteMoElement)theUnConvertAction;
				// A delete-MO element holds only a parent ldn and id, matching what the writing
				// side stores for it, so no attributes are read.
				theConvertActions.add(new DeleteMoConverterAction(theDeleteMoElement.getParentLDN(), theDeleteMoElement.getId()));
			}
			else if (theUnConvertAction instanceof ReplaceLdnElement) {
				ReplaceLdnElement theReplaceLdnElement = (ReplaceLdnElement)theUnConvertAction;
				theConvertActions.add(new ReplaceLdnConverterAction(theReplaceLdnElement.getOldMoLdn(), theReplaceLdnElement.getNewMoLdn()));
			}
			else {
				Trace.error(getClass(), "createConvertActions(Collection aConverterActionElements", "Unknown un convert element received." + "\n\ttheUnConvertAction: " +
							theUnConvertAction);
				throw new SuConverterException("Unknown un convert element received. theUnConvertAction: " + theUnConvertAction);
			}
		}
		return theConvertActions;
	}

	/**
	 * Converts each attribute element in order, adds it to the given action and returns that same
	 * action instance, so callers can build and fill an action in a single expression.
	 */
	private ConverterActionBase createAttributeConverterAction(ConverterActionBase aConverterActionBase, Collection anAttributeElements) throws SuConverterException {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "createAttributeConverterAction( ConverterActionBase aConverterActionBase, Collection anAttributeElements)",
						"aConverterActionBase: " + aConverterActionBase + "\n\tanAddAttributeElement: " + anAttributeElements);
		}
		UnConvertAttributeInterface theAttributeElement = null;
		Iterator theIterator = anAttributeElements.iterator();
		while (theIterator.hasNext()) {
			theAttributeElement = (UnConvertAttributeInterface)theIterator.next();
			aConverterActionBase.addConverterAttribute(createConverterAttribute(theAttributeElement));
		}
		if (Trace.valid(getClass(), 21)) {
			Trace.debug(getClass(), 21, "createAttributeConverterAction( ConverterActionBase aConverterActionBase, Collection anAttributeElements)", "Returning - aConverterActionBase: " +
						aConverterActionBase);
		}
		return aConverterActionBase;
	}

	/**
	 * Reverses createUnConvertAttributeElement. getValue feeds the Boolean, Float, Integer and
	 * Long String constructors, so it yields text. new Boolean(String) is true only for "true" in
	 * any letter case, and text that Float, Integer or Long cannot parse raises an unchecked
	 * NumberFormatException, which is not wrapped here.
	 */
	private ConverterAttributeBase createConverterAttribute(UnConvertAttributeInterface anUnConverterAttribute) throws SuConverterException {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "createConverterAttribute(UnConvertAttributeInterface anUnConverterAttribute)", "anUnConverterAttribute: " + anUnConverterAttribute);
		}
		if (anUnConverterAttribute instanceof BooleanAttributeElement) {
			return new BooleanConverterAttribute(anUnConverterAttribute.getName(), new Boolean(anUnConverterAttribute.getValue()), new Boolean(anUnConverterAttribute.getIsAvcNotifier()));
		}
		else if (anUnConverterAttribute instanceof FloatAttributeElement) {
			return new FloatConverterAttribute(anUnConverterAttribute.getName(), new Float(anUnConverterAttribute.getValue()), new Boolean(anUnConverterAttribute.getIsAvcNotifier()));
		}
		else if (anUnConverterAttribute instanceof IntegerAttributeElement) {
			return new IntegerConverterAttribute(anUnConverterAttribute.getName(), new Integer(anUnConverterAttribute.getValue()), new Boolean(anUnConverterAttribute.getIsAvcNotifier()));

		}
		else if (anUnConverterAttribute instanceof LongAttributeElement) {
			return new LongConverterAttribute(anUnConverterAttribute.getName(), new Long(anUnConverterAttribute.getValue()), new Boolean(anUnConverterAttribute.getIsAvcNotifier()));
		}
		else if (anUnConverterAttribute instanceof ReferenceAttributeElement) {
			return new ReferenceConverterAttribute(anUnConverterAttribute.getName(), anUnConverterAttribute.getValue(), new Boolean(anUnConverterAttribute.getIsAvcNotifier()));
		}
		else if (anUnConverterAttribute instanceof SequenceAttributeElement) {
			UnConvertAttributeInterface theUnConvertAttributeInterface = null;
			SequenceAttributeElement theSequenceAttributeElement = (SequenceAttributeElement)anUnConverterAttribute;
			LinkedList theFinalListOfUnConvertAttributes = new LinkedList();
			// The cast requires the element's children to be held in a LinkedList. Children are
			// converted recursively in order, so nested sequences and structs rebuild to any
			// depth.
			LinkedList theAttributes = (LinkedList)theSequenceAttributeElement.getAttributeElements();
			Iterator theIterator = theAttributes.iterator();
			while (theIterator.hasNext()) {
				theUnConvertAttributeInterface = (UnConvertAttributeInterface)theIterator.next();
				theFinalListOfUnConvertAttributes.add(createConverterAttribute(theUnConvertAttributeInterface));
			}
			return new SequenceConverterAttribute(anUnConverterAttribute.getName(), theFinalListOfUnConvertAttributes, new Boolean(anUnConverterAttribute.getIsAvcNotifier()));
		}
		else if (anUnConverterAttribute instanceof StringAttributeElement) {
			return new StringConverterAttribute(anUnConverterAttribute.getName(), anUnConverterAttribute.getValue(), new Boolean(anUnConverterAttribute.getIsAvcNotifier()));
		}
		else if (anUnConverterAttribute instanceof StructAttributeElement) {
			UnConvertAttributeInterface theUnConvertAttributeInterface = null;
			StructAttributeElement theStructAttributeElement = (StructAttributeElement)anUnConverterAttribute;
			LinkedList theFinalListOfUnConvertAttributes = new LinkedList();
			// Struct members are rebuilt in the same way as sequence items, in stored order,
			// through the same recursion.
			LinkedList theAttributes = (LinkedList)theStructAttributeElement.getAttributeElements();
			Iterator theIterator = theAttributes.iterator();
			while (theIterator.hasNext()) {
				theUnConvertAttributeInterface = (UnConvertAttributeInterface)theIterator.next();
				theFinalListOfUnConvertAttributes.add(createConverterAttribute(theUnConvertAttributeInterface));
			}
			return new StructConverterAttribute(anUnConverterAttribute.getName(), theFinalListOfUnConvertAttributes, new Boolean(anUnConverterAttribute.getIsAvcNotifier()));
		}
		else {
			// Code dealing unknow converter attributes are collected in one place.
			Trace.error(getClass(), "createConverterAttribute(UnConverterAttributeInterface anUnConverterAttribute)", "Unknown converter attribute received."
						+ "\n\tanUnConverterAttribute: " + anUnConverterAttribute);
			// An element class outside the eight handled kinds ends the rebuild of the whole step
			// list with this exception.
			throw new SuConverterException("Unknown converter attribute received. theUnConvertActionElement: " + anUnConverterAttribute);
		}
	}

	public void print(PrintStream aPrintStream) throws ValidateException {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "print(PrintStream aPrintStream)", "aPrintStream: " + aPrintStream);
		}
		// The document is validated before anything is written, so a ValidateException leaves the
		// stream untouched by this method.
		myUnConvertStepsElement.validate();
		myUnConvertStepsElement.print(aPrintStream);
	}
}
