package com.pritania.dialog;

/**
 * Rule page from url, shown through WebRuleTipNewDialog.
 */
public class RuleTipDialog extends WebRuleTipNewDialog {

    public RuleTipDialog(String url) {
        super(url);
    }

    public RuleTipDialog() {
    }
}
