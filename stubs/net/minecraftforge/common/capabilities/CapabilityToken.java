// Stand-in for Forge's net.minecraftforge.common.capabilities.CapabilityToken (not Forge's code): an anonymous subclass `new CapabilityToken<X>(){}` records X for CapabilityManager.get.
package net.minecraftforge.common.capabilities;

import java.lang.reflect.ParameterizedType;

public abstract class CapabilityToken<T> {
    protected CapabilityToken() {
    }

    /** The name of T, read from the anonymous subclass's generic superclass. */
    String getType() {
        return ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0].getTypeName();
    }
}
