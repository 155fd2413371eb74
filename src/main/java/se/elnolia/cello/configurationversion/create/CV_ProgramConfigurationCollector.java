package se.elnolia.cello.configurationversion.create;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.TreeSet;

import se.elnolia.cello.configurationversion.create.event.CollectRequestEvent;
import se.elnolia.cello.configurationversion.create.event.UpdateRequestEvent;
import se.elnolia.cello.equipment.suaccess.PlugInUnitMoSU_Access;
import se.elnolia.cello.property.PropertyChangeEvent;
import se.elnolia.cello.property.PropertyChangeHandler;
import se.elnolia.cello.property.PropertyChangeListener;
import se.elnolia.cello.su.froproxy.cv.interfaces.RepertoirePositionData;
import se.elnolia.cello.su.util.thread.BlockingQueue;
import se.elnolia.cello.swmanagement.suaccess.RepertoireMoSU_Access;
import se.elnolia.cello.swmanagement.swmaccess.SwAllocationPropertyChangeEvent;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.programhandler.FTC_OaM_PiuTypeLoadModuleRefInformation;
import se.elnolia.cello.upgradepackage.util.programhandler.LoadModuleRefInformation;
import se.elnolia.cello.upgradepackage.util.programhandler.PiuTypeInformation;
import se.elnolia.cello.upgradepackage.util.programhandler.PiuTypeInformations;
import se.elnolia.cello.upgradepackage.util.programhandler.ProgramCollector;
import se.elnolia.cello.upgradepackage.util.programhandler.ProgramConfigurationException;

/**
 * A class that collects program information from the SW allocations.
 * An instance of this class is implemented as a singleton.
 * Any application that needs program information can get the information by:
 * <ul>
 * <li> 1. Getting the instance of this singleton by invoking CV_ProgramConfigurationCollector.instance()
 * <li> 2. Activates it by invoking the activate method
 * <li> 3. Invoke the getProgramConfiguration method
 * <li> 4. If the application not any longer needs program information it shall deactivate the
 *         singleton instance.
 * </ul>
 */
public class CV_ProgramConfigurationCollector implements PropertyChangeListener, Runnable {
    //**************************************************************************
    //*****                               *****
    //*****                    Member variable(s)             *****
    //*****                               *****
    //**************************************************************************

    /** An aHighestLoadClassToBeIncluded value that indicates that load classes shall not be filtered */
	private long myHighestLoadClassToBeIncluded = 4294967295L;
	
	/**
	 * Read and written both by callers under this object's lock and by the worker thread without
	 * it.
	 */
	private boolean myIsActive = false;
	
	/**
	 * Created when the class loads, so the worker thread below is running before instance() is
	 * first called.
	 */
	private static CV_ProgramConfigurationCollector myInstance = new CV_ProgramConfigurationCollector();
	
	/**
	 * Handles collect requests, update requests and SwAllocation events, all served one at a time
	 * by the single worker thread in run().
	 */
	private BlockingQueue myQueue = new BlockingQueue();
	
	/** 
	 * The collected program information, see CV_ProgramInformation.
	 */
	private CV_ProgramInformation myCV_ProgramInformation = null;
	
	/**
	 * If the creation of PIU type load module information fails the current
	 * program configuration exception is maintained here until the next access 
	 */
	private ProgramConfigurationException myProgramConfigurationException = null;
	
	/**
	 * Snapshot of the FTC PIU MOs seen at the last collection. isFtcOaM_MPsChanged() compares
	 * against it. An empty list only matches an empty current set.
	 */
	private Collection myPIU_MosFtc = new LinkedList();
	private Collection myPIU_MosOaM = new LinkedList();
	
    //**************************************************************************
    //*****                               *****
    //*****                    Constructor(s)                 *****
    //*****                               *****
    //**************************************************************************

	private CV_ProgramConfigurationCollector(){
		// The worker thread is started from the constructor and runs for as long as run() does not
		// leave its loop.
		Thread thread = new Thread(this, "CV_ProgramConfigurationCollector");
		thread.start();
	}

    //**************************************************************************
    //*****                               *****
    //*****                    Class method(s)                *****
    //*****                               *****
    //**************************************************************************

	/**
     * Gets the instance of this CV_ProgramConfigurationCollector singleton.
	 * @return the CV_ProgramConfigurationCollector that is represented by this object.
	 */
	public synchronized static CV_ProgramConfigurationCollector instance(){
		return myInstance;
	} // CV_ProgramConfigurationCollector.instance()

    //**************************************************************************
    //*****                               *****
    //*****                    Public method(s)               *****
    //*****                               *****
    //**************************************************************************

