/*
 * Holds the outcome of a disk space check as a public result code and error text; toString prints
 * each on its own tab-indented line, showing a null text as "null".
 */
package se.elnolia.cello.su.froproxy.swinstall.interfaces;

public class InstallDiskSpaceCheckResultInformation {
  public int result = -1;
  public String errorInformation = null;
  
  
  public InstallDiskSpaceCheckResultInformation(int result, String errorInformation){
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
