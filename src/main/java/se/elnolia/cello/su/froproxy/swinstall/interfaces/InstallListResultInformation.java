/*
 * Holds one list install response: a result code, a type code, error text, and a load module's ID
 * and path. The constructor sets all five at once, and all of them are public.
 */
package se.elnolia.cello.su.froproxy.swinstall.interfaces;

public class InstallListResultInformation {
  public int result = -1;
  public int type = -1;
  public String errorInformation = null;  
  public String loadModuleID = null;
  public String loadModulePath = null;
  
  
  
  public InstallListResultInformation(int result, int type, String errorInformation, String loadModuleID, String loadModulePath){
    this.result = result;
    this.type = type;
    this.errorInformation = errorInformation;
    this.loadModuleID = loadModuleID;
    this.loadModulePath = loadModulePath;
  }
  
  
  
  /**
   * Builds one tab-indented line per field. For example, result 1, type 0 and null strings give
   * "result: 1", "type: 0" and "null" for each of the three text fields.
   */
  public String toString(){

    StringBuffer sb = new StringBuffer();
    sb.append("\n\tresult: ").append(result);
    sb.append("\n\ttype: ").append(type);
    sb.append("\n\terrorInformation: ").append(errorInformation);
    sb.append("\n\tloadModuleID: ").append(loadModuleID);
    sb.append("\n\tloadModulePath: ").append(loadModulePath);
    
    return sb.toString();
  }

}
