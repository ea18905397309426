/*
 * Stand-in for devlight.io's NavigationTabBar (not served by any registry here):
 * only the members that the app calls. It draws each model's icon (the selected
 * icon for the current page) and title in equal cells, moves the ViewPager to a
 * tapped cell, follows the pager's page changes and hands them on to the listener
 * set with setOnPageChangeListener; showBadge marks the model's cell.
 */
package devlight.io.library.ntb;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class NavigationTabBar extends View implements ViewPager.OnPageChangeListener {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<Model> models = new ArrayList<>();
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    private int index;

    public NavigationTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setModels(List<Model> models) {
        this.models = models;
        for (Model model : models) {
            model.bar = this;
        }
        invalidate();
    }

    public List<Model> getModels() {
        return models;
    }

    public void setViewPager(ViewPager pager, int index) {
        viewPager = pager;
        pager.addOnPageChangeListener(this);
        pager.setCurrentItem(index);
        this.index = index;
        invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && !models.isEmpty() && getWidth() > 0) {
            int cell = (int) (event.getX() * models.size() / getWidth());
            if (viewPager != null && cell >= 0 && cell < models.size()) {
                viewPager.setCurrentItem(cell);
            }
        }
        return true;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        index = position;
        invalidate();
        if (listener != null) listener.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) listener.onPageScrollStateChanged(state);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (models.isEmpty()) return;
        int cellWidth = getWidth() / models.size();
        int size = Math.min(cellWidth, getHeight()) / 2;
        for (int i = 0; i < models.size(); i++) {
            Model model = models.get(i);
            int left = i * cellWidth + (cellWidth - size) / 2;
            Drawable icon = i == index && model.selectedIcon != null ? model.selectedIcon : model.icon;
            if (icon != null) {
                icon.setBounds(left, 0, left + size, size);
                icon.draw(canvas);
            }
            paint.setColor(model.color);
            paint.setAlpha(i == index ? 255 : 150);
            paint.setTextSize(size / 2f);
            if (model.title != null) {
                canvas.drawText(model.title, i * cellWidth + cellWidth / 2f, getHeight() - size / 4f, paint);
            }
            if (model.badge) {
                paint.setColor(Color.RED);
                canvas.drawCircle(left + size, size / 4f, size / 8f, paint);
            }
        }
    }

    public static class Model {
        private final Drawable icon;
        private final int color;
        private Drawable selectedIcon;
        private String title;
        private boolean badge;
        private NavigationTabBar bar;

        private Model(Builder builder) {
            icon = builder.icon;
            color = builder.color;
            selectedIcon = builder.selectedIcon;
            title = builder.title;
        }

        public void showBadge() {
            badge = true;
            if (bar != null) bar.invalidate();
        }

        public static class Builder {
            private final Drawable icon;
            private final int color;
            private Drawable selectedIcon;
            private String title;

            public Builder(Drawable icon, int color) {
                this.icon = icon;
                this.color = color;
            }

            public Builder title(String title) {
                this.title = title;
                return this;
            }

            public Builder selectedIcon(Drawable selectedIcon) {
                this.selectedIcon = selectedIcon;
                return this;
            }

            public Model build() {
                return new Model(this);
            }
        }
    }
}
