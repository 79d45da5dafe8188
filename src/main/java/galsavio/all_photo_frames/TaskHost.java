/*
 * An activity that tells its task listeners when it is shown (onStart), hidden (onStop) and
 * finished (onDestroy), so work it runs, such as ImageUtils.runWithProgress, can show, hide or
 * close its dialog with it.
 */
package galsavio.all_photo_frames;

import android.app.Activity;

import java.util.ArrayList;

public class TaskHost extends Activity {

    private final ArrayList<TaskListener> listeners = new ArrayList<>();

    public void addTaskListener(TaskListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeTaskListener(TaskListener listener) {
        listeners.remove(listener);
    }

    @Override
    protected void onStart() {
        super.onStart();
        for (TaskListener listener : new ArrayList<>(listeners)) {
            listener.onShow(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        for (TaskListener listener : new ArrayList<>(listeners)) {
            listener.onHide(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A listener removes itself when it finishes, so the list is copied first.
        for (TaskListener listener : new ArrayList<>(listeners)) {
            listener.onFinish(this);
        }
    }

    public static class TaskListener {
        public void onShow(TaskHost host) {
        }

        public void onHide(TaskHost host) {
        }

        public void onFinish(TaskHost host) {
        }
    }
}
