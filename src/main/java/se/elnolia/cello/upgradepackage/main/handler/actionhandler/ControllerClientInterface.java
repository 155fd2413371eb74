package se.elnolia.cello.upgradepackage.main.handler.actionhandler;

/**
 * Interface:
 * 		ControllerClientInterface
 * 
 * Description:
 * 		A client to the controller interface.
 */
public interface ControllerClientInterface {
	/**
	 * 
	 * Controller indicates that the execution that is related to this instance,
	 * has finished and that this instance will not be used any more.
	 * 
	 */
	public void finished();
}
