package engine.app;

/**
 * Text object held by the game; it carries no state of its own.
 */
public class TString {
}
