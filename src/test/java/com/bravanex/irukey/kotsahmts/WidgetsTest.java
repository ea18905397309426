/*
 * Builds each rainpass widget directly with the app context and checks one behavior of it: the
 * progress bar's colors by position, CommonPreference binding a row and reporting clicks,
 * CheckPreference reporting its box, and CircleAnimIndicator marking a selected dot. NATIVE
 * graphics mode makes Canvas draw real pixels, which the bitmap checks need.
 */
package com.bravanex.irukey.kotsahmts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvelin.rainpass.guide.CircleAnimIndicator;
import com.solvelin.rainpass.setting.CheckPreference;
import com.solvelin.rainpass.setting.CommonPreference;
import com.solvelin.rainpass.ui.HorizontalProgressView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/** The rainpass widgets that no screen of the app uses, each as a layout would hold it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private LinearLayout row(android.view.View... views) {
        // row stands in for a layout: the preferences' getView finds the title, image or checkbox
        // among its children by id.
        LinearLayout row = new LinearLayout(context);
        for (android.view.View view : views) row.addView(view);
        return row;
    }

    @Test
    public void unusedWidgetsDrawBindAndSelect() {
        HorizontalProgressView bar = new HorizontalProgressView(context, Robolectric.buildAttributeSet()
                .addAttribute(com.solvelin.rainpass.lib.R.attr.progressForeColor, "#FF0000")
                .addAttribute(com.solvelin.rainpass.lib.R.attr.progressBackColor, "#0000FF").build());
        bar.setPeriod(30);
        // With a period of 30 and a value of 15, the test expects red at x 40 and blue at x 60 of
        // the 100 px bar, so the colors change between them.
        bar.draw(15f);
        Bitmap bitmap = Bitmap.createBitmap(100, 10, Bitmap.Config.ARGB_8888);
        // layout gives the view the bitmap's 100 by 10 size; without it the view is 0 by 0 and has
        // no width to draw into.
        bar.layout(0, 0, 100, 10);
        bar.draw(new Canvas(bitmap));
        assertEquals(Color.RED, bitmap.getPixel(40, 5));
        assertEquals(Color.BLUE, bitmap.getPixel(60, 5));

        TextView title = new TextView(context);
        title.setId(android.R.id.title);
        ImageView image = new ImageView(context);
        image.setId(com.solvelin.rainpass.lib.R.id.image);
        CommonPreference common = new CommonPreference(context);
        common.setTitle("백업");
        // Disabling must turn the bound title to the settingitem_text_disable color.
        common.setEnabled(false);
        List<Object> events = new ArrayList<>();
        common.setOnPreferenceClickListener(p -> events.add(p));
        common.getView(row(title, image), null);
        assertEquals("백업", title.getText().toString());
        assertEquals(context.getColor(com.solvelin.rainpass.lib.R.color.settingitem_text_disable), title.getCurrentTextColor());
        assertNotNull(image.getDrawable());
        // The click listener receives the preference itself, which becomes events[0].
        common.onClick(title);
        assertSame(common, events.get(0));

        TextView checkTitle = new TextView(context);
        checkTitle.setId(android.R.id.title);
        CheckBox box = new CheckBox(context);
        box.setId(android.R.id.checkbox);
        CheckPreference check = new CheckPreference(context);
        // The same events list is reused, so this listener's value lands at index 1.
        check.setOnPreferenceChangeListener((p, value) -> events.add(value));
        check.getView(row(checkTitle, box), null);
        box.setChecked(true);
        assertEquals(Boolean.TRUE, events.get(1));
        assertTrue(check.isChecked());

        CircleAnimIndicator dots = new CircleAnimIndicator(context);
        int off = android.R.drawable.radiobutton_off_background;
        // Three dots with four drawables: after selectDot(2), dot 2 shows the fourth drawable and
        // dot 0 the first. Drawables are compared by constant state because each getDrawable call
        // returns a new object.
        dots.createDotPanel(3, off, android.R.drawable.star_on, android.R.drawable.star_off, android.R.drawable.star_big_on);
        assertEquals(3, dots.getChildCount());
        dots.selectDot(2);
        assertSame(context.getDrawable(android.R.drawable.star_big_on).getConstantState(),
                ((ImageView) dots.getChildAt(2)).getDrawable().getConstantState());
        assertSame(context.getDrawable(off).getConstantState(), ((ImageView) dots.getChildAt(0)).getDrawable().getConstantState());
        // The selected dot also carries true as its tag under its own id.
        assertTrue((Boolean) dots.getChildAt(2).getTag(dots.getChildAt(2).getId()));
    }
}
