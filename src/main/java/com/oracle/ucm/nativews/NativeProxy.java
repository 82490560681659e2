package com.oracle.ucm.nativews;

import com.oracle.ucm.utils.data.FileAttributes;
import com.oracle.ucm.utils.data.docInfoContainer;
import com.oracle.ucm.utils.data.resultsContainer;
import com.oracle.ucm.utils.response.docInfoResponse;
import com.oracle.ucm.utils.response.fileResponse;
import com.oracle.ucm.utils.response.searchResponse;
import com.oracle.ucm.utils.response.ucmResponse;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import oracle.stellent.ridc.IdcClient;
import oracle.stellent.ridc.IdcClientException;
import oracle.stellent.ridc.IdcClientManager;
import oracle.stellent.ridc.IdcContext;
import oracle.stellent.ridc.model.DataBinder;
import oracle.stellent.ridc.model.DataResultSet;
import oracle.stellent.ridc.model.TransferFile;
import oracle.stellent.ridc.model.impl.DataResultSetRow;
import oracle.stellent.ridc.protocol.ServiceResponse;
import oracle.stellent.ridc.protocol.jaxws.JaxWSClient;
import oracle.stellent.ridc.protocol.jaxws.JaxWSClientConfig;

// Client proxy that calls Web Center Content services over RIDC or the native web service
public class NativeProxy   {

    // Define connectivity protocol and service names constants
    private static final String  PROTOCOL_RIDC = "idc";
    private static final String  PROTOCOL_NATIVEWS = "nativews";
    
    private static final String API_RIDC = "RIDC";
    private static final String API_NATIVEWS = "NativeWS";
    
    /**
     * Each execute method reassigns these fields, so one instance should not be shared by
     * concurrent callers.
     */
    private IdcClient m_wsclient = null;
    private IdcContext m_usercontext = null;
    private String m_protocoltype = null;
    private String m_userprinciple;
    
    /**
     * The default user becomes the IdcContext principal on every call.
     */
    public NativeProxy() {
        // Default constructor uses RIDC and the "weblogic" user
        m_protocoltype = PROTOCOL_RIDC;
        m_userprinciple = "weblogic";
    }
    
    // Constructor to enable the client application to specify the connectivity protocol
    // an apiopt of "NativeWS" selects the native web service, anything else selects RIDC
    
    public NativeProxy(String apiopt, String userid) {
        // The comparison is case-sensitive, so "nativews" or "NATIVEWS" passed here selects RIDC.
        if (API_NATIVEWS.equals(apiopt)) {
            m_protocoltype = PROTOCOL_NATIVEWS;
        } else {
            m_protocoltype = PROTOCOL_RIDC;
        }
        m_userprinciple = userid;
    }

    // Creates the client and user context for the given protocol
    
    public void init(String protocol) throws IdcClientException {
        IdcClientManager manager = new IdcClientManager();
        JaxWSClientConfig jaxwsConfig;
        
        // The constructor stores "nativews", so the second test is the one that matches from the
        // execute methods; the first lets callers pass the API name directly.
        if (API_NATIVEWS.equals(protocol) || PROTOCOL_NATIVEWS.equals(protocol)) {
            // Use JAXWS when talking to the native web service API
            m_wsclient = (JaxWSClient) manager.createClient("http://ucm-host.example:16200/idcnativews");
            jaxwsConfig = (JaxWSClientConfig) m_wsclient.getConfig();

            jaxwsConfig.setJpsConfigFile("d:/keystore/jps-config.xml");
            jaxwsConfig.setClientSecurityPolicy("oracle/wss11_saml_token_with_message_protection_client_policy");

            // Stream chunking (optional)
            jaxwsConfig.setStreamingChunkSize(8 * 1024);
        } else {
            // The RIDC branch sets no client configuration.
            m_wsclient = manager.createClient("idc://ucm-host.example:4444");
        }
        // Both protocols run as the calling user
        m_usercontext = new IdcContext(m_userprinciple);
    }
    
