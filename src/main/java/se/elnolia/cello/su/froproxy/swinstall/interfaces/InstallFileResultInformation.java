/*
 * Holds a file install outcome as a public integer result code and an optional error text.
 */
package se.elnolia.cello.su.froproxy.swinstall.interfaces;

public class InstallFileResultInformation {
  public int result = -1;
  public String errorInformation = null;
  
  /**
   * Leaves errorInformation null, so toString shows "null" for it.
   */
  public InstallFileResultInformation(int result){
    this.result = result;
  }
  
  
  public InstallFileResultInformation(int result, String errorInformation){
    this.result = result;
    this.errorInformation = errorInformation;
  }
  
  
  public String toString(){
    StringBuffer sb = new StringBuffer();
    sb.append("\n\tresult: ").append(result);
    sb.append("\n\terrorinformation: ").append(errorInformation);
    return sb.toString();
  }
}
