// Stand-in for SlidingRootNav (com.yarolegovich.slidingrootnav), which no registry here serves: puts
// the menu layout beside the activity's content in the served androidx DrawerLayout, opened and
// closed by the toolbar's navigation button.
package com.yarolegovich.slidingrootnav;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

public class SlidingRootNavBuilder {
    private final Activity activity;
    private int menuLayoutRes;
    private SlideGravity gravity = SlideGravity.LEFT;
    private Toolbar toolbar;

    public SlidingRootNavBuilder(Activity activity) {
        this.activity = activity;
    }

    public SlidingRootNavBuilder withMenuLayout(int layoutResource) {
        menuLayoutRes = layoutResource;
        return this;
    }

    public SlidingRootNavBuilder withGravity(SlideGravity gravity) {
        this.gravity = gravity;
        return this;
    }

    public SlidingRootNavBuilder withToolbarMenuToggle(Toolbar toolbar) {
        this.toolbar = toolbar;
        return this;
    }

    /**
     * Gives a DrawerLayout whose menu slides over the content, unlike the real library, where
     * inject returns a SlidingRootNav that moves the content aside.
     */
    public DrawerLayout inject() {
        ViewGroup contentParent = activity.findViewById(android.R.id.content);
        View content = contentParent.getChildAt(0);
        contentParent.removeView(content);
        final DrawerLayout drawer = new DrawerLayout(activity);
        drawer.addView(content, new DrawerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        View menu = LayoutInflater.from(activity).inflate(menuLayoutRes, drawer, false);
        drawer.addView(menu, new DrawerLayout.LayoutParams(menu.getLayoutParams().width,
                ViewGroup.LayoutParams.MATCH_PARENT, gravity.gravity));
        contentParent.addView(drawer);
        if (toolbar != null) {
            toolbar.setNavigationIcon(new DrawerArrowDrawable(toolbar.getContext()));
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (drawer.isDrawerOpen(gravity.gravity)) {
                        // Opening and closing are instant here, while the real menu slides open
                        // and shut.
                        drawer.closeDrawer(gravity.gravity, false);
                    } else {
                        drawer.openDrawer(gravity.gravity, false);
                    }
                }
            });
        }
        return drawer;
    }
}
