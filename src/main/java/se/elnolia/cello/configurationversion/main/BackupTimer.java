/*
 * Fires a daily (or custom-interval) backup event at a fixed wall-clock time. start() arms a
 * one-shot alarm whose delay runs until the next hour:minute. When it expires, actionPerformed
 * notifies the registered observers and starts the periodic alarm built in the constructor. Every
 * listener is registered on both the observer chain and the periodic alarm, so later expirations
 * reach listeners straight from that alarm. stop() halts both alarms, and calling start() again
 * re-arms the initial delay.
 */
package se.elnolia.cello.configurationversion.main;

import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.TimeZone;

import se.elnolia.cello.moframework.ValueOutOfRangeException;
import se.elnolia.cello.support.thread.AWTEventMulticaster;
import se.elnolia.cello.support.thread.ActionEvent;
import se.elnolia.cello.support.thread.ActionListener;
import se.elnolia.cello.support.thread.Alarm;
import se.elnolia.cello.upgradepackage.trace.Trace;

//---------------------------------------------------------------------------
public class BackupTimer implements ActionListener {
	
	// Attributes
	private Alarm timer;
	/**
	 * Exists only between start() and the first expiry or stop(); it is null at any other time.
	 */
	private Alarm initialDelayTimer;
	private int hour;
	private int minute;
	private ActionListener observers;
	/**
	 * 86,400,000 ms, small enough to fit in an int.
	 */
	private static int MILLIS_IN_24_HOURS = 24 * 60 * 60 * 1000;

	// Constants
	public static final String TYPE_NAME = "BackupTimer";
	public static final String TIME_FOR_BACKUP = "timeValue";
	public static final String STOPPED = "stopped";
	

	// Constructors
	public BackupTimer(String time) throws ValueOutOfRangeException {
		this(time, MILLIS_IN_24_HOURS);
	}
	
	/**
	 * The time string is parsed and range-checked before the periodic alarm is created, so a bad
	 * string throws and no alarm is built.
	 */
	public BackupTimer(String time, int interval) throws ValueOutOfRangeException {
		int[] timeArray;
		
		timeArray = checkAndConvertStr2Int(time);
		this.timer = new Alarm(interval);		
		this.hour = timeArray[0];
		this.minute = timeArray[1];
	}
	
	public BackupTimer() throws ValueOutOfRangeException {
		this("04:00");
	}
	
	
	// Control methods
	
	public void start() {
		// Only the one-shot alarm starts here; the periodic alarm starts later, in
		// actionPerformed, once the first backup time is reached.
		startInitialDelayTimer(hour, minute);
	}
	
	public void stop() {
		//If timer is running, stop it
		timer.stop();
		
		//If initialDelayTimer is running, stop it
		if(initialDelayTimer!=null){
			initialDelayTimer.stop();
			initialDelayTimer=null;
		}
	}
	

	// Callback from Alarm (expiration of timer)
	
	public void actionPerformed(ActionEvent arg0) {
		// BackupTimer is registered only on the one-shot alarm, so this branch handles the first
		// expiry.
		if (arg0.getActionCommand().equals("expired")) {
			this.observers.actionPerformed(new ActionEvent(this, 0, "expired"));
			
			//Start the periodic timer, then drop the one-shot initial delay timer
			timer.start();
			initialDelayTimer.stop();
			initialDelayTimer = null;
		}
	}
	
	
	// Listener registration
	
	public void addActionListener(ActionListener l) {
		this.timer.addActionListener(l);
		this.observers = AWTEventMulticaster.add(observers, l);
	}
	
	public void removeActionListener(ActionListener l) {
		this.timer.removeActionListener(l);
		observers = AWTEventMulticaster.remove(observers, l);
	}
	
	// Support methods

	private int calculateInitialDelayInMillis (int hour, int min) {
		Calendar cal = Calendar.getInstance(TimeZone.getDefault(), Locale.getDefault());
		int delay = 0;
		int currentDateInSeconds;
		int backupTimeInSeconds;
		String str;


		// For example, 04:00 gives 4*3600 + 0 = 14,400 seconds after midnight.
		backupTimeInSeconds = hour * 3600 + min * 60;

		
		currentDateInSeconds = cal.get(Calendar.HOUR_OF_DAY) * 3600 + cal.get(Calendar.MINUTE) * 60
		+ cal.get(Calendar.SECOND);

		str = Integer.toString(cal.get(Calendar.MONTH) + 1);
		
		if (Trace.valid(getClass(), 22)) {
			Trace.debug(getClass(), 22, "calculateInitialDelayInMillis(int hour, int minute)", 
					" The current Date: "
					+ cal.get(Calendar.YEAR) + "-" + str + "-" + cal.get(Calendar.DATE) + ", "
					+ cal.get(Calendar.HOUR_OF_DAY) + ':' + cal.get(Calendar.MINUTE) + ':'
					+ cal.get(Calendar.SECOND));
		}
		// If the time has already passed today, a day is added. At 23:30:00 (84,600 s) with 04:00
		// set: 14,400 - 84,600 + 86,400 = 16,200 s, i.e. 16,200,000 ms. An equal time gives a
		// delay of 0.
		if (backupTimeInSeconds >= currentDateInSeconds)
			delay = backupTimeInSeconds - currentDateInSeconds;
		else
			delay = backupTimeInSeconds - currentDateInSeconds + 86400;

		// Return milliseconds
		return delay * 1000;
	}

	private void startInitialDelayTimer(int hour, int min) {
		// Stops any earlier one-shot alarm first, so repeated start() calls never leave two
		// initial alarms running.
		if(this.initialDelayTimer != null) {
			this.initialDelayTimer.stop();
			this.initialDelayTimer = null;
		}
		this.initialDelayTimer = new Alarm(calculateInitialDelayInMillis(hour, min), Alarm.ONE_SHOT);
		this.initialDelayTimer.addActionListener(this);
		this.initialDelayTimer.start();
	}

	private int[] checkAndConvertStr2Int(String time) throws ValueOutOfRangeException {
		int[] timeArray = new int[2];
		StringTokenizer str = new StringTokenizer(time, ":");
		// Needs exactly two tokens: "04:00:00" or "0400" is rejected. StringTokenizer skips empty
		// tokens, so "04::00" still counts as two.
		if(str.countTokens() != 2) throw new ValueOutOfRangeException(BackupTimer.TIME_FOR_BACKUP, BackupTimer.TYPE_NAME);
		
		// A non-numeric part such as "ab:00" makes parseInt throw; that is mapped to the same
		// range exception.
		try {
			timeArray[0] = Integer.parseInt(str.nextToken());
			timeArray[1] = Integer.parseInt(str.nextToken());
		}
		
		catch (Exception ex) {
			throw new ValueOutOfRangeException(BackupTimer.TIME_FOR_BACKUP, BackupTimer.TYPE_NAME);
		}
		
		// Accepts 00:00 through 23:59. "24:00" or "-1:30" parse fine but fail here.
		if ((timeArray[0] < 0) || (timeArray[0] > 23) || (timeArray[1] < 0) || (timeArray[1] > 59)) {
			throw new ValueOutOfRangeException(BackupTimer.TIME_FOR_BACKUP, BackupTimer.TYPE_NAME);
		}
		

		return timeArray;
	}
}
//-----------------------------------------------------------------------------
