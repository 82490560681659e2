// Stand-in for WebLogic's OWSM SecurityPoliciesFeature, which is not available here.
// A plain JAX-WS feature that holds the names of the security policies and applies none of them.
package weblogic.wsee.jws.jaxws.owsm;

import javax.xml.ws.WebServiceFeature;

public class SecurityPoliciesFeature extends WebServiceFeature {
    public static final String ID = "weblogic.wsee.jws.jaxws.owsm.SecurityPoliciesFeature";

    private final String[] policies;

    public SecurityPoliciesFeature(String[] policies) {
        this.policies = policies;
        this.enabled = true;
    }

    @Override
    public String getID() {
        return ID;
    }
}
