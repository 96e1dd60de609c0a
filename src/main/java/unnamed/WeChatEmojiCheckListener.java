/*
 * Wraps GroupManager.onGroupItemCheckedChanged as a one-argument Kotlin function bound to one
 * manager. WeChatCleanPresenter gives it to the expandable emoji group so the group's check
 * changes reach that manager.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class WeChatEmojiCheckListener extends FunctionReferenceImpl implements Function1 {
    public WeChatEmojiCheckListener(GroupManager receiver) {
        super(1, receiver, GroupManager.class, "onGroupItemCheckedChanged", "onGroupItemCheckedChanged(Lcom/melvolor/base/CheckableGroupItem;)V", 0);
    }

    public final void onCheckedChanged(CheckableGroupItem item) {
        ((GroupManager) receiver).onGroupItemCheckedChanged(item);
    }

    @Override
    public Unit invoke(Object item) {
        // Non-CheckableGroupItem arguments fail the cast with ClassCastException; the method
        // returns Unit to fit Function1.
        onCheckedChanged((CheckableGroupItem) item);
        return Unit.INSTANCE;
    }
}
