package unnamed;

public final class GroupCheckListener extends FunctionReferenceImpl implements Function1<CheckableGroupItem, Unit> {

    public GroupCheckListener(CheckableGroupAdapter receiver) {
        super(1, receiver, CheckableGroupAdapter.class, "onGroupItemCheckedChanged", "onGroupItemCheckedChanged(Lcom/melvolor/base/CheckableGroupItem;)V", 0);
    }

    public final void onItemChecked(CheckableGroupItem p1) {
        Intrinsics.checkNotNullParameter(p1, "");
        ((CheckableGroupAdapter) this.receiver).onGroupItemCheckedChanged(p1);
    }

    @Override
    public Unit invoke(CheckableGroupItem p1) {
        onItemChecked(p1);
        return Unit.INSTANCE;
    }
}
