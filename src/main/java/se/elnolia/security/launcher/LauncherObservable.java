package se.elnolia.security.launcher;

import java.util.Observable;

/**
 * Tells observers of the launcher about each launched application's configuration.
 */
@SuppressWarnings("deprecation")
class LauncherObservable extends Observable {

    @Override
    public void notifyObservers(final Object arg) {
        // Without setChanged, Observable.notifyObservers notifies no one.
        setChanged();
        super.notifyObservers(arg);
    }
}
