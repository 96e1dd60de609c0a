package unnamed;

import android.os.Bundle;

/**
 * Page of SplashActivity. Until the terms are accepted it shows SplashFragment (terms, links and
 * the permission request); afterwards it goes on to the main screen after the splash time.
 */
public class SplashPresenter extends BaseActivity2 {
    public SplashPresenter(AppComponent component) {
        super(component);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SplashGate.resumeCount = 0;
        SplashGate.ready = false;
        if (!PermissionConfig.INSTANCE.isStartClicked()) {
            getFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new SplashFragment())
                    .commit();
        } else {
            SplashGate.launch(getActivity(), () -> SplashGate.proceed(getActivity()));
        }
    }
}
