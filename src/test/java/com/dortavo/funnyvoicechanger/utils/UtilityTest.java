/*
 * Tests Utility.setHeaderFont: a Button must get a non-null typeface different from its default,
 * and an ImageView must be passed without an exception.
 */
package com.dortavo.funnyvoicechanger.utils;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.graphics.Typeface;
import android.widget.Button;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilityTest {
    /**
     * JUnit makes a new test instance, and so a new activity, for each test.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void setHeaderFontGivesButtonTheAssetFont() {
        Button button = new Button(activity);
        Typeface before = button.getTypeface();
        Utility.setHeaderFont(activity, button);

        assertNotNull(button.getTypeface());
        assertNotEquals(before, button.getTypeface());
    }

    @Test
    public void setHeaderFontLeavesOtherViewsAlone() {
        // This test has no assertion; it passes as long as the call does not throw for a view that
        // shows no text.
        Utility.setHeaderFont(activity, new ImageView(activity));
    }
}
