/*
 * Wraps the Answers singleton as an EventLogger: create checks that Answers has an instance, and
 * logEvent forwards each event to it as a custom event.
 */
package app.analytics.answers;

import android.util.Log;

import com.crashlytics.android.answers.Answers;

public class AnswersEventLogger implements EventLogger {
    /**
     * Throws IllegalStateException when Answers.getInstance returns null, and AnswersLoggerHolder
     * turns that into a no-op logger.
     */
    public static AnswersEventLogger create() {
        Answers answers = Answers.getInstance();
        if (answers != null) {
            return new AnswersEventLogger(answers);
        }
        throw new IllegalStateException("Answers must be initialized before logging kit events");
    }

    public final Answers answers;

    public AnswersEventLogger(Answers answers) {
        this.answers = answers;
    }

    @Override
    public void logEvent(AnswersEvent event) {
        // Any Throwable is caught and logged as a warning, so a failed send never reaches the
        // caller.
        try {
            answers.logCustom(event.toCustomEvent());
        } catch (Throwable t) {
            Log.w("AnswersKitEventLogger", "Unexpected error sending Answers event", t);
        }
    }
}
