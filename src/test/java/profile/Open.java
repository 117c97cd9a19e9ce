package profile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.util.function.Consumer;

import org.robolectric.Robolectric;

/** The intent a screen's opener builds through its static start helper. */
final class Open {

    private Open() {
    }

    static Intent by(Consumer<Activity> opener) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        opener.accept(caller);
        return shadowOf(caller).getNextStartedActivity();
    }
}
