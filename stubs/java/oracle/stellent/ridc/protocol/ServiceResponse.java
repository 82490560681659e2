// Stand-in for the service response of Oracle's RIDC client library: the answer as a binder,
// or the bytes of a returned file.
package oracle.stellent.ridc.protocol;

import java.io.InputStream;

import oracle.stellent.ridc.model.DataBinder;

public class ServiceResponse {
    private final DataBinder m_binder;
    private final InputStream m_stream;

    public ServiceResponse(DataBinder binder, InputStream stream) {
        m_binder = binder;
        m_stream = stream;
    }

    public DataBinder getResponseAsBinder() {
        return m_binder;
    }

    public InputStream getResponseStream() {
        return m_stream;
    }
}
