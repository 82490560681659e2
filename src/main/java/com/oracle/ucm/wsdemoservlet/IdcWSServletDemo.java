/*
 * Renders HTML pages for check-in, search, document information, file download and revision delete
 * against a content server. Each call goes to WCCWSProxy when the selected API is "GenericWS", or
 * otherwise to a NativeProxy built from the API name and the caller's principal name. GET requests
 * dispatch on the IdcService parameter. Multipart POSTs are check-ins, and any other POST is
 * handed to doGet, which is how the Delete form reaches its handler. The chosen API travels from
 * page to page as the SelectedAPI parameter, written into every generated link and form. A random
 * per-session token is created when a document information page is rendered, and it must come back
 * in the posted Delete form before a revision is removed. Every handler treats the status code "0"
 * as success and otherwise renders the shared error page.
 */
package com.oracle.ucm.wsdemoservlet;

import com.oracle.ucm.generic.WCCWSProxy;
import com.oracle.ucm.nativews.NativeProxy;
import com.oracle.ucm.utils.data.FileAttributes;
import com.oracle.ucm.utils.data.docInfoContainer;
import com.oracle.ucm.utils.data.resultsContainer;
import com.oracle.ucm.utils.response.docInfoResponse;
import com.oracle.ucm.utils.response.fileResponse;
import com.oracle.ucm.utils.response.searchResponse;
import com.oracle.ucm.utils.response.ucmResponse;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;

/**
 *
 * Demo servlet for Oracle WebCenter Content. Offers check-in, search,
 * document information, file download and revision delete, dispatched
 * through the Generic WebService, the Native WebService or RIDC depending
 * on the selected API. Multi-part check-in requests are parsed with the
 * Apache Commons FileUpload library.
 */

public class IdcWSServletDemo extends HttpServlet{
	/**
	 * Used for every generated HTML page. Its UTF-8 charset matches the encoding that reportError
	 * and reportCheckinSuccess use to count the bytes they declare as Content-Length.
	 */
	private static final String CONTENT_TYPE = "text/html; charset=utf-8";
	/**
	 * SelectedAPI is compared to these names by exact, case-sensitive string equality, so they
	 * must match the radio button values written by splashPage.
	 */
	private static final String GEN_API = "GenericWS";
        private static final String NATIVE_API = "NativeWS";
        private static final String RIDC_API = "RIDC";
        private static final String DEFAULT_API = "GenericWS";
        //session attribute and form field of the token that a delete must carry
        private static final String DELETE_TOKEN = "DeleteToken";
        private static final long serialVersionUID = 1L;
        
       
        /**
         * Only delegates to HttpServlet, so the ServletConfig stays reachable through
         * getServletConfig; the servlet keeps no state of its own.
         */
        @Override
	public void init(ServletConfig config) throws ServletException {
		super.init(config);
	}	

