/* Replacement for Realm's dynamic object, used by migrations (see Realm): one stored row. */
package io.realm;

import java.util.Map;

public class DynamicRealmObject {
    private final Map<String, Object> row;

    DynamicRealmObject(Map<String, Object> row) {
        this.row = row;
    }

    /**
     * Adds the field if it is absent, whereas Realm throws for an unknown field.
     */
    public void setString(String field, String value) {
        row.put(field, value);
    }
}
