package pt.ixvilix.cardscanner.model;

/**
 * One settings row: its title, its action (a market id, a URL or a mail address) and its type
 * (0 text, 1 radio button, 2 header).
 */
public class Settings {

    private String title;
    private String action;
    private int type;

    public Settings(String title, String action, int type) {
        this.title = title;
        this.action = action;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public String getAction() {
        return action;
    }

    public int getType() {
        return type;
    }
}
