/* Replacement for Realm's queries (see Realm): filters, distinct and sort run in the order called. */
package io.realm;

import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class RealmQuery<E> {
    final Realm realm;
    private final Class<E> clazz;
    private Function<Stream<Map<String, Object>>, Stream<Map<String, Object>>> steps = rows -> rows;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    /**
     * A field the rows lack reads as null here instead of throwing IllegalArgumentException as
     * Realm does.
     */
    private RealmQuery<E> filter(String field, Predicate<Object> test) {
        steps = steps.andThen(rows -> rows.filter(row -> test.test(row.get(field))));
        return this;
    }

    public RealmQuery<E> equalTo(String field, String value) {
        return filter(field, v -> Objects.equals(v, value));
    }

    public RealmQuery<E> equalTo(String field, Integer value) {
        // A null value never matches here and throws NullPointerException on rows holding a
        // number, whereas Realm matches rows whose field is null.
        return filter(field, v -> v instanceof Number && ((Number) v).longValue() == value);
    }

    public RealmQuery<E> lessThan(String field, long value) {
        return filter(field, v -> v instanceof Number && ((Number) v).longValue() < value);
    }

    public RealmQuery<E> isNotEmpty(String field) {
        return filter(field, v -> v != null && !v.toString().isEmpty());
    }

    public RealmQuery<E> distinct(String field) {
        steps = steps.andThen(rows -> {
            Set<Object> seen = new HashSet<>();
            return rows.filter(row -> seen.add(row.get(field)));
        });
        return this;
    }

    public RealmQuery<E> sort(String field) {
        return sort(field, Sort.ASCENDING);
    }

    @SuppressWarnings("unchecked")
    public RealmQuery<E> sort(String field, Sort order) {
        Comparator<Map<String, Object>> comparator = Comparator.comparing(
                row -> (Comparable<Object>) row.get(field), Comparator.nullsFirst(Comparator.naturalOrder()));
        steps = steps.andThen(rows -> rows.sorted(order == Sort.ASCENDING ? comparator : comparator.reversed()));
        return this;
    }

    public RealmResults<E> findAll() {
        RealmResults<E> results = new RealmResults<>(this);
        results.items = run();
        return results;
    }

    /** Delivers the results later on the main looper, then calls their change listeners. */
    public RealmResults<E> findAllAsync() {
        RealmResults<E> results = new RealmResults<>(this);
        results.reload();
        return results;
    }

    public E findFirst() {
        List<E> found = run();
        return found.isEmpty() ? null : found.get(0);
    }

    List<E> run() {
        return steps.apply(realm.store.table(clazz.getSimpleName()).stream())
                .map(row -> realm.fromRow(clazz, row))
                .collect(Collectors.toList());
    }
}
