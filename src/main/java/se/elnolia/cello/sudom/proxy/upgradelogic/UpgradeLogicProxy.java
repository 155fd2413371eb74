/*
 * Wraps one parsed upgrade-logic element together with the upgrade package document that owns it.
 * Queries fall back when no upgrade logic was given: compatibility index -1, an empty Vector of
 * load modules, a null name. The main work is replaceSuLoadModuleRefs, which edits the Vector
 * returned by getSuLmRefs, swapping references to old load modules for one reference to the new
 * load module and reusing the removed reference's locator. setUpgradeLogic writes to the package
 * document, not to this proxy's field, so the getters keep reporting the logic given at
 * construction. Trace output at level 25 is written only when UpgradeTrace.valid allows it.
 */
package se.elnolia.cello.sudom.proxy.upgradelogic;

import java.util.Collection;
import java.util.Vector;

import org.xml.sax.Locator;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumberAndRevision;
import se.elnolia.cello.sudom.parser.dom.DocumentObjectUpgradePackage;
import se.elnolia.cello.sudom.parser.dom.upgradelogic.SuLmRef;
import se.elnolia.cello.sudom.parser.dom.upgradelogic.UpgradeLogic;
import se.elnolia.cello.sudom.proxy.DocumentObjectProxy;
import se.elnolia.cello.sudom.proxy.loadmodule.LoadModulesProxyInterface;
import se.elnolia.cello.sudom.util.datacontainer.LoadModuleReplacementContainer;

public class UpgradeLogicProxy implements UpgradeLogicProxyInterface {

  // ------------------------------------------------------------------------------
  // Data
  // ------------------------------------------------------------------------------

  private UpgradeLogic myUpgradeLogic = null;

  /**
   * Same value as NOT_DEFINED in UpgradeLogicProxyInterface.
   */
  private static final int DEFAULT_COMPATIBILITY_INDEX = -1;

  /**
   * setUpgradeLogic and getLoadModulesProxyInterface both rely on this being non-null.
   */
  private DocumentObjectUpgradePackage myDocumentObjectUpgradePackage = null;

  // ------------------------------------------------------------------------------
  // End of Data
  // ------------------------------------------------------------------------------

  // ------------------------------------------------------------------------------
  // Operations
  // ------------------------------------------------------------------------------

  public UpgradeLogicProxy(UpgradeLogic aUpgradeLogic, DocumentObjectUpgradePackage aDocumentObjectUpgradePackage) {
    if (UpgradeTrace.valid(this.getClass(),
                            25)) {
      UpgradeTrace.debug(this.getClass(),
                         25,
                         "UpgradeLogicProxy(UpgradeLogic anUpgradeLogic, DocumentObjectUpgradePackage aDocumentObjectUpgradePackage)",
                         "anUpgradeLogic: " + aUpgradeLogic + "\n\taDocumentObjectUpgradePackage: "+ aDocumentObjectUpgradePackage);
      
    }

    // Both references are stored as given, without copying or checks.
    myUpgradeLogic = aUpgradeLogic;
    myDocumentObjectUpgradePackage = aDocumentObjectUpgradePackage;
  }

  public UpgradeLogicInterface getUpgradeLogic() {
    return myUpgradeLogic;
  }

  public DocumentObjectUpgradePackage getDocumentObjectUpgradePackage(){
    return myDocumentObjectUpgradePackage;
  }

  public void setUpgradeLogic(UpgradeLogicInterface anUpgradeLogic) {
    if (UpgradeTrace.valid(this.getClass(),
                            25)) {
      UpgradeTrace.debug(this.getClass(),
                         25,
                         "setUpgradeLogic(UpgradeLogicInterface anUpgradeLogic)",
                         "anUpgradeLogic: " + anUpgradeLogic );
    }
    // A null argument is silently ignored. A non-null one must actually be an UpgradeLogic, or the
    // cast throws ClassCastException.
    if (anUpgradeLogic != null) {
      myDocumentObjectUpgradePackage.setUpgradeLogic((UpgradeLogic)anUpgradeLogic);
    }
  }

  public int getCompatibilityIndex() {
    if (myUpgradeLogic == null) {
      return DEFAULT_COMPATIBILITY_INDEX;
    }

    // The value comes from the parsed element's integer form of its compatibility index.
    int index = myUpgradeLogic.getCompatibilityIndexAsint();
    return index;
  }

  public Collection getLoadModules() {
    // Returning a fresh empty Vector rather than null lets callers iterate without a null check.
    if (myUpgradeLogic == null) {
      return new Vector();
    }

    return myUpgradeLogic.getSuLmRefs();
  }

  public LoadModulesProxyInterface getLoadModulesProxyInterface(){
    // A new DocumentObjectProxy is built on every call, so nothing is cached between calls.
    return new DocumentObjectProxy(myDocumentObjectUpgradePackage).getLoadModulesProxyInterface();
  }

  public String getName() {
    if (myUpgradeLogic == null) {
      return null;
    }

    return myUpgradeLogic.getName();
  }