        //
        //Purpose : Handle a general get request, dispatching on the IdcService
        //parameter. Without a service the main page is rendered.
        //
        @Override
    	@SuppressWarnings("deprecation")
        public void doGet(HttpServletRequest request, HttpServletResponse response)
    			throws ServletException, IOException { 
                String idcsvc = "";
                
    	      	try {
                    //determine what WebService the request is for 
                    idcsvc = request.getParameter("IdcService");

                    // A bare request with no IdcService, or an empty one, lands on the main page
                    // with its links to the check-in and search forms.
                    if(idcsvc==null || idcsvc.length() == 0)
                        //render main page
                        splashPage(request, response);
                    else if("Search".equals(idcsvc)) {
                        //render search form
                        String qStr = request.getQueryString();
                        String[] qparts = qStr.split("&");
                        // The API choice is only passed on here; renderSearchFrm writes it back as
                        // a hidden field so that it survives the form submission.
                        String apiopt=request.getParameter("SelectedAPI");
                        renderSearchFrm(request, response, apiopt);
                     }
                     else if("SearchSubmit".equals(idcsvc)) {
                        //invoke the expected WebService and render it's returned value
                        String ftxcriteria = request.getParameter("ftx");
                        String apiopt=request.getParameter("SelectedAPI");
                        // SearchSubmit comes from the search form, so ftx and SelectedAPI are read
                        // by name and their order in the query string does not matter.
                        getSearchResults(request, response, ftxcriteria, apiopt);
                     }
                     else if("Info".equals(idcsvc)) {
                         //invoke doc_info and render results
                         String qStr = request.getQueryString();
                         String[] qparts = qStr.split("&");
                         String apiopt=request.getParameter("SelectedAPI");
                         // Reads docname and dID by position from the raw, undecoded query string:
                         // the second and third "&"-separated pairs, taking the text after the
                         // first "=". For example,
                         // "IdcService=Info&dDocName=ABC&dID=42&SelectedAPI=RIDC" yields "ABC" and
                         // "42". This depends on the parameter order written by getSearchResults,
                         // getDocInfo and reportCheckinSuccess.
                         getDocInfo(request, response, qparts[1].split("=")[1], qparts[2].split("=")[1], apiopt);
                     }
                     else if("CheckinFrm".equals(idcsvc)) {
                         //render the checkin form
                         String apiopt=request.getParameter("SelectedAPI");
                         renderCheckinFrm(request, response, apiopt);
                     }
                     else if("GetFile".equals(idcsvc)) {
                        //for the input revision id invoke get_file and stream the file to the response
                         String qStr = request.getQueryString();
                         String[] qparts = qStr.split("&");
                         String apiopt=request.getParameter("SelectedAPI");
                         // The second pair of the query string is taken as the revision id,
                         // matching the "IdcService=GetFile&dID=...&SelectedAPI=..." order of the
                         // download links built by getSearchResults.
                         getFile(request, response, qparts[1].split("=")[1], apiopt);
                     }
                     else if("Delete".equals(idcsvc)) {
                        //for the input revision id invoke the delete revision service and render results,
                        //when posted from a revision history with the session's token
                         String qStr = request.getQueryString();
                         // The query string here is the one in the Delete form's action URL, so
                         // dDocName and dID are read positionally, just as for Info. The token
                         // itself arrives in the posted form body.
                         String[] qparts = qStr.split("&");
                         String apiopt=request.getParameter("SelectedAPI");
                         Object token = request.getSession().getAttribute(DELETE_TOKEN);
                         // A delete needs three things: a POST, a token already stored in the
                         // session, and a posted DeleteToken equal to it. A GET link, or a session
                         // where no document information page has yet issued a token, gets the
                         // error page instead.
                         if("POST".equals(request.getMethod()) && token != null && token.equals(request.getParameter(DELETE_TOKEN)))
                             deleteDocRev(request, response, qparts[1].split("=")[1], qparts[2].split("=")[1], apiopt);
                         else
                             reportError(request, response, "-1", "A revision is deleted with the Delete button of its revision history");
                     }
                     else {
    			//unknown service, return a message to the browser
    			response.getWriter().println("<b>Invalid Service Request Specified");
    		      	}
        	       }
            	  catch(Exception e) {
                         // Only the message is carried into the ServletException, so this printed
                         // stack trace is the one place the original exception's trace appears.
                         e.printStackTrace();
                         throw new ServletException(e.getMessage());
                       }
    
    	}
    
    
        //
        //Purpose: processes multi-part form checkin request with file-upload and returns either
        //   a confirmation page or error response to the requesting application
        //
        @Override
    	@SuppressWarnings("deprecation")
    	public void doPost(HttpServletRequest request, HttpServletResponse response)
    			throws ServletException, IOException {
	
		// Uploaded items up to 1,048,576 bytes are held in memory; larger ones are spooled to
		// temporary files in the repository directory.
		int THRESHOLD_SIZE = 1024 * 1024; // 1 MB
		// 1024 * 1024 * 2000 = 2,097,152,000 bytes, which still fits in an int, whose maximum is
		// 2,147,483,647. A factor much above 2000 would overflow.
		int MAX_FILE_SIZE = 1024 * 1024 * 2000; // 2000 MB
			
	      	// Collects every form field except SelectedAPI as field name to UTF-8 value. The map
	      	// goes unchanged to the proxy as check-in metadata, and a repeated field name keeps
	      	// only its last value.
	      	HashMap metafields = new HashMap();
                String uploadfilename = "";
                InputStream is = null;
            
                String apiopt = null;
            
                // Repository for FileUpload's spooled files; it is used only for items above the
                // threshold.
                String UPLOAD_PATH = "c:/temp/servletupload/"; //for Windows servers

                try {
			
		    	// parse input request for fileupload and check if a multipart request
	        	boolean isMultipart = ServletFileUpload.isMultipartContent(request);
		    	
		    	// A non-multipart POST, such as the Delete button's form, is handed to doGet,
		    	// where IdcService in the URL picks the handler.
		    	if (isMultipart){
		    		DiskFileItemFactory factory = new DiskFileItemFactory();
		    		factory.setSizeThreshold(THRESHOLD_SIZE);

                                //check to see if the upload directory exists
		    		File f_upload = new File(UPLOAD_PATH);
                    		// mkdir creates only the last directory in the path, so c:/temp must
                    		// already exist for the repository to be created.
                    		if(!f_upload.exists()){
                        		f_upload.mkdir();
                    		}
		    		// Large uploads spool into this directory instead of the container's default
		    		// temporary directory.
		    		factory.setRepository(f_upload);

		    		// Manage the parsing of the post data 
		    		ServletFileUpload upload = new ServletFileUpload(factory);
		    		// -1 removes the limit on the whole request, so only the per-file limit set
		    		// next applies. Going over it makes parseRequest throw, which is turned into a
		    		// ServletException below.
		    		upload.setSizeMax(-1);
		    		upload.setFileSizeMax(MAX_FILE_SIZE);
		    		// Parsing consumes the request body, so the parameters of this request can
		    		// only be read from the returned items, not through getParameter.
		    		List<FileItem> fileItems = upload.parseRequest(request);
		            
		         	// loop thru each posted field in the multipart form
		            	Iterator fi = fileItems.iterator();
                            	 String contentType = null;
                            
                            	// Each non-form part overwrites the file name, stream and content
                            	// type, so when several files are posted the last one is checked
                            	// in.
                            	while(fi.hasNext())
		               {
		               	// Items come back in the order the browser posted them, so SelectedAPI can
		               	// be read from any position in the form.
		               	FileItem fileItem = (FileItem)fi.next();
		                    
  				if (!fileItem.isFormField()) {
                                         uploadfilename = fileItem.getName();
                                         is = fileItem.getInputStream();
                                         contentType = fileItem.getContentType();
   				} 
                                else {
	                 		// SelectedAPI is kept out of the metadata map. Unlike the metadata
	                 		// values, it is decoded with the default charset, since getString is
	                 		// called with no argument.
	                 		if("SelectedAPI".equals(fileItem.getFieldName()))
			                      apiopt=fileItem.getString();
				         else 
						metafields.put(fileItem.getFieldName(), fileItem.getString("UTF-8"));	
				} 		
		               }
                       
                       
                            ucmResponse rsp = null;
		 	    
                            //dispatch the call to the appropriate service handler
                            if(GEN_API.equals(apiopt)){
                               WCCWSProxy wccp = new WCCWSProxy();
                               rsp = wccp.executeCheckin(metafields,  uploadfilename, contentType, is);
                            }
                            else {
                              NativeProxy nw = new NativeProxy(apiopt,
                                                               request.getUserPrincipal().getName());
                              rsp = nw.executeCheckInService(metafields,  uploadfilename, contentType, is);
                            }
                            
                            // Closing here assumes a file part was posted. With none, is is still
                            // null, and the exception this raises reaches the catch below and
                            // becomes a ServletException.
                            is.close();
                            
		 	    // Any status other than "0" produces the error page with the proxy's own code and
		 	    // message. Only "0" leads to the confirmation page.
		 	    if(!"0".equals(rsp.getStatusCode())) {
                               reportError(request, response, rsp.getStatusCode(), rsp.getStatusMsg());
                            }
                            else {
                               reportCheckinSuccess(request, response, rsp, apiopt);
                            }
		   	}
                   	else {
                            doGet(request, response);
                   	}
    	      	}
    	      	catch(Exception e) {
                    // Releases the upload stream on the failure path, since the normal path closes
                    // it before rendering.
                    if (is != null) {
                        is.close();
                    }
                    throw new ServletException(e.getMessage());
                }
    		
    	}
 
