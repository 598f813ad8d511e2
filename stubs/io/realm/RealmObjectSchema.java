/*
 * Replacement for Realm's class schema, used by migrations (see Realm): each call changes the
 * class's stored rows.
 */
package io.realm;

import java.util.List;
import java.util.Map;

public class RealmObjectSchema {
    private final List<Map<String, Object>> rows;

    RealmObjectSchema(List<Map<String, Object>> rows) {
        this.rows = rows;
    }

    public RealmObjectSchema renameField(String from, String to) {
        rows.forEach(row -> row.put(to, row.remove(from)));
        return this;
    }

    /** Rows keep no index, so nothing is left to drop. */
    public RealmObjectSchema removePrimaryKey() {
        return this;
    }

    public RealmObjectSchema removeField(String field) {
        rows.forEach(row -> row.remove(field));
        return this;
    }

    /** Every row gets the field, empty. */
    public RealmObjectSchema addField(String field, Class<?> type) {
        // The type is ignored and every row gets null, whereas Realm gives primitive-typed fields
        // such as int a zero default.
        rows.forEach(row -> row.put(field, null));
        return this;
    }

    public RealmObjectSchema transform(Function function) {
        rows.forEach(row -> function.apply(new DynamicRealmObject(row)));
        return this;
    }

    /** Every row field may hold null, so only the schema call is kept. */
    public RealmObjectSchema setRequired(String field, boolean required) {
        return this;
    }

    public RealmObjectSchema addPrimaryKey(String field) {
        if (rows.stream().map(row -> row.get(field)).distinct().count() < rows.size())
            throw new IllegalStateException("Field " + field + " holds duplicate values");
        return this;
    }

    public interface Function {
        void apply(DynamicRealmObject object);
    }
}
