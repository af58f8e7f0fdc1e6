/*
 * Iterable whose iterator calls all return the single shared EmptyIteratorHolder.INSTANCE.
 */
package unnamed;

import java.util.Iterator;

public final class EmptyIterable implements Iterable {
    @Override
    public final Iterator iterator() {
        return EmptyIteratorHolder.INSTANCE;
    }
}
