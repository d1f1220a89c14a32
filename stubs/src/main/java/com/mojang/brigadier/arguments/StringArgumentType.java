// Stand-in for Brigadier's StringArgumentType: the single-word kind.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

public final class StringArgumentType {
    private StringArgumentType() {}

    public static StringArgumentType word() { return new StringArgumentType(); }

    public static String getString(CommandContext<?> context, String name) { return context.getArgument(name, String.class); }

    public boolean matches(String word) { return word.matches("[0-9A-Za-z_\\-.+]+"); }
}
