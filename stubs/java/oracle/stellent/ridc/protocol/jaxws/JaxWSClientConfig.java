// Stand-in for the native web service configuration of Oracle's RIDC client library. It holds the
// security settings and the chunk size it is given and applies none of them.
package oracle.stellent.ridc.protocol.jaxws;

import oracle.stellent.ridc.IdcClientConfig;

public class JaxWSClientConfig extends IdcClientConfig {
    private String m_jpsConfigFile;
    private String m_clientSecurityPolicy;
    private int m_streamingChunkSize;

    public JaxWSClientConfig(String connectionUrl) {
        super(connectionUrl);
    }

    public void setJpsConfigFile(String jpsConfigFile) {
        m_jpsConfigFile = jpsConfigFile;
    }

    public void setClientSecurityPolicy(String clientSecurityPolicy) {
        m_clientSecurityPolicy = clientSecurityPolicy;
    }

    public void setStreamingChunkSize(int streamingChunkSize) {
        m_streamingChunkSize = streamingChunkSize;
    }
}
