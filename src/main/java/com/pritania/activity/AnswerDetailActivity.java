/*
 * Runs a quiz round for one category taken from the intent. initLayout binds four option views and
 * asks the server for the question list. A non-empty list starts the round at index 0; an error or
 * an empty list closes the screen. Each tap is scored through choose, which locks further taps,
 * colours the answers and, 800 ms later, shows the next question or opens AnswerResultActivity
 * with the count of right answers.
 */
package com.pritania.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lanrotro.toast.ToastUtil;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.config.Constant;
import com.pritania.entity.QuestionBean;
import com.pritania.http.MyHttpUtil;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * 答题：按分类拉取一组题目，逐题作答，答完进入结果页（带答对题数）。
 */
public class AnswerDetailActivity extends BaseActivity {

    /**
     * 分类：2 手游，3 文学，4 脑筋急转弯
     */
    private int type;
    private List<QuestionBean> mQuestions;
    private int current = 0;
    private int correctCount = 0;
    /**
     * Taps are ignored while the answer of the current question is on show.
     */
    private boolean answered = false;

    private TextView tvProgress;
    private TextView tvQuestion;
    private TextView[] tvOptions;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    protected int getLayout() {
        return R.layout.activity_answer_detail;
    }

    @Override
    protected void initLayout() {
        // Without a "type" extra the round falls back to category 2.
        type = getIntent().getIntExtra("type", 2);
        initToolBar(type == 3 ? "文学知识" : type == 4 ? "脑筋急转弯" : "手游知识", "", null);
        tvProgress = findViewById(R.id.tv_progress);
        tvQuestion = findViewById(R.id.tv_question);
        tvOptions = new TextView[]{findViewById(R.id.tv_option_a), findViewById(R.id.tv_option_b),
                findViewById(R.id.tv_option_c), findViewById(R.id.tv_option_d)};
        // index is copied into a final local so each lambda keeps its own option number from 0 to
        // 3.
        for (int i = 0; i < tvOptions.length; i++) {
            final int index = i;
            tvOptions[i].setOnClickListener(v -> choose(index));
        }
        queryQuestions();
    }

    private void queryQuestions() {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", String.valueOf(type));
        MyHttpUtil.post(Constant.GET_PK_QUES, map).execute(new ClassCallBack<Result<List<QuestionBean>>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.show("题目加载失败，请稍后再试");
                finish();
            }

            @Override
            public void onResponse(Result<List<QuestionBean>> response, int id) {
                // A result code other than 1, a null body or an empty list all count as failure,
                // so showQuestion never runs with no questions.
                if (response != null && response.getResultCode() == 1 && response.getResultBody() != null
                        && response.getResultBody().size() > 0) {
                    mQuestions = response.getResultBody();
                    showQuestion();
                } else {
                    ToastUtil.show("题目加载失败，请稍后再试");
                    finish();
                }
            }
        });
    }

    private void showQuestion() {
        answered = false;
        QuestionBean question = mQuestions.get(current);
        // current is zero-based, so the first of ten questions reads "1/10".
        tvProgress.setText((current + 1) + "/" + mQuestions.size());
        tvQuestion.setText(question.getTitle());
        List<String> options = question.getOptions();
        for (int i = 0; i < tvOptions.length; i++) {
            // Clears the green or red left by the previous answer.
            tvOptions[i].setBackgroundColor(0xFFFFFFFF);
            // Options beyond the list are hidden; with two options, C and D become GONE.
            if (options != null && i < options.size()) {
                tvOptions[i].setVisibility(View.VISIBLE);
                // Casting to char gives the letter, so i = 2 yields "C. " and then the option
                // text.
                tvOptions[i].setText((char) ('A' + i) + ". " + options.get(i));
            } else {
                tvOptions[i].setVisibility(View.GONE);
            }
        }
    }

    /**
     * Marks the right option green and a wrong pick red, then moves on after a short pause. After
     * the last question the result screen opens with the number of right answers.
     */
    private void choose(int index) {
        // Also ignores taps that arrive before the questions have loaded.
        if (answered || mQuestions == null) {
            return;
        }
        answered = true;
        // The answer is compared with the tapped view's index, so it is a zero-based option
        // number.
        int answer = mQuestions.get(current).getAnswer();
        if (index == answer) {
            correctCount++;
        } else {
            tvOptions[index].setBackgroundColor(0xFFFF8A80);
        }
        // An answer outside 0 to 3 gets no green mark, but the tap still counts as wrong.
        if (answer >= 0 && answer < tvOptions.length) {
            tvOptions[answer].setBackgroundColor(0xFF8BE28B);
        }
        mHandler.postDelayed(() -> {
            // Leaving the screen during the pause stops the round from moving on or opening the
            // result page.
            if (isFinishing()) {
                return;
            }
            current++;
            if (current < mQuestions.size()) {
                showQuestion();
            } else {
                startActivity(new Intent(this, AnswerResultActivity.class).putExtra("success", correctCount));
                finish();
            }
        }, 800);
    }

    @Override
    protected void onDestroy() {
        // Drops any pending next-question step so it cannot fire after the activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
