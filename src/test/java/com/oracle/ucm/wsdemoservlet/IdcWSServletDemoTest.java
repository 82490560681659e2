package com.oracle.ucm.wsdemoservlet;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.not;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThat;
import static org.junit.Assert.assertTrue;

import com.oracle.ucm.generic.GenericSoapPortClient;

import contentserver.ContentServer;

import java.io.ByteArrayOutputStream;
import java.net.CookieManager;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.util.resource.Resource;
import org.eclipse.jetty.webapp.WebAppContext;
import org.eclipse.jetty.xml.XmlConfiguration;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

// The servlet under its own web.xml and login in an embedded Jetty, talking to the content-server stand-in
public class IdcWSServletDemoTest {
    /**
     * The values of the page's api radio buttons, sent back as the SelectedAPI parameter.
     */
    private static final String[] APIS = {"GenericWS", "NativeWS", "RIDC"};
    /**
     * Fixed credentials for the login; the user name, weblogic, is the one later asserted as
     * author and checker-in.
     */
    private static final String LOGIN = "Basic " + Base64.getEncoder().encodeToString("weblogic:welcome1".getBytes(StandardCharsets.UTF_8));
    /**
     * Group 1 is the content ID (word characters), group 2 the numeric dID; only the first match
     * on a page is used.
     */
    private static final Pattern CONTENT_LINK = Pattern.compile("IdcService=Info&dDocName=(\\w+)&dID=(\\d+)");
    /**
     * Captures the value of the hidden DeleteToken field on a content-info page.
     */
    private static final Pattern DELETE_TOKEN = Pattern.compile("name=\"DeleteToken\" value=\"([^\"]+)\"");

    // Keeps the session, whose token the revision history's Delete buttons carry
    private static final HttpClient CLIENT = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();
    private static Server jetty;
    /**
     * Base URL with the port Jetty actually bound, set in start.
     */
    private static String root;

    @BeforeClass
    public static void start() throws Exception {
        ContentServer.main(new String[0]);
        // Port 0 lets the system choose a free port; the real port is read back after start.
        jetty = new Server(new InetSocketAddress("127.0.0.1", 0));
        // Applies the login configuration before the handler is set, which is what makes an
        // unauthenticated request get 401.
        new XmlConfiguration(Resource.newResource("src/main/jetty/jetty-login.xml")).configure(jetty);
        // Serves the web app directory with its own web.xml at the root, so /wsdemo and
        // /script/wsdemo.js resolve.
        jetty.setHandler(new WebAppContext("src/main/webapp", "/"));
        jetty.start();
        // The connector's local port is known only once the server has started.
        root = "http://localhost:" + ((ServerConnector) jetty.getConnectors()[0]).getLocalPort();
    }

    @AfterClass
    public static void stop() throws Exception {
        jetty.stop();
    }

    @Test
    public void mainPageNeedsLoginAndLinksCheckinAndSearchWithTheCheckedApi() throws Exception {
        // Built without request(), so it carries no Authorization header.
        HttpResponse<String> anonymous = CLIENT.send(HttpRequest.newBuilder(URI.create(root + "/wsdemo")).build(), HttpResponse.BodyHandlers.ofString());
        assertEquals(401, anonymous.statusCode());

        String page = get("/wsdemo");
        for (String api : APIS) {
            // Each value is checked independently, so this confirms only that the attribute text
            // appears, not that it belongs to a particular button.
            assertThat(page, containsString("name=\"api\" id=\""));
            assertThat(page, containsString(" value=\"" + api + "\">"));
        }
        // The links go through appendAPI, which the script checks below adds the checked button's
        // value as SelectedAPI.
        assertThat(page, containsString("appendAPI('/wsdemo?IdcService=CheckinFrm')"));
        assertThat(page, containsString("appendAPI('/wsdemo?IdcService=Search')"));
        String script = get("/script/wsdemo.js");
        assertThat(script, containsString("function appendAPI(url)"));
        assertThat(script, containsString("document.forms[\"apifrm\"].elements[\"api\"]"));
        assertThat(script, containsString("url + \"&SelectedAPI=\" + apis[i].value"));
    }