        //
        //Purpose: Information/Main Page, provides links to each webservice call supported
        //
	private void splashPage(HttpServletRequest request, HttpServletResponse response){
        
            try {
                // The request URI without its query string is the base for every link, so each
                // option comes back to this same servlet.
                String url = request.getRequestURI();
                response.setContentType(CONTENT_TYPE);
                PrintWriter out = response.getWriter();
                out.println("<html>");
			
                out.println("<head><title>WebCenter Content WebServices 11g Demo</title><script type=\"text/javascript\" src=\"" + request.getContextPath() + "/script/wsdemo.js\"></script>\r\n</head>");
                out.println("<body>");
                // The principal is concatenated directly, so an unauthenticated request shows
                // "null" in the heading.
                out.println("<p><b><img src=" + request.getContextPath() + "/images/oraclelogo.png> WebCenter Content WebServices 11g Demo (" + request.getUserPrincipal() + ")</b></p>");
                // The radio buttons form the API choice. Their values must equal GEN_API,
                // NATIVE_API and RIDC_API.
                out.println("<form name=\"apifrm\"><input type=\"radio\" checked name=\"api\" id=\"genws\" value=\"GenericWS\">Generic WebService&nbsp;" +
                            "<input type=\"radio\" name=\"api\" id=\"nativews\" value=\"NativeWS\">Native WebService&nbsp;" + 
                             "<input type=\"radio\" name=\"api\" id=\"RIDC\" value=\"RIDC\">RIDC" + 
                             "</form>");
                out.println("<p>Options:</p>");
                // The links call the script function appendAPI, loaded from /script/wsdemo.js in
                // the head, instead of linking directly to the URL.
                out.println("<p><a href=javascript:appendAPI('" + url + "?IdcService=CheckinFrm')>Check-in</a></p>");
                out.println("<p><a href=javascript:appendAPI('" + url + "?IdcService=Search')>Search</a></p>");
                out.println("</body></html>");
                out.close();
            }
            catch (IOException ioe) {
                // Failures are only printed, so the browser may receive a partly written page.
                ioe.printStackTrace();
            }               
	}

