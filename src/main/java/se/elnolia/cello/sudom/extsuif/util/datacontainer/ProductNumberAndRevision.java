/*
 * Holds a product number and revision pair with an optional locator string, and decides whether
 * another number and revision match it under exact, short-revision or wildcard rules. Every
 * comparison goes through StringHandler.stringsAreEqualIgnoringWhiteSpaceAndCase, while hashCode
 * uses ProductNumberAndRevisionSSW.normalizedHash, which skips whitespace and folds case.
 * equalsAnyRevisionRule and equalsAnyRevisionRuleForIn chain the single-rule checks and return at
 * the first match. getShortProductRevision is static and feeds both chains; its trace calls use a
 * lazily loaded class object because no instance is available there.
 */
package se.elnolia.cello.sudom.extsuif.util.datacontainer;

public class ProductNumberAndRevision
    implements se.elnolia.cello.sudom.extif.eq.suaccess.sudom.ProductNumberAndRevisionInterface
{

    /**
     * Public and non-final, so callers can change number and revision after construction, which
     * also changes hashCode; they must not be changed while the object is a key in a hash-based
     * collection.
     */
    public String productNumber;
    public String revision;
    private String myLocatorString;
    protected static final String UNDERSCORE = "_";

    public ProductNumberAndRevision(String aProductNumber, String aProductRevision)
    {
        productNumber = aProductNumber;
        revision = aProductRevision;
        // Without a locator argument, getLocatorString returns this placeholder text instead of
        // null.
        myLocatorString = "Locator is null";
    }

    /* Constructor that sets the member variables using param values
    * @param  aProductNumber, aProductRevision locator string
     */
    public ProductNumberAndRevision(String aProductNumber, String aProductRevision, String aLocatorString)
    {
        productNumber = aProductNumber;
        revision = aProductRevision;
        myLocatorString = aLocatorString;
    }

    /** @return myLocatorString */
    public String getLocatorString()
    {
        return myLocatorString;
    }

    public String getProductNumber()
    {
        return productNumber;
    }

    public String getRevision()
    {
        return revision;
    }

    /**
     * Casts without a type check, so a non-ProductNumberAndRevision argument throws
     * ClassCastException. hashCode matches it, ignoring whitespace and case.
     */
    public boolean equals(Object theObject)
    {
        return equals((ProductNumberAndRevision) theObject);
    }

    public int hashCode()
    {
        // Combines the two normalized hashes with factor 31; for example numbers "ABC 1" and
        // "abc1" give the same first term, since normalizedHash drops the space and folds case.
        return 31 * ProductNumberAndRevisionSSW.normalizedHash(productNumber)
            + ProductNumberAndRevisionSSW.normalizedHash(revision);
    }

    /**
     * The typed overload that equals(Object) reaches after its cast; both number and revision must
     * match for true.
     */
    public boolean equals(ProductNumberAndRevision theProductNumberAndRevison)
    {
        ProductNumberAndRevision tmp = theProductNumberAndRevison;

        if (se.elnolia.cello.su.extsuif.upgradepackage.util.helpers.StringHandler
            .stringsAreEqualIgnoringWhiteSpaceAndCase(tmp.productNumber, productNumber)
            &&
            se.elnolia.cello.su.extsuif.upgradepackage.util.helpers.StringHandler
            .stringsAreEqualIgnoringWhiteSpaceAndCase(tmp.revision, revision))
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    public boolean equals(String aProductNumber, String aProductRevision)
    {
        // The debug message is built only when tracing at level 25 is on, so the string building
        // is skipped otherwise.
        if (se.elnolia.cello.mao.UpgradeTrace.valid(getClass(), 25))
        {
            se.elnolia.cello.mao.UpgradeTrace.debug(getClass(), 25,
                "equals(String aProductNumber, String aProductRevision)",
                new StringBuffer().append(" aProductNumber: ").append(aProductNumber).append(" aProductRevision: ").
                    append(aProductRevision).append(" (datacontainer)productNr: ").append(productNumber).
                    append(" (datacontainer)revision: ").append(revision).toString());
        }
        if (se.elnolia.cello.su.extsuif.upgradepackage.util.helpers.StringHandler
            .stringsAreEqualIgnoringWhiteSpaceAndCase(aProductNumber, productNumber)
            &&
            se.elnolia.cello.su.extsuif.upgradepackage.util.helpers.StringHandler
            .stringsAreEqualIgnoringWhiteSpaceAndCase(aProductRevision, revision))
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Compares the given revision with the short form of this object's stored revision, so stored
     * "R1A" matches given "R1"; throws when the stored revision ends with "/".
     */
    public boolean equalsShortRevision(String aProductNumber, String aProductRevision)
        throws se.elnolia.cello.sudom.extsuif.proxy.exceptions.InvalidProductRevisionFormatException
    {
        if (se.elnolia.cello.su.extsuif.upgradepackage.util.helpers.StringHandler
            .stringsAreEqualIgnoringWhiteSpaceAndCase(aProductNumber, productNumber)
            &&
            se.elnolia.cello.su.extsuif.upgradepackage.util.helpers.StringHandler
            .stringsAreEqualIgnoringWhiteSpaceAndCase(aProductRevision,
                getShortProductRevision(revision)))
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    public boolean equalsWildcardRevision(String aProductNumber, String aProductRevision)
    {
        if (se.elnolia.cello.mao.UpgradeTrace.valid(getClass(), 25))
        {
            se.elnolia.cello.mao.UpgradeTrace.debug(getClass(), 25,
                "equalsWildcardRevision(String aProductNumber, String aProductRevision)",
                new StringBuffer().append(" aProductNumber: ").append(aProductNumber).append(" aProductRevision: ").
                    append(aProductRevision).append(" (datacontainer)productNr: ").append(productNumber).
                    append(" (datacontainer)revision: ").append(revision).toString());
        }
        // Matches only when the given revision is exactly "*", with no whitespace or case
        // tolerance; a given product number of exactly "*" then matches any number. Example: ("*",
        // "*") matches every object, while ("ABC1", "R1A") never matches here.
        if (aProductRevision.equals("*"))
        {
            if (se.elnolia.cello.su.extsuif.upgradepackage.util.helpers.StringHandler
                .stringsAreEqualIgnoringWhiteSpaceAndCase(aProductNumber, productNumber)
                || aProductNumber.equals("*"))
            {

                return true;
            }
            else
            {
                return false;
            }
        }
        else
        {
            return false;
        }
    }

    public boolean equalsAnyRevisionRule(String aProductNumber, String aProductRevision)
        throws se.elnolia.cello.sudom.extsuif.proxy.exceptions.InvalidProductRevisionFormatException
    {
        // Order is exact, then short-revision, then wildcard; a stored revision ending with "/"
        // throws from the short-revision step before the wildcard rule is tried.
        if (equals(aProductNumber, aProductRevision))
        {
            return true;
        }

        if (equalsShortRevision(aProductNumber, aProductRevision))
        {
            return true;
        }

        if (equalsWildcardRevision(aProductNumber, aProductRevision))
        {
            return true;
        }

        return false;
    }

    // FOR "IN" KEYWORD!!!
    public boolean equalsAnyRevisionRuleForIn(String aProductNumber, String aProductRevision)
        throws se.elnolia.cello.sudom.extsuif.proxy.exceptions.InvalidProductRevisionFormatException
    {
        // Unlike equalsAnyRevisionRule, this shortens the given revision instead of the stored
        // one, and its last step matches only when the stored revision itself is "*". Example:
        // stored "R1" with given "R1A" is true here but false in equalsAnyRevisionRule.
        if (equals(aProductNumber, aProductRevision))
        {
            return true;
        }

        if (equals(aProductNumber, getShortProductRevision(aProductRevision)))
        {
            return true;
        }

        if (equals(aProductNumber, "*"))
        {
            return true;
        }

        return false;
    }

    public static String getShortProductRevision(String aProductRevision)
        throws se.elnolia.cello.sudom.extsuif.proxy.exceptions.InvalidProductRevisionFormatException
    {
        // The class object is loaded once and cached in productNumberAndRevisionClass, since a
        // static method has no getClass() to call.
        if (se.elnolia.cello.mao.UpgradeTrace.valid(
            productNumberAndRevisionClass == null ? (productNumberAndRevisionClass =
                                                     classForName("se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumberAndRevision")) : productNumberAndRevisionClass, 25))
        {
            se.elnolia.cello.mao.UpgradeTrace.debug(
                productNumberAndRevisionClass == null ? (productNumberAndRevisionClass =
                                                         classForName("se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumberAndRevision")) : productNumberAndRevisionClass, 25,
                "getShortProductRevision(String aProductRevision)",
                new StringBuffer().append("aProductRevision: ").append(aProductRevision).toString());
        }
        int productRevisionLength;

        // Null and empty input both yield an empty short revision rather than an exception.
        if ((aProductRevision == null) || (aProductRevision.length() == 0))
        {
            return "";
        }

        // Must run before the slash test below, which reads the character after the first "/";
        // rejecting a trailing slash keeps that index inside the string when the first slash is
        // the last character.
        if (aProductRevision.endsWith("/"))
        {
            se.elnolia.cello.mao.UpgradeTrace.error(
                productNumberAndRevisionClass == null ? (productNumberAndRevisionClass =
                                                         classForName("se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumberAndRevision")) : productNumberAndRevisionClass,
                "getShortProductRevision(String aProductRevision)",
                new StringBuffer().append("Product Revision can't end with '/':").append(aProductRevision).
                    toString());
            throw new se.elnolia.cello.sudom.extsuif.proxy.exceptions.InvalidProductRevisionFormatException(new StringBuffer().append("getShortProductRevision(String aProductRevision)\n\tProduct Revision can't end with '/':").append(aProductRevision).
                toString());
        }

        //find the short part in the R9/R9K1/R1A.... rev
        if ((aProductRevision.indexOf("/") != -1) &&
            (Character.isDigit(aProductRevision.charAt(aProductRevision.indexOf("/") + 1))))
        {
            return aProductRevision;
        }
        else
        {
            productRevisionLength = aProductRevision.length();

            char[] productRevisionChars = aProductRevision.toCharArray();
            int i = 0;

            // Keeps a leading letter plus the digits right after it: "R1A" scans 'R', '1' and
            // stops at 'A', giving "R1"; "R9/R9K1" gives "R9" and "R" gives "R". A revision
            // starting with a non-letter, such as "1A", leaves i at 0 and returns "".
            if (Character.isLetter(productRevisionChars[0]))
            {
                for (i = 1;
                     (i < productRevisionLength) &&
                     Character.isDigit(productRevisionChars[i]); i++)
                {
                }
            }

            // else 0
            return aProductRevision.substring(0, i);
        }
    }

    public String getProductNumberAndRevision()
    {
        // Joins the two values with an underscore, so "ABC1" and "R1A" give "ABC1_R1A"; a null
        // field appears as "null".
        return new StringBuffer().append(productNumber).append("_").append(revision).toString();
    }

    public String toString()
    {
        return new StringBuffer().append("\n\t\tproductNumber: ").append(productNumber).
            append("\n\t\trevision: ").append(revision).toString();
    }

    /**
     * Filled on first use by getShortProductRevision and reused by its later trace calls.
     */
    static Class productNumberAndRevisionClass;

    static Class classForName(String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch (ClassNotFoundException classnotfoundexception)
        {
            // Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError with
            // the original as cause, so callers need no throws clause.
            throw (NoClassDefFoundError) new NoClassDefFoundError().
                initCause(classnotfoundexception);
        }
    }

}
