/* Replacement for Realm's ordered collection type (see Realm). */
package io.realm;

import java.util.List;

public interface OrderedRealmCollection<E> extends List<E> {
}
