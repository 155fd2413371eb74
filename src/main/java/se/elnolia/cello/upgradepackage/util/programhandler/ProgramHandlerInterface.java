package se.elnolia.cello.upgradepackage.util.programhandler;

import se.elnolia.cello.equipment.eqaccess.ProgramHandlerAccess;
import se.elnolia.cello.upgradepackage.main.interfaces.ProgramMO_HandlerExternalInterface;

/**
 * ProgramHandlerInterface combines the Access interface ProgramHandlerAccess
 * and External interface ProgramMO_HandlerExternalInterface.
 */
public interface ProgramHandlerInterface 
extends ProgramHandlerAccess, ProgramMO_HandlerExternalInterface
{
}
