// Stand-in for Mojang brigadier's com.mojang.brigadier.CommandDispatcher (not brigadier's code): holds the command tree and runs a command line through it (literal words only, which is all the mod registers).
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

public class CommandDispatcher<S> {
    private final RootCommandNode<S> root = new RootCommandNode<>();

    public CommandDispatcher() {}

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    /**
     * Walks the words of the input down the tree (only through nodes the source may use) and runs the
     * command of the last node; returns its result.
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        String line = input.startsWith("/") ? input.substring(1) : input;
        String[] words = line.trim().split("\\s+");
        CommandNode<S> node = root;
        for (int i = 0; i < words.length; i++) {
            CommandNode<S> child = words[i].isEmpty() ? null : node.getChild(words[i]);
            if (child == null || !child.canUse(source)) {
                throw new CommandSyntaxException("No command " + line);
            }
            node = child;
        }
        Command<S> command = node.getCommand();
        if (command == null) {
            throw new CommandSyntaxException("Incomplete command " + line);
        }
        return command.run(new CommandContext<>(source));
    }
}
