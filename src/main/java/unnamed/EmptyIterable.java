package unnamed;

import java.util.Iterator;

/**
 * Stateless. Every iterator() call delegates to Collections.emptyIterator().
 */
public final class EmptyIterable implements Iterable {
  @Override
  public final Iterator iterator() {
    return java.util.Collections.emptyIterator();
  }
}
