// Stand-in for the exception of Oracle's RIDC client library: a failed or refused request.
package oracle.stellent.ridc;

public class IdcClientException extends Exception {
    private static final long serialVersionUID = 1L;

    public IdcClientException(String message) {
        super(message);
    }

    public IdcClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
