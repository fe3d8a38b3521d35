/*
 * One-method contract, so callers can hold any event sink behind this single call.
 */
package app.analytics.answers;

/**
 * Sends an AnswersEvent to an analytics back end.
 */
public interface EventLogger {
    void logEvent(AnswersEvent event);
}
