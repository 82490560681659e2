package com.oracle.ucm.generic;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

/**
 * Service endpoint interface of port GenericSoapPort of the Generic SOAP Service.
 */
@WebService(name = "GenericSoapPortType", targetNamespace = "urn:GenericSoap")
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
public interface GenericSoapPortType {


    /**
     * 
     * @param genericRequest
     * @return
     *     returns com.oracle.ucm.generic.Generic
     */
    @WebMethod(operationName = "GenericSoapOperation", action = "urn:GenericSoap/GenericSoapOperation")
    @WebResult(name = "GenericResponse", targetNamespace = "http://www.oracle.com/UCM", partName = "GenericResponse")
    public Generic genericSoapOperation(
        @WebParam(name = "GenericRequest", targetNamespace = "http://www.oracle.com/UCM", partName = "GenericRequest")
        Generic genericRequest);

}
