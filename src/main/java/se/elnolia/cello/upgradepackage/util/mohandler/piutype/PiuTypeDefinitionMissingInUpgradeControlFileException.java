/*
 * Signals a PiuType definition missing from the upgrade control file; being a
 * PiuTypeMO_HandlerException, handlers of that type also catch it.
 */
package se.elnolia.cello.upgradepackage.util.mohandler.piutype;

public class PiuTypeDefinitionMissingInUpgradeControlFileException extends
                                                                    PiuTypeMO_HandlerException {
    public PiuTypeDefinitionMissingInUpgradeControlFileException( final String msg ) {
        super( "PiuTypeDefinitionMissingInUpgradeControlFile" );
        addVariableValue( "msg", msg );
    }
}
