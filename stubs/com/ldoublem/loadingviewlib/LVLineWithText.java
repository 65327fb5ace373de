// Stand-in for the loading view of com.ldoublem.loadingviewlib, which no registry here serves; the
// app only declares a field of this type.
package com.ldoublem.loadingviewlib;

import android.content.Context;
import android.view.View;

public class LVLineWithText extends View {
    public LVLineWithText(Context context) {
        super(context);
    }
}