    /** Executes a check-in service
     * @param metafields - map containing the metadata as name - value pairs
     * @param fName - the name of the file to use as the native file
     * @param contentType - the MIME type of the file.  Important so Web Center Content knows how to handle it
     * @param is - the inputstream for the streaming data
     * @return ucmResponse - returns the resulting status of the check-in service (i.e. success or failure)
     */
    public ucmResponse executeCheckInService(HashMap metafields, String fName, String contentType, InputStream is)  {
        try {
            // init runs on every call, replacing the client and context held in the fields.
            init(m_protocoltype);
            DataBinder binder = m_wsclient.createBinder();
            binder.putLocal("IdcService", "CHECKIN_NEW");
             
           // Every key and value in metafields must be a String; any other type throws
           // ClassCastException inside the loop.
           Set fldset = metafields.keySet();
           Iterator fldnames = fldset.iterator();
           // Populate the metadata fields
           while (fldnames.hasNext()) {
               String fldname  = (String) fldnames.next();
               String val = (String) metafields.get(fldname);
               binder.putLocal(fldname, val);
           }

           // Add the native content
           TransferFile tf = new TransferFile();
           // The stream is read when sendRequest runs, so the caller must keep it open until this
           // method returns.
           tf.setInputStream(is);
           tf.setFileName(fName);
           tf.setContentType(contentType);
           
           // The native file is attached under the field name "primaryFile".
           binder.addFile("primaryFile", tf);
           
           // Now that the DataBinder is fully populated, call sendRequest method
           ServiceResponse svcrsp = m_wsclient.sendRequest(m_usercontext, binder);
           ucmResponse rsp = new ucmResponse(svcrsp.getResponseAsBinder());
           return rsp;
        } catch(IdcClientException idce) {
           // Client errors become a synthetic response with status "-1" and the exception message,
           // so callers check a single status code for both server and client failures.
           DataBinder errbnd = m_wsclient.createBinder();
           errbnd.putLocal("StatusCode", "-1");
           errbnd.putLocal("StatusMessage", idce.getMessage());
           ucmResponse errrsp = new ucmResponse(errbnd);
           return errrsp;           
        } 
    }

    public docInfoResponse executeDocInfo(String docname, String did) {
        docInfoResponse dir = null;
        
        try {
            // Set up the connection and user context
            
            init(m_protocoltype);
            DataBinder binder = m_wsclient.createBinder();
            binder.putLocal("IdcService", "DOC_INFO");
            binder.putLocal("dID", did);
            // dDocName is optional and is sent only when given; dID is always sent.
            if (docname != null) {
                binder.putLocal("dDocName", docname);
            }

           docInfoContainer dinfocont = new docInfoContainer();
           ServiceResponse svcrsp = m_wsclient.sendRequest(m_usercontext, binder);
           DataBinder rspbinder = svcrsp.getResponseAsBinder();
           
           dir = new docInfoResponse(rspbinder);
           
           // If everything was successful, go ahead and populate the content items
           // structure that will be returned in the successful case
           
           if ("0".equals(dir.getStatusCode())) {
               DataResultSet docinfo_rs = rspbinder.getResultSet("DOC_INFO");
               dinfocont.initDocInfo(docinfo_rs.getFields().size(), docinfo_rs.getRows().size());
               String[] colhdrs = new String[dinfocont.getDocInfoNumCols()];            
               List dinfohdrs = docinfo_rs.getFields();

               // Use the field names of the doc info result set as column headers
               int numcols = dinfohdrs.size();
               for(int colidx=0; colidx < numcols; colidx++) {
                   DataResultSet.Field f = (DataResultSet.Field) dinfohdrs.get(colidx);
                   colhdrs[colidx] = f.getName();
               }               
               dinfocont.setDocInfoCols(colhdrs);
               
               String[][] rows = new String[dinfocont.getDocInfoNumRows()][dinfocont.getDocInfoNumCols()];

               List dinforows = docinfo_rs.getRows();
               int numrows = dinforows.size();
               for (int rowidx=0; rowidx < numrows; rowidx++) {
                   DataResultSetRow drsrow = (DataResultSetRow) dinforows.get(rowidx);
                   for (int colidx=0; colidx < dinfocont.getDocInfoNumCols(); colidx++) {
                       String colname = dinfocont.getDocInfoCols()[colidx];
                       // Values are fetched by column name, so each row follows the header order
                       // in colhdrs rather than the row's own order.
                       rows[rowidx][colidx] = drsrow.get(colname);
                   }
               }               
               dinfocont.setDocInfoRows(rows);
               
               // Revision history...interrogate the result set associated with the 
               // revision history for the DocInfo structure
               
               DataResultSet revhist_rs = rspbinder.getResultSet("REVISION_HISTORY");               
               dinfocont.initRevHistory(revhist_rs.getFields().size(),revhist_rs.getRows().size());
               
               String[] revhdrs = new String[dinfocont.getRevHistoryNumCols()];
               List revhisthdrs = revhist_rs.getFields();
               for(int colidx=0; colidx < revhdrs.length; colidx++) {
                   revhdrs[colidx] = ((DataResultSet.Field) revhisthdrs.get(colidx)).getName();
               }
               dinfocont.setRevHistoryCols(revhdrs);
               
               String[][] revrows = new String[dinfocont.getRevHistoryNumRows()][dinfocont.getRevHistoryNumCols()];
               List revhistrows = revhist_rs.getRows();
               int numhistrows = revhistrows.size();
               
               // Now, go through each row of the revision history result set and copy its values
               // in the order of the column headers
               
               for(int rowidx = 0; rowidx < numhistrows; rowidx++) {
                  DataResultSetRow drsrow = (DataResultSetRow) revhistrows.get(rowidx);                   
                  for (int colidx=0; colidx < revhdrs.length; colidx++) {
                      // Copying revision history by column name keeps each row aligned with
                      // revhdrs.
                      revrows[rowidx][colidx] = drsrow.get(revhdrs[colidx]);
                  }
               }
               dinfocont.setRevHistoryRows(revrows);
           }
           // This runs whenever the request returned, so getResults is non-null after a sent
           // request but filled only on success.
           dir.setResults(dinfocont);
         } catch(IdcClientException idce) {
           DataBinder errbinder = m_wsclient.createBinder();
           errbinder.putLocal("StatusCode", "-1");
           errbinder.putLocal("StatusMessage", idce.getMessage());
           dir = new docInfoResponse(errbinder);            
        } 
        return dir;
    }
    
