package se.elnolia.security.launcher.parser;

/**
 * One attribute of an XML element: its name and value.
 */
class NameValue {

    private final String name;
    private final String value;

    NameValue(final String name, final String value) {
        this.name = name;
        this.value = value;
    }

    String getName() {
        return name;
    }

    String getValue() {
        return value;
    }

    @Override
    public String toString() {
        // Example: name "path" and value "/em/demo" print as path=/em/demo.
        return name + "=" + value;
    }
}
