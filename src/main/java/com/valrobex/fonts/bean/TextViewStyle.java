/*
 * Mutable holder for one styled text row. TextAdapter reads txt and textType, and a null textType
 * shows as the default typeface; style is stored alongside but not read by that adapter.
 */
package com.valrobex.fonts.bean;

import android.graphics.Typeface;

/**
 * 一行花样文字：文字、样式名、字体
 */
public class TextViewStyle {
    private String txt;
    private String style;
    private Typeface textType;

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public Typeface getTextType() {
        return textType;
    }

    public void setTextType(Typeface textType) {
        this.textType = textType;
    }
}
