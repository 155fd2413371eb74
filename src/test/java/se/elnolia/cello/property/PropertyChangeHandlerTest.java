/*
 * Tests the shared PropertyChangeHandler instance. A listener registered under one property name
 * gets only events of that name, and each event carries the name, the new value and the handler as
 * its source. Once removed, a listener gets nothing more. A listener may remove itself during a
 * notification without keeping the other listeners of the same fire from being called. Each test
 * removes its listeners at the end because the instance is shared.
 */
package se.elnolia.cello.property;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class PropertyChangeHandlerTest {

	@Test
	void listenersGetTheChangesOfTheirPropertyOnly() {
		PropertyChangeHandler handler = PropertyChangeHandler.instance();
		List<PropertyChangeEvent> received = new ArrayList<>();
		// One method reference is kept in a variable, so add, isListener and remove all see the
		// same listener object.
		PropertyChangeListener listener = received::add;

		handler.addPropertyChangeListener("SwAllocationConfigurationChange", listener);
		assertTrue(handler.isListener("SwAllocationConfigurationChange", listener));
		assertFalse(handler.isListener("other", listener));
		Object change = new Object();
		handler.firePropertyChange("SwAllocationConfigurationChange", "", change);
		handler.firePropertyChange("other", "", new Object());

		// Only one event arrives, because nothing listens to "other".
		assertEquals(1, received.size());
		assertEquals("SwAllocationConfigurationChange", received.get(0).getPropertyName());
		assertSame(change, received.get(0).getNewValue());
		assertSame(handler, received.get(0).getSource());

		handler.removePropertyChangeListener("SwAllocationConfigurationChange", listener);
		assertFalse(handler.isListener("SwAllocationConfigurationChange", listener));
		handler.firePropertyChange("SwAllocationConfigurationChange", "", new Object());
		// Still one event, because the removed listener missed the third fire.
		assertEquals(1, received.size());
	}

	@Test
	void aListenerMayRemoveItselfWhileNotified() {
		PropertyChangeHandler handler = PropertyChangeHandler.instance();
		List<Object> received = new ArrayList<>();
		PropertyChangeListener second = event -> received.add("second");
		PropertyChangeListener first = new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent event) {
				received.add("first");
				// Removes itself while the handler is still notifying listeners of this property.
				handler.removePropertyChangeListener("selfRemoving", this);
			}
		};
		handler.addPropertyChangeListener("selfRemoving", first);
		handler.addPropertyChangeListener("selfRemoving", second);

		handler.firePropertyChange("selfRemoving", "", "x");
		handler.firePropertyChange("selfRemoving", "", "y");
		// The first fire reaches both listeners. The second reaches only the one still registered.
		assertEquals(List.of("first", "second", "second"), received);
		handler.removePropertyChangeListener("selfRemoving", second);
	}
}
