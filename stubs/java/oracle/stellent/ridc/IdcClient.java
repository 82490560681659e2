// Stand-in for the IdcClient of Oracle's RIDC client library, which is not available here.
// It carries a DataBinder (local data, files and the context's user) to the content server at the
// client's URL over plain HTTP, idc://host:port being reached as http://host:port, and reads the answer.
package oracle.stellent.ridc;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import oracle.stellent.ridc.model.DataBinder;
import oracle.stellent.ridc.protocol.ServiceResponse;

public class IdcClient {
    // HTTP header that names the user of the request's context
    public static final String USER_HEADER = "X-Idc-User";

    private final IdcClientConfig m_config;

    public IdcClient(IdcClientConfig config) {
        m_config = config;
    }

    public IdcClientConfig getConfig() {
        return m_config;
    }

    public DataBinder createBinder() {
        return new DataBinder();
    }

    // Answers with the returned binder, or with the returned bytes when the server sends a file;
    // a binder whose StatusCode is negative is thrown as an IdcClientException with its StatusMessage
    public ServiceResponse sendRequest(IdcContext context, DataBinder binder) throws IdcClientException {
        try {
            URL url = new URL(m_config.getConnectionUrl().replaceFirst("^idc://", "http://"));
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", DataBinder.CONTENT_TYPE);
            conn.setRequestProperty(USER_HEADER, context.getUser());
            try (OutputStream out = conn.getOutputStream()) {
                binder.write(out);
            }
            InputStream in = conn.getInputStream();
            if (!DataBinder.CONTENT_TYPE.equals(conn.getContentType())) {
                return new ServiceResponse(null, in);
            }
            DataBinder response;
            try (in) {
                response = DataBinder.read(in);
            }
            String status = response.getLocalData().get("StatusCode");
            if (status != null && status.startsWith("-")) {
                throw new IdcClientException(response.getLocalData().get("StatusMessage"));
            }
            return new ServiceResponse(response, null);
        } catch (IOException e) {
            throw new IdcClientException(e.getMessage(), e);
        }
    }
}
