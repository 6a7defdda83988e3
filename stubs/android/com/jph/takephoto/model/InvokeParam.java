// Stand-in for TakePhoto's com.jph.takephoto.model.InvokeParam (library not served here): only the members the app calls.
package com.jph.takephoto.model;

import java.lang.reflect.Method;
import java.util.Arrays;

/**
 * A TakePhoto call held back until its permissions are answered: the object it was made on, the
 * method and the arguments.
 */
public class InvokeParam {
    private Object target;
    private Method method;
    private Object[] args;

    public InvokeParam(Object target, Method method, Object[] args) {
        this.target = target;
        this.method = method;
        this.args = args;
    }

    public Object getTarget() {
        return target;
    }

    public Method getMethod() {
        return method;
    }

    public Object[] getArgs() {
        return args;
    }

    @Override
    public String toString() {
        return "InvokeParam{method=" + method.getName() + ", args=" + Arrays.toString(args) + "}";
    }
}
