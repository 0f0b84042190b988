/*
 * Fixed table of 24 travel items. The tests check that the cars tab fills the emoji grid with
 * exactly this array, first element first, so the order here is the order on screen.
 */
package emoji;

/**
 * Cars and other travel. Each is one code point outside the BMP, two UTF-16 units.
 */
public class CarEmojis {
    public static final EmojiItem[] EMOJIS = {
            new EmojiItem("🚗"), new EmojiItem("🚕"), new EmojiItem("🚙"), new EmojiItem("🚌"), new EmojiItem("🚎"), new EmojiItem("🚓"),
            new EmojiItem("🚑"), new EmojiItem("🚒"), new EmojiItem("🚐"), new EmojiItem("🚚"), new EmojiItem("🚛"), new EmojiItem("🚜"),
            new EmojiItem("🛵"), new EmojiItem("🚲"), new EmojiItem("🛴"), new EmojiItem("🚨"), new EmojiItem("🚔"), new EmojiItem("🚍"),
            new EmojiItem("🚘"), new EmojiItem("🚖"), new EmojiItem("🚀"), new EmojiItem("🚁"), new EmojiItem("🚢"), new EmojiItem("🚂")
    };
}
