// Stand-in for the result set of Oracle's RIDC client library: named fields and rows of values.
package oracle.stellent.ridc.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.stellent.ridc.model.impl.DataResultSetRow;

public class DataResultSet {

    public static class Field {
        private final String m_name;

        public Field(String name) {
            m_name = name;
        }

        public String getName() {
            return m_name;
        }
    }

    private final List<Field> m_fields = new ArrayList<Field>();
    private final List<DataObject> m_rows = new ArrayList<DataObject>();

    public DataResultSet(List<String> fieldNames) {
        for (String name : fieldNames) {
            m_fields.add(new Field(name));
        }
    }

    public List<Field> getFields() {
        return m_fields;
    }

    public List<DataObject> getRows() {
        return m_rows;
    }

    // Adds a row with the values of the result set's fields, in field order
    public void addRow(Map<String, String> values) {
        DataResultSetRow row = new DataResultSetRow();
        for (Field field : m_fields) {
            row.put(field.getName(), values.get(field.getName()));
        }
        m_rows.add(row);
    }
}
