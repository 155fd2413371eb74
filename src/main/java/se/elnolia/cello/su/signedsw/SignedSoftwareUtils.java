/*
 * Helpers that merge, filter and describe signed-software information for plug-in units (PIUs),
 * keyed by each unit's SMN and APN values. The two add methods use getMatchingApnSmn to find a
 * master entry for an incoming entry. When one exists,
 * getAdditionalSignedProgramInformationsForPIU keeps only the load module programs the master
 * lacks, and those are appended; otherwise the whole incoming entry is added. Other methods filter
 * PIU collections, resolve destination and signature file paths through a document proxy, and
 * parse an upgrade control file into a proxy. Every method is static, and the only shared state is
 * the lazily cached class object used for tracing.
 */
package se.elnolia.cello.su.signedsw;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

import se.elnolia.cello.equipment.GenericUpgradeablePlugInUnit;
import se.elnolia.cello.equipment.suaccess.PlugInUnitMoSU_Access;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumberAndRevision;
import se.elnolia.cello.sudom.parser.UpgradeControlFileNotFoundException;
import se.elnolia.cello.sudom.proxy.DocumentObjectProxyInterface;
import se.elnolia.cello.sudom.proxy.OptimizedDocumentObjectProxyInterface;
import se.elnolia.cello.sudom.proxy.UCF_ParserFacade;
import se.elnolia.cello.sudom.proxy.exceptions.UpgradeControlFileParserException;
import se.elnolia.cello.sudom.proxy.loadmodule.InstallSMInterface;
import se.elnolia.cello.sudom.proxy.loadmodule.LoadModuleProxyInterface;
import se.elnolia.cello.sudom.proxy.repertoire.LoadModuleProgramInterface;
import se.elnolia.cello.sudom.util.datacontainer.InstallLM_Container;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.mohandler.upgradeable.UpgradeablePIU_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;
import se.elnolia.cello.upgradepackage.verify.VerifyRequestException;
import se.elnolia.cello.upgradepackage.verify.ssw.SignedSoftwareInformationForPIU_Interface;

public class SignedSoftwareUtils {

	/**
	 * Joins the fields of each trace line written by logCollectedPrograms.
	 */
	private static final String SEPARATOR = "; ";
	public static Integer theTag0 = new Integer(0);
	/**
	 * Placed between a signature file's destination path and its extension in
	 * getSignedLoadModuleFilePaths.
	 */
	private static final String DOT = ".";
	/**
	 * Set on first use by the ternaries passed to Trace, so the class lookup runs once rather than
	 * on every trace call; two threads racing on the first call may each run the lookup.
	 */
	static Class signedSoftwareUtilsClass;

	/**
	 * It is received the master collection of program informations and a collection of additional ones.
	 * 
	 * Every additional program information already contained in the master collection is removed
	 * from the additional collection, which is then returned.
	 */
	private static Collection getAdditionalSignedProgramInformationsForPIU(Collection aMasterSignedProgramInformationsForPIU, Collection anAdditionalSignedProgramInformationsForPIU){
		// Matches are gathered in a separate Vector and removed only after the loop, because
		// removing through the collection while iterating it would break the iterator.
		Iterator theIterator = anAdditionalSignedProgramInformationsForPIU.iterator();
		Collection theAdditionalSignedProgramInformationsForPIU = new Vector();
		while (theIterator.hasNext()){
			LoadModuleProgramInterface theAdditionalSignedProgramInformationsForPIU_Elements = (LoadModuleProgramInterface) theIterator.next();
			// Uses the master collection's contains, so matching rests on the elements' equals; an
			// element listed twice in the additional collection is added here twice, and removeAll
			// then drops both copies.
			if (aMasterSignedProgramInformationsForPIU.contains(theAdditionalSignedProgramInformationsForPIU_Elements)) {							
				theAdditionalSignedProgramInformationsForPIU.add(theAdditionalSignedProgramInformationsForPIU_Elements);
			}
		}
		// Modifies the collection passed in and returns that same instance, not a copy. Example:
		// master holds {A, B} and additional holds {B, C}; B is collected, removed, and {C} is
		// returned.
		anAdditionalSignedProgramInformationsForPIU.removeAll(theAdditionalSignedProgramInformationsForPIU);
		return anAdditionalSignedProgramInformationsForPIU;
	}

