package unnamed;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

/**
 * What a page (ActivityListener) may ask of the activity that hosts it. Activity$Intent implements
 * it and hands itself to the page constructor.
 */
public interface AppComponent {
    void closeActivity();

    AppCompatActivity asAppCompatActivity();

    Context asContext();

    void clearListener();
}
