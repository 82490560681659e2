// Stand-in for the client configuration of Oracle's RIDC client library: it holds the server's URL.
package oracle.stellent.ridc;

public class IdcClientConfig {
    private final String m_connectionUrl;

    public IdcClientConfig(String connectionUrl) {
        m_connectionUrl = connectionUrl;
    }

    public String getConnectionUrl() {
        return m_connectionUrl;
    }
}
