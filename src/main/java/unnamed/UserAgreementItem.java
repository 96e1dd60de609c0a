/*
 * Link row with an empty summary; a click logs clk_sett_perm_eula via SettingItem, then opens the
 * EULA page through LegalPages from the fragment's activity.
 */
package unnamed;

public final class UserAgreementItem extends SettingsFragment.SettingItem{
    public final SettingsFragment fragment;

    public UserAgreementItem(SettingsFragment fragment, String title) {
        fragment.super(title, "", "clk_sett_perm_eula");
        this.fragment = fragment;
    }

    @Override
    public void performAction() {
        LegalPages.openEula(fragment.getActivity());
    }

}
