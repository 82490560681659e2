// Stand-in for the name-value data of Oracle's RIDC client library: keeps its names in the order given.
package oracle.stellent.ridc.model;

import java.util.LinkedHashMap;

/**
 * RIDC's DataObject is an interface over a string map; here it is a LinkedHashMap class.
 */
public class DataObject extends LinkedHashMap<String, String> {
    private static final long serialVersionUID = 1L;
}
