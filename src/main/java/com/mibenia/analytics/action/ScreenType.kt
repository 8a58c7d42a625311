/*
 * Lists the screens an analytics event can name. Each constant carries the string that is sent,
 * which can differ from its name: card sends review_cards.
 */
package com.mibenia.analytics.action

enum class ScreenType(val paramName: String) {
    main("main"),
    signIn("sign_in"),
    signUp("sign_up"),
    card("review_cards"),
    cardList("deck_details"),
    deckList("deck_list"),
    editDeck("edit_learning_deck"),
    course("choose_language"),
    manageCards("daily_cards_limit"),
    non_dismissable_popup("non_dismissable_popup")
}
