// Stand-in for Brigadier's literal and argument builders; the stand-in dispatcher walks the built tree as it is.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * Brigadier splits this into literal and required builders whose build() makes separate nodes;
 * here one class with public mutable fields serves as the node, and arguments take only
 * StringArgumentType.
 */
public class ArgumentBuilder<S> {
    /** The literal word, or null for an argument. */
    public final String literal;
    public final String name;
    public final StringArgumentType type;
    public final List<ArgumentBuilder<S>> children = new ArrayList<>();
    public Predicate<S> requirement = source -> true;
    public Command<S> command;
    public SuggestionProvider<S> suggestions;

    private ArgumentBuilder(String literal, String name, StringArgumentType type) {
        this.literal = literal;
        this.name = name;
        this.type = type;
    }

    public static <S> ArgumentBuilder<S> literal(String literal) { return new ArgumentBuilder<>(literal, literal, null); }

    public static <S> ArgumentBuilder<S> argument(String name, StringArgumentType type) { return new ArgumentBuilder<>(null, name, type); }

    public ArgumentBuilder<S> then(ArgumentBuilder<S> child) {
        children.add(child);
        return this;
    }

    public ArgumentBuilder<S> requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return this;
    }

    public ArgumentBuilder<S> executes(Command<S> command) {
        this.command = command;
        return this;
    }

    public ArgumentBuilder<S> suggests(SuggestionProvider<S> provider) {
        this.suggestions = provider;
        return this;
    }

    public interface Command<S> {
        int run(CommandContext<S> context) throws CommandSyntaxException;
    }
}
