/*
 * Onboarding tutorial steps, each paired with its own text; for example, start maps to start_now.
 */
package com.mibenia.analytics.action

enum class OnBoardingTutorialType(val paramName: String) {
    welcome("welcome"),
    start("start_now"),
    addCards("add_cards"),
    editDeck("edit_deck"),
    dailyCards("daily_cards"),
    rateYourself("rate_yourself"),
    spacedRepetition("spaced_repetition"),
    translate("translate")
}
