/*
 * Holds a window's placement as plain JAXB data: four integer coordinates and sizes plus two
 * flags. JAXB reads and writes them by field, and the getters and setters only store and return
 * those fields.
 */
package com.melrano._2009.xml.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Position, size and state of a window.
 * <p>
 * Fields are bound directly and element names are the field names; propOrder sets the order
 * they are written in. The type has no attributes.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XLptsDimensionType", propOrder = {
    "x",
    "y",
    "width",
    "height",
    "maximized",
    "minimized"
})
public class XLptsDimensionType {

    // These are primitive fields, so an unset value reads as 0 or false and is always written by
    // JAXB, unlike an object field that could be left out.
    protected int x;
    protected int y;
    // The setters take any int, and nothing here rejects a negative or zero width or height.
    protected int width;
    protected int height;
    // The two flags are independent fields and neither setter clears the other, so both can be
    // true at once.
    protected boolean maximized;
    protected boolean minimized;

    /**
     * Gets the value of the x property.
     * 
     */
    public int getX() {
        return x;
    }

    /**
     * Sets the value of the x property.
     * 
     */
    public void setX(int value) {
        this.x = value;
    }

    /**
     * Gets the value of the y property.
     * 
     */
    public int getY() {
        return y;
    }

    /**
     * Sets the value of the y property.
     * 
     */
    public void setY(int value) {
        this.y = value;
    }

    /**
     * Gets the value of the width property.
     * 
     */
    public int getWidth() {
        return width;
    }

    /**
     * Sets the value of the width property.
     * 
     */
    public void setWidth(int value) {
        this.width = value;
    }

    /**
     * Gets the value of the height property.
     * 
     */
    public int getHeight() {
        return height;
    }

    /**
     * Sets the value of the height property.
     * 
     */
    public void setHeight(int value) {
        this.height = value;
    }

    /**
     * Gets the value of the maximized property.
     * 
     */
    public boolean isMaximized() {
        return maximized;
    }

    /**
     * Sets the value of the maximized property.
     * 
     */
    public void setMaximized(boolean value) {
        this.maximized = value;
    }

    /**
     * Gets the value of the minimized property.
     * 
     */
    public boolean isMinimized() {
        return minimized;
    }

    /**
     * Sets the value of the minimized property.
     * 
     */
    public void setMinimized(boolean value) {
        this.minimized = value;
    }

}
