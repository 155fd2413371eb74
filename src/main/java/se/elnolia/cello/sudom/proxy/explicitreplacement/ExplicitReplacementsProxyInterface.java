/*
 * Declares the queries ExplicitReplacementsProxy answers over its explicit replacements: flattened
 * vectors, lookups filtered by case label, groupings by replacement type wrapped in proxies,
 * existence checks, a count and a clear.
 */
package se.elnolia.cello.sudom.proxy.explicitreplacement;

import java.util.Collection;
import java.util.Vector;

/**
 * Interface for ExplicitReplacementsProxy.
 */
public interface ExplicitReplacementsProxyInterface {
	public Vector /* containing ExplicitReplacement object */getExplicitReplacements();

	public Vector /* of Strings */getAllCaseValues();

	public Vector /* of UpgradeCaseRef objects */getUpgradeCaseRefs();

	public Vector /* of RPU_AddptionProxys objects */getRpuAdditions();

	public Vector /* of RepertoireReplacementsProxys */getRepertoireReplacements();

	/**
	 * In ExplicitReplacementsProxy, this gathers from every explicit replacement with a matching
	 * ref, once per matching ref.
	 */
	public Collection /* of Objects */getRepertoireReplacementsbyUpgradeCaseRef(
			String anUpgradeCaseLabel);

	public Vector /* of Strings */getAllNewRpuRpLabelValues();

	public RPU_AdditionsProxyInterface getRPU_AdditionsProxyInterface(
			String anUpgradeCaseLabel);

	public LoadModuleReplacementsProxyInterface getLoadModuleReplacementsProxyInterface();
	
	public int getNumberOfExplicitReplacements();

	public PiuTypeReplacementsProxyInterface getPiuTypeReplacementsProxyInterface();

	public SubrackProdTypeReplacementsProxyInterface getSubrackProdTypeReplacementsProxyInterface();

	public RepertoireReplacementsProxyInterface getRepertoireReplacementsProxyInterface();

	/**
	 * In ExplicitReplacementsProxy, this uses only the first explicit replacement whose ref
	 * matches aCase.
	 */
	public RepertoireReplacementsProxyInterface getRepertoireReplacementsProxyInterface(
			String aCase);

	public boolean loadModuleReplacementExists();

	public boolean piuTypeReplacementExists();

	public boolean subrackProdTypeReplacementExists();

	public void removeExplicitReplacements();

	public boolean repertoireReplacementExists();

	public boolean rpuAdditionExists();
}
