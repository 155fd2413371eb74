/*
 * Holds the consistency data for C_AUE programs: an even-inconsistency record plus collections of
 * missing, unknown, non-equal Rstate and grandfathered program instances.
 */
package se.elnolia.cello.upgradepackage.verify;

import java.util.Collection;

/**
 * Responsible for holding consistency information about C_AUEs.
 */
public class C_AUE_ConsistencyInformation extends ProgramConsistencyInformation
{
  /**
   * Constructor.
   */
  public C_AUE_ConsistencyInformation(      ProgramInstancesInconsistencyInformation anEven_InconsistencyInformation,
                                            Collection aMissingProgramsInstances,
                                            Collection anUnknownProgramsInstances,
                                            Collection aNonEqualRstateProgramsInstances,
                                            Collection aGrandfatheredProgramsInstances)
  {
    // Passes all five arguments to the ProgramConsistencyInformation constructor in the same
    // order; this subclass adds no fields or methods of its own.
    super(anEven_InconsistencyInformation, aMissingProgramsInstances, anUnknownProgramsInstances, aNonEqualRstateProgramsInstances, aGrandfatheredProgramsInstances);
  }
}