	/**
	 * It is received one element, that define the SSW load modules of corresponding one module.
	 * 
	 * If for a SMN and APN, there is a element, related with the SSW load modules defined in the
	 * anAdditionalSignedSoftwareInformation is added in its module the same swPIUProgramInformation
	 * defined in the anAdditionalSignedSoftwareInformation. In other case is added at the collection
	 * defined with all elements implied.
	 */
	public static Collection add(SignedSoftwareInformationForPIU_Interface anAdditionalSignedSoftwareInformation, Collection aMasterSignedSoftwareInformationForPIU_Interfaces) {
		// The master collection is searched for an entry with the same SMN and APN as the incoming
		// entry; if several match, the first one found wins.
		SignedSoftwareInformationForPIU_Interface theSignedSoftwareInformation = null;
		theSignedSoftwareInformation = getMatchingApnSmn(aMasterSignedSoftwareInformationForPIU_Interfaces, anAdditionalSignedSoftwareInformation);
		if (theSignedSoftwareInformation != null) {
			Collection theAdditionalSignedProgramInformationsForPIU = getAdditionalSignedProgramInformationsForPIU(theSignedSoftwareInformation.getSignedProgramInformationsForPIU(), anAdditionalSignedSoftwareInformation.getSignedProgramInformationsForPIU());
			// Only programs the matched master entry lacks are appended, so merging the same entry
			// twice adds no duplicates; the incoming entry's own program collection loses its
			// shared programs as a side effect.
			theSignedSoftwareInformation.getSignedProgramInformationsForPIU().addAll(theAdditionalSignedProgramInformationsForPIU);
		}else {
			// With no SMN/APN match, the incoming entry object itself joins the master, so later
			// changes to either affect both.
			aMasterSignedSoftwareInformationForPIU_Interfaces.add(anAdditionalSignedSoftwareInformation);
		}	
		return aMasterSignedSoftwareInformationForPIU_Interfaces;
	}
	/**
	 * It is received a collection of SignedProgramInformationsForPIU and an element, that define the SSW load modules of corresponding one module.
	 * If for a SMN and APN, there is a element, it is returned in other case it is returned null.
	 */
	private static SignedSoftwareInformationForPIU_Interface getMatchingApnSmn(Collection aMasterSignedprogramInformationsForPIU,SignedSoftwareInformationForPIU_Interface anAdditionalPIUSoftwareInformation) {
		// The debug text is built only when tracing at level 20 is enabled for this class, which
		// avoids the string concatenation otherwise.
		if (Trace.valid(signedSoftwareUtilsClass == null ? signedSoftwareUtilsClass = classForName("se.elnolia.cello.su.signedsw.SignedSoftwareUtils") : signedSoftwareUtilsClass, 20)) {
			Trace.debug(signedSoftwareUtilsClass == null ? signedSoftwareUtilsClass = classForName("se.elnolia.cello.su.signedsw.SignedSoftwareUtils") : signedSoftwareUtilsClass, 20, "getMatchingApnSmn(Collection aMasterSignedSoftwareInformationForPIU_Interfaces, SignedSoftwareInformationForPIU_Interface anAdditionalSignedSoftwareInformationForJVM_PIU)",
					    "aMasterSignedSoftwareInformationForPIU_Interfaces: " + aMasterSignedprogramInformationsForPIU + "\n\tanAdditionalSignedSoftwareInformation: " + anAdditionalPIUSoftwareInformation);
		}
		SignedSoftwareInformationForPIU_Interface theSignedSoftwareInformationForPIU = null;
		
		Iterator theIterator = aMasterSignedprogramInformationsForPIU.iterator();
		// A linear scan that stops at the first entry whose SMN and APN both compare equal with ==
		// to those of the incoming entry.
		while (theIterator.hasNext()){
			theSignedSoftwareInformationForPIU = (SignedSoftwareInformationForPIU_Interface) theIterator.next();
			if ((theSignedSoftwareInformationForPIU.getSMN() == anAdditionalPIUSoftwareInformation.getSMN()) && (theSignedSoftwareInformationForPIU.getAPN() == anAdditionalPIUSoftwareInformation.getAPN()) ) {
				break;				
			}
			// Cleared after each entry that fails to match, so the variable ends as null when the
			// loop runs out, and also when the master collection is empty; a break skips this line
			// and keeps the match.
			theSignedSoftwareInformationForPIU =null;
		}
		if (Trace.valid(signedSoftwareUtilsClass == null ? signedSoftwareUtilsClass = classForName("se.elnolia.cello.su.signedsw.SignedSoftwareUtils") : signedSoftwareUtilsClass, 20)) {
			Trace.debug(signedSoftwareUtilsClass == null ? signedSoftwareUtilsClass = classForName("se.elnolia.cello.su.signedsw.SignedSoftwareUtils") : signedSoftwareUtilsClass, 20, "getMatchingApnSmn(Collection aMasterSignedSoftwareInformationForPIU_Interfaces, SignedSoftwareInformationForPIU_Interface anAdditionalSignedSoftwareInformationForJVM_PIU)",
					    "RETURNS - theMasterSignedSoftwareInformationForPIU_Interface: " + theSignedSoftwareInformationForPIU);
		}
		return theSignedSoftwareInformationForPIU;
	}

	/**
	 * It is received two Collection of SWPIUProgramInformations.
	 * 
	 * 
	 * If for any elements of the collection defined in the parameter anAdditionalSignedSoftwareInformationForJVM_PIUs
	 * they match with one element previously defined in the collection aMasterSignedSoftwareInformationForPIU_Interfaces
	 * (Owner the SSW load modules)
	 * 
	 * It is added the corresponding SWPIUProgramInformation defined in the parameter anAdditionalSignedSoftwareInformationForJVM_PIUs
	 * 
	 * It is returned (the collection defined in the parameter aMasterSignedSoftwareInformationForPIU_Interfaces) with any 
	 * SWPIUProgramInformatio added.
	 * 
	 */

