/**
 * Binds this package's JAXB types to the UCM XML namespace, with locally declared elements
 * namespace-qualified too.
 */
@XmlSchema(namespace = "http://www.oracle.com/UCM", elementFormDefault = XmlNsForm.QUALIFIED)
package com.oracle.ucm.generic;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
