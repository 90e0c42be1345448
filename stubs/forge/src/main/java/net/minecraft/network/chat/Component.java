/*
 * Stand-in for Minecraft 1.20.1's text component: a literal text, or a key translated through Language.
 */
package net.minecraft.network.chat;

import standin.client.Language;

public final class Component {
    private final String text;
    private final boolean translate;

    private Component(String text, boolean translate) {
        this.text = text;
        this.translate = translate;
    }

    public static Component m_237115_(String key) {
        return new Component(key, true);
    }

    public static Component m_237113_(String text) {
        return new Component(text, false);
    }

    public String getString() {
        return translate ? Language.getOrDefault(text) : text;
    }

    @Override
    public String toString() {
        return getString();
    }
}
