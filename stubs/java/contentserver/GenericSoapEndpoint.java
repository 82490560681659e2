// Part of the content-server stand-in (see ContentServer): the Generic SOAP service. It turns the
// request's fields and files into a binder for the store and its answer back into a Generic.
package contentserver;

import com.oracle.ucm.generic.Field;
import com.oracle.ucm.generic.File;
import com.oracle.ucm.generic.Generic;
import com.oracle.ucm.generic.GenericSoapPortType;
import com.oracle.ucm.generic.ResultSet;
import com.oracle.ucm.generic.Row;
import com.oracle.ucm.generic.Service;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.activation.DataHandler;
import javax.jws.WebService;
import javax.mail.util.ByteArrayDataSource;
import javax.xml.ws.WebServiceException;

import oracle.stellent.ridc.model.DataBinder;
import oracle.stellent.ridc.model.DataObject;
import oracle.stellent.ridc.model.DataResultSet;
import oracle.stellent.ridc.model.TransferFile;

@WebService(serviceName = "GenericSoapService", portName = "GenericSoapPort", targetNamespace = "urn:GenericSoap",
            endpointInterface = "com.oracle.ucm.generic.GenericSoapPortType")
public class GenericSoapEndpoint implements GenericSoapPortType {
    private final ContentStore m_store;

    public GenericSoapEndpoint(ContentStore store) {
        m_store = store;
    }

    @Override
    public Generic genericSoapOperation(Generic genericRequest) {
        try {
            Service service = genericRequest.getService();
            DataBinder request = new DataBinder();
            request.putLocal("IdcService", service.getIdcService());
            for (Field field : service.getDocument().getField()) {
                request.putLocal(field.getName(), field.getValue());
            }
            for (File file : service.getDocument().getFile()) {
                TransferFile transfer = new TransferFile();
                transfer.setFileName(file.getHref());
                transfer.setInputStream(file.getContents().getInputStream());
                request.addFile(file.getName() == null ? ContentStore.PRIMARY_FILE : file.getName(), transfer);
            }
            return generic(service.getIdcService(), m_store.execute(request, null));
        } catch (IOException e) {
            throw new WebServiceException(e);
        }
    }

    private static Generic generic(String idcService, DataBinder answer) throws IOException {
        Service.Document document = new Service.Document();
        document.getField().addAll(fields(answer.getLocalData()));
        for (Map.Entry<String, DataResultSet> set : answer.getResultSets().entrySet()) {
            ResultSet resultSet = new ResultSet();
            resultSet.setName(set.getKey());
            for (DataObject values : set.getValue().getRows()) {
                Row row = new Row();
                row.getField().addAll(fields(values));
                resultSet.getRow().add(row);
            }
            document.getResultSet().add(resultSet);
        }
        for (Map.Entry<String, TransferFile> transfer : answer.getFiles().entrySet()) {
            File file = new File();
            file.setName(transfer.getKey());
            file.setHref(transfer.getValue().getFileName());
            file.setContents(new DataHandler(new ByteArrayDataSource(transfer.getValue().getInputStream(),
                                                                     transfer.getValue().getContentType())));
            document.getFile().add(file);
        }
        Service service = new Service();
        service.setIdcService(idcService);
        service.setDocument(document);
        Generic generic = new Generic();
        generic.setService(service);
        return generic;
    }

    private static List<Field> fields(Map<String, String> values) {
        List<Field> fields = new ArrayList<Field>();
        for (Map.Entry<String, String> value : values.entrySet()) {
            Field field = new Field();
            field.setName(value.getKey());
            field.setValue(value.getValue());
            fields.add(field);
        }
        return fields;
    }
}
