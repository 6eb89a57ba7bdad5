package com.afollestad.materialdialogs;

import android.content.Context;
import android.view.View;

import java.util.Collection;

/**
 * Stands for material-dialogs' MaterialDialog under its short name; a is its Builder, e its
 * ListCallback and j its SingleButtonCallback, each handing on to the real one.
 */
public class f extends MaterialDialog {
    protected f(a builder) {
        super(builder);
    }

    public static class a extends MaterialDialog.Builder {
        public a(Context context) {
            super(context);
        }

        public a a(Collection collection) {
            items(collection);
            return this;
        }

        public a a(CharSequence... items) {
            items(items);
            return this;
        }

        public a a(final e callback) {
            itemsCallback(callback);
            return this;
        }

        public a a(com.afollestad.materialdialogs.e gravity) {
            titleGravity(GravityEnum.valueOf(gravity.name()));
            return this;
        }

        public a a(CharSequence title) {
            title(title);
            return this;
        }

        public a b(CharSequence text) {
            positiveText(text);
            return this;
        }

        public a c(CharSequence text) {
            negativeText(text);
            return this;
        }

        public a a(j callback) {
            onPositive(callback);
            return this;
        }

        public f c() {
            return (f) show();
        }

        @Override
        public MaterialDialog build() {
            return new f(this);
        }
    }

    public interface e extends ListCallback {
        void a(f dialog, View itemView, int position, CharSequence text);

        @Override
        default void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
            a((f) dialog, itemView, position, text);
        }
    }

    public interface j extends SingleButtonCallback {
        void a(f dialog, b which);

        @Override
        default void onClick(MaterialDialog dialog, DialogAction which) {
            a((f) dialog, b.valueOf(which.name()));
        }
    }
}
