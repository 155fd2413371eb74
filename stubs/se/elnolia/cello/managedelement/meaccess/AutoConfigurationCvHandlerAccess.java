// Stand-in for the managed element's access to the auto-configuration CV handler (implemented by the project) (node platform, not served anywhere).
package se.elnolia.cello.managedelement.meaccess;

/**
 * Stand-in for the managed element's access to the auto-configuration CV handler (implemented by the project) of the node platform (not served anywhere):
 * only the members the project calls.
 */
public interface AutoConfigurationCvHandlerAccess {

    void createPlugAndPlayCV_AndSetStartableFromMe(String aCvName) throws Exception;
}
