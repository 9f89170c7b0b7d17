package com.selroro.framework.tools;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Builds the presenter/model of an MVP screen from the type arguments of its generic superclass,
 * e.g. {@code LoginActivity extends BaseMVPActivity<LoginPresenter, LoginModel>}: index 0 gives a
 * new LoginPresenter, index 1 a new LoginModel (both through their no-argument constructors).
 */
public class InstanceUtil {

    @SuppressWarnings("unchecked")
    public static <T> T getInstance(Object o, int i) {
        Type type = ((ParameterizedType) o.getClass().getGenericSuperclass()).getActualTypeArguments()[i];
        try {
            return ((Class<T>) type).newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new RuntimeException("cannot create " + type, e);
        }
    }
}
