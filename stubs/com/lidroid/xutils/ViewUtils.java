// Stand-in for the xUtils library (com.lidroid.xutils), which is not served here.
package com.lidroid.xutils;

import android.app.Activity;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Fills the {@link ViewInject} fields of the app's screens. Activities call
 * {@code inject(this)} after setContentView; fragments call {@code inject(this, view)} on the view
 * they inflated.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    /** Fills the activity's {@code @ViewInject} fields from its content view. */
    public static void inject(Activity activity) {
        injectFields(activity, new ActivityFinder(activity));
    }

    /** Fills the handler's {@code @ViewInject} fields from the views under {@code root}. */
    public static void inject(Object handler, View root) {
        injectFields(handler, new RootFinder(root));
    }

    /**
     * Walks the handler's class and its superclasses, stopping at the first android.* or java.*
     * class (the platform and support-library bases hold no annotated fields of the app). A field
     * whose view is not in the layout keeps its value.
     */
    private static void injectFields(Object handler, Finder finder) {
        if (handler == null) {
            throw new IllegalArgumentException("handler is null");
        }
        for (Class<?> type = handler.getClass(); type != null && !isPlatformClass(type);
                type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                ViewInject annotation = field.getAnnotation(ViewInject.class);
                if (annotation == null || Modifier.isStatic(field.getModifiers())
                        || Modifier.isFinal(field.getModifiers())) {
                    continue;
                }
                View view = finder.find(annotation.value());
                if (view == null) {
                    continue;
                }
                if (!field.getType().isInstance(view)) {
                    throw new IllegalStateException("@ViewInject field " + type.getName() + "."
                            + field.getName() + " is a " + field.getType().getName()
                            + " but the layout view is a " + view.getClass().getName());
                }
                try {
                    field.setAccessible(true);
                    field.set(handler, view);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException("cannot set " + type.getName() + "."
                            + field.getName(), e);
                }
            }
        }
    }

    private static boolean isPlatformClass(Class<?> type) {
        String name = type.getName();
        return name.startsWith("android.") || name.startsWith("java.");
    }

    private interface Finder {
        View find(int id);
    }

    private static final class ActivityFinder implements Finder {
        private final Activity activity;

        ActivityFinder(Activity activity) {
            this.activity = activity;
        }

        @Override
        public View find(int id) {
            return activity.findViewById(id);
        }
    }

    private static final class RootFinder implements Finder {
        private final View root;

        RootFinder(View root) {
            this.root = root;
        }

        @Override
        public View find(int id) {
            return root == null ? null : root.findViewById(id);
        }
    }
}
