/*
 * Twelve emoticons for the romantic category, in grid order. Lengths range from the single char of
 * ♡ to multi-char faces.
 */
package textemoji;

/**
 * Romantic emoticons.
 */
public class RomanticTextEmojis {
    public static final TextEmojiItem[] EMOJIS = {
            new TextEmojiItem("<3"), new TextEmojiItem("(♥_♥)"), new TextEmojiItem("(｡♥‿♥｡)"), new TextEmojiItem(":-*"),
            new TextEmojiItem("(づ￣ ³￣)づ"), new TextEmojiItem("(*˘︶˘*)"), new TextEmojiItem("♡"), new TextEmojiItem("(✿ ♥‿♥)"),
            new TextEmojiItem("( ˘ ³˘)♥"), new TextEmojiItem("(灬º‿º灬)♡"), new TextEmojiItem("(´• ω •`)♡"), new TextEmojiItem("♥‿♥")
    };
}
