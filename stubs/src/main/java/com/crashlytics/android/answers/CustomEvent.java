// Stand-in for Answers' CustomEvent (Crashlytics, not served by any registry here).
package com.crashlytics.android.answers;

public class CustomEvent extends AnswersEvent<CustomEvent> {
    private final String mName;

    public CustomEvent(String name) {
        mName = name;
    }

    @Override
    String name() {
        return mName;
    }
}
