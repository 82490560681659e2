/*
 * Sends content-server requests (search, document info, revision delete, check-in and file
 * download) through one generic SOAP operation and turns each reply into a typed response object.
 * Each public method first calls init to build a fresh secured port and store it in
 * genericSoapPortType, then hands a new Generic request with web key "cs" to a private overload.
 * The overload names the service, adds named request fields, sends the request, and wraps the
 * reply's status fields. Result sets are copied into string matrices, using the first row for
 * column names. Exceptions thrown after the request is built become a response with StatusCode
 * "-1" and the exception message.
 */
package com.oracle.ucm.generic;

import com.oracle.ucm.utils.data.FileAttributes;
import com.oracle.ucm.utils.data.docInfoContainer;
import com.oracle.ucm.utils.data.resultsContainer;
import com.oracle.ucm.utils.response.docInfoResponse;
import com.oracle.ucm.utils.response.fileResponse;
import com.oracle.ucm.utils.response.searchResponse;
import com.oracle.ucm.utils.response.ucmResponse;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.activation.DataHandler;
import javax.mail.util.ByteArrayDataSource;
import javax.xml.ws.BindingProvider;
import javax.xml.ws.WebServiceRef;

import weblogic.wsee.jws.jaxws.owsm.SecurityPoliciesFeature;

public class WCCWSProxy {
    @WebServiceRef
    private GenericSoapService genericSoapService;

    private GenericSoapPortType genericSoapPortType;

    /**
     * Builds the port used by the next request and overwrites genericSoapPortType on every call.
     * It must run before any private execute method reads that field, which is why each public
     * entry point calls it first.
     */
    private void init() {
        GenericSoapService genericSoapService = new GenericSoapService();
        // Attaches a client WS-Security policy that signs and protects each message with a SAML
        // token. The signing key is found through the keystore entries added to the request
        // context below.
        SecurityPoliciesFeature securityFeatures = new SecurityPoliciesFeature(new String[] { "oracle/wss11_saml_token_with_message_protection_client_policy" });
        genericSoapPortType = genericSoapService.getGenericSoapPort(securityFeatures);
        // The request context belongs to this port only, so these keystore, alias and key password
        // settings apply just to calls made through it.
        Map<String, Object> requestContext = ((BindingProvider) genericSoapPortType).getRequestContext();
        requestContext.put("oracle.webservices.security.keystore.location", 
                           "d:\\keystore\\default-keystore.jks"); //Verify the file path
        requestContext.put("oracle.webservices.security.keystore.password", 
                           "<KEYSTORE_PASSWORD>");
        requestContext.put("oracle.webservices.security.keystore.type", "JKS");
        requestContext.put("oracle.webservices.security.signature.key.alias", 
                           "orakey");
        requestContext.put("oracle.webservices.security.signature.key.password", 
                           "<SIGNATURE_KEY_PASSWORD>");
    }

    /**
     * Public search entry. A null ftxcriteria throws NullPointerException from the length check,
     * before the try block, so it reaches the caller instead of becoming a -1 status.
     */
    public searchResponse executeSearch(String ftxcriteria) {
        init();
        Generic request = new Generic();
        request.setWebKey("cs");
        return executeSearch(request, genericSoapPortType, ftxcriteria);
    }

