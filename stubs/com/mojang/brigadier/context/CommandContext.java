// Stand-in for Mojang brigadier's com.mojang.brigadier.context.CommandContext (not brigadier's code): the source and input of one command run.
package com.mojang.brigadier.context;

public class CommandContext<S> {
    private final S source;

    public CommandContext(S source) {
        this.source = source;
    }

    public S getSource() {
        return source;
    }
}
