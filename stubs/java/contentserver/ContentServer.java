// Stand-in for Oracle WebCenter Content, the content server that the demo calls, which is not
// available here. One process with one in-memory store (ContentStore) shared by the three APIs:
//   127.0.0.1:16200  /idcws/GenericSoapPort (and ?wsdl): the Generic SOAP service
//                    /idcnativews: the native web service, as the RIDC stand-in reaches it
//   127.0.0.1:4444   idc://, as the RIDC stand-in reaches it
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import javax.xml.ws.Endpoint;

import oracle.stellent.ridc.IdcClient;
import oracle.stellent.ridc.model.DataBinder;
import oracle.stellent.ridc.model.TransferFile;

public class ContentServer {

    public static void main(String[] args) throws IOException {
        ContentStore store = new ContentStore();
        HttpServer web = HttpServer.create(new InetSocketAddress("127.0.0.1", 16200), 0);
        Endpoint.create(new GenericSoapEndpoint(store)).publish(web.createContext("/idcws/GenericSoapPort"));
        web.createContext("/idcnativews", new RidcHandler(store));
        web.start();
        HttpServer idc = HttpServer.create(new InetSocketAddress("127.0.0.1", 4444), 0);
        idc.createContext("/", new RidcHandler(store));
        idc.start();
        System.out.println("Content server stand-in listening on 127.0.0.1:16200 and 127.0.0.1:4444");
    }

    // Takes a binder from the RIDC stand-in; answers with a binder, or with the file's bytes
    private static class RidcHandler implements HttpHandler {
        private final ContentStore m_store;

        RidcHandler(ContentStore store) {
            m_store = store;
        }

        @Override
        public void handle(HttpExchange exchange) throws IOException {
            try (OutputStream out = exchange.getResponseBody()) {
                DataBinder answer = m_store.execute(DataBinder.read(exchange.getRequestBody()),
                                                    exchange.getRequestHeaders().getFirst(IdcClient.USER_HEADER));
                TransferFile file = answer.getFiles().get(ContentStore.PRIMARY_FILE);
                if (file != null) {
                    byte[] contents = file.getInputStream().readAllBytes();
                    exchange.getResponseHeaders().set("Content-Type", file.getContentType());
                    exchange.sendResponseHeaders(200, contents.length);
                    out.write(contents);
                } else {
                    exchange.getResponseHeaders().set("Content-Type", DataBinder.CONTENT_TYPE);
                    exchange.sendResponseHeaders(200, 0);
                    answer.write(out);
                }
            }
        }
    }
}
