// Stand-in for Brigadier's SuggestionsBuilder: collects completions of the text after start.
package com.mojang.brigadier.suggestion;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;

public class SuggestionsBuilder {
    private final String remaining;
    private final List<String> texts = new ArrayList<>();

    public SuggestionsBuilder(String input, int start) { this.remaining = input.substring(start); }

    public String getRemaining() { return remaining; }
    public String getRemainingLowerCase() { return remaining.toLowerCase(Locale.ROOT); }

    public SuggestionsBuilder suggest(String text) {
        texts.add(text);
        return this;
    }

    /**
     * Gives plain strings, not Brigadier's Suggestions with text ranges.
     */
    public List<String> build() { return List.copyOf(texts); }
    public CompletableFuture<List<String>> buildFuture() { return CompletableFuture.completedFuture(build()); }
}
