// Stand-in for the software management's access to the replicated load module file remover (implemented by the project) (node platform, not served anywhere).
package se.elnolia.cello.swmanagement.swmaccess;

/**
 * Stand-in for the software management's access to the replicated load module file remover (implemented by the project) of the node platform (not served anywhere):
 * only the members the project calls.
 */
public interface ReplicatedLoadModuleFileRemoverAccess {

    void deleteReplicatedLoadModuleFile(String aFilePath);
}
