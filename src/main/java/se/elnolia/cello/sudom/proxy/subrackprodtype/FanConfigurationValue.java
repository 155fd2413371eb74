/*
 * Defines a closed set of six fan configuration constants, each pairing an index from 0 to 5 with
 * the matching string from the parser's SubrackProdTypeData_FanConfigurationValue. The private
 * constructor means no other instances are created outside this class. getInstance resolves a
 * description string to one of the constants through EnumInt.selectInstance. When nothing matches,
 * it traces an error and throws EnumException. classForName supplies the Class object that the
 * error trace needs.
 */
package se.elnolia.cello.sudom.proxy.subrackprodtype;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.EnumInt;
import se.elnolia.cello.sudom.parser.dom.subrackprodtype.SubrackProdTypeData_FanConfigurationValue;

public class FanConfigurationValue extends EnumInt
{

    /**
     * Indices run 0 to 5 in declaration order. The description strings are taken from the parser
     * constants, so parsed values and these constants share the same text.
     */
    public static final FanConfigurationValue NoCPP_FAN = new FanConfigurationValue(
            0, SubrackProdTypeData_FanConfigurationValue.NO_CPP_FAN);
    public static final FanConfigurationValue BFD7422019_ONE = new FanConfigurationValue(
            1, SubrackProdTypeData_FanConfigurationValue.BFD7422019_ONE);
    public static final FanConfigurationValue BFD528_ONE = new FanConfigurationValue(
            2, SubrackProdTypeData_FanConfigurationValue.BFD528_ONE);
    public static final FanConfigurationValue BFD528_TWO = new FanConfigurationValue(
            3, SubrackProdTypeData_FanConfigurationValue.BFD528_TWO);
    public static final FanConfigurationValue EGEM2_TWO = new FanConfigurationValue(
            4, SubrackProdTypeData_FanConfigurationValue.EGEM2_TWO);
    public static final FanConfigurationValue CAX_TWO = new FanConfigurationValue(
            5, SubrackProdTypeData_FanConfigurationValue.CAX_TWO);

    private FanConfigurationValue(final int index, final String value)
    {
        super(index, value);
    }

    /**
     * Returns the FanConfigurationValue that matches
     * the given description value.
     * 
     * @param aDescriptionValue
     * @return instance of FanConfigurationValue
     * @throws EnumException
     *            when no matching FanConfigurationValue is found
     */
    public static FanConfigurationValue getInstance(final String aDescriptionValue)
        throws EnumException
    {

        // The candidate array lists all six constants, and a constant left out of it could never
        // be returned by getInstance. The cast holds because every candidate is a
        // FanConfigurationValue.
        FanConfigurationValue instance = (FanConfigurationValue) (EnumInt.selectInstance(
                aDescriptionValue, new EnumInt[] {
                         NoCPP_FAN,
                         BFD7422019_ONE,
                         BFD528_ONE,
                         BFD528_TWO,
                         EGEM2_TWO,
                         CAX_TWO }));

        // A null result from selectInstance is treated as no match for aDescriptionValue.
        if (instance != null)
        {
            return instance;
        }
        else
        {
            // The failure is traced before throwing, so the unmatched value is recorded even if a
            // caller swallows the exception.
            UpgradeTrace
                .error(classForName("se.elnolia.cello.sudom.proxy.subrackprodtype.FanConfigurationValue"),
                        "getInstance(String aDescriptionValue)",
                        "Failed to find a valid FanConfigurationValue, aDescriptionValue: "
                                + aDescriptionValue);

            throw new EnumException(
                    "Failed to find a valid FanConfigurationValue, aDescriptionValue: "
                            + aDescriptionValue);
        }

    }

    
    /**
     * Loads a class by name, turning a missing class into a NoClassDefFoundError.
     */
    static Class classForName(String forName)
    {

        try
        {
            // Called with this class's own name, so the lookup is expected to find it. A
            // ClassNotFoundException is rethrown as NoClassDefFoundError with the original as its
            // cause, which keeps the method free of checked exceptions.
            return (Class.forName(forName));
        }
        catch (ClassNotFoundException eClassNotFound)
        {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(eClassNotFound);
        }

    }
  
}
