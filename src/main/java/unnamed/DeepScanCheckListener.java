package unnamed;

/**
 * The same one-argument reference to GroupManager.onGroupItemCheckedChanged, given to the
 * deep-scan row.
 */
public final class DeepScanCheckListener extends FunctionReferenceImpl implements Function1<CheckableGroupItem, Unit> {
    public DeepScanCheckListener(GroupManager receiver) {
        super(1, receiver, GroupManager.class, "onGroupItemCheckedChanged", "onGroupItemCheckedChanged(Lcom/melvolor/base/CheckableGroupItem;)V", 0);
    }

    public final void onCheckedChanged(CheckableGroupItem p0) {
        ((GroupManager) receiver).onGroupItemCheckedChanged(p0);
    }

    @Override
    public Unit invoke(CheckableGroupItem o) {
        onCheckedChanged(o);
        return Unit.INSTANCE;
    }
}