    @Test
    public void checkinFormAsksForMetadataAndFileAndKeepsTheApi() throws Exception {
        String form = get("/wsdemo?IdcService=CheckinFrm&SelectedAPI=RIDC");
        assertThat(form, containsString("enctype=\"multipart/form-data\" method=post action=/wsdemo"));
        // The chosen API survives into the form as a hidden field.
        assertThat(form, containsString("name=\"SelectedAPI\" value=\"RIDC\""));
        for (String field : new String[] {"dDocType", "dDocTitle", "dSecurityGroup"}) {
            assertThat(form, containsString("<input type=\"text\" name=\"" + field + "\">"));
        }
        // The author field is pre-filled with the logged-in user.
        assertThat(form, containsString("name=\"dDocAuthor\" value=\"weblogic\""));
        assertThat(form, containsString("<input type=\"file\" name=\"pFile\">"));
    }

    @Test
    public void checkinThroughEachApiConfirmsTheNewContentItem() throws Exception {
        for (String api : APIS) {
            // The title holds <, > and & to check HTML escaping, and é to check that UTF-8
            // survives the multipart body and the page.
            String page = checkin(api, "Checkin " + api + " <draft> & café", "notes.txt", "text/plain", "some notes".getBytes());
            assertThat(api, page, containsString("Check-In Confirmation for 'Checkin " + api + " &lt;draft&gt; &amp; café'"));
            assertThat(api, page, containsString("<b>Title:</b> Checkin " + api + " &lt;draft&gt; &amp; café</p>"));
            // The page was rendered through to its end.
            assertTrue(api, page.endsWith("</html>"));
            assertThat(api, page, containsString("<b>Checked In By: </b>weblogic"));
            String[] ids = ids(page);
            assertThat(api, page, containsString("<b>Content ID:</b> " + ids[0] + " <a href=\"/wsdemo?IdcService=Info&dDocName=" + ids[0]
                                                 + "&dID=" + ids[1] + "&SelectedAPI=" + api + "\">[Content Info]</a>"));
        }
        // Without an author, the content server takes the calling user
        for (String api : new String[] {"NativeWS", "RIDC"}) {
            // The empty dDocAuthor pair is sent as a second part after the form's own dDocAuthor
            // value.
            String[] ids = ids(checkin(api, "Anonymous " + api, "notes.txt", "text/plain", "x".getBytes(), "dDocAuthor", ""));
            String info = get("/wsdemo?IdcService=Info&dDocName=" + ids[0] + "&dID=" + ids[1] + "&SelectedAPI=" + api);
            assertThat(api, info, containsString("<b>dDocAuthor:</b></td><td>weblogic</td>"));
        }
    }

    @Test
    public void searchFormSubmitsFullTextWithTheApi() throws Exception {
        String form = get("/wsdemo?IdcService=Search&SelectedAPI=NativeWS");
        assertThat(form, containsString("method=\"GET\" action=/wsdemo"));
        assertThat(form, containsString("name=\"IdcService\" value=\"SearchSubmit\""));
        assertThat(form, containsString("name=\"SelectedAPI\" value=\"NativeWS\""));
        assertThat(form, containsString("<input type=\"text\" name=\"ftx\">"));
    }

    @Test
    public void searchThroughEachApiListsHitsNewestFirst() throws Exception {
        for (String api : APIS) {
            // Two check-ins for the same API; the second has the higher dID.
            String older = ids(checkin(api, "Heron " + api + " first", "a.txt", "text/plain", "x".getBytes()))[1];
            String newer = ids(checkin(api, "Heron " + api + " second <draft>", "b.txt", "text/plain", "x".getBytes()))[1];
            // '+' is a space in the query string, so the search has two words; the API name keeps
            // other APIs' Heron items out of the hits.
            String page = get("/wsdemo?IdcService=SearchSubmit&ftx=heron+" + api + "&SelectedAPI=" + api);
            String newerLink = "IdcService=GetFile&dID=" + newer + "&SelectedAPI=" + api;
            String olderLink = "IdcService=GetFile&dID=" + older + "&SelectedAPI=" + api;
            // Newest first: the second item's download link must appear, and must appear before
            // the first's.
            assertTrue(api, page.indexOf(newerLink) >= 0 && page.indexOf(newerLink) < page.indexOf(olderLink));
            // Counting "<tr" gives one header row plus the two hits; the empty search at the end
            // of the file gives just the header.
            assertEquals(api, 3, page.split("<tr").length - 1);
            assertThat(api, page, containsString("<td>Heron " + api + " second &lt;draft&gt;</td>"));

            // An empty full-text query lists every item, these two included.
            String all = get("/wsdemo?IdcService=SearchSubmit&ftx=&SelectedAPI=" + api);
            assertThat(api, all, containsString(newerLink));
            assertThat(api, all, containsString(olderLink));
        }
    }

