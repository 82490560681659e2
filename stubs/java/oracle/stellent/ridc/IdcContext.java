// Stand-in for the user context of Oracle's RIDC client library. The content-server stand-in
// checks no password, so only the user's name is kept.
package oracle.stellent.ridc;

public class IdcContext {
    private final String m_user;

    public IdcContext(String user) {
        m_user = user;
    }

    public IdcContext(String user, String password) {
        this(user);
    }

    public String getUser() {
        return m_user;
    }
}
