/*
 * Stand-in for the app's backend server (not a copy of anything): the in-memory data it keeps.
 * Seeded from seed.json on the class path (languages, courses with dictionaries, decks of sentence
 * cards, a word list with frequencies per learned language, two users); everything the app sends
 * afterwards is stored here. Also builds the JSON views the app's Gson parsing reads.
 */
package stub.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

public final class Store {
    static final int BASE_CARDS = 10, PLUS_CARDS = 50;

    public final String root;
    final Map<String, JsonObject> languages = new LinkedHashMap<>();
    final Map<String, Team> teams = new LinkedHashMap<>();
    final Map<String, Deck> decks = new LinkedHashMap<>();
    final Map<String, Card> cards = new LinkedHashMap<>();
    /** Per language id: its lemmas, most frequent first, and every word form mapped to its lemma. */
    final Map<String, List<Lemma>> wordLists = new HashMap<>();
    final Map<String, Map<String, Lemma>> forms = new HashMap<>();
    public final List<User> users = new ArrayList<>();
    final Map<String, User> accessTokens = new HashMap<>(), loginTokens = new HashMap<>(), social = new HashMap<>();
    public final List<Map<String, Object>> flags = new ArrayList<>(), proposals = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private int lastId;

    static final class Team {
        String id, from, to;
        final List<JsonObject> dictionaries = new ArrayList<>();
        final List<Card> cards = new ArrayList<>();
    }

    static final class Deck {
        String id, teamId, title, createdAt;
        int order;
        boolean noCover;
        JsonObject author;
        final List<Card> cards = new ArrayList<>();
    }

    static final class Card {
        String id, teamId, sentence, translation, updatedAt;
        Deck deck;
        int order;
        double timecode;
        boolean deleted;
        /** Lemmas found in the sentence, in sentence order, with the form the sentence uses. */
        final Map<Lemma, String> words = new LinkedHashMap<>();
    }

    static final class Lemma {
        String id, lemma, pos, gloss;
        int index, weight;
        List<String> forms;
    }

    /** A user account; fields are public so tests can read (or age) what the server holds. */
    public static final class User {
        public String id, email, username, firstName = "", lastName = "", password, selectedTeamId;
        public String createdAt, updatedAt, lastLoginAt, referralToken, inviteStatus;
        public int dailyCardLimit = 5, dateOffset, extraCards;
        public JsonObject subscription;
        public User invitedBy;
        public final Map<String, String> teamDictionary = new LinkedHashMap<>();
        public final Set<String> deviceTokens = new LinkedHashSet<>();
        /** Learning decks as uploaded, by course id. */
        public final Map<String, JsonObject> decks = new LinkedHashMap<>();
        /** Per course id: lemmas the user knows and suggested cards already answered. */
        public final Map<String, Set<String>> known = new HashMap<>(), seen = new HashMap<>();
        public final List<String> pendingActivations = new ArrayList<>();

        Set<String> known(String teamId) { return known.computeIfAbsent(teamId, k -> new HashSet<>()); }

        Set<String> seen(String teamId) { return seen.computeIfAbsent(teamId, k -> new HashSet<>()); }
    }

