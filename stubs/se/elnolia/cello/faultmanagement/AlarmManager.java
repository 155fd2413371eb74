// Stand-in for the node's fault management (alarm list and event log).
package se.elnolia.cello.faultmanagement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import se.elnolia.cello.moframework.ManagedObject;

/**
 * Stand-in for the node's fault management (alarm list and event log): holds the alarm and
 * event definitions, the active alarms and the reported events in memory, and writes each
 * raise, cease and event as a line on standard error.
 */
public final class AlarmManager {

    private static final Reporter theReporter = new Reporter();

    private static final DefinitionRepository theDefinitionRepository = new DefinitionRepository();

    private AlarmManager() {
    }

    public static Reporter getReporter() {
        return theReporter;
    }

    public static DefinitionRepository getDefinitionRepository() {
        return theDefinitionRepository;
    }

    /** Raises, ceases and lists alarms, and reports events. */
    public static class Reporter {

        private final List myActiveAlarms = new ArrayList();

        private final List myEvents = new ArrayList();

        Reporter() {
        }

        public synchronized void raiseAlarm(int aSpecificProblem, ManagedObject aMo, String anEventTime,
                String anAdditionalText, AdditionalInfo[] someAdditionalInfo, int[] someAppIds,
                boolean anIsBackupPath, String aComponentName) {
            ActiveAlarm theAlarm = getActiveAlarm(aSpecificProblem, aMo);
            if (theAlarm != null) {
                myActiveAlarms.remove(theAlarm);
            }
            theAlarm = new ActiveAlarm(aSpecificProblem, aMo, anAdditionalText, someAdditionalInfo, aComponentName);
            myActiveAlarms.add(theAlarm);
            System.err.println("[alarm raised] " + theAlarm);
        }

        public synchronized void ceaseAlarm(int aSpecificProblem, ManagedObject aMo) {
            ActiveAlarm theAlarm = getActiveAlarm(aSpecificProblem, aMo);
            if (theAlarm != null) {
                myActiveAlarms.remove(theAlarm);
                System.err.println("[alarm ceased] " + theAlarm);
            }
        }

        /** Ceases every active alarm raised for the service (MO type or component name). */
        public synchronized void ceaseAlarmsForService(String aServiceName) {
            for (Iterator i = myActiveAlarms.iterator(); i.hasNext();) {
                ActiveAlarm theAlarm = (ActiveAlarm) i.next();
                if (aServiceName != null && (aServiceName.equals(theAlarm.getComponentName())
                        || (theAlarm.getMo() != null && aServiceName.equals(theAlarm.getMo().getType())))) {
                    i.remove();
                    System.err.println("[alarm ceased] " + theAlarm);
                }
            }
        }

        /** The active alarm of the specific problem on the MO, or null. */
        public synchronized ActiveAlarm getActiveAlarm(int aSpecificProblem, ManagedObject aMo) {
            for (Iterator i = myActiveAlarms.iterator(); i.hasNext();) {
                ActiveAlarm theAlarm = (ActiveAlarm) i.next();
                if (theAlarm.getSpecificProblem() == aSpecificProblem && theAlarm.getMo() == aMo) {
                    return theAlarm;
                }
            }
            return null;
        }

        public synchronized void reportEvent(int anEventId, ManagedObject aMo, String anEventTime,
                String anAdditionalText, AdditionalInfo[] someAdditionalInfo) {
            ActiveAlarm theEvent = new ActiveAlarm(anEventId, aMo, anAdditionalText, someAdditionalInfo, null);
            myEvents.add(theEvent);
            System.err.println("[event] " + theEvent);
        }
    }

    /** An alarm (or event) as the node's alarm list holds it. */
    public static class ActiveAlarm {

        private final int mySpecificProblem;

        private final ManagedObject myMo;

        private final String myAdditionalText;

        private final AdditionalInfo[] myAdditionalInfo;

        private final String myComponentName;

        ActiveAlarm(int aSpecificProblem, ManagedObject aMo, String anAdditionalText,
                AdditionalInfo[] someAdditionalInfo, String aComponentName) {
            mySpecificProblem = aSpecificProblem;
            myMo = aMo;
            myAdditionalText = anAdditionalText;
            myAdditionalInfo = someAdditionalInfo;
            myComponentName = aComponentName;
        }

        int getSpecificProblem() {
            return mySpecificProblem;
        }

        ManagedObject getMo() {
            return myMo;
        }

        String getComponentName() {
            return myComponentName;
        }

        public String toString() {
            StringBuffer theText = new StringBuffer().append(mySpecificProblem);
            Object theDef = theDefinitionRepository.getAlarmDef(new Integer(mySpecificProblem));
            if (theDef == null) {
                theDef = theDefinitionRepository.getEventDef(new Integer(mySpecificProblem));
            }
            if (theDef != null) {
                theText.append(" (").append(theDef).append(')');
            }
            theText.append(" on ").append(myMo == null ? "-" : myMo.getType()).append(' ')
                    .append(myAdditionalText == null ? "" : myAdditionalText);
            for (int i = 0; myAdditionalInfo != null && i < myAdditionalInfo.length; i++) {
                theText.append(' ').append(myAdditionalInfo[i]);
            }
            return theText.toString();
        }
    }

    /** The alarm and event definitions the node's MOMs declare. */
    public static class DefinitionRepository {

        private final Map myAlarmDefs = new TreeMap();

        private final Map myEventDefs = new TreeMap();

        DefinitionRepository() {
        }

        public synchronized void registerAlarmDef(int aSpecificProblem, String aText, String anEventType,
                String aProbableCause, String aPerceivedSeverity) {
            myAlarmDefs.put(new Integer(aSpecificProblem),
                    new AlarmDef(aSpecificProblem, aText, anEventType, aProbableCause, aPerceivedSeverity));
        }

        public synchronized void registerEventDef(int aSpecificProblem, String aText) {
            myEventDefs.put(new Integer(aSpecificProblem), new EventDef(aSpecificProblem, aText));
        }

        public synchronized AlarmDef getAlarmDef(Integer aSpecificProblem) {
            return (AlarmDef) myAlarmDefs.get(aSpecificProblem);
        }

        public synchronized EventDef getEventDef(Integer aSpecificProblem) {
            return (EventDef) myEventDefs.get(aSpecificProblem);
        }

        public synchronized Integer[] getDefinedAlarmSpecificProblems() {
            return (Integer[]) myAlarmDefs.keySet().toArray(new Integer[0]);
        }

        public synchronized Integer[] getDefinedEventSpecificProblems() {
            return (Integer[]) myEventDefs.keySet().toArray(new Integer[0]);
        }

        /** One alarm definition. */
        public static class AlarmDef {

            private final String myText;

            AlarmDef(int aSpecificProblem, String aText, String anEventType, String aProbableCause,
                    String aPerceivedSeverity) {
                myText = aSpecificProblem + " \"" + aText + "\" " + anEventType + " " + aProbableCause + " "
                        + aPerceivedSeverity;
            }

            public String toString() {
                return myText;
            }
        }

        /** One event definition. */
        public static class EventDef {

            private final String myText;

            EventDef(int aSpecificProblem, String aText) {
                myText = aSpecificProblem + " \"" + aText + "\"";
            }

            public String toString() {
                return myText;
            }
        }
    }
}
