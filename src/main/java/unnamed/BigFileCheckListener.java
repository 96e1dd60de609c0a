/*
 * Wraps GroupManager.onGroupItemCheckedChanged as a one-argument Kotlin function bound to the
 * given manager. A check change on a big-file group row is then forwarded straight to that
 * manager.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class BigFileCheckListener extends FunctionReferenceImpl implements Function1 {

    public BigFileCheckListener(GroupManager groupManager) {
        super(1, groupManager, GroupManager.class, "onGroupItemCheckedChanged", "onGroupItemCheckedChanged(Lcom/melvolor/base/CheckableGroupItem;)V", 0);
    }

    public final void onCheckedChanged(CheckableGroupItem item) {
        ((GroupManager) receiver).onGroupItemCheckedChanged(item);
    }

    @Override
    public Unit invoke(Object item) {
        // The untyped argument is cast, so anything other than a CheckableGroupItem throws
        // ClassCastException. Unit is returned to satisfy Function1.
        onCheckedChanged((CheckableGroupItem) item);
        return Unit.INSTANCE;
    }
}
