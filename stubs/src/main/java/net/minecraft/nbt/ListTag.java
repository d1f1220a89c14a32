// Stand-in for Minecraft's ListTag: values of one type.
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.List;

public class ListTag implements Tag {
    private final List<Object> values = new ArrayList<>();

    public void add(Object value) { values.add(value); }
    public int size() { return values.size(); }
    public int elementType() { return values.isEmpty() ? 0 : Tag.typeOf(values.get(0)); }

    /**
     * An index out of range throws here; Minecraft's returns 0.0.
     */
    public double getDouble(int i) { return values.get(i) instanceof Double d ? d : 0.0; }
    public CompoundTag getCompound(int i) { return values.get(i) instanceof CompoundTag c ? c : new CompoundTag(); }

    @Override
    public ListTag copy() {
        ListTag copy = new ListTag();
        values.forEach(value -> copy.values.add(Tag.copyOf(value)));
        return copy;
    }

}
