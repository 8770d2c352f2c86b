// Stand-in for the CountDownTimerSupport library's SimpleOnCountDownTimerListener: empty bodies.
package in.xiandan.countdowntimer;

public class SimpleOnCountDownTimerListener implements OnCountDownTimerListener {

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onCancel() {
    }
}
