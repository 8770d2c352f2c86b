package com.pritania.dialog;

/**
 * Notice that the user ranks below 20th: same title / content / isExchange dialog and Listener as
 * ExitRankingInTenDialog.
 */
public class RankingUnder20Dialog extends ExitRankingInTenDialog {

    public RankingUnder20Dialog(String title1, String content, boolean isExchange) {
        super(title1, content, isExchange);
    }

    public RankingUnder20Dialog() {
    }
}
