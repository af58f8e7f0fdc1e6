/*
 * GWT-compatible contract for adding long values, reading their sum and resetting.
 */
package unnamed;

import com.google.common.annotations.GwtCompatible;

@GwtCompatible
public interface LongAccumulator {
  void add(long x);

  long sum();

  void clear();
}
