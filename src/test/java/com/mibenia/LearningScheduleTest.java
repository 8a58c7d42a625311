package com.mibenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mibenia.data.model.request.Card;
import com.mibenia.data.model.response.DailyDeckStatusResponse;
import com.mibenia.data.model.response.LearnDeck;
import com.mibenia.data.model.response.NowLearningStatusResponse;
import com.mibenia.service.LearnAPI;
import com.mibenia.service.LearnAPI.CardAction;
import com.mibenia.service.LearnAPI.DailyDeckType;
import io.reactivex.Single;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;
import org.junit.Test;

/**
 * The learning schedule (src/main/assets/learning_framework.js) run through the app's LearnAPI,
 * whose JS engine stands in for the WebView (Job 13 and the jobs that read the deck status).
 */
public class LearningScheduleTest extends AppTestBase {

    private static final long TODAY = LocalDate.now().toEpochDay();

    /** Job 13: a created deck takes added cards, loses a removed one, and a day brings at most the daily count of new cards. */
    @Test
    public void createdDeckTakesCardsAndTheDayIsCutToTheDailyCount() {
        LearnAPI api = app().getLearnRepository().getLearnAPI$app();
        LearnDeck deck = await(api.createLearningDeck("team-es-en"));
        assertEquals("team-es-en", deck.getCourseId());
        assertTrue(deck.getCards().isEmpty());

        deck = await(api.addMultipleCards(deck, Arrays.asList("es-01", "es-02", "es-03", "es-04")));
        deck = await(api.removeCard(deck, "es-02"));
        assertEquals(Arrays.asList("es-01", "es-03", "es-04"), ids(deck.getCards()));

        DailyDeckStatusResponse day = await(api.getDailyModel(deck, 2, DailyDeckType.New, 0));
        assertEquals(Arrays.asList("es-01", "es-03"), ids(day.getCards()));
        assertEquals(4, day.getProgressTo()); // each new card is passed twice
        assertNull("a new card has no Hard choice", day.getCards().get(0).getHardInterval());
    }

    /** Job 13: Good moves a card's due day forward; Fail brings it back the same day. */
    @Test
    public void goodMovesTheDueDayForwardAndFailBringsTheCardBackToday() {
        LearnAPI api = app().getLearnRepository().getLearnAPI$app();
        LearnDeck deck = await(api.addMultipleCards(await(api.createLearningDeck("team-es-en")), Arrays.asList("es-01")));
        deck = await(api.mark(deck, "es-01", CardAction.Good, 0).firstOrError());
        assertEquals("a first pass keeps the new card in today's session",
                Arrays.asList("es-01"), ids(await(api.getDailyModel(deck, 5, DailyDeckType.New, 0)).getCards()));
        deck = await(api.mark(deck, "es-01", CardAction.Good, 0).firstOrError());
        assertEquals(TODAY + 1, deck.getCards().get(0).getDue());
        assertEquals(1, deck.getSentencesLearned());

        // tomorrow (date offset 1) the card is due for review, with a Hard choice
        DailyDeckStatusResponse review = await(api.getDailyModel(deck, 5, DailyDeckType.Review, 1));
        assertEquals(Arrays.asList("es-01"), ids(review.getCards()));
        assertNotNull(review.getCards().get(0).getHardInterval());
        deck = await(api.mark(deck, "es-01", CardAction.Fail, 1).firstOrError());
        Card failed = deck.getCards().get(0);
        assertEquals(TODAY + 1, failed.getDue());
        assertEquals(1, failed.getLapses());
        assertEquals(Arrays.asList("es-01"), ids(await(api.getDailyModel(deck, 5, DailyDeckType.Review, 1)).getCards()));
    }

    /** Jobs 8 and 23: the status after a day of learning counts the cards left and the streak of days. */
    @Test
    public void statusAfterADayOfLearningCountsCardsAndStreak() {
        LearnAPI api = app().getLearnRepository().getLearnAPI$app();
        LearnDeck deck = await(api.addMultipleCards(await(api.createLearningDeck("team-es-en")),
                Arrays.asList("es-01", "es-02", "es-03")));
        for (String id : Arrays.asList("es-01", "es-01", "es-02", "es-02")) {
            deck = await(api.mark(deck, id, CardAction.Good, -1).firstOrError()); // learned yesterday
        }
        NowLearningStatusResponse status = await(api.getNowLearningStatus(deck, 5, 0));
        assertFalse(status.isEmpty());
        assertEquals(2, status.getReviewCardsLeft());
        assertEquals(1, status.getNewCardsLeft());
        assertEquals(1, status.getUnderwhelmingNewCardsCount()); // fewer new cards than the daily count
        assertEquals(2, status.getSentencesLearned());
        assertEquals(1, status.getDailyStreak());

        deck = await(api.mark(deck, "es-01", CardAction.Good, 0).firstOrError());
        status = await(api.getNowLearningStatus(deck, 5, 0));
        assertEquals(1, status.getReviewCardsLeft());
        assertEquals(2, status.getDailyStreak());
        assertEquals("a day without learning ends the streak", 0,
                await(api.getNowLearningStatus(deck, 5, 2)).getDailyStreak());
    }

    private static List<String> ids(List<Card> cards) {
        return cards.stream().map(Card::getId).collect(Collectors.toList());
    }

    /** The answer of a LearnAPI call, which runs on the main thread. */
    private static <T> T await(Single<T> call) {
        AtomicReference<Object> out = new AtomicReference<>();
        call.subscribe(out::set, out::set);
        waitUntil("the learning framework", () -> out.get() != null);
        if (out.get() instanceof Throwable) throw new AssertionError((Throwable) out.get());
        @SuppressWarnings("unchecked") T value = (T) out.get();
        return value;
    }
}
