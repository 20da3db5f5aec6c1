package engine.app;

/**
 * A rectangle in texture pixels: a sprite frame, or the part of one to draw.
 */
public class SArea {
    public int Left;
    public int Top;
    public int Width;
    public int Height;
}
