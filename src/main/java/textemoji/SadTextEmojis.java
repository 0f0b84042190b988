/*
 * Twelve emoticons for the sad category, shown in array order. The grid's first item is checked
 * against EMOJIS[0].
 */
package textemoji;

/**
 * Sad emoticons.
 */
public class SadTextEmojis {
    public static final TextEmojiItem[] EMOJIS = {
            new TextEmojiItem(":-("), new TextEmojiItem(":'("), new TextEmojiItem("(T_T)"), new TextEmojiItem("(;_;)"),
            new TextEmojiItem("(ಥ﹏ಥ)"), new TextEmojiItem("(╥_╥)"), new TextEmojiItem("(-_-)"), new TextEmojiItem("(._.)"),
            new TextEmojiItem("(>_<)"), new TextEmojiItem("(´･_･`)"), new TextEmojiItem("(◞‸◟)"), new TextEmojiItem("(ᗒᗣᗕ)")
    };
}
