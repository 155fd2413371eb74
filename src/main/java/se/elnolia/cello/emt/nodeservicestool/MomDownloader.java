package se.elnolia.cello.emt.nodeservicestool;

/**
 * Download a MOM file
 */
public interface MomDownloader {

    /**
     * Download a mom file
     * 
     * @return the path to the mom file
     */
    String getMomLocalFilePath();

    /**
     * Remove the downloaded MOM file
     */
    void removeCachedMomFile();

}