        //
        //Purpose: Invoke the search WebService and render the results
        //
        private void getSearchResults(HttpServletRequest request, HttpServletResponse response, String ftxcriteria, String apiopt) throws IOException 
        {

            resultsContainer searchresults = null;
            searchResponse sr = null;
            
            // sr stays null when apiopt is none of the three API names, so the status check below
            // requires one of them.
            if(GEN_API.equals(apiopt)) {
               WCCWSProxy wcc = new WCCWSProxy();
               sr = wcc.executeSearch(ftxcriteria);    
            }
            else if(NATIVE_API.equals(apiopt) || RIDC_API.equals(apiopt)) {
                NativeProxy npws = new NativeProxy(apiopt, request.getUserPrincipal().getName());
                sr = npws.executeSearch(ftxcriteria);
            }
            
            // Rendering happens only on status "0"; any other status goes to the shared error
            // page.
            if("0".equals(sr.getStatusCode())){
	    searchresults = sr.getResults();                
            response.setContentType(CONTENT_TYPE);
	    PrintWriter out = response.getWriter();
	    out.println("<html>");
	    out.println("<head><title>Search Results</title></head>");
	    out.println("<body>");
	    out.println("<p><img src=" + request.getContextPath() + "/images/oraclelogo.png><b>Search Results</b></p>");
		
	    out.println("<table border=1>");	    
	    // The header has one blank cell over the download column, then one cell per column. Each
	    // data row has a download cell, a dDocName link cell, and a cell for every other column.
	    // For N columns, both therefore have N+1 cells.
	    String[] cols = searchresults.getCols();
		
	    out.println("<tr bgcolor=cyan>");	    
	    out.print("<td>&nbsp;</td>");
            for(int curcol = 0;curcol < cols.length;curcol++) {
                out.print("<td><b>");
                out.print(cols[curcol]);
                out.print("</td>");
	    }
	    out.print("\r\n</tr>");
                   
	    // Rows are indexed as rows[row][column], in the same column order as getCols.
	    String[][] rows = searchresults.getRows();
		
	    // The loop bounds come from getNumRows and getNumCols, not from the array lengths, so
	    // these counts must not exceed the dimensions of rows and cols.
	    for(int currow = 0;currow < searchresults.getNumRows();currow++){
                String dDocName="";
                String dID="";
                StringBuffer row = new StringBuffer();
                StringBuffer hrefcol = new StringBuffer();
		out.println("<tr>");
			
	        for(int curcol = 0;curcol < searchresults.getNumCols();curcol++){
                    // dDocName is matched ignoring case but dID only exactly, so a column named
                    // "DID" would be rendered as an ordinary cell and leave the links without a
                    // revision id.
                    if("dDocName".equalsIgnoreCase(searchresults.getCols()[curcol])) {
                        // The content id gets no plain cell of its own; it is kept for the link
                        // cell placed at the front of the row.
                        dDocName = escapeHtml(rows[currow][curcol]);
   		    }
                    else if("dID".equals(searchresults.getCols()[curcol])) {
                        row.append("<td>");
                        dID = escapeHtml(rows[currow][curcol]);
                        row.append(dID);
                        row.append("</td>");
		    }
                    else {
                        row.append("<td>");
                        String rowval = escapeHtml(rows[currow][curcol]);
                        // escapeHtml returns null for null, so this one check covers both missing
                        // and empty values. The non-breaking space keeps the cell drawn with a
                        // border.
                        if(rowval == null || rowval.length() == 0) {
                            rowval = "&nbsp;";
                        }
                        row.append(rowval);
                        row.append("</td>");
                    }
		}

                // Parameters are written in the order doGet reads by position: dID second for
                // GetFile, and dDocName second with dID third for Info. Both values were escaped
                // above.
                hrefcol.append("<td><a href=\"" + request.getRequestURI() + "?IdcService=GetFile&dID=" + dID + "&SelectedAPI=" + apiopt + "\"><img src=\""+ request.getContextPath() + "/images/download.jpg\"></a></td>" + 
                               "<td><a href=\"" + request.getRequestURI() + "?IdcService=Info&dDocName=" + dDocName + "&dID=" + dID + "&SelectedAPI=" + apiopt + "\">" + dDocName + "</a></td>");
                // The download and info cells come first, followed by the cells collected in row,
                // so the links are always at the left of each row.
                hrefcol.append(row.toString());
                out.println(hrefcol.toString());
                out.println("\r\n</tr>");
	    }
		
	    out.println("</table>");
            // getRequestURL carries no query string, so Back returns to the main page rather than
            // to the search form.
            out.println("<br><a href=" + request.getRequestURL() + ">Back</a>");
	    out.println("</body></html>");
	    out.close();
            }
            else {
                reportError(request, response, sr.getStatusCode(), sr.getStatusMsg());
            }
        }

