/*
 * Stores concept-pair similarities in the SQL table Similarity, one row per ordered pair of URIs.
 * Lookups check both orders. A result of -1 means no value was found or the read failed. reset
 * drops the table and then recreates it.
 */
package services.similarity;

import io.SQLDBAccess;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Logger;

import similarity.concepts.matcher.util.Cache;
import similarity.ontology.Concept;

/**
 * Cache fuer Aehnlichkeiten zwischen Konzepten in einer Tabelle der SQL-DB.
 */
public class SqlCache implements Cache {

    /**
     * Name der Cache-Tabelle in der DB.
     */
    public static final String TABLE = "Similarity";
    /**
     * Maximale Laenge einer URI.
     */
    public static final int MAX_URI_LENGTH = 128;

    /**
     * Symmetric lookup: a row stored as (a,b) also answers get(b,a). Since valid similarities lie
     * in 0..1, -1 serves as the "absent" result.
     */
    public float get(final Concept c1, final Concept c2) {
        try {
            final ResultSet rs = SQLDBAccess.query( 
            "SELECT sim FROM " + TABLE + 
            " WHERE c1='" + c1.getURI() + "' AND c2='" + c2.getURI() + "' OR " +
            "c1='" + c2.getURI() + "' AND c2='" + c1.getURI() + "';");
            if (!rs.next()) {
                return -1;
            }
            return rs.getFloat("sim");
        } catch (SQLException e) {
            Logger.global.fine("Database read access failed (" + e.getMessage() + ")");
        }
        
        return -1.0f;
    }

    /**
     * Performs a full get, so it costs one query.
     */
    public boolean contains(Concept c1, Concept c2) {
        if (get(c1, c2) != -1.0f) {
            return true;
        } else {
            return false;
        }
    }

    public void put(final Concept c1, final Concept c2, final float sim) {
        assert sim >= 0;
        assert sim <= 1;
        assert c1 != null;
        assert c2 != null;
        // The 128 limit matches the VARCHAR width of the c1 and c2 columns created below.
        assert c1.getURI().length() <= MAX_URI_LENGTH;
        assert c2.getURI().length() <= MAX_URI_LENGTH;
        
        SQLDBAccess.execute("INSERT into " + TABLE + " VALUES ('"
                + c1.getURI() + "','" + c2.getURI() + "'," + sim + ");");
    }

    /**
     * Drop must come first, because creating a table that already exists fails.
     */
    public void reset() {
        drop();
        create();
    }

    public void drop() {
        SQLDBAccess.execute("DROP TABLE " + TABLE + ";");
    }

    /**
     * The primary key on (c1,c2) rejects a second row for the same ordered pair.
     */
    public void create() {
        SQLDBAccess.execute("CREATE TABLE " + TABLE + "("
                // concept ids
                + "c1 VARCHAR(" + MAX_URI_LENGTH + ") NOT NULL, "
                + "c2 VARCHAR(" + MAX_URI_LENGTH + ") NOT NULL, "
                // similarity
                + "sim FLOAT UNSIGNED NOT NULL, "
                + "PRIMARY KEY(c1,c2));");
    }

}
