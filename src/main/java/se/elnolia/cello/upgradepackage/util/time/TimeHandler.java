package se.elnolia.cello.upgradepackage.util.time;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;

import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 * Various handling of time.
 */
public class TimeHandler
{
    /** Time margins. */
    public static final int TEN_SECONDS = 10000;

    /**
     * All formatters are shared static SimpleDateFormat instances, which are not thread safe, so
     * the methods that use them are synchronized on the class.
     */
    private static final SimpleDateFormat myCV_TimeStringFormatter = new SimpleDateFormat("yyMMdd'_'HHmm", Locale.getDefault());                
    private static SimpleDateFormat myActionIdTimeStringFormatter = new SimpleDateFormat("HmmssSSS", Locale.getDefault());    
    /**
     * No locale is given here, so the default locale applies just as for the others.
     */
    private static SimpleDateFormat myConfirmationDeadlineTimeStringFormatter = new SimpleDateFormat("yyyy.MM.dd 'at' HH:mm:ss");
    private static SimpleDateFormat myDefaultTimeStringFormatter = new SimpleDateFormat("'Date:' yyyy-MM-dd', Time:' H:mm:ss.SSS", Locale.getDefault());
    private static SimpleDateFormat myTraceLogTextTimeStringFormatter = new SimpleDateFormat("'Date:'\tyyyy-MM-dd', Time:' H:mm:ss.SSS", Locale.getDefault());
    
    /** Time margins. */
    public static final long THREE_SECONDS = 3000;
    
    /**
     * Create a new action id based on the current time of day.
     * 
     * Example output: 174806642
     * 
     * @return	the new action id.
     */
    public static synchronized Integer createActionId()
    {
        // The pattern H, mm, ss, SSS gives up to 9 digits, e.g. 17:48:06.642 becomes 174806642,
        // which fits in an int; hour is unpadded so values before 10:00 have 8 digits.
        return new Integer(myActionIdTimeStringFormatter.format(new Date()));
    }

    /** Create a new time stamp.
     * 
     * Example output: "Date: 2010-07-16, Time: 17:48:06.642".
     * 
     * @return  the new time stamp
     **/
    public static synchronized String createActionResultDataTimeStamp( )
    {
        return myDefaultTimeStringFormatter.format(new Date());
    }

    /** Create a new time stamp when confirmation timeout should occur.
     * 
     * @param aTimeoutMinutes Number of minutes the confimation timeout should last
     * 
     * @return  the new time stamp
     **/
    public static synchronized String createConfirmationDeadlineTimeStamp(int aTimeoutMinutes)
    {
        Calendar calendar = Calendar.getInstance();
        calendar.add(java.util.Calendar.MINUTE, aTimeoutMinutes);
        return myConfirmationDeadlineTimeStringFormatter.format(calendar.getTime());
    }

    /** Create a new time stamp.
     * 
     * Example output: "Date:\t2010-07-16, Time: 17:48:06.643".
     * 
     * @return  the new time stamp
     **/
    public static synchronized String createTraceLogTextTimeStamp()
    {
    	return myTraceLogTextTimeStringFormatter.format(new Date());  
    }

