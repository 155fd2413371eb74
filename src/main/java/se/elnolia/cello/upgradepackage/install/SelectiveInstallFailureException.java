package se.elnolia.cello.upgradepackage.install;

import se.elnolia.cello.moframework.MoAccessException;

public class SelectiveInstallFailureException extends MoAccessException {

    public SelectiveInstallFailureException(final String reason) {
        super(reason);
    }
    
}
