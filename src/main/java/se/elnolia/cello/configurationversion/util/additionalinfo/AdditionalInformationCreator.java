/*
 * Collects the trace errors, warnings and infos reported through Trace into one
 * AdditionalInformationContainer while this object is registered as a listener. activate()
 * subscribes it to the Error, Warning and Info notifying properties of Trace, and deactivate()
 * unsubscribes it. Between those calls each notification reaches propertyChange, which hands
 * TraceData values to the container, where entries equal to one already held are dropped. The
 * container is created once per creator and is never reset, so data gathered over several
 * activate/deactivate cycles accumulates in it and is read through getAdditionalInformations.
 */
package se.elnolia.cello.configurationversion.util.additionalinfo;

import se.elnolia.cello.property.PropertyChangeEvent;
import se.elnolia.cello.property.PropertyChangeListener;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.trace.datacontainer.TraceData;
import se.elnolia.cello.upgradepackage.util.enumer.NotifyingTracePropertyName;

/**
 * Class for collecting trace data from trace statements (errors, warnings and infos).
 * It starts collecting when activate() is called and it stops collecting when deactivate()
 * is called. The collected data can be retrieved by calling getAdditionalInformations().
 *
 * See also: Trace.
 *
 */
public class AdditionalInformationCreator
    implements PropertyChangeListener {
    //========================================================================================
    // Attributes
    //========================================================================================
    //----------------------------------------------------------------------------------------
    // member attributes
    //----------------------------------------------------------------------------------------
    private AdditionalInformationContainer myAdditionalInformation = new AdditionalInformationContainer();


    //========================================================================================
    // Constructor
    //========================================================================================
    public AdditionalInformationCreator() {

        // The guard skips the debug call unless level 20 tracing is enabled for this class; the
        // same check precedes every debug call in this class.
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(),
                        20,
                        "AdditionalInformationCreator",
                        false);
        }
    }



    //========================================================================================
    // Methods
    //========================================================================================
    /**
     * Starts collecting trace data.
     *
     */
    public void activate() {

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(),
                        20,
                        "activate()",
                        false);
        }

        // Any failure while registering is logged at info level and swallowed, so activate never
        // throws. If one registration fails, the later ones in the block are skipped, and
        // collection then covers only the properties already registered.
        try {
            // The same listener instance is registered under each of the three property names, so
            // one propertyChange method receives all three kinds of notification.
            Trace.addPropertyChangeListener(NotifyingTracePropertyName.Error, this);
            Trace.addPropertyChangeListener(NotifyingTracePropertyName.Warning, this);
            Trace.addPropertyChangeListener(NotifyingTracePropertyName.Info, this);

        } catch (Throwable t) {

            Trace.info(this.getClass(),
                        "activate()",
                        "Throwable caught (ignored).\n\tException data: " + t.toString(),
                        false);
        }
    }

    /**
     * Stops collecting trace data.
     *
     */
    public void deactivate() {

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(),
                        20,
                        "deactivate()");
        }

        // Removal mirrors the three registrations in activate. Failures are logged and ignored, so
        // deactivate never throws, and a failed removal leaves this listener registered for the
        // properties not yet removed.
        try {
            Trace.removePropertyChangeListener(NotifyingTracePropertyName.Error, this);
            Trace.removePropertyChangeListener(NotifyingTracePropertyName.Warning, this);
            Trace.removePropertyChangeListener(NotifyingTracePropertyName.Info, this);

        } catch (Throwable t) {

            Trace.info(this.getClass(),
                        "deactivate()",
                        "Throwable caught (ignored)." +
                        "Exception data: " + t.toString(),
                        false);
        }
    }

    /**
     * Returns the collected trace data.
     *
     * @return the container with the collected trace data.
     */
    public AdditionalInformationContainer getAdditionalInformations() {

        // Returns the live container rather than a copy, so while the creator is active new
        // entries keep arriving in the same vectors the caller may be reading.
        return myAdditionalInformation;
    }


    //--------------------------------------------------------------------------
    // PropertyChangeListener implementation
    //--------------------------------------------------------------------------
    /**
     * Is called whenever a trace statement occurs. It retrieves the trace data
     * and forwards it to myAdditionalInformation.
     *
     * Implementation of PropertyChangeListener.
     */
    public void propertyChange(PropertyChangeEvent aPropertyChangeEvent) {

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(),
                        20,
                        "propertyChange(PropertyChangeEvent aPropertyChangeEvent)",
                        "aPropertyChangeEvent: " + aPropertyChangeEvent,
                        false);
        }

        try {

            // Only TraceData values are forwarded; a null new value fails the instanceof test and
            // goes to the else branch. The container's addTrace then sorts the value by subtype
            // and skips it when an equal entry already exists.
            if (aPropertyChangeEvent.getNewValue() instanceof TraceData) {

                myAdditionalInformation.addTrace((TraceData) aPropertyChangeEvent.getNewValue());

            } else {

                // A value that is not TraceData is logged and dropped instead of thrown, so a
                // stray notification does not disturb the code that issued the trace.
                Trace.log1(this.getClass(),
                            "deactivate()",
                            "Unexpected property received (ignored). " +
                            "\n\taPropertyChangeEvent: " + aPropertyChangeEvent,
                            false);
            }

        } catch (Throwable t) {

            // Any throwable, including one from a null event, is logged at error level with the
            // throwable attached and not rethrown, so propertyChange never passes a failure back
            // to the notifier.
            Trace.error(this.getClass(),
                        "propertyChange(PropertyChangeEvent aPropertyChangeEvent)",
			"Throwable caught." +
                        "\n\tThrowable data: " + t.toString(),
			t,
			false);
        }
    }
}