    /**
     * Builds a GET_SEARCH_RESULTS request, sends it, and, when the status is "0", copies the
     * "searchresults" result set into a resultsContainer attached to the response.
     */
    private searchResponse executeSearch(Generic req, 
                                         GenericSoapPortType port, String ftxcriteria) {
        Service svc = new Service();
        resultsContainer rscont = 
                        new resultsContainer();
        Service.Document doc = new Service.Document();
        svc.setIdcService("GET_SEARCH_RESULTS");
        svc.setDocument(doc);
        req.setService(svc);

        // Fields added to this list become the request parameters of the search service.
        List<Field> fldlst = doc.getField();
        Field qTxt = new Field();
        qTxt.setName("QueryText");
        // A non-empty criterion is wrapped in ftx tags, so "budget" is sent as
        // "<ftx>budget</ftx>". An empty string sends an empty QueryText.
        if (ftxcriteria.length() > 0) {
            qTxt.setValue("<ftx>" + ftxcriteria + "</ftx>");
            Field ftxind = new Field();
            ftxind.setName("ftx");
            ftxind.setValue("1");
        } else
            qTxt.setValue("");
        fldlst.add(qTxt);
        // Results are ordered by dInDate with the newest first.
        Field sortfld = new Field();
        sortfld.setName("SortField");
        sortfld.setValue("dInDate");
        fldlst.add(sortfld);
        Field sortorder = new Field();
        sortorder.setName("SortOrder");
        sortorder.setValue("Desc");
        fldlst.add(sortorder);
        // The server is asked for at most 200 rows.
        Field rsltcnt = new Field();
        rsltcnt.setName("ResultCount");
        rsltcnt.setValue("200");
        fldlst.add(rsltcnt);
        searchResponse rsp = null;
        try {
            Generic resp = port.genericSoapOperation(req);
            Service rspsvc = resp.getService();
            Service.Document rspdoc = rspsvc.getDocument();
            rsp = new searchResponse(rspdoc.getField());
            // Rows are copied only on status "0". Any other status returns just the reply's status
            // fields, with no results set.
            if ("0".equals(rsp.getStatusCode())) {
                List<ResultSet> rsets = rspdoc.getResultSet();
                for (ResultSet rset : rsets) {
                    // The result set name is lower-cased before comparing, so "SearchResults" also
                    // matches. Results are attached only when such a set is present.
                    if ("searchresults".equals(rset.getName().toLowerCase())) {
                        List<Row> rsrows = 
                            rset.getRow();
                        if (rsrows.size() > 0) {
                            Row cols = 
                                rsrows.get(0);
                            List<Field> rscols = 
                                cols.getField();
                            // Sizes the container from the first row: a reply with 3 rows of 5
                            // fields gives 5 columns and 3 rows. Column headers come from that
                            // row's field names.
                            rscont.init(rscols.size(), rsrows.size());
                            String[] colhdrs = 
                                new String[rscont.getNumCols()];
                            int colidx = 0;
                            for (Field col : 
                                 rscols) {
                                colhdrs[colidx] = col.getName();
                                colidx++;
                            }
                            rscont.setCols(colhdrs);
                            // Values are stored by field position. A later row with fewer fields
                            // leaves nulls at the end. A row with more fields throws
                            // ArrayIndexOutOfBoundsException, which the catch below turns into a
                            // -1 status.
                            String[][] rows = 
                                new String[rscont.getNumRows()][rscont.getNumCols()];
                            int rowidx = 0;
                            for (Row currow : 
                                 rsrows) {
                                colidx = 0;
                                rscols = currow.getField();
                                for (Field val : 
                                     rscols) {
                                    rows[rowidx][colidx] = val.getValue();
                                    colidx++;
                                }
                                rowidx++;
                            }
                            rscont.setRows(rows);
                        }
                        rsp.setResults(rscont);
                    }
                }
            }
        } catch (Exception ex) {
            // Builds a response that looks like a server reply: StatusCode "-1" and StatusMessage
            // set to the exception message, which may be null.
            List<Field> exfields = 
                new ArrayList<Field>();
            Field statuscode = new Field();
            statuscode.setName("StatusCode");
            statuscode.setValue("-1");
            Field statusmsg = new Field();
            statusmsg.setName("StatusMessage");
            statusmsg.setValue(ex.getMessage());
            exfields.add(statuscode);
            exfields.add(statusmsg);
            rsp = new searchResponse(exfields);
        }
        return rsp;
    }

    // There are two output sections: DOC_INFO, REVISION_HISTORY
    public docInfoResponse executeDocInfo(String docname, String did) {
        // Public document-info entry. It returns the DOC_INFO and REVISION_HISTORY sets when the
        // server reports success.
        init();
        Generic request = new Generic();
        request.setWebKey("cs");
        return executeDocInfo(request, genericSoapPortType, docname, did);
    }