	/**
	 * Activates the program configuration that the current singleton instance represents.
	 * If the instance is already active this method does nothing.
	 * Note that in order to work properly, this method needs to be invoked  
	 * before any SwAllocation events is produced, e.g. changing an assignment.  
	 */
	public synchronized void activate(){
		if(Trace.valid(getClass(), 40)){
			Trace.debug(getClass(), 40, "activate()", 
								 		"myIsActive: " + myIsActive);
		}

		// Registering only when inactive keeps the listener from being added twice on repeated
		// activate() calls.
		if(!myIsActive){
			
			// ------- Add as a listener to SwAllocation events ------
			PropertyChangeHandler.instance().addPropertyChangeListener("SwAllocationConfigurationChange", this);
			// Clearing the cached result forces the next collect request to gather fresh
			// information.
			myCV_ProgramInformation = null;

			myIsActive = true;
		} // if(!myIsActive)
	} // CV_ProgramConfigurationCollector.activate()


	
	/**
	 * DeActivates the program configuration that the current singleton instance represents.
	 * If the instance is already deactivated this method does nothing.
	 */
	public synchronized void deactivate(){
		if(Trace.valid(getClass(), 40)){
			Trace.debug(getClass(), 40, "deactivate()", 
								 		"myIsActive: " + myIsActive);
		}

		// Unregisters only when active, matching the single registration made in activate().
		if(myIsActive){
			
			// ------- removes as a listener to SwAllocation events ------
			PropertyChangeHandler.instance().removePropertyChangeListener("SwAllocationConfigurationChange", this);
			// Dropping the cache makes isUpToDate() return false until the collector is activated
			// and collects again.
			myCV_ProgramInformation = null;

			myIsActive = false;
		} // if(myIsActive)
	} // CV_ProgramConfigurationCollector.deactivate()


	/**
	 * Forces an update of the program information maintained by this object.
	 * The update is done from the running thread of this object.
	 */
	public synchronized void update(){
		if(Trace.valid(getClass(), 40)){
			Trace.debug(getClass(), 40, "update()");
		}

		// Returns without waiting. handleUpdateRequest() never calls notify(), so no caller is
		// woken by an update.
		myQueue.enqueue(new UpdateRequestEvent(this));

	} // CV_ProgramConfigurationCollector.update()
	

	/**
	 * Checks if the program information maintained by this object is
	 * up-to-date, i.e. not waiting for any update to be performed.
	 * Note that between requested changes due to SW component modifications
	 * the called of this method must use the synchronized attribute to make
	 * sure no modifications are done while retrieving the status information.
	 * @return
	 * 		true: if the instance is active and program information is available.
	 *      false: otherwise.
	 */
	public synchronized boolean isUpToDate(){
		if(Trace.valid(getClass(), 40)){
			Trace.debug(getClass(), 40, "isUpToDate()");
		}
		
		boolean is_up_to_date = false;

		// Both conditions are needed: a failed collection leaves the instance active but with null
		// information.
		if(myIsActive && myCV_ProgramInformation != null){

			is_up_to_date = true;
		} // if(myIsActive)

		return is_up_to_date;
	} // CV_ProgramConfigurationCollector.isUpToDate()


	/**
	 * Collects the information for the program configuration that the current singleton instance represents.
	 * Note that is this program configuration is no longer needed the deactivate() method shall be invoked.
	 * @param  aHighestLoadClassToBeIncluded = Load modules with higher load class than this parameter value
	 * 											shall not be included.
	 * @return a copy of the collected CV_ProgramInformation
	 */
	public synchronized CV_ProgramInformation getProgramConfiguration(long aHighestLoadClassToBeIncluded) throws ProgramConfigurationException {
		if(Trace.valid(getClass(), 20)){
			Trace.debug(getClass(), 20, "getProgramConfiguration(long aHighestLoadClassToBeIncluded)", 
										"aHighestLoadClassToBeIncluded: " + aHighestLoadClassToBeIncluded);
		}

		// The enqueue and the wait must stay inside this one synchronized method. The worker can
		// only notify through the synchronized reportProgramInformationResult(), so it cannot
		// notify before wait() has released the lock here.
		myQueue.enqueue(new CollectRequestEvent(this, aHighestLoadClassToBeIncluded));

		// Wakes on the worker's notify() after handleCollectRequest() finishes, whether it
		// succeeded or failed.
		waitForProgramInformation();

		if(Trace.valid(getClass(), 40) && myCV_ProgramInformation != null){
			printProgramInformationFor(myCV_ProgramInformation.getFTC_OaM_PiuTypeLoadModuleRefInformations());
		}
		
		if(myCV_ProgramInformation != null)
		{
			// A "copy" is returned so the collection myFTC_OaM_PiuTypeLoadModuleRefInformations
			// can be changed by the caller without impact the original collection in myCV_ProgramInformation.
			CV_ProgramInformation returnThis;
			// Only the two outer lists are new. The elements are the same objects held in the
			// cache.
			returnThis = new CV_ProgramInformation(new LinkedList(myCV_ProgramInformation.getFTC_OaM_PiuTypeLoadModuleRefInformations()),
											new LinkedList(myCV_ProgramInformation.getRepertoirePositionDatas()));
										
			return returnThis;
		}
		else
		{
			// The exception kept from the last failed collection is rethrown when no information
			// is available.
			throw myProgramConfigurationException;
		}

	} // CV_ProgramConfigurationCollector.getProgramConfiguration(long aHighestLoadClassToBeIncluded)

