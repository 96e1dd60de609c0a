package unnamed;

import android.view.View;

/**
 * Adds view attach and detach callbacks to the CleaningView contract.
 */
public interface ViewAttacher extends CleaningView {

    void attachView(View view);

    void detachView(View view);

}