    /**
     * Sleeps for the specified amount of time, modified when the SU_SIM system property is set to "yes".
     * 
     * @param aTimeToSleepInMilliseconds  time to sleep in milliseconds.
     */
    public static void sleep(long aTimeToSleepInMilliseconds)
    {
        try
        {
        	  // The system properties serve only as defaults, so getProperty still finds SU_SIM
        	  // while the live set is not touched.
        	  final Properties prop = new Properties(System.getProperties());
        	    String SU_SIM = prop.getProperty("SU_SIM");

        	    if( SU_SIM != null && SU_SIM.equals("yes") )
        	    {
        	        // Zero and negative requests land here too and still sleep one full second
        	        // under SU_SIM.
        	        if( aTimeToSleepInMilliseconds <= 1000L )
        	        {
                        if( Trace.valid(TimeHandler.class, 22) )
                        {
                            Trace.debug(TimeHandler.class, 22, "sleep(long aTimeToSleepInMilliseconds)", "Sleeps 1 second.");
                        }
                        
        	            // Sleep a minimum of 1 second
                        Thread.sleep(1000);
                    }
                    else if( ( aTimeToSleepInMilliseconds > 1000L ) && ( aTimeToSleepInMilliseconds < TEN_SECONDS ) )
                    {
                        if( Trace.valid(TimeHandler.class, 22) )
                        {
                            Trace.debug(TimeHandler.class, 22, "sleep(long aTimeToSleepInMilliseconds)", "Sleeps 3 second and " + aTimeToSleepInMilliseconds / 10 + " ms instead of " + aTimeToSleepInMilliseconds + " ms due to SU SIM.");
                        }
                        
        	            // Sleep a minimum of 3 seconds
                        Thread.sleep(THREE_SECONDS + aTimeToSleepInMilliseconds / 10);
        	        }
        	        else
        	        {
        	            if( Trace.valid(TimeHandler.class, 22) )
						{
							Trace.debug(TimeHandler.class, 22, "sleep(long aTimeToSleepInMilliseconds)", "Sleeps " + aTimeToSleepInMilliseconds / 10 / 1000 + " seconds instead of " + aTimeToSleepInMilliseconds + " ms due to SU SIM.");
        	            }
                        
                        // Under SU_SIM a request of 10000 ms or more sleeps a tenth, e.g. 60000 ms
                        // becomes 6000 ms.
                        Thread.sleep(aTimeToSleepInMilliseconds / 10);
        	        }
        	    }
        	    else
        	    {
					Thread.sleep(aTimeToSleepInMilliseconds);
        	    }
        }
        catch( Exception e )
        {
				// Interruption and a negative time both end up here; the interrupt flag is not
				// restored and the caller returns early without notice.
				Trace.error(TimeHandler.class, "sleep(long aTimeToSleepInMilliseconds)", "Exception caught while trying to sleep for " + aTimeToSleepInMilliseconds + " milliseconds.", e);
        }
    }

    /**
     * Sleeps for the specified amount of time; when the SU_SIM system property is set to "yes" a hundredth
     * of the time is slept, or 10 ms if that is 0 ms.
     * 
     * @param aTimeToSleepInMilliseconds  time to sleep in milliseconds.
     */
    public static void sleepShort(long aTimeToSleepInMilliseconds)
    {
        try
        {
        	  final Properties prop = new Properties(System.getProperties());
        	    String SU_SIM = prop.getProperty("SU_SIM");

        	    if( SU_SIM != null && SU_SIM.equals("yes") )
        	    {
        	        // Under SU_SIM a zero or negative request returns at once without sleeping.
        	        if( aTimeToSleepInMilliseconds > 0L )
        	        {
        	            // A hundredth of the request, e.g. 5000 ms becomes 50 ms; anything below
        	            // 100 ms rounds to 0 and is raised to 10 ms.
        	            long shortTime = aTimeToSleepInMilliseconds / 100;
        	            
        	            if( shortTime > 0L )
        	            {
                            if( Trace.valid(TimeHandler.class, 22) )
                            {
                                Trace.debug(TimeHandler.class, 22, "sleep(long aTimeToSleepInMilliseconds)", "Sleeps " + shortTime + " ms.");
                            }
        	                
						Thread.sleep(shortTime);
        	            }
        	            else
        	            {
       	                    if( Trace.valid(TimeHandler.class, 22) )
     	                    {
       	                        Trace.debug(TimeHandler.class, 22, "sleep(long aTimeToSleepInMilliseconds)", "Sleeps 10 ms. The shortTime was calculated to 0 ms");
     	                    }     	                    
       	                    
        	                Thread.sleep(10);
        	            }
            		}
        	    }
        	    else
        	    {
        				// Outside SU_SIM a negative time makes Thread.sleep throw, which is caught
        				// and only logged.
        				Thread.sleep(aTimeToSleepInMilliseconds);
        	    }
        }
        catch( Exception e )
        {
        		Trace.error(TimeHandler.class, "sleep(long aTimeToSleepInMilliseconds)", "Exception caught while trying to sleep for " + aTimeToSleepInMilliseconds + " milliseconds.", e);
        }
    }        


    /** Create a new time stamp.
     * 
     * e.g. 070815_1830
     * 
     * @return  the new time stamp 
     **/
    public static synchronized String createCV_TimeStamp( )
    {
        return myCV_TimeStringFormatter.format(new Date());
    }        
}