	/**
	 * Prints out the program configuration information that the current singleton instance represents.
	 */
	public void printInfo(){
		if(Trace.valid(getClass(), 22)){
			Trace.debug(getClass(), 22, "printInfo()", 
										"myCV_ProgramInformation: " + myCV_ProgramInformation);
		}

	} // CV_ProgramConfigurationCollector.printInfo()

	/**
	 * Contact this object to wait until a program information result is available.
	 */
	public synchronized void waitForProgramInformation() throws ProgramConfigurationException{
		if(Trace.valid(getClass(), 20)){
			Trace.debug(getClass(), 20, "waitForProgramInformation()");
		}

		try{
			// Releases this object's lock while waiting, which lets the worker enter
			// reportProgramInformationResult().
			wait(); // Wait until the update is done.
			
			if(Trace.valid(getClass(), 20)){
				Trace.debug(getClass(), 20, "waitForProgramInformation()", 
											"After wait() statement");
			}
		}catch(InterruptedException theInterruptedException){
			Trace.error(getClass(), "waitForProgramInformation()", 
									"InterruptedException caught when invoking wait() method...", 
									theInterruptedException);
									
			// An interrupt is turned into a ProgramConfigurationException, so callers only handle
			// one exception type.
			throw new ProgramConfigurationException(theInterruptedException.toString());
		} // trap: ...
	} // CV_ProgramConfigurationCollector.waitForProgramInformation()

	// ------------------------------------------------------------------
	/**
	 * Called when a collect program information has finished.
	 */
	private synchronized void reportProgramInformationResult(){
		if(Trace.valid(getClass(), 20)){
			Trace.debug(getClass(), 20, "reportProgramInformationResult()");
		}
		
		// Reporting the update action result.
		notify();
		
		if(Trace.valid(getClass(), 20)){
			Trace.debug(getClass(), 22, "reportProgramInformationResult()", 
										"After notify() statement");
		}
	} // CV_ProgramConfigurationCollector.reportProgramInformationResult()

	/**
	 * This method is invoked when an event notification is done
	 * that the configuration has changed.
	 */
	public void propertyChange(PropertyChangeEvent aPropertyChangeEvent){
		if(Trace.valid(getClass(), 20)){
			Trace.debug(getClass(), 20, "propertyChange(PropertyChangeEvent aPropertyChangeEvent)", 
										"aPropertyChangeEvent: " + aPropertyChangeEvent.getNewValue() + 
										"\n\tEvent name: " + aPropertyChangeEvent.getNewValue().getClass().getName());
		}

		if(aPropertyChangeEvent.getNewValue() instanceof SwAllocationPropertyChangeEvent){

			// Duplicate events are detected with contains(), so an equal event already queued is
			// not queued again. One refresh covers both.
			if(!myQueue.contains(aPropertyChangeEvent.getNewValue())){
				myQueue.enqueue(aPropertyChangeEvent.getNewValue());
			}else{
				if(Trace.valid(getClass(), 40)){
					Trace.debug(getClass(), 40, "propertyChange(PropertyChangeEvent aPropertyChangeEvent)", 
											"SwAllocation event not added to queue since an event of that type already exists" +
											"aPropertyChangeEvent.getNewValue(): " + aPropertyChangeEvent.getNewValue());
				} // if(Trace.valid(getClass(), 40))
					  
			}

		}else{
			// Any other value is logged and ignored; nothing is queued for it.
			Trace.info(getClass(), "propertyChange(PropertyChangeEvent aPropertyChangeEvent)", 
					   			   "Unknown type of object received in a PropertyChangeEvent (ignored),\n\tReceived object: " + aPropertyChangeEvent.getNewValue());
		}
	} // CV_ProgramConfigurationCollector.propertyChange()

