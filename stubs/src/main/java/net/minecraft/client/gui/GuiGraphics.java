// Stand-in for Minecraft's GuiGraphics: no renderer, so it only keeps the text drawn, to be read.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;

public class GuiGraphics {
    private final PoseStack pose = new PoseStack();
    private final List<String> drawnText = new ArrayList<>();

    public PoseStack pose() { return pose; }
    public List<String> getDrawnText() { return drawnText; }

    public void blit(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {}

    public void fill(int x1, int y1, int x2, int y2, int color) {}

    /**
     * Minecraft's drawString returns an int; this one returns nothing and only records the text.
     */
    public void drawString(Font font, Component text, int x, int y, int color, boolean shadow) { drawnText.add(text.getString()); }

    public void drawString(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow) { drawnText.add(text.text()); }
}
