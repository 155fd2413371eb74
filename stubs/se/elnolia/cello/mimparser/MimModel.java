/*
 * Stand-in for the MOM (managed object model) parser library se.elnolia.cello.mimparser, which is
 * not part of this project and not served by any registry.
 */
package se.elnolia.cello.mimparser;

import java.util.Collections;
import java.util.List;

/**
 * A parsed MOM: the name and version of its mim and the names of its MO classes.
 */
public class MimModel {

    private final String name;
    private final String version;
    private final List<String> moClassNames;

    public MimModel(final String name, final String version, final List<String> moClassNames) {
        this.name = name;
        this.version = version;
        this.moClassNames = Collections.unmodifiableList(moClassNames);
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public List<String> getMoClassNames() {
        return moClassNames;
    }
}
