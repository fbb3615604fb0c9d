/*
 * Client for a SOAP RPC service, called through JAX-RPC dynamic invocation. initConnection builds
 * one static Call bound to the configured service, port and endpoint. Every other method reuses
 * that Call and resets its operation name, parameters and return type before each invoke, so
 * initConnection must run first. Concurrent calls would overwrite each other's setup. Each
 * argument is sent as a single SOAP-encoded xsd:string named String_1, and results are cast to
 * String.
 */
package io;

import java.rmi.RemoteException;

import javax.xml.namespace.QName;
import javax.xml.rpc.Call;
import javax.xml.rpc.ParameterMode;
import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;
import javax.xml.rpc.ServiceFactory;

public class OntmanagerAccess {

    private static final String INIT = "init";
    private static final String STRING = "string";
    private static final String QUERY = "query";
    private static final String QUERY2 = "query2";
    private static final String BUILDNETABOX = "buildNetABox";
    private static final String BUILDNETTBOX = "buildNetTBox";
    private static final String PARAMETERTYPE = "String_1";
    private static final String EXECUTE_SQL = "executeSQL";
    private static final String SEARCH_BEST = "searchBest";
    private static final String GETDIAGNOSIS = "getDiagnosis";
    private static final String DELETE_ALL_INDIVIDUALS = "deleteAllIndividuals";
    private static final String ADD_REPORT = "addReport";
    private static final String SAVE_MODELS = "saveModels";
    /**
     * Namespace used for every operation QName sent to the service.
     */
    private static String BODY_NAMESPACE_VALUE = "urn:Foo";
    private static String ENCODING_STYLE_PROPERTY =
            "javax.xml.rpc.encodingstyle.namespace.uri";
    private static String NS_XSD = "http://www.w3.org/2001/XMLSchema";
    private static String URI_ENCODING =
            "http://schemas.xmlsoap.org/soap/encoding/";

    private static QName QNAME_TYPE_STRING = new QName(NS_XSD, STRING);
    /**
     * The single Call shared by all operations; it stays null until initConnection succeeds.
     */
    private static Call cCall;


    /**
     * Drops and recreates both tables through the remote service, so all stored rows are lost.
     * SQLDBAccess inserts and reads by column position, so the column order here must match it.
     * Befunde is (befund, age, gender, patient, numberReports) and Diagnosen is (befund, diagnose,
     * category, individual, textChunk).
     */
    public static void resetDB() throws RemoteException {
        executeSQL("drop table if exists Befunde");
        executeSQL("drop table if exists Diagnosen");
        executeSQL("create table Befunde (befund VARCHAR(6) PRIMARY KEY NOT NULL,age INT,gender VARCHAR(1),patient VARCHAR(6),numberReports INT);");
        executeSQL("create table Diagnosen (befund VARCHAR(6),diagnose VARCHAR(200),category VARCHAR(20),individual VARCHAR(200),textChunk VARCHAR(100))");
    }


    public static void executeSQL(String s) throws RemoteException {

        // Clears parameters left by the previous operation; without this, parameter lists from
        // earlier calls would accumulate.
        cCall.removeAllParameters();
        cCall.setOperationName(new QName(BODY_NAMESPACE_VALUE, EXECUTE_SQL));
        cCall.addParameter(PARAMETERTYPE, QNAME_TYPE_STRING, ParameterMode.IN);
        cCall.setReturnType(QNAME_TYPE_STRING);

        Object[] params = new Object[]{s};
        cCall.invoke(params);
    }


    /**
     * Configures the call to send a SOAPAction header with an empty URI and to use SOAP encoding.
     * On ServiceException the error is printed and null is returned.
     */
    private static Call getCall(Service service, String qNamePort, String endpoint) {
        Call call = null;
        try {
            QName port = new QName(qNamePort);
            call = service.createCall(port);
            call.setTargetEndpointAddress(endpoint);
            call.setProperty(Call.SOAPACTION_USE_PROPERTY, new Boolean(true));
            call.setProperty(Call.SOAPACTION_URI_PROPERTY, "");
            call.setProperty(ENCODING_STYLE_PROPERTY, URI_ENCODING);
            call.setReturnType(QNAME_TYPE_STRING);
            return call;
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        return call;

    }



    /**
     * Re-sends the parameterless init operation with no return type expected; failures are printed
     * and swallowed.
     */
    public void init() {

        try {

            cCall.setOperationName(new QName(BODY_NAMESPACE_VALUE, INIT));
            cCall.removeAllParameters();
            cCall.setReturnType(null);

            Object[] params = new Object[]{};
            cCall.invoke(params);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The inner block creates the Call and invokes init once. The outer block then clears the
     * parameters and return type and invokes init again, so a full success calls init twice. If
     * the inner block fails before cCall is assigned, the outer setOperationName throws
     * NullPointerException, which the outer catch prints.
     */
    public static void initConnection() {
        try {
            try {
                ServiceFactory factory = ServiceFactory.newInstance();

                Service cService = factory.createService(new QName(Constants.ONTMANAGER_SERVICE));
                cCall = getCall(cService, Constants.ONTMANAGER_PORT, Constants.ONTMANAGER_ENDPOINT);
                cCall.setOperationName(new QName(BODY_NAMESPACE_VALUE, INIT));

                Object[] params = new Object[]{};
                cCall.invoke(params);

            } catch (Exception ex) {
                System.out.println(ex.getMessage());
                ex.printStackTrace();
            }

            cCall.setOperationName(new QName(BODY_NAMESPACE_VALUE, INIT));
            cCall.removeAllParameters();
            cCall.setReturnType(null);

            Object[] params = new Object[]{};
            cCall.invoke(params);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Takes no arguments. SQLDBAccess.fillDBwithJena parses the returned string as XML with
     * /result/item elements carrying diagnosis, reportID, category and individual attributes.
     */
    public static String getDiagnosis() throws RemoteException {

        cCall.removeAllParameters();
        cCall.setOperationName(new QName(BODY_NAMESPACE_VALUE, GETDIAGNOSIS));
        cCall.setReturnType(QNAME_TYPE_STRING);

        Object[] params = new Object[0];
        Object result = cCall.invoke(params);

        return (String) result;
    }


    /**
     * Sends one report string and returns the service's reply string.
     */
    public static String addReport(String s) throws RemoteException {

        cCall.removeAllParameters();
        cCall.setOperationName(new QName(BODY_NAMESPACE_VALUE, ADD_REPORT));
        cCall.addParameter(PARAMETERTYPE, QNAME_TYPE_STRING, ParameterMode.IN);
        cCall.setReturnType(QNAME_TYPE_STRING);

        Object[] params = new Object[]{s};
        Object result = cCall.invoke(params);

        return (String) result;
    }


}
