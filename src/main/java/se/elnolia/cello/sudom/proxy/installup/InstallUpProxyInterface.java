package se.elnolia.cello.sudom.proxy.installup;

import se.elnolia.cello.sudom.util.datacontainer.InstallUpContainer;

/**
 * Proxy view of the InstallUp element, exchanged as an InstallUpContainer and read as the source
 * root and default LM paths.
 */
public interface InstallUpProxyInterface 
{
    /** Gets the InstallUpContainer element
      * @return InstallUpContainer : The InstallUp element as an InstallUpContainer
      */
    public InstallUpContainer getInstallUp();

    /** Sets the InstallUp element
      * @param anInstallUp : InstallUp element
      */
    public void setInstallUp(InstallUpContainer anInstallUp);

    /** Gets the name of the Source (LM) root directory to be used in the LM.xml
      * @return String : The source (LM) root directory 
      */
    public String getSourceRootPath();

    /** Gets the name of the Source default LM path to be used in the LM.xml
      * @return String : The source default LM path
      */
    public String getSourceDefaultLmPath();
}