   public searchResponse executeSearch(String ftxcriteria) {
        searchResponse sr = null;
        try {
            // Set up the connection and user context
            
            init(m_protocoltype);
            DataBinder reqbinder = m_wsclient.createBinder();
             
           reqbinder.putLocal("IdcService", "GET_SEARCH_RESULTS");
           // ftxcriteria must not be null, and an empty string sends an empty QueryText without
           // the ftx flag.
           if (ftxcriteria.length() > 0) {
               // Non-empty criteria are wrapped in ftx tags and flagged with ftx=1.
               reqbinder.putLocal("QueryText", "<ftx>" + ftxcriteria + "</ftx>");
               reqbinder.putLocal("ftx", "1");
           } else {
               // Empty query text when no criteria are given
               reqbinder.putLocal("QueryText", "");
           }
           
           reqbinder.putLocal("SortField", "dInDate");
           reqbinder.putLocal("SortOrder", "Desc");
           // Returns at most 200 hits, newest first by dInDate.
           reqbinder.putLocal("ResultCount", "200");
           
           resultsContainer rsc = new resultsContainer();
           ServiceResponse svcrsp = m_wsclient.sendRequest(m_usercontext, reqbinder);
           DataBinder rspbinder = svcrsp.getResponseAsBinder();

           sr = new searchResponse(rspbinder);
           
           // If everything was successful, go ahead and populate the content items
           // structure that will be returned in the successful case
           
           if ("0".equals(sr.getStatusCode())) {
               DataResultSet searchResults = rspbinder.getResultSet("SearchResults");
               
               // With no rows, init and setCols are skipped; the row loop below then never runs,
               // so the unset headers are never read.
               if (searchResults.getRows().size() > 0) {
                   rsc.init(searchResults.getFields().size(), searchResults.getRows().size());
                   String[] colhdrs = new String[rsc.getNumCols()];
                   List srchhdrs = searchResults.getFields();
                   for(int colidx=0; colidx < srchhdrs.size(); colidx++) {
                       DataResultSet.Field f = (DataResultSet.Field) srchhdrs.get(colidx);
                       colhdrs[colidx] = f.getName();
                   }
                   rsc.setCols(colhdrs);
               }
               
               String[][] rows = new String[rsc.getNumRows()][rsc.getNumCols()];
               List srchrows = searchResults.getRows();
               
               for (int rowidx = 0; rowidx < srchrows.size(); rowidx++) {
                   DataResultSetRow drsrow = (DataResultSetRow) srchrows.get(rowidx);
                   for (int colidx=0; colidx < rsc.getNumCols(); colidx++) {
                       String curcol = rsc.getCols()[colidx];
                       rows[rowidx][colidx] = drsrow.get(curcol);
                   }
               }
               rsc.setRows(rows);
               sr.setResults(rsc);
           }           
         } catch(IdcClientException idce) {
           DataBinder errbinder = m_wsclient.createBinder();
           errbinder.putLocal("StatusCode", "-1");
           errbinder.putLocal("StatusMessage", idce.getMessage());
           sr = new searchResponse(errbinder);
        } 
        return sr;
   }
   
