/*
 * Reads and writes the Befunde and Diagnosen MySQL tables over one static JDBC connection.
 * initConnection must run first; otherwise the query methods turn the NullPointerException into
 * SQLException, while execute lets it propagate. fillDB walks each case stored in the XML database
 * and sends each caption's report to the ontology manager. For each case it then inserts one
 * Befunde row and the diagnosis rows the service returns. The lookup methods print any
 * SQLException and return an empty or default value instead.
 */
package io;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Vector;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import xml.Case;

public class SQLDBAccess {

    /**
     * Shared by all methods and never closed in this class.
     */
    private static Connection conn;

    /**
     * Failures are only printed, which leaves conn unchanged, and null on a first attempt.
     */
    public static synchronized void initConnection() {
        System.err.println("CONNECTING TO MYSQL_DATABASE");

        try {
            Class.forName(Constants.MYSQL_DRIVER);
            conn = DriverManager.getConnection(Constants.MYSQL_ADDRESS, Constants.MYSQL_USERNAME, Constants.MYSQL_PASSWD);
            System.err.println("CONNECTION TO MYSQL_DATABASE ESTABLISHED");

        } catch (SQLException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static ResultSet query(String q) throws SQLException {
        Statement stmt = null;
        ResultSet rs = null;
        try {
            stmt = conn.createStatement();
            // closeOnCompletion closes the statement once the returned ResultSet is closed, so
            // callers must close the ResultSet to release it.
            stmt.closeOnCompletion();
            rs = stmt.executeQuery(q);
            if (rs == null) System.err.println("ResultSet is null");
        } catch (NullPointerException e) {
            throw new SQLException("no connection to MYSQL_DATABASE", e);
        }
        return rs;
    }

    // Runs a query with one bound string parameter.
    public static ResultSet query(String q, String parameter) throws SQLException {
        ResultSet rs = null;
        try {
            // The value is bound with setString at index 1, so q must contain exactly one
            // placeholder.
            PreparedStatement stmt = conn.prepareStatement(q);
            stmt.closeOnCompletion();
            stmt.setString(1, parameter);
            rs = stmt.executeQuery();
            if (rs == null) System.err.println("ResultSet is null");
        } catch (NullPointerException e) {
            throw new SQLException("no connection to MYSQL_DATABASE", e);
        }
        return rs;
    }


    /**
     * Returns the numberReports column of the first matching row as text. It returns "0" when the
     * patient has no row, and null for a null patientID or an SQL error.
     */
    public static String getNumberofReports(String patientID) {
        try {


            String q = "select * from Befunde where patient = ?";
            if (patientID == null) return null;
            ResultSet rs = query(q, patientID);
            int numberReports = 0;
            if (rs.next()) {
                numberReports = rs.getInt(5);
            }
            rs.close();
            return numberReports + "";
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Counts the Diagnosen rows for the case and returns the count as text. Because diags stays
     * empty, three rows give "3". An SQL error gives null.
     */
    public static String getDiagnosis(String caseID) {

        try {
            String q = "select * from Diagnosen where befund = ?";
            ResultSet rs = query(q, caseID);
            int counter = 0;
            String diags = "";
            while (rs.next()) {
                counter++;
            }
            diags = counter + "" + diags;
            rs.close();
            return diags;
        } catch (SQLException e) {
            e.printStackTrace();

        }
        return null;

    }


    /**
     * Fetches items from the ontology manager and inserts one Diagnosen row for each, in the
     * column order of the table. No duplicate check is made. A missing attribute makes
     * selectSingleNode return null and so throws NullPointerException. Any exception is rethrown
     * as RuntimeException, which fillDB catches, and that ends its loop.
     */
    private static void fillDBwithJena(Hashtable textChunks) {
        try {
            String result = OntmanagerAccess.getDiagnosis();

            Document doc = XMLAccess.string2xml(result);
            NodeList elems = XPathAPI.selectNodeList(doc, "/result/item");
            for (int i = 0; i < elems.getLength(); i++) {
                Node elem = elems.item(i);
                //Attribute:

                String uri = XPathAPI.selectSingleNode(elem, "@diagnosis").getNodeValue();
                String repID = XPathAPI.selectSingleNode(elem, "@reportID").getNodeValue();
                String category = XPathAPI.selectSingleNode(elem, "@category").getNodeValue();
                String individual = XPathAPI.selectSingleNode(elem, "@individual").getNodeValue();
                String text = "";
                if (textChunks != null) {
                    Object object = textChunks.get(individual);
                    if (object != null) {
                        text = object.toString();
                        // Texts longer than 99 characters become their first 96 characters plus
                        // "...", so the result is 99 characters long and fits the 100-character
                        // textChunk column.
                        if (text.length() > 99) text = text.substring(0, 96) + "...";
                    }
                }
                execute("insert into Diagnosen values(?,?,?,?,?)", repID, uri, category, individual, text);

            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

    }

    public static void fillDB(Hashtable textChunks) {
        String docName;
        Document doc;
        String reportID = "";
        int numberReports = 0;
        String[] reports;
        try {

            // Processes every name returned by XMLDBAccess.listStoredFiles. Any exception stops
            // the remaining reports but keeps the rows already inserted.
            reports = XMLDBAccess.listStoredFiles();

            for (int i = 0; i < reports.length; i++) {
                docName = reports[i];
                doc = XMLDBAccess.loadCaseFromDB(docName);
                Case c = new Case(doc);
                int size = c.getCaptions().size();
                // Sends one report per caption, each built by XMLAccess.doReport with the caption
                // index j, and prints the service reply.
                for (int j = 0; j < size; j++) {
                    System.out.println(OntmanagerAccess.addReport(XMLAccess.doReport(c, docName, j)));
                }
                Node alter = XPathAPI.selectSingleNode(doc,
                        xml.Constants.getQueryFromLabel("Geburtsjahr"));
                Node gender = XPathAPI.selectSingleNode(doc,
                        xml.Constants.getQueryFromLabel("Geschlecht"));
                Node patientID = XPathAPI.selectSingleNode(doc,
                        xml.Constants.getQueryFromLabel("Patienten-ID"));

                // The report ID is the file name before ".xml", so "123456.xml" gives "123456". A
                // name without ".xml" makes indexOf return -1 and throws, which ends the loop.
                reportID = docName.substring(0, docName.indexOf(".xml"));

                numberReports = c.getCaptions().size();

                // Age is the current calendar year minus the stored birth year. A missing node
                // gives 0, and a non-numeric year throws NumberFormatException, which ends the
                // loop.
                int i_alter = (alter != null && alter.getNodeValue() != null) ? Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(alter.getNodeValue()) : 0;
                String s_gender = (gender != null) ? (gender.getNodeValue()) : null;
                String s_patientID = (patientID != null) ? (patientID.getNodeValue()) : null;

                String q = "insert into Befunde values(?,?,?,?,?)";
                // String.valueOf turns a missing gender or patient ID into the text "null" rather
                // than SQL NULL. The order matches the Befunde columns.
                Object[] values = {reportID, i_alter, String.valueOf(s_gender), String.valueOf(s_patientID), numberReports};
                System.out.println(q + " " + Arrays.toString(values));
                // A duplicate report ID breaks the primary key; execute then prints a warning and
                // returns false, and the loop continues.
                execute(q, values);
                //Jena
                fillDBwithJena(textChunks);
                
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Binds parameters with 1-based setObject indexes and closes the statement in finally, even
     * when the update fails. It returns true on success, or false after printing the SQLException
     * message.
     */
    public static boolean execute(String q, Object... parameters) {
        try {
            PreparedStatement s = conn.prepareStatement(q);
            try {
                for (int i = 0; i < parameters.length; i++)
                    s.setObject(i + 1, parameters[i]);
                s.executeUpdate();
            } finally {
                s.close();
            }
            return true;
        } catch (SQLException e) {
            System.out.println("Warning: " + e.getMessage());
            return false;
        }
    }


    public static Vector<String> listGroupDiseaseDiagnosis() {
        Vector<String> diagnosis = new Vector<String>();
        // GROUP BY yields each disease diagnosis once; an SQL error returns the empty or partly
        // filled vector.
        String q = "select diagnose from Diagnosen where category = 'disease_or_syndrome' group by diagnose";
        try {
            ResultSet rs = query(q);
            while (rs.next()) {
                diagnosis.add(rs.getString(1));
            }
            rs.close();
            return diagnosis;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return diagnosis;
    }

    public static Vector<String> listGroupAntigenDiagnosis() {
        // Same as the disease list, restricted to category antigen.
        String q = "select diagnose from Diagnosen where category = 'antigen' group by diagnose";
        Vector<String> diagnosis = new Vector<String>();
        try {
            ResultSet rs = query(q);
            while (rs.next()) {
                diagnosis.add(rs.getString(1));
            }
            rs.close();
            return diagnosis;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return diagnosis;
    }

    public static Vector<String> listGroupFindingsDiagnosis() {
        // Same grouping, restricted to category finding.
        String q = "select diagnose from Diagnosen where category = 'finding' group by diagnose";
        Vector<String> diagnosis = new Vector<String>();
        try {
            ResultSet rs = query(q);
            while (rs.next()) {
                diagnosis.add(rs.getString(1));
            }
            rs.close();
            return diagnosis;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return diagnosis;
    }


    public static Vector<String> listBefundeWithDiagnosis(String diagnosis) {
        // The join returns a report once for each matching Diagnosen row, so a report with the
        // same diagnosis twice appears twice.
        String q = "select Befunde.befund from Befunde, Diagnosen where Diagnosen.befund = Befunde.befund and Diagnosen.diagnose = ?";
        Vector<String> uris = new Vector<String>();
        try {
            ResultSet rs = query(q, diagnosis);
            while (rs.next()) {
                uris.add(rs.getString(1));
            }
            rs.close();
            return uris;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return uris;
    }


    /**
     * Returns 0 when the report is absent or an error occurs, which cannot be told apart from a
     * stored age of 0.
     */
    public static int getAgeFromBefund(String bid) {
        int result = 0;
        String q = "select age from Befunde where befund = ?";
        try {
            ResultSet rs = query(q, bid);
            if (rs.next()) {
                result = rs.getInt(1);
            }
            rs.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Returns "" when the report is absent; a SQL NULL gender comes back as null.
     */
    public static String getGenderFromBefund(String bid) {
        String result = "";
        String q = "select gender from Befunde where befund = ?";
        try {
            ResultSet rs = query(q, bid);
            if (rs.next()) {
                result = rs.getString(1);
            }
            rs.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }


    public static Vector<String> listDiseaseDiagnosis() {
        // Unlike listGroupDiseaseDiagnosis, there is no grouping, so each diagnosis appears once
        // per row.
        String q = "select diagnose from Diagnosen where category = 'disease_or_syndrome'";
        Vector<String> uris = new Vector<String>();
        try {
            ResultSet rs = query(q);
            while (rs.next()) {
                uris.add(rs.getString(1));
            }
            rs.close();
            return uris;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return uris;
    }


    /**
     * Connects, then prints each row's individual URI (column 4) beside a copy with one namespace
     * prefix replaced by another. Nothing is written back. replaceAll treats the prefix as a
     * regular expression, so each dot in it matches any character.
     */
    public static void main(String[] args) throws SQLException {
        SQLDBAccess.initConnection();
        ResultSet diag = SQLDBAccess.query("select * from Diagnosen");
        ResultSet befunde = SQLDBAccess.query("select * from Befunde");
        try {
            while (diag.next()) {
                String s = diag.getString(2);
                String s2 = diag.getString(4);
                String t = s.replaceAll("http://oldontology.example/research/swpatho/owldata/", "http://ontology.example/owldata/");
                String t2 = s2.replaceAll("http://oldontology.example/research/swpatho/owldata/", "http://ontology.example/owldata/");
                System.out.println(s2 + " " + t2);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


}
