package com.pritania.dialog;

/**
 * "Give up the prize?" for the one-line game's reward (ChoiceSkinDialog, status 7). Same dialog
 * and OnGiveUpListener as GiveUpSupSignInDialog: onSupSign keeps the prize, onGiveUp drops it.
 */
public class GiveUpSupOneLine extends GiveUpSupSignInDialog {
}