	// -------------------------------------------------------------------
	/**
	 * Start the thread of this CV_ProgramConfigurationCollector object.
	 */
	public void run(){
		if(Trace.valid(getClass(), 20)){
			Trace.debug(getClass(), 20, "run()");
		}
		
		Object theEventObject = null;
		
		try{
			// The loop is only left when a Throwable is caught.
			for(;;){
				if(Trace.valid(getClass(), 22)){
					Trace.debug(getClass(), 22, "run()", 
												"Waiting for an event object to be received");
				}

				// Blocks until an event is available.
				theEventObject = myQueue.dequeue();

				if(Trace.valid(getClass(), 22)){
					Trace.debug(getClass(), 22, "run()", 
												"Name of eventObject received: " + theEventObject.getClass().getName() +  
												"\n\tData of eventObject received: " + theEventObject);
				}



				if(theEventObject instanceof CollectRequestEvent){

					// Only this path reports back to a waiting caller.
					handleCollectRequest(((CollectRequestEvent)theEventObject).getHighestLoadClassToBeIncluded());

				}else if(theEventObject instanceof UpdateRequestEvent){

					handleUpdateRequest();

				}else if(theEventObject instanceof SwAllocationPropertyChangeEvent){
					
					// Any change of the SW component requires that the program information to be
					// refreshed.
					handleUpdateRequest();
				}
		
			} // for(;;)
		
		}catch(Throwable theThrowable){
			Trace.error(getClass(), "run()", 
					   			   "Throwable caught (ignored)." + 
					   			   "\n\ttheEventObject: " + theEventObject, 
					   			   theThrowable);

		}finally{
			if(Trace.valid(getClass(), 22)){
				Trace.debug(getClass(), 22, "run()", 
											"Thread is stoped!");
			} // if(Trace.valid(getClass(), 22))
		} // finally
	
	} // CV_ProgramConfigurationCollector.run()
	
	// --------------------------------------------------------
	/**
	 * Performs a collect request on the program information maintained by this object.
	 */
	private void handleCollectRequest(long aHighestLoadClassToBeIncluded){
		if(Trace.valid(getClass(), 20)){
			Trace.debug(getClass(), 20, "handleCollectRequest(long aHighestLoadClassToBeIncluded)", 
										"aHighestLoadClassToBeIncluded: " + aHighestLoadClassToBeIncluded + 
										"\n\tmyIsActive: " + myIsActive + 
										"\n\tmyHighestLoadClassToBeIncluded: " + myHighestLoadClassToBeIncluded);
		}

		try{
			// Re-collects when inactive, when nothing is cached, when the limit differs from the
			// cached one, or when the FTC or OaM PIU MO sets changed. Otherwise the cached
			// information is reused.
			if(!myIsActive || 
				myCV_ProgramInformation == null || 
				myHighestLoadClassToBeIncluded != aHighestLoadClassToBeIncluded ||
				isFtcOaM_MPsChanged()){

				if(Trace.valid(getClass(), 40)){
					Trace.debug(getClass(), 40, "handleCollectRequest(long aHighestLoadClassToBeIncluded)", 
												"Starts to collect program information." + 
												"\n\tmyIsActive: " + myIsActive + 
												"\n\taHighestLoadClassToBeIncluded: " + aHighestLoadClassToBeIncluded + 
												"\n\tmyHighestLoadClassToBeIncluded: " + myHighestLoadClassToBeIncluded);
				} // if(Trace.valid(getClass(), 40))
				

				myCV_ProgramInformation = 
					collectProgramInformations(aHighestLoadClassToBeIncluded);

				// Recorded only after the collection succeeded, so a failure leaves the previous
				// limit in place.
				myHighestLoadClassToBeIncluded = aHighestLoadClassToBeIncluded;

				// Also collect list of PIU Mo-bjects for FTC and OaM
				ProgramCollector programCollector = new ProgramCollector();

				// Takes a new snapshot of the MO sets that the next isFtcOaM_MPsChanged() call
				// compares against.
				myPIU_MosFtc = programCollector.getFtcPiuMos();

				myPIU_MosOaM = programCollector.getOaM_PiuMos();

			}else{
				if(Trace.valid(getClass(), 40)){
					Trace.debug(getClass(), 40, "handleCollectRequest(long aHighestLoadClassToBeIncluded)", 
												"Don't need to collect program information since it already has been collected." + 
												"\n\tmyIsActive: " + myIsActive + 
												"\n\tmyHighestLoadClassToBeIncluded: " + myHighestLoadClassToBeIncluded);
				} // if(Trace.valid(getClass(), 40))
			}
		
		}catch(ProgramConfigurationException theProgramConfigurationException){
			// Clearing the cache makes getProgramConfiguration() throw the stored exception
			// instead of returning stale data.
			myCV_ProgramInformation = null;
			myProgramConfigurationException = theProgramConfigurationException;

		}catch(Throwable theThrowable){
			Trace.info(getClass(), "handleCollectRequest()", 
							"Throwable caught: " + theThrowable);
		
			myCV_ProgramInformation = null;

			myProgramConfigurationException = 
				new ProgramConfigurationException(theThrowable.toString());

		}finally{
			// Must run on every path, including failures, or the caller blocked in
			// waitForProgramInformation() would not be woken.
			reportProgramInformationResult();  // Always report the result of the program information search.
		} // finally
		
	} // CV_ProgramConfigurationCollector.handleCollectRequest()
	
