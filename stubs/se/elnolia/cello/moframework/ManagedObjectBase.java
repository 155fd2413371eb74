// Stand-in for the node's MO base class (se.elnolia.cello.moframework.ManagedObjectBase): an MO of the MO
// tree. Making one adds it to MoRepository under parent's name + ",Type=id"; made in a transaction it is
// taken out again if that transaction rolls back, else it counts as created.
// Attribute access by name calls the MO's own get<Name>(Coordinator) / set<Name>(value, Coordinator)
// methods; an attribute without such methods is held here, and a set sends an attribute value change
// notification (NotificationSender).
package se.elnolia.cello.moframework;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.transaction.InactiveTransactionException;
import se.elnolia.cello.transaction.Resource;

public abstract class ManagedObjectBase implements ManagedObject {

    private static final ThreadLocal<Set<String>> inAccess = ThreadLocal.withInitial(HashSet::new);

    private final ManagedObject parent;
    private final String type;
    private final String id;
    private final String ldn;
    private final InitialMaoContext maoContext;
    private final Map<String, Object> values = new LinkedHashMap<String, Object>();
    private volatile boolean created;

    protected ManagedObjectBase(ManagedObject parent, String moType, String instanceName, Coordinator tx)
            throws MoNameAlreadyTakenException {
        this(parent, moType, instanceName, tx, InitialMaoContext.instance());
    }

    protected ManagedObjectBase(ManagedObject parent, String moType, String instanceName, Coordinator tx,
            InitialMaoContext ctx) throws MoNameAlreadyTakenException {
        this.parent = parent;
        this.type = moType;
        this.id = instanceName;
        this.ldn = (parent == null ? "" : parent.getLocalDistinguishedName() + ",") + moType + "=" + instanceName;
        this.maoContext = ctx;
        register(tx);
    }

    /**
     * An MO named by its local distinguished name (e.g. when recovered from MoData): its type and id are
     * those of the last part, its parent is the MO of the rest. A name without '=' is a type whose one
     * MO has id "1".
     */
    protected ManagedObjectBase(String ldnOrType) throws MoNameAlreadyTakenException {
        this(ldnOrType, InitialMaoContext.instance());
    }

    protected ManagedObjectBase(String ldnOrType, InitialMaoContext ctx) throws MoNameAlreadyTakenException {
        String name = ldnOrType.indexOf('=') < 0 ? ldnOrType + "=1" : ldnOrType.trim();
        int comma = name.lastIndexOf(',');
        String last = name.substring(comma + 1);
        this.parent = comma < 0 ? null : MoRepository.instance().lookup(name.substring(0, comma));
        this.type = last.substring(0, last.indexOf('=')).trim();
        this.id = last.substring(last.indexOf('=') + 1).trim();
        this.ldn = name;
        this.maoContext = ctx;
        register(null);
    }

    private void register(Coordinator tx) throws MoNameAlreadyTakenException {
        MoRepository.instance().add(this);
        if (tx == null) {
            created = true;
            return;
        }
        try {
            tx.registerResource(new Resource() {
                public boolean prepare() {
                    return true;
                }

                public void commit() {
                    created = true;
                }

                public void rollback() {
                    MoRepository.instance().remove(ManagedObjectBase.this);
                }
            });
        } catch (InactiveTransactionException e) {
            MoRepository.instance().remove(this);
            throw new MoNameAlreadyTakenException(ldn + ": transaction not active");
        }
    }

    public String getType() {
        return type;
    }

    public String getLocalDistinguishedName() {
        return ldn;
    }

    /** The name within the network: the local name after the prefix set by the system property
     *  "node.fdnPrefix" (e.g. "SubNetwork=1,MeContext=node1"), if any. */
    public String getFullDistinguishedName() {
        String prefix = System.getProperty("node.fdnPrefix", "");
        return prefix.isEmpty() ? ldn : prefix + "," + ldn;
    }

    /** This MO's own part of its name, "Type=id". */
    public String getRelativeDistinguishedName() {
        return type + "=" + id;
    }

    /** True once the MO has been taken out of the MO tree. */
    public boolean isRemoved() {
        return MoRepository.instance().lookup(ldn) != this;
    }

    public String getNamingAttributeValue() {
        return id;
    }

    public ManagedObject getParent() {
        return parent;
    }

    public MoIterator getChildren() {
        return MoRepository.instance().select(this, 1, null);
    }

    public boolean isCreated() {
        return created;
    }

    public InitialMaoContext getMaoContext() {
        return maoContext;
    }

    /** Hook: an MO with persistent data makes its MoData here (the host calls it once the MO is started). */
    public void registerData() {
    }

    /** Hook: an MO rebuilt from kept data takes it over here (called by its factory's recoverMo). */
    public void recover(MoData recoveredData) {
    }

