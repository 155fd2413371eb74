package se.elnolia.cello.sudom.proxy.explicitreplacement;

import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.EnumInt;

/**
 * The RPU normalisation modes.
 */

public class RPU_NormalisationModeEnum extends EnumInt
{

    /**
     * List of possible values.
     */

    public static final RPU_NormalisationModeEnum Manual              = new RPU_NormalisationModeEnum( 1 );
    /**
     * Manual is 1 and Automatic is 2; the constructor is private, so these two are the only
     * instances.
     */
    public static final RPU_NormalisationModeEnum Automatic           = new RPU_NormalisationModeEnum( 2 );

    /**
     * Create Mode.
     *
     * @param theValue Enum value for the Mode to be created.
     */

    private RPU_NormalisationModeEnum( int theValue )
    {
        super( theValue );
    }


    /**
     * Equal to (simple implem).
     */

    public boolean equals( RPU_NormalisationModeEnum otherMode )
    {
        // This overloads rather than overrides Object.equals, so collections and equals(Object) do
        // not use it, and a null argument throws NullPointerException.
        return ( super.equals( otherMode.getValue() ) );
    }
}
