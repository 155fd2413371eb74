/*
 * Holds a certificate uninstall outcome: a reference id, a result code compared against the OK and
 * NOK constants, and an error text.
 */
package se.elnolia.cello.su.froproxy.swinstall.interfaces;

public class SswUninstallCertResultInformation {
	public int referenceId = -1;
	public int result = -1;
    /**
     * OK is 0 and NOK is 1. The -1 field default is always replaced by the constructor argument.
     */
    public static final int SSW_UNINSTALL_CERT_OK = 0;
	public static final int SSW_UNINSTALL_CERT_NOK = 1;
	public String errorInformation = null;

  
  public SswUninstallCertResultInformation(int referenceId, int result, String errorInformation){
    this.referenceId = referenceId;
    this.result = result;
    this.errorInformation = errorInformation;
  }
  
  
  public String toString(){

    StringBuffer sb = new StringBuffer();
    sb.append("\n\treferenceId: ").append(referenceId);
    sb.append("\n\tresult: ").append(result);
    sb.append("\n\terrorInformation: ").append(errorInformation);
    return sb.toString();
  }

}
