package language;

/**
 * Told which language row the user tapped.
 */
public interface LanguageSelectListener {
    void onLanguageSelected(String languageName, String languageCode, int selectedFlag);
}
