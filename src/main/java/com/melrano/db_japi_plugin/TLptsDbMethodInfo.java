/*
 * Plain data holder for one static method's name, return type and parameter types.
 */
package com.melrano.db_japi_plugin;

import java.lang.reflect.Type;
import java.util.List;

public class TLptsDbMethodInfo {
    public String name;
    public Type returnType;
    public List<Class> parameterTypes;
}