    @Test
    public void contentInfoThroughEachApiShowsInfoAndEachRevisionsOwnLinks() throws Exception {
        for (String api : APIS) {
            String[] first = ids(checkin(api, "Egret " + api + " <draft>", "e.txt", "text/plain", "x".getBytes()));
            // Passing the first item's content ID as dDocName adds a second revision to it rather
            // than a new item, which is why dRevLabel is 2.
            String second = ids(checkin(api, "Egret " + api + " <draft>", "e.txt", "text/plain", "y".getBytes(), "dDocName", first[0]))[1];
            String page = get("/wsdemo?IdcService=Info&dDocName=" + first[0] + "&dID=" + second + "&SelectedAPI=" + api);
            assertThat(api, page, containsString("Document Information For " + first[0]));
            assertThat(api, page, containsString("<b>dDocTitle:</b></td><td>Egret " + api + " &lt;draft&gt;</td>"));
            assertThat(api, page, containsString("<td>Egret " + api + " &lt;draft&gt;</td><td><a href"));
            assertThat(api, page, containsString("<b>dRevLabel:</b></td><td>2</td>"));
            assertThat(api, page, containsString("<td><b>dID</td>"));
            // The history lists both revisions, each with its own Info and Delete links.
            for (String dID : new String[] {first[1], second}) {
                assertThat(api, page, containsString("IdcService=Info&dDocName=" + first[0] + "&dID=" + dID + "&SelectedAPI=" + api));
                assertThat(api, page, containsString("IdcService=Delete&dDocName=" + first[0] + "&dID=" + dID + "&SelectedAPI=" + api));
            }
        }
    }

    @Test
    public void downloadThroughEachApiGivesTheBytesAsCheckedIn() throws Exception {
        // 7 shares no factor with 256, so the first 256 entries already take every byte value,
        // including sequences that are not valid UTF-8; any text decoding along the way would
        // change them. For example, i = 37 gives 259, stored as 3.
        byte[] contents = new byte[3000];
        for (int i = 0; i < contents.length; i++) {
            contents[i] = (byte) (i * 7);
        }
        for (String api : APIS) {
            String dID = ids(checkin(api, "Picture " + api, "photo.png", "image/png", contents))[1];
            // Read as raw bytes, not as a string, so the comparison below is exact.
            HttpResponse<byte[]> file = CLIENT.send(request("/wsdemo?IdcService=GetFile&dID=" + dID + "&SelectedAPI=" + api).build(),
                                                    HttpResponse.BodyHandlers.ofByteArray());
            assertEquals(api, "image/png", file.headers().firstValue("Content-Type").orElse(""));
            // The download keeps the original file name and content type from check-in.
            assertEquals(api, "attachment; filename=\"photo.png\"", file.headers().firstValue("Content-Disposition").orElse(""));
            assertArrayEquals(api, contents, file.body());
        }
    }

    @Test
    public void deleteThroughEachApiRemovesTheRevision() throws Exception {
        for (String api : APIS) {
            String[] ids = ids(checkin(api, "Stork " + api, "s.txt", "text/plain", "x".getBytes()));
            String search = "/wsdemo?IdcService=SearchSubmit&ftx=stork+" + api + "&SelectedAPI=" + api;
            String delete = "/wsdemo?IdcService=Delete&dDocName=" + ids[0] + "&dID=" + ids[1] + "&SelectedAPI=" + api;
            // A plain link to the delete is refused
            assertThat(api, get(delete), containsString("WebCenter Content Error"));
            // The refused GET left the revision in place.
            assertThat(api, get(search), containsString("dID=" + ids[1] + "&"));

            // The token is read from the same session that will post it, which CLIENT's cookie
            // manager keeps.
            Matcher token = DELETE_TOKEN.matcher(get("/wsdemo?IdcService=Info&dDocName=" + ids[0] + "&dID=" + ids[1] + "&SelectedAPI=" + api));
            assertTrue(api, token.find());
            // The delete must be a form POST carrying that token.
            HttpRequest post = request(delete).header("Content-Type", "application/x-www-form-urlencoded")
                                              .POST(HttpRequest.BodyPublishers.ofString("DeleteToken=" + token.group(1))).build();
            assertThat(api, CLIENT.send(post, HttpResponse.BodyHandlers.ofString()).body(), containsString("Content Item " + ids[0] + " Sucessfully Deleted"));
            assertThat(api, get(search), not(containsString("dID=" + ids[1] + "&")));
            // Once more, the revision is gone
            String again = CLIENT.send(post, HttpResponse.BodyHandlers.ofString()).body();
            assertThat(api, again, containsString("WebCenter Content Error"));
            // -1 is the status the error page shows for a refused call.
            assertThat(api, again, containsString("Error : -1-"));
        }
    }

