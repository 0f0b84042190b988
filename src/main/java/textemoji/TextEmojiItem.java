/*
 * A holder whose text is committed unchanged when its text emoji cell is tapped.
 */
package textemoji;

/**
 * One text emoticon of a category; text is what a tap commits.
 */
public class TextEmojiItem {
    public String text;

    public TextEmojiItem(String text) {
        this.text = text;
    }
}