    /**
     * Sends DOC_INFO for one revision. getFileAttributes also calls this with its own request,
     * which is why it takes the request and port as parameters.
     */
    private docInfoResponse executeDocInfo(Generic req, 
                                           GenericSoapPortType port, String docname, 
                                           String did) {
        Service svc = new Service();
        docInfoContainer dinfocont = 
            new docInfoContainer();
        Service.Document doc = new Service.Document();
        List<Field> fldlst = doc.getField();
        svc.setIdcService("DOC_INFO");
        svc.setDocument(doc);
        req.setService(svc);
        // A null docname leaves dDocName out, so only dID is sent. The dID field is always added,
        // even when did is null.
        if (docname != null) {
            Field dDocName = new Field();
            dDocName.setName("dDocName");
            dDocName.setValue(docname);
            fldlst.add(dDocName);
        }
        Field dID = new Field();
        dID.setName("dID");
        dID.setValue(did);
        fldlst.add(dID);
        docInfoResponse dir = null;
        try {
            Generic resp = port.genericSoapOperation(req);
            Service rspsvc = resp.getService();
            Service.Document rspdoc = rspsvc.getDocument();
            dir = new docInfoResponse(rspdoc.getField());
            if ("0".equals(dir.getStatusCode())) {
                List<ResultSet> rsets = rspdoc.getResultSet();
                for (ResultSet rset : rsets) {
                    String name = rset.getName();
                    // Result set names are compared case-sensitively here, unlike in search. Both
                    // sets are checked on every iteration, so a reply may fill either one, both or
                    // neither.
                    if ("DOC_INFO".equals(name)) {
                        List<Row> rsrows = 
                            rset.getRow();
                        if (rsrows.size() > 0) {
                            Row cols = 
                                rsrows.get(0);
                            List<Field> rscols = 
                                cols.getField();
                            dinfocont.initDocInfo(rscols.size(), 
                                                  rsrows.size());
                            String[] colhdrs = 
                                new String[dinfocont.getDocInfoNumCols()];
                            int colidx = 0;
                            for (Field col : 
                                 rscols) {
                                colhdrs[colidx] = col.getName();
                                colidx++;
                            }
                            dinfocont.setDocInfoCols(colhdrs);
                            String[][] rows = 
                                new String[dinfocont.getDocInfoNumRows()][dinfocont.getDocInfoNumCols()];
                            int rowidx = 0;
                            for (Row row : rsrows) {
                                colidx = 0;
                                rscols = row.getField();
                                for (Field val : 
                                     rscols) {
                                    rows[rowidx][colidx] = val.getValue();
                                    colidx++;
                                }
                                rowidx++;
                            }
                            dinfocont.setDocInfoRows(rows);
                        }
                    }
                    // Fills the revision-history part of the same container, using the same
                    // first-row sizing and positional copy as DOC_INFO.
                    if ("REVISION_HISTORY".equals(name)) {
                        List<Row> rsrows = 
                            rset.getRow();
                        if (rsrows.size() > 0) {
                            Row cols = 
                                rsrows.get(0);
                            List<Field> rscols = 
                                cols.getField();
                            dinfocont.initRevHistory(rscols.size(), 
                                                     rsrows.size());
                            String[] colhdrs = 
                                new String[dinfocont.getRevHistoryNumCols()];
                            int colidx = 0;
                            for (Field col : 
                                 rscols) {
                                colhdrs[colidx] = col.getName();
                                colidx++;
                            }
                            dinfocont.setRevHistoryCols(colhdrs);
                            String[][] rows = 
                                new String[dinfocont.getRevHistoryNumRows()][dinfocont.getRevHistoryNumCols()];
                            int rowidx = 0;
                            for (Row row : rsrows) {
                                colidx = 0;
                                rscols = row.getField();
                                for (Field val : 
                                     rscols) {
                                    rows[rowidx][colidx] = val.getValue();
                                    colidx++;
                                }
                                rowidx++;
                            }
                            dinfocont.setRevHistoryRows(rows);
                        }
                    }
                }
                // The container is attached whenever the status is "0", even if neither result set
                // was present. In that case it holds no rows.
                dir.setResults(dinfocont);
            }
        } catch (Exception ex) {
            List<Field> exfields = 
                new ArrayList<Field>();
            Field statuscode = new Field();
            statuscode.setName("StatusCode");
            statuscode.setValue("-1");
            Field statusmsg = new Field();
            statusmsg.setName("StatusMessage");
            statusmsg.setValue(ex.getMessage());
            exfields.add(statuscode);
            exfields.add(statusmsg);
            dir = new docInfoResponse(exfields);
        }
        return dir;
    }

