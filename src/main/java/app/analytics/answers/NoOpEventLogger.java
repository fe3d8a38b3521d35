/*
 * Fallback EventLogger whose logEvent discards every event.
 */
package app.analytics.answers;

public class NoOpEventLogger implements EventLogger {
    @Override
    public void logEvent(AnswersEvent event) {
        // No-op
    }
}
