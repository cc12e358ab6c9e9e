// Stand-in for Mojang brigadier's com.mojang.brigadier.exceptions.CommandSyntaxException (not brigadier's code): a command that could not be parsed or run.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message, null, false, false);
    }
}
