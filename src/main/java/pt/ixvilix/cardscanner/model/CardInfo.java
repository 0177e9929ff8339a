package pt.ixvilix.cardscanner.model;

/**
 * One field of a card's description; the content is HTML.
 */
public class CardInfo {

    private String fieldName;
    private String content;

    public CardInfo(String fieldName, String content) {
        this.fieldName = fieldName;
        this.content = content;
    }

    public String getFieldName() {
        return fieldName;
    }

    public String getContent() {
        return content;
    }
}
