// Stand-in for the CountDownTimerSupport library's CountDownTimerSupport: a pausable countdown on
// the main thread. start() ticks at once with the full time, then every interval with the time
// left; onFinish comes one interval after the last tick, when nothing is left.
package in.xiandan.countdowntimer;

import android.os.Handler;
import android.os.Looper;

public class CountDownTimerSupport {

    private enum State {
        IDLE, RUNNING, PAUSED, FINISHED
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mTick = this::tick;
    private final long mMillisInFuture;
    private final long mCountDownInterval;
    private long mMillisUntilFinished;
    private State mState = State.IDLE;
    private OnCountDownTimerListener mListener;

    public CountDownTimerSupport(long millisInFuture, long countDownInterval) {
        mMillisInFuture = millisInFuture;
        mCountDownInterval = countDownInterval;
        mMillisUntilFinished = millisInFuture;
    }

    public void setOnCountDownTimerListener(OnCountDownTimerListener listener) {
        mListener = listener;
    }

    /** Starts from the full time; a paused timer goes on instead, a running one is left alone. */
    public void start() {
        if (mState == State.RUNNING) {
            return;
        }
        if (mState != State.PAUSED) {
            mMillisUntilFinished = mMillisInFuture;
        }
        mState = State.RUNNING;
        mHandler.post(mTick);
    }

    private void tick() {
        if (mState != State.RUNNING) {
            return;
        }
        if (mMillisUntilFinished <= 0) {
            mMillisUntilFinished = 0;
            mState = State.FINISHED;
            if (mListener != null) {
                mListener.onFinish();
            }
            return;
        }
        long left = mMillisUntilFinished;
        mMillisUntilFinished -= mCountDownInterval;
        mHandler.postDelayed(mTick, mCountDownInterval);
        if (mListener != null) {
            mListener.onTick(left);
        }
    }

    /** Keeps the time left; resume() goes on from there. */
    public void pause() {
        if (mState == State.RUNNING) {
            mHandler.removeCallbacks(mTick);
            mState = State.PAUSED;
        }
    }

    public void resume() {
        if (mState == State.PAUSED) {
            mState = State.RUNNING;
            mHandler.postDelayed(mTick, mCountDownInterval);
        }
    }

    /** Cancels a running or paused timer and reports onCancel; a finished one stays as it is. */
    public void stop() {
        mHandler.removeCallbacks(mTick);
        if (mState == State.RUNNING || mState == State.PAUSED) {
            mState = State.FINISHED;
            if (mListener != null) {
                mListener.onCancel();
            }
        }
    }

    /** Cancels without any callback and restores the full time. */
    public void reset() {
        mHandler.removeCallbacks(mTick);
        mState = State.IDLE;
        mMillisUntilFinished = mMillisInFuture;
    }

    public boolean isFinish() {
        return mState == State.FINISHED;
    }
}