	public static Collection add(Collection aMasterSignedSoftwareInformationForPIU_Interfaces, Collection anAdditionalSignedSoftwareInformationForJVM_PIUs) {
		// Both collections are printed on entry so the trace shows the master before any merge.
		if (Trace.valid(signedSoftwareUtilsClass == null ? signedSoftwareUtilsClass = classForName("se.elnolia.cello.su.signedsw.SignedSoftwareUtils") : signedSoftwareUtilsClass, 20)) {
			Trace.debug(signedSoftwareUtilsClass == null ? signedSoftwareUtilsClass = classForName("se.elnolia.cello.su.signedsw.SignedSoftwareUtils") : signedSoftwareUtilsClass, 20, "add(Collection aMasterSignedSoftwareInformationForPIU_Interfaces, Collection anAdditionalSignedSoftwareInformationForJVM_PIUs)",
				"aMasterSignedSoftwareInformationForPIU_Interfaces: " + aMasterSignedSoftwareInformationForPIU_Interfaces + "\n\tanAdditionalSignedSoftwareInformationForJava_PIUs: "+ anAdditionalSignedSoftwareInformationForJVM_PIUs);
		}
		SignedSoftwareInformationForPIU_Interface theSignedSoftwareInformationForPIU_Interface = null;
		SignedSoftwareInformationForPIU_Interface theSignedSoftwareInformationForPIU_Interfaces = null;
		Iterator theIterator = anAdditionalSignedSoftwareInformationForJVM_PIUs.iterator();
		// Entries are merged one at a time into the master, so a later incoming entry can match an
		// entry added earlier in this same loop. Example: two incoming entries share an SMN and
		// APN absent from the master; the first is added whole, and the second's new programs are
		// merged into it.
		while (theIterator.hasNext()){
			theSignedSoftwareInformationForPIU_Interface = (SignedSoftwareInformationForPIU_Interface) theIterator.next();
			theSignedSoftwareInformationForPIU_Interfaces = getMatchingApnSmn(aMasterSignedSoftwareInformationForPIU_Interfaces, theSignedSoftwareInformationForPIU_Interface);
			if (theSignedSoftwareInformationForPIU_Interfaces != null) {
				// Same merge as the single-entry add: the programs already in the master entry are
				// stripped from the incoming list, and the remainder is appended.
				Collection theAdditionalSignedProgramInformationsForPIU = getAdditionalSignedProgramInformationsForPIU(theSignedSoftwareInformationForPIU_Interfaces.getSignedProgramInformationsForPIU(), theSignedSoftwareInformationForPIU_Interface.getSignedProgramInformationsForPIU());
				theSignedSoftwareInformationForPIU_Interfaces.getSignedProgramInformationsForPIU().addAll(theAdditionalSignedProgramInformationsForPIU);
			}else {
				// No master entry has this SMN and APN, so the incoming entry is added as a new
				// one.
				aMasterSignedSoftwareInformationForPIU_Interfaces.add(theSignedSoftwareInformationForPIU_Interface);
			}
		}
		// The return trace prints the additional collection too; its program lists may have shrunk
		// by now, since the helper removes shared programs from them.
		if (Trace.valid(signedSoftwareUtilsClass == null ? signedSoftwareUtilsClass = classForName("se.elnolia.cello.su.signedsw.SignedSoftwareUtils") : signedSoftwareUtilsClass, 20)) {
			Trace.debug(signedSoftwareUtilsClass == null ? signedSoftwareUtilsClass = classForName("se.elnolia.cello.su.signedsw.SignedSoftwareUtils") : signedSoftwareUtilsClass, 20, "add(Collection aMasterSignedSoftwareInformationForPIU_Interfaces, Collection anAdditionalSignedSoftwareInformationForJVM_PIUs)",
				"RETURN: " + aMasterSignedSoftwareInformationForPIU_Interfaces + "\n\tanAdditionalSignedSoftwareInformationForJVM_PIUs: "+ anAdditionalSignedSoftwareInformationForJVM_PIUs);
		}
		return aMasterSignedSoftwareInformationForPIU_Interfaces;
	}