   public ucmResponse executeDeleteRev(String dDocName, String dID) {
    ucmResponse rsp = null;
        try {
            // Set up the connection and user context
            
            init(m_protocoltype);
            DataBinder reqbinder = m_wsclient.createBinder();
             
           reqbinder.putLocal("IdcService", "DELETE_REV");
           reqbinder.putLocal("dDocName", dDocName);
           reqbinder.putLocal("dID", dID);           
           ServiceResponse svcrsp = m_wsclient.sendRequest(m_usercontext, reqbinder);
           DataBinder rspbinder = svcrsp.getResponseAsBinder();

           rsp = new ucmResponse(rspbinder);
           
           // Treat a -64 status code as a successful deletion
           
           if ("-64".equals(rsp.getStatusCode())) {
               rsp.setStatusCode("0");
           }           
         } catch(IdcClientException idce) {
           DataBinder errbinder = m_wsclient.createBinder();
           
           // A successful deletion can arrive as an exception; map its message to a zero status code
           
           if (idce.getMessage().indexOf("has been successfully deleted") != -1) {
               errbinder.putLocal("StatusCode", "0");
           } else {
               errbinder.putLocal("StatusCode", "-1");
               errbinder.putLocal("StatusMessage", idce.getMessage());
           }
           rsp = new ucmResponse(errbinder);            
        } 
        return rsp;       
    }
   
   public fileResponse executeGetFile(String dID) {
        fileResponse fr = null;
        
        try {
            // Set up the connection and user context
            
            init(m_protocoltype);
            DataBinder reqbinder = m_wsclient.createBinder();
             
           reqbinder.putLocal("IdcService", "GET_FILE");
           reqbinder.putLocal("dID", dID);
           
           InputStream retis = null;           
           
           ServiceResponse svcrsp = m_wsclient.sendRequest(m_usercontext, reqbinder);           
           // This binder is built locally, not read from the server, so any GET_FILE call that
           // returns without an exception reports status "0".
           DataBinder rspbinder = m_wsclient.createBinder();
           
           // Save off the inputstream and as far as the caller is concerned, we have
           // a file object
           
           rspbinder.putLocal("StatusCode", "0");
           rspbinder.putLocal("StatusMessage", "Success");
           
           fr = new fileResponse(rspbinder);
           // The content stream is handed to the caller as is and nothing here closes it.
           retis = svcrsp.getResponseStream();
           fr.setInputStream(retis);
                      
         } catch(IdcClientException idce) {
           DataBinder rspbinder = m_wsclient.createBinder();
           rspbinder.putLocal("StatusCode", "-1");
           rspbinder.putLocal("StatusMessage", idce.getMessage());
           fr = new fileResponse(rspbinder);            
        } 
        return fr;
   }

    public FileAttributes getFileAttributes(String dID) {
        FileAttributes fattrib = null;
        int nameidx = 0;
        int formatidx = 0;
        int sizeidx = 0;
        
        // Returns null unless DOC_INFO reports status "0", so callers must check for null before
        // using the attributes.
        docInfoResponse dir = executeDocInfo(null, dID);
        
        if ("0".equals(dir.getStatusCode())) {
            fattrib = new FileAttributes();
            docInfoContainer di = dir.getResults();
            for (int curcol = 0; curcol < di.getDocInfoNumCols(); curcol++) {
                if ("dFormat".equals(di.getDocInfoCols()[curcol])) {
                    formatidx = curcol;
                }
                if ("dOriginalName".equals(di.getDocInfoCols()[curcol])) {
                    nameidx = curcol;
                }
                if ("dFileSize".equals(di.getDocInfoCols()[curcol])) {
                    sizeidx = curcol;
                }                
            }
            
            // Only the first DOC_INFO row is read, and any of the three columns not found leaves
            // its index at 0, so the value from column 0 is used in its place.
            fattrib.setFformat(di.getDocInfoRows()[0][formatidx]);
            fattrib.setFname(di.getDocInfoRows()[0][nameidx]);
            // dFileSize must be a decimal integer no larger than 2147483647; a null, non-numeric
            // or larger value throws NumberFormatException, which nothing here catches.
            fattrib.setFsize(Integer.parseInt(di.getDocInfoRows()[0][sizeidx]));
        }
        
        return fattrib;
    }
}
