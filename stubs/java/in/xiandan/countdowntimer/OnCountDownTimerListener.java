// Stand-in for the CountDownTimerSupport library's OnCountDownTimerListener.
package in.xiandan.countdowntimer;

public interface OnCountDownTimerListener {

    /** The time left, millisInFuture minus a whole number of intervals. */
    void onTick(long millisUntilFinished);

    void onFinish();

    /** The timer was stopped before it finished. */
    void onCancel();
}
