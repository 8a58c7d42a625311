/*
 * Stand-in for the app's backend server (not a copy of anything): its endpoints. Each answer is
 * computed from what Store holds; requests are the ones the app's Retrofit interface sends.
 */
package stub.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import stub.backend.BackendServer.ApiError;
import stub.backend.BackendServer.Raw;
import stub.backend.BackendServer.Req;
import stub.backend.Store.Card;
import stub.backend.Store.Deck;
import stub.backend.Store.Lemma;
import stub.backend.Store.Team;
import stub.backend.Store.User;

import static stub.backend.Store.now;
import static stub.backend.Store.obj;
import static stub.backend.Store.str;

/**
 * Routes each request to a handler by method and path regex, where paths without a leading slash
 * get the "/api/v1/" prefix, and dispatch takes the first registered route that matches, stores
 * its matcher on the request, or answers 404. Handlers read and change the shared Store, including
 * users, access tokens, learning decks, and known and seen lemma sets per course. They return
 * objects to be serialized as JSON, or Raw bytes for media and dictionary pages, and report
 * failures as ApiError with an HTTP status. Handlers that call user(r) need a valid access token
 * and otherwise fail with 401. Media files are read once from class resources and then cached.
 */
final class Api {
    /** A referred friend activates the referral once an uploaded deck has this many sentences learned. */
    static final int ACTIVATION_SENTENCES = 3;
    static final int HEAT_MAP_GROUP = 10;
    static final Set<String> PRODUCTS = Set.of("1_month", "6_month", "12_month");

    private record Route(String method, Pattern pattern, Function<Req, Object> handler) {
    }

    private final Store s;
    private final List<Route> routes = new ArrayList<>();
    private final Map<String, byte[]> media = new HashMap<>();

    Api(Store s) {
        this.s = s;
        on("GET", "users/me", r -> s.userJson(user(r), r.token));
        on("POST", "users/me", this::updateUser);
        on("POST", "users/signin", this::signIn);
        on("POST", "users/signup", this::signUp);
        on("POST", "users/signin-social", this::signInSocial);
        on("POST", "users/me/notification/cancel", r -> {
            user(r).deviceTokens.remove(r.param("deviceToken"));
            return obj();
        });
        on("GET", "language-teams", r -> s.teams.values().stream()
                .map(t -> s.courseJson(t, userOrNull(r))).collect(Collectors.toList()));
        on("GET", "cards/([^/]+)/suggested", this::suggested);
        on("GET", "cards/([^/]+)/suggested/heatmap", this::heatMap);
        on("PUT", "cards/([^/]+)/markKnown", this::markKnown);
        on("GET", "languages/([^/]+)/lemmas/([^/]+)", this::wordForms);
        on("GET", "deck-cards/content", this::content);
        on("POST", "deck-cards/content", r -> {
            List<Object> out = new ArrayList<>();
            for (JsonElement id : r.body().getAsJsonArray("ids")) {
                Card c = s.cards.get(id.getAsString());
                if (c != null) out.add(s.contentJson(c));
            }
            return out;
        });
        on("GET", "decks", this::decks);
        on("GET", "users/me/content", this::userContent);
        on("POST", "users/me/team", r -> {
            User u = user(r);
            u.selectedTeamId = team(r.param("teamId")).id;
            u.updatedAt = now();
            return s.userJson(u, r.token);
        });
        on("POST", "users/me/team/([^/]+)", this::selectDictionary);
        on("POST", "users/me/date-offset", r -> {
            User u = user(r);
            u.dateOffset = intParam(r, "dateOffset");
            u.updatedAt = now();
            return obj("dateOffset", String.valueOf(u.dateOffset));
        });
        on("GET", "users/me/learningDecks", r -> {
            Date since = Store.parseDate(r.query("lastUpdateDate"));
            return user(r).decks.values().stream().filter(d -> changedSince(str(d, "updatedAt"), since))
                    .collect(Collectors.toList());
        });
        on("POST", "users/me/learningDecks/([^/]+)", this::storeDeck);
        on("POST", "card-flags", this::flag);
        on("POST", "card-change-proposals", this::propose);
        on("GET", "users/me/referral-link",
                r -> obj("referralLink", s.root + "/invite?token=" + s.referralToken(user(r))));
        on("GET", "users/me/referrals", r -> {
            User u = user(r);
            return s.users.stream().filter(f -> f.invitedBy == u).map(f -> obj("email", f.email,
                    "firstName", f.firstName, "id", f.id, "lastName", f.lastName, "status", f.inviteStatus,
                    "username", f.username)).collect(Collectors.toList());
        });
        on("POST", "users/me/subscription", this::subscribe);
        on("POST", "users/validate-token", this::validateToken);
        on("GET", "/media/(video|cover|backdrop|artwork)/([^/]+)\\.(mp4|png)", this::media);
        on("GET", "/dict/([^/]+)/([^/]+)", this::dictionaryPage);
    }

