// Stand-in for a result set row of Oracle's RIDC client library: its values by field name, in field order.
package oracle.stellent.ridc.model.impl;

import oracle.stellent.ridc.model.DataObject;

public class DataResultSetRow extends DataObject {
    private static final long serialVersionUID = 1L;
}
