// Stand-in for the node's transaction resource (se.elnolia.cello.transaction.Resource): a party of a
// transaction. At commit each is asked to prepare; if all agree each commits, else each rolls back.
package se.elnolia.cello.transaction;

public interface Resource {

    boolean prepare();

    void commit();

    void rollback();
}
