/*
 * Twelve emoticons; the happy category is the one the text emoji panel opens on, so EMOJIS[0] is
 * the first cell.
 */
package textemoji;

/**
 * Happy emoticons.
 */
public class HappyTextEmojis {
    public static final TextEmojiItem[] EMOJIS = {
            new TextEmojiItem(":-)"), new TextEmojiItem(":D"), new TextEmojiItem("(^_^)"), new TextEmojiItem("(^o^)"),
            new TextEmojiItem("\\(^o^)/"), new TextEmojiItem("(*^▽^*)"), new TextEmojiItem("=)"), new TextEmojiItem("XD"),
            new TextEmojiItem("(≧◡≦)"), new TextEmojiItem("^_^"), new TextEmojiItem("(｡◕‿◕｡)"), new TextEmojiItem("ヽ(•‿•)ノ")
    };
}
