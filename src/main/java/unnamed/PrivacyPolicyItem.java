package unnamed;

public final class PrivacyPolicyItem extends SettingsFragment.SettingItem{
    public final SettingsFragment fragment;

    public PrivacyPolicyItem(SettingsFragment fragment, String str) {
        // The qualified super call binds the inner SettingItem to the given fragment. The summary
        // is left empty.
        fragment.super(str, "", "clk_sett_perm_prvc");
        this.fragment = fragment;
    }

    @Override
    public void performAction() {
        LegalPages.openPrivacyPolicy(fragment.getActivity());
    }
}