    /** Hook as recover(MoData), with the framework context. */
    public void recover(MoData recoveredData, InitialMaoContext ctx) throws MoNameAlreadyTakenException {
        recover(recoveredData);
    }

    public Object getAttribute(String name, Coordinator context) throws MoAccessException {
        if (name.equalsIgnoreCase(type + "Id")) {
            return id;
        }
        String key = "get:" + ldn + ":" + name;
        if (inAccess.get().add(key)) {
            try {
                Method m = find("get" + cap(name), 1);
                if (m == null) {
                    m = find("is" + cap(name), 1);
                }
                if (m != null) {
                    return call(m, new Object[] { context });
                }
            } finally {
                inAccess.get().remove(key);
            }
        }
        synchronized (values) {
            if (values.containsKey(name)) {
                return values.get(name);
            }
        }
        throw new NoSuchAttributeException(name, type);
    }

    public Object[] getAttributes(String[] names, Coordinator context) throws MoAccessException {
        Object[] result = new Object[names.length];
        for (int i = 0; i < names.length; i++) {
            result[i] = getAttribute(names[i], context);
        }
        return result;
    }

    public void setAttribute(String name, Object value, Coordinator context) throws MoAccessException {
        String key = "set:" + ldn + ":" + name;
        if (inAccess.get().add(key)) {
            try {
                Method m = find("set" + cap(name), 2);
                if (m != null) {
                    call(m, new Object[] { value, context });
                    return;
                }
            } finally {
                inAccess.get().remove(key);
            }
        }
        final Object old;
        final boolean had;
        synchronized (values) {
            had = values.containsKey(name);
            old = values.put(name, value);
        }
        if (context != null) {
            final String n = name;
            try {
                context.registerResource(new Resource() {
                    public boolean prepare() {
                        return true;
                    }

                    public void commit() {
                    }

                    public void rollback() {
                        synchronized (values) {
                            if (had) {
                                values.put(n, old);
                            } else {
                                values.remove(n);
                            }
                        }
                    }
                });
            } catch (se.elnolia.cello.transaction.InactiveTransactionException e) {
                throw new TransactionRequiredException(e.getMessage());
            }
        }
        NotificationSender.instance().pushAVC(this, name, value, context);
    }

    public void setAttributes(String[] names, Object[] values, Coordinator context) throws MoAccessException {
        for (int i = 0; i < names.length; i++) {
            setAttribute(names[i], values[i], context);
        }
    }

    /** Takes the MO out of the MO tree (it comes back if the transaction rolls back). */
    public void delete(Coordinator context) throws MoAccessException {
        MoRepository.instance().remove(this);
        created = false;
        if (context != null) {
            try {
                context.registerResource(new Resource() {
                    public boolean prepare() {
                        return true;
                    }

                    public void commit() {
                    }

                    public void rollback() {
                        try {
                            MoRepository.instance().add(ManagedObjectBase.this);
                            created = true;
                        } catch (MoNameAlreadyTakenException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (InactiveTransactionException e) {
                throw new TransactionRequiredException(e.getMessage());
            }
        }
    }

    private Method find(String methodName, int params) {
        Method[] ms = getClass().getMethods();
        for (int i = 0; i < ms.length; i++) {
            Class<?>[] p = ms[i].getParameterTypes();
            if (ms[i].getName().equals(methodName) && p.length == params && p[params - 1] == Coordinator.class) {
                return ms[i];
            }
        }
        return null;
    }

    private Object call(Method m, Object[] args) throws MoAccessException {
        if (args.length == 2 && args[0] != null) {
            Class<?> p = m.getParameterTypes()[0];
            Class<?> boxed = p == int.class ? Integer.class : p == long.class ? Long.class : p == boolean.class ? Boolean.class
                    : p == float.class ? Float.class : p == double.class ? Double.class : p;
            if (!boxed.isInstance(args[0])) {
                throw new WrongAttributeTypeException(m.getName().substring(3), type);
            }
        }
        try {
            m.setAccessible(true);
            return m.invoke(this, args);
        } catch (InvocationTargetException e) {
            Throwable t = e.getTargetException();
            if (t instanceof MoAccessException) {
                throw (MoAccessException) t;
            }
            if (t instanceof RuntimeException) {
                throw (RuntimeException) t;
            }
            if (t instanceof Error) {
                throw (Error) t;
            }
            throw new MoAccessException(String.valueOf(t), t);
        } catch (IllegalAccessException e) {
            throw new MoAccessException(String.valueOf(e), e);
        }
    }

    private static String cap(String s) {
        return s.isEmpty() ? s : Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }

    public String toString() {
        return ldn;
    }
}
