/*
 * Checks that LogServicesController lists the registered logger names with this product's loggers
 * ahead of others, leaving out empty names and "global". It also checks that a chosen level is
 * only staged by applyLevel and reaches the logger when set is called.
 */
package se.elnolia.cello.emt.logservices.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.junit.jupiter.api.Test;

import se.elnolia.emt.logservices.toolservice.ParameterHandler;
import se.elnolia.emt.logservices.toolservice.ToolServices;

/**
 * The log services list the process's loggers, this product's first, and set their levels.
 */
class LogServicesControllerTest {

    // Held so that the loggers stay registered.
    private static final Logger OWN = Logger.getLogger("se.elnolia.emt.test.Own");
    private static final Logger OTHER = Logger.getLogger("a.other.Library");

    @Test
    void listsLoggersAndAppliesTheChosenLevel() {
        // ToolServices gets an empty parameter set and null collaborators; the controller's logger
        // listing and level handling need nothing more here.
        LogServicesController controller = new LogServicesController(
            new ToolServices(new ParameterHandler(new Properties()), null, "node", null), null);

        List<String> names = controller.getLoggerNames();
        assertTrue(names.indexOf(OWN.getName()) >= 0);
        assertTrue(names.indexOf(OWN.getName()) < names.indexOf(OTHER.getName()));
        assertTrue(names.stream().allMatch(n -> n.length() > 0 && !n.equals("global")));

        // getLevel gives null while the logger has no level of its own. applyLevel records the
        // choice but leaves the logger unchanged until set() is called.
        assertNull(controller.getLevel(OWN.getName()));
        controller.applyLevel(OWN.getName(), "FINE");
        assertNull(OWN.getLevel());
        controller.set();
        assertEquals(Level.FINE, OWN.getLevel());
        assertEquals("FINE", controller.getLevel(OWN.getName()));
    }
}
