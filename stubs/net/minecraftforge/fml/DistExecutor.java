// Stand-in for Forge's net.minecraftforge.fml.DistExecutor (not Forge's code): runs side-only code when this process is that side.
package net.minecraftforge.fml;

import java.util.function.Supplier;

import net.minecraftforge.api.distmarker.Dist;

public final class DistExecutor {
    public static void unsafeRunWhenOn(Dist dist, Supplier<Runnable> toRun) {
        // The outer supplier is only opened on the matching side, so side-only classes stay unloaded elsewhere.
        if (ModLoader.dist() == dist) {
            toRun.get().run();
        }
    }
}