	/**
	 * Logs the collected load modules of every PIU.
	 *
	 */
	public static void logCollectedPrograms(Class clazz, String action, OptimizedDocumentObjectProxyInterface documentObjectProxyInterface, Collection thePIU_LMs) {
		
		
		
		// All work, including the proxy lookups for product number and revision, runs only when
		// the caller's class has trace level 40 enabled; otherwise the method does nothing.
		if (Trace.valid(clazz, 40)){
			// The upgrade package's number and revision form a fixed prefix built once and reused
			// for every PIU line.
			String theFunction = action + ":: UP Product number: " + documentObjectProxyInterface.getProductDataProxyInterface().getNumberRaw() + SEPARATOR + documentObjectProxyInterface.getProductDataProxyInterface().getRevisionRaw();
		
			Iterator theIterator = thePIU_LMs.iterator();
			SignedSoftwareInformationForPIU_Interface theSignedSoftwareInformationForPIU_Interface = null;
			String thePIU = null;
			while (theIterator.hasNext()) {
				theSignedSoftwareInformationForPIU_Interface = (SignedSoftwareInformationForPIU_Interface)theIterator.next();
				thePIU = "SMN: " + theSignedSoftwareInformationForPIU_Interface.getSMN() + SEPARATOR + "APN: " + theSignedSoftwareInformationForPIU_Interface.getAPN();
				// One trace line per PIU entry, giving its SMN, APN, the count of load modules and
				// their string form; each element is cast to
				// SignedSoftwareInformationForPIU_Interface, so other element types throw
				// ClassCastException.
				Trace.debug("logCollectedPrograms()", theFunction + SEPARATOR + "thePIU_LMs: " + thePIU + SEPARATOR + "Number of LMs: " + theSignedSoftwareInformationForPIU_Interface.getSignedProgramInformationsForPIU().size()+ "\n\t LMs Info :" + theSignedSoftwareInformationForPIU_Interface.getSignedProgramInformationsForPIU());
			}
		}
	}

	/**
	 * Same as the overload taking an action, except the prefix of each trace line starts with the
	 * product number text and no action name.
	 */
	public static void logCollectedPrograms(Class clazz, OptimizedDocumentObjectProxyInterface documentObjectProxyInterface, Collection thePIU_LMs) {
		
		
		
		if (Trace.valid(clazz, 40)){
			// Without an action name the prefix begins directly with the "::" marker.
			String theFunction = ":: UP Product number: " + documentObjectProxyInterface.getProductDataProxyInterface().getNumberRaw() + SEPARATOR + documentObjectProxyInterface.getProductDataProxyInterface().getRevisionRaw();
		
			Iterator theIterator = thePIU_LMs.iterator();
			SignedSoftwareInformationForPIU_Interface theSignedSoftwareInformationForPIU_Interface = null;
			String thePIU = null;
			while (theIterator.hasNext()) {
				theSignedSoftwareInformationForPIU_Interface = (SignedSoftwareInformationForPIU_Interface)theIterator.next();
				thePIU = "SMN: " + theSignedSoftwareInformationForPIU_Interface.getSMN() + SEPARATOR + "APN: " + theSignedSoftwareInformationForPIU_Interface.getAPN();
				Trace.debug("logCollectedPrograms()", theFunction + SEPARATOR + "thePIU_LMs: " + thePIU + SEPARATOR + "Number of LMs: " + theSignedSoftwareInformationForPIU_Interface.getSignedProgramInformationsForPIU().size()+ "\n\t LMs Info :" + theSignedSoftwareInformationForPIU_Interface.getSignedProgramInformationsForPIU());
			}
		}
	}
	/**
	 * It is received a collection and an array of plug-in units.
	 * 
	 * The plug-in units of the array that are contained in the collection are returned.
	 */
	static public PlugInUnitMoSU_Access[] contains(Collection aUP_IDs, PlugInUnitMoSU_Access[] aPIU_MOs) {
		
		// A Vector keeps the matches in array order, and duplicates in the array are kept.
		Collection thePIU_MOs = new Vector();
		
		for (int i = 0; i < aPIU_MOs.length; i++) {
			// Membership is decided by the collection's contains, so it depends on how the
			// collection's elements and the plug-in unit objects define equals.
			if (aUP_IDs.contains(aPIU_MOs[i])) {
				thePIU_MOs.add(aPIU_MOs[i]);
			}
		}
		
		// The zero-length array only supplies the element type; toArray returns a new array of the
		// right size, which is empty when nothing matched.
		return (PlugInUnitMoSU_Access[]) thePIU_MOs.toArray(new PlugInUnitMoSU_Access[0]);
	}

