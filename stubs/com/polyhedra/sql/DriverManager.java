// Stand-in for the node database client's (Polyhedra) com.polyhedra.sql.DriverManager.
package com.polyhedra.sql;

/**
 * Stand-in for the node database client's (Polyhedra) com.polyhedra.sql.DriverManager:
 * hands the connection request on to java.sql.DriverManager.
 */
public final class DriverManager {

    private DriverManager() {
    }

    public static Connection getConnection(String anUrl) throws SQLException {
        try {
            return new Connection(java.sql.DriverManager.getConnection(anUrl));
        } catch (SQLException e) {
            throw e;
        } catch (java.sql.SQLException e) {
            throw new SQLException(e);
        }
    }
}
