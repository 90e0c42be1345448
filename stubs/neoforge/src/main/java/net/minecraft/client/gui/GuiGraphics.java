/*
 * Stand-in for Minecraft 1.21's GuiGraphics: draws nothing, but prints each call as one line of text.
 */
package net.minecraft.client.gui;

import java.io.PrintStream;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    private final PrintStream out;

    public GuiGraphics(PrintStream out) {
        this.out = out;
    }

    /** Stand-in: lets a widget print what it draws. */
    public void note(String line) {
        out.println(line);
    }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
        drawString(font, text.getString(), x - font.width(text) / 2, y, color);
    }

    public int drawString(Font font, Component text, int x, int y, int color) {
        return drawString(font, text.getString(), x, y, color);
    }

    public int drawString(Font font, String text, int x, int y, int color) {
        out.printf("text \"%s\" at %d,%d color %06X%n", text, x, y, color);
        return x + font.width(text);
    }

    public void renderItem(ItemStack stack, int x, int y) {
        out.printf("item %s at %d,%d%n", stack, x, y);
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        // Minecraft's fill reorders each pair of coordinates before drawing; this one prints them
        // as passed.
        out.printf("fill %d,%d to %d,%d color %08X%n", x1, y1, x2, y2, color);
    }

    public void renderComponentTooltip(Font font, List<Component> lines, int x, int y) {
        out.printf("tooltip at %d,%d: %s%n", x, y, String.join(" | ", lines.stream().map(Component::getString).toList()));
    }
}
