/*
 * Fixed table of 24 food items shown by the objects tab. The grid count must equal this array's
 * length and its first cell must be this array's first element.
 */
package emoji;

/**
 * Food and drink. Each is one code point outside the BMP, two UTF-16 units.
 */
public class FoodEmojis {
    public static final EmojiItem[] EMOJIS = {
            new EmojiItem("🍏"), new EmojiItem("🍎"), new EmojiItem("🍐"), new EmojiItem("🍊"), new EmojiItem("🍋"), new EmojiItem("🍌"),
            new EmojiItem("🍉"), new EmojiItem("🍇"), new EmojiItem("🍓"), new EmojiItem("🍒"), new EmojiItem("🍑"), new EmojiItem("🍍"),
            new EmojiItem("🥥"), new EmojiItem("🥝"), new EmojiItem("🍅"), new EmojiItem("🥑"), new EmojiItem("🍆"), new EmojiItem("🥕"),
            new EmojiItem("🌽"), new EmojiItem("🍞"), new EmojiItem("🧀"), new EmojiItem("🍗"), new EmojiItem("🍔"), new EmojiItem("🍟")
    };
}
