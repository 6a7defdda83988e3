package com.xy103.edu.widget.crouton;

/**
 * The look of a Crouton: its background and text colours.
 */
public class Style {
    public static final Style INFO = new Style(0xff33b5e5, 0xffffffff);
    public static final Style ALERT = new Style(0xffcc0000, 0xffffffff);
    public static final Style CONFIRM = new Style(0xff99cc00, 0xffffffff);

    final int backgroundColor;
    final int textColor;

    private Style(int backgroundColor, int textColor) {
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
    }
}
