/*
 * Wraps the integer result of a load module removal request, which toString prints on one
 * tab-indented line.
 */
package se.elnolia.cello.su.froproxy.swinstall.interfaces;

public class InstallRemoveResultInformation {
  public int result = -1;

  
  public InstallRemoveResultInformation(int result){
    this.result = result;
  }
  
  public String toString(){
    StringBuffer sb = new StringBuffer();
    sb.append("\n\tresult: ").append(result);
    return sb.toString();
  }

}
