/*
 * Defines a shared string constant naming a runtime error for callers.
 */
package se.elnolia.cello.common.fropxy;

public class CmaErrorMessage {
	
	public static final String RUNTIME_ERROR = "RuntimeError";
	
}
