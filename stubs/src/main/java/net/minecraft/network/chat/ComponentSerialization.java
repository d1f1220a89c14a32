// Stand-in for Minecraft's ComponentSerialization: a component travels as its shown text.
package net.minecraft.network.chat;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public final class ComponentSerialization {
    public static final StreamCodec<RegistryFriendlyByteBuf, Component> STREAM_CODEC =
            StreamCodec.of((buf, component) -> buf.writeUtf(component.getString()), buf -> Component.literal(buf.readUtf()));

    private ComponentSerialization() {}
}
