/*
 * Supplies client-side chat helpers: a name-to-emoji table, client startup wiring for a typing
 * indicator, and completion suggestions for the word being typed. onInitializeClient calls
 * TypingHud.register and installs a receiver whose payload names overwrite
 * TypingHud.currentlyTyping on the client thread. getSuggestions looks only at the text after the
 * last space: a leading @ yields matching names plus everyone, each prefixed with @, and a leading
 * colon yields the emoji characters whose keys start with the rest. EMOJIS is filled once in the
 * static initializer and is read by getSuggestions in insertion order.
 */
package net.allelor.social_chat;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_310;

/**
 * Implements ClientModInitializer so Fabric calls onInitializeClient at client start; EMOJIS is
 * built at class load and does not depend on that call.
 */
public class Chat implements ClientModInitializer {
    /**
     * Maps lowercase shortcode keys to emoji strings; LinkedHashMap keeps insertion order, which
     * is the order emoji suggestions come out in, so moving a put changes their ranking. A
     * repeated key would make a later put replace the earlier value, but values may repeat.
     */
    public static final Map<String, String> EMOJIS = new LinkedHashMap<>();

    static {
        // Smileys & Emotions
        EMOJIS.put("grinning", "😀"); EMOJIS.put("beaming", "😃"); EMOJIS.put("laughing", "😄"); EMOJIS.put("grin", "😁");
        EMOJIS.put("laughing_closed", "😆"); EMOJIS.put("sweat_smile", "😅"); EMOJIS.put("rolling_laugh", "🤣"); EMOJIS.put("joy", "😂");
        EMOJIS.put("slight_smile", "🙂"); EMOJIS.put("upside_down", "🙃"); EMOJIS.put("melting", "🫠"); EMOJIS.put("wink", "😉");
        EMOJIS.put("smile_eyes", "😊"); EMOJIS.put("halo", "😇"); EMOJIS.put("tongue_out", "😋"); EMOJIS.put("tongue_wide", "😛");
        EMOJIS.put("tongue_wink", "😜"); EMOJIS.put("zany", "🤪"); EMOJIS.put("tongue_squint", "😝"); EMOJIS.put("money_mouth", "🤑");
        EMOJIS.put("hugging_face", "🤗"); EMOJIS.put("hand_over_mouth", "🤭"); EMOJIS.put("shushing", "🫢"); EMOJIS.put("peeking", "🫣");
        EMOJIS.put("quiet", "🤫"); EMOJIS.put("thinking", "🤔"); EMOJIS.put("salute", "🫡"); EMOJIS.put("zip_mouth", "🤐");
        EMOJIS.put("raised_eyebrow", "🤨"); EMOJIS.put("neutral", "😐"); EMOJIS.put("expressionless", "😑"); EMOJIS.put("no_mouth", "😶");
        EMOJIS.put("dotted_mouth", "🫥"); EMOJIS.put("smirk", "😏"); EMOJIS.put("unamused", "😒"); EMOJIS.put("rolling_eyes", "🙄");
        EMOJIS.put("grimace", "😬"); EMOJIS.put("lie", "🤥"); EMOJIS.put("shocked", "🫨"); EMOJIS.put("relieved", "😌");
        EMOJIS.put("pensive", "😔"); EMOJIS.put("sleepy", "😪"); EMOJIS.put("drooling", "🤤"); EMOJIS.put("sleeping", "😴");
        EMOJIS.put("mask", "😷"); EMOJIS.put("fever", "🤒"); EMOJIS.put("injured", "🤕"); EMOJIS.put("nauseated", "🤢");
        EMOJIS.put("vomiting", "🤮"); EMOJIS.put("sneezing", "🤧"); EMOJIS.put("hot", "🥵"); EMOJIS.put("cold", "🥶");
        EMOJIS.put("woozy", "🥴"); EMOJIS.put("dizzy_face", "😵"); EMOJIS.put("exploding", "🤯"); EMOJIS.put("cowboy", "🤠");
        EMOJIS.put("party_face", "🥳"); EMOJIS.put("disguised", "🥸"); EMOJIS.put("sunglasses", "😎"); EMOJIS.put("nerd", "🤓");
        EMOJIS.put("monocle", "🧐"); EMOJIS.put("confused", "😕"); EMOJIS.put("uneasy", "🫤"); EMOJIS.put("worried", "😟");
        EMOJIS.put("frown", "🙁"); EMOJIS.put("sad", "☹"); EMOJIS.put("open_mouth", "😮"); EMOJIS.put("hushed", "😯");
        EMOJIS.put("astonished", "😲"); EMOJIS.put("flushed", "😳"); EMOJIS.put("pleading", "🥺"); EMOJIS.put("teary", "🥹");
        EMOJIS.put("frowning", "😦"); EMOJIS.put("anxious", "😧"); EMOJIS.put("fearful", "😨"); EMOJIS.put("cold_sweat", "😰");
        EMOJIS.put("disappointed", "😥"); EMOJIS.put("crying", "😢"); EMOJIS.put("tearful", "😭"); EMOJIS.put("scream", "😱");
        EMOJIS.put("confounded", "😖"); EMOJIS.put("persevering", "😣"); EMOJIS.put("disappointed_alt", "😞"); EMOJIS.put("sweat", "😓");
        EMOJIS.put("weary", "😩"); EMOJIS.put("tired", "😫"); EMOJIS.put("yawning", "🥱"); EMOJIS.put("huff", "😤");
        EMOJIS.put("angry", "😡"); EMOJIS.put("frowning_alt", "😠"); EMOJIS.put("rage", "🤬"); EMOJIS.put("devil", "😈");
        EMOJIS.put("angry_devil", "👿"); EMOJIS.put("skull", "💀"); EMOJIS.put("skull_crossbones", "☠"); EMOJIS.put("poop", "💩");
        EMOJIS.put("clown", "🤡"); EMOJIS.put("ogre", "👹"); EMOJIS.put("goblin", "👺"); EMOJIS.put("ghost", "👻");
        EMOJIS.put("alien", "👽"); EMOJIS.put("alien_monster", "👾"); EMOJIS.put("robot", "🤖");
        EMOJIS.put("cat_smile", "😺"); EMOJIS.put("cat_grin", "😸"); EMOJIS.put("cat_laugh", "😹"); EMOJIS.put("cat_heart_eyes", "😻");
        EMOJIS.put("cat_smirking", "😼"); EMOJIS.put("cat_kiss", "😽"); EMOJIS.put("cat_scream", "🙀"); EMOJIS.put("cat_cry", "😿");
        EMOJIS.put("cat_frown", "😾"); EMOJIS.put("monkey_see", "🙈"); EMOJIS.put("monkey_hear", "🙉"); EMOJIS.put("monkey_speak", "🙊");

        // Hearts, Symbols & Body
        EMOJIS.put("heart_love_letter", "💌"); EMOJIS.put("heart_broken", "💘"); EMOJIS.put("heart_gift", "💝");
        EMOJIS.put("heart_sparkling", "💖"); EMOJIS.put("heart_growing", "💗"); EMOJIS.put("heart_beating", "💓"); EMOJIS.put("heart_revolving", "💞");
        EMOJIS.put("heart_small", "💕"); EMOJIS.put("heart_decorative", "💟"); EMOJIS.put("heart_exclamation", "❣"); EMOJIS.put("heart_broken_alt", "💔");
        EMOJIS.put("heart_red", "❤"); EMOJIS.put("heart_pink", "🩷"); EMOJIS.put("heart_orange", "🧡"); EMOJIS.put("heart_yellow", "💛");
        EMOJIS.put("heart_green", "💚"); EMOJIS.put("heart_blue", "💙"); EMOJIS.put("heart_lightblue", "🩵"); EMOJIS.put("heart_purple", "💜");
        EMOJIS.put("heart_brown", "🤎"); EMOJIS.put("heart_black", "🖤"); EMOJIS.put("heart_gray", "🩶"); EMOJIS.put("heart_white", "🤍");
        // Keys are matched by prefix, so the digit key 100 is offered for :1, :10 and :100.
        EMOJIS.put("kiss", "💋"); EMOJIS.put("100", "💯"); EMOJIS.put("anger", "💢"); EMOJIS.put("explosion", "💥");
        EMOJIS.put("dizzy", "💫"); EMOJIS.put("sweat_drops", "💦"); EMOJIS.put("dash", "💨"); EMOJIS.put("hole", "🕳");
        EMOJIS.put("speech_bubble", "💬"); EMOJIS.put("left_speech", "🗨"); EMOJIS.put("right_speech", "🗯"); EMOJIS.put("thought_bubble", "💭");
        EMOJIS.put("sleep", "💤"); EMOJIS.put("hand_wave", "👋"); EMOJIS.put("raised", "🤚"); EMOJIS.put("palm", "🖐");
        EMOJIS.put("stop", "✋"); EMOJIS.put("vulcan", "🖖"); EMOJIS.put("pinching", "🫷"); EMOJIS.put("grabbing", "🫸");
        EMOJIS.put("ok", "👌"); EMOJIS.put("pinched", "🤌"); EMOJIS.put("fingers", "🤏"); EMOJIS.put("victory", "✌");
        EMOJIS.put("crossed", "🤞"); EMOJIS.put("finger_money", "🫰"); EMOJIS.put("sign", "🤟"); EMOJIS.put("rock", "🤘");
        EMOJIS.put("call", "🤙"); EMOJIS.put("point_left", "👈"); EMOJIS.put("point_right", "👉"); EMOJIS.put("point_up", "👆");
        EMOJIS.put("middle_finger", "🖕"); EMOJIS.put("point_down", "👇"); EMOJIS.put("index_up", "☝"); EMOJIS.put("point", "🫵");
        EMOJIS.put("thumb_up", "👍"); EMOJIS.put("thumb_down", "👎"); EMOJIS.put("fist", "✊"); EMOJIS.put("punch", "👊");
        EMOJIS.put("left_fist", "🤛"); EMOJIS.put("right_fist", "🤜"); EMOJIS.put("muscle", "💪"); EMOJIS.put("mechanical_arm", "🦾");
        EMOJIS.put("mechanical_leg", "🦿"); EMOJIS.put("leg", "🦵"); EMOJIS.put("foot", "🦶"); EMOJIS.put("ear", "👂");
        EMOJIS.put("nose", "👃"); EMOJIS.put("brain", "🧠"); EMOJIS.put("tooth", "🦷"); EMOJIS.put("bone", "🦴");
        EMOJIS.put("eyes", "👀"); EMOJIS.put("eye", "👁"); EMOJIS.put("tongue", "👅"); EMOJIS.put("mouth", "👄"); EMOJIS.put("lips", "🫦");
        EMOJIS.put("speaking", "🗣"); EMOJIS.put("silhouette", "👤"); EMOJIS.put("two", "👥"); EMOJIS.put("hug", "🫂");
        EMOJIS.put("family", "👪"); EMOJIS.put("footprints", "👣");

        // Animals & Nature
        EMOJIS.put("monkey_face", "🐵"); EMOJIS.put("monkey", "🐒"); EMOJIS.put("gorilla", "🦍"); EMOJIS.put("dog_face", "🐶");
        EMOJIS.put("dog", "🐕"); EMOJIS.put("wolf", "🐺"); EMOJIS.put("fox", "🦊"); EMOJIS.put("raccoon", "🦝");
        EMOJIS.put("cat_face", "🐱"); EMOJIS.put("cat", "🐈"); EMOJIS.put("lion", "🦁"); EMOJIS.put("tiger", "🐯");
        EMOJIS.put("animal_frog", "🐸"); EMOJIS.put("crocodile", "🐊"); EMOJIS.put("turtle", "🐢"); EMOJIS.put("lizard", "🦎");
        EMOJIS.put("snake", "🐍"); EMOJIS.put("dragon", "🐉"); EMOJIS.put("trex", "🦖"); EMOJIS.put("bouquet", "💐");
        EMOJIS.put("cherry_blossom", "🌸"); EMOJIS.put("rose", "🌹"); EMOJIS.put("wilted_rose", "🥀"); EMOJIS.put("hibiscus", "🌺");
        EMOJIS.put("sunflower", "🌻"); EMOJIS.put("blossom", "🌼"); EMOJIS.put("tulip", "🌷");

        // Food & Drink
        EMOJIS.put("bread", "🍞"); EMOJIS.put("croissant", "🥐"); EMOJIS.put("pretzel", "🥨"); EMOJIS.put("cheese", "🧀");
        EMOJIS.put("burger", "🍔"); EMOJIS.put("fries", "🍟"); EMOJIS.put("pizza", "🍕"); EMOJIS.put("hotdog", "🌭");
        EMOJIS.put("sandwich", "🥪"); EMOJIS.put("taco", "🌮"); EMOJIS.put("egg", "🥚"); EMOJIS.put("salad", "🥗");
        EMOJIS.put("popcorn", "🍿"); EMOJIS.put("steak", "🥩"); EMOJIS.put("bacon", "🥓");

        // Travel & Places
        EMOJIS.put("anchor", "⚓"); EMOJIS.put("sailboat", "⛵"); EMOJIS.put("speedboat", "🚤"); EMOJIS.put("ship", "🚢");
        EMOJIS.put("airplane", "✈"); EMOJIS.put("helicopter", "🚁"); EMOJIS.put("satellite", "🛰"); EMOJIS.put("rocket", "🚀");
        EMOJIS.put("flying_saucer", "🛸"); EMOJIS.put("hourglass", "⏳"); EMOJIS.put("watch", "⌚"); EMOJIS.put("alarm_clock", "⏰");
        EMOJIS.put("stopwatch", "⏱"); EMOJIS.put("new_moon", "🌑"); EMOJIS.put("full_moon", "🌕"); EMOJIS.put("moon", "🌙");
        EMOJIS.put("sun", "☀"); EMOJIS.put("star", "⭐"); EMOJIS.put("shooting_star", "🌠"); EMOJIS.put("cloud", "☁");
        EMOJIS.put("rain", "🌧"); EMOJIS.put("snow", "❄"); EMOJIS.put("lightning", "⛈"); EMOJIS.put("tornado", "🌪");
        // snowflake shares its value with snow, so :snow yields ❄, ❄, ⛄ in that order (snow,
        // snowflake, snowman); getSuggestions does not drop repeated values.
        EMOJIS.put("rainbow", "🌈"); EMOJIS.put("umbrella", "☂"); EMOJIS.put("lightning_bolt", "⚡"); EMOJIS.put("snowflake", "❄");
        EMOJIS.put("snowman", "⛄"); EMOJIS.put("fire", "🔥"); EMOJIS.put("droplet", "💧"); EMOJIS.put("wave", "🌊");

        // Activities & Sports
        EMOJIS.put("trophy", "🏆"); EMOJIS.put("medal", "🥇"); EMOJIS.put("silver", "🥈"); EMOJIS.put("bronze", "🥉");
        EMOJIS.put("soccer", "⚽"); EMOJIS.put("basketball", "🏀"); EMOJIS.put("football", "🏈"); EMOJIS.put("tennis", "🎾");
        EMOJIS.put("bowling", "🎳"); EMOJIS.put("golf", "⛳"); EMOJIS.put("halloween", "🎃"); EMOJIS.put("christmas", "🎄");
        EMOJIS.put("fireworks", "🎆"); EMOJIS.put("sparkles", "✨"); EMOJIS.put("balloon", "🎈"); EMOJIS.put("party", "🎉");
        EMOJIS.put("gift", "🎁"); EMOJIS.put("ribbon", "🎀"); EMOJIS.put("ticket", "🎫");

        // Symbols & Flags
        EMOJIS.put("red_circle", "🔴"); EMOJIS.put("orange_circle", "🟠"); EMOJIS.put("yellow_circle", "🟡"); EMOJIS.put("green_circle", "🟢");
        EMOJIS.put("blue_circle", "🔵"); EMOJIS.put("purple_circle", "🟣"); EMOJIS.put("black_circle", "⚫"); EMOJIS.put("white_circle", "⚪");
        EMOJIS.put("red_square", "🟥"); EMOJIS.put("orange_square", "🟧"); EMOJIS.put("yellow_square", "🟨"); EMOJIS.put("green_square", "🟩");
        EMOJIS.put("blue_square", "🟦"); EMOJIS.put("purple_square", "🟪"); EMOJIS.put("black_large_square", "⬛"); EMOJIS.put("white_large_square", "⬜");
        EMOJIS.put("flag_checkered", "🏁"); EMOJIS.put("flag_triangular", "🚩"); EMOJIS.put("flag_crossed", "🎌"); EMOJIS.put("flag_black", "🏴");
        EMOJIS.put("flag_white", "🏳");
    }

