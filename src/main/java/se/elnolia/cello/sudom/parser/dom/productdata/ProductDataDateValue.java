package se.elnolia.cello.sudom.parser.dom.productdata;

import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.AttributeValue;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * Container for specific attribute value information
 */
public class ProductDataDateValue extends AttributeValue {

    /**
     * Allowed length of the ProductData-date-string
     */
    private static final int allowedLength = 8;

    /**
     * Min value for the year value, YYYY
     */
    private static final int minYearValue = 0;

    /**
     * Min value for the month and day values, MM and DD
     */
    private static final int minMonthAndDayValue = 1;

    /**
     * Max value for the month value, MM
     */
    private static final int maxMonthValue = 12;

    /**
     * Max value for the day value, DD
     */
    private static final int maxDayValue = 31;

    /**
     * Checks that the value is a date on the form YYYYMMDD.
     * 
     * @param aValue
     *            The value
     * @param aLocatorData
     *            Locator for error reporting
     * @throws ValidateException
     */
    public static void validate(String aValue, Locator aLocatorData) throws ValidateException {
        // The length error does not return early, so the substring calls below can still run; a
        // value shorter than 8 characters may then throw StringIndexOutOfBoundsException, which is
        // not caught.
        if (aValue.length() != allowedLength) {
            // Segment in the Date has illegal length
            errorIllegalAttributeValue(ProductDataDateValue.class, "validate(String aValue, Locator aLocator)", "ProductData",
                    ProductDataAttributeName.Date.getValue(), aValue, "Must contain exactly "
                            + String.valueOf(allowedLength) + " characters.", aLocatorData);
        }

        // Check characters in the String
        String tmpStr = null;

        // Check year
        try {
            // Characters 0 to 3 hold the year; for example "20240315" gives 2024.
            tmpStr = aValue.substring(0, 4);
            // Year 0000 is accepted, because the minimum is 0 and the test is "less than".
            if (Integer.parseInt(tmpStr) < minYearValue) {
                errorIllegalAttributeValue(ProductDataDateValue.class, "validate(String aValue, Locator aLocator)",
                        "ProductData", ProductDataAttributeName.Date.getValue(), aValue,
                        "The value for year (YYYY = " + tmpStr + ") must be a positive number.", aLocatorData);
            }
        } catch (NumberFormatException e) {
            // tmpStr already holds the four characters when parsing fails, so the message shows
            // the bad year text.
            errorIllegalAttributeValue(ProductDataDateValue.class, "validate(String aValue, Locator aLocator)", "ProductData",
                    ProductDataAttributeName.Date.getValue(), aValue, "The value for year (YYYY = " + tmpStr
                            + ") may only contain numbers.", aLocatorData);
        }

        // Check month
        try {
            // Characters 4 and 5 hold the month; "20240315" gives "03", which parses to 3.
            tmpStr = aValue.substring(4, 6);
            final int month = Integer.parseInt(tmpStr);
            // Months 1 to 12 are allowed, checked alone with no link to the day.
            if (month < minMonthAndDayValue || month > maxMonthValue) {
                errorIllegalAttributeValue(ProductDataDateValue.class, "validate(String aValue, Locator aLocator)",
                        "ProductData", ProductDataAttributeName.Date.getValue(), aValue,
                        "The value for month (MM = " + tmpStr + ") must be within the allowed range: "
                                + String.valueOf(minMonthAndDayValue) + " - " + String.valueOf(maxMonthValue) + ".",
                        aLocatorData);
            }
        } catch (NumberFormatException e) {
            errorIllegalAttributeValue(ProductDataDateValue.class, "validate(String aValue, Locator aLocator)", "ProductData",
                    ProductDataAttributeName.Date.getValue(), aValue, "The value for month (MM = " + tmpStr
                            + ") may only contain numbers.", aLocatorData);
        }

        // Check day
        try {
            // substring(6) takes everything after the month; this is exactly two characters only
            // when the length is 8.
            tmpStr = aValue.substring(6);
            final int day = Integer.parseInt(tmpStr);
            // Days 1 to 31 are accepted for every month, so a value such as 20240231 passes.
            if (day < minMonthAndDayValue || day > maxDayValue) {
                errorIllegalAttributeValue(ProductDataDateValue.class, "validate(String aValue, Locator aLocator)",
                        "ProductData", ProductDataAttributeName.Date.getValue(), aValue, "The value for day (DD = " + tmpStr
                                + ") must be within the allowed range: " + String.valueOf(minMonthAndDayValue) + " - "
                                + String.valueOf(maxDayValue) + ".", aLocatorData);
            }
        } catch (NumberFormatException e) {
            errorIllegalAttributeValue(ProductDataDateValue.class, "validate(String aValue, Locator aLocator)", "ProductData",
                    ProductDataAttributeName.Date.getValue(), aValue, "The value for day (DD = " + tmpStr
                            + ") may only contain numbers.", aLocatorData);
        }

    }
}
