/*
 * Receives progress values as Double and shows them on the creation activity as a whole number.
 * Values that arrive after the activity is no longer alive are ignored.
 */
package app.creation.listeners;

import app.util.ActivityUtils2;
import com.cydalin.aigc.pages.creation.CreationActivity;

import androidx.lifecycle.Observer;

public final class CreationProgressObserver implements Observer {
    public final CreationActivity activity;

    public CreationProgressObserver(CreationActivity creationActivity) {
        this.activity = creationActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        Double progress = (Double) obj;
        if (ActivityUtils2.isActivityAlive(this.activity)) {
            // The int cast truncates toward zero, so a value of 42.9 is shown as 42.
            this.activity.showCredits((int) progress.doubleValue());
        }
    }
}
