package com.zenrira.appframework.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 获取范型类型的工具类
 */

public class ClassUtil {

    /**
     * 获取某位置上的范型的实际类型
     *
     * @param descendant 持有范型的类
     * @param pos        第几个范型
     * @param <T>        该参数的实际类型
     * @return 参数类型
     */
    @SuppressWarnings("unchecked")
    public static <T> Class<T> getActualTypeClass(Class descendant, int pos) {
        // Only works when the direct superclass is parameterized with a plain class at pos.
        // Otherwise the cast fails, and a pos out of range throws.
        Type superclassType = descendant.getGenericSuperclass();
        Type argument = ((ParameterizedType) superclassType).getActualTypeArguments()[pos];
        return (Class<T>) argument;
    }
}
