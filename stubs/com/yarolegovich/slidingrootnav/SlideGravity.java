// Stand-in for SlidingRootNav (com.yarolegovich.slidingrootnav), which no registry here serves: the
// side the menu slides in from.
package com.yarolegovich.slidingrootnav;

import android.view.Gravity;

public enum SlideGravity {
    LEFT(Gravity.LEFT);

    final int gravity;

    SlideGravity(int gravity) {
        this.gravity = gravity;
    }
}
