// Spaced-repetition logic of the learning deck, called by service/LearnAPI.kt.
// Every function is a global declaration that returns its value synchronously.
//
// Day numbers (due, learnedAt, lastPositiveReactionAt) count days since 1970-01-01 in the device's
// local calendar; "today" is the current day moved by the user's date offset. 0 means "never".
//
// Card stages:
//   "new"        not yet passed once (fresh, or failed at first sight today)
//   "learning"   passed once today; one more pass graduates it
//   "review"     graduated; comes back when due
//   "relearning" a review card that failed; one pass brings it back to review
// A new card takes two passes on the day it is introduced, so it counts twice in progressTo.

var DAY_MS = 86400000;

// Good lengthens the interval by 2.5 times, Hard by 1.2 times; both by at least one day.
function goodIntervalOf(interval) { return Math.max(interval + 1, Math.round(interval * 2.5)); }
function hardIntervalOf(interval) { return Math.max(interval + 1, Math.round(interval * 1.2)); }

function shiftedDate(offset) {
    var d = new Date();
    d.setDate(d.getDate() + (offset || 0));
    return d;
}

function dayNumber(offset) {
    var d = shiftedDate(offset);
    return Math.round(Date.UTC(d.getFullYear(), d.getMonth(), d.getDate()) / DAY_MS);
}

// Calendar.DAY_OF_YEAR of the shifted day (1 = January 1st), as ReviewFinishedEvent compares it.
function dayOfYear(offset) {
    var d = shiftedDate(offset);
    return Math.round((Date.UTC(d.getFullYear(), d.getMonth(), d.getDate()) -
        Date.UTC(d.getFullYear(), 0, 0)) / DAY_MS);
}

function pad(n, width) {
    var s = String(n);
    while (s.length < width) s = "0" + s;
    return s;
}

// "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'" in UTC, as toISO8601 in Extensions.kt formats it.
function nowText() {
    var d = new Date();
    return d.getUTCFullYear() + "-" + pad(d.getUTCMonth() + 1, 2) + "-" + pad(d.getUTCDate(), 2) + "T" +
        pad(d.getUTCHours(), 2) + ":" + pad(d.getUTCMinutes(), 2) + ":" + pad(d.getUTCSeconds(), 2) + "." +
        pad(d.getUTCMilliseconds(), 3) + "Z";
}

function newId() {
    return "xxxxxxxx-xxxx-4xxx-yxxx-xxxxxxxxxxxx".replace(/[xy]/g, function (ch) {
        var r = Math.floor(Math.random() * 16);
        return (ch === "x" ? r : (r & 3) | 8).toString(16);
    });
}

// Fills keys a stored card may lack and sets the intervals the Good and Hard buttons show.
// Hard exists only for review cards; without hardInterval the app hides the button.
function withPreview(card) {
    var keys = ["currentInterval", "due", "lapses", "lastPositiveReactionAt", "learnedAt"];
    for (var i = 0; i < keys.length; i++) card[keys[i]] = card[keys[i]] || 0;
    card.stage = card.stage || (card.learnedAt ? "review" : "new");
    delete card.hardInterval;
    if (card.stage === "review") {
        card.goodInterval = goodIntervalOf(card.currentInterval);
        card.hardInterval = hardIntervalOf(card.currentInterval);
    } else {
        card.goodInterval = card.stage === "new" ? 0 : 1;
    }
    return card;
}

function newCard(contentId) {
    return withPreview({contentId: String(contentId), stage: "new"});
}

function prepare(deck) {
    deck.cards = deck.cards || [];
    for (var i = 0; i < deck.cards.length; i++) withPreview(deck.cards[i]);
    return deck;
}

function touched(deck) {
    deck.lastOperationDate = nowText();
    return deck;
}

// Not introduced yet. A card failed at first sight on an earlier day and never passed is new again.
function isFresh(card, today) {
    return !card.learnedAt || (card.stage === "new" && card.learnedAt !== today);
}

// The day's queues and progress, all derived from the stored card fields.
function dayPlan(deck, newCardsPerDay, today) {
    var cards = deck.cards, plan = {fresh: [], learning: [], review: [], introduced: 0,
        newDone: 0, reviewDone: 0, days: {}};
    for (var i = 0; i < cards.length; i++) {
        var c = cards[i];
        if (c.learnedAt) plan.days[c.learnedAt] = true;
        if (c.lastPositiveReactionAt) plan.days[c.lastPositiveReactionAt] = true;
        if (isFresh(c, today)) {
            plan.fresh.push(c);
        } else if (c.learnedAt === today) {
            // introduced today: part of the day's new-card session
            plan.introduced++;
            if (c.stage === "new" || c.stage === "learning") plan.learning.push(c);
            plan.newDone += c.stage === "new" ? 0 : (c.stage === "learning" ? 1 : 2);
        } else if (c.due <= today) {
            plan.review.push(c);
        } else if (c.lastPositiveReactionAt === today) {
            plan.reviewDone++;
        }
    }
    // at most newCardsPerDay cards are introduced a day
    var slots = Math.max(0, Math.min((newCardsPerDay || 0) - plan.introduced, plan.fresh.length));
    plan.newCards = plan.learning.concat(plan.fresh.slice(0, slots));
    plan.newTotal = 2 * (plan.introduced + slots);
    // most overdue first, deck order otherwise
    plan.review.sort(function (a, b) {
        return a.due - b.due || cards.indexOf(a) - cards.indexOf(b);
    });
    return plan;
}

