// Stand-in for a file sent with a request by Oracle's RIDC client library.
package oracle.stellent.ridc.model;

import java.io.InputStream;

/**
 * Holds no content length, unlike RIDC's TransferFile, which takes one. DataBinder.write finds the
 * length by reading the whole stream.
 */
public class TransferFile {
    private InputStream m_inputStream;
    private String m_fileName;
    private String m_contentType;

    public InputStream getInputStream() {
        return m_inputStream;
    }

    public void setInputStream(InputStream inputStream) {
        m_inputStream = inputStream;
    }

    public String getFileName() {
        return m_fileName;
    }

    public void setFileName(String fileName) {
        m_fileName = fileName;
    }

    public String getContentType() {
        return m_contentType;
    }

    public void setContentType(String contentType) {
        m_contentType = contentType;
    }
}
