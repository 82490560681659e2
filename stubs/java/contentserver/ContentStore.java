// Part of the content-server stand-in (see ContentServer): the in-memory store of content revisions
// and the services that the demo calls, computed from the request binder that they are given.
package contentserver;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.stellent.ridc.model.DataBinder;
import oracle.stellent.ridc.model.DataObject;
import oracle.stellent.ridc.model.DataResultSet;
import oracle.stellent.ridc.model.TransferFile;

public class ContentStore {
    static final String PRIMARY_FILE = "primaryFile";

    private static final List<String> INFO_COLUMNS = Arrays.asList("dID", "dDocName", "dDocTitle", "dDocType",
        "dRevLabel", "dSecurityGroup", "dDocAuthor", "dInDate", "dOriginalName", "dFormat", "dFileSize");
    private static final List<String> HISTORY_COLUMNS = Arrays.asList("dRevLabel", "dID", "dInDate", "dDocTitle");
    private static final List<String> REQUIRED_FIELDS = Arrays.asList("dDocTitle", "dDocType", "dSecurityGroup");

    private static class Revision {
        final Map<String, String> meta;
        final byte[] contents;

        Revision(Map<String, String> meta, byte[] contents) {
            this.meta = meta;
            this.contents = contents;
        }
    }

    // Revisions by dID, oldest first
    private final Map<String, Revision> m_revisions = new LinkedHashMap<String, Revision>();
    private int m_lastID = 0;

    // Runs the request's IdcService for the given user (null when the caller names none)
    public synchronized DataBinder execute(DataBinder request, String user) throws IOException {
        String service = String.valueOf(request.getLocalData().get("IdcService"));
        String dID = request.getLocalData().get("dID");
        switch (service) {
            case "CHECKIN_NEW":
                return checkin(request, user);
            case "GET_SEARCH_RESULTS":
                return search(request.getLocalData());
            case "DOC_INFO":
            case "GET_FILE":
            case "DELETE_REV":
                Revision revision = m_revisions.get(dID);
                if (revision == null) {
                    return refusal("Unable to execute " + service + ". The revision with dID '" + dID + "' does not exist.");
                }
                if ("DOC_INFO".equals(service)) {
                    return docInfo(revision);
                }
                if ("GET_FILE".equals(service)) {
                    return getFile(revision);
                }
                m_revisions.remove(dID);
                return success("Revision '" + dID + "' of '" + revision.meta.get("dDocName") + "' deleted.");
            default:
                return refusal("Unknown service '" + service + "'.");
        }
    }

    private DataBinder checkin(DataBinder request, String user) throws IOException {
        DataObject local = request.getLocalData();
        for (String field : REQUIRED_FIELDS) {
            if (isEmpty(local.get(field))) {
                return refusal("Unable to check in content item. The field '" + field + "' is required.");
            }
        }
        TransferFile file = request.getFiles().get(PRIMARY_FILE);
        if (file == null || isEmpty(file.getFileName())) {
            return refusal("Unable to check in content item. The field '" + PRIMARY_FILE + "' is required.");
        }
        String dID = String.valueOf(++m_lastID);
        String docName = isEmpty(local.get("dDocName")) ? String.format("WCCDEMO%06d", m_lastID) : local.get("dDocName");
        // Browsers may send the full path of the file
        String fileName = file.getFileName().substring(Math.max(file.getFileName().lastIndexOf('/'), file.getFileName().lastIndexOf('\\')) + 1);
        String format = isEmpty(file.getContentType()) ? URLConnection.guessContentTypeFromName(fileName) : file.getContentType();
        byte[] contents = file.getInputStream().readAllBytes();

        Map<String, String> meta = new LinkedHashMap<String, String>(local);
        meta.put("dID", dID);
        meta.put("dDocName", docName);
        meta.put("dRevLabel", String.valueOf(revisionsOf(docName).size() + 1));
        meta.put("dInDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        meta.put("dOriginalName", fileName);
        meta.put("dFormat", format == null ? "application/octet-stream" : format);
        meta.put("dFileSize", String.valueOf(contents.length));
        if (isEmpty(meta.get("dDocAuthor"))) {
            meta.put("dDocAuthor", user);
        }
        m_revisions.put(dID, new Revision(meta, contents));

        DataBinder response = success("Successfully checked in content item '" + docName + "'.");
        response.getLocalData().putAll(local);
        response.putLocal("dID", dID);
        response.putLocal("dDocName", docName);
        return response;
    }

    // DOC_INFO: the revision, and the revisions of its content ID
    private DataBinder docInfo(Revision revision) {
        DataBinder response = success("");
        response.addResultSet("DOC_INFO", resultSet(INFO_COLUMNS, Collections.singletonList(revision)));
        response.addResultSet("REVISION_HISTORY", resultSet(HISTORY_COLUMNS, revisionsOf(revision.meta.get("dDocName"))));
        return response;
    }

    // The revisions of a content ID, newest first
    private List<Revision> revisionsOf(String docName) {
        List<Revision> revisions = new ArrayList<Revision>();
        for (Revision revision : m_revisions.values()) {
            if (docName.equals(revision.meta.get("dDocName"))) {
                revisions.add(0, revision);
            }
        }
        return revisions;
    }

    private static DataBinder getFile(Revision revision) {
        TransferFile file = new TransferFile();
        file.setFileName(revision.meta.get("dOriginalName"));
        file.setContentType(revision.meta.get("dFormat"));
        file.setInputStream(new ByteArrayInputStream(revision.contents));
        DataBinder response = success("");
        response.addFile(PRIMARY_FILE, file);
        return response;
    }

    // Full-text search of title, content ID and text content, newest first
    private DataBinder search(DataObject local) {
        String query = local.get("QueryText") == null ? "" : local.get("QueryText");
        Matcher ftx = Pattern.compile("<ftx>(.*)</ftx>", Pattern.DOTALL).matcher(query);
        if (!query.isEmpty() && !ftx.matches()) {
            return refusal("Unable to retrieve search results. The query '" + query + "' is not a full-text query.");
        }
        // An empty text gives one empty word, which every revision holds
        String[] words = (query.isEmpty() ? "" : ftx.group(1).trim().toLowerCase()).split("\\s+");
        int max = isEmpty(local.get("ResultCount")) ? Integer.MAX_VALUE : Integer.parseInt(local.get("ResultCount"));

        List<Revision> hits = new ArrayList<Revision>();
        for (Revision revision : m_revisions.values()) {
            String searched = (revision.meta.get("dDocTitle") + " " + revision.meta.get("dDocName") + " "
                               + new String(revision.contents, StandardCharsets.UTF_8)).toLowerCase();
            boolean all = true;
            for (String word : words) {
                all &= searched.contains(word);
            }
            if (all) {
                hits.add(0, revision);
            }
        }
        DataBinder response = success("");
        response.addResultSet("SearchResults", resultSet(INFO_COLUMNS, hits.subList(0, Math.min(max, hits.size()))));
        return response;
    }

    private static DataResultSet resultSet(List<String> columns, List<Revision> revisions) {
        DataResultSet set = new DataResultSet(columns);
        for (Revision revision : revisions) {
            set.addRow(revision.meta);
        }
        return set;
    }

    private static DataBinder success(String message) {
        DataBinder binder = new DataBinder();
        binder.putLocal("StatusCode", "0");
        binder.putLocal("StatusMessage", message);
        return binder;
    }

    private static DataBinder refusal(String message) {
        DataBinder binder = new DataBinder();
        binder.putLocal("StatusCode", "-1");
        binder.putLocal("StatusMessage", message);
        return binder;
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