function createLearningDeck(courseId) {
    var now = nowText();
    return JSON.stringify({
        id: newId(), cards: [], courseId: courseId, createdAt: now, lastMissedCardCompletedDay: 0,
        lastOperationDate: now, sentencesLearned: 0, updatedAt: now, userId: "", knownWords: 0,
        skippedCards: 0, stage: "anki"
    });
}

// New cards go to the end of the deck; ids already in the deck are skipped.
function addMutlipleNewCards(deck, idModels) {
    prepare(deck);
    for (var i = 0; i < idModels.length; i++) {
        var id = String(idModels[i].id), known = false;
        for (var j = 0; j < deck.cards.length; j++) known = known || deck.cards[j].contentId === id;
        if (!known) deck.cards.push(newCard(id));
    }
    return touched(deck);
}

function addNewCard(deck, cardId) {
    return addMutlipleNewCards(deck, [{id: cardId}]);
}

function removeMultipleCards(deck, idsText) {
    var ids = typeof idsText === "string" ? JSON.parse(idsText) : idsText, kept = [];
    prepare(deck);
    for (var i = 0; i < deck.cards.length; i++) {
        if (ids.indexOf(deck.cards[i].contentId) < 0) kept.push(deck.cards[i]);
    }
    deck.cards = kept;
    return touched(deck);
}

function removeCard(deck, cardId) {
    return removeMultipleCards(deck, [String(cardId)]);
}

// Grades a card. dateOffset, the user's date offset, moves today by that many days.
function setCardState(deck, cardId, reaction, dateOffset) {
    var today = dayNumber(dateOffset), card = null;
    prepare(deck);
    for (var i = 0; i < deck.cards.length && !card; i++) {
        if (deck.cards[i].contentId === String(cardId)) card = deck.cards[i];
    }
    if (!card) return touched(deck);
    var wasReview = dayPlan(deck, 0, today).review.indexOf(card) >= 0;
    if (isFresh(card, today)) {
        card.stage = "new";
        card.learnedAt = today;
    }
    if (reaction === "fail") {
        // Fail resets the interval, counts a lapse and brings the card back today.
        card.lapses++;
        card.currentInterval = 0;
        card.due = today;
        if (card.stage === "review") card.stage = "relearning";
    } else {
        card.lastPositiveReactionAt = today;
        if (card.stage === "new") {
            // first pass: seen again later in today's session
            card.stage = "learning";
            card.due = today;
        } else {
            if (card.stage === "review") {
                card.currentInterval = reaction === "hard" ?
                    hardIntervalOf(card.currentInterval) : goodIntervalOf(card.currentInterval);
            } else {
                // second pass of a new card, or a relearned card: back tomorrow
                if (card.stage === "learning") deck.sentencesLearned = (deck.sentencesLearned || 0) + 1;
                card.currentInterval = 1;
            }
            card.stage = "review";
            card.due = today + card.currentInterval;
        }
    }
    withPreview(card);
    // the day's due reviews are all done
    if (wasReview && dayPlan(deck, 0, today).review.length === 0) {
        deck.lastMissedCardCompletedDay = dayOfYear(dateOffset);
    }
    return touched(deck);
}

// The cards of today's "new" or "review" session in presentation order, with its progress.
function getDailyModel(deck, newCardsPerDay, type, dateOffset) {
    var plan = dayPlan(prepare(deck), newCardsPerDay, dayNumber(dateOffset));
    if (type === "review") {
        return {cards: plan.review, progressFrom: plan.reviewDone,
            progressTo: plan.reviewDone + plan.review.length};
    }
    return {cards: plan.newCards, progressFrom: plan.newDone, progressTo: plan.newTotal};
}

function getNowLearningState(deck, newCardsPerDay, dateOffset) {
    var today = dayNumber(dateOffset), plan = dayPlan(prepare(deck), newCardsPerDay, today);
    // consecutive days with a positive grade or a card introduced, up to today (or yesterday
    // while nothing is learned yet today)
    var day = plan.days[today] ? today : today - 1, streak = 0;
    while (plan.days[day]) {
        streak++;
        day--;
    }
    var fresh = plan.fresh.length;
    return {
        dailyStreak: streak,
        sentencesLearned: deck.sentencesLearned || 0,
        isEmpty: deck.cards.length === 0,
        reviewCardsLeft: plan.review.length,
        newCardsLeft: plan.newCards.length,
        // the deck holds fewer new cards than a day's limit
        underwhelmingNewCardsCount: fresh < newCardsPerDay ? fresh : 0
    };
}
