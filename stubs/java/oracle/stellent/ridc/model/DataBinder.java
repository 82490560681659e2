// Stand-in for the data binder of Oracle's RIDC client library: local data, result sets and files.
// write and read carry it between IdcClient and the content-server stand-in in a plain format of
// this stand-in's own: counted lists of UTF strings, file contents as counted bytes.
package oracle.stellent.ridc.model;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * In RIDC, DataBinder is an interface obtained from the client's createBinder; in this stub it is
 * a class built with new.
 */
public class DataBinder {
    public static final String CONTENT_TYPE = "application/x-ridc-binder";

    private final DataObject m_localData = new DataObject();
    private final Map<String, DataResultSet> m_resultSets = new LinkedHashMap<String, DataResultSet>();
    private final Map<String, TransferFile> m_files = new LinkedHashMap<String, TransferFile>();

    public DataObject getLocalData() {
        return m_localData;
    }

    public void putLocal(String name, String value) {
        m_localData.put(name, value);
    }

    public DataResultSet getResultSet(String name) {
        return m_resultSets.get(name);
    }

    public void addResultSet(String name, DataResultSet resultSet) {
        m_resultSets.put(name, resultSet);
    }

    public Map<String, DataResultSet> getResultSets() {
        return m_resultSets;
    }

    public void addFile(String name, TransferFile file) {
        m_files.put(name, file);
    }

    public Map<String, TransferFile> getFiles() {
        return m_files;
    }

    public void write(OutputStream out) throws IOException {
        DataOutputStream data = new DataOutputStream(out);
        data.writeInt(m_localData.size());
        for (Map.Entry<String, String> local : m_localData.entrySet()) {
            writeString(data, local.getKey());
            writeString(data, local.getValue());
        }
        data.writeInt(m_resultSets.size());
        for (Map.Entry<String, DataResultSet> set : m_resultSets.entrySet()) {
            writeString(data, set.getKey());
            List<DataResultSet.Field> fields = set.getValue().getFields();
            data.writeInt(fields.size());
            for (DataResultSet.Field field : fields) {
                writeString(data, field.getName());
            }
            data.writeInt(set.getValue().getRows().size());
            for (DataObject row : set.getValue().getRows()) {
                for (DataResultSet.Field field : fields) {
                    writeString(data, row.get(field.getName()));
                }
            }
        }
        data.writeInt(m_files.size());
        for (Map.Entry<String, TransferFile> file : m_files.entrySet()) {
            byte[] contents = file.getValue().getInputStream().readAllBytes();
            writeString(data, file.getKey());
            writeString(data, file.getValue().getFileName());
            writeString(data, file.getValue().getContentType());
            data.writeInt(contents.length);
            data.write(contents);
        }
        data.flush();
    }

    public static DataBinder read(InputStream in) throws IOException {
        DataInputStream data = new DataInputStream(in);
        DataBinder binder = new DataBinder();
        for (int count = data.readInt(); count > 0; count--) {
            binder.putLocal(data.readUTF(), data.readUTF());
        }
        for (int sets = data.readInt(); sets > 0; sets--) {
            String name = data.readUTF();
            List<String> fields = new ArrayList<String>();
            for (int count = data.readInt(); count > 0; count--) {
                fields.add(data.readUTF());
            }
            DataResultSet set = new DataResultSet(fields);
            for (int rows = data.readInt(); rows > 0; rows--) {
                Map<String, String> values = new LinkedHashMap<String, String>();
                for (String field : fields) {
                    values.put(field, data.readUTF());
                }
                set.addRow(values);
            }
            binder.addResultSet(name, set);
        }
        for (int files = data.readInt(); files > 0; files--) {
            String name = data.readUTF();
            TransferFile file = new TransferFile();
            file.setFileName(data.readUTF());
            file.setContentType(data.readUTF());
            byte[] contents = new byte[data.readInt()];
            data.readFully(contents);
            file.setInputStream(new ByteArrayInputStream(contents));
            binder.addFile(name, file);
        }
        return binder;
    }

    // A value that is not set travels as an empty string
    private static void writeString(DataOutputStream data, String value) throws IOException {
        // writeUTF throws UTFDataFormatException when a string's encoded form exceeds 65535 bytes,
        // a limit of this stub's format only.
        data.writeUTF(value == null ? "" : value);
    }
}
