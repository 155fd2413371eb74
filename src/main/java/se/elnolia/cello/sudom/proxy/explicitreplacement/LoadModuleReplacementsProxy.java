/*
 * Turns a vector of LoadModuleReplacement elements into data for callers.
 * getLoadModuleReplacements builds one LoadModuleReplacementContainer per element, pairing its old
 * load modules with its new one. getProductNumberAndRevisionOfNewLMs gathers only the new load
 * modules into a ProductNumbersAndRevisions. Both walk the vector in order and cast every element
 * to LoadModuleReplacement, which holds when ExplicitReplacementsProxy builds the vector with its
 * instanceof filter.
 */
package se.elnolia.cello.sudom.proxy.explicitreplacement;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumberAndRevision;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumbersAndRevisions;
import se.elnolia.cello.sudom.parser.dom.explicitreplacement.LoadModuleReplacement;
import se.elnolia.cello.sudom.parser.dom.explicitreplacement.NewLM;
import se.elnolia.cello.sudom.parser.dom.explicitreplacement.OldLM;
import se.elnolia.cello.sudom.util.datacontainer.LoadModuleReplacementContainer;

public class LoadModuleReplacementsProxy implements
		LoadModuleReplacementsProxyInterface {

	/**
	 * Kept by reference as given. It must be non-null and hold only LoadModuleReplacement objects,
	 * because both methods cast each element.
	 */
	private Vector /* containing LoadModuleReplacement objects */myLoadModuleReplacements = null;

	public LoadModuleReplacementsProxy(Vector aLoadModuleReplacements) {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25,
					"LoadModuleReplacementProxy(Vector aLoadModuleReplacements)",
					"aLoadModuleReplacements: " + aLoadModuleReplacements);
		}

		myLoadModuleReplacements = aLoadModuleReplacements;
	}

	public Vector /* containing LoadModuleReplacementContainer objects */getLoadModuleReplacements() {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25,
					"getLoadModuleReplacements( )");
		}
		LoadModuleReplacement loadModuleReplacement = null;

		Iterator iter = myLoadModuleReplacements.iterator();

		Vector result = new Vector(1);
		while (iter.hasNext()) {
			loadModuleReplacement = (LoadModuleReplacement) iter.next();
			Vector oldProVector = loadModuleReplacement.getOldLMs();
			ProductNumberAndRevision pnr;
			Vector oldLMNumbersAndRevisions = new Vector(1);

			// Each OldLM becomes a ProductNumberAndRevision of product number, revision and
			// locator string. A replacement with two old LMs gives a container whose old list has
			// two entries alongside one new entry.
			for (Iterator iter2 = oldProVector.iterator(); iter2.hasNext();) {
				OldLM oldLM = (OldLM) iter2.next();
				pnr = new ProductNumberAndRevision(oldLM.getProductNumber(),
						oldLM.getRevision(), oldLM.getLocatorString());

				oldLMNumbersAndRevisions.addElement(pnr);
			}

			// getNewLM must return non-null, because its getters are called directly.
			NewLM newLM = loadModuleReplacement.getNewLM();
			ProductNumberAndRevision pnrNewLM = new ProductNumberAndRevision(
					newLM.getProductNumber(), newLM.getRevision(), newLM
							.getLocatorString());
			result.addElement(new LoadModuleReplacementContainer(
					oldLMNumbersAndRevisions, pnrNewLM));
		}

		return result;
	}

	public ProductNumbersAndRevisions getProductNumberAndRevisionOfNewLMs( ) {

		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25,
					"getProductNumberAndRevisionOfNewLMs( )");
		}

		ProductNumbersAndRevisions pnar = new ProductNumbersAndRevisions();
		Enumeration enumeration = myLoadModuleReplacements.elements();
		while (enumeration.hasMoreElements()) {
			LoadModuleReplacement loadModuleReplacement = (LoadModuleReplacement) enumeration
					.nextElement();
			NewLM newLM = loadModuleReplacement.getNewLM();
			// Unlike the containers, this also passes getProductNumberRaw and getRevisionRaw
			// alongside getProductNumber and getRevision, through addRawElement.
			pnar.addRawElement(newLM.getProductNumber(), newLM.getRevision(),
					newLM.getProductNumberRaw(), newLM.getRevisionRaw(), newLM
							.getLocatorString());
		}
		return pnar;
	}

}