    @Test
    public void unknownServiceIsRefused() throws Exception {
        assertThat(get("/wsdemo?IdcService=Other"), containsString("Invalid Service Request Specified"));
    }

    @Test
    public void portClientCreatesThePortFromTheWsdl() {
        // Passes as long as main returns without throwing.
        GenericSoapPortClient.main(new String[0]);
    }

    @Test
    public void refusedCheckinThroughEachApiReachesTheErrorPage() throws Exception {
        for (String api : APIS) {
            // An empty title is refused, and the error names the missing field.
            String page = checkin(api, "", "notes.txt", "text/plain", "x".getBytes());
            assertThat(api, page, containsString("WebCenter Content Error"));
            assertThat(api, page, containsString("Error : -1-"));
            assertThat(api, page, containsString("dDocTitle"));
        }
    }

    @Test
    public void unknownRevisionThroughEachApiReachesTheErrorPage() throws Exception {
        for (String api : APIS) {
            // 999999 is a dID that no check-in in this run reaches, asked both for info and for
            // the file.
            for (String service : new String[] {"Info&dDocName=NONE&dID=999999", "GetFile&dID=999999"}) {
                String page = get("/wsdemo?IdcService=" + service + "&SelectedAPI=" + api);
                assertThat(api + " " + service, page, containsString("WebCenter Content Error"));
                assertThat(api + " " + service, page, containsString("Error : -1-"));
            }
        }
    }

    @Test
    public void searchWithNoHitsThroughEachApiShowsAnEmptyTable() throws Exception {
        for (String api : APIS) {
            // A word that no title, content ID or content in the run holds.
            String page = get("/wsdemo?IdcService=SearchSubmit&ftx=nothingholdsthisword&SelectedAPI=" + api);
            assertThat(api, page, containsString("<b>Search Results</b>"));
            assertEquals(api, 1, page.split("<tr").length - 1);
        }
    }

    /**
     * Every request built here carries the Basic login.
     */
    private static HttpRequest.Builder request(String path) {
        return HttpRequest.newBuilder(URI.create(root + path)).header("Authorization", LOGIN);
    }

    /**
     * Returns the body only; the status code is not checked.
     */
    private static String get(String path) throws Exception {
        return CLIENT.send(request(path).build(), HttpResponse.BodyHandlers.ofString()).body();
    }

    // Posts the check-in form, with the given name-value pairs after the form's own fields
    private static String checkin(String api, String title, String fileName, String contentType, byte[] contents, String... extra) throws Exception {
        // Changes on each call; the boundary must not occur within any part.
        String boundary = "wsdemo" + System.nanoTime();
        // Name-value pairs in the order the check-in form sends them.
        String[] fields = {"SelectedAPI", api, "dDocType", "Document", "dDocTitle", title, "dSecurityGroup", "Public", "dDocAuthor", "weblogic"};
        StringBuilder head = new StringBuilder();
        // The form's pairs come first, then the extra ones; extra must have an even length, or
        // pairs[i + 1] throws.
        for (String[] pairs : new String[][] {fields, extra}) {
            for (int i = 0; i < pairs.length; i += 2) {
                head.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"").append(pairs[i])
                    .append("\"\r\n\r\n").append(pairs[i + 1]).append("\r\n");
            }
        }
        // The file part goes last: its headers here, then its raw bytes.
        head.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"pFile\"; filename=\"").append(fileName)
            .append("\"\r\nContent-Type: ").append(contentType).append("\r\n\r\n");
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // The text parts are encoded as UTF-8, so é in a title becomes two bytes.
        body.write(head.toString().getBytes(StandardCharsets.UTF_8));
        body.write(contents);
        // The closing delimiter ends with "--".
        body.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        HttpRequest post = request("/wsdemo").header("Content-Type", "multipart/form-data; boundary=" + boundary)
                                       .POST(HttpRequest.BodyPublishers.ofByteArray(body.toByteArray())).build();
        return CLIENT.send(post, HttpResponse.BodyHandlers.ofString()).body();
    }

    // The content ID and dID of a confirmation page's [Content Info] link
    private static String[] ids(String confirmation) {
        Matcher link = CONTENT_LINK.matcher(confirmation);
        // The whole page is the failure message, so a missing link shows what came back instead.
        assertTrue(confirmation, link.find());
        return new String[] {link.group(1), link.group(2)};
    }
}
