// Stand-in for Minecraft's (mutable) chat components: literal or translated text, one colour, appended siblings.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.IllegalFormatException;
import java.util.List;
import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class Component {
    private final String text;
    private final String key;
    private final Object[] args;
    private ChatFormatting style;
    private final List<Component> siblings = new ArrayList<>();

    private Component(String text, String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    public static Component literal(String text) { return new Component(text, null, new Object[0]); }

    public static Component translatable(String key, Object... args) { return new Component(null, key, args); }

    /**
     * Replaces the one colour held; Minecraft's merges the format into the style, so bold then red
     * keeps both.
     */
    public Component withStyle(ChatFormatting format) {
        this.style = format;
        return this;
    }

    public Component append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public Component copy() {
        Component copy = new Component(text, key, args).withStyle(style);
        // Siblings are copied deeply here; Minecraft's copy puts the same sibling objects in a new
        // list.
        siblings.forEach(s -> copy.append(s.copy()));
        return copy;
    }

    public ChatFormatting getStyle() { return style; }
    public List<Component> getSiblings() { return siblings; }

    /** The text as shown: translated through the loaded lang files, siblings appended. */
    public String getString() {
        StringBuilder out = new StringBuilder(key == null ? text : translate());
        siblings.forEach(s -> out.append(s.getString()));
        return out.toString();
    }

    private String translate() {
        String template = Language.getOrDefault(key);
        Object[] shown = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            shown[i] = args[i] instanceof Component c ? c.getString() : String.valueOf(args[i]);
        }
        try {
            return String.format(Locale.ROOT, template, shown);
        } catch (IllegalFormatException e) {
            return template;
        }
    }

}