	/**
	 * Performs a update request on the program information maintained by this object.
	 */
	private void handleUpdateRequest(){
		if(Trace.valid(getClass(), 20)){
			Trace.debug(getClass(), 20, "handleUpdateRequest()");
		}

		try{
			// While inactive, update and SwAllocation events are dequeued but have no effect.
			if(myIsActive){

				myCV_ProgramInformation = 
					collectProgramInformations(myHighestLoadClassToBeIncluded);

				// Also collect list of PIU Mo-bjects for FTC and OaM
				ProgramCollector programCollector = new ProgramCollector();

				myPIU_MosFtc = programCollector.getFtcPiuMos();

				myPIU_MosOaM = programCollector.getOaM_PiuMos();

				if(Trace.valid(getClass(), 40)){
					Trace.debug(getClass(), 40, "handleUpdateRequest()",  
												"A refresh is requested for the program information" + 
												"\n\tmyHighestLoadClassToBeIncluded: " + myHighestLoadClassToBeIncluded);

					// The null cache produced when the limit is not positive would throw here; the
					// catch below turns that into a stored ProgramConfigurationException.
					printProgramInformationFor(myCV_ProgramInformation.getFTC_OaM_PiuTypeLoadModuleRefInformations());
				} // if(Trace.valid(getClass(), 40))

			} // if(myIsActive)

		}catch(ProgramConfigurationException theProgramConfigurationException){
			// Same failure handling as handleCollectRequest(), but with no notify, since no caller
			// waits for an update.
			myCV_ProgramInformation = null;
			myProgramConfigurationException = theProgramConfigurationException;
		
		}catch(Throwable theThrowable){
			Trace.info(getClass(), "handleUpdateRequest()", 
								   "Throwable caught: " + theThrowable);
		
			myCV_ProgramInformation = null;

			myProgramConfigurationException = 
				new ProgramConfigurationException(theThrowable.toString());
		} // trap: ...
		
	} // CV_ProgramConfigurationCollector.handleUpdateRequest()


	/**
	 * Not synchronized, so the value read may lag behind an activate() or deactivate() running on
	 * another thread.
	 */
	public boolean isActive(){
		return myIsActive;
	}

	/**
	 * Check if the FTC or OaM MOs has changed since last requested
	 * @return true if the FTC or OaM MOs have changed 
	 */
	private boolean isFtcOaM_MPsChanged() throws ProgramConfigurationException {
		// Checks sizes first, then whether every current MO is found in the snapshot with
		// contains(). This method queries the MO sets anew on each call.
		boolean isFtcOaM_MPsChanged = false;

		if(Trace.valid(getClass(), 20)){
			Trace.debug(getClass(), 20, "isFtcOaM_MPsChanged()");
		}

		ProgramCollector programCollector = new ProgramCollector();

		Collection piu_MosFtc = programCollector.getFtcPiuMos();
		Collection piu_MosOaM = programCollector.getOaM_PiuMos();

		// Check if size of collection has changed
		if (piu_MosFtc.size() != myPIU_MosFtc.size()) {
			return  true;
		}

		if (piu_MosOaM.size() != myPIU_MosOaM.size()) {
			return  true;
		}

		// The size is the equal, but it could still be different objects in the collection

		PlugInUnitMoSU_Access pluginUnitMoSU_Access = null;

		Iterator<PlugInUnitMoSU_Access>iterator = piu_MosFtc.iterator();
		while (iterator.hasNext()) {
			pluginUnitMoSU_Access = iterator.next();
			if (!myPIU_MosFtc.contains(pluginUnitMoSU_Access)) {
				return  true;
			}
		}

    	iterator = piu_MosOaM.iterator();
		while (iterator.hasNext()) {
			pluginUnitMoSU_Access = iterator.next();
			if (!myPIU_MosOaM.contains(pluginUnitMoSU_Access)) {
				return  true;
			}
		}

		// Reached only when both sets have equal sizes and every current MO is in the snapshot.
		return isFtcOaM_MPsChanged;

	}
	

