package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class GroupCheckListener extends FunctionReferenceImpl implements Function1 {

    public GroupCheckListener(CheckableGroupAdapter receiver) {
        super(1, receiver, CheckableGroupAdapter.class, "onGroupItemCheckedChanged", "onGroupItemCheckedChanged(Lcom/melvolor/base/CheckableGroupItem;)V", 0);
    }

    public final void onItemChecked(CheckableGroupItem p1) {
        Intrinsics.checkNotNullParameter(p1, "");
        ((CheckableGroupAdapter) this.receiver).onGroupItemCheckedChanged(p1);
    }

    @Override
    public Unit invoke(Object p1) {
        onItemChecked((CheckableGroupItem) p1);
        return Unit.INSTANCE;
    }
}