        //
        //Purpose: Invoke the doc_info service call and render the results 
        //
        private void getDocInfo(HttpServletRequest request, HttpServletResponse response, String docname, String dID, String apiopt) throws IOException 
        {        
            docInfoContainer docinfo = null;
            docInfoResponse dir = null;
            
            if(GEN_API.equals(apiopt)) {
               WCCWSProxy wccp = new WCCWSProxy();
               dir = wccp.executeDocInfo(docname, dID);
            }
            else if(NATIVE_API.equals(apiopt) || RIDC_API.equals(apiopt)){
                NativeProxy npws = new NativeProxy(apiopt, request.getUserPrincipal().getName());
                dir = npws.executeDocInfo(docname, dID);
            }
            
            // Only status "0" renders the page; anything else goes to the error page with the
            // proxy's code and message.
            if("0".equals(dir.getStatusCode())){
                docinfo = dir.getResults();
                // The metadata table shows one label/value pair per column, always from the first
                // row, so a successful response must contain at least one doc info row.
                String[] dinfocols = docinfo.getDocInfoCols();
                String[][] dinforows = docinfo.getDocInfoRows();

                response.setContentType(CONTENT_TYPE);
                PrintWriter out = response.getWriter();
                out.println("<html>");
                out.println("<head><title>Document Information</title></head>");
                out.println("<body>");
                out.println("<p><img src=\"" + request.getContextPath() + "/images/oraclelogo.png\"><b>Document Information For " + escapeHtml(docname) + "</b></p>");
  
                out.println("<table border=1>");	    
                for(int curcol = 0;curcol < docinfo.getDocInfoNumCols();curcol++) {
                    out.println("<tr>");
                    out.print("<td align=\"right\"><b>" + dinfocols[curcol] + ":</b></td><td>" + escapeHtml(dinforows[0][curcol]) + "</td>");
                    out.println("</tr>");
                }
	        out.println("</table>");
                
                String[] revhistcols = docinfo.getRevHistoryCols();
                String[][] revhistrows = docinfo.getRevHistoryRows();
                // Both indexes default to 0. didcolidx is set from the header loop below; if no
                // column is named exactly "dID", the first column's value is used as the revision
                // id.
                int docnamecolidx = 0;
                int didcolidx = 0;
                //the Delete buttons post the session's token, which a delete must carry
                Object token = request.getSession().getAttribute(DELETE_TOKEN);
                if(token == null) {
                    token = UUID.randomUUID().toString();
                    request.getSession().setAttribute(DELETE_TOKEN, token);
                }
                
                // The revision history follows the metadata table, with two extra header cells for
                // the info and delete columns added after the server's columns.
                out.println("</br>");
                out.println("<b>Revision History</b>");
                out.println("<table border=1>");
                out.println("<tr bgcolor=cyan>");
                for(int curcol = 0;curcol < docinfo.getRevHistoryNumCols();curcol++) {
                    if("dID".equals(revhistcols[curcol])){
                      didcolidx = curcol;
                    }
                    out.print("<td><b>");
                    out.print(revhistcols[curcol]);
                    out.print("</td>");
	        }
                out.println("<td>&nbsp;</td>");
                out.println("<td>&nbsp;</td>");
	        out.print("\r\n</tr>");
                   
                for(int currow = 0;currow < docinfo.getRevHistoryNumRows();currow++) {
                    String dDocName="";
		    String revdID = "";
		    out.println("<tr>");
			
		    for(int curcol = 0;curcol < docinfo.getRevHistoryNumCols();curcol++) {
                       // These are two separate checks, not an else-if, because both indexes can
                       // be 0 and then the same cell feeds both values.
                       if(curcol == docnamecolidx) {
   			  dDocName = revhistrows[currow][curcol];
                       }
                       if(curcol == didcolidx) {
                          revdID = escapeHtml(revhistrows[currow][curcol]);
                       }
                       out.print("<td>");
                       out.print(escapeHtml(revhistrows[currow][curcol]));
                       out.print("</td>");
                    }
        
                    // Each revision's info link keeps the requested docname and swaps in that
                    // row's dID. It uses the same parameter order that doGet parses by position.
                    out.println("<td><a href=\"" + request.getRequestURI() + "?IdcService=Info&dDocName=" + escapeHtml(docname) + "&dID=" + revdID + "&SelectedAPI=" + apiopt + "\"><img src=\""+ request.getContextPath() + "/images/InfoIcon_sm.gif\"></a></td>");
                    // The form posts without a multipart encoding, so doPost forwards it to doGet.
                    // There the action URL's query gives IdcService, dDocName and dID, and the
                    // form body gives the token checked against the session.
                    out.println("<td><form method=post action=\"" + request.getRequestURI() + "?IdcService=Delete&dDocName=" + escapeHtml(docname) + "&dID=" + revdID + "&SelectedAPI=" + apiopt + "\"><input type=\"hidden\" name=\"" + DELETE_TOKEN + "\" value=\"" + token + "\"><input type=\"submit\" value=\"Delete\"></form></td>");
		    out.println("\r\n</tr>");
                }
	
                out.println("</table>");
                out.println("<br><a href=" + request.getRequestURL() + ">Back</a>");
                out.println("</body></html>");
                out.close();
            }
            else {
                reportError(request, response, dir.getStatusCode(), dir.getStatusMsg());
            }
        }

