package se.elnolia.cello.upgradepackage.util.mohandler.configurationversion;

import se.elnolia.cello.support.thread.BlockingQueue;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.mohandler.factory.MO_HandlerFactoryInterface;

/**
 * Runs queued CV creation requests one at a time on one worker thread. A thread is started on
 * demand and ends when the queue is empty.
 */
public class CV_CreatorSynchronizer 
	implements 		CV_CreatorSynchronizerInterface,
					Runnable	{
	

	
	// The queue that this survices
	private BlockingQueue myQueue 	= new BlockingQueue(); 

	// The thread that runs this surveyor
	private Thread myThread 		= null;
	
	// The name of the thread to start
	private String myThreadName 	= "CV Creator synchronizer";
	
	// True if the thread is executing otherwise false
	private boolean myIsExecuting   = false;

	
	/**
	 * The factory argument is only traced and is not kept.
	 */
	public CV_CreatorSynchronizer(MO_HandlerFactoryInterface aMO_HandlerFactoryInterface) {
		
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, 
					"CV_CreatorSynchronizer ( "
					+	"MO_HandlerFactoryInterface aMO_HandlerFactoryInterface "
					+	")",
					"aMO_HandlerFactoryInterface: " + aMO_HandlerFactoryInterface);
		}


	}
	
	
	/**
	 * Queues a request and starts a worker thread if none is running. Synchronized so two callers
	 * cannot both see an idle state and start two threads.
	 */
	synchronized public void requestsForCV_ToBeCreated(			
			CV_CreateInformation aCV_CreateInformation
			) {	

		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"requestsForCV_ToBeCreated ( "
					+ 	"CV_CreateInformation aCV_CreateInformation "
					+ 	")",
					"aCV_CreateInformation: " + aCV_CreateInformation);
		}
		


		// Start processing the queue in a thread if isExecuting == false.
		if (myIsExecuting == false) {

			myIsExecuting = true;
			myThread = new Thread(this, myThreadName);
			myThread.start();		

			if (Trace.valid(this.getClass(), 20)) {
				Trace.debug(this.getClass(), 20, 
						"requestsForPermissionToCreateA_CV ( "
							+	"CV_CreateInformation aCV_CreateInformation "
							+	")",
						"A new thread for handling of the CV Creator synchronizer" 
						+ " has been requested.");
			}
		}
		
		 
		// The new thread may run before this enqueue. In that case its final check under the lock
		// waits for this call and then sees the request.
		myQueue.enqueue(aCV_CreateInformation);
			
	}

	
	public void run() {

		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, 
					"run ()");
		}

		if (Trace.valid(this.getClass(), 22)) {
			Trace.debug(this.getClass(), 22, 
					"run ()", 
					"The thread for CV synchronization has been started.");
		}
		
		// The busy mark is also set by the starter, so between start and this call a second
		// caller does not see the synchronizer as idle.
		busyMark();

		CV_CreateInformation theCV_CreateInformation = null;

		// Each empty check takes the lock separately; a request enqueued after the last check
		// is picked up by the check in idleMark.
		while (isQueueEmpty() == false) {
		
			try {
								
				theCV_CreateInformation =  (CV_CreateInformation)myQueue.dequeue();

				
				if (Trace.valid(this.getClass(), 22)) {
					Trace.debug(this.getClass(), 22, 
							"run ()", 
							"Received theCV_CreateInformation (from thread buffer): "
							+ theCV_CreateInformation);
				}

				
				// Requests are handled in queue order on this thread. A slow creation delays every
				// later one.
				theCV_CreateInformation.configurationVersionMO_Handler.continueCreationOfCV(theCV_CreateInformation);

				
								
			}
			catch(Throwable ex) {
			
				Trace.error(this.getClass(), 
						"run()",
						"Throwable caught.",
						ex );
				
			}
	
				
		}	
		

		idleMark();


		
		if (Trace.valid(this.getClass(), 22)) {
			Trace.debug(this.getClass(), 22, 
					"run ()", 
					"The thread for CV synchronization is stopped.");
		}
	
		
	}

	
	

	synchronized private boolean isQueueEmpty() {

		boolean valueToReturn	= true;

		if ( (myQueue.isEmpty() ) == false ) {
			valueToReturn = false;
		}


		return valueToReturn;

	}

	
	
	/**
	 * Clears the thread reference so the next request starts a new thread. If a request is
	 * still queued, a new thread is started instead.
	 */
	synchronized private	void idleMark() {

		if (myQueue.isEmpty() == false) {
			myThread = new Thread(this, myThreadName);
			myThread.start();
			return;
		}

		myIsExecuting = false;
		myThread = null;

	}

	

	synchronized private	void busyMark() {

		myIsExecuting = true;
		
	}

	
	
}
