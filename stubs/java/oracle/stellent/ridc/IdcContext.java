// Stand-in for the user context of Oracle's RIDC client library: the user's name.
package oracle.stellent.ridc;

public class IdcContext {
    private final String m_user;

    public IdcContext(String user) {
        m_user = user;
    }

    public String getUser() {
        return m_user;
    }
}
