/*
 * pageVisible follows both the resume state and the hidden state, because either can change while
 * the other stays fixed.
 */
package unnamed;

import androidx.fragment.app.Fragment;

/** Fragment that knows whether its page is on screen: resumed and not hidden. */
public abstract class BaseFragment2 extends Fragment {
    private boolean pageVisible;

    public boolean isPageVisible() {
        return pageVisible;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fragment can be resumed while hidden, so being resumed alone is not enough.
        pageVisible = !isHidden();
    }

    @Override
    public void onPause() {
        super.onPause();
        pageVisible = false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing a fragment while it is paused must not mark it visible.
        pageVisible = !hidden && isResumed();
    }
}