        //
        //Purpose: Invoke the delete revision service, returns a simple confirmation message 
        //or an error message
        //
        private void deleteDocRev(HttpServletRequest request, HttpServletResponse response, String docname, String dID, String apiopt) throws IOException {
            ucmResponse rsp = null;
            
            // The proxy is chosen the same way as for search and doc info; rsp stays null for an
            // API name outside the three known ones.
            if(GEN_API.equals(apiopt)) {
               WCCWSProxy wccp = new WCCWSProxy();
               rsp = wccp.executeDeleteRev(docname, dID);
            }
            else if(NATIVE_API.equals(apiopt) || RIDC_API.equals(apiopt)){
                NativeProxy nwp = new NativeProxy(apiopt, request.getUserPrincipal().getName());
                rsp = nwp.executeDeleteRev(docname, dID);
            }
            
            // Only status "0" shows the short confirmation; it is written without an opening html
            // or head element.
            if("0".equals(rsp.getStatusCode())) {
                response.setContentType(CONTENT_TYPE);
                PrintWriter out = response.getWriter();
                out.println("<b>Content Item " + escapeHtml(docname) + " Sucessfully Deleted</b>");
                out.println("<br><a href=" + request.getRequestURL() + ">Back</a>");
                out.println("</body></html>");
                out.close();
            }
            else {
                reportError(request, response, rsp.getStatusCode(), rsp.getStatusMsg());
            }        
        }
        
        //
        //Purpose: Renders a simple checkin form to allow the user to specify required metadata and 
        //the file to be check-in to WCC
        //
        private void renderCheckinFrm(HttpServletRequest request, HttpServletResponse response,String apiopt) throws IOException 
        {
	        response.setContentType(CONTENT_TYPE);
		PrintWriter out = response.getWriter();
		out.println("<html>");	
		out.println("<head><title>Check-in</title></head>");
		out.println("<body>");
		out.println("<p><img src=" + request.getContextPath() + "/images/oraclelogo.png><b>Check-in Form</b></p>");
		// The multipart encoding is what makes doPost treat the submission as a check-in; no
		// IdcService field is sent, and none is needed.
		out.println("<form name=\"Checkin\"  enctype=\"multipart/form-data\" method=post action=" + request.getRequestURI() + ">\n");
                // Carries the API choice into the multipart body, where doPost reads it and keeps
                // it out of the metadata.
                out.println("<input type=\"hidden\" name=\"SelectedAPI\" value=\"" + escapeHtml(apiopt) + "\">");

		out.println("<table>");
		out.println("<tr>");
		out.println("<td align=\"right\">Document Type:</td>");
		// Each input's name becomes a metadata key exactly as written, since doPost copies every
		// form field name into the map passed to the proxy.
		out.println("<td><input type=\"text\" name=\"dDocType\"></td></tr>");
		out.println("<tr>");
		out.println("<td align=\"right\">Title:</td>");
		out.println("<td><input type=\"text\" name=\"dDocTitle\"></td></tr>");
		out.println("<tr>");		
                out.println("<tr>");
		out.println("<td align=\"right\">Security Group:</td>");
		out.println("<td><input type=\"text\" name=\"dSecurityGroup\"></td></tr>");
		out.println("<tr>");
		out.println("<td align=\"right\">Author:</td>");
		// The author field is prefilled with the principal's string form, but the user can edit it
		// before submitting.
		out.println("<td><input type=\"text\" name=\"dDocAuthor\" value=\"" + request.getUserPrincipal() + "\"></td></tr>");
		out.println("<tr>");
		out.println("<td align=\"right\">Primary File</td>");
		// Only the uploaded file's name, content type and stream are used; the pFile field name
		// itself is never read.
		out.println("<td><input type=\"file\" name=\"pFile\"></td></tr>");
		out.println("<td>&nbsp;</td>");
		out.println("<td><input type=\"submit\" value=\"Submit\"></td></tr>");
		out.println("</table>");
		out.println("</form>");
		out.println("</body></html>");
		out.flush();
        	out.close();
	}
	
