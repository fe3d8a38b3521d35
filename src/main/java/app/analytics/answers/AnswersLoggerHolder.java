/*
 * Picks one EventLogger once, at class initialization: the Answers-backed logger when it can be
 * created, otherwise a NoOpEventLogger.
 */
package app.analytics.answers;

import android.util.Log;

/**
 * Resolves the Answers-backed logger when the optional dependency is present.
 */
public class AnswersLoggerHolder {
    public static final EventLogger logger = resolveLogger();

    private static EventLogger resolveLogger() {
        // NoClassDefFoundError covers Answers classes absent at runtime and IllegalStateException
        // covers Answers not initialized; both fall back without logging, while any other error is
        // logged first.
        try {
            return AnswersEventLogger.create();
        } catch (NoClassDefFoundError ignored) {
            return new NoOpEventLogger();
        } catch (IllegalStateException ignored) {
            return new NoOpEventLogger();
        } catch (Throwable t) {
            Log.w("AnswersOptionalLogger", "Unexpected error creating AnswersKitEventLogger", t);
            return new NoOpEventLogger();
        }
    }
}
