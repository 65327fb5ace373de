// Stand-in for Needs (com.skydoves.needs), which no registry here serves: a popup over a parent view
// that lists what the app needs and closes through its confirm button.
package com.skydoves.needs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.List;

public class Needs {
    private final PopupWindow popup;
    private OnConfirmListener onConfirmListener;

    /**
     * The card is built from plain platform views with fixed colours and text sizes, not from the
     * library's own layout, styling and show animations.
     */
    private Needs(Builder builder) {
        Context context = builder.context;
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setBackgroundColor(Color.WHITE);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        card.setPadding(padding, padding, padding, padding);
        card.addView(text(context, builder.title, 18, true));
        for (NeedsItem item : builder.items) {
            TextView row = text(context, item.title + " " + item.require, 16, true);
            row.setCompoundDrawablesWithIntrinsicBounds(item.icon, null, null, null);
            card.addView(row);
            card.addView(text(context, item.description, 14, false));
        }
        card.addView(text(context, builder.description, 14, false));
        Button confirm = new Button(context);
        confirm.setText(builder.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onConfirmListener != null) onConfirmListener.onConfirm();
                dismiss();
            }
        });
        card.addView(confirm);

        FrameLayout scrim = new FrameLayout(context);
        scrim.setBackgroundColor(Color.argb(Math.round(builder.backgroundAlpha * 255), 0, 0, 0));
        scrim.addView(card, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        popup = new PopupWindow(scrim, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        if (builder.lifecycleOwner != null) {
            builder.lifecycleOwner.getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_DESTROY) dismiss();
                }
            });
        }
    }

    private static TextView text(Context context, String value, int sizeSp, boolean bold) {
        TextView view = new TextView(context);
        view.setText(value);
        view.setTextColor(Color.BLACK);
        view.setTextSize(sizeSp);
        if (bold) view.setTypeface(Typeface.DEFAULT_BOLD);
        return view;
    }

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    /** Shows the popup over the parent; a popup already showing stays as it is. */
    public void show(View parent) {
        if (!popup.isShowing()) {
            popup.showAtLocation(parent, Gravity.CENTER, 0, 0);
        }
    }

    public void dismiss() {
        if (popup.isShowing()) popup.dismiss();
    }

    public static class Builder {
        private final Context context;
        private final List<NeedsItem> items = new ArrayList<>();
        private String title = "";
        private String description = "";
        private String confirm = "Confirm";
        private float backgroundAlpha = 0.6f;
        private LifecycleOwner lifecycleOwner;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder addNeedsItem(NeedsItem item) {
            items.add(item);
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setConfirm(String confirm) {
            this.confirm = confirm;
            return this;
        }

        public Builder setBackgroundAlpha(float backgroundAlpha) {
            this.backgroundAlpha = backgroundAlpha;
            return this;
        }

        /** The popup closes when the owner is destroyed. */
        public Builder setLifecycleOwner(LifecycleOwner lifecycleOwner) {
            this.lifecycleOwner = lifecycleOwner;
            return this;
        }

        public Needs build() {
            return new Needs(this);
        }
    }
}