    Store(String root) {
        this.root = root;
        String now = now();
        JsonObject seed = JsonParser.parseReader(new InputStreamReader(
                Store.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("languages")) languages.put(str(e, "id"), e.getAsJsonObject());
        JsonObject words = seed.getAsJsonObject("words");
        for (String lang : words.keySet()) {
            List<Lemma> list = new ArrayList<>();
            for (JsonElement e : words.getAsJsonArray(lang)) {
                Lemma l = new Lemma();
                l.lemma = e.getAsJsonArray().get(0).getAsString();
                l.pos = e.getAsJsonArray().get(1).getAsString();
                l.weight = e.getAsJsonArray().get(2).getAsInt();
                l.gloss = e.getAsJsonArray().get(3).getAsString();
                l.forms = Arrays.asList(e.getAsJsonArray().get(4).getAsString().split(" "));
                l.id = lang + ":" + l.lemma;
                list.add(l);
            }
            list.sort((a, b) -> b.weight - a.weight);
            Map<String, Lemma> byForm = new HashMap<>();
            for (int i = 0; i < list.size(); i++) {
                list.get(i).index = i + 1;
                byForm.putIfAbsent(list.get(i).lemma, list.get(i));
                for (String f : list.get(i).forms) byForm.putIfAbsent(f, list.get(i));
            }
            wordLists.put(lang, list);
            forms.put(lang, byForm);
        }
        for (JsonElement e : seed.getAsJsonArray("teams")) {
            Team t = new Team();
            t.id = str(e, "id");
            t.from = str(e, "fromLanguageId");
            t.to = str(e, "toLanguageId");
            for (JsonElement d : e.getAsJsonObject().getAsJsonArray("dictionaries")) {
                JsonObject dict = d.getAsJsonObject().deepCopy();
                dict.addProperty("url", root + "/dict/" + str(d, "id"));
                dict.addProperty("teamId", t.id);
                t.dictionaries.add(dict);
            }
            teams.put(t.id, t);
        }
        for (JsonElement e : seed.getAsJsonArray("decks")) {
            Deck d = new Deck();
            d.id = str(e, "id");
            d.teamId = str(e, "teamId");
            d.title = str(e, "title");
            d.createdAt = str(e, "createdAt");
            d.order = decks.size();
            d.author = e.getAsJsonObject().getAsJsonObject("author");
            d.noCover = e.getAsJsonObject().has("noCover");
            Team t = teams.get(d.teamId);
            for (JsonElement ce : e.getAsJsonObject().getAsJsonArray("cards")) {
                Card c = new Card();
                c.id = ce.getAsJsonArray().get(0).getAsString();
                c.timecode = ce.getAsJsonArray().get(1).getAsDouble();
                c.sentence = ce.getAsJsonArray().get(2).getAsString();
                c.translation = ce.getAsJsonArray().get(3).getAsString();
                c.deck = d;
                c.teamId = t.id;
                c.order = cards.size();
                c.updatedAt = now;
                for (String token : c.sentence.toLowerCase(Locale.ROOT).split("[^\\p{L}]+")) {
                    Lemma l = forms.get(t.from).get(token);
                    if (l != null) c.words.putIfAbsent(l, token);
                }
                d.cards.add(c);
                t.cards.add(c);
                cards.put(c.id, c);
            }
            decks.put(d.id, d);
        }
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = newUser(str(e, "email"), str(e, "username"), str(e, "password"));
            u.firstName = str(e, "firstName");
            u.lastName = str(e, "lastName");
            u.selectedTeamId = str(e, "teamId");
            if (o.has("dictionaryId")) u.teamDictionary.put(u.selectedTeamId, str(e, "dictionaryId"));
            if (o.has("subscription")) u.subscription = o.getAsJsonObject("subscription");
            if (o.has("referralToken")) u.referralToken = str(e, "referralToken");
            if (o.has("loginToken")) loginTokens.put(str(e, "loginToken"), u);
        }
    }

    // ---- accounts

    User newUser(String email, String username, String password) {
        User u = new User();
        u.id = newId("user");
        u.email = email;
        String name = username, base = username.replaceAll("[^A-Za-z0-9_.]", "");
        for (int n = 2; byLogin(name) != null; n++) name = base + n;
        u.username = name;
        u.password = password;
        u.createdAt = u.updatedAt = now();
        users.add(u);
        return u;
    }

    /** The user whose e-mail or username is {@code login} (case-insensitive), or null. */
    public User byLogin(String login) {
        for (User u : users)
            if (login.equalsIgnoreCase(u.email) || login.equalsIgnoreCase(u.username)) return u;
        return null;
    }

    User byId(String id) {
        for (User u : users) if (u.id.equals(id)) return u;
        return null;
    }

    boolean passwordMatches(User u, String password) {
        return u.password != null && u.password.equals(password);
    }

    String issueToken(User u) {
        String token = randomHex(16);
        accessTokens.put(token, u);
        return token;
    }

