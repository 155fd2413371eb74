// Stand-in for the node's transaction service (se.elnolia.cello.transaction.TransactionServiceImpl).
package se.elnolia.cello.transaction;

public class TransactionServiceImpl {

    private static final TransactionServiceImpl instance = new TransactionServiceImpl();

    private final TransactionFactory factory = new TransactionFactory();

    public static TransactionServiceImpl instance() {
        return instance;
    }

    private TransactionServiceImpl() {
    }

    public TransactionFactory getTransactionFactory() {
        return factory;
    }
}
