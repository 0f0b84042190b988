/*
 * A holder whose text is committed unchanged when its emoji cell is tapped.
 */
package emoji;

/**
 * One emoji of a panel tab; text is what a tap commits.
 */
public class EmojiItem {
    public String text;

    public EmojiItem(String text) {
        this.text = text;
    }
}
