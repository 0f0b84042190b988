/*
 * Fixed table of 24 items for the nature tab, shown in array order. The tests compare the grid's
 * count and first item against this array.
 */
package emoji;

/**
 * Animals and nature. Each is one code point outside the BMP, two UTF-16 units.
 */
public class NatureEmojis {
    public static final EmojiItem[] EMOJIS = {
            new EmojiItem("🐶"), new EmojiItem("🐱"), new EmojiItem("🐭"), new EmojiItem("🐹"), new EmojiItem("🐰"), new EmojiItem("🦊"),
            new EmojiItem("🐻"), new EmojiItem("🐼"), new EmojiItem("🐨"), new EmojiItem("🐯"), new EmojiItem("🦁"), new EmojiItem("🐮"),
            new EmojiItem("🐷"), new EmojiItem("🐸"), new EmojiItem("🐵"), new EmojiItem("🐔"), new EmojiItem("🌲"), new EmojiItem("🌳"),
            new EmojiItem("🌴"), new EmojiItem("🌵"), new EmojiItem("🌷"), new EmojiItem("🌸"), new EmojiItem("🌹"), new EmojiItem("🌻")
    };
}
