// Stand-in for Mojang DataFixerUpper's com.mojang.datafixers.kinds.App (not DFU's code): a value of type constructor F applied to A.
package com.mojang.datafixers.kinds;

public interface App<F extends K1, A> {
}
