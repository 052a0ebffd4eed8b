package app.mi.reward;

import java.util.TimerTask;

/**
 * TimerTask that moves on to the next ad unit after a load error.
 */
class RetryLoadTask
        extends TimerTask {

    /**
     * Listener giving the failed index and the load callback to carry forward.
     */
    final RewardLoadListener listener;

    RetryLoadTask(RewardLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Runs on the timer thread and moves to the next unit with the same callback.
        listener.manager.loadAd(listener.index + 1, listener.callback);
    }
}
