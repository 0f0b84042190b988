/*
 * Twelve emoticons for the angry category, in grid order. Some span many chars, and the text
 * panel's backspace removes only one char at a time.
 */
package textemoji;

/**
 * Angry emoticons.
 */
public class AngryTextEmojis {
    public static final TextEmojiItem[] EMOJIS = {
            new TextEmojiItem(">:("), new TextEmojiItem("(ಠ_ಠ)"), new TextEmojiItem("(╬ಠ益ಠ)"), new TextEmojiItem("ヽ(`⌒´)ﾉ"),
            new TextEmojiItem("(＃`Д´)"), new TextEmojiItem("(-_-#)"), new TextEmojiItem(">_<"), new TextEmojiItem("(¬_¬)"),
            new TextEmojiItem("(ノಠ益ಠ)ノ"), new TextEmojiItem("(╯°□°)╯︵ ┻━┻"), new TextEmojiItem("(￣^￣)"), new TextEmojiItem("(•̀ᴗ•́)")
    };
}