	/**
	 * It is received one collection of PIUs.
	 * 
	 * If any element in the collection is a SSW upgradeable PIU true is returned, if not false is returned.
	 */
	static public boolean hasSSW_UpgradeablePlugInUnit(Collection aSSW_PIUs) {
		if (Trace.valid(signedSoftwareUtilsClass == null ? signedSoftwareUtilsClass = classForName("se.elnolia.cello.su.signedsw.SignedSoftwareUtils") : signedSoftwareUtilsClass, 20)) {
			Trace.debug(signedSoftwareUtilsClass == null ? signedSoftwareUtilsClass = classForName("se.elnolia.cello.su.signedsw.SignedSoftwareUtils") : signedSoftwareUtilsClass, 20, "hasSSW_UpgradeablePlugInUnit(Collection aSSW_PIUs)",
				"aSSW_PIUs: " + aSSW_PIUs);
		}
		
		// The handler is fetched once from ServiceFinder and used for every element.
		UpgradeablePIU_HandlerInterface theUpgradeablePIU_HandlerInterface = ServiceFinder.getUpgradeablePIU_HandlerInterface();
		
		Iterator theIterator = aSSW_PIUs.iterator();
		GenericUpgradeablePlugInUnit theGenericUpgradeablePlugInUnit = null;
		while (theIterator.hasNext()) {
			// Each element must be a GenericUpgradeablePlugInUnit, or the cast throws
			// ClassCastException.
			theGenericUpgradeablePlugInUnit = (GenericUpgradeablePlugInUnit)theIterator.next();
			// Returns on the first SSW upgradeable unit, so the remaining elements are not
			// examined.
			if (theUpgradeablePIU_HandlerInterface.isInstanceOfSSW_UpgradeablePlugInUnit(theGenericUpgradeablePlugInUnit)) {
				return true;
			}
		}
		// Reached when no element matched, including when the collection is empty.
		return false;
	}

	/**
	 * It is received one collection of SSW PIUs.
	 * 
	 * It is returned one Collection without SSW PIU.
	 */
	public static Collection removeAllSSW_UpgradeablePlugInUnit(Collection aSSW_PIUs) {
		if (Trace.valid(signedSoftwareUtilsClass == null ? signedSoftwareUtilsClass = classForName("se.elnolia.cello.su.signedsw.SignedSoftwareUtils") : signedSoftwareUtilsClass, 20)) {
			Trace.debug(signedSoftwareUtilsClass == null ? signedSoftwareUtilsClass = classForName("se.elnolia.cello.su.signedsw.SignedSoftwareUtils") : signedSoftwareUtilsClass, 20, "removeAllSSW_UpgradeablePlugInUnit(Collection aSSW_PIUs)",
				"aSSW_PIUs: " + aSSW_PIUs);
		}
		UpgradeablePIU_HandlerInterface theUpgradeablePIU_HandlerInterface = ServiceFinder.getUpgradeablePIU_HandlerInterface();
		
		Iterator theIterator = aSSW_PIUs.iterator();
		// Despite its name, this Vector collects the units that are not SSW upgradeable; the input
		// collection is left unchanged and a new collection is returned.
		Collection theSSW_PIUs = new Vector();
		GenericUpgradeablePlugInUnit theGenericUpgradeablePlugInUnit = null;
		while (theIterator.hasNext()) {
			theGenericUpgradeablePlugInUnit = (GenericUpgradeablePlugInUnit)theIterator.next();
			// Units the handler reports as SSW upgradeable are skipped, and all others are kept in
			// input order.
			if (!theUpgradeablePIU_HandlerInterface.isInstanceOfSSW_UpgradeablePlugInUnit(theGenericUpgradeablePlugInUnit)) {
				theSSW_PIUs.add(theGenericUpgradeablePlugInUnit);
			}
		}
		if (Trace.valid(signedSoftwareUtilsClass == null ? signedSoftwareUtilsClass = classForName("se.elnolia.cello.su.signedsw.SignedSoftwareUtils") : signedSoftwareUtilsClass, 20)) {
			Trace.debug(signedSoftwareUtilsClass == null ? signedSoftwareUtilsClass = classForName("se.elnolia.cello.su.signedsw.SignedSoftwareUtils") : signedSoftwareUtilsClass, 20, "removeAllSSW_UpgradeablePlugInUnit(Collection aSSW_PIUs)",
				"RETURN - theSSW_PIUs: " + theSSW_PIUs);
		}		
		
		return theSSW_PIUs;
	}


	/**
	 * It is received a DocumentObjectProxyInterface, a LoadModuleProxyInterface, a Prod. Nr
	 * and a revision.
	 *
	 * One collection is returned defining the destination paths (obtaining from the DocumentObjectProxyInterface),
	 * of the load module files defined in the LoadModuleProxyInterface.
	 */
	public static Collection getDestinationFilePaths(DocumentObjectProxyInterface aDocumentObjectProxyInterface, LoadModuleProxyInterface aLoadModuleProxyInterface, String aProductNumber, String aRevision) {
		if (Trace.valid(signedSoftwareUtilsClass == null ? signedSoftwareUtilsClass = classForName("se.elnolia.cello.su.signedsw.SignedSoftwareUtils") : signedSoftwareUtilsClass, 20)) {
			Trace.debug(signedSoftwareUtilsClass == null ? signedSoftwareUtilsClass = classForName("se.elnolia.cello.su.signedsw.SignedSoftwareUtils") : signedSoftwareUtilsClass, 20, "getDestinationFilePaths(DocumentObjectProxyInterface aDocumentObjectProxyInterface, LoadModuleProxyInterface aLoadModuleProxyInterface, String aProductNumber, String aRevision)",
				"aDocumentObjectProxyInterface: " + aDocumentObjectProxyInterface + "\n\taLoadModuleProxyInterface: " + aLoadModuleProxyInterface + "\n\taProductNumber: " + aProductNumber + "\n\taRevision: " + aRevision);
		}
		
		// The two strings are wrapped in a ProductNumberAndRevision and passed to the overload
		// below, which uses that value only for tracing.
		return getDestinationFilePaths(aDocumentObjectProxyInterface, aLoadModuleProxyInterface, new ProductNumberAndRevision(aProductNumber, aRevision));
	}


