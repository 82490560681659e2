// Stand-in for the client factory of Oracle's RIDC client library: a JaxWSClient for an http(s) URL
// (the native web service), an IdcClient for an idc:// URL.
package oracle.stellent.ridc;

import oracle.stellent.ridc.protocol.jaxws.JaxWSClient;
import oracle.stellent.ridc.protocol.jaxws.JaxWSClientConfig;

public class IdcClientManager {

    public IdcClient createClient(String url) throws IdcClientException {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return new JaxWSClient(new JaxWSClientConfig(url));
        }
        if (url.startsWith("idc://")) {
            return new IdcClient(new IdcClientConfig(url));
        }
        throw new IdcClientException("Unsupported connection URL " + url);
    }
}
