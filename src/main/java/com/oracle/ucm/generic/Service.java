package com.oracle.ucm.generic;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for Service complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="Service">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Document">
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                 &lt;sequence>
 *                   &lt;element name="Field" type="{urn:GenericSoap}Field" maxOccurs="unbounded" minOccurs="0"/>
 *                   &lt;element name="ResultSet" type="{urn:GenericSoap}ResultSet" maxOccurs="unbounded" minOccurs="0"/>
 *                   &lt;element name="File" type="{urn:GenericSoap}File" maxOccurs="unbounded" minOccurs="0"/>
 *                 &lt;/sequence>
 *               &lt;/restriction>
 *             &lt;/complexContent>
 *           &lt;/complexType>
 *         &lt;/element>
 *       &lt;/sequence>
 *       &lt;attribute name="IdcService" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Service", propOrder = {
    "document"
})
public class Service {

    @XmlElement(name = "Document", required = true)
    protected Service.Document document;
    @XmlAttribute(name = "IdcService")
    @XmlSchemaType(name = "anySimpleType")
    protected String idcService;

    /**
     * Gets the value of the document property.
     * 
     * @return
     *     possible object is
     *     {@link Service.Document }
     *     
     */
    public Service.Document getDocument() {
        return document;
    }

    /**
     * Sets the value of the document property.
     * 
     * @param value
     *     allowed object is
     *     {@link Service.Document }
     *     
     */
    public void setDocument(Service.Document value) {
        this.document = value;
    }

    /**
     * Gets the value of the idcService property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getIdcService() {
        return idcService;
    }

    /**
     * Sets the value of the idcService property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setIdcService(String value) {
        this.idcService = value;
    }


    /**
     * <p>Java class for anonymous complex type.
     * 
     * <p>The schema fragment for this class is the one of the Document element above.
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "field",
        "resultSet",
        "file"
    })
    public static class Document {

        @XmlElement(name = "Field")
        protected List<Field> field;
        @XmlElement(name = "ResultSet")
        protected List<ResultSet> resultSet;
        @XmlElement(name = "File")
        protected List<File> file;

        /**
         * Gets the value of the field property: a reference to the live list.
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link Field }
         * 
         * 
         */
        public List<Field> getField() {
            if (field == null) {
                field = new ArrayList<Field>();
            }
            return this.field;
        }

        /**
         * Gets the value of the resultSet property: a reference to the live list.
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link ResultSet }
         * 
         * 
         */
        public List<ResultSet> getResultSet() {
            if (resultSet == null) {
                resultSet = new ArrayList<ResultSet>();
            }
            return this.resultSet;
        }

        /**
         * Gets the value of the file property: a reference to the live list.
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link File }
         * 
         * 
         */
        public List<File> getFile() {
            if (file == null) {
                file = new ArrayList<File>();
            }
            return this.file;
        }

    }

}