        //
        //Purpose: Renders a simple search form
        //
	private void renderSearchFrm(HttpServletRequest request, HttpServletResponse response,String apiopt) throws IOException 
        {
	        response.setContentType(CONTENT_TYPE);
		PrintWriter out = response.getWriter();
		out.println("<html>");	
		out.println("<head><title>Search</title></head>");
		out.println("<body>");
		out.println("<p><img src=" + request.getContextPath() + "/images/oraclelogo.png><b>Search Form</b></p>");
		// A GET form whose hidden IdcService is SearchSubmit, so doGet routes the submission to
		// getSearchResults with ftx and SelectedAPI.
		out.println("<form name=\"search\"  method=\"GET\" action=" + request.getRequestURI() + ">\n");
		out.println("<input type=\"hidden\" name=\"IdcService\" value=\"SearchSubmit\">");
                out.println("<input type=\"hidden\" name=\"SelectedAPI\" value=\"" + escapeHtml(apiopt) + "\">");
		out.println("<table>");
		out.println("<tr>");
		out.println("<td align=\"right\">Full Text:</td>");
		out.println("<td><input type=\"text\" name=\"ftx\"></td></tr>");
		out.println("<tr>");
		out.println("<td>&nbsp;</td>");
		out.println("<td><input type=\"submit\" value=\"Submit\"></td></tr>");
		out.println("</table>");
		out.println("</form>");
		out.println("</body></html>");
		out.flush();
        	out.close();
	}

	//
        //Purpose: Streams the file of the given revision to the browser as an attachment,
        //or renders an error page in the event of a request failure
        //
        private void getFile(HttpServletRequest request, HttpServletResponse response, String dID, String apiopt) throws IOException 
        {
            // A download makes two service calls: one for the attributes that fill the response
            // headers, then one for the content itself.
            FileAttributes fattrib = null;
            if(GEN_API.equals(apiopt)) {
               WCCWSProxy wccp = new WCCWSProxy();
               fattrib = wccp.getFileAttributes(dID);
            }
            else if(NATIVE_API.equals(apiopt) || RIDC_API.equals(apiopt)){
                NativeProxy nwp = new NativeProxy(apiopt, request.getUserPrincipal().getName());
                fattrib = nwp.getFileAttributes(dID);
            }
            
            // When attributes cannot be read, the error page is sent before any download header is
            // set, and the method returns without fetching the file.
            if(fattrib!=null){
                response.setContentType(fattrib.getFformat());
                response.setContentLength(fattrib.getFsize());
                response.setHeader("Content-Transfer-Encoding",  "binary");
                // Marks the response as an attachment, so the browser saves it under the server's
                // file name instead of displaying it.
                response.setHeader("Content-Disposition",  "attachment; filename=\"" +fattrib.getFname() + "\"");
            }
            else {
                reportError(request, response, "-1", "Error retriving file attributes required for file download");
                return;
            }
            
            InputStream is = null;
            
            fileResponse fr = null;
            if(GEN_API.equals(apiopt)) {
               WCCWSProxy wccp = new WCCWSProxy();
               fr = wccp.executeGetFile(dID);
            }
            else if(NATIVE_API.equals(apiopt) || RIDC_API.equals(apiopt)){
                NativeProxy nwp = new NativeProxy(apiopt, request.getUserPrincipal().getName());
                fr = nwp.executeGetFile(dID);
            }
            if("0".equals(fr.getStatusCode())) {
                // Copies in 1024-byte chunks until read returns -1, writing only the bytesread
                // bytes of each chunk. A 2500-byte file arrives as 1024, 1024 and 452.
                byte[] b = new byte[1024];
                int bytesread= 0;
                is = fr.getInputStream();
                while((bytesread = is.read(b, 0, b.length)) != -1) {
                    response.getOutputStream().write(b,0,bytesread);
                }
                // Flushing sends any buffered bytes to the browser before the content stream is
                // closed.
                response.getOutputStream().flush();
                is.close();
            }
            else {
                reportError(request, response, fr.getStatusCode(), fr.getStatusMsg());
            }
        }
        