    /**
     * Public entry that deletes one revision, identified by content name and dID.
     */
    public ucmResponse executeDeleteRev(String docname, String did) {
        init();
        Generic request = new Generic();
        request.setWebKey("cs");
        return executeDeleteRev(request, genericSoapPortType, docname, did);
    }

    private ucmResponse executeDeleteRev(Generic req, 
                                         GenericSoapPortType port, String docname, 
                                         String did) {
        Service svc = new Service();
        Service.Document doc = new Service.Document();
        List<Field> fldlst = doc.getField();
        svc.setIdcService("DELETE_REV");
        svc.setDocument(doc);
        req.setService(svc);
        Field dDocName = new Field();
        dDocName.setName("dDocName");
        dDocName.setValue(docname);
        fldlst.add(dDocName);
        Field dID = new Field();
        dID.setName("dID");
        dID.setValue(did);
        fldlst.add(dID);
        ucmResponse rsp = null;
        try {
            Generic resp = port.genericSoapOperation(req);
            Service rspsvc = resp.getService();
            Service.Document rspdoc = rspsvc.getDocument();
            // For example, a reply with StatusCode "-64" returns "0" to callers, so they test one
            // success value. Every other code passes through unchanged.
            rsp = new ucmResponse(rspdoc.getField());
            // Status -64 is reported as success
            if ("-64".equals(rsp.getStatusCode()))
                rsp.setStatusCode("0");
        } catch (Exception ex) {
            List<Field> exfields = 
                new ArrayList<Field>();
            Field statuscode = new Field();
            statuscode.setName("StatusCode");
            statuscode.setValue("-1");
            Field statusmsg = new Field();
            statusmsg.setName("StatusMessage");
            statusmsg.setValue(ex.getMessage());
            exfields.add(statuscode);
            exfields.add(statusmsg);
            rsp = new ucmResponse(exfields);
        }
        return rsp;
    }

    /**
     * Public check-in entry. Every key and value of metaFields must be a String.
     */
    public ucmResponse executeCheckin(HashMap metaFields, String fName, 
                                      String contentType, InputStream is) {
        init();
        Generic request = new Generic();
        request.setWebKey("cs");
        return executeCheckin(request, genericSoapPortType, metaFields, fName, 
                              contentType, is);
    }

    private ucmResponse executeCheckin(Generic req, GenericSoapPortType port, 
                                       HashMap metafields, String fName, 
                                       String contentType, InputStream fis) {

        Service svc = new Service();
        Service.Document doc = new Service.Document();
        req.setService(svc);

        List<Field> fields = doc.getField();
        svc.setIdcService("CHECKIN_NEW");
        svc.setDocument(doc);
        // Metadata entries become request fields in HashMap iteration order, which is unspecified.
        // This loop runs before the try block, so a non-String key or value throws
        // ClassCastException to the caller.
        Set fldset = metafields.keySet();
        Iterator fldnames = fldset.iterator();
        while (fldnames.hasNext()) {
            String fldname = (String) fldnames.next();
            String val = (String) metafields.get(fldname);
            Field f = new Field();
            f.setName(fldname);
            f.setValue(val);
            fields.add(f);
        }

        // fName is sent both as the primaryFile field and as the href of the attached file, which
        // links the field to the attachment.
        Field f_primary = new Field();
        f_primary.setName("primaryFile");
        f_primary.setValue(fName);
        fields.add(f_primary);

        ucmResponse rsp = null;
        try {
            List<File> f = doc.getFile();

            File pfile = new File();
            pfile.setHref(fName);
            // ByteArrayDataSource reads the whole stream into memory here. An IOException from the
            // read is caught below and becomes a -1 status. The stream is not closed here.
            pfile.setContents(new DataHandler(new ByteArrayDataSource(fis, 
                                                                      contentType)));
            f.add(pfile);
            Generic response = port.genericSoapOperation(req);

            Service rspsvc = response.getService();
            Service.Document rspdoc = rspsvc.getDocument();
            List<Field> rspfields = 
                rspdoc.getField();

            rsp = new ucmResponse(rspfields);

        } catch (Exception ex) {
            List<Field> exfields = 
                new ArrayList<Field>();
            Field statuscode = new Field();
            statuscode.setName("StatusCode");
            statuscode.setValue("-1");
            Field statusmsg = new Field();
            statusmsg.setName("StatusMessage");
            statusmsg.setValue(ex.getMessage());
            exfields.add(statuscode);
            exfields.add(statusmsg);
            rsp = new ucmResponse(exfields);
        }

        return rsp;
    }

