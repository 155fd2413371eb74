// Stand-in for the node's MO framework type se.elnolia.cello.moframework.OtherLoaderName, which the
// project imports but calls nothing of.
package se.elnolia.cello.moframework;

public class OtherLoaderName {

    private OtherLoaderName() {
    }
}
