/*
 * Collects an event name and a mutable attribute map, then converts them into an Answers
 * CustomEvent; callers fill attributes before calling toCustomEvent.
 */
package app.analytics.answers;

import com.crashlytics.android.answers.CustomEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * Represents parameters for an Answers event.
 */
public class AnswersEvent {
    public final String eventName;
    public final Map<String, Object> attributes;

    public AnswersEvent(final String eventName) {
        this.attributes = new HashMap<>();
        this.eventName = eventName;
    }

    /**
     * Copies only String and Number values, and drops attributes of any other type, including
     * null, without notice. Example: {"count"=3, "flag"=true} yields an event carrying only count.
     */
    public CustomEvent toCustomEvent() {
        final CustomEvent event = new CustomEvent(eventName);
        for (final String key : attributes.keySet()) {
            final Object value = attributes.get(key);
            if (value instanceof String) {
                event.putCustomAttribute(key, (String) value);
            } else if (value instanceof Number) {
                event.putCustomAttribute(key, (Number) value);
            }
        }
        return event;
    }
}