    /**
     * Public download entry for the revision with the given dID.
     */
    public fileResponse executeGetFile(String dID) {

        init();
        Generic request = new Generic();
        request.setWebKey("cs");
        return executeGetFile(request, genericSoapPortType, dID);

    }

    private fileResponse executeGetFile(Generic req, 
                                        GenericSoapPortType port, String dID) {

        Service svc = new Service();
        Service.Document doc = new Service.Document();
        req.setService(svc);

        List<Field> fields = doc.getField();
        svc.setIdcService("GET_FILE");
        svc.setDocument(doc);

        Field did = new Field();
        did.setName("dID");
        did.setValue(dID);

        fileResponse frsp = null;

        fields.add(did);
        try {

            Generic svcrsp = port.genericSoapOperation(req);

            Service rspsvc = svcrsp.getService();
            Service.Document rspdoc = rspsvc.getDocument();
            frsp = new fileResponse(rspdoc.getField());

            // The attachment is read only on status "0". Otherwise the response carries just the
            // status fields.
            if ("0".equals(frsp.getStatusCode())) {
                List<File> flst = rspdoc.getFile();
                InputStream retis = null;
                File fcur;
                Iterator fileIterator = flst.iterator();
                // Only the first returned file is used
                if (fileIterator.hasNext()) {
                    fcur = (File) fileIterator.next();
                    DataHandler dh = fcur.getContents();
                    // The caller receives the stream from the DataHandler and is responsible for
                    // reading and closing it.
                    retis = dh.getInputStream();
                }
                // When the reply has no file, the stream is set to null even though the status is
                // "0".
                frsp.setInputStream(retis);
            }

        } catch (Exception ex) {
            List<Field> exfields = 
                new ArrayList<Field>();
            Field statuscode = new Field();
            statuscode.setName("StatusCode");
            statuscode.setValue("-1");
            Field statusmsg = new Field();
            statusmsg.setName("StatusMessage");
            statusmsg.setValue(ex.getMessage());
            exfields.add(statuscode);
            exfields.add(statusmsg);
            frsp = new fileResponse(exfields);
        }

        return frsp;

    }

    /**
     * Looks up one revision by dID through DOC_INFO and returns its format, original name and
     * size, or null when the status is not "0".
     */
    public FileAttributes getFileAttributes(String dID) {
        FileAttributes fattrib = null;
        int nameidx = 0;
        int formatidx = 0;
        int sizeidx = 0;
        init();
        Generic request = new Generic();
        request.setWebKey("cs");
        docInfoResponse dir = executeDocInfo(request, 
                                             genericSoapPortType, null, dID);
        // A -1 status from a failed call also takes this path and returns null.
        if ("0".equals(dir.getStatusCode())) {
            fattrib = new FileAttributes();
            docInfoContainer di = dir.getResults();
            // Finds the column positions by header name. A name that is missing keeps index 0, so
            // the first column's value is used for it.
            for (int curcol = 0; curcol < di.getDocInfoNumCols(); curcol++) {
                if ("dFormat".equals(di.getDocInfoCols()[curcol]))
                    formatidx = curcol;
                if ("dOriginalName".equals(di.getDocInfoCols()[curcol]))
                    nameidx = curcol;
                if ("dFileSize".equals(di.getDocInfoCols()[curcol]))
                    sizeidx = curcol;
            }
            // Only the first DOC_INFO row is read.
            fattrib.setFformat(di.getDocInfoRows()[0][formatidx]);
            fattrib.setFname(di.getDocInfoRows()[0][nameidx]);
            // The size text is parsed as an int. A non-numeric value throws NumberFormatException,
            // which is not caught here.
            fattrib.setFsize(Integer.parseInt(di.getDocInfoRows()[0][sizeidx]));
        }
        return fattrib;
    }

}
