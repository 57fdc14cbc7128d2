// Stand-in for FlexboxLayout's justify-content values (com.google.android:flexbox, not served by
// any registry here; the values match the justifyContent attribute).
package com.google.android.flexbox;

public interface JustifyContent {
    int FLEX_START = 0;
    int FLEX_END = 1;
    int CENTER = 2;
    int SPACE_BETWEEN = 3;
    int SPACE_AROUND = 4;
}
