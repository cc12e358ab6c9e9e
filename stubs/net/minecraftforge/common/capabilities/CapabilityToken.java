// Stand-in for Forge's net.minecraftforge.common.capabilities.CapabilityToken (not Forge's code): an anonymous subclass `new CapabilityToken<X>(){}` records X for CapabilityManager.get.
package net.minecraftforge.common.capabilities;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class CapabilityToken<T> {
    protected CapabilityToken() {
    }

    /** The name of T, read from the anonymous subclass's generic superclass. */
    String getType() {
        Type sup = getClass().getGenericSuperclass();
        if (!(sup instanceof ParameterizedType p)) {
            throw new IllegalStateException("CapabilityToken must be created as an anonymous subclass with a type argument");
        }
        Type arg = p.getActualTypeArguments()[0];
        if (arg instanceof ParameterizedType pa) arg = pa.getRawType();
        return arg.getTypeName();
    }
}