    String referralToken(User u) {
        if (u.referralToken == null) u.referralToken = randomHex(8);
        return u.referralToken;
    }

    User byReferralToken(String token) {
        for (User u : users) if (token.equals(u.referralToken)) return u;
        return null;
    }

    boolean subscribed(User u) {
        Date end = u.subscription == null ? null : parseDate(str(u.subscription, "endDate"));
        return end != null && end.after(new Date());
    }

    int maxCards(User u) {
        return subscribed(u) ? PLUS_CARDS : BASE_CARDS + u.extraCards;
    }

    // ---- JSON views

    Map<String, Object> userJson(User u, String token) {
        Team t = u.selectedTeamId == null ? null : teams.get(u.selectedTeamId);
        return obj("id", u.id, "accessToken", token, "approvedLanguageTeams", new ArrayList<>(),
                "hasFreeAccess", false, "isAdmin", false, "username", u.username, "email", u.email,
                "isSubscribed", subscribed(u), "lastLoginAt", u.lastLoginAt, "selectedTeamId", u.selectedTeamId,
                "maxAvailableNewCards", maxCards(u), "dailyCardLimit", Math.min(u.dailyCardLimit, maxCards(u)),
                "settings", obj("id", "settings-" + u.id, "teamDictionary", u.teamDictionary),
                "subscription", u.subscription, "team", t == null ? null : courseJson(t, u),
                "dateOffset", u.dateOffset, "createdAt", u.createdAt, "deleted", false,
                "extraDailyCardsLimit", u.extraCards, "firstName", u.firstName,
                "invited", u.invitedBy == null ? null : obj("referral", obj("invitedBy", u.invitedBy.id,
                        "invitedName", u.invitedBy.username), "status", u.inviteStatus),
                "lastName", u.lastName, "premiumFeatures", new ArrayList<>(), "status", 1, "updatedAt", u.updatedAt);
    }

    /** A course with both languages, its dictionaries and the one {@code u} chose (else the first). */
    Map<String, Object> courseJson(Team t, User u) {
        String chosen = u == null ? null : u.teamDictionary.get(t.id);
        JsonObject dictionary = t.dictionaries.get(0);
        for (JsonObject d : t.dictionaries) if (str(d, "id").equals(chosen)) dictionary = d;
        return obj("id", t.id, "deleted", false, "status", 1, "fromLanguageId", t.from, "toLanguageId", t.to,
                "fromLanguage", languages.get(t.from), "toLanguage", languages.get(t.to),
                "dictionary", dictionary, "dictionaries", t.dictionaries);
    }

    Map<String, Object> contentJson(Card c) {
        return obj("id", c.id, "artworkURL", root + "/media/artwork/" + c.deck.id + ".png",
                "coverURL", root + "/media/cover/" + c.id + ".png", "deleted", c.deleted, "sentence", c.sentence,
                "translations", obj(teams.get(c.teamId).to, c.translation),
                "videoURL", root + "/media/video/" + c.id + ".mp4", "title", c.deck.title,
                "dar", obj("width", 16, "height", 9));
    }

    Map<String, Object> deckJson(Deck d) {
        return obj("id", d.id, "title", d.title, "deckMovieCover", d.noCover ? null : root + "/media/cover/" + d.id + ".png",
                "deckBackdrop", root + "/media/backdrop/" + d.id + ".png", "numberOfCards", d.cards.size(),
                "user", d.author, "teamId", d.teamId, "createdAt", d.createdAt);
    }

    // ---- helpers

    String newId(String prefix) {
        return prefix + "-" + (++lastId);
    }

    String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return HexFormat.of().formatHex(b);
    }

    /** The app's date format: UTC, marked Z. */
    static SimpleDateFormat dateFormat() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.UK);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    static String now() {
        return dateFormat().format(new Date());
    }

    static Date parseDate(String s) {
        try {
            return s == null ? null : dateFormat().parse(s);
        } catch (ParseException e) {
            return null;
        }
    }

    static String str(JsonElement o, String key) {
        JsonElement v = o.getAsJsonObject().get(key);
        return v == null || v.isJsonNull() ? null : v.getAsString();
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}
