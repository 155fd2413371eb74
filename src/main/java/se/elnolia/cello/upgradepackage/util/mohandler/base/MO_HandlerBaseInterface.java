/*
 * Shared string constants for managed-object handlers; MO_HandlerBase joins parent DN, COMMA,
 * attribute name, EQUAL and value to look up RDNs, using UNDERSCORE and HYPHEN.
 */
package se.elnolia.cello.upgradepackage.util.mohandler.base;

public interface MO_HandlerBaseInterface {
	
	public static final String EMPTY_STRING = "";
	

	public static final String UNDERSCORE = "_";

	public static final String EQUAL = "=";

	public static final String COMMA = ",";
	
	public static final String HYPHEN = "-";

	public static final String USER_LABEL = "Created by System Upgrade function";

	
	

}