	/** Returns the collected CV_ProgramInformation, or null if aHighestLoadClassToBeIncluded is not positive */
	private CV_ProgramInformation collectProgramInformations(long aHighestLoadClassToBeIncluded) throws ProgramConfigurationException{
		if(Trace.valid(getClass(), 20)){
			Trace.debug(getClass(), 20, "collectProgramInformations(long aHighestLoadClassToBeIncluded)",
										"aHighestLoadClassToBeIncluded: " + aHighestLoadClassToBeIncluded);
		} // if(Trace.valid(getClass(), 20))

		// ***** LOCAL VARIABLES
		LinkedList tempCV_FTC_OaM_PiuTypeLoadModuleRefInformations;
		Collection repertoirePositionDatas = new LinkedList();
		ProgramCollector theProgramCollector;
		
		CV_ProgramInformation cv_ProgramInformation = null;
		
		// Information is only collected for a positive highest load class
		if(aHighestLoadClassToBeIncluded > 0L){
		
			theProgramCollector = new ProgramCollector();

			// Collect the PIU type load module reference information.
			tempCV_FTC_OaM_PiuTypeLoadModuleRefInformations = 
				theProgramCollector.collectFTC_OaM_PiuTypeLoadModuleRefInformatios();

			//----------------------------------------------------------
			// The current thread needs to give the whole thread control away.
			//----------------------------------------------------------
			Thread.yield();
			// The order is fixed: filter by load class, then sort each load list, then drop
			// positions left without load lists. Filtering first can leave positions with no load
			// lists, which the last step removes.
			tempCV_FTC_OaM_PiuTypeLoadModuleRefInformations = 
				theProgramCollector.filterLMsWithHigherLoadClassThan(tempCV_FTC_OaM_PiuTypeLoadModuleRefInformations, aHighestLoadClassToBeIncluded);

			//----------------------------------------------------------
			// The current thread needs to give the whole thread control away.
			//----------------------------------------------------------
			Thread.yield();

			// ----------------------------------------------------------------
			// Reordering the load modules in each load lists on each repertoire position.
			tempCV_FTC_OaM_PiuTypeLoadModuleRefInformations = 
				theProgramCollector.sortLoadLists(tempCV_FTC_OaM_PiuTypeLoadModuleRefInformations);
			
			//----------------------------------------------------------
			// The current thread needs to give the whole thread control away.
			//----------------------------------------------------------
			Thread.yield();
			// Positions with an empty PIU type map are dropped, so each remaining position has at
			// least one entry.
			tempCV_FTC_OaM_PiuTypeLoadModuleRefInformations = 
				filterPositionsWithNoLoadLists(tempCV_FTC_OaM_PiuTypeLoadModuleRefInformations);
			
			//----------------------------------------------------------
			// The current thread needs to give the whole thread control away.
			//----------------------------------------------------------
			Thread.yield();

			Iterator fuIter = tempCV_FTC_OaM_PiuTypeLoadModuleRefInformations.iterator();
			HashMap psmnAndPProvidersForOneSmn = null;
			FTC_OaM_PiuTypeLoadModuleRefInformation theCV_FTC_OaM_PiuTypeLoadModuleRefInformation = null;
			RepertoirePositionData aRepertoirePositionData = null;

			while(fuIter.hasNext()){
				theCV_FTC_OaM_PiuTypeLoadModuleRefInformation = 
					(FTC_OaM_PiuTypeLoadModuleRefInformation)fuIter.next();

				psmnAndPProvidersForOneSmn = 
			 		theCV_FTC_OaM_PiuTypeLoadModuleRefInformation.getPiuTypesAndLmRefs();
				
				// One RepertoirePositionData per remaining position, carrying its SMN, APN and the
				// number of PIU type entries. For example, a position with 3 map entries gets a
				// count of 3.
				aRepertoirePositionData = new RepertoirePositionData(
					theCV_FTC_OaM_PiuTypeLoadModuleRefInformation.getSmn(),
					theCV_FTC_OaM_PiuTypeLoadModuleRefInformation.getApn(),
					psmnAndPProvidersForOneSmn.size()
				);
	
				repertoirePositionDatas.add(aRepertoirePositionData);
			} // while(fuIter.hasNext())

			// The result holds the working lists directly, without copying them.
			cv_ProgramInformation =
					new CV_ProgramInformation(tempCV_FTC_OaM_PiuTypeLoadModuleRefInformations, repertoirePositionDatas);

			if(Trace.valid(getClass(), 20)){
				Trace.debug(getClass(), 20, "collectProgramInformations(long aHighestLoadClassToBeIncluded)",
											"RETURNS - CV_ProgramInformation: " + cv_ProgramInformation);
			} // if(Trace.valid(getClass(), 20))
		} // if(aHighestLoadClassToBeIncluded > 0L)

		return cv_ProgramInformation;
	} // ProgramConfigurationCollector.collectProgramInformations()

	
	/** Returns a LinkedList of FTC_OaM_PiuTypeLoadModuleRefInformation possibly reduced with 
	 * the positions that doesn't have any load modules.
	 */
	private LinkedList filterPositionsWithNoLoadLists(Collection aFTC_OaM_PiuTypeLoadModuleRefInformations){
		if(Trace.valid(getClass(), 20)){
			Trace.debug(getClass(), 20, "filterPositionsWithNoLoadLists(Collection aFTC_OaM_PiuTypeLoadModuleRefInformations)", 
										"aFTC_OaM_PiuTypeLoadModuleRefInformations: " + aFTC_OaM_PiuTypeLoadModuleRefInformations);
		}

		// ***** LOCAL VARIABLES
		Iterator fuIter = aFTC_OaM_PiuTypeLoadModuleRefInformations.iterator();
		FTC_OaM_PiuTypeLoadModuleRefInformation theCV_FTC_OaM_PiuTypeLoadModuleRefInformation = null;
		LinkedList filteredFTC_OaM_PiuTypeLoadModuleRefInformations = new LinkedList();
		HashMap psmnAndPProvidersForOneSmn = null;

		while(fuIter.hasNext()){

			theCV_FTC_OaM_PiuTypeLoadModuleRefInformation = 
				(FTC_OaM_PiuTypeLoadModuleRefInformation)fuIter.next();
 
			psmnAndPProvidersForOneSmn = 
			 	theCV_FTC_OaM_PiuTypeLoadModuleRefInformation.getPiuTypesAndLmRefs();
			
			// Keeps only positions whose map has at least one entry. The input collection is not
			// modified.
			if(psmnAndPProvidersForOneSmn.size() > 0){
				// Positions that have load lists are added to the new list.
				filteredFTC_OaM_PiuTypeLoadModuleRefInformations.add(
					theCV_FTC_OaM_PiuTypeLoadModuleRefInformation);
			} // if(psmnAndPProvidersForOneSmn.size() > 0)
			
		} // while(fuIter.hasNext())

		if(Trace.valid(getClass(), 20)){
			Trace.debug(getClass(), 20, "filterPositionsWithNoLoadLists(Collection aFTC_OaM_PiuTypeLoadModuleRefInformations)", 
										"RETURNS - aFTC_OaM_PiuTypeLoadModuleRefInformations: " + aFTC_OaM_PiuTypeLoadModuleRefInformations);
		}

		return filteredFTC_OaM_PiuTypeLoadModuleRefInformations;
	} // ProgramConfigurationCollector.filterPositionsWithNoLoadLists()
		
