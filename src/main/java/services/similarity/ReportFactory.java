package services.similarity;

import io.SQLDBAccess;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Factory zum Erzeugen von <code>Report</code>-Objekten.
 */
public class ReportFactory {

    /**
     * Hilfsklasse zum Iterieren ueber eine Anzahl von <code>Report</code>s.
     */
    //TODO dem Paket sql zugehoerig
    static class ReportIterator implements Iterator<Report>, Iterable<Report> {

        /**
         * Eine Referenz auf den naechsten <code>Report</code>. Ist
         * dieser <code>null</code>, so koennen keine weiteren <code>Report</code>
         * gelesen werden.
         */
        private Report next;
        
        /**
         * Result-Set aller keys.
         */
        private ResultSet rs = SQLDBAccess.query("SELECT befund FROM Befunde;");

        /**
         * Erstellt ein neues Iterator-Objekt.
         * 
         * @throws SQLException falls die Befunde nicht gelesen werden koennen.
         */
        public ReportIterator() throws SQLException {
            // Prefetching the first report lets hasNext answer from next alone.
            loadNext();
        }

        private void loadNext() {
            try {
                // A null result set is treated as empty.
                if (rs != null && rs.next()) {
                    // Only the id is read here; each Report queries its own data when asked.
                    next = get(rs.getString("befund"));
                } else {
                    next = null;
                }
            } catch (SQLException e) {
                throw new RuntimeException(e);
            }
        }

        public boolean hasNext() {
            if (next != null) {
                return true;
            } else {
                return false;
            }
        }

        /**
         * Returns the prefetched report and advances, so the result set always stays one row
         * ahead.
         */
        public Report next() {
            if (!hasNext()) {
                throw new NoSuchElementException();
            }

            final Report r = next;
            loadNext();

            return r;
        }

        public void remove() throws UnsupportedOperationException {
            throw new UnsupportedOperationException();
        }

        /**
         * Returns itself, so each object can be traversed once only. getAll creates a fresh one on
         * every call.
         */
        public Iterator<Report> iterator() {
            return this;
        }
    }

    /**
     * Erzeugt ein neues Objekt vom Typ <code>Report</code> mit der angegebenen
     * ID <code>befund</code>.
     *
     * @param befund Die eindeutige ID des <code>Report</code>s, der zurueckgegeben
     *               werden soll.
     * @return Den <code>Report</code>, der zu der uebergebenen ID gehoert.
     */
    public static Report get(final String befund) {
        // Creates a new instance on every call without checking that the id exists. Each instance
        // builds its own concept cache.
        return new Report(befund);
    }

    /**
     * Liefert <code>Iterable</code> ueber alle bekannten Befunde innerhalb der DB.
     *
     * @return <code>Iterable</code> ueber alle bekannten Befunde.
     */
    public static Iterable<Report> getAll() {
        try {
            return new ReportIterator();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

}
