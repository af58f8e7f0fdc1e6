/*
 * Scroll listener for NestedScrollView whose callback ignores every scroll change and all of its
 * coordinates.
 */
package unnamed;

import androidx.core.widget.NestedScrollView;

public final class NoOpScrollListener implements NestedScrollView.OnScrollChangeListener {
    @Override
    public final void onScrollChange(NestedScrollView view, int x, int y, int oldX, int oldY) {
	    // do nothing
    }
}
