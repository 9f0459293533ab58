package app.creation.listeners;

import app.util.ActivityUtils2;
import com.cydalin.aigc.pages.creation.CreationActivity;

import f.q.v;

/**
 * Forwards Double progress updates to the activity as an int.
 */
public final class CreationProgressObserver implements v {
    public final CreationActivity activity;

    public CreationProgressObserver(CreationActivity creationActivity) {
        this.activity = creationActivity;
    }

    @Override
    public final void a(Object obj) {
        Double progress = (Double) obj;
        if (ActivityUtils2.isActivityAlive(this.activity)) {
            // The cast truncates toward zero, so 42.9 shows as 42.
            this.activity.updateProgress((int) progress.doubleValue());
        }
    }
}
