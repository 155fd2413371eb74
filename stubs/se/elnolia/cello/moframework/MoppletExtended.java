// Stand-in for the node's MO framework plug-in interface (se.elnolia.cello.moframework.MoppletExtended):
// the host calls init(), then start(), and finish() at the end.
package se.elnolia.cello.moframework;

public interface MoppletExtended {

    void init();

    void start();

    void finish();
}
