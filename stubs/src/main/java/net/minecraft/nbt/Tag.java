// Stand-in for Minecraft's NBT tags; compounds and lists hold plain Java values besides nested tags.
package net.minecraft.nbt;

public interface Tag {
    int TAG_INT = 3;
    int TAG_DOUBLE = 6;
    int TAG_STRING = 8;
    int TAG_COMPOUND = 10;

    Tag copy();

    /** The NBT type id of a value held in a compound or list. */
    static int typeOf(Object value) {
        if (value instanceof CompoundTag) return TAG_COMPOUND;
        if (value instanceof ListTag) return 9;
        if (value instanceof Double) return TAG_DOUBLE;
        if (value instanceof String) return TAG_STRING;
        if (value instanceof Integer) return TAG_INT;
        return value instanceof int[] ? 11 : 1;
    }

    static Object copyOf(Object value) {
        if (value instanceof Tag tag) return tag.copy();
        return value instanceof int[] array ? array.clone() : value;
    }
}
