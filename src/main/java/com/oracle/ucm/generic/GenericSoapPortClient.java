/*
 * Creates the generic SOAP service and asks it for a port proxy that carries a single security
 * policy feature.
 */
package com.oracle.ucm.generic;

import javax.xml.ws.WebServiceRef;

import weblogic.wsee.jws.jaxws.owsm.SecurityPoliciesFeature;

/**
 * Web service client for the Generic SOAP Service.
 */
public class GenericSoapPortClient {
	@WebServiceRef
	private static GenericSoapService genericSoapService;

	public static void main(String[] args) {

		genericSoapService = new GenericSoapService();

		// The feature names one client policy. The port returned by the next call uses it, and
		// every other feature keeps its default.
		SecurityPoliciesFeature securityFeatures = new SecurityPoliciesFeature(new String[] {"oracle/wss11_saml_token_with_message_protection_client_policy"});

		genericSoapService.getGenericSoapPort(securityFeatures);

	}

}
