// Stand-in for the lidroid xUtils 2 library, written from the app's callers (not the original code).
package com.lidroid.xutils;

import android.app.Activity;

import com.lidroid.xutils.view.annotation.ViewInject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/** Sets each {@link ViewInject} field of an activity to the view with that id. */
public final class ViewUtils {

    private ViewUtils() {
    }

    public static void inject(Activity activity) {
        for (Class<?> c = activity.getClass(); c != null && c != Activity.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                ViewInject vi = f.getAnnotation(ViewInject.class);
                if (vi == null || Modifier.isStatic(f.getModifiers())) {
                    continue;
                }
                try {
                    f.setAccessible(true);
                    f.set(activity, activity.findViewById(vi.value()));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException("cannot inject " + f, e);
                }
            }
        }
    }
}
