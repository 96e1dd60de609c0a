/*
 * Wraps GroupManager.onGroupItemCheckedChanged as a one-argument Kotlin function bound to one
 * manager. BigFileCleanPresenter gives it to the deep-scan row so that row's check changes reach
 * the group manager.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
public final class DeepScanCheckListener extends FunctionReferenceImpl implements Function1 {
    public DeepScanCheckListener(GroupManager receiver) {
        super(1, receiver, GroupManager.class, "onGroupItemCheckedChanged", "onGroupItemCheckedChanged(Lcom/melvolor/base/CheckableGroupItem;)V", 0);
    }

    public final void onCheckedChanged(CheckableGroupItem item) {
        ((GroupManager) receiver).onGroupItemCheckedChanged(item);
    }

    @Override
    public Unit invoke(Object item) {
        // The cast throws ClassCastException for any argument that is not a CheckableGroupItem;
        // Unit is returned as Function1 requires.
        onCheckedChanged((CheckableGroupItem) item);
        return Unit.INSTANCE;
    }
}
