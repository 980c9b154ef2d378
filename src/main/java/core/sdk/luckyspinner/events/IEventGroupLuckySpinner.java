package core.sdk.luckyspinner.events;

/**
 * Implemented by the screen hosting GroupLuckySpinner, which shows the text as an alert.
 */
public interface IEventGroupLuckySpinner {
    void onGroupLuckySpinnerAlert(String text);
}
