/*
 * Fixed table of 24 symbol items for the punctuation tab, in screen order. The grid count and
 * first item are checked against this array.
 */
package emoji;

/**
 * Marks and symbols. Each is one code point outside the BMP, two UTF-16 units.
 */
public class PunctuationEmojis {
    public static final EmojiItem[] EMOJIS = {
            new EmojiItem("💯"), new EmojiItem("💢"), new EmojiItem("💬"), new EmojiItem("💭"), new EmojiItem("🔴"), new EmojiItem("🔵"),
            new EmojiItem("🔺"), new EmojiItem("🔻"), new EmojiItem("🔶"), new EmojiItem("🔷"), new EmojiItem("🔸"), new EmojiItem("🔹"),
            new EmojiItem("🆗"), new EmojiItem("🆕"), new EmojiItem("🆒"), new EmojiItem("🆓"), new EmojiItem("🔝"), new EmojiItem("🔙"),
            new EmojiItem("🔛"), new EmojiItem("🔜"), new EmojiItem("💲"), new EmojiItem("🔘"), new EmojiItem("🔲"), new EmojiItem("🔳")
    };
}