	// --------------------------------------------------------------------------
	private void printProgramInformationFor(Collection aFTC_OaM_PiuTypeLoadModuleRefInformations){
		
		// Any Throwable is logged and swallowed, because this method only writes trace output.
		try{
			// ***** LOCAL VARIABLES
			Collection repertoryNames;
			Collection piuTypes;
			Collection loadModules;
			Iterator i = aFTC_OaM_PiuTypeLoadModuleRefInformations.iterator();
			FTC_OaM_PiuTypeLoadModuleRefInformation 
					ftc_OaM_PiuTypeLoadModuleRefInformation;

			while(i.hasNext()){
				ftc_OaM_PiuTypeLoadModuleRefInformation = 
					(FTC_OaM_PiuTypeLoadModuleRefInformation)i.next();

				// Each of the three results is wrapped in a TreeSet in the trace text, so the
				// printed values are sorted and duplicate-free. The elements therefore need a
				// natural order.
				repertoryNames = getRepertoireNames(
									(Collection)(
										ftc_OaM_PiuTypeLoadModuleRefInformation.
											getRepertoireMos()));
				// -------------------------------------------------------------------
				piuTypes = getPiuTypesProdNoRevs(
									(Collection)(
										ftc_OaM_PiuTypeLoadModuleRefInformation.
											getPiuTypeInformations()));
				// -------------------------------------------------------------------
				loadModules = getLoadModulesProdNoRevs(
									(Collection)(
										ftc_OaM_PiuTypeLoadModuleRefInformation.
											getLoadModuleRefs()));	

				if(Trace.valid(getClass(), 40)){
					Trace.debug(getClass(), 40, "printProgramInformationFor(Collection aFTC_OaM_PiuTypeLoadModuleRefInformations)",  
												"SMN: " + ftc_OaM_PiuTypeLoadModuleRefInformation.getSmn() +
												" APN: " + ftc_OaM_PiuTypeLoadModuleRefInformation.getApn() +
												" Repertoire names: " + new TreeSet(repertoryNames) + 
												" Piu types prod no revs: " + new TreeSet(piuTypes) + 
												" Load modules prod no revs: " + new TreeSet(loadModules));
				} // if(Trace.valid(getClass(), 40))
				
			} // while(i.hasNext()

		}catch(Throwable theThrowable){
			Trace.error(getClass(), "printProgramInformationFor(Collection aFTC_OaM_PiuTypeLoadModuleRefInformations)", 
									"Throwable caughtaFTC_OaM_PiuTypeLoadModuleRefInformations: " + aFTC_OaM_PiuTypeLoadModuleRefInformations, 
									theThrowable);
		} // trap: ...

	} // ProgramConfigurationCollector.printProgramInformationFor()