  /**
   * Returns the position of the first reference matching the old load module, or -1. There are two
   * rules. An old revision of "*" matches any reference with the same product number whose
   * revision differs from the new load module's revision. Otherwise product number and revision
   * must match exactly. Example: old (P1,"*"), new (P1,R2), refs [(P1,R2),(P1,R1)]: index 0 is
   * skipped because its revision equals R2, so the result is 1.
   */
  private int getIndexOfLoadModuleRef(ProductNumberAndRevision aProductNumberAndRevisionOfOldLM, 
                                      ProductNumberAndRevision aProductNumberAndRevisionOfNewLM, 
                                      Vector aLoadModuleRefs){
    if (UpgradeTrace.valid(this.getClass(),
                           25)) {
      UpgradeTrace.debug(this.getClass(),
                         25,
                         "getIndexOfLoadModuleRef(ProductNumberAndRevision aProductNumberAndRevision, Vector aLoadModuleRefs)",
                         "aProductNumberAndRevisionOfOldLM: " + aProductNumberAndRevisionOfOldLM + 
                         "\n\taProductNumberAndRevisionOfNewLM: " + aProductNumberAndRevisionOfNewLM + 
                         "\n\taLoadModuleRefs: "+ aLoadModuleRefs);
    }
    // Counts positions alongside the for-each loop, since the loop gives no index.
    int i = 0;
    for (SuLmRef loadModuleRef: (Vector<SuLmRef>)aLoadModuleRefs){
      // "*" as old revision matches any revision of the product number except the new one
      if( aProductNumberAndRevisionOfOldLM.revision.equals("*")                                   && 
          loadModuleRef.getProductNumber().equals(aProductNumberAndRevisionOfOldLM.productNumber) && 
        !loadModuleRef.getRevision().equals(aProductNumberAndRevisionOfNewLM.revision)){
        return i;
      }
      // Reached both for ordinary revisions and when the wildcard rule did not match this entry.
      if(aProductNumberAndRevisionOfOldLM.equals(loadModuleRef.getProductNumber(), loadModuleRef.getRevision())){
        return i;
      }
      i++;
    }

    return -1;
  }


  /**
   * For each container, every old load module other than the new one is replaced by repeatedly
   * finding a matching reference, removing it, and appending a reference to the new load module if
   * none is present yet. Several matches therefore collapse into one new reference. Example: refs
   * [(P1,R1),(P1,R0),(P2,R5)], old (P1,*), new (P1,R2). Removing (P1,R1) appends (P1,R2). Removing
   * (P1,R0) appends nothing. The final list is [(P2,R5),(P1,R2)].
   */
  public void replaceSuLoadModuleRefs(Vector aLoadModuleReplacementContainers) {
    if (UpgradeTrace.valid(this.getClass(),
                           25)) {
      UpgradeTrace.debug(this.getClass(),
                         25,
                         "replaceSuLoadModuleRefs(Vector aLoadModuleReplacementContainers)",
                         "aLoadModuleReplacementContainers: " + aLoadModuleReplacementContainers);
    }
    for (LoadModuleReplacementContainer loadModuleReplacementContainer: 
      (Vector<LoadModuleReplacementContainer>)aLoadModuleReplacementContainers){
      // The cast assumes getSuLmRefs yields a Vector of SuLmRef.
      Vector loadModuleRefs = (Vector)myUpgradeLogic.getSuLmRefs();
      Vector oldLMs = loadModuleReplacementContainer.getOldLMs();
      ProductNumberAndRevision newLM = loadModuleReplacementContainer.getNewLM();
    
      for(ProductNumberAndRevision oldLM: (Vector<ProductNumberAndRevision>)oldLMs){
        // Without this skip, an old load module equal to the new one would be found, removed,
        // re-added and found again forever.
        if(oldLM.equals(newLM)){
          continue;
        }
        int indexOfLoadModuleRef = getIndexOfLoadModuleRef(oldLM, newLM, loadModuleRefs);
        while(indexOfLoadModuleRef >= 0){
          // The locator is read before removal, so the new reference keeps the source position of
          // the one it replaces.
          Locator locatorDataOfOldLoadModuleRef = ((SuLmRef)loadModuleRefs.elementAt(indexOfLoadModuleRef)).getLocatorData();
          loadModuleRefs.removeElementAt(indexOfLoadModuleRef);
          // Prevents duplicate references to the new load module when several old ones are
          // replaced.
          if(getIndexOfLoadModuleRef(newLM, newLM, loadModuleRefs) < 0){
            loadModuleRefs.addElement(new SuLmRef(locatorDataOfOldLoadModuleRef, newLM));
          }
          
          // The search restarts from index 0 because removal shifted positions. It ends because
          // each pass removes one match, and an appended new reference cannot match the old load
          // module.
          indexOfLoadModuleRef = getIndexOfLoadModuleRef(oldLM, newLM, loadModuleRefs);
        }
      }
    }
  }
  // ------------------------------------------------------------------------------
  // End of Operations
  // ------------------------------------------------------------------------------
}
