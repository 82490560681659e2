/*
 * Provides the JAX-WS service for namespace urn:GenericSoap and hands out typed proxies for its
 * GenericSoapPort. A static initializer resolves the WSDL address once, at class load, into a
 * shared constant that the no-argument constructor uses. Both port getters request the same port
 * name and interface, and one of them also applies features from the caller.
 */
package com.oracle.ucm.generic;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "GenericSoapService", targetNamespace = "urn:GenericSoap", wsdlLocation = "http://content-server.example:16200/idcws/GenericSoapPort?wsdl")
public class GenericSoapService
    extends javax.xml.ws.Service
{

    /**
     * This is null when building the URL in the static block failed.
     */
    private final static URL GENERICSOAPSERVICE_WSDL_LOCATION;
    private final static Logger logger = Logger.getLogger(com.oracle.ucm.generic.GenericSoapService.class.getName());

    static {
        URL url = null;
        try {
            URL baseUrl;
            baseUrl = com.oracle.ucm.generic.GenericSoapService.class.getResource(".");
            if (baseUrl == null) {
                // Class.getResource treats this string as a resource name relative to this class's
                // package, so the file-based fallback runs when nothing is found.
                url = com.oracle.ucm.generic.GenericSoapService.class.getResource("http://content-server.example:16200/idcws/GenericSoapPort?wsdl");
                if (url == null) {
                    baseUrl = new java.io.File(".").toURL();
                    url = new URL(baseUrl, "http://content-server.example:16200/idcws/GenericSoapPort?wsdl");
                }
            } else {
                // Adds a trailing slash so that a relative spec would resolve inside this
                // directory instead of replacing its last path segment.
                if (!baseUrl.getPath().endsWith("/")) {
                    baseUrl = new URL(baseUrl, baseUrl.getPath() +"/");
                }
                // The spec is an absolute http URL, so new URL(base, spec) returns it unchanged,
                // both here and in the fallback branch.
                url = new URL(baseUrl, "http://content-server.example:16200/idcws/GenericSoapPort?wsdl");
            }
        } catch (MalformedURLException e) {
            // On this failure url stays null, and null becomes the stored location.
            logger.log(Level.ALL, "Failed to create wsdlLocationURL using http://content-server.example:16200/idcws/GenericSoapPort?wsdl", e);
        }
        GENERICSOAPSERVICE_WSDL_LOCATION = url;
    }

    public GenericSoapService() {
        super(GENERICSOAPSERVICE_WSDL_LOCATION, new QName("urn:GenericSoap", "GenericSoapService"));
    }

    public GenericSoapService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    /**
     * 
     * @return
     *     returns GenericSoapPortType
     */
    @WebEndpoint(name = "GenericSoapPort")
    public GenericSoapPortType getGenericSoapPort() {
        return ((GenericSoapPortType) super.getPort(new QName("urn:GenericSoap", "GenericSoapPort"), GenericSoapPortType.class));
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns GenericSoapPortType
     */
    @WebEndpoint(name = "GenericSoapPort")
    public GenericSoapPortType getGenericSoapPort(WebServiceFeature... features) {
        // The client uses this overload to attach its security policy feature to the returned
        // proxy.
        return ((GenericSoapPortType) super.getPort(new QName("urn:GenericSoap", "GenericSoapPort"), GenericSoapPortType.class, features));
    }

}
