/*
 * Link row with an empty summary; a click logs clk_sett_perm_prvc via SettingItem, then opens the
 * privacy policy from the fragment's activity.
 */
package unnamed;

public final class PrivacyPolicyItem extends SettingsFragment.SettingItem{
    public final SettingsFragment fragment;

    public PrivacyPolicyItem(SettingsFragment fragment, String title) {
        fragment.super(title, "", "clk_sett_perm_prvc");
        this.fragment = fragment;
    }

    @Override
    public void performAction() {
        LegalPages.openPrivacyPolicy(fragment.getActivity());
    }
}
