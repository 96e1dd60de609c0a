package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Kotlin function reference to GroupManager.onGroupItemCheckedChanged with arity 1; invoke
 * forwards the item and returns Unit.
 */
public final class BigFileCheckListener extends FunctionReferenceImpl implements Function1 {

    public BigFileCheckListener(GroupManager groupManager) {
        super(1, groupManager, GroupManager.class, "onGroupItemCheckedChanged", "onGroupItemCheckedChanged(Lcom/melvolor/base/CheckableGroupItem;)V", 0);
    }

    public final void onCheckedChanged(CheckableGroupItem p0) {
        ((GroupManager) receiver).onGroupItemCheckedChanged(p0);
    }

    @Override
    public Unit invoke(Object o) {
        onCheckedChanged((CheckableGroupItem) o);
        return Unit.INSTANCE;
    }
}