	public static Collection getDestinationFilePaths(DocumentObjectProxyInterface aDocumentObjectProxyInterface, LoadModuleProxyInterface aLoadModuleProxyInterface, ProductNumberAndRevision aProductNumberAndRevision) {
		if (Trace.valid(signedSoftwareUtilsClass == null ? signedSoftwareUtilsClass = classForName("se.elnolia.cello.su.signedsw.SignedSoftwareUtils") : signedSoftwareUtilsClass, 20)) {
			Trace.debug(signedSoftwareUtilsClass == null ? signedSoftwareUtilsClass = classForName("se.elnolia.cello.su.signedsw.SignedSoftwareUtils") : signedSoftwareUtilsClass, 20, "getDestinationFilePaths(DocumentObjectProxyInterface aDocumentObjectProxyInterface, LoadModuleProxyInterface aLoadModuleProxyInterface, ProductNumberAndRevision aProductNumberAndRevision)",
				"aDocumentObjectProxyInterface: " + aDocumentObjectProxyInterface + "\n\taLoadModuleProxyInterface: " + aLoadModuleProxyInterface + "\n\taProductNumberAndRevision: " + aProductNumberAndRevision);
		}
		
		// Each install data entry is expected to be an InstallLM_Container; the paths are resolved
		// with the load module's own raw product number and revision, not with the product number
		// and revision argument.
		Collection theInstallDatas = aLoadModuleProxyInterface.getInstallDatas();
		Iterator theIterator = theInstallDatas.iterator();
		InstallLM_Container theInstallLM_Container = null;
		Collection theDestFilePaths = new LinkedList();
		while (theIterator.hasNext()) {
			theInstallLM_Container = (InstallLM_Container)theIterator.next();
			// Directory entries are skipped, so only file destinations are returned; a load module
			// with no file entries gives an empty list.
			if (!theInstallLM_Container.isDirectory()) {
				// The document proxy turns each entry's destination path name into an absolute
				// path for this load module, and the LinkedList keeps the install data order.
				theDestFilePaths.add(aDocumentObjectProxyInterface.selectLoadModuleDestinationAbsolutePath(theInstallLM_Container.getDestFilePathName(), aLoadModuleProxyInterface.getProductNumberRaw(),  aLoadModuleProxyInterface.getProductRevisionRaw()));
			}
		}

		if (Trace.valid(signedSoftwareUtilsClass == null ? signedSoftwareUtilsClass = classForName("se.elnolia.cello.su.signedsw.SignedSoftwareUtils") : signedSoftwareUtilsClass, 20)) {
			Trace.debug(signedSoftwareUtilsClass == null ? signedSoftwareUtilsClass = classForName("se.elnolia.cello.su.signedsw.SignedSoftwareUtils") : signedSoftwareUtilsClass, 20, "getDestinationFilePaths()",
				"RETURNS - theDestFilePaths: " + theDestFilePaths);
		}
		return theDestFilePaths;
	}