	/** Extract the repertoire names from a collection of repertoires */
	public Collection getRepertoireNames(Collection aRepertoires) throws ProgramConfigurationException{
	
		// Any failure, including a wrong element type, surfaces as a
		// ProgramConfigurationException.
		try{
			// ***** LOCAL VARIABLES
			Iterator i = aRepertoires.iterator();
			Collection results = new LinkedList();
	
			while(i.hasNext()){
				results.add(((RepertoireMoSU_Access)i.next()).getName(null));
			} // while(i.hasNext())
	
		  return results;

		}catch(Throwable theThrowable){
			throw new ProgramConfigurationException(theThrowable.toString());
		} // trap: ...

	} // ProgramConfigurationCollector.getRepertoireNames()

	// -------------------------------------------------------------------------------
	public Collection getPiuTypesProdNoRevs(Collection aPiuTypeInformations){
		if(Trace.valid(getClass(), 20)){
			Trace.debug(getClass(), 20, "getPiuTypesProdNoRevs(Collection aPiuTypeInformations)", 
										"aPiuTypeInformations: " + aPiuTypeInformations);
		}

		// ***** LOCAL VARIABLES
		Iterator i = aPiuTypeInformations.iterator();
		Iterator j = null;
		Collection results = new LinkedList();
		PiuTypeInformations tempPiuTypeInformation = null;
		PiuTypeInformation tempPiuTypeInformation2 = null;

		while(i.hasNext()){ // A list for every position
			tempPiuTypeInformation = (PiuTypeInformations)i.next();

			j = tempPiuTypeInformation.getPiuTypeInformation().iterator();

			while(j.hasNext()){
				tempPiuTypeInformation2 = (PiuTypeInformation)j.next();
				// Each entry is formatted as product number, underscore, revision. For example,
				// number "A" with revision "R1" gives "A_R1".
				results.add(tempPiuTypeInformation2.getProductNumber() + "_" + 
										tempPiuTypeInformation2.getProductRevision());
			} // while(j.hasNext())
		} // while(i.hasNext())

	  return results;
	} // ProgramConfigurationCollector.getPiuTypesProdNoRevs()

	// --------------------------------------------------------------------------
	public Collection getLoadModulesProdNoRevs(Collection aLoadModuleRefs){
		if(Trace.valid(getClass(), 20)){
			Trace.debug(getClass(), 20, "getLoadModulesProdNoRevs(Collection aLoadModuleRefs)", 
										"aLoadModuleRefs: " + aLoadModuleRefs);
		}

		// ***** LOCAL VARIABLES
		Iterator i = aLoadModuleRefs.iterator();
		Iterator j = null;
		Collection results = new LinkedList();
		LinkedList tempLoadModuleRefInformations = null;
		LoadModuleRefInformation tempLoadModuleRefInformation2 = null;

		while(i.hasNext()){ // A list for every position
			// Every element must be a LinkedList of LoadModuleRefInformation, or the cast throws
			// ClassCastException.
			tempLoadModuleRefInformations = (LinkedList)i.next();

			j = tempLoadModuleRefInformations.iterator();

			while(j.hasNext()){ // All load modules in the list
				tempLoadModuleRefInformation2 = (LoadModuleRefInformation)j.next();
				results.add(tempLoadModuleRefInformation2.getProductNumber() + "_" + 
										tempLoadModuleRefInformation2.getProductRevision());
			} // while(j.hasNext())
		} // while(i.hasNext())

	  return results;	
	} // ProgramConfigurationCollector.getLoadModulesProdNoRevs()
} // class
