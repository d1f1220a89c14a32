// Stand-in for Minecraft's FriendlyByteBuf: no network here, so values queue in memory in the order written.
package net.minecraft.network;

import java.util.ArrayDeque;

import net.minecraft.core.BlockPos;

public class FriendlyByteBuf {
    private final ArrayDeque<Object> values = new ArrayDeque<>();

    public void writeInt(int value) { values.add(value); }
    /**
     * Reading a type other than the next one written throws ClassCastException; Minecraft's buffer
     * reads the raw bytes.
     */
    public int readInt() { return (Integer) values.remove(); }

    public void writeUtf(String value) { values.add(value); }
    public String readUtf() { return (String) values.remove(); }

    public void writeBlockPos(BlockPos pos) { values.add(pos); }
    public BlockPos readBlockPos() { return (BlockPos) values.remove(); }
}