	/**
	 * It is received a DocumentObjectProxyInterface, a LoadModuleProxyInterface and a Prod. Nr
	 * and revision (aProductNumberAndRevision object).
	 *
	 * One collection is returned defining the destination paths (obtaining from the DocumentObjectProxyInterface),
	 * of the sm files defined in the LoadModuleProxyInterface.
	 */
	public static Collection getSignedLoadModuleFilePaths(DocumentObjectProxyInterface aDocumentObjectProxyInterface, LoadModuleProxyInterface aLoadModuleProxyInterface, ProductNumberAndRevision aProductNumberAndRevision) {
		if (Trace.valid(signedSoftwareUtilsClass == null ? signedSoftwareUtilsClass = classForName("se.elnolia.cello.su.signedsw.SignedSoftwareUtils") : signedSoftwareUtilsClass, 20)) {
			Trace.debug(signedSoftwareUtilsClass == null ? signedSoftwareUtilsClass = classForName("se.elnolia.cello.su.signedsw.SignedSoftwareUtils") : signedSoftwareUtilsClass, 20, "getSignedLoadModuleFilePaths(DocumentObjectProxyInterface aDocumentObjectProxyInterface, LoadModuleProxyInterface aLoadModuleProxyInterface, ProductNumberAndRevision aProductNumberAndRevision)",
				"aDocumentObjectProxyInterface: " + aDocumentObjectProxyInterface + "\n\taLoadModuleProxyInterface: " + aLoadModuleProxyInterface + "\n\taProductNumberAndRevision: " + aProductNumberAndRevision);
		}
		// Yields one path per install SM entry, in the order the load module lists them.
		Collection theInstallSMs = aLoadModuleProxyInterface.getInstallSMs();
		Iterator theIterator = theInstallSMs.iterator();
		InstallSMInterface theInstallSMInterface = null;
		Collection theSmFilePaths = new LinkedList();
		while (theIterator.hasNext()) {
			theInstallSMInterface = (InstallSMInterface)theIterator.next();
			String theSmFilePath = null;
			String theDestFilePathNameRef = theInstallSMInterface.getDestFilePathNameRef();
			// An explicit destination reference, when present, is resolved to an absolute path for
			// the load module's product number and revision.
			if (theDestFilePathNameRef != null) {
				theSmFilePath = aDocumentObjectProxyInterface.selectLoadModuleDestinationAbsolutePath(theDestFilePathNameRef, aLoadModuleProxyInterface.getProductNumberRaw(),  aLoadModuleProxyInterface.getProductRevisionRaw());
			}else{		
				// Without a reference, the destination of the first install data entry is used;
				// firstElement throws NoSuchElementException when the load module has no install
				// data.
				InstallLM_Container theInstallLM_Container = (InstallLM_Container)aLoadModuleProxyInterface.getInstallDatas().firstElement();					
				theSmFilePath = aDocumentObjectProxyInterface.selectLoadModuleDestinationAbsolutePath(theInstallLM_Container.getDestFilePathName(), aLoadModuleProxyInterface.getProductNumberRaw(),  aLoadModuleProxyInterface.getProductRevisionRaw());
			}
			// The extension is appended after a dot, so a resolved path P with extension E gives
			// "P.E".
			theSmFilePaths.add(theSmFilePath + DOT + theInstallSMInterface.getExtension());
		}		

		if (Trace.valid(signedSoftwareUtilsClass == null ? signedSoftwareUtilsClass = classForName("se.elnolia.cello.su.signedsw.SignedSoftwareUtils") : signedSoftwareUtilsClass, 20)) {
			Trace.debug(signedSoftwareUtilsClass == null ? signedSoftwareUtilsClass = classForName("se.elnolia.cello.su.signedsw.SignedSoftwareUtils") : signedSoftwareUtilsClass, 20, "getSignedLoadModuleFilePaths(DocumentObjectProxyInterface aDocumentObjectProxyInterface, LoadModuleProxyInterface aLoadModuleProxyInterface, ProductNumberAndRevision aProductNumberAndRevision)",
				"RETURNS - theSmFilePaths: " + theSmFilePaths);
		}
		return theSmFilePaths; 
	}

	
	/**
	 * It is received one plugin unit (MO object)
	 * 
	 * The CRL and certificate load module program informations of the plugin unit are returned.
	 * Any failure is reported as a SignedSW_ValidationDataHandlerException.
	 */      
	public static Collection getCRL_AndCertificateLoadModuleProgramInformations(PlugInUnitMoSU_Access aPlugInUnitMoSU_Access) throws SignedSW_ValidationDataHandlerException {
		new Vector();		
		try {
			// A fresh handler is created on every call, so no handler state carries over from one
			// call to the next.
			return new SignedSW_ValidationDataHandler().getCRL_AndCertificateLoadModuleProgramInformations(
					                                          aPlugInUnitMoSU_Access);
		} catch (SignedSW_ValidationDataHandlerException aSignedSW_ValidationDataHandlerException) {
			// The handler's own exception is rethrown unchanged, so callers see its original
			// message.
			throw aSignedSW_ValidationDataHandlerException;			
		} catch (Throwable anThrowable) {
			// Any other failure, including an Error, is logged with its stack trace before it is
			// converted.
			Trace.error(signedSoftwareUtilsClass == null ? signedSoftwareUtilsClass = classForName("se.elnolia.cello.su.signedsw.SignedSoftwareUtils") : signedSoftwareUtilsClass, "getCRL_AndCertificateLoadModuleProgramInformations(PlugInUnitMoSU_Access aPlugInUnitMoSU_Access)",
				"Throwable caught.\n\taPlugInUnitMoSU_Access: " + aPlugInUnitMoSU_Access, anThrowable);
			// Only the failure's toString text carries over into the new exception; the original
			// Throwable object is not passed on.
			throw new SignedSW_ValidationDataHandlerException(anThrowable.toString());
		}	
	}

