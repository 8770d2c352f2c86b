package com.pritania.dialog;

/**
 * Rule page from url (the PK rules), shown through WebRuleTipNewDialog.
 */
public class WebRuleTipNewNormalDialog extends WebRuleTipNewDialog {

    public WebRuleTipNewNormalDialog(String url) {
        super(url);
    }

    public WebRuleTipNewNormalDialog() {
    }
}
