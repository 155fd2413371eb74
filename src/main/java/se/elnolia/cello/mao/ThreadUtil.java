package se.elnolia.cello.mao;

import java.util.Collection;
import java.util.HashSet;

import se.elnolia.cello.support.debug.MessageLog;

/**
 * Thread Utility class.
 */
public class ThreadUtil {

	/**
	 * Class for  logging used within the class
	 */
	public final static Class CLASS = classForName("se.elnolia.cello.mao.ThreadUtil");

    /**
     * Gives the names of all the threads in all thread groups
     * @return Collection with the names of all the threads
     */
    public static  synchronized Collection getAllThreadNames(){
    	HashSet threads = new HashSet();
		ThreadGroup[] threadGroups = getThreadGroups();
		MessageLog.trace(5, CLASS,"Number of groups :"+threadGroups.length);
		for(int i=0; i<threadGroups.length;i++){
			MessageLog.trace(5, CLASS,"Thread group number : "+i);
			Thread[] groupThreads = getGroupThreads(threadGroups[i]);
			for(int j=0; j<groupThreads.length;j++){
				MessageLog.trace(5, CLASS,"Thread name = "+groupThreads[j].getName());
				threads.add(groupThreads[j].getName());
			}
		}
    	return threads;
    }

    /**
     * Enumerates all the thread groups
     * @return The thread group array
     */
    private static ThreadGroup[] getThreadGroups() {
        final ThreadGroup rootThreadGroup = getRootThreadGroup();
        ThreadGroup[] tempGroups = null;
		int nGroups;
		int nActiveGroups = rootThreadGroup.activeGroupCount();
        // enumerate stops silently when the array is full. The array size is doubled until the
        // count comes back smaller than the array.
        do {
			nActiveGroups *= 2;
			tempGroups = new ThreadGroup[nActiveGroups];
			nGroups = rootThreadGroup.enumerate(tempGroups, true);
        } while (nGroups == nActiveGroups);

        // The root group itself is placed at index 0, because enumerate lists only its subgroups.
        ThreadGroup[] groups = new ThreadGroup[nGroups+1];
		groups[0] = rootThreadGroup;
        System.arraycopy(tempGroups, 0, groups, 1, nGroups);
        return groups;
    }

    /**
     * Enumerates all the threads in the given thread group
     * @param tg Thread group for which the threads need to be listed
     * @return Array of threads
     */
    private static Thread[] getGroupThreads(ThreadGroup tg) {
        // Twice activeCount allows for threads started in the meantime. Only the threads filled in
        // are copied out.
        final Thread[] tempThreads = new Thread[tg.activeCount()*2];
        // false means subgroups are not included. Each group is enumerated on its own, so no
        // thread is counted twice.
        int nThreads = tg.enumerate(tempThreads,false);
        Thread[] threads = new Thread[nThreads];
        System.arraycopy(tempThreads, 0, threads, 0, nThreads);
        return threads;
    }

    /**
     * Retrieve the parent thread group(Root)
     * @return Parent thread group
     */
    private static ThreadGroup getRootThreadGroup() {
        ThreadGroup rootThreadGroup;
        final ThreadGroup myThreadGroup = Thread.currentThread().getThreadGroup();
        // Starting from the parent assumes the current group has one. A thread in the root group
        // itself would get null here and throw NullPointerException.
        for(rootThreadGroup = myThreadGroup.getParent(); rootThreadGroup.getParent() != null; rootThreadGroup = rootThreadGroup.getParent()) {
        }
        return rootThreadGroup;
    }

	/**
	 * Loads the named class, rethrowing a missing class as NoClassDefFoundError
	 */
	static Class classForName(String className) {
		try {
		    return Class.forName(className);
		} catch (ClassNotFoundException ex) {
		    throw (NoClassDefFoundError)
		        new NoClassDefFoundError().initCause(ex);
		}
	}

}