    /**
     * Runs once at client start; the receiver is registered globally, so it stays in place for
     * every connection rather than for one server.
     */
    @Override
    public void onInitializeClient() {
        TypingHud.register();
        // Each TYPING_LIST_ID payload carries a full list of names, and the handler treats it as a
        // replacement snapshot rather than a change to apply.
        ClientPlayNetworking.registerGlobalReceiver(TypingNetwork.TYPING_LIST_ID, (payload, context) -> {
            // Receivers are called off the client's main thread, so execute queues the update onto
            // the client thread instead of changing currentlyTyping from the network thread.
            context.client().execute(() -> {
                // Clear and addAll run in one task, so names from the previous payload never
                // survive and a payload with no names empties currentlyTyping.
                TypingHud.currentlyTyping.clear();
                TypingHud.currentlyTyping.addAll(payload.names());
            });
        });
    }

    /**
     * Returns completions for the last word of text, or an empty list when that word starts with
     * neither @ nor a colon, which includes empty text and text ending in a space. A null text
     * throws at lastIndexOf.
     */
    public static List<String> getSuggestions(String text) {
        class_310 client = class_310.method_1551();
        List<String> suggestions = new ArrayList<>();
        // Only the space character splits words; a tab or newline stays part of the last word.
        int lastSpace = text.lastIndexOf(' ');
        // Example: for "hi @Al" lastSpace is 2 and lastWord is "@Al"; with no space the whole text
        // is the word.
        String lastWord = lastSpace >= 0 ? text.substring(lastSpace + 1) : text;

        // Player Suggestions
        if (lastWord.startsWith("@")) {
            // The query and each name are both lowercased before comparing, so matching ignores
            // case while the suggestion keeps the name's own casing.
            String query = lastWord.substring(1).toLowerCase();
            List<String> names = new ArrayList<>();
            // When method_1562() returns null, only everyone is offered.
            if (client.method_1562() != null) {
                // Collects method_2966().name() from each entry of method_2880(); their order does
                // not matter because the result is sorted afterwards.
                client.method_1562().method_2880().forEach(e -> names.add(e.method_2966().name()));
            }
            // Added after the gathered names so it is always a candidate; a bare @ has an empty
            // query and therefore lists every name plus @everyone.
            names.add("everyone");
            // Example: query "ev" with names Eve and bob keeps Eve and everyone, and the
            // case-insensitive sort yields @Eve then @everyone.
            names.stream()
                    .filter(n -> n.toLowerCase().startsWith(query))
                    .sorted(String.CASE_INSENSITIVE_ORDER)
                    .forEach(n -> suggestions.add("@" + n));
        }
        // Emoji Suggestions
        else if (lastWord.startsWith(":") && !lastWord.substring(1).contains(":")) {
            // Reached only when the word has a leading colon and no later colon, so a finished
            // token like :joy: gets no suggestions. Keys are stored lowercase, so :JOY still
            // matches joy.
            String query = lastWord.substring(1).toLowerCase();
            // An empty query (a lone colon) matches every key and returns every emoji in table
            // order.
            for (var entry : EMOJIS.entrySet()) {
                if (entry.getKey().startsWith(query)) {
                    // Adds the emoji character itself, not its key or a :key: token.
                    suggestions.add(entry.getValue());
                }
            }
        }
        // Never null; the branches exclude each other, so the list holds only @-names or only
        // emojis.
        return suggestions;
    }
}