    private void on(String method, String path, Function<Req, Object> handler) {
        routes.add(new Route(method, Pattern.compile(path.startsWith("/") ? path : "/api/v1/" + path), handler));
    }

    Object dispatch(Req r) {
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(r.path);
            if (m.matches() && route.method.equals(r.method)) {
                r.match = m;
                return route.handler.apply(r);
            }
        }
        throw new ApiError(404, "No such endpoint: " + r.method + " " + r.path);
    }

    // ---- accounts

    private User userOrNull(Req r) {
        return r.token == null ? null : s.accessTokens.get(r.token);
    }

    private User user(Req r) {
        User u = userOrNull(r);
        if (u == null) throw new ApiError(401, "Please sign in");
        return u;
    }

    private Object signIn(Req r) {
        String login = trim(r.param("login")), password = r.param("password");
        if (login.isEmpty() || password == null || password.isEmpty())
            throw new ApiError(400, "Login and password are required");
        User u = s.byLogin(login);
        if (u == null || !s.passwordMatches(u, password)) throw new ApiError(401, "Wrong login or password");
        return signedIn(u, r);
    }

    private Object signUp(Req r) {
        String email = trim(r.param("email")).toLowerCase(Locale.ROOT), password = r.param("password");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new ApiError(400, "Please enter a valid e-mail address");
        if (password == null || password.length() < 4)
            throw new ApiError(400, "The password must have at least 4 characters");
        if (s.byLogin(email) != null) throw new ApiError(409, "This e-mail is already registered");
        User u = s.newUser(email, email.substring(0, email.indexOf('@')), password);
        invite(u, r.param("invitedBy"));
        return signedIn(u, r);
    }

    /** The sign-in provider's token names the account: the same token signs in the same user. */
    private Object signInSocial(Req r) {
        String client = r.param("client"), token = trim(r.param("token"));
        if (!"google".equals(client) && !"facebook".equals(client)) throw new ApiError(400, "Unknown sign-in provider");
        if (token.isEmpty()) throw new ApiError(401, "The sign-in token was not accepted");
        User u = s.social.get(client + ":" + token);
        if (u == null) {
            u = s.newUser(null, client, null);
            invite(u, r.param("invitedBy"));
            s.social.put(client + ":" + token, u);
        }
        return signedIn(u, r);
    }

    private void invite(User u, String inviterId) {
        User by = inviterId == null ? null : s.byId(inviterId);
        if (by != null && by != u) {
            u.invitedBy = by;
            u.inviteStatus = "registered";
        }
    }

    private Object signedIn(User u, Req r) {
        String device = r.param("deviceToken");
        if (device != null && !device.isEmpty()) u.deviceTokens.add(device);
        u.lastLoginAt = now();
        return s.userJson(u, s.issueToken(u));
    }

    private Object updateUser(Req r) {
        User u = user(r);
        int limit = intParam(r, "dailyCardLimit");
        if (limit < 0 || limit > s.maxCards(u))
            throw new ApiError(400, "The daily card limit must be between 0 and " + s.maxCards(u));
        u.dailyCardLimit = limit;
        u.updatedAt = now();
        return s.userJson(u, r.token);
    }

    private Object selectDictionary(Req r) {
        User u = user(r);
        Team t = team(r.group(1));
        String id = r.param("dictionaryId");
        if (t.dictionaries.stream().noneMatch(d -> str(d, "id").equals(id)))
            throw new ApiError(404, "This course has no such dictionary");
        u.teamDictionary.put(t.id, id);
        u.updatedAt = now();
        return s.userJson(u, r.token);
    }

    private Object subscribe(Req r) {
        user(r);
        JsonElement receipt = r.body().get("receipt");
        if (receipt == null || !receipt.isJsonObject() || trim(str(receipt, "purchaseToken")).isEmpty())
            throw new ApiError(400, "A purchase receipt is required");
        if (!PRODUCTS.contains(str(receipt, "productId"))) throw new ApiError(400, "Unknown product");
        // The store (billing stand-in) has no paid purchase to confirm, so no receipt is accepted.
        throw new ApiError(402, "The store has no paid purchase for this receipt");
    }

    private Object validateToken(Req r) {
        String token = trim(r.param("token"));
        User inviter = s.byReferralToken(token);
        if (inviter != null)
            return obj("type", "referral", "invitedBy", inviter.id, "invitedName", inviter.username, "accessToken", null);
        User u = s.loginTokens.remove(token);
        if (u != null) return obj("type", "login", "invitedBy", null, "invitedName", null, "accessToken", s.issueToken(u));
        throw new ApiError(404, "This link is not valid");
    }

    // ---- suggestions, heat map, known words

    private Object suggested(Req r) {
        User u = user(r);
        Team t = team(r.group(1));
        String filter = r.query("lemmaFilter");
        Integer index = r.query("index") == null ? null : r.queryInt("index", 0);
        Set<String> ignored = new HashSet<>(r.queryList("ignoredLemmas")), known = u.known(t.id);
        Set<String> skip = new HashSet<>(u.seen(t.id));
        skip.addAll(deckCardIds(u, t.id));
        List<Map.Entry<Card, List<Lemma>>> picks = new ArrayList<>();
        for (Card c : t.cards) {
            if (c.deleted || skip.contains(c.id)) continue;
            // The target word: the filtered lemma, else the card's most frequent unknown word at or
            // after the requested frequency index.
            List<Lemma> unknown = unknownLemmas(c, known);
            Lemma target = (filter != null ? c.words.keySet().stream().filter(l -> l.lemma.equals(filter))
                    : unknown.stream().filter(l -> index == null || l.index >= index)).findFirst().orElse(null);
            if (target == null || (filter == null && ignored.contains(target.lemma))) continue;
            unknown.remove(target);
            unknown.add(0, target);
            picks.add(Map.entry(c, unknown));
        }
        // Cards sharing a target word stay together, most frequent word first.
        picks.sort(Comparator.comparingInt((Map.Entry<Card, List<Lemma>> e) -> e.getValue().get(0).index)
                .thenComparingInt(e -> e.getKey().order));
        List<Object> out = new ArrayList<>();
        for (Map.Entry<Card, List<Lemma>> e : picks.subList(0, Math.min(picks.size(), r.queryInt("pageSize", 25)))) {
            Card c = e.getKey();
            List<Lemma> unknown = e.getValue();
            Map<String, Object> card = s.contentJson(c);
            card.put("cardWeight", 1.0 / unknown.size());
            card.put("unknownWords", unknown.stream().map(l -> obj("_id", l.id, "cardsCount", cardsCount(t, l),
                    "frequencyIndex", l.index, "frequencyWeight", l.weight, "lemma", l.lemma, "pos", l.pos,
                    "word", c.words.get(l), "wordForms", l.forms)).collect(Collectors.toList()));
            // Answering the card (add or skip) makes its other unknown words known (see markKnown).
            card.put("knownLemmas", unknown.subList(1, unknown.size()).stream().map(l -> l.lemma)
                    .collect(Collectors.toList()));
            out.add(card);
        }
        return out;
    }

    private Object heatMap(Req r) {
        User u = user(r);
        Team t = team(r.group(1));
        Set<String> known = u.known(t.id);
        List<Lemma> words = s.wordLists.get(t.from).stream().filter(l -> !known.contains(l.lemma))
                .collect(Collectors.toList());
        if (r.query("from") != null) {
            // "from" is the first word of a group the app holds: answer the groups after it.
            int from = r.queryInt("from", 0);
            words.removeIf(l -> l.index < from);
            words = words.subList(Math.min(HEAT_MAP_GROUP, words.size()), words.size());
        }
        List<Object> groups = new ArrayList<>();
        for (int i = 0; i < words.size() && groups.size() < r.queryInt("pageSize", 10); i += HEAT_MAP_GROUP)
            groups.add(words.subList(i, Math.min(words.size(), i + HEAT_MAP_GROUP)).stream()
                    .map(l -> obj("cardsCount", cardsCount(t, l), "frequencyIndex", l.index, "lemma", l.lemma,
                            "word", l.lemma)).collect(Collectors.toList()));
        return groups;
    }

    /** Cards answered become seen; their non-target words and the given lemmas become known. */
    private Object markKnown(Req r) {
        User u = user(r);
        Team t = team(r.group(1));
        JsonObject body = r.body();
        Set<String> known = u.known(t.id);
        List<Lemma> learnt = new ArrayList<>();
        if (body.has("cardIds")) for (JsonElement id : body.getAsJsonArray("cardIds")) {
            Card c = s.cards.get(id.getAsString());
            if (c == null || !c.teamId.equals(t.id)) continue;
            u.seen(t.id).add(c.id);
            List<Lemma> unknown = unknownLemmas(c, known);
            if (!unknown.isEmpty()) learnt.addAll(unknown.subList(1, unknown.size()));
        }
        if (body.has("lemmas")) for (JsonElement lemma : body.getAsJsonArray("lemmas")) {
            Lemma l = s.forms.get(t.from).get(lemma.getAsString());
            if (l != null && l.lemma.equals(lemma.getAsString())) learnt.add(l);
        }
        learnt.forEach(l -> known.add(l.lemma));
        return obj("knownLemmas", known.size(), "seenCards", u.seen(t.id).size());
    }

    private Object wordForms(Req r) {
        Map<String, Lemma> byForm = s.forms.get(r.group(1));
        Lemma l = byForm == null ? null : byForm.get(r.group(2).toLowerCase(Locale.ROOT));
        if (l == null) throw new ApiError(404, "Unknown lemma");
        return obj("frequencyIndex", l.index, "lemma", l.lemma, "pos", l.pos, "wordForms", l.forms);
    }

    private static List<Lemma> unknownLemmas(Card c, Set<String> known) {
        List<Lemma> unknown = c.words.keySet().stream().filter(l -> !known.contains(l.lemma))
                .sorted(Comparator.comparingInt(l -> l.index)).collect(Collectors.toList());
        return new ArrayList<>(unknown);
    }

    private static int cardsCount(Team t, Lemma l) {
        return (int) t.cards.stream().filter(c -> !c.deleted && c.words.containsKey(l)).count();
    }

    // ---- decks and cards

    private Object content(Req r) {
        String deckId = r.query("deckId"), teamId = r.query("teamId"), search = r.query("search"), sort = r.query("sort");
        List<Card> list;
        if (deckId != null) {
            Deck d = s.decks.get(deckId);
            list = d == null ? List.of() : d.cards;
        } else {
            // Without teamId the search runs over every course.
            Team t = teamId == null ? null : s.teams.get(teamId);
            list = teamId == null ? new ArrayList<>(s.cards.values()) : t == null ? List.of() : t.cards;
        }
        String needle = search == null ? "" : search.toLowerCase(Locale.ROOT);
        list = list.stream().filter(c -> !c.deleted && (c.sentence.toLowerCase(Locale.ROOT).contains(needle)
                || c.translation.toLowerCase(Locale.ROOT).contains(needle))).collect(Collectors.toList());
        if (sort != null && sort.replace("-", "").equals("timecode")) {
            Comparator<Card> byTime = Comparator.comparingInt((Card c) -> c.deck.order).thenComparingDouble(c -> c.timecode);
            list.sort(sort.startsWith("-") ? byTime.reversed() : byTime);
        }
        return page(r, list).stream().map(s::contentJson).collect(Collectors.toList());
    }

    private Object decks(Req r) {
        String teamId = r.query("teamId"), deckId = r.query("deckId"), sort = r.query("sort");
        User u = userOrNull(r);
        if (teamId == null && u != null) teamId = u.selectedTeamId;
        if (teamId == null) throw new ApiError(400, "teamId is required");
        String team = teamId, needle = r.query("search") == null ? "" : r.query("search").toLowerCase(Locale.ROOT);
        List<Deck> list = s.decks.values().stream().filter(d -> d.teamId.equals(team)
                && (deckId == null || d.id.equals(deckId)) && d.title.toLowerCase(Locale.ROOT).contains(needle))
                .collect(Collectors.toList());
        if (sort != null && sort.replace("-", "").equals("createdAt")) {
            Comparator<Deck> byDate = Comparator.comparing(d -> Store.parseDate(d.createdAt));
            list.sort(sort.startsWith("-") ? byDate.reversed() : byDate);
        }
        return page(r, list).stream().map(s::deckJson).collect(Collectors.toList());
    }

    /** One page (1-based) of {@code all}, with the paging headers the app reads. */
    private static <T> List<T> page(Req r, List<T> all) {
        int page = Math.max(1, r.queryInt("page", 1)), perPage = Math.max(1, r.queryInt("per-page", 10));
        r.headers.put("x-pagination-current-page", String.valueOf(page));
        r.headers.put("x-pagination-total-count", String.valueOf(all.size()));
        int from = (int) Math.min(all.size(), (long) (page - 1) * perPage);
        return all.subList(from, Math.min(all.size(), from + perPage));
    }

    /** Content of the cards in the user's learning decks, changed since lastUpdateDate if given. */
    private Object userContent(Req r) {
        User u = user(r);
        Date since = Store.parseDate(r.query("lastUpdateDate"));
        Set<String> ids = new LinkedHashSet<>();
        for (String teamId : u.decks.keySet()) ids.addAll(deckCardIds(u, teamId));
        return ids.stream().map(s.cards::get).filter(c -> c != null && changedSince(c.updatedAt, since))
                .map(s::contentJson).collect(Collectors.toList());
    }

    private static Set<String> deckCardIds(User u, String teamId) {
        Set<String> ids = new LinkedHashSet<>();
        JsonObject deck = u.decks.get(teamId);
        if (deck != null && deck.has("cards") && deck.get("cards").isJsonArray())
            for (JsonElement c : deck.getAsJsonArray("cards"))
                if (c.isJsonObject() && str(c, "contentId") != null) ids.add(str(c, "contentId"));
        return ids;
    }

    // ---- learning decks

    /**
     * JSON body: store the deck as sent; the answer hands on one pending friend activation, and the
     * inviter's extra card counts from then. Form body resetKnownWords=true: forget known words.
     */
    private Object storeDeck(Req r) {
        User u = user(r);
        Team t = team(r.group(1));
        JsonObject old = u.decks.get(t.id);
        String now = now();
        if (r.form != null) {
            JsonObject deck = old != null ? old : BackendServer.GSON.toJsonTree(obj("id", s.newId("learning-deck"),
                    "cards", new ArrayList<>(), "courseId", t.id, "createdAt", now, "lastMissedCardCompletedDay", 0,
                    "lastOperationDate", now, "sentencesLearned", 0, "updatedAt", now, "userId", u.id,
                    "referralActivated", null, "knownWords", 0, "skippedCards", 0, "stage", "anki")).getAsJsonObject();
            if (Boolean.parseBoolean(r.param("resetKnownWords"))) {
                u.known(t.id).clear();
                u.seen(t.id).clear();
                deck.addProperty("knownWords", 0);
                deck.addProperty("updatedAt", now);
            }
            u.decks.put(t.id, deck);
            return deck;
        }
        JsonObject deck = r.body().deepCopy();
        if (trim(str(deck, "id")).isEmpty()) deck.addProperty("id", old != null ? str(old, "id") : s.newId("learning-deck"));
        if (trim(str(deck, "createdAt")).isEmpty()) deck.addProperty("createdAt", old != null ? str(old, "createdAt") : now);
        deck.addProperty("courseId", t.id);
        deck.addProperty("userId", u.id);
        deck.addProperty("updatedAt", now);
        u.decks.put(t.id, deck);
        if (u.invitedBy != null && "registered".equals(u.inviteStatus) && deck.has("sentencesLearned")
                && deck.get("sentencesLearned").getAsInt() >= ACTIVATION_SENTENCES) {
            u.inviteStatus = "activated";
            u.invitedBy.pendingActivations.add(u.username);
        }
        JsonObject answer = deck.deepCopy();
        if (!u.pendingActivations.isEmpty()) {
            u.extraCards++;
            answer.add("referralActivated", BackendServer.GSON.toJsonTree(
                    obj("invitedBy", u.id, "invitedName", u.pendingActivations.remove(0))));
        }
        return answer;
    }

    // ---- flags, change proposals

    private Object flag(Req r) {
        User u = user(r);
        Card c = card(r.param("cardId"));
        int reason = intParam(r, "reason");
        if (reason < 1 || reason > 4) throw new ApiError(400, "reason must be 1 to 4");
        Map<String, Object> f = obj("id", s.newId("flag"), "cardId", c.id, "reason", reason,
                "reasonText", r.param("reasonText"), "userId", u.id, "deleted", Boolean.parseBoolean(r.param("deleted")),
                "createdAt", now());
        s.flags.add(f);
        r.status = 201;
        return f;
    }

    private Object propose(Req r) {
        User u = user(r);
        Card c = card(r.param("cardId"));
        String sentence = trim(r.param("sentence")), translation = trim(r.param("translation"));
        if (sentence.isEmpty() || translation.isEmpty()) throw new ApiError(400, "Sentence and translation are required");
        String id = s.newId("proposal"), now = now();
        Map<String, Object> p = obj("_id", id, "cardId", c.id, "createdAt", now, "deleted", false, "id", id,
                "sentence", sentence, "status", 0, "translation", translation, "updatedAt", now, "userId", u.id);
        s.proposals.add(p);
        r.status = 201;
        return p;
    }

    // ---- media and dictionary pages

    private Object media(Req r) {
        String kind = r.group(1), id = r.group(2);
        boolean video = kind.equals("video");
        boolean known = video || kind.equals("cover") ? s.cards.containsKey(id) : s.decks.containsKey(id);
        if (!known && kind.equals("cover")) known = s.decks.containsKey(id);
        if (!known || video != r.group(3).equals("mp4")) throw new ApiError(404, "No such media file");
        String file = video ? "video.mp4" : kind.equals("artwork") ? "artwork.png" : "cover.png";
        return new Raw(200, video ? "video/mp4" : "image/png", media.computeIfAbsent(file, f -> {
            try (InputStream in = Api.class.getResourceAsStream(f)) {
                return in.readAllBytes();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }));
    }

    private Object dictionaryPage(Req r) {
        for (Team t : s.teams.values())
            for (JsonObject d : t.dictionaries) {
                if (!str(d, "id").equals(r.group(1))) continue;
                String word = r.group(2).toLowerCase(Locale.ROOT);
                Lemma l = s.forms.get(t.from).get(word);
                String entry = l == null ? "<p>No entry for this word.</p>"
                        : "<p><b>" + esc(l.lemma) + "</b> (" + l.pos + "): " + esc(l.gloss) + "</p><p>Forms: "
                        + esc(String.join(", ", l.forms)) + "</p>";
                String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(word)
                        + "</title></head><body><h1>" + esc(word) + "</h1>" + entry + "<p><small>"
                        + esc(str(d, "name")) + "</small></p></body></html>";
                return new Raw(l == null ? 404 : 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            }
        throw new ApiError(404, "No such dictionary");
    }

    // ---- helpers

    private Team team(String id) {
        Team t = id == null ? null : s.teams.get(id);
        if (t == null) throw new ApiError(404, "No such course");
        return t;
    }

    private Card card(String id) {
        Card c = id == null ? null : s.cards.get(id);
        if (c == null) throw new ApiError(404, "No such card");
        return c;
    }

    private static int intParam(Req r, String name) {
        try {
            return Integer.parseInt(trim(r.param(name)));
        } catch (NumberFormatException e) {
            throw new ApiError(400, name + " must be a whole number");
        }
    }

    private static boolean changedSince(String date, Date since) {
        Date d = Store.parseDate(date);
        return since == null || d == null || d.after(since);
    }

    private static String trim(String v) {
        return v == null ? "" : v.trim();
    }

    private static String esc(String v) {
        return v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
