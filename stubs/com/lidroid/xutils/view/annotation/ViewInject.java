// Stand-in for the xUtils library (com.lidroid.xutils), which is not served here.
package com.lidroid.xutils.view.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field that {@link com.lidroid.xutils.ViewUtils#inject} fills with the view of the given
 * id, e.g. {@code @ViewInject(R.id.btn_login) Button loginButton;}.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ViewInject {
    /** The view id, an R.id constant. */
    int value();
}
