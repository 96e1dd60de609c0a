package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Forwards a WeChat category row's check change to the bound GroupManager; invoke always returns
 * Unit.
 */
public final class WeChatCheckListener extends FunctionReferenceImpl implements Function1 {
    public WeChatCheckListener(GroupManager receiver) {
        super(1, receiver, GroupManager.class, "onGroupItemCheckedChanged", "onGroupItemCheckedChanged(Lcom/melvolor/base/CheckableGroupItem;)V", 0);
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
