/*
 * Kotlin function object that forwards a checked group item to onGroupItemCheckedChanged of the
 * CheckableGroupAdapter given as receiver. invoke casts its argument to CheckableGroupItem,
 * forwards it and returns Unit, so any other argument type fails the cast.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class GroupCheckListener extends FunctionReferenceImpl implements Function1 {

    public GroupCheckListener(CheckableGroupAdapter receiver) {
        super(1, receiver, CheckableGroupAdapter.class, "onGroupItemCheckedChanged", "onGroupItemCheckedChanged(Lcom/melvolor/base/CheckableGroupItem;)V", 0);
    }

    public final void onItemChecked(CheckableGroupItem item) {
        Intrinsics.checkNotNullParameter(item, "");
        ((CheckableGroupAdapter) this.receiver).onGroupItemCheckedChanged(item);
    }

    @Override
    public Unit invoke(Object item) {
        onItemChecked((CheckableGroupItem) item);
        return Unit.INSTANCE;
    }
}
