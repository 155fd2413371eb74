/*
 * Read-only view of a get request: fetched parameters by name and its coordinator.
 */
package se.elnolia.cello.mao;

import se.elnolia.cello.maofro.framework.Parameter;
import se.elnolia.cello.transaction.Coordinator;

public interface GetRequestContext {
  public Parameter getParameter(String paramName);
  public Coordinator getCoordinator();
}
