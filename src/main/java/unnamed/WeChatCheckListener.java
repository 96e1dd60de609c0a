/*
 * Wraps GroupManager.onGroupItemCheckedChanged as a one-argument Kotlin function bound to one
 * manager. Each WeChatJunkItem row gets one, so its check changes reach the group manager.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class WeChatCheckListener extends FunctionReferenceImpl implements Function1 {
    public WeChatCheckListener(GroupManager receiver) {
        super(1, receiver, GroupManager.class, "onGroupItemCheckedChanged", "onGroupItemCheckedChanged(Lcom/melvolor/base/CheckableGroupItem;)V", 0);
    }

    public final void onCheckedChanged(CheckableGroupItem item) {
        ((GroupManager) receiver).onGroupItemCheckedChanged(item);
    }

    @Override
    public Unit invoke(Object item) {
        // Casting the argument makes any type other than CheckableGroupItem throw
        // ClassCastException; Unit satisfies the Function1 return type.
        onCheckedChanged((CheckableGroupItem) item);
        return Unit.INSTANCE;
    }
}