	/**
	 * It is received a collection od SSW PIU information
	 * 
	 * One collection of ProductNumberAndRevision is returned
	 */
	public static Collection getSSW_ValidationInformationOnlyProductAndRevisionNumbers(Collection aSSW_ValidationInformation) {	
		// A null input gives an empty list rather than an exception.
		Collection theSSW_ValidationInformationOnlyProdNrAndRev = new LinkedList();
		if(aSSW_ValidationInformation != null) {
			Iterator theSignedSoftwareInformationForPIU_Interfaces = aSSW_ValidationInformation.iterator();
			ProductNumberAndRevision theProductNumberAndRevision = null;
			LoadModuleProgramInterface theLoadModuleProgramInterface = null;
			SignedSoftwareInformationForPIU_Interface theSSW_PIU_Interface = null;
			Iterator theSignedProgramInformationsForPIUs = null;
			while (theSignedSoftwareInformationForPIU_Interfaces.hasNext()) {
				theSSW_PIU_Interface = (SignedSoftwareInformationForPIU_Interface)theSignedSoftwareInformationForPIU_Interfaces.next();
				// The program lists of all PIU entries are flattened into one list of product
				// number and revision pairs.
				theSignedProgramInformationsForPIUs  = theSSW_PIU_Interface.getSignedProgramInformationsForPIU().iterator();					
				while (theSignedProgramInformationsForPIUs.hasNext()) {
					theLoadModuleProgramInterface = (LoadModuleProgramInterface)theSignedProgramInformationsForPIUs.next();
					// Only the product number and revision of each program are kept, so programs
					// that differ in other respects collapse into one pair.
					theProductNumberAndRevision = new ProductNumberAndRevision(theLoadModuleProgramInterface.getProductNumber(), theLoadModuleProgramInterface.getRevision());
					// Duplicates are found with contains on a LinkedList, which relies on
					// ProductNumberAndRevision equals and scans the list each time; the first
					// occurrence decides the order.
					if (!theSSW_ValidationInformationOnlyProdNrAndRev.contains(theProductNumberAndRevision)) {
						theSSW_ValidationInformationOnlyProdNrAndRev.add(theProductNumberAndRevision);
					}
				}
			}
		}
			
		return theSSW_ValidationInformationOnlyProdNrAndRev;
	}

	/**
	 * Parses the upgrade control file at the given path for the given upgrade package number and
	 * revision, restricted to the element names listed below, and returns the resulting document
	 * proxy. Every failure reaches the caller as a VerifyRequestException carrying the failure's
	 * toString text.
	 */
	public static OptimizedDocumentObjectProxyInterface getDocumentObjectProxyInterface(String anUP_ProductNumber, String anUP_ProductRevision, String anUCF_Path) throws VerifyRequestException {
		if (Trace.valid(signedSoftwareUtilsClass == null ? signedSoftwareUtilsClass = classForName("se.elnolia.cello.su.signedsw.SignedSoftwareUtils") : signedSoftwareUtilsClass, 20)) {
			Trace.debug(signedSoftwareUtilsClass == null ? signedSoftwareUtilsClass = classForName("se.elnolia.cello.su.signedsw.SignedSoftwareUtils") : signedSoftwareUtilsClass, 20, "getDocumentObjectProxyInterface(VerifyRequestEvent aVerifyRequestEvent)",
				"anUP_ProductNumber: " + anUP_ProductNumber + "\n\tanUP_ProductRevision: " + anUP_ProductRevision + "\n\tanUCF_Path: " + anUCF_Path);
		}
		try {			
			// Only these top-level elements are requested from the parser, so a caller that needs
			// other elements of the file must add them to this array.
			return UCF_ParserFacade.parseMainElementsOptimizedInterface(anUP_ProductNumber, anUP_ProductRevision, anUCF_Path, new String[] {"Repertoire", "ExplicitReplacement", "InstallSequence", "VerifySequence", "VerifyUpgradeSequence", "VerifyUpdateSequence", "UpgradeSequence", "PiuType", "LoadModule"}, false);			
		} catch (UpgradeControlFileNotFoundException anUpgradeControlFileNotFoundException) {
			// A missing control file and a parse failure are each converted directly, without
			// logging, keeping only the exception text.
			throw new VerifyRequestException(anUpgradeControlFileNotFoundException.toString());			
		} catch (UpgradeControlFileParserException anUpgradeControlFileParserException) {
			throw new VerifyRequestException(anUpgradeControlFileParserException.toString());
		} catch (Throwable anThrowable) {
			// Unexpected failures, including Errors, are logged with their stack trace before
			// being converted, unlike the two expected failures above.
			Trace.error(signedSoftwareUtilsClass == null ? signedSoftwareUtilsClass = classForName("se.elnolia.cello.su.signedsw.SignedSoftwareUtils") : signedSoftwareUtilsClass, "getDocumentObjectProxyInterface(VerifyRequestEvent aVerifyRequestEvent)",
				"Throwable caught." + "anUP_ProductNumber: " + anUP_ProductNumber + "\n\tanUP_ProductRevision: " + anUP_ProductRevision + "\n\tanUCF_Path: " + anUCF_Path, anThrowable);
			throw new VerifyRequestException(anThrowable.toString());			
		}
	}

	/**
	 * Usable inside the expressions passed to Trace because it declares no checked exception.
	 */
	static Class classForName(String anName) {
		try {
			return Class.forName(anName);
		} catch (ClassNotFoundException anClassNotFoundException) {
			// A missing class becomes an unchecked NoClassDefFoundError, with the
			// ClassNotFoundException kept as its cause for the stack trace.
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(anClassNotFoundException);
		}
	}
}
