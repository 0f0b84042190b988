/*
 * Fixed table of 24 items. The people tab is the one the emoji panel opens on, so EMOJIS[0] is the
 * first cell shown and the first text a tap commits.
 */
package emoji;

/**
 * Faces and people. Each is one code point outside the BMP, two UTF-16 units.
 */
public class PeopleEmojis {
    public static final EmojiItem[] EMOJIS = {
            new EmojiItem("😀"), new EmojiItem("😁"), new EmojiItem("😂"), new EmojiItem("🤣"), new EmojiItem("😃"), new EmojiItem("😄"),
            new EmojiItem("😅"), new EmojiItem("😆"), new EmojiItem("😉"), new EmojiItem("😊"), new EmojiItem("😋"), new EmojiItem("😎"),
            new EmojiItem("😍"), new EmojiItem("😘"), new EmojiItem("🙂"), new EmojiItem("🤗"), new EmojiItem("🤔"), new EmojiItem("😐"),
            new EmojiItem("😑"), new EmojiItem("😶"), new EmojiItem("🙄"), new EmojiItem("😏"), new EmojiItem("😣"), new EmojiItem("😥")
    };
}
