/*
 * Bundles the data a restoreSU request needs: the upgrade package's document number, revision and
 * two configuration file paths, its MO, the states and executing phase recorded around
 * pre-upgrade, the earlier Java heap size and the load modules removed at pre-upgrade. The
 * constructor fixes everything except the action id, which starts at -1 and is set afterwards
 * through setActionId, so any reader of the id must run after that call. Two getters derive their
 * results instead of returning a field: one parses the stored removed-module strings into product
 * number and revision pairs, and the other scales the heap size down by 1024. The MO is exposed a
 * second time, cast to UpgradeClientInterface.
 */
package se.elnolia.cello.upgradepackage.restoresu;

import java.util.Collection;
import java.util.EventObject;
import java.util.LinkedList;

import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumberAndRevision;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradePackageMoExtended;
import se.elnolia.cello.upgradepackage.upgrade.UpgradeClientInterface;

/******************************************************************************
 *    
 * CLASS RestoreSU_RequestEvent
 * 
 * A request to perform restoreSU
 * 
 ******************************************************************************/

public class RestoreSU_RequestEvent
    extends EventObject{


    /**
     * This serialVersionUID enables backwards compatible maintenance for class serialization
     */
    private final static long serialVersionUID = 1L;


    private String myUpgradePackageDocumentNumber 	  = null;
    private String myUpgradePackageDocumentRevision 	  = null;
    private String myUpgradePackageUCF_Path 	          = null;
    private String myUpgradePackageOriginalUCF_Path    = null;
    private UpgradePackageMoExtended myUpgradePackageMO = null;
    private int myPreUpgradeState                   = -1;
    /**
     * The only field the constructor leaves alone; getActionId and toString report -1 until
     * setActionId has been called.
     */
    private int myActionId                          = -1;
    private int myPreviousState                     = -1; 
    private int myCurrentState                      = -1;
    /**
     * The values -1 and -2 pass through getPreviousJavaHeapSizeInKB unchanged; any other value is
     * divided by 1024 there.
     */
    private long myPreviousJavaHeapSize             = -1;
    private int myPreUpgradeExecutingPhase          = -1;
    
    /**
     * Holds the array reference passed in, not a copy, so later changes to that array show here;
     * the entries are parsed only when getRemovedJavaLMsAtPreUpgrade is called.
     */
    private String[] myRemovedJavaLMsAtPreUpgrade   = null;

    /* ***********************************************************************
     * 		                                                      
     * Constructor      
     *                                                                       
     *************************************************************************/ 
    public RestoreSU_RequestEvent(Object source, 
								   String upgradePackageDocumentNumber,
								   String upgradePackageDocumentRevision,
								   String upgradePackageUCF_Path,
								   String upgradePackageOriginalUCF_Path,
								   UpgradePackageMoExtended upgradePackageMO,
								   int myPreUpgradeState,
                                   int previousState, 
                                   int currentState, 
                                   long previousJavaHeapSize,
                                   String[] removedJavaLMsAtPreUpgrade,
                            	   int preUpgradeExecutingPhase){
	// EventObject rejects a null source with IllegalArgumentException, so a request cannot be
	// built without one.
	super(source); 

	myUpgradePackageDocumentNumber    = upgradePackageDocumentNumber;
	myUpgradePackageDocumentRevision  = upgradePackageDocumentRevision;
	myUpgradePackageUCF_Path          = upgradePackageUCF_Path;
	myUpgradePackageOriginalUCF_Path  = upgradePackageOriginalUCF_Path;
	myUpgradePackageMO                = upgradePackageMO;
	// The parameter has the same name as the field, so "this." is needed; without it the parameter
	// would be assigned to itself and the field would stay -1.
	this.myPreUpgradeState            = myPreUpgradeState;
    myPreviousState                   = previousState; 
    myCurrentState                    = currentState;
    myPreviousJavaHeapSize            = previousJavaHeapSize;
    // The array is not checked here; getRemovedJavaLMsAtPreUpgrade later requires it to be
    // non-null and every entry to contain "__".
    myRemovedJavaLMsAtPreUpgrade      = removedJavaLMsAtPreUpgrade;
    myPreUpgradeExecutingPhase 		  = preUpgradeExecutingPhase;


    } // end of constructor
    
    
    
    /* ***********************************************************************
     * 		                                                      
     * getSerialversionuid      
     *                                                                       
     *************************************************************************/ 
    public static long getSerialversionuid() {
        return serialVersionUID;
    }
  
  
    /* ***********************************************************************
     * 		                                                      
     * getPreviousState     
     *                                                                       
     *************************************************************************/
    public int getPreviousState() {
		return myPreviousState;
	}
	
	
    /* ***********************************************************************
     * 		                                                      
     * getPreUpgradeExecutingPhase       
     *                                                                       
     *************************************************************************/
    public int getPreUpgradeExecutingPhase() {
		return myPreUpgradeExecutingPhase;
	}
	


	/* ***********************************************************************
	 * 		                                                      
	 * getActionId    
	 *                                                                       
	 *************************************************************************/
    public int getActionId() {
		// Returns -1 until setActionId has been called, because the constructor does not set this
		// field.
		return myActionId;
	}
	
	
	
	/* ***********************************************************************
	 * 		                                                      
	 * getRemovedJavaLMsAtPreUpgrade    
	 *                                                                       
	 * Each entry has the form <productNumber>__<revision>
	 *************************************************************************/
    public Collection getRemovedJavaLMsAtPreUpgrade() {
    	
    	// A new list is built on each call, so callers may change the returned collection without
    	// affecting this event or each other.
    	Collection javaLMs = new LinkedList();
    	
    	int cnt = 0;
    	
    	for(int i = 0; i < myRemovedJavaLMsAtPreUpgrade.length; i++){
    		
    		// indexOf finds the first "__", so only that occurrence splits the entry; for
    		// "A__B__C" the product number is "A" and the revision is "B__C".
    		cnt = myRemovedJavaLMsAtPreUpgrade[i].indexOf("__");
    		
    		// For "ABC123__R2A" the separator index is 6, giving product number "ABC123" from
    		// substring(0, 6) and revision "R2A" from substring(8, 11); an entry without "__"
    		// gives index -1, and substring(0, -1) throws StringIndexOutOfBoundsException.
    		javaLMs.add(new ProductNumberAndRevision(myRemovedJavaLMsAtPreUpgrade[i].substring(0, cnt), myRemovedJavaLMsAtPreUpgrade[i].substring(cnt + 2, myRemovedJavaLMsAtPreUpgrade[i].length())));
    		
    	}
		// Entries keep the order of the stored array; an empty array yields an empty list.
		return javaLMs;
	}


	/* ***********************************************************************
	 * 		                                                      
	 * setActionId    
	 *                                                                       
	 *************************************************************************/
    public void setActionId(int actionId) {
		// Setting the id more than once is allowed; the last value wins.
		this.myActionId = actionId;
	}
	
	
	/* ***********************************************************************
	 * getUpgradePackageDocumentNumber    
	 *************************************************************************/
    public String getUpgradePackageDocumentNumber(){
	return myUpgradePackageDocumentNumber;
    } // end of getUpgradePackageDocumentNumber
    
    
    
    /* ***********************************************************************
	 * getUpgradePackageDocumentRevision    
	 *************************************************************************/
    public String getUpgradePackageDocumentRevision(){
	return myUpgradePackageDocumentRevision;
    } // end of getUpgradePackageDocumentRevision()

    
    
    /* ***********************************************************************
	 * getUpgradePackageUCF_Path  
	 *************************************************************************/
    public String getUpgradePackageUCF_Path(){
	return myUpgradePackageUCF_Path;
    } // end of getUpgradePackageUCF_Path()


    /* ***********************************************************************
	 * getUpgradePackageOriginalUCF_Path  
	 *************************************************************************/
    public String getUpgradePackageOriginalUCF_Path(){
	return myUpgradePackageOriginalUCF_Path;
    } // end of getUpgradePackageOriginalUCF_Path()
    
    
    
    
    /* ***********************************************************************
	 * getUpgradePackageMO  
	 *************************************************************************/
    public UpgradePackageMoExtended getUpgradePackageMO(){
	return myUpgradePackageMO;
    } // end of getUpgradePackageMO()
    
    
    
    
    /* ***********************************************************************
	 *getUpgradeClientInterface  
	 *************************************************************************/
    public UpgradeClientInterface getUpgradeClientInterface(){
	// Casts the same object held as the MO rather than storing a second reference; a null MO gives
	// null, and an MO that does not implement UpgradeClientInterface throws ClassCastException
	// here.
	return (UpgradeClientInterface)myUpgradePackageMO;
    } // end of getUpgradeClientInterface()
    
    
    
    /* ***********************************************************************
	 * getPreviousJavaHeapSize   
	 *************************************************************************/
    public long getPreviousJavaHeapSize(){
	return myPreviousJavaHeapSize;
    } // end of getPreviousJavaHeapSize()
    
    
    // The special values -1 and -2 are returned unconverted
    public int getPreviousJavaHeapSizeInKB() {
    	
	    // These two values are kept as they are so their meaning survives the conversion; dividing
	    // them by 1024 would turn both into 0.
	    if ((myPreviousJavaHeapSize == -1) || 
	    	(myPreviousJavaHeapSize == -2)) {
	    	
		    return (int)myPreviousJavaHeapSize;
	    	
	    } else {
	    	
		    // The stored value is narrowed to int first and then divided; for example 2097152
		    // becomes 2048.
		    return ((int)myPreviousJavaHeapSize)/1024;
	    	
	    }
 
    } // end of getPreviousJavaHeapSizeInKB()
    
    
    /**
     * Returns the value given to the constructor unchanged.
     */
    public int getCurrentState(){

	return myCurrentState;

    } // end of getCurrentState()
   
    
    
    /**
     * Returns the value passed as the constructor's myPreUpgradeState parameter.
     */
    public int getPreUpgradeState(){

	return myPreUpgradeState;

    } // end of getPreUpgradeState()
    

    
    /* ***********************************************************************
     *                                                                       
     * toString   
     *                                                                       
     *************************************************************************/
    public String toString(){
	
	// The removed load-module array and the event source are not part of this text, and the action
	// id shows -1 until setActionId has been called.
	return new StringBuffer()
			.append("\n\tmyUpgradePackageDocumentNumber: ").append(myUpgradePackageDocumentNumber)
			.append("\n\tmyUpgradePackageDocumentRevision: ").append(myUpgradePackageDocumentRevision)
			.append("\n\tmyUpgradePackageUCF_Path: ").append(myUpgradePackageUCF_Path)
			.append("\n\tmyUpgradePackageOriginalUCF_Path: ").append(myUpgradePackageOriginalUCF_Path)
			.append("\n\tmyUpgradePackageMO: ").append(myUpgradePackageMO)
			.append("\n\tmyPreUpgradeState: ").append(myPreUpgradeState)
			.append("\n\tmyActionId: ").append(myActionId)
            .append("\n\tmyPreviousState: ").append(myPreviousState) 
            .append("\n\tmyCurrentState: ").append(myCurrentState)
            .append("\n\tmyPreviousJavaHeapSize: ").append(myPreviousJavaHeapSize)
            .append("\n\tmyPreUpgradeExecutingPhase: ").append(myPreUpgradeExecutingPhase)
			.toString();

    } // end of toString()

} // end of class
