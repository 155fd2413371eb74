/*
 * Applies one transform Value to the load modules of an upgrade package, choosing the target by
 * the Value's element path. execute sends ProductData paths to the inherited product data rewrite,
 * MoDataLM paths (either spelling) to transformMoDataLM_Attribute, and InstallLM paths to
 * transformInstallLM_Attribute; any other path is only logged. Each branch first gathers the
 * matching children from every LoadModule of the package. It then walks them and replaces an
 * attribute value that equals the Value's from with its to, editing the objects in place so the
 * caller sees the changes through the same package.
 */
package se.elnolia.cello.sudom.parser.control.transform;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.parser.dom.DocumentObjectUpgradePackage;
import se.elnolia.cello.sudom.parser.dom.loadmodule.InstallLM;
import se.elnolia.cello.sudom.parser.dom.loadmodule.InstallLM_AttributeName;
import se.elnolia.cello.sudom.parser.dom.loadmodule.LoadModule;
import se.elnolia.cello.sudom.parser.dom.loadmodule.MoDataLM;
import se.elnolia.cello.sudom.parser.dom.loadmodule.MoDataLM_AttributeName;
import se.elnolia.cello.sudom.parser.dom.transform.Value;

public class LoadModuleTransformer extends
                                  ProductDataTransformerBase
{
	/**
	 * Element paths are compared with equals, so a Value must carry one of these strings exactly;
	 * a different case or an extra slash falls through to the ignored branch.
	 */
	public static final String ProductDataPath = "UpgradePackage/LoadModule/ProductData";

	public static final String MoDataLM_PATH = "UpgradePackage/LoadModule/MoDataLM";

	/**
	 * Second spelling of the MoDataLM path, differing only in letter case; execute treats it the
	 * same as MoDataLM_PATH.
	 */
	public static final String ModataLM_PATH = "UpgradePackage/LoadModule/ModataLM";

	public static final String InstallLM_PATH = "UpgradePackage/LoadModule/InstallLM";

	public LoadModuleTransformer()
	{
	}

	/**
	 * Dispatches one transform Value; an unknown path is logged and the method returns without
	 * throwing, so an unmatched entry leaves the package unchanged.
	 */
	public void execute(Value aTransformValueElement, DocumentObjectUpgradePackage aDOUP) throws TransformException
	{
		// The debug text is concatenated only when this check passes, so building the message
		// costs nothing when that tracing is off.
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25, "execute(Value aTransformValueElement, DocumentObjectUpgradePackage aDOUP)"
					+ "aTransformValueElement: " + aTransformValueElement + "\n\taDOUP: " + aDOUP);
		}//PRQA S 3266 1
		
		if (aTransformValueElement.getElementPath().equals(ProductDataPath)) {
			transformProductDataAttribute(aTransformValueElement, aDOUP);

		} else if (aTransformValueElement.getElementPath().equals(MoDataLM_PATH)
				|| aTransformValueElement.getElementPath().equals(ModataLM_PATH)) {
			transformMoDataLM_Attribute(aTransformValueElement, aDOUP);

		} else if (aTransformValueElement.getElementPath().equals(InstallLM_PATH)) {
			transformInstallLM_Attribute(aTransformValueElement, aDOUP);
		} else {
			UpgradeTrace.info(this.getClass(), "execute(Value aTransformValueElement, DocumentObjectUpgradePackage aDOUP)",
					"Unexpected element path has been specified which is ignored\n\tUCF Element path: " + aTransformValueElement.getElementPath()
							+ "\n\tUCF Attribute name: " + aTransformValueElement.getAttributeName() + "\n\tUCF From value: "
							+ aTransformValueElement.getFrom() + "\n\tUCF To value: " + aTransformValueElement.getTo());
		}
	}

	private void transformProductDataAttribute(Value aTransformValueElement, DocumentObjectUpgradePackage aDOUP) throws TransformException
	{
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25, "transformProductDataAttribute(Value aTransformValueElement, DocumentObjectUpgradePackage aDOUP)",
					"aTransformValueElement: " + aTransformValueElement + "\n\taDOUP: " + aDOUP);
		}//PRQA S 3266 1
		// Hands the gathered product data set to the shared rewrite in ProductDataTransformerBase,
		// which does the matching and setting.
		transformProductDataAttribute(aTransformValueElement, getProductDatas(aDOUP));
	}

	/**
	 * Collects the ProductData of each load module into a HashSet, so equal ProductData objects
	 * reached from several load modules collapse to one entry and are visited once; iteration
	 * follows the set, not load-module order. A package with no load modules gives an empty set,
	 * and the rewrite then does nothing.
	 */
	private Collection getProductDatas(DocumentObjectUpgradePackage aDOUP) throws TransformException
	{
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25, "getProductDatas(DocumentObjectUpgradePackage aDOUP)" + "aDOUP: " + aDOUP);
		}//PRQA S 3266 1
		Collection aProductDatas = new HashSet();
		Iterator it = aDOUP.getLoadModules().iterator();
		LoadModule aLoadModule = null;
		while (it.hasNext()) {
			aLoadModule = (LoadModule) it.next();
			// productdata is required for load module
			aProductDatas.add(aLoadModule.getProductData());
		}
		return aProductDatas;
	}

	private void transformMoDataLM_Attribute(Value aTransformValueElement, DocumentObjectUpgradePackage aDOUP) throws TransformException
	{
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25, "transformMoDataLM_Attribute(Value aTransformValueElement, DocumentObjectUpgradePackage aDOUP)",
					"aTransformValueElement: " + aTransformValueElement + "\n\taDOUP: " + aDOUP);
		}//PRQA S 3266 1
		MoDataLM aMoDataLM = null;
		Iterator it = getMoDataLMs(aDOUP).iterator();
		while (it.hasNext()) {
			aMoDataLM = (MoDataLM) it.next();
			// The attribute name is tested inside the loop, so an unsupported name is logged once
			// per MoDataLM and not at all when the package has no load modules.
			if (aTransformValueElement.getAttributeName().equals(MoDataLM_AttributeName.LoaderName.getValue())){
				// Only a present value equal to from is replaced: with from "x" and to "y", a
				// MoDataLM whose loader name is "x" becomes "y", while one holding "z" or null is
				// left alone. The three attributes below follow the same rule.
				if (aMoDataLM.getLoaderName()!=null && aMoDataLM.getLoaderName().equals(aTransformValueElement.getFrom())) {
					aMoDataLM.setLoaderName(aTransformValueElement.getTo());
				} //PRQA S 3202 2 
			} else if (aTransformValueElement.getAttributeName().equals(MoDataLM_AttributeName.OseProgramLoadClass.getValue())){
				if (aMoDataLM.getOseProgramLoadClass()!=null && aMoDataLM.getOseProgramLoadClass().equals(aTransformValueElement.getFrom())) {
					aMoDataLM.setOseProgramLoadClass(aTransformValueElement.getTo());
				} //PRQA S 3202 2 
			} else if (aTransformValueElement.getAttributeName().equals(MoDataLM_AttributeName.Preload.getValue())){
				if (aMoDataLM.getPreload()!=null && aMoDataLM.getPreload().equals(aTransformValueElement.getFrom())) {
					aMoDataLM.setPreload(aTransformValueElement.getTo());
				} //PRQA S 3202 2 
			} else if (aTransformValueElement.getAttributeName().equals(MoDataLM_AttributeName.MaxExecInstancesNode.getValue())){
				if (aMoDataLM.getMaxExecInstancesNode()!=null && aMoDataLM.getMaxExecInstancesNode().equals(aTransformValueElement.getFrom())) {
					aMoDataLM.setMaxExecInstancesNode(aTransformValueElement.getTo());
				} //PRQA S 3202 2 
			} else {
				UpgradeTrace.info(this.getClass(), "transformMoDataLM_Attribute(Value aTransformValueElement, DocumentObjectUpgradePackage aDOUP)",
						"Unexpected attribute (ignored)\n\tElement path: " + aTransformValueElement.getElementPath() + "\n\tAttribute name: "
								+ aTransformValueElement.getAttributeName() + "\n\tFrom value: " + aTransformValueElement.getFrom() + "\n\tTo value: " + aTransformValueElement.getTo());
			}
		}
	}

	private void transformInstallLM_Attribute(Value aTransformValueElement, DocumentObjectUpgradePackage aDOUP) throws TransformException
	{
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25, "transformInstallLM_Attribute(Value aTransformValueElement, DocumentObjectUpgradePackage aDOUP)",
					"aTransformValueElement: " + aTransformValueElement + "\n\taDOUP: " + aDOUP);
		}//PRQA S 3266 1
		InstallLM aInstallLM = null;
		// InstallLMs of all load modules are flattened into one list and each directory is
		// compared separately; a Directory Value with from "a" and to "b" changes every InstallLM
		// whose directory is "a" and no others.
		Iterator it = getInstallLMs(aDOUP).iterator();
		while (it.hasNext()) {
			aInstallLM = (InstallLM) it.next();
			if (aTransformValueElement.getAttributeName().equals(InstallLM_AttributeName.Directory.getValue())){//PRQA S 2977
				if (aInstallLM.getDirectory()!=null && aInstallLM.getDirectory().equals(aTransformValueElement.getFrom())) { //PRQA S 2995
					aInstallLM.setDirectory(aTransformValueElement.getTo());
				}
			} else {
				// Any attribute other than Directory is unsupported here and is reported once for
				// each InstallLM without changing it.
				UpgradeTrace.info(this.getClass(), "transformInstallLM_Attribute(Value aTransformValueElement, DocumentObjectUpgradePackage aDOUP)",
						"Unexpected attribute (ignored)\n\tElement path: " + aTransformValueElement.getElementPath() + "\n\tAttribute name: "
								+ aTransformValueElement.getAttributeName() + "\n\tFrom value: " + aTransformValueElement.getFrom() + "\n\tTo value: " + aTransformValueElement.getTo());
			}
		}
	}

	/**
	 * Gathers one MoDataLM per load module into a LinkedList, keeping load-module order and any
	 * repeats, unlike the set used for product data.
	 */
	private Collection getMoDataLMs(DocumentObjectUpgradePackage aDOUP) throws TransformException
	{
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25, "getMoDataLMs(DocumentObjectUpgradePackage aDOUP)" + "aDOUP: " + aDOUP);
		}//PRQA S 3266 1
		Iterator it = aDOUP.getLoadModules().iterator();
		Collection aCollumeOfModataLM = new LinkedList();
		LoadModule aLoadModule = null;
		while (it.hasNext()) {
			aLoadModule = (LoadModule) it.next();
			// moDataLM is required for load module
			aCollumeOfModataLM.add(aLoadModule.getMoDataLM());
		}
		return aCollumeOfModataLM;
	}

	private Collection getInstallLMs(DocumentObjectUpgradePackage aDOUP) throws TransformException
	{
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25, "getInstallLMs(DocumentObjectUpgradePackage aDOUP)" + "aDOUP: " + aDOUP);
		}//PRQA S 3266 1
		Iterator it = aDOUP.getLoadModules().iterator();
		Collection aCollectionOfInstallLM = new LinkedList();
		LoadModule aLoadModule = null;
		while (it.hasNext()) {
			aLoadModule = (LoadModule) it.next();
			// addAll is used because each load module yields a collection of InstallLMs rather
			// than a single one; a load module with an empty collection contributes nothing.
			aCollectionOfInstallLM.addAll(aLoadModule.getInstallLM());
		}
		return aCollectionOfInstallLM;
	}
}
