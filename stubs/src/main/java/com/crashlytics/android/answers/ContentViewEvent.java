// Stand-in for Answers' ContentViewEvent (Crashlytics, not served by any registry here).
package com.crashlytics.android.answers;

public class ContentViewEvent extends AnswersEvent<ContentViewEvent> {

    public ContentViewEvent putContentName(String name) {
        mAttributes.put("contentName", name);
        return this;
    }

    public ContentViewEvent putContentType(String type) {
        mAttributes.put("contentType", type);
        return this;
    }

    public ContentViewEvent putContentId(String id) {
        mAttributes.put("contentId", id);
        return this;
    }

    @Override
    String name() {
        return "ContentView";
    }
}
