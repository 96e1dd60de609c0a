package unnamed;

import android.os.Bundle;

import com.zenberix.GuidePermissionActivity;

/**
 * Page of PermGuideActivity: hands the permission named in extra "permission_n" on to the
 * GuidePermissionActivity overlay, then closes.
 */
public class PermGuidePresenter extends BaseActivity2 {
    public PermGuidePresenter(AppComponent component) {
        super(component);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String permission = getIntent().getStringExtra("permission_n");
        if (permission != null) {
            GuidePermissionActivity.start(getActivity(), permission);
        }
        finish();
    }
}
