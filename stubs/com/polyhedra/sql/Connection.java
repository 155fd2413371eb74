// Stand-in for the node database client's (Polyhedra) com.polyhedra.sql.Connection.
package com.polyhedra.sql;

/**
 * Stand-in for the node database client's (Polyhedra) com.polyhedra.sql.Connection:
 * hands its work on to a java.sql connection.
 */
public class Connection {

    private final java.sql.Connection myConnection;

    Connection(java.sql.Connection aConnection) {
        myConnection = aConnection;
    }

    public void close() throws SQLException {
        try {
            myConnection.close();
        } catch (java.sql.SQLException e) {
            throw new SQLException(e);
        }
    }
}
