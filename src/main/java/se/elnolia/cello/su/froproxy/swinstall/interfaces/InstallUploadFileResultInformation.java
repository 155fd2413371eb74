/*
 * Holds the result code and error text returned for a file upload request; both fields are public,
 * and toString prints each on a tab-indented line.
 */
package se.elnolia.cello.su.froproxy.swinstall.interfaces;

public class InstallUploadFileResultInformation {
  public int result = -1;
  public String errorInformation = null;
  
  
  public InstallUploadFileResultInformation(int result, String errorInformation){
    this.result = result;
    this.errorInformation = errorInformation;
  }
  
  
  public String toString(){

    StringBuffer sb = new StringBuffer();
    sb.append("\n\tresult: ").append(result);
    sb.append("\n\terrorInformation: ").append(errorInformation);
    return sb.toString();
  }

}
