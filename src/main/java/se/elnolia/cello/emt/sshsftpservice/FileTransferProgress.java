package se.elnolia.cello.emt.sshsftpservice;

/**
 * Listener for getting feedback on the progress made in file transfer operation.
 */
public interface FileTransferProgress {
    /**
     * Called when the transfer is started.
     * 
     * @param fileSize
     *            the size of the file to be transfered.
     * @param fullPath
     *            is full path including filename. 
     */
    void started(long fileSize, String fullPath);

    /**
     * Called when the transfer has progressed a bit more.
     * 
     * @param bytesTransferred
     *            the bytes transferred since the last reported call to this method.
     */
    void progressed(long bytesTransferred);

    /**
     * Called when the transfer has finished.
     */
    void completed();

    /**
     * Returns true if the file transfer has been cancelled by the user.
     * 
     * @return true if a user has cancelled this operation, false otherwise.
     */
    boolean isCancelled();
}