        //
        //Purpose: Render a simple error page reporting the reason the call failed
        //
        private void reportError(HttpServletRequest request, HttpServletResponse response, String errCode, String errmsg){
            
            try {
                response.setContentType(CONTENT_TYPE);

                // The page is built in a buffer first so that its exact byte length can be set as
                // Content-Length before anything is written.
                StringBuffer rspbuf = new StringBuffer();    
                rspbuf.append("<html>");
			
                rspbuf.append("<head><title>WebCenter Content Error</title></head>");
                rspbuf.append("<body>");
                rspbuf.append("<p><b><img src=" + request.getContextPath() + "/images/oraclelogo.png> WebCenter Content Error</b></p>");
                // errmsg is escaped because it can hold server text. The error code is written as
                // passed, for example "-1" from the callers' own checks.
                rspbuf.append("<p>Error : " + errCode + "-" + escapeHtml(errmsg) + " while integrating with Oracle WebCenter Content Over WebService Call</p>");
                rspbuf.append("<p><a href=" + request.getRequestURL()  + ">Back</a>");
                rspbuf.append("</body></html>");
                // The UTF-8 byte count, not the character count, matches the charset in
                // CONTENT_TYPE. For example, "é" adds one character but two bytes.
                response.setContentLength(rspbuf.toString().getBytes("UTF-8").length);
                PrintWriter out = response.getWriter();
                out.write(rspbuf.toString());
                out.close();
            }
            catch (IOException ioe) {
                ioe.printStackTrace();
            }
        }
        
        //
        //Purpose: Returns a simple confirmation and additional metadata regarding the checked 
        //in file
        //
        private void reportCheckinSuccess(HttpServletRequest request, HttpServletResponse response, ucmResponse ucmrsp, String apiopt){
            
            try {
                response.setContentType(CONTENT_TYPE);

                StringBuffer rspbuf = new StringBuffer(); 
                // Reads dDocName, dID, dDocTitle and dDocAuthor from the response's metadata. A
                // missing key yields null, which escapeHtml passes through and the page prints as
                // "null".
                HashMap meta = ucmrsp.getMetaFields();
                String contentid = escapeHtml((String)meta.get("dDocName"));
                String did = escapeHtml((String)meta.get("dID"));
                String title = escapeHtml((String)meta.get("dDocTitle"));
                String author = escapeHtml((String)meta.get("dDocAuthor"));

                rspbuf.append("<html>\r\n");			
                rspbuf.append("<head><title>WebCenter Content Checkin Confirmation</title></head>\r\n");
                rspbuf.append("<body>");
                rspbuf.append("<p><b><img src=" + request.getContextPath() + "/images/oraclelogo.png> WebCenter Content Checkin Confirmation</b></p>\r\n");
                rspbuf.append("<p><u>Check-In Confirmation for '" + title + "'</u></p>\r\n");
                // The Content Info link uses the Info parameter order that doGet reads by
                // position: dDocName second, dID third.
                rspbuf.append("<p><b>Content ID:</b> " + contentid + " <a href=\"" + request.getRequestURI() + "?IdcService=Info&dDocName=" + contentid + "&dID=" + did + "&SelectedAPI=" + escapeHtml(apiopt) +"\">[Content Info]</a></p>\r\n");
                rspbuf.append("<p><b>Title:</b> " + title + "</p>\r\n");
                rspbuf.append("<p><b>Checked In By: </b>" + author + "</p>\r\n");
                rspbuf.append("</body>\r\n</html>");
                
                // Computed from the UTF-8 bytes, as in reportError, so the declared length matches
                // what the writer sends under CONTENT_TYPE.
                int length = rspbuf.toString().getBytes("UTF-8").length;
                response.setContentLength(length);
                PrintWriter out = response.getWriter();
                out.write(rspbuf.toString());
                out.close();
            }
            catch (IOException ioe) {
                ioe.printStackTrace();
            }
        }

        //
        //Purpose: Escapes request values before they are written into HTML
        //
        private static String escapeHtml(String value) {
            // null passes through unchanged, so callers that concatenate the result print "null".
            if (value == null) {
                return null;
            }
            // The ampersand is replaced first so that the entities added by the later replacements
            // are not escaped again. For example, "<a & b>" becomes "&lt;a &amp; b&gt;"; replacing
            // "&" last would turn "&lt;" into "&amp;lt;".
            return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                        .replace("\"", "&quot;").replace("'", "&#39;");
        }
}
