// Stand-in for Brigadier's CommandDispatcher: runs and completes space-separated commands over the registered tree.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private final ArgumentBuilder<S> root = ArgumentBuilder.literal("");

    public void register(ArgumentBuilder<S> command) { root.then(command); }

    /** The registered top-level command of that name, or null. */
    public ArgumentBuilder<S> findNode(String literal) {
        return root.children.stream().filter(n -> literal.equals(n.literal)).findFirst().orElse(null);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        ArgumentBuilder<S> node = walk(input, source, arguments);
        if (node.command == null) throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        return node.command.run(new CommandContext<>(source, arguments));
    }

    /** Completions of the last, partly typed word. */
    public List<String> getCompletionSuggestions(String input, S source) throws CommandSyntaxException {
        int start = input.lastIndexOf(' ') + 1;
        Map<String, Object> arguments = new HashMap<>();
        SuggestionsBuilder builder = new SuggestionsBuilder(input, start);
        for (ArgumentBuilder<S> child : walk(input.substring(0, start), source, arguments).children) {
            if (!child.requirement.test(source)) continue;
            // The match here is case-sensitive; Brigadier compares literals against the lowercased
            // remaining text.
            if (child.literal != null && child.literal.startsWith(builder.getRemaining())) builder.suggest(child.literal);
            if (child.suggestions != null) child.suggestions.getSuggestions(new CommandContext<>(source, arguments), builder);
        }
        return builder.build();
    }

    private ArgumentBuilder<S> walk(String input, S source, Map<String, Object> arguments) throws CommandSyntaxException {
        ArgumentBuilder<S> node = root;
        // Unlike Brigadier, input is split into words on spaces (no quoted strings), and the first
        // matching child in registration order wins, so an argument listed before a literal beats
        // it; Brigadier prefers the literal.
        for (String word : input.trim().split(" +")) {
            if (word.isEmpty()) continue;
            ArgumentBuilder<S> next = null;
            for (ArgumentBuilder<S> child : node.children) {
                if (next != null || !child.requirement.test(source)) continue;
                if (child.literal != null) {
                    if (child.literal.equals(word)) next = child;
                } else if (child.type.matches(word)) {
                    arguments.put(child.name, word);
                    next = child;
                }
            }
            if (next == null) throw new CommandSyntaxException("Unknown or incomplete command: " + input.trim());
            node = next;
        }
        return node;
    }
}
