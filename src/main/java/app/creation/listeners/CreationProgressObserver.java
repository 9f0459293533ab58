package app.creation.listeners;

import com.cydalin.aigc.pages.creation.CreationActivity;

import androidx.lifecycle.Observer;

/**
 * Forwards Double progress updates to the activity as an int.
 */
public final class CreationProgressObserver implements Observer {
    public final CreationActivity activity;

    public CreationProgressObserver(CreationActivity creationActivity) {
        this.activity = creationActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        Double progress = (Double) obj;
        if (f.b0.a.C3(this.activity)) {
            // The cast truncates toward zero, so 42.9 shows as 42.
            this.activity.updateProgress((int) progress.doubleValue());
        }
    }
}
