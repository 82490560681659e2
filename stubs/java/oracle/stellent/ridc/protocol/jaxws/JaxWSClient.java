// Stand-in for the native web service client of Oracle's RIDC client library; it uses the same
// HTTP transport as IdcClient.
package oracle.stellent.ridc.protocol.jaxws;

import oracle.stellent.ridc.IdcClient;

public class JaxWSClient extends IdcClient {

    public JaxWSClient(JaxWSClientConfig config) {
        super(config);
    }
}
