package com.pritania.dialog;

import com.pritania.entity.ScoreBean;

/**
 * Critical-loop reward dialog of the older reward chain (CriticalRewardCallback). It is the same
 * coin-drop dialog as LoopCriticalNewDialog, whose Listener it uses.
 */
public class LoopCriticalDialog extends LoopCriticalNewDialog {

    public LoopCriticalDialog() {
    }

    public LoopCriticalDialog(ScoreBean scoreBean, String confirm) {
        super(scoreBean, confirm);
    }
}
