/*
 * Validates domain name strings in two flavours; each check rejects null, then over-long input,
 * then any string its anchored pattern fails to match, and reports every failure as a
 * DomainNameFormatException with a reason.
 */
package se.elnolia.cello.mao;

import org.apache.regexp.RE;

public class DomainNameValidation {

    private static final String START_OF_LINE = "^";

    private static final String MANDATORY_FIRST_LABEL_FOR_FQDN = "(([a-zA-Z0-9])(([a-zA-Z0-9\\-]{1,61})?[a-zA-Z0-9]){0,1}\\.?)";

    private static final String OPTIONAL_PRECEDING_LABELS_FOR_FQDN = "((([a-zA-Z])([a-zA-Z0-9\\-]{1,61})?[a-zA-Z0-9]{0,1}\\.)*(([a-zA-Z])([a-zA-Z0-9\\-]{1,61})?([a-zA-Z0-9]){1}\\.?))?";

    private static final String OPTIONAL_PRECEDING_LABELS = "(([a-zA-Z0-9])(([a-zA-Z0-9\\-]{1,61})?[a-zA-Z0-9]){0,1}\\.)*";

    private static final String MANDATORY_FINAL_LABEL = "(([a-zA-Z])([a-zA-Z0-9\\-]{1,61})?[a-zA-Z0-9]{1})";

    private static final String END_OF_LINE = "$";

    /**
     * Whole-string match: zero or more labels that each end in a dot, then a final label that
     * starts with a letter and has no trailing dot, so "host.example" passes and "example.123"
     * fails.
     */
    public static final String DOMAIN_REGEX_PATTERN = START_OF_LINE + OPTIONAL_PRECEDING_LABELS + MANDATORY_FINAL_LABEL + END_OF_LINE;

    /**
     * Here the leading label may start with a digit and one trailing dot is accepted, so "a."
     * passes.
     */
    public static final String DOMAIN_REGEX_PATTERN_FOR_FQDN = START_OF_LINE + MANDATORY_FIRST_LABEL_FOR_FQDN + OPTIONAL_PRECEDING_LABELS_FOR_FQDN + END_OF_LINE;

    public final static int DOMAIN_NAME_MAX_LENGTH = 255;

    public final static int DOMAIN_NAME_MAX_LENGTH_FOR_FQDN = 254;

    public static void validate(String val) throws DomainNameFormatException {
        if (val == null) {
            throw new DomainNameFormatException("Domain name was NULL");
        }

        if (val.length() > DOMAIN_NAME_MAX_LENGTH) {
            throw new DomainNameFormatException("Domain names can not be longer than 255 characters");
        }

        // The pattern is compiled anew on each call, and the length check runs first so over-long
        // input never reaches the matcher.
        RE regex = new RE(DOMAIN_REGEX_PATTERN);

        if (!regex.match(val)) {
            throw new DomainNameFormatException(val + " is not a valid domain name.");
        }
    }

    public static void validateForFQDN(String val) throws DomainNameFormatException {
        if (val == null) {
            throw new DomainNameFormatException("Domain name was NULL");
        }

        if (val.length() > DOMAIN_NAME_MAX_LENGTH_FOR_FQDN) {
            throw new DomainNameFormatException("Domain names can not be longer than 254 characters");
        }

        RE regex = new RE(DOMAIN_REGEX_PATTERN_FOR_FQDN);

        if (!regex.match(val)) {
            throw new DomainNameFormatException(val + " is not a valid domain name.");
        }
    }

}
