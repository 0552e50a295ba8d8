/*
 * AspectJ-annotated singleton whose one eagerly built instance is returned by getInstance. Its two
 * static helpers, resolveContext and getContext2, both delegate to the same private resolver.
 */
package com.fenmeren.wujike.app.aop;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

import org.aspectj.lang.annotation.Aspect;

@Aspect
public class LoginAspect {

    private static final LoginAspect INSTANCE = new LoginAspect();

    public static LoginAspect getInstance() {
        return INSTANCE;
    }

    public static Context resolveContext(LoginAspect aspect, Object object) {
        return aspect.getContext(object);
    }

    public static Context getContext2(LoginAspect aspect, Object object) {
        return aspect.getContext(object);
    }

    // 从 Activity、Fragment 或 View 中取得 Context
    private Context getContext(Object object) {
        // Any other type, including null, yields null; a support Fragment that is not attached to
        // an Activity also yields null from getActivity.
        return object instanceof Activity ? (Activity) object
                : object instanceof Fragment ? ((Fragment) object).getActivity()
                : object instanceof View ? ((View) object).getContext() : null;
    }

}
