// Stand-in for the node database client's (Polyhedra) com.polyhedra.sql.SQLException.
package com.polyhedra.sql;

/**
 * Stand-in for the node database client's (Polyhedra) com.polyhedra.sql.SQLException:
 * the java.sql failure it hands on.
 */
public class SQLException extends java.sql.SQLException {

    public SQLException(String aReason) {
        super(aReason);
    }

    public SQLException(java.sql.SQLException aCause) {
        super(aCause.getMessage(), aCause.getSQLState(), aCause.getErrorCode(), aCause);
    }
}
